package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.logging.Level;

public class AccessImportUtil_CS 
{
	public static int errorNum;
	
	/**
	 * Writes one abrechnungen row per distinct bk_belegdatum of the current anwid and gesch,
	 * marked as settled, locked and printed. Nothing is deleted first, so each call adds these
	 * rows again.
	 */
	private static void schreibeAbrechnungen() throws Exception
	{	
		Connection mySqlCon = MySQLConnection.GetConnection();
		String sql = "INSERT INTO abrechnungen (anwid, gesch, abr_datum, abr_abgerechnet, abr_gesperrt, abr_gedruckt)\n" +
				"SELECT\n" +
				"    belegkopf.anwid,\n" +
				"    belegkopf.gesch,\n" +
				"    belegkopf.bk_belegdatum AS abr_datum,\n" +
				"    true as abr_abgerechnet,\n" +
				"    true as abr_gesperrt,\n" +
			    "    true as abr_gedruckt\n" +
			    "FROM\n" + 
			    "    belegkopf\n" +
			    "WHERE\n" +
			    "    belegkopf.anwid = " + CBasis.anwid + "\n" +
                "    AND belegkopf.gesch = " + CBasis.gesch + "\n" +
			    "GROUP BY\n" +
			    "    belegkopf.bk_belegdatum";
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.execute();
		ps.close();
	}
	
