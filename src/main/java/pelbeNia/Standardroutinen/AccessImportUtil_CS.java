/*
 * Copies master and transaction data from a legacy source database, read through
 * AccessDBConnection, into the MySQL tables of one scope given by CBasis.anwid and CBasis.gesch.
 * startImport reads the option flags of a Datenkonvertierung_CS and calls the import steps in a
 * fixed order, because later steps resolve record numbers (satznr) that earlier steps created:
 * articles need suppliers and product groups, receipts need customers, staff, services and
 * articles, and the memo imports use the dates of converted receipts. Row-level failures are
 * logged with the raw row and counted in errorNum, while failures outside the row loops propagate
 * to startImport, which wraps them and stops. Static caches map a master satznr to the satznr of
 * its history row, so converted receipt positions point at history snapshots that are created on
 * demand.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Datenkonvertierung_CS;

import com.cs.shared.AsyncDialogUtil;
import pelbeNia.Steuerelemente.csSachkoAuswahlArtikel;
import pelbeNia.Steuerelemente.csSachkoAuswahlDienstleistungen;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import com.cs.shared.DateUtil;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.data.artikel_data;
import java.util.Iterator;
import java.sql.SQLException;
import java.util.Calendar;
import java.sql.ResultSetMetaData;

/**
 * All state is static: the history caches and errorNum keep their contents between calls to
 * startImport within one JVM, since nothing in this class clears them. A process that runs several
 * conversions therefore sees history numbers and error counts left by earlier runs.
 */
public class AccessImportUtil_CS {

    /**
     * Each *_HISTO map caches, per master satznr, the satznr of the history row that the matching
     * get...Historie method found or inserted, so repeated positions for the same master record
     * reuse the number instead of querying again. ARTIKEL_HISTO belongs to getArtikelHistorie and
     * is keyed by art_satznr.
     */
    private static final HashMap<Integer, Integer> ARTIKEL_HISTO = new HashMap<>();
    /**
     * Keyed by wgr_satznr and filled by getWGRHistorie; a group that was not found (0 returned) is
     * not cached and is looked up again on the next call.
     */
    private static final HashMap<Integer, Integer> WGR_HISTO = new HashMap<>();
    /**
     * Keyed by pers_satznr and filled by getPersonenHistorie for customers, staff and suppliers
     * alike, because the key is the satznr and not the person number together with its art.
     */
    private static final HashMap<Integer, Integer> PERSONEN_HISTO = new HashMap<>();
    /**
     * Keyed by kto_satznr; getKontoHistorie returns 0 for satznr 0 without caching it when no
     * history row exists for that value.
     */
    private static final HashMap<Integer, Integer> KONTO_HISTO = new HashMap<>();
    /**
     * DL_HISTO, DLU_HISTO and DLG_HISTO cache the histories of services, service subgroups and
     * service groups for getDLHistorie, getDLUHistorie and getDLGHistorie.
     */
    private static final HashMap<Integer, Integer> DL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DLU_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DLG_HISTO = new HashMap<>();
    /**
     * getMWSTHistorie is only called from importBelegPos with the satznr of the standard rate, so
     * this map holds the entry for that rate.
     */
    private static final HashMap<Integer, Integer> MWST_HISTO = new HashMap<>();
    /**
     * Keyed by absence satznr; importAnwesenheit only asks for the values it maps from the Text
     * column, so at most four keys appear.
     */
    private static final HashMap<Integer, Integer> ABW_HISTO = new HashMap<>();
    /**
     * The provision group caches are split by art ("DL" or "VK") because the same provg_satznr, -1
     * in every call from importBelegPos, is resolved separately for each art.
     */
    private static final HashMap<Integer, Integer> PROVGRP_DL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> PROVGRP_VK_HISTO = new HashMap<>();

    /**
     * Name of the memo connection passed to AccessDBConnection in importMemosVariabelSingle;
     * importMemosAlt passes the same text "MEMO" as a literal.
     */
    public static final String CN_MEMO = "MEMO";
    /**
     * Incremented each time a row fails and is logged; nothing here resets it, so callers read it
     * after startImport to learn how many rows were skipped.
     */
    public static int errorNum;

    /**
     * Runs the selected steps in dependency order after copying all flags into locals. Each
     * flagged block wraps any exception in a message naming the step and rethrows it, which stops
     * every following step; rows that fail inside a step's own loop do not stop it but raise
     * errorNum instead.
     */
    public static void startImport(Datenkonvertierung_CS dk) throws Exception {
        DBImportUtil.LOGGER.info("Datenimport Start: " + new Date());
        boolean impArtikel = dk.getImpArtikel();
        boolean impArtikelBestandsvorgaben = dk.getImpArtikelBestandsvorgaben();
        boolean impKundeMitarbeiter = dk.getImpKDMA();
        boolean impDienstleistungen = dk.getImpDL();
        boolean impRabatte = dk.getImpRabatte();
        boolean impBelege = dk.getImpBelege();
        boolean impMemoAlt = dk.getImpMemosAlt();
        boolean impMemoNeu = dk.getImpMemosNeu();
        boolean impKDInfo = dk.getImpKDInfo();
        boolean impMAPlanumsaetze = dk.getImpMAPlanumsaetze();
        boolean impNotizenVariabel = dk.getImpMemosVariabel();
        boolean impKDErstbesuch = dk.getImpKDErstbesuch();
        // Each inner list describes one variable note source as [table name, customer number
        // column, content column], the layout importMemosVariabelSingle reads by index.
        ArrayList<ArrayList<String>> notizenVariabel = dk.getNotizenVariabel();
        // Both selection controls are queried later: artSachko both after the article import and
        // again after the receipt import, dlSachko only when services are imported.
        csSachkoAuswahlArtikel artSachko = dk.getSachkoAuswahlArtikel();
        csSachkoAuswahlDienstleistungen dlSachko = dk.getSachkoAuswahlDL();
        AsyncDialogUtil.setText("Firmenstamm wird importiert...");
        // The company master update runs on every call, independent of the flags.
        importFirmenstammDaten();
        // Suppliers and product groups come first because importArtikel resolves the LNR column to
        // a supplier satznr and the WGR column to a group satznr; articles are inserted with
        // accounts 0, so the account mapping runs right after them.
        if (impArtikel) {
            try {
                AsyncDialogUtil.setText("Lieferanten werden importiert...");
                importLieferanten();
                AsyncDialogUtil.setText("Warengruppen werden importiert...");
                importWarengruppen();
                AsyncDialogUtil.setText("Artikeldaten werden importiert...");
                importArtikel();
                artikelSachkontenSetzen(artSachko);
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Artikeln/Lieferanten/Warengruppen!", ex);
            }
        }
        // Stock targets update artikel rows found by article number, so they only take effect for
        // articles already in the target, from this run or an earlier one.
        if (impArtikelBestandsvorgaben) {
            try {
                importArtikelBestandsvorgaben();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Artikelbestandsvorgaben!", ex);
            }
        }
        // Time types precede staff because importMitarbeiter resolves Zeit-KZ through zeitarten by
        // name; staff precede attendance and customers, which resolve MANr and Stammbediener to
        // staff satznr; ABO, vouchers and open items come last because that step loops over the
        // imported customers.
        if (impKundeMitarbeiter) {
            try {
                AsyncDialogUtil.setText("Zeitarten werden importiert...");
                importZeitarten();
                AsyncDialogUtil.setText("Mitarbeiter werden importiert...");
                importMitarbeiter();
                AsyncDialogUtil.setText("Anwesenheiten werden importiert...");
                importMAAnwesenheiten();
                AsyncDialogUtil.setText("Kundendaten werden importiert...");
                importKunden();
                AsyncDialogUtil.setText("Abo, Gutscheine und OPs werden importiert...");
                importABOGutscheineOP();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Mitarbeitern/Anwesenheiten/Kunden/ABO/Gutscheinen/OP!", ex);
            }
        }
        // Services are inserted with dl_konto 0; the subgroup-to-account selection then sets
        // dl_konto and dlu_konto for every subgroup listed in it.
        if (impDienstleistungen) {
            try {
                AsyncDialogUtil.setText("Dienstleistungstabelle wird konvertiert...");
                importDienstleistungen();
                AsyncDialogUtil.setText("Setzen der Sachkonten für Dienstleistungen...");
                Map<Integer, Integer> sachkoMapping = dlSachko.getSelektion();
                dlSachkontenSetzen(sachkoMapping);
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Dienstleistungen!", ex);
            }
        }
        // Target figures resolve MANr to staff and service groups to their satznr, so they rely on
        // the staff and service steps of this or an earlier run.
        if (impMAPlanumsaetze) {
            try {
                AsyncDialogUtil.setText("Planumsätze werden importiert...");
                importMAPlanumsaetze();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Planumsätzen!", ex);
            }
        }
        // First-visit dates are written into persinfo_eintrittsdatum of customers that are already
        // in the target.
        if (impKDErstbesuch) {
            try {
                AsyncDialogUtil.setText("Erstbesuche werden importiert...");
                importKDErstbesuch();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Erstbesuchen!", ex);
            }
        }
        // Discounts only read the source condition tables and write rabatte rows, without lookups
        // into other imported data.
        if (impRabatte) {
            try {
                AsyncDialogUtil.setText("Rabatte werden importiert...");
                importRabatte();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Rabatten!", ex);
            }
        }
        // The account mapping is applied a second time so that dummy articles inserted during
        // receipt conversion also get accounts from the same selection.
        if (impBelege) {
            try {
                AsyncDialogUtil.setText("Belege werden importiert...");
                importBelege();
                artikelSachkontenSetzen(artSachko);
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Belegen!", ex);
            }
        }
        // These run after the receipts because artikelLagerBuchungenErstellen dates its bookings
        // with the latest converted Kassenerfassung receipt, and the stock flag is then set for
        // all articles, dummies from the conversion included.
        if (impArtikel) {
            try {
                artikelBestandsPflegeSetzen();
                artikelLagerBuchungenErstellen();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Setzen von Artikelbestandspflegekennzeichen/Erstellen von Artikellagerbuchungen!", ex);
            }
        }
        // importMemosAlt keeps only visits on or after the earliest converted receipt date and
        // stages them in memo_konvert; konvertMemosAlt then turns the staged rows into information
        // records linked to receipt positions.
        if (impMemoAlt) {
            try {
                AsyncDialogUtil.setText("Kundenmemos (Alt) werden importiert...");
                importMemosAlt();
                AsyncDialogUtil.setText("Kundenmemos (Alt) werden konvertiert...");
                konvertMemosAlt();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Memos!", ex);
            }
        }
        // importMemosNeu also uses the earliest converted receipt date as its cutoff, so it
        // depends on receipts being present.
        if (impMemoNeu) {
            try {
                AsyncDialogUtil.setText("Kundenmemos (Neu) werden importiert...");
                importMemosNeu();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Memos!", ex);
            }
        }
        // KDInfo notes are appended to any note a customer already has, so notes written by the
        // earlier memo step are kept.
        if (impKDInfo) {
            try {
                AsyncDialogUtil.setText("Kundennotizen (KDInfo) werden importiert...");
                importNotizen();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Kundennotizen!", ex);
            }
        }
        // The variable notes go through the memo_konvert staging table like the old memos;
        // DBImportUtil.loescheMemoTmpDaten is called first, and konvertNotizenVariabel then merges
        // the staged values per customer into the customer note.
        if (impNotizenVariabel) {
            try {
                DBImportUtil.loescheMemoTmpDaten();
                AsyncDialogUtil.setText("Kundennotizen (Variabel) werden importiert...");
                importNotizenVariabel(notizenVariabel);
                konvertNotizenVariabel();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Variablen Kundennotizen!", ex);
            }
        }
        // Clearing the content update entries is the last database action and only happens after
        // every selected step has succeeded.
        resetContentUpdates();
        DBImportUtil.LOGGER.info("Datenimport Ende: " + new Date());
    }

    /**
     * Deletes every db_contentupdates row of the current anwid and gesch; any failure is rewrapped
     * with a generic import message.
     */
    private static void resetContentUpdates() throws Exception {
        try {
            String sql = "delete from db_contentupdates where anwid=? and gesch=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            throw new Exception("Genereller Fehler beim Import!", ex);
        }
    }

    /**
     * Chooses how article accounts are assigned: mode "MWST" maps by tax rate satznr, any other
     * mode by product group number; in both cases each map value is a two-element array holding
     * the input account first and the output account second.
     */
    private static void artikelSachkontenSetzen(csSachkoAuswahlArtikel artSachko) throws Exception {
        Map<Integer, Integer[]> sachkoMapping = artSachko.getSelektion();
        if (artSachko.getModus().equals("MWST")) {
            artikelSachkontenSetzenMWST(sachkoMapping);
        } else {
            artikelSachkontenSetzenWGR(sachkoMapping);
        }
    }

    /**
     * Converts the source discount conditions into rabatte rows: DLKonditionen become rab_art "DL"
     * and ArtKondition become "VK". A row with 0 percent is skipped, the two text lines are joined
     * with a space, and rab_minus is true only when the sign column holds "-". Each insert gets
     * its own prepared statement, closed right after it runs.
     */
    public static void importRabatte() throws Exception {
        String sqlSelectDLKond = "SELECT * FROM DLKonditionen";
        ResultSet resDLKond = AccessDBConnection.GetRecordset(sqlSelectDLKond);
        while (resDLKond.next()) {
            String bez1 = resDLKond.getString("Textzeile 1");
            String bez2 = resDLKond.getString("Textzeile 2");
            // The service table names its sign column "+/-" while the article table uses "P+/-";
            // both are read as text and compared to "-".
            String plusMinus = resDLKond.getString("+/-");
            double prozent = resDLKond.getDouble("P%");
            if (prozent == 0) {
                continue;
            }
            // String concatenation turns a null text line into the word null, e.g. "Stamm" and
            // null give "Stamm null".
            String rab_bezeichnung = bez1 + " " + bez2;
            boolean rab_minus = plusMinus != null && plusMinus.equalsIgnoreCase("-");
            String sql = "INSERT INTO rabatte(anwid,gesch,rab_art,rab_bezeichnung,rab_ek,rab_minus,rab_prozent,rab_mwst,rab_delete) VALUES(?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setString(3, "DL");
            ps.setString(4, rab_bezeichnung);
            // rab_ek and rab_delete are written as false and rab_mwst as 0 for every converted
            // discount.
            ps.setBoolean(5, false);
            ps.setBoolean(6, rab_minus);
            ps.setDouble(7, prozent);
            ps.setInt(8, 0);
            ps.setBoolean(9, false);
            ps.execute();
            ps.close();
        }
        MySQLConnection.CloseRecordset(resDLKond);
        String sqlSelectArtKond = "SELECT * FROM ArtKondition";
        ResultSet resArtKond = AccessDBConnection.GetRecordset(sqlSelectArtKond);
        while (resArtKond.next()) {
            String bez1 = resArtKond.getString("Textzeile 1");
            String bez2 = resArtKond.getString("Textzeile 2");
            String plusMinus = resArtKond.getString("P+/-");
            double prozent = resArtKond.getDouble("P%");
            if (prozent == 0) {
                continue;
            }
            String rab_bezeichnung = bez1 + " " + bez2;
            boolean rab_minus = plusMinus != null && plusMinus.equalsIgnoreCase("-");
            String sql = "INSERT INTO rabatte(anwid,gesch,rab_art,rab_bezeichnung,rab_ek,rab_minus,rab_prozent,rab_mwst,rab_delete) VALUES(?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            // Article conditions are stored with rab_art "VK"; the rest of the mapping matches the
            // service pass.
            ps.setString(3, "VK");
            ps.setString(4, rab_bezeichnung);
            ps.setBoolean(5, false);
            ps.setBoolean(6, rab_minus);
            ps.setDouble(7, prozent);
            ps.setInt(8, 0);
            ps.setBoolean(9, false);
            ps.execute();
            ps.close();
        }
        MySQLConnection.CloseRecordset(resArtKond);
    }

    /**
     * Appends each KDInfo note to the customer's persinfo_notiz with a blank line between old and
     * new text. For every row it reads the existing entry and then updates it or inserts a new
     * one, so several KDInfo rows for one customer accumulate in the order they are read. The
     * three prepared statements are reused across rows and closed at the end; customers unknown in
     * the target are skipped.
     */
    public static void importNotizen() throws Exception {
        String sqlSelectKDInfo = "SELECT * FROM KDInfo";
        ResultSet resKDInfo = AccessDBConnection.GetRecordset(sqlSelectKDInfo);
        String sqlSelectPersInfo
                = "SELECT persinfo_notiz FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psSelectPersInfo = MySQLConnection.GetStatement(sqlSelectPersInfo);
        String sqlInsertPersInfo
                = "INSERT INTO personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_notiz) VALUES(?,?,?,?)";
        PreparedStatement psInsertPersInfo = MySQLConnection.GetStatement(sqlInsertPersInfo);
        String sqlUpdatePersInfo = "UPDATE personen_zusatzinformationen SET persinfo_notiz=? WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psUpdatePersInfo = MySQLConnection.GetStatement(sqlUpdatePersInfo);
        while (resKDInfo.next()) {
            int kdNr = resKDInfo.getInt("KdNr");
            String notiz = resKDInfo.getString("Notiz");
            // The customer number is resolved with art "k"; 0 means no such customer, and the note
            // is dropped.
            int satznr = DBImportUtil.getPersonSatznr(kdNr, "k");
            if (satznr == 0) {
                continue;
            }
            String notizAlt = "";
            psSelectPersInfo.setInt(1, Integer.valueOf(CBasis.anwid));
            psSelectPersInfo.setInt(2, Integer.valueOf(CBasis.gesch));
            psSelectPersInfo.setInt(3, satznr);
            boolean exists = false;
            ResultSet resPersInfo = psSelectPersInfo.executeQuery();
            if (resPersInfo.next()) {
                exists = true;
                String s = resPersInfo.getString("persinfo_notiz");
                if (s != null) {
                    // Example: existing note "A" and new note "B" give "A\n\nB"; a null existing
                    // note adds no separator, so the result is just "B".
                    notizAlt = s + "\n\n";
                }
            }
            resPersInfo.close();
            String notizNeu = notizAlt + notiz;
            // exists records whether a personen_zusatzinformationen row was found, which decides
            // between UPDATE and INSERT; only the first row found is read.
            if (exists) {
                psUpdatePersInfo.setString(1, notizNeu);
                psUpdatePersInfo.setInt(2, Integer.valueOf(CBasis.anwid));
                psUpdatePersInfo.setInt(3, Integer.valueOf(CBasis.gesch));
                psUpdatePersInfo.setInt(4, satznr);
                psUpdatePersInfo.execute();
            } else {
                psInsertPersInfo.setInt(1, Integer.valueOf(CBasis.anwid));
                psInsertPersInfo.setInt(2, Integer.valueOf(CBasis.gesch));
                psInsertPersInfo.setInt(3, satznr);
                psInsertPersInfo.setString(4, notizNeu);
                psInsertPersInfo.execute();
            }
        }
        psSelectPersInfo.close();
        psInsertPersInfo.close();
        psUpdatePersInfo.close();
        MySQLConnection.CloseRecordset(resKDInfo);
    }

    /**
     * Processes each variable note definition in list order; an exception in one definition
     * propagates and leaves the remaining ones unprocessed.
     */
    public static void importNotizenVariabel(ArrayList<ArrayList<String>> memosVariabel) throws Exception {
        for (int i = 0; i < memosVariabel.size(); i++) {
            ArrayList<String> memoV = memosVariabel.get(i);
            importMemosVariabelSingle(memoV);
        }
    }

    /**
     * Stages one source table in memo_konvert: for every row the customer number and trimmed
     * content are stored, with feldname set to the table name and besuchsdatum set to today. Table
     * and column names are concatenated into the query as given, and the rows come from the
     * connection named CN_MEMO.
     */
    private static void importMemosVariabelSingle(ArrayList<String> memoV) throws Exception {
        String tblName = memoV.get(0);
        String kdnrFeld = memoV.get(1);
        String inhaltFeld = memoV.get(2);
        String sqlInsert = "INSERT INTO memo_konvert (kdnr, besuchsdatum, feldname, wert) VALUES (?,?,?,?)";
        PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
        String sqlSelectMemo = "SELECT " + kdnrFeld + "," + inhaltFeld + " FROM " + tblName;
        ResultSet res = AccessDBConnection.GetRecordset(CN_MEMO, sqlSelectMemo);
        while (res.next()) {
            // getInt yields 0 for a null customer number, so such rows are staged with kdnr 0.
            Integer kdnr = res.getInt(1);
            String inhalt = "";
            // Null content is stored as an empty string, which konvertNotizenVariabel later skips.
            if (res.getString(2) != null) {
                inhalt = res.getString(2).trim();
            }
            psInsert.setInt(1, kdnr);
            psInsert.setDate(2, new java.sql.Date(System.currentTimeMillis()));
            psInsert.setString(3, tblName);
            psInsert.setString(4, inhalt);
            psInsert.execute();
        }
        MySQLConnection.CloseRecordset(res);
        psInsert.close();
    }

