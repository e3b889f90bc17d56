/*
 * Runs the end-of-day cash settlement for the day held in CBasis.erfassungsdatum. It shows the
 * day's cash summary and lets the user book cash expenses, cash deposits and bank deposits. It
 * also records and prints a count of the coins and notes, prints the cash report, and finally
 * marks the day as settled and, if chosen, posted. Pages switch inside one card panel, with
 * initStartseite as the common reset and initKassenabschluss building the closing page from stored
 * flags and configuration. Bookings fill, save and post the shared KassenConnection's position and
 * payment records as one receipt, after which every summary label is re-read from
 * KassenConnection's static totals. pruefeDifferenz has to pass before the closing page or the
 * report print is reached, and isAbschlussmoeglich turns the closing checkboxes into the enabled
 * state of the final button.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.isb.termingo.model.DateModel;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.PositionRecord;
import pelbeNia.Datenelemente.ZAPositionRecord;
import pelbeNia.Dialoge.TrinkgeldBuchungsDialog;
import pelbeNia.Dialoge.csEinstellungenDialog;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csTools;
import pelbeNia.Standardroutinen.data.konten_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csAbrechnungsTable;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csAusgabenUebersicht;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csKontoTable;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csPersonenTableKlein;
import pelbeNia.Steuerelemente.csRabattAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZaehlprotokoll;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JSeparator;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Besides being the settlement window, the frame is handed to Conn.init and
 * kassensturz_tab.setAbrechnung as a Kasse. Only Neue_Ausgaben_Position, Speicher_Ausgabe and
 * init_Kassenbestand do booking work for that role, while most of the sales-screen members throw
 * UnsupportedOperationException. The frame also registers itself as a global KeyEventDispatcher in
 * the constructor, and dispose unregisters it again.
 */
public class Kassenabrechnung extends JFrame implements KeyEventDispatcher, Kasse {

    // Erfassungsverbindung
    private KassenConnection Conn = new KassenConnection();

    /**
     * Kontrolliert ob Zählprotokoll mitgedruckt werden muss.
     */
    boolean p_zp = false;
    
    /**
     * The text of this field is parsed with FormatUtil.CSDouble and its sign is dropped, once in
     * the save handler for the stock check and again in Speicher_Ausgabe for the booking itself.
     * Pressing Enter in it saves as well.
     */
    public csTextField ausgaben_betrag;
    public csTextField ausgaben_buchungstext;
    public JLabel ausgaben_label_kontobezeichnung;
    public JLabel ausgaben_label_kontonr;
    /**
     * Overview of booked expenses and deposits, filtered by the three date buttons; it shares Conn
     * with this frame and allows deleting entries.
     */
    private csAusgabenUebersicht ausgaben_tab;
    private csButton_Abbruch button_abbruch;
    private csHoverButton button_abschluss;
    private csHoverButton button_auswahl_ausgaben;
    private csHoverButton button_auswahl_ausgaben1;
    private csHoverButton button_auswahl_einlagen;
    private csHoverButton button_auswahl_einlagen1;
    private csHoverButton button_auswahl_einlagen2;
    public csButton_Drucken button_detaildruck;
    private csCircleButton button_einlagen_ausgaben;
    private csButton_Ende button_ende;
    private csCircleButton button_fertig;
    private csCircleButton button_home;
    public csKassenButton button_pos_abbruch2;
    public csKassenButton button_saveausgabe;
    private csButton_speichern button_speichern;
    private csCircleButton button_zaehlen;
    private csButton_loeschen button_zaehlen_ruecksetzen;
    private csButton_Drucken button_zaehlprotokolldruck;
    /**
     * Ticked when the counted total matches the booked stock to the cent, or when the user ticks
     * it to ignore a difference. button_abschlussMouseClicked reads its enabled state to decide
     * whether posting the day needs an extra warning.
     */
    private JCheckBox check_kassendifferenz;
    private JCheckBox check_kb_gedruckt;
    /**
     * Not part of isAbschlussmoeglich. It only decides whether closing also posts the day through
     * CBasis.setTagVerbucht, or merely settles it.
     */
    private JCheckBox check_verbuchen;
    private JCheckBox check_zp_erstellt;
    private JCheckBox check_zp_gedruckt;
    private csButton_Drucken csButton_Drucken1;
    private csButton_Info csButton_Info1;
    private csZiffernblockgross csZiffernblockgross1;
    private JLabel inf_label;
    private JLabel info_kb;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel label_kb;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel10;
    private JPanel jPanel11;
    private JPanel jPanel12;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel6;
    /**
     * Right-hand card holder of the start page with panel_details and panel_zaehlen; the handlers
     * switch between the two by setting both visibilities rather than by card name.
     */
    private JPanel panel_kassensturz_rechts_card;
    private JPanel jPanel9;
    private JSeparator jSeparator1;
    /**
     * The three summary labels below show opening stock, today's cash takings and current stock.
     * They are public and are refreshed from KassenConnection after each booking and each count
     * save.
     */
    public JLabel kassensturz_ab;
    public JLabel kassensturz_akb;
    private csErfassungenTable kassensturz_ausgabetable;
    public JLabel kassensturz_be;
    private csAbrechnungsTable kassensturz_tab;
    private JLabel kb_protokoll;
    /**
     * Account list on the expenses page; init(5) lists expense accounts and init(6) deposit
     * accounts, and it is hidden while the bank deposit card is shown.
     */
    private csKontoTable konto_tab;
    private JPanel main;
    private JPanel panel_abschluss;
    private JPanel panel_ausgaben;
    public JPanel panel_ausgaben_eingabe;
    public JPanel panel_ausgaben_info;
    private JPanel panel_ausgaben_links;
    private JPanel panel_ausgaben_links_oben;
    private JPanel panel_ausgaben_links_unten;
    private JPanel panel_ausgaben_numblock;
    private JPanel panel_ausgaben_rechts;
    private JPanel panel_buttons_links;
    private JPanel panel_details;
    /**
     * Card holder for the start, closing and expenses pages. Only one page is meant to be visible
     * at a time, which initStartseite and UIUtil.setVisiblePanelContents enforce by visibility.
     */
    private JPanel panel_inhalt;
    private JPanel panel_kassensturz;
    private JPanel panel_kassensturz_links;
    private JPanel panel_kassensturz_rechts;
    private JPanel panel_toolbar;
    private JPanel panel_zaehlen;
    /**
     * Count sheet whose getZaehlbetrag feeds the toolbar label, the cent comparison on the closing
     * page and the difference booking after saving. It is saved on leaving the window and by both
     * save buttons of the counting card.
     */
    private csZaehlprotokoll zaehlprotokoll;
    /**
     * Keypad column east of the start page; initStartseite hides it and only the counting view
     * shows it.
     */
    private JPanel panel_numblock;
    private csZiffernblockgross csZiffernblockgross;
    private csHoverButton button_abschluss_abbruch;
    private csCircleButton button_bankeinzahlung;
    private JPanel panel_bankeinzahlung;
    private JLabel lblBankeinzahlung;
    private JLabel lblBetrag;
    /**
     * Deposit amount for the bank deposit card. init_Kassenbestand and initBankeinzahlung prefill
     * it with the booked stock minus the configured change float, and it is reset to 0,00 after
     * each deposit. A caret listener recomputes lbl_wechselgeld from it on every change.
     */
    private JTextField txt_bankeinzahlungsbetrag;
    private csKassenButton btn_bankeinzahlung_confirm;
    private JLabel lblWechselgeld;
    private JLabel lbl_wechselgeld;
    /**
     * Hidden in the constructor for isVictory installations or when the UEZAHLUNG_AKTIV business
     * setting is off.
     */
    private csCircleButton button_tg_chef;

