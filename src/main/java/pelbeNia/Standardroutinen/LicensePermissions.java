package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

public class LicensePermissions
{
    /**
     * This map stays null until initLicensePermissions runs. Every getter below throws a
     * NullPointerException before that.
     */
    private static Map<String, String> LIZENZBERECHTIGUNGEN;
    
    //Bezeichnungen der Berechtigungen
    public static final String BER_MAX_CLIENTS = "ber_max_clients";
    public static final String BER_MAX_MITARBEITER = "ber_max_mitarbeiter";
    public static final String BER_TERMINGO = "ber_termingo";
    public static final String BER_FAKTURA = "ber_faktura";
    public static final String BER_SMSVERSAND = "ber_smsversand";
    public static final String BER_FREISMSMONAT = "ber_freismsmonat";
    
    public static void initLicensePermissions()
    {
        try
        {
        // The map is replaced before the query runs. If the query fails, it stays empty or partly
        // filled, and unread permissions report false or 0.
        LIZENZBERECHTIGUNGEN = new HashMap<String, String>();
        
        String sql = "SELECT * FROM berechtigungen WHERE anwid=? AND gesch=?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        
        ResultSet rs = ps.executeQuery();
        while(rs.next())
        {
            String key = rs.getString("ber_bezeichnung");
            String value = rs.getString("ber_wert");
            
            //Puffer die Berechtigungen in einer Map
            LIZENZBERECHTIGUNGEN.put(key, value);
        }
        MySQLConnection.CloseRecordset(rs);
        }
        catch(SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
    }
    
    
    /*
    * Statische Methode zum prüfen ob in der Termin Online Komponente überhaupt Änderungen getätigt werden dürfen. Hier wird auch die ZUGRIFF-Konfiguration mitberücksichtigt
    */
    public static boolean terminGoEnabled()
    {
        /*
        * Ist die ZUGRIFF-Konfiguration weder leer noch LOKAL, ist die Komponente immer deaktiviert, unabhängig von der Berechtigung
        */
        String zugriff = CConfig.getConfig("ZUGRIFF");
        // Only an empty ZUGRIFF value or exactly "LOKAL" lets the licence value decide.
        if (!zugriff.isEmpty() && !zugriff.equals("LOKAL"))
            return false;
        
        String value = LIZENZBERECHTIGUNGEN.get(BER_TERMINGO);
        boolean result = value!=null && value.equals("1"); 
        return result;
    }
    
    /**
     * Prüfe ob eine Berechtigung aktiviert ist
     * @param key Bezeichnung der Berechtigung
     * @return -> Wahrheitswert
     */
    public static boolean getPermissionBoolean(String key)
    {
        String value = LIZENZBERECHTIGUNGEN.get(key);
        // Only the exact text "1" counts as enabled. Values such as "true" or " 1" give false.
        boolean result = value!=null && value.equals("1"); 
        return result;
    }
    /**
     * Gibt ein Integer zurück, dies soll es ermöglichen bestimmte Einschränkungen der Anzahl zu prüfen.
     * @param key Bezeichnung der Berechtigung
     * @return int bei Erfolg / 0 bei nicht vorhanden
     */
    public static int getPermissionNum(String key)
    {
        int result = 0;
        String value = LIZENZBERECHTIGUNGEN.get(key);
        
        // A missing or empty value gives 0. Non-numeric text throws NumberFormatException out of
        // this method.
        if(value!=null && !value.isEmpty())
            result = Integer.valueOf(value);
        
        return result;
        
    }
    
}
