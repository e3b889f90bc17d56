/*
 * Computes per-employee turnover, position counts, customer counts, attendance and commission for
 * a reporting period from the cash-register receipt tables (belegkopf, belegposition), always
 * limited to the current CBasis.anwid and CBasis.gesch. The scalar getters return one number per
 * call. The init_Mitarbeiterdaten_* routines take a map of statistik_mitarbeitersatz records keyed
 * by person number, turn its keys into an SQL IN list, and write their results into the matching
 * records. A key of -1 marks an aggregate record: each routine then runs a second query without
 * the person filter and stores that total under -1. Commission is found by walking a person's
 * turnover through a free amount and up to five tiers of a commission table.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Datenelemente.statistik_mitarbeitersatz;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.logging.Level;

/**
 * Holds only static methods and no fields of its own. Every query reads CBasis.anwid and
 * CBasis.gesch at call time, so all results follow whatever those session values hold when a
 * method runs.
 */
public class statistik {

    /**
     * Delegates to the AMA variant, so the sale turnover reported here is attributed through
     * belegposition.bp_h_ama and not bp_h_lma. A PSatzNr of 0 selects every person with a positive
     * number rather than one person.
     */
    public static double getVKUmsatz(int PSatzNr, String VonDatum, String BisDatum) {
        return getVKUmsatz_AMA(PSatzNr, VonDatum, BisDatum);
    }

    /**
     * Delegates to getDLUmsatz_AMA, so service (DL) turnover is attributed through bp_h_ama, with
     * the same rule that PSatzNr 0 covers every person with a positive number.
     */
    public static double getDLUmsatz(int PSatzNr, String VonDatum, String BisDatum) {
        return getDLUmsatz_AMA(PSatzNr, VonDatum, BisDatum);
    }

    /**
     * Deletes only the rows of the named table that belong to the current anwid and gesch and to
     * this workstation's name in gid, so rows written by other workstations or businesses stay.
     * The table name is concatenated into the statement because JDBC parameters can only stand for
     * values; the three filter values are bound as parameters.
     */
    public static void reset_Temptabelle(String Tabellenname) {

        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from " + Tabellenname
                    + " where anwid = ? and gesch = ? and gid = ?");

