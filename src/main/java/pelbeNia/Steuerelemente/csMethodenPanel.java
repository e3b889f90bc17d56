/*
 * Shows the article methods for the current CBasis.anwid and CBasis.gesch in a table and lets the
 * user edit a method's description, add a new method, or delete one by clicking a table column.
 * initMethoden reads the non-deleted rows from artikel_methoden, CSMethoden turns them into a
 * seven-column table model, and grid_aufbau sets renderers and widths on that model. A selection
 * listener copies the selected row into SatzNr and the two text fields. Neue_Methode sets Vorgang
 * to "NEU", and save either inserts or updates depending on that flag, then reloads the table.
 * zuruecksetzen returns the panel to browsing mode.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.artikelverwaltung;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import static javax.swing.GroupLayout.DEFAULT_SIZE;

public class csMethodenPanel extends JPanel {
/**
 * Database record number (met_satznr) of the selected row, taken from table column 0; save uses it
 * as the key of the UPDATE.
 */
private int SatzNr;
/**
 * Holds "NEU" while a new method is being entered and "" otherwise; save chooses between INSERT
 * and UPDATE by this value.
 */
private String Vorgang = "";
/**
 * Owning window, set only through initMethoden(artikelverwaltung); zuruecksetzen switches its
 * buttons only when it is non-null.
 */
private artikelverwaltung dlv;	
	/**
	 * Creates new form csMethodenPanel
	 */
	public csMethodenPanel() {
	// The fields below are created here, so this call must come first.
	this.initComponents();
	// Clears the designer sample texts ("001" and "Damenbedienungen") and locks the number field,
	// because a method number can only be typed in while creating a new method.
	this.met.setText("");
	this.bezeichnung.setText("");
	this.met.setEnabled(false);
	this.tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse) {
				// Ignores intermediate events so the fields are filled once per finished selection
				// change.
				if(!lse.getValueIsAdjusting()) {
					int row = tab.getSelectedRow();
					// The row is -1 when the selection is cleared, for example while the model is
					// being replaced, so nothing is copied then.
					if(row >=0) {
						// Column 0 holds met_satznr as an Integer, column 1 the three-digit number
						// text and column 2 the description.
						setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(),0).toString()));
						met.setText(tab.getValueAt(tab.getSelectedRow(),1).toString());
						bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(),2).toString());
					}
				}
			}
		});	
		// Reordering is switched off because the code reads columns by fixed index: 0 to 2 in the
		// listener and 5 in the click handler.
		this.tab.getTableHeader().setReorderingAllowed(false);
	}

//////////////////////////////////////////////////////////////////////////////////////////////////
	public void save() {
		// Validates the two fields, then inserts a new method when Vorgang is "NEU" and otherwise
		// updates the description of the row identified by SatzNr. SQL errors are only logged.
		PreparedStatement ps = null;
		Connection con = null;
		int metnr;
		try {
			// Leading zeros are accepted, so "007" becomes 7. Empty or non-numeric text shows the
			// error dialog and aborts the save.
			metnr = Integer.parseInt(met.getText());
		} catch (NumberFormatException ex) {
			JOptionPane.showMessageDialog(null, "Bitte geben Sie eine g\u00fcltige Methodennummer ein!", "Ung\u00fcltige Methodennummer!", JOptionPane.ERROR_MESSAGE);
			met.requestFocus();
			return;
		}
		// Only an empty string is rejected; a description made only of spaces passes this check.
		if(this.bezeichnung.getText().isEmpty()) {
			JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung f\u00fcr diese Methode ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
			this.bezeichnung.requestFocus();
			return;
		}
		if(Vorgang.equals("NEU")) {
			// A new number must not already be used. The check runs before any database write, so
			// a duplicate leaves the table unchanged.
			if(artikel_data.isMethode_VorhandenFromMethodenNr(metnr)) {
				JOptionPane.showMessageDialog(null, "ACHTUNG!!!\nDie eingegebene Methodennummer ist bereits vergeben!"
                        + "\nBitte geben Sie eine andere Methodennummer ein.",
                        "Methode bereits vorhanden!",
                        JOptionPane.ERROR_MESSAGE);
				met.requestFocus();
				return;
			}
			try {
				con = MySQLConnection.getInstance();
				// met_satznr is not supplied here; met_delete starts as false so the new row
				// passes the filter in initMethoden.
				ps = con.prepareStatement("Insert Into artikel_methoden (anwid, gesch, met_nr, met_bezeichnung, met_delete) values (?,?,?,?,?)");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, metnr);
				ps.setString(4, this.bezeichnung.getText());
				ps.setBoolean(5, false);
				ps.execute();
				ps.close();
				Vorgang = "";
				// Reloads the table so the new row appears, then zuruecksetzen leaves creation
				// mode and selects the first row.
				this.initMethoden();
				this.zuruecksetzen();
			} catch (SQLException ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		} else {
			try {
				// initMethoden replaces the model and selects row 0, so the previous row index is
				// stored here and restored after the reload.
				int Merker = this.tab.getSelectedRow();
				con = MySQLConnection.getInstance();
				// Only the description changes; the method number stays as it was. Rows marked as
				// deleted are not touched.
				ps = con.prepareStatement("Update artikel_methoden set met_bezeichnung = ? where anwid = ? and gesch = ? and met_satznr = ? and met_delete = false");
				ps.setString(1, this.bezeichnung.getText());
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, SatzNr);
				ps.execute();
				ps.close();
				this.initMethoden();
				TableUtil.setSelectedRow(tab, Merker);
			} catch (SQLException ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}
	}
