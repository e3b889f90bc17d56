/*
 * Builds a maximised Swing window whose left column of hover buttons each reveals one options card
 * in Panel_Inhalt, prepares that card's period and staff selectors and stores a report key in
 * Auswertung. The print button turns that key into the name of a public no-argument report method
 * and hands it to AsyncDialogUtil.startAsync. Each report method reads the selectors and builds
 * Jasper parameters. Several first stage rows in a temporary table (statistics, monthly
 * comparison, tertial comparison, hit list). Each fills a .jasper file over the MySQL connection
 * and prints it. Hit-list helpers share the service-group fields and salonergebnis, so they must
 * run in their callers' order.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import pelbeNia.Datenelemente.statistik_mitarbeitersatz;
import pelbeNia.Dialoge.HelpDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.statistik;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Statistikoptionen.csStat_Kennzahlen;
import pelbeNia.Statistikoptionen.csStat_Monatsvergleich;
import pelbeNia.Statistikoptionen.csStat_Persuebersicht;
import pelbeNia.Statistikoptionen.csStat_Umsatzstatistik;
import pelbeNia.Statistikoptionen.csStat_umsatzentwicklung;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.MaUmsatzListeDynamisch;
import pelbeNia.Steuerelemente.UniversalSelectTable;
import pelbeNia.Steuerelemente.csCombiZeitraumauswahl;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csPersonenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csZeitraumauswahl;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Liste der vorhandenen Auswertungen zu Mitarbeitern im Salon
 */
public class auswertungen_mitarbeiter extends javax.swing.JFrame {

	/**
	 * Key of the report whose card was chosen last. Every hover-button handler except the
	 * Umsatz-Tacho one overwrites it, and button_druckenMouseReleased switches on it. A new report
	 * therefore needs a handler that stores a string and a case label with exactly the same
	 * spelling, umlauts included. The constructor runs the Summenübersicht handler, so this
	 * initial value is replaced with SUMMENÜBERSICHT before the window can be used.
	 */
	private String Auswertung = "ZEITENPROTOKOLL";

	// ########## Konstanten fuer Auswertungsoptionen ##########
	private static final String HITLISTE = "HITLISTE";
	/**
	 * These constants hold the same text as three case labels in the print switch. That switch
	 * compares against string literals rather than these constants, so editing a constant alone
	 * does not change which report gets printed.
	 */
	private static final String TERTIALVERGLEICH = "TERTIALVERGLEICH";
	private static final String ABWESENHEITSPROTOKOLL = "ABWESENHEITSPROTOKOLL";

	/** Bedienungsnummer 1 */
	private int bedienungsSatznr1;
	/** Bedienungsnummer 2 */
	private int bedienungsSatznr2;
	/** Bedienungsnummer 3 */
	private int bedienungsSatznr3;
	/** Bedienungsnummer 4 */
	private int bedienungsSatznr4;
	/** Bedienungsnummern */
	private ArrayList<Integer> bedienungsSatznr5 = new ArrayList<>();

	/**
	 * Type keys for planned revenue. insertMitarbeiter passes the same four strings as literals to
	 * mitarbeiter_data.getPlanUmsatz: GES with -1 for the total plan, DLGES with -1 for all
	 * services, DLG with a service-group record number, and ART with -1 for sales.
	 */
	public static final String PLANUMSATZ_GES = "GES";
	public static final String PLANUMSATZ_ART = "ART";
	public static final String PLANUMSATZ_DLGES = "DLGES";
	public static final String PLANUMSATZ_DLG = "DLG";
	/**
	 * Gender codes in the numbering the tertial code uses. Code 0 adds the bk_dame = 1 filter and
	 * code 1 adds bk_herr = 1 in getDLUTertialAnzahl and getNeukundenTertial. Code 2 adds no
	 * filter and is what most tertial rows store in their gender column.
	 */
	private static final int DAME = 0;
	private static final int HERR = 1;
	private static final int DEFAULT = 2;

	/** Salonergebnis mit 16 Werten */
	private double[] salonergebnis = new double[16];

	/**
	 * True only when both device settings Direktdruck_A4 and Druckerwechsel_Alle are true. Every
	 * report method hands it unchanged to PrintUtil.Drucken. Being final, it is assigned exactly
	 * once, as the last step of the constructor.
	 */
	private final boolean direktdruck;

	/**
	 * Card area shared by all report panels. Every hover button receives it through setContent,
	 * and the constructor passes it with the start card to UIUtil.setVisiblePanelContents.
	 */
	private csStandardContentPanel Panel_Inhalt;
	private JPanel Panel_Links;
	private JPanel Panel_Oben;
	private ButtonGroup buttonGroupHitliste;
	private ButtonGroup buttonGroupTertial;
	private csButton_Drucken button_drucken;
	private csButton_Ende button_ende;
	private csHoverButton button_hitliste;
	private csButton_Info button_info;
	private csHoverButton button_kennzahlen;
	private csHoverButton button_monatsvergleich;
	private csHoverButton button_personaluebersicht;
	private csHoverButton button_resturlaubsliste;
	private csHoverButton button_summenuebersicht;
	private csHoverButton button_umsatz;
	private csHoverButton button_umsatzentwicklung;
	private csHoverButton button_umsatztacho;
	private csHoverButton button_zeitenprotokolle;
	private csPersonenSelectTable hitliste_mitarbeiter;
	private csZeitraumauswahl hitliste_zeitraum;
	private JLabel jLabel1;
	private JLabel jLabel10;
	private JLabel jLabel11;
	private JLabel jLabel12;
	private JLabel jLabel13;
	private JLabel jLabel14;
	private JLabel jLabel15;
	private JLabel jLabel16;
	private JLabel jLabel17;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel5;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private JLabel jLabel9;
	private csPersonenSelectTable kennz_mitarbeiter;
	private csStat_Kennzahlen kennz_optionen;
	private csZeitraumauswahl kennz_zeitraumauswahl;
	/**
	 * Dynamic revenue list on the Umsatz-Tacho card. Its modus and ut fields are set directly by
	 * button_umsatztachoMouseReleased before loadUmsatzTacho is called.
	 */
	private MaUmsatzListeDynamisch maUmsatzListe;
	private JPanel main;
	private csStat_Monatsvergleich monv_einstellungen;
	private csPersonenSelectTable monv_mitarbeiter;
	private csZeitraumauswahl monv_zeitraumauswahl;
	private JPanel panel_hitliste;
	private JPanel panel_kennzahlen;
	private JPanel panel_maArtAuswahl;
	private JPanel panel_monatsvergleich;
	private JPanel panel_personaluebersicht;
	private JPanel panel_resturlaubsliste;
	private JPanel panel_start;
	private JPanel panel_summenuebersicht;
	private JPanel panel_umsatzauswertung;
	private JPanel panel_umsatzentwicklung;
	private JPanel panel_umsatztacho;
	private JPanel panel_zeitenprotokoll;
	private csPersonenSelectTable puebers_mitarbeiter;
	private csStat_Persuebersicht puebers_optionen;
	private csZeitraumauswahl puebers_zeitraumauswahl;
	private JRadioButton radio_hitliste_ama;
	private JRadioButton radio_hitliste_lma;
	private csPersonenSelectTable sumueb_mitarbeiter;
	private csStat_Monatsvergleich sumueb_optionen;
	private csZeitraumauswahl sumueb_zeitraumauswahl;
	private csStat_Umsatzstatistik ums_einstellungen;
	private csPersonenSelectTable ums_mitarbeiter;
	private csZeitraumauswahl ums_zeitraumauswahl;
	private csPersonenSelectTable umsentw_mitarbeiter;
	private csStat_umsatzentwicklung umsentw_optionen;
	private csCombiZeitraumauswahl umsentw_zeitraum;
	private csPersonenSelectTable zeitp_mitarbeiter;
	private csZeitraumauswahl zeitp_zeitraumauswahl;
	/**
	 * Tertial button. It is created inside initComponents after the other buttons, and its card is
	 * attached only once panel_tertialvergleich exists near the end of that method.
	 */
	private csHoverButton button_terialvergleich;
	private JPanel panel_tertialvergleich;
	private JLabel lblTertialvergleich;
	private csPersonenSelectTable tertialvergleich_mitarbeiter;
	private JPanel panel_tertial_maArtAuswahl;
	private JRadioButton radio_tertial_ama;
	private JRadioButton radio_tertial_lma;
	private JLabel jLabel14_1;
	private JLabel jLabel17_1;
	private csZeitraumauswahl tertial_zeitraumauswahl;
	private csHoverButton button_abwesenheitsprotokoll;
	private JPanel panel_abwesenheitsprotokoll;
	private csZeitraumauswahl abw_zeitraumauswahl;
	private csPersonenSelectTable abw_mitarbeiter;
	/**
	 * Absence-type table. button's handler fills it with initTab("Abwesenheit"), and
	 * Abwesenheitsprotokoll reads it back with getINFromAuswahl under the same key.
	 */
	private UniversalSelectTable abw_abwesenheitauswahl;
	/**
	 * Right-hand column of the absence card. It holds only an Auswertungsoptionen label and no
	 * option controls.
	 */
	private JPanel panel;
	private JLabel jLabel14_2;

	// ******************
	// * Konstruktoren
	// ******************

