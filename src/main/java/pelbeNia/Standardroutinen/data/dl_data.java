package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.termingo.TerminGoServiceUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.AbstractMap;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Dienstleistungsdatensätze
 */
public class dl_data {

    /**
     * Konstante für kein Geschlecht ausgewählt
     */
    public static final int DEFAULT = -1;

    /**
     * Default Konstante für Damen
     */
    public static final int DAME = 0;

    /**
     * Default Konstante für Herren
     */
    public static final int HERR = 1;

    /**
     * Löscht eine Dienstleistung und entfernt sie aus den Paketen, denen sie als Unterleistung zugeordnet ist
     *
     * @param snr SatzNr zum Löschen
     * @return Erfog oder Abbruch
     */
    public static boolean Loesche_Dienstleistung(String snr) {
        PreparedStatement ps;
        // The connection is held in a local because the transaction below is opened, committed and
        // rolled back on it, and the finally block restores autocommit on the same object.
        Connection con = MySQLConnection.getInstance();
        try {
            // A non-numeric snr makes parseInt throw NumberFormatException, which is not caught
            // here and leaves the method before any dialog or database change; the finally block
            // still runs and resets autocommit.
            int satzNr = Integer.parseInt(snr);
            // From here the soft delete, the removal from packages and the price recalculation
            // form one unit of work, committed at the end of the Ja branch or rolled back in the
            // SQLException handler.
            con.setAutoCommit(false);
            // Prüfen ob Dienstleistung noch Paketen zugeordnet ist
            String sql = "SELECT COUNT(*) FROM dienstleistungen_pakete dp join dienstleistungen d on dp.anwid=d.anwid and dp.gesch=d.gesch and dp.pak_hauptleistung = d.dl_satznr WHERE d.anwid=? AND d.gesch=? AND pak_unterleistung=? and d.dl_delete=false";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet res = ps.executeQuery();
            // A COUNT query without GROUP BY returns exactly one row, so next() is called once
            // without checking its result.
            res.next();
            int paketCount = res.getInt(1);
            MySQLConnection.CloseRecordset(res);
            // showOptionDialog returns the index of the chosen button, so "Ja" at index 0 equals
            // YES_OPTION; "Nein" at index 1 and closing the dialog (CLOSED_OPTION, -1) both lead
            // to the false branch.
            Object[] options = {"Ja", "Nein"};
            String title = "Dienstleistung löschen?";
            String msg = "Möchten Sie diese Dienstleistung wirklich löschen?";
            int type = JOptionPane.QUESTION_MESSAGE;

            // Example: with paketCount 2 the message gains the note that the service is still in 2
            // packages, and the dialog icon switches from question to warning.
            if (paketCount > 0) {
                msg += "\nACHTUNG: Die Dienstleistung ist noch in " + paketCount + " Paketen als Unterleistung zugeordnet,\nund wird entsprechend auch dort entfernt!";
                type = JOptionPane.WARNING_MESSAGE;
            }

            // Passing options[1] as initial value preselects "Nein", so confirming with the
            // keyboard without choosing cancels the deletion.
            int option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), msg,
                    title,
                    JOptionPane.DEFAULT_OPTION, type, null, options, options[1]);
            if (option == JOptionPane.YES_OPTION) {
                // Soft delete: the row stays in dienstleistungen with dl_delete set and a
                // timestamp, which is why isTerminGoSync and getDLArt can still read it after the
                // commit.
                ps = con.prepareStatement("Update dienstleistungen set dl_delete = true, dl_deletedate = now() where anwid = ? and gesch = ? and dl_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satzNr);
                ps.execute();
                ps.close();

                // Removes every package position that references the service as sub-service, so no
                // package keeps pointing at a deleted service.
                ps = con.prepareStatement("DELETE FROM dienstleistungen_pakete WHERE anwid=? AND gesch=? AND pak_unterleistung=?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satzNr);
                ps.execute();
                ps.close();

                //Paketpreiss neu berechnen und abspeichern
                ps = con.prepareStatement("update dienstleistungen set dl_preis=(select sum(pak_gpreis) from dienstleistungen_pakete where anwid=? and gesch=? and pak_hauptleistung=dl_satznr) where anwid=? and gesch=? and dl_art='P'");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.execute();
                ps.close();
                // Committed only after all three statements succeeded; an SQLException before this
                // point reaches the rollback in the catch block instead.
                con.commit();

                // The remote sync runs after the commit, so a failure there cannot undo the local
                // deletion; it is only attempted when TerminGo is active and the service's
                // dl_kalender_sync_kz is "S".
                if (TerminGoUtil.terminGoActive() && isTerminGoSync(satzNr)) {
                    try {
                        // dl_art selects the remote call: "E" deletes a single service, "P" a
                        // package, any other value makes no remote call. Any exception here,
                        // including one from switching on a null art, is caught below, logged as a
                        // warning and shown to the user, and the method still returns true.
                        String art = getDLArt(satzNr);
                        switch (art) {
                            case "E":
                                TerminGoServiceUtil.deleteService(satzNr);
                                break;
                            case "P":
                                TerminGoServiceUtil.deletePackage(satzNr);
                                break;
                        }
                    } catch (Exception ex) {
                        Privalix.LOGGER.log(java.util.logging.Level.WARNING, "Fehler bei TerminGo-Delete von Dienstleistung!", ex);
                        TerminGoUtil.showErrorMessage(ex);
                    }

                }
                // True means the user confirmed and the local transaction was committed, whatever
                // the outcome of the remote sync.
                return true;
            } else {
                return false;
            }
        } catch (SQLException ex) {
            try {
                // Rolls back whatever part of the unit of work already ran, then logs the error;
                // the caller only sees false.
                con.rollback();
                Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            } catch (SQLException ex2) {
            }
            return false;
        } finally {
            try {
                // Runs on every path, including the Nein branch and early exceptions, so that code
                // using this connection afterwards does not find autocommit still switched off.
                con.setAutoCommit(true);
            } catch (SQLException ex2) {
            }
        }
    }

