package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Steuerelemente.Feiertage;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

/**
 * All methods are static and scope every query by CBasis.anwid and CBasis.gesch. SQL errors are
 * logged and swallowed, so callers get the default result (0, false or no change) instead of an
 * exception.
 */
public class mitarbeiter_data
{

    /**
     * Gibt zurück wie viele Belege mit verkauften Artikeln es im Zeitraum gibt
     * @param satznr
     * @param von
     * @param bis
     * @param salon true = für den ganzen Salon, false = nur für den Mitarbeiter satznr
     * @return
     */
    public static int getAnzahlKaufkunden(int satznr, String von, String bis, boolean salon){
        int res = 0;
        try {
            // The inner query groups by receipt number, so the outer count(*) counts receipts with
            // at least one ART position, not positions or customers. Each receipt is credited to
            // its bk_h_hauptbediener.
            String sql = " select count(*) from\n"
                    + "(select\n"
                    + "	count(bk.bk_h_kunde) as anzKaufkunden\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n"
                    + "	and bk.bk_h_hauptbediener = ph.persh_satznr\n"
                    + "join personen p on\n"
                    + "	ph.anwid = p.anwid\n"
                    + "	and ph.gesch = p.gesch\n"
                    + "	and ph.persh_perssatznr = p.pers_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and bk.bk_art = 'Kassenerfassung'\n"
                    + "	and bk.bk_belegdatum between ? and ?\n"
                    + "	and bk.bk_storniert = false\n"
                    + "	and bk.bk_abgerechnet = true\n"
                    + "	and bp.bp_art = 'ART'\n";
            if (!salon) {
                sql += "	and p.pers_satznr = ?\n";
            }

            sql += " group by bk.bk_belegnr\n"
                    + "order by\n"
                    + "	bk.bk_belegnr desc) as data;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            // Placeholder 5 exists in the SQL only when salon is false.
            if (!salon) {
                ps.setInt(5, satznr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getInt(1);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Berechnet zwischen 2 Datums String wie viele Monate dazwischen liegen.
     * @param von Datums String von wann
     * @param bis Datums String bis wann
     * @return Anzahl der Monate dazwischen
     */
    public static int getAnzMonate(String von, String bis){
        int anzMonth = 0;
        // Expects at least three dot-separated parts, day.month.year, and the day is ignored.
        // Fewer parts throw ArrayIndexOutOfBoundsException, and non-numeric parts throw
        // NumberFormatException.
        String vonSplit[] = von.split("\\.");
        String bisSplit[] = bis.split("\\.");

        int vonMonth = Integer.parseInt(vonSplit[1]);
        int vonYear = Integer.parseInt(vonSplit[2]);
        int bisMonth = Integer.parseInt(bisSplit[1]);
        int bisYear = Integer.parseInt(bisSplit[2]);

        int diffYear = bisYear - vonYear;
        // In the same year, a bis month before the von month gives 0.
        if(diffYear == 0){
            if(bisMonth >= vonMonth) {
                anzMonth += bisMonth - vonMonth;
            }
        }else{
            if(bisMonth >= vonMonth){
                // Example: month 3 to month 5 two years later adds 12 + 12 + 2 = 26. A bis year
                // before the von year skips both loops and gives 0.
                while(diffYear >= 0){
                    if(diffYear == 0){
                        anzMonth += bisMonth - vonMonth;
                    }else{
                        anzMonth += 12;
                    }
                    diffYear--;
                }
            }else{
                while(diffYear >= 1){
                    if(diffYear == 1){
                        // When the bis month is before the von month, the last year adds only the
                        // remaining months. Example: month 11 to month 2 of the next year gives 12
                        // - (11 - 2) = 3.
                        anzMonth += 12 - (vonMonth - bisMonth);
                    }else{
                        anzMonth += 12;
                    }
                    diffYear--;
                }
            }
        }
        return anzMonth;
    }

    /**
     * Speichert nacheinander von Datum bis Datum eine Abwesenheit.
     * @param perssatznr
     * @param abwsatznr
     * @param von
     * @param bis
     * @param uta Auswahl des Urlaubsumfangs
     */
    public static void saveAbwesenheitZeitraum(int perssatznr, int abwsatznr, String von, String bis, String uta){
        Calendar calVon = Calendar.getInstance();
        calVon.setTime(DateUtil.String2Date(von));
        Calendar calBis = Calendar.getInstance();
        calBis.setTime(DateUtil.String2Date(bis));

        // holt sich alle Feiertage in dem betreffenden Bundesland
        Feiertage f = new Feiertage();
        ArrayList<Date> fList = new ArrayList<>();
        fList = f.getFeiertage(CConfig.getGeschaeftConfig("Bundesland"));

        // Trägt fehlende Planzeiten für den ganzen Zeitraum ein
        addPlanzeiten(DateUtil.Date2String(calBis.getTime()), DateUtil.Date2String(calVon.getTime()));

        // Runs day by day up to and including bis; calVon itself is advanced.
        while(calVon.compareTo(calBis) != 1){
            boolean feiertag = false;
            Date date = calVon.getTime();
            String selDate = DateUtil.Date2String(date);
            String planVon = mitarbeiter_data.getPlanzeitVon(perssatznr, selDate);
            String planBis = mitarbeiter_data.getPlanzeitBis(perssatznr, selDate);
            String planPause = mitarbeiter_data.getPlanPause(perssatznr, selDate);
            // Date.equals matches only identical instants, so a holiday is found only when its
            // time of day equals that of the parsed dates.
            for(int i = 0; i < fList.size(); i++){
                if(date.equals(fList.get(i))){
                    feiertag = true;
                }
            }
            // Holidays and days without a plan start or end get no entry.
            if(!planVon.isEmpty() && !planBis.isEmpty() && !feiertag){
                double urlaubsTage = getUrlaubsTage(abwsatznr, uta);
                mitarbeiter_data.AnwesenheitSpeichern(perssatznr, abwsatznr, selDate, planVon, planBis, planPause, urlaubsTage);
            }
            calVon.add(Calendar.DATE, 1);
        }
    }

    /**
     * Überprüft ob es in diesem Zeitraum Urlaubseinträge im Kalender gibt.
     * @param perssatznr
     * @param von
     * @param bis
     * @return
     */
    public static boolean checkKalenderDaten(int perssatznr, String von, String bis){
        boolean hasDaten = false;
        try {
            String sql = "select\r\n"
                    + "	*\r\n"
                    + "from\r\n"
                    + "	kalender k\r\n"
                    + "join abwesenheiten_historie ah on\r\n"
                    + "	k.anwid = ah.anwid\r\n"
                    + "	and k.gesch = ah.gesch\r\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "join abwesenheiten a on\r\n"
                    + "	ah.anwid = a.anwid\r\n"
                    + "	and ah.gesch = a.gesch\r\n"
                    + "	and ah.abwh_abwsatznr = a.abw_satznr\r\n"
                    + "where\r\n"
                    + "	k.anwid = ?\r\n"
                    + "	and k.gesch = ?\r\n"
                    + "	and k.kal_perssatznr = ?\r\n"
                    + "	and k.kal_datum between ? and ?\r\n"
                    + " and a.abw_vac = true;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, DateUtil.String2sqlDate(von));
            ps.setDate(5, DateUtil.String2sqlDate(bis));
            ResultSet rs = ps.executeQuery();
            // One row is enough; only existence is used, not the selected columns.
            if (rs.next()) {
                hasDaten = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return hasDaten;
    }

    // Rechnet aus welche Tagesanzahl Urlaub genommen wurde.
    public static double getUrlaubsTage(int abwSatznr, String sUrlaubAuswahl) {

        // Checked first because a switch on a null String throws NullPointerException.
        if(sUrlaubAuswahl == null) {
            return 0.00;
        }
        // speichere die Urlaubstage
        double urlaubsTage = 0.00;
        // wenn es kein Urlaub ist
        if (abwSatznr != 3) {
            urlaubsTage = 0.00;
        } else {
            switch (sUrlaubAuswahl) {
                case "Ganzer Tag":
                    urlaubsTage = 1.00;
                    break;
                case "Halber Tag":
                    urlaubsTage = 0.50;
                    break;
                case "Viertel Tag":
                    urlaubsTage = 0.25;
                    break;
                case "Dreiviertel Tag":
                    urlaubsTage = 0.75;
                    break;
                default:
                    urlaubsTage = 0.00;
                    break;
            }
        }
        return urlaubsTage;
    }

    /**
     * Löscht alle Abwesenheiten zwischen von und bis des Mitarbeiters perssatznr.
     * Ausnahme: Urlaub wird nicht gelöscht.
     *
     * @param perssatznr
     * @param von
     * @param bis
     */
    public static void deleteAlleAbwesenheitVonBis(int perssatznr, String von, String bis){
        try {
            Connection con = MySQLConnection.getInstance();
            // Entries whose history record belongs to an absence with abw_vac = true are kept;
            // every other entry in the inclusive range is removed. Parameters 6 and 7 repeat anwid
            // and gesch for the subquery. A row with NULL kal_abw_h_satznr is kept whenever the
            // subquery returns any row, because NULL NOT IN a non-empty list is not true.
            PreparedStatement ps = con.prepareStatement("delete\r\n"
                    + "from\r\n"
                    + "	kalender\r\n"
                    + "where\r\n"
                    + "	anwid = ?\r\n"
                    + "	and gesch = ?\r\n"
                    + "	and kal_perssatznr = ?\r\n"
                    + "	and kal_datum between ? and ?\r\n"
                    + "	and kal_abw_h_satznr not in (\r\n"
                    + "	select\r\n"
                    + "		ah.abwh_satznr\r\n"
                    + "	from\r\n"
                    + "		abwesenheiten_historie ah\r\n"
                    + "	join abwesenheiten a on\r\n"
                    + "		ah.anwid = a.anwid\r\n"
                    + "		and ah.gesch = a.gesch\r\n"
                    + "		and ah.abwh_abwsatznr = a.abw_satznr\r\n"
                    + "	where\r\n"
                    + "		a.anwid = ?\r\n"
                    + "		and a.gesch = ?\r\n"
                    + "     and a.abw_vac = true\r\n"
                    + ")");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, DateUtil.String2sqlDate(von));
            ps.setDate(5, DateUtil.String2sqlDate(bis));
            ps.setInt(6, CBasis.anwid);
            ps.setInt(7, CBasis.gesch);

            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Löscht alle Abwesenheiten in der Zukunft bis auf die Planzeiten.
     * @param perssatznr
     */
    public static void deleteAlleZukunftAbwesenheit(int perssatznr){
        try {
            Connection con = MySQLConnection.getInstance();
            // The history numbers of plan times are built into the SQL text, and entries with
            // those numbers survive. kal_datum > now() compares against the current time, so a
            // date-only value for today counts as midnight and is kept.
            PreparedStatement ps = con.prepareStatement("delete\r\n"
                    + "from\r\n"
                    + "	kalender\r\n"
                    + "where\r\n"
                    + "	anwid = ?\r\n"
                    + "	and gesch = ?\r\n"
                    + "	and kal_perssatznr = ?\r\n"
                    + "	and kal_datum > now()\r\n"
                    + "	and kal_abw_h_satznr not in " + Util.ListINtoString(abwesenheiten_data.getPlanzeitHSatznr()));

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);

            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Überprüft ob es in der Zukunft außer am übergebenen Datum Kalendereinträge gibt, die keine Planzeiten sind.
     * @param perssatznr
     * @param date
     * @return
     */
    public static boolean checkKalenderZukunftDaten(int perssatznr, String date){
        boolean hasDaten = false;
        try {
            String sql = "select\r\n"
                    + "	*\r\n"
                    + "from\r\n"
                    + "	kalender k\r\n"
                    + "join abwesenheiten_historie ah on\r\n"
                    + "	k.anwid = ah.anwid\r\n"
                    + "	and k.gesch = ah.gesch\r\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "where\r\n"
                    + "	k.anwid = ?\r\n"
                    + "	and k.gesch = ?\r\n"
                    + "	and k.kal_perssatznr = ?\r\n"
                    + "	and k.kal_datum > now()\r\n"
                    + "	and ah.abwh_planzeit = false\r\n"
                    + " and k.kal_datum != ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, DateUtil.String2sqlDate(date));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                hasDaten = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return hasDaten;
    }

    /**
     * wrgNr 0 turns off the group filter, so this is the total over all Warengruppen.
     */
    public static double getGesVKUmsatz(int perssatznr, String von, String bis, String amalma){
        return getVKUmsatzWrgNr(perssatznr, von, bis, amalma, 0, "=");
    }

    /**
     *
     * @param perssatznr
     * @param von
     * @param bis
     * @param amalma
     * @param wrgNr
     * @param vglOperator wenn sich die wargrupp nummer von der übergebenen wrgNr unterscheiden darf mit '<>'.
     * @return
     */
    public static double getVKUmsatzWrgNr(int perssatznr, String von, String bis, String amalma, int wrgNr, String vglOperator){
        double res = 0;
        try {
            // Belegkopf, Belegposition, artikel_warengruppen_historie, artikel_warengruppen
            String sql = "select\n"
                    + "	sum(bp.bp_wert) as gesUmsatz\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join artikel_warengruppen_historie awh on\n"
                    + "	bp.anwid = awh.anwid\n"
                    + "	and bp.gesch = awh.gesch\n"
                    + "	and bp.bp_h_warengruppe = awh.wgrh_satznr\n"
                    + "join artikel_warengruppen aw on \n"
                    + "	awh.anwid = aw.anwid\n"
                    + "	and awh.gesch = aw.gesch\n"
                    + "	and awh.wgrh_wgrsatznr = aw.wgr_satznr\n";
            // With -1 a left join keeps positions that have no matching personen_historie row, so
            // the salon total includes them.
            if (perssatznr == -1) {
                sql += "left join personen_historie ph on\r\n";
            } else {
                sql += "join personen_historie ph on\r\n";
            }
            sql += "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n";
            // amalma must be "AMA" or "LMA" to tie a position to one personen_historie row. Any
            // other value joins on anwid and gesch alone, so each position meets every history row
            // of the business.
            if (amalma.equals("AMA")) {
                sql += "	and bp.bp_h_ama = ph.persh_satznr\n";
            } else if (amalma.equals("LMA")) {
                sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
            }
            // Unlike getDLGUmsatz and getGesUmsatz, there is no bk_abgerechnet filter here, so
            // receipts not yet settled count too.
            sql += "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + " and bk.bk_art = 'Kassenerfassung'\n"
                    + "	and bk.bk_belegdatum between ? and ?\n"
                    + " and bp.bp_art = 'ART'\n"
                    + "	and bk.bk_storniert = false\n";
            if (wrgNr != 0) {
                // vglOperator is put into the SQL text, not bound, so it must be a plain
                // comparison operator such as "=" or "<>". With wrgNr 0 there is no group filter
                // and the operator is not used.
                sql += " and aw.wgr_nr " + vglOperator + " ?\n";
            }
            if (perssatznr != -1) {
                sql += " and ph.persh_perssatznr = ?\n";
            }
            sql += " and bp.bp_posart <> 'P';";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            int next = 5;
            // Placeholders are numbered in the order the filters were appended above: Warengruppe
            // first, then person. Changing one order without the other binds values to the wrong
            // placeholder.
            if (wrgNr != 0) {
                ps.setInt(next, wrgNr);
                next++;
            }
            if (perssatznr != -1) {
                ps.setInt(next, perssatznr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // sum() over no rows yields SQL NULL, which getDouble reads as 0.
                res = rs.getDouble("gesUmsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * dlgnr 0 means every Dienstleistungsgruppe.
     */
    public static double getDLGesUmsatz(int perssatznr, String von, String bis, String amalma){
        return getDLGUmsatz(perssatznr, 0, von, bis, amalma);
    }

    /**
     * perssatznr -1 means the whole salon.
     */
    public static double getDLGUmsatzSalon(int dlgnr, String von, String bis, String amalma){
        return getDLGUmsatz(-1, dlgnr, von, bis, amalma);
    }

    public static double getDLGUmsatz(int perssatznr, int dlgnr, String von, String bis, String amalma){
        double res = 0;
        try {
            // Belegkopf, Belegposition, dienstleistungen_gruppen_historie
            String sql = "select\r\n"
                    + "	sum(bp.bp_wert) as Umsatz\r\n"
                    + "from\r\n"
                    + "	belegkopf bk\r\n"
                    + "join belegposition bp on\r\n"
                    + "	bk.anwid = bp.anwid\r\n"
                    + "	and bk.gesch = bp.gesch\r\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
                    + "join dienstleistungen_gruppen_historie dgh on\r\n"
                    + "	bp.anwid = dgh.anwid\r\n"
                    + "	and bp.gesch = dgh.gesch\r\n"
                    + "	and bp.bp_h_dlg = dgh.dlgh_satznr\r\n";
            if (perssatznr == -1) {
                sql += "left join personen_historie ph on\r\n";
            } else {
                sql += "join personen_historie ph on\r\n";
            }
            sql += "	bk.anwid = ph.anwid\r\n"
                    + "	and bk.gesch = ph.gesch\r\n";
            if (amalma.equals("AMA")) {
                sql += "	and bp.bp_h_ama = ph.persh_satznr\r\n";
            } else if (amalma.equals("LMA")) {
                sql += "	and bp.bp_h_lma = ph.persh_satznr\r\n";
            }
            sql += "where\r\n"
                    + "	bk.anwid = ?\r\n"
                    + "	and bk.gesch = ?\r\n"
                    + "	and bk.bk_art = 'Kassenerfassung'\r\n"
                    + "	and bk.bk_belegdatum between ? and ?\r\n"
                    + "	and bk.bk_storniert = false\r\n"
                    + "	and bk.bk_abgerechnet = true\r\n"
                    + "	and bp.bp_art = 'DL'\r\n";
            if (perssatznr != -1) {
                sql += " and ph.persh_perssatznr = ?\r\n";
            }
            if (dlgnr != 0) {
                sql += " and dgh.dlgh_nr = ?\r\n";
            }
            sql += " and bp.bp_posart <> 'P';";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            int i = 5;
            // Here the person comes before the group, the reverse of getVKUmsatzWrgNr. This must
            // keep matching the append order above.
            if (perssatznr != -1) {
                ps.setInt(i, perssatznr);
                i++;
            }
            if (dlgnr != 0) {
                ps.setInt(i, dlgnr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("Umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    public static double getGesUmsatzSalon(int perssatznr, String von, String bis, String amalma){
        // The perssatznr argument is not used; -1 always sums the whole salon.
        return getGesUmsatz(-1, von, bis, amalma);
    }

    public static double getGesUmsatz(int perssatznr, String von, String bis, String amalma){
        double res = 0;
        try {
            // Belegkopf, Belegposition, personen_historie
            String sql = "select\r\n"
                    + "	sum(bp.bp_wert) as Umsatz\r\n"
                    + "from\r\n"
                    + "	belegkopf bk\r\n"
                    + "join belegposition bp on\r\n"
                    + "	bk.anwid = bp.anwid\r\n"
                    + "	and bk.gesch = bp.gesch\r\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\r\n";
            // This is always an inner join, even for -1, so only positions whose AMA or LMA has a
            // personen_historie row are summed.
            sql += "join personen_historie ph on\r\n";
            sql += "	bk.anwid = ph.anwid\r\n"
                    + "	and bk.gesch = ph.gesch\r\n";
            if (amalma.equals("AMA")) {
                sql += "	and bp.bp_h_ama = ph.persh_satznr\r\n";
            } else if (amalma.equals("LMA")) {
                sql += "	and bp.bp_h_lma = ph.persh_satznr\r\n";
            }
            sql += "where\r\n"
                    + "	bk.anwid = ?\r\n"
                    + "	and bk.gesch = ?\r\n"
                    + "	and bk.bk_art = 'Kassenerfassung'\r\n"
                    + "	and bk.bk_belegdatum between ? and ?\r\n"
                    + "	and bk.bk_storniert = false\r\n"
                    + "	and bk.bk_abgerechnet = true\r\n";
            if (perssatznr != -1) {
                sql += "	and ph.persh_perssatznr = ?\r\n";
            }
            sql += "	and bp.bp_art in ('DL','ART')\r\n";
            sql += " and bp.bp_posart <> 'P';";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            if (perssatznr != -1) {
                ps.setInt(5, perssatznr);
            }
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                res = rs.getDouble("Umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * Fügt für alle aktiven Mitarbeiter an jedem Tag von startDate rückwärts bis endDate Planzeiten ein,
     * sofern an dem Tag noch keine Planzeit im Kalender steht.
     * Wenn endDate = null ist oder startDate vor endDate liegt, wird nichts gemacht und false zurück gegeben.
     * @param startDate
     * @param endDate
     * @return Wenn Datensätze hinzugefügt wurden dann wird true zurück gegeben.
     */
    public static boolean addPlanzeiten(String startDate, String endDate){
        boolean changes = false;
        if(endDate != null){
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(DateUtil.String2Date(startDate));
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date(endDate));
            // startDate must be the later date, since the loop walks backwards toward endDate.
            if(calStart.compareTo(calEnd) < 0) return false;

            ArrayList<Integer> perssatznr = new ArrayList<>();

            try {
                // Fragt alle aktiven Mitarbeiter ab, die zum Erfassungsdatum angestellt sind
                String sql = "select\n"
                        + "	p.pers_satznr \n"
                        + "from\n"
                        + "	personen p\n"
                        + "join personen_zusatzinformationen pz on\n"
                        + "	p.anwid = pz.anwid\n"
                        + "	and p.gesch = pz.gesch\n"
                        + "	and p.pers_satznr = pz.persinfo_perssatznr\n"
                        + "where\n"
                        + "	p.anwid = ?\n"
                        + "	and p.gesch = ?\n"
                        + "	and p.pers_art = 'm'\n"
                        + "	and p.pers_delete = false\n"
                        + "	and coalesce (p.pers_status, '') <> 'inaktiv'\n"
                        + "	and ? >= coalesce (pz.persinfo_eintrittsdatum, '1111-11-11')\n"
                        + "	and coalesce (pz.persinfo_austrittsdatum, '9999-01-01') >= ?;";

                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                ps.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));

                ResultSet rs = ps.executeQuery();

                // speichert alle persnr der Mitarbeiter, die Planzeiten bekommen können
                while(rs.next()){
                    perssatznr.add(rs.getInt("pers_satznr"));
                }
                MySQLConnection.CloseRecordset(rs);


                /* Schaut für jeden Tag der in diesem Datenzeitraum enthalten ist nach welcher Mitarbeiter an dem Tag keine planzeiten hat.
                Für den werden direkt die Planzeiten eingetragen.
                 */
                while(calStart.after(calEnd) || calStart.equals(calEnd)){
                    Date date = calStart.getTime();
                    String dateS = DateUtil.DATEFORMAT.format(date);

                    for(int i = 0; i < perssatznr.size(); i++){
                        int pers = perssatznr.get(i);

                        // Kalender abfrage für den Tag und Mitarbeiter
                        sql = "select\n"
                                + "	count(*)\n"
                                + "from\n"
                                + "	kalender k\n"
                                + "join abwesenheiten_historie ah on\n"
                                + "	k.anwid = ah.anwid\n"
                                + "	and k.gesch = ah.gesch\n"
                                + "	and k.kal_abw_h_satznr = ah.abwh_satznr\n"
                                + "where\n"
                                + "	k.anwid = ?\n"
                                + "	and k.gesch = ?\n"
                                + "	and k.kal_perssatznr = ?\n"
                                + "	and k.kal_datum = ?\n"
                                + "	and ah.abwh_planzeit = true;";
                        ps = MySQLConnection.GetStatement(sql);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, pers);
                        ps.setDate(4, DateUtil.String2sqlDate(dateS));
                        rs = ps.executeQuery();

                        // count(*) without group by always returns one row, so next() is not
                        // tested.
                        rs.next();
                        int count = rs.getInt(1);
                        MySQLConnection.CloseRecordset(rs);
                        /* Wenn count = 0 dann bedeutet es hat noch keine Planzeit. Also führe es Hinzufügen aus.
                        Ansonsten wird er übersprungen und geht mit dem nächsten weiter. */
                        if(count == 0){
                            // changes turns true only when PlanzeitSpeichern reports an insert. An
                            // SQLException stops the whole loop; rows already inserted stay, and
                            // changes still reports them.
                            if(PlanzeitSpeichern(pers, dateS)){
                                changes = true;
                            }
                        }
                    }
                    // laufendes Datum nach unten ziehen
                    calStart.add(Calendar.DATE, -1);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return changes;
    }
}
