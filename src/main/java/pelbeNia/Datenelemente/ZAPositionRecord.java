/*
 * Builds one payment line of a document and writes it to the belegzahlung table, scoped by the
 * static CBasis.anwid and CBasis.gesch. The payment-type and account record numbers are turned
 * into history record numbers through Historie when they are set, and only those history numbers
 * are saved. initZahlart fills the type name and the card-terminal flag from the payment-type
 * tables. save_Zahlung then picks the next free position for the document and inserts the row
 * there. setZa_art or initZahlart must run before save_Zahlung.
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

public class ZAPositionRecord {
          private int Za_h_satznr;   
          private int Za_konto;
          private int Za_h_konto;
          private double Za_betrag;
          private String Za_art;
          private int Za_belegnr;   
          private int Za_pos;
          private boolean Za_ZVT;

     /**
      * Reads the type name and za_eccash for one payment-type record; on an SQLException the error
      * is only logged and both fields keep their earlier values.
      */
     public  void initZahlart(int zaSatznr){
        try {
                        String sql= "select\r\n"
            		        + "	za.zaa_bezeichnung ,\r\n"
            		        + "	z.za_eccash \r\n"
            		        + "from\r\n"
            		        + "	zahlarten z\r\n"
            		        + "join zahlarten_art za on\r\n"
            		        + "	z.anwid = za.anwid\r\n"
            		        + "	and z.gesch = za.gesch\r\n"
            		        + "	and z.za_art = za.zaa_satznr\r\n"
            		        + "where\r\n"
            		        + "	z.anwid = ?\r\n"
            		        + "	and z.gesch = ?\r\n"
            		        + "	and z.za_satznr = ?;";
                		        PreparedStatement ps =MySQLConnection.GetStatement(sql);
                		        ps.setInt(1, CBasis.anwid );
                		        ps.setInt(2, CBasis.gesch);
                		        ps.setInt(3, zaSatznr);
                                        
                                ResultSet rs = ps.executeQuery();
                                rs.next();
                                setZa_art(rs.getString("zaa_bezeichnung"));
                                Za_ZVT = rs.getBoolean("za_eccash");
                                MySQLConnection.CloseRecordset(rs);
                                
                                
                            } catch (SQLException ex) {
                                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                            }    
          }  

    public boolean isZa_ZVT() {
        return Za_ZVT;
    }

    public void setZa_ZVT(boolean Za_ZVT) {
        this.Za_ZVT = Za_ZVT;
    }
            
    public void setZa_satznr(int Za_satznr) {
        // Only the history record number is kept; the plain record number passed in is not stored.
        this.Za_h_satznr = Historie.getZahlart_HistoriensatzNr(Za_satznr);
    }

    public void setZa_belegnr(int Za_belegnr) {
        this.Za_belegnr = Za_belegnr;
        // A document number of 0 clears the account, type and amount; the history fields are set
        // to 0 explicitly after the setters, so whatever Historie returns for 0 is overwritten.
        if (Za_belegnr==0){
            setZa_konto(0);
            setZa_satznr(0);
            this.Za_h_konto=0;
            this.Za_h_satznr=0;
            this.Za_betrag=0;
        }
            
    }

    public void setZa_art(String Za_art) {
        this.Za_art = Za_art;
    }

    public int getZa_Konto() {
        return this.Za_konto ;
    }

    public  double getZa_betrag() {
        return Za_betrag;
    }

    public String getZa_art() {
        return Za_art;
    }

    public void setZa_betrag(double Za_betrag) {
        this.Za_betrag = Za_betrag;
    }

    public  void save_Zahlung(){
        try {
            
            // The position is worked out again on each call, so saving the same object twice
            // stores two rows at consecutive positions.
            Za_pos=Ermittel_Freie_Zahlposition(this.Za_belegnr);
            Connection con =MySQLConnection.getInstance();
            // Removes any row already stored at the computed position before the insert.
            PreparedStatement ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ? and bz_pos = ?");
            ps.setInt(1,CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Za_belegnr);
            ps.setInt(4, Za_pos);
            ps.execute();
            ps=con.prepareStatement("Insert into belegzahlung (anwid, gesch, bz_belegnr, bz_pos, bz_h_zahlart, bz_h_konto, bz_betrag, bz_art, bz_famzahlerbelegnr)  values(?,?,?,?,?,?,?,?,0)");
            ps.setInt(1,CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Za_belegnr);
            ps.setInt(4, Za_pos);
            ps.setInt(5, Za_h_satznr);
            ps.setInt(6, Za_h_konto);
            ps.setDouble(7, Za_betrag);
            
            // Za_art must not be null here, since equals would throw a NullPointerException that
            // this catch does not handle. AUSGABE and EINLAGE are stored as they are; any other
            // name is stored as "Zahlart".
            if (this.Za_art.equals("AUSGABE")){
                ps.setString(8,Za_art);
            }else if (this.Za_art.equals("EINLAGE")){
                ps.setString(8,Za_art);
            }else
                ps.setString(8, "Zahlart");
            
            
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            // Unlike initZahlart, a failed save is rethrown after logging, so callers see it.
            throw new IllegalStateException("Zahlung konnte nicht gespeichert werden", ex);
        }
    }
    /**
     * Returns max(bz_pos)+1 for the document. For example, with positions 1 and 2 it returns 3.
     * With no rows, max is NULL, getInt reads 0 and 1 is returned. On an SQLException it returns
     * 0.
     */
    private int Ermittel_Freie_Zahlposition(int BNR) {
        try {
            //TODO bitte den rs als try mit ressouraeces auf noug.
            String sql = "SELECT\n"
                    + "	max(belegzahlung.bz_pos) + 1 AS position\n"
                    + "FROM\n"
                    + "	belegzahlung\n"
                    + "WHERE\n"
                    + "	belegzahlung.anwid = ?\n"
                    + "	AND belegzahlung.gesch = ?\n"
                    + "	AND belegzahlung.bz_belegnr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BNR);
            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                if (rs.getInt("position") > 0) {
                    int result = rs.getInt("position");
                    MySQLConnection.CloseRecordset(rs);
                    return result;
                } else {
                    MySQLConnection.CloseRecordset(rs);
                    return 1;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return 0;
    }

    /**
     * Keeps both numbers: getZa_Konto returns the plain account record number, while save_Zahlung
     * writes the history number.
     */
    public void setZa_konto(int konto_satznr) {
        Za_konto =konto_satznr;
        Za_h_konto = Historie.getKonto_HistoriensatzNr(konto_satznr);
    }
    
    
}
