package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.isb.termingo.model.DateModel;

import java.awt.Desktop;
import java.net.URL;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class CKassenUtil {

	/**
	 * Returns the unit price of sub service dlSatznr inside package paknr of the receipt. On
	 * SQLException it returns 0.0.
	 */
	public static double getPakEpreis(int belegnr, int paknr, int dlSatznr) {
        try {
        	//erstmal das hdl_satznr vom Paket holen 
        	String sqlSelectPak = "select dh.dlh_dlsatznr \n"
        			+ "from belegposition bp\n"
        			+ "join dienstleistungen_historie dh on bp.anwid=dh.anwid and bp.gesch=dh.gesch and bp.bp_h_dl=dh.dlh_satznr\n"
        			+ "where bp.anwid=? and bp.gesch=? and bp.bp_belegnr=? and bp.bp_paketnr=? and bp.bp_posart='P'";
        	PreparedStatement psPak = MySQLConnection.GetStatement(sqlSelectPak);
        	psPak.setInt(1, CBasis.anwid);
        	psPak.setInt(2, CBasis.gesch);
        	psPak.setInt(3, belegnr);
        	psPak.setInt(4, paknr);
        	ResultSet rsPak = psPak.executeQuery();
        	rsPak.next();
        	int hdlSatzNr = rsPak.getInt(1);
        	MySQLConnection.CloseRecordset(rsPak);
        			
        	// A package price is keyed by the pair of main service and sub service.
        	String sqlSelectPakEPreis = "select pak_epreis from dienstleistungen_pakete where anwid=? and gesch=? and pak_hauptleistung=? and pak_unterleistung=?";
        	PreparedStatement psEPreis = MySQLConnection.GetStatement(sqlSelectPakEPreis);
        	psEPreis.setInt(1, CBasis.anwid);
        	psEPreis.setInt(2, CBasis.gesch);
        	psEPreis.setInt(3, hdlSatzNr);
        	psEPreis.setInt(4, dlSatznr);
        	ResultSet rsEPreis = psEPreis.executeQuery();
        	rsEPreis.next();
        	double epreis = rsEPreis.getDouble(1);
        	MySQLConnection.CloseRecordset(rsEPreis);
        	return epreis;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return 0.0;
	}
	
	public static int getFreieGutscheinNr() {
		int Nr = 1;

		// max+1 over all voucher numbers of this anwid/gesch. Example: highest 41 gives 42.
		String sql = "SELECT max(belegposition.bp_gutscheinnr) + 1 AS max FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ?";

		try {
            try (PreparedStatement ps1 = MySQLConnection.GetStatement(sql)) {
				ps1.setInt(1, CBasis.anwid);
				ps1.setInt(2, CBasis.gesch);

				ResultSet rs = ps1.executeQuery();

				if (rs.next()) {
					Nr = rs.getInt("max");

					// With no vouchers the max is null and getInt reads it as 0, so numbering
					// starts at 1.
					if (Nr <= 0)
						Nr = 1;
				}
			}
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

		return Nr;
	}

	public static int getFreieBelegNr() {
		/*
		 * Diese Funktion bestimmt die nächst freie BelegNr
		 */
		int Nr = 1;

		String sql = "SELECT max(belegkopf.bk_belegnr)+ 1 AS nummer FROM belegkopf WHERE belegkopf.anwid = ? AND belegkopf.gesch = ?";

		try {
            try (PreparedStatement ps1 = MySQLConnection.GetStatement(sql)) {
				ps1.setInt(1, CBasis.anwid);
				ps1.setInt(2, CBasis.gesch);

				ResultSet rs = ps1.executeQuery();

				if (rs.next()) {
					Nr = rs.getInt("nummer");

					// An empty table, or only negative receipt numbers, gives 0 or less. Positive
					// numbering then starts at 1.
					if (Nr <= 0)
						Nr = 1;
				}
			}
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

		return Nr;
	}
	
	/**
	 * Diese Funktion bestimmt die nächst freie (negative) BelegNr
	 * @param anlegen Gibt an, ob der Beleg angelegt werden soll
	 * @param belegArt Gewuenschte Belegart
	 * @return Belegnr oder 0, falls ein Fehler auftrat
	 */
	public static int getFreieBelegNr(boolean anlegen, String belegArt){
		int Nr;

		try {
			// Negative receipt numbers count down from the smallest existing one. Example: if the
			// minimum is -3, the result is -4.
			String sql="SELECT min(belegkopf.bk_belegnr)-1 AS nummer FROM belegkopf WHERE belegkopf.anwid = ? AND belegkopf.gesch = ?";
			PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
			ps1.setInt(1, CBasis.anwid);
			ps1.setInt(2, CBasis.gesch);
			ResultSet rs = ps1.executeQuery();
			rs.next();
			Nr = rs.getInt("nummer");
			
			// A null minimum, which happens when there are no receipts, is read as 0. A positive
			// minimum also gives 0 or more. Both cases fall back to -1.
			if (Nr >= 0) 
				Nr = -1;
			
			if(anlegen) {
				Connection con = MySQLConnection.getInstance();
				try {
					// With autocommit off, the header row is committed only after Reset_Zahlarten
					// returns normally. Any exception rolls it back and is rethrown, so the outer
					// catch returns 0.
					con.setAutoCommit(false);
					PreparedStatement ps = con.prepareStatement("Insert Into belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art) values (?,?,?,?,?)");
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, Nr);
					ps.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
					ps.setString(5, belegArt);
					ps.execute();
					ps.close();

					CKassenUtil.Reset_Zahlarten(Nr);

					con.commit();
				}
				catch (Exception ex) {
					con.rollback();
					throw ex;
				}
				finally {
					// Autocommit is restored in every case, so later statements on this connection
					// commit on their own again.
					con.setAutoCommit(true);
				}
			}
			
			MySQLConnection.CloseRecordset(rs);
		} catch (Exception ex) {
			// 0 marks an error. A successful call always returns -1 or lower.
			Nr = 0;
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return Nr;
	}
	
	
	public static void updateTGDateID(int belegNr, DateModel date) {
		// Without a date nothing is written.
		if(date == null)
			return;
		
		String sql = "UPDATE belegkopf SET bk_dateid=? WHERE anwid=? AND gesch=? AND bk_belegnr=?";


		try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
				ps.setInt(1, date.getDateId());
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, belegNr);
				ps.execute();
			}
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
	}
	
	public static boolean checkZAPos(int belegNr, int zaSatzNr) {
		/*
		 * Die Funktion prueft, ob es erlaubt ist, die zu uebergebene Zahlartposition 
		 * zum uebergebenen Beleg hinzuzufuegen. Eine Zahlart mit Zahlungsart = Anderer
		 * ist nur erlaubt, wenn der Beleg noch keine Zahlung hat.
		 * true = Fehlerfrei, false = Fehler
		 */
		
		try {        	
			String sqlSelectZA = "SELECT * FROM zahlarten za JOIN zahlarten_art zaa ON za.anwid=zaa.anwid AND za.gesch=zaa.gesch AND za.za_art=zaa.zaa_satznr WHERE za.anwid=? AND za.gesch=? AND za_satznr=?";
			PreparedStatement psZA = MySQLConnection.GetStatement(sqlSelectZA);
			psZA.setInt(1, CBasis.anwid);
			psZA.setInt(2, CBasis.gesch);
			psZA.setInt(3,zaSatzNr);
			ResultSet resZA = psZA.executeQuery();
	    	resZA.next();
			String zaaBez = resZA.getString("zaa_bezeichnung");
			MySQLConnection.CloseRecordset(resZA);
				
			// Any payment type other than "Anderer" (case-insensitive) is always allowed.
			if(!zaaBez.equalsIgnoreCase("Anderer")) {
				return true;
			}
			else {
				// Counts every payment already on the receipt, of any type. "Anderer" is accepted
				// only when this count is 0.
				String sqlSelectBelegZA = "SELECT COUNT(*) FROM belegzahlung bz JOIN zahlarten_historie zh ON bz.anwid=zh.anwid AND bz.gesch=zh.gesch AND bz.bz_h_zahlart=zh.zah_satznr WHERE bz.anwid=? AND bz.gesch=? AND bz.bz_belegnr=?";
				PreparedStatement psZABeleg = MySQLConnection.GetStatement(sqlSelectBelegZA);
				psZABeleg.setInt(1, CBasis.anwid);
				psZABeleg.setInt(2, CBasis.gesch);
				psZABeleg.setInt(3,belegNr);
				ResultSet resZABeleg = psZABeleg.executeQuery();
				resZABeleg.next();
				int count = resZABeleg.getInt(1);
				MySQLConnection.CloseRecordset(resZABeleg);
				
				if(count <= 0) {
					return true;
				}
			}
			
			//kein return bis hierher => fehler
			return false;
		}
		
		catch (Exception ex)
		{
			// Errors are logged and the check then reports no error (true).
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return true;
	}
	
	public static boolean checkZAPosSum(int belegNr) {
		/*
		 * Prueft, ob der Beleg keine Kreditposition enthaelt, mindestens eine ZE Position hat
		 * und die Summe der ZE Positionen den Zahlbetrag des Belegs deckt.
		 * true = Fehlerfrei, false = Fehler
		 */

		try {
			
			//check, ob Kreditposition vorhanden ist
			//gibt false zurueck, denn das ist ein fehlerfall
			String sql = "select count(*) from belegposition where anwid=? and gesch=? and bp_belegnr=? and bp_art like '%KREDIT%'";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, belegNr);
			ResultSet res = ps.executeQuery();
			res.next();
			int count = res.getInt(1);
			MySQLConnection.CloseRecordset(res);
			if(count > 0) return false; //fehlerfall
			
			//check, ob ZE Positionen und Zahlbetrag uebereinstimmen
			//gibt true zurueck, denn die summe passt
			sql = "select coalesce(bk_zahlbetrag - sum(bz_betrag),bk_zahlbetrag) as differenz, count(bz_betrag) as anzahl from belegkopf bk left join belegzahlung bz on bk.anwid=bz.anwid and bk.gesch=bz.gesch and bk_belegnr=bz_belegnr where bk.anwid=? and bk.gesch=? and bk_belegnr=?";
			ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3,belegNr);			
			res = ps.executeQuery();
			res.next();
			
			double diff = res.getDouble(1);
			int anz = res.getInt(2);
			MySQLConnection.CloseRecordset(res);
			
			// anz > 0 is needed because a receipt with zahlbetrag 0 and no payments would
			// otherwise pass on diff alone. Overpayment is accepted: zahlbetrag 50.00 and payment
			// 60.00 give diff -10.00, which passes.
			if(anz > 0 && diff <= 0.0) return true; //alle zahlenpositionen entsprechen dem betrag	
			
			
			//sonst return false
			return false;
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return false;
	}
	
	public static void BelegKassierStart(int belegNr){
		/*
		 * Diese Routine schreibt den Beginn der Kassierung in die Belegkopfzeile.
		 */
		String sql = "UPDATE belegkopf SET bk_kassierstartzeitpunkt = now() WHERE anwid = ? AND gesch = ? AND bk_belegnr = ?";

		try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, belegNr);
				ps.execute();
			}
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
	}
	
	public static int getDLUSatzNrFromPosition(int belegNr, int PosNr) {
		int Wert = 0;

		String sql = "SELECT dienstleistungen_untergruppen_historie.dluh_dlusatznr AS dlusatznr FROM dienstleistungen_untergruppen_historie INNER JOIN belegposition ON dienstleistungen_untergruppen_historie.anwid = belegposition.anwid AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ? AND belegposition.bp_pos = ?";

		try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, belegNr);
				ps.setInt(4, PosNr);
				ResultSet rs = ps.executeQuery();

				// If several rows match, the last one wins. If none match, 0 is returned.
				while (rs.next()) {
					Wert = rs.getInt("dlusatznr");
				}

			}
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

		return Wert;
	}
	
	public static double getGutscheinwert(int GutscheinNr) {
		double Restwert = 0;
		// Sums both top-ups (Gutschein+) and redemptions (Gutschein-) over receipts that are not
		// cancelled. With no rows the sum is null, which yields 0.
		String sql = "SELECT\n" +
				"\tsum(belegposition.bp_wert) AS restwert\n" +
				"FROM\n" +
				"\tbelegposition\n" +
				"\tINNER JOIN belegkopf\n" +
				"\t ON belegposition.anwid = belegkopf.anwid\n" +
				"\t AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
				"\t AND belegposition.gesch = belegkopf.gesch\n" +
				"WHERE\n" +
				"\tbelegposition.anwid = ?\n" +
				"\tAND belegposition.gesch = ?\n" +
				"\tAND belegposition.bp_gutscheinnr = ?\n" +
				"\tAND belegkopf.bk_storniert = false\n" + 
				" AND (belegposition.bp_art = 'Gutschein+'\r\n" + 
				"\tor belegposition.bp_art = 'Gutschein-')";

		try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, GutscheinNr);
				ResultSet rs = ps.executeQuery();

				while (rs.next()) {
					Restwert = rs.getDouble("restwert");
				}
			}
		} catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

		return Restwert;
	}
	
	public static double getCardwert(String CardNr) {
		double Restwert = 0;
		// Unlike vouchers, every position carrying this card number counts, whatever its bp_art.
		String sql = "SELECT sum(belegposition.bp_wert) AS restwert FROM belegposition INNER JOIN belegkopf ON belegposition.anwid = belegkopf.anwid AND belegposition.bp_belegnr = belegkopf.bk_belegnr AND belegposition.gesch = belegkopf.gesch WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_card = ? AND belegkopf.bk_storniert = false";

		try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, CardNr);
				ResultSet rs = ps.executeQuery();

				while (rs.next()){
					Restwert = rs.getDouble("restwert");
				}
			}
		} catch(SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

		return Restwert;
	}
	
	public static int getFreie_Paketnummer(int BelegNr) {
		int Frei = 0;
		String sql = "SELECT max(belegposition.bp_paketnr) +1 AS paketnr FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ?";
		
		try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, BelegNr);
				ResultSet rs = ps.executeQuery();

				while (rs.next()) {
					Frei = rs.getInt("paketnr");
				}

				// No positions on the receipt gives null, which is read as 0. A maximum of -1 also
				// gives 0. Both become package number 1.
				if (Frei == 0) {
					Frei = 1;
				}
			}
        } catch(SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
		
		return Frei;
	}
	
	public static void Abrechnung_Setzen() {
		// Uses the current entry date (erfassungsdatum).
		Abrechnung_Setzen(DateUtil.String2sqlDate(CBasis.erfassungsdatum));
	}
	
	public static void Abrechnung_Setzen(Date date)
	{
		/*
		 * Diese Routine prueft, ob bereits eine Tagesabrechnung zum Datum vorliegt.
		 * Liegt eine Tagesabrechnung vor, wird der Status geloescht.
		 * Ansonsten wird ein Status auf das Datum angelegt.
		 * Spaetere Abrechnungen werden entsperrt.
		 */
		Connection con;
				
		try
		{
			con =	MySQLConnection.GetConnection();
			
 		
			String sqlAbrCount = "select count(*) from abrechnungen where anwid = ? and gesch = ? and abr_datum = ?";
			PreparedStatement psCount = con.prepareStatement(sqlAbrCount);
			psCount.setInt(1, CBasis.anwid);
			psCount.setInt(2, CBasis.gesch);
			psCount.setDate(3, new java.sql.Date(date.getTime()));
			ResultSet rs = psCount.executeQuery();
			rs.next();
			int count = rs.getInt(1);
			psCount.close();
			
			if(count==0) {
				// abr_nr continues from the highest number of this anwid/gesch. Example: 17 gives
				// 18.
				String sqlInsert = "Insert into abrechnungen (anwid, gesch, abr_datum, abr_abgerechnet, abr_gesperrt, abr_nr) values (?,?,?, false, false, (SELECT MAX(abr_nr)+1 FROM abrechnungen a2 where anwid=? and gesch=?))";
				PreparedStatement psInsert = con.prepareStatement(sqlInsert);
				psInsert.setInt(1, CBasis.anwid);
				psInsert.setInt(2, CBasis.gesch);
				psInsert.setDate(3, new java.sql.Date(date.getTime()));
				psInsert.setInt(4, CBasis.anwid);
				psInsert.setInt(5, CBasis.gesch);
				psInsert.execute();
				psInsert.close();
			}
			else {
				// An existing statement is reopened: both flags are cleared and the timestamp and
				// booking date are nulled, so it has to be settled again.
				String sqlUpdate = "update abrechnungen set abr_abgerechnet=false, abr_gesperrt=false, abr_zeitpunkt=null, abr_buchungsdatum=null where anwid=? and gesch=? and abr_datum=?";
				PreparedStatement psUpdate = con.prepareStatement(sqlUpdate);
				psUpdate.setInt(1, CBasis.anwid);
				psUpdate.setInt(2, CBasis.gesch);
				psUpdate.setDate(3, new java.sql.Date(date.getTime()));
				psUpdate.execute();
				psUpdate.close();
			}
			
			// Runs in both branches: every statement dated after this day is unlocked and loses
			// its booking date.
			String sqlUpdateFolgeAbr = "Update abrechnungen set abr_gesperrt = false, abr_buchungsdatum=null where anwid = ? and gesch = ? and abr_datum > ?";
			PreparedStatement psUpdateFolgeAbr = con.prepareStatement(sqlUpdateFolgeAbr);
			psUpdateFolgeAbr.setInt(1, CBasis.anwid);
			psUpdateFolgeAbr.setInt(2, CBasis.gesch);
			psUpdateFolgeAbr.setDate(3, new java.sql.Date(date.getTime()));
			psUpdateFolgeAbr.execute();
			psUpdateFolgeAbr.close();
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	public static void TerminAbfrage()
	{
		// The prompt appears only when it is enabled and a link is configured.
		if(CBasis.TERMIN_ABFRAGE && (!CBasis.TERMIN_LINK.isEmpty()))
		{
			int Antwort;
			
			Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "M\u00f6chten Sie jetzt einen neuen Termin vereinbaren?",
					"Neuen Termin vereinbaren?", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
	
			// 0 is JOptionPane.YES_OPTION.
			if(Antwort == 0)
			{
				Desktop desktop;
				desktop = Desktop.getDesktop();
				
				// Browsing is attempted only where the desktop supports BROWSE. Otherwise the
				// answer is ignored without a message.
				if(desktop != null && desktop.isSupported(Desktop.Action.BROWSE))
				{
					URL url;
					try {
						url = new URL(CBasis.TERMIN_LINK);
						desktop.browse(url.toURI());
					} catch (Exception ex) {
			            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			        }
				}
			}
		}
	}
}
