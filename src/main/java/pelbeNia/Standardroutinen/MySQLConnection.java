/*
 * Keeps named JDBC connections to MySQL in one static map and hands out prepared statements and
 * result sets on them. The default connection is opened lazily from the DB_* fields whenever a
 * helper without a connection name runs; other names exist only after initConnection was called
 * with explicit parameters. Connection and statement failures are logged rather than thrown, so
 * getters can return null and callers must check for it.
 */
package pelbeNia.Standardroutinen;

import privalix.Privalix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Iterator;
import java.util.logging.Level;

/**
 *
 * Adaptierte MySQLConnection Klasse. Ermöglicht das Öffnen von mehreren
 * Verbindungen gleichzeitig, die mit Hilfe ihres Namens identifiziert werden.
 *
 */
public class MySQLConnection {

    /**
     * Maps a connection name to its connection. An entry is overwritten when a closed connection
     * is reopened, and closeConnections leaves entries in place.
     */
    private static final HashMap<String, Connection> CONNECTIONS = new HashMap<>();

    public static final String CN_ANWENDERDATEN = "ANWENDERDATEN";
    public static final String CN_DEFAULT = "DEFAULT";
    public static final String CN_UPLOAD = "UPLOAD";
    public static final String CN_LIZENZEN = "LIZENZEN";
    public static final String CN_PREISLISTEN = "PREISLISTEN";

    /**
     * These are read on each call of initConnection(), so changing them before the default
     * connection is first opened changes its target.
     */
    public static String DB_HOST = "devbox.example";
    public static String DB_PORT = "3306";
    public static String DB_NAME = "daten";
    public static String DB_USER = "dbuser";
    public static String DB_PASS = "CHANGE_ME";

    public static void initConnection() {
        initConnection(CN_DEFAULT, DB_HOST, DB_PORT, DB_NAME, DB_USER, DB_PASS);
    }

