/*
 * Provides a Swing dialog for editing service records (Dienstleistungen) and their groups,
 * subgroups, info/recipe entries, commission groups, discounts, favourites and package contents,
 * with one toolbar whose new, save, delete, cancel and print handlers act on whichever content
 * panel is visible. The service table and editor talk to the dialog through a hidden text field:
 * its text is read in satznrCaretUpdate as a record number or as the commands "save" and "paket".
 * A new service is written to the database as soon as it is started, and the daten editor's
 * Neuanlage flag marks it. Cancelling or closing the window deletes such a record again. Saved
 * services and packages are pushed to TerminGo when that sync is active for the record. The
 * constructor registers a global F5 key dispatcher that dispose removes again.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.termingo.TerminGoServiceUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csDLGruppenPanel;
import pelbeNia.Steuerelemente.csDLTable;
import pelbeNia.Steuerelemente.csDLUGruppenPanel;
import pelbeNia.Steuerelemente.csDienstleistungsdaten;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csInformationsgruppen;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csPaketPanel;
import pelbeNia.Steuerelemente.csProvisionsgruppen;
import pelbeNia.Steuerelemente.csRabattePanel;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import java.io.IOException;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Besides being the dialog, the class is its own KeyEventDispatcher, so F5 can trigger a save
 * whichever child component has focus.
 */
public class dienstleistungsverwaltung extends javax.swing.JDialog implements KeyEventDispatcher {
    /**
     * Set only while an F5 save is running. While it is true, saving a new service skips the
     * "another one?" question and answers it with yes.
     */
    private boolean QuickSave = false;
    /**
     * Content area that holds one card per function (services, package assignment, infos, groups,
     * subgroups, commission groups, discounts, favourites). The navigation buttons and
     * UIUtil.setVisiblePanelContents switch between these cards.
     */
    private csStandardContentPanel Inhalt;
    private csArtikelTable art_pos;
    /**
     * Public, like button_ende. Both share one CardLayout slot in the toolbar, and the handlers
     * swap them by toggling visibility in pairs, so exactly one of them shows at a time.
     */
    public csButton_Abbruch button_abbruch;
    private csHoverButton button_art_add;
    private csHoverButton button_dienstleistungen;
    private csHoverButton button_dl_add;
    public csButton_Ende button_ende;
    private csHoverButton button_untergruppen;
    private csHoverButton button_rezepturen;
    private csHoverButton button_provisionsgruppen;
    private csButton_loeschen button_loeschen;
    private csHoverButton button_rabatte;
    private csButton_speichern button_speichern;
    private csHoverButton button_gruppen;
    private csButton_Drucken csButton_Drucken1;
    private csButton_Info csButton_Info1;
    private csButton_Neukunde csButton_Neukunde2;
    /**
     * Confirms a package assignment: it stores the package total as the service price and returns
     * to the services card.
     */
    private csHoverButton btn_uebernahme;
    private csKeyboardTablet csKeyboardTablet1;
    private csKeyboardTablet csKeyboardTablet2;
    private csKeyboardTablet csKeyboardTablet3;
    private csKeyboardTablet csKeyboardTablet4;
    private csKeyboardTablet csKeyboardTablet5;
    private csZiffernblockgross csZiffernblockgross1;
    /**
     * Editor for the selected service. Its Neuanlage flag tells every handler whether the shown
     * record was only just created and has not been confirmed yet.
     */
    private csDienstleistungsdaten daten;
    /**
     * Selection table for adding a service to a package. It is separate from tb, so loading it
     * never disturbs the main list.
     */
    private csDLTable dl_pos;
    private csInformationsgruppen infos_rezepturen;
    private csDLGruppenPanel dlgruppenpanel;
    private csDLUGruppenPanel dlupanel;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JPanel panel_dltable;
    private JPanel panel_dldaten;
    private JPanel main;
    private JLabel paketname;
    private JPanel panel_art_auswahl;
    private JPanel panel_buttons;
    private JPanel panel_buttons_links;
    private JPanel panel_buttons_rechts;
    private JPanel panel_dienstleistungen;
    private JPanel panel_dl_auswahl;
    private JPanel panel_dlgruppen;
    private JPanel panel_dlugruppen;
    private JPanel panel_paket_leer;
    private JPanel panel_paketzuordnung;
    private JPanel panel_positionen;
    private JPanel panel_provisionsgruppen;
    private JPanel panel_rabatte;
    private JPanel panel_rechts;
    private JPanel panel_toolbar;
    private JPanel panel_zusatzinformationen;
    /**
     * Holds the positions of the package being edited, computes their total and names its main
     * service (getHauptleistung), which is used for the TerminGo sync.
     */
    private csPaketPanel paketPanel;
    private JLabel preislabel;
    private csProvisionsgruppen provgruppen;
    private csRabattePanel rabattpanel;
    /**
     * Hidden field used as a message channel. tb and daten receive it through setActionsfeld, and
     * every text change is interpreted in satznrCaretUpdate.
     */
    private JTextField satznr;
    /**
     * Main table of all services; its selected row decides which record the editor, delete and
     * package assignment work on.
     */
    private csDLTable tb;
    private csButton_Info csButton_export;
    private csHoverButton button_favorit;
    private JPanel panel_favoriten;
    /**
     * Favourites table; its check boxes mark which services are favourites, and the selection
     * count is shown in lbl_countSelected.
     */
    private csDLTable dl_tab_fav;
    private JPanel panel_favoriten_footer;
    private csHoverButton button_favoriten_festlegen;
    private JLabel lbl_countSelected;


    /**
     * Builds the layout first, because every later step uses components created there. Then it
     * registers the key dispatcher and loads the service data.
     */
    public dienstleistungsverwaltung(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The dispatcher is registered with the global focus manager, so it also sees keys meant
        // for other windows until dispose removes it.
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);

        // The dialog opens on the services card. The package view is only shown by the "paket"
        // command.
        panel_paketzuordnung.setVisible(false);

        setLocationRelativeTo(getParent());
        themes.Setze_Farben(main);

        // satznr only carries messages between components and is never meant for the user to see.
        satznr.setVisible(false);
        button_abbruch.setVisible(false);

        // Puts the editor into edit mode before the tables are loaded, so the first record number
        // that arrives through satznr is opened for editing.
        daten.setBearbeiten();
        infos_rezepturen.initDienstleistungen();
        tb.initDienstleistungen();
        
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        csButton_Info1.setEnabled(false);
        
