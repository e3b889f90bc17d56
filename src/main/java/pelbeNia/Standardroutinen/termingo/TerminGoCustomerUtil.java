/*
 * Pushes local customer records (pers_art "k") from the tables personen, personen_adressen and
 * personen_kontaktdaten to the TerminGo online calendar through its client library. Every upload
 * path runs the same three-table join, filtered by the current anwid and gesch from CBasis. It
 * then turns each row into a NewCustomer with getNewCustomer and sends it either one by one
 * through upsertCustomer or in packages through TerminGo.createCustomers. The local record number
 * pers_satznr serves as the integration id that links a calendar customer to its local record, and
 * getCustomerIntID reads it back.
 */
package pelbeNia.Standardroutinen.termingo;

import privalix.CBasis;
import privalix.Privalix;

import com.isb.termingo.TerminGo;
import com.isb.termingo.model.Customer;
import com.isb.termingo.model.NewCustomer;
import com.isb.termingo.model.TerminGoModel;
import com.isb.termingo.model.Title;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class TerminGoCustomerUtil {
    /**
     * Uploads every non-deleted customer one at a time and always skips Sammelkunden, without
     * asking. Only pers_satznr is taken from each row; upsertCustomer then runs its own query, so
     * n customers cost n+1 queries and n calendar calls. An exception from any single upsert ends
     * the loop, and the success dialog is not shown.
     */
    public static void initTerminGoCustomers() throws Exception {
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen p \n" +
              "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
              "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr \n" +
              "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_delete=0");
        // The three parameters limit rows to the current anwid and gesch and to person type "k".
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setString(3, "k");
        ResultSet res = ps.executeQuery();
        while (res.next()) {
            Integer pers_satznr = res.getInt("pers_satznr");
            // isSammelkunde is asked once per row, so each customer also costs one further lookup.
            boolean sammelkunde = kunden_data.isSammelkunde(pers_satznr);
            if (sammelkunde) {
                continue;
            }
            upsertCustomer(pers_satznr);
        }        
        MySQLConnection.CloseRecordset(res);
        
        // Reached only when every upsert returned without an exception.
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Daten wurden erfolgreich in den Online-Kalender übertragen!", "Upload erfolgreich", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Batch variant: first asks whether Sammelkunden are to be included. It then builds
     * NewCustomer objects straight from the joined rows, with no query per customer, and sends
     * them with createCustomers in packages of 50 instead of through updateCustomer.
     */
    public static void initTerminGoCustomersBatch() throws Exception {
        String title = "Sammelkunden hochladen?";
        String msg = "Sollen auch Sammelkunden in den Kalender geladen werden?";
        // Any answer other than YES, including closing the dialog, leaves Sammelkunden out.
        int UploadSammelkunden = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen p \n" +
              "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
              "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr \n" +
              "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_delete=0");
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setString(3, "k");
        
        ArrayList<ArrayList<TerminGoModel>> customers = new ArrayList<>();
        
        ResultSet res = ps.executeQuery();
        // i counts only customers actually added, so skipped Sammelkunden leave no gaps in the
        // packages.
        int i=0;
        ArrayList<TerminGoModel> currentList = null;
        while (res.next()) {
            Integer pers_satznr = res.getInt("pers_satznr");
            boolean sammelkunde = kunden_data.isSammelkunde(pers_satznr);
            if (sammelkunde && UploadSammelkunden!=JOptionPane.YES_OPTION) {
                continue;
            }
            // Kunden in Paketen zu je 50 hochladen
            if (i%50==0) {
                // A new package starts whenever i is a multiple of 50 before the increment: i=0
                // opens package 1, i=50 opens package 2, so 120 customers give packages of 50, 50
                // and 20. The first included row always has i=0, so currentList is set before the
                // first add.
                currentList = new ArrayList<>();
                customers.add(currentList);
            }
            i++;
            NewCustomer newCustomer = getNewCustomer(res);
            currentList.add(newCustomer);
        }        
        MySQLConnection.CloseRecordset(res);
        
        // Packages are sent in order; an exception in one stops the rest. If no customer
        // qualifies, the list is empty and nothing is sent, yet the success dialog still appears.
        for (ArrayList<TerminGoModel> list : customers) {
            TerminGo.createCustomers(list);
        }
        
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Daten wurden erfolgreich in den Online-Kalender übertragen!", "Upload erfolgreich", JOptionPane.INFORMATION_MESSAGE);
    }
    
    /**
     * Sends a NewCustomer that holds only the integration id satzNr to updateCustomer for the
     * calendar customer customerId. The flag pair is (false, true), where upsertCustomer passes
     * (true, false).
     */
    public static Customer replaceCustomerIntId(int customerId, int satzNr) throws Exception {
        NewCustomer newCustomer = new NewCustomer();
        newCustomer.setIntegrationId(satzNr);
        Customer result = TerminGo.updateCustomer(newCustomer, customerId, false, true);
        return result;
    }
    
    /**
     * Loads one customer by satzNr with the same join plus a pers_satznr filter, maps it, and
     * passes satzNr itself as the id to updateCustomer. Because both joins are inner joins, a
     * customer without a main address row (adr_haupt=true) or without a contact row gives no
     * result and leads to the exception below. If several rows match, only the first is used.
     */
    public static Customer upsertCustomer(Integer satzNr) throws Exception {
        NewCustomer newCustomer = null;
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen p \n" +
                "JOIN personen_adressen pa ON p.anwid=pa.anwid AND p.gesch=pa.gesch AND p.pers_art=pa.adr_art AND p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true \n" +
                "JOIN personen_kontaktdaten pk ON p.anwid=pk.anwid AND p.gesch=pk.gesch AND p.pers_art=pk.kont_art AND p.pers_satznr=pk.kont_persnr\n" +
                "WHERE p.anwid=? AND p.gesch=? AND p.pers_art=? AND p.pers_satznr=? and p.pers_delete=0");
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setString(3, "k");
        ps.setInt(4, satzNr);

        ResultSet res = ps.executeQuery();
        if (res.next()) {
            newCustomer = getNewCustomer(res);
        }
        // The result set is closed before the not-found check, so it is released on that path too.
        MySQLConnection.CloseRecordset(res);

        if (newCustomer == null) {
            throw new Exception("Keinen Kunden mit SatzNr " + satzNr + " gefunden!");
        }
        
        Customer result = TerminGo.updateCustomer(newCustomer, satzNr, true, false);
        return result;
    }
    
    public static void deleteCustomer(Integer satzNr) throws Exception {
        TerminGo.deleteCustomer(satzNr, true);
        
    }
    
    /**
     * Maps the current row to a NewCustomer and replaces every null column with a default, so no
     * setter receives null.
     */
    private static NewCustomer getNewCustomer(ResultSet res) throws Exception {
        NewCustomer cus = new NewCustomer();

        Integer pers_satznr = res.getInt("pers_satznr");
        cus.setIntegrationId(pers_satznr);
        String adr_vorname = res.getString("adr_vorname");
        if (adr_vorname == null) {
            adr_vorname = "";
        }
        String adr_nachname = res.getString("adr_nachname");
        if (adr_nachname == null) {
            // A null or empty last name becomes a single space, unlike the employee mapping, which
            // uses "".
            adr_nachname = " ";
        } else if (adr_nachname.isEmpty()) {
            adr_nachname = " ";            
        }
        String adr_anrede = res.getString("adr_anrede");
        // A missing salutation counts as "Frau". Any value other than exactly "Herr" gives Female,
        // so "herr" or "Firma" also end up Female.
        if (adr_anrede == null) {
            adr_anrede = "Frau";
        }
        // Wenn Anrede != Herr, dann Frau
        boolean female = !adr_anrede.equals("Herr");
        // The column name is spelt with ß and must match the database column exactly.
        String adr_strasse = res.getString("adr_straße");
        if (adr_strasse == null) {
            adr_strasse = "";
        }

        String adr_hausnummer = res.getString("adr_hausnummer");
        if (adr_hausnummer == null) {
            adr_hausnummer = "";
        }

        String adr_plz = res.getString("adr_plz");
        if (adr_plz == null) {
            adr_plz = "";
        }

        String adr_ort = res.getString("adr_ort");
        if (adr_ort == null) {
            adr_ort = "";
        }

        String kont_telefon1 = res.getString("kont_telefon1");
        if (kont_telefon1 == null) {
            kont_telefon1 = "";
        }

        String kont_email = res.getString("kont_email");
        if (kont_email == null) {
            kont_email = "";
        }

        String kont_mobil = res.getString("kont_mobil");
        if (kont_mobil == null) {
            kont_mobil = "";
        }

        Title title = (female) ? Title.Female : Title.Male;

        cus.setActive(true);

        cus.setFirstName(adr_vorname);
        cus.setLastName(adr_nachname);
        cus.setTitle(title);

        cus.setStreet(adr_strasse);
        cus.setHouseNumber(adr_hausnummer);
        cus.setZipcode(adr_plz);
        cus.setCity(adr_ort);

        // The phone comes only from kont_mobil; with no mobile number "0" is sent, and with no
        // email address "-" is sent.
        if (!kont_mobil.isEmpty()) {
            cus.setPhone(kont_mobil);
        } else {
            cus.setPhone("0");
        }

        if (!kont_email.isEmpty()) {
            cus.setEmail(kont_email);
        } else {
            cus.setEmail("-");
        }
        return cus;
    }
  
    /**
     * Reads a calendar customer by its calendar id and returns its integration id. Math.toIntExact
     * throws if the long does not fit in an int. That error and any read failure are logged as a
     * warning and turned into 0, so callers cannot tell a failure from a stored id of 0.
     */
    public static int getCustomerIntID(int cusID){
        try {
            Customer customer = TerminGo.readCustomer(cusID, false);
            long intIdCus = customer.getIntegrationId();
            Integer kdSatzNr = Math.toIntExact(intIdCus);
            return kdSatzNr;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler beim lesen von Customer id:"+cusID, ex);
            return 0;
        }
    }
}
