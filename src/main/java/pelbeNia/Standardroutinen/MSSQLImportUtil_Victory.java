/*
 * Imports data from an MS SQL source database into the application's MySQL tables: employees,
 * customers with their address, contact, key, birthday and stylist rows, customer-card notes,
 * further customer notes, and open vouchers booked onto one receipt. Connection parameters are
 * kept in static fields by setConnectionParams and must be set before startImport, which opens the
 * source connection and runs the chosen steps in a fixed order. Each step reads source rows
 * through MSSQLConnection, writes through MySQLConnection and DBImportUtil helpers, and shows its
 * progress via AsyncDialogUtil. A failing row is logged and counted in the shared static errorNum
 * and the loop goes on. A failure outside a row loop ends the whole import.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Datenelemente.positionssatz;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

/**
 * All members are static, so the connection settings and the error counter are shared by every
 * caller in the process.
 */
public class MSSQLImportUtil_Victory {

    /**
     * Source server settings, null until setConnectionParams has been called; startImport passes
     * them on to MSSQLConnection.initConnection.
     */
    private static String SERVER;
    private static String DBNAME;
    private static String USER;
    private static String PASSWD;

    /**
     * Counts failed rows and customers skipped as already present, across all steps. Nothing in
     * this class resets it, so it keeps growing over several imports unless the caller sets it
     * back to 0.
     */
    public static int errorNum;
    
    /**
     * Stores the values unchecked. It has to run before startImport, because startImport reads
     * these fields to open the source connection.
     */
    public static void setConnectionParams(String server, String dbName, String user, String passwd) {
        SERVER = server;
        DBNAME = dbName;
        USER = user;
        PASSWD = passwd;
    }

