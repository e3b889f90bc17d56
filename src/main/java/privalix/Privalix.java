/*
 * Starts the desktop or Webswing client and brings it up to its start screen. main reads the local
 * configuration, which fixes the access mode, the control-server host and the business IDs. It
 * then checks the server box, the database and the license, and either starts the program or
 * offers the setup wizard. starte_privalix builds the start screen on the event thread and, in the
 * LOKAL and EXTERN modes, shows a fixed series of startup notices. All steps share state through
 * static fields of CBasis, CConfig, MySQLConnection and this class, so initConfig must run before
 * the ping and before any database access.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.LogUtil;
import com.cs.shared.SysUtil;
import com.cs.shared.wsclient.RWSClient;
import com.cs.shared.wsclient.SysMessage;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Kommunikation.Check_sleeping;
import pelbeNia.Kommunikation.steuerungsclient.CRefreshTimer;
import pelbeNia.Standardroutinen.IconUtil;
import pelbeNia.Standardroutinen.LicensePermissions;
import pelbeNia.Standardroutinen.MeldedatenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtil;
import pelbeNia.Standardroutinen.batch.BatchUtil;
import pelbeNia.Standardroutinen.csTools;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Timer.ExitTimer;

import java.awt.BorderLayout;
import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.io.IOException;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.UnknownHostException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Timer;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;
import java.util.logging.Logger;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingWorker;
import javax.swing.UIManager;
import javax.swing.UnsupportedLookAndFeelException;

public class Privalix {

    /**
     * Set by starte_privalix and cleared by restart_privalix; null until the first startup run.
     */
    public static Startbildschirm startbildschirm;

    /**
     * Set by restart_privalix and under isWebswing; cleared at the start of each startup run.
     */
    public static boolean isRestart = false;

    /**
     * Loading form created in main and disposed on each failure path and before the start screen
     * opens; in Webswing mode it is created but never made visible.
     */
    public static csLoadForm CSL;

    /**
     * Shared logger, also handed to AsyncDialogUtil and RWSClient so their output lands in the
     * same log.
     */
    public static final Logger LOGGER = Logger.getLogger("PrivalixClientLog");

    /**
     * Each step depends on static state set by the steps before it, so the order below matters;
     * every fatal failure shows a dialog and ends the JVM with exit code -1.
     */
    public static void main(String[] args) {
        LogUtil.setupLogging();
        LOGGER.log(Level.INFO, "Log-Config: " + LogUtil.getLogCfgPath());
        AsyncDialogUtil.initLogger(LOGGER); //so wird in AsyncDialog Logging nicht leer sein

        LOGGER.log(Level.INFO, "Starte Client, Rev: 609 DB-Strukt.: 73");

        // serverbox ist immer linux
        if (SysUtil.isLinux()) {
            // The Webswing flag switches the config file paths, hides the loading form, and skips
            // the single-instance guard and the sleep-check timer.
            CBasis.isWebswing = true;
        }
        // Must run before the ping, because it fills CLIENT_ZUGRIFF and SS_HOST_SERVER, which the
        // ping uses.
        initConfig();
        setLookAndFeel();

        // In EXTERN mode the short-circuit means doPing is never called, so an unreachable box
        // cannot block startup.
        boolean ignorePing = CBasis.CLIENT_ZUGRIFF.equalsIgnoreCase("EXTERN");
        boolean ping = ignorePing || doPing();
        if (!ping) {
            LOGGER.log(Level.SEVERE, "Es konnte keine Verbindung mit der Serverbox aufgebaut werden!");
            JOptionPane.showMessageDialog(null, "Es konnte keine Verbindung zur Box aufgebaut werden!\r\n"
                    + "Zur Behandlung des Problems können Sie folgende Schritte durchführen:\r\n\r\n"
                    + "1. Trennen Sie die Box vollständig vom Strom und stecken Sie das Kabel wieder ein.\r\n"
                    + "2. Schalten Sie die Box ein und achten Sie darauf, dass das Licht an der Box durchgehend leuchtet.\r\n"
                    + "3. Kontrollieren Sie alle Kabel an der Box inkl. Netzwerkabel zum Router.\r\n"
                    + "4. Hinweis: der Neustart der Box kann bis zu 5 Minuten in Anspruch nehmen!\r\n"
                    + "5. Starten Sie die Software neu.\r\n\r\n"
                    + "Sollte das Problem weiterhin bestehen, wenden Sie sich bitte an Ihren Support.",
                    "Keine Verbindung zu Box", JOptionPane.WARNING_MESSAGE);
            System.exit(-1);
        }

        try {
            // Test, ob System auf Serverbox zur Kommunikation bereit ist
            CTransactionUtil.initSServerConnection();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Dienst auf Serverbox inaktiv!", ex);
            JOptionPane.showMessageDialog(null, "Das System auf der Box reagiert nicht auf Anfragen!\n"
                    + "Bitte beachten Sie, dass nach einem Neustart der Box bis zu 5 Minuten benötigt werden, um das System komplett zu starten."
                    + "\n\nSollte das Problem auch nach längerem Warten oder einem weiteren Neustart der Box weiterhin bestehen, wenden Sie sich bitte an Ihren Support.",
                    "System auf Box inaktiv!", JOptionPane.WARNING_MESSAGE);
            System.exit(-1);
        }

        // The loading form is made visible from a SwingWorker background thread so the main thread
        // can go on with the blocking setup steps below.
        CSL = new csLoadForm();
        SwingWorker<?, ?> WAITD = new SwingWorker<Void, Integer>() {

            @Override
            protected Void doInBackground() throws InterruptedException {
                CSL.setVisible(true);
                return null;
            }
        };
        if (!CBasis.isWebswing) {
            WAITD.execute();
        }
        try {
            // A failure here is only logged; later web-service calls such as the system-message
            // fetch catch their own errors.
            RWSClient.init(CBasis.Seriennummer, LOGGER);
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Fehler beim Initialisieren von WSClient!", ex);
        }

        // Only the INSTALL, UPLOAD and LEERDATEN modes replace the database credentials here,
        // before the connection check that follows.
        initRootDBConnection();

        LOGGER.info("Verbindung zur Datenbank wird hergestellt...");
        // A null instance means no connection could be opened; the loading form is disposed first
        // so it does not stay on screen behind the error dialog.
        if (MySQLConnection.getInstance() != null) {
            LOGGER.info("Verbindung zur Datenbank wird hergestellt... (OK)");
        } else {
            LOGGER.severe("Verbindnung zur Datenbank wird hergestellt... (ERROR)");
            CSL.dispose();
            JOptionPane.showMessageDialog(null, "Es konnte keine Verbindung zur Datenbank aufgebaut werden!\n"
                    + "Bitte überprüfen Sie, ob die Serverbox richtig angeschlossen ist!\n"
                    + "Sollte das Problem weiterhin bestehen, wenden Sie sich bitte an den Support.\n\n" + CBasis.SupportDaten,
                "Verbindung zur Datenbank nicht möglich!", JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }

        try {
            // The four flags decide whether storeConfig writes the file at all; if none of them is
            // true, nothing is written.
            boolean b1 = CConfig.setConfig("CLIENT_UPDATE", CBasis.CLIENT_UPDATEGRUPPE);
            boolean b2 = CConfig.setConfig("SERVER_VERSION", String.valueOf(CBasis.S_Revision));
            boolean b3 = CConfig.setConfig("SYSTEM", CBasis.progname);

            // alte GID-Configeinträge in neue GID-Configeinträge umwandeln
            boolean b4 = false;
            // Migrates an old single GID entry: its rows are copied under the workstation name,
            // the key is removed, and b4 forces a store. An empty value skips the migration.
            String gidAlt = CConfig.getConfig("GID");
            if (!gidAlt.isEmpty()) {
                updateGIDConfig(gidAlt);
                CConfig.removeConfig("GID");
                b4 = true;
            }
            if (b1 || b2 || b3 || b4) {
                CConfig.storeConfig();
            }

            // Runs after the migration, so rows copied from the old GID count; a workstation with
            // no rows at all is seeded from the "Standard" rows.
            checkGIDConfig();

            // A serial of "FALSE" strips the connection and identity keys and forces LOKAL access.
            // Because the same serial fails the check below, control then goes to the setup
            // wizard.
            if (CBasis.Seriennummer.equals("FALSE")) {
                CConfig.removeConfig("DB_HOST");
                CConfig.removeConfig("DB_PORT");
                CConfig.removeConfig("DB_NAME");
                CConfig.removeConfig("DB_USER");
                CConfig.removeConfig("DB_PASS");
                CConfig.removeConfig("ANWID");
                CConfig.removeConfig("GESCH");
                CConfig.removeConfig("SERIAL");
                CConfig.removeConfig("CLIENT_VERSION");
                CConfig.removeConfig("SERVER_VERSION");
                CConfig.removeConfig("SYSTEM");
                CConfig.setConfig("ZUGRIFF", "LOKAL");
                CConfig.storeConfig();
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Fehler beim Aktualisieren der Konfiguration!", ex);
            JOptionPane.showMessageDialog(null, "Beim Start des Programms trat ein Fehler auf!\n"
                    + "Bitte überprüfen Sie, ob die Serverbox richtig angeschlossen ist!\n"
                    + "Sollte das Problem weiterhin bestehen, wenden Sie sich bitte an den Support.\n\n" + CBasis.SupportDaten,
                "Verbindung zur Datenbank nicht möglich!", JOptionPane.ERROR_MESSAGE);
            System.exit(-1);
        }

        // Only a serial that is neither empty nor "FALSE" starts the program; every other case
        // ends in the setup prompt.
        if (!CBasis.Seriennummer.isEmpty() && !CBasis.Seriennummer.equals("FALSE")) {
            // Client Version pruefen
            CBasis.Pruefe_Update();

            CConfig.setProgrammVersionHistorie();

            CConfig.Lese_Config();

            LicensePermissions.initLicensePermissions();

            //Pruefen ob Privalix bereits gestartet ist
            if (!CBasis.isWebswing) {
                // The port-based single-instance guard runs on desktops only, because in Webswing
                // mode several sessions may share one machine.
                Check_bereitsgestartet();
            }

            // Farbeinstellung
            CConfig.Farbschema = CConfig.getGeraeteConfig("Farbschema");
            // Falls back to "Standard" when the device has no stored colour scheme, so
            // lade_Farbschema always gets a name.
            if (CConfig.Farbschema == null || CConfig.Farbschema.isEmpty()) {
                CConfig.Farbschema = "Standard";
            }
            themes.lade_Farbschema();

            //Shutdown Hook zum Abmelden eines Users
            Runtime.getRuntime().addShutdownHook(new Thread(new ClientDisconnect()));

            // Timer starten
            starteTimer();

            // The null check guards against disposing a form that was never assigned; by this
            // point it has been created above.
            if (CSL != null) {
                CSL.dispose();
            }

            // Only queues the start screen on the event thread; main returns right after, and the
            // Swing and timer threads keep the JVM alive.
            starte_privalix();
        } else {
            CSL.dispose();
            int Antwort = JOptionPane.showConfirmDialog(null, "Es wurde festgestellt, das " + CBasis.progname + " noch nicht fertig eingerichtet wurde.\n"
                    + "Möchten Sie jetzt mit der Einrichtung der Software beginnen?\n\nKlicken Sie auf Ja um den Einrichtungsassistenten zu starten\nKlicken Sie auf Nein um das Programm zu beenden", "Ersteinrichtung jetzt durchführen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (Antwort == JOptionPane.YES_OPTION) {
                EinrichtungsDialog Einrichtung = new EinrichtungsDialog(false);
                Einrichtung.setVisible(true);
            } else {
                // Declining the setup ends the program with exit code 0, since this is not an
                // error.
                System.exit(0);
            }
        }
    }

    /**
     * Guards against a second instance through CLIENT_STARTPORT in two steps. First a synchronous
     * probe binds and closes the port; a bind failure means another instance holds it, and the
     * program exits with code 0. Then a background worker binds it again and blocks in accept, so
     * the port stays taken while this instance runs.
     */
    private static void Check_bereitsgestartet() {
        try {
            //Open a ServerSocket
            ServerSocket ss = new ServerSocket(CBasis.CLIENT_STARTPORT);
            ss.close();
            LOGGER.info(CBasis.progname + " wird gestaret!");
        } catch (IOException e) { //If we cant reserve the port, then an instance of Privalix is already running so exit
            CSL.dispose();
            JOptionPane.showMessageDialog(null, CBasis.progname + " ist bereits gestartet!", CBasis.progname + " bereits gestartet!", JOptionPane.ERROR_MESSAGE);
            LOGGER.log(Level.WARNING, "" + CBasis.progname + " ist bereits gestartet!\nDas Programm wird jetzt beendet.", e);
            System.exit(0);
        }

        // The worker holds the port until the first incoming connection; once accept returns, the
        // finally block closes the socket and the port becomes free again.
        SwingWorker<?, ?> worker = new SwingWorker<Void, Integer>() {
            @Override
            protected Void doInBackground() throws InterruptedException {
                ServerSocket ss = null;
                try {
                    //Open a ServerSocket
                    ss = new ServerSocket(CBasis.CLIENT_STARTPORT);
                    LOGGER.info(CBasis.progname + " wird gestaret!");
                    //Keep the port reserved until a connection arrives
                    ss.accept();
                } catch (IOException e) { //If we cant reserve the port, then an instance of Privalix is already running so exit
                    JOptionPane.showMessageDialog(null, CBasis.progname + " ist bereits gestartet!", CBasis.progname + " bereits gestartet!", JOptionPane.ERROR_MESSAGE);
                    LOGGER.log(Level.WARNING, "" + CBasis.progname + " ist bereits gestartet!\nDas Programm wird jetzt beendet.", e);
                    System.exit(0);
                    return null;
                } finally {
                    try {
                        // Any exception on close is swallowed so it cannot replace the result of
                        // the try block.
                        ss.close();
                    } catch (Exception e) {
                    }
                }
                return null;
            }
        };
        worker.execute();
    }

    /**
     * Selects Nimbus when it is installed and otherwise keeps the default look. It also sets
     * German JOptionPane button texts and a German default locale. Because main calls it before
     * any dialog, every later dialog shows "Ja"/"Nein"/"Abbruch".
     */
    public static void setLookAndFeel() {
        //nicer Swing Look
        try {
            // The loop does not stop at the first match; if several installed looks are named
            // "Nimbus", the last one wins.
            for (UIManager.LookAndFeelInfo info : UIManager.getInstalledLookAndFeels()) {
                if ("Nimbus".equals(info.getName())) {
                    javax.swing.UIManager.setLookAndFeel(info.getClassName());
                }
            }
        } catch (ClassNotFoundException | InstantiationException | IllegalAccessException | UnsupportedLookAndFeelException ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }

        UIManager.put("OptionPane.yesButtonText", "Ja");
        UIManager.put("OptionPane.noButtonText", "Nein");
        UIManager.put("OptionPane.cancelButtonText", "Abbruch");

        UIManager.put("com.apple.mrj.application.apple.menu.about.name", "Kassensystem");   // Anzeigename

        //Zahlenformate kommen als deutsch
        Locale.setDefault(Locale.GERMAN);
    }

    /**
     * Shows the root password dialog and then fetches the credentials stored under the alias from
     * the web service. It writes the five fields of the map into MySQLConnection's static
     * connection fields and reads anwid and gesch from the local config. Any failure, including
     * Integer.valueOf on a non-numeric ANWID or GESCH, propagates to initRootDBConnection.
     */
    private static void getDBConfigFromRoot(String alias) throws Exception {
        CBasis.showRootPWDialog();
        Map<String, String> DATEN = RWSClient.getDBConnection(alias);
        MySQLConnection.DB_HOST = DATEN.get("DB_HOST");
        MySQLConnection.DB_PORT = DATEN.get("DB_PORT");
        MySQLConnection.DB_NAME = DATEN.get("DB_NAME");
        MySQLConnection.DB_USER = DATEN.get("DB_USER");
        MySQLConnection.DB_PASS = DATEN.get("DB_PASS");
        CBasis.anwid = Integer.valueOf(CConfig.getConfig("ANWID"));
        CBasis.gesch = Integer.valueOf(CConfig.getConfig("GESCH"));
    }

    /**
     * Rebuilds the start screen only if one exists; before the first startup run it only sets
     * isRestart. The old screen is disposed first so that two screens never exist at once.
     */
    public static void restart_privalix() {
        isRestart = true;
        if (startbildschirm != null) {
            startbildschirm.dispose();
            startbildschirm = null;
            starte_privalix();
        }
    }

    /**
     * Posts the start-screen setup to the event thread. Any exception that is not caught inside,
     * including one from checkSettings or CheckJahreswechsel, reaches the outer catch, which ends
     * the program with exit code -1.
     */
    public static void starte_privalix() {
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                try {
                    // Cleared here rather than in restart_privalix because this runnable runs
                    // later on the event thread; until then isRestart stays true.
                    isRestart = false;
                    Date now = new Date();

                    Calendar calendar = new GregorianCalendar();
                    calendar.setTime(now);

                    // Both dates start as today's date in DateUtil.DATEFORMAT; erfassungsdatum may
                    // then be replaced by a stored business value.
                    CBasis.erfassungsdatum = DateUtil.DATEFORMAT.format(calendar.getTime());
                    // Systemdatum immer auf heute setzen
                    CBasis.systemdatum = DateUtil.DATEFORMAT.format(calendar.getTime());

                    // The stored entry date is read before lese_config runs; a non-empty value
                    // overrides today's date, while systemdatum always stays today.
                    String Erfassungsdatum = CConfig.getGeschaeftConfig("Erfassungsdatum");
                    // Angaben von Geschaeftsdaten übernehmen
                    CBasis.lese_config();

                    if (!Erfassungsdatum.isEmpty()) {
                        CBasis.erfassungsdatum = Erfassungsdatum;
                    }

                    // Assigned to the static field before it is shown, so restart_privalix and the
                    // notices below can reach the new screen.
                    startbildschirm = new Startbildschirm();

                    // In Webswing mode the frame is disposed first because Swing allows
                    // setUndecorated only on a frame that is not displayable; isRestart is set
                    // again here.
                    if (CBasis.isWebswing) {
                        isRestart = true;
                        startbildschirm.dispose();
                        startbildschirm.setUndecorated(true);
                    }

                    // Only the Victory and Next variants swap the window icons; for any other
                    // variant the default icon stays.
                    if (CBasis.isVictory()) {
                        ImageIcon img = new ImageIcon(this.getClass().getResource("/Pictures/prg_logo_victory2.png"));
                        IconUtil.fixWindowsIcons(img.getImage());
                    } else if (CBasis.isPrivalixNext()) {
                        ImageIcon img = new ImageIcon(this.getClass().getResource("/Pictures/prg_logo_next.png"));
                        IconUtil.fixWindowsIcons(img.getImage());
                    }

                    // The TerminGo login data has the form "tenant;hash", split on ";"; for
                    // example "t1;h1" gives tenantId "t1" and hash "h1". Without a ";" the index
                    // access throws, and like any login error it only shows a dialog while startup
                    // goes on.
                    try {
                        if (LicensePermissions.terminGoEnabled()) {
                            LOGGER.log(Level.INFO, "Initialisiere TerminGo Properties!");
                            TerminGoUtil.initProps();
                            String loginData = CTransactionUtil.getTerminGoLogin();
                            if (!loginData.isEmpty()) {
                                String[] s = loginData.split(";");
                                String tenantId = s[0];
                                String hash = s[1];
                                TerminGoUtil.doLogin(tenantId, hash);
                            }
                        }
                    } catch (Exception ex) {
                        LOGGER.log(Level.WARNING, "Fehler bei TerminGo login!", ex);
                        JOptionPane.showMessageDialog(null, "Die Anmeldung bei TerminGo schlug fehl!\n"
                                + "Bitte überprüfen Sie Ihre Logindaten in den Einstellungen.", "Fehler bei TerminGo login!", JOptionPane.ERROR_MESSAGE);
                    }

                    // The screen is made visible before the modal notices below, so each notice is
                    // shown after the screen is up.
                    startbildschirm.setVisible(true);

                    // Only LOKAL and EXTERN run the notices; upload, install, LIVE and other modes
                    // open the start screen without them. Each notice is modal, so users see them
                    // in exactly this order.
                    switch (CBasis.CLIENT_ZUGRIFF) {
                        case "LOKAL":
                        case "EXTERN":
                            showUploadMessage();
                            showTSEMessage();
                            showRKSVMessage();
                            showSystemMessages();
                            showMeldedatenMessage();
                            showBatchMessages();
                            showPriceMessages();
                            CBasis.checkSettings();
                            SQLUtil.CheckJahreswechsel();
                            break;
                    }
                } catch (Exception ex) {
                    JOptionPane.showMessageDialog(null, "Beim Starten des Programms trat ein Fehler auf,\n"
                            + "die Anwendung wird jetzt beendet!", "Fehler bei Programmstart!", JOptionPane.ERROR_MESSAGE);
                    LOGGER.log(Level.SEVERE, null, ex);
                    System.exit(-1);
                }
            }
        });
    }

    /**
     * Warns when the last nightly upload is more than three days away from now. A missing
     * LAST_UPLOAD_DATE sets diff to 99, which forces the warning. For example, 5 days ago gives 5,
     * so the warning shows; 3 days and 23 hours truncates to 3, so it does not. Math.abs also
     * counts a future date by its distance. Only ParseException is caught here; other errors reach
     * starte_privalix.
     */
    private static void showUploadMessage() {
        try {
            boolean suppress = CConfig.getConfig("SUPPRESS_UPLOAD_MSG").equalsIgnoreCase("true");
            if (suppress) {
                return;
            }
            String uploadDat = CConfig.getGeschaeftConfig("LAST_UPLOAD_DATE");
            long diff;
            if (uploadDat.isEmpty()) {
                diff = 99;
            } else {
                Date dat = DateUtil.DATEFORMAT.parse(uploadDat);
                Date now = new Date();
                long diffInMillis = Math.abs(dat.getTime() - now.getTime());
                diff = TimeUnit.DAYS.convert(diffInMillis, TimeUnit.MILLISECONDS);
            }
            if (diff > 3) {
                String msg = "Die " + CBasis.boxname + " konnte die nächtlichen Wartungsarbeiten seit einiger Zeit nicht durchführen.\n"
                        + "Bitte lassen Sie die Box nachts eingeschaltet und stellen Sie sicher dass eine Internetverbindung besteht.";
                String title = "Datenbankwartungsarbeiten";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
            }
        } catch (ParseException ex) {
            Logger.getLogger(Privalix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Only in RKSV mode "1" with a stored certificate end date, parsed with the default-locale
     * date-time format. The warning shows from 90 days before the end onward, including after it
     * has passed. For example, an end date 60 days ahead gives a warn date 30 days ago, so it
     * warns; 100 days ahead does not. There is no read flag, so it repeats at every start.
     */
    private static void showRKSVMessage() {
        String mod = CConfig.getGeschaeftConfig("RKSV_MODUS");
        if (!mod.equals("1")) {
            return;
        }
        try {
            String certEndS = CConfig.getGeschaeftConfig("RKSV_CERT_END");
            if (certEndS == null || certEndS.isEmpty()) {
                return;
            }
            DateFormat df = SimpleDateFormat.getDateTimeInstance();
            Date end = df.parse(certEndS);
            Calendar c = Calendar.getInstance();
            c.setTime(end);
            c.add(Calendar.DAY_OF_YEAR, -90); //Warnung 3 Monate vorher
            Date warnDate = c.getTime();
            String dat = DateUtil.Date2String(end);
            if (warnDate.before(new Date())) {
                String msg = "Das Zertifikat Ihres RKSV-Chips läuft am " + dat + " ab,\n"
                        + "bitte kontaktieren Sie unseren Support, um einen neue RKSV-Chip in Betrieb zu nehmen.";
                String title = "RKSV Zertifikat läuft bald ab!";

                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
            }
        } catch (Exception ex) {
            Logger.getLogger(Privalix.class.getName()).log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Checks the newest TSE row by tsed_id for the current anwid and gesch. An expired certificate
     * shows an error at every start. Within 31 days of expiry a warning shows unless
     * TSE_WARNING_READ is "true". For example, expiry in 20 days gives a warn date 11 days ago, so
     * the warning shows. Closing the statement through try-with-resources also closes its result
     * set, as JDBC specifies.
     */
    private static void showTSEMessage() {
        String mod = CConfig.getServerConfig("TSE_MODUS");
        if (!mod.equals("1")) {
            return;
        }

        String sql = "select * from tse_tsedaten where anwid=? and gesch=? order by tsed_id desc";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet res = ps.executeQuery();
            if (res.next()) {
                Date expDate = res.getDate("tsed_cert_expirationdate");
                Calendar c = Calendar.getInstance();
                c.setTime(expDate);
                c.add(Calendar.DAY_OF_YEAR, -31); //Warnung 1 Monat vorher
                Date warnDate = c.getTime();
                String dat = DateUtil.Date2String(expDate);
                if (expDate.before(new Date())) {
                    String msg = "Das Zertifikat Ihrer TSE ist am " + dat + " abgelaufen!,\n"
                            + "Bitte kontaktieren Sie Ihr " + CBasis.progname + " Team, um eine neue zu erhalten.";
                    String title = "TSE Zertifikat abgelaufen!";

                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
                } else if (warnDate.before(new Date())) {
                    String warnRead = CConfig.getServerConfig("TSE_WARNING_READ");
                    if (warnRead == null || !warnRead.equalsIgnoreCase("true")) {
                        String msg = "Das Zertifikat Ihrer TSE läuft am " + dat + " ab,\n"
                                + "die neue TSE wird Ihnen automatisch von Ihrem " + CBasis.progname + " Team per Post zugeschickt";
                        String title = "TSE Zertifikat läuft bald ab!";
                        JCheckBox checkbox = new JCheckBox("Diese Meldung nicht mehr anzeigen");
                        Object[] params = {msg + "\n\n", checkbox};
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), params, title, JOptionPane.WARNING_MESSAGE);
                        // The checkbox state is stored whichever way it is set, so leaving it
                        // unchecked keeps the warning coming back at each start.
                        Boolean read = checkbox.isSelected();
                        CConfig.setServerConfig("TSE_WARNING_READ", read.toString());
                    }
                }
            }
        } catch (Exception ex) {
            Logger.getLogger(Privalix.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fetches the messages for the program name and revision from the web service. Each id not yet
     * in the local table is stored as unread, and every unread row is then shown through
     * showSysMessage. The count query runs once per message, so an id already stored is never
     * inserted twice. The first exception stops the rest and is only logged.
     */
    private static void showSystemMessages() {
        try {
            // Systemmeldungen vom Webservice lesen
            List<SysMessage> messages = RWSClient.getSysMessages(CBasis.progname, String.valueOf(609));
            String sqlInsert = "insert into sysmessages(anwid,gesch,id,message,link,caption,isread) values(?,?,?,?,?,?,?)";
            PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
            // prüfe Info in lokaler Datenbank
            String sql = "select count(*) from sysmessages where anwid=? and gesch=? and id=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            for (int i = 0; i < messages.size(); i++) {
                SysMessage sm = messages.get(i);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, sm.getId());
                ResultSet res = ps.executeQuery();
                // count(*) always returns exactly one row, so next() needs no check here.
                res.next();
                int count = res.getInt(1);
                // insert in lokaler Datenbank falls nicht schon vorhanden
                if (count == 0) {
                    psInsert.setInt(1, CBasis.anwid);
                    psInsert.setInt(2, CBasis.gesch);
                    psInsert.setInt(3, sm.getId());
                    psInsert.setString(4, sm.getMessage());
                    psInsert.setString(5, sm.getLink());
                    psInsert.setString(6, sm.getCaption());
                    psInsert.setBoolean(7, false);
                    psInsert.execute();
                }
            }
            psInsert.close();
            ps.close();

            String sqlUnread = "select id from sysmessages where anwid=? and gesch=? and isread=false";
            PreparedStatement psUnread = MySQLConnection.GetStatement(sqlUnread);
            psUnread.setInt(1, CBasis.anwid);
            psUnread.setInt(2, CBasis.gesch);
            ResultSet resUnread = psUnread.executeQuery();
            while (resUnread.next()) {
                int id = resUnread.getInt(1);
                showSysMessage(id);
            }
            psUnread.close();
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Fehler beim Einlesen der Systemmeldungen!", ex);
        }
    }

    /**
     * Reads the stored message and closes its result set before the modal dialog opens. The "more
     * information" button is added only for a non-empty link. The checkbox is preset from isread,
     * and its final state is written back, so an unchecked message is shown again at the next
     * start. An id that does not exist makes getString throw, which is only logged.
     */
    public static void showSysMessage(int id) {
        try {
            String sqlSelect = "select * from sysmessages where anwid=? and gesch=? and id=?";
            PreparedStatement psSelect = MySQLConnection.GetStatement(sqlSelect);
            psSelect.setInt(1, CBasis.anwid);
            psSelect.setInt(2, CBasis.gesch);
            psSelect.setInt(3, id);
            ResultSet res = psSelect.executeQuery();
            res.next();
            String caption = res.getString("caption");
            String message = res.getString("message");
            String link = res.getString("link");
            boolean read = res.getBoolean("isread");
            MySQLConnection.CloseRecordset(res);

            String sqlUpdate = "update sysmessages set isread=? where anwid=? and gesch=? and id=?";
            PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);

            JButton btn = new JButton("Weitere Informationen");
            // The listener captures link, which is never reassigned, so the button opens the link
            // from this row.
            btn.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent e) {
                    csTools.OpenLink(link);
                }
            });
            JCheckBox checkbox = new JCheckBox("Diese Meldung nicht mehr anzeigen");
            checkbox.setSelected(read);
            Object[] params;
            if (link != null && !link.isEmpty()) {
                params = new Object[]{message + "\n\n", btn, "\n\n", checkbox};
            } else {
                params = new Object[]{message + "\n\n", checkbox};
            }
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), params, "Wichtiger Hinweis: " + caption, JOptionPane.INFORMATION_MESSAGE);
            read = checkbox.isSelected();
            psUpdate.setBoolean(1, read);
            psUpdate.setInt(2, CBasis.anwid);
            psUpdate.setInt(3, CBasis.gesch);
            psUpdate.setInt(4, id);
            psUpdate.execute();
            psUpdate.close();
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Fehler beim Anzeigen einer Systemmeldung!", ex);
        }
    }

    /**
     * Asks once to send the Meldedaten by e-mail until the fixed deadline date. It is skipped when
     * MELDEDATEN_WARNING_READ is "true" or when today is after that date. The read flag is stored
     * whatever the answer is, and any error shows a generic error dialog.
     */
    private static void showMeldedatenMessage() {
        // Shown only for isPrivalixNext.
        if (!CBasis.isPrivalixNext()) {
            return;
        }
        try {
            String read = CConfig.getGeschaeftConfig("MELDEDATEN_WARNING_READ");
            if (read.equalsIgnoreCase("true")) {
                return;
            }
            Date d = new Date();
            Date d2 = DateUtil.String2Date("30.06.2025");
            if (d.after(d2)) {
                return;
            }
            String msg = "Wollen Sie die Meldedaten jetzt an Ihren Steuerberater oder Buchhaltungsverantwortlichen per E-Mail senden?";
            String title = "Meldepflicht von Kassensystemen bis 30.06.2025";

            JPanel panel = new JPanel();
            panel.setLayout(new BorderLayout());
            JLabel l = new JLabel(msg);
            panel.add(l, BorderLayout.NORTH);
            JCheckBox checkbox = new JCheckBox("Diese Meldung nicht mehr anzeigen");
            panel.add(checkbox, BorderLayout.SOUTH);
            int result = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), panel, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (result == JOptionPane.YES_OPTION) {
                MeldedatenUtil.sendMeldedaten();
            }
            Boolean b = checkbox.isSelected();
            CConfig.setGeschaeftConfig("MELDEDATEN_WARNING_READ", b.toString());

        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Bei der Auswertung trat ein Fehler auf!", "Fehler!", JOptionPane.ERROR_MESSAGE);
        }
    }

    private static void showBatchMessages() {
        try {
            // Selects batch jobs that are not deleted, whose run date has passed and that have no
            // execution time yet; each one is asked about separately.
            String sql = "select * from batchverarbeitung where anwid=? and gesch=? and bv_delete=0 "
                    + "and bv_datausfuehrung < now() and bv_ausfuehrungszeitpunkt is null";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet res = ps.executeQuery();
            while (res.next()) {
                String id = res.getString("bv_id");
                String bez = res.getString("bv_bez");
                String title = "Ausstehende Datenaktualisierung";
                String bvMessage = res.getString("bv_message");
                StringBuilder msg = new StringBuilder();
                msg.append("Es liegt eine ausstehende Datenaktualisierung zur Verarbeitung vor,\n")
                        .append("soll diese nun durchgeführt werden?\n\n")
                        .append("Bezeichnung:\n").append(bez);
                if (bvMessage != null && !bvMessage.isEmpty()) {
                    msg.append("\n\nHinweis:\n").append(bvMessage);
                }
                int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg.toString(),
                        title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Answering No leaves the job as it is, so the same query offers it again at the
                // next start; the first failure ends the loop and shows an error dialog.
                if (option == JOptionPane.YES_OPTION) {
                    BatchUtil.ApplyBatch(id);
                    String msg2 = "Datenaktualisierung abgeschlossen:\n" + bez;
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg2, "", JOptionPane.INFORMATION_MESSAGE);
                }
            }
            MySQLConnection.CloseRecordset(res);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Fehler beim Ausführen der Batchverarbeitung!", ex);
            String msg = "Fehler beim Ausführen der Datenverarbeitung!";
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs only when PREISLISTENCHECK is set. It lists every new price list as "supplier | list"
     * and keeps the supplier number of the first entry only. For example, lists from suppliers
     * with numbers 7 and 9 give lief1Satznr 7. A non-numeric number throws and is only logged.
     */
    private static void showPriceMessages() {
        try {
            boolean check = CConfig.getGeschaeftConfigBoolean("PREISLISTENCHECK");
            if (!check) {
                return;
            }
            List<Map<String, String>> newPriceLists = CBasis.getNewPriceLists();
            if (newPriceLists.size() > 0) {
                StringBuilder sb = new StringBuilder("Es liegen neue Preislisten vor:\n\n");
                int lief1Satznr = -1;
                for (int i = 0; i < newPriceLists.size(); i++) {
                    Map<String, String> list = newPriceLists.get(i);
                    String liefName = list.get("lief_name");
                    sb.append(liefName).append(" | ").append(list.get("artpl_name")).append("\n");
                    if (lief1Satznr == -1) {
                        lief1Satznr = Integer.valueOf(list.get("lief_satznr"));
                    }
                }
                sb.append("\n");
                sb.append("Möchten Sie jetzt zum Laden der Preislisten in die Lieferantenverwaltung wechseln?");
                String title = "Neue Preislisten verfügbar";
                String message = sb.toString();
                Object[] options = {"Ja",
                    "Nein, später erneute Erinnerung",
                    "Nein, diese Preislisten ignorieren"};
                int option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        message,
                        title,
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE,
                        null,
                        options,
                        options[0]);
                // Option 0 opens supplier management at the first supplier, for permitted staff
                // only, and first replaces any open instance. Option 2 hands the lists to
                // updateLiefPreislistenNummern. Option 1 or closing the dialog (-1) does nothing,
                // so the reminder repeats.
                switch (option) {
                    case 0:
                        if (CBasis.isMitarbeiterBerechtigt("Lieferantenverwaltung")) {
                            if (Startbildschirm.LieferantenVerwaltung != null) {
                                Startbildschirm.LieferantenVerwaltung.dispose();
                                Startbildschirm.LieferantenVerwaltung = null;
                            }
                            Startbildschirm.LieferantenVerwaltung = new lieferantenverwaltung();
                            Startbildschirm.LieferantenVerwaltung.startLiefPreisliste(lief1Satznr);
                        }
                        break;
                    case 2:
                        CBasis.updateLiefPreislistenNummern(newPriceLists);
                        break;
                }
            }
        } catch (Exception ex) {
            LOGGER.log(Level.WARNING, "Fehler beim Einlesen der Systemmeldungen!", ex);
        }
    }

    /**
     * Copies every config row of the given device id to rows keyed by this workstation's name.
     * MySQL's REPLACE overwrites a row with the same key instead of failing, so running it again
     * is harmless. The source rows are left in place; errors are only logged.
     */
    private static void updateGIDConfig(String idAlt) {
        try {
            String wsName = CBasis.getWorkstationName();
            // Einträge der bisherigen GID lesen
            String sql = "select * from config where anwid=? and gesch=? and conf_geraeteid=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, idAlt);
            ResultSet res = ps.executeQuery();
            // Einträge unter dem Workstation-Namen übernehmen
            String sqlReplace = "replace into config(anwid,gesch,conf_geraeteid,conf_option,conf_wert) values (?,?,?,?,?)";
            PreparedStatement psReplace = MySQLConnection.GetStatement(sqlReplace);
            while (res.next()) {
                psReplace.setInt(1, CBasis.anwid);
                psReplace.setInt(2, CBasis.gesch);
                psReplace.setString(3, wsName);
                psReplace.setString(4, res.getString("conf_option"));
                psReplace.setString(5, res.getString("conf_wert"));
                psReplace.execute();
            }
            psReplace.close();
            MySQLConnection.CloseRecordset(res);
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Seeds a workstation that has no config rows of its own with copies of the "Standard" rows;
     * for example, a new workstation gets count 0 and receives the defaults.
     */
    private static void checkGIDConfig() {
        try {
            String wsName = CBasis.getWorkstationName();
            String sql = "select count(*) from config where anwid=? and gesch=? and conf_geraeteid=?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, wsName);
            ResultSet res = ps.executeQuery();
            res.next();
            int count = res.getInt(1);
            MySQLConnection.CloseRecordset(res);
            if (count == 0) {
                updateGIDConfig("Standard");
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Pings the control-server host and, if that fails, retries with ".local" appended, for
     * example "serverbox" becomes "serverbox.local". No retry is made for an empty name, a name
     * starting with a digit such as an IPv4 address, or a name that already ends in ".local".
     */
    private static boolean doPing() {
        String hostName = CBasis.SS_HOST_SERVER;
        boolean ping = doPing(hostName);

        // bei fehlgeschlagenem Ping erneuter Versuch mit Suffix .local
        if (!ping && !hostName.isEmpty()
                && !Character.isDigit(hostName.charAt(0))
                && !hostName.endsWith(".local")) {

            String hostNameLocal = hostName + ".local";
            ping = doPing(hostNameLocal);
        }
        return ping;
    }

    /**
     * Returns true only if the name resolves and the host answers within 5000 ms; resolve and I/O
     * errors are logged and count as unreachable.
     */
    private static boolean doPing(String hostName) {
        try {
            LOGGER.log(Level.INFO, "Check Ping: " + hostName);
            InetAddress host = InetAddress.getByName(hostName);
            if (!host.isReachable(5000)) {
                return false;
            }
        } catch (UnknownHostException e) {
            LOGGER.log(Level.SEVERE, "Unbekannter Host: " + hostName);
            return false;
        } catch (IOException e) {
            LOGGER.log(Level.SEVERE, "I/O Fehler bei Ping an Host:" + hostName);
            return false;
        }
        return true;
    }

    /**
     * Chooses the config file paths by platform, sets the JSSE trust store and loads the
     * configuration. From the access mode it then fills the static host, port, business and
     * database fields. Because main sets isWebswing for every Linux system, the Linux paths are
     * always the Webswing ones. On any other platform the paths are left as they are. A failing
     * CConfig.init ends the program.
     */
    private static void initConfig() {
        if (CBasis.isWebswing) {
            CConfig.propertyPath = "/home/software/serverboxx/config.properties";
            CConfig.propertyPath_Server = "/home/software/server.properties";
        } else if (SysUtil.isWindows()) {
            String AbsolutePath = new File(".").getAbsolutePath();
            // Drops the trailing "." of the working-directory path, for example "C:\App\." becomes
            // "C:\App\", so the file names can be appended directly.
            String pfad = AbsolutePath.substring(0, AbsolutePath.length() - 1);
            CConfig.propertyPath = pfad + "config.properties";
            CConfig.propertyPath_Server = pfad + "server.properties";
            LOGGER.info("Windows wurde als Betriebssystem erkannt.");
        } else if (SysUtil.isApple()) {
            CConfig.propertyPath = "./config.properties";
            CConfig.propertyPath_Server = "./server.properties";
            LOGGER.info("Apple wurde als Betriebssystem erkannt");
        }
        String certPath = CConfig.getZertifikatPfad();
        // Set before CConfig.init and before any web-service or server connection, so every later
        // TLS connection of this JVM uses this trust store.
        System.setProperty("javax.net.ssl.trustStore", certPath);
        System.setProperty("javax.net.ssl.trustStorePassword", "TRUSTSTORE_PASSWORD");
        LOGGER.info("Es wird folgende Config-Datei verwendet: " + CConfig.propertyPath);
        try {
            CConfig.init();
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, "Fehler beim Einlesen der Konfiguration!", ex);
            System.exit(-1);
        }
        CBasis.CLIENT_ZUGRIFF = CConfig.getConfig("ZUGRIFF");
        // A missing access mode defaults to LOKAL.
        if (CBasis.CLIENT_ZUGRIFF.isEmpty()) {
            CBasis.CLIENT_ZUGRIFF = "LOKAL";
        }

        switch (CBasis.CLIENT_ZUGRIFF) {
            case "UPLOAD_DB_CS":
            case "UPLOAD_DB_VI":
                CBasis.anwid = Integer.valueOf(CConfig.getConfig("ANWID"));
                CBasis.gesch = Integer.valueOf(CConfig.getConfig("GESCH"));
                CBasis.SS_HOST_SERVER = CConfig.getConfig("SS_HOST");
                CBasis.SS_PORT_SERVER = CConfig.getConfig("SS_PORT");
                break;
            // LOKAL sets gesch only when a value is stored and never sets anwid here.
            case "LOKAL": {
                String sgesch = CConfig.getConfig("GESCH");
                if (sgesch != null && !sgesch.isEmpty()) {
                    CBasis.gesch = Integer.valueOf(sgesch);
                }
                CBasis.SS_HOST_SERVER = CConfig.getConfig("SS_HOST");
                CBasis.SS_PORT_SERVER = CConfig.getConfig("SS_PORT");
                break;
            }
            // EXTERN reads the serial, program name and database credentials straight from the
            // config, so initRootDBConnection leaves them unchanged.
            case "EXTERN":
                CBasis.anwid = Integer.valueOf(CConfig.getConfig("ANWID"));
                CBasis.gesch = Integer.valueOf(CConfig.getConfig("GESCH"));
                CBasis.SS_HOST_SERVER = CConfig.getConfig("SS_HOST");
                CBasis.SS_PORT_SERVER = CConfig.getConfig("SS_PORT");
                CBasis.Seriennummer = CConfig.getConfig("SERIAL");
                CBasis.progname = CConfig.getConfig("SYSTEM");
                MySQLConnection.DB_HOST = CConfig.getConfig("DB_HOST");
                MySQLConnection.DB_PORT = CConfig.getConfig("DB_PORT");
                MySQLConnection.DB_NAME = CConfig.getConfig("DB_NAME");
                MySQLConnection.DB_USER = CConfig.getConfig("DB_USER");
                MySQLConnection.DB_PASS = CConfig.getConfig("DB_PASS");
                break;
            // LIVE reads its own *_LIVE keys instead of the normal ones.
            case "LIVE":
                CBasis.anwid = Integer.valueOf(CConfig.getConfig("ANWID_LIVE"));
                CBasis.gesch = Integer.valueOf(CConfig.getConfig("GESCH_LIVE"));
                CBasis.SS_HOST_SERVER = CConfig.getConfig("SS_HOST_LIVE");
                CBasis.SS_PORT_SERVER = CConfig.getConfig("SS_PORT_LIVE");
                break;
            default:
                CBasis.SS_HOST_SERVER = CConfig.getConfig("SS_HOST");
                CBasis.SS_PORT_SERVER = CConfig.getConfig("SS_PORT");
                break;
        }

        LOGGER.info("Folgender Steuerungsserver wurde ermittelt:");
        LOGGER.info("HOST: " + CBasis.SS_HOST_SERVER + " PORT: " + CBasis.SS_PORT_SERVER);
        // The mere presence of server.properties turns on the internal options.
        if (SysUtil.fileExists(CConfig.propertyPath_Server)) {
            CBasis.isInternOptionen = true;
        }
    }

    /**
     * Starts the periodic tasks, each on its own java.util.Timer thread. The refresh runs after 1
     * minute and then every 10 minutes. The exit timer runs after 5 seconds and then every 30
     * minutes. The sleep check runs after 1 second and then every 20 seconds, on desktops only.
     * These non-daemon threads keep the JVM running after main returns.
     */
    private static void starteTimer() {
        try {
            Timer timer = new Timer();
            timer.schedule(new CRefreshTimer(), 60 * 1000, 10 * 60 * 1000);

            Timer exitTimer = new Timer();
            exitTimer.schedule(new ExitTimer(), 5 * 1000, 30 * 60 * 1000);

            if (!CBasis.isWebswing) {
                Timer sleepTimer = new Timer();
                sleepTimer.schedule(new Check_sleeping(), 1000, 20000);
            }
        } catch (Exception ex) {
            LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads the database credentials from the root server for the VI or CS install, upload and
     * empty-data modes, using the alias "anw_vi" or "anw_cs"; every other mode does nothing here.
     * A failure shows a dialog and returns, and main's following connection check then ends the
     * program if MySQLConnection.getInstance returns null.
     */
    private static void initRootDBConnection() {
        switch (CBasis.CLIENT_ZUGRIFF) {
            case "INSTALL_DB_VI":
            case "UPLOAD_DB_VI":
            case "LEERDATEN_DB_VI":
                try {
                    getDBConfigFromRoot("anw_vi");
                    return;
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "Es konnte keine Verbindung zum Rootserver aufgebaut werden!", "Verbindung zur Datenbank nicht möglich!", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            case "INSTALL_DB_CS":
            case "UPLOAD_DB_CS":
            case "LEERDATEN_DB_CS":
                try {
                    getDBConfigFromRoot("anw_cs");
                    return;
                } catch (Exception ex) {
                    LOGGER.log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(null, "Es konnte keine Verbindung zum Rootserver aufgebaut werden!", "Verbindung zur Datenbank nicht möglich!", JOptionPane.ERROR_MESSAGE);
                    return;
                }
        }
    }

}
