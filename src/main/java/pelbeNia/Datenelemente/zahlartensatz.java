/*
 * Holds one payment line of a receipt and writes it into the belegzahlung table, scoped by
 * CBasis.anwid and CBasis.gesch. Setting the payment method or account number immediately resolves
 * a matching history record number, and the save methods store those history numbers rather than
 * the live ones. The method's history number comes from zahlarten_historie, where a row is
 * inserted if the method's current values are not stored yet. The receipt number must be set
 * before saving, because each save computes the next free position on that receipt, deletes any
 * row there and then inserts. SQL errors are logged and never passed to the caller.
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

public class zahlartensatz 
{
    //***Datenelement zahlartensatz
    //Zahldaten
    private int Za_satznr;//Autowert
    //Zahlart
    private int Za_h_satznr;//für Zahlart
    private int Za_konto;//Kontonr
    /**
     * Filled by setZa_konto through Historie and stored as bz_h_konto.
     */
    private int Za_h_konto;//für Konto
    //Zahlbeträge
    private double Za_betrag;
    /**
     * Overwritten with the payment type name whenever the history lookup finds the method, so a
     * value set earlier with setZa_art does not survive a later setZa_satznr.
     */
    private String Za_art;//für Beleg_Zahl
    private int Za_belegnr;//Belegnr
    /**
     * Each save method replaces this with the next free position before writing, so a value held
     * from an earlier save is never reused.
     */
    private int Za_pos;//zum erhöhen im Beleg
    /**
     * Copied from za_eccash during the history lookup; it is not written to belegzahlung.
     */
    private boolean Za_ZVT;//EC Cash
    
    public boolean isZa_ZVT() {
		return Za_ZVT;
	}

	public void setZa_ZVT(boolean za_ZVT) {
		Za_ZVT = za_ZVT;
	}

	public void setZa_satznr(int Za_satznr)
    {
        this.Za_satznr = Za_satznr;
        // Also sets Za_art and Za_ZVT as a side effect; for a number that is missing or marked
        // deleted the history number becomes 0 and those two fields keep their old values.
        Za_h_satznr = getZahlart_HistoriensatzNr(Za_satznr);
    }
    public void setZa_belegnr(int Za_belegnr)
    {
        this.Za_belegnr = Za_belegnr;
        // Receipt number 0 clears the line: the setters run their lookups first, then both history
        // numbers are forced to 0 whatever those lookups returned, and the amount is zeroed;
        // Za_art and Za_ZVT are not reset here.
        if (Za_belegnr == 0)
        {
            setZa_konto(0);
            setZa_satznr(0);
            Za_h_konto = 0;
            Za_h_satznr = 0;
            Za_betrag = 0;
        }
        
    }
    public void setZa_art(String Za_art)
    {
        this.Za_art = Za_art;
    }

    public int getZa_Konto() {
        return Za_konto;
    }

    public double getZa_betrag() {
        return Za_betrag;
    }

    public String getZa_art() {
        return Za_art;
    }
    public void setZa_betrag(double Za_betrag)
    {   
        this.Za_betrag = Za_betrag;
    }
    public void save_Zahlung()
    {
        try
        {
            
            Za_pos = Ermittel_Freie_Zahlposition(Za_belegnr);//ermittelt neue POSNR für Beleg, ohne Belegnr geht hier nix!
            Connection con = MySQLConnection.getInstance();
            //erst löschen
            PreparedStatement ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ? and bz_pos = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Za_belegnr);
            ps.setInt(4, Za_pos);
            // Removes any row already at the chosen position before the insert below writes to it.
            ps.execute();
            // bz_famzahlerbelegnr is always written as 0 here; the refund variant leaves that
            // column out.
            ps = con.prepareStatement("Insert into belegzahlung (anwid, gesch, bz_belegnr, bz_pos, bz_h_zahlart, bz_h_konto, bz_betrag, bz_art, bz_famzahlerbelegnr)  values(?,?,?,?,?,?,?,?,0)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Za_belegnr);
            ps.setInt(4, Za_pos);
            ps.setInt(5, Za_h_satznr);//satznr aus tabelle
            ps.setInt(6, Za_h_konto);//konto aus tabelle
            ps.setDouble(7, Za_betrag);
            // Only AUSGABE and EINLAGE are stored as given; any other type name, such as one
            // copied from zaa_bezeichnung, is stored as the literal Zahlart. A null Za_art throws
            // NullPointerException, which the SQLException handler does not catch.
            if (Za_art.equals("AUSGABE"))
            {
                ps.setString(8, Za_art);
            }
            else if (Za_art.equals("EINLAGE"))
            {
                ps.setString(8, Za_art);
            }
            else
            {
                ps.setString(8, "Zahlart");
            }
            
            
            ps.execute();
            ps.close();
        }
        catch (SQLException ex)
        {
           // The caller gets no signal that nothing was saved.
           Privalix.LOGGER.log(Level.SEVERE, null, ex);;
        }
    }
    /**
     * Same position lookup and delete-then-insert as save_Zahlung, but the type is always
     * Rückerstattung regardless of Za_art, so Za_art may be null here.
     */
    public void save_Rueckerstattungsbetrag()
    {
        try
        {
            Za_pos = Ermittel_Freie_Zahlposition(Za_belegnr);//ermittelt neue POSNR für Beleg, ohne Belegnr geht hier nix!
            Connection con = MySQLConnection.getInstance();

            //erst löschen
            PreparedStatement ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ? and bz_pos = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Za_belegnr);
            ps.setInt(4, Za_pos);
            ps.execute();
            ps = con.prepareStatement("Insert into belegzahlung (anwid, gesch, bz_belegnr, bz_pos, bz_h_zahlart, bz_h_konto, bz_betrag, bz_art)  values(?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Za_belegnr);
            ps.setInt(4, Za_pos);
            ps.setInt(5, Za_h_satznr);//satznr aus tabelle
            ps.setInt(6, Za_h_konto);//konto aus tabelle
            ps.setDouble(7, Za_betrag);
            ps.setString(8, "Rückerstattung");
            ps.execute();
            ps.close();
        }
        catch (SQLException ex)
        {
           Privalix.LOGGER.log(Level.SEVERE, null, ex);;
        }
    }
    /**
     * Returns MAX(bz_pos)+1 for the receipt: with positions 1, 2 and 3 the result is 4. For a
     * receipt without rows MAX yields NULL, getInt reads it as 0 and 1 is returned. On a SQL error
     * the result is 0.
     */
    private int Ermittel_Freie_Zahlposition(int BNR)
    {
        try
        {
            String sql = "SELECT\n" +
                                        "	max(belegzahlung.bz_pos) + 1 AS position\n" +
                                        "FROM\n" +
                                        "	belegzahlung\n" +
                                        "WHERE\n" +
                                        "	belegzahlung.anwid = ?\n" +
                                        "	AND belegzahlung.gesch = ?\n" +
                                        "	AND belegzahlung.bz_belegnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BNR);
            ResultSet rs = ps.executeQuery();
            // An aggregate query yields one row, so the body returns on its first pass.
            while (rs.next())
            {
                if (rs.getInt("position") > 0)
                {
                    int result = rs.getInt("position");
                    MySQLConnection.CloseRecordset(rs);
                    return result;
                }

                else
                {
                    MySQLConnection.CloseRecordset(rs);
                    return 1;//erste pos
                }
                
            }
            MySQLConnection.CloseRecordset(rs);    
        }
        catch (SQLException ex)
        {
           Privalix.LOGGER.log(Level.SEVERE, null, ex);;
        }
        return 0;
    }
    
        public void setZa_konto(int konto_satznr)
        {
    	Za_konto = konto_satznr;//Kontonr
        Za_h_konto = Historie.getKonto_HistoriensatzNr(konto_satznr);
        }
    /**
     * Loads the current, non-deleted payment method joined with its type, then searches
     * zahlarten_historie for a row matching all of its values. If none matches, a new history row
     * is inserted and the method calls itself so the next pass finds and returns that row's
     * number. Returns 0 when the method is absent, deleted, or a SQL error occurs.
     */
    public int getZahlart_HistoriensatzNr(int za_satznr)
    {//finde historie satznr. wenn nicht vorhanden => neuen satz anlegen
            try
            {
                String sql = "SELECT\n" +
                                        "	zahlarten.za_satznr,\n" +
                                        "	zahlarten.za_bezeichnung,\n" +
                                        "	zahlarten.za_konto,\n" +
                                        "	zahlarten.za_art,\n" +
                                        "	zahlarten.za_icon,\n" +
                                        "	zahlarten.za_aktiv,\n" +
                                        "	zahlarten.za_eccash,\n" +
                                        "	zahlarten_art.zaa_bezeichnung\n" +
                                        "FROM\n" +
                                        "	zahlarten_art\n" +
                                        "	INNER JOIN zahlarten\n" +
                                        "	 ON zahlarten_art.anwid = zahlarten.anwid\n" +
                                        "	 AND zahlarten_art.zaa_satznr = zahlarten.za_art\n" +
                                        "	 AND zahlarten_art.gesch = zahlarten.gesch\n" +
                                        "WHERE\n" +
                                        "	zahlarten.anwid = ?\n" +
                                        "	AND zahlarten.gesch = ?\n" +
                                        "	AND zahlarten.za_satznr = ?\n" +
                                        "	AND zahlarten.za_delete = false";
                PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
                ps1.setInt(1, CBasis.anwid);
                ps1.setInt(2, CBasis.gesch);
                ps1.setInt(3, za_satznr);
                ResultSet rs = ps1.executeQuery();
                // Only the first row is used, since both branches below return.
                while(rs.next())
                {
                        Connection con = MySQLConnection.getInstance();
                        PreparedStatement ps = con.prepareStatement("SELECT\n" +
                                                                                                        "	zahlarten_historie.zah_satznr\n" +
                                                                                                        "FROM\n" +
                                                                                                        "	zahlarten_historie\n" +
                                                                                                        "WHERE\n" +
                                                                                                        "	zahlarten_historie.anwid = ?\n" +
                                                                                                        "	AND zahlarten_historie.gesch = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_zasatznr = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_bezeichnung = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_konto = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_art = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_icon = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_aktiv = ?\n" +
                                                                                                        "	AND zahlarten_historie.zah_artbez = ?");
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setString(3, rs.getString("za_satznr"));
                        ps.setString(4, rs.getString("za_bezeichnung"));
                        ps.setInt(5, rs.getInt("za_konto"));
                        ps.setInt(6, rs.getInt("za_art"));
                        ps.setInt(7, rs.getInt("za_icon"));
                        ps.setBoolean(8, rs.getBoolean("za_aktiv"));
                        ps.setString(9, rs.getString("zaa_bezeichnung"));
                        // These side effects happen before the history search, so they apply even
                        // when a new history row is then created.
                        setZa_art(rs.getString("zaa_bezeichnung"));
                        Za_ZVT = rs.getBoolean("za_eccash");
                        ResultSet nrs = ps.executeQuery();
                        int hsatznr = 0;
                        // If several history rows match, the number from the last one read is
                        // kept.
                        while (nrs.next())
                        {
                                hsatznr = nrs.getInt("zah_satznr");
                        }
                        // 0 means no stored history row has the method's current values, for
                        // example after its name or account was edited.
                        if (hsatznr == 0)
                        {
                                //Die konkrete Version ist nicht gespeichert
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
                                return getZahlart_HistoriensatzNr(za_satznr);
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
            return 0;    
        }
    
    
}
