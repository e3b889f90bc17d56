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

/**
 * Copies data from the Access source into the MySQL tables. Every row it writes or updates is
 * scoped to CBasis.anwid and CBasis.gesch.
 */
public class AccessImportUtil_CS {

    private static final HashMap<Integer, Integer> ARTIKEL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> WGR_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> PERSONEN_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> KONTO_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DLU_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DLG_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> MWST_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> ABW_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> PROVGRP_DL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> PROVGRP_VK_HISTO = new HashMap<>();

    public static final String CN_MEMO = "MEMO";
    public static int errorNum;

    /**
     * Runs the selected import groups in a fixed order. An exception in any group is rethrown with
     * a group-specific message and ends the run. Later groups are skipped, and resetContentUpdates
     * is not reached.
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
        ArrayList<ArrayList<String>> notizenVariabel = dk.getNotizenVariabel();
        csSachkoAuswahlArtikel artSachko = dk.getSachkoAuswahlArtikel();
        csSachkoAuswahlDienstleistungen dlSachko = dk.getSachkoAuswahlDL();
        AsyncDialogUtil.setText("Firmenstamm wird importiert...");
        // Runs on every import, whatever the checkboxes say.
        importFirmenstammDaten();
        if (impArtikel) {
            try {
                AsyncDialogUtil.setText("Lieferanten werden importiert...");
                importLieferanten();
                AsyncDialogUtil.setText("Warengruppen werden importiert...");
                importWarengruppen();
                AsyncDialogUtil.setText("Artikeldaten werden importiert...");
                importArtikel();
                // The article account mapping is applied here and again after the receipts group.
                // With both flags set it runs twice. With only impBelege set it still runs once.
                artikelSachkontenSetzen(artSachko);
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Artikeln/Lieferanten/Warengruppen!", ex);
            }
        }
        if (impArtikelBestandsvorgaben) {
            try {
                importArtikelBestandsvorgaben();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Artikelbestandsvorgaben!", ex);
            }
        }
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
        if (impDienstleistungen) {
            try {
                AsyncDialogUtil.setText("Dienstleistungstabelle wird konvertiert...");
                importDienstleistungen();
                AsyncDialogUtil.setText("Setzen der Sachkonten für Dienstleistungen...");
                // A null dlSachko throws here, and the exception is reported as a service import
                // failure.
                Map<Integer, Integer> sachkoMapping = dlSachko.getSelektion();
                dlSachkontenSetzen(sachkoMapping);
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Dienstleistungen!", ex);
            }
        }
        if (impMAPlanumsaetze) {
            try {
                AsyncDialogUtil.setText("Planumsätze werden importiert...");
                importMAPlanumsaetze();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Planumsätzen!", ex);
            }
        }
        if (impKDErstbesuch) {
            try {
                AsyncDialogUtil.setText("Erstbesuche werden importiert...");
                importKDErstbesuch();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Erstbesuchen!", ex);
            }
        }
        if (impRabatte) {
            try {
                AsyncDialogUtil.setText("Rabatte werden importiert...");
                importRabatte();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Rabatten!", ex);
            }
        }
        if (impBelege) {
            try {
                AsyncDialogUtil.setText("Belege werden importiert...");
                importBelege();
                artikelSachkontenSetzen(artSachko);
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Belegen!", ex);
            }
        }
        // These two steps run only after the receipts group, so they see any receipts imported in
        // the same run.
        if (impArtikel) {
            try {
                artikelBestandsPflegeSetzen();
                artikelLagerBuchungenErstellen();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Setzen von Artikelbestandspflegekennzeichen/Erstellen von Artikellagerbuchungen!", ex);
            }
        }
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
        if (impMemoNeu) {
            try {
                AsyncDialogUtil.setText("Kundenmemos (Neu) werden importiert...");
                importMemosNeu();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Memos!", ex);
            }
        }
        if (impKDInfo) {
            try {
                AsyncDialogUtil.setText("Kundennotizen (KDInfo) werden importiert...");
                importNotizen();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Kundennotizen!", ex);
            }
        }
        // The temporary memo data is deleted before memo_konvert is filled. konvertNotizenVariabel
        // reads that table without an anwid or gesch filter.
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
        // Only reached when every selected group finished without an exception.
        resetContentUpdates();
        DBImportUtil.LOGGER.info("Datenimport Ende: " + new Date());
    }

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

    private static void artikelSachkontenSetzen(csSachkoAuswahlArtikel artSachko) throws Exception {
        Map<Integer, Integer[]> sachkoMapping = artSachko.getSelektion();
        // The comparison is exact and case-sensitive. Any mode other than "MWST" uses the product
        // group mapping, and a null mode throws.
        if (artSachko.getModus().equals("MWST")) {
            artikelSachkontenSetzenMWST(sachkoMapping);
        } else {
            artikelSachkontenSetzenWGR(sachkoMapping);
        }
    }

    public static void importRabatte() throws Exception {
        String sqlSelectDLKond = "SELECT * FROM DLKonditionen";
        ResultSet resDLKond = AccessDBConnection.GetRecordset(sqlSelectDLKond);
        // Service conditions become discounts of type "DL". Article conditions below become type
        // "VK" and read the sign from "P+/-" instead of "+/-".
        while (resDLKond.next()) {
            String bez1 = resDLKond.getString("Textzeile 1");
            String bez2 = resDLKond.getString("Textzeile 2");
            String plusMinus = resDLKond.getString("+/-");
            double prozent = resDLKond.getDouble("P%");
            // Conditions with 0 percent are not imported as discounts.
            if (prozent == 0) {
                continue;
            }
            // String concatenation turns a null text line into the word "null". For example,
            // "Senior" and null give "Senior null".
            String rab_bezeichnung = bez1 + " " + bez2;
            // Only an exact "-" marks a reduction. A null sign or any other value is stored as not
            // minus.
            boolean rab_minus = plusMinus != null && plusMinus.equalsIgnoreCase("-");
            String sql = "INSERT INTO rabatte(anwid,gesch,rab_art,rab_bezeichnung,rab_ek,rab_minus,rab_prozent,rab_mwst,rab_delete) VALUES(?,?,?,?,?,?,?,?,?)";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setString(3, "DL");
            ps.setString(4, rab_bezeichnung);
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
     * Appends each KDInfo note to the customer's existing note. The three statements are prepared
     * once and reused for every row.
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
            int satznr = DBImportUtil.getPersonSatznr(kdNr, "k");
            // A customer number with no matching person record (satznr 0) is skipped.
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
                // A stored note is separated from the new one by a blank line. For example, "A"
                // plus "B" becomes "A\n\nB". An existing row with a null note gets no separator.
                if (s != null) {
                    notizAlt = s + "\n\n";
                }
            }
            resPersInfo.close();
            // A null Notiz becomes the text "null" after concatenation.
            String notizNeu = notizAlt + notiz;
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
     * Each entry is imported in list order. An empty list does nothing.
     */
    public static void importNotizenVariabel(ArrayList<ArrayList<String>> memosVariabel) throws Exception {
        for (int i = 0; i < memosVariabel.size(); i++) {
            ArrayList<String> memoV = memosVariabel.get(i);
            importMemosVariabelSingle(memoV);
        }
    }

