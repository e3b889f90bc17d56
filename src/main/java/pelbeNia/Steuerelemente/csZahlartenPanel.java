/*
 * Manages payment types in a read-only table with an edit row below it. initZahlarten fills the
 * three combos and the table, then selects row 0; the selection listener copies the selected row
 * into the fields, taking the ids from the hidden columns 6 to 8. Neue_Zahlart clears the fields
 * for a new entry, and save writes them back as an INSERT or UPDATE. Both save and Delete end by
 * calling initZahlarten, which resets Vorgang and enables the table again. Delete only sets
 * za_delete, and the query's za_delete = false filter then hides the row.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that lists the non-deleted payment types (zahlarten) of the current CBasis.anwid and
 * CBasis.gesch and edits one of them. Vorgang is "NEU" while a new payment type is typed and ""
 * otherwise; save() picks insert or update from it.
 */
public class csZahlartenPanel extends JPanel {
	/**
	 * Number of the row last shown in the fields; the UPDATE in save targets it. In NEU mode it
	 * keeps the previous row's number, which the INSERT ignores. It is 0 until a row has been
	 * selected.
	 */
	private int SatzNr;
	private String Vorgang = "";

	// Spaltenindizes
	private static final int COL_SATZNR = 0, COL_BEZEICHNUNG = 1, COL_ART = 2, COL_KONTO = 3, COL_AKTIV = 4, COL_ECCASH = 5, COL_ARTNR = 6, COL_KTOSATZNR = 7, COL_ICON = 8;

	/**
	 * Creates new form csZahlartenPanel
	 */
	public csZahlartenPanel() {
		// The listener below uses tab, so initComponents must run first to create it.
		initComponents();
		// Skips the intermediate events while a selection is being dragged. It also skips the
		// moment after setModel, when getSelectedRow is -1.
		tab.getSelectionModel().addListSelectionListener(lse -> {
			if (!lse.getValueIsAdjusting() && tab.getSelectedRow() >= 0) {
				int row = tab.getSelectedRow();
				// The model holds Integer objects, so the values go through toString before
				// parseInt. Art and Konto are filled from the raw ids in columns 6 and 7, not from
				// the label columns 2 and 3.
				SatzNr = Integer.parseInt(tab.getValueAt(row, COL_SATZNR).toString());
				bezeichnung.setText(tab.getValueAt(row, COL_BEZEICHNUNG).toString());
				art.setSelectedId(Integer.parseInt(tab.getValueAt(row, COL_ARTNR).toString()));
				konto.setSelectedId(Integer.parseInt(tab.getValueAt(row, COL_KTOSATZNR).toString()));
				icon.setSelectedPictureId(Integer.parseInt(tab.getValueAt(row, COL_ICON).toString()));
				// The cast works because the rows store the Boolean values from rs.getBoolean.
				aktiv.setSelected((Boolean) tab.getValueAt(row, COL_AKTIV));
				eccash.setSelected((Boolean) tab.getValueAt(row, COL_ECCASH));
			}
		});
		// JTable.getValueAt takes view column indices, so if the user moved columns the COL_
		// constants would point at the wrong data.
		tab.getTableHeader().setReorderingAllowed(false);
	}

	public int getSatzNr() {
		return SatzNr;
	}

