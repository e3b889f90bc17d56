package pelbeNia.Standardroutinen;

import privalix.Privalix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.logging.Level;

/**
 * Klasse um Verbindung zu einer MSSQL-Datenbank herzustellen
 */
public class MSSQLConnection {
    
    /**
     * The list index is the connection index. GetRecordset always uses index 0.
     */
    public static List<Connection> connections = new ArrayList<>(); // Liste aller Verbindungen
    
    /**
     * Führt eine Abfrage auf der ersten Verbindung aus und gibt das Recordset zurück
     */
    public static ResultSet GetRecordset(String sql, int Type, int Concurrency) {
        // An empty list throws IndexOutOfBoundsException here, before the null check.
        Connection con = connections.get(0);
        if (con != null) {
            try {
                Statement query = con.createStatement(Type, Concurrency);
                // The caller owns the result set and its statement and has to close them. Null is
                // returned on an SQLException.
                ResultSet result = query.executeQuery(sql);

                return result;
            } catch (SQLException e) {
                Privalix.LOGGER.log(Level.SEVERE, null, e);
            }
        }
        return null;
    }

    /**
     * Baut Verbindung zum Server auf
     *
     * @throws java.lang.Exception
     */
    public static void initConnection(String server,String database, String user, String password, int conIndex) throws Exception {
        try {
            // Loading the driver class registers it with DriverManager before the connection is
            // opened.
            Class.forName("com.microsoft.sqlserver.jdbc.SQLServerDriver"); //Aufruf des Microsoft JDBC-Treibers
            String connectionString = "jdbc:sqlserver://" +server + ";databaseName="+ database+ ";user=" + user + ";password=" + password;
            Connection con = DriverManager.getConnection(connectionString); //Datenbankverbindung erstellen
            // add inserts rather than replaces. conIndex must lie between 0 and the current size.
            // With one connection present, index 0 moves the old one to 1 and makes the new one
            // the one GetRecordset uses.
            connections.add(conIndex, con);
        } catch (ClassNotFoundException e) {
            throw new Exception("Treiber nicht gefunden", e);
        }
    }
}
