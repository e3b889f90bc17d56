/*
 * Static helpers for a data import. They find the newest import log under ./logs, count result-set
 * rows, and clear the memo_konvert table. Most lookups turn an external number into an internal
 * satznr, scoped by CBasis.anwid and CBasis.gesch, and return 0 when nothing matches. Other
 * helpers compute the next free numbers as maximum plus one, parse date strings by testing six
 * regex patterns in a fixed order, and write birthday rows to personen_geburtstage. The class
 * holds only constants; the connection and the anwid/gesch values are read anew on every call.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Logger;
import java.util.regex.Pattern;

/**
 * Bibliothek mit allgemeinen Hilfsroutinen für den Datenimport
 *
 */
public class DBImportUtil {
	
	/**
	 * The methods in this class log to Privalix.LOGGER, not to this logger.
	 */
	public static final Logger LOGGER = Logger.getLogger("ImportLog");
	
	/**
	 * liefert den zuletzt geschriebenen Importfile
	 * @return Referenz auf den Import-Logfile oder null
	 */
	public static File getLastLogFile() {
		// The relative path resolves against the process working directory; listFiles yields null
		// when the path is not a readable directory, and the method then returns null.
		File fl = new File("./logs/");
        File[] files = fl.listFiles();
        if (files == null) {
            return null;
        }
        // Starting at Long.MIN_VALUE lets the first matching file always win. Because the
        // comparison is strict, a later file with an equal timestamp never replaces it.
        long lastMod = Long.MIN_VALUE;
        File choice = null;
        for (File file : files) {
            if (file.getName().startsWith("privalix_import_") && file.getName().endsWith(".log") && file.lastModified() > lastMod) {
                choice = file;
                lastMod = file.lastModified();
            }
        }
        // Null when no file both starts with privalix_import_ and ends with .log.
        return choice;
	}

	/**
	 * liefert die Anzahl der Sätze in einem Resultset
	 * @param rs Resultset
	 * @return Anzahl der Sätze
	 */
	public static int getRecordCount(ResultSet rs) {
		// Stays 0 when a SQLException is caught, so a failure looks like an empty result.
		int Wert = 0;
		try {
			// last() needs a scrollable result set; on a forward-only one it throws and 0 is
			// returned. With 5 rows, last() lands on row 5 and getRow() gives 5; on an empty set
			// getRow() gives 0. beforeFirst() resets the cursor so the caller can still loop with
			// next().
			rs.last();
			Wert = rs.getRow();
			rs.beforeFirst();
		} catch (SQLException ex) {
			Privalix.LOGGER.warning(ex.toString());
		}
		return Wert;
	}
	
