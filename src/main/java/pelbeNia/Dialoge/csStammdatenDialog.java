/*
 * Builds a full-screen dialog for several kinds of master data: cards labelled Sachkonten,
 * Zahlarten, Steuersätze, Steuersatzänderung and Allg. Rabatte, plus Zeitarten and Abwesenheiten
 * cards whose side buttons are hidden. A column of side buttons on the west is each tied to one
 * content panel inside panel_inhalt. A toolbar above holds shared new, save, delete, print and
 * exit buttons. The toolbar handlers test which content panel reports itself visible and forward
 * the action to that card's own component. The Steuersatzänderung card collects a target rate pair
 * and option checkboxes, checks for unbooked days and admin rights, asks for confirmation and
 * passes everything to SQLUtil.mwstAenderung.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.SQLUtil;
import pelbeNia.Standardroutinen.data.konten_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.AbwesenheitenTable;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.ZeitartenTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csMwstPanel;
import pelbeNia.Steuerelemente.csRabattePanel;
import pelbeNia.Steuerelemente.csSachkontenPanel;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csZahlartenPanel;

import java.awt.BorderLayout;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Component fields are assigned only inside initComponents, so the constructor must call it before
 * touching any of them; the toolbar handlers further down share these fields to decide which card
 * an action belongs to.
 */
public class csStammdatenDialog extends javax.swing.JDialog {
    private AbwesenheitenTable abwesenheiten;
    /**
     * The circle buttons are public, unlike the other fields, so code outside this dialog can
     * reach the toolbar buttons, for example to show or hide them.
     */
    public csCircleButton button_abbruch;
    private csHoverButton button_abwesenheiten;
    private csHoverButton button_allgRabatte;
    public csCircleButton button_ende;
    public csCircleButton button_hilfe;
    public csCircleButton button_loeschen;
    private csHoverButton button_mwst;
    private csHoverButton button_mwstAenderung;
    private csHoverButton button_mwst_aendern;
    public csCircleButton button_neu;
    private csHoverButton button_sachkonten;
    public csCircleButton button_speichern;
    private csHoverButton button_zahlarten;
    private csHoverButton button_zeitarten;
    /**
     * Its selected text is compared literally in button_mwst_aendernMouseReleased to choose the
     * changeover direction passed to SQLUtil.mwstAenderung.
     */
    private JComboBox<String> cbSteuerNeu;
    /**
     * Usable only while both price checkboxes are ticked; updateMwstCheckBoxes clears it
     * otherwise, so it is passed as true only together with both price flags.
     */
    private JCheckBox cboxBonPreisnachlass;
    private JCheckBox cboxKontBez;
    private JCheckBox cboxPreiseArt;
    private JCheckBox cboxPreiseDL;
    private csButton_Drucken csButton_Drucken1;
    private csKeyboardTablet csKeyboardTablet1;
    private csKeyboardTablet csKeyboardTablet2;
    private csKeyboardTablet csKeyboardTablet6;
    private csKeyboardTablet csKeyboardTablet7;
    private csKeyboardTablet csKeyboardTablet8;
    private csKeyboardTablet csKeyboardTablet9;
    private csRabattePanel csRabattePanel1;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JPanel mainpanel;
    private csMwstPanel mwst;
    /**
     * Holds the three price checkboxes; the constructor hides it unless CBasis.isPrivalixNext()
     * returns true.
     */
    private JPanel panelPreisaenderung;
    private JPanel panel_abwesenheiten;
    private JPanel panel_allgRabatte;
    private JPanel panel_buttons;
    private JPanel panel_buttons_exit;
    private JPanel panel_buttons_links;
    /**
     * Parent of every content card; each side button receives it through setContent together with
     * its own card through setVisiblePanel.
     */
    private csStandardContentPanel panel_inhalt;
    private JPanel panel_leer;
    private JPanel panel_mitte;
    private JPanel panel_mwst;
    private JPanel panel_mwst_aenderung;
    private JPanel panel_rechts;
    private JPanel panel_sachkonten;
    private JPanel panel_toolbar;
    private JPanel panel_zahlarten;
    private JPanel panel_zeitarten;
    private csSachkontenPanel sachkonten;
    private csZahlartenPanel zahlarten;
    private ZeitartenTable zeitartenTable;

    /**
     * Creates new form csStammdatenDialog
     */
    public csStammdatenDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // Must come first, because every component field used by the following statements is still
        // null until it has run.
        initComponents();

        // Panelfarben setzen...
        themes.Setze_Farben(mainpanel);

        // Fenster: Vollbildmodus setzen...
        CBasis.setDialogFullSize(this);

        // Abbruchbutton unsichtbar
        button_abbruch.setVisible(false);