//////////////////////////////////////////////////////////////////////////////////////////////////
	public void zuruecksetzen() {
		// Leaves creation mode: the table is enabled again and the owner's buttons are switched
		// back from abort to end.
		Vorgang = "";
		this.bezeichnung.setEnabled(true);
		this.tab.setEnabled(true);
		if(tab.getRowCount() > 0) {
			// Selecting row 0 also fires the selection listener, which fills the fields from that
			// row.
			TableUtil.setSelectedRow(tab, 0);
		}
		if(dlv != null) {
			this.dlv.button_abbruch.setVisible(false);
			this.dlv.button_ende.setVisible(true);
		}
		// Copies the selected row back into SatzNr and the fields, so unsaved typing is discarded,
		// and locks the number field again.
		this.setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(),0).toString()));
		met.setText(tab.getValueAt(tab.getSelectedRow(),1).toString());
		met.setEnabled(false);
		bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(),2).toString());
	}
//////////////////////////////////////////////////////////////////////////////////////////////////
	public void setSatzNr(int SatzNr) {
		this.SatzNr = SatzNr;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////
	public int getSatzNr() {
		return this.SatzNr;
	}
//////////////////////////////////////////////////////////////////////////////////////////////////
	@SuppressWarnings("unchecked")
        private void initComponents() {

                // Builds the widgets and nested GroupLayouts: the table in a scroll pane above a
                // row holding the number and description fields.
                mainpanel = new JPanel();
                jPanel1 = new JPanel();
                jScrollPane1 = new CSScrollPane();
                tab = new JTable();
                jPanel2 = new JPanel();
                bezeichnung = new csTextField();
                jLabel3 = new JLabel();
                met = new csTextField();
                jLabel5 = new JLabel();

                setBorder(null);
                setPreferredSize(new Dimension(400, 515));

                mainpanel.setBorder(null);
                mainpanel.setName("Dunkel"); // NOI18N

                jPanel1.setBorder(null);

                jScrollPane1.setBorder(null);

                tab.setBorder(null);
                tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
                // Placeholder model with four empty rows; initMethoden replaces it with the
                // database rows.
                tab.setModel(new DefaultTableModel(
                        new Object [][] {
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null},
                                {null, null, null, null}
                        },
                        new String [] {
                                "Title 1", "Title 2", "Title 3", "Title 4"
                        }
                ));
                tab.setName("Farbschema"); // NOI18N
                // Only one row can be selected, so the listener and save always work on exactly
                // one record.
                tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
                tab.addMouseListener(new MouseAdapter() {
                        public void mouseClicked(MouseEvent evt) {
                                tabMouseClicked(evt);
                        }
                });
                jScrollPane1.setViewportView(tab);

                GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
                jPanel1.setLayout(jPanel1Layout);
                jPanel1Layout.setHorizontalGroup(
                        jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jScrollPane1, DEFAULT_SIZE, 400, Short.MAX_VALUE)
                );
                jPanel1Layout.setVerticalGroup(
                        jPanel1Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jScrollPane1, DEFAULT_SIZE, 448, Short.MAX_VALUE)
                );

                jPanel2.setBorder(null);

                bezeichnung.setText("Damenbedienungen");
                bezeichnung.setFont(new Font("sansserif", 1, 12)); // NOI18N

                jLabel3.setFont(new Font("sansserif", 1, 12)); // NOI18N
                jLabel3.setText(" Bezeichnung");

                met.setText("001");
                met.setFont(new Font("sansserif", 1, 12)); // NOI18N

                jLabel5.setFont(new Font("sansserif", 1, 12)); // NOI18N
                jLabel5.setText(" Nr.");

                GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
                jPanel2.setLayout(jPanel2Layout);
                jPanel2Layout.setHorizontalGroup(
                        jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(met, DEFAULT_SIZE, 43, Short.MAX_VALUE)
                                                .addComponent(jLabel5, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING, false)
                                                .addComponent(jLabel3, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE))
                                        .addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE))
                );
                jPanel2Layout.setVerticalGroup(
                        jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addGroup(jPanel2Layout.createSequentialGroup()
                                        .addGap(5, 5, 5)
                                        .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                                .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                                        .addGroup(jPanel2Layout.createSequentialGroup()
                                                                .addGap(22, 22, 22)
                                                                .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                        .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                                                                .addComponent(jLabel3)
                                                                .addGap(34, 34, 34)))
                                                .addGroup(jPanel2Layout.createSequentialGroup()
                                                        .addComponent(jLabel5)
                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                        .addComponent(met, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                                        .addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE))
                );

                GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
                mainpanel.setLayout(mainpanelLayout);
                mainpanelLayout.setHorizontalGroup(
                        mainpanelLayout.createParallelGroup(Alignment.LEADING)
                                .addComponent(jPanel1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel2, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                );
                mainpanelLayout.setVerticalGroup(
                        mainpanelLayout.createParallelGroup(Alignment.LEADING)
                                .addGroup(mainpanelLayout.createSequentialGroup()
                                        .addComponent(jPanel1, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                );

                GroupLayout layout = new GroupLayout(this);
                this.setLayout(layout);
                layout.setHorizontalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(mainpanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                );
                layout.setVerticalGroup(
                        layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(mainpanel, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                );
        }

	private void tabMouseClicked(MouseEvent evt) {                                 
		// The click position is turned into a cell, so a click is handled by the column it lands
		// in.
		int row = tab.rowAtPoint(evt.getPoint());
		int col = tab.columnAtPoint(evt.getPoint());
		switch(col) {
			// Column 5 is drawn by CSDeleteRenderer in grid_aufbau and acts as the delete button
			// for its row.
			case 5:
				// Passes the row's met_satznr from column 0; the table is reloaded only when
				// artikel_data reports success.
				if(artikel_data.Loesche_Methode(Integer.parseInt(tab.getValueAt(row, 0).toString()))) {
					this.initMethoden();
				}
				break;
		}
	}                                

	/**
	 * Lets callers check whether a new method is currently being entered ("NEU") or not ("").
	 */
	public String getVorgang() {
		return this.Vorgang;
	}

	public void initMethoden(artikelverwaltung dlv) {
		// Stores the owner so zuruecksetzen can switch its buttons, then loads the table.
		this.dlv = dlv;
		this.initMethoden();
	}
	
	public void initMethoden() {
		Connection con;
		PreparedStatement ps;
		ResultSet rs;
		try {
				con = MySQLConnection.getInstance();
				// anwid and gesch are inserted into the SQL text as numbers. Only rows with
				// met_satznr above 0 and met_delete false are loaded, ordered by method number.
				ps = con.prepareStatement("SELECT\n" +
											"	artikel_methoden.met_satznr,\n" +
											"	artikel_methoden.met_nr,\n" +
											"	artikel_methoden.met_bezeichnung,\n" +
											"	artikel_methoden.met_delete\n" +
											"FROM\n" +
											"	artikel_methoden\n" +
											"WHERE\n" +
											"	artikel_methoden.anwid = " + CBasis.anwid + "\n" +
											"	AND artikel_methoden.gesch = " + CBasis.gesch + "\n" +
											"	AND artikel_methoden.met_satznr > 0\n" +
											"	AND artikel_methoden.met_delete = false\n" +
											"ORDER BY\n" +
											"	artikel_methoden.met_nr ASC");
				rs = ps.executeQuery();
				try {
					// Setting a new model makes JTable rebuild its columns, which drops renderers
					// and widths, so grid_aufbau must run again after every load. Selecting row 0
					// fills the fields through the listener.
					tab.setModel(CSMethoden(rs));	
					if(tab.getRowCount() >0) {
						tab.setRowSelectionInterval(0,0);
					}
				} catch (SQLException ex) {
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
				this.grid_aufbau();
				this.repaint();
		} catch(SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	private void grid_aufbau() {
		// Each of the seven columns gets an index, a number and a cell and header renderer through
		// CBasis.setTableCell; the column indexes match the layout built by CSMethoden.
		this.tab.setRowHeight(40);
		this.tab.getTableHeader().setPreferredSize(new Dimension(100,40));
		
		CBasis.setTableCell(tab, 0,0, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, 1,60, new CSCenterRenderer(), new CSHeaderRenderer(1));
		CBasis.setTableCell(tab, 2,-1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, 3,0, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, 4,0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(tab, 5,40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(tab, 6,5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		
		// DefaultTableModel reports Object for every column, so this removes the editor for Object
		// cells and makes the table read-only to typing.
		for (int c = 0; c < tab.getColumnCount(); c++){
			Class<?> col_class = tab.getColumnClass(c);
			tab.setDefaultEditor(col_class, null);        // remove editor
		}
		this.tab.repaint();
	}
	
	
	/**
	 * Builds the table model from the query result: seven column names, but only the first three
	 * columns carry data.
	 */
	private DefaultTableModel CSMethoden(ResultSet rs) throws SQLException
	{
	    final ResultSetMetaData metaData = rs.getMetaData();

	    // Names of columns
	    Vector<String> columnNames = new Vector<String>();
	    final int columnCount = metaData.getColumnCount();
	    columnNames.add("Satznr");
		columnNames.add("Nr");
		columnNames.add("Bezeichnung");
		columnNames.add(" ");
		columnNames.add(" ");
		columnNames.add(" ");
		columnNames.add(" ");

	    // Data of the table 
	    Vector<Vector<Object>> data = new Vector<Vector<Object>>();
	    while (rs.next())
	    {
	        Vector<Object> zeile = new Vector<Object>();
	        zeile.add(rs.getInt("met_satznr"));
			// The number is padded to at least three digits: 7 becomes "007", 42 becomes "042",
			// and 1234 stays "1234".
			DecimalFormat df2 = new DecimalFormat( "000" );
			String met = df2.format(rs.getInt("met_nr"));
			zeile.add(met);
			zeile.add(rs.getString("met_bezeichnung"));
			// Four empty strings fill columns 3 to 6, so that column 5 exists as the delete column
			// and the row length matches the seven column names.
			zeile.add("");
			zeile.add("");
			zeile.add("");
			zeile.add("");
	        data.add(zeile);
	    }
		// The result set is closed only after all rows have been read into the vectors.
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data,columnNames){
		};
		
	    return model;
	}

	public void Neue_Methode() {
		// Enters creation mode; save then takes the INSERT branch.
		this.Vorgang = "NEU";
		// The table is disabled so that the selection listener cannot overwrite the fields while a
		// new method is being typed.
		this.tab.setEnabled(false);
		this.bezeichnung.setText("");
		this.bezeichnung.setEnabled(true);
		this.met.setText("");
		// The number field is enabled only here, because existing methods keep their number.
		this.met.setEnabled(true);
		this.met.requestFocus();
	}
	
	// Variables declaration - do not modify                     
	private csTextField bezeichnung;
	private JLabel jLabel3;
	private JLabel jLabel5;
	private JPanel jPanel1;
	private JPanel jPanel2;
	private CSScrollPane jScrollPane1;
	private JPanel mainpanel;
	/**
	 * Text field for the method number; shown as three digits from column 1 and parsed as an int
	 * in save.
	 */
	private csTextField met;
	/**
	 * Holds met_satznr, the formatted number, the description and four empty columns, with column
	 * 5 used for deleting.
	 */
	private JTable tab;

}
