/*
 * Builds salon reports in a maximized Swing window. There are date-based lists (inventory,
 * vouchers, credits, balances, cards), a two-year comparison and a per-employee comparison against
 * the prior year. Side buttons set the Auswertung field and show a panel in the content area; the
 * print button then branches on that field and hands Jahresvergleich or Betriebsvergleich to
 * AsyncDialogUtil by method name. Both comparisons first drop and recreate a scratch table, fill
 * it row by row from helper queries and data-class calls, and only then fill a JasperReports
 * template on the MySQLConnection connection that reads that table. The date-based lists skip the
 * scratch table and pass the typed date straight to their templates.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.cs.shared.constants.SysConstants;

import pelbeNia.Dialoge.AssistentBetriebsvergleichDialog;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import pelbeNia.Steuerelemente.csZeitraumauswahl;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * All state lives in the Swing fields plus Auswertung. The report methods read the selectors when
 * they run, so they depend on the matching side button having first called init on the period and
 * employee selectors.
 */
public class auswertungen_salon extends javax.swing.JFrame {

    /**
     * Holds the mode that the print button branches on. The starting value matches none of the
     * branches in button_druckenMouseReleased. The constructor calls
     * button_stichtagsauswertungMouseClicked, which replaces it with STICHTAG before the window is
     * shown. After that, only the three side-button handlers change it.
     */
    private String Auswertung = "ZEITENPROTOKOLL";
    /**
     * Compared with Auswertung in the print handler. It is also the modus handed to insertBVDaten
     * for the plain year comparison; the other comparison modus is a literal string in
     * Jahresvergleich.
     */
    public static final String JAHRESVERGLEICH = "JAHRESVERGLEICH";
    public static final String STICHTAG = "STICHTAG";
    /**
     * Set by do_button_betriebsvergleich_mouseClicked and checked in the print handler, which then
     * starts Betriebsvergleich asynchronously.
     */
    public static final String BETRIEBSVERGLEICH = "BETRIEBSVERGLEICH";

    // Auswahl Kundengeschlecht
    private static final int DAME = 0;
    private static final int HERR = 1;
    private static final int DEFAULT = 2;

    /**
     * Creates new form auswertungen_salon
     */
    public auswertungen_salon() {
        // initComponents must run first, because every component field used below, including main,
        // inhalt and panel_stichtagsauswertung, is null until it creates them.
        initComponents();
        // Colours are applied to main, the panel that holds the whole layout, so they reach the
        // side buttons, the header and all content panels.
        themes.Setze_Farben(main);
        this.setLocationRelativeTo(this.getParent());
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);

        // The date-list view is the start view: its side button is highlighted and its panel is
        // shown in inhalt. The handler call that follows is made with null as if the button had
        // been clicked. It sets Auswertung to STICHTAG, initialises the hidden supplier and
        // product-group tables, and writes CBasis.erfassungsdatum into the date field over the
        // designer literal.
        button_stichtagsauswertung.setHighlighted(true);
        UIUtil.setVisiblePanelContents(inhalt, panel_stichtagsauswertung);

        // Setze initiale Buttons fest
        button_stichtagsauswertungMouseClicked(null);
        // The help button is disabled here, and no code in this class enables it again.
        button_info.setEnabled(false);

        // Prepares the async helper for this frame before any startAsync call from the print or
        // card-list buttons can run; those calls all pass this frame as owner.
        AsyncDialogUtil.initAsync(this);

