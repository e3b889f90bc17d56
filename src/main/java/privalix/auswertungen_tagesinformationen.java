/*
 * Builds a maximized report window for daily and period figures, with a column of side buttons,
 * each of which shows its own card in the content panel and records which report is current in the
 * shared field Auswertung. The print button reads that field, or for the Kassenbuch card the
 * selected radio button, and hands a public method of this class to AsyncDialogUtil by name. Each
 * of those methods fills a Jasper report from the MySQLConnection with a common set of header
 * parameters plus dates taken from the card's inputs, and prints it. The four Kassenbuch variants
 * can instead save a PDF and mail it to the addresses in the STEUERBERATER_EMAILS setting. Date
 * selectors, tables and labels are created in initComponents and are wired to each other only when
 * their side button is pressed.
 */
package privalix;

import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Statistikoptionen.Stat_Tagesauswahl;
import pelbeNia.Statistikoptionen.csStat_Tagesauswahl;
import pelbeNia.Statistikoptionen.csStat_vonbisZeitraum;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.csAbrechnungsTable;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csZeitraumauswahl;

import java.awt.Component;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.LineBorder;
import javax.swing.border.MatteBorder;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * A JFrame with no model of its own. All state lives in the Swing components and in the two fields
 * below, so the report methods read their inputs directly from the text fields and date selectors
 * when they run.
 */
public class auswertungen_tagesinformationen extends JFrame
{

    /**
     * Keys for the report selected on screen. They are compared only with the switch in
     * button_druckenMouseReleased, so a new report needs a constant, a case in that switch and a
     * public method with the name the case passes to AsyncDialogUtil.
     */
    private static final String AW_ZEITENPROTOKOLL = "ZEITENPROTOKOLL";
    private static final String AW_KASSENBUCH_DETAIL = "KASSENBUCH_DETAIL";
    private static final String AW_KASSENBUCH_SUMMEN = "KASSENBUCH_SUMMEN";
    private static final String AW_KASSENBUCH_ZWISCHENSUMMEN = "KASSENBUCH_ZWISCHENSUMMEN";
    private static final String AW_KASSENBUCH = "KASSENBUCH";
    private static final String AW_TAGESJOURNAL = "TAGESJOURNAL";

    /**
     * Set by the Kassenberichte side button. The switch then chooses between the Bon variant and
     * the normal variant depending on CBasis.Abrechnung_Bondruck.
     */
    private static final String AW_KASSENABRECHNUNG = "KASSENABRECHNUNG";

    /**
     * The Bedienungszettel key is the first value Auswertung actually holds, because the
     * constructor simulates a click on that button.
     */
    private static final String AW_BEDIENUNGSZETTEL = "BEDIENUNGSZETTEL";
    /**
     * No button in this window sets this key, and its switch case starts nothing.
     */
    private static final String AW_MONATSVERGLEICH = "MONATSVERGLEICH";

    /**
     * Set by the Zählprotokolle button handler and mapped to the public method Zaehlprotokoll.
     */
    private static final String AW_ZAEHLPROTOKOLLE = "ZAEHLPROTOKOLLE";

    /**
     * Set by the Überzahlungsprotokoll button, which is only visible when the UEZAHLUNG_AKTIV
     * business setting is true.
     */
    private static final String AW_UEBERZAHLUNGSPROTOKOLL = "UEBERZAHLUNGSPROTOKOLL";

    /**
     * The currently selected report. The side-button handlers write it, and the print handler
     * reads it and may overwrite it with one of the four Kassenbuch keys. The initial value is
     * replaced in the constructor before the window is shown.
     */
    private String Auswertung = AW_ZEITENPROTOKOLL;
    /**
     * Fixed once in the constructor. It is true only if Direktdruck_A4 is on and at least one of
     * Druckerwechsel_Abrechnung or Druckerwechsel_Alle is on. It is passed to PrintUtil.Drucken
     * only by Zaehlprotokoll and Kassenbericht; the other reports pass a literal false.
     */
    private final boolean direktdruck;

