package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Iterator;
import java.util.Map;
import java.util.logging.Level;

/**
 * These static routines copy data from the Access database into MySQL. All writes and lookups are
 * scoped to CBasis.anwid and CBasis.gesch.
 */
public class AccessImportUtil_CS {
    /**
     * This counter is shared by all import methods and only grows. Nothing here resets it between
     * runs.
     */
    public static int errorNum = 0;

	public static void importArtikel() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		// alle Artikeldaten auslesen
		String sql = "SELECT * from LAGER";
		ResultSet res = AccessDBConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		// Each row has its own try block, so one bad row is logged with its contents, increments
		// errorNum, and the loop goes on.
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res); 

			try {
				String art_nr;
				String art_barcode;
				String art_bezeichnung;
				String art_inhalt;

				String art_gebinde;
				String art_vpe;
				Integer art_lieferant;
				Integer art_warengruppe;
				Integer art_methode;

				float art_ekp;
				float art_vkp;
				Integer art_ktoeingang;
				Integer art_ktoausgang;
				Integer art_steuersatz;

				boolean art_etikettendruck;
				boolean art_bestandspflege;
				Integer art_provisionsgruppe;
				boolean art_sammel;

				// Artikel Nr
				art_nr = res.getString("ArtikelNrk").trim();
				// Barcode
				art_barcode = res.getString("Barcode");
				// Bezeichnung
				art_bezeichnung = res.getString("ArtBez1");
				// Inhalt
				art_inhalt = res.getString("Inhalt");

				// Gebinde
				art_gebinde = res.getString("Gebinde");
				// Verpackungseinheit
				art_vpe = res.getString("VPE");
				// Lieferantnr, Spalte LNR
				Integer artLieferantNr = res.getInt("LNR");
				// Satznr des Lieferanten
				art_lieferant = DBImportUtil.getPersonSatznr(artLieferantNr, "l");
				// Warengruppe

				Integer wgr_nr = Integer.valueOf(res.getString("WGR"));
				art_warengruppe = DBImportUtil.getWGrpSatznr(wgr_nr);

				String log = "Import Artikel Nr: " + art_nr;
				DBImportUtil.LOGGER.info(log);
				AsyncDialogUtil.setText(log);

				// Lagerart
				art_methode = -1;

				// EK Preis
				art_ekp = res.getFloat("AEKP");
				// VK Preis
				art_vkp = res.getFloat("AVKP");

				// Eingangskonto, wird in der Routine "artikelSachkontenSetzenMWST" gesetzt
				art_ktoeingang = 0;
				// Ausgangskonto, wird in der Routine "artikelSachkontenSetzenMWST" gesetzt
				art_ktoausgang = 0;

				// MWST Nr
				int mwstIDAlt = res.getInt("MWS-SCHLÜSSEL");
				// mwstID hier gleich mit kz (Kennzeichen)
				String sql_mwst = "SELECT * FROM MWST WHERE KZ=" + mwstIDAlt;
				ResultSet resMWSTAlt = AccessDBConnection.GetRecordset(sql_mwst);
				// The result of next() is not checked. If no MWST row has this KZ, getFloat
				// throws, and the article is logged and counted in errorNum instead of inserted.
				resMWSTAlt.next();
				float mwstProzentsatz = resMWSTAlt.getFloat("Prozentsatz");
				int mwstSatzNr = DBImportUtil.getMWSTSatznr(mwstProzentsatz);
				art_steuersatz = mwstSatzNr;
				resMWSTAlt.close();

				art_etikettendruck = res.getBoolean("Etikett");
				// Bestandspflege wird beim Import nicht gesetzt
				art_bestandspflege = false;
				art_provisionsgruppe = -1;
				art_sammel = false;

				sql = "INSERT INTO artikel ("
						+ "anwid, gesch, art_nr, art_barcode, art_bezeichnung, art_inhalt, "
						+ "art_vpe, art_gebinde, "
						+ "art_lieferant, art_warengruppe, art_methode, "
						+ "art_ekp, art_vkp, art_ktoeingang, art_ktoausgang, art_steuersatz, "
						+ "art_etikettendruck, art_bestandspflege, art_provisionsgruppe, art_sammel) "
						+ "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, art_nr);
				ps.setString(4, art_barcode);
				ps.setString(5, art_bezeichnung);

				ps.setString(6, art_inhalt);

				ps.setString(7, art_vpe); // Verpackungseinheit
				ps.setString(8, art_gebinde); // Gebinde

				ps.setInt(9, art_lieferant);
				ps.setInt(10, art_warengruppe);
				ps.setInt(11, art_methode);

				ps.setFloat(12, art_ekp);
				ps.setFloat(13, art_vkp);
				ps.setInt(14, art_ktoeingang);
				ps.setInt(15, art_ktoausgang);

				ps.setInt(16, art_steuersatz);

				ps.setBoolean(17, art_etikettendruck);
				ps.setBoolean(18, art_bestandspflege);
				ps.setInt(19, art_provisionsgruppe);
				ps.setBoolean(20, art_sammel);

				ps.execute();
				ps.close();
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Artikel - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}

		MySQLConnection.CloseRecordset(res);
	}

	/**
	 * This method relies on importArtikel having created the articles, because the Satznr is
	 * looked up by the trimmed art_nr.
	 */
	public static void importArtikelBestandsvorgaben() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		// alle Artikeldaten auslesen
		String sql = "SELECT * from LAGER";
		ResultSet res = AccessDBConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res); 

			try {
				String art_nr = res.getString("ArtikelNrk").trim();
				Integer artSatzNr = DBImportUtil.getArtikelSatznr(art_nr);

				// NULL stock values are read as 0 by getDouble and written as 0.
				Double minBestand = res.getDouble("MiBestandM");
				Double maxBestand = res.getDouble("MaBestandM");
				Double minBestellmenge = res.getDouble("MiBestellM");

				String log = "Import Bestandsvorgaben, Artikel Nr: " + art_nr;
				DBImportUtil.LOGGER.info(log);
				AsyncDialogUtil.setText(log);

				sql = "UPDATE artikel SET art_minbestand=?, art_maxbestand=?, art_minbestellmenge=? "
						+ "WHERE anwid=? AND gesch=? AND art_satznr=?";

				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setDouble(1, minBestand);
				ps.setDouble(2, maxBestand);
				ps.setDouble(3, minBestellmenge);
				ps.setInt(4, CBasis.anwid);
				ps.setInt(5, CBasis.gesch);
				ps.setInt(6, artSatzNr);

				ps.execute();
				ps.close();
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von ArtikelBestandsvorgaben - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}

		MySQLConnection.CloseRecordset(res);
	}

	/**
	 * Artiekl Sachkonten setzen, dafür werden die Eingangs- und Ausgangssachkonten in der MySQL Datenbank für die
	 * verschiedenen Artikel und Warengruppen nach dem Mappings gesetzt.
	 * 
	 * @param mapping
	 *            Map, MWST Satznr -> ktoEingang, ktoAusgang
	 * @throws Exception
	 */
	public static void artikelSachkontenSetzenMWST(java.util.Map<Integer, Integer[]> mapping) throws Exception {
		// Wenn ein Konto 0 ist, dann wird das Standard Eingangskonto 3400 genommen
		Connection mySqlCon = MySQLConnection.GetConnection();
		String sql = "UPDATE artikel set art_ktoeingang=?, art_ktoausgang=? "
				+ "WHERE art_steuersatz=? AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement ps = mySqlCon.prepareStatement(sql);

		Iterator<Integer> it = mapping.keySet().iterator();
		while (it.hasNext()) {
			Integer mwstSatznr = it.next();
			// Index 0 of the value array is the Eingang account and index 1 is the Ausgang
			// account. A key mapped to null throws here.
			Integer ktoEingang = mapping.get(mwstSatznr)[0];

			// Satznr des Standard Eingangskontos 3400 ermitteln
			if (ktoEingang == 0) {
				ResultSet res = MySQLConnection.GetRecordset("SELECT kto_satznr FROM konto WHERE kto_nr=3400");
				if (res.next()) {
					ktoEingang = res.getInt(1);
				}
				else {
					throw new Exception("Standard Eingangskonto 3400 konnten nicht in der Datenbak ermittelt werden!");
				}
				MySQLConnection.CloseRecordset(res);
			}

			Integer ktoAusgang = mapping.get(mwstSatznr)[1];

			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);

			ps.setInt(1, ktoEingang);
			ps.setInt(2, ktoAusgang);
			ps.setInt(3, mwstSatznr);

			ps.execute();
		}
		ps.close();

		// WARENGRUPPEN Ausgangskonto (=Erlöskonto) setzen, dafür zuerst Standard Steuersatz ermitteln, 
		// Sachkonto für diesen Steuersatz ermitteln und für Warengruppe als Ausgangskonto verwenden
		Integer standartMwstSatznr = 0;
		// Standard Steuersatz aus der MySQL Datenbank
		ResultSet res = MySQLConnection.GetRecordset("SELECT mwst_satznr FROM mwst WHERE mwst_standard=1 AND mwst_delete=false");
		if (res.next()) {
			standartMwstSatznr = res.getInt(1);
		}
		MySQLConnection.CloseRecordset(res);

		// Standard Steuersatz aus der Access Datenbank hat Vorrang
		res = AccessDBConnection.GetRecordset("SELECT * FROM MWST WHERE Standart=-1");
		if (res.next()) {
			float prozentsatz = res.getFloat("Prozentsatz");
			standartMwstSatznr = DBImportUtil.getMWSTSatznr(prozentsatz);
		}
		MySQLConnection.CloseRecordset(res);

		// 0 means neither database yielded a standard rate that getMWSTSatznr could resolve.
		if (standartMwstSatznr == 0) {
			throw new Exception("Satznummer des Standard MWST Steuersatzes konnte nicht ermittelt werden! Bitte Steuersätze in Quell- und Zieldatenbank überprüfen!");
		}

		// The mapping must contain an entry for the standard rate's Satznr. Otherwise get returns
		// null and indexing it throws, after the article accounts above have already been written.
		// Every Warengruppe gets the Ausgang account of that standard rate.
		Integer standartKonto = mapping.get(standartMwstSatznr)[1];

		// Warengrupppen 
		String sqlWargru = "UPDATE artikel_warengruppen set wgr_konto=? WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement psWargru = mySqlCon.prepareStatement(sqlWargru);
		psWargru.setInt(1, standartKonto);
		psWargru.execute();
		psWargru.close();
	}

	/**
	 * Artiekl Sachkonten setzen, dafür werden die Eingangs- und Ausgangssachkonten der Artikel und das Konto der
	 * Warengruppen in der MySQL Datenbank nach dem Mappings gesetzt.
	 * 
	 * @param mapping
	 *            Map, WGR Nr -> ktoEingang, ktoAusgang
	 * @throws Exception
	 */
	public static void artikelSachkontenSetzenWGR(java.util.Map<Integer, Integer[]> mapping) throws Exception {
		// Wenn ein Konto 0 ist, dann wird das Standard Eingangskonto 3400 genommen
		Connection mySqlCon = MySQLConnection.GetConnection();

		// SachKONTO
		String sqlArtikel = "UPDATE artikel set art_ktoeingang=?, art_ktoausgang=? "
				+ "WHERE art_warengruppe=? AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement psArtikel = mySqlCon.prepareStatement(sqlArtikel);

		// WARENGRUPPEN
		String sqlWargru = "UPDATE artikel_warengruppen set wgr_konto=? WHERE wgr_satznr=? AND anwid="
				+ CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement psWargru = mySqlCon.prepareStatement(sqlWargru);

		Iterator<Integer> it = mapping.keySet().iterator();
		while (it.hasNext()) {
			Integer wgrNr = it.next();

			// Satznr der Warengruppe
			int wgrSatznr = DBImportUtil.getWGrpSatznr(wgrNr);

			Integer ktoEingang = mapping.get(wgrNr)[0];

			// Satznr des Standard Eingangskontos 3400 ermitteln
			if (ktoEingang == 0) {
				ResultSet res = MySQLConnection.GetRecordset("SELECT kto_satznr FROM konto WHERE kto_nr=3400");
				if (res.next()) {
					ktoEingang = res.getInt(1);
				}
				else {
					throw new Exception("Standard Eingangskonto 3400 konnten nicht in der Datenbak ermittelt werden!");
				}
				MySQLConnection.CloseRecordset(res);
			}

			Integer ktoAusgang = mapping.get(wgrNr)[1];

			psArtikel.setInt(1, CBasis.anwid);
			psArtikel.setInt(2, CBasis.gesch);

			psArtikel.setInt(1, ktoEingang);
			psArtikel.setInt(2, ktoAusgang);
			psArtikel.setInt(3, wgrSatznr);
			psArtikel.execute();

			// Warengrupppen 
			psWargru.setInt(1, ktoAusgang);
			psWargru.setInt(2, wgrSatznr);
			psWargru.execute();
		}

		psArtikel.close();
		psWargru.close();
	}

	/**
	 * This sets stock keeping on for every article of the current anwid/gesch, not only for
	 * imported ones.
	 */
	private static void artikelBestandsPflegeSetzen() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		boolean bestandspflege = true;
		String sql = "UPDATE artikel set art_bestandspflege=? WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		PreparedStatement ps = mySqlCon.prepareStatement(sql);
		ps.setBoolean(1, bestandspflege);

		ps.execute();
		ps.close();
	}

	private static void artikelLagerBuchungenErstellen() throws Exception {
		AsyncDialogUtil.setText("Artikel Lagerbewegungen werden konvertiert...");

		Connection mySqlCon = MySQLConnection.GetConnection();

		// Belegdatum, ergibt sich aus dem Datum des letzten Kassenerfassungsbeleges
		String sqlBeleg = "SELECT bk_belegdatum FROM belegkopf "
				+ "WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch + " AND bk_art='Kassenerfassung' "
				+ "ORDER BY bk_belegdatum DESC limit 1";
		ResultSet resBeleg = MySQLConnection.GetRecordset(sqlBeleg);

		String belegDatum;
		if (resBeleg.next()) {
			belegDatum = DateUtil.SqlDateToString(resBeleg.getDate(1));
		} else {
			java.sql.Date date = new java.sql.Date(new java.util.Date().getTime());// Today
			belegDatum = DateUtil.SqlDateToString(date);
		}
		MySQLConnection.CloseRecordset(resBeleg);

		// jetzt Lagerbewegungen hinzufügen
		// erneut Artikel auslesen
		String sql = "SELECT * FROM LAGER WHERE AkbestandM > 0";
		ResultSet res = AccessDBConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

		// und Lagerbewegungen erstellen (mit der Preis aus der MySQY Tabelle)
		while (res.next()) {
			String rowString = DBImportUtil.currentRowToString(res); 

			try {
				String artNr = res.getString("ArtikelNrk");
				Double bestand = res.getDouble("AkBestandM");

				String log = "Erstelle Lagerbuchungen für ArtikelNr: " + artNr;
				DBImportUtil.LOGGER.info(log);
				AsyncDialogUtil.setText(log);

				// ArtikelSatznr und Preis ermitteln
				sql = "SELECT * FROM artikel WHERE anwid=? AND gesch=? AND art_nr=?";
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, artNr);
				ResultSet resArtikel = ps.executeQuery();
				// If the article is not in MySQL, the following getInt throws, and the row is
				// counted as an error.
				resArtikel.next();

				positionssatz pos = new positionssatz();

				int artSatzNr = resArtikel.getInt("art_satznr");

				// BelegNr auslesen und setzen
				int BelegNr = artikel_data.getBuchungsBelegNr(belegDatum);
				pos.setBelegNr(BelegNr);

				pos.setArtikel(artSatzNr);
				pos.setBezeichnung(resArtikel.getString("art_bezeichnung"));
				pos.setAma(0);
				pos.setLma(0);
				// The price is the purchase price already stored in MySQL, not the price from the
				// Access row.
				pos.setPreis(resArtikel.getFloat("art_ekp"));
				pos.setLieferant(resArtikel.getInt("art_lieferant"));
				pos.setWgr(resArtikel.getInt("art_warengruppe"));
				// Bestand wird negativ gebucht
				pos.setAnzahl(bestand * -1);
				pos.setPosArt("ART");
				pos.setPaketArt("E");
				pos.setInfoSatzNr(1);

				pos.savePosition();
				MySQLConnection.CloseRecordset(resArtikel);
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Artikellagerbuchung - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		MySQLConnection.CloseRecordset(res);
	}
	
	/**
	 * Dienstleistungen Sachkonten setzen, dafür werden die Sachkonten in der MySQL Tabelle für die
	 * verschiedenen Untergruppen nach dem Mappings gesetzt.
	 * 
	 * @param mapping
	 *            Map, DL Untergruppe Nr -> Konto
	 * @throws Exception
	 */
	public static void dlSachkontenSetzen(java.util.Map<Integer, Integer> mapping) throws Exception {

		// Sachkonten der Dienstleistungen SETZEN
		Connection mySqlCon = MySQLConnection.GetConnection();
		// Each mapped Untergruppe sets the same account on its services and on the Untergruppe
		// itself. dl_dataen records the change time.
		String sqlDL = "UPDATE dienstleistungen set dl_konto=?, dl_dataen=now() WHERE dl_untergruppe=? AND anwid="
				+ CBasis.anwid + " AND gesch=" + CBasis.gesch;
		String sqlDLU = "UPDATE dienstleistungen_untergruppen set dlu_konto=? WHERE dlu_satznr=? AND anwid="
				+ CBasis.anwid + " AND gesch=" + CBasis.gesch;

		PreparedStatement psDL = mySqlCon.prepareStatement(sqlDL);
		PreparedStatement psDLU = mySqlCon.prepareStatement(sqlDLU);

		Iterator<Integer> it = mapping.keySet().iterator();
		while (it.hasNext()) {
			Integer dluNr = it.next();
			Integer dluSatznr = DBImportUtil.getDLUSatznr(dluNr);

			// A key mapped to null throws when it is unboxed in setInt.
			Integer konto = mapping.get(dluNr);

			psDL.setInt(1, konto);
			psDL.setInt(2, dluSatznr);

			psDLU.setInt(1, konto);
			psDLU.setInt(2, dluSatznr);

			psDL.execute();
			psDLU.execute();
		}
		psDL.close();
		psDLU.close();
	}
}
