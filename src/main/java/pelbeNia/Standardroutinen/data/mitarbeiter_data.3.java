package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Static calendar helpers. Every query is limited to CBasis.anwid and CBasis.gesch. SQL errors are
 * logged and swallowed, so callers get defaults such as 0, "00:00" or false instead of an
 * exception.
 */
public class mitarbeiter_data {

    /**
     * Speichert eine Abwesenheit/Anwesenheit für die
     * MItarbeiter_ID und für den Tag
     *
     */
    private static void Speicher_abw(int PersSatzNr, int Abw_h_SatzNr, String Datum, String von, String bis, String Abwesenheitsbez) {
        //Abwesenheitszeit
        int plan_minuten = getKernzeitInMinutes(PersSatzNr, Datum);
        // Durations are bis minus von in minutes, e.g. 08:00 to 12:00 gives 240.
        int abw_minuten = DateUtil.getMinutesFromTime(bis) - DateUtil.getMinutesFromTime(von);
        int anw_minuten = getNurAnwesenheitInMinutes(PersSatzNr, Datum);
        // For "Anwesend" the stored attendance sum is replaced by this entry's own span.
        // abw_minuten holds that same span, so both operands of the comparison below are equal
        // here, e.g. 240 + 240 against a plan of 480.
        if (Abwesenheitsbez.equals("Anwesend")) {
            anw_minuten = DateUtil.getMinutesFromTime(bis) - DateUtil.getMinutesFromTime(von);
        }
        // The pause deduction applies only to kal_dauer_min, and kal_dauer keeps the full span.
        // For example, 08:00 to 17:00 is 540 minutes. With a plan of 480 and a pause of 60,
        // kal_dauer is built from 540 minutes but kal_dauer_min is 480.
        if (abw_minuten + anw_minuten >= plan_minuten) {
            //Wenn Anwesenheitszeit + Abwesenheit >= Plan ist, dann Pausenzeit abziehen!
            int pausenzeit = getPlanPauseInMinutes(PersSatzNr, Datum);
            abw_minuten = abw_minuten - pausenzeit;
        }
        Connection con = MySQLConnection.getInstance();
        PreparedStatement ps = null;

        try {
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, PersSatzNr);
            ps.setInt(5, Abw_h_SatzNr);
            ps.setString(6, Abwesenheitsbez);
            ps.setString(7, von);
            ps.setString(8, bis);
            ps.setInt(9, DateUtil.getMinutesFromTime(von));
            ps.setInt(10, DateUtil.getMinutesFromTime(bis));
            ps.setString(11, DateUtil.getTimeFromMinutes((DateUtil.getMinutesFromTime(bis) - DateUtil.getMinutesFromTime(von))));
            ps.setInt(12, abw_minuten);
            // The row is stored as a non-plan entry with effective time zero. Only
            // Speicher_Effektivminuten fills the kal_eff columns, and it is not called here.
            ps.setBoolean(13, false);
            ps.setString(14, "00:00");
            ps.setInt(15, 0);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            // A failure is only logged, so the caller cannot tell whether the row was written.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);

        }
    }

    /**
     * Reads von, bis and duration for the day's weekday and shift, then stores them as the plan
     * row. Returns false when all three come to 0 minutes or saving fails.
     */
    public static boolean PlanzeitSpeichern(int satznr, String datum) {
        String planVon = getPlanzeitVon(satznr, datum);
        String planBis = getPlanzeitBis(satznr, datum);
        String planZeit = getPlanzeitDauer(satznr, datum);
        return PlanzeitSpeichern(satznr, datum, planVon, planBis, planZeit);
    }

    /**
     * Speichert die Planzeiten des Mitarbeiters der MItarbeiter_ID zu dem Tag.
     * Wenn die Planzeiten leer sind, wird nichts gespeichert.
     *
     * @param SatzNr
     * Mitarbeiter_ID des Mitarbeiters
     * @param Datum
     * Datum für welchen gespeichert werden soll
     * @param planVon
     * Von welcher Uhrzeit
     * @param planBis
     * Bis zu welcher Uhrzeit
     * @param planZeit
     * Wie lange - Dauer
     * @return boolean true wenn gespeichert wurde
     */
    public static boolean PlanzeitSpeichern(int SatzNr, String Datum, String planVon, String planBis, String planZeit) {
        
        String PlanVon = planVon;
        String PlanBis = planBis;
        String PlanZeit = planZeit;
        int PlanvonMin = DateUtil.getMinutesFromTime(PlanVon);
        int PlanbisMin = DateUtil.getMinutesFromTime(PlanBis);
        int PlanMin = DateUtil.getMinutesFromTime(PlanZeit);
        String Dauer = DateUtil.getTimeFromMinutes((PlanbisMin - PlanvonMin));
        
        // This returns before the delete. When von, bis and duration all come to 0 minutes, an
        // existing plan row for the day is left untouched.
        if (PlanvonMin == 0 && PlanbisMin == 0 && PlanMin == 0) {
            return false;
        }
        Connection con = MySQLConnection.getInstance();
        ResultSet rs = null;
        int PlanHID = 0;
        String PlanBez = "";
        /**
         * Abwesenheitsbeschreibung ermitteln, für die Planzeit
         */
        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tabwesenheiten.abw_satznr,\n"
                    + "\tabwesenheiten.abw_bezeichnung\n"
                    + "FROM\n"
                    + "\tabwesenheiten\n"
                    + "WHERE\n"
                    + "\tabwesenheiten.anwid = ?\n"
                    + "\tAND abwesenheiten.gesch = ?\n"
                    + "\tAND abwesenheiten.abw_delete = false\n"
                    + "\tAND abwesenheiten.abw_planzeit = true";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();
            // Only the last matching type is kept. With several types flagged abw_planzeit, the
            // one read last wins. With none, the row is still written with history number 0 and an
            // empty description.
            while (rs.next()) {
                int PlanID = rs.getInt("abw_satznr");
                PlanHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(PlanID);
                PlanBez = rs.getString("abw_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);

            /**
             * Planzeit für den Tag in die Kalendertabelle schreiben
             */
            //Als erstes Löschen wir ein event. Planzeitwert raus:
            ps = con.prepareStatement("Delete from Kalender where anwid = ? and gesch = ? and kal_planzeit = true and kal_datum = ? and kal_perssatznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();

            //Dann speichern wir den Planzeitwert:
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.setInt(5, PlanHID);
            ps.setString(6, PlanBez);
            ps.setString(7, PlanVon);
            ps.setString(8, PlanBis);
            ps.setInt(9, PlanvonMin);
            ps.setInt(10, PlanbisMin);
            ps.setString(11, Dauer);
            // kal_dauer_min holds the span from von to bis, while kal_eff_min holds the planned
            // duration, and the two can differ. For example, 08:00 to 17:00 with a planned
            // duration of 08:00 stores 540 and 480.
            ps.setInt(12, PlanbisMin - PlanvonMin);
            ps.setBoolean(13, true);
            ps.setString(14, PlanZeit);
            ps.setInt(15, PlanMin);
            ps.execute();
            ps.close();
            return true;

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Hier wird die anwesenheit mit der Planzeit gleichgesetzt
     *
     * @param SatzNr
     * Mitarbeiter_ID des Mitarbeiters
     * @param Datum
     * Datum für welchen gespeichert werden soll
     */
    public static void AnwesenheitNachPlanzeit(int SatzNr, String Datum) {
        // Unlike PlanzeitSpeichern, there is no zero check here. The day is cleared and both rows
        // are written even when no plan exists for the weekday and shift.
        String PlanVon = getPlanzeitVon(SatzNr, Datum);
        String PlanBis = getPlanzeitBis(SatzNr, Datum);
        String PlanZeit = getPlanzeitDauer(SatzNr, Datum);
        int PlanvonMin = DateUtil.getMinutesFromTime(PlanVon);
        int PlanbisMin = DateUtil.getMinutesFromTime(PlanBis);
        int PlanMin = DateUtil.getMinutesFromTime(PlanZeit);
        String Dauer = DateUtil.getTimeFromMinutes((PlanbisMin - PlanvonMin));
        //Zuerst die Abwesenheitsbeschreibung und die HistoriensatzNr ermitteln:

        int PlanHID = 0;
        String PlanBez = "";
        int AnwHID = 0;
        String AnwBez = "";
        ResultSet rs = null;
        Connection con = null;
        PreparedStatement ps = null;

        try {
            /**
             * Abwesenheitsbeschreibung ermitteln, für die Planzeit
             */
            String sql = "SELECT\n"
                    + "\tabwesenheiten.abw_satznr,\n"
                    + "\tabwesenheiten.abw_bezeichnung\n"
                    + "FROM\n"
                    + "\tabwesenheiten\n"
                    + "WHERE\n"
                    + "\tabwesenheiten.anwid = ?\n"
                    + "\tAND abwesenheiten.gesch = ?\n"
                    + "\tAND abwesenheiten.abw_delete = false\n"
                    + "\tAND abwesenheiten.abw_planzeit = true";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();
            while (rs.next()) {
                int PlanID = rs.getInt("abw_satznr");
                PlanHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(PlanID);
                PlanBez = rs.getString("abw_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The two type lookups run in separate try blocks. If either fails, its history number
        // stays 0 and its description empty, and the rows are still written.
        try {
            /**
             * Abwesenheitsbeschreibung ermitteln, für die Anwesenheitszeit
             */
            String sql = "SELECT\n"
                    + "\tabwesenheiten.abw_satznr,\n"
                    + "\tabwesenheiten.abw_bezeichnung\n"
                    + "FROM\n"
                    + "\tabwesenheiten\n"
                    + "WHERE\n"
                    + "\tabwesenheiten.anwid = ?\n"
                    + "\tAND abwesenheiten.gesch = ?\n"
                    + "\tAND abwesenheiten.abw_delete = false\n"
                    + "\tAND abwesenheiten.abw_effektivzeit = true";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();
            while (rs.next()) {
                int AnwID = rs.getInt("abw_satznr");
                AnwHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(AnwID);
                AnwBez = rs.getString("abw_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        /**
         * Nun alle Zeiten im Kalender löschen und dann Planzeiten und
         * Abwesenheitszeiten speichern
         */
        con = MySQLConnection.getInstance();
        try {
            // This removes every calendar row of the employee for the day, absences and earlier
            // attendance included, not only the plan row. Afterwards the day holds exactly the
            // plan row and the attendance row inserted below, unless one of those inserts fails.
            ps = con.prepareStatement("delete from kalender where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ?;");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        try {
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.setInt(5, PlanHID);
            ps.setString(6, PlanBez);
            ps.setString(7, PlanVon);
            ps.setString(8, PlanBis);
            ps.setInt(9, PlanvonMin);
            ps.setInt(10, PlanbisMin);
            ps.setString(11, Dauer);
            ps.setInt(12, PlanbisMin - PlanvonMin);
            ps.setBoolean(13, true);
            ps.setString(14, PlanZeit);
            ps.setInt(15, PlanMin);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        try {
            ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);
            ps.setInt(5, AnwHID);
            ps.setString(6, AnwBez);
            ps.setString(7, PlanVon);
            ps.setString(8, PlanBis);
            ps.setInt(9, PlanvonMin);
            ps.setInt(10, PlanbisMin);
            ps.setString(11, Dauer);
            ps.setInt(12, PlanbisMin - PlanvonMin);
            // This is marked as a non-plan row, so from here on isMitarbeiter_Zeiterfasst reports
            // the day as recorded.
            ps.setBoolean(13, false);
            ps.setString(14, PlanZeit);
            ps.setInt(15, PlanMin);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // This must run after the inserts, because it reads the new attendance row back to set its
        // effective time. Until then, the attendance row carries PlanZeit and PlanMin as its
        // effective values.
        Speicher_Effektivminuten(SatzNr, Datum);
    }

    /**
     * Es wird geprüft ob der Mitarbeiter an diesem Tag in irgendeiner Form im
     * Kalender erfasst wurde (ohne Planzeit-Einträge)
     *
     */
    public static boolean isMitarbeiter_Zeiterfasst(int SatzNr, String Datum) {
        boolean wert = false;
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {

            String sql = "SELECT\n"
                    + "\tkalender.kal_von,\n"
                    + "\tkalender.kal_bis\n"
                    + "FROM\n"
                    + "\tkalender\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND kalender.kal_planzeit = False";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            // Any non-plan row counts, whatever its type. A query failure also yields false.
            while (MADS.next()) {
                wert = true;
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Nur die Anwesenheitszeit in MInuten für diesen Mitarbeiter für einen
     * spezifischen Tag ermitteln. !nicht abwesend!
     *
     */
    public static int getNurAnwesenheitInMinutes(int SatzNr, String Datum) {
        int value = 0;
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {

            // The GROUP BY on the single kal_perssatznr yields at most one row, and no match
            // leaves 0. Only entries whose history type has abwh_effektivzeit and
            // abwh_stundenverrechnung set and abwh_planzeit cleared are summed. The sum uses
            // kal_dauer_min, which Speicher_abw may already have reduced by the pause.
            String sql = "SELECT\n"
                    + "\tsum(kalender.kal_dauer_min) AS anwesend\n"
                    + "FROM\n"
                    + "\tabwesenheiten_historie\n"
                    + "\tINNER JOIN kalender\n"
                    + "\t ON abwesenheiten_historie.anwid = kalender.anwid\n"
                    + "\t AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr\n"
                    + "\t AND abwesenheiten_historie.gesch = kalender.gesch\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_effektivzeit = true\n"
                    + "\tAND abwesenheiten_historie.abwh_stundenverrechnung = true\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_planzeit = false\n"
                    + "GROUP BY\n"
                    + "\tkalender.kal_perssatznr";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            while (MADS.next()) {
                value = MADS.getInt("anwesend");
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Berechnet die Effektive Anwesenheit von dem MA. Der Unterschied zwischen
     * echter Anwesenheit und Effektivzeit, ist der, dass hier die Pausenzeit
     * abgezogen wird, wenn die Anwesenheit die Kernzeit erreicht.
     *
     */
    public static void Speicher_Effektivminuten(int SatzNr, String Datum) {
        // Both values are read before any row is updated. The Kernzeit is only the threshold for
        // the pause deduction and is never written.
        int anwesende_minuten = getNurAnwesenheitInMinutes(SatzNr, Datum);
        int plan_minuten = getKernzeitInMinutes(SatzNr, Datum);
        
        // The pause is deducted only once attendance reaches the Kernzeit. With a pause of 30,
        // attendance of 510 against a Kernzeit of 480 gives 480 effective minutes, while 450 stays
        // 450. A Kernzeit of 0 means the pause is always deducted. The two branches differ only in
        // this deduction and must be kept in step.
        if (anwesende_minuten >= plan_minuten) {
            try {
                int pausenzeit = getPlanPauseInMinutes(SatzNr, Datum);
                int kal_eff_min = anwesende_minuten - pausenzeit;
                String kal_eff_dauer = DateUtil.getTimeFromMinutes(kal_eff_min);
                Connection con = MySQLConnection.getInstance();
                // All non-plan rows of the day are reset to zero first, so the day's effective
                // total ends up in one row only. If getAnwesenheitsSatzNr finds no qualifying row,
                // every row stays at 0 and getAnwesenheitEffDauer then returns a duration of 0
                // minutes.
                PreparedStatement ps = con.prepareStatement("Update kalender set kal_eff_dauer = '00:00', kal_eff_min = 0 where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_planzeit = false");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(Datum));
                ps.setInt(4, SatzNr);
                ps.execute();
                ps.close();
                //Sollte auch eine Effektive Anwesenheitszeit definiert sein, dann dort schreiben
                int anwsatznr = getAnwesenheitsSatzNr(SatzNr, Datum);
                if (anwsatznr != 0) {
                    ps = con.prepareStatement("Update kalender set kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_satznr = ?");
                    ps.setString(1, kal_eff_dauer);
                    ps.setInt(2, kal_eff_min);
                    ps.setInt(3, CBasis.anwid);
                    ps.setInt(4, CBasis.gesch);
                    ps.setDate(5, DateUtil.String2sqlDate(Datum));
                    ps.setInt(6, SatzNr);
                    ps.setInt(7, anwsatznr);
                    ps.execute();
                    ps.close();
                }

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                int kal_eff_min = anwesende_minuten;
                String kal_eff_dauer = DateUtil.getTimeFromMinutes(kal_eff_min);
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update kalender set kal_eff_dauer = '00:00', kal_eff_min = 0 where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_planzeit = false");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(Datum));
                ps.setInt(4, SatzNr);
                ps.execute();
                ps.close();
                //Sollte auch eine Effektive Anwesenheitszeit definiert sein, dann dort schreiben
                int anwsatznr = getAnwesenheitsSatzNr(SatzNr, Datum);
                if (anwsatznr != 0) {
                    ps = con.prepareStatement("Update kalender set kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_datum = ? and kal_perssatznr = ? and kal_satznr = ?");
                    ps.setString(1, kal_eff_dauer);
                    ps.setInt(2, kal_eff_min);
                    ps.setInt(3, CBasis.anwid);
                    ps.setInt(4, CBasis.gesch);
                    ps.setDate(5, DateUtil.String2sqlDate(Datum));
                    ps.setInt(6, SatzNr);
                    ps.setInt(7, anwsatznr);
                    ps.execute();
                    ps.close();
                }

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Liefert die KalenderSatzNr für die Anwesenheitszeit, für einen
     * bestimmten Tag und MitarbeiterID. Kalendereinträge die der Planzeit
     * zugrunde liegen, werden nicht zurückgegeben! nur die echte Anwesenheit!
     * und da auch nur die, welche Effektivzeit relevant ist
     *
     */
    public static int getAnwesenheitsSatzNr(int SatzNr, String Datum) {
        int value = 0;
        ResultSet MADS = null;

        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tkalender.kal_satznr\n"
                    + "FROM\n"
                    + "\tabwesenheiten_historie\n"
                    + "\tINNER JOIN kalender\n"
                    + "\t ON abwesenheiten_historie.anwid = kalender.anwid\n"
                    + "\t AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr\n"
                    + "\t AND abwesenheiten_historie.gesch = kalender.gesch\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_effektivzeit = true\n"
                    + "\tAND abwesenheiten_historie.abwh_stundenverrechnung = true\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND abwesenheiten_historie.abwh_planzeit = false";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            // There is no ORDER BY, so when several rows qualify, which kal_satznr is returned is
            // not fixed. A result of 0 means nothing was found or the query failed.
            while (MADS.next()) {
                value = MADS.getInt("kal_satznr");
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Die Effektivzeit (ohne Planzeit-Einträge) als Dauer hh:mm für diesen
     * Mitarbeiter für einen spezifischen Tag ermitteln.
     *
     */
    public static String getAnwesenheitEffDauer(int SatzNr, String Datum) {
        String value = "00:00";
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {
            // Without GROUP BY, SUM returns one row even when nothing matches. Its NULL reads as 0
            // through getInt, which gives a duration of 0 minutes.
            String sql = "SELECT\n"
                    + "\tsum(kalender.kal_eff_min) AS dauer\n"
                    + "FROM\n"
                    + "\tkalender\n"
                    + "WHERE\n"
                    + "\tkalender.anwid = ?\n"
                    + "\tAND kalender.gesch = ?\n"
                    + "\tAND kalender.kal_datum = ?\n"
                    + "\tAND kalender.kal_perssatznr = ?\n"
                    + "\tAND kalender.kal_planzeit = false";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, SatzNr);

            MADS = ps.executeQuery();
            while (MADS.next()) {
                int Minuten = MADS.getInt("dauer");
                value = DateUtil.getTimeFromMinutes(Minuten);
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    public static String getPlanzeitDauer(int SatzNr, String Datum) {
        int wt = DateUtil.getWochentagNr(Datum);
        int shift = getCurrentShift(SatzNr, DateUtil.String2Date(Datum));
        // The result is "00:00" when no row exists or the query fails. With several rows the last
        // one read wins, and a NULL paz_planzeit yields null.
        String value = "00:00";
        ResultSet MADS = null;
        PreparedStatement ps = null;
        try {
            String sql = "SELECT\n"
                    + "\tpersonen_arbeitszeiten.paz_planzeit AS Planzeit\n"
                    + "FROM\n"
                    + "\tpersonen_arbeitszeiten\n"
                    + "WHERE\n"
                    + "\tpersonen_arbeitszeiten.anwid = ?\n"
                    + "\tAND personen_arbeitszeiten.gesch = ?\n"
                    + "\tAND personen_arbeitszeiten.paz_wochentag = ?\n"
                    + "\tAND personen_arbeitszeiten.paz_perssatznr = ?\n"
                    + " AND personen_arbeitszeiten.paz_kalenderwoche = ?";

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, wt);
            ps.setInt(4, SatzNr);
            // The shift number from getCurrentShift is matched against paz_kalenderwoche. Plan
            // rows are therefore selected by weekday and shift, not by the calendar week of Datum.
            ps.setInt(5, shift);
            MADS = ps.executeQuery();
            while (MADS.next()) {
                value = MADS.getString("Planzeit");
            }
            MySQLConnection.CloseRecordset(MADS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Liefert die Planpausenzeit für diesen MA, diesen Tag
     *
     */
    public static int getPlanPauseInMinutes(int SatzNr, String Datum) {
        // Converts the string from getPlanPause to minutes. Speicher_abw and
        // Speicher_Effektivminuten subtract this value.
        return DateUtil.getMinutesFromTime(getPlanPause(SatzNr, Datum));
    }
}
