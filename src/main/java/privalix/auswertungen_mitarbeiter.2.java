package privalix;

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
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.ButtonGroup;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.border.MatteBorder;

/**
 * Window with a menu of csHoverButtons on the left, a title bar with print, info and end buttons
 * on top, and Panel_Inhalt below it. Each menu button shows its own page in Panel_Inhalt. Most
 * pages share one pattern: a 27 px header, then a period picker, an employee table and an options
 * area.
 */
public class auswertungen_mitarbeiter extends JFrame {

    private csStandardContentPanel Panel_Inhalt;
    private JPanel Panel_Links;
    private JPanel Panel_Oben;
    private JPanel main;
    private csPersonenSelectTable puebers_mitarbeiter;
    private csStat_Persuebersicht puebers_optionen;
    private csZeitraumauswahl puebers_zeitraumauswahl;
    private csPersonenSelectTable sumueb_mitarbeiter;
    private csStat_Monatsvergleich sumueb_optionen;
    private csZeitraumauswahl sumueb_zeitraumauswahl;
    private csPersonenSelectTable ums_mitarbeiter;
    private csStat_Umsatzstatistik ums_einstellungen;
    private csZeitraumauswahl ums_zeitraumauswahl;
    private MaUmsatzListeDynamisch maUmsatzListe;
    private JPanel panel_monatsvergleich;
    private JPanel panel_personaluebersicht;
    private JPanel panel_resturlaubsliste;
    private JPanel panel_start;
    private JPanel panel_summenuebersicht;
    private JPanel panel_umsatztacho;
    private JPanel panel_zeitenprotokoll;
    private csPersonenSelectTable zeitp_mitarbeiter;
    private csZeitraumauswahl zeitp_zeitraumauswahl;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private csHoverButton button_summenuebersicht;
    private csHoverButton button_personaluebersicht;
    private csHoverButton button_kennzahlen;
    private csHoverButton button_monatsvergleich;
    private csHoverButton button_umsatz;
    private csHoverButton button_zeitenprotokolle;
    private JPanel panel_umsatzauswertung;
    private JPanel panel_kennzahlen;
    private JPanel panel_umsatzentwicklung;
    private csPersonenSelectTable kennz_mitarbeiter;
    private csPersonenSelectTable monv_mitarbeiter;
    private csStat_Monatsvergleich monv_einstellungen;
    private csZeitraumauswahl monv_zeitraumauswahl;
    private csPersonenSelectTable umsentw_mitarbeiter;
    private csZeitraumauswahl kennz_zeitraumauswahl;
    private csStat_Kennzahlen kennz_optionen;
    private csButton_Ende button_ende;
    private csButton_Info button_info;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel5;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel10;
    private JLabel jLabel15;
    private JLabel jLabel11;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private csButton_Drucken button_drucken;
    private csHoverButton button_umsatztacho;
    private csHoverButton button_resturlaubsliste;
    private csHoverButton button_umsatzentwicklung;
    private csStat_umsatzentwicklung umsentw_optionen;
    private csCombiZeitraumauswahl umsentw_zeitraum;
    private csHoverButton button_hitliste;
    private JPanel panel_hitliste;
    private csPersonenSelectTable hitliste_mitarbeiter;
    private csZeitraumauswahl hitliste_zeitraum;
    private JLabel jLabel16;
    private ButtonGroup buttonGroupHitliste;
    private JRadioButton radio_hitliste_ama;
    private JRadioButton radio_hitliste_lma;
    private JLabel jLabel14;
    private JLabel jLabel17;
    private JPanel panel_maArtAuswahl;
    private csHoverButton button_terialvergleich;
    private JPanel panel_tertialvergleich;
    private JLabel lblTertialvergleich;
    private csPersonenSelectTable tertialvergleich_mitarbeiter;
    private ButtonGroup buttonGroupTertial;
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

