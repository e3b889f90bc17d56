/*
 * Starts remote-support tools, opens the cash drawer, and opens web links. The support starters
 * pick their action from the product variant (CBasis.isPrivalixNext, CBasis.isVictory) and the
 * operating system (SysUtil). They either launch a program from CConfig.getToolPfad() with
 * ProcessBuilder or open a page in the default browser through Desktop. The no-argument
 * Open_Kassenschub reads and validates the device settings, then hands them to the three-argument
 * overload. The overload dispatches on the routine name to a local program, a report printed on
 * the receipt printer, or a network call through CTransactionUtil.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.SysUtil;

import pelbeNia.Kommunikation.CTransactionUtil;

import java.awt.Desktop;
import java.io.File;
import java.io.IOException;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JREmptyDataSource;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class csTools {

    /**
     * Launches a command for either variant without opening a browser; for any product that is
     * neither variant, nothing happens.
     */
    public static void Starte_Fernwartung_() throws IOException {
        if (CBasis.isPrivalixNext()) {
            ProcessBuilder p;
            p = new ProcessBuilder();
            Privalix.LOGGER.info("Privalix Next Fernwartung wird gestartet...");
            // The tool directory is joined by plain concatenation, so its configured value has to
            // end with a path separator.
            String C = CConfig.getToolPfad() + "Gast.exe";
            p.command(C);
            // start() returns as soon as the process is launched, without waiting for it or
            // reading its output. A failed launch reaches the caller as IOException.
            p.start();
            Privalix.LOGGER.info("Fernwartung gestartet!");
        } else if (CBasis.isVictory()) {
            ProcessBuilder p;
            p = new ProcessBuilder();
            Privalix.LOGGER.info("Victory Fernwartung wird gestartet...");
            String C = "";
            if (SysUtil.isWindows()) {
                C = CConfig.getToolPfad() + "TeamViewerQS.exe";
            } else if (SysUtil.isApple()) {
                C = "http://www.teamviewer.de/";
            } else if (SysUtil.isLinux()) {
                C = "http://www.teamviewer.de/";
            }
            p.command(C);
            p.start();
            Privalix.LOGGER.info("Fernwartung gestartet!");
        }
    }

    /**
     * Only Privalix Next on Windows starts the local program. Every other platform opens a web
     * page. On Windows, a product that is neither variant starts nothing.
     */
    public static void Starte_Fernwartung() throws IOException {
        if (SysUtil.isWindows()) {
            if (CBasis.isPrivalixNext()) {
                ProcessBuilder p;
                p = new ProcessBuilder();
                Privalix.LOGGER.info("Privalix Next Fernwartung wird gestartet...");
                String C = CConfig.getToolPfad() + "Gast.exe";
                p.command(C);
                p.start();
                Privalix.LOGGER.info("Fernwartung gestartet!");
            } else if (CBasis.isVictory()) {
                // On Windows the CBasis.isVictory() variant also goes to the web page rather than
                // a local program.
                Starte_Fernwartung_Web();
            }
        } else {
            Starte_Fernwartung_Web();
        }
    }

    /**
     * Chooses the page by product variant and opens it in the default browser; failures are
     * logged, not thrown.
     */
    public static void Starte_Fernwartung_Web() {
        try {
            String URL = "";
            if (CBasis.isVictory()) {
                URL = "https://bpl.pcvisit.com/stable_update/v1/hosted/jumplink?productid=18&func=download&productrole=guestSetup&host=nacl.pcvisit.com%2Fstable_update&companyid=COMPANY_ID&gateway=lb3.pcvisit.de&enablelog=true&enablelog=true";
            } else if (CBasis.isPrivalixNext()) {
                URL = "https://www.pcvisit.de/kundenbereich/downloads/";
            }

            Desktop.getDesktop().browse(new URI(URL));
        } catch (IOException | URISyntaxException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Does nothing when the drawer is switched off in the device settings. Any exception,
     * including an IOException from the overload, is only logged.
     */
    public static void Open_Kassenschub() {
        try {
            boolean KS_Aktiv = CConfig.getGeraeteConfigBoolean("Kassenschub_Aktiv");
            if (!KS_Aktiv) {
                return;
            }

            String KS_Routine = CConfig.getGeraeteConfig("Kassenschub_Routine");
            String KS_Port = CConfig.getGeraeteConfig("Kassenschub_Port");
            String KS_Modus = CConfig.getGeraeteConfig("Kassenschub_Modus");

            // The "drucker" routine needs no port or mode; any other routine needs routine, port
            // and mode all non-empty. For example, "Drucker" with an empty port passes, while
            // "lokal" with an empty mode shows the warning and opens nothing.
            if (!KS_Routine.equalsIgnoreCase("drucker") && (KS_Routine.isEmpty() || KS_Port.isEmpty() || KS_Modus.isEmpty())) {
                JOptionPane.showMessageDialog(null, "Die Kassenschublade kann nicht geöffnet werden!\nBitte überprüfen Sie Ihre Einstellungen!", "Kassenschubeinstellungen unvollständig!", JOptionPane.WARNING_MESSAGE);
                return;
            }

            Open_Kassenschub(KS_Routine, KS_Port, KS_Modus);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Öffnen des Kassenschubs!", ex);
        }
    }

    /**
     * The routine is compared in lower case, so "Lokal" and "LOKAL" both select the local case.
     * Any other name goes to the network call with Port and Parameter.
     */
    public static void Open_Kassenschub(String Routine, String Port, String Parameter) throws IOException {
        Routine = Routine.toLowerCase();
        switch (Routine) {
            case "lokal":
                if (SysUtil.isWindows()) {
                    String Programm = "openschub.exe";
                    ProcessBuilder p;

                    // On Windows the helper program receives the port and the parameter as its two
                    // arguments.
                    p = new ProcessBuilder(CConfig.getToolPfad() + Programm, Port, Parameter);
                    Privalix.LOGGER.info("Kassenschublade wird geöffnet");
                    p.start();
                } else if (SysUtil.isApple()) {
                    ProcessBuilder p;
                    p = new ProcessBuilder();
                    String Programm = "cp";
                    // On macOS a prepared file named after the parameter is copied onto the device
                    // node: Parameter "std" with Port "ttyS0" copies kassenschub/std.cs to
                    // /dev/ttyS0. On other systems the local routine does nothing.
                    String File = CConfig.getToolPfad() + "kassenschub/" + Parameter + ".cs";
                    String SPort = "/dev/" + Port;
                    Privalix.LOGGER.info("Copy " + File + " to " + Port);
                    p.command(Programm, File, SPort);
                    p.start();
                    Privalix.LOGGER.info("Kassenschub wurde geöffnet");
                }
                break;
            case "drucker":
                OpenBondruckerSchub();
                break;
            default:
                CTransactionUtil.Net_Open_Kassenschub(Port, Parameter);
                break;
        }
    }

    /**
     * Fills the OpenSchub report with one empty parameter and a JREmptyDataSource, which supplies
     * a single empty record. It then prints the result without a dialog on the printer named in
     * Bon_Bondrucker.
     */
    private static void OpenBondruckerSchub() {
        File reportFile = new File(CConfig.getReportPfad() + "OpenSchub.jasper");
        Map parameters = new HashMap<>();
        parameters.put("p_wert", "");
        try {
            JasperPrint jasperPrint = JasperFillManager.fillReport(reportFile.getPath(), parameters, new JREmptyDataSource());

            String selectedPrinter = CConfig.getGeraeteConfig("Bon_Bondrucker");
            PrintUtil.DruckenOhneDialog(selectedPrinter, jasperPrint, true);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * A malformed URI, or a platform where Desktop browsing is unavailable, is logged as a warning
     * instead of being thrown.
     */
    public static void OpenLink(String url) {
        try {
            URI uri = new URI(url);
            Desktop.getDesktop().browse(uri);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }

    }

}
