/*
 * Reads and maintains absence types (abwesenheiten) and their value snapshots
 * (abwesenheiten_historie) for the tenant and business given by CBasis.anwid and CBasis.gesch,
 * which every query binds as its first two parameters. Most methods run one prepared query and map
 * the first row or all rows to numbers, flags or [number, label] arrays. On an SQL error they log
 * it and return a fallback such as 0, -1, false, null or an empty result instead of throwing.
 * getAbwesenheiten_HistorienSatzNr finds or creates the snapshot row that matches a type's current
 * values. addFeiertage walks backwards over days, and for each public holiday insertFeiertag
 * records a holiday presence for every active employee with planned time, relying on
 * getLetztesErfassungsdatum and getFeiertagSatznr.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.Feiertage;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.logging.Level;

public class abwesenheiten_data {
    
    /**
     * Returns the abwesenheiten_historie number whose stored values equal the current values of
     * absence type SatzNr, creating that snapshot row first if none matches. Example: type 7 with
     * a history row 42 holding identical values yields 42; if its label or a flag changed since, a
     * new row is inserted and the recursive call returns that new row's number. Returns 0 when
     * type SatzNr does not exist for this anwid/gesch, or on an SQLException.
     */
    public static int getAbwesenheiten_HistorienSatzNr(int SatzNr){
        try {
            String sql = "SELECT\n" +
"	abwesenheiten.abw_satznr,\n" +
"	abwesenheiten.abw_bezeichnung,\n" +
"	abwesenheiten.abw_stundenverrechnung,\n" +
"	abwesenheiten.abw_planminderung,\n" +
"	abwesenheiten.abw_abwesenheit,\n" +
"	abwesenheiten.abw_effektivzeit,\n" +
"	abwesenheiten.abw_planzeit,\n" +
"	abwesenheiten.abw_background,\n" +
"	abwesenheiten.abw_foreground,\n" +
"	abw_unique,\n" +
"	abw_vac,\n" +
"	abw_suppress,\n" +
"	abw_pause\n" +
"FROM\n" +
"	abwesenheiten\n" +
"WHERE\n" +
"	abwesenheiten.anwid = ?\n" +
"	AND abwesenheiten.gesch = ?\n" +
"	AND abwesenheiten.abw_satznr = ?";
            // Loads the current values of the type; every later parameter is copied from this
            // result set, so it must stay open until the insert below has run.
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, SatzNr);
            ResultSet rs = ps1.executeQuery();
            if(rs.next()){
                    Connection con = MySQLConnection.getInstance();
                    // Every column must match for a snapshot to be reused. The label uses the
                    // null-safe <=> operator, so a NULL label matches a NULL label; the other
                    // columns use plain =, and their bound values come from getBoolean/getInt,
                    // which read NULL as false or 0.
                    PreparedStatement ps = con.prepareStatement("SELECT\n" +
"	abwesenheiten_historie.abwh_satznr\n" +
"FROM\n" +
"	abwesenheiten_historie\n" +
"WHERE\n" +
"	abwesenheiten_historie.anwid = ?\n" +
"	AND abwesenheiten_historie.gesch = ?\n" +
"	AND abwesenheiten_historie.abwh_abwsatznr = ?\n" +
"	AND abwesenheiten_historie.abwh_bezeichnung <=> ?\n" +
"	AND abwesenheiten_historie.abwh_planminderung = ?\n" +
"	AND abwesenheiten_historie.abwh_stundenverrechnung = ?\n" +
"	AND abwesenheiten_historie.abwh_abwesenheit = ?\n" +
"	AND abwesenheiten_historie.abwh_effektivzeit = ?\n" +
"	AND abwesenheiten_historie.abwh_planzeit = ?\n" +
"	AND abwesenheiten_historie.abwh_background = ?\n" +
"	AND abwesenheiten_historie.abwh_foreground = ?\n" +
"	AND abwh_unique = ?\n" +
"	AND abwh_vac = ?\n" +
"	AND abwh_suppress = ?\n" +
"	AND abwh_pause = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    // Equals SatzNr, since the outer query filtered on it.
                    ps.setInt(3, rs.getInt("abw_satznr"));                      
                    ps.setString(4, rs.getString("abw_bezeichnung"));                    
                    ps.setBoolean(5, rs.getBoolean("abw_planminderung"));                    
                    ps.setBoolean(6, rs.getBoolean("abw_stundenverrechnung"));                    
                    ps.setBoolean(7, rs.getBoolean("abw_abwesenheit"));
                    ps.setBoolean(8, rs.getBoolean("abw_effektivzeit"));
                    ps.setBoolean(9, rs.getBoolean("abw_planzeit"));                   
                    ps.setInt(10, rs.getInt("abw_background"));                
                    ps.setInt(11, rs.getInt("abw_foreground"));
                    
                    ps.setBoolean(12, rs.getBoolean("abw_unique"));
                    ps.setBoolean(13, rs.getBoolean("abw_vac"));
                    ps.setBoolean(14, rs.getBoolean("abw_suppress"));
                    ps.setBoolean(15, rs.getBoolean("abw_pause"));
                    
                    ResultSet nrs = ps.executeQuery();
                    // 0 marks that no matching snapshot was read.
                    int hsatznr = 0;
                    // If several snapshots match, the last row read wins; without ORDER BY the row
                    // order is up to the database.
                    while(nrs.next()){
                        hsatznr = nrs.getInt("abwh_satznr");
                    }
                    MySQLConnection.CloseRecordset(nrs);
                    // wenn nichts gefunden, dann neue Historie
                    if(hsatznr == 0){
                        // The new snapshot copies the same fifteen values used in the lookup
                        // above, so the recursive lookup finds it with the same matching query.
                        PreparedStatement neu = con.prepareStatement("Insert Into abwesenheiten_historie (anwid, gesch, abwh_abwsatznr, abwh_bezeichnung, abwh_planminderung, abwh_stundenverrechnung, abwh_abwesenheit, abwh_effektivzeit, abwh_planzeit, abwh_background, abwh_foreground, abwh_unique, abwh_vac, abwh_suppress, abwh_pause) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                        neu.setInt(1, CBasis.anwid);
                        neu.setInt(2, CBasis.gesch);
                        neu.setInt(3, rs.getInt("abw_satznr"));
                        neu.setString(4, rs.getString("abw_bezeichnung"));
                        // Parameters are bound by index, so setting 6 before 5 does not change the
                        // inserted row.
                        neu.setBoolean(6, rs.getBoolean("abw_stundenverrechnung"));
                        neu.setBoolean(5, rs.getBoolean("abw_planminderung"));
                        neu.setBoolean(7, rs.getBoolean("abw_abwesenheit"));
                        neu.setBoolean(8, rs.getBoolean("abw_effektivzeit"));
                        neu.setBoolean(9, rs.getBoolean("abw_planzeit"));                                                
                        neu.setInt(10, rs.getInt("abw_background"));
                        neu.setInt(11, rs.getInt("abw_foreground"));
                        
                        neu.setBoolean(12, rs.getBoolean("abw_unique"));
                        neu.setBoolean(13, rs.getBoolean("abw_vac"));
                        neu.setBoolean(14, rs.getBoolean("abw_suppress"));
                        neu.setBoolean(15, rs.getBoolean("abw_pause"));
                        
                        neu.execute();
                        neu.close();
                        // The current-type result set is closed before recursing; the nested call
                        // runs both queries again from scratch.
                        MySQLConnection.CloseRecordset(rs);
                        // rekursiv den richtigen Satznr fuer die Historie ermitteln
                        return abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(SatzNr);
                    }else{
                        // Gibbet schon, also schick nur den Satznr
                        MySQLConnection.CloseRecordset(rs);
                        return hsatznr;
                    }
                }
                
            
            // Reached only when type SatzNr has no row; the method then returns 0.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the number of the absence type labelled exactly 'Feiertag' with abw_vac set, taking
     * the first row if several exist. Returns 0 when none exists or the query fails.
     * insertFeiertag uses it as the type for holiday presences.
     */
    public static int getFeiertagSatznr() {
        int satznr = 0;
        try {



            String sql = "select\n" +
                         "	abw_satznr\n" +
                         "from\n" +
                         "	abwesenheiten a\n" +
                         "where\n" +
                         "	anwid = ?\n" +
                         "	and gesch = ?\n" +
                         "	and abw_bezeichnung = 'Feiertag'\n" +
                         " and abw_vac = true;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                satznr = rs.getInt("abw_satznr");
            }

            MySQLConnection.CloseRecordset(rs);
            
       } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return satznr;
        
    }

    /**
     * Maps a zeitkonto entry number to the absence type behind it. It joins zeitkonto to kalender
     * via zk_kalsatznr, kalender to the snapshot via kal_abw_h_satznr, and the snapshot back to
     * its type via abwh_abwsatznr. Returns the current abw_satznr, or 0 when any link is missing
     * or an error is logged.
     */
    public static int getAbwSatznrFromZkSatznr(int satznr) {

        int value = 0;
                
        String sql =
                "select\r\n" +
                "	a.abw_satznr\r\n" +
                "from\r\n" +
                "	abwesenheiten a\r\n" +
                "join abwesenheiten_historie ah on\r\n" +
                "	a.anwid = ah.anwid\r\n" +
                "	and a.gesch = ah.gesch\r\n" +
                "	and a.abw_satznr = ah.abwh_abwsatznr\r\n" +
                "join kalender k on\r\n" +
                "	ah.anwid = k.anwid\r\n" +
                "	and ah.gesch = k.gesch\r\n" +
                "	and ah.abwh_satznr = k.kal_abw_h_satznr\r\n" +
                "join zeitkonto z on\r\n" +
                "	k.anwid = z.anwid\r\n" +
                "	and k.gesch = z.gesch\r\n" +
                "	and k.kal_satznr = z.zk_kalsatznr\r\n" +
                "where\r\n" +
                "	a.anwid = ?\r\n" +
                "	and a.gesch = ?\r\n" +
                "	and z.zk_satznr = ?;";

        try {

            // The inner catch only rethrows, so try-with-resources closes the statement before the
            // outer handler logs. Throwables that are not Exceptions, such as Errors, are not
            // caught there and leave the method.
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satznr);
                
                ResultSet rs = ps.executeQuery();
                
                if(rs.next()) {
                    value = rs.getInt("abw_satznr");
                }
                
            } catch(Throwable t) {
                throw t;
            }
            
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        
        return value;
        
    }
    
    /**
     * Returns the first type flagged both abw_stundenverrechnung and abw_effektivzeit. Unlike most
     * lookups here, it uses -1 rather than 0 when nothing matches or the query fails.
     */
    public static int getAnwesenheitsSatznr() {
        
        int satznr = -1;
                
        String sql = 
                "select abw_satznr as satznr "
                + "from abwesenheiten a "
                + "where anwid = ? "
                + "and gesch = ? "
                + "and abw_stundenverrechnung = true "
                + "and abw_effektivzeit = true;";
                
        try {
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                if(rs.next()) {
                    satznr = rs.getInt("satznr");
                }
                
            } catch(Throwable t){
                throw t;
            }
            
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);            
        }
        
        return satznr;
        
    }
    
    /**
     * Builds a list of [Integer abw_satznr, String abw_bezeichnung] pairs from two row sets
     * combined with UNION, which also drops duplicate pairs. The list is empty when no rows match
     * or on error.
     */
    public static ArrayList<Object[]> getZeiterfassungsdaten() {

        ArrayList<Object[]> values = new ArrayList<>();
                
        // The first branch takes types that are not plan time and not suppressed, treating a NULL
        // abw_suppress as not suppressed. The second branch adds pause types that are not deleted
        // and are flagged abw_korrektur, regardless of their suppress or plan-time flags.
        String sql = "select\r\n" +
                     "	abw_satznr, abw_bezeichnung\r\n" +
                     "from\r\n" +
                     "	abwesenheiten a\r\n" +
                     "where\r\n" +
                     "	anwid = ?\r\n" +
                     "	and gesch = ?\r\n" +
                     " and abw_planzeit = false\r\n" +
                     "	and (abw_suppress = false\r\n" +
                     "		or abw_suppress is null)\r\n" +
                     "union\r\n" +
                     "select\r\n" +
                     "	abw_satznr, abw_bezeichnung\r\n" +
                     "from\r\n" +
                     "	abwesenheiten a2\r\n" +
                     "where\r\n" +
                     "	anwid = ?\r\n" +
                     "	and gesch = ?\r\n" +
                     "	and abw_pause = true\r\n" +
                     "	and abw_delete = false\r\n" +
                     "	and abw_korrektur = true;"; 

        try {
            // The UNION has two placeholder pairs, so anwid and gesch are bound twice, at
            // positions 1-2 and 3-4.
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                
                ResultSet rs = ps.executeQuery();
                
                while(rs.next()) {
                    
                    Object[] value = new Object[2];
                    
                    value[0] = rs.getInt("abw_satznr");
                    value[1] = rs.getString("abw_bezeichnung");
                    
                    values.add(value);
                    
                }
                
            } catch(Throwable t){
                throw t;
            }
            
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);            
        }

        return values;
        
    }

    /**
     * Lists [Integer number, String label] for each non-deleted type flagged abw_abwesenheit; the
     * list is empty when no rows match or on error.
     */
    public static ArrayList<Object[]> getAbwesenheitsdaten() {

        ArrayList<Object[]> values = new ArrayList<>();
                
        String sql = 
                    "select\r\n" +
                    "	abw_satznr, abw_bezeichnung\r\n" +
                    "from\r\n" +
                    "	abwesenheiten a\r\n" +
                    "where\r\n" +
                    "	anwid = ?\r\n" +
                    "	and gesch = ?\r\n" +
                    "	and abw_abwesenheit = true\r\n" +
                    "	and abw_delete = false;";

        try {
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);

                ResultSet rs = ps.executeQuery();

                while(rs.next()) {

                    Object[] value = new Object[2];

                    value[0] = rs.getInt("abw_satznr");
                    value[1] = rs.getString("abw_bezeichnung");

                    values.add(value);
                    
                }

            } catch(Throwable t){
                throw t;
            }

        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex); 
        }

        return values;
        
    }

    /**
     * Returns the same rows as getAbwesenheitsdaten, preceded by a fixed entry [0,
     * anwesenheitsTyp]. Index 0 therefore always holds the caller's label with number 0, and the
     * list is never empty, even after an error.
     */
    public static ArrayList<Object[]> getZeittypen(String anwesenheitsTyp) {

        ArrayList<Object[]> values = new ArrayList<>();
        
        Object[] value = new Object[2];
        
        value[0] = 0;
        value[1] = anwesenheitsTyp;
        
        values.add(value);
        
        String sql = "select abw_satznr, abw_bezeichnung from abwesenheiten a where anwid = ? and gesch = ? and abw_abwesenheit = true and abw_delete = false;";
        
        try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                
                ResultSet rs = ps.executeQuery();
                
                while (rs.next()) {
                    
                    // Each row needs a fresh array; reusing the first one would make every entry,
                    // including the leading one, show the last row's values.
                    value = new Object[2];
                    
                    value[0] = rs.getInt("abw_satznr");
                    value[1] = rs.getString("abw_bezeichnung");
                    
                    values.add(value);
                    
                }
                
            } catch(Throwable t) {
                throw t;
            }
            
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        
        return values;

    }

    /**
     * Reads the pause flag either of a type (historie false, keyed by abw_satznr) or of a snapshot
     * (historie true, keyed by abwh_satznr). A missing row, a NULL flag or a logged error all give
     * false.
     */
    public static boolean isPause(int satznr, boolean historie) {

        String sql = "";

        if(!historie) {
            sql = "select abw_pause as pause from abwesenheiten a where anwid = ? and gesch = ? and abw_satznr = ?;";
        } else {
            sql = "select abwh_pause as pause from abwesenheiten_historie a where anwid = ? and gesch = ? and abwh_satznr = ?;";
        }

        try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satznr);
                ResultSet rs = ps.executeQuery();
                if(rs.next()) {
                    // getString detects SQL NULL before getBoolean is called, which would read
                    // NULL as false anyway.
                    if(rs.getString("pause") != null) {
                        return rs.getBoolean("pause");
                    }
                }

            } catch(Throwable t) {
                throw t;
            }

        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        
        return false;
        
    }
    
    /**
     * Same lookup as isPause, but for the suppress flag; a missing row, a NULL flag or an error
     * give false.
     */
    public static boolean isSuppressed(int satznr, boolean historie) {

        String sql = "";
        
        if(!historie) {
            sql = "select abw_suppress as suppress from abwesenheiten a where anwid = ? and gesch = ? and abw_satznr = ?;";
        } else {
            sql = "select abwh_suppress as suppress from abwesenheiten_historie a where anwid = ? and gesch = ? and abwh_satznr = ?;";
        }

        try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satznr);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    if(rs.getString("suppress") != null) {
                        return rs.getBoolean("suppress");
                    }
                }

            } catch (Throwable t) {
                throw t;
            }

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

        return false;

    }

    /**
     * Returns the first type flagged both as pause and suppressed, or -1 when none exists or the
     * query fails.
     */
    public static int getAutoPauseSatznr() {

        String sql = "select abw_satznr as satznr from abwesenheiten a where anwid = ? and gesch = ? and abw_pause = true and abw_suppress = true;";

        try {
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                if(rs.next()) {
                    return rs.getInt("satznr");
                }
            } catch(Throwable t) {
                throw t;
            }

        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

        return -1;
        
    }

    /**
     * Returns [Integer number, String label] of the first suppressed type flagged for hour
     * accounting but not effective time. When nothing matches or an error occurs, both slots stay
     * null, so callers must check values[0] before unboxing it.
     */
    public static Object[] getZeitkontoVerrechung() {

        Object[] values = new Object[2];
        
        String sql = "select abw_satznr, abw_bezeichnung from abwesenheiten a where anwid = ? and gesch = ? and abw_stundenverrechnung = true and abw_suppress = true and abw_effektivzeit = false;";
        
        try {
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                if(rs.next()) {
                    
                    int abwsatznr = rs.getInt("abw_satznr");
                    String abwbez = rs.getString("abw_bezeichnung");
                    
                    values[0] = abwsatznr;
                    values[1] = abwbez;
                    
                }
                
            } catch(Throwable t) {
                throw t;
            }
            
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

        return values;
        
    }

    /**
     * Works like getZeitkontoVerrechung, for the first suppressed type flagged abw_korrektur that
     * is not a pause; both slots are null when no row matches or on error.
     */
    public static Object[] getZeitkontoKorrektur() {

        Object[] values = new Object[2];

        String sql = "select abw_satznr, abw_bezeichnung from abwesenheiten a where anwid = ? and gesch = ? and abw_suppress = true and abw_korrektur = true and abw_pause = false;";

        try {
            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                if(rs.next()) {

                    int abwsatznr = rs.getInt("abw_satznr");
                    String abwbez = rs.getString("abw_bezeichnung");

                    values[0] = abwsatznr;
                    values[1] = abwbez;

                }

            } catch(Throwable t) {
                throw t;
            }

        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

        return values;
        
    }

    /**
     * Inserts holiday presences for the days from startDatum back to, but not including, the
     * latest recorded non-plan day found by getLetztesErfassungsdatum. Nothing happens when no
     * such day exists. Example: with startDatum on the 10th and the last recorded day on the 6th,
     * the loop checks the 10th, 9th, 8th and 7th. A holiday on the 10th itself is skipped, so only
     * holidays on the 7th to 9th are inserted.
     */
    public static void addFeiertage(String startDatum) {
        String letztesDatum = getLetztesErfassungsdatum(startDatum);
        if(letztesDatum != null) {
            //Das Datum, ab dem die Dokumentation eingefuegt werden soll.
            Calendar calStart = Calendar.getInstance();
            calStart.setTime(DateUtil.String2Date(startDatum));
            //Das letzte Datum, das bereits befuellt ist.
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date(letztesDatum));
            // Stops when startDatum lies before the last recorded day; an equal day passes on to a
            // loop that then runs zero times.
            if(calStart.compareTo(calEnd) < 0) {
                return;
            } else {
                Feiertage vac = new Feiertage();
                // Holiday dates are chosen by the Bundesland value in the business configuration.
                ArrayList<Date> feiertage = vac.getFeiertage(CConfig.getGeschaeftConfig("Bundesland"));
                // The loop ends on exact Calendar equality with calEnd, so the last recorded day
                // itself is never processed.
                while(!calStart.equals(calEnd)) {
                    for (int i = 0; i < feiertage.size(); i++) {
                        Date date = calStart.getTime();
                        Date fDate = feiertage.get(i);
                        // Date.equals compares exact milliseconds, so the holiday Date and the
                        // walked day must carry the same time of day to match. Each matching list
                        // entry triggers its own insert.
                        if (date.equals(fDate)) {
                            //Ein Feiertag am Startdatum wird nicht eingetragen.
                            if (!fDate.equals(DateUtil.String2Date(startDatum))) {
                                insertFeiertag(DateUtil.Date2String(date));
                            }
                        }
                    }
                    // Field 5 is Calendar.DATE, so each pass moves back one day.
                    calStart.add(5, -1);
                }
            }
        }
    }

    /**
     * Records a holiday presence on one date for every active employee: pers_art 'm', not deleted,
     * number other than -1, and status not 'inaktiv', with a NULL status counted as active via
     * coalesce. Only employees for whom getPlanzeitVon returns a non-empty string get an entry.
     * For them the plan time is saved first, then a presence with the Feiertag type, the planned
     * from, to and pause values, and 0.0 as the last argument.
     */
    public static void insertFeiertag(String datum) {
        
        try {
            
            String sql = "select pers_satznr from personen p where anwid = ? and gesch = ? and pers_art = 'm' and pers_delete = false and pers_satznr <> -1 and coalesce(pers_status,'') <> 'inaktiv';";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            
            ResultSet rs = ps.executeQuery();
            
            while(rs.next()) {
                
                int perssatznr = rs.getInt("pers_satznr");
                
                String von  = mitarbeiter_data.getPlanzeitVon(perssatznr, datum);
                String bis  = mitarbeiter_data.getPlanzeitBis(perssatznr, datum);
                String pause = mitarbeiter_data.getPlanPause(perssatznr, datum);

                if(!von.isEmpty()) {
                
                    mitarbeiter_data.PlanzeitSpeichern(perssatznr, datum);

                    // getFeiertagSatznr runs its query again on every pass of this loop.
                    mitarbeiter_data.AnwesenheitSpeichern(perssatznr, abwesenheiten_data.getFeiertagSatznr(), datum, von, bis, pause, 0.0);
                    
                }

            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
    }

    /**
     * Returns the latest kalender date on or before the given date whose snapshot is not plan
     * time, formatted by DateUtil.Date2String. Returns null when no such date exists or on error.
     */
    public static String getLetztesErfassungsdatum(String date) {

        Date datum = null;

        try {
            
            String sql = 
                    "select\n"
                    + "	max(k.kal_datum) as lastDate\n"
                    + "from\n"
                    + "	kalender k\n"
                    + "join abwesenheiten_historie ah on\n"
                    + "	k.anwid = ah.anwid\n"
                    + "	and k.gesch = ah.gesch\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\n"
                    + "where\n"
                    + "	k.anwid = ?\n"
                    + "	and k.gesch = ?\n"
                    + "	and ah.abwh_planzeit = false\n"
                    + "	and k.kal_datum <= ?;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(date));
            
            ResultSet rs = ps.executeQuery();
            
            if(rs.next()) {
                datum = rs.getDate("lastDate");
            }
            
            MySQLConnection.CloseRecordset(rs);
            
            // MAX over zero rows still returns one row holding NULL, so rs.next() succeeds, and
            // this null check is what detects that no recorded day exists.
            if(datum == null) {
                return null;
            } else {
                return DateUtil.Date2String(datum);
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return null;
        
    }

    /**
     * Returns every snapshot number flagged as plan time. The list is empty when none exist, while
     * null means an SQLException was logged, so callers must tell the two apart.
     */
    public static List<Integer> getPlanzeitHSatznr() {

        List<Integer> list = new ArrayList<>();
        
        String sql = "select abwh_satznr as satznr from abwesenheiten_historie where anwid = ? and gesch = ? and abwh_planzeit = true;";

        try {

            try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);

                ResultSet rs = ps.executeQuery();

                while(rs.next()) {
                    list.add(rs.getInt("satznr"));
                }

                // Returning inside try-with-resources still closes the statement before the list
                // reaches the caller.
                return list;

            } catch(Throwable t) {
                throw t;
            }

        } catch(SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return null;
        
    }
    
}
