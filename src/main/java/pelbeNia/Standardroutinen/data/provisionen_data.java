/*
 * Maps a provision group (provisionsgruppen) to the record number of a matching history row,
 * creating that row on first use. Both methods read the non-deleted group, look for a history row
 * with the same group number, description and type, and return its provgh_satznr; if none exists
 * they insert one and call themselves again to read the new row's number. The VK method also
 * requires provg_art = 'VK'. Both return 0 when the group is missing, deleted, filtered out, or a
 * SQLException is logged.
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

public class provisionen_data
{
    /**
     * Variant restricted to groups of type 'VK'; a group of any other type yields 0 even if it
     * exists, and the history row it finds or creates always has provgh_art 'VK'.
     */
    public static int getProvisionsgruppen_HistorienSatzNrVK(int provg_satznr)
    {
        try
        {
            //erst die provisionsgruppendatei um das alles drin zu haben.
            String sql = "SELECT\n"
                    + "	provisionsgruppen.provg_satznr,\n"
                    + "	provisionsgruppen.provg_bezeichnung,\n"
                    + "	provisionsgruppen.provg_art\n"
                    + "FROM\n"
                    + "	provisionsgruppen\n"
                    + "WHERE\n"
                    + "	provisionsgruppen.anwid = ?\n"
                    + "	AND provisionsgruppen.gesch = ?\n"
                    + "	AND provisionsgruppen.provg_art = 'VK'\n"
                    + "	AND provisionsgruppen.provg_satznr = ?\n"
                    + "	AND provisionsgruppen.provg_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, Integer.valueOf(CBasis.anwid));
            ps1.setInt(2, Integer.valueOf(CBasis.gesch));
            ps1.setInt(3, provg_satznr);
            ResultSet rs = ps1.executeQuery();
            // Only the first group row is ever processed, because both branches inside the loop
            // return.
            while (rs.next())
            {
                Connection con = MySQLConnection.getInstance();
                // The description is part of the match, so after a group is renamed the old
                // history row no longer fits and the next call inserts a new one: group 5 renamed
                // from "A" to "B" gets a second history row, while rows recorded under "A" keep
                // pointing at the first.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	provisionsgruppen_historie.provgh_satznr\n"
                        + "FROM\n"
                        + "	provisionsgruppen_historie\n"
                        + "WHERE\n"
                        + "	provisionsgruppen_historie.anwid = ?\n"
                        + "	AND provisionsgruppen_historie.gesch = ?\n"
                        + "	AND provisionsgruppen_historie.provgh_provgsatznr = ?\n"
                        + "	AND provisionsgruppen_historie.provgh_bezeichnung = ?\n"
                        + "	AND provisionsgruppen_historie.provgh_art = ?");
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                ps.setInt(3, rs.getInt("provg_satznr"));
                ps.setString(4, rs.getString("provg_bezeichnung"));
                ps.setString(5, rs.getString("provg_art"));

                ResultSet nrs = ps.executeQuery();

                // 0 doubles as "no history row found"; with several matches the last one read
                // wins.
                int hsatznr = 0;
                while (nrs.next())
                {
                    hsatznr = nrs.getInt("provgh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                if (hsatznr == 0)
                {
                    // The inserted values are read from the group result set, so rs must still be
                    // open here; it is closed only afterwards.
                    PreparedStatement neu = con.prepareStatement("Insert Into provisionsgruppen_historie (anwid, gesch, provgh_provgsatznr, provgh_bezeichnung, provgh_art) values (?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("provg_satznr"));
                    neu.setString(4, rs.getString("provg_bezeichnung"));
                    neu.setString(5, rs.getString("provg_art"));
                    neu.execute();
                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // The recursive call re-reads the group and is expected to find the freshly
                    // inserted history row and return its number.
                    int hsatznr2 = getProvisionsgruppen_HistorienSatzNrVK(provg_satznr);
                    return hsatznr2;
                }
                else
                {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Reached when the group query returns no row or a SQLException was logged.
        return 0;
    }

    /**
     * Same find-or-create logic as the VK variant without the type filter, so the history row
     * carries whatever provg_art the group has.
     */
    public static int getProvisionsgruppen_HistorienSatzNr(int provg_satznr)
    {
        try
        {
            //erst die provisionsgruppendatei um das alles drin zu haben.
            String sql = "SELECT\n"
                    + "	provisionsgruppen.provg_satznr,\n"
                    + "	provisionsgruppen.provg_bezeichnung,\n"
                    + "	provisionsgruppen.provg_art\n"
                    + "FROM\n"
                    + "	provisionsgruppen\n"
                    + "WHERE\n"
                    + "	provisionsgruppen.anwid = ?\n"
                    + "	AND provisionsgruppen.gesch = ?\n"
                    + "	AND provisionsgruppen.provg_satznr = ?\n"
                    + "	AND provisionsgruppen.provg_delete = false";
            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, Integer.valueOf(CBasis.anwid));
            ps1.setInt(2, Integer.valueOf(CBasis.gesch));
            ps1.setInt(3, provg_satznr);
            ResultSet rs = ps1.executeQuery();
            while (rs.next())
            {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	provisionsgruppen_historie.provgh_satznr\n"
                        + "FROM\n"
                        + "	provisionsgruppen_historie\n"
                        + "WHERE\n"
                        + "	provisionsgruppen_historie.anwid = ?\n"
                        + "	AND provisionsgruppen_historie.gesch = ?\n"
                        + "	AND provisionsgruppen_historie.provgh_provgsatznr = ?\n"
                        + "	AND provisionsgruppen_historie.provgh_bezeichnung = ?\n"
                        + "	AND provisionsgruppen_historie.provgh_art = ?");
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                ps.setInt(3, rs.getInt("provg_satznr"));
                ps.setString(4, rs.getString("provg_bezeichnung"));
                ps.setString(5, rs.getString("provg_art"));

                ResultSet nrs = ps.executeQuery();

                int hsatznr = 0;
                while (nrs.next())
                {
                    hsatznr = nrs.getInt("provgh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                // No history row matches the group's current number, description and type, so one
                // is created from those values.
                if (hsatznr == 0)
                {
                    PreparedStatement neu = con.prepareStatement("Insert Into provisionsgruppen_historie (anwid, gesch, provgh_provgsatznr, provgh_bezeichnung, provgh_art) values (?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("provg_satznr"));
                    neu.setString(4, rs.getString("provg_bezeichnung"));
                    neu.setString(5, rs.getString("provg_art"));
                    neu.execute();
                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // Recursion returns the number of the row just inserted, found by the same
                    // three-field match.
                    int hsatznr2 = getProvisionsgruppen_HistorienSatzNr(provg_satznr);
                    return hsatznr2;
                }
                else
                {
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // 0 for an unknown or deleted group, or after a logged database error.
        return 0;
    }
}