    /**
     * Löscht einen Rabatt und resettet eventuell vergebene Rabatte an den Kunden.
     *
     * @param SatzNr SatzNr des Rabatts zum löschen
     * @return Erfolg-oder Abbruch
     * @throws Exception
     */
    public static boolean Loesche_Rabatt(int SatzNr) throws Exception {

        // The four statements are declared outside the try so the finally block can close each one
        // that was prepared; those never reached stay null and are skipped.
        Connection con = MySQLConnection.getInstance();
        PreparedStatement psSelect = null;
        PreparedStatement psUpdate = null;
        PreparedStatement psUpdateKDDL = null;
        PreparedStatement psUpdateKDVK = null;
        try {
            //Art des Rabatts holen
            con.setAutoCommit(false);
            String sqlSelect = "select * from rabatte where anwid=? and gesch=? and rab_satznr=?";
            psSelect = con.prepareStatement(sqlSelect);
            psSelect.setInt(1, CBasis.anwid);
            psSelect.setInt(2, CBasis.gesch);
            psSelect.setInt(3, SatzNr);
            ResultSet rsSelect = psSelect.executeQuery();
            // If no discount has this SatzNr, next() returns false and reading rab_art from the
            // invalid cursor position raises SQLException, which triggers the rollback and is
            // rethrown to the caller.
            rsSelect.next();
            String art = rsSelect.getString("rab_art");

            // Soft delete as elsewhere in this class: rab_delete and rab_deletedate are set and
            // the row is kept.
            String sqlUpdate = "Update rabatte set rab_delete = true, rab_deletedate = now() where anwid = ? and gesch = ? and rab_satznr = ?";
            psUpdate = con.prepareStatement(sqlUpdate);
            psUpdate.setInt(1, CBasis.anwid);
            psUpdate.setInt(2, CBasis.gesch);
            psUpdate.setInt(3, SatzNr);
            psUpdate.execute();
            // rab_art decides which customer column holds references to this discount; for a value
            // other than "DL" or "VK" only the soft delete above is done.
            switch (art) {
                case "DL":
                    // Zugeordnete Rabatte bei Kunden löschen
                    String sqlDL = "update personen_kunde_info set inf_dl_rabatt = 0 where anwid=? and gesch=? and inf_dl_rabatt=?";
                    psUpdateKDDL = con.prepareStatement(sqlDL);
                    psUpdateKDDL.setInt(1, CBasis.anwid);
                    psUpdateKDDL.setInt(2, CBasis.gesch);
                    psUpdateKDDL.setInt(3, SatzNr);
                    psUpdateKDDL.execute();
                    break;
                case "VK":
                    // Zugeordnete Rabatte bei Kunden löschen
                    String sqlVK = "update personen_kunde_info set inf_vk_rabatt = 0 where anwid=? and gesch=? and inf_vk_rabatt=?";
                    psUpdateKDVK = con.prepareStatement(sqlVK);
                    psUpdateKDVK.setInt(1, CBasis.anwid);
                    psUpdateKDVK.setInt(2, CBasis.gesch);
                    psUpdateKDVK.setInt(3, SatzNr);
                    psUpdateKDVK.execute();
                    break;
            }
            // Committed before touching the business configuration, so the configuration changes
            // below are not part of the unit that a rollback would undo.
            con.commit();
            //aktuelle Konfigurationen überprüfen, ob Rabatte enthalten sind die gelöscht werden sollen, dann resetten
            if (CConfig.getGeschaeftConfig("NEUKUNDE_RABATT_DL").equals(String.valueOf(SatzNr))) {
                CConfig.setGeschaeftConfig("NEUKUNDE_RABATT_DL", "0");
            }
            if (CConfig.getGeschaeftConfig("NEUKUNDE_RABATT_VK").equals(String.valueOf(SatzNr))) {
                CConfig.setGeschaeftConfig("NEUKUNDE_RABATT_VK", "0");
            }
        } catch (SQLException ex) {
            // Logs, rolls back and rethrows, so unlike the other delete methods in this class the
            // caller receives the exception instead of false.
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            con.rollback();
            throw ex;
        } finally {
            // Runs after success and failure alike: autocommit is restored first, then each
            // statement that was prepared is closed.
            con.setAutoCommit(true);
            if (psSelect != null) {
                psSelect.close();
            }
            if (psUpdate != null) {
                psUpdate.close();
            }
            if (psUpdateKDDL != null) {
                psUpdateKDDL.close();
            }
            if (psUpdateKDVK != null) {
                psUpdateKDVK.close();
            }

        }
        // Reached only when no exception occurred; failures leave through the rethrow above, so
        // this method returns true or throws.
        return true;
    }

