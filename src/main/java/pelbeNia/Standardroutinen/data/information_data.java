/*
 * Reads and maintains information records tied to services and document positions. Every statement
 * is scoped by the shared static tenant pair CBasis.anwid and CBasis.gesch. A record is a header
 * row in informationen plus one informationen_inhalt row per group field. getnewInformationSatzNr
 * creates the header, and erstelle_informationssatz must then lay out the empty field rows for
 * that number; getBuchungsInformation follows this order before filling the fields. The delete
 * methods walk a document's positions and remove the records those positions reference. Most
 * methods catch SQLException, log it and return a default such as -1, 0, false, an empty string or
 * null.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Holds no state of its own. Each method opens its statements through MySQLConnection and binds
 * the tenant columns from CBasis itself, so callers pass only record numbers.
 */
public class information_data {
    /**
     * Returns the information group number configured on service dlSatzNr, or -1 when no matching
     * service and group pair exists or the query fails. The service must never be flagged deleted;
     * includeDeleted only decides whether a deleted group still counts.
     */
    public static int getDLInformationsgruppe(int dlSatzNr, boolean includeDeleted) {
        int Wert = -1;

        try {
            // The inner join on informationsgruppen means a service whose group row is absent
            // yields no row, so -1 comes back even when dl_infogruppe itself is set.
            String sql = "select\r\n	d.dl_infogruppe \r\n" +
                         "from\r\n	dienstleistungen d\r\n" +
                         "join informationsgruppen i on\r\n	d.anwid = i.anwid\r\n	" +
                         "and d.gesch = i.gesch\r\n	and d.dl_infogruppe = i.infg_satznr\r\n" +
                         "where\r\n	d.anwid = ?\r\n	and d.gesch = ?\r\n" +
                         "	and d.dl_delete = false\r\n	and d.dl_satznr = ?";
            
            // The appended condition starts with a tab so it stays separated from the final
            // placeholder. With includeDeleted false, a group marked deleted drops the row and the
            // method returns -1.
            if (!includeDeleted) sql += "\tand i.infg_delete = false";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlSatzNr);
            ResultSet rs = ps.executeQuery();

            // If several rows match, the value of the last row read wins; with no rows the -1
            // default stays.
            while (rs.next()) {
                Wert = rs.getInt("dl_infogruppe");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    
        return Wert;
    }

    /**
     * Looks up the display name of information group igSatznr for the current tenant.
     */
    public static String getDLInformationsgruppenname(int igSatznr) {
        try {
            String sql = "select infg_bezeichnung from informationsgruppen "
                + "where anwid=? and gesch=? and infg_satznr=?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, igSatznr);
            ResultSet rs = ps.executeQuery();
            // Only the first row is read. An SQLException from the query or the read is logged,
            // and the method returns null.
            rs.next();
            String name = rs.getString(1);
            MySQLConnection.CloseRecordset(rs);
            return name;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return null;
    }

    /**
     * Rebuilds the field rows of information record infSatzNr from the non-deleted fields of group
     * infgruppe, each with empty content. Each row copies the field's label, mandatory flag and
     * field kind, plus the group kind. Failures are logged, not thrown, so a caller cannot tell
     * whether the rows exist.
     */
    public static void erstelle_informationssatz(int infgruppe, int infSatzNr) {
        try {
            Connection con = MySQLConnection.getInstance();
            String sql;
            PreparedStatement ps;

            // Existing field rows of the record are removed first, so calling this again on the
            // same number replaces the layout instead of adding a second copy of every field.
            sql = "Delete from informationen_inhalt where anwid = ? and gesch = ? and infi_inf_satznr = ?";
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, infSatzNr);
            ps.execute();
            ps.close();

            // The first placeholder sits in the select list, so the binding order is record
            // number, group, anwid, gesch rather than the tenant-first order used elsewhere.
            // Example: a group with three live fields yields three rows, all carrying infSatzNr as
            // infi_inf_satznr.
            sql = "Insert Into informationen_inhalt SELECT\n"
                    + "	informationsgruppen.anwid,\n"
                    + "	informationsgruppen.gesch,\n"
                    + "	? AS infi_inf_satznr,\n"
                    + "	informationsfelder.inff_gruppe AS infi_infgruppe,\n"
                    + "	informationsfelder.inff_satznr AS infi_feld,\n"
                    + "	informationsfelder.inff_bezeichnung AS infi_bezeichnung,\n"
                    + "	'' AS infi_inhalt,\n"
                    + "	informationsfelder.inff_pflicht AS infi_pflicht,\n"
                    + "	informationsgruppen.infg_art AS infi_gruppenart,\n"
                    + "	informationsfelder.inff_art AS infi_feldart\n"
                    + "FROM\n"
                    + "	informationsfelder\n"
                    + "	INNER JOIN informationsgruppen\n"
                    + "	 ON informationsfelder.anwid = informationsgruppen.anwid\n"
                    + "	 AND informationsfelder.inff_gruppe = informationsgruppen.infg_satznr\n"
                    + "	 AND informationsfelder.gesch = informationsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	informationsgruppen.infg_satznr = ?\n"
                    + "	AND informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsfelder.inff_delete = false";

            ps = con.prepareStatement(sql);
            ps.setInt(1, infSatzNr);
            ps.setInt(2, infgruppe);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Returns the service information number stored in bp_dl_info for position Pos of document
     * Belegnr. It returns 0 when the position is absent, holds 0, or the query fails.
     */
    public static int getDLInformationSatzNrFromBelegPosition(int Belegnr, int Pos) {
        int Wert = 0;

        try {
            String sql = "SELECT\n"
                    + "	belegposition.bp_dl_info\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Belegnr);
            ps.setInt(4, Pos);
            ResultSet rs = ps.executeQuery();

            // Only non-zero values overwrite the result, so the last non-zero row wins. For rows
            // 17 then 0, the method still returns 17.
            while (rs.next()) {
                if (rs.getInt("bp_dl_info") != 0) {
                    Wert = rs.getInt("bp_dl_info");
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Wert;
    }
    
    /**
     * Same lookup as the service variant, but on the general information column bp_info; 0 means
     * no record is linked.
     */
    public static int getInformationSatzNrFromBelegPosition(int Belegnr, int Pos) {
        int Wert = 0;

        try {
            String sql = "SELECT\n"
                    + "	belegposition.bp_info\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Belegnr);
            ps.setInt(4, Pos);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                if (rs.getInt("bp_info") != 0) {
                    Wert = rs.getInt("bp_info");
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Wert;
    }

    /**
     * Answers whether any position with a document number above zero references information record
     * Inf_SatzNr in bp_info. Positions numbered 0 or below are ignored, and a query failure is
     * logged and reported as false.
     */
    public static boolean isInfoInAbgerechnetenBelegVorhanden(int Inf_SatzNr) {
        boolean Wert = false;

        try {
            String sql = "SELECT\n"
                    + "	belegposition.bp_belegnr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr > 0\n"
                    + "	AND belegposition.bp_info = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Inf_SatzNr);
            ResultSet rs = ps.executeQuery();

            // The loop sets true on the first row and simply runs through any further ones; an
            // empty result leaves false.
            while (rs.next()) {
                Wert = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Wert;
    }
    
    /**
     * Counterpart for bp_dl_info, consulted before a service information row in
     * personen_dl_informationen is removed; false also stands for a failed query.
     */
    public static boolean isDLInfoInAbgerechnetenBelegVorhanden(int Inf_SatzNr) {
        boolean Wert = false;

        try {
            String sql = "SELECT\n"
                    + "	belegposition.bp_belegnr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr > 0\n"
                    + "	AND belegposition.bp_dl_info = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Inf_SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Wert = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Wert;
    }

    /**
     * Removes the information records linked from every position of document BelegNr. Unlike the
     * two-argument overload, it lets SQLException escape to the caller instead of logging it. A
     * general record is deleted only if isInfoInAbgerechnetenBelegVorhanden finds no numbered
     * position using it. A service record is deleted only if isDLInfoInAbgerechnetenBelegVorhanden
     * likewise finds none.
     */
    public static void Loesche_InformationFromBeleg(int BelegNr) throws Exception {
        ResultSet rs;
        
        String sql = "SELECT\n"
                + "	belegposition.bp_info,\n"
                + "	belegposition.bp_dl_info\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	 AND belegposition.gesch = belegkopf.gesch\n"
                + "WHERE\n"
                + "	belegkopf.anwid = ?\n"
                + "	AND belegkopf.gesch = ?\n"
                + "	AND belegkopf.bk_belegnr = ?";
        PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
        ps1.setInt(1, CBasis.anwid);
        ps1.setInt(2, CBasis.gesch);
        ps1.setInt(3, BelegNr);
        rs = ps1.executeQuery();

        // Each position is handled for both columns independently, so one position can release a
        // general record and a service record in the same pass.
        while (rs.next()) {
            if (rs.getInt("bp_info") != 0) {
                int SatzNr = rs.getInt("bp_info");

                if (!isInfoInAbgerechnetenBelegVorhanden(SatzNr)) {
                    Connection con = MySQLConnection.getInstance();
                    String sql1;
                    PreparedStatement ps;

                    // Field contents are cleared before their header row in informationen with the
                    // same number, mirroring the pair that getnewInformationSatzNr and
                    // erstelle_informationssatz build.
                    sql1 = "Delete from informationen_inhalt where anwid = ? and gesch = ? and infi_inf_satznr = ?";
                    ps = con.prepareStatement(sql1);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.execute();
                    ps.close();
                    
                    sql1 = "Delete from informationen where anwid = ? and gesch = ? and inf_satznr = ?";
                    ps = con.prepareStatement(sql1);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.execute();
                    ps.close();
                }
            }
            
            if (rs.getInt("bp_dl_info") != 0) {
                int SatzNr = rs.getInt("bp_dl_info");

                if (!isDLInfoInAbgerechnetenBelegVorhanden(SatzNr)) {
                    Connection con = MySQLConnection.getInstance();
                    String sql1;
                    PreparedStatement ps;

                    // Service information lives in personen_dl_informationen keyed by dli_infonr,
                    // the number range getnewDLInformationSatzNr hands out.
                    sql1 = "Delete from personen_dl_informationen where anwid = ? and gesch = ? and dli_infonr = ?";
                    ps = con.prepareStatement(sql1);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.execute();
                    ps.close();                    
                }
            }
        }
        MySQLConnection.CloseRecordset(rs);
    }
    
    /**
     * Same cleanup limited to one position, with errors logged instead of thrown. The general
     * record behind bp_info is removed with no reference check. The service record behind
     * bp_dl_info is removed only when no numbered position references it.
     */
    public static void Loesche_InformationFromBeleg(int BelegNr, int Position) {
        ResultSet rs;

        try {
            String sql = "SELECT\n"
                    + "	belegposition.bp_info,\n"
                    + "	belegposition.bp_dl_info\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, BelegNr);
            ps1.setInt(4, Position);
            rs = ps1.executeQuery();

            while (rs.next()) {
                // This branch runs no reference test, so the record is removed whenever the
                // position holds a non-zero bp_info.
                if (rs.getInt("bp_info") != 0) {
                    int SatzNr = rs.getInt("bp_info");
                    Connection con = MySQLConnection.getInstance();
                    String sql1;
                    PreparedStatement ps;

                    sql1 = "Delete from informationen_inhalt where anwid = ? and gesch = ? and infi_inf_satznr = ?";
                    ps = con.prepareStatement(sql1);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.execute();
                    ps.close();
                    
                    sql1 = "Delete from informationen where anwid = ? and gesch = ? and inf_satznr = ?";
                    ps = con.prepareStatement(sql1);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.execute();
                    ps.close();
                }
        
                if (rs.getInt("bp_dl_info") != 0) {
                    int SatzNr = rs.getInt("bp_dl_info");
                    
                    if (!isDLInfoInAbgerechnetenBelegVorhanden(SatzNr)) {
                        Connection con = MySQLConnection.getInstance();
                        String sql1;
                        PreparedStatement ps;

                        sql1 = "Delete from personen_dl_informationen where anwid = ? and gesch = ? and dli_infonr = ?";
                        ps = con.prepareStatement(sql1);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, SatzNr);
                        ps.execute();
                        ps.close();  
                    }                    
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Creates a header row in informationen for group inf_gruppe, storing that group's kind, and
     * returns its number. The insert does not report the number; the result is the tenant's
     * highest inf_satznr, read right afterwards by get_letzte_SatzNr. The method returns 0 when
     * the insert fails.
     */
    public static int getnewInformationSatzNr(int inf_gruppe) {
        int SatzNr = 0;
        String sql;
        Connection con = MySQLConnection.getInstance();

        try {
            sql = "Insert into informationen (anwid, gesch, inf_gruppe, inf_gruppenart) values(?,?,?,?)";
            PreparedStatement ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, inf_gruppe);
            // An unknown or deleted group gives an empty string here, so the row is still
            // inserted, with an empty group kind.
            ps.setString(4, getGruppenArt(inf_gruppe));
            ps.execute();
            ps.close();
            SatzNr = get_letzte_SatzNr();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return SatzNr;
    }
    
    /**
     * Proposes the next service information number as the tenant's current maximum dli_infonr plus
     * one; nothing is reserved or inserted. Example: a maximum of 41 gives 42. With no rows, MAX
     * yields SQL NULL, getInt reads it as 0, and the result is 1. The method returns 0 only when
     * the query fails.
     */
    public static int getnewDLInformationSatzNr() {
        int SatzNr = 0;

        try {
            String sql = "SELECT MAX(dli_infonr) FROM personen_dl_informationen WHERE anwid=? AND gesch=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet res = ps.executeQuery();
            res.next();
            SatzNr = res.getInt(1) + 1;
            MySQLConnection.CloseRecordset(res);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return SatzNr;
    }

    /**
     * Returns the kind column infg_art of a non-deleted group, or an empty string when the group
     * is missing or deleted, or the query fails.
     */
    public static String getGruppenArt(int inf_gruppe) {
        String Wert = "";
        ResultSet rs;

        try {
            String sql = "SELECT\n"
                    + "	informationsgruppen.infg_art\n"
                    + "FROM\n"
                    + "	informationsgruppen\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_satznr = ?\n"
                    + "	AND informationsgruppen.infg_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, inf_gruppe);
            rs = ps1.executeQuery();

            while (rs.next()) {
                Wert = rs.getString("infg_art");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Wert;
    }

    /**
     * Returns the group number stored on information header Info_SatzNr, or 0 when it is not
     * found. Failures are logged only as warnings.
     */
    public static int get_InfoGruppeFromInfo(int Info_SatzNr) {
        int fn = 0;
        ResultSet rs;

        try {
            String sql = "SELECT\n"
                    + "	informationen.inf_gruppe,\n"
                    + "	informationen.inf_gruppenart\n"
                    + "FROM\n"
                    + "	informationen\n"
                    + "WHERE\n"
                    + "	informationen.anwid = ?\n"
                    + "	AND informationen.gesch = ?\n"
                    + "	AND informationen.inf_satznr = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, Info_SatzNr);
            rs = ps1.executeQuery();

            while (rs.next()) {
                fn = rs.getInt("inf_gruppe");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        
        return fn;
    }

    /**
     * Finds the person number behind an information record. It follows the position that
     * references the record in bp_info to its document head, then goes from bk_h_kunde into
     * personen_historie. If several positions reference the record, the last row read wins; 0
     * means no link or a failed query.
     */
    public static int get_PersSatzNrFromInfo(int Info_SatzNr) {
        int fn = 0;
        ResultSet rs;

        try {
            String sql = "SELECT\n"
                    + "	personen_historie.persh_perssatznr AS satznr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegposition.bp_info = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, Info_SatzNr);
            rs = ps1.executeQuery();

            while (rs.next()) {
                fn = rs.getInt("satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        
        return fn;
    }

    /**
     * Returns the tenant's highest inf_satznr. With no rows, MAX gives SQL NULL, which getInt
     * reads as 0, the same value returned after a failure.
     */
    public static int get_letzte_SatzNr() {
        int fn = 0;
        ResultSet rs;

        try {
            String sql = "SELECT\n"
                    + "	max(informationen.inf_satznr) AS maxid\n"
                    + "FROM\n"
                    + "	informationen\n"
                    + "WHERE\n"
                    + "	informationen.anwid = ?\n"
                    + "	AND informationen.gesch = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            rs = ps1.executeQuery();

            while (rs.next()) {
                fn = rs.getInt("maxid");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        
        return fn;
    }

    /**
     * Finds or creates the information record in group Buchart whose content equals the text
     * Buchungsinfo, and returns its number. A match on any one field suffices. Without a match, a
     * new record is created and every live field of the group is filled with Buchungsinfo, so the
     * next call with the same text finds it. Example: group 5, text X, no match;
     * getnewInformationSatzNr gives 120, erstelle_informationssatz adds empty rows for fields 1
     * and 2, both receive X, and 120 is returned.
     */
    public static int getBuchungsInformation(int Buchart, String Buchungsinfo) {
        int Wert = 0;
        ResultSet rs1, rs2;
        String sql;

        try {
            // Content rows are tied to their field definition by label, infi_bezeichnung against
            // inff_bezeichnung within the group, not by field number. A content row whose label
            // matches no current field of the group is not found.
            sql = "SELECT\n"
                    + "	informationen_inhalt.infi_inf_satznr,\n"
                    + "	informationen_inhalt.infi_bezeichnung,\n"
                    + "	informationen_inhalt.infi_inhalt\n"
                    + "FROM\n"
                    + "	informationsgruppen\n"
                    + "	INNER JOIN informationen_inhalt\n"
                    + "	 ON informationsgruppen.anwid = informationen_inhalt.anwid\n"
                    + "	 AND informationen_inhalt.infi_gruppe = informationsgruppen.infg_satznr\n"
                    + "	 AND informationsgruppen.gesch = informationen_inhalt.gesch\n"
                    + "	INNER JOIN informationsfelder\n"
                    + "	 ON informationen_inhalt.anwid = informationsfelder.anwid\n"
                    + "	 AND informationen_inhalt.infi_bezeichnung = informationsfelder.inff_bezeichnung\n"
                    + "	 AND informationsfelder.gesch = informationen_inhalt.gesch\n"
                    + "	 AND informationsfelder.inff_gruppe = informationsgruppen.infg_satznr\n"
                    + "WHERE\n"
                    + "	informationen_inhalt.anwid = ?\n"
                    + "	AND informationen_inhalt.gesch = ?\n"
                    + "	AND informationsgruppen.infg_satznr = ?\n"
                    + "	AND informationen_inhalt.infi_inhalt = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, Buchart);
            ps1.setString(4, Buchungsinfo);
            rs1 = ps1.executeQuery();

            // With several matching records, the last row read decides the number.
            while (rs1.next()) {
                Wert = rs1.getInt("infi_inf_satznr");
            }
            MySQLConnection.CloseRecordset(rs1);

            // Zero is the default left when no content row matched the text.
            if (Wert == 0) {
                String sql1;
                PreparedStatement ps;

                // The header is created first, then the field rows for that number; the update
                // loop below only changes rows that erstelle_informationssatz has just inserted.
                Wert = getnewInformationSatzNr(Buchart);
                erstelle_informationssatz(Buchart, Wert);

                sql = "SELECT\n"
                        + "	informationsfelder.inff_satznr,\n"
                        + "	informationsfelder.inff_bezeichnung,\n"
                        + "	informationsfelder.inff_pflicht,\n"
                        + "	informationsfelder.inff_art,\n"
                        + "	informationsgruppen.infg_bezeichnung\n"
                        + "FROM\n	informationsfelder\n"
                        + "	INNER JOIN informationsgruppen\n"
                        + "	 ON informationsfelder.anwid = informationsgruppen.anwid\n"
                        + "	 AND informationsfelder.inff_gruppe = informationsgruppen.infg_satznr\n"
                        + "	 AND informationsfelder.gesch = informationsgruppen.gesch\n"
                        + "WHERE\n"
                        + "	informationsfelder.inff_delete = false\n"
                        + "	AND informationsgruppen.infg_satznr = ?\n"
                        + "	AND informationsgruppen.anwid = ?\n"
                        + "	AND informationsgruppen.gesch = ?";
                PreparedStatement ps2 = MySQLConnection.GetStatement(sql);
                ps2.setInt(1, Buchart);
                ps2.setInt(2, CBasis.anwid);
                ps2.setInt(3, CBasis.gesch);
                rs2 = ps2.executeQuery();

                // The fields come from the same non-deleted field list the insert used, so each
                // laid-out row receives Buchungsinfo. Rows are matched by infi_feld against
                // inff_satznr.
                while (rs2.next()) {
                    Connection con = MySQLConnection.getInstance();
                    sql1 = "Update informationen_inhalt set infi_inhalt = ? Where anwid = ? and gesch = ? and infi_inf_satznr = ? and infi_feld = ?";
                    ps = con.prepareStatement(sql1);
                    ps.setString(1, Buchungsinfo);
                    ps.setInt(2, CBasis.anwid);
                    ps.setInt(3, CBasis.gesch);
                    ps.setInt(4, Wert);
                    ps.setInt(5, rs2.getInt("inff_satznr"));
                    ps.execute();
                    ps.close();
                }
                MySQLConnection.CloseRecordset(rs2);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return Wert;
    }
}