        // When CBasis.isVictory() returns true, the two-year comparison button is hidden, so only
        // the date lists and the per-employee comparison stay reachable from the side column.
        if(CBasis.isVictory()) {
            button_jahresvergleich.setVisible(false);
        }
    }

    
    /**
     * Runs through AsyncDialogUtil when the print button is released in JAHRESVERGLEICH mode. It
     * checks that two years are picked and asks which variant to print. It then rebuilds
     * temp_betriebsvergleich for those years and fills Jahresvergleich.jasper from it. In the
     * second variant it can mail a PDF instead of printing. The checks and dialogs come before
     * createTempTableBV, so every early return leaves the scratch table as it was.
     */
    public void Jahresvergleich() {
        
        // Exactly two selected years are required, because the IN string parsed below must yield
        // two parts. With any other count the method warns and stops before touching the database.
        if(betriebsvergleich_zeitraumauswahl.getDatumSelectTable().getSelCount() != 2) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Wählen Sie bitte zwei Jahre aus!", "Falsche Auswahl", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        ArrayList<String> list = new ArrayList<>();
        list.add("Jahresvergleich");
        list.add("Jahresvergleich (Biosthetik)");
        // The dialog lists the two entries above in order, and getOption is read once setVisible
        // returns. Index 0 selects the plain comparison, index 1 the variant with the fixed key
        // grouping. Any other value ends the method through the final else.
        MultiOptionDialog mod = new MultiOptionDialog(null, "Auswertungsauswahl", list, "Welchen Vergleich möchten Sie drucken?", 12, 24, 5, true);
        mod.setVisible(true);
        int option = mod.getOption();

        // Wähle Modus
        boolean sendmail = false;
        String modus = "";
        // modus only decides how block 3 of the scratch table is built in insertBVDaten. Blocks 1
        // and 2 are the same for both variants.
        if(option == 0) {
            modus = JAHRESVERGLEICH;
        } else if(option == 1) {
            modus = "JAHRESVERGLEICH_BIOSTHETIK";
            
            String msg = "Sollen die Daten im Anschluss für den Biosthetikvergleich versendet werden?";
            String title = "Per E-Mail versenden?";
            // option is reused for the yes/no answer. Only YES sets sendmail; NO or closing the
            // dialog (CLOSED_OPTION) falls through to normal printing.
            option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(option == JOptionPane.YES_OPTION) {
                sendmail = true;
            }
        } else return;
        
        // Zeitraum auf die beiden Jahre setzen
        String Zeitraum_IN = betriebsvergleich_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        // The selector returns the two years as an SQL IN list. Removing brackets and blanks and
        // splitting on commas yields the year strings. For the input (Y2, Y1) the parts are Y2 and
        // Y1, so firstYear becomes Y1 and secondYear Y2. The second listed year always fills the
        // Jahr1 columns.
        Zeitraum_IN = Zeitraum_IN.replace("(", "");
        Zeitraum_IN = Zeitraum_IN.replace(")", "");
        Zeitraum_IN = Zeitraum_IN.replace(" ", "");
        String[] split = Zeitraum_IN.split(",");
        int firstYear = Integer.parseInt(split[1]);
        int secondYear = Integer.parseInt(split[0]);

        // Order matters. The table is dropped and recreated before any insert, so rows from an
        // earlier run cannot mix with these. The report is filled only after all three blocks have
        // been written.
        createTempTableBV();
        insertBVDaten(firstYear, secondYear, modus);

        try {
            Map parameters = new HashMap();
            java.sql.Connection con = MySQLConnection.getInstance();

            // p_firstYear and p_secondYear tell the template which year the Jahr1 and Jahr2 column
            // sets of temp_betriebsvergleich hold. p_anonymisieren carries the checkbox state,
            // which starts selected.
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_firstYear", firstYear);
            parameters.put("p_secondYear", secondYear);
            parameters.put("p_anonymisieren", ckbox_betriebsvergleich_anonymisieren.isSelected());

            // fillReport runs the template's own query over this connection. While
            // PERSIST_TEMPTABLES is not true the scratch table is TEMPORARY, and MySQL lets only
            // the session that created it see it. Both the table creation and this fill take their
            // connection from MySQLConnection.getInstance().
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Jahresvergleich.jasper", parameters, con);
                        
            // With sendmail, the filled report is written out as a PDF and that File goes to
            // mailBetriebsvergleich; otherwise it goes to the normal print path. Failures while
            // filling or writing land in the catch below, which logs them and shows the exception
            // message in an error dialog.
            if(sendmail) {
                File pdf = PrintUtil.DruckenPDF(jasperPrint, this, true);
                mailBetriebsvergleich(pdf, firstYear, secondYear);
            } else {
                PrintUtil.Drucken(jasperPrint, false, false, true, this);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Runs through AsyncDialogUtil when the print button is released in BETRIEBSVERGLEICH mode. It
     * reads one year from zeitraumAuswahl_be and the chosen employees from maAuswahl_be. It
     * computes per-employee figures for that year, most of them against the year before, into
     * temp_betriebsvergleich_biosthetik, then prints Betriebsvergleich.jasper. A missing year or
     * employee selection ends the method with a warning before the scratch table is touched.
     */
    public void Betriebsvergleich() {
        
        // getINFromJahrMonat returns an IN-style list; null or an empty string means no period was
        // picked. The selector only allows a single year (setDarf_einzeljahr in initComponents),
        // so the list holds one value.
        String sYear = zeitraumAuswahl_be.getINFromJahrMonat();
        if(sYear == null || sYear.isEmpty()) {
            JOptionPane.showMessageDialog(null, "Bitte wählen Sie einen gültigen Zeitraum!", "Fehler bei der Aufbereitung der Daten", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // After the brackets are removed, a value like (Y) becomes Y. parseInt then gives year = Y
        // and prevyear = Y - 1, the pair sent to the template.
        sYear = sYear.replace("(", "");
        sYear = sYear.replace(")", "");
        
        // Jahr für dieses und letztes Jahr
        int year = Integer.parseInt(sYear);
        int prevyear = year - 1;
        
        // Mitarbeiterauswahl
        String employee = maAuswahl_be.getINFromMitarbeiter();
        // Util.stringINtoList turns the IN list of personnel record numbers into integers. A null
        // or empty list stops here, so insertBVEDaten always receives at least one employee.
        List<Integer> employeeList = Util.stringINtoList(employee);
        if(employeeList == null || employeeList.size() == 0) {
            JOptionPane.showMessageDialog(null, "Bitte wählen Sie einen oder mehrere Mitarbeiter aus!", "Fehler bei der Aufbereitung der Daten", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // AMA/LMA
        String amalma = "";
        // Both radio buttons belong to buttonGroupBe and AMA starts selected, so clicking can
        // switch between them but not clear both. The empty string only remains if neither is
        // selected. The value reaches every data-class query as the amalma argument and the
        // template as p_amalma.
        if(radio_be_ama.isSelected()) {
            amalma = "AMA";
        } else if(radio_be_lma.isSelected()) {
            amalma = "LMA";
        }
        
        // Recreates the per-employee scratch table, then writes one block of rows per selected
        // employee. The report is filled only after every employee's rows are in.
        createTempTableBVE();
        insertBVEDaten(year, employeeList, amalma);

        try {
            Map parameters = new HashMap();
            java.sql.Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            // p_employee is the raw IN string from the selector, not the parsed list, so the
            // template gets the same format that getINFromMitarbeiter produced.
            parameters.put("p_employee", employee);
            parameters.put("p_year", year);
            parameters.put("p_prevyear", prevyear);
            parameters.put("p_amalma", amalma);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Betriebsvergleich.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, CBasis.getActiveWindow());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    
    /**
     * Sends the comparison PDF as an attachment only when the store setting
     * EMAIL_BETRIEBSVERGLEICH is non-empty. That configured address gates the sending and is shown
     * in the HTML body; the message itself goes to the fixed empf value. Salon name, owner and
     * company mail come from the firmenstamm row of the current anwid and gesch. If that lookup
     * throws or finds no row they stay empty, and the mail is still sent.
     */
    private void mailBetriebsvergleich(File pdf, int firstYear, int secondYear) {
        
        String salonname = "";
        String inhaber = "";
        String femail = "";
        String email = CConfig.getGeschaeftConfig("EMAIL_BETRIEBSVERGLEICH");
        
        String sql = "select * from firmenstamm where anwid = ? and gesch = ?";
        // try-with-resources closes the statement even when the query throws. Only the first
        // matching row is read.
        try(PreparedStatement ps = MySQLConnection.GetStatement(sql)){
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            if(rs.next()) {
                salonname = rs.getString("fs_firmenkopf");
                inhaber = rs.getString("fs_inhaber");
                femail = rs.getString("fs_email");
            }
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The body is HTML so the br tags become line breaks. The year pair appears as
        // firstYear/secondYear, e.g. Y1/Y2, in the same order as in the subject below.
        String message = "<html>Betriebsvergleich von " + CBasis.firmenkopf + " im Jahr " + firstYear + "/" + secondYear
                + "<br><br>Anwid: " + CBasis.anwid
                + "<br>Salonname: " + salonname
                + "<br>Inhaber: " + inhaber
                + "<br>Firmenmail: " + femail
                + "<br>Zielemail: " + email
                + "</html>";
        if(!email.isEmpty()) {
            String empf = "info@salonsoftware.example";
            // With firmenkopf F and years Y1 and Y2, the subject reads Betriebsvergleich_F_Y1/Y2.
            String betreff = "Betriebsvergleich_" + CBasis.firmenkopf + "_" + firstYear + "/" + secondYear;

            try {
                // Success and failure are both reported to the user here. A send error is logged
                // and handed to CsSendmail.showMailErrorMsg with recipient and subject, and it is
                // not rethrown to Jahresvergleich.
                CsSendmail.SendMailWithAttachment(empf, betreff, message, pdf.getAbsolutePath());
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Das Kassenbuch wurde an " + empf + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);
            } catch(Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
                CsSendmail.showMailErrorMsg(ex, "info@salonsoftware.example", betreff);
            }
        }
    }
    
    /**
     * Public and argument-free because do_button_st_cardliste_mouseClicked starts it by name
     * through AsyncDialogUtil. It fills Cardliste_stichtag.jasper for the date typed in stichtag.
     * That date is passed both as the toString of DateUtil.String2sqlDate's result and as the raw
     * text. Only JRException and IOException are caught, and they are logged without a dialog.
     */
    public void cardlisteDrucken() {

        try {
            Map parameters = new HashMap();

            java.sql.Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            // p_nur_restwert is fixed to true, the same value the voucher list passes.
            parameters.put("p_nur_restwert", true);
            parameters.put("p_stichtag", DateUtil.String2sqlDate(stichtag.getText()).toString());
            parameters.put("p_datum", stichtag.getText());

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Cardliste_stichtag.jasper", parameters, con);

            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }
    
    // region Betriebsvergleich
    private void insertBVDaten(int firstYear, int secondYear, String modus) {
        
        // Block 1 - Neukunden, Arbeitstage, bediente Damen und Herren
        insertBVKurzbegriffe(firstYear, secondYear);
        
        // Block 2 - Umsätze
        insertBVUmsaetze(firstYear, secondYear);
        
        // Block 3 - Strukturdaten nach Dienstleistungsgruppen
        if(modus.equals("JAHRESVERGLEICH_BIOSTHETIK")) {
            // Only block 3 depends on modus. JAHRESVERGLEICH_BIOSTHETIK builds fixed key groupings
            // for groups 1 to 3 through insertBVBiosthetikDLG. Any other value, such as
            // JAHRESVERGLEICH, builds one row per subgroup of each group read from
            // dienstleistungen_gruppen. Blocks 1 and 2 run first in both cases.
            insertBVBiosthetikDLG(firstYear, secondYear);
        } else {
            insertBVDLG(firstYear, secondYear);
        }
    }
    
    // Block 1 - Kurzbegriffe
    private void insertBVKurzbegriffe(int firstYear, int secondYear) {

        // Each year becomes a pair of day.month.year strings, 01.01.Y to 31.12.Y, the form passed
        // to the data-class calls and to DateUtil.String2Date.
        String firstYearVon = "01.01." + firstYear;
        String firstYearBis = "31.12." + firstYear;
        String secondYearVon = "01.01." + secondYear;
        String secondYearBis = "31.12." + secondYear;

        try {
            // Anzahl Neukunden
            int anzNeukundenDameFirstYear = mitarbeiter_data.getBedKundenSalon(firstYearVon, firstYearBis, true, 0);
            int anzNeukundenHerrFirstYear = mitarbeiter_data.getBedKundenSalon(firstYearVon, firstYearBis, true, 1);
            int anzNeukundenDameSecondYear = mitarbeiter_data.getBedKundenSalon(secondYearVon, secondYearBis, true, 0);
            int anzNeukundenHerrSecondYear = mitarbeiter_data.getBedKundenSalon(secondYearVon, secondYearBis, true, 1);
            // Both new-customer counts share one row (group 0, subgroup 0): the gender-0 count in
            // the Damen columns, the gender-1 count in the Herren columns, and -1 in the Gesamt
            // columns. -1 is the marker every row of this table uses for a column without a value.
            insertBVDatensatz(0, 0, "Neukunden", anzNeukundenDameFirstYear, anzNeukundenHerrFirstYear, -1, anzNeukundenDameSecondYear, anzNeukundenHerrSecondYear, -1);
            
            // Arbeitstage
            double afgFirstYear = mitarbeiter_data.getArbeitstage(-1, DateUtil.String2Date(firstYearVon), DateUtil.String2Date(firstYearBis));
            // Working days are requested with -1 as the person argument, which the row label ties
            // to the whole team including the owner. The totals, which can be fractional, go only
            // into the Gesamt columns of row 0/1.
            double afgSecondYear = mitarbeiter_data.getArbeitstage(-1, DateUtil.String2Date(secondYearVon), DateUtil.String2Date(secondYearBis));
            insertBVDatensatz(0, 1, "Arbeitstage (Team inkl. Chef*)", -1, -1, afgFirstYear, -1, -1, afgSecondYear);
            
            // Anzahl bedienter Damen
            // Anzahl bedienter Herren
            // DAME=0,HERR=1,DEFAULT=2;
            int anzBedDamenFirstYear = mitarbeiter_data.getBedKundenByDLG(-1, firstYearVon, firstYearBis, 0);
            int anzBedDamenSecondYear = mitarbeiter_data.getBedKundenByDLG(-1, secondYearVon, secondYearBis, 0);
            // Served ladies go into group 1, subgroup 0, with the count in the Gesamt columns. The
            // row shares its group number with the rows block 3 writes for group 1.
            insertBVDatensatz(1, 0, "Bedienungsfälle Damen", -1, -1, anzBedDamenFirstYear, -1, -1, anzBedDamenSecondYear);
            
            int anzBedHerrenFirstYear = mitarbeiter_data.getBedKundenByDLG(-1, firstYearVon, firstYearBis, 1);
            int anzBedHerrenSecondYear = mitarbeiter_data.getBedKundenByDLG(-1, secondYearVon, secondYearBis, 1);
            // Served gentlemen go into group 3, subgroup 0, alongside the rows block 3 writes for
            // group 3, again in the Gesamt columns only.
            insertBVDatensatz(3, 0, "Bedienungsfälle Herren", -1, -1, anzBedHerrenFirstYear, -1, -1, anzBedHerrenSecondYear);
            
        } catch (Exception ex) {
            // One try covers the whole block, so one failing call skips the rest of it. Rows
            // already inserted stay, and the caller still goes on to blocks 2 and 3.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    // Block 3 - Strukturdaten nach Dienstleistungsgruppen   
    private void insertBVDLG(int firstYear, int secondYear) {
        
        try {   
            // Only non-deleted groups with dlg_nr below 4 are read. A group flagged for both
            // ladies and gentlemen is split into separate counts per gender and year. A group with
            // only one flag or neither gets a single combined count per year.
            String sql = "select dlg_nr, " +
            "dlg_damen, " +
            "dlg_herren " +
            "from dienstleistungen_gruppen " +
            "where anwid = ? and gesch = ? " +
            "and dlg_delete = false " +
            "and dlg_nr < 4;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            ResultSet rs = ps.executeQuery();
            int dlgNr = 0;
            while(rs.next()) {
                dlgNr = rs.getInt("dlg_nr");
                boolean damen = rs.getBoolean("dlg_damen");
                boolean herren = rs.getBoolean("dlg_herren");

                // Ermittle Bedienungen für jede Dienstleistungsgruppe, getrennt nach Damen/Herren falls beide zulässig
                if(damen && herren) {
                    insertBVDameHerrBed(dlgNr, firstYear, secondYear);
                } else {
                    insertBVDefaultBed(dlgNr, firstYear, secondYear);
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds one row per subgroup of group dlgNr with four counts: ladies and gentlemen for each
     * of the two years. It first counts the group's subgroups to size a table, then merges four
     * query results into that table keyed by dlu_nr, and finally writes every filled row. A count
     * missing from a query result is written as 0, not -1.
     */
    private void insertBVDameHerrBed(int dlgNr, int firstYear, int secondYear) {
        try{
            // erst Anzahl Untergruppen ermitteln
            String sql = "select\n" +
            "\tcount(*) as anzDLU\n" +
            "from\n" +
            "\tdienstleistungen_untergruppen dlu\n" +
            "join dienstleistungen_gruppen dlg on\n" +
            "\tdlu.anwid = dlg.anwid\n" +
            "\tand dlu.gesch = dlg.gesch\n" +
            "\tand dlu.dlu_grp = dlg.dlg_satznr\n" +
            "where\n" +
            "\tdlu.anwid = ?\n" +
            "\tand dlu.gesch = ?\n" +
            "\tand dlg.dlg_nr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlgNr);

            // anzDLU sizes the merge table. Rows are filled at index i, which grows by one for
            // each dlu_nr not yet present, so the table holds at most anzDLU distinct subgroups.
            ResultSet rs = ps.executeQuery();
            int anzDLU = 0;
            if(rs.next()) {
                anzDLU = rs.getInt("anzDLU");
            }
            MySQLConnection.CloseRecordset(rs);

            // daten beinhaltet dlu_nr, dlu_bez, bedDamefirstYear, bedHerrfirstYear, bedDamesecondYear, bedHerrSecondYear
            String[][] daten = new String[anzDLU][6];

            // bedDamefirstYear
            rs = getBVDLUBed(dlgNr, firstYear, 0);
            // The first result fills rows in order without any lookup, since the table is still
            // empty. Afterwards i points at the next free row for the later passes.
            int i = 0;
            while(rs.next()) {
                daten[i][0] = rs.getString("dlu_nr");
                daten[i][1] = rs.getString("dlu_bezeichnung");
                daten[i][2] = rs.getString("anzBed");
                i++;
            }
            // bedHerrfirstYear
            rs = getBVDLUBed(dlgNr, firstYear, 1);
            // Each later pass scans all rows for a matching dlu_nr and writes only its own column.
            // A subgroup with no ladies' bookings in the first year first appears here and gets a
            // new row with its number and name. Example: subgroup 5 with 12 ladies and 4 gentlemen
            // gives the row {5, name, 12, 4, null, null} after two passes.
            while(rs.next()) {
                // vorhandene Untergruppe ergänzen, sonst neue Zeile anlegen
                boolean exist = false;
                for(int j = 0; j < daten.length; j++) {
                    if(daten[j][0] != null) {
                        if(daten[j][0].equals(rs.getString("dlu_nr"))) {
                            daten[j][3] = rs.getString("anzBed");
                            exist = true;
                        }
                    }
                }
                if(!exist) {
                    daten[i][0] = rs.getString("dlu_nr");
                    daten[i][1] = rs.getString("dlu_bezeichnung");
                    daten[i][3] = rs.getString("anzBed");                        
                    i++;
                }
            }

            // bedDamesecondYear
            rs = getBVDLUBed(dlgNr, secondYear, 0);
            // The second year's ladies' count goes to column 4 and, in the next pass, the
            // gentlemen's to column 5, with the same merge-or-append rule.
            while(rs.next()) {
                // vorhandene Untergruppe ergänzen, sonst neue Zeile anlegen
                boolean exist = false;
                for(int j = 0; j < daten.length; j++) {
                    if(daten[j][0] != null) {
                        if(daten[j][0].equals(rs.getString("dlu_nr"))) {
                            daten[j][4] = rs.getString("anzBed");
                            exist = true;
                        }
                    }
                }
                if(!exist) {
                    daten[i][0] = rs.getString("dlu_nr");
                    daten[i][1] = rs.getString("dlu_bezeichnung");
                    daten[i][4] = rs.getString("anzBed");
                    i++;
                }
            }


            // bedHerrsecondYear
            rs = getBVDLUBed(dlgNr, secondYear, 1);
            while(rs.next()) {
                // vorhandene Untergruppe ergänzen, sonst neue Zeile anlegen
                boolean exist = false;
                for(int j = 0; j < daten.length; j++) {
                    if(daten[j][0] != null) {
                        if(daten[j][0].equals(rs.getString("dlu_nr"))) {
                            daten[j][5] = rs.getString("anzBed");
                            exist = true;
                        }
                    }
                }
                if(!exist) {
                    daten[i][0] = rs.getString("dlu_nr");
                    daten[i][1] = rs.getString("dlu_bezeichnung");
                    daten[i][5] = rs.getString("anzBed");
                    i++;
                }
            }

            // Alle Daten in die Temptabelle schreiben
            for(int j = 0; j < daten.length; j++) {
                // Slots never reached stay null and are skipped. Null counts become 0, so the
                // example row above is written as 5, name, 12, 4, -1, 0, 0, -1, with -1 in both
                // Gesamt columns.
                if(daten[j][0] != null) {
                    int dluNr = Integer.parseInt(daten[j][0]);
                    String dluBez = daten[j][1];
                    int dame1 = 0; if(daten[j][2] != null) {dame1 = Integer.parseInt(daten[j][2]);}
                    int herr1 = 0; if(daten[j][3] != null) {herr1 = Integer.parseInt(daten[j][3]);}
                    int dame2 = 0; if(daten[j][4] != null) {dame2 = Integer.parseInt(daten[j][4]);}
                    int herr2 = 0; if(daten[j][5] != null) {herr2 = Integer.parseInt(daten[j][5]);}
                    insertBVDatensatz(dlgNr, dluNr, dluBez, dame1, herr1, -1, dame2, herr2, -1);
                }
            }

        }catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Uses the same sizing and merge as insertBVDameHerrBed, but with gender code 2, for which
     * getBVDLUBed adds no gender filter, so each year gets one total per subgroup. The totals go
     * into the Gesamt columns and the Damen and Herren columns get -1. A subgroup missing in one
     * year is written with 0 for that year.
     */
    private void insertBVDefaultBed(int dlgNr, int firstYear, int secondYear) {
        try{
            // erst Anzahl Untergruppen ermitteln
            String sql = "select\n" +
            "\tcount(*) as anzDLU\n" +
            "from\n" +
            "\tdienstleistungen_untergruppen dlu\n" +
            "join dienstleistungen_gruppen dlg on\n" +
            "\tdlu.anwid = dlg.anwid\n" +
            "\tand dlu.gesch = dlg.gesch\n" +
            "\tand dlu.dlu_grp = dlg.dlg_satznr\n" +
            "where\n" +
            "\tdlu.anwid = ?\n" +
            "\tand dlu.gesch = ?\n" +
            "\tand dlg.dlg_nr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, dlgNr);

            ResultSet rs = ps.executeQuery();
            int anzDLU = 0;
            if(rs.next()) {
                anzDLU = rs.getInt("anzDLU");
            }
            MySQLConnection.CloseRecordset(rs);

            // daten beinhaltet dlu_nr, dlu_bez, bedFirstYear, bedSecondYear
            String[][] daten = new String[anzDLU][4];

            // bedFirstYear
            rs = getBVDLUBed(dlgNr, firstYear, 2);
            int i = 0;
            while(rs.next()) {
                daten[i][0] = rs.getString("dlu_nr");
                daten[i][1] = rs.getString("dlu_bezeichnung");
                daten[i][2] = rs.getString("anzBed");
                i++;
            }

            // bedSecondYear
            rs = getBVDLUBed(dlgNr, secondYear, 2);
            // Second-year totals fill column 3. An existing dlu_nr is updated in place; a new one
            // is appended at i with its number and name.
            while(rs.next()) {
                // vorhandene Untergruppe ergänzen, sonst neue Zeile anlegen
                boolean exist = false;
                for(int j = 0; j < daten.length; j++) {
                    if(daten[j][0] != null) {
                        if(daten[j][0].equals(rs.getString("dlu_nr"))) {
                            daten[j][3] = rs.getString("anzBed");
                            exist = true;
                        }
                    }
                }
                if(!exist) {
                    daten[i][0] = rs.getString("dlu_nr");
                    daten[i][1] = rs.getString("dlu_bezeichnung");
                    daten[i][3] = rs.getString("anzBed");
                    i++;
                }
            }

            // Alle Daten in die Temptabelle schreiben
            for(int j = 0; j < daten.length; j++) {
                if(daten[j][0] != null) {
                    int dluNr = Integer.parseInt(daten[j][0]);
                    String dluBez = daten[j][1];
                    int ges1 = 0; if(daten[j][2] != null) {ges1 = Integer.parseInt(daten[j][2]);}
                    int ges2 = 0; if(daten[j][3] != null) {ges2 = Integer.parseInt(daten[j][3]);}
                    insertBVDatensatz(dlgNr, dluNr, dluBez, -1, -1, ges1, -1, -1, ges2);
                }
            }

        }catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Inserts one row into temp_betriebsvergleich for the current anwid and gesch; satznr comes
     * from auto_increment and so follows insertion order. The value parameters are doubles, which
     * lets fractional working days and integer counts share the same columns. Exceptions propagate
     * to the caller, whose catch decides whether the remaining rows are still written.
     */
    private void insertBVDatensatz(int dlgNr, int dluNr, String dluBez, double damen1, double herren1, double ges1, double damen2, double herren2, double ges2) throws Exception {
        java.sql.Connection con = MySQLConnection.getInstance();
        java.sql.PreparedStatement ps = con.prepareStatement("insert into temp_betriebsvergleich (anwid,gesch,gruppenNr,untergruppenNr,untergruppenBez,damenJahr1,herrenJahr1,gesJahr1,damenJahr2,herrenJahr2,gesJahr2)\n" +
                "values (?,?,?,?,?,?,?,?,?,?,?);");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, dlgNr);
        ps.setInt(4, dluNr);
        ps.setString(5, dluBez);
        ps.setDouble(6, damen1);
        ps.setDouble(7, herren1);
        ps.setDouble(8, ges1);
        ps.setDouble(9, damen2);
        ps.setDouble(10, herren2);
        ps.setDouble(11, ges2);
        ps.execute();
        ps.close();
    }

    /**
     * For one group number and calendar year, returns the number of receipts per current subgroup
     * (dlu_nr and its name). Only settled, not cancelled cash-register receipts count, and only
     * positions whose posart is other than P. The inner query groups by receipt and historical
     * subgroup, so a receipt with several positions of one subgroup counts once. The outer query
     * maps the historical record to the current subgroup and group and counts per dlu_nr. Gender 0
     * or 1 limits the count to receipts flagged for ladies or gentlemen; any other value applies
     * no gender filter.
     */
    private ResultSet getBVDLUBed(int dlgNr, int date, int gender) {
        ResultSet rs = null;
        try {
            // The year is written into the text as a BETWEEN range: year Y gives 'Y-01-01' and
            // 'Y-12-31'. Only the ids and the group number are bound as parameters.
            String sql = "select\n" +
            "\tdlg.dlg_nr,\n" +
            "\tdu.dlu_nr,\n" +
            "\tdu.dlu_bezeichnung,\n" +
            "\tcount(*) as anzBed\n" +
            "from\n" +
            "\t(\n" +
            "\tselect\n" +
            "\t\tbk.anwid,\n" +
            "\t\tbk.gesch,\n" +
            "\t\tbk.bk_belegdatum,\n" +
            "\t\tbk.bk_storniert,\n" +
            "\t\tbk.bk_abgerechnet,\n" +
            "\t\tbk.bk_art,\n" +
            "\t\tbk.bk_h_hauptbediener,\n" +
            "\t\tbp.bp_h_ama,\n" +
            "\t\tbp.bp_h_lma,\n" +
            "\t\tbk.bk_neukunde,\n" +
            "\t\tbp.bp_h_dlu,\n" +
            "\t\tbp.bp_art\n" +
            "\tfrom\n" +
            "\t\tbelegkopf bk\n" +
            "\tjoin belegposition bp on\n" +
            "\t\tbk.anwid = bp.anwid\n" +
            "\t\tand bk.gesch = bp.gesch\n" +
            "\t\tand bk.bk_belegnr = bp.bp_belegnr\n" +
            "\twhere\n" +
            "\t\tbk.anwid = ?\n" +
            "\t\tand bk.gesch = ?\n" +
            "\t\tand bk.bk_belegdatum between '" + date + "-01-01' and '" + date + "-12-31'\n" +
            "\t\tand bk.bk_art = 'Kassenerfassung'\n" +
            "\t\tand bp.bp_posart <> 'P'\n" +
            "\t\tand bk.bk_abgerechnet = true\n";
                // The gender condition is appended inside the inner WHERE, before the cancellation
                // check that follows, so the string is valid SQL with or without it.
                switch(gender) {
                case 0: sql += " and bk.bk_dame = true\n"; break;
                case 1: sql += " and bk.bk_herr = true\n"; break;
            }
            sql +=
            "\t\tand bk.bk_storniert = false\n" +
            "\tgroup by\n" +
            "\t\tbk.bk_belegid,\n" +
            "\t\tbp.bp_h_dlu) b\n" +
            "join dienstleistungen_untergruppen_historie dlu on\n" +
            "\tb.anwid = dlu.anwid\n" +
            "\tand b.gesch = dlu.gesch\n" +
            "\tand b.bp_h_dlu = dlu.dluh_satznr\n" +
            "join dienstleistungen_untergruppen du on \n" +
            "\tdlu.anwid = du.anwid\n" +
            "\tand dlu.gesch = du.gesch\n" +
            "\tand dlu.dluh_dlusatznr = du.dlu_satznr\n" +
            "join dienstleistungen_gruppen dlg on \n" +
            "\tdu.anwid = dlg.anwid\n" +
            "\tand du.gesch = dlg.gesch\n" +
            "\tand du.dlu_grp = dlg.dlg_satznr\n" +
            "where\n" +
            "\tdlu.anwid = ?\n" +
            "\tand dlu.gesch = ?\n" +
            "\tand dlg.dlg_nr = ?\n" +
            "group by\n" +
            "\tdu.dlu_nr;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // Parameters 1 and 2 bind the inner query's anwid and gesch, 3 and 4 the outer
            // query's, and 5 the group number, in the order the placeholders appear in the text.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            ps.setInt(5, dlgNr);

            rs = ps.executeQuery();
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Returns null when preparing or running the query throws. The callers then fail on
        // rs.next() inside their own try and log the error.
        return rs;
    }
    
    // Block 2 - Umsätze
    private void insertBVUmsaetze(int firstYear, int secondYear) {
        // Writes the revenue block as group 99 with fixed subgroup numbers 91 to 94 and 99, with
        // values only in the Gesamt columns. Every figure is requested with AMA, whatever the
        // radio buttons say, since those belong to the per-employee comparison. The person
        // argument is -1, as for the working days in block 1.
        try {
            String firstYearVon = "01.01." + firstYear;
            String firstYearBis = "31.12." + firstYear;
            String secondYearVon = "01.01." + secondYear;
            String secondYearBis = "31.12." + secondYear;

            double gesVKFirstYear = mitarbeiter_data.getGesVKUmsatz(-1, firstYearVon, firstYearBis, "AMA");
            double gesVKSecondYear = mitarbeiter_data.getGesVKUmsatz(-1, secondYearVon, secondYearBis, "AMA");
            insertBVDatensatz(99, 91, "Verkauf Gesamt", -1, -1, gesVKFirstYear, -1, -1, gesVKSecondYear);
            
            // The group numbers 1, 2 and 3 passed to getDLGUmsatzSalon line up with the labels
            // Damen, Kosmetik and Herren, and with the same numbers used by getSales.
            double gesDamenFirstYear = mitarbeiter_data.getDLGUmsatzSalon(1, firstYearVon, firstYearBis, "AMA");
            double gesDamenSecondYear = mitarbeiter_data.getDLGUmsatzSalon(1, secondYearVon, secondYearBis, "AMA");
            insertBVDatensatz(99, 92, "Damen", -1, -1, gesDamenFirstYear, -1, -1, gesDamenSecondYear);
            
            double gesKosmetikFirstYear = mitarbeiter_data.getDLGUmsatzSalon(2, firstYearVon, firstYearBis, "AMA");
            double gesKosmetikSecondYear = mitarbeiter_data.getDLGUmsatzSalon(2, secondYearVon, secondYearBis, "AMA");
            insertBVDatensatz(99, 93, "Kosmetik", -1, -1, gesKosmetikFirstYear, -1, -1, gesKosmetikSecondYear);
            
            double gesHerrenFirstYear = mitarbeiter_data.getDLGUmsatzSalon(3, firstYearVon, firstYearBis, "AMA");
            double gesHerrenSecondYear = mitarbeiter_data.getDLGUmsatzSalon(3, secondYearVon, secondYearBis, "AMA");
            insertBVDatensatz(99, 94, "Herren", -1, -1, gesHerrenFirstYear, -1, -1, gesHerrenSecondYear);
            
            double gesUmsatzFirstYear = mitarbeiter_data.getGesUmsatz(-1, firstYearVon, firstYearBis, "AMA");
            double gesUmsatzSecondYear = mitarbeiter_data.getGesUmsatz(-1, secondYearVon, secondYearBis, "AMA");
            insertBVDatensatz(99, 99, "Umsatz Gesamt", -1, -1, gesUmsatzFirstYear, -1, -1, gesUmsatzSecondYear);
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    
    // Block 3
    // Gruppiert die Schlüssel in für Biosthetik sinnvolle Gruppen
    // Es werden die DLG 1,2,3 berücksichtigt
    private void insertBVBiosthetikDLG(int firstyear, int secondyear) {
        // Groups are written in the order 1, 2, 3. Each call numbers its rows from dlgNr times 10,
        // so the three groups get separate ranges: 12 and up, 21 and up, 31 and up.
        insertDLGinBV(1, firstyear, secondyear);
        insertDLGinBV(2, firstyear, secondyear);
        insertDLGinBV(3, firstyear, secondyear);
    }
    
    /**
     * For each key name, collects up to six counts from dl_data.getAnzahlBedSchluesselList and
     * writes one row. The array index is the target column: 0 to 2 are ladies, gentlemen and total
     * of the first year, 3 to 5 the same for the second year, and unfilled slots stay -1. Group 1
     * puts gender-0 counts into the total slots, group 3 puts gender-1 counts there, and group 2
     * fills the ladies and gentlemen slots separately. Any other dlgNr produces no rows.
     */
    private void insertDLGinBV(int dlgNr, int firstyear, int secondyear) {
        
        // schluesselBez, firstyearDamen, firstyearHerren, firstyearGesamt, secondyearDamen, secondyearHerren, secondyearGesamt
       LinkedHashMap<String, Integer[]> hm = new LinkedHashMap<>();
       
        if(dlgNr == 1) {
           hm = getUpdatedRow(hm, dlgNr, firstyear, 0, 2); 
           hm = getUpdatedRow(hm, dlgNr, secondyear, 0, 5);
        }
        if(dlgNr == 2) {
           hm = getUpdatedRow(hm, dlgNr, firstyear, 0, 0); 
           hm = getUpdatedRow(hm, dlgNr, firstyear, 1, 1); 
           
           hm = getUpdatedRow(hm, dlgNr, secondyear, 0, 3);
           hm = getUpdatedRow(hm, dlgNr, secondyear, 1, 4);
        } else if(dlgNr == 3) {
           hm = getUpdatedRow(hm, dlgNr, firstyear, 1, 2); 
           hm = getUpdatedRow(hm, dlgNr, secondyear, 1, 5);
        }
        
        // Befüllen der Temptabelle
        int schluesselNr = dlgNr * 10;
        int i = 1;
        if(dlgNr == 1) {
            i = 2;
        }
        for(Map.Entry<String, Integer[]> entry : hm.entrySet()) {
            int dluNr = schluesselNr + i;
            String dluBez = entry.getKey();
            Integer[] value = entry.getValue();
            int damen1 = value[0];
            int herren1 = value[1];
            int ges1 = value[2];
            int damen2 = value[3];
            int herren2 = value[4];
            int ges2 = value[5];
            
            // A failed insert is logged and the loop goes on to the next key. i still advances, so
            // later rows keep the numbers they would have had.
            try {
                insertBVDatensatz(dlgNr, dluNr, dluBez, damen1, herren1, ges1, damen2, herren2, ges2);
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            i++;
        }
    }
    
    /**
     * Merges one list of key-name and count pairs into hm at slot pos and returns the same map
     * instance. A new name gets a six-slot array of -1 with only pos set. An existing name gets
     * pos set only while that slot is still -1, so if a list holds the same name twice, the first
     * count wins. Example: pos 2 with ("A", 40), then pos 5 with ("A", 35), gives A → -1, -1, 40,
     * -1, -1, 35.
     */
    private LinkedHashMap<String, Integer[]> getUpdatedRow(LinkedHashMap<String, Integer[]> hm, int dlgNr, int year, int gender, int pos) {
        List<Map.Entry<String, Integer>> entryList = new ArrayList<>();
        entryList = dl_data.getAnzahlBedSchluesselList(dlgNr, year, gender);
        Iterator<Map.Entry<String, Integer>> iterator = entryList.iterator();
        while (iterator.hasNext()) {           
            Map.Entry<String, Integer> me = iterator.next();
            
            String schluesselBez = me.getKey();
            int anzBed = me.getValue();        
            
            // Wenn bereits vorhanden, nur den noch leeren Wert an der Position setzen
            if(hm.containsKey(schluesselBez)) {
                Integer[] values = hm.get(schluesselBez);
                values = hm.get(schluesselBez);
                if(values[pos] == -1) {
                    values[pos] = anzBed;
                }
            } else {
                // Neues Element in HashMap
                Integer[] values = new Integer[6];
                for(int j = 0; j < values.length; j++) {
                    values[j] = -1;
                }
                values[pos] = anzBed;
                hm.put(schluesselBez, values);
            }
        }
        return hm;
    }
    
    // endregion
    
    // region Betriebsvergleich Biosthetik
    
    private void insertBVEDaten(int year, List<Integer> employeeList, String amalma) {
        // For each employee the rows are written in a fixed sequence: five revenue changes, two
        // new-customer changes, ten performance figures and the service structure. The short codes
        // become bvb_schluessel_krz, and each helper picks its calculation from the code, so a new
        // code needs a matching branch there. insertBVELeistungskennzahlen writes nothing for a
        // code it does not know.
        for(Integer perssatznr : employeeList) {
            insertBVEUmsatzentwicklung(year, perssatznr, amalma, "UED", "Damen");
            insertBVEUmsatzentwicklung(year, perssatznr, amalma, "UEK", "Kosmetik");
            insertBVEUmsatzentwicklung(year, perssatznr, amalma, "UEH", "Herren");
            insertBVEUmsatzentwicklung(year, perssatznr, amalma, "UEV", "Verkauf");
            insertBVEUmsatzentwicklung(year, perssatznr, amalma, "UEG", "Gesamt");
            
            insertBVENeukundenanteil(year, perssatznr, amalma, "NAD", "Damen");
            insertBVENeukundenanteil(year, perssatznr, amalma, "NAH", "Herren");
            
            // Inside insertBVELeistungskennzahlen the codes map to bvb_gruppierung as follows:
            // LKDA and LKHA → 1, LKDB and LKHB → 2, the UM codes → 3, the UK codes → 4. bez is the
            // label stored with the row, and the same label can recur under different codes.
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKDA", "Damen");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKHA", "Herren");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKDB", "Damen");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKHB", "Herren");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKDUM", "Dienstleistung");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKVUM", "Verkauf");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKDUK", "Damen");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKHUK", "Herren");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKKUK", "Kosmetik");
            insertBVELeistungskennzahlen(year, perssatznr, amalma, "LKVUK", "Verkauf");

            insertBVEDienstleistungsstruktur(year, perssatznr, amalma);
        }
    }

    /**
     * Stores the percentage change of one revenue figure against the prior year, rounded to two
     * places, as type Umsatzentwicklung in group 1. Example: 12000 this year and 10000 the year
     * before gives 12000 / 10000 * 100 - 100 = 20.0; a drop to 8000 gives -20.0.
     */
    private void insertBVEUmsatzentwicklung(int year, int perssatznr, String amalma, String krz, String bez) {
        try {
            String von = "01.01." + year;
            String bis = "31.12." + year;
            double salesYear = getSales(perssatznr, von, bis, amalma, krz);
            int priorYear = year - 1;
            von = "01.01." + priorYear;
            bis = "31.12." + priorYear;
            double salesPriorYear = getSales(perssatznr, von, bis, amalma, krz);
            // The division uses double arithmetic, so a prior-year value of 0 gives Infinity, or
            // NaN when both values are 0, instead of an exception.
            double value = (salesYear / salesPriorYear) * 100 - 100.0;
            insertBVEDatensatz(perssatznr, year, "Umsatzentwicklung", 1, krz, bez, FormatUtil.round(value, 2));
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Applies the same percentage-change formula as the revenue rows to the counts getBedKunden
     * returns for one gender. NAD selects gender 0, NAH gender 1, and any other code falls back to
     * 0. Example: 30 this year against 24 before gives 30 / 24 * 100 - 100 = 25.0, stored in group
     * 1.
     */
    private void insertBVENeukundenanteil(int year, int perssatznr, String amalma, String krz, String bez) {
        try {
            int gender = 0;
            if(krz.equals("NAD")) {
                gender = 0;
            } else if(krz.equals("NAH")) {
                gender = 1;
            }

            String von = "01.01." + year;
            String bis = "31.12." + year;

            double newCustomersYear = mitarbeiter_data.getBedKunden(perssatznr, von, bis, true, gender, false);
            int priorYear = year - 1;
            von = "01.01." + priorYear;
            bis = "31.12." + priorYear;
            double newCustomersPriorYear = mitarbeiter_data.getBedKunden(perssatznr, von, bis, true, gender, false); 
            double value = (newCustomersYear / newCustomersPriorYear) * 100 - 100.0;
            insertBVEDatensatz(perssatznr, year, "Neukundenanteil", 1, krz, bez, FormatUtil.round(value, 2));
            
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Computes one performance figure for the selected year only, with no prior-year comparison,
     * and stores it as type Leistungskennzahlen. The working days are fetched first for every
     * code, including codes that do not divide by them. A codes are customers per working day, B
     * codes services per served customer, UM codes revenue per working day, and UK codes revenue
     * per served customer.
     */
    private void insertBVELeistungskennzahlen(int year, int perssatznr, String amalma, String krz, String bez) {
        try {
            int gender = 0;
            // Only the A and B codes take their gender from here; the UK branches pass fixed
            // gender arguments of their own.
            if(krz.equals("LKDA") || krz.equals("LKDB")) {
                gender = 0;
            } else if(krz.equals("LKHA") || krz.equals("LKHB")) {
                gender = 1;
            }

            String von = "01.01." + year;
            String bis = "31.12." + year;
            double value = 0.0;
            double workingDays = mitarbeiter_data.getArbeitstage(perssatznr, DateUtil.String2Date(von), DateUtil.String2Date(bis));
            if(krz.equals("LKDA") || krz.equals("LKHA")) {
                // Betreute Kunden pro Arbeitstag Damen / Herren
                // Anzahl bedienter Kunden / Arbeitstage
                double servedCustomers = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, gender, false);
                // Example: 1800 served customers over 200 working days gives 9.0.
                value = servedCustomers / workingDays;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 1, krz, bez, FormatUtil.round(value, 2));

            } else if(krz.equals("LKDB") || krz.equals("LKHB")) {
                // Durchschnittlich ausgeführte Dienstleistungen: Anzahl Dienstleistungen / Anzahl Bedienungen
                double countDL = mitarbeiter_data.getAnzahlDienstleistungenNachSchluessel(perssatznr, DateUtil.String2Date(von), DateUtil.String2Date(bis), amalma, gender);
                double servedCustomer = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, gender, false);
                // Example: 2700 services for 1800 served customers gives 1.5, stored in group 2.
                value = countDL / servedCustomer;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 2, krz, bez, FormatUtil.round(value, 2));
                
            } else if(krz.equals("LKDUM")) {
                // Umsatz Mitarbeiter am Tag Dienstleistung
                double dlSales = mitarbeiter_data.getDLGesUmsatz(perssatznr, von, bis, amalma);
                // Example: 60000 service revenue over 200 working days gives 300.0 per day, stored
                // in group 3.
                value = dlSales / workingDays;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 3, krz, bez, FormatUtil.round(value, 2));
                
            } else if(krz.equals("LKVUM")) {
                // Umsatz Mitarbeiter am Tag Verkauf
                double vkSales = mitarbeiter_data.getVKUmsatz(perssatznr, von, bis, amalma);
                value = vkSales / workingDays;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 3, krz, bez, FormatUtil.round(value, 2));
                
            }  else if(krz.equals("LKDUK")) {
                // Durchschnittlicher Umsatz pro Damenbedienung im Bereich Dienstleistungen
                double salesDamen = mitarbeiter_data.getDLGUmsatz(perssatznr, 1, von, bis, amalma);
                double servedDamen = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 0);
                // Example: 45000 of group-1 revenue over 1500 served ladies gives 30.0 per visit.
                value = salesDamen / servedDamen;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 4, krz, bez, FormatUtil.round(value, 2));
                
            }  else if(krz.equals("LKHUK")) {
                // Durchschnittlicher Umsatz pro Herrenbedienung im Bereich Dienstleistungen
                double salesHerren = mitarbeiter_data.getDLGUmsatz(perssatznr, 3, von, bis, amalma);
                double servedHerren = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 1);
                value = salesHerren / servedHerren;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 4, krz, bez, value);
                
            }  else if(krz.equals("LKKUK")) {
                // Durchschnittlicher Umsatz pro Kundenbedienung im Bereich Kosmetik
                double salesKosmetik = mitarbeiter_data.getDLGUmsatz(perssatznr, 2, von, bis, amalma);
                // The Kosmetik figure divides group-2 revenue by the gender-0 served count, the
                // same denominator as the ladies' figure.
                double servedCustomer = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 0);
                value = salesKosmetik / servedCustomer;
                insertBVEDatensatz(perssatznr, year, "Leistungskennzahlen", 4, krz, bez, FormatUtil.round(value, 2));
                
            }  else if(krz.equals("LKVUK")) {
                // Verkaufsumsatz / (bediente Damen + bediente Herren + Verkaufsbelege)
                double salesVerkauf = mitarbeiter_data.getVKUmsatz(perssatznr, von, bis, amalma);
                double servedDamen = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 0);
                double servedHerren = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 1);
                double vkBelege = mitarbeiter_data.getVKBelege(perssatznr, von, bis);
                // Example: 5000 sales revenue over 300 ladies, 200 gentlemen and 100 sales
                // receipts, i.e. 5000 / 600, gives 8.33.
                double servedCustomer = (servedDamen + servedHerren + vkBelege);
                value = salesVerkauf / servedCustomer;
                insertBVEDatensatz(perssatznr,year, "Leistungskennzahlen", 4, krz, bez, FormatUtil.round(value, 2));
                
            }
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * For every short code in the three SysConstants lists, writes the share of the employee's
     * key-service bookings among served customers, in percent.
     * dl_data.getSchluesselValuesByKuerzel supplies the label at index 1 and a group record number
     * at index 3, which becomes bvb_gruppierung. Ladies' and Kosmetik codes divide by the gender-0
     * count, gentlemen's codes by the gender-1 count. Example: 150 bookings of one code over 600
     * served ladies gives 25.0.
     */
    private void insertBVEDienstleistungsstruktur(int year, int perssatznr, String amalma) {
        // One try covers all three loops, so an exception for any code ends the structure rows for
        // this employee. Rows written before it stay in the table.
        try {
            String von = "01.01." + year;
            String bis = "31.12." + year;

            // Anteil der Schlüsselbedienungen an den Bedienungen je Kürzel in Prozent
            ArrayList<String> krzDamenList = SysConstants.KRZ_DAMEN_LIST;
            for(String krz : krzDamenList) {
                Object[] keyValues = dl_data.getSchluesselValuesByKuerzel(krz);
                String bez = keyValues[1].toString();
                // Index 3 must hold a numeric string; otherwise parseInt throws and the shared
                // catch ends all remaining codes for this employee.
                int dlgsatznr = Integer.parseInt(keyValues[3].toString());
                double dlKeyCount = mitarbeiter_data.getAnzahlSchluesselBedienungen(perssatznr, krz, DateUtil.String2Date(von), DateUtil.String2Date(bis), amalma);
                double servedDamen = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 0);
                double value = (dlKeyCount / servedDamen) * 100;
                insertBVEDatensatz(perssatznr, year, "Dienstleistungsstruktur", dlgsatznr, krz, bez, FormatUtil.round(value, 2));
            }
            
            ArrayList<String> krzKosmetikList = SysConstants.KRZ_KOSMETIK_LIST;
            for(String krz : krzKosmetikList) {
                Object[] keyValues = dl_data.getSchluesselValuesByKuerzel(krz);
                String bez = keyValues[1].toString();
                int dlgsatznr = Integer.parseInt(keyValues[3].toString());
                double dlKeyCount = mitarbeiter_data.getAnzahlSchluesselBedienungen(perssatznr, krz, DateUtil.String2Date(von), DateUtil.String2Date(bis), amalma);
                double servedCustomer = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 0);
                double value = (dlKeyCount / servedCustomer) * 100;
                insertBVEDatensatz(perssatznr, year, "Dienstleistungsstruktur", dlgsatznr, krz, bez, FormatUtil.round(value, 2));
            }
            
            ArrayList<String> krzHerrenList = SysConstants.KRZ_HERREN_LIST;
            for(String krz : krzHerrenList) {
                Object[] keyValues = dl_data.getSchluesselValuesByKuerzel(krz);
                String bez = keyValues[1].toString();
                int dlgsatznr = Integer.parseInt(keyValues[3].toString());
                double dlKeyCount = mitarbeiter_data.getAnzahlSchluesselBedienungen(perssatznr, krz, DateUtil.String2Date(von), DateUtil.String2Date(bis), amalma);
                double servedHerren = mitarbeiter_data.getBedKunden(perssatznr, von, bis, false, 1);
                double value = (dlKeyCount / servedHerren) * 100;
                insertBVEDatensatz(perssatznr, year, "Dienstleistungsstruktur", dlgsatznr, krz, bez, FormatUtil.round(value, 2));
            }
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // Hilfsmethode: Umsatz je Kürzel
    private double getSales(int perssatznr, String von, String bis, String amalma, String krz) {
        
        // Maps a revenue code to its data call. UED, UEK and UEH use group numbers 1, 2 and 3; UEV
        // uses total sales revenue and UEG total revenue, all for the same person, period and
        // amalma. Any other code returns 0.0.
        double value = 0.0;
        switch(krz) {
            case "UED" -> value = mitarbeiter_data.getDLGUmsatz(perssatznr, 1, von, bis, amalma);
            case "UEK" -> value = mitarbeiter_data.getDLGUmsatz(perssatznr, 2, von, bis, amalma);
            case "UEH" -> value = mitarbeiter_data.getDLGUmsatz(perssatznr, 3, von, bis, amalma);
            case "UEV" -> value = mitarbeiter_data.getGesVKUmsatz(perssatznr, von, bis, amalma);
            case "UEG" -> value = mitarbeiter_data.getGesUmsatz(perssatznr, von, bis, amalma);
        }
        return value;        
    }
    
    /**
     * Inserts one row into temp_betriebsvergleich_biosthetik for the current anwid and gesch;
     * bvb_satznr comes from auto_increment. Exceptions go back to the calling helper, which logs
     * them.
     */
    private void insertBVEDatensatz(int perssatznr, int year, String typ, int group, String krz, String bez, double value) throws Exception {
        java.sql.Connection con = MySQLConnection.getInstance();
        java.sql.PreparedStatement ps = con.prepareStatement("INSERT INTO temp_betriebsvergleich_biosthetik (anwid, gesch, bvb_perssatznr, bvb_jahr, bvb_typ, bvb_gruppierung, bvb_schluessel_krz, bvb_bezeichnung, bvb_eigener_wert) \n" +
                "VALUES(?,?,?,?,?,?,?,?,?);");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, perssatznr);
        ps.setInt(4, year);
        ps.setString(5, typ);
        ps.setInt(6, group);
        ps.setString(7, krz);
        ps.setString(8, bez);
        ps.setDouble(9, value);
        ps.execute();
        ps.close();
    }
    
    // endregion
    
    // region Temptabellen Betriebsvergleich
    
    private void createTempTableBV() {
        // Drops and recreates temp_betriebsvergleich with the columns insertBVDatensatz writes. If
        // PERSIST_TEMPTABLES equals true in any case, a normal table is created; otherwise a
        // TEMPORARY one, which MySQL shows only to the creating session and removes when that
        // session ends. The drop uses the same keyword, so it targets the same kind of table that
        // is about to be created.
        try {
            java.sql.Connection con = MySQLConnection.getInstance();

            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = persist ? "" : "TEMPORARY";

            java.sql.PreparedStatement ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_betriebsvergleich;");
            ps.execute();
            ps.close();
            ps = con.prepareStatement("CREATE " + temp + " TABLE temp_betriebsvergleich (\n" +
                    "\tanwid int(11) NOT NULL,\n" +
                    "\tgesch int(11) NOT NULL,\n" +
                    "\tsatznr bigint(20) auto_increment NOT NULL,\n" +
                    "\tgruppenNr int(11) NULL,\n" +
                    "\tuntergruppenNr int(11) NULL,\n" +
                    "\tuntergruppenBez varchar(100) NULL,\n" +
                    "\tdamenJahr1 double NULL,\n" +
                    "\therrenJahr1 double NULL,\n" +
                    "\tgesJahr1 double NULL,\n" +
                    "\tdamenJahr2 double NULL,\n" +
                    "\therrenJahr2 double NULL,\n" +
                    "\tgesJahr2 double NULL,\n" +
                    "\tCONSTRAINT temp_betriebsvergleich_pk PRIMARY KEY (satznr,anwid,gesch)\n" +
                    ")\n" +
                    "ENGINE=InnoDB\n" +
                    "DEFAULT CHARSET=latin1\n" +
                    "COLLATE=latin1_swedish_ci;");
            ps.execute();
            ps.close();
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Uses the same drop-and-create pattern for temp_betriebsvergleich_biosthetik. Its nine
     * inserted columns match insertBVEDatensatz, and its key combines bvb_satznr with anwid and
     * gesch.
     */
    private void createTempTableBVE() {
        try {
            java.sql.Connection con = MySQLConnection.getInstance();

            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = persist ? "" : "TEMPORARY";

            java.sql.PreparedStatement ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_betriebsvergleich_biosthetik;");
            ps.execute();
            ps.close();
            ps = con.prepareStatement("create " + temp + " table temp_betriebsvergleich_biosthetik (\n" +
                    "  anwid int(11) not null COMMENT 'Identifikationsnummer des Anwenders | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  gesch int(11) not null COMMENT 'Geschäftsnummer | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_satznr int(11) not null auto_increment COMMENT 'Satznummer | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_perssatznr int(11) default null COMMENT 'Perssatznr | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_jahr int(11) default null COMMENT 'Jahr des BV | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_typ varchar(50) default null COMMENT 'Strukturwerte/Schluesselwerte/Kennzahlen | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_gruppierung int(11) default null COMMENT 'Zuordnung zur Gruppe | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_schluessel_krz varchar(10) default null COMMENT 'Eindeutiges Schluesselkürzel | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_bezeichnung varchar(100) default null COMMENT 'Bezeichnung Strukturwerts/Entwicklung/Kennzahlen | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  bvb_eigener_wert double default null COMMENT 'Eigener Wert | DBVers. 70 (neu) | Quelle: Verwaltungstool',\n" +
                    "  primary key (bvb_satznr,\n" +
                    "anwid,\n" +
                    "gesch)\n" +
                    ") engine = InnoDB default CHARSET = latin1;");
            ps.execute();
            ps.close();
        } catch(Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    // endregion

    
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds a left column of side buttons in panel_buttons and a header bar jPanel2 with
        // title, print, help and exit buttons. It also builds the content area inhalt, which holds
        // one panel per evaluation. Each side button gets inhalt as content and a panel through
        // setVisiblePanel. The comparison panels are created midway through this method, and their
        // buttons are linked to them only after they exist.
        main = new JPanel();
        panel_buttons = new JPanel();
        button_stichtagsauswertung = new csHoverButton();
        button_stichtagsauswertung.setButtonPanel(panel_buttons);
        jPanel2 = new JPanel();
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Beenden");
        button_info = new csButton_Info();
        button_info.setToolTipText("Hilfe");
        button_drucken = new csButton_Drucken();
        button_drucken.setToolTipText("Einzelne Auswertungen drucken");
        label_beschriftung = new JLabel();
        inhalt = new csStandardContentPanel();
        panel_start = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        panel_stichtagsauswertung = new JPanel();
        panel_artikelliste_label4 = new JLabel();
        jPanel4 = new JPanel();
        jLabel11 = new JLabel();
        stichtag = new csTextField();
        stichtag.setName("Datum");
        jPanel5 = new JPanel();
        button_st_inventurbestand = new csHoverButton();
        button_st_gutscheinliste = new csHoverButton();
        button_st_kreditliste = new csHoverButton();
        button_st_guthabenliste = new csHoverButton();
        panel_platzhalter = new JPanel();
        inventurauswertung_lieferanten = new csLieferantenSelectTable();
        inventurauswertung_warengruppen = new csWarengruppenSelectTable();
        buttonGroupBe = new ButtonGroup();

        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        main.setBorder(null);

        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N

        button_stichtagsauswertung.setBeschriftung("Stichtagsauswertungen");
        button_stichtagsauswertung.setContent(inhalt);
        button_stichtagsauswertung.setIconName("ICO_AUSW_INVENTURAUSWERTUNG");
        button_stichtagsauswertung.setStyle(3);
        button_stichtagsauswertung.setVisiblePanel(panel_stichtagsauswertung);
        // Clicks on this button run the same STICHTAG setup that the constructor triggers.
        button_stichtagsauswertung.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                auswertungen_salon.this.button_stichtagsauswertungMouseClicked(evt);
            }
        });

        button_jahresvergleich = new csHoverButton();
        button_jahresvergleich.setIconName("ICO_AUSW_UMSATZ");
        button_jahresvergleich.setBeschriftung("Jahresvergleich");
        // A click sets Auswertung to JAHRESVERGLEICH and re-initialises the two-year selector; the
        // report itself starts from the print button.
        button_jahresvergleich.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_jahresvergleich_mouseClicked(e);
            }
        });
        button_jahresvergleich.setContent(inhalt);
        button_jahresvergleich.setButtonPanel(panel_buttons);
        button_jahresvergleich.setStyle(3);
        
        button_betriebsvergleich = new csHoverButton();
        button_betriebsvergleich.setIconName("ICO_AUSW_MONATSVERGLEICH");
        button_betriebsvergleich.setButtonPanel(panel_buttons);
        button_betriebsvergleich.setContent(inhalt);
        // A click sets Auswertung to BETRIEBSVERGLEICH and prepares the year and employee
        // selectors used by Betriebsvergleich.
        button_betriebsvergleich.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_betriebsvergleich_mouseClicked(e);
            }
        });
        button_betriebsvergleich.setBeschriftung("Betriebsvergleich");
        button_betriebsvergleich.setStyle(3);

        GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
        gl_panel_buttons.setHorizontalGroup(
            gl_panel_buttons.createParallelGroup(Alignment.TRAILING)
                .addGroup(gl_panel_buttons.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_buttons.createParallelGroup(Alignment.LEADING)
                        .addComponent(button_jahresvergleich, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                        .addComponent(button_stichtagsauswertung, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                        .addComponent(button_betriebsvergleich, GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE))
                    .addContainerGap())
        );
        gl_panel_buttons.setVerticalGroup(
            gl_panel_buttons.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_buttons.createSequentialGroup()
                    .addGap(99)
                    .addComponent(button_stichtagsauswertung, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_jahresvergleich, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_betriebsvergleich, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(498, Short.MAX_VALUE))
        );
        panel_buttons.setLayout(gl_panel_buttons);

        jPanel2.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel2.setName("Dunkel"); // NOI18N

        // Exit and print react to mouse release, while the side buttons react to clicks.
        button_ende.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                auswertungen_salon.this.button_endeMouseReleased(evt);
            }
        });

        button_drucken.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                auswertungen_salon.this.button_druckenMouseReleased(evt);
            }
        });

        label_beschriftung.setFont(new Font("sansserif", 1, 24)); // NOI18N
        label_beschriftung.setHorizontalAlignment(SwingConstants.CENTER);
        label_beschriftung.setText("Salonauswertungen");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                    .addComponent(label_beschriftung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGap(18, 18, 18)
                    .addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(button_info, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(18, 18, 18)
                    .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel2Layout.createSequentialGroup()
                    .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(label_beschriftung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(jPanel2Layout.createSequentialGroup()
                            .addContainerGap()
                            .addGroup(jPanel2Layout.createParallelGroup(Alignment.LEADING)
                                .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(button_info, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap())
        );

        inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        panel_betriebsvergleich = new JPanel();
        panel_betriebsvergleich.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel_betriebsvergleich.setName("Dunkel");
        
        // The year-comparison button shows panel_betriebsvergleich, and button_betriebsvergleich
        // is later linked to panel_betriebsvergleich_ergebnisse, so the panel names do not match
        // the button names.
        button_jahresvergleich.setVisiblePanel(panel_betriebsvergleich);
        inhalt.add(panel_betriebsvergleich, "name_3125987759400");
        panel_betriebsvergleich.setLayout(new BorderLayout(5, 5));
        
        // Only the free year selection is allowed here. That fits Jahresvergleich, which needs
        // exactly two selected years and reads them with getINFromJahr.
        betriebsvergleich_zeitraumauswahl = new csZeitraumauswahl();
        betriebsvergleich_zeitraumauswahl.setDarf_JahrMonate(false);
        betriebsvergleich_zeitraumauswahl.setDarf_einzeljahr(false);
        betriebsvergleich_zeitraumauswahl.setDarf_einzelmonat(false);
        betriebsvergleich_zeitraumauswahl.setDarf_freierzeitraum(false);
        betriebsvergleich_zeitraumauswahl.setDarf_jahrfrei(true);
        betriebsvergleich_zeitraumauswahl.setDarf_monatfrei(false);
        betriebsvergleich_zeitraumauswahl.setDarf_vonbisjahr(false);
        betriebsvergleich_zeitraumauswahl.setDarf_vonbismonat(false);
        panel_betriebsvergleich.add(betriebsvergleich_zeitraumauswahl);
        
        panel_betriebsvergleich_settings = new JPanel();
        panel_betriebsvergleich_settings.setPreferredSize(new Dimension(250, 10));
        panel_betriebsvergleich.add(panel_betriebsvergleich_settings, BorderLayout.EAST);
        
        lbl_betriebsvergleich_settings_header = new JLabel("Einstellungen");
        lbl_betriebsvergleich_settings_header.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        ckbox_betriebsvergleich_anonymisieren = new JCheckBox("Anonymisieren");
        // Anonymising starts selected; Jahresvergleich passes its state when printing as
        // p_anonymisieren.
        ckbox_betriebsvergleich_anonymisieren.setSelected(true);
        
        // Opens AssistentBetriebsvergleichDialog through do_btn_bv_assistent_mouseClicked; it does
        // not change Auswertung.
        btn_bv_assistent = new csHoverButton();
        btn_bv_assistent.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_bv_assistent_mouseClicked(e);
            }
        });
        btn_bv_assistent.setIconName("ICO_INFO");
        btn_bv_assistent.setStyle(2);
        btn_bv_assistent.setBeschriftung("Assistent");
        GroupLayout gl_panel_betriebsvergleich_settings = new GroupLayout(panel_betriebsvergleich_settings);
        gl_panel_betriebsvergleich_settings.setHorizontalGroup(
            gl_panel_betriebsvergleich_settings.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_betriebsvergleich_settings.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_betriebsvergleich_settings.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbl_betriebsvergleich_settings_header)
                        .addComponent(ckbox_betriebsvergleich_anonymisieren)
                        .addComponent(btn_bv_assistent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(11, Short.MAX_VALUE))
        );
        gl_panel_betriebsvergleich_settings.setVerticalGroup(
            gl_panel_betriebsvergleich_settings.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_betriebsvergleich_settings.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbl_betriebsvergleich_settings_header)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(ckbox_betriebsvergleich_anonymisieren)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addComponent(btn_bv_assistent, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(536, Short.MAX_VALUE))
        );
        panel_betriebsvergleich_settings.setLayout(gl_panel_betriebsvergleich_settings);
        panel_start.setBorder(null);
        panel_start.setName("Dunkel"); // NOI18N

        jLabel3.setFont(new Font("sansserif", 1, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("Sie befinden sich im Auswertungsbereich für den Salon.");

        jLabel4.setFont(new Font("sansserif", 1, 24)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Bitte wählen Sie zunächst links aus der Liste eine");

        jLabel6.setFont(new Font("sansserif", 1, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel6.setText("Auswertung aus, die Sie ausgeben möchten.");

        GroupLayout panel_startLayout = new GroupLayout(panel_start);
        panel_start.setLayout(panel_startLayout);
        panel_startLayout.setHorizontalGroup(
            panel_startLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panel_startLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_startLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        panel_startLayout.setVerticalGroup(
            panel_startLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panel_startLayout.createSequentialGroup()
                    .addGap(225, 225, 225)
                    .addComponent(jLabel3)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel4)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel6)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        inhalt.add(panel_start, "card4");

        panel_stichtagsauswertung.setBorder(null);
        panel_stichtagsauswertung.setName("Dunkel"); // NOI18N

        panel_artikelliste_label4.setFont(new Font("sansserif", 1, 14)); // NOI18N
        panel_artikelliste_label4.setHorizontalAlignment(SwingConstants.CENTER);
        panel_artikelliste_label4.setText("Stichtagsauswertungen");
        panel_artikelliste_label4.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        jPanel4.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel11.setFont(new Font("sansserif", 1, 18)); // NOI18N
        jLabel11.setText("Auswertung erfolgt zum Stichtag:");

        stichtag.setHorizontalAlignment(SwingConstants.CENTER);
        // This date literal is only the designer value. button_stichtagsauswertungMouseClicked,
        // called by the constructor, replaces it with CBasis.erfassungsdatum.
        stichtag.setText("31.12.2019");
        stichtag.setFont(new Font("sansserif", 1, 18)); // NOI18N

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel11)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(stichtag, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(257, Short.MAX_VALUE))
        );
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel4Layout.createParallelGroup(Alignment.BASELINE)
                        .addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)
                        .addComponent(stichtag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel5.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        button_st_inventurbestand.setBeschriftung("Inventurbestand");
        button_st_inventurbestand.setContent(inhalt);
        button_st_inventurbestand.setIconName("ICO_INVENTUR");
        button_st_inventurbestand.setStyle(2);
        button_st_inventurbestand.setVisiblePanel(panel_stichtagsauswertung);
        button_st_inventurbestand.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                auswertungen_salon.this.button_st_inventurbestandMouseReleased(evt);
            }
        });

        button_st_gutscheinliste.setBeschriftung("Gutscheinliste");
        button_st_gutscheinliste.setContent(inhalt);
        button_st_gutscheinliste.setIconName("ICO_GUTSCHEINLISTE");
        button_st_gutscheinliste.setStyle(2);
        button_st_gutscheinliste.setVisiblePanel(panel_stichtagsauswertung);
        button_st_gutscheinliste.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                auswertungen_salon.this.button_st_gutscheinlisteMouseReleased(evt);
            }
        });

        button_st_kreditliste.setBeschriftung("Kreditliste");
        button_st_kreditliste.setContent(inhalt);
        button_st_kreditliste.setIconName("ICO_KREDITLISTE");
        button_st_kreditliste.setStyle(2);
        button_st_kreditliste.setVisiblePanel(panel_stichtagsauswertung);
        button_st_kreditliste.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                auswertungen_salon.this.button_st_kreditlisteMouseReleased(evt);
            }
        });

        button_st_guthabenliste.setBeschriftung("Guthabenliste");
        button_st_guthabenliste.setContent(inhalt);
        button_st_guthabenliste.setIconName("ICO_GUTHABEN");
        button_st_guthabenliste.setStyle(2);
        button_st_guthabenliste.setVisiblePanel(panel_stichtagsauswertung);
        button_st_guthabenliste.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                auswertungen_salon.this.button_st_guthabenlisteMouseReleased(evt);
            }
        });

        // Unlike the other date-list buttons, this one reacts to clicks and runs its report
        // through AsyncDialogUtil rather than directly in the event handler.
        button_st_cardliste = new csHoverButton();
        button_st_cardliste.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_st_cardliste_mouseClicked(e);
            }
        });
        button_st_cardliste.setStyle(2);
        button_st_cardliste.setIconName("ICO_GRUNDDATEN");
        button_st_cardliste.setBeschriftung("Cardliste");

        panel_betriebsvergleich_ergebnisse = new JPanel();
        panel_betriebsvergleich_ergebnisse.setBorder(new EmptyBorder(5, 5, 5, 5));
        button_betriebsvergleich.setVisiblePanel(panel_betriebsvergleich_ergebnisse);
        panel_betriebsvergleich_ergebnisse.setName("Dunkel");
        
        inhalt.add(panel_betriebsvergleich_ergebnisse, "name_763559817100");
        panel_betriebsvergleich_ergebnisse.setLayout(new BorderLayout(5, 5));
        
        // Single-year selection only, since Betriebsvergleich parses exactly one year from
        // getINFromJahrMonat.
        zeitraumAuswahl_be = new csZeitraumauswahl();
        zeitraumAuswahl_be.setDarf_vonbismonat(false);
        zeitraumAuswahl_be.setDarf_vonbisjahr(false);
        zeitraumAuswahl_be.setDarf_monatfrei(false);
        zeitraumAuswahl_be.setDarf_freierzeitraum(false);
        zeitraumAuswahl_be.setDarf_einzelmonat(false);
        zeitraumAuswahl_be.setDarf_JahrMonate(false);
        zeitraumAuswahl_be.setDarf_einzeljahr(true);
        zeitraumAuswahl_be.setDarf_jahrfrei(false);
        zeitraumAuswahl_be.setPreferredSize(new Dimension(300, 624));
        panel_betriebsvergleich_ergebnisse.add(zeitraumAuswahl_be, BorderLayout.WEST);
        
        // Filled in do_button_betriebsvergleich_mouseClicked; Betriebsvergleich reads the chosen
        // entries as an IN string.
        maAuswahl_be = new csPersonenSelectTable();
        panel_betriebsvergleich_ergebnisse.add(maAuswahl_be, BorderLayout.CENTER);
        
        panel_be_zusatzauswahl = new JPanel();
        panel_be_zusatzauswahl.setPreferredSize(new Dimension(300, 10));
        panel_betriebsvergleich_ergebnisse.add(panel_be_zusatzauswahl, BorderLayout.EAST);
        
        jLabel14 = new JLabel();
        jLabel14.setText("Auswertungsoptionen");
        jLabel14.setFont(new Font("SansSerif", Font.BOLD, 14));
        
        jLabel17 = new JLabel();
        jLabel17.setText("Auswahl AMA/LMA");
        jLabel17.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        // AMA starts selected, and both buttons join buttonGroupBe below, so one of AMA or LMA
        // stays chosen as the user clicks.
        radio_be_ama = new JRadioButton();
        radio_be_ama.setText("AMA");
        radio_be_ama.setSelected(true);
        radio_be_ama.setFont(new Font("SansSerif", Font.BOLD, 14));
        
        radio_be_lma = new JRadioButton();
        radio_be_lma.setText("LMA");
        radio_be_lma.setFont(new Font("SansSerif", Font.BOLD, 14));
        
        buttonGroupBe.add(radio_be_ama);
        buttonGroupBe.add(radio_be_lma);
        GroupLayout gl_panel_be_zusatzauswahl = new GroupLayout(panel_be_zusatzauswahl);
        gl_panel_be_zusatzauswahl.setHorizontalGroup(
            gl_panel_be_zusatzauswahl.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_be_zusatzauswahl.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_be_zusatzauswahl.createParallelGroup(Alignment.LEADING)
                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 106, GroupLayout.PREFERRED_SIZE)
                        .addGroup(gl_panel_be_zusatzauswahl.createParallelGroup(Alignment.TRAILING)
                            .addComponent(radio_be_lma, GroupLayout.PREFERRED_SIZE, 55, GroupLayout.PREFERRED_SIZE)
                            .addComponent(radio_be_ama, GroupLayout.PREFERRED_SIZE, 57, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(135, Short.MAX_VALUE))
        );
        gl_panel_be_zusatzauswahl.setVerticalGroup(
            gl_panel_be_zusatzauswahl.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_be_zusatzauswahl.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(jLabel17, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(radio_be_ama, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(radio_be_lma, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(535, Short.MAX_VALUE))
        );
        panel_be_zusatzauswahl.setLayout(gl_panel_be_zusatzauswahl);
        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
                        .addComponent(button_st_inventurbestand, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_st_gutscheinliste, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_st_kreditliste, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_st_guthabenliste, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_st_cardliste, GroupLayout.PREFERRED_SIZE, 306, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(Alignment.LEADING)
                .addGroup(jPanel5Layout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(button_st_inventurbestand, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_st_gutscheinliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_st_kreditliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_st_guthabenliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(button_st_cardliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(300, Short.MAX_VALUE))
        );
        jPanel5.setLayout(jPanel5Layout);
        GroupLayout panel_stichtagsauswertungLayout = new GroupLayout(panel_stichtagsauswertung);
        panel_stichtagsauswertung.setLayout(panel_stichtagsauswertungLayout);
        panel_stichtagsauswertungLayout.setHorizontalGroup(
            panel_stichtagsauswertungLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panel_stichtagsauswertungLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_stichtagsauswertungLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(panel_artikelliste_label4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(panel_stichtagsauswertungLayout.createSequentialGroup()
                            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap())))
        );
        panel_stichtagsauswertungLayout.setVerticalGroup(
            panel_stichtagsauswertungLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panel_stichtagsauswertungLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_artikelliste_label4, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.UNRELATED)
                    .addGroup(panel_stichtagsauswertungLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );

        inhalt.add(panel_stichtagsauswertung, "card7");

        // Holds the supplier and product-group tables at widths of 36 and 26 pixels. No button in
        // this class passes this panel to setVisiblePanel. The inventory report uses the tables
        // after selecting every entry.
        panel_platzhalter.setBorder(null);
        panel_platzhalter.setName("Dunkel"); // NOI18N

        GroupLayout panel_platzhalterLayout = new GroupLayout(panel_platzhalter);
        panel_platzhalter.setLayout(panel_platzhalterLayout);
        panel_platzhalterLayout.setHorizontalGroup(
            panel_platzhalterLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(panel_platzhalterLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(inventurauswertung_lieferanten, GroupLayout.PREFERRED_SIZE, 36, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(inventurauswertung_warengruppen, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_platzhalterLayout.setVerticalGroup(
            panel_platzhalterLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, panel_platzhalterLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_platzhalterLayout.createParallelGroup(Alignment.TRAILING)
                        .addComponent(inventurauswertung_warengruppen, GroupLayout.DEFAULT_SIZE, 623, Short.MAX_VALUE)
                        .addComponent(inventurauswertung_lieferanten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );

        inhalt.add(panel_platzhalter, "card4");

        GroupLayout mainLayout = new GroupLayout(main);
        main.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_buttons, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(mainLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(Alignment.LEADING)
                .addGroup(mainLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(mainLayout.createParallelGroup(Alignment.LEADING)
                        .addComponent(panel_buttons, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addGroup(mainLayout.createSequentialGroup()
                            .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .addContainerGap())
        );

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(Alignment.LEADING)
                .addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sets the preferred size; the constructor then maximizes the frame.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches to date-list mode. It re-initialises the supplier and product-group selections and
     * sets the date field to CBasis.erfassungsdatum, so a date typed earlier is replaced on each
     * click. The handler does not read its event, so the constructor can pass null.
     */
    private void button_stichtagsauswertungMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_stichtagsauswertungMouseClicked
        Auswertung = "STICHTAG";
        inventurauswertung_lieferanten.initLieferantenSelection();
        inventurauswertung_warengruppen.initWarengruppenSelection();
        stichtag.setText(CBasis.erfassungsdatum);
    }//GEN-LAST:event_button_stichtagsauswertungMouseClicked

    /**
     * The print button only builds reports in the two comparison modes. In STICHTAG mode each list
     * has its own button, so here it only shows a hint that includes the current date text.
     */
    private void button_druckenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_druckenMouseReleased
        if (Auswertung.equals("STICHTAG")) {
            JOptionPane.showMessageDialog(this, "Klicken Sie auf die jeweilige Statistik, die Sie zum Stichtag " + stichtag.getText() + " ausdrucken möchten!", "Bitte gewünschte Statistik auswählen!", JOptionPane.INFORMATION_MESSAGE);
        } else if(Auswertung.equals(JAHRESVERGLEICH)) {
            try {
                // startAsync gets the class, a method name and an empty parameter-type array.
                // Jahresvergleich and Betriebsvergleich are therefore named by string and called
                // without arguments, so renaming them or adding parameters needs the same change
                // here. setText sets the wait message.
                AsyncDialogUtil.startAsync(this, auswertungen_salon.class, "Jahresvergleich", null, new Class[]{});
                AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else if(Auswertung.equals(BETRIEBSVERGLEICH)) {
            try {
                AsyncDialogUtil.startAsync(this, auswertungen_salon.class, "Betriebsvergleich", null, new Class[]{});
                AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_button_druckenMouseReleased

    private void button_endeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
        dispose();
    }//GEN-LAST:event_button_endeMouseReleased

    /**
     * Selects every supplier and product group first, so the IN lists passed as p_lieferanten and
     * p_wrg cover all entries. SUBREPORT_DIR points the template's subreports at the report
     * folder. The date goes in as text, and as String2sqlDate's result in p_sqldatum.
     */
    private void button_st_inventurbestandMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_st_inventurbestandMouseReleased
        inventurauswertung_lieferanten.selectAll(true);
        inventurauswertung_warengruppen.selectAll(true);

        try {
            Map parameters = new HashMap();
            java.sql.Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            parameters.put("p_lieferanten", inventurauswertung_lieferanten.getINFromLieferanten());
            parameters.put("p_wrg", inventurauswertung_warengruppen.getINFromWarengruppen());

            parameters.put("p_datum", stichtag.getText());
            parameters.put("p_liste", false);
            parameters.put("p_sqldatum", DateUtil.String2sqlDate(stichtag.getText()));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "inventurauswertung_neu.jasper", parameters, con);

            PrintUtil.Drucken(jasperPrint, false, false, main);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_button_st_inventurbestandMouseReleased

    /**
     * Voucher list for the typed date, with p_nur_restwert fixed to true. The date goes in both as
     * raw text and as the toString of String2sqlDate's result.
     */
    private void button_st_gutscheinlisteMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_st_gutscheinlisteMouseReleased
        try {
            Map parameters = new HashMap();

            java.sql.Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            parameters.put("p_nur_restwert", true);
            parameters.put("p_stichtag", DateUtil.String2sqlDate(stichtag.getText()).toString());
            parameters.put("p_datum", stichtag.getText());

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Gutscheinliste_stichtag.jasper", parameters, con);

            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_button_st_gutscheinlisteMouseReleased

    /**
     * Credit list with the same parameter set as the voucher list, minus p_nur_restwert.
     */
    private void button_st_kreditlisteMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_st_kreditlisteMouseReleased
        try {
            Map parameters = new HashMap();

            java.sql.Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            parameters.put("p_stichtag", DateUtil.String2sqlDate(stichtag.getText()).toString());
            parameters.put("p_datum", stichtag.getText());

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Kreditliste_stichtag.jasper", parameters, con);

            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_button_st_kreditlisteMouseReleased

    /**
     * Balance list with the same parameters as the credit list; only the template differs.
     */
    private void button_st_guthabenlisteMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_st_guthabenlisteMouseReleased
        try {
            Map parameters = new HashMap();

            java.sql.Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            parameters.put("p_stichtag", DateUtil.String2sqlDate(stichtag.getText()).toString());
            parameters.put("p_datum", stichtag.getText());

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Guthabenliste_stichtag.jasper", parameters, con);

            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_button_st_guthabenlisteMouseReleased

    /**
     * Besides setting the mode, re-runs init on the two-year selector each time the button is
     * clicked.
     */
    protected void do_button_jahresvergleich_mouseClicked(MouseEvent e) {
        Auswertung = JAHRESVERGLEICH;
        betriebsvergleich_zeitraumauswahl.init();
    }
    /**
     * Starts cardlisteDrucken by name through AsyncDialogUtil and sets the wait message; errors
     * while starting are only logged.
     */
    protected void do_button_st_cardliste_mouseClicked(MouseEvent e) {

        try {
            AsyncDialogUtil.startAsync(this, auswertungen_salon.class, "cardlisteDrucken", null, new Class[]{});
            AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    /**
     * init is called before setVisible so the dialog is set up before it appears.
     */
    protected void do_btn_bv_assistent_mouseClicked(MouseEvent e) {
        AssistentBetriebsvergleichDialog abvd = new AssistentBetriebsvergleichDialog();
        abvd.init();
        abvd.setVisible(true);
    }
    /**
     * Sets the year selector to mode BIOSTHETIK before its init. It then initialises the employee
     * table and limits it with initPersonenSelectionNachPersArt("m", true). Betriebsvergleich
     * reads both selectors when printing.
     */
    protected void do_button_betriebsvergleich_mouseClicked(MouseEvent e) {
        Auswertung = BETRIEBSVERGLEICH;
        zeitraumAuswahl_be.setModus("BIOSTHETIK");
        zeitraumAuswahl_be.init();
        maAuswahl_be.init();
        maAuswahl_be.initPersonenSelectionNachPersArt("m", true);
    }
    
    /**
     * Two-year selector on panel_betriebsvergleich; Jahresvergleich reads its selection count and
     * IN string through getDatumSelectTable().
     */
    private csZeitraumauswahl betriebsvergleich_zeitraumauswahl;
    private csHoverButton button_jahresvergleich;
    private csButton_Drucken button_drucken;
    private csButton_Ende button_ende;
    private csButton_Info button_info;
    private csHoverButton button_stichtagsauswertung;

    private csHoverButton button_st_guthabenliste;
    private csHoverButton button_st_gutscheinliste;
    private csHoverButton button_st_inventurbestand;
    private csHoverButton button_st_kreditliste;
    private csStandardContentPanel inhalt;
    private csLieferantenSelectTable inventurauswertung_lieferanten;
    private csWarengruppenSelectTable inventurauswertung_warengruppen;
    private JLabel jLabel11;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JPanel panel_buttons;
    private JPanel jPanel2;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JLabel label_beschriftung;
    private JPanel main;
    private JLabel panel_artikelliste_label4;
    private JPanel panel_platzhalter;
    private JPanel panel_start;
    private JPanel panel_stichtagsauswertung;
    /**
     * Date text shared by all date lists and the card list. Each report converts it with
     * DateUtil.String2sqlDate when it runs.
     */
    private csTextField stichtag;
    private JPanel panel_betriebsvergleich;
    private csHoverButton button_betriebsvergleich;
    private csHoverButton button_st_cardliste;
    
    // Betriebsvergleich 
    private JPanel panel_betriebsvergleich_settings;
    private JLabel lbl_betriebsvergleich_settings_header;
    /**
     * Read only by Jahresvergleich, which passes its state as p_anonymisieren.
     */
    private JCheckBox ckbox_betriebsvergleich_anonymisieren;
    private csHoverButton btn_bv_assistent;
    
    // Betriebsvergleich Biosthetik
    private JPanel panel_betriebsvergleich_ergebnisse;
    private csZeitraumauswahl zeitraumAuswahl_be;
    /**
     * Employee table for Betriebsvergleich, filled when its side button is clicked and read
     * through getINFromMitarbeiter.
     */
    private csPersonenSelectTable maAuswahl_be;
    private JPanel panel_be_zusatzauswahl;
    private JLabel jLabel14;
    private JLabel jLabel17;
    private JRadioButton radio_be_ama;
    private JRadioButton radio_be_lma;
    private ButtonGroup buttonGroupBe;
    
    // End of variables declaration//GEN-END:variables
}
