/*
 * Applies a stored batch of database changes, or reverts it, for the current CBasis.anwid and
 * CBasis.gesch. ApplyBatch reads the batch header, picks a handler by its kind and passes it the
 * batch's detail rows. Each detail row carries key fields and a "column=value;column=value"
 * string, which getValueMap turns into a map. Handlers build SQL whose column list comes from the
 * map keys, then bind the map values as parameters in the same key order. After the handler
 * returns, the batch's execution time is stamped.
 */
package pelbeNia.Standardroutinen.batch;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.logging.Level;

public class BatchUtil {
	
	

	/**
	 * Applies the new values, because revert is false.
	 */
	public static void ApplyBatch(String id) throws Exception {
		ApplyBatch(id, false);
	}
	
	
	/**
	 * When revert is true, every handler reads bvd_oldvalue instead of bvd_value, so the same
	 * detail rows undo the batch. Rows are handled in the order the result set returns them.
	 */
	public static void ApplyBatch(String id, boolean revert) throws Exception {
		Privalix.LOGGER.log(Level.INFO, "Starte Batchverarbeitung, Batch-ID:" + id);
		
		//Query Batchdaten holen
		String sqlSelectBatch = "select * from batchverarbeitung where anwid=? and gesch=? and bv_id=?";
		PreparedStatement psSelectBatch = MySQLConnection.GetStatement(sqlSelectBatch);
		psSelectBatch.setInt(1, CBasis.anwid);
		psSelectBatch.setInt(2, CBasis.gesch);
		psSelectBatch.setString(3, id);
		ResultSet res = psSelectBatch.executeQuery();
		
		//Batchart und Name herausfinden
		res.next();
		String art=res.getString("bv_art");
		String name = res.getString("bv_bez");
		MySQLConnection.CloseRecordset(res);
		Privalix.LOGGER.log(Level.INFO, "Batch Bezeichnung: "+name);
		
		//Daten für die Batchänderung holen
		String sqlBatchDaten = "select * from batchverarbeitung_daten where anwid=? and gesch=? and bvd_bvid=?";
		PreparedStatement psBatchDaten = MySQLConnection.GetStatement(sqlBatchDaten);
		psBatchDaten.setInt(1, CBasis.anwid);
		psBatchDaten.setInt(2, CBasis.gesch);
		psBatchDaten.setString(3, id);
		ResultSet resBatchDaten = psBatchDaten.executeQuery();
		
		// A bv_art matching no case runs no handler, but the execution time is still stamped
		// below. A null bv_art throws a NullPointerException, because a String switch cannot take
		// null.
		switch(art) {
			case "DEFAULT":
				ApplyBatch_Default(resBatchDaten, revert);
				break;
			case "ARTIKELPREISE":
				ApplyBatch_ArtikelPreise(resBatchDaten, revert);
				break;
			case "DLPREISE":
				ApplyBatch_DLPreise(resBatchDaten, revert);
				break;
			case "MWST":
				ApplyBatch_MWSTAenderung(resBatchDaten, revert);
				break;
			case "RESTURLAUBVJ":
				ApplyBatch_MAResturlaubVJ(resBatchDaten, revert);
				break;
		}
		
		MySQLConnection.CloseRecordset(resBatchDaten);
		
		//Ausführungsdatum setzen
		String sqlUpdateBatch = "update batchverarbeitung set bv_ausfuehrungszeitpunkt=now() where anwid=? and gesch=? and bv_id=?";
		// This runs only after the handler returns normally, so an exception in a handler leaves
		// bv_ausfuehrungszeitpunkt unchanged.
		PreparedStatement psUpdateBatch = MySQLConnection.GetStatement(sqlUpdateBatch);
		psUpdateBatch.setInt(1, CBasis.anwid);
		psUpdateBatch.setInt(2, CBasis.gesch);
		psUpdateBatch.setString(3, id);
		psUpdateBatch.execute();
		psUpdateBatch.close();
		
		Privalix.LOGGER.log(Level.INFO, "Batchverarbeitung beendet, Batch-ID:" + id);
		
	}
	
