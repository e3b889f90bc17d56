package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class CKassenUtil {

	public static void Speicher_AusgabenBeleg(int belegNr, double summe, String posArt){
		// If no receipt matches, nothing is updated and no error is reported.
		String sql = "Update belegkopf set bk_abgerechnet = ?, bk_zahlbetrag = ?, bk_art = ?"
				+ " where anwid = ? and gesch = ? and bk_belegnr = ?";

		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			// Saving resets the receipt to not settled.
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
	    int result = 0;

	    // MAX over a receipt with no positions gives NULL. getInt reads that as 0.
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
	            // An empty receipt gets position 1. If the query fails or returns no row, 0 is
	            // returned.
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

			// Only a non-zero package number replaces the result, so 0 means no package. If
			// several rows match, the last non-zero one wins.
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


	public static void Beleg_Positionen_reorg(int BelegNr){

		try {
			Connection con = MySQLConnection.getInstance();
			// Negate all positions first, so each old number becomes negative and can never match
			// a new number 1..n. Without this, an update could hit a row that was already
			// renumbered.
			PreparedStatement ps = con.prepareStatement("Update belegposition set bp_pos = (bp_pos * -1) where anwid = ? and gesch = ? and bp_belegnr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BelegNr);
			ps.execute();
			ps.close();

			// The old numbers are now negative, so DESC returns them in their original ascending
			// order. Example: 2, 5, 7 become -2, -5, -7 and are renumbered 1, 2, 3.
			ps = con.prepareStatement("SELECT belegposition.bp_pos FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ? ORDER BY belegposition.bp_pos DESC");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BelegNr);

			ResultSet nrs = ps.executeQuery();
			int posnr = 0;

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
			// A batch is only run when the receipt had positions.
			if (posnr > 0) ps.executeBatch();
			ps.close();

		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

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

			// A settlement row is inserted only when none exists yet for this anwid, gesch and
			// capture date.
			if (anz == 0){

				// abr_nr is one above the highest number of this anwid and gesch. If the shop has
				// no rows yet, MAX is NULL and so is abr_nr.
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
		    // The return value of next() is ignored. A missing row surfaces as an exception from
		    // getString, which is caught and turned into false.
		    res.next();
		    // wirft eine Exception, wenn kein Datensatz gefunden wurde
		    res.getString("kto_bezeichnung");
		    return true;

	    } catch (Exception ex) {
	    	Privalix.LOGGER.log(Level.WARNING, "Kontoprüfung fehlgeschlagen für Kto. Satznr " + satzNr, ex);
	    	return false;
	    }
	}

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
			// A NULL bp_art throws here and is passed on to the caller.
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

		// A VERRECHNUNG position alone, or a counterpart alone, gives false.
		if (verrechnung && (gutschein || kredit || guthaben || card)) {
			// Verrechnungsposition enthalten
			return true;
		} else {
			return false;
		}
	}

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
		// If the receipt has no joined positions, bp_art is NULL here and toUpperCase throws to
		// the caller.
		String bp_art = rsPos.getString("bp_art").toUpperCase();
		int kto = rsPos.getInt("ktoh_ktosatznr");
		int poscount = rsPos.getInt("poscount");

		psPos.close();

		// True only for a single TRINKGELD position whose account matches Konto_TrinkgeldChef.
		if (bp_art.equalsIgnoreCase("TRINKGELD") && kto == CBasis.Konto_TrinkgeldChef && poscount == 1) {
			return true;
		} else {
			return false;
		}
	}

}
