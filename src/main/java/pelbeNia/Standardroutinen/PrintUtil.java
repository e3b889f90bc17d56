/*
 * Fills JasperReports reports for receipts, invoices and RKSV receipts over the shared MySQL
 * connection, and routes each finished JasperPrint to a printer, a PDF file or the viewer. Drucken
 * is the central dispatcher: it stops on empty reports, sends everything to PDF under Webswing,
 * and otherwise picks an output from the Bondrucker and Direktdruck flags. Settings come from
 * static fields of CBasis and from CConfig; the class holds no state of its own. setPrintExporter
 * builds the dialog-free exporter used by both DruckenOhneDialog and PrintToDefaultA4Printer.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.SysUtil;

import java.awt.Component;
import java.awt.Desktop;
import java.awt.Dialog;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.print.PrintService;
import javax.print.PrintServiceLookup;
import javax.print.attribute.HashPrintRequestAttributeSet;
import javax.print.attribute.HashPrintServiceAttributeSet;
import javax.print.attribute.PrintRequestAttributeSet;
import javax.print.attribute.PrintServiceAttributeSet;
import javax.print.attribute.standard.MediaSizeName;
import javax.print.attribute.standard.OrientationRequested;
import javax.print.attribute.standard.PrinterName;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.engine.JasperPrintManager;
import net.sf.jasperreports.engine.export.JRPrintServiceExporter;
import net.sf.jasperreports.engine.type.OrientationEnum;
import net.sf.jasperreports.export.SimpleExporterInput;
import net.sf.jasperreports.export.SimplePrintServiceExporterConfiguration;
import net.sf.jasperreports.view.JasperViewer;

public class PrintUtil  {

    /**
     * Convenience overload that passes ignoreEmpty as false, so an empty report shows the "no
     * data" dialog and nothing is output.
     */
    public static void Drucken(JasperPrint jasperPrint, boolean Bondrucker, boolean Direktdruck, Component COMP) throws IOException {
        Drucken(jasperPrint, Bondrucker, Direktdruck, false, COMP);
    }

    /**
     * Checks run in order: empty report, then Webswing (always PDF), then the flag combinations.
     * With Bondrucker true and Direktdruck false none of the branches match and nothing is output.
     * ignoreEmpty is also passed on to DruckenOhneDialog, so an empty receipt can still be sent
     * there.
     */
    public static void Drucken(JasperPrint jasperPrint, boolean Bondrucker, boolean Direktdruck, boolean ignoreEmpty, Component COMP) throws IOException {
        if (!ignoreEmpty && jasperPrint.getPages().isEmpty()) {
            JOptionPane.showMessageDialog(COMP, "Es wurden keine Daten entsprechend der Auswahl gefunden!", "Es wurden keine Daten gefunden!", JOptionPane.ERROR_MESSAGE);
            return;
        }

        if (CBasis.isWebswing) {
            PrintToPDF(jasperPrint, COMP);
            return;
        }

        if (Bondrucker && Direktdruck) {
                Privalix.LOGGER.info("Der Direktdruck (Standarddrucker) wird gestartet...");

            String selectedPrinter = CConfig.getGeraeteConfig("Bon_Bondrucker");
            // Silent printing only happens on Windows, when Bon_Druckerwechsel is off and a real
            // printer name is configured. An empty name or the placeholder "Drucker auswählen"
            // falls through to printing with the print dialog.
            if (SysUtil.isWindows() && !CBasis.Bon_Druckerwechsel
                    && !selectedPrinter.isEmpty() && !selectedPrinter.equals("Drucker auswählen")) {
                DruckenOhneDialog(selectedPrinter, jasperPrint, ignoreEmpty);
            } else {
                try {
                    // The second argument true makes JasperReports show the print dialog, so the
                    // user chooses the printer here.
                    JasperPrintManager.printReport(jasperPrint, true);
                } catch (JRException ex) {
                    Privalix.LOGGER.log(Level.WARNING, "Der Direktdruck konnte nicht ausgeführt werden...", ex);
                }
            }
        } else if (!Bondrucker && !Direktdruck) {
            // PDF erzeugen oder im JasperViewer anzeigen
            if (CBasis.Print_PDF_Generell) {
                // Print_PDF_Generell switches every non-direct, non-receipt output to a PDF that
                // is opened externally instead of the viewer.
                PrintToPDF(jasperPrint, COMP);
            } else {
                PritToJasperViewer(jasperPrint);
            }
        } else if (Direktdruck && !Bondrucker) {
            // Reached only with Direktdruck true and Bondrucker false.
            PrintToDefaultA4Printer(jasperPrint);
        }
    }

    /**
     * Writes the report to the backup path under a timestamp name and opens it with the desktop's
     * default PDF application. An IOException from opening the file propagates to the caller.
     */
    private static void PrintToPDF(JasperPrint jasperPrint, Component COMP) throws IOException {
        String PDF = CConfig.getBackupPfad() + DateUtil.getTimeStamp() + ".pdf";
        Privalix.LOGGER.log(Level.INFO,"PDF-Druck in Datei: " + PDF);
        try {
            JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.WARNING, "PDF-Datei konnte nicht erzeugt werden!", ex);
            // The same "no data" message as for an empty report is shown when the export fails.
            JOptionPane.showMessageDialog(COMP, "Es wurden keine Daten entsprechend der Auswahl gefunden!", "Es wurden keine Daten gefunden!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        Desktop desktop = Desktop.getDesktop();
        if (desktop != null && desktop.isSupported(Desktop.Action.OPEN)) {
            desktop.open(new File(PDF));
        } else {
            Privalix.LOGGER.warning("PDF-Datei kann nicht angezeigt werden!");
            JOptionPane.showMessageDialog(COMP, "Das erzeugte PDF-Dokument konnte nicht angezeigt werden!", "PDF-Anzeige nicht möglich!", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * The printer name comes from the Druckerwechsel_A4 setting. When that is empty, the system
     * default print service is used, and the method returns with only a log entry if there is
     * none.
     */
    private static void PrintToDefaultA4Printer(JasperPrint jasperPrint) {
        String selectedPrinter = CConfig.getGeraeteConfig("Druckerwechsel_A4");
        if (selectedPrinter.isEmpty()) {
            PrintService service = PrintServiceLookup.lookupDefaultPrintService();
            if (service == null) {
                Privalix.LOGGER.warning("Es wurde kein Standarddrucker gefunden!");
                return;
            }
            selectedPrinter = service.getName();
        }
        // The exporter is configured by name, so the name resolved above decides the target
        // printer.
        JRPrintServiceExporter exporter = PrintUtil.setPrintExporter(selectedPrinter, jasperPrint);
        try {
            // Empty reports are logged and skipped, even though Drucken already filters them
            // unless ignoreEmpty was set.
            if (!jasperPrint.getPages().isEmpty()) {
                exporter.exportReport();
            } else {
                Privalix.LOGGER.warning("Keine Daten gefunden");
            }
        } catch (JRException ex) {
            Privalix.LOGGER.warning(ex.getMessage());
        }
    }

    /**
     * Opens a maximised JasperViewer. Passing false keeps the JVM running when the viewer is
     * closed.
     */
    private static void PritToJasperViewer(JasperPrint jasperPrint) {
        JasperViewer jasperViewer = new JasperViewer(jasperPrint, false);
        // Excluding the viewer from application-modal blocking keeps it usable while a modal
        // dialog of the application is open.
        jasperViewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        jasperViewer.setExtendedState(JasperViewer.MAXIMIZED_BOTH);
        jasperViewer.setVisible(true);
        jasperViewer.toFront();
    }

    /**
     * Fills rksv_bondruck.jasper for one receipt number with the current anwid and gesch, then
     * prints it as a direct receipt. Every exception is logged as SEVERE and not rethrown.
     */
    public static void RKSV_BelegDruck(int BelegNr) {
        try {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_belegnr", BelegNr);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // SUBREPORT_DIR lets the report find its subreports in the same report directory.
            parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad() + "rksv_bondruck.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, true, true, CBasis.getActiveWindow());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Exports the receipt, never marked as copy, to backup path + receipt number + ".PDF" and
     * returns that path. The same number overwrites the earlier file, e.g. receipt 42 always lands
     * in "42.PDF". Any failure returns an empty string instead of throwing.
     */
    public static String BonPDFDruck(int BelegNr, Component COMP) {
        try {
            String Pfad = CConfig.getBackupPfad() + String.valueOf(BelegNr) + ".PDF";
            JasperPrint jasperPrint = createBonPrint(BelegNr, false);
            JasperExportManager.exportReportToPdfFile(jasperPrint, Pfad);
            return Pfad;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return "";
    }

    /**
     * Fills Kassenrechnung.jasper and shows it through Drucken with both flags false, so it
     * becomes a PDF or a viewer window depending on Print_PDF_Generell. Exceptions are logged, not
     * rethrown.
     */
    public static void RechnungsDruck(int BelegNr, boolean Kopie, Component COMP) {
        try {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_belegnr", BelegNr);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_wkz", CBasis.Waehrung_KZ);
            parameters.put("p_showunterpos", CBasis.Faktura_showUnterpos);
            parameters.put("p_showunterpospreis", false);
            parameters.put("p_printfusstext", true);
            parameters.put("p_fusstext", CBasis.Faktura_FussText);
            // Faktura_Wasserzeichnen is used in a boolean condition, so the first branch stores
            // true. p_kopie therefore always ends up equal to Kopie.
            if (Kopie && CBasis.Faktura_Wasserzeichnen) {
                parameters.put("p_kopie", CBasis.Faktura_Wasserzeichnen);
            } else if (Kopie) {
                parameters.put("p_kopie", Kopie);
            } else {
                parameters.put("p_kopie", false);
            }
            parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
            parameters.put("p_kopiepicture", CConfig.getReportPfad() + "Kopie2.jpg");

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad() + "Kassenrechnung.jasper", parameters, con);
            Drucken(jasperPrint, false, false, COMP);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the receipt report without printing it, so BonDruck and BonPDFDruck share one
     * parameter set. Exceptions from configuration lookups, the voucher query or filling propagate
     * to the caller.
     */
    public static JasperPrint createBonPrint(int BelegNr, boolean Kopie) throws Exception {
        long start = System.currentTimeMillis();
        String jasperReport, BonlogPicturePfad;
        BonlogPicturePfad = CConfig.getReportPfad() + "Bonlogo.jpg";
        // With Bon_Individuell set, the configured report name is used exactly as stored and is
        // not prefixed with the report path, so it must hold a full path.
        if (CConfig.getGeschaeftConfigBoolean("Bon_Individuell")) {
            String ReportName = CConfig.getGeschaeftConfig("Bon_Individuell_Report");
            jasperReport = ReportName;
        } else {
            jasperReport = CConfig.getReportPfad() + "Bondruck_neu.jasper";
        }
        Map<String, Object> parameters = new HashMap<>();
        Connection con = MySQLConnection.getInstance();
        parameters.put("p_belegnr", BelegNr);
        parameters.put("p_anwid", CBasis.anwid);
        parameters.put("p_gesch", CBasis.gesch);
        parameters.put("p_showunterpos", CBasis.Bon_showUnterPos);
        parameters.put("p_wkz", CBasis.Waehrung_KZ);
        parameters.put("p_showunterpospreis", CBasis.Bon_showUnterPosPreis);
        parameters.put("p_printkopftext", CBasis.Bon_showKopfText);
        parameters.put("p_kopftext", CBasis.Bon_KopfText);
        parameters.put("p_printfusstext", CBasis.Bon_showFussText);
        parameters.put("p_fusstext", CBasis.Bon_FussText);
        parameters.put("p_kopie", Kopie);
        // The logo path is passed under p_bon_individuell, independent of whether a custom report
        // is active.
        parameters.put("p_bon_individuell", BonlogPicturePfad);
        parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
        parameters.put("p_kopiepicture", CConfig.getReportPfad() + "Kopie2.jpg");
        parameters.put("p_qrcode", CConfig.getGeschaeftConfigBoolean("Bon_qrcode"));
        parameters.put("p_bed_ausblenden", CConfig.getGeschaeftConfigBoolean("BON_BED_AUSBLENDEN"));
        parameters.put("p_nur_vorname_anzeigen", CConfig.getGeschaeftConfigBoolean("BON_NUR_VORNAME_ANZEIGEN"));
        parameters.put("p_kd_ausblenden", CConfig.getGeschaeftConfigBoolean("BON_KD_AUSBLENDEN"));
        //TSE / RKSV
        if (CBasis.TSE_MODUS > 0) {
            parameters.put("p_tse", true);
        } else {
            parameters.put("p_tse", false);
        }
        if (CBasis.RKSV_MODUS > 0) {
            parameters.put("p_rksv", true);
        } else {
            parameters.put("p_rksv", false);
        }
        boolean preisnachlass = CConfig.getGeschaeftConfigBoolean("BON_PREISNACHLASS_MWST");
        parameters.put("p_preisnachlass_mwst", preisnachlass);
        boolean logodruck = CConfig.getGeschaeftConfigBoolean("Bon_Logodruck");
        parameters.put("p_logodruck", logodruck);
        String rabattdruckS = CConfig.getGeschaeftConfig("Bon_showRabatt");
        // Discounts are printed by default: an empty setting or "true" in any case gives true, so
        // "TRUE" prints them and "false" hides them.
        boolean rabattdruck = rabattdruckS.isEmpty() || rabattdruckS.equalsIgnoreCase("true");
        parameters.put("p_rabattdruck", rabattdruck);
        // The voucher number for this receipt is looked up before filling and handed to the report
        // as a parameter.
        String gutscheinnr = SQLUtilKasse.getINGutscheinnr(BelegNr);
        parameters.put("p_gutscheinnr", gutscheinnr);
        JasperPrint jasperPrint;
        jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);

        // Elapsed milliseconds from start to finished fill are logged as profiling data.
        long delta = System.currentTimeMillis() - start;
        Privalix.LOGGER.log(Level.INFO, "PROFILING - Print: " + delta);

        return jasperPrint;
    }

    /**
     * Builds the receipt and prints it directly on the receipt printer path of Drucken. Failures
     * are logged as SEVERE only.
     */
    public static void BonDruck(int BelegNr, boolean Kopie, Component COMP) {

        try {
            JasperPrint jasperPrint = createBonPrint(BelegNr, Kopie);
            Drucken(jasperPrint, true, true, COMP);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints without any dialog, but only if a print service whose name exactly matches
     * selectedPrinter exists. The match is case-sensitive. If no service matches, nothing is
     * printed, and a log entry is written only when no services exist at all.
     */
    public static void DruckenOhneDialog(String selectedPrinter, JasperPrint jasperPrint, boolean ignoreEmpty) {
        PrintService[] services;
        PrintService selectedService = null;
        // The exporter already names the printer. The lookup below serves only to confirm that the
        // printer is present.
        JRPrintServiceExporter exporter = PrintUtil.setPrintExporter(selectedPrinter, jasperPrint);
        services = PrintServiceLookup.lookupPrintServices(null, null);
        if (services.length != 0) {
            for (PrintService service : services) {
                String existingPrinter = service.getName();
                if (existingPrinter.equals(selectedPrinter)) {
                    selectedService = service;
                    break;
                }
            }
        } else {
            Privalix.LOGGER.info("Es wurde kein Druckerservice gefunden!");
        }
        if (selectedService != null) {
            try {
                // ignoreEmpty lets an empty report be exported anyway.
                if (ignoreEmpty || !jasperPrint.getPages().isEmpty()) {
                    exporter.exportReport();
                } else {
                    Privalix.LOGGER.warning("Keine Daten für den Ausdruck");
                }
            } catch (JRException ex) {
                Privalix.LOGGER.warning(ex.getMessage());
            }
        }
    }

    /**
     * Always requests ISO A4 media, receipt printers included, and takes portrait or landscape
     * from the report. The PrinterName attribute selects the printer, and both page and print
     * dialogs are switched off, so exportReport prints immediately.
     */
    public static JRPrintServiceExporter setPrintExporter(String printerName, JasperPrint jasperPrint) {
        JRPrintServiceExporter exporter = new JRPrintServiceExporter();
        PrintRequestAttributeSet printRequestAttributeSet = new HashPrintRequestAttributeSet();
        printRequestAttributeSet.add(MediaSizeName.ISO_A4);
        if (jasperPrint.getOrientationValue() == OrientationEnum.LANDSCAPE) {
            printRequestAttributeSet.add(OrientationRequested.LANDSCAPE);
        } else {
            printRequestAttributeSet.add(OrientationRequested.PORTRAIT);
        }
        PrintServiceAttributeSet printServiceAttributeSet = new HashPrintServiceAttributeSet();
        printServiceAttributeSet.add(new PrinterName(printerName, null));
        SimplePrintServiceExporterConfiguration configuration = new SimplePrintServiceExporterConfiguration();
        configuration.setPrintRequestAttributeSet(printRequestAttributeSet);
        configuration.setPrintServiceAttributeSet(printServiceAttributeSet);
        configuration.setDisplayPageDialog(false);
        configuration.setDisplayPrintDialog(false);
        exporter.setExporterInput(new SimpleExporterInput(jasperPrint));
        exporter.setConfiguration(configuration);
        return exporter;
    }

    /**
     * Like PrintToPDF, but it always rejects empty reports and returns the written file, or null
     * when the report is empty or the export fails. The file is returned even when no desktop
     * application can open it.
     */
    public static File DruckenPDF(JasperPrint jasperPrint, Component COMP, boolean ignoreEmpty) throws IOException {
        if (jasperPrint.getPages().isEmpty()) {
            JOptionPane.showMessageDialog(COMP, "Es wurden keine Daten entsprechend der Auswahl gefunden!", "Es wurden keine Daten gefunden!", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        String PDF = CConfig.getBackupPfad() + DateUtil.getTimeStamp() + ".pdf";
        try {
            JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.WARNING, "PDF-Datei konnte nicht erzeugt werden!", ex);
            JOptionPane.showMessageDialog(COMP, "Es wurden keine Daten entsprechend der Auswahl gefunden!", "Es wurden keine Daten gefunden!", JOptionPane.ERROR_MESSAGE);
            return null;
        }
        Desktop desktop = Desktop.getDesktop();
        File file = new File(PDF);
        if (desktop != null && desktop.isSupported(Desktop.Action.OPEN)) {
            desktop.open(file);
        } else {
            Privalix.LOGGER.warning("PDF-Datei kann nicht angezeigt werden!");
            JOptionPane.showMessageDialog(COMP, "Das erzeugte PDF-Dokument konnte nicht angezeigt werden!", "PDF-Anzeige nicht möglich!", JOptionPane.ERROR_MESSAGE);
        }
        return file;
    }
}
