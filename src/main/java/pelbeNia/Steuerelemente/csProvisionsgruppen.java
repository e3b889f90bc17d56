/*
 * Keeps a table of provision groups and one name field in step. init loads the groups of the
 * current Art into a fresh read-only table and selects the first row. The selection listener then
 * copies that row's record number into SatzNr and its name into bezeichnung. save writes the name
 * back, inserting when Vorgang is "NEU" and otherwise updating the group SatzNr, and then reloads.
 * Art defaults to "VK" and is set by the init methods, and it scopes the query, the insert and the
 * update alike.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.artikelverwaltung;
import privalix.dienstleistungsverwaltung;

import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel that lists the non-deleted provisionsgruppen of one kind ('VK' for articles, 'DL' for
 * services) and edits the name of one of them. Vorgang is "NEU" while a new group is typed and ""
 * otherwise; save() picks insert or update from it.
 */
public class csProvisionsgruppen extends JPanel {
	/**
	 * Record number of the selected group and the target of the update in save. It keeps its last
	 * value when a reload finds no rows.
	 */
	private int SatzNr;
	private String Vorgang = "";
	/**
	 * Either "VK" or "DL". It is set before every load, filters the list query and goes into the
	 * insert and into the update's WHERE clause.
	 */
	private String Art = "VK";
	// Abort and end buttons of the owning dialog, switched back by zuruecksetzen.
	private JComponent button_abbruch;
	private JComponent button_ende;

