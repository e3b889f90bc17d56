package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

/**
 * Static queries on staff data, each restricted to CBasis.anwid and CBasis.gesch. Errors are
 * logged and the method falls back to its initial default value.
 */
public class mitarbeiter_data {




    /**
     * The shift from getCurrentShift is matched against paz_kalenderwoche. Without a matching row
     * the result is "00:00". With several rows the last one wins.
     */
    public static String getPlanPause(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "00:00";
        try {
            String sql = "SELECT\n"
                    + "	personen_arbeitszeiten.paz_pause AS Pausenzeit\n"
                    + "FROM\n"
                    + "	personen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "	personen_arbeitszeiten.anwid = ?\n"
                    + "	AND personen_arbeitszeiten.gesch = ?\n"
                    + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + " AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getString("Pausenzeit");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Returns "" when no row matches weekday and shift. The last row wins if there are several.
     */
    public static String getPlanzeitVon(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "";
        try {
            String sql = "SELECT\n"
                    + "	personen_arbeitszeiten.paz_kz_von AS von\n"
                    + "FROM\n"
                    + "	personen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "	personen_arbeitszeiten.anwid = ?\n"
                    + "	AND personen_arbeitszeiten.gesch = ?\n"
                    + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + "	AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getString("von");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    public static int getPlanpauseInMinFromKalender(int perssatznr, Date date) {
        int planPause = 0;
        // Planpause = Dauer minus effektive Zeit der Planzeiteinträge des Tages
        String sql = "select sum(kal_dauer_min - kal_eff_min) as planPause from kalender k where anwid = ? and gesch = ? and kal_perssatznr = ? and kal_datum = ? and kal_planzeit = true;";
        // Closing the statement also closes the result set opened from it.
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, new java.sql.Date(date.getTime()));
            ResultSet rs = ps.executeQuery();
            // SUM over no matching entries yields NULL, which is checked here so the result stays
            // 0.
            if (rs.next() && rs.getString("planPause") != null) {
                planPause = rs.getInt("planPause");
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return planPause;
    }

    public static int getKernzeitInMinutes(int SatzNr, String Datum) {
        // End minus start of the planned time. The break from getPlanPause is not deducted here.
        // Each of the two calls reads the shift again.
        int result = DateUtil.getMinutesFromTime(getPlanzeitBis(SatzNr, Datum)) - DateUtil.getMinutesFromTime(getPlanzeitVon(SatzNr, Datum));
        return result;
    }

    /**
     * Same lookup as getPlanzeitVon, reading the end time. Returns "" when no row matches.
     */
    public static String getPlanzeitBis(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        String value = "";
        try {
            String sql = "SELECT\n"
                    + "	personen_arbeitszeiten.paz_kz_bis AS bis\n"
                    + "FROM\n"
                    + "	personen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "	personen_arbeitszeiten.anwid = ?\n"
                    + "	AND personen_arbeitszeiten.gesch = ?\n"
                    + "	AND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "	AND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + " AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            ps.setInt(5, shift);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getString("bis");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * H_SatzNr is a personen_historie record number (persh_satznr), not pers_satznr. The result
     * looks like "<pers_nr> - <anrede> <vorname> <nachname>". A NULL column appears as the text
     * "null", and "" means no match.
     */
    public static String getMA_H_Kurzbez(int H_SatzNr) {
        String value = "";
        try {
            String sql = "SELECT\n"
                    + "	personen.pers_nr,\n"
                    + "	personen_historie.persh_anrede,\n"
                    + "	personen_historie.persh_vorname,\n"
                    + "	personen_historie.persh_nachname\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON personen.anwid = personen_historie.anwid\n"
                    + "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                    + "	 AND personen.gesch = personen_historie.gesch\n"
                    + "WHERE\n"
                    + "	personen_historie.anwid = ?\n"
                    + "	AND personen_historie.gesch = ?\n"
                    + "	AND personen_historie.persh_satznr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, H_SatzNr);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                value = rs.getInt("pers_nr") + " - "
                        + rs.getString("persh_anrede") + " "
                        + rs.getString("persh_vorname") + " "
                        + rs.getString("persh_nachname");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    public static String Erstelle_neuen_Mitarbeiter() {
        String val = "";
        Connection con = MySQLConnection.getInstance();
        try {
            // The personnel number is taken before this insert. The new record number is read only
            // afterwards, and both following rows are linked to it, so this insert must come
            // first.
            PreparedStatement ps = con.prepareStatement("Insert into personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_delete) values(?,?,?,?,now(),?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, get_freie_manr());
            ps.setString(4, "m");
            ps.setBoolean(5, false);
            ps.execute();
            ps.close();
            int SatzNr = personen_data.get_letzte_SatzNr();
            ps = con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_haupt) values(?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "m");
            ps.setInt(4, SatzNr);
            // adr_haupt = 1 marks the main address. getAFGIST only counts persons that have one.
            ps.setInt(5, 1);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Insert into personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr) values(?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, "m");
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
            // The new record number as text. On an SQL error the result is "".
            return String.valueOf(SatzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return val;
    }

    public static int get_freie_manr() {
        int fn = 1;
        try {
            // Numbers count all 'm' rows, deleted ones included, so a deleted employee's number is
            // never handed out again. For example, a maximum of 17 gives 18.
            String sql = "SELECT\n"
                    + "	max(personen.pers_nr) + 1 AS freie_nr\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_art = 'm'";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("freie_nr");
            }
            MySQLConnection.CloseRecordset(rs);
            // With no 'm' rows MAX is NULL, the sum is NULL and getInt reads 0, so numbering
            // starts at 1.
            if (fn == 0) {
                fn = 1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    public static int getHauptbedienerFromBeleg(int BelegNr) {
        int fn = 0;
        try {
            // bk_h_hauptbediener refers to a history record. The join turns it into the person
            // record number. Returns 0 when the document or history row is missing.
            String sql = "SELECT\n"
                    + "	personen_historie.persh_perssatznr AS hauptbediener\n"
                    + "FROM\n"
                    + "	personen_historie\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON personen_historie.anwid = belegkopf.anwid\n"
                    + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_hauptbediener\n"
                    + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("hauptbediener");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    public static boolean maExists(int satznr) {
        try {
            // Deleted records and persons whose pers_art is not 'm' count as absent. Errors also
            // return false.
            String sql = "SELECT count(*) FROM personen WHERE anwid=? AND gesch=? AND pers_satznr=? AND pers_delete=0 and pers_art='m'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet res = ps.executeQuery();
            if (!res.next()) {
                return false;
            }
            int count = res.getInt(1);
            return count > 0;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    public static double getPlanUmsatz(int perssatznr, String von, String bis, String pArt, int dlgsatznr, String maArt) {
        double gesPlanUmsatz = 0;
        try {
            double planUmsatz = 0;
            String sqlSelectPlanumsaetze = "select\n"
                    + "	pp.ppu_art,\n"
                    + "	pp.ppu_planumsatz_ama,\n"
                    + "	pp.ppu_planumsatz_lma \n"
                    + "from\n"
                    + "	personen_planumsaetze pp\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and ppu_perssatznr = ?\n"
                    + "	and ppu_art = ?\n"
            ;

            // -1 means no filter on ppu_dlgsatznr. Only the first row returned is used either way.
            // Parameter 5 is bound only under the same condition, so both checks must change
            // together.
            if (dlgsatznr != -1) {
                sqlSelectPlanumsaetze = sqlSelectPlanumsaetze + " and ppu_dlgsatznr = ?;";
            }

            PreparedStatement psPlanumsaetze = MySQLConnection.GetStatement(sqlSelectPlanumsaetze);
            psPlanumsaetze.setInt(1, CBasis.anwid);
            psPlanumsaetze.setInt(2, CBasis.gesch);
            psPlanumsaetze.setInt(3, perssatznr);
            psPlanumsaetze.setString(4, pArt);
            if (dlgsatznr != -1) {
                psPlanumsaetze.setInt(5, dlgsatznr);
            }

            ResultSet rsPlanumsaetze = psPlanumsaetze.executeQuery();
            if (rsPlanumsaetze.next()) {
                // Only the exact text "AMA" selects the ama column. Any other value reads the lma
                // column.
                if (maArt.equals("AMA")) {
                    planUmsatz = rsPlanumsaetze.getDouble("ppu_planumsatz_ama");
                } else {
                    planUmsatz = rsPlanumsaetze.getDouble("ppu_planumsatz_lma");
                }
            }
            MySQLConnection.CloseRecordset(rsPlanumsaetze);

            // No matching row, or a stored value of 0, ends here without running the per-shift
            // queries.
            if (planUmsatz == 0) {
                return 0;
            }

            // select the planned times per employee and shift
            HashMap<Integer, double[]> planzeitMap = new HashMap<>();

            int shift = getShift(perssatznr);

            for (int i = 1; i <= shift; i++) {
                planzeitMap.put(i, getPlanzeit(perssatznr, i));
            }

            Calendar calStart = Calendar.getInstance();
            calStart.setTime(DateUtil.String2Date(von));

            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date(bis));

            long vonMills = calStart.getTimeInMillis();
            long bisMills = calEnd.getTimeInMillis();

            // Whole days between von and bis, rounded down, and the loop starts at von, so the bis
            // day itself is never counted. For example, Monday to Wednesday gives diff 2 and
            // counts Monday and Tuesday. Because of Math.abs, a bis before von still walks forward
            // from von.
            long diff = TimeUnit.DAYS.convert(Math.abs(bisMills - vonMills), TimeUnit.MILLISECONDS);

            for (int i = 0; i < diff; i++) {
                // DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so Sunday maps to index 0 and
                // Saturday to 6. getPlanzeit stores paz_wochentag n at index n - 1, so these two
                // numberings have to line up.
                int index = calStart.get(Calendar.DAY_OF_WEEK) - 1;

                // take the planzeit for the day of the datum from von to bis
                gesPlanUmsatz += planzeitMap.get(getCurrentShift(perssatznr, calStart.getTime()))[index] * planUmsatz;

                calStart.add(Calendar.DATE, 1);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return gesPlanUmsatz;
    }

    /**
     * This variant has no shift filter, so the rows of all shifts fold into one array and the last
     * row per weekday wins.
     */
    @Deprecated
    public static double[] getPlanzeit(int perssatznr) {
        double[] res = new double[7];
        try {
            String sqlSelectArbeitszeit = "select\n"
                    + "	paz_wochentag ,\n"
                    + "	paz_planzeit\n"
                    + "from\n"
                    + "	personen_arbeitszeiten pa\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and paz_perssatznr = ?";
            PreparedStatement psArbeitzeit = MySQLConnection.GetStatement(sqlSelectArbeitszeit);
            psArbeitzeit.setInt(1, CBasis.anwid);
            psArbeitzeit.setInt(2, CBasis.gesch);
            psArbeitzeit.setInt(3, perssatznr);

            ResultSet resArbeitszeit = psArbeitzeit.executeQuery();
            while (resArbeitszeit.next()) {
                String planzeit = resArbeitszeit.getString("paz_planzeit");
                String[] split2 = planzeit.split(":");
                double std = Double.parseDouble(split2[0]);
                double min = Double.parseDouble(split2[1]);

                // Only the hour and minute parts count. "07:30" gives (7 * 60 + 30) / 60 = 7.5,
                // and "07:30:00" gives the same. Weekdays without a row stay 0.
                double planzeitInStd = ((std * 60) + min) / 60;
                // A paz_wochentag outside 1 to 7 is ignored. A later row for the same weekday
                // overwrites an earlier one.
                switch (resArbeitszeit.getInt("paz_wochentag")) {
                    case 1 -> res[0] = planzeitInStd;
                    case 2 -> res[1] = planzeitInStd;
                    case 3 -> res[2] = planzeitInStd;
                    case 4 -> res[3] = planzeitInStd;
                    case 5 -> res[4] = planzeitInStd;
                    case 6 -> res[5] = planzeitInStd;
                    case 7 -> res[6] = planzeitInStd;
                    default -> {
                    }
                }
            }
            MySQLConnection.CloseRecordset(resArbeitszeit);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Same conversion as the deprecated variant, but restricted to one shift. The shift number is
     * matched against paz_kalenderwoche.
     */
    public static double[] getPlanzeit(int perssatznr, int shift) {
        double[] res = new double[7];
        try {
            String sqlSelectArbeitszeit = "select\n"
                    + "	paz_wochentag ,\n"
                    + "	paz_planzeit\n"
                    + "from\n"
                    + "	personen_arbeitszeiten pa\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + "	and paz_perssatznr = ?\n"
                    + " and paz_kalenderwoche = ?";
            PreparedStatement psArbeitzeit = MySQLConnection.GetStatement(sqlSelectArbeitszeit);
            psArbeitzeit.setInt(1, CBasis.anwid);
            psArbeitzeit.setInt(2, CBasis.gesch);
            psArbeitzeit.setInt(3, perssatznr);
            psArbeitzeit.setInt(4, shift);

            ResultSet resArbeitszeit = psArbeitzeit.executeQuery();
            while (resArbeitszeit.next()) {
                String planzeit = resArbeitszeit.getString("paz_planzeit");
                String[] split2 = planzeit.split(":");
                double std = Double.parseDouble(split2[0]);
                double min = Double.parseDouble(split2[1]);

                double planzeitInStd = ((std * 60) + min) / 60;
                switch (resArbeitszeit.getInt("paz_wochentag")) {
                    case 1 -> res[0] = planzeitInStd;
                    case 2 -> res[1] = planzeitInStd;
                    case 3 -> res[2] = planzeitInStd;
                    case 4 -> res[3] = planzeitInStd;
                    case 5 -> res[4] = planzeitInStd;
                    case 6 -> res[5] = planzeitInStd;
                    case 7 -> res[6] = planzeitInStd;
                    default -> {
                    }
                }
            }
            MySQLConnection.CloseRecordset(resArbeitszeit);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public static double getArbeitsfaktor(int satznr) {
        double res = 1;

        try {
            String sql = "select\n"
                    + "	pz.persinfo_afakt \n"
                    + "from\n"
                    + "	personen p\n"
                    + "join personen_zusatzinformationen pz on\n"
                    + "	p.anwid = pz.anwid\n"
                    + "	and p.gesch = pz.gesch\n"
                    + "	and p.pers_satznr = pz.persinfo_perssatznr\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n"
                    + "	and p.pers_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);

            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // The default of 1 applies only when no row exists. A row whose persinfo_afakt is
                // NULL reads as 0.
                res = rs.getDouble("persinfo_afakt");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return res;
    }

    public static double getAFGIST(int satznr, String von, String bis) {
        double res = 0;

        try {
            // Per person: effective minutes / 60 / STD_Arbeitstag, times persinfo_afakt, rounded
            // to one decimal. A missing factor counts as 1. For example, 1200 min with
            // STD_Arbeitstag 8 gives 2.5, and with a factor of 0.8 gives 2.0. STD_Arbeitstag is
            // written into the SQL text, not bound as a parameter.
            String sql = "select\r\n"
                    + "	pa.adr_vorname,\r\n"
                    + "	pa.adr_nachname,\r\n"
                    + "	sum(if(pz.persinfo_afakt is null,\r\n"
                    + "	round(ka.anwMin / 60 / " + CBasis.STD_Arbeitstag +", 1)\r\n"
                    + "		,\r\n"
                    + "	round(ka.anwMin / 60 /  " + CBasis.STD_Arbeitstag + "  * pz.persinfo_afakt, 1))) as gesArbeitsfaktorIST\r\n"
                    + "from\r\n"
                    + "	(\r\n"
                    + "	select\r\n"
                    + "		k.anwid as anwid,\r\n"
                    + "		k.gesch as gesch,\r\n"
                    + "		k.kal_perssatznr as kal_perssatznr,\r\n"
                    + "		sum(k.kal_eff_min) as anwMin\r\n"
                    + "	from\r\n"
                    + "		kalender k\r\n"
                    + "	join personen p on\r\n"
                    + "		k.anwid = p.anwid\r\n"
                    + "		and k.gesch = p.gesch\r\n"
                    + "		and k.kal_perssatznr = p.pers_satznr\r\n"
                    + "	join abwesenheiten_historie ah on\r\n"
                    + "		k.anwid = ah.anwid\r\n"
                    + "		and k.gesch = ah.gesch\r\n"
                    + "		and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "	where\r\n"
                    + "		k.anwid = ?\r\n"
                    + "		and k.gesch = ?\r\n"
                    + "		and k.kal_datum between ? and ?\r\n"
                    + "		and ah.abwh_stundenverrechnung = 1\r\n"
                    + "	group by\r\n"
                    + "		p.pers_satznr) as ka\r\n"
                    + "join personen p on\r\n"
                    + "	ka.anwid = p.anwid\r\n"
                    + "	and ka.gesch = p.gesch\r\n"
                    + "	and ka.kal_perssatznr = p.pers_satznr\r\n"
                    + "join personen_adressen pa on\r\n"
                    + "	p.anwid = pa.anwid\r\n"
                    + "	and p.gesch = pa.gesch\r\n"
                    + "	and p.pers_satznr = pa.adr_persnr\r\n"
                    + "left join personen_zusatzinformationen pz on\r\n"
                    + "	p.anwid = pz.anwid\r\n"
                    + "	and p.gesch = pz.gesch\r\n"
                    + "	and p.pers_satznr = pz.persinfo_perssatznr\r\n"
                    + "where\r\n"
                    + "	p.anwid = ?\r\n"
                    + "	and p.gesch = ?\r\n";

            // -1 sums over all persons. Parameters 1 to 4 belong to the inner query and 5 and 6 to
            // the outer one. Parameter 7 exists only when this clause is appended.
            if (satznr != -1) {
                sql += "	and p.pers_satznr = ?\r\n";
            }

            // Persons without a main address drop out of the sum.
            sql += "	and pa.adr_haupt = 1;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            ps.setInt(5, CBasis.anwid);
            ps.setInt(6, CBasis.gesch);

            if (satznr != -1) {
                ps.setInt(7, satznr);
            }

            ResultSet rs = ps.executeQuery();
            // The outer SUM always returns one row. With no matching entries it is NULL and reads
            // as 0.
            if (rs.next()) {
                res = rs.getDouble("gesArbeitsfaktorIST");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return res;
    }

}