	/**
	 * Builds "update <table> set k1=?, k2=?" from the map's key order and appends appendix as-is.
	 * The appendix therefore starts with a comma (more SET items) or a space (WHERE) and holds the
	 * trailing placeholders. Example: map {a=1} with " where x=?" gives "update t set a=? where
	 * x=?".
	 */
	private static String createUpdateString(String tabName, HashMap<String,String> map, String appendix) {
		StringBuilder sb = new StringBuilder();
		sb.append("update ").append(tabName).append(" set ");
		Iterator<String> it = map.keySet().iterator();
		int num = 0;
		while(it.hasNext()) {
			String key = it.next();
			if(num>0) {
				sb.append(", ");
			}
			sb.append(key).append("=?");
			num++;
		}
		sb.append(appendix);
		return sb.toString();
	}

	/**
	 * SET placeholders come first, then anwid and gesch, then one "AND key=?" per key. The UPDATE
	 * binding in ApplyBatch_Default follows exactly this order.
	 */
	private static String createUpdateString2(String tabName, HashMap<String, String> dataMap, HashMap<String, String> keyMap) {
		StringBuilder sb = new StringBuilder();
		sb.append("UPDATE ").append(tabName).append(" SET ");
		Iterator<String> it = dataMap.keySet().iterator();
		int num = 0;
		while(it.hasNext()) {
			String key = it.next();
			if(num>0) {
				sb.append(", ");
			}
			sb.append(key).append("=?");
			num++;
		}
		sb.append(" WHERE anwid=? AND gesch=?");
		it = keyMap.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			sb.append(" AND ");
			sb.append(key).append("=?");
		}
		return sb.toString();
	}
	
	/**
	 * Example: map {a,b} gives "REPLACE INTO t (anwid,gesch, a, b) VALUES (?,?,?,?);", which is
	 * two fixed placeholders plus one per key. MySQL REPLACE matches existing rows through the
	 * table's unique keys, so no WHERE clause is built.
	 */
	private static String createReplaceString(String tabName, HashMap<String, String> map) {
		StringBuilder sb = new StringBuilder();
		sb.append("REPLACE INTO ");
		sb.append(tabName);
		sb.append(" (anwid,gesch");
		Iterator<String> it = map.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			sb.append(", ");
			sb.append(key);
		}
		sb.append(") VALUES (?,?");
		for(int i=0;i<map.size();i++) {
			sb.append(",?");
		}
		sb.append(");");
		return sb.toString();
	}
	
	/**
	 * With an empty keyMap, only the anwid and gesch conditions remain, so every row of that table
	 * for them is deleted.
	 */
	private static String createDeleteString(String tabName, HashMap<String,String> keyMap) {
		StringBuilder sb = new StringBuilder();
		sb.append("DELETE FROM ").append(tabName).append(" WHERE anwid=? AND gesch=?");
		Iterator<String> it = keyMap.keySet().iterator();
		while(it.hasNext()) {
			String key = it.next();
			sb.append(" AND ");
			sb.append(key).append("=?");
		}
		return sb.toString();
	}
	
	/**
	 * For each row, bvd_key1 names the operation, bvd_key2 the table and bvd_key3 the key string.
	 * A failed column check throws and stops the loop; rows already processed here have been
	 * executed.
	 */
	private static void ApplyBatch_Default(ResultSet res, boolean revert) throws Exception {
		while(res.next()) {
			
			String type = res.getString("bvd_key1");
			String tabName = res.getString("bvd_key2");
			String keys = res.getString("bvd_key3");
			String data;
			
			if(revert) {
				//Daten aus OldValue
				data = res.getString("bvd_oldvalue");
			}
			else {
				//Daten aus Value
				data = res.getString("bvd_value");
			}
			// Matching der key-value Namen und der Spaltennamen des Tabellen checken
			List<String> colNames = SQLUtil.getColumnNames(tabName);
			HashMap<String, String> dataMap = getValueMap(data);
			HashMap<String, String> keyMap = getValueMap(keys);
			
			boolean dataOK = checkColumns(dataMap, colNames);
			boolean keysOK = checkColumns(keyMap, colNames);
			
			if(!dataOK) {
				throw new Exception("dataMap check failed!");
			}
			
			if(!keysOK) {
				throw new Exception("keyMap check failed!");
			}
			
			// SQL create Query, Prepared Statement vorbereiten
			
			String sql = null;
			
			// An operation other than REPLACE, UPDATE or DELETE leaves sql null, and the row is
			// skipped.
			switch(type) {
				case "REPLACE":
					sql = createReplaceString(tabName, dataMap);
					break;
				case "UPDATE":
					sql = createUpdateString2(tabName, dataMap, keyMap);
					break;
				case "DELETE":
					sql = createDeleteString(tabName, keyMap);
					break;
			}
			
			if(sql==null) {
				continue;
			}
			// Prepared Statement füllen und ausführen
			try(PreparedStatement ps = MySQLConnection.GetStatement(sql);){
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				// Parameters 1 and 2 already hold anwid and gesch for REPLACE and DELETE, so
				// values start at 3.
				int i=3;
				Iterator<String> dataIT = dataMap.keySet().iterator();
				Iterator<String> keysIT = keyMap.keySet().iterator();
				switch(type) {
					case "REPLACE":
						while(dataIT.hasNext()) {
							String key = dataIT.next();
							ps.setString(i, dataMap.get(key));
							i++;
						}
						break;
					// Example: dataMap {a,b} and keyMap {id} bind a=1, b=2, anwid=3, gesch=4,
					// id=5. This overwrites the values set at 1 and 2 above.
					case "UPDATE":
						// SET-Werte stehen vor anwid/gesch in der WHERE-Klausel
						i = 1;
						while(dataIT.hasNext()) {
							String key = dataIT.next();
							ps.setString(i, dataMap.get(key));
							i++;
						}
						ps.setInt(i, CBasis.anwid);
						i++;
						ps.setInt(i, CBasis.gesch);
						i++;
						while(keysIT.hasNext()) {
							String key = keysIT.next();
							ps.setString(i, keyMap.get(key));
							i++;
						}
						break;
					case "DELETE":
						while(keysIT.hasNext()) {
							String key = keysIT.next();
							ps.setString(i, keyMap.get(key));
							i++;
						}
						break;
				}
				ps.execute();
			}
		}
		return;
	}
	
	/**
	 * bvd_key1 is the art_satznr, parsed at binding time; a non-numeric value throws a
	 * NumberFormatException. The appendix starts with a comma, so art_dataen=now() joins the SET
	 * list, and the placeholders are the map values, then anwid, gesch and satznr.
	 */
	private static void ApplyBatch_ArtikelPreise(ResultSet res, boolean revert) throws Exception {
		while (res.next()) {
			
			//Satznr der Artikel ermitteln
			String key1S = res.getString("bvd_key1");
			String satznr = key1S;
			
			String data;
			
			if(revert) {
				//Daten aus OldValue
				data = res.getString("bvd_oldvalue");
			}
			else {
				//Daten aus Value
				data = res.getString("bvd_value");
			}
			
			HashMap<String,String> map = getValueMap(data);
			
			// MySQL-Query vorbereiten
			String sql = createUpdateString("artikel", map, ",art_dataen=now() where anwid=? and gesch=? and art_delete=0 and art_satznr=? and art_delete=false");
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			
			// Preparedstatetent ausfüllen
			int i=1;
			Iterator<String> keys = map.keySet().iterator();
			while(keys.hasNext()) {
				String key = keys.next();
				ps.setString(i, map.get(key));
				i++;
			}
			ps.setInt(i, CBasis.anwid);
			i++;
			ps.setInt(i, CBasis.gesch);
			i++;
			ps.setInt(i, Integer.valueOf(satznr));
			
			// PreparedStatement ausführen
			ps.execute();
			
			ps.close();
		}
		return;
	}
	
	/**
	 * bvd_key2 "E" updates a service row and "U" a package row; other values skip the row. Package
	 * prices are recalculated once after all rows, even when there were none.
	 */
	private static void ApplyBatch_DLPreise(ResultSet res, boolean revert) throws Exception {
		
		while(res.next()) {
			
			//Satznr und Art der Dienstleistung ermitteln
			String key1S = res.getString("bvd_key1");
			String key2S = res.getString("bvd_key2");
			// Parsed before the switch, so a non-numeric bvd_key1 fails even for a row whose kind
			// would be skipped.
			int satznr = Integer.valueOf(key1S);
			String art = key2S;
			String data;
			
			if(revert) {
				//Daten aus OldValue
				data = res.getString("bvd_oldvalue");
			}
			else {
				//Daten aus Value
				data = res.getString("bvd_value");
			}
			
			switch(art) {
				case "E":
					updateDL(satznr, data);
					
					break;
				case "U":
					updateDLPaket(satznr, data);
					break;
			}
		}
		updatePaketPreise();
		return;
	}
	
	/**
	 * Same binding pattern as article prices: map values, then anwid, gesch and dl_satznr.
	 * dl_dataen is also set.
	 */
	private static void updateDL(int satznr, String data) throws Exception {
						
		HashMap<String,String> map = getValueMap(data);
		
		// MySQL-Query vorbereiten
		String sql = createUpdateString("dienstleistungen", map, ", dl_dataen=now() where anwid=? and gesch=? and dl_satznr=? and dl_delete=false");
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		
		// Preparedstatetent ausfüllen
		int i=1;
		Iterator<String> keys = map.keySet().iterator();
		while(keys.hasNext()) {
			String key = keys.next();
			ps.setString(i, map.get(key));
			i++;
		}
		ps.setInt(i, CBasis.anwid);
		i++;
		ps.setInt(i, CBasis.gesch);
		i++;
		ps.setInt(i, satznr);
		
		// PreparedStatement ausführen
		ps.execute();
		
		ps.close();
		
		return;
	}
	
	/**
	 * Unlike updateDL, this sets no timestamp and has no delete filter.
	 */
	private static void updateDLPaket(int satznr, String data) throws Exception {
		
						
		HashMap<String,String> map = getValueMap(data);
		
		// MySQL-Query vorbereiten
		String sql = createUpdateString("dienstleistungen_pakete", map, " where anwid=? and gesch=? and pak_satznr=?");
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		
		// Preparedstatetent ausfüllen
		int i=1;
		Iterator<String> keys = map.keySet().iterator();
		while(keys.hasNext()) {
			String key = keys.next();
			ps.setString(i, map.get(key));
			i++;
		}
		ps.setInt(i, CBasis.anwid);
		i++;
		ps.setInt(i, CBasis.gesch);
		i++;
		ps.setInt(i, satznr);
		
		// PreparedStatement ausführen
		ps.execute();
		
		ps.close();
		
		return;
	}
	
	private static void updatePaketPreise() throws Exception {
		
		// Sets dl_preis of each non-deleted service with dl_art 'P' to the sum of pak_gpreis over
		// package rows whose pak_hauptleistung is that service. Example: 10.00 and 5.50 give
		// 15.50. A service with no package rows gets NULL, because SQL SUM over no rows is NULL.
		// anwid and gesch are bound twice, once for the subquery and once for the outer query.
		PreparedStatement ps = MySQLConnection.GetStatement("update dienstleistungen set dl_preis=(select sum(pak_gpreis) from dienstleistungen_pakete where anwid=? and gesch=? and pak_hauptleistung=dl_satznr) where anwid=? and gesch=? and dl_art='P' and dl_delete=false");
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, CBasis.anwid);
		ps.setInt(4, CBasis.gesch);
		
		ps.execute();
		ps.close();
		return;
	}
	
	/**
	 * bvd_key1 holds the current rate, which selects the mwst rows by equality on mwst_steuersatz;
	 * the map gives the new column values.
	 */
	private static void ApplyBatch_MWSTAenderung(ResultSet res, boolean revert) throws Exception {
		while (res.next()) {
			
			//bisherige Steuersatz der MWST
			String key1S = res.getString("bvd_key1");
			// Example: "19" becomes 19.0. Text that is not a number throws a
			// NumberFormatException.
			double steuerAlt = Double.valueOf(key1S);
			String data;
			
			if(revert) {
				//Daten aus OldValue
				data = res.getString("bvd_oldvalue");
			}
			else {
				//Daten aus Value
				data = res.getString("bvd_value");
			}
			
			HashMap<String,String> map = getValueMap(data);
			
			// MySQL-Query vorbereiten
			String sql = createUpdateString("mwst", map, " where anwid=? and gesch=? and mwst_steuersatz=?");
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			
			// Preparedstatetent ausfüllen
			int i=1;
			Iterator<String> keys = map.keySet().iterator();
			while(keys.hasNext()) {
				String key = keys.next();
				ps.setString(i, map.get(key));
				i++;
			}
			ps.setInt(i, CBasis.anwid);
			i++;
			ps.setInt(i, CBasis.gesch);
			i++;
			ps.setDouble(i, Double.valueOf(steuerAlt));
			
			// PreparedStatement ausführen
			ps.execute();
			
			ps.close();
		}
		return;
	}
	
	/**
	 * bvd_key1 is the person's record number, matched against persinfo_perssatznr; it is bound
	 * with setDouble at the end.
	 */
	private static void ApplyBatch_MAResturlaubVJ(ResultSet res, boolean revert) throws Exception {
		while (res.next()) {
			
			//Satznr der Person ermitteln
			String key1S = res.getString("bvd_key1");
			int perssatzNr = Integer.valueOf(key1S);
			String data;
			
			if(revert) {
				//Daten aus OldValue
				data = res.getString("bvd_oldvalue");
			}
			else {
				//Daten aus Value
				data = res.getString("bvd_value");
			}
			
			HashMap<String,String> map = getValueMap(data);
			
			// MySQL-Query vorbereiten
			String sql = createUpdateString("personen_zusatzinformationen", map, " where anwid=? and gesch=? and persinfo_perssatznr=?");
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			
			// Preparedstatetent ausfüllen
			int i=1;
			Iterator<String> keys = map.keySet().iterator();
			while(keys.hasNext()) {
				String key = keys.next();
				ps.setString(i, map.get(key));
				i++;
			}
			ps.setInt(i, CBasis.anwid);
			i++;
			ps.setInt(i, CBasis.gesch);
			i++;
			ps.setDouble(i, Double.valueOf(perssatzNr));
			
			// PreparedStatement ausführen
			ps.execute();
			
			ps.close();
		}
		return;
	}
	
	/**
	 * Splits on ";" and then on "=". Example: "a=1;b=2" gives {a=1, b=2}. Null or empty input
	 * gives an empty map. A repeated key keeps its last value. "a=x=y" stores "x", because only
	 * the second piece is used. A pair with no value, such as "a" or "a=", throws
	 * ArrayIndexOutOfBoundsException, since split drops trailing empty pieces. The HashMap does
	 * not keep input order; callers stay consistent by iterating the same unchanged map for both
	 * SQL text and binding.
	 */
	public static HashMap<String,String> getValueMap(String data) {
		HashMap<String,String> values = new HashMap<>();
		if(data!=null && data.isEmpty()==false) {
			String[] s = data.split(";");
			for(int i=0; i<s.length; i++) {
				String[] s2 = s[i].split("=");
				String key = s2[0];
				String v = s2[1];
				values.put(key, v);
			}
		}
		return values;
	}
	
	/**
	 * Returns true for an empty map. The match uses List.contains, so it is exact and
	 * case-sensitive against the names SQLUtil returns.
	 */
	private static boolean checkColumns(HashMap<String,String> dataMap, List<String> colNames) {
		Iterator<String> dataIT = dataMap.keySet().iterator();
		
		while(dataIT.hasNext()) {
			String key = dataIT.next();
			if(!colNames.contains(key)) {
				return false;
			}
		}
		
		return true;
	}
	
}
