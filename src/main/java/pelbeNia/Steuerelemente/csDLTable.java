/*
 * Shows a table of services (dienstleistungen) for the current CBasis.anwid and CBasis.gesch,
 * loaded by init, with a search bar above it. The table's selection keeps SatzNr in step with the
 * selected row. Clicks on the edit, package, delete, confirm and selection columns are turned into
 * results for the host: text written to the Actionsfeld field, a one-shot event string, or
 * reloads. The flags Nur_einzel, Button_Edit, Button_Delete and Button_Confirm are read only when
 * init runs, so they must be set before init. The favourite methods copy favourite state into the
 * selection column and save it back to the database.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSPaketRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Steuerelemente.util.RowFilterUtil;

import java.awt.BorderLayout;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.awt.event.MouseListener;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Panel that owns the table, its search field and the search checkboxes; every getter reads from
 * the currently selected view row of dl_tab.
 */
public class csDLTable extends JPanel {
	/**
	 * Output channel to the host: edit, package and Enter actions write a record number or "paket"
	 * into it; it is null until setActionsfeld is called.
	 */
	private javax.swing.JTextField Actionsfeld;
	private boolean Nur_einzel = false;
	private boolean Button_Edit = true;
	private boolean Button_Delete = true;
	private boolean Button_Confirm = false;
	private boolean ActionIfChange = false;
	/**
	 * Record number (column 0) of the most recently selected row, kept by the selection listener;
	 * it stays 0 until a row has been selected.
	 */
	private int SatzNr;
	/**
	 * One-shot event marker: a confirm click sets it to "button_confirm", other clicks on
	 * unhandled columns clear it, and GetEventString clears it after reading.
	 */
	private String EventString;
	/**
	 * Column indexes into the model built by Tablemodels.CSLKZTableModel; grid_aufbau, the
	 * getters, the click handler and the row filter all rely on this order.
	 */
	public static final int COL_SATZNR = 0;
	public static final int COL_LKZ = 1;
	public static final int COL_BEZ_UG = 2;
	public static final int COL_GRP_KTO = 3;
	public static final int COL_PAKET = 4;
	public static final int COL_FAVORIT = 5;
	public static final int COL_PREIS = 6;
	public static final int COL_MINUTEN = 7;
	public static final int COL_UNTERGRUPPE = 8;
	public static final int COL_GRUPPE = 9;
	public static final int COL_KONTO = 10;
	public static final int COL_ANZAHL = 11;
	public static final int COL_ICON = 12;
	public static final int COL_ART = 13;
	public static final int COL_LEER= 14;
	public static final int COL_EDIT = 15;
	public static final int COL_DELETE = 16;
	public static final int COL_CONFIRM = 17;
	public static final int COL_BEZ = 18;
	public static final int COL_SELECTION = 19;
	
	private JTable dl_tab;
	private javax.swing.JLabel jLabel1;
	private javax.swing.JPanel jPanel2;
	private CSScrollPane scroll;
	private javax.swing.JTextField txt_searchfield;
	private JPanel panel;
	private JCheckBox cb_suche;
	private JCheckBox chckbxNurFavoritenAnzeigen;
	
