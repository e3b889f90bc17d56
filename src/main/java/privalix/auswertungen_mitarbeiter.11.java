package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JRadioButton;

/**
 * Builds employee evaluations into temporary tables. The service groups found by assignDLG decide
 * which group lands in which of the five sales columns.
 */
public class auswertungen_mitarbeiter extends JFrame {

    private int bedienungsSatznr1;
    private int bedienungsSatznr2;
    private int bedienungsSatznr3;
    private int bedienungsSatznr4;
    private ArrayList<Integer> bedienungsSatznr5 = new ArrayList<>();

    private double[] salonergebnis = new double[16];

    private JRadioButton radio_hitliste_ama;
    private JRadioButton radio_hitliste_lma;

    /**
     * The parameter order follows the column list of the insert. Each of the three periods and the
     * total has a pair of previous-year and current-year values plus a structure value.
     * SQLException is passed to the caller.
     */
    private void insertTVDatensatz(int sort, int perssatznr, int lkz, int grp, int gender, String bez, double vj1, double lfd1, double strukt1, double vj2, double lfd2, double strukt2, double vj3, double lfd3, double strukt3, double vjGes, double lfdGes, double struktGes) throws SQLException {
        Connection con = MySQLConnection.getInstance();
        PreparedStatement ps = con.prepareStatement("insert into temp_tertialvergleich (anwid,gesch,sort,perssatznr,lkz,gruppe,gender,bez,vorj1,lfdj1,strukt1,vorj2,lfdj2,strukt2,vorj3,lfdj3,strukt3,vorjGes,lfdjGes,struktGes)\n"
                + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, sort);
        ps.setInt(4, perssatznr);
        ps.setInt(5, lkz);
        ps.setInt(6, grp);
        ps.setInt(7, gender);
        ps.setString(8, bez);
        ps.setDouble(9, vj1);
        ps.setDouble(10, lfd1);
        ps.setDouble(11, strukt1);
        ps.setDouble(12, vj2);
        ps.setDouble(13, lfd2);
        ps.setDouble(14, strukt2);
        ps.setDouble(15, vj3);
        ps.setDouble(16, lfd3);
        ps.setDouble(17, strukt3);
        ps.setDouble(18, vjGes);
        ps.setDouble(19, lfdGes);
        ps.setDouble(20, struktGes);
        ps.execute();
        ps.close();
    }

    /**
     * Rebuilds temp_hitliste and fills one row per employee in ma. When salon is true, it also
     * fills salonergebnis with the whole-salon figures.
     */
    private void createHitliste(String ma, String von, String bis, boolean salon) {

        createTempTableHL();
        insertMitarbeiter(ma, von, bis, salon);
    }

