/*
 * Static data access for employees, stored as personen rows with pers_art 'm', and for their
 * related records: creation and soft deletion, commission table assignment, extra-info fields,
 * per-day kalender entries for plan times, presence and absences, shift-based weekly schedules in
 * personen_arbeitszeiten, and sales and customer statistics computed from receipts. The database
 * methods build SQL for the shared MySQLConnection and scope rows by CBasis.anwid and
 * CBasis.gesch. When they catch an exception they log it and return a default such as 0, -1, false
 * or an empty string. Schedule lookups go through getCurrentShift, which maps a date's week of
 * year onto the employee's shift rotation and selects the rows for that week. Writing a presence
 * through AnwesenheitSpeichern reloads the static MA_PLANZEITEN and MA_ANWESENHEITSZEITEN maps,
 * while AnwesenheitNachPlanzeit ends by recomputing effective minutes through
 * Speicher_Effektivminuten.
 */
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
import privalix.Privalix;
import com.cs.shared.DateUtil;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;
import privalix.CConfig;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Steuerelemente.Feiertage;

/**
 * Manages employee data and their related records, such as commission tables,
 * presence times and absences.
 */
public class mitarbeiter_data {

	/**
	 * Asks for confirmation in a Ja/Nein dialog whose preselected button is Nein, then
	 * soft-deletes the employee by setting pers_delete and pers_deletedate; the row itself stays
	 * in personen. Returns true once both updates ran, even if the TerminGo removal afterwards
	 * fails. Returns false when the user declines or an SQLException occurs. satzNr must parse as
	 * an int, otherwise Integer.parseInt throws a NumberFormatException that this method does not
	 * catch.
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
		// showOptionDialog returns the index of the chosen button, so "Ja" at index 0 equals
		// OK_OPTION (0). "Nein" (1) and closing the dialog (-1) both lead to the else branch.
		if (Antwort == JOptionPane.OK_OPTION) {
			try {
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("Update personen set pers_delete = true where anwid = ? and gesch = ? and pers_satznr = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, Integer.parseInt(satzNr));
				ps.execute();
				ps.close();

				// now() is evaluated by the database, so the stored deletion time is the server's
				// clock, not the client's.
				ps = con.prepareStatement("Update personen set pers_deletedate = now() where anwid = ? and gesch = ? and pers_satznr = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, Integer.parseInt(satzNr));
				ps.execute();
				ps.close();

				// The TerminGo removal runs only when that integration is active. A failure there
				// is logged and shown to the user, but the local soft delete is not undone and the
				// method still returns true.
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

	/**
	 * Compares the number of active employees with the licensed maximum from ber_max_mitarbeiter
	 * to decide whether one more may be created. Example: 5 active with a limit of 5 gives false,
	 * and 4 active with a limit of 5 gives true. The count comes from
	 * getAnzahlVorhandeneMitarbeiter, which returns 0 on a failed query, so a database error lets
	 * creation pass.
	 */
	public static boolean checkMAAnlageBerechtigung() {
		int anz = mitarbeiter_data.getAnzahlVorhandeneMitarbeiter();
		int anzMax = LicensePermissions.getPermissionNum("ber_max_mitarbeiter");
		// A licensed value of 0 is treated as a limit of 99, so in that case creation is refused
		// from the 99th active employee on.
		if (anzMax == 0) {
			anzMax = 99;
		}
		if (anz >= anzMax) {
			return false;
		} else {
			return true;
		}
	}

	/**
	 * True when getAnzahlVorhandeneMitarbeiter counts at least one employee. A failed query counts
	 * as 0 and therefore gives false.
	 */
	public static boolean isMitarbeiterVorhanden() {
		return (getAnzahlVorhandeneMitarbeiter() > 0);
	}

