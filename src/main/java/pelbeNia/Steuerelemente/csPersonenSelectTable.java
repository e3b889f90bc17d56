/*
 * Shows people from the database in a JTable with a check column (model column 4 holding the
 * strings "1" or "0") and lets callers read back the marked record numbers. A caller sets the
 * Darf_* flags and calls init(), which fills the combo box. Choosing a combo entry runs
 * initPersonenSelectionNachPersArt, which builds one of three SQL queries. MitarbeiterTableModel
 * turns the result into a nine-column model, and grid_aufbau reapplies renderers and widths after
 * every model change. Mouse clicks on column 4 toggle the marks, and the getters read them back
 * from the same table.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

public class csPersonenSelectTable extends JPanel
{

	/**
	 * The nine-column empty model is installed before grid_aufbau because the designer model has
	 * only four columns, and getColumn(4) through getColumn(8) would throw on it.
	 */
	public csPersonenSelectTable()
	{
		initComponents();
		try
		{
			tab.setModel(MitarbeiterTableModel(null, ""));
			grid_aufbau();
		}
		catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// All reads and writes address columns by fixed index through the JTable view, so letting
		// the user drag columns would make indices 0 and 4 point at other data.
		tab.getTableHeader().setReorderingAllowed(false);
	}
	/**
	 * When true, person lists of type "M" get a leading "Alle" row with record number 0, and a
	 * click does not clear the other marks.
	 */
	private boolean isMultiSelect = true;
	/**
	 * These flags decide which entries init() puts into the combo box; only Darf_allemitarbeiter
	 * starts as true.
	 */
	private boolean Darf_nuranwesend = false;
	private boolean Darf_nureigene = false;
	private boolean Darf_geloeschte = false;
	private boolean Darf_allemitarbeiter = true;

	public boolean isIsMultiSelect()
	{
		return isMultiSelect;
	}

	public void setIsMultiSelect(boolean isMultiSelect)
	{
		this.isMultiSelect = isMultiSelect;
	}

	public boolean isDarf_nureigene()
	{
		return Darf_nureigene;
	}

	public void setDarf_nureigene(boolean Darf_nureigene)
	{
		this.Darf_nureigene = Darf_nureigene;
	}

	public int getPersSatzNr()
	{
		return PersSatzNr;
	}

	public void setPersSatzNr(int PersSatzNr)
	{
		this.PersSatzNr = PersSatzNr;
	}

	public void setDarf_allemitarbeiter(boolean Wert)
	{
		this.Darf_allemitarbeiter = Wert;
	}

	public void setDarf_geloeschte(boolean Wert)
	{
		this.Darf_geloeschte = Wert;
	}
	/**
	 * When false, every query built by initPersonenSelectionNachPersArt adds a filter that drops
	 * the person with pers_nr 0.
	 */
	private boolean Salon = false;

	public void setDarf_geloeschte(boolean Wert, boolean mitSalon)
	{
		this.Salon = mitSalon;
		this.Darf_geloeschte = Wert;
	}

	/**
	 * Writes the same mark into every row, the "Alle" row included, so getSelCount then equals
	 * getRowCount or 0.
	 */
	public void setSelectAll(boolean Wert)
	{
		String W = "0";
		if (Wert)
			W = "1";
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			tab.setValueAt(W, i, 4);
		}
	}

	/**
	 * Returns the record numbers of rows whose mark equals the requested state and skips the
	 * "Alle" row (record number 0). For rows (0,"1"), (12,"1"), (15,"0"), passing true gives [12]
	 * and passing false gives [15].
	 */
	public ArrayList<Integer> getSelectedPersListe(boolean selected)
	{
		ArrayList<Integer> Liste = new ArrayList<>();
		String check;
		if (selected)
			check = "1";
		else
			check = "0";
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			if (tab.getValueAt(i, 4).toString().equals(check))
			{
				if (!tab.getValueAt(i, 0).toString().equals("0"))
				{
					Liste.add(Integer.parseInt(tab.getValueAt(i, 0).toString()));
				}
			}
		}
		return Liste;
	}

	/**
	 * Ignores the marks entirely and skips record numbers 0 and -1, so it yields every real person
	 * in the current list.
	 */
	public ArrayList<Integer> getAllPers()
	{
		ArrayList<Integer> satznr = new ArrayList<>();
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			if (!tab.getValueAt(i, 0).toString().equals("0") && !tab.getValueAt(i, 0).toString().equals("-1"))
			{
				satznr.add(Integer.parseInt(tab.getValueAt(i, 0).toString()));
			}
		}
		return satznr;
	}

	/**
	 * Counts raw marks, including the "Alle" row: with rows Alle, 12 and 15 all marked, the result
	 * is 3, while getSelectedPersListe(true) has two entries.
	 */
	public int getSelCount()
	{
		int count = 0;
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			if (tab.getValueAt(i, 4).toString().equals("1"))
				count++;
		}
		return count;
	}

	public int getListCount()
	{
		return tab.getRowCount();
	}

	/**
	 * Builds a parenthesised list for an SQL IN clause from the marked rows, leaving out record
	 * number 0. Marked 12 and 15 give "(12, 15)". When nothing is marked, it returns an empty
	 * string, which the caller must check before appending it to SQL.
	 */
	public String getINFromMitarbeiter()
	{
		String Temp = "";
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			if (!tab.getValueAt(i, 0).toString().equals("0"))
			{
				if (tab.getValueAt(i, 4).toString().equals("1"))
				{
					if (Temp.isEmpty())
						Temp = "(" + tab.getValueAt(i, 0).toString();
					else
						Temp = Temp + ", " + tab.getValueAt(i, 0).toString();
				}
			}
		}
		if (!Temp.isEmpty())
		{
			Temp = Temp + ")";
		}
		return Temp;
	}

	/**
	 * Rebuilds the combo entries from the flags. At least one flag must be true, because
	 * setSelectedIndex(0) on an empty combo throws. The selection fires the combo's action
	 * listener, which loads the table.
	 */
	public void init()
	{
		combo_mitarbeiter.removeAllItems();
		if (Darf_allemitarbeiter)
			combo_mitarbeiter.addItem("Alle Mitarbeiter");
		if (Darf_geloeschte)
			combo_mitarbeiter.addItem("Auch gelöschte und inaktive Mitarbeiter");
		if (Darf_nuranwesend)
			combo_mitarbeiter.addItem("Nur anwesende Mitarbeiter");
		if (Darf_nureigene)
			combo_mitarbeiter.addItem("Nur berechtigter Mitarbeiter");
		// With a single entry there is no choice to make, so the combo is locked. Both branches
		// select the first entry.
		if (combo_mitarbeiter.getItemCount() == 1)
		{
			combo_mitarbeiter.setEnabled(false);
			combo_mitarbeiter.setSelectedIndex(0);
		}
		else
		{
			combo_mitarbeiter.setEnabled(true);
    		combo_mitarbeiter.setSelectedIndex(0);
		}
	}

	/**
	 * The combo text picks the query. "Nur berechtigter" limits the result to the record number
	 * from setPersSatzNr. "Alle" drops deleted and inactive persons. "Auch gelöschte" drops
	 * neither. All three keep only the main address (adr_haupt) and sort by pers_nr.
	 */
	public void initPersonenSelectionNachPersArt(String PersArt, boolean Salon)
	{
		this.Salon = Salon;
		String sql = "";
		// A combo selection must exist here. The action handler checks for index -1 before calling
		// in.
		String Sel = combo_mitarbeiter.getSelectedItem().toString();
		switch (Sel)
		{
			case "Nur berechtigter Mitarbeiter" ->
			{
				sql =
						"SELECT\n"
						+ "	personen.pers_satznr AS satznr,\n"
						+ "	personen.pers_nr AS persnr,\n"
						+ "	personen_adressen.adr_anrede AS anrede,\n"
						+ "	personen_adressen.adr_vorname AS vorname,\n"
						+ "	personen_adressen.adr_nachname AS nachname,\n"
						+ "	personen_adressen.adr_straße AS straße,\n"
						+ "	personen_adressen.adr_hausnummer AS hausnummer,\n"
						+ "	personen_adressen.adr_plz AS plz,\n"
						+ "	personen_adressen.adr_ort AS ort\n"
						+ "FROM\n"
						+ "	personen_adressen\n"
						+ "	INNER JOIN personen\n"
						+ "	 ON personen_adressen.anwid = personen.anwid\n"
						+ "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
						+ "	 AND personen_adressen.gesch = personen.gesch\n"
						+ "WHERE\n"
						+ "	personen.anwid = " + CBasis.anwid + "\n"
						+ "	AND personen.gesch = " + CBasis.gesch + "\n"
						+ "	AND personen.pers_delete = false\n"
						+ "	AND personen.pers_satznr = " + getPersSatzNr() + "\n"
						+ "	AND personen.pers_art = '" + PersArt.toUpperCase() + "'\n";
				// Without the Salon flag, the person with pers_nr 0 is filtered out.
				if (!Salon)
					sql = sql + "	AND personen.pers_nr <> 0\n";
				sql = sql
						+ "       AND personen_adressen.adr_haupt = true\n"
						+ "ORDER BY\n"
						+ "	personen.pers_nr";
			}
			case "Alle Mitarbeiter" ->
			{
				sql = "SELECT\n"
						+ "	personen.pers_satznr AS satznr,\n"
						+ "	personen.pers_nr AS persnr,\n"
						+ "	personen_adressen.adr_anrede AS anrede,\n"
						+ "	personen_adressen.adr_vorname AS vorname,\n"
						+ "	personen_adressen.adr_nachname AS nachname,\n"
						+ "	personen_adressen.adr_straße AS straße,\n"
						+ "	personen_adressen.adr_hausnummer AS hausnummer,\n"
						+ "	personen_adressen.adr_plz AS plz,\n"
						+ "	personen_adressen.adr_ort AS ort\n"
						+ "FROM\n"
						+ "	personen_adressen\n"
						+ "	INNER JOIN personen\n"
						+ "	 ON personen_adressen.anwid = personen.anwid\n"
						+ "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
						+ "	 AND personen_adressen.gesch = personen.gesch\n"
						+ "WHERE\n"
						+ "	personen.anwid = " + CBasis.anwid + "\n"
						+ "	AND personen.gesch = " + CBasis.gesch + "\n"
						+ "	AND personen.pers_delete = false\n"
						+ "	AND (personen.pers_status is null or personen.pers_status <> 'inaktiv')\n"
						+ "	AND personen.pers_art = '" + PersArt.toUpperCase() + "'\n";
				if (!Salon)
					sql = sql + "	AND personen.pers_nr <> 0\n";
				sql = sql
						+ "       AND personen_adressen.adr_haupt = true\n"
						+ "ORDER BY\n"
						+ "	personen.pers_nr";
			}
			case "Auch gelöschte und inaktive Mitarbeiter" ->
			{
				sql = "SELECT\n"
						+ "	personen.pers_satznr AS satznr,\n"
						+ "	personen.pers_nr AS persnr,\n"
						+ "	personen_adressen.adr_anrede AS anrede,\n"
						+ "	personen_adressen.adr_vorname AS vorname,\n"
						+ "	personen_adressen.adr_nachname AS nachname,\n"
						+ "	personen_adressen.adr_straße AS straße,\n"
						+ "	personen_adressen.adr_hausnummer AS hausnummer,\n"
						+ "	personen_adressen.adr_plz AS plz,\n"
						+ "	personen_adressen.adr_ort AS ort\n"
						+ "FROM\n"
						+ "	personen_adressen\n"
						+ "	INNER JOIN personen\n"
						+ "	 ON personen_adressen.anwid = personen.anwid\n"
						+ "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
						+ "	 AND personen_adressen.gesch = personen.gesch\n"
						+ "WHERE\n"
						+ "	personen.anwid = " + CBasis.anwid + "\n"
						+ "	AND personen.gesch = " + CBasis.gesch + "\n"
						+ "	AND personen.pers_art = '" + PersArt.toUpperCase() + "'\n";
				if (!Salon)
					sql = sql + "	AND personen.pers_nr <> 0\n";
				sql = sql
						+ "       AND personen_adressen.adr_haupt = true\n"
						+ "ORDER BY\n"
						+ "	personen.pers_nr";
			}
		}
		// The ResultSet goes straight to MitarbeiterTableModel, which closes it when it is done.
		ResultSet rs = MySQLConnection.GetRecordset(sql);
		try
		{
			tab.setModel(MitarbeiterTableModel(rs, PersArt));
			// This selects the first row for display only. The check marks in column 4 stay
			// untouched at "0".
			if (tab.getRowCount() > 0)
			{
				tab.setRowSelectionInterval(0, 0);
			}
		}
		catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// setModel rebuilds the column set from the new model, which drops the renderers and
		// widths, so they are applied again.
		grid_aufbau();
	}

	/**
	 * Same effect as setSelectAll.
	 */
	public void selectAll(boolean Wert)
	{
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			if (Wert)
				tab.setValueAt("1", i, 4);
			else
				tab.setValueAt("0", i, 4);
		}
	}

	/**
	 * With no months chosen in DatumSelect, the rows of the current model are removed and no query
	 * runs. Otherwise, only type-'m' persons with calendar entries in those year-month values are
	 * loaded. GROUP BY on pers_satznr gives one row per person even when a person has many
	 * calendar days.
	 */
	public void initMitarbeiterSelectionFromAnwesenheitMonat(csDatumSelectTable DatumSelect)
	{
		if (DatumSelect.getINFromJahrMonat().isEmpty())
		{
			// The cast holds because every model this class installs is a DefaultTableModel.
			DefaultTableModel tm = (DefaultTableModel) tab.getModel();
			if (tm.getRowCount() > 0)
			{
				// Rows are removed from the last index down, so the indices still to be removed do
				// not shift.
				for (int i = tm.getRowCount() - 1; i > -1; i--)
				{
					tm.removeRow(i);
				}
			}
			return;
		}
		String sql = "SELECT\n"
				+ "	personen.pers_satznr AS satznr,\n"
				+ "	personen.pers_nr AS persnr,\n"
				+ "	personen_adressen.adr_anrede AS anrede,\n"
				+ "	personen_adressen.adr_vorname AS vorname,\n"
				+ "	personen_adressen.adr_nachname AS nachname,\n"
				+ "	personen_adressen.adr_straße AS straße,\n"
				+ "	personen_adressen.adr_hausnummer AS hausnummer,\n"
				+ "	personen_adressen.adr_plz AS plz,\n"
				+ "	personen_adressen.adr_ort AS ort\n"
				+ "FROM\n"
				+ "	personen_adressen\n"
				+ "	INNER JOIN personen\n"
				+ "	 ON personen_adressen.anwid = personen.anwid\n"
				+ "	  AND personen_adressen.gesch = personen.gesch\n"
				+ "	  AND personen_adressen.adr_persnr = personen.pers_satznr\n"
				+ "	INNER JOIN kalender\n"
				+ "	 ON personen.anwid = kalender.anwid\n"
				+ "	  AND kalender.gesch = personen.gesch\n"
				+ "	 AND kalender.kal_perssatznr = personen_adressen.adr_persnr\n"
				+ "WHERE\n"
				+ "	personen.anwid = " + CBasis.anwid + "\n"
				+ "	AND personen.gesch = " + CBasis.gesch + "\n"
				+ "	AND personen_adressen.adr_haupt = true\n"
				+ "	AND personen.pers_art = 'm'\n"
				+ "	and DATE_FORMAT(kal_datum,'%Y%m') IN " + DatumSelect.getINFromJahrMonat() + "\n"
				+ "	AND personen_adressen.adr_haupt = true\n"
				+ "GROUP BY\n"
				+ "	personen.pers_satznr";
		ResultSet rs = MySQLConnection.GetRecordset(sql);
		try
		{
			// "M" is passed so that, in multi-select mode, the "Alle" row is put first.
			tab.setModel(MitarbeiterTableModel(rs, "M"));
			if (tab.getRowCount() > 0)
			{
				tab.setRowSelectionInterval(0, 0);
			}
		}
		catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		grid_aufbau();
	}

	/**
	 * Scans all rows, and the last marked row wins. It returns 0 when nothing is marked, or when
	 * only the "Alle" row is marked.
	 */
	public int getSingelSelectedPersSatzNr()
	{
		int SatzNr = 0;
		for (int i = 0; i < tab.getRowCount(); i++)
		{
			if (tab.getValueAt(i, 4).toString().equals("1"))
			{
				SatzNr = Integer.parseInt(tab.getValueAt(i, 0).toString());
			}
		}
		return SatzNr;
	}

	/**
	 * Expects exactly the nine columns from MitarbeiterTableModel. Columns 0, 2, 5, 6 and 7 are
	 * hidden at width 0. Columns 3 and 8 are 10-pixel spacers, column 4 is the 40-pixel check
	 * column, and only column 1 (the name) takes the remaining width.
	 */
	private void grid_aufbau()
	{
		tab.setRowHeight(40);
		tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
		tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(4).setCellRenderer(new CSCheckRenderer());
		tab.getColumnModel().getColumn(5).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(6).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(7).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(8).setCellRenderer(new CSLeftRenderer());
		tab.getColumnModel().getColumn(0).setMinWidth(0);
		tab.getColumnModel().getColumn(0).setMaxWidth(0);
		tab.getColumnModel().getColumn(2).setMinWidth(0);
		tab.getColumnModel().getColumn(2).setMaxWidth(0);
		tab.getColumnModel().getColumn(3).setMinWidth(10);
		tab.getColumnModel().getColumn(3).setMaxWidth(10);
		tab.getColumnModel().getColumn(4).setMinWidth(40);
		tab.getColumnModel().getColumn(4).setMaxWidth(40);
		tab.getColumnModel().getColumn(5).setMinWidth(0);
		tab.getColumnModel().getColumn(5).setMaxWidth(0);
		tab.getColumnModel().getColumn(6).setMinWidth(0);
		tab.getColumnModel().getColumn(6).setMaxWidth(0);
		tab.getColumnModel().getColumn(7).setMinWidth(0);
		tab.getColumnModel().getColumn(7).setMaxWidth(0);
		tab.getColumnModel().getColumn(8).setMinWidth(10);
		tab.getColumnModel().getColumn(8).setMaxWidth(10);

		tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
		tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
		tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderBlankRenderer());
		tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer());
		tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
		tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
		tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
		tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer());
		tab.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer());
		// DefaultTableModel reports Object for every column, so this clears the Object default
		// editor, making cells read-only to typing. Marks change only through the mouse handler.
		for (int c = 0; c < tab.getColumnCount(); c++)
		{
			Class<?> col_class = tab.getColumnClass(c);
			tab.setDefaultEditor(col_class, null); // remove editor
		}
		tab.revalidate();
	}

	/**
	 * Builds the header and rows. A null ResultSet gives an empty nine-column model, which the
	 * constructor relies on. Every row holds the record number as an Integer, the display name,
	 * blanks, and "0" in column 4.
	 */
	public DefaultTableModel MitarbeiterTableModel(ResultSet rs, String PersArt) throws SQLException
	{
		Vector header = new Vector();
		header.add("Satznr");
		header.add("Mitarbeiter");
		header.add(" ");
		header.add(" ");
		header.add(" ");
		header.add(" ");
		header.add(" ");
		header.add(" ");
		header.add(" ");
		Vector data = new Vector();

		if (rs != null)
		{
			Vector zeile = new Vector();
			// Wenn Mitarbeiter dann 0 = Alle Mitarbeiter
			switch (PersArt.toUpperCase())
			{
				case "M" ->
				{
					if (isMultiSelect)
					{
						zeile.add(0);
						zeile.add("00 - Alle Mitarbeiter auswählen");
						zeile.add("");
						zeile.add("");
						zeile.add("0");
						zeile.add("");
						zeile.add("");
						zeile.add("");
						zeile.add("");
						data.add(zeile);
					}
				}
			}
			while (rs.next())
			{
				zeile = new Vector();
				String MaName = "";
				zeile.add(rs.getInt("satznr"));
				// For type "M", negative record numbers show only "00 - " plus the first name.
				// Other rows join the formatted pers_nr with the salutation, first name and last
				// name, for example "… - Frau Anna Muster".
				if (PersArt.toUpperCase().equals("M") && rs.getInt("satznr") < 0)
				{
					MaName = "00 - " + rs.getString("vorname");
				}
				else
				{
					MaName = FormatUtil.CSNoFormat(rs.getDouble("persnr"), -1) + " - " + rs.getString("anrede") + " "
							+ rs.getString("vorname") + " " + rs.getString("nachname");
				}
				zeile.add(MaName);
				zeile.add("");
				zeile.add("");
				zeile.add("0");
				zeile.add("");
				zeile.add("");
				zeile.add("");
				zeile.add("");
				data.add(zeile);
			}
		}
		// Runs even when rs is null, as in the constructor call.
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header)
		{
		};
		return model;
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents()
	{

		mainpanel = new JPanel();
		jScrollPane1 = new CSScrollPane();
		tab = new JTable();
		jLabel6 = new JLabel();
		combo_mitarbeiter = new JComboBox<>();

		setBorder(null);

		mainpanel.setBorder(null);

		jScrollPane1.setBorder(null);

		tab.setBorder(null);
		tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
		// This four-column model is replaced in the constructor by MitarbeiterTableModel.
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
		tab.setName("Farbschema; Infofelder"); // NOI18N
		tab.setOpaque(false);
		// Mark toggling is driven by mouse release on the table, not by cell editors, which
		// grid_aufbau removes.
		tab.addMouseListener(new MouseAdapter()
		{
			public void mouseReleased(MouseEvent evt)
			{
				tabMouseReleased(evt);
			}
		});
		jScrollPane1.setViewportView(tab);

		jLabel6.setFont(new Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setText("Mitarbeiterauswahl");
		jLabel6.setToolTipText("");
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

		// These entries are replaced by init(). initPersonenSelectionNachPersArt matches none of
		// them, so it builds an empty query string if they are still selected.
		combo_mitarbeiter.setModel(new DefaultComboBoxModel<>(new String[] { "Freier Zeitraum", "Einzelner Monat", "Von / Bis Monat", "Einzelnes Jahr", "Von / Bis Jahr" }));
		combo_mitarbeiter.addActionListener(new ActionListener()
		{
			public void actionPerformed(ActionEvent evt)
			{
				combo_mitarbeiterActionPerformed(evt);
			}
		});

		GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainpanelLayout);
		mainpanelLayout.setHorizontalGroup(
			mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
			.addComponent(combo_mitarbeiter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		mainpanelLayout.setVerticalGroup(
			mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
				.addContainerGap()
				.addComponent(jLabel6)
				.addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
				.addComponent(combo_mitarbeiter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

    private void combo_mitarbeiterActionPerformed(ActionEvent evt)
    {//GEN-FIRST:event_combo_mitarbeiterActionPerformed
        // Guards against the moment during item removal when no entry is selected, since
        // initPersonenSelectionNachPersArt needs one.
        if (combo_mitarbeiter.getSelectedIndex() < 0)
			return;
		// The person type is fixed to "M" here, whatever list was loaded earlier.
		initPersonenSelectionNachPersArt("M", Salon);
		// Jetzt entsprechend die passenden Mitarbeiter anzeigen, die vorhanden sind.
    }//GEN-LAST:event_combo_mitarbeiterActionPerformed

    /**
     * Reacts only to clicks in column 4. In single-select mode all marks are cleared first, so at
     * most one stays. A click on the "Alle" row copies its new state to every row. Unmarking any
     * other row clears the mark in row 0. Example: with Alle, 12 and 15 marked, clicking 15 leaves
     * only 12 marked, and getSelCount becomes 1.
     */
    private void tabMouseReleased(MouseEvent evt)//GEN-FIRST:event_tabMouseReleased
    {//GEN-HEADEREND:event_tabMouseReleased
		int row = tab.rowAtPoint(evt.getPoint());
		int col = tab.columnAtPoint(evt.getPoint());
		String wert;
		switch (col)
		{
			case 4 ->
			{
				wert = tab.getValueAt(row, 4).toString();
				if (!isMultiSelect)
					selectAll(false);
				if (wert.equals("1"))
					tab.setValueAt("0", row, 4);
				else
					tab.setValueAt("1", row, 4);
				if (tab.getValueAt(row, 0).toString().equals("0"))
					// Zeile "Alle Mitarbeiter": alle Zeilen entsprechend setzen
					setSelectAll(tab.getValueAt(row, 4).toString().equals("1"));
				else
					if (tab.getValueAt(row, 4).toString().equals("0"))
						tab.setValueAt("0", 0, 4); // Alle Mitarbeiter ausschalten, wenn einer ausgeschaltet wurde
			}
		}
    }//GEN-LAST:event_tabMouseReleased

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private JComboBox<String> combo_mitarbeiter;
	private JLabel jLabel6;
	private CSScrollPane jScrollPane1;
	private JPanel mainpanel;
	private JTable tab;
	// End of variables declaration//GEN-END:variables
	private int PersSatzNr = 0;
}