        // Sachkonten anzeigen...
        button_sachkonten.DoClick();
        // Same call that button_sachkontenMouseReleased makes, so the Sachkonten table is filled
        // when the dialog opens without waiting for a user release on that side button.
        sachkonten.initKonten(this);

        // Online-Hilfe deaktivieren...
        button_hilfe.setEnabled(false);

        // Steuersatzänderung
        updateMwstCheckBoxes();

        // nur bei Privalix next nutzbar...
        if (!CBasis.isPrivalixNext()) {
            // With the panel hidden its checkboxes cannot be ticked, and since new JCheckBox
            // instances start unselected, preiseDL, preiseArt and bonPreisnachlass are read as
            // false in the changeover handler; GroupLayout, which honours visibility by default,
            // also leaves no space for the hidden panel.
            panelPreisaenderung.setVisible(false);
        }
        // The Zeitarten and Abwesenheiten buttons are hidden, yet their cards, tables and handlers
        // are still built and remain part of each toolbar dispatch chain.
        button_zeitarten.setVisible(false);
        button_abwesenheiten.setVisible(false);
        
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Every component is created first and configured afterwards, so the setters below can
        // refer to any other field, such as panel_inhalt passed to setContent before it is itself
        // configured.
        mainpanel = new javax.swing.JPanel();
        panel_buttons = new javax.swing.JPanel();
        button_sachkonten = new csHoverButton();
        // Only button_sachkonten gets its button panel right after creation; the other six side
        // buttons get the same panel_buttons later among their other settings.
        button_sachkonten.setButtonPanel(panel_buttons);
        button_zahlarten = new csHoverButton();
        button_mwst = new csHoverButton();
        button_mwstAenderung = new csHoverButton();
        button_allgRabatte = new csHoverButton();
        button_zeitarten = new csHoverButton();
        button_abwesenheiten = new csHoverButton();
        panel_rechts = new javax.swing.JPanel();
        panel_toolbar = new javax.swing.JPanel();
        panel_buttons_links = new javax.swing.JPanel();
        button_neu = new csCircleButton();
        button_neu.setToolTipText("Hinzufügen");
        button_speichern = new csCircleButton();
        button_speichern.setToolTipText("Speichern");
        button_loeschen = new csCircleButton();
        button_loeschen.setToolTipText("Löschen");
        button_hilfe = new csCircleButton();
        button_hilfe.setToolTipText("Hilfe");

        csButton_Drucken1 = new csButton_Drucken();
        csButton_Drucken1.setToolTipText("Drucken");

        panel_buttons_exit = new javax.swing.JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        button_abbruch = new csCircleButton();
        panel_mitte = new javax.swing.JPanel();
        panel_inhalt = new csStandardContentPanel();
        panel_leer = new javax.swing.JPanel();
        panel_sachkonten = new javax.swing.JPanel();
        sachkonten = new csSachkontenPanel();
        csKeyboardTablet6 = new csKeyboardTablet();
        panel_zahlarten = new javax.swing.JPanel();
        zahlarten = new csZahlartenPanel();
        csKeyboardTablet7 = new csKeyboardTablet();
        panel_mwst = new javax.swing.JPanel();
        mwst = new csMwstPanel();
        csKeyboardTablet8 = new csKeyboardTablet();
        panel_mwst_aenderung = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        cbSteuerNeu = new javax.swing.JComboBox<>();
        button_mwst_aendern = new csHoverButton();
        cboxKontBez = new javax.swing.JCheckBox();
        panelPreisaenderung = new javax.swing.JPanel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        cboxPreiseDL = new javax.swing.JCheckBox();
        cboxBonPreisnachlass = new javax.swing.JCheckBox();
        cboxPreiseArt = new javax.swing.JCheckBox();
        panel_allgRabatte = new javax.swing.JPanel();
        csKeyboardTablet9 = new csKeyboardTablet();
        csRabattePanel1 = new csRabattePanel();
        panel_zeitarten = new javax.swing.JPanel();
        csKeyboardTablet1 = new csKeyboardTablet();
        zeitartenTable = new ZeitartenTable();
        panel_abwesenheiten = new javax.swing.JPanel();
        abwesenheiten = new AbwesenheitenTable();
        csKeyboardTablet2 = new csKeyboardTablet();

