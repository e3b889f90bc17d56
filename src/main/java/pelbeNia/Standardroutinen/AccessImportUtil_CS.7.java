package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.logging.Level;

/**
 * Imports service groups, sub-groups, services, service packages, and
 * information groups, fields and entries from the Access database into the
 * MySQL database.
 */
public class AccessImportUtil_CS {

    /**
     * Counts failed rows across all passes. It is never reset in this class, so a second run adds
     * to the first.
     */
    public static int errorNum = 0;

    /**
     * Imports in four passes: groups, sub-groups, services, then packages. Later passes hand
     * Access numbers to DBImportUtil lookups such as getDLGrpSatznr, getDLUGrpSatznr and
     * getDLSatznr. Keep this order. A failing row is logged with its full contents, counted in
     * errorNum and skipped, so the remaining rows still import.
     */
    public static void importDienstleistungen() throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();
        // Dienstleistungsgruppen
        ResultSet res = AccessDBConnection.GetRecordset("SELECT * FROM Dienstleistungsgruppe WHERE ID <= 4", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                // getInt returns 0 for SQL NULL, so a missing ID becomes group number 0.
                Integer dlg_nr = res.getInt("ID");
                String dlg_kz = res.getString("kz");
                String dlg_bezeichnung = res.getString("Bezeichnung");
                boolean dlg_damen = res.getBoolean("Damen");
                boolean dlg_herren = res.getBoolean("Herren");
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
                // Sub-groups are numbered by KZ, groups by ID.
                Integer dlu_nr = res.getInt("KZ");
                // Nummern über 49 ignorieren wir
                if (dlu_nr >= 50) {
                    // Skipped before any insert, so this is not counted in errorNum.
                    continue;
                }
                Integer dluGrpNr = res.getInt("Dienstleistungsgruppe");
                Integer dlu_grp = DBImportUtil.getDLGrpSatznr(dluGrpNr);
                String dlu_bezeichnung = res.getString("Bezeichnung");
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
        // Uses the same cut-off below 50 as the sub-group pass, so no service refers to a skipped
        // sub-group.
        res = AccessDBConnection.GetRecordset("SELECT * from LKZ WHERE DLUntergruppe < 50", ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) { // LKZ als dl_nr
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                String dl_nr = res.getString("LKZ");
                String dl_bezeichnung = res.getString("Bezeichnung");
                // A null or non-numeric value throws NumberFormatException, which counts the row
                // as an error.
                Integer dlUntergruppeNr = Integer.valueOf(res.getString("DLUntergruppe"));
                Integer dl_untergruppe = DBImportUtil.getDLUGrpSatznr(dlUntergruppeNr);
                // The group is derived from the sub-group record number, not read from Access.
                Integer dl_gruppe = DBImportUtil.getDLGrpSatznr2(dl_untergruppe);
                String dl_art = "";
                String dlArt = res.getString("Positionsart");
                // U and E map to "E", K maps to "P"; any other value leaves dl_art empty. A null
                // Positionsart throws here, and the row fails.
                if (dlArt.equalsIgnoreCase("U") || dlArt.equalsIgnoreCase("E")) {
                    dl_art = "E";
                } else if (dlArt.equalsIgnoreCase("K")) {
                    dl_art = "P";
                }
                Double dl_preis = res.getDouble("Preis");
                Integer dl_minuten = res.getInt("Minuten");
                Integer dl_konto = 0;
                Integer dl_anzahl = 0;
                // Services take their sub-group's icon.
                Integer dl_icon = DBImportUtil.getDLIcon("DLU", dlUntergruppeNr);
                int mwstIDAlt = res.getInt("Mehrwertsteuer");
                // The Access VAT id is resolved to its percentage, and the MySQL rate is chosen by
                // that percentage. If the id has no MWST row, getFloat throws and the service
                // fails.
                ResultSet resMWSTAlt = AccessDBConnection.GetRecordset("SELECT * FROM MWST WHERE KZ=" + mwstIDAlt);
                resMWSTAlt.next();
                float mwstProzentsatz = resMWSTAlt.getFloat("Prozentsatz");
                int mwstSatzNr = DBImportUtil.getMWSTSatznr(mwstProzentsatz);
                Integer dl_steuersatz = mwstSatzNr;
                resMWSTAlt.close();
                // -1 means no info group and no commission group assigned.
                Integer dl_infogruppe = -1;
                Integer dl_provisionsgruppe = -1;
                boolean dl_ausschluss = false;
                // Only position type U sets the exclusion flag; all other types stay false.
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
        // The join supplies LKZ.Preis of the sub-service as the package price.
        res = AccessDBConnection.GetRecordset("SELECT * FROM LKZGruppe JOIN LKZ ON LKZGruppe.Unterdienstleistung = LKZ.LKZ",
                ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (res.next()) {
            String rowString = DBImportUtil.currentRowToString(res);
            try {
                String hauptDLNr = res.getString("Hauptleistung");
                String unterDLNr = res.getString("Unterdienstleistung");
                Integer pak_hauptleistung = DBImportUtil.getDLSatznr(hauptDLNr);
                // A package whose main service has no record number (0) is skipped without
                // counting as an error.
                if (pak_hauptleistung == 0) {
                    continue;
                }
                Integer pak_unterleistung = DBImportUtil.getDLSatznr(unterDLNr);
                // With a quantity of 1, unit price and total price are the same value.
                Integer pak_anzahl = 1;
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
     * Imports info groups, then info fields, then the LKZ additional info per document, linking
     * each info record to matching document positions. Exceptions here are not caught per row, so
     * any failure ends the whole import.
     */
    private static void importMemosNeu() throws Exception {
        // Erst Informationsgruppen sichern
        String sqlBelegDatum = "SELECT min(bk_belegdatum) FROM belegkopf WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet resBelegDatum = MySQLConnection.GetRecordset(sqlBelegDatum);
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
            // Fields are inserted after all groups, so they can be resolved to their group's
            // record number by GID.
            int grpSatzNr = getInfoGrpSatzNrByGID(gid);
            psInsertInfoFelder.setInt(1, CBasis.anwid);
            psInsertInfoFelder.setInt(2, CBasis.gesch);
            psInsertInfoFelder.setInt(3, grpSatzNr);
            psInsertInfoFelder.setString(4, bez);
            // Fields are imported as optional TEXT fields, not deleted, with inff_uebernahme set.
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

        // REPLACE overwrites a row with the same unique key, so a later duplicate field content
        // replaces an earlier one.
        String sqlReplaceInfoInhalt = "REPLACE INTO informationen_inhalt(anwid,gesch,infi_inf_satznr,infi_gruppe,infi_feld,infi_bezeichnung,infi_inhalt) VALUES (?,?,?,?,?,?,?)";
        PreparedStatement psReplaceInfoInhalt = MySQLConnection.GetStatement(sqlReplaceInfoInhalt);

        String sqlSelectMaxInfo = "SELECT max(inf_satznr) FROM informationen WHERE anwid=? AND gesch=?";
        PreparedStatement psSelectMaxInfo = MySQLConnection.GetStatement(sqlSelectMaxInfo);

        // Finds positions by document date, customer number (pers_nr) and service number (dlh_nr),
        // resolved through the history tables. Every matching position gets the same bp_info, so
        // repeat visits on one day all point at this info record.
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
            // -1 marks that no info record has been started yet for this document.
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
                // Aborts the entire import, not only this document, if any number is still at its
                // -1 start value.
                if ((gid == -1) || (grpSatzNr == -1) || (infSatzNr == -1)) {
                    throw new Exception("Fehler beim Import von Informationsinhalten!");
                }
                String feldBez = resLKZInfo.getString("Bezeichnung");
                String info = resLKZInfo.getString("INFO");

                // A field name with no match in this group skips only the content. The position
                // link below is still written.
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
                psBelegPos.setInt(1, CBasis.anwid);
                psBelegPos.setInt(2, CBasis.gesch);
                psBelegPos.setDate(3, datum);
                psBelegPos.setInt(4, kdnr);
                psBelegPos.setInt(5, lkz);
                ResultSet resBelegPos = psBelegPos.executeQuery();
                while (resBelegPos.next()) {
                    int belegNrNeu = resBelegPos.getInt("bk_belegnr");
                    int posiNrNeu = resBelegPos.getInt("bp_pos");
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
     * Returns inff_satznr of the first field with this name in the group, or -1 if there is none.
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

}