	/**
	 * Initialisiert das Fenster.
	 */
	public auswertungen_mitarbeiter() {
		// initComponents has to come first because every later statement touches components it
		// creates. The theme colours are applied to the root panel only after all of its children
		// exist.
		initComponents();
		themes.Setze_Farben(main);
		setLocationRelativeTo(getParent());
		setExtendedState(Frame.MAXIMIZED_BOTH); // Maximiert das Fenster

		//Anfangseinstellungen
		panel_umsatzauswertung.setVisible(false);
		// The revenue and time-log cards start hidden, so the only card shown is the one chosen
		// just below.
		panel_zeitenprotokoll.setVisible(false);


		//Anfangsansicht wählen
		button_summenuebersicht.setHighlighted(true);
		// Starts on the Summenübersicht card: the button is highlighted, its card made visible,
		// and its handler called with a null event. The handler never reads the event, so null is
		// harmless. The call also sets Auswertung to SUMMENÜBERSICHT, so pressing print straight
		// away produces the sum overview.
		UIUtil.setVisiblePanelContents(Panel_Inhalt, panel_summenuebersicht);
		button_summenuebersichtMouseReleased(null);

		//Zeitraumauswahlen konfigurieren
		zeitp_zeitraumauswahl.setDarf_einzeljahr(true);
		// Prepares the time-log selector before its button is ever pressed.
		// button_zeitenprotokolleMouseReleased later sets these permissions again, turns off
		// einzeljahr and freierzeitraum and runs init again, so these lines only shape the
		// selector until that handler runs.
		zeitp_zeitraumauswahl.setDarf_einzelmonat(true);
		zeitp_zeitraumauswahl.setDarf_monatfrei(true);
		zeitp_zeitraumauswahl.init();

		// At login level 2 the Personalübersicht and Kennzahlen buttons are hidden. Their handlers
		// therefore apply no level check of their own. The other handlers test the same level and
		// limit their staff tables to the logged-in person's record number.
		if (CBasis.Login_Stufe == 2) {
			button_personaluebersicht.setVisible(false);
			button_kennzahlen.setVisible(false);
		}

		// Registers this frame with AsyncDialogUtil before any print can happen.
		// button_druckenMouseReleased starts every report through AsyncDialogUtil.startAsync with
		// this same frame.
		AsyncDialogUtil.initAsync(this);

		// Assigned last, after the handlers above have run. That is enough because only report
		// methods read the flag, and they run from the print button once the window is built.
		direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4") && CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle");
        }

    /**
     * Creates and lays out every component with GroupLayout. Panel_Links holds twelve hover
     * buttons, Panel_Oben holds the title with the print, help and close buttons, and Panel_Inhalt
     * holds one card per report plus a start card. Each hover button is tied to Panel_Links, to
     * Panel_Inhalt and to its own card, and routes mouse events to a handler of this class. The
     * tertial and absence cards are built after the content pane layout, and pack() sizes the
     * frame at the very end.
     */
    private void initComponents() {
        buttonGroupHitliste = new ButtonGroup();
        buttonGroupTertial = new ButtonGroup();

        main = new JPanel();
        Panel_Links = new JPanel();
        button_zeitenprotokolle = new csHoverButton();
        // Every hover button is given the same left panel through setButtonPanel. All twelve
        // receive it, including the two created further down.
        button_zeitenprotokolle.setButtonPanel(Panel_Links);
        button_umsatz = new csHoverButton();
        button_umsatz.setButtonPanel(Panel_Links);
        button_monatsvergleich = new csHoverButton();
        button_monatsvergleich.setButtonPanel(Panel_Links);
        button_summenuebersicht = new csHoverButton();
        button_summenuebersicht.setButtonPanel(Panel_Links);
        button_kennzahlen = new csHoverButton();
        button_kennzahlen.setButtonPanel(Panel_Links);
        button_personaluebersicht = new csHoverButton();
        button_personaluebersicht.setButtonPanel(Panel_Links);
        button_umsatzentwicklung = new csHoverButton();
        button_umsatzentwicklung.setButtonPanel(Panel_Links);
        button_umsatztacho = new csHoverButton();
        button_umsatztacho.setButtonPanel(Panel_Links);
        button_resturlaubsliste = new csHoverButton();
        button_resturlaubsliste.setButtonPanel(Panel_Links);
        button_hitliste = new csHoverButton();
        button_hitliste.setButtonPanel(Panel_Links);
        Panel_Oben = new JPanel();
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Beenden"); //$NON-NLS-1$
        button_info = new csButton_Info();
        button_info.setToolTipText("Hilfe"); //$NON-NLS-1$
        button_drucken = new csButton_Drucken();
        button_drucken.setToolTipText("Einzelne Auswertungen drucken"); //$NON-NLS-1$
        jLabel1 = new JLabel();
        Panel_Inhalt = new csStandardContentPanel();
        panel_zeitenprotokoll = new JPanel();
        jLabel2 = new JLabel();
        zeitp_zeitraumauswahl = new csZeitraumauswahl();
        zeitp_mitarbeiter = new csPersonenSelectTable();
        panel_umsatzauswertung = new JPanel();
        jLabel5 = new JLabel();
        ums_zeitraumauswahl = new csZeitraumauswahl();
        ums_mitarbeiter = new csPersonenSelectTable();
        ums_einstellungen = new csStat_Umsatzstatistik();
        panel_start = new JPanel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        jLabel6 = new JLabel();
        panel_monatsvergleich = new JPanel();
        jLabel7 = new JLabel();
        monv_zeitraumauswahl = new csZeitraumauswahl();
        monv_mitarbeiter = new csPersonenSelectTable();
        monv_einstellungen = new csStat_Monatsvergleich();
        panel_summenuebersicht = new JPanel();
        sumueb_zeitraumauswahl = new csZeitraumauswahl();
        jLabel11 = new JLabel();
        sumueb_mitarbeiter = new csPersonenSelectTable();
        sumueb_optionen = new csStat_Monatsvergleich();
        panel_kennzahlen = new JPanel();
        jLabel8 = new JLabel();
        kennz_zeitraumauswahl = new csZeitraumauswahl();
        kennz_mitarbeiter = new csPersonenSelectTable();
        kennz_optionen = new csStat_Kennzahlen();
        panel_personaluebersicht = new JPanel();
        puebers_mitarbeiter = new csPersonenSelectTable();
        puebers_zeitraumauswahl = new csZeitraumauswahl();
        jLabel9 = new JLabel();
        puebers_optionen = new csStat_Persuebersicht();
        panel_umsatzentwicklung = new JPanel();
        umsentw_mitarbeiter = new csPersonenSelectTable();
        jLabel10 = new JLabel();
        umsentw_optionen = new csStat_umsatzentwicklung();
        umsentw_zeitraum = new csCombiZeitraumauswahl();
        panel_umsatztacho = new JPanel();
        maUmsatzListe = new MaUmsatzListeDynamisch();
        panel_resturlaubsliste = new JPanel();
        jLabel12 = new JLabel();
        jLabel13 = new JLabel();
        jLabel15 = new JLabel();
        panel_hitliste = new JPanel();
        jLabel16 = new JLabel();
        hitliste_mitarbeiter = new csPersonenSelectTable();
        hitliste_zeitraum = new csZeitraumauswahl();
        panel_maArtAuswahl = new JPanel();
        radio_hitliste_ama = new JRadioButton();
        radio_hitliste_lma = new JRadioButton();
        jLabel14 = new JLabel();
        jLabel17 = new JLabel();

        // Closing this window disposes only this frame; the application keeps running.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // ======== Panel_Links ========
        {
            Panel_Links.setBorder(BorderFactory.createLineBorder(themes.panel_background));
            Panel_Links.setName("Dunkel"); //$NON-NLS-1$

            // ---- button_zeitenprotokolle ----
            button_zeitenprotokolle.setBeschriftung("Zeitenprotokolle"); //$NON-NLS-1$
            // Each hover button gets the shared card area through setContent and its own card
            // through setVisiblePanel. This is the same pairing the constructor passes to
            // UIUtil.setVisiblePanelContents for the initial card.
            button_zeitenprotokolle.setContent(Panel_Inhalt);
            button_zeitenprotokolle.setIconName("ICO_AUSW_ZEITENPROTOKOLLE"); //$NON-NLS-1$
            button_zeitenprotokolle.setStyle(3);
            button_zeitenprotokolle.setVisiblePanel(panel_zeitenprotokoll);
            // Most handlers react to mouseReleased. The absence-report button and the info button
            // use mouseClicked instead, which Swing fires only when press and release happen at
            // the same spot.
            button_zeitenprotokolle.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_zeitenprotokolleMouseReleased(evt);
                }
            });

            // ---- button_umsatz ----
            button_umsatz.setBeschriftung("Umsatzauswertung"); //$NON-NLS-1$
            button_umsatz.setContent(Panel_Inhalt);
            button_umsatz.setIconName("ICO_AUSW_UMSATZ"); //$NON-NLS-1$
            button_umsatz.setStyle(3);
            button_umsatz.setVisiblePanel(panel_umsatzauswertung);
            button_umsatz.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_umsatzMouseReleased(evt);
                }
            });

            // ---- button_monatsvergleich ----
            button_monatsvergleich.setBeschriftung("Monatsvergleich"); //$NON-NLS-1$
            button_monatsvergleich.setContent(Panel_Inhalt);
            button_monatsvergleich.setIconName("ICO_AUSW_MONATSVERGLEICH"); //$NON-NLS-1$
            button_monatsvergleich.setStyle(3);
            button_monatsvergleich.setVisiblePanel(panel_monatsvergleich);
            button_monatsvergleich.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_monatsvergleichMouseReleased(evt);
                }
            });

            // ---- button_summenuebersicht ----
            button_summenuebersicht.setBeschriftung("Summenübersicht"); //$NON-NLS-1$
            button_summenuebersicht.setContent(Panel_Inhalt);
            button_summenuebersicht.setIconName("ICO_AUSW_MA_SUMMEN\u00dcBERSICHT"); //$NON-NLS-1$
            button_summenuebersicht.setStyle(3);
            button_summenuebersicht.setVisiblePanel(panel_summenuebersicht);
            button_summenuebersicht.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_summenuebersichtMouseReleased(evt);
                }
            });

            // ---- button_kennzahlen ----
            button_kennzahlen.setBeschriftung("Mitarbeiter-Kennzahlen"); //$NON-NLS-1$
            button_kennzahlen.setContent(Panel_Inhalt);
            button_kennzahlen.setIconName("ICO_AUSW_MA_KENNZAHLEN"); //$NON-NLS-1$
            button_kennzahlen.setStyle(3);
            button_kennzahlen.setVisiblePanel(panel_kennzahlen);
            button_kennzahlen.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_kennzahlenMouseReleased(evt);
                }
            });

            // ---- button_personaluebersicht ----
            button_personaluebersicht.setBeschriftung("Personalübersicht"); //$NON-NLS-1$
            button_personaluebersicht.setContent(Panel_Inhalt);
            button_personaluebersicht.setIconName("ICO_MITARBEITER"); //$NON-NLS-1$
            button_personaluebersicht.setStyle(3);
            button_personaluebersicht.setVisiblePanel(panel_personaluebersicht);
            button_personaluebersicht.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_personaluebersichtMouseReleased(evt);
                }
            });

            // ---- button_umsatzentwicklung ----
            button_umsatzentwicklung.setBeschriftung("Umsatzentwicklung"); //$NON-NLS-1$
            button_umsatzentwicklung.setContent(Panel_Inhalt);
            button_umsatzentwicklung.setIconName("ICO_AUSW_UMSATZ"); //$NON-NLS-1$
            button_umsatzentwicklung.setStyle(3);
            button_umsatzentwicklung.setVisiblePanel(panel_umsatzentwicklung);
            button_umsatzentwicklung.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_umsatzentwicklungMouseReleased(evt);
                }
            });

            // ---- button_umsatztacho ----
            button_umsatztacho.setBeschriftung("Umsatz-Tacho"); //$NON-NLS-1$
            button_umsatztacho.setContent(Panel_Inhalt);
            button_umsatztacho.setIconName("ICO_UMSATZTACHO"); //$NON-NLS-1$
            button_umsatztacho.setStyle(3);
            button_umsatztacho.setVisiblePanel(panel_umsatztacho);
            button_umsatztacho.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_umsatztachoMouseReleased(evt);
                }
            });

            // ---- button_resturlaubsliste ----
            button_resturlaubsliste.setBeschriftung("Resturlaubsliste"); //$NON-NLS-1$
            button_resturlaubsliste.setContent(Panel_Inhalt);
            button_resturlaubsliste.setIconName("ICO_RESTURLAUBSLISTE_32"); //$NON-NLS-1$
            button_resturlaubsliste.setStyle(3);
            button_resturlaubsliste.setVisiblePanel(panel_resturlaubsliste);
            button_resturlaubsliste.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_resturlaubslisteMouseReleased(evt);
                }
            });

            // ---- button_hitliste ----
            button_hitliste.setBeschriftung("Hitliste"); //$NON-NLS-1$
            button_hitliste.setContent(Panel_Inhalt);
            button_hitliste.setIconName("ICO_HITLISTE_32"); //$NON-NLS-1$
            button_hitliste.setStyle(3);
            button_hitliste.setVisiblePanel(panel_hitliste);
            button_hitliste.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_hitlisteMouseReleased(evt);
                }
            });

            // ---- button_terialvergleich ----
            button_terialvergleich = new csHoverButton();
            button_terialvergleich.setButtonPanel(Panel_Links);
            button_terialvergleich.setContent(Panel_Inhalt);
            button_terialvergleich.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent e) {
                    do_button_terialvergleich_mouseReleased(e);
                }
            });
            button_terialvergleich.setStyle(3);
            button_terialvergleich.setIconName("ICO_HITLISTE_32"); //$NON-NLS-1$
            button_terialvergleich.setBeschriftung("Tertialvergleich"); //$NON-NLS-1$

            // Built like the tertial button. Its card, panel_abwesenheitsprotokoll, is attached
            // near the end of initComponents, and its listener uses mouseClicked.
            button_abwesenheitsprotokoll = new csHoverButton();
            button_abwesenheitsprotokoll.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    do_button_abwesenheitsprotokoll_mouseClicked(e);
                }
            });
            button_abwesenheitsprotokoll.setContent(Panel_Inhalt);
            button_abwesenheitsprotokoll.setButtonPanel(Panel_Links);
            button_abwesenheitsprotokoll.setStyle(3);
            button_abwesenheitsprotokoll.setIconName("ICO_AUSW_ZEITENPROTOKOLLE"); //$NON-NLS-1$
            button_abwesenheitsprotokoll.setBeschriftung("Abwesenheitsprotokolle"); //$NON-NLS-1$

            final GroupLayout Panel_LinksLayout = new GroupLayout(Panel_Links);
            // All buttons share one leading column with a default width of 248 pixels. The first
            // ten may stretch with the panel, while the tertial and absence buttons stay at their
            // preferred width.
            Panel_LinksLayout.setHorizontalGroup(Panel_LinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(Panel_LinksLayout.createSequentialGroup().addContainerGap().addGroup(Panel_LinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(button_summenuebersicht, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_kennzahlen, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_monatsvergleich, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_umsatz, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_zeitenprotokolle, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_personaluebersicht, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_umsatzentwicklung, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_umsatztacho, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_resturlaubsliste, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_hitliste, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 248, Short.MAX_VALUE)
                            .addComponent(button_terialvergleich, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)
                            .addComponent(button_abwesenheitsprotokoll, GroupLayout.PREFERRED_SIZE, 248, GroupLayout.PREFERRED_SIZE)).addContainerGap()));
            // The vertical order differs from the creation order. After an 86-pixel top gap the
            // buttons run: Summenübersicht, Personalübersicht, Kennzahlen, Monatsvergleich,
            // Umsatz, Umsatzentwicklung, Zeitenprotokolle, Tacho, Resturlaub, Hitliste, Tertial,
            // Abwesenheit. A flexible gap of at least 180 pixels fills the rest.
            Panel_LinksLayout.setVerticalGroup(Panel_LinksLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(Panel_LinksLayout.createSequentialGroup().addGap(86).addComponent(button_summenuebersicht, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(button_personaluebersicht, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(button_kennzahlen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(button_monatsvergleich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(7).addComponent(button_umsatz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(button_umsatzentwicklung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(button_zeitenprotokolle, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(button_umsatztacho, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(button_resturlaubsliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(button_hitliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED).addComponent(button_terialvergleich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(button_abwesenheitsprotokoll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(180, Short.MAX_VALUE)));
            Panel_Links.setLayout(Panel_LinksLayout);
        }

        // ======== Panel_Oben ========
        {
            Panel_Oben.setBorder(BorderFactory.createTitledBorder(BorderFactory.createLineBorder(themes.panel_background)));
            Panel_Oben.setName("Dunkel"); //$NON-NLS-1$

            // ---- button_ende ----
            button_ende.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_endeMouseReleased(evt);
                }
            });

            // ---- button_info ----
            button_info.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent evt) {
                    button_infoMouseClicked(evt);
                }
            });

            // ---- button_drucken ----
            button_drucken.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseReleased(MouseEvent evt) {
                    button_druckenMouseReleased(evt);
                }
            });

            // ---- jLabel1 ----
            jLabel1.setFont(new Font("sansserif", Font.BOLD, 24)); //$NON-NLS-1$
            jLabel1.setHorizontalAlignment(SwingConstants.CENTER);
            jLabel1.setText("Mitarbeiterauswertungen"); //$NON-NLS-1$

            final GroupLayout Panel_ObenLayout = new GroupLayout(Panel_Oben);
            Panel_Oben.setLayout(Panel_ObenLayout);
            // The title label takes all spare width. The print, info and close buttons follow at
            // their preferred sizes with 18-pixel gaps between them.
            Panel_ObenLayout.setHorizontalGroup(Panel_ObenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, Panel_ObenLayout.createSequentialGroup().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                            .addComponent(button_info, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
            Panel_ObenLayout.setVerticalGroup(Panel_ObenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(Panel_ObenLayout.createSequentialGroup().addGroup(Panel_ObenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(Panel_ObenLayout.createSequentialGroup().addContainerGap().addGroup(Panel_ObenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                            button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(button_info, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))).addContainerGap()));
        }

        // ======== Panel_Inhalt ========
        {
            Panel_Inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
            Panel_Inhalt.setName("Dunkel"); //$NON-NLS-1$

            // ======== panel_zeitenprotokoll ========
            {
                panel_zeitenprotokoll.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel2 ----
                jLabel2.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel2.setText("Mitarbeiterzeitenprotokolle"); //$NON-NLS-1$
                // Each card heading gets a one-pixel bottom line in the theme's border colour. The
                // tertial heading built later uses a fixed black line instead.
                jLabel2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_zeitenprotokollLayout = new GroupLayout(panel_zeitenprotokoll);
                // Only the heading stretches horizontally. The period selector is fixed at 232
                // pixels and the staff table at 348, with 12-pixel margins.
                panel_zeitenprotokollLayout.setHorizontalGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(panel_zeitenprotokollLayout.createSequentialGroup().addGap(12).addGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)
                                                .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                panel_zeitenprotokollLayout.createSequentialGroup().addComponent(
                                                                                zeitp_zeitraumauswahl, GroupLayout.PREFERRED_SIZE,
                                                                                232,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                .addGap(12).addComponent(zeitp_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE))).addGap(12)));
                panel_zeitenprotokollLayout.setVerticalGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_zeitenprotokollLayout.createSequentialGroup().addContainerGap().addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(12).addGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                zeitp_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE).addComponent(zeitp_mitarbeiter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)).addGap(12)));

                panel_zeitenprotokoll.setLayout(panel_zeitenprotokollLayout);
            }
            // Each card is added under a constraint name such as card2. Some names appear more
            // than once, but no code in this class looks a card up by name. Cards are reached
            // through the component references held by the hover buttons.
            Panel_Inhalt.add(panel_zeitenprotokoll, "card2"); //$NON-NLS-1$

            // ======== panel_umsatzauswertung ========
            {
                panel_umsatzauswertung.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel5 ----
                jLabel5.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel5.setText("Umsatzauswertung"); //$NON-NLS-1$
                jLabel5.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_umsatzauswertungLayout = new GroupLayout(panel_umsatzauswertung);
                panel_umsatzauswertung.setLayout(panel_umsatzauswertungLayout);
                panel_umsatzauswertungLayout.setHorizontalGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panel_umsatzauswertungLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(panel_umsatzauswertungLayout.createSequentialGroup().addComponent(ums_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(ums_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addGap(12,
                                                12, 12).addComponent(ums_einstellungen, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))).addGap(12, 12, 12)));
                panel_umsatzauswertungLayout.setVerticalGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzauswertungLayout.createSequentialGroup().addContainerGap().addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                ums_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(ums_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(ums_einstellungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12,
                                                12, 12)));
            }
            Panel_Inhalt.add(panel_umsatzauswertung, "card3"); //$NON-NLS-1$

            // ======== panel_start ========
            {
                // The start card holds only a three-line prompt. No hover button is tied to it.
                panel_start.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel3 ----
                jLabel3.setFont(new Font("sansserif", Font.BOLD, 24)); //$NON-NLS-1$
                jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel3.setText("Sie befinden sich im Auswertungsbereich für Mitarbeiter."); //$NON-NLS-1$

                // ---- jLabel4 ----
                jLabel4.setFont(new Font("sansserif", Font.BOLD, 24)); //$NON-NLS-1$
                jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel4.setText("Bitte wählen Sie zunächst links aus der Liste eine"); //$NON-NLS-1$

                // ---- jLabel6 ----
                jLabel6.setFont(new Font("sansserif", Font.BOLD, 24)); //$NON-NLS-1$
                jLabel6.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel6.setText("Auswertung aus, die Sie ausgeben möchten."); //$NON-NLS-1$

                final GroupLayout panel_startLayout = new GroupLayout(panel_start);
                panel_start.setLayout(panel_startLayout);
                panel_startLayout.setHorizontalGroup(panel_startLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_startLayout.createSequentialGroup().addContainerGap().addGroup(panel_startLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel4,
                                                GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE).addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)).addContainerGap()));
                panel_startLayout.setVerticalGroup(panel_startLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_startLayout.createSequentialGroup().addGap(225, 225, 225).addComponent(jLabel3).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel4).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel6).addContainerGap(479, Short.MAX_VALUE)));
            }
            Panel_Inhalt.add(panel_start, "card4"); //$NON-NLS-1$

            // ======== panel_monatsvergleich ========
            {
                panel_monatsvergleich.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel7 ----
                jLabel7.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel7.setText("Monatsvergleich"); //$NON-NLS-1$
                jLabel7.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_monatsvergleichLayout = new GroupLayout(panel_monatsvergleich);
                panel_monatsvergleich.setLayout(panel_monatsvergleichLayout);
                // As on the other report cards, the options component on the right is the only
                // part that may grow horizontally beyond its 474-pixel default.
                panel_monatsvergleichLayout.setHorizontalGroup(panel_monatsvergleichLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_monatsvergleichLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_monatsvergleichLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(panel_monatsvergleichLayout.createSequentialGroup().addComponent(monv_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(monv_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(monv_einstellungen,
                                                GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))).addGap(12, 12, 12)));
                panel_monatsvergleichLayout.setVerticalGroup(panel_monatsvergleichLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_monatsvergleichLayout.createSequentialGroup().addContainerGap().addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(panel_monatsvergleichLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                monv_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE).addComponent(monv_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(monv_einstellungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12,
                                                12, 12)));
            }
            Panel_Inhalt.add(panel_monatsvergleich, "card3"); //$NON-NLS-1$

            // ======== panel_summenuebersicht ========
            {
                panel_summenuebersicht.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel11 ----
                jLabel11.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel11.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel11.setText("Summenübersicht"); //$NON-NLS-1$
                jLabel11.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_summenuebersichtLayout = new GroupLayout(panel_summenuebersicht);
                panel_summenuebersicht.setLayout(panel_summenuebersichtLayout);
                // The sum-overview period selector is wider here, at 311 pixels, than on the other
                // cards. The options panel takes all the remaining width.
                panel_summenuebersichtLayout.setHorizontalGroup(panel_summenuebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panel_summenuebersichtLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_summenuebersichtLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(panel_summenuebersichtLayout.createSequentialGroup().addComponent(sumueb_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 311, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(sumueb_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(sumueb_optionen, GroupLayout.DEFAULT_SIZE,
                                                GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addGap(12, 12, 12)));
                panel_summenuebersichtLayout.setVerticalGroup(panel_summenuebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_summenuebersichtLayout.createSequentialGroup().addContainerGap().addComponent(jLabel11, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(panel_summenuebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                sumueb_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(sumueb_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE).addComponent(sumueb_optionen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12, 12,
                                                12)));
            }
            Panel_Inhalt.add(panel_summenuebersicht, "card4"); //$NON-NLS-1$

            // ======== panel_kennzahlen ========
            {
                panel_kennzahlen.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel8 ----
                jLabel8.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel8.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel8.setText("Mitarbeiter-Kennzahlen"); //$NON-NLS-1$
                jLabel8.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_kennzahlenLayout = new GroupLayout(panel_kennzahlen);
                panel_kennzahlen.setLayout(panel_kennzahlenLayout);
                panel_kennzahlenLayout.setHorizontalGroup(panel_kennzahlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panel_kennzahlenLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_kennzahlenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(panel_kennzahlenLayout.createSequentialGroup().addComponent(kennz_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(kennz_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(kennz_optionen,
                                                GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))).addGap(12, 12, 12)));
                panel_kennzahlenLayout.setVerticalGroup(panel_kennzahlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_kennzahlenLayout.createSequentialGroup().addContainerGap().addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(panel_kennzahlenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                kennz_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 749, Short.MAX_VALUE).addComponent(kennz_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(kennz_optionen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12, 12,
                                                12)));
            }
            Panel_Inhalt.add(panel_kennzahlen, "card3"); //$NON-NLS-1$

            // ======== panel_personaluebersicht ========
            {
                panel_personaluebersicht.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel9 ----
                jLabel9.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel9.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel9.setText("Personaluebersicht"); //$NON-NLS-1$
                jLabel9.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_personaluebersichtLayout = new GroupLayout(panel_personaluebersicht);
                panel_personaluebersicht.setLayout(panel_personaluebersichtLayout);
                panel_personaluebersichtLayout.setHorizontalGroup(panel_personaluebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_personaluebersichtLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_personaluebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_personaluebersichtLayout.createSequentialGroup().addComponent(puebers_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(puebers_mitarbeiter,
                                                GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(puebers_optionen, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))
                                .addComponent(jLabel9, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12, 12, 12)));
                panel_personaluebersichtLayout.setVerticalGroup(panel_personaluebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_personaluebersichtLayout.createSequentialGroup().addContainerGap().addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(panel_personaluebersichtLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                puebers_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE).addComponent(puebers_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(puebers_optionen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            }
            Panel_Inhalt.add(panel_personaluebersicht, "card8"); //$NON-NLS-1$

            // ======== panel_umsatzentwicklung ========
            {
                panel_umsatzentwicklung.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel10 ----
                jLabel10.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel10.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel10.setText("Umsatzentwicklung"); //$NON-NLS-1$
                jLabel10.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_umsatzentwicklungLayout = new GroupLayout(panel_umsatzentwicklung);
                panel_umsatzentwicklung.setLayout(panel_umsatzentwicklungLayout);
                panel_umsatzentwicklungLayout.setHorizontalGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzentwicklungLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzentwicklungLayout.createSequentialGroup().addComponent(umsentw_zeitraum, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(umsentw_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(umsentw_optionen, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)).addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(12, 12, 12)));
                panel_umsatzentwicklungLayout.setVerticalGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzentwicklungLayout.createSequentialGroup().addContainerGap().addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                umsentw_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(umsentw_optionen, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE).addComponent(umsentw_zeitraum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            }
            Panel_Inhalt.add(panel_umsatzentwicklung, "card8"); //$NON-NLS-1$

            // ======== panel_umsatztacho ========
            {
                panel_umsatztacho.setName("Dunkel"); //$NON-NLS-1$

                final GroupLayout panel_umsatztachoLayout = new GroupLayout(panel_umsatztacho);
                panel_umsatztacho.setLayout(panel_umsatztachoLayout);
                // The tacho card holds only maUmsatzListe, stretched over the whole card with
                // default container gaps.
                panel_umsatztachoLayout.setHorizontalGroup(panel_umsatztachoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatztachoLayout.createSequentialGroup().addContainerGap().addComponent(maUmsatzListe, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)
                                .addContainerGap()));
                panel_umsatztachoLayout.setVerticalGroup(panel_umsatztachoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatztachoLayout.createSequentialGroup().addContainerGap().addComponent(maUmsatzListe, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)
                                .addContainerGap()));
            }
            Panel_Inhalt.add(panel_umsatztacho, "card10"); //$NON-NLS-1$

            // ======== panel_resturlaubsliste ========
            {
                panel_resturlaubsliste.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel12 ----
                jLabel12.setFont(new Font("sansserif", Font.BOLD, 24)); //$NON-NLS-1$
                jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
                // The remaining-leave card carries only instructions. Resturlaubsliste reads no
                // selection at all, only the entry date and the business keys.
                jLabel12.setText("Klicken sie auf das Drucken Symbol"); //$NON-NLS-1$

                // ---- jLabel13 ----
                jLabel13.setFont(new Font("sansserif", Font.BOLD, 24)); //$NON-NLS-1$
                jLabel13.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel13.setText("um die Resturlaubsliste auszudrucken."); //$NON-NLS-1$

                // ---- jLabel15 ----
                jLabel15.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel15.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel15.setText("Mitarbeiter Resturlaubsliste"); //$NON-NLS-1$
                jLabel15.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_resturlaubslisteLayout = new GroupLayout(panel_resturlaubsliste);
                panel_resturlaubsliste.setLayout(panel_resturlaubslisteLayout);
                panel_resturlaubslisteLayout.setHorizontalGroup(panel_resturlaubslisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_resturlaubslisteLayout.createSequentialGroup().addContainerGap().addGroup(panel_resturlaubslisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE).addComponent(jLabel15, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
                panel_resturlaubslisteLayout.setVerticalGroup(panel_resturlaubslisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_resturlaubslisteLayout.createSequentialGroup().addContainerGap().addComponent(jLabel15, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(185, 185, 185).addComponent(jLabel12).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel13).addContainerGap(518,
                                Short.MAX_VALUE)));
            }
            Panel_Inhalt.add(panel_resturlaubsliste, "card11"); //$NON-NLS-1$

            // ======== panel_hitliste ========
            {
                panel_hitliste.setName("Dunkel"); //$NON-NLS-1$

                // ---- jLabel16 ----
                jLabel16.setFont(new Font("sansserif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel16.setHorizontalAlignment(SwingConstants.CENTER);
                jLabel16.setText("Mitarbeiter Hitliste"); //$NON-NLS-1$
                jLabel16.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                // Each AMA/LMA radio pair sits in its own ButtonGroup, so the choice is exclusive
                // per report. The tertial pair is created here but laid out later in
                // panel_tertial_maArtAuswahl.
                buttonGroupHitliste.add(radio_hitliste_ama);

                radio_hitliste_ama.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
                // AMA is preselected. Because the user cannot clear both buttons of a ButtonGroup,
                // the report methods that branch on these buttons normally find one of them
                // selected.
                radio_hitliste_ama.setSelected(true);
                radio_hitliste_ama.setText("AMA"); //$NON-NLS-1$

                buttonGroupHitliste.add(radio_hitliste_lma);
                radio_hitliste_lma.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
                radio_hitliste_lma.setText("LMA"); //$NON-NLS-1$

                radio_tertial_ama = new JRadioButton();
                radio_tertial_ama.setText("AMA"); //$NON-NLS-1$
                radio_tertial_ama.setSelected(true);
                radio_tertial_ama.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$

                radio_tertial_lma = new JRadioButton();
                radio_tertial_lma.setText("LMA"); //$NON-NLS-1$
                radio_tertial_lma.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$

                buttonGroupTertial.add(radio_tertial_ama);
                buttonGroupTertial.add(radio_tertial_lma);

                jLabel14.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel14.setText("Auswertungsoptionen"); //$NON-NLS-1$

                jLabel17.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
                jLabel17.setText("Auswahl AMA/LMA"); //$NON-NLS-1$

                final GroupLayout panel_maArtAuswahlLayout = new GroupLayout(panel_maArtAuswahl);
                panel_maArtAuswahl.setLayout(panel_maArtAuswahlLayout);
                // The option labels and radio buttons stack in one left-aligned column with a
                // flexible trailing gap.
                panel_maArtAuswahlLayout.setHorizontalGroup(panel_maArtAuswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_maArtAuswahlLayout.createSequentialGroup().addContainerGap().addGroup(panel_maArtAuswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(radio_hitliste_ama).addComponent(radio_hitliste_lma).addComponent(jLabel14)
                                .addComponent(jLabel17)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
                panel_maArtAuswahlLayout.setVerticalGroup(panel_maArtAuswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_maArtAuswahlLayout.createSequentialGroup().addContainerGap().addComponent(jLabel14).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel17).addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(radio_hitliste_ama).addPreferredGap(ComponentPlacement.RELATED).addComponent(radio_hitliste_lma).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

                final GroupLayout panel_hitlisteLayout = new GroupLayout(panel_hitliste);
                panel_hitliste.setLayout(panel_hitlisteLayout);
                // Hit-list period selector at 285 pixels and staff table at 419 pixels; the
                // AMA/LMA panel takes the remaining width.
                panel_hitlisteLayout.setHorizontalGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_hitlisteLayout.createSequentialGroup().addContainerGap().addGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)
                                .addGroup(panel_hitlisteLayout.createSequentialGroup().addComponent(hitliste_zeitraum, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(hitliste_mitarbeiter, GroupLayout.PREFERRED_SIZE, 419, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED).addComponent(panel_maArtAuswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
                panel_hitlisteLayout.setVerticalGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_hitlisteLayout.createSequentialGroup().addContainerGap().addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10)
                                .addGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(hitliste_zeitraum, GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE).addComponent(hitliste_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(panel_maArtAuswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            }
            Panel_Inhalt.add(panel_hitliste, "card12"); //$NON-NLS-1$

            // Panel_Links keeps its preferred width on the left. The top bar and the card area
            // share the remaining width, and the card area takes all remaining height.
            final GroupLayout mainLayout = new GroupLayout(main);
            main.setLayout(mainLayout);
            mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(Panel_Links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        Panel_Oben, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(Panel_Inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addContainerGap().addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(Panel_Links, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(mainLayout.createSequentialGroup().addComponent(
                                            Panel_Oben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Panel_Inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        }

        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // The root panel main fills the whole content pane in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // The tertial card is built after the frame layout. Its button was created earlier, so the
        // card is linked to it here through setVisiblePanel.
        panel_tertialvergleich = new JPanel();
        button_terialvergleich.setVisiblePanel(panel_tertialvergleich);
        panel_tertialvergleich.setName("Dunkel"); //$NON-NLS-1$
        Panel_Inhalt.add(panel_tertialvergleich, "name_20671824648300");

        lblTertialvergleich = new JLabel("Tertialvergleich"); //$NON-NLS-1$
        lblTertialvergleich.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
        lblTertialvergleich.setHorizontalAlignment(SwingConstants.CENTER);
        lblTertialvergleich.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        // Minimum, preferred and maximum size are all fixed at 56 by 27. The GroupLayout below
        // still gives the heading up to the full card width.
        lblTertialvergleich.setMaximumSize(new Dimension(56, 27));
        lblTertialvergleich.setMinimumSize(new Dimension(56, 27));
        lblTertialvergleich.setPreferredSize(new Dimension(56, 27));

        tertialvergleich_mitarbeiter = new csPersonenSelectTable();

        panel_tertial_maArtAuswahl = new JPanel();

        // Of all period modes only jahrfrei is enabled here. Tertialvergleich later requires
        // exactly two entries to be ticked in this selector's date table and parses both of them
        // as years.
        tertial_zeitraumauswahl = new csZeitraumauswahl();
        tertial_zeitraumauswahl.setDarf_vonbismonat(false);
        tertial_zeitraumauswahl.setDarf_vonbisjahr(false);
        tertial_zeitraumauswahl.setDarf_monatfrei(false);
        tertial_zeitraumauswahl.setDarf_jahrfrei(true);
        tertial_zeitraumauswahl.setDarf_freierzeitraum(false);
        tertial_zeitraumauswahl.setDarf_einzelmonat(false);
        tertial_zeitraumauswahl.setDarf_einzeljahr(false);
        tertial_zeitraumauswahl.setDarf_JahrMonate(false);
        final GroupLayout gl_panel_tertialvergleich = new GroupLayout(panel_tertialvergleich);
        // The tertial selector is 257 pixels wide and the staff table 287. The AMA/LMA panel may
        // grow from 520 pixels, and the heading spans all three.
        gl_panel_tertialvergleich.setHorizontalGroup(gl_panel_tertialvergleich.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_tertialvergleich.createSequentialGroup().addContainerGap().addGroup(gl_panel_tertialvergleich.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_tertialvergleich.createSequentialGroup()
                                .addComponent(tertial_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(tertialvergleich_mitarbeiter,
                                GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(panel_tertial_maArtAuswahl, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)).addComponent(lblTertialvergleich,
                                GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)).addContainerGap()));
        gl_panel_tertialvergleich.setVerticalGroup(gl_panel_tertialvergleich.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_tertialvergleich.createSequentialGroup().addContainerGap().addComponent(lblTertialvergleich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(gl_panel_tertialvergleich.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(tertial_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE).addComponent(panel_tertial_maArtAuswahl, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE).addComponent(tertialvergleich_mitarbeiter,
                                Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 754, Short.MAX_VALUE)).addContainerGap()));

        jLabel14_1 = new JLabel();
        jLabel14_1.setText("Auswertungsoptionen"); //$NON-NLS-1$
        jLabel14_1.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$

        jLabel17_1 = new JLabel();
        jLabel17_1.setText("Auswahl AMA/LMA"); //$NON-NLS-1$
        jLabel17_1.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
        final GroupLayout gl_panel_tertial_maArtAuswahl = new GroupLayout(panel_tertial_maArtAuswahl);
        // The large trailing gaps of 617 and 628 pixels keep the four controls in the upper left
        // corner of the options panel.
        gl_panel_tertial_maArtAuswahl.setHorizontalGroup(gl_panel_tertial_maArtAuswahl.createParallelGroup(Alignment.LEADING).addGroup(gl_panel_tertial_maArtAuswahl.createSequentialGroup().addContainerGap().addGroup(gl_panel_tertial_maArtAuswahl.createParallelGroup(Alignment.LEADING).addComponent(radio_tertial_lma).addComponent(radio_tertial_ama).addComponent(jLabel14_1).addComponent(jLabel17_1)).addContainerGap(617, Short.MAX_VALUE)));
        gl_panel_tertial_maArtAuswahl.setVerticalGroup(gl_panel_tertial_maArtAuswahl.createParallelGroup(Alignment.LEADING).addGroup(gl_panel_tertial_maArtAuswahl.createSequentialGroup().addGap(5).addComponent(jLabel14_1).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel17_1).addPreferredGap(ComponentPlacement.RELATED).addComponent(radio_tertial_ama).addPreferredGap(ComponentPlacement.RELATED).addComponent(radio_tertial_lma).addContainerGap(628, Short.MAX_VALUE)));
        panel_tertial_maArtAuswahl.setLayout(gl_panel_tertial_maArtAuswahl);
        panel_tertialvergleich.setLayout(gl_panel_tertialvergleich);

        // The absence card is created like the tertial card and attached to its button through
        // setVisiblePanel.
        panel_abwesenheitsprotokoll = new JPanel();
        button_abwesenheitsprotokoll.setVisiblePanel(panel_abwesenheitsprotokoll);
        panel_abwesenheitsprotokoll.setName("Dunkel"); //$NON-NLS-1$
        Panel_Inhalt.add(panel_abwesenheitsprotokoll, "name_4359178538600");

        // Only the free period and the single month are allowed. The button handler presets the
        // from and to fields after running init.
        abw_zeitraumauswahl = new csZeitraumauswahl();
        abw_zeitraumauswahl.setDarf_vonbismonat(false);
        abw_zeitraumauswahl.setDarf_vonbisjahr(false);
        abw_zeitraumauswahl.setDarf_monatfrei(false);
        abw_zeitraumauswahl.setDarf_jahrfrei(false);
        abw_zeitraumauswahl.setDarf_freierzeitraum(true);
        abw_zeitraumauswahl.setDarf_einzelmonat(true);
        abw_zeitraumauswahl.setDarf_einzeljahr(false);
        abw_zeitraumauswahl.setDarf_JahrMonate(false);

        abw_mitarbeiter = new csPersonenSelectTable();

        // UniversalSelectTable stays empty until the button handler calls initTab("Abwesenheit").
        abw_abwesenheitauswahl = new UniversalSelectTable();

        panel = new JPanel();
        final GroupLayout gl_panel_abwesenheitsprotokoll = new GroupLayout(panel_abwesenheitsprotokoll);
        // Four columns side by side: period 229 pixels, staff 282, absence types 266, then the
        // options panel, which may grow from 280.
        gl_panel_abwesenheitsprotokoll.setHorizontalGroup(gl_panel_abwesenheitsprotokoll.createParallelGroup(Alignment.LEADING).addGroup(gl_panel_abwesenheitsprotokoll.createSequentialGroup().addContainerGap().addComponent(abw_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(abw_mitarbeiter, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(abw_abwesenheitauswahl, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(panel, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE).addContainerGap()));
        gl_panel_abwesenheitsprotokoll.setVerticalGroup(gl_panel_abwesenheitsprotokoll.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, gl_panel_abwesenheitsprotokoll.createSequentialGroup().addContainerGap().addGroup(gl_panel_abwesenheitsprotokoll.createParallelGroup(Alignment.TRAILING).addComponent(abw_mitarbeiter, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE).addComponent(abw_zeitraumauswahl, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE).addComponent(abw_abwesenheitauswahl, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE).addComponent(panel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)).addContainerGap()));

        jLabel14_2 = new JLabel();
        jLabel14_2.setText("Auswertungsoptionen"); //$NON-NLS-1$
        jLabel14_2.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
        final GroupLayout gl_panel = new GroupLayout(panel);
        gl_panel
                        .setHorizontalGroup(gl_panel
                                        .createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_panel
                                                        .createSequentialGroup()
                                                        .addContainerGap()
                                                        .addComponent(jLabel14_2, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                                        .addContainerGap(113, Short.MAX_VALUE)));
        gl_panel.setVerticalGroup(gl_panel.createParallelGroup(Alignment.LEADING).addGroup(
                        gl_panel.createSequentialGroup().addContainerGap().addComponent(jLabel14_2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(756, Short.MAX_VALUE)));
        // The options panel shows only its heading label; Abwesenheitsprotokoll reads no options
        // from it.
        panel.setLayout(gl_panel);
        panel_abwesenheitsprotokoll.setLayout(gl_panel_abwesenheitsprotokoll);
        // pack() sizes the frame from the preferred sizes once all cards, including the two built
        // last, are in place. The constructor then maximises it.
        pack();
    }

  /**
   * Prepares the Personalübersicht card. The period allows a free range or a single month, and
   * init_DLGruppen reloads the service-group options. The staff table shows all staff, including
   * deleted ones, with the ("M", true) preselection. There is no login-level branch because the
   * constructor hides this button at level 2.
   */
  private void button_personaluebersichtMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "PERSONALÜBERSICHT";
    puebers_zeitraumauswahl.setDarf_vonbismonat(false);
    puebers_zeitraumauswahl.setDarf_freierzeitraum(true);
    puebers_zeitraumauswahl.setDarf_monatfrei(false);
    puebers_zeitraumauswahl.setDarf_vonbisjahr(false);
    puebers_zeitraumauswahl.setDarf_einzelmonat(true);
    puebers_zeitraumauswahl.setDarf_einzeljahr(false);
    puebers_zeitraumauswahl.setDarf_jahrfrei(false);
    puebers_zeitraumauswahl.setDarf_JahrMonate(false);
    // All permission flags are set before init(), as in every handler, so the selector is built
    // with the complete set.
    puebers_zeitraumauswahl.init();
    
    puebers_optionen.init_DLGruppen();
    
    puebers_mitarbeiter.setDarf_allemitarbeiter(true);
    puebers_mitarbeiter.setDarf_geloeschte(true,false);
    puebers_mitarbeiter.init();
    puebers_mitarbeiter.initPersonenSelectionNachPersArt("M",true);
  }

  /**
   * Runs from the constructor with a null event as well as from the button. The period allows a
   * free range or a single month, and SetHeute runs after init. At login level 2 the staff table
   * is limited to own records with the logged-in record number; otherwise it lists all staff
   * including deleted ones. Both branches preselect with ("M", false).
   */
  private void button_summenuebersichtMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "SUMMENÜBERSICHT";
    sumueb_zeitraumauswahl.setDarf_vonbismonat(false);
    sumueb_zeitraumauswahl.setDarf_freierzeitraum(true);
    sumueb_zeitraumauswahl.setDarf_monatfrei(false);
    sumueb_zeitraumauswahl.setDarf_vonbisjahr(false);
    sumueb_zeitraumauswahl.setDarf_einzelmonat(true);
    sumueb_zeitraumauswahl.setDarf_einzeljahr(false);
    sumueb_zeitraumauswahl.setDarf_jahrfrei(false);
    sumueb_zeitraumauswahl.init();
    sumueb_zeitraumauswahl.SetHeute();

    // At level 2 the record number is set after init() but still before
    // initPersonenSelectionNachPersArt, which is the call that applies the preselection.
    if (CBasis.Login_Stufe == 2)
    {
     sumueb_mitarbeiter.setDarf_allemitarbeiter(false);
     sumueb_mitarbeiter.setDarf_geloeschte(false);
     sumueb_mitarbeiter.setDarf_nureigene(true);
     sumueb_mitarbeiter.init();
     
     sumueb_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     
     sumueb_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
    }
    else
    {
     sumueb_mitarbeiter.setDarf_nureigene(false);
     sumueb_mitarbeiter.setDarf_allemitarbeiter(true);
     sumueb_mitarbeiter.setDarf_geloeschte(true);
     sumueb_mitarbeiter.init();
     sumueb_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
    }
  }

  /**
   * The Kennzahlen card accepts only the JahrMonate period mode. The staff table lists all staff
   * including deleted ones, and the options panel reloads its stored settings under the key just
   * written to Auswertung.
   */
  private void button_kennzahlenMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "KENNZAHLEN";
    kennz_zeitraumauswahl.setDarf_vonbismonat(false);
    kennz_zeitraumauswahl.setDarf_freierzeitraum(false);
    kennz_zeitraumauswahl.setDarf_monatfrei(false);
    kennz_zeitraumauswahl.setDarf_vonbisjahr(false);
    kennz_zeitraumauswahl.setDarf_einzelmonat(false);
    kennz_zeitraumauswahl.setDarf_einzeljahr(false);
    kennz_zeitraumauswahl.setDarf_jahrfrei(false);
    kennz_zeitraumauswahl.setDarf_JahrMonate(true);
    kennz_zeitraumauswahl.init();
    
    kennz_mitarbeiter.setDarf_allemitarbeiter(true);
    kennz_mitarbeiter.setDarf_geloeschte(true,false);
    kennz_mitarbeiter.init();
    kennz_mitarbeiter.initPersonenSelectionNachPersArt("M",false);
    
    // load_Einstellungen receives Auswertung, which here is KENNZAHLEN. Kennzahlen() saves under
    // the literal KENNZAHLEN, so both strings must stay equal for saved options to come back.
    kennz_optionen.load_Einstellungen(Auswertung);
  }

  /**
   * Only jahrfrei is enabled. Monatsvergleich() reads years from this selector's date table and
   * switches to difference mode when exactly two are ticked.
   */
  private void button_monatsvergleichMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "MONATSVERGLEICH";
    
    monv_zeitraumauswahl.setDarf_vonbismonat(false);
    monv_zeitraumauswahl.setDarf_freierzeitraum(false);
    monv_zeitraumauswahl.setDarf_monatfrei(false);
    monv_zeitraumauswahl.setDarf_vonbisjahr(false);
    monv_zeitraumauswahl.setDarf_einzelmonat(false);
    monv_zeitraumauswahl.setDarf_einzeljahr(false);
    monv_zeitraumauswahl.setDarf_jahrfrei(true);
    monv_zeitraumauswahl.init();
    
    // At level 2 the table is limited to own records and preselected with ("M", false). Otherwise
    // all staff, including deleted ones, are listed with ("M", true).
    if (CBasis.Login_Stufe == 2)
    {
     monv_mitarbeiter.setDarf_allemitarbeiter(false);
     monv_mitarbeiter.setDarf_geloeschte(false);
     monv_mitarbeiter.setDarf_nureigene(true);
     monv_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     monv_mitarbeiter.init();
     monv_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    else
    {
     monv_mitarbeiter.setDarf_allemitarbeiter(true);
     monv_mitarbeiter.setDarf_geloeschte(true);
     monv_mitarbeiter.init();
     monv_mitarbeiter.initPersonenSelectionNachPersArt("M",true);     
    }
  }

  /**
   * The revenue card allows a free range or a single month, set to today through SetHeute. At
   * level 2 the salon figures are disabled as well as the staff table being limited. The period
   * mode is set last, after the staff table.
   */
  private void button_umsatzMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "UMSATZAUSWERTUNG";
    
    ums_zeitraumauswahl.setDarf_vonbismonat(false);
    ums_zeitraumauswahl.setDarf_freierzeitraum(true);
    ums_zeitraumauswahl.setDarf_monatfrei(false);
    ums_zeitraumauswahl.setDarf_vonbisjahr(false);
    ums_zeitraumauswahl.setDarf_einzelmonat(true);
    ums_zeitraumauswahl.setDarf_einzeljahr(false);
    ums_zeitraumauswahl.setDarf_jahrfrei(false);
    ums_zeitraumauswahl.init();
    ums_zeitraumauswahl.SetHeute();
    
    if (CBasis.Login_Stufe == 2)
    {
     // The salon columns of the options panel are switched off before the staff table is narrowed
     // to the logged-in record.
     ums_einstellungen.disableSalonZahlen();
     
     ums_mitarbeiter.setDarf_allemitarbeiter(false);
     ums_mitarbeiter.setDarf_geloeschte(false);
     ums_mitarbeiter.setDarf_nureigene(true);
     ums_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     ums_mitarbeiter.init();
     ums_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    else
    {
     ums_mitarbeiter.setDarf_allemitarbeiter(true);
     ums_mitarbeiter.setDarf_geloeschte(true);
     ums_mitarbeiter.init();
     ums_mitarbeiter.initPersonenSelectionNachPersArt("M",true);     
    }
    // Selects period mode 1 after init and SetHeute have run. requestFocus then gives the keyboard
    // focus back to the frame.
    ums_zeitraumauswahl.setZeitraumauswahl(1);
    this.requestFocus();
  }

  /**
   * The time-log card allows a single month or the free-month mode. Its staff table is limited at
   * level 2 and otherwise lists all staff including deleted ones; both branches preselect with
   * ("M", false).
   */
  private void button_zeitenprotokolleMouseReleased(MouseEvent evt) 
  {                                                      
    Auswertung = "ZEITENPROTOKOLL";
    
    zeitp_zeitraumauswahl.setDarf_einzelmonat(true);
    zeitp_zeitraumauswahl.setDarf_einzeljahr(false);
    zeitp_zeitraumauswahl.setDarf_freierzeitraum(false);
    zeitp_zeitraumauswahl.setDarf_monatfrei(true);
    zeitp_zeitraumauswahl.setDarf_vonbismonat(false);
    zeitp_zeitraumauswahl.setDarf_vonbisjahr(false);
    zeitp_zeitraumauswahl.setDarf_einzeljahr(false);
    zeitp_zeitraumauswahl.init();
    
    if (CBasis.Login_Stufe == 2)
    {
     zeitp_mitarbeiter.setDarf_allemitarbeiter(false);
     zeitp_mitarbeiter.setDarf_geloeschte(false);
     zeitp_mitarbeiter.setDarf_nureigene(true);
     zeitp_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
     zeitp_mitarbeiter.init();
     zeitp_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    else
    {
     zeitp_mitarbeiter.setDarf_allemitarbeiter(true);
     zeitp_mitarbeiter.setDarf_geloeschte(true);
     zeitp_mitarbeiter.init();
     zeitp_mitarbeiter.initPersonenSelectionNachPersArt("M",false);     
    }
    // Picks entry 2 of the period combo. This happens after the staff table is ready, as the final
    // step of the handler.
    zeitp_zeitraumauswahl.setSelectedIndex(2);    
    
  }

  private void button_endeMouseReleased(MouseEvent evt) 
  {                                                      
    // Closing the frame needs no cleanup, because temporary tables and report data are rebuilt on
    // every print.
    dispose();
  }

  /**
   * Maps Auswertung to the name of a public no-argument method of this class and starts it through
   * AsyncDialogUtil.startAsync. It passes this frame, this class and an empty parameter-type
   * array, then sets the waiting text. The Umsatz-Tacho handler leaves Auswertung unchanged, so
   * printing from that card reuses the key of the card shown before. A key without a case does
   * nothing, and an exception while starting is only logged.
   */
  private void button_druckenMouseReleased(MouseEvent evt) 
  {                                                      

    switch(Auswertung)
    {
     case "UMSATZENTWICKLUNG":   
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Umsatzentwicklung", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;     
    
    // The case labels carry umlauts exactly as the handlers store them, such as PERSONALÜBERSICHT.
    // The method names passed on are written with ue, such as Personaluebersicht.
    case "PERSONALÜBERSICHT": 
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Personaluebersicht", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
    
    case "KENNZAHLEN": 
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Kennzahlen", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "SUMMENÜBERSICHT":   
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Summenuebersicht", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;     
      
    case "ZEITENPROTOKOLL":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Zeitenprotokoll", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "MONATSVERGLEICH":  
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Monatsvergleich", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "UMSATZAUSWERTUNG":   
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Umsatzauswertung", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
    
    case "RESTURLAUBSLISTE":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Resturlaubsliste", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
    case "HITLISTE":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Hitliste", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
     break;
     
     case "TERTIALVERGLEICH":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Tertialvergleich", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
      break;

     case "ABWESENHEITSPROTOKOLL":
     try
     { 
        AsyncDialogUtil.startAsync(this, auswertungen_mitarbeiter.class, "Abwesenheitsprotokoll", null, new Class[0]);
        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
      }
      catch (Exception ex)
      {
       Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
      break;

  } 
}

  /**
   * Prints the yearly revenue trend for one employee or, for any other selection count, the salon
   * total. The evaluation type chooses one of two .jasper files and the revenue type becomes the
   * SQL condition p_umsatzart. The staff choice becomes the SQL fragments p_abf1 and p_abf2, which
   * the report adds to its queries. Errors are logged with their stack trace and shown in a
   * dialog.
   */
  public void Umsatzentwicklung() 
  {
        // No selection, or all rows ticked by an earlier print, means all staff, and PersSatzNr -1, which asks for the salon total.
        int PersSatzNr = umsentw_mitarbeiter.getSelCount() != 1 ? -1 : umsentw_mitarbeiter.getSingelSelectedPersSatzNr();
        // Ticks every row when none is ticked. PersSatzNr was already fixed to -1 above, so the
        // ticking does not change which data is printed.
        if (umsentw_mitarbeiter.getSelCount() == 0)          // Es ist kein Mitarbeiter ausgewählt
        umsentw_mitarbeiter.selectAll(true);                  // Dann alle Mitarbeiter

        int VonJahr = umsentw_zeitraum.getVonJahr();
        int BisJahr = umsentw_zeitraum.getBisJahr();
        
        // The error dialog appears only when exactly one row is ticked and the record number
        // returned for it is 0.
        if (PersSatzNr == 0)
        {
         JOptionPane.showMessageDialog(CBasis.getActiveWindow(),"Bitte wählen Sie einen Mitarbeiter aus!","Ungültige Mitarbeiterauswahl!",JOptionPane.ERROR_MESSAGE);
         return;
        }
        
        // Same check as above. It ticks all rows again only if the count is still 0 at this point.
        if (umsentw_mitarbeiter.getSelCount() == 0)          // Es ist kein Mitarbeiter ausgewählt
        umsentw_mitarbeiter.selectAll(true);                  // Dann alle Mitarbeiter

        try
        {  
         String amalma = umsentw_optionen.getAMALMA();
         // Stays null when getAuswertungsArt returns neither Gesamtumsatz nor Umsatz pro Stunde.
         // In that case no report file is chosen and no heading is put into the map.
         String jasperReport = null;
         Map<String, Object> parameters = new HashMap<String, Object>();
         
         // Each evaluation type has its own report file. Its heading embeds amalma in upper case
         // after the word Umsatzentwicklung.
         switch (umsentw_optionen.getAuswertungsArt())
         {
          case "Gesamtumsatz":
                  jasperReport = CConfig.ReportPfad + "umsatzentwicklung_gesamtumsatz.jasper";
                  parameters.put("p_ueberschrift","Umsatzentwicklung "+amalma.toUpperCase()+" - Umsatz im Monat");
                  break;
          case "Umsatz pro Stunde":
                  jasperReport = CConfig.ReportPfad + "umsatzentwicklung_stundenumsatz.jasper";
                  parameters.put("p_ueberschrift","Umsatzentwicklung "+amalma.toUpperCase()+" - Umsatz pro Stunde");
                  break;
         }
         
         // The revenue type becomes a ready-made condition on belegposition.bp_art: both 'ART' and
         // 'DL', only 'DL', or only 'ART'. When no label matches, p_umsatzart is left out of the
         // map.
         switch (umsentw_optionen.getUmsatzArt())
         {
          case "DL-Umsatz und VK-Umsatz":
                  parameters.put("p_umsatzart","(belegposition.bp_art = 'ART' or belegposition.bp_art = 'DL')");
                  break;
          case "Nur DL-Umsatz":
                  parameters.put("p_umsatzart","(belegposition.bp_art = 'DL')");
                  break;
          case "Nur VK-Umsatz":
                  parameters.put("p_umsatzart","(belegposition.bp_art = 'ART')");
           break;
         }
         
         Connection con = MySQLConnection.getInstance();   

         parameters.put("p_progname",CBasis.progname);             
         parameters.put("p_progversion","2025.06");
         parameters.put("p_firmenkopf",CBasis.firmenkopf);
         parameters.put("p_anwid",CBasis.anwid);
         parameters.put("p_gesch",CBasis.gesch);

         parameters.put("p_vonjahr",VonJahr);
         parameters.put("p_bisjahr",BisJahr);
         parameters.put("p_amalma",amalma);

         // -1 selects the salon: the fragments only exclude record number 0 in personen_historie
         // and kalender, and the name line reads Salonergebnis. For one employee with record 42
         // they become "AND personen_historie.persh_perssatznr = 42" and "AND
         // kalender.kal_perssatznr = 42". The name line then comes from
         // mitarbeiter_data.getMitarbeiterStringFromSatzNr.
         if (PersSatzNr == -1)
         {   
          parameters.put("p_abf1","AND personen_historie.persh_perssatznr <> 0");
          parameters.put("p_abf2","AND kalender.kal_perssatznr <> 0");
          parameters.put("p_mastring","Salonergebnis");
         }
         else
         {
          parameters.put("p_abf1","AND personen_historie.persh_perssatznr = "+PersSatzNr);
          parameters.put("p_abf2","AND kalender.kal_perssatznr = "+PersSatzNr);
          parameters.put("p_mastring",mitarbeiter_data.getMitarbeiterStringFromSatzNr(PersSatzNr,true));
         }
         // p_perssatznr repeats the same number, -1 for the salon, so the report can also test it
         // directly.
         parameters.put("p_perssatznr",PersSatzNr);
         parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
         
         JasperPrint jasperPrint = JasperFillManager.fillReport(
               jasperReport, parameters, con);
         
         // Every report method prints through PrintUtil.Drucken with false, the direktdruck flag
         // and the active window. The values differ only in the JasperPrint.
         PrintUtil.Drucken(jasperPrint, false,direktdruck,CBasis.getActiveWindow());
         
        }
        catch (Exception ex)
        {
         // Unlike the other report methods, this one returns explicitly after the dialog. Nothing
         // follows the try block anyway.
         Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);

         JOptionPane.showMessageDialog(null,
             "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"+
             "Die Auswertung konnte nicht aufgebaut werden!\n\n"+
             "Meldung:"+ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
         return;
        }
    
  }

  /**
   * Collects per-employee statistics into statistik_mitarbeitersatz objects, writes them as rows
   * of temp_statistikdaten tagged with this workstation's name, and prints
   * personaluebersicht.jasper, which receives that name as p_gid. For each employee it writes four
   * kinds of row. A constant-data row has sort 0, a service-group revenue row sort 1 and a
   * service-group count row sort 2. There is one subgroup row per service group with sort 10 and
   * art set to the group number.
   */
  public void Personaluebersicht() {
    HashMap<Integer, statistik_mitarbeitersatz> Mitarbeiterdaten = new HashMap<>();            //Map mit Daten zu allen Mitarbeitern

    // From and to dates are read as text once and reused for every statistik call, so all figures
    // share the same period.
    String von = puebers_zeitraumauswahl.getVondatum();
    String bis = puebers_zeitraumauswahl.getBisdatum();
    String amalma = puebers_optionen.getAMALMA();
    String DLGruppen_IN = puebers_optionen.getDLG_IN();

    // No ticked row means all rows get ticked, and therefore all listed staff are evaluated.
    if (puebers_mitarbeiter.getSelCount() == 0) {
      puebers_mitarbeiter.selectAll(true);
    }
    // The record numbers returned here key both the statistics map and the rows inserted below, so
    // the loop further down walks exactly the same list.
    ArrayList<Integer> Mitarbeiter = puebers_mitarbeiter.getSelectedPersListe(true);  //Liste der ausgewählten Mitarbeiter

    // Each selected number gets an empty statistics record. The statistik.init_* calls below fill
    // these objects in place, so the map has to be complete before the first call.
    for (int i = 0; i < Mitarbeiter.size(); i++) {
      int SatzNr = Mitarbeiter.get(i);
      Mitarbeiterdaten.put(SatzNr, new statistik_mitarbeitersatz());
    }

    // Only init_Mitarbeiterdaten_Umsatz and init_Mitarbeiterdaten_DL_Gruppen receive the
    // service-group IN list from puebers_optionen. The other calls receive the period and, where
    // needed, the AMA/LMA choice.
    statistik.init_Mitarbeiterdaten_Stammdaten(Mitarbeiterdaten);
    statistik.init_Mitarbeiterdaten_Anwesenheiten(Mitarbeiterdaten, von, bis);
    statistik.init_Mitarbeiterdaten_Umsatz(Mitarbeiterdaten, von, bis, amalma, DLGruppen_IN);
    statistik.init_Mitarbeiterdaten_Kunden(Mitarbeiterdaten, von, bis);
    statistik.init_Mitarbeiterdaten_Anz_DL_VK(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_DL_Gruppen(Mitarbeiterdaten, DLGruppen_IN);
    statistik.init_Mitarbeiterdaten_Umsatz_DL_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Anzahl_DL_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Kunden_DL_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_DLU_Gruppen(Mitarbeiterdaten);
    statistik.init_Mitarbeiterdaten_Kunden_DLU_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Umsatz_DLU_Gruppen(Mitarbeiterdaten, von, bis, amalma);
    statistik.init_Mitarbeiterdaten_Anzahl_DLU_Gruppen(Mitarbeiterdaten, von, bis, amalma);

    // The table is created through csdb.createTable and then reset through
    // statistik.reset_Temptabelle before any row is written.
    csdb.createTable("temp_statistikdaten");
    statistik.reset_Temptabelle("temp_statistikdaten");
    try {
      Connection con = MySQLConnection.getInstance();
      PreparedStatement ps = null;

      // Daten für ausgewählte Mitarbeiter in temporäre Statistiktabelle schreiben zwecks Übergabe an Statistikreport
      for (int i = 0; i < Mitarbeiter.size(); i++) {
        int SatzNr = Mitarbeiter.get(i);

        //Konstante Daten
        ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren)  values " +  //32
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // Columns 1 to 3 identify the run: application number, business year and the workstation
        // name as gid. The report later receives the same name as p_gid.
        ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
        ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
        ps.setString(3, CBasis.getWorkstationName());                             //Computername
        // sort 0 and art 0 mark the constant-data row. The rows that follow use 1, 2 and 10.
        ps.setInt(4, 0);                                                          //Sortierung
        ps.setInt(5, 0);                                                          //Statistikart
        ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
        ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
        ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
        ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
        ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
        ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
        ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
        ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
        ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
        ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
        ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
        ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
        ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
        ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
        ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
        ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
        ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
        ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
        ps.setDouble(24, Mitarbeiterdaten.get(SatzNr).getUMS_DL_UMSATZ());        //Umsatz Dienstleistungen
        ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
        ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bediente Kunden (gesamt)
        ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bediente Kundinnen
        ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bediente Kunden
        ps.setInt(29, Mitarbeiterdaten.get(SatzNr).getNKD_Gesamt());              //Anzahl bediente neue Kunden (gesamt)
        ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
        ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
        ps.setInt(32, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Gesamt());           //Anzahl erbrachter Dienstleistungen Gesamt
        ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
        ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
        ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
        ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
        ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren
        // One constant-data row per employee, written before the group rows of the same employee.
        ps.execute();

        //Hauptgruppen (Umsatz)
        ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren," +  //32
                "dlu_01_bezeichnung, dlu_01_wert, dlu_02_bezeichnung, dlu_02_wert, dlu_03_bezeichnung, dlu_03_wert, dlu_04_bezeichnung, dlu_04_wert, dlu_05_bezeichnung, dlu_05_wert," +  //38
                "dlu_06_bezeichnung, dlu_06_wert, dlu_07_bezeichnung, dlu_07_wert, dlu_08_bezeichnung, dlu_08_wert, dlu_09_bezeichnung, dlu_09_wert, dlu_10_bezeichnung, dlu_10_wert)  values " +  //48
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // The second row repeats the 37 leading values of the constant row. It adds up to ten
        // pairs of group name and group revenue in parameters 38 to 57.
        ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
        ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
        ps.setString(3, CBasis.getWorkstationName());                             //Computername
        // sort 1 and art 1 mark the service-group revenue row.
        ps.setInt(4, 1);                                                          //Sortierung
        ps.setInt(5, 1);                                                          //Statistikart
        ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
        ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
        ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
        ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
        ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
        ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
        ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
        ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
        ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
        ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
        ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
        ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
        ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
        ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
        ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
        ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
        ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
        ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
        ps.setDouble(24, Mitarbeiterdaten.get(SatzNr).getUMS_DL_UMSATZ());        //Umsatz Dienstleistungen
        ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
        ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bediente Kunden (gesamt)
        ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bediente Kundinnen
        ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bediente Kunden
        ps.setInt(29, Mitarbeiterdaten.get(SatzNr).getNKD_Gesamt());              //Anzahl bediente neue Kunden (gesamt)
        ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
        ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
        ps.setInt(32, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Gesamt());           //Anzahl erbrachter Dienstleistungen Gesamt
        ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
        ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
        ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
        ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
        ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren

        // Group keys are taken from getBEZEICHNUNG_GRUPPE in the map's key order. Each key fills
        // one name parameter and one revenue parameter.
        List keys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().keySet());
        // z always points at the last parameter written; 37 is the final fixed column.
        int z = 37;
        for (int dg = 0; dg < keys.size(); dg++) {
          z += 1;
          int DLG = (Integer) (keys.get(dg));
          ps.setString(z, (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().get(DLG));  //DL-Gruppenbezeichnung
          z += 1;
          ps.setDouble(z, (Double) Mitarbeiterdaten.get(SatzNr).getUMSATZ_GRUPPE().get(DLG));  //Umsatz in DL-Gruppe
        }
        // Pads the remaining pairs up to parameter 57 with an empty name and 0.0. For example,
        // three groups leave z at 43, and seven more pairs then fill 44 to 57.
        while (z < 57) {  //10 DL-Gruppen je 2 Werte ab Parameter 38, Rest leer auffüllen
          z += 1;
          ps.setString(z, "");  //DL-Gruppenbezeichnung
          z += 1;
          ps.setDouble(z, 0.0);  //Umsatz in DL-Gruppe
        }
        ps.execute();

        //Hauptgruppen (Anzahl)
        ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren," +  //32
                "dlu_01_bezeichnung, dlu_01_wert, dlu_02_bezeichnung, dlu_02_wert, dlu_03_bezeichnung, dlu_03_wert, dlu_04_bezeichnung, dlu_04_wert, dlu_05_bezeichnung, dlu_05_wert," +  //38
                "dlu_06_bezeichnung, dlu_06_wert, dlu_07_bezeichnung, dlu_07_wert, dlu_08_bezeichnung, dlu_08_wert, dlu_09_bezeichnung, dlu_09_wert, dlu_10_bezeichnung, dlu_10_wert)  values " +  //48
                "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
        // Third row, sort 2 and art 2. It has the same layout, but each pair carries the group's
        // service count from getANZAHL_GRUPPE, bound as an int.
        ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
        ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
        ps.setString(3, CBasis.getWorkstationName());                             //Computername
        ps.setInt(4, 2);                                                          //Sortierung
        ps.setInt(5, 2);                                                          //Statistikart
        ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
        ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
        ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
        ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
        ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
        ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
        ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
        ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
        ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
        ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
        ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
        ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
        ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
        ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
        ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
        ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
        ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
        ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
        ps.setDouble(24, Mitarbeiterdaten.get(SatzNr).getUMS_DL_UMSATZ());        //Umsatz Dienstleistungen
        ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
        ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bediente Kunden (gesamt)
        ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bediente Kundinnen
        ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bediente Kunden
        ps.setInt(29, Mitarbeiterdaten.get(SatzNr).getNKD_Gesamt());              //Anzahl bediente neue Kunden (gesamt)
        ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
        ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
        ps.setInt(32, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Gesamt());           //Anzahl erbrachter Dienstleistungen Gesamt
        ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
        ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
        ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
        ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
        ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren

        // The key list is rebuilt from the same name map, so the count row lists groups in the
        // same order as the revenue row.
        keys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().keySet());
        z = 37;
        for (int dg = 0; dg < keys.size(); dg++) {
          z += 1;
          int DLG = (Integer) (keys.get(dg));
          ps.setString(z, (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().get(DLG));  //DL-Gruppenbezeichnung
          z += 1;
          ps.setInt(z, (Integer) Mitarbeiterdaten.get(SatzNr).getANZAHL_GRUPPE().get(DLG));  //Anzahl in DL-Gruppe
        }
        while (z < 57) {  //10 DL-Gruppen je 2 Werte ab Parameter 38, Rest leer auffüllen
          z += 1;
          ps.setString(z, "");  //DL-Gruppenbezeichnung
          z += 1;
          ps.setDouble(z, 0.0);  //Anzahl in DL-Gruppe
        }
        ps.execute();

        //Untergruppen
        int VON_DLU = 0;
        // VON_DLU and BIS_DLU bound the subgroup numbers that belong to the current group. Group n
        // covers 10n to 10n+9, so group 3 keeps subgroups 30 to 39.
        int BIS_DLU = 0;
        keys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().keySet());//DL-Gruppen des Mitarbeiters
        // One subgroup row is written per service group of this employee, inside the employee
        // loop.
        for (int Gruppe = 0; Gruppe < keys.size(); Gruppe++) {
          int DLG = (Integer) (keys.get(Gruppe));
          //Von Bis bestimmen
          switch (DLG) {
            case 1: {
              VON_DLU = 10;
              BIS_DLU = 19;
            }
            break;
            case 2: {
              VON_DLU = 20;
              BIS_DLU = 29;
            }
            break;
            case 3: {
              VON_DLU = 30;
              BIS_DLU = 39;
            }
            break;
            case 4: {
              VON_DLU = 40;
              BIS_DLU = 49;
            }
            break;
            case 5: {
              VON_DLU = 50;
              BIS_DLU = 59;
            }
            break;
            case 6: {
              VON_DLU = 60;
              BIS_DLU = 69;
            }
            break;
            case 7: {
              VON_DLU = 70;
              BIS_DLU = 79;
            }
            break;
            case 8: {
              VON_DLU = 80;
              BIS_DLU = 89;
            }
            break;
            case 9: {
              VON_DLU = 90;
              BIS_DLU = 99;
            }
            break;
          }

          // All subgroup keys of the employee are sorted and filtered to the current range. The
          // names and customer counts of the matches are copied into two maps that are created
          // afresh for each group.
          List dlukeys = new ArrayList(Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_UNTERGRUPPE().keySet()); //DL-Untergruppen des Mitarbeiters
          Collections.sort(dlukeys);
          HashMap<Integer, String> BEZEICHNUNG_UNTERGRUPPE = new HashMap<>();
          HashMap<Integer, Integer> WERT_UNTERGRUPPE = new HashMap<>();
          for (int UGruppe = 0; UGruppe < dlukeys.size(); UGruppe++) {
            int DLU = (Integer) (dlukeys.get(UGruppe));
            if (DLU >= VON_DLU && DLU <= BIS_DLU) {
              String Bezeichnung = (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_UNTERGRUPPE().get(DLU); //Bezeichnung der Untergruppe
              BEZEICHNUNG_UNTERGRUPPE.put(DLU, Bezeichnung);
              // The value comes from getKUNDEN_UNTERGRUPPE, so subgroup rows carry customer counts
              // rather than revenue.
              int Wert = (Integer) Mitarbeiterdaten.get(SatzNr).getKUNDEN_UNTERGRUPPE().get(DLU);
              WERT_UNTERGRUPPE.put(DLU, Wert);
            }
          }

          // This statement has one extra column, temp, and therefore 58 placeholders. Parameter 58
          // receives the heading text built below.
          ps = con.prepareStatement("Insert Into temp_statistikdaten (anwid, gesch, gid, sort, art, perssatznr, ma_nr, ma_anrede, ma_vorname, ma_nachname," +  //1
                  "tage_anwesend, tage_krankheit, tage_urlaub, tage_weiterbildung, tage_berufschule, tage_sonstige," +  //11
                  "std_anwesend, std_krankheit, std_urlaub, std_weiterbildung, std_berufschule, std_sonstige," +  //17
                  "umsatz_gesamt, umsatz_dl, umsatz_vk," +  //23
                  "bed_kd_gesamt, bed_kd_damen, bed_kd_herren, bed_nkd_gesamt, bed_nkd_damen, bed_nkd_herren," +  //26
                  "anz_dl_gesamt, anz_dl_damen, anz_dl_herren, anz_vk_gesamt, anz_vk_damen, anz_vk_herren," +  //32
                  "dlu_01_bezeichnung, dlu_01_wert, dlu_02_bezeichnung, dlu_02_wert, dlu_03_bezeichnung, dlu_03_wert, dlu_04_bezeichnung, dlu_04_wert, dlu_05_bezeichnung, dlu_05_wert," +  //38
                  "dlu_06_bezeichnung, dlu_06_wert, dlu_07_bezeichnung, dlu_07_wert, dlu_08_bezeichnung, dlu_08_wert, dlu_09_bezeichnung, dlu_09_wert, dlu_10_bezeichnung, dlu_10_wert, temp) values " +  //48
                  "(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");

          //Konstante Daten
          ps.setInt(1, CBasis.anwid);                                               //Anwendungsnr
          ps.setInt(2, CBasis.gesch);                                               //Geschäftsjahr
          ps.setString(3, CBasis.getWorkstationName());                             //Computername
          // sort 10 marks subgroup rows. art carries the group number, which separates the several
          // sort-10 rows of one employee.
          ps.setInt(4, 10);                                                         //Sortierung
          ps.setInt(5, DLG);                                                        //Statistikart
          ps.setInt(6, Mitarbeiterdaten.get(SatzNr).getMA_SatzNr());                //Satznummer Mitarbeiter aus Datenbanktabelle tbl_pers
          ps.setInt(7, Mitarbeiterdaten.get(SatzNr).getMA_Nr());                    //Mitarbeiternummer
          ps.setString(8, Mitarbeiterdaten.get(SatzNr).getMA_Anrede());             //Anrede des Mitarbeiters
          ps.setString(9, Mitarbeiterdaten.get(SatzNr).getMA_Vorname());            //Vorname des Mitarbeiters
          ps.setString(10, Mitarbeiterdaten.get(SatzNr).getMA_Nachname());          //Nachname des Mitarbeiters
          ps.setDouble(11, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Anwesend());     //Anwesenheit in Tagen
          ps.setDouble(12, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Krankheit());    //Krankheit in Tagen
          ps.setDouble(13, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Urlaub());       //Urlaub in Tagen
          ps.setDouble(14, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Weiterbildung());//Weiterbildung in Tagen
          ps.setDouble(15, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Berufschule());  //Berufschule in Tagen
          ps.setDouble(16, Mitarbeiterdaten.get(SatzNr).getANW_TAG_Sonstige());     //Sonstige in Tagen
          ps.setDouble(17, Mitarbeiterdaten.get(SatzNr).getANW_STD_Anwesend());     //Anwesenheit in Stunden
          ps.setDouble(18, Mitarbeiterdaten.get(SatzNr).getANW_STD_Krankheit());    //Krankheit in Stunden
          ps.setDouble(19, Mitarbeiterdaten.get(SatzNr).getANW_STD_Urlaub());       //Urlaub in Stunden
          ps.setDouble(20, Mitarbeiterdaten.get(SatzNr).getANW_STD_Weiterbildung());//Weiterbildung in Stunden
          ps.setDouble(21, Mitarbeiterdaten.get(SatzNr).getANW_STD_Berufschule());  //Berufschule in Stunden
          ps.setDouble(22, Mitarbeiterdaten.get(SatzNr).getANW_STD_Sonstige());     //Sonstige in Stunden
          ps.setDouble(23, Mitarbeiterdaten.get(SatzNr).getUMS_GES_UMSATZ());       //Gesamtumsatz
          // Column 24, labelled umsatz_dl, holds the revenue of this group in subgroup rows, not
          // the employee's whole service revenue.
          ps.setDouble(24, (Double) Mitarbeiterdaten.get(SatzNr).getUMSATZ_GRUPPE().get(DLG));//Umsatz in der DL-Gruppe
          ps.setDouble(25, Mitarbeiterdaten.get(SatzNr).getUMS_VK_UMSATZ());        //Umsatz Verkauf
          // Column 26 depends on the group's customer kind: 0 takes the group's own customer
          // count, 1 the KD_Damen count, 2 the KD_Herren count and 3 the KD_Gesamt count. Any
          // other value leaves parameter 26 unbound.
          switch ((Integer) Mitarbeiterdaten.get(SatzNr).getKUNDENART_GRUPPE().get(DLG)) {
            case 0:
              ps.setInt(26, (Integer) Mitarbeiterdaten.get(SatzNr).getKUNDEN_GRUPPE().get(DLG));    //Anzahl bedienter Kunden in der Gruppe ohne Berücksichtigung Geschlecht
              break;
            case 1:
              ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bedienter Kundinnen (wenn Gruppe für Damen gedacht ist)
              break;
            case 2:
              ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bedienter Kunden (wenn Gruppe für Herren gedacht ist)
              break;
            case 3:
              ps.setInt(26, Mitarbeiterdaten.get(SatzNr).getKD_Gesamt());               //Anzahl bedienter Kunden gesamt
              break;
          }
          ps.setInt(27, Mitarbeiterdaten.get(SatzNr).getKD_Damen());                //Anzahl bedienter Kundinnen
          ps.setInt(28, Mitarbeiterdaten.get(SatzNr).getKD_Herren());               //Anzahl bedienter Kunden
          // Columns 29 and 32 also switch to group values: new customers and service count of this
          // group.
          ps.setInt(29, (Integer) Mitarbeiterdaten.get(SatzNr).getNEUKUNDEN_GRUPPE().get(DLG));  //Anzahl Neukunden in der DL-Gruppe
          ps.setInt(30, Mitarbeiterdaten.get(SatzNr).getNKD_Damen());               //Anzahl bediente neue Kundinnen
          ps.setInt(31, Mitarbeiterdaten.get(SatzNr).getNKD_Herren());              //Anzahl bediente neue Kunden
          ps.setInt(32, (Integer) Mitarbeiterdaten.get(SatzNr).getANZAHL_GRUPPE().get(DLG));     //Anzahl Dienstleistungen in der DL-Gruppe
          ps.setInt(33, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Damen());            //Anzahl erbrachter Dienstleistungen Damen
          ps.setInt(34, Mitarbeiterdaten.get(SatzNr).getANZ_DL_Herren());           //Anzahl erbrachter Dienstleistungen Herren
          ps.setInt(35, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Gesamt());           //Anzahl verkaufter Artikel
          ps.setInt(36, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Damen());            //Anzahl verkaufter Artikel Damen
          ps.setInt(37, Mitarbeiterdaten.get(SatzNr).getANZ_VK_Herren());           //Anzahl verkaufter Artikel Herren

          // Subgroup keys are sorted ascending, so the report columns run in subgroup order, for
          // example 30, 31, 35.
          List DLU_keys = new ArrayList(BEZEICHNUNG_UNTERGRUPPE.keySet());
          Collections.sort(DLU_keys);
          z = 37;
          for (int dg = 0; dg < DLU_keys.size(); dg++) {
            z += 1;
            int DLU = (Integer) (DLU_keys.get(dg));
            ps.setString(z, BEZEICHNUNG_UNTERGRUPPE.get(DLU));  //DL-Untergruppenbezeichnung
            z += 1;
            ps.setInt(z, WERT_UNTERGRUPPE.get(DLU));            //Kunden in DL-Untergruppe
          }
          // The same padding as above fills the unused subgroup pairs up to parameter 57.
          while (z < 57) {  //10 DL-Untergruppen je 2 Werte ab Parameter 38, Rest leer auffüllen
            z += 1;
            ps.setString(z, "");  //DL-Untergruppenbezeichnung
            z += 1;
            ps.setDouble(z, 0.0);  //Kunden in DL-Untergruppe
          }
          // The heading joins a fixed text with the group's name from getBEZEICHNUNG_GRUPPE.
          String Ueb = "Anteil Bedienter Kunden im Bereich " + (String) Mitarbeiterdaten.get(SatzNr).getBEZEICHNUNG_GRUPPE().get(DLG);                    //Übeschrift für Report
          ps.setString(58, Ueb); //Übeschrift für Report

          ps.execute();
        }
      }

      // Closes the statement prepared last; the statements before it were replaced by new
      // prepareStatement calls.
      ps.close();

      // Parameter für Jasper vorbereiten
      Map<String, Object> parameters = new HashMap<>();
      parameters.put("p_progname", CBasis.progname);
      parameters.put("p_progversion", "2025.06");
      parameters.put("p_firmenkopf", CBasis.firmenkopf);
      parameters.put("p_anwid", CBasis.anwid);
      parameters.put("p_gesch", CBasis.gesch);
      parameters.put("p_amalma", amalma.toUpperCase());
      // p_monat is the date table's text for a single month. It is blank when the period combo
      // shows Freier Zeitraum.
      String Monat = puebers_zeitraumauswahl.getDatumSelectTable().getDatum();
      if (puebers_zeitraumauswahl.getSelectedItemCombo().equals("Freier Zeitraum")) {
        Monat = "";
      }
      parameters.put("p_monat", Monat);
      parameters.put("p_von", von);
      parameters.put("p_bis", bis);
      parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
      // p_gid passes the same workstation name that was written into column 3 of every row.
      parameters.put("p_gid", CBasis.getWorkstationName());

      JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "personaluebersicht.jasper", parameters, con);

      PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

    } catch (Exception ex) {
      // Only the exception message is logged here, while the other report methods log the full
      // exception.
      Privalix.LOGGER.warning(ex.getMessage());
      JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n" +
              "Die Auswertung konnte nicht aufgebaut werden!\n\n" +
              "Meldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
    }
  }

    /**
     * Kennzahlenblatt drucken
     */
    public void Kennzahlen() {
        // Prints the Kennzahlenblatt. An empty month selection is replaced by all months, and an
        // empty staff selection needs a yes answer before all staff are used. The options are then
        // saved and the month and staff choices are sent to the report as IN strings. One boolean
        // per report section follows.
        try {
            // Zeitraum OK?
            String Zeitraum_IN;
            String Mitarbeiter_IN;
            String Zeitraum;
            // getInFromMonat returns an empty string when no month is ticked. SelectAll then ticks
            // all of them, and the IN string is read again further down.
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
                // Any answer other than yes, including closing the dialog, ends the method without
                // printing.
                if (Antwort != JOptionPane.YES_OPTION) {
                    // Keine Auswertung für alle Mitarbeiter
                    return;
                }
                kennz_mitarbeiter.selectAll(true);
            }
            
            // Einstellungen speichern
            kennz_optionen.save_Einstellungen("KENNZAHLEN", true);
            
            // IN Äquivalente aufbauen
            Zeitraum_IN = kennz_zeitraumauswahl.getInFromMonat();
            // Both IN strings are read after the selections may have been widened, so they contain
            // the ticks that were actually used.
            Mitarbeiter_IN = kennz_mitarbeiter.getINFromMitarbeiter();
            // Zeitraum is a display text that DateUtil derives from the month IN string.
            Zeitraum = DateUtil.getMonatsStringFromInStr(Zeitraum_IN);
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
            parameters.put("p_inperssatznr", Mitarbeiter_IN);
            parameters.put("p_inmonat", Zeitraum_IN);
            parameters.put("p_zeitraum", Zeitraum);
            // p_jahr comes from the selector itself, separately from the month IN string.
            parameters.put("p_jahr", kennz_zeitraumauswahl.getJahr());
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
        // Prints summenuebersicht.jasper for the ticked staff, or all staff when none is ticked.
        // The selector's from and to dates are converted with DateUtil.String2sqlDate.
        try {
            String amalma = sumueb_optionen.getAMALMA();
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
            // The report receives SQL dates here, not the display strings.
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
        // Ticks all staff when none is ticked. The report is printed only if the year-month IN
        // string is non-empty; otherwise a warning asks for a period.
        if (zeitp_mitarbeiter.getSelCount() == 0) {
            // Alle auswählen...
            zeitp_mitarbeiter.selectAll(true);
        }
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
                // The period reaches the report as an IN string of year-month values from
                // getINFromJahrMonat, read a second time after the emptiness check.
                parameters.put("p_zeitraum", zeitp_zeitraumauswahl.getINFromJahrMonat());
                parameters.put("p_mitarbeiter", zeitp_mitarbeiter.getINFromMitarbeiter());
                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
                // Report füllen
                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Zeitenprotokoll.jasper", parameters, con);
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
        }else{
            JOptionPane.showMessageDialog(null, 
                                         "Bitte wählen Sie zunächst einen Zeitraum und die Mitarbeiter aus," +
                                         " für die sie die Auswertung vornehmen möchten!",
                                         "Angaben unvollständig!",
                                         JOptionPane.WARNING_MESSAGE);
        }
    }

    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    //######################################### Auswertungen ###########################################
    //%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%%
    
    /**
     * Monthly Comparison (Jahres Matrix) of the employees' turnover.
     * 
     */
    public void Monatsvergleich() {
        // amalma is appended to bp_h_ in the SQL below. It therefore chooses which employee column
        // of belegposition the revenue is credited to.
        String amalma = monv_einstellungen.getAMALMA();
        // diffAusgabe becomes true only after difference rows were written for exactly two years,
        // and the report receives it as p_diffJahre.
        boolean diffAusgabe = false;
        if (monv_mitarbeiter.getSelCount() == 0) {
            monv_mitarbeiter.selectAll(true);
        }
        
        //IN-Listen für die Abfragen
        String Mitarbeiter_IN = monv_mitarbeiter.getINFromMitarbeiter();
        // Year IN string from the date table, for example "(A, B)" with two ticked years. An empty
        // string stops the report with a message.
        String Zeitraum_IN = monv_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        if (Zeitraum_IN.isEmpty()) {
            javax.swing.JOptionPane.showMessageDialog(null,
                    "Bitte wählen Sie einen Zeitraum für die Auswertung aus!",
                    "Kein Zeitraum ausgewählt!",
                    javax.swing.JOptionPane.ERROR_MESSAGE);
            return;
        }
        // temp_monatsvergleich is created and reset, then filled by four INSERT ... SELECT
        // statements. Every row is tagged with the workstation name as gid.
        csdb.createTable("temp_monatsvergleich");
        statistik.reset_Temptabelle("temp_monatsvergleich");
        //Fülle Temptabelle mit dem Mitarbeiterumsatz (DL-Gruppen und VK) nach Monaten
        String sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegkopf.anwid,\n"
                + "	belegkopf.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	personen_historie.persh_perssatznr AS perssatznr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen_historie.dlgh_nr , 10 ) AS dlgnr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen.dlg_kz , 'VK' ) AS dlkz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND personen_historie.persh_perssatznr IN " + Mitarbeiter_IN + "\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum),\n"
                + "	dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "HAVING\n"
                + " umsatz != 0\n"
                + "ORDER BY\n"
                + "	personen.pers_nr ASC,\n"
                + "	year(belegkopf.bk_belegdatum) ASC,\n"
                + "	month(bk_belegdatum) ASC,\n"
                + "	if(belegposition.bp_art='DL',dienstleistungen_gruppen_historie.dlgh_nr,10) ASC";

        // First block: revenue per selected employee, year, month and service group. Service lines
        // keep their group number and key, while sales lines get group number 10 and key VK. Only
        // settled, uncancelled till receipts with position kinds other than 'P' count, and groups
        // that sum to 0 are dropped by HAVING.
        csdb.ExecuteSQL(sql);

        //Fülle Temptabelle mit dem Umsatz aller Mitarbeiter (DL-Gruppen und VK) nach Monaten
        sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegkopf.anwid,\n"
                + "	belegkopf.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	-1 AS perssatznr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen_historie.dlgh_nr , 10 ) AS dlgnr,\n"
                + "	if( belegposition.bp_art = 'DL' , dienstleistungen_gruppen.dlg_kz , 'VK' ) AS dlkz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum),\n"
                + "	dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "HAVING\n"
                + " umsatz != 0\n"
                + "ORDER BY\n"
                + "	personen.pers_nr ASC,\n"
                + "	year(belegkopf.bk_belegdatum) ASC,\n"
                + "	month(bk_belegdatum) ASC,\n"
                + "	if(belegposition.bp_art='DL',dienstleistungen_gruppen_historie.dlgh_nr,10) ASC";

        // Second block: the same sums without the employee filter or employee grouping. They are
        // stored under perssatznr -1 as the salon total.
        csdb.ExecuteSQL(sql);

        //Fülle Temptabelle mit dem Gesamtumsatz je Mitarbeiter nach Monaten
        sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegposition.anwid,\n"
                + "	belegposition.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	personen_historie.persh_perssatznr AS perssatznr,\n"
                + "	11 AS dlgnr,\n"
                + "	'Ges' AS dlg_kz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND personen_historie.persh_perssatznr IN " + Mitarbeiter_IN + "\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	personen_historie.persh_perssatznr,\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum)\n"
                + "HAVING\n"
                + " umsatz != 0";

        // Third block: total revenue per selected employee and month, stored as group 11 with key
        // Ges.
        csdb.ExecuteSQL(sql);

        //Fülle Temptabelle mit dem Gesamtumsatz aller Mitarbeiter nach Monaten
        sql =
                "INSERT into temp_monatsvergleich \n"
                + "SELECT\n"
                + "	belegposition.anwid,\n"
                + "	belegposition.gesch,\n"
                + "	null as satznr,\n"
                + "	'" + CBasis.getWorkstationName() + "' AS gid,\n"
                + "	year( belegkopf.bk_belegdatum ) AS jahr,\n"
                + "	month( bk_belegdatum ) AS monat,\n"
                + "	sum( belegposition.bp_wert ) AS umsatz,\n"
                + "	-1 AS perssatznr,\n"
                + "	11 AS dlgnr,\n"
                + "	'Ges' AS dlg_kz\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	LEFT OUTER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	INNER JOIN personen_historie\n"
                + "	 ON belegposition.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.persh_satznr = belegposition.bp_h_" + amalma + "\n"
                + "	  AND personen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen_historie\n"
                + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                + "	LEFT OUTER JOIN dienstleistungen_gruppen\n"
                + "	 ON dienstleistungen_gruppen_historie.anwid = dienstleistungen_gruppen.anwid\n"
                + "	  AND dienstleistungen_gruppen.dlg_satznr = dienstleistungen_gruppen_historie.dlgh_dlgsatznr\n"
                + "	  AND dienstleistungen_gruppen.gesch = dienstleistungen_gruppen_historie.gesch\n"
                + "	LEFT OUTER JOIN personen\n"
                + "	 ON personen_historie.anwid = personen.anwid\n"
                + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                + "	  AND personen.gesch = personen_historie.gesch\n"
                + "WHERE\n"
                + "	belegposition.anwid = " + CBasis.anwid + "\n"
                + "	AND belegposition.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND year(belegkopf.bk_belegdatum) IN " + Zeitraum_IN + "\n"
                + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                + "	AND (belegposition.bp_art = 'DL'\n"
                + "	or belegposition.bp_art = 'ART')\n"
                + "GROUP BY\n"
                + "	year(belegkopf.bk_belegdatum),\n"
                + "	month(bk_belegdatum)\n"
                + "HAVING\n"
                + " umsatz != 0";

        // Fourth block: the salon's total revenue per month, stored as group 11 under perssatznr
        // -1.
        csdb.ExecuteSQL(sql);


        //add "gesamt" entries for DL's to tempTable
        insertDLGesMonatsvergleich();

        //create and check the correct year parameters if diff is necessary
        int firstYear = 0;
        int secondYear = 0;
        // Difference mode applies only with exactly two years. The years are parsed in the order
        // of the IN string, and the string is widened with the markers -10000 and -20000 so the
        // report also reads the difference rows. For example, "(A, B)" becomes
        // "(A,B,-10000,-20000)" with firstYear A and secondYear B.
        if (monv_zeitraumauswahl.getDatumSelectTable().getSelCount() == 2) {
            ArrayList<Integer> perssatznrList = monv_mitarbeiter.getSelectedPersListe(true);
            Zeitraum_IN = Zeitraum_IN.replace("(", "");
            Zeitraum_IN = Zeitraum_IN.replace(")", "");
            Zeitraum_IN = Zeitraum_IN.replace(" ", "");
            String[] split = Zeitraum_IN.split(",");
            Zeitraum_IN = "(" + Zeitraum_IN + ",-10000,-20000)";
            firstYear = Integer.parseInt(split[0]);
            secondYear = Integer.parseInt(split[1]);

            // Runs after insertDLGesMonatsvergleich, so the group-9 rows are included in the year
            // sums, the cumulative sums and the differences.
            evaluateDiffMonatsvergleich(perssatznrList, firstYear);
            diffAusgabe = true;
        }


        // Re-reads both IN strings. The year check repeats the one at the start, and an empty
        // staff string skips printing without any message.
        if (!monv_zeitraumauswahl.getDatumSelectTable().getINFromJahr().isEmpty() && !monv_mitarbeiter.getINFromMitarbeiter().isEmpty()) {
            try {
                //Parameter für die Auswertung bereitstellen und ausführen

                //Start Auswertung
                Map<String, Object> parameters = new HashMap<String, Object>();
                Connection con = MySQLConnection.getInstance();

                // SUBREPORT_DIR comes from CConfig.getReportPfad(), while the main file path below
                // uses the CConfig.ReportPfad field.
                parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                String MA = monv_mitarbeiter.getINFromMitarbeiter();
                parameters.put("p_persstring", MA);
                // This is the widened year list when difference mode is on, and otherwise the
                // plain one.
                parameters.put("p_zeitraumstring", Zeitraum_IN);
                parameters.put("p_amalma", monv_einstellungen.getAMALMA());
                parameters.put("p_gid", CBasis.getWorkstationName());
                // p_diffJahre tells the report whether difference rows exist. Without them
                // p_firstYear and p_secondYear stay 0.
                parameters.put("p_diffJahre", diffAusgabe);
                parameters.put("p_firstYear", firstYear);
                parameters.put("p_secondYear", secondYear);

                JasperPrint jasperPrint;
                jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "monatsvergleich.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                javax.swing.JOptionPane.showMessageDialog(null,
                        "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                        + "Die Auswertung konnte nicht aufgebaut werden!\n\n" + "Meldung:"
                        + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Turnover report of the selected employees for the selected period.
     * 
     */
    public void Umsatzauswertung() {
        // Reads the from and to dates as text. If either is empty, the method ends without any
        // message.
        String von = ums_zeitraumauswahl.getVondatum();
        String bis = ums_zeitraumauswahl.getBisdatum();

        // Inside the check, an empty staff selection is widened to all rows, as the existing note
        // says, before the parameters are built.
        if (!von.isEmpty() && !bis.isEmpty()) {
            //Wenn Mitarbeiter-Auswahl leer ist, alle anhaken. Wenn eine Auswahl besteht, unangetastet belassen.
            if (ums_mitarbeiter.getSelCount() == 0) {
                ums_mitarbeiter.selectAll(true);
            }
            try {
                //Start Auswertung
                Map<String, Object> parameters = new HashMap<String, Object>();
                Connection con = MySQLConnection.getInstance();

                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                // p_zeitraum is only a display text. The SQL dates go separately as p_vondatum and
                // p_bisdatum.
                parameters.put("p_zeitraum", "vom " + von + " bis " + bis);
                parameters.put("p_mitarbeiter_in", ums_mitarbeiter.getINFromMitarbeiter());
                parameters.put("p_vondatum", DateUtil.String2sqlDate(von));
                parameters.put("p_bisdatum", DateUtil.String2sqlDate(bis));
                // Twelve option values pass one to one from ums_einstellungen. The service and
                // sales sides each supply display, AMA/LMA, structure and three salon switches.
                parameters.put("p_dl_anzeige", ums_einstellungen.getDL_Ausgabe());
                parameters.put("p_dl_amalma", ums_einstellungen.getDL_AMALMA());
                parameters.put("p_dl_struktur", ums_einstellungen.getDL_Struktur());
                parameters.put("p_dl_salonzahlen", ums_einstellungen.getDL_Salonzahlen());
                parameters.put("p_dl_salonumsatz", ums_einstellungen.getDL_Salonumsatz());
                parameters.put("p_dl_salonstruktur", ums_einstellungen.getDL_Salonstruktur());
                parameters.put("p_vk_anzeige", ums_einstellungen.getVK_Ausgabe());
                parameters.put("p_vk_amalma", ums_einstellungen.getVK_AMALMA());
                parameters.put("p_vk_struktur", ums_einstellungen.getVK_Struktur());
                parameters.put("p_vk_salonzahlen", ums_einstellungen.getVK_Salonzahlen());
                parameters.put("p_vk_salonumsatz", ums_einstellungen.getVK_Salonumsatz());
                parameters.put("p_vk_salonstruktur", ums_einstellungen.getVK_Salonstruktur());

                JasperPrint jasperPrint;
                jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "mitarbeiterumsatzauswertung.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                javax.swing.JOptionPane.showMessageDialog(null,
                        "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                        + "Die Auswertung konnte nicht aufgebaut werden!\n\n" + "Meldung:"
                        + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten",
                        JOptionPane.ERROR_MESSAGE);
                return;
            }
        }
    }

    /**
     * Balance of the staff vacation entitlement and the vacation.
     * 
     */
    public void Resturlaubsliste() {
        try {
            //Erfassungsdatum (TT.MM.JJJJ) in SQL-Format umwandeln
            String erf = CBasis.erfassungsdatum;
            // The entry date is split at the dots into day, month and year. For example
            // "15.07.YYYY" becomes "YYYY-07-15" and the year start "YYYY-01-01". A value with
            // fewer than three parts throws inside the try block and ends in the error dialog.
            String erfdatum[] = erf.split("\\.");
            String qErfdatum = erfdatum[2] + "-" + erfdatum[1] + "-" + erfdatum[0];
            String qErfStart = erfdatum[2] + "-" + "01" + "-" + "01";

            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();

            // This report receives both dates as strings, unlike the reports that pass
            // java.sql.Date values.
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_erfdatum", qErfdatum);
            parameters.put("p_erfstart", qErfStart);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            JasperPrint jasperPrint;
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "mitarbeiter_resturlaubsliste.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            javax.swing.JOptionPane.showMessageDialog(null,
                    "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                    + "Die Auswertung konnte nicht aufgebaut werden!\n\n" + "Meldung:"
                    + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten",
                    JOptionPane.ERROR_MESSAGE);
            return;
        }
    }

    /**
     * Prints the hit list. It checks the period, resolves the staff and salon choice and rebuilds
     * temp_hitliste through createHitliste. It then looks up the short keys of the four
     * individually shown service groups. Finally it fills ma_hitliste.jasper, including the salon
     * figures that insertMitarbeiter left in salonergebnis.
     */
    public void Hitliste() {
        // Hitliste drucken

        if (hitliste_zeitraum.getVondatum().isEmpty() || hitliste_zeitraum.getBisdatum().isEmpty()) {
            // Returns silently when either date is empty. No selection is widened in that case.
            return;
        }

        String von = hitliste_zeitraum.getVondatum();
        String bis = hitliste_zeitraum.getBisdatum();

        // Auswahl der Mitarbeiter ermitteln

        if (hitliste_mitarbeiter.getSelCount() == 0) {
            hitliste_mitarbeiter.selectAll(true);
        }

        // The IN string is read after the possible widening, so it lists every row that is now
        // ticked.
        String mitarbeiterAuswahl = hitliste_mitarbeiter.getINFromMitarbeiter();
        boolean salon = false;
        String maAuswahl = "";
        String maArt = "";

        // maArt stays empty when neither radio button is selected. The SQL helpers then add no
        // employee column condition for it.
        if (radio_hitliste_ama.isSelected()) {
            maArt = "AMA";
        } else if (radio_hitliste_lma.isSelected()) {
            maArt = "LMA";
        }

        // Falls (-1) ausgewählt wurde, wird der Salon mit ausgewertet

        if (mitarbeiterAuswahl.equals("(-1)")) {
            // When the IN string is exactly "(-1)", the salon is evaluated and the employee list
            // becomes "(-2)". When -1 appears among other numbers, "-1," is cut out, for example
            // "(-1,12,15)" becomes "(12,15)". Any minus sign switches the salon on.
            maAuswahl = "(-2)";
            salon = true;
        } else if (mitarbeiterAuswahl.contains("-")) {
            salon = true;
            maAuswahl = mitarbeiterAuswahl.replace("-1,", "");
        } else {
            maAuswahl = mitarbeiterAuswahl;
            salon = false;
        }

        // neue Listen berechnen und drucken

        if (!maAuswahl.isEmpty()) {

            // neue Hitlisten aufbereiten

            this.createHitliste(maAuswahl, von, bis, salon);

            // Bedienungsarten ermitteln wg. Druck

            String bedKZ1 = null;
            String bedKZ2 = null;
            String bedKZ3 = null;
            String bedKZ4 = null;

            // Looks up the short key of every non-deleted service group and keeps those whose
            // record numbers equal bedienungsSatznr1 to 4. assignDLG sets these fields inside
            // createHitliste, so this lookup must come after that call. Keys without a match stay
            // null and reach the report as null.
            try {
                String sql = "select\n" +
                        "\tdg.dlg_satznr,\n" +
                        "\tdg.dlg_kz \n" +
                        "from\n" +
                        "\tdienstleistungen_gruppen dg\n" +
                        "where\n" +
                        "\tanwid = ?\n" +
                        "\tand gesch = ?\n" +
                        "\tand dlg_delete = false;";

                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);

                ResultSet rs = ps.executeQuery();

                while (rs.next()) {
                    if (rs.getInt("dlg_satznr") == bedienungsSatznr1) {
                        bedKZ1 = rs.getString("dlg_kz");
                    } else if (rs.getInt("dlg_satznr") == bedienungsSatznr2) {
                        bedKZ2 = rs.getString("dlg_kz");
                    } else if (rs.getInt("dlg_satznr") == bedienungsSatznr3) {
                        bedKZ3 = rs.getString("dlg_kz");
                    } else if (rs.getInt("dlg_satznr") == bedienungsSatznr4) {
                        bedKZ4 = rs.getString("dlg_kz");
                    }
                }

                // Releases the result set before the report is filled.
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            try {
                Map<String, Object> parameters = new HashMap<>();
                Connection con = MySQLConnection.getInstance();

                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_bedKZ1", bedKZ1);
                parameters.put("p_bedKZ2", bedKZ2);
                parameters.put("p_bedKZ3", bedKZ3);
                parameters.put("p_bedKZ4", bedKZ4);
                parameters.put("p_von", von);
                parameters.put("p_bis", bis);
                // p_sumUmsatz is the combined revenue of the employee list from getGesUmsatzMa. It
                // is credited through bp_h_lma when maArt is LMA and through bp_h_ama in every
                // other case, including an empty maArt.
                parameters.put("p_sumUmsatz", getGesUmsatzMa(maAuswahl, von, bis, maArt));
                parameters.put("p_salon", salon);
                // Indices 0 to 15 of salonergebnis feed the p_salon* parameters in order. All are
                // 0 unless the salon was evaluated, because insertMitarbeiter resets the array
                // before anything else.
                parameters.put("p_salonafg", salonergebnis[0]);
                parameters.put("p_salonGesUms", salonergebnis[1]);
                parameters.put("p_salonDLUms", salonergebnis[2]);
                parameters.put("p_salonDL1", salonergebnis[3]);
                parameters.put("p_salonDL2", salonergebnis[4]);
                parameters.put("p_salonDL3", salonergebnis[5]);
                parameters.put("p_salonDL4", salonergebnis[6]);
                parameters.put("p_salonDL5", salonergebnis[7]);
                parameters.put("p_salonVKUms", salonergebnis[8]);
                parameters.put("p_salonGK", salonergebnis[9]);
                parameters.put("p_salonNK", salonergebnis[10]);
                parameters.put("p_salonLKZ", salonergebnis[11]);
                parameters.put("p_salonAzKd", salonergebnis[12]);
                parameters.put("p_salonUmsKd", salonergebnis[13]);
                parameters.put("p_salonVkKk", salonergebnis[14]);
                parameters.put("p_salonBums", salonergebnis[15]);
                parameters.put("p_amalma", maArt);

                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "ma_hitliste.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
                JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Prints the tertial comparison of two years. Each selected record number is expanded into
     * rows of temp_tertialvergleich by insertTVDaten, and then Tertialvergleich.jasper reads them
     * together with the two years and the AMA/LMA choice. The first year in the IN string is
     * treated as the current year and the second as the previous year. Every helper parses the
     * years the same way.
     */
    public void Tertialvergleich() {
        if (tertialvergleich_mitarbeiter.getSelCount() == 0) {
            tertialvergleich_mitarbeiter.selectAll(true);
        }

        String maAuswahl = tertialvergleich_mitarbeiter.getINFromMitarbeiter();

        // Prüfen, ob 2 Jahre ausgewählt wurden

        if (tertial_zeitraumauswahl.getDatumSelectTable().getSelCount() != 2) {
            // Anything other than exactly two ticked years stops here with a warning, before any
            // table is touched.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Wählen Sie bitte zwei Jahre aus!", "Falsche Auswahl", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // Tempor. Tabelle erstellen

        this.createTempTableTV();

        // die Daten aller ausgewählten Mitarbeiter kommen in die Temp-Tabelle

        maAuswahl = maAuswahl.replace("(", "");
        // The IN string is stripped down to a comma list and each entry is parsed as an int. For
        // example "(-1, 12)" gives -1 and 12; insertTVDLG and getNeukundenTertial treat -1 as the
        // salon.
        maAuswahl = maAuswahl.replace(")", "");
        maAuswahl = maAuswahl.replace(" ", "");
        String[] satznr = maAuswahl.split(",");

        // insertTVDaten runs once per record number. All rows go into the one temporary table and
        // are told apart by their perssatznr column.
        for (int i = 0; satznr.length > i; i++) {
            this.insertTVDaten(Integer.parseInt(satznr[i]));
        }

        // Jahre ermitteln

        String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        Zeitraum_IN = Zeitraum_IN.replace("(", "");
        Zeitraum_IN = Zeitraum_IN.replace(")", "");
        Zeitraum_IN = Zeitraum_IN.replace(" ", "");
        String[] split = Zeitraum_IN.split(",");
        // These two values go to the report as p_vorJahr and p_lfdJahr, and they match what the
        // helpers parsed from the same selector.
        int previousYear = Integer.parseInt(split[1]);
        int currYear = Integer.parseInt(split[0]);
        String amalma = "";


        if (radio_tertial_ama.isSelected()) {
            amalma = "AMA";
        } else if (radio_tertial_lma.isSelected()) {
            amalma = "LMA";
        }

        try {
            Map<String, Object> parameters = new HashMap<>();

            Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_vorJahr", previousYear);
            parameters.put("p_lfdJahr", currYear);
            parameters.put("p_amalma", amalma);

            // The report is filled over the connection from MySQLConnection.getInstance(), the
            // same call insertTVDatensatz uses for its inserts.
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Tertialvergleich.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Prints absences for the chosen staff and absence types within the period. An empty selection
     * in either table is widened to all rows. The dates go to the report as display strings and as
     * SQL dates, and the length of a working day in hours comes from the business setting
     * STD_ARBEITSTAG.
     */
    public void Abwesenheitsprotokoll() {
        String von = abw_zeitraumauswahl.getVondatum();
        String bis = abw_zeitraumauswahl.getBisdatum();
        String mitarbeiter;
        String abwesenheit;

        // Markierungen ermitteln

        if (abw_mitarbeiter.getSelCount() == 0) {
            abw_mitarbeiter.selectAll(true);
        }

        if (abw_abwesenheitauswahl.getSelCount() == 0) {
            abw_abwesenheitauswahl.selectAll(true);
        }

        mitarbeiter = abw_mitarbeiter.getINFromMitarbeiter();
        // getINFromAuswahl uses the key Abwesenheit, the same key that initTab received in the
        // button handler.
        abwesenheit = abw_abwesenheitauswahl.getINFromAuswahl("Abwesenheit");

        try {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_mitarbeiter", mitarbeiter);
            parameters.put("p_von", von);
            parameters.put("p_bis", bis);
            parameters.put("p_vonsql", DateUtil.String2sqlDate(von));
            parameters.put("p_bissql", DateUtil.String2sqlDate(bis));
            parameters.put("p_abwesenheit", abwesenheit);

            String configArbeitstag = CConfig.getGeschaeftConfig("STD_ARBEITSTAG");
            // An empty setting gives 8.0 hours. A non-numeric value throws NumberFormatException,
            // which the catch block reports.
            double arbeitstag = configArbeitstag.isEmpty() ? 8.0 : Double.parseDouble(configArbeitstag);
            parameters.put("p_arbeitstag", arbeitstag);

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Abwesenheitsprotokoll.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, direktdruck, CBasis.getActiveWindow());

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Recreates temp_tertialvergleich so every run starts with an empty table. SQL errors are only
     * logged, and the caller then goes on inserting.
     */
    private void createTempTableTV() {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // PERSIST_TEMPTABLES is compared with "true" ignoring case. When it is set, DROP
            // leaves out TEMPORARY and so also removes a permanent table of that name.
            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = persist ? "" : "TEMPORARY";

            //Temp-tabelle löschen, falls existiert

            ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_tertialvergleich;");
            ps.execute();
            ps.close();

            // Tabelle erstellen

            ps = con.prepareStatement("create temporary table temp_tertialvergleich (\n" +
                    "\tanwid int(11) not null,\n" +
                    "\tgesch int(11) not null,\n" +
                    "\tsatznr bigint(20) auto_increment not null,\n" +
                    "\tsort int(11) null,\n" +
                    "\tperssatznr int(11) null,\n" +
                    "\tlkz int(11) null,\n" +
                    "\tgruppe int(11) null,\n" +
                    "\tgender tinyint(2) null,\n" +
                    "\tbez varchar(50) null,\n" +
                    "\tvorj1 DOUBLE null,\n" +
                    "\tlfdj1 DOUBLE null,\n" +
                    " strukt1 DOUBLE null,\n" +
                    "\tvorj2 DOUBLE null,\n" +
                    "\tlfdj2 DOUBLE null,\n" +
                    " strukt2 DOUBLE null,\n" +
                    "\tvorj3 DOUBLE null,\n" +
                    "\tlfdj3 DOUBLE null,\n" +
                    " strukt3 DOUBLE null,\n" +
                    "\tvorjGes DOUBLE null,\n" +
                    "\tlfdjGes DOUBLE null,\n" +
                    " struktGes DOUBLE null,\n" +
                    "\tconstraint temp_tertialvergleich_pk primary key (satznr,\n" +
                    "anwid,\n" +
                    "gesch)\n" +
                    ")\n" +
                    "ENGINE = InnoDB\n" +
                    "default CHARSET = latin1\n" +
                    "collate = latin1_swedish_ci;");

            // The CREATE statement always uses TEMPORARY, so the table belongs to this connection
            // until it is dropped or the connection ends. satznr is auto-increment and part of the
            // key with anwid and gesch, so insertTVDatensatz leaves it out.
            ps.execute();
            ps.close();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes all rows for one record number in a fixed order: key figures, service groups with
     * their subgroups, sales by goods group, then revenue totals. Each helper catches and logs its
     * own SQL errors, so a failing part leaves gaps without stopping the others.
     */
    private void insertTVDaten(int perssatznr) {
        //Kurzbegriffe des Mitarbeiters

        this.insertTVKurzbegriffe(perssatznr);

        //Daten der DLG-Gruppen des Mitarbeiters

        this.insertTVDLG(perssatznr);

        //VK-Daten des Mitarbeiters

        this.insertTVVK(perssatznr);

        //gesamt Umsätze Mitarbeiter

        this.insertTVUmsaetze(perssatznr);
    }

        /**
         * Writes the revenue rows. Ges. holds total revenue per tertial with sort 10 and lkz 90.
         * VK holds sales revenue and its share of the current year's total, with sort 0 and lkz
         * 91. Each service group gets a row with lkz 91 plus its group number and its share of the
         * current year's service revenue. Previous-year columns never get shares, and a share
         * stays 0 where its base is 0.
         */
        private void insertTVUmsaetze(int perssatznr) {
            String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
            Zeitraum_IN = Zeitraum_IN.replace("(", "");
            Zeitraum_IN = Zeitraum_IN.replace(")", "");
            Zeitraum_IN = Zeitraum_IN.replace(" ", "");

            String[] split = Zeitraum_IN.split(",");
            // Index 1 of the year list is the previous year and index 0 the current year, as in
            // every tertial helper.
            int previousYear = Integer.parseInt(split[1]);
            int currYear = Integer.parseInt(split[0]);

            String amalma = "";
            if (radio_tertial_ama.isSelected()) {
                amalma = "AMA";
            } else if (radio_tertial_lma.isSelected()) {
                amalma = "LMA";
            }

            // gesamtumsatz vorjahr
            double gesUmsatzVjFirstTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.01." + previousYear, "30.04." + previousYear, amalma);
            double gesUmsatzVjSecondTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.05." + previousYear, "31.08." + previousYear, amalma);
            double gesUmsatzVjThirdTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.09." + previousYear, "31.12." + previousYear, amalma);
            // gesamtumsatz aktuelles jahr
            double gesUmsatzLfdFirstTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma);
            double gesUmsatzLfdSecondTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma);
            double gesUmsatzLfdThirdTertial = mitarbeiter_data.getGesUmsatz(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma);
            // gesamtumsatz gesamt
            double gesUmsatzVj = gesUmsatzVjFirstTertial + gesUmsatzVjSecondTertial + gesUmsatzVjThirdTertial;
            double gesUmsatzLfd = gesUmsatzLfdFirstTertial + gesUmsatzLfdSecondTertial + gesUmsatzLfdThirdTertial;
            // gesamt in db
            try {
                // The Ges. row carries share 0 in every column.
                insertTVDatensatz(10, perssatznr, 90, 10, 2, "Ges.", gesUmsatzVjFirstTertial, gesUmsatzLfdFirstTertial, 0.0, gesUmsatzVjSecondTertial, 
                        gesUmsatzLfdSecondTertial , 0.0, gesUmsatzVjThirdTertial, gesUmsatzLfdThirdTertial, 0.0, gesUmsatzVj, gesUmsatzLfd, 0.0);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // verkaufsumsatz vorjahr
            double vkUmsatzVjFirstTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.01." + previousYear, "30.04." + previousYear, amalma);
            double vkUmsatzVjSecondTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.05." + previousYear, "31.08." + previousYear, amalma);
            double vkUmsatzVjThirdTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.09." + previousYear, "31.12." + previousYear, amalma);
            // verkaufsumsatz aktuelles jahr
            double vkUmsatzLfdFirstTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma);
            double vkUmsatzLfdSecondTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma); 
            double vkUmsatzLfdThirdTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma);
            // verkaufsumsatz gesamt
            double gesVkUmsatzVj = vkUmsatzVjFirstTertial + vkUmsatzVjSecondTertial + vkUmsatzVjThirdTertial;
            double gesVkUmsatzLfd = vkUmsatzLfdFirstTertial + vkUmsatzLfdSecondTertial + vkUmsatzLfdThirdTertial;
            // verkaufsanteil am gesamtumsatz in prozent
            double struktVkFirstTertial = 0;
            double struktVkSecondTertial = 0;
            double struktVkThirdTertial = 0;
            double struktVkGesTertial = 0;
            // Shares compare current-year tertials only. For example, sales of 2000 out of a total
            // of 10000 give 20.0.
            if(gesUmsatzLfdFirstTertial != 0) struktVkFirstTertial = (vkUmsatzLfdFirstTertial / gesUmsatzLfdFirstTertial) * 100;
            if(gesUmsatzLfdSecondTertial != 0) struktVkSecondTertial = (vkUmsatzLfdSecondTertial / gesUmsatzLfdSecondTertial) * 100;
            if(gesUmsatzLfdThirdTertial != 0) struktVkThirdTertial= (vkUmsatzLfdThirdTertial/ gesUmsatzLfdThirdTertial) * 100;
            if(gesUmsatzLfd != 0) struktVkGesTertial= (gesVkUmsatzLfd/ gesUmsatzLfd) * 100;
            // verkauf in db
            try {
                insertTVDatensatz(0, perssatznr, 91, 10, 2, "VK", vkUmsatzVjFirstTertial, vkUmsatzLfdFirstTertial, struktVkFirstTertial,
                        vkUmsatzVjSecondTertial, vkUmsatzLfdSecondTertial, struktVkSecondTertial,
                        vkUmsatzVjThirdTertial, vkUmsatzLfdThirdTertial, struktVkThirdTertial, 
                        gesVkUmsatzVj, gesVkUmsatzLfd, struktVkGesTertial);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // dienstleistungsumsatz
            double gesDLUmsatzLfdFirstTertial = gesUmsatzLfdFirstTertial - vkUmsatzLfdFirstTertial;
            double gesDLUmsatzLfdSecondTertial = gesUmsatzLfdSecondTertial - vkUmsatzLfdSecondTertial;
            double gesDLUmsatzLfdThirdTertial = gesUmsatzLfdThirdTertial - vkUmsatzLfdThirdTertial;
            double getDLUmsatzLfd = gesUmsatzLfd - gesVkUmsatzLfd;
            
            try {
                String sql;
                // Lists the service groups that have settled, uncancelled till receipts anywhere
                // from 1 January of the previous year to 31 December of the current year, one row
                // per group number.
                sql = "select\n"
                + "	dg.dlg_nr, \n"
                + "	dg.dlg_kz \n"
                + "from\n"
                + "	dienstleistungen_gruppen dg\n"
                + "join dienstleistungen_gruppen_historie dgh on\n"
                + "	dg.anwid = dgh.anwid\n"
                + "	and dg.gesch = dgh.gesch\n"
                + "	and dg.dlg_satznr = dgh.dlgh_dlgsatznr\n"
                + "join belegposition bp on\n"
                + "	dgh.anwid = bp.anwid\n"
                + "	and dgh.gesch = bp.gesch\n"
                + "	and dgh.dlgh_satznr = bp.bp_h_dlg\n"
                + "join belegkopf bk on\n"
                + "	bp.anwid = bk.anwid\n"
                + "	and bp.gesch = bk.gesch\n"
                + "	and bp.bp_belegnr = bk.bk_belegnr\n"
                + "where\n"
                + "	dg.anwid = ?\n"
                + "	and dg.gesch = ?\n"
                + "	and bk.bk_art = 'Kassenerfassung'\n"
                + "	and bk.bk_belegdatum between ? and ?\n"
                + "	and bk.bk_storniert = false\n"
                + "	and bk.bk_abgerechnet = true\n"
                + "group by\n"
                + "	dgh.dlgh_nr;"; 
                
                final PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate("01.01." + previousYear));
                ps.setDate(4, DateUtil.String2sqlDate("31.12." + currYear));
                ResultSet rs = ps.executeQuery();
                
                while(rs.next()) {
                    // dlg
                    int dlgnr = rs.getInt("dlg_nr");
                    // lkz 91 plus the group number places group rows after the VK row at 91; group
                    // 2, for example, gets 93.
                    int lkz = 91 + dlgnr;
                    String dlgkz = rs.getString("dlg_kz");
                    // dlg vorjahr fst tertial
                    double dlgUmsatzVjFirstTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.01." + previousYear, "30.04." + previousYear, amalma);
                    // dlg vorjahr snd tertial
                    double dlgUmsatzVjSecondTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.05." + previousYear, "31.08." + previousYear, amalma);
                    // dlg vorjahr third tertial
                    double dlgUmsatzVjThirdTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.09." + previousYear, "31.12." + previousYear, amalma);
                    // dlg umsatz akt fst tertial
                    double dlgUmsatzLfdFirstTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.01." + currYear, "30.04." + currYear, amalma);
                    // dlg umsatz akt snd tertial
                    double dlgUmsatzLfdSecondTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.05." + currYear, "31.08." + currYear, amalma);
                    // dlg umsatz akt third tertial
                    double dlgUmsatzLfdThirdTertial = mitarbeiter_data.getDLGUmsatz(perssatznr, dlgnr, "01.09." + currYear, "31.12." + currYear, amalma);
                    // dlg umsatz gesamt
                    double gesDlgUmsatzVj = dlgUmsatzVjFirstTertial+dlgUmsatzVjSecondTertial+dlgUmsatzVjThirdTertial;
                    // dlg laufendes jahr gesamt
                    double gesDlgUmsatzLfd = dlgUmsatzLfdFirstTertial+dlgUmsatzLfdSecondTertial+dlgUmsatzLfdThirdTertial;
                    
                    // dlg strukt fst tertial
                    double struktDlgFirstTertial = 0;        
                    double struktDlgSecondTertial = 0;              
                    double struktDlgThirdTertial = 0;           
                    double struktDlgGesTertial = 0;   
                    // Example: group revenue of 4000 out of a derived service revenue of 8000
                    // gives 50.0.
                    if(gesDLUmsatzLfdFirstTertial != 0) struktDlgFirstTertial = (dlgUmsatzLfdFirstTertial / gesDLUmsatzLfdFirstTertial) * 100;
                    // dlg strukt snd tertial
                    if(gesDLUmsatzLfdSecondTertial != 0) struktDlgSecondTertial = (dlgUmsatzLfdSecondTertial / gesDLUmsatzLfdSecondTertial) * 100 ;
                    // dlg strukt third tertial
                    if(gesDLUmsatzLfdThirdTertial != 0) struktDlgThirdTertial= (dlgUmsatzLfdThirdTertial/ gesDLUmsatzLfdThirdTertial) * 100 ;
                    // dlg strukt ges
                    if(getDLUmsatzLfd != 0) struktDlgGesTertial= (gesDlgUmsatzLfd/ getDLUmsatzLfd) * 100 ;
                    
                    insertTVDatensatz(dlgnr, perssatznr, lkz, 10, 2, dlgkz, dlgUmsatzVjFirstTertial, dlgUmsatzLfdFirstTertial, struktDlgFirstTertial, 
                            dlgUmsatzVjSecondTertial, dlgUmsatzLfdSecondTertial, struktDlgSecondTertial, dlgUmsatzVjThirdTertial, dlgUmsatzLfdThirdTertial, 
                            struktDlgThirdTertial, gesDlgUmsatzVj, gesDlgUmsatzLfd, struktDlgGesTertial);
                }
                
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

        /**
         * Writes one row per goods group numbered 1 to 5 with sales per tertial for both years.
         * The share is measured against the employee's total sales in the current year.
         */
        private void insertTVVK(int perssatznr) {
            try {
                String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
                Zeitraum_IN = Zeitraum_IN.replace("(", "");
                Zeitraum_IN = Zeitraum_IN.replace(")", "");
                Zeitraum_IN = Zeitraum_IN.replace(" ", "");

                String[] split = Zeitraum_IN.split(",");
                int previousYear = Integer.parseInt(split[1]);
                int currYear = Integer.parseInt(split[0]);

                String amalma = "";
                if (radio_tertial_ama.isSelected()) {
                    amalma = "AMA";
                } else if (radio_tertial_lma.isSelected()) {
                    amalma = "LMA";
                }
                
                // Goods groups numbered up to 5 that are not deleted. As the note below says,
                // number 5 also collects all higher numbers.
                String sql = "select\n"
                        + "	aw.wgr_nr \n"
                        + "from\n"
                        + "	artikel_warengruppen aw\n"
                        + "where\n"
                        + "	aw.anwid = ?\n"
                        + "	and aw.gesch = ?\n"
                        + " and aw.wgr_delete = false\n"
                        + "	and aw.wgr_nr <= 5;";
                
                final PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                
                // These four totals are the base for every share in the loop and are computed once
                // per employee.
                double gesUmsatzFirstTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma);
                double gesUmsatzSecondTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma);
                double gesUmsatzThirdTertial = mitarbeiter_data.getGesVKUmsatz(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma);
                double gesUmsatzGesTertial = gesUmsatzFirstTertial + gesUmsatzSecondTertial + gesUmsatzThirdTertial;
                
                while(rs.next()) {
                    int wrgNr = rs.getInt("wgr_nr");
                    // warengruppe 5 fasst alle hoeheren warengruppen zusammen
                    String vglOperator = "=";
                    if(wrgNr == 5) vglOperator = ">=";
                    
                    
                    double vj1 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.01." + previousYear, "30.04." + previousYear, amalma, wrgNr, vglOperator);
                    double vj2 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.05." + previousYear, "31.08." + previousYear, amalma, wrgNr, vglOperator);
                    double vj3 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.09." + previousYear, "31.12." + previousYear, amalma, wrgNr, vglOperator);
                    double vjGes = vj1+vj2+vj3;
                    
                    double lfd1 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.01." + currYear, "30.04." + currYear, amalma, wrgNr, vglOperator);
                    double lfd2 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.05." + currYear, "31.08." + currYear, amalma, wrgNr, vglOperator);
                    double lfd3 = mitarbeiter_data.getVKUmsatzWrgNr(perssatznr, "01.09." + currYear, "31.12." + currYear, amalma, wrgNr, vglOperator);
                    double lfdGes = lfd1+lfd2+lfd3;
                    
                    double strukt1 = 0;        
                    double strukt2 = 0;              
                    double strukt3 = 0;           
                    double struktGes = 0; 
                    if(gesUmsatzFirstTertial != 0) strukt1 = (lfd1 / gesUmsatzFirstTertial) * 100;
                    if(gesUmsatzSecondTertial != 0) strukt2 = (lfd2 / gesUmsatzSecondTertial) * 100 ;
                    if(gesUmsatzThirdTertial != 0) strukt3= (lfd3 / gesUmsatzThirdTertial) * 100 ;
                    if(gesUmsatzGesTertial != 0) struktGes= (lfdGes / gesUmsatzGesTertial) * 100 ;
                    
                    // A row is written when any previous-year tertial or either of the first two
                    // current-year tertials is non-zero. The third current-year tertial counts
                    // only for groups below 5.
                    if(vj1 != 0 || vj2 != 0 || vj3 != 0 || lfd1 != 0 || lfd2 != 0 || (lfd3 != 0 && wrgNr < 5)) {
                        // sort and lkz are the goods-group number, gruppe is 9 and gender 2. bez
                        // is "VK0" followed by the number, for example VK03.
                        insertTVDatensatz(wrgNr, perssatznr, wrgNr, 9, 2, "VK0" + wrgNr, vj1, lfd1, strukt1, vj2, lfd2, strukt2, vj3, lfd3, 
                        strukt3, vjGes, lfdGes, struktGes);
                    }
                }
                
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

        /**
         * Writes the service-group and subgroup rows for one record number, where -1 means the
         * salon. Each group found in the two-year span is handed to insertTVDLGDaten with a gender
         * code and a rest flag.
         */
        private void insertTVDLG(int perssatznr) {
            try {
                boolean salon = false;
                if(perssatznr == -1) { salon = true; }
                String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
                Zeitraum_IN = Zeitraum_IN.replace("(", "");
                Zeitraum_IN = Zeitraum_IN.replace(")", "");
                Zeitraum_IN = Zeitraum_IN.replace(" ", "");

                String[] split = Zeitraum_IN.split(",");
                int previousYear = Integer.parseInt(split[1]);
                int currYear = Integer.parseInt(split[0]);

                String amalma = "";
                if (radio_tertial_ama.isSelected()) {
                    amalma = "AMA";
                } else if (radio_tertial_lma.isSelected()) {
                    amalma = "LMA";
                }
                
                // Service groups with postings in the two-year span, excluding positions of kind
                // 'P', one row per group number.
                String sql = "select\n"
                        + "	dg.dlg_nr \n"
                        + "from\n"
                        + "	dienstleistungen_gruppen dg\n"
                        + "join dienstleistungen_gruppen_historie dgh on\n"
                        + "	dg.anwid = dgh.anwid\n"
                        + "	and dg.gesch = dgh.gesch\n"
                        + "	and dg.dlg_satznr = dgh.dlgh_dlgsatznr\n"
                        + "join belegposition bp on\n"
                        + "	dgh.anwid = bp.anwid\n"
                        + "	and dgh.gesch = bp.gesch\n"
                        + "	and dgh.dlgh_satznr = bp.bp_h_dlg\n"
                        + "join belegkopf bk on\n"
                        + "	bp.anwid = bk.anwid\n"
                        + "	and bp.gesch = bk.gesch\n"
                        + "	and bp.bp_belegnr = bk.bk_belegnr\n"
                        + "where\n"
                        + "	dg.anwid = ?\n"
                        + "	and dg.gesch = ?\n"
                        + "	and bk.bk_art = 'Kassenerfassung'\n"
                        + "	and bk.bk_belegdatum between ? and ?\n"
                        + "	and bk.bk_storniert = false\n"
                        + "	and bk.bk_abgerechnet = true\n"
                        + " and bp.bp_posart <> 'P'"
                        + "group by\n"
                        + "	dgh.dlgh_nr;";
                
                final PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate("01.01." + previousYear));
                ps.setDate(4, DateUtil.String2sqlDate("31.12." + currYear));
                ResultSet rs = ps.executeQuery();
                // ab gruppe 4 werden alle restlichen gruppen in einem datensatz zusammengefasst
                boolean maxDLG = false;
                // The loop ends after the first group numbered 4 or higher. That group is written
                // once with rest = true, so its counts cover every group from that number up, and
                // groups read after it are not visited. Group 2 is written twice, with gender 0
                // and gender 1; other groups once with gender 2.
                while(rs.next() && !maxDLG) {
                    int dlgnr = rs.getInt("dlg_nr");
                
                    if(dlgnr >= 4) {
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 2, true, amalma, salon);
                        maxDLG = true;
                    } else if(dlgnr == 2) {
                        // getrennt nach damen und herren
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 0, false, amalma, salon);
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 1, false, amalma, salon);
                    } else {
                        insertTVDLGDaten(perssatznr, dlgnr, previousYear, currYear, 2, false, amalma, salon);
                    }
                }

                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

    /**
     * Returns the SQL for one derived table that counts, per service subgroup record, the receipts
     * in the date range that contain that subgroup. The inner query groups by receipt and
     * subgroup, so a receipt holding the subgroup on several lines counts once. von and bis must
     * be yyyy-MM-dd text because they are pasted into the statement. Placeholders in order: anwid,
     * gesch, the record number unless salon, then anwid, gesch and the group number.
     */
    private String getDLUTertialAnzahl(String von, String bis, int gender, boolean rest, String amalma, boolean salon) {
        String sql = "select \n"
                    + "	duh.dluh_dlusatznr,\n"
                    + "	dgh.dlgh_nr,\n"
                    + "	dgh.anwid,\n"
                    + "	dgh.gesch,\n"
                    + "	count(*) as anzDLU\n"
                    + "from\n"
                    + "		(\n"
                    + "	select\n"
                    + "		bk.anwid ,\n"
                    + "		bk.gesch ,\n"
                    + "		bp.bp_h_ama ,\n"
                    + "		bp.bp_h_lma ,\n"
                    + "		bp.bp_h_dlg ,\n"
                    + "		bp.bp_h_dlu\n"
                    + "	from\n"
                    + "		belegkopf bk\n"
                    + "	join belegposition bp on\n"
                    + "		bk.anwid = bp.anwid\n"
                    + "		and bk.gesch = bp.gesch\n"
                    + "		and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bp.anwid = ph.anwid\n"
                    + "	and bp.gesch = ph.gesch\n";
        
        // The employee join goes through bp_h_ama or bp_h_lma depending on the chosen kind.
        if(amalma.equals("AMA")) {
            sql += "	and bp.bp_h_ama = ph.persh_satznr\n";
        } else if(amalma.equals("LMA")) {
            sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
        }
        
        sql += "	where\n"
            + "		bk.anwid = ?\n"
            + "		and bk.gesch = ?\n"
            + " 	and bk.bk_art = 'Kassenerfassung'\n"
            + "		and bk.bk_storniert = false\n"
            + "     and bp.bp_posart <> 'P'\n"
            + "		and bk.bk_abgerechnet = true\n";
        
        // For the salon the record-number condition and its placeholder are left out, so the count
        // covers every employee.
        if(!salon) {
            sql += "	and ph.persh_perssatznr = ?\n";
        }
        
        // Gender 0 keeps receipts flagged bk_dame, gender 1 those flagged bk_herr, and 2 keeps
        // all.
        if(gender == 0) {
            sql += "and bk.bk_dame = 1\n";
        } else if(gender == 1) {
            sql += "and bk.bk_herr = 1\n";
        }
        
                sql += " and bk.bk_belegdatum between '"+von+"' and '"+bis+"'\n"
                    + "	group by\n"
                    + "		bk.bk_belegnr,\n"
                    + "		bp.bp_h_dlu) bg\n"
                    + "join dienstleistungen_gruppen_historie dgh on\n"
                    + "	bg.anwid = dgh.anwid\n"
                    + "	and bg.gesch = dgh.gesch\n"
                    + "	and bg.bp_h_dlg = dgh.dlgh_satznr\n"
                    + "join dienstleistungen_untergruppen_historie duh on\n"
                    + "	bg.anwid = duh.anwid\n"
                    + "	and bg.gesch = duh.gesch\n"
                    + "	and bg.bp_h_dlu = duh.dluh_satznr\n"
                    + "where\n"
                    + "	bg.anwid = ?\n"
                    + "	and bg.gesch = ?\n";
        
        // With rest, every group from dlgnr up is counted; otherwise only dlgnr itself.
        if(rest) {
            sql += "and dgh.dlgh_nr >= ?\n";
        } else {
            sql += "and dgh.dlgh_nr = ?\n";
        }
        
        sql += "group by\n"
                    + "	duh.dluh_nr";
        
        
        return sql;
    }

	/**
	 * Writes one row per subgroup of service group dlgnr, with receipt counts for the six tertials
	 * of the two years. It joins six copies of the getDLUTertialAnzahl table, so the placeholders
	 * repeat for each copy. Current-year counts are divided by customer bases from getBedKunden to
	 * give shares.
	 */
	private void insertTVDLGDaten(int perssatznr, int dlgnr, int cyKatVorj, int cyKatLfd, int gender, boolean rest, String amalma, boolean salon) throws SQLException
	{
		String sql = "select\n" + 
				"	dlu.*,\n" + 
				" dlg.*,\n" + 
				"	tertialVjUno.anzDLU as firstVjTertial,\n" + 
				"	tertialVjDos.anzDLU as secondVjTertial,\n" + 
				"	tertialVjTres.anzDLU as thirdVjTertial,\n" + 
				"	tertialLfdUno.anzDLU as firstLfdTertial,\n" + 
				"	tertialLfdDos.anzDLU as secondLfdTertial,\n" + 
				"	tertialLfdTres.anzDLU as thirdLfdTertial\n" + 
				"from\n" + 
				"	dienstleistungen_untergruppen dlu\n" + 
				"join dienstleistungen_gruppen dlg on\n" + 
				"	dlu.anwid = dlg.anwid\n" + 
				"	and dlu.gesch = dlg.gesch\n" + 
				"	and dlu.dlu_grp = dlg.dlg_satznr\n" + 
				"left join ( " + getDLUTertialAnzahl(Integer.toString(cyKatVorj) + "-01-01", Integer.toString(cyKatVorj) + "-04-30", gender, rest, amalma, salon) + ") tertialVjUno on\n" + 
				"	dlu.anwid = tertialVjUno.anwid\n" + 
				"	and dlu.gesch = tertialVjUno.gesch\n" + 
				"	and dlu.dlu_satznr = tertialVjUno.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatVorj) + "-05-01", Integer.toString(cyKatVorj) + "-08-31", gender, rest, amalma, salon) + ") tertialVjDos on\n" +
				"	dlu.anwid = tertialVjDos.anwid\n" + 
				"	and dlu.gesch = tertialVjDos.gesch\n" + 
				"	and dlu.dlu_satznr = tertialVjDos.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatVorj) + "-09-01", Integer.toString(cyKatVorj) + "-12-31", gender, rest, amalma, salon) + ") tertialVjTres on\n" + 
				"	dlu.anwid = tertialVjTres.anwid\n" + 
				"	and dlu.gesch = tertialVjTres.gesch\n" + 
				"	and dlu.dlu_satznr = tertialVjTres.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatLfd) + "-01-01", Integer.toString(cyKatLfd) + "-04-30", gender, rest, amalma, salon) + ") tertialLfdUno on\n" + 
				"	dlu.anwid = tertialLfdUno.anwid\n" + 
				"	and dlu.gesch = tertialLfdUno.gesch\n" + 
				"	and dlu.dlu_satznr = tertialLfdUno.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatLfd) + "-05-01", Integer.toString(cyKatLfd) + "-08-31", gender, rest, amalma, salon) + ") tertialLfdDos on\n" + 
				"	dlu.anwid = tertialLfdDos.anwid\n" + 
				"	and dlu.gesch = tertialLfdDos.gesch\n" + 
				"	and dlu.dlu_satznr = tertialLfdDos.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatLfd) + "-09-01", Integer.toString(cyKatLfd) + "-12-31", gender, rest, amalma, salon) + ") tertialLfdTres on\n" + 
				"	dlu.anwid = tertialLfdTres.anwid\n" + 
				"	and dlu.gesch = tertialLfdTres.gesch\n" + 
				"	and dlu.dlu_satznr = tertialLfdTres.dluh_dlusatznr\n" + 
				"where\n" + 
				"	dlu.anwid = ?\n" + 
				"	and dlu.gesch = ?\n" + 
				"	and dlg.dlg_nr = ?\n" + 
				"group by\n" + 
				" dlu.dlu_nr;";
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		// Each non-salon copy needs anwid, gesch, record number, anwid, gesch, group number, 36 in
		// all. The loop produces them by cycling z through 0, 1, 2 and flipping swap each time z
		// reaches 2. The outer WHERE then takes parameters 37 to 39.
		if (!salon)
		{
			int z = 0;
			boolean swap = true;
			for (int i = 1; i < 37; i++)
			{
				switch (z)
				{
				case 0:
					ps.setInt(i, CBasis.anwid);
					z++;
					break;
				case 1:
					ps.setInt(i, CBasis.gesch);
					z++;
					break;
				case 2:
					if (swap)
					{
						ps.setInt(i, perssatznr);
						swap = false;
					}
					else
					{
						ps.setInt(i, dlgnr);
						swap = true;
					}
					z = 0;
					break;
				}
			}
			ps.setInt(37, CBasis.anwid);
			ps.setInt(38, CBasis.gesch);
			ps.setInt(39, dlgnr);
		} else
		{
			// Each salon copy needs anwid, gesch, anwid, gesch, group number, 30 in all. z2 makes
			// the loop emit anwid and gesch twice before the group number, so parameters 1 to 5
			// are anwid, gesch, anwid, gesch, group. The outer WHERE takes 31 to 33.
			int z = 0, z2 = 0;
			for (int i = 1; i < 31; i++)
			{
				switch (z)
				{
				case 0: ps.setInt(i, CBasis.anwid); z++; break;
				case 1: 
					ps.setInt(i, CBasis.gesch);
					if (z2 == 0)
					{
						z2++; z--; 
					}else
					{
						z = 2; z2 = 0;
					}
					break;
				case 2: ps.setInt(i, dlgnr); z = 0; break; 
				}
			}
			ps.setInt(31, CBasis.anwid);
			ps.setInt(32, CBasis.gesch);
			ps.setInt(33, dlgnr);
		}
		
		ResultSet rs = ps.executeQuery();

		// Current-year bases per tertial: getBedKunden with code 0 and with code 1, passing the
		// salon flag through.
		double bdLfd0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + cyKatLfd, "30.04." + cyKatLfd, false, 0, salon);
		double bdLfd1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + cyKatLfd, "31.08." + cyKatLfd, false, 0, salon);
		double bdLfd2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + cyKatLfd, "31.12." + cyKatLfd, false, 0, salon);
		double bdLfdGes = bdLfd0 + bdLfd1 + bdLfd2;
		
		double bhLfd0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + cyKatLfd, "30.04." + cyKatLfd, false, 1, salon);
		double bhLfd1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + cyKatLfd, "31.08." + cyKatLfd, false, 1, salon);
		double bhLfd2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + cyKatLfd, "31.12." + cyKatLfd, false, 1, salon);
		double bhLfdGes = bhLfd0 + bhLfd1 + bhLfd2;
		
		while (rs.next())
		{
			int lkz = rs.getInt("dlu_nr");
			String bez = rs.getString("dlu_kz");
			// Without a short key, the first two characters of the subgroup name are used.
			if (bez == null)
			{
				String bezeichnung = rs.getString("dlu_bezeichnung");
				bez = bezeichnung.substring(0, 2);
			}
			// A LEFT JOIN without a match gives NULL, which getDouble reads as 0, so tertials
			// without receipts count as 0.
			double vj1 = rs.getDouble("firstVjTertial");
			double vj2 = rs.getDouble("secondVjTertial");
			double vj3 = rs.getDouble("thirdVjTertial");
			double lfd1 = rs.getDouble("firstLfdTertial");
			double lfd2 = rs.getDouble("secondLfdTertial");
			double lfd3 = rs.getDouble("thirdLfdTertial");
			double vjGes = vj1 + vj2 + vj3;
			double lfdGes = lfd1 + lfd2 + lfd3;
			double strukt1 = 0, strukt2 = 0, strukt3 = 0, struktGes = 0;
			
			// Share base: group 1 uses the code-0 counts, group 3 the code-1 counts, and group 2
			// follows the gender argument. Groups from 4 up get no share. For group 2 with gender
			// 2, auswahl stays 0.
			int auswahl = 0;
			switch (dlgnr)
			{
			case 1: auswahl = 0; break;
			case 2: 
				if (gender == 0) auswahl = 0; else
					if (gender == 1) auswahl = 1; break;
			case 3: auswahl = 1; break;
			default: auswahl = 2; break;
			}

			// Example: 30 receipts in tertial 1 against a base of 120 give 25.0.
			if (auswahl == 0)
			{
				// Basis sind bediente Kunden
				if (bdLfd0 != 0) strukt1 = lfd1 / bdLfd0 * 100;
				if (bdLfd1 != 0) strukt2 = lfd2 / bdLfd1 * 100;
				if (bdLfd2 != 0) strukt3 = lfd3 / bdLfd2 * 100;
				if (bdLfdGes != 0) struktGes = lfdGes / bdLfdGes * 100;
			} else
				if (auswahl == 1)
				{
					// Basis sind behandelte Kunden
					if (bhLfd0 != 0) strukt1 = lfd1 / bhLfd0 * 100;;
					if (bhLfd1 != 0) strukt2 = lfd2 / bhLfd1 * 100;;
					if (bhLfd2 != 0) strukt3 = lfd3 / bhLfd2 * 100;;
					if (bhLfdGes != 0) struktGes = lfdGes / bhLfdGes * 100;;
					
				}
			
			// Rows whose six counts are all 0 are skipped. Rest groups are stored with gruppe 4
			// and the others with their group number; sort and lkz both take the subgroup number.
			if (vj1 != 0 || vj2 != 0 || vj3 != 0 || lfd1 != 0 || lfd2 != 0 || lfd3 != 0)
			{
				if (dlgnr >= 4) insertTVDatensatz(lkz, perssatznr, lkz, 4, gender, bez, vj1, lfd1, strukt1, vj2, lfd2, strukt2, vj3, lfd3, strukt3, vjGes, lfdGes, struktGes);
				else
				{
					insertTVDatensatz(lkz, perssatznr, lkz, dlgnr, gender, bez, vj1, lfd1, strukt1, vj2, lfd2, strukt2, vj3, lfd3, strukt3, vjGes, lfdGes, struktGes);
				}
			}
		}
		
		MySQLConnection.CloseRecordset(rs);
	}

    /**
     * Writes the key-figure rows. KDBE holds the customer count with a fixed share of 100. BD and
     * BH hold the code-0 and code-1 counts with their share of KDBE. Nkd, D and H hold new
     * customers. AFG and ATG carry no shares.
     */
    private void insertTVKurzbegriffe(int perssatznr)
    {
        
        String amalma = "";
        if (radio_tertial_ama.isSelected())
            amalma = "AMA";
        else if(radio_tertial_lma.isSelected())
            amalma = "LMA";

        String Zeitraum_IN = tertial_zeitraumauswahl.getDatumSelectTable().getINFromJahr();
        Zeitraum_IN = Zeitraum_IN.replace("(", "");
        Zeitraum_IN = Zeitraum_IN.replace(")", "");
        Zeitraum_IN = Zeitraum_IN.replace(" ", "");
        String split[] = Zeitraum_IN.split(",");
        int vorJahr= Integer.parseInt(split[1]);
        int lfdJahr = Integer.parseInt(split[0]);

        // getBedKunden with four arguments gives the overall count that serves as the 100 percent
        // base for BD, BH and Nkd.
        double kdbeVj0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + vorJahr, "30.04." +vorJahr,false);
        double kdbeLfd0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + lfdJahr, "30.04." + lfdJahr,false);
        double kdbeVj1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + vorJahr, "31.08." +vorJahr,false);
        double kdbeLfd1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + lfdJahr, "31.08." + lfdJahr,false);
        double kdbeVj2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + vorJahr, "31.12." +vorJahr,false);
        double kdbeLfd2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + lfdJahr, "31.12." + lfdJahr,false);
        double kdbeVjGes = kdbeVj0 + kdbeVj1 + kdbeVj2;
        double kdbeLfdGes = kdbeLfd0 + kdbeLfd1 + kdbeLfd2;


        try {
            // KDBE gets share 100 in every tertial whatever its value, including 0.
            insertTVDatensatz(6, perssatznr, 6, 0 , 2, "KDBE", kdbeVj0, kdbeLfd0, 100, kdbeVj1, kdbeLfd1,100, kdbeVj2, kdbeLfd2,100 , kdbeVjGes, kdbeLfdGes,100);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        double bdVj0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr,false,0);
        double bdLfd0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr,false,0);
        double bdVj1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr,false,0);
        double bdLfd1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr,false,0);
        double bdVj2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr,false,0);
        double bdLfd2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr,false,0);
        double bdVjGes = bdVj0 + bdVj1 + bdVj2;
        double bdLfdGes = bdLfd0 + bdLfd1 + bdLfd2;
        double struktD0 = 0, struktD1 = 0,struktD2 = 0,struktDGes = 0;
        // BD shares are the current-year code-0 count over KDBE; 45 of 150, for example, gives
        // 30.0.
        if(kdbeLfd0 != 0)
            struktD0 = bdLfd0/kdbeLfd0 * 100;
        if(kdbeLfd1 != 0)
            struktD1 = bdLfd1/kdbeLfd1* 100;
        if(kdbeLfd2 != 0)
            struktD2 = bdLfd2/kdbeLfd2* 100;
        if(kdbeLfdGes != 0)
            struktDGes = bdLfdGes/kdbeLfdGes* 100;

        try {
            insertTVDatensatz(1, perssatznr,6, 1, 2, "BD", bdVj0, bdLfd0, struktD0, bdVj1, bdLfd1, struktD1, bdVj2, bdLfd2, struktD2, bdVjGes, bdLfdGes, struktDGes);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }


        double bhVj0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr,false,1);
        double bhLfd0 = mitarbeiter_data.getBedKunden(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr,false,1);
        double bhVj1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr,false,1);
        double bhLfd1 = mitarbeiter_data.getBedKunden(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr,false,1);
        double bhVj2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr,false,1);
        double bhLfd2 = mitarbeiter_data.getBedKunden(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr,false,1);
        double bhVjGes = bhVj0 + bhVj1 + bhVj2;
        double bhLfdGes = bhLfd0 + bhLfd1 + bhLfd2;
        double struktH0 = 0, struktH1 = 0,struktH2 = 0,struktHGes = 0;
        if(kdbeLfd0 != 0)
            struktH0 = bhLfd0/kdbeLfd0 * 100;
        if(kdbeLfd1 != 0)
            struktH1 = bhLfd1/kdbeLfd1* 100;
        if(kdbeLfd2 != 0)
            struktH2 = bhLfd2/kdbeLfd2* 100;
        if(kdbeLfdGes != 0)
            struktHGes = bhLfdGes/kdbeLfdGes* 100;

        try {
            insertTVDatensatz(1,perssatznr, 9, 3, 2, "BH", bhVj0, bhLfd0, struktH0, bhVj1, bhLfd1, struktH1, bhVj2, bhLfd2, struktH2, bhVjGes, bhLfdGes, struktHGes);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
         

        // New customers per tertial come from getNeukundenTertial for gender 0 and 1. Nkd adds
        // both arrays slot by slot.
        int vjD[],vjH[],lfdD[],lfdH[];
        vjD = getNeukundenTertial(perssatznr,vorJahr,0,amalma);
        vjH = getNeukundenTertial(perssatznr,vorJahr,1,amalma);
        lfdD = getNeukundenTertial(perssatznr,lfdJahr,0,amalma);
        lfdH = getNeukundenTertial(perssatznr,lfdJahr,1,amalma);
        double vjNkd0 = vjD[0] + vjH[0];
        double vjNkd1 = vjD[1] + vjH[1];
        double vjNkd2 = vjD[2] + vjH[2];
        double vjNkdGes = vjNkd0 + vjNkd1 + vjNkd2;
        double lfdNkd0 = lfdD[0] + lfdH[0];
        double lfdNkd1 = lfdD[1] + lfdH[1];
        double lfdNkd2 = lfdD[2] + lfdH[2];
        double lfdNkdGes = lfdNkd0 + lfdNkd1 + lfdNkd2;
        double struktNkd0 = 0, struktNkd1 = 0,struktNkd2 = 0,struktNkdGes = 0;
        if(kdbeLfd0 != 0)
            struktNkd0 = lfdNkd0/kdbeLfd0 * 100;
        if(kdbeLfd1 != 0)
            struktNkd1 = lfdNkd1/kdbeLfd1* 100;
        if(kdbeLfd2 != 0)
            struktNkd2 = lfdNkd2/kdbeLfd2* 100;
        if(kdbeLfdGes != 0)
            struktNkdGes = lfdNkdGes/kdbeLfdGes* 100;

        int vjDGes = vjD[0] + vjD[1] + vjD[2];
        int lfdDGes = lfdD[0] + lfdD[1] + lfdD[2];
        int vjHGes = vjH[0] + vjH[1] + vjH[2];
        int lfdHGes =  lfdH[0] + lfdH[1] + lfdH[2];

        // D and H shares use the BD and BH counts as their base, unlike Nkd, which uses KDBE.
        double struktNkdD0 = 0, struktNkdD1 = 0,struktNkdD2 = 0,struktNkdDGes = 0;
        double struktNkdH0 = 0, struktNkdH1 = 0,struktNkdH2 = 0,struktNkdHGes = 0;
        if(bdLfd0 != 0)
            struktNkdD0 = lfdD[0]/bdLfd0 * 100;
        if(bdLfd1 != 0)
            struktNkdD1 = lfdD[1]/bdLfd1* 100;
        if(bdLfd2 != 0)
            struktNkdD2 = lfdD[2]/bdLfd2* 100;
        if(bdLfdGes != 0)
            struktNkdDGes = lfdDGes/bdLfdGes* 100;
        if(bhLfd0 != 0)
            struktNkdH0 = lfdH[0]/bhLfd0 * 100;
        if(bhLfd1 != 0)
            struktNkdH1 = lfdH[1]/bhLfd1* 100;
        if(bhLfd2 != 0)
            struktNkdH2 = lfdH[2]/bhLfd2* 100;
        if(bhLfdGes != 0)
            struktNkdHGes = lfdHGes/bhLfdGes* 100;

        try {
            insertTVDatensatz(1, perssatznr,3, -1, 2, "Nkd.", vjNkd0, lfdNkd0, struktNkd0, vjNkd1, lfdNkd1, struktNkd1, vjNkd2, lfdNkd2, struktNkd2, vjNkdGes, lfdNkdGes, struktNkdGes);
            insertTVDatensatz(2, perssatznr,3, -1, 2, "D", vjD[0], lfdD[0], struktNkdD0, vjD[1], lfdD[1], struktNkdD1, vjD[2], lfdD[2], struktNkdD2, vjDGes, lfdDGes, struktNkdDGes);
            insertTVDatensatz(3,perssatznr, 3, -1, 2, "H", vjH[0], lfdH[0], struktNkdH0, vjH[1], lfdH[1], struktNkdH1, vjH[2], lfdH[2], struktNkdH2, vjHGes, lfdHGes, struktNkdHGes);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        double afgVj0 = mitarbeiter_data.getAFGIST(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr);
        double afgLfd0 = mitarbeiter_data.getAFGIST(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr);
        double afgVj1 = mitarbeiter_data.getAFGIST(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr);
        double afgLfd1 = mitarbeiter_data.getAFGIST(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr);
        double afgVj2 = mitarbeiter_data.getAFGIST(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr);
        double afgLfd2 = mitarbeiter_data.getAFGIST(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr);
        double afgVjGes = afgVj0 + afgVj1 + afgVj2;
        double afgLfdGes = afgLfd0 + afgLfd1 + afgLfd2;

        try {
            // AFG and ATG rows store 0 as every share.
            insertTVDatensatz(4,perssatznr, 4, -1, 2, "AFG", afgVj0, afgLfd0, 0, afgVj1, afgLfd1, 0, afgVj2, afgLfd2, 0, afgVjGes, afgLfdGes, 0);


        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        double atVj0= mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.01." + vorJahr, "30.04." +vorJahr);
        double atLfd0 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.01." + lfdJahr, "30.04." + lfdJahr);
        double atVj1 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.05." + vorJahr, "31.08." +vorJahr);
        double atLfd1 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.05." + lfdJahr, "31.08." + lfdJahr);
        double atVj2 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.09." + vorJahr, "31.12." +vorJahr);
        double atLfd2 = mitarbeiter_data.getAnwesenheitstage(perssatznr,"01.09." + lfdJahr, "31.12." + lfdJahr);
        double atVjGes = atVj0 + atVj1 + atVj2;
        double atLfdGes = atLfd0 + atLfd1 + atLfd2;
        try {
            insertTVDatensatz(5, perssatznr,5, -1, 2, "ATG", atVj0, atLfd0, 0, atVj1, atLfd1, 0, atVj2, atLfd2, 0, atVjGes, atLfdGes, 0);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }



    }

    // Counts new customers per tertial of the given year (Jan-Apr, May-Aug, Sep-Dec), one row per tertial.
    private int[] getNeukundenTertial(int perssatznr, int year, int gender, String amalma)
    {

        // count has one slot per tertial and stays all zero if the query fails, because the
        // exception is only logged.
        int[] count=new int[3];
        try {
            // Three UNION ALL blocks, one per tertial. Each counts the distinct pairs of receipt
            // and employee history record among settled, uncancelled till receipts flagged as new
            // customer. The dates are pasted in as yyyy-MM-dd text.
            String sql =
                            "select\n" +
                            "	count(*) as anzNK\n" +
                            "from\n" +
                            "	(\n" +
                            "	select\n" +
                            "		bk.anwid ,\n" +
                            "		bk.gesch ,\n" +
                            "		bp.bp_h_ama ,\n" +
                            "		bp.bp_h_lma\n" +
                            "	from\n" +
                            "		belegkopf bk\n" +
                            "	join belegposition bp on\n" +
                            "		bk.anwid = bp.anwid\n" +
                            "		and bk.gesch = bp.gesch\n" +
                            "		and bk.bk_belegnr = bp.bp_belegnr\n" +
                            "	where\n" +
                            "		bk.anwid = ?\n" +
                            "		and bk.gesch = ?\n" +
                            "		and bk.bk_art = 'Kassenerfassung'\n" +
                            "		and bk.bk_storniert = false\n" +
                            "		and bk.bk_abgerechnet = true\n" +
                            "		and bk.bk_neukunde = true\n";
                            if(gender  == 0)
                                sql += " and bk.bk_dame = 1\n";
                            else if(gender == 1)
                                sql += " and bk.bk_herr = 1\n";

                            sql += "		and bk.bk_belegdatum between '"+year+"-01-01' and '"+year+"-04-30'\n";

                            // amalma chooses both the inner grouping column and the join to
                            // personen_historie.
                            if(amalma.equals("AMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_ama) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_ama = ph.persh_satznr\n";
                            else if(amalma.equals("LMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_lma) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_lma = ph.persh_satznr\n";

                            sql +=
                            "where\n" +
                            "	ph.anwid = ?\n" +
                            "	and ph.gesch = ?\n";
                            // The record-number condition is added only when perssatznr is not -1;
                            // the binding further down follows the same rule.
                            if(perssatznr != -1)
                                sql += "	and ph.persh_perssatznr = ?\n";

                            sql +=
                            "union all\n" +
                            "select\n" +
                            "	count(*) as anzNK\n" +
                            "from\n" +
                            "	(\n" +
                            "	select\n" +
                            "		bk.anwid ,\n" +
                            "		bk.gesch ,\n" +
                            "		bp.bp_h_ama ,\n" +
                            "		bp.bp_h_lma\n" +
                            "	from\n" +
                            "		belegkopf bk\n" +
                            "	join belegposition bp on\n" +
                            "		bk.anwid = bp.anwid\n" +
                            "		and bk.gesch = bp.gesch\n" +
                            "		and bk.bk_belegnr = bp.bp_belegnr\n" +
                            "	where\n" +
                            "		bk.anwid = ?\n" +
                            "		and bk.gesch = ?\n" +
                            "		and bk.bk_art = 'Kassenerfassung'\n" +
                            "		and bk.bk_storniert = false\n" +
                            "		and bk.bk_abgerechnet = true\n" +
                            "		and bk.bk_neukunde = true\n";
                            if(gender  == 0)
                                sql += " and bk.bk_dame = 1\n";
                            else if(gender == 1)
                                sql += " and bk.bk_herr = 1\n";


                            sql +=
                            "		and bk.bk_belegdatum between '"+year+"-05-01' and '"+year+"-08-31'\n";
                            if(amalma.equals("AMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_ama) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_ama = ph.persh_satznr\n";
                            else if(amalma.equals("LMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_lma) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_lma = ph.persh_satznr\n";

                            sql +=
                            "where\n" +
                            "	ph.anwid = ?\n" +
                            "	and ph.gesch = ?\n";
                            if(perssatznr != -1)
                                sql += "	and ph.persh_perssatznr = ?\n";
                            
                            sql +=
                            "union all\n" +
                            "select\n" +
                            "	count(*) as anzNK\n" +
                            "from\n" +
                            "	(\n" +
                            "	select\n" +
                            "		bk.anwid ,\n" +
                            "		bk.gesch ,\n" +
                            "		bp.bp_h_ama ,\n" +
                            "		bp.bp_h_lma\n" +
                            "	from\n" +
                            "		belegkopf bk\n" +
                            "	join belegposition bp on\n" +
                            "		bk.anwid = bp.anwid\n" +
                            "		and bk.gesch = bp.gesch\n" +
                            "		and bk.bk_belegnr = bp.bp_belegnr\n" +
                            "	where\n" +
                            "		bk.anwid = ?\n" +
                            "		and bk.gesch = ?\n" +
                            "		and bk.bk_art = 'Kassenerfassung'\n" +
                            "		and bk.bk_storniert = false\n" +
                            "		and bk.bk_abgerechnet = true\n" +
                            "		and bk.bk_neukunde = true\n";
                            if(gender  == 0)
                                sql += " and bk.bk_dame = 1\n";
                            else if(gender == 1)
                                sql += " and bk.bk_herr = 1\n";


                            sql += "		and bk.bk_belegdatum between '"+year+"-09-01' and '"+year+"-12-31'\n";
                            if(amalma.equals("AMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_ama) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_ama = ph.persh_satznr\n";
                            else if(amalma.equals("LMA"))
                                sql +=
                            "	group by bk.bk_belegnr, bp.bp_h_lma) b\n" +
                            "join personen_historie ph on \n" +
                            "	b.anwid = ph.anwid\n" +
                            "	and b.gesch = ph.gesch\n" +
                            "	and b.bp_h_lma = ph.persh_satznr\n";
                            sql +=
                            "where\n" +
                            "	ph.anwid = ?\n";
                            // The last block puts the gesch condition and the person filter into
                            // one string, but it still has the same placeholders as the first two
                            // blocks.
                            if(perssatznr != -1)
                                sql += "	and ph.gesch = ?\n	and ph.persh_perssatznr = ?";
                            else
                                sql += "	and ph.gesch = ?";


            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // Each block takes anwid and gesch for the inner query, then anwid, gesch and the
            // record number for the outer one: 15 placeholders in all, or 12 for the salon.
            if(perssatznr != -1)
            {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setInt(5, perssatznr);


                ps.setInt(6, CBasis.anwid);
                ps.setInt(7, CBasis.gesch);
                ps.setInt(8, CBasis.anwid);
                ps.setInt(9, CBasis.gesch);
                ps.setInt(10, perssatznr);

                ps.setInt(11, CBasis.anwid);
                ps.setInt(12, CBasis.gesch);
                ps.setInt(13, CBasis.anwid);
                ps.setInt(14, CBasis.gesch);
                ps.setInt(15, perssatznr);
            }
            else
            {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setInt(5, CBasis.anwid);
                ps.setInt(6, CBasis.gesch);

                ps.setInt(7, CBasis.anwid);
                ps.setInt(8, CBasis.gesch);
                ps.setInt(9, CBasis.anwid);
                ps.setInt(10, CBasis.gesch);
                ps.setInt(11, CBasis.anwid);
                ps.setInt(12, CBasis.gesch);

            }

                ResultSet rs = ps.executeQuery();
                int i = 0;

                // There is one row per UNION ALL block, and count[i] takes them in the order they
                // arrive.
                while (rs.next()) {
                    count[i] = rs.getInt("anzNK");
                    i++;
                }

                MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return count;
    }

    /**
     * Inserts one row of temp_tertialvergleich; satznr is left to auto-increment. Callers pass,
     * for each tertial and then for the totals, the previous-year value, the current-year value
     * and the share.
     */
    private void insertTVDatensatz(int sort, int perssatznr, int lkz, int grp, int gender, String bez, double vj1, double lfd1, double strukt1, double vj2, double lfd2, double strukt2, double vj3, double lfd3, double strukt3, double vjGes, double lfdGes, double struktGes) throws SQLException {
        Connection con = MySQLConnection.getInstance();
        PreparedStatement ps = con.prepareStatement("insert into temp_tertialvergleich (anwid,gesch,sort,perssatznr,lkz,gruppe,gender,bez,vorj1,lfdj1,strukt1,vorj2,lfdj2,strukt2,vorj3,lfdj3,strukt3,vorjGes,lfdjGes,struktGes)\n"
                + "values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, sort);
        ps.setInt(4, perssatznr);
        ps.setInt(5, lkz);
        ps.setInt(6, grp);
        ps.setInt(7, gender);
        ps.setString(8, bez);
        ps.setDouble(9, vj1);
        ps.setDouble(10, lfd1);
        ps.setDouble(11, strukt1);
        ps.setDouble(12, vj2);
        ps.setDouble(13, lfd2);
        ps.setDouble(14, strukt2);
        ps.setDouble(15, vj3);
        ps.setDouble(16, lfd3);
        ps.setDouble(17, strukt3);
        ps.setDouble(18, vjGes);
        ps.setDouble(19, lfdGes);
        ps.setDouble(20, struktGes);
        ps.execute();
        ps.close();
    }

    /**
     * Rebuilds temp_hitliste and fills it. The table has to exist before insertMitarbeiter writes
     * into it, hence the order.
     */
    private void createHitliste(String ma, String von, String bis, boolean salon) {

        createTempTableHL();
        insertMitarbeiter(ma, von, bis, salon);
    }

    /**
     * Drops and recreates temp_hitliste. When PERSIST_TEMPTABLES is true, both statements leave
     * out TEMPORARY, so the table is permanent and outlives the connection.
     */
    private void createTempTableHL() {
        try {
            Connection con = MySQLConnection.getInstance();
            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = "";
            if (!persist) {
                temp = "TEMPORARY";
            }
            PreparedStatement ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_hitliste;");
            ps.execute();
            ps.close();
            // The columns pair IST and PLAN values for AFG, total, service and each of five
            // service slots. The suppress column is not written by insertMitarbeiter.
            ps = con.prepareStatement("CREATE " + temp + " TABLE `temp_hitliste` (\n"
                    + "  `anwid` int(11) NOT NULL,\n"
                    + "  `gesch` int(11) NOT NULL,\n"
                    + "  `perssatznr` int(11) NOT NULL,\n"
                    + "  `ma_nr` int(11) DEFAULT NULL,\n"
                    + "  `ma_anrede` varchar(20) DEFAULT NULL,\n"
                    + "  `ma_vorname` varchar(50) DEFAULT NULL,\n"
                    + "  `ma_nachname` varchar(50) DEFAULT NULL,\n"
                    + "  `afg_IST` decimal(10,1) DEFAULT NULL,\n"
                    + "  `afg_PLAN` decimal(10,1) DEFAULT NULL,\n"
                    + "  `gesUmsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `gesUmsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `DLUmsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `DLUmsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung1_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung1_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung2_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung2_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung3_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung3_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung4_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung4_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung5_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bedienung5_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `vk_umsatz_IST` decimal(10,2) DEFAULT NULL,\n"
                    + "  `vk_umsatz_PLAN` decimal(10,2) DEFAULT NULL,\n"
                    + "  `gk` int(11) DEFAULT NULL,\n"
                    + "  `nk` int(11) DEFAULT NULL,\n"
                    + "  `lkz` int(11) DEFAULT NULL,\n"
                    + "  `az_kd` decimal(10,1) DEFAULT NULL,\n"
                    + "  `ums_kd` decimal(10,2) DEFAULT NULL,\n"
                    + "  `vkkk` decimal(10,2) DEFAULT NULL,\n"
                    + "  `bums` decimal(10,2) DEFAULT null,\n"
                    + "  `gums` decimal(10,2) null,\n"
                    + "  `suppress` BIT NULL\n"
                    + ") ENGINE=InnoDB DEFAULT CHARSET=utf8;");
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Fills temp_hitliste with one row per selected employee and, when salon is true, computes the
     * salon totals into salonergebnis. assignDLG runs before the loop because getDLGUmsatz and the
     * plan lookups read the group record numbers it sets.
     */
    private void insertMitarbeiter(String ma, String von, String bis, boolean salon) {
        try {
            Connection con = MySQLConnection.getInstance();
            // Clears salonergebnis first, so a run without the salon hands zeros to the report.
            resetSalonergebnis();
            // getMitarbeiterRS returns an open result set, which is closed at the end of this
            // method.
            ResultSet rs = getMitarbeiterRS(ma);
            assignDLG();
            int perssatznr;
            double gesUmsatz, dlGesUmsatz, vkUmsatz, AFGIST, GK, NK, LKZ, anzKk, anwesTag;
            double[] dlgUmsatz;
            String maArt = "";
            if (radio_hitliste_ama.isSelected()) {
                maArt = "AMA";
            } else if (radio_hitliste_lma.isSelected()) {
                maArt = "LMA";
            }
            while (rs.next()) {
                perssatznr = rs.getInt("pers_satznr");
                dlGesUmsatz = 0;
                dlgUmsatz = getDLGUmsatz(perssatznr, von, bis, maArt);
                vkUmsatz = mitarbeiter_data.getVKUmsatz(perssatznr, von, bis, maArt);
                GK = mitarbeiter_data.getGesamtKunden(perssatznr, von, bis, false);
                NK = mitarbeiter_data.getGesamtKunden(perssatznr, von, bis, true);
                LKZ = mitarbeiter_data.getLKZ(perssatznr, von, bis, maArt);
                AFGIST = mitarbeiter_data.getAFGIST(perssatznr, von, bis);
                anwesTag = mitarbeiter_data.getAnwesenheitstage(perssatznr, von, bis);
                anzKk = mitarbeiter_data.getAnzahlKaufkunden(perssatznr, von, bis);

                // The service total is the sum of the five slots, and total revenue is that sum
                // plus sales revenue.
                for (int i = 0; i < 5; i++) {
                    dlGesUmsatz += dlgUmsatz[i];
                }
                double bedUmsatzSonst = 0;
                gesUmsatz = dlGesUmsatz + vkUmsatz;
                // planned sales of all remaining service groups (beyond the first four)
                for (int i = 0; i < bedienungsSatznr5.size(); i++) {
                    bedUmsatzSonst += mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr5.get(i), maArt);
                }
                // 33 placeholders in column order. IST values come from the figures above; each
                // PLAN value comes from mitarbeiter_data.getPlanUmsatz or getAFGPLAN.
                PreparedStatement ps = con.prepareStatement("insert\n"
                        + "\tinto\n"
                        + "\ttemp_hitliste (anwid,\n"
                        + "\tgesch,\n"
                        + "\tperssatznr,\n"
                        + "\tma_nr,\n"
                        + "\tma_anrede,\n"
                        + "\tma_vorname,\n"
                        + "\tma_nachname,\n"
                        + "\tafg_IST,\n"
                        + "\tafg_PLAN,\n"
                        + "\tgesUmsatz_IST,\n"
                        + "\tgesUmsatz_PLAN,\n"
                        + "\tDLUmsatz_IST,\n"
                        + "\tDLUmsatz_PLAN,\n"
                        + "\tbedienung1_umsatz_IST,\n"
                        + "\tbedienung1_umsatz_PLAN,\n"
                        + "\tbedienung2_umsatz_IST,\n"
                        + "\tbedienung2_umsatz_PLAN,\n"
                        + "\tbedienung3_umsatz_IST,\n"
                        + "\tbedienung3_umsatz_PLAN,\n"
                        + "\tbedienung4_umsatz_IST,\n"
                        + "\tbedienung4_umsatz_PLAN,\n"
                        + "\tbedienung5_umsatz_IST,\n"
                        + "\tbedienung5_umsatz_PLAN,\n"
                        + "\tvk_umsatz_IST,\n"
                        + "\tvk_umsatz_PLAN,\n"
                        + "\tgk,\n"
                        + "\tnk,\n"
                        + "\tlkz,\n"
                        + "\taz_kd,\n"
                        + "\tums_kd,\n"
                        + "\tvkkk,\n"
                        + "\tbums,\n"
                        + "     gums)\n"
                        + "\tvalues (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, perssatznr);
                ps.setInt(4, rs.getInt("pers_nr"));
                ps.setString(5, rs.getString("adr_anrede"));
                ps.setString(6, rs.getString("adr_vorname"));
                ps.setString(7, rs.getString("adr_nachname"));
                ps.setDouble(8, AFGIST);
                ps.setDouble(9, mitarbeiter_data.getAFGPLAN(perssatznr, von, bis));
                ps.setDouble(10, gesUmsatz);
                ps.setDouble(11, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "GES", -1, maArt));
                ps.setDouble(12, dlGesUmsatz);
                ps.setDouble(13, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLGES", -1, maArt));
                ps.setDouble(14, dlgUmsatz[0]);
                ps.setDouble(15, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr1, maArt));
                ps.setDouble(16, dlgUmsatz[1]);
                ps.setDouble(17, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr2, maArt));
                ps.setDouble(18, dlgUmsatz[2]);
                ps.setDouble(19, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr3, maArt));
                ps.setDouble(20, dlgUmsatz[3]);
                ps.setDouble(21, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "DLG", bedienungsSatznr4, maArt));
                ps.setDouble(22, dlgUmsatz[4]);
                // The plan for slot 5 is bedUmsatzSonst, the summed plan of every group collected
                // in bedienungsSatznr5.
                ps.setDouble(23, bedUmsatzSonst);
                ps.setDouble(24, vkUmsatz);
                ps.setDouble(25, mitarbeiter_data.getPlanUmsatz(perssatznr, von, bis, "ART", -1, maArt));
                ps.setDouble(26, GK);
                ps.setDouble(27, NK);
                ps.setDouble(28, LKZ);
                // The per-customer ratios need GK; with GK at 0 all three are 0, and vkkk also
                // needs anzKk. Example: total revenue 3000 and GK 60 give ums_kd 50.0, and LKZ 90
                // gives az_kd 1.5.
                if (GK != 0) {
                    ps.setDouble(29, LKZ / GK);
                    ps.setDouble(30, gesUmsatz / GK);
                    if (anzKk != 0) {
                        ps.setDouble(31, vkUmsatz / anzKk);
                    } else {
                        ps.setDouble(31, 0);
                    }
                } else {
                    ps.setDouble(29, 0);
                    ps.setDouble(30, 0);
                    ps.setDouble(31, 0);
                }
                // bums is service revenue per attendance day, and gums is total revenue per AFGIST
                // value.
                if (anwesTag != 0) {
                    ps.setDouble(32, (dlGesUmsatz / anwesTag));
                } else {
                    ps.setDouble(32, 0);
                }
                if (AFGIST != 0d) {
                    ps.setDouble(33, gesUmsatz / AFGIST);
                } else {
                    ps.setDouble(33, 0);
                }
                ps.execute();
                ps.close();
            }
            // The salon figures use record -1 and the salon variants of the helpers. Unlike the
            // employee rows, total revenue comes from getGesUmsatz rather than service plus sales.
            if (salon) {
                AFGIST = mitarbeiter_data.getAFGIST(-1, von, bis);
                gesUmsatz = mitarbeiter_data.getGesUmsatz(-1, von, bis, maArt);
                dlgUmsatz = getDLGUmsatz(-1, von, bis, maArt, true);
                dlGesUmsatz = 0;
                for (int i = 0; i < 5; i++) {
                    dlGesUmsatz += dlgUmsatz[i];
                }
                vkUmsatz = mitarbeiter_data.getGesVKUmsatz(-1, von, bis, maArt);
                GK = mitarbeiter_data.getGesamtKunden(-1, von, bis, false);
                NK = mitarbeiter_data.getGesamtKunden(-1, von, bis, true);
                LKZ = mitarbeiter_data.getLKZ(-1, von, bis, maArt, true);
                anwesTag = mitarbeiter_data.getAnwesenheitstage(-1, von, bis);
                anzKk = mitarbeiter_data.getAnzahlKaufkunden(-1, von, bis, true);
                salonergebnis[0] = AFGIST;
                salonergebnis[1] = gesUmsatz;
                salonergebnis[2] = dlGesUmsatz;
                salonergebnis[3] = dlgUmsatz[0];
                salonergebnis[4] = dlgUmsatz[1];
                salonergebnis[5] = dlgUmsatz[2];
                salonergebnis[6] = dlgUmsatz[3];
                salonergebnis[7] = dlgUmsatz[4];
                salonergebnis[8] = vkUmsatz;
                salonergebnis[9] = GK;
                salonergebnis[10] = NK;
                salonergebnis[11] = LKZ;
                // Ratios whose divisor is 0 keep the 0 set by resetSalonergebnis.
                if (GK != 0) {
                    salonergebnis[12] = LKZ / GK;
                    salonergebnis[13] = gesUmsatz / GK;
                    if (anzKk != 0) {
                        salonergebnis[14] = vkUmsatz / anzKk;
                    }
                }
                if (anwesTag != 0) {
                    salonergebnis[15] = dlGesUmsatz / anwesTag;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Clears all 16 values. Hitliste passes every slot to the report, so stale values from an
     * earlier run must not remain.
     */
    private void resetSalonergebnis() {
        for (int i = 0; i < salonergebnis.length; i++) {
            salonergebnis[i] = 0;
        }
    }

    /**
     * Employee variant: staff are joined with an inner join and filtered on satznr.
     */
    public double[] getDLGUmsatz(int satznr, String von, String bis, String maArt) {
        return getDLGUmsatz(satznr, von, bis, maArt, false);
    }

    /**
     * Returns service revenue in five slots: slots 0 to 3 for bedienungsSatznr1 to 4, and slot 4
     * summed over every number in bedienungsSatznr5. Groups matching none of them are ignored, and
     * all slots stay 0 if the query fails.
     */
    public double[] getDLGUmsatz(int satznr, String von, String bis, String maArt, boolean salon) {
        double[] dlgUmsatz = new double[5];
        try {
            String sql = "select\n"
                    + "\tp.pers_satznr,\n"
                    + "\tph.persh_satznr,\n"
                    + "\tph.persh_vorname,\n"
                    + "\tph.persh_nachname,\n"
                    + "\tdg.dlg_bezeichnung,\n"
                    + "\tdg.dlg_kz,\n"
                    + "\tdg.dlg_satznr,\n"
                    + "\tsum(bp.bp_wert) as DLGUmsatz\n"
                    + "from\n"
                    + "\tbelegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "\tbk.anwid = bp.anwid\n"
                    + "\tand bk.gesch = bp.gesch\n"
                    + "\tand bk.bk_belegnr = bp.bp_belegnr\n";
            // the salon total also counts positions without an assigned employee
            if (salon) {
                sql += "left join personen_historie ph on\n";
            } else {
                sql += "join personen_historie ph on\n";
            }
            sql += "\tbp.anwid = ph.anwid\n"
                    + "\tand bp.gesch = ph.gesch\n";
            if (maArt.equals("AMA")) {
                sql += "\tand bp.bp_h_ama = ph.persh_satznr\n";
            } else if (maArt.equals("LMA")) {
                sql += "\tand bp.bp_h_lma = ph.persh_satznr\n";
            }
            sql += "join personen p on\n"
                    + "\tph.anwid = p.anwid\n"
                    + "\tand ph.gesch = p.gesch\n"
                    + "\tand ph.persh_perssatznr = p.pers_satznr\n"
                    + "join dienstleistungen_gruppen_historie dgh on\n"
                    + "\tbp.anwid = dgh.anwid\n"
                    + "\tand bp.gesch = dgh.gesch\n"
                    + "\tand bp.bp_h_dlg = dgh.dlgh_satznr\n"
                    + "join dienstleistungen_gruppen dg on\n"
                    + "\tdgh.anwid = dg.anwid\n"
                    + "\tand dgh.gesch = dg.gesch\n"
                    + "\tand dgh.dlgh_dlgsatznr = dg.dlg_satznr\n"
                    + "where\n"
                    + "\tbk.anwid = ?\n"
                    + "\tand bk.gesch = ?\n"
                    + "\tand bk.bk_belegdatum between ? and ?\n"
                    + "\tand bk.bk_art = 'Kassenerfassung'\n"
                    + "\tand bk.bk_storniert = false\n"
                    + " and bk.bk_abgerechnet = true\n"
                    + "\tand bp.bp_posart <> 'P'\n"
                    + "\tand bp.bp_art = 'DL'\n";
            // The record-number condition and its fifth placeholder exist only for a single
            // employee.
            if (!salon) {
                sql += "\tand p.pers_satznr = ?\n";
            }
            sql += "group by\n"
                    + "\tdg.dlg_satznr;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            if (!salon) {
                ps.setInt(5, satznr);
            }
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("dlg_satznr") == bedienungsSatznr1) {
                    dlgUmsatz[0] = rs.getDouble("DLGUmsatz");
                } else if (rs.getInt("dlg_satznr") == bedienungsSatznr2) {
                    dlgUmsatz[1] = rs.getDouble("DLGUmsatz");
                } else if (rs.getInt("dlg_satznr") == bedienungsSatznr3) {
                    dlgUmsatz[2] = rs.getDouble("DLGUmsatz");
                } else if (rs.getInt("dlg_satznr") == bedienungsSatznr4) {
                    dlgUmsatz[3] = rs.getDouble("DLGUmsatz");
                } else {
                    for (int i = 0; i < bedienungsSatznr5.size(); i++) {
                        if (rs.getInt("dlg_satznr") == bedienungsSatznr5.get(i)) {
                            dlgUmsatz[4] += rs.getDouble("DLGUmsatz");
                        }
                    }
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return dlgUmsatz;
    }

    /**
     * Sets bedienungsSatznr1 to 4 from the first four service groups the query returns and
     * collects the remaining ones in bedienungsSatznr5, which is cleared first. The query has no
     * ORDER BY, so the database's result order decides which groups come first. With fewer than
     * four groups the unused fields keep their earlier values.
     */
    private void assignDLG() {
        try {
            String sql = "select\n"
                    + "\tdg.dlg_satznr,\n"
                    + "\tdg.dlg_nr,\n"
                    + "\tdg.dlg_kz\n"
                    + "from\n"
                    + "\tdienstleistungen_gruppen dg\n"
                    + "join dienstleistungen_gruppen_historie dgh on\n"
                    + "\tdg.anwid = dgh.anwid\n"
                    + "\tand dg.gesch = dgh.gesch\n"
                    + "\tand dg.dlg_satznr = dgh.dlgh_dlgsatznr \n"
                    + "where\n"
                    + "\tdg.anwid = ?\n"
                    + "\tand dg.gesch = ?\n"
                    + "group by dg.dlg_satznr;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            bedienungsSatznr5.clear();
            // the first four service groups get their own columns, all others are collected together
            int i = 0;
            while (rs.next()) {
                switch (i) {
                    case 0:
                        bedienungsSatznr1 = rs.getInt("dlg_satznr");
                        break;
                    case 1:
                        bedienungsSatznr2 = rs.getInt("dlg_satznr");
                        break;
                    case 2:
                        bedienungsSatznr3 = rs.getInt("dlg_satznr");
                        break;
                    case 3:
                        bedienungsSatznr4 = rs.getInt("dlg_satznr");
                        break;
                    default:
                        bedienungsSatznr5.add(rs.getInt("dlg_satznr"));
                        break;
                }
                i++;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Sums service and sales positions of settled, non-cancelled till receipts within von to bis,
     * both ends included by BETWEEN, credited through bp_h_lma when maArt is "LMA" and through
     * bp_h_ama otherwise, as the employee rows of the hit list are.
     */
    private static double getGesUmsatzMa(String maIN, String von, String bis, String maArt) {
        // Returns 0 when no row matches, because SUM gives NULL and getDouble reads NULL as 0. It
        // also returns 0 when the query fails.
        double ges = 0;
        try {
            // maIN is pasted into the statement as a ready IN list such as "(12,15)".
            String sql = "select\n"
                    + "\tsum(bp.bp_wert) as gesSum\n"
                    + "from\n"
                    + "\tbelegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "\tbk.anwid = bp.anwid\n"
                    + "\tand bk.gesch = bp.gesch\n"
                    + "\tand bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "\tbp.anwid = ph.anwid\n"
                    + "\tand bp.gesch = ph.gesch\n"
                    + "\tand " + (maArt.equals("LMA") ? "bp.bp_h_lma" : "bp.bp_h_ama") + " = ph.persh_satznr\n"
                    + "join personen p on\n"
                    + "\tph.anwid = p.anwid\n"
                    + "\tand ph.gesch = p.gesch\n"
                    + "\tand ph.persh_perssatznr = p.pers_satznr\n"
                    + "where\n"
                    + "\tbk.anwid = ?\n"
                    + "\tand bk.gesch = ?\n"
                    + "\tand bk.bk_belegdatum between ? and ?\n"
                    + "\tand bk.bk_art = 'Kassenerfassung'\n"
                    + "\tand bk.bk_abgerechnet = true\n"
                    + "\tand bk.bk_storniert = false\n"
                    + "\tand bp.bp_art in ('DL', 'ART')\n"
                    + "\tand bp.bp_posart <> 'P'\n"
                    + "\tand p.pers_satznr in " + maIN + ";";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(von));
            ps.setDate(4, DateUtil.String2sqlDate(bis));
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                ges = rs.getDouble("gesSum");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return ges;
    }

    /**
     * Returns the open result set of staff with pers_art 'm' and their main address for the IN
     * list. The caller has to close it through MySQLConnection.CloseRecordset.
     */
    private ResultSet getMitarbeiterRS(String ma) throws SQLException {
        String sql = "select\n"
                + "\tp.pers_satznr,\n"
                + "     p.pers_nr,\n"
                + "\tpa.adr_anrede,\n"
                + "\tpa.adr_vorname,\n"
                + "\tpa.adr_nachname\n"
                + "from\n"
                + "\tpersonen p\n"
                + "join personen_adressen pa on\n"
                + "\tp.anwid = pa.anwid\n"
                + "\tand p.gesch = pa.gesch\n"
                + "\tand p.pers_satznr = pa.adr_persnr\n"
                + "where\n"
                + "\tp.anwid = ?\n"
                + "\tand p.gesch = ?\n"
                + "\tand p.pers_art = 'm'\n"
                + "\tand pa.adr_haupt = true\n"
                + "\tand p.pers_satznr in " + ma + ";";

        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ResultSet rs = ps.executeQuery();
        return rs;
    }

    /**
     * First adds year sums as month 14 and cumulative sums as month 13. Then, for each person, it
     * writes difference rows for every month 1 to 13 and group 1 to 11 where both years hold a
     * non-zero value.
     */
    private void evaluateDiffMonatsvergleich(ArrayList<Integer> perssatznrList, int firstYear) {
        try {
            insertJahresSummeMonatsvergleich();
            insertKummulierteSummeMonatsvergleich();

            for (int i = 0; i < perssatznrList.size(); i++) {
                // The arrays are indexed [month][group]: 14 rows for months 0 to 13 and 12 columns
                // for groups 0 to 11.
                double[][] firstArray = new double[14][12];
                double[][] secondArray = new double[14][12];
                int perssatznr = perssatznrList.get(i).intValue();

                // Month 14 is left out, so the year sums are not compared while month 13 is.
                String sql = "select * from temp_monatsvergleich tm "
                        + "where anwid = ? and gesch = ? and perssatznr = ? and monat <> 14;";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, perssatznr);
                ResultSet rs = ps.executeQuery();

                while (rs.next()) {
                    // Rows of firstYear go into the first array, and rows of every other year into
                    // the second.
                    if (rs.getInt("jahr") == firstYear) {
                        firstArray[rs.getInt("monat")][rs.getInt("dlgnr")] = rs.getDouble("umsatz");
                    } else {
                        secondArray[rs.getInt("monat")][rs.getInt("dlgnr")] = rs.getDouble("umsatz");
                    }
                }

                for (int m = 1; m <= 13; m++) {
                    for (int d = 1; d <= 11; d++) {
                        if (firstArray[m][d] != 0 && secondArray[m][d] != 0) {
                            double wert1 = firstArray[m][d];
                            double wert2 = secondArray[m][d];
                            double diffWert = (wert1 - wert2);
                            // The difference is first minus second, and the percentage is taken
                            // relative to the second and rounded to two decimals. For example,
                            // 1200 and 1000 give 200 and 20.0.
                            double diffProzent = (double) Math.round((diffWert / wert2) * 10000) / 100d;
                            // Percentages above 99999999.99 are stored as 0.
                            if (diffProzent > 99999999.99) {
                                diffProzent = 0;
                            }
                            insertDiffIntoTempMonatsvergleich(diffWert, diffProzent, m, d, perssatznr, getDLKZ(d));
                        }
                    }
                }

                MySQLConnection.CloseRecordset(rs);

            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes two rows for one month and group: year -10000 carries the absolute difference and
     * year -20000 the percentage. The report reads them because Monatsvergleich adds both markers
     * to its year list.
     */
    private void insertDiffIntoTempMonatsvergleich(double diffWert, double diffProzent, int monat, int dlg, int perssatznr, String dlkz) throws SQLException {
        Connection con = MySQLConnection.getInstance();
        String sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                + "values (?,?,?,?,?,?,?,?,?);";
        PreparedStatement ps = con.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());
        ps.setInt(4, -10000);
        ps.setInt(5, monat);
        ps.setDouble(6, diffWert);
        ps.setInt(7, perssatznr);
        ps.setInt(8, dlg);
        ps.setString(9, dlkz);

        ps.execute();
        ps.close();

        ps = con.prepareStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());
        ps.setInt(4, -20000);
        ps.setInt(5, monat);
        ps.setDouble(6, diffProzent);
        ps.setInt(7, perssatznr);
        ps.setInt(8, dlg);
        ps.setString(9, dlkz);
        ps.execute();
        ps.close();
    }

    /**
     * Returns the short key of group number dlnr. The numbers 9, 10 and 11 map to DL, VK and Ges
     * regardless of the query result.
     */
    private String getDLKZ(int dlnr) throws SQLException {
        String res = "";
        String sql = "select dlg_kz from dienstleistungen_gruppen where anwid = ? and gesch = ? and dlg_nr = ?;";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, dlnr);
        ResultSet rs = ps.executeQuery();

        if (rs.next()) {
            res = rs.getString("dlg_kz");
        }

        if (dlnr == 10) {
            return "VK";
        } else if(dlnr == 11) {
            return "Ges";
        } else if(dlnr == 9) {
            return "DL";
        } else {
            return res;
        }
    }

    /**
     * Sums months 1 to 12 per person, year and group of this workstation into a month-14 row. It
     * runs before the cumulative sum, so no month-13 rows exist yet.
     */
    private void insertJahresSummeMonatsvergleich() throws SQLException {
        //hier wird über das ganze Jahr summiert
        String sql = "select *, sum(umsatz) as gesUmsatz from temp_monatsvergleich tm where anwid = ? and gesch = ? and monat <= 12 and gid = ? group by perssatznr, jahr ,dlgnr;";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());

        ResultSet rs = ps.executeQuery();
        while (rs.next()) {
            Connection con = MySQLConnection.getInstance();
            sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                    + "values (?,?,?,?,?,?,?,?,?);";
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setInt(4, rs.getInt("jahr"));
            ps.setInt(5, 14);
            ps.setDouble(6, rs.getDouble("gesUmsatz"));
            ps.setInt(7, rs.getInt("perssatznr"));
            ps.setInt(8, rs.getInt("dlgnr"));
            ps.setString(9, rs.getString("dlkz"));
            ps.execute();
            ps.close();
        }

        MySQLConnection.CloseRecordset(rs);
    }

    /**
     * Finds the last month present in every year and sums the months up to it into month-13 rows,
     * so two years are compared over the same months. Example: one year with data up to December
     * and one up to May give 5, and both are summed over January to May.
     */
    private void insertKummulierteSummeMonatsvergleich() throws SQLException {

        // 12 is used only when the month query returns no row.
        int sqlMonth = 12;

        //summiert jeweils bis zum letzten Monat, der in allen Jahren vorhanden ist (Monat 13)
        String sqlAbrTag = "select\n"
                + "	min(monatSel.monat) as lastFullMonth\n"
                + "from\n"
                + "	(\n"
                + "	select\n"
                + "		max(monat) as monat\n"
                + "	from\n"
                + "		temp_monatsvergleich tm\n"
                + "	where\n"
                + "		anwid = ?\n"
                + "		and gesch = ?\n"
                + "		and gid = ?\n"
                + "		and jahr not in (-10000, -20000)\n"
                + "		and monat not in (13, 14)\n"
                + "	group by\n"
                + "		jahr) monatSel;";

        PreparedStatement ps = MySQLConnection.GetStatement(sqlAbrTag);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setString(3, CBasis.getWorkstationName());

        ResultSet rs = ps.executeQuery();
        if (rs.next()) {
            sqlMonth = rs.getInt("lastFullMonth");
        }

        MySQLConnection.CloseRecordset(rs);

        // monat <= sqlMonth leaves out the month-14 rows written just before.
        String sql = "select *, sum(umsatz) as gesUmsatz from temp_monatsvergleich tm where anwid = ? and gesch = ? and monat <= ? and gid = ? group by perssatznr, jahr ,dlgnr;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, sqlMonth);
        ps.setString(4, CBasis.getWorkstationName());

        rs = ps.executeQuery();
        while (rs.next()) {
            Connection con = MySQLConnection.getInstance();
            sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                    + "values (?,?,?,?,?,?,?,?,?);";
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());
            ps.setInt(4, rs.getInt("jahr"));
            ps.setInt(5, 13);
            ps.setDouble(6, rs.getDouble("gesUmsatz"));
            ps.setInt(7, rs.getInt("perssatznr"));
            ps.setInt(8, rs.getInt("dlgnr"));
            ps.setString(9, rs.getString("dlkz"));
            ps.execute();
            ps.close();
        }

        MySQLConnection.CloseRecordset(rs);

    }

    /**
     * Adds a group-9 row with key DL per person, month and year, summing the rows whose group
     * number is below 9. Sales (10) and totals (11) are not part of it.
     */
    private void insertDLGesMonatsvergleich() {
        try {
            //Summe der Dienstleistungsgruppen je Mitarbeiter, Monat und Jahr
            String sql = "select\n"
                    + "	*,\n"
                    + "	sum(umsatz) as gesUmsatz\n"
                    + "from\n"
                    + "	temp_monatsvergleich tm\n"
                    + "where\n"
                    + "	anwid = ?\n"
                    + "	and gesch = ?\n"
                    + " and gid = ?\n"
                    + " and dlgnr < 9\n"
                    + "group by\n"
                    + "	perssatznr,\n"
                    + "	monat,\n"
                    + "	jahr;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, CBasis.getWorkstationName());

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                sql = "insert into temp_monatsvergleich (anwid,gesch,gid,jahr,monat,umsatz,perssatznr,dlgnr,dlkz)\n"
                        + "values (?,?,?,?,?,?,?,?,?);";
                ps = con.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, CBasis.getWorkstationName());
                ps.setInt(4, rs.getInt("jahr"));
                ps.setInt(5, rs.getInt("monat"));
                ps.setDouble(6, rs.getDouble("gesUmsatz"));
                ps.setInt(7, rs.getInt("perssatznr"));
                ps.setInt(8, 9);
                ps.setString(9, "DL");
                ps.execute();
                ps.close();
            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Prepares the from-to-year selector and makes the staff table single-select.
     * Umsatzentwicklung() treats any count other than one ticked row as the salon total.
     */
    private void button_umsatzentwicklungMouseReleased(java.awt.event.MouseEvent evt) {

        Auswertung = "UMSATZENTWICKLUNG";
        //Umsatzentwicklung
        umsentw_zeitraum.init_vonbisJahr();
        umsentw_mitarbeiter.setIsMultiSelect(false);

        if (CBasis.Login_Stufe == 2) {
            umsentw_mitarbeiter.setDarf_allemitarbeiter(false);
            umsentw_mitarbeiter.setDarf_geloeschte(false);
            umsentw_mitarbeiter.setDarf_nureigene(true);
            umsentw_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
            umsentw_mitarbeiter.init();
            umsentw_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
        } else {
            umsentw_mitarbeiter.setDarf_allemitarbeiter(true);
            umsentw_mitarbeiter.setDarf_geloeschte(true);
            umsentw_mitarbeiter.init();
            umsentw_mitarbeiter.initPersonenSelectionNachPersArt("M", true);
        }

    }

    /**
     * Loads the revenue tachometer into maUmsatzListe in TAGESUMSATZ mode with ut 0. Auswertung is
     * not changed, so the print button keeps the previous report key.
     */
    private void button_umsatztachoMouseReleased(java.awt.event.MouseEvent evt) {
        maUmsatzListe.modus = "TAGESUMSATZ";
        maUmsatzListe.ut = 0;
        maUmsatzListe.loadUmsatzTacho();
    }

    /**
     * The remaining-leave card needs no preparation; the key is all that printing reads.
     */
    private void button_resturlaubslisteMouseReleased(java.awt.event.MouseEvent evt) {
        Auswertung = "RESTURLAUBSLISTE";

    }

    /**
     * The hit list allows only a single month. Staff are limited at level 2, and both dates are
     * preset to CBasis.getLetztesBelegdatum().
     */
    private void button_hitlisteMouseReleased(java.awt.event.MouseEvent evt) {
        Auswertung = "HITLISTE";

        hitliste_zeitraum.setDarf_JahrMonate(false);
        hitliste_zeitraum.setDarf_einzeljahr(false);
        hitliste_zeitraum.setDarf_jahrfrei(false);
        hitliste_zeitraum.setDarf_monatfrei(false);
        hitliste_zeitraum.setDarf_vonbisjahr(false);
        hitliste_zeitraum.setDarf_vonbismonat(false);
        hitliste_zeitraum.setDarf_einzelmonat(true);

        hitliste_zeitraum.init();

        if (CBasis.Login_Stufe == 2) {
            hitliste_mitarbeiter.setDarf_allemitarbeiter(false);
            hitliste_mitarbeiter.setDarf_geloeschte(false);
            hitliste_mitarbeiter.setDarf_nureigene(true);
            hitliste_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
            hitliste_mitarbeiter.init();
            hitliste_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
        } else {
            hitliste_mitarbeiter.setDarf_allemitarbeiter(true);
            hitliste_mitarbeiter.setDarf_geloeschte(true);
            hitliste_mitarbeiter.init();
            hitliste_mitarbeiter.initPersonenSelectionNachPersArt("M", true);
        }

        // The same date goes into both fields, so the preset period is a single day.
        String date = CBasis.getLetztesBelegdatum();
        hitliste_zeitraum.setVoneingabe(date);
        hitliste_zeitraum.setBiseingabe(date);

    }

    /**
     * Shows a help table for the hit list or the tertial comparison, depending on which card is
     * visible; for any other card nothing happens. The hit-list help adds one row per non-deleted
     * service group from the database.
     */
    private void button_infoMouseClicked(java.awt.event.MouseEvent evt) {
        if (panel_hitliste.isVisible()) {

            try {
                String sql = "select\n"
                        + "	dlg_kz,\n"
                        + "	dlg_bezeichnung\n"
                        + "from\n"
                        + "	dienstleistungen_gruppen dg\n"
                        + "where\n"
                        + "	anwid = ?\n"
                        + "	and gesch = ?\n"
                        + "	and dlg_delete = false;";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();

                HelpDialog hd = new HelpDialog(this, false);
                hd.setUeberschrift("Hitliste Definitionen");
                String txt = "<html>\n"
                        + "<body>\n"
                        + "<table border=\"5\" bordercolor=\"#ff00ff\">\n"
                        + "  <tr>\n"
                        + "    <th>Kurzbegriffe</th>\n"
                        + "    <th>Erläuterung/Bedeutung</th> \n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>MANr.</td>\n"
                        + "    <td>Mitarbeiternummer</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>Name</td>\n"
                        + "    <td>Anrede und Name des Mitarbeiters</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>AFG</td>\n"
                        + "    <td>Arbeitsfaktor Gesamt = Arbeitstage x Arbeitsfaktor täglich (aus Mitarbeiterverwaltung)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>Ges-Umsatz</td>\n"
                        + "    <td>Gesamtumsatz des Mitarbeiters</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>% Anteil</td>\n"
                        + "    <td>Umsatzanteil in Prozent am Gesamtumsatz</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n";

                // Each group row uses the group's short key and its name from
                // dienstleistungen_gruppen.
                while (rs.next()) {
                    txt += "    <td>" + rs.getString("dlg_kz") + "-Umsatz</td>\n"
                            + "    <td>" + rs.getString("dlg_bezeichnung") + "bedienungsumsatz des Mitarbeiters</td>\n"
                            + "  </tr>\n";
                }

                txt += "  <tr>\n"
                        + "    <td>RS-Umsatz</td>\n"
                        + "    <td>Restlicher Bedienungsumsatz aller Bedienungen größer sechs</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>VK-Ums</td>\n"
                        + "    <td>Verkaufsumsatz des Mitarbeiters</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>GK</td>\n"
                        + "    <td>Anzahl der vom Mitarbeiter bedienten Kunden (incl. Kaufkunden)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>NK</td>\n"
                        + "    <td>Anzahl der vom Mitarbeiter bedienten Neukunden</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>LKZ</td>\n"
                        + "    <td>Leistungskennziffer (Bedienungsarten Anzahl)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>AZ/Kd</td>\n"
                        + "    <td>Durchschnittliche Anzahl Bedienungsarten pro Kunde (entspricht Behandlungsfaktor)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>Ums/Kd</td>\n"
                        + "    <td>Durchschnittlicher Umsatz der vom Mitarbeiter bedienten Kunden (incl. Verkauf)</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>ØVK/Kk</td>\n"
                        + "    <td>Durchschnittlicher Verkaufsumsatz der vom Mitarbeiter bedienten Kaufkunden</td>\n"
                        + "  </tr>\n"
                        + "  <tr>\n"
                        + "    <td>BUms/Tag</td>\n"
                        + "    <td>Durchschnittlicher Bedienungsumsatz pro Tag</td>\n"
                        + "  </tr>\n"
                        + "</table>\n"
                        + "<br><p>sofern Mitarbeiter Planzahlen vorliegen, werden diese ebenfalls ausgewiesen.</p>\n"
                        + "</body>\n"
                        + "</html>";

                hd.setTextpart(txt);
                // The dialog is created non-modal, so the frame stays usable while it is open.
                hd.setVisible(true);

                MySQLConnection.CloseRecordset(rs);

            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } else if (panel_tertialvergleich.isVisible()) {

            HelpDialog hd = new HelpDialog(this, false);
            hd.setUeberschrift("Tertialvergleich Definitionen");
            hd.setTextpart("<html>\n"
                    + "\n"
                    + "<body>\n"
                    + "    <table border=\"5\" bordercolor=\"#ff00ff\">\n"
                    + "        <tr>\n"
                    + "            <th>Kurzbegriffe</th>\n"
                    + "            <th>Erklärung</th>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Nkd</td>\n"
                    + "            <td>Neukunden</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>D</td>\n"
                    + "            <td>Damen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>H</td>\n"
                    + "            <td>Herren</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>AFG</td>\n"
                    + "            <td>Arbeitsfaktor gesamt</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>ATG</td>\n"
                    + "            <td>Arbeitstage</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>KDB</td>\n"
                    + "            <td>Kundenbedienungen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>BD</td>\n"
                    + "            <td>Bedienungen Damen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Rest</td>\n"
                    + "            <td>Dienstleistungs-Untergruppen (individuell je nach Salon)</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Kosmetikbedienungen</td>\n"
                    + "            <td>(inkl. Unterscheidung zwischen Damen (D) und Herren (H))</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>BH</td>\n"
                    + "            <td>Bedienungen Herren</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Rest</td>\n"
                    + "            <td>Dienstleistungs-Untergruppen (individuell je nach Salon)</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Se</td>\n"
                    + "            <td>Sonstige DL (individuell je nach Salon)</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>VK0x</td>\n"
                    + "            <td>Warengruppen</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>VK</td>\n"
                    + "            <td>Verkauf</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>DB</td>\n"
                    + "            <td>Damenbedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>KB</td>\n"
                    + "            <td>Kosmetikbedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>HB</td>\n"
                    + "            <td>Herrenbedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>SB</td>\n"
                    + "            <td>Sonstige Bedienung</td>\n"
                    + "        </tr>\n"
                    + "        <tr>\n"
                    + "            <td>Ges</td>\n"
                    + "            <td>Summe Gesamt</td>\n"
                    + "        </tr>\n"
                    + "    </table>\n"
                    + "</body>\n"
                    + "\n"
                    + "</html>");
            hd.setVisible(true);

        }

    }

    /**
     * Re-initialises the two-year selector. The staff table is limited at level 2; otherwise it
     * lists all staff including deleted ones with ("M", true).
     */
    protected void do_button_terialvergleich_mouseReleased(MouseEvent e) {
        Auswertung = "TERTIALVERGLEICH";
        tertial_zeitraumauswahl.init();
        if (CBasis.Login_Stufe == 2) {
            tertialvergleich_mitarbeiter.setDarf_allemitarbeiter(false);
            tertialvergleich_mitarbeiter.setDarf_geloeschte(false);
            tertialvergleich_mitarbeiter.setDarf_nureigene(true);
            tertialvergleich_mitarbeiter.setPersSatzNr(CBasis.Login_PersSatzNr);
            tertialvergleich_mitarbeiter.init();
            tertialvergleich_mitarbeiter.initPersonenSelectionNachPersArt("M", false);
        } else {
            tertialvergleich_mitarbeiter.setDarf_allemitarbeiter(true);
            tertialvergleich_mitarbeiter.setDarf_geloeschte(true);
            tertialvergleich_mitarbeiter.init();
            tertialvergleich_mitarbeiter.initPersonenSelectionNachPersArt("M", true);
        }
    }

    /**
     * Presets the period from 1 January of the current year to the last day of the current month,
     * formatted with DateUtil.DATEFORMAT. It then initialises the staff table and loads the
     * absence types.
     */
    protected void do_button_abwesenheitsprotokoll_mouseClicked(MouseEvent e) {
        Auswertung = "ABWESENHEITSPROTOKOLL";
        abw_zeitraumauswahl.init();

        Calendar cStart = Calendar.getInstance();
        cStart.set(Calendar.DATE, 1);
        cStart.set(Calendar.MONTH, Calendar.JANUARY);

        Calendar cEnd = Calendar.getInstance();
        // getActualMaximum gives the real length of the current month, so February ends on the
        // 28th or 29th.
        final int lastDay = cEnd.getActualMaximum(Calendar.DAY_OF_MONTH);
        cEnd.set(Calendar.DATE, lastDay);
        String start = DateUtil.DATEFORMAT.format(cStart.getTime());
        String end = DateUtil.DATEFORMAT.format(cEnd.getTime());
        abw_zeitraumauswahl.setVoneingabe(start);
        abw_zeitraumauswahl.setBiseingabe(end);
        abw_mitarbeiter.init();
        // The key Abwesenheit must match the one Abwesenheitsprotokoll passes to getINFromAuswahl.
        abw_abwesenheitauswahl.initTab("Abwesenheit");
    }

}
