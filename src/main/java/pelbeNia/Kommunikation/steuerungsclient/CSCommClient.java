/*
 * Maintains a line-based socket link to the control server and reacts to the packets that arrive
 * on it. The constructor connects and starts a receiver thread; run() then passes every incoming
 * line to Starte_Transaktion. Starte_Transaktion decodes the line into a key/value map, drops
 * packets meant for another user, branch or client, and dispatches on TRANSAKTION. The handlers
 * either store replies in shared static fields (data, csdb.DB_CONNECTION_STRING, CBasis,
 * MySQLConnection) or refresh open windows and the till held in Conn_Kasse. Outgoing packets are
 * maps encoded with CommUtil.Crypt_MapToString and written by Sende_Paket.
 */
package pelbeNia.Kommunikation.steuerungsclient;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Startbildschirm;

import com.cs.shared.comm.CommUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;

import java.io.IOException;
import java.io.PrintWriter;
import java.net.InetAddress;
import java.net.Socket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Scanner;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingUtilities;

/**
 * Serves as both the sending side, through Sende_Paket and the request helpers, and the receiving
 * side, as the Runnable run on its own thread. It must be constructed, and so connected, before
 * any send, because the output stream is created during construction.
 */
public class CSCommClient implements Runnable {

    private final String hostName;
    private final int port;
    /**
     * Connection kind given by the caller; only the value "ROOT" changes behaviour, by leaving
     * CBasis.CLIENT_NET_ID untouched.
     */
    private final String art;
    /**
     * The one socket; both streams below wrap it, so reading and writing share a single
     * connection.
     */
    private Socket link;

    private PrintWriter outputStream;
    private Scanner inputStream;

    /**
     * Loop flag of run(): set true when the thread starts, cleared by Stop_Client, and checked
     * once per loop pass.
     */
    private boolean ThreadRunning;
    private Thread t;

    /**
     * Holds the STATUS value of the latest STATUS, RKSV_STATUS or TSE_STATUS reply; each new one
     * overwrites it.
     */
    public static String data = "";
    /**
     * Till connection that packet handlers refresh; while it is null, every till-related branch
     * below is skipped.
     */
    public static KassenConnection Conn_Kasse;

    /**
     * Connecting happens inside the constructor, so an unknown host or refused connection surfaces
     * here as an IOException and no object is created.
     */
    public CSCommClient(String host, int port, String art) throws IOException {
        this.hostName = host;
        this.port = port;
        this.art = art;
        // Initialisiert den Netzwerkclient
        initialize();
    }

    /**
     * One packet is one text line: println ends it with a line separator, matching the nextLine
     * framing the receiver uses. flush is needed because PrintWriter buffers, and without it the
     * packet could stay unsent. PrintWriter reports write failures through checkError rather than
     * by throwing.
     */
    public void Sende_Paket(String paket) {
        outputStream.println(paket);
        outputStream.flush();
    }

    /**
     * Runs in a fixed order: resolve the host, connect, wrap the streams, record the local
     * address, then start the receiver. The thread must start last because run() reads inputStream
     * straight away.
     */
    private void initialize() throws IOException {
        Privalix.LOGGER.info("Initialisiere Verbindung zu '" + hostName + "'...");

        // Verbindung zur Adresse 'hostName' auf dem Port 'port' herstellen
        InetAddress host = InetAddress.getByName(hostName);

        // Steuerungsclient
        link = null;
        // Connects right away, so InetAddress.getByName and this constructor both throw
        // IOException subclasses on failure.
        link = new Socket(host, port);
        link.setReuseAddress(true);

        // Ein- und Ausgabeströme initialisieren
        inputStream = new Scanner(link.getInputStream());
        // The output stream is wrapped without autoflush; Sende_Paket flushes after each line.
        outputStream = new PrintWriter(link.getOutputStream());

        // The local socket address includes the local port, so each connection gets its own id.
        // Other clients use this id as ABSENDER and EMPFAENGER to address this client.
        if (!this.art.equals("ROOT")) {
            CBasis.CLIENT_NET_ID = link.getLocalSocketAddress().toString();
        }

        // Empfangen der Pakete in seperatem Thread ausführen
        t = new Thread(this);

        // Thread starten
        t.start();
    }