    /**
     * Builds each customer's note from staged memo_konvert rows: for every customer of the scope
     * it collects the rows whose kdnr equals the customer's pers_nr, formats them as
     * "name:\nvalue\n\n" blocks and appends the result to the existing persinfo_notiz, or inserts
     * a row. An error for one customer is logged and counted, and the loop continues.
     */
    private static void konvertNotizenVariabel() throws Exception {
        String sqlInsertInfo = "INSERT INTO personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_notiz) VALUES (?,?,?,?)";
        PreparedStatement psInsertInfo = MySQLConnection.GetStatement(sqlInsertInfo);
        String sqlUpdateInfo = "UPDATE personen_zusatzinformationen SET persinfo_notiz=? WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psUpdateInfo = MySQLConnection.GetStatement(sqlUpdateInfo);
        String sqlSelectPersInfo
                = "SELECT persinfo_notiz FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psSelectPersInfo = MySQLConnection.GetStatement(sqlSelectPersInfo);
        // memo_konvert is queried only by kdnr, which holds the source customer number that
        // importKunde stores as pers_nr.
        String sqlMemo = "SELECT * FROM memo_konvert WHERE kdnr=?";
        PreparedStatement psMemo = MySQLConnection.GetStatement(sqlMemo);
        String sqlKunden = "SELECT * FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet resKunden = MySQLConnection.GetRecordset(sqlKunden);
        while (resKunden.next()) {
            String rowString = DBImportUtil.currentRowToString(resKunden);
            try {
                Integer kd_satznr = resKunden.getInt("pers_satznr");
                Integer kdnr = resKunden.getInt("pers_nr");
                psMemo.setInt(1, kdnr);
                ResultSet resMemo = psMemo.executeQuery();
                StringBuilder notizSB = new StringBuilder();
                while (resMemo.next()) {
                    String name = resMemo.getString("feldname");
                    String inhalt = resMemo.getString("wert");
                    // Blocks with an empty or missing name or value are skipped; e.g. feldname
                    // "Farbe" with wert "rot" adds "Farbe:\nrot\n\n".
                    if (name == null || name.isEmpty() || inhalt == null || inhalt.isEmpty()) {
                        continue;
                    }
                    notizSB.append(name).append(":\n").append(inhalt).append("\n\n");
                }
                String notizAlt = "";
                psSelectPersInfo.setInt(1, Integer.valueOf(CBasis.anwid));
                psSelectPersInfo.setInt(2, Integer.valueOf(CBasis.gesch));
                psSelectPersInfo.setInt(3, kd_satznr);
                boolean exists = false;
                ResultSet resPersInfo = psSelectPersInfo.executeQuery();
                if (resPersInfo.next()) {
                    exists = true;
                    String s = resPersInfo.getString("persinfo_notiz");
                    if (s != null) {
                        notizAlt = s + "\n\n";
                    }
                }
                resPersInfo.close();
                // The existing note, followed by a blank line when present, comes first and the
                // new blocks follow it.
                String notiz = notizAlt + notizSB.toString();
                if (exists) {
                    psUpdateInfo.setString(1, notiz);
                    psUpdateInfo.setInt(2, Integer.valueOf(CBasis.anwid));
                    psUpdateInfo.setInt(3, Integer.valueOf(CBasis.gesch));
                    psUpdateInfo.setInt(4, kd_satznr);
                    psUpdateInfo.execute();
                } else {
                    psInsertInfo.setInt(1, Integer.valueOf(CBasis.anwid));
                    psInsertInfo.setInt(2, Integer.valueOf(CBasis.gesch));
                    psInsertInfo.setInt(3, kd_satznr);
                    psInsertInfo.setString(4, notiz);
                    psInsertInfo.execute();
                }
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Variablen Memos - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        MySQLConnection.CloseRecordset(resKunden);
        psMemo.close();
        psInsertInfo.close();
        psUpdateInfo.close();
        psSelectPersInfo.close();
    }

    /**
     * Writes company header, street, postal code and town from each source Firmenstamm row into
     * the existing firmenstamm row of the scope. Because it only issues UPDATEs, nothing is
     * written when that row does not exist, and with several source rows the last one wins.
     * fs_hausnummer is always set to an empty string, and the whole source street value goes to
     * fs_straße.
     */
    public static void importFirmenstammDaten() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Firmenstamm", 1004, 1007);
        while (res.next()) {
            String fs_firmenkopf = res.getString("Firmenkopf");
            String fs_strasse = res.getString("Straße");
            String fs_hausnummer = "";
            String fs_plz = res.getString("PLZ");
            String fs_ort = res.getString("Ort");
            String sql = "UPDATE firmenstamm SET fs_firmenkopf=?, fs_straße=?, fs_hausnummer=?, fs_plz=?, fs_ort=?"
                    + " WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
            PreparedStatement ps = mySqlCon.prepareStatement(sql);
            ps.setString(1, fs_firmenkopf);
            ps.setString(2, fs_strasse);
            ps.setString(3, fs_hausnummer);
            ps.setString(4, fs_plz);
            ps.setString(5, fs_ort);
            ps.execute();
            ps.close();
        }
        MySQLConnection.CloseRecordset(res);
    }

	/**
	 * Inserts one artikel row per source LAGER row. Supplier and product group are resolved to
	 * target satznr, the tax key is resolved through the source MWST table to a percentage and
	 * then to the target rate with that percentage, and accounts stay 0 for the account mapping
	 * step. A failure on any row is logged with the raw row and counted, and the next row is
	 * processed.
	 */
	public static void importArtikel() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		// alle Artikeldaten auslesen
		String sql = "SELECT * from LAGER";
		// The scrollable, read-only cursor is the same kind used by the other LAGER passes.
		ResultSet res = AccessDBConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		while (res.next()) {
			// The row text is captured before any parsing so the error log shows the source values
			// even when the failure happens early.
			String rowString = DBImportUtil.currentRowToString(res); 

			try {
				String art_nr;
				String art_barcode;
				String art_bezeichnung;
				String art_inhalt;

				String art_gebinde;
				String art_vpe;
				Integer art_lieferant;
				Integer art_warengruppe;
				Integer art_methode;

				float art_ekp;
				float art_vkp;
				Integer art_ktoeingang;
				Integer art_ktoausgang;
				Integer art_steuersatz;

				boolean art_etikettendruck;
				boolean art_bestandspflege;
				Integer art_provisionsgruppe;
				boolean art_sammel;

				// Artikel Nr
				art_nr = res.getString("ArtikelNrk").trim();
				// Barcode
				art_barcode = res.getString("Barcode");
				// Bezeichnung
				art_bezeichnung = res.getString("ArtBez1");
				// Inhalt
				art_inhalt = res.getString("Inhalt");

				// Gebinde
				art_gebinde = res.getString("Gebinde");
				// Verpackungseinheit
				art_vpe = res.getString("VPE");
				// Lieferantnr, Spalte LNR
				Integer artLieferantNr = res.getInt("LNR");
				// Satznr des Lieferanten
				art_lieferant = DBImportUtil.getPersonSatznr(artLieferantNr, "l");
				// Warengruppe

				Integer wgr_nr = Integer.valueOf(res.getString("WGR"));
				// WGR is read as text and parsed; a null or non-numeric value throws, and the
				// article is skipped through the catch block.
				art_warengruppe = DBImportUtil.getWGrpSatznr(wgr_nr);

				// Progress goes both to the log and to the dialog for every article.
				String log = "Import Artikel Nr: " + art_nr;
				DBImportUtil.LOGGER.info(log);
				AsyncDialogUtil.setText(log);

				// Lagerart
				art_methode = -1;

				// EK Preis
				art_ekp = res.getFloat("AEKP");
				// VK Preis
				art_vkp = res.getFloat("AVKP");

				// Eingangskonto, wird in der Routine "artikelSachkontenSetzenMWST" gesetzt
				art_ktoeingang = 0;
				// Ausgangskonto, wird in der Routine "artikelSachkontenSetzenMWST" gesetzt
				art_ktoausgang = 0;

				// MWST Nr
				int mwstIDAlt = res.getInt("MWS-SCHLÜSSEL");
				// mwstID hier gleich mit kz (Kennzeichen)
				String sql_mwst = "SELECT * FROM MWST WHERE KZ=" + mwstIDAlt;
				// The old tax key is a KZ value of the source MWST table; next() is not tested, so
				// when no row matches, getFloat throws and the article is counted as failed.
				ResultSet resMWSTAlt = AccessDBConnection.GetRecordset(sql_mwst);
				resMWSTAlt.next();
				float mwstProzentsatz = resMWSTAlt.getFloat("Prozentsatz");
				// The link between the two systems is the percentage, not the key: the target
				// satznr comes from DBImportUtil.getMWSTSatznr for that rate.
				int mwstSatzNr = DBImportUtil.getMWSTSatznr(mwstProzentsatz);
				art_steuersatz = mwstSatzNr;
				resMWSTAlt.close();

				art_etikettendruck = res.getBoolean("Etikett");
				// Bestandspflege wird beim Import nicht gesetzt
				art_bestandspflege = false;
				// No provision group is assigned (-1), and art_sammel is false for every imported
				// article.
				art_provisionsgruppe = -1;
				art_sammel = false;

				sql = "INSERT INTO artikel ("
						+ "anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, "
						+ "art_vpe, art_gebinde, "
						+ "art_lieferant, art_warengruppe, art_methode, "
						+ "art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, "
						+ "art_etikettendruck, art_bestandspflege, art_provisionsgruppe, art_sammel) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

				// A new statement is prepared for every article and closed after its insert.
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, art_nr);
				ps.setString(4, art_barcode);
				ps.setString(5, art_bezeichnung);

				ps.setString(6, art_inhalt);

				ps.setString(7, art_vpe); // Verpackungseinheit
				ps.setString(8, art_gebinde); // Gebinde

				// art_lieferant and art_warengruppe hold the satznr values resolved above, not the
				// source numbers.
				ps.setInt(9, art_lieferant);
				ps.setInt(10, art_warengruppe);
				ps.setInt(11, art_methode);

				ps.setFloat(12, art_ekp);
				ps.setFloat(13, art_vkp);
				ps.setInt(14, art_ktoeingang);
				ps.setInt(15, art_ktoausgang);

				ps.setInt(16, art_steuersatz);

				ps.setBoolean(17, art_etikettendruck);
				ps.setBoolean(18, art_bestandspflege);
				ps.setInt(19, art_provisionsgruppe);
				ps.setBoolean(20, art_sammel);

				ps.execute();
				ps.close();
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Artikel - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}

		MySQLConnection.CloseRecordset(res);
	}