	/**
	 * Creates new form csProvisionsgruppen
	 */
	public csProvisionsgruppen() {
		initComponents();
		// Ignores adjusting events and the -1 row reported when the selection is cleared. Column 0
		// holds the Integer satznr and column 1 the name, read back through toString.
		tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			public void valueChanged(ListSelectionEvent lse) {
				if (!lse.getValueIsAdjusting() && tab.getSelectedRow() >= 0) {
					setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
					bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(), 1).toString());
				}
			}
		});
		// The listener reads fixed view columns 0 and 1, so letting the user drag columns would
		// make it read the wrong values.
		tab.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Keeps the owner's two buttons before loading. Without this overload both fields stay null
	 * and zuruecksetzen leaves the buttons alone.
	 */
	public void initVK_ProvisionsGruppen(artikelverwaltung dlv) {
		button_abbruch = dlv.button_abbruch;
		button_ende = dlv.button_ende;
		initVK_ProvisionsGruppen();
	}

	public void initVK_ProvisionsGruppen() {
		Art = "VK";
		init();
	}

	public void initDL_Provisionsgruppen(dienstleistungsverwaltung dlv) {
		button_abbruch = dlv.button_abbruch;
		button_ende = dlv.button_ende;
		initDL_Provisionsgruppen();
	}

	public void initDL_Provisionsgruppen() {
		Art = "DL";
		init();
	}

	/**
	 * Each call replaces the whole model, so the previous selection is lost. The selection of row
	 * 0 at the end fires the listener and refills SatzNr and bezeichnung.
	 */
	private void init() {
		try {
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT provg_satznr, provg_bezeichnung FROM provisionsgruppen "
					+ "WHERE anwid = ? AND gesch = ? AND provg_art = ? AND provg_delete = false AND provg_satznr > 0 ORDER BY provg_bezeichnung");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, Art);
			ResultSet rs = ps.executeQuery();
			Vector<String> header = new Vector<String>();
			header.add("Satznr");
			header.add("Bezeichnung");
			// The third column is a blank spacer: an empty header and an empty string in every
			// row.
			header.add(" ");
			Vector<Vector<Object>> data = new Vector<Vector<Object>>();
			while (rs.next()) {
				Vector<Object> zeile = new Vector<Object>();
				zeile.add(rs.getInt("provg_satznr"));
				zeile.add(rs.getString("provg_bezeichnung"));
				zeile.add("");
				data.add(zeile);
			}
			MySQLConnection.CloseRecordset(rs);
			// No cell can be edited in place; names change only through bezeichnung and save.
			tab.setModel(new DefaultTableModel(data, header) {
				public boolean isCellEditable(int row, int column) {
					return false;
				}
			});
			tab.setRowHeight(40);
			tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
			CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, 2, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
			// Cleared before the first row is selected, so an empty list leaves an empty field,
			// while any row refills it at once.
			bezeichnung.setText("");
			if (tab.getRowCount() > 0) {
				tab.setRowSelectionInterval(0, 0);
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	public void save() {
		// A name of only spaces is rejected, but a name that passes is written untrimmed.
		if (bezeichnung.getText().trim().isEmpty()) {
			JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung f\u00fcr diese Provisionsgruppe ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
			bezeichnung.requestFocus();
			return;
		}
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps;
			// The row index is taken before init replaces the model, so the same position can be
			// selected again after an update.
			int Merker = tab.getSelectedRow();
			if (Vorgang.equals("NEU")) {
				// provg_satznr is not set here. The new group starts not deleted and belongs to
				// the current Art.
				ps = con.prepareStatement("Insert Into provisionsgruppen (anwid, gesch, provg_art, provg_bezeichnung, provg_delete) values (?,?,?,?,false)");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, Art);
				ps.setString(4, bezeichnung.getText());
			} else {
				// The match on Art as well as SatzNr limits the update to a group of the current
				// kind. If no row matches, nothing changes and no message appears.
				ps = con.prepareStatement("Update provisionsgruppen set provg_bezeichnung = ? where anwid = ? and gesch = ? and provg_satznr = ? and provg_art = ?");
				ps.setString(1, bezeichnung.getText());
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, SatzNr);
				ps.setString(5, Art);
			}
			ps.execute();
			ps.close();
			// A new group goes through zuruecksetzen to leave NEU mode and unlock the table. Its
			// reload selects row 0, not the group just added.
			if (Vorgang.equals("NEU")) {
				zuruecksetzen();
			} else {
				init();
				TableUtil.setSelectedRow(tab, Merker);
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Ends NEU mode, reloads the list and gives the owner its end button back.
	 */
	public void zuruecksetzen() {
		Vorgang = "";
		tab.setEnabled(true);
		init();
		// Both fields are set together by the dlv overloads, so checking one is enough.
		if (button_abbruch != null) {
			button_abbruch.setVisible(false);
			button_ende.setVisible(true);
		}
	}

	/**
	 * Enters NEU mode. The table is disabled so a selection change cannot overwrite the name
	 * being typed.
	 */
	public void Neue_Prov_Gruppe() {
		Vorgang = "NEU";
		tab.setEnabled(false);
		// SatzNr keeps the last selected value, which the insert does not use.
		bezeichnung.setText("");
		bezeichnung.requestFocus();
	}

	public void setSatzNr(int SatzNr) {
		this.SatzNr = SatzNr;
	}

	public int getSatzNr() {
		return SatzNr;
	}

	/**
	 * Builds the table inside a scroll pane in the centre and a label with the name field in a
	 * flow row at the bottom.
	 */
	private void initComponents() {
		jScrollPane1 = new CSScrollPane();
		tab = new JTable();
		jPanel2 = new JPanel();
		jLabel1 = new JLabel();
		bezeichnung = new csTextField();

		setName("Dunkel"); // NOI18N
		setPreferredSize(new Dimension(400, 515));
		setLayout(new BorderLayout(5, 5));

		jScrollPane1.setBorder(null);
		tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
		tab.setName("Farbschema"); // NOI18N
		tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		jScrollPane1.setViewportView(tab);
		add(jScrollPane1, BorderLayout.CENTER);

		jPanel2.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		jLabel1.setFont(new Font("sansserif", 1, 12)); // NOI18N
		jLabel1.setText(" Bezeichnung");
		jPanel2.add(jLabel1);
		bezeichnung.setFont(new Font("sansserif", 1, 12)); // NOI18N
		bezeichnung.setPreferredSize(new Dimension(300, 30));
		jPanel2.add(bezeichnung);
		add(jPanel2, BorderLayout.SOUTH);
	}

	// Variables declaration - do not modify
	private csTextField bezeichnung;
	private JLabel jLabel1;
	private JPanel jPanel2;
	private CSScrollPane jScrollPane1;
	private JTable tab;
}