            // The parameter order must match the three placeholders: anwid, then gesch, then the
            // workstation name for gid.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            // execute() runs the DELETE; the number of removed rows is not read, so an already
            // empty selection passes silently.
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            // A database error is logged at SEVERE and not rethrown, so the caller cannot tell
            // from the return whether the table was cleared.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sums bp_wert of sale positions (bp_art 'ART', bp_posart not 'P') on settled, non-cancelled
     * Kassenerfassung receipts dated within the inclusive range. Each position is attributed to
     * the person whose history row its bp_h_ama points to; personen_historie is joined on
     * persh_satznr but filtered on persh_perssatznr, so positions booked under any historical
     * snapshot of the same person are counted together.
     */
    public static double getVKUmsatz_AMA(int PSatzNr, String VonDatum, String BisDatum) {

        double Wert = 0;
        String mastr;
        // Builds the tail of the persh_perssatznr comparison. For PSatzNr 42 it is "= 42"; for 0
        // it is "> 0", which takes every person with a positive number and so gives the business
        // total.
        if (PSatzNr != 0) {
            mastr = "= " + PSatzNr;
        } else {
            mastr = ">  0";
        }
        // Both dates pass through DateUtil.String2sqlDate and are embedded as quoted literals;
        // BETWEEN includes both end dates. The query has no GROUP BY, so it always yields exactly
        // one row.
        String sql = "SELECT\n"
                + "	sum(belegposition.bp_wert) AS umsatz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	 AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                + "	 AND personen_historie.persh_satznr = belegposition.bp_h_ama\n"
                + "WHERE\n"
                + "	belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "' and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\n"
                + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND personen_historie.persh_perssatznr " + mastr + "\n"
                + "	AND belegposition.bp_art = 'ART'\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true";

        // When nothing matches, SUM gives SQL NULL; getDouble reads NULL as 0, so an empty period
        // returns 0.0, the same as the starting Wert.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                // With a single-row result the loop runs once; it keeps the last value read.
                Wert = rs.getDouble("umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // On a read error the value read so far, normally 0, is returned after a WARNING log
            // entry.
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Wert;
    }

    /**
     * Same sale-turnover sum as getVKUmsatz_AMA, but positions are attributed through bp_h_lma, so
     * they count for the person recorded in that column. Filters and the PSatzNr 0 rule are
     * identical.
     */
    public static double getVKUmsatz_LMA(int PSatzNr, String VonDatum, String BisDatum) {
        double Wert = 0;
        String mastr;
        if (PSatzNr != 0) {
            mastr = "= " + PSatzNr;
        } else {
            mastr = ">  0";
        }
        // Only the join column differs from the AMA query; a change to the filters here should be
        // mirrored in the other turnover sums so that AMA and LMA totals stay comparable.
        String sql = "SELECT\n"
                + "	sum(belegposition.bp_wert) AS umsatz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	 AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                + "	 AND personen_historie.persh_satznr = belegposition.bp_h_lma\n"
                + "WHERE\n"
                + "	belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "' and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\n"
                + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND personen_historie.persh_perssatznr " + mastr + "\n"
                + "	AND belegposition.bp_art = 'ART'\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true";

        // Single-row aggregate; a NULL sum for a period without sales reads as 0.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                Wert = rs.getDouble("umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Wert;
    }

    /**
     * Service turnover (bp_art 'DL') attributed through bp_h_lma, using the same settled,
     * non-cancelled and non-'P' filters as the sale sums and the same PSatzNr 0 rule.
     */
    public static double getDLUmsatz_LMA(int PSatzNr, String VonDatum, String BisDatum) {
        double Wert = 0;
        String mastr;
        if (PSatzNr != 0) {
            mastr = "= " + PSatzNr;
        } else {
            mastr = ">  0";
        }
        // Differs from getVKUmsatz_LMA only in bp_art 'DL'; each position belongs to exactly one
        // bp_art, so DL and sale sums for the same range never overlap.
        String sql = "SELECT\n"
                + "	sum(belegposition.bp_wert) AS umsatz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	 AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                + "	 AND personen_historie.persh_satznr = belegposition.bp_h_lma\n"
                + "WHERE\n"
                + "	belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "' and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\n"
                + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND personen_historie.persh_perssatznr " + mastr + "\n"
                + "	AND belegposition.bp_art = 'DL'\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true";

        // A period without services yields NULL, read as 0 and returned unchanged.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                Wert = rs.getDouble("umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Wert;
    }

    /**
     * Passes "ama" as the column suffix, so getKundenKontakte joins on bp_h_ama.
     */
    public static double getKundenKontakteAMA(int PersSatzNr, String VonDatum, String BisDatum) {
        return getKundenKontakte(PersSatzNr, VonDatum, BisDatum, "ama");
    }

    /**
     * Passes "lma", so getKundenKontakte joins on bp_h_lma.
     */
    public static double getKundenKontakteLMA(int PersSatzNr, String VonDatum, String BisDatum) {
        return getKundenKontakte(PersSatzNr, VonDatum, BisDatum, "lma");
    }

    /**
     * Turns the map's keys into an SQL IN list: keys 3, 7 and -1 give "(3, 7, -1)", in HashMap
     * iteration order, which IN does not care about. An empty map gives "()". Each init routine
     * builds this text once and uses it both in its WHERE clause and to detect the aggregate key
     * through contains("-1").
     */
    public static String getINStringFromMitarbeiterdaten(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten) {
        String Wert = "(";

        // The key set is copied into a raw List, so each element must be cast back to Integer
        // before unboxing.
        List keys = new ArrayList(Mitarbeiterdaten.keySet());
        for (int i = 0; i < keys.size(); i++) {
            int SatzNr = (Integer) keys.get(i);
            // The first key is appended without a separator; comparing with the bare "(" works
            // because an int always renders as at least one digit.
            if (Wert.equals("(")) {
                Wert = Wert + SatzNr;
            } else {
                Wert = Wert + ", " + SatzNr;
            }
        }
        Wert = Wert + ")";
        return Wert;
    }

    /**
     * Fills each record's position counts for services and sales, in total and split by the
     * receipt's bk_dame and bk_herr flags. AMALMA selects the bp_h_ column that attributes
     * positions to persons and is lowercased before being spliced in, so "AMA" and "ama" behave
     * the same. This routine does not require bk_abgerechnet, so unsettled but non-cancelled
     * receipts also count.
     */
    public static void init_Mitarbeiterdaten_Anz_DL_VK(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten, String VON, String BIS, String AMALMA) {
        // VON and BIS are replaced by their SQL date text once and then reused by both the
        // per-person and the aggregate query.
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();

        // Each counter is count(DISTINCT if(condition, belegnr-pos, null)): the if yields null for
        // positions failing the condition and COUNT skips nulls. Example: receipt 12 with bk_dame
        // true, position 1 DL and position 2 ART, adds 1 to anz_dl_gesamt, anz_dl_damen,
        // anz_vk_gesamt and anz_vk_damen, and nothing to the herren counters.
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ), null) ) ) AS anz_dl_gesamt,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_damen,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_herren,\n"
                + "	count( DISTINCT( if( bp_art = 'ART' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ), null) ) ) AS anz_vk_gesamt,\n"
                + "	count( DISTINCT( if( bp_art = 'ART' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_vk_damen,\n"
                + "	count( DISTINCT( if( bp_art = 'ART' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_vk_herren\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.bp_h_" + AMALMA + " = personen_historie.persh_satznr\n"
                + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr";

        // The IN list limits rows to persons that are keys of the map, so every get below finds a
        // record. A person with no matching positions returns no row and keeps whatever counts the
        // record already held.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                int ANZ_DL_GESAMT = rs.getInt("anz_dl_gesamt");
                int ANZ_DL_DAMEN = rs.getInt("anz_dl_damen");
                int ANZ_DL_HERREN = rs.getInt("anz_dl_herren");
                int ANZ_VK_GESAMT = rs.getInt("anz_vk_gesamt");
                int ANZ_VK_DAMEN = rs.getInt("anz_vk_damen");
                int ANZ_VK_HERREN = rs.getInt("anz_vk_herren");
                // rs.getInt gives an int that is boxed to Integer for the lookup, matching the
                // map's Integer keys by value; every setter in this block addresses the same
                // record.
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setMA_SatzNr(rs.getInt("persh_perssatznr"));
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_DL_Gesamt(ANZ_DL_GESAMT);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_DL_Damen(ANZ_DL_DAMEN);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_DL_Herren(ANZ_DL_HERREN);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_VK_Gesamt(ANZ_VK_GESAMT);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_VK_Damen(ANZ_VK_DAMEN);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_VK_Herren(ANZ_VK_HERREN);
            }
            // The result set is closed only on the success path; after an SQLException the
            // aggregate pass below still runs.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass: the same counters over all persons, with the person filter dropped and a
        // constant -1 selected as persh_perssatznr so the lookup code stays the same as above.
        // This query always attributes through bp_h_ama, whatever AMALMA was.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + " 	-1 as persh_perssatznr,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ), null) ) ) AS anz_dl_gesamt,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_damen,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_herren,\n"
                    + "	count( DISTINCT( if( bp_art = 'ART' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ), null) ) ) AS anz_vk_gesamt,\n"
                    + "	count( DISTINCT( if( bp_art = 'ART' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_vk_damen,\n"
                    + "	count( DISTINCT( if( bp_art = 'ART' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_vk_herren\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                    + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegposition.bp_posart <> 'P'";

            // There is no GROUP BY here, so exactly one row comes back; in a period without
            // positions all six counts are 0.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    int ANZ_DL_GESAMT = rs.getInt("anz_dl_gesamt");
                    int ANZ_DL_DAMEN = rs.getInt("anz_dl_damen");
                    int ANZ_DL_HERREN = rs.getInt("anz_dl_herren");
                    int ANZ_VK_GESAMT = rs.getInt("anz_vk_gesamt");
                    int ANZ_VK_DAMEN = rs.getInt("anz_vk_damen");
                    int ANZ_VK_HERREN = rs.getInt("anz_vk_herren");
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setMA_SatzNr(rs.getInt("persh_perssatznr"));
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_DL_Gesamt(ANZ_DL_GESAMT);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_DL_Damen(ANZ_DL_DAMEN);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_DL_Herren(ANZ_DL_HERREN);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_VK_Gesamt(ANZ_VK_GESAMT);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_VK_Damen(ANZ_VK_DAMEN);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setANZ_VK_Herren(ANZ_VK_HERREN);
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Counts customers per person and service group, a customer being a distinct receipt number.
     * Only bed_kunden and bed_neukunden are stored, into KUNDEN_GRUPPE and NEUKUNDEN_GRUPPE keyed
     * by the group history's dlgh_nr. Group numbers without rows keep what
     * init_Mitarbeiterdaten_DL_Gruppen seeded, when that ran first.
     */
    public static void init_Mitarbeiterdaten_Kunden_DL_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten, String VON, String BIS, String AMALMA) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();

        // A receipt with three positions in one group for one person counts once there; a receipt
        // touching two groups counts once in each. Only positions whose bp_h_dlg matches a group
        // history row are counted, because that join is INNER; this query has no bp_posart or
        // bk_abgerechnet filter.
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_gruppen_historie.dlgh_nr,\n"
                + "	count( DISTINCT( belegkopf.bk_belegnr ) ) AS bed_kunden,\n"
                + "	count( DISTINCT( if( belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_damen,\n"
                + "	count( DISTINCT( if( belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_herren,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_damen,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_herren\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.bp_h_" + AMALMA + " = personen_historie.persh_satznr\n"
                + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegkopf.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	 AND dienstleistungen_gruppen_historie.gesch = belegkopf.gesch\n"
                + "	 AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_gruppen_historie.dlgh_nr\n"
                + "ORDER BY\n"
                + "	personen_historie.persh_perssatznr ASC,\n"
                + "	dienstleistungen_gruppen_historie.dlgh_nr ASC";
        // Each (person, dlgh_nr) pair appears in exactly one row because of the GROUP BY, so no
        // entry is written twice.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                int KD_GESAMT = rs.getInt("bed_kunden");
                int NKD_GESAMT = rs.getInt("bed_neukunden");
                // put replaces any existing value for that group, including a seeded 0.
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getKUNDEN_GRUPPE().put(rs.getInt("dlgh_nr"), KD_GESAMT);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getNEUKUNDEN_GRUPPE().put(rs.getInt("dlgh_nr"), NKD_GESAMT);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass for key -1, grouped by group number only and attributed through bp_h_ama
        // regardless of AMALMA.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 AS persh_perssatznr,\n"
                    + "	dienstleistungen_gruppen_historie.dlgh_nr,\n"
                    + "	count( DISTINCT( belegkopf.bk_belegnr ) ) AS bed_kunden,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_damen,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_herren,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_damen,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_herren\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                    + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                    + "	 ON belegkopf.anwid = dienstleistungen_gruppen_historie.anwid\n"
                    + "	  AND dienstleistungen_gruppen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_gruppen_historie.dlgh_nr\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen_historie.dlgh_nr ASC";
            // One row per group number; each row replaces the matching entry of the -1 record.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    int KD_GESAMT = rs.getInt("bed_kunden");
                    int NKD_GESAMT = rs.getInt("bed_neukunden");
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getKUNDEN_GRUPPE().put(rs.getInt("dlgh_nr"), KD_GESAMT);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getNEUKUNDEN_GRUPPE().put(rs.getInt("dlgh_nr"), NKD_GESAMT);
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Same distinct-receipt customer count as the group variant, but per service sub-group:
     * positions are joined through bp_h_dlu to the sub-group history and keyed by dluh_nr. Only
     * the total bed_kunden is stored, into KUNDEN_UNTERGRUPPE.
     */
    public static void init_Mitarbeiterdaten_Kunden_DLU_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS, String AMALMA) {

        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        // AMALMA is lowercased so it matches the column names bp_h_ama and bp_h_lma used elsewhere
        // in this class.
        AMALMA = AMALMA.toLowerCase();
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr,\n"
                + "	count( DISTINCT( belegkopf.bk_belegnr ) ) AS bed_kunden,\n"
                + "	count( DISTINCT( if( belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_damen,\n"
                + "	count( DISTINCT( if( belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_herren,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_damen,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_herren\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.bp_h_" + AMALMA + " = personen_historie.persh_satznr\n"
                + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                + "	 AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                + "	 AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                + "ORDER BY\n"
                + "	personen_historie.persh_perssatznr ASC,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr ASC";

        // Ordering by person and sub-group does not affect the map writes; the GROUP BY already
        // makes each pair unique.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                int KD_GESAMT = rs.getInt("bed_kunden");
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getKUNDEN_UNTERGRUPPE().put(rs.getInt("dluh_nr"), KD_GESAMT);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass for -1, grouped by sub-group only and attributed through bp_h_ama.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 AS persh_perssatznr,\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr,\n"
                    + "	count( DISTINCT( belegkopf.bk_belegnr ) ) AS bed_kunden,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_damen,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_herren,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_damen,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_herren\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                    + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                    + "	 ON belegposition.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                    + "	  AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch\n"
                    + "	  AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr ASC";

            // Each row overwrites the -1 record's customer count for its sub-group.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    int KD_GESAMT = rs.getInt("bed_kunden");
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getKUNDEN_UNTERGRUPPE().put(rs.getInt("dluh_nr"), KD_GESAMT);
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Fills the record's customer and new-customer counts, total and split by bk_dame and bk_herr,
     * as distinct receipt numbers. Attribution here uses the receipt header's bk_h_hauptbediener
     * rather than a per-position column, and only receipts with at least one DL position count,
     * because the bp_art filter applies to the joined positions. It takes no AMALMA argument.
     */
    public static void init_Mitarbeiterdaten_Kunden(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);

        // A receipt with bk_neukunde and bk_dame true counts once in bed_kunden, bed_damen,
        // bed_neukunden and bed_neukunden_damen, even with several DL positions, because every
        // counter takes DISTINCT bk_belegnr.
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	count( DISTINCT( belegkopf.bk_belegnr ) ) AS bed_kunden,\n"
                + "	count( DISTINCT( if( belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_damen,\n"
                + "	count( DISTINCT( if( belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_herren,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_damen,\n"
                + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_herren\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.bk_h_hauptbediener = personen_historie.persh_satznr\n"
                + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "       AND belegposition.bp_art = 'DL'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr";

        // Persons whose main server handled no DL receipt in the period get no row and keep their
        // previous customer values.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                int KD_GESAMT = rs.getInt("bed_kunden");
                int KD_DAMEN = rs.getInt("bed_damen");
                int KD_HERREN = rs.getInt("bed_herren");
                int NKD_GESAMT = rs.getInt("bed_neukunden");
                int NKD_DAMEN = rs.getInt("bed_neukunden_damen");
                int NKD_HERREN = rs.getInt("bed_neukunden_herren");
                // The same boxed lookup is repeated for every setter; all address one record.
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setMA_SatzNr(rs.getInt("persh_perssatznr"));
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setKD_Gesamt(KD_GESAMT);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setKD_Damen(KD_DAMEN);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setKD_Herren(KD_HERREN);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setNKD_Gesamt(NKD_GESAMT);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setNKD_Damen(NKD_DAMEN);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setNKD_Herren(NKD_HERREN);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // The aggregate pass joins through belegposition.bp_h_ama instead of bk_h_hauptbediener,
        // so the -1 count covers receipts whose DL positions have any AMA history row.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 as persh_perssatznr,\n"
                    + "	count( DISTINCT( belegkopf.bk_belegnr ) ) AS bed_kunden,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_damen,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_herren,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_dame = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_damen,\n"
                    + "	count( DISTINCT( if( belegkopf.bk_neukunde = true AND belegkopf.bk_herr = true , belegkopf.bk_belegnr , null ) ) ) AS bed_neukunden_herren\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                    + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "       AND belegposition.bp_art = 'DL'\n"
                    + "	AND belegkopf.bk_storniert = false";

            // Single-row aggregate: a period without DL receipts stores zeros in the -1 record.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    int KD_GESAMT = rs.getInt("bed_kunden");
                    int KD_DAMEN = rs.getInt("bed_damen");
                    int KD_HERREN = rs.getInt("bed_herren");
                    int NKD_GESAMT = rs.getInt("bed_neukunden");
                    int NKD_DAMEN = rs.getInt("bed_neukunden_damen");
                    int NKD_HERREN = rs.getInt("bed_neukunden_herren");
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setMA_SatzNr(rs.getInt("persh_perssatznr"));
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setKD_Gesamt(KD_GESAMT);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setKD_Damen(KD_DAMEN);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setKD_Herren(KD_HERREN);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setNKD_Gesamt(NKD_GESAMT);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setNKD_Damen(NKD_DAMEN);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setNKD_Herren(NKD_HERREN);
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Seeds every record with one entry per non-deleted service sub-group of the business: the
     * label in BEZEICHNUNG_UNTERGRUPPE and 0 in the count, customer and turnover maps, keyed by
     * dlu_nr. The sub-group fillers only put entries that have data, so calling this first makes
     * quiet sub-groups show as 0; calling it afterwards would reset filled values to 0.
     */
    public static void init_Mitarbeiterdaten_DLU_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten) {
        int SatzNr;
        // The key list is taken before the query; this routine adds no keys, so the list stays in
        // step with the map.
        List keys = new ArrayList(Mitarbeiterdaten.keySet());
        String sql = "SELECT\n"
                + "	dienstleistungen_untergruppen.dlu_nr,\n"
                + "	dienstleistungen_untergruppen.dlu_grp,\n"
                + "	dienstleistungen_untergruppen.dlu_bezeichnung\n"
                + "FROM\n"
                + "	dienstleistungen_untergruppen\n"
                + "WHERE\n"
                + "	dienstleistungen_untergruppen.anwid = " + CBasis.anwid + "\n"
                + "	AND dienstleistungen_untergruppen.gesch = " + CBasis.gesch + "\n"
                + "	AND dienstleistungen_untergruppen.dlu_delete = false\n"
                + "ORDER BY\n"
                + "	dienstleistungen_untergruppen.dlu_nr ASC";

        // Sub-groups come in ascending dlu_nr order, though the maps written below do not keep
        // that order by themselves.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // initWert is a double so the turnover map receives 0.0, while the count and customer maps
        // receive the int 0.
        double initWert = 0;
        int DLU;
        String Bezeichnung;
        try {
            while (rs.next()) {
                // For each sub-group row the inner loop writes into every record, so n sub-groups
                // and m records give n times m entries per map.
                for (int i = 0; i < keys.size(); i++) {
                    SatzNr = (int) keys.get(i);
                    Bezeichnung = rs.getString("dlu_bezeichnung");
                    DLU = rs.getInt("dlu_nr");
                    Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_UNTERGRUPPE().put(DLU, Bezeichnung);
                    Mitarbeiterdaten.get(SatzNr).getANZAHL_UNTERGRUPPE().put(rs.getInt("dlu_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getKUNDEN_UNTERGRUPPE().put(rs.getInt("dlu_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getUMSATZ_UNTERGRUPPE().put(rs.getInt("dlu_nr"), initWert);
                }
                // Repeats the seeding for the aggregate record when key -1 is present; the IN text
                // is rebuilt for each sub-group row only to test for -1.
                SatzNr = -1;
                String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
                if (IN.contains("-1")) {
                    Bezeichnung = rs.getString("dlu_bezeichnung");
                    DLU = rs.getInt("dlu_nr");

                    Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_UNTERGRUPPE().put(DLU, Bezeichnung);
                    Mitarbeiterdaten.get(SatzNr).getANZAHL_UNTERGRUPPE().put(rs.getInt("dlu_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getKUNDEN_UNTERGRUPPE().put(rs.getInt("dlu_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getUMSATZ_UNTERGRUPPE().put(rs.getInt("dlu_nr"), initWert);
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
    }

    /**
     * Seeds every record with one entry per non-deleted service group, keyed by dlg_nr: label,
     * zero count, zero turnover, zero customers and new customers, a KUNDENART code and a
     * STEUERUNG code. DLGRUPPEN_IN is either empty, for all groups, or a parenthesised list of
     * dlg_satznr values such as "(4, 9)" spliced after IN; null throws NullPointerException at
     * isEmpty().
     */
    public static void init_Mitarbeiterdaten_DL_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String DLGRUPPEN_IN) {
        int SatzNr;
        List keys = new ArrayList(Mitarbeiterdaten.keySet());
        String sql;
        if (DLGRUPPEN_IN.isEmpty()) {
            sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_kz,\n"
                    + "	dienstleistungen_gruppen.dlg_bezeichnung,\n"
                    + "	dienstleistungen_gruppen.dlg_damen,\n"
                    + "	dienstleistungen_gruppen.dlg_herren\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = " + CBasis.anwid + "\n"
                    + "	AND dienstleistungen_gruppen.gesch = " + CBasis.gesch + "\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
        } else {
            sql = "SELECT\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_kz,\n"
                    + "	dienstleistungen_gruppen.dlg_bezeichnung,\n"
                    + "	dienstleistungen_gruppen.dlg_damen,\n"
                    + "	dienstleistungen_gruppen.dlg_herren\n"
                    + "FROM\n"
                    + "	dienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "	dienstleistungen_gruppen.anwid = " + CBasis.anwid + "\n"
                    + "	AND dienstleistungen_gruppen.gesch = " + CBasis.gesch + "\n"
                    + "	AND dienstleistungen_gruppen.dlg_satznr IN " + DLGRUPPEN_IN + "\n"
                    + "	AND dienstleistungen_gruppen.dlg_delete = false\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
        }
        // Rows arrive in ascending dlg_nr order; run this before the group fillers so their values
        // are not reset to 0.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // A double so UMSATZ_GRUPPE receives 0.0, while count and customer maps receive the int 0.
        double initWert = 0;
        int Steuerung;
        boolean Damen;
        boolean Herren;
        try {
            while (rs.next()) {
                for (int i = 0; i < keys.size(); i++) {
                    // Keys are Integer objects in the raw list; the (int) cast unboxes them for
                    // the map lookup below.
                    SatzNr = (int) keys.get(i);
                    int DLG = rs.getInt("dlg_nr");
                    Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().put(rs.getInt("dlg_nr"), rs.getString("dlg_bezeichnung"));
                    Mitarbeiterdaten.get(SatzNr).getANZAHL_GRUPPE().put(rs.getInt("dlg_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getUMSATZ_GRUPPE().put(rs.getInt("dlg_nr"), initWert);
                    // KUNDENART encodes the dlg_damen/dlg_herren pair: both true gives 3, only
                    // damen 1, only herren 2, neither 0.
                    Damen = rs.getBoolean("dlg_damen");
                    Herren = rs.getBoolean("dlg_herren");
                    if (Damen && Herren) {
                        Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 3); // Gemischt
                    } else {
                        if (Damen) {
                            Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 1); // Damen
                        } else {
                            if (Herren) {
                                Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 2); //Herren
                            } else {
                                Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 0); //Undefiniert
                            }
                        }
                    }
                    // Customer and new-customer counts start at 0 so that
                    // init_Mitarbeiterdaten_Kunden_DL_Gruppen only needs to overwrite groups with
                    // receipts.
                    Mitarbeiterdaten.get(SatzNr).getKUNDEN_GRUPPE().put(rs.getInt("dlg_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getNEUKUNDEN_GRUPPE().put(rs.getInt("dlg_nr"), 0);

                    // STEUERUNG uses the same 3, 1 and 2 codes but puts nothing when both flags
                    // are false, so such a group has no STEUERUNG_GRUPPE entry while its KUNDENART
                    // entry is 0.
                    if (rs.getBoolean("dlg_damen") && rs.getBoolean("dlg_herren")) {
                        Steuerung = 3;
                        Mitarbeiterdaten.get(SatzNr).getSTEUERUNG_GRUPPE().put(rs.getInt("dlg_nr"), Steuerung);
                    } else {

                        if (rs.getBoolean("dlg_damen")) {
                            Steuerung = 1;
                            Mitarbeiterdaten.get(SatzNr).getSTEUERUNG_GRUPPE().put(rs.getInt("dlg_nr"), Steuerung);
                        } else {
                            if (rs.getBoolean("dlg_herren")) {
                                Steuerung = 2;
                                Mitarbeiterdaten.get(SatzNr).getSTEUERUNG_GRUPPE().put(rs.getInt("dlg_nr"), Steuerung);
                            }
                        }
                    }
                }
                // Aggregate block: repeats the whole seeding, including both flag encodings, for
                // the -1 record when that key is in the map.
                SatzNr = -1;
                String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
                if (IN.contains("-1")) {
                    Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().put(rs.getInt("dlg_nr"), rs.getString("dlg_bezeichnung"));
                    Mitarbeiterdaten.get(SatzNr).getANZAHL_GRUPPE().put(rs.getInt("dlg_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getUMSATZ_GRUPPE().put(rs.getInt("dlg_nr"), initWert);

                    Damen = rs.getBoolean("dlg_damen");
                    Herren = rs.getBoolean("dlg_herren");
                    if (Damen && Herren) {
                        Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 3); // Gemischt
                    } else {
                        if (Damen) {
                            Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 1); // Damen
                        } else {
                            if (Herren) {
                                Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 2); //Herren
                            } else {
                                Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().put(rs.getInt("dlg_nr"), 0); //Undefiniert
                            }
                        }
                    }
                    Mitarbeiterdaten.get(SatzNr).getKUNDEN_GRUPPE().put(rs.getInt("dlg_nr"), 0);
                    Mitarbeiterdaten.get(SatzNr).getNEUKUNDEN_GRUPPE().put(rs.getInt("dlg_nr"), 0);

                    if (rs.getBoolean("dlg_damen") && rs.getBoolean("dlg_herren")) {
                        Steuerung = 3;
                        Mitarbeiterdaten.get(SatzNr).getSTEUERUNG_GRUPPE().put(rs.getInt("dlg_nr"), Steuerung);
                    } else {
                        if (rs.getBoolean("dlg_damen")) {
                            Steuerung = 1;
                            Mitarbeiterdaten.get(SatzNr).getSTEUERUNG_GRUPPE().put(rs.getInt("dlg_nr"), Steuerung);
                        } else {
                            if (rs.getBoolean("dlg_herren")) {
                                Steuerung = 2;
                                Mitarbeiterdaten.get(SatzNr).getSTEUERUNG_GRUPPE().put(rs.getInt("dlg_nr"), Steuerung);
                            }
                        }
                    }
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
    }

    /**
     * Stores each person's number of distinct DL positions per service group into ANZAHL_GRUPPE,
     * keyed by the group history's dlgh_nr. Like the other counts it skips cancelled receipts and
     * 'P' positions but does not require bk_abgerechnet.
     */
    public static void init_Mitarbeiterdaten_Anzahl_DL_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten, String VON, String BIS, String AMALMA) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();
        // Positions are counted by their belegnr-pos key, so one DL position counts once; ART
        // positions in the same receipts yield null in the if and are ignored.
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_gesamt,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_damen,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_herren,\n"
                + "	dienstleistungen_gruppen_historie.dlgh_nr\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.bp_h_" + AMALMA + " = personen_historie.persh_satznr\n"
                + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegkopf.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	 AND dienstleistungen_gruppen_historie.gesch = belegkopf.gesch\n"
                + "	 AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_gruppen_historie.dlgh_nr";
        // Groups without DL positions for a person return no row and keep their seeded 0.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {

            while (rs.next()) {
                // Each row overwrites the count for its group number only; other groups of the
                // record are left as they are.
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getANZAHL_GRUPPE().put(rs.getInt("dlgh_nr"), rs.getInt("anz_dl_gesamt"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass grouped by group number only, attributed through bp_h_ama regardless of
        // AMALMA.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 as persh_perssatznr,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_gesamt,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_damen,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_herren,\n"
                    + "	dienstleistungen_gruppen_historie.dlgh_nr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                    + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                    + "	 ON belegkopf.anwid = dienstleistungen_gruppen_historie.anwid\n"
                    + "	 AND dienstleistungen_gruppen_historie.gesch = belegkopf.gesch\n"
                    + "	 AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegposition.bp_posart <> 'P'\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_gruppen_historie.dlgh_nr";
            // Writes one count per group number into the -1 record.
            rs = MySQLConnection.GetRecordset(sql);
            try {

                while (rs.next()) {
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getANZAHL_GRUPPE().put(rs.getInt("dlgh_nr"), rs.getInt("anz_dl_gesamt"));
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Per person and service sub-group, stores the number of distinct DL positions into
     * ANZAHL_UNTERGRUPPE keyed by dluh_nr, with the same filters as the group count. Positions
     * whose bp_h_dlu matches no sub-group history row are left out by the INNER join.
     */
    public static void init_Mitarbeiterdaten_Anzahl_DLU_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS, String AMALMA) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();

        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_gesamt,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_damen,\n"
                + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_herren,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.bp_h_" + AMALMA + " = personen_historie.persh_satznr\n"
                + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                + "	 ON belegkopf.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                + "	 AND dienstleistungen_untergruppen_historie.gesch = belegkopf.gesch\n"
                + "	 AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                + "ORDER BY\n"
                + "	personen_historie.persh_perssatznr ASC,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr ASC";

        // Ordered by person and sub-group; each pair appears once, so each put sets one entry.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                // anz_dl_gesamt is the only selected counter that is stored.
                int Anzahl = rs.getInt("anz_dl_gesamt");
                int DLU = rs.getInt("dluh_nr");
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getANZAHL_UNTERGRUPPE().put(DLU, Anzahl);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass for -1, grouped by sub-group only and attributed through bp_h_ama.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 as persh_perssatznr,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_gesamt,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_dame = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_damen,\n"
                    + "	count( DISTINCT( if( bp_art = 'DL' AND belegkopf.bk_herr = true , concat( belegposition.bp_belegnr , '-' , belegposition.bp_pos ) , null ) ) ) AS anz_dl_herren,\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                    + "	  AND personen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                    + "	 ON belegkopf.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                    + "	 AND dienstleistungen_untergruppen_historie.gesch = belegkopf.gesch\n"
                    + "	 AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegposition.bp_posart <> 'P'\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr ASC";

            // Each row replaces the -1 record's count for that sub-group.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {

                    int Anzahl = rs.getInt("anz_dl_gesamt");
                    int DLU = rs.getInt("dluh_nr");
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getANZAHL_UNTERGRUPPE().put(DLU, Anzahl);
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Stores per person and service group the DL turnover of settled, non-cancelled receipts into
     * UMSATZ_GRUPPE. The group history row from bp_h_dlg is joined on to the current
     * dienstleistungen_gruppen row through dlgh_dlgsatznr, so the key is the master's dlg_nr, the
     * same key that init_Mitarbeiterdaten_DL_Gruppen seeds.
     */
    public static void init_Mitarbeiterdaten_Umsatz_DL_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS, String AMALMA) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();

        // sum(if(bp_art = 'DL', bp_wert, 0)) keeps ART positions out of the sum: DL positions of
        // 30 and 45 plus an ART position of 20 in the same group give dl_umsatz 75.
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	sum( if( belegposition.bp_art = 'DL' , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                + "	dienstleistungen_gruppen.dlg_nr,\n"
                + "	dienstleistungen_gruppen.dlg_kz,\n"
                + "	dienstleistungen_gruppen.dlg_bezeichnung\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + AMALMA + "\n"
                + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.bp_h_dlg = dienstleistungen_gruppen_historie.dlgh_satznr\n"
                + "	 AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	 AND dienstleistungen_gruppen_historie.anwid = belegposition.anwid\n"
                + "	INNER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.dlgh_dlgsatznr = dienstleistungen_gruppen.dlg_satznr\n"
                + "	 AND dienstleistungen_gruppen_historie.gesch = dienstleistungen_gruppen.gesch\n"
                + "	 AND dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "WHERE\n"
                + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_gruppen.dlg_nr\n"
                + "ORDER BY\n"
                + "	personen_historie.persh_perssatznr ASC,\n"
                + "	dienstleistungen_gruppen.dlg_nr ASC";
        // A group that has positions but only ART ones yields a row with dl_umsatz 0, which
        // overwrites the seed with 0.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                // getDouble returns a double that is boxed to Double for the turnover map.
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getUMSATZ_GRUPPE().put(rs.getInt("dlg_nr"), rs.getDouble("dl_umsatz"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass for -1, grouped by master group number only and attributed through
        // bp_h_ama.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 as persh_perssatznr,\n"
                    + "	sum( if( belegposition.bp_art = 'DL' , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                    + "	dienstleistungen_gruppen.dlg_nr,\n"
                    + "	dienstleistungen_gruppen.dlg_kz,\n"
                    + "	dienstleistungen_gruppen.dlg_bezeichnung\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegposition.bp_h_ama\n"
                    + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                    + "	 ON belegposition.bp_h_dlg = dienstleistungen_gruppen_historie.dlgh_satznr\n"
                    + "	 AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                    + "	 AND dienstleistungen_gruppen_historie.anwid = belegposition.anwid\n"
                    + "	INNER JOIN dienstleistungen_gruppen\n"
                    + "	 ON dienstleistungen_gruppen_historie.dlgh_dlgsatznr = dienstleistungen_gruppen.dlg_satznr\n"
                    + "	 AND dienstleistungen_gruppen_historie.gesch = dienstleistungen_gruppen.gesch\n"
                    + "	 AND dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegposition.bp_posart <> 'P'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_gruppen.dlg_nr ASC";
            // One row per master group number, written into the -1 record.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getUMSATZ_GRUPPE().put(rs.getInt("dlg_nr"), rs.getDouble("dl_umsatz"));
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Per person and service sub-group, stores DL turnover of settled, non-cancelled receipts into
     * UMSATZ_UNTERGRUPPE. The key here is the sub-group history's dluh_nr; the group variant
     * instead resolves to the master number.
     */
    public static void init_Mitarbeiterdaten_Umsatz_DLU_Gruppen(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS, String AMALMA) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();
        String sql = "SELECT\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	sum( if( belegposition.bp_art = 'DL' , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + AMALMA + "\n"
                + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                + "	 ON belegposition.bp_h_dlu = dienstleistungen_untergruppen_historie.dluh_satznr\n"
                + "	 AND dienstleistungen_untergruppen_historie.anwid = belegkopf.anwid\n"
                + "	 AND dienstleistungen_untergruppen_historie.gesch = belegkopf.gesch\n"
                + "WHERE\n"
                + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                + "ORDER BY\n"
                + "	personen_historie.persh_perssatznr ASC,\n"
                + "	dienstleistungen_untergruppen_historie.dluh_nr ASC";
        // Persons or sub-groups without settled positions return no row and keep their previous
        // turnover entry.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                // Each row overwrites one sub-group's turnover for one person.
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getUMSATZ_UNTERGRUPPE().put(rs.getInt("dluh_nr"), rs.getDouble("dl_umsatz"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass for -1, grouped by sub-group only and attributed through bp_h_ama.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 as persh_perssatznr,\n"
                    + "	sum( if( belegposition.bp_art = 'DL' , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegposition.bp_h_ama\n"
                    + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                    + "	 ON belegposition.bp_h_dlu = dienstleistungen_untergruppen_historie.dluh_satznr\n"
                    + "	  AND dienstleistungen_untergruppen_historie.anwid = belegkopf.anwid\n"
                    + "	  AND dienstleistungen_untergruppen_historie.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegposition.bp_posart <> 'P'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr ASC";

            // Writes one turnover per sub-group into the -1 record.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).getUMSATZ_UNTERGRUPPE().put(rs.getInt("dluh_nr"), rs.getDouble("dl_umsatz"));
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Fills each record's DL, sale and total turnover for settled, non-cancelled receipts. A
     * non-empty DLGRUPPEN_IN, a parenthesised list of group numbers, limits only the DL part; sale
     * turnover is always the full ART sum. The total is added up in Java rather than in SQL.
     */
    public static void init_Mitarbeiterdaten_Umsatz(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS, String AMALMA, String DLGRUPPEN_IN) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        AMALMA = AMALMA.toLowerCase();
        String sql;

        // Without a group filter no group table is joined, so every DL position of the person
        // counts.
        if (DLGRUPPEN_IN.isEmpty()) {
            sql = "SELECT\n"
                    + "	personen_historie.persh_perssatznr,\n"
                    + "	sum( if( belegposition.bp_art = 'DL' , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                    + "	sum( if( belegposition.bp_art = 'ART' , belegposition.bp_wert , 0 ) ) AS vk_umsatz\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + AMALMA + "\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                    + "	AND belegposition.bp_posart <> 'P'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "GROUP BY\n"
                    + "	personen_historie.persh_perssatznr";
        } else {
            // The group history is LEFT OUTER joined so positions with no bp_h_dlg match, such as
            // ART positions, still reach the vk_umsatz sum. For an unmatched row dlgh_dlgsatznr is
            // NULL, the IN test is not true, and the if gives 0 for the DL sum.
            sql = "SELECT\n"
                    + "	personen_historie.persh_perssatznr,\n"
                    + "	sum( if( belegposition.bp_art = 'DL' and dlgh_dlgsatznr IN " + DLGRUPPEN_IN + " , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                    + "	sum( if( belegposition.bp_art = 'ART' , belegposition.bp_wert , 0 ) ) AS vk_umsatz\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + AMALMA + "\n"
                    + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                    + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                    + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                    + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                    + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND personen_historie.persh_perssatznr IN " + IN + "\n"
                    + "	AND belegposition.bp_posart <> 'P'\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "GROUP BY\n"
                    + "	personen_historie.persh_perssatznr";
        }
        // One row per person in the IN list that has settled positions; others keep their previous
        // values.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                double DL_UMS = rs.getDouble("dl_umsatz");
                double VK_UMS = rs.getDouble("vk_umsatz");
                // Example: dl_umsatz 1200.50 and vk_umsatz 300 give a total of 1500.50.
                double GES_UMS = DL_UMS + VK_UMS;
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setMA_SatzNr(rs.getInt("persh_perssatznr"));
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setUMS_DL_UMSATZ(DL_UMS);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setUMS_VK_UMSATZ(VK_UMS);
                Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setUMS_GES_UMSATZ(GES_UMS);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Unlike the other aggregate passes, this one attributes through the given AMALMA column
        // and honours DLGRUPPEN_IN.
        if (IN.contains("-1")) {
            if (DLGRUPPEN_IN.isEmpty()) {
                sql = "SELECT\n"
                        + "	-1 AS persh_perssatznr,\n"
                        + "	sum( if( belegposition.bp_art = 'DL' , belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                        + "	sum( if( belegposition.bp_art = 'ART' , belegposition.bp_wert , 0 ) ) AS vk_umsatz\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	  AND belegposition.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	INNER JOIN personen_historie\n"
                        + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                        + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                        + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + AMALMA + "\n"
                        + "WHERE\n"
                        + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                        + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                        + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                        + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                        + "	AND belegposition.bp_posart <> 'P'\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "	AND belegkopf.bk_abgerechnet = true";
            } else {
                // Same LEFT OUTER join as the per-person filtered query, so sale turnover of -1 is
                // unaffected by the group list.
                sql = "SELECT\n"
                        + "	-1 AS persh_perssatznr,\n"
                        + "	sum( if( belegposition.bp_art = 'DL' And dlgh_dlgsatznr IN " + DLGRUPPEN_IN + ", belegposition.bp_wert , 0 ) ) AS dl_umsatz,\n"
                        + "	sum( if( belegposition.bp_art = 'ART' , belegposition.bp_wert , 0 ) ) AS vk_umsatz\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	  AND belegposition.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	INNER JOIN personen_historie\n"
                        + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                        + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                        + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + AMALMA + "\n"
                        + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                        + "	 ON belegposition.bp_h_dlg = dienstleistungen_gruppen_historie.dlgh_satznr\n"
                        + "	  AND dienstleistungen_gruppen_historie.anwid = belegposition.anwid\n"
                        + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                        + "WHERE\n"
                        + "	belegkopf.bk_belegdatum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                        + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                        + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                        + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                        + "	AND belegposition.bp_posart <> 'P'\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "	AND belegkopf.bk_abgerechnet = true";
            }
            // Single-row aggregate; with no settled positions all three turnovers of -1 become 0.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    double DL_UMS = rs.getDouble("dl_umsatz");
                    double VK_UMS = rs.getDouble("vk_umsatz");
                    double GES_UMS = DL_UMS + VK_UMS;
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setMA_SatzNr(rs.getInt("persh_perssatznr"));
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setUMS_DL_UMSATZ(DL_UMS);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setUMS_VK_UMSATZ(VK_UMS);
                    Mitarbeiterdaten.get(rs.getInt("persh_perssatznr")).setUMS_GES_UMSATZ(GES_UMS);
                }

                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Sums each person's actual calendar minutes (kal_planzeit false) per absence type in the
     * period and stores hours and days in the record fields named after the type's label. Hours
     * are minutes divided by 60; days are hours divided by CBasis.STD_Arbeitstag, which is spliced
     * into the SQL.
     */
    public static void init_Mitarbeiterdaten_Anwesenheiten(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten,
            String VON, String BIS) {
        VON = DateUtil.String2sqlDate(VON).toString();
        BIS = DateUtil.String2sqlDate(BIS).toString();
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);

        // Example: 2400 minutes of a type labelled Urlaub give 40 hours; with STD_Arbeitstag 8
        // that is 5 days. Grouping by abwh_abwsatznr gives one row per person and absence type.
        String sql = "SELECT\n"
                + "	kalender.kal_perssatznr,\n"
                + "	abwesenheiten_historie.abwh_abwsatznr,\n"
                + "	abwesenheiten_historie.abwh_bezeichnung,\n"
                + "	sum( kalender.kal_eff_min ) AS minuten,\n"
                + "	sum( kalender.kal_eff_min / 60 ) AS stunden,\n"
                + "	( sum( kalender.kal_eff_min / 60 ) / " + CBasis.STD_Arbeitstag + " ) AS tage\n"
                + "FROM\n"
                + "	abwesenheiten_historie\n"
                + "	INNER JOIN kalender\n"
                + "	 ON abwesenheiten_historie.anwid = kalender.anwid\n"
                + "	  AND abwesenheiten_historie.gesch = kalender.gesch\n"
                + "	  AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr\n"
                + "WHERE\n"
                + "	kalender.anwid = " + CBasis.anwid + "\n"
                + "	AND kalender.gesch = " + CBasis.gesch + "\n"
                + "	AND kalender.kal_perssatznr IN " + IN + "\n"
                + "	AND kalender.kal_datum BETWEEN '" + VON + "'and '" + BIS + "'\n"
                + "	AND kalender.kal_planzeit = false\n"
                + "GROUP BY\n"
                + "	kalender.kal_perssatznr,\n"
                + "	abwesenheiten_historie.abwh_abwsatznr";

        // The IN filter on kal_perssatznr guarantees that each returned person is a key of the
        // map.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setMA_SatzNr(rs.getInt("kal_perssatznr"));
                // The five known labels are matched exactly and case-sensitively and overwrite
                // their fields; any other label falls to default. Several unknown types can arrive
                // for one person, so default adds to the Sonstige totals; calling the routine
                // twice on the same records therefore doubles Sonstige but not the named fields.
                switch (rs.getString("abwh_bezeichnung")) {
                    case "Anwesend":
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Anwesend(rs.getDouble("stunden"));
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Anwesend(rs.getDouble("tage"));
                        break;
                    case "Krankheit":
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Krankheit(rs.getDouble("stunden"));
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Krankheit(rs.getDouble("tage"));
                        break;
                    case "Urlaub":
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Urlaub(rs.getDouble("stunden"));
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Urlaub(rs.getDouble("tage"));
                        break;
                    case "Weiterbildung":
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Weiterbildung(rs.getDouble("stunden"));
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Weiterbildung(rs.getDouble("tage"));
                        break;
                    case "Berufschule":
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Berufschule(rs.getDouble("stunden"));
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Berufschule(rs.getDouble("tage"));
                        break;
                    default:
                        // Reads the current Sonstige value and adds this row's hours; the days
                        // line below does the same.
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Sonstige(Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).getANW_STD_Sonstige() + rs.getDouble("stunden"));
                        Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Sonstige(Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).getANW_TAG_Sonstige() + rs.getDouble("tage"));
                        break;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // Aggregate pass over all persons, grouped only by absence type, with a constant -1 as
        // kal_perssatznr so the switch below is reused unchanged.
        if (IN.contains("-1")) {
            sql = "SELECT\n"
                    + "	-1 AS kal_perssatznr,\n"
                    + "	abwesenheiten_historie.abwh_abwsatznr,\n"
                    + "	abwesenheiten_historie.abwh_bezeichnung,\n"
                    + "	sum( kalender.kal_eff_min ) AS minuten,\n"
                    + "	sum( kalender.kal_eff_min / 60 ) AS stunden,\n"
                    + "	( sum( kalender.kal_eff_min / 60 ) / " + CBasis.STD_Arbeitstag + " ) AS tage\n"
                    + "FROM\n"
                    + "	abwesenheiten_historie\n"
                    + "	INNER JOIN kalender\n"
                    + "	 ON abwesenheiten_historie.anwid = kalender.anwid\n"
                    + "	  AND abwesenheiten_historie.gesch = kalender.gesch\n"
                    + "	  AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr\n"
                    + "WHERE\n"
                    + "	kalender.anwid = " + CBasis.anwid + "\n"
                    + "	AND kalender.gesch = " + CBasis.gesch + "\n"
                    + "	AND kalender.kal_datum BETWEEN '" + VON + "' and '" + BIS + "'\n"
                    + "	AND kalender.kal_planzeit = false\n"
                    + "GROUP BY\n"
                    + "	abwesenheiten_historie.abwh_abwsatznr";
            // One row per absence type, written into the -1 record with the same label rules.
            rs = MySQLConnection.GetRecordset(sql);
            try {
                while (rs.next()) {
                    Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setMA_SatzNr(rs.getInt("kal_perssatznr"));
                    switch (rs.getString("abwh_bezeichnung")) {
                        case "Anwesend":
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Anwesend(rs.getDouble("stunden"));
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Anwesend(rs.getDouble("tage"));
                            break;
                        case "Krankheit":
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Krankheit(rs.getDouble("stunden"));
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Krankheit(rs.getDouble("tage"));
                            break;
                        case "Urlaub":
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Urlaub(rs.getDouble("stunden"));
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Urlaub(rs.getDouble("tage"));
                            break;
                        case "Weiterbildung":
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Weiterbildung(rs.getDouble("stunden"));
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Weiterbildung(rs.getDouble("tage"));
                            break;
                        case "Berufschule":
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Berufschule(rs.getDouble("stunden"));
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Berufschule(rs.getDouble("tage"));
                            break;
                        default:
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_STD_Sonstige(Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).getANW_STD_Sonstige() + rs.getDouble("stunden"));
                            Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).setANW_TAG_Sonstige(Mitarbeiterdaten.get(rs.getInt("kal_perssatznr")).getANW_TAG_Sonstige() + rs.getDouble("tage"));
                            break;
                    }
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }
    }

    /**
     * Copies master data, namely number, salutation, names, address and contact fields, into each
     * record. Only the main address (adr_haupt true) is joined; birthday and contact data are LEFT
     * joined, so a person without them still gets a row, with null contact strings. A person
     * without a main address gets no row and keeps previous values.
     */
    public static void init_Mitarbeiterdaten_Stammdaten(HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten) {
        String IN = getINStringFromMitarbeiterdaten(Mitarbeiterdaten);
        // The IN list here is compared with personen.pers_satznr, the master record number, not a
        // history number.
        String sql = "SELECT\n"
                + "	personen.pers_satznr,\n"
                + "	personen.pers_delete,\n"
                + "	personen.pers_nr,\n"
                + "	personen_adressen.adr_anrede,\n"
                + "	personen_adressen.adr_vorname,\n"
                + "	personen_adressen.adr_nachname,\n"
                + "	personen_adressen.adr_straße,\n"
                + "	personen_adressen.adr_hausnummer,\n"
                + "	personen_adressen.adr_plz,\n"
                + "	personen_adressen.adr_ort,\n"
                + "	personen_geburtstage.geb_datum,\n"
                + "	personen_kontaktdaten.kont_telefon1,\n"
                + "	personen_kontaktdaten.kont_telefon2,\n"
                + "	personen_kontaktdaten.kont_fax,\n"
                + "	personen_kontaktdaten.kont_email,\n"
                + "	personen_kontaktdaten.kont_homepage,\n"
                + "	personen_kontaktdaten.kont_mobil\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                + "	 AND personen_adressen.gesch = personen.gesch\n"
                + "	left JOIN personen_geburtstage\n"
                + "	 ON personen.anwid = personen_geburtstage.anwid\n"
                + "	 AND personen_geburtstage.geb_persnr = personen.pers_satznr\n"
                + "	 AND personen_geburtstage.gesch = personen.gesch\n"
                + "	left JOIN personen_kontaktdaten\n"
                + "	 ON personen.anwid = personen_kontaktdaten.anwid\n"
                + "	 AND personen_kontaktdaten.kont_persnr = personen.pers_satznr\n"
                + "	 AND personen_kontaktdaten.gesch = personen.gesch\n"
                + "WHERE\n"
                + "	personen.anwid = " + CBasis.anwid + "\n"
                + "	AND personen.gesch = " + CBasis.gesch + "\n"
                + "	AND personen.pers_satznr IN " + IN + "\n"
                + "	AND personen_adressen.adr_haupt = true";

        // Reads all returned persons; each record receives every field on each row.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_SatzNr(rs.getInt("pers_satznr"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Nr(rs.getInt("pers_nr"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Anrede(rs.getString("adr_anrede"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Vorname(rs.getString("adr_vorname"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Nachname(rs.getString("adr_nachname"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Straße(rs.getString("adr_straße"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Hausnummer(rs.getString("adr_hausnummer"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_PLZ(rs.getString("adr_plz"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Ort(rs.getString("adr_ort"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Email(rs.getString("kont_email"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Handy(rs.getString("kont_mobil"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Homepage(rs.getString("kont_homepage"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Telefon1(rs.getString("kont_telefon1"));
                Mitarbeiterdaten.get(rs.getInt("pers_satznr")).setMA_Telefon2(rs.getString("kont_telefon2"));
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // The aggregate record has no database row, so it gets fixed values: "Salonergebnis" as
        // salutation and first name, MA_Nr 9999 and empty strings elsewhere.
        if (IN.contains("-1")) {
            Mitarbeiterdaten.get(-1).setMA_SatzNr(-1);
            Mitarbeiterdaten.get(-1).setMA_Nr(9999);
            Mitarbeiterdaten.get(-1).setMA_Anrede("Salonergebnis");
            Mitarbeiterdaten.get(-1).setMA_Vorname("Salonergebnis");
            Mitarbeiterdaten.get(-1).setMA_Nachname("");
            Mitarbeiterdaten.get(-1).setMA_Straße("");
            Mitarbeiterdaten.get(-1).setMA_Hausnummer("");
            Mitarbeiterdaten.get(-1).setMA_PLZ("");
            Mitarbeiterdaten.get(-1).setMA_Ort("");
            Mitarbeiterdaten.get(-1).setMA_Email("");
            Mitarbeiterdaten.get(-1).setMA_Handy("");
            Mitarbeiterdaten.get(-1).setMA_Homepage("");
            Mitarbeiterdaten.get(-1).setMA_Telefon1("");
            Mitarbeiterdaten.get(-1).setMA_Telefon2("");
        }
    }

    /**
     * Counts joined position rows of non-cancelled Kassenerfassung receipts for one person in the
     * period, attributed through bp_h_ plus Art in lowercase, so Art must name a column suffix
     * such as ama or lma. count(bk_belegnr) is not DISTINCT: a receipt with three positions for
     * the person adds 3. The int count is widened to double on return.
     */
    public static double getKundenKontakte(int PersSatzNr, String VonDatum, String BisDatum, String Art) {

        int Wert = 0;

        // The date objects are concatenated directly here, relying on their toString(), while
        // other methods call toString() explicitly; the text is the same.
        String sql = "SELECT\n"
                + "	count(belegkopf.bk_belegnr) AS kkont\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	 AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.bp_h_" + Art.toLowerCase() + " = personen_historie.persh_satznr\n"
                + "	 AND personen_historie.anwid = belegkopf.anwid\n"
                + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum) + "' and '" + DateUtil.String2sqlDate(BisDatum) + "'\n"
                + "	AND personen_historie.persh_perssatznr = " + PersSatzNr + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND belegkopf.bk_storniert = false";

        // No GROUP BY, so one row comes back; the count is 0 when nothing matches.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                Wert = rs.getInt("kkont");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Wert;
    }

    /**
     * DL turnover counterpart of getVKUmsatz_AMA: sums bp_wert of DL positions on settled,
     * non-cancelled receipts attributed through bp_h_ama.
     */
    public static double getDLUmsatz_AMA(int PSatzNr, String VonDatum, String BisDatum) {
        double Wert = 0;
        String mastr;
        // PSatzNr 0 turns the comparison into "> 0", so all persons with a positive number are
        // summed.
        if (PSatzNr != 0) {
            mastr = "= " + PSatzNr;
        } else {
            mastr = ">  0";
        }

        String sql = "SELECT\n"
                + "	sum(belegposition.bp_wert) AS umsatz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	 AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                + "	 AND personen_historie.persh_satznr = belegposition.bp_h_ama\n"
                + "WHERE\n"
                + "	belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "' and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\n"
                + "	AND belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND personen_historie.persh_perssatznr " + mastr + "\n"
                + "	AND belegposition.bp_art = 'DL'\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true";

        // A NULL sum for a period without services reads as 0.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while (rs.next()) {
                Wert = rs.getDouble("umsatz");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Wert;
    }

    /**
     * Sale commission for the person in the AMA role; ProvT 0 makes Ermittel_Provision_aktuell
     * look up the person's assigned commission table.
     */
    public static double Ermittel_AMA_Verkaufsprovision(int PersSatzNr, String VonDatum, String BisDatum) {
        double result = Ermittel_Provision_aktuell(PersSatzNr, 0, VonDatum, BisDatum, "VK", "AMA");
        return result;
    }

    /**
     * Computes one person's commission over a period from commission table ProvT. Depending on the
     * table's type for the PART role, it either delegates to the whole-turnover variant or, for
     * each commission group row of the table, sums the person's qualifying turnover and walks it
     * through a free amount and up to five tiers, adding each tier's percentage share.
     */
    public static double Ermittel_Provision_aktuell(int PersSatzNr, int ProvT, String VonDatum, String BisDatum, String ART, String PART) {
        // ART "VK" maps to positions with bp_art 'ART' and groups of type 'VK'; any other ART
        // value, not only "DL", uses 'DL' for both.
        String ART1 = "DL";
        String ART2 = "DL";

        if (ART.equals("VK")) {
            ART1 = "ART";
            ART2 = "VK";
        }
        // PART is lowercased for the bp_h_ column suffix and uppercased again for
        // provt_provmitarbeiterart.
        PART = PART.toLowerCase();

        // Logs the period and both kinds at INFO on every call.
        Privalix.LOGGER.info("Ermittel Provision Zeitraum " + VonDatum + " bis " + BisDatum + " Art: " + ART + " PArt:" + PART);
        // ProvT 0 means no table was given, so the person's assigned table is looked up first; the
        // type check below then uses the resolved number.
        if (ProvT == 0) {
            ProvT = mitarbeiter_data.getProvisionstabelleFromMitarbeiterSatzNr(PersSatzNr);
        }

// Prüfen nach welcher Provisionsart die Provision berechnet wird
        if (mitarbeiter_data.getProvisionstabellenArt(ProvT, PART) == 1) { // Gesamtprovision
            // Receives ProvT already resolved and the lowercased PART.
            return Ermittel_Provision_aktuell_aus_Gesamtprovision(PersSatzNr, ProvT, VonDatum, BisDatum, ART, PART);
        } else {
            // Returns one row per commission group of table ProvT for the role and group type. The
            // correlated subquery istumsatz sums the person's positions whose commission group
            // history points to that row's group, so each group's tiers apply to its own turnover.
            // Rows with group number 0 and deleted groups are excluded.
            String sql = "SELECT\r\n"
                    + "	provtabelle.provt_provgruppensatznr,\r\n"
                    + "	provtabelle.provt_provisionsfrei,\r\n"
                    + "	provtabelle.provt_staffel1,\r\n"
                    + "	provtabelle.provt_staffel2,\r\n"
                    + "	provtabelle.provt_staffel3,\r\n"
                    + "	provtabelle.provt_staffel4,\r\n"
                    + "	provtabelle.provt_staffel5,\r\n"
                    + "	provtabelle.provt_prozent1,\r\n"
                    + "	provtabelle.provt_prozent2,\r\n"
                    + "	provtabelle.provt_prozent3,\r\n"
                    + "	provtabelle.provt_prozent4,\r\n"
                    + "	provtabelle.provt_prozent5,\r\n"
                    + "	provisionsgruppen.provg_bezeichnung,\r\n"
                    + "	(SELECT\r\n"
                    + "		sum( belegposition.bp_wert )\r\n"
                    + "	 FROM\r\n"
                    + "		belegposition\r\n"
                    + "		INNER JOIN belegkopf\r\n"
                    + "		 ON belegposition.anwid = belegkopf.anwid\r\n"
                    + "		  AND belegposition.gesch = belegkopf.gesch\r\n"
                    + "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\r\n"
                    + "		INNER JOIN personen_historie\r\n"
                    + "		 ON belegposition.bp_h_" + PART + " = personen_historie.persh_satznr\r\n"
                    + "		  AND personen_historie.anwid = belegkopf.anwid\r\n"
                    + "		  AND personen_historie.gesch = belegkopf.gesch\r\n"
                    + "		INNER JOIN provisionsgruppen_historie\r\n"
                    + "		 ON belegposition.bp_h_provisionsgruppe = provisionsgruppen_historie.provgh_satznr\r\n"
                    + "		 AND provisionsgruppen_historie.gesch = belegposition.gesch\r\n"
                    + "		 AND provisionsgruppen_historie.anwid = belegposition.anwid\r\n"
                    + "	 WHERE\r\n"
                    + "		belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "' and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\r\n"
                    + "		AND personen_historie.persh_perssatznr = " + PersSatzNr + "\r\n"
                    + "		AND belegposition.bp_art = '" + ART1 + "'\r\n"
                    + "		AND belegposition.bp_posart <> 'P'\r\n"
                    + "		AND belegkopf.bk_storniert = false\r\n"
                    + "		AND belegkopf.bk_abgerechnet = true\r\n"
                    + "               AND provisionsgruppen_historie.provgh_provgsatznr = provtabelle.provt_provgruppensatznr\r\n"
                    + "               AND belegkopf.anwid = " + CBasis.anwid + "\r\n"
                    + "               AND belegkopf.gesch = " + CBasis.gesch + ") AS istumsatz\r\n"
                    + "FROM\r\n"
                    + "	provisionsgruppen\r\n"
                    + "	INNER JOIN provisionstabellen_inhalt provtabelle\r\n"
                    + "	 ON provisionsgruppen.anwid = provtabelle.anwid\r\n"
                    + "	  AND provisionsgruppen.provg_satznr = provtabelle.provt_provgruppensatznr\r\n"
                    + "	  AND provisionsgruppen.provg_art = provtabelle.provt_provgruppenart\r\n"
                    + "	  AND provisionsgruppen.gesch = provtabelle.gesch\r\n"
                    + "WHERE\r\n"
                    + "	provtabelle.anwid = " + CBasis.anwid + "\r\n"
                    + "	AND provtabelle.gesch = " + CBasis.gesch + "\r\n"
                    + "	AND provtabelle.provt_provtabellensatznr = " + ProvT + "\r\n"
                    + "	AND provtabelle.provt_provgruppenart = '" + ART2 + "'\r\n"
                    + "	AND provtabelle.provt_provmitarbeiterart = '" + PART.toUpperCase() + "'\r\n"
                    + "	AND provtabelle.provt_provgruppensatznr <> 0\r\n"
                    + "	AND provisionsgruppen.provg_delete = false;";

            // Staffel1 to Staffel5 are cumulative upper turnover bounds and Prozent1 to Prozent5
            // their percentages; all are read fresh for each group row.
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            double Provisionsfrei = 0;
            double Staffel1;
            double Staffel2;
            double Staffel3;
            double Staffel4;
            double Staffel5;

            double Prozent1;
            double Prozent2;
            double Prozent3;
            double Prozent4;
            double Prozent5;

            double Provision1;
            double Provision2;
            double Provision3;
            double Provision4;
            double Provision5;
            double basiswert;

            double Umsatz;

            // GruppenProvision holds the current row's sum; GesamtProvision accumulates across all
            // rows.
            double GruppenProvision = 0;
            double GesamtProvision = 0;

            double Verprovisioniert;
            int z;
            try {
                while (rs.next()) {
                    // The free amount is the turnover share that earns no commission; it becomes
                    // the first Verprovisioniert value.
                    Provisionsfrei = rs.getDouble("provt_provisionsfrei");
                    Staffel1 = rs.getDouble("provt_staffel1");
                    Staffel2 = rs.getDouble("provt_staffel2");
                    Staffel3 = rs.getDouble("provt_staffel3");
                    Staffel4 = rs.getDouble("provt_staffel4");
                    Staffel5 = rs.getDouble("provt_staffel5");
                    Prozent1 = rs.getDouble("provt_prozent1");
                    Prozent2 = rs.getDouble("provt_prozent2");
                    Prozent3 = rs.getDouble("provt_prozent3");
                    Prozent4 = rs.getDouble("provt_prozent4");
                    Prozent5 = rs.getDouble("provt_prozent5");

                    // Tier commissions are reset per group row so a tier not reached this time
                    // adds 0 rather than a previous group's value.
                    Provision1 = 0;
                    Provision2 = 0;
                    Provision3 = 0;
                    Provision4 = 0;
                    Provision5 = 0;
                    basiswert = 0;
                    // A group without qualifying positions yields SQL NULL, read as 0, so the loop
                    // below does not run and the group adds nothing.
                    Umsatz = rs.getDouble("istumsatz");
                    Verprovisioniert = 0;
                    // Tier walk: z is the step, Verprovisioniert the turnover already assigned.
                    // Step 0 covers the free amount, steps 1 to 5 assign turnover up to each
                    // Staffel bound, step 6 takes any rest beyond Staffel5 without commission.
                    // Example: free 1000, Staffel1 3000, Staffel2 6000, rest 0, Prozent 5, 8, 10,
                    // turnover 7000: step 1 takes 2000 at 5% = 100, step 2 takes 3000 at 8% = 240,
                    // step 3 takes 1000 at 10% = 100, total 440.
                    z = -1;
                    // Turnover at or below the free amount ends the loop right after step 0 with
                    // no commission; free 1000 and turnover 800 give 0.
                    while (Verprovisioniert < Umsatz) {
                        z++;
                        switch (z) {
                            case 0:
                                Verprovisioniert = Provisionsfrei;
                                break;
                            case 1:
                                // A Staffel of 0 means no bound, so the whole remaining turnover
                                // falls into this tier and the loop ends after it.
                                if (Staffel1 != 0) {
                                    // If turnover stays below the bound, only the part above the
                                    // amount already assigned enters this tier: Staffel1 3000,
                                    // turnover 2500, free 1000 give basiswert 1500.
                                    if (Umsatz > Staffel1) {
                                        basiswert = Staffel1 - Verprovisioniert;
                                    } else {
                                        basiswert = Umsatz - Verprovisioniert;
                                    }
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                                // basiswert/100*Prozent1 is the tier's commission, for example
                                // 2000/100*5 = 100; each intermediate passes through
                                // FormatUtil.CSDouble.
                                Provision1 = FormatUtil.CSDouble(basiswert / 100 * Prozent1);
                                Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);

                                break;
                            case 2:
                                // Tier 2 starts where tier 1 ended, because Verprovisioniert now
                                // holds tier 1's upper bound.
                                if (Staffel2 != 0) {
                                    if (Umsatz > Staffel2) {
                                        basiswert = Staffel2 - Verprovisioniert;
                                    } else {
                                        basiswert = Umsatz - Verprovisioniert;
                                    }
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                                Provision2 = FormatUtil.CSDouble(basiswert / 100 * Prozent2);
                                Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);

                                break;
                            case 3:
                                if (Staffel3 != 0) {
                                    if (Umsatz > Staffel3) {
                                        basiswert = Staffel3 - Verprovisioniert;
                                    } else {
                                        basiswert = Umsatz - Verprovisioniert;
                                    }
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                                Provision3 = FormatUtil.CSDouble(basiswert / 100 * Prozent3);
                                Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                                break;
                            case 4:
                                if (Staffel4 != 0) {
                                    if (Umsatz > Staffel4) {
                                        basiswert = Staffel4 - Verprovisioniert;
                                    } else {
                                        basiswert = Umsatz - Verprovisioniert;
                                    }
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                                Provision4 = FormatUtil.CSDouble(basiswert / 100 * Prozent4);
                                Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                                break;
                            case 5:
                                if (Staffel5 != 0) {
                                    if (Umsatz > Staffel5) {
                                        basiswert = Staffel5 - Verprovisioniert;
                                    } else {
                                        basiswert = Umsatz - Verprovisioniert;
                                    }
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                                Provision5 = FormatUtil.CSDouble(basiswert / 100 * Prozent5);

                                Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                                break;
                            case 6:
                                // Beyond Staffel5 the rest is only marked as assigned so the loop
                                // ends; no ProvisionN receives anything for it.
                                basiswert = Umsatz - Verprovisioniert;
                                Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                                break;
                        }
                    }

                    // Only the five tier commissions enter the group sum; the free amount and the
                    // rest after Staffel5 contribute 0.
                    GruppenProvision = FormatUtil.CSDouble(Provision1 + Provision2 + Provision3 + Provision4 + Provision5);
                    GesamtProvision = FormatUtil.CSDouble(GesamtProvision + GruppenProvision);

                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
            // A table without matching group rows returns 0.
            return GesamtProvision;
        }
    }

    /**
     * For whole-turnover commission tables: for each 'GES' group row, the person's sale and DL
     * turnover, both attributed through bp_h_ama, are added, walked through the same tier logic as
     * Ermittel_Provision_aktuell, and the resulting total is finally scaled to the share of the
     * turnover kind that ART asks for.
     */
    public static double Ermittel_Provision_aktuell_aus_Gesamtprovision(int PersSatzNr, int ProvT, String VonDatum, String BisDatum, String ART, String PART) {
        PART = PART.toLowerCase();
// Bei dieser Art der Provisionstabelle wird nur der errechnete Provisionsbetrag geliefert;
// es muss anschließend nach den Anteilen Umsatz DL/Umsatz VK verrechnet werden            
        if (ProvT == 0) {
            // ProvT 0 triggers the same table lookup as in Ermittel_Provision_aktuell, so a direct
            // call also works without a table number.
            ProvT = mitarbeiter_data.getProvisionstabelleFromMitarbeiterSatzNr(PersSatzNr);
        }

        // Two correlated subqueries give sale (vkistumsatz) and DL (dlistumsatz) turnover per
        // commission group. Attribution is always through bp_h_ama regardless of PART, while
        // provt_provmitarbeiterart is compared with the lowercased PART.
        String sql = "SELECT\n"
                + "	provtabelle.provt_provgruppensatznr,\n"
                + "	provtabelle.provt_provisionsfrei,\n"
                + "	provtabelle.provt_staffel1,\n"
                + "	provtabelle.provt_staffel2,\n"
                + "	provtabelle.provt_staffel3,\n"
                + "	provtabelle.provt_staffel4,\n"
                + "	provtabelle.provt_staffel5,\n"
                + "	provtabelle.provt_prozent1,\n"
                + "	provtabelle.provt_prozent2,\n"
                + "	provtabelle.provt_prozent3,\n"
                + "	provtabelle.provt_prozent4,\n"
                + "	provtabelle.provt_prozent5,\n"
                + "	provisionsgruppen.provg_bezeichnung,\n"
                + "	(SELECT\n"
                + "		sum( belegposition.bp_wert )\n"
                + "	 FROM\n"
                + "		belegposition\n"
                + "		INNER JOIN belegkopf\n"
                + "		 ON belegposition.anwid = belegkopf.anwid\n"
                + "		  AND belegposition.gesch = belegkopf.gesch\n"
                + "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "		INNER JOIN personen_historie\n"
                + "		 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                + "		  AND personen_historie.anwid = belegkopf.anwid\n"
                + "		  AND personen_historie.gesch = belegkopf.gesch\n"
                + "		INNER JOIN provisionsgruppen_historie\n"
                + "		 ON belegposition.bp_h_provisionsgruppe = provisionsgruppen_historie.provgh_satznr\n"
                + "		  AND provisionsgruppen_historie.gesch = belegposition.gesch\n"
                + "		  AND provisionsgruppen_historie.anwid = belegposition.anwid\n"
                + "	 WHERE\n"
                + "		belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "'and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\n"
                + "		AND personen_historie.persh_perssatznr = " + PersSatzNr + "\n"
                + "		AND belegposition.bp_art = 'ART'\n"
                + "		AND belegposition.bp_posart <> 'P'\n"
                + "		AND belegkopf.bk_storniert = false\n"
                + "		AND belegkopf.bk_abgerechnet = true\n"
                + "		AND provisionsgruppen_historie.provgh_provgsatznr = provtabelle.provt_provgruppensatznr\n"
                + "		AND belegkopf.anwid = provtabelle.anwid\n"
                + "		AND belegkopf.gesch = provtabelle.gesch) AS vkistumsatz,\n"
                + "	(SELECT\n"
                + "		sum( belegposition.bp_wert )\n"
                + "	 FROM\n"
                + "		belegposition\n"
                + "		INNER JOIN belegkopf\n"
                + "		 ON belegposition.anwid = belegkopf.anwid\n"
                + "		  AND belegposition.gesch = belegkopf.gesch\n"
                + "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "		INNER JOIN personen_historie\n"
                + "		 ON belegposition.bp_h_ama = personen_historie.persh_satznr\n"
                + "		  AND personen_historie.anwid = belegkopf.anwid\n"
                + "		  AND personen_historie.gesch = belegkopf.gesch\n"
                + "		INNER JOIN provisionsgruppen_historie\n"
                + "		 ON belegposition.bp_h_provisionsgruppe = provisionsgruppen_historie.provgh_satznr\n"
                + "		  AND provisionsgruppen_historie.gesch = belegposition.gesch\n"
                + "		  AND provisionsgruppen_historie.anwid = belegposition.anwid\n"
                + "	 WHERE\n"
                + "		belegkopf.bk_belegdatum BETWEEN '" + DateUtil.String2sqlDate(VonDatum).toString() + "'and '" + DateUtil.String2sqlDate(BisDatum).toString() + "'\n"
                + "		AND personen_historie.persh_perssatznr = " + PersSatzNr + "\n"
                + "		AND belegposition.bp_art = 'DL'\n"
                + "		AND belegposition.bp_posart <> 'P'\n"
                + "		AND belegkopf.bk_storniert = false\n"
                + "		AND belegkopf.bk_abgerechnet = true\n"
                + "		AND provisionsgruppen_historie.provgh_provgsatznr = provtabelle.provt_provgruppensatznr\n"
                + "		AND belegkopf.anwid = provtabelle.anwid\n"
                + "		AND belegkopf.gesch = provtabelle.gesch) AS dlistumsatz\n"
                + "FROM\n"
                + "	provisionsgruppen\n"
                + "	INNER JOIN provisionstabellen_inhalt provtabelle\n"
                + "	 ON provisionsgruppen.anwid = provtabelle.anwid\n"
                + "	  AND provisionsgruppen.provg_art = provtabelle.provt_provgruppenart\n"
                + "	  AND provisionsgruppen.gesch = provtabelle.gesch\n"
                + "	  AND provisionsgruppen.provg_satznr = provtabelle.provt_provgruppensatznr\n"
                + "WHERE\n"
                + "	provtabelle.anwid = " + CBasis.anwid + "\n"
                + "	AND provtabelle.gesch = " + CBasis.gesch + "\n"
                + "	AND provtabelle.provt_provtabellensatznr = " + ProvT + "\n"
                + "	AND provtabelle.provt_provgruppenart = 'GES'\n"
                + "	AND provtabelle.provt_provmitarbeiterart = '" + PART + "'\n"
                + "	AND provtabelle.provt_provgruppensatznr <> 0\n"
                + "	AND provisionsgruppen.provg_delete = false";

        ResultSet rs = MySQLConnection.GetRecordset(sql);
        double Provisionsfrei = 0;
        double Staffel1;
        double Staffel2;
        double Staffel3;
        double Staffel4;
        double Staffel5;

        double Prozent1;
        double Prozent2;
        double Prozent3;
        double Prozent4;
        double Prozent5;

        double Provision1;
        double Provision2;
        double Provision3;
        double Provision4;
        double Provision5;
        double basiswert;

        double Umsatz;
        // ProzAnteil starts at 0 and is only set for ART "VK" or "DL"; any other ART therefore
        // returns 0, as does a table without matching rows.
        double ProzAnteil = 0;

        double GruppenProvision = 0;
        double GesamtProvision = 0;

        double Verprovisioniert;
        int z;

        try {
            while (rs.next()) {
                Provisionsfrei = rs.getDouble("provt_provisionsfrei");
                Staffel1 = rs.getDouble("provt_staffel1");
                Staffel2 = rs.getDouble("provt_staffel2");
                Staffel3 = rs.getDouble("provt_staffel3");
                Staffel4 = rs.getDouble("provt_staffel4");
                Staffel5 = rs.getDouble("provt_staffel5");
                Prozent1 = rs.getDouble("provt_prozent1");
                Prozent2 = rs.getDouble("provt_prozent2");
                Prozent3 = rs.getDouble("provt_prozent3");
                Prozent4 = rs.getDouble("provt_prozent4");
                Prozent5 = rs.getDouble("provt_prozent5");

                Provision1 = 0;
                Provision2 = 0;
                Provision3 = 0;
                Provision4 = 0;
                Provision5 = 0;
                basiswert = 0;
                // The tiers apply to the combined turnover of both kinds, not to either kind
                // alone.
                Umsatz = FormatUtil.CSDouble(rs.getDouble("vkistumsatz") + rs.getDouble("dlistumsatz"));

                // Share in percent of the combined turnover: sale 2000 and DL 6000 give Umsatz
                // 8000 and ProzAnteil 100/8000*2000 = 25 for VK. With Umsatz 0 the share is set to
                // 100, which avoids dividing by zero; the tier commission is 0 then anyway.
                if (ART.equals("VK")) {
                    if (Umsatz != 0) {
                        ProzAnteil = FormatUtil.CSDouble((100 / Umsatz) * rs.getDouble("vkistumsatz"));
                    } else {
                        ProzAnteil = 100;
                    }
                }

                // DL uses the same formula with dlistumsatz; in the example above it gives 75.
                if (ART.equals("DL")) {
                    if (Umsatz != 0) {
                        ProzAnteil = FormatUtil.CSDouble((100 / Umsatz) * rs.getDouble("dlistumsatz"));
                    } else {
                        ProzAnteil = 100;
                    }
                }

                // Same tier walk as in Ermittel_Provision_aktuell: free amount, five bounded
                // tiers, then an unpaid rest.
                Verprovisioniert = 0;
                z = -1;
                while (Verprovisioniert < Umsatz) {
                    z++;
                    switch (z) {
                        case 0:
                            Verprovisioniert = Provisionsfrei;
                            break;
                        case 1:
                            if (Staffel1 != 0) {
                                if (Umsatz > Staffel1) {
                                    basiswert = Staffel1 - Verprovisioniert;
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                            } else {
                                basiswert = Umsatz - Verprovisioniert;
                            }
                            Provision1 = FormatUtil.CSDouble(basiswert / 100 * Prozent1);
                            Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);

                            break;
                        case 2:
                            if (Staffel2 != 0) {
                                if (Umsatz > Staffel2) {
                                    basiswert = Staffel2 - Verprovisioniert;
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                            } else {
                                basiswert = Umsatz - Verprovisioniert;
                            }
                            Provision2 = FormatUtil.CSDouble(basiswert / 100 * Prozent2);
                            Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);

                            break;
                        case 3:
                            if (Staffel3 != 0) {
                                if (Umsatz > Staffel3) {
                                    basiswert = Staffel3 - Verprovisioniert;
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                            } else {
                                basiswert = Umsatz - Verprovisioniert;
                            }
                            Provision3 = FormatUtil.CSDouble(basiswert / 100 * Prozent3);
                            Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                            break;
                        case 4:
                            if (Staffel4 != 0) {
                                if (Umsatz > Staffel4) {
                                    basiswert = Staffel4 - Verprovisioniert;
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                            } else {
                                basiswert = Umsatz - Verprovisioniert;
                            }
                            Provision4 = FormatUtil.CSDouble(basiswert / 100 * Prozent4);
                            Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                            break;
                        case 5:
                            if (Staffel5 != 0) {
                                if (Umsatz > Staffel5) {
                                    basiswert = Staffel5 - Verprovisioniert;
                                } else {
                                    basiswert = Umsatz - Verprovisioniert;
                                }
                            } else {
                                basiswert = Umsatz - Verprovisioniert;
                            }
                            Provision5 = FormatUtil.CSDouble(basiswert / 100 * Prozent5);

                            Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                            break;
                        case 6:
                            basiswert = Umsatz - Verprovisioniert;
                            Verprovisioniert = FormatUtil.CSDouble(Verprovisioniert + basiswert);
                            break;
                    }
                }

                // Sums the tier commissions of this group row and adds them to the running total
                // over all 'GES' rows.
                GruppenProvision = FormatUtil.CSDouble(Provision1 + Provision2 + Provision3 + Provision4 + Provision5);
                GesamtProvision = FormatUtil.CSDouble(GesamtProvision + GruppenProvision);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        // ProzAnteil comes from the last group row read, since each row overwrites it. Example:
        // total tier commission 400 with ProzAnteil 25 returns 400/100*25 = 100.
        return FormatUtil.CSDouble(GesamtProvision / 100 * ProzAnteil);
    }

}
