package privalix;

import com.cs.shared.AsyncDialogUtil;
import pelbeNia.Standardroutinen.UIUtil;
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
import java.awt.Frame;
import java.util.ArrayList;
import javax.swing.ButtonGroup;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;

/**
 * Liste der vorhandenen Auswertungen zu Mitarbeitern im Salon
 */
public class auswertungen_mitarbeiter extends javax.swing.JFrame {

	/**
	 * Starts as the time log and keeps that value until code elsewhere assigns another evaluation
	 * key.
	 */
	private String Auswertung = "ZEITENPROTOKOLL";

	// ########## Konstanten fuer Auswertungsoptionen ##########
	private static final String HITLISTE = "HITLISTE";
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

	public static final String PLANUMSATZ_GES = "GES";
	public static final String PLANUMSATZ_ART = "ART";
	public static final String PLANUMSATZ_DLGES = "DLGES";
	public static final String PLANUMSATZ_DLG = "DLG";
	private static final int DAME = 0;
	private static final int HERR = 1;
	private static final int DEFAULT = 2;

	/** Salonergebnis mit 16 Werten */
	private double[] salonergebnis = new double[16];

	private final boolean direktdruck;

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
	private UniversalSelectTable abw_abwesenheitauswahl;
	private JPanel panel;
	private JLabel jLabel14_2;

	// ******************
	// * Konstruktoren
	// ******************

	/**
	 * Initialisiert das Fenster.
	 */
	public auswertungen_mitarbeiter() {
		// Must run first, because every component field used below stays null until the generated
		// layout creates it.
		initComponents();
		// Colors are applied to the main panel only after initComponents() has built it.
		themes.Setze_Farben(main);
		// A top-level frame usually has a null parent, so this centers the window on the screen.
		// That position only applies once the window is restored from the maximized state set
		// next.
		setLocationRelativeTo(getParent());
		setExtendedState(Frame.MAXIMIZED_BOTH); // Maximiert das Fenster

		//Anfangseinstellungen
		panel_umsatzauswertung.setVisible(false);
		panel_zeitenprotokoll.setVisible(false);


		//Anfangsansicht wählen
		button_summenuebersicht.setHighlighted(true);
		UIUtil.setVisiblePanelContents(Panel_Inhalt, panel_summenuebersicht);
		// The handler is called directly with a null event, so it must not read its event
		// argument. The highlight and the panel are set first so that the start view is already
		// showing when the handler runs.
		button_summenuebersichtMouseReleased(null);

		//Zeitraumauswahlen konfigurieren
		zeitp_zeitraumauswahl.setDarf_einzeljahr(true);
		zeitp_zeitraumauswahl.setDarf_einzelmonat(true);
		zeitp_zeitraumauswahl.setDarf_monatfrei(true);
		// init() comes after all three Darf_ flags, so keep any new flag setting above this call.
		zeitp_zeitraumauswahl.init();

		// At login level 2 the personnel overview and key figures buttons are hidden. Every other
		// level sees them.
		if (CBasis.Login_Stufe == 2) {
			button_personaluebersicht.setVisible(false);
			button_kennzahlen.setVisible(false);
		}

		// Runs after all components exist and the start view is chosen.
		AsyncDialogUtil.initAsync(this);

		// The flag is true only when both device settings are true. Because the field is final, it
		// must be assigned exactly once on every constructor path.
		direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4") && CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle");
        }

}
