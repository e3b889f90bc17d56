package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;

// Routines that import suppliers, staff, staff attendance, first-visit dates and planned sales
// from the old Access database into the MySQL tables.
public class AccessImportUtil_CS {
	
	/**
	 * Counts source rows that failed to import, summed over every import routine; nothing in this
	 * class resets it.
	 */
	public static int errorNum = 0;
	
	/**
	 * Imports each Access supplier as a person of type "l", with address, contact and extra-info
	 * rows. Each row is its own transaction, so a failing row leaves no partial person and the
	 * loop goes on with the next one.
	 */
	public static void importLieferanten() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();
		PreparedStatement psPersonenInsert = null;
		PreparedStatement psPersAdrInsert = null;
		PreparedStatement psPersKontInsert = null;
		PreparedStatement psPersInfoInsert = null;
		try
		{	
			// Auto-commit stays off until the finally block, so the four inserts of one row are
			// committed or rolled back together.
			mySqlCon.setAutoCommit(false);
			String sqlPersonenInsert = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail) VALUES (?, ?, ?, ?, ?, ?)";
			psPersonenInsert = mySqlCon.prepareStatement(sqlPersonenInsert);
			String sqlPersAdrInsert = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			psPersAdrInsert = mySqlCon.prepareStatement(sqlPersAdrInsert);
			String sqlPersKontInsert = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			psPersKontInsert = mySqlCon.prepareStatement(sqlPersKontInsert);
			String sqlPersInfoInsert = "INSERT INTO personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, persinfo_lief_kdnr) VALUES (?, ?, ?, ?)";
			psPersInfoInsert = mySqlCon.prepareStatement(sqlPersInfoInsert);

			ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Lieferanten", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			while (res.next()) {
				String rowString = DBImportUtil.currentRowToString(res);
				try {

					// A null or non-numeric LNR throws here, so the row is rolled back and counted
					// in errorNum.
					Integer pers_nr = Integer.valueOf(res.getString("LNR"));
					String pers_art = "l";
					// The creation date is the day of the import, not a date from the source.
					java.sql.Date pers_erstellungsdatum = new java.sql.Date(System.currentTimeMillis());
					Integer pers_thumbnail = 0;
					psPersonenInsert.setInt(1, CBasis.anwid);
					psPersonenInsert.setInt(2, CBasis.gesch);
					psPersonenInsert.setInt(3, pers_nr);
					psPersonenInsert.setString(4, pers_art);
					psPersonenInsert.setDate(5, pers_erstellungsdatum);
					psPersonenInsert.setInt(6, pers_thumbnail);
					psPersonenInsert.execute();
					
					// The record number exists only after the personen insert. The address,
					// contact and info rows are keyed on it, so this lookup must stay between
					// those steps.
					Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "l");
					String log = "Import Lieferant Nr: " + pers_nr + " Satznr: " + pers_satznr;
					DBImportUtil.LOGGER.info(log);
					AsyncDialogUtil.setText(log);
					
					String adr_art = "l";
					Integer adr_persnr = pers_satznr;
					String adr_anrede = res.getString("LBEZ");
					String vorname = res.getString("Name1");
					// Null name, street, postcode and town become empty strings. Salutation and
					// phone fields are passed on as they are, null included.
					String adr_vorname = (vorname != null) ? vorname : "";
					String nachname = res.getString("NAME2");
					String adr_nachname = (nachname != null) ? nachname : "";
					String strasse = res.getString("STRAßE");
					String adr_strasse = (strasse != null) ? strasse : "";
					String adr_hausnummer = "";
					String plz = res.getString("PLZ");
					String adr_plz = (plz != null) ? plz : "";
					String ort = res.getString("Ort");
					String adr_ort = (ort != null) ? ort : "";
					Integer adr_haupt = 1;
					psPersAdrInsert.setInt(1, CBasis.anwid);
					psPersAdrInsert.setInt(2, CBasis.gesch);
					psPersAdrInsert.setString(3, adr_art);
					psPersAdrInsert.setInt(4, adr_persnr);
					psPersAdrInsert.setString(5, adr_anrede);
					psPersAdrInsert.setString(6, adr_vorname);
					psPersAdrInsert.setString(7, adr_nachname);
					psPersAdrInsert.setString(8, adr_strasse);
					psPersAdrInsert.setString(9, adr_hausnummer);
					psPersAdrInsert.setString(10, adr_plz);
					psPersAdrInsert.setString(11, adr_ort);
					psPersAdrInsert.setInt(12, adr_haupt);
					psPersAdrInsert.execute();
					
