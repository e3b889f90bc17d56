package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

/**
 * Static database helpers for employee data. Every query is limited to CBasis.anwid and
 * CBasis.gesch. On an exception each method logs it and returns its default value.
 */
public class mitarbeiter_data {

    /**
     * Returns true if at least one plan time was stored for any employee. Rows stored before an
     * exception remain, and the flag reflects them.
     */
    public static boolean addPlanzeiten(String startDate){
        boolean changes = false;
        
        try {
            // Active employees as of CBasis.erfassungsdatum, not startDate. A missing entry date
            // counts as always employed, and a missing exit date counts as never left.
            String sql = "select\n" +
"	p.pers_satznr \n" +
"from\n" +
"	personen p\n" +
"join personen_zusatzinformationen pz on\n" +
"	p.anwid = pz.anwid\n" +
"	and p.gesch = pz.gesch\n" +
"	and p.pers_satznr = pz.persinfo_perssatznr\n" +
"where\n" +
"	p.anwid = ?\n" +
"	and p.gesch = ?\n" +
"	and p.pers_art = 'm'\n" +
"	and p.pers_delete = false\n" +
"	and coalesce (p.pers_status, '') <> 'inaktiv'\n" +
"	and ? >= coalesce (pz.persinfo_eintrittsdatum, '1111-11-11')\n" +
"	and coalesce (pz.persinfo_austrittsdatum, '9999-01-01') >= ?;";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            
            
            ResultSet rs = ps.executeQuery();
            
            Calendar calStart = Calendar.getInstance();
            while(rs.next()){
                int perssatznr = rs.getInt("pers_satznr");
                Date dateBis = getLetztesErfassungsdatum(startDate, perssatznr);
                // Employees with no calendar entry before startDate get no plan times at all.
                if(dateBis == null)
                    continue;
                
                Calendar calEnd = Calendar.getInstance();
                calEnd.setTime(dateBis);

                // Reset for each employee, because the inner loop leaves calStart one day before
                // that employee's last entry.
                calStart.setTime(DateUtil.String2Date(startDate));
                // Walks backwards from startDate down to the last recorded day. For example, with
                // startDate on the 10th and the last entry on the 7th, the 10th, 9th, 8th and 7th
                // are checked. Calendar.equals needs identical milliseconds, so the last day
                // itself is visited only when both values have the same time of day.
                while(calStart.after(calEnd) || calStart.equals(calEnd)){
                    if(appendPlanzeit(perssatznr, calStart.getTime())){
                        changes = true;
                    }
                    calStart.add(Calendar.DATE, -1);
                }
            }
            
            MySQLConnection.CloseRecordset(rs);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return changes;
    }
    
    public static Date getLetztesErfassungsdatum(String date, int perssatznr) {
        Date datum = null;
        try {
            // Strictly before the given date. For an employee with no earlier rows, max() still
            // returns one row holding NULL, so the result is null.
            String sql = "select max(kal_datum) as lastDate from kalender k where anwid = ? and gesch = ? and kal_datum < ? and kal_perssatznr = ?;";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3,DateUtil.String2sqlDate(date));
            ps.setInt(4, perssatznr);
            
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                datum = rs.getDate("lastDate");
            }
            MySQLConnection.CloseRecordset(rs);
            if(datum == null)
                return null;
            
            return datum;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return null;
    }
    