    /**
     * Broadcasts UPDATE_NETZWERK to "Alle". This client drops its own copy, because
     * Starte_Transaktion ignores broadcasts whose sender equals CLIENT_NET_ID.
     */
    public void Net_Refresh_SSL_Client() {
        Map<String, String> DATEN = new HashMap<>();
        DATEN.put("TRANSAKTION", "UPDATE_NETZWERK");  // was wird gemacht
        DATEN.put("EMPFAENGER", "Alle");        // Empfänger = Alle Clients
        DATEN.put("ABSENDER", CBasis.CLIENT_NET_ID);       // Eigenen Absender 
        DATEN.put("ANWID", String.valueOf(CBasis.anwid));
        DATEN.put("GESCH", String.valueOf(CBasis.gesch));
        DATEN.put("BEREICH", "CLIENT");         // Nachricht für Alle Clients
        DATEN.put("SATZNR", "0");
        // The map is encoded into a single string, which must contain no line break because the
        // receiver splits packets by line.
        String Key = CommUtil.Crypt_MapToString(DATEN);
        Sende_Paket(Key);
    }

    /**
     * Asks the server box to stop this client, then clears the loop flag. A failure while sending
     * is only logged, so the flag is still cleared.
     */
    public void Stop_Client() {
        try {
            Map<String, String> DATEN = new HashMap<>();
            DATEN.put("TRANSAKTION", "STOP_CLIENT");  // was wird gemacht
            DATEN.put("EMPFAENGER", "SERVERBOXX");        // Empfänger = Serverbox
            DATEN.put("ABSENDER", CBasis.CLIENT_NET_ID);       // Eigenen Absender 
            DATEN.put("ANWID", String.valueOf(CBasis.anwid));
            DATEN.put("GESCH", String.valueOf(CBasis.gesch));
            String Key = CommUtil.Crypt_MapToString(DATEN);
            Sende_Paket(Key);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // run() sees this only at its next loop check, which comes after hasNextLine has returned.
        ThreadRunning = false;
    }

    /**
     * Applies the configuration reply GET_SSL_BOXCONFIG. It sets the program name, box name and
     * support texts, serial number, revision, update group, user, branch, active branches and
     * database settings, then logs a summary.
     */
    private void init_programmvariablen(Map<String, String> DATEN) {

        // SYSTEM must be present, since equalsIgnoreCase is called on the result. A name that
        // matches neither branch leaves boxname and the support texts unchanged.
        CBasis.progname = DATEN.get("SYSTEM");
        if (CBasis.progname.equalsIgnoreCase("Victory")) {
            CBasis.boxname = "Victorybox";
            CBasis.SupportDaten = "Beispiel Vertrieb AG\nMusterweg 1\n12345 Musterstadt\nTel. 0000-000000";
            CBasis.SupportDatenHTML = "<html><b>Beispiel Vertrieb AG</b><br>Musterweg 1<br>12345 Musterstadt<br>Tel. 0000-000000";
        } else if (CBasis.progname.equalsIgnoreCase("Privalix Next")) {
            CBasis.boxname = "Nextbox";
            CBasis.SupportDaten = "Muster Friseurprogramme\nBeispielallee 2\n54321 Beispielstadt\nTel. 0000/000001";
            CBasis.SupportDatenHTML = "<html><b>Muster Friseurprogramme</b><br>Beispielallee 2<br>54321 Beispielstadt<br>Tel. 0000/000001";
        }

        CBasis.Seriennummer = DATEN.get("SERIAL");

        // A missing or non-numeric VERSION throws NumberFormatException, and everything below it
        // is then left unset.
        CBasis.S_Revision = Integer.parseInt(DATEN.get("VERSION"));
        // Updategruppe auslesen
        CBasis.CLIENT_UPDATEGRUPPE = DATEN.get("UPDATEGRUPPE");

        //Anwender setzen, sofern über Aufruf noch nicht gesetzt
        String sanwid = DATEN.get("ANWID");
        // Values given at start-up win: the packet's ANWID is used only while CBasis.anwid is
        // still 0, and GESCH is handled the same way below.
        if (CBasis.anwid == 0 && sanwid != null && !sanwid.isEmpty()) {
            CBasis.anwid = Integer.valueOf(DATEN.get("ANWID"));
        }
        String sgesch = DATEN.get("GESCH");
        if (CBasis.gesch == 0 && sgesch != null && !sgesch.isEmpty()) {
            CBasis.gesch = Integer.valueOf(DATEN.get("GESCH"));
        }
        //Aktive Filialen setzen
        String aktivGeschS = DATEN.get("AKTIV_GESCH");
        // Example: "3;7;12" becomes [3, 7, 12]. split drops trailing empty parts, so "3;7;" gives
        // [3, 7], while an empty part in the middle, as in "3;;7", makes Integer.valueOf throw.
        if (aktivGeschS != null && !aktivGeschS.isEmpty()) {
            ArrayList<Integer> geschList = new ArrayList<>();
            String[] sa = aktivGeschS.split(";");
            int gesch;
            for (String sa1 : sa) {
                gesch = Integer.valueOf(sa1);
                geschList.add(gesch);
            }
            CBasis.setAktivGesch(geschList);
        }
        // CLIENT_ZUGRIFF picks the source of the database settings. LOKAL takes them from this
        // packet, LIVE from the *_LIVE config keys, and EXTERN from the plain config keys.
        String DB_HOST, DB_PORT, DB_NAME, DB_USER, DB_PASS;
        switch (CBasis.CLIENT_ZUGRIFF) {
            case "LOKAL":
                DB_HOST = DATEN.get("DB_HOST");
                DB_PORT = DATEN.get("DB_PORT");
                DB_NAME = DATEN.get("DB_NAME");
                DB_USER = DATEN.get("DB_USER");
                DB_PASS = DATEN.get("DB_PASS");
                break;
            case "LIVE":
                // Der Client arbeitet direkt mit der LIVE-DB
                DB_HOST = CConfig.getConfig("DB_HOST_LIVE");
                DB_PORT = CConfig.getConfig("DB_PORT_LIVE");
                DB_NAME = CConfig.getConfig("DB_NAME_LIVE");
                DB_USER = CConfig.getConfig("DB_USER_LIVE");
                DB_PASS = CConfig.getConfig("DB_PASS_LIVE");
                break;
            case "EXTERN":
                // Der Client arbeitet direkt mit der in der Konfiguration hinterlegten DB
                DB_HOST = CConfig.getConfig("DB_HOST");
                DB_PORT = CConfig.getConfig("DB_PORT");
                DB_NAME = CConfig.getConfig("DB_NAME");
                DB_USER = CConfig.getConfig("DB_USER");
                DB_PASS = CConfig.getConfig("DB_PASS");
                break;
            // Any other value reads the current MySQLConnection fields, so writing them back below
            // leaves them unchanged.
            default:
                // Client arbeitet direkt mit der DB, die in der MySQLConnection konfiguriert ist!
                DB_HOST = MySQLConnection.DB_HOST;
                DB_PORT = MySQLConnection.DB_PORT;
                DB_NAME = MySQLConnection.DB_NAME;
                DB_USER = MySQLConnection.DB_USER;
                DB_PASS = MySQLConnection.DB_PASS;
                break;
        }
        // All five fields are written together, so host, port, name, user and password always come
        // from the same source.
        MySQLConnection.DB_HOST = DB_HOST;
        MySQLConnection.DB_PORT = DB_PORT;
        MySQLConnection.DB_NAME = DB_NAME;
        MySQLConnection.DB_USER = DB_USER;
        MySQLConnection.DB_PASS = DB_PASS;
        // The summary lists host, port and name only; user and password stay out of the log.
        StringBuilder sb = new StringBuilder();
        sb.append("\n#######################################################\n");
        sb.append("        System: ").append(CBasis.progname).append("\n");
        sb.append(" Serveradresse: ").append(CBasis.SS_HOST_SERVER).append("\n");
        sb.append("    Serverport: ").append(CBasis.SS_PORT_SERVER).append("\n");
        sb.append("    Servername: ").append(CBasis.boxname).append("\n");
        sb.append("  Seriennummer: ").append(CBasis.Seriennummer).append("\n");
        sb.append("      Anwender: ").append(CBasis.anwid).append("\n");
        sb.append("       Filiale: ").append(CBasis.gesch).append("\n");
        sb.append(" Update-Gruppe: ").append(CBasis.CLIENT_UPDATEGRUPPE).append("\n");
        sb.append("     Datenbank").append("\n");
        sb.append("          HOST: ").append(DB_HOST).append("\n");
        sb.append("          PORT: ").append(DB_PORT).append("\n");
        sb.append("          NAME: ").append(DB_NAME).append("\n");
        sb.append("#######################################################");
        Privalix.LOGGER.info(sb.toString());
        // Set last, so it reads "OK" only after every step above has finished without an
        // exception.
        csdb.DB_CONNECTION_STRING = "OK";
    }

    /**
     * Runs on the thread started in initialize(). Every handler reached through Starte_Transaktion
     * therefore runs on this thread, except the TABLETMODUS work handed to the Swing thread.
     */
    @Override
    public void run() {
        ThreadRunning = true;
        while (ThreadRunning) {
            // hasNextLine blocks until a whole line or the end of the stream arrives, so packets
            // are handled one at a time, in the order received.
            if (inputStream.hasNextLine()) {
                String Empfangspaket = inputStream.nextLine();
                // Empfange Paket in der Logdatei mitschreiben
                Privalix.LOGGER.fine("Client hat folgendes Paket Empfangen: " + Empfangspaket);
                Starte_Transaktion(Empfangspaket);
            }
        }
        Privalix.LOGGER.info("Synchronisierung mit dem Steuerungsserver erfolgt.");
    }

    /**
     * Handling goes through four steps: decode, filter by user and branch, filter by recipient,
     * then dispatch on TRANSAKTION. A decoding error is logged, and the defaults set above (empty
     * strings, zeros) are used from there on.
     */
    public void Starte_Transaktion(String Transaktion) {
        Map<String, String> DATEN = new HashMap<>();
        String sanwid, sgesch;
        boolean isInit = false;
        String Absender = "";
        String Empfaenger = "";
        int ANWID = 0;
        int GESCH = 0;
        int SATZNR = 0;
        String Extradaten = "";
        try {
            // If ANWID or GESCH is missing or empty, it stays 0.
            DATEN = CommUtil.Crypt_StringToMap(Transaktion);
            // The configuration reply is let through before ANWID and GESCH are known locally,
            // because it is what sets them.
            if (DATEN.get("TRANSAKTION").equals("GET_SSL_BOXCONFIG")) {
              isInit = true;
            }
            Absender = DATEN.get("ABSENDER");
            Empfaenger = DATEN.get("EMPFAENGER");
            sanwid = DATEN.get("ANWID");
            if (sanwid != null && !sanwid.isEmpty())
                ANWID = Integer.valueOf(sanwid);

            sgesch = DATEN.get("GESCH");
            if (sgesch != null && !sgesch.isEmpty())
                GESCH = Integer.valueOf(sgesch);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei Empfang von Datenpaket!", ex);
        }

        // Es wir überprüft ob die Pakete für den Anwender und die Filiale gedacht sind
        if (!isInit && (CBasis.anwid != ANWID || CBasis.gesch != GESCH)) {
            // Example: locally anwid=5 and gesch=2. A packet with ANWID 5 and GESCH 3 is dropped,
            // while one with 5 and 2 goes on. A packet without these keys counts as 0 and passes
            // only while both local values are still 0.
            return;
        }
        // eigenes gesendete Paketen werden ignoriert
        if (Absender.equals(CBasis.CLIENT_NET_ID) && Empfaenger.equals("Alle")) {
            // Drops this client's own broadcasts, which the server sends back to every client.
            return;
        }
        // Es wird geschaut ob das Paket für mich gedacht ist
        if (!(Empfaenger.equals(CBasis.CLIENT_NET_ID)) && !Empfaenger.equals("Alle")
                && !Absender.equals("ROOTSERVER")) {
            // Goes on only if the packet is addressed to this client's id or to "Alle", or comes
            // from "ROOTSERVER". Packets from ROOTSERVER pass whatever their recipient.
            return;
        }
        String transaction, Bereich;
        transaction = DATEN.get("TRANSAKTION");
        // Bereich, aus dem heraus das Paket generiert wurde
        Bereich = DATEN.get("BEREICH");

        // SATZNR must be numeric when present; when absent it stays 0, so handlers compare record
        // numbers against 0.
        if (DATEN.get("SATZNR") != null) {
            SATZNR = Integer.parseInt(DATEN.get("SATZNR"));
        }
        // Zusätzliche Parameter, sofern vorhanden
        if (DATEN.get("EXTRADATEN") != null) {
            Extradaten = DATEN.get("EXTRADATEN");
        }

        // Transaction names with no case here are ignored silently.
        switch (transaction) {
            //-------------------> INIT <-------------------------------
            case "GET_SSL_BOXCONFIG":
                init_programmvariablen(DATEN);
                break;

            //-------------------> ALLGEMEIN <--------------------------
            case "STATUS":
                // The three status replies all share the one field data, so a reader cannot tell
                // which kind wrote it last.
                data = DATEN.get("STATUS");
                break;
            case "RKSV_STATUS":
                data = DATEN.get("STATUS");
                break;
            case "TSE_STATUS":
                data = DATEN.get("STATUS");
                break;
            case "GET_TERMINGO_LOGIN":
                // These replies each overwrite the same static field, which therefore holds only
                // the most recent of them.
                csdb.DB_CONNECTION_STRING = DATEN.get("TERMINGO_LOGINDATA");
                break;
            case "GET_EMAIL_LOGIN":
                csdb.DB_CONNECTION_STRING = DATEN.get("EMAIL_LOGIN");
                break;
            case "GET_SSL_KASSENPORTS":
                csdb.DB_CONNECTION_STRING = DATEN.get("PORTS");
                break;
            case "GET_ROOT_AUTH_CODE":
                csdb.DB_CONNECTION_STRING = DATEN.get("AUTHCODE");
                break;

            //-------------------> TABELLENZUGRIFF <--------------------
            case "GET_SSL_ROOT_DB_CONNECTION":
                // Unlike the other replies, this stores the whole raw packet line rather than one
                // decoded value.
                csdb.DB_CONNECTION_STRING = Transaktion;
                break;

            case "CHECK_SSL_VERBUNDEN":
                csdb.DB_CONNECTION_STRING = DATEN.get("VERBUNDEN");
                break;

            //-------------------> CLIENT <-----------------------------
            case "TABLETMODUS":
                // The tablet screen is built on the Swing thread: a layout run there while this
                // thread has all its cards hidden would show the first card behind the chosen one.
                int satzNr = SATZNR;
                // Copies are needed because SATZNR and Extradaten are reassigned above and so are
                // not effectively final, which the lambda requires. Bereich is assigned only once
                // and can be used directly.
                String extradaten = Extradaten;
                SwingUtilities.invokeLater(() -> Startbildschirm.startTabletmodus(Bereich, satzNr, extradaten));
                break;

            //-------------------> NETZWERK <---------------------------
            case "UPDATE_INVENTUR":
                // Each NETZWERK handler switches on Bereich; a BEREICH without a matching case
                // does nothing.
                updateInventur(Bereich);
                break;
            case "UPDATE_NETZWERK":
                updateNetzwerk(Bereich);
                break;
            case "UPDATE_ARTIKEL":
                updateArtikel(Bereich, SATZNR);
                break;
            case "UPDATE_KUNDE":
                updateKunde(Bereich, SATZNR);
                break;
            case "UPDATE_KASSE":
                updateKasse(Bereich, SATZNR);
                break;
            case "KILL":
                kill(Bereich, SATZNR);
                break;
            default:
                break;
        }
    }

    /**
     * Reloads the network device list only while the inventory window exists and is visible.
     */
    private void updateInventur(String Bereich) {
        // Es werden die Bereiche vom Server
        // beim Return abgefragt
        switch (Bereich) {
            case "REFRESH":
                if (Startbildschirm.Inventur != null && Startbildschirm.Inventur.isVisible()) {
                    Startbildschirm.Inventur.init_Netzwerkgeraete();
                }
                break;
        }
    }

    /**
     * REFRESH repeats the client login, SHUTDOWN_CLIENTS ends the process, and DATUM_CLIENTS
     * closes the capture windows and restarts.
     */
    private void updateNetzwerk(String Bereich) {
        // Es werden die Bereiche vom Server
        // beim Return abgefragt
        switch (Bereich) {
            case "REFRESH":
                CBasis.ClientLogin();
                break;
            case "SHUTDOWN_CLIENTS":
                // The restart flag is cleared before System.exit, so the exit is not marked as a
                // restart.
                Privalix.isRestart = false;
                System.exit(0);
                break;
            case "DATUM_CLIENTS":
                // Without a start screen nothing is closed and no restart happens.
                if (Privalix.startbildschirm != null) {
                    // Offenes Kassenfenster wird geschlossen
                    if (Startbildschirm.KassenErfassung != null && Startbildschirm.KassenErfassung.isVisible()) {
                        Startbildschirm.KassenErfassung.dispose();
                        // Each reference is nulled after dispose, so the null checks elsewhere in
                        // this class treat the window as closed.
                        Startbildschirm.KassenErfassung = null;
                    }
                    // Offene Artikelverwaltung wird geschossen
                    if (Startbildschirm.ArtikelVerwaltung != null && Startbildschirm.ArtikelVerwaltung.isVisible()) {
                        Startbildschirm.ArtikelVerwaltung.dispose();
                        Startbildschirm.ArtikelVerwaltung = null;
                    }
                    // Offene Kundenverwaltung wird geschlossen
                    if (Startbildschirm.KundenVerwaltung != null && Startbildschirm.KundenVerwaltung.isVisible()) {
                        Startbildschirm.KundenVerwaltung.dispose();
                        Startbildschirm.KundenVerwaltung = null;
                    }
                    // Tablet ist offen
                    if (Startbildschirm.TabletBildschirm != null && Startbildschirm.TabletBildschirm.isVisible()) {
                        Startbildschirm.TabletBildschirm.dispose();
                        Startbildschirm.TabletBildschirm = null;
                    }
                    // The dialog is modal and blocks this receiver thread, so no further packet is
                    // read until the user confirms it.
                    JOptionPane.showMessageDialog(null, "Achtung!!!\nDas Erfassungsdatum wurde geändert!\n\nDas Programm wird nun neu gestartet, damit die Änderung wirksam wird!", "Erfassungsdatum geändert!", JOptionPane.INFORMATION_MESSAGE);
                    Privalix.restart_privalix();
                }
                break;
        }
    }

    /**
     * DELETE removes the record from the visible list and closes it if it is open; REFRESH reloads
     * the list and, if the record is open, its data.
     */
    private void updateArtikel(String Bereich, int SATZNR) {
        // Es werden die Bereiche vom Server
        // beim Return abgefragt
        switch (Bereich) {
            case "DELETE":
                if (Startbildschirm.ArtikelVerwaltung != null && Startbildschirm.ArtikelVerwaltung.isVisible()) {
                    Startbildschirm.ArtikelVerwaltung.getArtikelTabelle().delete_fromArtikelliste(SATZNR);
                    // Verwaltungstab muss zurückgesetzt werden, wenn der Artikel der sich geöffnet befindet
                    // gelöscht wird
                    if (Startbildschirm.ArtikelVerwaltung.getSatzNr() == SATZNR) {
                        // Closes the open article only when its record number equals the deleted
                        // SATZNR.
                        Startbildschirm.ArtikelVerwaltung.closeArtikel();
                    }
                }
                // The till kassenerfassungBB has only the small tables; its large ones are null.
                if (Conn_Kasse != null && Conn_Kasse.kasse.getArtikelTabelle() == null) {
                    // Having no row removal of its own, the small table is reloaded completely.
                    Conn_Kasse.kasse.getArtikelTabelleKlein().init();
                } else if (Conn_Kasse != null) {
                    Conn_Kasse.kasse.getArtikelTabelle().delete_fromArtikelliste(SATZNR);
                }
                break;
            // The list is reloaded in full even though only SATZNR changed; only the open article
            // is re-read with that number.
            case "REFRESH":
                if (Startbildschirm.ArtikelVerwaltung != null && Startbildschirm.ArtikelVerwaltung.isVisible()) {
                    Startbildschirm.ArtikelVerwaltung.getArtikelTabelle().init();
                    // Ist der geänderte Artikel geöffnet, werden seine Daten neu eingelesen
                    if (Startbildschirm.ArtikelVerwaltung.getSatzNr() == SATZNR) {
                        Startbildschirm.ArtikelVerwaltung.art_daten.initArtikel(SATZNR);
                    }
                }
                if (Conn_Kasse != null && Conn_Kasse.kasse.getArtikelTabelle() == null) {
                    Conn_Kasse.kasse.getArtikelTabelleKlein().init();
                } else if (Conn_Kasse != null) {
                    Conn_Kasse.kasse.getArtikelTabelle().init();
                }
                break;
        }
    }

    /**
     * KOMPLETT rebuilds the customer tables, ADRESSE refreshes the one row for SATZNR, and DELETE
     * removes it. In each case an open customer with that number is reloaded or reset.
     */
    private void updateKunde(String Bereich, int SATZNR) {
        // Es werden die Bereiche vom Server
        // beim Return abgefragt
        switch (Bereich) {
            // This case refreshes the till through Startbildschirm.KassenErfassung and only when
            // it is visible; the other two cases use Conn_Kasse.
            case "KOMPLETT":
                if (Startbildschirm.KundenVerwaltung != null && Startbildschirm.KundenVerwaltung.isVisible()) {
                    // Tabelle neu generieren
                    Startbildschirm.KundenVerwaltung.getKundenTabelle().initKunden();
                    // Ist der Kunde, zu welchem die Änderung durchgeführt wurde geöffnet, dann wird seine Daten neu eingelesen
                    if (Startbildschirm.KundenVerwaltung.getSatzNr() == SATZNR) {
                        Startbildschirm.KundenVerwaltung.getAdressdaten().initKunde(String.valueOf(SATZNR));
                        Startbildschirm.KundenVerwaltung.getKontaktdaten().initKunde(SATZNR);
                    }
                }
                if (Startbildschirm.KassenErfassung != null && Startbildschirm.KassenErfassung.isVisible()) {
                    if (Startbildschirm.KassenErfassung.getKundenTabelle() == null) {
                        Startbildschirm.KassenErfassung.getKundenTabelle_bb().initKunden();
                    } else {
                        Startbildschirm.KassenErfassung.getKundenTabelle().initKunden();
                    }
                }
                break;
            case "ADRESSE":
                if (Startbildschirm.KundenVerwaltung != null && Startbildschirm.KundenVerwaltung.isVisible()) {
                    // Tabelle neu generieren
                    Startbildschirm.KundenVerwaltung.getKundenTabelle().refresh_Kundenliste(SATZNR);
                    // Ist der Kunde, zu welchem die Änderung durchgeführt wurde geöffnet, dann wird seine Daten neu eingelesen
                    if (Startbildschirm.KundenVerwaltung.getSatzNr() == SATZNR) {
                        Startbildschirm.KundenVerwaltung.getAdressdaten().initKunde(String.valueOf(SATZNR));
                        Startbildschirm.KundenVerwaltung.getKontaktdaten().initKunde(SATZNR);
                    }
                }
                // The small customer table of kassenerfassungBB is read anew as a whole.
                if (Conn_Kasse != null && Conn_Kasse.kasse.getKundenTabelle() == null) {
                    // With no large customer table, the small one is reloaded in full rather than
                    // by row.
                    Conn_Kasse.kasse.getKundenTabelle_bb().initKunden();
                } else if (Conn_Kasse != null) {
                    Conn_Kasse.kasse.getKundenTabelle().refresh_Kundenliste(SATZNR);
                }
                break;
            // Removes the row from both lists; reset clears the administration view only if the
            // deleted customer is the one that is open.
            case "DELETE":
                if (Startbildschirm.KundenVerwaltung != null && Startbildschirm.KundenVerwaltung.isVisible()) {
                    // Kunde wird aus der Kundenliste gelöscht
                    Startbildschirm.KundenVerwaltung.getKundenTabelle().delete_fromKundenliste(SATZNR);
                    // Kundenverwaltung muss zurückgesetzt werden, da der Kunde der sich geöffnet befindet
                    // gelöscht wird
                    if (Startbildschirm.KundenVerwaltung.getSatzNr() == SATZNR) {
                        Startbildschirm.KundenVerwaltung.reset();
                    }
                }
                if (Conn_Kasse != null && Conn_Kasse.kasse.getKundenTabelle() == null) {
                    Conn_Kasse.kasse.getKundenTabelle_bb().initKunden();
                } else if (Conn_Kasse != null) {
                    // Kunde wird aus der Kundenliste gelöscht
                    Conn_Kasse.kasse.getKundenTabelle().delete_fromKundenliste(SATZNR);
                }
                break;
        }
    }

    /**
     * When the till shows its start panel, the sales table for the capture date is reloaded.
     * Otherwise only a receipt whose number equals SATZNR is rebuilt, with Aufbau_Bon, then the
     * grid, then the sum, in that order.
     */
    private void updateKasse(String Bereich, int SATZNR) {
        // Es werden die Bereiche vom Server
        // beim Return abgefragt
        switch (Bereich) {
            // Besides the sales table, this case also refreshes the display of incomplete
            // services.
            case "KASSE":
                if (Conn_Kasse != null) {
                    // Änderung wird nur beachtet wenn relevanter Bon geöffnet ist
                    // oder Übersicht geöffnet ist.
                    if (Conn_Kasse.kasse.getPanel_Start().isVisible()) {
                        // Verkaufstabelle initialisieren
                        Conn_Kasse.kasse.getErfassungsTab().init(CBasis.erfassungsdatum);
                        // Zählbild aktualisieren
                        Conn_Kasse.kasse.initUnvollstaendigeDLInformationen();
                    } else {
                        // Example: if the open receipt is 1042 and SATZNR is 1042, it is rebuilt;
                        // with SATZNR 1043 nothing happens.
                        if (Conn_Kasse.getBelegNr() == SATZNR) {
                            Conn_Kasse.kasse.Aufbau_Bon();
                            Conn_Kasse.kasse.Aufbau_Bon_Grid();
                            Conn_Kasse.kasse.Aufbau_BelegSumme();
                        }
                    }
                }
                break;
            case "KUNDE":
                if (Conn_Kasse != null) {
                    if (Conn_Kasse.kasse.getPanel_Start().isVisible()) {
                        // Verkaufstabelle initialisieren
                        Conn_Kasse.kasse.getErfassungsTab().init(CBasis.erfassungsdatum);
                    } else {
                        // Es wird nur das Update ausgelöst wenn der geänderte Beleg
                        // mit dem auf dem Bildschirm geöffneten Beleg identisch ist
                        if (Conn_Kasse.getBelegNr() == SATZNR) {
                            // Reads the receipt's customer from the database before the rebuild,
                            // so the receipt shows the customer as stored there.
                            int kd = kunden_data.getSatzNrFromBeleg(SATZNR);
                            Conn_Kasse.kasse.Kunde_ausgewaehlt(kd);
                            Conn_Kasse.kasse.Aufbau_Bon();
                            Conn_Kasse.kasse.Aufbau_Bon_Grid();
                            Conn_Kasse.kasse.Aufbau_BelegSumme();
                        }
                    }
                }
                break;
            case "MITARBEITER":
                if (Conn_Kasse != null) {
                    if (Conn_Kasse.kasse.getPanel_Start().isVisible()) {
                        // Verkaufstabelle initialisieren
                        Conn_Kasse.kasse.getErfassungsTab().init(CBasis.erfassungsdatum);
                    } else {
                        // Es wird nur das Update ausgelöst wenn der geänderte Beleg
                        // mit dem auf dem Bildschirm geöffneten Beleg identisch ist
                        if (Conn_Kasse.getBelegNr() == SATZNR) {
                            // The same as the KUNDE case, but for the main operator of the
                            // receipt.
                            int hb = mitarbeiter_data.getHauptbedienerFromBeleg(SATZNR);
                            Conn_Kasse.kasse.Hauptbediener_ausgewaehlt(hb);
                            Conn_Kasse.kasse.Aufbau_Bon();
                            Conn_Kasse.kasse.Aufbau_Bon_Grid();
                            Conn_Kasse.kasse.Aufbau_BelegSumme();
                        }
                    }
                }
                break;
            // Shows a dialog that blocks this receiver thread until it is closed.
            case "TEST":
                JOptionPane.showMessageDialog(null, "Diese Meldung wurde über das Netwerk ausgelöst!");
                break;
        }
    }

    /**
     * Handles removal of a receipt on other clients: the overview is reloaded, or the till is
     * reset if it has that receipt open.
     */
    private void kill(String Bereich, int SATZNR) {
        // Es werden die Bereiche vom Server
        // beim Return abgefragt
        switch (Bereich) {
            case "KASSE":
                if (Conn_Kasse != null) {
                    // Änderung wird nur beachtet wenn relevanter Bon geöffnet ist
                    // oder Übersicht geöffnet ist.
                    if (Conn_Kasse.kasse.getPanel_Start().isVisible()) {
                        // Verkaufstabelle initialisieren
                        Conn_Kasse.kasse.getErfassungsTab().init(CBasis.erfassungsdatum);
                    } else {
                        if (Conn_Kasse.getBelegNr() == SATZNR) {
                            // Resets the till only when the removed receipt is the one on screen,
                            // so other open receipts stay untouched.
                            Conn_Kasse.kasse.reset();
                        }
                    }
                }
                break;
            case "TEST":
                JOptionPane.showMessageDialog(null, "Diese Meldung wurde über das Netwerk ausgelöst!");
                break;
            // KUNDE and MITARBEITER are accepted but do nothing, just like any Bereich without a
            // case.
            case "KUNDE":
                break;
            case "MITARBEITER":
                break;
        }
    }

}