					String kont_art = "l";
					Integer kont_persnr = pers_satznr;
					String kont_telefon1 = res.getString("TELEFON1");
					String kont_telefon2 = res.getString("TELEFON2");
					String kont_fax = res.getString("TELEFAX");
					String kont_email = res.getString("EMAIL");
					String kont_homepage = "";
					String kont_mobil = "";
					psPersKontInsert.setInt(1, CBasis.anwid);
					psPersKontInsert.setInt(2, CBasis.gesch);
					psPersKontInsert.setString(3, kont_art);
					psPersKontInsert.setInt(4, kont_persnr);
					psPersKontInsert.setString(5, kont_telefon1);
					psPersKontInsert.setString(6, kont_telefon2);
					psPersKontInsert.setString(7, kont_fax);
					psPersKontInsert.setString(8, kont_email);
					psPersKontInsert.setString(9, kont_homepage);
					psPersKontInsert.setString(10, kont_mobil);
					psPersKontInsert.execute();

					// The Access "Kundennummer" is stored as the supplier's customer number in the
					// extra info.
					String liefKdnr = res.getString("Kundennummer");
					psPersInfoInsert.setInt(1, CBasis.anwid);
					psPersInfoInsert.setInt(2, CBasis.gesch);
					psPersInfoInsert.setInt(3, pers_satznr);
					psPersInfoInsert.setString(4, liefKdnr);
					psPersInfoInsert.execute();
					