    /**
     * Returns true only when a new plan time was saved. An existing plan time or a failed save
     * gives false.
     */
    public static boolean appendPlanzeit(int perssatznr, Date date){
        boolean executed = false;
        try {
            String sql = "select\n" +
"	count(*)\n" +
"from\n" +
"	kalender k\n" +
"join abwesenheiten_historie ah on\n" +
"	k.anwid = ah.anwid\n" +
"	and k.gesch = ah.gesch\n" +
"	and k.kal_abw_h_satznr = ah.abwh_satznr\n" +
"where\n" +
"	k.anwid = ?\n" +
"	and k.gesch = ?\n" +
"	and k.kal_perssatznr = ?\n" +
"	and k.kal_datum = ?\n" +
"	and ah.abwh_planzeit = true;";
            
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setDate(4, new java.sql.Date(date.getTime()));
            
            ResultSet rs = ps.executeQuery();
            // count(*) always returns exactly one row, so next() is not checked.
            rs.next();
            int count = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            // A plan time is stored only when no calendar row on that day is already linked to an
            // absence entry marked as plan time. This keeps repeated runs from storing the same
            // day twice.
            if( count == 0){
                if(PlanzeitSpeichern(perssatznr, DateUtil.Date2String(date)))
                    executed = true;
            }
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return executed;
    }

    public static int getBedSalonDLU(int dluSatznr, int gender, String amalma, String von, String bis){

        int value = 0;

        try {

            String sql = "select\r\n" +
                "	dlg.dlg_nr,\r\n" +
                "	du.dlu_nr,\r\n" +
                "	du.dlu_bezeichnung,\r\n" +
                "	count(*) as anzBed\r\n" +
                "from\r\n" +
                "	(\r\n" +
                "	select\r\n" +
                "		bk.anwid,\r\n" +
                "		bk.gesch,\r\n" +
                "		bk.bk_belegdatum,\r\n" +
                "		bk.bk_storniert,\r\n" +
                "		bk.bk_abgerechnet,\r\n" +
                "		bk.bk_art,\r\n" +
                "		bk.bk_h_hauptbediener,\r\n" +
                "		bp.bp_h_ama,\r\n" +
                "		bp.bp_h_lma,\r\n" +
                "		bk.bk_neukunde,\r\n" +
                "		bp.bp_h_dlu,\r\n" +
                "		bp.bp_art\r\n" +
                "	from\r\n" +
                "		belegkopf bk\r\n" +
                "	join belegposition bp on\r\n" +
                "		bk.anwid = bp.anwid\r\n" +
                "		and bk.gesch = bp.gesch\r\n" +
                "		and bk.bk_belegnr = bp.bp_belegnr\r\n" +
                "	where\r\n" +
                "		bk.anwid = ?\r\n" +
                "		and bk.gesch = ?\r\n" +
                "		and bk.bk_belegdatum between ? and ?\r\n" +
                "		and bk.bk_art = 'Kassenerfassung'\r\n" +
                "		and bk.bk_abgerechnet = true\r\n" +
                "		and bk.bk_storniert = false\r\n";

            // Any gender other than 0 or 1 adds no filter and counts both.
            switch(gender){
                case 0: //Damen
                    sql += "	and bk.bk_dame = true\r\n";
                    break;
                case 1: //Herren
                    sql += "	and bk.bk_herr = true\r\n";
                    break;
            }

                // Grouping by receipt and service employee makes each subquery row one receipt per
                // employee.
                sql += "	group by\r\n" +
                "		bk.bk_belegid,\r\n";

            // amalma must be "AMA" or "LMA". Only these branches close the subquery. Any other
            // value leaves the statement incomplete, the call ends in the catch, and it returns 0.
            if(amalma.equals("AMA")){
                sql += "		bp.bp_h_ama) b\r\n";
            }else if(amalma.equals("LMA")){
                sql += "		bp.bp_h_lma) b\r\n";
            }
            
            sql +=  "join dienstleistungen_untergruppen_historie dlu on\r\n" +
                    "	b.anwid = dlu.anwid\r\n" +
                    "	and b.gesch = dlu.gesch\r\n" +
                    "	and b.bp_h_dlu = dlu.dluh_satznr\r\n" +
                    "join dienstleistungen_untergruppen du on \r\n" +
                    "	dlu.anwid = du.anwid\r\n" +
                    "	and dlu.gesch = du.gesch\r\n" +
                    "	and dlu.dluh_dlusatznr = du.dlu_satznr\r\n" +
                    "join dienstleistungen_gruppen dlg on \r\n" +
                    "	du.anwid = dlg.anwid\r\n" +
                    "	and du.gesch = dlg.gesch\r\n" +
                    "	and du.dlu_grp = dlg.dlg_satznr\r\n" +
                    "where\r\n" +
                    "	dlu.anwid = ?\r\n" +
                    "	and dlu.gesch = ?\r\n" +
                    "	and du.dlu_satznr = ?;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));

            // Parameters 5 to 7 belong to the outer query. Indexes follow their order in the text,
            // after the four subquery parameters.
            ps.setInt(5, CBasis.anwid);
            ps.setInt(6, CBasis.gesch);
            ps.setInt(7, dluSatznr);

            ResultSet rs = ps.executeQuery();

            if(rs.next()){
                value = rs.getInt("anzBed");
            }

            MySQLConnection.CloseRecordset(rs);



        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return value;


    }

    

    /**
     * Number of weeks in the employee's shift rotation.
     */
    public static int getShift(int satznr){
        // Used when no row exists. A one-week rotation makes every week shift 1.
        int value = 1;
        
        String sql = "select persinfo_schichtwoche from personen_zusatzinformationen pz where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                value = rs.getInt("persinfo_schichtwoche");
            }
            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return value;
    }
    
    /**
     * True when the employee has at least one working-time row for that calendar week.
     */
    public static boolean isShiftExist(int perssatznr, int week){
        String sql = "select * from personen_arbeitszeiten pa where anwid = ? and gesch = ? and paz_perssatznr = ? and paz_kalenderwoche = ?;";
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setInt(4, week);
            
            ResultSet rs = ps.executeQuery();
            return rs.next();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return false;
    }
    
    /**
     * Copies every working-time row of weekFrom into weekTo, keeping weekday, times, break and
     * plan time. Rows already present in weekTo are kept, so each call adds another full copy. If
     * weekFrom has no rows, nothing is inserted.
     */
    public static void copyShift(int perssatznr, int weekFrom, int weekTo){
        String sql = "select * from personen_arbeitszeiten pa where anwid = ? and gesch = ? and paz_perssatznr = ? and paz_kalenderwoche = ?;";
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatznr);
            ps.setInt(4, weekFrom);
            
            ResultSet rs = ps.executeQuery();
            while(rs.next()){
                String sqlInsert = "insert into personen_arbeitszeiten (anwid,gesch,paz_perssatznr,paz_wochentag,paz_kalenderwoche,paz_kz_von,paz_kz_bis,paz_pause,paz_planzeit)\r\n" +
"values (?,?,?,?,?,?,?,?,?);";
                
                PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
                
                psInsert.setInt(1, CBasis.anwid);
                psInsert.setInt(2, CBasis.gesch);
                psInsert.setInt(3, perssatznr);
                psInsert.setInt(4, rs.getInt("paz_wochentag"));
                psInsert.setInt(5, weekTo);
                psInsert.setString(6, rs.getString("paz_kz_von"));
                psInsert.setString(7, rs.getString("paz_kz_bis"));
                psInsert.setString(8, rs.getString("paz_pause"));
                psInsert.setString(9, rs.getString("paz_planzeit"));
                
                psInsert.execute();
                psInsert.close();
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    public static int getCurrentShift(int satznr){
        return getCurrentShift(satznr, null);
    }
    
    // Position (1..n) of the calendar week within the employee's n-week shift rotation
    public static int getCurrentShift(int satznr, Date date){
        Calendar cal = Calendar.getInstance();
        if(date==null)
            date = DateUtil.String2Date(CBasis.erfassungsdatum);
        cal.setTime(date);
        int weekYear = cal.get(Calendar.WEEK_OF_YEAR);
        int pshift = getShift(satznr);
        
        // Example: week 14 in a 3-week rotation gives 14 % 3 = 2. Week 15 gives 0, which maps to
        // 3. The position follows the week number, so it does not carry across the year end: week
        // 52 and the following week 1 both give 1. The week number also depends on the default
        // locale's week rules.
        int shift = weekYear % pshift;
        if(shift == 0)
            shift = pshift;
        return shift;
    }
    
    public static double getZeitkontoAt(Date date){
        double kontostand = 0.0;
        
        return kontostand;
    }
    
    public static int getPerssatznrFromCode(String code){
        // Returned when no employee has this code or the query fails. In the counting methods
        // below, -1 means no employee filter.
        int satznr = -1;
        String sql = "select\r\n" +
"	p.pers_satznr as satznr\r\n" +
"from\r\n" +
"	personen p\r\n" +
"join personen_zusatzinformationen pz on\r\n" +
"	p.anwid = pz.anwid\r\n" +
"	and p.gesch = pz.gesch\r\n" +
"	and p.pers_satznr = pz.persinfo_perssatznr\r\n" +
"where\r\n" +
"	p.anwid = ?\r\n" +
"	and p.gesch = ?\r\n" +
"	and pz.persinfo_code = ?;";
        
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, code);
            
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                satznr = rs.getInt("satznr");
            }
            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return satznr;
    }
    
