package privalix;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFlatButton;
import pelbeNia.Steuerelemente.csFlatButton_Person;
import pelbeNia.Steuerelemente.csFlatButton_kasse_rechts;
import pelbeNia.Steuerelemente.csFlatButton_up;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csPersonenTableKlein;
import pelbeNia.Steuerelemente.csRabattAuswahl_bb;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import pelbeNia.Steuerelemente.csZiffernblockgross;
import pelbeNia.Steuerelemente.csbonmwst;
import pelbeNia.Steuerelemente.csbonzahlarten;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Main register window. A GridBagLayout holds three columns: the left option cards, the middle
 * receipt view and the right input and cockpit cards. The class also implements KeyEventDispatcher
 * and Kasse, so keyboard dispatch and the Kasse contract run through this frame.
 */
public class kassenerfassungBB
extends JFrame implements KeyEventDispatcher, Kasse
{
    public JTable Bon_Grid;
    private csDLGAuswahl_bb DLG_Auswahl;
    private Auswahl DL_Auswahl;
    private JLabel Datumlabel;
    public csErfassungenTable Erfassungstab;
    public JLabel Zahlbetrag;
    private csArtikelTableKlein artikelliste;
    private JPanel bereich_links;
    private JPanel bereich_mitte;
    private JPanel bereich_rechts;
    private JCheckBox bondruck_check;
    private JScrollPane bonscroll;
    public csbonzahlarten bonzahlarten;
    private csFlatButton_up button_Cards;
    private csFlatButton button_Gutscheine;
    private csFlatButton_kasse_rechts button_abkassieren;
    private csFlatButton_up button_allgrabatte_bb;
    public csKassenButton button_ama_auswahl;
    private csFlatButton_up button_anwesenheit;
    private csFlatButton_up button_artikelverwaltung;
    private csFlatButton_up button_ausgaben_bb;
    private csFlatButton_kasse_rechts button_beleg_parken;
    private csFlatButton_kasse_rechts button_cockpit;
    private csFlatButton_up button_dienstleistungsverwaltung;
    private csFlatButton_kasse_rechts button_ende;
    private csFlatButton_up button_erfassungsdatum;
    private csFlatButton_up button_familienzahlung_bb;
    private csFlatButton_up button_guthaben;
    private csFlatButton_kasse_rechts button_kalender;
    private csFlatButton_Person button_kassabbruch;
    private csFlatButton_up button_kassensturz_bb;
    private csFlatButton_up button_kredite;
    private csFlatButton_Person button_kundenauswahl;
    private csFlatButton_up button_kundenverwaltung;
    private csFlatButton_up button_left_zurueck;
    private csFlatButton_up button_letztebedienungen;
    private csFlatButton_up button_letztekassierungen;
    public csKassenButton button_lma_auswahl;
    private csFlatButton_Person button_mitarbeiterauswahl;
    private csFlatButton_up button_mitarbeiterverwaltung;
    private csFlatButton_kasse_rechts button_parkplatz;
    public csKassenButton button_pos_abbruch;
    public csKassenButton button_pos_abbruch1;
    private csFlatButton_Person button_pos_abkassieren;
    public csKassenButton button_pos_lma_delete;
    public csKassenButton button_pos_rabatt;
    private csFlatButton_up button_produkte;
    public csKassenButton button_saveposition;
    public csKassenButton button_savezahlart;
    private csFlatButton_up button_tagesuebersicht_bb;
    private csFlatButton_up button_tg_reload;
    private csFlatButton_up button_umsatztacho;
    private csFlatButton_up button_zahlarten_bb;
    private TerminGoDateTable terminGoDateTable;
    private csZiffernblockgross csZiffernblockgross1;
    private csErfassungenTable gutscheinliste;
    public csErfassungenTable infouebersicht;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel punktestand;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel21;
    private JLabel jLabel32;
    private JLabel jLabel35;
    private JLabel jLabel5;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel15;
    private JPanel jPanel17;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel jPanel7;
    private JScrollPane jScrollPane1;
    private JSeparator jSeparator2;
    private JPanel komplett_frame;
    private csPersonenTableKlein kunden_tab;
    public csThumbnail kundenfoto;
    private JLabel label_bonlogo;
    public JLabel label_guthabenbezeichnung;
    public JLabel label_guthabensumme;
    public JLabel label_kreditbezeichnung;
    public JLabel label_kreditsumme;
    public JLabel label_lbesuch;
    private JLabel label_lma;
    public JLabel label_pos_anzahl;
    public JLabel label_pos_gesamt;
    public JLabel label_pos_kartennummer;
    public JLabel label_pos_preis;
    public JLabel label_pos_restguthaben;
    private JLabel lbl_rabattsum;
    public csMAAuswahl_bb ma_auswahl;
    private JPanel mainframe;
    public csThumbnail mitarbeiterfoto;
    public csbonmwst mwstlist;
    public JPanel panel_artikelauswahl;
    private JPanel panel_bereich_rechts_inhalt;
    private JPanel panel_bonkopf;
    private JPanel panel_cockpit;
    private JPanel panel_erfassen;
    private JPanel panel_erfassung_bon;
    private JPanel panel_erfassung_eingabe;
    private JPanel panel_gutscheinauswahl;
    private JPanel panel_kassieroptinen_standard;
    private JPanel panel_kassieroptionen;
    private JPanel panel_kassieroptionen_card;

    /**
     * Builds the whole component tree in one pass and ends with pack(). Many components are
     * created here but placed by layout calls much further down. A newly created component only
     * becomes visible once it is added to a layout or to one of the GroupLayout groups below.
     */
    private void initComponents()
    {
        this.komplett_frame = new JPanel();
        this.mainframe = new JPanel();
        this.bereich_links = new JPanel();
        this.panel_bonkopf = new JPanel();
        this.label_bonlogo = new JLabel();
        this.Datumlabel = new JLabel();
        this.panel_links_inhalt = new JPanel();
        this.panel_links_kassencontrols = new JPanel();
        this.panel_links_inhalt_main = new JPanel();
        this.panel_kassieroptionen_card = new JPanel();
        this.panel_kassieroptinen_standard = new JPanel();
        this.button_letztekassierungen = new csFlatButton_up();
        this.button_letztebedienungen = new csFlatButton_up();
        this.button_guthaben = new csFlatButton_up();
        this.button_produkte = new csFlatButton_up();
        this.panel_kassieroptionen_kassieren = new JPanel();
        this.button_zahlarten_bb = new csFlatButton_up();
        this.button_familienzahlung_bb = new csFlatButton_up();
        this.button_allgrabatte_bb = new csFlatButton_up();
        this.panel_kassieroptionen = new JPanel();
        this.DLG_Auswahl = new csDLGAuswahl_bb();
        this.DL_Auswahl = new Auswahl();
        this.panel_umsatztacho = new JPanel();
        this.jLabel35 = new JLabel();
        this.za_auswahl = new csZahlartAuswahl_bb();
        this.sonst_auswahl = new csSonstigeAuswahl_bb();
        this.rab_auswahl = new csRabattAuswahl_bb();
        this.panel_links_inhalt_controls = new JPanel();
        this.button_left_zurueck = new csFlatButton_up();
        this.panel_links_tg_dates = new JPanel();
        this.terminGoDateTable = new TerminGoDateTable();
        this.button_tg_reload = new csFlatButton_up();
        this.bereich_mitte = new JPanel();
        
        this.panel_mitte_oben = new JPanel();
                
        
        this.kundenfoto = new csThumbnail();
        this.mitarbeiterfoto = new csThumbnail();
        
        this.button_mitarbeiterauswahl = new csFlatButton_Person();
        this.button_kassabbruch = new csFlatButton_Person();
        this.panel_statistik = new JPanel();
        this.label_guthabenbezeichnung = new JLabel();
        this.label_guthabensumme = new JLabel();
        this.label_kreditbezeichnung = new JLabel();
        this.label_kreditsumme = new JLabel();
        this.jLabel14 = new JLabel();
        this.punktestand = new JLabel();
        this.jLabel16 = new JLabel();
        
        
        this.jLabel17 = new JLabel();
        
        this.jLabel21 = new JLabel();
        this.label_lbesuch = new JLabel();
        this.button_kundenauswahl = new csFlatButton_Person();
        this.jPanel1 = new JPanel();
        
        this.panel_erfassung_bon = new JPanel();
        this.jPanel2 = new JPanel();
        this.bonscroll = new JScrollPane();
        this.Bon_Grid = new JTable();
        this.mwstlist = new csbonmwst();
        this.bonzahlarten = new csbonzahlarten();
        this.jLabel10 = new JLabel();
        this.Zahlbetrag = new JLabel();
        this.jLabel9 = new JLabel();
        this.jLabel12 = new JLabel();
        this.lbl_rabattsum = new JLabel();
        this.jPanel17 = new JPanel();
        this.button_beleg_parken = new csFlatButton_kasse_rechts();
        this.button_abkassieren = new csFlatButton_kasse_rechts();
        this.bereich_rechts = new JPanel();
        this.jPanel15 = new JPanel();
        this.button_parkplatz = new csFlatButton_kasse_rechts();
        this.button_kalender = new csFlatButton_kasse_rechts();
        this.button_cockpit = new csFlatButton_kasse_rechts();
        this.button_ende = new csFlatButton_kasse_rechts();
        this.jLabel32 = new JLabel();
        this.panel_bereich_rechts_inhalt = new JPanel();
        this.panel_erfassen = new JPanel();
        this.panel_erfassung_eingabe = new JPanel();
        this.panel_poseingabe_leer = new JPanel();
        this.poshinweis = new JLabel();
        this.panel_poszahlart = new JPanel();
        this.jPanel4 = new JPanel();
        this.pos_za_bezeichnung = new JLabel();
        this.pos_za_betrag = new csTextField();
        this.button_pos_abbruch1 = new csKassenButton();
        this.button_savezahlart = new csKassenButton();
        this.jLabel5 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.pos_za_hinweis = new JTextArea();
        this.panel_poskassieren = new JPanel();
        this.pos_rueckerstattungsbetrag = new JLabel();
        this.jLabel13 = new JLabel();
        this.jPanel5 = new JPanel();
        this.jPanel3 = new JPanel();
        this.bondruck_check = new JCheckBox();
        this.rechnungsdruck_check = new JCheckBox();
        this.jPanel7 = new JPanel();
        this.button_pos_abkassieren = new csFlatButton_Person();
        this.panel_poseingabe = new JPanel();
        this.pos_bezeichnung = new JLabel();
        this.pos_anzahl = new csTextField();
        this.label_pos_anzahl = new JLabel();
        this.label_pos_preis = new JLabel();
        this.pos_preis = new csTextField();
        this.pos_gesamt = new csTextField();
        this.label_pos_gesamt = new JLabel();
        this.jSeparator2 = new JSeparator();
        this.button_ama_auswahl = new csKassenButton();
        this.label_lma = new JLabel();
        this.pos_ama = new JLabel();
        this.jLabel11 = new JLabel();
        this.button_lma_auswahl = new csKassenButton();
        this.pos_lma = new JLabel();
        this.button_saveposition = new csKassenButton();
        this.button_pos_abbruch = new csKassenButton();
        this.button_pos_rabatt = new csKassenButton();
        this.pos_kartennummer = new csTextField();
        this.label_pos_kartennummer = new JLabel();
        this.label_pos_restguthaben = new JLabel();
        this.pos_bezeichnung_eingabe = new csTextField();
        this.button_pos_lma_delete = new csKassenButton();
        this.csZiffernblockgross1 = new csZiffernblockgross();
        this.panel_artikelauswahl = new JPanel();
        this.artikelliste = new csArtikelTableKlein();
        this.panel_parkplatz = new JPanel();
        this.Erfassungstab = new csErfassungenTable();
        this.panel_unvollstaendigerezepturen = new JPanel();
        this.infouebersicht = new csErfassungenTable();
        this.panel_mitarbeiter = new JPanel();
        this.ma_auswahl = new csMAAuswahl_bb();
        this.panel_kundenauswahl = new JPanel();
        this.kunden_tab = new csPersonenTableKlein();
        this.panel_cockpit = new JPanel();
        this.button_erfassungsdatum = new csFlatButton_up();
        this.button_anwesenheit = new csFlatButton_up();
        this.button_kassensturz_bb = new csFlatButton_up();
        this.button_tagesuebersicht_bb = new csFlatButton_up();
        this.button_ausgaben_bb = new csFlatButton_up();
        this.button_kundenverwaltung = new csFlatButton_up();
        this.button_mitarbeiterverwaltung = new csFlatButton_up();
        this.button_dienstleistungsverwaltung = new csFlatButton_up();
        this.button_artikelverwaltung = new csFlatButton_up();
        this.button_kredite = new csFlatButton_up();
        this.button_Cards = new csFlatButton_up();
        this.button_Cards.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                kassenerfassungBB.this.do_button_Cards_mouseReleased(e);
            }
        });
        this.button_Gutscheine = new csFlatButton();
        this.button_umsatztacho = new csFlatButton_up();
        this.panel_gutscheinauswahl = new JPanel();
        this.gutscheinliste = new csErfassungenTable();
        // 2 is WindowConstants.DISPOSE_ON_CLOSE. The close button disposes the frame, and only a
        // disposed window fires windowClosed. With HIDE_ON_CLOSE or DO_NOTHING_ON_CLOSE the
        // formWindowClosed handler below would never run from the close button.
        setDefaultCloseOperation(2);
        // windowClosed fires once the frame has been disposed, not when the close is requested.
        // Code in formWindowClosed cannot cancel the close.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent evt)
            {
                kassenerfassungBB.this.formWindowClosed(evt);
            }
        });
        this.komplett_frame.setLayout(new BorderLayout());
        // 20 px of empty margin left and right, 5 px top and bottom, around all three columns.
        this.mainframe.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
        this.mainframe.setLayout(new GridBagLayout());
        // createLineBorder with only a colour draws a 1 px border. The border takes space inside
        // the preferred size.
        this.bereich_links.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.bereich_links.setMinimumSize(new Dimension(525, 600));
        // 527 = 525 inner width + 2 px for the one-pixel line border on each side. Keep this in
        // step with panel_links_inhalt's 525 px.
        this.bereich_links.setPreferredSize(new Dimension(527, 800));
        this.bereich_links.setLayout(new BorderLayout());
        this.panel_bonkopf.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.panel_bonkopf.setLayout(new BorderLayout());
        // Alignment 0 is SwingConstants.CENTER.
        this.label_bonlogo.setHorizontalAlignment(0);
        // getResource returns null when the image is not on the classpath, and new ImageIcon(null
        // URL) then throws. The leading slash resolves from the classpath root, not from this
        // class's package. A missing image aborts initComponents before the frame is laid out.
        this.label_bonlogo.setIcon(new ImageIcon(getClass().getResource("/Pictures/firmenlogo_kasse.png")));
        this.panel_bonkopf.add(this.label_bonlogo, "Center");
        this.bereich_links.add(this.panel_bonkopf, "North");
        // Style 1 is Font.BOLD. "sansserif" is a logical Java font family, so it is always
        // available.
        this.Datumlabel.setFont(new Font("sansserif", 1, 18));
        this.Datumlabel.setHorizontalAlignment(0);
        this.Datumlabel.setText("jLabel36");
        // In BorderLayout the Center region gets whatever height is left between the logo header
        // and the 734 px content in South. The date label therefore absorbs window height changes
        // in the left column.
        this.bereich_links.add(this.Datumlabel, "Center");
        this.panel_links_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_links_inhalt.setMinimumSize(new Dimension(525, 600));
        this.panel_links_inhalt.setPreferredSize(new Dimension(525, 734));
        // CardLayout shows the first card added until code calls show(). Here that is
        // panel_links_kassencontrols under "card1". Card names are plain strings, and show() with
        // a name not listed here changes nothing.
        this.panel_links_inhalt.setLayout(new CardLayout());
        this.panel_links_kassencontrols.setMaximumSize(new Dimension(500, 300));
        this.panel_links_kassencontrols.setMinimumSize(new Dimension(500, 300));
        this.panel_links_kassencontrols.setPreferredSize(new Dimension(500, 300));
        this.panel_links_kassencontrols.setLayout(new BorderLayout());
        this.panel_links_inhalt_main.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        this.panel_links_inhalt_main.setMaximumSize(new Dimension(500, 300));
        this.panel_links_inhalt_main.setMinimumSize(new Dimension(500, 300));
        this.panel_links_inhalt_main.setPreferredSize(new Dimension(500, 300));
        this.panel_links_inhalt_main.setLayout(new BorderLayout(5, 0));
        this.panel_kassieroptionen_card.setMaximumSize(new Dimension(400, 130));
        this.panel_kassieroptionen_card.setMinimumSize(new Dimension(400, 130));
        this.panel_kassieroptionen_card.setLayout(new CardLayout());
        this.panel_kassieroptinen_standard.setMaximumSize(new Dimension(400, 130));
        this.panel_kassieroptinen_standard.setPreferredSize(new Dimension(400, 130));
        this.button_letztekassierungen.setBezeichnung("Häufig Kassiert");
        this.button_letztekassierungen.setIconName("ICO_HAEUFIGKASSIERT");
        this.button_letztekassierungen.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_letztekassierungenMouseReleased(evt);
            }
        });
        this.button_letztebedienungen.setBezeichnung("Bedienungen");
        this.button_letztebedienungen.setIconName("ICO_LETZTBESUCHE");
        this.button_letztebedienungen.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_letztebedienungenMouseReleased(evt);
            }
        });
        this.button_guthaben.setBezeichnung("Gutscheine");
        this.button_guthaben.setIconName("ICO_GUTSCHEINLISTE");
        this.button_guthaben.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_guthabenMouseReleased(evt);
            }
        });
        this.button_produkte.setBezeichnung("Produkte");
        this.button_produkte.setIconName("ico_artikel");
        this.button_produkte.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_produkteMouseReleased(evt);
            }
        });
        GroupLayout panel_kassieroptinen_standardLayout = new GroupLayout(this.panel_kassieroptinen_standard);
        this.panel_kassieroptinen_standard.setLayout(panel_kassieroptinen_standardLayout);
        
        // In these addComponent calls, -2 is GroupLayout.PREFERRED_SIZE, -1 is DEFAULT_SIZE and
        // 32767 is Short.MAX_VALUE. (-2, -1, -2) pins a component at its preferred size. (-1, -1,
        // 32767) lets it stretch without limit.
        panel_kassieroptinen_standardLayout.setHorizontalGroup(panel_kassieroptinen_standardLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_kassieroptinen_standardLayout.createSequentialGroup()
                        .addComponent(this.button_letztekassierungen, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_letztebedienungen, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_guthaben, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_produkte, -2, -1, -2)));
        
        // Every component in a GroupLayout must appear in both the horizontal and the vertical
        // group, or layout throws IllegalStateException. Add a new button to both groups.
        panel_kassieroptinen_standardLayout.setVerticalGroup(panel_kassieroptinen_standardLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_kassieroptinen_standardLayout.createSequentialGroup().addGroup(panel_kassieroptinen_standardLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.button_letztekassierungen, -2, -1, -2)
                        .addComponent(this.button_letztebedienungen, -2, -1, -2)
                        .addComponent(this.button_guthaben, -2, -1, -2)
                        .addComponent(this.button_produkte, -2, -1, -2)).addGap(0, 0, 32767)));
        
        // On panel_kassieroptionen_card, "card2" is the standard option row and is visible first,
        // and "card3" is the Zahlarten/Familie/Rabatte row added below.
        this.panel_kassieroptionen_card.add(this.panel_kassieroptinen_standard, "card2");
        this.panel_kassieroptionen_kassieren.setMaximumSize(new Dimension(400, 130));
        this.panel_kassieroptionen_kassieren.setPreferredSize(new Dimension(400, 130));
        this.button_zahlarten_bb.setBezeichnung("Zahlarten");
        this.button_zahlarten_bb.setIconName("barzahlung");
        // These three option buttons react to mouseClicked, which Swing fires only if press and
        // release land on the same point. A slight drag between them skips the handler. The
        // buttons wired to mouseReleased still react in that case.
        this.button_zahlarten_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_zahlarten_bbMouseClicked(evt);
            }
        });
        this.button_familienzahlung_bb.setBezeichnung("Familie");
        this.button_familienzahlung_bb.setIconName("familienzahlung");
        this.button_familienzahlung_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_familienzahlung_bbMouseClicked(evt);
            }
        });
        this.button_allgrabatte_bb.setBezeichnung("Allg. Rabatte");
        this.button_allgrabatte_bb.setIconName("familienzahlung");
        this.button_allgrabatte_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_allgrabatte_bbMouseClicked(evt);
            }
        });
        GroupLayout panel_kassieroptionen_kassierenLayout = new GroupLayout(this.panel_kassieroptionen_kassieren);
        this.panel_kassieroptionen_kassieren.setLayout(panel_kassieroptionen_kassierenLayout);
        
        // The trailing gap of 0 to 107 px (max 32767) takes the free width to the right of the
        // three buttons, so they stay left-aligned.
        panel_kassieroptionen_kassierenLayout.setHorizontalGroup(panel_kassieroptionen_kassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_kassieroptionen_kassierenLayout.createSequentialGroup()
                        .addComponent(this.button_zahlarten_bb, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_familienzahlung_bb, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_allgrabatte_bb, -2, -1, -2)
                        .addGap(0, 107, 32767)));
        
        panel_kassieroptionen_kassierenLayout.setVerticalGroup(panel_kassieroptionen_kassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.button_zahlarten_bb, -2, -1, -2)
                .addComponent(this.button_familienzahlung_bb, -2, -1, -2)
                .addComponent(this.button_allgrabatte_bb, -2, -1, -2));
        
        this.panel_kassieroptionen_card.add(this.panel_kassieroptionen_kassieren, "card3");
        this.panel_links_inhalt_main.add(this.panel_kassieroptionen_card, "North");
        this.panel_kassieroptionen.setMaximumSize(new Dimension(300, 300));
        this.panel_kassieroptionen.setMinimumSize(new Dimension(300, 300));
        this.panel_kassieroptionen.setPreferredSize(new Dimension(300, 300));
        // Cards of panel_kassieroptionen: "card2" DLG_Auswahl (shown first), "card3" DL_Auswahl,
        // "card4" umsatztacho, "card5" za_auswahl, "card6" sonst_auswahl, "card8" rab_auswahl.
        // There is no "card7". Callers switching cards must use exactly these names.
        this.panel_kassieroptionen.setLayout(new CardLayout());
        // Every card here is fixed at 300x300 by equal min, preferred and max sizes. A larger card
        // component would be cut to that size.
        this.DLG_Auswahl.setMaximumSize(new Dimension(300, 300));
        this.DLG_Auswahl.setMinimumSize(new Dimension(300, 300));
        this.DLG_Auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.DLG_Auswahl, "card2");
        this.DL_Auswahl.setMaximumSize(new Dimension(300, 300));
        this.DL_Auswahl.setMinimumSize(new Dimension(300, 300));
        this.DL_Auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.DL_Auswahl, "card3");
        this.panel_umsatztacho.setMaximumSize(new Dimension(300, 300));
        this.panel_umsatztacho.setMinimumSize(new Dimension(300, 300));
        this.panel_umsatztacho.setPreferredSize(new Dimension(300, 300));
        this.panel_umsatztacho.setLayout(new BorderLayout());
        this.jLabel35.setHorizontalAlignment(0);
        // Same rule as the logo: if /Pictures/umsatztacho.png is absent, the constructor throws
        // here.
        this.jLabel35.setIcon(new ImageIcon(getClass().getResource("/Pictures/umsatztacho.png")));
        this.jLabel35.setHorizontalTextPosition(0);
        this.jLabel35.setMaximumSize(new Dimension(300, 300));
        this.jLabel35.setMinimumSize(new Dimension(300, 300));
        this.jLabel35.setPreferredSize(new Dimension(300, 300));
        this.panel_umsatztacho.add(this.jLabel35, "Center");
        this.panel_kassieroptionen.add(this.panel_umsatztacho, "card4");
        this.za_auswahl.setMaximumSize(new Dimension(300, 300));
        this.za_auswahl.setMinimumSize(new Dimension(300, 300));
        this.za_auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.za_auswahl, "card5");
        this.sonst_auswahl.setMaximumSize(new Dimension(300, 300));
        this.sonst_auswahl.setMinimumSize(new Dimension(300, 300));
        this.sonst_auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.sonst_auswahl, "card6");
        this.rab_auswahl.setMaximumSize(new Dimension(300, 300));
        this.rab_auswahl.setMinimumSize(new Dimension(300, 300));
        this.rab_auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.rab_auswahl, "card8");
        this.panel_links_inhalt_main.add(this.panel_kassieroptionen, "Center");
        this.panel_links_kassencontrols.add(this.panel_links_inhalt_main, "Center");
        this.panel_links_inhalt_controls.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        this.panel_links_inhalt_controls.setMaximumSize(new Dimension(500, 130));
        this.panel_links_inhalt_controls.setMinimumSize(new Dimension(500, 130));
        this.panel_links_inhalt_controls.setPreferredSize(new Dimension(500, 130));
        this.button_left_zurueck.setBezeichnung("Zurück");
        this.button_left_zurueck.setIconName("ico_arrow_left");
        this.button_left_zurueck.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_left_zurueckMouseReleased(evt);
            }
        });
        GroupLayout panel_links_inhalt_controlsLayout = new GroupLayout(this.panel_links_inhalt_controls);
        this.panel_links_inhalt_controls.setLayout(panel_links_inhalt_controlsLayout);
        
        // The 375 px preferred gap after the back button keeps it at the left of the 500 px strip.
        // Its max of 32767 lets the gap take all extra width.
        panel_links_inhalt_controlsLayout.setHorizontalGroup(panel_links_inhalt_controlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_links_inhalt_controlsLayout
                        .createSequentialGroup().addComponent(this.button_left_zurueck, -2, -1, -2).addGap(0, 375, 32767)));
        
        panel_links_inhalt_controlsLayout.setVerticalGroup(panel_links_inhalt_controlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.button_left_zurueck, GroupLayout.Alignment.TRAILING, -2, -1, -2));
        
        this.panel_links_kassencontrols.add(this.panel_links_inhalt_controls, "South");
        // "card1" holds the payment options and the back button.
        this.panel_links_inhalt.add(this.panel_links_kassencontrols, "card1");
        this.button_tg_reload.setBezeichnung("Neu Laden");
        this.button_tg_reload.setIconName("ico_neustart");
        this.button_tg_reload.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_tg_reloadMouseReleased(evt);
            }
        });
        GroupLayout panel_links_tg_datesLayout = new GroupLayout(this.panel_links_tg_dates);
        this.panel_links_tg_dates.setLayout(panel_links_tg_datesLayout);
        
        // The date table prefers 503 px and may stretch. The reload button keeps its own width,
        // and the gap after it fills the rest of the row.
        panel_links_tg_datesLayout.setHorizontalGroup(panel_links_tg_datesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_links_tg_datesLayout.createSequentialGroup().addContainerGap()
                        .addGroup(panel_links_tg_datesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.terminGoDateTable, -1, 503, 32767).addGroup(panel_links_tg_datesLayout
                                        .createSequentialGroup()
                                        .addComponent(this.button_tg_reload, -2, -1, -2).addGap(0, 0, 32767)))
                        .addContainerGap()));
        
        // The date table is pinned to 574 px high. The reload button sits directly below it, and
        // the free space goes to the bottom.
        panel_links_tg_datesLayout.setVerticalGroup(panel_links_tg_datesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_links_tg_datesLayout
                        .createSequentialGroup().addContainerGap().addComponent(this.terminGoDateTable, -2, 574, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_tg_reload, -2, -1, -2).addContainerGap(-1, 32767)));
        
        // "card2" holds the TerminGo date list and its reload button.
        this.panel_links_inhalt.add(this.panel_links_tg_dates, "card2");
        this.bereich_links.add(this.panel_links_inhalt, "South");
        // Each of the three columns gets its own GridBagConstraints, with gridx 0, 1 and 2 in row
        // 0.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        // fill 1 is GridBagConstraints.BOTH and anchor 18 is NORTHWEST. The column fills its cell
        // and sits top-left if the cell is larger than its maximum size.
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        // All three columns use weightx 1.0, so extra window width is split equally. With 300 px
        // to spare, each column gets about 100 px more.
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.mainframe.add(this.bereich_links, gridBagConstraints);
        this.bereich_mitte.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_mitte_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.kundenfoto.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.kundenfoto.setForeground(new Color(204, 204, 204));        
        this.kundenfoto.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.kundenfotoMouseClicked(evt);
            }
        });
        this.mitarbeiterfoto.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.mitarbeiterfoto.setForeground(new Color(204, 204, 204));
        this.button_mitarbeiterauswahl.setBezeichnung("TEAM");
        this.button_mitarbeiterauswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_mitarbeiterauswahlMouseReleased(evt);
            }
        });
        this.button_kassabbruch.setBezeichnung("ABBRUCH");
        this.button_kassabbruch.setBezeichnungUnten("<html><center>Erfassung<br>abbrechen");
        this.button_kassabbruch.setIconName("ICO_ABBRUCH");
        this.button_kassabbruch.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kassabbruchMouseReleased(evt);
            }
        });
        this.label_guthabenbezeichnung.setFont(new Font("sansserif", 1, 12));
        this.label_guthabenbezeichnung.setText("Betrag Guthaben:");
        this.label_guthabensumme.setFont(new Font("sansserif", 1, 12));
        // Alignment 4 is SwingConstants.RIGHT, so amounts line up on their right edge.
        this.label_guthabensumme.setHorizontalAlignment(4);
        this.label_guthabensumme.setText("0,00");
        this.label_kreditbezeichnung.setFont(new Font("sansserif", 1, 12));
        this.label_kreditbezeichnung.setText("Betrag Kredit:");
        this.label_kreditsumme.setFont(new Font("sansserif", 1, 12));
        this.label_kreditsumme.setHorizontalAlignment(4);
        this.label_kreditsumme.setText("0,00");
        // Labels take no keyboard focus, so the credit amount reacts to the mouse only.
        this.label_kreditsumme.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.label_kreditsummeMouseClicked(evt);
            }
        });
        this.jLabel14.setFont(new Font("sansserif", 1, 12));
        this.jLabel14.setText("Punktestand:");
        this.punktestand.setFont(new Font("sansserif", 1, 12));
        this.punktestand.setHorizontalAlignment(4);
        this.punktestand.setText("0");
        this.jLabel16.setFont(new Font("sansserif", 1, 12));
        this.jLabel16.setHorizontalAlignment(4);
        this.jLabel16.setText("0");
        this.jLabel17.setFont(new Font("sansserif", 1, 12));
        this.jLabel17.setText("Vorhandene ABOs:");
        this.jLabel21.setFont(new Font("sansserif", 1, 12));
        this.jLabel21.setText("Letztbesuchsdatum:");
        this.label_lbesuch.setFont(new Font("sansserif", 1, 12));
        this.label_lbesuch.setHorizontalAlignment(4);
        this.label_lbesuch.setText("31.12.2018");
        GroupLayout panel_statistikLayout = new GroupLayout(this.panel_statistik);
        this.panel_statistik.setLayout(panel_statistikLayout);
        
        // The two columns are non-resizable parallel groups (false), so all labels in one column
        // share the widest member's width: 131 px for the captions and 80 px for the values. This
        // keeps the values right-aligned in one line.
        panel_statistikLayout.setHorizontalGroup(panel_statistikLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_statistikLayout.createSequentialGroup().addContainerGap()
                        .addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.label_guthabenbezeichnung, -1, -1, 32767)
                                .addComponent(this.label_kreditbezeichnung, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jLabel14, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jLabel17, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jLabel21, GroupLayout.Alignment.TRAILING, -1, 131, 32767))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(this.jLabel16, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.punktestand, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.label_kreditsumme, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.label_guthabensumme, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.label_lbesuch, -1, 80, 32767))
                        .addContainerGap(-1, 32767)));
        
        // Caption and value share a baseline row, with 1 px between rows. The last gap takes the
        // remaining height so the rows stay at the top.
        panel_statistikLayout.setVerticalGroup(panel_statistikLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_statistikLayout.createSequentialGroup()
                        .addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.label_guthabenbezeichnung)
                                .addComponent(this.label_guthabensumme))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.label_kreditbezeichnung)
                                .addComponent(this.label_kreditsumme))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel14)
                                .addComponent(this.punktestand))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel17)
                                .addComponent(this.jLabel16))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel21)
                                .addComponent(this.label_lbesuch))
                        .addGap(0, 0, 32767)));
        
        this.button_kundenauswahl.setBezeichnung("KUNDE");
        this.button_kundenauswahl.setIconName("GRID_EDIT");
        this.button_kundenauswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kundenauswahlMouseReleased(evt);
            }
        });
        GroupLayout panel_mitte_obenLayout = new GroupLayout(this.panel_mitte_oben);
        this.panel_mitte_oben.setLayout(panel_mitte_obenLayout);
        
        // The customer photo is fixed at 120 px wide. The staff photo and its button share one
        // stretchable column.
        panel_mitte_obenLayout.setHorizontalGroup(panel_mitte_obenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_mitte_obenLayout.createSequentialGroup().addContainerGap()
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.kundenfoto, -2, 120, -2)
                                .addComponent(this.button_kundenauswahl, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.button_mitarbeiterauswahl, -1, -1, 32767)
                                .addComponent(this.mitarbeiterfoto, -1, -1, 32767))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.panel_statistik, -2, -1, -2)
                                .addComponent(this.button_kassabbruch, -2, -1, -2))
                        .addContainerGap(-1, 32767)));
        
        // Each of the three columns pushes its button to the bottom with a flexible gap. This
        // aligns KUNDE, TEAM and ABBRUCH on one line whatever the photo heights are.
        panel_mitte_obenLayout.setVerticalGroup(panel_mitte_obenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_mitte_obenLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(panel_mitte_obenLayout.createSequentialGroup()
                                        .addComponent(this.mitarbeiterfoto, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.button_mitarbeiterauswahl, -2, -1, -2))
                                .addGroup(panel_mitte_obenLayout.createSequentialGroup()
                                        .addComponent(this.kundenfoto, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.button_kundenauswahl, -2, -1, -2))
                                .addGroup(panel_mitte_obenLayout.createSequentialGroup()
                                        .addComponent(this.panel_statistik, -1, -1, 32767)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_kassabbruch, -2, -1, -2)))
                        .addContainerGap()));
        
        // jPanel1 uses CardLayout but holds only the receipt panel as "card2". Any further card
        // added later must get its own name.
        this.jPanel1.setBackground(themes.panel_background_dark);
        this.jPanel1.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        this.jPanel1.setName("Dunkel");
        this.jPanel1.setLayout(new CardLayout());
        this.panel_erfassung_bon.setBackground(themes.panel_background_dark);
        this.panel_erfassung_bon.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        this.panel_erfassung_bon.setName("Dunkel");
        this.jPanel2.setBackground(themes.panel_background_dark);
        this.jPanel2.setName("Dunkel");
        this.jPanel2.setLayout(new BorderLayout());
        this.bonscroll.setBackground(themes.panel_background_dark);
        this.bonscroll.setBorder(null);
        // 31 is HORIZONTAL_SCROLLBAR_NEVER. The receipt columns are squeezed to the viewport width
        // rather than scrolled sideways.
        this.bonscroll.setHorizontalScrollBarPolicy(31);
        this.Bon_Grid.setBackground(themes.panel_background_dark);
        // The receipt table starts with zero rows and zero columns. Code that reads a cell or
        // column before a model with columns is set finds nothing there.
        this.Bon_Grid.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        this.Bon_Grid.setName("NoColor");
        // Non-opaque, so the table does not fill its own background. What shows between the cells
        // is whatever is painted behind it in the scroll pane.
        this.Bon_Grid.setOpaque(false);
        // 0 is ListSelectionModel.SINGLE_SELECTION, so at most one receipt row is selected at a
        // time. Bon_GridMouseReleased can rely on a single row.
        this.Bon_Grid.setSelectionMode(0);
        this.Bon_Grid.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.Bon_GridMouseReleased(evt);
            }
        });
        this.bonscroll.setViewportView(this.Bon_Grid);
        this.jPanel2.add(this.bonscroll, "Center");
        this.mwstlist.setBackground(themes.panel_background_dark);
        this.mwstlist.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, themes.label_foreground));
        this.mwstlist.setForeground(themes.label_foreground);
        bonzahlarten.setBackground(themes.panel_background_dark);
        bonzahlarten.setBorder(null);
        bonzahlarten.setForeground(themes.label_foreground);
        this.jLabel10.setFont(new Font("sansserif", 1, 18));
        // Color(-1) is 0xFFFFFFFF, opaque white.
        this.jLabel10.setForeground(new Color(-1));
        this.jLabel10.setHorizontalAlignment(4);
        this.jLabel10.setText("Gesamtbetrag zu zahlen:");
        this.jLabel10.setName("NoColor");
        this.Zahlbetrag.setFont(new Font("sansserif", 1, 18));
        this.Zahlbetrag.setForeground(new Color(-1));
        this.Zahlbetrag.setHorizontalAlignment(4);
        this.Zahlbetrag.setText("500,00");
        this.Zahlbetrag.setName("NoColor");
        // Style 0 is Font.PLAIN, derived at 30 pt from the theme font.
        this.jLabel9.setFont(themes.BlackboxxFont.deriveFont(0, 30.0F));
        this.jLabel9.setForeground(new Color(-1));
        this.jLabel9.setText("Kassenbon");
        this.jLabel12.setFont(new Font("sansserif", 1, 14));
        this.jLabel12.setForeground(new Color(-1));
        this.jLabel12.setHorizontalAlignment(4);
        this.jLabel12.setText("Rabatt:");
        this.jLabel12.setName("NoColor");
        this.lbl_rabattsum.setFont(new Font("sansserif", 1, 14));
        this.lbl_rabattsum.setForeground(new Color(-1));
        this.lbl_rabattsum.setHorizontalAlignment(4);
        this.lbl_rabattsum.setText("0,00");
        this.lbl_rabattsum.setName("NoColor");
        GroupLayout panel_erfassung_bonLayout = new GroupLayout(this.panel_erfassung_bon);
        // GroupLayout adds a component to its host when the component is put into a group, so the
        // receipt panel needs no add() calls. Here setLayout follows on line 838, after the groups
        // are defined.
        panel_erfassung_bonLayout.setHorizontalGroup(panel_erfassung_bonLayout
                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(panel_erfassung_bonLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jPanel2, -1, 566, 32767)
                                .addComponent(this.mwstlist, -1, 566, 32767)
                                .addComponent(this.bonzahlarten, -1, 566, 32767)
                                .addComponent(this.jLabel9, -1, 566, 32767)
                                .addGroup(panel_erfassung_bonLayout.createSequentialGroup().addGroup(panel_erfassung_bonLayout
                                        .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel10, -2, 361, -2)
                                        .addComponent(this.jLabel12, -2, 361, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.lbl_rabattsum, -1, 193, 32767)
                                                .addComponent(this.Zahlbetrag, -1, 193, 32767))))
                        .addContainerGap()));
        
        // Vertical stack of the receipt: 38 px title, a fixed 52 px gap, then the receipt table
        // fixed at 262 px. A flexible gap follows, so the totals, VAT list and payment lines sit
        // at the bottom of the 572 px card.
        panel_erfassung_bonLayout.setVerticalGroup(panel_erfassung_bonLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_erfassung_bonLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jLabel9, -2, 38, -2)
                        .addGap(52)
                        .addComponent(this.jPanel2, -2, 262, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.Zahlbetrag)
                                .addComponent(this.jLabel10))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel12)
                                .addComponent(this.lbl_rabattsum))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.mwstlist, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.bonzahlarten, -2, -1, -2)
                        .addContainerGap()));
        
        // Assigns the receipt layout after its groups are defined. The layout is already bound to
        // panel_erfassung_bon by its constructor.
        this.panel_erfassung_bon.setLayout(panel_erfassung_bonLayout);
        this.jPanel1.add(this.panel_erfassung_bon, "card2");
        this.jPanel17.setBackground(themes.panel_background);
        this.jPanel17.setName("NoColor");
        this.jPanel17.setLayout(new AbsoluteLayout());
        this.button_beleg_parken.setBezeichnung("PARKEN");
        this.button_beleg_parken.setIconName("ico_parken");
        this.button_beleg_parken.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_beleg_parkenMouseReleased(evt);
            }
        });
        // With AbsoluteLayout, -1 for width and height means the button's preferred size at a
        // fixed position, here x=20, y=2. The layout never moves these buttons when the panel is
        // resized.
        this.jPanel17.add(this.button_beleg_parken, new AbsoluteConstraints(20, 2, -1, -1));
        this.button_abkassieren.setBezeichnung("ZAHLEN");
        this.button_abkassieren.setIconName("ico_parken");
        this.button_abkassieren.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_abkassierenMouseReleased(evt);
            }
        });
        // ZAHLEN starts at x=165, which is 145 px right of PARKEN at x=20. If PARKEN's preferred
        // width grows beyond 145 px, the two buttons overlap, because AbsoluteLayout does not push
        // components apart.
        this.jPanel17.add(this.button_abkassieren, new AbsoluteConstraints(165, 2, -1, -1));
        GroupLayout bereich_mitteLayout = new GroupLayout(this.bereich_mitte);
        this.bereich_mitte.setLayout(bereich_mitteLayout);
        
        bereich_mitteLayout.setHorizontalGroup(bereich_mitteLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_mitteLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(bereich_mitteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jPanel1, -1, -1, 32767)
                                .addComponent(this.panel_mitte_oben, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jPanel17, -1, -1, 32767))
                        .addContainerGap()));
        
        // The middle column stacks fixed heights: 49 px gap + 572 px receipt card + 0 px gap + 130
        // px button strip = 751 px. Add the preferred height of panel_mitte_oben and two container
        // gaps. The receipt and the button strip do not grow with the window, because min and max
        // are pinned to their sizes.
        bereich_mitteLayout.setVerticalGroup(bereich_mitteLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_mitteLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.panel_mitte_oben, -2, -1, -2)
                        .addGap(49, 49, 49)
                        .addComponent(this.jPanel1, -2, 572, -2)
                        .addGap(0, 0, 0)
                        .addComponent(this.jPanel17, -2, 130, -2)
                        .addContainerGap()));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.mainframe.add(this.bereich_mitte, gridBagConstraints);
        this.bereich_rechts.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.jPanel15.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.button_parkplatz.setBezeichnung("PARKPLATZ");
        this.button_parkplatz.setIconName("ico_parken");
        this.button_parkplatz.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_parkplatzMouseReleased(evt);
            }
        });
        this.button_kalender.setBezeichnung("TERMINE");
        this.button_kalender.setIconName("ico_erfassungsdatum");
        this.button_kalender.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kalenderMouseReleased(evt);
            }
        });
        this.button_cockpit.setBezeichnung("COCKPIT");
        this.button_cockpit.setIconName("ico_einstellungen");
        this.button_cockpit.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_cockpitMouseReleased(evt);
            }
        });
        this.button_ende.setBezeichnung("AUS");
        this.button_ende.setIconName("ico_ende");
        this.button_ende.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_endeMouseReleased(evt);
            }
        });
        this.jLabel32.setHorizontalAlignment(4);
        // Same rule: if /Pictures/vlogo_klein.png is absent, the constructor throws here.
        this.jLabel32.setIcon(new ImageIcon(getClass().getResource("/Pictures/vlogo_klein.png")));
        GroupLayout jPanel15Layout = new GroupLayout(this.jPanel15);
        this.jPanel15.setLayout(jPanel15Layout);
        
        jPanel15Layout.setHorizontalGroup(jPanel15Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel15Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jLabel32, -1, -1, 32767)
                                .addGroup(jPanel15Layout.createSequentialGroup()
                                        .addComponent(this.button_parkplatz, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_kalender, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_cockpit, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_ende, -2, -1, -2)
                                        .addGap(0, 0, 32767)))
                        .addContainerGap()));
        
        jPanel15Layout.setVerticalGroup(jPanel15Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jLabel32)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, 32767)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.button_ende, -2, -1, -2)
                                .addComponent(this.button_cockpit, -2, -1, -2)
                                .addComponent(this.button_kalender, -2, -1, -2)
                                .addComponent(this.button_parkplatz, -2, -1, -2))
                        .addContainerGap()));
        
        this.panel_bereich_rechts_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_bereich_rechts_inhalt.setLayout(new CardLayout());
        this.panel_erfassen.setLayout(new BorderLayout());
        this.panel_erfassung_eingabe.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_erfassung_eingabe.setLayout(new CardLayout());
        this.poshinweis.setFont(new Font("sansserif", 1, 18));
        this.poshinweis.setHorizontalAlignment(0);
        this.poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        GroupLayout panel_poseingabe_leerLayout = new GroupLayout(this.panel_poseingabe_leer);
        this.panel_poseingabe_leer.setLayout(panel_poseingabe_leerLayout);
        
        panel_poseingabe_leerLayout.setHorizontalGroup(panel_poseingabe_leerLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.poshinweis, GroupLayout.Alignment.TRAILING, -1, 569, 32767));
        
        panel_poseingabe_leerLayout.setVerticalGroup(panel_poseingabe_leerLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_poseingabe_leerLayout.createSequentialGroup().addGap(62, 62, 62)
                        .addComponent(this.poshinweis, -2, 97, -2).addContainerGap(240, 32767)));
        
        // The empty "card3" is added first, so the input area starts with the "Keine
        // Dienstleistung oder Artikel ausgewählt!" text until code shows another card.
        this.panel_erfassung_eingabe.add(this.panel_poseingabe_leer, "card3");
        this.pos_za_bezeichnung.setFont(new Font("sansserif", 1, 14));
        this.pos_za_bezeichnung.setHorizontalAlignment(4);
        this.pos_za_bezeichnung.setText("Waschen / Schneiden / Fönen mittel");
        this.pos_za_bezeichnung.setHorizontalTextPosition(4);
        
        this.pos_za_betrag.setHorizontalAlignment(4);
        this.pos_za_betrag.setFont(new Font("sansserif", 1, 14));
        // Fires on Enter in the amount field. Clicking button_savezahlart instead goes through
        // button_savezahlartMouseReleased, so the two paths are separate handlers.
        this.pos_za_betrag.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                kassenerfassungBB.this.pos_za_betragActionPerformed(evt);
            }
        });
        this.button_pos_abbruch1.setBeschriftung("");
        this.button_pos_abbruch1.setIconName("grid_delete");
        this.button_pos_abbruch1.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_abbruch1MouseReleased(evt);
            }
        });
        this.button_savezahlart.setBeschriftung("");
        this.button_savezahlart.setIconName("grid_confirm");
        this.button_savezahlart.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_savezahlartMouseReleased(evt);
            }
        });
        this.jLabel5.setFont(new Font("sansserif", 1, 18));
        this.jLabel5.setText("Zahlung per:");
        this.jScrollPane1.setBorder(null);
        // 31 is HORIZONTAL_SCROLLBAR_NEVER.
        this.jScrollPane1.setHorizontalScrollBarPolicy(31);
        // 21 is VERTICAL_SCROLLBAR_NEVER. With both bars off and the pane fixed at 312x91 px, hint
        // text beyond that box is clipped, not scrollable.
        this.jScrollPane1.setVerticalScrollBarPolicy(21);
        // The hint text is read-only, wraps at word boundaries and cannot take focus. Keyboard and
        // keypad input therefore stay on the amount field.
        this.pos_za_hinweis.setEditable(false);
        this.pos_za_hinweis.setColumns(20);
        this.pos_za_hinweis.setFont(new Font("sansserif", 1, 12));
        this.pos_za_hinweis.setLineWrap(true);
        this.pos_za_hinweis.setRows(5);
        this.pos_za_hinweis.setWrapStyleWord(true);
        this.pos_za_hinweis.setAutoscrolls(false);
        this.pos_za_hinweis.setBorder(null);
        this.pos_za_hinweis.setFocusable(false);
        this.pos_za_hinweis.setName("farbschema");
        this.pos_za_hinweis.setRequestFocusEnabled(false);
        this.jScrollPane1.setViewportView(this.pos_za_hinweis);
        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        
        // Bottom row widths: 312 px hint box + unrelated gap + 50 px cancel + 12 px + 50 px
        // confirm, about 430 px. The trailing container gap is at least 105 px.
        jPanel4Layout.setHorizontalGroup(jPanel4Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addComponent(this.jScrollPane1, -2, 312, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(this.button_pos_abbruch1, -2, 50, -2)
                                        .addGap(12, 12, 12)
                                        .addComponent(this.button_savezahlart, -2, 50, -2))
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.jLabel5, -2, 337, -2)
                                                .addGroup(GroupLayout.Alignment.TRAILING,
                                                        jPanel4Layout.createSequentialGroup()
                                                                .addComponent(this.pos_za_bezeichnung, -2, 314, -2)
                                                                .addGap(23, 23, 23)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.pos_za_betrag, -2, 76, -2)))
                        .addContainerGap(105, 32767)));
        
        // The 169 px preferred gap below the heading pushes the amount line and buttons down. It
        // may grow, so extra height goes above the amount line.
        jPanel4Layout.setVerticalGroup(jPanel4Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout
                        .createSequentialGroup().addContainerGap().addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 169, 32767)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.pos_za_bezeichnung, -2, 28, -2)
                                .addComponent(this.pos_za_betrag, -2, -1, -2))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.button_savezahlart, GroupLayout.Alignment.TRAILING, -2, 50, -2)
                                        .addComponent(this.button_pos_abbruch1, -2, 50, -2))
                                .addComponent(this.jScrollPane1, -2, 91, -2))
                        .addContainerGap()));
        
        GroupLayout panel_poszahlartLayout = new GroupLayout(this.panel_poszahlart);
        this.panel_poszahlart.setLayout(panel_poszahlartLayout);
        
        panel_poszahlartLayout.setHorizontalGroup(panel_poszahlartLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_poszahlartLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel4, -1, -1, 32767).addContainerGap()));
        
        panel_poszahlartLayout.setVerticalGroup(panel_poszahlartLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_poszahlartLayout.createSequentialGroup()
                        .addGap(36, 36, 36).addComponent(this.jPanel4, -1, -1, 32767).addContainerGap()));
        
        // "card4" is the payment-method amount entry.
        this.panel_erfassung_eingabe.add(this.panel_poszahlart, "card4");
        // 60 pt bold. The label's preferred height follows this font, and it sets the middle row
        // of the refund card.
        this.pos_rueckerstattungsbetrag.setFont(new Font("sansserif", 1, 60));
        this.pos_rueckerstattungsbetrag.setHorizontalAlignment(0);
        this.pos_rueckerstattungsbetrag.setText("55,60");
        this.jLabel13.setFont(new Font("sansserif", 1, 18));
        this.jLabel13.setHorizontalAlignment(0);
        this.jLabel13.setText("Rückerstattungsbetrag:");
        this.jPanel5.setLayout(new GridBagLayout());
        this.bondruck_check.setFont(new Font("sansserif", 1, 14));
        // Receipt printing is on by default and invoice printing is off, until the user changes
        // the check boxes.
        this.bondruck_check.setSelected(true);
        this.bondruck_check.setText("Bon drucken");
        // Alignment 2 is SwingConstants.LEFT.
        this.bondruck_check.setHorizontalAlignment(2);
        this.rechnungsdruck_check.setFont(new Font("sansserif", 1, 14));
        this.rechnungsdruck_check.setText("Rechnung Drucken");
        this.rechnungsdruck_check.setHorizontalAlignment(2);
        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        
        jPanel3Layout.setHorizontalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.rechnungsdruck_check).addComponent(this.bondruck_check))
                        .addContainerGap(-1, 32767)));
        
        jPanel3Layout.setVerticalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout
                        .createSequentialGroup().addGap(12, 12, 12).addComponent(this.bondruck_check, -1, -1, 32767)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.rechnungsdruck_check, -1, -1, 32767).addGap(15, 15, 15)));
        
        // Default GridBagConstraints use RELATIVE positions, so the check boxes take the first
        // free cell, above the close button.
        this.jPanel5.add(this.jPanel3, new GridBagConstraints());
        this.button_pos_abkassieren.setBezeichnung("Kassieren");
        this.button_pos_abkassieren.setBezeichnungUnten("<html><center>Vorgang<br>abschließen");
        this.button_pos_abkassieren.addMouseListener(new MouseAdapter()
        {
            // The button that closes the transaction acts on mouseClicked, so press and release
            // must land on the same point for the handler to run.
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_abkassierenMouseClicked(evt);
            }
        });
        
        GroupLayout jPanel7Layout = new GroupLayout(this.jPanel7);
        this.jPanel7.setLayout(jPanel7Layout);
        
        // The close button is fixed at 226x96 px.
        jPanel7Layout.setHorizontalGroup(jPanel7Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.button_pos_abkassieren, -2, 226, -2)
                        .addContainerGap(-1, 32767)));
        
        jPanel7Layout.setVerticalGroup(jPanel7Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout
                        .createSequentialGroup().addContainerGap().addComponent(this.button_pos_abkassieren, -2, 96, -2)
                        .addContainerGap(-1, 32767)));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        // Row 2 puts the close button below the check boxes. Row 1 is empty, and an empty GridBag
        // row takes no height.
        gridBagConstraints.gridy = 2;
        this.jPanel5.add(this.jPanel7, gridBagConstraints);
        GroupLayout panel_poskassierenLayout = new GroupLayout(this.panel_poskassieren);
        this.panel_poskassieren.setLayout(panel_poskassierenLayout);
        
        panel_poskassierenLayout.setHorizontalGroup(panel_poskassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.pos_rueckerstattungsbetrag, -1, -1, 32767)
                .addComponent(this.jLabel13, -1, -1, 32767)
                .addGroup(panel_poskassierenLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel5, -1, -1, 32767).addContainerGap()));
        // Title 34 px high, then the large refund amount at its preferred height, then the print
        // and close block. The bottom gap absorbs the remaining height.
        panel_poskassierenLayout.setVerticalGroup(panel_poskassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_poskassierenLayout.createSequentialGroup()
                        .addContainerGap().addComponent(this.jLabel13, -2, 34, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pos_rueckerstattungsbetrag)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel5, -2, -1, -2)
                        .addContainerGap(-1, 32767)));
        
        // "card5" shows the refund amount, the print options and the close button.
        this.panel_erfassung_eingabe.add(this.panel_poskassieren, "card5");
        this.pos_bezeichnung.setFont(new Font("sansserif", 1, 12));
        this.pos_bezeichnung.setText("Waschen / Schneiden / Fönen mittel");
        // Passing null clears any set size, so all three sizes are computed again from the current
        // text.
        this.pos_bezeichnung.setMaximumSize(null);
        this.pos_bezeichnung.setMinimumSize(null);
        this.pos_bezeichnung.setPreferredSize(null);
        this.pos_anzahl.setHorizontalAlignment(0);
        this.pos_anzahl.setText("1");
        // Leaving the field and pressing Enter both route the quantity to a handler. One edit can
        // end in both: Enter runs pos_anzahlActionPerformed, and a following focus change runs
        // pos_anzahlFocusLost with the same text. Both must give the same result when run twice on
        // one value.
        this.pos_anzahl.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                kassenerfassungBB.this.pos_anzahlFocusLost(evt);
            }
        });
        // Fires on Enter only. Typing alone does not reach pos_anzahlActionPerformed.
        this.pos_anzahl.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                kassenerfassungBB.this.pos_anzahlActionPerformed(evt);
            }
        });
        this.label_pos_anzahl.setHorizontalAlignment(0);
        this.label_pos_anzahl.setText("Anzahl");
        this.label_pos_preis.setHorizontalAlignment(4);
        this.label_pos_preis.setText("Preis");
        this.pos_preis.setHorizontalAlignment(4);
        this.pos_preis.setText("1000,00");
        // The caret listener is attached after the text is set on the line above, so that setText
        // does not reach pos_preisCaretUpdate. Once attached, it fires on every caret move,
        // including those caused by later setText calls and by plain cursor navigation. The
        // handler therefore runs far more often than once per edit.
        this.pos_preis.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent evt)
            {
                kassenerfassungBB.this.pos_preisCaretUpdate(evt);
            }
        });
        this.pos_preis.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                kassenerfassungBB.this.pos_preisActionPerformed(evt);
            }
        });
        this.pos_gesamt.setHorizontalAlignment(4);
        this.pos_gesamt.setText("1");
        // Disabled, so the total field takes no keyboard input or focus. Only code can change its
        // text.
        this.pos_gesamt.setEnabled(false);
        this.label_pos_gesamt.setHorizontalAlignment(4);
        this.label_pos_gesamt.setText("Gesamt");
        this.button_ama_auswahl.setToolTipText("Ausführenden Mitarbeiter auswählen");
        this.button_ama_auswahl.setBeschriftung("");
        this.button_ama_auswahl.setIconName("ico_bedienertausch_24");
        this.button_ama_auswahl.addMouseListener(new MouseAdapter()
        {
            // mouseClicked, so a press that moves before release does not open the AMA selection.
            // The same applies to the LMA and discount buttons below.
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_ama_auswahlMouseClicked(evt);
            }
        });
        this.label_lma.setFont(new Font("sansserif", 1, 14));
        this.label_lma.setText("LMA :");
        this.pos_ama.setFont(new Font("sansserif", 1, 14));
        this.pos_ama.setText("Frau Hannelore Mustermann");
        this.jLabel11.setFont(new Font("sansserif", 1, 14));
        this.jLabel11.setText("AMA :");
        this.button_lma_auswahl.setToolTipText("Leistungsverantwortlichen Mitarbeiter auswählen");
        this.button_lma_auswahl.setBeschriftung("");
        this.button_lma_auswahl.setIconName("ico_bedienertausch_24");
        this.button_lma_auswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_lma_auswahlMouseClicked(evt);
            }
        });
        this.pos_lma.setFont(new Font("sansserif", 1, 14));
        this.pos_lma.setText("Frau Hannelore Mustermann");
        this.button_saveposition.setToolTipText("Position Speichern und Übernehmen");
        this.button_saveposition.setBeschriftung("");
        this.button_saveposition.setIconName("grid_confirm");
        this.button_saveposition.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_savepositionMouseReleased(evt);
            }
        });
        this.button_pos_abbruch.setToolTipText("Bearbeitung abbrechen");
        this.button_pos_abbruch.setBeschriftung("");
        this.button_pos_abbruch.setIconName("grid_delete");
        this.button_pos_abbruch.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_abbruchMouseReleased(evt);
            }
        });
        this.button_pos_rabatt.setToolTipText("Rabatt auswählen");
        this.button_pos_rabatt.setBeschriftung("");
        this.button_pos_rabatt.setIconName("grid_rabatt");
        this.button_pos_rabatt.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_rabattMouseClicked(evt);
            }
        });
        this.pos_kartennummer.setHorizontalAlignment(2);
        this.pos_kartennummer.setText("1234569852145");
        this.label_pos_kartennummer.setHorizontalAlignment(2);
        this.label_pos_kartennummer.setText(" Karten-Nummer");
        this.label_pos_restguthaben.setFont(new Font("sansserif", 1, 14));
        this.label_pos_restguthaben.setText("Frau Hannelore Mustermann");
        // JLabel is transparent by default. Without setOpaque(true), a background colour set on
        // this label would not be painted.
        this.label_pos_restguthaben.setOpaque(true);
        this.label_pos_restguthaben.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.label_pos_restguthabenMouseReleased(evt);
            }
        });
        this.pos_bezeichnung_eingabe.setText("csTextField1");
        this.button_pos_lma_delete.setToolTipText("LMA Entfernen");
        this.button_pos_lma_delete.setBeschriftung("");
        this.button_pos_lma_delete.setIconName("grid_delete");
        this.button_pos_lma_delete.addMouseListener(new MouseAdapter()
        {
            // The click event is swallowed here. The delete acts on release only, as with the save
            // and cancel buttons.
            public void mouseClicked(MouseEvent evt) { }
            
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_lma_deleteMouseReleased(evt);
            }
        });
        
        GroupLayout panel_poseingabeLayout = new GroupLayout(this.panel_poseingabe);
        this.panel_poseingabe.setLayout(panel_poseingabeLayout);
        
        // Row 1: description, free-text field, card number (106 px preferred), quantity fixed at
        // 50 px, price (64 px preferred) and total (62 px preferred). Row 2: AMA and LMA with 46
        // px buttons and the LMA delete button. Row 3: remaining balance label, then discount,
        // cancel and save at 50 px each, with 12 px between cancel and save.
        panel_poseingabeLayout
                .setHorizontalGroup(panel_poseingabeLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                panel_poseingabeLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.jSeparator2)
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.pos_bezeichnung, -2, 0, 32767)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.pos_bezeichnung_eingabe, -1, -1, 32767)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(this.pos_kartennummer, -1, 106,
                                                                                                32767)
                                                                                        .addComponent(this.label_pos_kartennummer, -1, -1, 32767))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(this.label_pos_anzahl, -2, 50, -2)
                                                                                        .addComponent(this.pos_anzahl, -2, 50, -2))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(this.label_pos_preis, -1, -1, 32767)
                                                                                        .addComponent(this.pos_preis, -1, 64, 32767))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(this.pos_gesamt, -1, -1, 32767)
                                                                                        .addComponent(this.label_pos_gesamt, -1, 62, 32767)))
                                                        .addGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(6, 6, 6)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addGroup(
                                                                                                panel_poseingabeLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(this.jLabel11, -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.button_ama_auswahl,
                                                                                                                -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.pos_ama, -1, -1, 32767))
                                                                                        .addGroup(
                                                                                                panel_poseingabeLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(this.label_lma, -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.button_lma_auswahl,
                                                                                                                -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.pos_lma, -2, 318, -2)))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                                                        .addComponent(this.button_pos_lma_delete, -2, 50, -2))
                                                        .addGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.label_pos_restguthaben, -1, -1, 32767)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.button_pos_rabatt, -2, 50, -2)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addComponent(this.button_pos_abbruch, -2, 50, -2).addGap(12, 12, 12)
                                                                        .addComponent(this.button_saveposition, -2, 50, -2)))));
        
        // The vertical order is input row, separator, LMA row, AMA row, a fixed 20 px gap, then
        // the button row. LMA sits above AMA here, while the horizontal group lists AMA first, so
        // keep both groups in mind when moving a row.
        panel_poseingabeLayout
                .setVerticalGroup(panel_poseingabeLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                GroupLayout.Alignment.TRAILING,
                                panel_poseingabeLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.label_pos_preis)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.pos_preis, -2, -1, -2))
                                                        .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.label_pos_gesamt)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.pos_gesamt, -2, -1, -2))
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(this.label_pos_anzahl)
                                                                                        .addComponent(this.label_pos_kartennummer))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(this.pos_bezeichnung, -2, 28, -2)
                                                                                        .addGroup(
                                                                                                panel_poseingabeLayout
                                                                                                        .createParallelGroup(
                                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                                        .addComponent(this.pos_anzahl, -1, -1,
                                                                                                                32767)
                                                                                                        .addComponent(this.pos_kartennummer,
                                                                                                                -1, -1, 32767)
                                                                                                        .addComponent(
                                                                                                                this.pos_bezeichnung_eingabe,
                                                                                                                -2, -1, -2)))))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.jSeparator2, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(this.label_lma, -1, -1, 32767)
                                                                        .addComponent(this.button_lma_auswahl, -1, 46, 32767))
                                                        .addComponent(this.pos_lma, -2, 46, -2)
                                                        .addComponent(this.button_pos_lma_delete, -2, 50, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(this.jLabel11, -1, -1, 32767)
                                                        .addComponent(this.button_ama_auswahl,
                                                                GroupLayout.Alignment.TRAILING, -1, 46, 32767)
                                                        .addComponent(this.pos_ama, -1, -1, 32767)).addGap(20, 20, 20)
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(this.button_saveposition,
                                                                                                GroupLayout.Alignment.TRAILING, -2, 50, -2)
                                                                                        .addComponent(this.button_pos_abbruch, -2, 50, -2))
                                                                        .addComponent(this.button_pos_rabatt, -2, 50, -2))
                                                        .addComponent(this.label_pos_restguthaben, -2, 46, -2)).addContainerGap()));
        
        // "card2" is the item edit form (quantity, price, LMA/AMA, discount).
        this.panel_erfassung_eingabe.add(this.panel_poseingabe, "card2");
        this.panel_erfassen.add(this.panel_erfassung_eingabe, "Center");
        this.panel_erfassen.add(this.csZiffernblockgross1, "South");
        // panel_erfassen is the first card added to panel_bereich_rechts_inhalt, so the right
        // column opens on the input area with the keypad below it.
        this.panel_bereich_rechts_inhalt.add(this.panel_erfassen, "card6");
        this.panel_artikelauswahl.setLayout(new BorderLayout());
        // The article list offers confirm only. Delete and edit are turned off.
        this.artikelliste.setButton_Confirm(true);
        this.artikelliste.setButton_Delete(false);
        this.artikelliste.setButton_Edit(false);
        this.panel_artikelauswahl.add(this.artikelliste, "Center");
        // panel_artikelauswahl is also registered under "card6". CardLayout.show uses the name, so
        // the panel reached by show(…, "card6") depends on the registration order.
        this.panel_bereich_rechts_inhalt.add(this.panel_artikelauswahl, "card6");
        this.panel_parkplatz.setLayout(new BorderLayout());
        this.panel_parkplatz.add(this.Erfassungstab, "Center");
        // Right-hand cards: "card2" parked receipts, "card3" infouebersicht, "card4" staff
        // selection, "card5" customer selection.
        this.panel_bereich_rechts_inhalt.add(this.panel_parkplatz, "card2");
        this.panel_unvollstaendigerezepturen.setLayout(new BorderLayout());
        this.panel_unvollstaendigerezepturen.add(this.infouebersicht, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_unvollstaendigerezepturen, "card3");
        this.panel_mitarbeiter.setLayout(new BorderLayout());
        this.panel_mitarbeiter.add(this.ma_auswahl, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_mitarbeiter, "card4");
        this.panel_kundenauswahl.setLayout(new BorderLayout());
        // The customer list allows confirm and edit, but not delete.
        this.kunden_tab.setButton_Confirm(true);
        this.kunden_tab.setButton_Delete(false);
        this.kunden_tab.setButton_Edit(true);
        this.panel_kundenauswahl.add(this.kunden_tab, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_kundenauswahl, "card5");
        this.button_erfassungsdatum.setBeschriftung("DATUM");
        this.button_erfassungsdatum.setIconName("ico_erfassungsdatum");
        this.button_erfassungsdatum.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_erfassungsdatumMouseReleased(evt);
            }
        });
        this.button_anwesenheit.setBeschriftung("TEAM CHECKIN");
        this.button_anwesenheit.setIconName("ico_anwesenheitserfassung");
        this.button_anwesenheit.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_anwesenheitMouseReleased(evt);
            }
        });
        this.button_kassensturz_bb.setBeschriftung("KASSENSTURZ");
        this.button_kassensturz_bb.setIconName("ICO_KASSENSTURZ");
        this.button_kassensturz_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kassensturz_bbMouseReleased(evt);
            }
        });
        this.button_tagesuebersicht_bb.setBeschriftung("ÜBERSICHT");
        this.button_tagesuebersicht_bb.setIconName("ICO_TAGESÜBERSICHT");
        this.button_tagesuebersicht_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_tagesuebersicht_bbMouseReleased(evt);
            }
        });
        this.button_ausgaben_bb.setBeschriftung("EIN-/AUSGABEN");
        this.button_ausgaben_bb.setIconName("ico_einaus");
        this.button_ausgaben_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_ausgaben_bbMouseReleased(evt);
            }
        });
        this.button_kundenverwaltung.setBeschriftung("KUNDEN");
        this.button_kundenverwaltung.setIconName("ico_kunden");
        this.button_kundenverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kundenverwaltungMouseReleased(evt);
            }
        });
        this.button_mitarbeiterverwaltung.setBeschriftung("TEAM");
        this.button_mitarbeiterverwaltung.setIconName("ico_mitarbeiter");
        this.button_mitarbeiterverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_mitarbeiterverwaltungMouseReleased(evt);
            }
        });
        this.button_dienstleistungsverwaltung.setBeschriftung("SERVICE");
        this.button_dienstleistungsverwaltung.setIconName("ico_dienstleistungen");
        this.button_dienstleistungsverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_dienstleistungsverwaltungMouseReleased(evt);
            }
        });
        this.button_artikelverwaltung.setBeschriftung("ARTIKEL");
        this.button_artikelverwaltung.setIconName("ico_artikel");
        this.button_artikelverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_artikelverwaltungMouseReleased(evt);
            }
        });
        this.button_kredite.setBeschriftung("KREDITE");
        this.button_kredite.setIconName("ICO_KREDITLISTE");
        this.button_kredite.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_krediteMouseReleased(evt);
            }
        });
        // The second caption of the voucher button gets " etc." appended when either the Guthaben
        // or the Card device setting is off. With both on, it keeps its initial value. The
        // settings are read once here, so later changes need a new window.
        String kassenlistenTxt = "";
		if (!CConfig.getGeraeteConfigBoolean("Guthaben") || !CConfig.getGeraeteConfigBoolean("Card") ) {
            kassenlistenTxt = kassenlistenTxt + " etc.";
        }
        this.button_Gutscheine.setBezeichnung("Gutscheine");
        this.button_Gutscheine.setBezeichnung2(kassenlistenTxt);
        this.button_Gutscheine.setBezeichnungUnten("");
        this.button_Gutscheine.setCondenseFont(true);
        this.button_Gutscheine.setIconName("ICO_GUTSCHEINLISTE");
        this.button_Gutscheine.addMouseListener(new MouseAdapter()
        {
            // Also bound to mouseClicked, unlike the other cockpit buttons, which act on release.
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_GutscheineMouseClicked(evt);
            }
        });
        this.button_umsatztacho.setBeschriftung("UMSATZTACHO");
        this.button_umsatztacho.setIconName("ICO_UMSATZTACHO");
        this.button_umsatztacho.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_umsatztachoMouseReleased(evt);
            }
        });
        // As with the receipt panel, this layout is bound to panel_cockpit here but only set on
        // line 1703, after both groups are complete.
        GroupLayout panel_cockpitLayout = new GroupLayout(this.panel_cockpit);
        
        // Cockpit rows, top to bottom: DATUM/TEAM CHECKIN/UMSATZTACHO,
        // KASSENSTURZ/ÜBERSICHT/EIN-/AUSGABEN, KUNDEN/TEAM/SERVICE/ARTIKEL, then
        // Gutscheine/KREDITE. The trailing container gap is at least 31 px.
        panel_cockpitLayout.setHorizontalGroup(panel_cockpitLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_cockpitLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                panel_cockpitLayout
                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_Gutscheine, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_kredite, -2, -1, -2))
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_erfassungsdatum, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_anwesenheit, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_umsatztacho, -2, -1, -2))
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_kassensturz_bb, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_tagesuebersicht_bb, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_ausgaben_bb, -2, -1, -2))
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_kundenverwaltung, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_mitarbeiterverwaltung, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_dienstleistungsverwaltung, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_artikelverwaltung, -2, -1, -2)))
                        .addContainerGap(31, 32767)));
        
        // Gutscheine and KREDITE stretch to the same height. The bottom gap is at least 150 px and
        // holds the rows at the top.
        panel_cockpitLayout
                .setVerticalGroup(panel_cockpitLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                panel_cockpitLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.button_anwesenheit, -2, -1, -2)
                                                        .addComponent(this.button_erfassungsdatum, -2, -1, -2)
                                                        .addComponent(this.button_umsatztacho, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.button_kassensturz_bb, -2, -1, -2)
                                                        .addComponent(this.button_tagesuebersicht_bb, -2, -1, -2)
                                                        .addComponent(this.button_ausgaben_bb, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.button_kundenverwaltung, -2, -1, -2)
                                                        .addComponent(this.button_mitarbeiterverwaltung, -2, -1, -2)
                                                        .addComponent(this.button_dienstleistungsverwaltung, -2, -1, -2)
                                                        .addComponent(this.button_artikelverwaltung, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(this.button_Gutscheine, -1, -1, 32767)
                                                        .addComponent(this.button_kredite, -1, -1, 32767)).addContainerGap(150, 32767)));
        
        this.panel_cockpit.setLayout(panel_cockpitLayout);
        // The cockpit is registered as "card9".
        this.panel_bereich_rechts_inhalt.add(this.panel_cockpit, "card9");
        this.panel_gutscheinauswahl.setLayout(new BorderLayout());
        this.panel_gutscheinauswahl.add(this.gutscheinliste, "Center");
        // The voucher list is registered under "card9" after the cockpit, the same name used on
        // line 1704.
        this.panel_bereich_rechts_inhalt.add(this.panel_gutscheinauswahl, "card9");
        GroupLayout bereich_rechtsLayout = new GroupLayout(this.bereich_rechts);
        this.bereich_rechts.setLayout(bereich_rechtsLayout);
        
        bereich_rechtsLayout.setHorizontalGroup(bereich_rechtsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_rechtsLayout.createSequentialGroup().addContainerGap()
                        .addGroup(bereich_rechtsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.panel_bereich_rechts_inhalt, -1, -1, 32767).addComponent(this.jPanel15, -1, -1, 32767))
                        .addContainerGap()));
        
        // The right content card is pinned to 701 px high. The flexible gap above it takes any
        // extra height, so the header buttons in jPanel15 stay at the top and the cards stay at
        // the bottom.
        bereich_rechtsLayout.setVerticalGroup(bereich_rechtsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_rechtsLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel15, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                        .addComponent(this.panel_bereich_rechts_inhalt, -2, 701, -2).addContainerGap()));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.mainframe.add(this.bereich_rechts, gridBagConstraints);
        this.komplett_frame.add(this.mainframe, "Center");
        // The content pane gets its own GroupLayout with komplett_frame stretched in both
        // directions. A 0 px gap follows it at the bottom.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                this.komplett_frame, -1, -1, 32767));
        
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.komplett_frame, -1, -1, 32767).addGap(0, 0, 0)));
        
        // pack() sizes the frame from the preferred sizes of everything above. It must stay after
        // the last add and layout call, or later components are left out of the initial size.
        pack();
    }
}
