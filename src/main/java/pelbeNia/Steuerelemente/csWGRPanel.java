/*
 * Lists the goods groups in a six-column read-only table and edits the selected one in four fields
 * below. The selection listener copies the row's record number, three-digit number, name, account
 * and type into SatzNr and the fields. initWarengruppen reloads everything, ends NEU mode, locks
 * the number field and resets the owner's buttons. The NEU insert, an update and a successful
 * delete click all end with that reload. New groups go through artikel_data after a check for
 * duplicate numbers, while edits are written by an update on SatzNr.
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

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that lists the non-deleted artikel_warengruppen of the current CBasis.anwid and
 * CBasis.gesch and edits one of them. Vorgang is "NEU" while a new group is typed and ""
 * otherwise; save() picks insert or update from it. The group number can only be typed for a new
 * group.
 */
public class csWGRPanel extends JPanel {
	/**
	 * Record number of the selected row, written only by the selection listener and used as the
	 * target of the update.
	 */
	private int SatzNr;
	private String Vorgang = "";
	/**
	 * Stays null unless the overload with a parameter was used, and then the button reset is
	 * skipped.
	 */
	private artikelverwaltung dlv;

	// Spaltenindizes
	private static final int COL_SATZNR = 0, COL_NR = 1, COL_BEZEICHNUNG = 2, COL_KONTO = 3, COL_ART = 4, COL_DELETE = 5;

