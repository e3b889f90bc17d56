/*
 * Sends requests from this client to the server box over one shared static CSCommClient connection
 * and, for some requests, waits for an answer. Each request is built the same way: a fresh map
 * gets the sender fields from setSenderInfo, a TRANSAKTION code and an EMPFAENGER, is turned into
 * a string by CommUtil.Crypt_MapToString and handed to ssClient.Sende_Paket. Answers are not read
 * from the connection here; methods that need one poll a static field, either
 * csdb.DB_CONNECTION_STRING until it is non-empty or CSCommClient.data until it equals OK, and
 * then reset it to empty. initSServerConnection has to run before any other method, since every
 * sender dereferences ssClient.
 */
package pelbeNia.Kommunikation;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.comm.CommUtil;

import pelbeNia.Kommunikation.steuerungsclient.CSCommClient;
import pelbeNia.Standardroutinen.csdb;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class CTransactionUtil {

    /**
     * The one connection used by every method; null until initSServerConnection assigns it, and
     * replaced by a new client on each reconnect. Calling any sender while it is null throws
     * NullPointerException.
     */
    public static CSCommClient ssClient;

    /**
     * Initialisiert die Verbindung zur Serverbox
     */
    public static void initSServerConnection() throws Exception {
        // The previous client is stopped before its reference is overwritten, so a reconnect from
        // checkSServerConnection does not leave the old client running alongside the new one.
        if (ssClient != null)
            ssClient.Stop_Client();

        String hostName = CBasis.SS_HOST_SERVER;
        // Integer.valueOf throws NumberFormatException for a non-numeric port; it is not caught
        // here and leaves the method through the throws clause.
        int port = Integer.valueOf(CBasis.SS_PORT_SERVER);

        try {
            Privalix.LOGGER.info("Verbindungsaufbau zur Serverbox: " + hostName);
            ssClient = new CSCommClient(hostName, port, "");
        } catch (IOException ex) {
            // Suche nun auch im LAN
            // aber nur, wenn ein Hostname ohne ".local" und keine numerische IP eingetragen ist
            if (hostName.isEmpty() || Character.isDigit(hostName.charAt(0)) || hostName.endsWith(".local")) {
                throw ex;
            }

            String hostNameLocal = hostName + ".local";

            Privalix.LOGGER.warning("Verbindungsaufbau zu Host '" + hostName + "' schlug fehl, ändere Zielhost auf '" + hostNameLocal + "'");

            // A failure of this second attempt is not caught and propagates to the caller.
            ssClient = new CSCommClient(hostNameLocal, port, "");
        }

        // The configuration request doubles as a handshake. A timeout in Net_GET_SSL_BOXCONFIG
        // yields ERROR, which becomes an exception here, so a connection that opens but never
        // answers still fails initialisation.
        String serial = CTransactionUtil.Net_GET_SSL_BOXCONFIG();
        if (serial == null || serial.equalsIgnoreCase("ERROR")) {
            throw new Exception("Fehler beim Verbindungsaufbau zum SServer!");
        }

        Privalix.LOGGER.info("Verbindung zur Serverbox aufgebaut");
    }

    /**
     * Testet die verbindung zum Server und baut sie bei fehlern erneut auf
     */
    public static void checkSServerConnection() {
        try {
            // This call blocks for up to about four seconds while it waits for the confirmation.
            boolean connected = CTransactionUtil.Net_CHECK_SSL_VERBUNDEN();
            if (connected) {
                Privalix.LOGGER.info("Verbindungsbestätigung der Serverbox erhalten.");
            } else {
                Privalix.LOGGER.warning("Keine Verbindungsbestätigung der Serverbox erhalten, starte neuen Verbindungsaufbau...");
                // Reconnecting stops the current client and repeats the handshake, which can add
                // up to about six more seconds of waiting.
                initSServerConnection();
            }
        } catch (Exception ex) {
            // All exceptions, including a failed reconnect, are logged and swallowed, so callers
            // get no signal; ssClient then holds whichever client was created last.
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Prüfen der Verbindung zum SServer!", ex);
        }
    }

    /**
     * Adds the fields every request carries. A zero anwid or gesch is sent as an empty string
     * rather than 0: anwid 12 becomes "12", anwid 0 becomes "". Any existing values for these keys
     * are overwritten, which is why each method calls this right after creating the map.
     */
    private static void setSenderInfo(Map<String, String> DATEN) {
        DATEN.put("ABSENDER", CBasis.CLIENT_NET_ID);

        String sanwid = (CBasis.anwid != 0 ? String.valueOf(CBasis.anwid) : "");
        DATEN.put("ANWID", sanwid);

        String sgesch = (CBasis.gesch != 0 ? String.valueOf(CBasis.gesch) : "");
        DATEN.put("GESCH", sgesch);
    }

    /**
     * Requests the box configuration and returns the text that appears in
     * csdb.DB_CONNECTION_STRING, or ERROR after about six seconds without one.
     * initSServerConnection relies on that ERROR value.
     */
    public static String Net_GET_SSL_BOXCONFIG() {
        Privalix.LOGGER.info("Initialisierung des Servers...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "GET_SSL_BOXCONFIG");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        // Prints the request map to standard output before it is converted, in addition to the
        // logger output.
        System.out.println("boxconfig: " + DATEN.toString());

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Übermittlung vom Server...");
        String SERIAL = "ERROR";
        // Each pass adds one to sec and sleeps one second; the check sec > 5 fires on the sixth
        // pass, so the wait lasts about six seconds. The field is only tested at the top of the
        // loop, before each sleep.
        while (csdb.DB_CONNECTION_STRING.isEmpty()) {
            sec++;
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 5) {
                Privalix.LOGGER.info("Warte auf Übermittlung vom Server... (ERROR)");
                return SERIAL;
            }
        }
        Privalix.LOGGER.info("Warte auf Übermittlung vom Server... (OK)");
        // The value is copied and the field reset to empty so that the next waiting request does
        // not take this answer as its own.
        SERIAL = csdb.DB_CONNECTION_STRING;
        csdb.DB_CONNECTION_STRING = "";

        return SERIAL;
    }

    /**
     * Returns true as soon as any non-empty value appears in csdb.DB_CONNECTION_STRING; its
     * content is not checked. The limit sec > 3 allows four one-second sleeps, about four seconds.
     */
    public static boolean Net_CHECK_SSL_VERBUNDEN() {
        Privalix.LOGGER.fine("Prüfe Verbindung zur Serverbox");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "CHECK_SSL_VERBUNDEN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.fine("Warte auf Bestätigung der Serverboxx");
        while (csdb.DB_CONNECTION_STRING.isEmpty()) {
            sec++;
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 3) {
                Privalix.LOGGER.warning("Warte auf Verbindungsbestätigung der Serverboxx (ERROR)");
                return false;
            }
        }
        Privalix.LOGGER.fine("Warte auf Bestätigung der Serverboxx (OK)");
        // Clearing the field consumes the confirmation so a later request waits for its own reply.
        csdb.DB_CONNECTION_STRING = "";
        return true;
    }

    /**
     * Fetches the email login data and returns the received text, or an empty string after about
     * four seconds (sec > 3 with one-second sleeps).
     */
    public static String getEmailLogin() {
        Privalix.LOGGER.info("Abholen von Email Logindaten...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "GET_EMAIL_LOGIN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Übermittlung vom Server...");
        String result = "";
        while (csdb.DB_CONNECTION_STRING.isEmpty()) {
            sec++;
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 3) {
                Privalix.LOGGER.info("Warte auf Übermittlung vom Server... (ERROR)");
                return result;
            }
        }
        Privalix.LOGGER.info("Warte auf Übermittlung vom Server... (OK)");
        result = csdb.DB_CONNECTION_STRING;
        csdb.DB_CONNECTION_STRING = "";
        return result;
    }

    /**
     * Same pattern as getEmailLogin with GET_TERMINGO_LOGIN: the received text, or an empty string
     * after about four seconds.
     */
    public static String getTerminGoLogin() {
        Privalix.LOGGER.info("Abholen von TerminGo Logindaten...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "GET_TERMINGO_LOGIN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Übermittlung vom Server...");
        String result = "";
        while (csdb.DB_CONNECTION_STRING.isEmpty()) {
            sec++;
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 3) {
                Privalix.LOGGER.info("Warte auf Übermittlung vom Server... (ERROR)");
                return result;
            }
        }
        Privalix.LOGGER.info("Warte auf Übermittlung vom Server... (OK)");
        result = csdb.DB_CONNECTION_STRING;
        csdb.DB_CONNECTION_STRING = "";
        return result;
    }

    /**
     * Sends the three TerminGo values alongside the sender fields and waits for CSCommClient.data
     * to equal OK. It returns "OK" on success, since the loop ends only on that value, or an empty
     * string after 101 polls of 100 ms, about ten seconds.
     */
    public static String storeTerminGoLogin(String tenantId, String loginHash, String storeName) {
        Privalix.LOGGER.info("Speichere TerminGo Logindaten...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "STORE_TERMINGO_LOGIN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        DATEN.put("TERMINGO_TENANTID", tenantId);
        DATEN.put("TERMINGO_LOGINHASH", loginHash);
        DATEN.put("TERMINGO_STORENAME", storeName);

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Status der Übermittlung...");
        String COMPLETE = "";
        // The loop ends only when data equals OK; any other value, ERROR included, keeps it
        // polling until the timeout.
        while (!CSCommClient.data.equals("OK")) {
            sec++;
            if (CSCommClient.data.equals("ERROR")) {
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 100) {
                Privalix.LOGGER.info("Warte auf Status der Übermittlung... (ERROR)");
                return COMPLETE;
            }
        }
        Privalix.LOGGER.info("Warte auf Status der Übermittlung... (OK)");
        COMPLETE = CSCommClient.data;
        // Resetting data to empty keeps this OK from ending the next status wait at once.
        CSCommClient.data = "";
        return COMPLETE;
    }

    /**
     * Starts the signing run and waits twice as long as the other status requests: sec > 200 with
     * 100 ms sleeps gives 201 polls, about 20 seconds. Returns "OK", or an empty string on
     * timeout.
     */
    public static String Net_RKSV_BELEGE_SIGNIEREN() {
        // data is cleared before sending so a leftover OK from an earlier request cannot end this
        // wait before the box has answered.
        CSCommClient.data = "";

        Privalix.LOGGER.info("Starte RKSV Signaturlauf...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RKSV_BELEGE_SIGNIEREN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Status des Signaturlaufs...");
        String COMPLETE = "";
        while (!CSCommClient.data.equals("OK")) {
            sec++;
            if (CSCommClient.data.equals("ERROR")) {
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 200) {
                Privalix.LOGGER.info("Warte auf Status des Signaturlaufs... (ERROR)");
                return COMPLETE;
            }
        }
        Privalix.LOGGER.info("Warte auf Status des Signaturlaufs... (OK)");
        COMPLETE = CSCommClient.data;
        CSCommClient.data = "";
        return COMPLETE;
    }

    /**
     * Sends RKSV_SETUP and waits about ten seconds (101 polls of 100 ms) for OK; returns "OK" or
     * an empty string.
     */
    public static String Net_RKSV_INITIALISIEREN() {
        CSCommClient.data = "";

        Privalix.LOGGER.info("Starte RKSV Initialisierung...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RKSV_SETUP");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Status der Initialisierung...");
        String COMPLETE = "";
        while (!CSCommClient.data.equals("OK")) {
            sec++;
            if (CSCommClient.data.equals("ERROR")) {
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 100) {
                Privalix.LOGGER.info("Warte auf Status der Initialisierung... (ERROR)");
                return COMPLETE;
            }
        }
        Privalix.LOGGER.info("Warte auf Status der Initialisierung... (OK)");
        COMPLETE = CSCommClient.data;
        CSCommClient.data = "";
        return COMPLETE;
    }

    /**
     * Same send-and-wait pattern with RKSV_NULLBELEG_ERSTELLEN: "OK" once data turns OK, an empty
     * string after about ten seconds.
     */
    public static String Net_RKSV_NULLBELEG_ERSTELLEN() {
        CSCommClient.data = "";

        Privalix.LOGGER.info("Erstelle RKSV Nullbeleg...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RKSV_NULLBELEG_ERSTELLEN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Erstellung des Nullbeleges...");
        String COMPLETE = "";
        while (!CSCommClient.data.equals("OK")) {
            sec++;
            if (CSCommClient.data.equals("ERROR")) {
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 100) {
                Privalix.LOGGER.info("Warte auf Erstellung des Nullbeleges... (ERROR)");
                return COMPLETE;
            }
        }
        Privalix.LOGGER.info("Warte auf Erstellung des Nullbeleges... (OK)");
        COMPLETE = CSCommClient.data;
        CSCommClient.data = "";
        return COMPLETE;
    }

    /**
     * Same send-and-wait pattern with RKSV_STARTBELEG_ERSTELLEN and the same ten-second limit.
     */
    public static String Net_RKSV_STARTBELEG_ERSTELLEN() {
        CSCommClient.data = "";

        Privalix.LOGGER.info("Erstelle RKSV Startbeleg...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RKSV_STARTBELEG_ERSTELLEN");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Erstellung des Startbeleges...");
        String COMPLETE = "";
        while (!CSCommClient.data.equals("OK")) {
            sec++;
            if (CSCommClient.data.equals("ERROR")) {
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 100) {
                Privalix.LOGGER.info("Warte auf Erstellung des Startbeleges... (ERROR)");
                return COMPLETE;
            }
        }
        Privalix.LOGGER.info("Warte auf Erstellung des Startbeleges... (OK)");
        COMPLETE = CSCommClient.data;
        CSCommClient.data = "";
        return COMPLETE;
    }

    /**
     * Same send-and-wait pattern with RKSV_DATENEXPORT; the export result itself is not returned,
     * only "OK" or an empty string.
     */
    public static String Net_RKSV_EXPORT_ERSTELLEN() {
        CSCommClient.data = "";

        Privalix.LOGGER.info("Erstelle RKSV-Export...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RKSV_DATENEXPORT");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf RKSV-Export...");
        String COMPLETE = "";
        while (!CSCommClient.data.equals("OK")) {
            sec++;
            if (CSCommClient.data.equals("ERROR")) {
            }
            try {
                TimeUnit.MILLISECONDS.sleep(100);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 100) {
                Privalix.LOGGER.info("Warte auf RKSV-Export... (ERROR)");
                return COMPLETE;
            }
        }
        Privalix.LOGGER.info("Warte auf RKSV-Export... (OK)");
        COMPLETE = CSCommClient.data;
        CSCommClient.data = "";
        return COMPLETE;
    }

    /**
     * Sends the request and returns at once without touching either shared reply field, so no
     * outcome reaches the caller.
     */
    public static void Net_TSE_BELEGE_SIGNIEREN_NORESULT() {
        Privalix.LOGGER.info("Starte TSE-Beleg-Signierung...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "TSE_BELEGE_SIGNIEREN_NORESULT");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Sends without waiting for any reply; the caller learns nothing of the export's outcome.
     */
    public static void Net_TSE_EXPORT() {
        Privalix.LOGGER.info("Starte TSE-Export...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "TSE_TAR_EXPORT");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Queries the Kassenschub ports with the same six-second wait as Net_GET_SSL_BOXCONFIG, but
     * returns an empty string on timeout instead of ERROR.
     */
    public static String Net_GET_SSL_KASSENPORTS() {
        Privalix.LOGGER.info("Sende abfrage der Kassenschubports");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "GET_SSL_KASSENPORTS");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        int sec = 0;
        Privalix.LOGGER.info("Warte auf Übermittlung der Kassenschubports...");
        String SERIAL = "";
        while (csdb.DB_CONNECTION_STRING.isEmpty()) {
            sec++;
            try {
                TimeUnit.MILLISECONDS.sleep(1000);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            if (sec > 5) {
                Privalix.LOGGER.info("Warte auf Übermittlung der Kassenschubports... (ERROR)");
                return SERIAL;
            }
        }
        Privalix.LOGGER.info("Warte auf Übermittlung der Kassenschubports... (OK)");
        SERIAL = csdb.DB_CONNECTION_STRING;
        csdb.DB_CONNECTION_STRING = "";

        return SERIAL;
    }

    /**
     * Only sends; the caller cannot tell whether the box received or acted on the request.
     */
    public static void Net_RESTART_SERVERBOXX() {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RESTART_SSL_SERVERBOXX");
        DATEN.put("EMPFAENGER", "SERVERBOXX");
        DATEN.put("SATZNR", "0");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Like Net_RESTART_SERVERBOXX, sends a single packet and returns without waiting.
     */
    public static void Net_RESET_SERVERBOXX() {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "RESET_SSL_SERVERBOXX");
        DATEN.put("EMPFAENGER", "SERVERBOXX");
        DATEN.put("SATZNR", "0");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Sends the upload request and returns at once; no reply field is read.
     */
    public static void Net_START_UPLOAD() {
        Privalix.LOGGER.info("Sende Anforderung für Daten-Upload...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "START_SSL_UPLOAD");
        DATEN.put("EMPFAENGER", "SERVERBOXX");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Sends the locally held CBasis.Seriennummer to the box without waiting for a reply.
     */
    public static void Net_SAVE_SSL_SERIAL() {
        Privalix.LOGGER.info("Sende Authentifizierung...");
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "SET_SSL_SAVE_SERIAL");
        DATEN.put("EMPFAENGER", "SERVERBOXX");
        DATEN.put("SERIAL", CBasis.Seriennummer);

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Addressed to the given IP rather than SERVERBOXX, yet still sent through the server-box
     * connection. SATZNR carries Pers_SatzNr and EXTRADATEN carries FragebogenSatznr, both as
     * decimal strings, so 42 becomes "42".
     */
    public static void Net_Start_Fragebogen(String IP, int Pers_SatzNr, int FragebogenSatznr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "TABLETMODUS");
        DATEN.put("EMPFAENGER", IP);
        DATEN.put("BEREICH", "START_FRAGEBOGEN");
        DATEN.put("SATZNR", String.valueOf(Pers_SatzNr));
        DATEN.put("EXTRADATEN", String.valueOf(FragebogenSatznr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Port goes into BEREICH and Routine into EXTRADATEN; both strings are passed through
     * unchanged.
     */
    public static void Net_Open_Kassenschub(String Port, String Routine) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "OPEN_SSL_KASSENSCHUB");
        DATEN.put("EMPFAENGER", "SERVERBOXX");
        DATEN.put("BEREICH", Port);
        DATEN.put("EXTRADATEN", Routine);
        DATEN.put("SATZNR", "0");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Same TABLETMODUS transaction as Net_Start_Fragebogen, with BEREICH LOGIN and only the person
     * record number.
     */
    public static void Net_Login_Tabletmodus(String IP, int Pers_SatzNr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "TABLETMODUS");
        DATEN.put("EMPFAENGER", IP);
        DATEN.put("BEREICH", "LOGIN");
        DATEN.put("SATZNR", String.valueOf(Pers_SatzNr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Sends BEREICH START with no SATZNR key to the device at IP.
     */
    public static void Net_Start_Tabletmodus(String IP) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "TABLETMODUS");
        DATEN.put("EMPFAENGER", IP);
        DATEN.put("BEREICH", "START");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Broadcast to Alle, followed by CBasis.ClientLogoutAll and then ClientLogin. Logout runs
     * first, and both run right after the packet is handed over, without waiting for any answer.
     */
    public static void Net_Datumswechsel_Clients() {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_NETZWERK");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "DATUM_CLIENTS");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        CBasis.ClientLogoutAll();
        CBasis.ClientLogin();
    }

    /**
     * Same broadcast-then-relogin sequence as Net_Datumswechsel_Clients, with BEREICH
     * SHUTDOWN_CLIENTS.
     */
    public static void Net_Shutdown_SSL_Clients() {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_NETZWERK");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "SHUTDOWN_CLIENTS");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        CBasis.ClientLogoutAll();
        CBasis.ClientLogin();
    }

    /**
     * Same broadcast-then-relogin sequence, with BEREICH REFRESH.
     */
    public static void Net_Refresh_SSL_Netzwerkgeraete() {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_NETZWERK");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "REFRESH");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);

        CBasis.ClientLogoutAll();
        CBasis.ClientLogin();
    }

    /**
     * Broadcast only: unlike the UPDATE_NETZWERK methods, no logout or login follows.
     */
    public static void Net_Inventur_Aktualisiere_Geraete() {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_INVENTUR");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "REFRESH");
        DATEN.put("SATZNR", "0");

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * SatzNr is sent as a decimal string in SATZNR; Net_Artikel_Loeschen uses the same transaction
     * and differs only in BEREICH DELETE.
     */
    public static void Net_Artikel_Aktualisieren(int SatzNr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_ARTIKEL");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "REFRESH");
        DATEN.put("SATZNR", String.valueOf(SatzNr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Broadcasts UPDATE_KUNDE for record SatzNr with BEREICH KOMPLETT and does not wait.
     */
    public static void Net_Kunden_Aktualisieren(int SatzNr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_KUNDE");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "KOMPLETT");
        DATEN.put("SATZNR", String.valueOf(SatzNr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    public static void Net_Artikel_Loeschen(int SatzNr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_ARTIKEL");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "DELETE");
        DATEN.put("SATZNR", String.valueOf(SatzNr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * The caller chooses BEREICH, and Belegnr travels in SATZNR as a decimal string.
     */
    public static void Net_Update_Kasse(String bereich, int Belegnr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "UPDATE_KASSE");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", bereich);
        DATEN.put("SATZNR", String.valueOf(Belegnr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }

    /**
     * Broadcasts a KILL transaction for area KASSE carrying Belegnr in SATZNR; it only sends and
     * does not wait.
     */
    public static void Net_Kassenbeleg_Sperren(int Belegnr) {
        Map<String, String> DATEN = new HashMap<>();
        setSenderInfo(DATEN);

        //ANFORDERUNG
        DATEN.put("TRANSAKTION", "KILL");
        DATEN.put("EMPFAENGER", "Alle");
        DATEN.put("BEREICH", "KASSE");
        DATEN.put("SATZNR", String.valueOf(Belegnr));

        String Key = CommUtil.Crypt_MapToString(DATEN);
        ssClient.Sende_Paket(Key);
    }
}