        // Prepares this dialog for the AsyncDialogUtil.startAsync call that later saves favourites
        // in the background.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Creates and wires every component. Event listeners only forward to the named handler methods
     * below, and the cards are added to Inhalt under fixed names.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        main = new JPanel();
        panel_rechts = new JPanel();
        panel_toolbar = new JPanel();
        panel_buttons_links = new JPanel();
        csButton_Neukunde2 = new csButton_Neukunde();
        csButton_Neukunde2.setToolTipText("Dienstleistungen Hinzufügen");
        button_speichern = new csButton_speichern();
        button_speichern.setToolTipText("Dienstleistungen Speichern");
        button_loeschen = new csButton_loeschen();
        button_loeschen.setToolTipText("Dienstleistung Löschen");
        csButton_Drucken1 = new csButton_Drucken();
        csButton_Drucken1.setToolTipText("Dienstleistung Drucken");
        csButton_Info1 = new csButton_Info();
        csButton_Info1.setToolTipText("Hilfe");
        panel_buttons_rechts = new JPanel();
        button_abbruch = new csButton_Abbruch();
        button_abbruch.setToolTipText("Dienstleistungsverwaltung verlassen");
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Dienstleistungsverwaltung verlassen");
        Inhalt = new csStandardContentPanel();
        panel_dienstleistungen = new JPanel();
        panel_dienstleistungen.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel_dltable = new JPanel();
        panel_dltable.setPreferredSize(new Dimension(10, 280));
        panel_dltable.setName("Dunkel"); // NOI18N
        tb = new csDLTable();
        panel_dldaten = new JPanel();
        panel_dldaten.setPreferredSize(new Dimension(400, 100));
        panel_dldaten.setMaximumSize(new Dimension(10, 10));
        panel_dldaten.setName("Dunkel"); // NOI18N
        daten = new csDienstleistungsdaten();
        csKeyboardTablet1 = new csKeyboardTablet();
        panel_paketzuordnung = new JPanel();
        panel_positionen = new JPanel();
        jPanel5 = new JPanel();
        button_dl_add = new csHoverButton();
        button_art_add = new csHoverButton();
        paketname = new JLabel();
        jLabel2 = new JLabel();
        preislabel = new JLabel();
        paketPanel = new csPaketPanel();
        jPanel6 = new JPanel();
        panel_paket_leer = new JPanel();
        jLabel1 = new JLabel();
        jLabel3 = new JLabel();
        btn_uebernahme = new csHoverButton();
        panel_art_auswahl = new JPanel();
        art_pos = new csArtikelTable();
        panel_dl_auswahl = new JPanel();
        dl_pos = new csDLTable();
        csZiffernblockgross1 = new csZiffernblockgross();
        panel_zusatzinformationen = new JPanel();
        infos_rezepturen = new csInformationsgruppen();
        panel_dlgruppen = new JPanel();
        dlgruppenpanel = new csDLGruppenPanel();
        csKeyboardTablet2 = new csKeyboardTablet();
        panel_dlugruppen = new JPanel();
        dlupanel = new csDLUGruppenPanel();
        csKeyboardTablet3 = new csKeyboardTablet();
        panel_provisionsgruppen = new JPanel();
        provgruppen = new csProvisionsgruppen();
        csKeyboardTablet4 = new csKeyboardTablet();
        panel_rabatte = new JPanel();
        rabattpanel = new csRabattePanel();
        csKeyboardTablet5 = new csKeyboardTablet();
        panel_buttons = new JPanel();
        satznr = new JTextField();
        button_dienstleistungen = new csHoverButton();
        button_gruppen = new csHoverButton();
        button_untergruppen = new csHoverButton();
        button_rezepturen = new csHoverButton();
        button_provisionsgruppen = new csHoverButton();
        button_rabatte = new csHoverButton();

        // Closing through the window frame runs formWindowClosing before the window is disposed,
        // so a started but unsaved new service can be removed.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // Value 2 is WindowConstants.DISPOSE_ON_CLOSE, so closing the frame also runs the
        // overridden dispose and unregisters the key dispatcher.
        setDefaultCloseOperation(2);
        setTitle("Dienstleistungsverwaltung");
        setMaximumSize(new Dimension(1500, 1000));
        setMinimumSize(new Dimension(1440, 1000));
        setPreferredSize(new Dimension(1500, 1000));

        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.setPreferredSize(new Dimension(1511, 900));
        main.setLayout(new BorderLayout(5, 5));

        panel_rechts.setPreferredSize(new Dimension(1300, 900));
        panel_rechts.setLayout(new BorderLayout(5, 5));

        panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_toolbar.setName("Dunkel"); // NOI18N

        panel_buttons_links.setName("Dunkel"); // NOI18N
        panel_buttons_links.setLayout(new FlowLayout(FlowLayout.LEFT, 40, 0));