    /**
     * Ruft die KontoNr einer Dienstleistungsuntergruppe ab
     *
     * @param satzNr SatzNr der Dienstleistungsuntergruppe
     * @return KontoNummer
     */
    public static int getKontoSatzNrFromDLUSatzNr(int satzNr) {
        // 0 is returned when the subgroup does not exist or the query fails; dlu_delete is not
        // checked, so a soft-deleted subgroup still yields its account number.
        int Wert = 0;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_konto,\n"
                    + "	dienstleistungen_untergruppen.dlu_icon\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            // Should several rows match, the loop keeps the value of the last one read.
            while (rs.next()) {
                Wert = rs.getInt("dlu_konto");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Wie viele Dienstleistungsuntergruppen sind noch einer Dienstleistungsgruppe zugeordnet
     *
     * @param satzNr SatzNr der Dienstleistungsgruppe
     * @return Anzahl der Dienstleistungsuntergruppen
     */
    public static int getAnzahlZugeordneteDLUFromDLGSatzNr(int satzNr) {
        // Counts subgroups whose dlu_grp is this group without looking at dlu_delete, so
        // soft-deleted subgroups are included; 0 also stands for a failed query.
        int Wert = 0;
        try {
            String sql = "SELECT\n"
                    + "	count(dienstleistungen_untergruppen.dlu_grp) AS anzahl\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_grp = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            // COUNT without GROUP BY yields exactly one row, so the loop body runs once.
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Wie viele Dienstleistungen sind noch einer Dienstleistungsgruppe zugeordnet
     *
     * @param satzNr SatzNr der Dienstleistungsgruppe
     * @return Anzahl der Dienstleistungen
     */
    public static int getAnzahlZugeordneteDLFromDLGSatzNr(int satzNr) {
        // Counts every service whose dl_gruppe is this group, including soft-deleted ones;
        // Loesche_Dienstleistungsgruppe shows this number in its warning.
        int Wert = 0;
        try {
            String sql = "SELECT\n"
                    + "	count(dienstleistungen.dl_gruppe) AS anzahl\n"
                    + "FROM\n"
                    + "	dienstleistungen\n"
                    + "WHERE\n"
                    + "	dienstleistungen.anwid = ?\n"
                    + "	AND dienstleistungen.gesch = ?\n"
                    + "	AND dienstleistungen.dl_gruppe = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Wie viele Dienstleistungen sind noch einer Dienstleistungsuntergruppe zugeordnet
     *
     * @param satzNr SatzNr der Dienstleistungsuntergruppe
     * @return Anzahl Dienstleistungen
     */
    public static int getAnzahlZugeordneteDLFromDLUSatzNr(int satzNr) {
        // Unlike the group count above, this query filters dl_delete = false, so only live
        // services of the subgroup are counted.
        int Wert = 0;
        try {
            String sql = "SELECT\n"
                    + "	count(dienstleistungen.dl_untergruppe) AS anzahl\n"
                    + "FROM\n"
                    + "	dienstleistungen\n"
                    + "WHERE\n"
                    + "	dienstleistungen.anwid = ?\n"
                    + "	AND dienstleistungen.gesch = ?\n"
                    + "	AND dienstleistungen.dl_delete = false\n"
                    + "	AND dienstleistungen.dl_untergruppe = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Löscht eine Dienstleistungsgruppe
     *
     * @param SatzNr SatzNr zum löschen
     * @return Erfolg oder Abbruch
     */
    public static boolean Loesche_Dienstleistungsgruppe(int SatzNr) {
        Connection con;
        PreparedStatement ps;
        int option;
        int anz_dlu;
        int anz_dl;
        // Both counts are taken before the dialog; the service count is only shown when at least
        // one subgroup is assigned, so a group holding services but no subgroups gets the plain
        // question.
        anz_dlu = getAnzahlZugeordneteDLUFromDLGSatzNr(SatzNr);
        anz_dl = getAnzahlZugeordneteDLFromDLGSatzNr(SatzNr);
        if (anz_dlu > 0) {
            Object[] options = {"Ja", "Nein"};
            // Both dialog variants preselect "Nein" via options[1]; only index 0, "Ja", equals
            // YES_OPTION and leads to the updates.
            option = javax.swing.JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                    + "Dieser Dienstleistungsgruppe sind noch " + anz_dlu + " Dienstleistungsuntergruppen mit insgesamt " + anz_dl + " Dienstleistungen zugeordnet!\n"
                    + "Wenn Sie diese Gruppe löschen, werden die Dienstleistungsuntergruppen und Dienstleistungen ebenfalls gelöscht.\n\n"
                    + "Möchte Sie diese Gruppe wirklich löschen?",
                    "Dienstleistungsgruppe wirklich löschen?",
                    javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        } else {
            Object[] options = {"Ja", "Nein"};
            option = javax.swing.JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diese Dienstleistungsgruppe wirklich löschen?",
                    "Dienstleistungsgruppe löschen?",
                    javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        }
        if (option == javax.swing.JOptionPane.YES_OPTION) {
            try {
                // No explicit transaction is opened here; the three updates run in order on the
                // connection's current commit mode: the group itself, then its subgroups, then its
                // services.
                con = MySQLConnection.getInstance();
                ps = con.prepareStatement("Update dienstleistungen_gruppen set dlg_delete = true, dlg_deletedate = now() where anwid = ? and gesch = ? and dlg_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                // Cascades by parent SatzNr: every subgroup with dlu_grp equal to this group is
                // flagged, including subgroups already deleted, whose deletion timestamp is then
                // overwritten.
                ps = con.prepareStatement("Update dienstleistungen_untergruppen set dlu_delete = true, dlu_deletedate = now() where anwid = ? and gesch = ? and dlu_grp = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                // Services are matched by their own dl_gruppe, not through the subgroups flagged
                // just before.
                ps = con.prepareStatement("Update dienstleistungen set dl_delete = true, dl_deletedate = now() where anwid = ? and gesch = ? and dl_gruppe = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                try {
                    // The remote category is removed only after all local updates succeeded; a
                    // failure is logged as a warning and shown, but the method still returns true.
                    if (TerminGoUtil.terminGoActive()) {
                        TerminGoServiceUtil.deleteServiceCategory(SatzNr);
                    }
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo DELETE!", ex);
                    TerminGoUtil.showErrorMessage(ex);
                }
                return true;
            } catch (SQLException ex) {
                // An SQLException stops the sequence at the failing update; no rollback is issued
                // here and the method returns false.
                Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Wie viele Dienstleistungen sind einer Provisionsgruppe noch zugeordnet
     *
     * @param satzNr SatzNr der Provisionsgruppe
     * @return Anzahl Dienstleistungen
     */
    public static int getAnzahlZugeordneteDLFromProvSatzNr(int satzNr) {
        int Wert = 0;
        try {
            // The RIGHT OUTER JOIN keeps the commission group row even when no service references
            // it, and COUNT over the null dl_satznr then gives 0. If the group does not exist, is
            // deleted or is not of art 'DL', no row comes back and Wert stays 0. Services are
            // counted without a dl_delete filter.
            String sql = "SELECT\n"
                    + "	provisionsgruppen.provg_satznr,\n"
                    + "	count( dienstleistungen.dl_satznr ) AS anzahl\n"
                    + "FROM\n"
                    + "	dienstleistungen\n"
                    + "	RIGHT OUTER JOIN provisionsgruppen\n"
                    + "	 ON dienstleistungen.anwid = provisionsgruppen.anwid\n"
                    + "	  AND dienstleistungen.dl_provisionsgruppe = provisionsgruppen.provg_satznr\n"
                    + "	  AND dienstleistungen.gesch = provisionsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	provisionsgruppen.anwid = ?\n"
                    + "	AND provisionsgruppen.gesch = ?\n"
                    + "	AND provisionsgruppen.provg_delete = false\n"
                    + "	AND provisionsgruppen.provg_art = 'DL'\n"
                    + "	AND provisionsgruppen.provg_satznr = ?\n"
                    + "GROUP BY\n"
                    + "	provisionsgruppen.provg_satznr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            // GROUP BY on a single provg_satznr yields at most one row, so at most one value is
            // read.
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Löscht eine Provisionsgruppe
     *
     * @param SatzNr SatzNr zum löschen
     * @return Erfolg oder Abbruch
     */
    public static boolean Loesche_DL_Provisionsgruppegruppe(int SatzNr) {
        Connection con;
        PreparedStatement ps;
        int option;
        int anz_dl;
        // Unlike group deletion there is no cascade: any assigned service, soft-deleted ones
        // included, blocks the deletion with an error dialog and false, without asking.
        anz_dl = getAnzahlZugeordneteDLFromProvSatzNr(SatzNr);
        if (anz_dl > 0) {
            javax.swing.JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                    + "Dieser Provisionsgruppe sind noch " + anz_dl + " Dienstleistungen zugeordnet!\n"
                    + "Es können nur Provisionsgruppen gelöscht werden, denen keine Dienstleistungen mehr zugeordnet sind!",
                    "Löschen nicht möglich!", javax.swing.JOptionPane.ERROR_MESSAGE);
            return false;
        }
        // Reached only when the count is 0; the user still has to confirm with "Ja".
        Object[] options = {"Ja", "Nein"};
        option = javax.swing.JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diese Provisionsgruppe wirklich löschen?",
                "Provisionsgruppe löschen?",
                javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        if (option == javax.swing.JOptionPane.YES_OPTION) {
            try {
                con = MySQLConnection.getInstance();
                // The flag and the timestamp are written by two separate updates; both require
                // provg_art 'DL', so a group of another art with the same SatzNr is left
                // unchanged.
                ps = con.prepareStatement("Update provisionsgruppen set provg_delete = true where anwid = ? and gesch = ? and provg_satznr = ? and provg_art = 'DL'");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                ps = con.prepareStatement("Update provisionsgruppen set provg_deletedate = now() where anwid = ? and gesch = ? and provg_satznr = ? and provg_art = 'DL'");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Deletes a service subgroup after confirmation and soft-deletes every service whose
     * dl_untergruppe points at it; returns true only when the user chose "Ja" and all three
     * updates ran without SQLException, false otherwise.
     */
    public static boolean Loesche_Dienstleistungsuntergruppe(int SatzNr) {
        Connection con;
        PreparedStatement ps;
        int option;
        int anz_dl;
        // Only live services are counted (dl_delete = false), so the warning shows how many
        // still-active services the cascade below will reach.
        anz_dl = getAnzahlZugeordneteDLFromDLUSatzNr(SatzNr);
        if (anz_dl > 0) {
            Object[] options = {"Ja", "Nein"};
            option = javax.swing.JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                    + "Dieser Untergruppe sind noch " + anz_dl + " Dienstleistungen zugeordnet!\n"
                    + "Wenn Sie diese Untergruppe löschen, werden die Dienstleistungen ebenfalls gelöscht.\n\n"
                    + "Möchte Sie diese Untergruppe wirklich löschen?",
                    "Dienstleistungsuntergruppe wirklich löschen?",
                    javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        } else {
            Object[] options = {"Ja", "Nein"};
            option = javax.swing.JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diese Dienstleistungsuntergruppe wirklich löschen?",
                    "Dienstleistungsuntergruppe löschen?",
                    javax.swing.JOptionPane.DEFAULT_OPTION, javax.swing.JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        }
        if (option == javax.swing.JOptionPane.YES_OPTION) {
            try {
                con = MySQLConnection.getInstance();
                // As with commission groups, the subgroup flag and its timestamp are set by two
                // separate statements before the services are flagged.
                ps = con.prepareStatement("Update dienstleistungen_untergruppen set dlu_delete = true where anwid = ? and gesch = ? and dlu_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                ps = con.prepareStatement("Update dienstleistungen_untergruppen set dlu_deletedate = now() where anwid = ? and gesch = ? and dlu_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                // Flags every service of the subgroup, including already deleted ones, whose
                // deletion timestamp is then overwritten.
                ps = con.prepareStatement("Update dienstleistungen set dl_delete = true, dl_deletedate = now() where anwid = ? and gesch = ? and dl_untergruppe = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
                return false;
            }
        } else {
            return false;
        }
    }

    /**
     * Returns the smallest group number from 1 upward that no live group of the current anwid and
     * gesch uses. Example: numbers 1, 2, 4 raise the candidate to 2, then 3, and 4 differs from 3,
     * so 3 is returned; 1, 2, 3 gives 4, and no groups at all give 1.
     */
    public static int getFreiDLGNummer() { //ToDo: dlg_damen und herren mit einbauen !!
        int Wert = 1;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The ascending ORDER BY is what lets one pass find the first gap: while the row
                // equals the candidate, the candidate moves on by one, and the first mismatch is
                // the free number.
                if (rs.getInt("dlg_nr") == Wert) {
                    Wert++;
                } else {
                    return Wert;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Eigene Dienstleistungsgruppennummer
     *
     * @param dlg_SatzNr SatzNr der Dienstleistungsgruppe
     * @return Eigene Gruppennummer
     */
    public static int getDLGNummerFromDLG_SatzNr(int dlg_SatzNr) {
        // Returns 0 when the group is missing or soft-deleted or the query fails; getInt also
        // gives 0 for a NULL dlg_nr.
        int DLG_Nummer = 0;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_satznr = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlg_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DLG_Nummer = rs.getInt("dlg_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return DLG_Nummer;
    }

    /**
     * Ruft die SatzNr der Dienstleistungsuntergruppe zu einem Historieneintrag ab
     *
     * @param dlu_H_SatzNr SatzNr des Historieneintrags der Dienstleistungsuntergruppe
     * @return SatzNr der Dienstleistungsuntergruppe
     */
    public static int getDLUSatzNrFromDLU_H_SatzNr(int dlu_H_SatzNr) {
        // Translates a subgroup history row back to the subgroup SatzNr it was taken from; 0 means
        // not found or a failed query.
        int DLU_Nummer = 0;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_dlusatznr\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen_historie\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen_historie.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen_historie.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen_historie.dluh_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlu_H_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DLU_Nummer = rs.getInt("dluh_dlusatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return DLU_Nummer;
    }

    /**
     * Ruft die Untergruppennummer einer Untergruppe ab
     *
     * @param dlu_SatzNr SatzNr der Dienstleistungsuntergruppe
     * @return Untergruppennummer
     */
    public static int getDLUNummerFromDLU_SatzNr(int dlu_SatzNr) {
        // Returns the subgroup's own number, 0 when it is missing, soft-deleted or the query
        // fails.
        int DLU_Nummer = 0;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_nr\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_satznr = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlu_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DLU_Nummer = rs.getInt("dlu_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return DLU_Nummer;
    }

    /**
     * Ruft die Bezeichnung einer Dienstleistungsgruppe ab
     *
     * @param dlg_SatzNr SatzNr zum suchen
     * @return Gruppennummer und Bezeichnung der Dienstleistungsgruppe
     */
    public static String getDLGBezeichnungFromDLG_SatzNr(int dlg_SatzNr) {
        // Builds the display text "dlg_nr - dlg_bezeichnung", e.g. "5 - X" for number 5 and label
        // X; stays "" when the group is missing or deleted.
        String DLG_BEZ = "";
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_bezeichnung\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_satznr = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlg_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // getString on the numeric dlg_nr gives its text form; a NULL label ends up as the
                // text "null" through string concatenation.
                DLG_BEZ = rs.getString("dlg_nr") + " - " + rs.getString("dlg_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return DLG_BEZ;
    }

    /**
     * Ruft die Bezeichnung einer Dienstleistungsuntergruppe ab
     *
     * @param dlu_SatzNr SatzNr der Dienstleistungsuntergruppe
     * @return Untergruppennummer und Bezeichnung der Dienstleistungsuntergruppe
     */
    public static String getDLUBezeichnungFromDLU_SatzNr(int dlu_SatzNr) {
        // Same "number - label" text as for groups, taken from dlu_nr and dlu_bezeichnung of a
        // live subgroup; "" when not found.
        String DLG_BEZ = "";
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_nr,\n"
                    + "	dienstleistungen_untergruppen.dlu_bezeichnung\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_satznr = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlu_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DLG_BEZ = rs.getString("dlu_nr") + " - " + rs.getString("dlu_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return DLG_BEZ;
    }

    /**
     * Ruft das Kürzel einer Dienstleistungsgruppe ab
     *
     * @param dlg_SatzNr SatzNr der Dienstleistungsgruppe
     * @return Kürzel der Gruppe
     */
    public static String getDLGKZFromDLG_SatzNr(int dlg_SatzNr) {
        // Returns the group's dlg_kz; a NULL value comes back as null through getString, while a
        // missing or deleted group leaves "".
        String DLG_BEZ = "";
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_kz\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_satznr = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlg_SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                DLG_BEZ = rs.getString("dlg_kz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return DLG_BEZ;
    }

    /**
     * Überprüft ob eine Dienstleistungsgruppennummer bereits vergeben ist
     *
     * @param dlgnr GruppenNr zum überprüfen
     * @return vorhanden oder nicht
     */
    public static boolean isDLGNummerVorhanden(int dlgnr) { //ToDo: dlg_damen und herren mit einbauen !!
        // True as soon as one live group of the current anwid and gesch has this number;
        // soft-deleted groups are ignored, so their numbers count as free.
        boolean Wert = false;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_nr = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlgnr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Holt die Provisonsgruppe einer Dienstleistung
     *
     * @param satzNr SatzNr
     * @return Provisionsgruppe der Dienstleistung
     */
    public static int getProvisionsgruppeFromDLSatzNr(int satzNr) {
        // 0 when the service does not exist, its dl_provisionsgruppe is NULL or the query fails;
        // soft-deleted services are still found.
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen.dl_provisionsgruppe\n"
                    + "FROM\n"
                    + "	dienstleistungen\n"
                    + "WHERE\n"
                    + "	dienstleistungen.anwid = ?\n"
                    + "	AND dienstleistungen.gesch = ?\n"
                    + "	AND dienstleistungen.dl_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("dl_provisionsgruppe");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Löscht eine Dienstleistungsposition (Unterleistung) von einem Paket
     *
     * @param SatzNr Löschen aus Paket
     * @return Erfolg oder Abbruch
     */
    public static boolean Loesche_Dienstleistungsposition(String SatzNr) {
        Connection con;
        PreparedStatement ps;
        try {
            // Hard delete of a single package position identified by pak_satznr; unlike
            // Loesche_Dienstleistung, the package's dl_preis is not recalculated here.
            con = MySQLConnection.getInstance();
            ps = con.prepareStatement("Delete from dienstleistungen_pakete where anwid = ? and gesch = ? and pak_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // A non-numeric SatzNr makes parseInt throw NumberFormatException, which is not caught
            // and reaches the caller.
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            return true;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Löscht eine Dienstleistung komplett
     *
     * @param SatzNr SatzNr der zu löschenden Dienstleistung
     * @return Erfolg oder Abbruch
     */
    public static boolean Loesche_Dienstleistung_komplett(String SatzNr) {
        Connection con;
        PreparedStatement ps;
        try {
            con = MySQLConnection.getInstance();
            // Removes the service row physically instead of setting dl_delete; package positions
            // referring to it are not touched by this method.
            ps = con.prepareStatement("Delete from dienstleistungen where anwid = ? and gesch = ? and dl_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // As in the position delete above, a non-numeric SatzNr throws NumberFormatException
            // to the caller.
            ps.setInt(3, Integer.parseInt(SatzNr));
            ps.execute();
            ps.close();
            return true;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Erstellt eine neue (leere) Dienstleistung
     *
     * @return SatzNr der neuen Dienstleistung
     */
    public static String Erstelle_neue_Dienstleistung() {
        Connection con = MySQLConnection.getInstance();
        try {
            // Inserts a row with only anwid, gesch and dl_delete = false, so every other column
            // takes its database default.
            PreparedStatement ps = con.prepareStatement("Insert into dienstleistungen (anwid, gesch, dl_delete) values(?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setBoolean(3, false);
            ps.execute();
            ps.close();
            // The new SatzNr is read back as the highest dl_satznr of the current anwid and gesch
            // via get_letzte_SatzNr, not from generated keys; it is returned as text, or "" on
            // SQLException.
            int SatzNr = get_letzte_SatzNr();
            return String.valueOf(SatzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            return "";
        }
    }

    /**
     * Überprüft ob ein Rabatt anhand der Bezeichnung schon vorhanden ist
     *
     * @param Bezeichnung Rabattbezeichnung zum überprüfen
     * @param Art Art des Rabatts (DL oder VK)
     * @return vorhanden oder nicht
     */
    public static boolean isRabatt_Vorhanden(String Bezeichnung, String Art) {
        // Relies on getRabattSatzNrFromBezeichnung returning -1 when nothing matches, so any
        // positive SatzNr counts as present.
        return getRabattSatzNrFromBezeichnung(Bezeichnung, Art) > 0;
    }

    /**
     * Ruft die SatzNr eines Rabatts anhand der Bezeichnung und Art ab
     *
     * @param Bezeichnung Rabattbezeichnung zum abrufen
     * @param Art Art des Rabatts (DL oder VK)
     * @return SatzNr oder -1 falls nicht vorhanden
     */
    public static int getRabattSatzNrFromBezeichnung(String Bezeichnung, String Art) {
        // -1 marks not found; only live discounts of the given art match, and when several share
        // the label the first row returned wins.
        int Wert = -1;
        try {
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_art = ?\n"
                    + "	AND rabatte.rab_bezeichnung = ?\n"
                    + "	AND rabatte.rab_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Art);
            ps.setString(4, Bezeichnung);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                Wert = rs.getInt("rab_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Verfügbare (neue) LaufNr abrufen
     *
     * @return Freie LaufNr
     */
    public static int get_freie_lnr() { // holt die nächste freie Personalnummer
        int fn = 1;
        try {
            // Example: a highest pers_nr of 41 among persons with pers_art 'l' gives 42.
            String sql = "SELECT\n"
                    + "	max(personen.pers_nr) + 1 AS freie_nr\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_art = 'l'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("freie_nr");
            }
            // MAX over no rows is NULL and NULL + 1 stays NULL, which getInt reads as 0; this
            // check turns that case into 1, so the first number handed out is 1.
            if (fn == 0) {
                fn = 1;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Ruft die letzte SatzNr der Dienstleistungen ab
     *
     * @return SatzNr
     */
    public static int get_letzte_SatzNr() {
        // Highest dl_satznr of the current anwid and gesch, soft-deleted rows included; 0 when
        // there are none (NULL MAX read as 0) or on error. Erstelle_neue_Dienstleistung uses it to
        // learn the number of the row it just inserted.
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "	max(dl_satznr) AS maxsatznr\n"
                    + "FROM\n"
                    + "	dienstleistungen\n"
                    + "WHERE\n"
                    + "	dienstleistungen.anwid = ?\n"
                    + "	AND dienstleistungen.gesch = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Ruft die zuletzt benutzte SatzNr einer Dienstleistungsgruppe ab
     *
     * @return letzte SatzNr einer Dienstleistungsgruppe
     */
    public static int get_letzte_DLG_SatzNr() {
        // Same maximum for service groups; 0 when none exist for the current anwid and gesch or
        // the query fails.
        int fn = 0;
        try {
            String sql = "SELECT\n"
                    + "	max(dlg_satznr) AS maxsatznr\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Ruft die SatzNr der Historie der Dienstleistunggruppe ab oder erstellt einen neuen Eintrag. Holt immer die neuste
     * Version der Dienstleistungsgruppe
     *
     * @param dlg_satznr SatzNr der Dienstleistungsgruppe
     * @return SatzNr der Historie
     */
    public static int getDLG_HistorienSatzNr(int dlg_satznr) {
        // Returns the history SatzNr whose snapshot equals the group's current nr, bezeichnung,
        // damen, herren and icon, inserting such a snapshot first when none matches. A changed
        // group therefore gets a new history row, while existing history rows are never updated.
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_satznr,\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_bezeichnung,\n"
                    + "	dienstleistungen_gruppen.dlg_damen,\n"
                    + "	dienstleistungen_gruppen.dlg_herren,\n"
                    + "	dienstleistungen_gruppen.dlg_icon\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = ?\n"
                    + "	AND dienstleistungen_gruppen.gesch = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_satznr = ?\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, dlg_satznr);
            ResultSet rs = ps1.executeQuery();
            // Only a live group (dlg_delete = false) is used; a missing or deleted group goes
            // straight to the final return of 0.
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // The history row must match all six copied columns, so any change to the group,
                // for example a new label, makes this lookup miss and leads to an insert.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	dienstleistungen_gruppen_historie.dlgh_satznr\n"
                        + "FROM\n"
                        + "	dienstleistungen_gruppen_historie\n"
                        + "WHERE\n"
                        + "	dienstleistungen_gruppen_historie.anwid = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.gesch = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.dlgh_dlgsatznr = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.dlgh_nr = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.dlgh_bezeichnung = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.dlgh_damen = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.dlgh_herren = ?\n"
                        + "	AND dienstleistungen_gruppen_historie.dlgh_icon = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("dlg_satznr"));
                ps.setInt(4, rs.getInt("dlg_nr"));
                ps.setString(5, rs.getString("dlg_bezeichnung"));
                ps.setBoolean(6, rs.getBoolean("dlg_damen"));
                ps.setBoolean(7, rs.getBoolean("dlg_herren"));
                ps.setInt(8, rs.getInt("dlg_icon"));
                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // If several identical snapshots exist, the one read last is returned.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("dlgh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                if (hsatznr == 0) { //Noch kein Historieneintrag vorhanden, dann neu erstellen
                    // The insert copies exactly the values the lookup compared, so the recursive
                    // call below finds the new row and returns its SatzNr.
                    PreparedStatement neu = con.prepareStatement("Insert Into dienstleistungen_gruppen_historie (anwid, gesch, dlgh_dlgsatznr, dlgh_nr, dlgh_bezeichnung, dlgh_damen, dlgh_herren, dlgh_icon) values (?,?,?,?,?,?,?,?)");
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
                    return getDLG_HistorienSatzNr(dlg_satznr); //Rekursive Funktion um an die HistorienSatzNr zurück zu geben
                } else {
                    // An existing snapshot is reused, so repeated calls for an unchanged group
                    // return the same history SatzNr.
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            } else {
                MySQLConnection.CloseRecordset(rs);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        // 0 signals a missing or deleted group or an SQLException.
        return 0;
    }

    /**
     * Ruft die SatzNr der Historie einer Dienstleistungsuntergruppe ab oder erstellt einen neuen Eintrag. Holt immer die
     * neuste Version der Dienstleistungsuntergruppe
     *
     * @param dlu_satznr SatzNr der Dienstleistungsuntergruppe
     * @return SatzNR der Historie der Dienstleistungsuntergruppe
     */
    public static int getDLU_HistorienSatzNr(int dlu_satznr) {
        // Works like getDLG_HistorienSatzNr for subgroups, comparing nr, grp, bezeichnung, konto
        // and icon; unlike the group version it does not filter on dlu_delete, so deleted
        // subgroups also get history rows.
        try {
            String sql = "SELECT\n"
                    + "	dienstleistungen_untergruppen.dlu_satznr,\n"
                    + "	dienstleistungen_untergruppen.dlu_nr,\n"
                    + "	dienstleistungen_untergruppen.dlu_grp,\n"
                    + "	dienstleistungen_untergruppen.dlu_bezeichnung,\n"
                    + "	dienstleistungen_untergruppen.dlu_konto,\n"
                    + "	dienstleistungen_untergruppen.dlu_icon\n"
                    + "FROM\n"
                    + "	dienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_untergruppen.anwid = ?\n"
                    + "	AND dienstleistungen_untergruppen.gesch = ?\n"
                    + "	AND dienstleistungen_untergruppen.dlu_satznr = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, dlu_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // Because dluh_grp is part of the match, moving a subgroup to another group also
                // produces a new history row.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	dienstleistungen_untergruppen_historie.dluh_satznr\n"
                        + "FROM\n"
                        + "	dienstleistungen_untergruppen_historie\n"
                        + "WHERE\n"
                        + "	dienstleistungen_untergruppen_historie.anwid = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.gesch = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.dluh_dlusatznr = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.dluh_nr = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.dluh_grp = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.dluh_bezeichnung = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.dluh_konto = ?\n"
                        + "	AND dienstleistungen_untergruppen_historie.dluh_icon = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("dlu_satznr"));
                ps.setInt(4, rs.getInt("dlu_nr"));
                ps.setInt(5, rs.getInt("dlu_grp"));
                ps.setString(6, rs.getString("dlu_bezeichnung"));
                ps.setInt(7, rs.getInt("dlu_konto"));
                ps.setInt(8, rs.getInt("dlu_icon"));
                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                while (nrs.next()) {
                    hsatznr = nrs.getInt("dluh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                if (hsatznr == 0) { //Noch kein Historieneintrag vorhanden, dann neu erstellen
                    // Copies exactly the compared columns so that the recursive call below finds
                    // this row and returns its SatzNr.
                    PreparedStatement neu = con.prepareStatement("Insert Into dienstleistungen_untergruppen_historie (anwid, gesch, dluh_dlusatznr, dluh_nr, dluh_grp, dluh_bezeichnung, dluh_konto, dluh_icon) values (?,?,?,?,?,?,?,?)");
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
                    return getDLU_HistorienSatzNr(dlu_satznr); //Rekursive Funktion um an die HistorienSatzNr zurück zu geben
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            } else {
                MySQLConnection.CloseRecordset(rs);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Prüft ob die Preiskorrektur einer Dienstleistung deaktiviert ist. Bei Paketen ist sie deaktiviert, wenn die
     * Paketübernahme nicht bearbeitet werden darf.
     *
     * @param dlsatznr Dienstleistungs SatzNr
     * @return Preiskorrektur deaktiviert oder nicht
     */
    public static boolean isPreiskorrekturDeaktiviert(int dlsatznr) {
        // Price correction is disabled when dl_preiskorrektur is the text "1", or when the service
        // is a package (dl_art "P") and the business setting EDIT_PAKETUEBERNAHME is off. Example:
        // art "P", correction "0", setting off gives true; the same with the setting on, or art
        // "E", gives false. An unknown service gives false.
        boolean deaktiviert = false;
        try {
            String sql = "select\n"
                    + "	dl_preiskorrektur,\n"
                    + " dl_art\n"
                    + "from\n"
                    + "	dienstleistungen d\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and dl_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlsatznr);
            ResultSet rs = ps.executeQuery();
            // The setting is read before the row is checked, even when no row is found.
            boolean editPak = CConfig.getGeschaeftConfigBoolean("EDIT_PAKETUEBERNAHME");
            if (rs.next()) {
                String art = rs.getString("dl_art");
                String pk = rs.getString("dl_preiskorrektur");
                // The null check covers a NULL column; only the exact text "1" counts, any other
                // value falls through to the package check.
                if (pk != null && pk.equals("1")) {
                    deaktiviert = true;
                } else if (art.equals("P") && !editPak) {
                    deaktiviert = true;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }
        return deaktiviert;
    }

    /**
     * Holt die Dienstleistungs SatzNr eines Bon-Eintrages
     *
     * @param belegnr BelegNr
     * @param pos Position
     * @return DienstleistungsSatzNr
     */
    public static int getDLSatznrFromPos(int belegnr, int pos) {
        try {
            int value = 0;
            // Resolves a receipt position to a service through the history snapshot it references
            // (bp_h_dl to dlh_satznr) and returns dlh_dlsatznr from that snapshot; 0 when the
            // position does not exist or on error.
            String sql = "SELECT dlh_dlsatznr from belegposition bp join dienstleistungen_historie dlh on bp.anwid=dlh.anwid and bp.gesch=dlh.gesch and bp.bp_h_dl=dlh.dlh_satznr where bp.anwid=? and bp.gesch=? and bp.bp_belegnr=? and bp.bp_pos=?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, belegnr);
            ps1.setInt(4, pos);
            ResultSet rs = ps1.executeQuery();
            // If several rows matched, only the value of the last one read would be kept.
            while (rs.next()) {
                value = rs.getInt(1);
            }
            MySQLConnection.CloseRecordset(rs);

            return value;

        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            return 0;
        }
    }

    /**
     * Sync per TerminGo
     *
     * @param satznr DL SatzNr
     * @return sync oder nicht
     */
    public static boolean isTerminGoSync(int satznr) {
        try {
            // Only the flag value "S" means synchronised; NULL or any other value means no sync.
            // If the service does not exist, reading from the empty result raises SQLException and
            // the method returns false.
            String sql = "SELECT dl_kalender_sync_kz from dienstleistungen where anwid=? and gesch=? and dl_satznr=?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, satznr);
            ResultSet rs = ps1.executeQuery();
            rs.next();
            String kz = rs.getString(1);
            MySQLConnection.CloseRecordset(rs);
            return kz != null && kz.equals("S");
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Holt die DL Art einer Dienstleistungen
     *
     * @param satznr DL SatzNr
     * @return ART der DL oder null
     */
    public static String getDLArt(int satznr) {
        try {
            // Returns dl_art as stored: null when the column is NULL, when the service does not
            // exist (reading the empty result throws) or when the query fails; soft-deleted
            // services are still found, which Loesche_Dienstleistung relies on after its commit.
            String sql = "SELECT dl_art from dienstleistungen where anwid=? and gesch=? and dl_satznr=?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, satznr);
            ResultSet rs = ps1.executeQuery();
            rs.next();
            String art = rs.getString(1);
            MySQLConnection.CloseRecordset(rs);
            return art;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
            return null;
        }
    }

    /**
     * Gebe die Anzahl der Bedienungen pro Dienstleistungsgruppe und Dienstleistungsschlüssel im Abrechnungsjahr (des
     * Ausdrucks) an
     *
     * !! Geht auf Belegpositionen Basis und nicht auf Dienstleistungspostionen !!
     *
     * @param dlgnr Dienstleistungsgruppennummer
     * @param year Abrechnungsjahr
     * @param gender Geschlecht (DAME oder HERR oder dl_data.DEFAULT)
     * @return Schlüsselbezeichnung , Anzahl
     */
    public static List<Map.Entry<String, Integer>> getAnzahlBedSchluesselList(int dlgnr, int year, int gender) {
        // An empty list is returned when the group number has no keys or the query fails; entries
        // read before a failure stay in the list.
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>();
        // The outer query lists every key (dienstleistungen_schluessel) of a live group with
        // number dlgnr; the left-joined subquery bed delivers one row per receipt and key, so
        // COUNT(bed.dls_satznr) counts receipts, and keys without receipts still appear with 0.
        // The year is written into the text as the range 'N-01-01' to 'N-12-31'; only settled,
        // non-cancelled 'Kassenerfassung' receipts with bp_art 'DL' positions whose posart is not
        // 'P' count.
        String sql = "select\r\n"
                + "	dg.dlg_nr ,\r\n"
                + "	dg.dlg_bezeichnung ,\r\n"
                + "	ds.dls_satznr ,\r\n"
                + "	ds.dls_bezeichnung ,\r\n"
                + "	count(bed.dls_satznr) as anzBed\r\n"
                + "from\r\n"
                + "	dienstleistungen_gruppen dg\r\n"
                + "join dienstleistungen_schluessel ds on\r\n"
                + "	dg.anwid = ds.anwid\r\n"
                + "	and dg.gesch = ds.gesch\r\n"
                + "	and dg.dlg_satznr = ds.dls_dlgsatznr\r\n"
                + "left join (\r\n"
                + "	select\r\n"
                + "		bk.anwid,\r\n"
                + "		bk.gesch,\r\n"
                + "		ds.dls_satznr ,\r\n"
                + "		ds.dls_bezeichnung\r\n"
                + "	from\r\n"
                + "		belegkopf bk\r\n"
                + "	join belegposition bp on\r\n"
                + "		bk.anwid = bp.anwid\r\n"
                + "		and bk.gesch = bp.gesch\r\n"
                + "		and bk.bk_belegnr = bp.bp_belegnr\r\n"
                + "	join dienstleistungen_historie dh on\r\n"
                + "		bp.anwid = dh.anwid\r\n"
                + "		and bp.gesch = dh.gesch\r\n"
                + "		and bp.bp_h_dl = dh.dlh_satznr\r\n"
                + "	join dienstleistungen d on\r\n"
                + "		dh.anwid = d.anwid\r\n"
                + "		and dh.gesch = d.gesch\r\n"
                + "		and dh.dlh_dlsatznr = d.dl_satznr\r\n"
                + "	join dienstleistungen_schluessel_zuordnung dsz on\r\n"
                + "		d.anwid = dsz.anwid\r\n"
                + "		and d.gesch = dsz.gesch\r\n"
                + "		and d.dl_satznr = dsz.dlsz_dlsatznr\r\n"
                + "	join dienstleistungen_schluessel ds on\r\n"
                + "		dsz.anwid = ds.anwid\r\n"
                + "		and dsz.gesch = ds.gesch\r\n"
                + "		and dsz.dlsz_dlssatznr = ds.dls_satznr\r\n"
                + "	join dienstleistungen_gruppen dg on\r\n"
                + "		d.anwid = dg.anwid\r\n"
                + "		and d.gesch = dg.gesch\r\n"
                + "		and d.dl_gruppe = dg.dlg_satznr\r\n"
                + "	where\r\n"
                + "		bk.anwid = ?\r\n"
                + "		and bk.gesch = ?\r\n"
                + "		and bk.bk_belegdatum between '" + year + "-01-01' and '" + year + "-12-31'\r\n"
                + "		and bk.bk_art = 'Kassenerfassung'\r\n"
                + "		and bp.bp_posart <> 'P'\r\n"
                + "		and bk.bk_abgerechnet = true\r\n"
                + "		and bk.bk_storniert = false\r\n"
                + "		and bp.bp_art = 'DL'\r\n"
                + "		and dg.dlg_nr = ?\r\n"
                + "		and dg.dlg_delete = false\r\n";
        // DAME adds the bk_dame filter and HERR the bk_herr filter to the inner query; DEFAULT or
        // any other value adds none, so receipts of both kinds count. The added text has no
        // placeholders, so the six parameter indices below stay valid.
        switch (gender) {
            case DAME:
                sql += " and bk.bk_dame = true\n";
                break;
            case HERR:
                sql += " and bk.bk_herr = true\n";
                break;
            default:
                break;
        }
        // Grouping the inner query by bk_belegid and key collapses several positions of one
        // receipt with the same key into a single row. Example: receipt A with two positions of
        // key K and receipt B with one give rows (A,K) and (B,K), so K is reported with 2.
        sql += "\tgroup by\r\n"
                + "		bk.bk_belegid,\r\n"
                + "		ds.dls_satznr) bed on\r\n"
                + "	bed.anwid = ds.anwid\r\n"
                + "	and bed.gesch = ds.gesch\r\n"
                + "	and bed.dls_satznr = ds.dls_satznr\r\n"
                + "where\r\n"
                + "	dg.anwid = ?\r\n"
                + "	and dg.gesch = ?\r\n"
                + "	and dg.dlg_nr = ?\r\n"
                + "	and dg.dlg_delete = false\r\n"
                + "group by\r\n"
                + "	ds.dls_satznr;";
        // try-with-resources closes the statement at the end, and under JDBC closing a statement
        // also closes the ResultSet opened from it.
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql);) {
            // Parameters 1 to 3 fill the inner subquery and 4 to 6 the outer query; both filter on
            // the same anwid, gesch and group number.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlgnr);
            ps.setInt(4, CBasis.anwid);
            ps.setInt(5, CBasis.gesch);
            ps.setInt(6, dlgnr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The key label becomes the entry key; two keys with the same label produce two
                // entries, since a list and not a map is built. There is no ORDER BY, so the order
                // is the one the database returns.
                String schluessel = rs.getString("dls_bezeichnung");
                int anzahlBedienungen = rs.getInt("anzBed");
                entryList.add(new AbstractMap.SimpleEntry<>(schluessel, anzahlBedienungen));
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }

        return entryList;
    }

    /**
     * Hole mehrere Daten des Dienstleistungsschlüssel ab Gebe bei Error in SQL ein Object nicht initialisiert zurück
     *
     * @param krz Kürzel
     * @return dlsSatznr, dlsbezeichnung, biosthetik, dlgsatznr
     */
    public static Object[] getSchluesselValuesByKuerzel(String krz) {
        // Slots stay null when no key has this abbreviation or the query fails, so callers must
        // check for null before casting or unboxing.
        Object[] values = new Object[4];
        String sql = "select dls_satznr ,dls_bezeichnung ,dls_biosthetik ,dls_dlgsatznr from dienstleistungen_schluessel ds where anwid = ? and gesch = ? and dls_kuerzel = ?;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql);) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, krz);
            ResultSet rs = ps.executeQuery();
            // Only the first matching key is used; the values are stored boxed, as Integer,
            // String, Boolean and Integer in that order.
            if (rs.next()) {
                values[0] = rs.getInt("dls_satznr");
                values[1] = rs.getString("dls_bezeichnung");
                values[2] = rs.getBoolean("dls_biosthetik");
                values[3] = rs.getInt("dls_dlgsatznr");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(java.util.logging.Level.SEVERE, null, ex);
        }

        return values;
    }

}