	private static void importBelegTabellen() throws Exception
	{
		DBImportUtil.LOGGER.info("copy Belegtabellen START:" + new Date());
		
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Removes earlier staging rows of this anwid and gesch, so that a repeated run does not
		// copy the source rows twice.
		PreparedStatement ps = mySqlCon.prepareStatement("DELETE FROM imp_beleg WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
		ps.execute();
		ps.close();
		ps = mySqlCon.prepareStatement("DELETE FROM imp_belegpos WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
		ps.execute();
		ps.close();
		ps = mySqlCon.prepareStatement("DELETE FROM imp_belegposunter WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
		ps.execute();
		ps.close();
		
		ResultSet resBelege = AccessDBConnection.GetRecordset("SELECT * FROM Beleg");
		AsyncDialogUtil.setText("Tabelle 'Belege' wird importiert...");
		int Z = 0;
		while(resBelege.next())
		{
			Z++;
			AsyncDialogUtil.setText("Importiert wird Beleg Datensatz Nr. " + Z);
			// getInt, getFloat and getBoolean return 0, 0.0 or false for SQL NULL, so missing
			// source values are stored as these defaults.
			Integer belegNr = resBelege.getInt("BelegNr");
			DBImportUtil.LOGGER.info("BelegNr: " + belegNr);
			Integer kdNr = resBelege.getInt("KdNr");
			Integer maNr = resBelege.getInt("Manr");
			java.sql.Date belegDatum = resBelege.getDate("Belegdatum");
			Boolean neukunde = resBelege.getBoolean("Neukunde");
			Boolean abgerechnet = resBelege.getBoolean("Abgerechnet");
			Float zuZahlen = resBelege.getFloat("ZuZahlen");
			
			String sql = "INSERT INTO imp_beleg (anwid, gesch, BelegNr, KdNr, Manr, Belegdatum, Neukunde, Abgerechnet, ZuZahlen) VALUES (?,?,?,?,?,?,?,?,?)";
			ps = mySqlCon.prepareStatement(sql);
			ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            ps.setInt(4, kdNr);
            ps.setInt(5, maNr);
            ps.setDate(6, belegDatum);
            ps.setBoolean(7, neukunde);
            ps.setBoolean(8, abgerechnet);
            ps.setFloat(9, zuZahlen);
            ps.execute();
            ps.close();
		}
		resBelege.close();
		
		ResultSet resBelegPos = AccessDBConnection.GetRecordset("SELECT * FROM BelegPos");
        AsyncDialogUtil.setText("Tabelle 'BelegePos' wird importiert...");
        while(resBelegPos.next())
        {
        	Integer belegNr = resBelegPos.getInt("BelegNr");
        	AsyncDialogUtil.setText("Importiert wird BelegPosition für Beleg " + belegNr);
        	Integer position = resBelegPos.getInt("Position");
        	String lkz = resBelegPos.getString("LKZ");
        	String artikelNr = resBelegPos.getString("ArtikelNr");
        	Integer wgr = resBelegPos.getInt("WGR");
        	String bezeichnung = resBelegPos.getString("Bezeichnung");
        	Integer lma = resBelegPos.getInt("LMA");
        	Integer ama = resBelegPos.getInt("AMA");
        	Float epreis = resBelegPos.getFloat("E-Preis");
        	Integer anzahl = resBelegPos.getInt("Anzahl");
        	Integer dlUntergruppe = resBelegPos.getInt("DLUntergruppe");
        	String posart = resBelegPos.getString("Posart");
        	// A missing Posart is stored as an empty string, so the equals("K") checks during
        	// conversion never get null.
        	if(posart == null) posart = "";
        	Integer dlart = resBelegPos.getInt("Dienstleistungsart");
        	
        	String kto = resBelegPos.getString("Kontonummer");
        	// An empty or missing account number becomes 0. A non-numeric value throws
        	// NumberFormatException, which this method does not catch, so the whole staging copy
        	// stops.
        	Integer kontonummer = kto != null && !kto.isEmpty() ? Integer.valueOf(kto) : 0;
        	
        	DBImportUtil.LOGGER.info("Importiert wird BelegPosition " + position + " für Beleg " + belegNr);
        	
        	String sql = "INSERT INTO imp_belegpos (anwid, gesch, BelegNr, Position, LKZ, ArtikelNr, WGR, Bezeichnung, LMA, AMA, EPreis, Anzahl, DLUntergruppe, Posart, Dienstleistungsart, Kontonummer) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
 			ps = mySqlCon.prepareStatement(sql);
 			ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            ps.setInt(4, position);
            ps.setString(5, lkz);
            ps.setString(6, artikelNr);
            ps.setInt(7, wgr);
            ps.setString(8, bezeichnung);          
            ps.setInt(9, lma);
            ps.setInt(10, ama);
            ps.setFloat(11, epreis);
            ps.setInt(12, anzahl);
            ps.setInt(13, dlUntergruppe);
            ps.setString(14, posart);
            ps.setInt(15, dlart);
            ps.setInt(16, kontonummer);
            ps.execute();
            ps.close();
        }
        resBelegPos.close();
		
        ResultSet resBelegPosUnter = AccessDBConnection.GetRecordset("SELECT * FROM BelegPosUnter");
        AsyncDialogUtil.setText("Tabelle 'BelegePosUnter' wird importiert...");
        while(resBelegPosUnter.next())
        {
        	Integer belegNr = resBelegPosUnter.getInt("BelegNr");
        	AsyncDialogUtil.setText("Importiert wird Unterposition für Beleg Nr " + belegNr);
        	Integer position = resBelegPosUnter.getInt("Position");
        	String lkz = resBelegPosUnter.getString("LKZ");
        	String artikelNr = resBelegPosUnter.getString("ArtikelNr");
        	String bezeichnung = resBelegPosUnter.getString("Bezeichnung");
        	Integer lma = resBelegPosUnter.getInt("LMA");
        	Integer ama = resBelegPosUnter.getInt("AMA");
        	Float epreis = resBelegPosUnter.getFloat("E-Preis");
        	Integer anzahl = resBelegPosUnter.getInt("Anzahl");
        	Integer dlUntergruppe = resBelegPosUnter.getInt("DLUntergruppe");
        	String posart = resBelegPosUnter.getString("Posart");
        	if(posart == null) posart = "";
        	Integer dlart = resBelegPosUnter.getInt("Dienstleistungsart");
        	DBImportUtil.LOGGER.info("Importiert wird BelegPosUnter " + position + " für Beleg " + belegNr);
        	String sql = "INSERT INTO imp_belegposunter (anwid, gesch, BelegNr, Position, LKZ, ArtikelNr, Bezeichnung, LMA, AMA, EPreis, Anzahl, DLUntergruppe, Posart, Dienstleistungsart) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?,?)";
 			ps = mySqlCon.prepareStatement(sql);
 			ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
 			ps.setInt(3, belegNr);
            ps.setInt(4, position);
            ps.setString(5, lkz);
            ps.setString(6, artikelNr);
            ps.setString(7, bezeichnung);          
            ps.setInt(8, lma);
            ps.setInt(9, ama);
            ps.setFloat(10, epreis);
            ps.setInt(11, anzahl);
            ps.setInt(12, dlUntergruppe);
            ps.setString(13, posart);
            ps.setInt(14, dlart);
            ps.execute();
            ps.close();
        }
        resBelegPosUnter.close();
		// Clears the progress text once all three tables are copied.
		AsyncDialogUtil.setText("");
		DBImportUtil.LOGGER.info("copy Belegtabellen ENDE:" + new Date());
	}
	
	/**
	 * Turns the staged rows into belegkopf headers and positions. Each row of the join is one
	 * position, and a new header is written whenever BelegNr differs from the previous row's
	 * BelegNr. The rows of one Beleg must therefore arrive one after another, or that Beleg gets
	 * several headers.
	 */
	private static void konvertBelege() throws Exception
	{
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Starts at -1 so that the first row always opens a new header.
		Integer belegNrAlt = -1;
		Integer belegNrNeu = null;
		// One placeholder supplier is created per conversion run under a free person number and is
		// passed to every position.
		Integer liefDummySatznr = personenDummyErstellen(DBImportUtil.getFreiePersonenNummer(), "l");
		int bp_pos					= 1;		
		int bp_paketnr 				= 0;
		
		// Statement für die Unterpositionen, die anhand einer Variablen abgefragt werden
		String sqlPosUnter = "SELECT * FROM imp_belegposunter WHERE BelegNr=? AND Position=? AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement psPosUnter = MySQLConnection.GetStatement(sqlPosUnter);
		
		ResultSet resBelege = MySQLConnection.GetRecordset(
				"SELECT * FROM imp_beleg AS Beleg" +
				" INNER JOIN imp_belegpos AS BelegPos" +
				" ON Beleg.anwid=BelegPos.anwid AND Beleg.gesch=BelegPos.gesch AND Beleg.BelegNr = BelegPos.BelegNr" +
				" WHERE (((Beleg.KdNr)>0) AND ((BelegPos.DLUntergruppe) Between 10 And 49 Or (BelegPos.DLUntergruppe)>=90))" +
				" AND Beleg.anwid=" + CBasis.anwid + " AND Beleg.gesch=" + CBasis.gesch,
				ResultSet.TYPE_SCROLL_INSENSITIVE,
				ResultSet.CONCUR_READ_ONLY);
		
		while(resBelege.next())
		{
			// Built before the try so that the catch can log the failing row.
			String rowString = DBImportUtil.currentRowToString(resBelege);
			try {
				Integer belegNrAltRes = resBelege.getInt("BelegNr");
				int paketnr = 0;
				// bp_pos and bp_paketnr count per new Beleg and are reset here.
				if(!belegNrAltRes.equals(belegNrAlt)) // erstelle neuen Beleg
				{
					bp_pos				= 1;		
					bp_paketnr 			= 0;
					belegNrAlt = belegNrAltRes;
					belegNrNeu = DBImportUtil.getFreieBelegNummer();
					
					AsyncDialogUtil.setText("Konvertiere Beleg - alt: " + belegNrAlt + " neu: " + belegNrNeu);
					DBImportUtil.LOGGER.info("BelegAlt " + belegNrAlt + " BelegNeu: " + belegNrNeu);
					
					Integer bk_belegnr = belegNrNeu;
					java.sql.Date bk_belegdatum = resBelege.getDate("Belegdatum");
					String bk_art = "Kassenerfassung";
					Integer kdNr = resBelege.getInt("KdNr");
					Integer kdSatzNr = DBImportUtil.getPersonSatznr(kdNr, "k");
					// A result of 0 means the number has no person record. A placeholder person is
					// created under the old number so that the header still gets a history entry.
					if(kdSatzNr == 0) kdSatzNr = personenDummyErstellen(kdNr, "k");
					Integer bk_h_kunde = getPersonenHistorie(kdSatzNr);
					Integer maNr = resBelege.getInt("Manr");
					Integer maSatzNr = DBImportUtil.getPersonSatznr(maNr, "m");
					if(maSatzNr == 0) maSatzNr = personenDummyErstellen(maNr, "m");
					Integer bk_h_hauptbediener = getPersonenHistorie(maSatzNr);
					Boolean bk_abgerechnet = true;
					// The source only has a date, so the payment time is the Beleg date.
					java.sql.Date bk_kassierzeitpunkt = bk_belegdatum;
					Boolean bk_storniert = false;
					java.sql.Date bk_stornierzeitpunkt = null;
					Integer bk_kundenart = 0;
					float bk_zahlbetrag = resBelege.getFloat("ZuZahlen");
					boolean bk_sperre = false;
					String kdAnrede = DBImportUtil.getPersonAnrede(kdSatzNr);
					// Any Anrede other than exactly "Herr" sets bk_dame, including an empty
					// Anrede.
					boolean bk_herr = kdAnrede.equals("Herr");
					boolean bk_dame = !bk_herr;
					boolean bk_neukunde = resBelege.getBoolean("Neukunde");
					boolean bk_konvertiert = true;
					
					String sql = "INSERT INTO belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_h_kunde, bk_h_hauptbediener," +
					" bk_abgerechnet, bk_kassierzeitpunkt, bk_storniert, bk_stornierzeitpunkt, bk_kundenart, bk_zahlbetrag, bk_sperre, bk_dame, bk_herr, bk_neukunde, bk_konvertiert)" +
					" VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
			 
					PreparedStatement ps = mySqlCon.prepareStatement(sql);
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, bk_belegnr);
					ps.setDate(4, bk_belegdatum);
					ps.setString(5, bk_art);
					ps.setInt(6, bk_h_kunde);
					ps.setInt(7, bk_h_hauptbediener);
					ps.setBoolean(8, bk_abgerechnet);
					ps.setDate(9, bk_kassierzeitpunkt);
					ps.setBoolean(10, bk_storniert);
					ps.setDate(11, bk_stornierzeitpunkt);
					ps.setInt(12, bk_kundenart);
					ps.setFloat(13, bk_zahlbetrag);
					ps.setBoolean(14, bk_sperre);
					ps.setBoolean(15, bk_dame);
					ps.setBoolean(16, bk_herr);
					ps.setBoolean(17, bk_neukunde);
					ps.setBoolean(18, bk_konvertiert);
				
					ps.execute();
					ps.close();
				}
				Integer ktoNr = resBelege.getInt("Kontonummer");
				// Example with two positions, A with Posart "K" and two sub-positions, then B. A
				// becomes bp_pos 1 with paketnr 1, its sub-positions become 2 and 3 with paketnr
				// 1, and B becomes 4 with paketnr 0.
				if(resBelege.getString("Posart").equals("K")) // Paketposition: neue Paketnummer vergeben
				{
					bp_paketnr++;
					paketnr = bp_paketnr;
				}
				importBelegPos(resBelege, belegNrNeu, bp_pos, liefDummySatznr, ktoNr, paketnr); // BelegPos übernehmen
				bp_pos++;
				if(resBelege.getString("Posart").equals("K")) // Paketposition mit Unterleistungen?
				{
					paketnr = bp_paketnr;
					// Alle Unterleistungen abfragen
					Integer posiNrAlt = resBelege.getInt("Position");
					// The sub-positions are looked up by the old BelegNr and Position, because the
					// staging tables keep the source numbers.
					psPosUnter.setInt(1, belegNrAlt);
					psPosUnter.setInt(2, posiNrAlt);
					ResultSet resBelegPosUnter = psPosUnter.executeQuery();
					while(resBelegPosUnter.next()) // Alle WERTE aus der Unterleistung in die BELEGPOS übernehmen
					{
						importBelegPos(resBelegPosUnter, belegNrNeu, bp_pos, liefDummySatznr, ktoNr, paketnr);
						bp_pos++;
					}
					resBelegPosUnter.close();
				}
			}
			catch(Exception ex)
			{
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Beleg - Datensatz:" + rowString, ex);
				// A failed row is logged and counted, and the loop goes on with the next row.
				// errorNum is never reset here, so it adds up over calls.
				errorNum++;
			}
		}
		psPosUnter.close();
		MySQLConnection.CloseRecordset(resBelege);
	}
}