    private void createTempTableHL() {
        try {
            Connection con = MySQLConnection.getInstance();
            // Any value other than "true" (ignoring case) gives a TEMPORARY table. In MySQL that
            // table is visible only to the session that created it, so readers must use the same
            // connection.
            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = "";
            if (!persist) {
                temp = "TEMPORARY";
            }
            // Dropping first makes every run start from an empty table with the current column
            // layout.
            PreparedStatement ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_hitliste;");
            ps.execute();
            ps.close();
            ps = con.prepareStatement("CREATE " + temp + " TABLE `temp_hitliste` (\n"
                    + "  `anwid` int(11) NOT NULL,\n"
                    + "  `gesch` int(11) NOT NULL,\n"
                    + "  `perssatznr` int(11) NOT NULL,\n"
                    + "  `ma_nr` int(11) DEFAULT NULL,\n"
                    + "  `ma_anrede` varchar(20) DEFAULT NULL,\n"
                    + "  `ma_vorname` varchar(50) DEFAULT NULL,\n"
                    + "  `ma_nachname` varchar(50) DEFAULT NULL,\n"
                    + "  `afg_IST` decimal(10,1) DEFAULT NULL,\n"
                    + "  `afg_PLAN` decimal(10,1) DEFAULT NULL,\n"
                    + "  `gesUmsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `gesUmsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `DLUmsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `DLUmsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung1_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung1_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung2_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung2_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung3_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung3_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung4_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung4_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung5_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung5_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `vk_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `vk_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `gk` int(11) DEFAULT NULL,\n"
                    + "  `nk` int(11) DEFAULT NULL,\n"
                    + "  `lkz` int(11) DEFAULT NULL,\n"
                    + "  `az_kd` decimal(10,1) DEFAULT NULL,\n"
                    + "  `ums_kd` decimal(10,2) DEFAULT NULL,\n"
                    + "  `vkkk` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bums` decimal(10,2) DEFAULT null,\n"
                    + "  `gums` decimal(10,2) null,\n"
                    + "  `suppress` BIT NULL\n"
                    + ") ENGINE=InnoDB DEFAULT CHARSET=utf8;");
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            // Errors are only logged, and createHitliste goes on to insertMitarbeiter regardless.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * maArt follows the radio buttons and decides which employee column on a position counts as
     * the seller for sales and LKZ. All figures cover von to bis.
     */
    private void insertMitarbeiter(String ma, String von, String bis, boolean salon) {
        try {
            Connection con = MySQLConnection.getInstance();
            resetSalonergebnis();
            ResultSet rs = getMitarbeiterRS(ma);
            // This must run before getDLGUmsatz and the plan lookups below, because both read the
            // group fields and the list that it fills.
            assignDLG();
            int perssatznr;
            double gesUmsatz, dlGesUmsatz, vkUmsatz, AFGIST, GK, NK, LKZ, anzKk, anwesTag;
            double[] dlgUmsatz;
            String maArt = "";
            if (radio_hitliste_ama.isSelected()) {
                maArt = "AMA";
            } else if (radio_hitliste_lma.isSelected()) {
                maArt = "LMA";
            }
            while (rs.next()) {
                perssatznr = rs.getInt("pers_satznr");
                dlGesUmsatz = 0;
                dlgUmsatz = getDLGUmsatz(perssatznr, von, bis, maArt);
                vkUmsatz = mitarbeiter_data.getVKUmsatz(perssatznr, von, bis, maArt);
                GK = mitarbeiter_data.getGesamtKunden(perssatznr, von, bis, false);
                NK = mitarbeiter_data.getGesamtKunden(perssatznr, von, bis, true);
                LKZ = mitarbeiter_data.getLKZ(perssatznr, von, bis, maArt);
                AFGIST = mitarbeiter_data.getAFGIST(perssatznr, von, bis);
                anwesTag = mitarbeiter_data.getAnwesenheitstage(perssatznr, von, bis);
                anzKk = mitarbeiter_data.getAnzahlKaufkunden(perssatznr, von, bis);

                // The service total is the sum of the five slots, so groups that map to no slot
                // are left out of both DLUmsatz_IST and gesUmsatz_IST.
                for (int i = 0; i < 5; i++) {
                    dlGesUmsatz += dlgUmsatz[i];
                }
                double bedUmsatzSonst = 0;
                gesUmsatz = dlGesUmsatz + vkUmsatz;
                // planned sales of all remaining service groups (beyond the first four)
                for (int i = 0; i < bedienungsSatznr5.size(); i++) {
                    bedUmsatzSonst += mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr5.get(i), maArt);
                }
                PreparedStatement ps = con.prepareStatement("insert\n"
                        + "\tinto\n"
                        + "\ttemp_hitliste (anwid,\n"
                        + "\tgesch,\n"
                        + "\tperssatznr,\n"
                        + "\tma_nr,\n"
                        + "\tma_anrede,\n"
                        + "\tma_vorname,\n"
                        + "\tma_nachname,\n"
                        + "\tafg_IST,\n"
                        + "\tafg_PLAN,\n"
                        + "\tgesUmsatz_IST,\n"
                        + "\tgesUmsatz_PLAN,\n"
                        + "\tDLUmsatz_IST,\n"
                        + "\tDLUmsatz_PLAN,\n"
                        + "\tbedienung1_umsatz_IST,\n"
                        + "\tbedienung1_umsatz_PLAN,\n"
                        + "\tbedienung2_umsatz_IST,\n"
                        + "\tbedienung2_umsatz_PLAN,\n"
                        + "\tbedienung3_umsatz_IST,\n"
                        + "\tbedienung3_umsatz_PLAN,\n"
                        + "\tbedienung4_umsatz_IST,\n"
                        + "\tbedienung4_umsatz_PLAN,\n"
                        + "\tbedienung5_umsatz_IST,\n"
                        + "\tbedienung5_umsatz_PLAN,\n"
                        + "\tvk_umsatz_IST,\n"
                        + "\tvk_umsatz_PLAN,\n"
                        + "\tgk,\n"
                        + "\tnk,\n"
                        + "\tlkz,\n"
                        + "\taz_kd,\n"
                        + "\tums_kd,\n"
                        + "\tvkkk,\n"
                        + "\tbums,\n"
                        + "     gums)\n"
                        + "\tvalues (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, perssatznr);
                ps.setInt(4, rs.getInt("pers_nr"));
                ps.setString(5, rs.getString("adr_anrede"));
                ps.setString(6, rs.getString("adr_vorname"));
                ps.setString(7, rs.getString("adr_nachname"));
                ps.setDouble(8, AFGIST);
                ps.setDouble(9, mitarbeiter_data.getAFGPLAN(perssatznr, von, bis));
                ps.setDouble(10, gesUmsatz);
                ps.setDouble(11, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "GES", -1, maArt));
                ps.setDouble(12, dlGesUmsatz);
                ps.setDouble(13, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLGES", -1, maArt));
                ps.setDouble(14, dlgUmsatz[0]);
                ps.setDouble(15, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr1, maArt));
                ps.setDouble(16, dlgUmsatz[1]);
                ps.setDouble(17, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr2, maArt));
                ps.setDouble(18, dlgUmsatz[2]);
                ps.setDouble(19, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr3, maArt));
                ps.setDouble(20, dlgUmsatz[3]);
                ps.setDouble(21, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr4, maArt));
                ps.setDouble(22, dlgUmsatz[4]);
                // bedienung5_umsatz_PLAN is the sum of plan values over all groups in the list.
                // Its IST value is whatever getDLGUmsatz put into slot 4.
                ps.setDouble(23, bedUmsatzSonst);
                ps.setDouble(24, vkUmsatz);
                ps.setDouble(25, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "ART", -1, maArt));
                ps.setDouble(26, GK);
                ps.setDouble(27, NK);
                ps.setDouble(28, LKZ);
                // Ratios are written as 0 whenever their divisor is 0. With GK 0, vkkk is also 0
                // even if there are purchasing customers. For example, LKZ 30 and GK 120 give
                // az_kd 0.25, and gesUmsatz 6000 with GK 120 gives ums_kd 50.
                if (GK != 0) {
                    ps.setDouble(29, LKZ / GK);
                    ps.setDouble(30, gesUmsatz / GK);
                    if (anzKk != 0) {
                        ps.setDouble(31, vkUmsatz / anzKk);
                    } else {
                        ps.setDouble(31, 0);
                    }
                } else {
                    ps.setDouble(29, 0);
                    ps.setDouble(30, 0);
                    ps.setDouble(31, 0);
                }
                // bums is service sales per attendance day: 4800 over 20 days gives 240.
                if (anwesTag != 0) {
                    ps.setDouble(32, (dlGesUmsatz / anwesTag));
                } else {
                    ps.setDouble(32, 0);
                }
                // gums is total sales divided by afg_IST.
                if (AFGIST != 0d) {
                    ps.setDouble(33, gesUmsatz / AFGIST);
                } else {
                    ps.setDouble(33, 0);
                }
                ps.execute();
                ps.close();
            }
            if (salon) {
                AFGIST = mitarbeiter_data.getAFGIST(-1, von, bis);
                // The salon total comes from its own query rather than from service plus sales
                // sales as in the per-employee rows.
                gesUmsatz = mitarbeiter_data.getGesUmsatz(-1, von, bis, maArt);
                dlgUmsatz = getDLGUmsatz(-1, von, bis, maArt, true);
                dlGesUmsatz = 0;
                for (int i = 0; i < 5; i++) {
                    dlGesUmsatz += dlgUmsatz[i];
                }
                vkUmsatz = mitarbeiter_data.getGesVKUmsatz(-1, von, bis, maArt);
                GK = mitarbeiter_data.getGesamtKunden(-1, von, bis, false);
                NK = mitarbeiter_data.getGesamtKunden(-1, von, bis, true);
                LKZ = mitarbeiter_data.getLKZ(-1, von, bis, maArt, true);
                anwesTag = mitarbeiter_data.getAnwesenheitstage(-1, von, bis);
                anzKk = mitarbeiter_data.getAnzahlKaufkunden(-1, von, bis, true);
                // The slots hold, in order: AFG, total sales, service sales, the five group sales,
                // sales sales, GK, NK, LKZ, LKZ/GK, sales per customer, sales per purchasing
                // customer, and service sales per day. There is no slot for gums.
                salonergebnis[0] = AFGIST;
                salonergebnis[1] = gesUmsatz;
                salonergebnis[2] = dlGesUmsatz;
                salonergebnis[3] = dlgUmsatz[0];
                salonergebnis[4] = dlgUmsatz[1];
                salonergebnis[5] = dlgUmsatz[2];
                salonergebnis[6] = dlgUmsatz[3];
                salonergebnis[7] = dlgUmsatz[4];
                salonergebnis[8] = vkUmsatz;
                salonergebnis[9] = GK;
                salonergebnis[10] = NK;
                salonergebnis[11] = LKZ;
                // Slots 12 to 15 are written only when their divisor is nonzero. Otherwise they
                // keep the 0 set by resetSalonergebnis at the start.
                if (GK != 0) {
                    salonergebnis[12] = LKZ / GK;
                    salonergebnis[13] = gesUmsatz / GK;
                    if (anzKk != 0) {
                        salonergebnis[14] = vkUmsatz / anzKk;
                    }
                }
                if (anwesTag != 0) {
                    salonergebnis[15] = dlGesUmsatz / anwesTag;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Clears all sixteen slots, so that ratios whose divisor is zero in the salon figures read 0
     * rather than a value from an earlier run.
     */
    private void resetSalonergebnis() {
        for (int i = 0; i < salonergebnis.length; i++) {
            salonergebnis[i] = 0;
        }
    }

    /**
     * Per-employee variant. satznr is the employee's pers_satznr.
     */
    public double[] getDLGUmsatz(int satznr, String von, String bis, String maArt) {
        return getDLGUmsatz(satznr, von, bis, maArt, false);
    }

    /**
     * Returns service sales in five slots: the first four groups from assignDLG, then the
     * remaining groups in slot 4. On an SQL error the error is logged and the slots stay 0, so the
     * caller cannot tell a failure from no sales.
     */
    public double[] getDLGUmsatz(int satznr, String von, String bis, String maArt, boolean salon) {
        double[] dlgUmsatz = new double[5];
        try {
            String sql = "select\n"
                    + "\tp.pers_satznr,\n"
                    + "\tph.persh_satznr,\n"
                    + "\tph.persh_vorname,\n"
                    + "\tph.persh_nachname,\n"
                    + "\tdg.dlg_bezeichnung,\n"
                    + "\tdg.dlg_kz,\n"
                    + "\tdg.dlg_satznr,\n"
                    + "\tsum(bp.bp_wert) as DLGUmsatz\n"
                    + "from\n"
                    + "\tbelegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "\tbk.anwid = bp.anwid\n"
                    + "\tand bk.gesch = bp.gesch\n"
                    + "\tand bk.bk_belegnr = bp.bp_belegnr\n";
            // the salon total also counts positions without an assigned employee
            if (salon) {
                sql += "left join personen_historie ph on\n";
            } else {
                sql += "join personen_historie ph on\n";
            }
            sql += "\tbp.anwid = ph.anwid\n"
                    + "\tand bp.gesch = ph.gesch\n";
            // Only "AMA" and "LMA" add an employee condition to this join. Any other maArt,
            // including the empty string set when neither radio button is selected, joins
            // personen_historie on anwid and gesch alone.
            if (maArt.equals("AMA")) {
                sql += "\tand bp.bp_h_ama = ph.persh_satznr\n";
            } else if (maArt.equals("LMA")) {
                sql += "\tand bp.bp_h_lma = ph.persh_satznr\n";
            }
            sql += "join personen p on\n"
                    + "\tph.anwid = p.anwid\n"
                    + "\tand ph.gesch = p.gesch\n"
                    + "\tand ph.persh_perssatznr = p.pers_satznr\n"
                    + "join dienstleistungen_gruppen_historie dgh on\n"
                    + "\tbp.anwid = dgh.anwid\n"
                    + "\tand bp.gesch = dgh.gesch\n"
                    + "\tand bp.bp_h_dlg = dgh.dlgh_satznr\n"
                    + "join dienstleistungen_gruppen dg on\n"
                    + "\tdgh.anwid = dg.anwid\n"
                    + "\tand dgh.gesch = dg.gesch\n"
                    + "\tand dgh.dlgh_dlgsatznr = dg.dlg_satznr\n"
                    + "where\n"
                    + "\tbk.anwid = ?\n"
                    + "\tand bk.gesch = ?\n"
                    + "\tand bk.bk_belegdatum between ? and ?\n"
                    + "\tand bk.bk_art = 'Kassenerfassung'\n"
                    + "\tand bk.bk_storniert = false\n"
                    + " and bk.bk_abgerechnet = true\n"
                    + "\tand bp.bp_posart <> 'P'\n"
                    + "\tand bp.bp_art = 'DL'\n";
            // The employee filter is the fifth placeholder. It is bound only in the per-employee
            // case, so both checks on salon must stay in step.
            if (!salon) {
                sql += "\tand p.pers_satznr = ?\n";
            }
            sql += "group by\n"
                    + "\tdg.dlg_satznr;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            if (!salon) {
                ps.setInt(5, satznr);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // Each group lands in the column slot chosen by assignDLG, so assignDLG must have
                // run first. Groups that match none of the four fields or the list add nothing to
                // any slot.
                if (rs.getInt("dlg_satznr") == bedienungsSatznr1) {
                    dlgUmsatz[0] = rs.getDouble("DLGUmsatz");
                } else if (rs.getInt("dlg_satznr") == bedienungsSatznr2) {
                    dlgUmsatz[1] = rs.getDouble("DLGUmsatz");
                } else if (rs.getInt("dlg_satznr") == bedienungsSatznr3) {
                    dlgUmsatz[2] = rs.getDouble("DLGUmsatz");
                } else if (rs.getInt("dlg_satznr") == bedienungsSatznr4) {
                    dlgUmsatz[3] = rs.getDouble("DLGUmsatz");
                } else {
                    for (int i = 0; i < bedienungsSatznr5.size(); i++) {
                        if (rs.getInt("dlg_satznr") == bedienungsSatznr5.get(i)) {
                            dlgUmsatz[4] = rs.getDouble("DLGUmsatz");
                        }
                    }
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return dlgUmsatz;
    }

    /**
     * Reads the service groups of the current anwid and gesch in the order the query returns them.
     * The first four become single columns and the rest go into the list.
     */
    private void assignDLG() {
        try {
            String sql = "select\n"
                    + "\tdg.dlg_satznr,\n"
                    + "\tdg.dlg_nr,\n"
                    + "\tdg.dlg_kz\n"
                    + "from\n"
                    + "\tdienstleistungen_gruppen dg\n"
                    + "join dienstleistungen_gruppen_historie dgh on\n"
                    + "\tdg.anwid = dgh.anwid\n"
                    + "\tand dg.gesch = dgh.gesch\n"
                    + "\tand dg.dlg_satznr = dgh.dlgh_dlgsatznr \n"
                    + "where\n"
                    + "\tdg.anwid = ?\n"
                    + "\tand dg.gesch = ?\n"
                    + "group by dg.dlg_satznr;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            // Only the list is cleared here. If there are fewer than four groups, the unused
            // single fields keep whatever value they held before.
            bedienungsSatznr5.clear();
            // the first four service groups get their own columns, all others are collected together
            int i = 0;
            while (rs.next()) {
                switch (i) {
                    case 0:
                        bedienungsSatznr1 = rs.getInt("dlg_satznr");
                        break;
                    case 1:
                        bedienungsSatznr2 = rs.getInt("dlg_satznr");
                        break;
                    case 2:
                        bedienungsSatznr3 = rs.getInt("dlg_satznr");
                        break;
                    case 3:
                        bedienungsSatznr4 = rs.getInt("dlg_satznr");
                        break;
                    default:
                        bedienungsSatznr5.add(rs.getInt("dlg_satznr"));
                        break;
                }
                i++;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Sums service and sales positions of settled, non-cancelled till receipts within von to bis,
     * both ends included by BETWEEN.
     */
    private static double getGesUmsatzMa(String maIN, String von, String bis) {
        double ges = 0;
        try {
            String sql = "select\n"
                    + "\tsum(bp.bp_wert) as gesSum\n"
                    + "from\n"
                    + "\tbelegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "\tbk.anwid = bp.anwid\n"
                    + "\tand bk.gesch = bp.gesch\n"
                    + "\tand bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "\tbp.anwid = ph.anwid\n"
                    + "\tand bp.gesch = ph.gesch\n"
                    + "\tand bp.bp_h_ama = ph.persh_satznr\n"
                    + "join personen p on\n"
                    + "\tph.anwid = p.anwid\n"
                    + "\tand ph.gesch = p.gesch\n"
                    + "\tand ph.persh_perssatznr = p.pers_satznr\n"
                    + "where\n"
                    + "\tbk.anwid = ?\n"
                    + "\tand bk.gesch = ?\n"
                    + "\tand bk.bk_belegdatum between ? and ?\n"
                    + "\tand bk.bk_art = 'Kassenerfassung'\n"
                    + "\tand bk.bk_abgerechnet = true\n"
                    + "\tand bk.bk_storniert = false\n"
                    + "\tand bp.bp_art in ('DL', 'ART')\n"
                    + "\tand bp.bp_posart <> 'P'\n"
                    + "\tand p.pers_satznr in " + maIN + ";";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            ResultSet rs = ps.executeQuery();
            // A sum over no rows is SQL NULL, which getDouble reads as 0.
            if (rs.next()) {
                ges = rs.getDouble("gesSum");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return ges;
    }

    /**
     * Returns employees of type 'm' that have a main address. An employee without one produces no
     * row in the hit list. The caller has to close the result set.
     */
    private ResultSet getMitarbeiterRS(String ma) throws SQLException {
        String sql = "select\n"
                + "\tp.pers_satznr,\n"
                + "     p.pers_nr,\n"
                + "\tpa.adr_anrede,\n"
                + "\tpa.adr_vorname,\n"
                + "\tpa.adr_nachname\n"
                + "from\n"
                + "\tpersonen p\n"
                + "join personen_adressen pa on\n"
                + "\tp.anwid = pa.anwid\n"
                + "\tand p.gesch = pa.gesch\n"
                + "\tand p.pers_satznr = pa.adr_persnr\n"
                + "where\n"
                + "\tp.anwid = ?\n"
                + "\tand p.gesch = ?\n"
                + "\tand p.pers_art = 'm'\n"
                + "\tand pa.adr_haupt = true\n"
                + "\tand p.pers_satznr in " + ma + ";";

        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ResultSet rs = ps.executeQuery();
        return rs;
    }

}
