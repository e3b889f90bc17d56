/*
 * Swing panel that loads the services (dienstleistungen) of the current anwid and gesch from the
 * database into a six-column table, with a search field above it and an on-screen keyboard below
 * it. After construction, init() must be called: it replaces the placeholder model from
 * initComponents, and then grid_aufbau sets column widths, renderers and the row filter. A row is
 * booked by passing its record number and parsed price to the connected KassenConnection. This is
 * triggered by Enter in the search field or the table, or by a click on the confirm column, and
 * does nothing while KConn is null.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.util.RowFilterUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

public class DLTable extends javax.swing.JPanel
{

	/**
	 * Column indices into the model built by CSDL; the header order there must match these,
	 * because renderers, the filter and initDL address columns by them.
	 */
	public static final int COL_SATZNR = 0;
	public static final int COL_NR = 1;
	public static final int COL_BEZ = 2;
	public static final int COL_PREIS = 3;
	public static final int COL_FAVORIT = 4;
	public static final int COL_CONFIRM = 5;

    private boolean keyboardVisible = false;

	/**
	 * Receiver of booked rows; while null, initDL ignores every booking trigger.
	 */
	private KassenConnection KConn;

    public boolean isKeyboardVisible()
    {
        return keyboardVisible;
    }

    public void setKeyboardVisible(boolean keyboardVisible)
    {
        this.keyboardVisible = keyboardVisible;
    }

	public KassenConnection getKConn()
	{
		return KConn;
	}

	public void setKConn(KassenConnection KConn)
	{
		this.KConn = KConn;
	}

	public DLTable()
	{
		initComponents();

		// Runs after initComponents so the child components it may colour already exist.
		themes.Setze_Farben(this);

	}

	public void init()
	{

		try
		{
			// Only non-deleted rows that have a service number are loaded, sorted by dl_nr, so the
			// table starts in number order.
			String sql = "" +
					"select\n" +
					"\tdl_satznr ,\n" +
					" dl_nr ,\n" +
					"\tdl_bezeichnung ,\n" +
					"\tdl_preis ,\n"
					+ " dl_favorit\n" +
					"from\n" +
					"\tdienstleistungen dl\n" +
					"where\n" +
					"\tanwid = ?\n" +
					"\tand gesch = ?\n" +
					"\tand dl_delete = false\n" +
					" and dl_nr is not null\n" +
					" order by dl_nr";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			ResultSet rs = ps.executeQuery();

			// The model is replaced first because grid_aufbau configures the columns of the
			// current model, which must have all six columns.
			dlTable.setModel(CSDL(rs));
			grid_aufbau();
			// The first row is preselected so Enter can book it without any navigation.
			if (dlTable.getRowCount() > 0)
			{
				dlTable.setRowSelectionInterval(0, 0);
			}
		}
		catch (SQLException ex)
		{
			// On failure the table keeps its previous model, which is the placeholder model on the
			// first call.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Builds one row per record in COL_* order and closes the result set when done. The price is
	 * stored as a formatted currency string, so getPreis has to parse it back. The favourite
	 * column holds the icon key or an empty string, and the confirm column always holds an empty
	 * string that only its renderer draws.
	 */
	private DefaultTableModel CSDL(ResultSet rs) throws SQLException
	{

		Vector header = new Vector();
		header.add("satznr");
		header.add("DL-Nr.");
		header.add("Bezeichung");
		header.add("Preis");
		header.add("");
		header.add("");

		Vector data = new Vector();

		while (rs.next())
		{
			Vector zeile = new Vector();
			zeile.add(rs.getInt("dl_satznr"));
			zeile.add(rs.getInt("dl_nr"));
			zeile.add(rs.getString("dl_bezeichnung"));
			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("dl_preis")));
			if (rs.getBoolean("dl_favorit"))
			{
				zeile.add("ICO_ADR_STANDARD");
			}
			else
			{
				zeile.add("");
			}
			zeile.add("");
			data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;

	}

	/**
	 * Row and header heights of 40 px give touch-sized targets, and a width of 0 hides the
	 * record-number column while keeping it readable by initDL.
	 */
	private void grid_aufbau()
	{
		dlTable.setRowHeight(40);
		dlTable.getTableHeader().setPreferredSize(new Dimension(100, 40));

		CBasis.setTableCell(dlTable, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(dlTable, COL_NR, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(dlTable, COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(dlTable, COL_PREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(dlTable, COL_FAVORIT, 40, new CSImageRenderer(), new CSHeaderIconRenderer("ICO_ADR_STANDARD"));
		CBasis.setTableCell(dlTable, COL_CONFIRM, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());

		// A null default editor per column class leaves cells without an editor, so clicks select
		// rows instead of editing them.
		for (int c = 0; c < dlTable.getColumnCount(); c++)
		{
			Class<?> col_class = dlTable.getColumnClass(c);
			dlTable.setDefaultEditor(col_class, null); // remove editor
		}

		// The search text filters the number and description columns; the "^(?i)" prefix makes the
		// regex anchored at the start and case-insensitive.
		RowFilterUtil.createRowFilter(dlTable, txt_searchField, "^(?i)", COL_NR, COL_BEZ);

		dlTable.repaint();

	}

	/**
	 * Handles Enter in the search field. One match from findRows books the selected row.
	 * Otherwise, no visible row shows a warning and returns focus to the search field, while one
	 * or more visible rows book the selected row, which the caret listener has set to the first
	 * one.
	 */
	private void evaluateResult()
	{

		String input = txt_searchField.getText();

		ArrayList<Integer> rows = TableUtil.findRows(dlTable, input, COL_NR, COL_BEZ);

		if (rows.size() == 1)
		{
			initDL();
		}
		else
		{
			//Message "falsche Eingabe"
			// -> keine sichtbare Zeile
			if (dlTable.getRowCount() == 0)
			{
				// -> Nachricht anzeigen
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!", "Artikel konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
				txt_searchField.requestFocus();
			}
			else if (dlTable.getRowCount() == 1)
			{
				initDL();
			}
			else
			{
				initDL();
			}
		}
	}

	/**
	 * Reads the selected view row, which getValueAt maps through the filter to the model. A
	 * selected row is needed, so the key and mouse handlers check for one before calling.
	 */
	private void initDL()
	{
		if (KConn != null)
		{
			int DL = Integer.parseInt(dlTable.getValueAt(dlTable.getSelectedRow(), COL_SATZNR).toString());
			double preis = getPreis(dlTable.getSelectedRow());
			KConn.kasse.Neue_DL_Position(DL, preis);
		}

	}
    
    /**
     * Converts the currency string written by CSDL back into a number for the booking.
     */
    private double getPreis(int row) {
        String s = dlTable.getValueAt(row, COL_PREIS).toString();
        
        double result = FormatUtil.CSDouble(s);
        
        return result;
        
    }

	/**
	 * An index past the last row falls back to row 0; for example, with 5 rows a request for row 7
	 * selects row 0. The selected cell is then scrolled into view.
	 */
	public void setSelectedRow(int row)
	{
		if (dlTable.getRowCount() - 1 < row)
		{
			row = 0;
		}
		if (row > dlTable.getRowCount())
		{
			row = 0;
		}
		dlTable.setRowSelectionInterval(row, row);
		Rectangle rect = dlTable.getCellRect(row, 0, true);
		dlTable.scrollRectToVisible(rect);
	}

	public int getSelectedRow()
	{

		return dlTable.getSelectedRow();
	}

	public int getRowCount()
	{
		return dlTable.getRowCount();
	}

	/**
	 * Focus goes to the search field instead of the panel, and any previous search text is
	 * cleared.
	 */
	@Override
	public void requestFocus()
	{

		txt_searchField.requestFocus();
		txt_searchField.setText("");
		return;
	}

	@SuppressWarnings("unchecked")
	private void initComponents()
	{

        panel_header = new JPanel();
        txt_searchField = new JTextField();
        jLabel1 = new JLabel();
        panel_inhalt = new JPanel();
        jScrollPane1 = new CSScrollPane();
        dlTable = new JTable();
        keyboard = new csKeyboard();

        setLayout(new BorderLayout());

        // Each caret move, as while typing, selects the first visible row, so Enter books the top
        // match.
        txt_searchField.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                txt_searchFieldCaretUpdate(evt);
            }
        });
        txt_searchField.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txt_searchFieldKeyPressed(evt);
            }
        });

        jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Suche:");
        jLabel1.setName("Farbschema"); // NOI18N

        GroupLayout panel_headerLayout = new GroupLayout(panel_header);
        panel_header.setLayout(panel_headerLayout);
        panel_headerLayout.setHorizontalGroup(
            panel_headerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_headerLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(txt_searchField, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_headerLayout.setVerticalGroup(
            panel_headerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_headerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_headerLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(txt_searchField, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(panel_header, BorderLayout.NORTH);

        panel_inhalt.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new BorderLayout(5, 5));

        jScrollPane1.setBorder(null);

        dlTable.setFont(new Font("SansSerif", 1, 14)); // NOI18N
        // Placeholder model, replaced by init().
        dlTable.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        dlTable.setName("Farbschema"); // NOI18N
        dlTable.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                dlTableMouseReleased(evt);
            }
        });
        dlTable.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                dlTableKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(dlTable);

        panel_inhalt.add(jScrollPane1, BorderLayout.CENTER);

        keyboard.setBorder(null);
        keyboard.setStyle(2);
        // Focus moving to the keyboard does not run input verification on the currently focused
        // field.
        keyboard.setVerifyInputWhenFocusTarget(false);
        panel_inhalt.add(keyboard, BorderLayout.SOUTH);

        add(panel_inhalt, BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * Consuming Enter stops JTable's default action of moving the selection to the next row before
     * the booking.
     */
    private void dlTableKeyPressed(KeyEvent evt) {//GEN-FIRST:event_dlTableKeyPressed
		if (evt.getKeyCode() == KeyEvent.VK_ENTER && dlTable.getRowCount() > 0 && dlTable.getSelectedRow() > -1)
		{
			evt.consume();
			initDL();
		}
    }//GEN-LAST:event_dlTableKeyPressed

    private void txt_searchFieldCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_txt_searchFieldCaretUpdate
		if (getRowCount() > 0)
		{
			TableUtil.setSelectedRow(0, dlTable);
		}
    }//GEN-LAST:event_txt_searchFieldCaretUpdate

    /**
     * Up and Down move the table selection so the user can pick a row without leaving the search
     * field; Enter falls through to evaluateResult unconsumed.
     */
    private void txt_searchFieldKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_searchFieldKeyPressed
        switch (evt.getKeyCode())
        {
			case KeyEvent.VK_ENTER:
				evaluateResult();
				break;
			case KeyEvent.VK_UP:
				if (dlTable.getRowCount() > 0)
				{
					evt.consume();
					TableUtil.move_Previous(1, dlTable);
				}
				break;
			case KeyEvent.VK_DOWN:
				if (dlTable.getRowCount() > 0)
				{
					evt.consume();
					TableUtil.move_next(1, dlTable);
				}
				break;
        }
    }//GEN-LAST:event_txt_searchFieldKeyPressed

    /**
     * Only a release over the confirm column books; clicks elsewhere just select the row.
     */
    private void dlTableMouseReleased(MouseEvent evt) {//GEN-FIRST:event_dlTableMouseReleased
        switch(dlTable.columnAtPoint(evt.getPoint()))
        {
			case COL_CONFIRM:
				if (dlTable.getRowCount() > 0 && dlTable.getSelectedRow() > -1)
				{
					evt.consume();
					initDL();
				}
				break;
        }
    }//GEN-LAST:event_dlTableMouseReleased


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTable dlTable;
    private JLabel jLabel1;
    private CSScrollPane jScrollPane1;
    private csKeyboard keyboard;
    private JPanel panel_header;
    private JPanel panel_inhalt;
    private JTextField txt_searchField;
    // End of variables declaration//GEN-END:variables
	

}