	/**
	 * löscht die Konvertierungstabelle für Memofelder
	 * @throws Exception bei Datenbankfehlern
	 */
	public static void loescheMemoTmpDaten() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Removes every row of the table, with no anwid/gesch filter.
		String sql = "DELETE FROM memo_konvert";
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.execute();
		ps.close();
	}
	
	/**
	 * ermittle die Satznummer des ursprünglichen Icons
	 * @param type z,b, "kalender"
	 * @param nr   Icon-Nr
	 * @return int: Satznr des (mySQL) icons
	 */
	public static int getDLIcon(String type, int nr) throws Exception {
		int iconSatzNr   = 0;

		// Only the type is bound as a parameter; nr is concatenated. The result is the first
		// matching ico_konvert_icon, or 0 when no mapping exists.
		String sqlIcon = "SELECT ico_konvert_icon FROM icons_konvert WHERE ico_konvert_art=? AND ico_konvert_wert="+nr;
		PreparedStatement psIcon = MySQLConnection.GetConnection().prepareStatement( sqlIcon );
		psIcon.setString(1, type);
		ResultSet resIcon = psIcon.executeQuery();
		if ( resIcon.next() ) {
			iconSatzNr   = resIcon.getInt(1);
		}
		MySQLConnection.CloseRecordset( resIcon );
		psIcon.close();
		return iconSatzNr;
	}
	
	/**
	 * Returns adr_anrede of the first address row joined to the person by anwid, gesch and
	 * pers_satznr, or null when the person or address is absent.
	 */
	public static String getPersonAnrede(Integer satzNr) throws Exception {
		String anrede = null;
		String sqlPerson = "SELECT\n\tpersonen_adressen.adr_anrede\n" +
				"FROM\n\tpersonen_adressen\n" +
				"\tINNER JOIN personen\n" +
				"\t ON personen_adressen.anwid = personen.anwid\n" + 
				"\t AND personen_adressen.adr_persnr = personen.pers_satznr\n" + 
				"\t AND personen_adressen.gesch = personen.gesch\n" +
				"WHERE\n\tpersonen.pers_satznr = \n"+satzNr + "\tAND personen.anwid = "+CBasis.anwid+"\tAND personen.gesch = "+CBasis.gesch;
		ResultSet resPerson = MySQLConnection.GetRecordset( sqlPerson );
		if ( resPerson.next() ) {
			anrede = resPerson.getString(1);
		}
		MySQLConnection.CloseRecordset( resPerson );
		return anrede;
	}
	
	/**
	 * Reads the highest non-negative bk_belegnr and adds one. For example, a maximum of 41 gives
	 * 42, and an empty table gives 0 through coalesce, so 1. Nothing is reserved, so two calls
	 * before an insert return the same number. On a SQLException the error is logged and 1 is
	 * returned.
	 */
	public static Integer getFreieBelegNummer() {
		try {
			String sql = "SELECT\n" +
		"	coalesce(MAX(belegkopf.bk_belegnr),0) AS nummer\n" +
		"FROM\n" +
		"	belegkopf\n" +
		"WHERE\n" +
		"	belegkopf.anwid = "+CBasis.anwid+"\n" +
		"	AND belegkopf.gesch = "+CBasis.gesch+"\n " +
				"AND belegkopf.bk_belegnr >= 0";
			ResultSet rs = MySQLConnection.GetRecordset(sql);
			if (rs.next()) {
				Integer nr = rs.getInt("nummer") + 1;
				MySQLConnection.CloseRecordset(rs);
				return nr;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.warning(ex.toString());
		}
		return 1;
	}
	
	/**
	 * Same max-plus-one scheme as getFreieBelegNummer, but with no filter on negative pers_nr
	 * values. Both an empty table and a SQL error give 1.
	 */
	public static Integer getFreiePersonenNummer() {
		try {
			String sql = "SELECT coalesce(MAX(pers_nr),0) AS nummer FROM personen WHERE anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
			ResultSet rs = MySQLConnection.GetRecordset(sql);
			if (rs.next()) {
				Integer nr = rs.getInt(1) + 1;
				MySQLConnection.CloseRecordset(rs);
				return nr;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.warning(ex.toString());
		}
		return 1;
	}
	
	/**
	 * getInt maps SQL NULL to 0, so an article without a supplier and a missing article both
	 * return 0.
	 */
	public static Integer getArtikelLiefSatznr(Integer artikelSatznr) throws Exception {
		String sql = "SELECT art_lieferant FROM artikel WHERE art_satznr='"+artikelSatznr+"' AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
	}
	
	/**
	 * The article number is bound as a parameter; if several rows share it, whichever row comes
	 * first is used.
	 */
	public static Integer getArtikelSatznr(String artikelNr) throws Exception {
		String sql = "SELECT art_satznr FROM artikel WHERE art_nr=? AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		PreparedStatement ps = MySQLConnection.GetConnection().prepareStatement(sql);
		ps.setString(1, artikelNr);
		ResultSet res = ps.executeQuery();
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			ps.close();
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		ps.close();
		return 0;
	}

	/**
	 * The float is appended through its string form, so 19.0f becomes 19.0 and 7.5f becomes 7.5 in
	 * the WHERE clause. The match is exact equality against mwst_steuersatz.
	 */
	public static Integer getMWSTSatznr(float prozentsatz) throws Exception {
		String sql = "SELECT mwst_satznr FROM mwst WHERE mwst_steuersatz="+prozentsatz+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
	}

	/**
	 * MAX always returns one row; with no match its value is NULL, which getInt reads as 0. When
	 * several persons share pers_nr and pers_art, the highest positive pers_satznr is chosen.
	 */
	public static Integer getPersonSatznr(Integer pers_nr, String pers_art) throws Exception {
		String sql = "SELECT max(pers_satznr) FROM personen WHERE pers_art=? AND pers_nr="+pers_nr+" AND pers_satznr > 0 AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		PreparedStatement ps = MySQLConnection.GetConnection().prepareStatement(sql);
		ps.setString(1, pers_art);
		ResultSet res = ps.executeQuery();
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			ps.close();
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		ps.close();
		return 0;
	}

	/**
	 * Maps a product type number to its satznr within the current anwid/gesch, or 0.
	 */
	public static Integer getWArtSatznr(Integer wart_nr) throws Exception {
		String sql = "SELECT wart_satznr FROM artikel_warengruppen_art WHERE wart_nr="+wart_nr+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
	}

	/**
	 * Maps a product group number to its satznr within the current anwid/gesch, or 0.
	 */
	public static Integer getWGrpSatznr(Integer wgr_nr) throws Exception {
		String sql = "SELECT wgr_satznr FROM artikel_warengruppen WHERE wgr_nr="+wgr_nr+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
	}

	/**
	 * Maps an account number to its kto_satznr within the current anwid/gesch, or 0.
	 */
	public static Integer getKontoSatznr(Integer kto_nr) throws Exception {
		String sql = "SELECT kto_satznr FROM konto WHERE kto_nr="+kto_nr+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch;
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
}

	/**
	 * Only groups not flagged as deleted are considered.
	 */
	public static Integer getDLGrpSatznr(Integer dlg_nr) throws Exception {
		String sql = "SELECT dlg_satznr FROM dienstleistungen_gruppen WHERE dlg_nr="+dlg_nr+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch+" and dlg_delete = false";
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
}

	/**
	 * Finds the group of a subgroup through the join dlu_grp = dlg_satznr; both tables are
	 * restricted to the current anwid/gesch.
	 */
	public static Integer getDLGrpSatznr2(Integer dlu_satznr) throws Exception {
		String sql = "SELECT dlg_satznr FROM dienstleistungen_gruppen dlg "
				+ "JOIN dienstleistungen_untergruppen dlu ON dlg.dlg_satznr=dlu.dlu_grp "
				+ "WHERE dlu.dlu_satznr="+dlu_satznr+" AND dlu.anwid="+CBasis.anwid+" AND dlu.gesch="+CBasis.gesch
				+" AND dlg.anwid="+CBasis.anwid+" AND dlg.gesch="+CBasis.gesch;
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;
}

	/**
	 * Returns the satznr of the non-deleted subgroup with this number, or 0.
	 */
	public static Integer getDLUSatznr(Integer dlu_nr) throws Exception {
		String sql = "SELECT dlu_satznr FROM dienstleistungen_untergruppen WHERE dlu_nr="+dlu_nr+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch+" and dlu_delete = false";
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;

	}

	/**
	 * Runs the same query as getDLUSatznr and returns the subgroup's own dlu_satznr, not a group
	 * satznr.
	 */
	public static Integer getDLUGrpSatznr(Integer dlu_nr) throws Exception {
		String sql = "SELECT dlu_satznr FROM dienstleistungen_untergruppen WHERE dlu_nr="+dlu_nr+" AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch+" AND dlu_delete = false";
		ResultSet res = MySQLConnection.GetRecordset(sql);
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		return 0;

	}

	/**
	 * Active services are preferred. Only if none matches is the query repeated for services
	 * flagged as deleted.
	 */
	public static Integer getDLSatznr(String dl_nr) throws Exception {
		String sql = "SELECT dl_satznr FROM dienstleistungen WHERE dl_nr=? AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch+" AND dl_delete = false";
		PreparedStatement ps = MySQLConnection.GetConnection().prepareStatement(sql);
		ps.setString(1, dl_nr);
		ResultSet res = ps.executeQuery();
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			ps.close();
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		ps.close();

		// keine aktive Dienstleistung gefunden: auch gelöschte berücksichtigen
		sql = "SELECT dl_satznr FROM dienstleistungen WHERE dl_nr=? AND anwid="+CBasis.anwid+" AND gesch="+CBasis.gesch+" AND dl_delete = true";
		ps = MySQLConnection.GetConnection().prepareStatement(sql);
		ps.setString(1, dl_nr);
		res = ps.executeQuery();
		if (res.next()) {
			Integer satznr = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			ps.close();
			return satznr;
		}
		MySQLConnection.CloseRecordset(res);
		ps.close();
		
		// Reached only when neither an active nor a deleted service has this number.
		return 0;
}

	
	/**
	 * Each pattern is anchored with ^ and $, so find() checks the whole string. Each pattern pairs
	 * with the format string declared right after it, and day and month may have one or two
	 * digits.
	 */
	private static final Pattern datePattern1 = Pattern.compile("^[0-3]?[0-9]\\.[0-1]?[0-9].[0-9]{4}$");
	private static final String dateFormat1 = "dd.MM.yyyy";
	private static final Pattern datePattern2 = Pattern.compile("^[0-9]{4}-[0-1]?[0-9]-[0-3]?[0-9]$");
	private static final String dateFormat2 = "yyyy-MM-dd";
	private static final Pattern datePattern3 = Pattern.compile("^[0-3]?[0-9]\\.[0-1]?[0-9]\\.[0-9][0-9]$");
	private static final String dateFormat3 = "dd.MM.yy";
	private static final Pattern datePattern4 = Pattern.compile("^[0-3]?[0-9]\\.[0-1]?[0-9]\\.[0-9][0-9] [0-9][0-9]:[0-9][0-9]:[0-9][0-9]$");
	private static final String dateFormat4 = "dd.MM.yy HH:mm:ss";
	private static final Pattern datePattern5 = Pattern.compile("^[0-3]?[0-9]\\.[0-1]?[0-9]\\.[0-9]{4} [0-9][0-9]:[0-9][0-9]:[0-9][0-9]$");
	private static final String dateFormat5 = "dd.MM.yyyy HH:mm:ss";
	/**
	 * Day and month only, with an optional trailing dot. parse reads from the start and ignores
	 * the leftover dot, and with no year field SimpleDateFormat falls back to 1970. For example,
	 * "24.12." becomes 24 December 1970.
	 */
	private static final Pattern datePattern6 = Pattern.compile("^[0-3]?[0-9]\\.[0-1]?[0-9]\\.?$");
	private static final String dateFormat6 = "dd.MM";
	
	/**
	 * The first matching pattern decides the format. For example, "05.03.21" fails patterns 1 and
	 * 2, matches pattern 3 and is parsed as dd.MM.yy. A null argument throws a
	 * NullPointerException from matcher().
	 */
	public static Date getDateFromString(String date) {
		String format;
		if ( datePattern1.matcher(date).find() ) {
			format = dateFormat1;
		} else
		if (datePattern2.matcher(date).find()) {
			format = dateFormat2;
		} else
		if (datePattern3.matcher(date).find()) {
			format = dateFormat3;
		} else
		if (datePattern4.matcher(date).find()) {
			format = dateFormat4;
		} else
		if (datePattern5.matcher(date).find()) {
			format = dateFormat5;
		} else
		if (datePattern6.matcher(date).find()) {
			format = dateFormat6;
		} else {
			return null;
		}
		Date result;
		try {
			// A new formatter is made on each call, and it is lenient by default, so "31.02.2020"
			// rolls over into March instead of failing. Two-digit years are placed within a window
			// around the current date.
			SimpleDateFormat df = new SimpleDateFormat(format);
			result = df.parse(date);
		} catch (Exception ex) {
			Privalix.LOGGER.warning(ex.toString());
			return null;
		}
		// Every successful parse is logged at info level with the input and the resulting Date.
		Privalix.LOGGER.info("parsing '"+date+"' as "+result.toString());
		return result;
	}
	
	/**
	 * Returns false only for the day-and-month form. Any other string, including one that is not a
	 * date at all, counts as a full date.
	 */
	public static boolean isFullDate(String datStr) {
		if (datePattern6.matcher(datStr).find()) {
			return false;
		} else return true;
	}
	
	public static void gebSatzSchreiben(String geb_persart, Integer geb_persnr, String gebDatumStr) throws Exception {
		// An unparsable string gives null here, so a row is still written with all four birth
		// columns NULL.
		Date datum = getDateFromString(gebDatumStr);
		gebSatzSchreiben(geb_persart, geb_persnr, datum);
	}
	
	/**
	 * trage einen Geburtsdatensatz für eine Person in personen_geburtstage ein
	 * @param geb_persart z.B. "M"
	 * @param geb_persnr  z.B. 3
	 * @param gebDatum optional Geburtsdatum
	 * @throws Exception bei Datenbankfehlern
	 */
	public static void gebSatzSchreiben(String geb_persart, Integer geb_persnr, Date gebDatum) throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();
		Integer geb_tag = null;
		Integer geb_monat = null;
		Integer geb_jahr = null;
		java.sql.Date geb_datum = null;
		if (gebDatum != null) {
			// Splits the date using the default calendar and time zone. Calendar.MONTH is
			// zero-based, so December (11) is stored as 12.
			Calendar cal = Calendar.getInstance();
			cal.setTime(gebDatum);
			geb_tag = cal.get(Calendar.DAY_OF_MONTH);
			geb_monat = cal.get(Calendar.MONTH)+1;
			geb_jahr = cal.get(Calendar.YEAR);
			// The sql.Date is built from the full millisecond value, so any time of day from the
			// parsed Date is passed along.
			geb_datum = new java.sql.Date(cal.getTimeInMillis());
		}
		String sql = "INSERT INTO personen_geburtstage (anwid, gesch, geb_persart, geb_persnr, geb_tag, geb_monat, geb_jahr, geb_datum) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setString(3, geb_persart);
		// geb_persnr is unboxed for setInt, so a null person number throws a NullPointerException
		// before the insert.
		ps.setInt(4, geb_persnr);
		if (geb_tag != null) {
			ps.setInt(5, geb_tag);
		} else {
			ps.setNull(5, java.sql.Types.INTEGER);
		}
		if (geb_monat != null) {
			ps.setInt(6, geb_monat);
		} else {
			ps.setNull(6, java.sql.Types.INTEGER);
		}
		if (geb_jahr != null) {
			ps.setInt(7, geb_jahr);
		} else {
			ps.setNull(7, java.sql.Types.INTEGER);
		}
		if (geb_datum != null) {
			ps.setDate(8, geb_datum);
		} else {
			ps.setNull(8, java.sql.Types.DATE);
		}
		ps.execute();
		ps.close();
	}

	/**
	 * trage einen Geburtsdatensatz für eine Person in personen_geburtstage ein
	 * @param geb_persart z.B. "M"
	 * @param geb_persnr  z.B. 3
	 * @param tag   optional Geburtstag
	 * @param monat optional Geburtsmonat
	 * @param jahr  optional Geburtsjahr
	 * @throws Exception bei Datenbankfehlern
	 */
	public static void gebSatzSchreiben(String geb_persart, Integer geb_persnr, Integer tag, Integer monat, Integer jahr) throws Exception {
		// Used when only parts of a birthday are known, for example day and month without a year.
		// geb_datum is always written as NULL, and the values are not range-checked.
		Connection mySqlCon = MySQLConnection.GetConnection();
		Integer geb_tag = tag;
		Integer geb_monat = monat;
		Integer geb_jahr = jahr;
		String sql = "INSERT INTO personen_geburtstage (anwid, gesch, geb_persart, geb_persnr, geb_tag, geb_monat, geb_jahr, geb_datum) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setString(3, geb_persart);
		ps.setInt(4, geb_persnr);
		if (geb_tag != null) {
			ps.setInt(5, geb_tag);
		} else {
			ps.setNull(5, java.sql.Types.INTEGER);
		}
		if (geb_monat != null) {
			ps.setInt(6, geb_monat);
		} else {
			ps.setNull(6, java.sql.Types.INTEGER);
		}
		if (geb_jahr != null) {
			ps.setInt(7, geb_jahr);
		} else {
			ps.setNull(7, java.sql.Types.INTEGER);
		}
		ps.setNull(8, java.sql.Types.DATE);
		ps.execute();
		ps.close();
	}
	
	/**
	 * erstellt einen String aller Spalten des aktuellen Satzes
	 * @param res Resultset, positioniert auf dem gewünschten Satz
	 * @return Spaltenname=Wert-Paare, durch Komma getrennt
	 * @throws Exception bei Datenbankfehlern
	 */
	public static String currentRowToString(ResultSet res) throws Exception {
		// The result set must already be positioned on a row. A row with a=1 and b NULL gives
		// "a=1, b=null", because getString returns null and the append writes it as the text null.
		StringBuilder sb = new StringBuilder();
		ResultSetMetaData rsmd = res.getMetaData();
		int numberOfColumns = rsmd.getColumnCount();
		for (int i = 1; i <= numberOfColumns; i++) {
			String colName = rsmd.getColumnName(i);
			sb.append(colName + "=");
			sb.append(res.getString(i));
			// The separator is added only between columns, so the string never ends in ", "; with
			// no columns it is empty.
			if (i < numberOfColumns) sb.append(", ");
		}
		String data = sb.toString();
		return data;
	}
}
