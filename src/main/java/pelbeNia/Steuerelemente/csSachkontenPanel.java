/*
 * Ties the account list kontotab to the edit form daten through the hidden field satznr, whose
 * caret listener loads each record number into the form unless the form is in new mode. save
 * inserts or updates depending on daten's new mode. It checks the name first and, for a new
 * account, also the number and that the number is not already taken. It then rebuilds the list
 * through zuruecksetzen and selects the previous row index again. initKonten must run before the
 * list has any content.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Dialoge.csStammdatenDialog;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.BorderLayout;
import java.awt.print.PrinterException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.MessageFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.DefaultTableModel;

/**
 * Sachkonten page of the master data dialog: the account list (csSachKoTable) above the form of
 * the selected account (csSachkontendaten). The list writes the selected record number into the
 * hidden field satznr, which loads that account into the form.
 */
public class csSachkontenPanel extends JPanel {

	/**
	 * Stays null unless the dialog overload of initKonten was used, and then the button switching
	 * is skipped.
	 */
	private csStammdatenDialog dialog;

	/**
	 * Creates new form csSachkontenPanel
	 */
	public csSachkontenPanel() {
		initComponents();
		// Must follow initComponents, which creates both kontotab and satznr.
		kontotab.setActionsfeld(satznr);
		kontotab.setActionIfChange(true);
	}

	/**
	 * Keeps the dialog whose abort and end buttons Neues_Konto and zuruecksetzen switch.
	 */
	public void initKonten(csStammdatenDialog dialog) {
		this.dialog = dialog;
		initKonten();
	}

	public void initKonten() {
		// New mode is turned off before the list reloads, so any record number the list writes
		// into satznr reaches lade. The explicit lade then loads the list's current record.
		kontotab.setEnabled(true);
		daten.setModus_Neu(false);
		kontotab.init();
		lade(kontotab.getSatzNr());
	}

	public int getSatzNr() {
		return kontotab.getSatzNr();
	}