    /**
     * Runs the selected steps in order: employees, then customers with their cards and extra
     * notes, then vouchers. Employees go first because importKunde looks up each customer's
     * stylist as an employee record. For both option values, 0 imports only rows with AKTIV=1, 2
     * imports all rows but marks inactive ones as deleted with today's date, and any other value
     * imports all rows unmarked. An exception from one step is wrapped with a message naming that
     * step, and the steps after it do not run.
     */
    public static void startImport(boolean impMitarbeiter, int mitarbeiterOption, boolean impKunden, int kundenOption, boolean impGutscheine) throws Exception {
        
        DBImportUtil.LOGGER.info("Datenimport Start: " + new Date());
        
        // Opens the source connection that later MSSQLConnection.GetRecordset calls read from, so
        // it must come before any import step.
        MSSQLConnection.initConnection(SERVER, DBNAME, USER, PASSWD, 0);
        
        if (impMitarbeiter) {
            try {
                 AsyncDialogUtil.setText("Mitarbeiter werden importiert...");
                importMitarbeiter(mitarbeiterOption);
            } catch (Exception ex) {
                // The original exception is kept as the cause, so the log still shows which
                // statement failed.
                throw new Exception("Genereller Fehler beim Import von Mitarbeitern!", ex);
            }        
        }
     
        if (impKunden) {
            try {
                AsyncDialogUtil.setText("Kundendaten werden importiert...");
                
                // Customers are written first: the card step and the extra-notes step both read
                // customers back from personen with pers_art 'k'.
                importKunden(kundenOption);
                
                AsyncDialogUtil.setText("Kundenkarten werden importiert...");
                
                // Cards are written before the extra notes because importKundenZusatzinfos reads
                // the existing note and puts it in front of its own text. Reversing the order
                // would let the card step replace the summary text.
                importKundenKarten();
                
                AsyncDialogUtil.setText("Kundenzusatzinformationen werden importiert...");
                
                importKundenZusatzinfos();
                
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Kunden/Kundenkarten/Zusatzinformationen!", ex);                
            }
        }
        
        if (impGutscheine) {
            try {
                AsyncDialogUtil.setText("Gutscheine werden importiert...");
                importGutscheine();
            } catch (Exception ex) {
                throw new Exception("Genereller Fehler beim Import von Gutscheinen!", ex);                
            }
        }

        DBImportUtil.LOGGER.info("Datenimport Ende: " + new Date());        
    }
    
   
    /**
     * Books every open voucher from the source view as a "GUTSCHEIN+" position. All positions
     * share one new receipt number, and the person record with number 5 is used as the customer. A
     * single belegkopf row is then written with the sum of the saved amounts. Vouchers whose
     * position fails are logged and counted, and they are left out of the total.
     */
    private static void importGutscheine() throws Exception {
        
        DBImportUtil.LOGGER.info("Import Gutscheine START");
        
        Connection mySqlCon = MySQLConnection.GetConnection(); 

        Integer kdSatzNr = 5;
        
        // Gives the person-history number used as bk_h_kunde in the receipt header. If the person
        // has no history row yet, one is created from their main address.
        Integer persh_satznr = getPersonenHistorie(kdSatzNr);
        String kdAnrede = DBImportUtil.getPersonAnrede(kdSatzNr);
        
        // Fetched once before the loop, so every voucher position and the closing header share
        // this receipt number.
        Integer belegNr = DBImportUtil.getFreieBelegNummer();
        
        // Adds up only positions whose savePosition succeeded, because the addition comes after
        // the save inside the try.
        float betragGesamt = 0;
      
        String sql = "SELECT * FROM vGutscheinPN_Offen";
        ResultSet resGutscheine = MSSQLConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        
        int recordNum = 1;
        while (resGutscheine.next()) {

            AsyncDialogUtil.setText("Datensatz: " + recordNum);
            recordNum++;
            
            // Read before the try so the catch block can still log the complete source row if any
            // later read or save fails.
            String rowString = DBImportUtil.currentRowToString(resGutscheine);            
            
            try {
                // The source voucher number is kept as the position's voucher number, so each
                // imported voucher can still be found by its old number.
                Integer gnr = resGutscheine.getInt("Nummer");
                Double betrag = resGutscheine.getDouble("Rest");

                positionssatz position = new positionssatz();
                position.setBelegNr(belegNr);
                position.setBezeichnung("Konvertierung Gutscheine");
                position.setAnzahl(1.0);
                position.setPreis(betrag);
                position.setGesamt();
                position.setPosArt("GUTSCHEIN+");
                position.setPaketArt("E");
                position.setKonto(CBasis.Konto_Gutscheinverkauf);
                position.setGutscheinNr(gnr);

                position.savePosition();

                betragGesamt += betrag;

                DBImportUtil.LOGGER.info("Import Gutschein Nummer: " + gnr + " Betrag: " + betrag);
            } catch (Exception ex) {
                // A failure here affects only this voucher. The loop goes on with the next row and
                // the voucher is left out of betragGesamt.
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Gutschein - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }
        
        // jetzt noch einen Beleg anlegen...
        Integer bk_belegnr = belegNr; 
        
        Calendar cal = Calendar.getInstance();
        // Moves the date to January 1 of the current year and keeps the current time of day. A run
        // on any day of a year dates the receipt on the first of January of that year.
        cal.set(Calendar.DAY_OF_YEAR, 1);
        java.sql.Date bk_belegdatum = new java.sql.Date(cal.getTimeInMillis()); 
        String bk_art = "Kassenerfassung"; 
        Integer bk_h_kunde = persh_satznr;  
        Integer bk_h_hauptbediener = 0;
        boolean bk_abgerechnet = true;
        // The cashing time is the moment of the import, unlike the receipt date, which is set back
        // to the start of the year.
        java.sql.Date bk_kassierzeitpunkt = new java.sql.Date(System.currentTimeMillis()); 
        boolean bk_storniert = false; 
        java.sql.Date bk_stornierzeitpunkt = null; 
        Integer bk_kundenart = 0;
        float bk_zahlbetrag = betragGesamt; 
        String bk_sperre = ""; 
        // Exactly one of the two flags is true. Any salutation other than exactly "Herr", an empty
        // one included, counts as "dame".
        boolean bk_dame = !kdAnrede.equals("Herr"); 
        boolean bk_herr = kdAnrede.equals("Herr"); 
        boolean bk_neukunde = false; 

        // The header is written even when the view returned no rows; the receipt then has no
        // positions and a zahlbetrag of 0.
        sql = "INSERT INTO belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_h_kunde, bk_h_hauptbediener, bk_abgerechnet, "
            + "bk_kassierzeitpunkt, bk_storniert, bk_stornierzeitpunkt, bk_kundenart, bk_zahlbetrag, bk_sperre, bk_dame, bk_herr, bk_neukunde) "
            +"VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

        // Runs on the shared connection in whatever auto-commit mode it is in. After importKunde
        // and importMitarbeiter that mode is auto-commit again, because their finally blocks
        // switch it back on.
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
        ps.setString(14, bk_sperre);
        ps.setBoolean(15, bk_dame);
        ps.setBoolean(16, bk_herr);
        ps.setBoolean(17, bk_neukunde); 

        ps.execute();  
                
        ps.close();
            
        DBImportUtil.LOGGER.info("Import Gutscheine ENDE");
    }
    
    /**
     * For each customer of the current anwid/gesch, reads that customer's cards from the source by
     * KD_ID = pers_nr and turns them into one plain-text note, which is written with REPLACE INTO.
     * The cards are sorted by type and date. Customers without cards get no write, so an existing
     * note of theirs stays as it was.
     */
    private static void importKundenKarten() throws Exception {
        
        DBImportUtil.LOGGER.info("Import Kundenkarten START");
        
        // Kundenkarten mit Datum und Text in personen_zusatzinformationen synchronisieren
        
        String sqlKunden = "SELECT * FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        
        ResultSet resKunden = MySQLConnection.GetRecordset(sqlKunden);
                
        String sqlReplaceInfo = "REPLACE INTO personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, persinfo_notiz) "
                + "VALUES (?, ?, ?, ?)";
        
        // One statement serves all customers. Its four parameters are set again before each
        // execute, so no value carries over from the previous customer.
        PreparedStatement psInsertInfo = MySQLConnection.GetStatement(sqlReplaceInfo);
                
        int recordNum = 1;
        while (resKunden.next()) {            
        
            AsyncDialogUtil.setText("Datensatz: " + recordNum);
            recordNum++;
                    
            String rowString = DBImportUtil.currentRowToString(resKunden);

            try {
                StringBuilder kdNotiz = new StringBuilder();
                boolean kkVorhanden = false;

                Integer pers_satznr = resKunden.getInt("pers_satznr");  
                Integer pers_nr = resKunden.getInt("pers_nr"); 

                // Matches on pers_nr because importKunde stores the source KdID as pers_nr.
                String sql = "SELECT * from tbKundenKarte WHERE KD_ID=" + pers_nr + " ORDER BY Kartentyp, KartenDatum";
                ResultSet resKundenKarte = MSSQLConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                // Default-locale date format, so the date text in the note follows the platform
                // locale of the importing machine.
                DateFormat df = SimpleDateFormat.getDateInstance();
                
                while (resKundenKarte.next()) {

                    String kkTyp = resKundenKarte.getString("Kartentyp");
                   
                    // The leading "<" is added before the text is split on tag-like runs. Example:
                    // "<b>Farbe</b> 6/0" becomes "<<b>Farbe</b> 6/0". The split then yields "",
                    // "Farbe" and " 6/0", so "Farbe" and " 6/0" each become a line and the empty
                    // piece is dropped.
                    String kkText = "<" + resKundenKarte.getString("KartenText");
                    
                    java.sql.Date kkDatum = resKundenKarte.getDate("KartenDatum");
                    String kkDatumStr = df.format(kkDatum);
                    
                    // Each card starts with a "type | date" line, then its text lines, then a
                    // blank line, so several cards stay apart in the one note.
                    kdNotiz.append(kkTyp + " | " + kkDatumStr + "\n");
                    
                    // The pattern is lazy, so each match ends at the first ">". Text between two
                    // tags therefore becomes its own piece.
                    String[] split = kkText.split("<.+?>");
                    for (int i = 0; i < split.length; i++) {
                        String s = split[i];
                        if (s != null && !s.trim().isEmpty()) {
                            kdNotiz.append(s + "\n");
                        }
                    }
                    
                    kdNotiz.append("\n");
                    
                    kkVorhanden = true;
                }
                
                // Only customers with at least one card are written.
                if (kkVorhanden) {
                    psInsertInfo.setInt(1, CBasis.anwid);
                    psInsertInfo.setInt(2, CBasis.gesch);
                    psInsertInfo.setInt(3, pers_satznr);
                    psInsertInfo.setString(4, kdNotiz.toString());

                    psInsertInfo.execute();
                }

                // Closed for each customer, because the loop opens a fresh source result set in
                // every iteration.
                MySQLConnection.CloseRecordset(resKundenKarte);
                
                DBImportUtil.LOGGER.info("Import Kundenkarten für KDID: " + pers_nr);
            } catch (Exception ex) {
                // Only this customer's card note is lost; the loop goes on with the next customer.
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Kundenkarten - Datensatz:" + rowString, ex);   
                errorNum++;
            }
        }
        
        MySQLConnection.CloseRecordset(resKunden);
        
        psInsertInfo.close();
        
        DBImportUtil.LOGGER.info("Import Kundenkarten ENDE");        
    }
    
    /**
     * For each customer, takes the note already stored, then adds a dated summary from the source
     * customer record: notes, last visit, number of visits and revenue. The result is written back
     * with REPLACE INTO. Because the stored note is kept at the front, running this step again
     * adds a further summary block below the earlier one.
     */
    private static void importKundenZusatzinfos() throws Exception {
        
        DBImportUtil.LOGGER.info("Import Kunden Zusatzinfos START");
        
        String sqlKunden = "SELECT * FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        
        ResultSet resKunden = MySQLConnection.GetRecordset(sqlKunden);
                
        String sqlReplaceInfo = "REPLACE INTO personen_zusatzinformationen (anwid, gesch, persinfo_perssatznr, persinfo_notiz) "
                + "VALUES (?, ?, ?, ?)";
        
        PreparedStatement psInsertInfo = MySQLConnection.GetStatement(sqlReplaceInfo);
                
        int recordNum = 1;
        while (resKunden.next()) {            
        
            AsyncDialogUtil.setText("Datensatz: " + recordNum);
            recordNum++;
                    
            String rowString = DBImportUtil.currentRowToString(resKunden);

            try {
                StringBuilder kdNotiz = new StringBuilder();

                Integer pers_satznr = resKunden.getInt("pers_satznr");  
                Integer pers_nr = resKunden.getInt("pers_nr"); 

                // vorhandene Infos auslesen
                String sqlPersInfo = "SELECT * from personen_zusatzinformationen WHERE persinfo_perssatznr=" + pers_satznr
                        + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
                
                ResultSet resPersInfo = MySQLConnection.GetRecordset(sqlPersInfo);

                // Only the first matching note row is used. A null or empty note adds nothing, so
                // the text then starts directly with the summary.
                if (resPersInfo.next()) {
                    String notiz = resPersInfo.getString("persinfo_notiz");
                    
                    if (notiz != null && !notiz.isEmpty()) {
                        // The blank line keeps the earlier text, such as the card lines from
                        // importKundenKarten, apart from the new summary.
                        kdNotiz.append(notiz + "\n\n");
                    }
                }
                
                MySQLConnection.CloseRecordset(resPersInfo);
                
                // Looks up the source customer by the same number importKunde stored as pers_nr.
                String sql = "SELECT * from tbKunde WHERE KdID=" + pers_nr + " ORDER BY KdID";

                ResultSet resKundeV = MSSQLConnection.GetRecordset(sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

                DateFormat df = SimpleDateFormat.getDateInstance();
                // Default-locale number format. In a German locale a revenue of 1234.5 shows as
                // "1.234,5".
                NumberFormat numFormat = DecimalFormat.getInstance();

                // With no source customer row, nothing is written and the stored note stays as it
                // was.
                if (resKundeV.next()) {

                    String kdNotizV = resKundeV.getString("NOTIZ");   
                    java.sql.Date kdLetztbesuchV = resKundeV.getDate("LetzterBesuch");
                    // getInt and getDouble give 0 for SQL NULL, so a missing visit count or
                    // revenue shows as 0 in the note.
                    Integer kdAnzbesucheV = resKundeV.getInt("Besuchsanzahl");
                    Double kdUmsatzV = resKundeV.getDouble("Umsatz");

                    // The stamp is the import date, not a date taken from the source data.
                    kdNotiz.append("Kundeninformationen Stand: " + df.format(new java.sql.Date(System.currentTimeMillis())) + "\n");

                    if (kdNotizV != null && !kdNotizV.isEmpty()) {
                        kdNotiz.append("Kundennotiz:\n");
                        kdNotiz.append(kdNotizV + "\n\n");
                    }

                    // The last-visit line is left out when the source has no date, while the visit
                    // count and revenue lines are always written.
                    if (kdLetztbesuchV != null) {
                        kdNotiz.append("Letzter Besuch: " + df.format(kdLetztbesuchV) + "\n");
                    }

                    kdNotiz.append("Anzahl Besuche: " + kdAnzbesucheV + "\n");
                    kdNotiz.append("Umsatz: " + numFormat.format(kdUmsatzV) + "\n");

                    psInsertInfo.setInt(1, CBasis.anwid);
                    psInsertInfo.setInt(2, CBasis.gesch);
                    psInsertInfo.setInt(3, pers_satznr);
                    psInsertInfo.setString(4, kdNotiz.toString());

                    psInsertInfo.execute();
                }

                MySQLConnection.CloseRecordset(resKundeV);
                
                DBImportUtil.LOGGER.info("Import Kunden Zusatzinfos für KDID: " + pers_nr);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Kundenzusatzinformationen - Datensatz:" + rowString, ex);   
                errorNum++;
            }
        }
        
        MySQLConnection.CloseRecordset(resKunden);
        
        psInsertInfo.close();
        
        DBImportUtil.LOGGER.info("Import Kunden Zusatzinfos ENDE");        
    }
            
    /**
     * First parks existing customers with pers_satznr below 6 at pers_nr -1, so their numbers are
     * free for the imported KdID values. It then imports each source customer through importKunde,
     * and finally gives the parked records new numbers after the highest customer number. Example:
     * if the highest pers_nr after the import is 850 and two records are parked, they become 851
     * and 852.
     */
    private static void importKunden(int option) throws Exception {
    
        DBImportUtil.LOGGER.info("Import Kunden START");
        
        Connection mySqlCon = MySQLConnection.GetConnection(); 
            
        // alte Kunden-Datensätze verschieben
        String sql = "UPDATE personen set pers_nr=-1 WHERE pers_satznr < 6 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        // Has to run before the import loop; otherwise an imported KdID could meet an old customer
        // that still has the same number.
        PreparedStatement ps = mySqlCon.prepareStatement(sql);

        ps.execute();
                
        ps.close();
             
        String sqlKunden = "SELECT * from tbKunde";
        // Option 0 limits the source to active customers. Options 1 and 2 read all of them, and
        // importKunde marks inactive ones as deleted when the option is 2.
        if (option == 0) {
            sqlKunden += " WHERE AKTIV=1";
        }
        ResultSet res = MSSQLConnection.GetRecordset(sqlKunden, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

        int recordNum = 1;
        while (res.next()) {

            AsyncDialogUtil.setText("Datensatz: " + recordNum);
            recordNum++;
            
            String rowString = DBImportUtil.currentRowToString(res);
            
            try {
                // Each customer is written in its own transaction inside importKunde. A failure is
                // rolled back there, then logged and counted here, and the loop goes on.
                importKunde(res, option);
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Kunde - Datensatz:" + rowString, ex);   
                errorNum++;
            }
        }
        
        MySQLConnection.CloseRecordset(res);
        
        // verschobene Kunden (PersNr -1) im Anschluss an die höchste PersNr neu nummerieren
        int persnrNeu = 0;

        // Runs after the import so the parked records get numbers above every imported KdID. With
        // no numbered customers, MAX is NULL, getInt returns 0, and renumbering starts at 1.
        sql = "SELECT MAX(pers_nr) as persnr FROM personen WHERE pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        res = MySQLConnection.GetRecordset(sql);

        if (res.next()) {
            persnrNeu = res.getInt("persnr");
        }

        MySQLConnection.CloseRecordset(res);

        sql = "SELECT * FROM personen WHERE pers_nr=-1 AND pers_art='k' AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        res = MySQLConnection.GetRecordset(sql);

        while (res.next()) {
            
            // Incremented before use, so the first parked record gets the old maximum plus one.
            persnrNeu++;
                                
            Integer satznr = res.getInt("pers_satznr");
            
            // Each update targets one record by pers_satznr. That key keeps the new number even
            // though pers_nr is -1 for all parked rows.
            sql = "UPDATE personen SET pers_nr=" + persnrNeu + " WHERE pers_satznr=" + satznr
                        + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
            
            ps = mySqlCon.prepareStatement(sql);          

            ps.execute();

            ps.close();
        }
        
        MySQLConnection.CloseRecordset(res);
        
        DBImportUtil.LOGGER.info("Import Kunden ENDE");        
    }
    
    /**
     * Writes one source customer in a single transaction: the person row, then the address,
     * contact, key assignment, birthday and customer-info rows, all linked by the record number
     * read back after the first insert. A customer whose number already exists is skipped and
     * counted. Any other failure rolls the transaction back and is passed on to importKunden. The
     * finally block switches auto-commit back on and closes every statement that was prepared.
     */
    private static void importKunde(ResultSet res, int option) throws Exception {
    
        Connection mySqlCon = MySQLConnection.GetConnection(); 
        
        // vorbereitete Prepared Statements...
        PreparedStatement psPersonenInsert = null; 
        PreparedStatement psPersAdrInsert = null; 
        PreparedStatement psPersKontInsert = null; 
        PreparedStatement psPersSchlZuInsert = null; 
        PreparedStatement psPersKundInfoInsert = null; 

        try {
            // Turned off so that all inserts for this customer are committed or rolled back
            // together; the finally block switches it back on.
            mySqlCon.setAutoCommit(false);

            String sqlPersonenInsert = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate) "
                + "VALUES (?, ?, ?, ?, ?, ?, ?, ?)";

            psPersonenInsert = mySqlCon.prepareStatement(sqlPersonenInsert);

            String sqlPersAdrInsert = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, "
                    + "adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, "
                    + "adr_haupt) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";        

            psPersAdrInsert = mySqlCon.prepareStatement(sqlPersAdrInsert);

            String sqlPersKontInsert = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, "
                    + "kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil) "
                    + "VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";

            psPersKontInsert = mySqlCon.prepareStatement(sqlPersKontInsert);

            String sqlPersSchlZuInsert = "INSERT INTO personen_schluessel_zuordnung (anwid, gesch, psz_pers_satznr, psz_ps_satznr) "
                    + "VALUES (?, ?, ?, ?)";

            psPersSchlZuInsert = mySqlCon.prepareStatement(sqlPersSchlZuInsert);

            String sqlPersKundInfoInsert = "INSERT INTO personen_kunde_info (anwid, gesch, inf_kd_satznr, inf_sb_satznr) "
                    + "VALUES (?, ?, ?, ?)";

            psPersKundInfoInsert = mySqlCon.prepareStatement(sqlPersKundInfoInsert);

        
            Integer pers_nr = res.getInt("KdID");
            String pers_art = "k";  
            
            // The existence check comes before any insert. The early return inside the try writes
            // nothing, and finally still restores auto-commit and closes the statements.
            int satznr = DBImportUtil.getPersonSatznr(pers_nr, pers_art);
            if (satznr != 0) {
                // nur wenn der Kunde noch nicht vorhanden ist, darf importiert werden
                errorNum++;
                DBImportUtil.LOGGER.warning("Kunde - PersNr: " + pers_nr + " bereits vorhanden!");
                return;
            }

            java.sql.Date pers_erstellungsdatum = res.getDate("ERSTELLT");  
            Integer pers_thumbnail = 0; 
            boolean pers_delete = false;
            java.sql.Date pers_deletedate = null;

            // Only option 2 imports inactive customers as deleted, stamped with today's date. With
            // option 0 the source query has already left them out.
            if (option == 2 && !res.getBoolean("AKTIV")) {
                    pers_delete = true;
                    pers_deletedate = new java.sql.Date(System.currentTimeMillis());
            }
            
            psPersonenInsert.setInt(1, CBasis.anwid);
            psPersonenInsert.setInt(2, CBasis.gesch);
            psPersonenInsert.setInt(3, pers_nr);
            psPersonenInsert.setString(4, pers_art);
            psPersonenInsert.setDate(5, pers_erstellungsdatum);
            psPersonenInsert.setInt(6, pers_thumbnail);
            psPersonenInsert.setBoolean(7, pers_delete);
            psPersonenInsert.setDate(8, pers_deletedate);
            
            psPersonenInsert.execute();

            // Reads back the record number of the person row just inserted. Every child row below
            // uses it as its key to the person, not the source KdID.
            Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "k");

            String adr_art = "k";
            Integer adr_persnr = pers_satznr;
            String adr_anrede = "";  
            String adr_vorname = res.getString("VORNAME");
            // Address texts are cut to 50 characters (postcode to 10), and null becomes an empty
            // string. Example: a 60-character first name keeps its first 50.
            if (adr_vorname != null && adr_vorname.length() > 50) {
                adr_vorname = adr_vorname.substring(0, 50);
            }       
            if (adr_vorname == null) {
                adr_vorname = "";
            }            
            String adr_nachname = res.getString("NACHNAME");
            if (adr_nachname != null && adr_nachname.length() > 50) {
                adr_nachname = adr_nachname.substring(0, 50);
            }    
            if (adr_nachname == null) {
                adr_nachname = "";
            }            
            String adr_strasse = res.getString("STRASSE");
            if (adr_strasse != null && adr_strasse.length() > 50) {
                adr_strasse = adr_strasse.substring(0, 50);
            }
            if (adr_strasse == null) {
                adr_strasse = "";
            }            
            String adr_hausnummer = "";

            String adr_plz = res.getString("POSTLEITZAHL");
            if (adr_plz != null && adr_plz.length() > 10) {
                adr_plz = adr_plz.substring(0, 10);
            }            
            if (adr_plz == null) {
                adr_plz = "";
            }            
            String adr_ort = res.getString("ORT");
            if (adr_ort != null && adr_ort.length() > 50) {
                adr_ort = adr_ort.substring(0, 50);
            }   
            if (adr_ort == null) {
                adr_ort = "";
            }       
            Integer adr_haupt = 1;

            psPersAdrInsert.setInt(1, CBasis.anwid);
            psPersAdrInsert.setInt(2, CBasis.gesch);
            psPersAdrInsert.setString(3, adr_art);
            psPersAdrInsert.setInt(4, adr_persnr);
            psPersAdrInsert.setString(5, adr_anrede);
            psPersAdrInsert.setString(6, adr_vorname);
            psPersAdrInsert.setString(7, adr_nachname);
            psPersAdrInsert.setString(8, adr_strasse);
            psPersAdrInsert.setString(9, adr_hausnummer);
            psPersAdrInsert.setString(10, adr_plz);
            psPersAdrInsert.setString(11, adr_ort);
            psPersAdrInsert.setInt(12, adr_haupt);

            psPersAdrInsert.execute();

            String kont_art = "k"; 
            Integer kont_persnr = pers_satznr;  
            // Contact fields are cut to 20 characters but a null stays null, unlike the address
            // fields. The e-mail is neither cut nor replaced.
            String kont_telefon1 = res.getString("TELEP");
            if (kont_telefon1 != null && kont_telefon1.length() > 20) {
                kont_telefon1 = kont_telefon1.substring(0, 20);
            }      
            String kont_telefon2 = res.getString("TELEG");
            if (kont_telefon2 != null && kont_telefon2.length() > 20) {
                kont_telefon2 = kont_telefon2.substring(0, 20);
            }              
            String kont_fax = res.getString("FAX");
            if (kont_fax != null && kont_fax.length() > 20) {
                kont_fax = kont_fax.substring(0, 20);
            }              
            String kont_email = res.getString("EMAIL"); 
            String kont_homepage = ""; 
            String kont_mobil = res.getString("MOBIL");
            if (kont_mobil != null && kont_mobil.length() > 20) {
                kont_mobil = kont_mobil.substring(0, 20);
            }  
        
            psPersKontInsert.setInt(1, CBasis.anwid);
            psPersKontInsert.setInt(2, CBasis.gesch);
            psPersKontInsert.setString(3, kont_art);
            psPersKontInsert.setInt(4, kont_persnr);
            psPersKontInsert.setString(5, kont_telefon1);
            psPersKontInsert.setString(6, kont_telefon2);
            psPersKontInsert.setString(7, kont_fax);
            psPersKontInsert.setString(8, kont_email);
            psPersKontInsert.setString(9, kont_homepage);
            psPersKontInsert.setString(10, kont_mobil);

            psPersKontInsert.execute();

            // The key assignment is 2 unless the source KUNDENART is 2 or 4, in which case it is
            // 3.
            int psz_ps_satznr = 2;
            
            Integer kundenart = res.getInt("KUNDENART");
            
            if (kundenart == 2 || kundenart == 4) {
                psz_ps_satznr = 3;
            }            
            
            psPersSchlZuInsert.setInt(1, CBasis.anwid);
            psPersSchlZuInsert.setInt(2, CBasis.gesch);
            psPersSchlZuInsert.setInt(3, pers_satznr);
            psPersSchlZuInsert.setInt(4, psz_ps_satznr);

            psPersSchlZuInsert.execute();

            String geb_persart = "k"; 
            Integer geb_persnr = pers_satznr;  
            java.sql.Date gebDat = null;

            Integer tagGeburt = res.getInt("TAGGEBURT");
            Integer monatGeburt = res.getInt("MONATGEBURT");
            Integer jahrGeburt = res.getInt("JAHRGEBURT");

            // Only a complete day, month and year are turned into a date. Calendar is lenient by
            // default, so day 31 with month 2 in 1980 rolls over to 2 March 1980, and the current
            // time of day is kept. Incomplete values go to the overload that takes the three parts
            // separately.
            if (tagGeburt != 0 && monatGeburt != 0 && jahrGeburt != 0) {
                Calendar cal = Calendar.getInstance();
                cal.set(Calendar.DATE, tagGeburt);
                cal.set(Calendar.MONTH, monatGeburt-1);
                cal.set(Calendar.YEAR, jahrGeburt);

                gebDat = new java.sql.Date(cal.getTimeInMillis());
                
                DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebDat);
            }
            else {
                DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, tagGeburt, monatGeburt, jahrGeburt);
            }
            
            // The source Stylist number is looked up as the pers_nr of an employee ('m') record.
            // That is why employees must be imported before customers.
            Integer stammbedNr = res.getInt("Stylist");
            Integer stammbed_satznr = DBImportUtil.getPersonSatznr(stammbedNr, "m");
            
            stammbed_satznr = stammbed_satznr != 0 ? stammbed_satznr : 0;
            
            Integer inf_kd_satznr = pers_satznr;
            Integer inf_sb_satznr = stammbed_satznr;

            psPersKundInfoInsert.setInt(1, CBasis.anwid);
            psPersKundInfoInsert.setInt(2, CBasis.gesch);
            psPersKundInfoInsert.setInt(3, inf_kd_satznr);
            psPersKundInfoInsert.setInt(4, inf_sb_satznr);

            psPersKundInfoInsert.execute();

            // Commits this customer's inserts as one unit. Only after this does the customer count
            // as imported.
            mySqlCon.commit();
            
            DBImportUtil.LOGGER.info("Import Kunde - PersNr: " + pers_nr + " Pers-SatzNr: " + pers_satznr + " Personenschlüssel-SatzNr: " + psz_ps_satznr);
        } 
        catch (Exception ex) {
            // Undoes any inserts already made for this customer, so no partial customer remains.
            // The exception is rethrown for importKunden to log and count.
            mySqlCon.rollback();
                    
            throw ex;
        } 
        finally {
            // Restores auto-commit even on the early return or an error, so later steps such as
            // the renumbering updates in importKunden are committed one by one.
            mySqlCon.setAutoCommit(true);

            if (psPersonenInsert != null) {
                psPersonenInsert.close();
            }
            if (psPersAdrInsert != null) {
                psPersAdrInsert.close();
            }
            if (psPersKontInsert != null) {
                psPersKontInsert.close();
            }
            if (psPersSchlZuInsert != null) {
                psPersSchlZuInsert.close();
            }
            if (psPersKundInfoInsert != null) {
                psPersKundInfoInsert.close();
            }
        }
    }
    
    /**
     * Imports employees with new numbers starting at 1, ordered so that owners come first. Each
     * employee is written in its own transaction on one set of prepared statements. A failing
     * employee is rolled back, logged and counted, and the loop goes on. Failures outside the row
     * loop roll back and are rethrown to startImport. The finally block restores auto-commit and
     * closes the statements.
     */
    private static void importMitarbeiter(int option) throws Exception {
        
        DBImportUtil.LOGGER.info("Import Mitarbeiter START");
        
        // vorbereitete Prepared Statements...
        Connection mySqlCon = MySQLConnection.GetConnection(); 
        PreparedStatement psPersonenInsert = null; 
        PreparedStatement psPersAdrInsert = null; 
        PreparedStatement psPersKontInsert = null; 
        
        try {
            // Turned off so each employee's person, address, contact and birthday rows are
            // committed together by the commit at the end of the row.
            mySqlCon.setAutoCommit(false);

            String sqlPersonenInsert = "INSERT INTO personen (anwid, gesch, pers_nr, pers_art, pers_erstellungsdatum, pers_thumbnail, pers_delete, pers_deletedate) VALUES (?, ?, ?, ?, ?, ?, ?, ?)";
            psPersonenInsert = mySqlCon.prepareStatement(sqlPersonenInsert);

            String sqlPersAdrInsert = "INSERT INTO personen_adressen (anwid, gesch, adr_art, adr_persnr, adr_anrede, adr_vorname, adr_nachname, adr_straße, adr_hausnummer, adr_plz, adr_ort, adr_haupt)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            psPersAdrInsert = mySqlCon.prepareStatement(sqlPersAdrInsert);

            String sqlPersKontInsert = "INSERT INTO personen_kontaktdaten (anwid, gesch, kont_art, kont_persnr, kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil)"
                    + " VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?)";
            psPersKontInsert = mySqlCon.prepareStatement(sqlPersKontInsert);
        
            // neue Personennummern vergeben (fortlaufend, beginnend bei 1...)
            String sqlMitarbeiter = "SELECT * FROM tbMitarbeiter";
            if (option == 0) {
                sqlMitarbeiter += " WHERE AKTIV=1";
            }
            
            // Sorting by isSalonInhaber descending gives the owner rows the lowest numbers. With
            // one owner and three staff, the owner becomes 1 and the staff 2 to 4.
            sqlMitarbeiter+=" ORDER BY isSalonInhaber DESC";
            
            int personenNummerNeu = 1;
            
            ResultSet res = MSSQLConnection.GetRecordset(sqlMitarbeiter, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);

            int recordNum = 1;
            while (res.next()) {
                
                AsyncDialogUtil.setText("Datensatz: " + recordNum);
                recordNum++;
                
                String rowString = DBImportUtil.currentRowToString(res);
                try {
                    Integer pers_nr = personenNummerNeu;  
                    // The counter moves on before the insert, so an employee whose import fails
                    // still uses up its number and leaves a gap.
                    personenNummerNeu++;
                    String pers_art = "m"; 
                    java.sql.Date pers_erstellungsdatum = res.getDate("ERSTELLT");  
                    Integer pers_thumbnail = 0; 
                    boolean pers_delete = false;
                    java.sql.Date pers_deletedate = null;

                    // Option 2 imports inactive employees but marks them as deleted with today's
                    // date; option 0 has already left them out in the query.
                    if (option == 2 && !res.getBoolean("AKTIV")) {
                        pers_delete = true;
                        pers_deletedate = new java.sql.Date(System.currentTimeMillis());
                    }

                    psPersonenInsert.setInt(1, CBasis.anwid);
                    psPersonenInsert.setInt(2, CBasis.gesch);
                    psPersonenInsert.setInt(3, pers_nr);
                    psPersonenInsert.setString(4, pers_art);
                    psPersonenInsert.setDate(5, pers_erstellungsdatum);
                    psPersonenInsert.setInt(6, pers_thumbnail);
                    psPersonenInsert.setBoolean(7, pers_delete);
                    psPersonenInsert.setDate(8, pers_deletedate);

                    psPersonenInsert.execute();

                    // Reads back the new record number, which links the address, contact and
                    // birthday rows to this employee.
                    Integer pers_satznr = DBImportUtil.getPersonSatznr(pers_nr, "m");

                    String adr_art = "m";
                    Integer adr_persnr = pers_satznr;
                    boolean weiblich = res.getBoolean("weiblich");   
                    // The salutation comes from the source flag: "Frau" when weiblich is true,
                    // otherwise "Herr".
                    String adr_anrede = weiblich ? "Frau" : "Herr";   
                    String adr_vorname = res.getString("VORNAME");
                    String adr_nachname = res.getString("NACHNAME");
                    String adr_strasse = "";
                    String adr_hausnummer = "";
                    String adr_plz = "";
                    String adr_ort = "";
                    Integer adr_haupt = 1;

                    psPersAdrInsert.setInt(1, CBasis.anwid);
                    psPersAdrInsert.setInt(2, CBasis.gesch);
                    psPersAdrInsert.setString(3, adr_art);
                    psPersAdrInsert.setInt(4, adr_persnr);
                    psPersAdrInsert.setString(5, adr_anrede);
                    psPersAdrInsert.setString(6, adr_vorname);
                    psPersAdrInsert.setString(7, adr_nachname);
                    psPersAdrInsert.setString(8, adr_strasse);
                    psPersAdrInsert.setString(9, adr_hausnummer);
                    psPersAdrInsert.setString(10, adr_plz);
                    psPersAdrInsert.setString(11, adr_ort);
                    psPersAdrInsert.setInt(12, adr_haupt);

                    psPersAdrInsert.execute();

                    String kont_art = "m"; 
                    Integer kont_persnr = pers_satznr;  
                    String kont_telefon1 = res.getString("TELEFON");
                    String kont_telefon2 = "";
                    String kont_fax = "";
                    String kont_email = res.getString("EMAIL"); 
                    String kont_homepage = ""; 
                    String kont_mobil = "";

                    psPersKontInsert.setInt(1, CBasis.anwid);
                    psPersKontInsert.setInt(2, CBasis.gesch);
                    psPersKontInsert.setString(3, kont_art);
                    psPersKontInsert.setInt(4, kont_persnr);
                    psPersKontInsert.setString(5, kont_telefon1);
                    psPersKontInsert.setString(6, kont_telefon2);
                    psPersKontInsert.setString(7, kont_fax);
                    psPersKontInsert.setString(8, kont_email);
                    psPersKontInsert.setString(9, kont_homepage);
                    psPersKontInsert.setString(10, kont_mobil);

                    psPersKontInsert.execute();

                    String geb_persart = "m"; 
                    Integer geb_persnr = pers_satznr;  
                    java.sql.Date gebDat = null;

                    Integer tagGeburt = res.getInt("TAGGEBURT");
                    Integer monatGeburt = res.getInt("MONATGEBURT");
                    Integer jahrGeburt = res.getInt("JAHRGEBURT");

                    // Same birthday handling as for customers. Only a complete day, month and year
                    // become a date, and lenient Calendar rolls an out-of-range day into the next
                    // month.
                    if (tagGeburt != 0 && monatGeburt != 0 && jahrGeburt != 0) {
                        Calendar cal = Calendar.getInstance();
                        cal.set(Calendar.DATE, tagGeburt);
                        cal.set(Calendar.MONTH, monatGeburt-1);
                        cal.set(Calendar.YEAR, jahrGeburt);

                        gebDat = new java.sql.Date(cal.getTimeInMillis());

                        DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, gebDat);
                    } else {
                        DBImportUtil.gebSatzSchreiben(geb_persart, geb_persnr, tagGeburt, monatGeburt, jahrGeburt);
                    }           
                    
                    // Commits this employee's rows before the next source row is read, so later
                    // failures cannot undo this employee.
                    mySqlCon.commit();
                    
                    DBImportUtil.LOGGER.info("Import Mitarbeiter Nr: " + pers_nr + " Satznr: " + pers_satznr);
                }
                catch (Exception ex) {
                    // Discards only this employee's uncommitted rows. Employees committed earlier
                    // stay in place.
                    mySqlCon.rollback();                    
                    DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Mitarbeiter - Datensatz:" + rowString, ex);   
                    errorNum++;
                }
            } 
            
            MySQLConnection.CloseRecordset(res);
        
            DBImportUtil.LOGGER.info("Import Mitarbeiter ENDE");
        }
        catch (Exception ex) {
            // Reached when preparing the statements or reading the source fails. The rollback
            // drops any uncommitted writes, and rethrowing lets startImport wrap the error.
            mySqlCon.rollback();
            
            throw ex;
        }
        finally {
            mySqlCon.setAutoCommit(true);
            
            if (psPersonenInsert != null) {
                psPersonenInsert.close();
            }
            if (psPersAdrInsert != null) {
                psPersAdrInsert.close();
            }
            if (psPersKontInsert != null) {
                psPersKontInsert.close();
            }
        }
    }
    
    /**
     * Returns the person-history record number for the given person record, looking it up first.
     * If none exists, it copies the person's main address into a new history row and returns the
     * highest history record number for this anwid/gesch as the number of that row. It returns 0
     * only if that last query yields no row.
     */
    private static Integer getPersonenHistorie(int pers_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection(); 
        
        String sql = "SELECT * FROM personen_historie WHERE persh_perssatznr=" + pers_satznr +
                " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        
        if (rs.next()) {
            Integer satznr = rs.getInt("persh_satznr");
            
            return satznr;
        }
        else {
            MySQLConnection.CloseRecordset(rs);

            sql = "SELECT * FROM personen_adressen WHERE adr_persnr=" + pers_satznr +
                    " AND adr_haupt=true AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
            
            rs = MySQLConnection.GetRecordset(sql);
            // A main address row is expected here; every getString below reads from it.
            rs.next();

            PreparedStatement neu= mySqlCon.prepareStatement ("Insert Into personen_historie ("
                    + "anwid, gesch, persh_perssatznr, persh_anrede, persh_vorname, persh_nachname, persh_straße, persh_hausnummer, persh_plz, persh_ort) "
                    + "values (?,?,?,?,?,?,?,?,?,?)");

            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.setInt(3, pers_satznr);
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

            // The new row's key is not read back from the insert. The highest record number for
            // this anwid/gesch is taken as its number instead.
            sql = "SELECT MAX(persh_satznr) FROM personen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
            rs = MySQLConnection.GetRecordset(sql);

            if (rs.next()) {
                Integer satznr = rs.getInt(1);
                
                return satznr;
            }
            else {
                MySQLConnection.CloseRecordset(rs);
                
                return 0;
            }
        }
    }   
}