        // Closing through the window frame disposes the dialog just as button_ende does.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Sonstige Stammdaten");
        // The content pane uses a CardLayout holding only mainpanel, so mainpanel fills the whole
        // dialog.
        getContentPane().setLayout(new java.awt.CardLayout());

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_buttons.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background_dark));
        panel_buttons.setName("Dunkel"); // NOI18N
        panel_buttons.setPreferredSize(new java.awt.Dimension(290, 385));

        // Each side button follows the same pattern: a label, the shared panel_inhalt as content,
        // an icon name, style 3, its own card and a mouseReleased listener calling a handler
        // further below.
        button_sachkonten.setBeschriftung("Sachkonten");
        button_sachkonten.setContent(panel_inhalt);
        button_sachkonten.setIconName("ICO_SACHKONTEN");
        button_sachkonten.setStyle(3);
        button_sachkonten.setVisiblePanel(panel_sachkonten);
        button_sachkonten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_sachkontenMouseReleased(evt);
            }
        });

        button_zahlarten.setBeschriftung("Zahlarten");
        button_zahlarten.setButtonPanel(panel_buttons);
        button_zahlarten.setContent(panel_inhalt);
        button_zahlarten.setIconName("ICO_BARZAHLUNG");
        button_zahlarten.setStyle(3);
        button_zahlarten.setVisiblePanel(panel_zahlarten);
        button_zahlarten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_zahlartenMouseReleased(evt);
            }
        });

        button_mwst.setBeschriftung("Steuersätze");
        button_mwst.setButtonPanel(panel_buttons);
        button_mwst.setContent(panel_inhalt);
        button_mwst.setIconName("ICO_RABATTE");
        button_mwst.setStyle(3);
        button_mwst.setVisiblePanel(panel_mwst);
        button_mwst.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_mwstMouseReleased(evt);
            }
        });

        button_mwstAenderung.setBeschriftung("Steuersatzänderung");
        button_mwstAenderung.setButtonPanel(panel_buttons);
        button_mwstAenderung.setContent(panel_inhalt);
        button_mwstAenderung.setIconName("ICO_RABATTE");
        button_mwstAenderung.setStyle(3);
        button_mwstAenderung.setVisiblePanel(panel_mwst_aenderung);
        button_mwstAenderung.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_mwstAenderungMouseReleased(evt);
            }
        });

        button_allgRabatte.setBeschriftung("Allg. Rabatte");
        button_allgRabatte.setButtonPanel(panel_buttons);
        button_allgRabatte.setContent(panel_inhalt);
        button_allgRabatte.setIconName("ICO_RABATTE");
        button_allgRabatte.setStyle(3);
        button_allgRabatte.setVisiblePanel(panel_allgRabatte);
        button_allgRabatte.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_allgRabatteMouseReleased(evt);
            }
        });

        button_zeitarten.setBeschriftung("Zeitarten");
        button_zeitarten.setButtonPanel(panel_buttons);
        button_zeitarten.setContent(panel_inhalt);
        button_zeitarten.setIconName("ICO_ARBEITSZEITEN");
        button_zeitarten.setName("Dunkel"); // NOI18N
        button_zeitarten.setStyle(3);
        button_zeitarten.setVisiblePanel(panel_zeitarten);
        button_zeitarten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_zeitartenMouseReleased(evt);
            }
        });

        button_abwesenheiten.setBeschriftung("Abwesenheiten");
        button_abwesenheiten.setButtonPanel(panel_buttons);
        button_abwesenheiten.setContent(panel_inhalt);
        button_abwesenheiten.setIconName("ICO_ARBEITSZEITEN");
        button_abwesenheiten.setName("Dunkel"); // NOI18N
        button_abwesenheiten.setStyle(3);
        button_abwesenheiten.setVisiblePanel(panel_abwesenheiten);
        button_abwesenheiten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_abwesenheitenMouseReleased(evt);
            }
        });

        // All seven side buttons share one column that stretches to the panel width; vertically
        // they stack at preferred height below a fixed 116-pixel top gap, and a trailing gap of
        // preferred size 448 grows to take the remaining height.
        javax.swing.GroupLayout panel_buttonsLayout = new javax.swing.GroupLayout(panel_buttons);
        panel_buttons.setLayout(panel_buttonsLayout);
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_sachkonten, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_zahlarten, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addComponent(button_mwst, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addComponent(button_mwstAenderung, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addComponent(button_allgRabatte, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addComponent(button_zeitarten, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_abwesenheiten, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addGap(116, 116, 116)
                .addComponent(button_sachkonten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_zahlarten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_mwst, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_mwstAenderung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_allgRabatte, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_zeitarten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_abwesenheiten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(448, Short.MAX_VALUE))
        );

        // The button column sits on the west of mainpanel, while panel_rechts with toolbar and
        // content fills the centre.
        mainpanel.add(panel_buttons, java.awt.BorderLayout.WEST);

        panel_rechts.setLayout(new java.awt.BorderLayout(5, 5));

        panel_toolbar.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background_dark));
        panel_toolbar.setName("Dunkel"); // NOI18N
        panel_toolbar.setPreferredSize(new java.awt.Dimension(1203, 100));

        panel_buttons_links.setName("Dunkel"); // NOI18N
        // FlowLayout.LEFT with a horizontal gap of 40 and no vertical gap spaces the toolbar
        // buttons from the left edge.
        panel_buttons_links.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 40, 0));

        button_neu.setIconName("ICO_NEU");
        button_neu.setMinimumSize(new java.awt.Dimension(70, 70));
        // button_neu and button_ende react to mouseClicked, which AWT fires only when press and
        // release happen without a drag in between, whereas the other toolbar buttons react to
        // every mouseReleased.
        button_neu.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_neuMouseClicked(evt);
            }
        });
        panel_buttons_links.add(button_neu);

        button_speichern.setIconName("ICO_SPEICHERN");
        button_speichern.setMinimumSize(new java.awt.Dimension(70, 70));
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_speichern);

        button_loeschen.setIconName("ICO_LÖSCHEN");
        button_loeschen.setMinimumSize(new java.awt.Dimension(70, 70));
        button_loeschen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_loeschenMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_loeschen);

        button_hilfe.setIconName("ICO_INFO");
        button_hilfe.setMinimumSize(new java.awt.Dimension(70, 70));
        // No listener is attached to button_hilfe, and the constructor also disables it.
        panel_buttons_links.add(button_hilfe);

        csButton_Drucken1.setMinimumSize(new java.awt.Dimension(70, 70));
        csButton_Drucken1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csButton_Drucken1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_Drucken1);

        panel_buttons_exit.setName("Dunkel"); // NOI18N
        // CardLayout shows the first card added, so button_ende ("card2") is displayed and
        // button_abbruch ("card3") stays behind it unless the card is switched.
        panel_buttons_exit.setLayout(new java.awt.CardLayout());

        button_ende.setIconName("ICO_ENDE");
        button_ende.setMinimumSize(new java.awt.Dimension(70, 70));
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });
        panel_buttons_exit.add(button_ende, "card2");

        button_abbruch.setIconName("ICO_ABBRUCH");
        button_abbruch.setMinimumSize(new java.awt.Dimension(70, 70));
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_abbruchMouseClicked(evt);
            }
        });
        panel_buttons_exit.add(button_abbruch, "card3");

        // Three overlaid groups: a gap of preferred size 1273 by 98 spanning the toolbar,
        // panel_buttons_links pinned left at width 590, and panel_buttons_exit pushed to the right
        // edge by a leading gap of preferred size 1191; vertically both button groups sit between
        // equal 14-pixel gaps.
        javax.swing.GroupLayout panel_toolbarLayout = new javax.swing.GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 1273, Short.MAX_VALUE)
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_buttons_links, javax.swing.GroupLayout.PREFERRED_SIZE, 590, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(671, Short.MAX_VALUE)))
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(1191, Short.MAX_VALUE)
                    .addComponent(panel_buttons_exit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()))
        );
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 98, Short.MAX_VALUE)
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(14, Short.MAX_VALUE)
                    .addComponent(panel_buttons_links, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(14, Short.MAX_VALUE)))
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(14, Short.MAX_VALUE)
                    .addComponent(panel_buttons_exit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(14, Short.MAX_VALUE)))
        );

        // The toolbar takes the north of panel_rechts; the content area below it is added further
        // down.
        panel_rechts.add(panel_toolbar, java.awt.BorderLayout.NORTH);

        panel_mitte.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_mitte.setName("Dunkel"); // NOI18N
        panel_mitte.setLayout(new java.awt.BorderLayout());

        panel_inhalt.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_inhalt.setName("Dunkel"); // NOI18N

        panel_leer.setName("Dunkel"); // NOI18N

        // panel_leer has no content and a preferred height of 772; it is the first card added to
        // panel_inhalt.
        javax.swing.GroupLayout panel_leerLayout = new javax.swing.GroupLayout(panel_leer);
        panel_leer.setLayout(panel_leerLayout);
        panel_leerLayout.setHorizontalGroup(
            panel_leerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 0, Short.MAX_VALUE)
        );
        panel_leerLayout.setVerticalGroup(
            panel_leerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 772, Short.MAX_VALUE)
        );

        // Card names repeat here, for example four panels are added as "card3"; the toolbar
        // handlers never look cards up by these names but test isVisible on the panel fields
        // directly.
        panel_inhalt.add(panel_leer, "card2");

        panel_sachkonten.setName("Dunkel"); // NOI18N
        panel_sachkonten.setLayout(new java.awt.BorderLayout(5, 5));
        // Every data card puts its editor in the centre and a keyboard tablet below it, inside a
        // BorderLayout with 5-pixel gaps; panel_mwst_aenderung is the one card built with a
        // GroupLayout instead.
        panel_sachkonten.add(sachkonten, BorderLayout.CENTER);

        csKeyboardTablet6.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_sachkonten.add(csKeyboardTablet6, BorderLayout.SOUTH);

        panel_inhalt.add(panel_sachkonten, "card3");

        panel_zahlarten.setName("Dunkel"); // NOI18N
        panel_zahlarten.setLayout(new java.awt.BorderLayout(5, 5));
        panel_zahlarten.add(zahlarten, BorderLayout.CENTER);

        csKeyboardTablet7.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_zahlarten.add(csKeyboardTablet7, BorderLayout.SOUTH);

        panel_inhalt.add(panel_zahlarten, "card3");

        panel_mwst.setName("Dunkel"); // NOI18N
        panel_mwst.setLayout(new java.awt.BorderLayout(5, 5));
        panel_mwst.add(mwst, BorderLayout.CENTER);

        csKeyboardTablet8.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_mwst.add(csKeyboardTablet8, BorderLayout.SOUTH);

        panel_inhalt.add(panel_mwst, "card3");

        panel_mwst_aenderung.setName("Dunkel"); // NOI18N

        jLabel1.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        jLabel1.setText("Steuersatzänderung");

        jLabel2.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel2.setText("Neuer Steuersatz:");

        // The first entry is a single space, and DefaultComboBoxModel selects its first entry, so
        // the changeover handler sees a blank selection until the user picks a direction.
        cbSteuerNeu.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { " ", "19% / 7% => 16% / 5%", "16% / 5% => 19% / 7%" }));

        button_mwst_aendern.setBeschriftung("Änderung durchführen");
        button_mwst_aendern.setCenterLabel(true);
        button_mwst_aendern.setStyle(2);
        button_mwst_aendern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_mwst_aendernMouseReleased(evt);
            }
        });

        cboxKontBez.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        cboxKontBez.setText("Kontenbezeichnungen ändern");

        jLabel3.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel3.setText("Automatische Preisänderungen");

        jLabel4.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        jLabel4.setText("(Hinweis: Es findet eine Cent genaue Umrechnung statt)");

        cboxPreiseDL.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        cboxPreiseDL.setText("Dienstleistungspreise ändern");
        cboxPreiseDL.setActionCommand("Artikel und Dienstleistungspreise ändern");
        // An ItemListener fires on both selecting and deselecting, so every tick or untick of
        // either price checkbox re-evaluates whether cboxBonPreisnachlass may be used.
        cboxPreiseDL.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboxPreiseDLItemStateChanged(evt);
            }
        });

        // No listener here; its enabled and selected state is changed only by
        // updateMwstCheckBoxes.
        cboxBonPreisnachlass.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        cboxBonPreisnachlass.setText("Preisnachlass auf Bon anzeigen");

        cboxPreiseArt.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        cboxPreiseArt.setText("Artikelpreise ändern");
        cboxPreiseArt.setActionCommand("Artikel und Dienstleistungspreise ändern");
        cboxPreiseArt.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cboxPreiseArtItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout panelPreisaenderungLayout = new javax.swing.GroupLayout(panelPreisaenderung);
        panelPreisaenderung.setLayout(panelPreisaenderungLayout);
        panelPreisaenderungLayout.setHorizontalGroup(
            panelPreisaenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelPreisaenderungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelPreisaenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel4)
                    .addGroup(panelPreisaenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                        .addComponent(jLabel3, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cboxBonPreisnachlass, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cboxPreiseDL, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(cboxPreiseArt, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(109, Short.MAX_VALUE))
        );
        // Vertical order: title, the cent-precision hint, then the Dienstleistungs-, Artikel- and
        // Bon checkboxes, each one step below the other.
        panelPreisaenderungLayout.setVerticalGroup(
            panelPreisaenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelPreisaenderungLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel3)
                .addGap(5, 5, 5)
                .addComponent(jLabel4)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cboxPreiseDL)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboxPreiseArt)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(cboxBonPreisnachlass)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // Vertical order: title, label and combo box on a shared baseline, cboxKontBez,
        // panelPreisaenderung and the confirm button; the checkbox and button are fixed at 428
        // pixels wide.
        javax.swing.GroupLayout panel_mwst_aenderungLayout = new javax.swing.GroupLayout(panel_mwst_aenderung);
        panel_mwst_aenderung.setLayout(panel_mwst_aenderungLayout);
        panel_mwst_aenderungLayout.setHorizontalGroup(
            panel_mwst_aenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_mwst_aenderungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_mwst_aenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(panel_mwst_aenderungLayout.createSequentialGroup()
                        .addGroup(panel_mwst_aenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING, false)
                            .addComponent(jLabel1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 190, Short.MAX_VALUE)
                            .addComponent(jLabel2, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addGap(18, 18, 18)
                        .addComponent(cbSteuerNeu, javax.swing.GroupLayout.PREFERRED_SIZE, 220, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(cboxKontBez, javax.swing.GroupLayout.PREFERRED_SIZE, 428, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_mwst_aendern, javax.swing.GroupLayout.PREFERRED_SIZE, 428, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(panelPreisaenderung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_mwst_aenderungLayout.setVerticalGroup(
            panel_mwst_aenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_mwst_aenderungLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addGap(37, 37, 37)
                .addGroup(panel_mwst_aenderungLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(cbSteuerNeu, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(cboxKontBez)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(panelPreisaenderung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_mwst_aendern, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(457, Short.MAX_VALUE))
        );

        panel_inhalt.add(panel_mwst_aenderung, "card2");

        panel_allgRabatte.setName("Dunkel"); // NOI18N
        panel_allgRabatte.setLayout(new java.awt.BorderLayout(5, 5));

        csKeyboardTablet9.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_allgRabatte.add(csKeyboardTablet9, BorderLayout.SOUTH);
        panel_allgRabatte.add(csRabattePanel1, BorderLayout.CENTER);

        panel_inhalt.add(panel_allgRabatte, "card3");

        panel_zeitarten.setName("Dunkel"); // NOI18N
        panel_zeitarten.setLayout(new java.awt.BorderLayout(5, 5));

        // The tablets on the two hidden cards get no border, unlike the line-bordered tablets of
        // the visible cards.
        csKeyboardTablet1.setBorder(null);
        panel_zeitarten.add(csKeyboardTablet1, BorderLayout.SOUTH);
        panel_zeitarten.add(zeitartenTable, BorderLayout.CENTER);

        panel_inhalt.add(panel_zeitarten, "card8");

        panel_abwesenheiten.setName("Dunkel"); // NOI18N
        panel_abwesenheiten.setLayout(new java.awt.BorderLayout(5, 5));
        panel_abwesenheiten.add(abwesenheiten, BorderLayout.CENTER);

        csKeyboardTablet2.setBorder(null);
        panel_abwesenheiten.add(csKeyboardTablet2, BorderLayout.SOUTH);

        panel_inhalt.add(panel_abwesenheiten, "card9");

        // Nesting from inside out: panel_inhalt in panel_mitte, panel_mitte in panel_rechts, and
        // panel_rechts beside panel_buttons in mainpanel.
        panel_mitte.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_rechts.add(panel_mitte, java.awt.BorderLayout.CENTER);

        mainpanel.add(panel_rechts, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, "card3");

        // Sizes the dialog from the preferred sizes above; the constructor then hands the dialog
        // to CBasis.setDialogFullSize.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    // Dialog schließen...
    private void button_endeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked
        // Closes the dialog without calling save on any card.
        dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * The first visible card in this order receives the "new" action. The tax rate change card has
     * no branch, so on that card the button does nothing.
     */
    private void button_neuMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_neuMouseClicked
        // isVisible reads each panel's own visibility flag, not whether its ancestors are showing,
        // so if more than one flag were true the order of these checks would decide the target.
        if (panel_sachkonten.isVisible()) {
            sachkonten.Neues_Konto();
        } else if (panel_zahlarten.isVisible()) {
            zahlarten.Neue_Zahlart();
        } else if (panel_mwst.isVisible()) {
            mwst.Neuer_Steuersatz();
        } else if (panel_allgRabatte.isVisible()) {
            csRabattePanel1.Neuer_Rabatt();
        } else if (panel_zeitarten.isVisible()) {
            zeitartenTable.neueZeitart();
        } else if (panel_abwesenheiten.isVisible()) {
            abwesenheiten.neueAbwesenheit();
        }
    }//GEN-LAST:event_button_neuMouseClicked

    /**
     * Only the Sachkonten, Zeitarten and Abwesenheiten cards have a reset here; on any other card
     * this does nothing. The constructor hides this button, but the field is public, so code
     * outside this class can show it again.
     */
    private void button_abbruchMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseClicked
        if (panel_sachkonten.isVisible()) {
            sachkonten.zuruecksetzen();
        } else if (panel_zeitarten.isVisible()) {
            zeitartenTable.reset();
        } else if (panel_abwesenheiten.isVisible()) {
           abwesenheiten.reset();
        }
    }//GEN-LAST:event_button_abbruchMouseClicked

    /**
     * Forwards to the visible card's own save; the Steuersatzänderung card has no branch, since
     * its change is triggered by button_mwst_aendern instead.
     */
    private void button_speichernMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
        if (panel_sachkonten.isVisible()) {
            sachkonten.save();
        } else if (panel_zahlarten.isVisible()) {
            zahlarten.save();
        } else if (panel_mwst.isVisible()) {
            mwst.save();
        } else if (panel_allgRabatte.isVisible()) {
            csRabattePanel1.save();
        } else if (panel_zeitarten.isVisible()) {

        } else if (panel_abwesenheiten.isVisible()) {
            abwesenheiten.save();
        }
    }//GEN-LAST:event_button_speichernMouseReleased

    /**
     * Deletion uses a different path for each card, so the Steuersätze and Steuersatzänderung
     * cards reach no branch at all.
     */
    private void button_loeschenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_loeschenMouseReleased
        if (panel_sachkonten.isVisible()) {
            // The table is reloaded only when Loesche_Sachkonto returns true, and with the
            // no-argument initKonten rather than the initKonten(this) used in the constructor and
            // side button handler.
            if (konten_data.Loesche_Sachkonto(sachkonten.getSatzNr())) {
                sachkonten.initKonten();
            }
        } else if (panel_zahlarten.isVisible()) {
            // The record number comes from the panel itself, and this handler triggers no reload
            // afterwards.
            zahlarten.Delete(zahlarten.getSatzNr());
        } else if (panel_allgRabatte.isVisible()) {
        } else if (panel_zeitarten.isVisible()) {
            // The time-type and absence tables take no argument; they work on whatever their own
            // component considers selected.
            zeitartenTable.delete();
        } else if (panel_abwesenheiten.isVisible()) {
            abwesenheiten.delete();
        }
    }//GEN-LAST:event_button_loeschenMouseReleased

    /**
     * Runs on every release of the side button, not only the first, so initKonten(this) is called
     * again each time the Sachkonten card is chosen.
     */
    private void button_sachkontenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_sachkontenMouseReleased
        // Sachkontentabelle initialisieren...
        sachkonten.initKonten(this);
    }//GEN-LAST:event_button_sachkontenMouseReleased

    /**
     * Like the other side button handlers, this runs again on each release of the Zahlarten
     * button.
     */
    private void button_zahlartenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_zahlartenMouseReleased
        // Zahlartentabelle initialisieren...
        zahlarten.initZahlarten();
    }//GEN-LAST:event_button_zahlartenMouseReleased

    /**
     * Runs on each release of the Steuersätze side button, before the user works on that card.
     */
    private void button_mwstMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mwstMouseReleased
        // Steuerbereich initialisieren...
        mwst.initMwst();
       
    }//GEN-LAST:event_button_mwstMouseReleased

    private void button_mwstAenderungMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mwstAenderungMouseReleased
    }//GEN-LAST:event_button_mwstAenderungMouseReleased

    private void button_mwst_aendernMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_mwst_aendernMouseReleased
        // wenn Tage offen sind, darf keine Änderung durchgeführt werden!
        int tage = CBasis.getAnzahlNichtabgerechneteTage(CBasis.erfassungsdatum);
        // Any count above zero blocks the change; for example one open day before
        // CBasis.erfassungsdatum shows the warning and returns before the admin check runs.
        if (tage > 0) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Änderung von Steuersätzen ist nicht möglich, solange noch Tage vorliegen, die nicht vollständig verbucht sind.\nSchließen Sie die Tage vollständig ab, um die Anpassung durchzuführen.",
                    "Steuersatzänderung nicht möglich!", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // If the admin check returns false, nothing further happens in this handler.
        if (CBasis.checkAdminberechtigung()) {
            // The try covers the confirmation dialogs and SQLUtil.mwstAenderung, so an exception
            // from either is logged and shown as an error instead of propagating out of the event
            // handler.
            try {
                // Checkbox states are captured once, before the confirmation dialog, so the
                // message text and the database call use the same values.
                boolean preiseDL = cboxPreiseDL.isSelected();
                boolean preiseArt = cboxPreiseArt.isSelected();
                boolean bonPreisnachlass = cboxBonPreisnachlass.isSelected();
                boolean kontBez = cboxKontBez.isSelected();

                // bonPreisnachlass is passed to the update further down but is not listed in this
                // message.
                StringBuilder sb = new StringBuilder();
                sb.append("!!! ACHTUNG !!!\n");
                sb.append("Die Mehrwertsteuer wird nun angepasst!\n");

                // The extra-actions section appears only when at least one of the three listed
                // options is ticked; with none ticked the message is just the two warning lines.
                if (preiseDL || preiseArt || kontBez) {
                    sb.append("Entsprechend Ihrer Auswahl werden folgende zusätzliche Aktionen durchgeführt:\n");

                    if (preiseDL) {
                        sb.append("- Änderung aller Dienstleistungspreise\n");
                    }
                    if (preiseArt) {
                        sb.append("- Änderung aller Artikelpreise\n");
                    }
                    if (kontBez) {
                        sb.append("- Änderung von Kontenbezeichnungen\n");
                    }
                }

                int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), sb.toString(),
                        "Steuersatzänderung", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Any answer other than YES, including closing the dialog, which yields
                // CLOSED_OPTION, skips the change and shows no message at all.
                if (Antwort == JOptionPane.YES_OPTION) {
                    // ok stays false on a blank or unrecognised selection, so those cases end in
                    // the same warning as a failed update.
                    boolean ok = false;

                    // getSelectedItem is not null here in the shown code, because the model has
                    // entries and its first one is selected from the start.
                    String selItem = cbSteuerNeu.getSelectedItem().toString();
                    // Example: the default entry " " trims to empty, so mwstAenderung is never
                    // called and the failure message appears.
                    if (!selItem.trim().isEmpty()) {
                        int modus = -1;

                        // The strings must match the model entries in initComponents, ignoring
                        // case: "19% / 7% => 16% / 5%" gives modus 0 and "16% / 5% => 19% / 7%"
                        // gives modus 1, while any other text leaves modus at -1 and skips the
                        // call.
                        if (selItem.equalsIgnoreCase("19% / 7% => 16% / 5%")) {
                            modus = 0;
                        } else if (selItem.equalsIgnoreCase("16% / 5% => 19% / 7%")) {
                            modus = 1;
                        }

                        if (modus != -1) {
                            // The boolean returned here alone decides which of the two result
                            // messages follows.
                            ok = SQLUtil.mwstAenderung(modus, preiseDL, preiseArt, bonPreisnachlass, kontBez);
                        }
                    }

                    if (ok) {
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Steuersatzänderung wurde durchgeführt!", "Steuersatzänderung", JOptionPane.INFORMATION_MESSAGE);
                    } else {
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Steuersatzänderung konnte nicht durchgeführt werden!", "Steuersatzänderung", JOptionPane.WARNING_MESSAGE);
                    }
                }
            } catch (Exception ex) {
                // The exception goes to the log with its stack trace, while the user sees only a
                // generic error message.
                Privalix.LOGGER.log(Level.SEVERE, "Fehler bei MWST-Änderung!", ex);
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bei der Änderung der Steuersätze trat ein Fehler auf!", "Steuersatzänderung fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);

            }
        }
    }//GEN-LAST:event_button_mwst_aendernMouseReleased

    /**
     * Shares updateMwstCheckBoxes with the Artikel checkbox so the rule for the bon option is kept
     * in one place.
     */
    private void cboxPreiseDLItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cboxPreiseDLItemStateChanged
        updateMwstCheckBoxes();
    }//GEN-LAST:event_cboxPreiseDLItemStateChanged

    private void cboxPreiseArtItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_cboxPreiseArtItemStateChanged
        updateMwstCheckBoxes();
    }//GEN-LAST:event_cboxPreiseArtItemStateChanged

    /**
     * Printing exists only for the Sachkonten card; on every other card the print button has no
     * effect here.
     */
    private void csButton_Drucken1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csButton_Drucken1MouseReleased
        if (panel_sachkonten.isVisible()) {
            sachkonten.drucken();
        }
    }//GEN-LAST:event_csButton_Drucken1MouseReleased

    private void button_allgRabatteMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_allgRabatteMouseReleased
        // Reloads the general discounts each time the Allg. Rabatte side button is released.
        csRabattePanel1.initAGRabatte();
    }//GEN-LAST:event_button_allgRabatteMouseReleased

    
    private void button_abwesenheitenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_abwesenheitenMouseReleased
     // Sets mode 0 on the absence table each time its side button is released.
     abwesenheiten.setModus(0);
    }//GEN-LAST:event_button_abwesenheitenMouseReleased

    private void button_zeitartenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_zeitartenMouseReleased
        
    }//GEN-LAST:event_button_zeitartenMouseReleased

    /**
     * Called from the constructor and from both price checkbox listeners; clearing
     * cboxBonPreisnachlass does not loop back here because that checkbox has no listener.
     */
    private void updateMwstCheckBoxes() {
        boolean dl = cboxPreiseDL.isSelected();
        boolean art = cboxPreiseArt.isSelected();

        // Example: Dienstleistung ticked and Artikel unticked gives false, so the bon box is
        // disabled and also unticked, which keeps an earlier tick from staying behind on a
        // disabled box.
        if (dl && art) {
            cboxBonPreisnachlass.setEnabled(true);
        } else {
            cboxBonPreisnachlass.setEnabled(false);
            cboxBonPreisnachlass.setSelected(false);
        }

    }

}