	public csDLTable() {
		initComponents();
		dl_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent lse) {
				// Reacts only once the selection has settled, so a drag across rows updates SatzNr
				// a single time.
				if (!lse.getValueIsAdjusting()) {
					int row = dl_tab.getSelectedRow();
					if (row >= 0) {
						// Only when ActionIfChange is set does a new selection also notify the
						// host through Actionsfeld; any error there, such as a null Actionsfeld,
						// is logged and ignored.
						if (getActionIfChange() == true) {
							try {
								setSatzNr(Integer.parseInt(dl_tab.getValueAt(dl_tab.getSelectedRow(), 0).toString()));	
								csDLTable.this.Actionsfeld.setText(String.valueOf(getSatzNr()));
							} catch (Exception e) {
								Privalix.LOGGER.log(Level.SEVERE, null, e);
							}
						}
						// SatzNr is refreshed on every selection change whatever ActionIfChange
						// says, so the edit and delete handlers can rely on it.
						String snr = dl_tab.getValueAt(dl_tab.getSelectedRow(), 0).toString();
						setSatzNr(Integer.parseInt(snr));
					}
				}
			}
		});
		// Column order is fixed because dl_tabMouseClicked compares view column indexes from
		// columnAtPoint directly with the COL_ constants; if columns could be moved, those would
		// no longer line up.
		dl_tab.getTableHeader().setReorderingAllowed(false);
	}

	public void setNur_einzel(boolean Nur_einzel) {
		this.Nur_einzel = Nur_einzel;
	}

	public boolean getNur_einzel() {
		return Nur_einzel;
	}
	
	public int getSatzNr() {
		return SatzNr;
	}
	
	public int getSelectedRow() {
		return dl_tab.getSelectedRow();
	}
	
	public int getRowCount() {
		return dl_tab.getRowCount();
}
	
	public void setSelectedRow(int row) {
		// An index past the last row wraps to the first row: with 5 rows, setSelectedRow(7)
		// selects row 0.
		if ((dl_tab.getRowCount()-1) < row)
			row = 0;
    	dl_tab.setRowSelectionInterval(row, row);
    	Rectangle rect = dl_tab.getCellRect(row, 0, true);
    	dl_tab.scrollRectToVisible(rect);
    }
	
	public void move_next(int step) {
        int akt = getSelectedRow();
        int next = akt + step;
        // Moving forward stops at the last row rather than wrapping: with 10 rows, row 8 selected
        // and step 3, next is 11, so row 9 is selected.
        if (next > (getRowCount() - 1)) {
            setSelectedRow(getRowCount() - 1);
        } else {
            setSelectedRow(next);
        }
    }
	
	public void move_Previous(int step) {
        int akt = getSelectedRow();
        int next = akt - step;
        // Moving back is clamped at the first row.
        if (next < 0) {
            setSelectedRow(0);
        } else {
            setSelectedRow(next);
        }
    }
	
	/**
	 * Scans the visible rows in order and selects the first whose column 0 text matches; if none
	 * matches, the selection is left as it is.
	 */
	public void findSatzNr(String SatzNr) {
		for (int i = 0; i < dl_tab.getRowCount(); i++) {
			if (dl_tab.getValueAt(i, 0).toString().equals(SatzNr)) {
				setSelectedRow(i);
				return;
			}
		}
	}
	

	public void findSatzNr(int SatzNr) {
			findSatzNr(String.valueOf(SatzNr));
	}
	
	public void setSatzNr(int SatzNr) {
		this.SatzNr = SatzNr;
	}
	
	public void setActionsfeld(JTextField Actionsfeld) {
		this.Actionsfeld = Actionsfeld;
	}

	public void setActionIfChange(boolean ActionIfChange) {
		this.ActionIfChange = ActionIfChange;
	}

	
	public void setButton_Edit(boolean Button_Edit) {
		this.Button_Edit = Button_Edit;
	}
	
	public boolean getActionIfChange() {
		return ActionIfChange;
	}

	public void setButton_Delete(boolean Button_Delete) {
		this.Button_Delete = Button_Delete;
	}
	
	public void setButton_Confirm(boolean Button_Confirm) {
		this.Button_Confirm = Button_Confirm;
	}

	public void init() {
    	init(false);
	}

	public void init(boolean selection) {
		init(selection, false);
	}
	
	/**
	 * Builds the query, swaps in a new table model, selects the first row, and then reapplies all
	 * column setup through grid_aufbau, because the new model drops the renderers and widths set
	 * earlier.
	 */
	public void init(boolean selection, boolean favoriten) {
		
		String sql = "SELECT\n" +
				"	dienstleistungen.dl_satznr,\n" +
				"	dienstleistungen.dl_nr,\n" +
				"	dienstleistungen.dl_bezeichnung,\n" +
				"	dienstleistungen_untergruppen.dlu_bezeichnung,\n" +
				"	dienstleistungen_gruppen.dlg_bezeichnung,\n" +
				"	konto.kto_bezeichnung,\n" +
				"	dienstleistungen.dl_preis,\n" +
				"	dienstleistungen.dl_minuten,\n" +
				"	dienstleistungen.dl_untergruppe,\n" +
				"	dienstleistungen.dl_gruppe,\n" +
				"	dienstleistungen.dl_konto,\n" +
				"	dienstleistungen.dl_anzahl,\n" +
				"	dienstleistungen.dl_icon,\n" +
				"	dienstleistungen.dl_art,\n" +
				"	dienstleistungen.dl_favorit\n" +
				"FROM\n" +
				"	dienstleistungen_gruppen\n" +
				"	INNER JOIN dienstleistungen\n" +
				"	 ON dienstleistungen_gruppen.anwid = dienstleistungen.anwid\n" +
				"	  AND dienstleistungen_gruppen.gesch = dienstleistungen.gesch\n" +
				"	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen.dl_gruppe\n" +
				"	INNER JOIN dienstleistungen_untergruppen\n" +
				"	 ON dienstleistungen.anwid = dienstleistungen_untergruppen.anwid\n" +
				"	  AND dienstleistungen_untergruppen.gesch = dienstleistungen.gesch\n" +
				"	  AND dienstleistungen_untergruppen.dlu_satznr = dienstleistungen.dl_untergruppe\n" +
				"	LEFT OUTER JOIN konto\n" +
				"	 ON dienstleistungen.anwid = konto.anwid\n" +
				"	  AND konto.gesch = dienstleistungen.gesch\n" +
				"	  AND konto.kto_satznr = dienstleistungen.dl_konto\n" +
				"WHERE\n" +
				"	dienstleistungen.anwid = "+ CBasis.anwid + "\n" +
				"	AND dienstleistungen.gesch = "+ CBasis.gesch + "\n";
				// The single-services filter is read from the Nur_einzel field at this point, so
				// setNur_einzel must be called before init for it to take effect.
				if (getNur_einzel()) {
					sql += " 	AND dienstleistungen.dl_art = 'E'\n";
				}
				if (favoriten) {
					sql += " 	AND dienstleistungen.dl_favorit = true\n";
				}
				// Rows flagged as deleted are always left out, and the result is sorted by dl_nr.
				sql += "	AND dienstleistungen.dl_delete = false order by dl_nr";
		
		ResultSet rs = MySQLConnection.GetRecordset(sql);
		try {
			// If reading the result set fails, the error is logged and the old model stays in
			// place, but grid_aufbau still runs on it.
			dl_tab.setModel(Tablemodels.CSLKZTableModel(rs));
			// Selecting row 0 fires the selection listener, so SatzNr takes the first record's
			// number straight after loading.
			if (dl_tab.getRowCount() > 0) {
				dl_tab.setRowSelectionInterval(0, 0);
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		// selection decides whether the checkbox column is shown; the edit, delete and confirm
		// columns follow the Button_ flags as they stand now.
		grid_aufbau(selection);
	}
	
	public void initDienstleistungen() {
		init(false);
	}

	/**
	 * Sets the filter flag first because init reads it while building the query.
	 */
	public void initDienstleistungen(boolean Nur_Einzel) {
		setNur_einzel(Nur_Einzel);
		init(false);
	}
	
	public void initDienstleistungen(boolean Nur_Einzel, boolean selection) {
		setNur_einzel(Nur_Einzel);
		init(selection);
	}

	public String getBezeichnung() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_BEZ).toString();
	}

	public String getLKZ() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_LKZ).toString();
	}



	public String getDienstleistungsart() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_ART).toString();
	}
	
	public String getPreis() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_PREIS).toString();
	}
	public String getUntergruppe() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_UNTERGRUPPE).toString();
	}

	public String getGruppe() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_GRUPPE).toString();
	}

	public String getMinuten() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_MINUTEN).toString();
	}
	
	public String getIcon() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_ICON).toString();
	}

	/**
	 * Drops the first two characters of the LKZ text and parses the rest: for "AB17" it returns
	 * 17.
	 */
	public int getDLNummer() {
		String LKZ = getLKZ();
		String DLN = LKZ.substring(2);
		return Integer.parseInt(DLN);
	}

	/**
	 * Only the exact text "true" counts as true; any other text, including "1", gives false.
	 */
	public boolean getAnzahl() {
		String str = dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_ANZAHL).toString();
		boolean bol = str.equals("true");
		return bol;
	}

	public String getKonto() {
		return dl_tab.getValueAt(dl_tab.getSelectedRow(), COL_KONTO).toString();
	}
	
	/**
	 * Hides columns by pinning their minimum and maximum width to 0. They stay in the model, so
	 * the getters can still read them.
	 */
	private void grid_aufbau(boolean selection) {
		dl_tab.setRowHeight(40);
		dl_tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
		dl_tab.getColumnModel().getColumn(COL_PAKET).setCellRenderer(new CSPaketRenderer());
		dl_tab.getColumnModel().getColumn(COL_EDIT).setCellRenderer(new CSEditRenderer());
		dl_tab.getColumnModel().getColumn(COL_DELETE).setCellRenderer(new CSDeleteRenderer());
		dl_tab.getColumnModel().getColumn(COL_CONFIRM).setCellRenderer(new CSConfirmRenderer());
		dl_tab.getColumnModel().getColumn(COL_SELECTION).setCellRenderer(new CSCheckRendererNeu());
		// The record number column is hidden but still holds the value read by the listener,
		// findSatzNr, getSelected and updateFavoriten.
		dl_tab.getColumnModel().getColumn(COL_SATZNR).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_SATZNR).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_LKZ).setMinWidth(80);
        dl_tab.getColumnModel().getColumn(COL_LKZ).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(COL_PAKET).setMinWidth(40);
        dl_tab.getColumnModel().getColumn(COL_PAKET).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(COL_GRP_KTO).setMinWidth(270);
        dl_tab.getColumnModel().getColumn(COL_GRP_KTO).setMaxWidth(270);
        dl_tab.getColumnModel().getColumn(COL_FAVORIT).setMinWidth(40);
        dl_tab.getColumnModel().getColumn(COL_FAVORIT).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(COL_PREIS).setMinWidth(80);
        dl_tab.getColumnModel().getColumn(COL_PREIS).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(COL_LEER).setMinWidth(10);
        dl_tab.getColumnModel().getColumn(COL_LEER).setMaxWidth(10);
        // The checkbox column is 40 pixels wide only in selection mode; otherwise it is hidden but
        // still holds "1" or "0" values.
        if (selection == true) {
	        dl_tab.getColumnModel().getColumn(COL_SELECTION).setMinWidth(40);
	        dl_tab.getColumnModel().getColumn(COL_SELECTION).setMaxWidth(40);
        } else {
        	 dl_tab.getColumnModel().getColumn(COL_SELECTION).setMinWidth(0);
 	         dl_tab.getColumnModel().getColumn(COL_SELECTION).setMaxWidth(0);
        }
        dl_tab.getColumnModel().getColumn(COL_MINUTEN).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_MINUTEN).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_UNTERGRUPPE).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_UNTERGRUPPE).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_GRUPPE).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_GRUPPE).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_KONTO).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_KONTO).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_ANZAHL).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_ANZAHL).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_ICON).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_ICON).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(COL_ART).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_ART).setMaxWidth(0);
        // This second pair of calls overrides the 10-pixel width set earlier, so COL_LEER ends up
        // hidden.
        dl_tab.getColumnModel().getColumn(COL_LEER).setMinWidth(0);
        dl_tab.getColumnModel().getColumn(COL_LEER).setMaxWidth(0);
        // The action button columns follow the flags as set when init runs; changing a flag later
        // has no effect until the next init.
        if (Button_Edit == true) {
	        dl_tab.getColumnModel().getColumn(COL_EDIT).setMinWidth(40);
	        dl_tab.getColumnModel().getColumn(COL_EDIT).setMaxWidth(40);
        } else {
        	dl_tab.getColumnModel().getColumn(COL_EDIT).setMinWidth(0);
 	        dl_tab.getColumnModel().getColumn(COL_EDIT).setMaxWidth(0);
        }
        if (Button_Delete == true) {
    	    dl_tab.getColumnModel().getColumn(COL_DELETE).setMinWidth(40);
    	    dl_tab.getColumnModel().getColumn(COL_DELETE).setMaxWidth(40);
        } else {
    	    dl_tab.getColumnModel().getColumn(COL_DELETE).setMinWidth(0);
 	        dl_tab.getColumnModel().getColumn(COL_DELETE).setMaxWidth(0);
        }
        if (Button_Confirm == true) {
    	    dl_tab.getColumnModel().getColumn(COL_CONFIRM).setMinWidth(40);
    	    dl_tab.getColumnModel().getColumn(COL_CONFIRM).setMaxWidth(40);
        } else {
    	    dl_tab.getColumnModel().getColumn(COL_CONFIRM).setMinWidth(0);
 	        dl_tab.getColumnModel().getColumn(COL_CONFIRM).setMaxWidth(0);
        }

    	dl_tab.getColumnModel().getColumn(COL_BEZ).setMinWidth(0);
		dl_tab.getColumnModel().getColumn(COL_BEZ).setMaxWidth(0);
		
		
		dl_tab.getColumnModel().getColumn(COL_LKZ).setCellRenderer(new CSCenterRenderer());
		dl_tab.getColumnModel().getColumn(COL_BEZ_UG).setCellRenderer(new CSLeftRenderer());
		dl_tab.getColumnModel().getColumn(COL_GRP_KTO).setCellRenderer(new CSLeftRenderer());
		dl_tab.getColumnModel().getColumn(COL_FAVORIT).setCellRenderer(new CSImageRenderer());
		dl_tab.getColumnModel().getColumn(COL_PREIS).setCellRenderer(new CSRightRenderer());

		dl_tab.getTableHeader().getColumnModel().getColumn(COL_LKZ).setHeaderRenderer(new CSHeaderRenderer(1));
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_BEZ_UG).setHeaderRenderer(new CSHeaderRenderer(0));
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_GRP_KTO).setHeaderRenderer(new CSHeaderRenderer(0));
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_PAKET).setHeaderRenderer(new CSHeaderBlankRenderer());
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_FAVORIT).setHeaderRenderer(new CSHeaderIconRenderer("ICO_ADR_STANDARD"));
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_PREIS).setHeaderRenderer(new CSHeaderRenderer(2));
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_LEER).setHeaderRenderer(new CSHeaderBlankRenderer());
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_EDIT).setHeaderRenderer(new CSHeaderBlankRenderer());
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_DELETE).setHeaderRenderer(new CSHeaderBlankRenderer());
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_BEZ).setHeaderRenderer(new CSHeaderBlankRenderer());
		dl_tab.getTableHeader().getColumnModel().getColumn(COL_SELECTION).setHeaderRenderer(new CSHeaderBlankRenderer());
    	dl_tab.getTableHeader().getColumnModel().getColumn(COL_CONFIRM).setHeaderRenderer(new CSHeaderBlankRenderer());
		
		 // Clears the default editor registered for each column's class, so that double-clicks do
		 // not open the default editors for those classes. The selection column is still changed
		 // in code through setValueAt.
		 for (int c = 0; c < dl_tab.getColumnCount(); c++) {
			 Class<?> col_class = dl_tab.getColumnClass(c);
			 dl_tab.setDefaultEditor(col_class, null);
		 }
		 
		 // Installs the search filter on columns 1 and 18, which are COL_LKZ and COL_BEZ. The
		 // "^(?i)" prefix makes it a case-insensitive "begins with" search, which matches cb_suche
		 // being checked by default.
		 RowFilterUtil.createRowFilter(dl_tab, txt_searchfield, "^(?i)", 1, 18);
		 
		 dl_tab.revalidate();
		
	}

	/**
	 * Collects the record numbers of visible rows whose selection cell is "1", in table order; it
	 * returns an empty list if none are checked.
	 */
	public ArrayList<String> getSelected() {
        ArrayList<String> selectedList = new ArrayList<>();
        for (int row = 0; row < getRowCount(); row++) {
        	String sel = dl_tab.getValueAt(row, COL_SELECTION).toString();
        	if (sel.equals("1")) {
        		String satznr = dl_tab.getValueAt(row, COL_SATZNR).toString();
        		selectedList.add(satznr);
    		}
        }
        return selectedList;
	}
	
	/**
	 * A row counts as a favourite when the text of its favourite cell is not empty.
	 */
	public int getCountFavoriten() {
		int count = 0;
		for (int i = 0; i < dl_tab.getRowCount(); i++) {
			if (!dl_tab.getValueAt(i, COL_FAVORIT).toString().isEmpty()) {
				count++;
			}
		}
		return count;
	}
	
	/**
	 * Copies the favourite state into the selection column, so the checkboxes start out showing
	 * the current favourites before the user edits them.
	 */
	public void setFavoritenCheckBoxen() {
		for (int i = 0; i < dl_tab.getRowCount(); i++) {
			if (!dl_tab.getValueAt(i, COL_FAVORIT).toString().isEmpty()) {
				dl_tab.setValueAt("1", i, COL_SELECTION);
			} else {
				dl_tab.setValueAt("0", i, COL_SELECTION);
			}
		}
	}
	
	/**
	 * Writes one UPDATE per visible row, setting dl_favorit to true where the selection cell is
	 * "1" and to false otherwise, matched on anwid, gesch and the row's record number.
	 */
	public void updateFavoriten() {
		try {
			for (int i = 0; i < dl_tab.getRowCount(); i++) {
				
				Connection con = MySQLConnection.getInstance();
				PreparedStatement psUpdate = con.prepareStatement("update dienstleistungen set dl_favorit = ? where anwid = ? and gesch = ? and dl_satznr = ?;");
				
				// Any selection text other than "1", such as "0", saves the row as not a
				// favourite.
				if (dl_tab.getValueAt(i, COL_SELECTION).toString().equals("1")) {
					psUpdate.setBoolean(1, true);
				} else {					
					psUpdate.setBoolean(1, false);
				}
				psUpdate.setInt(2, CBasis.anwid);
				psUpdate.setInt(3, CBasis.gesch);
				psUpdate.setInt(4, Integer.parseInt(dl_tab.getValueAt(i, COL_SATZNR).toString()));
				psUpdate.execute();
				psUpdate.close();
			}
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
	}

	public void setFavoritAnzeigenVisible(boolean value) {
		chckbxNurFavoritenAnzeigen.setVisible(value);
	}
	
	/**
	 * Exports only the four visible data columns: code, description, group or account, and price.
	 */
	public void exportDLTab() {
        Util.exportTabToCSV(dl_tab, COL_LKZ, COL_BEZ_UG, COL_GRP_KTO, COL_PREIS);
    }
	

	private void initComponents() {
		
		jPanel2 = new javax.swing.JPanel();
		scroll = new CSScrollPane();
		dl_tab = new javax.swing.JTable();
		setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
		addFocusListener(new java.awt.event.FocusAdapter() {
			@Override
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		scroll.setBorder(null);
		scroll.setVerticalScrollBarPolicy(javax.swing.JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

		dl_tab.setFont(new java.awt.Font("sansserif", 0, 14));
		// Placeholder model that is shown until init replaces it with the real service data.
		dl_tab.setModel(new javax.swing.table.DefaultTableModel(
				new Object[][]{
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String[]{
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));
		dl_tab.setName("Farbschema");
		// 0 is ListSelectionModel.SINGLE_SELECTION, so only one row can be selected, which the
		// single SatzNr value depends on.
		dl_tab.setSelectionMode(0);
		dl_tab.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				dl_tabMouseClicked(evt);
			}
		});
		dl_tab.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				dl_tabKeyPressed(evt);
			}
		});
		scroll.setViewportView(dl_tab);

		setLayout(new java.awt.BorderLayout());

		add(jPanel2);
		jPanel2.setLayout(new java.awt.BorderLayout());

		jPanel2.add(scroll);
		
		panel = new JPanel();
		panel.setPreferredSize(new Dimension(10,35));
		panel.setBorder(new EmptyBorder(5, 5, 5, 5));
		jPanel2.add(panel, BorderLayout.NORTH);
		
		jLabel1 = new javax.swing.JLabel();
		jLabel1.setFont(new java.awt.Font("sansserif", 1, 14));
		jLabel1.setText("Suche:");
		jLabel1.setName("Farbschema");
		txt_searchfield = new javax.swing.JTextField();
		
		cb_suche = new JCheckBox("Dienstleistungssuche beginnt mit <Suchbegriff>");
		cb_suche.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				do_cb_suche_actionPerformed(e);
			}
		});
		// setSelected does not fire the action listener, so the filter is not rebuilt here; the
		// "begins with" filter comes from grid_aufbau.
		cb_suche.setSelected(true);
		
		chckbxNurFavoritenAnzeigen = new JCheckBox("Nur Favoriten anzeigen");
		// Hidden unless the host calls setFavoritAnzeigenVisible(true).
		chckbxNurFavoritenAnzeigen.setVisible(false);
		chckbxNurFavoritenAnzeigen.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				do_chckbxNurFavoritenAnzeigen_actionPerformed(e);
			}
		});
		GroupLayout gl_panel = new GroupLayout(panel);
		gl_panel.setHorizontalGroup(
			gl_panel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addComponent(jLabel1)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(txt_searchfield, GroupLayout.PREFERRED_SIZE, 362, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(cb_suche)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(chckbxNurFavoritenAnzeigen)
					.addGap(613))
		);
		gl_panel.setVerticalGroup(
			gl_panel.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_panel.createSequentialGroup()
					.addGroup(gl_panel.createParallelGroup(GroupLayout.Alignment.BASELINE)
						.addComponent(jLabel1)
						.addComponent(txt_searchfield, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(cb_suche)
						.addComponent(chckbxNurFavoritenAnzeigen))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel.setLayout(gl_panel);
		
		txt_searchfield.addCaretListener(new javax.swing.event.CaretListener() {
			@Override
			public void caretUpdate(javax.swing.event.CaretEvent evt) {
				txt_searchfieldCaretUpdate(evt);
			}
		});
		txt_searchfield.addKeyListener(new java.awt.event.KeyAdapter() {
			@Override
			public void keyPressed(java.awt.event.KeyEvent evt) {
				txt_searchfieldKeyPressed(evt);
			}
		});
	}

	/**
	 * Enter acts only when the table has rows and one is selected.
	 */
	private void dl_tabKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode()==KeyEvent.VK_ENTER && dl_tab.getRowCount() > 0 && dl_tab.getSelectedRow() > -1) {
			// Passes the key event on to this panel's own dispatch, so listeners registered on the
			// panel also see Enter, but only while the panel is enabled.
			if (super.isEnabled()) {
				super.dispatchEvent(evt);
			}
			evt.consume();
			// Writes the selected row's record number into Actionsfeld, which must have been set
			// beforehand.
			Actionsfeld.setText(dl_tab.getValueAt(dl_tab.getSelectedRow(), 0).toString());
			
		}
	}

	public void setEventString(String EventString) {
		this.EventString = EventString;
		
	}
	
	/**
	 * Read-once: it returns the current marker and resets it to "", so a second call straight
	 * after gets "".
	 */
	public String GetEventString() {
		String Merker = EventString;
		setEventString("");
		return Merker;
	}
	
	/**
	 * The selection listener has already updated SatzNr for the clicked row before mouseClicked
	 * fires, so the cases below act on that row through getSatzNr and the selected-row getters.
	 */
	private void dl_tabMouseClicked(java.awt.event.MouseEvent evt) {
		int row = dl_tab.rowAtPoint(evt.getPoint());
        int col = dl_tab.columnAtPoint(evt.getPoint());
     		
		switch (col) {
		// Package services, with art "P", send "paket" instead of their record number, so the host
		// can open a different editor.
		case COL_EDIT:
			if (getSatzNr()>0) {
				if(getDienstleistungsart().equals("P")){
					Actionsfeld.setText("paket");
				} else {
					Actionsfeld.setText(String.valueOf(getSatzNr()));
				}
			}
			break;
		case COL_DELETE:
			if (getSatzNr()>0) {
				int sel = getSelectedRow();
				// Reloads only if the deletion reports success. init() reloads without the
				// selection column and without the favourites filter.
				if (dl_data.Loesche_Dienstleistung(String.valueOf(getSatzNr()))){
					init();
					// Restores the old position: after deleting the last of 5 rows, sel is 4, only
					// 4 rows remain, and setSelectedRow wraps to row 0.
					setSelectedRow(sel);
				} 
			}
			break;
		case COL_PAKET:
			if(getSatzNr()>0 && getDienstleistungsart().equals("P")){
				Actionsfeld.setText("paket");
			}
			break;
		// Marks the event before passing the click to this panel's listeners, which can then read
		// it once through GetEventString.
		case COL_CONFIRM:
			setEventString("button_confirm");
			super.dispatchEvent(evt);
			break;
		// Toggles the clicked row's selection cell between "1" and "0"; any value other than "1"
		// becomes "1".
		case COL_SELECTION:
			String sel = dl_tab.getValueAt(row, COL_SELECTION).toString();
			String newValue;
			if (sel.equals("1")) {
				newValue = "0";
			} else {
				newValue = "1";
			}
			dl_tab.setValueAt(newValue, row, COL_SELECTION);
			break;
		// Clicks on any other column clear a pending event marker.
		default:
				setEventString("");
			break;
		}		
	}

	private void formFocusGained(java.awt.event.FocusEvent evt) {
		dl_tab.requestFocus();
	}

	/**
	 * Every caret move in the search field, typing included, selects the first row of the filtered
	 * view.
	 */
	private void txt_searchfieldCaretUpdate(javax.swing.event.CaretEvent evt) {
		if(getRowCount()>0) {
			TableUtil.setSelectedRow(0, dl_tab);
		}
    }

    /**
     * Up and Down move the table selection by one row while the focus stays in the search field;
     * the key is consumed only if the table has rows.
     */
    private void txt_searchfieldKeyPressed(java.awt.event.KeyEvent evt) {
    	switch (evt.getKeyCode()) {
    	case java.awt.event.KeyEvent.VK_UP:
    		if (dl_tab.getRowCount() > 0) {
    			evt.consume();
    			TableUtil.move_Previous(1, dl_tab);
    		}
    		break;
    	case java.awt.event.KeyEvent.VK_DOWN:
    		if (dl_tab.getRowCount() > 0) {
    			evt.consume();
    			TableUtil.move_next(1, dl_tab);
    		}
    		break;
    	default:
    		break;
    	}
    }
    /**
     * Switches between a "begins with" filter ("^(?i)") and a "contains" filter ("(?i)") on the
     * same two columns, both case-insensitive.
     */
    protected void do_cb_suche_actionPerformed(ActionEvent e) {
    	if (cb_suche.isSelected()) {
    		RowFilterUtil.createRowFilter(dl_tab, txt_searchfield, "^(?i)", 1, 18);
    	} else {
    		RowFilterUtil.createRowFilter(dl_tab, txt_searchfield, "(?i)", 1, 18);
    	}
    	dl_tab.revalidate();
    }
	
	/**
	 * Registers the listener on the panel and on the inner table, so host listeners also get
	 * clicks that land on table cells.
	 */
	@Override
	public synchronized void addMouseListener(MouseListener l) {
		super.addMouseListener(l);
		dl_tab.addMouseListener(l);
	}
	/**
	 * Reloads with the checkbox column shown, limited to favourites while the box is checked.
	 */
	protected void do_chckbxNurFavoritenAnzeigen_actionPerformed(ActionEvent e) {
		if(chckbxNurFavoritenAnzeigen.isSelected()) {
			init(true,true);
		} else {
			init(true);
		}
	}
}
