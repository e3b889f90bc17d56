package pelbeNia.Standardroutinen.data;

import static privalix.Privalix.LOGGER;

import privalix.CBasis;
import com.cs.shared.FormatUtil;

import pelbeNia.Datenelemente.Anwesenheitssatz;
import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Manages employee data and their related records, such as commission tables,
 * presence times and absences.
 */
public class mitarbeiter_data {

	/**
	 * Every query in this class is scoped by CBasis.anwid and CBasis.gesch, so results always
	 * refer to the current branch.
	 */
	public static boolean Loesche_Mitarbeiter(String satzNr) {
		Object[] options = {"Ja", "Nein"};
		int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
				"Möchten Sie diesen Mitarbeiter wirklich löschen?",
				"Mitarbeiter löschen?",
				JOptionPane.DEFAULT_OPTION,
				JOptionPane.QUESTION_MESSAGE,
				null,
				options,
				options[1]);
		// The dialog returns the index of the chosen option. "Ja" is index 0, which equals
		// OK_OPTION. "Nein" and closing the window (CLOSED_OPTION, -1) both return false. Deletion
		// is soft: the row stays and only pers_delete and pers_deletedate are set.
		if (Antwort == JOptionPane.OK_OPTION) {
			try {
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("Update personen set pers_delete = true where anwid = ? and gesch = ? and pers_satznr = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				// satzNr must parse as an int. Otherwise NumberFormatException propagates to the
				// caller, because only SQLException is caught.
				ps.setInt(3, Integer.parseInt(satzNr));
				ps.execute();
				ps.close();

				ps = con.prepareStatement("Update personen set pers_deletedate = now() where anwid = ? and gesch = ? and pers_satznr = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, Integer.parseInt(satzNr));
				ps.execute();
				ps.close();

				// A TerminGo failure is logged and shown but does not undo the local soft delete,
				// so the method still returns true.
				if(TerminGoUtil.terminGoActive()) {
					try{
						TerminGoEmployeeUtil.deleteEmployee(Integer.parseInt(satzNr));
					}
					catch(Exception ex)
					{
						LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Delete von Mitarbeiter!", ex);
						TerminGoUtil.showErrorMessage(ex);
					}
				}

				return true;
			} catch (SQLException ex) {
				LOGGER.log(Level.SEVERE, null, ex);
				return false;
			}
		} else {
			return false;
		}
	}

	public static boolean checkMAAnlageBerechtigung() {
		int anz = mitarbeiter_data.getAnzahlVorhandeneMitarbeiter();
		int anzMax = LicensePermissions.getPermissionNum("ber_max_mitarbeiter");
		// A licence value of 0 is treated as a limit of 99 employees.
		if (anzMax == 0) {
			anzMax = 99;
		}
		if (anz >= anzMax) {
			return false;
		} else {
			return true;
		}
	}

	public static boolean isMitarbeiterVorhanden() {
		return (getAnzahlVorhandeneMitarbeiter() > 0);
	}

	public static int getAnzahlVorhandeneMitarbeiter() {
		int Wert = 0;
		try {
			// Only active employees count: not deleted, pers_nr above 0, and a status not
			// containing "inaktiv". coalesce makes a NULL status count as active. On SQL error
			// this returns 0, so isMitarbeiterVorhanden gives false and checkMAAnlageBerechtigung
			// gives true.
			String sql = "SELECT\n"
					+ "	count(personen.pers_satznr) AS anzahl\n"
					+ "FROM\n"
					+ "	personen\n"
					+ "WHERE\n"
					+ "	personen.anwid = ?\n"
					+ "	AND personen.gesch = ?\n"
					+ "	AND personen.pers_art = 'm'\n"
					+ "	AND personen.pers_delete = false AND personen.pers_nr > 0 AND coalesce(personen.pers_status, '') not like '%inaktiv%';";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}

		return Wert;
	}

	public static HashMap<Integer, ArrayList<Anwesenheitssatz>> MA_PLANZEITEN = new HashMap<Integer, ArrayList<Anwesenheitssatz>>();
	public static HashMap<Integer, ArrayList<Anwesenheitssatz>> MA_ANWESENHEITSZEITEN = new HashMap<Integer, ArrayList<Anwesenheitssatz>>();

	public static void Speicher_ProvisionstabellenZuordnung(int PersSatzNr, int ProvtabSatzNr) {
		try {
			Connection con = MySQLConnection.getInstance();
			// Delete-then-insert keeps at most one commission table per employee. If the insert
			// fails after the delete, the employee has none, and
			// getProvisionstabelleFromMitarbeiterSatzNr returns -1.
			PreparedStatement ps = con.prepareStatement("Delete from personen_provzuordnung where anwid = ? and gesch = ? and pprov_perssatznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ps.execute();

			ps = con.prepareStatement("Insert into personen_provzuordnung (anwid, gesch, pprov_perssatznr, pprov_provsatznr) Values (?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ps.setInt(4, ProvtabSatzNr);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Any matching row for the employee, month and year is enough to return true.
	 */
	public static boolean isProvisionsAbrechnungVorhanden(int PersSatzNr, int Monat, int Jahr) {
		boolean Wert = false;
		try {
			String sql = "SELECT\n"
					+ "	provisionsabrechnung.prov_perssatznr,\n"
					+ "	provisionsabrechnung.prov_provtsatznr\n"
					+ "FROM\n"
					+ "	provisionsabrechnung\n"
					+ "WHERE\n"
					+ "	provisionsabrechnung.anwid = ?\n"
					+ "	AND provisionsabrechnung.gesch = ?\n"
					+ "	AND provisionsabrechnung.prov_jahr = ?\n"
					+ "	AND provisionsabrechnung.prov_monat = ?\n"
					+ "	AND provisionsabrechnung.prov_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Jahr);
			ps.setInt(4, Monat);
			ps.setInt(5, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Wert = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}

	public static int getProvisionstabelleFromMitarbeiterSatzNr(int PersSatzNr) {
		// Returns -1 when no assignment exists. If there are several rows, the last one read wins.
		int Wert = -1;
		try {
			String sql = "SELECT\n"
					+ "	personen_provzuordnung.pprov_provsatznr AS satznr\n"
					+ "FROM\n"
					+ "	personen_provzuordnung\n"
					+ "WHERE\n"
					+ "	personen_provzuordnung.anwid = ?\n"
					+ "	AND personen_provzuordnung.gesch = ?\n"
					+ "	AND personen_provzuordnung.pprov_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Wert = rs.getInt("satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}

	public static void Speicher_Bruttolohn(int PersSatzNr, double Bruttolohn) {
		Speicher_Personen_Zusatzinfo(PersSatzNr, "persinfo_bruttolohn", Bruttolohn);
	}

	public static double getMitarbeiterBruttolohnFromSatzNr(int PersSatzNr) {
		return FormatUtil.CSDouble(getPersonen_Zusatzinfo(PersSatzNr, "persinfo_bruttolohn"));
	}

	public static String getPersonen_Zusatzinfo(int PersSatzNr, String Feldname) {
		String Temp = "";
		try {
			// Feldname is inserted into the SQL text and also used as the column label. It must be
			// an existing column of personen_zusatzinformationen. Returns "" when no row exists,
			// and null when the column is SQL NULL.
			String sql = "SELECT\n"
					+ "	personen_zusatzinformationen." + Feldname + "\n"
					+ "FROM\n"
					+ "	personen_zusatzinformationen\n"
					+ "WHERE\n"
					+ "	personen_zusatzinformationen.anwid = ?\n"
					+ "	AND personen_zusatzinformationen.gesch = ?\n"
					+ "	AND personen_zusatzinformationen.persinfo_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				Temp = rs.getString(Feldname);
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return Temp;
	}

	public static void Speicher_Personen_Zusatzinfo(int PersSatzNr, String Feldname, double Wert) {
		boolean vorhanden = false;
		try {
			// If this lookup fails, vorhanden stays false and the insert path is taken. Feldname
			// must name a numeric column, because the value is bound with setDouble.
			String sql = "SELECT\n"
					+ "	personen_zusatzinformationen.persinfo_perssatznr\n"
					+ "FROM\n"
					+ "	personen_zusatzinformationen\n"
					+ "WHERE\n"
					+ "	personen_zusatzinformationen.anwid = ?\n"
					+ "	AND personen_zusatzinformationen.gesch = ?\n"
					+ "	AND personen_zusatzinformationen.persinfo_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				vorhanden = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}

		Connection con = MySQLConnection.getInstance();
		if (vorhanden) {
			try {
				PreparedStatement ps = con.prepareStatement("Update personen_zusatzinformationen set " + Feldname + " = ? where anwid = ? and gesch = ? and persinfo_perssatznr = ?");
				ps.setDouble(1, Wert);
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, PersSatzNr);
				ps.execute();
				ps.close();
			} catch (SQLException ex) {
				LOGGER.log(Level.SEVERE, null, ex);
			}
		} else {
			try {
				PreparedStatement ps = con.prepareStatement("Insert Into personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, " + Feldname + ") Values (?,?,?,?)");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, PersSatzNr);
				ps.setDouble(4, Wert);
				ps.execute();
				ps.close();
			} catch (SQLException ex) {
				LOGGER.log(Level.SEVERE, null, ex);
			}
		}
	}

	public static boolean Loesche_Provisionstabelle(int SatzNr) {
		// With no focused window, C is null and the dialog is shown without an owner. Deletion is
		// soft, as for employees.
		Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
		int Antwort = JOptionPane.showConfirmDialog(C,
				"Möchten Sie diese Provisionstabelle wirklich löschen?",
				"Provisionstabelle löschen?",
				JOptionPane.YES_NO_OPTION,
				JOptionPane.QUESTION_MESSAGE);
		if (Antwort == JOptionPane.YES_OPTION) {
			try {
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("Update provisionstabellen set provt_delete = true where anwid = ? and gesch = ? and provt_satznr = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, SatzNr);
				ps.execute();

				ps = con.prepareStatement("Update provisionstabellen set provt_deletedate = now() where anwid = ? and gesch = ? and provt_satznr = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, SatzNr);
				ps.execute();
				ps.close();

				return true;
			} catch (SQLException ex) {
				LOGGER.log(Level.SEVERE, null, ex);
				return false;
			}
		} else {
			return false;
		}
	}

	public static void setMA_Vollzugriff(int SatzNr) {
		try {
			Connection con = MySQLConnection.getInstance();
			// REPLACE INTO overwrites a row with the same key instead of failing. Calling this
			// again therefore resets each listed area to stufe 1. The one statement is reused, and
			// only parameter 4 (the area name) changes between executions.
			PreparedStatement ps = con.prepareStatement("Replace Into personen_berechtigungen (anwid, gesch, pber_perssatznr, pber_bereich, pber_stufe) values (?,?,?,?,1)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.setString(4, "Anwesenheitserfassung");
			ps.execute();
			ps.setString(4, "Artikelverwaltung");
			ps.execute();
			ps.setString(4, "Ausgaben");
			ps.execute();
			ps.setString(4, "Ausgaben_stornieren");
			ps.execute();
			ps.setString(4, "Datenrücksicherung");
			ps.execute();
			ps.setString(4, "Datensicherung");
			ps.execute();
			ps.setString(4, "Datev");
			ps.execute();
			ps.setString(4, "Dienstleistungsverwaltung");
			ps.execute();
			ps.setString(4, "Kassenabrechnung");
			ps.execute();
			ps.setString(4, "Kassensturz");
			ps.execute();
			ps.setString(4, "Krankenkassenverwaltung");
			ps.execute();
			ps.setString(4, "Kundenselektion");
			ps.execute();
			ps.setString(4, "Kundenverwaltung");
			ps.execute();
			ps.setString(4, "Lagerbuchungen");
			ps.execute();
			ps.setString(4, "Lieferantenverwaltung");
			ps.execute();
			ps.setString(4, "Mitarbeiterverwaltung");
			ps.execute();
			ps.setString(4, "Statistiken");
			ps.execute();
			ps.setString(4, "Stornieren");
			ps.execute();
			ps.setString(4, "Einstellungen");
			ps.execute();
			ps.close();

			// pin für Mitarbeiter eintragen
			String PIN = "0000";
			// The stored value is String.hashCode of "0000", which is 48*31^3 + 48*31^2 + 48*31 +
			// 48 = 1477632. This update is not limited to SatzNr. It sets that hash for every 'm'
			// person of the current anwid and gesch whose pers_pinhash is still null, and leaves
			// existing PINs untouched.
			int pin_hash = PIN.hashCode();
			ps = con.prepareStatement("Update personen set pers_pinhash = ? where personen.anwid = ? AND personen.gesch = ? AND personen.pers_art = 'm' AND personen.pers_pinhash IS null");
			ps.setInt(1, pin_hash);
			ps.setInt(2, CBasis.anwid);
			ps.setInt(3, CBasis.gesch);
			ps.execute();
			ps.close();

		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * These are the PART values accepted by getProvisionstabellenArt.
	 */
	public final static String AMA = "AMA";
	public final static String LMA = "LMA";

	public final static int DAME = 0;
	public final static int HERR = 1;
	public final static int DEFAULT = 2;
	public final static int SALON = -1;

	public static String getMitarbeiterStringFromSatzNr(int pers_satznr, boolean mitNummer) {
		String result = "";
		try {
			String sql;
			if (mitNummer) {
				sql = "SELECT\n"
						+ "	personen.pers_nr,\n"
						+ "   personen_adressen.adr_anrede,\n"
						+ "   personen_adressen.adr_vorname,\n"
						+ "   personen_adressen.adr_nachname,\n"
						+ "	Concat(pers_nr, ' - ', adr_anrede, ' ', adr_vorname, ' ', adr_nachname) AS kunde\n"
						+ "FROM\n"
						+ "	personen_adressen\n"
						+ "	INNER JOIN personen\n"
						+ "	 ON personen_adressen.anwid = personen.anwid\n"
						+ "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
						+ "	 AND personen_adressen.gesch = personen.gesch\n"
						+ "WHERE\n"
						+ "	personen.anwid = ?\n"
						+ "	AND personen.gesch = ?\n"
						+ "	AND personen.pers_art = 'm'\n"
						+ "	AND personen_adressen.adr_haupt = 1\n"
						+ "	AND personen.pers_satznr = ?";
			} else {
				sql = "SELECT\n"
						+ "	personen.pers_nr,\n"
						+ "   personen_adressen.adr_anrede,\n"
						+ "   personen_adressen.adr_vorname,\n"
						+ "   personen_adressen.adr_nachname,\n"
						+ "	Concat(adr_anrede, ' ', adr_vorname, ' ', adr_nachname) AS kunde\n"
						+ "FROM\n"
						+ "	personen_adressen\n"
						+ "	INNER JOIN personen\n"
						+ "	 ON personen_adressen.anwid = personen.anwid\n"
						+ "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
						+ "	 AND personen_adressen.gesch = personen.gesch\n"
						+ "WHERE\n"
						+ "	personen.anwid = ?\n"
						+ "	AND personen.gesch = ?\n"
						+ "	AND personen.pers_art = 'm'\n"
						+ "	AND personen_adressen.adr_haupt = 1\n"
						+ "	AND personen.pers_satznr = ?";
			}
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ResultSet rs = ps.executeQuery();
			// The name is assembled here so that null parts are skipped; the SQL alias kunde is
			// not read. Example: anrede null, vorname "Anna", nachname "Muster", pers_nr 5 gives
			// "5 - Anna Muster". With no main address (adr_haupt = 1) the result stays "".
			while (rs.next()) {
				String anrede = rs.getString("adr_anrede");
				String vorname = rs.getString("adr_vorname");
				String nachname = rs.getString("adr_nachname");

				StringBuilder name = new StringBuilder();
				if (anrede != null) {
					name.append(anrede).append(" ");
				}
				if (vorname != null) {
					name.append(vorname).append(" ");
				}
				if (nachname != null) {
					name.append(nachname);
				}

				if (mitNummer) {
					result = rs.getString("pers_nr") + " - " + name.toString();
				} else {
					result = name.toString();
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return result;
	}

	public static int Erstelle_Provisionstabelle(String ProvTabName, int ama_art, int lma_art) {
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Insert into provisionstabellen (anwid, gesch, provt_bezeichnung, provt_steuerung, provt_delete, provt_ama_art, provt_lma_art) values (?,?,?,?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, ProvTabName);
			ps.setInt(4, 0);
			ps.setBoolean(5, false);
			ps.setInt(6, ama_art);
			ps.setInt(7, lma_art);

			ps.execute();
			ps.close();

			// The new row's number is found by looking it up by ProvTabName. The method returns -1
			// if the insert fails.
			return getSatzNrFromProvisionstabelle(ProvTabName);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
			return -1;
		}
	}

	public static int getProvisionstabellenArt(int ProvtSatzNr, String PART) {
		int wert = 0;
		try {
			String sql = "SELECT\n"
					+ "	provisionstabellen.provt_ama_art,\n"
					+ "	provisionstabellen.provt_lma_art\n"
					+ "FROM\n"
					+ "	provisionstabellen\n"
					+ "WHERE\n"
					+ "	provisionstabellen.anwid = ?\n"
					+ "	AND provisionstabellen.gesch = ?\n"
					+ "	AND provisionstabellen.provt_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, ProvtSatzNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// PART selects the column: AMA or LMA, in any case, maps to provt_ama_art or
				// provt_lma_art. Any other value makes getInt throw, which is caught, and 0 is
				// returned, the same as for a missing row.
				wert = rs.getInt("provt_" + PART.toLowerCase() + "_art");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}

	public static void Speicher_Provisionstabelle(int ProvtSatzNr, int ama_art, int lma_art) {
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Update provisionstabellen set provt_ama_art = ?, provt_lma_art = ? where anwid = ? and gesch = ? and provt_satznr = ?");
			ps.setInt(1, ama_art);
			ps.setInt(2, lma_art);
			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setInt(5, ProvtSatzNr);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	public static boolean isAbwesenheitGleichAnwesenheit(int AbwSatzNr) {
		boolean wert = false;
		try {
			String sql = "SELECT\n"
					+ "	abwesenheiten.abw_satznr,\n"
					+ "	abwesenheiten.abw_bezeichnung,\n"
					+ "	abwesenheiten.abw_effektivzeit\n"
					+ "FROM\n"
					+ "	abwesenheiten\n"
					+ "WHERE\n"
					+ "	abwesenheiten.anwid = ?\n"
					+ "	AND abwesenheiten.gesch = ?\n"
					+ "	AND abwesenheiten.abw_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, AbwSatzNr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Returns false when the row is missing, and also when abw_effektivzeit is NULL,
				// because getBoolean reads NULL as false.
				if (rs.getBoolean("abw_effektivzeit")) {
					wert = true;
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}

	public static int getMaSatzNrFromHistoriernsatz(int h_satznr) {
		int wert = 0;
		try {
			String sql = "SELECT\n"
					+ "	personen_historie.persh_perssatznr\n"
					+ "FROM\n"
					+ "	personen_historie\n"
					+ "WHERE\n"
					+ "	personen_historie.anwid = ?\n"
					+ "	AND personen_historie.gesch = ?\n"
					+ "	AND personen_historie.persh_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, h_satznr);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// A zero persh_perssatznr never overwrites an earlier non-zero value. The method
				// returns 0 when nothing is found.
				if (rs.getInt("persh_perssatznr") != 0) {
					wert = rs.getInt("persh_perssatznr");
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}

}