    /**
     * Creates new form auswertungen
     */
    public auswertungen_tagesinformationen()
    {
        // Must come first, because every following line uses components that initComponents
        // creates; for example themes.Setze_Farben(main) would get a null panel without it.
        initComponents();

        // Applies the theme colours to the whole component tree under main, after all panels
        // exist. The panels named "Dunkel" in initComponents carry that name, probably for this
        // theming step.
        themes.Setze_Farben(main);
        setLocationRelativeTo(getParent());

        // pack() in initComponents sized the frame to its preferred size, so centring happens at
        // that size before the frame is maximized.
        setExtendedState(JFrame.MAXIMIZED_BOTH);

        // The Kassenbuch table stays hidden until kassenBuchBerechnen has loaded it for a date
        // range.
        kb_table.setVisible(false);

        // Opens on the Bedienungszettel card. The button is highlighted, its panel is made the
        // visible card, and its handler is called with a null event so that Auswertung and the
        // default date range are set exactly as after a real click.
        button_bedienungszettel.setHighlighted(true);
        UIUtil.setVisiblePanelContents(inhalt, panel_bedienungszettel);
        button_bedienungszettelMouseClicked(null);

        // Registers this frame with AsyncDialogUtil. It must run before any startAsync call, and
        // all of those come from later user actions, so the order in this constructor is enough.
        AsyncDialogUtil.initAsync(this);
        
        // The help button is placed in the layout but stays disabled.
        button_info.setEnabled(false);

        // Drucken direkt ?
        direktdruck = CConfig.getGeraeteConfigBoolean("Direktdruck_A4")
                && (CConfig.getGeraeteConfigBoolean("Druckerwechsel_Abrechnung") || (CConfig.getGeraeteConfigBoolean("Druckerwechsel_Alle")));
        
        // Hides the Überzahlungsprotokoll button unless the business setting UEZAHLUNG_AKTIV is
        // true. Its card and handler still exist, so the setting only controls whether users can
        // reach them.
        button_ueberzahlungsprotokoll.setVisible(CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_AKTIV"));
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        // The ButtonGroup keeps exactly one of the four Kassenbuch radio buttons selected, which
        // is what the if/else chain in the print handler relies on.
        kassenbuch_group = new javax.swing.ButtonGroup();
        main = new javax.swing.JPanel();
        panel_buttons = new javax.swing.JPanel();
        // Each side button is told which panel holds the whole button column, and later its
        // content panel and card. This ties the buttons to inhalt and to their own card panel, so
        // a click can switch the visible card.
        button_bedienungszettel = new csHoverButton();
        button_bedienungszettel.setButtonPanel(panel_buttons);
        button_tagesjournal = new csHoverButton();
        button_tagesjournal.setButtonPanel(panel_buttons);
        button_abrechnungen = new csHoverButton();
        button_abrechnungen.setButtonPanel(panel_buttons);
        button_kassenbuch = new csHoverButton();
        button_kassenbuch.setButtonPanel(panel_buttons);
        jPanel2 = new javax.swing.JPanel();
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Beenden");
        button_info = new csButton_Info();
        button_info.setToolTipText("Hilfe");
        button_drucken = new csButton_Drucken();
        button_drucken.setToolTipText("Einzelne Auswertung drucken");
        label_beschriftung = new javax.swing.JLabel();
        inhalt = new csStandardContentPanel();
        panel_start = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel6 = new javax.swing.JLabel();
        panel_bedienungszettel = new javax.swing.JPanel();
        panel_artikelliste_label4 = new javax.swing.JLabel();
        // Start and end date selector for the Bedienungszettel report. Its dates are set to the
        // current month by the button handler and read by Bedienungszettel().
        bedzettel_optionen = new csStat_vonbisZeitraum();
        jPanel3 = new javax.swing.JPanel();
        panel_Tagesjournal = new javax.swing.JPanel();
        panel_artikelliste_label5 = new javax.swing.JLabel();
        // Day selector for the Tagesjournal. It receives its detail table in
        // button_tagesjournalMouseClicked before init() is called.
        tagesjournal_zeitraum = new csStat_Tagesauswahl();
        jPanel4 = new javax.swing.JPanel();
        tagesjournal_detail = new csErfassungenTable();
        panel_kassenberichte = new javax.swing.JPanel();
        panel_artikelliste_label6 = new javax.swing.JLabel();
        jPanel5 = new javax.swing.JPanel();
        abrechnungstable = new csAbrechnungsTable();
        label_kassenbericht = new javax.swing.JLabel();
        // The two constructor strings are passed again, unchanged, to init in
        // button_abrechnungenMouseClicked. The Zählprotokoll selector uses "MonatJahr" with
        // "ZPTage" instead.
        kassenberichte_zeitraum = new Stat_Tagesauswahl("MonatJahr","GesamtTage");
        panel_kassenbuch = new javax.swing.JPanel();
        panel_artikelliste_label7 = new javax.swing.JLabel();
        kb_panel = new javax.swing.JPanel();
        kb_table = new csAbrechnungsTable();
        label_kassenbuch = new javax.swing.JLabel();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        kb_von = new csTextField();
        kb_bis = new csTextField();
        jLabel2 = new javax.swing.JLabel();
        button_kassenbuch_berechnen = new csKassenButton();
        radio_kb_tage = new javax.swing.JRadioButton();
        radio_kb_detail = new javax.swing.JRadioButton();
        radio_kb_summen = new javax.swing.JRadioButton();
        radio_kb_zwischensummen = new javax.swing.JRadioButton();

        // Closing the window disposes only this frame; the rest of the program keeps running.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tagesinformation");

        panel_buttons.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N

        // Each side button gets a label, an icon name, style 3, the content panel inhalt and its
        // own card. The mouseClicked listener then sets Auswertung and prepares that card's
        // inputs.
        button_bedienungszettel.setBeschriftung("Bedienungszettel");
        button_bedienungszettel.setContent(inhalt);
        button_bedienungszettel.setIconName("ICO_BON");
        button_bedienungszettel.setStyle(3);
        button_bedienungszettel.setVisiblePanel(panel_bedienungszettel);
        button_bedienungszettel.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                button_bedienungszettelMouseClicked(evt);
            }
        });

        button_tagesjournal.setBeschriftung("Tagesjournal");
        button_tagesjournal.setContent(inhalt);
        button_tagesjournal.setIconName("ICO_BON");
        button_tagesjournal.setStyle(3);
        button_tagesjournal.setVisiblePanel(panel_Tagesjournal);
        button_tagesjournal.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                button_tagesjournalMouseClicked(evt);
            }
        });

        // The Kassenberichte button shows panel_kassenberichte; its handler connects the date
        // selector to abrechnungstable and label_kassenbericht.
        button_abrechnungen.setBeschriftung("Kassenberichte");
        button_abrechnungen.setContent(inhalt);
        button_abrechnungen.setIconName("ICO_KASSENABSCHLUSS");
        button_abrechnungen.setStyle(3);
        button_abrechnungen.setVisiblePanel(panel_kassenberichte);
        button_abrechnungen.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                button_abrechnungenMouseClicked(evt);
            }
        });

        // This button reacts to mouseReleased instead of mouseClicked. Its handler is also called
        // directly by showKassenbuch, so changes to it affect both paths.
        button_kassenbuch.setBeschriftung("Kassenbuch");
        button_kassenbuch.setContent(inhalt);
        button_kassenbuch.setIconName("ICO_SACHKONTEN");
        button_kassenbuch.setStyle(3);
        button_kassenbuch.setVisiblePanel(panel_kassenbuch);
        button_kassenbuch.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_kassenbuchMouseReleased(evt);
            }
        });

        // The Zählprotokolle and Überzahlungsprotokoll buttons are built separately from the other
        // four. They still get the same content panel, button panel and style, and their cards are
        // attached after the main layout is defined.
        button_zaehlprotokolle = new csHoverButton();
        button_zaehlprotokolle.setContent(inhalt);
        button_zaehlprotokolle.setButtonPanel(panel_buttons);
        button_zaehlprotokolle.addMouseListener(new MouseAdapter() 
        {
        	@Override
        	public void mouseClicked(MouseEvent e) 
        	{
        		button_zaehlprotokolleMouseReleased(e);
        	}
        });
        button_zaehlprotokolle.setStyle(3);
        button_zaehlprotokolle.setIconName("ICO_KASSENABSCHLUSS");
        button_zaehlprotokolle.setBeschriftung("Zählprotokolle");
        
        // Its handler resets the date selection to the current month each time it is clicked. The
        // constructor then hides the button if UEZAHLUNG_AKTIV is off.
        button_ueberzahlungsprotokoll = new csHoverButton();
        button_ueberzahlungsprotokoll.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_ueberzaehlungsprotokoll_mouseClicked(e);
        	}
        });
        button_ueberzahlungsprotokoll.setContent(inhalt);
        button_ueberzahlungsprotokoll.setButtonPanel(panel_buttons);
        button_ueberzahlungsprotokoll.setStyle(3);
        button_ueberzahlungsprotokoll.setIconName("ICO_BARZAHLUNG");
        button_ueberzahlungsprotokoll.setBeschriftung("Überzahlungsprotokoll");
        
        // Stacks the six side buttons in one column, each 236 pixels preferred width. The first
        // four and the Kassenbuch button stretch; the last two keep their preferred width.
        javax.swing.GroupLayout panel_buttonsLayout = new javax.swing.GroupLayout(panel_buttons);
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_bedienungszettel, javax.swing.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(button_tagesjournal, javax.swing.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(button_abrechnungen, javax.swing.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(button_zaehlprotokolle, javax.swing.GroupLayout.PREFERRED_SIZE, 236, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_kassenbuch, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 236, Short.MAX_VALUE)
                    .addComponent(button_ueberzahlungsprotokoll, GroupLayout.PREFERRED_SIZE, 236, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        // Leaves 99 pixels above the first button and at least 481 pixels of growable space below
        // the last one, keeping the buttons grouped at the top of the column.
        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addGap(99, 99, 99)
                .addComponent(button_bedienungszettel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_tagesjournal, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_abrechnungen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_zaehlprotokolle, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_kassenbuch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_ueberzahlungsprotokoll, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(481, Short.MAX_VALUE))
        );
        panel_buttons.setLayout(panel_buttonsLayout);

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel2.setName("Dunkel"); // NOI18N

        // The end button only disposes the frame. Nothing else is saved or reset.
        button_ende.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseClicked(java.awt.event.MouseEvent evt)
            {
                button_endeMouseClicked(evt);
            }
        });

        // Printing is triggered on mouse release. The handler reads Auswertung and the Kassenbuch
        // radio buttons at that moment.
        button_drucken.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_druckenMouseReleased(evt);
            }
        });

        // Heading text of the top bar, laid out to the left of the print, help and end buttons.
        label_beschriftung.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_beschriftung.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_beschriftung.setText("Tagesinformationen");

        javax.swing.GroupLayout jPanel2Layout = new javax.swing.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel2Layout.createSequentialGroup()
                .addComponent(label_beschriftung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGap(18, 18, 18)
                .addComponent(button_drucken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(button_info, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addComponent(label_beschriftung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(button_drucken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_info, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // inhalt is the content panel that holds every card. The add calls below register each
        // report panel with it under a string key.
        inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        panel_start.setName("Dunkel"); // NOI18N

        jLabel3.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Sie befinden sich im Auswertungsbereich für Tagesinformationen.");

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Bitte wählen Sie zunächst links aus der Liste eine");

        jLabel6.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel6.setText("Auswertung aus, die Sie ausgeben möchten.");

        javax.swing.GroupLayout panel_startLayout = new javax.swing.GroupLayout(panel_start);
        panel_start.setLayout(panel_startLayout);
        panel_startLayout.setHorizontalGroup(
            panel_startLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_startLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_startLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel4, javax.swing.GroupLayout.DEFAULT_SIZE, 1066, Short.MAX_VALUE)
                    .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, 1066, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_startLayout.setVerticalGroup(
            panel_startLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_startLayout.createSequentialGroup()
                .addGap(225, 225, 225)
                .addComponent(jLabel3)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel6)
                .addContainerGap(441, Short.MAX_VALUE))
        );

        // The start card holds only three centred lines of instructions. The constructor shows the
        // Bedienungszettel card instead, so this card is not the one first displayed.
        inhalt.add(panel_start, "card4");

        panel_bedienungszettel.setName("Dunkel"); // NOI18N

        // Card heading with a one-pixel bottom line in the theme's line colour; the other cards
        // use the same pattern.
        panel_artikelliste_label4.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        panel_artikelliste_label4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panel_artikelliste_label4.setText("Bedienungszettel");
        panel_artikelliste_label4.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        // jPanel3 only fills the space to the right of the date selector on the Bedienungszettel
        // card.
        javax.swing.GroupLayout jPanel3Layout = new javax.swing.GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 706, Short.MAX_VALUE)
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );

        javax.swing.GroupLayout panel_bedienungszettelLayout = new javax.swing.GroupLayout(panel_bedienungszettel);
        panel_bedienungszettel.setLayout(panel_bedienungszettelLayout);
        panel_bedienungszettelLayout.setHorizontalGroup(
            panel_bedienungszettelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_bedienungszettelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_bedienungszettelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_artikelliste_label4, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panel_bedienungszettelLayout.createSequentialGroup()
                        .addComponent(bedzettel_optionen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        panel_bedienungszettelLayout.setVerticalGroup(
            panel_bedienungszettelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_bedienungszettelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_artikelliste_label4, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_bedienungszettelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(bedzettel_optionen, javax.swing.GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
                    .addComponent(jPanel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addGap(12, 12, 12))
        );

        // The Bedienungszettel and Tagesjournal panels are both added under the key "card7".
        // Switching between them goes through the buttons' setVisiblePanel and
        // UIUtil.setVisiblePanelContents, which work with panel references and not with these
        // keys.
        inhalt.add(panel_bedienungszettel, "card7");

        panel_Tagesjournal.setName("Dunkel"); // NOI18N

        panel_artikelliste_label5.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        panel_artikelliste_label5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panel_artikelliste_label5.setText("Tagesjournal");
        panel_artikelliste_label5.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        // The date selector is drawn without its own background so the themed card colour shows
        // through.
        tagesjournal_zeitraum.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        tagesjournal_zeitraum.setOpaque(false);

        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        javax.swing.GroupLayout jPanel4Layout = new javax.swing.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel4Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tagesjournal_detail, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The Tagesjournal detail table is fixed at 650 pixels high below a 16-pixel gap, while
        // the selector column grows with the card.
        jPanel4Layout.setVerticalGroup(
            jPanel4Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
                .addGap(16, 16, 16)
                .addComponent(tagesjournal_detail, javax.swing.GroupLayout.PREFERRED_SIZE, 650, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        javax.swing.GroupLayout panel_TagesjournalLayout = new javax.swing.GroupLayout(panel_Tagesjournal);
        panel_TagesjournalLayout.setHorizontalGroup(
            panel_TagesjournalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_TagesjournalLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_TagesjournalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_artikelliste_label5, javax.swing.GroupLayout.DEFAULT_SIZE, 1088, Short.MAX_VALUE)
                    .addGroup(panel_TagesjournalLayout.createSequentialGroup()
                        .addComponent(tagesjournal_zeitraum, javax.swing.GroupLayout.PREFERRED_SIZE, 300, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 831, Short.MAX_VALUE)
                        .addContainerGap())))
        );
        panel_TagesjournalLayout.setVerticalGroup(
            panel_TagesjournalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_TagesjournalLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_artikelliste_label5, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_TagesjournalLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(tagesjournal_zeitraum, javax.swing.GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE)
                    .addComponent(jPanel4, javax.swing.GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE))
                .addContainerGap())
        );

        panel_Tagesjournal.setLayout(panel_TagesjournalLayout);

        inhalt.add(panel_Tagesjournal, "card7");

        panel_kassenberichte.setName("Dunkel"); // NOI18N

        panel_artikelliste_label6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        panel_artikelliste_label6.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panel_artikelliste_label6.setText("Kassenberichte nachdrucken");
        panel_artikelliste_label6.setBorder(new javax.swing.border.MatteBorder(0, 0, 1, 0, themes.LineBorder));

        // jPanel5 holds the heading label and the Kassenberichte table. Both are handed to
        // kassenberichte_zeitraum each time the Kassenberichte button is pressed.
        jPanel5.setBorder(new javax.swing.border.LineBorder(themes.panel_background));

        label_kassenbericht.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        label_kassenbericht.setText("jLabel1");

        javax.swing.GroupLayout jPanel5Layout = new javax.swing.GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(label_kassenbericht, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(abrechnungstable, javax.swing.GroupLayout.DEFAULT_SIZE, 776, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_kassenbericht, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(abrechnungstable, javax.swing.GroupLayout.DEFAULT_SIZE, 648, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The selector on the left gets a preferred width of 360 pixels; the table panel takes the
        // rest of the width.
        kassenberichte_zeitraum.setOpaque(false);

        javax.swing.GroupLayout panel_kassenberichteLayout = new javax.swing.GroupLayout(panel_kassenberichte);
        panel_kassenberichte.setLayout(panel_kassenberichteLayout);
        panel_kassenberichteLayout.setHorizontalGroup(
            panel_kassenberichteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_kassenberichteLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_kassenberichteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_artikelliste_label6, javax.swing.GroupLayout.DEFAULT_SIZE, 1078, Short.MAX_VALUE)
                    .addGroup(panel_kassenberichteLayout.createSequentialGroup()
                        .addComponent(kassenberichte_zeitraum, javax.swing.GroupLayout.PREFERRED_SIZE, 360, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panel_kassenberichteLayout.setVerticalGroup(
            panel_kassenberichteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_kassenberichteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_artikelliste_label6, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_kassenberichteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel5, javax.swing.GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE)
                    .addComponent(kassenberichte_zeitraum, javax.swing.GroupLayout.DEFAULT_SIZE, 719, Short.MAX_VALUE))
                .addContainerGap())
        );

        panel_kassenberichte.setLayout(panel_kassenberichteLayout);

        inhalt.add(panel_kassenberichte, "card5");

        // The Kassenbuch card stacks its heading, the date and option bar jPanel7, and kb_panel
        // with the summary table from top to bottom.
        panel_kassenbuch.setName("Dunkel"); // NOI18N

        panel_artikelliste_label7.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        panel_artikelliste_label7.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panel_artikelliste_label7.setText("Kassenbuch");
        panel_artikelliste_label7.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        kb_panel.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        // kassenBuchBerechnen replaces this text with the chosen range each time the table is
        // recalculated.
        label_kassenbuch.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        label_kassenbuch.setText("jLabel1");

        javax.swing.GroupLayout kb_panelLayout = new javax.swing.GroupLayout(kb_panel);
        kb_panel.setLayout(kb_panelLayout);
        kb_panelLayout.setHorizontalGroup(
            kb_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kb_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(kb_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(label_kassenbuch, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(kb_table, javax.swing.GroupLayout.DEFAULT_SIZE, 1052, Short.MAX_VALUE))
                .addContainerGap())
        );
        kb_panelLayout.setVerticalGroup(
            kb_panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(kb_panelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_kassenbuch, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(9, 9, 9)
                .addComponent(kb_table, javax.swing.GroupLayout.DEFAULT_SIZE, 514, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel7.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel1.setText("vom:");

        // Both date fields start with a fixed date in dd.MM.yyyy form.
        // button_kassenbuchMouseReleased overwrites them with the first and last day of the entry
        // month before the user sees the card through that button.
        kb_von.setText("31.12.2019");
        kb_von.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        kb_von.setName("Datum"); // NOI18N
        // Tab moves from the start field to the end field and from the end field back to the start
        // field.
        kb_von.setNextFocusableComponent(kb_bis);

        kb_bis.setText("31.12.2019");
        kb_bis.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        kb_bis.setName("Datum"); // NOI18N
        kb_bis.setNextFocusableComponent(kb_von);

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("bis:");

        // The confirm button has an icon but no text. On release it starts kassenBuchBerechnen
        // through AsyncDialogUtil, refreshing only the on-screen table and not printing.
        button_kassenbuch_berechnen.setBeschriftung("");
        button_kassenbuch_berechnen.setIconName("GRID_CONFIRM");
        button_kassenbuch_berechnen.addMouseListener(new java.awt.event.MouseAdapter()
        {
            public void mouseReleased(java.awt.event.MouseEvent evt)
            {
                button_kassenbuch_berechnenMouseReleased(evt);
            }
        });

        // Day totals is preselected. In the print handler it is not tested directly but falls
        // through to the else branch, which chooses AW_KASSENBUCH.
        kassenbuch_group.add(radio_kb_tage);
        radio_kb_tage.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        radio_kb_tage.setSelected(true);
        radio_kb_tage.setText("Ausgabe Tagessummen (Standard)");

        kassenbuch_group.add(radio_kb_detail);
        radio_kb_detail.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        radio_kb_detail.setText("Ausgabe Einzelbelege (detailliert)");

        kassenbuch_group.add(radio_kb_summen);
        radio_kb_summen.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        radio_kb_summen.setText("Ausgabe Gesamtsummen (summiert)");

        kassenbuch_group.add(radio_kb_zwischensummen);
        radio_kb_zwischensummen.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        radio_kb_zwischensummen.setText("Ausgabe Gesamtsummen (summiert mit Zwischensummen)");

        javax.swing.GroupLayout jPanel7Layout = new javax.swing.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // Places the from and to fields in two rows, the confirm button to their right, and the
        // four radio buttons in a further column.
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel1, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(kb_von, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 51, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(kb_bis, javax.swing.GroupLayout.PREFERRED_SIZE, 92, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(button_kassenbuch_berechnen, javax.swing.GroupLayout.PREFERRED_SIZE, 54, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(radio_kb_detail, javax.swing.GroupLayout.PREFERRED_SIZE, 254, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(radio_kb_tage, javax.swing.GroupLayout.PREFERRED_SIZE, 254, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(radio_kb_summen, javax.swing.GroupLayout.PREFERRED_SIZE, 254, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(radio_kb_zwischensummen))
                .addContainerGap(466, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel7Layout.createSequentialGroup()
                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addGap(18, 18, 18)
                        .addComponent(button_kassenbuch_berechnen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel7Layout.createSequentialGroup()
                                .addComponent(radio_kb_tage)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(radio_kb_detail)
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(radio_kb_summen))
                            .addGroup(jPanel7Layout.createSequentialGroup()
                                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel1)
                                    .addComponent(kb_von, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel7Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                                    .addComponent(jLabel2)
                                    .addComponent(kb_bis, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 3, Short.MAX_VALUE)
                .addComponent(radio_kb_zwischensummen)
                .addContainerGap())
        );

        javax.swing.GroupLayout panel_kassenbuchLayout = new javax.swing.GroupLayout(panel_kassenbuch);
        panel_kassenbuch.setLayout(panel_kassenbuchLayout);
        panel_kassenbuchLayout.setHorizontalGroup(
            panel_kassenbuchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_kassenbuchLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_kassenbuchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_artikelliste_label7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jPanel7, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(kb_panel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_kassenbuchLayout.setVerticalGroup(
            panel_kassenbuchLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_kassenbuchLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_artikelliste_label7, javax.swing.GroupLayout.PREFERRED_SIZE, 27, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel7, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(kb_panel, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        inhalt.add(panel_kassenbuch, "card6");

        // The side-button column sits on the left at its preferred size. To its right, the top bar
        // jPanel2 is stacked above inhalt, and inhalt takes all remaining height.
        javax.swing.GroupLayout mainLayout = new javax.swing.GroupLayout(main);
        main.setLayout(mainLayout);
        mainLayout.setHorizontalGroup(
            mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_buttons, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel2, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(inhalt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        mainLayout.setVerticalGroup(
            mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_buttons, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(mainLayout.createSequentialGroup()
                        .addComponent(jPanel2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(inhalt, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap())
        );
        
        // The Zählprotokolle card is paired with its button here, after the button panel layout
        // has already placed the button.
        panel_zaehlprotokolle = new JPanel();
        button_zaehlprotokolle.setVisiblePanel(panel_zaehlprotokolle);
        panel_zaehlprotokolle.setName("Dunkel");
        inhalt.add(panel_zaehlprotokolle, "name_10587195115000");
        
        panel_zp_label6 = new JLabel();
        panel_zp_label6.setText("Zählprotokolle nachdrucken");
        panel_zp_label6.setHorizontalAlignment(SwingConstants.CENTER);
        panel_zp_label6.setFont(new Font("SansSerif", Font.BOLD, 14));
        panel_zp_label6.setBorder(new MatteBorder(0, 0, 1, 0, themes.LineBorder));
        
        // Built with "ZPTage" as its second string, and re-initialised with the same pair in
        // button_zaehlprotokolleMouseReleased. Zaehlprotokoll() later reads its day list through
        // getDaten(1).
        zaehlprotokolle_zeitraum = new Stat_Tagesauswahl("MonatJahr","ZPTage");
        zaehlprotokolle_zeitraum.setOpaque(false);
        
        jPanel5_1 = new JPanel();
        jPanel5_1.setBorder(new LineBorder(themes.panel_background));
        
        label_zaehlprotokolle = new JLabel();
        label_zaehlprotokolle.setText("jLabel1");
        label_zaehlprotokolle.setFont(new Font("SansSerif", Font.BOLD, 18));
        
        // Table for the Zählprotokolle card; it is handed to zaehlprotokolle_zeitraum in the
        // button handler together with label_zaehlprotokolle.
        abrechnungstable_zp = new csAbrechnungsTable();
        GroupLayout gl_jPanel5_1 = new GroupLayout(jPanel5_1);
        gl_jPanel5_1.setHorizontalGroup(
        	gl_jPanel5_1.createParallelGroup(Alignment.LEADING)
        		.addGap(0, 798, Short.MAX_VALUE)
        		.addGroup(gl_jPanel5_1.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_jPanel5_1.createParallelGroup(Alignment.LEADING)
        				.addComponent(label_zaehlprotokolle, DEFAULT_SIZE, 776, Short.MAX_VALUE)
        				.addComponent(abrechnungstable_zp, DEFAULT_SIZE, 776, Short.MAX_VALUE))
        			.addContainerGap())
        );
        gl_jPanel5_1.setVerticalGroup(
        	gl_jPanel5_1.createParallelGroup(Alignment.LEADING)
        		.addGap(0, 719, Short.MAX_VALUE)
        		.addGroup(gl_jPanel5_1.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(label_zaehlprotokolle, PREFERRED_SIZE, 31, PREFERRED_SIZE)
        			.addGap(9)
        			.addComponent(abrechnungstable_zp, DEFAULT_SIZE, 655, Short.MAX_VALUE)
        			.addContainerGap())
        );
        jPanel5_1.setLayout(gl_jPanel5_1);
        GroupLayout gl_panel_zaehlprotokolle = new GroupLayout(panel_zaehlprotokolle);
        gl_panel_zaehlprotokolle.setHorizontalGroup(
        	gl_panel_zaehlprotokolle.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_zaehlprotokolle.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_zaehlprotokolle.createParallelGroup(Alignment.LEADING)
        				.addComponent(panel_zp_label6, DEFAULT_SIZE, 1164, Short.MAX_VALUE)
        				.addGroup(gl_panel_zaehlprotokolle.createSequentialGroup()
        					.addComponent(zaehlprotokolle_zeitraum, PREFERRED_SIZE, 360, PREFERRED_SIZE)
        					.addPreferredGap(ComponentPlacement.RELATED)
        					.addComponent(jPanel5_1, DEFAULT_SIZE, 798, Short.MAX_VALUE)))
        			.addContainerGap())
        );
        gl_panel_zaehlprotokolle.setVerticalGroup(
        	gl_panel_zaehlprotokolle.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_zaehlprotokolle.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(panel_zp_label6, PREFERRED_SIZE, 27, PREFERRED_SIZE)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addGroup(gl_panel_zaehlprotokolle.createParallelGroup(Alignment.LEADING)
        				.addComponent(zaehlprotokolle_zeitraum, DEFAULT_SIZE, 719, Short.MAX_VALUE)
        				.addComponent(jPanel5_1, DEFAULT_SIZE, 719, Short.MAX_VALUE))
        			.addContainerGap())
        );
        panel_zaehlprotokolle.setLayout(gl_panel_zaehlprotokolle);
        
        // The Überzahlungsprotokoll card holds only a heading and the period selector; the report
        // reads its dates directly from the selector.
        panel_ueberzahlungsprotokoll = new JPanel();
        panel_ueberzahlungsprotokoll.setName("Dunkel");
        button_ueberzahlungsprotokoll.setVisiblePanel(panel_ueberzahlungsprotokoll);
        inhalt.add(panel_ueberzahlungsprotokoll, "name_17519821763500");
        
        // Of the eight period options, only a single month and a free range are allowed; the other
        // six are switched off. Ueberzahlungsprotokoll() reads the resulting from and to dates as
        // strings.
        ueberzahlung_auswahl = new csZeitraumauswahl();
        ueberzahlung_auswahl.setDarf_vonbismonat(false);
        ueberzahlung_auswahl.setDarf_vonbisjahr(false);
        ueberzahlung_auswahl.setDarf_monatfrei(false);
        ueberzahlung_auswahl.setDarf_jahrfrei(false);
        ueberzahlung_auswahl.setDarf_einzelmonat(true);
        ueberzahlung_auswahl.setDarf_einzeljahr(false);
        ueberzahlung_auswahl.setDarf_JahrMonate(false);
        ueberzahlung_auswahl.setDarf_freierzeitraum(true);
        
        label_ueberzahlungsprotkoll = new JLabel();
        label_ueberzahlungsprotkoll.setText("Überzahlungsprotokoll");
        label_ueberzahlungsprotkoll.setHorizontalAlignment(SwingConstants.CENTER);
        label_ueberzahlungsprotkoll.setFont(new Font("SansSerif", Font.BOLD, 14));
        label_ueberzahlungsprotkoll.setBorder(new MatteBorder(0, 0, 1, 0, themes.LineBorder));
        GroupLayout gl_panel_ueberzahlungsprotokoll = new GroupLayout(panel_ueberzahlungsprotokoll);
        gl_panel_ueberzahlungsprotokoll.setHorizontalGroup(
        	gl_panel_ueberzahlungsprotokoll.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_ueberzahlungsprotokoll.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_ueberzahlungsprotokoll.createParallelGroup(Alignment.LEADING)
        				.addComponent(ueberzahlung_auswahl, PREFERRED_SIZE, 476, PREFERRED_SIZE)
        				.addComponent(label_ueberzahlungsprotkoll, DEFAULT_SIZE, 1186, Short.MAX_VALUE))
        			.addContainerGap())
        );
        gl_panel_ueberzahlungsprotokoll.setVerticalGroup(
        	gl_panel_ueberzahlungsprotokoll.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_ueberzahlungsprotokoll.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(label_ueberzahlungsprotkoll, PREFERRED_SIZE, 27, PREFERRED_SIZE)
        			.addGap(11)
        			.addComponent(ueberzahlung_auswahl, DEFAULT_SIZE, 738, Short.MAX_VALUE)
        			.addContainerGap())
        );
        panel_ueberzahlungsprotokoll.setLayout(gl_panel_ueberzahlungsprotokoll);

        // The frame's content pane holds only main, stretched in both directions.
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(main, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // pack sizes the frame to the preferred sizes above. The constructor then centres it and
        // maximizes it.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Releases this frame's window resources. Reports already handed to AsyncDialogUtil are not
     * cancelled here.
     */
    private void button_endeMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_endeMouseClicked
    {//GEN-HEADEREND:event_button_endeMouseClicked

        dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Also called by the constructor with a null event, so the body must not use evt. It sets the
     * report key and presets the range to the month of CBasis.erfassungsdatum.
     */
    private void button_bedienungszettelMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_bedienungszettelMouseClicked
    {//GEN-HEADEREND:event_button_bedienungszettelMouseClicked
        Auswertung = AW_BEDIENUNGSZETTEL;

        // Both ends are derived from the same entry date. For example, with an entry date in
        // mid-March, the range runs from the first to the last day of that March.
        bedzettel_optionen.setVonDatum(DateUtil.DatumMonatsAnfang(CBasis.erfassungsdatum));
        bedzettel_optionen.setBisDatum(DateUtil.DatumMonatsEnde(CBasis.erfassungsdatum));
    }//GEN-LAST:event_button_bedienungszettelMouseClicked

    /**
     * Sets the Tagesjournal as the current report. The detail table has to be attached before
     * init() is called on the selector.
     */
    private void button_tagesjournalMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_tagesjournalMouseClicked
    {//GEN-HEADEREND:event_button_tagesjournalMouseClicked
        Auswertung = AW_TAGESJOURNAL;

        // The table and the title string are passed to the selector, which fills the detail table
        // for the chosen day.
        tagesjournal_zeitraum.setDetailTable(tagesjournal_detail, "Tagesjournal");

        tagesjournal_zeitraum.init();
    }//GEN-LAST:event_button_tagesjournalMouseClicked

    /**
     * Selecting Kassenberichte connects the selector to its label and table and then initialises
     * it, so the table shows the days the user can print from.
     */
    private void button_abrechnungenMouseClicked(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_abrechnungenMouseClicked
    {//GEN-HEADEREND:event_button_abrechnungenMouseClicked
        Auswertung = AW_KASSENABRECHNUNG;

        // The label and table must be set before init, because init is the step that loads the
        // selection.
        kassenberichte_zeitraum.setBeschriftungslabel(label_kassenbericht);
        kassenberichte_zeitraum.setAbrechnungsTable(abrechnungstable);

        kassenberichte_zeitraum.init("MonatJahr", "GesamtTage");
    }//GEN-LAST:event_button_abrechnungenMouseClicked

    /**
     * Starts the report named by Auswertung. On the Kassenbuch card, the radio button choice takes
     * priority. Each report method is started through AsyncDialogUtil with its method name as a
     * string, so renaming one of the public report methods below means changing the string here
     * too.
     */
    private void button_druckenMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_druckenMouseReleased
    {//GEN-HEADEREND:event_button_druckenMouseReleased

        // COMP is this frame and is used only as the parent of the Bondrucker question.
        Component COMP = this;

        // Decides from the visible card rather than from the last button pressed. Example: on the
        // Kassenbuch card with "Einzelbelege" selected, Auswertung becomes AW_KASSENBUCH_DETAIL
        // and KassenbuchDetail runs.
        if (panel_kassenbuch.isVisible())
        {
            if (radio_kb_detail.isSelected())
            {
                Auswertung = AW_KASSENBUCH_DETAIL;
            }
            else if (radio_kb_summen.isSelected())
            {
                Auswertung = AW_KASSENBUCH_SUMMEN;
            }
            else if (radio_kb_zwischensummen.isSelected())
            {
                Auswertung = AW_KASSENBUCH_ZWISCHENSUMMEN;
            }
            else
            {
                Auswertung = AW_KASSENBUCH;
            }
        }

        // Mail is offered only for the four Kassenbuch reports, and only when the business setting
        // Kassenbuch_Emailversand is true. Otherwise sendmail stays false and the report is
        // printed.
        boolean kassenbuchMailAktiv = CConfig.getGeschaeftConfigBoolean("Kassenbuch_Emailversand");
        boolean sendmail = false;

        // A key without its own case, such as AW_ZEITENPROTOKOLL, reaches default and starts
        // nothing.
        switch (Auswertung)
        {
            // The user's mail choice is asked before the async start and travels as the single
            // Boolean argument. The Class array names Boolean.class, which matches the Boolean
            // parameter of the four Kassenbuch methods.
            case AW_KASSENBUCH_SUMMEN:
                if (kassenbuchMailAktiv)
                    sendmail = ShowMailPrompt();
                try
                {
                    // The class, method name, argument array and parameter types together name
                    // KassenbuchSummen(Boolean). A mismatch in name or types would end in the
                    // catch below, where it is only logged.
                    AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "KassenbuchSummen", new Object[]
                    {
                        sendmail
                    }, new Class[]
                    {
                        Boolean.class
                    });
                    // The wait text is set after startAsync has returned, and is the same for
                    // every report.
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                }
                catch (Exception ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;

            case AW_KASSENBUCH_ZWISCHENSUMMEN:
                if (kassenbuchMailAktiv)
                    sendmail = ShowMailPrompt();
                try
                {
                    AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "KassenbuchZwischensummen", new Object[]
                    {
                        sendmail
                    }, new Class[]
                    {
                        Boolean.class
                    });
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                }
                catch (Exception ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                break;

            // Same pattern as the other Kassenbuch cases; only the method name differs, and it
            // selects the kassenbuch_detail report.
            case AW_KASSENBUCH_DETAIL:
                if (kassenbuchMailAktiv)
                    sendmail = ShowMailPrompt();
                try
                {

                    AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "KassenbuchDetail", new Object[]
                    {
                        sendmail
                    }, new Class[]
                    {
                        Boolean.class
                    });
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                }
                catch (Exception ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;

            case AW_KASSENBUCH:
                if (kassenbuchMailAktiv)
                    sendmail = ShowMailPrompt();
                try
                {
                    AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Kassenbuch", new Object[]
                    {
                        sendmail
                    }, new Class[]
                    {
                        Boolean.class
                    });
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                }
                catch (Exception ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;

            // If Abrechnung_Bondruck is on, the user chooses between the Bon report and the normal
            // report. Closing the dialog counts as No and leads to the normal report. If the
            // setting is off, there is no question and the normal report runs.
            case AW_KASSENABRECHNUNG:
                if (CBasis.Abrechnung_Bondruck)
                {
                    int Antwort = JOptionPane.showConfirmDialog(COMP, "Soll der Ausdruck auf dem Bondrucker ausgegeben werden?", "Ausdruck auf Bondrucker?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (Antwort == JOptionPane.YES_OPTION)
                    {
                        try
                        {
                            // Methods without parameters are started with null arguments and an
                            // empty Class array.
                            AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "KassenberichtBon", null, new Class[]
                            {
                            });
                            AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                        }
                        catch (Exception ex)
                        {
                            Privalix.LOGGER.log(Level.SEVERE, null, ex);
                        }
                    }
                    else
                    {
                        try
                        {
                            AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Kassenbericht", null, new Class[]
                            {
                            });
                            AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                        }
                        catch (Exception ex)
                        {
                            Privalix.LOGGER.log(Level.SEVERE, null, ex);
                        }
                    }
                }
                else
                {
                    try
                    {
                        AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Kassenbericht", null, new Class[]
                        {
                        });
                        AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                    }
                    catch (Exception ex)
                    {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                break;

            // The Tagesjournal is printed for the single day currently chosen in
            // tagesjournal_zeitraum.
            case AW_TAGESJOURNAL:
                try
                {
                    AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Tagesjournal", null, new Class[]
                    {
                    });
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                }
                catch (Exception ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;

            // The block braces only enclose the try; the break after them still belongs to this
            // case.
            case AW_BEDIENUNGSZETTEL:
            {
                try
                {
                    AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Bedienungszettel", null, new Class[]
                    {
                    });
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
                }
                catch (Exception ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
            break;

            // Nothing is started for this key.
            case AW_MONATSVERGLEICH:
                break;
                
            // Starts Zaehlprotokoll, which prints one report per selected day or, with no
            // selection, one for the current day.
            case AW_ZAEHLPROTOKOLLE:
            	try {
            		AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Zaehlprotokoll", null, new Class[] {});
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
            	} catch (Exception e) {
            		Privalix.LOGGER.log(Level.SEVERE, null, e);
            	}
            	break;
        	
            // Starts Ueberzahlungsprotokoll for the range chosen on its card.
            case AW_UEBERZAHLUNGSPROTOKOLL:
            	try {
            		AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "Ueberzahlungsprotokoll", null, new Class[] {});
                    AsyncDialogUtil.setText("Bitte warten, Auswertung wird erstellt...");
            	} catch(Exception e) {
            		Privalix.LOGGER.log(Level.SEVERE, null, e);
            	}
            	break;
            
            default:
                break;
        }

    }//GEN-LAST:event_button_druckenMouseReleased

    /**
     * Asks a yes/no question with this frame as parent. Only YES_OPTION returns true; No and
     * closing the dialog both return false, so the report is then printed instead of mailed.
     */
    private boolean ShowMailPrompt()
    {
        boolean sendmail = false;
        String msg = "Soll die erzeugte Datei als E-Mail an Ihren Steuerberater versendet werden?";
        String title = "Per E-Mail versenden?";
        int option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION)
            sendmail = true;
        return sendmail;
    }
    
    /**
     * Prints Zählprotokolle through the Jasper report chosen by CBasis.Abrechnung_Bondruck. It
     * produces one print per day selected in zaehlprotokolle_zeitraum, or one for its current day
     * if nothing is selected. Any exception stops the remaining days, is logged, and shows a
     * warning dialog.
     */
    public void Zaehlprotokoll() {
		try {
			// getDaten(1) returns the selected days as strings. The empty case is handled
			// separately below.
			ArrayList<String> daten = zaehlprotokolle_zeitraum.getDaten(1);
			String jasperReport;
			// The Bon variant and the standard variant use different report files in
			// CConfig.ReportPfad but receive the same parameters.
			if(CBasis.Abrechnung_Bondruck) {
				jasperReport = CConfig.ReportPfad + "bon_Zaehlprotokoll.jasper";
			} else {
				jasperReport = CConfig.ReportPfad + "Zaehlprotokoll.jasper";
			}
			JasperPrint jasperPrint;
			// Header parameters shared by most reports in this class: program name, program
			// version, company header, anwid and gesch from CBasis.
			Map<String, Object> parameters = new HashMap<String, Object>();
			// The shared connection from MySQLConnection is passed to every fill; it is not closed
			// here.
			Connection con = MySQLConnection.getInstance();
			
			parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            
            // With no days selected, the selector's single date is converted with String2Date and
            // printed once.
            if(daten.isEmpty()) {
            	parameters.put("p_datum", DateUtil.String2Date(zaehlprotokolle_zeitraum.getDatum()));
            	jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
            	PrintUtil.Drucken(jasperPrint, false, direktdruck, this);
            } else {
            	// The same parameter map is reused for every day, and p_datum is overwritten
            	// before each fill. Example: three selected days give three fills and three print
            	// calls, each with its own date.
            	for(int i=0;i<daten.size();i++) {
            		String date = daten.get(i);
            		parameters.put("p_datum", DateUtil.String2Date(date));
            		jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
                	PrintUtil.Drucken(jasperPrint, false, direktdruck, this);
            	}
            }
            
            
		} catch (Exception ex) {
			// An exception on, for example, the second of three days leaves the first already
			// printed and skips the third.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Fehler beim Erstellen des Ausdrucks!", "Fehler", JOptionPane.WARNING_MESSAGE);
		}
	}

    /**
     * Fills Bedienungszettel.jasper for the from and to dates of bedzettel_optionen and prints it.
     * Failures are logged as warnings and shown in an error dialog that includes the exception
     * message.
     */
    public void Bedienungszettel()
    {
        try
        {
            Connection con = MySQLConnection.getInstance();
            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // The selector's date strings are converted with String2sqlDate; a string that cannot
            // be converted ends in the catch and its error dialog.
            parameters.put("p_vondatum", DateUtil.String2sqlDate(bedzettel_optionen.getVonDatum()));
            parameters.put("p_bisdatum", DateUtil.String2sqlDate(bedzettel_optionen.getBisDatum()));
            // SUBREPORT_DIR gives the report the same folder as the main .jasper file, so any
            // subreports are looked up there.
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Bedienungszettel.jasper", parameters, con);
            // Printed with both flags false, so the direktdruck setting does not apply to this
            // report.
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Fills tagesjournal.jasper for the single day chosen in tagesjournal_zeitraum and prints it
     * without direct printing.
     */
    public void Tagesjournal()
    {
        try
        {
            Connection con = MySQLConnection.getInstance();
            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // Only one date is passed. The selector's getDaten list is not consulted, unlike
            // Kassenbericht.
            parameters.put("p_datum", DateUtil.String2sqlDate(tagesjournal_zeitraum.getDatum()));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "tagesjournal.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * The Bon variant of the Kassenbericht, used when the user answers Yes to the Bondrucker
     * question. It prints only the selector's current day, not a multi-day selection.
     */
    public void KassenberichtBon()
    {
        try
        {
            Connection con = MySQLConnection.getInstance();

            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // From and to are the same day, so the report covers exactly that day.
            parameters.put("p_vondatum", DateUtil.String2sqlDate(kassenberichte_zeitraum.getDatum()));
            parameters.put("p_bisdatum", DateUtil.String2sqlDate(kassenberichte_zeitraum.getDatum()));
            // p_zp is false here and in Kassenbericht. Zaehlprotokoll uses separate report files
            // instead of this flag.
            parameters.put("p_zp", false);
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "bon_kassenbericht.jasper", parameters, con);
            // Unlike the other reports, both print flags are true here. direktdruck is not
            // consulted.
            PrintUtil.Drucken(jasperPrint, true, true, this);
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Prints kassenbericht.jasper once per selected day, or once for the selector's current day if
     * no days are selected. The direktdruck setting is passed on to each print.
     */
    public void Kassenbericht()
    {
        try
        {
            Connection con = MySQLConnection.getInstance();

            String report;
            report = CConfig.ReportPfad + "kassenbericht.jasper";
            JasperPrint jasperPrint;
            // The day list is read once, before the parameters are built.
            ArrayList<String> daten = kassenberichte_zeitraum.getDaten(1);

            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_zp", false);
            // The per-device setting PerMonatsumsatz is passed straight through to the report as a
            // boolean.
            parameters.put("p_perMonatsumsatz", CConfig.getGeraeteConfigBoolean("PerMonatsumsatz"));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            // The entry date goes through String2Date and then Date2SqlDateString, so the report
            // receives it as a string in SQL date form rather than as a date object.
            parameters.put("p_erfassungsdatum", DateUtil.Date2SqlDateString(DateUtil.String2Date(CBasis.erfassungsdatum)));
            // p_datum carries the raw selector string, while p_vondatum and p_bisdatum carry the
            // same day converted to SQL dates.
            if (daten.isEmpty())
            {
                parameters.put("p_vondatum", DateUtil.String2sqlDate(kassenberichte_zeitraum.getDatum()));
                parameters.put("p_bisdatum", DateUtil.String2sqlDate(kassenberichte_zeitraum.getDatum()));
                parameters.put("p_datum", kassenberichte_zeitraum.getDatum());
                jasperPrint = JasperFillManager.fillReport(report, parameters, con);
                PrintUtil.Drucken(jasperPrint, false, direktdruck, this);

            } else
            {
                // Each selected day gets its own fill and print with from and to set to that day.
                // Example: two selected days give two one-day reports. An exception skips the
                // rest.
                for (int i = 0; i < daten.size(); i++)
                {
                    String date = daten.get(i);
                    parameters.put("p_vondatum", DateUtil.String2sqlDate(date));
                    parameters.put("p_bisdatum", DateUtil.String2sqlDate(date));
                    parameters.put("p_datum", date);
                    jasperPrint = JasperFillManager.fillReport(report, parameters, con);
                    PrintUtil.Drucken(jasperPrint, false, direktdruck, this);
                }
            }
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Day-total Kassenbuch for the range in kb_von and kb_bis, with the Boolean parameter set by
     * the print handler. The report is either printed or saved as a PDF and mailed.
     */
    public void Kassenbuch(Boolean sendmail)
    {

        // The temp table is created and filled for the current range before every fill. These two
        // calls run outside the try, so their exceptions do not reach this method's error dialog.
        csdb.createTempTable("temp_kassenbuch_detail", true);
        SQLUtilKasse.initKassenbuchTemp(kb_von.getText(), kb_bis.getText());

        try
        {
            Connection con = MySQLConnection.getInstance();

            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            // The balance is computed from the start date only and passed to the report as
            // p_saldo.
            double Saldo = KassenConnection.getKassenAnfangsBestand(kb_von.getText());

            parameters.put("p_saldo", Saldo);
            // Unlike most reports here, the Kassenbuch reports receive the date fields' raw text,
            // not converted SQL dates.
            parameters.put("p_vondatum", kb_von.getText());
            parameters.put("p_bisdatum", kb_bis.getText());
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "kassenbuch_tagessummen.jasper", parameters, con);
            // sendmail is unboxed here, so the caller must pass a non-null Boolean. The print
            // handler always passes a primitive false or true that has been boxed.
            if (sendmail)
            {
                // The report is first written to a PDF file, and that file is then attached to the
                // mail for each configured address.
                File pdf = PrintUtil.DruckenPDF(jasperPrint, this, true);
                mailKassenbuch(pdf);
            } else
            {
                // This print call uses the five-argument form of PrintUtil.Drucken, as all four
                // Kassenbuch methods do.
                PrintUtil.Drucken(jasperPrint, false, false, true, this);
            }
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Same flow as Kassenbuch, but fills kassenbuch_detail.jasper, listing single documents
     * instead of day totals.
     */
    public void KassenbuchDetail(Boolean sendmail)
    {

        csdb.createTempTable("temp_kassenbuch_detail", true);
        SQLUtilKasse.initKassenbuchTemp(kb_von.getText(), kb_bis.getText());

        try
        {
            Connection con = MySQLConnection.getInstance();

            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            double Saldo = KassenConnection.getKassenAnfangsBestand(kb_von.getText());

            parameters.put("p_saldo", Saldo);
            parameters.put("p_vondatum", kb_von.getText());
            parameters.put("p_bisdatum", kb_bis.getText());
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            // Temp table preparation, opening balance and date handling are identical to the other
            // three Kassenbuch methods; only the report file differs.
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "kassenbuch_detail.jasper", parameters, con);

            if (sendmail)
            {
                File pdf = PrintUtil.DruckenPDF(jasperPrint, this, true);
                mailKassenbuch(pdf);
            } else
            {
                PrintUtil.Drucken(jasperPrint, false, false, true, this);
            }
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Total-sum Kassenbuch without intermediate totals. It shares
     * kassenbuch_gesamtsummen_neu.jasper with KassenbuchZwischensummen, and the flag
     * p_zwischensumme chooses between them.
     */
    public void KassenbuchSummen(Boolean sendmail)
    {

        csdb.createTempTable("temp_kassenbuch_detail", true);
        SQLUtilKasse.initKassenbuchTemp(kb_von.getText(), kb_bis.getText());

        try
        {
            Connection con = MySQLConnection.getInstance();

            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();

            // Only anwid and gesch are passed here, without the program name, version, company
            // header or SUBREPORT_DIR that the other Kassenbuch reports receive.
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            double Saldo = KassenConnection.getKassenAnfangsBestand(kb_von.getText());
            parameters.put("p_saldo", Saldo);
            parameters.put("p_vondatum", kb_von.getText());
            parameters.put("p_bisdatum", kb_bis.getText());
            // false selects totals only. The Zwischensummen variant passes true to the same
            // report.
            parameters.put("p_zwischensumme", false);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "kassenbuch_gesamtsummen_neu.jasper", parameters, con);

            if (sendmail)
            {
                File pdf = PrintUtil.DruckenPDF(jasperPrint, this, true);
                mailKassenbuch(pdf);
            } else
            {
                PrintUtil.Drucken(jasperPrint, false, false, true, this);
            }
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }

    /**
     * Same as KassenbuchSummen except for p_zwischensumme, which is true so the report adds
     * intermediate totals.
     */
    public void KassenbuchZwischensummen(Boolean sendmail)
    {

        csdb.createTempTable("temp_kassenbuch_detail", true);
        SQLUtilKasse.initKassenbuchTemp(kb_von.getText(), kb_bis.getText());

        try
        {
            Connection con = MySQLConnection.getInstance();

            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();

            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            double Saldo = KassenConnection.getKassenAnfangsBestand(kb_von.getText());

            parameters.put("p_saldo", Saldo);
            parameters.put("p_vondatum", kb_von.getText());
            parameters.put("p_bisdatum", kb_bis.getText());
            // The only parameter that differs from KassenbuchSummen.
            parameters.put("p_zwischensumme", true);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "kassenbuch_gesamtsummen_neu.jasper", parameters, con);

            if (sendmail)
            {
                File pdf = PrintUtil.DruckenPDF(jasperPrint, this, true);
                mailKassenbuch(pdf);
            } else
            {
                PrintUtil.Drucken(jasperPrint, false, false, true, this);
            }
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }

    }
    
    /**
     * Prints Trinkgeldprotokoll.jasper for the period chosen in ueberzahlung_auswahl. The dialog
     * parent is the active window from CBasis rather than this frame.
     */
    public void Ueberzahlungsprotokoll() {
    	try {
            Connection con = MySQLConnection.getInstance();
            
            // The from and to strings come straight from the period selector; the button handler
            // presets them to the current month.
            String von = ueberzahlung_auswahl.getVondatum();
            String bis = ueberzahlung_auswahl.getBisdatum();

            JasperPrint jasperPrint;
            Map<String, Object> parameters = new HashMap<>();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // Each date is passed twice: as the displayed string in p_von and p_bis, and converted
            // to SQL dates in p_vonsql and p_bissql.
            parameters.put("p_von", von);
            parameters.put("p_bis", bis);
            parameters.put("p_vonsql", DateUtil.String2sqlDate(von));
            parameters.put("p_bissql", DateUtil.String2sqlDate(bis));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Trinkgeldprotokoll.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, CBasis.getActiveWindow());
        } catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei der Aufbereitung der Daten", ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Sends the Kassenbuch PDF to each address in the STEUERBERATER_EMAILS business setting. One
     * mail and one confirmation dialog are produced per address; a failure for one address is
     * logged and reported, and the loop goes on with the next.
     */
    private void mailKassenbuch(File pdf)
    {

        // The HTML mail body names the company header and the range as typed in kb_von and kb_bis.
        String message = "<html>Kassenbuch " + CBasis.firmenkopf + "<br><br>Zeitraum: " + kb_von.getText() + " bis " + kb_bis.getText() + "</html>";
        String emails = CConfig.getGeschaeftConfig("STEUERBERATER_EMAILS");

        // An empty setting sends nothing and shows a warning instead.
        if (!emails.isEmpty())
        {
            // Addresses are separated by semicolons. Example: "a@x;b@y" gives two sends. A
            // trailing semicolon adds no extra element, because String.split drops trailing empty
            // strings.
            String[] emailsList = emails.split(";");
            for (int i = 0; i < emailsList.length; i++)
            {
                String email = emailsList[i];

                String betreff = "Kassenbuch / " + CBasis.firmenkopf;
                try
                {

                    // The PDF is attached by its absolute path. The file from PrintUtil.DruckenPDF
                    // is not deleted here.
                    CsSendmail.SendMailWithAttachment(email, betreff, message, pdf.getAbsolutePath());
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Das Kassenbuch wurde an " + email + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);

                } catch (Exception ex)
                {
                    // Errors are handled per address, so a bad address does not stop the mails to
                    // the addresses after it.
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
                    CsSendmail.showMailErrorMsg(ex, email, betreff);
                }
            }
        } else
        {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es wurde keine E-Mail Adresse des Steuerberaters hinterlegt, der Versand wurde abgebrochen!", "Emailversand abgebrochen", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Selects the Kassenbuch, presets the range to the month of the entry date and starts a
     * recalculation of the on-screen table. The radio buttons may later change the printed
     * variant.
     */
    private void button_kassenbuchMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_kassenbuchMouseReleased
    {//GEN-HEADEREND:event_button_kassenbuchMouseReleased

        Auswertung = AW_KASSENBUCH;

        // Overwrites any range the user typed earlier, each time the Kassenbuch button is
        // released.
        kb_von.setText(DateUtil.DatumMonatsAnfang(CBasis.erfassungsdatum));
        kb_bis.setText(DateUtil.DatumMonatsEnde(CBasis.erfassungsdatum));

        // Called with a null event; the handler does not read evt.
        button_kassenbuch_berechnenMouseReleased(null);

        // Focus is requested right after the async start, so the user can edit the start date at
        // once.
        kb_von.requestFocus();

    }//GEN-LAST:event_button_kassenbuchMouseReleased

    /**
     * Public entry point that opens this window on the Kassenbuch card. DoClick is followed by a
     * direct call to the release handler, so the key, the date range and the table are set as on a
     * user release.
     */
    public void showKassenbuch()
    {
        button_kassenbuch.DoClick();
        button_kassenbuchMouseReleased(null);
    }

    /**
     * Starts kassenBuchBerechnen through AsyncDialogUtil with a Kassenbuch-specific wait text.
     * Errors while starting are only logged.
     */
    private void button_kassenbuch_berechnenMouseReleased(java.awt.event.MouseEvent evt)//GEN-FIRST:event_button_kassenbuch_berechnenMouseReleased
    {//GEN-HEADEREND:event_button_kassenbuch_berechnenMouseReleased
        try
        {
            AsyncDialogUtil.startAsync(this, auswertungen_tagesinformationen.class, "kassenBuchBerechnen", null, new Class[]
            {
            });
            AsyncDialogUtil.setText("Bitte warten, Kassenbuch wird berechnet...");
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_button_kassenbuch_berechnenMouseReleased

    /**
     * Run through AsyncDialogUtil. It sets the heading from the current date fields, loads
     * kb_table with day totals for that range, and makes the table visible; the constructor hid
     * it.
     */
    public void kassenBuchBerechnen()
    {
        label_kassenbuch.setText("Kassenbuch vom " + kb_von.getText() + " bis " + kb_bis.getText());
        kb_table.init_Kassenbuch_Summen(kb_von.getText(), kb_bis.getText());
        kb_table.setVisible(true);
    }

    /**
     * Bound to mouseClicked despite its name. It selects the Zählprotokolle report and connects
     * its selector to label and table before init loads the selection.
     */
    private void button_zaehlprotokolleMouseReleased(MouseEvent evt)
    {
        Auswertung = AW_ZAEHLPROTOKOLLE;

        zaehlprotokolle_zeitraum.setBeschriftungslabel(label_zaehlprotokolle);
        zaehlprotokolle_zeitraum.setAbrechnungsTable(abrechnungstable_zp);

        // The init strings match those given to the constructor at creation.
        zaehlprotokolle_zeitraum.init("MonatJahr", "ZPTage");
    }

    /**
     * Selects the Überzahlungsprotokoll and resets its selector to the current month. init runs
     * first so the preset from and to values are not overwritten by it.
     */
    protected void do_button_ueberzaehlungsprotokoll_mouseClicked(MouseEvent e)
    {
        Auswertung = AW_UEBERZAHLUNGSPROTOKOLL;

        ueberzahlung_auswahl.init();
        // The month start uses getMonatsAnfang, while the other handlers use DatumMonatsAnfang;
        // the month end uses DatumMonatsEnde, as elsewhere.
        String von = DateUtil.getMonatsAnfang(CBasis.erfassungsdatum);
        String bis = DateUtil.DatumMonatsEnde(CBasis.erfassungsdatum);
        ueberzahlung_auswahl.setVoneingabe(von);
        ueberzahlung_auswahl.setBiseingabe(bis);
    }
    private javax.swing.JLabel panel_artikelliste_label4;
    private csStandardContentPanel inhalt;
    private javax.swing.JLabel panel_artikelliste_label5;
    private javax.swing.JLabel panel_artikelliste_label6;
    private javax.swing.JLabel panel_artikelliste_label7;
    private javax.swing.JPanel panel_bedienungszettel;
    /**
     * The Bedienungszettel report reads its from and to dates from this selector at print time.
     */
    private csStat_vonbisZeitraum bedzettel_optionen;
    private javax.swing.JPanel panel_Tagesjournal;
    private csErfassungenTable tagesjournal_detail;
    /**
     * Read by Tagesjournal() through getDatum; it also fills tagesjournal_detail.
     */
    private csStat_Tagesauswahl tagesjournal_zeitraum;
    private csAbrechnungsTable abrechnungstable;
    private javax.swing.JLabel label_kassenbericht;
    private javax.swing.JPanel panel_kassenberichte;
    private javax.swing.JPanel panel_ueberzahlungsprotokoll;
    /**
     * Source of the single date or the list of days for Kassenbericht and KassenberichtBon.
     */
    private Stat_Tagesauswahl kassenberichte_zeitraum;
    private javax.swing.JLabel label_zaehlprotokolle;
    private javax.swing.JPanel jPanel5_1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel6;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel kb_panel;
    /**
     * kb_von and kb_bis are the only range inputs for all four Kassenbuch reports, the temp table,
     * the opening balance, the mail body and the table heading.
     */
    private csTextField kb_von;
    private javax.swing.JLabel label_beschriftung;
    private javax.swing.JPanel main;
    private javax.swing.JPanel panel_kassenbuch;
    private csTextField kb_bis;
    /**
     * Hidden from construction until kassenBuchBerechnen first loads it.
     */
    private csAbrechnungsTable kb_table;
    private javax.swing.JLabel label_kassenbuch;
    private csButton_Ende button_ende;
    private csButton_Info button_info;
    private csButton_Drucken button_drucken;
    private javax.swing.JPanel panel_buttons;
    private csKassenButton button_kassenbuch_berechnen;
    /**
     * Groups the four Kassenbuch radio buttons so that exactly one of them is selected.
     */
    private javax.swing.ButtonGroup kassenbuch_group;
    private javax.swing.JPanel panel_start;
    private csHoverButton button_bedienungszettel;
    private csHoverButton button_tagesjournal;
    private csHoverButton button_abrechnungen;
    private csHoverButton button_kassenbuch;
    private javax.swing.JRadioButton radio_kb_tage;
    private javax.swing.JRadioButton radio_kb_detail;
    private javax.swing.JRadioButton radio_kb_summen;
    private javax.swing.JRadioButton radio_kb_zwischensummen;
    private JPanel panel_zaehlprotokolle;
    private csHoverButton button_zaehlprotokolle;
    private JLabel panel_zp_label6;
    /**
     * Read by Zaehlprotokoll through getDaten(1) and getDatum.
     */
    private Stat_Tagesauswahl zaehlprotokolle_zeitraum;
    private csAbrechnungsTable abrechnungstable_zp;
    /**************** Überzahlungsprotokoll *********************/
    private csHoverButton button_ueberzahlungsprotokoll;
    /**
     * Read by Ueberzahlungsprotokoll through getVondatum and getBisdatum, and preset by its button
     * handler.
     */
    private csZeitraumauswahl ueberzahlung_auswahl;
    private JLabel label_ueberzahlungsprotkoll;
    
    
     
}
