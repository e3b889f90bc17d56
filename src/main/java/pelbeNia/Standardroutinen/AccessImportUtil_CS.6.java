package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Datenelemente.positionssatz;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Calendar;
import java.util.logging.Level;

/**
 * Converts data from the Access tables ABO, OP and Gutscheine into receipts in the MySQL tables.
 * Failed records are counted in errorNum.
 */
public class AccessImportUtil_CS {

	/**
	 * Counts customers and records whose import threw. It is never reset here, so it adds up
	 * across calls.
	 */
	public static int errorNum = 0;
	/**
	 * Import der ABO/Gutschein/OP-Posten für alle Kunden
	 * @throws Exception
	 */
	public static void importABOGutscheineOP() throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		String sql = "SELECT * FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
		ResultSet resKunden = MySQLConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
		while (resKunden.next()) {
			String rowString = DBImportUtil.currentRowToString(resKunden);
			try {
				boolean skip = true;
				Integer kdNr = resKunden.getInt("pers_nr");
				Integer kdSatzNr = resKunden.getInt("pers_satznr");
				DBImportUtil.LOGGER.info("Import von ABO/Gutscheinen/OP KdNr: " + kdNr);
				AsyncDialogUtil.setText("Import von ABO/Gutscheinen/OP KdNr: " + kdNr);

				Integer persh_satznr = getPersonenHistorie(kdSatzNr);
				String kdAnrede = DBImportUtil.getPersonAnrede(kdSatzNr);
				// The number is reserved before it is known whether any position will be written.
				// A customer without balances still takes a number.
				Integer belegNr = DBImportUtil.getFreieBelegNummer();

				float betragGesamt = 0;
				// ABO-Geldaufladungen/Abgänge
				ResultSet res = AccessDBConnection.GetRecordset("SELECT KdNr, SUM(Zugang) as zugang, SUM(Abgang) as abgang from ABO WHERE KdNr=" + kdNr + " GROUP BY KdNr");
				while (res.next()) {
					float zugang = res.getFloat("zugang");
					float abgang = res.getFloat("abgang");
					float saldo = zugang - abgang;
					// Only an exactly zero float balance is skipped. A negative ABO balance is
					// still written as a GUTHABEN+ position.
					if (saldo == 0)
						continue;

					positionssatz position = new positionssatz();
					position.setBelegNr(belegNr);
					position.setBezeichnung("Konvertierung ABO");
					position.setAnzahl(1.0);
					position.setPreis(saldo);
					position.setGesamt();
					position.setPosArt("GUTHABEN+");
					position.setPaketArt("E");
					position.setKonto(CBasis.Konto_Guthabenaufladung);

					position.savePosition();
					skip = false;
					betragGesamt += saldo;
				}
				MySQLConnection.CloseRecordset(res);

				// Kunde hat Schulden
				res = AccessDBConnection.GetRecordset("SELECT KdNr, SUM(Zugang) as zugang, SUM(Abgang) as abgang from OP WHERE KdNr=" + kdNr + " GROUP BY KdNr");
				while (res.next()) {
					float zugang = res.getFloat("zugang");
					float abgang = res.getFloat("abgang");
					float saldo = zugang - abgang;
					// Only debts of at least one cent are taken. Overpaid and settled OP accounts
					// are skipped.
					if (saldo < 0.01f)
						continue;

					// Rounds to cents, then stores the debt as a negative price. Example: 12.345 -
					// 2 = 10.345 becomes 10.35 and then -10.35.
					saldo = Math.round(saldo * 100.0f) / 100.0f;
					saldo = -saldo;

					if (saldo > 0)
						continue;

					positionssatz position = new positionssatz();
					position.setBelegNr(belegNr);
					position.setBezeichnung("Konvertierung OP");
					position.setAnzahl(1.0);
					position.setPreis(saldo);
					position.setGesamt();
					position.setPosArt("KREDIT+");
					position.setPaketArt("E");
					position.setKonto(CBasis.Konto_Kredit);
					position.setMwst(0);

					position.savePosition();
					skip = false;
					betragGesamt += saldo;
				}
				MySQLConnection.CloseRecordset(res);

				// Gutscheine
				res = AccessDBConnection.GetRecordset("SELECT GNR, KdNr, Zugang FROM Gutscheine WHERE KdNr=" + kdNr + " AND Zugang > 0");
				while (res.next()) {
					float zugang = res.getFloat("Zugang");
					float abgang = 0;
					int gnr = res.getInt("GNR");

					// Abgänge für Gutschein ermitteln
					ResultSet resAbgaenge = AccessDBConnection.GetRecordset("SELECT SUM(Abgang) as abgang FROM Gutscheine WHERE GNR=" + gnr);
					if (resAbgaenge.next())
						abgang = resAbgaenge.getFloat(1);
					MySQLConnection.CloseRecordset(resAbgaenge);

					float saldo = zugang - abgang;
					// Vouchers that are used up or overdrawn are not carried over.
					if (saldo <= 0)
						continue;

					positionssatz position = new positionssatz();
					position.setBelegNr(belegNr);
					position.setBezeichnung("Konvertierung Gutscheine");
					position.setAnzahl(1.0);
					position.setPreis(saldo);
					position.setGesamt();
					position.setPosArt("GUTSCHEIN+");
					position.setPaketArt("E");
					position.setKonto(CBasis.Konto_Gutscheinverkauf);
					position.setGutscheinNr(gnr);

					position.savePosition();
					skip = false;
					betragGesamt += saldo;
				}
				MySQLConnection.CloseRecordset(res);

				// Beleg soll nicht erstellt werden
				// z.B. wenn keine Gutscheine, ABO und OP-Posten beim Kunden existieren
				if (skip)
					continue;

				Integer bk_belegnr = belegNr;
				Calendar cal = Calendar.getInstance();
				// The receipt date is 1 January of the current year. The cashing time below is the
				// actual import time.
				cal.set(Calendar.DAY_OF_YEAR, 1);
				Date bk_belegdatum = new Date(cal.getTimeInMillis());
				String bk_art = "Kassenerfassung";
				Integer bk_h_kunde = persh_satznr;
				Integer bk_h_hauptbediener = 0;
				boolean bk_abgerechnet = true;
				Date bk_kassierzeitpunkt = new Date(System.currentTimeMillis());
				boolean bk_storniert = false;
				Date bk_stornierzeitpunkt = null;
				Integer bk_kundenart = 0;
				// This is the signed sum of all positions written. Example: ABO 50 + OP -10.35 +
				// voucher 20 = 59.65.
				float bk_zahlbetrag = betragGesamt;
				String bk_sperre = "";
				// Any salutation other than exactly "Herr" counts as Dame, including an empty one.
				// A null salutation throws and is handled by the catch.
				boolean bk_dame = !kdAnrede.equals("Herr");
				boolean bk_herr = kdAnrede.equals("Herr");
				boolean bk_neukunde = false;
				boolean bk_konvertiert = true;

				sql = "INSERT INTO belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_h_kunde, bk_h_hauptbediener, bk_abgerechnet, bk_kassierzeitpunkt, bk_storniert, bk_stornierzeitpunkt, bk_kundenart, bk_zahlbetrag, bk_sperre, bk_dame, bk_herr, bk_neukunde, bk_konvertiert)"
						+ " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
				PreparedStatement ps = mySqlCon.prepareStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, bk_belegnr); //bk_belegnr
				ps.setDate(4, bk_belegdatum); //bk_belegdatum
				ps.setString(5, bk_art); //bk_art
				ps.setInt(6, bk_h_kunde); //bk_h_kunde
				ps.setInt(7, bk_h_hauptbediener); //bk_h_hauptbediener
				ps.setBoolean(8, bk_abgerechnet); //bk_abgerechnet
				ps.setDate(9, bk_kassierzeitpunkt); //bk_kassierzeitpunkt
				ps.setBoolean(10, bk_storniert); //bk_storniert
				ps.setDate(11, bk_stornierzeitpunkt); //bk_stornierzeitpunkt
				ps.setInt(12, bk_kundenart); //bk_kundenart
				ps.setFloat(13, bk_zahlbetrag); //bk_zahlbetrag
				ps.setString(14, bk_sperre); //bk_sperre
				ps.setBoolean(15, bk_dame); //bk_dame
				ps.setBoolean(16, bk_herr); //bk_herr
				ps.setBoolean(17, bk_neukunde); //bk_neukunde
				ps.setBoolean(18, bk_konvertiert); //bk_konvertiert

				ps.execute();
				ps.close();
			}
			catch (Exception ex) {
				DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von ABO/Gutscheinen/OP - Datensatz:" + rowString, ex);
				errorNum++;
			}
		}
		MySQLConnection.CloseRecordset(resKunden);
	}

	/**
	 * Inserts one belegposition row as an article (ART) or a service (DL). Persons, articles and
	 * services that are missing are first created as dummies. Their history numbers are then
	 * stored.
	 */
	private static void importBelegPos(ResultSet resBelegPos, Integer belegNr, Integer posinr, Integer liefSatzNr, Integer ktoNr, Integer paketnr) throws Exception {
		Connection mySqlCon = MySQLConnection.GetConnection();

		Integer bp_belegnr = belegNr;
		Integer bp_paketnr = paketnr;
		String bp_buchungstext = resBelegPos.getString("Bezeichnung");
		Integer amaNr = resBelegPos.getInt("AMA");
		Integer amaSatzNr = DBImportUtil.getPersonSatznr(amaNr, "m");

		// 0 means no person with this number exists.
		if (amaSatzNr == 0)
			amaSatzNr = personenDummyErstellen(amaNr, "m");

		Integer bp_h_ama = getPersonenHistorie(amaSatzNr);
		Integer bp_h_lma = 0;

		Integer lmaNr = resBelegPos.getInt("LMA");
		// LMA 0 means no second employee. bp_h_lma then stays 0.
		if (lmaNr != 0) {
			Integer lmaSatzNr = DBImportUtil.getPersonSatznr(lmaNr, "m");
			if (lmaSatzNr == 0)
				lmaSatzNr = personenDummyErstellen(lmaNr, "m");

			bp_h_lma = getPersonenHistorie(lmaSatzNr);
		}
		String lkz = resBelegPos.getString("LKZ");
		Integer bp_h_artikel = 0;
		Integer bp_h_lieferant = 0;
		Integer bp_h_warengruppe = 0;
		Integer bp_h_dl = 0;
		Integer bp_h_dlg = 0;
		Integer bp_h_dlu = 0;
		Integer bp_h_mwst = 0;
		Integer bp_h_konto = 0;
		Integer bp_kontonr = 0;
		// -1 is the default. Both branches below replace it.
		Integer bp_h_provisionsgruppe = -1;
		String bp_art = "Konvertierung";

		String artikelNr = resBelegPos.getString("ArtikelNr");
		// A null or blank ArtikelNr makes the row a service, looked up by LKZ.
		if (artikelNr != null && !artikelNr.trim().isEmpty())	// Artikel
		{
			artikelNr = artikelNr.trim();
			Integer artikelSatzNr = DBImportUtil.getArtikelSatznr(artikelNr);
			if (artikelSatzNr == 0) {
				artikelSatzNr = artikelDummyErstellen(resBelegPos, liefSatzNr, ktoNr);
			}
			bp_h_artikel = getArtikelHistorie(artikelSatzNr);
			Integer liefNr = DBImportUtil.getArtikelLiefSatznr(artikelSatzNr);
			bp_h_lieferant = getPersonenHistorie(liefNr);

			ResultSet resArtDummy = MySQLConnection.GetRecordset("SELECT art_warengruppe, art_ktoausgang FROM artikel WHERE art_satznr=" + artikelSatzNr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			// The return value of next() is ignored. If no row exists, the following getInt throws
			// and the whole position fails.
			resArtDummy.next();

			Integer wgrSatzNr = resArtDummy.getInt("art_warengruppe");
			bp_h_warengruppe = getWGRHistorie(wgrSatzNr);
			Integer ktoSatzNr = resArtDummy.getInt("art_ktoausgang");
			bp_h_konto = getKontoHistorie(ktoSatzNr);
			MySQLConnection.CloseRecordset(resArtDummy);

			// Provisionsgruppe für Artikel
			bp_h_provisionsgruppe = getProvGrpHistorie(-1, "VK");

			// mwst_satznr des Standard-Mehrwertsteuersatzes ermitteln
			ResultSet resMWSTStandard = MySQLConnection.GetRecordset("SELECT mwst_satznr FROM mwst WHERE mwst_standard=1 AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			// The import needs exactly one standard VAT rate. Without one, getInt throws.
			resMWSTStandard.next();
			Integer mwstSatznr = resMWSTStandard.getInt("mwst_satznr");
			MySQLConnection.CloseRecordset(resMWSTStandard);
			bp_h_mwst = getMWSTHistorie(mwstSatznr);

			bp_art = "ART";
		}
		else // DL
		{
			Integer dlSatzNr = DBImportUtil.getDLSatznr(lkz);
			if (dlSatzNr == 0) {
				dlSatzNr = dlDummyErstellen(resBelegPos, ktoNr);
			}
			bp_h_dl = getDLHistorie(dlSatzNr);
			ResultSet resDLDummy = MySQLConnection.GetRecordset("SELECT dl_gruppe, dl_untergruppe, dl_konto  FROM dienstleistungen WHERE dl_satznr=" + dlSatzNr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			resDLDummy.next();
			Integer dlgSatzNr = resDLDummy.getInt("dl_gruppe");
			bp_h_dlg = getDLGHistorie(dlgSatzNr);
			Integer dluSatzNr = resDLDummy.getInt("dl_untergruppe");
			bp_h_dlu = getDLUHistorie(dluSatzNr);
			Integer ktoSatzNr = resDLDummy.getInt("dl_konto");
			bp_h_konto = getKontoHistorie(ktoSatzNr);
			MySQLConnection.CloseRecordset(resDLDummy);

			// Provisionsgruppe für DL
			bp_h_provisionsgruppe = getProvGrpHistorie(-1, "DL");

			// mwst_satznr des Standard-Mehrwertsteuersatzes ermitteln
			ResultSet resMWSTStandard = MySQLConnection.GetRecordset("SELECT mwst_satznr FROM mwst WHERE mwst_standard=1 AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch);
			resMWSTStandard.next();
			Integer mwstSatznr = resMWSTStandard.getInt("mwst_satznr");
			MySQLConnection.CloseRecordset(resMWSTStandard);
			bp_h_mwst = getMWSTHistorie(mwstSatznr);

			bp_art = "DL";
		}

		Integer bp_anzahl = resBelegPos.getInt("Anzahl");
		float bp_epreis = resBelegPos.getFloat("EPreis");
		// Example: 3 x 12.50 = 37.50.
		float bp_wert = bp_epreis * bp_anzahl;
		String posart = resBelegPos.getString("Posart");
		String bp_posart = "E";

		// K maps to P, U maps to U, and anything else maps to E. A null Posart throws here.
		if (posart.equals("K"))
			bp_posart = "P";
		else if (posart.equals("U"))
			bp_posart = "U";
		Integer bp_gutscheinnr = 0;
		String bp_card = "";
		Integer bp_info = 0;

		String sqlPos = "INSERT INTO belegposition (anwid, gesch, bp_belegnr, bp_pos, bp_paketnr, bp_buchungstext, bp_h_ama, bp_h_lma, bp_h_dl, bp_h_dlg, bp_h_dlu, bp_h_artikel, bp_h_lieferant, bp_h_warengruppe, bp_h_konto, bp_h_mwst, bp_h_provisionsgruppe, bp_anzahl, bp_epreis, bp_wert, bp_art, bp_posart, bp_kontonr, bp_gutscheinnr, bp_card, bp_info) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

		PreparedStatement ps = mySqlCon.prepareStatement(sqlPos);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, bp_belegnr); //bp_belegnr
		ps.setInt(4, posinr); //bp_pos
		ps.setInt(5, bp_paketnr); //bp_paketnr
		ps.setString(6, bp_buchungstext); //bp_buchungstext
		ps.setInt(7, bp_h_ama); //bp_h_ama
		ps.setInt(8, bp_h_lma); //bp_h_lma
		ps.setInt(9, bp_h_dl); //bp_h_dl
		ps.setInt(10, bp_h_dlg); // bp_h_dlg
		ps.setInt(11, bp_h_dlu); //bp_h_dlu
		ps.setInt(12, bp_h_artikel); //bp_h_artikel
		ps.setInt(13, bp_h_lieferant); //bp_h_lieferant
		ps.setInt(14, bp_h_warengruppe); //bp_h_warengruppe
		ps.setInt(15, bp_h_konto); //bp_h_konto
		ps.setInt(16, bp_h_mwst); //bp_h_mwst
		ps.setInt(17, bp_h_provisionsgruppe); //bp_h_provisionsgruppe
		ps.setInt(18, bp_anzahl); //bp_anzahl
		ps.setFloat(19, bp_epreis); //bp_epreis
		ps.setFloat(20, bp_wert); //bp_wert
		ps.setString(21, bp_art); //bp_art
		ps.setString(22, bp_posart); //bp_posart
		ps.setInt(23, bp_kontonr);	//bp_kontonr
		ps.setInt(24, bp_gutscheinnr); //bp_gutscheinnr
		ps.setString(25, bp_card); //bp_card
		ps.setInt(26, bp_info); //bp_info

		ps.execute();
		ps.close();

	}

}
