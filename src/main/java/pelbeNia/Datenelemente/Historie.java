/*
 * Links a live master-data record (article, service, VAT rate, account, product group, person
 * address, service group, service subgroup, discount, commission group, payment type) to a history
 * row that holds an identical snapshot of its current values, and creates that row when none
 * exists. Each lookup reads the source row scoped by CBasis.anwid and CBasis.gesch, then searches
 * the matching *_historie table with one condition per copied column. If it finds a row it returns
 * that row's number. If not, it inserts a snapshot and calls itself again, so the same search
 * reads the new number back. A result of 0 means the source row was not found or an SQLException
 * was logged at SEVERE.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Holds only static methods and no fields. Every method reads CBasis.anwid and CBasis.gesch at
 * call time, so the scope in effect at the call decides which rows are read and written.
 */
public class Historie {

    /**
     * Delegates with no custom description, so the search and any new snapshot use the article's
     * own art_bezeichnung.
     */
    public static int getArtikel_HistorienSatzNr(int art_satznr) {
        return getArtikel_HistorienSatzNr(art_satznr, null);
    }


    /**
     * Returns the artikel_historie number whose columns equal the article's current values,
     * inserting a snapshot first when none matches. It returns 0 when no active article with that
     * number exists in the current scope or when a database error was logged. A non-null customBez
     * replaces art_bezeichnung in both the search and the insert, so one article can own several
     * snapshots that differ only in their description.
     */
    public static int getArtikel_HistorienSatzNr(int art_satznr, String customBez) {
        // Counts the optional columns (barcode, inhalt, vpe, gebinde) found NULL so far. Each one
        // removes a placeholder from the search, so every later parameter index is lowered by this
        // count.
        int anznull = 0;
        try {
            // Reads the live article and skips rows flagged art_delete. The selected columns are
            // exactly the ones the snapshot compares and stores.
            String sql = "SELECT\n"
                    + "\tartikel.art_satznr,\n"
                    + "\tartikel.art_nr,\n"
                    + "\tartikel.art_barcode,\n"
                    + "\tartikel.art_bezeichnung,\n"
                    + "\tartikel.art_inhalt,\n"
                    + "\tartikel.art_vpe,\n"
                    + "\tartikel.art_gebinde,\n"
                    + "\tartikel.art_lieferant,\n"
                    + "\tartikel.art_warengruppe,\n"
                    + "\tartikel.art_methode,\n"
                    + "\tartikel.art_ekp,\n"
                    + "\tartikel.art_vkp,\n"
                    + "\tartikel.art_ktoeingang,\n"
                    + "\tartikel.art_ktoausgang,\n"
                    + "\tartikel.art_steuersatz,\n"
                    + "\tartikel.art_etikettendruck,\n"
                    + "\tartikel.art_sammel,\n"
                    + "\tartikel.art_bestandspflege\n"
                    + "FROM\n"
                    + "\tartikel\n"
                    + "WHERE\n"
                    + "\tartikel.anwid = ?\n"
                    + "\tAND artikel.gesch = ?\n"
                    + "\tAND artikel.art_satznr = ?\n"
                    + "\tAND artikel.art_delete = false";
            // This statement only reads the source row; the history search and insert below are
            // prepared on the connection from getInstance.
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            // Every query in this class takes CBasis.anwid and CBasis.gesch as its first two
            // parameters, so source and history rows are always matched within the same scope.
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, art_satznr);
            ResultSet rs = ps1.executeQuery();
            // Only the first row is used. If no active article matches, control skips to the close
            // below and the method returns 0 without touching the history table.
            if (rs.next()) {
                // This connection prepares both the history search and the insert that follows it.
                Connection con = MySQLConnection.getInstance();
                // Columns that are NULL get no condition, so the later parameter indexes shift down by anznull
                String psql = "";
                // The first four conditions are always present, so their placeholders stay fixed
                // at 1 to 4 whatever columns are NULL.
                psql = "SELECT\n"
                        + "\tartikel_historie.arth_satznr\n"
                        + "FROM\n"
                        + "\tartikel_historie\n"
                        + "WHERE\n"
                        + "\tartikel_historie.anwid = ?\n"
                        + "\tAND artikel_historie.gesch = ?\n"
                        + "\tAND artikel_historie.arth_artsatznr = ?\n"
                        + "\tAND artikel_historie.arth_nr = ?\n";
                // Barcode, inhalt, vpe and gebinde may be NULL. In SQL a comparison with = against
                // NULL is never true, so a NULL column is left out of the search rather than
                // compared.
                if (rs.getString("art_barcode") != null) {
                    psql += "\tAND artikel_historie.arth_barcode = ?\n";
                } else {
                    anznull += 1;
                }

                // The description condition is always present, whether its value comes from
                // customBez or from the article.
                psql += "\tAND artikel_historie.arth_bezeichnung = ?\n";
                if (rs.getString("art_inhalt") != null) {
                    psql += "\tAND artikel_historie.arth_inhalt = ?\n";
                } else {
                    anznull += 1;
                }

                if (rs.getString("art_vpe") != null) {
                    psql += "\tAND artikel_historie.arth_vpe = ?\n";
                } else {
                    anznull += 1;
                }

                if (rs.getString("art_gebinde") != null) {
                    psql += "\tAND artikel_historie.arth_gebinde = ?\n";
                } else {
                    anznull += 1;
                }

                // The remaining eleven conditions are unconditional. With the five fixed ones, the
                // search has between 16 and 20 placeholders, depending on how many of the four
                // optional columns are NULL.
                psql += "\tAND artikel_historie.arth_lieferant = ?\n"
                        + "\tAND artikel_historie.arth_warengruppe = ?\n"
                        + "\tAND artikel_historie.arth_methode = ?\n"
                        + "\tAND artikel_historie.arth_ekp = ?\n"
                        + "\tAND artikel_historie.arth_vkp = ?\n"
                        + "\tAND artikel_historie.arth_ktoeingang = ?\n"
                        + "\tAND artikel_historie.arth_ktoausgang = ?\n"
                        + "\tAND artikel_historie.arth_steuersatz = ?\n"
                        + "\tAND artikel_historie.arth_etikettendruck = ?\n"
                        + "\tAND artikel_historie.arth_sammel = ?\n"
                        + "\tAND artikel_historie.arth_bestandspflege = ?";
                // Starts counting again for the binding pass. That pass raises the count at the
                // same points where the SQL skipped a condition, so each index is lowered only by
                // the NULL columns that come before it.
                anznull = 0;

                // Prepared only now, because the SQL text depends on which optional columns were
                // NULL.
                PreparedStatement ps = con.prepareStatement(psql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                // The row's own number equals art_satznr, because the source query filtered on it.
                ps.setInt(3, rs.getInt("art_satznr"));
                ps.setString(4, rs.getString("art_nr"));
                // Barcode fills placeholder 5 only when present. Otherwise the description moves
                // to 5 and every later parameter shifts down by one.
                if (rs.getString("art_barcode") != null) {
                    ps.setString(5, rs.getString("art_barcode"));
                } else {
                    anznull += 1;
                }
                if (customBez != null) {
                    // Worked example: with barcode NULL the count is 1 at this point, so the
                    // description binds to 6 - 1 = 5, the first slot after art_nr.
                    ps.setString(6 - anznull, customBez);
                } else {
                    ps.setString(6 - anznull, rs.getString("art_bezeichnung"));
                }
                // Each optional column follows the same pattern: bind at its nominal index minus
                // the NULLs seen so far, or raise the count and bind nothing.
                if (rs.getString("art_inhalt") != null) {
                    ps.setString(7 - anznull, rs.getString("art_inhalt"));
                } else {
                    anznull += 1;
                }
                if (rs.getString("art_vpe") != null) {
                    ps.setString(8 - anznull, rs.getString("art_vpe"));
                } else {
                    anznull += 1;
                }
                if (rs.getString("art_gebinde") != null) {
                    ps.setString(9 - anznull, rs.getString("art_gebinde"));
                } else {
                    anznull += 1;
                }

                // Worked example for the fixed tail: with barcode and vpe NULL and inhalt and
                // gebinde set, the description binds at 5 and inhalt at 6. The count becomes 2 at
                // vpe, so gebinde binds at 9 - 2 = 7, lieferant at 10 - 2 = 8 and bestandspflege
                // at 20 - 2 = 18. That matches the 18 placeholders the SQL then contains.
                ps.setInt(10 - anznull, rs.getInt("art_lieferant"));
                ps.setInt(11 - anznull, rs.getInt("art_warengruppe"));
                ps.setInt(12 - anznull, rs.getInt("art_methode"));
                // Purchase and sales prices are bound as doubles and compared for exact equality
                // with the stored snapshot.
                ps.setDouble(13 - anznull, rs.getDouble("art_ekp"));
                ps.setDouble(14 - anznull, rs.getDouble("art_vkp"));
                ps.setInt(15 - anznull, rs.getInt("art_ktoeingang"));
                ps.setInt(16 - anznull, rs.getInt("art_ktoausgang"));
                ps.setInt(17 - anznull, rs.getInt("art_steuersatz"));
                // These three booleans follow the WHERE clause order above: etikettendruck,
                // sammel, bestandspflege.
                ps.setBoolean(18 - anznull, rs.getBoolean("art_etikettendruck"));
                ps.setBoolean(19 - anznull, rs.getBoolean("art_sammel"));
                ps.setBoolean(20 - anznull, rs.getBoolean("art_bestandspflege"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // The loop keeps the number of the last matching row it reads. With no match the
                // value stays 0, which selects the insert branch.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("arth_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                // No identical snapshot exists, so one is written with the article's current
                // values.
                if (hsatznr == 0) {
                    // The insert has a fixed column list, so unlike the search it binds every
                    // column, optional ones included, at fixed positions 1 to 20 with no offset.
                    PreparedStatement neu = con.prepareStatement("Insert Into artikel_historie (anwid, gesch, arth_artsatznr, arth_nr, arth_barcode, arth_bezeichnung, arth_inhalt, arth_vpe, arth_gebinde, arth_lieferant, arth_warengruppe, arth_methode, arth_ekp, arth_vkp, arth_ktoeingang, arth_ktoausgang, arth_steuersatz, arth_etikettendruck, arth_bestandspflege, arth_sammel) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("art_satznr"));
                    neu.setString(4, rs.getString("art_nr"));
                    neu.setString(5, rs.getString("art_barcode"));
                    // Uses the same description rule as the search, so the stored row can be found
                    // again by the same query.
                    if (customBez != null) {
                        neu.setString(6, customBez);
                    } else {
                        neu.setString(6, rs.getString("art_bezeichnung"));
                    }
                    neu.setString(7, rs.getString("art_inhalt"));
                    neu.setString(8, rs.getString("art_vpe"));
                    neu.setString(9, rs.getString("art_gebinde"));
                    neu.setInt(10, rs.getInt("art_lieferant"));
                    neu.setInt(11, rs.getInt("art_warengruppe"));
                    neu.setInt(12, rs.getInt("art_methode"));
                    neu.setDouble(13, rs.getDouble("art_ekp"));
                    neu.setDouble(14, rs.getDouble("art_vkp"));
                    neu.setInt(15, rs.getInt("art_ktoeingang"));
                    neu.setInt(16, rs.getInt("art_ktoausgang"));
                    neu.setInt(17, rs.getInt("art_steuersatz"));
                    neu.setBoolean(18, rs.getBoolean("art_etikettendruck"));
                    // The insert column list names arth_bestandspflege before arth_sammel, so
                    // these two are bound in the reverse order of the search. Keep each list in
                    // step with its own bindings if either changes.
                    neu.setBoolean(19, rs.getBoolean("art_bestandspflege"));
                    neu.setBoolean(20, rs.getBoolean("art_sammel"));
                    neu.execute();

                    neu.close();
                    // The source result set is closed before recursing, so the nested call starts
                    // from its own fresh source query.
                    MySQLConnection.CloseRecordset(rs);
                    // Runs the whole lookup again with the same arguments. The search now meets
                    // the row just inserted and returns its number through the else branch.
                    return getArtikel_HistorienSatzNr(art_satznr, customBez);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            // Reached only when the source query returned no row.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // Any SQL failure in the source read, the search or the insert ends here. It is
            // logged, and the method falls through to return 0.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Covers both the missing source row and the logged failure.
        return 0;
    }

    /**
     * Returns the dienstleistungen_historie number that matches the service's current values,
     * inserting a snapshot when none matches. It returns 0 when no active service with that number
     * exists in the current scope or when a database error was logged. Every compared column is
     * bound unconditionally, with no NULL handling as in the article lookup.
     */
    public static int getDL_HistorienSatzNr(int dl_satznr) {
        try {
            String sql = "SELECT\n"
                    + "\tdienstleistungen.dl_satznr,\n"
                    + "\tdienstleistungen.dl_nr,\n"
                    + "\tdienstleistungen.dl_bezeichnung,\n"
                    + "\tdienstleistungen.dl_gruppe,\n"
                    + "\tdienstleistungen.dl_untergruppe,\n"
                    + "\tdienstleistungen.dl_art,\n"
                    + "\tdienstleistungen.dl_preis,\n"
                    + "\tdienstleistungen.dl_minuten,\n"
                    + "\tdienstleistungen.dl_konto,\n"
                    + "\tdienstleistungen.dl_anzahl,\n"
                    + "\tdienstleistungen.dl_icon,\n"
                    + "\tdienstleistungen.dl_steuersatz\n"
                    + "FROM\n"
                    + "\tdienstleistungen\n"
                    + "WHERE\n"
                    + "\tdienstleistungen.anwid = ?\n"
                    + "\tAND dienstleistungen.gesch = ?\n"
                    + "\tAND dienstleistungen.dl_satznr = ?\n"
                    + "\tAND dienstleistungen.dl_delete = false";
            // The source read skips services flagged dl_delete.
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, dl_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // Uses max() instead of listing rows. The aggregate always yields exactly one row:
                // NULL when nothing matches, otherwise the highest matching number.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tmax(dienstleistungen_historie.dlh_satznr)\n"
                        + "FROM\n"
                        + "\tdienstleistungen_historie\n"
                        + "WHERE\n"
                        + "\tdienstleistungen_historie.anwid = ?\n"
                        + "\tAND dienstleistungen_historie.gesch = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_dlsatznr = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_nr = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_bezeichnung = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_gruppe = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_untergruppe = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_art = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_preis = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_minuten = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_konto = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_anzahl = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_icon = ?\n"
                        + "\tAND dienstleistungen_historie.dlh_steuersatz = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("dl_satznr"));
                // dl_nr is handled as an int here and in the insert, while dl_anzahl is read and
                // compared as a boolean.
                ps.setInt(4, rs.getInt("dl_nr"));
                ps.setString(5, rs.getString("dl_bezeichnung"));
                ps.setInt(6, rs.getInt("dl_gruppe"));
                ps.setInt(7, rs.getInt("dl_untergruppe"));
                ps.setString(8, rs.getString("dl_art"));
                ps.setDouble(9, rs.getDouble("dl_preis"));
                ps.setInt(10, rs.getInt("dl_minuten"));
                ps.setInt(11, rs.getInt("dl_konto"));
                ps.setBoolean(12, rs.getBoolean("dl_anzahl"));
                ps.setInt(13, rs.getInt("dl_icon"));
                ps.setInt(14, rs.getInt("dl_steuersatz"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // getInt returns 0 for SQL NULL, so an empty match set leaves hsatznr at 0, just
                // as the row loops in the other lookups do. Example: matches 12 and 17 give 17,
                // and no match gives NULL, read as 0.
                if (nrs.next()) {
                    hsatznr = nrs.getInt(1);
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    // The 14 insert columns follow the same order as the search placeholders, so
                    // positions 1 to 14 line up one to one.
                    PreparedStatement neu = con.prepareStatement("Insert Into dienstleistungen_historie (anwid, gesch, dlh_dlsatznr, dlh_nr, dlh_bezeichnung, dlh_gruppe, dlh_untergruppe, dlh_art, dlh_preis, dlh_minuten, dlh_konto, dlh_anzahl, dlh_icon, dlh_steuersatz) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("dl_satznr"));
                    neu.setInt(4, rs.getInt("dl_nr"));
                    neu.setString(5, rs.getString("dl_bezeichnung"));
                    neu.setInt(6, rs.getInt("dl_gruppe"));
                    neu.setInt(7, rs.getInt("dl_untergruppe"));
                    neu.setString(8, rs.getString("dl_art"));
                    neu.setDouble(9, rs.getDouble("dl_preis"));
                    neu.setInt(10, rs.getInt("dl_minuten"));
                    neu.setInt(11, rs.getInt("dl_konto"));
                    neu.setBoolean(12, rs.getBoolean("dl_anzahl"));
                    neu.setInt(13, rs.getInt("dl_icon"));
                    neu.setInt(14, rs.getInt("dl_steuersatz"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion re-reads the service and repeats the max() search, which now finds
                    // the inserted snapshot.
                    return getDL_HistorienSatzNr(dl_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the mwst_historie number for the VAT rate's current description, rate and standard
     * flag, inserting a snapshot when none matches. It returns 0 when the rate is missing or
     * flagged deleted, or when a database call fails.
     */
    public static int getMwst_HistorienSatzNr(int mwst_satznr) {
        try {
            String sql = "SELECT\n"
                    + "\tmwst.mwst_satznr,\n"
                    + "\tmwst.mwst_bezeichnung,\n"
                    + "\tmwst.mwst_steuersatz,\n"
                    + "\tmwst.mwst_standard\n"
                    + "FROM\n"
                    + "\tmwst\n"
                    + "WHERE\n"
                    + "\tmwst.anwid = ?\n"
                    + "\tAND mwst.gesch = ?\n"
                    + "\tAND mwst.mwst_satznr = ?\n"
                    + "\tAND mwst.mwst_delete = false";
            // Scoped like every source read, and skipping rows flagged mwst_delete.
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, mwst_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tmwst_historie.mwsth_satznr\n"
                        + "FROM\n"
                        + "\tmwst_historie\n"
                        + "WHERE\n"
                        + "\tmwst_historie.anwid = ?\n"
                        + "\tAND mwst_historie.gesch = ?\n"
                        + "\tAND mwst_historie.mwsth_mwstsatznr = ?\n"
                        + "\tAND mwst_historie.mwsth_bezeichnung = ?\n"
                        + "\tAND mwst_historie.mwsth_steuersatz = ?\n"
                        + "\tAND mwst_historie.mwsth_standard = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("mwst_satznr"));
                ps.setString(4, rs.getString("mwst_bezeichnung"));
                // Only these values form the snapshot; other columns of mwst can change without
                // producing a new history row.
                ps.setDouble(5, rs.getDouble("mwst_steuersatz"));
                ps.setBoolean(6, rs.getBoolean("mwst_standard"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // As in the other lookups, the last matching row read wins, and 0 leads to the
                // insert.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("mwsth_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    // The six insert columns match the six search placeholders in the same order.
                    PreparedStatement neu = con.prepareStatement("Insert Into mwst_historie (anwid, gesch, mwsth_mwstsatznr, mwsth_bezeichnung, mwsth_steuersatz, mwsth_standard) values (?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("mwst_satznr"));
                    neu.setString(4, rs.getString("mwst_bezeichnung"));
                    neu.setDouble(5, rs.getDouble("mwst_steuersatz"));
                    neu.setBoolean(6, rs.getBoolean("mwst_standard"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion repeats the source read and the search to return the new row's
                    // number.
                    return getMwst_HistorienSatzNr(mwst_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the konto_historie number for the account's current number, description, type,
     * control value and gvtyp, inserting a snapshot when none matches. The source query joins
     * konto_art on type, gesch and anwid. An account whose kto_art has no konto_art row in the
     * same scope therefore yields no row, and the method returns 0.
     */
    public static int getKonto_HistoriensatzNr(int konto_satznr) {
        try {
            // konto_art is the driving table of the inner join; the WHERE clause still filters on
            // the account's own scope, number and deletion flag.
            String sql = "SELECT konto.kto_satznr, konto.kto_nr, konto.kto_bezeichnung, konto.kto_art, konto_art.Steuerung, konto.kto_gvtyp FROM konto_art\n"
                    + "INNER JOIN konto ON konto_art.satz_nr = konto.kto_art AND konto_art.gesch = konto.gesch AND konto_art.anwid = konto.anwid\n"
                    + "WHERE konto.anwid = ? AND konto.gesch = ? AND konto.kto_satznr = ? AND konto.kto_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, konto_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // The search compares the account's own columns plus the Steuerung value from
                // konto_art, stored as ktoh_steuerung.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "konto_historie.ktoh_satznr\n"
                        + "FROM\n"
                        + "konto_historie\n"
                        + "WHERE\n"
                        + "konto_historie.anwid = ?\n"
                        + "AND konto_historie.gesch = ?\n"
                        + "AND konto_historie.ktoh_ktosatznr = ?\n"
                        + "AND konto_historie.ktoh_nr = ?\n"
                        + "AND konto_historie.ktoh_bezeichnung = ?\n"
                        + "AND konto_historie.ktoh_art = ?\n"
                        + "AND konto_historie.ktoh_steuerung = ?"
                        + "AND konto_historie.ktoh_gvtyp = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("kto_satznr"));
                ps.setInt(4, rs.getInt("kto_nr"));
                ps.setString(5, rs.getString("kto_bezeichnung"));
                ps.setInt(6, rs.getInt("kto_art"));
                // Steuerung comes from the joined konto_art row. Changing the account type's
                // control value therefore creates a new snapshot on the next call, even if the
                // account itself is unchanged.
                ps.setString(7, rs.getString("Steuerung"));
                ps.setString(8, rs.getString("kto_gvtyp"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                while (nrs.next()) {
                    hsatznr = nrs.getInt("ktoh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    // The eight insert columns match the eight search placeholders in order.
                    PreparedStatement neu = con.prepareStatement("Insert Into konto_historie (anwid, gesch, ktoh_ktosatznr, ktoh_nr, ktoh_bezeichnung, ktoh_art, ktoh_steuerung, ktoh_gvtyp) values (?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("kto_satznr"));
                    neu.setInt(4, rs.getInt("kto_nr"));
                    neu.setString(5, rs.getString("kto_bezeichnung"));
                    neu.setInt(6, rs.getInt("kto_art"));
                    neu.setString(7, rs.getString("Steuerung"));
                    neu.setString(8, rs.getString("kto_gvtyp"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion reruns the join and the search to return the number of the row
                    // just inserted.
                    return getKonto_HistoriensatzNr(konto_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the artikel_warengruppen_historie number for the product group together with its
     * type's number and description, inserting a snapshot when none matches. The inner join with
     * artikel_warengruppen_art on anwid, gesch and wart_satznr = wgr_art means a group whose type
     * row is absent yields 0.
     */
    public static int getWGR_HistorienSatzNr(int wgr_satznr) {
        try {
            String sql = "SELECT\n"
                    + "\tartikel_warengruppen.wgr_satznr,\n"
                    + "\tartikel_warengruppen.wgr_nr,\n"
                    + "\tartikel_warengruppen.wgr_bezeichnung,\n"
                    + "\tartikel_warengruppen.wgr_konto,\n"
                    + "\tartikel_warengruppen.wgr_art,\n"
                    + "\tartikel_warengruppen_art.wart_nr,\n"
                    + "\tartikel_warengruppen_art.wart_bezeichnung\n"
                    + "FROM\n"
                    + "\tartikel_warengruppen_art\n"
                    + "\tINNER JOIN artikel_warengruppen\n"
                    + "\t ON artikel_warengruppen_art.anwid = artikel_warengruppen.anwid\n"
                    + "\t AND artikel_warengruppen_art.wart_satznr = artikel_warengruppen.wgr_art\n"
                    + "\t AND artikel_warengruppen_art.gesch = artikel_warengruppen.gesch\n"
                    + "WHERE\n"
                    + "\tartikel_warengruppen.anwid = ?\n"
                    + "\tAND artikel_warengruppen.gesch = ?\n"
                    + "\tAND artikel_warengruppen.wgr_satznr = ?\n"
                    + "\tAND artikel_warengruppen.wgr_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, wgr_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tartikel_warengruppen_historie.wgrh_satznr\n"
                        + "FROM\n"
                        + "\tartikel_warengruppen_historie\n"
                        + "WHERE\n"
                        + "\tartikel_warengruppen_historie.anwid = ?\n"
                        + "\tAND artikel_warengruppen_historie.gesch = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_wgrsatznr = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_nr = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_bezeichnung = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_konto = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_art = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_artnr = ?\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_artbezeichnung = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("wgr_satznr"));
                ps.setInt(4, rs.getInt("wgr_nr"));
                ps.setString(5, rs.getString("wgr_bezeichnung"));
                ps.setInt(6, rs.getInt("wgr_konto"));
                // wgr_art holds the type's record number. The type's own number and description
                // from the joined row are stored alongside it.
                ps.setInt(7, rs.getInt("wgr_art"));
                ps.setInt(8, rs.getInt("wart_nr"));
                ps.setString(9, rs.getString("wart_bezeichnung"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // The last matching row read sets the result; 0 leads to the insert.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("wgrh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    // Insert positions 1 to 9 mirror the search bindings above.
                    PreparedStatement neu = con.prepareStatement("Insert Into artikel_warengruppen_historie (anwid, gesch, wgrh_wgrsatznr, wgrh_nr, wgrh_bezeichnung, wgrh_konto, wgrh_art, wgrh_artnr, wgrh_artbezeichnung) values (?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("wgr_satznr"));
                    neu.setInt(4, rs.getInt("wgr_nr"));
                    neu.setString(5, rs.getString("wgr_bezeichnung"));
                    neu.setInt(6, rs.getInt("wgr_konto"));
                    neu.setInt(7, rs.getInt("wgr_art"));
                    neu.setInt(8, rs.getInt("wart_nr"));
                    neu.setString(9, rs.getString("wart_bezeichnung"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion repeats the joined read and returns the number of the inserted
                    // snapshot.
                    return getWGR_HistorienSatzNr(wgr_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Passes 0 as the address number, which makes the two-argument lookup use the person's main
     * address.
     */
    public static int getPersonen_HistorienSatzNr(int perssatznr) {
        return getPersonen_HistorienSatzNr(perssatznr, 0);
    }

    /**
     * Returns the personen_historie number for a snapshot of one of a person's addresses,
     * inserting one when none matches. It returns 0 when no such address exists or a database call
     * fails. With adrsatznr 0 the address is the row flagged adr_haupt = 1; otherwise it is the
     * address with that number, which must also belong to perssatznr.
     */
    public static int getPersonen_HistorienSatzNr(int perssatznr, int adrsatznr) {
        try {
            PreparedStatement ps1;
            // The two variants differ only in their last condition and in their parameter count, 3
            // or 4.
            if (adrsatznr == 0) {
                String sql = "SELECT\n"
                        + "\tpersonen_adressen.adr_satznr,\n"
                        + "\tpersonen_adressen.adr_art,\n"
                        + "\tpersonen_adressen.adr_persnr,\n"
                        + "\tpersonen_adressen.adr_anrede,\n"
                        + "\tpersonen_adressen.adr_vorname,\n"
                        + "\tpersonen_adressen.adr_nachname,\n"
                        + "\tpersonen_adressen.adr_straße,\n"
                        + "\tpersonen_adressen.adr_hausnummer,\n"
                        + "\tpersonen_adressen.adr_plz,\n"
                        + "\tpersonen_adressen.adr_ort\n"
                        + "FROM\n"
                        + "\tpersonen_adressen\n"
                        + "WHERE\n"
                        + "\tpersonen_adressen.anwid = ?\n"
                        + "\tAND personen_adressen.gesch = ?\n"
                        + "\tAND personen_adressen.adr_persnr = ?\n"
                        + "\tAND personen_adressen.adr_haupt = 1";
                // If several rows carry the main-address flag, only the first row returned is used
                // below.
                ps1 = MySQLConnection.GetStatement(sql);
                ps1.setInt(1, CBasis.anwid);
                ps1.setInt(2, CBasis.gesch);
                ps1.setInt(3, perssatznr);
            } else {
                String sql = "SELECT\n"
                        + "\tpersonen_adressen.adr_satznr,\n"
                        + "\tpersonen_adressen.adr_art,\n"
                        + "\tpersonen_adressen.adr_persnr,\n"
                        + "\tpersonen_adressen.adr_anrede,\n"
                        + "\tpersonen_adressen.adr_vorname,\n"
                        + "\tpersonen_adressen.adr_nachname,\n"
                        + "\tpersonen_adressen.adr_straße,\n"
                        + "\tpersonen_adressen.adr_hausnummer,\n"
                        + "\tpersonen_adressen.adr_plz,\n"
                        + "\tpersonen_adressen.adr_ort\n"
                        + "FROM\n"
                        + "\tpersonen_adressen\n"
                        + "WHERE\n"
                        + "\tpersonen_adressen.anwid = ?\n"
                        + "\tAND personen_adressen.gesch = ?\n"
                        + "\tAND personen_adressen.adr_persnr = ?\n"
                        + "\tAND personen_adressen.adr_satznr = ?";
                ps1 = MySQLConnection.GetStatement(sql);
                ps1.setInt(1, CBasis.anwid);
                ps1.setInt(2, CBasis.gesch);
                ps1.setInt(3, perssatznr);
                ps1.setInt(4, adrsatznr);
            }
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // <=> is MySQL's NULL-safe equality: NULL matches NULL. An address with empty
                // fields therefore still finds its existing snapshot.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tpersonen_historie.persh_satznr\n"
                        + "FROM\n"
                        + "\tpersonen_historie\n"
                        + "WHERE\n"
                        + "\tpersonen_historie.anwid = ?\n"
                        + "\tAND personen_historie.gesch = ?\n"
                        + "\tAND personen_historie.persh_perssatznr = ?\n"
                        + "\tAND personen_historie.persh_anrede <=> ?\n"
                        + "\tAND personen_historie.persh_vorname <=> ?\n"
                        + "\tAND personen_historie.persh_nachname <=> ?\n"
                        + "\tAND personen_historie.persh_straße <=> ?\n"
                        + "\tAND personen_historie.persh_hausnummer <=> ?\n"
                        + "\tAND personen_historie.persh_plz <=> ?\n"
                        + "\tAND personen_historie.persh_ort <=> ?");

                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                // The person number comes from the parameter. The source query already restricted
                // adr_persnr to it, so it equals the row's value.
                ps.setInt(3, perssatznr);
                // Only salutation, names, street, house number, postcode and town form the
                // snapshot. adr_satznr and adr_art are not stored, so two addresses of the same
                // person with identical content share one history row.
                ps.setString(4, rs.getString("adr_anrede"));
                ps.setString(5, rs.getString("adr_vorname"));
                ps.setString(6, rs.getString("adr_nachname"));
                ps.setString(7, rs.getString("adr_straße"));
                ps.setString(8, rs.getString("adr_hausnummer"));
                ps.setString(9, rs.getString("adr_plz"));
                ps.setString(10, rs.getString("adr_ort"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // The last matching row read sets the result; 0 leads to the insert.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("persh_satznr");
                }
                if (hsatznr == 0) {
                    PreparedStatement neu = con.prepareStatement("Insert Into personen_historie (anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_straße, persh_hausnummer, persh_plz, persh_ort) values (?,?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, perssatznr);
                    neu.setString(4, rs.getString("adr_anrede"));
                    neu.setString(5, rs.getString("adr_vorname"));
                    neu.setString(6, rs.getString("adr_nachname"));
                    neu.setString(7, rs.getString("adr_straße"));
                    neu.setString(8, rs.getString("adr_hausnummer"));
                    neu.setString(9, rs.getString("adr_plz"));
                    neu.setString(10, rs.getString("adr_ort"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion passes both numbers, so the same address is read again, not
                    // necessarily the main one.
                    return getPersonen_HistorienSatzNr(perssatznr, adrsatznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the dienstleistungen_gruppen_historie number for the service group's number,
     * description, two flags and icon, inserting a snapshot when none matches. It returns 0 when
     * the group is missing or flagged deleted, or when a database call fails.
     */
    public static int getDLG_HistorienSatzNr(int dlg_satznr) {
        try {
            String sql = "SELECT\n"
                    + "\tdienstleistungen_gruppen.dlg_satznr,\n"
                    + "\tdienstleistungen_gruppen.dlg_nr,\n"
                    + "\tdienstleistungen_gruppen.dlg_bezeichnung,\n"
                    + "\tdienstleistungen_gruppen.dlg_damen,\n"
                    + "\tdienstleistungen_gruppen.dlg_herren,\n"
                    + "\tdienstleistungen_gruppen.dlg_icon\n"
                    + "FROM\n"
                    + "\tdienstleistungen_gruppen\n"
                    + "WHERE\n"
                    + "\tdienstleistungen_gruppen.anwid = ?\n"
                    + "\tAND dienstleistungen_gruppen.gesch = ?\n"
                    + "\tAND dienstleistungen_gruppen.dlg_satznr = ?\n"
                    + "\tAND dienstleistungen_gruppen.dlg_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, dlg_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tdienstleistungen_gruppen_historie.dlgh_satznr\n"
                        + "FROM\n"
                        + "\tdienstleistungen_gruppen_historie\n"
                        + "WHERE\n"
                        + "\tdienstleistungen_gruppen_historie.anwid = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.gesch = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.dlgh_dlgsatznr = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.dlgh_nr = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.dlgh_bezeichnung = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.dlgh_damen = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.dlgh_herren = ?\n"
                        + "\tAND dienstleistungen_gruppen_historie.dlgh_icon = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("dlg_satznr"));
                ps.setInt(4, rs.getInt("dlg_nr"));
                ps.setString(5, rs.getString("dlg_bezeichnung"));
                // Both flags are compared as booleans, so changing either one alone leads to a new
                // snapshot.
                ps.setBoolean(6, rs.getBoolean("dlg_damen"));
                ps.setBoolean(7, rs.getBoolean("dlg_herren"));
                ps.setInt(8, rs.getInt("dlg_icon"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                while (nrs.next()) {
                    hsatznr = nrs.getInt("dlgh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    // The eight insert columns are bound in the same order as the search
                    // placeholders.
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
                    // Recursion returns the number of the snapshot just inserted.
                    return getDLG_HistorienSatzNr(dlg_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the dienstleistungen_untergruppen_historie number for the subgroup's number, parent
     * group, description, account and icon, inserting a snapshot when none matches. Unlike the
     * other source reads, this query has no deletion condition, so any subgroup row with this
     * number in the current scope is used.
     */
    public static int getDLU_HistorienSatzNr(int dlu_satznr) {
        try {
            String sql = "SELECT\n"
                    + "\tdienstleistungen_untergruppen.dlu_satznr,\n"
                    + "\tdienstleistungen_untergruppen.dlu_nr,\n"
                    + "\tdienstleistungen_untergruppen.dlu_grp,\n"
                    + "\tdienstleistungen_untergruppen.dlu_bezeichnung,\n"
                    + "\tdienstleistungen_untergruppen.dlu_konto,\n"
                    + "\tdienstleistungen_untergruppen.dlu_icon\n"
                    + "FROM\n"
                    + "\tdienstleistungen_untergruppen\n"
                    + "WHERE\n"
                    + "\tdienstleistungen_untergruppen.anwid = ?\n"
                    + "\tAND dienstleistungen_untergruppen.gesch = ?\n"
                    + "\tAND dienstleistungen_untergruppen.dlu_satznr = ?";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, dlu_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tdienstleistungen_untergruppen_historie.dluh_satznr\n"
                        + "FROM\n"
                        + "\tdienstleistungen_untergruppen_historie\n"
                        + "WHERE\n"
                        + "\tdienstleistungen_untergruppen_historie.anwid = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.gesch = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_dlusatznr = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_nr = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_grp = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_bezeichnung = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_konto = ?\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_icon = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("dlu_satznr"));
                ps.setInt(4, rs.getInt("dlu_nr"));
                // dlu_grp is copied as it stands in the subgroup row; this method does not look up
                // the group's own history number.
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

                if (hsatznr == 0) {
                    // Insert positions 1 to 8 mirror the search bindings above.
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
                    // Recursion repeats the read and the search for the new row.
                    return getDLU_HistorienSatzNr(dlu_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the rabatte_historie number for the discount's type, description, three flags and
     * percentage, inserting a snapshot when none matches. It returns 0 when the discount is
     * missing or flagged deleted, or when a call fails.
     */
    public static int getRabatt_HistorienSatzNr(int satznr) {
        try {
            String sql = "SELECT\n"
                    + "\trabatte.rab_satznr,\n"
                    + "\trabatte.rab_art,\n"
                    + "\trabatte.rab_bezeichnung,\n"
                    + "\trabatte.rab_ek,\n"
                    + "\trabatte.rab_minus,\n"
                    + "\trabatte.rab_prozent,\n"
                    + "\trabatte.rab_mwst\n"
                    + "FROM\n"
                    + "\trabatte\n"
                    + "WHERE\n"
                    + "\trabatte.anwid = ?\n"
                    + "\tAND rabatte.gesch = ?\n"
                    + "\tAND rabatte.rab_satznr = ?\n"
                    + "\tAND rabatte.rab_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // rab_art and rab_bezeichnung are compared with the NULL-safe <=>, so a discount
                // without a type or description still matches its snapshot. The flags and the
                // percentage use plain =.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\trabatte_historie.rabh_satznr\n"
                        + "FROM\n"
                        + "\trabatte_historie\n"
                        + "WHERE\n"
                        + "\trabatte_historie.anwid = ?\n"
                        + "\tAND rabatte_historie.gesch = ?\n"
                        + "\tAND rabatte_historie.rabh_rabsatznr = ?\n"
                        + "\tAND rabatte_historie.rabh_art <=> ?\n"
                        + "\tAND rabatte_historie.rabh_bezeichnung <=> ?\n"
                        + "\tAND rabatte_historie.rabh_ek = ?\n"
                        + "\tAND rabatte_historie.rabh_minus = ?\n"
                        + "\tAND rabatte_historie.rabh_prozent = ?\n"
                        + "\tAND rabatte_historie.rabh_mwst = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("rab_satznr"));
                ps.setString(4, rs.getString("rab_art"));
                ps.setString(5, rs.getString("rab_bezeichnung"));
                ps.setBoolean(6, rs.getBoolean("rab_ek"));
                ps.setBoolean(7, rs.getBoolean("rab_minus"));
                // The percentage is bound as a double and compared for exact equality.
                ps.setDouble(8, rs.getDouble("rab_prozent"));
                ps.setBoolean(9, rs.getBoolean("rab_mwst"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                while (nrs.next()) {
                    hsatznr = nrs.getInt("rabh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    PreparedStatement neu = con.prepareStatement("Insert Into rabatte_historie (anwid, gesch, rabh_rabsatznr, rabh_art, rabh_bezeichnung, rabh_ek, rabh_minus, rabh_prozent, rabh_mwst) values (?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("rab_satznr"));
                    neu.setString(4, rs.getString("rab_art"));
                    neu.setString(5, rs.getString("rab_bezeichnung"));
                    neu.setBoolean(6, rs.getBoolean("rab_ek"));
                    neu.setBoolean(7, rs.getBoolean("rab_minus"));
                    neu.setDouble(8, rs.getDouble("rab_prozent"));
                    neu.setBoolean(9, rs.getBoolean("rab_mwst"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion returns the number of the inserted snapshot.
                    return getRabatt_HistorienSatzNr(satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the provisionsgruppen_historie number for a commission group's description and art,
     * inserting a snapshot when none matches. The art argument is part of the source filter, so a
     * record number paired with a different art yields 0.
     */
    public static int getProvisionsgruppen_HistorienSatzNr(int satznr, String art) {
        try {
            String sql = "SELECT\n"
                    + "\tprovisionsgruppen.provg_satznr,\n"
                    + "\tprovisionsgruppen.provg_bezeichnung,\n"
                    + "\tprovisionsgruppen.provg_art\n"
                    + "FROM\n"
                    + "\tprovisionsgruppen\n"
                    + "WHERE\n"
                    + "\tprovisionsgruppen.anwid = ?\n"
                    + "\tAND provisionsgruppen.gesch = ?\n"
                    + "\tAND provisionsgruppen.provg_satznr = ?\n"
                    + "\tAND provisionsgruppen.provg_art = ?\n"
                    + "\tAND provisionsgruppen.provg_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, satznr);
            ps1.setString(4, art);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tprovisionsgruppen_historie.provgh_satznr\n"
                        + "FROM\n"
                        + "\tprovisionsgruppen_historie\n"
                        + "WHERE\n"
                        + "\tprovisionsgruppen_historie.anwid = ?\n"
                        + "\tAND provisionsgruppen_historie.gesch = ?\n"
                        + "\tAND provisionsgruppen_historie.provgh_provgsatznr = ?\n"
                        + "\tAND provisionsgruppen_historie.provgh_bezeichnung = ?\n"
                        + "\tAND provisionsgruppen_historie.provgh_art = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("provg_satznr"));
                ps.setString(4, rs.getString("provg_bezeichnung"));
                // provg_art is taken from the row, and it equals the art argument because the
                // source query filtered on it.
                ps.setString(5, rs.getString("provg_art"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                while (nrs.next()) {
                    hsatznr = nrs.getInt("provgh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);

                if (hsatznr == 0) {
                    // Only the description and art form the snapshot, in the same order as the
                    // search.
                    PreparedStatement neu = con.prepareStatement("Insert Into provisionsgruppen_historie (anwid, gesch, provgh_provgsatznr, provgh_bezeichnung, provgh_art) values (?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("provg_satznr"));
                    neu.setString(4, rs.getString("provg_bezeichnung"));
                    neu.setString(5, rs.getString("provg_art"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion passes art again, so the same source row is found.
                    return getProvisionsgruppen_HistorienSatzNr(satznr, art);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Returns the zahlarten_historie number for a payment type's description, account, type, icon,
     * active flag and type description, inserting a snapshot when none matches. The inner join
     * with zahlarten_art on anwid, gesch and zaa_satznr = za_art supplies zaa_bezeichnung, which
     * is stored as zah_artbez. Without a matching type row the method returns 0.
     */
    public static int getZahlart_HistoriensatzNr(int za_satznr) {
        try {
            String sql = "SELECT\n"
                    + "\tzahlarten.za_satznr,\n"
                    + "\tzahlarten.za_bezeichnung,\n"
                    + "\tzahlarten.za_konto,\n"
                    + "\tzahlarten.za_art,\n"
                    + "\tzahlarten.za_icon,\n"
                    + "\tzahlarten.za_aktiv,\n"
                    + "\tzahlarten.za_eccash,\n"
                    + "\tzahlarten_art.zaa_bezeichnung\n"
                    + "FROM\n"
                    + "\tzahlarten_art\n"
                    + "\tINNER JOIN zahlarten\n"
                    + "\t ON zahlarten_art.anwid = zahlarten.anwid\n"
                    + "\t AND zahlarten_art.zaa_satznr = zahlarten.za_art\n"
                    + "\t AND zahlarten_art.gesch = zahlarten.gesch\n"
                    + "WHERE\n"
                    + "\tzahlarten.anwid = ?\n"
                    + "\tAND zahlarten.gesch = ?\n"
                    + "\tAND zahlarten.za_satznr = ?\n"
                    + "\tAND zahlarten.za_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, za_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "\tzahlarten_historie.zah_satznr\n"
                        + "FROM\n"
                        + "\tzahlarten_historie\n"
                        + "WHERE\n"
                        + "\tzahlarten_historie.anwid = ?\n"
                        + "\tAND zahlarten_historie.gesch = ?\n"
                        + "\tAND zahlarten_historie.zah_zasatznr = ?\n"
                        + "\tAND zahlarten_historie.zah_bezeichnung = ?\n"
                        + "\tAND zahlarten_historie.zah_konto = ?\n"
                        + "\tAND zahlarten_historie.zah_art = ?\n"
                        + "\tAND zahlarten_historie.zah_icon = ?\n"
                        + "\tAND zahlarten_historie.zah_aktiv = ?\n"
                        + "\tAND zahlarten_historie.zah_artbez = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                // The record number is read and bound as a string at position 3, here and in the
                // insert.
                ps.setString(3, rs.getString("za_satznr"));
                ps.setString(4, rs.getString("za_bezeichnung"));
                ps.setInt(5, rs.getInt("za_konto"));
                ps.setInt(6, rs.getInt("za_art"));
                ps.setInt(7, rs.getInt("za_icon"));
                // za_aktiv is part of the snapshot, so switching a payment type on or off alone
                // produces a new history row.
                ps.setBoolean(8, rs.getBoolean("za_aktiv"));
                ps.setString(9, rs.getString("zaa_bezeichnung"));

                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // The last matching row read sets the result; 0 leads to the insert.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("zah_satznr");
                }
                if (hsatznr == 0) {
                    PreparedStatement neu = con.prepareStatement("Insert Into zahlarten_historie (anwid, gesch, zah_zasatznr, zah_bezeichnung, zah_konto, zah_art, zah_icon, zah_aktiv, zah_artbez) values (?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setString(3, rs.getString("za_satznr"));
                    neu.setString(4, rs.getString("za_bezeichnung"));
                    neu.setInt(5, rs.getInt("za_konto"));
                    neu.setInt(6, rs.getInt("za_art"));
                    neu.setInt(7, rs.getInt("za_icon"));
                    neu.setBoolean(8, rs.getBoolean("za_aktiv"));
                    neu.setString(9, rs.getString("zaa_bezeichnung"));
                    neu.execute();

                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion re-reads the payment type and returns the new snapshot's number.
                    return getZahlart_HistoriensatzNr(za_satznr);
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // 0 means a missing or deleted payment type, a missing type row, or a logged failure.
        return 0;
    }

}