	/**
	 * Counts employees of this business that are not soft-deleted, have a personnel number above 0
	 * and have a status not containing 'inaktiv'. coalesce turns a null status into an empty
	 * string, so employees without any status are still counted.
	 */
	public static int getAnzahlVorhandeneMitarbeiter() {
		int Wert = 0;
		try {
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
			// A count query always yields exactly one row, so this loop runs once; Wert stays 0
			// only if the query throws.
			while (rs.next()) {
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}

		return Wert;
	}

	/**
	 * Plan time per employee number (pers_satznr) for the date last passed to init_planzeiten. It
	 * is public static shared state: it holds whatever the most recent reload produced until the
	 * next reload. Each list holds one entry.
	 */
	public static HashMap<Integer, ArrayList<Anwesenheitssatz>> MA_PLANZEITEN = new HashMap<Integer, ArrayList<Anwesenheitssatz>>();
	/**
	 * Actual, non-plan calendar entries per employee number for the date last passed to
	 * init_anwesenheitszeiten. Each list is ordered by start minute.
	 */
	public static HashMap<Integer, ArrayList<Anwesenheitssatz>> MA_ANWESENHEITSZEITEN = new HashMap<Integer, ArrayList<Anwesenheitssatz>>();

	/**
	 * Replaces the employee's commission table assignment. All existing rows for the employee are
	 * deleted first and one row is inserted, so afterwards the employee has exactly one assignment
	 * when both statements succeed. The two statements run separately, with no explicit
	 * transaction opened here.
	 */
	public static void Speicher_ProvisionstabellenZuordnung(int PersSatzNr, int ProvtabSatzNr) {
		try {
			Connection con = MySQLConnection.getInstance();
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
	 * True if at least one commission settlement row exists for the employee in the given month
	 * and year. The number of matching rows does not matter.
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

	/**
	 * Returns the pprov_provsatznr assigned to the employee. The result is -1 when no assignment
	 * exists or the query fails. If several rows match, the last one read wins.
	 */
	public static int getProvisionstabelleFromMitarbeiterSatzNr(int PersSatzNr) {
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

	/**
	 * Stores the gross wage into the persinfo_bruttolohn column through the generic extra-info
	 * upsert below.
	 */
	public static void Speicher_Bruttolohn(int PersSatzNr, double Bruttolohn) {
		Speicher_Personen_Zusatzinfo(PersSatzNr, "persinfo_bruttolohn", Bruttolohn);
	}

	/**
	 * Reads persinfo_bruttolohn as text and converts it with FormatUtil.CSDouble. When the
	 * employee has no extra-info row, the text passed on is the empty string.
	 */
	public static double getMitarbeiterBruttolohnFromSatzNr(int PersSatzNr) {
		return FormatUtil.CSDouble(getPersonen_Zusatzinfo(PersSatzNr, "persinfo_bruttolohn"));
	}

	/**
	 * Reads one column of the employee's personen_zusatzinformationen row as text. Feldname is
	 * placed into both the SQL text and the getString call, so it must be an exact column name of
	 * that table; otherwise the query fails and "" is returned. With no matching row the result is
	 * also "". A null column value comes back as null.
	 */
	public static String getPersonen_Zusatzinfo(int PersSatzNr, String Feldname) {
		String Temp = "";
		try {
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

	/**
	 * Writes a double into the named column of the employee's extra-info row. It first checks
	 * whether a row exists, then either updates that row or inserts a new one holding only the key
	 * columns plus this field. If the existence check itself fails, vorhanden stays false and an
	 * insert is attempted.
	 */
	public static void Speicher_Personen_Zusatzinfo(int PersSatzNr, String Feldname, double Wert) {
		boolean vorhanden = false;
		try {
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

		// The connection is fetched outside the try blocks. The update and the insert each have
		// their own catch, so a failure there is only logged.
		Connection con = MySQLConnection.getInstance();
		if (vorhanden) {
			try {
				// Only the value and the key columns are bound parameters; the column name becomes
				// part of the SQL text. That is why Feldname must be a valid column name here as
				// well.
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

	/**
	 * Asks Yes/No in a dialog parented to the currently focused window, then soft-deletes the
	 * commission table through provt_delete and provt_deletedate. Returns true only when the user
	 * chose Yes and both updates ran. Assignments in personen_provzuordnung that point to this
	 * table are left untouched.
	 */
	public static boolean Loesche_Provisionstabelle(int SatzNr) {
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

	/**
	 * Grants permission level 1 for every area listed below to the employee. One prepared
	 * statement is reused, and only parameter 4, the area name, changes between executions. In
	 * MySQL, REPLACE INTO overwrites an existing row that has the same primary or unique key, so
	 * repeating the call does not add duplicates when such a key covers these columns.
	 */
	public static void setMA_Vollzugriff(int SatzNr) {
		try {
			Connection con = MySQLConnection.getInstance();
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
			// Stores String.hashCode of the PIN text rather than the text itself, so any later PIN
			// check has to compare hash codes computed the same way.
			int pin_hash = PIN.hashCode();
			// This update is not restricted to SatzNr. Every employee of the business whose
			// pers_pinhash is still null gets this hash, and employees that already have a hash
			// keep it.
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
	 * Employee kind markers. The statistics methods below compare their maArt or amalma argument
	 * against these literal strings to choose the join column bp_h_ama or bp_h_lma.
	 */
	public final static String AMA = "AMA";
	public final static String LMA = "LMA";

	/**
	 * Values for the sex or gender parameter of the customer-count methods: 0 filters on the
	 * ladies flag, 1 on the gentlemen flag, and 2 adds no filter.
	 */
	public final static int DAME = 0;
	public final static int HERR = 1;
	public final static int DEFAULT = 2;
	/**
	 * Passing -1 as the employee number means "whole salon" in the statistics methods; it switches
	 * off the employee filter and skips that parameter binding.
	 */
	public final static int SALON = -1;

	/**
	 * Builds the display name of the employee's main address (adr_haupt = 1). The SQL also
	 * computes a Concat column, but the text is assembled in Java instead. In MySQL, CONCAT
	 * returns null as soon as one part is null, whereas the Java code simply skips null parts.
	 * Example: anrede null, vorname "Vor", nachname "Nach", mitNummer true and pers_nr 7 gives "7
	 * - Vor Nach". Returns "" when no row matches.
	 */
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
			while (rs.next()) {
				String anrede = rs.getString("adr_anrede");
				String vorname = rs.getString("adr_vorname");
				String nachname = rs.getString("adr_nachname");

				StringBuilder name = new StringBuilder();
				// Every present part except the last name is followed by a space, so a missing
				// last name leaves a trailing space in the result.
				if (anrede != null) {
					name.append(anrede).append(" ");
				}
				if (vorname != null) {
					name.append(vorname).append(" ");
				}
				if (nachname != null) {
					name.append(nachname);
				}

				// pers_nr is read as a string here. A null personnel number would therefore appear
				// as the text "null" in front of the dash.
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

	/**
	 * Inserts a commission table with provt_steuerung 0 and not deleted, then looks up its number
	 * by name through getSatzNrFromProvisionstabelle. If several non-deleted tables share the
	 * name, the number of the last row that lookup reads is returned. Returns -1 when the insert
	 * fails or nothing is found.
	 */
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

			return getSatzNrFromProvisionstabelle(ProvTabName);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
			return -1;
		}
	}

	/**
	 * Returns provt_ama_art or provt_lma_art, depending on PART. The column name is built from the
	 * lower-cased value, so "AMA" and "ama" both select provt_ama_art. Any other value names a
	 * column the select does not contain; getInt then throws, and the method returns 0.
	 */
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
				wert = rs.getInt("provt_" + PART.toLowerCase() + "_art");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}

	/**
	 * Overwrites both kind fields of an existing commission table. The name and the delete flag
	 * are not changed.
	 */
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

	/**
	 * True when the absence type with this number has abw_effektivzeit set. A missing row, a false
	 * flag or a failed query all give false.
	 */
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

	/**
	 * Resolves an employee history row (persh_satznr) to the employee number it belongs to.
	 * Returns 0 when no row matches; a stored 0 is ignored and leaves the default in place.
	 */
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

    /**
     * Deletes every calendar entry of the employee on Datum, including the plan time row. Callers
     * that need the plan time again must write it afresh, as
     * AbwesenheitenRuecksetzenBeiDoppelbelegung does through PlanzeitSpeichern.
     */
    public static void Anwesenheit_zuruecksetzen(int SatzNr, String Datum) 
    {

        try 
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete From kalender where anwid = ? and gesch = ? and kal_perssatznr = ? and kal_datum = ?;");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.setDate(4, DateUtil.String2sqlDate(Datum));
            ps.execute();
            ps.close();
        } catch (SQLException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Deletes exactly one calendar entry, identified by its kal_satznr within the business.
     */
    public static void Abwesenheit_loeschen(int kalsatznr) 
    {

        try 
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete From kalender where anwid = ? and gesch = ? and kal_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, kalsatznr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Reloads both static maps for one date, plan times first and then actual entries. Call this
     * after changing calendar rows so that MA_PLANZEITEN and MA_ANWESENHEITSZEITEN match the
     * database again.
     */
    public static void init_Anwesenheitsdaten(String Datum)
    {
        init_planzeiten(Datum);
        init_anwesenheitszeiten(Datum);
    }

    /**
     * Rebuilds MA_PLANZEITEN for Datum from calendar rows flagged as plan time, joined with the
     * absence history to get background and foreground colours. The map is cleared first, so after
     * a failed query it stays empty rather than keeping data from the previous date.
     */
    public static void init_planzeiten(String Datum)
    {
    	MA_PLANZEITEN.clear();
    	
		try 
		{
			String sql = """
					SELECT
						kalender.kal_perssatznr,
						kalender.kal_von,
						kalender.kal_bis,
						kalender.kal_von_min,
						kalender.kal_bis_min,
						abwesenheiten_historie.abwh_background,
						abwesenheiten_historie.abwh_foreground
					FROM
						abwesenheiten_historie
						INNER JOIN kalender
						 ON abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr
						 AND abwesenheiten_historie.gesch = kalender.gesch
						 AND abwesenheiten_historie.anwid = kalender.anwid
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = true""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));

			ResultSet rs = ps.executeQuery();
			while (rs.next()) 
			{
				// je Mitarbeiter eine Planzeit
				ArrayList<Anwesenheitssatz> LISTE = new ArrayList<Anwesenheitssatz>();

				Anwesenheitssatz SATZ = new Anwesenheitssatz();

				SATZ.KAL_VON = rs.getString("kal_von");
				SATZ.KAL_BIS = rs.getString("kal_bis");

				SATZ.KAL_VON_MIN = rs.getInt("kal_von_min");
				SATZ.KAL_BIS_MIN = rs.getInt("kal_bis_min");

				SATZ.BackGround = rs.getInt("abwh_background");
				SATZ.ForeGround = rs.getInt("abwh_foreground");

				LISTE.add(SATZ);

				// A new one-element list replaces any earlier value for the same employee. If an
				// employee has several plan rows on that day, only the last one read remains in
				// the map.
				MA_PLANZEITEN.put(rs.getInt("kal_perssatznr"), LISTE);
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}	
    }

    
    /**
     * Rebuilds MA_ANWESENHEITSZEITEN for Datum from the non-plan calendar rows and groups them per
     * employee while reading. The query orders by kal_perssatznr and then kal_von_min, so all rows
     * of one employee arrive together and each list is in start order. Example: rows for employees
     * 4, 4, 9 put [a, b] under 4 when the 9 arrives, and [c] under 9 after the loop.
     */
    public static void init_anwesenheitszeiten(String Datum)
    {
    	MA_ANWESENHEITSZEITEN.clear();
    	
		try 
		{
			String sql = """
					SELECT
						kalender.kal_perssatznr,
						kalender.kal_von,
						kalender.kal_bis,
						kalender.kal_von_min,
						kalender.kal_bis_min,
						abwesenheiten_historie.abwh_bezeichnung,
						abwesenheiten_historie.abwh_background,
						abwesenheiten_historie.abwh_foreground
					FROM
						abwesenheiten_historie
						INNER JOIN kalender
						 ON abwesenheiten_historie.anwid = kalender.anwid
						  AND abwesenheiten_historie.gesch = kalender.gesch
						  AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
					ORDER BY
						kalender.kal_perssatznr ASC,
						kalender.kal_von_min ASC""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));

			ResultSet rs = ps.executeQuery();
			int MaSatzNr = 0;
			int LMaSatzNr = 0;
			ArrayList<Anwesenheitssatz> LISTE = new ArrayList<Anwesenheitssatz>();
			while (rs.next()) 
			{
				// LMaSatzNr 0 means "no row read yet". It takes the first employee number so that
				// the first row does not trigger a flush of the still empty list.
				if (LMaSatzNr == 0)
				{
					LMaSatzNr = rs.getInt("kal_perssatznr");
				}
				MaSatzNr = rs.getInt("kal_perssatznr");

				// The employee number changed, so the collected list belongs to the previous
				// employee. It is stored under that number and a fresh list is started.
				if (LMaSatzNr != MaSatzNr) 
				{
					MA_ANWESENHEITSZEITEN.put(LMaSatzNr, LISTE);
					LISTE = new ArrayList<Anwesenheitssatz>();
				}

				Anwesenheitssatz SATZ = new Anwesenheitssatz();

				SATZ.KAL_VON = rs.getString("kal_von");
				SATZ.KAL_BIS = rs.getString("kal_bis");

				SATZ.KAL_VON_MIN = rs.getInt("kal_von_min");
				SATZ.KAL_BIS_MIN = rs.getInt("kal_bis_min");

				SATZ.BackGround = rs.getInt("abwh_background");
				SATZ.ForeGround = rs.getInt("abwh_foreground");

				LISTE.add(SATZ);

				// Remembers the current employee so the next row can detect a change of employee.
				LMaSatzNr = rs.getInt("kal_perssatznr");
			}
			// Stores the final group, which the loop never flushes. With no rows at all, this
			// still puts an empty list under key 0.
			MA_ANWESENHEITSZEITEN.put(LMaSatzNr, LISTE);

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}	
    }

    
    /**
     * Earliest start minute among the employee's non-plan entries on Datum. min() over no rows
     * still returns one row holding null, and getInt reads that as 0. The != 0 check therefore
     * keeps the default 0 for days without entries.
     */
    public static int getAnwesenheitBeginnInMinutes(int PersSatzNr, String Datum)
    {
    	int Minutes = 0;
		try 
		{
			String sql = """
					SELECT
						min(kalender.kal_von_min) AS minzeit,
						max(kalender.kal_bis_min) AS maxzeit
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				if (rs.getInt("minzeit") != 0)
				{
					Minutes =rs.getInt("minzeit");
				}
				
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}    	
    	return Minutes;
    }

    
    /**
     * Returns the provt_satznr of a non-deleted commission table with exactly this name, or -1 if
     * there is none. With duplicate names, the last row read wins.
     */
    public static int getSatzNrFromProvisionstabelle(String ProvTabName)
    {
    	int wert = -1;
    	
    	try 
		{
			String sql = """
					SELECT
						provisionstabellen.provt_satznr
					FROM
						provisionstabellen
					WHERE
						provisionstabellen.anwid = ?
						AND provisionstabellen.gesch = ?
						AND provisionstabellen.provt_delete = false
						AND provisionstabellen.provt_bezeichnung = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, ProvTabName);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				wert = rs.getInt("provt_satznr");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }

    
    /**
     * True when at least one non-deleted commission table has this exact name. The query is the
     * same as in getSatzNrFromProvisionstabelle, but only the existence of a row is checked.
     */
    public static boolean isProvisionstabelleVorhanden(String ProvTabName)
    {
    	boolean wert = false;
    	
    	try 
		{
			String sql = """
					SELECT
						provisionstabellen.provt_satznr
					FROM
						provisionstabellen
					WHERE
						provisionstabellen.anwid = ?
						AND provisionstabellen.gesch = ?
						AND provisionstabellen.provt_delete = false
						AND provisionstabellen.provt_bezeichnung = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, ProvTabName);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				wert = true;
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }

    
    /**
     * True when any calendar entry on Datum, for any employee of the business, belongs to an
     * absence type with abwh_stundenverrechnung set. count(*) always returns exactly one row,
     * which is why the result of rs.next() is not checked.
     */
    public static boolean isAnwesenheitErfasst(String Datum)
    {
    	boolean wert = false;
    	
    	try 
		{
			String sql = """
					select\r
						count(*)\r
					from\r
						kalender k\r
					join abwesenheiten_historie ah on\r
						k.anwid = ah.anwid\r
						and k.gesch = ah.gesch\r
						and k.kal_abw_h_satznr = ah.abwh_satznr\r
					where\r
						k.anwid = ?\r
						and k.gesch = ?\r
						and k.kal_datum = ?\r
						and ah.abwh_stundenverrechnung = true;""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));

			ResultSet rs = ps.executeQuery();
			rs.next();
			int count = rs.getInt(1);
			if (count != 0)
			{
				wert = true;
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }

    
    /**
     * Latest end minute among the employee's non-plan entries on Datum. A day without entries
     * reads max() as null, which becomes 0, and 0 is returned.
     */
    public static int getAnwesenheitEndeInMinutes(int PersSatzNr, String Datum)
    {
    	int minutes = 0;

		try 
		{
			String sql = """
					SELECT
						min(kalender.kal_von_min) AS minzeit,
						max(kalender.kal_bis_min) AS maxzeit
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				if (rs.getInt("maxzeit") != 0)
				{
					minutes =rs.getInt("maxzeit");
				}
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	
    	return minutes;
    }

    /**
     * Records a presence or absence for one employee and day. It resolves the absence type's
     * current history number and label, writes the entry through Speicher_anw, and then reloads
     * the static maps for Datum. If AbwSatzNr is unknown or deleted, AnwHID stays 0 and AnwBez
     * stays empty, and the entry is still written with those values.
     */
    public static void AnwesenheitSpeichern(int PersSatzNr, int AbwSatzNr, String Datum, String von, String bis, String Pause, double urlaubsTage) 
    {
    	int AnwID = 0;
    	int AnwHID = 0;
    	String AnwBez = "";
    	
		try 
		{
			String sql = """
					SELECT
						abwesenheiten.abw_satznr,
						abwesenheiten.abw_abwesenheit,
						abwesenheiten.abw_effektivzeit,
						abwesenheiten.abw_bezeichnung
					FROM
						abwesenheiten
					WHERE
						abwesenheiten.anwid = ?
						AND abwesenheiten.gesch = ?
						AND abwesenheiten.abw_delete = false
						AND abwesenheiten.abw_satznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, AbwSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				AnwID = rs.getInt("abw_satznr");
				// Calendar rows reference the history version of the absence type
				// (kal_abw_h_satznr), not abw_satznr. That is why the current history number is
				// looked up for each type read.
				AnwHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(AnwID);
				AnwBez = rs.getString("abw_bezeichnung");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
		
		Speicher_anw(PersSatzNr, AnwHID, Datum, von, bis, AnwBez, Pause, urlaubsTage);
		
		init_Anwesenheitsdaten(Datum);
    }

    /**
     * True when at least one non-plan entry of the day has a larger total duration than effective
     * minutes. Any single such entry is enough.
     */
    public static boolean isPauseBereitsErfasst(int PersSatzNr, String Datum)
    {
    	boolean wert = false;
    	
    	try 
		{
			String sql = """
					SELECT
						kalender.kal_dauer_min,
						kalender.kal_eff_min
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				// Dauer größer als effektive Zeit bedeutet, dass eine Pause erfasst ist
				if (rs.getInt("kal_dauer_min") > rs.getInt("kal_eff_min"))
				{
					wert = true;
				}
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }

    
    /**
     * Total pause minutes of the day: the sum of durations minus the sum of effective minutes over
     * all non-plan entries. Example: entries 480/450 and 60/60 give 540 - 510 = 30. Without
     * entries both sums are null, the expression is null, and getInt returns 0.
     */
    public static int getGesPausenzeitInMin(int perssatznr, String date)
    {
    	int value = 0;
    	
    	String sql = """
    			select\r
    				sum(kal_dauer_min) - sum(kal_eff_min) as pauseMin\r
    			from\r
    				kalender k\r
    			where\r
    				anwid = ?\r
    				and gesch = ?\r
    				and kal_perssatznr = ?\r
    				and kal_datum = ?\r
    			 and kal_planzeit = false;""";
    	
    	try
    	{
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ps.setDate(4, DateUtil.String2sqlDate(date));
			
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				value = rs.getInt("pauseMin");
			}

			MySQLConnection.CloseRecordset(rs);
    	} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	    	    	
    	
    	return value;
    }

    /**
     * Either updates the vacation-day amount of an existing entry or inserts a new calendar row.
     * An existing row counts only if it has the same absence history number, employee and date and
     * a non-null kal_dauer_tage; then only kal_dauer_tage changes and its times are kept.
     * Otherwise a row is inserted whose duration is bis minus von and whose effective time is that
     * minus Pause.
     */
    private static void Speicher_anw(int PersSatzNr, int Abw_h_SatzNr, String Datum, String von, String bis, String Abwesenheitsbez, String Pause, double urlaubsTage) 
    {
		try 
		{
			// Durations are computed from the minute values DateUtil.getMinutesFromTime returns.
			// Example: von 480, bis 990 and a pause of 30 give abw_minuten 510 and anw_minuten
			// 480.
			int abw_minuten = DateUtil.getMinutesFromTime(bis)-DateUtil.getMinutesFromTime(von);
			int anw_minuten = abw_minuten - DateUtil.getMinutesFromTime(Pause);

	    	// prüfen, ob urlaubstage vorhanden sind
			String sqlUrlaubExist = """
					select
						k.kal_satznr\s
					from
						kalender k
					where
						k.anwid = ?
						and k.gesch = ?
						and k.kal_abw_h_satznr = ?
						and k.kal_perssatznr = ?
						and k.kal_datum = ?
						and kal_dauer_tage is not null;""";

			PreparedStatement psUrlaubsExist = MySQLConnection.GetStatement(sqlUrlaubExist);
			psUrlaubsExist.setInt(1, CBasis.anwid);
			psUrlaubsExist.setInt(2, CBasis.gesch);
			psUrlaubsExist.setInt(3, Abw_h_SatzNr);
			psUrlaubsExist.setInt(4, PersSatzNr);
			psUrlaubsExist.setDate(5, DateUtil.String2sqlDate(Datum));

			ResultSet rsUrlaubsExist = psUrlaubsExist.executeQuery();
			int kalsatznr = -1;
			// Only the first matching row is taken. Its kal_satznr becomes the target of the
			// update below.
			if (rsUrlaubsExist.next())
			{
				kalsatznr = rsUrlaubsExist.getInt("kal_satznr");
			}

			MySQLConnection.CloseRecordset(rsUrlaubsExist);

			// A row found means this call only corrects the vacation amount, for example from a
			// full to a half day; von, bis and Pause are ignored on this path.
			if (kalsatznr != -1)
			{
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("update kalender set kal_dauer_tage = ? where anwid = ? and gesch = ? and kal_satznr = ?;");
				
				ps.setDouble(1, urlaubsTage);
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, kalsatznr);
				ps.execute();	            
				ps.close();
			}
			else
			{
				Connection con = MySQLConnection.getInstance();
				try 
				{
					PreparedStatement ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min, kal_dauer_tage)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		            ps.setInt(1, CBasis.anwid);
		            ps.setInt(2, CBasis.gesch);
		            ps.setDate(3, DateUtil.String2sqlDate(Datum));
		            ps.setInt(4, PersSatzNr);
		            ps.setInt(5, Abw_h_SatzNr);
		            ps.setString(6, Abwesenheitsbez);
		            ps.setString(7, von);
		            ps.setString(8, bis);
		            ps.setInt(9, DateUtil.getMinutesFromTime(von));
		            ps.setInt(10, DateUtil.getMinutesFromTime(bis));
		            
		            ps.setString(11, DateUtil.getTimeFromMinutes(abw_minuten));
		            ps.setInt(12, abw_minuten);
		            // The new row is never a plan row; plan rows are written only by
		            // PlanzeitSpeichern and AnwesenheitNachPlanzeit.
		            ps.setBoolean(13, false);
		            
		            ps.setString(14, DateUtil.getTimeFromMinutes(anw_minuten));
		            ps.setInt(15, anw_minuten);
		            // A zero vacation amount is stored as SQL NULL. As a result, the
		            // "kal_dauer_tage is not null" lookup above does not later treat this row as
		            // an existing vacation entry.
		            if (urlaubsTage != 0)
		            {
		            	ps.setDouble(16, urlaubsTage);
		            }
		            else
		            {
		            	ps.setString(16, null);
		            }
		            
		            ps.execute();	            
		            ps.close();
				} catch (SQLException ex) 
				{
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
			}	
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
    }

    
    /**
     * Checks whether the new period von to bis overlaps the span of the employee's non-plan
     * entries that day, from the earliest start to the latest end. On overlap, all of the day's
     * entries are deleted and the plan time is rebuilt from the schedule. AbwSatzNr is not used in
     * the check.
     */
    public static void AbwesenheitenRuecksetzenBeiDoppelbelegung(int PersSatzNr, int AbwSatzNr, String Datum, String von, String bis) 
    {
    	int belegte_zeit_ab = -1;
    	int belegte_zeit_bis = 0;
    	
		try 
		{
			String sql = """
					SELECT
						min(kalender.kal_von_min) AS minzeit,
						max(kalender.kal_bis_min) AS maxzeit
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				// A minzeit of 0 means the day has no entries, since the null is read as 0.
				// belegte_zeit_ab then stays at -1 and nothing is reset. A day whose earliest
				// entry starts at minute 0 is handled the same way.
				if (rs.getInt("minzeit") != 0)
				{
					belegte_zeit_ab =rs.getInt("minzeit");
					belegte_zeit_bis =rs.getInt("maxzeit");
				}
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}   	
		
		if (belegte_zeit_ab > -1)
		{
			int min_min = DateUtil.getMinutesFromTime(von);
			int max_min = DateUtil.getMinutesFromTime(bis);
			// Example with a recorded span of 540 to 1020: a new period from 480 to 600 starts
			// before and ends after 540, so it overlaps. A new period from 480 to 540 does not
			// overlap, because 540 is not greater than 540.
			if (min_min < belegte_zeit_ab)
			{
				// Anfang min < von
				if (max_min > belegte_zeit_ab)
				{
					// vom Ende der Anwesenheit min > bis
					Anwesenheit_zuruecksetzen(PersSatzNr, Datum);
					
					// die Planzeit wird wieder gespeichert
					PlanzeitSpeichern(PersSatzNr, Datum);
				}
			}
			else
			{
				// The new period starts at or after the recorded start. It overlaps only if it
				// starts before the recorded end. Example with the span 540 to 1020: a start at
				// 900 resets the day, a start at 1020 does not.
				if (min_min < belegte_zeit_bis)
				{
					// dann muss der Eintrag zurückgesetzt werden
					Anwesenheit_zuruecksetzen(PersSatzNr, Datum);
					
					// die Planzeit wird wieder gespeichert
					PlanzeitSpeichern(PersSatzNr, Datum);
					
				}
			}
		}
	}

    /**
     * Speichert eine Abwesenheit/Anwesenheit für die
     * MItarbeiter_ID und für den Tag
     *
     */
    private static void Speicher_abw(int PersSatzNr, int Abw_h_SatzNr, String Datum, String von, String bis, String Abwesenheitsbez) {
        //Abwesenheitszeit
        int plan_minuten = getKernzeitInMinutes(PersSatzNr, Datum);
        int abw_minuten = DateUtil.getMinutesFromTime(bis) - DateUtil.getMinutesFromTime(von);
        int anw_minuten = getNurAnwesenheitInMinutes(PersSatzNr, Datum);
        if (Abwesenheitsbez.equals("Anwesend")) {
            anw_minuten = DateUtil.getMinutesFromTime(bis) - DateUtil.getMinutesFromTime(von);
        }
        if (abw_minuten + anw_minuten >= plan_minuten) {
            //Wenn Anwesenheitszeit + Abwesenheit >= Plan ist, dann Pausenzeit abziehen!
            int pausenzeit = getPlanPauseInMinutes(PersSatzNr, Datum);
            abw_minuten = abw_minuten - pausenzeit;
        }
        Connection con = MySQLConnection.getInstance();
        PreparedStatement ps = null;

        try {
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, PersSatzNr);
            ps.setInt(5, Abw_h_SatzNr);
            ps.setString(6, Abwesenheitsbez);
            ps.setString(7, von);
            ps.setString(8, bis);
            ps.setInt(9, DateUtil.getMinutesFromTime(von));
            ps.setInt(10, DateUtil.getMinutesFromTime(bis));
            ps.setString(11, DateUtil.getTimeFromMinutes((DateUtil.getMinutesFromTime(bis) - DateUtil.getMinutesFromTime(von))));
            ps.setInt(12, abw_minuten);
            ps.setBoolean(13, false);
            ps.setString(14, "00:00");
            ps.setInt(15, 0);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);

        }
    }

    /**
     * Writes one day's plan time from the employee's schedule for the shift week that applies to
     * datum. It returns false when that schedule is empty for the weekday.
     */
    public static boolean PlanzeitSpeichern(int satznr, String datum) {
        String planVon = getPlanzeitVon(satznr, datum);
        String planBis = getPlanzeitBis(satznr, datum);
        String planZeit = getPlanzeitDauer(satznr, datum);
        return PlanzeitSpeichern(satznr, datum, planVon, planBis, planZeit);
    }

    /**
     * Speichert die Planzeiten des Mitarbeiters der MItarbeiter_ID zu dem Tag.
     * Wenn die Planzeiten leer sind, wird nichts gespeichert.
     *
     * @param SatzNr
     * Mitarbeiter_ID des Mitarbeiters
     * @param Datum
     * Datum für welchen gespeichert werden soll
     * @param planVon
     * Von welcher Uhrzeit
     * @param planBis
     * Bis zu welcher Uhrzeit
     * @param planZeit
     * Wie lange - Dauer
     * @return boolean true wenn gespeichert wurde
     */
    public static boolean PlanzeitSpeichern(int SatzNr, String Datum, String planVon, String planBis, String planZeit) {
        
        String PlanVon = planVon;
        String PlanBis = planBis;
        String PlanZeit = planZeit;
        int PlanvonMin = DateUtil.getMinutesFromTime(PlanVon);
        int PlanbisMin = DateUtil.getMinutesFromTime(PlanBis);
        int PlanMin = DateUtil.getMinutesFromTime(PlanZeit);
        // Dauer is the span from planned start to planned end, while PlanZeit is stored separately
        // as the effective time of the plan row. Example: start 480, end 1020 and PlanZeit 480
        // minutes store kal_dauer_min 540 and kal_eff_min 480. getPlanpauseInMinFromKalender later
        // reads the difference of 60 as the plan pause.
        String Dauer = DateUtil.getTimeFromMinutes((PlanbisMin - PlanvonMin));
        
        // When start, end and duration all convert to 0, the day has no plan. Nothing is deleted
        // or written, and the existing calendar rows stay as they are.
        if (PlanvonMin == 0 && PlanbisMin == 0 && PlanMin == 0) {
            return false;
        }
        Connection con = MySQLConnection.getInstance();
        ResultSet rs = null;
        int PlanHID = 0;
        String PlanBez = "";
        /**
         * Abwesenheitsbeschreibung ermitteln, für die Planzeit
         */
        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tabwesenheiten.abw_satznr,\n"
                    + "\tabwesenheiten.abw_bezeichnung\n"
                    + "FROM\n"
                    + "\tabwesenheiten\n"
                    + "WHERE\n"
                    + "\tabwesenheiten.anwid = ?\n"
                    + "\tAND abwesenheiten.gesch = ?\n"
                    + "\tAND abwesenheiten.abw_delete = false\n"
                    + "\tAND abwesenheiten.abw_planzeit = true";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();
            // If several absence types are flagged abw_planzeit, the last row read supplies the
            // history number and the label. If none is flagged, 0 and an empty label are stored.
            while (rs.next()) {
                int PlanID = rs.getInt("abw_satznr");
                PlanHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(PlanID);
                PlanBez = rs.getString("abw_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);

            /**
             * Planzeit für den Tag in die Kalendertabelle schreiben
             */
            //Als erstes Löschen wir ein event. Planzeitwert raus:
            ps = con.prepareStatement("Delete from Kalender where anwid = ? and gesch = ? and kal_planzeit = true and kal_datum = ? and kal_perssatznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();

            //Dann speichern wir den Planzeitwert:
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.setInt(5, PlanHID);
            ps.setString(6, PlanBez);
            ps.setString(7, PlanVon);
            ps.setString(8, PlanBis);
            ps.setInt(9, PlanvonMin);
            ps.setInt(10, PlanbisMin);
            ps.setString(11, Dauer);
            ps.setInt(12, PlanbisMin - PlanvonMin);
            ps.setBoolean(13, true);
            ps.setString(14, PlanZeit);
            ps.setInt(15, PlanMin);
            ps.execute();
            ps.close();
            return true;

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Hier wird die anwesenheit mit der Planzeit gleichgesetzt
     *
     * @param SatzNr
     * Mitarbeiter_ID des Mitarbeiters
     * @param Datum
     * Datum für welchen gespeichert werden soll
     */
    public static void AnwesenheitNachPlanzeit(int SatzNr, String Datum) {
        // Reads the schedule of the shift week valid on Datum. All later rows copy these plan
        // values.
        String PlanVon = getPlanzeitVon(SatzNr, Datum);
        String PlanBis = getPlanzeitBis(SatzNr, Datum);
        String PlanZeit = getPlanzeitDauer(SatzNr, Datum);
        int PlanvonMin = DateUtil.getMinutesFromTime(PlanVon);
        int PlanbisMin = DateUtil.getMinutesFromTime(PlanBis);
        int PlanMin = DateUtil.getMinutesFromTime(PlanZeit);
        String Dauer = DateUtil.getTimeFromMinutes((PlanbisMin - PlanvonMin));
        //Zuerst die Abwesenheitsbeschreibung und die HistoriensatzNr ermitteln:

        int PlanHID = 0;
        String PlanBez = "";
        int AnwHID = 0;
        String AnwBez = "";
        ResultSet rs = null;
        Connection con = null;
        PreparedStatement ps = null;

        try {
            /**
             * Abwesenheitsbeschreibung ermitteln, für die Planzeit
             */
            String sql = "SELECT\n"
                    + "\tabwesenheiten.abw_satznr,\n"
                    + "\tabwesenheiten.abw_bezeichnung\n"
                    + "FROM\n"
                    + "\tabwesenheiten\n"
                    + "WHERE\n"
                    + "\tabwesenheiten.anwid = ?\n"
                    + "\tAND abwesenheiten.gesch = ?\n"
                    + "\tAND abwesenheiten.abw_delete = false\n"
                    + "\tAND abwesenheiten.abw_planzeit = true";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();
            while (rs.next()) {
                int PlanID = rs.getInt("abw_satznr");
                PlanHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(PlanID);
                PlanBez = rs.getString("abw_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The presence type is the absence type flagged abw_effektivzeit; if several are flagged,
        // the last row read wins. It stays 0 and empty when none exists.
        try {
            /**
             * Abwesenheitsbeschreibung ermitteln, für die Anwesenheitszeit
             */
            String sql = "SELECT\n"
                    + "\tabwesenheiten.abw_satznr,\n"
                    + "\tabwesenheiten.abw_bezeichnung\n"
                    + "FROM\n"
                    + "\tabwesenheiten\n"
                    + "WHERE\n"
                    + "\tabwesenheiten.anwid = ?\n"
                    + "\tAND abwesenheiten.gesch = ?\n"
                    + "\tAND abwesenheiten.abw_delete = false\n"
                    + "\tAND abwesenheiten.abw_effektivzeit = true";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();
            while (rs.next()) {
                int AnwID = rs.getInt("abw_satznr");
                AnwHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(AnwID);
                AnwBez = rs.getString("abw_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        /**
         * Nun alle Zeiten im Kalender löschen und dann Planzeiten und
         * Abwesenheitszeiten speichern
         */
        con = MySQLConnection.getInstance();
        // The delete and the two inserts each have their own catch. A failed delete therefore
        // still leads to both inserts, and a failed plan insert still leads to the presence
        // insert.
        try {
            // Unlike PlanzeitSpeichern, this delete removes every entry of the day, absences
            // included, before the two rows are written.
            ps = con.prepareStatement("delete from kalender where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ?;");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        try {
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.setInt(5, PlanHID);
            ps.setString(6, PlanBez);
            ps.setString(7, PlanVon);
            ps.setString(8, PlanBis);
            ps.setInt(9, PlanvonMin);
            ps.setInt(10, PlanbisMin);
            ps.setString(11, Dauer);
            ps.setInt(12, PlanbisMin - PlanvonMin);
            ps.setBoolean(13, true);
            ps.setString(14, PlanZeit);
            ps.setInt(15, PlanMin);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        try {
            // The presence row copies the plan span and plan duration, but with kal_planzeit
            // false, so it counts as actual attendance.
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.setInt(5, AnwHID);
            ps.setString(6, AnwBez);
            ps.setString(7, PlanVon);
            ps.setString(8, PlanBis);
            ps.setInt(9, PlanvonMin);
            ps.setInt(10, PlanbisMin);
            ps.setString(11, Dauer);
            ps.setInt(12, PlanbisMin - PlanvonMin);
            ps.setBoolean(13, false);
            ps.setString(14, PlanZeit);
            ps.setInt(15, PlanMin);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The presence row was written with effective minutes equal to PlanZeit.
        // Speicher_Effektivminuten then recomputes them from the presence sum, the core time and
        // the plan pause.
        Speicher_Effektivminuten(SatzNr, Datum);
    }

    /**
     * Es wird geprüft ob der Mitarbeiter an diesem Tag in irgendeiner Form im
     * Kalender erfasst wurde (ohne Planzeit-Einträge)
     *
     */
    public static boolean isMitarbeiter_Zeiterfasst(int SatzNr, String Datum) {
        boolean wert = false;
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {

            String sql = "SELECT\n"
                    + "\tkalender.kal_von,\n"
                    + "\tkalender.kal_bis\n"
                    + "FROM\n"
                    + "\tkalender\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND kalender.kal_planzeit = False";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            // Any non-plan row for the day, of any absence type, makes the result true.
            while (MADS.next()) {
                wert = true;
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Nur die Anwesenheitszeit in MInuten für diesen Mitarbeiter für einen
     * spezifischen Tag ermitteln. !nicht abwesend!
     *
     */
    public static int getNurAnwesenheitInMinutes(int SatzNr, String Datum) {
        int value = 0;
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {

            // Sums kal_dauer_min, the gross span, not the effective minutes. Only entries whose
            // absence history is marked as effective time, billed by hours and not plan time are
            // included. Because of GROUP BY, a day without such entries returns no row, and value
            // stays 0.
            String sql = "SELECT\n"
                    + "\tsum(kalender.kal_dauer_min) AS anwesend\n"
                    + "FROM\n"
                    + "\tabwesenheiten_historie\n"
                    + "\tINNER JOIN kalender\n"
                    + "\t ON abwesenheiten_historie.anwid = kalender.anwid\n"
                    + "\t AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr\n"
                    + "\t AND abwesenheiten_historie.gesch = kalender.gesch\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_effektivzeit = true\n"
                    + "\tAND abwesenheiten_historie.abwh_stundenverrechnung = true\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_planzeit = false\n"
                    + "GROUP BY\n"
                    + "\tkalender.kal_perssatznr";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            while (MADS.next()) {
                value = MADS.getInt("anwesend");
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Berechnet die Effektive Anwesenheit von dem MA. Der Unterschied zwischen
     * echter Anwesenheit und Effektivzeit, ist der, dass hier die Pausenzeit
     * abgezogen wird, wenn die Anwesenheit die Kernzeit erreicht.
     *
     */
    public static void Speicher_Effektivminuten(int SatzNr, String Datum) {
        // First sets effective time to zero on all of the day's non-plan entries, then writes the
        // whole effective total onto the single presence entry that getAnwesenheitsSatzNr finds.
        // The day's effective minutes therefore end up on one row. If no presence entry exists,
        // all entries keep zero effective minutes.
        int anwesende_minuten = getNurAnwesenheitInMinutes(SatzNr, Datum);
        int plan_minuten = getKernzeitInMinutes(SatzNr, Datum);
        
        // Example with core time 540 and a plan pause of 30: a presence of 540 or more has the
        // pause subtracted, so 540 becomes 510. A presence of 300 stays 300.
        if (anwesende_minuten >= plan_minuten) {
            try {
                int pausenzeit = getPlanPauseInMinutes(SatzNr, Datum);
                int kal_eff_min = anwesende_minuten - pausenzeit;
                String kal_eff_dauer = DateUtil.getTimeFromMinutes(kal_eff_min);
                Connection con = MySQLConnection.getInstance();
                // Absence rows also lose their effective minutes here, so only the presence entry
                // updated below carries effective time afterwards.
                PreparedStatement ps = con.prepareStatement("Update kalender set kal_eff_dauer = '00:00', kal_eff_min = 0 where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_planzeit = false");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(Datum));
                ps.setInt(4, SatzNr);
                ps.execute();
                ps.close();
                //Sollte auch eine Effektive Anwesenheitszeit definiert sein, dann dort schreiben
                int anwsatznr = getAnwesenheitsSatzNr(SatzNr, Datum);
                // An anwsatznr of 0 means no matching presence entry; the reset stays as the final
                // state.
                if (anwsatznr != 0) {
                    ps = con.prepareStatement("Update kalender set kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_satznr = ?");
                    ps.setString(1, kal_eff_dauer);
                    ps.setInt(2, kal_eff_min);
                    ps.setInt(3, CBasis.anwid);
                    ps.setInt(4, CBasis.gesch);
                    ps.setDate(5, DateUtil.String2sqlDate(Datum));
                    ps.setInt(6, SatzNr);
                    ps.setInt(7, anwsatznr);
                    ps.execute();
                    ps.close();
                }

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                // Below core time, no pause is subtracted, so the gross presence minutes are
                // stored as effective minutes.
                int kal_eff_min = anwesende_minuten;
                String kal_eff_dauer = DateUtil.getTimeFromMinutes(kal_eff_min);
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update kalender set kal_eff_dauer = '00:00', kal_eff_min = 0 where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_planzeit = false");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(Datum));
                ps.setInt(4, SatzNr);
                ps.execute();
                ps.close();
                //Sollte auch eine Effektive Anwesenheitszeit definiert sein, dann dort schreiben
                int anwsatznr = getAnwesenheitsSatzNr(SatzNr, Datum);
                if (anwsatznr != 0) {
                    ps = con.prepareStatement("Update kalender set kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_satznr = ?");
                    ps.setString(1, kal_eff_dauer);
                    ps.setInt(2, kal_eff_min);
                    ps.setInt(3, CBasis.anwid);
                    ps.setInt(4, CBasis.gesch);
                    ps.setDate(5, DateUtil.String2sqlDate(Datum));
                    ps.setInt(6, SatzNr);
                    ps.setInt(7, anwsatznr);
                    ps.execute();
                    ps.close();
                }

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Liefert die KalenderSatzNr für die Anwesenheitszeit, für einen
     * bestimmten Tag und MitarbeiterID. Kalendereinträge die der Planzeit
     * zugrunde liegen, werden nicht zurückgegeben! nur die echte Anwesenheit!
     * und da auch nur die, welche Effektivzeit relevant ist
     *
     */
    public static int getAnwesenheitsSatzNr(int SatzNr, String Datum) {
        int value = 0;
        ResultSet MADS = null;

        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tkalender.kal_satznr\n"
                    + "FROM\n"
                    + "\tabwesenheiten_historie\n"
                    + "\tINNER JOIN kalender\n"
                    + "\t ON abwesenheiten_historie.anwid = kalender.anwid\n"
                    + "\t AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr\n"
                    + "\t AND abwesenheiten_historie.gesch = kalender.gesch\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_effektivzeit = true\n"
                    + "\tAND abwesenheiten_historie.abwh_stundenverrechnung = true\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_planzeit = false";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            // If several presence entries match, the last kal_satznr read is returned, and only
            // that entry receives the effective total.
            while (MADS.next()) {
                value = MADS.getInt("kal_satznr");
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Die Effektivzeit (ohne Planzeit-Einträge) als Dauer hh:mm für diesen
     * Mitarbeiter für einen spezifischen Tag ermitteln.
     *
     */
    public static String getAnwesenheitEffDauer(int SatzNr, String Datum) {
        String value = "00:00";
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tsum(kalender.kal_eff_min) AS dauer\n"
                    + "FROM\n"
                    + "\tkalender\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND kalender.kal_planzeit = false";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            // sum() always returns a row, and a null sum reads as 0, so a day without entries
            // yields getTimeFromMinutes(0). The "00:00" default is kept only when the query fails.
            while (MADS.next()) {
                int Minuten = MADS.getInt("dauer");
                value = DateUtil.getTimeFromMinutes(Minuten);
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Reads paz_planzeit for the weekday of Datum in the shift week that getCurrentShift assigns
     * to that date. Returns "00:00" when no schedule row exists.
     */
    public static String getPlanzeitDauer(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "00:00";
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tpersonen_arbeitszeiten.paz_planzeit AS Planzeit\n"
                    + "FROM\n"
                    + "\tpersonen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "\tpersonen_arbeitszeiten.anwid = ?\n"
                    + "\tAND personen_arbeitszeiten.gesch = ?\n"
                    + "\tAND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "\tAND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + " AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);
            MADS = ps.executeQuery();
            while (MADS.next()) {
                value = MADS.getString("Planzeit");
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Liefert die Planpausenzeit für diesen MA, diesen Tag
     *
     */
    public static int getPlanPauseInMinutes(int SatzNr, String Datum) {
        // Converts the planned pause text of the day into minutes through
        // DateUtil.getMinutesFromTime.
        return DateUtil.getMinutesFromTime(getPlanPause(SatzNr, Datum));
    }

    /**
     * Reads paz_pause for the weekday and shift week of Datum. The default is "00:00" when no
     * schedule row exists.
     */
    public static String getPlanPause(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "00:00";
        try {
            String sql = "SELECT\n"
                    + "	personen_arbeitszeiten.paz_pause AS Pausenzeit\n"
                    + "FROM\n"
                    + "	personen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "	personen_arbeitszeiten.anwid = ?\n"
                    + "	AND personen_arbeitszeiten.gesch = ?\n"
                    + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + " AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getString("Pausenzeit");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Reads the planned start paz_kz_von for the weekday and shift week of Datum. Unlike the
     * duration and pause getters, the default here is "", and saveAbwesenheitZeitraum relies on
     * that: it skips days whose start or end is empty.
     */
    public static String getPlanzeitVon(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "";
        try {
            String sql = "SELECT\n"
                    + "	personen_arbeitszeiten.paz_kz_von AS von\n"
                    + "FROM\n"
                    + "	personen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "	personen_arbeitszeiten.anwid = ?\n"
                    + "	AND personen_arbeitszeiten.gesch = ?\n"
                    + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + "	AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getString("von");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Plan pause derived from the calendar instead of the schedule: the sum of kal_dauer_min minus
     * kal_eff_min over the day's plan rows. A day without plan rows sums to NULL, which the
     * getString check catches so the result stays 0. Example: one plan row with 540 and 480 gives
     * 60.
     */
    public static int getPlanpauseInMinFromKalender(int perssatznr, Date date) {
        int planPause = 0;
        // Planpause = Dauer minus effektive Zeit der Planzeiteinträge des Tages
        String sql = "select sum(kal_dauer_min - kal_eff_min) as planPause from kalender k where anwid = ? and gesch = ? and kal_perssatznr = ? and kal_datum = ? and kal_planzeit = true;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, new java.sql.Date(date.getTime()));
            ResultSet rs = ps.executeQuery();
            if (rs.next() && rs.getString("planPause") != null) {
                planPause = rs.getInt("planPause");
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return planPause;
    }

    /**
     * Core time is the planned end minus the planned start in minutes. Example: 1020 - 480 = 540.
     * The pause is not subtracted here; Speicher_Effektivminuten does that when presence reaches
     * this value.
     */
    public static int getKernzeitInMinutes(int SatzNr, String Datum) {
        int result = DateUtil.getMinutesFromTime(getPlanzeitBis(SatzNr, Datum)) - DateUtil.getMinutesFromTime(getPlanzeitVon(SatzNr, Datum));
        return result;
    }

    /**
     * Reads the planned end paz_kz_bis for the weekday and shift week of Datum; "" when no
     * schedule row exists.
     */
    public static String getPlanzeitBis(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "";
        try {
            String sql = "SELECT\n"
                    + "	personen_arbeitszeiten.paz_kz_bis AS bis\n"
                    + "FROM\n"
                    + "	personen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "	personen_arbeitszeiten.anwid = ?\n"
                    + "	AND personen_arbeitszeiten.gesch = ?\n"
                    + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + " AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getString("bis");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Formats an employee history row as "pers_nr - anrede vorname nachname". Unlike
     * getMitarbeiterStringFromSatzNr, null name parts are not skipped, and Java string
     * concatenation renders them as "null". Returns "" when no row matches.
     */
    public static String getMA_H_Kurzbez(int H_SatzNr) {
        String value = "";
        try {
            String sql = "SELECT\n"
                    + "	personen.pers_nr,\n"
                    + "	personen_historie.persh_anrede,\n"
                    + "	personen_historie.persh_vorname,\n"
                    + "	personen_historie.persh_nachname\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON personen.anwid = personen_historie.anwid\n"
                    + "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                    + "	 AND personen.gesch = personen_historie.gesch\n"
                    + "WHERE\n"
                    + "	personen_historie.anwid = ?\n"
                    + "	AND personen_historie.gesch = ?\n"
                    + "	AND personen_historie.persh_satznr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, H_SatzNr);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getInt("pers_nr") + " - "
                        + rs.getString("persh_anrede") + " "
                        + rs.getString("persh_vorname") + " "
                        + rs.getString("persh_nachname");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Creates an employee with the next free personnel number. The new record number is then read
     * through personen_data.get_letzte_SatzNr and used as the key for a main address row and a
     * contact row. Returns that number as text, or "" when any statement fails.
     */
    public static String Erstelle_neuen_Mitarbeiter() {
        String val = "";
        Connection con = MySQLConnection.getInstance();
        try {
            PreparedStatement ps = con.prepareStatement("Insert into personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_delete) values(?,?,?,?,now(),?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, get_freie_manr());
            ps.setString(4, "m");
            ps.setBoolean(5, false);
            ps.execute();
            ps.close();
            // The address and contact rows use the number read right after the insert, so this
            // read must stay directly after the personen insert.
            int SatzNr = personen_data.get_letzte_SatzNr();
            ps = con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_haupt) values(?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "m");
            ps.setInt(4, SatzNr);
            ps.setInt(5, 1);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Insert into personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr) values(?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "m");
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
            return String.valueOf(SatzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return val;
    }

    /**
     * Next personnel number: the highest pers_nr of all employees plus 1, counting soft-deleted
     * ones too, so their numbers are not reused. Example: highest 12 gives 13. With no employees,
     * max() is null and getInt reads 0, which the check below turns into 1.
     */
    public static int get_freie_manr() {
        int fn = 1;
        try {
            String sql = "SELECT\n"
                    + "	max(personen.pers_nr) + 1 AS freie_nr\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_art = 'm'";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("freie_nr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (fn == 0) {
                fn = 1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Resolves a receipt's main server, stored as a history number on belegkopf, to the employee
     * number. Returns 0 when the receipt or its history row is not found.
     */
    public static int getHauptbedienerFromBeleg(int BelegNr) {
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "	personen_historie.persh_perssatznr AS hauptbediener\n"
                    + "FROM\n"
                    + "	personen_historie\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON personen_historie.anwid = belegkopf.anwid\n"
                    + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_hauptbediener\n"
                    + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("hauptbediener");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * True when an undeleted employee (pers_art 'm') has this record number. A count query always
     * returns one row, so the !res.next() branch only covers an unexpected empty result.
     */
    public static boolean maExists(int satznr) {
        try {
            String sql = "SELECT count(*) FROM personen WHERE anwid=? AND gesch=? AND pers_satznr=? AND pers_delete=0 and pers_art='m'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet res = ps.executeQuery();
            if (!res.next()) {
                return false;
            }
            int count = res.getInt(1);
            return count > 0;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Planned revenue over the period: the stored plan revenue for the given kind, optionally for
     * one service group, is multiplied by the planned hours of each day. It therefore acts as a
     * rate per planned hour. Example: a rate of 50 with 8 planned hours on each of 3 days gives
     * 1200. maArt "AMA" picks the AMA column; any other value picks the LMA column.
     */
    public static double getPlanUmsatz(int perssatznr, String von, String bis, String pArt, int dlgsatznr, String maArt) {
        double gesPlanUmsatz = 0;
        try {
            double planUmsatz = 0;
            String sqlSelectPlanumsaetze = "select\n"
                    + "	pp.ppu_art,\n"
                    + "	pp.ppu_planumsatz_ama,\n"
                    + "	pp.ppu_planumsatz_lma \n"
                    + "from\n"
                    + "	personen_planumsaetze pp\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and ppu_perssatznr = ?\n"
                    + "	and ppu_art = ?\n"
            ;

            // dlgsatznr -1 means any service group. Only otherwise is the extra condition added
            // and parameter 5 bound.
            if (dlgsatznr != -1) {
                sqlSelectPlanumsaetze = sqlSelectPlanumsaetze + " and ppu_dlgsatznr = ?;";
            }

            PreparedStatement psPlanumsaetze = MySQLConnection.GetStatement(sqlSelectPlanumsaetze);
            psPlanumsaetze.setInt(1, CBasis.anwid);
            psPlanumsaetze.setInt(2, CBasis.gesch);
            psPlanumsaetze.setInt(3, perssatznr);
            psPlanumsaetze.setString(4, pArt);
            if (dlgsatznr != -1) {
                psPlanumsaetze.setInt(5, dlgsatznr);
            }

            ResultSet rsPlanumsaetze = psPlanumsaetze.executeQuery();
            // Only the first matching plan revenue row is used.
            if (rsPlanumsaetze.next()) {
                if (maArt.equals("AMA")) {
                    planUmsatz = rsPlanumsaetze.getDouble("ppu_planumsatz_ama");
                } else {
                    planUmsatz = rsPlanumsaetze.getDouble("ppu_planumsatz_lma");
                }
            }
            MySQLConnection.CloseRecordset(rsPlanumsaetze);

            // No plan revenue means no result to compute, so the schedule lookups are skipped.
            if (planUmsatz == 0) {
                return 0;
            }

            // select the planned times per employee and shift
            HashMap<Integer, double[]> planzeitMap = new HashMap<>();

            // Schedules for shift weeks 1 to n are loaded once. For a positive n, getCurrentShift
            // returns a value in 1..n, so the lookup in the loop always finds an entry.
            int shift = getShift(perssatznr);

            for (int i = 1; i <= shift; i++) {
                planzeitMap.put(i, getPlanzeit(perssatznr, i));
            }

            Calendar calStart = Calendar.getInstance();
            calStart.setTime(DateUtil.String2Date(von));

            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date(bis));

            long vonMills = calStart.getTimeInMillis();
            long bisMills = calEnd.getTimeInMillis();

            // Whole days between the dates. The loop below starts at von and runs diff times, so
            // bis itself is excluded. Example: from the 1st to the 4th of a month sums the 1st,
            // 2nd and 3rd.
            long diff = TimeUnit.DAYS.convert(Math.abs(bisMills - vonMills), TimeUnit.MILLISECONDS);

            for (int i = 0; i < diff; i++) {
                // DAY_OF_WEEK runs from 1 (Sunday) to 7. Minus 1 it indexes the array that
                // getPlanzeit fills, where index 0 holds paz_wochentag 1.
                int index = calStart.get(Calendar.DAY_OF_WEEK) - 1;

                // take the planzeit for the day of the datum from von to bis
                gesPlanUmsatz += planzeitMap.get(getCurrentShift(perssatznr, calStart.getTime()))[index] * planUmsatz;

                calStart.add(Calendar.DATE, 1);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return gesPlanUmsatz;
    }

    /**
     * Converts each weekday's paz_planzeit from "hh:mm" into decimal hours over all shift weeks of
     * the employee. When several shift weeks exist, the last row read for a weekday wins. Example:
     * "07:30" gives (7*60+30)/60 = 7.5. Weekday numbers outside 1..7 are ignored, and those days
     * stay 0.
     */
    @Deprecated
    public static double[] getPlanzeit(int perssatznr) {
        double[] res = new double[7];
        try {
            String sqlSelectArbeitszeit = "select\n"
                    + "	paz_wochentag ,\n"
                    + "	paz_planzeit\n"
                    + "from\n"
                    + "	personen_arbeitszeiten pa\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and paz_perssatznr = ?";
            PreparedStatement psArbeitzeit = MySQLConnection.GetStatement(sqlSelectArbeitszeit);
            psArbeitzeit.setInt(1, CBasis.anwid);
            psArbeitzeit.setInt(2, CBasis.gesch);
            psArbeitzeit.setInt(3, perssatznr);

            ResultSet resArbeitszeit = psArbeitzeit.executeQuery();
            while (resArbeitszeit.next()) {
                String planzeit = resArbeitszeit.getString("paz_planzeit");
                String[] split2 = planzeit.split(":");
                double std = Double.parseDouble(split2[0]);
                double min = Double.parseDouble(split2[1]);

                double planzeitInStd = ((std * 60) + min) / 60;
                switch (resArbeitszeit.getInt("paz_wochentag")) {
                    case 1 -> res[0] = planzeitInStd;
                    case 2 -> res[1] = planzeitInStd;
                    case 3 -> res[2] = planzeitInStd;
                    case 4 -> res[3] = planzeitInStd;
                    case 5 -> res[4] = planzeitInStd;
                    case 6 -> res[5] = planzeitInStd;
                    case 7 -> res[6] = planzeitInStd;
                    default -> {
                    }
                }
            }
            MySQLConnection.CloseRecordset(resArbeitszeit);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Same conversion as above, limited to one shift week (paz_kalenderwoche). Index 0 holds
     * paz_wochentag 1, up to index 6 for paz_wochentag 7, and days without a row stay 0.
     */
    public static double[] getPlanzeit(int perssatznr, int shift) {
        double[] res = new double[7];
        try {
            String sqlSelectArbeitszeit = "select\n"
                    + "	paz_wochentag ,\n"
                    + "	paz_planzeit\n"
                    + "from\n"
                    + "	personen_arbeitszeiten pa\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and paz_perssatznr = ?\n"
                    + " and paz_kalenderwoche = ?";
            PreparedStatement psArbeitzeit = MySQLConnection.GetStatement(sqlSelectArbeitszeit);
            psArbeitzeit.setInt(1, CBasis.anwid);
            psArbeitzeit.setInt(2, CBasis.gesch);
            psArbeitzeit.setInt(3, perssatznr);
            psArbeitzeit.setInt(4, shift);

            ResultSet resArbeitszeit = psArbeitzeit.executeQuery();
            while (resArbeitszeit.next()) {
                String planzeit = resArbeitszeit.getString("paz_planzeit");
                String[] split2 = planzeit.split(":");
                double std = Double.parseDouble(split2[0]);
                double min = Double.parseDouble(split2[1]);

                double planzeitInStd = ((std * 60) + min) / 60;
                switch (resArbeitszeit.getInt("paz_wochentag")) {
                    case 1 -> res[0] = planzeitInStd;
                    case 2 -> res[1] = planzeitInStd;
                    case 3 -> res[2] = planzeitInStd;
                    case 4 -> res[3] = planzeitInStd;
                    case 5 -> res[4] = planzeitInStd;
                    case 6 -> res[5] = planzeitInStd;
                    case 7 -> res[6] = planzeitInStd;
                    default -> {
                    }
                }
            }
            MySQLConnection.CloseRecordset(resArbeitszeit);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Work factor of the employee from persinfo_afakt. Returns 1 when no extra-info row exists; if
     * the row exists but the column is null, getDouble reads 0.
     */
    public static double getArbeitsfaktor(int satznr) {
        double res = 1;

        try {
            String sql = "select\n"
                    + "	pz.persinfo_afakt \n"
                    + "from\n"
                    + "	personen p\n"
                    + "join personen_zusatzinformationen pz on\n"
                    + "	p.anwid = pz.anwid\n"
                    + "	and p.gesch = pz.gesch\n"
                    + "	and p.pers_satznr = pz.persinfo_perssatznr\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n"
                    + "	and p.pers_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);

            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("persinfo_afakt");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return res;
    }

    /**
     * Actual working days. Per employee, the effective minutes of hour-billed entries in the range
     * are summed and divided by 60 and by CBasis.STD_Arbeitstag, which the formula treats as hours
     * per day. The result is multiplied by the work factor when one is set, rounded to one decimal
     * per employee, and then summed. Example: 2400 minutes, an 8-hour day and factor 0.5 give
     * 2400/60/8 = 5, times 0.5 = 2.5. Only employees with a main address are counted.
     */
    public static double getAFGIST(int satznr, String von, String bis) {
        double res = 0;

        try {
            String sql = "select\r\n"
                    + "	pa.adr_vorname,\r\n"
                    + "	pa.adr_nachname,\r\n"
                    + "	sum(if(pz.persinfo_afakt is null,\r\n"
                    + "	round(ka.anwMin / 60 / " + CBasis.STD_Arbeitstag +", 1)\r\n"
                    + "		,\r\n"
                    + "	round(ka.anwMin / 60 /  " + CBasis.STD_Arbeitstag + "  * pz.persinfo_afakt, 1))) as gesArbeitsfaktorIST\r\n"
                    + "from\r\n"
                    + "	(\r\n"
                    + "	select\r\n"
                    + "		k.anwid as anwid,\r\n"
                    + "		k.gesch as gesch,\r\n"
                    + "		k.kal_perssatznr as kal_perssatznr,\r\n"
                    + "		sum(k.kal_eff_min) as anwMin\r\n"
                    + "	from\r\n"
                    + "		kalender k\r\n"
                    + "	join personen p on\r\n"
                    + "		k.anwid = p.anwid\r\n"
                    + "		and k.gesch = p.gesch\r\n"
                    + "		and k.kal_perssatznr = p.pers_satznr\r\n"
                    + "	join abwesenheiten_historie ah on\r\n"
                    + "		k.anwid = ah.anwid\r\n"
                    + "		and k.gesch = ah.gesch\r\n"
                    + "		and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "	where\r\n"
                    + "		k.anwid = ?\r\n"
                    + "		and k.gesch = ?\r\n"
                    + "		and k.kal_datum between ? and ?\r\n"
                    + "		and ah.abwh_stundenverrechnung = 1\r\n"
                    + "	group by\r\n"
                    + "		p.pers_satznr) as ka\r\n"
                    + "join personen p on\r\n"
                    + "	ka.anwid = p.anwid\r\n"
                    + "	and ka.gesch = p.gesch\r\n"
                    + "	and ka.kal_perssatznr = p.pers_satznr\r\n"
                    + "join personen_adressen pa on\r\n"
                    + "	p.anwid = pa.anwid\r\n"
                    + "	and p.gesch = pa.gesch\r\n"
                    + "	and p.pers_satznr = pa.adr_persnr\r\n"
                    + "left join personen_zusatzinformationen pz on\r\n"
                    + "	p.anwid = pz.anwid\r\n"
                    + "	and p.gesch = pz.gesch\r\n"
                    + "	and p.pers_satznr = pz.persinfo_perssatznr\r\n"
                    + "where\r\n"
                    + "	p.anwid = ?\r\n"
                    + "	and p.gesch = ?\r\n";

            // -1 sums all employees of the business; only for a single employee is the filter
            // added and parameter 7 bound.
            if (satznr != -1) {
                sql += "	and p.pers_satznr = ?\r\n";
            }

            sql += "	and pa.adr_haupt = 1;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            ps.setInt(5, CBasis.anwid);
            ps.setInt(6, CBasis.gesch);

            if (satznr != -1) {
                ps.setInt(7, satznr);
            }

            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("gesArbeitsfaktorIST");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return res;
    }

	/**
	 * Same conversion into working days as getAFGIST, with three differences: the factor comes
	 * from the time type (zeitarten.ztart_faktor) linked through persinfo_ztartsatznr, rounding
	 * keeps 10 decimals, and left joins keep employees without an address or extra info. A missing
	 * factor leaves the days unweighted.
	 */
	public static double getArbeitstage(int perssatznr, Date von, Date bis) {
		double res = 0;

		String sql = "select\r\n" + "	pa.adr_vorname,\r\n" + "	pa.adr_nachname,\r\n"
				+ "	sum(if(z.ztart_faktor is null,\r\n"
				+ "	round(ka.anwMin / 60 / " + CBasis.STD_Arbeitstag + ", 10),\r\n"
				+ "	round(ka.anwMin / 60 / " + CBasis.STD_Arbeitstag + " * z.ztart_faktor, 10))) as arbeitstage\r\n"
				+ "from\r\n" + "	(\r\n" + "	select\r\n" + "		k.anwid as anwid,\r\n" + "		k.gesch as gesch,\r\n"
				+ "		k.kal_perssatznr as kal_perssatznr,\r\n" + "		sum(k.kal_eff_min) as anwMin\r\n"
				+ "	from\r\n" + "		kalender k\r\n" + "	join personen p on\r\n" + "		k.anwid = p.anwid\r\n"
				+ "		and k.gesch = p.gesch\r\n" + "		and k.kal_perssatznr = p.pers_satznr\r\n"
				+ "	join abwesenheiten_historie ah on\r\n" + "		k.anwid = ah.anwid\r\n"
				+ "		and k.gesch = ah.gesch\r\n" + "		and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
				+ "	where\r\n" + "		k.anwid = ?\r\n" + "		and k.gesch = ?\r\n"
				+ "		and k.kal_datum between ? and ?\r\n" + "		and ah.abwh_stundenverrechnung = 1\r\n"
				+ "	group by\r\n" + "		p.pers_satznr) as ka\r\n" + "left join personen p on\r\n"
				+ "	ka.anwid = p.anwid\r\n" + "	and ka.gesch = p.gesch\r\n"
				+ "	and ka.kal_perssatznr = p.pers_satznr\r\n" + "left join personen_adressen pa on\r\n"
				+ "	p.anwid = pa.anwid\r\n" + "	and p.gesch = pa.gesch\r\n" + "	and p.pers_satznr = pa.adr_persnr\r\n"
				+ " and pa.adr_haupt = 1\r\n" + "left join personen_zusatzinformationen pz on\r\n"
				+ "	p.anwid = pz.anwid\r\n" + "	and p.gesch = pz.gesch\r\n"
				+ "	and p.pers_satznr = pz.persinfo_perssatznr\r\n" + "left join zeitarten z on\r\n"
				+ "	pz.anwid = z.anwid\r\n" + "	and z.gesch = pz.gesch\r\n"
				+ "	and z.ztart_satznr = pz.persinfo_ztartsatznr\r\n" + "where\r\n" + "	p.anwid = ?\r\n"
				+ "	and p.gesch = ?\r\n";

		// Parameters 5 and 6 scope the outer query; parameter 7 exists only when a single employee
		// is requested.
		if (perssatznr != -1) {
			sql += " and p.pers_satznr = ?";
		}

		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, new java.sql.Date(von.getTime()));
			ps.setDate(4, new java.sql.Date(bis.getTime()));
			ps.setInt(5, CBasis.anwid);
			ps.setInt(6, CBasis.gesch);
			if (perssatznr != -1) {
				ps.setInt(7, perssatznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getDouble("arbeitstage");
			}

		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Planned working days. Planned hours per day are summed from von1 up to but excluding bis1,
	 * divided by STD_Arbeitstag and multiplied by the work factor. Example: 5 days of 8 hours make
	 * 40 hours; 40 / 8 = 5, and with factor 0.5 the result is 2.5.
	 */
	public static double getAFGPLAN(int satznr, String von1, String bis1) {
		double res = 0;

		HashMap<Integer, double[]> planzeitMap = new HashMap<>();

		int shift = getShift(satznr);
		for (int i = 1; i <= shift; i++) {
			planzeitMap.put(i, getPlanzeit(satznr, i));
		}

		Calendar calStart = Calendar.getInstance();
		calStart.setTime(DateUtil.String2Date(von1));

		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(DateUtil.String2Date(bis1));

		long vonMills = calStart.getTimeInMillis();
		long bisMills = calEnd.getTimeInMillis();

		long diff = TimeUnit.DAYS.convert(Math.abs(bisMills - vonMills), TimeUnit.MILLISECONDS);

		for (int i = 0; i < diff; i++) {
			// Each day uses the schedule of the shift week that applies to that date, so rotating
			// shifts contribute different hours in different weeks.
			res += planzeitMap.get(getCurrentShift(satznr, calStart.getTime()))[calStart.get(Calendar.DAY_OF_WEEK) - 1];

			calStart.add(Calendar.DAY_OF_MONTH, 1);
		}

		return res / CBasis.STD_Arbeitstag * getArbeitsfaktor(satznr);
	}

	/**
	 * Article revenue: bp_wert of 'ART' positions on non-cancelled cash receipts in the range,
	 * credited through the AMA or LMA history link. Positions of kind 'P' are excluded. satznr -1
	 * sums all employees. Unlike the customer counts, this query does not require bk_abgerechnet.
	 */
	public static double getVKUmsatz(int satznr, String von1, String bis1, String maArt) {
		double res = 0.0;
		String sql;

		try {

			sql = "select\n" + "	p.pers_satznr,\n" + "	ph.persh_vorname,\n" + "	ph.persh_nachname,\n"
					+ "	sum(bp.bp_wert) as ARTUmsatz\n" + "from\n" + "	belegkopf bk\n"
					+ "join belegposition bp on\n" + "	bk.anwid = bp.anwid\n" + "	and bk.gesch = bp.gesch\n"
					+ "	and bk.bk_belegnr = bp.bp_belegnr\n" + "join personen_historie ph on\n"
					+ "	bp.anwid = ph.anwid\n" + "	and bp.gesch = ph.gesch\n";

			if (maArt.equals("AMA")) {
				sql += "	and bp.bp_h_ama = ph.persh_satznr\n";

			} else if (maArt.equals("LMA")) {
				sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
			}

			sql += "join personen p on\n" + "	ph.anwid = p.anwid\n" + "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n" + "where\n" + "	bk.anwid = ?\n"
					+ "	and bk.gesch = ?\n" + "	and bk.bk_belegdatum between ? and ?\n"
					+ "	and bk.bk_art = 'Kassenerfassung'\n" + "	and bk.bk_storniert = false\n"
					+ "	and bp.bp_posart <> 'P'\n";

			if (satznr != -1) {
				sql += "	and p.pers_satznr = ?\n";
			}

			sql += "	and bp.bp_art = 'ART';";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			if (satznr != -1) {
				ps.setInt(5, satznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getDouble("ARTUmsatz");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden gesamt für einen Salon
	 */
	public static int getBedKundenSalon(String von1, String bis1, boolean neukunde, int sex) {
		// Salon-wide count of served customers, with the employee filter switched off through -1.
		return getBedKunden(-1, von1, bis1, neukunde, sex);
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden zwischen dem Datum von1 und bis1
	 */
	public static int getBedKunden(int perssatznr, String von1, String bis1, boolean neukunde) {
		// Count without a ladies or gentlemen filter, since 2 matches neither branch.
		return getBedKunden(perssatznr, von1, bis1, neukunde, 2);
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden zwischen dem Datum von1 und bis1 für
	 * einen bestimmten Mitarbeiter und deren Neukunden
	 *
	 * @param sex
	 *            0 = Damen, 1 = Herren, sonst alle
	 */
	public static int getBedKunden(int perssatznr, String von1, String bis1, boolean neukunde, int sex) {
		return getBedKunden(perssatznr, von1, bis1, neukunde, sex, false);
	}

	
	/**
	 * Like getBedKunden, but receipts without any service position are also counted, because incKK
	 * true drops the bp_h_dl filter.
	 */
	public static int getGesamtKunden(int perssatznr, String von1, String bis1, boolean neukunde) {
		return getBedKunden(perssatznr, von1, bis1, neukunde, 2, true);
	}

	/**
	 * Counts settled, non-cancelled cash receipts credited to their main server. The inner query
	 * groups positions by bk_belegid so each receipt counts once; its main server history is then
	 * joined to the employee. Example: a receipt with two service positions and one article counts
	 * as 1.
	 */
	public static int getBedKunden(int perssatznr, String von1, String bis1, boolean neukunde, int sex, boolean incKK) {
		int res = 0;
		String sql = "";
		try {
			sql = ""
					+ "select\n"
					+ "	count(*) as anzBedKunden\n"
					+ "from\n"
					+ "	(\n"
					+ "	select\n"
					+ "		bk.anwid,\n"
					+ "		bk.gesch,\n"
					+ "		bk.bk_belegdatum,\n"
					+ "		bk.bk_storniert,\n"
					+ "		bk.bk_abgerechnet,\n"
					+ "		bk.bk_art,\n"
					+ "		bk.bk_h_hauptbediener,\n"
					+ "		bp.bp_h_ama,\n"
					+ "		bp.bp_h_lma,\n"
					+ "		bk.bk_neukunde,\n"
					+ "		bp.bp_art,\n"
					+ "     bp.bp_h_dl\n"
					+ "	from\n"
					+ "		belegkopf bk\n"
					+ "	join belegposition bp on\n"
					+ "		bk.anwid = bp.anwid\n"
					+ "		and bk.gesch = bp.gesch\n"
					+ "		and bk.bk_belegnr = bp.bp_belegnr\n"
					+ "	where\n"
					+ "		bk.anwid = ?\n"
					+ "		and bk.gesch = ?\n"
					+ "		and bk.bk_belegdatum between ? and ?\n"
					+ "		and bk.bk_art = 'Kassenerfassung'\n"
					+ "		and bk.bk_abgerechnet = true\n"
					+ "		and bk.bk_storniert = false\n";

			if (sex == 0) {
				sql += " and bk.bk_dame = 1\n";

			} else if (sex == 1) {
				sql += " and bk.bk_herr = 1\n";
			}

			if (neukunde) {
				sql += " and bk.bk_neukunde = true\n";
			}
			
			// Without incKK, only positions that carry a service (bp_h_dl > 0) qualify, so
			// receipts with only articles drop out of the count.
			if (!incKK) {
				sql += " and bp_h_dl > 0";
			}
			
			sql += " group by\n"
					+ "		bk.bk_belegid\n";
			sql += " ) b \n";
			sql += "join personen_historie ph on\n" + "	b.anwid = ph.anwid\n" + "	and b.gesch = ph.gesch\n";

			sql += "	and b.bk_h_hauptbediener = ph.persh_satznr\n";

			sql += "join personen p on\n"
					+ "	ph.anwid = p.anwid\n"
					+ "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n";
			sql += "where\n" + " p.anwid = ?\n"
					+ " and p.gesch = ?";
			// Parameters 5 and 6 belong to the outer where clause; parameter 7 exists only for a
			// single employee.
			if (perssatznr != -1) {
				sql += " and p.pers_satznr = ?;";
			}

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			ps.setInt(5, CBasis.anwid);		
			ps.setInt(6, CBasis.gesch);

			if (perssatznr != -1) {
				ps.setInt(7, perssatznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anzBedKunden");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden zwischen dem Datum von1 und bis1 für
	 * einen bestimmten Mitarbeiter, gefiltert nach Damen- bzw. Herren-Dienstleistungsgruppen
	 *
	 * @param sex
	 *            0 = Damen, 1 = Herren, sonst alle
	 */
	public static int getBedKundenByDLG(int perssatznr, String von1, String bis1, int sex) {
		int res = 0;
		String sql = "";
		try {
			sql = ""
					+ "select\n"
					+ "	count(*) as anzBedKunden\n"
					+ "from\n"
					+ "	(\n"
					+ "	select\n"
					+ "		bk.anwid,\n"
					+ "		bk.gesch,\n"
					+ "		bk.bk_belegnr,\n"
					+ "		bk.bk_h_hauptbediener\n"
					+ "	from\n"
					+ "		belegkopf bk\n"
					+ "	join belegposition bp on\n"
					+ "		bk.anwid = bp.anwid\n"
					+ "		and bk.gesch = bp.gesch\n"
					+ "		and bk.bk_belegnr = bp.bp_belegnr\n"
					+ "	join dienstleistungen_gruppen_historie dgh on \n"
					+ "		bp.anwid =dgh.anwid \n"
					+ "		and bp.gesch = dgh.gesch \n"
					+ "		and bp.bp_h_dlg = dgh.dlgh_satznr\n"
					+ "	where\n"
					+ "		bk.anwid = ?\n"
					+ "		and bk.gesch = ?\n"
					+ "		and bk.bk_belegdatum between ? and ?\n"
					+ "		and bk.bk_art = 'Kassenerfassung'\n"
					+ "		and bk.bk_abgerechnet = true\n"
					+ "		and bk.bk_storniert = false\n";

			if (sex == 0) {
				sql += " and dgh.dlgh_damen=true and dgh.dlgh_herren=false\n";				
			} else if (sex == 1) {
				sql += " and dgh.dlgh_damen=false and dgh.dlgh_herren=true\n";
			}

			sql += "		group BY bk.anwid,bk.gesch,bk.bk_belegnr\r\n"
					+ "		 ) b \n"
					+ "join personen_historie ph on\n"
					+ "	b.anwid = ph.anwid\n"
					+ "	and b.gesch = ph.gesch\n"
					+ "	and b.bk_h_hauptbediener = ph.persh_satznr\n"
					+ "join personen p on\n"
					+ "	ph.anwid = p.anwid\n"
					+ "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n"
				    + "where\n"
				    + " p.anwid = ?\n"
				    + " and p.gesch = ?\n";
			if (perssatznr != -1) {
				sql += " and p.pers_satznr = ?;";
			}

			PreparedStatement ps = MySQLConnection.GetStatement(sql);

			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			ps.setInt(5, CBasis.anwid);			
			ps.setInt(6, CBasis.gesch);

			if (perssatznr != -1) {
				ps.setInt(7, perssatznr);
			}
			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anzBedKunden");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return res;
	}

	/**
	 * Counts settled receipts with an article position of the person, or of the whole salon for
	 * -1. Receipts that also carry a service position in the same date range are excluded, so
	 * only pure sales receipts remain.
	 */
	public static int getVKBelege(int perssatznr, String von1, String bis1) {
		int res = 0;

		try {
			String sql = "select count(*) as anzVK from (\r\n"
					+ "select bk_belegnr from belegkopf bk \r\n"
					+ "join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk.bk_belegnr =bp.bp_belegnr \r\n"
					+ "	where bk_belegnr not in(\r\n"
					+ "	select\r\n"
					+ "			bk.bk_belegnr\r\n"
					+ "		from\r\n"
					+ "			belegkopf bk\r\n"
					+ "		join belegposition bp on\r\n"
					+ "			bk.anwid = bp.anwid\r\n"
					+ "			and bk.gesch = bp.gesch\r\n"
					+ "			and bk.bk_belegnr = bp.bp_belegnr\r\n"
					+ "		where\r\n"
					+ "			bk.anwid = ?\r\n"
					+ "			and bk.gesch = ?\r\n"
					+ "			and bk.bk_belegdatum between ? and ?\r\n"
					+ "			and bk.bk_art = 'Kassenerfassung'\r\n"
					+ "			and bk.bk_abgerechnet = true\r\n"
					+ "			and bk.bk_storniert = false\r\n"
					+ "			and bp_h_dl > 0\r\n"
					+ "	 group by\r\n"
					+ "			bk.bk_belegid)\r\n"
					+ "and bk.anwid=?\n"
					+ "and bk.gesch=?\n"
					+ "and bk.bk_belegdatum between ? and ?\r\n"
					+ "and bk.bk_art = 'Kassenerfassung'\r\n"
					+ "and bk.bk_abgerechnet = true\r\n"
					+ "and bk.bk_storniert = false\r\n"
					+ "and bp.bp_art='ART'\r\n";
			// The receipt is credited to its main server, as the served customers beside it are.
			// Parameter 9 exists only when a person is filtered.
			if (perssatznr != -1) {
				sql += "and bk.bk_h_hauptbediener in (select persh_satznr from personen_historie where anwid = bk.anwid and gesch = bk.gesch and persh_perssatznr = ?)\r\n";
			}
			sql += "group by bk_belegnr) t;";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);

			// Parameters 1 to 4 belong to the inner exclusion subquery and 5 to 8 to the outer
			// filter. Both use the same date range.
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			ps.setInt(5, CBasis.anwid);			
			ps.setInt(6, CBasis.gesch);
			ps.setDate(7, DateUtil.String2sqlDate(von1));
			ps.setDate(8, DateUtil.String2sqlDate(bis1));
			if (perssatznr != -1) {
				ps.setInt(9, perssatznr);
			}
			
			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anzVK");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Shorthand for one employee; salon false keeps the employee filter.
	 */
	public static int getLKZ(int perssatznr, String von1, String bis1, String maArt) {
		return getLKZ(perssatznr, von1, bis1, maArt, false);
	}

	/**
	 * Counts distinct pairs of receipt and service among service positions credited through AMA or
	 * LMA. The inner query groups by bk_belegnr and bp_h_dl, and the outer count counts those
	 * groups. Example: one receipt with the same service twice and another service once gives 2.
	 * With salon true, perssatznr is ignored and parameter 5 is not bound.
	 */
	public static int getLKZ(int perssatznr, String von1, String bis1, String maArt, boolean salon) {
		int res = 0;

		try {
			String sql = "select count(bp_anzahl) from \n(select\n"
					+ "	bp.bp_anzahl\n"
					+ "from\n"
					+ "	belegkopf bk\n"
					+ "join belegposition bp on\n"
					+ "	bk.anwid = bp.anwid\n"
					+ "	and bk.gesch = bp.gesch\n"
					+ "	and bk.bk_belegnr = bp.bp_belegnr\n";

			sql += "join personen_historie ph on\n"
					+ "	bp.anwid = ph.anwid\n"
					+ "	and bp.gesch = ph.gesch\n";

			if (maArt.equals("AMA")) {
				sql += "	and bp.bp_h_ama = ph.persh_satznr\n";

			} else if (maArt.equals("LMA")) {
				sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
			}

			sql += "join personen p on\n"
					+ "	ph.anwid = p.anwid\n"
					+ "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n";

			sql += "where\n"
					+ "	bk.anwid = ?\n"
					+ "	and bk.gesch = ?\n"
					+ "	and bk.bk_art = 'Kassenerfassung'\n"
					+ "	and bk.bk_belegdatum between ? and ?\n"
					+ "	and bk.bk_storniert = false\n"
					+ " and bk.bk_abgerechnet = true\n"
					+ "	and bp.bp_posart <> 'P'\n";

			if (!salon) {
				sql += "	and p.pers_satznr = ?\n";
			}

			sql += "	and bp.bp_art = 'DL'\n"
					+ " group by bk.bk_belegnr, bp.bp_h_dl) as data;";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));

			if (!salon) {
				ps.setInt(5, perssatznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt(1);
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * perssatznr is not used: the count always covers the whole salon.
	 */
	public static int getAnwesenheitstageSalon(int perssatznr, String von1, String bis1) {
		return getAnwesenheitstage(-1, von1, bis1);
	}

	/**
	 * Counts days with hour-billed entries in the range. For one employee, rows are grouped by
	 * date and employee and joined to personen. For -1, rows are grouped by date only, so a day
	 * counts once however many employees were present. Example: two employees present on the same
	 * 3 days give 3 for the salon.
	 */
	public static int getAnwesenheitstage(int perssatznr, String von1, String bis1) {
		int res = 0;
		String sql;
		ResultSet rs;
		try {
			sql = "select\n"
					+ "	count(k.datum) as anwesenheitstage\n"
					+ "from\n"
					+ "	(\n"
					+ "	select\n"
					+ "		k.anwid as anwid,\n"
					+ "		k.gesch as gesch,\n"
					+ "		k.kal_perssatznr as satznr,\n"
					+ "		k.kal_datum as datum\n"
					+ "	from\n"
					+ "		kalender k\n"
					+ "	join abwesenheiten_historie ah on\n"
					+ "		k.anwid = ah.anwid\n"
					+ "		and k.gesch = ah.gesch\n"
					+ "		and k.kal_abw_h_satznr = ah.abwh_satznr\n"
					+ "	where\n"
					+ "		k.anwid = ?\n"
					+ "		and k.gesch = ?\n"
					+ "		and k.kal_datum between ? and ?\n"
					+ "		and ah.abwh_stundenverrechnung = 1\n";

			if (perssatznr != -1) {
				sql += "		and k.kal_perssatznr = ?\n"
						+ "	group by\n"
						+ "		k.kal_datum, k.kal_perssatznr) k\n"
						+ "join personen p on\n"
						+ "	k.anwid = p.anwid\n"
						+ "	and k.gesch = p.gesch\n"
						+ "	and k.satznr = p.pers_satznr\n";
			} else {
				sql += "	group by\n"
						+ "		k.kal_datum) k\n";
			}

			sql += "where\n"
					+ "	k.anwid = ?\n"
					+ "and k.gesch = ?\n";

			if (perssatznr != -1) {
				sql += " and p.pers_satznr = ?;";
			}

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			// Binding differs by branch: the employee variant has 8 parameters (the employee
			// number appears both inside and outside the subquery), the salon variant 6.
			if (perssatznr != -1) {
				ps.setInt(5, perssatznr);
				ps.setInt(6, CBasis.anwid);
				ps.setInt(7, CBasis.gesch);
				ps.setInt(8, perssatznr);

			} else {
				ps.setInt(5, CBasis.anwid);
				ps.setInt(6, CBasis.gesch);
			}

			rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anwesenheitstage");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Shorthand for a single employee (salon false).
	 */
	public static int getAnzahlKaufkunden(int perssatznr, String von, String bis) {
		return getAnzahlKaufkunden(perssatznr, von, bis, false);
	}

    /**
     * Gibt zurück wie viele Belege mit verkauften Artikeln es im Zeitraum gibt
     * @param satznr
     * @param von
     * @param bis
     * @param salon true = für den ganzen Salon, false = nur für den Mitarbeiter satznr
     * @return
     */
    public static int getAnzahlKaufkunden(int satznr, String von, String bis, boolean salon){
        int res = 0;
        try {
            // The inner query yields one row per receipt with an article position, credited to the
            // main server; the outer count(*) counts those receipts. The inner count and the ORDER
            // BY do not affect the result.
            String sql = " select count(*) from\n"
                    + "(select\n"
                    + "	count(bk.bk_h_kunde) as anzKaufkunden\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n"
                    + "	and bk.bk_h_hauptbediener = ph.persh_satznr\n"
                    + "join personen p on\n"
                    + "	ph.anwid = p.anwid\n"
                    + "	and ph.gesch = p.gesch\n"
                    + "	and ph.persh_perssatznr = p.pers_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and bk.bk_art = 'Kassenerfassung'\n"
                    + "	and bk.bk_belegdatum between ? and ?\n"
                    + "	and bk.bk_storniert = false\n"
                    + "	and bk.bk_abgerechnet = true\n"
                    + "	and bp.bp_art = 'ART'\n";
            if (!salon) {
                sql += "	and p.pers_satznr = ?\n";
            }

            sql += " group by bk.bk_belegnr\n"
                    + "order by\n"
                    + "	bk.bk_belegnr desc) as data;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            if (!salon) {
                ps.setInt(5, satznr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getInt(1);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Berechnet zwischen 2 Datums String wie viele Monate dazwischen liegen.
     * @param von Datums String von wann
     * @param bis Datums String bis wann
     * @return Anzahl der Monate dazwischen
     */
    public static int getAnzMonate(String von, String bis){
        // Only month and year are used; the date text is split at dots and the day part is
        // ignored. Example: von month 11 and bis month 2 one year later give diffYear 1 and
        // bisMonth < vonMonth, so one pass adds 12 - (11 - 2) = 3. Within the same year, a bis
        // month before the von month gives 0.
        int anzMonth = 0;
        String vonSplit[] = von.split("\\.");
        String bisSplit[] = bis.split("\\.");

        int vonMonth = Integer.parseInt(vonSplit[1]);
        int vonYear = Integer.parseInt(vonSplit[2]);
        int bisMonth = Integer.parseInt(bisSplit[1]);
        int bisYear = Integer.parseInt(bisSplit[2]);

        int diffYear = bisYear - vonYear;
        if(diffYear == 0){
            if(bisMonth >= vonMonth) {
                anzMonth += bisMonth - vonMonth;
            }
        }else{
            // Example: von month 3 and bis month 5, two years apart, add 12, 12 and then 2 for 26
            // months.
            if(bisMonth >= vonMonth){
                while(diffYear >= 0){
                    if(diffYear == 0){
                        anzMonth += bisMonth - vonMonth;
                    }else{
                        anzMonth += 12;
                    }
                    diffYear--;
                }
            }else{
                while(diffYear >= 1){
                    if(diffYear == 1){
                        anzMonth += 12 - (vonMonth - bisMonth);
                    }else{
                        anzMonth += 12;
                    }
                    diffYear--;
                }
            }
        }
        return anzMonth;
    }

    /**
     * Speichert nacheinander von Datum bis Datum eine Abwesenheit.
     * @param perssatznr
     * @param abwsatznr
     * @param von
     * @param bis
     * @param uta Auswahl des Urlaubsumfangs
     */
    public static void saveAbwesenheitZeitraum(int perssatznr, int abwsatznr, String von, String bis, String uta){
        // Records the absence day by day from von through bis inclusive. Public holidays of the
        // configured Bundesland and days whose schedule has no start or end are skipped. Each
        // saved day goes through AnwesenheitSpeichern, which also reloads the static maps for that
        // date.
        Calendar calVon = Calendar.getInstance();
        calVon.setTime(DateUtil.String2Date(von));
        Calendar calBis = Calendar.getInstance();
        calBis.setTime(DateUtil.String2Date(bis));

        // holt sich alle Feiertage in dem betreffenden Bundesland
        Feiertage f = new Feiertage();
        ArrayList<Date> fList = new ArrayList<>();
        fList = f.getFeiertage(CConfig.getGeschaeftConfig("Bundesland"));

        // Trägt fehlende Planzeiten für den ganzen Zeitraum ein
        addPlanzeiten(DateUtil.Date2String(calBis.getTime()), DateUtil.Date2String(calVon.getTime()));

        // Calendar.compareTo returns 1 only once calVon is after calBis, so the day bis itself is
        // still processed.
        while(calVon.compareTo(calBis) != 1){
            boolean feiertag = false;
            Date date = calVon.getTime();
            String selDate = DateUtil.Date2String(date);
            String planVon = mitarbeiter_data.getPlanzeitVon(perssatznr, selDate);
            String planBis = mitarbeiter_data.getPlanzeitBis(perssatznr, selDate);
            String planPause = mitarbeiter_data.getPlanPause(perssatznr, selDate);
            for(int i = 0; i < fList.size(); i++){
                // Date.equals compares exact millisecond values, so a holiday matches only when
                // the holiday list and the parsed day carry the same time of day.
                if(date.equals(fList.get(i))){
                    feiertag = true;
                }
            }
            if(!planVon.isEmpty() && !planBis.isEmpty() && !feiertag){
                // The vacation amount is computed per day from the absence number and the choice
                // label, so every day of the range gets the same fraction.
                double urlaubsTage = getUrlaubsTage(abwsatznr, uta);
                mitarbeiter_data.AnwesenheitSpeichern(perssatznr, abwsatznr, selDate, planVon, planBis, planPause, urlaubsTage);
            }
            calVon.add(Calendar.DATE, 1);
        }
    }

    /**
     * Überprüft ob es in diesem Zeitraum Urlaubseinträge im Kalender gibt.
     * @param perssatznr
     * @param von
     * @param bis
     * @return
     */
    public static boolean checkKalenderDaten(int perssatznr, String von, String bis){
        // True when the employee has at least one calendar entry in the inclusive range whose
        // absence type has abw_vac set.
        boolean hasDaten = false;
        try {
            String sql = "select\r\n"
                    + "	*\r\n"
                    + "from\r\n"
                    + "	kalender k\r\n"
                    + "join abwesenheiten_historie ah on\r\n"
                    + "	k.anwid = ah.anwid\r\n"
                    + "	and k.gesch = ah.gesch\r\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "join abwesenheiten a on\r\n"
                    + "	ah.anwid = a.anwid\r\n"
                    + "	and ah.gesch = a.gesch\r\n"
                    + "	and ah.abwh_abwsatznr = a.abw_satznr\r\n"
                    + "where\r\n"
                    + "	k.anwid = ?\r\n"
                    + "	and k.gesch = ?\r\n"
                    + "	and k.kal_perssatznr = ?\r\n"
                    + "	and k.kal_datum between ? and ?\r\n"
                    + " and a.abw_vac = true;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, DateUtil.String2sqlDate(von));
            ps.setDate(5, DateUtil.String2sqlDate(bis));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                hasDaten = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return hasDaten;
    }

    // Rechnet aus welche Tagesanzahl Urlaub genommen wurde.
    public static double getUrlaubsTage(int abwSatznr, String sUrlaubAuswahl) {

        // A null choice returns 0 before the switch, which would otherwise throw a
        // NullPointerException on a null string.
        if(sUrlaubAuswahl == null) {
            return 0.00;
        }
        // speichere die Urlaubstage
        double urlaubsTage = 0.00;
        // wenn es kein Urlaub ist
        if (abwSatznr != 3) {
            urlaubsTage = 0.00;
        } else {
            // Only abwSatznr 3 yields a nonzero amount. The label maps to 1, 0.5, 0.25 or 0.75
            // days, and any other label maps to 0.
            switch (sUrlaubAuswahl) {
                case "Ganzer Tag":
                    urlaubsTage = 1.00;
                    break;
                case "Halber Tag":
                    urlaubsTage = 0.50;
                    break;
                case "Viertel Tag":
                    urlaubsTage = 0.25;
                    break;
                case "Dreiviertel Tag":
                    urlaubsTage = 0.75;
                    break;
                default:
                    urlaubsTage = 0.00;
                    break;
            }
        }
        return urlaubsTage;
    }

    /**
     * Löscht alle Abwesenheiten zwischen von und bis des Mitarbeiters perssatznr.
     * Ausnahme: Urlaub wird nicht gelöscht.
     *
     * @param perssatznr
     * @param von
     * @param bis
     */
    public static void deleteAlleAbwesenheitVonBis(int perssatznr, String von, String bis){
        try {
            Connection con = MySQLConnection.getInstance();
            // The range is inclusive through BETWEEN. Plan rows are deleted too unless their
            // absence type has abw_vac set. Only rows whose type is flagged abw_vac survive.
            PreparedStatement ps = con.prepareStatement("delete\r\n"
                    + "from\r\n"
                    + "	kalender\r\n"
                    + "where\r\n"
                    + "	anwid = ?\r\n"
                    + "	and gesch = ?\r\n"
                    + "	and kal_perssatznr = ?\r\n"
                    + "	and kal_datum between ? and ?\r\n"
                    + "	and kal_abw_h_satznr not in (\r\n"
                    + "	select\r\n"
                    + "		ah.abwh_satznr\r\n"
                    + "	from\r\n"
                    + "		abwesenheiten_historie ah\r\n"
                    + "	join abwesenheiten a on\r\n"
                    + "		ah.anwid = a.anwid\r\n"
                    + "		and ah.gesch = a.gesch\r\n"
                    + "		and ah.abwh_abwsatznr = a.abw_satznr\r\n"
                    + "	where\r\n"
                    + "		a.anwid = ?\r\n"
                    + "		and a.gesch = ?\r\n"
                    + "     and a.abw_vac = true\r\n"
                    + ")");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, DateUtil.String2sqlDate(von));
            ps.setDate(5, DateUtil.String2sqlDate(bis));
            ps.setInt(6, CBasis.anwid);
            ps.setInt(7, CBasis.gesch);

            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Löscht alle Abwesenheiten in der Zukunft bis auf die Planzeiten.
     * @param perssatznr
     */
    public static void deleteAlleZukunftAbwesenheit(int perssatznr){
        try {
            Connection con = MySQLConnection.getInstance();
            // The history numbers of the plan time types are inlined as a list, so plan rows
            // survive. kal_datum > now() compares a date with the current date and time, so
            // entries of today are kept.
            PreparedStatement ps = con.prepareStatement("delete\r\n"
                    + "from\r\n"
                    + "	kalender\r\n"
                    + "where\r\n"
                    + "	anwid = ?\r\n"
                    + "	and gesch = ?\r\n"
                    + "	and kal_perssatznr = ?\r\n"
                    + "	and kal_datum > now()\r\n"
                    + "	and kal_abw_h_satznr not in " + Util.ListINtoString(abwesenheiten_data.getPlanzeitHSatznr()));

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);

            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Überprüft ob es in der Zukunft außer am übergebenen Datum Kalendereinträge gibt, die keine Planzeiten sind.
     * @param perssatznr
     * @param date
     * @return
     */
    public static boolean checkKalenderZukunftDaten(int perssatznr, String date){
        boolean hasDaten = false;
        try {
            // True when the employee has a non-plan entry after now() on any date other than the
            // given one. Entries dated today are not counted, for the same reason as in
            // deleteAlleZukunftAbwesenheit.
            String sql = "select\r\n"
                    + "	*\r\n"
                    + "from\r\n"
                    + "	kalender k\r\n"
                    + "join abwesenheiten_historie ah on\r\n"
                    + "	k.anwid = ah.anwid\r\n"
                    + "	and k.gesch = ah.gesch\r\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "where\r\n"
                    + "	k.anwid = ?\r\n"
                    + "	and k.gesch = ?\r\n"
                    + "	and k.kal_perssatznr = ?\r\n"
                    + "	and k.kal_datum > now()\r\n"
                    + "	and ah.abwh_planzeit = false\r\n"
                    + " and k.kal_datum != ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, DateUtil.String2sqlDate(date));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                hasDaten = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return hasDaten;
    }

    /**
     * Total article revenue: wrgNr 0 switches off the product group filter, so the "=" operator is
     * never used.
     */
    public static double getGesVKUmsatz(int perssatznr, String von, String bis, String amalma){
        return getVKUmsatzWrgNr(perssatznr, von, bis, amalma, 0, "=");
    }

    /**
     *
     * @param perssatznr
     * @param von
     * @param bis
     * @param amalma
     * @param wrgNr
     * @param vglOperator wenn sich die wargrupp nummer von der übergebenen wrgNr unterscheiden darf mit '<>'.
     * @return
     */
    public static double getVKUmsatzWrgNr(int perssatznr, String von, String bis, String amalma, int wrgNr, String vglOperator){
        // Article revenue per product group, compared with wrgNr through vglOperator, for example
        // "=" or "<>". vglOperator is placed into the SQL text and must be a valid comparison
        // operator. For -1 the join to personen_historie is a left join, so positions without a
        // credited person still count.
        double res = 0;
        try {
            // Belegkopf, Belegposition, artikel_warengruppen_historie, artikel_warengruppen
            String sql = "select\n"
                    + "	sum(bp.bp_wert) as gesUmsatz\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join artikel_warengruppen_historie awh on\n"
                    + "	bp.anwid = awh.anwid\n"
                    + "	and bp.gesch = awh.gesch\n"
                    + "	and bp.bp_h_warengruppe = awh.wgrh_satznr\n"
                    + "join artikel_warengruppen aw on \n"
                    + "	awh.anwid = aw.anwid\n"
                    + "	and awh.gesch = aw.gesch\n"
                    + "	and awh.wgrh_wgrsatznr = aw.wgr_satznr\n";
            if (perssatznr == -1) {
                sql += "left join personen_historie ph on\r\n";
            } else {
                sql += "join personen_historie ph on\r\n";
            }
            sql += "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n";
            if (amalma.equals("AMA")) {
                sql += "	and bp.bp_h_ama = ph.persh_satznr\n";
            } else if (amalma.equals("LMA")) {
                sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
            }
            sql += "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + " and bk.bk_art = 'Kassenerfassung'\n"
                    + "	and bk.bk_belegdatum between ? and ?\n"
                    + " and bp.bp_art = 'ART'\n"
                    + "	and bk.bk_storniert = false\n";
            if (wrgNr != 0) {
                sql += " and aw.wgr_nr " + vglOperator + " ?\n";
            }
            if (perssatznr != -1) {
                sql += " and ph.persh_perssatznr = ?\n";
            }
            sql += " and bp.bp_posart <> 'P';";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            // The parameter index moves with the optional filters. Example: with wrgNr 5 and an
            // employee, 5 binds the group and 6 the employee; with wrgNr 0 the employee takes
            // index 5.
            int next = 5;
            if (wrgNr != 0) {
                ps.setInt(next, wrgNr);
                next++;
            }
            if (perssatznr != -1) {
                ps.setInt(next, perssatznr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("gesUmsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Service revenue of an employee across all service groups, with dlgnr 0 as "no group filter".
     */
    public static double getDLGesUmsatz(int perssatznr, String von, String bis, String amalma){
        return getDLGUmsatz(perssatznr, 0, von, bis, amalma);
    }

    /**
     * Service revenue of one service group for the whole salon.
     */
    public static double getDLGUmsatzSalon(int dlgnr, String von, String bis, String amalma){
        return getDLGUmsatz(-1, dlgnr, von, bis, amalma);
    }

    /**
     * Service revenue: bp_wert of 'DL' positions on settled, non-cancelled cash receipts,
     * optionally for one employee (through the AMA or LMA link) and for one group number dlgh_nr.
     * For -1 the person join is a left join, so uncredited positions still count.
     */
    public static double getDLGUmsatz(int perssatznr, int dlgnr, String von, String bis, String amalma){
        double res = 0;
        try {
            // Belegkopf, Belegposition, dienstleistungen_gruppen_historie
            String sql = "select\r\n"
                    + "	sum(bp.bp_wert) as Umsatz\r\n"
                    + "from\r\n"
                    + "	belegkopf bk\r\n"
                    + "join belegposition bp on\r\n"
                    + "	bk.anwid = bp.anwid\r\n"
                    + "	and bk.gesch = bp.gesch\r\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
                    + "join dienstleistungen_gruppen_historie dgh on\r\n"
                    + "	bp.anwid = dgh.anwid\r\n"
                    + "	and bp.gesch = dgh.gesch\r\n"
                    + "	and bp.bp_h_dlg = dgh.dlgh_satznr\r\n";
            if (perssatznr == -1) {
                sql += "left join personen_historie ph on\r\n";
            } else {
                sql += "join personen_historie ph on\r\n";
            }
            sql += "	bk.anwid = ph.anwid\r\n"
                    + "	and bk.gesch = ph.gesch\r\n";
            if (amalma.equals("AMA")) {
                sql += "	and bp.bp_h_ama = ph.persh_satznr\r\n";
            } else if (amalma.equals("LMA")) {
                sql += "	and bp.bp_h_lma = ph.persh_satznr\r\n";
            }
            sql += "where\r\n"
                    + "	bk.anwid = ?\r\n"
                    + "	and bk.gesch = ?\r\n"
                    + "	and bk.bk_art = 'Kassenerfassung'\r\n"
                    + "	and bk.bk_belegdatum between ? and ?\r\n"
                    + "	and bk.bk_storniert = false\r\n"
                    + "	and bk.bk_abgerechnet = true\r\n"
                    + "	and bp.bp_art = 'DL'\r\n";
            if (perssatznr != -1) {
                sql += " and ph.persh_perssatznr = ?\r\n";
            }
            if (dlgnr != 0) {
                sql += " and dgh.dlgh_nr = ?\r\n";
            }
            sql += " and bp.bp_posart <> 'P';";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            // Bound in order: employee first, then group number, matching the order in which the
            // conditions were appended above.
            int i = 5;
            if (perssatznr != -1) {
                ps.setInt(i, perssatznr);
                i++;
            }
            if (dlgnr != 0) {
                ps.setInt(i, dlgnr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("Umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * perssatznr is not used: the total is always for the whole salon.
     */
    public static double getGesUmsatzSalon(int perssatznr, String von, String bis, String amalma){
        return getGesUmsatz(-1, von, bis, amalma);
    }

    /**
     * Total revenue of service and article positions, excluding kind 'P', on settled,
     * non-cancelled cash receipts. The person join is an inner join even for -1, so only positions
     * whose AMA or LMA history row exists are summed.
     */
    public static double getGesUmsatz(int perssatznr, String von, String bis, String amalma){
        double res = 0;
        try {
            // Belegkopf, Belegposition, personen_historie
            String sql = "select\r\n"
                    + "	sum(bp.bp_wert) as Umsatz\r\n"
                    + "from\r\n"
                    + "	belegkopf bk\r\n"
                    + "join belegposition bp on\r\n"
                    + "	bk.anwid = bp.anwid\r\n"
                    + "	and bk.gesch = bp.gesch\r\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\r\n";
            sql += "join personen_historie ph on\r\n";
            sql += "	bk.anwid = ph.anwid\r\n"
                    + "	and bk.gesch = ph.gesch\r\n";
            if (amalma.equals("AMA")) {
                sql += "	and bp.bp_h_ama = ph.persh_satznr\r\n";
            } else if (amalma.equals("LMA")) {
                sql += "	and bp.bp_h_lma = ph.persh_satznr\r\n";
            }
            sql += "where\r\n"
                    + "	bk.anwid = ?\r\n"
                    + "	and bk.gesch = ?\r\n"
                    + "	and bk.bk_art = 'Kassenerfassung'\r\n"
                    + "	and bk.bk_belegdatum between ? and ?\r\n"
                    + "	and bk.bk_storniert = false\r\n"
                    + "	and bk.bk_abgerechnet = true\r\n";
            if (perssatznr != -1) {
                sql += "	and ph.persh_perssatznr = ?\r\n";
            }
            sql += "	and bp.bp_art in ('DL','ART')\r\n";
            sql += " and bp.bp_posart <> 'P';";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            if (perssatznr != -1) {
                ps.setInt(5, perssatznr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("Umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Fügt für alle aktiven Mitarbeiter an jedem Tag von startDate rückwärts bis endDate Planzeiten ein,
     * sofern an dem Tag noch keine Planzeit im Kalender steht.
     * Wenn endDate = null ist oder startDate vor endDate liegt, wird nichts gemacht und false zurück gegeben.
     * @param startDate
     * @param endDate
     * @return Wenn Datensätze hinzugefügt wurden dann wird true zurück gegeben.
     */
    public static boolean addPlanzeiten(String startDate, String endDate){
        boolean changes = false;
        if(endDate != null){
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(DateUtil.String2Date(startDate));
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date(endDate));
            // startDate before endDate returns false at once; equal dates process exactly one day.
            if(calStart.compareTo(calEnd) < 0) return false;

            ArrayList<Integer> perssatznr = new ArrayList<>();

            // The employees are chosen once, by status and by entry and exit dates relative to
            // CBasis.erfassungsdatum, not per processed day. Missing entry or exit dates fall back
            // to the extreme dates in the coalesce calls.
            try {
                // Fragt alle aktiven Mitarbeiter ab, die zum Erfassungsdatum angestellt sind
                String sql = "select\n"
                        + "	p.pers_satznr \n"
                        + "from\n"
                        + "	personen p\n"
                        + "join personen_zusatzinformationen pz on\n"
                        + "	p.anwid = pz.anwid\n"
                        + "	and p.gesch = pz.gesch\n"
                        + "	and p.pers_satznr = pz.persinfo_perssatznr\n"
                        + "where\n"
                        + "	p.anwid = ?\n"
                        + "	and p.gesch = ?\n"
                        + "	and p.pers_art = 'm'\n"
                        + "	and p.pers_delete = false\n"
                        + "	and coalesce (p.pers_status, '') <> 'inaktiv'\n"
                        + "	and ? >= coalesce (pz.persinfo_eintrittsdatum, '1111-11-11')\n"
                        + "	and coalesce (pz.persinfo_austrittsdatum, '9999-01-01') >= ?;";

                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                ps.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));

                ResultSet rs = ps.executeQuery();

                // speichert alle persnr der Mitarbeiter, die Planzeiten bekommen können
                while(rs.next()){
                    perssatznr.add(rs.getInt("pers_satznr"));
                }
                MySQLConnection.CloseRecordset(rs);


                /* Schaut für jeden Tag der in diesem Datenzeitraum enthalten ist nach welcher Mitarbeiter an dem Tag keine planzeiten hat.
                Für den werden direkt die Planzeiten eingetragen.
                 */
                while(calStart.after(calEnd) || calStart.equals(calEnd)){
                    Date date = calStart.getTime();
                    String dateS = DateUtil.DATEFORMAT.format(date);

                    for(int i = 0; i < perssatznr.size(); i++){
                        int pers = perssatznr.get(i);

                        // Kalender abfrage für den Tag und Mitarbeiter
                        sql = "select\n"
                                + "	count(*)\n"
                                + "from\n"
                                + "	kalender k\n"
                                + "join abwesenheiten_historie ah on\n"
                                + "	k.anwid = ah.anwid\n"
                                + "	and k.gesch = ah.gesch\n"
                                + "	and k.kal_abw_h_satznr = ah.abwh_satznr\n"
                                + "where\n"
                                + "	k.anwid = ?\n"
                                + "	and k.gesch = ?\n"
                                + "	and k.kal_perssatznr = ?\n"
                                + "	and k.kal_datum = ?\n"
                                + "	and ah.abwh_planzeit = true;";
                        ps = MySQLConnection.GetStatement(sql);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, pers);
                        ps.setDate(4, DateUtil.String2sqlDate(dateS));
                        rs = ps.executeQuery();

                        // count(*) always returns one row, so next() is called without a check.
                        rs.next();
                        int count = rs.getInt(1);
                        MySQLConnection.CloseRecordset(rs);
                        /* Wenn count = 0 dann bedeutet es hat noch keine Planzeit. Also führe es Hinzufügen aus.
                        Ansonsten wird er übersprungen und geht mit dem nächsten weiter. */
                        if(count == 0){
                            // PlanzeitSpeichern returns false for days without a schedule, so such
                            // days do not count as changes.
                            if(PlanzeitSpeichern(pers, dateS)){
                                changes = true;
                            }
                        }
                    }
                    // laufendes Datum nach unten ziehen
                    calStart.add(Calendar.DATE, -1);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return changes;
    }

    /**
     * Fills missing plan rows per active employee. Each employee is processed from startDate
     * backwards down to and including their last calendar date before startDate. Example: last
     * entry on the 5th and start on the 9th checks the 9th down to the 5th. Employees without any
     * earlier calendar entry are skipped.
     */
    public static boolean addPlanzeiten(String startDate){
        boolean changes = false;
        
        try {
            String sql = "select\n" +
"	p.pers_satznr \n" +
"from\n" +
"	personen p\n" +
"join personen_zusatzinformationen pz on\n" +
"	p.anwid = pz.anwid\n" +
"	and p.gesch = pz.gesch\n" +
"	and p.pers_satznr = pz.persinfo_perssatznr\n" +
"where\n" +
"	p.anwid = ?\n" +
"	and p.gesch = ?\n" +
"	and p.pers_art = 'm'\n" +
"	and p.pers_delete = false\n" +
"	and coalesce (p.pers_status, '') <> 'inaktiv'\n" +
"	and ? >= coalesce (pz.persinfo_eintrittsdatum, '1111-11-11')\n" +
"	and coalesce (pz.persinfo_austrittsdatum, '9999-01-01') >= ?;";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            
            
            ResultSet rs = ps.executeQuery();
            
            Calendar calStart = Calendar.getInstance();
            while(rs.next()){
                int perssatznr = rs.getInt("pers_satznr");
                Date dateBis = getLetztesErfassungsdatum(startDate, perssatznr);
                if(dateBis == null)
                    continue;
                
                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(dateBis);

                // calStart is reused across employees, so it must be reset to startDate for each
                // one.
                calStart.setTime(DateUtil.String2Date(startDate));
                while(calStart.after(calEnd) || calStart.equals(calEnd)){
                    if(appendPlanzeit(perssatznr, calStart.getTime())){
                        changes = true;
                    }
                    calStart.add(Calendar.DATE, -1);
                }
            }
            
            MySQLConnection.CloseRecordset(rs);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return changes;
    }

    
    /**
     * Latest calendar date of the employee strictly before the given date, including plan rows.
     * Returns null when there is none, since max() over no rows is null, and also when the query
     * fails.
     */
    public static Date getLetztesErfassungsdatum(String date, int perssatznr) {
        Date datum = null;
        try {
            String sql = "select max(kal_datum) as lastDate from kalender k where anwid = ? and gesch = ? and kal_datum < ? and kal_perssatznr = ?;";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3,DateUtil.String2sqlDate(date));
            ps.setInt(4, perssatznr);
            
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                datum = rs.getDate("lastDate");
            }
            MySQLConnection.CloseRecordset(rs);
            if(datum == null)
                return null;
            
            return datum;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return null;
    }

    
    /**
     * Writes the plan time for the employee and date only when no plan row exists yet. Returns
     * true only if a row was actually written.
     */
    public static boolean appendPlanzeit(int perssatznr, Date date){
        boolean executed = false;
        try {
            String sql = "select\n" +
"	count(*)\n" +
"from\n" +
"	kalender k\n" +
"join abwesenheiten_historie ah on\n" +
"	k.anwid = ah.anwid\n" +
"	and k.gesch = ah.gesch\n" +
"	and k.kal_abw_h_satznr = ah.abwh_satznr\n" +
"where\n" +
"	k.anwid = ?\n" +
"	and k.gesch = ?\n" +
"	and k.kal_perssatznr = ?\n" +
"	and k.kal_datum = ?\n" +
"	and ah.abwh_planzeit = true;";
            
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, new java.sql.Date(date.getTime()));
            
            ResultSet rs = ps.executeQuery();
            rs.next();
            int count = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            if( count == 0){
                if(PlanzeitSpeichern(perssatznr, DateUtil.Date2String(date)))
                    executed = true;
            }
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return executed;
    }

    /**
     * Counts groups of receipt and AMA or LMA person whose positions fall into the service
     * subgroup dluSatznr, over settled, non-cancelled cash receipts in the range. gender 0 or 1
     * filters on the receipt flags, and any other value adds no filter. amalma must be "AMA" or
     * "LMA": otherwise the GROUP BY ends with a trailing comma and the subquery is never closed,
     * so the query fails and 0 is returned.
     */
    public static int getBedSalonDLU(int dluSatznr, int gender, String amalma, String von, String bis){

        int value = 0;

        try {

            String sql = "select\r\n" +
                "	dlg.dlg_nr,\r\n" +
                "	du.dlu_nr,\r\n" +
                "	du.dlu_bezeichnung,\r\n" +
                "	count(*) as anzBed\r\n" +
                "from\r\n" +
                "	(\r\n" +
                "	select\r\n" +
                "		bk.anwid,\r\n" +
                "		bk.gesch,\r\n" +
                "		bk.bk_belegdatum,\r\n" +
                "		bk.bk_storniert,\r\n" +
                "		bk.bk_abgerechnet,\r\n" +
                "		bk.bk_art,\r\n" +
                "		bk.bk_h_hauptbediener,\r\n" +
                "		bp.bp_h_ama,\r\n" +
                "		bp.bp_h_lma,\r\n" +
                "		bk.bk_neukunde,\r\n" +
                "		bp.bp_h_dlu,\r\n" +
                "		bp.bp_art\r\n" +
                "	from\r\n" +
                "		belegkopf bk\r\n" +
                "	join belegposition bp on\r\n" +
                "		bk.anwid = bp.anwid\r\n" +
                "		and bk.gesch = bp.gesch\r\n" +
                "		and bk.bk_belegnr = bp.bp_belegnr\r\n" +
                "	where\r\n" +
                "		bk.anwid = ?\r\n" +
                "		and bk.gesch = ?\r\n" +
                "		and bk.bk_belegdatum between ? and ?\r\n" +
                "		and bk.bk_art = 'Kassenerfassung'\r\n" +
                "		and bk.bk_abgerechnet = true\r\n" +
                "		and bk.bk_storniert = false\r\n";

            switch(gender){
                case 0: //Damen
                    sql += "	and bk.bk_dame = true\r\n";
                    break;
                case 1: //Herren
                    sql += "	and bk.bk_herr = true\r\n";
                    break;
            }

                sql += "	group by\r\n" +
                "		bk.bk_belegid,\r\n";

            if(amalma.equals("AMA")){
                sql += "		bp.bp_h_ama) b\r\n";
            }else if(amalma.equals("LMA")){
                sql += "		bp.bp_h_lma) b\r\n";
            }
            
            sql +=  "join dienstleistungen_untergruppen_historie dlu on\r\n" +
                    "	b.anwid = dlu.anwid\r\n" +
                    "	and b.gesch = dlu.gesch\r\n" +
                    "	and b.bp_h_dlu = dlu.dluh_satznr\r\n" +
                    "join dienstleistungen_untergruppen du on \r\n" +
                    "	dlu.anwid = du.anwid\r\n" +
                    "	and dlu.gesch = du.gesch\r\n" +
                    "	and dlu.dluh_dlusatznr = du.dlu_satznr\r\n" +
                    "join dienstleistungen_gruppen dlg on \r\n" +
                    "	du.anwid = dlg.anwid\r\n" +
                    "	and du.gesch = dlg.gesch\r\n" +
                    "	and du.dlu_grp = dlg.dlg_satznr\r\n" +
                    "where\r\n" +
                    "	dlu.anwid = ?\r\n" +
                    "	and dlu.gesch = ?\r\n" +
                    "	and du.dlu_satznr = ?;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));

            // Parameters 5 to 7 belong to the outer where clause on the subgroup history and the
            // subgroup.
            ps.setInt(5, CBasis.anwid);
            ps.setInt(6, CBasis.gesch);
            ps.setInt(7, dluSatznr);

            ResultSet rs = ps.executeQuery();

            if(rs.next()){
                value = rs.getInt("anzBed");
            }

            MySQLConnection.CloseRecordset(rs);



        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return value;


    }

    

    /**
     * Number of weeks in the employee's shift rotation from persinfo_schichtwoche. Returns 1 when
     * no extra-info row exists; a null column reads as 0.
     */
    public static int getShift(int satznr){
        int value = 1;
        
        String sql = "select persinfo_schichtwoche from personen_zusatzinformationen pz where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                value = rs.getInt("persinfo_schichtwoche");
            }
            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return value;
    }

    
    /**
     * True when at least one schedule row exists for the employee in that shift week.
     */
    public static boolean isShiftExist(int perssatznr, int week){
        String sql = "select * from personen_arbeitszeiten pa where anwid = ? and gesch = ? and paz_perssatznr = ? and paz_kalenderwoche = ?;";
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setInt(4, week);
            
            ResultSet rs = ps.executeQuery();
            return rs.next();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return false;
    }

    
    /**
     * Copies every weekday row of shift week weekFrom into weekTo. Existing rows in weekTo are not
     * removed, so copying into a week that already has rows adds a second set; isShiftExist can
     * check that first.
     */
    public static void copyShift(int perssatznr, int weekFrom, int weekTo){
        String sql = "select * from personen_arbeitszeiten pa where anwid = ? and gesch = ? and paz_perssatznr = ? and paz_kalenderwoche = ?;";
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setInt(4, weekFrom);
            
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                String sqlInsert = "insert into personen_arbeitszeiten (anwid,gesch,paz_perssatznr,paz_wochentag,paz_kalenderwoche,paz_kz_von,paz_kz_bis,paz_pause,paz_planzeit)\r\n" +
"values (?,?,?,?,?,?,?,?,?);";
                
                PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
                
                psInsert.setInt(1, CBasis.anwid);
                psInsert.setInt(2, CBasis.gesch);
                psInsert.setInt(3, perssatznr);
                psInsert.setInt(4, rs.getInt("paz_wochentag"));
                psInsert.setInt(5, weekTo);
                psInsert.setString(6, rs.getString("paz_kz_von"));
                psInsert.setString(7, rs.getString("paz_kz_bis"));
                psInsert.setString(8, rs.getString("paz_pause"));
                psInsert.setString(9, rs.getString("paz_planzeit"));
                
                psInsert.execute();
                psInsert.close();
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Uses CBasis.erfassungsdatum as the reference date.
     */
    public static int getCurrentShift(int satznr){
        return getCurrentShift(satznr, null);
    }

    
    // Position (1..n) of the calendar week within the employee's n-week shift rotation
    public static int getCurrentShift(int satznr, Date date){
        Calendar cal = Calendar.getInstance();
        // A null date falls back to CBasis.erfassungsdatum.
        if(date==null)
            date = DateUtil.String2Date(CBasis.erfassungsdatum);
        cal.setTime(date);
        // WEEK_OF_YEAR follows the default locale's first-day-of-week rules, because
        // Calendar.getInstance uses the default locale.
        int weekYear = cal.get(Calendar.WEEK_OF_YEAR);
        int pshift = getShift(satznr);
        
        // Example with a 3-week rotation: week 14 gives 14 % 3 = 2, and week 15 gives 0, which
        // becomes 3. pshift must be positive, since the remainder by 0 throws an
        // ArithmeticException.
        int shift = weekYear % pshift;
        if(shift == 0)
            shift = pshift;
        return shift;
    }

    
    public static double getZeitkontoAt(Date date){
        double kontostand = 0.0;
        
        return kontostand;
    }

    
    /**
     * Finds the employee whose extra info carries this persinfo_code. Returns -1 when none
     * matches; with several matches, the first row read is used.
     */
    public static int getPerssatznrFromCode(String code){
        int satznr = -1;
        String sql = "select\r\n" +
"	p.pers_satznr as satznr\r\n" +
"from\r\n" +
"	personen p\r\n" +
"join personen_zusatzinformationen pz on\r\n" +
"	p.anwid = pz.anwid\r\n" +
"	and p.gesch = pz.gesch\r\n" +
"	and p.pers_satznr = pz.persinfo_perssatznr\r\n" +
"where\r\n" +
"	p.anwid = ?\r\n" +
"	and p.gesch = ?\r\n" +
"	and pz.persinfo_code = ?;";
        
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, code);
            
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                satznr = rs.getInt("satznr");
            }
            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return satznr;
    }

    
    /**
     * Counts distinct pairs of receipt and service key among service positions (bp_art 'DL', not
     * kind 'P') on settled, non-cancelled cash receipts. A service with several keys counts once
     * per key. gender 0 or 1 requires both the receipt flag and the matching flag of the service
     * group. For -1 the person join stays a left join, so positions without a credited person
     * still count.
     */
    public static int getAnzahlDienstleistungenNachSchluessel(int perssatznr, Date von, Date bis, String amalma, int gender){
           int value = 0;
        String sql = "select\r\n" +
            "	count(*) as anzDL\r\n" +
            "from\r\n" +
            "	(\r\n" +
            "	select\r\n" +
            "		d.dl_satznr\r\n" +
            "	from\r\n" +
            "		belegkopf bk\r\n" +
            "	join belegposition bp on\r\n" +
            "		bk.anwid = bp.anwid\r\n" +
            "		and bk.gesch = bp.gesch\r\n" +
            "		and bk.bk_belegnr = bp.bp_belegnr\r\n" +
            "	join dienstleistungen_historie dh on\r\n" +
            "		bp.anwid = dh.anwid\r\n" +
            "		and bp.gesch = dh.gesch\r\n" +
            "		and bp.bp_h_dl = dh.dlh_satznr\r\n" +
            "	join dienstleistungen d on\r\n" +
            "		dh.anwid = d.anwid\r\n" +
            "		and dh.gesch = d.gesch\r\n" +
            "		and dh.dlh_dlsatznr = d.dl_satznr\r\n" +
            " join dienstleistungen_gruppen dg on\n" +
            "     d.anwid = dg.anwid\n" +
            "     and d.gesch = dg.gesch\n" +
            "     and d.dl_gruppe = dg.dlg_satznr\n" +
            "	join dienstleistungen_schluessel_zuordnung dsz on\r\n" +
            "		d.anwid = dsz.anwid\r\n" +
            "		and d.gesch = dsz.gesch\r\n" +
            "		and d.dl_satznr = dsz.dlsz_dlsatznr\r\n" +
            "	join dienstleistungen_schluessel ds on\r\n" +
            "		dsz.anwid = ds.anwid\r\n" +
            "		and dsz.gesch = ds.gesch\r\n" +
            "		and dsz.dlsz_dlssatznr = ds.dls_satznr\r\n" +
            "	left join personen_historie ph on\r\n" +
            "		bp.anwid = ph.anwid\r\n" +
            "		and bp.gesch = ph.gesch\r\n";
        if(amalma.equals("AMA"))
            sql += " and bp.bp_h_ama = ph.persh_satznr\r\n";
        else if(amalma.equals("LMA"))
            sql += " and bp.bp_h_lma = ph.persh_satznr\r\n";
        sql +=      "	where\r\n" +
                    "		bk.anwid = ?\r\n" +
                    "		and bk.gesch = ?\r\n" +
                    "		and bk.bk_belegdatum between ? and ?\r\n" +
                    "		and bk.bk_storniert = false\r\n" +
                    "		and bk.bk_abgerechnet = true\r\n" +
                    "     and bk.bk_art = 'Kassenerfassung'\n" +
            "		and bp.bp_art = 'DL'\r\n" +
            "		and bp.bp_posart <> 'P'\r\n";
        // Parameter 5 exists only for a single employee; the gender filters add no parameters.
        if(perssatznr != -1)
            sql += " and ph.persh_perssatznr = ?\r\n";
        if (gender==0){
            sql += " and bk.bk_dame = true\r\n";
            
            sql += " and dg.dlg_damen = true\r\n";
            
        } else if (gender==1){
            sql += " and bk.bk_herr = true\r\n";
            sql += " and dg.dlg_herren = true\r\n";
        }    
        sql +=                "	group by\r\n" +
                "		bk.bk_belegid ,\r\n" +
                "		ds.dls_satznr) bed;";

        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, new java.sql.Date(von.getTime()));
            ps.setDate(4, new java.sql.Date(bis.getTime()));
            if(perssatznr != -1)
                ps.setInt(5, perssatznr);

            ResultSet rs = ps.executeQuery();

            if(rs.next()){
                value = rs.getInt("anzDL");
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return value;
    }

    
    /**
     * Counts receipts containing a service position whose service carries the key with
     * abbreviation krz, grouped by receipt and abbreviation so each receipt counts once. Unlike
     * getAnzahlDienstleistungenNachSchluessel, there is no filter on bk_art or gender. Parameter 5
     * binds krz and parameter 6 the employee when one is given.
     */
    public static int getAnzahlSchluesselBedienungen(int perssatznr, String krz, Date von, Date bis, String amalma){
        int value = 0;
        String sql = "select\r\n" +
            "	count(*) as anzSchluessel\r\n" +
            "from\r\n" +
            "	(\r\n" +
            "	select\r\n" +
            "		ds.dls_satznr\r\n" +
            "	from\r\n" +
            "		belegkopf bk\r\n" +
            "	join belegposition bp on\r\n" +
            "		bk.anwid = bp.anwid\r\n" +
            "		and bk.gesch = bp.gesch\r\n" +
            "		and bk.bk_belegnr = bp.bp_belegnr\r\n" +
            "	join dienstleistungen_historie dh on\r\n" +
            "		bp.anwid = dh.anwid\r\n" +
            "		and bp.gesch = dh.gesch\r\n" +
            "		and bp.bp_h_dl = dh.dlh_satznr\r\n" +
            "	join dienstleistungen d on\r\n" +
            "		dh.anwid = d.anwid\r\n" +
            "		and dh.gesch = d.gesch\r\n" +
            "		and dh.dlh_dlsatznr = d.dl_satznr\r\n" +
            "	join dienstleistungen_schluessel_zuordnung dsz on\r\n" +
            "		d.anwid = dsz.anwid\r\n" +
            "		and d.gesch = dsz.gesch\r\n" +
            "		and d.dl_satznr = dsz.dlsz_dlsatznr\r\n" +
            "	join dienstleistungen_schluessel ds on\r\n" +
            "		dsz.anwid = ds.anwid\r\n" +
            "		and dsz.gesch = ds.gesch\r\n" +
            "		and dsz.dlsz_dlssatznr = ds.dls_satznr\r\n" +
            "	left join personen_historie ph on\r\n" +
            "		bp.anwid = ph.anwid\r\n" +
            "		and bp.gesch = ph.gesch\r\n";
        if(amalma.equals("AMA"))
            sql += " and bp.bp_h_ama = ph.persh_satznr\r\n";
        else if(amalma.equals("LMA"))
            sql += " and bp.bp_h_lma = ph.persh_satznr\r\n";
        
        sql +=      "	where\r\n" +
                    "		bk.anwid = ?\r\n" +
                    "		and bk.gesch = ?\r\n" +
                    "		and bk.bk_belegdatum between ? and ?\r\n" +
                    "		and bk.bk_storniert = false\r\n" +
                    "		and bk.bk_abgerechnet = true\r\n" +
                    "		and bp.bp_art = 'DL'\r\n" +
                    "		and bp.bp_posart <> 'P'\r\n" +
                    "		and ds.dls_kuerzel = ?\r\n";
        if(perssatznr != -1)
            sql += "		and ph.persh_perssatznr = ?\r\n";
        sql +=      "	group by\r\n" +
                    "		bk.bk_belegid,\r\n" +
                    "		ds.dls_kuerzel) ds;";

        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, new java.sql.Date(von.getTime()));
            ps.setDate(4, new java.sql.Date(bis.getTime()));
            ps.setString(5, krz);
            if(perssatznr != -1)
                ps.setInt(6, perssatznr);

            ResultSet rs = ps.executeQuery();

            if(rs.next()){
                value = rs.getInt("anzSchluessel");
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return value;
        
    }

}
