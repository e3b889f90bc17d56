/*
 * Soft-deletes ledger accounts (Sachkonten) after the user confirms and reads account numbers and
 * the highest record number, all scoped by CBasis.anwid and CBasis.gesch. Loesche_Sachkonto asks
 * for confirmation first, then calls SachkontoInVerwendung, and only flags the konto row when no
 * non-deleted service, article or payment-type row refers to it and it is not one of the system
 * accounts held in CBasis. The read helpers run one query each and return a default value ("" or
 * 0) when no row matches or a SQLException is logged.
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

import javax.swing.JOptionPane;

public class konten_data
{
    
    /**
     * Converts the number to its String form and delegates, so both overloads share one
     * confirmation and check path.
     */
    public static  boolean Loesche_Sachkonto(int SatzNr)
    {
        return Loesche_Sachkonto(String.valueOf(SatzNr));
    }

    public static  boolean Loesche_Sachkonto(String satznr)
    {
        // Index 0 is "Ja" and index 1 is "Nein"; passing options[1] as the initial value makes
        // "Nein" the preselected button.
        Object[] options =
        {
            "Ja", "Nein"
        };
        int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                "Möchten Sie dieses Sachkonto wirklich löschen?",
                "Sachkonto löschen?",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                options, options[1]);
        // showOptionDialog returns the index of the clicked option, so 0 means "Ja"; "Nein" (1) or
        // closing the dialog (-1) skips to the final return false.
        if (Antwort == 0)
        {
            try
            {                
                // Sachkonto kann nur gelöscht werden, wenn es nirgends mehr verwendet wird.
                if(SachkontoInVerwendung(satznr))
                {
                    JOptionPane.showMessageDialog(null, "Das Sachkonnto kann nicht gelöscht werden, da es noch in Verwendung ist.","Löschen nicht möglich!" , JOptionPane.WARNING_MESSAGE);
                    return false;
                }
                else
                { 
                    // Soft delete: the row stays in konto, gets kto_delete = true and the current
                    // database time, and is matched by anwid, gesch and the record number.
                    Connection con = MySQLConnection.getInstance();
                    PreparedStatement ps = con.prepareStatement("Update konto set kto_delete = true, kto_deletedate = now() where anwid = ? and gesch = ? and kto_satznr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    // A non-numeric satznr makes parseInt throw NumberFormatException, which the
                    // SQLException handler below does not catch.
                    ps.setInt(3, java.lang.Integer.parseInt(satznr));
                    ps.execute();
                    ps.close();
                    return true;
                }
            } catch (SQLException ex)
            {
                // On a database error the method logs and returns false, so the caller sees the
                // same result as a refused deletion.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return false;
            }
        }
        return false;
    }
    
    /**
     * Runs three existence queries (dienstleistungen, artikel, zahlarten), each ignoring rows
     * whose own delete flag is set, and returns true at the first hit; only when none match are
     * the fixed system accounts compared. Each result set is closed before the next query is
     * built.
     */
    private static boolean SachkontoInVerwendung(String satznr) throws SQLException
    {
        String sql = "SELECT *\n"
                + "FROM\n"
                + "	dienstleistungen\n"
                + "WHERE\n"
                + "	dienstleistungen.anwid = ?\n"
                + "	AND dienstleistungen.gesch = ?\n"
                + "	AND dienstleistungen.dl_konto = ?\n"
                + " AND dienstleistungen.dl_delete = false;";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, java.lang.Integer.valueOf(CBasis.anwid));
        ps.setInt(2, java.lang.Integer.valueOf(CBasis.gesch));
        ps.setInt(3, java.lang.Integer.valueOf(satznr));
        ResultSet rs = ps.executeQuery();
        // Only existence counts: one row is enough, so the columns from SELECT * are never read.
        if(rs.next())//es wurde dienstleistungen mit diesem sachkonto gefudnen.
        {
            MySQLConnection.CloseRecordset(rs);
            return true;
        }
        MySQLConnection.CloseRecordset(rs);
        
        // An article blocks deletion if the account is either its incoming or its outgoing
        // account, hence satznr is bound twice.
        sql = "SELECT *\n"
                + "FROM\n"
                + "	artikel\n"
                + "WHERE\n"
                + "	artikel.anwid = ?\n"
                + "	AND artikel.gesch = ?\n"
                + "	AND (artikel.art_ktoeingang = ? OR artikel.art_ktoausgang = ?)\n"
                + " AND artikel.art_delete = false;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, java.lang.Integer.valueOf(CBasis.anwid));
        ps.setInt(2, java.lang.Integer.valueOf(CBasis.gesch));
        ps.setInt(3, java.lang.Integer.valueOf(satznr));
        ps.setInt(4, java.lang.Integer.valueOf(satznr));
        rs = ps.executeQuery();
        if(rs.next())//es wurden artikel mit diesem sachkonto gefunden.
        {
            MySQLConnection.CloseRecordset(rs);
            return true;
        }
        MySQLConnection.CloseRecordset(rs);
        
        sql = "SELECT *\n"
                + "FROM\n"
                + "	zahlarten\n"
                + "WHERE\n"
                + "	zahlarten.anwid = ?\n"
                + "	AND zahlarten.gesch = ?\n"
                + "	AND zahlarten.za_konto = ?\n"
                + " AND zahlarten.za_delete = false;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, java.lang.Integer.valueOf(CBasis.anwid));
        ps.setInt(2, java.lang.Integer.valueOf(CBasis.gesch));
        ps.setInt(3, java.lang.Integer.valueOf(satznr));
        rs = ps.executeQuery();
        if(rs.next())//es wurden zahlarten mit diesem sachkonto gefunden.
        {
            MySQLConnection.CloseRecordset(rs);
            return true;
        }
        MySQLConnection.CloseRecordset(rs);
        
        // Systemkonten gelten immer als in Verwendung
        int satznrint = java.lang.Integer.valueOf(satznr);
        // These comparisons apply only when no table row refers to the account, so a system
        // account counts as used even with no references.
        if(satznrint == CBasis.Konto_Guthabenaufladung) return true;
        if(satznrint == CBasis.Konto_Gutscheinverkauf) return true;
        if(satznrint == CBasis.Konto_Gutscheinverrechnung) return true;
        if(satznrint == CBasis.Konto_Kredit) return true;
        if(satznrint == CBasis.Konto_Kreditausgleich) return true;
        if(satznrint == CBasis.Konto_Kreditkorrektur) return true;
        if(satznrint == CBasis.Konto_Guthabenverrechnung) return true;
        if(satznrint == CBasis.Konto_Kassendifferenz_Ausgabe) return true;
        if(satznrint == CBasis.Konto_Kassendifferenz_Einlage) return true;
        
        return false;
    }

    /**
     * Returns kto_nr for the given record number; the loop keeps the value of the last row read,
     * and "" comes back when nothing matches or the query fails.
     */
    public static String getKontoNrFromKontoSatzNr(int SatzNr)
    {
        String Konto = "";
        try
        {
            
            String sql = "SELECT\n"
                    + "	konto.kto_nr\n"
                    + "FROM\n"
                    + "	konto\n"
                    + "WHERE\n"
                    + "	konto.anwid = ?\n"
                    + "	AND konto.gesch = ?\n"
                    + "	AND konto.kto_satznr = ?";
            PreparedStatement ps1;
            ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, Integer.valueOf(CBasis.anwid));
            ps1.setInt(2, Integer.valueOf(CBasis.gesch));
            ps1.setInt(3, SatzNr);
            
            ResultSet rs = ps1.executeQuery();
            while (rs.next())
            {
                Konto = rs.getString("kto_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Konto;
    }

    
    /**
     * Same lookup against konto_historie, returning ktoh_nr as an int; 0 means no match or a
     * logged SQLException.
     */
    public static int getKontoNrFromKontoHSatzNr(int SatzNr)
    {
        int konto = 0;
        try
        {
            
            String sql = "select ktoh_nr from konto_historie where anwid = ? and gesch = ? and ktoh_satznr = ?;";
            PreparedStatement ps1;
            ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, Integer.valueOf(CBasis.anwid));
            ps1.setInt(2, Integer.valueOf(CBasis.gesch));
            ps1.setInt(3, SatzNr);
            
            ResultSet rs = ps1.executeQuery();
            while (rs.next())
            {
                konto = rs.getInt("ktoh_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return konto;
    }
    
    /**
     * MAX over the current anwid/gesch accounts; for record numbers 3, 7 and 12 the result is 12.
     * With no accounts MAX yields NULL, which getInt reads as 0, the same value returned after an
     * error.
     */
    public static int get_letzte_SatzNr()
    {
        int fn = 0;
        try
        {

            String sql = "SELECT\n"
                    + "	max(kto_satznr) AS maxsatznr\n"
                    + "FROM\n"
                    + "	konto\n"
                    + "WHERE\n"
                    + "	konto.anwid = ?\n"
                    + "	AND konto.gesch = ?";
            PreparedStatement ps1;
            ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, Integer.valueOf(CBasis.anwid));
            ps1.setInt(2, Integer.valueOf(CBasis.gesch));
            
            ResultSet rs = ps1.executeQuery();
            while (rs.next())
            {
                fn = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }
    
}