	/**
	 * Creates new form csWGRPanel
	 */
	public csWGRPanel() {
		initComponents();
		// The combo boxes are filled here so they have entries before any selection sets them.
		// initWarengruppen fills them again on every reload.
		konto.initKonten("Umsatz");
		art.initWarengruppenArt();
		// The number is locked outside NEU mode because the update in save never writes wgr_nr.
		nummer.setEnabled(false);
		tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse) {
				if (!lse.getValueIsAdjusting() && tab.getSelectedRow() >= 0) {
					int row = tab.getSelectedRow();
					// toString is used because the cells hold Integer objects, except the number,
					// which holds the padded text shown in nummer.
					SatzNr = Integer.parseInt(tab.getValueAt(row, COL_SATZNR).toString());
					nummer.setText(tab.getValueAt(row, COL_NR).toString());
					bezeichnung.setText(tab.getValueAt(row, COL_BEZEICHNUNG).toString());
					konto.setSelectedId(Integer.parseInt(tab.getValueAt(row, COL_KONTO).toString()));
					art.setSelectedId(Integer.parseInt(tab.getValueAt(row, COL_ART).toString()));
				}
			}
		});
		// The listener and the delete click read fixed view column indexes, which reordering would
		// move.
		tab.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Keeps the artikelverwaltung whose abort and end buttons are reset on every reload.
	 */
	public void initWarengruppen(artikelverwaltung dlv) {
		this.dlv = dlv;
		initWarengruppen();
	}

	public void initWarengruppen() {
		// Every path that ends in this reload leaves NEU mode and unlocks the table.
		Vorgang = "";
		tab.setEnabled(true);
		nummer.setEnabled(false);
		konto.initKonten("Umsatz");
		art.initWarengruppenArt();
		try {
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT wgr_satznr, wgr_nr, wgr_bezeichnung, wgr_konto, wgr_art FROM artikel_warengruppen "
					+ "WHERE anwid = ? AND gesch = ? AND wgr_delete = false ORDER BY wgr_nr");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			Vector<String> header = new Vector<String>();
			header.add("Satznr");
			header.add("Nr");
			header.add("Bezeichnung");
			header.add("Konto");
			header.add("Art");
			header.add(" ");
			Vector<Vector<Object>> data = new Vector<Vector<Object>>();
			// Pads the number to at least three digits: 7 becomes "007", 42 becomes "042", and
			// 1234 stays "1234".
			DecimalFormat df = new DecimalFormat("000");
			while (rs.next()) {
				Vector<Object> zeile = new Vector<Object>();
				zeile.add(rs.getInt("wgr_satznr"));
				zeile.add(df.format(rs.getInt("wgr_nr")));
				zeile.add(rs.getString("wgr_bezeichnung"));
				zeile.add(rs.getInt("wgr_konto"));
				zeile.add(rs.getInt("wgr_art"));
				zeile.add("");
				data.add(zeile);
			}
			MySQLConnection.CloseRecordset(rs);
			// No cell is editable in place; all changes go through the fields below and save.
			tab.setModel(new DefaultTableModel(data, header) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			});
			tab.setRowHeight(40);
			tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
			CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_NR, 60, new CSCenterRenderer(), new CSHeaderRenderer(1));
			CBasis.setTableCell(tab, COL_BEZEICHNUNG, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_KONTO, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
			CBasis.setTableCell(tab, COL_ART, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
			// The last column carries the delete renderer, and tabMouseClicked reacts to clicks in
			// it.
			CBasis.setTableCell(tab, COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
			// Selecting row 0 fires the listener, which fills the fields from the first group.
			if (tab.getRowCount() > 0) {
				tab.setRowSelectionInterval(0, 0);
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// The buttons are reset even when the query failed.
		if (dlv != null) {
			dlv.button_abbruch.setVisible(false);
			dlv.button_ende.setVisible(true);
		}
	}

	public void save() {
		// A name of only spaces is rejected, but a name that passes is stored untrimmed.
		if (bezeichnung.getText().trim().isEmpty()) {
			JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung f\u00fcr diese Warengruppe ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
			bezeichnung.requestFocus();
			return;
		}
		if (Vorgang.equals("NEU")) {
			int wgrnr;
			try {
				// Surrounding spaces are ignored and leading zeros are allowed, so "007" gives 7.
				// Empty or non-numeric text is rejected.
				wgrnr = Integer.parseInt(nummer.getText().trim());
			} catch (NumberFormatException ex) {
				JOptionPane.showMessageDialog(null, "Bitte geben Sie eine g\u00fcltige Warengruppennummer ein!", "Ung\u00fcltige Nummer!", JOptionPane.ERROR_MESSAGE);
				nummer.requestFocus();
				return;
			}
			// Group numbers must be unique among the non-deleted groups.
			if (artikel_data.isWarengruppe_VorhandenFromWarengruppenNr(wgrnr)) {
				JOptionPane.showMessageDialog(null, "ACHTUNG!!!\nDie eingegebene Warengruppennummer ist bereits vergeben!"
						+ "\nBitte geben Sie eine andere Warengruppennummer ein.", "Warengruppe bereits vorhanden!", JOptionPane.ERROR_MESSAGE);
				nummer.requestFocus();
				return;
			}
			// The result of CreateWarengruppe is not checked. The reload afterwards selects row 0,
			// not the new group.
			artikel_data.CreateWarengruppe(wgrnr, bezeichnung.getText(), konto.getSelectedId(), art.getSelectedId());
			initWarengruppen();
		} else {
			try {
				// The row index is taken before the reload replaces the model, so the same
				// position can be selected afterwards.
				int Merker = tab.getSelectedRow();
				Connection con = MySQLConnection.getInstance();
				// wgr_delete = false means a group that was deleted in the meantime is left
				// unchanged, and wgr_nr is not among the columns set.
				PreparedStatement ps = con.prepareStatement("Update artikel_warengruppen set wgr_bezeichnung = ?, wgr_konto = ?, wgr_art = ? where anwid = ? and gesch = ? and wgr_satznr = ? and wgr_delete = false");
				ps.setString(1, bezeichnung.getText());
				ps.setInt(2, konto.getSelectedId());
				ps.setInt(3, art.getSelectedId());
				ps.setInt(4, CBasis.anwid);
				ps.setInt(5, CBasis.gesch);
				ps.setInt(6, SatzNr);
				ps.execute();
				ps.close();
				initWarengruppen();
				TableUtil.setSelectedRow(tab, Merker);
			} catch (SQLException ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Enters NEU mode. The table is disabled so a selection change cannot overwrite the fields
	 * being typed, and the number is editable only in this mode.
	 */
	public void Neue_Warengruppe() {
		Vorgang = "NEU";
		tab.setEnabled(false);
		nummer.setText("");
		nummer.setEnabled(true);
		bezeichnung.setText("");
		// The account selection is cleared with -1, while art keeps the last selected type.
		konto.setSelectedId(-1);
		nummer.requestFocus();
	}

	private void tabMouseClicked(MouseEvent evt) {
		// rowAtPoint gives -1 below the last row. The isEnabled check blocks deletes while NEU
		// mode has the table disabled.
		int row = tab.rowAtPoint(evt.getPoint());
		if (row >= 0 && tab.isEnabled() && tab.columnAtPoint(evt.getPoint()) == COL_DELETE) {
			// The list reloads only when Loesche_Warengruppe returns true; otherwise the table
			// stays as it is.
			if (artikel_data.Loesche_Warengruppe(Integer.parseInt(tab.getValueAt(row, COL_SATZNR).toString()))) {
				initWarengruppen();
			}
		}
	}

	private void initComponents() {
		jScrollPane1 = new CSScrollPane();
		tab = new JTable();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		nummer = new csTextField();
		jLabel2 = new JLabel();
		bezeichnung = new csTextField();
		jLabel3 = new JLabel();
		konto = new csMultiCombobox();
		jLabel4 = new JLabel();
		art = new csMultiCombobox();

		setName("Dunkel"); // NOI18N
		setPreferredSize(new Dimension(400, 515));
		setLayout(new BorderLayout(5, 5));

		jScrollPane1.setBorder(null);
		tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
		tab.setName("Farbschema"); // NOI18N
		tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		// Mouse clicks go to tabMouseClicked, which acts only on the delete column.
		tab.addMouseListener(new MouseAdapter() {
			public void mouseClicked(MouseEvent evt) {
				tabMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(tab);
		add(jScrollPane1, BorderLayout.CENTER);

		// One bold font is shared by all labels and inputs of the bottom row.
		Font font = new Font("sansserif", 1, 12); // NOI18N
		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		jLabel1.setFont(font);
		jLabel1.setText(" Nr.");
		jPanel2.add(jLabel1);
		nummer.setFont(font);
		nummer.setPreferredSize(new Dimension(50, 30));
		jPanel2.add(nummer);
		jLabel2.setFont(font);
		jLabel2.setText(" Bezeichnung");
		jPanel2.add(jLabel2);
		bezeichnung.setFont(font);
		bezeichnung.setPreferredSize(new Dimension(250, 30));
		jPanel2.add(bezeichnung);
		jLabel3.setFont(font);
		jLabel3.setText(" Konto");
		jPanel2.add(jLabel3);
		konto.setFont(font);
		jPanel2.add(konto);
		jLabel4.setFont(font);
		jLabel4.setText(" Art");
		jPanel2.add(jLabel4);
		art.setFont(font);
		jPanel2.add(art);
		add(jPanel2, BorderLayout.SOUTH);
	}

	// Variables declaration - do not modify
	private csMultiCombobox art;
	private csTextField bezeichnung;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JPanel jPanel2;
	private CSScrollPane jScrollPane1;
	private csMultiCombobox konto;
	private csTextField nummer;
	private JTable tab;
}
