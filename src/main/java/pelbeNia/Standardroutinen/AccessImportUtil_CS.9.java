package pelbeNia.Standardroutinen;

import privalix.CBasis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.HashMap;

/**
 * These helpers support the import. They find or create history rows for services and their
 * groups. They also create deleted-marked dummy accounts, warengruppen, services and articles when
 * a receipt position refers to one that does not exist. Every query and insert is scoped to
 * CBasis.anwid and CBasis.gesch.
 */
public class AccessImportUtil_CS {

    /**
     * These caches map a master satznr to its history satznr. They are keyed by satznr alone and
     * entries are never removed, so a cached value is reused for the rest of the run whatever
     * CBasis.anwid and CBasis.gesch hold at the time.
     */
    private static final HashMap<Integer, Integer> DL_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DLU_HISTO = new HashMap<>();
    private static final HashMap<Integer, Integer> DLG_HISTO = new HashMap<>();

    /**
     * Methode zum Abfragen des aktuellen Historiensatzes für eine Dienstleistung
     *
     * @param dl_satznr Satznr der Dienstleistung
     * @return dlh_satznr des Historiensatzes
     * @throws Exception
     */
    private static int getDLHistorie(Integer dl_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // On a cache hit no query is run and the database is not checked again.
        if(DL_HISTO.containsKey(dl_satznr)) {
            return DL_HISTO.get(dl_satznr);
        }

        String sql = "SELECT * FROM dienstleistungen_historie WHERE dlh_dlsatznr=" + dl_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        // The first row returned is used. The query has no ORDER BY, so with several history rows
        // for one service the database decides which one that is.
        if (rs.next()) {
            int satznr = rs.getInt("dlh_satznr");
            MySQLConnection.CloseRecordset(rs);

            DL_HISTO.put(dl_satznr, satznr);

            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM dienstleistungen WHERE dl_satznr=" + dl_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        boolean dlVorhanden = rs.next();

        if(!dlVorhanden) {
            int i = 0;
        }

        // The history row is a snapshot of the master values at the first lookup. Later calls find
        // this row or hit the cache, so changes made to the master afterwards are not copied.
        PreparedStatement neu = mySqlCon.prepareStatement("Insert Into dienstleistungen_historie " +
                "(anwid, gesch, dlh_dlsatznr, dlh_nr, dlh_bezeichnung, dlh_gruppe, dlh_untergruppe, dlh_art, dlh_preis, " +
                "dlh_minuten, dlh_konto, dlh_anzahl, dlh_icon, dlh_steuersatz) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");


        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        // If no dienstleistungen row matched, rs is not on a row and these reads throw
        // SQLException.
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

        // This takes the highest dlh_satznr for this anwid and gesch as the row just inserted, so
        // it relies on that insert being the newest history row. An aggregate without GROUP BY
        // always yields one row; if nothing matches, MAX is SQL NULL and getInt returns 0.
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

        PreparedStatement neu = mySqlCon.prepareStatement("Insert Into dienstleistungen_untergruppen_historie " +
                "(anwid, gesch, dluh_dlusatznr, dluh_nr, dluh_grp, dluh_bezeichnung, dluh_konto, dluh_icon) values (?,?,?,?,?,?,?,?)");


        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        // If no dienstleistungen_untergruppen row matched, rs is not on a row and these reads
        // throw SQLException.
        neu.setInt(3, rs.getInt("dlu_satznr"));
        neu.setInt(4, rs.getInt("dlu_nr"));
        neu.setInt(5, rs.getInt("dlu_grp"));
        neu.setString(6, rs.getString("dlu_bezeichnung"));
        neu.setInt(7, rs.getInt("dlu_konto"));
        neu.setInt(8, rs.getInt("dlu_icon"));

        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);

        // This takes the highest dluh_satznr for this anwid and gesch as the row just inserted. If
        // nothing matches, MAX is SQL NULL and getInt returns 0.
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

        PreparedStatement neu = mySqlCon.prepareStatement("Insert Into dienstleistungen_gruppen_historie " +
                "(anwid, gesch, dlgh_dlgsatznr, dlgh_nr, dlgh_bezeichnung, dlgh_damen, dlgh_herren, dlgh_icon) values (?,?,?,?,?,?,?,?)");


        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        // If no dienstleistungen_gruppen row matched, rs is not on a row and these reads throw
        // SQLException.
        neu.setInt(3, rs.getInt("dlg_satznr"));
        neu.setInt(4, rs.getInt("dlg_nr"));
        neu.setString(5, rs.getString("dlg_bezeichnung"));
        neu.setBoolean(6, rs.getBoolean("dlg_damen"));
        neu.setBoolean(7, rs.getBoolean("dlg_herren"));
        neu.setInt(8, rs.getInt("dlg_icon"));


        neu.execute();
        neu.close();
        MySQLConnection.CloseRecordset(rs);

        // This takes the highest dlgh_satznr for this anwid and gesch as the row just inserted. If
        // nothing matches, MAX is SQL NULL and getInt returns 0.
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

        Integer wgrNr = resBelegPos.getInt("WGR");

        DBImportUtil.LOGGER.info("Warengruppe Nr " + wgrNr + " nicht gefunden, erzeuge Dummy!");

        Integer wgr_nr = wgrNr;
        String wgr_bezeichnung = "Gelöschte Warengruppe";

        //Konto raussuchen für die Warengruppe
        //Wenn 0 dann ein Dummy-Konto anlegen
        Integer ktoSatzNr = DBImportUtil.getKontoSatznr(ktoNr);

        // The dummy account gets the requested kto_nr, so later lookups for the same number find
        // it and no second dummy is created.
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

        // The new satznr is read back by the warengruppe number rather than taken from the insert.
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

        // The group numbers are taken from the leading digits of the service number. For example,
        // "123" gives main group 1 and subgroup 12. LKZ must therefore have at least two
        // characters, and the first two must be digits. Otherwise substring or valueOf throws.
        Integer dlgNr = Integer.valueOf(dl_nr.substring(0, 1));
        Integer dl_gruppe = DBImportUtil.getDLGrpSatznr(dlgNr);

        Integer dluNr = Integer.valueOf(dl_nr.substring(0, 2));
        Integer dl_untergruppe = DBImportUtil.getDLUGrpSatznr(dluNr);

        String dl_bezeichnung = resBelegPos.getString("Bezeichnung");

        String dl_art = "E"; //Standardmäßig "E"

        Double dl_preis = 0.00;
        Integer dl_minuten = 0;

        //Konto raussuchen für die Dienstleistung
        //Wenn 0 dann ein Dummy-Konto anlegen
        Integer ktoSatzNr = DBImportUtil.getKontoSatznr(ktoNr);

        // The dummy account gets the requested kto_nr, so later lookups for the same number find
        // it and no second dummy is created.
        if (ktoSatzNr == 0) {
            ktoSatzNr = kontoDummyErstellen(ktoNr);
        }

        Integer dl_konto = ktoSatzNr;
        Integer dl_anzahl = 0;

        // The icon comes from the subgroup derived from the service number, not from the service
        // itself.
        Integer dl_icon = DBImportUtil.getDLIcon("DLU", dluNr);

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

        // The new satznr is read back by the service number rather than taken from the insert.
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

        // The new satznr is read back by the account number rather than taken from the insert.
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

        String artNr = resBelegPos.getString("ArtikelNr");

        DBImportUtil.LOGGER.info("Artikel Nr " + artNr + " nicht gefunden, erzeuge Dummy!");


        String art_nr = artNr;
        String art_barcode = "";
        String art_bezeichnung = resBelegPos.getString("Bezeichnung");
        String art_inhalt = "";

        String art_vpe = "";
        String art_gebinde = "";

        Integer art_lieferant = liefSatzNr;

        //Die Warengruppe in der sich der Dummy-Artikel befinden soll kommt aus der Belegposition
        Integer wgr = resBelegPos.getInt("WGR");
        Integer wgrSatzNr = DBImportUtil.getWGrpSatznr(wgr);

        // getWGrpSatznr marks a missing warengruppe with -1, while getKontoSatznr marks a missing
        // account with 0. ktoNr is only used when the dummy warengruppe has to be created.
        if (wgrSatzNr == -1) {
            wgrSatzNr = wgrDummyErstellen(resBelegPos, ktoNr); //Falls die Warengruppen Nr nicht vorhanden ist, soll ein Dummy erstellt werden
        }

        Integer art_warengruppe = wgrSatzNr;

        // This only logs. The article is still inserted with this warengruppe value.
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

        // A null recordset counts as a missing warengruppe, and the outgoing account stays 0.
        if (resWGR == null) {
           DBImportUtil.LOGGER.info("Warengruppe (satznr " + wgrSatzNr + ") ist nicht vorhanden");
           art_ktoausgang = 0;
        } else {
            resWGR.next();

            // Only a positive warengruppe satznr has its account read. The dummy article then
            // books outgoing on the same account as its warengruppe. For -1 or 0 the account stays
            // 0.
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

        Integer artikelSatzNr = DBImportUtil.getArtikelSatznr(artNr);
        return artikelSatzNr;
    }


}
