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
import privalix.CConfig;
import com.cs.shared.FormatUtil;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Datenelemente.zahlartensatz;
import java.util.ArrayList;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import java.awt.KeyboardFocusManager;
import java.util.HashMap;
import java.util.Map;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.mitarbeitersatz;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.Dialoge.MultiOptionDialog;
import javax.swing.SwingConstants;
import privalix.Anwesenheitserfassung;
import com.isb.termingo.model.DateStepRelationModel;
import pelbeNia.Datenelemente.Historie;
import pelbeNia.Dialoge.EmpfehlungslisteDialog;
import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;
import java.awt.EventQueue;
import java.util.List;
import privalix.Kasse;
import com.isb.termingo.TerminGo;
import com.isb.termingo.model.Service;
import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Dialoge.MessageDialog;
import java.util.Calendar;
import java.util.concurrent.TimeUnit;

/**
 * All members are static and hold no state of their own; they read CBasis.anwid, CBasis.gesch and
 * CBasis.erfassungsdatum at call time, so switching those globals changes which tenant, shop and
 * day every later call works on.
 */
public class CKassenUtil {

	/**
	 * Two-step lookup of a package sub-position's unit price. The first query finds the package
	 * head position (bp_posart 'P') with this package number in the Beleg and reads dlh_dlsatznr
	 * from its history record. The second query looks up pak_epreis in dienstleistungen_pakete for
	 * that head and the given dlSatznr. Any SQLException gives 0.0, and this includes a query that
	 * finds no row, because reading a column from a result set with no current row raises
	 * SQLException.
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
        	// Only the first row is read, so if several 'P' rows share paknr in this Beleg, the
        	// first one returned wins.
        	rsPak.next();
        	int hdlSatzNr = rsPak.getInt(1);
        	MySQLConnection.CloseRecordset(rsPak);
        			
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
	
	/**
	 * The next voucher number is the highest bp_gutscheinnr in this anwid/gesch plus one. When no
	 * voucher exists yet, MAX is NULL, getInt reads it as 0 and the guard lifts it to 1. A zero or
	 * negative maximum is lifted to 1 in the same way. An SQLException returns the initial 1.
	 */
	public static int getFreieGutscheinNr() {
		int Nr = 1;

		String sql = "SELECT max(belegposition.bp_gutscheinnr) + 1 AS max FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ?";

		try {
            try (PreparedStatement ps1 = MySQLConnection.GetStatement(sql)) {
				ps1.setInt(1, CBasis.anwid);
				ps1.setInt(2, CBasis.gesch);

				ResultSet rs = ps1.executeQuery();

				if (rs.next()) {
					Nr = rs.getInt("max");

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
	 * Returns the next positive Beleg number as MAX(bk_belegnr)+1, at least 1. Temporary Belege
	 * carry negative numbers, so they do not raise this value. When only negative numbers exist,
	 * the result is lifted to 1; for example, a maximum of -3 gives -2, which becomes 1.
	 * Beleg_Verbuchen calls this inside its transaction to get the final number.
	 */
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
		// Temporary numbers count downwards from the smallest existing bk_belegnr: a smallest
		// value of -5 gives -6. If there are no rows (MIN is NULL and getInt reads 0) or the
		// smallest value is positive (3 gives 2), the result is forced to -1. With anlegen, the
		// header row is inserted and Reset_Zahlarten clears leftover payments, family references
		// and FAMILIE/KREDIT+ positions for that number, both under one transaction.
		int Nr;

		try {
			String sql="SELECT min(belegkopf.bk_belegnr)-1 AS nummer FROM belegkopf WHERE belegkopf.anwid = ? AND belegkopf.gesch = ?";
			PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
			ps1.setInt(1, CBasis.anwid);
			ps1.setInt(2, CBasis.gesch);
			ResultSet rs = ps1.executeQuery();
			// next() needs no check here, because an aggregate without GROUP BY returns exactly
			// one row, even on an empty table, where MIN is NULL.
			rs.next();
			Nr = rs.getInt("nummer");
			
			if (Nr >= 0) 
				Nr = -1;
			
			if(anlegen) {
				Connection con = MySQLConnection.getInstance();
				try {
					// Autocommit is switched off so the header insert and Reset_Zahlarten commit
					// together. On failure they are rolled back and the exception is rethrown to
					// the outer catch, which returns 0. The finally block turns autocommit back on
					// so later statements on this connection commit individually again.
					con.setAutoCommit(false);
					PreparedStatement ps = con.prepareStatement("Insert Into belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art) values (?,?,?,?,?)");
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setInt(3, Nr);
					// The header date is the global erfassungsdatum, converted from its string
					// form, not the current clock date.
					ps.setDate(4, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
					ps.setString(5, belegArt);
					ps.execute();
					ps.close();

					// Reset_Zahlarten fetches its own connection through
					// MySQLConnection.getInstance(). Its statements fall under this transaction
					// only if that call returns the same Connection object as con.
					CKassenUtil.Reset_Zahlarten(Nr);

					con.commit();
				}
				catch (Exception ex) {
					con.rollback();
					throw ex;
				}
				finally {
					con.setAutoCommit(true);
				}
			}
			
			MySQLConnection.CloseRecordset(rs);
		} catch (Exception ex) {
			Nr = 0;
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return Nr;
	}
	
	
	/**
	 * Stores the TerminGo appointment id in bk_dateid of the Beleg header. A null date is ignored,
	 * and database errors are only logged.
	 */
	public static void updateTGDateID(int belegNr, DateModel date) {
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
			// The payment type is recognised by its zahlarten_art text, compared with 'Anderer'
			// ignoring case. A missing zahlarten row makes getString fail, and the catch below
			// then lets the position through.
			String zaaBez = resZA.getString("zaa_bezeichnung");
			MySQLConnection.CloseRecordset(resZA);
				
			if(!zaaBez.equalsIgnoreCase("Anderer")) {
				return true;
			}
			else {
				String sqlSelectBelegZA = "SELECT COUNT(*) FROM belegzahlung bz JOIN zahlarten_historie zh ON bz.anwid=zh.anwid AND bz.gesch=zh.gesch AND bz.bz_h_zahlart=zh.zah_satznr WHERE bz.anwid=? AND bz.gesch=? AND bz.bz_belegnr=?";
				PreparedStatement psZABeleg = MySQLConnection.GetStatement(sqlSelectBelegZA);
				psZABeleg.setInt(1, CBasis.anwid);
				psZABeleg.setInt(2, CBasis.gesch);
				psZABeleg.setInt(3,belegNr);
				ResultSet resZABeleg = psZABeleg.executeQuery();
				resZABeleg.next();
				int count = resZABeleg.getInt(1);
				MySQLConnection.CloseRecordset(resZABeleg);
				
				// A count of 0 means the Beleg has no payment yet. A first 'Anderer' payment
				// therefore passes, while one added to a Beleg that already holds a cash payment
				// is refused.
				if(count <= 0) {
					return true;
				}
			}
			
			//kein return bis hierher => fehler
			return false;
		}
		
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		// Any exception, including an unknown zaSatzNr, ends here with true, so a failed check
		// does not block adding the payment.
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
			// LIKE '%KREDIT%' matches both KREDIT+ and KREDIT-. Any such position fails the check
			// before the payment sum is examined.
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
			
			if(anz > 0 && diff <= 0.0) return true; //alle zahlenpositionen entsprechen dem betrag	
			
			
			//sonst return false
			return false;
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		// Any exception counts as a failed check and returns false.
		return false;
	}
	
	/**
	 * now() uses the database server's clock, and the update only touches the one header row.
	 * Errors are logged but not reported to the caller.
	 */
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
	
	/**
	 * Maps a position's bp_h_dlu history id back to the dluh_dlusatznr it was recorded from. If
	 * several rows match, the last one read wins; no match or an SQLException gives 0.
	 */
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

				while (rs.next()) {
					Wert = rs.getInt("dlusatznr");
				}

			}
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

		return Wert;
	}
	
	/**
	 * Remaining value of a voucher: the sum of bp_wert over all 'Gutschein+' and 'Gutschein-'
	 * positions with this number on Belege not flagged storniert. The sign of each bp_wert decides
	 * whether it raises or lowers the total; for example, rows of 50 and -20 give 30. With no
	 * matching rows the SUM is NULL, and getDouble reads it as 0.
	 */
	public static double getGutscheinwert(int GutscheinNr) {
		double Restwert = 0;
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
	
	/**
	 * Same summation as getGutscheinwert, but keyed on bp_card and without any bp_art filter.
	 * Every non-cancelled position carrying the card number counts, including the CARD+ and CARD-
	 * positions written by Korrigiere_Cardbetrag.
	 */
	public static double getCardwert(String CardNr) {
		double Restwert = 0;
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
	
	/**
	 * Next package number within one Beleg, computed as MAX(bp_paketnr)+1. A Beleg without
	 * positions gives NULL, which is read as 0 and lifted to 1. A Beleg whose positions all have
	 * paketnr 0 also yields 1. An SQLException before the guard returns 0.
	 */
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

				if (Frei == 0) {
					Frei = 1;
				}
			}
        } catch(SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
		
		return Frei;
	}
	
	/**
	 * Convenience form that uses the global erfassungsdatum, converted through
	 * DateUtil.String2sqlDate.
	 */
	public static void Abrechnung_Setzen() {
		Abrechnung_Setzen(DateUtil.String2sqlDate(CBasis.erfassungsdatum));
	}
	
	/**
	 * Runs three autocommitted statements on the connection from GetConnection, not inside a
	 * transaction. Errors are only logged, so callers such as Storniere_Beleg,
	 * Loesche_Beleg_Komplett and Beleg_Verbuchen carry on even when this failed.
	 */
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
			// The day is matched by a java.sql.Date built from date.getTime(); a count of 0 means
			// the day has no abrechnungen row yet.
			psCount.setDate(3, new java.sql.Date(date.getTime()));
			ResultSet rs = psCount.executeQuery();
			rs.next();
			int count = rs.getInt(1);
			psCount.close();
			
			if(count==0) {
				// abr_nr is computed inside the insert as MAX(abr_nr)+1 over the same anwid/gesch.
				// When the pair has no abrechnungen row yet, MAX is NULL, so abr_nr is stored as
				// NULL.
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
				// An existing day is reopened: abgerechnet and gesperrt are cleared, and zeitpunkt
				// and buchungsdatum are set to NULL.
				String sqlUpdate = "update abrechnungen set abr_abgerechnet=false, abr_gesperrt=false, abr_zeitpunkt=null, abr_buchungsdatum=null where anwid=? and gesch=? and abr_datum=?";
				PreparedStatement psUpdate = con.prepareStatement(sqlUpdate);
				psUpdate.setInt(1, CBasis.anwid);
				psUpdate.setInt(2, CBasis.gesch);
				psUpdate.setDate(3, new java.sql.Date(date.getTime()));
				psUpdate.execute();
				psUpdate.close();
			}
			
			// Every later day of the same anwid/gesch is unlocked and has its buchungsdatum
			// cleared, but keeps its abr_abgerechnet. Only the given day is therefore marked as
			// unbilled again; the following days are merely unlocked.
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
	
	/**
	 * Offers to open CBasis.TERMIN_LINK in the system browser after a yes/no question. Nothing
	 * happens unless TERMIN_ABFRAGE is set and the link is non-empty. Answer 0 is
	 * JOptionPane.YES_OPTION. Desktop.getDesktop() throws on platforms without desktop support,
	 * and that call sits outside the inner try.
	 */
	public static void TerminAbfrage()
	{
		if(CBasis.TERMIN_ABFRAGE && (!CBasis.TERMIN_LINK.isEmpty()))
		{
			int Antwort;
			
			Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "M\u00f6chten Sie jetzt einen neuen Termin vereinbaren?",
					"Neuen Termin vereinbaren?", JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
	
			if(Antwort == 0)
			{
				Desktop desktop;
				desktop = Desktop.getDesktop();
				
				if(desktop != null && desktop.isSupported(Desktop.Action.BROWSE))
				{
					URL url;
					try {
						// A malformed link or a failed browser launch is logged, not shown to the
						// user.
						url = new URL(CBasis.TERMIN_LINK);
						desktop.browse(url.toURI());
					} catch (Exception ex) {
			            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			        }
				}
			}
		}
	}

    /**
     * storniert einen Kassenbeleg
     *
     * @param BelegNr
     * @param Grund
     */
    public static void Storniere_Beleg(int BelegNr, String Grund) {
        // The order of steps matters. Abrechnung_Setzen reopens the erfassungsdatum's settlement
        // before the transaction starts. Inside the transaction the header is flagged, the reason
        // is stored and family-payer references are cleared. TrinkgeldRueckzahlung runs after the
        // finally block and outside the transaction, so a failing counter-booking does not undo
        // the cancellation; its exception reaches the outer catch and is only logged.
        try {
            Connection con = MySQLConnection.getInstance();
            try {
                Abrechnung_Setzen();
                con.setAutoCommit(false);
                // bk_stornierzeitpunkt takes the database clock through now().
                PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_storniert = true, bk_stornierzeitpunkt = now() where anwid = ? and gesch = ? and bk_belegnr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.execute();
                // REPLACE INTO overwrites an existing belegstorno row with the same key instead of
                // failing, so cancelling again stores the newer reason.
                ps = con.prepareStatement("Replace Into belegstorno (anwid, gesch, bs_belegnr, bs_hinweis) values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.setString(4, Grund);
                ps.execute();
                // Payments of other Belege that named this one as family payer are detached by
                // setting their bz_famzahlerbelegnr to 0.
                ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = 0 where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.execute();
                ps.close();
                // tseAction is called before commit, and its number is kept for tseSignatur. If
                // tseAction or the commit throws, the catch rolls back and neither signature call
                // runs.
                int tsesatznr = CBasis.tseAction(BelegNr, "STORNO");
                con.commit();
                CBasis.tseSignatur(tsesatznr);
                CBasis.rksvSignatur();
            } catch (Exception ex) {
                con.rollback();
                throw ex;
            } finally {
                con.setAutoCommit(true);
            }
            // Hinweis und Erzeugung Trinkgeldbuchung
            TrinkgeldRueckzahlung(BelegNr);

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     *
     * erzeugt eine Gegenbuchung zur Trinkgeldabrechnung bei Stornobuchungen
     * von Kassenbelegen. Erkennt, ob Trinkgeld gezahlt wurde, bucht auf das
     * entsprechende Konto (MA oder Chef) und speichert dies ab.
     *
     * @param stornoBelegnr
     * @throws Exception
     */
    private static void TrinkgeldRueckzahlung(int stornoBelegnr) throws Exception {
        // Groups the TRINKGELD positions of the cancelled Beleg by history account and reads only
        // the first group. A counter-booking is made only for the employee tip account, or for the
        // owner tip account when UEZAHLUNG_CHEF_ENTNAHME is on; otherwise the method returns
        // silently. The counter-booking is a new AUSGABE Beleg with one position carrying the
        // summed tip value on the matching Entnahme account, paid with the cash payment type and
        // booked through Beleg_Verbuchen. Afterwards the user is informed by a dialog.
        String sqlCheck = "select bp_belegnr, bp_h_konto, k.kto_bezeichnung, k.kto_satznr, sum(bp_wert) as betrag from belegposition bp\r\n"
                + "join konto_historie kh on bp.anwid=kh.anwid and bp.gesch=kh.gesch and bp_h_konto=kh.ktoh_satznr \r\n"
                + "join konto k on kh.anwid=k.anwid and kh.gesch=k.gesch and kh.ktoh_ktosatznr=k.kto_satznr\r\n"
                + "where bp.anwid=? and bp.gesch=? and bp_belegnr=? and bp_art='TRINKGELD'\r\n"
                + "group by bp_belegnr, bp_h_konto;";
        try (PreparedStatement psCheck = MySQLConnection.GetStatement(sqlCheck)) {
            psCheck.setInt(1, CBasis.anwid);
            psCheck.setInt(2, CBasis.gesch);
            psCheck.setInt(3, stornoBelegnr);
            ResultSet rsCheck = psCheck.executeQuery();
            if (rsCheck.next()) { // nur der erste Satz wird ausgewertet
                // Kontosatznumer holen und ob dahin eine Ü ausgezahlt wurde
                // Ü abrechnen und Gegenbuchung erstellen
                int ktoSatznr = rsCheck.getInt("kto_satznr");
                double betrag = rsCheck.getDouble("betrag");
                // Beleg "Trinkgeldrückzahlung erzeugen
                // Kontodaten holen (hinzufügen von Rückzahlungkonto):
                String bez = "";
                int kto = 0;
                // The comparison uses the master kto_satznr from the joined konto row, not the
                // history id bp_h_konto.
                if (ktoSatznr == CBasis.Konto_TrinkgeldMA) {
                    bez = "Trinkgeldrückzahlung (Mitarbeiter)";
                    kto = CBasis.Konto_TrinkgeldEntnahmeMA;
                } else if (ktoSatznr == CBasis.Konto_TrinkgeldChef
                        && CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_CHEF_ENTNAHME")) {
                    bez = "Trinkgeldrückzahlung (Chef)";
                    kto = CBasis.Konto_TrinkgeldEntnahmeChef;
                } else {
                    return; // keine Gegenbuchung nötig
                }
                // neues Geschäft erzeugen
                int NBelegNr = getFreieBelegNr(true, "AUSGABE");
                // neue Position anlegen
                positionssatz pos = new positionssatz();
                // The new Beleg received a temporary negative number and a header row from
                // getFreieBelegNr(true, "AUSGABE"). Position and payment are attached to that
                // number before Beleg_Verbuchen assigns the final one.
                pos.resetPosition();
                pos.setBelegNr(NBelegNr);
                pos.setPosArt("AUSGABE");
                pos.setAnzahl(1);
                pos.setBezeichnung(bez);
                // Konto "Entnahme"
                pos.setKonto(kto);
                // The price is the summed tip value as read, with its sign unchanged.
                pos.setPreis(betrag);
                pos.setAma(0);
                pos.setLma(0);
                pos.setMwst(0);
                pos.setPaketNr(0);
                pos.setLieferant(0);
                pos.setWgr(0);
                pos.setArtikel(0);
                pos.setDl(0);
                pos.setDlg(0);
                pos.setDlu(0);
                pos.setPaketArt("E"); // Einzelposition			
                pos.savePosition();
                // The total is read back from the database through SQLUtilKasse instead of reusing
                // betrag, so the header and the payment match what savePosition stored.
                double belegSumme = calcBelegSumme(NBelegNr);
                // belegsumme in belegkopf speichern
                Speicher_AusgabenBeleg(NBelegNr, belegSumme, "AUSGABE"); // bar ex Kasse!
                // und in zahlung
                zahlartensatz zapos = new zahlartensatz();
                zapos.setZa_belegnr(NBelegNr);
                // getBarzahlungsZahlart supplies the cash payment type; it is used both as
                // za_satznr and as the key for the za_konto lookup below.
                zapos.setZa_satznr(CBasis.getBarzahlungsZahlart());
                // lese_Tabellenfeld returns text that Integer.parseInt converts; a non-numeric
                // value throws NumberFormatException, which propagates through the rethrow below.
                zapos.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
                zapos.setZa_art("AUSGABE");
                zapos.setZa_betrag(belegSumme);
                zapos.save_Zahlung();
                // Beleg_Verbuchen runs checkBeleg. For art AUSGABE that check only rejects
                // positions with an article or dl history id above 0, and this position sets both
                // to 0.
                Beleg_Verbuchen(NBelegNr);
                String title = "Trinkgeldrückzahlung";
                // The message shows the original summed tip, formatted by FormatUtil.CSWaehrung.
                String msg = "Für die im Beleg abgerechnete Überzahlung von " + FormatUtil.CSWaehrung(betrag) + " wurde eine Gegenbuchung erstellt!";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            // The rethrow hands the error to Storniere_Beleg's outer catch, which logs it.
            throw ex;
        }
    }

    /**
     * Books a cash withdrawal of betrag as a one-position AUSGABE Beleg. The steps are: create the
     * header, save the position, set the header total from calcBelegSumme, save the cash payment,
     * then run Beleg_Verbuchen. Exceptions propagate to the caller, and parts already saved stay
     * in the database.
     */
    public static void TrinkgeldEntnahme(double betrag, String typ) throws Exception { // String typ = Chef oder Mitarbeiter

        // neues Geschäft erzeugen
        int NBelegNr = getFreieBelegNr(true, "AUSGABE");
        // neue Position anlegen
        positionssatz pos = new positionssatz();
        pos.resetPosition();
        pos.setBelegNr(NBelegNr);
        pos.setPosArt("AUSGABE");
        pos.setAnzahl(1);
        pos.setBezeichnung("Trinkgeldentnahme " + typ);
        pos.setPreis(betrag);
        pos.setAma(0);
        pos.setLma(0);
        // typ selects the withdrawal account. For any value other than "Mitarbeiter" or "Chef",
        // setKonto is not called, and the position keeps whatever account resetPosition left.
        switch (typ) {
            case "Mitarbeiter":
                pos.setKonto(CBasis.Konto_TrinkgeldEntnahmeMA);
                break;
            case "Chef":
                pos.setKonto(CBasis.Konto_TrinkgeldEntnahmeChef);
                break;
        }
        pos.setMwst(0);
        pos.setPaketNr(0);
        pos.setLieferant(0);
        pos.setWgr(0);
        pos.setArtikel(0);
        pos.setDl(0);
        pos.setDlg(0);
        pos.setDlu(0);
        pos.setPaketArt("E"); // Einzelposition			
        pos.savePosition();
        double belegSumme = calcBelegSumme(NBelegNr);
        // belegsumme in belegkopf speichern
        Speicher_AusgabenBeleg(NBelegNr, belegSumme, "AUSGABE");
        // und in zahlung
        zahlartensatz zapos = new zahlartensatz();
        zapos.setZa_belegnr(NBelegNr);
        zapos.setZa_satznr(CBasis.getBarzahlungsZahlart());
        zapos.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
        zapos.setZa_art("AUSGABE");
        zapos.setZa_betrag(belegSumme);
        zapos.save_Zahlung();
        Beleg_Verbuchen(NBelegNr);

    }

    /**
     * Records an owner tip as revenue: a Kassenerfassung Beleg with one TRINKGELD position on
     * Konto_TrinkgeldChef at the standard VAT code, paid in cash, then booked. It passes
     * Beleg_Verbuchen because pruefeTrinkgeldbuchung accepts exactly this shape, which skips the
     * customer and operator checks. When UEZAHLUNG_CHEF_ENTNAHME is on, a withdrawal of the
     * negated amount follows; a tip of 10 gives an AUSGABE position of -10. Any failure is logged
     * and shown, and steps completed earlier stay booked.
     */
    public static void TrinkgeldUmsatzChef(double betrag) {
        try {
            int NBelegNr = getFreieBelegNr(true, "Kassenerfassung");

            // Eine Position
            positionssatz pos = new positionssatz();
            pos.resetPosition();
            pos.setBelegNr(NBelegNr);
            pos.setPosArt("TRINKGELD");
            pos.setAnzahl(1);
            pos.setBezeichnung("Trinkgeld Chef");

            pos.setKonto(CBasis.Konto_TrinkgeldChef);
            pos.setPreis(betrag);
            pos.setAma(0);
            pos.setLma(0);
            // getSteuersatzStandard returns -1 when no standard tax code exists, and that value
            // reaches setMwst unchanged.
            pos.setMwst(CKassenUtil.getSteuersatzStandard());
            pos.setPaketNr(0);
            pos.setLieferant(0);
            pos.setWgr(0);
            pos.setArtikel(0);
            pos.setDl(0);
            pos.setDlg(0);
            pos.setDlu(0);
            pos.setPaketArt("E"); // Einzelposition			
            pos.savePosition();

            double belegSumme = calcBelegSumme(NBelegNr);
            // belegsumme in belegkopf speichern
            Speicher_Zahlbetrag(NBelegNr, belegSumme);
            // und in zahlung
            zahlartensatz zapos = new zahlartensatz();
            zapos.setZa_belegnr(NBelegNr);
            zapos.setZa_satznr(CBasis.getBarzahlungsZahlart());
            zapos.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
            zapos.setZa_betrag(belegSumme);
            zapos.save_Zahlung();
            Beleg_Verbuchen(NBelegNr);
            // zusätzliche Trinkgeldentnahme Chef?
            boolean uzEntnahme = CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_CHEF_ENTNAHME");
            if (uzEntnahme) {
                TrinkgeldEntnahme(betrag * -1, "Chef");
            }
            final String title = "Trinkgeldverbuchung";
            String msg = "Verbuchung des Trinkgelds abgeschlossen.";
            if (uzEntnahme) {
                msg = msg + "\nEs wurde zusätzlich ein Entnahmebeleg erzeugt.";
            }
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            final String title = "";
            final String msg = "Bei der Verbuchung des Trinkgelds trat ein Fehler auf!";
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * speichert die Sperre in den Beleg. Workstationnamen wird beim Sperren
     * mit übertragen, beim Entsperren wird der Eintrag entfernt
     *
     * @param BelegNr
     * @param Wert
     */
    public static void Sperre_Beleg(int BelegNr, boolean Wert) {
        // Unlocking writes an empty string rather than NULL. A failed update is only logged, so
        // the caller cannot tell whether the lock was set.
        String sql = "Update belegkopf set bk_sperre = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            if (Wert) {
                ps.setString(1, CBasis.getWorkstationName());
            } else {
                ps.setString(1, "");
            }
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * löscht vorhandene Zahlarten und Zahlarteneinträge aus den Feldern bz_famzahlerbelegnr und in bezug auf den Familienzahler aus belegzahlung und
     * belegposition
     *
     * @param BelegNr
     */
    public static void Reset_Zahlarten(int BelegNr) {
        // Each statement commits on its own, unless the caller has switched off autocommit on the
        // same Connection that getInstance returns, as getFreieBelegNr(true, ...) does. The order
        // is: this Beleg's payments are deleted first, then other Belege' references to it are
        // reset to 0, then its FAMILIE and KREDIT+ positions are removed.
        try {
            // Belegzahlung löschen
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = 0 where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            // Only FAMILIE and KREDIT+ positions are deleted; KREDIT- positions and all ordinary
            // positions remain.
            ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_art = 'FAMILIE'");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_art = 'KREDIT+'");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * sucht nach einem Kunden und ob es für den Kunden einen Beleg gibt
     *
     * @param KdSatzNr
     * @param Datum
     * @param art
     * @return
     */
    public static int getBelegNrFromKunde(int KdSatzNr, String Datum, String art) {
        // Finds an open Beleg (bk_abgerechnet false) of the given art on the given day for a
        // customer. The match goes through personen_historie, because the header stores the
        // history id bk_h_kunde rather than the person number. With several matches the last row
        // read wins; no match or an SQLException gives 0.
        int bnr = 0;
        String sql = "SELECT belegkopf.bk_belegnr FROM personen_historie INNER JOIN belegkopf ON personen_historie.anwid = belegkopf.anwid AND personen_historie.persh_satznr = belegkopf.bk_h_kunde AND "
                + "personen_historie.gesch = belegkopf.gesch WHERE belegkopf.anwid = ? AND belegkopf.gesch = ? AND belegkopf.bk_belegdatum = ? AND belegkopf.bk_abgerechnet = false AND "
                + "personen_historie.persh_perssatznr = ?  AND belegkopf.bk_art = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Datum is a string converted by DateUtil.String2sqlDate and compared with the date
            // column bk_belegdatum.
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, KdSatzNr);
            ps.setString(5, art);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                bnr = rs.getInt("bk_belegnr");
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return bnr;
    }

    /**
     * Je nach Typ werden verschiedene Abfragen der Kasse ausgeführt
     *
     * @param Datum
     * @param typ
     * @return
     *
     */
    public static double getKassenWert(String Datum, String typ) {
        // Sums bz_betrag of cash payments (zah_artbez 'Bar') on Belege not flagged storniert. typ
        // selects the date filter: kassenBestand means up to and including Datum,
        // kassenAnfangsBestand strictly before it, and kassenBareinnahmen exactly on it. Example:
        // 100 in cash before the day and 40 on it give 140, 100 and 40 respectively. The date is
        // bound as the third parameter in every case, so typ must be one of these three values.
        double kb = 0;
        String sql = "SELECT zahlarten_historie.zah_artbez, sum(belegzahlung.bz_betrag) AS kassenbestand "
                + "FROM zahlarten_historie INNER JOIN belegzahlung ON zahlarten_historie.anwid = belegzahlung.anwid AND "
                + "zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart AND zahlarten_historie.gesch = belegzahlung.gesch "
                + "INNER JOIN belegkopf ON belegzahlung.anwid = belegkopf.anwid AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr "
                + "AND belegzahlung.gesch = belegkopf.gesch WHERE belegzahlung.anwid = ? AND belegzahlung.gesch = ? AND zahlarten_historie.zah_artbez = 'Bar' "
                + "AND belegkopf.bk_storniert = false";

        switch (typ) {
            case "kassenBestand":
                sql = sql + " AND belegkopf.bk_belegdatum <= ?";
                break;
            case "kassenAnfangsBestand":
                sql = sql + " AND belegkopf.bk_belegdatum < ?";
                break;
            case "kassenBareinnahmen":
                sql = sql + " AND belegkopf.bk_belegdatum = ?";
                break;
        }
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                kb = rs.getDouble("kassenbestand");
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return kb;
    }

    /**
     * Einspeichern des Gesamtbetrags im Beleg
     *
     * @param belegNr
     * @param summe
     */
    public static void Speicher_Zahlbetrag(int belegNr, double summe) {
        // Sets the header total and resets bk_abgerechnet to false on every call, so calling it on
        // a booked Beleg clears that flag.
        String sql = "Update belegkopf set bk_abgerechnet = ?, bk_zahlbetrag = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setBoolean(1, false);
            ps.setDouble(2, summe);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            ps.setInt(5, belegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * HSatzNr is a history record number stored in bk_h_hauptbediener. checkBeleg requires it to
     * be non-zero for a Kassenerfassung, and checkBediener compares it with the positions'
     * bp_h_ama.
     */
    public static void Speicher_Hauptbediener(int belegNr, int HSatzNr) {
        String sql = "Update belegkopf set bk_h_hauptbediener = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, HSatzNr);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, belegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Stores a person history id in bk_h_kunde. checkBeleg later requires it to be non-zero,
     * present in personen_historie and not pointing to a deleted person.
     */
    public static void Speicher_Kunde(int belegNr, int HSatzNr) {
        String sql = "Update belegkopf set bk_h_kunde = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, HSatzNr);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, belegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

	/**
	 * Like Speicher_Zahlbetrag, but it also overwrites bk_art with posArt. That value decides
	 * which branch of checkBeleg applies and which TSE action Beleg_Verbuchen chooses.
	 */
	public static void Speicher_AusgabenBeleg(int belegNr, double summe, String posArt){
		String sql = "Update belegkopf set bk_abgerechnet = ?, bk_zahlbetrag = ?, bk_art = ?"
				+ " where anwid = ? and gesch = ? and bk_belegnr = ?";

		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			ps.setBoolean(1, false);
			ps.setDouble(2, summe);
			ps.setString(3, posArt);

			ps.setInt(4, CBasis.anwid);
			ps.setInt(5,  CBasis.gesch);
			ps.setInt(6, belegNr);

			ps.execute();

		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * ermittelt die nächste freie Positionsnummer im Beleg
	 * @param BNR Belegnummer
	 * @return int Freie Position
	 */

	public static int Ermittel_Freie_Position(int BNR) {
	    // MAX(bp_pos)+1 within one Beleg. No positions gives NULL, which is read as 0 and lifted
	    // to 1; an SQLException returns 0. Gaps are not reused: positions 1, 2 and 4 give 5.
	    int result = 0;

	    String sql = "SELECT max(belegposition.bp_pos) + 1 AS position " +
	                 "FROM belegposition " +
	                 "WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ?";

	    try (PreparedStatement einPos = MySQLConnection.GetStatement(sql)) {

	        einPos.setInt(1, CBasis.anwid);
	        einPos.setInt(2, CBasis.gesch);
	        einPos.setInt(3, BNR);

	        ResultSet aPos = einPos.executeQuery();
	        if (aPos.next()) {
	            result = aPos.getInt("position");
	            if (result <= 0) result = 1;
	        }
	    } catch (SQLException ex) {
	        Privalix.LOGGER.log(Level.SEVERE, null, ex);
	    }

	    return result;
	}

	/**
	 * ermittelt die Paketnummer aus Belegnummer und Position
	 * @param BelegNr Belegnummer
	 * @param PosNr Positionsnummer
	 * @return Paketnummer, 0 wenn keine vorhanden
	 */
	public static int getPaketNrFromBelegPos(int BelegNr, int PosNr) {
		// Zero values are skipped, so if several rows matched, the last non-zero bp_paketnr would
		// win. Errors are logged at WARNING level rather than SEVERE.
		int Wert = 0;

		String sql = "SELECT belegposition.bp_belegnr, belegposition.bp_pos, belegposition.bp_art, belegposition.bp_paketnr " +
	             "FROM belegposition " +
	             "WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ? AND belegposition.bp_pos = ?";

		try (PreparedStatement einKunde = MySQLConnection.GetStatement(sql)) {

			einKunde.setInt(1, CBasis.anwid);
			einKunde.setInt(2, CBasis.gesch);
			einKunde.setInt(3, BelegNr);
			einKunde.setInt(4, PosNr);

			ResultSet aKunde = einKunde.executeQuery();

			while (aKunde.next()) {
				if (aKunde.getInt("bp_paketnr")!=0){
					Wert = aKunde.getInt("bp_paketnr");
				}
			}
		} catch (SQLException ex) {
		    Privalix.LOGGER.log(Level.WARNING, null, ex);
		}

		return Wert;
	}

	/**
	 * Renumbers the positions to 1..n while keeping their order. All bp_pos values are first
	 * negated, so assigning the new numbers never meets a row that still holds that number.
	 * Reading the negated values in descending order restores the original order: 1, 2, 5 become
	 * -1, -2, -5, are read as -1, -2, -5 and are renamed 1, 2, 3.
	 */
	public static void Beleg_Positionen_reorg(int BelegNr){

		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Update belegposition set bp_pos = (bp_pos * -1) where anwid = ? and gesch = ? and bp_belegnr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BelegNr);
			ps.execute();
			ps.close();

			ps = con.prepareStatement("SELECT belegposition.bp_pos FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ? ORDER BY belegposition.bp_pos DESC");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BelegNr);

			ResultSet nrs = ps.executeQuery();
			int posnr = 0;

			// The WHERE clause matches the negated old number, so each batch entry moves exactly
			// one row.
			ps = con.prepareStatement("Update belegposition set bp_pos = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?");
			while (nrs.next()){
				posnr++;
				ps.setInt(1, posnr);
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, BelegNr);
				ps.setInt(5, nrs.getInt("bp_pos"));
				ps.addBatch();
			}
			MySQLConnection.CloseRecordset(nrs);
			// The batch runs only if at least one row was added; for a Beleg without positions
			// only the negation update ran, and it matched nothing.
			if (posnr > 0) ps.executeBatch();
			ps.close();

		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Creates the abrechnungen row for erfassungsdatum when it is missing, with the same
	 * MAX(abr_nr)+1 numbering as Abrechnung_Setzen. Unlike that method, it leaves an existing row
	 * as it is and does not unlock later days.
	 */
	public static void AbrechnungssatzErstellen(){
		try {
			Connection con = MySQLConnection.getInstance();

			PreparedStatement ps = con.prepareStatement("Select count(*) from abrechnungen where anwid = ? and gesch = ? and abr_datum = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));

			int anz;

			ResultSet rs = ps.executeQuery();
			rs.next();
			anz = rs.getInt(1);
			MySQLConnection.CloseRecordset(rs);

			if (anz == 0){

				ps = con.prepareStatement("Insert into abrechnungen (anwid, gesch, abr_datum, abr_abgerechnet, abr_gesperrt, abr_nr) values (?,?,?, false, false, (SELECT MAX(abr_nr)+1 FROM abrechnungen a2 where anwid=? and gesch=?))");

				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
				ps.setInt(4, CBasis.anwid);
				ps.setInt(5, CBasis.gesch);
				ps.execute();
				ps.close();
				}


		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	// ===== Prüfroutinen

	static boolean pruefeKonto(int satzNr) {
		// Prüfen, ob das Konto existiert und nicht gelöscht ist
		String sql = "select * from konto where anwid=? and gesch=? and kto_satznr=? and kto_delete=false";
	    try (PreparedStatement ps = MySQLConnection.GetStatement(sql);) {

	    	ps.setInt(1, CBasis.anwid);
	    	ps.setInt(2, CBasis.gesch);
	    	ps.setInt(3, satzNr);

		    ResultSet res = ps.executeQuery();
		    res.next();
		    // wirft eine Exception, wenn kein Datensatz gefunden wurde
		    res.getString("kto_bezeichnung");
		    return true;

	    } catch (Exception ex) {
	    	Privalix.LOGGER.log(Level.WARNING, "Kontoprüfung fehlgeschlagen für Kto. Satznr " + satzNr, ex);
	    	return false;
	    }
	}

	/**
	 * Classifies each position by its upper-cased bp_art. Returns true only if the Beleg holds a
	 * VERRECHNUNG position plus at least one GUTSCHEIN, KREDIT, GUTHABEN or CARD position. This is
	 * the shape the Korrigiere_* methods build, and checkBeleg uses a true result to skip its
	 * customer, operator and payment checks.
	 */
	public static boolean pruefeVerrechnung(int belegNr) throws Exception {
		// Prüfen, ob enthaltene Verrechnungspositionen korrekt angelegt sind als Verrechnung / Gutschein
		String sqlPos = "select * from belegposition where anwid=? and gesch=? and bp_belegnr=?";

	    PreparedStatement psPos = MySQLConnection.GetStatement(sqlPos);
	    psPos.setInt(1, CBasis.anwid);
	    psPos.setInt(2, CBasis.gesch);
	    psPos.setInt(3, belegNr);
	    ResultSet rsPos = psPos.executeQuery();

	    boolean gutschein = false;
	    boolean kredit = false;
	    boolean verrechnung = false;
	    boolean guthaben = false;
	    boolean card = false;

		while (rsPos.next()) {
			// Prefix tests cover both signs, for example GUTSCHEIN+ and GUTSCHEIN-, while
			// VERRECHNUNG must match exactly. The else-if chain puts each position into one class
			// only.
			String bp_art = rsPos.getString("bp_art").toUpperCase();

			if (bp_art.startsWith("GUTSCHEIN")) {
				gutschein = true;
			} else if (bp_art.startsWith("KREDIT")) {
				kredit = true;
			} else if (bp_art.equalsIgnoreCase("VERRECHNUNG")) {
				verrechnung = true;
			} else if (bp_art.startsWith("GUTHABEN")) {
				guthaben = true;
			} else if (bp_art.startsWith("CARD")) {
				card = true;
			}
		}
		MySQLConnection.CloseRecordset(rsPos);

		if (verrechnung && (gutschein || kredit || guthaben || card)) {
			// Verrechnungsposition enthalten
			return true;
		} else {
			return false;
		}
	}

	/**
	 * COUNT(*) without GROUP BY collapses all positions into one row. poscount is the number of
	 * positions, while bp_art and ktoh_ktosatznr come from one of them. The result is true only
	 * for exactly one TRINKGELD position on Konto_TrinkgeldChef, the shape that
	 * TrinkgeldUmsatzChef creates.
	 */
	public static boolean pruefeTrinkgeldbuchung(int belegNr) throws Exception {
		// Prüfen, ob der Beleg aus genau einer Trinkgeldposition auf das Trinkgeldkonto des Chefs besteht
		String sqlPos = "select bp_belegnr, bp_buchungstext, bp_h_konto, bp_art, bp_wert, ktoh_ktosatznr, count(*) as poscount\n" +
	"from belegposition bp join konto_historie kh on bp.anwid =kh.anwid and bp.gesch =kh.gesch and bp.bp_h_konto=kh.ktoh_satznr\r\n" +
				"where bp.anwid=? and bp.gesch=? and bp_belegnr=?";

	    PreparedStatement psPos = MySQLConnection.GetStatement(sqlPos);
	    psPos.setInt(1, CBasis.anwid);
	    psPos.setInt(2, CBasis.gesch);
	    psPos.setInt(3, belegNr);
	    ResultSet rsPos = psPos.executeQuery();

	    rsPos.next();
		String bp_art = rsPos.getString("bp_art").toUpperCase();
		int kto = rsPos.getInt("ktoh_ktosatznr");
		int poscount = rsPos.getInt("poscount");

		psPos.close();

		if (bp_art.equalsIgnoreCase("TRINKGELD") && kto == CBasis.Konto_TrinkgeldChef && poscount == 1) {
			return true;
		} else {
			return false;
		}
	}

    /**
     * Validates a Beleg before booking and reports the first problem as a BelegCheckException
     * whose message uses <br/> line breaks. A Belegnr of 0 or a missing header fails for every
     * art, and a Preisabfrage always fails. A Kassenerfassung is checked in depth unless it is a
     * pure offsetting Beleg or an owner tip Beleg. AUSGABE and EINLAGE may not contain article or
     * dl positions, and any other art passes without further checks.
     */
    public static void checkBeleg(int belegNr) throws Exception {
        if (belegNr == 0) {
            throw new BelegCheckException("Beleg ohne gültige Belegnummer!<br/>"
                    + "Bitte versuchen Sie, den Beleg zu parken und erneut abzukassieren,<br/>"
                    + "bzw. komplett neu zu erfassen.");
        }
        String sql = "select * from belegkopf where anwid=? and gesch=? and bk_belegnr=?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, belegNr);
        ResultSet res = ps.executeQuery();
        // res stays open into the Kassenerfassung branch, because bk_h_kunde and
        // bk_h_hauptbediener are read from it there.
        boolean belegVorhanden = res.next();
        if (!belegVorhanden) {
            throw new BelegCheckException("Beleg mit Nr. " + belegNr + " nicht vorhanden!<br/>"
                    + "Der Beleg wurde u.U. bereits anderweitig abgebochen und gelöscht.<br/>"
                    + "Bitte erfassen sie die Bedienung erneut.");
        }
        String art = res.getString("bk_art");
        double zahlbetrag = res.getDouble("bk_zahlbetrag");
        // All art comparisons in this method ignore case.
        if (art.equalsIgnoreCase("Preisabfrage")) {
            throw new BelegCheckException("Beleg mit Art Preisabfrage!<br/>"
                    + "Eine Preisabfrage kann nicht verbucht werden.<br/>"
                    + "Bitte erstellen Sie den Beleg als reguläre Kassenerfassung.");
        } else if (art.equalsIgnoreCase("Kassenerfassung")) {
            boolean verrechnung = pruefeVerrechnung(belegNr);
            boolean tgAG = pruefeTrinkgeldbuchung(belegNr);
            // Korrigiere_Gutscheinbetrag and Korrigiere_Cardbetrag set no customer, and none of
            // the Korrigiere_* or tip methods add a Kassenerfassung payment. Returning here lets
            // those Belege be booked anyway.
            if (verrechnung || tgAG) {
                return;//keine weiteren Prüfungen auf Verrechnung und/oder Trinkgeld
            }
            int hKunde = res.getInt("bk_h_kunde");
            // A bk_h_kunde of 0 means no customer history id was stored, for instance through
            // Speicher_Kunde.
            if (hKunde == 0) {
                MySQLConnection.CloseRecordset(res);
                throw new BelegCheckException("Beleg ohne Kunde!<br/>"
                        + "Bitte erfassen sie den Beleg erneut.");
            }
            int hBediener = res.getInt("bk_h_hauptbediener");
            if (hBediener == 0) {
                MySQLConnection.CloseRecordset(res);
                throw new BelegCheckException("Beleg ohne Hauptbediener!<br/>"
                        + "Bitte wählen Sie einen Hauptbediener.");
            }
            MySQLConnection.CloseRecordset(res);
            // bk_h_kunde must resolve to a personen_historie row; a count of 0 means the id points
            // nowhere.
            sql = "select count(*) from personen_historie where anwid=? and gesch=? and persh_satznr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, hKunde);
            res = ps.executeQuery();
            res.next();
            int count = res.getInt(1);
            MySQLConnection.CloseRecordset(res);
            if (count == 0) {
                throw new BelegCheckException("Beleg ohne gültige Kundenhistorie!<br/>"
                        + "Bitte erfassen sie den Beleg erneut.");
            }
            // Goes from the history row to the person; a customer flagged pers_delete cannot be
            // booked.
            sql = "select * from personen p join personen_historie ph"
                    + " on p.anwid=ph.anwid and p.gesch=ph.gesch and p.pers_satznr=ph.persh_perssatznr"
                    + " where p.anwid=? and p.gesch=? and ph.persh_satznr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, hKunde);
            res = ps.executeQuery();
            res.next();
            boolean delete = res.getBoolean("pers_delete");
            MySQLConnection.CloseRecordset(res);
            if (delete) {
                throw new BelegCheckException("Beleg mit gelöschtem Kunden!<br/>"
                        + "Bitte überprüfen Sie in den Stammdaten, ob der im Beleg angegebene Kunde zwischenzeitlich gelöscht wurde.");
            }
            // A Kassenerfassung must hold at least one position.
            sql = "select count(*) from belegposition where anwid=? and gesch=? and bp_belegnr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            res = ps.executeQuery();
            res.next();
            count = res.getInt(1);
            MySQLConnection.CloseRecordset(res);
            if (count == 0) {
                throw new BelegCheckException("Beleg ohne Positionen!<br/>"
                        + "Bitte erfassen Sie mindestens eine Belegposition.");
            }
            // psMwst is prepared once and re-executed for each position with a non-zero bp_h_mwst.
            String sqlMwst
                    = "select mwsth_steuersatz,mwst_steuersatz from mwst_historie mh join mwst mw on mh.anwid=mw.anwid and mh.gesch=mw.gesch and mh.mwsth_mwstsatznr = mw.mwst_satznr"
                    + " where mh.anwid=? and mh.gesch=? and mwsth_satznr=?";
            PreparedStatement psMwst = MySQLConnection.GetStatement(sqlMwst);
            String sqlPos = "select * from belegposition where anwid=? and gesch=? and bp_belegnr=?";
            PreparedStatement psPos = MySQLConnection.GetStatement(sqlPos);
            psPos.setInt(1, CBasis.anwid);
            psPos.setInt(2, CBasis.gesch);
            psPos.setInt(3, belegNr);
            ResultSet rsPos = psPos.executeQuery();
            boolean gutscheinOderKredit = false;
            ArrayList<Integer> posKontenH = new ArrayList<>();
            // For each position, the loop records whether a GUTSCHEIN or KREDIT art is present,
            // requires a history account, collects the history account ids and compares tax rates.
            // The rate stored in the tax history record is compared with the current master rate:
            // a position recorded at 16 whose tax code now says 19 is rejected.
            while (rsPos.next()) {
                int posnum = rsPos.getInt("bp_pos");
                String postext = rsPos.getString("bp_buchungstext");
                String posArt = rsPos.getString("bp_art").toUpperCase();
                if (posArt.contains("GUTSCHEIN") || posArt.contains("KREDIT")) {
                    gutscheinOderKredit = true;
                }
                int hKonto = rsPos.getInt("bp_h_konto");
                // FAMILIE positions are exempt from the account check, because
                // neuerFamilienzahlungsausgleichConn saves them with konto 0.
                if (!posArt.equalsIgnoreCase("FAMILIE") && hKonto == 0) {
                    MySQLConnection.CloseRecordset(rsPos);
                    throw new BelegCheckException("Belegposition ohne Konto!<br/>"
                            + "Die Position Nr." + posnum + " (" + postext + ") hat kein gültiges Konto.<br/>"
                            + "Bitte prüfen Sie, ob für die Dienstleistung oder den Artikel ein gültiges Konto in den Stammdaten hinterlegt ist,<br/>"
                            + "und erfassen Sie diese Position nach einer Korrektur erneut manuell.");
                }
                posKontenH.add(new Integer(hKonto));
                int hMwst = rsPos.getInt("bp_h_mwst");
                // A bp_h_mwst of 0 skips the rate comparison for that position.
                if (hMwst != 0) {
                    psMwst.setInt(1, CBasis.anwid);
                    psMwst.setInt(2, CBasis.gesch);
                    psMwst.setInt(3, hMwst);
                    ResultSet rsMwst = psMwst.executeQuery();
                    rsMwst.next();
                    double ss1 = rsMwst.getDouble("mwsth_steuersatz");
                    double ss2 = rsMwst.getDouble("mwst_steuersatz");
                    boolean mwstError = false;
                    if (ss1 != ss2) {
                        mwstError = true;
                    }
                    if (mwstError) {
                        MySQLConnection.CloseRecordset(rsMwst);
                        throw new BelegCheckException("Belegposition mit ungültigem Steuersatz!<br/>"
                                + "Die Position Nr." + posnum + " (" + postext + ") Dieser Artikel / diese Dienstleistung ist mit einem ungültigen oder alten Steuersatz versehen. Bitte übernehmen Sie diesen Artikel / diese Dienstleistung nicht mehr über die Letztbedienung, sondern erfassen ihn manuell.");
                    }
                    rsMwst.close();
                }
            }
            MySQLConnection.CloseRecordset(rsPos);
            if (!psMwst.isClosed()) {
                psMwst.close();
            }
            // Only unbar payments (zah_artbez 'Unbar') are compared. If such a payment books to a
            // history account that a position also uses, the Beleg fails. Both sides are history
            // ids, bz_h_konto and bp_h_konto.
            sql = "select * from belegzahlung bz \r\n"
                    + "join zahlarten_historie zh on bz.anwid=zh.anwid and bz.gesch=zh.gesch and bz_h_zahlart=zh.zah_satznr and zah_artbez='Unbar'\r\n"
                    + "where bz.anwid=? and bz.gesch=? and bz_belegnr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            res = ps.executeQuery();
            while (res.next()) {
                Integer bzKontoH = res.getInt("bz_h_konto");
                if (posKontenH.contains(bzKontoH)) {
                    MySQLConnection.CloseRecordset(res);
                    throw new BelegCheckException("Beleg mit selbem Konto in Belegpos und unbaren Zahlungen!<br/>"
                            + "Bitte prüfen Sie, ob für alle Dienstleistungen, Artikel sowie Zahlarten des Belegs passende Umsatz/Zahlungskonten in den Stammdaten hinterlegt sind,<br/>"
                            + "und erfassen Sie diese Positionen/Zahlarten nach einer Korrektur erneut manuell.");
                }
            }
            MySQLConnection.CloseRecordset(res);
            // Belege with a GUTSCHEIN or KREDIT position skip the following payment checks. All
            // other Kassenerfassung Belege need at least one payment, none with bz_pos 0, and a
            // payment sum equal to bk_zahlbetrag.
            if (!gutscheinOderKredit) {
                sql = "select count(*) from belegzahlung"
                        + " where anwid=? and gesch=? and bz_belegnr=?";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                res = ps.executeQuery();
                res.next();
                count = res.getInt(1);
                MySQLConnection.CloseRecordset(res);
                if (count == 0) {
                    throw new BelegCheckException("Beleg ohne Zahlungen!<br/>"
                            + "Bitte erfassen Sie die Zahlungen des Belegs erneut.");
                }
                // A payment row with bz_pos 0 counts as faulty.
                sql = "select count(*) from belegzahlung where anwid=? and gesch=? and bz_belegnr=? and bz_pos=0";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                res = ps.executeQuery();
                res.next();
                count = res.getInt(1);
                MySQLConnection.CloseRecordset(res);
                if (count > 0) {
                    throw new BelegCheckException("Beleg mit fehlerhaften Zahlungen!<br/>"
                            + "Bitte erfassen Sie die Zahlungen des Belegs erneut.");
                }
                sql = "select sum(bz_betrag) from belegzahlung"
                        + " where anwid=? and gesch=? and bz_belegnr=?";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                res = ps.executeQuery();
                res.next();
                double zahlungenSumme = res.getDouble(1);
                MySQLConnection.CloseRecordset(res);
                // This is an exact double equality: 50.00 against 50.00 passes, but any rounding
                // residue between the stored total and the payment sum fails.
                if (zahlungenSumme != zahlbetrag) {
                    throw new BelegCheckException("Beleg mit fehlerhaften Zahlungen!<br/>"
                            + "Bitte erfassen Sie die Zahlungen des Belegs erneut.");
                }
            }
        } else if (art.equalsIgnoreCase("AUSGABE") || art.equalsIgnoreCase("EINLAGE")) {
            // AUSGABE and EINLAGE may only hold free positions; a bp_h_artikel or bp_h_dl above 0
            // rejects the Beleg.
            sql = "select count(*) from belegposition where anwid=? and gesch=? and bp_belegnr=? and (bp_h_artikel > 0 or bp_h_dl > 0)";
            PreparedStatement p = MySQLConnection.GetStatement(sql);
            p.setInt(1, CBasis.anwid);
            p.setInt(2, CBasis.gesch);
            p.setInt(3, belegNr);
            ResultSet rs = p.executeQuery();
            rs.next();
            int count = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            if (count > 0) {
                throw new BelegCheckException("Ausgabe/Einlage mit Artikelverkäufen oder Dienstleistungen!<br/>"
                        + "Der Beleg wurde als Ausgabe/Einlage angelegt, aber enthält Artikel oder Dienstleistungen,<br/>"
                        + "bitte erfassen Sie den Beleg erneut.");
            }
        }
    }

    /**
     * True when at least one beleg_zusatzinformationen row exists for the Beleg. The ids are
     * integers concatenated into the SQL text, and the ResultSet is closed by try-with-resources.
     */
    public static boolean isBelegZusatzInfoVorhanden(int BelegNr) {
        boolean Wert = false;
        String sql = "SELECT * from beleg_zusatzinformationen where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bzi_belegnr = " + BelegNr;
        try ( ResultSet rs = MySQLConnection.GetRecordset(sql)) {
            while (rs.next()) {
                Wert = true;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Writes one column of beleg_zusatzinformationen, updating the row if one exists and inserting
     * one otherwise. Feldname is placed into the SQL text as a column name, so it must be a real
     * column of that table. Typ DATUM converts Wert with DateUtil.String2sqlDate, while TEXT and
     * any other Typ bind it as a string. A Belegnr of 0 is ignored.
     */
    public static void setBelegZusatzInfo(int BelegNr, String Feldname, String Wert, String Typ) {
        if (BelegNr == 0) {
            return;
        }

        Connection con = MySQLConnection.getInstance();
        boolean DatensatzVorhanden = isBelegZusatzInfoVorhanden(BelegNr);
        if (DatensatzVorhanden == true) {
            try {
                PreparedStatement ps = con.prepareStatement("Update beleg_zusatzinformationen set " + Feldname + " = ? where anwid = ? and gesch = ? and bzi_belegnr = ?");
                switch (Typ) {
                    case "TEXT":
                        ps.setString(1, Wert);
                        break;
                    case "DATUM":
                        ps.setDate(1, DateUtil.String2sqlDate(Wert));
                        break;
                    default:
                        ps.setString(1, Wert);
                        break;
                }
                ps.setInt(2, CBasis.anwid);
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                PreparedStatement ps = con.prepareStatement("Insert Into beleg_zusatzinformationen (anwid, gesch, bzi_belegnr, " + Feldname + ") values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                switch (Typ) {
                    case "TEXT":
                        ps.setString(4, Wert);
                        break;
                    case "DATUM":
                        ps.setDate(4, DateUtil.String2sqlDate(Wert));
                        break;
                    default:
                        ps.setString(4, Wert);
                        break;
                }
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Reads one column back. TEXT returns the stored string, which is null for a NULL column.
     * DATUM is formatted by DateUtil.SqlDateToString and keeps the initial value for NULL. Any
     * other Typ, a missing row, a Belegnr of 0 or an SQLException also return the initial value.
     */
    public static String getBelegZusatzInfo(int BelegNr, String Feldname, String Typ) {
        String Temp = "";
        if (BelegNr == 0) {
            return Temp;
        }

        try {
            String sql = "SELECT beleg_zusatzinformationen." + Feldname + " FROM beleg_zusatzinformationen WHERE beleg_zusatzinformationen.anwid = ? AND beleg_zusatzinformationen.gesch = ? AND beleg_zusatzinformationen.bzi_belegnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                switch (Typ) {
                    case "TEXT":
                        Temp = rs.getString(Feldname);
                        break;
                    case "DATUM":
                        if (rs.getDate(Feldname) != null) {
                            Temp = DateUtil.SqlDateToString(rs.getDate(Feldname));
                        }
                        break;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Sums bz_famzahlerbelegnr over the Beleg's payments; a non-zero sum counts as a family
     * payment. Without payments the SUM is NULL, getInt reads it as 0, and the result is false.
     */
    public static boolean isFamilienzahlung(int BelegNr) {
        boolean wert = false;

        String sql = "SELECT belegzahlung.bz_belegnr, sum( belegzahlung.bz_famzahlerbelegnr ) AS belegnr FROM belegzahlung WHERE belegzahlung.anwid = ? AND belegzahlung.gesch = ? AND belegzahlung.bz_belegnr = ?";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("belegnr") != 0) {
                    wert = true;
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * A missing Beleg or an SQLException gives false.
     */
    public static boolean isBelegAbgerechnet(int BelegNr) {
        boolean wert = false;
        String sql = "SELECT belegkopf.bk_abgerechnet AS abgerechnet FROM belegkopf WHERE belegkopf.anwid = ? AND belegkopf.gesch = ? AND belegkopf.bk_belegnr = ?";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                wert = rs.getBoolean("abgerechnet");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Returns the family payer Beleg number named by this Beleg's payments. Rows with 0 are
     * filtered out, with several rows the last one read wins, and no row gives 0.
     */
    public static int getBelegNrFromFamilienzahler(int BelegNr) {
        int wert = 0;
        String sql = "SELECT belegzahlung.bz_famzahlerbelegnr FROM belegzahlung WHERE belegzahlung.anwid = ? AND belegzahlung.gesch = ? AND belegzahlung.bz_belegnr = ? AND belegzahlung.bz_famzahlerbelegnr <> 0";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                wert = rs.getInt("bz_famzahlerbelegnr");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * True if, on erfassungsdatum, there is a booked, non-cancelled Beleg paid with an 'Anderer'
     * payment type whose bz_famzahlerbelegnr is still 0. Only the presence of a first row matters,
     * so the selected columns and the grouping do not affect the answer.
     */
    public static boolean isOffenesFamilienmitgliedVorhanden() {
        boolean wert = false;
        String sql = "SELECT belegkopf.bk_belegnr, belegkopf.bk_belegdatum, zahlarten_historie.zah_artbez, belegkopf.bk_zahlbetrag, personen_historie.persh_perssatznr, concat( persh_anrede , ' ' , persh_vorname , ' ' , persh_nachname ) AS kunde, zahlarten_historie.zah_icon, belegzahlung.bz_betrag, belegzahlung.bz_pos FROM belegzahlung INNER JOIN belegkopf ON belegzahlung.anwid = belegkopf.anwid AND belegzahlung.gesch = belegkopf.gesch AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr INNER JOIN zahlarten_historie ON belegzahlung.bz_h_zahlart = zahlarten_historie.zah_satznr AND zahlarten_historie.anwid = belegkopf.anwid AND zahlarten_historie.gesch = belegkopf.gesch INNER JOIN personen_historie ON belegkopf.anwid = personen_historie.anwid AND personen_historie.gesch = belegkopf.gesch AND personen_historie.persh_satznr = belegkopf.bk_h_kunde WHERE belegkopf.bk_storniert = false AND zahlarten_historie.zah_artbez = 'Anderer' AND belegkopf.bk_abgerechnet = true AND belegkopf.anwid = ? AND belegkopf.gesch = ? AND belegkopf.bk_belegdatum = ? AND belegzahlung.bz_famzahlerbelegnr = 0 GROUP BY belegkopf.bk_belegnr, belegzahlung.bz_pos";
        try {            
            try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {                
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                ResultSet rs = ps.executeQuery();
                wert = rs.next();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Exact, case-insensitive match on the trimmed values 'KREDIT-' and 'KREDIT+'. Unlike the LIKE
     * '%KREDIT%' test in checkZAPosSum, other arts that merely contain KREDIT do not count.
     */
    public static boolean isKreditBeleg(int BelegNr) {
        boolean kredit = false;
        String sql = "select bp_art from belegposition where anwid=? and gesch=? and bp_belegnr=?";
        try {            
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    String art = rs.getString(("bp_art"));
                    if (art.trim().equalsIgnoreCase("KREDIT-") || art.trim().equalsIgnoreCase("KREDIT+")) {
                        kredit = true;
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return kredit;
    }

    /**
     * Prints the invoice once and, when Faktura_Duplikatdruck is on, a second copy with the
     * duplicate flag set.
     */
    public static void KassenRechnungsDruck(int BelegNr) {
        PrintUtil.RechnungsDruck(BelegNr, false, CBasis.getActiveWindow());
        if (CConfig.getGeschaeftConfigBoolean("Faktura_Duplikatdruck")) {
            PrintUtil.RechnungsDruck(BelegNr, true, CBasis.getActiveWindow());
        }
    }

    /**
     * Prints the Bon plus an optional duplicate. Then it prints a duplicate-flagged Bon for every
     * Beleg whose payments name this one as family payer; the GROUP BY ensures one print per
     * bz_belegnr.
     */
    public static void KassenBelegDruck(int BelegNr) {
        try {
            PrintUtil.BonDruck(BelegNr, false, CBasis.getActiveWindow());
            if (CConfig.getGeschaeftConfigBoolean("Bon_Duplikatdruck")) {
                PrintUtil.BonDruck(BelegNr, true, CBasis.getActiveWindow());
            }
            String sql = "SELECT\n"
                    + "\tbelegzahlung.bz_belegnr,\n"
                    + "\tbelegzahlung.bz_famzahlerbelegnr\n"
                    + "FROM\n"
                    + "\tbelegzahlung\n"
                    + "WHERE\n"
                    + "\tbelegzahlung.anwid = ?\n"
                    + "\tAND belegzahlung.gesch = ?\n"
                    + "\tAND belegzahlung.bz_famzahlerbelegnr = ?\n"
                    + "GROUP BY\n"
                    + "\tbelegzahlung.bz_belegnr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                PrintUtil.BonDruck((rs.getInt("bz_belegnr")), true, CBasis.getActiveWindow());
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Picks the Epson variant of the report file when Bon_Epsonmode is set, fills it and passes it
     * to PrintUtil.Drucken. The parent window comes from the focused window; if no window has
     * focus, getFocusedWindow returns null, the call throws, and the error is caught and logged.
     */
    public static void InfoDruck(int BelegNr, int Info) {
        String jasperReport = "";
        try {
            if (CBasis.Bon_Epsonmode) {
                jasperReport = CConfig.ReportPfad + "Infodruck_epson.jasper";
            } else {
                jasperReport = CConfig.ReportPfad + "Infodruck.jasper";
            }
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_belegnr", Integer.valueOf(BelegNr));
            parameters.put("p_anwid", Integer.valueOf(CBasis.anwid));
            parameters.put("p_gesch", Integer.valueOf(CBasis.gesch));
            parameters.put("p_info", Integer.valueOf(Info));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            // fillReport queries through the Connection returned by MySQLConnection.getInstance;
            // p_info carries the Info argument into the report.
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
            PrintUtil.Drucken(jasperPrint, true, true, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow().getParent());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same flow as InfoDruck, selecting the Kundennotiz report and passing p_perssatznr.
     */
    public static void KundennotizDruck(int Perssatznr, String Notiz) {
        String jasperReport = "";
        try {
            if (CBasis.Bon_Epsonmode) {
                jasperReport = CConfig.ReportPfad + "Kundennotiz_epson.jasper";
            } else {
                jasperReport = CConfig.ReportPfad + "Kundennotiz.jasper";
            }
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_anwid", Integer.valueOf(CBasis.anwid));
            parameters.put("p_gesch", Integer.valueOf(CBasis.gesch));
            parameters.put("p_perssatznr", Integer.valueOf(Perssatznr));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
            PrintUtil.Drucken(jasperPrint, true, true, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow().getParent());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies a Beleg header and its positions to NBelegNr in one transaction, using INSERT ...
     * SELECT statements built from the live column lists, so the copy follows the current table
     * layout. FAMILIE and TRINKGELD positions are skipped, and no payments are copied. On failure
     * the transaction is rolled back and the exception rethrown.
     */
    public static void BelegKopieAnlegen(int BelegNr, int NBelegNr) throws Exception {
        Connection con = MySQLConnection.getInstance();
        try {
            // Both column lists are built before autocommit is switched off; building them only
            // reads table metadata.
            String sqlSelect = getBelegkopfSelect(NBelegNr);
            String sqlFields = getBelegkopfFields();
            con.setAutoCommit(false);
            String sqlInsert = "INSERT INTO belegkopf " + sqlFields + " " + sqlSelect;
            PreparedStatement ps = con.prepareStatement(sqlInsert);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            // LIMIT 1 is used only to read column labels from the metadata, which is available
            // even when the table has no rows.
            ps = con.prepareStatement("select * from belegposition Limit 1");
            ResultSet rs = ps.executeQuery();
            String sql = "Select ";
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                if (i > 1) {
                    sql = sql + ", ";
                }

                String Columname = rs.getMetaData().getColumnLabel(i);
                switch (Columname) {
                    case "bp_belegnr":
                        sql = sql + String.valueOf(NBelegNr) + " as bp_belegnr";
                        break;
                    default:
                        sql = sql + rs.getMetaData().getColumnLabel(i);
                        break;
                }
            }
            sql = sql + " from belegposition where anwid = ? and gesch = ? and bp_belegnr = ?";
            sql = sql + " and bp_art <> 'FAMILIE' and bp_art <> 'TRINKGELD'";
            rs.close();

            sql = "Insert into belegposition " + sql;
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            con.commit();
        } catch (Exception ex) {
            con.rollback();
            throw ex;
        } finally {
            con.setAutoCommit(true);            
        }        
    }

    /**
     * Builds the parenthesized column list for INSERT INTO belegkopf in metadata order. It skips
     * bk_belegid exactly as getBelegkopfSelect does, so the two lists line up column for column.
     */
    private static String getBelegkopfFields() throws SQLException {
            PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM belegkopf LIMIT 1");
            ResultSet rs = ps.executeQuery();
            StringBuilder sbSelect = new StringBuilder();
            sbSelect.append("(");            
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                String Columname = rs.getMetaData().getColumnLabel(i);
                if(!Columname.equalsIgnoreCase("bk_belegid")){
                    if (i > 1) {
                        sbSelect.append(", ");
                    }
                    sbSelect.append(rs.getMetaData().getColumnLabel(i));
                }                
            }
            rs.close();
            sbSelect.append(")");
            return sbSelect.toString();
    }

    
    /**
     * Builds the matching SELECT with three parameters: anwid, gesch and the source bk_belegnr.
     * The copy gets the new number as a literal, abgerechnet and storniert set to false, and NULL
     * for kassierzeitpunkt and stornierzeitpunkt; all other columns are copied as they are.
     */
    private static String getBelegkopfSelect(int NBelegNr) throws SQLException {
            PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM belegkopf LIMIT 1");
            ResultSet rs = ps.executeQuery();
            StringBuilder sbSelect = new StringBuilder();
            sbSelect.append("SELECT ");
            
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                String Columname = rs.getMetaData().getColumnLabel(i);
                if(!Columname.equalsIgnoreCase("bk_belegid")){
                    if (i > 1) {
                        sbSelect.append(", ");
                    }
                    switch (Columname) {
                        case "bk_belegnr":
                            sbSelect.append(String.valueOf(NBelegNr) + " AS bk_belegnr");
                            break;
                        case "bk_abgerechnet":
                            sbSelect.append("false AS bk_abgerechnet");
                            break;
                        case "bk_storniert":
                            sbSelect.append("false AS bk_storniert");
                            break;
                        case "bk_kassierzeitpunkt":
                            sbSelect.append("null AS bk_kassierzeitpunkt");
                            break;
                        case "bk_stornierzeitpunkt":
                            sbSelect.append("null AS bk_stornierzeitpunkt");
                            break;
                        default:        
                            sbSelect.append(rs.getMetaData().getColumnLabel(i));
                            break;
                    }
                }                
            }
            rs.close();
            sbSelect.append(" FROM belegkopf WHERE anwid = ? AND gesch = ? AND bk_belegnr = ?");
            return sbSelect.toString();
    }

    /**
     * Deletes a Beleg and everything attached to it, but only for temporary negative numbers.
     * Errors, including a failed rollback, are logged only, so the caller cannot tell whether the
     * Beleg still exists.
     */
    public static void Loesche_Beleg_Komplett(int BelegNr) {

        if(TerminGoUtil.terminGoActive()){
            try{
                String sql = "SELECT bk_dateid FROM belegkopf WHERE anwid=? AND gesch=? AND bk_belegnr=?";
                PreparedStatement pstg = MySQLConnection.GetStatement(sql);
                pstg.setInt(1, CBasis.anwid);
                pstg.setInt(2, CBasis.gesch);
                pstg.setInt(3, BelegNr);
                ResultSet res = pstg.executeQuery();
                res.next();
                pstg.close();

            } catch (Exception ex) {
                TerminGoUtil.showDateStateErrorMessage(ex);
            }
        }
        try {

            // Only a BelegNr below 0 is deleted; 0 and booked positive numbers fall through
            // without any action.
            if (BelegNr < 0) {
                Connection con = MySQLConnection.getInstance();
                try {
                    // Abrechnung_Setzen runs before the transaction, tseAction with ABBRUCH runs
                    // inside it, and tseSignatur follows the commit.
                    Abrechnung_Setzen();
                    con.setAutoCommit(false);
                    int tsesatznr = CBasis.tseAction(BelegNr, "ABBRUCH");
                    // This is called while the position rows still exist, before any of the
                    // deletes below.
                    information_data.Loesche_InformationFromBeleg(BelegNr);

                    //postxt löschen
                    String sql = "SELECT belegposition.bp_belegnr, belegposition.bp_postext, belegposition.bp_dl_info FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ?";
                    // The positions are read first, so that every belegposition_postext row they
                    // reference (bp_postext above 0) can be deleted before the positions
                    // themselves.
                    PreparedStatement ps = MySQLConnection.GetStatement(sql);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ResultSet rs = ps.executeQuery();
                    PreparedStatement psDelPostxt = con.prepareStatement("Delete from belegposition_postext where anwid = ? and gesch = ? and bppost_satznr = ?");
                    while (rs.next()) {
                        int nr = rs.getInt("bp_postext");
                        if (nr > 0) {
                            psDelPostxt.setInt(1, CBasis.anwid);
                            psDelPostxt.setInt(2, CBasis.gesch);
                            psDelPostxt.setInt(3, nr);
                            psDelPostxt.execute();
                        }
                    }
                    psDelPostxt.close();
                    MySQLConnection.CloseRecordset(rs);
                    // positionen löschen
                    ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // kopf löschen
                    ps = con.prepareStatement("Delete from belegkopf where anwid = ? and gesch = ? and bk_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // Zusatzinfos löschen
                    ps = con.prepareStatement("Delete from beleg_zusatzinformationen where anwid = ? and gesch = ? and bzi_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // Beleganhänge löschen
                    ps = con.prepareStatement("Delete from beleg_attachment where anwid = ? and gesch = ? and batt_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    //Payments löschen
                    ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // Abhängigkeit zu Family beleg nullen
                    ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = 0 where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
                    // Other Belege that named this one as family payer get their reference reset
                    // to 0, as Reset_Zahlarten and Storniere_Beleg also do.
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    //Transaction Schließen
                    con.commit();
                    CBasis.tseSignatur(tsesatznr);
                } catch (Exception ex) {
                    con.rollback();
                    throw ex;
                } finally {
                    con.setAutoCommit(true);
                }
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Löschen von Beleg!", ex);
        }
    }

    /**
     * Sets a voucher's remaining value to betragNeu by booking a Kassenerfassung Beleg with two
     * positions of opposite sign. One position sits on Konto_Gutscheinverrechnung and carries the
     * voucher number; the other is a VERRECHNUNG position on Konto_Gutscheinkorrektur. Both
     * accounts must pass pruefeKonto, and declining the confirmation returns false before any
     * Beleg is created. Returns true only after Beleg_Verbuchen succeeds.
     */
    public static boolean Korrigiere_Gutscheinbetrag(int GutscheinNr, double betragNeu) {
        boolean k1 = pruefeKonto(CBasis.Konto_Gutscheinverrechnung);
        boolean k2 = pruefeKonto(CBasis.Konto_Gutscheinkorrektur);

        if (k1 && k2) {
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            double GutscheinWert = getGutscheinwert(GutscheinNr);
            // Example with a current value of 50. betragNeu 30 gives Betrag 20: a reduction with
            // GUTSCHEIN- at -20 and VERRECHNUNG at +20. betragNeu 0 gives 50, equal to the value,
            // so the voucher is written off at -50. betragNeu 70 gives -20: GUTSCHEIN+ at +20 and
            // VERRECHNUNG at -20. betragNeu 50 gives 0, which falls into the raise branch with a
            // price of zero.
            double Betrag = GutscheinWert - betragNeu;
            if (Betrag > 0.00) {
                // GutscheinWert == Betrag holds when betragNeu is 0, which selects the full
                // write-off dialog and text.
                if (GutscheinWert == Betrag) {
                    // Option dialog with Nein as the default; only index 0 (Ja) continues, and
                    // closing the dialog returns -1 and cancels.
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie den Gutschein wirklich ausbuchen?", "Gutschein ausbuchen?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]);

                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    // Any answer except YES_OPTION, including closing the dialog, returns false.
                    int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie den Gutscheinbetrag wirklich verringern?", "Gutscheinbetrag verringern?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (Antwort != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
            } else {
                int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Möchten Sie den Gutscheinbetrag wirklich erhöhen?", "Gutscheinbetrag erhöhen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (Antwort != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            // BelegNr is still 0 here, so a new temporary Beleg with a header is created on each
            // call.
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }
            Position.setBelegNr(BelegNr);
            if (Betrag > 0.00) {
                Position.setPosArt("GUTSCHEIN-");
                if (GutscheinWert == Betrag) {
                    Position.setBezeichnung("Gutscheinstornierung Nr. " + GutscheinNr);
                    Position.setPreis(Betrag * -1);
                } else {
                    Position.setBezeichnung("Gutscheinminderung Nr. " + GutscheinNr);
                    Position.setPreis(Betrag * -1);
                }
            } else {
                Position.setPosArt("GUTSCHEIN+");
                Position.setBezeichnung("Gutscheinerhöhung Nr. " + GutscheinNr);
                Position.setPreis(Betrag * -1);
            }
            // Buchwert keeps the first position's price, so the VERRECHNUNG position can take its
            // exact negation after resetPosition.
            double Buchwert = Position.getPreis();
            Position.setGutscheinNr(GutscheinNr);
            Position.setAnzahl(1.00);
            Position.setKonto(CBasis.Konto_Gutscheinverrechnung);
            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            Position.setBezeichnung("Umbuchung zu Gutschein Nr.  " + GutscheinNr);
            Position.setAnzahl(1.00);
            Position.setGutscheinNr(GutscheinNr);
            Position.setPreis(Buchwert * -1);

            Position.setKonto(CBasis.Konto_Gutscheinkorrektur);

            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
            }
        } else {
            // Message type 2 is JOptionPane.WARNING_MESSAGE.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Konten für Gutscheinverrechnung bzw. Gutscheinkorrektur wurden noch nicht definiert oder gelöscht.\nBitte überprüfen Sie Ihre Konteneinstellungen.", "Unvollständige Konteneinstellungen!", 2);
        }
        return false;
    }

    /**
     * Korrigiere den Kreditbetrag auf den gewünschten Betrag. Die Verbuchung
     * erfolgt durch eine Wertbewegung vom Konto Kreditausgleich auf das Konto
     * Kreditkorrektur. Je nachdem, ob der neue Betrag größer oder kleiner ist,
     * ergibt sich eine Erhöhung oder Verminderung des Kredits. Ist der neue
     * Betrag 0, wird der Kredit vollständig ausgebucht.
     *
     * @param PersSatzNr Satznr des Kunden
     * @param betragNeu neuer Betrag
     * @return true, wenn der Beleg verbucht wurde
     */
    public static boolean Korrigiere_Kreditbetrag(int PersSatzNr, double betragNeu) {
        // KreditWert is the negated result of kunden_data.getKreditsumme, so the credit is handled
        // as a positive amount. Example: a credit sum of -100 gives KreditWert 100. betragNeu 40
        // then gives Betrag 60, booked as KREDIT- at +60 on Konto_Kreditausgleich and VERRECHNUNG
        // at -60 on Konto_Kreditkorrektur. betragNeu 150 gives -50: KREDIT+ at -50 and VERRECHNUNG
        // at +50. Unlike the voucher and card methods, the first price is Betrag itself rather
        // than its negation, and both positions use tax code 0.
        boolean k1, k2;
        k1 = pruefeKonto(CBasis.Konto_Kreditausgleich);
        k2 = pruefeKonto(CBasis.Konto_Kreditkorrektur);
        if (k1 && k2) {        
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            double KreditWert = kunden_data.getKreditsumme(PersSatzNr) * -1;
            
            // Zuerst erfolgt die Prüfung, ob und welchen Typs die Verbuchung erfolgen soll 
            double Betrag = KreditWert - betragNeu;
            if (Betrag > 0) {
                // KreditWert == Betrag holds when betragNeu is 0, which selects the full
                // write-off.
                if (KreditWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie den gewährten Kredit wirklich ausbuchen?",
                            "Gewährten Kredit ausbuchen?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie den Kreditbetrag wirklich verringern?",
                            "Gewährten Kredit verringern?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                }
            } else {
                Object[] options = {"Ja", "Nein"};
                int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie den Kreditbetrag wirklich erhöhen?",
                        "Gewährten Kredit erhöhen?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                if (Antwort != 0) {
                    return false;
                }
            }
            //findet die PersonenHistorieSatznr zur Person und speichert sie in den Beleg
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }            
            try {                
                // The customer's history id from getPersonenHistorie(PersSatzNr, 0) is written to
                // bk_h_kunde, so checkBeleg finds a customer if it ever reaches that check. A
                // failure here is logged at WARNING level and the booking continues.
                int HSatzNr = kunden_data.getPersonenHistorie(PersSatzNr, 0);
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_h_kunde = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
                ps.setInt(1, HSatzNr);
                ps.setInt(2, CBasis.anwid); 
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
            }
            catch (SQLException ex) { Privalix.LOGGER.log(Level.WARNING, null, ex); }
            
            Position.setBelegNr(BelegNr);
            // Buchungen auf dem Kreditausgleichkonto als Kredit )Wert +) bzw. Kreditminderung (wert-)
            if (Betrag > 0) {
                Position.setPosArt("KREDIT-");
                if (KreditWert == Betrag) {  //Es handelt sich um die völlige Ausbuchung des Betrags
                    Position.setBezeichnung("Kreditbetrag ausbuchen ");
                    Position.setPreis(Betrag);
                } else { //es handelt sich bloß um die Verminderung
                    Position.setBezeichnung("Kreditbetrag Minderung");
                    Position.setPreis(Betrag);
                }                
            } else {
                Position.setPosArt("KREDIT+");
                Position.setBezeichnung("Kreditbetrag Erhöhung");
                Position.setPreis(Betrag);
            }
            double Buchwert = Position.getPreis();
            Position.setAnzahl(1d);            
            Position.setKonto(CBasis.Konto_Kreditausgleich);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            
            // Buchungen auf dem Kreditkorrekturkontoals Kreditausgleich (wert-) bzw. Kreditmehrung (wert+)            
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            {
                Position.setBezeichnung("Umbuchung Kreditbetrag");
                Position.setAnzahl(1d);
            }
            {
                Position.setPreis(Buchwert * -1d);
            }
            Position.setKonto(CBasis.Konto_Kreditkorrektur);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();                    
            //Nun kann der Beleg abgerechnet werden            
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
                // On a failed booking the error is logged and shown, then restart_privalix is
                // called. The card correction does not call it.
                Privalix.restart_privalix();
            }            
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    "Die Konten für Kreditausgleich bzw. "
                    + "Kreditkorrektur wurden noch nicht definiert oder gelöscht.\n"
                    + "Bitte überprüfen Sie Ihre Konteneinstellungen.",
                    "Unvollständige Konteneinstellungen!", 2);
        }        
        return false;
    }

    // Korrigiere den Guthabenbetrag auf den gewünschten Betrag
    // Damit erfolgt die Verbuchung durch eine Wertbewegung von den Konto Guthabenverrechnung
    // Wert Konto Gutscheinkorrektur Wert
    // Damit ergibt sich eine Erhöhung oder Verminderung des Guthabens je nachdem, 
    // ob es ich um einen neuen Betrag größer oder kleiner handelt
    // Ist der neue Betrag 0, wird das Guthaben vollständig ausgebucht
    // Rückgabe: true, wenn der Beleg verbucht wurde
    public static boolean Korrigiere_Guthabenbetrag(int PersSatzNr, double betragNeu) {
        // Uses the same two-position pattern as the credit correction, with
        // Konto_Guthabenverrechnung for the first position and Konto_Gutscheinkorrektur for the
        // VERRECHNUNG position. The balance from getGuthabensumme is used as is, and the first
        // price is -Betrag. Example: balance 80 and betragNeu 30 give Betrag 50, so GUTHABEN- at
        // -50 and VERRECHNUNG at +50. betragNeu 100 gives GUTHABEN+ at +20 and VERRECHNUNG at -20.
        boolean k1, k2;
        k1 = pruefeKonto(CBasis.Konto_Guthabenverrechnung);
        k2 = pruefeKonto(CBasis.Konto_Gutscheinkorrektur);
        if (k1 && k2) {
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            double GuthabenWert = kunden_data.getGuthabensumme(PersSatzNr);
            
            // Zuerst erfolgt die Prüfung, ob und welchen Typs die Verbuchung erfolgen soll 
            double Betrag = GuthabenWert - betragNeu;
            if (Betrag > 0) {
                if (GuthabenWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie das Guthaben wirklich ausbuchen?",
                            "Guthaben ausbuchen?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie den Guthabenbetrag wirklich verringern?",
                            "Guthaben verringern?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                }
            } else {
                Object[] options = {"Ja", "Nein"};
                int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie den Guthabenbetrag wirklich erhöhen?",
                        "Guthaben erhöhen?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                if (Antwort != 0) {
                    return false;
                }
            }
            //findet die PersonenHistorieSatznr zur Person und speichert sie in den Beleg
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }                            
            // As in the credit correction, the customer's history id is written into the header,
            // and a failure is only logged at WARNING level.
            try {                                
                int HSatzNr = kunden_data.getPersonenHistorie(PersSatzNr, 0);
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_h_kunde = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
                ps.setInt(1, HSatzNr);
                ps.setInt(2, CBasis.anwid); 
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
            }
            catch (SQLException ex) { Privalix.LOGGER.log(Level.WARNING, null, ex); }
            
            Position.setBelegNr(BelegNr);
            // Buchungen auf dem Guthabenverrechnungkonto als Guthabenausgleich (wert+) bzw. Guthabenkorrektur (wert-)
            if (Betrag > 0) {
                Position.setPosArt("GUTHABEN-");
                if (GuthabenWert == Betrag) {  //Es handelt sich um die völlige Ausbuchung des Betrags
                    Position.setBezeichnung("Guthabenbetrag ausbuchen ");
                    Position.setPreis(Betrag * -1d);
                } else { //es handelt sich bloß um die Verminderung
                    Position.setBezeichnung("Guthabenbetrag Minderung");
                    Position.setPreis(Betrag * -1d);
                }
                
            } else {
                Position.setPosArt("GUTHABEN+");
                Position.setBezeichnung("Guthabenbetrag Erhöhung");
                Position.setPreis(Betrag * -1d);
            }
            double Buchwert = Position.getPreis();
            Position.setAnzahl(1d);            
            Position.setKonto(CBasis.Konto_Guthabenverrechnung);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            
            // Buchungen auf dem Gutscheinkorrekturkonto als Guthabenverrechnung Wert +) bzw. Gutscheinkorrektur (wert-)            
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            {
                Position.setBezeichnung("Umbuchung Guthabenbetrag");
                Position.setAnzahl(1d);
            }
            {
                Position.setPreis(Buchwert * -1d);
            }
            Position.setKonto(CBasis.Konto_Gutscheinkorrektur);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();                    
            //Nun kann der Beleg abgerechnet werden            
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
                // A failed booking is logged and shown, then restart_privalix is called, the same
                // handling as in the credit correction.
                Privalix.restart_privalix();                
            }
            
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    "Die Konten für Guthabenausgleich bzw. "
                    + "Guthabenkorrektur wurden noch nicht definiert oder gelöscht.\n"
                    + "Bitte überprüfen Sie Ihre Konteneinstellungen.",
                    "Unvollständige Konteneinstellungen!", 2);
        }        
        return false;
    }

    // Korrigiere den Cardbetrag auf den gewünschten Betrag
    // Damit erfolgt die Verbuchung durch eine Wertbewegung von den Konto Cardverrechnung
    // Wert Konto Cardkorrektur Wert
    // Damit ergibt sich eine Erhöhung oder Verminderung des Cardbetrags je nachdem, 
    // ob es ich um einen neuen Betrag größer oder kleiner handelt
    // Ist der neue Betrag 0, wird die Karte vollständig ausgebucht
    // Rückgabe: true, wenn der Beleg verbucht wurde
    public static boolean Korrigiere_Cardbetrag(String CardNr, double betragNeu) {
        // Voucher-style correction keyed by card number instead of a customer. The value comes
        // from getCardwert. The first position, priced at -Betrag, goes to Konto_Cardsverrechnung
        // with setCard; the VERRECHNUNG position goes to Konto_Cardskorrektur; both use
        // Mwst_Gutscheinverkauf. No customer is written to the header. Example: card value 25 and
        // betragNeu 10 give Betrag 15, so CARD- at -15 and VERRECHNUNG at +15.
        boolean k1,  k2;
        k1 = pruefeKonto(CBasis.Konto_Cardsverrechnung);
        k2 = pruefeKonto(CBasis.Konto_Cardskorrektur);        
        if (k1 && k2) {
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            double CardWert = getCardwert(CardNr);
            
            // Zuerst erfolgt die Prüfung, ob und welchen Typs die Verbuchung erfolgen soll 
            double Betrag = CardWert - betragNeu;
            if (Betrag > 0) {
                if (CardWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie die Karte wirklich ausbuchen?",
                            "Karte ausbuchen?", JOptionPane.DEFAULT_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    int Antwort = JOptionPane.showConfirmDialog(
                            CBasis.getActiveWindow(),
                            "Möchten Sie den Cardbetrag wirklich verringern?",
                            "Cardbetrag verringern?", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (Antwort != 0) {
                        return false;
                    }
                }
            } else {
                int Antwort = JOptionPane.showConfirmDialog(
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                        "Möchten Sie den Cardbetrag wirklich erhöhen?",
                        "Cardbetrag erhöhen?",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (Antwort != 0) {
                    return false;
                }
            }
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }

            Position.setBelegNr(BelegNr);
            // Buchungen auf dem Cardverrechnungkonto als Cardausgleich (wert+) bzw. Cardkorrektur (wert-)
            if (Betrag > 0) {
                Position.setPosArt("CARD-");
                if (CardWert == Betrag) {  //Es handelt sich um die völlige Ausbuchung des Betrags
                    Position.setBezeichnung("Cardstornierung Nr. " + CardNr);
                    Position.setPreis(Betrag * -1d);
                } else { //es handelt sich bloß um die Verminderung
                    Position.setBezeichnung("Cardminderung Nr. " + CardNr);
                    Position.setPreis(Betrag * -1d);
                }
            } else {
                Position.setPosArt("CARD+");
                Position.setBezeichnung("Carderhöhung Nr. " + CardNr);
                Position.setPreis(Betrag * -1d);
            }
            double Buchwert = Position.getPreis();
            // setCard stores CardNr on the first position, which is the field getCardwert sums
            // over.
            Position.setCard(CardNr);
            Position.setAnzahl(1d);
            
            Position.setKonto(CBasis.Konto_Cardsverrechnung);
            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            
            // Buchungen auf dem Cardkorrekturkonto als Cardverrechnung  Wert +) bzw. Cardkorrektur (wert-)            
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            {
                Position.setBezeichnung("Umbuchung zu Card Nr.  " + CardNr);
                Position.setAnzahl(1d);
            }
            {
                Position.setPreis(Buchwert * -1d);
            }
            Position.setKonto(CBasis.Konto_Cardskorrektur);
            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();                    
            //Nun kann der Beleg abgerechnet werden            
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
            } 
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                "Die Konten für Cardverrechnung bzw. "
                    + "Cardkorrektur wurden noch nicht definiert oder gelöscht.\n"
                    + "Bitte überprüfen Sie Ihre Konteneinstellungen.",
                    "Unvollständige Konteneinstellungen!", 2);
        }        
        return false;
    }

    /**
     * Diese Routine verbucht einen Beleg: <br> Der Beleg wird geprüft und
     * erhält eine freie Buchungsnummer, die in Belegkopf, Positionen,
     * Zahlungen, Zusatzinformationen und Anhängen übernommen wird. Der Beleg
     * wird als abgerechnet markiert, der Kassierzeitpunkt gesetzt und die
     * TSE-Aktion erzeugt. Hat der Kunde noch kein Eintrittsdatum, wird das
     * Erfassungsdatum eingetragen.
     *
     * @param BelegNr
     * @return BuchNr Nummer des abgerechneten Beleges
     * @throws java.lang.Exception
     */
    public static int Beleg_Verbuchen(int BelegNr) throws Exception {
        //Belege auf Zahlungen oder Positionen prüfen
        checkBeleg(BelegNr);
        // checkBeleg runs before the transaction, so a rejected Beleg throws BelegCheckException
        // without any change to the database. BuchNr stays -1 only until getFreieBelegNr assigns
        // it inside the transaction.
        int BuchNr = -1;
        Connection con = MySQLConnection.getInstance();
        try {
            // Abrechnung_Setzen reopens the settlement for erfassungsdatum while autocommit is
            // still on, so its statements do not fall under the booking's transaction.
            Abrechnung_Setzen();
            con.setAutoCommit(false);
            // The final number is MAX(bk_belegnr)+1, computed inside the transaction; the Beleg's
            // own negative temporary number does not raise it.
            BuchNr = getFreieBelegNr();
            // Positions are compacted to 1..n before the number changes. Beleg_Positionen_reorg
            // takes its connection from getInstance, so its statements fall under this transaction
            // only if that is the same Connection.
            Beleg_Positionen_reorg(BelegNr); // umlagern aller Positionen
            
            // The old number is replaced in the header, positions, payments, other Belege'
            // family-payer references, zusatzinformationen and attachments. After the header
            // rename, the two belegkopf updates that follow match on BuchNr, while the child-table
            // updates match on the old BelegNr.
            PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_belegnr = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update belegposition set bp_belegnr = ? where anwid = ? and gesch = ? and bp_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update belegzahlung set bz_belegnr = ? where anwid = ? and gesch = ? and bz_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = ? where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();            

            ps = con.prepareStatement("Update belegkopf set bk_abgerechnet = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
            ps.setBoolean(1, true);
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BuchNr);
            ps.execute();
            ps.close();

            // Kassierzeitpunkt des verbuchten Belegs setzen
            ps = con.prepareStatement("Update belegkopf set bk_kassierzeitpunkt = now() where anwid = ? and gesch = ? and bk_belegnr = ?");
        ps.setInt(1, CBasis.anwid); 
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BuchNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update beleg_zusatzinformationen set bzi_belegnr = ? where anwid = ? and gesch = ? and bzi_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update beleg_attachment set batt_belegnr = ? where anwid = ? and gesch = ? and batt_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            
            ps.execute();
            ps.close();            

            // getBelegArt reads the renamed header, so it must run after the rename.
            // Kassenerfassung, EINLAGE and AUSGABE map to STANDARD; every other art maps to
            // SONSTIGES.
            String art = getBelegArt(BuchNr);
            
            String tseAktion = "STANDARD";
            switch (art) {
                case "Kassenerfassung":
                case "EINLAGE":
                case "AUSGABE":
                    tseAktion = "STANDARD";
                    break;
                default:
                    tseAktion = "SONSTIGES";
                    break;
            }
            
            // tseAction is called before commit and its number is kept for tseSignatur, which runs
            // only once the commit has succeeded.
            int tsesatznr = CBasis.tseAction(BuchNr, tseAktion);            
            // alle Änderungen an den Tabellen sind erfolgt, jetzt gibt es einen commit
            con.commit();
            // ab hier kann der Beleg nicht mehr zurück gerollt werden
            CBasis.tseSignatur(tsesatznr);            
            CBasis.rksvSignatur();
        } catch (Exception ex) {
            con.rollback();
            throw ex;
        }
        finally {
            con.setAutoCommit(true);
        }
        
        // Runs after the transaction: when the customer has no persinfo_eintrittsdatum yet, the
        // erfassungsdatum is stored in that field.
        int perssatznr=kunden_data.getSatzNrFromBeleg(BuchNr);
        String erstBesuch=personen_data.getPersonenZusatzInfo(perssatznr, "persinfo_eintrittsdatum");
        // Both null and an empty value count as missing.
        if (erstBesuch==null || erstBesuch.isEmpty()){
            personen_data.setPersonenZusatzInfo(perssatznr, "persinfo_eintrittsdatum", CBasis.erfassungsdatum, "DATUM");
        }
        
        return BuchNr;
    }

    // ermittelt die Belegart des übergebenen Beleges
    // als Rückgabe erfolgt die Belegartbezeichnung
    private static String getBelegArt(int belegNr) throws Exception {
        // Reads bk_art of the header. A missing header makes getString fail with SQLException,
        // which propagates into Beleg_Verbuchen's rollback.
        String ba = "";
        String sql = "select bk_art from belegkopf where anwid=? and gesch=? and bk_belegnr=?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, belegNr);
        ResultSet res = ps.executeQuery();
        res.next();
        ba = res.getString(1);
        ps.close();
        return ba;
    }

    
    
    
    /**
     * kopiert Positionen eines Quellbeleges in einen Zielbeleg, ohne Paketnummer
     *
     * @param ZBelegNr
     * @param QBelegNr
     * @param QPosNr
     * @param Hauptbediener_Satznr
     * @return Ergebnis von BelegPosKopieren mit Paketnummer 0
     */
    public static int BelegPosKopieren(int ZBelegNr, int QBelegNr, int QPosNr, int Hauptbediener_Satznr) {
        return BelegPosKopieren(ZBelegNr, QBelegNr, QPosNr,Hauptbediener_Satznr, 0);
    }

	/**
	 * Copies one position of QBelegNr into ZBelegNr by an INSERT ... SELECT over the live column
	 * list. Some columns are replaced with computed literals: a new position number, fresh info
	 * and dl_info record numbers whose contents are then duplicated, operator history numbers,
	 * account history data and the given paketNr. FAMILIE positions are excluded by the first
	 * SELECT; reading their column values then fails, and the error is logged. ZBelegNr is
	 * returned in every case, including after a logged error.
	 */
	public static int BelegPosKopieren(int ZBelegNr,int QBelegNr,int QPosNr,int Hauptbediener_Satznr,int paketNr){
		try {
			Connection con = MySQLConnection.getInstance();
			// This SELECT provides the column metadata and the source values needed for the
			// replacements; the INSERT below reads the row again through its parameters.
			PreparedStatement ps = con.prepareStatement("SELECT * from belegposition where bp_belegnr = "+ QBelegNr +" and bp_pos = " + QPosNr + " and anwid = " + CBasis.anwid +  " and gesch = " + CBasis.gesch+" and bp_art not in ('FAMILIE')");        
			ResultSet rs = ps.executeQuery();
			rs.next();
			// Build an INSERT ... SELECT over all columns, replacing the ones that must change for the copy
			String sql="Select ";
			// The source and new ids are collected while the column list is built, so the
			// dependent information rows can be copied after the position insert.
			int info_id=0;
			int inf_gruppe=0;
			int newinfo_id=0;
			int dl_info_id=0;
			int new_dl_info_id=0;
			for (int i=1;i<rs.getMetaData().getColumnCount()+1;i++){
				if (i>1)sql=sql+", ";
				String Columname=rs.getMetaData().getColumnLabel(i);
				switch (Columname) {
					case "bp_belegnr":
						sql=sql+String.valueOf(ZBelegNr)+" as bp_belegnr";
						break;
					case "bp_pos":
						// Ermittel_Freie_Position is evaluated while the string is built, before
						// the insert, so the copy lands at MAX(bp_pos)+1 of the target Beleg.
						sql=sql+String.valueOf(Ermittel_Freie_Position(ZBelegNr))+" as bp_pos";
						break;
					case "bp_info":
						info_id=rs.getInt("bp_info");
						// A non-zero bp_info gets a new record number in the same info group; a
						// zero value stays 0 because newinfo_id starts at 0.
						if (info_id!=0){
							inf_gruppe=information_data.get_InfoGruppeFromInfo(info_id);
							newinfo_id=information_data.getnewInformationSatzNr(inf_gruppe);
						}
						sql=sql+String.valueOf(newinfo_id)+" as bp_info";
						break;
					case "bp_dl_info":
						dl_info_id=rs.getInt("bp_dl_info");
						if (dl_info_id!=0)new_dl_info_id=information_data.getnewDLInformationSatzNr();
						sql=sql+String.valueOf(new_dl_info_id)+" as bp_dl_info";
						break;
					// The source operator's history number is resolved to the employee. If that
					// employee is not present on erfassungsdatum according to isAnwesend,
					// Hauptbediener_Satznr takes over. The column receives the history number of
					// whichever employee was chosen.
					case "bp_h_ama":{
						int h_ama=rs.getInt("bp_h_ama");
						int ama=mitarbeiter_data.getMaSatzNrFromHistoriernsatz(h_ama);
						mitarbeitersatz ama_satz=new mitarbeitersatz();
						ama_satz.init(ama);
						if (!ama_satz.isAnwesend(CBasis.erfassungsdatum)){
							ama_satz.init(Hauptbediener_Satznr);
						}	
						sql=sql+String.valueOf(ama_satz.getHistorienSatzNr())+" as bp_h_ama";
						break;
					}
					// bp_h_lma is mapped to the employee's history number from getHistorienSatzNr,
					// without any presence check.
					case "bp_h_lma":{
						int h_lma=rs.getInt(Columname);
						int lma=mitarbeiter_data.getMaSatzNrFromHistoriernsatz(h_lma);
						mitarbeitersatz lma_satz=new mitarbeitersatz();
						lma_satz.init(lma);
						sql=sql+String.valueOf(lma_satz.getHistorienSatzNr())+" as bp_h_lma";
						break;
					}
					// getActKontoHfromBeleg is called once for each of the two account columns.
					// Index 1 fills bp_kontonr and index 0 fills bp_h_konto, so both come from the
					// history record it resolves, not from the values stored in the source
					// position.
					case "bp_kontonr":{
						int kontonr[]=getActKontoHfromBeleg(QBelegNr,QPosNr);
						sql=sql+String.valueOf(kontonr[1])+" as bp_kontonr";
						break;
					}
					case "bp_h_konto":{
						int kontoH[]=getActKontoHfromBeleg(QBelegNr,QPosNr);
						sql=sql+String.valueOf(kontoH[0])+" as bp_h_konto";
						break;
					}
					case "bp_paketnr":{
						sql=sql+paketNr+" as bp_paketnr";
						break;
					}
					default:
						sql=sql+rs.getMetaData().getColumnLabel(i);
						break;
				}
			}
			sql=sql+" from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?";
			MySQLConnection.CloseRecordset(rs);
			// The INSERT has no column list, so the SELECT must produce the columns in table
			// order. It does, because it walks the metadata of SELECT * on the same table.
			sql="Insert into belegposition "+sql;
			ps=con.prepareStatement(sql);    
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, QBelegNr);
			ps.setInt(4, QPosNr);
			ps.execute();
			ps.close();
			// The informationen_inhalt rows of the source info record are duplicated under
			// newinfo_id; the ids are embedded in the SQL as literals.
			if (info_id!=0){
				sql="Insert into informationen_inhalt "
				+ "SELECT "
				+ "informationen_inhalt.anwid, "
				+ "informationen_inhalt.gesch, "
				+ ""+newinfo_id+" AS infi_inf_satznr, "
				+ "informationen_inhalt.infi_gruppe, "
				+ "informationen_inhalt.infi_feld, "
				+ "informationen_inhalt.infi_bezeichnung, "
				+ "informationen_inhalt.infi_inhalt, "
				+ "informationen_inhalt.infi_pflicht, "
				+ "informationen_inhalt.infi_gruppenart, "
				+ "informationen_inhalt.infi_feldart "
				+ "FROM "
				+ "informationen_inhalt "
				+ "WHERE "
				+ "informationen_inhalt.anwid = "+CBasis.anwid +" "
				+ "AND informationen_inhalt.gesch = "+CBasis.gesch +" "
				+ "AND informationen_inhalt.infi_inf_satznr = "+info_id+"";
				ps=con.prepareStatement(sql);    
				ps.execute();
				ps.close();			
			}
			// personen_dl_informationen rows are duplicated under new_dl_info_id with dli_datum
			// set to now(). Fields with dli_pflicht true get empty content; all other contents are
			// copied.
			if (dl_info_id!=0){
				sql="Insert into personen_dl_informationen "
				+ "(anwid,gesch,dli_infonr,dli_feldnr,dli_perssatznr,dli_datum,dli_dlsatznr,dli_pflicht,dli_uebernahme,dli_gruppenname,dli_feldname,dli_inhalt)\n"
				+ " SELECT anwid,gesch,?,dli_feldnr,dli_perssatznr,now(),dli_dlsatznr,dli_pflicht,dli_uebernahme,dli_gruppenname,dli_feldname,"
				+ "case when dli_pflicht=true then '' else dli_inhalt end "
				+ "\n from personen_dl_informationen"+ "\n"
				+ " WHERE anwid=? and gesch=? and dli_infonr=?";
				ps=con.prepareStatement(sql);    
				ps.setInt(1, new_dl_info_id);
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, dl_info_id);
				ps.execute();
				ps.close();		
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return ZBelegNr;
	}

	/**
	 * Returns the highest bp_paketnr in the Beleg; an empty Beleg gives NULL, read as 0.
	 * Exceptions are rethrown unchanged.
	 */
	public static int getMaxPaketNr(int belegnr) throws Exception  {
		String sql="select max(bp_paketnr) from belegposition where anwid=? and gesch=? and bp_belegnr=?";
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, belegnr);
			ResultSet res=ps.executeQuery();
			res.next();
			int count=res.getInt(1);
			return count;
		}catch (Exception ex) {
			throw ex;
		}
	}

	/**
	 * Reads column Summe from SQLUtilKasse.selectAufbauBelegSumme. Any failure, including an empty
	 * result where reading the column throws, is logged and gives 0.
	 */
	public static double calcBelegSumme(int belegnr){
		double belegSumme=0;
                try (ResultSet rs = SQLUtilKasse.selectAufbauBelegSumme(belegnr)){
                    rs.next();
                    belegSumme=rs.getDouble("Summe");
                    return belegSumme;
                }
		catch (Exception ex){
        		Privalix.LOGGER.log(Level.SEVERE, null, ex);
			return 0;
		}
		
	}

	
	/**
	 * Reserves a temporary number without creating a header (anlegen false), because
	 * BelegKopieAnlegen inserts the header itself. Returns the new number, or 0 when the copy
	 * throws.
	 */
	public static int Beleg_Kopieren(int BelegNr) {
		int NBelegNr;
		try {
			NBelegNr=getFreieBelegNr(false,"Kassenerfassung");
			BelegKopieAnlegen(BelegNr, NBelegNr);
			return NBelegNr;
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
			return 0;
		}
	}

	/**
	 * Saves the package head held in Conn.Position, then expands its package definition into
	 * sub-positions with package type U. The head's dl satznr, ama, lma, package number and
	 * discount are read before savePosition and resetPosition, so every sub-position can reuse
	 * them. Each dienstleistungen_pakete row of that head becomes a DL or ART position with
	 * quantity pak_anzahl and price pak_epreis. Deleted services, articles or tax codes produce no
	 * row and are skipped.
	 */
	public static void ErstellePaketPositionen(KassenConnection Conn,Double anzahl,Double preis) {
		try {
			Conn.Position.setBelegNr(Conn.getBelegNr());
			Conn.Position.setAnzahl(anzahl);
			Conn.Position.setPreis(preis);
			int HL=Conn.Position.getDLSatznr();
			int ama=Conn.Position.getAma().getPersSatzNr();
			int lma=Conn.Position.getLma().getPersSatzNr();
			int PaketNr=Conn.Position.getPaketNr();
			Conn.Position.savePosition();
			int Rabatt_SatzNr=Conn.Position.getRabatt();
			Conn.Position.resetPosition();
			String sql="SELECT\n" +
					"	dienstleistungen_pakete.pak_unterleistung,\n" +
					"	dienstleistungen_pakete.pak_anzahl,\n" +
					"	dienstleistungen_pakete.pak_epreis,\n" +
					"	dienstleistungen_pakete.pak_gpreis,\n" +
					"	dienstleistungen_pakete.pak_posart\n" +
					"FROM\n" +
					"	dienstleistungen_pakete\n" +
					"WHERE\n" +
					"	dienstleistungen_pakete.anwid = ?\n" +
					"	AND dienstleistungen_pakete.gesch = ?\n" +
					"	AND dienstleistungen_pakete.pak_hauptleistung = ?";
			PreparedStatement ps=MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, HL);
			ResultSet rs=ps.executeQuery();
			while (rs.next()) {
				// pak_posart selects the source table; rows with values other than DL or ART
				// produce nothing.
				if (rs.getString("pak_posart").equals("DL")) {
					sql="SELECT\n" +
							"	dienstleistungen.dl_nr,\n" +
							"	dienstleistungen.dl_bezeichnung,\n" +
							"	dienstleistungen.dl_gruppe,\n" +
							"	dienstleistungen.dl_untergruppe,\n" +
							"	dienstleistungen.dl_art,\n" +
							"	dienstleistungen.dl_preis,\n" +
							"	dienstleistungen.dl_minuten,\n" +
							"	dienstleistungen.dl_konto,\n" +
							"	dienstleistungen.dl_anzahl,\n" +
							"	dienstleistungen.dl_steuersatz,\n" +
							"	mwst.mwst_bezeichnung,\n" +
							"	mwst.mwst_steuersatz\n" +
							"FROM\n" +
							"	mwst\n" +
							"	INNER JOIN dienstleistungen\n" +
							"	 ON mwst.anwid = dienstleistungen.anwid\n" +
							"	 AND mwst.mwst_satznr = dienstleistungen.dl_steuersatz\n" +
							"	 AND mwst.gesch = dienstleistungen.gesch\n" +
							"WHERE\n" +
							"	dienstleistungen.anwid = ?\n" +
							"	AND dienstleistungen.gesch = ?\n" +
							"	AND dienstleistungen.dl_satznr = ?\n" +
							"	AND dienstleistungen.dl_delete = false\n" +
							"	AND mwst.mwst_delete = false";
					PreparedStatement ps2=MySQLConnection.GetStatement(sql);
					ps2.setInt(1, CBasis.anwid);
					ps2.setInt(2, CBasis.gesch);
					ps2.setInt(3, rs.getInt("pak_unterleistung"));
					ResultSet pp=ps2.executeQuery();
					while (pp.next()) {
						// Only services with dl_art 'E' become sub-positions; other service types
						// in a package are skipped.
						if (pp.getString("dl_art").equals("E")) {
							Conn.Position.setPosArt("DL");
							Conn.Position.setBezeichnung(pp.getString("dl_bezeichnung"));
							Conn.Position.setDl(rs.getInt("pak_unterleistung"));
							Conn.Position.setDlg(pp.getInt("dl_gruppe"));
							Conn.Position.setDlu(pp.getInt("dl_untergruppe"));
							Conn.Position.setPaketArt("U");
							Conn.Position.setAnzahl(rs.getDouble("pak_anzahl"));
							Conn.Position.setMenge(pp.getBoolean("dl_anzahl"));
							Conn.Position.setAma(ama);
							Conn.Position.setLma(lma);
							Conn.Position.setKonto(pp.getInt("dl_konto"));
							Conn.Position.setMwst(pp.getInt("dl_steuersatz"));
							Conn.Position.setPaketNr(PaketNr);
							Conn.Position.setRabatt(Rabatt_SatzNr);
							// With a discount, setRabattpreis and setGesamt are applied after the
							// package unit price is set; without one, only the price is set.
							if (Conn.Position.getRabatt()!=0) {
								Conn.Position.setPreis(rs.getDouble("pak_epreis"));
								Conn.Position.setRabattpreis();
								Conn.Position.setGesamt();
							}else Conn.Position.setPreis(rs.getDouble("pak_epreis"));
							Conn.Position.setLieferant(0);
							Conn.Position.setWgr(0);
							Conn.Position.setArtikel(0);
							Conn.Position.savePosition();
							Conn.Position.resetPosition();
						}
					}
					MySQLConnection.CloseRecordset(pp);
				}else if (rs.getString("pak_posart").equals("ART")) {
					sql="SELECT\n" +
							"	artikel.art_satznr,\n" +
							"	artikel.art_nr,\n" +
							"	artikel.art_bezeichnung,\n" +
							"	artikel.art_lieferant,\n" +
							"	artikel.art_warengruppe,\n" +
							"	artikel.art_methode,\n" +
							"	artikel.art_ekp,\n" +
							"	artikel.art_vkp,\n" +
							"	artikel.art_ktoausgang,\n" +
							"	artikel.art_steuersatz,\n" +
							"	artikel.art_bestandspflege\n" +
							"FROM\n" +
							"	artikel\n" +
							"WHERE\n" +
							"	artikel.anwid = ?\n" +
							"	AND artikel.gesch = ?\n" +
							"	AND artikel.art_delete = false\n" +
							"	AND artikel.art_satznr = ?";
					PreparedStatement ps2=MySQLConnection.GetStatement(sql);
					ps2.setInt(1, CBasis.anwid);
					ps2.setInt(2, CBasis.gesch);
					ps2.setInt(3, rs.getInt("pak_unterleistung"));
					ResultSet pp=ps2.executeQuery();
					while (pp.next()) {
						Conn.Position.setPosArt("ART");
						Conn.Position.setBezeichnung(pp.getString("art_bezeichnung"));
						Conn.Position.setPaketArt("U");
						Conn.Position.setAnzahl(rs.getDouble("pak_anzahl"));
						Conn.Position.setMenge(true);
						Conn.Position.setAma(ama);
						Conn.Position.setLma(lma);
						Conn.Position.setKonto(pp.getInt("art_ktoausgang"));
						Conn.Position.setMwst(pp.getInt("art_steuersatz"));
						Conn.Position.setPaketNr(PaketNr);
						Conn.Position.setLieferant(pp.getInt("art_lieferant"));
						Conn.Position.setWgr(pp.getInt("art_warengruppe"));
						Conn.Position.setArtikel(pp.getInt("art_satznr"));
						Conn.Position.setRabatt(Rabatt_SatzNr);
						if (Conn.Position.getRabatt()!=0) {
							Conn.Position.setPreis(rs.getDouble("pak_epreis"));
							Conn.Position.setRabattpreis();
							Conn.Position.setGesamt();
						}else Conn.Position.setPreis(rs.getDouble("pak_epreis"));
						Conn.Position.setDl(0);
						Conn.Position.setDlg(0);
						Conn.Position.setDlu(0);
						Conn.Position.savePosition();
						Conn.Position.resetPosition();
					}
					MySQLConnection.CloseRecordset(pp);
				}
			}
			MySQLConnection.CloseRecordset(rs);			
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Single-position form: an empty posArt and hauptDL 0 select the plain percentage branch of
	 * GetRabattPreis.
	 */
	public static double GetRabattPreisEinzelpos(int rabattSatzNr, double preis) throws Exception {
		return GetRabattPreis(rabattSatzNr, preis, "", 0);
	}

	
	/**
	 * Applies a discount record to a price. rab_minus true lowers the price by rab_prozent percent
	 * and false raises it, while prozent 0 leaves it unchanged. Example: 40 with 10 percent minus
	 * gives 40 - 4 = 36, and with plus gives 44. Results are rounded by FormatUtil.CSDouble. An
	 * unknown rabattSatzNr returns 0.
	 */
	public static double GetRabattPreis(int rabattSatzNr, double preis, String posArt, int hauptDL) throws SQLException {
		String sql = "SELECT\n" +
				"	rabatte.rab_satznr,\n" +
				"	rabatte.rab_ek,\n" +
				"	rabatte.rab_minus,\n" +
				"	rabatte.rab_prozent,\n" +
				"	rabatte.rab_art,\n" +
				"	rabatte.rab_mwst\n" +
				"FROM\n" +
				"	rabatte\n" +
				"WHERE\n" +
				"	rabatte.anwid = ?\n" +
				"	AND rabatte.gesch = ?\n" +
				"	AND rabatte.rab_satznr = ?";
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, rabattSatzNr);
		ResultSet rs = ps.executeQuery();
		if(rs.next()) {
			boolean minus = rs.getBoolean("rab_minus");
			double prozent = rs.getDouble("rab_prozent");
			MySQLConnection.CloseRecordset(rs);
			double preisNeu = 0;
			// For posArt "P" (a package head), the passed price is not used. The result is the sum
			// over the package rows of the adjusted pak_epreis times pak_anzahl.
			if(posArt.equals("P")) {
				String sqlPaket = "SELECT\n" +
						"	dienstleistungen_pakete.pak_unterleistung,\n" +
						"	dienstleistungen_pakete.pak_anzahl,\n" +
						"	dienstleistungen_pakete.pak_epreis,\n" +
						"	dienstleistungen_pakete.pak_gpreis,\n" +
						"	dienstleistungen_pakete.pak_posart\n" +
						"FROM\n" +
						"	dienstleistungen_pakete\n" +
						"WHERE\n" +
						"	dienstleistungen_pakete.anwid = ?\n" +
						"	AND dienstleistungen_pakete.gesch = ?\n" +
						"	AND dienstleistungen_pakete.pak_hauptleistung = ?";
				PreparedStatement psPaket = MySQLConnection.GetStatement(sqlPaket);
				psPaket.setInt(1, CBasis.anwid);
				psPaket.setInt(2, CBasis.gesch);
				psPaket.setInt(3, hauptDL);
				ResultSet rsPaket = psPaket.executeQuery();
				while (rsPaket.next()) {
					double basispreis = 0;
					double basiseinzelpreis = rsPaket.getDouble("pak_epreis");
					if(prozent != 0) {
						if (minus) {
							basispreis = FormatUtil.CSDouble(basiseinzelpreis - ((basiseinzelpreis/100) * prozent));

						} else {
							basispreis = FormatUtil.CSDouble(basiseinzelpreis + ((basiseinzelpreis/100) * prozent));
						}
					}else {
						basispreis = basiseinzelpreis;
					}
					// Each row is rounded after multiplying by its quantity and again after adding
					// to the total. Example with 10 percent minus: rows (10, x2) and (5, x1) give
					// 9x2 + 4.5x1 = 22.5.
					basispreis = FormatUtil.CSDouble(basispreis * rsPaket.getDouble("pak_anzahl"));

					preisNeu = FormatUtil.CSDouble(preisNeu + basispreis);
				}
				MySQLConnection.CloseRecordset(rsPaket);
			}else {
				if(prozent != 0) {
					if (minus) {
                        			preisNeu = FormatUtil.CSDouble(preis - ((preis/100) * prozent));
					} else {
                         			preisNeu = FormatUtil.CSDouble(preis + ((preis/100) * prozent));
					}
				}else {
					preisNeu = preis;
				}
			}
			return preisNeu;
		}	
		MySQLConnection.CloseRecordset(rs);
		return 0;
	}

    /**
     * posArten follows the option order of the dialog in setzeAllgemeinRabatt: 0 selects positions
     * with a dl history, 1 positions with an article history, and any other value both. Each
     * selected position gets a new bp_epreis computed from its current bp_epreis, bp_wert =
     * bp_anzahl x new price, and the discount's history number. Example: bp_epreis 20, bp_anzahl 2
     * and 10 percent minus give epreis 18 and wert 36.
     */
    public static void SetzeGesamtRabatt(int belegNr, int rabSatzNr, int posArten) throws Exception {
        String sqlPos;
        switch (posArten) {
            case 0:
                sqlPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_h_dl <> 0";
                break;
            case 1:
                sqlPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_h_artikel <> 0";
                break;
            default:
                sqlPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND (bp_h_artikel <> 0 OR bp_h_dl <> 0)";
                break;
        }
        PreparedStatement psPos = (PreparedStatement) MySQLConnection.GetStatement(sqlPos);
        psPos.setInt(1, CBasis.anwid);
        psPos.setInt(2, CBasis.gesch);
        psPos.setInt(3, belegNr);
        ResultSet rsPos = psPos.executeQuery();
        String sqlUpdatePos = "UPDATE belegposition SET bp_epreis=?, bp_wert=?, bp_h_rabatt=? WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_pos=?";
        PreparedStatement psUpdatePos = (PreparedStatement) MySQLConnection.GetStatement(sqlUpdatePos);
        // The history number is fetched once, which creates the rabatte_historie row if needed,
        // and is shared by all updated positions.
        int rabattHSatzNr = getRabatt_HistorienSatzNr(rabSatzNr);
        // The discount applies to the stored price, so applying it twice compounds: 20 becomes 18
        // and then 16.2.
        while (rsPos.next()) {
            int posnr = rsPos.getInt("bp_pos");
            double preis = rsPos.getDouble("bp_epreis");
            double preisNeu = CKassenUtil.GetRabattPreisEinzelpos(rabSatzNr, preis);
            double anzahl = rsPos.getDouble("bp_anzahl");
            double gesamtNeu = anzahl * preisNeu;
            psUpdatePos.setDouble(1, preisNeu);
            psUpdatePos.setDouble(2, gesamtNeu);
            psUpdatePos.setInt(3, rabattHSatzNr);
            psUpdatePos.setInt(4, CBasis.anwid);
            psUpdatePos.setInt(5, CBasis.gesch);
            psUpdatePos.setInt(6, belegNr);
            psUpdatePos.setInt(7, posnr);
            psUpdatePos.execute();
        }
        MySQLConnection.CloseRecordset(rsPos);
        // Package heads are recomputed after their sub-positions changed, so head totals follow
        // the new prices.
        String sqlPakHauptPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_posart = 'P'";
        PreparedStatement psPakHauptPos = (PreparedStatement) MySQLConnection.GetStatement(sqlPakHauptPos);
        psPakHauptPos.setInt(1, CBasis.anwid);
        psPakHauptPos.setInt(2, CBasis.gesch);
        psPakHauptPos.setInt(3, belegNr);
        ResultSet rsPakHauptPos = psPakHauptPos.executeQuery();
        while (rsPakHauptPos.next()) {
            int pakNr = rsPakHauptPos.getInt("bp_paketnr");
            PaketPreisUpdate(belegNr, pakNr);
        }
        MySQLConnection.CloseRecordset(rsPakHauptPos);
    }

    /**
     * Recomputes a package head from its 'U' sub-positions using their count and the sum of
     * bp_wert. With no sub-positions left, every row with this package number, head included, is
     * deleted. Otherwise the head's bp_wert and bp_epreis are both set to the sum; sub-positions
     * of 12 and 8 give 20. The Connection from GetConnection is closed by try-with-resources, and
     * SQLExceptions are logged and rethrown.
     */
    public static void PaketPreisUpdate(int belegNr, int paketNr) throws Exception {
        try {
            try (Connection con = MySQLConnection.GetConnection(); PreparedStatement ps = con.prepareStatement("SELECT\n"
                    + "	count(belegposition.bp_paketnr) AS unterpositionen,\n"
                    + "       sum(belegposition.bp_wert) AS summe\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_paketnr = ?\n"
                    + "	AND belegposition.bp_posart = 'U'")) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                ps.setInt(4, paketNr);
                try (ResultSet rs = ps.executeQuery()) {
                    int Anzahl = 0;
                    double Wert = 0;
                    if (rs.next()) {
                        Anzahl = rs.getInt("unterpositionen");
                        Wert = rs.getDouble("summe");
                    }

                    if (Anzahl == 0) {
                        try (PreparedStatement deletePs = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?")) {
                            deletePs.setInt(1, CBasis.anwid);
                            deletePs.setInt(2, CBasis.gesch);
                            deletePs.setInt(3, belegNr);
                            deletePs.setInt(4, paketNr);
                            deletePs.execute();
                        }
                    } else {
                        try (PreparedStatement updatePs = con.prepareStatement("Update belegposition set bp_wert = ?, bp_epreis = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ? and bp_posart = 'P'")) {
                            updatePs.setDouble(1, Wert);
                            updatePs.setDouble(2, Wert);
                            updatePs.setInt(3, CBasis.anwid);
                            updatePs.setInt(4, CBasis.gesch);
                            updatePs.setInt(5, belegNr);
                            updatePs.setInt(6, paketNr);
                            updatePs.execute();
                        }
                    }

                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Two-step dialog. The first confirmation uses a stronger hint when CheckRabatt finds existing
     * position discounts. MultiOptionDialog then offers Dienstleistungen, Artikel or Alles. Errors
     * are logged only.
     */
    public static void setzeAllgemeinRabatt(int rabSatzNr, KassenConnection KConn) {
        try {
            int belegNr = KConn.getBelegNr();
            boolean rabatt = CheckRabatt(belegNr);
            String title;
            String msg;
            int option;
            if (rabatt) {
                title = "Rabatt anwenden?";
                msg = "In dem Beleg wurden einer oder mehreren Positionen bereits Rabatte vergeben, wollen Sie zusätzlich diesen Allgemeinrabatt anwenden?";
            } else {
                title = "Rabatt anwenden?";
                msg = "Wollen Sie diesen Allgemeinrabatt anwenden?";
            }
            // Answer 0 is YES_OPTION; any other answer ends the method without changes.
            option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION);
            if (option != 0) {
                return;
            }
            title = "Allgemeinrabatt";
            msg = "Auf welche Belegpositionen soll dieser Allgemeinrabatt angewendet werden?";
            ArrayList<String> options = new ArrayList<>();
            options.add("Dienstleistungen");
            options.add("Artikel");
            options.add("Alles");
            // The chosen index 0, 1 or 2 follows the list order and is passed on as posArten; a
            // negative option applies nothing.
            MultiOptionDialog md = new MultiOptionDialog(null, title, options, msg, 16, 14, 100, false);
            md.setVisible(true);
            option = md.getOption();
            if (option >= 0) {
                SetzeGesamtRabatt(belegNr, rabSatzNr, option);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true as soon as one position of the Beleg has a non-zero bp_h_rabatt.
     */
    private static boolean CheckRabatt(int belegNr) throws Exception {
        String sql = "SELECT bp_h_rabatt FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=?";
        try {
            try (PreparedStatement ps = (PreparedStatement) MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                ResultSet rs = ps.executeQuery();
                boolean rabatt = false;
                while (rs.next()) {
                    int rab = rs.getInt(1);
                    if (rab != 0) {
                        rabatt = true;
                        break;
                    }
                }
                return rabatt;
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    // Anzeigen oder Verbergen der DL- und DLU-Choices. Falls ein Rabatt vergeben wurde wird dies angezeigt
    public static void Pruefe_Kondition(KassenConnection KConn, CsFakturaConnection FConn) {
        // KassenDialog
        if (KConn != null) {
            // In BlackBoxx mode, and on a till without the two choices (kassenerfassungBB gives
            // null), the visibility is left as it is.
            if (!CBasis.isBlackBoxx() && KConn.kasse.getDLAuswahl() != null) {
                // Zeige_oft_kassiert decides which of the two selectors is shown; exactly one of
                // them is visible afterwards.
                if (KConn.Zeige_oft_kassiert) {
                    KConn.kasse.getDLAuswahl().setVisible(true);
                    KConn.kasse.getDLUAuswahl().setVisible(false);
                } else {
                    KConn.kasse.getDLAuswahl().setVisible(false);
                    KConn.kasse.getDLUAuswahl().setVisible(true);
                }
            }
            // With a discount on the current position, the restguthaben label shows the discount
            // name, centred, with foreground and background colours swapped. Without one, the
            // label is cleared, realigned, given its normal colours and hidden.
            if (KConn.Position.getRabatt() != 0) {
                KConn.kasse.getLabel_pos_restguthaben().setText(KConn.Position.getRabatt_bez());
                KConn.kasse.getLabel_pos_restguthaben().setHorizontalAlignment(SwingConstants.CENTER);
                KConn.kasse.getLabel_pos_restguthaben().setForeground(themes.label_background);
                KConn.kasse.getLabel_pos_restguthaben().setBackground(themes.label_foreground);
                KConn.kasse.getLabel_pos_restguthaben().setVisible(true);
            } else {
                KConn.kasse.getLabel_pos_restguthaben().setText("");
                KConn.kasse.getLabel_pos_restguthaben().setHorizontalAlignment(SwingConstants.LEFT);
                KConn.kasse.getLabel_pos_restguthaben().setForeground(themes.label_foreground);
                KConn.kasse.getLabel_pos_restguthaben().setBackground(themes.label_background);
                KConn.kasse.getLabel_pos_restguthaben().setVisible(false);
            }
        } else if (FConn != null) {
            // The Faktura branch repeats the same logic on FConn's fields, without the BlackBoxx
            // and null guard of the till branch.
            if (FConn.Zeige_oft_kassiert) {
                FConn.Faktura.dl_auswahl.setVisible(true);
                FConn.Faktura.dlu_auswahl.setVisible(false);
            } else {
                FConn.Faktura.dl_auswahl.setVisible(false);
                FConn.Faktura.dlu_auswahl.setVisible(true);
            }
            if (FConn.Position.getRabatt() != 0) {
                FConn.Faktura.label_pos_restguthaben.setText(FConn.Position.getRabatt_bez());
                FConn.Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
                FConn.Faktura.label_pos_restguthaben.setForeground(themes.label_background);
                FConn.Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
                FConn.Faktura.label_pos_restguthaben.setVisible(true);
            } else {
                FConn.Faktura.label_pos_restguthaben.setText("");
                FConn.Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                FConn.Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
                FConn.Faktura.label_pos_restguthaben.setBackground(themes.label_background);
                FConn.Faktura.label_pos_restguthaben.setVisible(false);
            }
        }
    }

    /**
     * Returns rab_bezeichnung of a non-deleted discount, or null when the discount is missing,
     * deleted, or an SQLException occurs.
     */
    public static String getRabattBezeichnung(int rabSatzNr) {
        try {
            String bez = null;
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr,\n"
                    + "	rabatte.rab_bezeichnung\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_satznr = ?\n"
                    + "	AND rabatte.rab_delete = false";
            PreparedStatement ps1 = (PreparedStatement) MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, rabSatzNr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                bez = rs.getString("rab_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
            return bez;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Finds the rabatte_historie row that matches the discount's current values. <=> is MySQL's
     * NULL-safe equality, so NULL rab_art or bezeichnung values still match. A deleted or unknown
     * discount returns 0. Example: raising a discount from 10 to 15 percent creates a new history
     * row, while positions booked earlier keep pointing at the 10 percent row.
     */
    public static int getRabatt_HistorienSatzNr(int Rabatt_satznr) {
        try {
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr,\n"
                    + "	rabatte.rab_art,\n"
                    + "	rabatte.rab_bezeichnung,\n"
                    + "	rabatte.rab_ek,\n"
                    + "	rabatte.rab_minus,\n"
                    + "	rabatte.rab_prozent,\n"
                    + "	rabatte.rab_mwst\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_satznr = ?\n"
                    + "	AND rabatte.rab_delete = false";
            PreparedStatement ps1 = (PreparedStatement) MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, Rabatt_satznr);

            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	rabatte_historie.rabh_satznr\n"
                        + "FROM\n"
                        + "	rabatte_historie\n"
                        + "WHERE\n"
                        + "	rabatte_historie.anwid = ?\n"
                        + "	AND rabatte_historie.gesch = ?\n"
                        + "	AND rabatte_historie.rabh_rabsatznr = ?\n"
                        + "	AND rabatte_historie.rabh_art <=> ?\n"
                        + "	AND rabatte_historie.rabh_bezeichnung <=> ?\n"
                        + "	AND rabatte_historie.rabh_ek = ?\n"
                        + "	AND rabatte_historie.rabh_minus = ?\n"
                        + "	AND rabatte_historie.rabh_prozent = ?\n"
                        + "	AND rabatte_historie.rabh_mwst = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("rab_satznr"));
                ps.setString(4, rs.getString("rab_art"));
                ps.setString(5, rs.getString("rab_bezeichnung"));
                ps.setBoolean(6, rs.getBoolean("rab_ek"));
                ps.setBoolean(7, rs.getBoolean("rab_minus"));
                ps.setDouble(8, rs.getDouble("rab_prozent"));
                ps.setBoolean(9, rs.getBoolean("rab_mwst"));
                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                while (nrs.next()) {
                    hsatznr = nrs.getInt("rabh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                if (hsatznr == 0) {
                    PreparedStatement neu = con.prepareStatement("Insert Into rabatte_historie (anwid, gesch, rabh_rabsatznr, rabh_art, rabh_bezeichnung, rabh_ek, rabh_minus, rabh_prozent, rabh_mwst) values (?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("rab_satznr"));
                    neu.setString(4, rs.getString("rab_art"));
                    neu.setString(5, rs.getString("rab_bezeichnung"));
                    neu.setBoolean(6, rs.getBoolean("rab_ek"));
                    neu.setBoolean(7, rs.getBoolean("rab_minus"));
                    neu.setDouble(8, rs.getDouble("rab_prozent"));
                    neu.setBoolean(9, rs.getBoolean("rab_mwst"));
                    neu.execute();
                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // If no snapshot matched, one was just inserted, and the recursive call runs
                    // both queries again to read its rabh_satznr.
                    return getRabatt_HistorienSatzNr(Rabatt_satznr);
                }
                MySQLConnection.CloseRecordset(rs);
                return hsatznr;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return 0;
    }

    /**
     * @return Handelt es sich um einen Kunden und existiert zu diesem eine nicht leere Notiz.
     */
    public static boolean checkNotizen(int satznr) {
        // Only persons with pers_art 'k' count, and a note that is NULL or empty gives false.
        boolean hasNotiz = false;
        String sql = "select\n" +
                "	*\n" +
                "from\n" +
                "	personen p\n" +
                "join personen_zusatzinformationen pz on\n" +
                "	p.anwid = pz.anwid\n" +
                "	and p.gesch = pz.gesch\n" +
                "	and p.pers_satznr = pz.persinfo_perssatznr\n" +
                "where\n" +
                "	p.anwid = ?\n" +
                "	and p.gesch = ?\n" +
                "	and p.pers_art = 'k'\n" +
                "	and p.pers_satznr = ?\n" +
                "	and pz.persinfo_notiz is not null and pz.persinfo_notiz != '';";
        try {
            try (PreparedStatement ps = (PreparedStatement) MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satznr);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    hasNotiz = true;
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return hasNotiz;
    }

    /**
     * @return Hat der Kunde Rezepturen in seiner Historie.
     */
    public static boolean checkRezepturen(int satznr) {
        // True when any non-cancelled Beleg of the non-deleted person has a position with bp_info
        // above 0 that has informationen_inhalt rows. The person is reached through all of its
        // personen_historie rows, so Belege recorded under older history ids count too.
        boolean hasRezepturen = false;

        try {
            String sql = "select\n" +
                    "	*\n" +
                    "from\n" +
                    "	personen p\n" +
                    "join personen_historie ph on\n" +
                    "	p.anwid = ph.anwid\n" +
                    "	and p.gesch = ph.gesch\n" +
                    "	and p.pers_satznr = ph.persh_perssatznr\n" +
                    "join belegkopf bk on\n" +
                    "	ph.anwid = bk.anwid\n" +
                    "	and ph.gesch = bk.gesch\n" +
                    "	and ph.persh_satznr = bk.bk_h_kunde\n" +
                    "join belegposition bp on\n" +
                    "	bk.anwid = bp.anwid\n" +
                    "	and bk.gesch = bp.gesch\n" +
                    "	and bk.bk_belegnr = bp.bp_belegnr\n" +
                    "join informationen_inhalt ii on\n" +
                    "	bp.anwid = ii.anwid\n" +
                    "	and bp.gesch = ii.gesch\n" +
                    "	and bp.bp_info = ii.infi_inf_satznr\n" +
                    "where\n" +
                    "	p.anwid = ?\n" +
                    "	and p.gesch = ?\n" +
                    "	and p.pers_satznr = ?\n" +
                    "	and p.pers_delete = false\n" +
                    "	and bp.bp_info > 0\n" +
                    "	and bk.bk_storniert = false;";
            PreparedStatement ps = (PreparedStatement) MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                hasRezepturen = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return hasRezepturen;
    }

    /**
     * Ermittelt den Betrag, um welchen der Beleg ohne Rabatt teuerer wäre. <br>
     * =round(sum(dienstleistungen + artikel) - sum(belegpositionen), 2)
     * 
     * @param belegNr Die Belegnummer.
     * 
     * @return Der Differenzbetrag.
     * 
     * @throws Exception 
     */
    public static double getBelegRabatt(String belegNr) throws Exception {
        // Only discounted positions of posart E or P with a dl or article history and a non-zero
        // list price are included. Example: a service listed at 30, booked once with bp_wert 27,
        // plus an article at 10 x2 booked with wert 18 give (30 + 20) - (27 + 18) = 5. belegNr
        // arrives as text and is parsed by Integer.valueOf, so non-numeric input throws
        // NumberFormatException.
        double result = 0.00;        
        // die Anzahl an BP, welche einen Rabatt aber keinen Artikel/DL besitzen werden gar nicht berücksichtigt
        // da sie nicht in der Berechnung vorkommen
        String sql = "select" +
"\n	round((coalesce(sum(dlh_preis * bp_anzahl), 0) + coalesce(sum(arth_vkp * bp_anzahl), 0)) - sum(bp_wert), 2) as diff" +
"\nfrom" +
"\n	belegposition bp" +
"\nleft join dienstleistungen_historie dlh on" +
"\n	bp.bp_h_dl = dlh.dlh_satznr" +
"\n	and bp.anwid = dlh.anwid" +
"\n	and bp.gesch = dlh.gesch" +
"\nleft join artikel_historie ah on" +
"\n	bp.bp_h_artikel = ah.arth_satznr" +
"\n	and bp.anwid = ah.anwid" +
"\n	and bp.gesch = ah.gesch" +
"\nwhere" +
"\n	bp.anwid = ?" +
"\n	and bp.gesch = ?" +
"\n	and bp.bp_belegnr = ?" +
"\n	and bp.bp_posart in ('E', 'P')" +
"\n     and bp.bp_h_rabatt != 0" +
"\n     and (bp.bp_h_dl != 0 or bp.bp_h_artikel != 0)" +
"\n     and (coalesce(dlh.dlh_preis,0) <> 0 or coalesce(ah.arth_vkp ,0) <> 0);";
        
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.valueOf(belegNr));
            ResultSet rs = ps.executeQuery();
            
            if (rs.next()) {
                result = rs.getDouble("diff");
            }

            // wenn vorher etwas wie '-0.06' zurueckgegeben wird sage eher '0'
            if (result < 0) {
                result = 0.00;
            }

        } catch (Exception ex) {
            throw ex;
        }
        
        return result;
    }

    
    /**
     * Opens EmpfehlungslisteDialog for a customer who has open recommendations; customers without
     * any are skipped, and errors are logged.
     */
    public static void checkEmpfehlungen(int satznr) {
        try {
            // Bei Sammelkunden wird keine Empfehlungsliste angezeigt.
            if (kunden_data.isSammelkunde(satznr)) {
                return;
            }

            int anzahl = getEmpfehlungenAnzahl(satznr);
            // wenn keine Empfehlungen vergeben
            if (anzahl == 0) {
                return;
            }

            // Empfehlungsliste.
            EmpfehlungslisteDialog d = new EmpfehlungslisteDialog(null, satznr);
            d.setVisible(true);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Ermittelt die Anzahl der offenen Empfehlungen eines Kunden.
     * 
     * @param satznr Die Kundennummer.
     * 
     * @return Die Anzahl.
     */
    public static int getEmpfehlungenAnzahl(int satznr) {        
        // Counts personen_kunde_info rows that name satznr in inf_empf_satznr and whose
        // inf_empf_kz is NULL or empty. updateEmpfehlungen sets that field to 'E', which removes
        // the rows from this count. Errors give 0.
        int result = 0;
        String sql = "SELECT COUNT(*) FROM personen_kunde_info WHERE anwid=? AND gesch=? AND inf_empf_satznr=? AND (inf_empf_kz IS NULL OR inf_empf_kz='')";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet res = ps.executeQuery();            
            
            if (res.next()) {
                result = res.getInt(1);
            }            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return result;
    }

    
    /**
     * Marks every recommendation row naming satznr with 'E', including rows already marked.
     */
    public static void updateEmpfehlungen(int satznr) {
        String sql = "UPDATE personen_kunde_info SET inf_empf_kz='E' WHERE anwid=? AND gesch=? AND inf_empf_satznr=?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ps.execute();           
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Ermittelt ob die Familienzahlung in den Zahlarten aktiviert ist.
     * 
     * @return True wenn ja false wenn nein.
     */
    public static boolean isFamilienzahlungAktiv() {
        // True if at least one active, non-deleted payment type with zahlarten_art satznr 4
        // exists; an SQLException gives false.
        String sql = "select" +
        "\n	z.za_aktiv" +
        " \nfrom" +
        "\n	zahlarten z" +
        "\njoin zahlarten_art za on" +
        "\n	z.anwid = za.anwid" +
        "\n	and z.gesch = za.gesch" +
        "\n	and z.za_art = za.zaa_satznr" +
        "\nwhere" +
        "\n	z.anwid = ?" +
        "\n	and z.gesch = ?" +
        "\n	and z.za_delete = false" +
        "\n	and z.za_aktiv = 1" +
        "\n	and za.zaa_satznr = 4;";
        
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return true;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    
    /**
     * Returns a two-element array for a position's account. Step one resolves bp_h_konto to the
     * master ktoh_ktosatznr and passes it to Historie.getKonto_HistoriensatzNr for a history
     * number, stored at index 0. Step two reads ktoh_nr of that history record into index 1.
     * Without a match, both entries stay 0. BelegPosKopieren uses the array to fill bp_h_konto and
     * bp_kontonr of a copy.
     */
    public static int[] getActKontoHfromBeleg(int belegnr, int belegpos){
        int[] value = new int[2];
        try{
            String sql = "select\r\n"
            + "	kh.ktoh_ktosatznr\r\n"
            + "from\r\n"
            + "	konto_historie kh\r\n"
            + "join belegposition bp on\r\n"
            + "	kh.anwid = bp.anwid and kh.gesch = bp.gesch and kh.ktoh_satznr = bp.bp_h_konto \r\n"
            + "where\r\n"
            + "	kh.anwid = ?\r\n"
            + "	and kh.gesch = ?\r\n"
            + "	and bp.bp_belegnr = ?\r\n"
            + "	and bp.bp_pos = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegnr);
            ps.setInt(4, belegpos);
            
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                value[0] = Historie.getKonto_HistoriensatzNr(rs.getInt("ktoh_ktosatznr"));
            }
            sql = "select ktoh_nr from konto_historie kh where anwid = ? and gesch = ? and ktoh_satznr = ?;";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, value[0]);
            rs = ps.executeQuery();
            if(rs.next()){
                value[1] = rs.getInt("ktoh_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        }catch(SQLException ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return value;
    }

    
    /**
     * Prüft, ob am Erfassungsdatum Anwesenheit erfasst wurde.
     * 
     * @return Ja oder Nein.
     */
    public static boolean checkAnwesenheitErfasst() {
        // When no attendance is recorded for erfassungsdatum, the method asks whether to open
        // Anwesenheitserfassung. The window opens later on the event thread, and only if the
        // answer is yes and the user holds that permission. The method returns false in this case
        // regardless of the answer.
        if (!mitarbeiter_data.isAnwesenheitErfasst(CBasis.erfassungsdatum)) {
            int Antwort;
            Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                    "Es wurde noch keine Anwesenheit erfasst!" + "\n\nMöchten Sie jetzt in die Anwesenheitserfassung wechseln?",
                    "Kein Mitarbeiter anwesend!",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (Antwort == JOptionPane.YES_OPTION && CBasis.isMitarbeiterBerechtigt("Anwesenheitserfassung")) {
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						new Anwesenheitserfassung().setVisible(true);
					}
				});                
            }
            return false;
        }
        return true;
    }

    
    /** 
     * Ermittelt die Mitarbeiter Satznr von einem Termin. <br>
     * Wenn die Satznr 0 ist dann wird 0 zurückgegeben. <br>
     * Ansonsten wird sie beim Mitarbeiter auf Existenz überprüft und ggf. aufgrund dessen mit 0 zurückgegeben.
     * 
     * @param date Der Termin.
     * 
     * @return Die Satznr des Mitarbeiters.
     */
    public static int getMASatznrFromDate(DateModel date) {
        // Both failure cases, a missing mapping (0) and an unknown employee, show the same dialog
        // before 0 is returned.
        int maSatznr = 0;
        int empID = date.getEmployeeId();
        maSatznr = TerminGoEmployeeUtil.getEmployeeIntId(empID);

        if (maSatznr == 0 || !mitarbeiter_data.maExists(maSatznr)) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), 
                        "Für den im Termin angegebenen Mitarbeiter gibt es in " + CBasis.progname + " noch keine Referenz!\n"
                                    + "Bitte wählen Sie den Mitarbeiter manuell.", "Mitarbeiter unbekannt", JOptionPane.PLAIN_MESSAGE);
            maSatznr = 0;
        }

        return maSatznr;
    }

    
    /**
     * Ermittelt ob die Mitarbeiter des Termins anwesend sind.
     * 
     * @param date Der Termin.
     * 
     * @return True wenn ja false sonst.
     */
    public static boolean checkDateMitarbeiterAnwesend(DateModel date) {
        // Each step's employee must have positive attendance minutes on erfassungsdatum, and the
        // first absent employee makes the result false. An appointment without steps returns true.
        List<DateStepRelationModel> steps = date.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            DateStepRelationModel dsm = steps.get(i);
            int id = dsm.getEmployeeId();
            int satznr = TerminGoEmployeeUtil.getEmployeeIntId(id);
            int anw = mitarbeiter_data.getNurAnwesenheitInMinutes(satznr, CBasis.erfassungsdatum);
            if (anw <= 0) {
                return false;
            }
        }
        return true;
    }

    
    /**
     * Prepares, without saving, a voucher redemption position in Conn.Position: GUTSCHEIN- at
     * price 0, both operators set to the main operator, booked on Konto_Gutscheinverrechnung. When
     * Conn has no Beleg yet, a temporary one is created first.
     */
    public static void neueGutscheinverrCon(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTSCHEIN-");
        Conn.Position.setBezeichnung("Gutscheinverrechnung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Gutscheinverrechnung);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }

    
    /**
     * Same template for a voucher sale: GUTSCHEIN+ on Konto_Gutscheinverkauf, unsaved and priced 0
     * until the user enters the amount.
     */
    public static void neuerGutscheinvkConn(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTSCHEIN+");
        Conn.Position.setBezeichnung("Gutscheinverkauf");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Gutscheinverkauf);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }

    
    /**
     * Template for topping up a balance (GUTHABEN+), using Konto_Guthabenaufladung and
     * Mwst_Guthaben; the position is not saved here.
     */
    public static void neuesGuthabenConn(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTHABEN+");
        Conn.Position.setBezeichnung("Guthaben Aufladung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Guthabenaufladung);
        Conn.Position.setMwst(CBasis.Mwst_Guthaben);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }

    
    /**
     * Template for a points top-up (PUNKTE+) on Konto_Punkteaufladung. setMwst is not called, so
     * the tax code stays as resetPosition left it.
     */
    public static void neuePunkteConn(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("PUNKTE+");
        Conn.Position.setBezeichnung("Punkte Aufladung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Punkteaufladung);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }

    
    /**
     * Erstellt eine neue Position für die KassenConnection mit einem Familienzahlungsausgleich. <br>
     * Es wird die Position gleich gespeichert.
     * 
     * @param Conn Das Kassen Connection Objekt.
     * @param kundenBez Der Kundenname.
     * @param betrag Der Betrag.
     * @param uebBelegNr Die BelegNr welche verrechnet wurde.
     */
    public static void neuerFamilienzahlungsausgleichConn(KassenConnection Conn, String kundenBez, double betrag, int uebBelegNr) {
        // Both operators come from the main operator of the Beleg being settled. Account 0 is
        // accepted because checkBeleg exempts FAMILIE positions from its account check. Unlike the
        // templates above, this position is saved at once.
        Conn.Position.resetPosition();
        
        Conn.Position.setBelegNr(Conn.getBelegNr());
        Conn.Position.setPosArt("FAMILIE");
        Conn.Position.setAnzahl(1);
        Conn.Position.setBezeichnung("Beleg Nr. " + uebBelegNr + " (von " + kundenBez + ")");
        Conn.Position.setPreis(betrag);
        
        int hb = mitarbeiter_data.getHauptbedienerFromBeleg(uebBelegNr);
        Conn.Position.setAma(hb);
        Conn.Position.setLma(hb);
        
        Conn.Position.setKonto(0);
        Conn.Position.setMwst(0);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);

        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
        Conn.Position.savePosition();
    }

    
    /**
     * Loads an existing article position from a joined result row back into Conn.Position for
     * editing. The ResultSet must contain the arth_*, bp_*, ama_satznr, lma_satznr and
     * rabh_rabsatznr columns. There is no resetPosition call first, so fields not set here keep
     * their earlier values.
     */
    public static void korrekturArtPosConn(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt("ART");
        Conn.Position.setArtikel(rs.getInt("arth_artsatznr"));
        Conn.Position.setBezeichnung(rs.getString("arth_bezeichnung"));
        Conn.Position.setLieferant(rs.getInt("arth_lieferant"));
        Conn.Position.setWgr(rs.getInt("arth_warengruppe"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(rs.getDouble("bp_anzahl"));
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("arth_ktoausgang"));
        Conn.Position.setMwst(rs.getInt("arth_steuersatz"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setSammelArtikel(rs.getBoolean("arth_sammel"));
        Conn.Position.setRabatt(rs.getInt("rabh_rabsatznr"));
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
    }

    
    /**
     * Loads a voucher or card position for editing after resetPosition, taking art, text, account
     * and tax code from the row. The package type ends up as 'E', whatever bp_posart held.
     */
    public static void korrekturGutscheinVerrConn(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.resetPosition();
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt(rs.getString("bp_art"));
        Conn.Position.setBezeichnung(rs.getString("bp_buchungstext"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(rs.getDouble("bp_anzahl"));
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("ktoh_ktosatznr"));
        Conn.Position.setMwst(rs.getInt("mwsth_mwstsatznr"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
        Conn.Position.setCard(rs.getString("bp_card"));
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
    }

    
    /**
     * Loads a credit position for editing. Quantity is forced to 1 and the tax code to 0, and
     * there is no resetPosition call first.
     */
    public static void korrekturKreditausgleichConn(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt(rs.getString("bp_art"));
        Conn.Position.setBezeichnung(rs.getString("bp_buchungstext"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(1);
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("ktoh_ktosatznr"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
        Conn.Position.setCard(rs.getString("bp_card"));
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        Conn.Position.setMwst(0);
    }

    /**
     * Same field mapping as korrekturGutscheinVerrConn, applied to a voucher sale position.
     */
    public static void korrekturGutscheinVerkauf(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.resetPosition();
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt(rs.getString("bp_art"));
        Conn.Position.setBezeichnung(rs.getString("bp_buchungstext"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(rs.getDouble("bp_anzahl"));
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("ktoh_ktosatznr"));
        Conn.Position.setMwst(rs.getInt("mwsth_mwstsatznr"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
        Conn.Position.setCard(rs.getString("bp_card"));

        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");
    }

    /**
     * Loads a service position for editing from a query with the aliases paketart, anzahl, ama,
     * lma and konto. It keeps bp_paketnr, so the position stays in its package, and carries over
     * the info record numbers bp_info and bp_dl_info.
     */
    public static void korrekturDLPos(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt("DL");
        Conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
        Conn.Position.setDl(rs.getInt("dl_satznr"));
        Conn.Position.setDlg(rs.getInt("dl_gruppe"));
        Conn.Position.setDlu(rs.getInt("dl_untergruppe"));
        Conn.Position.setPaketArt(rs.getString("paketart"));
        Conn.Position.setAnzahl(rs.getDouble("anzahl"));
        Conn.Position.setMenge(rs.getBoolean("dl_anzahl"));
        Conn.Position.setPreis(rs.getDouble("dl_preis"));
        Conn.Position.setRabatt(rs.getInt("rabh_rabsatznr"));
        Conn.Position.setAma(rs.getInt("ama"));
        Conn.Position.setLma(rs.getInt("lma"));
        Conn.Position.setKonto(rs.getInt("konto"));
        Conn.Position.setMwst(rs.getInt("dlh_steuersatz"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setSammelArtikel(false);

        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setInfoSatzNr(rs.getInt("bp_info"));
        Conn.Position.setDLInfoSatzNr(rs.getInt("bp_dl_info"));
    }

    /**
     * Adds a till service position for each distinct TerminGo service of the appointment. The
     * operator is the step's employee, or 0 when that employee has no attendance minutes on
     * erfassungsdatum. A service counts as unknown when it has no integration id or no matching
     * dienstleistungen row; unknown services are totalled in one warning. A service already added
     * is skipped when it appears again, but an unknown service is counted once per step. Returns
     * true unless an exception occurs.
     */
    public static boolean TerminGoDLUebernahme(Kasse kasse, DateModel date) {
        int unknownCount = 0;
        try {
            ArrayList<Integer> serviceIds = new ArrayList<>();
            List<DateStepRelationModel> stepMappings = date.getSteps();
            // An appointment without steps shows a separate warning and still returns true.
            if (stepMappings != null && stepMappings.size() > 0) {
                for (int i = 0; i < stepMappings.size(); i++) {
                    DateStepRelationModel stepMapping = stepMappings.get(i);

                    int serviceId = stepMapping.getServiceId();
                    if (!serviceIds.contains(serviceId)) {
                        int empid = stepMapping.getEmployeeId();
                        int ama = TerminGoEmployeeUtil.getEmployeeIntId(empid);
                        if (mitarbeiter_data.getNurAnwesenheitInMinutes(ama, CBasis.erfassungsdatum) <= 0)
                            ama = 0;
                        Service ser = TerminGo.readService(serviceId, false);

                        long intIdService = ser.getIntegrationId();

                        if (intIdService == 0) {
                            unknownCount++;
                        } else {
                            // Math.toIntExact throws ArithmeticException for ids outside the int
                            // range, and the catch below handles it.
                            Integer dlSatzNr = Math.toIntExact(intIdService);

                            // Gibt es den Dienstleistungssatz im System?
                            ResultSet res = MySQLConnection.GetRecordset("SELECT COUNT(*) FROM dienstleistungen WHERE dl_satznr="+dlSatzNr);
                            res.next();
                            if (res.getInt(1) == 0) {
                                unknownCount++;
                            } else {
                                serviceIds.add(serviceId);
                                kasse.Neue_DL_Position(dlSatzNr, 0, ama, true);
                            }
                        }
                    }
                }
            } else {
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die im Termin angegebenen Dienstleistungen konnten nicht zugeordnet werden!\nBitte wählen Sie diese manuell.", "Dienstleistungen nicht erkannt!", JOptionPane.WARNING_MESSAGE);
            }
            if (unknownCount > 0) {
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "" + unknownCount + " der in dem Termin angegebenen Dienstleistungen konnten in " + CBasis.progname + " nicht zugeordnet werden!", "Fehler bei Zuordnung von Dienstleistungen!", JOptionPane.WARNING_MESSAGE);
            }
            return true;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler bei Terminannahme!" , ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Abgleich mit dem Online-Kalender trat ein Fehler auf!", "Synchronisation fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * Decides whether to ask for a rating; nothing is asked unless BEWERTUNG_SALON is on.
     * BEWERTUNG_HAEUFIGKEIT IMMER always asks. EINMALIG asks while persinfo_letztermailversand is
     * NULL, and also when the person has no zusatzinformationen row or the query fails. Any other
     * value does not ask, and a null setting makes the switch throw NullPointerException.
     */
    public static boolean getBewertungsAbfrage(int perssatznr) {
        boolean bewertungsAbfrage = CConfig.getGeschaeftConfigBoolean("BEWERTUNG_SALON");
        if (bewertungsAbfrage) {
            String haeufigkeit = CConfig.getGeschaeftConfig("BEWERTUNG_HAEUFIGKEIT");
            switch (haeufigkeit) {
                case "IMMER":
                    return true;
                case "EINMALIG":
                    String sql = "select persinfo_letztermailversand from personen_zusatzinformationen pz where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
                    try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, perssatznr);
                        ResultSet rs = ps.executeQuery();
                        if (rs.next()) {
                            Date letzterVersand = rs.getDate("persinfo_letztermailversand");
                            return letzterVersand == null;
                        }
                    } catch (Exception ex) {
                        Privalix.LOGGER.log(Level.SEVERE, "Fehler bei der Abfrage!", ex);
                    }
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }

    /**
     * Returns the satznr of the non-deleted standard tax code; with several, the last row read
     * wins. No match, a satznr of 0 or an SQLException give -1.
     */
    public static int getSteuersatzStandard() {
        int satzNr = -1;
        try {
            String sql = "SELECT\n"
                    + 	"	mwst.mwst_satznr\n"
                    + 	"FROM\n"
                    + 	"	mwst\n"
                    + 	"WHERE\n"
                    + 	"	mwst.anwid = ?\n"
                    + 	"	AND mwst.gesch = ?\n"
                    + 	"	AND mwst.mwst_standard = 1\n AND mwst_delete = 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                satzNr = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (satzNr == 0) {
                satzNr = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satzNr;
    }

    
    /**
     * Returns a non-standard code with a positive rate. With several such codes, the last row read
     * wins, so the choice depends on row order; no match gives -1.
     */
    public static int getSteuersatzErmaessigt() {
        int satzNr = -1;
        try {
            String sql = "SELECT\n"
                    + 	"	mwst.mwst_satznr\n"
                    + 	"FROM\n"
                    + 	"	mwst\n"
                    + 	"WHERE\n"
                    + 	"	mwst.anwid = ?\n"
                    + 	"	AND mwst.gesch = ?\n"
                    + 	"	AND mwst.mwst_standard = 0\t"
                    + "AND mwst.mwst_steuersatz > 0 AND mwst_delete = 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                satzNr = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (satzNr == 0) {
                satzNr = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satzNr;
    }

    
    /**
     * Returns the non-standard code with rate 0, following the same rules for several matches and
     * -1.
     */
    public static int getSteuersatzNull() {
        int satzNr = -1;
        try {
            String sql = "SELECT\n"
                    + 	"	mwst.mwst_satznr\n"
                    + 	"FROM\n"
                    + 	"	mwst\n"
                    + 	"WHERE\n"
                    + 	"	mwst.anwid = ?\n"
                    + 	"	AND mwst.gesch = ?\n"
                    + 	"	AND mwst.mwst_standard = 0\t"
                    + "AND mwst.mwst_steuersatz = 0 AND mwst_delete = 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                satzNr = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (satzNr == 0) {
                satzNr = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satzNr;
    }

    /**
     * True only for a Kassenerfassung Beleg in which at least one position's bp_h_ama equals the
     * header's bk_h_hauptbediener, both being history numbers. Other arts give false, and a
     * missing header makes getString throw, which propagates.
     */
    public static boolean checkBediener(int belegNr) throws Exception {
        String sqlbk = "select * from belegkopf where anwid=? and gesch=? and bk_belegnr=?";
        String sqlbp = "select bp_h_ama from belegposition where anwid=? and gesch=? and bp_belegnr=?";
        try (PreparedStatement psbk = MySQLConnection.GetStatement(sqlbk)) {
            try (PreparedStatement psbp = MySQLConnection.GetStatement(sqlbp)) {
                psbk.setInt(1, CBasis.anwid);
                psbk.setInt(2, CBasis.gesch);
                psbk.setInt(3, belegNr);
                ResultSet resbk = psbk.executeQuery();
                resbk.next();
                String art = resbk.getString("bk_art");
                if (art.equalsIgnoreCase("Kassenerfassung")) {
                    int hBediener = resbk.getInt("bk_h_hauptbediener");
                    psbp.setInt(1, CBasis.anwid);
                    psbp.setInt(2, CBasis.gesch);
                    psbp.setInt(3, belegNr);
                    ResultSet resbp = psbp.executeQuery();
                    while (resbp.next()) {
                        int ama = resbp.getInt("bp_h_ama");
                        if (ama == hBediener) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects customer hints into one MessageDialog. Each kind of hint has its own POPUP_*
     * setting, and Sammelkunden get none. The height grows by 80 per message from a base of 200,
     * so three messages give 440. The width rises from 600 to 800 when the visit hint is included.
     */
    public static void showPopups(kundensatz kd) {
        try {
            if (kunden_data.isSammelkunde(kd.getPersSatzNr()))
                return;

            int sizex = 600;
            ArrayList<String> messages = new ArrayList<>();
            ArrayList<String> icons = new ArrayList<>();

            boolean kdgeburtstag = CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG");
            boolean kdgeburtstag_morgen = CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG_MORGEN");
            boolean kdgeburtstag_gestern = CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG_GESTERN");
            if (kdgeburtstag || kdgeburtstag_gestern || kdgeburtstag_morgen) {
                int monat = kd.getGeburtstag_monat();
                int tag = kd.getGeburtstag_tag();

                // The birthday is placed in the current year and compared with today in whole
                // days: the same day gives 0, the next day 1, the previous day -1.
                Calendar calNow = Calendar.getInstance();
                int yearNow = calNow.get(Calendar.YEAR);
                int monthNow = calNow.get(Calendar.MONTH);
                // Calendar.MONTH is zero-based, so 1 is added to match the stored birthday month.
                monthNow++;
                int dayNow = calNow.get(Calendar.DAY_OF_MONTH);

                // A birthday with month or day 0 counts as unknown and is skipped.
                if (monat != 0 && tag != 0) {
                    String datumHeute = dayNow + "." + monthNow + "." + yearNow;
                    Date datHeute = DateUtil.String2Date(datumHeute);

                    String datumGeb = tag + "." + monat + "." + yearNow;
                    Date datGeb = DateUtil.String2Date(datumGeb);

                    long diffInMillies = datGeb.getTime() - datHeute.getTime();
                    long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

                    // The else-if chain adds at most one birthday message.
                    if (kdgeburtstag && diff == 0) {
                        messages.add("Kunde hat heute Geburtstag");
                        icons.add("ICO_GEBURTSTAG");
                    } else if (kdgeburtstag_morgen && diff == 1) {
                        messages.add("Kunde hat morgen Geburtstag");
                        icons.add("ICO_GEBURTSTAG");
                    } else if (kdgeburtstag_gestern && diff == -1) {
                        messages.add("Kunde hatte gestern Geburtstag");
                        icons.add("ICO_GEBURTSTAG");
                    }
                }
            }

            boolean kdschulden = CConfig.getGeschaeftConfigBoolean("POPUP_KDSCHULDEN");
            if (kdschulden) {
                if (kunden_data.hasKredit(kd.getPersSatzNr())) {
                    double kredit = kunden_data.getKreditsumme(kd.getPersSatzNr(), true);
                    // The credit sum is negated for display, as in Korrigiere_Kreditbetrag.
                    kredit *= -1;
                    messages.add("Kunde hat einen Kredit von " + FormatUtil.CSWert(kredit, 2));
                    icons.add("ICO_ZA_KREDIT");
                }
            }

            boolean kdguthaben = CConfig.getGeschaeftConfigBoolean("POPUP_KDGUTHABEN");
            if (kdguthaben) {
                if (kunden_data.hasGuthaben(kd.getPersSatzNr())) {
                    double guthaben = kunden_data.getGuthabensumme(kd.getPersSatzNr());
                    messages.add("Kunde hat ein Guthaben von "+FormatUtil.CSWert(guthaben, 2)+"€");
                    icons.add("ICO_CARD");
                }
            }

            boolean kdpunkte = CConfig.getGeschaeftConfigBoolean("POPUP_KDPUNKTE");
            int punkte = kunden_data.getPunkteSumme(kd.getPersSatzNr());
            if (kdpunkte) {
                if (punkte != 0) {
                    messages.add("Kunde hat "+punkte+" Punkte");
                    icons.add("ICO_CARD");
                }
            }

            boolean kdbesuche = CConfig.getGeschaeftConfigBoolean("POPUP_KDBESUCHE");
            if (kdbesuche) {
                int besucheIntervall = CConfig.getGeschaeftConfigInteger("POPUP_KDBESUCHE_INTERVALL");
                // An interval of 0 or below disables the visit hint, which also keeps the modulo
                // below from dividing by zero.
                if (besucheIntervall > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -1);

                    Date dat = calendar.getTime();
                    int besuche = kunden_data.getAnzBesuche(kd.getPersSatzNr(), dat);

                    // Counts visits within the past twelve months from now. The hint appears on
                    // multiples of the interval: with interval 5 it shows at 5, 10 and 15 visits,
                    // and never at 0.
                    if (besuche > 0 && besuche % besucheIntervall == 0) {
                        messages.add("Kunde war innerhalb eines Jahres bereits "+besuche+" Mal da");
                        icons.add("ICO_ZUSATZINFORMATIONEN");
                        sizex = 800;
                    }
                }
            }

            if (messages.size() > 0) {
                int sizey = 200 + (messages.size()*80);

                MessageDialog.showMessageDialog(CBasis.getActiveWindow(), "Kundeninformationen", messages, icons, sizex, sizey);
            }

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

}