    /**
     * Erstellt neuen Dialog für die Kassenabrechnung.
     */
    public Kassenabrechnung() {
        // Must run first, because every later step of the constructor works on components that
        // initComponents creates.
        initComponents();
        
        // Groesse und Fenster
        setExtendedState(JFrame.MAXIMIZED_BOTH);
        // From here on dispatchKeyEvent sees every key press in the application, not just those of
        // this window. dispose removes the dispatcher again; without that the focus manager would
        // keep a reference to the closed frame and keep calling it.
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        themes.Setze_Farben(main);
        setLocationRelativeTo(getParent());
        
        // The title names the weekday and date of CBasis.erfassungsdatum, the one day that every
        // query and booking in this window works on.
        this.setTitle("Kassenabrechnung für " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", den " + CBasis.erfassungsdatum);
        
        // Hidden here, but initStartseite at the end of the constructor makes it visible again. In
        // effect the detail print button is hidden only while the counting view is open.
        button_detaildruck.setVisible(false);

        // Tabelle mit den Ausgaben vorbereiten
        kassensturz_tab.setAusgabeTable(kassensturz_ausgabetable);
        // setAusgabeTable links the detail table on the right before init loads the day, and
        // setAbrechnung hands the table this frame.
        kassensturz_tab.init(CBasis.erfassungsdatum);
        kassensturz_tab.setAbrechnung(this);
        
        // Kassenbestand mit übergabe des Erfassungsdatums
        kassensturz_ab.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(CBasis.erfassungsdatum)));
        // This three-label refresh, plus info_kb, recurs after every booking in this class, so the
        // labels always follow what is stored rather than what was typed.
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        info_kb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        // Counted total from the sheet; this label and its caption are hidden below in
        // Zaehlprotokoll mode.
        kb_protokoll.setText(FormatUtil.CSWaehrung(zaehlprotokoll.getZaehlbetrag()));
        
        // Erfassungsverbindung
        Conn.init(this);
        // Conn.init(this) runs before the connection is handed to konto_tab and ausgaben_tab. Both
        // tables therefore get an initialised connection and share its position records with this
        // frame.
        konto_tab.setKConn(Conn);
        ausgaben_tab.setKConn(Conn);

        // With the Zaehlprotokoll business setting on, the sheet runs with setisAbrechnung(false),
        // the counting button is hidden, and the count and difference boxes and the counted-total
        // labels are hidden too. initKassenabschluss later forces those boxes ticked, so closing
        // never waits on them in this mode.
        if (CConfig.getGeschaeftConfigBoolean("Zaehlprotokoll")) {
            zaehlprotokoll.setisAbrechnung(false);
            zaehlprotokoll.init(CBasis.erfassungsdatum);
            button_zaehlen.setVisible(false);

            //Kontrollboxen ausblenden
            check_zp_erstellt.setVisible(false);
            check_zp_gedruckt.setVisible(false);
            check_kassendifferenz.setVisible(false);
            
            label_kb.setVisible(false);
            kb_protokoll.setVisible(false);
            
        } else {            
            zaehlprotokoll.setisAbrechnung(true);
        }
        
        // Panelvisibility, Startansicht
        panel_details.setVisible(true);
        panel_zaehlen.setVisible(false);
        
        panel_numblock.setVisible(false);
        
        // The tip button is offered only when the installation is not isVictory and
        // UEZAHLUNG_AKTIV is on.
        if (CBasis.isVictory() || !CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_AKTIV")) {
        	button_tg_chef.setVisible(false);
        }
        
        csTools.Open_Kassenschub();
        
        // Prepares the asynchronous wait dialog for this frame; csButton_Drucken1MouseReleased
        // later starts drucken through it.
        AsyncDialogUtil.initAsync(this);

        //Focus
        kassensturz_tab.requestFocus();
        
        // Ends on the start page, which re-initialises kassensturz_tab for the day once more and
        // shows button_detaildruck.
        initStartseite();
    }

    /**
     * Initialisiert den Kassenabschluss und setzt die erforderlichen
     * Kontrollboxen nach vollständigem Abschluss aller Bereiche.
     */
    private void initKassenabschluss() {
        // Resets to the start page first, so the other pages, the bank deposit card and the keypad
        // are hidden, then swaps the content card to the closing page.
        button_homeMouseReleased(null);

        UIUtil.setVisiblePanelContents(panel_inhalt, panel_abschluss);

        /* Ist das Zählprotokoll vorgenommen worden? */
        boolean ZP_Vorhanden = CBasis.isZaehlprotokoll_vorhanden(CBasis.erfassungsdatum);
        // Each box starts from stored state and disabled. A box becomes clickable only when its
        // requirement is unmet and the matching Zwang setting is off, which lets the user tick it
        // to waive that step.
        check_zp_erstellt.setSelected(ZP_Vorhanden);
        check_zp_erstellt.setEnabled(false);

        // When no count is stored, the difference section below is skipped entirely, so
        // check_kassendifferenz keeps whatever selection and enabled state it had before.
        if (!check_zp_erstellt.isSelected()) {
            // Under Kassenabrechnung_Zaehlzwang the box stays unticked, disabled and red.
            // isAbschlussmoeglich then stays false until a count is stored, unless the box is
            // hidden in Zaehlprotokoll mode.
            if (CConfig.Kassenabrechnung_Zaehlzwang) {
                check_zp_erstellt.setText("Zählprotokoll nicht vorhanden");
                check_zp_erstellt.setForeground(Color.red);
                
            } else {
                check_zp_erstellt.setText("Zählprotokoll nicht erstellen");
                check_zp_erstellt.setEnabled(true);
                check_zp_erstellt.setForeground(themes.label_foreground);
            }
        } else {        
            check_zp_erstellt.setForeground(themes.label_foreground);
            // Reloading the sheet for the day makes getZaehlbetrag return the stored count rather
            // than whatever the counting card last held.
            zaehlprotokoll.init(CBasis.erfassungsdatum);
            
            // soll holds the counted total and ist the booked cash stock. Their difference is
            // passed through FormatUtil.CSDouble and made positive below, so shortage and surplus
            // get the same wording. For example, a booked stock of 1,250.00 and a count of
            // 1,249.50 give diff 0.50.
            double soll = zaehlprotokoll.getZaehlbetrag();
            double ist = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
            double diff = FormatUtil.CSDouble(ist - soll);
          
            check_kassendifferenz.setEnabled(false);

            // Differenz als positiver Betrag
            if (diff < 0) {
                diff = diff * -1;
            }
            
            // The two amounts are compared to the cent. Any difference leaves the box unticked and,
            // under Kassenabrechnung_Differenzzwang, locked as well, which keeps closing blocked
            // until the difference has been booked.
            if (Math.round(diff * 100) != 0){
                // For example, diff 0.50 becomes 50 after multiplying and lands in this branch. A
                // diff of 0.004 becomes 0.4, rounds to 0 and counts as no difference, so the box
                // is ticked.
                check_kassendifferenz.setSelected(false);
                if (CConfig.Kassenabrechnung_Differenzzwang) {
                    check_kassendifferenz.setText("Kassendifferenz von " + FormatUtil.CSWaehrung(diff) + " vorhanden");
                    check_kassendifferenz.setForeground(Color.red);
                    
                } else {
                    check_kassendifferenz.setText("Kassendifferenz von " + FormatUtil.CSWaehrung(diff) + " ignorieren");
                    check_kassendifferenz.setEnabled(true);
                    check_kassendifferenz.setForeground(themes.label_foreground);
                   
                }
            } else {
                check_kassendifferenz.setSelected(true);
                check_kassendifferenz.setForeground(themes.label_foreground);
                
            }
        }

        /* Zählprotokoll gedruckt? */
        check_zp_gedruckt.setSelected(CBasis.isZaehlprotokoll_gedruckt(CBasis.erfassungsdatum));
        // Same pattern for the printed count: stored flag, disabled, and clickable only when
        // Kassenabrechnung_Zaehldruckzwang is off.
        check_zp_gedruckt.setEnabled(false);
        if (!check_zp_gedruckt.isSelected()) {
            if (CConfig.Kassenabrechnung_Zaehldruckzwang) {
                check_zp_gedruckt.setText("Zählprotokoll wurde nicht gedruckt");
                check_zp_gedruckt.setForeground(Color.red);
            } else {
                check_zp_gedruckt.setForeground(themes.label_foreground);
                check_zp_gedruckt.setEnabled(true);
                check_zp_gedruckt.setText("Zählprotokoll nicht drucken");
            }
        }

        /* Kassenbericht gedruckt? */
        check_kb_gedruckt.setSelected(CBasis.isKassenabrechnung_gedruckt(CBasis.erfassungsdatum));
        // Under Kassenabrechnung_Druckzwang an unprinted report only turns the box red; it stays
        // disabled and unticked. Closing then waits until csButton_Drucken1MouseReleased sets the
        // printed flag and calls this method again.
        check_kb_gedruckt.setEnabled(false);
        if (!check_kb_gedruckt.isSelected()) {
            if (CConfig.Kassenabrechnung_Druckzwang) {
                check_kb_gedruckt.setForeground(Color.red);
            } else {
                check_kb_gedruckt.setText("Kassenbericht nicht drucken");
                check_kb_gedruckt.setEnabled(true);
                check_kb_gedruckt.setForeground(themes.label_foreground);
            }
        } else {
            check_kb_gedruckt.setText("Kassenbericht gedruckt");
            check_kb_gedruckt.setForeground(themes.label_foreground);
        }
        
        // In Zaehlprotokoll mode the three count-related boxes are forced ticked after the checks
        // above, overriding their results. check_kassendifferenz is hidden as well, but
        // isAbschlussmoeglich reads it without a visibility test, so this forcing is what keeps it
        // from blocking.
        if (CConfig.getGeschaeftConfigBoolean("Zaehlprotokoll")){
            check_zp_erstellt.setSelected(true);
            check_zp_gedruckt.setSelected(true);
            check_kassendifferenz.setSelected(true);
        }
        
        // Computed once here; each checkbox handler computes it again when the user ticks or
        // unticks a waivable box.
        button_abschluss.setEnabled(isAbschlussmoeglich());
    }

    /**
     * Initialisiert sämtliche Komponenten des Dialoges.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Builds the whole component tree in one pass and ends with pack. A few fields, such as
        // panel_numblock, csZiffernblockgross, button_bankeinzahlung, button_tg_chef and
        // button_abschluss_abbruch, are created further down next to where they are laid out, not
        // in this opening block.
        main = new JPanel();
        panel_toolbar = new JPanel();
        button_ende = new csButton_Ende();
        jLabel14 = new JLabel();
        info_kb = new JLabel();
        label_kb = new JLabel();
        kb_protokoll = new JLabel();
        panel_buttons_links = new JPanel();
        button_home = new csCircleButton();
        button_einlagen_ausgaben = new csCircleButton();
        button_zaehlen = new csCircleButton();
        csButton_Drucken1 = new csButton_Drucken();
        csButton_Info1 = new csButton_Info();
        button_fertig = new csCircleButton();
        panel_inhalt = new JPanel();
        panel_kassensturz = new JPanel();
        panel_kassensturz_links = new JPanel();
        panel_kassensturz_links.setPreferredSize(new Dimension(850, 10));
        kassensturz_tab = new csAbrechnungsTable();
        panel_kassensturz_rechts = new JPanel();
        panel_kassensturz_rechts.setPreferredSize(new Dimension(300, 10));
        panel_kassensturz_rechts_card = new JPanel();
        panel_details = new JPanel();
        kassensturz_ausgabetable = new csErfassungenTable();
        panel_zaehlen = new JPanel();
        jPanel2 = new JPanel();
        zaehlprotokoll = new csZaehlprotokoll();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        jLabel7 = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        inf_label = new JLabel();
        jPanel3 = new JPanel();
        button_zaehlprotokolldruck = new csButton_Drucken();
        button_abbruch = new csButton_Abbruch();
        button_zaehlen_ruecksetzen = new csButton_loeschen();
        button_speichern = new csButton_speichern();
        jPanel9 = new JPanel();
        jPanel10 = new JPanel();
        jLabel6 = new JLabel();
        kassensturz_ab = new JLabel();
        jLabel23 = new JLabel();
        kassensturz_akb = new JLabel();
        jLabel24 = new JLabel();
        kassensturz_be = new JLabel();
        button_detaildruck = new csButton_Drucken();
        panel_abschluss = new JPanel();
        jPanel6 = new JPanel();
        jPanel11 = new JPanel();
        jPanel12 = new JPanel();
        jLabel10 = new JLabel();
        check_zp_erstellt = new JCheckBox();
        check_zp_gedruckt = new JCheckBox();
        check_kassendifferenz = new JCheckBox();
        check_kb_gedruckt = new JCheckBox();
        check_verbuchen = new JCheckBox();
        jLabel11 = new JLabel();
        jLabel12 = new JLabel();
        jSeparator1 = new JSeparator();
        button_abschluss = new csHoverButton();
        panel_ausgaben = new JPanel();
        panel_ausgaben_rechts = new JPanel();
        ausgaben_tab = new csAusgabenUebersicht();
        button_auswahl_ausgaben1 = new csHoverButton();
        button_auswahl_einlagen1 = new csHoverButton();
        button_auswahl_einlagen2 = new csHoverButton();
        panel_ausgaben_numblock = new JPanel();
        panel_ausgaben_numblock.setMaximumSize(new Dimension(310, 32767));
        panel_ausgaben_numblock.setSize(new Dimension(310, 0));
        panel_ausgaben_numblock.setPreferredSize(new Dimension(310, 10));
        csZiffernblockgross1 = new csZiffernblockgross();
        panel_ausgaben_links = new JPanel();
        panel_ausgaben_links_oben = new JPanel();
        konto_tab = new csKontoTable();
        button_auswahl_ausgaben = new csHoverButton();
        button_auswahl_einlagen = new csHoverButton();
        panel_ausgaben_links_unten = new JPanel();
        panel_ausgaben_eingabe = new JPanel();
        ausgaben_label_kontobezeichnung = new JLabel();
        ausgaben_buchungstext = new csTextField();
        ausgaben_label_kontonr = new JLabel();
        jLabel19 = new JLabel();
        ausgaben_betrag = new csTextField();
        button_saveausgabe = new csKassenButton();
        button_pos_abbruch2 = new csKassenButton();
        jLabel20 = new JLabel();
        panel_ausgaben_info = new JPanel();
        jLabel13 = new JLabel();
        jLabel18 = new JLabel();
        // Bank deposit card. It goes into the lower-left card holder of the expenses page, next to
        // the booking input card and the hint card.
        panel_bankeinzahlung = new JPanel(); 
        panel_bankeinzahlung.setName("");
        lblBankeinzahlung = new JLabel("Bankeinzahlung");
        lblBankeinzahlung.setFont(new Font("SansSerif", Font.BOLD, 14));    

        lblBetrag = new JLabel("Betrag:");
        lblBetrag.setFont(new Font("SansSerif", Font.BOLD, 12));

        txt_bankeinzahlungsbetrag = new JTextField();
        // Enter in the deposit field books the deposit directly, the same as the confirm button.
        txt_bankeinzahlungsbetrag.addKeyListener(new KeyAdapter() {
        	@Override
        	public void keyPressed(KeyEvent e) {
        		do_txt_bankeinzahlungsbetrag_keyPressed(e);
        	}
        });
        // Every caret move, including each typed or deleted character, recomputes the cash-left
        // label through do_txt_bankeinzahlungsbetrag_caretUpdate.
        txt_bankeinzahlungsbetrag.addCaretListener(new CaretListener() {
        	public void caretUpdate(CaretEvent e) {
        		do_txt_bankeinzahlungsbetrag_caretUpdate(e);
        	}
        });
        txt_bankeinzahlungsbetrag.setHorizontalAlignment(SwingConstants.RIGHT);
        txt_bankeinzahlungsbetrag.setFont(new Font("SansSerif", Font.PLAIN, 12));
        txt_bankeinzahlungsbetrag.setColumns(10);

        btn_bankeinzahlung_confirm = new csKassenButton();
        // mouseClicked fires only when press and release happen without the pointer moving, unlike
        // the mouseReleased handlers used by most toolbar buttons.
        btn_bankeinzahlung_confirm.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_btn_bankeinzahlung_confirm_mouseClicked(e);
        	}
        });
        btn_bankeinzahlung_confirm.setBeschriftung("");
        btn_bankeinzahlung_confirm.setIconName("grid_confirm");
        
        lblWechselgeld = new JLabel("Wechselgeld: ");
        lblWechselgeld.setFont(new Font("SansSerif", Font.BOLD, 12));
        
        lbl_wechselgeld = new JLabel("");
        lbl_wechselgeld.setFont(new Font("SansSerif", Font.BOLD, 12));
        GroupLayout gl_panel_bankeinzahlung = new GroupLayout(panel_bankeinzahlung);
        gl_panel_bankeinzahlung.setHorizontalGroup(
        	gl_panel_bankeinzahlung.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_bankeinzahlung.createSequentialGroup()
        			.addGap(52)
        			.addGroup(gl_panel_bankeinzahlung.createParallelGroup(Alignment.LEADING)
        				.addComponent(lblBankeinzahlung, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
        				.addGroup(gl_panel_bankeinzahlung.createSequentialGroup()
        					.addGroup(gl_panel_bankeinzahlung.createParallelGroup(Alignment.LEADING)
        						.addGroup(gl_panel_bankeinzahlung.createSequentialGroup()
        							.addComponent(lblBetrag)
        							.addPreferredGap(ComponentPlacement.RELATED)
        							.addComponent(txt_bankeinzahlungsbetrag, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        						.addGroup(gl_panel_bankeinzahlung.createSequentialGroup()
        							.addComponent(lblWechselgeld)
        							.addPreferredGap(ComponentPlacement.RELATED)
        							.addComponent(lbl_wechselgeld)))
        					.addGap(18)
        					.addComponent(btn_bankeinzahlung_confirm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
        			.addContainerGap(63, Short.MAX_VALUE))
        );
        gl_panel_bankeinzahlung.setVerticalGroup(
        	gl_panel_bankeinzahlung.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_bankeinzahlung.createSequentialGroup()
        			.addGap(40)
        			.addComponent(lblBankeinzahlung)
        			.addGap(18)
        			.addGroup(gl_panel_bankeinzahlung.createParallelGroup(Alignment.LEADING)
        				.addGroup(gl_panel_bankeinzahlung.createSequentialGroup()
        					.addGroup(gl_panel_bankeinzahlung.createParallelGroup(Alignment.TRAILING, false)
        						.addComponent(lblBetrag, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        						.addComponent(txt_bankeinzahlungsbetrag, Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        					.addPreferredGap(ComponentPlacement.RELATED)
        					.addGroup(gl_panel_bankeinzahlung.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblWechselgeld)
        						.addComponent(lbl_wechselgeld)))
        				.addComponent(btn_bankeinzahlung_confirm, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
        			.addContainerGap(51, Short.MAX_VALUE))
        );
        panel_bankeinzahlung.setLayout(gl_panel_bankeinzahlung);
        // Closing through the window decoration disposes the frame without any confirmation and
        // runs the overridden dispose, which unregisters the key dispatcher.
        setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);
        setPreferredSize(new Dimension(1500, 900));
        main.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        main.setLayout(new BorderLayout(5, 5));

        panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_toolbar.setName("Dunkel");

        button_ende.setToolTipText("Kassenabrechnung verlassen");
        button_ende.setMinimumSize(new Dimension(70, 70));
        // The end button asks whether to close the day properly before disposing; see
        // button_endeMouseClicked.
        button_ende.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });

        jLabel14.setFont(new Font("sansserif", 1, 24));
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Kassenbestand:");

        info_kb.setFont(new Font("sansserif", 1, 24));
        info_kb.setHorizontalAlignment(SwingConstants.RIGHT);
        // The constructor replaces this text with the booked stock of the day.
        info_kb.setText("12.514,00");

        label_kb.setFont(new Font("sansserif", 1, 24));
        label_kb.setHorizontalAlignment(SwingConstants.RIGHT);
        label_kb.setText("Kassenbestand lt. Zählprotokoll:");

        kb_protokoll.setFont(new Font("sansserif", 1, 24));
        kb_protokoll.setHorizontalAlignment(SwingConstants.RIGHT);
        kb_protokoll.setText("jLabel16");

        panel_buttons_links.setName("Dunkel");
        // Left toolbar buttons are placed by FlowLayout with 40 pixels between them.
        panel_buttons_links.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 0));

        button_home.setToolTipText("Startbildschirm");
        button_home.setIconName("ICO_HOME");
        button_home.setMinimumSize(new Dimension(70, 70));
        button_home.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_homeMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_home);

        button_einlagen_ausgaben.setToolTipText("Einlagen und Ausgaben");
        button_einlagen_ausgaben.setIconName("ico_einaus");
        button_einlagen_ausgaben.setMinimumSize(new Dimension(70, 70));
        button_einlagen_ausgaben.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_einlagen_ausgabenMouseReleased(evt);
            }
        });
        
        button_bankeinzahlung = new csCircleButton();
        button_bankeinzahlung.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_bankeinzahlung_mouseClicked(e);
        	}
        });
        button_bankeinzahlung.setToolTipText("Bankeinzahlung");
        button_bankeinzahlung.setMinimumSize(new Dimension(70, 70));
        button_bankeinzahlung.setIconName("ICO_KREDITLISTE");
        // The toolbar order follows the add calls: home, bank deposit, expenses, tip, count,
        // report print, help.
        panel_buttons_links.add(button_bankeinzahlung);
        panel_buttons_links.add(button_einlagen_ausgaben);

        button_zaehlen.setToolTipText("Kassenbestand zählen");
        button_zaehlen.setIconName("ico_zaehlen");
        button_zaehlen.setMinimumSize(new Dimension(70, 70));
        button_zaehlen.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_zaehlenMouseReleased(evt);
            }
        });
        
        button_tg_chef = new csCircleButton();
        button_tg_chef.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseReleased(MouseEvent e) {
        		button_tg_chefMouseReleased(e);
        	}
        });
        button_tg_chef.setToolTipText("Trinkgeld Chef");
        button_tg_chef.setMinimumSize(new Dimension(70, 70));
        button_tg_chef.setIconName("ICO_BARZAHLUNG");
        panel_buttons_links.add(button_tg_chef);
        panel_buttons_links.add(button_zaehlen);

        csButton_Drucken1.setToolTipText("Kassenbericht drucken");
        csButton_Drucken1.setMinimumSize(new Dimension(70, 70));
        csButton_Drucken1.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                csButton_Drucken1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_Drucken1);

        csButton_Info1.setToolTipText("Onlinehilfe anzeigen");
        csButton_Info1.setMinimumSize(new Dimension(70, 70));
        csButton_Info1.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                csButton_Info1MouseClicked(evt);
            }
        });
        panel_buttons_links.add(csButton_Info1);

        // Top-right confirm button; it leads to the closing page only after pruefeDifferenz
        // passes.
        button_fertig.setToolTipText("Kassenabrechnung abschließen");
        button_fertig.setIconName("GRID_CONFIRM");
        button_fertig.setMinimumSize(new Dimension(70, 70));
        button_fertig.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_fertigMouseReleased(evt);
            }
        });

        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel_toolbarLayout.createSequentialGroup()
                        .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, 74, GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_toolbarLayout.createSequentialGroup()
                            .addComponent(button_fertig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addContainerGap(17, Short.MAX_VALUE))
                        .addGroup(panel_toolbarLayout.createSequentialGroup()
                            .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panel_toolbarLayout.createSequentialGroup()
                                    .addGap(38, 38, 38)
                                    .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(kb_protokoll, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
                                        .addComponent(label_kb, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)))
                                .addGroup(panel_toolbarLayout.createSequentialGroup()
                                    .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                            .addComponent(jLabel14)
                                            .addComponent(info_kb, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                    .addGap(0, 8, Short.MAX_VALUE)))
                            .addGap(3, 3, 3)))))
        );
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap(768, Short.MAX_VALUE)
                .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(label_kb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 372, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(info_kb, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(kb_protokoll, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                .addGap(32, 32, 32)
                .addComponent(button_fertig, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(GroupLayout.Alignment.LEADING, panel_toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, 666, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(792, Short.MAX_VALUE))
        );
        panel_toolbar.setLayout(panel_toolbarLayout);

        main.add(panel_toolbar, BorderLayout.NORTH);

        panel_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel");
        // Page cards are added under the names card9, card3 and card8. Pages are switched by
        // setVisible and UIUtil.setVisiblePanelContents, never by these names.
        panel_inhalt.setLayout(new CardLayout());

        panel_kassensturz.setBorder(new javax.swing.border.EmptyBorder(5, 5, 5, 5));
        panel_kassensturz.setName("Dunkel");
        panel_kassensturz.setLayout(new BorderLayout(5, 5));

        org.jdesktop.layout.GroupLayout panel_kassensturz_linksLayout = new org.jdesktop.layout.GroupLayout(panel_kassensturz_links);
        panel_kassensturz_links.setLayout(panel_kassensturz_linksLayout);
        panel_kassensturz_linksLayout.setHorizontalGroup(
            panel_kassensturz_linksLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_kassensturz_linksLayout.createSequentialGroup()
                .addContainerGap()
                .add(kassensturz_tab, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 671, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_kassensturz_linksLayout.setVerticalGroup(
            panel_kassensturz_linksLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_kassensturz_linksLayout.createSequentialGroup()
                .addContainerGap()
                .add(kassensturz_tab, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        panel_kassensturz.add(panel_kassensturz_links, BorderLayout.WEST);

        panel_kassensturz_rechts.setLayout(new BorderLayout());

        panel_kassensturz_rechts_card.setLayout(new CardLayout());

        panel_details.setPreferredSize(new Dimension(659, 594));

        org.jdesktop.layout.GroupLayout panel_detailsLayout = new org.jdesktop.layout.GroupLayout(panel_details);
        panel_details.setLayout(panel_detailsLayout);
        panel_detailsLayout.setHorizontalGroup(
            panel_detailsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_detailsLayout.createSequentialGroup()
                .addContainerGap()
                .add(kassensturz_ausgabetable, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 671, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_detailsLayout.setVerticalGroup(
            panel_detailsLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_detailsLayout.createSequentialGroup()
                .addContainerGap()
                .add(kassensturz_ausgabetable, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 615, Short.MAX_VALUE)
                .addContainerGap())
        );

        // card2 of the right-hand holder is the detail table; the counting card is added as card3
        // further down.
        panel_kassensturz_rechts_card.add(panel_details, "card2");

        jPanel2.setAlignmentX(0.0F);
        jPanel2.setAlignmentY(0.0F);
        jPanel2.add(zaehlprotokoll);

        jPanel1.setLayout(new GridBagLayout());

        jLabel1.setFont(new Font("sansserif", 1, 14));
        jLabel1.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel1.setText("Bitte zählen Sie jetzt die einzelnen Münzen und Scheine.");
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.ipadx = 162;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(29, 7, 0, 12);
        jPanel1.add(jLabel1, gridBagConstraints);

        jLabel2.setFont(new Font("sansserif", 1, 14));
        jLabel2.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel2.setText("Tragen Sie anschließend die gezählten Werte in die Felder ein!");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.ipadx = 119;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 7, 0, 12);
        jPanel1.add(jLabel2, gridBagConstraints);

        jLabel3.setFont(new Font("sansserif", 1, 14));
        jLabel3.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel3.setText("Nachdem Sie die Werte eingetragen haben, können Sie sich");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.ipadx = 139;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(18, 7, 0, 12);
        jPanel1.add(jLabel3, gridBagConstraints);

        jLabel4.setFont(new Font("sansserif", 1, 14));
        jLabel4.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel4.setText("das Zählprotokoll für Ihre Unterlagen ausdrucken lassen.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.ipadx = 160;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 7, 0, 12);
        jPanel1.add(jLabel4, gridBagConstraints);

        jLabel5.setFont(new Font("sansserif", 1, 14));
        jLabel5.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel5.setText("Klicken Sie danach auf Speichern um das Zählprotoll zu sichern.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.ipadx = 68;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(18, 7, 0, 12);
        jPanel1.add(jLabel5, gridBagConstraints);

        jLabel7.setFont(new Font("sansserif", 1, 14));
        jLabel7.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel7.setText("Es findet ein Abgleich mit dem Kassenbestand statt,");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.ipadx = 196;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 7, 0, 12);
        jPanel1.add(jLabel7, gridBagConstraints);

        jLabel8.setFont(new Font("sansserif", 1, 14));
        jLabel8.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel8.setText("sollte eine Differenz festgestellt werden, haben Sie direkt die ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.ipadx = 124;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 7, 0, 12);
        jPanel1.add(jLabel8, gridBagConstraints);

        jLabel9.setFont(new Font("sansserif", 1, 14));
        jLabel9.setHorizontalAlignment(SwingConstants.LEFT);
        jLabel9.setText("Möglichkeit, diese als Kassendifferenz zu buchen.");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.ipadx = 207;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(1, 7, 13, 12);
        jPanel1.add(jLabel9, gridBagConstraints);

        inf_label.setIcon(themes.GetThemeColoredIcon("ico_info"));
        inf_label.setText(" ");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.gridheight = 2;
        gridBagConstraints.ipadx = 32;
        gridBagConstraints.ipady = 23;
        gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new Insets(29, 20, 0, 0);
        jPanel1.add(inf_label, gridBagConstraints);

        button_zaehlprotokolldruck.setToolTipText("Zählprotokoll drucken");
        button_zaehlprotokolldruck.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_zaehlprotokolldruckMouseReleased(evt);
            }
        });

        button_abbruch.setToolTipText("Abbrechen");
        button_abbruch.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_abbruchMouseReleased(evt);
            }
        });

        button_zaehlen_ruecksetzen.setToolTipText("Zählprotokoll zurücksetzen");
        button_zaehlen_ruecksetzen.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_zaehlen_ruecksetzenMouseReleased(evt);
            }
        });

        button_speichern.setToolTipText("Zählprotokoll speichern");
        button_speichern.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseReleased(MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });

        org.jdesktop.layout.GroupLayout jPanel3Layout = new org.jdesktop.layout.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(button_zaehlprotokolldruck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_abbruch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_zaehlen_ruecksetzen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_speichern, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .add(button_zaehlprotokolldruck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(button_speichern, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(button_zaehlen_ruecksetzen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(18, 18, 18)
                .add(button_abbruch, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout panel_zaehlenLayout = new GroupLayout(panel_zaehlen);
        panel_zaehlenLayout.setHorizontalGroup(
            panel_zaehlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_zaehlenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_zaehlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panel_zaehlenLayout.createSequentialGroup()
                        .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, 479, GroupLayout.PREFERRED_SIZE)
                        .addGap(37, 37, 37)
                        .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)))
                .addGap(80, 80, 80))
        );
        panel_zaehlenLayout.setVerticalGroup(
            panel_zaehlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_zaehlenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_zaehlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_zaehlen.setLayout(panel_zaehlenLayout);

        panel_kassensturz_rechts_card.add(panel_zaehlen, "card3");

        panel_kassensturz_rechts.add(panel_kassensturz_rechts_card, java.awt.BorderLayout.CENTER);

        jPanel9.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        jLabel6.setFont(new Font("sansserif", 1, 14));
        jLabel6.setText("Kassenanfangsbestand:");

        kassensturz_ab.setFont(new Font("sansserif", 1, 14));
        kassensturz_ab.setHorizontalAlignment(SwingConstants.RIGHT);
        kassensturz_ab.setText("1.254,24");

        jLabel23.setFont(new Font("sansserif", 1, 14));
        jLabel23.setText("  +  heutige Bareinnahmen:");

        kassensturz_akb.setFont(new Font("sansserif", 1, 14));
        kassensturz_akb.setHorizontalAlignment(SwingConstants.RIGHT);
        kassensturz_akb.setText("1.254,24");

        jLabel24.setFont(new Font("sansserif", 1, 14));
        jLabel24.setText("  =  Aktueller Kassenbestand:");

        kassensturz_be.setFont(new Font("sansserif", 1, 14));
        kassensturz_be.setHorizontalAlignment(SwingConstants.RIGHT);
        kassensturz_be.setText("1.254,24");

        org.jdesktop.layout.GroupLayout jPanel10Layout = new org.jdesktop.layout.GroupLayout(jPanel10);
        jPanel10.setLayout(jPanel10Layout);
        jPanel10Layout.setHorizontalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jPanel10Layout.createSequentialGroup()
                        .add(jLabel6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 213, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(kassensturz_ab, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel10Layout.createSequentialGroup()
                        .add(jLabel23, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 213, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(kassensturz_be, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                    .add(jPanel10Layout.createSequentialGroup()
                        .add(jLabel24, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 213, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(kassensturz_akb, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 92, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel10Layout.setVerticalGroup(
            jPanel10Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel10Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel10Layout.createParallelGroup(3)
                    .add(jLabel6)
                    .add(kassensturz_ab))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(3)
                    .add(jLabel23)
                    .add(kassensturz_be))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel10Layout.createParallelGroup(3)
                    .add(jLabel24)
                    .add(kassensturz_akb))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        button_detaildruck.setToolTipText("Zählprotokoll drucken");

        org.jdesktop.layout.GroupLayout jPanel9Layout = new org.jdesktop.layout.GroupLayout(jPanel9);
        jPanel9.setLayout(jPanel9Layout);
        jPanel9Layout.setHorizontalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel9Layout.createSequentialGroup()
                .add(153, 153, 153)
                .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(button_detaildruck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel9Layout.setVerticalGroup(
            jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel9Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel9Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(button_detaildruck, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_kassensturz_rechts.add(jPanel9, java.awt.BorderLayout.SOUTH);

        panel_kassensturz.add(panel_kassensturz_rechts, java.awt.BorderLayout.CENTER);

        panel_inhalt.add(panel_kassensturz, "card9");

        panel_abschluss.setName("Dunkel");
        panel_abschluss.setLayout(new GridBagLayout());

        jPanel6.setBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder));

        jLabel10.setFont(new Font("sansserif", 1, 14));
        jLabel10.setText("Hinweise zur Kassenabrechnung:");

        check_zp_erstellt.setFont(new Font("sansserif", 1, 14));
        check_zp_erstellt.setText("Zählprotokoll erstellt");
        // Each of the four requirement boxes re-evaluates the closing button when toggled.
        check_zp_erstellt.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                check_zp_erstelltActionPerformed(evt);
            }
        });

        check_zp_gedruckt.setFont(new Font("sansserif", 1, 14));
        check_zp_gedruckt.setText("Zählprotokoll gedruckt");
        check_zp_gedruckt.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                check_zp_gedrucktActionPerformed(evt);
            }
        });

        check_kassendifferenz.setFont(new Font("sansserif", 1, 14));
        check_kassendifferenz.setText("Keine Kassendifferenzen");
        check_kassendifferenz.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                check_kassendifferenzActionPerformed(evt);
            }
        });

        check_kb_gedruckt.setFont(new Font("sansserif", 1, 14));
        check_kb_gedruckt.setText("Kassenbericht gedruckt");
        check_kb_gedruckt.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                check_kb_gedrucktActionPerformed(evt);
            }
        });

        check_verbuchen.setFont(new Font("sansserif", 1, 14));
        check_verbuchen.setText("Kassenabrechnung verbuchen");
        check_verbuchen.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                check_verbuchenActionPerformed(evt);
            }
        });

        jLabel11.setText("Verbuchte Kassenabrechnungen können");

        jLabel12.setText("im Nachhinein nicht mehr bearbeitet werden!");

        org.jdesktop.layout.GroupLayout jPanel12Layout = new org.jdesktop.layout.GroupLayout(jPanel12);
        jPanel12.setLayout(jPanel12Layout);
        jPanel12Layout.setHorizontalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel12Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, check_zp_erstellt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 304, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, check_zp_gedruckt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 304, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, check_kassendifferenz, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 304, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, check_kb_gedruckt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 304, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, check_verbuchen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 304, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                            .add(jPanel12Layout.createSequentialGroup()
                                .add(22, 22, 22)
                                .add(jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                    .add(jLabel11)
                                    .add(jLabel12)))))
                    .add(jPanel12Layout.createSequentialGroup()
                        .add(jLabel10)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(jSeparator1))
                .addContainerGap())
        );
        jPanel12Layout.setVerticalGroup(
            jPanel12Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel12Layout.createSequentialGroup()
                .addContainerGap()
                .add(jLabel10)
                .add(15, 15, 15)
                .add(check_zp_erstellt)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(check_zp_gedruckt, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 27, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(check_kassendifferenz)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(check_kb_gedruckt)
                .add(16, 16, 16)
                .add(jSeparator1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(check_verbuchen)
                .add(2, 2, 2)
                .add(jLabel11)
                .add(2, 2, 2)
                .add(jLabel12)
                .addContainerGap(15, Short.MAX_VALUE))
        );

        button_abschluss.setBeschriftung("Kassenabrechnung abschließen");
        button_abschluss.setStyle(2);
        // Clicks go to button_abschlussMouseClicked, which checks the enabled state itself before
        // doing anything.
        button_abschluss.addMouseListener(new MouseAdapter() {

            @Override
            public void mouseClicked(MouseEvent evt) {
                button_abschlussMouseClicked(evt);
            }
        });
        
        // Cancelling the closing page only returns to the start page; nothing stored is changed.
        button_abschluss_abbruch = new csHoverButton();
        button_abschluss_abbruch.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_abschluss_abbruch_mouseClicked(e);
        	}
        });
        button_abschluss_abbruch.setStyle(2);
        button_abschluss_abbruch.setBeschriftung("Kassenabrechnung abbrechen");

        GroupLayout jPanel11Layout = new GroupLayout(jPanel11);
        jPanel11Layout.setHorizontalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_abschluss, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 328, Short.MAX_VALUE)
                    .addComponent(button_abschluss_abbruch, GroupLayout.PREFERRED_SIZE, 328, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jPanel12, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel11Layout.setVerticalGroup(
            jPanel11Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel11Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel12, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_abschluss, GroupLayout.PREFERRED_SIZE, 59, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_abschluss_abbruch, GroupLayout.PREFERRED_SIZE, 37, Short.MAX_VALUE))
        );
        jPanel11.setLayout(jPanel11Layout);

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel11, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_abschluss.add(jPanel6, new GridBagConstraints());

        panel_inhalt.add(panel_abschluss, "card3");

        panel_ausgaben.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_ausgaben.setName("Dunkel");
        panel_ausgaben.setLayout(new java.awt.BorderLayout(5, 5));

        panel_ausgaben_rechts.setName("Dunkel");

        // The overview offers deleting but not confirming or editing. Its mouse listener refreshes
        // the stock labels after any click on it.
        ausgaben_tab.setButton_Confirm(false);
        ausgaben_tab.setButton_Delete(true);
        ausgaben_tab.setButton_Edit(false);
        ausgaben_tab.setName("");
        ausgaben_tab.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                ausgaben_tabMouseClicked(evt);
            }
        });

        // The three overview filters are labelled Heute, Letzten 14 Tage and Aktueller Monat; each
        // handler sets the date range for ausgaben_tab.
        button_auswahl_ausgaben1.setBeschriftung("Heute");
        button_auswahl_ausgaben1.setStyle(2);
        button_auswahl_ausgaben1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_auswahl_ausgaben1MouseClicked(evt);
            }
        });

        button_auswahl_einlagen1.setBeschriftung("Letzten 14 Tage");
        button_auswahl_einlagen1.setStyle(2);
        button_auswahl_einlagen1.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_auswahl_einlagen1MouseClicked(evt);
            }
        });

        button_auswahl_einlagen2.setBeschriftung("Aktueller Monat");
        button_auswahl_einlagen2.setStyle(2);
        button_auswahl_einlagen2.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_auswahl_einlagen2MouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panel_ausgaben_numblockLayout = new org.jdesktop.layout.GroupLayout(panel_ausgaben_numblock);
        panel_ausgaben_numblock.setLayout(panel_ausgaben_numblockLayout);
        panel_ausgaben_numblockLayout.setHorizontalGroup(
            panel_ausgaben_numblockLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_numblockLayout.createSequentialGroup()
                .addContainerGap()
                .add(csZiffernblockgross1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_ausgaben_numblockLayout.setVerticalGroup(
            panel_ausgaben_numblockLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panel_ausgaben_numblockLayout.createSequentialGroup()
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(csZiffernblockgross1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        GroupLayout panel_ausgaben_rechtsLayout = new GroupLayout(panel_ausgaben_rechts);
        panel_ausgaben_rechtsLayout.setHorizontalGroup(
            panel_ausgaben_rechtsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_ausgaben_rechtsLayout.createSequentialGroup()
                .addComponent(ausgaben_tab, GroupLayout.DEFAULT_SIZE, 688, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_ausgaben_numblock, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
            .addGroup(panel_ausgaben_rechtsLayout.createSequentialGroup()
                .addComponent(button_auswahl_ausgaben1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_auswahl_einlagen1, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_auswahl_einlagen2, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_ausgaben_rechtsLayout.setVerticalGroup(
            panel_ausgaben_rechtsLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.LEADING, panel_ausgaben_rechtsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_ausgaben_rechtsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(button_auswahl_ausgaben1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_auswahl_einlagen2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_auswahl_einlagen1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_ausgaben_rechtsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(ausgaben_tab, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)
                    .addComponent(panel_ausgaben_numblock, GroupLayout.DEFAULT_SIZE, 656, Short.MAX_VALUE)))
        );
        panel_ausgaben_rechts.setLayout(panel_ausgaben_rechtsLayout);

        panel_ausgaben.add(panel_ausgaben_rechts, java.awt.BorderLayout.CENTER);

        panel_ausgaben_links.setName("Dunkel");
        panel_ausgaben_links.setLayout(new java.awt.BorderLayout(5, 5));

        panel_ausgaben_links_oben.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_ausgaben_links_oben.setPreferredSize(new java.awt.Dimension(450, 493));

        // The account list offers only a confirm action. Which accounts it shows is chosen by
        // init(5) or init(6) in the handlers.
        konto_tab.setButton_Confirm(true);
        konto_tab.setButton_Delete(false);
        konto_tab.setButton_Edit(false);

        button_auswahl_ausgaben.setBeschriftung("Ausgaben");
        button_auswahl_ausgaben.setStyle(2);
        button_auswahl_ausgaben.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_auswahl_ausgabenMouseClicked(evt);
            }
        });

        button_auswahl_einlagen.setBeschriftung("Einlagen");
        button_auswahl_einlagen.setStyle(2);
        button_auswahl_einlagen.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_auswahl_einlagenMouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panel_ausgaben_links_obenLayout = new org.jdesktop.layout.GroupLayout(panel_ausgaben_links_oben);
        panel_ausgaben_links_oben.setLayout(panel_ausgaben_links_obenLayout);
        panel_ausgaben_links_obenLayout.setHorizontalGroup(
            panel_ausgaben_links_obenLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_links_obenLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_ausgaben_links_obenLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panel_ausgaben_links_obenLayout.createSequentialGroup()
                        .add(konto_tab, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                        .addContainerGap())
                    .add(panel_ausgaben_links_obenLayout.createSequentialGroup()
                        .add(button_auswahl_ausgaben, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(button_auswahl_einlagen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 209, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))))
        );
        panel_ausgaben_links_obenLayout.setVerticalGroup(
            panel_ausgaben_links_obenLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_links_obenLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_ausgaben_links_obenLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(button_auswahl_ausgaben, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_auswahl_einlagen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(konto_tab, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        panel_ausgaben_links.add(panel_ausgaben_links_oben, java.awt.BorderLayout.CENTER);

        panel_ausgaben_links_unten.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_ausgaben_links_unten.setPreferredSize(new java.awt.Dimension(450, 174));
        // Cards in this holder are card2 for the booking input, card3 for the hint and card4 for
        // the bank deposit; the last is added at the very end of this method.
        panel_ausgaben_links_unten.setLayout(new java.awt.CardLayout());

        panel_ausgaben_eingabe.setPreferredSize(new java.awt.Dimension(300, 172));

        ausgaben_label_kontobezeichnung.setFont(new java.awt.Font("sansserif", 1, 12));
        ausgaben_label_kontobezeichnung.setText("Löhne und Gehälter");

        ausgaben_buchungstext.setText("csTextField1");
        // Booking texts are limited to 50 characters by the field itself.
        ausgaben_buchungstext.setMaxLength(50);

        ausgaben_label_kontonr.setFont(new java.awt.Font("sansserif", 1, 12));
        ausgaben_label_kontonr.setText("1200");

        jLabel19.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel19.setText("Betrag:");

        ausgaben_betrag.setHorizontalAlignment(SwingConstants.RIGHT);
        ausgaben_betrag.setText("1200,00");
        ausgaben_betrag.addActionListener(new java.awt.event.ActionListener() {

            @Override
            public void actionPerformed(ActionEvent evt) {
                ausgaben_betragActionPerformed(evt);
            }
        });

        button_saveausgabe.setBeschriftung("");
        button_saveausgabe.setIconName("grid_confirm");
        button_saveausgabe.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_saveausgabeMouseClicked(evt);
            }
        });

        button_pos_abbruch2.setBeschriftung("");
        button_pos_abbruch2.setIconName("grid_delete");
        button_pos_abbruch2.addMouseListener(new java.awt.event.MouseAdapter() {

            @Override
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_pos_abbruch2MouseClicked(evt);
            }
        });

        jLabel20.setFont(new java.awt.Font("sansserif", 1, 12));
        jLabel20.setText("Bitte geben Sie den Buchungstext und den Betrag ein.");

        org.jdesktop.layout.GroupLayout panel_ausgaben_eingabeLayout = new org.jdesktop.layout.GroupLayout(panel_ausgaben_eingabe);
        panel_ausgaben_eingabe.setLayout(panel_ausgaben_eingabeLayout);
        panel_ausgaben_eingabeLayout.setHorizontalGroup(
            panel_ausgaben_eingabeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_eingabeLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_ausgaben_eingabeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(panel_ausgaben_eingabeLayout.createSequentialGroup()
                        .add(ausgaben_label_kontonr)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                        .add(panel_ausgaben_eingabeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(panel_ausgaben_eingabeLayout.createSequentialGroup()
                                .add(6, 6, 6)
                                .add(ausgaben_label_kontobezeichnung, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                            .add(ausgaben_buchungstext, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 278, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(jLabel19)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(ausgaben_betrag, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 67, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE))
                    .add(panel_ausgaben_eingabeLayout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(button_pos_abbruch2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(12, 12, 12)
                        .add(button_saveausgabe, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addContainerGap())
                    .add(jLabel20, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );
        panel_ausgaben_eingabeLayout.setVerticalGroup(
            panel_ausgaben_eingabeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_eingabeLayout.createSequentialGroup()
                .add(25, 25, 25)
                .add(jLabel20)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 17, Short.MAX_VALUE)
                .add(panel_ausgaben_eingabeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(ausgaben_buchungstext, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(ausgaben_label_kontonr)
                    .add(jLabel19)
                    .add(ausgaben_betrag, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(ausgaben_label_kontobezeichnung)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.UNRELATED)
                .add(panel_ausgaben_eingabeLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, button_saveausgabe, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(button_pos_abbruch2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 50, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        panel_ausgaben_links_unten.add(panel_ausgaben_eingabe, "card2");

        jLabel13.setFont(new java.awt.Font("sansserif", 1, 14));
        jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel13.setText("Bitte wählen Sie eine Ausgabe bzw. Einlage ");

        jLabel18.setFont(new java.awt.Font("sansserif", 1, 14));
        jLabel18.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel18.setText("aus der Liste aus!");

        org.jdesktop.layout.GroupLayout panel_ausgaben_infoLayout = new org.jdesktop.layout.GroupLayout(panel_ausgaben_info);
        panel_ausgaben_info.setLayout(panel_ausgaben_infoLayout);
        panel_ausgaben_infoLayout.setHorizontalGroup(
            panel_ausgaben_infoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_infoLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_ausgaben_infoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel13, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel18, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 428, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_ausgaben_infoLayout.setVerticalGroup(
            panel_ausgaben_infoLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_ausgaben_infoLayout.createSequentialGroup()
                .add(68, 68, 68)
                .add(jLabel13)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel18)
                .addContainerGap(60, Short.MAX_VALUE))
        );

        panel_numblock = new JPanel();
        panel_numblock.setName("");
        panel_numblock.setPreferredSize(new Dimension(310, 10));
        // The keypad sits east of the start page, but initStartseite hides it, so it shows only in
        // the counting view.
        panel_kassensturz.add(panel_numblock, BorderLayout.EAST);

        csZiffernblockgross = new csZiffernblockgross();
        GroupLayout gl_panel_numblock = new GroupLayout(panel_numblock);
        gl_panel_numblock.setHorizontalGroup(
            gl_panel_numblock.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, gl_panel_numblock.createSequentialGroup()
                    .addContainerGap(170, Short.MAX_VALUE)
                    .addComponent(csZiffernblockgross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        gl_panel_numblock.setVerticalGroup(
            gl_panel_numblock.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, gl_panel_numblock.createSequentialGroup()
                    .addContainerGap(410, Short.MAX_VALUE)
                    .addComponent(csZiffernblockgross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        panel_numblock.setLayout(gl_panel_numblock);

        panel_ausgaben_links_unten.add(panel_ausgaben_info, "card3");

        panel_ausgaben_links.add(panel_ausgaben_links_unten, java.awt.BorderLayout.SOUTH);

        panel_ausgaben.add(panel_ausgaben_links, java.awt.BorderLayout.WEST);

        panel_inhalt.add(panel_ausgaben, "card8");

        main.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        getContentPane().add(main, java.awt.BorderLayout.CENTER);
        // The bank deposit card is added after the content pane has been filled but before pack,
        // so it is part of the packed layout.
        panel_ausgaben_links_unten.add(panel_bankeinzahlung, "card4");
        pack();
    }//GEN-END:initComponents

    private void button_endeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked
        // Saves the count before asking anything, so entered counts are kept whichever way the
        // user leaves.
        zaehlprotokoll.save();
        
        int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                "Die Kassenabrechnung wurde noch nicht ordnungsgemäß abgeschlossen. "
                + "\nMöchten Sie diese jetzt abschließen?",
                "Achtung!",
                JOptionPane.YES_NO_OPTION,
                JOptionPane.WARNING_MESSAGE);

        // Only answer 0 (Ja) leads toward the closing page, and then only if pruefeDifferenz
        // passes, leaving the window open. Nein, and closing the dialog (CLOSED_OPTION, -1), both
        // dispose the window without settling the day.
        if (option == 0) {// ja, abrechnung einleiten
            if (pruefeDifferenz()) {
                initKassenabschluss();
            }
        } else {
            dispose();
        }
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Ermittelt, ob der Kassenabschluss erfolgen darf oder nicht.
     *
     * Wird benötigt, um die korrekte Abfolge der Zählprotokolle, Kassenberichte
     * und Verbuchungen einzuhalten.
     *
     * @return True = Kassenabschluss möglich; sonst false.
     */
    private boolean isAbschlussmoeglich() {
        // A count-related box that is hidden counts as fulfilled, while the difference box and the
        // report box must be ticked in any case. For example, with the count stored and printed,
        // no difference, and the report unprinted under Druckzwang, the four values are true,
        // true, true and false, and the closing button stays disabled.
        boolean kassendiff = check_kassendifferenz.isSelected();
        boolean kbGedruckt = check_kb_gedruckt.isSelected();
        boolean zpErstellt = !check_zp_erstellt.isVisible() || check_zp_erstellt.isSelected();
        boolean zpGedruckt = !check_zp_gedruckt.isVisible() || check_zp_gedruckt.isSelected();

        boolean wert = kassendiff && kbGedruckt && zpErstellt && zpGedruckt;

        return wert;
    }

    /**
     * Prepares Conn.Position for one cash booking against account KtoSatzNr and opens the input
     * card. The account's kto_art decides the kind: 5 gives AUSGABE and 6 gives EINLAGE, matching
     * the lists from konto_tab.init(5) and init(6), while any other kind leaves the previous
     * PosArt in place. If the query returns no row, the position keeps its old values, ktonr stays
     * empty and the labels show the previous description.
     */
    @Override
    public void Neue_Ausgaben_Position(int KtoSatzNr) {
        String sql = "";
        String ktonr = "";

        try {
            sql = "SELECT" 
                    + "\n\tkonto.kto_satznr," 
                    + "\n\tkonto.kto_nr," 
                    + "\n\tkonto.kto_bezeichnung," 
                    + "\n\tkonto.kto_art" 
                    + "\nFROM" 
                    + "\n\tkonto" 
                    + "\nWHERE" 
                    + "\n\tkonto.anwid = ?" 
                    + "\n\tAND konto.gesch = ?" 
                    + "\n\tAND konto.kto_satznr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, KtoSatzNr);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("kto_art") == 5) {
                    Conn.Position.setPosArt("AUSGABE");
                } else if (rs.getInt("kto_art") == 6) {
                    Conn.Position.setPosArt("EINLAGE");
                }
                Conn.Position.setBezeichnung(rs.getString("kto_bezeichnung"));
                ktonr = rs.getString("kto_nr");

                // Every other position field is reset, so nothing from a previous booking carries
                // over. The price stays 0 until Speicher_Ausgabe sets it from the amount field.
                Conn.Position.setDl(0);
                Conn.Position.setDlg(0);
                Conn.Position.setDlu(0);
                Conn.Position.setPaketArt("E");
                Conn.Position.setAnzahl(1);
                Conn.Position.setMenge(false);
                Conn.Position.setPreis(0);
                Conn.Position.setAma(0);
                Conn.Position.setLma(0);
                Conn.Position.setKonto(KtoSatzNr);
                Conn.Position.setMwst(0);
                Conn.Position.setPaketNr(0);
                Conn.Position.setLieferant(0);
                Conn.Position.setWgr(0);
                Conn.Position.setArtikel(0);
            }
            MySQLConnection.CloseRecordset(rs);

            this.panel_ausgaben_eingabe.setVisible(true);
            ausgaben_label_kontobezeichnung.setText(Conn.Position.getBezeichnung());
            // The booking text starts out as the account description and may be edited.
            // Speicher_Ausgabe writes the edited text back into the position.
            ausgaben_buchungstext.setText(Conn.Position.getBezeichnung());
            ausgaben_betrag.setText("0,00");
            ausgaben_label_kontonr.setText(ktonr);

            ausgaben_buchungstext.requestFocus();
        } catch (SQLException ex) {
            // On a database error only the log entry is written; the input card is not opened
            // because that step sits inside the try block.
            privalix.Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void csButton_Info1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_csButton_Info1MouseClicked
    }//GEN-LAST:event_csButton_Info1MouseClicked

    private void check_zp_erstelltActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_zp_erstelltActionPerformed
        button_abschluss.setEnabled(isAbschlussmoeglich());
    }//GEN-LAST:event_check_zp_erstelltActionPerformed

    private void check_zp_gedrucktActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_zp_gedrucktActionPerformed
        button_abschluss.setEnabled(isAbschlussmoeglich());
    }//GEN-LAST:event_check_zp_gedrucktActionPerformed

    private void check_kassendifferenzActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_kassendifferenzActionPerformed
        button_abschluss.setEnabled(isAbschlussmoeglich());
    }//GEN-LAST:event_check_kassendifferenzActionPerformed

    private void check_kb_gedrucktActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_kb_gedrucktActionPerformed
        button_abschluss.setEnabled(isAbschlussmoeglich());
    }//GEN-LAST:event_check_kb_gedrucktActionPerformed

    private void check_verbuchenActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_verbuchenActionPerformed
    }//GEN-LAST:event_check_verbuchenActionPerformed

    private void button_abschlussMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_abschlussMouseClicked
        // Closing runs from a plain mouse listener, so this check is what keeps a click from
        // acting while isAbschlussmoeglich has the button disabled.
        if (!button_abschluss.isEnabled()) {
            return;
        }

        // The settlement record is created before any posting decision, so it exists even when the
        // user later declines and the method returns.
        CKassenUtil.AbrechnungssatzErstellen();

        // Tag verbucht?
        if (check_verbuchen.isSelected()) {
            // tage counts earlier days still unsettled before this date. Posting is refused while
            // any exist, but settling may still go ahead. For example, tage 1 shows the singular
            // text, and tage 3 the plural text with the number 3.
            int tage = CBasis.getAnzahlNichtabgerechneteTage(CBasis.erfassungsdatum);

            // Dürfen nicht mehr als 0 Tage  nicht abgerechnet sein
            // sonst Hinweis !

            if (tage > 0) {
                int Antwort;
                if (tage == 1) {
                    Antwort = javax.swing.JOptionPane.showConfirmDialog(
                            KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                            "Der Tag kann nicht endgültig verbucht werden, da für den zurückliegenden Zeitraum noch ein Tag \n"
                            + "vorliegt, der noch nicht abgerechnet wurde.\n"
                            + "Bitte rechnen Sie zunächst alle zurückliegenden Tage ab und verbuchen Sie dann die Abrechnung!\n"
                            + "Möchten Sie nun mit der Abrechnung fortfahren ohne den Tag endgültig zu verbuchen?",
                            "Fortfahren ohne verbuchen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                } else {
                    Antwort = javax.swing.JOptionPane.showConfirmDialog(
                            KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                            "Der Tag kann nicht endgültig verbucht werden, da für den zurückliegenden Zeitraum noch " + String.valueOf(tage) + " Tage \n"
                            + "vorliegen, die noch nicht abgerechnet wurden.\n"
                            + "Bitte rechnen Sie zunächst die zurückliegenden Tage ab und verbuchen Sie dann die Abrechnung!\n"
                            + "Möchten Sie nun mit der Abrechnung fortfahren ohne den Tag endgültig zu verbuchen?",
                            "Fortfahren ohne verbuchen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                }
                
                // Answer 0 continues and settles the day without posting it. Nein or closing the
                // dialog returns and leaves the window open with nothing more changed.
                switch (Antwort) {
                    case 0:
                        // Ja, ohne Verbuchen fortfahren
                        break;
                    default:
                        // Nein, weitermachen
                        return;
                }
            } else {
                // check_kassendifferenz is enabled only when initKassenabschluss found an
                // ignorable difference, or when no count existed and the box was never evaluated.
                // Only then is posting double-checked, and the warning is shown only when the
                // count has a positive total.
                if (check_kassendifferenz.isEnabled()) {
                    // Gibt es eine Kassendifferenz
                    if (zaehlprotokoll.getZaehlbetrag() > 0) {
                        int Antwort;
                        Antwort = javax.swing.JOptionPane.showConfirmDialog(
                                KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Das Zählprotokoll weisst eine Kassendifferenz auf!\n"
                                + "Es wird empfohlen, den Tag nicht endgültig zu verbuchen, bevor nicht alle Differenzen beseitigt wurden.\n"
                                + "\n"
                                + "Wollen Sie den Tag dennoch verbuchen?",
                                "Verbuchen trotz Differenzen", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        
                        // Declining unticks the posting box and returns, so the user can close
                        // again without posting.
                        switch (Antwort) {
                            case 0:
                                // Ja, verbuchen
                                CBasis.setTagVerbucht(CBasis.erfassungsdatum);
                                
                                break;
                            default:
                                // Nein, weitermachen
                                check_verbuchen.setSelected(false);
                                return;
                        }
                    } else {
                        CBasis.setTagVerbucht(CBasis.erfassungsdatum);
                    }
                } else {
                    // kein Differenzen-Hinweis, einfach abrechnen und verbuchen
                    CBasis.setTagVerbucht(CBasis.erfassungsdatum);
                }
            }
        }

        // Tag als abgerechnet markieren
        CBasis.setTagAbgerechnet(CBasis.erfassungsdatum);

        // Erfassungsdatum auf folgenden Tag schalten
        final String nextDay = CBasis.getNaechsterErfassungstag(CBasis.erfassungsdatum);

        // Erfassungsdatumsauswahl laden
        EventQueue.invokeLater(new Runnable() {
            @Override
            public void run() {
                // Opened through invokeLater, so the date dialog appears only after this handler
                // has finished and disposed the frame. nextDay is computed beforehand and held in
                // a final local for the anonymous class.
                Erfassungsdatum dlg = new Erfassungsdatum(nextDay, true);
                dlg.setVisible(true);
            }
        });

        dispose();
    }//GEN-LAST:event_button_abschlussMouseClicked

    private void ausgaben_betragActionPerformed(ActionEvent evt) {//GEN-FIRST:event_ausgaben_betragActionPerformed
        // Enter in the amount field saves as if the confirm button had been clicked. The save
        // handler does not use its event argument, so null is passed.
        button_saveausgabeMouseClicked(null);
    }//GEN-LAST:event_ausgaben_betragActionPerformed

    private void button_saveausgabeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_saveausgabeMouseClicked
        // The sign typed by the user is dropped. Whether the booking lowers or raises the stock
        // comes only from the position's kind.
        Double Wert;

        Wert = FormatUtil.CSDouble(ausgaben_betrag.getText());
        if (Wert < 0) {
            Wert = Wert * -1;
        }
        
        // neue Ausgabenposition zusammenstellen und in Kassenbuch / Kassenumsatz schreiben
        double kb = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);

        // Only an expense can drive the stock negative, and in that case the user is asked first.
        // For example, a booked stock of 50.00 and an amount of 80,00 give 50 - 80 = -30, so the
        // warning appears. Any answer but Ja re-formats the amount, returns focus to it and books
        // nothing.
        if (Conn.Position.getPosArt().equalsIgnoreCase("AUSGABE") && (kb - Wert) < 0) {
            // Meldung: Kassenbestand wuerde negativ werden
            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "ACHTUNG: Diese Buchung würde zu einer Unterdeckung des aktuelle Kassenbestandes führen!\n"
                    + "Sind Sie sicher, das Sie diese Buchung durchführen möchten?",
                    "ACHTUNG: Buchung führ zu ungültigem Kassenbestand",
                    JOptionPane.YES_NO_OPTION, -1);

            if (Antwort != JOptionPane.YES_OPTION) {
                ausgaben_betrag.setText(FormatUtil.CSWaehrung(ausgaben_betrag.getText()));
                ausgaben_betrag.requestFocus();
                return;
            }
        }

        // Speicher_Ausgabe parses the amount field again itself rather than receiving Wert, so the
        // field text is what gets booked. It reports a failed posting only through its own dialog,
        // and the refresh below runs in either case.
        Speicher_Ausgabe();

        panel_ausgaben_eingabe.setVisible(false);
        panel_ausgaben_info.setVisible(true);

        // After booking, the stored totals are reloaded into Conn, both tables and all summary
        // labels, so every view shows the new stock.
        Conn.init_Kassenbestand();
        ausgaben_tab.init();
        kassensturz_tab.init(CBasis.erfassungsdatum);
        kassensturz_ab.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(CBasis.erfassungsdatum)));
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        info_kb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));

        konto_tab.requestFocus();
    }//GEN-LAST:event_button_saveausgabeMouseClicked

    private void button_pos_abbruch2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_pos_abbruch2MouseClicked
        // Closes the input card without touching Conn.Position; the next account choice refills
        // it.
        panel_ausgaben_eingabe.setVisible(false);
        panel_ausgaben_info.setVisible(true);

        konto_tab.requestFocus();
    }//GEN-LAST:event_button_pos_abbruch2MouseClicked

    private void button_auswahl_ausgabenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_ausgabenMouseClicked
        // Kontoart 5 = Ausgaben
        konto_tab.init(5);
        konto_tab.requestFocus();
    }//GEN-LAST:event_button_auswahl_ausgabenMouseClicked

    private void button_auswahl_einlagenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_einlagenMouseClicked
        // Kontoart 6 = Einlagen
        konto_tab.init(6);
        konto_tab.requestFocus();
    }//GEN-LAST:event_button_auswahl_einlagenMouseClicked

    private void button_auswahl_ausgaben1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_ausgaben1MouseClicked
        ausgaben_tab.init(CBasis.erfassungsdatum);
    }//GEN-LAST:event_button_auswahl_ausgaben1MouseClicked

    private void button_auswahl_einlagen1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_einlagen1MouseClicked
        // The range runs from 14 days before the settlement day up to that day, both passed to
        // ausgaben_tab.init as strings.
        String DatumVon = DateUtil.DatumTageAendern(CBasis.erfassungsdatum, -14);
        ausgaben_tab.init(DatumVon, CBasis.erfassungsdatum);
    }//GEN-LAST:event_button_auswahl_einlagen1MouseClicked

    private void button_auswahl_einlagen2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_auswahl_einlagen2MouseClicked
        String VonDatum = DateUtil.DatumMonatsAnfang(CBasis.erfassungsdatum);
        String BisDatum = DateUtil.DatumMonatsEnde(CBasis.erfassungsdatum);
        ausgaben_tab.init(VonDatum, BisDatum);
    }//GEN-LAST:event_button_auswahl_einlagen2MouseClicked

    private void ausgaben_tabMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_ausgaben_tabMouseClicked
        // Kassenbestand mit uebergabe des Erfassungsdatums
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        info_kb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        kb_protokoll.setText(FormatUtil.CSWaehrung(zaehlprotokoll.getZaehlbetrag()));
    }//GEN-LAST:event_ausgaben_tabMouseClicked

    private void button_zaehlenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_zaehlenMouseReleased
        // Going through the start page first resets the page cards, re-inits kassensturz_tab and
        // makes button_detaildruck visible, which is why that button is hidden again right after.
        this.button_homeMouseReleased(null);
        
        button_detaildruck.setVisible(false);

        panel_details.setVisible(false);
        panel_zaehlen.setVisible(true);
        
        panel_numblock.setVisible(true);

        // clear empties the sheet before init loads it for the day, and focus then moves into it
        // for typing.
        zaehlprotokoll.clear();
        zaehlprotokoll.init(CBasis.erfassungsdatum);

        zaehlprotokoll.requestFocus();
    }//GEN-LAST:event_button_zaehlenMouseReleased

    private void button_tg_chefMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_tg_chefMouseReleased
        // The tip dialog opens only when CBasis.isMitarbeiterBerechtigt accepts; otherwise the
        // click does nothing.
        if (CBasis.isMitarbeiterBerechtigt("")) {        
            TrinkgeldBuchungsDialog d = new TrinkgeldBuchungsDialog();
            d.setVisible(true);
        }
    }//GEN-LAST:event_button_tg_chefMouseReleased

    private void button_homeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_homeMouseReleased
        initStartseite();
    }//GEN-LAST:event_button_homeMouseReleased

    private void button_einlagen_ausgabenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_einlagen_ausgabenMouseReleased
        // Shows the expenses page by setting page visibility directly. It re-enables the five
        // filter and list buttons, which the bank deposit view disables.
        panel_abschluss.setVisible(false);
        panel_kassensturz.setVisible(false);
        panel_ausgaben.setVisible(true);
        button_auswahl_ausgaben.setEnabled(true);
        button_auswahl_ausgaben1.setEnabled(true);
        button_auswahl_einlagen.setEnabled(true);
        button_auswahl_einlagen1.setEnabled(true);
        button_auswahl_einlagen2.setEnabled(true);

        // Starts with the hint card in the lower left; choosing an account replaces it with the
        // input card through Neue_Ausgaben_Position.
        UIUtil.setVisiblePanelContents(panel_ausgaben_links_unten, panel_ausgaben_info);

        // Expense accounts (kind 5) are listed by default, and konto_tab is made visible again
        // because the bank deposit view hides it.
        konto_tab.init(5);
        konto_tab.setVisible(true);
        ausgaben_tab.init(CBasis.erfassungsdatum);
        ausgaben_tab.setVisible(true);

        konto_tab.requestFocus();
    }//GEN-LAST:event_button_einlagen_ausgabenMouseReleased

    private void csButton_Drucken1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Drucken1MouseReleased
        // Stops before anything is created or printed when payments and booked stock disagree.
        if (!pruefeDifferenz()) {
            return;
        }
        
        p_zp = false;

        // The settlement record for the day is created before the report is filled.
        CKassenUtil.AbrechnungssatzErstellen();

        // Offered only when a count exists and has not been printed yet. With bon printing, the
        // count is merged into the report through p_zp; otherwise it is printed at once as its own
        // document.
        if (CBasis.isZaehlprotokoll_vorhanden(CBasis.erfassungsdatum) && !CBasis.isZaehlprotokoll_gedruckt(CBasis.erfassungsdatum)) {
            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "Möchten Sie das Zählprotokoll für diesen Tag auch mitdrucken?",
                    "Zählprotokoll drucken?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            switch (Antwort) {
                case 0:
                    if (CBasis.Abrechnung_Bondruck) {
                        p_zp = true;
                    } else {
                        // Zählprotokoll drucken            
                        zaehlprotokoll.drucken();
                    }
                    break;
                default:
                    // OK, keiner Druck
                    break;
            }
        }

        try {
            // drucken is named here as a string, so renaming that method has to be matched here.
            // The wait text is set after the job has been started.
            AsyncDialogUtil.startAsync(this, Kassenabrechnung.class, "drucken", null);
            AsyncDialogUtil.setText("Bitte warten, Kassenbericht wird berechnet...");
        } catch (Exception ex) {
            privalix.Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        try {
            Connection con = MySQLConnection.getInstance();

            // The printed flag for the day is written whenever this point is reached. Errors
            // inside drucken are caught there and do not stop it, and an SQL error here is only
            // logged.
            PreparedStatement ps = con.prepareStatement("Update abrechnungen set abr_gedruckt = true where anwid = ? and gesch = ? and abr_datum = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ps.execute();
            
            ps.close();
            
        } catch (SQLException ex) {
            privalix.Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Opening the closing page afterwards re-reads the printed flag, so check_kb_gedruckt now
        // shows the report as printed.
        initKassenabschluss();

    }//GEN-LAST:event_csButton_Drucken1MouseReleased

    /**
     * Fills the cash report for a single day, with from and to both set to the settlement date,
     * over the shared MySQL connection. Bon printing uses bon_kassenbericht.jasper and A4 printing
     * uses kassenbericht.jasper, both under CConfig.ReportPfad, which also serves as
     * SUBREPORT_DIR.
     */
    public void drucken() {
        try {
            String jasperReport = "";

            if (CBasis.Abrechnung_Bondruck) {
                jasperReport = CConfig.ReportPfad + "bon_kassenbericht.jasper";
            } else {
                jasperReport = CConfig.ReportPfad + "kassenbericht.jasper";
            }

            Map<String, Object> parameters = new HashMap<>();
            JasperPrint jasperPrint;
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_vondatum", DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            parameters.put("p_bisdatum", DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            parameters.put("p_zp", p_zp);
            parameters.put("p_perMonatsumsatz", CConfig.getGeraeteConfigBoolean("PerMonatsumsatz"));
            parameters.put("p_erfassungsdatum", DateUtil.Date2SqlDateString(DateUtil.String2Date(CBasis.erfassungsdatum)));

            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

            jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);

            // Bon reports are always printed with both flags true. A4 reports print directly only
            // when Direktdruck_A4 is on and either printer-switch option applies. For example,
            // Direktdruck_A4 on, Druckerwechsel_Abrechnung off and Druckerwechsel_Alle on give
            // direktdruck true.
            if (CBasis.Abrechnung_Bondruck) {
                PrintUtil.Drucken(jasperPrint, true, true, main);
            } else {
                boolean direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4")
                        && (CConfig.getGeraeteConfigBoolean("Druckerwechsel_Abrechnung")
                        || CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle"));
                PrintUtil.Drucken(jasperPrint, false, direktdruck, main);
            }

        } catch (Exception ex) {
            // Any failure while filling or printing is logged and shown in a message dialog
            // without an owner window; nothing is passed back to the caller.
            privalix.Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Bei dem Vorgang trat ein Fehler auf!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void button_zaehlprotokolldruckMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_zaehlprotokolldruckMouseReleased
        // Booked stock and counted total are read before save, so the comparison uses the values
        // on screen at the moment of the click.
        double kb = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);        
        double zkb = zaehlprotokoll.getZaehlbetrag();
        
        zaehlprotokoll.save();
        kb_protokoll.setText(FormatUtil.CSWaehrung(zaehlprotokoll.getZaehlbetrag()));        
        
        // A shortfall is offered as a booking on the expense difference account and a surplus on
        // the deposit difference account; equal totals skip both prompts. For example, a booked
        // 500.00 against a counted 480.50 gives a formatted difference of 19.50, which is parsed
        // back with CSDouble and booked as an expense if the user answers Ja.
        if (kb > zkb) {
            String diff = FormatUtil.CSWaehrung(kb - zkb);

            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "ACHTUNG:\n"
                    + "Der gezählte Kassenbestand ist niedriger als der ausgewiesene Kassenbestand!\n"
                    + "\n"
                    + "Es fehlt ein Betrag in Höhe von " + diff + "!\n"
                    + "\n"
                    + "Wenn Sie trotzdem mit der Kassenabrechnung fortfahren möchten, \n"
                    + "wird empfohlen, diesen Betrag als Kassendifferenz zu verbuchen!\n"
                    + "\n"
                    + "Möchten Sie den fehlenden Betrag jetzt als Kassendiffernz verbuchen?",
                    "Bestehende Kassendifferenz jetzt verbuchen?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            switch (Antwort) {              
                case 0:
                    // Differenz verbuchen
                    Conn.Verbuche_Kassendifferenz(CBasis.Konto_Kassendifferenz_Ausgabe, FormatUtil.CSDouble(diff));
                    break;
                default:
                    break;
            }            
        }
        
        else if (kb < zkb) {
            String diff = FormatUtil.CSWaehrung(zkb - kb);

            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "ACHTUNG:\n"
                    + "Der gezählte Kassenbestand ist höher als der ausgewiesene Kassenbestand!\n"
                    + "\n"
                    + "Es befindet sich ein Betrag von " + diff + " zuviel in der Kasse!\n"
                    + "\n"
                    + "Wenn Sie trotzdem mit der Kassenabrechnung fortfahren möchten, \n"
                    + "wird empfohlen, diesen Betrag als Kassendifferenz zu verbuchen!\n"
                    + "\n"
                    + "Möchten Sie den Differenzbetrag jetzt als Kassendiffernz verbuchen?",
                    "Bestehende Kassendifferenz jetzt verbuchen?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            switch (Antwort) {
                case 0:
                    // Differenz verbuchen
                    Conn.Verbuche_Kassendifferenz(CBasis.Konto_Kassendifferenz_Einlage, FormatUtil.CSDouble(diff));
                    break;
                default:
                    break;
            }
        }
        
        // Kasseninhalte sofort neu initialisieren
        kassensturz_tab.init(CBasis.erfassungsdatum);
        // The summary is refreshed here because a difference booking changes the booked stock.
        kassensturz_ab.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(CBasis.erfassungsdatum)));
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        info_kb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        
        // Returns to the detail card before printing the count sheet.
        panel_zaehlen.setVisible(false);
        panel_details.setVisible(true);
        
        zaehlprotokoll.drucken();
        
    }//GEN-LAST:event_button_zaehlprotokolldruckMouseReleased

    private void button_speichernMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
        // Same save-and-difference flow as the count print handler, minus printing the sheet.
        double kb = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);        
        double zkb = zaehlprotokoll.getZaehlbetrag();
        
        zaehlprotokoll.save();
        kb_protokoll.setText(FormatUtil.CSWaehrung(zaehlprotokoll.getZaehlbetrag()));

        if (kb > zkb) {
            String diff = FormatUtil.CSWaehrung(kb - zkb);

            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "ACHTUNG:\n"
                    + "Der gezählte Kassenbestand ist niedriger als der ausgewiesene Kassenbestand!\n"
                    + "\n"
                    + "Es fehlt ein Betrag in Höhe von " + diff + "!\n"
                    + "\n"
                    + "Wenn Sie trotzdem mit der Kassenabrechnung fortfahren möchten, \n"
                    + "wird empfohlen, diesen Betrag als Kassendifferenz zu verbuchen!\n"
                    + "\n"
                    + "Möchten Sie den fehlenden Betrag jetzt als Kassendiffernz verbuchen?",
                    "Bestehende Kassendifferenz jetzt verbuchen?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            
            switch (Antwort) {              
                case 0:
                    // Differenz verbuchen
                    Conn.Verbuche_Kassendifferenz(CBasis.Konto_Kassendifferenz_Ausgabe, FormatUtil.CSDouble(diff));
                    break;
                default:
                    break;
            }            
        }
        
        else if (kb < zkb) {
            String diff = FormatUtil.CSWaehrung(zkb - kb);

            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "ACHTUNG:\n"
                    + "Der gezählte Kassenbestand ist höher als der ausgewiesene Kassenbestand!\n"
                    + "\n"
                    + "Es befindet sich ein Betrag von " + diff + " zuviel in der Kasse!\n"
                    + "\n"
                    + "Wenn Sie trotzdem mit der Kassenabrechnung fortfahren möchten, \n"
                    + "wird empfohlen, diesen Betrag als Kassendifferenz zu verbuchen!\n"
                    + "\n"
                    + "Möchten Sie den Differenzbetrag jetzt als Kassendiffernz verbuchen?",
                    "Bestehende Kassendifferenz jetzt verbuchen?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);
            
            switch (Antwort) {              
                case 0:
                    // Differenz verbuchen
                    Conn.Verbuche_Kassendifferenz(CBasis.Konto_Kassendifferenz_Einlage, FormatUtil.CSDouble(diff));
                    break;
                default:
                    break;
            }
        }
        
        // Kasseninhalte sofort neu initialisieren
        kassensturz_tab.init(CBasis.erfassungsdatum);
        kassensturz_ab.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(CBasis.erfassungsdatum)));
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        info_kb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        
        panel_zaehlen.setVisible(false);
        panel_details.setVisible(true);
        
    }//GEN-LAST:event_button_speichernMouseReleased

    private void button_zaehlen_ruecksetzenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_zaehlen_ruecksetzenMouseReleased
        zaehlprotokoll.clear();  
        // The toolbar label is updated from the cleared sheet right away.
        kb_protokoll.setText(FormatUtil.CSWaehrung(zaehlprotokoll.getZaehlbetrag()));
        zaehlprotokoll.requestFocus();
    }//GEN-LAST:event_button_zaehlen_ruecksetzenMouseReleased

    private void button_abbruchMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseReleased
        // Leaves the counting card without calling save. Escape reaches the same handler through
        // dispatchKeyEvent while the counting card is visible.
        panel_details.setVisible(true);
        panel_zaehlen.setVisible(false);
        
        kassensturz_tab.requestFocus();
    }//GEN-LAST:event_button_abbruchMouseReleased

    private void button_fertigMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_fertigMouseReleased
        // The closing page is built only when payments and booked stock agree.
        if(pruefeDifferenz()){
            initKassenabschluss();
        }
    }//GEN-LAST:event_button_fertigMouseReleased

    /**
     * Compares the total from kassensturz_tab with the booked stock using exact double inequality,
     * not the cent rounding used on the closing page. Any mismatch shows a warning with
     * CBasis.SupportDaten and returns false. The end button's Ja path, the confirm button and the
     * report print all stop at that point.
     */
    private boolean pruefeDifferenz() {
        double zahlungenGesamt = kassensturz_tab.getKassenbestandGesamt();
        double umsatzGesamt = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);

        if (zahlungenGesamt != umsatzGesamt) {
            String title = "Kassendifferenz";
            String msg = "Es liegt eine Differenz zwischen Zahlungen und Umsatz vor!\n"
                    + "Bitte wenden Sie sich an den Support unter:\n"
                    + CBasis.SupportDaten;

            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
            return false;
        }
        return true;
    }

    /**
     * Sees key events for the whole application while registered. Escape cancels counting only
     * while the counting card is visible, and returning false lets every event go on to its normal
     * target.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (e.getID() == KeyEvent.KEY_PRESSED) {
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE && panel_zaehlen.isVisible()) {
                button_abbruchMouseReleased(null);
            }
        }

        return false;
    }

    /**
     * Unregistering before super.dispose keeps the focus manager from holding and calling this
     * frame after it is closed. Both the window close button and the explicit dispose calls come
     * through here.
     */
    @Override
    public void dispose() {
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }
    
    /**
     * This member and most of the sales-screen members below throw UnsupportedOperationException.
     * Code that reaches them through the Kasse interface with this frame as target gets that
     * exception.
     */
    @Override
    public JLabel getMA_Hauptlabel() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public JLabel getPos_za_bezeichnung() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public JPanel getPanel_Poszahlart() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public JPanel getPanel_Poseingabe_leer() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csTextField getPos_Preis() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public Auswahl getRabattauswahl() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public Auswahl getDLAuswahl() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public Auswahl getDLUAuswahl() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public JLabel getLabel_pos_restguthaben() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public JLabel getPos_Bezeichung() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csTextField getPos_Anzahl() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public JPanel getPanel_Start() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csErfassungenTable getErfassungsTab() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csArtikelTable getArtikelTabelle() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csPersonenTable getKundenTabelle() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void DoActionPerformed(String Option) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void reset() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Refreshes the summary and toolbar labels, pre-fills the bank deposit with the booked stock
     * minus the configured WECHSELGELDBESTAND, then reloads kassensturz_tab. For example, a stock
     * of 1,254.24 and a change float of 200,00 suggest a deposit of 1,054.24 and show 200,00 as
     * change. speicherBankeinzahlung calls this at its end.
     */
    @Override
    public void init_Kassenbestand() {
        kassensturz_ab.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenAnfangsBestand(CBasis.erfassungsdatum)));
        kassensturz_be.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBareinnahmen(CBasis.erfassungsdatum)));
        kassensturz_akb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        info_kb.setText(FormatUtil.CSWaehrung(KassenConnection.getKassenBestand(CBasis.erfassungsdatum)));
        
        String wechselgeldbestand = CConfig.getGeschaeftConfig("WECHSELGELDBESTAND");
        double kassenbestand = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
        
        double betrag = kassenbestand - FormatUtil.CSDouble(wechselgeldbestand);
        txt_bankeinzahlungsbetrag.setText(FormatUtil.CSWaehrung(betrag));
        lbl_wechselgeld.setText(FormatUtil.CSWaehrung(wechselgeldbestand));
        
        kassensturz_tab.init(CBasis.erfassungsdatum);
    }

    @Override
    public void Setze_Kundensuchtext(String s) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void setVisible_Kundenauswahl() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void show_InformationsDialog(int persSatznr, int infoSatznr, int dlSatznr, boolean reload) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Hauptbediener_ausgewaehlt(int Haupt) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Ama_ausgewaehlt(int Ama) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Lma_ausgewaehlt(int Lma) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Kunde_ausgewaehlt(int SatzNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Aufbau_Kundenstatistik() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void HDL_ausgewaehlt() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void HDL_ausgewaehlt(boolean initLetztBed) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void DL_Gruppe_ausgewaehlt(int DLG) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void DLU_ausgewaehlt(int DLU) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void initUnvollstaendigeDLInformationen() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public boolean Beleg_Abkassieren() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neuer_Familienzahlungsausgleich(int UEB_Beleg, String Kundenbez, double betrag, int Pos) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_Guthabenverrechnung() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Speicher_Zahlart() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_ZA_Position(int za_SatzNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * Books the prepared position as one cash receipt: reuse or allocate a receipt number, sign
     * the price by kind, save the position, save the receipt with its recalculated sum, add a cash
     * payment of that sum and post. For example, an expense of 25,00 stores price -25.0, and the
     * payment amount is whatever calcBelegSumme returns for the receipt.
     */
    @Override
    public void Speicher_Ausgabe() {
        double Wert;
        
        Wert = FormatUtil.CSDouble(ausgaben_betrag.getText());
        if (Wert < 0) {
            Wert = Wert * -1;
        }

        // A receipt number already held by Conn is reused. A new one is drawn with getFreieBelegNr
        // for Kassenerfassung only when it is 0.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }

        // Kinds other than AUSGABE and EINLAGE leave the price at the 0 set by
        // Neue_Ausgaben_Position.
        switch (Conn.Position.getPosArt().toUpperCase()) {
            case "AUSGABE":
                double posWert = Wert * -1;
                Conn.Position.setPreis(posWert);
                break;
            case "EINLAGE":
                posWert = Wert;
                Conn.Position.setPreis(posWert);
                break;
            default:
                break;
        }

        Conn.Position.setBelegNr(Conn.getBelegNr());
        // The user-edited booking text replaces the account description on the stored position.
        Conn.Position.setBezeichnung(ausgaben_buchungstext.getText());
        Conn.Position.savePosition();
        
        double belegsumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());        
        CKassenUtil.Speicher_AusgabenBeleg(Conn.getBelegNr(), belegsumme, Conn.Position.getPosArt());

        Conn.ZA_Position.setZa_belegnr(Conn.getBelegNr());
        Conn.ZA_Position.setZa_satznr(CBasis.getBarzahlungsZahlart());
        // The payment account is read from the Zahlarten table for the cash payment type.
        // Integer.parseInt throws NumberFormatException if that field is not a whole number.
        Conn.ZA_Position.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
        Conn.ZA_Position.setZa_art(Conn.Position.getPosArt());
        Conn.ZA_Position.setZa_betrag(belegsumme);
        Conn.ZA_Position.save_Zahlung();

        // Beleg sofort verbuchen
        try {
            // If posting fails, the error is logged and shown and the method returns before
            // resetBelegNr. The receipt number then stays on Conn, and the next booking reuses it.
            Conn.Beleg_Verbuchen(Conn.getBelegNr());
        } catch (Exception ex) {
            privalix.Privalix.LOGGER.log(Level.SEVERE, null, ex);
            UIUtil.showBelegErrorMsg(ex);
            return;
        }

        // Clearing the number makes the next booking draw a fresh one.
        Conn.resetBelegNr();
    }

    @Override
    public void Speicher_Position() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Aufbau_BelegSumme() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Aufbau_Bon_Grid() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Aufbau_Kassieren_Grid() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Aufbau_Bon() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Aufbau_Bon_Zahlarten() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Korrektur_DL_Position(int PosNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Korrektur_Gutschein_Verkauf(int PosNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Korrektur_Kreditausgleich(int PosNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Korrektur_Gutschein_Verrechnung(int PosNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Korrektur_ART_Position(int PosNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_Art_Position(int ART) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neues_Guthaben() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neuer_Gutscheinverkauf() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_Gutscheinverrechnung() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_DL_Position(int DL) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csThumbnail getKundenfoto() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csPersonenTableKlein getKundenTabelle_bb() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csArtikelTableKlein getArtikelTabelleKlein() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public csRabattAuswahl_bb getRabattauswahl_bb() {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neues_CardGuthaben(String CardNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_CardVerrechnung(String CardNr) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
  
    @Override
    public void Neue_Art_Position(int ART, double Preis) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_DL_Position(int DL, double Preis) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    @Override
    public void Neue_DL_Position(int DL, double Preis, int ama, boolean instant) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }

    /**
     * The appointment-capture members do nothing here, and getTerminGoDate returns null, so
     * callers get no date from this frame.
     */
    @Override
    public void startTerminGoErfassung(DateModel date) {
        
    }

    @Override
    public void stopTerminGoErfassung(boolean reload) {
        
    }

    @Override
    public DateModel getTerminGoDate() {
        return null;
    }

    @Override
    public void refreshTerminGoDates() {
        
    }

    @Override
    public void Neue_Art_Position(int ART, double Preis, boolean msgPreisAbweichung) {
        throw new UnsupportedOperationException("Not supported yet."); 
    }
    
    /**
     * Leaves the closing page for the start page without changing any stored state.
     */
    protected void do_button_abschluss_abbruch_mouseClicked(MouseEvent e) {
    	initStartseite();
    }
    
    /**
     * Hides every other page, the bank deposit card and the keypad, shows the detail print button
     * and reloads kassensturz_tab. It is the common reset at start-up, for the home button and the
     * closing-page cancel, and before the closing and counting views.
     */
    private void initStartseite() {
    	panel_ausgaben.setVisible(false);
        panel_zaehlen.setVisible(false);
        panel_abschluss.setVisible(false);
        panel_kassensturz.setVisible(true);
        panel_bankeinzahlung.setVisible(false);
        
        panel_numblock.setVisible(false);
        button_detaildruck.setVisible(true);
        kassensturz_tab.init(CBasis.erfassungsdatum);
    }
    
    protected void do_button_bankeinzahlung_mouseClicked(MouseEvent e) {
    	// Reuses the expenses page with the bank deposit card in the lower left and the account
    	// list hidden. The five filter and list buttons are disabled here and re-enabled only by
    	// the expenses button.
    	UIUtil.setVisiblePanelContents(panel_inhalt, panel_ausgaben);
    	UIUtil.setVisiblePanelContents(panel_ausgaben_links_unten, panel_bankeinzahlung);
    	konto_tab.setVisible(false);
    	ausgaben_tab.init(CBasis.erfassungsdatum);
    	
    	button_auswahl_ausgaben.setEnabled(false);
        button_auswahl_ausgaben1.setEnabled(false);
        button_auswahl_einlagen.setEnabled(false);
        button_auswahl_einlagen1.setEnabled(false);
        button_auswahl_einlagen2.setEnabled(false);
        
        initBankeinzahlung();
        txt_bankeinzahlungsbetrag.requestFocus();
    }
    
    private void initBankeinzahlung() {
    	// An empty setting or -1 means no deposit account is configured, and checkBankkonto then
    	// looks one up by name. Otherwise the heading shows the configured account's number.
    	String konto =  CConfig.getGeschaeftConfig("Konto_Bankeinzahlung");
    	boolean enable = true;
    	if(konto.isEmpty() || Integer.parseInt(konto) == -1) {
    		enable = checkBankkonto();
    	} else {
    		lblBankeinzahlung.setText(konten_data.getKontoNrFromKontoSatzNr(Integer.parseInt(konto)) + " - Bankeinzahlung");
    	}
    	
    	// The amount field and the confirm button are enabled only when a deposit account is
    	// known.
    	txt_bankeinzahlungsbetrag.setEnabled(enable);
    	btn_bankeinzahlung_confirm.setEnabled(enable);
    	boolean suppress = CConfig.getGeschaeftConfigBoolean("SUPPRESS_KONTOMELDUNG");
    	// The prompt offers three answers. Answer 0 opens the account settings and re-reads the
    	// setting after the dialog returns. Answer 2 stores SUPPRESS_KONTOMELDUNG so the question
    	// never comes back. Answer 1, or closing the dialog, does nothing and leaves the inputs
    	// disabled.
    	if(!enable && !suppress) {
			String[] options = new String[] {"Ja, jetzt eintragen", "Nein, später eintragen", "Nein, nicht eintragen" };
			String msg = "Sie haben kein Bankkonto hinterlegt.\nMöchten Sie jetzt ein Bankkonto eintragen?";
			String title = "Kein Konto hinterlegt!";
			int answer = JOptionPane.showOptionDialog(this, msg, title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, 0);
			switch (answer) {
			case 0:
				csEinstellungenDialog ed = new csEinstellungenDialog(null, true);
				ed.showPanel("PANEL_KONTOEINSTELLUNGEN", "txt_wechselgeldbestand");
				ed.setVisible(true);
				
				konto =  CConfig.getGeschaeftConfig("Konto_Bankeinzahlung");
				if(!konto.isEmpty() && Integer.parseInt(konto) != -1) {
					txt_bankeinzahlungsbetrag.setEnabled(true);
		    		btn_bankeinzahlung_confirm.setEnabled(true);
				}
				break;
			case 2:
				CConfig.setGeschaeftConfig("SUPPRESS_KONTOMELDUNG", "true");
				break;
			default:
				break;
			}
		}
    	
    	String wechselgeldbestand = CConfig.getGeschaeftConfig("WECHSELGELDBESTAND");
    	boolean suppressWechselgeld = CConfig.getGeschaeftConfigBoolean("SUPPRESS_WECHSELGELDMELDUNG");
    	// Same three-answer prompt for a missing change float. The else branch runs when a float
    	// is set, and also when none is set but the prompt is suppressed.
    	if(wechselgeldbestand.isEmpty() && !suppressWechselgeld) {
    		String[] options = new String[] {"Ja, jetzt eintragen", "Nein, später eintragen", "Nein, nicht eintragen" };
			String msg = "Sie haben keinen Wechselgeldbestand hinterlegt.\nMöchten Sie jetzt ein Wechselgeldbestand eintragen?";
			String title = "Kein Wechselgeldbestand hinterlegt!";
			int answer = JOptionPane.showOptionDialog(this, msg, title, JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, 0);
			switch (answer) {
				case 0:
					csEinstellungenDialog ed = new csEinstellungenDialog(null, true);
					ed.showPanel("PANEL_KONTOEINSTELLUNGEN", "txt_wechselgeldbestand");
					ed.setVisible(true);
					
					wechselgeldbestand = CConfig.getGeschaeftConfig("WECHSELGELDBESTAND");
					if(!wechselgeldbestand.isEmpty()) {
						double kassenbestand = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
						double betrag = kassenbestand - FormatUtil.CSDouble(wechselgeldbestand);
						txt_bankeinzahlungsbetrag.setText(FormatUtil.CSWaehrung(betrag));
						lbl_wechselgeld.setText(FormatUtil.CSWaehrung(wechselgeldbestand));
					}
					break;
				case 2:
					CConfig.setGeschaeftConfig("SUPPRESS_WECHSELGELDMELDUNG", "true");
					break;
				default:
					break;
			}
    	} else {
    		double kassenbestand = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
			double betrag = kassenbestand - FormatUtil.CSDouble(wechselgeldbestand);
			txt_bankeinzahlungsbetrag.setText(FormatUtil.CSWaehrung(betrag));
			lbl_wechselgeld.setText(FormatUtil.CSWaehrung(wechselgeldbestand));
    	}
    	
    	// Without a stored float, both change labels are hidden.
    	if(wechselgeldbestand.isEmpty()) {
    		lbl_wechselgeld.setVisible(false);
    		lblWechselgeld.setVisible(false);
    	}
    }
    
    /**
     * Finds the first non-deleted account of this installation and business whose description
     * contains Bankeinzahlung. With several matches the database decides which row comes first,
     * because the query has no ORDER BY. A match is stored in the business configuration and in
     * CBasis.Konto_Bankeinzahlung, so later calls skip the search. No match, or any exception,
     * returns false.
     */
    private boolean checkBankkonto() {
		try {
			String sql = "select kto_satznr from konto k where anwid = ? and gesch = ? and kto_delete= false and kto_bezeichnung like '%Bankeinzahlung%';";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			
			int satznr = -1;
			if(rs.next()) {
				satznr = rs.getInt("kto_satznr");
			}
			
			MySQLConnection.CloseRecordset(rs);
			if(satznr == -1) {
				return false;
			}
			CConfig.setGeschaeftConfig("Konto_Bankeinzahlung", String.valueOf(satznr));
			CBasis.Konto_Bankeinzahlung = satznr;
			return true;
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			return false;
		}
	}
    
    protected void do_btn_bankeinzahlung_confirm_mouseClicked(MouseEvent e) {
    	processBankeinzahlung();
    }

	/**
	 * betrag here is the cash left after the deposit, not the deposit itself. For example, a
	 * booked stock of 1,254.24 and a deposit of 1,100.00 leave 154.24; with a change float of
	 * 200.00 this is below it, so the warning appears. Only Nein (answer 1) stops; Ja or closing
	 * the dialog goes on.
	 */
	private void processBankeinzahlung() {
		double kb = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
    	double betrag = kb - FormatUtil.CSDouble(txt_bankeinzahlungsbetrag.getText());
    	double wechselgeldbetrag = FormatUtil.CSDouble(CConfig.getGeschaeftConfig("WECHSELGELDBESTAND"));
    	if(betrag < wechselgeldbetrag) {
    		String[] options = new String[] {"Ja", "Nein" };
			String msg = "Der Betrag den Sie eingegeben haben würde zur Unterschreitung des Wechselgeldbestands führen.\nMöchten Sie trotzdem den Betrag einzahlen?";
			int answer = JOptionPane.showOptionDialog(this, msg, "Wechselgeldbetrag unterschritten!", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, 0);
			if(answer == 1) {
				return;
			}
    	}
		
    	// speicherBankeinzahlung ends by pre-filling the field through init_Kassenbestand. The
    	// reset to 0,00 below runs after it and so wins.
    	speicherBankeinzahlung();
		ausgaben_tab.init();
		txt_bankeinzahlungsbetrag.setText("0,00");
		kassensturz_tab.init(CBasis.erfassungsdatum);
	}

    /**
     * Books the deposit the way Speicher_Ausgabe books an expense, but on a fresh PositionRecord
     * built from the configured Konto_Bankeinzahlung account. It uses a new receipt number of its
     * own rather than the one Conn holds. The account's kind, set by initEinlageAusgabe, decides
     * the sign, so for AUSGABE the amount is stored negative.
     */
    private void speicherBankeinzahlung() {
    	double betrag = FormatUtil.CSDouble(txt_bankeinzahlungsbetrag.getText());
        if (betrag < 0) {
            betrag = betrag * -1;
        }
        
        PositionRecord pr = new PositionRecord();
        ZAPositionRecord zpr = new ZAPositionRecord();
        
        int ktoSatznr = CConfig.getGeschaeftConfigInteger("Konto_Bankeinzahlung");
        pr.initEinlageAusgabe(ktoSatznr);
        pr.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        
        switch (pr.getPosArt().toUpperCase()) {
            case "AUSGABE":
                double posWert = betrag * -1;
                pr.setPreis(posWert);
                break;
            case "EINLAGE":
                posWert = betrag;
                pr.setPreis(posWert);
                break;
            default:
                break;
        }
        
        pr.savePos();
        
        double belegsumme = CKassenUtil.calcBelegSumme(pr.getBelegNr());
        CKassenUtil.Speicher_AusgabenBeleg(pr.getBelegNr(), belegsumme, pr.getPosArt());
        
        zpr.setZa_belegnr(pr.getBelegNr());
        zpr.setZa_satznr(CBasis.getBarzahlungsZahlart());
        zpr.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
        zpr.setZa_art(pr.getPosArt());
        zpr.setZa_betrag(belegsumme);
        zpr.save_Zahlung();
        
        // Beleg sofort verbuchen
        try {
            // On a posting failure the method returns before init_Kassenbestand, so the labels are
            // not refreshed, while processBankeinzahlung still resets the amount field afterwards.
            Conn.Beleg_Verbuchen(pr.getBelegNr());
        } catch (Exception ex) {
        	Privalix.LOGGER.log(Level.SEVERE, null, ex);
            UIUtil.showBelegErrorMsg(ex);
            return;
        }
        
        Conn.resetBelegNr();
        
        init_Kassenbestand();
	}
    /**
     * Shows the cash that would remain after the typed deposit and re-reads the booked stock on
     * every caret event. For example, a stock of 1,254.24 and an input of 1,000.00 show 254.24.
     * Nothing changes while either the configured float or the input is empty.
     */
    protected void do_txt_bankeinzahlungsbetrag_caretUpdate(CaretEvent e) {
    	String wechselgeldbestand = CConfig.getGeschaeftConfig("WECHSELGELDBESTAND");
    	String txtBetrag = txt_bankeinzahlungsbetrag.getText();
    	if(!wechselgeldbestand.isEmpty() && !txtBetrag.isEmpty()) {
    		double kassenbestand = KassenConnection.getKassenBestand(CBasis.erfassungsdatum);
    		double betrag = kassenbestand - FormatUtil.CSDouble(txtBetrag);
    		lbl_wechselgeld.setText(FormatUtil.CSWaehrung(betrag));
    	}
    }

	@Override
	public void kundeGespeichert(int satznr, String modus) {
		// Muss bei der Kassenabrechnung nicht implementiert werden
	}
    protected void do_txt_bankeinzahlungsbetrag_keyPressed(KeyEvent e) {
    	// Enter books the deposit through the same path as the confirm button, including the
    	// change-float warning.
    	if(e.getKeyCode() == KeyEvent.VK_ENTER) {
    		processBankeinzahlung();
    	}
    }

	@Override
	public void Starte_Kassiervorgang(boolean abbruch) {
		// Muss bei der Kassenabrechnung nicht implementiert werden
		
	}

	@Override
	public void Neue_Punkteaufladung() {
		// Muss bei der Kassenabrechnung nicht implementiert werden
		
	}
	
	@Override
	public void Neue_Punkteverrechnung() {
		// Muss bei der Kassenabrechnung nicht implementiert werden
		
	}
}
