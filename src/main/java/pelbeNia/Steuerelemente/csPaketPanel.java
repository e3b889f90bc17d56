/*
 * Shows and edits the positions of one package in a table whose model is rebuilt from the database
 * after every change. init loads the rows for a package number, formats them for display, sums the
 * row totals and attaches a listener that saves an edited quantity or unit price. Adding a
 * position and clicking the delete column write directly and then call init again. Hauptleistung
 * carries the package number between these calls, so init must run before anything is added or
 * edited. setSummenLabel must come before init for the total to appear.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.dl_data;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.TableModelEvent;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the positions (dienstleistungen_pakete) of one package service. Every change is written to
 * the database at once: adding a service or article, editing quantity or unit price, and deleting
 * a row through the delete column. The package total is shown in the label set by setSummenLabel.
 */
public class csPaketPanel extends JPanel {

	private int Hauptleistung;
	/**
	 * Sum of pak_gpreis over the loaded rows, passed through FormatUtil.CSDouble after the loop,
	 * and read by callers through getGesamtSumme.
	 */
	private double GesamtSumme;
	private JLabel summenLabel;

	// Spaltenindizes
	private static final int COL_SATZNR = 0, COL_ART = 1, COL_NR = 2, COL_BEZEICHNUNG = 3, COL_ANZAHL = 4, COL_EPREIS = 5, COL_GPREIS = 6, COL_DELETE = 7;

	/**
	 * Creates new form csPaketPanel
	 */
	public csPaketPanel() {
		initComponents();
		// tab.getValueAt and columnAtPoint work with view column indices, so letting the user
		// reorder columns would make the fixed COL_ indices point at the wrong cells.
		tab.getTableHeader().setReorderingAllowed(false);
	}

	public void setSummenLabel(JLabel summenLabel) {
		this.summenLabel = summenLabel;
	}

	public int getHauptleistung() {
		return Hauptleistung;
	}

	public double getGesamtSumme() {
		return GesamtSumme;
	}