    /**
     * memoV holds the table name, the customer number column and the content column, at indexes 0
     * to 2. These names go straight into the SQL, so they must be valid in the CN_MEMO source.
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
            // getInt returns 0 for a NULL customer number, so such rows are stored under kdnr 0.
            Integer kdnr = res.getInt(1);
            String inhalt = "";
            // A null content is stored as an empty string. Other content is trimmed.
            if (res.getString(2) != null) {
                inhalt = res.getString(2).trim();
            }
            psInsert.setInt(1, kdnr);
            // The visit date is always the date of the import run, not a value from the source.
            psInsert.setDate(2, new java.sql.Date(System.currentTimeMillis()));
            // feldname holds the source table name. It later becomes the heading of the note
            // block.
            psInsert.setString(3, tblName);
            psInsert.setString(4, inhalt);
            psInsert.execute();
        }
        MySQLConnection.CloseRecordset(res);
        psInsert.close();
    }

    /**
     * Merges the memo_konvert rows of each customer (matched by pers_nr) into that customer's
     * note. An error for one customer is logged and counted in errorNum, and the loop moves on to
     * the next customer.
     */
    private static void konvertNotizenVariabel() throws Exception {
        String sqlInsertInfo = "INSERT INTO personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_notiz) VALUES (?,?,?,?)";
        PreparedStatement psInsertInfo = MySQLConnection.GetStatement(sqlInsertInfo);
        String sqlUpdateInfo = "UPDATE personen_zusatzinformationen SET persinfo_notiz=? WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psUpdateInfo = MySQLConnection.GetStatement(sqlUpdateInfo);
        String sqlSelectPersInfo
                = "SELECT persinfo_notiz FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psSelectPersInfo = MySQLConnection.GetStatement(sqlSelectPersInfo);
        String sqlMemo = "SELECT * FROM memo_konvert WHERE kdnr=?";
        PreparedStatement psMemo = MySQLConnection.GetStatement(sqlMemo);
        String sqlKunden = "SELECT * FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet resKunden = MySQLConnection.GetRecordset(sqlKunden);
        while (resKunden.next()) {
            // The row is captured before the try block so the log entry can show the failing
            // record.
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
                    // Rows without a field name or without content are left out of the note.
                    if (name == null || name.isEmpty() || inhalt == null || inhalt.isEmpty()) {
                        continue;
                    }
                    // Each block has the form name, colon, newline, content, blank line. For
                    // example, feldname "T1" with wert "abc" gives "T1:\nabc\n\n".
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
                // This also runs when no memo rows were found. Such a customer gets a new row with
                // an empty note, or an existing note followed by a blank line.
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
                // This counter is static and is not reset here, so it accumulates across calls.
                errorNum++;
            }
        }
        MySQLConnection.CloseRecordset(resKunden);
        psMemo.close();
        psInsertInfo.close();
        psUpdateInfo.close();
        psSelectPersInfo.close();
    }

    public static void importFirmenstammDaten() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        // Every source row updates the same firmenstamm row, so with several source rows the last
        // one wins. An empty table leaves firmenstamm unchanged.
        ResultSet res = AccessDBConnection.GetRecordset("SELECT * from Firmenstamm", 1004, 1007);
        while (res.next()) {
            String fs_firmenkopf = res.getString("Firmenkopf");
            String fs_strasse = res.getString("Straße");
            // The house number is always written as empty, and the street column takes the full
            // Straße value.
            String fs_hausnummer = "";
            String fs_plz = res.getString("PLZ");
            String fs_ort = res.getString("Ort");
            // This is an UPDATE only. If no firmenstamm row exists for anwid and gesch, nothing is
            // written.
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

}