    /**
     * Builds the whole window: the left menu, the top bar and one page per menu entry inside
     * Panel_Inhalt. Like all Swing component setup, it belongs on the event dispatch thread.
     */
    private void initComponents() {
        // Both ButtonGroups are created first so the radio buttons can be added to them in the
        // Hitliste block.
        buttonGroupHitliste = new ButtonGroup();
        buttonGroupTertial = new ButtonGroup();

        main = new JPanel();
        Panel_Links = new JPanel();
        button_zeitenprotokolle = new csHoverButton();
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
        // The end, info and print buttons are configured only through tool tips and the mouse
        // listeners below. Their size comes from the components themselves, since the top bar lays
        // them out at preferred size.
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
        // The Resturlaubsliste page gets only labels; it has no picker or table fields.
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

        // DISPOSE_ON_CLOSE only releases this frame when the window is closed. The JVM keeps
        // running as long as other windows or non-daemon threads are alive.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);

        // ======== Panel_Links ========
        {
            // The left menu's border uses themes.panel_background, like Panel_Oben and
            // Panel_Inhalt.
            Panel_Links.setBorder(BorderFactory.createLineBorder(themes.panel_background));
            Panel_Links.setName("Dunkel"); //$NON-NLS-1$

            // ---- button_zeitenprotokolle ----
            button_zeitenprotokolle.setBeschriftung("Zeitenprotokolle"); //$NON-NLS-1$
            // Every menu button gets the same Panel_Inhalt as its content target, and each gets
            // its own page through setVisiblePanel. A new menu entry needs both calls plus
            // setButtonPanel(Panel_Links).
            button_zeitenprotokolle.setContent(Panel_Inhalt);
            button_zeitenprotokolle.setIconName("ICO_AUSW_ZEITENPROTOKOLLE"); //$NON-NLS-1$
            button_zeitenprotokolle.setStyle(3);
            // The page passed here, like every page wired in this block, was already instantiated
            // at the top of the method. That is why all the new calls come first: setContent and
            // setVisiblePanel receive object references, and a field that has not been created yet
            // would go in as null.
            button_zeitenprotokolle.setVisiblePanel(panel_zeitenprotokoll);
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

            button_abwesenheitsprotokoll = new csHoverButton();
            // This button listens for mouseClicked, while most menu buttons use mouseReleased.
            // Swing only sends mouseClicked when press and release happen without the mouse moving
            // in between. A press that drifts before release therefore reaches the others but not
            // this one.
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
            // All menu buttons sit in one parallel column, so their order here does not affect
            // placement. The first ten prefer 248 px and may stretch to the column width. The
            // Tertialvergleich and Abwesenheitsprotokoll buttons are pinned at exactly 248 px
            // because min and max are PREFERRED_SIZE.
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
            // This vertical group alone decides the top-to-bottom order of the menu. The order is
            // Summenübersicht, Personalübersicht, Kennzahlen, Monatsvergleich, Umsatz,
            // Umsatzentwicklung, Zeitenprotokolle, Umsatz-Tacho, Resturlaubsliste, Hitliste,
            // Tertialvergleich, Abwesenheitsprotokolle. It starts with an 86 px top gap.
            // Monatsvergleich and Umsatz are separated by a fixed 7 px; all other pairs use the
            // related-component gap. The bottom container gap prefers 180 px and absorbs any extra
            // height.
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
            // createTitledBorder with only a border argument gives a titled border with no title
            // text, so only the themed line is drawn.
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
                // The info button also reacts to mouseClicked, so a press that moves before
                // release does not trigger it. The print and end buttons fire on any release over
                // them.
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
            // The title label takes all spare width. Print, info and end follow with fixed 18 px
            // gaps between them, and end sits against the right container gap.
            Panel_ObenLayout.setHorizontalGroup(Panel_ObenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, Panel_ObenLayout.createSequentialGroup().addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGap(18, 18, 18).addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18)
                            .addComponent(button_info, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
            // The title label may fill the bar's full height. The three buttons sit one container
            // gap below the top edge at their preferred height.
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
                // The matte border has thickness 1 only at the bottom, which draws a single
                // underline below the page header. The other headers use the same pattern.
                jLabel2.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

                final GroupLayout panel_zeitenprotokollLayout = new GroupLayout(panel_zeitenprotokoll);
                // The header prefers 1078 px between two fixed 12 px margins. The picker row below
                // is 232 + 12 + 348 = 592 px wide and aligned LEADING, so it stays at the left
                // when the page is wider.
                panel_zeitenprotokollLayout.setHorizontalGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(panel_zeitenprotokollLayout.createSequentialGroup().addGap(12).addGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)
                                                .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                panel_zeitenprotokollLayout.createSequentialGroup().addComponent(
                                                                                zeitp_zeitraumauswahl, GroupLayout.PREFERRED_SIZE,
                                                                                232,
                                                                                GroupLayout.PREFERRED_SIZE)
                                                .addGap(12).addComponent(zeitp_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE))).addGap(12)));
                // Both components in the row prefer 750 px in height and may grow. The header
                // stays at 27 px with a fixed 12 px gap beneath.
                panel_zeitenprotokollLayout.setVerticalGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_zeitenprotokollLayout.createSequentialGroup().addContainerGap().addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(12).addGroup(panel_zeitenprotokollLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                zeitp_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE).addComponent(zeitp_mitarbeiter, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE)).addGap(12)));

                panel_zeitenprotokoll.setLayout(panel_zeitenprotokollLayout);
            }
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
                // The component widths add up to the same preferred width as the 1078 px header
                // rows on other pages. For this row that is 12 + 232 + 12 + 348 + 12 + 474 + 12 =
                // 1102, and for a header row 12 + 1078 + 12 = 1102. The period picker and the
                // employee table are fixed (min = max = preferred), so only ums_einstellungen
                // grows when the window gets wider.
                panel_umsatzauswertungLayout.setHorizontalGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panel_umsatzauswertungLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(panel_umsatzauswertungLayout.createSequentialGroup().addComponent(ums_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE).addGap(12, 12, 12).addComponent(ums_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addGap(12,
                                                12, 12).addComponent(ums_einstellungen, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE))).addGap(12, 12, 12)));
                // The header is fixed at 27 px high and sits an unrelated-component gap above the
                // row. The row has a fixed 12 px below it. All three components stretch to
                // whatever height is left.
                panel_umsatzauswertungLayout.setVerticalGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzauswertungLayout.createSequentialGroup().addContainerGap().addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addGroup(panel_umsatzauswertungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                ums_zeitraumauswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(ums_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(ums_einstellungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addGap(12,
                                                12, 12)));
            }
            Panel_Inhalt.add(panel_umsatzauswertung, "card3"); //$NON-NLS-1$

            // ======== panel_start ========
            {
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
                // The 225 px top gap pushes the three-line hint towards the middle. The bottom gap
                // prefers 479 px and absorbs extra height. The labels keep their natural height.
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
                // This page's period picker is fixed at 311 px instead of the 232 px used on the
                // other pages. Only sumueb_optionen stretches horizontally.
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
                // The header is listed after the picker row in a parallel group. It still renders
                // on top, because the vertical group places it first with an 18 px gap below.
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
                // umsentw_zeitraum is a csCombiZeitraumauswahl, unlike the csZeitraumauswahl
                // pickers on the other pages. It is laid out at the same fixed 232 px.
                panel_umsatzentwicklungLayout.setHorizontalGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzentwicklungLayout.createSequentialGroup().addGap(12, 12, 12).addGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzentwicklungLayout.createSequentialGroup().addComponent(umsentw_zeitraum, GroupLayout.PREFERRED_SIZE, 232, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.UNRELATED).addComponent(umsentw_mitarbeiter, GroupLayout.PREFERRED_SIZE, 348, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.UNRELATED).addComponent(umsentw_optionen, GroupLayout.DEFAULT_SIZE, 474, Short.MAX_VALUE)).addComponent(jLabel10, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addGap(12, 12, 12)));
                // The options component prefers 743 px in height. The other two use their own
                // preferred heights, and all three stretch.
                panel_umsatzentwicklungLayout.setVerticalGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_umsatzentwicklungLayout.createSequentialGroup().addContainerGap().addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).addGroup(panel_umsatzentwicklungLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                                umsentw_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(umsentw_optionen, GroupLayout.DEFAULT_SIZE, 743, Short.MAX_VALUE).addComponent(umsentw_zeitraum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            }
            Panel_Inhalt.add(panel_umsatzentwicklung, "card8"); //$NON-NLS-1$

            // ======== panel_umsatztacho ========
            {
                panel_umsatztacho.setName("Dunkel"); //$NON-NLS-1$

                final GroupLayout panel_umsatztachoLayout = new GroupLayout(panel_umsatztacho);
                panel_umsatztacho.setLayout(panel_umsatztachoLayout);
                // maUmsatzListe fills the whole page inside the container gaps, preferring 1078 px
                // by 788 px and growing in both directions.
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
                // The 185 px fixed gap places the two hint lines below the 27 px header. The
                // bottom gap prefers 518 px and can grow. This page holds no input controls, and
                // its text directs the user to the print button.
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

                // Only the Hitliste pair belongs to buttonGroupHitliste. The Tertialvergleich pair
                // has its own group, so the two AMA/LMA choices are independent of each other.
                buttonGroupHitliste.add(radio_hitliste_ama);

                radio_hitliste_ama.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
                // With AMA preselected the group never starts empty. Once one button in a
                // ButtonGroup is selected, clicking cannot bring the group back to no selection.
                radio_hitliste_ama.setSelected(true);
                radio_hitliste_ama.setText("AMA"); //$NON-NLS-1$

                buttonGroupHitliste.add(radio_hitliste_lma);
                radio_hitliste_lma.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
                radio_hitliste_lma.setText("LMA"); //$NON-NLS-1$

                // These two radio buttons are created inside the Hitliste block but are placed
                // only in panel_tertial_maArtAuswahl. They must exist before
                // buttonGroupTertial.add below and before that panel's layout references them.
                radio_tertial_ama = new JRadioButton();
                radio_tertial_ama.setText("AMA"); //$NON-NLS-1$
                radio_tertial_ama.setSelected(true);
                radio_tertial_ama.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$

                radio_tertial_lma = new JRadioButton();
                radio_tertial_lma.setText("LMA"); //$NON-NLS-1$
                radio_tertial_lma.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$

                // ButtonGroup keeps at most one selected button. A selected button added to a
                // group that already has a selection is cleared. AMA is selected and added first,
                // so it stays the starting choice. Swapping the add order would not change that
                // here, because LMA starts unselected.
                buttonGroupTertial.add(radio_tertial_ama);
                buttonGroupTertial.add(radio_tertial_lma);

                jLabel14.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
                jLabel14.setText("Auswertungsoptionen"); //$NON-NLS-1$

                jLabel17.setFont(new Font("SansSerif", Font.BOLD, 12)); //$NON-NLS-1$
                jLabel17.setText("Auswahl AMA/LMA"); //$NON-NLS-1$

                final GroupLayout panel_maArtAuswahlLayout = new GroupLayout(panel_maArtAuswahl);
                panel_maArtAuswahl.setLayout(panel_maArtAuswahlLayout);
                // The trailing container gap can grow to Short.MAX_VALUE, keeping the heading and
                // radio buttons at the left edge.
                panel_maArtAuswahlLayout.setHorizontalGroup(panel_maArtAuswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_maArtAuswahlLayout.createSequentialGroup().addContainerGap().addGroup(panel_maArtAuswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(radio_hitliste_ama).addComponent(radio_hitliste_lma).addComponent(jLabel14)
                                .addComponent(jLabel17)).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
                // Top to bottom: options heading, AMA/LMA subheading, AMA, LMA. The bottom
                // container gap grows, so the controls stay at the top.
                panel_maArtAuswahlLayout.setVerticalGroup(panel_maArtAuswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_maArtAuswahlLayout.createSequentialGroup().addContainerGap().addComponent(jLabel14).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel17).addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(radio_hitliste_ama).addPreferredGap(ComponentPlacement.RELATED).addComponent(radio_hitliste_lma).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

                final GroupLayout panel_hitlisteLayout = new GroupLayout(panel_hitliste);
                panel_hitliste.setLayout(panel_hitlisteLayout);
                // The period picker is fixed at 285 px and the employee table at 419 px. Only
                // panel_maArtAuswahl takes the extra width.
                panel_hitlisteLayout.setHorizontalGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_hitlisteLayout.createSequentialGroup().addContainerGap().addGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel16, GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)
                                .addGroup(panel_hitlisteLayout.createSequentialGroup().addComponent(hitliste_zeitraum, GroupLayout.PREFERRED_SIZE, 285, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(hitliste_mitarbeiter, GroupLayout.PREFERRED_SIZE, 419, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(ComponentPlacement.RELATED).addComponent(panel_maArtAuswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
                // A fixed 10 px separates the 27 px header from the row. The picker prefers 751 px
                // in height, and all three columns stretch vertically.
                panel_hitlisteLayout.setVerticalGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_hitlisteLayout.createSequentialGroup().addContainerGap().addComponent(jLabel16, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addGap(10, 10, 10)
                                .addGroup(panel_hitlisteLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(hitliste_zeitraum, GroupLayout.DEFAULT_SIZE, 751, Short.MAX_VALUE).addComponent(hitliste_mitarbeiter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(panel_maArtAuswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            }
            Panel_Inhalt.add(panel_hitliste, "card12"); //$NON-NLS-1$

            final GroupLayout mainLayout = new GroupLayout(main);
            main.setLayout(mainLayout);
            // Panel_Links is fixed at its preferred width, so only the right column grows when the
            // frame widens. Panel_Oben and Panel_Inhalt share that column and always have the same
            // width.
            mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(Panel_Links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                                        Panel_Oben, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(Panel_Inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addContainerGap()));
            // Panel_Links runs the full height next to both right-hand panels. Panel_Oben stays at
            // its preferred height, and Panel_Inhalt takes all remaining height.
            mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(mainLayout.createSequentialGroup().addContainerGap().addGroup(mainLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(Panel_Links, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(mainLayout.createSequentialGroup().addComponent(
                                            Panel_Oben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(Panel_Inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap()));
        }

        // The layout is built for the content pane and installed on the content pane. A
        // GroupLayout works for exactly one container and checks it. Binding it to the JFrame
        // while installing it on the content pane would fail at layout time.
        final GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        // main fills the whole content pane in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // The Tertialvergleich and Abwesenheitsprotokoll pages are built after main's layout is
        // already set. They still count toward the frame size because pack() runs only at the very
        // end. main's layout refers to Panel_Inhalt as a whole, not to its pages.
        panel_tertialvergleich = new JPanel();
        // setVisiblePanel is handed the panel object itself, so this call has to come after
        // panel_tertialvergleich is created on the line above. Back at the button's own setup the
        // field was still null, and that null is what would have been passed.
        button_terialvergleich.setVisiblePanel(panel_tertialvergleich);
        panel_tertialvergleich.setName("Dunkel"); //$NON-NLS-1$
        Panel_Inhalt.add(panel_tertialvergleich, "name_20671824648300");

        lblTertialvergleich = new JLabel("Tertialvergleich"); //$NON-NLS-1$
        lblTertialvergleich.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
        lblTertialvergleich.setHorizontalAlignment(SwingConstants.CENTER);
        lblTertialvergleich.setBorder(new MatteBorder(0, 0, 1, 0, new Color(0, 0, 0)));
        // Min, max and preferred are all 56x27 here. Horizontally the layout below overrides this
        // with a preferred 1078 px and a Short.MAX_VALUE maximum, so only the 56 px minimum
        // survives. Vertically it is added with PREFERRED_SIZE bounds, which fixes the height at
        // 27 px, the same as the header labels on the other pages.
        lblTertialvergleich.setMaximumSize(new Dimension(56, 27));
        lblTertialvergleich.setMinimumSize(new Dimension(56, 27));
        lblTertialvergleich.setPreferredSize(new Dimension(56, 27));

        tertialvergleich_mitarbeiter = new csPersonenSelectTable();

        // The options panel is referenced by gl_panel_tertialvergleich before its own layout is
        // installed. That works because sizes are only computed later, at pack().
        panel_tertial_maArtAuswahl = new JPanel();

        tertial_zeitraumauswahl = new csZeitraumauswahl();
        // Of all setDarf_ flags on this picker, only setDarf_jahrfrei is true; every other mode is
        // switched off.
        tertial_zeitraumauswahl.setDarf_vonbismonat(false);
        tertial_zeitraumauswahl.setDarf_vonbisjahr(false);
        tertial_zeitraumauswahl.setDarf_monatfrei(false);
        tertial_zeitraumauswahl.setDarf_jahrfrei(true);
        tertial_zeitraumauswahl.setDarf_freierzeitraum(false);
        tertial_zeitraumauswahl.setDarf_einzelmonat(false);
        tertial_zeitraumauswahl.setDarf_einzeljahr(false);
        tertial_zeitraumauswahl.setDarf_JahrMonate(false);
        final GroupLayout gl_panel_tertialvergleich = new GroupLayout(panel_tertialvergleich);
        // The period picker is fixed at 257 px and the employee table at 287 px. The options panel
        // prefers 520 px and takes any extra width. The header row prefers 1078 px.
        gl_panel_tertialvergleich.setHorizontalGroup(gl_panel_tertialvergleich.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_tertialvergleich.createSequentialGroup().addContainerGap().addGroup(gl_panel_tertialvergleich.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(gl_panel_tertialvergleich.createSequentialGroup()
                                .addComponent(tertial_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 257, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(tertialvergleich_mitarbeiter,
                                GroupLayout.PREFERRED_SIZE, 287, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(panel_tertial_maArtAuswahl, GroupLayout.DEFAULT_SIZE, 520, Short.MAX_VALUE)).addComponent(lblTertialvergleich,
                                GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)).addContainerGap()));
        // The header keeps its preferred height, which is pinned at 27 px above. All three columns
        // prefer 754 px in height and stretch.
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
        // The order inside this parallel group does not set positions. The vertical group below
        // places AMA above LMA even though LMA is listed first here. The trailing container gap
        // prefers 617 px and can grow. Its minimum is the default container gap, so the options
        // panel can still shrink below 617 px.
        gl_panel_tertial_maArtAuswahl.setHorizontalGroup(gl_panel_tertial_maArtAuswahl.createParallelGroup(Alignment.LEADING).addGroup(gl_panel_tertial_maArtAuswahl.createSequentialGroup().addContainerGap().addGroup(gl_panel_tertial_maArtAuswahl.createParallelGroup(Alignment.LEADING).addComponent(radio_tertial_lma).addComponent(radio_tertial_ama).addComponent(jLabel14_1).addComponent(jLabel17_1)).addContainerGap(617, Short.MAX_VALUE)));
        // Top to bottom this panel shows a 5 px gap, the options heading, the AMA/LMA subheading,
        // then AMA and LMA. The bottom gap prefers 628 px and takes up any remaining height.
        gl_panel_tertial_maArtAuswahl.setVerticalGroup(gl_panel_tertial_maArtAuswahl.createParallelGroup(Alignment.LEADING).addGroup(gl_panel_tertial_maArtAuswahl.createSequentialGroup().addGap(5).addComponent(jLabel14_1).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel17_1).addPreferredGap(ComponentPlacement.RELATED).addComponent(radio_tertial_ama).addPreferredGap(ComponentPlacement.RELATED).addComponent(radio_tertial_lma).addContainerGap(628, Short.MAX_VALUE)));
        panel_tertial_maArtAuswahl.setLayout(gl_panel_tertial_maArtAuswahl);
        panel_tertialvergleich.setLayout(gl_panel_tertialvergleich);

        panel_abwesenheitsprotokoll = new JPanel();
        // Same order rule as for the Tertialvergleich page: panel_abwesenheitsprotokoll must exist
        // before it is handed to its button. Moving this call up to the button setup would pass
        // null.
        button_abwesenheitsprotokoll.setVisiblePanel(panel_abwesenheitsprotokoll);
        panel_abwesenheitsprotokoll.setName("Dunkel"); //$NON-NLS-1$
        Panel_Inhalt.add(panel_abwesenheitsprotokoll, "name_4359178538600");

        abw_zeitraumauswahl = new csZeitraumauswahl();
        // This picker allows only setDarf_freierzeitraum and setDarf_einzelmonat; the other six
        // setDarf_ flags are false.
        abw_zeitraumauswahl.setDarf_vonbismonat(false);
        abw_zeitraumauswahl.setDarf_vonbisjahr(false);
        abw_zeitraumauswahl.setDarf_monatfrei(false);
        abw_zeitraumauswahl.setDarf_jahrfrei(false);
        abw_zeitraumauswahl.setDarf_freierzeitraum(true);
        abw_zeitraumauswahl.setDarf_einzelmonat(true);
        abw_zeitraumauswahl.setDarf_einzeljahr(false);
        abw_zeitraumauswahl.setDarf_JahrMonate(false);

        abw_mitarbeiter = new csPersonenSelectTable();

        abw_abwesenheitauswahl = new UniversalSelectTable();

        // This panel holds only the jLabel14_2 heading; its layout is set below.
        panel = new JPanel();
        final GroupLayout gl_panel_abwesenheitsprotokoll = new GroupLayout(panel_abwesenheitsprotokoll);
        // The period picker (229 px), the employee table (282 px) and the absence type table (266
        // px) are fixed widths. Only the options panel, preferred at 280 px, takes extra width.
        gl_panel_abwesenheitsprotokoll.setHorizontalGroup(gl_panel_abwesenheitsprotokoll.createParallelGroup(Alignment.LEADING).addGroup(gl_panel_abwesenheitsprotokoll.createSequentialGroup().addContainerGap().addComponent(abw_zeitraumauswahl, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(abw_mitarbeiter, GroupLayout.PREFERRED_SIZE, 282, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(abw_abwesenheitauswahl, GroupLayout.PREFERRED_SIZE, 266, GroupLayout.PREFERRED_SIZE).addPreferredGap(ComponentPlacement.RELATED).addComponent(panel, GroupLayout.DEFAULT_SIZE, 280, Short.MAX_VALUE).addContainerGap()));
        // All four columns prefer 788 px in height and stretch together. With TRAILING outer
        // alignment but LEADING on each component, they keep their top edges aligned.
        gl_panel_abwesenheitsprotokoll.setVerticalGroup(gl_panel_abwesenheitsprotokoll.createParallelGroup(Alignment.LEADING).addGroup(Alignment.TRAILING, gl_panel_abwesenheitsprotokoll.createSequentialGroup().addContainerGap().addGroup(gl_panel_abwesenheitsprotokoll.createParallelGroup(Alignment.TRAILING).addComponent(abw_mitarbeiter, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE).addComponent(abw_zeitraumauswahl, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE).addComponent(abw_abwesenheitauswahl, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE).addComponent(panel, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 788, Short.MAX_VALUE)).addContainerGap()));

        jLabel14_2 = new JLabel();
        jLabel14_2.setText("Auswertungsoptionen"); //$NON-NLS-1$
        jLabel14_2.setFont(new Font("SansSerif", Font.BOLD, 14)); //$NON-NLS-1$
        final GroupLayout gl_panel = new GroupLayout(panel);
        // The heading is fixed at 155 px wide. The gap after it prefers 113 px and grows, so the
        // text stays left.
        gl_panel
                        .setHorizontalGroup(gl_panel
                                        .createParallelGroup(Alignment.LEADING)
                                        .addGroup(gl_panel
                                                        .createSequentialGroup()
                                                        .addContainerGap()
                                                        .addComponent(jLabel14_2, GroupLayout.PREFERRED_SIZE, 155, GroupLayout.PREFERRED_SIZE)
                                                        .addContainerGap(113, Short.MAX_VALUE)));
        // The heading is fixed at 19 px high. The 756 px preferred bottom gap fills the rest of
        // the column.
        gl_panel.setVerticalGroup(gl_panel.createParallelGroup(Alignment.LEADING).addGroup(
                        gl_panel.createSequentialGroup().addContainerGap().addComponent(jLabel14_2, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(756, Short.MAX_VALUE)));
        panel.setLayout(gl_panel);
        panel_abwesenheitsprotokoll.setLayout(gl_panel_abwesenheitsprotokoll);
        // pack() must stay last. It sizes the frame to the preferred sizes of everything above,
        // including the two pages added after main's layout. Components added after this call
        // would not affect the initial window size.
        pack();
    }

}