	/**
	 * Loads the positions of package SatzNr and recomputes the total.
	 */
	public void init(int SatzNr) {
		Hauptleistung = SatzNr;
		// Reset before the query, so a reload never adds onto the previous package's total.
		GesamtSumme = 0;
		try {
			// The posart test inside each ON clause lets only the service join match a DL row and
			// only the article join match an ART row. COALESCE then takes the number and name from
			// whichever join matched, and a row matching neither yields nulls, which become empty
			// strings below.
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT p.pak_satznr, p.pak_posart, p.pak_anzahl, p.pak_epreis, p.pak_gpreis,"
					+ " COALESCE(d.dl_nr, a.art_nr) AS nr, COALESCE(d.dl_bezeichnung, a.art_bezeichnung) AS bezeichnung"
					+ " FROM dienstleistungen_pakete p"
					+ " LEFT JOIN dienstleistungen d ON d.anwid = p.anwid AND d.gesch = p.gesch AND p.pak_posart = 'DL' AND d.dl_satznr = p.pak_unterleistung"
					+ " LEFT JOIN artikel a ON a.anwid = p.anwid AND a.gesch = p.gesch AND p.pak_posart = 'ART' AND a.art_satznr = p.pak_unterleistung"
					+ " WHERE p.anwid = ? AND p.gesch = ? AND p.pak_hauptleistung = ? ORDER BY p.pak_satznr");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Hauptleistung);
			ResultSet rs = ps.executeQuery();
			Vector<String> header = new Vector<String>();
			header.add("Satznr");
			header.add("Art");
			header.add("Nr");
			header.add("Bezeichnung");
			header.add("Anzahl");
			header.add("Einzelpreis");
			header.add("Gesamtpreis");
			header.add(" ");
			Vector<Vector<Object>> data = new Vector<Vector<Object>>();
			while (rs.next()) {
				Vector<Object> zeile = new Vector<Object>();
				zeile.add(rs.getInt("pak_satznr"));
				zeile.add(rs.getString("pak_posart"));
				zeile.add(rs.getString("nr") != null ? rs.getString("nr") : "");
				zeile.add(rs.getString("bezeichnung") != null ? rs.getString("bezeichnung") : "");
				// Numbers go into the model as formatted strings, and speichern parses them back
				// with CSDouble before writing.
				zeile.add(FormatUtil.CSWaehrung(rs.getDouble("pak_anzahl")));
				zeile.add(FormatUtil.CSWaehrung(rs.getDouble("pak_epreis")));
				zeile.add(FormatUtil.CSWaehrung(rs.getDouble("pak_gpreis")));
				zeile.add("");
				// The total adds the raw database values, not the formatted strings.
				GesamtSumme = GesamtSumme + rs.getDouble("pak_gpreis");
				data.add(zeile);
			}
			MySQLConnection.CloseRecordset(rs);
			GesamtSumme = FormatUtil.CSDouble(GesamtSumme);
			DefaultTableModel model = new DefaultTableModel(data, header) {
				@Override
				public boolean isCellEditable(int row, int column) {
					return column == COL_ANZAHL || column == COL_EPREIS;
				}
			};
			// An edited quantity or unit price is stored at once; the row total follows from both.
			model.addTableModelListener(e -> {
				// No row sorter is set, so the model row from the event is the same index
				// speichern reads through tab.getValueAt.
				if (e.getType() == TableModelEvent.UPDATE && (e.getColumn() == COL_ANZAHL || e.getColumn() == COL_EPREIS)) {
					speichern(e.getFirstRow());
				}
			});
			// The new model brings its own listener and replaces the old model, so after each
			// reload edits reach exactly one listener.
			tab.setModel(model);
			tab.setRowHeight(40);
			tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
			CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_ART, 50, new CSCenterRenderer(), new CSHeaderRenderer(1));
			CBasis.setTableCell(tab, COL_NR, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_BEZEICHNUNG, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab, COL_ANZAHL, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
			CBasis.setTableCell(tab, COL_EPREIS, 120, new CSRightRenderer(), new CSHeaderRenderer(2));
			CBasis.setTableCell(tab, COL_GPREIS, 120, new CSRightRenderer(), new CSHeaderRenderer(2));
			CBasis.setTableCell(tab, COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// This also runs after a failed query and then shows the sum reached before the exception,
		// or 0.
		if (summenLabel != null) {
			summenLabel.setText(FormatUtil.CSWaehrung(GesamtSumme));
		}
	}

	public void neue_dienstleistung(int SatzNr, double Preis) {
		neuePosition(SatzNr, Preis, "DL");
	}

	public void neuer_Artikel(int SatzNr, double Preis) {
		neuePosition(SatzNr, Preis, "ART");
	}

	/**
	 * Adds one unit of a service or article to the package at its current price.
	 */
	private void neuePosition(int SatzNr, double Preis, String PosArt) {
		try {
			// The quantity is the literal 1, so the unit price and the row total are both Preis.
			PreparedStatement ps = MySQLConnection.GetStatement("INSERT INTO dienstleistungen_pakete (anwid, gesch, pak_hauptleistung, pak_unterleistung, pak_anzahl, pak_epreis, pak_gpreis, pak_posart) VALUES (?,?,?,?,1,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Hauptleistung);
			ps.setInt(4, SatzNr);
			ps.setDouble(5, Preis);
			ps.setDouble(6, Preis);
			ps.setString(7, PosArt);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// Reloads whether or not the insert succeeded, so the table again shows what the database
		// holds.
		init(Hauptleistung);
	}

	private void speichern(int row) {
		double anzahl = FormatUtil.CSDouble(tab.getValueAt(row, COL_ANZAHL).toString());
		double epreis = FormatUtil.CSDouble(tab.getValueAt(row, COL_EPREIS).toString());
		try {
			PreparedStatement ps = MySQLConnection.GetStatement("UPDATE dienstleistungen_pakete SET pak_anzahl = ?, pak_epreis = ?, pak_gpreis = ? WHERE anwid = ? AND gesch = ? AND pak_satznr = ?");
			ps.setDouble(1, anzahl);
			ps.setDouble(2, epreis);
			// The row total is recomputed from both parsed cells, for example a quantity of 2 and
			// a unit price of 12.50 give 25.00.
			ps.setDouble(3, FormatUtil.CSDouble(anzahl * epreis));
			ps.setInt(4, CBasis.anwid);
			ps.setInt(5, CBasis.gesch);
			ps.setInt(6, Integer.parseInt(tab.getValueAt(row, COL_SATZNR).toString()));
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// Reloading inside the model event would replace the model that is still firing it.
		javax.swing.SwingUtilities.invokeLater(() -> init(Hauptleistung));
	}

	private void tabMouseClicked(MouseEvent evt) {
		int row = tab.rowAtPoint(evt.getPoint());
		// rowAtPoint returns -1 for a click below the last row, so only real rows reach the
		// delete.
		if (row >= 0 && tab.columnAtPoint(evt.getPoint()) == COL_DELETE) {
			// The table reloads only when the delete reports success; otherwise the row stays as
			// shown.
			if (dl_data.Loesche_Dienstleistungsposition(tab.getValueAt(row, COL_SATZNR).toString())) {
				init(Hauptleistung);
			}
		}
	}

	private void initComponents() {
		jScrollPane1 = new CSScrollPane();
		tab = new JTable();

		setPreferredSize(new Dimension(1010, 300));
		setLayout(new BorderLayout());

		jScrollPane1.setBorder(null);
		tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
		tab.setName("Farbschema"); // NOI18N
		tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
		tab.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent evt) {
				tabMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(tab);
		add(jScrollPane1, BorderLayout.CENTER);
	}

	// Variables declaration - do not modify
	private CSScrollPane jScrollPane1;
	private JTable tab;
}