    /**
     * Returns early only when an open connection already exists under that name; a closed entry is
     * replaced by a new connection.
     */
    public static void initConnection(String conName, String hostName, String port, String dbName, String user, String pass) {
        try {
            if (CONNECTIONS.containsKey(conName) && !CONNECTIONS.get(conName).isClosed()) {
                return;
            }
            Class.forName("com.mysql.cj.jdbc.Driver");
            String url = getConnectionURL(hostName, port, dbName);

            Connection con = DriverManager.getConnection(url, user, pass);
            CONNECTIONS.put(conName, con);
        } catch (ClassNotFoundException e) {
            Privalix.LOGGER.log(Level.SEVERE, "Treiber nicht gefunden", e);
        } catch (SQLException e) {
            // Bei Hostnamen ohne Domain einen zweiten Versuch mit ".local" unternehmen
            if (!hostName.isEmpty() && !Character.isDigit(hostName.charAt(0)) && !hostName.endsWith(".local")) {
                try {
                    String hostNameLocal = hostName + ".local";
                    String url = getConnectionURL(hostNameLocal, port, dbName);
                    Connection con = DriverManager.getConnection(url, user, pass);
                    CONNECTIONS.put(conName, con);
                } catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
                }
            } else {
                Privalix.LOGGER.log(Level.SEVERE, e.getMessage(), e);
            }
        }
    }

    /**
     * Host, port and database name are inserted into the URL verbatim, without any encoding.
     */
    private static String getConnectionURL(String hostName, String port, String dbName) {
        // With zeroDateTimeBehavior=convertToNull, zero dates are read as null. With
        // tinyInt1isBit=false, TINYINT(1) columns are read as numbers rather than booleans. With
        // scrollTolerantForwardOnly=true, rs.first() works on forward-only result sets as callers expect.
        String url = "jdbc:mysql://" + hostName + ":" + port + "/" + dbName + "?serverTimezone=Europe/Berlin&useSSL=true&zeroDateTimeBehavior=convertToNull&tinyInt1isBit=false&scrollTolerantForwardOnly=true";
        return url;
    }

    /**
     * Each connection is closed but its entry is kept. A later initConnection sees isClosed() and
     * opens a new connection under the same name.
     */
    public static void closeConnections() {
        Iterator<String> it = CONNECTIONS.keySet().iterator();
        while (it.hasNext()) {
            try {
                String key = it.next();
                Connection con = CONNECTIONS.get(key);
                con.close();
            } catch (SQLException e) {
            }
        }

    }

    public static Connection getInstance() {
        return GetConnection();
    }

    /**
     * Opens the default connection first if needed; it still returns null if connecting failed.
     */
    public static Connection GetConnection() {
        initConnection();
        return CONNECTIONS.get(CN_DEFAULT);
    }

    /**
     * Does no initialisation, so it returns null for an unknown name and may return a connection
     * that has already been closed.
     */
    public static Connection GetConnection(String conName) {
        return CONNECTIONS.get(conName);
    }

    /**
     * Zurückgeben des MySQL-statements ohne Rückgabe der automatisch
     * generierten Keys.
     *
     * @param sql MySQL-String
     * @return PreparedStatement
     */
    public static PreparedStatement GetStatement(String sql) {
        initConnection();
        return GetStatement(CN_DEFAULT, sql, Statement.NO_GENERATED_KEYS);
    }

    /**
     * Only the default connection is ensured here, not conName; a named connection must already
     * have been opened.
     */
    public static PreparedStatement GetStatement(String conName, String sql) {
        initConnection();
        return GetStatement(conName, sql, Statement.NO_GENERATED_KEYS);
    }

    public static PreparedStatement GetStatement(String sql, int returnKeys) {
        initConnection();
        return GetStatement(CN_DEFAULT, sql, returnKeys);
    }

    /**
     * Returns null when no connection exists under that name or when preparing the statement
     * fails.
     */
    public static PreparedStatement GetStatement(String conName, String sql, int returnKeys) {
        Connection con = GetConnection(conName);

        if (con != null) {
            try {
                PreparedStatement stm
                        = con.prepareStatement(sql, returnKeys);
                return stm;
            } catch (SQLException e) {
                Privalix.LOGGER.log(Level.SEVERE, null, e);
                return null;
            }
        } else {
            return null;
        }
    }

    public static ResultSet GetRecordset(String sql) {
        initConnection();
        return GetRecordset(sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * Does no initialisation, unlike the single-argument variant.
     */
    public static ResultSet GetRecordset(String sql, int type, int concurrency) {
        return GetRecordset(CN_DEFAULT, sql, type, concurrency);
    }

    public static ResultSet GetRecordset(String conName, String sql) {
        return GetRecordset(conName, sql, ResultSet.TYPE_FORWARD_ONLY, ResultSet.CONCUR_READ_ONLY);
    }

    /**
     * The Statement created here is not closed by this method. It stays open until CloseRecordset
     * closes it through the result set.
     */
    public static ResultSet GetRecordset(String conName, String sql, int type, int concurrency) {
        Connection con = GetConnection(conName);
        if (con != null) {
            try {
                Statement query = con.createStatement(type,
                        concurrency);

                ResultSet result = query.executeQuery(sql);
                return result;
            } catch (SQLException e) {
                Privalix.LOGGER.log(Level.SEVERE, e.getMessage(), e);
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * The statement is fetched before the result set is closed, because JDBC allows getStatement
     * to throw on a closed result set. Each step has its own try block, so a failure in one step
     * does not skip the next.
     */
    public static void CloseRecordset(ResultSet res) {
        Statement stm = null;
        if ( res == null ) {
            return;
        }
        try {
            stm = res.getStatement();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        try {
            if (!res.isClosed()) {
                res.close();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        try {
            if (stm != null && !stm.isClosed()) {
                stm.close();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
}
