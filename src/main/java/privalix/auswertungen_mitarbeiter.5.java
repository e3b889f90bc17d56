package privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Statistikoptionen.csStat_Kennzahlen;
import pelbeNia.Statistikoptionen.csStat_Monatsvergleich;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.sql.Connection;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Frame for three employee reports: key figures, summary and working-time log. Each report has its
 * own employee table and period selection. All three fill a Jasper file from CConfig.ReportPfad
 * over the shared MySQL connection and print it through PrintUtil.
 */
public class auswertungen_mitarbeiter extends JFrame {

    
    /**
     * Passed unchanged to every PrintUtil.Drucken call. Being final, it is fixed for the lifetime
     * of the frame.
     */
    private final boolean direktdruck;
    
    private csPersonenSelectTable kennz_mitarbeiter;
    private csStat_Kennzahlen kennz_optionen;
    private csZeitraumauswahl kennz_zeitraumauswahl;
    
    private csPersonenSelectTable sumueb_mitarbeiter;
    private csStat_Monatsvergleich sumueb_optionen;
    private csZeitraumauswahl sumueb_zeitraumauswahl;
    
    private csPersonenSelectTable zeitp_mitarbeiter;
    private csZeitraumauswahl zeitp_zeitraumauswahl;

    /**
     * Kennzahlenblatt drucken
     */
    public void Kennzahlen() {
        try {
            // Zeitraum OK?
            String Zeitraum_IN;
            String Mitarbeiter_IN;
            String Zeitraum;
            // An empty month selection is not treated as an error. It is widened to all months
            // here, and this must happen before Zeitraum_IN is read below.
            if (kennz_zeitraumauswahl.getInFromMonat().isEmpty()) {
                // "Alle" auswählen
                kennz_zeitraumauswahl.SelectAll();
            }
            // Kein einziger Mitarbeiter ausgewählt -> nachfragen
            if (kennz_mitarbeiter.getSelCount() == 0) {
                // Ja -> Nein Frage stellen
                int Antwort = JOptionPane.showConfirmDialog(null, "Es wurde kein Mitarbeiter ausgewählt.\n" +
                                                                  "Möchten Sie die Auswertung für alle Mitarbeiter durchführen?\n\n" +
                                                                  "ACHTUNG: Je nach Anzahl Mitarbeiter und Auswertungsoptionen kann\n" +
                                                                  "der Ladevorgang einige Zeit in Anspruch nehmen.",
                                                            "Auswertung über alle Mitarbeiter?",
                                                            JOptionPane.YES_NO_OPTION,
                                                            JOptionPane.QUESTION_MESSAGE);
                // Any answer other than Yes returns before the settings are saved or anything is
                // printed. This includes closing the dialog.
                if (Antwort != JOptionPane.YES_OPTION) {
                    // Keine Auswertung für alle Mitarbeiter
                    return;
                }
                // The table itself is changed, so the full selection stays visible after the
                // report. It must run before getINFromMitarbeiter builds the IN string.
                kennz_mitarbeiter.selectAll(true);
            }
            
            // Einstellungen speichern
            kennz_optionen.save_Einstellungen("KENNZAHLEN", true);
            
            // IN Äquivalente aufbauen
            Zeitraum_IN = kennz_zeitraumauswahl.getInFromMonat();
            Mitarbeiter_IN = kennz_mitarbeiter.getINFromMitarbeiter();
            // The readable period text is derived from the same month IN string that is passed as
            // p_inmonat, so both always describe the same months.
            Zeitraum = DateUtil.getMonatsStringFromInStr(Zeitraum_IN);
            // Parameter-Map aufbauen
            Map<String, Object> parameters = new HashMap<>();
            // Verbindung holen
            Connection con = MySQLConnection.getInstance();
            // Parameter setzen
            parameters.put("p_progname", CBasis.progname);
            // This release string is repeated in all three reports. Change all of them together.
            parameters.put("p_progversion", "2025.06"); // Hart codierte Releasebezeichnung
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_inperssatznr", Mitarbeiter_IN);
            parameters.put("p_inmonat", Zeitraum_IN);
            parameters.put("p_zeitraum", Zeitraum);
            parameters.put("p_jahr", kennz_zeitraumauswahl.getJahr());
            // Subreports are loaded from the same directory as the main report. The file name is
            // appended directly, so ReportPfad must end with a path separator.
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            // Auswertungen aktiv oder nicht...
            parameters.put("p_show_anwesenheit", kennz_optionen.p_show_anwesenheit.isSelected());
            parameters.put("p_show_neukunden_struktur", kennz_optionen.p_show_neukunden_struktur.isSelected());
            parameters.put("p_show_neukunden_anteil", kennz_optionen.p_show_neukunden_anteil.isSelected());
            parameters.put("p_show_neukunden_entwicklung", kennz_optionen.p_show_neukunden_entwicklung.isSelected());
            parameters.put("p_show_bkunden_struktur", kennz_optionen.p_show_bkunden_struktur.isSelected());
            parameters.put("p_show_bkunden_anteil", kennz_optionen.p_show_bkunden_anteil.isSelected());
            parameters.put("p_show_bkunden_entwicklung", kennz_optionen.p_show_bkunden_entwicklung.isSelected());
            parameters.put("p_show_bkunden_salonzahlen", kennz_optionen.p_show_bkunden_salonzahlen.isSelected());
            parameters.put("p_show_bkunden_dlgruppe", kennz_optionen.p_show_bkunden_dlgruppe.isSelected());
            parameters.put("p_show_gkunden_struktur", kennz_optionen.p_show_gkunden_struktur.isSelected());
            parameters.put("p_show_gkunden_anteil", kennz_optionen.p_show_gkunden_anteil.isSelected());
            parameters.put("p_show_gkunden_entwicklung", kennz_optionen.p_show_gkunden_entwicklung.isSelected());
            parameters.put("p_show_gkunden_salonzahlen", kennz_optionen.p_show_gkunden_salonzahlen.isSelected());
            parameters.put("p_show_umsatz_dlgruppe", kennz_optionen.p_show_umsatz_dlgruppe.isSelected());
            parameters.put("p_show_umsatz_dlgruppe_anteil", kennz_optionen.p_show_umsatz_dlgruppe_anteil.isSelected());
            parameters.put("p_show_umsatz_dlgruppe_entwicklung", kennz_optionen.p_show_umsatz_dlgruppe_entwicklung.isSelected());
            parameters.put("p_show_umsatz_dlgruppe_salonzahlen", kennz_optionen.p_show_umsatz_dlgruppe_salonzahlen.isSelected());
            parameters.put("p_show_umsatz_dlgruppe_tagstd", kennz_optionen.p_show_umsatz_dlgruppe_tagstd.isSelected());
            parameters.put("p_show_umsatz_dlgruppe_stdmin", kennz_optionen.p_show_umsatz_dlgruppe_stdmin.isSelected());
            parameters.put("p_show_dlugruppen_anzwert", kennz_optionen.p_show_dlugruppen_anzwert.isSelected());
            parameters.put("p_show_dlugruppen_struktur_anzahl", kennz_optionen.p_show_dlugruppen_struktur_anzahl.isSelected());
            parameters.put("p_show_dlugruppen_struktur_wert", kennz_optionen.p_show_dlugruppen_struktur_wert.isSelected());
            // Report füllen
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Kennzahlenblatt.jasper", parameters, con);
            // Zum Drucker schicken
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            
        } catch (Exception ex) {
            // Any failure, from filling or from printing, ends here. The method then returns
            // normally. Settings saved earlier stay saved even if the report fails.
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n" +
                                            "Die Auswertung konnte nicht aufgebaut werden!\n\n" +
                                            "Meldung:" + ex.getLocalizedMessage(),
                                          "Fehler bei der Aufbereitung der Daten",
                                          JOptionPane.ERROR_MESSAGE);
        }

    }
    
    /**
     * Summenübersicht drucken
     */
    public void Summenuebersicht() {
        try {
            String amalma = sumueb_optionen.getAMALMA();
            // Unlike the key figures report, there is no confirmation here. An empty selection
            // silently becomes all employees.
            if (sumueb_mitarbeiter.getSelCount() == 0) {
                // Alle auswählen...
                sumueb_mitarbeiter.selectAll(true);
            }
            String Mitarbeiter_IN = sumueb_mitarbeiter.getINFromMitarbeiter();
            // Parameter-Map aufbauen
            Map<String, Object> parameters = new HashMap<>();
            // Verbindung holen
            Connection con = MySQLConnection.getInstance();
            // Parameter setzen
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06"); // Hart codierte Releasebezeichnung
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // A date text that cannot be converted raises an exception. It reaches the catch
            // below, and no report is printed.
            parameters.put("p_vondatum", DateUtil.String2sqlDate(sumueb_zeitraumauswahl.getVondatum()));
            parameters.put("p_bisdatum", DateUtil.String2sqlDate(sumueb_zeitraumauswahl.getBisdatum()));
            parameters.put("p_amalma", amalma);
            parameters.put("p_mitarbeiter", Mitarbeiter_IN);
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            // Report füllen
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "summenuebersicht.jasper", parameters, con);
            // Zum Drucker schicken
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n" +
                                            "Die Auswertung konnte nicht aufgebaut werden!\n\n" +
                                            "Meldung:" + ex.getLocalizedMessage(),
                                          "Fehler bei der Aufbereitung der Daten",
                                          JOptionPane.ERROR_MESSAGE);
        }
    }  
    
    /**
     * Arbeitszeitenprotokoll drucken
     */
    public void Zeitenprotokoll(){
        // This runs before the period check. The table therefore stays fully selected even when
        // the warning below is shown instead of a report.
        if (zeitp_mitarbeiter.getSelCount() == 0) {
            // Alle auswählen...
            zeitp_mitarbeiter.selectAll(true);
        }
        // Only the period is checked. The employee selection cannot be empty at this point, even
        // though the message asks for both.
        if(!zeitp_zeitraumauswahl.getINFromJahrMonat().isEmpty()){
            try {
                // Parameter-Map aufbauen
                Map<String, Object> parameters = new HashMap<>();
                // Verbindung holen
                Connection con = MySQLConnection.getInstance();
                // Parameter setzen
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06"); // Hart codierte Releasebezeichnung
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                // The same IN string as in the check above; it is read again rather than stored.
                parameters.put("p_zeitraum", zeitp_zeitraumauswahl.getINFromJahrMonat());
                parameters.put("p_mitarbeiter", zeitp_mitarbeiter.getINFromMitarbeiter());
                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
                // Report füllen
                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Zeitenprotokoll.jasper", parameters, con);
                // Zum Drucker schicken 
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            } catch (Exception ex) {
                // Only report building and printing are covered. The employee selection made above
                // is not undone on failure.
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n" +
                                                "Die Auswertung konnte nicht aufgebaut werden!\n\n" +
                                                "Meldung:" + ex.getLocalizedMessage(),
                                              "Fehler bei der Aufbereitung der Daten",
                                              JOptionPane.ERROR_MESSAGE);
            }
        }else{
            JOptionPane.showMessageDialog(null, 
                                         "Bitte wählen Sie zunächst einen Zeitraum und die Mitarbeiter aus," +
                                         " für die sie die Auswertung vornehmen möchten!",
                                         "Angaben unvollständig!",
                                         JOptionPane.WARNING_MESSAGE);
        }
    }

}