    /**
     * Counts distinct pairs of receipt and service key. Two services on one receipt that share a
     * key count once. perssatznr -1 counts all employees, and amalma chooses which position
     * employee is matched.
     */
    public static int getAnzahlDienstleistungenNachSchluessel(int perssatznr, Date von, Date bis, String amalma, int gender){
           int value = 0;
        String sql = "select\r\n" +
            "	count(*) as anzDL\r\n" +
            "from\r\n" +
            "	(\r\n" +
            "	select\r\n" +
            "		d.dl_satznr\r\n" +
            "	from\r\n" +
            "		belegkopf bk\r\n" +
            "	join belegposition bp on\r\n" +
            "		bk.anwid = bp.anwid\r\n" +
            "		and bk.gesch = bp.gesch\r\n" +
            "		and bk.bk_belegnr = bp.bp_belegnr\r\n" +
            "	join dienstleistungen_historie dh on\r\n" +
            "		bp.anwid = dh.anwid\r\n" +
            "		and bp.gesch = dh.gesch\r\n" +
            "		and bp.bp_h_dl = dh.dlh_satznr\r\n" +
            "	join dienstleistungen d on\r\n" +
            "		dh.anwid = d.anwid\r\n" +
            "		and dh.gesch = d.gesch\r\n" +
            "		and dh.dlh_dlsatznr = d.dl_satznr\r\n" +
            " join dienstleistungen_gruppen dg on\n" +
            "     d.anwid = dg.anwid\n" +
            "     and d.gesch = dg.gesch\n" +
            "     and d.dl_gruppe = dg.dlg_satznr\n" +
            "	join dienstleistungen_schluessel_zuordnung dsz on\r\n" +
            "		d.anwid = dsz.anwid\r\n" +
            "		and d.gesch = dsz.gesch\r\n" +
            "		and d.dl_satznr = dsz.dlsz_dlsatznr\r\n" +
            "	join dienstleistungen_schluessel ds on\r\n" +
            "		dsz.anwid = ds.anwid\r\n" +
            "		and dsz.gesch = ds.gesch\r\n" +
            "		and dsz.dlsz_dlssatznr = ds.dls_satznr\r\n" +
            "	left join personen_historie ph on\r\n" +
            "		bp.anwid = ph.anwid\r\n" +
            "		and bp.gesch = ph.gesch\r\n";
        // Only "AMA" or "LMA" add the employee match to the join. Any other value leaves
        // personen_historie joined on client and shop alone.
        if(amalma.equals("AMA"))
            sql += " and bp.bp_h_ama = ph.persh_satznr\r\n";
        else if(amalma.equals("LMA"))
            sql += " and bp.bp_h_lma = ph.persh_satznr\r\n";
        sql +=      "	where\r\n" +
                    "		bk.anwid = ?\r\n" +
                    "		and bk.gesch = ?\r\n" +
                    "		and bk.bk_belegdatum between ? and ?\r\n" +
                    "		and bk.bk_storniert = false\r\n" +
                    "		and bk.bk_abgerechnet = true\r\n" +
                    "     and bk.bk_art = 'Kassenerfassung'\n" +
            "		and bp.bp_art = 'DL'\r\n" +
            "		and bp.bp_posart <> 'P'\r\n";
        // The employee filter adds parameter 5. It must be added under the same condition as the
        // setInt below, or the indexes no longer match.
        if(perssatznr != -1)
            sql += " and ph.persh_perssatznr = ?\r\n";
        // Gender 0 or 1 requires both the receipt and the service group to be flagged for that
        // gender. Any other value counts both.
        if (gender==0){
            sql += " and bk.bk_dame = true\r\n";
            
            sql += " and dg.dlg_damen = true\r\n";
            
        } else if (gender==1){
            sql += " and bk.bk_herr = true\r\n";
            sql += " and dg.dlg_herren = true\r\n";
        }    
        sql +=                "	group by\r\n" +
                "		bk.bk_belegid ,\r\n" +
                "		ds.dls_satznr) bed;";

        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, new java.sql.Date(von.getTime()));
            ps.setDate(4, new java.sql.Date(bis.getTime()));
            if(perssatznr != -1)
                ps.setInt(5, perssatznr);

