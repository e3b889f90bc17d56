/*
 * Keeps a static, name-keyed registry of JDBC connections to Access database files opened through
 * the UCanAccess driver, and runs queries on them. initConnection must be called for a name before
 * the query and getter methods can use it; until then they return null. Every overload without a
 * connection name routes to "DEFAULT", the value of CN_DEFAULT.
 */
package pelbeNia.Standardroutinen;

import privalix.Privalix;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.Hashtable;
import java.util.logging.Level;

public class AccessDBConnection {

	/**
	 * Shared by all callers in the process; a name stays mapped to the first connection opened for
	 * it, and nothing here removes or closes entries.
	 */
	private final static Hashtable<String, Connection> CONNECTIONS = new Hashtable<String, Connection>();
	public static final String CN_DEFAULT = "DEFAULT";

	public static ResultSet GetRecordset(String theSQL) {
		return AccessDBConnection.GetRecordset("DEFAULT", theSQL, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
	}

	public static ResultSet GetRecordset(String conName, String theSQL) {
		return AccessDBConnection.GetRecordset(conName, theSQL, ResultSet.TYPE_FORWARD_ONLY,
				ResultSet.CONCUR_READ_ONLY);
	}

	public static ResultSet GetRecordset(String theSQL, int resultSetType, int resultSetConcurrency) {
		return AccessDBConnection.GetRecordset("DEFAULT", theSQL, resultSetType, resultSetConcurrency);

	}

	/**
	 * Always prepares on the DEFAULT connection. It returns null when that connection is not open
	 * or preparing fails, so callers must check before use.
	 */
	public static PreparedStatement GetStatement(String sql) {
		Connection connection = (Connection) AccessDBConnection.CONNECTIONS.get("DEFAULT");
		PreparedStatement stm = null;
		if (connection != null) {
			try {
				stm = connection.prepareStatement(sql);
			} catch (SQLException e) {
				Privalix.LOGGER.log(Level.SEVERE, null, e);
				return null;
			}
		} else {
			return null;
		}
		return stm;
	}

	/**
	 * The Statement is left open because closing it would also close the returned ResultSet. A
	 * null result means either an unknown name or a logged SQLException.
	 */
	public static ResultSet GetRecordset(String conName, String theSQL, int resultSetType, int resultSetConcurrency) {
		Connection connection = (Connection) AccessDBConnection.CONNECTIONS.get(conName);
		ResultSet rs = null;
		if (connection != null) {
			try {
				Statement query = connection.createStatement(resultSetType, resultSetConcurrency);
				rs = query.executeQuery(theSQL);
			} catch (SQLException e) {
				Privalix.LOGGER.log(Level.SEVERE, null, e);
				return null;
			}
		} else {
			return null;
		}
		return rs;
	}

	public static void initConnection(String dbFile) throws Exception {
		AccessDBConnection.initConnection("DEFAULT", dbFile);
	}

	public static void initConnection(String conName, String dbFile) throws Exception {
		try {
			// A name that is already registered returns at once, even when dbFile names another
			// file, so the first file opened under a name wins.
			if (AccessDBConnection.CONNECTIONS.containsKey(conName)) {
				return;
			}
			// Only a missing driver class is wrapped with the German message. SQLExceptions from
			// opening the file reach the caller unchanged and leave the name unregistered.
			Class.forName("net.ucanaccess.jdbc.UcanaccessDriver");
			Connection con = DriverManager.getConnection("jdbc:ucanaccess://" + dbFile
					+ ";memory=false;jackcessOpener=pelbeNia.Standardroutinen.JackcessOpener");
			AccessDBConnection.CONNECTIONS.put(conName, con);
		} catch (ClassNotFoundException e) {
			throw new Exception("Treiber nicht gefunden", e);
		}
	}

	public static Connection getConnection() {
		return (Connection) CONNECTIONS.get("DEFAULT");
	}

	public static Connection getConnection(String conName) {
		return (Connection) CONNECTIONS.get(conName);
	}
}