	/**
	 * Loads one account into the form.
	 */
	private void lade(int SatzNr) {
		// If no row matches, for example record number 0 with an empty list, the form keeps its
		// previous contents.
		try {
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT kto_nr, kto_bezeichnung, kto_art, kto_aktiv FROM konto WHERE anwid = ? AND gesch = ? AND kto_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				daten.setSatzNr(SatzNr);
				daten.setKtoNr(rs.getInt("kto_nr"));
				daten.setBezeichnung(rs.getString("kto_bezeichnung"));
				daten.setKontoart(rs.getInt("kto_art"));
				daten.setAktiv(rs.getBoolean("kto_aktiv"));
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Clears the form for a new account. The list is locked until it is saved or reset.
	 */
	public void Neues_Konto() {
		// Besides the disabled list, the satznr listener ignores record numbers while new mode is
		// on, so the typed data stays in place.
		kontotab.setEnabled(false);
		daten.setModus_Neu(true);
		if (dialog != null) {
			dialog.button_abbruch.setVisible(true);
			dialog.button_ende.setVisible(false);
		}
	}

	public void zuruecksetzen() {
		initKonten();
		if (dialog != null) {
			dialog.button_abbruch.setVisible(false);
			dialog.button_ende.setVisible(true);
		}
	}

	public void save() {
		// A name made only of spaces counts as empty.
		if (daten.getBezeichnung().trim().isEmpty()) {
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte geben Sie eine Bezeichnung f\u00fcr das Sachkonto ein!", "Speichern nicht m\u00f6glich!", JOptionPane.ERROR_MESSAGE);
			return;
		}
		try {
			PreparedStatement ps;
			if (daten.getModus_Neu()) {
				int ktonr;
				// getKtoNr can throw NumberFormatException for text that is not a whole number;
				// save then stops without writing.
				try {
					ktonr = daten.getKtoNr();
				} catch (NumberFormatException ex) {
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte geben Sie eine g\u00fcltige Kontonummer ein!", "Speichern nicht m\u00f6glich!", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// Only non-deleted accounts of the current anwid and gesch count, so the number of
				// a deleted account can be used again.
				if (isKontoVorhanden(ktonr)) {
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Kontonummer " + ktonr + " ist bereits vergeben!", "Speichern nicht m\u00f6glich!", JOptionPane.ERROR_MESSAGE);
					return;
				}
				// kto_satznr is not set here, and the new account starts not deleted.
				ps = MySQLConnection.GetStatement("INSERT INTO konto (anwid, gesch, kto_nr, kto_bezeichnung, kto_art, kto_aktiv, kto_delete) VALUES (?,?,?,?,?,?,false)");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, ktonr);
				ps.setString(4, daten.getBezeichnung());
				ps.setInt(5, daten.getKontoart());
				ps.setBoolean(6, daten.getAktiv());
			} else {
				// Number and account type stay fixed; csSachkontendaten locks both outside new mode.
				ps = MySQLConnection.GetStatement("UPDATE konto SET kto_bezeichnung = ?, kto_aktiv = ? WHERE anwid = ? AND gesch = ? AND kto_satznr = ?");
				ps.setString(1, daten.getBezeichnung());
				ps.setBoolean(2, daten.getAktiv());
				ps.setInt(3, CBasis.anwid);
				ps.setInt(4, CBasis.gesch);
				// The record number was set by lade when the account was loaded into the form.
				ps.setInt(5, daten.getSatzNr());
			}
			ps.execute();
			ps.close();
			// The index is taken before zuruecksetzen rebuilds the list. Math.max turns -1,
			// meaning no selection, into the first row.
			int sel = kontotab.getSelectedRow();
			zuruecksetzen();
			kontotab.setSelectedRow(Math.max(sel, 0));
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * True when at least one non-deleted account with this number exists for the current anwid and
	 * gesch.
	 */
	private boolean isKontoVorhanden(int ktonr) throws SQLException {
		PreparedStatement ps = MySQLConnection.GetStatement("SELECT kto_satznr FROM konto WHERE anwid = ? AND gesch = ? AND kto_nr = ? AND kto_delete = false");
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, ktonr);
		ResultSet rs = ps.executeQuery();
		boolean vorhanden = rs.next();
		MySQLConnection.CloseRecordset(rs);
		return vorhanden;
	}

	/**
	 * Prints the list of accounts with number, name and type.
	 */
	public void drucken() {
		try {
			// The inner join leaves out accounts whose kto_art has no matching konto_art row.
			// Inactive accounts are printed too, because only kto_delete is filtered.
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT konto.kto_nr, konto.kto_bezeichnung, konto_art.Steuerung FROM konto "
					+ "INNER JOIN konto_art ON konto_art.anwid = konto.anwid AND konto_art.gesch = konto.gesch AND konto_art.satz_nr = konto.kto_art "
					+ "WHERE konto.anwid = ? AND konto.gesch = ? AND konto.kto_delete = false ORDER BY konto.kto_nr");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			Vector<String> header = new Vector<String>();
			header.add("Kontonummer");
			header.add("Bezeichnung");
			header.add("Art");
			Vector<Vector<Object>> data = new Vector<Vector<Object>>();
			while (rs.next()) {
				Vector<Object> zeile = new Vector<Object>();
				zeile.add(rs.getInt("kto_nr"));
				zeile.add(rs.getString("kto_bezeichnung"));
				zeile.add(rs.getString("Steuerung"));
				data.add(zeile);
			}
			MySQLConnection.CloseRecordset(rs);
			// The table is never shown, so it is given its preferred size by hand to have a layout
			// to print. JTable.print fills {0} with the page number.
			JTable liste = new JTable(new DefaultTableModel(data, header));
			liste.setSize(liste.getPreferredSize());
			liste.getTableHeader().setSize(liste.getTableHeader().getPreferredSize());
			liste.print(JTable.PrintMode.FIT_WIDTH, new MessageFormat("Sachkonten"), new MessageFormat("Seite {0}"));
		} catch (SQLException | PrinterException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	private void initComponents() {
		kontotab = new csSachKoTable();
		daten = new csSachkontendaten();
		satznr = new JTextField();

		setName("Dunkel"); // NOI18N
		setLayout(new BorderLayout(5, 5));
		add(kontotab, BorderLayout.CENTER);
		add(daten, BorderLayout.SOUTH);

		// satznr is never shown; every record number the list writes into it loads that account.
		satznr.setVisible(false);
		// A caret listener also fires when the text is set by code, not only on typing, which is
		// how record numbers written by the list reach lade.
		satznr.addCaretListener(evt -> {
			if (!satznr.getText().isEmpty() && !daten.getModus_Neu()) {
				lade(Integer.parseInt(satznr.getText()));
			}
		});
		add(satznr, BorderLayout.NORTH);
	}

	private csSachkontendaten daten;
	private csSachKoTable kontotab;
	private JTextField satznr;
}