            ResultSet rs = ps.executeQuery();

            if(rs.next()){
                value = rs.getInt("anzDL");
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return value;
    }
    
    /**
     * Counts receipts that contain at least one service under the key with short name krz. Several
     * such services on one receipt count once. perssatznr -1 counts all employees.
     */
    public static int getAnzahlSchluesselBedienungen(int perssatznr, String krz, Date von, Date bis, String amalma){
        int value = 0;
        String sql = "select\r\n" +
            "	count(*) as anzSchluessel\r\n" +
            "from\r\n" +
            "	(\r\n" +
            "	select\r\n" +
            "		ds.dls_satznr\r\n" +
            "	from\r\n" +
            "		belegkopf bk\r\n" +
            "	join belegposition bp on\r\n" +
            "		bk.anwid = bp.anwid\r\n" +
            "		and bk.gesch = bp.gesch\r\n" +
            "		and bk.bk_belegnr = bp.bp_belegnr\r\n" +
            "	join dienstleistungen_historie dh on\r\n" +
            "		bp.anwid = dh.anwid\r\n" +
            "		and bp.gesch = dh.gesch\r\n" +
            "		and bp.bp_h_dl = dh.dlh_satznr\r\n" +
            "	join dienstleistungen d on\r\n" +
            "		dh.anwid = d.anwid\r\n" +
            "		and dh.gesch = d.gesch\r\n" +
            "		and dh.dlh_dlsatznr = d.dl_satznr\r\n" +
            "	join dienstleistungen_schluessel_zuordnung dsz on\r\n" +
            "		d.anwid = dsz.anwid\r\n" +
            "		and d.gesch = dsz.gesch\r\n" +
            "		and d.dl_satznr = dsz.dlsz_dlsatznr\r\n" +
            "	join dienstleistungen_schluessel ds on\r\n" +
            "		dsz.anwid = ds.anwid\r\n" +
            "		and dsz.gesch = ds.gesch\r\n" +
            "		and dsz.dlsz_dlssatznr = ds.dls_satznr\r\n" +
            "	left join personen_historie ph on\r\n" +
            "		bp.anwid = ph.anwid\r\n" +
            "		and bp.gesch = ph.gesch\r\n";
        if(amalma.equals("AMA"))
            sql += " and bp.bp_h_ama = ph.persh_satznr\r\n";
        else if(amalma.equals("LMA"))
            sql += " and bp.bp_h_lma = ph.persh_satznr\r\n";
        
        sql +=      "	where\r\n" +
                    "		bk.anwid = ?\r\n" +
                    "		and bk.gesch = ?\r\n" +
                    "		and bk.bk_belegdatum between ? and ?\r\n" +
                    "		and bk.bk_storniert = false\r\n" +
                    "		and bk.bk_abgerechnet = true\r\n" +
                    "		and bp.bp_art = 'DL'\r\n" +
                    "		and bp.bp_posart <> 'P'\r\n" +
                    "		and ds.dls_kuerzel = ?\r\n";
        // Adds parameter 6 only when an employee is given, matching the condition below.
        if(perssatznr != -1)
            sql += "		and ph.persh_perssatznr = ?\r\n";
        sql +=      "	group by\r\n" +
                    "		bk.bk_belegid,\r\n" +
                    "		ds.dls_kuerzel) ds;";

        try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, new java.sql.Date(von.getTime()));
            ps.setDate(4, new java.sql.Date(bis.getTime()));
            ps.setString(5, krz);
            if(perssatznr != -1)
                ps.setInt(6, perssatznr);

            ResultSet rs = ps.executeQuery();

            if(rs.next()){
                value = rs.getInt("anzSchluessel");
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return value;
        
    }

}
