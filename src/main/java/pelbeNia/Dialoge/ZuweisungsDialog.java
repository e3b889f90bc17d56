/*
 * Shows a table of records with a check column and saves the checked ones as assignments to one
 * owner record number. Callers pass rows as Object arrays holding a record number, a description
 * and a 0/1 check value. They must then call init to build the table model and its renderers.
 * Clicks in the check column change only the table, and the save button replaces the owner's
 * stored rows in the given table with one row per checked entry. After the dialog closes,
 * getReturnString and getReturnSatznr report the checked entries, taken from the table if
 * setReturnValues ran and otherwise from the passed list.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableModel;

public class  ZuweisungsDialog extends JDialog {
	/**
	 * Column indices of the model built in CSZART; they must match the order in which it adds each
	 * row's values.
	 */
	private static final int COL_SATZNR = 0;
	private static final int COL_BEZ = 1;
	private static final int COL_CHECK = 2;
	
	/**
	 * Owner record number: saveChanges deletes by it and writes it into the column named
	 * columnNames[1].
	 */
	private int zsatznr = 0;
	private List<Object[]> list = new ArrayList<Object[]>();
	/**
	 * Column names used in the SQL: index 0 receives each checked row's record number, index 1
	 * receives the owner number zsatznr.
	 */
	private String[] columnNames = new String[2];
	private String tableName;
	/**
	 * Null means not yet computed; the getters then derive the result from list, so a value set
	 * here takes precedence over the initial list.
	 */
	private String returnString;
	private List<Integer> returnSatznr;
	private final JPanel contentPanel = new JPanel();
	private JPanel panel_header;
	private JPanel panel_content;
	private JLabel lblZuweisung;
	private csCircleButton btn_verlassen;
	private csCircleButton btn_speichern;
	private CSScrollPane scrollPane;
	private JTable table;

	/**
	 * Create the dialog.
	 */
	public ZuweisungsDialog() {
		// This form leaves list empty, columnNames holding two nulls and the dialog non-modal.
		initComponents();
		themes.Setze_Farben(contentPanel);
	}

	/**
	 * Create the dialog.
	 */
	public ZuweisungsDialog(int zsatznr,List<Object[]> list) {
		// Without a table name and column names there is nothing to save to, so the save button is
		// hidden and only leaving the dialog remains.
		this(zsatznr,list,null,null);
		btn_speichern.setVisible(false);
	}
	
	/**
	 * Create the dialog.
	 */
	public ZuweisungsDialog(int zsatznr,List<Object[]> list, String[] columnNames, String tableName) {
		// Modality is set before the components are built, and the data fields are filled
		// afterwards, so the table stays empty until init is called.
		setModal(true);
		initComponents();
		themes.Setze_Farben(contentPanel);
		
		this.zsatznr = zsatznr;
		this.list = list;
		this.columnNames = columnNames;
		this.tableName = tableName;
	}
	
	/**
	 * Must run after construction and before the dialog is shown; setModel rebuilds the table's
	 * columns, so grid_aufbau has to follow it or its renderers and widths would be lost.
	 */
	public void init() {
		table.setModel(CSZART());
		grid_aufbau();
	}

	/**
	 * Copies the first three elements of each list entry into a row, so every entry needs at least
	 * three elements or an ArrayIndexOutOfBoundsException is thrown. The check column's header
	 * text is left empty.
	 */
	private DefaultTableModel CSZART() {
		Vector Ueberschriften = new Vector();
			Ueberschriften.add("zsatznr");
			Ueberschriften.add("Bezeichnung");
			Ueberschriften.add("");

		Vector Zeilen = new Vector();		
		for (Object[] o : list) {
			Vector Zeile = new Vector();
				Zeile.add(o[0]);	// Satznummer
				Zeile.add(o[1]);	// Bezeichnung
				Zeile.add(o[2]);	// Check
			Zeilen.add(Zeile);
		}	
	
		DefaultTableModel model = new DefaultTableModel(Zeilen, Ueberschriften);
		return model;
	}
	
	private void grid_aufbau() {
        table.setRowHeight(40);
		table.getTableHeader().setPreferredSize(new Dimension(100, 40));  // für den Header
		CBasis.setTableCell(table, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, COL_CHECK, 40, new CSCheckRendererNeu(), new CSHeaderCheckRenderer());

        // DefaultTableModel reports Object.class for every column, so this removes the Object
        // editor and leaves no cell editable in place; check values change only through
        // do_table_mouseClicked.
        for (int c = 0; c < table.getColumnCount(); c++) {
            Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);
        }
        
		table.repaint();
	}
	
	private void saveChanges() {
		returnSatznr = null;
		returnString = null;
		// Table and column names are joined into the statement text while the ids are bound as
		// parameters, so tableName and both columnNames must name an existing table and columns.
		// The delete clears every assignment of zsatznr for the current anwid and gesch, and the
		// inserts below recreate the checked ones.
		String deleteSql = "delete from "+tableName+" where anwid = ? and gesch = ? and "+columnNames[1]+" = ?";
		String sqlInsert = "INSERT INTO "+tableName+" (anwid, gesch, "+columnNames[0]+", "+columnNames[1]+") VALUES(?, ?, ?, ?);";
		
		Connection con = MySQLConnection.getInstance();
		try (PreparedStatement psDelete = MySQLConnection.GetStatement(deleteSql);
				PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert)) {
			// Delete and inserts form one transaction, so a failed save keeps the stored
			// assignments.
			con.setAutoCommit(false);
			psDelete.setInt(1, CBasis.anwid);
			psDelete.setInt(2, CBasis.gesch);
			psDelete.setInt(3, zsatznr);
			psDelete.execute();
			psDelete.close();
			
			// Each row with check value 1 becomes one insert; e.g. checked record numbers 5 and 9
			// under owner 3 give rows (anwid, gesch, 5, 3) and (anwid, gesch, 9, 3).
			for (int i = 0; i < table.getRowCount(); i++) {
				// A cell holds either the caller's original object or an Integer written by the
				// click handler, so it is read through toString and parsed; anything other than an
				// integer string throws and lands in the catch block.
				int check = Integer.parseInt(table.getValueAt(i, COL_CHECK).toString());
				if (check == 1) {
					int satznr = Integer.parseInt(table.getValueAt(i, COL_SATZNR).toString());
					// Teildatensatz hinzufügen
					psInsert.setInt(1, CBasis.anwid);
					psInsert.setInt(2, CBasis.gesch);
					psInsert.setInt(3, satznr);
					psInsert.setInt(4, zsatznr);
					psInsert.execute();
				}
			}
			con.commit();
			con.setAutoCommit(true);
			
			// Runs only after all inserts succeeded. On an exception returnSatznr and returnString
			// stay null, so both getters fall back to the initial list.
			setReturnValues();
			String message = "Änderungen wurden erfoglreich gespeichert.\nMöchten Sie den Dialog verlassen?";
			String title = "Zuweisung erfolgreich";
			int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION);
			// OK_OPTION has the same value as YES_OPTION, so answering Yes closes the dialog,
			// while No keeps it open for further changes.
			if (option == JOptionPane.OK_OPTION) {
				dispose();
			}

		} catch (Exception ex) {
			// Any failure, including a parse error in the loop, leads to rollback of the
			// connection's uncommitted work and then restores autocommit.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			try {
				con.rollback();
				con.setAutoCommit(true);
			} catch (SQLException e) {
				Privalix.LOGGER.log(Level.SEVERE, null, e);
			}
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Änderungen konnten nicht gespeichert werden.", "Fehler", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	/**
	 * Rebuilds both results from the table's current check values, not from the database; e.g.
	 * checked rows 5/"A" and 9/"C" give [5, 9] and "A;C".
	 */
	private void setReturnValues() {
		returnSatznr = new ArrayList<Integer>();
		StringBuilder sb = new StringBuilder();
		
		for (int i = 0; i < table.getRowCount(); i++) {
			int check = Integer.parseInt(table.getValueAt(i, COL_CHECK).toString());
			if (check == 1) {
				int satznr = Integer.parseInt(table.getValueAt(i, COL_SATZNR).toString());
				String bez = table.getValueAt(i, COL_BEZ).toString();
				returnSatznr.add(satznr);
				
				// The separator goes only between entries, so there is no leading or trailing
				// semicolon; with nothing checked the result is an empty string, not null.
				if (sb.length() != 0) {
					sb.append(";");
				}
				sb.append(bez);
			}
		}
		
		returnString = sb.toString();
	}
	
	/**
	 * Falls back to the constructor's list when setReturnValues never ran, as after closing
	 * through the window frame, and caches the result; e.g. entries {5,"A",1}, {7,"B",0},
	 * {9,"C",1} yield "A;C".
	 */
	public String getReturnString() {
		if (returnString == null) {
			StringBuilder sb = new StringBuilder();
			
			for(Object[] o : list) {
				if (Integer.parseInt(String.valueOf(o[2])) == 1) {
					if (sb.length() != 0) {
						sb.append(";");
					}
					sb.append(o[1]);
				}
			}
			
			returnString = sb.toString();
		}
		
		return returnString;
	}
	
	/**
	 * Uses the same fallback as getReturnString, but here entries whose record number is null are
	 * skipped; a check value that is not an integer string makes either getter throw
	 * NumberFormatException.
	 */
	public List<Integer> getReturnSatznr() {
		if (returnSatznr == null) {
			returnSatznr = new ArrayList<Integer>();
			for(Object[] o : list) {
				if (Integer.parseInt(String.valueOf(o[2])) == 1) {
					if (o[0] != null) {
						returnSatznr.add(Integer.parseInt(String.valueOf(o[0])));
					}
				}
			}
		}
		
		return returnSatznr;
	}
	
	private void initComponents() {
		setBounds(100, 100, 742, 462);
		getContentPane().setLayout(new BorderLayout());
		
		contentPanel.setName("Dunkel");
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));
		{
			panel_header = new JPanel();
			panel_header.setPreferredSize(new Dimension(10, 90));
			contentPanel.add(panel_header, BorderLayout.NORTH);
			{
				// The label is not added to the panel directly; the header GroupLayout below
				// places it and lets it stretch to the left of the save and exit buttons.
				lblZuweisung = new JLabel("Zuweisung");
				lblZuweisung.setFont(new Font("SansSerif", Font.BOLD, 24));
			}
			
			btn_verlassen = new csCircleButton();
			btn_verlassen.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					do_btn_verlassen_mouseClicked(e);
				}
			});
			btn_verlassen.setIconName("ICO_ENDE");

			btn_speichern = new csCircleButton();
			btn_speichern.addMouseListener(new MouseAdapter() {
				@Override
				public void mouseClicked(MouseEvent e) {
					do_btn_speichern_mouseClicked(e);
				}
			});
			btn_speichern.setIconName("ICO_SPEICHERN");
			GroupLayout gl_panel_header = new GroupLayout(panel_header);
			gl_panel_header.setHorizontalGroup(
				gl_panel_header.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(GroupLayout.Alignment.TRAILING, gl_panel_header.createSequentialGroup()
						.addContainerGap()
						.addComponent(lblZuweisung, GroupLayout.DEFAULT_SIZE, 540, Short.MAX_VALUE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
						.addComponent(btn_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addComponent(btn_verlassen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
			);
			gl_panel_header.setVerticalGroup(
				gl_panel_header.createParallelGroup(GroupLayout.Alignment.LEADING)
					.addGroup(GroupLayout.Alignment.TRAILING, gl_panel_header.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_header.createParallelGroup(GroupLayout.Alignment.LEADING)
							.addComponent(lblZuweisung, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 68, Short.MAX_VALUE)
							.addComponent(btn_speichern, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
							.addComponent(btn_verlassen, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap())
			);
			panel_header.setLayout(gl_panel_header);
		}
		{
			panel_content = new JPanel();
			contentPanel.add(panel_content, BorderLayout.CENTER);
			panel_content.setLayout(new BorderLayout(0, 0));
			{
				scrollPane = new CSScrollPane();
				scrollPane.setBorder(null);
				panel_content.add(scrollPane, BorderLayout.CENTER);
				{
					table = new JTable();
					// This listener does the toggling because grid_aufbau leaves the cells without
					// an editor.
					table.addMouseListener(new MouseAdapter() {
						@Override
						public void mouseClicked(MouseEvent e) {
							do_table_mouseClicked(e);
						}
					});
                    table.setName("Farbschema");
					scrollPane.setViewportView(table);
				}
			}
		}
	}
	protected void do_btn_verlassen_mouseClicked(MouseEvent e) {
		// Leaving through this button reports the table's current checks even if they were never
		// saved.
		setReturnValues();
		dispose();
	}
	protected void do_btn_speichern_mouseClicked(MouseEvent e) {
		saveChanges();
	}
	/**
	 * Only clicks whose view column equals COL_CHECK change anything: 0 becomes 1 and any other
	 * value becomes 0, written back as an Integer.
	 */
	protected void do_table_mouseClicked(MouseEvent e) {
	    int row = table.rowAtPoint(e.getPoint());
	    int col = table.columnAtPoint(e.getPoint());
	    if (col == COL_CHECK) {
	    	// check-Wert laden
	    	int value = Integer.parseInt(table.getValueAt(row, COL_CHECK).toString());
	    	// Wert umsetzen
	    	if (value == 0) {
	    		value = 1;
	    	} else {
	    		value = 0;
	    	}
	    	// Wert speichern
	    	table.setValueAt(value, row, COL_CHECK);
	    }
	}
}