	/**
	 * Reads LAGER again and copies minimum stock, maximum stock and minimum order quantity onto
	 * the article with the same trimmed number. getDouble returns 0 for SQL NULL, so missing
	 * source values are written as 0. A failing row is logged and counted, and the loop goes on.
	 */
	public static void importArtikelBestandsvorgaben() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		// alle Artikeldaten auslesen
		String sql = "SELECT * from LAGER";
		ResultSet res = AccessDBConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res); 

			try {
				// Trimmed the same way as in importArtikel, so the number matches the stored
				// art_nr.
				String art_nr = res.getString("ArtikelNrk").trim();
				Integer artSatzNr = DBImportUtil.getArtikelSatznr(art_nr);

				Double minBestand = res.getDouble("MiBestandM");
				Double maxBestand = res.getDouble("MaBestandM");
				Double minBestellmenge = res.getDouble("MiBestellM");

				String log = "Import Bestandsvorgaben, Artikel Nr: " + art_nr;
				DBImportUtil.LOGGER.info(log);
				AsyncDialogUtil.setText(log);

				sql = "UPDATE artikel SET art_minbestand=?, art_maxbestand=?, art_minbestellmenge=? "
						+ "WHERE anwid=? AND gesch=? AND art_satznr=?";

				// The UPDATE is keyed by the article satznr within the current scope, not by the
				// article number.
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setDouble(1, minBestand);
				ps.setDouble(2, maxBestand);
				ps.setDouble(3, minBestellmenge);
				ps.setInt(4, CBasis.anwid);
				ps.setInt(5, CBasis.gesch);
				ps.setInt(6, artSatzNr);

				ps.execute();
				ps.close();
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von ArtikelBestandsvorgaben - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}

		MySQLConnection.CloseRecordset(res);
	}

	/**
	 * Artiekl Sachkonten setzen, dafür werden die Eingangs- und Ausgangssachkonten in der MySQL Datenbank für die
	 * verschiedenen Artikel und Warengruppen nach dem Mappings gesetzt.
	 * 
	 * @param mapping
	 *            Map, MWST Satznr -> ktoEingang, ktoAusgang
	 * @throws Exception
	 */
	public static void artikelSachkontenSetzenMWST(java.util.Map<Integer, Integer[]> mapping) throws Exception {
		// Wenn ein Konto 0 ist, dann wird das Standard Eingangskonto 3400 genommen
		Connection mySqlCon = MySQLConnection.GetConnection();
		// One UPDATE per map key sets both accounts of all articles with that tax rate satznr;
		// articles whose rate is not in the map keep their current accounts.
		String sql = "UPDATE artikel set art_ktoeingang=?, art_ktoausgang=? "
				+ "WHERE art_steuersatz=? AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement ps = mySqlCon.prepareStatement(sql);

		Iterator<Integer> it = mapping.keySet().iterator();
		while (it.hasNext()) {
			Integer mwstSatznr = it.next();
			// Element 0 of the map value is the input account satznr, element 1 the output account
			// satznr.
			Integer ktoEingang = mapping.get(mwstSatznr)[0];

			// Satznr des Standard Eingangskontos 3400 ermitteln
			if (ktoEingang == 0) {
				// A 0 input account is replaced by the satznr of the konto row with kto_nr 3400;
				// the lookup runs again for each key that has 0.
				ResultSet res = MySQLConnection.GetRecordset("SELECT kto_satznr FROM konto WHERE kto_nr=3400");
				if (res.next()) {
					ktoEingang = res.getInt(1);
				}
				else {
					// Without that account the whole routine stops, and startImport reports the
					// step as failed.
					throw new Exception("Standard Eingangskonto 3400 konnten nicht in der Datenbak ermittelt werden!");
				}
				MySQLConnection.CloseRecordset(res);
			}

			// Unlike the input account, a 0 output account is written as it is.
			Integer ktoAusgang = mapping.get(mwstSatznr)[1];

			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			// Parameters 1 to 3 are the two account satznr values and the tax rate satznr, in the
			// order of the UPDATE.
			ps.setInt(1, ktoEingang);
			ps.setInt(2, ktoAusgang);
			ps.setInt(3, mwstSatznr);

			// Example: map {2 -> [0, 45]} sets every article with art_steuersatz 2 to the satznr
			// of konto 3400 as input account and 45 as output account.
			ps.execute();
		}
		ps.close();

		// WARENGRUPPEN Ausgangskonto (=Erlöskonto) setzen, dafür zuerst Standard Steuersatz ermitteln, 
		// Sachkonto für diesen Steuersatz ermitteln und für Warengruppe als Ausgangskonto verwenden
		Integer standartMwstSatznr = 0;
		// Standard Steuersatz aus der MySQL Datenbank
		ResultSet res = MySQLConnection.GetRecordset("SELECT mwst_satznr FROM mwst WHERE mwst_standard=1 AND mwst_delete=false");
		// The standard rate of the target database only serves as a fallback.
		if (res.next()) {
			standartMwstSatznr = res.getInt(1);
		}
		MySQLConnection.CloseRecordset(res);

		// Standard Steuersatz aus der Access Datenbank hat Vorrang
		res = AccessDBConnection.GetRecordset("SELECT * FROM MWST WHERE Standart=-1");
		// A standard rate flagged in the source MWST table replaces the target one; its percentage
		// is resolved to the target satznr as in importArtikel.
		if (res.next()) {
			float prozentsatz = res.getFloat("Prozentsatz");
			standartMwstSatznr = DBImportUtil.getMWSTSatznr(prozentsatz);
		}
		MySQLConnection.CloseRecordset(res);

		// If neither database yields a standard rate, the step stops here.
		if (standartMwstSatznr == 0) {
			throw new Exception("Satznummer des Standard MWST Steuersatzes konnte nicht ermittelt werden! Bitte Steuersätze in Quell- und Zieldatenbank überprüfen!");
		}

		// The map must contain the standard rate satznr; otherwise get returns null and the array
		// access throws, ending the step.
		Integer standartKonto = mapping.get(standartMwstSatznr)[1];

		// Warengrupppen 
		String sqlWargru = "UPDATE artikel_warengruppen set wgr_konto=? WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		// One UPDATE sets the same wgr_konto on every product group of the scope.
		PreparedStatement psWargru = mySqlCon.prepareStatement(sqlWargru);
		psWargru.setInt(1, standartKonto);
		psWargru.execute();
		psWargru.close();
	}

	/**
	 * Artiekl Sachkonten setzen, dafür werden die Eingangs- und Ausgangssachkonten der Artikel und das Konto der
	 * Warengruppen in der MySQL Datenbank nach dem Mappings gesetzt.
	 * 
	 * @param mapping
	 *            Map, WGR Nr -> ktoEingang, ktoAusgang
	 * @throws Exception
	 */
	public static void artikelSachkontenSetzenWGR(java.util.Map<Integer, Integer[]> mapping) throws Exception {
		// Wenn ein Konto 0 ist, dann wird das Standard Eingangskonto 3400 genommen
		Connection mySqlCon = MySQLConnection.GetConnection();

		// SachKONTO
		String sqlArtikel = "UPDATE artikel set art_ktoeingang=?, art_ktoausgang=? "
				+ "WHERE art_warengruppe=? AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		// Articles are matched by their group satznr, so each source group number in the map is
		// first resolved through getWGrpSatznr.
		PreparedStatement psArtikel = mySqlCon.prepareStatement(sqlArtikel);

		// WARENGRUPPEN
		String sqlWargru = "UPDATE artikel_warengruppen set wgr_konto=? WHERE wgr_satznr=? AND anwid="
				+ CBasis.anwid + " AND gesch=" + CBasis.gesch;
		// The group's own wgr_konto receives the mapped output account.
		PreparedStatement psWargru = mySqlCon.prepareStatement(sqlWargru);

		Iterator<Integer> it = mapping.keySet().iterator();
		while (it.hasNext()) {
			Integer wgrNr = it.next();

			// Satznr der Warengruppe
			int wgrSatznr = DBImportUtil.getWGrpSatznr(wgrNr);

			// Same array layout as in the MWST mode: element 0 input account, element 1 output
			// account.
			Integer ktoEingang = mapping.get(wgrNr)[0];

			// Satznr des Standard Eingangskontos 3400 ermitteln
			if (ktoEingang == 0) {
				// The same kto_nr 3400 fallback as in artikelSachkontenSetzenMWST applies to a 0
				// input account.
				ResultSet res = MySQLConnection.GetRecordset("SELECT kto_satznr FROM konto WHERE kto_nr=3400");
				if (res.next()) {
					ktoEingang = res.getInt(1);
				}
				else {
					throw new Exception("Standard Eingangskonto 3400 konnten nicht in der Datenbak ermittelt werden!");
				}
				MySQLConnection.CloseRecordset(res);
			}

			// Example: map {12 -> [0, 45]} resolves group 12 to its satznr, gives its articles the
			// 3400 account as input and 45 as output, and sets wgr_konto of the group to 45.
			Integer ktoAusgang = mapping.get(wgrNr)[1];

			psArtikel.setInt(1, CBasis.anwid);
			psArtikel.setInt(2, CBasis.gesch);

			// Parameters 1 to 3 are the input account, the output account and the group satznr.
			psArtikel.setInt(1, ktoEingang);
			psArtikel.setInt(2, ktoAusgang);
			psArtikel.setInt(3, wgrSatznr);
			psArtikel.execute();

			// Warengrupppen 
			psWargru.setInt(1, ktoAusgang);
			// Both updates run for each map key before the next key is handled.
			psWargru.setInt(2, wgrSatznr);
			psWargru.execute();
		}

		psArtikel.close();
		psWargru.close();
	}

	/**
	 * Sets art_bestandspflege to true on every article of the scope, including dummies inserted
	 * with 0 during receipt conversion. importArtikel writes false, and startImport calls this
	 * just before the opening stock bookings are created.
	 */
	private static void artikelBestandsPflegeSetzen() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		boolean bestandspflege = true;
		String sql = "UPDATE artikel set art_bestandspflege=? WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.setBoolean(1, bestandspflege);

		ps.execute();
		ps.close();
	}

	/**
	 * Books the source stock (AkBestandM) of each article into the target as one position per
	 * article. The booking date is the date of the latest converted Kassenerfassung receipt, or
	 * today when there is none; the quantity is the negated stock and the price is the target
	 * article's art_ekp. Articles are matched by source number, and a row whose article cannot be
	 * processed is logged and counted.
	 */
	private static void artikelLagerBuchungenErstellen() throws Exception {
		AsyncDialogUtil.setText("Artikel Lagerbewegungen werden konvertiert...");

		Connection mySqlCon = MySQLConnection.GetConnection();

		// Belegdatum, ergibt sich aus dem Datum des letzten Kassenerfassungsbeleges
		String sqlBeleg = "SELECT bk_belegdatum FROM belegkopf "
				+ "WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch + " AND bk_art='Kassenerfassung' "
				+ "ORDER BY bk_belegdatum DESC limit 1";
		// Descending order with limit 1 yields the most recent Kassenerfassung date of the scope.
		ResultSet resBeleg = MySQLConnection.GetRecordset(sqlBeleg);

		String belegDatum;
		if (resBeleg.next()) {
			belegDatum = DateUtil.SqlDateToString(resBeleg.getDate(1));
		} else {
			// Without any converted receipt the current date is used.
			java.sql.Date date = new java.sql.Date(new java.util.Date().getTime());// Today
			belegDatum = DateUtil.SqlDateToString(date);
		}
		MySQLConnection.CloseRecordset(resBeleg);

		// jetzt Lagerbewegungen hinzufügen
		// erneut Artikel auslesen
		String sql = "SELECT * FROM LAGER WHERE AkbestandM > 0";
		// Only rows with positive stock get a booking; zero or negative stock is left out.
		ResultSet res = AccessDBConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		// und Lagerbewegungen erstellen (mit der Preis aus der MySQY Tabelle)
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res); 

			try {
				String artNr = res.getString("ArtikelNrk");
				Double bestand = res.getDouble("AkBestandM");

				String log = "Erstelle Lagerbuchungen für ArtikelNr: " + artNr;
				DBImportUtil.LOGGER.info(log);
				AsyncDialogUtil.setText(log);

				// ArtikelSatznr und Preis ermitteln
				sql = "SELECT * FROM artikel WHERE anwid=? AND gesch=? AND art_nr=?";
				// Prepared per row and looked up by art_nr; if no article matches, the following
				// getInt throws and the row is logged as failed.
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, artNr);
				ResultSet resArtikel = ps.executeQuery();
				resArtikel.next();

				positionssatz pos = new positionssatz();

				int artSatzNr = resArtikel.getInt("art_satznr");

				// BelegNr auslesen und setzen
				int BelegNr = artikel_data.getBuchungsBelegNr(belegDatum);
				pos.setBelegNr(BelegNr);

				pos.setArtikel(artSatzNr);
				pos.setBezeichnung(resArtikel.getString("art_bezeichnung"));
				// The booking carries 0 as Ama and Lma.
				pos.setAma(0);
				pos.setLma(0);
				// Price, supplier and product group come from the target article, not from LAGER.
				pos.setPreis(resArtikel.getFloat("art_ekp"));
				pos.setLieferant(resArtikel.getInt("art_lieferant"));
				pos.setWgr(resArtikel.getInt("art_warengruppe"));
				// Bestand wird negativ gebucht
				pos.setAnzahl(bestand * -1);
				// Example: AkBestandM 5 gives Anzahl -5 at the article's purchase price.
				pos.setPosArt("ART");
				pos.setPaketArt("E");
				pos.setInfoSatzNr(1);

				pos.savePosition();
				MySQLConnection.CloseRecordset(resArtikel);
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Artikellagerbuchung - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		MySQLConnection.CloseRecordset(res);
	}

	
	/**
	 * Dienstleistungen Sachkonten setzen, dafür werden die Sachkonten in der MySQL Tabelle für die
	 * verschiedenen Untergruppen nach dem Mappings gesetzt.
	 * 
	 * @param mapping
	 *            Map, DL Untergruppe Nr -> Konto
	 * @throws Exception
	 */
	public static void dlSachkontenSetzen(java.util.Map<Integer, Integer> mapping) throws Exception {

		// Sachkonten der Dienstleistungen SETZEN
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Besides the account, each matching service gets dl_dataen set to the database's current
		// time.
		String sqlDL = "UPDATE dienstleistungen set dl_konto=?, dl_dataen=now() WHERE dl_untergruppe=? AND anwid="
				+ CBasis.anwid + " AND gesch=" + CBasis.gesch;
		// The subgroup row is updated with the same account, so services and their subgroup carry
		// matching accounts.
		String sqlDLU = "UPDATE dienstleistungen_untergruppen set dlu_konto=? WHERE dlu_satznr=? AND anwid="
				+ CBasis.anwid + " AND gesch=" + CBasis.gesch;

		PreparedStatement psDL = mySqlCon.prepareStatement(sqlDL);
		PreparedStatement psDLU = mySqlCon.prepareStatement(sqlDLU);

		Iterator<Integer> it = mapping.keySet().iterator();
		while (it.hasNext()) {
			Integer dluNr = it.next();
			// The map key is the source subgroup number; both updates use the satznr resolved
			// through DBImportUtil.getDLUSatznr.
			Integer dluSatznr = DBImportUtil.getDLUSatznr(dluNr);

			Integer konto = mapping.get(dluNr);

			psDL.setInt(1, konto);
			psDL.setInt(2, dluSatznr);

			psDLU.setInt(1, konto);
			psDLU.setInt(2, dluSatznr);

			// Example: map {12 -> 77} sets dl_konto 77 on every service of subgroup 12's satznr
			// and dlu_konto 77 on that subgroup.
			psDL.execute();
			psDLU.execute();
		}
		psDL.close();
		psDLU.close();
	}

	
	/**
	 * Inserts one supplier per source Lieferanten row: a personen row with art "l", an address,
	 * contact data and the supplier's customer number in personen_zusatzinformationen. Each
	 * supplier is its own transaction, so a failure rolls back only that supplier's rows, is
	 * logged and counted, and the loop continues. The four statements are prepared once, reused
	 * for every row and closed in finally, which also restores auto-commit.
	 */
	public static void importLieferanten() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();
		PreparedStatement psPersonenInsert = null;
		PreparedStatement psPersAdrInsert = null;
		PreparedStatement psPersKontInsert = null;
		PreparedStatement psPersInfoInsert = null;
		try
		{	
			// Auto-commit is switched off on the connection from MySQLConnection.GetConnection so
			// the four inserts of one supplier commit or roll back together; finally switches it
			// back on for the rest of the import.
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

					// LNR becomes pers_nr; a null or non-numeric value throws before any insert,
					// and the empty transaction is rolled back.
					Integer pers_nr = Integer.valueOf(res.getString("LNR"));
					String pers_art = "l";
					java.sql.Date pers_erstellungsdatum = new java.sql.Date(System.currentTimeMillis());
					Integer pers_thumbnail = 0;
					psPersonenInsert.setInt(1, CBasis.anwid);
					psPersonenInsert.setInt(2, CBasis.gesch);
					psPersonenInsert.setInt(3, pers_nr);
					psPersonenInsert.setString(4, pers_art);
					psPersonenInsert.setDate(5, pers_erstellungsdatum);
					psPersonenInsert.setInt(6, pers_thumbnail);
					psPersonenInsert.execute();
					
					// The satznr is looked up after the insert by number and art "l", while the
					// transaction is still open.
					Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "l");
					String log = "Import Lieferant Nr: " + pers_nr + " Satznr: " + pers_satznr;
					DBImportUtil.LOGGER.info(log);
					AsyncDialogUtil.setText(log);
					
					String adr_art = "l";
					Integer adr_persnr = pers_satznr;
					// LBEZ is stored as the salutation, Name1 as first name and NAME2 as last
					// name; name and address fields replace null with an empty string, while the
					// salutation and the contact fields keep null.
					String adr_anrede = res.getString("LBEZ");
					String vorname = res.getString("Name1");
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
					// Each supplier's only address is marked as main address, which
					// getPersonenHistorie later requires.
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

					// The supplier's Kundennummer is kept as text in persinfo_lief_kdnr.
					String liefKdnr = res.getString("Kundennummer");
					psPersInfoInsert.setInt(1, CBasis.anwid);
					psPersInfoInsert.setInt(2, CBasis.gesch);
					psPersInfoInsert.setInt(3, pers_satznr);
					psPersInfoInsert.setString(4, liefKdnr);
					psPersInfoInsert.execute();
					
					// Committing per supplier keeps each finished supplier regardless of failures
					// in later rows.
					mySqlCon.commit();
				} catch (Exception ex) {
					// The rollback discards the partial rows of this supplier only; earlier
					// suppliers are already committed.
					mySqlCon.rollback();
					DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Lieferant - Datensatz:" + rowString, ex);
					errorNum++;
				}
			}
			
			MySQLConnection.CloseRecordset(res);
		} catch (Exception ex) {
			// Errors outside the row loop, such as preparing a statement, roll back the open
			// transaction and propagate to startImport.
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
	 * Imports staff from the source Mitarbeiter table with the same per-row transaction pattern as
	 * importLieferanten, adding a birthday entry and a personen_zusatzinformationen row with time
	 * type, factors, holiday figures and entry and leaving dates. Unlike the supplier import, null
	 * names and address fields are stored as null.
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

			// Rows with MaNr 0 or below are excluded.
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
					
					// pers_satznr is resolved by number and art "m" after the insert, inside the
					// open transaction.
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
					// The birthday is handed to DBImportUtil.gebSatzSchreiben as a date; a null
					// date is passed on unchanged.
					DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, res.getDate("Geb-Datum"));
					
					java.sql.Date eintrittsdatum = res.getDate("Eintrittsdatum");
					java.sql.Date austrittsdatum = res.getDate("Austrittsdatum");
					// getDouble and getInt return 0 for SQL NULL, so missing factors and holiday
					// counts become 0, while the two dates stay null.
					double arbeitsfaktor = res.getDouble("Arbeitsfaktor");
					int leistungsfaktor = res.getInt("Leistungsfaktor");
					int urlaubsanspruch = res.getInt("Urlaubsanspruch");
					double resturlaubVJ = res.getDouble("Resturlaub_Vorjahr");
					int planurlaub = res.getInt("Plan-Urlaub");
					
					String zeitkz = res.getString("Zeit-KZ");
					int zeitfak2 = res.getInt("ZeitFak2");
					
					// Zeit-KZ is resolved through getZeitartSatzNr, which yields 0 when either the
					// source code or the target time type is missing.
					int zartSatzNr = getZeitartSatzNr(zeitkz);
					
					psPersInfoInsert.setInt(1, CBasis.anwid);
					psPersInfoInsert.setInt(2, CBasis.gesch);
					psPersInfoInsert.setInt(3, pers_satznr);
					psPersInfoInsert.setInt(4, zartSatzNr);
					// Leistungsfaktor goes to persinfo_zfakt1, ZeitFak2 to persinfo_zfakt2 and
					// Arbeitsfaktor to persinfo_afakt.
					psPersInfoInsert.setInt(5, leistungsfaktor);
					psPersInfoInsert.setInt(6, zeitfak2);
					psPersInfoInsert.setDouble(7, arbeitsfaktor);
					psPersInfoInsert.setInt(8, urlaubsanspruch);
					psPersInfoInsert.setDouble(9, resturlaubVJ);
					psPersInfoInsert.setInt(10, planurlaub);
					psPersInfoInsert.setDate(11, eintrittsdatum);
					psPersInfoInsert.setDate(12, austrittsdatum);
					psPersInfoInsert.execute();
					
					// Committed per staff member; a failure rolls back that member's rows only.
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
	 * Maps a source time type code to a target zeitarten satznr in two steps: the code selects a
	 * source Zeitart row, whose Bezeichnung is then looked up as ztart_bez in the target. The
	 * result is 0 when either step finds nothing, and with several matches the first row returned
	 * wins. It relies on importZeitarten having copied the names before.
	 */
	private static int getZeitartSatzNr(String kz) throws Exception {
		int result = 0;
		// einfache Hochkommas verdoppeln, damit das Kennzeichen die Abfrage nicht verändern kann
		String kzSql = (kz != null) ? kz.replace("'", "''") : null;
		// A null code is concatenated as the text null, so the query then only matches a KZ with
		// that text.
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
			// Closing the statement also closes res2, since JDBC closes a statement's current
			// result set along with it.
			ps.close();
			
		}
		resZA.close();
		return result;
	}

	
	/**
	 * Creates kalender entries from MAKalender in two passes: first rows with worked time (VERZEIT
	 * > 0), then holiday, sickness and vocational school rows selected by their Text. Both queries
	 * skip MANr 0 or below, and a row matching both filters is imported once in each pass. Each
	 * failing row is logged and counted.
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
		// The dialog text changes only after the second query has been opened.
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
	 * Only customers with a first-visit date are read; each is handled by importErstbesuch in its
	 * own try so one bad row does not stop the others.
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
	 * Imports sales targets of the most recent year in Planumsätze and then derives totals. Values
	 * are summed per staff member and service group in the source query, and importPlanumsatz
	 * stores each sum as a "DLG" or "ART" row. Afterwards one "DLGES" row per person sums the
	 * group rows, and one "GES" row sums "ART" and "DLGES", so the GES pass must follow the DLGES
	 * inserts. Example: groups 100 and 200 plus ART 50 give DLGES 300 and GES 350.
	 */
	public static void importMAPlanumsaetze() throws Exception {
		// -1 stands for "no year found"; the method then returns early.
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
		// Target rows are joined to DLUntergruppe on DLU = KZ to obtain the service group, and
		// summed per staff member and group for the chosen year only.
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
		// Reads the rows with a group satznr above 0, which include the "DLG" rows just written;
		// "ART" rows carry 0 and are excluded.
		PreparedStatement psDLGES = MySQLConnection.GetStatement(sqlDLGES);
		psDLGES.setInt(1, CBasis.anwid);
		psDLGES.setInt(2, CBasis.gesch);
		res = psDLGES.executeQuery();
		while(res.next()) {
			int persSatznr = res.getInt("ppu_perssatznr");
			double ama = res.getDouble("ama");
			double lma = res.getDouble("lma");
			
			String sqlInsertDLGES = "INSERT INTO personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_dlgsatznr, ppu_planumsatz_ama, ppu_planumsatz_lma) VALUES (?,?,?,?,?,?,?)";
			// A statement is prepared and closed for each person's insert.
			PreparedStatement psInsertDLGES = MySQLConnection.GetStatement(sqlInsertDLGES);
			psInsertDLGES.setInt(1, CBasis.anwid);
			psInsertDLGES.setInt(2, CBasis.gesch);
			psInsertDLGES.setInt(3, persSatznr);
			// The DLGES total is stored with group 0, so the group query above does not count it
			// again.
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
		// This sum includes ART and DLGES rows only, so the DLG rows are not counted twice.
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
			// ama and lma are summed separately, though importPlanumsatz wrote the same value to
			// both.
			psInsertDLGES.setString(4, "GES");
			psInsertDLGES.setInt(5, 0);
			psInsertDLGES.setDouble(6, ama);
			psInsertDLGES.setDouble(7, lma);
			psInsertDLGES.execute();
			psInsertDLGES.close();
			
		}
		MySQLConnection.CloseRecordset(res);
	}

    /**
     * Copies every source Zeitart row into zeitarten; getZeitartSatzNr later finds these rows by
     * their name.
     */
    public static void importZeitarten() throws Exception {
        ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Zeitart", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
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

    /**
     * Only Bezeichnung and Faktor are copied; a null Faktor becomes 0.0 through getDouble.
     */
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
        // The first-visit date is stored as persinfo_eintrittsdatum of the customer's
        // personen_zusatzinformationen, found through the customer number with art "k".
        int kdnr = res.getInt("KdNr");
        java.sql.Date erstbesuch = (res.getDate("Erstbesuch"));
        int persSatzNr = DBImportUtil.getPersonSatznr(kdnr, "k");

        String sql = "select * from personen_zusatzinformationen where anwid = ? and gesch = ? and persinfo_perssatznr = ?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, persSatzNr);
        ResultSet rs = ps.executeQuery();
        // An existing row is updated; otherwise a row holding only this date is inserted.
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
        // Stores one summed target value. Groups numbered below 9 become a "DLG" row with the
        // group satznr; all other numbers become an "ART" row with group 0. Example: group 3 with
        // sum 1200 gives a DLG row for group 3's satznr with 1200 in both the ama and lma columns,
        // while group 9 gives an ART row.
        String sqlInsert = "INSERT INTO personen_planumsaetze (anwid, gesch, ppu_perssatznr, ppu_art, ppu_dlgsatznr, ppu_planumsatz_ama, ppu_planumsatz_lma) VALUES (?,?,?,?,?,?,?)";
        PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);

        int persNr = res.getInt("MANr");
        int persSatzNr = DBImportUtil.getPersonSatznr(persNr, "m");

        int dlgNr = res.getInt("Dienstleistungsgruppe");
        double summe = res.getDouble("summe");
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
        // Inserts one kalender row for a MAKalender entry. The Text selects an absence satznr
        // (Urlaub 5, Krankheit 3, Berufsschule 6, any other text 1), which is then turned into a
        // history satznr; the minutes come from VERZEIT, or from Stunden when VERZEIT is not
        // positive. Start and end stay empty, so duration and effective duration both hold the
        // computed minutes.
        Connection mySqlCon = MySQLConnection.GetConnection();

        java.sql.Date kal_datum = res.getDate("Datum");
        Integer manr = res.getInt("MANr");
        Integer kal_perssatznr = DBImportUtil.getPersonSatznr(manr, "m");
        String txt = res.getString("Text");
        int abwSatzNr = 1;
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
        // The kalender row stores the absence history satznr, not the absence satznr itself.
        Integer kal_abw_h_satznr = getAbwesenheitenHistorie(abwSatzNr);
        String kal_abwbezeichnung = txt;

        String kal_von = "";
        String kal_bis = "";
        Integer kal_von_min = 0;
        Integer kal_bis_min = 0;

        Boolean kal_planzeit = false;
        float verzeit = res.getFloat("VERZEIT");
        float stunden = res.getFloat("Stunden");
        Integer kal_eff_min = 0;
        if (verzeit > 0) {
            // Hours are converted to whole minutes: VERZEIT 7.5 gives Math.round(450.0) = 450;
            // with both values 0 or below the entry has 0 minutes.
            kal_eff_min = Math.round(verzeit * 60);
        } else if (stunden > 0) {
            kal_eff_min = Math.round(stunden * 60);
        }
        // The same minute value is formatted for both the planned and the effective duration.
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
        // Target customers with pers_satznr below 6 get pers_nr -1 first, so their numbers do not
        // make importKunde skip a source customer with the same number; they are renumbered at the
        // end.
        Connection mySqlCon = MySQLConnection.GetConnection();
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
        // Deleted customers are processed only when a result set for Kunde_Delete comes back;
        // importKunde marks them deleted through their Loeschdatum column.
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
        // After both passes, the highest customer number is the base for renumbering.
        sql = "SELECT MAX(pers_nr) as persnr FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        res = MySQLConnection.GetRecordset(sql);
        if (res.next()) {
            persnrNeu = res.getInt("persnr");
        }
        MySQLConnection.CloseRecordset(res);
        sql = "SELECT * FROM personen WHERE pers_nr=-1 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        res = MySQLConnection.GetRecordset(sql);
        while (res.next()) {
            // Example: with highest pers_nr 1200 and two customers at -1, they become 1201 and
            // 1202 in the order read.
            persnrNeu++;
            Integer satznr = res.getInt("pers_satznr");
            sql = "UPDATE personen SET pers_nr=" + persnrNeu + " WHERE pers_satznr=" + satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
            ps = mySqlCon.prepareStatement(sql);
            ps.execute();
            ps.close();
        }
        MySQLConnection.CloseRecordset(res);
    }

    /**
     * Imports one customer in its own transaction: personen, address, contact data, key
     * assignment, optional birthday and the Stammbediener link in personen_kunde_info. A customer
     * whose number already exists with art "k" is skipped with a warning. Any failure rolls back
     * this customer and is rethrown to importKunden, which logs and counts it; finally restores
     * auto-commit and closes the statements.
     */
    private static void importKunde(ResultSet res) throws Exception {
        PreparedStatement psPersonenInsert = null;
        PreparedStatement psPersAdrInsert = null;
        PreparedStatement psPersKontInsert = null;
        PreparedStatement psPersSchlZuInsert = null;
        PreparedStatement psPersKundInfoInsert = null;

        Connection mySqlCon = MySQLConnection.GetConnection();
        try {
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

            // Returning here inside the try still runs finally, and nothing has been inserted yet,
            // so no rollback is needed.
            int satznr = DBImportUtil.getPersonSatznr(pers_nr, pers_art);
            if (satznr != 0) {
                DBImportUtil.LOGGER.warning("Kunde - PersNr: " + pers_nr + " bereits vorhanden!");
                return;
            }

            // Anlagedatum Datensatz (--> pers_erstellungsdatum)
            java.sql.Date pers_erstellungsdatum = null;
            // Erstellungsdatum is read as text and parsed with DateUtil.DATEFORMAT; a blank value
            // leaves the creation date null, and an unparsable one throws and fails the customer.
            String erstDatStr = res.getString("Erstellungsdatum");
            if ((erstDatStr != null) && (!erstDatStr.trim().isEmpty())) {
                Date dateTmp = DateUtil.DATEFORMAT.parse(erstDatStr);
                pers_erstellungsdatum = new java.sql.Date(dateTmp.getTime());
            }
            Integer pers_thumbnail = 0;
            boolean pers_delete = false;
            java.sql.Date pers_deletedate = null;
            // nur vorhanden, wenn die Spalte Loeschdatum existiert (geloeschte Kunden)
            try {
                // A result set without a Loeschdatum column makes findColumn throw SQLException,
                // which is logged at FINE and leaves the customer active; with the column the
                // customer is stored as deleted with that date.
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
            // "Telefon 1" and "Telefon 2" fill the two phone fields and eMail the email field.
            String kont_telefon1 = res.getString("Telefon 1");
            String kont_telefon2 = res.getString("Telefon 2");
            String kont_fax = "";
            String kont_email = res.getString("eMail");
            String kont_homepage = "";
            // The source Telefax value is stored as the mobile number, and the fax field stays
            // empty.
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
            // Key assignment is 2 by default, 3 when the salutation is exactly "Herr" and 1 when
            // Kundenschlüssel is 9; the Kundenschlüssel check comes last, so it overrides the
            // salutation.
            if ((res.getString("Anrede") != null) && (res.getString("Anrede").equals("Herr"))) {
                psz_ps_satznr = 3;
            }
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
            // GEB-DATUM is read as text so that values with only day and month can be told apart
            // from full dates.
            String gebdatum = res.getString("GEB-DATUM");

            // setze Geburtstag falls vorhanden
            if ((gebdatum != null) && (!gebdatum.trim().isEmpty())) {
                // Full dates go to gebSatzSchreiben as text; otherwise the value is parsed and
                // only day and month are written, with null for the year. Calendar months start at
                // 0, hence the +1: December gives MONTH 11 and monat 12.
                if (DBImportUtil.isFullDate(gebdatum)) {
                    DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebdatum);
                } else {
                    Date d = DBImportUtil.getDateFromString(gebdatum);
                    Calendar c = Calendar.getInstance();
                    c.setTime(d);
                    int tag = c.get(Calendar.DAY_OF_MONTH);
                    int monat = c.get(Calendar.MONTH) + 1;
                    DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, tag, monat, null);
                }
            }

            // Stammbediener in die Kunden-Info schreiben
            Integer stammbedNr = res.getInt("Stammbediener");
            // The Stammbediener number is resolved as staff ("m"); a missing staff member gives
            // satznr 0, which is stored as the link.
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
            // The log line is written only after the commit has succeeded.
            DBImportUtil.LOGGER.info("Import Kunde - PersNr: " + pers_nr + " Pers-SatzNr: " + pers_satznr + " Personenschlüssel-SatzNr: " + psz_ps_satznr);
        } catch (Exception ex) {
            // The rollback discards this customer's partial rows; rethrowing lets importKunden
            // count the failure.
            mySqlCon.rollback();
            throw ex;
        } finally {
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

    /**
     * Imports product group types from WGRZU first and product groups from Warengruppe second,
     * since each group resolves its type number (column wgrzu) to the type satznr. Groups get
     * wgr_konto 0, which the article account mapping sets later. Each failing row is logged and
     * counted.
     */
    public static void importWarengruppen() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        ResultSet res;
        res = AccessDBConnection.GetRecordset("SELECT * from WGRZU", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                // SZ becomes the type number and WGRZU its name; a non-numeric SZ throws and skips
                // the row.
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

        res = AccessDBConnection.GetRecordset("SELECT * from Warengruppe", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                Integer wgr_nr = Integer.valueOf(res.getString("WGR"));
                String wgr_bezeichnung = res.getString("Bezeichnung");
                Integer wgr_konto = 0;
                // The type number is read as text and parsed before the lookup, so a null value
                // fails the row.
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

    /**
     * Copies the source receipt tables into staging tables, converts them into belegkopf and
     * belegposition rows, and then writes one settlement record per receipt date.
     */
    public static void importBelege() throws Exception {
        AsyncDialogUtil.setText("Belege werden importiert...");
        importBelegTabellen();
        AsyncDialogUtil.setText("Belege werden konvertiert...");
        konvertBelege();
        schreibeAbrechnungen();
    }

	
	/**
	 * Inserts one abrechnungen row per distinct bk_belegdatum of all belegkopf rows in the scope,
	 * marked settled, locked and printed. This also covers receipts importABOGutscheineOP wrote
	 * earlier in the same run, which are dated January 1 of the current year.
	 */
	private static void schreibeAbrechnungen() throws Exception
	{	
		Connection mySqlCon = MySQLConnection.GetConnection();
		String sql = "INSERT INTO abrechnungen (anwid, gesch, abr_datum, abr_abgerechnet, abr_gesperrt, abr_gedruckt)\n" +
				"SELECT\n" +
				"    belegkopf.anwid,\n" +
				"    belegkopf.gesch,\n" +
				"    belegkopf.bk_belegdatum AS abr_datum,\n" +
				"    true as abr_abgerechnet,\n" +
				"    true as abr_gesperrt,\n" +
			    "    true as abr_gedruckt\n" +
			    "FROM\n" + 
			    "    belegkopf\n" +
			    "WHERE\n" +
			    "    belegkopf.anwid = " + CBasis.anwid + "\n" +
                "    AND belegkopf.gesch = " + CBasis.gesch + "\n" +
			    "GROUP BY\n" +
			    "    belegkopf.bk_belegdatum";
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.execute();
		ps.close();
	}

	
	/**
	 * Replaces the staging copies of Beleg, BelegPos and BelegPosUnter for the current scope: the
	 * three imp_ tables are emptied for this anwid and gesch and refilled row by row. There is no
	 * per-row error handling here, so a failing row ends the whole receipt import. getInt and
	 * getFloat turn SQL NULL into 0.
	 */
	private static void importBelegTabellen() throws Exception
	{
		DBImportUtil.LOGGER.info("copy Belegtabellen START:" + new Date());
		
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Deleting first keeps rows from an earlier run out of the conversion.
		PreparedStatement ps = mySqlCon.prepareStatement("DELETE FROM imp_beleg WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
		ps.execute();
		ps.close();
		ps = mySqlCon.prepareStatement("DELETE FROM imp_belegpos WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
		ps.execute();
		ps.close();
		ps = mySqlCon.prepareStatement("DELETE FROM imp_belegposunter WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
		ps.execute();
		ps.close();
		
		ResultSet resBelege = AccessDBConnection.GetRecordset("SELECT * FROM Beleg");
		AsyncDialogUtil.setText("Tabelle 'Belege' wird importiert...");
		// Z only counts rows for the progress text.
		int Z = 0;
		while(resBelege.next())
		{
			Z++;
			AsyncDialogUtil.setText("Importiert wird Beleg Datensatz Nr. " + Z);
			Integer belegNr = resBelege.getInt("BelegNr");
			DBImportUtil.LOGGER.info("BelegNr: " + belegNr);
			Integer kdNr = resBelege.getInt("KdNr");
			Integer maNr = resBelege.getInt("Manr");
			java.sql.Date belegDatum = resBelege.getDate("Belegdatum");
			Boolean neukunde = resBelege.getBoolean("Neukunde");
			Boolean abgerechnet = resBelege.getBoolean("Abgerechnet");
			Float zuZahlen = resBelege.getFloat("ZuZahlen");
			
			String sql = "INSERT INTO imp_beleg (anwid, gesch, BelegNr, KdNr, Manr, Belegdatum, Neukunde, Abgerechnet, ZuZahlen) VALUES (?,?,?,?,?,?,?,?,?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            ps.setInt(4, kdNr);
            ps.setInt(5, maNr);
            ps.setDate(6, belegDatum);
            ps.setBoolean(7, neukunde);
            ps.setBoolean(8, abgerechnet);
            ps.setFloat(9, zuZahlen);
            ps.execute();
            ps.close();
		}
		resBelege.close();
		
		ResultSet resBelegPos = AccessDBConnection.GetRecordset("SELECT * FROM BelegPos");
        AsyncDialogUtil.setText("Tabelle 'BelegePos' wird importiert...");
        while(resBelegPos.next())
        {
        	Integer belegNr = resBelegPos.getInt("BelegNr");
        	AsyncDialogUtil.setText("Importiert wird BelegPosition für Beleg " + belegNr);
        	Integer position = resBelegPos.getInt("Position");
        	String lkz = resBelegPos.getString("LKZ");
        	String artikelNr = resBelegPos.getString("ArtikelNr");
        	Integer wgr = resBelegPos.getInt("WGR");
        	String bezeichnung = resBelegPos.getString("Bezeichnung");
        	Integer lma = resBelegPos.getInt("LMA");
        	Integer ama = resBelegPos.getInt("AMA");
        	Float epreis = resBelegPos.getFloat("E-Preis");
        	Integer anzahl = resBelegPos.getInt("Anzahl");
        	Integer dlUntergruppe = resBelegPos.getInt("DLUntergruppe");
        	String posart = resBelegPos.getString("Posart");
        	// A missing Posart is stored as an empty string, so konvertBelege and importBelegPos
        	// can compare it without a null check.
        	if(posart == null) posart = "";
        	Integer dlart = resBelegPos.getInt("Dienstleistungsart");
        	
        	String kto = resBelegPos.getString("Kontonummer");
        	// Kontonummer is text in the source; null or empty becomes 0, while non-numeric text
        	// throws and ends the import.
        	Integer kontonummer = kto != null && !kto.isEmpty() ? Integer.valueOf(kto) : 0;
        	
        	DBImportUtil.LOGGER.info("Importiert wird BelegPosition " + position + " für Beleg " + belegNr);
        	
        	String sql = "INSERT INTO imp_belegpos (anwid, gesch, BelegNr, Position, LKZ, ArtikelNr, WGR, Bezeichnung, LMA, AMA, EPreis, Anzahl, DLUntergruppe, Posart, Dienstleistungsart, Kontonummer) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
 			ps = mySqlCon.prepareStatement(sql);
 			ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            ps.setInt(4, position);
            ps.setString(5, lkz);
            ps.setString(6, artikelNr);
            ps.setInt(7, wgr);
            ps.setString(8, bezeichnung);          
            ps.setInt(9, lma);
            ps.setInt(10, ama);
            ps.setFloat(11, epreis);
            ps.setInt(12, anzahl);
            ps.setInt(13, dlUntergruppe);
            ps.setString(14, posart);
            ps.setInt(15, dlart);
            ps.setInt(16, kontonummer);
            ps.execute();
            ps.close();
        }
        resBelegPos.close();
		
        // Sub positions are staged without WGR and Kontonummer columns.
        ResultSet resBelegPosUnter = AccessDBConnection.GetRecordset("SELECT * FROM BelegPosUnter");
        AsyncDialogUtil.setText("Tabelle 'BelegePosUnter' wird importiert...");
        while(resBelegPosUnter.next())
        {
        	Integer belegNr = resBelegPosUnter.getInt("BelegNr");
        	AsyncDialogUtil.setText("Importiert wird Unterposition für Beleg Nr " + belegNr);
        	Integer position = resBelegPosUnter.getInt("Position");
        	String lkz = resBelegPosUnter.getString("LKZ");
        	String artikelNr = resBelegPosUnter.getString("ArtikelNr");
        	String bezeichnung = resBelegPosUnter.getString("Bezeichnung");
        	Integer lma = resBelegPosUnter.getInt("LMA");
        	Integer ama = resBelegPosUnter.getInt("AMA");
        	Float epreis = resBelegPosUnter.getFloat("E-Preis");
        	Integer anzahl = resBelegPosUnter.getInt("Anzahl");
        	Integer dlUntergruppe = resBelegPosUnter.getInt("DLUntergruppe");
        	String posart = resBelegPosUnter.getString("Posart");
        	if(posart == null) posart = "";
        	Integer dlart = resBelegPosUnter.getInt("Dienstleistungsart");
        	DBImportUtil.LOGGER.info("Importiert wird BelegPosUnter " + position + " für Beleg " + belegNr);
        	String sql = "INSERT INTO imp_belegposunter (anwid, gesch, BelegNr, Position, LKZ, ArtikelNr, Bezeichnung, LMA, AMA, EPreis, Anzahl, DLUntergruppe, Posart, Dienstleistungsart) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
 			ps = mySqlCon.prepareStatement(sql);
 			ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
 			ps.setInt(3, belegNr);
            ps.setInt(4, position);
            ps.setString(5, lkz);
            ps.setString(6, artikelNr);
            ps.setString(7, bezeichnung);          
            ps.setInt(8, lma);
            ps.setInt(9, ama);
            ps.setFloat(10, epreis);
            ps.setInt(11, anzahl);
            ps.setInt(12, dlUntergruppe);
            ps.setString(13, posart);
            ps.setInt(14, dlart);
            ps.execute();
            ps.close();
        }
        resBelegPosUnter.close();
		// The dialog text is cleared once copying has finished.
		AsyncDialogUtil.setText("");
		DBImportUtil.LOGGER.info("copy Belegtabellen ENDE:" + new Date());
	}

	
	/**
	 * Converts staged receipts into belegkopf and belegposition rows. Only positions of receipts
	 * with a customer (KdNr > 0) and a DLUntergruppe from 10 to 49 or from 90 upward are read.
	 * Whenever the BelegNr differs from the previous row's, a new receipt head is written under a
	 * fresh number, so positions of one receipt share a head only while they arrive next to each
	 * other. Package positions (Posart "K") also pull in their sub positions from
	 * imp_belegposunter.
	 */
	private static void konvertBelege() throws Exception
	{
		Connection mySqlCon = MySQLConnection.GetConnection();
		Integer belegNrAlt = -1;
		Integer belegNrNeu = null;
		// One dummy supplier with a free person number is created per run and serves as supplier
		// of every dummy article created during this conversion.
		Integer liefDummySatznr = personenDummyErstellen(DBImportUtil.getFreiePersonenNummer(), "l");
		// bp_pos counts positions within the current receipt and bp_paketnr counts its packages;
		// both restart at each new receipt.
		int bp_pos					= 1;		
		int bp_paketnr 				= 0;
		
		// Statement für die Unterpositionen, die anhand einer Variablen abgefragt werden
		String sqlPosUnter = "SELECT * FROM imp_belegposunter WHERE BelegNr=? AND Position=? AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		// Prepared once; the old receipt number and old position number select the sub positions
		// of a package.
		PreparedStatement psPosUnter = MySQLConnection.GetStatement(sqlPosUnter);
		
		ResultSet resBelege = MySQLConnection.GetRecordset(
				"SELECT * FROM imp_beleg AS Beleg" +
				" INNER JOIN imp_belegpos AS BelegPos" +
				" ON Beleg.anwid=BelegPos.anwid AND Beleg.gesch=BelegPos.gesch AND Beleg.BelegNr = BelegPos.BelegNr" +
				" WHERE (((Beleg.KdNr)>0) AND ((BelegPos.DLUntergruppe) Between 10 And 49 Or (BelegPos.DLUntergruppe)>=90))" +
				" AND Beleg.anwid=" + CBasis.anwid + " AND Beleg.gesch=" + CBasis.gesch,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		
		while(resBelege.next())
		{
			String rowString = DBImportUtil.currentRowToString(resBelege);
			try {
				Integer belegNrAltRes = resBelege.getInt("BelegNr");
				int paketnr = 0;
				if(!belegNrAltRes.equals(belegNrAlt)) // erstelle neuen Beleg
				{
					bp_pos				= 1;		
					bp_paketnr 			= 0;
					belegNrAlt = belegNrAltRes;
					// Converted receipts get new numbers from DBImportUtil.getFreieBelegNummer;
					// the source number is kept only to detect the change of receipt and to find
					// sub positions.
					belegNrNeu = DBImportUtil.getFreieBelegNummer();
					
					AsyncDialogUtil.setText("Konvertiere Beleg - alt: " + belegNrAlt + " neu: " + belegNrNeu);
					DBImportUtil.LOGGER.info("BelegAlt " + belegNrAlt + " BelegNeu: " + belegNrNeu);
					
					Integer bk_belegnr = belegNrNeu;
					java.sql.Date bk_belegdatum = resBelege.getDate("Belegdatum");
					String bk_art = "Kassenerfassung";
					Integer kdNr = resBelege.getInt("KdNr");
					Integer kdSatzNr = DBImportUtil.getPersonSatznr(kdNr, "k");
					// A missing customer or staff member is created as a deleted dummy person so
					// the receipt can still refer to a history row.
					if(kdSatzNr == 0) kdSatzNr = personenDummyErstellen(kdNr, "k");
					Integer bk_h_kunde = getPersonenHistorie(kdSatzNr);
					Integer maNr = resBelege.getInt("Manr");
					Integer maSatzNr = DBImportUtil.getPersonSatznr(maNr, "m");
					if(maSatzNr == 0) maSatzNr = personenDummyErstellen(maNr, "m");
					Integer bk_h_hauptbediener = getPersonenHistorie(maSatzNr);
					// Converted receipts are stored as settled and not cancelled, with the receipt
					// date also used as the cashing time.
					Boolean bk_abgerechnet = true;
					java.sql.Date bk_kassierzeitpunkt = bk_belegdatum;
					Boolean bk_storniert = false;
					java.sql.Date bk_stornierzeitpunkt = null;
					Integer bk_kundenart = 0;
					float bk_zahlbetrag = resBelege.getFloat("ZuZahlen");
					boolean bk_sperre = false;
					String kdAnrede = DBImportUtil.getPersonAnrede(kdSatzNr);
					// bk_dame is the negation of bk_herr, so any salutation other than exactly
					// "Herr" sets bk_dame.
					boolean bk_herr = kdAnrede.equals("Herr");
					boolean bk_dame = !bk_herr;
					boolean bk_neukunde = resBelege.getBoolean("Neukunde");
					boolean bk_konvertiert = true;
					
					String sql = "INSERT INTO belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_h_kunde, bk_h_hauptbediener," +
					" bk_abgerechnet, bk_kassierzeitpunkt, bk_storniert, bk_stornierzeitpunkt, bk_kundenart, bk_zahlbetrag, bk_sperre, bk_dame, bk_herr, bk_neukunde, bk_konvertiert)" +
					" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			 
					PreparedStatement ps = mySqlCon.prepareStatement(sql);
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, bk_belegnr);
					ps.setDate(4, bk_belegdatum);
					ps.setString(5, bk_art);
					ps.setInt(6, bk_h_kunde);
					ps.setInt(7, bk_h_hauptbediener);
					ps.setBoolean(8, bk_abgerechnet);
					ps.setDate(9, bk_kassierzeitpunkt);
					ps.setBoolean(10, bk_storniert);
					ps.setDate(11, bk_stornierzeitpunkt);
					ps.setInt(12, bk_kundenart);
					ps.setFloat(13, bk_zahlbetrag);
					ps.setBoolean(14, bk_sperre);
					ps.setBoolean(15, bk_dame);
					ps.setBoolean(16, bk_herr);
					ps.setBoolean(17, bk_neukunde);
					ps.setBoolean(18, bk_konvertiert);
				
					ps.execute();
					ps.close();
				}
				Integer ktoNr = resBelege.getInt("Kontonummer");
				// Posart "K" marks a package head: it gets the next package number, and its sub
				// positions reuse it. Example: positions E, K with two sub positions, E give
				// bp_pos 1 to 5 with package numbers 0, 1, 1, 1, 0.
				if(resBelege.getString("Posart").equals("K")) // Paketposition: neue Paketnummer vergeben
				{
					bp_paketnr++;
					paketnr = bp_paketnr;
				}
				// The account number of the main position is passed to its sub positions as well.
				importBelegPos(resBelege, belegNrNeu, bp_pos, liefDummySatznr, ktoNr, paketnr); // BelegPos übernehmen
				bp_pos++;
				if(resBelege.getString("Posart").equals("K")) // Paketposition mit Unterleistungen?
				{
					paketnr = bp_paketnr;
					// Alle Unterleistungen abfragen
					Integer posiNrAlt = resBelege.getInt("Position");
					// Sub positions are looked up by the source receipt and position numbers, not
					// the new ones.
					psPosUnter.setInt(1, belegNrAlt);
					psPosUnter.setInt(2, posiNrAlt);
					ResultSet resBelegPosUnter = psPosUnter.executeQuery();
					while(resBelegPosUnter.next()) // Alle WERTE aus der Unterleistung in die BELEGPOS übernehmen
					{
						importBelegPos(resBelegPosUnter, belegNrNeu, bp_pos, liefDummySatznr, ktoNr, paketnr);
						bp_pos++;
					}
					resBelegPosUnter.close();
				}
			}
			catch(Exception ex)
			{
				// A failure ends only the current staged row; its receipt head may already exist,
				// and later rows of the same receipt keep adding positions to it.
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Beleg - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		psPosUnter.close();
		MySQLConnection.CloseRecordset(resBelege);
	}

	/**
	 * Import der ABO/Gutschein/OP-Posten für alle Kunden
	 * @throws Exception
	 */
	public static void importABOGutscheineOP() throws Exception {
		// For each customer of the scope, books remaining balances as positions of one new
		// receipt: the ABO saldo as GUTHABEN+, open items as KREDIT+ with a negative price, and
		// the unused rest of each voucher as GUTSCHEIN+. A head is written only when at least one
		// position was saved, and its amount is the sum of all positions. Errors for one customer
		// are logged and counted.
		Connection mySqlCon = MySQLConnection.GetConnection();

		String sql = "SELECT * FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		ResultSet resKunden = MySQLConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (resKunden.next()) {
			String rowString = DBImportUtil.currentRowToString(resKunden);
			try {
				boolean skip = true;
				Integer kdNr = resKunden.getInt("pers_nr");
				Integer kdSatzNr = resKunden.getInt("pers_satznr");
				DBImportUtil.LOGGER.info("Import von ABO/Gutscheinen/OP KdNr: " + kdNr);
				AsyncDialogUtil.setText("Import von ABO/Gutscheinen/OP KdNr: " + kdNr);

				Integer persh_satznr = getPersonenHistorie(kdSatzNr);
				String kdAnrede = DBImportUtil.getPersonAnrede(kdSatzNr);
				// The receipt number is taken before it is known whether any position will be
				// written; with no positions it stays unused.
				Integer belegNr = DBImportUtil.getFreieBelegNummer();

				float betragGesamt = 0;
				// ABO-Geldaufladungen/Abgänge
				ResultSet res = AccessDBConnection.GetRecordset("SELECT KdNr, SUM(Zugang) as zugang, SUM(Abgang) as abgang from ABO WHERE KdNr=" + kdNr + " GROUP BY KdNr");
				while (res.next()) {
					float zugang = res.getFloat("zugang");
					float abgang = res.getFloat("abgang");
					// Zugang minus Abgang over all ABO rows of the customer; a balance of exactly
					// 0 is skipped, and a negative balance is booked as it is.
					float saldo = zugang - abgang;
					if (saldo == 0)
						continue;

					positionssatz position = new positionssatz();
					position.setBelegNr(belegNr);
					position.setBezeichnung("Konvertierung ABO");
					position.setAnzahl(1.0);
					position.setPreis(saldo);
					position.setGesamt();
					position.setPosArt("GUTHABEN+");
					position.setPaketArt("E");
					// Each position kind is booked on its own account constant from CBasis.
					position.setKonto(CBasis.Konto_Guthabenaufladung);

					position.savePosition();
					skip = false;
					betragGesamt += saldo;
				}
				MySQLConnection.CloseRecordset(res);

				// Kunde hat Schulden
				res = AccessDBConnection.GetRecordset("SELECT KdNr, SUM(Zugang) as zugang, SUM(Abgang) as abgang from OP WHERE KdNr=" + kdNr + " GROUP BY KdNr");
				while (res.next()) {
					float zugang = res.getFloat("zugang");
					float abgang = res.getFloat("abgang");
					float saldo = zugang - abgang;
					// Open items below 0.01 are skipped; the rest is rounded to cents and negated.
					// Example: Zugang 30.456 and Abgang 10 give 20.456, rounded 20.46, booked as
					// -20.46.
					if (saldo < 0.01f)
						continue;

					saldo = Math.round(saldo * 100.0f) / 100.0f;
					saldo = -saldo;

					if (saldo > 0)
						continue;

					positionssatz position = new positionssatz();
					position.setBelegNr(belegNr);
					position.setBezeichnung("Konvertierung OP");
					position.setAnzahl(1.0);
					position.setPreis(saldo);
					position.setGesamt();
					position.setPosArt("KREDIT+");
					position.setPaketArt("E");
					position.setKonto(CBasis.Konto_Kredit);
					// Open item positions are given mwst 0.
					position.setMwst(0);

					position.savePosition();
					skip = false;
					betragGesamt += saldo;
				}
				MySQLConnection.CloseRecordset(res);

				// Gutscheine
				res = AccessDBConnection.GetRecordset("SELECT GNR, KdNr, Zugang FROM Gutscheine WHERE KdNr=" + kdNr + " AND Zugang > 0");
				while (res.next()) {
					float zugang = res.getFloat("Zugang");
					float abgang = 0;
					int gnr = res.getInt("GNR");

					// Abgänge für Gutschein ermitteln
					ResultSet resAbgaenge = AccessDBConnection.GetRecordset("SELECT SUM(Abgang) as abgang FROM Gutscheine WHERE GNR=" + gnr);
					if (resAbgaenge.next())
						abgang = resAbgaenge.getFloat(1);
					MySQLConnection.CloseRecordset(resAbgaenge);

					float saldo = zugang - abgang;
					if (saldo <= 0)
						continue;

					positionssatz position = new positionssatz();
					position.setBelegNr(belegNr);
					position.setBezeichnung("Konvertierung Gutscheine");
					position.setAnzahl(1.0);
					position.setPreis(saldo);
					position.setGesamt();
					position.setPosArt("GUTSCHEIN+");
					position.setPaketArt("E");
					position.setKonto(CBasis.Konto_Gutscheinverkauf);
					// The voucher number is kept on the position so the voucher stays
					// identifiable.
					position.setGutscheinNr(gnr);

					position.savePosition();
					skip = false;
					betragGesamt += saldo;
				}
				MySQLConnection.CloseRecordset(res);

				// Beleg soll nicht erstellt werden
				// z.B. wenn keine Gutscheine, ABO und OP-Posten beim Kunden existieren
				if (skip)
					continue;

				// betragGesamt mixes signs: ABO 40, open item -20.46 and voucher 30 give 49.54 as
				// bk_zahlbetrag.
				Integer bk_belegnr = belegNr;
				Calendar cal = Calendar.getInstance();
				// Setting DAY_OF_YEAR to 1 dates the receipt on January 1 of the current year,
				// keeping the current time of day.
				cal.set(Calendar.DAY_OF_YEAR, 1);
				java.sql.Date bk_belegdatum = new java.sql.Date(cal.getTimeInMillis());
				String bk_art = "Kassenerfassung";
				Integer bk_h_kunde = persh_satznr;
				// No staff member is linked to these receipts.
				Integer bk_h_hauptbediener = 0;
				boolean bk_abgerechnet = true;
				java.sql.Date bk_kassierzeitpunkt = new java.sql.Date(System.currentTimeMillis());
				boolean bk_storniert = false;
				java.sql.Date bk_stornierzeitpunkt = null;
				Integer bk_kundenart = 0;
				float bk_zahlbetrag = betragGesamt;
				String bk_sperre = "";
				boolean bk_dame = !kdAnrede.equals("Herr");
				boolean bk_herr = kdAnrede.equals("Herr");
				boolean bk_neukunde = false;
				boolean bk_konvertiert = true;

				sql = "INSERT INTO belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_h_kunde, bk_h_hauptbediener, bk_abgerechnet, bk_kassierzeitpunkt, bk_storniert, bk_stornierzeitpunkt, bk_kundenart, bk_zahlbetrag, bk_sperre, bk_dame, bk_herr, bk_neukunde, bk_konvertiert)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, bk_belegnr); //bk_belegnr
				ps.setDate(4, bk_belegdatum); //bk_belegdatum
				ps.setString(5, bk_art); //bk_art
				ps.setInt(6, bk_h_kunde); //bk_h_kunde
				ps.setInt(7, bk_h_hauptbediener); //bk_h_hauptbediener
				ps.setBoolean(8, bk_abgerechnet); //bk_abgerechnet
				ps.setDate(9, bk_kassierzeitpunkt); //bk_kassierzeitpunkt
				ps.setBoolean(10, bk_storniert); //bk_storniert
				ps.setDate(11, bk_stornierzeitpunkt); //bk_stornierzeitpunkt
				ps.setInt(12, bk_kundenart); //bk_kundenart
				ps.setFloat(13, bk_zahlbetrag); //bk_zahlbetrag
				ps.setString(14, bk_sperre); //bk_sperre
				ps.setBoolean(15, bk_dame); //bk_dame
				ps.setBoolean(16, bk_herr); //bk_herr
				ps.setBoolean(17, bk_neukunde); //bk_neukunde
				ps.setBoolean(18, bk_konvertiert); //bk_konvertiert

				ps.execute();
				ps.close();
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von ABO/Gutscheinen/OP - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		MySQLConnection.CloseRecordset(resKunden);
	}

	/**
	 * Writes one belegposition for a staged main or sub position. Staff, article or service,
	 * supplier, group, account, VAT and provision group are stored as history satznr, with missing
	 * master records first created as deleted dummies. A non-blank ArtikelNr selects the article
	 * branch; otherwise the LKZ is treated as a service number. The value is EPreis times Anzahl,
	 * and the source Posart is mapped to the target package kind.
	 */
	private static void importBelegPos(ResultSet resBelegPos, Integer belegNr, Integer posinr, Integer liefSatzNr, Integer ktoNr, Integer paketnr) throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		Integer bp_belegnr = belegNr;
		Integer bp_paketnr = paketnr;
		String bp_buchungstext = resBelegPos.getString("Bezeichnung");
		Integer amaNr = resBelegPos.getInt("AMA");
		// AMA is resolved as staff, and a missing one becomes a dummy, so every position carries a
		// staff history.
		Integer amaSatzNr = DBImportUtil.getPersonSatznr(amaNr, "m");

		if (amaSatzNr == 0)
			amaSatzNr = personenDummyErstellen(amaNr, "m");

		Integer bp_h_ama = getPersonenHistorie(amaSatzNr);
		Integer bp_h_lma = 0;

		Integer lmaNr = resBelegPos.getInt("LMA");
		// LMA is optional: 0 leaves bp_h_lma at 0 without creating anyone.
		if (lmaNr != 0) {
			Integer lmaSatzNr = DBImportUtil.getPersonSatznr(lmaNr, "m");
			if (lmaSatzNr == 0)
				lmaSatzNr = personenDummyErstellen(lmaNr, "m");

			bp_h_lma = getPersonenHistorie(lmaSatzNr);
		}
		String lkz = resBelegPos.getString("LKZ");
		Integer bp_h_artikel = 0;
		Integer bp_h_lieferant = 0;
		Integer bp_h_warengruppe = 0;
		Integer bp_h_dl = 0;
		Integer bp_h_dlg = 0;
		Integer bp_h_dlu = 0;
		Integer bp_h_mwst = 0;
		Integer bp_h_konto = 0;
		Integer bp_kontonr = 0;
		// -1 and "Konvertierung" are only defaults; both branches below replace them.
		Integer bp_h_provisionsgruppe = -1;
		String bp_art = "Konvertierung";

		String artikelNr = resBelegPos.getString("ArtikelNr");
		if (artikelNr != null && !artikelNr.trim().isEmpty())	// Artikel
		{
			artikelNr = artikelNr.trim();
			Integer artikelSatzNr = DBImportUtil.getArtikelSatznr(artikelNr);
			if (artikelSatzNr == 0) {
				// The dummy article gets the run's dummy supplier and, where needed, a dummy
				// product group on the receipt's account number.
				artikelSatzNr = artikelDummyErstellen(resBelegPos, liefSatzNr, ktoNr);
			}
			bp_h_artikel = getArtikelHistorie(artikelSatzNr);
			// The supplier history comes from the article's stored supplier, not from the receipt.
			Integer liefNr = DBImportUtil.getArtikelLiefSatznr(artikelSatzNr);
			bp_h_lieferant = getPersonenHistorie(liefNr);

			// Group and output account are read from the target article, so dummy and imported
			// articles are handled alike.
			ResultSet resArtDummy = MySQLConnection.GetRecordset("SELECT art_warengruppe, art_ktoausgang FROM artikel WHERE art_satznr=" + artikelSatzNr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			resArtDummy.next();

			Integer wgrSatzNr = resArtDummy.getInt("art_warengruppe");
			bp_h_warengruppe = getWGRHistorie(wgrSatzNr);
			Integer ktoSatzNr = resArtDummy.getInt("art_ktoausgang");
			bp_h_konto = getKontoHistorie(ktoSatzNr);
			MySQLConnection.CloseRecordset(resArtDummy);

			// Provisionsgruppe für Artikel
			bp_h_provisionsgruppe = getProvGrpHistorie(-1, "VK");

			// mwst_satznr des Standard-Mehrwertsteuersatzes ermitteln
			ResultSet resMWSTStandard = MySQLConnection.GetRecordset("SELECT mwst_satznr FROM mwst WHERE mwst_standard=1 AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			// Every position gets the history of the scope's standard VAT rate, not the rate
			// stored on its article or service.
			resMWSTStandard.next();
			Integer mwstSatznr = resMWSTStandard.getInt("mwst_satznr");
			MySQLConnection.CloseRecordset(resMWSTStandard);
			bp_h_mwst = getMWSTHistorie(mwstSatznr);

			bp_art = "ART";
		}
		else // DL
		{
			// The LKZ serves as the service number; an unknown one gets a dummy service derived
			// from its digits.
			Integer dlSatzNr = DBImportUtil.getDLSatznr(lkz);
			if (dlSatzNr == 0) {
				dlSatzNr = dlDummyErstellen(resBelegPos, ktoNr);
			}
			bp_h_dl = getDLHistorie(dlSatzNr);
			// Group, subgroup and account are read from the target service row, dummy or imported,
			// and each is turned into its history satznr.
			ResultSet resDLDummy = MySQLConnection.GetRecordset("SELECT dl_gruppe, dl_untergruppe, dl_konto  FROM dienstleistungen WHERE dl_satznr=" + dlSatzNr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			resDLDummy.next();
			Integer dlgSatzNr = resDLDummy.getInt("dl_gruppe");
			bp_h_dlg = getDLGHistorie(dlgSatzNr);
			Integer dluSatzNr = resDLDummy.getInt("dl_untergruppe");
			bp_h_dlu = getDLUHistorie(dluSatzNr);
			Integer ktoSatzNr = resDLDummy.getInt("dl_konto");
			bp_h_konto = getKontoHistorie(ktoSatzNr);
			MySQLConnection.CloseRecordset(resDLDummy);

			// Provisionsgruppe für DL
			bp_h_provisionsgruppe = getProvGrpHistorie(-1, "DL");

			// mwst_satznr des Standard-Mehrwertsteuersatzes ermitteln
			ResultSet resMWSTStandard = MySQLConnection.GetRecordset("SELECT mwst_satznr FROM mwst WHERE mwst_standard=1 AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			resMWSTStandard.next();
			Integer mwstSatznr = resMWSTStandard.getInt("mwst_satznr");
			MySQLConnection.CloseRecordset(resMWSTStandard);
			bp_h_mwst = getMWSTHistorie(mwstSatznr);

			// bp_art records which branch was taken: "ART" or "DL".
			bp_art = "DL";
		}

		Integer bp_anzahl = resBelegPos.getInt("Anzahl");
		float bp_epreis = resBelegPos.getFloat("EPreis");
		// Example: Anzahl 2 and EPreis 12.5 give bp_wert 25.0.
		float bp_wert = bp_epreis * bp_anzahl;
		String posart = resBelegPos.getString("Posart");
		// Posart "K" becomes package head "P", "U" stays "U", and anything else, including the
		// empty string from staging, becomes "E".
		String bp_posart = "E";

		if (posart.equals("K"))
			bp_posart = "P";
		else if (posart.equals("U"))
			bp_posart = "U";
		// Account number, voucher number, card and info are written as 0 or empty; bp_info can be
		// filled later by the memo imports.
		Integer bp_gutscheinnr = 0;
		String bp_card = "";
		Integer bp_info = 0;

		String sqlPos = "INSERT INTO belegposition (anwid, gesch, bp_belegnr, bp_pos, bp_paketnr, bp_buchungstext, bp_h_ama, bp_h_lma, bp_h_dl, bp_h_dlg, bp_h_dlu, bp_h_artikel, bp_h_lieferant, bp_h_warengruppe, bp_h_konto, bp_h_mwst, bp_h_provisionsgruppe, bp_anzahl, bp_epreis, bp_wert, bp_art, bp_posart, bp_kontonr, bp_gutscheinnr, bp_card, bp_info) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		PreparedStatement ps = mySqlCon.prepareStatement(sqlPos);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, bp_belegnr); //bp_belegnr
		// posinr is the running position number from konvertBelege, not the source position.
		ps.setInt(4, posinr); //bp_pos
		ps.setInt(5, bp_paketnr); //bp_paketnr
		ps.setString(6, bp_buchungstext); //bp_buchungstext
		ps.setInt(7, bp_h_ama); //bp_h_ama
		ps.setInt(8, bp_h_lma); //bp_h_lma
		ps.setInt(9, bp_h_dl); //bp_h_dl
		ps.setInt(10, bp_h_dlg); // bp_h_dlg
		ps.setInt(11, bp_h_dlu); //bp_h_dlu
		ps.setInt(12, bp_h_artikel); //bp_h_artikel
		ps.setInt(13, bp_h_lieferant); //bp_h_lieferant
		ps.setInt(14, bp_h_warengruppe); //bp_h_warengruppe
		ps.setInt(15, bp_h_konto); //bp_h_konto
		ps.setInt(16, bp_h_mwst); //bp_h_mwst
		ps.setInt(17, bp_h_provisionsgruppe); //bp_h_provisionsgruppe
		ps.setInt(18, bp_anzahl); //bp_anzahl
		ps.setFloat(19, bp_epreis); //bp_epreis
		ps.setFloat(20, bp_wert); //bp_wert
		ps.setString(21, bp_art); //bp_art
		ps.setString(22, bp_posart); //bp_posart
		ps.setInt(23, bp_kontonr);	//bp_kontonr
		ps.setInt(24, bp_gutscheinnr); //bp_gutscheinnr
		ps.setString(25, bp_card); //bp_card
		ps.setInt(26, bp_info); //bp_info

		ps.execute();
		ps.close();

	}

    /**
     * Imports the service catalogue in four passes: groups, subgroups, services and packages, each
     * resolving its parent through rows inserted by the pass before. Accounts stay 0 for
     * dlSachkontenSetzen. Each failing row is logged and counted, and the pass continues.
     */
    public static void importDienstleistungen() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        // Dienstleistungsgruppen
        ResultSet res = AccessDBConnection.GetRecordset("SELECT * FROM Dienstleistungsgruppe WHERE ID <= 4", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        // Only groups with ID up to 4 are read, and the ID becomes dlg_nr.
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                Integer dlg_nr = res.getInt("ID");
                String dlg_kz = res.getString("kz");
                String dlg_bezeichnung = res.getString("Bezeichnung");
                boolean dlg_damen = res.getBoolean("Damen");
                boolean dlg_herren = res.getBoolean("Herren");
                // The icon is looked up by kind "DLG" and the group number.
                Integer dlg_icon = DBImportUtil.getDLIcon("DLG", dlg_nr);
                boolean dlg_delete = false;

                String sql = "INSERT INTO dienstleistungen_gruppen (anwid, gesch, dlg_nr, dlg_bezeichnung, dlg_damen, dlg_herren, dlg_icon, dlg_delete, dlg_kz) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // Insert in tabelle
                PreparedStatement ps = mySqlCon.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, dlg_nr);
                ps.setString(4, dlg_bezeichnung);
                ps.setBoolean(5, dlg_damen);
                ps.setBoolean(6, dlg_herren);
                ps.setInt(7, dlg_icon);
                ps.setBoolean(8, dlg_delete);
                ps.setString(9, dlg_kz);
                ps.execute();
                ps.close();
                DBImportUtil.LOGGER.info("Import DLG Nr: " + dlg_nr + " Bezeichnung: " + dlg_bezeichnung);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von DL Gruppe - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        // Dienstleistungsuntergruppen
        MySQLConnection.CloseRecordset(res);
        res = AccessDBConnection.GetRecordset("SELECT * FROM DLUntergruppe", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                Integer dlu_nr = res.getInt("KZ");
                // Nummern über 49 ignorieren wir
                if (dlu_nr >= 50) {
                    continue;
                }
                Integer dluGrpNr = res.getInt("Dienstleistungsgruppe");
                // The parent is resolved against the groups inserted in the first pass.
                Integer dlu_grp = DBImportUtil.getDLGrpSatznr(dluGrpNr);
                String dlu_bezeichnung = res.getString("Bezeichnung");
                // dlu_konto starts at 0 until dlSachkontenSetzen runs.
                Integer dlu_konto = 0;
                Integer dlu_icon = DBImportUtil.getDLIcon("DLU", dlu_nr);
                boolean dlu_delete = false;

                String sql = "INSERT INTO dienstleistungen_untergruppen (anwid, gesch, dlu_nr, dlu_grp, dlu_bezeichnung, dlu_konto, dlu_icon, dlu_delete) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
                // Insert in tabelle
                PreparedStatement ps = mySqlCon.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, dlu_nr);
                ps.setInt(4, dlu_grp);
                ps.setString(5, dlu_bezeichnung);
                ps.setInt(6, dlu_konto);
                ps.setInt(7, dlu_icon);
                ps.setBoolean(8, dlu_delete);
                ps.execute();
                ps.close();
                DBImportUtil.LOGGER.info("Import DLU Nr: " + dlu_nr + " Bezeichnung: " + dlu_bezeichnung);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von DL Untergruppe - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        // Dienstleistungen
        MySQLConnection.CloseRecordset(res);
        // Services are limited to subgroups below 50, the same bound as in the subgroup pass, and
        // the LKZ text becomes dl_nr.
        res = AccessDBConnection.GetRecordset("SELECT * from LKZ WHERE DLUntergruppe < 50", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) { // LKZ als dl_nr
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                String dl_nr = res.getString("LKZ");
                String dl_bezeichnung = res.getString("Bezeichnung");
                Integer dlUntergruppeNr = Integer.valueOf(res.getString("DLUntergruppe"));
                Integer dl_untergruppe = DBImportUtil.getDLUGrpSatznr(dlUntergruppeNr);
                // The group is derived from the subgroup satznr, so it follows the subgroup's
                // parent rather than a column of LKZ.
                Integer dl_gruppe = DBImportUtil.getDLGrpSatznr2(dl_untergruppe);
                String dl_art = "";
                String dlArt = res.getString("Positionsart");
                // Positionsart "U" and "E" become "E", "K" becomes package "P", and other values
                // leave dl_art empty; a null Positionsart throws and skips the row.
                if (dlArt.equalsIgnoreCase("U") || dlArt.equalsIgnoreCase("E")) {
                    dl_art = "E";
                } else if (dlArt.equalsIgnoreCase("K")) {
                    dl_art = "P";
                }
                Double dl_preis = res.getDouble("Preis");
                Integer dl_minuten = res.getInt("Minuten");
                Integer dl_konto = 0;
                Integer dl_anzahl = 0;
                Integer dl_icon = DBImportUtil.getDLIcon("DLU", dlUntergruppeNr);
                // The tax key is resolved as for articles: source MWST by KZ, then the target
                // satznr with the same percentage.
                int mwstIDAlt = res.getInt("Mehrwertsteuer");
                ResultSet resMWSTAlt = AccessDBConnection.GetRecordset("SELECT * FROM MWST WHERE KZ=" + mwstIDAlt);
                resMWSTAlt.next();
                float mwstProzentsatz = resMWSTAlt.getFloat("Prozentsatz");
                int mwstSatzNr = DBImportUtil.getMWSTSatznr(mwstProzentsatz);
                Integer dl_steuersatz = mwstSatzNr;
                resMWSTAlt.close();
                Integer dl_infogruppe = -1;
                Integer dl_provisionsgruppe = -1;
                boolean dl_ausschluss = false;
                // dl_ausschluss is true only for Positionsart "U".
                if (dlArt.equalsIgnoreCase("U")) {
                    dl_ausschluss = true;
                } else if (dlArt.equalsIgnoreCase("K")) {
                    dl_ausschluss = false;
                }
                boolean dl_delete = false;

                String sql = "INSERT INTO dienstleistungen (anwid, gesch, dl_nr, dl_bezeichnung, dl_gruppe, dl_untergruppe, dl_art, dl_preis, dl_minuten, dl_konto, dl_anzahl, dl_icon, dl_steuersatz, dl_infogruppe, dl_provisionsgruppe, dl_ausschluss, dl_delete) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
                // Insert in tabelle
                PreparedStatement ps = mySqlCon.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, dl_nr);
                ps.setString(4, dl_bezeichnung);
                ps.setInt(5, dl_gruppe);
                ps.setInt(6, dl_untergruppe);
                ps.setString(7, dl_art);
                ps.setDouble(8, dl_preis);
                ps.setInt(9, dl_minuten);
                ps.setInt(10, dl_konto);
                ps.setInt(11, dl_anzahl);
                ps.setInt(12, dl_icon);
                ps.setInt(13, dl_steuersatz);
                ps.setInt(14, dl_infogruppe);
                ps.setInt(15, dl_provisionsgruppe);
                ps.setBoolean(16, dl_ausschluss);
                ps.setBoolean(17, dl_delete);
                ps.execute();
                ps.close();
                DBImportUtil.LOGGER.info("Import DL Nr: " + dl_nr + " Bezeichnung: " + dl_bezeichnung);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Dienstleistung - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        // Dienstleistungspakete
        MySQLConnection.CloseRecordset(res);
        // Packages come from LKZGruppe joined to LKZ on the sub service, so each row pairs one
        // main service with one sub service.
        res = AccessDBConnection.GetRecordset("SELECT * FROM LKZGruppe JOIN LKZ ON LKZGruppe.Unterdienstleistung = LKZ.LKZ",
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                String hauptDLNr = res.getString("Hauptleistung");
                String unterDLNr = res.getString("Unterdienstleistung");
                Integer pak_hauptleistung = DBImportUtil.getDLSatznr(hauptDLNr);
                // A package whose main service is not in the target is skipped without counting an
                // error.
                if (pak_hauptleistung == 0) {
                    continue;
                }
                Integer pak_unterleistung = DBImportUtil.getDLSatznr(unterDLNr);
                Integer pak_anzahl = 1;
                // epreis and gpreis both get the same Preis value, and the quantity is always 1.
                float pak_epreis = res.getFloat("Preis");
                float pak_gpreis = res.getFloat("Preis");
                String pak_posart = "DL";
                String sql = "INSERT INTO dienstleistungen_pakete (anwid, gesch, pak_hauptleistung, pak_unterleistung, pak_anzahl, pak_epreis, pak_gpreis, pak_posart) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
                // Insert in tabelle
                PreparedStatement ps = mySqlCon.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, pak_hauptleistung);
                ps.setInt(4, pak_unterleistung);
                ps.setInt(5, pak_anzahl);
                ps.setFloat(6, pak_epreis);
                ps.setFloat(7, pak_gpreis);
                ps.setString(8, pak_posart);
                ps.execute();
                ps.close();
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Dienstleistungspaket - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        MySQLConnection.CloseRecordset(res);
    }

    /**
     * Imports the newer memo format into the information tables. Infogruppen and Infofelder are
     * copied into informationsgruppen and informationsfelder first; then, for every receipt number
     * in LKZ_Zusatzinfo dated on or after the earliest converted receipt, the stored values become
     * informationen and informationen_inhalt rows, and the matching receipt positions get bp_info
     * set to the new information satznr.
     */
    private static void importMemosNeu() throws Exception {
        // Erst Informationsgruppen sichern
        String sqlBelegDatum = "SELECT min(bk_belegdatum) FROM belegkopf WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet resBelegDatum = MySQLConnection.GetRecordset(sqlBelegDatum);
        // Without converted receipts the minimum is NULL, and the date filter below then matches
        // no row.
        resBelegDatum.next();
        java.sql.Date minBelegDatum = resBelegDatum.getDate(1);
        MySQLConnection.CloseRecordset(resBelegDatum);

        String sqlInfoInsert = "INSERT INTO informationsgruppen (anwid,gesch,infg_bezeichnung,infg_art,infg_delete) VALUES (?,?,?,?,?)";
        PreparedStatement psInfoInsert = MySQLConnection.GetStatement(sqlInfoInsert);
        String sqlInfoGruppen = "SELECT * FROM Infogruppen";
        ResultSet resInfogruppen = AccessDBConnection.GetRecordset(sqlInfoGruppen);

        AsyncDialogUtil.setText("Infogruppen werden importiert...");
        while (resInfogruppen.next()) {
            String bez = resInfogruppen.getString("Bezeichnung");
            psInfoInsert.setInt(1, CBasis.anwid);
            psInfoInsert.setInt(2, CBasis.gesch);
            psInfoInsert.setString(3, bez);
            // Groups are created with art "DL" and not deleted.
            psInfoInsert.setString(4, "DL");
            psInfoInsert.setBoolean(5, false);
            psInfoInsert.execute();
        }
        psInfoInsert.close();
        MySQLConnection.CloseRecordset(resInfogruppen);

        // Nun Infofelder erzeugen
        String sqlSelectInfoFelder = "SELECT * FROM Infofelder";
        ResultSet resInfoFelder = AccessDBConnection.GetRecordset(sqlSelectInfoFelder);
        String sqlInsertInfoFelder = "INSERT INTO informationsfelder (anwid,gesch,inff_gruppe,inff_bezeichnung,inff_pflicht,inff_art,inff_delete,inff_uebernahme) VALUES (?,?,?,?,?,?,?,?)";
        PreparedStatement psInsertInfoFelder = MySQLConnection.GetStatement(sqlInsertInfoFelder);
        AsyncDialogUtil.setText("Infofelder werden importiert...");
        while (resInfoFelder.next()) {
            int gid = resInfoFelder.getInt("GID");
            String bez = resInfoFelder.getString("Bezeichnung");
            // Each field's group is found through its source group ID and the group name, see
            // getInfoGrpSatzNrByGID.
            int grpSatzNr = getInfoGrpSatzNrByGID(gid);
            psInsertInfoFelder.setInt(1, CBasis.anwid);
            psInsertInfoFelder.setInt(2, CBasis.gesch);
            psInsertInfoFelder.setInt(3, grpSatzNr);
            psInsertInfoFelder.setString(4, bez);
            // Fields are created as optional text fields with inff_uebernahme true.
            psInsertInfoFelder.setBoolean(5, false);
            psInsertInfoFelder.setString(6, "TEXT");
            psInsertInfoFelder.setBoolean(7, false);
            psInsertInfoFelder.setBoolean(8, true);
            psInsertInfoFelder.execute();
        }
        MySQLConnection.CloseRecordset(resInfoFelder);

        // Nun Informationen importieren
        String sqlSelectLKZInfoBelege = "SELECT distinct(BELEGNR) FROM LKZ_Zusatzinfo WHERE DATUM >= ?";
        PreparedStatement psSelectLKZInfoBelege = AccessDBConnection.GetStatement(sqlSelectLKZInfoBelege);
        psSelectLKZInfoBelege.setDate(1, minBelegDatum);
        ResultSet resLKZInfoBelege = psSelectLKZInfoBelege.executeQuery();

        String sqlInsertInfos = "INSERT INTO informationen(anwid,gesch,inf_gruppe,inf_gruppenart) VALUES (?,?,?,?)";
        PreparedStatement psInsertInfos = MySQLConnection.GetStatement(sqlInsertInfos);

        // REPLACE INTO, a MySQL statement, replaces an existing row with the same unique key
        // instead of failing with a duplicate-key error.
        String sqlReplaceInfoInhalt = "REPLACE INTO informationen_inhalt(anwid,gesch,infi_inf_satznr,infi_gruppe,infi_feld,infi_bezeichnung,infi_inhalt) VALUES (?,?,?,?,?,?,?)";
        PreparedStatement psReplaceInfoInhalt = MySQLConnection.GetStatement(sqlReplaceInfoInhalt);

        // The new information satznr is taken as the highest inf_satznr after the insert.
        String sqlSelectMaxInfo = "SELECT max(inf_satznr) FROM informationen WHERE anwid=? AND gesch=?";
        PreparedStatement psSelectMaxInfo = MySQLConnection.GetStatement(sqlSelectMaxInfo);

        // Finds positions of receipts on a given date, for a given customer number, whose service
        // history has a given service number; all matches get the same information satznr.
        String sqlSelectBelegPos = "SELECT\n" +
                "\tbk.bk_belegnr,\n" +
                "\tbp.bp_belegnr,\n" +
                "\tbp.bp_pos\n" +
                "FROM\n" +
                "\tbelegposition bp\n" +
                "\tINNER JOIN belegkopf bk\n" +
                "\t ON bp.anwid = bk.anwid\n" +
                "\t AND bp.bp_belegnr = bk.bk_belegnr\n" +
                "\t AND bp.gesch = bk.gesch\n" +
                "\tINNER JOIN personen_historie ph\n" +
                "\t ON bp.anwid = ph.anwid\n" +
                "\t AND ph.gesch = bp.gesch\n" +
                "\t AND ph.persh_satznr = bk.bk_h_kunde\n" +
                "\tINNER JOIN personen p\n" +
                "\t ON ph.anwid = p.anwid\n" +
                "\t AND p.pers_satznr = ph.persh_perssatznr\n" +
                "\t AND p.gesch = ph.gesch\n" +
                "\tINNER JOIN dienstleistungen_historie dlh\n" +
                "\t ON p.anwid = dlh.anwid\n" +
                "\t AND dlh.gesch = p.gesch\n" +
                "\t AND dlh.dlh_satznr = bp.bp_h_dl\n" +
                "WHERE bk.anwid=?\n" +
                " AND  bk.gesch=?\n" +
                " AND  bk.bk_belegdatum=?\n" +
                " AND  p.pers_nr=?\n" +
                " AND  dlh.dlh_nr=?\n";
        PreparedStatement psBelegPos = MySQLConnection.GetStatement(sqlSelectBelegPos);

        String sqlUpdatePos = "UPDATE belegposition set bp_info=? WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_pos=?";
        PreparedStatement psUpdatePos = MySQLConnection.GetStatement(sqlUpdatePos);

        AsyncDialogUtil.setText("LKZ Zusatzinfos werden importiert...");
        while (resLKZInfoBelege.next()) {
            int belegNr = resLKZInfoBelege.getInt("BELEGNR");
            DBImportUtil.LOGGER.info("Importiere Zusatzinfos für BelegNr: " + belegNr);
            AsyncDialogUtil.setText("Importiere Zusatzinfo BelegNr: " + belegNr);
            // Alle Zusatzinfos der Beleg per Gruppe laden
            String sqlSelectLKZInfo = "SELECT TOP 100 * FROM LKZ_Zusatzinfo WHERE BELEGNR=" + belegNr;
            ResultSet resLKZInfo = AccessDBConnection.GetRecordset(sqlSelectLKZInfo);
            // -1 marks that no information record has been started for this receipt yet.
            int gid = -1;
            int grpSatzNr = -1;
            int infSatzNr = -1;
            int lkz = -1;
            while (resLKZInfo.next()) {
                int grpID = resLKZInfo.getInt("GID");
                int lkzNeu = resLKZInfo.getInt("LKZ");
                java.sql.Date datum = resLKZInfo.getDate("DATUM");
                // LKZ ist aufgelaufen und somit neu?
                if ((grpID != gid) || (lkzNeu != lkz)) {
                    gid = grpID;
                    lkz = lkzNeu;
                    grpSatzNr = getInfoGrpSatzNrByGID(grpID);
                    psInsertInfos.setInt(1, CBasis.anwid);
                    psInsertInfos.setInt(2, CBasis.gesch);
                    psInsertInfos.setInt(3, grpSatzNr);
                    psInsertInfos.setString(4, "DL");
                    psInsertInfos.execute();
                    // Nun liefern wir die neue InfoSatzNr
                    psSelectMaxInfo.setInt(1, CBasis.anwid);
                    psSelectMaxInfo.setInt(2, CBasis.gesch);
                    ResultSet resMaxInfo = psSelectMaxInfo.executeQuery();
                    resMaxInfo.next();
                    infSatzNr = resMaxInfo.getInt(1);
                    resMaxInfo.close();
                }
                // If any of the three values is still -1, the whole memo import ends with an
                // exception.
                if ((gid == -1) || (grpSatzNr == -1) || (infSatzNr == -1)) {
                    throw new Exception("Fehler beim Import von Informationsinhalten!");
                }
                String feldBez = resLKZInfo.getString("Bezeichnung");
                String info = resLKZInfo.getString("INFO");

                // Values whose field name is not defined in the group are not stored, but the
                // position link below still runs.
                int feldSatzNr = getInfoFeldSatzNr(grpSatzNr, feldBez);
                if (feldSatzNr != -1) {
                    psReplaceInfoInhalt.setInt(1, CBasis.anwid);
                    psReplaceInfoInhalt.setInt(2, CBasis.gesch);
                    psReplaceInfoInhalt.setInt(3, infSatzNr);
                    psReplaceInfoInhalt.setInt(4, grpSatzNr);
                    psReplaceInfoInhalt.setInt(5, feldSatzNr);
                    psReplaceInfoInhalt.setString(6, feldBez);
                    psReplaceInfoInhalt.setString(7, info);
                    psReplaceInfoInhalt.execute();
                }
                // Beleginfo setzen...
                int kdnr = resLKZInfo.getInt("KDNR");
                // The position lookup uses the row's date and customer number and the current LKZ
                // as service number.
                psBelegPos.setInt(1, CBasis.anwid);
                psBelegPos.setInt(2, CBasis.gesch);
                psBelegPos.setDate(3, datum);
                psBelegPos.setInt(4, kdnr);
                psBelegPos.setInt(5, lkz);
                ResultSet resBelegPos = psBelegPos.executeQuery();
                while (resBelegPos.next()) {
                    int belegNrNeu = resBelegPos.getInt("bk_belegnr");
                    int posiNrNeu = resBelegPos.getInt("bp_pos");
                    // Every matching position points to the current information record; a later
                    // record for the same position replaces the link.
                    psUpdatePos.setInt(1, infSatzNr);
                    psUpdatePos.setInt(2, CBasis.anwid);
                    psUpdatePos.setInt(3, CBasis.gesch);
                    psUpdatePos.setInt(4, belegNrNeu);
                    psUpdatePos.setInt(5, posiNrNeu);
                    psUpdatePos.execute();
                }
                resBelegPos.close();

            }
            MySQLConnection.CloseRecordset(resLKZInfo);
        }
        psUpdatePos.close();
        psBelegPos.close();
        psReplaceInfoInhalt.close();
        MySQLConnection.CloseRecordset(resLKZInfoBelege);
    }

    /**
     * Finds an information field by group satznr and name in the current scope; returns -1 when
     * none exists and the first match otherwise.
     */
    private static int getInfoFeldSatzNr(int grpSatzNr, String feldBez) throws Exception {
        String sqlSelectInfFeld = "SELECT * FROM informationsfelder WHERE anwid=? AND gesch=? AND inff_gruppe=? AND inff_bezeichnung=?";
        PreparedStatement psSelectInfoFeld = MySQLConnection.GetStatement(sqlSelectInfFeld);
        psSelectInfoFeld.setInt(1, CBasis.anwid);
        psSelectInfoFeld.setInt(2, CBasis.gesch);
        psSelectInfoFeld.setInt(3, grpSatzNr);
        psSelectInfoFeld.setString(4, feldBez);
        ResultSet resFeld = psSelectInfoFeld.executeQuery();
        if (resFeld.next()) {
            int satzNr = resFeld.getInt("inff_satznr");
            MySQLConnection.CloseRecordset(resFeld);
            return satzNr;
        }
        MySQLConnection.CloseRecordset(resFeld);
        return -1;
    }

    /**
     * Translates a source Infogruppen ID into a target informationsgruppen satznr by way of the
     * group name. The ID must exist in the source and a target group with that name must exist;
     * otherwise reading the empty result throws.
     */
    private static int getInfoGrpSatzNrByGID(int gid) throws Exception {

        String sqlSelectInfoGruppeID = "SELECT * from Infogruppen WHERE ID=" + gid;
        ResultSet resGruppe = AccessDBConnection.GetRecordset(sqlSelectInfoGruppeID);
        resGruppe.next();
        String grpBez = resGruppe.getString("Bezeichnung");
        MySQLConnection.CloseRecordset(resGruppe);
        String sqlSelectInfoGruppeSatzNrBez = "SELECT infg_satznr FROM informationsgruppen WHERE anwid=? AND gesch=? AND infg_bezeichnung=?";
        PreparedStatement psSelectInfoGrpSatzNrBez = MySQLConnection.GetStatement(sqlSelectInfoGruppeSatzNrBez);
        psSelectInfoGrpSatzNrBez.setInt(1, CBasis.anwid);
        psSelectInfoGrpSatzNrBez.setInt(2, CBasis.gesch);
        psSelectInfoGrpSatzNrBez.setString(3, grpBez);
        ResultSet resGrpSatzNr = psSelectInfoGrpSatzNrBez.executeQuery();
        resGrpSatzNr.next();
        int grpSatzNr = resGrpSatzNr.getInt("infg_satznr");
        MySQLConnection.CloseRecordset(resGrpSatzNr);
        return grpSatzNr;
    }

    /**
     * Scans every table of the memo database. Tables with a customer number and a visit date
     * column are staged in memo_konvert, one row per non-empty value, for visits on or after the
     * earliest converted receipt. Tables with a customer number but no visit date are appended as
     * text to the customer's note, and tables without a customer number are ignored.
     */
    public static void importMemosAlt() throws Exception {

        Connection mysqlCon = MySQLConnection.GetConnection();

        // The earliest receipt date of the scope is the cutoff for dated memo rows.
        String sqlBelegDatum = "SELECT min(bk_belegdatum) FROM belegkopf WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet resBelegDatum = MySQLConnection.GetRecordset(sqlBelegDatum);
        resBelegDatum.next();
        java.sql.Date minBelegDatum = resBelegDatum.getDate(1);
        MySQLConnection.CloseRecordset(resBelegDatum);

        Connection accCon = AccessDBConnection.getConnection("MEMO");
        // getTables with all filters null lists every table the driver reports; the column check
        // below decides which ones are used.
        ResultSet resTables = accCon.getMetaData().getTables(null, null, null, null);
        while (resTables.next()) {
            String tblName = resTables.getString("TABLE_NAME");

            DBImportUtil.LOGGER.info(tblName);

            boolean hatKdnr = false;
            boolean hatBesuchsdatum = false;
            ResultSet resColumns = accCon.getMetaData().getColumns(null, null, tblName, null);
            while (resColumns.next()) {
                String colName = resColumns.getString("COLUMN_NAME");
                // Column names are compared without regard to case.
                if (colName.equalsIgnoreCase("kdnr")) {
                    hatKdnr = true;
                }
                if (colName.equalsIgnoreCase("besuchsdatum")) {
                    hatBesuchsdatum = true;
                }
            }
            resColumns.close();

            if (hatKdnr == true && hatBesuchsdatum == true) {

                String sql = "SELECT * FROM " + tblName;
                ResultSet res = AccessDBConnection.GetRecordset("MEMO", sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSetMetaData meta = res.getMetaData();

                String sqlMemoInsert = "INSERT INTO memo_konvert (kdnr, besuchsdatum, feldname, wert) VALUES (?,?,?,?)";
                PreparedStatement ps = mysqlCon.prepareStatement(sqlMemoInsert);
                while (res.next()) {
                    Integer kdnr = res.getInt("KdNr");
                    java.sql.Date besuchsdatum = res.getDate("Besuchsdatum");
                    // Undated visits and visits before the cutoff are skipped.
                    if (besuchsdatum == null || besuchsdatum.compareTo(minBelegDatum) < 0) {
                        continue;
                    }
                    for (int i = 0; i < meta.getColumnCount(); i++) {
                        String colName = meta.getColumnName(i + 1);
                        if (!colName.equalsIgnoreCase("kdnr") && !colName.equalsIgnoreCase("besuchsdatum")) {
                            Object value = res.getObject(colName);
                            // Null, empty and "." values are not staged; the value is stored as an
                            // object with its source type.
                            if (value != null && !value.toString().isEmpty() && !value.toString().equals(".")) {
                                ps.setInt(1, kdnr);
                                ps.setDate(2, besuchsdatum);
                                ps.setString(3, colName);
                                ps.setObject(4, value);
                                ps.execute();
                            }
                        }
                    }
                }
                res.close();
                ps.close();
            }

            if (hatKdnr == true && hatBesuchsdatum == false) {

                String sql = "SELECT * FROM " + tblName;
                ResultSet res = AccessDBConnection.GetRecordset("MEMO", sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSetMetaData meta = res.getMetaData();
                while (res.next()) {
                    Integer kdnr = res.getInt("KdNr");
                    // The customer satznr is resolved per row for the note update below.
                    int persSatzNr = DBImportUtil.getPersonSatznr(kdnr, "k");
                    StringBuilder notizAdd = new StringBuilder();
                    for (int i = 0; i < meta.getColumnCount(); i++) {
                        String colName = meta.getColumnName(i + 1);
                        if (!colName.equalsIgnoreCase("kdnr")) {
                            String value = res.getString(colName);
                            if (value != null && !value.isEmpty()) {
                                // Example: column "Farbe" with value "rot" adds "Farbe:\nrot\n";
                                // every non-empty column of the row except the customer number is
                                // appended.
                                notizAdd.append(colName).append(":\n").append(value).append("\n");
                            }
                        }
                    }
                    if (!notizAdd.toString().isEmpty()) {
                        String sqlSelectZusatzinfo = "select * from personen_zusatzinformationen where anwid = ? and gesch = ? and persinfo_perssatznr = ?";
                        PreparedStatement psSelectZusatzinfo = MySQLConnection.GetStatement(sqlSelectZusatzinfo);
                        psSelectZusatzinfo.setInt(1, CBasis.anwid);
                        psSelectZusatzinfo.setInt(2, CBasis.gesch);
                        psSelectZusatzinfo.setInt(3, persSatzNr);
                        ResultSet rsZusatzinfo = psSelectZusatzinfo.executeQuery();
                        if (rsZusatzinfo.next()) {
                            String notizAlt = rsZusatzinfo.getString("persinfo_notiz");
                            String notizNeu;
                            if (notizAlt != null) {
                                // An existing note is kept and followed by a blank line and the
                                // new text.
                                notizNeu = notizAlt + "\n\n" + notizAdd.toString();
                            } else {
                                notizNeu = notizAdd.toString();
                            }
                            String sqlUpdate = "update personen_zusatzinformationen set persinfo_notiz = ? where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
                            PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);
                            psUpdate.setString(1, notizNeu);
                            psUpdate.setInt(2, CBasis.anwid);
                            psUpdate.setInt(3, CBasis.gesch);
                            psUpdate.setInt(4, persSatzNr);
                            psUpdate.execute();
                            psUpdate.close();
                        } else {
                            String sqlInsert = "insert into personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_notiz)\n"
                                    + "values (?,?,?,?);";
                            PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
                            psInsert.setInt(1, CBasis.anwid);
                            psInsert.setInt(2, CBasis.gesch);
                            psInsert.setInt(3, persSatzNr);
                            psInsert.setString(4, notizAdd.toString());
                            psInsert.execute();
                            psInsert.close();
                        }
                        MySQLConnection.CloseRecordset(rsZusatzinfo);
                    }
                }
                res.close();

            }

        }
        MySQLConnection.CloseRecordset(resTables);
    }

    /**
     * Turns staged memo_konvert rows into information records. Rows are read ordered by visit date
     * and customer number; each new pair of customer and date starts an informationen row with
     * group 100 and links it to the service positions of that customer's receipts on that date.
     * Every staged row then becomes a text field of the current record, numbered from 1. Errors
     * per row are logged and counted.
     */
    private static void konvertMemosAlt() throws Exception {

        Connection mysqlCon = MySQLConnection.GetConnection();
        // -1 and null mean that no pair has been seen yet, so the first row starts a new record.
        int kdnr = -1;
        java.sql.Date besuchsdatum = null;
        int infoSatznr = -1;
        int feldNummer = 1;

        String sqlInfoInhaltInsert = "INSERT INTO informationen_inhalt (anwid, gesch, infi_inf_satznr, infi_gruppe, infi_feld, infi_bezeichnung, infi_inhalt, infi_pflicht, infi_gruppenart, infi_feldart) VALUES (?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement psInfoInhaltInsert = mysqlCon.prepareStatement(sqlInfoInhaltInsert);

        String sqlInfoSatznr = "SELECT max(inf_satznr) FROM informationen WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        // prepareCall is used for a plain SELECT; it is run with execute and read through
        // getResultSet each time.
        PreparedStatement psInfoSatznr = mysqlCon.prepareCall(sqlInfoSatznr);

        String sqlMemoKonvert = "SELECT * FROM memo_konvert ORDER BY besuchsdatum, kdnr";
        ResultSet resMemoKonvert = MySQLConnection.GetRecordset(sqlMemoKonvert, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (resMemoKonvert.next()) {

            String rowString = DBImportUtil.currentRowToString(resMemoKonvert);

            try {
                Integer kdnrNeu = resMemoKonvert.getInt("kdnr");
                java.sql.Date besuchsdatumNeu = resMemoKonvert.getDate("besuchsdatum");
                String feldName = resMemoKonvert.getString("feldname");
                // Field name and value are cut to 200 characters; a 250-character value keeps its
                // first 200.
                if (feldName.length() > 200) {
                    feldName = feldName.substring(0, 200);
                }
                String inhalt = resMemoKonvert.getString("wert");
                if (inhalt.length() > 200) {
                    inhalt = inhalt.substring(0, 200);
                }

                // New customer/visit combination: create a new information record and link it to the matching receipt positions
                if (!kdnrNeu.equals(kdnr) || !besuchsdatumNeu.equals(besuchsdatum)) {

                    kdnr = kdnrNeu;
                    besuchsdatum = besuchsdatumNeu;

                    // Field numbers restart at 1 for each new record.
                    feldNummer = 1;

                    String sqlInfoInsert = "INSERT INTO informationen (anwid, gesch, inf_gruppe, inf_gruppenart) VALUES (?,?,?,?)";
                    PreparedStatement ps = mysqlCon.prepareStatement(sqlInfoInsert);

                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    // The record uses the fixed group value 100 and group art "DL", which the
                    // field rows below repeat.
                    ps.setInt(3, 100);
                    ps.setString(4, "DL");
                    ps.execute();
                    ps.close();

                    // The highest inf_satznr is taken as the record just inserted.
                    psInfoSatznr.execute();
                    ResultSet resInfoSatznr = psInfoSatznr.getResultSet();
                    resInfoSatznr.next();
                    infoSatznr = resInfoSatznr.getInt(1);
                    resInfoSatznr.close();

                    // Only positions with a service history (bp_h_dl not 0) on receipts of that
                    // customer number and date get the new bp_info.
                    String sqlBPUpdate = "UPDATE belegposition SET bp_info=? WHERE bp_h_dl <> 0 AND bp_belegnr IN (SELECT bk_belegnr "
                            + "FROM belegkopf bk JOIN personen_historie ph "
                            + "ON bk.bk_h_kunde=ph.persh_satznr "
                            + "JOIN personen pers ON ph.persh_perssatznr=pers.pers_satznr "
                            + "WHERE pers.pers_nr=? AND bk.bk_belegdatum=? AND bk.anwid=? AND bk.gesch=?)";

                    ps = mysqlCon.prepareStatement(sqlBPUpdate);
                    ps.setInt(1, infoSatznr);
                    ps.setInt(2, kdnr);
                    ps.setDate(3, besuchsdatum);
                    ps.setInt(4, CBasis.anwid);
                    ps.setInt(5, CBasis.gesch);
                    ps.execute();
                    ps.close();
                }

                psInfoInhaltInsert.setInt(1, CBasis.anwid);
                psInfoInhaltInsert.setInt(2, CBasis.gesch);
                psInfoInhaltInsert.setInt(3, infoSatznr);
                psInfoInhaltInsert.setInt(4, 100);
                psInfoInhaltInsert.setInt(5, feldNummer);
                psInfoInhaltInsert.setString(6, feldName);
                psInfoInhaltInsert.setString(7, inhalt);
                psInfoInhaltInsert.setBoolean(8, false);
                psInfoInhaltInsert.setString(9, "DL");
                psInfoInhaltInsert.setString(10, "TEXT");
                psInfoInhaltInsert.execute();

                // Advanced only after a successful insert, so a failed row leaves no gap in the
                // numbering.
                feldNummer++;
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Memos - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }

        psInfoInhaltInsert.close();
        MySQLConnection.CloseRecordset(resMemoKonvert);
    }

    /**
     * Gibt die Historiennummer einer Warengruppe zurück. Existiert noch keine Historie, wird sie aus den aktuellen
     * Daten der Warengruppe angelegt.
     *
     * @param wgr_satznr Satznummer der Warengruppe
     * @return Satznummer der Historie oder 0, wenn die Warengruppe nicht gefunden wurde
     * @throws Exception bei Datenbankfehlern
     */
    private static int getWGRHistorie(Integer wgr_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // A cached history number is returned without touching the database.
        if (WGR_HISTO.containsKey(wgr_satznr)) {
            return WGR_HISTO.get(wgr_satznr);
        }

        // An existing history row for the group is reused before a new one is made.
        String sql = "SELECT * FROM artikel_warengruppen_historie WHERE wgrh_wgrsatznr=" + wgr_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt("wgrh_satznr");
            MySQLConnection.CloseRecordset(rs);
            WGR_HISTO.put(wgr_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        // The history row snapshots the group together with its type number and name, so a group
        // without a matching type row yields 0.
        sql = "SELECT * FROM artikel_warengruppen AS wgr INNER JOIN artikel_warengruppen_art AS wgrart ON wgr.wgr_art=wgrart.wart_satznr AND wgr.anwid=wgrart.anwid AND wgr.gesch=wgrart.gesch "
                + "WHERE wgr_satznr=" + wgr_satznr + " AND wgr.anwid=" + CBasis.anwid + " AND wgr.gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            PreparedStatement neu = mySqlCon.prepareStatement(
                    "Insert Into artikel_warengruppen_historie (anwid, gesch, wgrh_wgrsatznr, wgrh_nr, wgrh_bezeichnung, wgrh_konto, wgrh_art, wgrh_artnr, wgrh_artbezeichnung)"
                    + " values (?,?,?,?,?,?,?,?,?)"
            );

            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.setInt(3, rs.getInt("wgr_satznr"));
            neu.setInt(4, rs.getInt("wgr_nr"));
            neu.setString(5, rs.getString("wgr_bezeichnung"));
            neu.setInt(6, rs.getInt("wgr_konto"));
            neu.setInt(7, rs.getInt("wgr_art"));
            neu.setInt(8, rs.getInt("wart_nr"));
            neu.setString(9, rs.getString("wart_bezeichnung"));
            neu.execute();
            neu.close();
        } else {
            return 0;
        }

        MySQLConnection.CloseRecordset(rs);

        // The new history satznr is taken as the highest one of the scope after the insert, and
        // cached.
        sql = "SELECT MAX(wgrh_satznr) FROM artikel_warengruppen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            WGR_HISTO.put(wgr_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        return 0;
    }

    /**
     * Same lookup-or-create pattern as getWGRHistorie, for accounts: cache, existing history row,
     * then a snapshot of konto joined to konto_art. Satznr 0 returns 0 when it has no history row,
     * so positions without an account get 0.
     */
    private static int getKontoHistorie(Integer kto_satznr) throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();

        if (KONTO_HISTO.containsKey(kto_satznr)) {
            return KONTO_HISTO.get(kto_satznr);
        }

        String sql = "SELECT * FROM konto_historie WHERE ktoh_ktosatznr=" + kto_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt("ktoh_satznr");
            MySQLConnection.CloseRecordset(rs);
            KONTO_HISTO.put(kto_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        // Checked after the history lookup, so a history row stored for satznr 0 would still be
        // returned.
        if (kto_satznr == 0) {
            return 0;
        }

        sql = "SELECT * FROM konto INNER JOIN konto_art ON konto.kto_art=konto_art.satz_nr AND konto.anwid=konto_art.anwid AND konto.gesch=konto_art.gesch "
                + "WHERE kto_satznr=" + kto_satznr + " AND konto.anwid=" + CBasis.anwid + " AND konto.gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        while (rs.next()) {
            PreparedStatement neu = mySqlCon.prepareStatement(
                    "Insert Into konto_historie (anwid, gesch, ktoh_ktosatznr, ktoh_nr, ktoh_bezeichnung, ktoh_art, ktoh_steuerung)"
                    + " values (?,?,?,?,?,?,?)"
            );

            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.setInt(3, rs.getInt("kto_satznr"));
            neu.setInt(4, rs.getInt("kto_nr"));
            neu.setString(5, rs.getString("kto_bezeichnung"));
            neu.setInt(6, rs.getInt("kto_art"));
            // Steuerung comes from the joined konto_art row.
            neu.setString(7, rs.getString("Steuerung"));
            neu.execute();
            neu.close();
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT MAX(ktoh_satznr) FROM konto_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            KONTO_HISTO.put(kto_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        return 0;
    }

    /**
     * Returns the article history satznr, creating a snapshot of the current artikel row when none
     * exists; the article must exist in the scope, since its row is read without testing next().
     */
    private static int getArtikelHistorie(Integer art_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        if (ARTIKEL_HISTO.containsKey(art_satznr)) {
            return ARTIKEL_HISTO.get(art_satznr);
        }

        String sql = "SELECT * FROM artikel_historie WHERE arth_artsatznr=" + art_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt("arth_satznr");
            MySQLConnection.CloseRecordset(rs);
            ARTIKEL_HISTO.put(art_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM artikel WHERE art_satznr=" + art_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        // The snapshot copies stock data, prices, accounts and tax rate as they are at conversion
        // time.
        PreparedStatement neu = mySqlCon.prepareStatement("INSERT INTO artikel_historie (anwid, gesch, arth_artsatznr, arth_nr, arth_barcode, arth_bezeichnung, arth_inhalt, arth_vpe, " +
                "arth_gebinde, arth_lieferant, arth_warengruppe, arth_methode, arth_ekp, arth_vkp, arth_ktoeingang, arth_ktoausgang, " +
                "arth_steuersatz, arth_etikettendruck, arth_bestandspflege) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, rs.getInt("art_satznr"));
        neu.setString(4, rs.getString("art_nr"));
        neu.setString(5, rs.getString("art_barcode"));
        neu.setString(6, rs.getString("art_bezeichnung"));
        neu.setString(7, rs.getString("art_inhalt"));
        neu.setString(8, rs.getString("art_vpe"));
        neu.setString(9, rs.getString("art_gebinde"));
        neu.setInt(10, rs.getInt("art_lieferant"));
        neu.setInt(11, rs.getInt("art_warengruppe"));
        neu.setInt(12, rs.getInt("art_methode"));
        neu.setDouble(13, rs.getDouble("art_ekp"));
        neu.setDouble(14, rs.getDouble("art_vkp"));
        neu.setInt(15, rs.getInt("art_ktoeingang"));
        neu.setInt(16, rs.getInt("art_ktoausgang"));
        neu.setInt(17, rs.getInt("art_steuersatz"));
        neu.setBoolean(18, rs.getBoolean("art_etikettendruck"));
        neu.setBoolean(19, rs.getBoolean("art_bestandspflege"));
        neu.execute();
        neu.close();

        MySQLConnection.CloseRecordset(rs);

        // As in the other history methods, the highest arth_satznr of the scope is taken as the
        // new row.
        sql = "SELECT MAX(arth_satznr) FROM artikel_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            ARTIKEL_HISTO.put(art_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        return 0;
    }

    /**
     * Methode zum Abfragen des aktuellen Historiensatzes für eine Dienstleistung
     *
     * @param dl_satznr Satznr der Dienstleistung
     * @return dlh_satznr des Historiensatzes
     * @throws Exception
     */
    private static int getDLHistorie(Integer dl_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // Cached numbers bypass the database.
        if(DL_HISTO.containsKey(dl_satznr)) {
            return DL_HISTO.get(dl_satznr);
        }

        String sql = "SELECT * FROM dienstleistungen_historie WHERE dlh_dlsatznr=" + dl_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        if (rs.next()) {
            int satznr = rs.getInt("dlh_satznr");
            MySQLConnection.CloseRecordset(rs);

            DL_HISTO.put(dl_satznr, satznr);

            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        // The snapshot source is the current service row, whether imported or a dummy.
        sql = "SELECT * FROM dienstleistungen WHERE dl_satznr=" + dl_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        boolean dlVorhanden = rs.next();

        if(!dlVorhanden) {
            int i = 0;
        }

        // The history copies number, name, group, subgroup, kind, price, minutes, account, icon
        // and tax rate.
        PreparedStatement neu = mySqlCon.prepareStatement("Insert Into dienstleistungen_historie " +
                "(anwid, gesch, dlh_dlsatznr, dlh_nr, dlh_bezeichnung, dlh_gruppe, dlh_untergruppe, dlh_art, dlh_preis, " +
                "dlh_minuten, dlh_konto, dlh_anzahl, dlh_icon, dlh_steuersatz) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");


        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, rs.getInt("dl_satznr"));
        neu.setInt(4, rs.getInt("dl_nr"));
        neu.setString(5, rs.getString("dl_bezeichnung"));
        neu.setInt(6, rs.getInt("dl_gruppe"));
        neu.setInt(7, rs.getInt("dl_untergruppe"));
        neu.setString(8, rs.getString("dl_art"));
        neu.setDouble(9, rs.getDouble("dl_preis"));
        neu.setInt(10, rs.getInt("dl_minuten"));
        neu.setInt(11, rs.getInt("dl_konto"));
        neu.setBoolean(12, rs.getBoolean("dl_anzahl"));
        neu.setInt(13, rs.getInt("dl_icon"));
        neu.setInt(14, rs.getInt("dl_steuersatz"));

        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);

        // The highest dlh_satznr of the scope after the insert is taken as the new history row.
        sql = "SELECT MAX(dlh_satznr) FROM dienstleistungen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);

        if (rs.next()) {

            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);

            DL_HISTO.put(dl_satznr, satznr);

            return satznr;
        } else {
            MySQLConnection.CloseRecordset(rs);
            return 0;
        }

    }

    /**
     * Methode zum Abfragen des aktuellen Historiensatzes für eine Untergruppe der Dienstleistungen
     *
     * @param dlu_satznr Satznr der Untergruppe
     * @return dluh_satznr des Historiensatzes
     * @throws Exception
     */
    private static int getDLUHistorie(Integer dlu_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // Cached numbers bypass the database.
        if(DLU_HISTO.containsKey(dlu_satznr)) {
            return DLU_HISTO.get(dlu_satznr);
        }

        String sql = "SELECT * FROM dienstleistungen_untergruppen_historie WHERE dluh_dlusatznr=" + dlu_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        if (rs.next()) {
            int satznr = rs.getInt("dluh_satznr");
            MySQLConnection.CloseRecordset(rs);

            DLU_HISTO.put(dlu_satznr, satznr);

            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM dienstleistungen_untergruppen WHERE dlu_satznr=" + dlu_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        // The snapshot copies number, group, name, account and icon of the subgroup.
        PreparedStatement neu = mySqlCon.prepareStatement("Insert Into dienstleistungen_untergruppen_historie " +
                "(anwid, gesch, dluh_dlusatznr, dluh_nr, dluh_grp, dluh_bezeichnung, dluh_konto, dluh_icon) values (?,?,?,?,?,?,?,?)");


        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, rs.getInt("dlu_satznr"));
        neu.setInt(4, rs.getInt("dlu_nr"));
        neu.setInt(5, rs.getInt("dlu_grp"));
        neu.setString(6, rs.getString("dlu_bezeichnung"));
        neu.setInt(7, rs.getInt("dlu_konto"));
        neu.setInt(8, rs.getInt("dlu_icon"));

        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT MAX(dluh_satznr) FROM dienstleistungen_untergruppen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);

        if (rs.next()) {

            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);

            DLU_HISTO.put(dlu_satznr, satznr);

            return satznr;
        } else {
            MySQLConnection.CloseRecordset(rs);
            return 0;
        }

    }

    /**
     * Methode zum Abfragen des aktuellen Historiensatzes für eine Hauptgruppe für Dienstleistungen
     *
     * @param dlg_satznr Satznr der Hauptgruppe
     * @return dlgh_satznr des Historiensatzes
     * @throws Exception
     */
    private static Integer getDLGHistorie(Integer dlg_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // Cached numbers bypass the database.
        if(DLG_HISTO.containsKey(dlg_satznr)) {
            return DLG_HISTO.get(dlg_satznr);
        }

        String sql = "SELECT * FROM dienstleistungen_gruppen_historie WHERE dlgh_dlgsatznr=" + dlg_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        if (rs.next()) {
            int satznr = rs.getInt("dlgh_satznr");
            MySQLConnection.CloseRecordset(rs);

            DLG_HISTO.put(dlg_satznr, satznr);

            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM dienstleistungen_gruppen WHERE dlg_satznr=" + dlg_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        // The snapshot copies number, name, the two gender flags and the icon of the group.
        PreparedStatement neu = mySqlCon.prepareStatement("Insert Into dienstleistungen_gruppen_historie " +
                "(anwid, gesch, dlgh_dlgsatznr, dlgh_nr, dlgh_bezeichnung, dlgh_damen, dlgh_herren, dlgh_icon) values (?,?,?,?,?,?,?,?)");


        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, rs.getInt("dlg_satznr"));
        neu.setInt(4, rs.getInt("dlg_nr"));
        neu.setString(5, rs.getString("dlg_bezeichnung"));
        neu.setBoolean(6, rs.getBoolean("dlg_damen"));
        neu.setBoolean(7, rs.getBoolean("dlg_herren"));
        neu.setInt(8, rs.getInt("dlg_icon"));


        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT MAX(dlgh_satznr) FROM dienstleistungen_gruppen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);

        if (rs.next()) {

            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);

            DLG_HISTO.put(dlg_satznr, satznr);

            return satznr;
        } else {
            MySQLConnection.CloseRecordset(rs);
            return 0;
        }

    }

    /**
     * Methode zum Anlegen der Dummy-Warengruppe, falls die Warengruppe einer Beleg-Position
     * nicht vorhanden ist
     *
     * @param resBelegPos Beleg-Position, aus der die Warengruppen Nr stammt
     * @param ktoNr Konto Nr der Warengruppe
     * @return satznr der Warengruppe
     * @throws Exception
     */
    private static Integer wgrDummyErstellen(ResultSet resBelegPos, Integer ktoNr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // The group number comes from the WGR column of the staged position.
        Integer wgrNr = resBelegPos.getInt("WGR");

        DBImportUtil.LOGGER.info("Warengruppe Nr " + wgrNr + " nicht gefunden, erzeuge Dummy!");

        Integer wgr_nr = wgrNr;
        String wgr_bezeichnung = "Gelöschte Warengruppe";

        //Konto raussuchen für die Warengruppe
        //Wenn 0 dann ein Dummy-Konto anlegen
        Integer ktoSatzNr = DBImportUtil.getKontoSatznr(ktoNr);

        // A missing account is first created as a deleted dummy with that number.
        if (ktoSatzNr == 0) {
            ktoSatzNr = kontoDummyErstellen(ktoNr);
        }

        Integer wgr_konto = ktoSatzNr;

        Integer wgr_art = DBImportUtil.getWArtSatznr(1); //Warengruppen werden standardmäßig für Warenart 1 erstellt
        boolean wgr_delete = true; //Standardmäßig wird die Warengruppe als gelöscht markiert
        java.sql.Date wgr_deletedate = new java.sql.Date(System.currentTimeMillis());//Standardmäßig wird das heutige Datum gewählt

        String sql = "INSERT INTO artikel_warengruppen (anwid, gesch, wgr_nr, wgr_bezeichnung, wgr_konto, " +
                "wgr_art, wgr_delete, wgr_deletedate) VALUES (?, ?, ?, ?, ? , ?, ?, ?)";

        PreparedStatement ps = mySqlCon.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, wgr_nr);
        ps.setString(4, wgr_bezeichnung);
        ps.setInt(5, wgr_konto);
        ps.setInt(6, wgr_art);
        ps.setBoolean(7, wgr_delete);
        ps.setDate(8, wgr_deletedate);

        ps.execute();
        ps.close();

        // The satznr is looked up again by group number after the insert.
        Integer satznr = DBImportUtil.getWGrpSatznr(wgrNr);

        return satznr;
    }

    /**
     * Methode zum Anlegen einer Dummy-Dienstleistung für eine Beleg-Position; gibt deren satznr zurück
     *
     * @param resBelegPos Beleg-Position, für die die Dienstleistung angelegt werden soll
     * @param ktoNr Nr. des Kontos der Dummy-Dienstleistung
     * @return Die satznr der Dienstleistung
     * @throws Exception
     */
    private static Integer dlDummyErstellen(ResultSet resBelegPos, Integer ktoNr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();
        String dl_nr = resBelegPos.getString("LKZ");

        DBImportUtil.LOGGER.info("Dienstleistung Nr " + dl_nr + " nicht gefunden, erzeuge Dummy!");

        // The first character of the LKZ is taken as group number and the first two as subgroup
        // number: LKZ "1234" gives group 1 and subgroup 12. An LKZ shorter than two characters or
        // with a non-digit prefix throws.
        Integer dlgNr = Integer.valueOf(dl_nr.substring(0, 1));
        Integer dl_gruppe = DBImportUtil.getDLGrpSatznr(dlgNr);

        Integer dluNr = Integer.valueOf(dl_nr.substring(0, 2));
        Integer dl_untergruppe = DBImportUtil.getDLUGrpSatznr(dluNr);

        // The receipt text becomes the service name.
        String dl_bezeichnung = resBelegPos.getString("Bezeichnung");

        String dl_art = "E"; //Standardmäßig "E"

        Double dl_preis = 0.00;
        Integer dl_minuten = 0;

        //Konto raussuchen für die Dienstleistung
        //Wenn 0 dann ein Dummy-Konto anlegen
        Integer ktoSatzNr = DBImportUtil.getKontoSatznr(ktoNr);

        // Missing accounts are created as deleted dummies.
        if (ktoSatzNr == 0) {
            ktoSatzNr = kontoDummyErstellen(ktoNr);
        }

        Integer dl_konto = ktoSatzNr;
        Integer dl_anzahl = 0;

        // The icon is looked up by kind "DLU" and the subgroup number.
        Integer dl_icon = DBImportUtil.getDLIcon("DLU", dluNr);

        // Tax rate satznr 1, information group 0 and no provision group are fixed for dummy
        // services.
        Integer dl_steuersatz = 1;
        Integer dl_infogruppe = 0;
        Integer dl_provisionsgruppe = -1;

        boolean dl_delete = true; //Standardmäßig wird die Dienstleistung als gelöscht markiert
        java.sql.Date dl_deletedate = new java.sql.Date(System.currentTimeMillis());//Standardmäßig wird das heutige Datum gewählt


        String sql = "INSERT INTO dienstleistungen (anwid, gesch, dl_nr, dl_bezeichnung, dl_gruppe, dl_untergruppe, " +
                "dl_art, dl_preis, dl_minuten, dl_konto, dl_anzahl, dl_icon, dl_steuersatz, dl_infogruppe, dl_provisionsgruppe, dl_delete, dl_deletedate) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement ps = mySqlCon.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, dl_nr);
        ps.setString(4, dl_bezeichnung);
        ps.setInt(5, dl_gruppe);
        ps.setInt(6, dl_untergruppe);

        ps.setString(7, dl_art);
        ps.setDouble(8, dl_preis);
        ps.setInt(9, dl_minuten);
        ps.setInt(10, dl_konto);
        ps.setInt(11, dl_anzahl);

        ps.setInt(12, dl_icon);
        ps.setInt(13, dl_steuersatz);
        ps.setInt(14, dl_infogruppe);
        ps.setInt(15, dl_provisionsgruppe);
        ps.setBoolean(16, dl_delete);
        ps.setDate(17, dl_deletedate);

        ps.execute();
        ps.close();

        // The new satznr is found again through the LKZ.
        return DBImportUtil.getDLSatznr(dl_nr);
    }

    /**
     * Methode zum Erstellen eines Dummy-Kontos, falls ein Konto nicht bereits vorhanden ist und durch einen Beleg angefordert wird
     *
     * @param ktoNr Kontonummer des Dummy-Kontos
     * @return Satznummer des erstellten Dummy-Kontos
     * @throws Exception
     */
    private static Integer kontoDummyErstellen(int ktoNr) throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();

        DBImportUtil.LOGGER.info("Konto Nr " + ktoNr + " nicht gefunden, erzeuge Dummy!");

        // The dummy keeps the requested number, so later lookups by that number find it; it is
        // named "Gelöschtes Konto" with kto_art 1.
        Integer kto_nr = ktoNr;
        String kto_bezeichnung = "Gelöschtes Konto";
        Integer kto_art = 1;
        boolean kto_aktiv = false; //Ist standardmäßig nicht aktiv
        boolean kto_delete = true; //Wird als gelöscht markiert
        java.sql.Date kto_deletedate = new java.sql.Date(System.currentTimeMillis());

        String sql = "INSERT INTO konto (anwid, gesch, kto_nr, kto_bezeichnung, kto_art, kto_aktiv, kto_delete, kto_deletedate) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement ps = mySqlCon.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, kto_nr);
        ps.setString(4, kto_bezeichnung);
        ps.setInt(5, kto_art);
        ps.setBoolean(6, kto_aktiv);
        ps.setBoolean(7, kto_delete);
        ps.setDate(8, kto_deletedate);

        ps.execute();
        ps.close();

        // The satznr is looked up by number after the insert.
        Integer ktoSatzNr = DBImportUtil.getKontoSatznr(ktoNr);
        return ktoSatzNr;
    }

    /**
     * Methode zur Erstellung eines Artikel-Dummy Satzes, falls die Artikel-Nr. nicht im Artikel-Stamm vorhanden ist, aber
     * durch eine Beleg-Position angefordert wird
     *
     * @param resBelegPos Belegpositions-Resultset für den Artikel
     * @param liefSatzNr  Lieferanten satznr
     * @param ktoNr Konto Nr, falls eine Dummy-Warengruppe angelegt wird
     * @return [art_satznr] des erzeugten Dummys
     * @throws Exception
     */
    private static Integer artikelDummyErstellen(ResultSet resBelegPos, int liefSatzNr, int ktoNr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // The dummy keeps the receipt's article number and text, so later positions with the same
        // number resolve to it instead of creating another.
        String artNr = resBelegPos.getString("ArtikelNr");

        DBImportUtil.LOGGER.info("Artikel Nr " + artNr + " nicht gefunden, erzeuge Dummy!");


        String art_nr = artNr;
        String art_barcode = "";
        String art_bezeichnung = resBelegPos.getString("Bezeichnung");
        String art_inhalt = "";

        String art_vpe = "";
        String art_gebinde = "";

        // The supplier is the dummy supplier konvertBelege created for this run.
        Integer art_lieferant = liefSatzNr;

        //Die Warengruppe in der sich der Dummy-Artikel befinden soll kommt aus der Belegposition
        Integer wgr = resBelegPos.getInt("WGR");
        // The group comes from the position's WGR column; a dummy group is created when the lookup
        // yields -1.
        Integer wgrSatzNr = DBImportUtil.getWGrpSatznr(wgr);

        if (wgrSatzNr == -1) {
            wgrSatzNr = wgrDummyErstellen(resBelegPos, ktoNr); //Falls die Warengruppen Nr nicht vorhanden ist, soll ein Dummy erstellt werden
        }

        Integer art_warengruppe = wgrSatzNr;

        if (wgrSatzNr == -1 || wgrSatzNr == 0 || wgrSatzNr == null) {
            DBImportUtil.LOGGER.info("Dummy Warengruppen konnte nicht angelegt werden");
        }

        Integer art_methode = -1;

        float art_ekp = 0;
        float art_vkp = 0;

        //Die Konten können auf 0 stehen, da es sich ja um einen Dummy handelt
        Integer art_ktoeingang = 0;

        Integer art_ktoausgang = 0;

        // Prüfung der Warengruppe
        ResultSet resWGR = MySQLConnection.GetRecordset("SELECT * FROM artikel_warengruppen WHERE wgr_satznr=" + wgrSatzNr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);

        if (resWGR == null) {
           DBImportUtil.LOGGER.info("Warengruppe (satznr " + wgrSatzNr + ") ist nicht vorhanden");
           art_ktoausgang = 0;
        } else {
            resWGR.next();

            // The output account is taken from the group's wgr_konto when the group satznr is
            // positive; the input account stays 0.
            if (wgrSatzNr > 0) {
                Integer ktoSatzNr = resWGR.getInt("wgr_konto");
                art_ktoausgang = ktoSatzNr;
                MySQLConnection.CloseRecordset(resWGR);
            } else {
                art_ktoausgang = 0;
            }
        }

        Integer art_steuersatz = 2; //Standardmäßig soll hier "2" stehen
        Integer art_etikettendruck = 0; //Es soll kein Etikett gedruckt werden
        Integer art_bestandspflege = 0; //der Artikelbestand soll nicht gepflegt werden
        Integer art_provisionsgruppe = -1; //keine Provisionsgruppe

        boolean art_delete = true; //Standardmäßig wird der Artikel als gelöscht markiert
        java.sql.Date art_deletedate = new java.sql.Date(System.currentTimeMillis());//Standardmäßig wird das heutige Datum gewählt


        String sql = "INSERT INTO artikel (anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, art_vpe, art_gebinde, art_lieferant, " +
                "art_warengruppe, art_methode, art_ekp, " +
                "art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_provisionsgruppe, art_delete, art_deletedate) VALUES " +
                "(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        PreparedStatement ps = mySqlCon.prepareStatement(sql);

        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, art_nr);
        ps.setString(4, art_barcode);
        ps.setString(5, art_bezeichnung);
        ps.setString(6, art_inhalt);
        ps.setString(7, art_vpe);

        ps.setString(8, art_gebinde);
        ps.setInt(9, art_lieferant);
        ps.setInt(10, art_warengruppe);
        ps.setInt(11, art_methode);
        ps.setFloat(12, art_ekp);

        ps.setFloat(13, art_vkp);
        ps.setInt(14, art_ktoeingang);
        ps.setInt(15, art_ktoausgang);
        ps.setInt(16, art_steuersatz);
        ps.setInt(17, art_etikettendruck);

        ps.setInt(18, art_bestandspflege);
        ps.setInt(19, art_provisionsgruppe);
        ps.setBoolean(20, art_delete);
        ps.setDate(21, art_deletedate);

        ps.execute();
        ps.close();

        // The new satznr is looked up again by article number after the insert.
        Integer artikelSatzNr = DBImportUtil.getArtikelSatznr(artNr);
        return artikelSatzNr;
    }

    /**
     * Creates a placeholder person marked deleted as of today, with a main address, empty contact
     * data and, for customers, a key assignment, and returns the satznr found by number and art.
     * The main address lets getPersonenHistorie snapshot the placeholder.
     */
    private static Integer personenDummyErstellen(int pers_nr, String pers_art) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();
        String sql;
        java.sql.PreparedStatement ps;
        
        DBImportUtil.LOGGER.info("Erstelle Dummy-Person - PersNr: " + pers_nr + " Art: "+pers_art);

        //personen_stammdaten
        java.sql.Date pers_erstellungsdatum = new java.sql.Date(System.currentTimeMillis());
        Integer pers_thumbnail = 0;
        boolean pers_detele = true;
        java.sql.Date pers_deletedate = new java.sql.Date(System.currentTimeMillis());

        sql = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate ) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
        ps = mySqlCon.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, pers_nr);
        ps.setString(4, pers_art);
        ps.setDate(5, pers_erstellungsdatum);
        ps.setInt(6, pers_thumbnail);
        ps.setBoolean(7, pers_detele);
        ps.setDate(8, pers_deletedate);
        ps.execute();
        ps.close();

        Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, pers_art);
        
        //personen_adressen
        String adr_art = pers_art;
        Integer adr_persnr = pers_satznr;
        String adr_anrede = "";
        String adr_vorname = "";
        // The first name tells the kind of placeholder for customers, staff and suppliers; any
        // other art leaves it empty, and the last name is "Unbekannt".
        switch (pers_art) {
            case "k":
                adr_vorname = "Kunde aus Konvertierung";
                break;
            case "m":
                adr_vorname = "Mitarbeiter aus Konvertierung";
                break;
            case "l":
                adr_vorname = "Lieferant aus Konvertierung";
                break;
        }
        
        String adr_nachname = "Unbekannt";
        String adr_strasse = "";
        String adr_hausnummer = "";
        String adr_plz = "";
        String adr_ort = "";
        Integer adr_haupt = 1;
        
        sql = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_stra\u00dfe, adr_hausnummer, adr_plz, adr_ort, adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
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
        
        //personen_kontaktdaten
        String kont_art = pers_art;
        Integer kont_persnr = pers_satznr;
        String kont_telefon1 = "";
        String kont_telefon2 = "";
        String kont_fax = "";
        String kont_email = "";
        String kont_homepage = "";
        String kont_mobil = "";
        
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
        
        //personen_schluessel_zuordnung (nur, wenn es sich um einen Kunden handelt)
        if (pers_art.equals("k")) {
            // Key 2 is the same default importKunde uses when the salutation is not "Herr".
            int psz_ps_satznr = 2;
            
            sql = "INSERT INTO personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) VALUES (?, ?, ?, ?)";
            ps = mySqlCon.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, pers_satznr);
            ps.setInt(4, psz_ps_satznr);
            ps.execute();
            ps.close();
        }

        return pers_satznr;
    }

    
    /**
     * Same cache, existing row, snapshot pattern for persons; the snapshot copies the fields of
     * the main address.
     */
    private static Integer getPersonenHistorie(int pers_satznr) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (PERSONEN_HISTO.containsKey(pers_satznr)) {
            return PERSONEN_HISTO.get(pers_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM personen_historie WHERE persh_perssatznr=" + pers_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("persh_satznr");
            PERSONEN_HISTO.put(pers_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        //Es gibt noch keine Historie für die Person . Also muss zuerst eine angelegt werden
        sql = "SELECT * FROM personen_adressen WHERE adr_persnr=" + pers_satznr + " AND adr_haupt=true AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        // Only the main address (adr_haupt true) is used; every person inserted by this class gets
        // one.
        rs = MySQLConnection.GetRecordset(sql);
        boolean ok = rs.next();
        if (!ok) {
            MySQLConnection.CloseRecordset(rs);
            //Wenn es nicht mal eine Hauptadresse gibt, dann Fehler
            throw new Exception("Fehler beim Erstellen von Personenhistorie f\u00fcr pers. Satznr: " + pers_satznr);
        }

        // The snapshot copies salutation, names, street, house number, postal code and town.
        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("Insert Into personen_historie (anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_stra\u00dfe, persh_hausnummer, persh_plz, persh_ort) values (?,?,?,?,?,?,?,?,?,?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, pers_satznr);
        neu.setString(4, rs.getString("adr_anrede"));
        neu.setString(5, rs.getString("adr_vorname"));
        neu.setString(6, rs.getString("adr_nachname"));
        neu.setString(7, rs.getString("adr_stra\u00dfe"));
        neu.setString(8, rs.getString("adr_hausnummer"));
        neu.setString(9, rs.getString("adr_plz"));
        neu.setString(10, rs.getString("adr_ort"));
        neu.execute();
        neu.close();

        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(persh_satznr) FROM personen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        // The highest persh_satznr after the insert is taken as the new history row.
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            PERSONEN_HISTO.put(pers_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

    /**
     * Same pattern for absence types; the abwesenheiten row with the given satznr must exist in
     * the scope, since it is read without testing next().
     */
    private static Integer getAbwesenheitenHistorie(int abw_satznr) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (ABW_HISTO.containsKey(abw_satznr)) {
            return ABW_HISTO.get(abw_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM abwesenheiten_historie WHERE abwh_abwsatznr=" + abw_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("abwh_satznr");
            MySQLConnection.CloseRecordset(rs);
            ABW_HISTO.put(abw_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM abwesenheiten WHERE abw_satznr=" + abw_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        // The snapshot copies the name, the five flags and the background and foreground values.
        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("INSERT INTO abwesenheiten_historie (anwid, gesch, abwh_abwsatznr, abwh_bezeichnung, abwh_stundenverrechnung, abwh_planminderung, abwh_abwesenheit, abwh_effektivzeit, abwh_planzeit, abwh_background, abwh_foreground) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, abw_satznr);
        neu.setString(4, rs.getString("abw_bezeichnung"));
        neu.setBoolean(5, rs.getBoolean("abw_stundenverrechnung"));
        neu.setBoolean(6, rs.getBoolean("abw_planminderung"));
        neu.setBoolean(7, rs.getBoolean("abw_abwesenheit"));
        neu.setBoolean(8, rs.getBoolean("abw_effektivzeit"));
        neu.setBoolean(9, rs.getBoolean("abw_planzeit"));
        neu.setInt(10, rs.getInt("abw_background"));
        neu.setInt(11, rs.getInt("abw_foreground"));
        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(abwh_satznr) FROM abwesenheiten_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            ABW_HISTO.put(abw_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

    /**
     * Same pattern for VAT rates; the mwst row must exist in the scope, and the snapshot copies
     * name, rate and standard flag.
     */
    private static Integer getMWSTHistorie(int mwst_satznr) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (MWST_HISTO.containsKey(mwst_satznr)) {
            return MWST_HISTO.get(mwst_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM mwst_historie WHERE mwsth_mwstsatznr=" + mwst_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt("mwsth_satznr");
            MySQLConnection.CloseRecordset(rs);
            MWST_HISTO.put(mwst_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM mwst WHERE mwst_satznr=" + mwst_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        // mwsth_steuersatz keeps the rate value as it is at conversion time.
        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("Insert Into mwst_historie (anwid, gesch, mwsth_mwstsatznr, mwsth_bezeichnung, mwsth_steuersatz, mwsth_standard) values (?,?,?,?,?,?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, mwst_satznr);
        neu.setString(4, rs.getString("mwst_bezeichnung"));
        neu.setFloat(5, rs.getFloat("mwst_steuersatz"));
        neu.setBoolean(6, rs.getBoolean("mwst_standard"));
        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(mwsth_satznr) FROM mwst_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            MWST_HISTO.put(mwst_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

    /**
     * Same pattern for provision groups, cached per art. importBelegPos calls it with -1 for "VK"
     * and "DL", so a history row or a provisionsgruppen row with satznr -1 of that art must be
     * present.
     */
    private static Integer getProvGrpHistorie(int provg_satznr, String art) throws Exception {
        java.sql.Connection mySqlCon = MySQLConnection.GetConnection();

        if (art.equals("DL") && PROVGRP_DL_HISTO.containsKey(provg_satznr)) {
            return PROVGRP_DL_HISTO.get(provg_satznr);
        }
        if (art.equals("VK") && PROVGRP_VK_HISTO.containsKey(provg_satznr)) {
            return PROVGRP_VK_HISTO.get(provg_satznr);
        }
        //Wenn nicht schon ermittelt, dann eine vorhandene Historie Satznr zu der Satznr holen
        String sql = "SELECT * FROM provisionsgruppen_historie WHERE provgh_provgsatznr=" + provg_satznr + " AND provgh_art='" + art + "' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
        // The existing history is matched by satznr and art together.
        if (rs.next()) {
            Integer satznr = rs.getInt("provgh_satznr");
            MySQLConnection.CloseRecordset(rs);
            if (art.equals("DL")) {
                PROVGRP_DL_HISTO.put(provg_satznr, satznr);
            } else if (art.equals("VK")) {
                PROVGRP_VK_HISTO.put(provg_satznr, satznr);
            }
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM provisionsgruppen WHERE provg_satznr=" + provg_satznr + " AND provg_art='" + art + "' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        rs.next();

        java.sql.PreparedStatement neu = mySqlCon.prepareStatement("Insert Into provisionsgruppen_historie (anwid, gesch, provgh_provgsatznr, provgh_art, provgh_bezeichnung) values (?,?,?,?,?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, provg_satznr);
        // The art written to the history comes from the source provisionsgruppen row.
        neu.setString(4, rs.getString("provg_art"));
        neu.setString(5, rs.getString("provg_bezeichnung"));
        neu.execute();
        neu.close();

        MySQLConnection.CloseRecordset(rs);
        //Satznr der gerade angelegten Historie holen und done!
        sql = "SELECT MAX(provgh_satznr) FROM provisionsgruppen_historie WHERE provgh_art='" + art + "' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        // The highest history satznr is taken within the same art.
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            Integer satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            if (art.equals("DL")) {
                PROVGRP_DL_HISTO.put(provg_satznr, satznr);
            } else if (art.equals("VK")) {
                PROVGRP_VK_HISTO.put(provg_satznr, satznr);
            }
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        return 0; //Wenn man hier ankommt, ist etwas ungewöhnlich
    }

}