					mySqlCon.commit();
				} catch (Exception ex) {
					mySqlCon.rollback();
					DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Lieferant - Datensatz:" + rowString, ex);
					errorNum++;
				}
			}
			
			MySQLConnection.CloseRecordset(res);
		} catch (Exception ex) {
			mySqlCon.rollback();
			throw ex;
		} finally {
			// Restores auto-commit for other users of the shared connection, whether the import
			// succeeded or not.
			mySqlCon.setAutoCommit(true);
			if(psPersonenInsert != null) psPersonenInsert.close();
			if(psPersAdrInsert != null) psPersAdrInsert.close();
			if(psPersKontInsert != null) psPersKontInsert.close();
			if(psPersInfoInsert != null) psPersInfoInsert.close();
		}
	}
	
	/**
	 * Imports staff with MaNr > 0 as persons of type "m", one transaction per row as for
	 * suppliers. Unlike suppliers, null address fields are stored as null, and nothing is shown in
	 * the dialog.
	 */
	public static void importMitarbeiter() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();
		PreparedStatement psPersonenInsert = null;
		PreparedStatement psPersAdrInsert = null;
		PreparedStatement psPersKontInsert = null;
		PreparedStatement psPersInfoInsert = null;
		try
		{	
			mySqlCon.setAutoCommit(false);
			String sqlPersonenInsert = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail) VALUES (?, ?, ?, ?, ?, ?)";
			psPersonenInsert = mySqlCon.prepareStatement(sqlPersonenInsert);
			String sqlPersAdrInsert = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			psPersAdrInsert = mySqlCon.prepareStatement(sqlPersAdrInsert);
			String sqlPersKontInsert = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			psPersKontInsert = mySqlCon.prepareStatement(sqlPersKontInsert);
			String sqlPersInfoInsert = "INSERT INTO personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, persinfo_ztartsatznr, persinfo_zfakt1, persinfo_zfakt2, persinfo_afakt, persinfo_urlaubsanspruch, persinfo_resturlaubvj, persinfo_urlaubplan,persinfo_eintrittsdatum, persinfo_austrittsdatum) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			psPersInfoInsert = mySqlCon.prepareStatement(sqlPersInfoInsert);

			ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Mitarbeiter WHERE MaNr > 0", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
			while (res.next()) {
				String rowString = DBImportUtil.currentRowToString(res);
				try {

					Integer pers_nr = Integer.valueOf(res.getString("MaNr"));
					String pers_art = "m";
					java.sql.Date pers_erstellungsdatum = new java.sql.Date(System.currentTimeMillis());
					Integer pers_thumbnail = 0;
					psPersonenInsert.setInt(1, CBasis.anwid);
					psPersonenInsert.setInt(2, CBasis.gesch);
					psPersonenInsert.setInt(3, pers_nr);
					psPersonenInsert.setString(4, pers_art);
					psPersonenInsert.setDate(5, pers_erstellungsdatum);
					psPersonenInsert.setInt(6, pers_thumbnail);
					psPersonenInsert.execute();
					
					Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "m");
					DBImportUtil.LOGGER.info("Import Mitarbeiter Nr: " + pers_nr + " Satznr: " + pers_satznr);
					
					String adr_art = "m";
					Integer adr_persnr = pers_satznr;
					String adr_anrede = res.getString("Anrede");
					String adr_vorname = res.getString("Vorname");
					String adr_nachname = res.getString("Nachname");
					String adr_strasse = res.getString("Straße");
					String adr_hausnummer = "";
					String adr_plz = res.getString("Plz");
					String adr_ort = res.getString("Ort");
					Integer adr_haupt = 1;
					psPersAdrInsert.setInt(1, CBasis.anwid);
					psPersAdrInsert.setInt(2, CBasis.gesch);
					psPersAdrInsert.setString(3, adr_art);
					psPersAdrInsert.setInt(4, adr_persnr);
					psPersAdrInsert.setString(5, adr_anrede);
					psPersAdrInsert.setString(6, adr_vorname);
					psPersAdrInsert.setString(7, adr_nachname);
					psPersAdrInsert.setString(8, adr_strasse);
					psPersAdrInsert.setString(9, adr_hausnummer);
					psPersAdrInsert.setString(10, adr_plz);
					psPersAdrInsert.setString(11, adr_ort);
					psPersAdrInsert.setInt(12, adr_haupt);
					psPersAdrInsert.execute();
					
					String kont_art = "m";
					Integer kont_persnr = pers_satznr;
					String kont_telefon1 = res.getString("Telefon 1");
					String kont_telefon2 = res.getString("Telefon 2");
					String kont_fax = "";
					String kont_email = "";
					String kont_homepage = "";
					String kont_mobil = "";
					psPersKontInsert.setInt(1, CBasis.anwid);
					psPersKontInsert.setInt(2, CBasis.gesch);
					psPersKontInsert.setString(3, kont_art);
					psPersKontInsert.setInt(4, kont_persnr);
					psPersKontInsert.setString(5, kont_telefon1);
					psPersKontInsert.setString(6, kont_telefon2);
					psPersKontInsert.setString(7, kont_fax);
					psPersKontInsert.setString(8, kont_email);
					psPersKontInsert.setString(9, kont_homepage);
					psPersKontInsert.setString(10, kont_mobil);
					psPersKontInsert.execute();
					
					String geb_persart = "m";
					Integer geb_persnr = pers_satznr;
					// The birth date goes into its own record, keyed on the new record number.
					DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, res.getDate("Geb-Datum"));
					
					java.sql.Date eintrittsdatum = res.getDate("Eintrittsdatum");
					java.sql.Date austrittsdatum = res.getDate("Austrittsdatum");
					// getDouble and getInt return 0 for SQL NULL, so missing factors or vacation
					// values are stored as 0, not null.
					double arbeitsfaktor = res.getDouble("Arbeitsfaktor");
					int leistungsfaktor = res.getInt("Leistungsfaktor");
					int urlaubsanspruch = res.getInt("Urlaubsanspruch");
					double resturlaubVJ = res.getDouble("Resturlaub_Vorjahr");
					int planurlaub = res.getInt("Plan-Urlaub");
					
					String zeitkz = res.getString("Zeit-KZ");
					int zeitfak2 = res.getInt("ZeitFak2");
					
					// Returns 0 when no matching time type exists. The staff row is still
					// imported.
					int zartSatzNr = getZeitartSatzNr(zeitkz);
					
					psPersInfoInsert.setInt(1, CBasis.anwid);
					psPersInfoInsert.setInt(2, CBasis.gesch);
					psPersInfoInsert.setInt(3, pers_satznr);
					psPersInfoInsert.setInt(4, zartSatzNr);
					// Leistungsfaktor goes to zfakt1, ZeitFak2 to zfakt2 and Arbeitsfaktor to
					// afakt. The parameter order must match the column list in the insert.
					psPersInfoInsert.setInt(5, leistungsfaktor);
					psPersInfoInsert.setInt(6, zeitfak2);
					psPersInfoInsert.setDouble(7, arbeitsfaktor);
					psPersInfoInsert.setInt(8, urlaubsanspruch);
					psPersInfoInsert.setDouble(9, resturlaubVJ);
					psPersInfoInsert.setInt(10, planurlaub);
					psPersInfoInsert.setDate(11, eintrittsdatum);
					psPersInfoInsert.setDate(12, austrittsdatum);
					psPersInfoInsert.execute();
					
					mySqlCon.commit();
				} catch (Exception ex) {
					mySqlCon.rollback();
					DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Mitarbeiter - Datensatz:" + rowString, ex);
					errorNum++;
				}
			}
			
			MySQLConnection.CloseRecordset(res);
		} catch (Exception ex) {
			mySqlCon.rollback();
			throw ex;
		} finally {
			mySqlCon.setAutoCommit(true);
			if(psPersonenInsert != null) psPersonenInsert.close();
			if(psPersAdrInsert != null) psPersAdrInsert.close();
			if(psPersKontInsert != null) psPersKontInsert.close();
			if(psPersInfoInsert != null) psPersInfoInsert.close();
		}
	}
	
	/**
	 * Maps an Access time-type code to a MySQL time-type record number. The match is made by
	 * description (Bezeichnung = ztart_bez), not by code. It returns 0 if either lookup finds
	 * nothing, and uses the first match if there are several.
	 */
	private static int getZeitartSatzNr(String kz) throws Exception {
		int result = 0;
		// einfache Hochkommas verdoppeln, damit das Kennzeichen die Abfrage nicht verändern kann
		String kzSql = (kz != null) ? kz.replace("'", "''") : null;
		ResultSet resZA = AccessDBConnection.GetRecordset("SELECT * from Zeitart WHERE KZ='" + kzSql + "'", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		if(resZA.next()) {
			
			String bez = resZA.getString("Bezeichnung");
			
			String sql = "select * from zeitarten where anwid=? and gesch=? and ztart_bez =?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, bez);
			ResultSet res2 = ps.executeQuery();
			if(res2.next()) {
				result = res2.getInt("ztart_satznr");
			}
			ps.close();
			
		}
		resZA.close();
		return result;
	}
	
	/**
	 * Imports calendar entries for staff in two passes: first entries with attendance time
	 * (VERZEIT > 0), then absence entries named Urlaub, Krankheit or Berufsschule. These inserts
	 * run without a transaction here. A failing entry is logged and counted, and the rest go on.
	 */
	public static void importMAAnwesenheiten() throws Exception {
		//mit anwesenheitszeiten
		ResultSet res = AccessDBConnection.GetRecordset("SELECT * from MAKalender WHERE VERZEIT > 0 AND MANr > 0", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res);
			try {
				importAnwesenheit(res);
			} catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Mitarbeiteranwesenheiten - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		res.close();
		
		//ohne anwesenheitszeiten
		res = AccessDBConnection.GetRecordset("SELECT * from MAKalender WHERE (Text='Urlaub' OR Text='Krankheit' OR Text='Berufsschule') AND MANr > 0", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		AsyncDialogUtil.setText("Abwesenheiten werden konvertiert...");
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res);
			try {
				importAnwesenheit(res);
			} catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Mitarbeiteranwesenheiten - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		
		res.close();
	}
	
	/**
	 * Only customers with a first-visit date are read, so a null date never reaches
	 * importErstbesuch.
	 */
	public static void importKDErstbesuch() throws Exception {
		ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Kunde WHERE Erstbesuch is not null", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res);
			try {
				importErstbesuch(res);
			} catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import vom Erstbesuchsdatum - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		res.close();
	}
	
	/**
	 * Imports planned sales for staff from the latest year only, summed per staff member and
	 * service group. It then adds per-person totals: DLGES over all service groups, and GES over
	 * ART plus DLGES. DLGES must be written before GES is computed. Example: groups of 100 and 50
	 * give DLGES 150, and with ART rows of 30 GES is 180.
	 */
	public static void importMAPlanumsaetze() throws Exception {
		// -1 marks "no year found" and ends the import before anything is written.
		int maxJahr = -1;
		ResultSet resMax = AccessDBConnection.GetRecordset("SELECT max(Jahr) from Planumsätze WHERE MANr > 0", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		if(resMax.next()) {
			maxJahr = resMax.getInt(1);
			// max() liefert NULL, wenn keine Planumsätze vorhanden sind
			if(resMax.wasNull()) {
				maxJahr = -1;
			}
		}
		resMax.close();
		if(maxJahr == -1) {
			DBImportUtil.LOGGER.log(Level.INFO, "Keine Planumsätze für Mitarbeiter gefunden - überspringe Import!");
			return;
		}
		// The inner join drops planned-sales rows whose DLU code has no entry in DLUntergruppe.
		// maxJahr is an int, so joining it into the SQL text cannot change the query.
		ResultSet res = AccessDBConnection.GetRecordset("SELECT pu.MANr, dlu.Dienstleistungsgruppe, sum(pu.Wert) as summe from Planumsätze pu JOIN DLUntergruppe dlu ON pu.DLU=dlu.KZ WHERE MANr > 0 AND Jahr=" + maxJahr + " GROUP BY pu.MANr, dlu.Dienstleistungsgruppe", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res);
			try {
				importPlanumsatz(res);
			} catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Planumsatzdaten - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		res.close();
		
		//Planumsatz-Summe aller DLGruppen pro Mitarbeiter
		String sqlDLGES = "SELECT ppu_perssatznr, SUM(ppu_planumsatz_ama) as ama, SUM(ppu_planumsatz_lma) as lma FROM personen_planumsaetze WHERE anwid=? and gesch=? and ppu_dlgsatznr > 0 GROUP BY ppu_perssatznr";
		PreparedStatement psDLGES = MySQLConnection.GetStatement(sqlDLGES);
		psDLGES.setInt(1, CBasis.anwid);
		psDLGES.setInt(2, CBasis.gesch);
		res = psDLGES.executeQuery();
		while(res.next()) {
			int persSatznr = res.getInt("ppu_perssatznr");
			double ama = res.getDouble("ama");
			double lma = res.getDouble("lma");
			
			String sqlInsertDLGES = "INSERT INTO personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_dlgsatznr, ppu_planumsatz_ama, ppu_planumsatz_lma) VALUES (?,?,?,?,?,?,?)";
			PreparedStatement psInsertDLGES = MySQLConnection.GetStatement(sqlInsertDLGES);
			psInsertDLGES.setInt(1, CBasis.anwid);
			psInsertDLGES.setInt(2, CBasis.gesch);
			psInsertDLGES.setInt(3, persSatznr);
			psInsertDLGES.setString(4, "DLGES");
			psInsertDLGES.setInt(5, 0);
			psInsertDLGES.setDouble(6, ama);
			psInsertDLGES.setDouble(7, lma);
			psInsertDLGES.execute();
			psInsertDLGES.close();
			
		}
		MySQLConnection.CloseRecordset(res);
		
		//Gesamtsumme aus Artikeln und DLGES pro Mitarbeiter
		String sqlGES = "SELECT ppu_perssatznr, SUM(ppu_planumsatz_ama) as ama, SUM(ppu_planumsatz_lma) as lma FROM personen_planumsaetze WHERE anwid=? and gesch=? AND ppu_art IN ('ART', 'DLGES') GROUP BY ppu_perssatznr";
		PreparedStatement psGES = MySQLConnection.GetStatement(sqlGES);
		psGES.setInt(1, CBasis.anwid);
		psGES.setInt(2, CBasis.gesch);
		res = psGES.executeQuery();
		while(res.next()) {
			int persSatznr = res.getInt("ppu_perssatznr");
			double ama = res.getDouble("ama");
			double lma = res.getDouble("lma");
			
			String sqlInsertDLGES = "INSERT INTO personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_dlgsatznr, ppu_planumsatz_ama, ppu_planumsatz_lma) VALUES (?,?,?,?,?,?,?)";
			PreparedStatement psInsertDLGES = MySQLConnection.GetStatement(sqlInsertDLGES);
			psInsertDLGES.setInt(1, CBasis.anwid);
			psInsertDLGES.setInt(2, CBasis.gesch);
			psInsertDLGES.setInt(3, persSatznr);
			psInsertDLGES.setString(4, "GES");
			psInsertDLGES.setInt(5, 0);
			psInsertDLGES.setDouble(6, ama);
			psInsertDLGES.setDouble(7, lma);
			psInsertDLGES.execute();
			psInsertDLGES.close();
			
		}
		MySQLConnection.CloseRecordset(res);
	}
	
}