        csButton_Neukunde2.setIconName("ICO_NEU");
        csButton_Neukunde2.setMinimumSize(new Dimension(70, 70));
        csButton_Neukunde2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csButton_Neukunde2MouseClicked(evt);
            }
        });
        panel_buttons_links.add(csButton_Neukunde2);

        button_speichern.setMinimumSize(new Dimension(70, 70));
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_speichern);

        button_loeschen.setIconName("ICO_LÖSCHEN");
        button_loeschen.setMinimumSize(new Dimension(70, 70));
        button_loeschen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_loeschenMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_loeschen);

        csButton_Drucken1.setMinimumSize(new Dimension(70, 70));
        csButton_Drucken1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csButton_Drucken1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_Drucken1);

        csButton_Info1.setMinimumSize(new Dimension(70, 70));
        panel_buttons_links.add(csButton_Info1);

        panel_buttons_rechts.setName("Dunkel"); // NOI18N
        // CardLayout stacks the cancel and end buttons in the same place; the handlers show one
        // and hide the other.
        panel_buttons_rechts.setLayout(new CardLayout());

        button_abbruch.setMinimumSize(new Dimension(70, 70));
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_abbruchMouseClicked(evt);
            }
        });
        // The card names only matter to CardLayout; the code never switches cards by name and uses
        // setVisible instead.
        panel_buttons_rechts.add(button_abbruch, "card2");

        button_ende.setMinimumSize(new Dimension(70, 70));
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });
        panel_buttons_rechts.add(button_ende, "card3");

        // The large leading gap pushes the cancel/end slot to the right edge and keeps the action
        // buttons on the left.
        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                .addContainerGap(1027, Short.MAX_VALUE)
                .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(397, Short.MAX_VALUE))
        );
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap(15, Short.MAX_VALUE)
                .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                )
                .addContainerGap(15, Short.MAX_VALUE))
        );
        panel_toolbar.setLayout(panel_toolbarLayout);

        panel_rechts.add(panel_toolbar, BorderLayout.NORTH);

        Inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        Inhalt.setPreferredSize(new Dimension(1200, 900));

        panel_dienstleistungen.setName("Dunkel"); // NOI18N

        panel_dltable.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        // The table is linked to satznr, so a change of selection reaches the editor through the
        // caret listener instead of a direct call.
        tb.setActionIfChange(true);
        // Together with daten.setActionsfeld below, both table and editor can write commands such
        // as "save" or "paket" into the hidden field.
        tb.setActionsfeld(satznr);
        tb.setPreferredSize(new Dimension(855, 255));
        tb.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                tbKeyPressed(evt);
            }
        });

        panel_dldaten.setLayout(new BorderLayout(0, 0));
        panel_dldaten.setBorder(new EmptyBorder(5, 0, 5, 0));

        daten.setActionsfeld(satznr);
        panel_dldaten.add(daten);

        csKeyboardTablet1.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        panel_dltable.setLayout(new BorderLayout(0, 0));
        panel_dltable.add(tb);
        tb.setLayout(new BoxLayout(tb, BoxLayout.X_AXIS));

        // First card of Inhalt, so the services view is what shows when the dialog opens.
        Inhalt.add(panel_dienstleistungen, "card2");

        panel_paketzuordnung.setName("Dunkel"); // NOI18N

        panel_positionen.setOpaque(false);

        button_dl_add.setBeschriftung("Dienstleistung hinzufügen");
        button_dl_add.setIconName("ico_dienstleistungen");
        button_dl_add.setStyle(2);
        button_dl_add.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_dl_addMouseClicked(evt);
            }
        });

        button_art_add.setBeschriftung("Artikel hinzufügen");
        button_art_add.setIconName("ico_artikel");
        button_art_add.setStyle(2);
        button_art_add.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_art_addMouseClicked(evt);
            }
        });

        paketname.setFont(new Font("sansserif", 1, 12)); // NOI18N
        paketname.setHorizontalAlignment(2);
        // Design-time sample text. satznrCaretUpdate replaces it with the selected service's LKZ
        // and name when a package is opened.
        paketname.setText("1255 - Brautpaket");
        paketname.setHorizontalTextPosition(0);

        jLabel2.setFont(new Font("sansserif", 1, 18)); // NOI18N
        jLabel2.setText("Paketpreis:");

        preislabel.setFont(new Font("sansserif", 1, 18)); // NOI18N
        preislabel.setHorizontalAlignment(4);
        preislabel.setText("125,50");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.createSequentialGroup()
                .addGap(18, 18, 18)
                .addComponent(button_dl_add, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_art_add, GroupLayout.PREFERRED_SIZE, 271, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 121, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(preislabel, GroupLayout.PREFERRED_SIZE, 79, GroupLayout.PREFERRED_SIZE))
                    .addComponent(paketname, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel5Layout.setVerticalGroup(
            jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel5Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel5Layout.createSequentialGroup()
                        .addComponent(paketname)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel2)
                            .addComponent(preislabel)))
                    .addComponent(button_art_add, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_dl_add, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The package panel writes its running total into preislabel; the "paket" command also
        // sets this label once from getGesamtSumme.
        paketPanel.setSummenLabel(preislabel);

        // jPanel6 switches between the empty hint page, the article picker and the service picker.
        // The handlers toggle visibility directly, and the card names are not used.
        jPanel6.setLayout(new CardLayout());

        panel_paket_leer.setOpaque(false);

        jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Klicken Sie auf \"Dienstleistung hinzufügen\" oder \"Artikel hinzufügen\" um weitere Positionen dem Paket zuzuordnen!");

        jLabel3.setFont(new Font("sansserif", 1, 24)); // NOI18N
        jLabel3.setText("Paketzuordnung");

        btn_uebernahme.setBeschriftung("Übernehmen");
        btn_uebernahme.setIconName("grid_confirm");
        btn_uebernahme.setStyle(2);
        btn_uebernahme.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btn_uebernahmeMouseClicked(evt);
            }
        });

        GroupLayout panel_paket_leerLayout = new GroupLayout(panel_paket_leer);
        panel_paket_leer.setLayout(panel_paket_leerLayout);
        panel_paket_leerLayout.setHorizontalGroup(
            panel_paket_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_paket_leerLayout.createSequentialGroup()
                .addGap(17, 17, 17)
                .addGroup(panel_paket_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1)
                    .addComponent(jLabel3))
                .addContainerGap(338, Short.MAX_VALUE))
            .addGroup(GroupLayout.Alignment.TRAILING, panel_paket_leerLayout.createSequentialGroup()
                .addGap(0, 0, Short.MAX_VALUE)
                .addComponent(btn_uebernahme, GroupLayout.PREFERRED_SIZE, 298, GroupLayout.PREFERRED_SIZE))
        );
        panel_paket_leerLayout.setVerticalGroup(
            panel_paket_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_paket_leerLayout.createSequentialGroup()
                .addGap(20, 20, 20)
                .addComponent(jLabel3)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel1)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 388, Short.MAX_VALUE)
                .addComponent(btn_uebernahme, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // Hint page with the Übernehmen button; it shows whenever no picker is open.
        jPanel6.add(panel_paket_leer, "card4");

        // Only the confirm button is enabled, so art_posMouseClicked only has to handle the
        // "button_confirm" event.
        art_pos.setButton_Confirm(true);
        art_pos.setButton_Delete(false);
        art_pos.setButton_Edit(false);
        art_pos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                art_posMouseClicked(evt);
            }
        });
        jPanel6.add(panel_art_auswahl, "card2");

        panel_art_auswahl.setLayout(new BorderLayout(0, 0));
        panel_art_auswahl.add(art_pos);

        // Same setup as the article picker: only a confirm event can reach dl_posMouseClicked.
        dl_pos.setButton_Confirm(true);
        dl_pos.setButton_Delete(false);
        dl_pos.setButton_Edit(false);
        dl_pos.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                dl_posMouseClicked(evt);
            }
        });

        panel_paketzuordnung.setLayout(new BorderLayout(0, 0));

        jPanel6.add(panel_dl_auswahl, "card3");

        panel_dl_auswahl.setLayout(new BorderLayout(0, 0));
        panel_dl_auswahl.add(dl_pos);

        GroupLayout panel_positionenLayout = new GroupLayout(panel_positionen);
        panel_positionenLayout.setHorizontalGroup(
            panel_positionenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_positionenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_positionenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(panel_positionenLayout.createSequentialGroup()
                        .addComponent(paketPanel, GroupLayout.DEFAULT_SIZE, 1010, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(csZiffernblockgross1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, 1314, Short.MAX_VALUE)
                    .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, 1144, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        panel_positionenLayout.setVerticalGroup(
            panel_positionenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_positionenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, 427, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_positionenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(csZiffernblockgross1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(paketPanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        panel_positionen.setLayout(panel_positionenLayout);

        panel_paketzuordnung.add(panel_positionen);

        Inhalt.add(panel_paketzuordnung, "card3");

        panel_zusatzinformationen.setName("Dunkel"); // NOI18N

        Inhalt.add(panel_zusatzinformationen, "card4");

        panel_dlgruppen.setName("Dunkel"); // NOI18N

        dlgruppenpanel.setMinimumSize(new Dimension(740, 98));

        csKeyboardTablet2.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        GroupLayout panel_dlgruppenLayout = new GroupLayout(panel_dlgruppen);
        panel_dlgruppen.setLayout(panel_dlgruppenLayout);
        panel_dlgruppenLayout.setHorizontalGroup(
            panel_dlgruppenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_dlgruppenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_dlgruppenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(dlgruppenpanel, GroupLayout.DEFAULT_SIZE, 1174, Short.MAX_VALUE)
                    .addComponent(csKeyboardTablet2, GroupLayout.DEFAULT_SIZE, 1174, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_dlgruppenLayout.setVerticalGroup(
            panel_dlgruppenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_dlgruppenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dlgruppenpanel, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csKeyboardTablet2, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        Inhalt.add(panel_dlgruppen, "card5");

        panel_dlugruppen.setName("Dunkel"); // NOI18N

        csKeyboardTablet3.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        GroupLayout panel_dlugruppenLayout = new GroupLayout(panel_dlugruppen);
        panel_dlugruppen.setLayout(panel_dlugruppenLayout);
        panel_dlugruppenLayout.setHorizontalGroup(
            panel_dlugruppenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_dlugruppenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_dlugruppenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(dlupanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(csKeyboardTablet3, GroupLayout.DEFAULT_SIZE, 1174, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_dlugruppenLayout.setVerticalGroup(
            panel_dlugruppenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_dlugruppenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(dlupanel, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csKeyboardTablet3, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        Inhalt.add(panel_dlugruppen, "card6");

        panel_provisionsgruppen.setName("Dunkel"); // NOI18N

        csKeyboardTablet4.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        GroupLayout panel_provisionsgruppenLayout = new GroupLayout(panel_provisionsgruppen);
        panel_provisionsgruppen.setLayout(panel_provisionsgruppenLayout);
        panel_provisionsgruppenLayout.setHorizontalGroup(
            panel_provisionsgruppenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_provisionsgruppenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_provisionsgruppenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(provgruppen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(csKeyboardTablet4, GroupLayout.DEFAULT_SIZE, 1174, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_provisionsgruppenLayout.setVerticalGroup(
            panel_provisionsgruppenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_provisionsgruppenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(provgruppen, GroupLayout.DEFAULT_SIZE, 592, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(csKeyboardTablet4, GroupLayout.PREFERRED_SIZE, 319, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        Inhalt.add(panel_provisionsgruppen, "card7");

        panel_rabatte.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_rabatte.setName("Dunkel"); // NOI18N
        panel_rabatte.setLayout(new BorderLayout(5, 5));
        panel_rabatte.add(rabattpanel, BorderLayout.CENTER);

        csKeyboardTablet5.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_rabatte.add(csKeyboardTablet5, BorderLayout.SOUTH);

        Inhalt.add(panel_rabatte, "card8");

        panel_rechts.add(Inhalt, BorderLayout.CENTER);

        main.add(panel_rechts, BorderLayout.CENTER);

        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N
        panel_buttons.setPreferredSize(new Dimension(290, 290));

        // Every text change of the hidden field, including a setText from code, moves the caret
        // and so reaches satznrCaretUpdate.
        satznr.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                satznrCaretUpdate(evt);
            }
        });

        // Each navigation button gets the button column, the content area and its own card, so
        // clicking it brings that card to the front.
        button_dienstleistungen.setBeschriftung("Dienstleistungen");
        button_dienstleistungen.setButtonPanel(panel_buttons);
        button_dienstleistungen.setContent(Inhalt);
        button_dienstleistungen.setIconName("ICO_DIENSTLEISTUNGEN");
        button_dienstleistungen.setStyle(3);
        button_dienstleistungen.setVisiblePanel(panel_dienstleistungen);
        panel_dienstleistungen.setLayout(new BorderLayout(5, 0));

        panel_dienstleistungen.add(panel_dltable, BorderLayout.NORTH);

        panel_dienstleistungen.add(panel_dldaten);

        panel_dienstleistungen.add(csKeyboardTablet1, BorderLayout.SOUTH);

        button_dienstleistungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_dienstleistungenMouseReleased(evt);
            }
        });

        button_gruppen.setBeschriftung("Gruppen");
        button_gruppen.setButtonPanel(panel_buttons);
        button_gruppen.setContent(Inhalt);
        button_gruppen.setIconName("ICO_DL_GRUPPEN");
        button_gruppen.setStyle(3);
        button_gruppen.setVisiblePanel(panel_dlgruppen);
        // The groups button runs button_untergruppenMouseReleased, which reloads dlgruppenpanel,
        // the panel that this button shows.
        button_gruppen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_untergruppenMouseReleased(evt);
            }
        });

        button_untergruppen.setBeschriftung("Untergruppen");
        button_untergruppen.setButtonPanel(panel_buttons);
        button_untergruppen.setContent(Inhalt);
        button_untergruppen.setIconName("ICO_DL_UNTERGRUPPEN");
        button_untergruppen.setStyle(3);
        button_untergruppen.setVisiblePanel(panel_dlugruppen);
        // The subgroups button runs button_gruppenMouseReleased, which reloads dlupanel, the panel
        // shown on this card.
        button_untergruppen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_gruppenMouseReleased(evt);
            }
        });

        // No release handler is attached here. infos_rezepturen is loaded by the constructor and
        // again by the services button.
        button_rezepturen.setBeschriftung("Infos / Rezepturen");
        button_rezepturen.setButtonPanel(panel_buttons);
        button_rezepturen.setContent(Inhalt);
        button_rezepturen.setIconName("ICO_ZUSATZINFORMATIONEN");
        button_rezepturen.setStyle(3);
        button_rezepturen.setVisiblePanel(panel_zusatzinformationen);
        panel_zusatzinformationen.setLayout(new BorderLayout(0, 0));

        panel_zusatzinformationen.add(infos_rezepturen);

        button_provisionsgruppen.setBeschriftung("Provisionsgruppen");
        button_provisionsgruppen.setButtonPanel(panel_buttons);
        button_provisionsgruppen.setContent(Inhalt);
        button_provisionsgruppen.setIconName("ICO_PROVISIONSGRUPPEN");
        button_provisionsgruppen.setStyle(3);
        button_provisionsgruppen.setVisiblePanel(panel_provisionsgruppen);
        button_provisionsgruppen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_gruppen2MouseReleased(evt);
            }
        });

        button_rabatte.setBeschriftung("Rabatte");
        button_rabatte.setButtonPanel(panel_buttons);
        button_rabatte.setContent(Inhalt);
        button_rabatte.setIconName("ICO_RABATTE");
        button_rabatte.setStyle(3);
        button_rabatte.setVisiblePanel(panel_rabatte);
        
        panel_favoriten = new JPanel();
        panel_favoriten.setBorder(new EmptyBorder(5, 5, 5, 5));
        panel_favoriten.setName("Dunkel"); // NOI18N
        // The favourites card is never selected by this name; button_favorit is linked to
        // panel_favoriten directly.
        Inhalt.add(panel_favoriten, "name_9961385624500");
        panel_favoriten.setLayout(new BorderLayout(5, 5));
        
        // Each click in the favourites table refreshes the "n Dienstleistungen ausgewählt" count.
        dl_tab_fav = new csDLTable();
        dl_tab_fav.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_dl_tab_fav_mouseClicked(e);
        	}
        });
        // All row buttons are off, because favourites are chosen through the table's check boxes
        // and saved with button_favoriten_festlegen.
        dl_tab_fav.setButton_Edit(false);
        dl_tab_fav.setButton_Delete(false);
        dl_tab_fav.setButton_Confirm(false);
        
        
        panel_favoriten.add(dl_tab_fav, BorderLayout.CENTER);
        
        panel_favoriten_footer = new JPanel();
        panel_favoriten_footer.setPreferredSize(new Dimension(10, 70));
        panel_favoriten.add(panel_favoriten_footer, BorderLayout.SOUTH);
        
        button_favoriten_festlegen = new csHoverButton();
        button_favoriten_festlegen.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_favoriten_festlegen_mouseClicked(e);
        	}
        });
        button_favoriten_festlegen.setBeschriftung("Als Favoriten festlegen");
        button_favoriten_festlegen.setIconName("ICO_ADR_STANDARD"); // NOI18N
        button_favoriten_festlegen.setStyle(2);
        
        // Starts empty. It is filled by do_dl_tab_fav_mouseClicked and emptied again by
        // updateFavoriten.
        lbl_countSelected = new JLabel("");
        lbl_countSelected.setFont(new Font("SansSerif", Font.BOLD, 12));
        GroupLayout gl_panel_favoriten_footer = new GroupLayout(panel_favoriten_footer);
        gl_panel_favoriten_footer.setHorizontalGroup(
        	gl_panel_favoriten_footer.createParallelGroup(GroupLayout.Alignment.TRAILING)
        		.addGroup(gl_panel_favoriten_footer.createSequentialGroup()
        			.addContainerGap(581, Short.MAX_VALUE)
        			.addComponent(lbl_countSelected, GroupLayout.PREFERRED_SIZE, 259, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
        			.addComponent(button_favoriten_festlegen, GroupLayout.PREFERRED_SIZE, 303, GroupLayout.PREFERRED_SIZE)
        			.addContainerGap())
        );
        gl_panel_favoriten_footer.setVerticalGroup(
        	gl_panel_favoriten_footer.createParallelGroup(GroupLayout.Alignment.LEADING)
        		.addGroup(gl_panel_favoriten_footer.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_favoriten_footer.createParallelGroup(GroupLayout.Alignment.TRAILING)
        				.addComponent(lbl_countSelected, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE)
        				.addComponent(button_favoriten_festlegen, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_favoriten_footer.setLayout(gl_panel_favoriten_footer);
        // The discounts button reloads rabattpanel on release, in the same way the other group
        // buttons reload their panels.
        button_rabatte.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_rabatteMouseReleased(evt);
            }
        });
        
        // Opens the favourites card and fills dl_tab_fav through do_button_favorit_mouseClicked.
        button_favorit = new csHoverButton();
        button_favorit.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_favorit_mouseClicked(e);
        	}
        });
        button_favorit.setButtonPanel(panel_buttons);
        button_favorit.setContent(Inhalt);
        button_favorit.setVisiblePanel(panel_favoriten);
        button_favorit.setStyle(3);
        button_favorit.setIconName("ICO_ADR_STANDARD"); // NOI18N
        button_favorit.setBeschriftung("Favoriten");

        // satznr is placed at the top of the column at full width but stays hidden; the navigation
        // buttons share one width.
        GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(satznr, 288, 288, 288)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_dienstleistungen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                    .addComponent(button_gruppen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                    .addComponent(button_untergruppen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                    .addComponent(button_rezepturen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                    .addComponent(button_provisionsgruppen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                    .addComponent(button_rabatte, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(panel_buttonsLayout.createSequentialGroup()
            	.addContainerGap()
            	.addComponent(button_favorit, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
            	.addContainerGap())
        );

        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(satznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(103)
                .addComponent(button_dienstleistungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 428, Short.MAX_VALUE)
                .addComponent(button_favorit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_gruppen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_untergruppen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_rezepturen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_provisionsgruppen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_rabatte, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        panel_buttons.setLayout(panel_buttonsLayout);

        
        // A csButton_Info used as the CSV export button. It is added after the other toolbar
        // buttons, so it appears last in the left row.
        csButton_export = new csButton_Info();
        csButton_export.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_csButton_export_mouseClicked(e);
        	}
        });
        csButton_export.setIconName("ICO_DAT_CSV"); // NOI18N
        csButton_export.setToolTipText("Dienstleistungen als CSV exportieren");
        panel_buttons_links.add(csButton_export);
        
        main.add(panel_buttons, BorderLayout.WEST);

        getContentPane().add(main, BorderLayout.CENTER);

        // pack sizes the dialog from the preferred sizes, limited by the minimum and maximum sizes
        // set above.
        pack();
    }//GEN-END:initComponents

    /**
     * Reads the hidden field as a small protocol. "save" runs the save handler, "paket" opens the
     * package view for the selected service, and any other non-empty text is taken as a record
     * number to load into the editor.
     */
    private void satznrCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_satznrCaretUpdate
        // The save handler ignores its event argument, so passing null is enough here.
        if(satznr.getText().equals("save")) {
            button_speichernMouseReleased(null);
            return;
        }
        
        // Example: with row 1255 selected in tb, the text "paket" loads package 1255 into
        // paketPanel, and the label reads "1255 - <name>".
        if(satznr.getText().equals("paket")) {
            // During a new entry the record has not been confirmed yet, so no package view is
            // opened for it.
            if(daten.isNeuanlage()) return;
            
            // Points the editor at the table's record, because btn_uebernahme later saves daten
            // with the package total as its price.
            daten.setSatzNr(tb.getSatzNr());
            
            paketname.setText(tb.getLKZ() + " - " + tb.getBezeichnung());

            panel_dienstleistungen.setVisible(false);
            panel_paketzuordnung.setVisible(true);
            
            panel_art_auswahl.setVisible(false);
            panel_dl_auswahl.setVisible(false);
            panel_paket_leer.setVisible(true);
            

            // The package panel is loaded before the label is set, because getGesamtSumme depends
            // on the loaded positions.
            paketPanel.init(tb.getSatzNr());
            preislabel.setText(FormatUtil.CSWaehrung(paketPanel.getGesamtSumme()));


            // Swaps end for cancel, so leaving the package view goes through
            // button_abbruchMouseClicked.
            button_ende.setVisible(false);
            button_abbruch.setVisible(true);
            
            return;
        }

        // An empty text is ignored, so clearing the field never loads a record.
        if(satznr.getText().isEmpty()) {
            return;
        }
        
        // While a new record is being entered, selection changes in tb must not replace the
        // unsaved record in the editor.
        if(daten.isNeuanlage()) return;

        // The text is passed as a string record number; what the true flag controls is decided
        // inside the editor.
        daten.setSatzNr(satznr.getText(), true);
        
    }//GEN-LAST:event_satznrCaretUpdate

    /**
     * The "new" button acts on the visible card. On the services card it creates the record in the
     * database at once, and only then does the editor show it.
     */
    private void csButton_Neukunde2MouseClicked(MouseEvent evt) {//GEN-FIRST:event_csButton_Neukunde2MouseClicked
        if (panel_dienstleistungen.isVisible()) {
            // The flag is set before the record is created, so the caret handler ignores selection
            // changes while the new record is open.
            daten.setNeuanlage(true);
            daten.setSatzNr(dl_data.Erstelle_neue_Dienstleistung());
            
            button_ende.setVisible(false);
            button_abbruch.setVisible(true);
        } else if (panel_dlgruppen.isVisible()) {
            button_ende.setVisible(false);
            button_abbruch.setVisible(true);
            dlgruppenpanel.Neue_DL_Gruppe();

        } else if (panel_dlugruppen.isVisible()) {
            button_ende.setVisible(false);
            button_abbruch.setVisible(true);
            dlupanel.Neue_DLU_Gruppe();
        } else if (panel_provisionsgruppen.isVisible()) {
            button_ende.setVisible(false);
            button_abbruch.setVisible(true);
            provgruppen.Neue_Prov_Gruppe();
        } else if (panel_rabatte.isVisible()) {
            button_ende.setVisible(false);
            button_abbruch.setVisible(true);
            rabattpanel.Neuer_Rabatt();
        } else if (panel_zusatzinformationen.isVisible()) {
            // On the info card a new entry is added without swapping end and cancel, so the cancel
            // handler has no branch for this card.
            infos_rezepturen.addInfo();
        }
    }//GEN-LAST:event_csButton_Neukunde2MouseClicked

    /**
     * Undoes the current action of the visible card. For services this only acts during a new
     * entry, and for the package view it returns to the services card.
     */
    private void button_abbruchMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseClicked
        if (panel_dienstleistungen.isVisible()) {
            // The new record already exists in the database, so cancelling must delete it
            // completely rather than just clearing the editor.
            if (daten.isNeuanlage()) {
                dl_data.Loesche_Dienstleistung_komplett(String.valueOf(daten.getSatzNr()));
                
                button_abbruch.setVisible(false);
                button_ende.setVisible(true);
                daten.setNeuanlage(false);
                
                // Writing the table's record number into satznr reloads that record into the
                // editor through satznrCaretUpdate, after the new entry flag has been cleared.
                satznr.setText(String.valueOf(tb.getSatzNr()));
                tb.requestFocus();
            }
        } else if (panel_dlgruppen.isVisible()) {
            dlgruppenpanel.zuruecksetzen();
        } else if (panel_dlugruppen.isVisible()) { 
            dlupanel.zuruecksetzen();
        } else if (panel_provisionsgruppen.isVisible()) {
            provgruppen.zuruecksetzen();
        } else if (panel_rabatte.isVisible()) {
            rabattpanel.zuruecksetzen();
        } else if (panel_paketzuordnung.isVisible()) {
            // The services card has been made invisible by the "paket" command, so this branch is
            // reached when the package view is open.
            UIUtil.setVisiblePanelContents(Inhalt, panel_dienstleistungen);
            
            button_ende.setVisible(true);
            button_abbruch.setVisible(false);
        }
    }//GEN-LAST:event_button_abbruchMouseClicked

    /**
     * Leaves through dispose, which also removes the key dispatcher. formWindowClosing is not run
     * on this path.
     */
    private void button_endeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked
    	dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Enter in the services table moves focus to the editor, so the selected record can be edited
     * straight away.
     */
    private void tbKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tbKeyPressed
        if(evt.getKeyCode() == KeyEvent.VK_ENTER) {
            daten.requestFocus();
        }
    }//GEN-LAST:event_tbKeyPressed

    /**
     * Shows the service picker in place of the hint page and loads it; the article picker is
     * hidden so that only one of them is visible.
     */
    private void button_dl_addMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_dl_addMouseClicked
        panel_paket_leer.setVisible(false);
        panel_dl_auswahl.setVisible(true);
        panel_art_auswahl.setVisible(false);
        
        dl_pos.initDienstleistungen(true);
    }//GEN-LAST:event_button_dl_addMouseClicked

    /**
     * Counterpart for articles: the article picker becomes the only visible page and is loaded
     * fresh each time.
     */
    private void button_art_addMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_art_addMouseClicked
        panel_paket_leer.setVisible(false);
        panel_dl_auswahl.setVisible(false);
        panel_art_auswahl.setVisible(true);
        
        art_pos.init();
    }//GEN-LAST:event_button_art_addMouseClicked

    /**
     * Only the confirm event matters. Other event strings from the table fall through the switch
     * unchanged.
     */
    private void dl_posMouseClicked(MouseEvent evt) {//GEN-FIRST:event_dl_posMouseClicked
        switch(dl_pos.GetEventString()) {
            case "button_confirm":
                panel_dl_auswahl.setVisible(false);
                panel_paket_leer.setVisible(true);
                
                // The service price is converted with FormatUtil.CSDouble, while the article
                // handler passes its price unconverted.
                paketPanel.neue_dienstleistung(dl_pos.getSatzNr(), FormatUtil.CSDouble(dl_pos.getPreis()));
                
                break;
        }
    }//GEN-LAST:event_dl_posMouseClicked

    private void art_posMouseClicked(MouseEvent evt) {//GEN-FIRST:event_art_posMouseClicked
        switch(art_pos.GetEventString()) {
            case "button_confirm":
                panel_art_auswahl.setVisible(false);
                panel_paket_leer.setVisible(true);
                
                // Adds the confirmed article to the package and returns to the hint page.
                paketPanel.neuer_Artikel(art_pos.getSatzNr(), art_pos.getPreis());
                
                break;
        }
    }//GEN-LAST:event_art_posMouseClicked

    /**
     * Saves the package total as the service price, returns to the service list with the same row
     * selected, and then pushes the package to TerminGo if that sync is on.
     */
    private void btn_uebernahmeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btn_uebernahmeMouseClicked
        try {
            // The row index is read before tb.init reloads the table, so the same row can be
            // selected again afterwards.
            int sel = tb.getSelectedRow();
            
            // The price has to be set before save, because daten still points at the service
            // chosen when "paket" was handled.
            daten.setPreis(paketPanel.getGesamtSumme());
            daten.save();
            
            panel_paketzuordnung.setVisible(false);
            panel_dienstleistungen.setVisible(true);
            tb.init();
            tb.setSelectedRow(sel);
            tb.requestFocus();
            
            button_abbruch.setVisible(false);
            button_ende.setVisible(true);

            // The TerminGo sync uses the package's main service from paketPanel, not the record
            // number kept in daten.
            int satzNr = paketPanel.getHauptleistung();
            // A TerminGo error is logged and shown, but the local save has already happened and
            // stays.
            if(TerminGoUtil.terminGoActive() && dl_data.isTerminGoSync(satzNr)) {
                try {
                    TerminGoServiceUtil.updatePackage(satzNr);
                } catch(Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Update von Paket!", ex);
                    TerminGoUtil.showErrorMessage(ex);
                }
            }
            
        } catch (java.sql.SQLException ex) {
            // If the database save fails, the error is only logged and the dialog stays in the
            // package view.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_btn_uebernahmeMouseClicked

    /**
     * Reloads the editor, the info groups and the service table each time the services card is
     * chosen, so changes made on other cards show up.
     */
    private void button_dienstleistungenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_dienstleistungenMouseReleased
        daten.init();
        infos_rezepturen.initDienstleistungen();
        tb.initDienstleistungen();
    }//GEN-LAST:event_button_dienstleistungenMouseReleased

    /**
     * Reloads dlgruppenpanel; the dialog is passed in as its owner.
     */
    private void button_untergruppenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_untergruppenMouseReleased
        dlgruppenpanel.initDL_Gruppen(this);
    }//GEN-LAST:event_button_untergruppenMouseReleased

    /**
     * Reloads dlupanel with this dialog as owner; the subgroups button is the one that calls this
     * method.
     */
    private void button_gruppenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_gruppenMouseReleased
        dlupanel.initDLU_Gruppen(this);
    }//GEN-LAST:event_button_gruppenMouseReleased

    /**
     * Reloads the commission groups when their card is chosen.
     */
    private void button_gruppen2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_gruppen2MouseReleased
        provgruppen.initDL_Provisionsgruppen(this);
    }//GEN-LAST:event_button_gruppen2MouseReleased

    /**
     * Reloads the discounts when their card is chosen.
     */
    private void button_rabatteMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_rabatteMouseReleased
        rabattpanel.initDLRabatte(this);
    }//GEN-LAST:event_button_rabatteMouseReleased

    /**
     * Fills the Jasper report "Dienstleistungstabelle.jasper" from the report folder, using the
     * shared database connection and firm data from CBasis, and hands it to PrintUtil.
     */
    private void csButton_Drucken1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Drucken1MouseReleased
        try {
            Map<String, Object> parameters = new HashMap<>();
            // The report runs its own queries on this connection, so the printout shows what is
            // stored, not unsaved edits.
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            // SUBREPORT_DIR points to the same folder as the main report, so any subreports are
            // found next to it.
            parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad()+"Dienstleistungstabelle.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            // Report and IO errors are only logged; the user gets no message.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }//GEN-LAST:event_csButton_Drucken1MouseReleased

    /**
     * Deletes the record of the visible card and reloads that card. The info and discount cards
     * have no branch here.
     */
    private void button_loeschenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_loeschenMouseReleased
        if (panel_dienstleistungen.isVisible()) {
            // A record number of 0 or less means no record is selected, so nothing is deleted.
            if (tb.getSatzNr() > 0) {
                // The index is kept, so after reloading, the same position is selected. Example:
                // deleting row 3 of 10 selects the record that moved up into row 3.
                int sel = tb.getSelectedRow();
                
                // The table is only reloaded if the delete reports success.
                if (dl_data.Loesche_Dienstleistung(String.valueOf(tb.getSatzNr()))) {
                    tb.init();
                    tb.setSelectedRow(sel);
                }
            }
        } else if (panel_dlgruppen.isVisible()) {
            // Groups and subgroups are reloaded whatever the delete returns.
            dl_data.Loesche_Dienstleistungsgruppe(dlgruppenpanel.getSatzNr());
            dlgruppenpanel.initDL_Gruppen(this);
        } else if (panel_dlugruppen.isVisible()) {
            dl_data.Loesche_Dienstleistungsuntergruppe(dlupanel.getSatzNr());
            dlupanel.initDLU_Gruppen(this);
        } else if (panel_provisionsgruppen.isVisible()) {
            // Commission groups are reloaded only when the delete returns true.
            if(dl_data.Loesche_DL_Provisionsgruppegruppe(provgruppen.getSatzNr()))
                provgruppen.initDL_Provisionsgruppen();
        }

    }//GEN-LAST:event_button_loeschenMouseReleased

    /**
     * Validates and saves the visible card. For services it then syncs TerminGo and either starts
     * another new entry or moves on to the next row; the other cards save through their own panel.
     */
    private void button_speichernMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
        if (panel_dienstleistungen.isVisible()) {
        	// Read before tb.init, so the next row can be selected after the reload.
        	int sel = tb.getSelectedRow();
            try {
                // Each check returns before anything is written, so a rejected save leaves the
                // record and the new entry state unchanged.
                if (daten.getBezeichnung().isEmpty()) {
                    JOptionPane.showMessageDialog(this, "Speichern nicht möglich!\n\nSie müssen eine Bezeichnung für die Dienstleistung eingeben!", "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // -1 is the editor's value for a missing or invalid tax rate.
                if (daten.getSteuersatz() == -1) {
                    JOptionPane.showMessageDialog(this, "Speichern nicht möglich!\n\nSie müssen einen gültigen Steuersatz für die Dienstleistung eingeben!", "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
                    return;
                }

                // Number, new entry flag and type are read before save, because the later steps
                // (TerminGo, findSatzNr, the next new record) need the values as they were at save
                // time.
                Integer satzNr = daten.getSatzNr();
                boolean neuanlage = daten.isNeuanlage();
                String art = daten.getDienstleistungsart();

                int grp = daten.getDienstleistungsgruppe();
                int ugrp = daten.getDienstleistungsuntergruppe();

                // Both the group and the subgroup must be set; -1 means not chosen.
                if (grp != -1 && ugrp != -1) {
                    daten.save();

                    // The table is reloaded before findSatzNr, so a new record can be found in it.
                    tb.init();
                    
                    // The TerminGo sync runs before the dialog below, so it also happens when the
                    // user goes on to enter another record.
                    updateTerminGoDL(satzNr, art, neuanlage);

                    // A new record is located in the reloaded list. An edited one instead moves
                    // the selection forward, so records can be edited one after another.
                    if (neuanlage) {
                    	tb.findSatzNr(satzNr);
                        
                        // Example: with F5, QuickSave is true and option becomes 0, which equals
                        // JOptionPane.YES_OPTION, so another new service is created without a
                        // question.
                        int option;
                        // The dialog has no parent (null), so it is centred on the screen rather
                        // than on this dialog.
                        if(!QuickSave)
                            option = JOptionPane.showConfirmDialog(null, "Möchten Sie eine weitere Dienstleistung erfassen?", "Weitere Dienstleistung erfassen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        else
                            option = 0;
                        
                        // Any answer other than yes, including closing the question, ends the new
                        // entry and shows the end button again.
                        if (option != JOptionPane.YES_OPTION) {
                            button_abbruch.setVisible(false);
                            button_ende.setVisible(true);
                            daten.setNeuanlage(false);
                            
                        } else {
                            // Creates the next record in the database straight away; the cancel
                            // button stays visible, so it can be discarded again.
                            daten.setNeuanlage(true);
                            daten.setSatzNr(dl_data.Erstelle_neue_Dienstleistung());
                            
                        }
                        
                        // The F5 flag is cleared here, after a new record has been saved. The F5
                        // handler also clears it after every save it starts.
                        QuickSave = false;
                        
                    } else {
                        // Example: after saving row 4 (sel 4), row 5 is selected and its record is
                        // loaded into the editor. Past the last row, the result depends on
                        // tb.setSelectedRow.
                        tb.setSelectedRow(sel+1);
                        daten.setSatzNr(String.valueOf(tb.getSatzNr()), true);
                        daten.requestFocus();
                    }

                } else {
                    // Invalid group or subgroup: nothing is saved and the editor keeps its
                    // contents.
                    JOptionPane.showMessageDialog(this, "Speichern nicht möglich!\n\nSie müssen eine gültige Gruppe und Untergruppe für die Dienstleistung angeben!", "Speichern nicht möglich!", JOptionPane.ERROR_MESSAGE);
                    return;
                }
            } catch (java.sql.SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else if (panel_dlgruppen.isVisible()) {
            // On the other cards each panel checks and saves its own data.
            dlgruppenpanel.save();
        } else if (panel_dlugruppen.isVisible()) {
            dlupanel.save();
        } else if (panel_provisionsgruppen.isVisible()) {
            provgruppen.save();
        } else if (panel_rabatte.isVisible()) {
            rabattpanel.save();
        }

    }//GEN-LAST:event_button_speichernMouseReleased

    /**
     * Pushes a saved service to TerminGo, but only when TerminGo is active and the record is
     * marked for sync. Type "E" is sent as a service and "P" as a package, and any other type is
     * skipped.
     */
    private void updateTerminGoDL(int satzNr, String art, boolean neuanlage) {
        // Both checks guard every remote call; without them, records not marked for sync would be
        // sent too.
        if(TerminGoUtil.terminGoActive() && dl_data.isTerminGoSync(satzNr)) {
            try {
                // neuanlage chooses create or update. Example: a new "P" record calls
                // createPackage, and an edited one calls updatePackage.
                switch(art) {
                    case "E":
                        if(neuanlage)
                            TerminGoServiceUtil.createService(satzNr);
                        else
                            TerminGoServiceUtil.updateService(satzNr);

                        break;

                    case "P":
                        if(neuanlage)
                            TerminGoServiceUtil.createPackage(satzNr);
                        else
                            TerminGoServiceUtil.updatePackage(satzNr);

                        break;
                }
            } catch(Exception ex) {
                // Errors are logged as warnings and shown, but not rethrown, so the local save
                // stays in place.
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Update von Dienstleistung!", ex);
                TerminGoUtil.showErrorMessage(ex);
            }
        }
    }

    /**
     * Called for every key event in the application while registered. Only a KEY_PRESSED F5 with
     * the services card showing and save enabled starts a quick save.
     */
    @Override
    public boolean dispatchKeyEvent(final KeyEvent e) {
        // Checking KEY_PRESSED alone stops the same key stroke from saving again on its typed and
        // released events.
        if(e.getID() == KeyEvent.KEY_PRESSED) {
            if(e.getKeyCode() == KeyEvent.VK_F5) {
                // The save button's enabled state is checked, so F5 cannot save while the button
                // is disabled.
                if(panel_dienstleistungen.isVisible() && button_speichern.isEnabled()) {
                    // The flag is set only around this one call, so a save by mouse still asks
                    // before starting another new record.
                    QuickSave = true;
                    button_speichernMouseReleased(null);
                    QuickSave = false;
                }
            }
        }

        // Returning false lets the event continue to the focused component, so F5 is not consumed.
        return false;
    }

    /**
     * Runs only when the window is closed through the frame. A new record that was created but not
     * confirmed is deleted, so no empty service is left in the database.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        // Checks the services card as well, because the new entry flag only refers to that card.
        if(panel_dienstleistungen.isVisible() && daten.isNeuanlage()) {
            dl_data.Loesche_Dienstleistung_komplett(String.valueOf(daten.getSatzNr()));
            daten.setNeuanlage(false);
        }
    }//GEN-LAST:event_formWindowClosing

    /**
     * Removes the global key dispatcher; otherwise F5 would still reach this closed dialog and
     * call its save handler.
     */
    @Override
    public void dispose() {
        // The dispatcher is removed before super.dispose, and this runs for both the end button
        // and DISPOSE_ON_CLOSE.
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        super.dispose();
    }

    /**
     * Loads all services into the favourites table, ticks the current favourites, shows the
     * favourite column and then refreshes the count label.
     */
    protected void do_button_favorit_mouseClicked(MouseEvent e) {
    	dl_tab_fav.init(true);
    	dl_tab_fav.setFavoritenCheckBoxen();
    	dl_tab_fav.setFavoritAnzeigenVisible(true);
    	// Passes null because the count handler does not use its event.
    	do_dl_tab_fav_mouseClicked(null);
    }
    
	/**
	 * After a yes, saves the ticked favourites in the background while a wait text is shown. Any
	 * other answer leaves everything unchanged.
	 */
	protected void do_button_favoriten_festlegen_mouseClicked(MouseEvent e) {
		String message = "Möchten Sie die ausgewählten Dienstleistungen als Favoriten festlegen?";
		String title = "Favoriten speichern";
		// The question is shown over CBasis.getActiveWindow() rather than over this dialog.
		int answer = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if(answer != JOptionPane.YES_OPTION) {
			return;
		}
		
		// Favoriten im Hintergrund setzen
		try {
			// The worker method is named by string together with this class, so updateFavoriten
			// must keep that name and stay public.
			AsyncDialogUtil.startAsync(this, dienstleistungsverwaltung.class, "updateFavoriten", null);
			AsyncDialogUtil.setText("Bitte warten, Favoriten werden gesetzt...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
	}
	
	/**
	 * Background task started by do_button_favoriten_festlegen: it writes the ticks, reloads the
	 * table and its check boxes, and clears the count.
	 */
	public void updateFavoriten() {
    	// The ticks are written before init(true) reloads the table, because the reload would
    	// otherwise replace them.
    	dl_tab_fav.updateFavoriten();
    	
    	dl_tab_fav.init(true);
    	dl_tab_fav.setFavoritenCheckBoxen();
    	// Cleared because the reload makes the earlier count out of date; the next click shows a
    	// new count.
    	lbl_countSelected.setText("");
	}
	
    /**
     * Updates the count label from the ticked rows, but only while the favourites card is visible.
     * Example: three ticked rows show "3 Dienstleistungen ausgewählt".
     */
    protected void do_dl_tab_fav_mouseClicked(MouseEvent e) {
		// The null check covers calls made before dl_tab_fav has been created.
		if(dl_tab_fav != null && panel_favoriten.isVisible()) {
			ArrayList<String> selList = dl_tab_fav.getSelected();
			lbl_countSelected.setText(selList.size() + " Dienstleistungen ausgewählt");
		}
	}
    
    /**
     * The export is done by the main service table tb, not by the favourites table.
     */
    protected void do_csButton_export_mouseClicked(MouseEvent e) {
    	tb.exportDLTab();
    }
}