	public void initZahlarten() {
		// Reloading always ends NEU mode and unlocks the table, so after a save or Delete the
		// panel is back in edit mode.
		Vorgang = "";
		tab.setEnabled(true);
		// The combos are filled before the table, so the row 0 selection at the end finds the ids
		// it passes to setSelectedId.
		art.initZahlartArten();
		konto.initKonten("");
		icon.initZahlartIcons();
		try {
			// The LEFT JOINs keep payment types whose kind or account row is missing; their names
			// then come back as SQL NULL and are replaced by "" below.
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT z.za_satznr, z.za_bezeichnung, z.za_art, z.za_konto, z.za_icon, z.za_aktiv, z.za_eccash, za.zaa_bezeichnung, k.kto_nr"
					+ " FROM zahlarten z"
					+ " LEFT JOIN zahlarten_art za ON za.anwid = z.anwid AND za.gesch = z.gesch AND za.zaa_satznr = z.za_art"
					+ " LEFT JOIN konto k ON k.anwid = z.anwid AND k.gesch = z.gesch AND k.kto_satznr = z.za_konto"
					+ " WHERE z.anwid = ? AND z.gesch = ? AND z.za_delete = false ORDER BY z.za_satznr");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			// Nine headers, one per COL_ constant; the last three are blank because those columns
			// only carry ids.
			Vector<String> header = new Vector<String>();
			header.add("Satznr");
			header.add("Bezeichnung");
			header.add("Art");
			header.add("Konto");
			header.add("Aktiv");
			header.add("EC-Cash");
			header.add(" ");
			header.add(" ");
			header.add(" ");
			Vector<Vector<Object>> data = new Vector<Vector<Object>>();
			while (rs.next()) {
				// Each value is added in COL_ order, so a new column needs a new constant, a new
				// header and a new add at the same position.
				Vector<Object> zeile = new Vector<Object>();
				zeile.add(rs.getInt("za_satznr"));
				zeile.add(rs.getString("za_bezeichnung"));
				zeile.add(rs.getString("zaa_bezeichnung") != null ? rs.getString("zaa_bezeichnung") : "");
				zeile.add(rs.getString("kto_nr") != null ? rs.getString("kto_nr") : "");
				zeile.add(rs.getBoolean("za_aktiv"));
				zeile.add(rs.getBoolean("za_eccash"));
				// getInt returns 0 for SQL NULL, so an empty za_art, za_konto or za_icon reaches
				// setSelectedId as 0.
				zeile.add(rs.getInt("za_art"));
				zeile.add(rs.getInt("za_konto"));
				zeile.add(rs.getInt("za_icon"));
				data.add(zeile);
			}
			MySQLConnection.CloseRecordset(rs);
			// No cell can be edited in the table; changes go only through the fields and save.
			tab.setModel(new DefaultTableModel(data, header) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			});
			tab.setRowHeight(40);
			tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
			// The id columns get width 0 and the blank header renderer, and Bezeichnung gets -1.
			// All of them stay in the model, which is what the listener reads.
			CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_BEZEICHNUNG, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_ART, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_KONTO, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_AKTIV, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
			CBasis.setTableCell(tab, COL_ECCASH, 80, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
			CBasis.setTableCell(tab, COL_ARTNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
			CBasis.setTableCell(tab, COL_KTOSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
			CBasis.setTableCell(tab, COL_ICON, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
			// Selecting row 0 fires the listener and fills the fields. With no rows, the fields
			// keep whatever they showed before.
			if (tab.getRowCount() > 0) {
				tab.setRowSelectionInterval(0, 0);
			}
		} catch (SQLException ex) {
			// A failed query is only logged; the table keeps its previous model.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Enters NEU mode. The table is disabled so a selection change cannot overwrite the fields
	 * being typed.
	 */
	public void Neue_Zahlart() {
		Vorgang = "NEU";
		tab.setEnabled(false);
		bezeichnung.setText("");
		// -1 means no account is chosen, and save rejects any id of 0 or less, so the user has to
		// pick one. Art and icon are not reset and keep the previous row's values.
		konto.setSelectedId(-1);
		aktiv.setSelected(true);
		eccash.setSelected(false);
		bezeichnung.requestFocus();
	}

	public void save() {
		if (bezeichnung.getText().trim().isEmpty() || konto.getSelectedId() <= 0) {
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte geben Sie eine Bezeichnung ein und w\u00e4hlen Sie ein Sachkonto f\u00fcr diese Zahlart aus!", "Speichern nicht m\u00f6glich!", JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			PreparedStatement ps;
			// The view row is remembered before the reload, which first selects row 0. In NEU mode
			// the disabled table still holds the old selection, so that old row is the one passed
			// back.
			int Merker = tab.getSelectedRow();
			if (Vorgang.equals("NEU")) {
				// za_satznr is not in the column list, so the database supplies it; za_delete is
				// fixed to false.
				ps = MySQLConnection.GetStatement("INSERT INTO zahlarten (za_bezeichnung, za_art, za_konto, za_icon, za_aktiv, za_eccash, anwid, gesch, za_delete) VALUES (?,?,?,?,?,?,?,?,false)");
			} else {
				ps = MySQLConnection.GetStatement("UPDATE zahlarten SET za_bezeichnung = ?, za_art = ?, za_konto = ?, za_icon = ?, za_aktiv = ?, za_eccash = ? WHERE anwid = ? AND gesch = ? AND za_satznr = ?");
				// Parameter 9 exists only in the UPDATE. Parameters 1 to 8 sit at the same
				// positions in both statements, so they are set once below: 7 and 8 are columns in
				// the INSERT and WHERE conditions in the UPDATE.
				ps.setInt(9, SatzNr);
			}
			ps.setString(1, bezeichnung.getText());
			ps.setInt(2, art.getSelectedId());
			ps.setInt(3, konto.getSelectedId());
			ps.setInt(4, icon.getSelectedPictureId());
			ps.setBoolean(5, aktiv.isSelected());
			ps.setBoolean(6, eccash.isSelected());
			ps.setInt(7, CBasis.anwid);
			ps.setInt(8, CBasis.gesch);
			ps.execute();
			ps.close();
			// This also sets Vorgang back to "", so a second save after an insert runs an UPDATE
			// on the selected row.
			initZahlarten();
			TableUtil.setSelectedRow(tab, Merker);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Marks payment type SatzNr deleted after confirmation and reloads the list.
	 */
	public void Delete(int SatzNr) {
		// 0 is SatzNr's value before any row has been selected, so nothing is deleted then.
		if (SatzNr <= 0) {
			return;
		}
		int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "M\u00f6chten Sie diese Zahlart wirklich l\u00f6schen?", "Zahlart l\u00f6schen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		// Closing the dialog counts as a no, so only an explicit Yes goes on.
		if (Antwort != JOptionPane.YES_OPTION) {
			return;
		}
		try {
			// A soft delete: the row stays in the table and only drops out of the list.
			PreparedStatement ps = MySQLConnection.GetStatement("UPDATE zahlarten SET za_delete = true WHERE anwid = ? AND gesch = ? AND za_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// Outside the try, so the list is also reloaded when the UPDATE failed.
		initZahlarten();
	}

	/**
	 * The table sits in CENTER and the edit row in SOUTH; the FlowLayout wraps the fields when the
	 * panel is narrow.
	 */
	private void initComponents() {
		jScrollPane1 = new CSScrollPane();
		tab = new JTable();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		bezeichnung = new csTextField();
		jLabel2 = new JLabel();
		art = new csMultiCombobox();
		jLabel3 = new JLabel();
		konto = new csMultiCombobox();
		icon = new csMultiCombobox();
		aktiv = new JCheckBox();
		eccash = new JCheckBox();

		setName("Dunkel"); // NOI18N
		setLayout(new BorderLayout(5, 5));

		jScrollPane1.setBorder(null);
		tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
		tab.setName("Farbschema"); // NOI18N
		// Single selection guarantees the listener and save deal with exactly one row.
		tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(tab);
		add(jScrollPane1, BorderLayout.CENTER);

		Font font = new Font("sansserif", 1, 12); // NOI18N
		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		jLabel1.setFont(font);
		jLabel1.setText(" Bezeichnung");
		jPanel2.add(jLabel1);
		bezeichnung.setFont(font);
		bezeichnung.setPreferredSize(new Dimension(220, 30));
		jPanel2.add(bezeichnung);
		jLabel2.setFont(font);
		jLabel2.setText(" Art");
		jPanel2.add(jLabel2);
		art.setFont(font);
		jPanel2.add(art);
		jLabel3.setFont(font);
		jLabel3.setText(" Konto");
		jPanel2.add(jLabel3);
		konto.setFont(font);
		jPanel2.add(konto);
		// The icon combo has no label in front of it, unlike art and konto.
		jPanel2.add(icon);
		aktiv.setFont(font);
		aktiv.setText("Aktiv");
		jPanel2.add(aktiv);
		eccash.setFont(font);
		eccash.setText("EC-Cash");
		jPanel2.add(eccash);
		add(jPanel2, BorderLayout.SOUTH);
	}

	// Variables declaration - do not modify
	private JCheckBox aktiv;
	private csMultiCombobox art;
	private csTextField bezeichnung;
	private JCheckBox eccash;
	private csMultiCombobox icon;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JPanel jPanel2;
	private CSScrollPane jScrollPane1;
	private csMultiCombobox konto;
	private JTable tab;
}
