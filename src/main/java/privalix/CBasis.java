/*
 * Holds the program-wide static state of the register client and the helper routines that read and
 * write it. The database helpers key their queries on the static anwid and gesch values, so those
 * must be set before any of them run. Results of the login, scanner and permission dialogs come
 * back through static fields such as isBerechtigt, Login_Stufe and BarcodeString rather than
 * through return values. Fiscal signing is a two-step sequence: tseAction inserts a pending action
 * row and returns its key, then tseSignatur asks the signing server to process it and checks the
 * table for the outcome. Session handling pairs ClientLogin, which creates CLIENT_SESSIONID, with
 * ClientLogout, which deletes that session. Further helpers cover serial-number derivation, image
 * storage, settlement and date checks, and the startup version check.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.cs.shared.SysUtil;
import com.cs.shared.comm.CommUtil;
import com.cs.shared.wsclient.RWSClient;

import pelbeNia.Dialoge.csCardscannen;
import pelbeNia.Dialoge.csLoginDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.zvt.ZVTDevice;
import pelbeNia.Steuerelemente.Feiertage;

import java.awt.Component;
import java.awt.Container;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.FocusTraversalPolicy;
import java.awt.Frame;
import java.awt.Graphics;
import java.awt.KeyboardFocusManager;
import java.awt.Toolkit;
import java.awt.Window;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileReader;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URL;
import java.net.UnknownHostException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.TableCellEditor;

public class CBasis {

    /**
     * Compared in Pruefe_Update with the stored client version and with the program version
     * recorded in the database; a database holding a higher number makes a locally connected
     * client exit.
     */
    public static final int PROG_REVISION = 609;
    public static final String PROGVERSION = "2025.06";
    public static boolean SHOW_HIDDEN_FUNC = false;

    public static int S_Revision = 0;
    public static String progname = "";
    public static String boxname = "";
    public static String firmenkopf = "Salon Mustermann";
    public static String SupportDaten = "";
    public static String SupportDatenHTML = "";
    /**
     * Bound or concatenated into the queries of this class; together with gesch it selects which
     * rows the helpers see, and it stays 0 until assigned elsewhere.
     */
    public static int anwid = 0;
    /**
     * Second half of the row key used next to anwid in the queries; getGeschInDB is the one lookup
     * that ignores it.
     */
    public static int gesch = 0;

    public static int m_anwid = 0;
    public static int m_gesch = 0;

    /**
     * Cache behind getAktivGesch; null or empty means the next getAktivGesch call reloads it from
     * firmenstamm.
     */
    private static ArrayList<Integer> aktivGesch;
    /**
     * Filled once by getWorkstationName and reused afterwards, so later changes to isWebswing or
     * the host name have no effect.
     */
    private static String CLIENT_WSNAME;
    /**
     * Created by ClientLogin and used by ClientLogout to delete exactly this run's session; it is
     * null before the first login.
     */
    private static String CLIENT_SESSIONID;
    public static String CLIENT_NET_ID = "";
    /**
     * Only the value "LOKAL" enables the newer-database-version check in Pruefe_Update.
     */
    public static String CLIENT_ZUGRIFF = "LOKAL";
    public static int CLIENT_STARTPORT = 7238;
    public static String CLIENT_UPDATEGRUPPE = "0";
    /**
     * Must be set before the first getWorkstationName call, because that method caches its result.
     */
    public static boolean isWebswing = false;
    
    /**
     * Formatted once when the class is initialised; getAllgemeinBerechtigung parses it back to
     * decide which employees count as employed.
     */
    public static String erfassungsdatum = DateUtil.DATEFORMAT.format(new Date());
    public static String systemdatum = DateUtil.DATEFORMAT.format(new Date());

    public static String Seriennummer;
    public static boolean isInternOptionen = false;
    /**
     * Cache for getPublicIp; it is only written there on the fallback path to the local address.
     */
    public static String Public_IP = "";
    public static String SS_PORT_SERVER = "9001";
    public static String SS_HOST_SERVER = "";
    public static String EC_Terminal_IP = "";
    public static String EC_Terminal_PORT = "";
    /**
     * Replaced by lese_config, which closes the previous instance before creating a new one.
     */
    public static ZVTDevice EC_Terminal;
    public static boolean ZahlungOK = false;
    public static String LetzterBildpfad = "";
    /**
     * When false, isMitarbeiterBerechtigt grants every area without a dialog;
     * checkAdminberechtigung does not look at it.
     */
    public static boolean isPasswordActive = true;
    /**
     * Written by the login dialog and read right after it closes; the checks reset it to false
     * before and after each use.
     */
    public static boolean isBerechtigt = false;
    public static int Login_PersSatzNr = 0;
    /**
     * Holds the granted level after a successful check and a failure reason after a failed dialog:
     * 4 shows the wrong-PIN message, 5 shows nothing.
     */
    public static int Login_Stufe = 0;
    public static int PINHash = 0;
    public static boolean TERMIN_ABFRAGE = false;
    public static String TERMIN_LINK = "";
    public static boolean Bon_Emailversand_aktiv = false;
    public static boolean Bon_Druckerwechsel = false;
    public static boolean Bon_showUnterPos = true;
    public static boolean Bon_showUnterPosPreis = false;
    public static boolean Bon_showFussText = false;
    public static boolean Bon_Epsonmode = false;
    public static String Bon_FussText = "";
    public static boolean Bon_showKopfText = false;
    public static String Bon_KopfText = "";
    public static boolean Faktura_Direktdruck = false;
    public static boolean Faktura_Wasserzeichnen = false;
    public static boolean Faktura_Duplikat = false;
    public static boolean Faktura_showUnterpos = false;
    public static String Faktura_FussText = "";
    public static boolean Abrechnung_Bondruck = false;
    /**
     * Written by the scanner dialog and returned by getBarcodeFromDialog.
     */
    public static String BarcodeString = "";
    public static Icon Foto = null;
    public static Icon Foto_Thumbnail = null;
    public static int Laufkundenschluessel = 1;
    public static int Neukundenschluessel = 5;
    /**
     * This and the other default accounts and VAT keys listed in checkSettings must not be
     * negative, otherwise a warning is shown at that check.
     */
    public static int Konto_Gutscheinverkauf = 13;
    public static int Konto_Gutscheinverrechnung = 15;
    public static int Konto_Gutscheinkorrektur = 15;
    public static int Konto_Kredit = 12;
    public static int Konto_Kreditausgleich = 88;
    public static int Konto_Kreditkorrektur = 88;
    public static int Mwst_Gutscheinverkauf = 2;
    public static int Konto_Guthabenaufladung = 14;
    public static int Konto_Guthabenverrechnung = 16;
    public static int Konto_Punkteaufladung = 103;
    public static int Konto_Punkteverrechnung = 105;
    public static int Mwst_Guthaben = 2;
    public static int Konto_Kassendifferenz_Ausgabe = 89;
    public static int Konto_Kassendifferenz_Einlage = 90;
    public static int Konto_Bankeinzahlung = 0;
    public static int Konto_TrinkgeldChef = 0;
    public static int Konto_TrinkgeldMA = 0;
    public static int Konto_TrinkgeldEntnahmeChef = 0;
    public static int Konto_TrinkgeldEntnahmeMA = 0;
    public static int DLG_SatzNr_Damen = 21;
    public static int DLG_SatzNr_Herren = 23;
    public static int Konto_Guthabenkorrektur = 0;
    public static int Konto_Cardsaufladung = 0;
    public static int Konto_Cardsverrechnung = 0;
    public static int Konto_Cardskorrektur = 0;
    public static int Konto_Punktekorrektur = 0;
    /**
     * The literal 08.00 is the decimal double 8.0; leading zeros never make floating-point
     * literals octal.
     */
    public static double STD_Arbeitstag = 08.00;
    public static double STD_Arbeitstag_default = 08.00;
    public static boolean Print_PDF_Generell = false;
    public static int Sammelkunde_Damen = 30;
    public static int Sammelkunde_Herren = 31;
    public static int Sammelkunde_Maedchen = 32;
    public static int Sammelkunde_Jungen = 33;
    public static int Sammelkunde_Kind = 33;
    public static String Waehrung_KZ = "EUR";
    public static String Land = "Deutschland";
    public static String Preisoptionen = "LISTENPREIS";

    /**
     * Any positive value enables RKSV signing through rksvAktiv.
     */
    public static int RKSV_MODUS = 0;
    /**
     * Any positive value enables TSE signing, unless DISABLE_TSE in the configuration overrides
     * it.
     */
    public static int TSE_MODUS = 0;
    public static int Stammbedienerwechsel = 3;

    public static int AmaLma = 2;
    public static int MaAnzeige = 0;
    public static int NachVerkauf = 0;
    public static String Salon_Open_von = "04:00";
    public static String Salon_Open_bis = "22:00";
    public static int TEMP_OPTION = 0;
    /**
     * Cleared for the rest of the run when the user chooses the second button of the TSE error
     * dialog.
     */
    public static boolean showTSEError = true;

    /**
     * Returns true only when TSE_MODUS is positive and DISABLE_TSE does not equal "true" in any
     * letter case; the config switch wins, so TSE_MODUS 2 with DISABLE_TSE=TRUE still gives false.
     * tseAction and tseSignatur both start with this check.
     */
    public static boolean tseAktiv() {
        // force disable tse, if flag is set in config
        boolean disable = CConfig.getConfig("DISABLE_TSE").equalsIgnoreCase("true");
        if (disable) {
            return false;
        }
        boolean aktiv = TSE_MODUS > 0;
        return aktiv;
    }

    /**
     * Zero or a negative mode disables rksvSignatur entirely.
     */
    public static boolean rksvAktiv() {
        boolean aktiv = RKSV_MODUS > 0;
        return aktiv;
    }

    /**
     * Schreibt Satz in Basis-DB tse_sigaktionen
     *
     * @param belegnr BelegNr
     * @param aktion Aktion
     * @return tses_satznr wenn TSE aktiv, sonst -1
     * @throws java.lang.Exception
     */
    public static int tseAction(int belegnr, String aktion) throws Exception {
        // With TSE off the method returns before touching the database. Otherwise it looks up the
        // receipt header by number, copies its id, type and date into a new tse_sigaktionen row
        // and returns the generated key, which tseSignatur then takes as satznr. Both statements
        // are closed by try-with-resources, and every failure is rethrown as one Exception
        // carrying the original as cause.
        if (!tseAktiv()) {
            return -1;
        }

        String sqlBeleg = "SELECT * FROM belegkopf WHERE anwid=? AND gesch=? AND bk_belegnr=?";
        String sqlAktion = "INSERT INTO tse_sigaktionen(anwid,gesch,tses_aktion,tses_belegnr,tses_belegid,tses_belegart,tses_belegdatum) VALUES(?,?,?,?,?,?,?)";

        try (PreparedStatement psBeleg = MySQLConnection.GetStatement(sqlBeleg); PreparedStatement psAktion = MySQLConnection.GetStatement(sqlAktion, Statement.RETURN_GENERATED_KEYS)) {
            psBeleg.setInt(1, anwid);
            psBeleg.setInt(2, gesch);
            psBeleg.setInt(3, belegnr);
            ResultSet rsBeleg = psBeleg.executeQuery();
            // Only the first header row is read; a receipt number without a header makes the
            // following getters throw, which the catch wraps.
            rsBeleg.next();
            int belegid = rsBeleg.getInt("bk_belegid");
            String belegart = rsBeleg.getString("bk_art");
            java.sql.Date belegdat = rsBeleg.getDate("bk_belegdatum");

            Privalix.LOGGER.info("Neuer TSE-Signatursatz, BelegNr.: " + belegnr + " Aktion: " + aktion);
            psAktion.setInt(1, anwid);
            psAktion.setInt(2, gesch);
            psAktion.setString(3, aktion);
            psAktion.setInt(4, belegnr);
            psAktion.setInt(5, belegid);
            psAktion.setString(6, belegart);
            psAktion.setDate(7, belegdat);
            psAktion.executeUpdate();
            ResultSet keys = psAktion.getGeneratedKeys();
            keys.next();
            int satznr = keys.getInt(1);
            return satznr;
        } catch (Exception ex) {
            throw new Exception("Fehler beim Schreiben der TSE-Aktion!", ex);
        }
    }

    /**
     * Startet eine Signatur
     *
     * @param satznr tses_satznr
     */
    public static void tseSignatur(int satznr) {
        // A satznr of zero or below, such as the -1 that tseAction returns with TSE off, ends here
        // without contacting the server. Otherwise the connection check runs first, then
        // startTSESignatur triggers the signing and inspects the action row.
        if (!tseAktiv() || satznr <= 0) {
            return;
        }
        Privalix.LOGGER.info("Starte TSE-Signaturlauf!");
        CTransactionUtil.checkSServerConnection();
        boolean signiert = startTSESignatur(satznr);

        if (!signiert) {
            // The dialog appears only while showTSEError is true; choosing the second button
            // (index 1) clears the flag, so later failures in this run only log a warning. Closing
            // the dialog returns -1 and keeps the warning active.
            if (showTSEError) {
                String msg = "Bei der TSE-Signierung ist ein Fehler aufgetreten!\n\n" +
                        "Falls das Problem mehrmals auftritt gehen Sie bitte wie folgt vor, um die TSE wieder zu aktivieren:\n\n" +
                        "1. Starten Sie die Box neu über den Ein/Ausschalter oder im Programm via Einstellungen -> Hardwareeinstellungen -> Neustart.\n" +
                        "2. Alternativ: Trennen Sie die Box vollständig vom Strom, stecken Sie das Kabel wieder ein und schalten Sie die Box wieder ein.\n" +
                        "3. Achten Sie nach dem Neustart darauf, dass das Licht an der Box durchgehend leuchtet.\n" +
                        "4. Hinweis: der Neustart der Box kann bis zu 5 Minuten in Anspruch nehmen!\n" +
                        "5. Starten Sie die Software neu.\n\n" +
                        "Sollte der Fehler weiterhin bestehen, wenden Sie Sich bitte umgehend an:\n\n" +
                        SupportDaten;
                String title = "TSE-Fehler!";

                // ask user
                Object[] options = { "OK", "Warnung vorerst deaktivieren" };
                int option = JOptionPane.showOptionDialog(getActiveWindow(), msg, title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[0]);
                if (option == 1) {
                    showTSEError = false;
                }
            }
            Privalix.LOGGER.warning("TSE-Signierung...(ERROR)");
        } else {
            Privalix.LOGGER.info("TSE-Signierung...(OK)");
        }
    }

    /**
     * Sends the signing request without waiting for a reply, sleeps one second to give the server
     * time to work through pending rows, then decides success only from the database via
     * checkSignatur. An interrupted sleep or any other exception is logged and reported as not
     * signed.
     */
    private static boolean startTSESignatur(int satznr) {
        try {
            CTransactionUtil.Net_TSE_BELEGE_SIGNIEREN_NORESULT();
            TimeUnit.MILLISECONDS.sleep(1000);
            boolean signiert = checkSignatur(satznr);

            return signiert;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }

    /**
     * Checkt ob signiert wurde oder ob noch was steht
     *
     * @param satznr tses_satznr
     * @return true wenn der Satz ohne offenen Fehler signiert wurde, sonst false
     */
    private static boolean checkSignatur(int satznr) {
        // Counts the row for satznr only while tses_error is null or 1, and success means a count
        // of 0. A row whose error column holds any other value passes, a row still null or flagged
        // 1 fails, and a satznr with no row at all also passes because the count is 0. A query
        // failure leaves ok false.
        boolean ok = false;
        String sql = "SELECT count(*) FROM tse_sigaktionen WHERE anwid=? AND gesch= ? AND tses_satznr= ? AND (tses_error is null or tses_error = 1)";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setInt(3, satznr);
            ResultSet res = ps.executeQuery();
            res.next();

            // TSE ok, wenn nix mehr offen ist!
            int count = res.getInt(1);
            ok = (count == 0);
            
            MySQLConnection.CloseRecordset(res);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return ok;
    }

    /**
     * In den Bonnummern wird dann "TSE nicht verfügbar!" reingeschrieben
     */
    private static void setTSEError() {
        // Uses one connection with auto-commit off so the placeholder signature inserts and their
        // action updates are committed or rolled back together; the finally block restores
        // auto-commit after either outcome.
        try {
            Connection con = MySQLConnection.GetConnection();
            con.setAutoCommit(false);

            try {
                // get unsigned numbers  
                String sqlSelect = "SELECT * FROM tse_sigaktionen WHERE anwid=? AND gesch=? AND tses_signiert=false";
                PreparedStatement psSelect = con.prepareStatement(sqlSelect);
                psSelect.setInt(1, anwid);
                psSelect.setInt(2, gesch);
                ResultSet res = psSelect.executeQuery();

                // init result
                String sqlInsert = "INSERT INTO tse_signaturdaten(anwid,gesch,tse_tses_satznr,tse_transactionNumber,tse_signatureCounter,tse_TransactionStart,tse_transactionFinish,tse_signature,tse_qrcode,tse_sigalgorithm,tse_logtimeformat,tse_serialnumber,tse_publickey) VALUES (?,?,?,?,?,?,?,?,?,?,?,?,?)";
                PreparedStatement psInsert = con.prepareStatement(sqlInsert);

                // set sig
                String sqlUpdate = "UPDATE tse_sigaktionen SET tses_signiert=true, tses_error=true WHERE anwid=? AND gesch=? AND tses_satznr=?";
                PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);

                // For each unsigned action a placeholder signature row is written with -1
                // counters, the action's own timestamp as start and the current time as finish,
                // and the action is then marked signed with its error flag set, which keeps it out
                // of later unsigned selections.
                while (res.next()) {
                    int tses_satznr = res.getInt("tses_satznr");
                    Timestamp start = res.getTimestamp("tses_zeitpunkt");
                    Timestamp end = new Timestamp(System.currentTimeMillis());

                    // insert data
                    psInsert.setInt(1, anwid);
                    psInsert.setInt(2, gesch);
                    psInsert.setInt(3, tses_satznr);
                    psInsert.setInt(4, -1);
                    psInsert.setInt(5, -1);
                    psInsert.setTimestamp(6, start);
                    psInsert.setTimestamp(7, end);
                    psInsert.setString(8, "TSE nicht verfügbar!");
                    psInsert.setString(9, "");
                    psInsert.setString(10, "");
                    psInsert.setString(11, "");
                    psInsert.setString(12, "TSE_FEHLER");
                    psInsert.setString(13, "");
                    psInsert.execute();

                    // set sig
                    psUpdate.setInt(1, anwid);
                    psUpdate.setInt(2, gesch);
                    psUpdate.setInt(3, tses_satznr);
                    psUpdate.execute();
                }

                psInsert.close();
                psUpdate.close();

                con.commit();
                res.close();
                psSelect.close();
            } catch (Exception ex) {
                con.rollback();
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            } finally {
                con.setAutoCommit(true);
            }

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    public static void rksvSignatur() {
        if (rksvAktiv()) {
            Privalix.LOGGER.warning("RKSV-Signierung...");
            // Success requires the call to return exactly "OK"; any other text, including a
            // different letter case, shows the error dialog, and a null return throws here.
            boolean Signiert = CTransactionUtil.Net_RKSV_BELEGE_SIGNIEREN().equals("OK");
            if (!Signiert) {
                JOptionPane.showMessageDialog(getActiveWindow(), "Bei der RKSV-Signierung ist ein Fehler aufgetreten!\n"
                        + "Sollte der Fehler weiterhin bestehen, wenden Sie Sich bitte umgehend an:\n\n" + SupportDaten);
                Privalix.LOGGER.warning("RKSV-Signierung...(ERROR)");
            } else {
                Privalix.LOGGER.warning("RKSV-Signierung...(OK)");

            }
        }
    }

    /**
     * Stores the caller's list itself, not a copy, so later changes to that list are visible
     * through getAktivGesch; passing null or an empty list makes the next getAktivGesch call
     * reload from the database.
     */
    public static void setAktivGesch(ArrayList<Integer> geschList) {
        aktivGesch = geschList;
    }

    /**
     * Collects each distinct gesch of firmenstamm for the current anwid. Returns an empty list
     * when nothing matches and null when the query fails.
     */
    private static ArrayList<Integer> getGeschInDB() {
        try {
            ArrayList<Integer> geschList = new ArrayList<>();
            String sql = "SELECT distinct(gesch) FROM firmenstamm WHERE anwid=" + anwid;
            ResultSet rsGesch = MySQLConnection.GetRecordset(sql);
            while (rsGesch.next()) {
                int gesch = rsGesch.getInt(1);
                geschList.add(gesch);
            }
            MySQLConnection.CloseRecordset(rsGesch);
            return geschList;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    public static ArrayList<Integer> getAktivGesch() {
        // wenn aktivGesch nicht gesetzt war, ermittle aktuelle gesch aus DB
        if (aktivGesch == null || aktivGesch.isEmpty()) {
            aktivGesch = getGeschInDB();
        }
        return aktivGesch;
    }

    public static void setDialogFullSize(JDialog d) {
        // Leaves 30 pixels free on the left and right and 50 at the bottom; on a 1920x1080 screen
        // the dialog becomes 1860x1030 at position (30, 0).
        Dimension screenSize = Toolkit.getDefaultToolkit().getScreenSize();
        double width = screenSize.getWidth() - 60;
        double height = screenSize.getHeight();
        d.setSize((int) width, (int) height - 50);
        d.setLocation(30, 0);

    }

    /**
     * Reads the display options and the payment terminal address; a terminal is built only when
     * both IP and port are non-empty. A non-numeric port makes parseInt throw
     * NumberFormatException, which this method does not catch.
     */
    public static void lese_config() {
        MaAnzeige = CConfig.getGeschaeftConfigInteger("Mitarbeiter_Anzeige");
        NachVerkauf = CConfig.getGeschaeftConfigInteger("Nach_Artikelverkauf");
        EC_Terminal_IP = CConfig.getGeraeteConfig("EC-TERMINAL_IP");
        EC_Terminal_PORT = CConfig.getGeraeteConfig("EC-TERMINAL_PORT");

        if (!EC_Terminal_IP.isEmpty() && !EC_Terminal_PORT.isEmpty()) {
            // The old terminal is closed before the field is replaced, so reloading the
            // configuration does not leave its connection open.
            if (EC_Terminal != null) {
                EC_Terminal.closeConnection();
            }
            EC_Terminal = new ZVTDevice(EC_Terminal_IP, Integer.parseInt(EC_Terminal_PORT));
            Privalix.LOGGER.info("EC-Terminal wurde initialisiert IP:" + EC_Terminal_IP + " Port:" + EC_Terminal_PORT);
        } else {
            Privalix.LOGGER.info("EC-Terminal konnte nicht initialisiert werden - Parameter unvollständig");
        }

    }

    /**
     * Compares progname with exact program names, so every name that makes isVictory true also
     * makes this true; progname must be set before any of these checks run.
     */
    public static boolean isBlackBoxx() {
        boolean Wert = progname.equals("Blackboxx²") || progname.equals("Victory");
        return Wert;
    }

    public static boolean isPrivalixNext() {
        boolean Wert = progname.equals("Privalix Next");
        return Wert;
    }

    public static boolean isVictory() {
        boolean Wert = progname.equals("Victory");
        return Wert;
    }

    /**
     * Joins a two-letter prefix chosen by the product name with the last two characters of the
     * decimal hash of ANWID's text. For ANWID 5, "5".hashCode() is 53, so the suffix is "53". An
     * unlisted product leaves the prefix empty, giving only the two hash characters.
     */
    public static String getSerial_Left(int ANWID, String Produkt) {
        String ANW, TEMP1 = "";
        int hash1 = String.valueOf(ANWID).hashCode();
        switch (Produkt) {
            case "Privalix Next" -> TEMP1 = "CS";
            case "Blackboxx²" -> TEMP1 = "BB";
            case "Victory" -> TEMP1 = "VY";
        }
        ANW = String.valueOf(hash1).substring(String.valueOf(hash1).length() - 2);
        TEMP1 = TEMP1 + ANW;
        return TEMP1;
    }

    public static String getSerial_Right(int ANWID, String Produkt) {
        // The right part depends only on ANWID, formatted by FormatUtil.CSNoFormat with the
        // argument -4.
        return FormatUtil.CSNoFormat(ANWID, -4);
    }

    public static String getSerial_Middle(int ANWID, String Produkt) {
        // WERT1 is 10*ANWID for the first product, 7*ANWID for the second and 0 for any other; the
        // next three terms simplify to 3*ANWID, 7*ANWID and 7*ANWID. For ANWID 2 with the first
        // product the terms are 20, 6, 14 and 14, which concatenate to "2061414" before hashing.
        int WERT1 = 0;
        if (Produkt.equals("Privalix Next")) {
            WERT1 = ANWID * 15 - ANWID * 5;
        } else if (Produkt.equals("Blackboxx²")) {
            WERT1 = ANWID * 12 - ANWID * 5;
        }
        int WERT2 = ANWID * 9 - ANWID * 6;
        int WERT3 = ANWID * 14 - ANWID * 7;
        int WERT4 = ANWID * 12 - ANWID * 5;

        String TEMP2 = String.valueOf(WERT1) + String.valueOf(WERT2) + String.valueOf(WERT3) + String.valueOf(WERT4);
        // The concatenation is replaced by the decimal text of its hash, which may begin with a
        // minus sign.
        TEMP2 = String.valueOf(TEMP2.hashCode());

        String TEMP = "";
        // Each digit is swapped for a character through the switch; a character with no case,
        // which here can only be a leading '-', is dropped, so TEMP gets one character per digit.
        for (int i = 0; i < TEMP2.length(); i++) {
            String C = TEMP2.substring(i, i + 1);
            switch (C) {
                case "0" -> {
                    TEMP = TEMP + "C";
                }
                case "1" -> {
                    TEMP = TEMP + "O";
                }
                case "2" -> {
                    TEMP = TEMP + "I";
                }
                case "3" -> {
                    TEMP = TEMP + "F";
                }
                case "4" -> {
                    TEMP = TEMP + "F";
                }
                case "5" -> {
                    TEMP = TEMP + "E";
                }
                case "6" -> {
                    TEMP = TEMP + "U";
                }
                case "7" -> {
                    TEMP = TEMP + "R";
                }
                case "8" -> {
                    TEMP = TEMP + "2";
                }
                case "9" -> {
                    TEMP = TEMP + "K";
                }
            }
        }

        // The hash of the character string is negated when negative so that no minus sign reaches
        // the result.
        if (TEMP.hashCode() < 0) {
            TEMP2 = String.valueOf(TEMP.hashCode() * -1);
        } else {
            TEMP2 = String.valueOf(TEMP.hashCode());
        }

        // The fixed nine-digit prefix guarantees at least nine characters, so cutting to the last
        // six always yields six characters, filled from the prefix when the hash text is shorter
        // than six.
        TEMP2 = "473136012" + TEMP2;

        int L = TEMP2.length() - 6;
        TEMP2 = TEMP2.substring(L);

        return TEMP2;
    }

    /**
     * Joins the three parts with hyphens in left, middle, right order; each part is computed
     * independently from the same ANWID and product.
     */
    public static String CreateSerialNumber(int ANWID, String Produkt) {
        String LINKS = CBasis.getSerial_Left(ANWID, Produkt);
        String MITTE = CBasis.getSerial_Middle(ANWID, Produkt);
        String RECHTS = CBasis.getSerial_Right(ANWID, Produkt);

        String Serial = LINKS + "-" + MITTE + "-" + RECHTS;
        return Serial;
    }

    /**
     * Strips spaces, hyphens, slashes and parentheses, then normalises to a 0049 prefix: "+49
     * (0123) 456" becomes "+490123456" and then "00490123456", "0123/456" becomes "0049123456",
     * and a number already starting with 0049 stays as it is. A number starting neither with 0 nor
     * with +49 passes through with only the separators removed.
     */
    public static String getMobileNumberForSMS(String Handynummer) {
        String Temp = Handynummer;
        Temp = Temp.replaceAll(" ", "");
        Temp = Temp.replaceAll("-", "");
        Temp = Temp.replaceAll("/", "");
        Temp = Temp.replaceAll("\\(", "");
        Temp = Temp.replaceAll("\\)", "");

        if (Temp.startsWith("+49") || Temp.startsWith("049")) {
            Temp = "0049" + Temp.substring(3);
        } else if (Temp.startsWith("0") && !Temp.startsWith("0049")) {
            Temp = "0049" + Temp.substring(1);
        }

        return Temp;
    }
    
    /**
     * Reads the receipt logo column; getBonlogo_Kasse reads the register logo column through the
     * same lookup.
     */
    public static Icon getBonlogo_Bon() {
        return getBonlogo("fs_bonlogo_bon");
    }

    public static Icon getBonlogo_Kasse() {
        return getBonlogo("fs_bonlogo_kasse");
    }

    public static Icon getBonlogo(String colName) {
        // Reads the named image column from the firmenstamm rows of the current anwid and gesch.
        // img is overwritten for every row with non-null bytes, so the last such row decides the
        // result. Returns null when no row matches, the column is null, or ImageIO cannot decode
        // the bytes, since ImageIO.read returns null for unknown formats; per-row read and decode
        // errors are logged and skipped.
        String SQL = "Select * from firmenstamm Where anwid = " + anwid + " and gesch = " + gesch;
        try (ResultSet rs = MySQLConnection.GetRecordset(SQL)) {
            if (rs != null) {
                BufferedImage img = null;
                while (rs.next()) {
                    try {
                        byte[] bytes = rs.getBytes(colName);
                        if (bytes != null) {
                            try {
                                img = ImageIO.read(new ByteArrayInputStream(bytes));
                            } catch (IOException ex) {
                                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                            }
                        }
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                if (img != null) {
                    ImageIcon icon = new ImageIcon(img);
                    return icon;
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }
    

    /**
     * Encodes the icon as PNG through getBytesFromPNG, which keeps transparency, and overwrites
     * the register logo of the current firm row. A null icon makes getBytesFromPNG throw before
     * the update runs.
     */
    public static void Speicher_Bonlogo_Kasse(Icon Thumbnail) {

        Connection con = MySQLConnection.getInstance();
        String sql = "Update firmenstamm set fs_bonlogo_kasse = ? where anwid = ? and gesch = ?";

        try (PreparedStatement ps = con.prepareStatement(sql)) {

            ps.setBytes(1, getBytesFromPNG(Thumbnail).toByteArray());
            ps.setInt(2, anwid);
            ps.setInt(3, gesch);
            ps.execute();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }
    
    /**
     * Same flow as Speicher_Bonlogo_Kasse, writing fs_bonlogo_bon instead.
     */
    public static void Speicher_Bonlogo_Bon(Icon Thumbnail) {

        Connection con = MySQLConnection.getInstance();
        String sql = "Update firmenstamm set fs_bonlogo_bon = ? where anwid = ? and gesch = ?";

        try (PreparedStatement ps = con.prepareStatement(sql)) {
            
            ps.setBytes(1, getBytesFromPNG(Thumbnail).toByteArray());
            ps.setInt(2, anwid);
            ps.setInt(3, gesch);
            ps.execute();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Stores a person's photo in steps that must run in this order: insert the thumbnail, take the
     * highest thumb_id of the current anwid and gesch as its id, insert the full photo linked to
     * that id, and point personen.pers_thumbnail at it. Returns that id, or 0 when an SQLException
     * stops the method before the id is read.
     */
    public static int Speicher_Foto(int Pers_SatzNr, Icon Foto, Icon Thumbnail) {
        int thumb_id = 0;
        try {

            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Insert into Thumbnails (anwid, gesch, thumb_picture) values(?,?,?)");

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                // Both images are redrawn into TYPE_INT_RGB buffers and written as JPEG; the
                // buffer has no alpha channel, so transparent icon pixels end up in the buffer's
                // initial black. If encoding fails the stream stays empty and an empty byte array
                // is stored anyway.
                BufferedImage bi = new BufferedImage(Thumbnail.getIconWidth(), Thumbnail.getIconHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = bi.createGraphics();
                Thumbnail.paintIcon(null, g, 0, 0);
                g.dispose();

                BufferedImage image = bi;
                ImageIO.write(image, "jpg", baos);
                baos.flush();
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            ps.setBytes(3, baos.toByteArray());
            ps.execute();
            // The new id is taken as the maximum thumb_id rather than from generated keys, so the
            // method relies on no other thumbnail being inserted for this anwid and gesch in
            // between.
            ps = con.prepareStatement("SELECT\n"
                    + "	max(thumbnails.thumb_id) AS max\n"
                    + "FROM\n"
                    + "	thumbnails\n"
                    + "WHERE\n"
                    + "	thumbnails.anwid = ?\n"
                    + "	AND thumbnails.gesch = ?");
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet nrs = ps.executeQuery();

            while (nrs.next()) {
                thumb_id = nrs.getInt("max");
            }
            MySQLConnection.CloseRecordset(nrs);

            ps = con.prepareStatement("Insert into personen_fotos (anwid, gesch, pfoto_perssatznr, pfoto_foto, pfoto_thumbnail, pfoto_zeit) values(?,?,?,?,?, now())");
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setInt(3, Pers_SatzNr);
            baos = new ByteArrayOutputStream();
            try {
                BufferedImage bi = new BufferedImage(Foto.getIconWidth(), Foto.getIconHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = bi.createGraphics();
                Foto.paintIcon(null, g, 0, 0);
                g.dispose();

                BufferedImage image = bi;
                ImageIO.write(image, "jpg", baos);
                baos.flush();
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            ps.setBytes(4, baos.toByteArray());
            ps.setInt(5, thumb_id);
            ps.execute();

            ps = con.prepareStatement("Update personen set pers_thumbnail = ? Where anwid = ? and gesch = ? and pers_satznr = ?");
            ps.setInt(1, thumb_id);
            ps.setInt(2, anwid);
            ps.setInt(3, gesch);
            ps.setInt(4, Pers_SatzNr);
            ps.execute();

            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return thumb_id;
    }

    public static void setTableCell(JTable Tab, int Spalte, int Breite, DefaultTableCellRenderer CellRenderer, DefaultTableCellRenderer HeaderRenderer) {
        setTableCell(Tab, Spalte, Breite, CellRenderer, HeaderRenderer, null);
    }

    /**
     * A width of zero or more pins the column by setting minimum and maximum to the same value,
     * while a negative width leaves the current limits. The header and cell renderers are always
     * replaced, even with null, and the editor only when one is given; the five-argument overload
     * passes no editor.
     */
    public static void setTableCell(JTable Tab, int Spalte, int Breite, DefaultTableCellRenderer CellRenderer, DefaultTableCellRenderer HeaderRenderer, TableCellEditor editor) {
        if (Breite >= 0) {
            Tab.getColumnModel().getColumn(Spalte).setMinWidth(Breite);
            Tab.getColumnModel().getColumn(Spalte).setMaxWidth(Breite);
        }

        Tab.getTableHeader().getColumnModel().getColumn(Spalte).setHeaderRenderer(HeaderRenderer);
        Tab.getColumnModel().getColumn(Spalte).setCellRenderer(CellRenderer);

        if (editor != null) {
            Tab.getColumnModel().getColumn(Spalte).setCellEditor(editor);
        }
    }

    /**
     * Builds a quoted SQL IN list: the elements a and b give ('a','b'), a single element gives
     * ('a'), and an empty list gives ().
     */
    public static String getIN_From_Stringlist(ArrayList<String> Liste) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < Liste.size(); i++) {
            if (i > 0) {
                sb.append(",");
            }
            sb.append("'").append(Liste.get(i)).append("'");
        }
        sb.append(")");
        return sb.toString();
    }

    /**
     * Returns the window holding keyboard focus, or null when no window of this application has
     * focus; the dialogs here pass it as parent, and JOptionPane falls back to a default frame for
     * null.
     */
    public static Window getActiveWindow() {
        return KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
    }

    /**
     * Grants access without a dialog when passwords are off or no employee exists, and also when
     * getAllgemeinBerechtigung finds one shared level for the area, which is then stored in
     * Login_Stufe. Otherwise it opens the login dialog, which reports back only through
     * isBerechtigt and Login_Stufe.
     */
    public static boolean isMitarbeiterBerechtigt(String Bereich) {
        if (isPasswordActive) {
            if (!mitarbeiter_data.isMitarbeiterVorhanden()) {
                return true;
            } else {
                int stufeAllgemein = getAllgemeinBerechtigung(Bereich);
                if (stufeAllgemein > 0) {
                    Login_Stufe = stufeAllgemein;
                    return true;
                }

                // The flag is cleared before the dialog and again right after it is read, so the
                // outcome of this check cannot leak into the next one.
                isBerechtigt = false;
                Startbildschirm.LoginDialog = new csLoginDialog();
                Startbildschirm.LoginDialog.Aufbau_Mitarbeiter_Login(false, Bereich);
                Startbildschirm.LoginDialog.setVisible(true);

                boolean Wert = isBerechtigt;
                isBerechtigt = false;

                if (!Wert) {
                    // Login_Stufe tells why access failed: 4 shows the wrong-PIN warning, 5 shows
                    // nothing, and any other value shows the generic denial; it is then reset to 0
                    // so no level survives a failed check.
                    switch (Login_Stufe) {
                        case 4 ->
                            JOptionPane.showMessageDialog(getActiveWindow(), "Sie haben die Falsche PIN eingegeben!\n"
                                    + "Bitte wiederholen Sie den Vorgang und überprüfen Sie Ihre Eingabe!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
                        case 5 -> {
                        }
                        default ->
                            JOptionPane.showMessageDialog(getActiveWindow(), "Zugang nicht gestattet!\n"
                                    + "Sie verfügen nicht über die erforderliche Berechtigung!", "Zugang nicht gestattet!", JOptionPane.WARNING_MESSAGE);
                    }
                    Login_Stufe = 0;
                }

                return Wert;
            }
        } else {
            return true;
        }
    }

    public static int getAllgemeinBerechtigung(String bereich) {
        // The ADMIN area never receives a general level, so admin checks through
        // isMitarbeiterBerechtigt always go through the login dialog.
        if (bereich.equalsIgnoreCase("ADMIN")) {
            return 0;
        }
        String sql = "SELECT\n"
                + "	pber_stufe, COUNT(DISTINCT(pber_stufe))\n"
                + "FROM\n"
                + "	personen_berechtigungen pb\n"
                + "join personen p\n"
                + "	on pb.anwid=p.anwid \n"
                + "	and pb.gesch=p.gesch\n"
                + "	and pb.pber_perssatznr =p.pers_satznr \n"
                + "	and p.pers_delete = false\n"
                + " and (p.pers_status is null or p.pers_status <> 'inaktiv')"
                + "join personen_zusatzinformationen pz\n"
                + " on p.anwid = pz.anwid\n"
                + " and p.gesch = pz.gesch\n"
                + " and p.pers_satznr = pz.persinfo_perssatznr\n"
                + " and coalesce (pz.persinfo_austrittsdatum, '9999-01-01') >= ? \n"
                + " and ? >= coalesce (pz.persinfo_eintrittsdatum, '1111-11-11')\n"
                + "WHERE\n"
                + "	pb.anwid = ?\n"
                + "	AND pb.gesch = ?\n"
                + "	AND pb.pber_bereich = ?";
        // The query counts the distinct levels of all employees holding a permission for the area
        // who are not deleted, not inactive, and employed on erfassungsdatum, where a missing
        // entry or exit date counts as open. A level is returned only when exactly one distinct
        // level exists: two employees both at level 2 give 2, levels 2 and 3 give a count of 2 and
        // thus 0, and no matching employee gives 0.
        int stufe = 0;
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setDate(1, DateUtil.String2sqlDate(erfassungsdatum));
            ps.setDate(2, DateUtil.String2sqlDate(erfassungsdatum));
            ps.setInt(3, anwid);
            ps.setInt(4, gesch);
            ps.setString(5, bereich);
            ResultSet res = ps.executeQuery();
            res.next();
            stufe = res.getInt(1);
            int count = res.getInt(2);
            MySQLConnection.CloseRecordset(res);
            if (count == 1) {
                return stufe;
            }
            return 0;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return stufe;
    }

    public static boolean checkAdminberechtigung() {
        return checkAdminberechtigung("ADMIN");
    }

    /**
     * Unlike isMitarbeiterBerechtigt it always opens the login dialog, ignoring isPasswordActive
     * and general levels, and its warnings are parented to Startbildschirm.cmainpanel instead of
     * the focused window. The overload without arguments checks the ADMIN area.
     */
    public static boolean checkAdminberechtigung(String typ) {
        String Bereich = typ;

        isBerechtigt = false;
        Startbildschirm.LoginDialog = new csLoginDialog();
        Startbildschirm.LoginDialog.Aufbau_Mitarbeiter_Login(false, Bereich);
        Startbildschirm.LoginDialog.setVisible(true);

        boolean result = isBerechtigt;
        isBerechtigt = false;

        if (!result) {
            switch (Login_Stufe) {
                case 4 ->
                    JOptionPane.showMessageDialog(Startbildschirm.cmainpanel, "Sie haben die Falsche PIN eingegeben!\n"
                            + "Bitte wiederholen Sie den Vorgang und überprüfen Sie Ihre Eingabe!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
                case 5 -> {
                }
                default ->
                    JOptionPane.showMessageDialog(Startbildschirm.cmainpanel, "Zugang nicht gestattet!\n"
                            + "Sie verfügen nicht über die erforderliche Berechtigung!", "Zugang nicht gestattet!", JOptionPane.WARNING_MESSAGE);
            }
            Login_Stufe = 0;
        }

        return result;
    }

    /**
     * Finds the account number behind the payment type named 'Bar' whose account has kto_art 3.
     * When several rows match, the last one read wins; with none the result is the empty string.
     */
    public static String getKassenKontoKtoNr() {
        String ktonr = "";

        Connection con = MySQLConnection.getInstance();
        String sql = "SELECT\n"
                + "	konto.kto_nr,\n"
                + "	konto.kto_bezeichnung,\n"
                + "	konto.kto_satznr\n"
                + "FROM\n"
                + "	zahlarten_art\n"
                + "	INNER JOIN zahlarten\n"
                + "	 ON zahlarten_art.anwid = zahlarten.anwid\n"
                + "	 AND zahlarten_art.zaa_satznr = zahlarten.za_art\n"
                + "	 AND zahlarten_art.gesch = zahlarten.gesch\n"
                + "	INNER JOIN konto\n"
                + "	 ON zahlarten.anwid = konto.anwid\n"
                + "	 AND konto.kto_satznr = zahlarten.za_konto\n"
                + "	 AND konto.gesch = zahlarten.gesch\n"
                + "WHERE\n"
                + "	zahlarten.anwid = ?\n"
                + "	AND zahlarten.gesch = ?\n"
                + "	AND zahlarten_art.zaa_bezeichnung = 'Bar'\n"
                + "	AND konto.kto_art = 3";

        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                ktonr = rs.getString("kto_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return ktonr;
    }

    /**
     * Locks every settlement up to and including Datum, not only that day, and stamps each with
     * the current database time, so running it again re-stamps days already locked.
     */
    public static void setTagVerbucht(String Datum) {

        Connection con = MySQLConnection.getInstance();
        String sql = "Update abrechnungen set abr_gesperrt = true, abr_buchungsdatum=now() Where anwid = ? and gesch = ? and abr_datum <= ?";

        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Starts at the day after Datum and moves forward past Sundays, public holidays of the
     * configured state and weekdays marked closed, returning the first open day. skipLegDay counts
     * how many days the loop moves beyond that first candidate.
     */
    public static String getNaechsterErfassungstag(String Datum) {

        int skipLegDay = 0;
        String newDate = DateUtil.DatumTageAendern(Datum, 1);
        Date checkDate = DateUtil.String2Date(newDate);

        Calendar c = Calendar.getInstance();
        c.setTime(checkDate);

        //1=Sunday, 2=Monday,...,7=Saturday
        int day = c.get(Calendar.DAY_OF_WEEK);

        // Feiertage anhand des Bundeslandes aus der Geschäftskonfiguration
        Feiertage vac = new Feiertage();
        ArrayList<java.util.Date> feierTage = vac.getFeiertage(CConfig.getGeschaeftConfig("Bundesland"));
        // geschlossene Tage aus der DB werden zu Integern
        ArrayList<Integer> closedDays = getGeschlosseneTage();

        // Example: Datum is a Saturday and Monday is marked closed. The first candidate is Sunday,
        // so the loop moves to Monday (skip 1), then to Tuesday (skip 2) and stops; the result is
        // Sunday plus 2 days, the Tuesday. Closed days match only when their so_satznr uses
        // Calendar's 1-to-7 numbering. After seven blocked days in a row the loop gives up and
        // returns the day after the first candidate.
        while (day == Calendar.SUNDAY || feierTage.contains(checkDate) || closedDays.contains(day)) {
            //Datum um einen Tag erhöhen
            checkDate = DateUtil.String2Date(DateUtil.DatumTageAendern(DateUtil.Date2String(checkDate), 1));
            c.setTime(checkDate);
            day = c.get(Calendar.DAY_OF_WEEK);
            skipLegDay++;
            //Überschreitet die Woche...
            if (skipLegDay >= 7) {
                skipLegDay = 1;
                break;
            }
        }

        // The result is computed again from newDate rather than taken from checkDate, so only the
        // skip count carries over from the loop.
        String wert = DateUtil.DatumTageAendern(newDate, skipLegDay);
        return wert;
    }

    /**
     * Returns the ids of opening-hour rows marked as closed; an empty list, which a database error
     * also yields, means no weekday is treated as closed.
     */
    public static ArrayList<Integer> getGeschlosseneTage() {
        ArrayList<Integer> tage = new ArrayList<>();
        String sql = "select\n"
                + "	so_satznr\n"
                + "from\n"
                + "	salon_oeffnungszeiten so\n"
                + "where\n"
                + "	anwid = ?\n"
                + "	and gesch = ?\n"
                + "	and so_geoeffnet = false;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                tage.add(rs.getInt("so_satznr"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return tage;
    }

    /**
     * Unlike setTagVerbucht it touches only the settlement row of exactly Datum; a date without a
     * row changes nothing.
     */
    public static void setTagAbgerechnet(String Datum) {

        Connection con = MySQLConnection.getInstance();
        String sql = "Update abrechnungen set abr_abgerechnet = true, abr_zeitpunkt=now() Where anwid = ? and gesch = ? and abr_datum = ?";

        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Counts unsettled settlement rows strictly before Datum, so the day itself is never included;
     * a database error also yields 0.
     */
    public static int getAnzahlNichtabgerechneteTage(String Datum) {
        int wert = 0;
        String sql = "SELECT\n"
                + "	count(abrechnungen.abr_abgerechnet) AS anzahl\n"
                + "FROM\n"
                + "	abrechnungen\n"
                + "WHERE\n"
                + "	abrechnungen.anwid = ?\n"
                + "	AND abrechnungen.gesch = ?\n"
                + "	AND abrechnungen.abr_datum < ?\n"
                + "	AND abrechnungen.abr_abgerechnet = false";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            java.sql.Date datum = DateUtil.String2sqlDate(Datum);
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, datum);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return wert;
    }

    /**
     * Returns the thumbnail id stored on the person, 0 when the person is missing or the column is
     * null; Speicher_Foto_Thumbnail uses it to find the thumbnail to delete.
     */
    public static int getThumbnailIDFromPerson(int Pers_SatzNr) {

        int id = 0;

        String sql = "SELECT\n"
                + "	personen.pers_thumbnail\n"
                + "FROM\n"
                + "	personen\n"
                + "WHERE\n"
                + "	personen.anwid = ?\n"
                + "	AND personen.gesch = ?\n"
                + "	AND personen.pers_satznr = ?";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setInt(3, Pers_SatzNr);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                id = rs.getInt("pers_thumbnail");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return id;
    }

    /**
     * Redraws the icon into an ARGB buffer so transparency survives, then encodes it as PNG. The
     * stream is returned even when encoding fails, in which case it may be empty, and callers
     * store whatever it holds.
     */
    public static ByteArrayOutputStream getBytesFromPNG(Icon Picture) {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        try {
            BufferedImage bi = new BufferedImage(Picture.getIconWidth(), Picture.getIconHeight(), BufferedImage.TYPE_INT_ARGB);
            Graphics g = bi.createGraphics();
            Picture.paintIcon(null, g, 0, 0);
            g.dispose();

            BufferedImage image = bi;
            ImageIO.write(image, "png", baos);
            baos.flush();
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return baos;
    }

    public static boolean isKassenerfassungenVorhanden(String von, String bis) {
        return (getAnzahlAbgerechneteKassenerfassungen(von, bis) > 0);
    }

    /**
     * A receipt counts when its date lies between von and bis with both ends included (SQL
     * BETWEEN), it is not cancelled and it has been settled; isKassenerfassungenVorhanden only
     * asks whether this count is positive.
     */
    public static int getAnzahlAbgerechneteKassenerfassungen(String von, String bis) {
        int wert = 0;

        String sql = "SELECT\n"
                + "	count(belegkopf.bk_belegnr) AS anzahl\n"
                + "FROM\n"
                + "	belegkopf\n"
                + "WHERE\n"
                + "	belegkopf.anwid = ?\n"
                + "	AND belegkopf.gesch = ?\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN ? and ?\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Same lookup as getKassenKontoKtoNr, but it filters on accounts that are active and not
     * deleted instead of on kto_art, so the two can return different numbers.
     */
    public static String getKassenKontonummer() {
        String wert = "";

        String sql = "SELECT\n"
                + "	konto.kto_bezeichnung,\n"
                + "	konto.kto_nr\n"
                + "FROM\n"
                + "	zahlarten_art\n"
                + "	INNER JOIN zahlarten\n"
                + "	 ON zahlarten_art.anwid = zahlarten.anwid\n"
                + "	 AND zahlarten_art.zaa_satznr = zahlarten.za_art\n"
                + "	 AND zahlarten_art.gesch = zahlarten.gesch\n"
                + "	INNER JOIN konto\n"
                + "	 ON zahlarten.anwid = konto.anwid\n"
                + "	 AND konto.kto_satznr = zahlarten.za_konto\n"
                + "	 AND konto.gesch = zahlarten.gesch\n"
                + "WHERE\n"
                + "	zahlarten.anwid = ?\n"
                + "	AND zahlarten.gesch = ?\n"
                + "	AND konto.kto_delete = false\n"
                + "	AND konto.kto_aktiv = true\n"
                + "	AND zahlarten_art.zaa_bezeichnung = 'Bar'";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = rs.getString("kto_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Replaces only a person's thumbnail. With Delete set, the old thumbnail row is removed first;
     * this must happen before the person is updated because its id is read from
     * personen.pers_thumbnail. The new JPEG is then inserted, its id taken as the highest
     * thumb_id, and the person pointed at it.
     */
    public static void Speicher_Foto_Thumbnail(int Pers_SatzNr, Icon Thumbnail, boolean Delete) {
        try {

            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;

            if (Delete) {
                ps = con.prepareStatement("Delete from Thumbnails Where anwid = ? and gesch = ? and thumb_id = ?");
                ps.setInt(1, anwid);
                ps.setInt(2, gesch);
                ps.setInt(3, getThumbnailIDFromPerson(Pers_SatzNr));
                ps.execute();
            }

            ps = con.prepareStatement("Insert into Thumbnails (anwid, gesch, thumb_picture) values(?,?,?)");
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            try {
                BufferedImage bi = new BufferedImage(Thumbnail.getIconWidth(), Thumbnail.getIconHeight(), BufferedImage.TYPE_INT_RGB);
                Graphics g = bi.createGraphics();
                Thumbnail.paintIcon(null, g, 0, 0);
                g.dispose();

                BufferedImage image = bi;
                ImageIO.write(image, "jpg", baos);
                baos.flush();
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            ps.setBytes(3, baos.toByteArray());
            ps.execute();
            ps = con.prepareStatement("SELECT\n"
                    + "	max(thumbnails.thumb_id) AS max\n"
                    + "FROM\n"
                    + "	thumbnails\n"
                    + "WHERE\n"
                    + "	thumbnails.anwid = ?\n"
                    + "	AND thumbnails.gesch = ?");
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet nrs = ps.executeQuery();

            int thumb_id = 0;
            while (nrs.next()) {
                thumb_id = nrs.getInt("max");
            }
            MySQLConnection.CloseRecordset(nrs);

            ps = con.prepareStatement("Update personen set pers_thumbnail = ? Where anwid = ? and gesch = ? and pers_satznr = ?");
            ps.setInt(1, thumb_id);
            ps.setInt(2, anwid);
            ps.setInt(3, gesch);
            ps.setInt(4, Pers_SatzNr);
            ps.execute();

            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * SUM over no rows still returns one row holding null, which getInt reads as 0, so a day
     * without counting entries or with only zero counts gives false.
     */
    public static boolean isZaehlprotokoll_vorhanden(String Datum) {
        boolean wert = false;

        String sql = "SELECT\n"
                + "	sum(zaehlprotokoll.zp_anzahl) AS gesamtanzahl\n"
                + "FROM\n"
                + "	zaehlprotokoll\n"
                + "WHERE\n"
                + "	zaehlprotokoll.anwid = ?\n"
                + "	AND zaehlprotokoll.gesch = ?\n"
                + "	AND zaehlprotokoll.zp_datum = ?\n"
                + "ORDER BY\n"
                + "	zaehlprotokoll.zp_nr ASC";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                if (rs.getInt("gesamtanzahl") > 0) {
                    wert = true;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * True as soon as any counting row of Datum is marked as printed.
     */
    public static boolean isZaehlprotokoll_gedruckt(String Datum) {
        boolean wert = false;

        String sql = "SELECT\n"
                + "	zaehlprotokoll.zp_nr,\n"
                + "	zaehlprotokoll.zp_anzahl,\n"
                + "	zaehlprotokoll.zp_wert\n"
                + "FROM\n"
                + "	zaehlprotokoll\n"
                + "WHERE\n"
                + "	zaehlprotokoll.anwid = ?\n"
                + "	AND zaehlprotokoll.gesch = ?\n"
                + "	AND zaehlprotokoll.zp_gedruckt = true\n"
                + "	AND zaehlprotokoll.zp_datum = ?\n"
                + "ORDER BY\n"
                + "	zaehlprotokoll.zp_nr ASC";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Counts all receipts of that date, settled or not and cancelled or not.
     */
    public static boolean getBelegeVorhanden(String Datum) {
        return (getAnzahlBelege(Datum) > 0);
    }

    /**
     * Counts receipts of Datum that are not yet settled, without regard to cancellation.
     */
    public static int getAnzahlGeparkteBelege(String Datum) {
        int wert = 0;
        String sql = "SELECT\n"
                + "	count(belegkopf.bk_belegnr) AS anzahl\n"
                + "FROM\n"
                + "	belegkopf\n"
                + "WHERE\n"
                + "	belegkopf.anwid = ?\n"
                + "	AND belegkopf.gesch = ?\n"
                + "	AND belegkopf.bk_abgerechnet = false\n"
                + "	AND belegkopf.bk_belegdatum = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Counts all receipt headers of the current anwid and gesch, with no date limit.
     */
    public static int getAnzahlBelege() {
        int wert = 0;
        String sql = "SELECT\n"
                + "	count(belegkopf.bk_belegnr) AS anzahl\n"
                + "FROM\n"
                + "	belegkopf\n"
                + "WHERE\n"
                + "	belegkopf.anwid = ?\n"
                + "	AND belegkopf.gesch = ?";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    public static int getAnzahlBelege(String Datum) {
        int wert = 0;
        String sql = "SELECT\n"
                + "	count(belegkopf.bk_belegnr) AS anzahl\n"
                + "FROM\n"
                + "	belegkopf\n"
                + "WHERE\n"
                + "	belegkopf.anwid = ?\n"
                + "	AND belegkopf.gesch = ?\n"
                + "	AND belegkopf.bk_belegdatum = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = rs.getInt("anzahl");
            }
            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return wert;
    }

    /**
     * Converts the java.util.Date to a java.sql.Date, sent as a date parameter, and reports
     * whether any signing action exists for that receipt date; errors are logged and read as
     * false.
     */
    public static boolean hasTSERecords(Date date) {
        String sql = "select * from tse_sigaktionen ts where anwid = ? and gesch = ? and tses_belegdatum = ?;";
        
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, new java.sql.Date(date.getTime()));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return true;
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return false;
        
    }

    /**
     * File.exists is true for regular files as well as directories, so a file at Pfad also counts
     * as present.
     */
    public static boolean isVerzeichnisVorhanden(String Pfad) {
        File stats = new File(Pfad);
        return stats.exists();
    }

    /**
     * True when the settlement row of Datum is flagged as printed; a missing row gives false.
     */
    public static boolean isKassenabrechnung_gedruckt(String Datum) {
        boolean wert = false;

        String sql = "SELECT\n"
                + "	abrechnungen.abr_datum\n"
                + "FROM\n"
                + "	abrechnungen\n"
                + "WHERE\n"
                + "	abrechnungen.anwid = ?\n"
                + "	AND abrechnungen.gesch = ?\n"
                + "	AND abrechnungen.abr_datum = ?\n"
                + "	AND abrechnungen.abr_gedruckt = true";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                wert = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Clears BarcodeString, shows the scanner dialog and returns whatever the dialog left in
     * BarcodeString once setVisible returns; if it sets nothing, the result is the empty string.
     */
    public static String getBarcodeFromDialog(Frame COMP) {
        BarcodeString = "";

        csCardscannen CSCD = new csCardscannen(COMP, true);
        CSCD.setVisible(true);

        return BarcodeString;
    }

    /**
     * Takes the text after the last dot: "a.tar.gz" gives "gz", "name." gives "", a name without a
     * dot gives "", and ".cfg" gives "cfg".
     */
    public static String getFileExtension(File file) {
        String name = file.getName();
        int lastIndexOf = name.lastIndexOf(".");
        if (lastIndexOf == -1) {
            return "";
        }
        return name.substring(lastIndexOf + 1);
    }

    /**
     * Fits the size inside the bounds keeping the aspect ratio and only ever shrinks. Width is
     * capped first, then the already reduced height is checked. Example: 1600x1200 into 800x800
     * becomes 800x600; 400x1000 into 800x500 passes the width check, caps the height to 500 and
     * gives 200x500. Integer division rounds the derived side down.
     */
    public static Dimension getScaledDimension(Dimension OriginalSize, Dimension ZielSize) {

        int original_width = OriginalSize.width;
        int original_height = OriginalSize.height;
        int bound_width = ZielSize.width;
        int bound_height = ZielSize.height;
        int new_width = original_width;
        int new_height = original_height;

        if (original_width > bound_width) {
            new_width = bound_width;
            new_height = (new_width * original_height) / original_width;
        }

        if (new_height > bound_height) {
            new_height = bound_height;
            new_width = (new_height * original_width) / original_height;
        }

        return new Dimension(new_width, new_height);
    }

    /**
     * Deletes only this client's session, identified by the CLIENT_SESSIONID created in
     * ClientLogin; before any login the id is null, and a comparison with NULL matches no row.
     */
    public static void ClientLogout() {
        Connection con = MySQLConnection.getInstance();

        try (PreparedStatement ps = con.prepareStatement("delete from network_sessions where anwid=? and gesch=? and sessionid=?")) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, CLIENT_SESSIONID);

            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Removes all sessions of the current anwid and gesch, including those of other clients.
     */
    public static void ClientLogoutAll() {
        Connection con = MySQLConnection.getInstance();

        try (PreparedStatement ps = con.prepareStatement("delete from network_sessions where anwid=? and gesch=?")) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    public static void ClientLogin() {

        try {
            boolean suppressCheck = true;
            if (CLIENT_ZUGRIFF.equalsIgnoreCase("LOKAL") && !suppressCheck) {
                String sql = "select count(*) from network_sessions where anwid = ? and gesch = ?";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, anwid);
                ps.setInt(2, gesch);
                ResultSet res = ps.executeQuery();
                res.next();
                int count = res.getInt(1);
                int maxclients = LicensePermissions.getPermissionNum("ber_max_clients");
                if (maxclients == 0) {
                    maxclients = 99;
                }
                MySQLConnection.CloseRecordset(res);

                if ((count + 1) > maxclients) {
                    JOptionPane.showMessageDialog(getActiveWindow(), "ACHTUNG: Maximale Anzahl an Clients wurde überschritten!\nDas Programm wird beendet.", "", JOptionPane.WARNING_MESSAGE);
                    System.exit(0);
                }
            }
            // MySQL REPLACE deletes any row with the same unique key before inserting, so a
            // repeated login refreshes the client's name, IP, tablet flag and last-login time;
            // which columns form that key is set by the table definition.
            String sql = "replace Into network_clients (anwid, gesch, client_name, client_ip, client_istablet, client_lastlogin) values (?,?,?,?,?,now())";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, getWorkstationName());
            ps.setString(4, getLocalIp());
            ps.setBoolean(5, CConfig.getGeraeteConfig("isTablet").equals("true"));
            ps.execute();

            ps.close();

            // A fresh random id per login lets ClientLogout and the session table tell this run
            // apart from other runs on the same workstation.
            CLIENT_SESSIONID = UUID.randomUUID().toString();

            sql = "insert into network_sessions (anwid, gesch, client_name, sessionid) values (?,?,?,?)";
            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, getWorkstationName());
            ps.setString(4, CLIENT_SESSIONID);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Removes the client record and all sessions stored under that workstation name.
     */
    public static void deleteClient(String name) {
        try {
            String sql = "DELETE FROM network_clients WHERE anwid=? AND gesch=? AND client_name=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, name);
            ps.execute();
            ps.close();

            sql = "delete from network_sessions WHERE anwid=? AND gesch=? AND client_name=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, name);
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Ends a single session by its id and leaves the client record in place.
     */
    public static void DisconnectClient(String id) {
        String sql = "delete from network_sessions WHERE anwid=? AND gesch=? AND sessionid=?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, id);
            ps.execute();
            ps.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Runs the startup version checks in a fixed order: open the update page when the stored
     * client version differs from PROG_REVISION, record the current revision, then compare the
     * database structure and program versions.
     */
    public static void Pruefe_Update() {

        // This switch skips everything below, the database structure check included.
        boolean suppressCheck = CConfig.getConfig("SUPPRESS_VERSION_CHECK").equalsIgnoreCase("true");
        if (suppressCheck) {
            return;
        }

        String AltClientVersion = CConfig.getConfig("CLIENT_VERSION");
        // An empty stored version opens nothing, and the page is only opened when the update
        // property file exists. A non-numeric stored version makes parseInt throw
        // NumberFormatException here, outside the try block.
        if (!AltClientVersion.isEmpty() && Integer.parseInt(AltClientVersion) != CBasis.PROG_REVISION && SysUtil.fileExists(CConfig.getUpdatePropertyPath())) {

            try {

                Properties updateProps = new Properties();
                updateProps.load(new FileReader(CConfig.getUpdatePropertyPath()));

                String updateLink;
                // A missing HTML_CS or HTML_VI key makes toString throw, which the catch below
                // logs as a warning.
                if (CBasis.isPrivalixNext()) {
                    updateLink = updateProps.get("HTML_CS").toString();
                } else {
                    updateLink = updateProps.get("HTML_VI").toString();
                }

                if (updateLink != null && !updateLink.isEmpty()) {
                    Desktop desktop = Desktop.getDesktop();
                    if (desktop != null && desktop.isSupported(Desktop.Action.BROWSE)) {
                        desktop.browse(new URL(updateLink).toURI());
                    }
                }

            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }

        }

        // Storing PROG_REVISION as the client version means the update page opens only once per
        // change of revision.
        try {
            String version = CConfig.getConfig("CLIENT_VERSION");
            if (!version.equals(String.valueOf(CBasis.PROG_REVISION))) {
                CConfig.setConfig("CLIENT_VERSION", String.valueOf(CBasis.PROG_REVISION));
                CConfig.storeConfig();
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        int DB_Struktur = CConfig.getDatenbankStrukturVersion();
        int DB_Programmversion = CConfig.getDatenbankProgrammVersion();
        // Any structure number other than the one this build expects ends the program after the
        // message.
        if (DB_Struktur != 73) {
            JOptionPane.showMessageDialog(getActiveWindow(), "ACHTUNG: Falsche Programmversion!\n\n"
                    + "Die installierte Programmversion passt nicht zur aktuellen Datenstruktur der Datenbank!\n"
                    + "Bitte installieren Sie das letzte Update!\n"
                    + "Das Programm wird beendet.", "Veraltete Programmversion!", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }
        // neuere Programmversion in der DB nur bei lokalem Zugriff prüfen
        if (DB_Programmversion > CBasis.PROG_REVISION && CLIENT_ZUGRIFF.equals("LOKAL")) {
            JOptionPane.showMessageDialog(getActiveWindow(), "ACHTUNG: Falsche Programmversion!\n\n"
                    + "Die Datenbank wurde bereits mit einer neueren Programmversion von einem anderen Gerät verwendet!\n"
                    + "Bitte installieren Sie das letzte Update!\n"
                    + "Das Programm wird beendet.", "Veraltete Programmversion!", JOptionPane.ERROR_MESSAGE);
            System.exit(0);
        }

        // Example with PROG_REVISION 609: a database at 610 with local access exits above, a
        // database at 605 is raised through setDatenbankProgrammVersion, and 609 is left alone.
        // Clients without local access are not stopped by the newer-version check.
        if (DB_Programmversion < CBasis.PROG_REVISION) {
            CConfig.setDatenbankProgrammVersion();
        }

    }

    /**
     * Returns the firm header text of the last matching row, or the empty string when there is
     * none; the static firmenkopf field is not changed here.
     */
    public static String getFirmenkopf() {

        String FK = "";
        String sql = "SELECT\n"
                + "	firmenstamm.fs_firmenkopf\n"
                + "FROM\n"
                + "	firmenstamm\n"
                + "WHERE\n"
                + "	firmenstamm.anwid = ?\n"
                + "	AND firmenstamm.gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                FK = rs.getString("fs_firmenkopf");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return FK;

    }

    /**
     * Returns the firm e-mail address, the empty string when no row matches and null when the
     * column is null.
     */
    public static String getFirmenEmail() {

        String FK = "";
        String sql = "SELECT\n"
                + "	firmenstamm.fs_email\n"
                + "FROM\n"
                + "	firmenstamm\n"
                + "WHERE\n"
                + "	firmenstamm.anwid = ?\n"
                + "	AND firmenstamm.gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                FK = rs.getString("fs_email");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return FK;

    }

    /**
     * Selects all address columns but returns only the city.
     */
    public static String getFirmenkopfOrt() {

        String FK = "";
        String sql = "SELECT\n"
                + "	firmenstamm.fs_straße,\n"
                + "	firmenstamm.fs_hausnummer,\n"
                + "	firmenstamm.fs_plz,\n"
                + "	firmenstamm.fs_ort\n"
                + "FROM\n"
                + "	firmenstamm\n"
                + "WHERE\n"
                + "	firmenstamm.anwid = ?\n"
                + "	AND firmenstamm.gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                FK = rs.getString("fs_ort");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return FK;

    }

    /**
     * Formats the address as street, house number, comma, postcode and city; a null column appears
     * as the text "null" through string concatenation.
     */
    public static String getFirmenkopfAnschrift() {

        String FK = "";
        String sql = "SELECT\n"
                + "	firmenstamm.fs_straße,\n"
                + "	firmenstamm.fs_hausnummer,\n"
                + "	firmenstamm.fs_plz,\n"
                + "	firmenstamm.fs_ort\n"
                + "FROM\n"
                + "	firmenstamm\n"
                + "WHERE\n"
                + "	firmenstamm.anwid = ?\n"
                + "	AND firmenstamm.gesch = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                FK = rs.getString("fs_straße") + " " + rs.getString("fs_hausnummer") + ", " + rs.getString("fs_plz") + " " + rs.getString("fs_ort");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return FK;

    }

    /**
     * Public_IP is only written on the fallback path: after a failed public lookup the local
     * address is cached and returned on later calls, while a successful lookup is returned without
     * caching and repeated on the next call.
     */
    public static String getPublicIp() throws Exception {
        if (!Public_IP.isEmpty()) {
            return Public_IP;
        }

        try {
            String ip = CommUtil.getPublicIp();
            return ip;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Öffentliche IP konnte nicht ermittelt werden, Lokale IP wird gesetzt", ex);
        }
        Public_IP = getLocalIp();
        return Public_IP;
    }

    /**
     * Returns the local host's address, or the empty string when the local host name cannot be
     * resolved.
     */
    public static String getLocalIp() {
        String IP = "";
        try {
            IP = InetAddress.getLocalHost().getHostAddress();
        } catch (UnknownHostException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return IP;
    }

    /**
     * Computes the name once and caches it in CLIENT_WSNAME; in the desktop case "Standard" stays
     * when the host name lookup fails.
     */
    public static String getWorkstationName() {
        if (CLIENT_WSNAME == null) {
            if (isWebswing) {
                CLIENT_WSNAME = "WEBMODUS";
            } else {
                CLIENT_WSNAME = "Standard";
                try {
                    CLIENT_WSNAME = InetAddress.getLocalHost().getHostName();
                } catch (UnknownHostException ex) {
                    Privalix.LOGGER.log(Level.WARNING, null, ex);
                }
            }
        }
        return CLIENT_WSNAME;
    }

    /**
     * Asks the focus cycle root's traversal policy for the component after the current focus owner
     * and falls back to the policy's default component at the end of the cycle. Some component
     * must hold focus, because a null focus owner makes the next call throw.
     */
    public static Component findNextFocus() {
        Component c = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusOwner();
        Container root = c.getFocusCycleRootAncestor();
        FocusTraversalPolicy policy = root.getFocusTraversalPolicy();
        Component nextFocus = policy.getComponentAfter(root, c);
        if (nextFocus == null) {
            nextFocus = policy.getDefaultComponent(root);
        }
        return nextFocus;
    }

    /**
     * The cash payment type is fixed at 1 here instead of being read from the database.
     */
    public static int getBarzahlungsZahlart() {
        return 1;
    }

    /**
     * MAX returns a single row, holding null when no earlier settlement exists, and that value is
     * passed to DateUtil.SqlDateToString as it is; only a database error keeps the empty string.
     */
    public static String getVorherigerAbrechnungstag(String Datum) {
        String vorher = "";

        Connection con = MySQLConnection.getInstance();
        String sql = "SELECT\n"
                + "	max(abrechnungen.abr_datum) AS datum\n"
                + "FROM\n"
                + "	abrechnungen\n"
                + "WHERE\n"
                + "	abrechnungen.anwid = ?\n"
                + "	AND abrechnungen.gesch = ?\n"
                + "	AND abrechnungen.abr_datum < ?";
        try (PreparedStatement ps = con.prepareStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                vorher = DateUtil.SqlDateToString(rs.getDate("datum"));
            }
            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

        return vorher;
    }

    /**
     * Returns how many whole days the latest receipt creation lies after the latest backup, both
     * taken as table maxima and read as dates. Example: a backup on day 1 and a last receipt on
     * day 4 give 3, and a backup newer than the last receipt gives a negative count. -90000
     * signals that no backup time was read, -2 that a backup time exists without a receipt time.
     */
    public static long checkDatensicherung() {

        Date letzteDS = null;
        Date letzterKT = null;
        String sql = "select\n"
                + "	letzteDS,\n"
                + "	letzterKT\n"
                + "from\n"
                + "	(\n"
                + "	select\n"
                + "		anwid, gesch, max(ds_zeitpunkt) as letzteDS\n"
                + "	from\n"
                + "		datensicherungen\n"
                + "	where\n"
                + "		anwid = ?\n"
                + "		and gesch = ?) ds\n"
                + "join (\n"
                + "	select\n"
                + "		anwid, gesch, max(bk_erstellzeitpunkt) as letzterKT\n"
                + "	from\n"
                + "		belegkopf\n"
                + "	where\n"
                + "		anwid = ?\n"
                + "		and gesch = ?) bk on\n"
                + "	ds.anwid = bk.anwid\n"
                + "	and ds.gesch = bk.gesch;";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setInt(3, anwid);
            ps.setInt(4, gesch);

            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                letzteDS = rs.getDate("letzteDS");
                letzterKT = rs.getDate("letzterKT");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

        if (letzteDS == null || letzterKT == null) {
            if (letzteDS == null) {
                return -90000;
            }
            return -2;
        }

        long millLetzteDS = letzteDS.getTime();
        long millLetzterKT = letzterKT.getTime();

        // TimeUnit.convert truncates toward zero; since both values are local midnights, a span
        // that crosses the switch to summer time is one hour short and counts one day less.
        long days = millLetzterKT - millLetzteDS;
        long diff = TimeUnit.DAYS.convert(days, TimeUnit.MILLISECONDS);

        return diff;
    }

    /**
     * Returns the latest date of a settled, non-cancelled register receipt formatted with
     * DateUtil.DATEFORMAT, or the empty string when there is none.
     */
    public static String getLetztesBelegdatum() {
        String res = "";
        String sql = "select\n"
                + "	max(bk.bk_belegdatum) as date\n"
                + "from\n"
                + "	belegkopf bk\n"
                + "where\n"
                + "	bk.anwid = ?\n"
                + "	and bk.gesch = ?\n"
                + "	and bk.bk_art = 'Kassenerfassung'\n"
                + "	and bk.bk_storniert = false\n"
                + "	and bk.bk_abgerechnet = true;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            java.sql.Date date = null;
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);

            ResultSet rs = ps.executeQuery();

            if (rs.next()) {
                date = rs.getDate("date");
            }
            if (date != null) {
                res = DateUtil.DATEFORMAT.format(date);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return res;
    }

    /**
     * Warns once if any listed default account or VAT key is negative; zero passes. The second
     * warning appears only when the firm row exists and its tax number column holds an empty
     * string, so a null column or a missing row shows nothing.
     */
    public static void checkSettings() {
        // prüfe Standardkonten und Mehrwertsteuer
        boolean error = false;
        if (CBasis.Konto_Guthabenaufladung < 0 || CBasis.Konto_Guthabenverrechnung < 0
                || CBasis.Konto_Gutscheinkorrektur < 0 || CBasis.Konto_Gutscheinverkauf < 0
                || CBasis.Konto_Gutscheinverrechnung < 0 || CBasis.Konto_Kassendifferenz_Ausgabe < 0
                || CBasis.Konto_Kassendifferenz_Einlage < 0 || CBasis.Konto_Kredit < 0
                || CBasis.Konto_Kreditausgleich < 0 || CBasis.Konto_Kreditkorrektur < 0
                || CBasis.Mwst_Guthaben < 0 || CBasis.Mwst_Gutscheinverkauf < 0) {

            error = true;
        }
        if (error) {
            String msg = "Die Angaben für Standardkonten bzw. Mehrwertsteuer sind unvollständig, bitte überprüfen Sie ihre Einstellungen";
            String title = "Unvollständige Konteneinstellungen";
            JOptionPane.showMessageDialog(getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
        }

        String sql = "SELECT * FROM firmenstamm WHERE anwid=? AND gesch=?";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);

            ResultSet rs = ps.executeQuery();

            String sn = null;
            if (rs.next()) {
                sn = rs.getString("fs_steuernummer");
            }
            MySQLConnection.CloseRecordset(rs);

            if (sn != null && sn.isEmpty()) {
                String msg = "Bitte tragen Sie Ihre Umsatzsteuer ID-Nr. in den Einstellungen unter Saloninformationen nach.";
                String title = "Unvollständige Saloneinstellungen";
                JOptionPane.showMessageDialog(getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Prompts only when RWSClient holds no root password yet. The anonymous JOptionPane overrides
     * selectInitialValue so the password field, not the OK button, gets focus when the dialog
     * opens. Whatever was typed is stored once the modal dialog closes, so closing it without
     * input stores an empty password and the prompt appears again next time.
     */
    public static void showRootPWDialog() {
        String pw = RWSClient.getRootPW();
        if (pw == null || pw.isEmpty()) {

            String title = "Zugriff auf CS-Server";

            // create components
            JPanel panel = new JPanel();
            JLabel label = new JLabel("CS Admin-Passwort:");
            JPasswordField pass = new JPasswordField(20);
            panel.add(label);
            panel.add(pass);
            String[] options = new String[]{"OK"};
            JOptionPane pane = new JOptionPane(panel, JOptionPane.QUESTION_MESSAGE,
                    JOptionPane.YES_NO_OPTION, null,
                    options, options[0]) {
                @Override
                public void selectInitialValue() {
                    pass.requestFocusInWindow();
                }
            };

            JDialog d = pane.createDialog(null, title);
            d.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
            d.setVisible(true);

            char[] password = pass.getPassword();
            String rootPW = new String(password);
            RWSClient.setRootPW(rootPW);

        }
    }

    /**
     * For each supplier with an online id and a current price list number, fetches that supplier's
     * lists from the server and keeps the one with the highest artpl_satznr above the current
     * number. Example: current 4 and server lists 3, 7 and 5 select 7; if none exceeds 4 the
     * supplier is left out. Each fetched map is tagged with lief_satznr and lief_name, which
     * updateLiefPreislistenNummern reads.
     */
    public static List<Map<String, String>> getNewPriceLists() throws Exception {
        List<Map<String, String>> result = new ArrayList<>();
        String sql = "select persinfo_perssatznr,pers_nr,adr_anrede,adr_vorname,persinfo_online_id,persinfo_lief_preisliste from personen p "
                + "join personen_adressen pa on p.anwid=pa.anwid and p.gesch=pa.gesch and p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true "
                + "join personen_zusatzinformationen pz on p.anwid=pz.anwid and p.gesch=pz.gesch and p.pers_satznr=pz.persinfo_perssatznr "
                + "where p.anwid=? and p.gesch= ? and p.pers_art='l' and persinfo_online_id is not null and persinfo_lief_preisliste is not null;";

        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, anwid);
        ps.setInt(2, gesch);
        ResultSet res = ps.executeQuery();
        while (res.next()) {
            String id = res.getString("persinfo_online_id");
            String liefSatznr = res.getString("persinfo_perssatznr");
            String liefName = "Lief. Nr.:" + res.getString("pers_nr") + " " + res.getString("adr_anrede") + " " + res.getString("adr_vorname");

            // Rows with an empty online id are skipped; the SQL filter already removes null ids.
            if (id == null || id.isEmpty()) {
                continue;
            }
            Map<String, String> newList = null;

            int plAlt = res.getInt("persinfo_lief_preisliste");
            // hole alle Preislisten vom Server
            List<Map<String, String>> priceLists = RWSClient.getPriceLists(id);
            // suche nach neuster Liste
            for (int i = 0; i < priceLists.size(); i++) {
                Map<String, String> list = priceLists.get(i);
                list.put("lief_satznr", liefSatznr);
                list.put("lief_name", liefName);

                // Integer.valueOf throws NumberFormatException for a missing or non-numeric
                // number, and the exception leaves the method, so one bad list aborts the whole
                // scan.
                int plSatznr = Integer.valueOf(list.get("artpl_satznr"));
                if (plSatznr > plAlt) {
                    plAlt = plSatznr;
                    newList = list;
                }
            }
            // wenn neuere Liste existiert, füge in Liste ein
            if (newList != null) {
                result.add(newList);
            }

        }
        MySQLConnection.CloseRecordset(res);
        return result;
    }

    /**
     * Expects maps from getNewPriceLists, since it needs both artpl_satznr and the added
     * lief_satznr, and writes each new number to its supplier in list order; the first failure
     * stops the remaining updates.
     */
    public static void updateLiefPreislistenNummern(List<Map<String, String>> lists) throws Exception {
        for (int i = 0; i < lists.size(); i++) {
            Map<String, String> list = lists.get(i);
            int preislistenSatznr = Integer.valueOf(list.get("artpl_satznr"));
            int liefSatznr = Integer.valueOf(list.get("lief_satznr"));
            personen_data.updateLiefPreislistenNummer(liefSatznr, preislistenSatznr);
        }
    }

    /**
     * Looks up the description of the TSE whose serial number is set in the server configuration;
     * a fixed fallback text is used when no row is found, the value is empty or the query fails.
     */
    public static String getTSEDesc() {
        String seriennr = CConfig.getServerConfig("TSE_SERIALNUMBER");
        String sql = "select tsed_desc from tse_tsedaten where anwid=? and gesch=? and tsed_serialnumber=?;";
        String desc = null;
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, seriennr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                desc = rs.getString(1);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        if (desc == null || desc.isEmpty()) {
            desc = "BSI-K-TR-0362";
        }
        
        return desc;
    }

    /**
     * Same lookup as getTSEDesc for the form column, with "-" as the fallback.
     */
    public static String getTSEForm() {
        String seriennr = CConfig.getServerConfig("TSE_SERIALNUMBER");
        String sql = "select tsed_form from tse_tsedaten where anwid=? and gesch=? and tsed_serialnumber=?;";
        String form = null;
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, seriennr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                form = rs.getString(1);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        if (form == null || form.isEmpty()) {
            form = "-";
        }
        return form;
    }

    /**
     * Returns the serial number attached to the lowest signing record number, or null when no
     * signed record carries a serial or the query fails.
     */
    public static String getFirstTSESerial() {
        String sql = "select tse_serialnumber from tse_signaturdaten ts where anwid=? and gesch=? and ts.tse_serialnumber is not null order by ts.tse_tses_satznr limit 1;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return rs.getString(1);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Uses the serial number currently set in the server configuration.
     */
    public static Timestamp getTSEStart() {
        // aktuelle Seriennummer
        String seriennr = CConfig.getServerConfig("TSE_SERIALNUMBER");
        return getTSEStart(seriennr);
    }

    /**
     * Each half of the UNION returns at most one row: the earliest registration time of the device
     * and the start time of its lowest-numbered signature. The loop keeps the earlier of the two,
     * so a device registered after its first signature reports the signature time. Null means
     * neither source had a row or the query failed.
     */
    public static Timestamp getTSEStart(String serial) {
        // frühestes Datum aus min tsed_datneu und min tse_TransactionStart
        String sql = "(select tsed_serialnumber as tsesn, tsed_datneu as dat from tse_tsedaten\r\n"
                + "where anwid=? and gesch=? and tsed_serialnumber=?\r\n"
                + "order by tsed_datneu limit 1)\r\n"
                + "union all\r\n"
                + "(select tse_serialnumber as tsesn, tse_TransactionStart as dat from tse_signaturdaten\r\n"
                + "where anwid=? and gesch=? and tse_serialnumber=?\r\n"
                + "order by tse_tses_satznr limit 1);";

        Timestamp datneu = null;
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            ps.setString(3, serial);
            ps.setInt(4, anwid);
            ps.setInt(5, gesch);
            ps.setString(6, serial);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Timestamp d = rs.getTimestamp(2);
                if (datneu == null || d.before(datneu)) {
                    datneu = d;
                }
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return null;
        }
        return datneu;
    }
}
