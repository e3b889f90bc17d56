/*
 * Imports staff, customers and customer treatment notes from a source MySQL database into the
 * application's person tables, tagging every written row with CBasis.anwid and CBasis.gesch.
 * setConnectionParams stores the source connection settings in static fields, and startImport
 * reads them when it opens the connection named CN_BLACKBOXX_IMPORT and then runs the selected
 * import steps in a fixed order. Source tables are read through that named connection, while the
 * person tables are written and queried through MySQLConnection calls that pass no name. Each
 * imported person first gets a personen row, and its record number, fetched back through
 * DBImportUtil.getPersonSatznr, becomes the key for the address, contact, birth-date and link
 * rows. Progress goes to AsyncDialogUtil and DBImportUtil.LOGGER.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class MYSQLImportUtil_BlackBoxx {
	/**
	 * Name under which the source connection is registered; every read of kunden, mitarbeiter and
	 * kundenbehandlung passes it.
	 */
	public static final String CN_BLACKBOXX_IMPORT = "BLACKBOXX_IMPORT";
	/**
	 * Source connection settings shared by the whole class; only setConnectionParams writes them
	 * and only startImport reads them.
	 */
	private static String SERVER;
	private static String PORT;
	private static String DBNAME;
	private static String USER;
	private static String PASSWD;
	
	/**
	 * Must be called before startImport; a later call only affects imports started afterwards.
	 */
	public static void setConnectionParams(String server, String port, String dbName, String user, String passwd)
	{
		SERVER = server;
		PORT = port;
		DBNAME = dbName;
		USER = user;
		PASSWD = passwd;
	}
	
	/**
	 * The two flags choose the steps; with both false only the connections are opened and the
	 * start and end are logged.
	 */
	public static void startImport(boolean impMitarbeiter, boolean impKunden)  throws Exception {
		 // BlackBoxx 
		DBImportUtil.LOGGER.info("Datenimport Start: " + new Date());
		
		MySQLConnection.initConnection();
		// The named source connection is built from the static settings, so unset settings reach
		// initConnection as null.
		MySQLConnection.initConnection(CN_BLACKBOXX_IMPORT, SERVER, PORT,DBNAME,USER,PASSWD);
		
		// Staff are imported before customers because importKunde links a customer to its advisor
		// through getPersonSatznr(ma_id, "m"), which can only find staff rows already written.
		if (impMitarbeiter)
		{
			try
			{
    			AsyncDialogUtil.setText("Mitarbeiter werden importiert...");
				importMitarbeiter();
			}
			catch (Exception ex)
			{
				// Any failure is wrapped with a step message and rethrown, so a failed staff
				// import also stops the customer steps.
				throw new Exception("Fehler beim Import von Mitarbeitern!", ex);
			}
		}

		if (impKunden)
		{
			try
			{
				AsyncDialogUtil.setText("Kundendaten werden importiert...");
				importKunden();
				AsyncDialogUtil.setText("Kundenbehandlungen werden importiert...");
				// Runs after importKunden because the notes are keyed by the customer record
				// number that importKunden creates.
				importKundenbehandlungen();
			}
			catch (Exception ex)
			{
				throw new Exception("Fehler beim Import von Kunden/Kundenbehandlungen!", ex);
			}
		}

		DBImportUtil.LOGGER.info("Datenimport Ende: " + new Date());
	}

	/**
	 * Maskiert einen Wert für die Verwendung in einem SQL-String-Literal
	 */
	private static String escapeSql(String value)
	{
		if (value == null)
		{
			return null;
		}
		// Doubles each backslash and each single quote so the value can sit inside a quoted SQL
		// literal, e.g. a\b'c becomes a\\b''c; null returns null, which string concatenation
		// renders as the text null.
		return value.replace("\\", "\\\\").replace("'", "''");
	}

	/**
	 * import Kundenbehandlungen
	 * 
	 * @throws Exception
	 */
	private static void importKundenbehandlungen() throws Exception
	{
		DBImportUtil.LOGGER.info("Import Kundenbehandlungen START");
		// Same active-customer filter as importKunden, so notes are built for the same set of
		// customers.
		String sqlKundenBB = "SELECT * FROM kunden WHERE kd_aktiv=1";
		ResultSet resKundenBB = MySQLConnection.GetRecordset(CN_BLACKBOXX_IMPORT,sqlKundenBB, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		// Vorbereitung Info-Tabelle
		// Satzaufbau in die Info-Tab. kopieren
		String sqlReplaceInfo = "REPLACE INTO personen_zusatzinformationen "
				+ "(anwid, gesch, persinfo_perssatznr, persinfo_notiz) VALUES (?, ?, ?, ?)";
		// Prepared once and reused for every customer, then closed after the loop.
		PreparedStatement psInsertInfo = MySQLConnection.GetStatement(sqlReplaceInfo);
		int recordNum = 1;
		while (resKundenBB.next())
		{
			AsyncDialogUtil.setText("Datensatz: " + recordNum);
			recordNum++;
			// Ergebnisfeld zusammen-setzen für Kundenzusatzinformation
			StringBuilder kdNotiz = new StringBuilder();
			Integer persNr = resKundenBB.getInt("kd_id");
			String kdToken = resKundenBB.getString("kd_token");
			// Satznummer suchen
			Integer pers_satznr = DBImportUtil.getPersonSatznr(persNr, "k");

			// vorhandene Captions von Kundenbehandlungen suchen
			String sqlCaptions = "SELECT DISTINCT(kh_ueberschrift) FROM kundenbehandlung WHERE kh_kd_token='" + escapeSql(kdToken)
					+ "'";
			// Distinct captions group the notes; each caption becomes one section of the text.
			ResultSet resCaptions = MySQLConnection.GetRecordset(CN_BLACKBOXX_IMPORT,sqlCaptions, ResultSet.TYPE_SCROLL_INSENSITIVE,
					ResultSet.CONCUR_READ_ONLY);
			ArrayList<String> captions = new ArrayList<String>();
			while (resCaptions.next())
			{
				captions.add(resCaptions.getString("kh_ueberschrift"));
			}
			MySQLConnection.CloseRecordset(resCaptions);
			// datensatz für Kundenbehandlungen
			for (int i = 0; i < captions.size(); i++)
			{
				String caption = captions.get(i);
				// Builds sections like "Haut:\n" followed by "<date>:\n<text>\n\n" for each
				// treatment under that caption, e.g. one treatment gives
				// "Haut:\n<date>:\nText\n\n".
				kdNotiz.append(caption + ":\n");
				String sqlBehandlugen = "SELECT * FROM kundenbehandlung WHERE kh_ueberschrift='" + escapeSql(caption)
						+ "' AND kh_kd_token='" + escapeSql(kdToken) + "'";
				ResultSet resBehandlungen = MySQLConnection.GetRecordset(CN_BLACKBOXX_IMPORT,sqlBehandlugen,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				while (resBehandlungen.next())
				{
					String khText = resBehandlungen.getString("kh_behandlung");
					java.sql.Date khDatum = resBehandlungen.getDate("kh_datum");
					// Date uses the default locale's default date style.
					kdNotiz.append(SimpleDateFormat.getDateInstance().format(khDatum) + ":\n");
					kdNotiz.append(khText + "\n\n");
				}
				MySQLConnection.CloseRecordset(resBehandlungen);
			}
			// Customers without any treatment get no row at all; REPLACE lets a rerun overwrite a
			// row that conflicts on a unique key instead of failing.
			if (!kdNotiz.toString().isEmpty())
			{
				psInsertInfo.setInt(1, CBasis.anwid);
				psInsertInfo.setInt(2, CBasis.gesch);
				psInsertInfo.setInt(3, pers_satznr);
				psInsertInfo.setString(4, kdNotiz.toString());
				psInsertInfo.execute();
			}
			DBImportUtil.LOGGER.info("Import Kundenbehandlungen KDID: " + persNr); 
		}
		psInsertInfo.close();
		MySQLConnection.CloseRecordset(resKundenBB);
		DBImportUtil.LOGGER.info("Import Kundenbehandlungen ENDE");
	}

	/**
	 * Kunden importieren
	 * 
	 * @throws Exception
	 */
	private static void importKunden() throws Exception
	{
		DBImportUtil.LOGGER.info("Import Kunden START");
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Existing customers with pers_satznr below 6 get pers_nr -1 before the import and are
		// renumbered after it.
		String sql = "UPDATE personen set pers_nr=-1 WHERE pers_satznr < 6 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.execute();
		ps.close();
		ResultSet res = MySQLConnection.GetRecordset(CN_BLACKBOXX_IMPORT,"SELECT * from kunden WHERE kd_aktiv=1", ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		int recordNum = 1;
		while (res.next())
		{
			AsyncDialogUtil.setText("Datensatz: " + recordNum);
			recordNum++;
			// importKunde reads the current row of res, so it must be called while the cursor is
			// on a valid row.
			importKunde(res);
		}
		MySQLConnection.CloseRecordset(res);
		int persnrNeu=0;
		// Highest customer number after the import; if no customer row exists, MAX is SQL NULL and
		// getInt returns 0.
		sql="SELECT MAX(pers_nr) as persnr FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			persnrNeu=res.getInt("persnr");
		}
		MySQLConnection.CloseRecordset(res);
		
		sql = "SELECT * FROM personen WHERE pers_nr=-1 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		res = MySQLConnection.GetRecordset(sql);
		// Marked rows get consecutive numbers after the maximum, e.g. a maximum of 250 and two
		// marked rows give 251 and 252.
		while (res.next()) {
			persnrNeu++;
			Integer satznr=res.getInt("pers_satznr");
			sql = "UPDATE personen SET pers_nr=" + persnrNeu + " WHERE pers_satznr=" + satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
			ps = mySqlCon.prepareStatement(sql);
			ps.execute();
			ps.close();
		}
		MySQLConnection.CloseRecordset(res);
		
		
		DBImportUtil.LOGGER.info("Import Kunden ENDE");
	}

	/**
	 * einen Kunden aus res importieren
	 * 
	 * @param res
	 * @throws Exception
	 */
	private static void importKunde(ResultSet res) throws Exception
	{
		// Writes go through the unnamed connection, while res comes from the named source
		// connection.
		Connection mySqlCon = MySQLConnection.GetConnection();
		
		// baukasten
		Integer pers_nr = res.getInt("kd_id");
		
		String pers_art = "k";
		
		// A non-zero record number means the customer already exists; such a customer is only
		// logged and gets no dependent rows.
		int satznr = DBImportUtil.getPersonSatznr(pers_nr, pers_art);
		if ( satznr != 0)
		{
			DBImportUtil.LOGGER.info("Kunde - PersNr: " + pers_nr + " bereits vorhanden!");
		}
		else
		{
		
			java.sql.Date pers_erstellungsdatum = res.getDate("kd_angelegt");
			Integer pers_thumbnail = 0;
			boolean pers_delete = false;
			java.sql.Date pers_deletedate = null;
			String sql = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
			PreparedStatement ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_nr);
			ps.setString(4, pers_art);
			ps.setDate(5, pers_erstellungsdatum);
			ps.setInt(6, pers_thumbnail);
			ps.setBoolean(7, pers_delete);
			ps.setDate(8, pers_deletedate);
			ps.execute();
			ps.close();
			// baukasetn geschrieben, Satznr. für weitere Sätze entnehmen
			Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "k");
			// Adressen
			String adr_art = "k";
			Integer adr_persnr = pers_satznr;
			// Only 1 counts as female; any other value, including SQL NULL read as 0 by getInt,
			// gives "Herr".
			boolean weiblich = res.getInt("kd_geschlecht") == 1;
			String adr_anrede = weiblich ? "Frau" : "Herr";
			String adr_vorname = res.getString("kd_vorname");
			String adr_nachname = res.getString("kd_nachname");
			String adr_strasse = res.getString("kd_strasse");
			// Source texts are cut to 50 characters for name, street and city, 10 for house number
			// and postcode, and 20 for phone, fax and mobile numbers.
			if (adr_strasse != null && adr_strasse.length() > 50)
			{
				adr_strasse = adr_strasse.substring(0, 50);
			}
			String adr_hausnummer = res.getString("kd_hnr");
			String adr_plz = res.getString("kd_plz");
			String adr_ort = res.getString("kd_ort");
			Integer adr_haupt = 1;
			// Überlängen abtrennen
			if (adr_anrede.length() > 50)
			{
				adr_anrede = adr_anrede.substring(0, 50);
			}
			if (adr_vorname != null && adr_vorname.length() > 50)
			{
				adr_vorname = adr_vorname.substring(0, 50);
			}
			if (adr_nachname != null && adr_nachname.length() > 50)
			{
				adr_nachname = adr_nachname.substring(0, 50);
			}
			if (adr_strasse != null && adr_strasse.length() > 50)
			{
				adr_strasse = adr_strasse.substring(0, 50);
			}
			if (adr_hausnummer != null && adr_hausnummer.length() > 10)
			{
				adr_hausnummer = adr_hausnummer.substring(0, 10);
			}
			if (adr_plz != null && adr_plz.length() > 10)
			{
				adr_plz = adr_plz.substring(0, 10);
			}
			if (adr_ort != null && adr_ort.length() > 50)
			{
				adr_ort = adr_ort.substring(0, 50);
			}
			sql = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, adr_art);
			ps.setInt(4, adr_persnr);
			ps.setString(5, adr_anrede);
			ps.setString(6, adr_vorname);
			ps.setString(7, adr_nachname);
			ps.setString(8, adr_strasse);
			ps.setString(9, adr_hausnummer);
			ps.setString(10, adr_plz);
			ps.setString(11, adr_ort);
			ps.setInt(12, adr_haupt);
			ps.execute();
			ps.close();
			// Kontakte
			String kont_art = "k";
			Integer kont_persnr = pers_satznr;
			String kont_telefon1 = res.getString("kd_telefon1");
			if (kont_telefon1 != null && kont_telefon1.length() > 20)
				kont_telefon1 = kont_telefon1.substring(0, 20);
			String kont_telefon2 = res.getString("kd_telefon2");
			if (kont_telefon2 != null && kont_telefon2.length() > 20)
				kont_telefon2 = kont_telefon2.substring(0, 20);
			String kont_fax = res.getString("kd_telefax");
			if (kont_fax != null && kont_fax.length() > 20)
				kont_fax = kont_fax.substring(0, 20);
			String kont_email = res.getString("kd_email1");
			String kont_homepage = res.getString("kd_website");
			String kont_mobil = res.getString("kd_mobil1");
			if (kont_mobil != null && kont_mobil.length() > 20)
				kont_mobil = kont_mobil.substring(0, 20);
			sql = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, kont_art);
			ps.setInt(4, kont_persnr);
			ps.setString(5, kont_telefon1);
			ps.setString(6, kont_telefon2);
			ps.setString(7, kont_fax);
			ps.setString(8, kont_email);
			ps.setString(9, kont_homepage);
			ps.setString(10, kont_mobil);
			ps.execute();
			ps.close();
			// Schlüsselzuordnung
			int psz_ps_satznr = 2;
			if (!weiblich)
			{
				psz_ps_satznr = 3;
			}
			sql = "INSERT INTO personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) VALUES (?, ?, ?, ?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ps.setInt(4, psz_ps_satznr);
			ps.execute();
			ps.close();
			// Geburtsdaten
			String geb_persart = "k";
			Integer geb_persnr = pers_satznr;
			java.sql.Date gebDat = res.getDate("kd_gebdatum");
			DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebDat);
			// Kunde-Mitarbeiter-Zuordnung
			String maToken = res.getString("kd_mitarbeiter1_token");
			// A null or empty advisor token skips the link; an unknown token finds no staff row
			// and also skips it.
			if (maToken != null && !maToken.isEmpty())
			{
				// Stammberater aus mitarbeiter-Tabelle holen
				String sqlStammbed = "SELECT * FROM mitarbeiter WHERE ma_token='" + escapeSql(maToken) + "'";
				ResultSet resStammbed = MySQLConnection.GetRecordset(CN_BLACKBOXX_IMPORT,sqlStammbed,
						ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
				if (resStammbed.next())
				{
					// Kunde - MA Zuordnung anlegen
					Integer stammbed_persnr = resStammbed.getInt("ma_id");
					// Depends on the staff import having created this employee under kind "m".
					Integer stammbed_satznr = DBImportUtil.getPersonSatznr(stammbed_persnr, "m");
					Integer inf_kd_satznr = pers_satznr;
					Integer inf_sb_satznr = stammbed_satznr;
					sql = "INSERT INTO personen_kunde_info (anwid, gesch, inf_kd_satznr, inf_sb_satznr) VALUES (?, ?, ?, ?)";
					ps = mySqlCon.prepareStatement(sql);
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, inf_kd_satznr);
					ps.setInt(4, inf_sb_satznr);
					ps.execute();
					ps.close();
				}
			}
			DBImportUtil.LOGGER.info("Import Kunde - PersNr: " + pers_nr + " Pers-SatzNr: " + pers_satznr
					+ " Personenschlüssel-SatzNr: "+psz_ps_satznr);
		}
	}

	/**
	 * Mitarbeiter importieren
	 * 
	 * @throws Exception
	 */
	private static void importMitarbeiter() throws Exception
	{
		DBImportUtil.LOGGER.info("Import Mitarbeiter START");
		Connection mySqlCon = MySQLConnection.GetConnection();
		String sqlMitarbeiter = "SELECT * FROM mitarbeiter WHERE ma_aktiv=1";
		ResultSet res = MySQLConnection.GetRecordset(CN_BLACKBOXX_IMPORT,sqlMitarbeiter, ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		int recordNum=1;
		while (res.next())
		{
			AsyncDialogUtil.setText("Datensatz: " + recordNum);
			recordNum++;
			// ma_id is read as text and parsed, so a null or non-numeric value throws
			// NumberFormatException and startImport rethrows it as a staff import failure.
			Integer pers_nr = Integer.valueOf(res.getString("ma_id"));
			String pers_art = "m";
			java.sql.Date pers_erstellungsdatum = res.getDate("ma_einstellungsdatum");
			Integer pers_thumbnail = 0;
			// Unlike importKunde, no existence check is made here, so every active employee is
			// inserted on each run.
			String sql = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail) VALUES (?, ?, ?, ?, ?, ?)";
			PreparedStatement ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_nr);
			ps.setString(4, pers_art);
			ps.setDate(5, pers_erstellungsdatum);
			ps.setInt(6, pers_thumbnail);
			ps.execute();
			ps.close();

			// Adressen
			Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "m");
			String adr_art = "m";
			Integer adr_persnr = pers_satznr;
			boolean weiblich = res.getInt("ma_geschlecht") == 1;
			String adr_anrede = weiblich ? "Frau" : "Herr";
			String adr_vorname = res.getString("ma_vorname");
			String adr_nachname = res.getString("ma_nachname");
			String adr_strasse = res.getString("ma_strasse");
			String adr_hausnummer = res.getString("ma_hnr");
			String adr_plz = res.getString("ma_plz");
			String adr_ort = res.getString("ma_ort");
			Integer adr_haupt = 1;
			// Staff values are written without length cutting, unlike the customer import.
			sql = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, adr_art);
			ps.setInt(4, adr_persnr);
			ps.setString(5, adr_anrede);
			ps.setString(6, adr_vorname);
			ps.setString(7, adr_nachname);
			ps.setString(8, adr_strasse);
			ps.setString(9, adr_hausnummer);
			ps.setString(10, adr_plz);
			ps.setString(11, adr_ort);
			ps.setInt(12, adr_haupt);
			ps.execute();
			ps.close();
			// Kontakt
			String kont_art = "m";
			Integer kont_persnr = pers_satznr;
			String kont_telefon1 = res.getString("ma_telefon1");
			String kont_telefon2 = res.getString("ma_telefon2");
			String kont_fax = res.getString("ma_telefax");
			String kont_email = res.getString("ma_email1");
			String kont_homepage = res.getString("ma_website");
			String kont_mobil = res.getString("ma_mobil1");
			sql = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, kont_art);
			ps.setInt(4, kont_persnr);
			ps.setString(5, kont_telefon1);
			ps.setString(6, kont_telefon2);
			ps.setString(7, kont_fax);
			ps.setString(8, kont_email);
			ps.setString(9, kont_homepage);
			ps.setString(10, kont_mobil);
			ps.execute();
			ps.close();
			// Geburtsdatum
			String geb_persart = "m";
			Integer geb_persnr = pers_satznr;
			java.sql.Date gebDatum = res.getDate("ma_gebdatum");
			// Same birth-date helper as for customers, called with kind "m" and the employee
			// record number.
			DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebDatum);
			DBImportUtil.LOGGER.info("Import Mitarbeiter Nr: " + pers_nr + " Satznr: " + pers_satznr);
		}
		// The source cursor is closed only after the loop completes; an exception inside the loop
		// leaves it to the caller's error handling.
		MySQLConnection.CloseRecordset(res);
		DBImportUtil.LOGGER.info("Import Mitarbeiter ENDE");
	}

}
