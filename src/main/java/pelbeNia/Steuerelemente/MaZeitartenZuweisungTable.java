/*
 * Loads every non-deleted person of type 'm' for the current anwid and gesch, with their assigned
 * Zeitart, into a three-column table whose last column is edited through a combo box. init runs
 * the query, builds the model in CSZTART and then sets up columns in grid_aufbau. save writes each
 * row's chosen Zeitart back. isKeineZeitartHinterlegt reports whether any row still has none. Both
 * read the ListBoxRow in the combo column, where id 0 means no Zeitart.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSListBoxEditor;
import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class MaZeitartenZuweisungTable extends JTable {

	public static final int COL_SATZNR = 0;
	public static final int COL_MA = 1;
	public static final int COL_COMBO = 2;
	
	/**
	 * Shared editor component for the Zeitart column; grid_aufbau fills it through initZeitarten
	 * before wrapping it in the cell editor.
	 */
	csMultiCombobox combo	= new csMultiCombobox();
	
	public MaZeitartenZuweisungTable() {  
		super();
		getTableHeader().setReorderingAllowed(false);
		setName("Farbschema");
	}

	public void init() {
		// Mitarbeiter mit zugewiesener Zeitart laden
		try {
			String sqlSelectZeitarten = "select\n" +
					"	pa.adr_persnr ,\n" +
					"	pa.adr_anrede ,\n" +
					"	pa.adr_vorname ,\n" +
					"	pa.adr_nachname ,\n" +
					"	pz.persinfo_ztartsatznr ,\n" +
					"	z.ztart_bez \n" +
					"from\n" +
					"	personen p\n" +
					"join personen_adressen pa on\n" +
					"	p.anwid = pa.anwid\n" +
					"	and p.gesch = pa.gesch\n" +
					"	and p.pers_satznr = pa.adr_persnr\n" +
					"join personen_zusatzinformationen pz on\n" +
					"	pa.anwid = pz.anwid\n" +
					"	and pa.gesch = pz.gesch\n" +
					"	and pa.adr_persnr = pz.persinfo_perssatznr\n" +
					"left join zeitarten z on\n" +
					"	pz.anwid = z.anwid\n" +
					"	and pz.gesch = z.gesch\n" +
					"	and pz.persinfo_ztartsatznr = z.ztart_satznr\n" +
					"where\n" +
					"	p.anwid = ?\n" +
					"	and p.gesch = ?\n" +
					"	and p.pers_art = 'm'\n" +
					" and pa.adr_persnr > 0\n" +
					"	and p.pers_delete = false\n" +
					"order by p.pers_nr ;";
			// Only persons with an address record number above zero are returned, ordered by
			// pers_nr. The left join keeps persons who have no Zeitart set.
			PreparedStatement psZeitarten = MySQLConnection.GetStatement(sqlSelectZeitarten);
			psZeitarten.setInt(1, CBasis.anwid);
			psZeitarten.setInt(2, CBasis.gesch);
			ResultSet rs = psZeitarten.executeQuery();
			setModel(CSZTART(rs));
			// grid_aufbau addresses columns by index, so it runs after the model with its three
			// columns is in place.
			grid_aufbau();
			if (getRowCount() > 0) {
				changeSelection(0, 2, false, false);
			}
		}
		catch(SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	private DefaultTableModel CSZTART(ResultSet rs) throws SQLException
	{
		Vector header = new Vector();
		header.add("Satznr");
		header.add("Mitarbeiter");
		header.add("Zeitart");
		
		Vector data = new Vector();
		
		while(rs.next())
		{ 
			Vector zeile = new Vector();
			zeile.add(rs.getString("adr_persnr"));
			zeile.add(rs.getString("adr_anrede") + " " + rs.getString("adr_vorname") +  " " + rs.getString("adr_nachname"));
			
			// For a NULL persinfo_ztartsatznr, getInt returns 0, so a person without a Zeitart
			// gets id 0 and a null ztart_bez; save and isKeineZeitartHinterlegt read id 0 as none.
			ListBoxRow lbr = new ListBoxRow(rs.getInt("persinfo_ztartsatznr"),rs.getString("ztart_bez"));
			zeile.add(lbr);
			
			data.add(zeile);
		}
		
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data,header);
		return model;
	}
	
	private void grid_aufbau()
	{
		combo.initZeitarten();
		this.setRowHeight(40);
		this.getTableHeader().setPreferredSize(new Dimension(100,40)); // FIX FÜR HEIGHT
		
		CBasis.setTableCell(this,COL_SATZNR,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(this,COL_MA,-1,new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(this,COL_COMBO,200,new CSLeftRenderer(),new CSHeaderRenderer(0),new CSListBoxEditor(combo));
		
		// DefaultTableModel reports Object for every column, so this clears the class-keyed
		// fallback editor and leaves only editors attached to a column.
		for (int c = 0; c < getColumnCount(); c++) {
			Class<?> col_class = getColumnClass(c);
			setDefaultEditor(col_class, null);
		}
		repaint();
	}
	
	public void save() {
		try {
			for (int row = 0; row < getRowCount(); row++) {
				// Each row is written by its own UPDATE; if one fails, earlier rows stay saved and
				// the error dialog replaces the success message.
				ListBoxRow lbr = (ListBoxRow) getValueAt(row,COL_COMBO);
				int satznr = lbr.getId();

				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("update personen_zusatzinformationen set persinfo_ztartsatznr = ?\n" +
						" where anwid = ? and gesch = ? and persinfo_perssatznr = ?");
				// Id 0 is stored as SQL NULL, the same value CSZTART reads back as 0.
				if (satznr != 0) {
					ps.setInt(1, satznr);
				}
				else {
					ps.setString(1, null);
				}
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				// Column 0 holds the record number as the string read in CSZTART, so it is parsed
				// back to int for the key.
				ps.setInt(4, Integer.parseInt(String.valueOf(getValueAt(row,COL_SATZNR))));
				ps.execute();
				ps.close();
			}
			 
			JOptionPane.showMessageDialog(this, "Änderungen wurden gespeichert!", "Speichern erfolgreich!", JOptionPane.INFORMATION_MESSAGE);
		}
		catch(Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Speichern ist ein Fehler aufgetreten!", "Fehler beim Speichern!", JOptionPane.ERROR_MESSAGE);
		}
	}
	
	public boolean isKeineZeitartHinterlegt() {
		// Returns true at the first row with id 0; an empty table returns false.
		for (int i = 0; i < getRowCount(); i++) {
			ListBoxRow lbr = (ListBoxRow) getValueAt(i,COL_COMBO);
			int satznr = lbr.getId();	
			if (satznr == 0) {
				return true;
			}
		}
		return false;
	}

	
}
