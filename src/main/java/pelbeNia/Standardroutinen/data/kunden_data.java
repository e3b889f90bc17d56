/*
 * Static helpers that read and write person, questionnaire and receipt data through JDBC, with
 * every query scoped by CBasis.anwid and CBasis.gesch. Person-level methods go from a pers_satznr
 * through its personen_historie snapshots to reach belegkopf and belegposition rows, so totals,
 * visit counts and dates cover every history row of that person. Questionnaire methods manage the
 * dialog, dialog_aufbau, dialog_fragen, dialog_antworten and dialog_personen tables, and several
 * of them show Swing dialogs before writing or instead of writing. Most methods catch the
 * exception, log it and return a neutral default such as 0, false, an empty string or
 * "--.--.----", so a failed query looks the same to callers as an empty result.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.termingo.TerminGoCustomerUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

public class kunden_data {
	
	/**
	 * Selector values for the amalma argument of getNeukundenSatznr; each one picks which
	 * belegposition column, bp_h_ama or bp_h_lma, is joined to the second personen_historie alias
	 * phm.
	 */
	public static final String AMA = "AMA";
	public static final String LMA = "LMA";
		
	/**
	 * Interactive variant that delegates with suppressMessage false, so the user is asked before
	 * any delete happens.
	 */
	public static boolean Loesche_Kunden(String satzNr, Component Comp){
		return Loesche_Kunden(satzNr, Comp, false);
	}
	
	/**
	 * Soft-deletes the personen row by setting pers_delete and pers_deletedate. Before that it
	 * checks the permission level, refuses the Sammelkunde numbers and, unless suppressMessage is
	 * set, asks with a Ja/Nein dialog. Returns true only when the update ran without SQLException.
	 * satzNr must parse as an int; otherwise Integer.valueOf throws NumberFormatException, which
	 * is not caught here.
	 */
	public static boolean Loesche_Kunden(String satzNr, Component Comp, boolean suppressMessage){
		// Login_Stufe 2 is refused before anything else, so such a session never reaches the
		// confirmation or the database.
		if(CBasis.Login_Stufe == 2){
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Sie verfügen nicht über die entsprechende Berechtigung um Kunden löschen zu können!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
			return false;
		}
			
			// satzNrInt is parsed once here and reused for the TerminGo call after the update.
			Integer satzNrInt = Integer.valueOf(satzNr);
			// This check runs before any question is asked, so the five Sammelkunde records can
			// never be soft-deleted through this method.
			if(isSammelkunde(satzNrInt)) {
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Sammelkunden können nicht gelöscht werden!", "Ungültiger Vorgang!", JOptionPane.WARNING_MESSAGE);
				return false;
			}
			
			// 0 is the index of "Ja" in the options array, so leaving it at 0 lets the
			// suppressMessage path fall through to the delete without a dialog.
			int option = 0;
			
            if(!suppressMessage) {
                Object[] options = {"Ja", "Nein"};
                // The balance warning is chosen when either hasGuthaben or hasKredit finds a
                // non-zero settled sum; both queries run only when a dialog is going to be shown.
                // The default button is "Nein" (options[1]).
                if(hasGuthaben(Integer.valueOf(satzNr)) || hasKredit(Integer.valueOf(satzNr))) {
                    String msgGuthabenKredit = "Dieser Kunde hat noch ein Guthaben/Kredit offen, sind Sie sicher, dass dieser Kunde gelöscht werden soll?";
                    option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), msgGuthabenKredit, "Vorhandenes Guthaben/Kredit!", JOptionPane.DEFAULT_OPTION , JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                }
                else {
        			option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diesen Kunden wirklich löschen?", "Kunde löschen?", JOptionPane.DEFAULT_OPTION , JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                }
            }
			
        	// showOptionDialog returns 1 for Nein and -1 when the window is closed, so only an
        	// explicit Ja or a suppressed dialog reaches the update.
        	if(option == 0){
        		try{
        			Connection con = MySQLConnection.getInstance();
        			// The row is flagged rather than removed, so addresses, history and receipts
        			// that point to it stay in place; kdExists filters on pers_delete = 0.
        			PreparedStatement ps = con.prepareStatement("Update personen set pers_delete = true, pers_deletedate = now() where anwid = ? and gesch = ? and pers_satznr = ?");
        			ps.setInt(1, CBasis.anwid);
        			ps.setInt(2, CBasis.gesch);
        			ps.setInt(3, Integer.parseInt(satzNr));
        			ps.execute();
        			ps.close();
        			
        			boolean sammelkunde = isSammelkunde(Integer.parseInt(satzNr));
        			
        			// The TerminGo sync runs after the local update. A failure there is only
        			// logged and shown, and the method still returns true because the database
        			// change has already happened.
        			if(TerminGoUtil.terminGoActive() && !sammelkunde) {
        				try {
							TerminGoCustomerUtil.deleteCustomer(satzNrInt);
						} catch (Exception ex) {
							Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Delete von Kunde!",ex);
							TerminGoUtil.showErrorMessage(ex);
						}
        			}
            		return true;
            	} catch (SQLException ex) {
            		Privalix.LOGGER.log(Level.SEVERE, null, ex);
            		return false;
            	}
        	}else{
        		return false;
        	}

	}
	
	
	
	/**
	 * Compares the number with the five Sammelkunde values held in CBasis and touches no database,
	 * so the result follows whatever CBasis holds at call time.
	 */
	public static boolean isSammelkunde(int satznr) {
		boolean result = satznr == CBasis.Sammelkunde_Damen || satznr == CBasis.Sammelkunde_Herren ||
				satznr == CBasis.Sammelkunde_Jungen || satznr == CBasis.Sammelkunde_Kind || satznr == CBasis.Sammelkunde_Maedchen;
		return result;
		
	}
	
	/**
	 * Walks the settled, non-cancelled receipts of customer KD_SatzNr from the highest bk_belegnr
	 * downward and counts the consecutive ones whose hauptbediener history row belongs to person
	 * HB_SatzNr. Returns true as soon as that run reaches CBasis.Stammbedienerwechsel. Example
	 * with a threshold of 3 and HB 7: haupt values 7, 7, 7, 4 give true on the third row, while 7,
	 * 4, 7 stop at the second row with a count of 1 and give false. No receipts or a failed query
	 * give false.
	 */
	public static boolean isHauptbedienerWechselErreicht(int HB_SatzNr, int KD_SatzNr){
		Boolean Wert = false;
		
		
		try {
			String sql = "SELECT\n" +
"	belegkopf.bk_belegnr,\n" +
"	belegkopf.bk_belegdatum,\n" +
"	hauptbediener.persh_perssatznr AS haupt,\n" +
"	hauptbediener.persh_anrede,\n" +
"	hauptbediener.persh_vorname,\n" +
"	kunde.persh_perssatznr\n" +
"FROM\n" +
"	personen_historie hauptbediener\n" +
"	INNER JOIN belegkopf\n" +
"	 ON hauptbediener.anwid = belegkopf.anwid\n" +
"	 AND hauptbediener.persh_satznr = belegkopf.bk_h_hauptbediener\n" +
"	 AND hauptbediener.gesch = belegkopf.gesch\n" +
"	INNER JOIN personen_historie kunde\n" +
"	 ON belegkopf.anwid = kunde.anwid\n" +
"	 AND kunde.persh_satznr = belegkopf.bk_h_kunde\n" +
"	 AND kunde.gesch = belegkopf.gesch\n" +
"WHERE\n" +
"	belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND kunde.persh_perssatznr = ?\n" +
"	AND belegkopf.bk_abgerechnet = true\n" +
"	AND belegkopf.bk_storniert = false\n" +
"ORDER BY\n" +
"	belegkopf.bk_belegnr DESC";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, KD_SatzNr);
			ResultSet rs = ps.executeQuery();
			int Anz = 0;
			while(rs.next()){
				// The first receipt with a different hauptbediener ends the scan. Only the
				// unbroken run at the newest end counts, and older matches behind it never add to
				// Anz.
				if(rs.getInt("haupt") == HB_SatzNr){
					Anz++;
					// With a Stammbedienerwechsel of 0 or below, the first matching row already
					// meets this condition.
					if(Anz >= CBasis.Stammbedienerwechsel){
						Wert = true;
						break;
					}
				}else{
					break;
				}
				
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return Wert;
	}
	
	/**
	 * Builds a parenthesised, comma-separated list of every personen_historie number of the
	 * person, in the shape of an SQL IN list. Rows 5 and 9 give "(5, 9)", a single row 5 gives
	 * "(5)", and no rows or a failed query give "()". The first value is recognised by Wert still
	 * being exactly "(".
	 */
	public static String getHistorien_IN_StringFromSatzNr(int Pers_SatzNr){
		String Wert = "(";
		
		try {
			String sql = "SELECT\n" +
"	personen_historie.persh_satznr AS SatzNr\n" +
"FROM\n" +
"	personen_historie\n" +
"WHERE\n" +
"	personen_historie.anwid = ?\n" +
"	AND personen_historie.gesch = ?\n" +
"	AND personen_historie.persh_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Pers_SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				if(Wert.equals("(")){
					Wert += rs.getInt("SatzNr");
				}else{
					Wert += ", " + rs.getInt("SatzNr");
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		Wert += ")";
		return Wert;
	}
	
	/**
	 * Counts the dialog_aufbau rows of one dialog. The COUNT query always returns one row, so 0
	 * means either no entries or a failed query.
	 */
	public static int getAnzahlFragenFromDialog(int Dialog_SatzNr){
		int Wert = 0;
		
		try {
			String sql ="SELECT\n" +
"	count(dialog_aufbau.diaaufbau_satznr) AS anzahl\n" +
"FROM\n" +
"	dialog_aufbau\n" +
"WHERE\n" +
"	dialog_aufbau.anwid = ?\n" +
"	AND dialog_aufbau.gesch = ?\n" +
"	AND dialog_aufbau.diaaufbau_dialog = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Dialog_SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return Wert;
	}
	
	/**
	 * Looks up the ps_bezeichnung of the key assigned to the person inside the fixed group named
	 * 'Geschlecht'. When several such keys are assigned, the last row read wins; with none, or on
	 * error, the result is the empty string.
	 */
	public static String getGeschlecht(int pers_satznr){
		String gender = "";
		try {
			String sql = "SELECT\n" +
"	personen_schluessel_zuordnung.psz_pers_satznr,\n" +
"	personen_schluessel_zuordnung.psz_ps_satznr,\n" +
"	personen_schluessel.ps_bezeichnung\n" +
"FROM\n" +
"	personen_schluessel_gruppen\n" +
"	INNER JOIN personen_schluessel_zuordnung\n" +
"	 ON personen_schluessel_gruppen.anwid = personen_schluessel_zuordnung.anwid\n" +
"	 AND personen_schluessel_gruppen.gesch = personen_schluessel_zuordnung.gesch\n" +
"	INNER JOIN personen_schluessel\n" +
"	 ON personen_schluessel_gruppen.anwid = personen_schluessel.anwid\n" +
"	 AND personen_schluessel_gruppen.psg_satznr = personen_schluessel.ps_gruppe\n" +
"	 AND personen_schluessel.gesch = personen_schluessel_gruppen.gesch\n" +
"	 AND personen_schluessel.ps_satznr = personen_schluessel_zuordnung.psz_ps_satznr\n" +
"WHERE\n" +
"	personen_schluessel_zuordnung.anwid = ?\n" +
"	AND personen_schluessel_zuordnung.gesch = ?\n" +
"	AND personen_schluessel_gruppen.psg_fix = true\n" +
"	AND personen_schluessel_gruppen.psg_bezeichnung = 'Geschlecht'\n" +
"	AND personen_schluessel_zuordnung.psz_pers_satznr = ?";
		PreparedStatement ps =  MySQLConnection.GetStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, pers_satznr);
		ResultSet rs = ps.executeQuery();
		while(rs.next()){
			gender = rs.getString("ps_bezeichnung");
		}
		MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return gender;
	}
	
	/**
	 * Delegates with nurNr false, so mitNummer true yields the name with the number in front.
	 */
	public static String getKundenStringFromSatzNr(int pers_satznr, boolean mitNummer){
		return getKundenStringFromSatzNr(pers_satznr, mitNummer, false);
	}
	
	/**
	 * Builds the display text from the main address (adr_haupt = 1) of a 'k' person. mitNummer
	 * together with nurNr gives just pers_nr; mitNummer alone gives "pers_nr - anrede vorname
	 * nachname"; mitNummer false gives "anrede vorname nachname" and ignores nurNr. MySQL CONCAT
	 * yields NULL when any part is NULL, so a missing name part makes getString return null here.
	 * No match or an error leaves the empty string.
	 */
	public static String getKundenStringFromSatzNr(int pers_satznr, boolean mitNummer, boolean nurNr){
		String wert = "";
		String sql;
		try {
			if(mitNummer){
				sql = "SELECT\n" +
"	personen.pers_nr,\n";
				if(nurNr){
					// pers_nr is selected a second time under the alias kunde so the reading loop
					// below can use one column name for all three shapes.
					sql = sql + " personen.pers_nr AS kunde\n";
				}else{
					sql = sql + " Concat(pers_nr, ' - ', adr_anrede, ' ', adr_vorname, ' ', adr_nachname) AS kunde\n";
				}
				sql = sql + "" + 
"FROM\n" +
"	personen_adressen\n" +
"	INNER JOIN personen\n" +
"	 ON personen_adressen.anwid = personen.anwid\n" +
"	 AND personen_adressen.adr_persnr = personen.pers_satznr\n" +
"	 AND personen_adressen.gesch = personen.gesch\n" +
"WHERE\n" +
"	personen.anwid = ?\n" +
"	AND personen.gesch = ?\n" +
"	AND personen.pers_art = 'k'\n" +
"	AND personen_adressen.adr_haupt = 1\n" +
"	AND personen.pers_satznr = ?";
			}else{
				sql = "SELECT\n" +
"	personen.pers_nr,\n" +
"	Concat(adr_anrede, ' ', adr_vorname, ' ', adr_nachname) AS kunde\n" +
"FROM\n" +
"	personen_adressen\n" +
"	INNER JOIN personen\n" +
"	 ON personen_adressen.anwid = personen.anwid\n" +
"	 AND personen_adressen.adr_persnr = personen.pers_satznr\n" +
"	 AND personen_adressen.gesch = personen.gesch\n" +
"WHERE\n" +
"	personen.anwid = ?\n" +
"	AND personen.gesch = ?\n" +
"	AND personen.pers_art = 'k'\n" +
"	AND personen_adressen.adr_haupt = 1\n" +
"	AND personen.pers_satznr = ?";
			}
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = rs.getString("kunde");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return wert;
	}
	
	/**
	 * Sets (wert true) or clears (wert false) the assignment of key ps_satznr to the person.
	 * Setting first deletes any existing pair and then inserts one, so repeated calls leave a
	 * single row instead of adding a duplicate. SQLException is passed on to the caller; if the
	 * insert fails after the delete, the pair is left absent.
	 */
	public static void Setze_PersonenSchluessel(int pers_satznr, int ps_satznr, boolean wert) throws SQLException{
		Connection con = MySQLConnection.getInstance();
		PreparedStatement ps;
		if(wert){
			ps = con.prepareStatement("Delete from personen_schluessel_zuordnung where anwid = ? and gesch = ? and psz_pers_satznr = ? and psz_ps_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ps.setInt(4, ps_satznr);
			ps.execute();
			ps.close();
			
			ps = con.prepareStatement("Insert into personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) values (?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ps.setInt(4, ps_satznr);
			ps.execute();
			ps.close();
		}else{
			ps = con.prepareStatement("Delete from personen_schluessel_zuordnung where anwid = ? and gesch = ? and psz_pers_satznr = ? and psz_ps_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ps.setInt(4, ps_satznr);
			ps.execute();
			ps.close();
		}
	}
	
	/**
	 * Writes a full set of dialog_personen rows for dialog Dialog under diap_pers_satznr -1, dated
	 * CBasis.erfassungsdatum, with one block for each dialog_aufbau entry in diaaufbau_sort order.
	 * The old -1 rows of each entry are deleted first, so a second call replaces rather than adds.
	 * DATENSCHUTZ, FOTO, ADRESSE and KONTAKT entries each get one typed row, FRAGE entries get one
	 * row per question/answer result row, and any other diaaufbau_art writes nothing. An
	 * SQLException is logged and ends the loop, leaving the entries after the failing one
	 * untouched.
	 */
	public static void Speicher_LeerdialogZumDrucken(int Dialog){
		ResultSet rs;
		ResultSet rsf;
		String sql;
		PreparedStatement ps;
		Connection con = MySQLConnection.getInstance();
		try{
			sql = "SELECT\n" +
"	dialog_aufbau.diaaufbau_satznr,\n" +
"	dialog_aufbau.diaaufbau_art,\n" +
"	dialog_aufbau.diaaufbau_frage,\n" +
"	dialog_aufbau.diaaufbau_sort,\n" +
"	dialog_aufbau.diaaufbau_nsort\n" +
"FROM\n" +
"	dialog_aufbau\n" +
"WHERE\n" +
"	dialog_aufbau.anwid = " + CBasis.anwid + "\n" +
"	AND dialog_aufbau.gesch = " + CBasis.gesch + "\n" +
"	AND dialog_aufbau.diaaufbau_dialog = " + Dialog + "\n" +
"ORDER BY\n" +
"	dialog_aufbau.diaaufbau_sort ASC";
			// The outer result set stays open while each case runs further statements on the same
			// connection, including the nested rsf query for FRAGE.
			rs = MySQLConnection.GetRecordset(sql);
			while(rs.next()){
				// Switching on a String throws NullPointerException when diaaufbau_art is NULL,
				// and the SQLException handler does not catch that.
				switch(rs.getString("diaaufbau_art")){
					case "DATENSCHUTZ":
						ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.execute();
						ps.close();
						ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_unterschrift, diap_art, diap_ds_satznr, diap_datum) values (?,?,?,?,?,?,?,?,?)");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.setInt(6 , -1);
						ps.setString(7, "DATENSCHUTZ");
						// Links the row to the newest datenschutzbestimmungen record; when none
						// exists, this stores 0.
						ps.setInt(8, getSatzNrAktuelle_Datenschutzbestimmungen());
						ps.setDate(9, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
						ps.execute();
						ps.close();
						break;
					case "FOTO":
						ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.execute();
						ps.close();
						// Unlike the other kinds, FOTO rows store -1 in diap_thumbnail and
						// diap_unterschrift and false in the question and answer columns.
						ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_art, diap_thumbnail, diap_datum, diap_fragen_satznr, diap_antwort_satznr, diap_unterschrift) values (?,?,?,?,?,?,?,?,?,?,?)");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.setString(6, "FOTO");
						ps.setInt(7, -1);
						ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
						ps.setBoolean(9, false);
						ps.setBoolean(10, false);
						ps.setInt(11, -1);
						ps.execute();
						ps.close();
						break;
					case "ADRESSE":
						ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.execute();
						ps.close();
						// ADRESSE and KONTAKT use the same column set and differ only in diap_art.
						ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_art, diap_sonst_satznr, diap_datum) values (?,?,?,?,?,?,?,?)");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.setString(6, "ADRESSE");
						ps.setInt(7, -1);
						ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
						ps.execute();
						ps.close();
						break;
					case "KONTAKT":
						ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.execute();
						ps.close();
						ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_art, diap_sonst_satznr, diap_datum) values (?,?,?,?,?,?,?,?)");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.setString(6, "KONTAKT");
						ps.setInt(7, -1);
						ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
						ps.execute();
						ps.close();
						break;
					case "FRAGE":
						ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_aufbau_satznr = ?");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, -1);
						ps.setInt(4, Dialog);
						ps.setInt(5, rs.getInt("diaaufbau_satznr"));
						ps.execute();
						ps.close();
						// The LEFT OUTER JOIN keeps a question without answers as one row whose
						// answer columns are NULL; getInt then reads diaa_satznr as 0.
						sql = "SELECT\n" +
"	dialog_fragen.diaf_satznr,\n" +
"	dialog_antworten.diaa_satznr,\n" +
"	dialog_antworten.diaa_fsatznr,\n" +
"	dialog_antworten.diaa_antwort,\n" +
"	dialog_fragen.diaf_art\n" +
"FROM\n" +
"	dialog_fragen\n" +
"	INNER JOIN dialog_aufbau\n" +
"	 ON dialog_fragen.anwid = dialog_aufbau.anwid\n" +
"	 AND dialog_fragen.diaf_satznr = dialog_aufbau.diaaufbau_frage\n" +
"	 AND dialog_fragen.gesch = dialog_aufbau.gesch\n" +
"	LEFT OUTER JOIN dialog_antworten\n" +
"	 ON dialog_fragen.anwid = dialog_antworten.anwid\n" +
"	 AND dialog_antworten.diaa_fsatznr = dialog_fragen.diaf_satznr\n" +
"	 AND dialog_antworten.gesch = dialog_fragen.gesch\n" +
"WHERE\n" +
"	dialog_aufbau.anwid = " + CBasis.anwid + "\n" +
"	AND dialog_aufbau.gesch = " + CBasis.gesch + "\n" +
"	AND dialog_aufbau.diaaufbau_satznr = " + rs.getInt("diaaufbau_satznr") + "\n" +
"	AND dialog_aufbau.diaaufbau_dialog = " + Dialog;
						rsf = MySQLConnection.GetRecordset(sql);
						while(rsf.next()){
							// Each result row becomes one FRAGE record. TEXTFELD rows store answer
							// number 0 and an empty string; SINGLE_CHECK and MULTI_CHECK rows
							// store the answer number and false, one row per possible answer.
							// Other diaf_art values add nothing.
							switch(rsf.getString("diaf_art")){
								case "TEXTFELD":
									ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_fragen_satznr, diap_art, diap_datum, diap_antwort_satznr, diap_antwort) values (?,?,?,?,?,?,?,?,?,?)");
									ps.setInt(1, CBasis.anwid);
									ps.setInt(2, CBasis.gesch);
									ps.setInt(3, -1);
									ps.setInt(4, Dialog);
									ps.setInt(5, rs.getInt("diaaufbau_satznr"));
									ps.setInt(6, rsf.getInt("diaf_satznr"));
									ps.setString(7, "FRAGE");
									ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
									ps.setInt(9, 0);
									ps.setString(10, "");
									ps.execute();
									ps.close();
									break;
								case "SINGLE_CHECK":
								case "MULTI_CHECK":
									ps = con.prepareStatement("Insert Into dialog_personen (anwid, gesch, diap_pers_satznr, diap_dialog_satznr, diap_aufbau_satznr, diap_fragen_satznr, diap_art, diap_datum, diap_antwort_satznr, diap_antwort) values (?,?,?,?,?,?,?,?,?,?)");
									ps.setInt(1, CBasis.anwid);
									ps.setInt(2, CBasis.gesch);
									ps.setInt(3, -1);
									ps.setInt(4, Dialog);
									ps.setInt(5, rs.getInt("diaaufbau_satznr"));
									ps.setInt(6, rsf.getInt("diaf_satznr"));
									ps.setString(7, "FRAGE");
									ps.setDate(8, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
									ps.setInt(9, rsf.getInt("diaa_satznr"));
									ps.setBoolean(10, false);
									ps.execute();
									ps.close();
									break;
							}
						}
						MySQLConnection.CloseRecordset(rsf);
						break;
				}
			}
		}catch(SQLException ex){
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Returns the ds_satznr of the datenschutzbestimmungen row with the latest ds_datum; when
	 * several rows share that date, the database picks one. Returns 0 when the scope has no row or
	 * the query fails.
	 */
	public static int getSatzNrAktuelle_Datenschutzbestimmungen(){
		int SatzNr = 0;
		
		try {
			String sql = "SELECT\n" +
"	datenschutzbestimmungen.ds_datum,\n" +
"	datenschutzbestimmungen.ds_satznr,\n" +
"	datenschutzbestimmungen.ds_datenschutzbestimmungen\n" +
"FROM\n" +
"	datenschutzbestimmungen\n" +
"WHERE\n" +
"	datenschutzbestimmungen.anwid = ?\n" +
"	AND datenschutzbestimmungen.gesch = ?\n" +
"ORDER BY\n" +
"	datenschutzbestimmungen.ds_datum DESC\n" +
"Limit 1";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				SatzNr = rs.getInt("ds_satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return SatzNr;
	}
	
	/**
	 * True when the person has at least one key assigned whose group is named 'Laufkunde'. The
	 * delete flags of keys and groups are not checked.
	 */
	public static boolean isLaufkunde(int pers_satznr){
		boolean wert = false;
		
		try {
			String sql = "SELECT\n" +
"	personen_schluessel_zuordnung.psz_pers_satznr,\n" +
"	personen_schluessel_zuordnung.psz_ps_satznr,\n" +
"	personen_schluessel_gruppen.psg_bezeichnung\n" +
"FROM\n" +
"	personen_schluessel\n" +
"	INNER JOIN personen_schluessel_zuordnung\n" +
"	 ON personen_schluessel.anwid = personen_schluessel_zuordnung.anwid\n" +
"	 AND personen_schluessel.ps_satznr = personen_schluessel_zuordnung.psz_ps_satznr\n" +
"	 AND personen_schluessel.gesch = personen_schluessel_zuordnung.gesch\n" +
"	INNER JOIN personen_schluessel_gruppen\n" +
"	 ON personen_schluessel.anwid = personen_schluessel_gruppen.anwid\n" +
"	 AND personen_schluessel_gruppen.psg_satznr = personen_schluessel.ps_gruppe\n" +
"	 AND personen_schluessel_gruppen.gesch = personen_schluessel.gesch\n" +
"WHERE\n" +
"	personen_schluessel_zuordnung.anwid = ?\n" +
"	AND personen_schluessel_zuordnung.gesch = ?\n" +
"	AND personen_schluessel_gruppen.psg_bezeichnung = 'Laufkunde'\n" +
"	AND personen_schluessel_zuordnung.psz_pers_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return wert;
	}
	
	/**
	 * Delegates with abgerechnet false, so unsettled receipts are counted too.
	 */
	public static double getKreditsumme(int pers_satznr){
		return getKreditsumme(pers_satznr, false);
	}
	
	/**
	 * Sums bp_wert over every non-cancelled belegposition whose bp_art starts with KREDIT, across
	 * all history rows of the person. abgerechnet true adds a filter that keeps settled receipts
	 * only. SUM over no rows is NULL and getDouble turns that into 0.0, so having no positions and
	 * having a zero balance give the same result.
	 */
	public static double getKreditsumme(int pers_satznr, boolean abgerechnet){
		double wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	sum(belegposition.bp_wert) AS kreditsumme\n" +
"FROM\n" +
"	belegposition\n" +
"	INNER JOIN belegkopf\n" +
"	 ON belegposition.anwid = belegkopf.anwid\n" +
"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
"	 AND belegposition.gesch = belegkopf.gesch\n" +
"	INNER JOIN personen_historie\n" +
"	 ON belegkopf.anwid = personen_historie.anwid\n" +
"	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"	 AND personen_historie.gesch = belegkopf.gesch\n" +
"WHERE\n" +
"	belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegkopf.bk_storniert = false\n" +
"	AND personen_historie.persh_perssatznr = ?\n" +
"	AND belegposition.bp_art LIKE 'KREDIT%'";
			// The filter goes after the last WHERE term, so the three parameter positions are the
			// same in both forms.
			if(abgerechnet){
				sql += "\n AND belegkopf.bk_abgerechnet = true";
			}
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = rs.getDouble("kreditsumme");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}
	
	/**
	 * Uses the same query shape as getKreditsumme for bp_art starting with GUTHABEN, without the
	 * settled filter. Unlike hasGuthaben, it does not limit the receipts to bk_art
	 * 'Kassenerfassung' or to the two exact bp_art values, so the two methods can disagree for the
	 * same person.
	 */
	public static double getGuthabensumme(int pers_satznr){
		double wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	sum(belegposition.bp_wert) AS guthabensumme\n" +
"FROM\n" +
"	belegposition\n" +
"	INNER JOIN belegkopf\n" +
"	 ON belegposition.anwid = belegkopf.anwid\n" +
"	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
"	 AND belegposition.gesch = belegkopf.gesch\n" +
"	INNER JOIN personen_historie\n" +
"	 ON belegkopf.anwid = personen_historie.anwid\n" +
"	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"	 AND personen_historie.gesch = belegkopf.gesch\n" +
"WHERE\n" +
"	belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegkopf.bk_storniert = false\n" +
"	AND personen_historie.persh_perssatznr = ?\n" +
"	AND belegposition.bp_art LIKE 'GUTHABEN%'";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = rs.getDouble("guthabensumme");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return wert;
	}
	
	/**
	 * True when any receipt of any history row of the person has bk_neukunde set. Cancelled and
	 * unsettled receipts are not excluded.
	 */
	public static boolean isNeukundeKassiert(int pers_satznr){
		boolean wert = false;
		
		try {
			String sql = "SELECT\n" +
"	belegkopf.bk_belegnr\n" +
"FROM\n" +
"	personen_historie\n" +
"	INNER JOIN belegkopf\n" +
"	 ON personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"	 AND personen_historie.gesch = belegkopf.gesch\n" +
"	 AND personen_historie.anwid = belegkopf.anwid\n" +
"WHERE\n" +
"	belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegkopf.bk_neukunde = true\n" +
"	AND personen_historie.persh_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return wert;
	}
	
	/**
	 * Stores Thumb_ID in pers_thumbnail of the person row. Errors are only logged, so the caller
	 * cannot tell whether the update happened.
	 */
	public static void KundenFoto_Standard_Setzen(int Pers_SatzNr, int Thumb_ID){
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Update personen set pers_thumbnail = ? Where anwid = ? and gesch = ? and pers_satznr = ?");
			ps.setInt(1, Thumb_ID);
			ps.setInt(2, CBasis.anwid);
			ps.setInt(3, CBasis.gesch);
			ps.setInt(4, Pers_SatzNr);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Inserts a dialog row and then finds its number by name through
	 * getFragebogenSatzNrFromBezeichnung. The lookup runs even when the insert failed, so an
	 * existing dialog of the same name can be returned. With several equal names the last one read
	 * is returned, and 0 means none was found.
	 */
	public static int Erstelle_Fragebogen(String Bezeichnung){
		
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Insert into dialog (anwid, gesch, dialog_bezeichnung, dialog_delete) values (?,?,?,false)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, Bezeichnung);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return getFragebogenSatzNrFromBezeichnung(Bezeichnung);
	}
	
	/**
	 * MAX over no rows is NULL and getInt reads it as 0, so an empty dialog yields 0 and
	 * AddFrageToDialog places the first entry at sort 1.
	 */
	public  static int getLastSortFromDialogAufbau(int Dialog){
		int fn = 0;
		
		try {
			String sql = "SELECT\n" +
"	max(dialog_aufbau.diaaufbau_sort) AS max\n" +
"FROM\n" +
"	dialog_aufbau\n" +
"WHERE\n" +
"	dialog_aufbau.anwid = ?\n" +
"	AND dialog_aufbau.gesch = ?\n" +
"	AND dialog_aufbau.diaaufbau_dialog = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Dialog);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				fn = rs.getInt("max");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return fn;
	}
	
	/**
	 * Counts the distinct diap_pers_satznr values stored for the dialog. Rows written by
	 * Speicher_LeerdialogZumDrucken under -1 count as one of those values, and DeleteDialog uses
	 * the result to pick its warning text.
	 */
	public static int getAnzahlBeantworteteDialoge(int Dialog){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	Count( DISTINCT diap_pers_satznr ) AS anzahl\n" +
"FROM\n" +
"	dialog_personen\n" +
"WHERE\n" +
"	dialog_personen.anwid = ?\n" +
"	AND dialog_personen.gesch = ?\n" +
"	AND dialog_personen.diap_dialog_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Dialog);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Removes a question together with its answers, every dialog_aufbau entry that uses it and
	 * every stored dialog_personen row for it, and finally removes the dialog_fragen row itself.
	 * An SQLException stops the sequence at that statement; it is logged and not rethrown.
	 */
	public static void Loesche_Frage(int SatzNr){
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Delete from dialog_antworten Where anwid = ? and gesch = ? and diaa_fsatznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.execute();
			ps.close();
			ps = con.prepareStatement("Delete from dialog_aufbau Where anwid = ? and gesch = ? and diaaufbau_frage = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.execute();
			ps.close();
			ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_fragen_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.execute();
			ps.close();
			ps = con.prepareStatement("Delete from dialog_fragen Where anwid = ? and gesch = ? and diaf_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Counts the distinct persons that have any dialog_personen row for the question, across all
	 * dialogs; the -1 rows from Speicher_LeerdialogZumDrucken count as one person.
	 */
	public static int getAnzahlFrageBeantwortetVonPersonen(int Frage){
		int Wert = 0;
		
		try {
			String sql ="SELECT\n" +
"	count( distinct dialog_personen.diap_pers_satznr ) AS anzahl\n" +
"FROM\n" +
"	dialog_personen\n" +
"WHERE\n" +
"	dialog_personen.anwid = ?\n" +
"	AND dialog_personen.gesch = ?\n" +
"	AND dialog_personen.diap_fragen_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Frage);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Counts the dialog_aufbau rows that reference the question rather than distinct dialogs, so a
	 * question placed twice in one dialog adds 2.
	 */
	public static int getAnzahlFrageInUnterschiedlichenFrageboegen(int Frage){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	count(dialog_aufbau.diaaufbau_frage) AS anzahl\n" +
"FROM\n" +
"	dialog_aufbau\n" +
"WHERE\n" +
"	dialog_aufbau.anwid = ?\n" +
"	AND dialog_aufbau.gesch = ?\n" +
"	AND dialog_aufbau.diaaufbau_frage = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Frage);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return Wert;
	}
	
	/**
	 * Groups the dialog_personen rows of one dialog_aufbau entry by person and keeps the count of
	 * the last group read. The value is therefore a row count for a single person, and it is 0
	 * only when no person has rows for the entry or the query fails. DeleteFrageFromDialog uses it
	 * to choose its warning.
	 */
	public static int getAnzahlBeantworteteFragen(int Aufbau_SatzNr){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	count(dialog_personen.diap_aufbau_satznr) AS anzahl\n" +
"FROM\n" +
"	dialog_personen\n" +
"WHERE\n" +
"	dialog_personen.anwid = ?\n" +
"	AND dialog_personen.gesch = ?\n" +
"	AND dialog_personen.diap_aufbau_satznr = ?\n" +
"GROUP BY\n" +
"	dialog_personen.diap_pers_satznr";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Aufbau_SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Asks for confirmation, with a stronger warning when stored answers exist, then deletes the
	 * dialog_aufbau entry and the dialog_personen rows attached to it. Returns false when the user
	 * declines or an SQLException occurs, and true after both deletes. The dialog_fragen row is
	 * not touched; Loesche_Frage removes that.
	 */
	public static boolean DeleteFrageFromDialog(int Aufbau_SatzNr){
		boolean Wert = false;
		int anz;
		
		try {
			anz = getAnzahlBeantworteteFragen(Aufbau_SatzNr);
			if(anz > 0){
				// The window that currently has keyboard focus parents the dialog, and it may be
				// null when no window is focused.
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				if(JOptionPane.showConfirmDialog(C, "ACHTUNG:\n" +
"Die Frage in diesem Fragebogen, die Sie Löschen möchten, wurde bereits von " + anz + " Kunden beantwortet.\n" +
"Wenn Sie die Frage löschen, werden auch die beim Kunden hinterlegten Antworten gelöscht.\n" +
"Möchten Sie die Frage trotzdem löschen?", "Frage wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION){
					return false;
				}
			}else{
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				if(JOptionPane.showConfirmDialog(C, "Möchten Sie die Frage wirklich löschen?", "Frage wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION){
					return false;
				}
			}
			
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("Delete from dialog_aufbau Where anwid = ? and gesch = ? and diaaufbau_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Aufbau_SatzNr);
			ps.execute();
			ps.close();
			ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_aufbau_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Aufbau_SatzNr);
			ps.execute();
			ps.close();
			
			Wert = true;
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Looks up a question number by exact name. With duplicates the last row read wins, and 0
	 * means no match or an error, which Erstelle_Frage treats as a free name.
	 */
	public static int getFragenSatzNrFromBezeichnung(String Bezeichnung){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	dialog_fragen.diaf_satznr\n" +
"FROM\n" +
"	dialog_fragen\n" +
"WHERE\n" +
"	dialog_fragen.anwid = ?\n" +
"	AND dialog_fragen.gesch = ?\n" +
"	AND dialog_fragen.diaf_bezeichnung = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, Bezeichnung);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("diaf_satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Finds a non-deleted answer of question Frage by its exact text and returns 0 when there is
	 * none. Erstelle_Antwort relies on this to refuse duplicate answers, so a deleted answer with
	 * the same text does not block a new one.
	 */
	public static int getAntwortSatzNrFromBezeichnung(String Bezeichnung, int Frage){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	dialog_antworten.diaa_satznr,\n" +
"	dialog_antworten.diaa_fsatznr,\n" +
"	dialog_antworten.diaa_antwort\n" +
"FROM\n" +
"	dialog_antworten\n" +
"WHERE\n" +
"	dialog_antworten.anwid = ?\n" +
"	AND dialog_antworten.gesch = ?\n" +
"	AND dialog_antworten.diaa_delete = false\n" +
"	AND dialog_antworten.diaa_antwort = ?\n" +
"	AND dialog_antworten.diaa_fsatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, Bezeichnung);
			ps.setInt(4, Frage);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("diaa_satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Counts all dialog_antworten rows of the question, including those flagged diaa_delete.
	 */
	public static int getAnzahlAntwortenFromFragenSatzNr(int SatzNr){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	count(dialog_antworten.diaa_fsatznr) AS anzahl\n" +
"FROM\n" +
"	dialog_antworten\n" +
"WHERE\n" +
"	dialog_antworten.anwid = ?\n" +
"	AND dialog_antworten.gesch = ?\n" +
"	AND dialog_antworten.diaa_fsatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Adds an answer to question Frage, linked to key Personenschluessel. Returns false without a
	 * message when Frage is 0, false with an error dialog for empty text or for an existing
	 * non-deleted answer with the same text, and true after a successful insert. Antwort must not
	 * be null, since isEmpty is called on it.
	 */
	public static boolean Erstelle_Antwort(int Frage, String Antwort, int Personenschluessel){
		boolean Wert = false;
		
		try {
			Connection con = MySQLConnection.getInstance();
			// This check comes before any dialog, so a missing question is refused silently.
			if(Frage == 0){
				return false;
			}
			if(Antwort.isEmpty()){
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				JOptionPane.showMessageDialog(C, "ACHTUNG!!!" + "\n" +
"Es wurde keine Antwort eingegeben!\n" +
"Bitte geben Sie eine Antwort ein!", "Ungültige Anwtort", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			if(getAntwortSatzNrFromBezeichnung(Antwort, Frage) != 0){
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				JOptionPane.showMessageDialog(C, "ACHTUNG!!!" + "\n" +
"Für diese Frage existiert bereits diese Antwort!\n" +
"Bitte geben Sie eine andere Antwort ein!", "Ungültige Anwtort", JOptionPane.ERROR_MESSAGE);
				return false;
			}
			PreparedStatement ps = con.prepareStatement("Insert into dialog_antworten (anwid, gesch, diaa_fsatznr, diaa_antwort, diaa_personen_schluessel, diaa_delete) values (?,?,?,?,?,false)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Frage);
			ps.setString(4, Antwort);
			ps.setInt(5, Personenschluessel);
			ps.execute();
			ps.close();
			Wert = true;
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return Wert;
	}
	
	/**
	 * Older entry point with three cases keyed on SatzNr and Bezeichnung, returning -1 after
	 * showing a validation message. SatzNr 0 with a name inserts a question holding only the name
	 * and returns its number from a name lookup. A non-zero SatzNr with a name updates name, text
	 * and kind after checking Frage and Art. A non-zero SatzNr with an empty name does nothing and
	 * returns 0, and an SQLException also leaves 0.
	 */
	@Deprecated
	public static int Erstelle_Frage(int SatzNr, String Bezeichnung, String Frage, String Art){
		int Wert = 0;
		
		Connection con = MySQLConnection.getInstance();
		
		if(SatzNr == 0 && Bezeichnung.isEmpty()){
			Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
			JOptionPane.showMessageDialog(C, "ACHTUNG!!!" + "\n" +
"Es wurde keine Bezeichnung eingegeben!\n" +
"Bitte geben Sie eine Bezeichnung für die Frage ein!", "Ungültige Bezeichnung", JOptionPane.ERROR_MESSAGE);
			Wert = -1;
		}else if(SatzNr == 0 && !Bezeichnung.isEmpty()){
			// A non-zero result means the name is already taken; 0 is treated as free.
			if(getFragenSatzNrFromBezeichnung(Bezeichnung) != 0){
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				JOptionPane.showMessageDialog(C, "ACHTUNG!!!" + "\n" +
"Es existiert bereits eine Frage unter dieser Bezeichnung!\n" +
"Bitte geben Sie eine andere Bezeichnung für die Frage ein!", "Ungültige Bezeichnung", JOptionPane.ERROR_MESSAGE);
				Wert = -1;
			}else{
				try {
					// Only the name is stored here; the third branch below is the one that sets
					// diaf_frage and diaf_art for an existing number.
					PreparedStatement ps = con.prepareStatement("Insert into dialog_fragen (anwid, gesch, diaf_bezeichnung) values (?,?,?)");
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					ps.setString(3, Bezeichnung);
					ps.execute();
					ps.close();
					Wert = getFragenSatzNrFromBezeichnung(Bezeichnung);
				} catch (SQLException ex) {
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
			}
		}else if(SatzNr != 0 && !Bezeichnung.isEmpty()){
			if(Frage.isEmpty()){
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				JOptionPane.showMessageDialog(C, "ACHTUNG!!!" + "\n" +
"Es wurde keine Frage eingegeben!\n" +
"Bitte geben Sie eine Frage ein!", "Ungültige Frage", JOptionPane.ERROR_MESSAGE);
				Wert = -1;
			}
			if(Art.isEmpty()){
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				JOptionPane.showMessageDialog(C, "ACHTUNG!!!" + "\n" +
"Es wurde keine Antwortmöglichkeit für diese Frage ausgewählt!\n" +
"Bitte legen Sie die Antwortmöglichkeit für diese Frage fest!", "Fehlende Antwortmöglichkeit", JOptionPane.ERROR_MESSAGE);
				Wert = -1;
			}
			// Both checks above run before this test, so an empty question together with an empty
			// kind produces two messages in a row.
			if(Wert != -1){
				try {
					PreparedStatement ps = con.prepareStatement("Update dialog_fragen set diaf_bezeichnung = ?, diaf_frage = ?, diaf_art = ? where anwid = ? and gesch = ? and diaf_satznr = ?");
					ps.setString(1, Bezeichnung);
					ps.setString(2, Frage);
					ps.setString(3, Art);
					ps.setInt(4, CBasis.anwid);
					ps.setInt(5, CBasis.gesch);
					ps.setInt(6, SatzNr);
					ps.execute();
					ps.close();
					Wert = SatzNr;
				} catch (SQLException ex) {
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
			}
		}
		return Wert;
	}
	
	/**
	 * Inserts a complete question in one statement and returns the key the database generated, or
	 * -1 when no key comes back or any exception occurs. The success message appears whenever
	 * executeUpdate returns normally, whether or not a key was read. Unlike Erstelle_Frage, this
	 * method does not check names for duplicates.
	 */
	public static long erstelleFrage(String bez, String frage, String art) {
		long satznr = -1;
		String sql = "INSERT INTO dialog_fragen (anwid,gesch,diaf_bezeichnung, diaf_frage, diaf_art) VALUES(?,?,?,?,?);";
		Connection con = MySQLConnection.getInstance();
		// try-with-resources closes the statement on every path; the generated-keys result set is
		// read before that happens.
		try(PreparedStatement ps = con.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, bez);
			ps.setString(4, frage);
			ps.setString(5, art);
			ps.executeUpdate();
			
			ResultSet generatedKeys = ps.getGeneratedKeys();
			if(generatedKeys.next()) {
				satznr = generatedKeys.getLong(1);
			}
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Frage wurde erfolgreich gespeichert.",
					"Frage gespeichert!", JOptionPane.INFORMATION_MESSAGE);
			
		} catch(Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return satznr;
	}
	
	/**
	 * Confirms with a warning when stored answers exist, then deletes the dialog row, its
	 * dialog_aufbau entries and its dialog_personen rows, in that order. Returns false when the
	 * user declines or an SQLException occurs, and true once all three deletes have run. Questions
	 * and answers stay in their own tables.
	 */
	public static boolean DeleteDialog(int Dialog){
		boolean Wert = false;
		int anz;
		
		try {
			// The count includes the -1 rows from Speicher_LeerdialogZumDrucken, so a dialog
			// prepared that way already triggers the stronger warning.
			anz = getAnzahlBeantworteteDialoge(Dialog);
			if(anz > 0){
				Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
				if(JOptionPane.showConfirmDialog(C, "ACHTUNG:\n" +
"Dieser Fragebogen wurde bereits von " + anz + " Kunden beantwortet.\n" +
"Wenn Sie ihn löschen, wird auch die beim Kunden hinterlegte Fragebogen gelöscht.\n" +
"Möchten Sie diesen Fragebogen trotzdem löschen?", "Fragebogen wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION){
					return false;
				}
			}else{
				if(JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Möchten Sie diesen Fragebogen wirklich löschen?", "Fragebogen wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION){
					return false;
				}
			}
			
			Connection con = MySQLConnection.getInstance();
			// The dialog row is deleted first. An SQLException in one of the following deletes
			// skips the rest, is logged, and makes the method return false.
			PreparedStatement ps = con.prepareStatement("Delete from dialog Where anwid = ? and gesch = ? and dialog_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Dialog);
			ps.execute();
			ps.close();
			ps = con.prepareStatement("Delete from dialog_aufbau Where anwid = ? and gesch = ? and diaaufbau_dialog = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Dialog);
			ps.execute();
			ps.close();
			ps = con.prepareStatement("Delete from dialog_personen Where anwid = ? and gesch = ? and diap_dialog_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Dialog);
			ps.execute();
			ps.close();
			
			Wert = true;
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		
		return Wert;
	}
	
	/**
	 * Appends question Frage as a new dialog_aufbau entry at the current highest sort plus one;
	 * with entries at sort 1 to 3, the new entry gets 4. The kinds FOTO, ADRESSE, KONTAKT and
	 * DATENSCHUTZ keep their diaf_art as diaaufbau_art, and every other kind is stored as FRAGE,
	 * which matches the cases that Speicher_LeerdialogZumDrucken handles. An unknown Frage inserts
	 * nothing, and adding the same question twice creates two entries.
	 */
	public static void AddFrageToDialog(int Dialog, int Frage){
		try {
			int Sort = 0;
			Connection con = MySQLConnection.getInstance();
			String sql = "SELECT\n" +
"	dialog_fragen.diaf_satznr,\n" +
"	dialog_fragen.diaf_art\n" +
"FROM\n" +
"	dialog_fragen\n" +
"WHERE\n" +
"	dialog_fragen.anwid = " + CBasis.anwid + "\n" +
"	AND dialog_fragen.gesch = " + CBasis.gesch + "\n" +
"	AND dialog_fragen.diaf_satznr = " + Frage;
			ResultSet rs = MySQLConnection.GetRecordset(sql);
			while(rs.next()){
				// diaf_art must not be NULL: switching on a null String throws
				// NullPointerException, which the SQLException handler does not catch.
				switch(rs.getString("diaf_art")){
					case "FOTO":
					case "ADRESSE":
					case "KONTAKT":
					case "DATENSCHUTZ":
						// The sort is read inside the loop, right before each insert, so every
						// insert stays one past the current highest value.
						Sort = getLastSortFromDialogAufbau(Dialog);
						Sort++;
						PreparedStatement ps = con.prepareStatement("Insert into dialog_aufbau (anwid, gesch, diaaufbau_dialog, diaaufbau_art, diaaufbau_frage, diaaufbau_sort, diaaufbau_nsort) values (?,?,?,?,?,?,0)");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, Dialog);
						ps.setString(4, rs.getString("diaf_art"));
						ps.setInt(5, Frage);
						ps.setInt(6, Sort);
						ps.execute();
						ps.close();
						break;
					default:
						Sort = getLastSortFromDialogAufbau(Dialog);
						Sort++;
						ps = con.prepareStatement("Insert into dialog_aufbau (anwid, gesch, diaaufbau_dialog, diaaufbau_art, diaaufbau_frage, diaaufbau_sort, diaaufbau_nsort) values (?,?,?,?,?,?,0)");
						ps.setInt(1, CBasis.anwid);
						ps.setInt(2, CBasis.gesch);
						ps.setInt(3, Dialog);
						ps.setString(4, "FRAGE");
						ps.setInt(5, Frage);
						ps.setInt(6, Sort);
						ps.execute();
						ps.close();
						break;
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	
	/**
	 * Looks up a dialog number by exact name without filtering deleted dialogs. Duplicates resolve
	 * to the last row read, and 0 means none was found.
	 */
	public static int getFragebogenSatzNrFromBezeichnung(String Bezeichnung){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	dialog.dialog_satznr\n" +
"FROM\n" +
"	dialog\n" +
"WHERE\n" +
"	dialog.anwid = ?\n" +
"	AND dialog.gesch = ?\n" +
"	AND dialog.dialog_bezeichnung = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, Bezeichnung);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("dialog_satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return Wert;
	}
	
	/**
	 * After a Ja/Nein confirmation, deletes every dialog_personen row of the person for this
	 * dialog with exactly this diap_datum, so one dated set of answers is removed and the other
	 * dates stay. Returns true only when the delete ran.
	 */
	public static boolean KundenFragebogenLoeschen(int Pers_SatzNr, int Dialog, java.sql.Date Datum){
		boolean Wert = false;
		
		if(JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Möchten Sie diese Kundenbefragung wirklich löschen?", "Kundenbefragung löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION){
			try {
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("Delete from dialog_personen where anwid = ? and gesch = ? and diap_pers_satznr = ? and diap_dialog_satznr = ? and diap_datum = ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, Pers_SatzNr);
				ps.setInt(4, Dialog);
				ps.setDate(5, Datum);
				ps.execute();
				ps.close();
				Wert = true;
			} catch (SQLException ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}else{
			Wert = false;
		}
		return Wert;
	}
	
	/**
	 * Loads the personen_fotos row whose Pfoto_thumbnail equals SatzNr and decodes pfoto_foto with
	 * ImageIO into an ImageIcon. Returns null when GetRecordset gives null, no row is found, the
	 * bytes are in a format ImageIO cannot read, or an SQL error occurs.
	 */
	public static Icon GetFotoFromFotoThumbnail(int SatzNr){
		byte[] bytes;
		BufferedImage img = null;
		
		String SQL = "Select * from personen_fotos Where Pfoto_thumbnail = " + SatzNr;
		ResultSet rs = MySQLConnection.GetRecordset(SQL);
		if(rs != null){
			try {
				// first() moves to the first row. When there is none, reading pfoto_foto raises
				// SQLException, and the catch below returns null.
				rs.first();
				bytes = rs.getBytes("pfoto_foto");
				try {
					img = ImageIO.read(new ByteArrayInputStream(bytes));
				} catch (IOException ex) {
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
				// ImageIO.read returns null for data that no installed reader recognises; that
				// case becomes a null Icon rather than an empty one.
				if(img == null){
					MySQLConnection.CloseRecordset(rs);
					return null;
				}else{
					MySQLConnection.CloseRecordset(rs);
					return new ImageIcon(img);
				}
			} catch (SQLException ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
				return null;
			}
			
		}else{
			return null;
		}
	}
	
	/**
	 * True when a non-deleted key group with exactly this name exists in the current scope.
	 */
	public static boolean isKundenschluesselGruppeVorhanden(String Bezeichnung){
		boolean wert = false;
		
		try {
			String sql = "SELECT\n" +
"	personen_schluessel_gruppen.psg_bezeichnung\n" +
"FROM\n" +
"	personen_schluessel_gruppen\n" +
"WHERE\n" +
"	personen_schluessel_gruppen.anwid = ?\n" +
"	AND personen_schluessel_gruppen.gesch = ?\n" +
"	AND personen_schluessel_gruppen.psg_delete = false\n" +
"	AND personen_schluessel_gruppen.psg_bezeichnung = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, Bezeichnung);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}
	
	/**
	 * True when a non-deleted key named Bezeichnung exists in group Gruppe; the same name in
	 * another group does not count.
	 */
	public static boolean isKundenschluesselVorhanden(String Bezeichnung, int Gruppe){
		boolean wert = false;
		
		try {
			String sql = "SELECT\n" +
"	personen_schluessel.ps_bezeichnung\n" +
"FROM\n" +
"	personen_schluessel\n" +
"WHERE\n" +
"	personen_schluessel.anwid = ?\n" +
"	AND personen_schluessel.gesch = ?\n" +
"	AND personen_schluessel.ps_gruppe = ?\n" +
"	AND personen_schluessel.ps_delete = false\n" +
"	AND personen_schluessel.ps_bezeichnung = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Gruppe);
			ps.setString(4, Bezeichnung);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				wert = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return wert;
	}
	
	/**
	 * True when the assignment row for this person and key exists; the key's own delete flag is
	 * not checked.
	 */
	public static boolean isKundenschluessel(int pers_satznr, int ps_satznr){
		boolean wert = false;
		
		try {
			String sql = "SELECT\n" +
"	personen_schluessel_zuordnung.psz_pers_satznr,\n" +
"	personen_schluessel_zuordnung.psz_ps_satznr\n" +
"FROM\n" +
"	personen_schluessel_zuordnung\n" +
"WHERE\n" +
"	personen_schluessel_zuordnung.anwid = ?\n" +
"	AND personen_schluessel_zuordnung.gesch = ?\n" +
"	AND personen_schluessel_zuordnung.psz_pers_satznr = ?\n" +
"	AND personen_schluessel_zuordnung.psz_ps_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, pers_satznr);
			ps.setInt(4, ps_satznr);
			ResultSet rs = ps.executeQuery();
			if(rs.next()){
				wert = true;
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return wert;
	}
	
	/**
	 * Creates a new 'k' person with the next free pers_nr, then adds a main address row, an empty
	 * contact row and a personen_kunde_info row that carries the two discount settings. Returns
	 * the new record number as a string, or the empty string on SQLException; rows inserted before
	 * the failure are not removed here.
	 */
	public static String Erstelle_neuen_Kunden(){
		Connection con = MySQLConnection.getInstance();
		PreparedStatement ps;
		try {
			ps = con.prepareStatement("Insert into personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_delete) values(?,?,?,?,now(),?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			// get_freie_kdnr computes MAX + 1 when it is called, so the number is fixed only at
			// the moment this insert runs.
			ps.setInt(3, get_freie_kdnr());
			ps.setString(4, "k");
			ps.setBoolean(5, false);
			ps.execute();
			ps.close();
			
			// The dependent rows below are keyed by this value, so it has to refer to the row just
			// inserted.
			int SatzNr = personen_data.get_letzte_SatzNr();
			
			ps = con.prepareStatement("Insert into personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_haupt) values(?,?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, "k");
			ps.setInt(4, SatzNr);
			ps.setInt(5, 1);
			ps.execute();
			ps.close();
			
			ps = con.prepareStatement("Insert into personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr) values(?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, "k");
			ps.setInt(4, SatzNr);
			ps.execute();
			ps.close();
			
			// A missing or empty configuration value leaves 0. A non-numeric value throws
			// NumberFormatException, which the SQLException handler does not catch.
			String rabDL = CConfig.getGeschaeftConfig("NEUKUNDE_RABATT_DL");
			int rabDLSatzNr = 0;
			if(rabDL != null && !rabDL.isEmpty()){
				rabDLSatzNr = Integer.valueOf(rabDL);
			}			
			String rabVK = CConfig.getGeschaeftConfig("NEUKUNDE_RABATT_VK");
			int rabVKSatzNr = 0;
			if(rabVK != null && !rabVK.isEmpty()){
				rabVKSatzNr = Integer.valueOf(rabVK);
			}
			
			ps = con.prepareStatement("Insert into personen_kunde_info (anwid, gesch, inf_kd_satznr, inf_dl_rabatt, inf_vk_rabatt) values(?,?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ps.setInt(4, rabDLSatzNr);
			ps.setInt(5, rabVKSatzNr);
			ps.execute();
			ps.close();
			
			return String.valueOf(SatzNr);
			
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			return "";
		}
	}
	
	/**
	 * Returns MAX(pers_nr) + 1 over all 'k' persons, deleted ones included. With numbers up to 41
	 * the result is 42. With no rows, MAX is NULL, getInt reads 0 and the check below turns that
	 * into 1. A failed query also returns 1, the starting value.
	 */
	public static int get_freie_kdnr(){
		int fn = 1;
		
		try {
			String sql = "SELECT\n" +
"	max(personen.pers_nr) + 1 AS freie_nr\n" +
"FROM\n" +
"	personen\n" +
"WHERE\n" +
"	personen.anwid = ?\n" +
"	AND personen.gesch = ?\n" +
"	AND personen.pers_art = 'k'";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				fn = rs.getInt("freie_nr");
			}
			MySQLConnection.CloseRecordset(rs);
			if(fn == 0){
				fn = 1;
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return fn;
	}
	
	/**
	 * Returns the kont_satznr of the person's contact row; with several rows the last one read
	 * wins, and 0 means none.
	 */
	public static int get_KontaktSatzNrFromPersSatzNr(int SatzNr){
		int fn = 0;
		
		try {
			String sql = "SELECT\n" +
"	personen_kontaktdaten.kont_satznr\n" +
"FROM\n" +
"	personen_kontaktdaten\n" +
"WHERE\n" +
"	personen_kontaktdaten.anwid = ?\n" +
"	AND personen_kontaktdaten.gesch = ?\n" +
"	AND personen_kontaktdaten.kont_persnr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				fn = rs.getInt("kont_satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return fn;
	}

	/**
	 * Formats, through DateUtil.SqlDatetoDatum, the latest bk_belegdatum among the person's
	 * settled, non-cancelled 'Kassenerfassung' receipts. The MAX query always returns one row,
	 * which is NULL when there are no receipts; in that case "--.--.----" stays.
	 */
	public static String getLetztbesuchsdatum(int SatzNr) {
		String Wert = "--.--.----";
		
		try {
			String sql = "SELECT\n" +
"	personen_historie.persh_perssatznr,\n" +
"	max(belegkopf.bk_belegdatum) AS letztbesuch\n" +
"FROM\n" +
"	personen_historie\n" +
"	INNER JOIN belegkopf\n" +
"	 ON personen_historie.anwid = belegkopf.anwid\n" +
"	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"	 AND personen_historie.gesch = belegkopf.gesch\n" +
"WHERE\n" +
"	belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegkopf.bk_storniert = false\n" +
"	AND personen_historie.persh_perssatznr = ?\n" +
"	AND belegkopf.bk_abgerechnet = true\n" +
"	AND belegkopf.bk_art = 'Kassenerfassung'";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				if(rs.getDate("letztbesuch") != null){
					Wert = DateUtil.SqlDatetoDatum(rs.getDate("letztbesuch"));
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Reads persinfo_eintrittsdatum from personen_zusatzinformationen rather than from receipts.
	 * "--.--.----" stays when there is no row, the date is NULL, or the query fails.
	 */
	public static String getErstbesuchsdatum(int SatzNr) {
		String Wert = "--.--.----";
		
		try {
			String sql = "select persinfo_eintrittsdatum from personen_zusatzinformationen pz where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				if(rs.getDate("persinfo_eintrittsdatum") != null){
					Wert = DateUtil.SqlDatetoDatum(rs.getDate("persinfo_eintrittsdatum"));
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Formats pers_erstellungsdatum, which Erstelle_neuen_Kunden fills with now(); "--.--.----" is
	 * returned when the value is missing.
	 */
	public static String getErstellungsdatum(int SatzNr){
		String Wert = "--.--.----";
		
		try {
			String sql = "SELECT pers_erstellungsdatum FROM personen WHERE anwid=? AND gesch=? AND pers_satznr=?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				if(rs.getDate("pers_erstellungsdatum") != null){
					Wert = DateUtil.SqlDatetoDatum(rs.getDate("pers_erstellungsdatum"));
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return Wert;
	}
	
	/**
	 * Reads inf_sb_satznr from personen_kunde_info and returns 0 when there is no info row. SatzNr
	 * is parsed with Integer.valueOf, so a non-numeric value throws NumberFormatException past the
	 * SQLException handler.
	 */
	public static int get_Stammbediener(String SatzNr){
		int sb = 0;
		
		try {
			String sql = "SELECT\n" +
"	personen_kunde_info.inf_sb_satznr\n" +
"FROM\n" +
"	personen_kunde_info\n" +
"WHERE\n" +
"	personen_kunde_info.anwid = ?\n" +
"	AND personen_kunde_info.gesch = ?\n" +
"	AND personen_kunde_info.inf_kd_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Integer.valueOf(SatzNr));
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				sb = rs.getInt("inf_sb_satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return sb;
	}
	
	/**
	 * True when at least one distinct non-zero bp_info appears on the positions of the person's
	 * non-cancelled receipts.
	 */
	public static boolean dlInformationenVorhanden(int PersSatzNr){
		return ( getAnzInformationenFromKundenSatzNr(PersSatzNr) > 0 );
	}
	
	/**
	 * Counts the distinct non-zero bp_info values over all history rows of the person; unsettled
	 * receipts are included.
	 */
	public static int getAnzInformationenFromKundenSatzNr(int PersSatzNr){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	count( DISTINCT belegposition.bp_info ) AS anzahl\n" +
"FROM\n" +
"	belegposition\n" +
"	INNER JOIN belegkopf\n" +
"	 ON belegposition.anwid = belegkopf.anwid\n" +
"	  AND belegposition.gesch = belegkopf.gesch\n" +
"	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
"	INNER JOIN personen_historie\n" +
"	 ON belegkopf.anwid = personen_historie.anwid\n" +
"	  AND personen_historie.gesch = belegkopf.gesch\n" +
"	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"WHERE\n" +
"	belegkopf.bk_storniert = false\n" +
"	AND belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegposition.bp_info <> 0\n" +
"	AND personen_historie.persh_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}
	
	/**
	 * Same test as dlInformationenVorhanden, based on bp_dl_info instead of bp_info.
	 */
	public static boolean dlInformationenVorhanden2(int PersSatzNr){
		return ( getAnzInformationenFromKundenSatzNr2(PersSatzNr) > 0 );
	}
	
	/**
	 * Counterpart of getAnzInformationenFromKundenSatzNr that counts distinct non-zero bp_dl_info
	 * values.
	 */
	public static int getAnzInformationenFromKundenSatzNr2(int PersSatzNr){
		int Wert = 0;
		
		try {
			String sql = "SELECT\n" +
"	count(DISTINCT belegposition.bp_dl_info) AS anzahl\n" +
"FROM\n" +
"	belegposition\n" +
"	INNER JOIN belegkopf\n" +
"	 ON belegposition.anwid = belegkopf.anwid\n" +
"	  AND belegposition.gesch = belegkopf.gesch\n" +
"	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
"	INNER JOIN personen_historie\n" +
"	 ON belegkopf.anwid = personen_historie.anwid\n" +
"	  AND personen_historie.gesch = belegkopf.gesch\n" +
"	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"WHERE\n" +
"	belegkopf.bk_storniert = false\n" +
"	AND belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegposition.bp_dl_info <> 0\n" +
"	AND personen_historie.persh_perssatznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				Wert = rs.getInt("anzahl");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}

	/**
	 * Returns ps_bezeichnung for a key number without checking ps_delete, or the empty string when
	 * there is none.
	 */
	public static String getPersonenschluesselBezFromSatzNr(int SatzNr) {
		String temp = "";
		
		try {
			String sql = "SELECT\n" +
"	personen_schluessel.ps_bezeichnung\n" +
"FROM\n" +
"	personen_schluessel\n" +
"WHERE\n" +
"	personen_schluessel.anwid = ?\n" +
"	AND personen_schluessel.gesch = ?\n" +
"	AND personen_schluessel.ps_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				temp = rs.getString("ps_bezeichnung");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		
		return temp;
	}

	/**
	 * Maps a receipt to the person it was booked for by following bk_h_kunde to its
	 * personen_historie row and reading persh_perssatznr. Returns 0 when the receipt or the
	 * history row is missing.
	 */
	public static int getSatzNrFromBeleg(int BelegNr) {
		int snr = 0;
		
		try {
			String sql = "SELECT\n" +
"	personen_historie.persh_perssatznr AS satznr\n" +
"FROM\n" +
"	personen_historie\n" +
"	INNER JOIN belegkopf\n" +
"	 ON personen_historie.anwid = belegkopf.anwid\n" +
"	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"	 AND personen_historie.gesch = belegkopf.gesch\n" +
"WHERE\n" +
"	belegkopf.anwid = ?\n" +
"	AND belegkopf.gesch = ?\n" +
"	AND belegkopf.bk_belegnr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BelegNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next()){
				snr = rs.getInt("satznr");
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		
		return snr;
	}
	
	/**
	 * Updates inf_sb_satznr of the existing personen_kunde_info row and creates no row, so when no
	 * info row exists the update matches nothing.
	 */
	public static void save_stammbediener(int KD_SatzNr, int MA_SatzNr){
		Connection con = MySQLConnection.getInstance();
		try {
			PreparedStatement ps = con.prepareStatement("UPDATE personen_kunde_info SET inf_sb_satznr=? WHERE anwid=? AND gesch=? AND inf_kd_satznr=?");
			ps.setInt(1, MA_SatzNr);
			ps.setInt(2, CBasis.anwid);
			ps.setInt(3, CBasis.gesch);
			ps.setInt(4, KD_SatzNr);
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Returns the personen_historie number whose name and address columns equal the person's
	 * address, creating that row first when none matches. AdrSatzNr 0 selects the main address
	 * (adr_haupt = 1); any other value selects that specific address of the person. Returns 0 for
	 * a negative PersSatzNr, a missing address or an SQL error.
	 */
	public static int getPersonenHistorie(int PersSatzNr, int AdrSatzNr) {
		if(PersSatzNr < 0){ return 0; }
		String sql;
		try {
			if(AdrSatzNr == 0){
				sql = "SELECT\n" +
"	personen_adressen.adr_satznr,\n" +
"	personen_adressen.adr_art,\n" +
"	personen_adressen.adr_persnr,\n" +
"	personen_adressen.adr_anrede,\n" +
"	personen_adressen.adr_vorname,\n" +
"	personen_adressen.adr_nachname,\n" +
"	personen_adressen.adr_straße,\n" +
"	personen_adressen.adr_hausnummer,\n" +
"	personen_adressen.adr_plz,\n" +
"	personen_adressen.adr_ort\n" +
"FROM\n" +
"	personen_adressen\n" +
"WHERE\n" +
"	personen_adressen.anwid = " + CBasis.anwid + "\n" +
"	AND personen_adressen.gesch = " + CBasis.gesch + "\n" +
"	AND personen_adressen.adr_persnr = " + String.valueOf(PersSatzNr) + "\n" +
"	AND personen_adressen.adr_haupt = 1";
			}else{
				sql = "SELECT\n" +
"	personen_adressen.adr_satznr,\n" +
"	personen_adressen.adr_art,\n" +
"	personen_adressen.adr_persnr,\n" +
"	personen_adressen.adr_anrede,\n" +
"	personen_adressen.adr_vorname,\n" +
"	personen_adressen.adr_nachname,\n" +
"	personen_adressen.adr_straße,\n" +
"	personen_adressen.adr_hausnummer,\n" +
"	personen_adressen.adr_plz,\n" +
"	personen_adressen.adr_ort\n" +
"FROM\n" +
"	personen_adressen\n" +
"WHERE\n" +
"	personen_adressen.anwid = " + CBasis.anwid + "\n" +
"	AND personen_adressen.gesch = " + CBasis.gesch + "\n" +
"	AND personen_adressen.adr_persnr = " + String.valueOf(PersSatzNr) + "\n" +
"	AND personen_adressen.adr_satznr = " + String.valueOf(AdrSatzNr);	
			}
			
			ResultSet rs = MySQLConnection.GetRecordset(sql);
			// Only the first address row returned is used; with AdrSatzNr 0 and several main
			// addresses, the database order decides which one.
			if(rs.next()){
				Connection con = MySQLConnection.getInstance();
				// <=> is MySQL's null-safe equality, so a NULL column matches a NULL address value
				// instead of failing the comparison. With several matches, the last row read wins.
				PreparedStatement ps = con.prepareStatement("SELECT\n" +
"	personen_historie.persh_satznr\n" +
"FROM\n" +
"	personen_historie\n" +
"WHERE\n" +
"	personen_historie.anwid = ?\n" +
"	AND personen_historie.gesch = ?\n" +
"	AND personen_historie.persh_perssatznr = ?\n" +
"	AND personen_historie.persh_anrede <=> ?\n" +
"	AND personen_historie.persh_vorname <=> ?\n" +
"	AND personen_historie.persh_nachname <=> ?\n" +
"	AND personen_historie.persh_straße <=> ?\n" +
"	AND personen_historie.persh_hausnummer <=> ?\n" +
"	AND personen_historie.persh_plz <=> ?\n" +
"	AND personen_historie.persh_ort <=> ?");
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, PersSatzNr);
				ps.setString(4, rs.getString("adr_anrede"));
				ps.setString(5, rs.getString("adr_vorname"));
				ps.setString(6, rs.getString("adr_nachname"));
				ps.setString(7, rs.getString("adr_straße"));
				ps.setString(8, rs.getString("adr_hausnummer"));
				ps.setString(9, rs.getString("adr_plz"));
				ps.setString(10, rs.getString("adr_ort"));
				ResultSet nrs = ps.executeQuery();
				int hsatznr = 0;
				while(nrs.next()){
					hsatznr = nrs.getInt("persh_satznr");
				}
				MySQLConnection.CloseRecordset(nrs);
				// After the insert, the recursive call runs the same lookup, which the inserted
				// row now matches, and returns its number.
				if(hsatznr == 0){
					PreparedStatement neu = con.prepareStatement("Insert Into personen_historie (anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_straße, persh_hausnummer, persh_plz, persh_ort) values (?,?,?,?,?,?,?,?,?,?)");
					neu.setInt(1, CBasis.anwid);
					neu.setInt(2, CBasis.gesch);
					neu.setInt(3, PersSatzNr);
					neu.setString(4, rs.getString("adr_anrede"));
					neu.setString(5, rs.getString("adr_vorname"));
					neu.setString(6, rs.getString("adr_nachname"));
					neu.setString(7, rs.getString("adr_straße"));
					neu.setString(8, rs.getString("adr_hausnummer"));
					neu.setString(9, rs.getString("adr_plz"));
					neu.setString(10, rs.getString("adr_ort"));
					neu.execute();
					neu.close();
					MySQLConnection.CloseRecordset(rs);
					return getPersonenHistorie(PersSatzNr, AdrSatzNr);
				}else{
					MySQLConnection.CloseRecordset(rs);
					return hsatznr;
				}
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return 0;
	}
	
	/**
	 * True when an active (pers_delete = 0) 'k' person with this record number exists. Any
	 * exception, including one from a non-numeric satznr, is logged and gives false.
	 */
	public static boolean kdExists(String satznr) {
		try {
			String sql = "SELECT count(*) FROM personen WHERE anwid=? AND gesch=? AND pers_satznr=? AND pers_delete=0 and pers_art='k'";
			
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, Integer.valueOf(satznr));
			ResultSet res = ps.executeQuery();
			if(res.next()) {
				int count = res.getInt(1);
				return count > 0;
			}
			
		} catch(Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return false;
	}
	
	/**
	 * Derives a code from personen_kunde_info: 0 by default, 1 when inf_preiskz equals EK ignoring
	 * case, and 2 when that holds and inf_mwst is also true. Example: preiskz "ek" with mwst false
	 * gives 1, while preiskz "VK" gives 0 whatever inf_mwst holds. No info row or an error gives
	 * 0.
	 */
	public static int getArtikelPreisbasis(int satznr) {
		int result = 0;
		try {
			String sql = "SELECT * FROM personen_kunde_info WHERE anwid=? AND gesch=? AND inf_kd_satznr=?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, satznr);
			ResultSet res = ps.executeQuery();
			if(res.next()) {
				String preiskz = res.getString("inf_preiskz");
				boolean mwst = res.getBoolean("inf_mwst");
				if(preiskz != null && preiskz.equalsIgnoreCase("EK")) {
					result = 1;
					if(mwst) {
						result = 2;
					}
				}
			}
			MySQLConnection.CloseRecordset(res);
		} catch(Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		return result;
	}
	
	/**
	 * Collects the distinct 'k' person numbers that have settled, non-cancelled 'Kassenerfassung'
	 * receipts flagged bk_neukunde, dated from von to bis inclusive, with a position whose AMA or
	 * LMA history row belongs to masatznr. von and bis are converted by DateUtil.String2sqlDate.
	 * Any exception, a null amalma included, is logged and returns the list gathered up to that
	 * point.
	 */
	public static ArrayList<Integer> getNeukundenSatznr(int masatznr, String von, String bis, String amalma){
		
		ArrayList<Integer> kdsatznr = new ArrayList<>();
		
		try {
			String sql = "select distinct\r\n"
					+ "	p.pers_satznr \r\n"
					+ "from\r\n"
					+ "	personen p\r\n"
					+ "join personen_historie phk on\r\n"
					+ "	p.anwid = phk.anwid\r\n"
					+ "	and p.gesch = phk.gesch\r\n"
					+ "	and p.pers_satznr = phk.persh_perssatznr \r\n"
					+ "join belegkopf bk on\r\n"
					+ "	phk.anwid = bk.anwid \r\n"
					+ "	and phk.gesch = bk.gesch \r\n"
					+ "	and phk.persh_satznr = bk.bk_h_kunde \r\n"
					+ "join belegposition bp on\r\n"
					+ "	bk.anwid = bp.anwid\r\n"
					+ "	and bk.gesch = bp.gesch\r\n"
					+ "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
					+ "join personen_historie phm on \r\n"
					+ "	bp.anwid = phm.anwid\r\n"
					+ "	and bp.gesch = phm.gesch\r\n";
			// Any other amalma value adds no column condition, so phm is then matched on anwid and
			// gesch only.
			if(amalma.equals(kunden_data.AMA)) {
				sql += "	and bp.bp_h_ama = phm.persh_satznr\r\n";
			}else if(amalma.equals(kunden_data.LMA)) {
				sql += "	and bp.bp_h_lma = phm.persh_satznr\r\n";
			}
			sql += "where\r\n"
					+ "	bk.anwid = ?\r\n"
					+ "	and bk.gesch = ?\r\n"
					+ "	and bk.bk_storniert = false\r\n"
					+ "	and bk.bk_abgerechnet = true\r\n"
					+ " and bk.bk_art = 'Kassenerfassung'\r\n"
					+ "	and phm.persh_perssatznr = ?\r\n"
					+ "	and p.pers_art = 'k'\r\n"
					+ "	and bk.bk_neukunde = true\r\n"
					+ "	and bk.bk_belegdatum between ? and ?;";
			
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, masatznr);
			ps.setDate(4, DateUtil.String2sqlDate(von));
			ps.setDate(5, DateUtil.String2sqlDate(bis));
			ResultSet rs = ps.executeQuery();
			while(rs.next()) {
				kdsatznr.add(rs.getInt("pers_satznr"));
			}
			MySQLConnection.CloseRecordset(rs);
		} catch(Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		
		return kdsatznr;
	}
	
	public static int getAnzBesuche(int perssatznr) {
		return getAnzBesuche(perssatznr, null);
	}
	
	/**
	 * Counts the distinct settled, non-cancelled 'Kassenerfassung' receipts of the person that
	 * have at least one position, since the join to belegposition drops receipts without any. A
	 * non-null dat keeps only receipts dated strictly after it, passed as a java.sql.Date built
	 * from its milliseconds.
	 */
	public static int getAnzBesuche(int perssatznr, java.util.Date dat) {
		int value = 0;
		
		try {
			String sql = "select\r\n"
					+ "	count(distinct bk.bk_belegnr) as anzBesuche\r\n"
					+ "from\r\n"
					+ "	belegkopf bk\r\n"
					+ "join belegposition bp on\r\n"
					+ "	bk.anwid = bp.anwid\r\n"
					+ "	and bk.gesch = bp.gesch\r\n"
					+ "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
					+ "join personen_historie ph on\r\n"
					+ "	bk.anwid = ph.anwid\r\n"
					+ "	and bk.gesch = ph.gesch\r\n"
					+ "	and bk.bk_h_kunde = ph.persh_satznr\r\n"
					+ "where\r\n"
					+ "	bk.anwid = ?\r\n"
					+ "	and bk.gesch = ?\r\n"
					+ "	and bk.bk_storniert = false\r\n"
					+ "	and bk.bk_abgerechnet = true\r\n"
					+ " and bk.bk_art = 'Kassenerfassung'\r\n"
					+ "	and ph.persh_perssatznr = ?";
			// The date condition becomes the fourth parameter only when dat is set, so the
			// parameter count matches in both forms.
			if(dat != null) {
				sql += "\n and bk.bk_belegdatum > ?";
			}
			
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			if(dat != null) {
				ps.setDate(4, new java.sql.Date(dat.getTime()));
			}
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				value = rs.getInt("anzBesuche");
			}
			
			MySQLConnection.CloseRecordset(rs);
		}catch(Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		
		return value;
	}

	/**
	 * Sums bp_punkte over non-cancelled positions whose bp_art starts with PUNKTE, unsettled
	 * receipts included. getInt drops any fractional part of the sum and reads a NULL sum, which
	 * occurs when there are no such positions, as 0.
	 */
	public static int getPunkteSumme(int perssatznr) {
		int value = 0;
		
		String sql = "select\r\n"
				+ "	sum(bp.bp_punkte) as gesSum\r\n"
				+ "from\r\n"
				+ "	belegkopf bk\r\n"
				+ "join belegposition bp on\r\n"
				+ "	bk.anwid = bp.anwid\r\n"
				+ "	and bk.gesch = bp.gesch\r\n"
				+ "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
				+ "join personen_historie ph on\r\n"
				+ "	bp.anwid = ph.anwid\r\n"
				+ "	and bp.gesch = ph.gesch\r\n"
				+ "	and bk.bk_h_kunde = ph.persh_satznr\r\n"
				+ "where\r\n"
				+ "	bk.anwid = ?\r\n"
				+ "	and bk.gesch = ?\r\n"
				+ "	and bk.bk_storniert = false\r\n"
				+ "	and bp.bp_art like 'PUNKTE%'\r\n"
				+ "	and ph.persh_perssatznr = ?;";
		
		// try-with-resources closes the statement on every path, including the exception path.
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ResultSet rs = ps.executeQuery();
			if(rs.next()) {
				value = rs.getInt("gesSum");
			}
		}catch(Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		
		return value;
	}
	
	/**
	 * True when the settled 'Kassenerfassung' positions with bp_art exactly 'Guthaben+' or
	 * 'Guthaben-' sum to anything other than zero. Example: +50 and -50 sum to 0 and give false,
	 * while +50 and -20 give true. Loesche_Kunden uses this to choose its warning.
	 */
	public static boolean hasGuthaben(int perssatznr) {
		boolean value = false;
		
		String sql = "select\r\n"
				+ "	sum(bp.bp_wert) as restwert\r\n"
				+ "from\r\n"
				+ "	belegkopf bk\r\n"
				+ "join belegposition bp on\r\n"
				+ "	bk.anwid = bp.anwid\r\n"
				+ "	and bk.gesch = bp.gesch\r\n"
				+ "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
				+ "join personen_historie ph on\r\n"
				+ "	bk.anwid = ph.anwid\r\n"
				+ "	and bk.gesch = ph.gesch\r\n"
				+ "	and bk.bk_h_kunde = ph.persh_satznr\r\n"
				+ "where\r\n"
				+ "	bk.anwid = ?\r\n"
				+ "	and bk.gesch = ?\r\n"
				+ "	and bk.bk_storniert = false\r\n"
				+ "	and bk.bk_abgerechnet = true\r\n"
				+ "	and bk.bk_art = 'Kassenerfassung'\r\n"
				+ "	and bp.bp_art in ('Guthaben+', 'Guthaben-')\r\n"
				+ "	and ph.persh_perssatznr = ?;";
		
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ResultSet rs = ps.executeQuery();
			// getString is checked first because SUM over no rows is NULL, and getDouble would
			// read that as 0.
			if(rs.next() && rs.getString("restwert") != null) {
				double restwert = rs.getDouble("restwert");
				if(restwert != 0d) {
					value = true;
				}
			}
		}catch(Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		
		return value;
	}
	
	/**
	 * Same test as hasGuthaben over bp_art 'Kredit+' and 'Kredit-'. A negative remaining sum also
	 * gives true, since only an exact zero gives false.
	 */
	public static boolean hasKredit(int perssatznr) {
		boolean value = false;

		String sql = "select\r\n"
				+ "	sum(bp.bp_wert) as restwert\r\n"
				+ "from\r\n"
				+ "	belegkopf bk\r\n"
				+ "join belegposition bp on\r\n"
				+ "	bk.anwid = bp.anwid\r\n"
				+ "	and bk.gesch = bp.gesch\r\n"
				+ "	and bk.bk_belegnr = bp.bp_belegnr\r\n"
				+ "join personen_historie ph on\r\n"
				+ "	bk.anwid = ph.anwid\r\n"
				+ "	and bk.gesch = ph.gesch\r\n"
				+ "	and bk.bk_h_kunde = ph.persh_satznr\r\n"
				+ "where\r\n"
				+ "	bk.anwid = ?\r\n"
				+ "	and bk.gesch = ?\r\n"
				+ "	and bk.bk_storniert = false\r\n"
				+ "	and bk.bk_abgerechnet = true\r\n"
				+ "	and bk.bk_art = 'Kassenerfassung'\r\n"
				+ "	and bp.bp_art in ('Kredit+', 'Kredit-')\r\n"
				+ "	and ph.persh_perssatznr = ?;";
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ResultSet rs = ps.executeQuery();
			if(rs.next() && rs.getString("restwert") != null) {
				double restwert = rs.getDouble("restwert");
				if(restwert != 0d) {
					value = true;
				}
			}
		}catch(Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		
		return value;
	}

}
