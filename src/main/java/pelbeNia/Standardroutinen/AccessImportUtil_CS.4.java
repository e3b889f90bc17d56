package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

/**
 * Copies tables from the Access source into MySQL. Every written row is scoped by CBasis.anwid and
 * CBasis.gesch. A failing source row is logged with its contents and counted in errorNum, and the
 * import continues with the next row.
 */
public class AccessImportUtil_CS {

    /**
     * This counts every failed source row across all import methods of this class. It is never
     * reset here, so it accumulates over several imports.
     */
    public static int errorNum = 0;

    public static void importZeitarten() throws Exception {
        ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Zeitart", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            // The row is converted before the import attempt, so the log shows the source data
            // even when the import throws.
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                importZeitart(res);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Zeitarten - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        res.close();
    }

    private static void importZeitart(ResultSet res) throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();

        String bez = res.getString("Bezeichnung");
        double faktor = res.getDouble("Faktor");
        String sql = "INSERT INTO zeitarten (anwid, gesch, ztart_bez, ztart_faktor) VALUES (?, ?, ?, ?)";

        PreparedStatement ps = mySqlCon.prepareStatement(sql);

        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, bez);
        ps.setDouble(4, faktor);

        ps.execute();
        ps.close();

    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="import Kunde > personen_zusatzinformationen">
    private static void importErstbesuch(ResultSet res) throws Exception {
        int kdnr = res.getInt("KdNr");
        java.sql.Date erstbesuch = (res.getDate("Erstbesuch"));
        int persSatzNr = DBImportUtil.getPersonSatznr(kdnr, "k");

        String sql = "select * from personen_zusatzinformationen where anwid = ? and gesch = ? and persinfo_perssatznr = ?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, persSatzNr);
        ResultSet rs = ps.executeQuery();
        // If a row exists for this person it is updated, otherwise one is inserted, so each person
        // keeps a single entry date. A null Erstbesuch is written as null.
        if (rs.next()) {
            String sqlUpdate = "update personen_zusatzinformationen set persinfo_eintrittsdatum = ? where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
            PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);
            psUpdate.setDate(1, erstbesuch);
            psUpdate.setInt(2, CBasis.anwid);
            psUpdate.setInt(3, CBasis.gesch);
            psUpdate.setInt(4, persSatzNr);
            psUpdate.execute();
            psUpdate.close();
        } else {
            String sqlInsert = "insert into personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_eintrittsdatum)\n"
                    + "values (?,?,?,?);";
            PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
            psInsert.setInt(1, CBasis.anwid);
            psInsert.setInt(2, CBasis.gesch);
            psInsert.setInt(3, persSatzNr);
            psInsert.setDate(4, erstbesuch);
            psInsert.execute();
            psInsert.close();
        }

        MySQLConnection.CloseRecordset(rs);
    }

    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="import Mitarbeiter > personen_planumsaetze">
    private static void importPlanumsatz(ResultSet res) throws Exception {
        String sqlInsert = "INSERT INTO personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_dlgsatznr, ppu_planumsatz_ama, ppu_planumsatz_lma) VALUES (?,?,?,?,?,?,?)";
        PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);

        int persNr = res.getInt("MANr");
        int persSatzNr = DBImportUtil.getPersonSatznr(persNr, "m");

        int dlgNr = res.getInt("Dienstleistungsgruppe");
        double summe = res.getDouble("summe");
        // Groups below 9 are stored as type DLG with their resolved group satznr. All others are
        // stored as ART with 0. In both cases the same summe goes into both amount columns.
        if (dlgNr < 9) {
            int dlgSatzNr = DBImportUtil.getDLGrpSatznr(dlgNr);
            psInsert.setInt(1, CBasis.anwid);
            psInsert.setInt(2, CBasis.gesch);
            psInsert.setInt(3, persSatzNr);
            psInsert.setString(4, "DLG");
            psInsert.setDouble(5, dlgSatzNr);
            psInsert.setDouble(6, summe);
            psInsert.setDouble(7, summe);
        } else {
            psInsert.setInt(1, CBasis.anwid);
            psInsert.setInt(2, CBasis.gesch);
            psInsert.setInt(3, persSatzNr);
            psInsert.setString(4, "ART");
            psInsert.setDouble(5, 0);
            psInsert.setDouble(6, summe);
            psInsert.setDouble(7, summe);
        }
        psInsert.execute();
        psInsert.close();
    }
    // </editor-fold>
    // <editor-fold defaultstate="collapsed" desc="import Anwesenheiten">

    private static void importAnwesenheit(ResultSet res) throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();

        java.sql.Date kal_datum = res.getDate("Datum");
        Integer manr = res.getInt("MANr");
        Integer kal_perssatznr = DBImportUtil.getPersonSatznr(manr, "m");
        String txt = res.getString("Text");
        int abwSatzNr = 1;
        // A switch on a null Text throws NullPointerException. Any text other than the three
        // listed keeps satznr 1, and the original text is stored as the label either way.
        switch (txt) {
            case "Urlaub":
                abwSatzNr = 5;
                break;
            case "Krankheit":
                abwSatzNr = 3;
                break;
            case "Berufsschule":
                abwSatzNr = 6;
                break;
        }
        Integer kal_abw_h_satznr = getAbwesenheitenHistorie(abwSatzNr);
        String kal_abwbezeichnung = txt;

        // Absences carry no start or end time, only a duration. Planned and effective durations
        // are the same value.
        String kal_von = "";
        String kal_bis = "";
        Integer kal_von_min = 0;
        Integer kal_bis_min = 0;

        Boolean kal_planzeit = false;
        float verzeit = res.getFloat("VERZEIT");
        float stunden = res.getFloat("Stunden");
        Integer kal_eff_min = 0;
        // VERZEIT takes precedence over Stunden. Hours become rounded minutes, for example 7.5
        // gives 450. If both are 0 or negative, all durations are 0.
        if (verzeit > 0) {
            kal_eff_min = Math.round(verzeit * 60);
        } else if (stunden > 0) {
            kal_eff_min = Math.round(stunden * 60);
        }
        String kal_dauer = DateUtil.getTimeFromMinutes(kal_eff_min);
        String kal_eff_dauer = DateUtil.getTimeFromMinutes(kal_eff_min);
        Integer kal_dauer_min = kal_eff_min;

        String sql = "INSERT INTO kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement ps = mySqlCon.prepareStatement(sql);

        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setDate(3, kal_datum);
        ps.setInt(4, kal_perssatznr);
        ps.setInt(5, kal_abw_h_satznr);
        ps.setString(6, kal_abwbezeichnung);
        ps.setString(7, kal_von);
        ps.setString(8, kal_bis);
        ps.setInt(9, kal_von_min);
        ps.setInt(10, kal_bis_min);
        ps.setString(11, kal_dauer);
        ps.setInt(12, kal_dauer_min);
        ps.setBoolean(13, kal_planzeit);
        ps.setString(14, kal_eff_dauer);
        ps.setInt(15, kal_eff_min);
        ps.execute();
        ps.close();
    }

    // </editor-fold>
    public static void importKunden() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        // Customers with pers_satznr below 6 get pers_nr -1 before the import. This frees their
        // numbers, because importKunde skips any KdNr that already exists as a customer number.
        // They get new numbers after the import further down.
        String sql = "UPDATE personen set pers_nr=-1 WHERE pers_satznr < 6 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        PreparedStatement ps;
        ps = mySqlCon.prepareStatement(sql);
        ps.execute();
        ps.close();

        ResultSet res
                = AccessDBConnection.GetRecordset("SELECT * from Kunde", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                importKunde(res);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Kunde - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        MySQLConnection.CloseRecordset(res);
        // Lade geloeschte Kunden
        res = AccessDBConnection.GetRecordset("SELECT * from Kunde_Delete", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        // A null result skips the deleted-customer pass.
        if (res != null) {
            AsyncDialogUtil.setText("Gelöschte Kunden werden verarbeitet...");
            while (res.next()) {
                String rowString = DBImportUtil.currentRowToString(res);
                try {
                    importKunde(res);
                } catch (Exception ex) {
                    DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Kunde - Datensatz:" + rowString, ex);
                    errorNum++;
                }
            }
            MySQLConnection.CloseRecordset(res);
        }
        // Kunden mit pers_nr -1 neue Nummern nach der hoechsten vergeben
        int persnrNeu = 0;
        // This must run after both the Kunde and Kunde_Delete passes, so that imported numbers
        // count toward the maximum.
        sql = "SELECT MAX(pers_nr) as persnr FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        res = MySQLConnection.GetRecordset(sql);
        if (res.next()) {
            persnrNeu = res.getInt("persnr");
        }
        MySQLConnection.CloseRecordset(res);
        sql = "SELECT * FROM personen WHERE pers_nr=-1 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        res = MySQLConnection.GetRecordset(sql);
        while (res.next()) {
            // Numbers continue after the highest customer number found. Example: MAX is 250 and
            // three rows are marked -1, so they become 251, 252 and 253. With no customers at all
            // MAX is NULL, getInt gives 0, and numbering starts at 1. If only -1 rows exist, MAX
            // is -1 and numbering starts at 0.
            persnrNeu++;
            Integer satznr = res.getInt("pers_satznr");
            sql = "UPDATE personen SET pers_nr=" + persnrNeu + " WHERE pers_satznr=" + satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
            ps = mySqlCon.prepareStatement(sql);
            ps.execute();
            ps.close();
        }
        MySQLConnection.CloseRecordset(res);
    }

    private static void importKunde(ResultSet res) throws Exception {
        PreparedStatement psPersonenInsert = null;
        PreparedStatement psPersAdrInsert = null;
        PreparedStatement psPersKontInsert = null;
        PreparedStatement psPersSchlZuInsert = null;
        PreparedStatement psPersKundInfoInsert = null;

        Connection mySqlCon = MySQLConnection.GetConnection();
        try {
            // All five inserts for one customer form a single transaction. Any exception rolls
            // back every row written for that record.
            mySqlCon.setAutoCommit(false);
            // zuerst
            String sqlPersonenInsert = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            psPersonenInsert = mySqlCon.prepareStatement(sqlPersonenInsert);
            // dann
            String sqlPersAdrInsert = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            psPersAdrInsert = mySqlCon.prepareStatement(sqlPersAdrInsert);
            String sqlPersKontInsert = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            psPersKontInsert = mySqlCon.prepareStatement(sqlPersKontInsert);
            String sqlPersSchlZuInsert = "INSERT INTO personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) VALUES (?, ?, ?, ?)";
            psPersSchlZuInsert = mySqlCon.prepareStatement(sqlPersSchlZuInsert);
            String sqlPersKundInfoInsert;
            sqlPersKundInfoInsert = "INSERT INTO personen_kunde_info (anwid, gesch, inf_kd_satznr, inf_sb_satznr) VALUES (?, ?, ?, ?)";
            psPersKundInfoInsert = mySqlCon.prepareStatement(sqlPersKundInfoInsert);
            // Kunden-Nummer (--> pers_nr)
            Integer pers_nr = Integer.valueOf(res.getString("KdNr"));
            // Kunden Art (--> pers_art)
            String pers_art = "k";

            int satznr = DBImportUtil.getPersonSatznr(pers_nr, pers_art);
            if (satznr != 0) {
                DBImportUtil.LOGGER.warning("Kunde - PersNr: " + pers_nr + " bereits vorhanden!");
                // This return happens before any insert, so leaving through finally has nothing to
                // commit. It also means a Kunde_Delete row whose KdNr was already imported from
                // Kunde is skipped with a warning.
                return;
            }

            // Anlagedatum Datensatz (--> pers_erstellungsdatum)
            java.sql.Date pers_erstellungsdatum = null;
            String erstDatStr = res.getString("Erstellungsdatum");
            if ((erstDatStr != null) && (!erstDatStr.trim().isEmpty())) {
                // If the date cannot be parsed, the whole customer is rolled back, not just the
                // date.
                Date dateTmp = DateUtil.DATEFORMAT.parse(erstDatStr);
                pers_erstellungsdatum = new java.sql.Date(dateTmp.getTime());
            }
            Integer pers_thumbnail = 0;
            boolean pers_delete = false;
            java.sql.Date pers_deletedate = null;
            // nur vorhanden, wenn die Spalte Loeschdatum existiert (geloeschte Kunden)
            try {
                // Only Kunde_Delete rows have this column. For Kunde rows findColumn throws
                // SQLException, which leaves pers_delete false and pers_deletedate null. The same
                // method therefore serves both tables.
                int cindex = res.findColumn("Loeschdatum");
                pers_delete = true;
                pers_deletedate = res.getDate(cindex);
            } catch (SQLException ex) {
                DBImportUtil.LOGGER.log(Level.FINE, null, ex);
            }

            // Eintrag schreiben * * * * * * * * * * * * * * * * * * * * * * * 
            psPersonenInsert.setInt(1, CBasis.anwid);
            psPersonenInsert.setInt(2, CBasis.gesch);
            psPersonenInsert.setInt(3, pers_nr);
            psPersonenInsert.setString(4, pers_art);
            psPersonenInsert.setDate(5, pers_erstellungsdatum);
            psPersonenInsert.setInt(6, pers_thumbnail);
            psPersonenInsert.setBoolean(7, pers_delete);
            psPersonenInsert.setDate(8, pers_deletedate);
            psPersonenInsert.execute();

            // PersonenSatzNummer besorgen
            Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "k");
            // Adresse
            String adr_art = "k";
            Integer adr_persnr = pers_satznr;
            String adr_anrede = res.getString("Anrede"); // (anrede)
            String adr_vorname = res.getString("Vorname");
            String adr_nachname = res.getString("Nachname");
            String adr_strasse = res.getString("Straße"); // (adr_straße)
            String adr_hausnummer = "";
            String adr_plz = res.getString("Plz");
            String adr_ort = res.getString("Ort");
            Integer adr_haupt = 1;

            // Eintrag schreiben * * * * * * * * * * * * * * * * * * * * * * * 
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

            // Kontaktdaten
            String kont_art = "k";
            Integer kont_persnr = pers_satznr;
            String kont_telefon1 = res.getString("Telefon 1");
            String kont_telefon2 = res.getString("Telefon 2");
            String kont_fax = "";
            String kont_email = res.getString("eMail");
            String kont_homepage = "";
            String kont_mobil = res.getString("Telefax");

            // Eintrag schreiben * * * * * * * * * * * * * * * * * * * * * * * 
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

            // Personen-Schlüssel-Zuordnung (-> psz_ps_satznr)
            int psz_ps_satznr = 2; // Frau
            if ((res.getString("Anrede") != null) && (res.getString("Anrede").equals("Herr"))) {
                psz_ps_satznr = 3;
            }
            // The key check comes after the Anrede check, so key 9 overrides both the "Herr" and
            // the default value. The Anrede comparison is case-sensitive, so "herr" keeps the
            // default.
            Integer kdSchluessel = res.getInt("Kundenschlüssel");
            if (kdSchluessel == 9) {
                psz_ps_satznr = 1;
            }
            psPersSchlZuInsert.setInt(1, CBasis.anwid);
            psPersSchlZuInsert.setInt(2, CBasis.gesch);
            psPersSchlZuInsert.setInt(3, pers_satznr);
            psPersSchlZuInsert.setInt(4, psz_ps_satznr);
            psPersSchlZuInsert.execute();

            // ggf. Geburtstag
            String geb_persart = "k";
            Integer geb_persnr = pers_satznr;
            String gebdatum = res.getString("GEB-DATUM");

            // setze Geburtstag falls vorhanden
            if ((gebdatum != null) && (!gebdatum.trim().isEmpty())) {
                // Full dates are stored as is. Otherwise only day and month are taken and the year
                // is passed as null.
                if (DBImportUtil.isFullDate(gebdatum)) {
                    DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebdatum);
                } else {
                    Date d = DBImportUtil.getDateFromString(gebdatum);
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    int tag = c.get(Calendar.DAY_OF_MONTH);
                    // Calendar.MONTH counts from 0, so January gives 0 + 1 = 1.
                    int monat = c.get(Calendar.MONTH) + 1;
                    DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, tag, monat, null);
                }
            }

            // Stammbediener in die Kunden-Info schreiben
            Integer stammbedNr = res.getInt("Stammbediener");
            Integer stammbed_satznr = DBImportUtil.getPersonSatznr(stammbedNr, "m");
            stammbed_satznr = (stammbed_satznr != 0) ? stammbed_satznr : 0;
            Integer inf_kd_satznr = pers_satznr;
            Integer inf_sb_satznr = stammbed_satznr;
            psPersKundInfoInsert.setInt(1, CBasis.anwid);
            psPersKundInfoInsert.setInt(2, CBasis.gesch);
            psPersKundInfoInsert.setInt(3, inf_kd_satznr);
            psPersKundInfoInsert.setInt(4, inf_sb_satznr);
            psPersKundInfoInsert.execute();

            // Datensatz abschließen
            mySqlCon.commit();
            DBImportUtil.LOGGER.info("Import Kunde - PersNr: " + pers_nr + " Pers-SatzNr: " + pers_satznr + " Personenschlüssel-SatzNr: " + psz_ps_satznr);
        } catch (Exception ex) {
            mySqlCon.rollback();
            throw ex;
        } finally {
            // Auto-commit is switched back on for every exit path. Other imports use the same
            // connection and do not commit on their own.
            mySqlCon.setAutoCommit(true);
            if (psPersonenInsert != null) {
                psPersonenInsert.close();
            }
            if (psPersAdrInsert != null) {
                psPersAdrInsert.close();
            }
            if (psPersKontInsert != null) {
                psPersKontInsert.close();
            }
            if (psPersSchlZuInsert != null) {
                psPersSchlZuInsert.close();
            }
            if (psPersKundInfoInsert != null) {
                psPersKundInfoInsert.close();
            }
        }
    }

    public static void importWarengruppen() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        ResultSet res;
        res = AccessDBConnection.GetRecordset("SELECT * from WGRZU", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                // A missing or non-numeric SZ throws here. Only this row is counted as an error.
                Integer wart_nr = Integer.valueOf(res.getString("SZ"));
                String wart_bezeichnung = res.getString("WGRZU");
                String sql = "INSERT INTO artikel_warengruppen_art (anwid, gesch, wart_nr, wart_bezeichnung) VALUES (?, ?, ?, ?)";

                PreparedStatement ps = mySqlCon.prepareStatement(sql);

                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, wart_nr);
                ps.setString(4, wart_bezeichnung);
                ps.execute();
                ps.close();

            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Warengruppenart - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        MySQLConnection.CloseRecordset(res);

        // Warengruppe must be imported after WGRZU. getWArtSatznr resolves wgrzu against the group
        // types inserted in the first loop.
        res = AccessDBConnection.GetRecordset("SELECT * from Warengruppe", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                Integer wgr_nr = Integer.valueOf(res.getString("WGR"));
                String wgr_bezeichnung = res.getString("Bezeichnung");
                Integer wgr_konto = 0;
                Integer wart_nr = Integer.valueOf(res.getString("wgrzu"));
                Integer wgr_art = DBImportUtil.getWArtSatznr(wart_nr);

                String sql = "INSERT INTO artikel_warengruppen (anwid, gesch, wgr_nr, wgr_bezeichnung, wgr_konto, wgr_art) VALUES (?, ?, ?, ?, ? , ?)";

                PreparedStatement ps = mySqlCon.prepareStatement(sql);

                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, wgr_nr);
                ps.setString(4, wgr_bezeichnung);
                ps.setInt(5, wgr_konto);
                ps.setInt(6, wgr_art);
                ps.execute();

                ps.close();
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Warengruppe - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }

        MySQLConnection.CloseRecordset(res);

    }

    public static void importBelege() throws Exception {
        AsyncDialogUtil.setText("Belege werden importiert...");
        // The steps run in this order, and the dialog text is updated before each of the first
        // two.
        importBelegTabellen();
        AsyncDialogUtil.setText("Belege werden konvertiert...");
        konvertBelege();
        schreibeAbrechnungen();
    }

}
