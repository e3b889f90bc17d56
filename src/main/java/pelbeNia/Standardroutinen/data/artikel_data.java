/*
 * Static data access for articles and their lookup tables (product groups, methods, commission
 * groups, booking keys), for stock figures and for the deletion workflows, each scoped to the
 * current CBasis.anwid and CBasis.gesch. Nearly every read follows one pattern: build the SQL,
 * bind anwid and gesch first, read the rows, close the ResultSet through MySQLConnection, and on
 * SQLException log it and return a default such as 0, "", false or an empty collection. Stock here
 * is computed from vouchers rather than read from the article: it is the negated sum of bp_anzahl
 * over settled, not cancelled positions linked through artikel_historie. Deleting an article,
 * commission group, booking key, product group or method sets delete flags and timestamps, while
 * Loesche_Artikelbuchung and Inventurzaehlungen_Zuruecksetzen remove rows. Where stock must be
 * cleared, the day's 'Lagerbuchung' voucher is obtained from getBuchungsBelegNr and offsetting
 * positionssatz records are saved before any flag is set.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Has only static methods and no fields. Each query reads anwid and gesch from CBasis at call
 * time, so results depend on whatever values CBasis holds when the method runs.
 */
public class artikel_data {

    /**
     * Read [artikel_warengruppen]
     */
    public static java.util.HashMap<String, java.util.HashMap<String, Object>> getWarengruppenMapNachWgrNr() {
        // Stays empty when there are no active rows or the query fails, so callers get an empty
        // map rather than null in both cases.
        java.util.HashMap<String, java.util.HashMap<String, Object>> WGR = new java.util.HashMap<String, java.util.HashMap<String, Object>>();
        try {
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_satznr,\n"
                    + "	artikel_warengruppen.wgr_nr,\n"
                    + "	artikel_warengruppen.wgr_bezeichnung,\n"
                    + "	artikel_warengruppen.wgr_konto,\n"
                    + "	artikel_warengruppen.wgr_art\n"
                    + "FROM\n"
                    + "	artikel_warengruppen\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();

            // Each row map holds the five selected columns under their column names. wgr_konto and
            // wgr_art are record numbers read with getInt, so a SQL NULL in either becomes 0.
            while (rs.next()) {
                java.util.HashMap<String, Object> Datensatz = new java.util.HashMap<>();
                Datensatz.put("wgr_satznr", rs.getInt("wgr_satznr"));
                Datensatz.put("wgr_nr", rs.getInt("wgr_nr"));
                Datensatz.put("wgr_bezeichnung", rs.getString("wgr_bezeichnung"));
                Datensatz.put("wgr_konto", rs.getInt("wgr_konto"));
                Datensatz.put("wgr_art", rs.getInt("wgr_art"));
                // The key is wgr_nr read as a String, while the same number is stored inside the
                // row map as an Integer. Callers must look up with the string form, for example
                // "12" rather than 12. A duplicate wgr_nr among active rows overwrites the earlier
                // entry.
                WGR.put(rs.getString("wgr_nr"), Datensatz);

            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return WGR;
    }

    /**
     * Read [artikel_methoden]
     */
    public static java.util.HashMap<String, java.util.HashMap<String, Object>> getMethodenMapNachMetNr() {
        // Built the same way as the product-group map: keyed by met_nr as a string, later
        // duplicates overwrite earlier ones, and the map is empty when there are no rows or an
        // error occurs.
        java.util.HashMap<String, java.util.HashMap<String, Object>> MET = new java.util.HashMap<String, java.util.HashMap<String, Object>>();
        try {
            String sql = "SELECT\n"
                    + "	artikel_methoden.met_satznr,\n"
                    + "	artikel_methoden.met_nr,\n"
                    + "	artikel_methoden.met_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_methoden\n"
                    + "WHERE\n"
                    + "	artikel_methoden.anwid = ?\n"
                    + "	AND artikel_methoden.gesch = ?\n"
                    + "	AND artikel_methoden.met_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                java.util.HashMap<String, Object> Datensatz = new java.util.HashMap<>();
                Datensatz.put("met_satznr", rs.getInt("met_satznr"));
                Datensatz.put("met_nr", rs.getInt("met_nr"));
                Datensatz.put("met_bezeichnung", rs.getString("met_bezeichnung"));
                // The key again comes from getString on a numeric column, so a method number 3 is
                // stored under "3".
                MET.put(rs.getString("met_nr"), Datensatz);
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return MET;
    }

    /**
     * Create [artikel_methoden] = (INT)
     */
    public static int CreateMethode(int Nr, String Bezeichnung) {
        try {
            Connection con = MySQLConnection.getInstance();
            // met_delete is fixed to 0 and met_deletedate to NULL, so the new row is active at
            // once and visible to getMethodenSatzNrFromMethodenNr, which filters on met_delete =
            // false.
            PreparedStatement ps = con.prepareStatement("INSERT Into artikel_methoden (anwid, gesch, met_nr, met_bezeichnung, met_delete, met_deletedate) values (?,?,?,?,0,null)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Nr);
            ps.setString(4, Bezeichnung);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The record number is not taken from the insert but looked up afterwards by method
        // number. This lookup also runs when the insert failed, so the result is 0 if no active
        // method has Nr, or the number of an existing active method with the same Nr. If several
        // active rows share Nr, the last row read wins.
        return getMethodenSatzNrFromMethodenNr(Nr);
    }

    /**
     * Create [artikel_warengruppen] = (INT)
     */
    public static int CreateWarengruppe(int Nr, String Bezeichnung, int KontoSatzNr, int ArtSatzNr) {
        try {
            Connection con = MySQLConnection.getInstance();
            // KontoSatzNr and ArtSatzNr are stored as wgr_konto and wgr_art, and the delete
            // columns are fixed to 0 and NULL so that getWgrSatzNrfromWgrNr, which skips deleted
            // groups, finds the new row.
            PreparedStatement ps = con.prepareStatement("INSERT Into artikel_warengruppen (anwid, gesch, wgr_nr, wgr_bezeichnung, wgr_konto, wgr_art, wgr_delete, wgr_deletedate) values (?,?,?,?,?,?,0,null)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Nr);
            ps.setString(4, Bezeichnung);
            ps.setInt(5, KontoSatzNr);
            ps.setInt(6, ArtSatzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // As with CreateMethode, the number comes from a lookup by wgr_nr. The result is 0 when no
        // active group has Nr, and the number of an already existing active group when the insert
        // failed but Nr was taken.
        return getWgrSatzNrfromWgrNr(Nr);
    }

    /**
     * Update [artikel_*] (BOOLEAN)
     */
    public static boolean Loesche_Artikel(String SatzNr) {
        // Delegates with prompt set to true, so the user is asked before anything is booked or
        // flagged.
        return Loesche_Artikel(SatzNr, true);
    }

    /**
     * Update [artikel_*] (BOOLEAN)
     */
    public static boolean Loesche_Artikel(String SatzNr, boolean prompt) {
        // SatzNr arrives as text and is parsed here. A non-numeric value throws
        // NumberFormatException, which this method does not catch because only SQLException is
        // handled further down.
        int satznr = Integer.parseInt(SatzNr);
        double[] artBestaende = getArtikelbestaende(satznr); //[0] -> Wert (VKP), [1] -> Wert (EKP), [2] -> Bestand
        // Only index 2, the quantity, drives the dialog text and the offsetting booking. Through
        // the one-argument getArtikelbestaende it covers settled vouchers dated up to
        // CBasis.erfassungsdatum.
        double aktBestandsmenge = artBestaende[2];
        int Antwort;
        if (prompt) {
            //Frage selbst wenn kein Bestand vorhanden ist
            Object[] options = {"Ja", "Nein"};
            // Both dialogs offer Ja at index 0 and Nein at index 1, with Nein preselected.
            // showOptionDialog returns the chosen index, or -1 when the window is closed, so Ja
            // yields 0, which equals JOptionPane.OK_OPTION. The check after this branch relies on
            // that.
            if (aktBestandsmenge != 0) {
                Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Achtung, dieser Artikel hat noch "
                        + aktBestandsmenge + " Bestände. \nMöchten Sie diesen Artikel wirklich löschen?", "Artikel löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
                // Nein returns immediately. A closed dialog (-1) falls through and also ends in
                // false, because -1 is not OK_OPTION.
                if (Antwort == 1) {
                    return false;
                }
            } else {
                Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diesen Artikel wirklich löschen?", "Artikel löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
            }
        } else {
            // Without a prompt, Antwort is set to OK_OPTION, so the booking and the flag update
            // run without user interaction.
            Antwort = JOptionPane.OK_OPTION;
        }
        if (Antwort == JOptionPane.OK_OPTION) {
            try {
                // A non-zero stock, positive or negative, is booked off before the flag is set.
                // With a stock of exactly 0, no position is written and only the flag update runs.
                if (aktBestandsmenge != 0) {
                    // The inner joins of getArtikelInfoResultset need a matching product group and
                    // a main address (adr_haupt) of the supplier. If either is missing, rs.next()
                    // is false and the article is flagged without a booking.
                    ResultSet rs = getArtikelInfoResultset(satznr);
                    if (rs.next()) {
                        positionssatz pos = new positionssatz();
                        // The voucher is the settled 'Lagerbuchung' header for
                        // CBasis.erfassungsdatum, which getBuchungsBelegNr reuses or creates on
                        // first use that day.
                        pos.setBelegNr(getBuchungsBelegNr(CBasis.erfassungsdatum));
                        pos.setArtikel(satznr);
                        pos.setBezeichnung(rs.getString("art_bezeichnung"));
                        pos.setAma(0);
                        pos.setLma(0);
                        // The offsetting position is priced at the current purchase price art_ekp,
                        // with Ama and Lma set to 0.
                        pos.setPreis(rs.getDouble("art_ekp"));
                        pos.setLieferant(rs.getInt("art_lieferant"));
                        pos.setWgr(rs.getInt("wgr_satznr"));
                        // Anzahl receives the stock as computed, for example 5 for five units on
                        // hand or -2 for a deficit. This is the same sign
                        // VerbucheGeloeschteBestaendeFromWGRSatzNr passes, where the raw bp_anzahl
                        // sum is negated.
                        pos.setAnzahl(aktBestandsmenge);
                        pos.setPosArt("ART");
                        pos.setPaketArt("E");
                        // The info record comes from information_data.getBuchungsInformation with
                        // code 10 and an empty text. The group-level deletions below use the same
                        // code with the text "Gelöscht".
                        pos.setInfoSatzNr(information_data.getBuchungsInformation(10, ""));
                        pos.savePosition();
                        // resetPosition follows savePosition on the same object, the pattern the
                        // group-level loops use when they reuse one positionssatz for many rows.
                        pos.resetPosition();
                    }
                }
                Connection con = MySQLConnection.getInstance();
                // This is a soft delete: the article row stays, with art_delete set and
                // art_deletedate stamped by the database clock. The anwid and gesch conditions
                // confine the update to the current CBasis values.
                PreparedStatement ps = con.prepareStatement("Update artikel set art_delete = true, art_deletedate = now() where anwid = ? and gesch = ? and art_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satznr);
                ps.execute();
                ps.close();
                // true means the flag update executed. Any SQLException from the lookup or the
                // update is caught and leads to false, and steps completed before the failure are
                // not undone here.
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    /**
     * Read [inventurbearbeitung] = (STRING)
     */
    public static String getInventurDatum() {
        // Wert stays null unless an open inventory date is found, and W stays the empty string in
        // that case.
        java.sql.Date Wert = null;
        String W = "";
        try {
            // MIN over the inventory rows with inv_verbucht = false returns exactly one row,
            // holding NULL when none are open. rs.getDate then yields null, and the earliest open
            // date is chosen when several exist.
            String sql = "SELECT\n"
                    + "	min( inventurbearbeitung.inv_datum ) AS inv_datum\n"
                    + "FROM\n"
                    + "	inventurbearbeitung\n"
                    + "WHERE\n"
                    + "	inventurbearbeitung.anwid = ?\n"
                    + "	AND inventurbearbeitung.gesch = ?\n"
                    + "	AND inventurbearbeitung.inv_verbucht = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Wert = rs.getDate("inv_datum");
            }

            if (Wert != null) {
                // Only a real date is formatted through DateUtil.SqlDatetoDatum. The empty result
                // is the "no open inventory" signal that isLaufendeInventur reads.
                W = DateUtil.SqlDatetoDatum(Wert);
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return W;
    }

    /**
     * Delete [inventurbearbeitung] =(STRING)
     */
    public static void Inventurzaehlungen_Zuruecksetzen(String Datum, String gid) {
        try {
            Connection con = MySQLConnection.getInstance();
            // Removes, rather than flags, the count rows for one date and one inv_gid. Rows of
            // other inv_gid values on the same date are kept.
            PreparedStatement ps = con.prepareStatement("Delete from inventurbearbeitung where anwid = ? and gesch = ? and inv_datum = ? and inv_gid = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Datum goes through DateUtil.String2sqlDate, so it must be in the text format that
            // helper parses.
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setString(4, gid);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Delete [belegposition] =(STRING)
     */
    @Deprecated
    public static void Inventurbuchungen_Zuruecksetzen(String Datum) {
        try {
            // getBuchungsBelegNr creates and TSE-signs a new 'Lagerbuchung' header when none
            // exists for Datum, so this method can add a header even though its purpose is
            // removing positions.
            int Buchungsnummer = getBuchungsBelegNr(Datum);
            // Positions are matched by voucher number together with the info record that
            // getBuchungsInformation returns for code 11 and the text "Inventur vom " followed by
            // Datum.
            int infoSatzNr = information_data.getBuchungsInformation(11, "Inventur vom " + Datum);

            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr=? and bp_info=?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Buchungsnummer);
            ps.setInt(4, infoSatzNr);
            ps.execute();
            ps.close();

            // After the positions are deleted, every inventory row of that date, regardless of
            // inv_gid, is marked unbooked again. getInventurDatum then reports an open inventory
            // for that date.
            ps = con.prepareStatement("update inventurbearbeitung set inv_verbucht=false where anwid = ? and gesch = ? and inv_datum = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns true or false from [inventurbearbeitung]
     */
    public static boolean isLaufendeInventur() {
        // true when getInventurDatum found an open inventory date. Because a failed query also
        // yields the empty string, an error reads as "no running inventory".
        return !getInventurDatum().isEmpty();
    }

    /**
     * Read [provisionsgruppen] = (INT)
     */
    public static int getAnzahlZugeordneteArtikelFromProvSatzNr(int SatzNr) {
        int Wert = 0;
        try {
            // The RIGHT OUTER JOIN keeps the commission-group row even without articles, and
            // count(art_satznr) counts only matched articles, so an existing 'VK' group with none
            // gives 0. A group that is deleted, not 'VK' or absent gives no row, and Wert also
            // stays 0. Flagged articles are counted because the join has no art_delete condition.
            String sql = "SELECT\n"
                    + "	provisionsgruppen.provg_satznr,\n"
                    + "	count( artikel.art_satznr ) AS anzahl\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "	RIGHT OUTER JOIN provisionsgruppen\n"
                    + "	 ON artikel.anwid = provisionsgruppen.anwid\n"
                    + "	  AND artikel.art_provisionsgruppe = provisionsgruppen.provg_satznr\n"
                    + "	  AND artikel.gesch = provisionsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	provisionsgruppen.anwid = ?\n"
                    + "	AND provisionsgruppen.gesch = ?\n"
                    + "	AND provisionsgruppen.provg_delete = false\n"
                    + "	AND provisionsgruppen.provg_art = 'VK'\n"
                    + "	AND provisionsgruppen.provg_satznr = ?\n"
                    + "GROUP BY\n"
                    + "	provisionsgruppen.provg_satznr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [personen] = (STRING)
     */
    public static String getINFrom_Lieferanten() {
        String Temp = "";
        try {
            // Builds a parenthesised list for a SQL IN clause from active persons with pers_art
            // 'l'. For example, record numbers 4, 9 and 15 give "(4, 9, 15)".
            String sql = "SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	personen.pers_art\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen.pers_art = 'l'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                // The first value opens the bracket and every later value is prefixed with ", ",
                // so no trailing separator has to be trimmed.
                if (Temp.isEmpty()) {
                    Temp = "(" + rs.getString("pers_satznr");
                } else {
                    Temp = Temp + ", " + rs.getString("pers_satznr");
                }
            }
            MySQLConnection.CloseRecordset(rs);
            // The closing bracket is added only when a list was opened. With no rows the result is
            // "" rather than "()", so callers must check for empty before splicing it into SQL.
            if (!Temp.isEmpty()) {
                Temp = Temp + ")";
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Read [artikel_warengruppen] = (STRING)
     */
    public static String getINFrom_Warengruppen() {
        String Temp = "";
        try {
            // Same construction as getINFrom_Lieferanten, over the active product groups. For
            // example, groups 2 and 7 give "(2, 7)", and an empty table gives "".
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_satznr\n"
                    + "FROM\n"
                    + "	artikel_warengruppen\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (Temp.isEmpty()) {
                    Temp = "(" + rs.getString("wgr_satznr");
                } else {
                    Temp = Temp + ", " + rs.getString("wgr_satznr");
                }
            }
            MySQLConnection.CloseRecordset(rs);
            if (!Temp.isEmpty()) {
                Temp = Temp + ")";
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Update [provisionsgruppen] (INT, --> Boolean)
     */
    public static boolean Loesche_Artikel_Provisionsgruppegruppe(int SatzNr) {
        // Deletion is refused outright while any article, deleted or not, references the group.
        // Unlike Loesche_Warengruppe, articles are neither flagged nor reassigned here.
        int anz_dl = getAnzahlZugeordneteArtikelFromProvSatzNr(SatzNr);
        int Antwort = 0;
        if (anz_dl > 0) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                    + "Dieser Provisionsgruppe sind noch " + anz_dl + " Artikel zugeordnet!\n"
                    + "Es können nur Provisionsgruppen gelöscht werden, denen keine Artikel mehr zugeordnet sind!", "Löschen nicht möglich!", JOptionPane.ERROR_MESSAGE);
            return false;
        } else {
            Object[] options = {"Ja", "Nein"};
            Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diese Provisionsgruppe wirklich löschen?", "Provisionsgruppe löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        }
        // Antwort can only be 0 here if Ja was chosen, because the refusal branch has already
        // returned. A closed dialog gives -1 and ends in false.
        if (Antwort == 0) {
            try {
                Connection con = MySQLConnection.getInstance();
                // The flag and the timestamp are set by two separate updates, both restricted to
                // provg_art = 'VK'. true is returned even when no row matched.
                PreparedStatement ps = con.prepareStatement("Update provisionsgruppen set provg_delete = true where anwid = ? and gesch = ? and provg_satznr = ? and provg_art = 'VK'");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();

                ps = con.prepareStatement("Update provisionsgruppen set provg_deletedate = now() where anwid = ? and gesch = ? and provg_satznr = ? and provg_art = 'VK'");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    /**
     * Delete [belegposition] (INT, INT, --> Boolean)
     */
    public static boolean Loesche_Artikelbuchung(int BelegNr, int Pos) {
        // With YES_NO_OPTION, Ja returns YES_OPTION, which has the same value (0) as OK_OPTION.
        // Nein or closing the dialog gives another value and leads to false.
        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie diese Buchung wirklich löschen?", "Buchung löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (Antwort == JOptionPane.OK_OPTION) {
            try {
                Connection con = MySQLConnection.getInstance();
                // Physically deletes the one position identified by voucher number and position
                // number. The header in belegkopf is not touched, and true is returned even if no
                // row matched.
                PreparedStatement ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.setInt(4, Pos);
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    /**
     * Update [informationsgruppen] (INT, --> Boolean)
     */
    public static boolean Loesche_Buchungsschluessel(int SatzNr) {
        int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie diesen Buchungsschlüssel wirklich löschen?", "Buchungsschlüssel löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (Antwort == JOptionPane.OK_OPTION) {
            try {
                Connection con = MySQLConnection.getInstance();
                // As with the commission groups, the flag and then the timestamp are set in two
                // updates. An SQLException in the second leaves the first in place and returns
                // false.
                PreparedStatement ps = con.prepareStatement("Update Informationsgruppen set infg_delete = true where anwid = ? and gesch = ? and infg_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();

                ps = con.prepareStatement("Update Informationsgruppen set infg_deletedate = now() where anwid = ? and gesch = ? and infg_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return false;
    }

    /**
     * Read [informationssteuerung] (INT, --> INT)
     */
    public static int getBuchungsschluesselZugangAbgang(int SatzNr) {
        int fn = 0;
        try {
            // Returns infs_buchart of the bookable control row linked to an active 'LB' group with
            // this record number. With several matching rows the last one read wins, and 0 means
            // none was found or the query failed.
            String sql = "SELECT\n"
                    + "	informationssteuerung.infs_buchart\n"
                    + "FROM\n"
                    + "	informationssteuerung\n"
                    + "	INNER JOIN informationsgruppen\n"
                    + "	 ON informationssteuerung.anwid = informationsgruppen.anwid\n"
                    + "	 AND informationssteuerung.infs_infgruppe = informationsgruppen.infg_satznr\n"
                    + "	 AND informationssteuerung.gesch = informationsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_delete = false\n"
                    + "	AND informationsgruppen.infg_art = 'LB'\n"
                    + "	AND informationssteuerung.infs_buchbar = true\n"
                    + "	AND informationsgruppen.infg_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("infs_buchart");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Read/Update [belegkopf] (STRING, --> INT)
     */
    public static int getBuchungsBelegNr(String Datum) {
        int BelegNr = 0;
        try {
            // Only a header that is settled, not cancelled, of type 'Lagerbuchung' and dated
            // exactly Datum is reused. With several such headers, the last row read supplies the
            // number.
            String sql = "SELECT\n"
                    + "	belegkopf.bk_belegnr\n"
                    + "FROM\n"
                    + "	belegkopf\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegdatum = ?\n"
                    + "	AND belegkopf.bk_art = 'Lagerbuchung'\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND belegkopf.bk_storniert = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                BelegNr = rs.getInt("bk_belegnr");
            }
            MySQLConnection.CloseRecordset(rs);
            // When no reusable header exists, Abrechnung_Setzen runs first and then
            // getFreieBelegNr supplies the next free number. The header is inserted already
            // settled, so positions booked on it count in the stock queries at once. Later calls
            // for the same date find this header and reuse it.
            if (BelegNr == 0) {
                //Buchung
                CKassenUtil.Abrechnung_Setzen();
                BelegNr = CKassenUtil.getFreieBelegNr();

                Connection con = MySQLConnection.getInstance();
                // The ten values are anwid, gesch, the number, the date, the type 'Lagerbuchung',
                // settled true, cancelled false, converted false, kundenart 0 and zahlbetrag 0.
                ps = con.prepareStatement("Insert Into belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_abgerechnet, bk_storniert, bk_konvertiert, bk_kundenart, bk_zahlbetrag) values (?,?,?,?,?,?,?, ?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.setDate(4, DateUtil.String2sqlDate(Datum));
                ps.setString(5, "Lagerbuchung");
                ps.setBoolean(6, true);
                ps.setBoolean(7, false);
                ps.setBoolean(8, false);
                ps.setInt(9, 0);
                ps.setDouble(10, 0);
                ps.execute();
                ps.close();

                // TSE Signatur Belegkopf erstellen
                int tsesatznr = CBasis.tseAction(BelegNr, "SONSTIGES");
                // The record number from tseAction is passed straight to tseSignatur. Both calls
                // run only for a newly created header, never for a reused one.
                CBasis.tseSignatur(tsesatznr);
            }

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The catch takes any Exception, so failures in the TSE calls are logged too. The number
        // already obtained is still returned, and 0 results only when no header was found and no
        // new number was set.
        return BelegNr;
    }

    /**
     * Update [artikel] (INT, BOOLEAN)
     */
    public static void setBestandspflege(int SatzNr, boolean Wert) {
        try {
            Connection con = MySQLConnection.getInstance();
            // Besides the flag, art_dataen is stamped with now(), as setEKPreis also does.
            PreparedStatement ps = con.prepareStatement("Update artikel set art_bestandspflege = ?, art_dataen=now() Where anwid = ? and gesch = ? and art_satznr = ?");
            ps.setBoolean(1, Wert);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Update [artikel] (INT, DOUBLE)
     */
    public static void setEKPreis(int SatzNr, double Wert) {
        try {
            Connection con = MySQLConnection.getInstance();
            // The stock value methods multiply the quantity by the current art_ekp, so changing it
            // here also revalues stock already on hand rather than only future receipts.
            PreparedStatement ps = con.prepareStatement("Update artikel set art_ekp = ?, art_dataen=now() Where anwid = ? and gesch = ? and art_satznr = ?");
            ps.setDouble(1, Wert);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, SatzNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Read [artikel]_column, [personen_adressen], [artikel_warengruppen] (INT, -->Resultset)
     */
    public static ResultSet getArtikelInfoResultset(int SatzNr) {
        // anwid, gesch and SatzNr are written into the SQL text instead of being bound, and all
        // three are ints. Rows exist only when the supplier has a main address and the product
        // group row matches. Neither art_delete nor wgr_delete is checked, so flagged records are
        // returned too.
        String sql = "SELECT\n"
                + "	artikel.art_satznr,\n"
                + "	artikel.art_nr,\n"
                + "	artikel.art_bezeichnung,\n"
                + "	artikel.art_inhalt,\n"
                + "	artikel.art_ekp,\n"
                + "	artikel.art_vkp,\n"
                + "	artikel.art_etikettendruck,\n"
                + "	artikel.art_bestandspflege,\n"
                + "	artikel_warengruppen.wgr_bezeichnung AS art_warengruppe,\n"
                + "	artikel_warengruppen.wgr_satznr,\n"
                + "	personen_adressen.adr_persnr,\n"
                + "	artikel.art_lieferant,\n"
                + "	personen_adressen.adr_haupt\n"
                + "FROM\n"
                + "	artikel\n"
                + "	INNER JOIN personen_adressen\n"
                + "	 ON artikel.anwid = personen_adressen.anwid\n"
                + "	  AND personen_adressen.gesch = artikel.gesch\n"
                + "	  AND personen_adressen.adr_persnr = artikel.art_lieferant\n"
                + "   AND personen_adressen.adr_haupt = true\n"
                + "	INNER JOIN artikel_warengruppen\n"
                + "	 ON artikel.anwid = artikel_warengruppen.anwid\n"
                + "	  AND artikel_warengruppen.gesch = artikel.gesch\n"
                + "	  AND artikel_warengruppen.wgr_satznr = artikel.art_warengruppe\n"
                + "WHERE\n"
                + "	artikel.anwid = " + CBasis.anwid + "\n"
                + "	AND artikel.gesch = " + CBasis.gesch + "\n"
                + "	AND artikel.art_satznr = " + SatzNr;
        // The open ResultSet goes to the caller, which must advance and close it. This method
        // reads no row and closes nothing.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        return rs;
    }

    /**
     * Read [personen_adressen], [artikel] (INT, -->STRING)
     */
    public static String getLieferantenBezFromArtSatzNr(int SatzNr) {
        String Temp = "";
        try {
            // Returns adr_anrede of the supplier's main address (adr_haupt = true) for this
            // article. With several main addresses the last row read wins, and "" means none was
            // found.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	personen_adressen.adr_anrede\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON personen_adressen.anwid = artikel.anwid\n"
                    + "	 AND personen_adressen.adr_persnr = artikel.art_lieferant\n"
                    + "	 AND personen_adressen.gesch = artikel.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_satznr = ?\n"
                    + "	AND personen_adressen.adr_haupt = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Temp = rs.getString("adr_anrede");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Read [informationsfelder], [informationsgruppen], (INT, -->STRING)
     */
    public static String getBuchungsschluesselInfofeldbezeichnung(int SatzNr) {
        String Temp = "";
        try {
            // Returns the inff_bezeichnung of an active info field of the active group. With
            // several fields the last row read wins, and "" stands for none or an error.
            String sql = "SELECT\n"
                    + "	informationsfelder.inff_bezeichnung\n"
                    + "FROM\n"
                    + "	informationsfelder\n"
                    + "	INNER JOIN informationsgruppen\n"
                    + "	 ON informationsfelder.anwid = informationsgruppen.anwid\n"
                    + "	 AND informationsfelder.inff_gruppe = informationsgruppen.infg_satznr\n"
                    + "	 AND informationsfelder.gesch = informationsgruppen.gesch\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsfelder.inff_delete = false\n"
                    + "	AND informationsgruppen.infg_delete = false\n"
                    + "	AND informationsgruppen.infg_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Temp = rs.getString("inff_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Read [artikel] (INT, -->INT)
     */
    public static int getProvisionsgruppeFromArtSatzNr(int SatzNr) {
        int fn = 0;
        try {
            // Reads art_provisionsgruppe without a delete filter, so flagged articles are answered
            // too. 0 means no row or an error.
            String sql = "SELECT\n"
                    + "	artikel.art_provisionsgruppe\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("art_provisionsgruppe");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Create [artikel] (-->STRING)
     */
    public static String Erstelle_neuen_Artikel() {
        Connection con = MySQLConnection.getInstance();
        try {
            // Creates a bare article: supplier, product group, method, both accounts and the tax
            // rate are set to -1, label printing and stock keeping are on, and the row is not
            // deleted.
            PreparedStatement ps = con.prepareStatement("Insert into artikel (anwid, gesch, art_lieferant, art_warengruppe, art_methode, art_ktoeingang, art_ktoausgang, art_steuersatz, art_etikettendruck, art_bestandspflege, art_delete) values(?,?,?,?,?,?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, -1);
            ps.setInt(4, -1);
            ps.setInt(5, -1);
            ps.setInt(6, -1);
            ps.setInt(7, -1);
            ps.setInt(8, -1);
            ps.setBoolean(9, true);
            ps.setBoolean(10, true);
            ps.setBoolean(11, false);

            ps.execute();
            ps.close();
            // The new key is read back as max(art_satznr) for the current anwid and gesch, so it
            // is the highest number present at that moment rather than a key returned by this
            // insert.
            int SatzNr = get_letzte_SatzNr();
            return String.valueOf(SatzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            // The empty string is the failure signal, in contrast to the decimal record number
            // returned on success.
            return "";
        }
    }

    /**
     * Read [artikel_warengruppen] (INT, -->INT)
     */
    public static int getWgrSatzNrfromWgrNr(int wgrnr) {
        int satznr = 0;
        try {
            // Only active groups match. The result is 0 when no active group carries wgr_nr, and
            // with duplicates the last row read wins.
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_satznr\n"
                    + "FROM\n"
                    + "	artikel_warengruppen\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_nr = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wgrnr);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                satznr = rs.getInt("wgr_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satznr;
    }

    /**
     * Read [artikel] (INT auf count)
     */
    public static int getMaxWareneingangskonto() {
        int satznr = 0;
        try {
            // Returns the most frequently used art_ktoeingang, not the largest: GROUP BY counts
            // the articles per account, and the descending count with LIMIT 1 keeps the leader.
            // For example, account A on five articles and B on two give A. Ties have no secondary
            // order. Deleted articles and the -1 placeholders of new articles are counted as well.
            String sql = "SELECT\n"
                    + "	artikel.art_ktoeingang,\n"
                    + "	count(artikel.art_ktoeingang)\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "GROUP BY\n"
                    + "	artikel.art_ktoeingang\n"
                    + "ORDER BY\n"
                    + "	count(artikel.art_ktoeingang) DESC\n"
                    + "Limit 1";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                satznr = rs.getInt("art_ktoeingang");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satznr;
    }

    /**
     * Read [artikel_warengruppen] (INT, -->INT)
     */
    public static int getKontoSatzNrFromWgrSatzNr(int SatzNr) {
        int satznr = 0;
        try {
            // Returns the wgr_konto record number of an active group, or 0 when the group is
            // deleted, absent or the query fails.
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_konto\n"
                    + "FROM\n"
                    + "	artikel_warengruppen\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_satznr = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                satznr = rs.getInt("wgr_konto");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satznr;
    }

    /**
     * Read [artikel_methoden] (INT, -->INT)
     */
    public static int getMethodenSatzNrFromMethodenNr(int metnr) {
        int satznr = 0;
        try {
            // The reverse of the lookup by record number: maps a method number to the met_satznr
            // of an active method, and gives 0 when none exists.
            String sql = "SELECT\n"
                    + "	artikel_methoden.met_satznr\n"
                    + "FROM\n"
                    + "	artikel_methoden\n"
                    + "WHERE\n"
                    + "	artikel_methoden.anwid = ?\n"
                    + "	AND artikel_methoden.gesch = ?\n"
                    + "	AND artikel_methoden.met_nr = ?\n"
                    + "	AND artikel_methoden.met_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, metnr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                satznr = rs.getInt("met_satznr");
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satznr;
    }

    /**
     * Read [artikel_warengruppen_art] (INT, -->INT)
     */
    public static int getWarengruppenArtSatzNrFromWarengruppenArtNr(int Artnr) {
        int satznr = 0;
        try {
            // No delete condition applies to artikel_warengruppen_art. The result is wart_satznr
            // of the last matching row, or 0.
            String sql = "SELECT\n"
                    + "	artikel_warengruppen_art.wart_satznr,\n"
                    + "	artikel_warengruppen_art.wart_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_warengruppen_art\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen_art.anwid = ?\n"
                    + "	AND artikel_warengruppen_art.gesch = ?\n"
                    + "	AND artikel_warengruppen_art.wart_nr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Artnr);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                satznr = rs.getInt("wart_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satznr;
    }

    /**
     * Read [artikel_historie],[belegposition],[belegkopf] (INT, -->DOUBLE)
     */
    public static double getAktuelleBestandsmenge(int SatzNr) {
        double Wert = 0;
        try {
            // Stock is the negated sum of bp_anzahl. For example, a receipt stored as -10 and a
            // sale stored as 3 give -(-10) - 3 = 7. Only settled, not cancelled 'Kassenerfassung'
            // and 'Lagerbuchung' vouchers count, only history rows with arth_bestandspflege set,
            // and all dates are included.
            String sql = "SELECT\n"
                    + "	sum(bp_anzahl * -1) AS bestand\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "   	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND belegkopf.bk_abgerechnet = true";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                // SUM without GROUP BY returns one row even with no positions. Its value is then
                // NULL, which getDouble reads as 0, so "no movements" and "balanced movements"
                // both give 0.
                Wert = rs.getDouble("bestand");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [informationsgruppen] (STRING, -->BOOLEAN)
     */
    public static boolean BuchunsschluesselVorhanden(String Buchungsschluessel) {
        boolean Wert = false;
        try {
            // Looks up an active 'LB' group by exact name. The loop only sets the flag, so
            // duplicates change nothing, and an error reads as false.
            String sql = "SELECT\n"
                    + "	informationsgruppen.infg_satznr,\n"
                    + "	informationsgruppen.infg_bezeichnung,\n"
                    + "	informationsgruppen.infg_art\n"
                    + "FROM\n"
                    + "	informationsgruppen\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_delete = false\n"
                    + "	AND informationsgruppen.infg_bezeichnung = ?\n"
                    + "	AND informationsgruppen.infg_art = 'LB'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Buchungsschluessel);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Wert = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel], [artikel_historie], [belegposition], [belegkopf] (INT,
     * -->DOUBLE)
     */
    public static double getAktuellerBestandswert(int SatzNr) {
        double Wert = 0;
        try {
            // The value is stock times the current art_ekp, for example 7 units at 2.50 giving
            // 17.50. Every joined row belongs to the one article, so the single art_ekp used is
            // that article's price. The bestand column is selected alongside, but only wert is
            // read.
            String sql = "SELECT\n"
                    + "	sum(bp_anzahl * -1) AS bestand,\n"
                    + "	sum(bp_anzahl * -1) * art_ekp AS wert\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "   	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Wert = rs.getDouble("wert");
                // A negative stock value is reported as 0. For example, -3 units at any price give
                // 0 rather than a negative amount.
                if (Wert < 0) {
                    Wert = 0;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel], [artikel_historie], [belegposition], [belegkopf] (INT,
     * -->DOUBLE)
     */
    public static double getAktuellerVerkaufswert(int SatzNr) {
        double Wert = 0;
        try {
            // Same filters and arithmetic as getAktuellerBestandswert, using the sale price
            // art_vkp instead of the purchase price.
            String sql = "SELECT\n"
                    + "	sum(bp_anzahl * -1) AS bestand,\n"
                    + "	sum(bp_anzahl * -1) * art_vkp AS wert\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "   	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getDouble("wert");
                // Negative sale values are floored to 0 here as well. The quantity itself is not
                // returned by this method.
                if (Wert < 0) {
                    Wert = 0;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Returns the current Wert (0) and Bestandswert (1) and Bestand(2)
     */
    public static double[] getArtikelbestaende(int SatzNr) {
        // Uses CBasis.erfassungsdatum as the cut-off date, so vouchers dated after the current
        // entry date are left out.
        return getArtikelbestaende(SatzNr, CBasis.erfassungsdatum);
    }

    /**
     * Returns the current Wert (0) and Bestandswert (1) and Bestand(2)
     */
    public static double[] getArtikelbestaende(int SatzNr, String datum) {
        // All three entries start at 0 and stay 0 when the query fails. Callers that index [2]
        // therefore never receive null.
        double[] result = new double[3];
        try {
            // One query yields the quantity and both values, with the filters of
            // getAktuelleBestandsmenge plus bk_belegdatum <= datum. The date bound is inclusive,
            // so vouchers dated on datum itself count.
            String sql = "SELECT\n"
                    + "	sum(bp_anzahl * -1) AS bestand,\n"
                    + "	sum(bp_anzahl * -1) * art_vkp AS verkaufswert,\n"
                    + " sum(bp_anzahl * -1) * art_ekp AS bestandswert\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + " AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_belegdatum <= ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.setDate(4, DateUtil.String2sqlDate(datum));
            ResultSet rs = ps.executeQuery();
            // An aggregate without GROUP BY returns one row, so if suffices. With no movements
            // every sum is NULL, and the getDouble calls give 0.
            if (rs.next()) {
                // The two values are floored at 0 but the quantity is not. For example, stock -2
                // at a sale price of 4 gives [0, 0, -2]. Loesche_Artikel relies on index 2 keeping
                // its sign to book off deficits.
                result[0] = Math.max(0.0, rs.getDouble("verkaufswert"));
                result[1] = Math.max(0.0, rs.getDouble("bestandswert"));
                result[2] = rs.getDouble("bestand");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return result;
    }

    /**
     * Read [artikel], [artikel_historie], [belegposition], [belegkopf] (INT,
     * -->STRING)
     */
    public static String getErstesBuchungsdatum(int SatzNr) {
        String Wert = "";
        try {
            // Earliest voucher date on settled, not cancelled 'Kassenerfassung' or 'Lagerbuchung'
            // vouchers. Unlike the stock queries there is no arth_bestandspflege condition, so
            // movements from periods without stock keeping count too.
            String sql = "SELECT\n"
                    + "	min(belegkopf.bk_belegdatum) AS min\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                // MIN returns one row even when the article has no positions. The NULL date is
                // then handed to DateUtil.SqlDateToString unchanged.
                Wert = DateUtil.SqlDateToString(rs.getDate("min"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel_historie], [belegposition], [artikel], [belegkopf] (INT)
     */
    public static void VerbucheGeloeschteBestaendeFromWGRSatzNr(int SatzNr) {
        // One positionssatz instance serves every row, with resetPosition called after each save.
        positionssatz Position = new positionssatz();
        try {
            // This sum is not negated, so it carries the stored sign; the booking below negates
            // it so that the stock ends at zero. No bk_art filter is applied here, so every settled, not
            // cancelled voucher of the article counts.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	sum(belegposition.bp_anzahl) AS bestand,\n"
                    + "	artikel.art_ekp,\n"
                    + "	artikel.art_lieferant,\n"
                    + "	artikel.art_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON artikel_historie.anwid = belegposition.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON artikel_historie.anwid = artikel.anwid\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "	 AND artikel.gesch = artikel_historie.gesch\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND artikel.art_warengruppe = ?\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel.art_delete = false\n"
                    + "GROUP BY\n"
                    + "	artikel.art_satznr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                // buchmenge is the raw, un-negated bp_anzahl sum of one article, and ekpreis is
                // that article's current purchase price.
                double buchmenge = rs.getDouble("bestand");
                double ekpreis = rs.getDouble("art_ekp");
                // Called for each row: the first call may create the day's header, and later calls
                // find and reuse it, so all offsetting positions land on one voucher.
                int Buchungsnummer = getBuchungsBelegNr(CBasis.erfassungsdatum);
                Position.setBelegNr(Buchungsnummer);
                Position.setArtikel(rs.getInt("art_satznr"));
                Position.setBezeichnung(rs.getString("art_bezeichnung"));
                Position.setAma(0);
                Position.setLma(0);
                Position.setPreis(ekpreis);
                Position.setLieferant(rs.getInt("art_lieferant"));
                // The product group is SatzNr itself, which equals art_warengruppe on every row
                // because of the WHERE clause.
                Position.setWgr(SatzNr);
                // Example: a summed bp_anzahl of -7 (stock 7) gives a quantity of 7, and a sum of
                // 4 (stock -4) gives -4, so the booking brings the stored sum back to 0.
                Position.setAnzahl(buchmenge * -1);
                Position.setPosArt("ART");
                Position.setPaketArt("E");
                // The info record is requested anew for every row with code 10 and the text
                // "Gelöscht".
                Position.setInfoSatzNr(information_data.getBuchungsInformation(10, "Gelöscht"));
                Position.savePosition();
                Position.resetPosition();
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Read [artikel_historie], [belegposition], [artikel], [belegkopf] (INT)
     */
    public static void VerbucheGeloeschteBestaendeFromLieferantenSatzNr(int SatzNr) {
        positionssatz Position = new positionssatz();
        try {
            // Same booking as the product-group variant, but rows are selected by art_lieferant.
            // The sum is raw, with no bk_art or date condition, and articles already flagged as
            // deleted are skipped.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	sum(belegposition.bp_anzahl) AS bestand,\n"
                    + "	artikel.art_ekp,\n"
                    + "	artikel.art_lieferant,\n"
                    + "	artikel.art_warengruppe,\n"
                    + "	artikel.art_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON artikel_historie.anwid = belegposition.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON artikel_historie.anwid = artikel.anwid\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "	 AND artikel.gesch = artikel_historie.gesch\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND artikel.art_lieferant = ?\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel.art_delete = false\n"
                    + "GROUP BY\n"
                    + "	artikel.art_satznr";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                double buchmenge = rs.getDouble("bestand");
                double ekpreis = rs.getDouble("art_ekp");
                int Buchungsnummer = getBuchungsBelegNr(CBasis.erfassungsdatum);
                Position.setBelegNr(Buchungsnummer);
                Position.setArtikel(rs.getInt("art_satznr"));
                Position.setBezeichnung(rs.getString("art_bezeichnung"));
                Position.setAma(0);
                Position.setLma(0);
                Position.setPreis(ekpreis);
                Position.setLieferant(rs.getInt("art_lieferant"));
                // The product group comes from each article's art_warengruppe, since the selection
                // here is by supplier.
                Position.setWgr(rs.getInt("art_warengruppe"));
                // The quantity is the negated raw sum. For example, a raw sum of -6 books 6 and a
                // raw sum of 2 books -2.
                Position.setAnzahl(buchmenge * -1);
                Position.setPosArt("ART");
                Position.setPaketArt("E");
                Position.setInfoSatzNr(information_data.getBuchungsInformation(10, "Gelöscht"));
                Position.savePosition();
                Position.resetPosition();
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Read [artikel_historie], [belegposition], [artikel], [belegkopf] (INT)
     */
    public static void VerbucheGeloeschteBestaendeFromMethodenSatzNr(int SatzNr) {
        positionssatz Position = new positionssatz();
        try {
            // Selects by art_methode. Otherwise this matches the supplier variant: raw sum per
            // article, only articles not flagged as deleted, and the product group from the
            // article row.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	sum(belegposition.bp_anzahl) AS bestand,\n"
                    + "	artikel.art_ekp,\n"
                    + "	artikel.art_lieferant,\n"
                    + "	artikel.art_warengruppe,\n"
                    + "	artikel.art_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON artikel_historie.anwid = belegposition.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON artikel_historie.anwid = artikel.anwid\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "	 AND artikel.gesch = artikel_historie.gesch\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND artikel.art_methode = ?\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel.art_delete = false\n"
                    + "GROUP BY\n"
                    + "	artikel.art_satznr";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                double buchmenge = rs.getDouble("bestand");
                double ekpreis = rs.getDouble("art_ekp");
                int Buchungsnummer = getBuchungsBelegNr(CBasis.erfassungsdatum);
                Position.setBelegNr(Buchungsnummer);
                Position.setArtikel(rs.getInt("art_satznr"));
                Position.setBezeichnung(rs.getString("art_bezeichnung"));
                Position.setAma(0);
                Position.setLma(0);
                Position.setPreis(ekpreis);
                Position.setLieferant(rs.getInt("art_lieferant"));
                Position.setWgr(rs.getInt("art_warengruppe"));
                // Same sign rule as the other variants: the negated raw sum, so a raw sum of -4
                // books 4.
                Position.setAnzahl(buchmenge * -1);
                Position.setPosArt("ART");
                Position.setPaketArt("E");
                Position.setInfoSatzNr(information_data.getBuchungsInformation(10, "Gelöscht"));
                Position.savePosition();
                Position.resetPosition();
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Read [artikel_historie], [belegposition], [artikel], [belegkopf] (INT,
     * --> INT)
     */
    public static int getAnzahlZugeordneteArtikelFromWGRSatzNrMitBestand(int SatzNr) {
        int Wert = 0;
        try {
            // The result is the number of grouped rows: active articles of the group that have at
            // least one settled, not cancelled position under stock keeping. There is no HAVING on
            // the sum, so an article whose movements cancel to 0 is counted as well.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	sum(belegposition.bp_anzahl) AS bestand\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON artikel_historie.anwid = belegposition.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON artikel_historie.anwid = artikel.anwid\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "	 AND artikel.gesch = artikel_historie.gesch\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND artikel.art_warengruppe = ?\n"
                    + "	AND artikel.art_delete = false\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "GROUP BY\n"
                    + "	artikel.art_satznr";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert++;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel_historie], [belegposition], [artikel], [belegkopf] (INT,
     * --> INT)
     */
    public static int getAnzahlZugeordneteArtikelFromMethodenSatzNrMitBestand(int SatzNr) {
        int Wert = 0;
        try {
            // Same counting as the product-group variant, restricted by art_methode. Articles with
            // balanced movements are included.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	sum(belegposition.bp_anzahl) AS bestand\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON artikel_historie.anwid = belegposition.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON artikel_historie.anwid = artikel.anwid\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "	 AND artikel.gesch = artikel_historie.gesch\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND artikel.art_methode = ?\n"
                    + "	AND artikel.art_delete = false\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "GROUP BY\n"
                    + "	artikel.art_satznr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert++;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel] (INT, --> INT)
     */
    public static int getAnzahlZugeordneteArtikelFromWGRSatzNr(int SatzNr) {
        int Wert = 0;
        try {
            // Counts active articles that reference the group, with or without movements.
            String sql = "SELECT\n"
                    + "	count(artikel.art_satznr) AS anzahl\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_warengruppe = ?\n"
                    + "	AND artikel.art_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel] (INT, --> INT)
     */
    public static int getAnzahlZugeordneteArtikelFromMethodenSatzNr(int SatzNr) {
        int Wert = 0;
        try {
            // Counts active articles that reference the method, with or without movements.
            String sql = "SELECT\n"
                    + "	count(artikel.art_satznr) AS anzahl\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_methode = ?\n"
                    + "	AND artikel.art_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Update [artikel] (INT)
     */
    public static boolean Loesche_Warengruppe(int SatzNr) {
        // anz_best is computed only when articles exist and stays 0 otherwise, which skips the
        // booking below.
        int anz_art = getAnzahlZugeordneteArtikelFromWGRSatzNr(SatzNr);
        int anz_best = 0;
        int Antwort = 0;
        if (anz_art > 0) {
            anz_best = getAnzahlZugeordneteArtikelFromWGRSatzNrMitBestand(SatzNr);
            if (anz_best > 0) {
                Object[] options = {"Ja", "Nein"};
                // There are three dialogs: one when some articles carry movements, one when
                // articles exist without movements, and one when there are none. Each offers Ja
                // (0) and Nein (1) with Nein preselected, so only Ja reaches the deletion.
                Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                        + "Dieser Warengruppe sind noch " + anz_art + " Artikel zugeordnet!\n"
                        + "Davon haben noch " + anz_best + " Artikel einen Bestand.\n"
                        + "Wenn Sie diese Gruppe löschen, werden die Artikel ebenfalls gelöscht und die aktuellen Bestände ausgebucht.\n\n"
                        + "Möchte Sie diese Warengruppe wirklich löschen?", "Warengruppe wirklich löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
            } else {
                Object[] options = {"Ja", "Nein"};
                Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                        + "Dieser Warengruppe sind noch " + anz_art + " Artikel zugeordnet!\n"
                        + "Wenn Sie diese Gruppe löschen, werden die Artikel ebenfalls gelöscht.\n\n"
                        + "Möchte Sie diese Warengruppe wirklich löschen?", "Warengruppe wirklich löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
            }
        } else {
            Object[] options = {"Ja", "Nein"};
            Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie diese Warengruppe wirklich löschen?", "Warengruppe löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
        }
        if (Antwort == 0) {
            // The booking must run before the article update:
            // VerbucheGeloeschteBestaendeFromWGRSatzNr selects only articles with art_delete =
            // false, so after the flagging it would find nothing to book.
            if (anz_best > 0) {
                VerbucheGeloeschteBestaendeFromWGRSatzNr(SatzNr);
            }
            try {
                Connection con = MySQLConnection.getInstance();
                // Flags every still-active article of the group with one timestamp. Articles
                // deleted earlier keep their original art_deletedate.
                PreparedStatement ps = con.prepareStatement("Update artikel set art_deletedate = now(), art_delete=true where anwid = ? and gesch = ? and art_warengruppe = ? and art_delete = false");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                // The group's flag and its date are set in two further updates. An SQLException in
                // any of the three skips the rest and returns false, and earlier updates stay in
                // place.
                ps = con.prepareStatement("Update artikel_warengruppen set wgr_delete = true where anwid = ? and gesch = ? and wgr_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                ps = con.prepareStatement("Update artikel_warengruppen set wgr_deletedate = now() where anwid = ? and gesch = ? and wgr_satznr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, SatzNr);
                ps.execute();
                ps.close();
                return true;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        return false;

    }

    /**
     * Update [artikel] (INT)
     */
    public static boolean Loesche_Methode(int SatzNr) {
        // Both counts are taken before any dialog. Unlike Loesche_Warengruppe, no stock is booked
        // off and no articles are deleted.
        Connection con = MySQLConnection.getInstance();
        int anz_art = getAnzahlZugeordneteArtikelFromMethodenSatzNr(SatzNr);
        int anz_best = getAnzahlZugeordneteArtikelFromMethodenSatzNrMitBestand(SatzNr);
        int Antwort = 0;
        // Every article counted in anz_best is also counted in anz_art, since both queries filter
        // on art_methode and art_delete. When articles have movements, the user is warned, and on
        // Ja the active articles are detached from the method.
        if (anz_art > 0 && anz_best > 0) {
            Object[] options = {"Ja", "Nein"};
            Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "ACHTUNG!!!\n"
                    + "Dieser Methode sind noch " + anz_art + " Artikel zugeordnet.\nFür " + anz_best
                    + " der zugeordneten Artikel wurden Lagerbewegungen erfasst.\n"
                    + "Beim Löschen der Methode werden zugehörige Artikel ohne Methode weitergeführt.\n"
                    + "Möchten Sie die Methode wirklich löschen?", "Artikelzuordung und Methode löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);

            if (Antwort == 0) {
                //Ja Antwort, dann Artikel aktualisieren
                try {
                    // art_methode is set to -1, the value Erstelle_neuen_Artikel also uses for an
                    // unset method, and art_dataen is stamped. A failure is only logged, and the
                    // method flag below is still set.
                    PreparedStatement ps = con.prepareStatement("Update artikel set art_Methode = -1, art_dataen=now() where anwid = ? and gesch = ? and art_methode = ? and art_delete = false");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, SatzNr);
                    ps.execute();
                    ps.close();
                } catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            } else {
                return false;
            }
        } else {
            // Otherwise a plain yes/no confirmation is shown. Assigned articles without movements
            // keep their art_methode value in this path.
            Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie diese Methode wirklich löschen?", "Methode löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (Antwort != JOptionPane.OK_OPTION) {
                return false;
            }
        }
        try {
            // The met_delete = false condition leaves an already deleted method's original
            // deletedate untouched. true is returned even when no row matched.
            PreparedStatement ps = con.prepareStatement("Update artikel_methoden set met_deletedate = now(), met_delete=true where anwid = ? and gesch = ? and met_satznr = ? and met_delete = false");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.execute();
            ps.close();
            return true;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Read [belegkopf] (INT, -->STRING)
     */
    public static String getLetztesZugangsdatum(int SatzNr) {
        String Wert = "";
        try {
            // A negative bp_anzahl raises stock under the negated-sum rule, so receipts are
            // positions below 0. This returns the latest voucher date among them, across all
            // voucher types and without the stock-keeping filter.
            String sql = "SELECT\n"
                    + "	max(belegkopf.bk_belegdatum) AS max\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND belegposition.bp_anzahl < 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = DateUtil.SqlDateToString(rs.getDate("max"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [belegkopf] (INT, -->STRING)
     */
    public static String getLetztesAbgangsdatum(int SatzNr) {
        String Wert = "";
        try {
            // The counterpart for issues: positions with bp_anzahl > 0, which lower stock. The
            // latest such voucher date is returned.
            String sql = "SELECT\n"
                    + "	max(belegkopf.bk_belegdatum) AS max\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND belegposition.bp_anzahl > 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = DateUtil.SqlDateToString(rs.getDate("max"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [belegkopf] (INT, STRING, -->STRING[])
     */
    public static String[] getArtikelBestaendeDatum(int SatzNr, String wert) {
        // Returns {date, quantity} of the newest matching position. Both entries stay null when
        // nothing matches or the query fails.
        String[] Wert = new String[2];
        try {
            String sql = "select\n"
                    + "	belegkopf.bk_belegnr,\n"
                    + "	belegkopf.bk_belegdatum as datum,\n"
                    + "	belegposition.bp_anzahl as bestand\n"
                    + "from\n"
                    + "	belegposition\n"
                    + "inner join belegkopf on\n"
                    + "	belegposition.anwid = belegkopf.anwid\n"
                    + "	and belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	and belegposition.gesch = belegkopf.gesch\n"
                    + "inner join artikel_historie on\n"
                    + "	belegposition.anwid = artikel_historie.anwid\n"
                    + "	and artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	and artikel_historie.gesch = belegposition.gesch\n"
                    + "inner join artikel on\n"
                    + "	belegposition.anwid = artikel.anwid\n"
                    + "	and artikel.gesch = belegposition.gesch\n"
                    + "	and artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "where\n"
                    + "	belegposition.anwid = ?\n"
                    + "	and belegposition.gesch = ?\n"
                    + "	and belegkopf.bk_storniert = false\n"
                    + "	and artikel_historie.arth_artsatznr = ?\n"
                    + "	and belegkopf.bk_abgerechnet = true\n";
            // "LetztesAbgangsdatum" keeps positions above 0 and "LetztesZugangsdatum" those below
            // 0, while any other text applies no sign filter. wert must not be null, because
            // equals is called on it and only SQLException is caught.
            if (wert.equals("LetztesAbgangsdatum")) {
                sql += "	AND belegposition.bp_anzahl > 0\n";
            } else if (wert.equals("LetztesZugangsdatum")) {
                sql += "	AND belegposition.bp_anzahl < 0\n";
            }
            // Ordering by date with LIMIT 1 picks one position from the latest date. Among several
            // positions on that date the choice is not fixed.
            sql += "order by belegkopf.bk_belegdatum desc\n"
                    + "limit 1";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert[0] = DateUtil.SqlDateToString(rs.getDate("datum"));
                // The quantity is the raw bp_anzahl as text, for example "-12" for a receipt of 12
                // units.
                Wert[1] = rs.getString("bestand");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [belegkopf] (INT, -->STRING)
     */
    public static String getLetztesBestelldatum(int SatzNr) {
        String Wert = "";
        try {
            // Unlike the other date lookups, there is no bk_abgerechnet condition, and only
            // vouchers of type 'Bestellung' count.
            String sql = "SELECT\n"
                    + "	max(belegkopf.bk_belegdatum) AS max\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON belegposition.anwid = artikel.anwid\n"
                    + "	 AND artikel.gesch = belegposition.gesch\n"
                    + "	 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "	AND belegkopf.bk_art = 'Bestellung'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                Wert = DateUtil.SqlDateToString(rs.getDate("max"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Read [artikel] (INT, -->STRING)
     */
    public static String getArtikelBezeichnung(int SatzNr) {
        String Bez = "";
        try {
            // Builds "art_nr - art_bezeichnung (art_inhalt)", for example "1001 - Soap (250 ml)".
            // MySQL CONCAT yields NULL when any part is NULL, and getString then returns null
            // instead of "".
            String sql = "SELECT\n"
                    + "	concat(art_nr, ' - ',art_bezeichnung, ' (', art_inhalt,')') AS bez\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Bez = rs.getString("bez");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Bez;
    }

    /**
     * Read [mwst] (DOUBLE, -->INT)
     */
    public static int getMwstSatzNrFromSteuersatz(double Steuersatz) {
        // -1 is the not-found value, and a mwst_satznr of 0 is mapped to -1 as well.
        int fn = -1;
        try {
            // The rate is written into the SQL text from the double, for example 19.0 becomes
            // "19.0", and compared with mwst_steuersatz for exact equality.
            String sql = "SELECT\n"
                    + "	mwst.mwst_satznr\n"
                    + "FROM\n"
                    + "	mwst\n"
                    + "WHERE\n"
                    + "	mwst.anwid = " + CBasis.anwid + "\n"
                    + "	AND mwst.gesch = " + CBasis.gesch + "\n"
                    + "	AND mwst.mwst_steuersatz = " + Steuersatz + "\n"
                    + "	AND mwst.mwst_delete = false";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            while (rs.next()) {
                fn = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (fn == 0) {
                fn = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Read [artikel_warengruppen] (INT, -->BOOLEAN)
     */
    public static boolean isWarengruppe_VorhandenFromWarengruppenNr(int wgr_nr) {
        try {
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_nr\n"
                    + "FROM\n"
                    + "	artikel_warengruppen\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false\n"
                    + "	AND artikel_warengruppen.wgr_nr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, wgr_nr);
            ResultSet rs = ps.executeQuery();
            // Only existence matters: the first row is enough, and the ResultSet is closed on both
            // return paths.
            if (rs.next()) {
                MySQLConnection.CloseRecordset(rs);
                return true;
            }
            MySQLConnection.CloseRecordset(rs);
            return false;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Read [artikel_methoden] (INT, -->BOOLEAN)
     */
    public static boolean isMethode_VorhandenFromMethodenNr(int met_nr) {
        try {
            String sql = "SELECT\n"
                    + "	artikel_methoden.met_nr\n"
                    + "FROM\n"
                    + "	artikel_methoden\n"
                    + "WHERE\n"
                    + "	artikel_methoden.anwid = ?\n"
                    + "	AND artikel_methoden.gesch = ?\n"
                    + "	AND artikel_methoden.met_delete = false\n"
                    + "	AND artikel_methoden.met_nr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, met_nr);
            ResultSet rs = ps.executeQuery();
            // Same existence test for active methods. An error is logged and reported as false,
            // the same as "not present".
            if (rs.next()) {
                MySQLConnection.CloseRecordset(rs);
                return true;
            }
            MySQLConnection.CloseRecordset(rs);
            return false;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }
    }

    /**
     * Read [artikel] (STRING, INT, INT, -->BOOLEAN)
     */
    public static boolean isArtikel_Vorhanden(String ArtNr, int ArtSatzNr, int LSatzNr) {
        try {
            // Detects an active article with the same number from the same supplier, other than
            // the record being edited. art_satznr <> ArtSatzNr leaves the edited record out, so
            // saving article 42 under its own number reports no clash.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_nr = ?\n"
                    + "	AND artikel.art_delete = false\n"
                    + "	AND artikel.art_satznr <> ?\n"
                    + "	AND artikel.art_lieferant = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, ArtNr);
            ps.setInt(4, ArtSatzNr);
            ps.setInt(5, LSatzNr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                MySQLConnection.CloseRecordset(rs);
                return true;
            }
            MySQLConnection.CloseRecordset(rs);
            return false;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return false;
        }

    }

    /**
     * Read [personen] (-->INT)
     */
    public static int get_freie_lnr() {
        int fn = 1;
        try {
            // The next number is the highest pers_nr among rows with pers_art 'l' plus 1, with
            // deleted rows included. For example, numbers up to 57 give 58.
            String sql = "SELECT\n"
                    + "	max(personen.pers_nr) + 1 AS freie_nr\n"
                    + "FROM\n"
                    + "	personen\n"
                    + "WHERE\n"
                    + "	personen.anwid = ?\n"
                    + "	AND personen.gesch = ?\n"
                    + "	AND personen.pers_art = 'l'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("freie_nr");
            }
            // With no such rows MAX is NULL, so the sum is NULL and getInt gives 0, which is
            // turned into 1 here.
            if (fn == 0) {
                fn = 1;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Read [artikel] (-->INT)
     */
    public static int get_letzte_SatzNr() {
        int fn = 0;
        try {
            // Highest art_satznr for the current anwid and gesch, with deleted articles included.
            // 0 means there are none or the query failed.
            String sql = "SELECT\n"
                    + "	max(art_satznr) AS maxsatznr\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Read [informationsgruppen] (STRING, -->INT)
     */
    public static int getSatzNrFromBuchungsschluessel(String Buchungsschluessel) {
        int fn = 0;
        try {
            // Maps an active 'LB' group name to its record number. With duplicate names the last
            // row read wins, and 0 means none.
            String sql = "SELECT\n"
                    + "	informationsgruppen.infg_satznr\n"
                    + "FROM\n"
                    + "	informationsgruppen\n"
                    + "WHERE\n"
                    + "	informationsgruppen.anwid = ?\n"
                    + "	AND informationsgruppen.gesch = ?\n"
                    + "	AND informationsgruppen.infg_delete = false\n"
                    + "	AND informationsgruppen.infg_bezeichnung = ?\n"
                    + "	AND informationsgruppen.infg_art = 'LB'";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, Buchungsschluessel);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                fn = rs.getInt("infg_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return fn;
    }

    /**
     * Read/Insert [artikel_warengruppen_historie] (INT, -->INT)
     */
    public static int getWGR_HistorienSatzNr(int wgr_satznr) {
        PreparedStatement ps1;
        try {
            // Returns the record number of a snapshot in artikel_warengruppen_historie that
            // matches the group's current number, name, account and art, plus the art's number and
            // name, creating one when none matches. Any change to these fields therefore leads to
            // a new snapshot, while older ones remain. The result is 0 when the group is deleted,
            // absent or lacks its art row.
            String sql = "SELECT\n"
                    + "	artikel_warengruppen.wgr_satznr,\n"
                    + "	artikel_warengruppen.wgr_nr,\n"
                    + "	artikel_warengruppen.wgr_bezeichnung,\n"
                    + "	artikel_warengruppen.wgr_konto,\n"
                    + "	artikel_warengruppen.wgr_art,\n"
                    + "	artikel_warengruppen_art.wart_nr,\n"
                    + "	artikel_warengruppen_art.wart_bezeichnung\n"
                    + "FROM\n"
                    + "	artikel_warengruppen_art\n"
                    + "	INNER JOIN artikel_warengruppen\n"
                    + "	 ON artikel_warengruppen_art.anwid = artikel_warengruppen.anwid\n"
                    + "	 AND artikel_warengruppen_art.wart_satznr = artikel_warengruppen.wgr_art\n"
                    + "	 AND artikel_warengruppen_art.gesch = artikel_warengruppen.gesch\n"
                    + "WHERE\n"
                    + "	artikel_warengruppen.anwid = ?\n"
                    + "	AND artikel_warengruppen.gesch = ?\n"
                    + "	AND artikel_warengruppen.wgr_satznr = ?\n"
                    + "	AND artikel_warengruppen.wgr_delete = false";
            ps1 = MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, wgr_satznr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                // The lookup compares all seven copied fields, so an existing snapshot is reused
                // only when none of them has changed since it was written.
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	artikel_warengruppen_historie.wgrh_satznr\n"
                        + "FROM\n"
                        + "	artikel_warengruppen_historie\n"
                        + "WHERE\n"
                        + "	artikel_warengruppen_historie.anwid = ?\n"
                        + "	AND artikel_warengruppen_historie.gesch = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_wgrsatznr = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_nr = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_bezeichnung = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_konto = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_art = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_artnr = ?\n"
                        + "	AND artikel_warengruppen_historie.wgrh_artbezeichnung = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("wgr_satznr"));
                ps.setInt(4, rs.getInt("wgr_nr"));
                ps.setString(5, rs.getString("wgr_bezeichnung"));
                ps.setInt(6, rs.getInt("wgr_konto"));
                ps.setInt(7, rs.getInt("wgr_art"));
                ps.setInt(8, rs.getInt("wart_nr"));
                ps.setString(9, rs.getString("wart_bezeichnung"));
                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // With several identical snapshots the last row read wins, and 0 means no match.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("wgrh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                if (hsatznr == 0) {
                    //Kopiere Warengruppen Daten
                    PreparedStatement neu = con.prepareStatement("Insert Into artikel_warengruppen_historie (anwid, gesch, wgrh_wgrsatznr, wgrh_nr, wgrh_bezeichnung, wgrh_konto, wgrh_art, wgrh_artnr, wgrh_artbezeichnung) values (?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("wgr_satznr"));
                    neu.setInt(4, rs.getInt("wgr_nr"));
                    neu.setString(5, rs.getString("wgr_bezeichnung"));
                    neu.setInt(6, rs.getInt("wgr_konto"));
                    neu.setInt(7, rs.getInt("wgr_art"));
                    neu.setInt(8, rs.getInt("wart_nr"));
                    neu.setString(9, rs.getString("wart_bezeichnung"));
                    neu.execute();
                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    // After the insert, the method calls itself and reads the new snapshot's
                    // record number through the same field match instead of taking a key returned
                    // by the insert.
                    return getWGR_HistorienSatzNr(wgr_satznr);
                } else {
                    //Gefunden
                    MySQLConnection.CloseRecordset(rs);
                    return hsatznr;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return 0;
    }

    /**
     * Read [artikel] (INT)
     */
    public static boolean isEtikettendruck(int satznr) {
        boolean value = false;
        try {
            // The result of rs.next() is not checked. When no article matches, getBoolean on the
            // empty cursor throws SQLException, which is logged, and false is returned.
            String sql = "select art_etikettendruck from artikel a where anwid = ? and gesch = ? and art_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet rs = ps.executeQuery();
            rs.next();
            value = rs.getBoolean("art_etikettendruck");
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return value;
    }

    /**
     * Read [artikel, artikel_historie, belegposition, belegkopf] (STRING)
     */
    public static ArrayList<Integer> getArtikelListAnteriorAsAndZeroInventory(String date) {
        ArrayList<Integer> list = new ArrayList<>();
        try {
            // The derived table artd picks articles whose latest settled, not cancelled
            // stock-keeping movement is dated before date. The outer query keeps those that are
            // active, have art_bestandspflege set, and whose bp_anzahl over vouchers before date
            // sums to exactly 0. For example, positions -5 and 5 qualify, but -5 and 3 do not.
            String sql = "select\r\n"
                    + "	a.art_satznr\r\n"
                    + "from\r\n"
                    + "	artikel a\r\n"
                    + "join artikel_historie ah on\r\n"
                    + "	a.anwid = ah.anwid\r\n"
                    + "	and a.gesch = ah.gesch\r\n"
                    + "	and a.art_satznr = ah.arth_artsatznr\r\n"
                    + "join belegposition bp on\r\n"
                    + "		ah.anwid = bp.anwid\r\n"
                    + "	and ah.gesch = bp.gesch\r\n"
                    + "	and ah.arth_satznr = bp.bp_h_artikel\r\n"
                    + "join belegkopf bk on\r\n"
                    + "	bp.anwid = bk.anwid\r\n"
                    + "	and bp.gesch = bk.gesch\r\n"
                    + "	and bp.bp_belegnr = bk.bk_belegnr\r\n"
                    + "join (\r\n"
                    + "	select\r\n"
                    + "		ah.arth_artsatznr as satznr ,\r\n"
                    + "		ah.anwid as anwid ,\r\n"
                    + "		ah.gesch as gesch\r\n"
                    + "	from\r\n"
                    + "		artikel_historie ah\r\n"
                    + "	join belegposition bp on\r\n"
                    + "		ah.anwid = bp.anwid\r\n"
                    + "		and ah.gesch = bp.gesch\r\n"
                    + "		and ah.arth_satznr = bp.bp_h_artikel\r\n"
                    + "	join belegkopf bk on\r\n"
                    + "		bp.anwid = bk.anwid\r\n"
                    + "		and bp.gesch = bk.gesch\r\n"
                    + "		and bp.bp_belegnr = bk.bk_belegnr\r\n"
                    + "	where\r\n"
                    + "		ah.anwid = ?\r\n"
                    + "		and ah.gesch = ?\r\n"
                    + "		and bk.bk_abgerechnet = true\r\n"
                    + "		and bk.bk_storniert = false\r\n"
                    + "		and ah.arth_bestandspflege = true\r\n"
                    + "	group by\r\n"
                    + "		ah.arth_artsatznr\r\n"
                    + "	having\r\n"
                    + "		max(bk.bk_belegdatum) < ?) artd on\r\n"
                    + "	a.anwid = artd.anwid\r\n"
                    + "	and a.gesch = artd.gesch\r\n"
                    + "	and a.art_satznr = artd.satznr\r\n"
                    + "where\r\n"
                    + "	a.anwid = ?\r\n"
                    + "	and a.gesch = ?\r\n"
                    + "	and a.art_delete = false\r\n"
                    + "	and a.art_bestandspflege = true\r\n"
                    + "	and bk.bk_abgerechnet = true\r\n"
                    + "	and bk.bk_storniert = false\r\n"
                    + "	and bk.bk_belegdatum < ?\r\n"
                    + "group by\r\n"
                    + "	a.art_satznr\r\n"
                    + "having\r\n"
                    + "	sum(bp.bp_anzahl) = 0;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // Parameters 1 to 3 belong to the derived table and 4 to 6 to the outer query. The
            // same date is bound twice, both times as a strict upper bound.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(date));
            ps.setInt(4, CBasis.anwid);
            ps.setInt(5, CBasis.gesch);
            ps.setDate(6, DateUtil.String2sqlDate(date));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getInt("art_satznr"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return list;
    }

    /**
     * Read [artikel, artikel_historie, belegposition]
     */
    public static ArrayList<Integer> getArtikelListWithoutInventory() {
        ArrayList<Integer> list = new ArrayList<>();
        try {
            // The LEFT JOINs keep articles with no history rows or no positions, and
            // count(bp.bp_anzahl) counts only non-NULL quantities. HAVING count = 0 therefore
            // keeps active articles with no voucher position at all, whatever the voucher state.
            // The list is ordered by art_nr.
            String sql = "select\r\n"
                    + "	a.art_satznr,\r\n"
                    + "	a.art_nr,\r\n"
                    + "	sum(bp.bp_anzahl)\r\n"
                    + "from\r\n"
                    + "	artikel a\r\n"
                    + "left join artikel_historie ah on\r\n"
                    + "	a.anwid = ah.anwid\r\n"
                    + "	and a.gesch = ah.gesch\r\n"
                    + "	and a.art_satznr = ah.arth_artsatznr\r\n"
                    + "left join belegposition bp on\r\n"
                    + "	ah.anwid = bp.anwid\r\n"
                    + "	and ah.gesch = bp.gesch\r\n"
                    + "	and ah.arth_satznr = bp.bp_h_artikel\r\n"
                    + "where\r\n"
                    + "	a.anwid = ?\r\n"
                    + "	and a.gesch = ?\r\n"
                    + "	and a.art_delete = false\r\n"
                    + "group by\r\n"
                    + "	a.art_satznr\r\n"
                    + "having count(bp.bp_anzahl) = 0\r\n"
                    + "order by a.art_nr;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getInt("art_satznr"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return list;
    }
}
