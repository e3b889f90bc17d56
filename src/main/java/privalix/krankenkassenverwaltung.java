/*
 * Provides a modal dialog for listing, creating, editing and deleting health-insurance records,
 * which are kept as entries of the personen table. A hidden text field, satznr, carries the number
 * of the open record. When it receives a non-empty number, satznrCaretUpdate loads the address,
 * contact data and number into the Grunddaten card and switches the toolbar into edit state.
 * Clearing it in button_abbruchMouseClicked returns to the overview table. The flag neuanlage
 * marks a record that the new-entry button created but that has not been saved yet: cancel and
 * window closing delete it again, and a successful save clears the flag first so that the saved
 * record survives.
 */
package privalix;

import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csAdressTab;
import pelbeNia.Steuerelemente.csAttachmentPanel;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csKontaktdaten;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

/**
 *
 * &Uuml;bersicht und Verwaltung der Krankenkassen Daten
 */
public class krankenkassenverwaltung extends JDialog {

    /**
     * Mode passed to the constructor. Only "BEARBEITEN" changes behaviour: the constructor then
     * loads the given record, and the save handler closes the dialog after saving. null or any
     * other value gives the normal overview workflow.
     */
    private String modus = "";
    /**
     * True from the moment the new-entry button creates a record until that record is saved or
     * discarded. While it is true, cancel and window closing remove the record number in satznr
     * through Loesche_Person_komplett.
     */
    boolean neuanlage = false;

    /**
     * GUI Componenten
     */
    private csStandardContentPanel Inhalt;
    private csAdressTab adresse;
    private csAttachmentPanel attachment;
    /**
     * Shares a CardLayout slot with button_ende; the handlers show one and hide the other with
     * setVisible, so cancel appears while a record is open and end appears otherwise.
     */
    private csButton_Abbruch button_abbruch;
    private csHoverButton button_attachment;
    private csButton_Ende button_ende;
    private csHoverButton button_fakturierung;
    private csHoverButton button_grunddaten;
    private csButton_speichern button_speichern;
    private csHoverButton button_uebersicht;
    private csButton_Drucken csButton_Drucken1;
    private csButton_Info csButton_Info1;
    private csButton_Neukunde csButton_Neukunde2;
    private csButton_loeschen csButton_loeschen1;
    private csKeyboardTablet csKeyboardTablet1;
    private JLabel jLabel5;
    private csKontaktdaten kontaktdaten;
    private JPanel main;
    private JPanel panel_attachment;
    private JPanel panel_buttons;
    private JPanel panel_buttons_links;
    private JPanel panel_buttons_rechts;
    private JPanel panel_grunddaten;
    private JPanel panel_grunddaten_inner;
    private JPanel panel_rechts;
    private JPanel panel_toolbar;
    private JPanel panel_uebersicht;
    /**
     * Hidden field holding the open record number as text. It is handed to the table through
     * setActionsfeld and watched by a caret listener, so writing into it opens a record and
     * clearing it closes one. The handlers parse it with Integer.parseInt, so whenever it is
     * non-empty it must hold digits.
     */
    private JTextField satznr;
    private csPersonenTable tb;
    /**
     * Holds the number that is written to pers_nr on save. It is limited to four characters in
     * initComponents and must parse as an integer, or the save fails.
     */
    private csTextField txt_persnr;
    // End of variables declaration//GEN-END:variables

    public krankenkassenverwaltung() {
        // Delegates with a null mode, so no record is preselected. The 0 record number is never
        // read, because satzNr is used only for BEARBEITEN.
        this(null, 0);
    }

    /**
     * Initialisiere Dialog
     *
     * @param mod Modus: "BEARBEITEN" für Bearbeitung einer bestehenden Krankenkasse
     * @param satzNr Satznummer der zu bearbeitenden Krankenkasse
     */
    public krankenkassenverwaltung(String mod, int satzNr) {

        // initComponents must run first, because every following line uses the components it
        // creates, including the listener that reacts to satznr.
        initComponents();
        setLocationRelativeTo(getParent());
        setModal(true);
        /**
         * Farben anpassen
         */
        themes.Setze_Farben(main);
        // Start state with no record open: the record field is invisible, cancel is hidden so end
        // shows, and Grunddaten, save and Fakturierung stay disabled until a record is loaded.
        satznr.setVisible(false);
        button_abbruch.setVisible(false);
        button_grunddaten.setEnabled(false);
        button_speichern.setEnabled(false);
        button_fakturierung.setEnabled(false);
        // Fills the overview table before any record can be chosen.
        tb.initKrankenkassen();
        modus = mod;
        // The null check is needed because a switch on a null String throws NullPointerException,
        // and with the default constructor modus is null. modus is assigned before the switch
        // because the save handler reads it later.
        if (modus != null) {
            switch (modus) {
                case "BEARBEITEN":
                    // Writing the number fires satznrCaretUpdate, which loads the record and
                    // brings Grunddaten to the front. For example, new
                    // krankenkassenverwaltung("BEARBEITEN", 42) opens record 42 straight away
                    // instead of the overview.
                    satznr.setText(String.valueOf(satzNr));
                    adresse.requestFocus();
                    break;
            }
        }
        csButton_Info1.setEnabled(false);
    }

    /**
     * Krankenkassenrischungsnummer speichern in der Datenbank
     *
     * @throws java.lang.Exception
     */
    private void speicher_persnr() throws Exception {
        // Integer.valueOf throws NumberFormatException for empty or non-numeric text such as "" or
        // "12a". That exception propagates to button_speichernMouseClicked, which shows the
        // warning dialog. With the four-character limit the largest plain value is 9999, and text
        // such as "-12" also parses.
        String s = txt_persnr.getText();
        Integer persnr = Integer.valueOf(s);
        /**
         * Speichere in der Datenbank
         */
        String sql = "UPDATE personen SET pers_nr=? WHERE anwid=? AND gesch=? AND pers_satznr=?";
        // The statement is parameterised: the new number, then CBasis.anwid and CBasis.gesch
        // parsed as ints, then the open record number from satznr. If no row matches all three
        // conditions, execute still completes and nothing changes.
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, persnr);
        ps.setInt(2, Integer.valueOf(CBasis.anwid));
        ps.setInt(3, Integer.valueOf(CBasis.gesch));
        ps.setInt(4, Integer.parseInt(satznr.getText()));
        ps.execute();
    }

    /**
     * Diese Methode wird innerhalb des Konstruktors initialisiert. Dieser Code kann nicht mit dem
     * Quellcodeeditor bearbeitet werden.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {

        // Builds the window. main holds the navigation column panel_buttons on the west and
        // panel_rechts in the center. panel_rechts has the toolbar on top and below it the content
        // area Inhalt, with one card each for the overview table, Grunddaten and attachments.
        main = new JPanel();
        panel_rechts = new JPanel();
        panel_toolbar = new JPanel();
        panel_buttons_links = new JPanel();
        csButton_Neukunde2 = new csButton_Neukunde();
        csButton_Neukunde2.setToolTipText("Krankenkasse hinzufügen");
        button_speichern = new csButton_speichern();
        button_speichern.setToolTipText("Krankenkassendaten speichern");
        csButton_loeschen1 = new csButton_loeschen();
        csButton_loeschen1.setToolTipText("Krankenkassendaten löschen");
        csButton_Drucken1 = new csButton_Drucken();
        csButton_Drucken1.setToolTipText("Krankenkassendaten drucken");
        csButton_Info1 = new csButton_Info();
        csButton_Info1.setToolTipText("Hilfe");
        panel_buttons_rechts = new JPanel();
        button_ende = new csButton_Ende();
        button_ende.setToolTipText("Krankenkassendialog beenden");
        button_abbruch = new csButton_Abbruch();
        Inhalt = new csStandardContentPanel();
        panel_uebersicht = new JPanel();
        tb = new csPersonenTable();
        panel_grunddaten = new JPanel();
        csKeyboardTablet1 = new csKeyboardTablet();
        panel_grunddaten_inner = new JPanel();
        kontaktdaten = new csKontaktdaten();
        adresse = new csAdressTab();
        jLabel5 = new JLabel();
        txt_persnr = new csTextField();
        panel_attachment = new JPanel();
        attachment = new csAttachmentPanel();
        panel_buttons = new JPanel();
        satznr = new JTextField();
        button_uebersicht = new csHoverButton();
        button_grunddaten = new csHoverButton();
        button_fakturierung = new csHoverButton();
        button_attachment = new csHoverButton();

        // With DISPOSE_ON_CLOSE and the window listener below, formWindowClosing runs first when
        // the user closes the window, then the dialog is disposed. Minimum, maximum and preferred
        // size are all 1440 by 1000, so pack() at the end settles on that size.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Krankenkassenverwaltung");
        setMaximumSize(new java.awt.Dimension(1440, 1000));
        setMinimumSize(new java.awt.Dimension(1440, 1000));
        setPreferredSize(new java.awt.Dimension(1440, 1000));
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        main.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.setLayout(new java.awt.BorderLayout(5, 5));

        panel_rechts.setLayout(new java.awt.BorderLayout(5, 5));

        panel_toolbar.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_toolbar.setName("Dunkel"); // NOI18N

        panel_buttons_links.setName("Dunkel"); // NOI18N
        // Left-aligned flow with 40 pixels between the action buttons and no vertical gap.
        panel_buttons_links.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 40, 0));

        csButton_Neukunde2.setMinimumSize(new java.awt.Dimension(70, 70));
        csButton_Neukunde2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csButton_Neukunde2MouseClicked(evt);
            }
        });
        panel_buttons_links.add(csButton_Neukunde2);

        button_speichern.setMinimumSize(new java.awt.Dimension(70, 70));
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_speichernMouseClicked(evt);
            }
        });
        panel_buttons_links.add(button_speichern);

        csButton_loeschen1.setMinimumSize(new java.awt.Dimension(70, 70));
        csButton_loeschen1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csButton_loeschen1MouseClicked(evt);
            }
        });
        panel_buttons_links.add(csButton_loeschen1);

        csButton_Drucken1.setMinimumSize(new java.awt.Dimension(70, 70));
        panel_buttons_links.add(csButton_Drucken1);

        csButton_Info1.setMinimumSize(new java.awt.Dimension(70, 70));
        panel_buttons_links.add(csButton_Info1);

        panel_buttons_rechts.setName("Dunkel"); // NOI18N
        // End and cancel occupy one CardLayout slot; the handlers switch between them with
        // setVisible rather than CardLayout.show.
        panel_buttons_rechts.setLayout(new java.awt.CardLayout());

        button_ende.setMinimumSize(new java.awt.Dimension(70, 70));
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });
        panel_buttons_rechts.add(button_ende, "card2");

        button_abbruch.setMinimumSize(new java.awt.Dimension(70, 70));
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_abbruchMouseClicked(evt);
            }
        });
        panel_buttons_rechts.add(button_abbruch, "card3");

        // The left button group is anchored to the leading edge and the end/cancel slot to the
        // trailing edge; the gaps in between stretch with the dialog width.
        javax.swing.GroupLayout panel_toolbarLayout = new javax.swing.GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 971, Short.MAX_VALUE)
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_buttons_links, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(371, Short.MAX_VALUE)))
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(891, Short.MAX_VALUE)
                    .addComponent(panel_buttons_rechts, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()))
        );
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGap(0, 92, Short.MAX_VALUE)
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panel_buttons_links, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
            .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(panel_buttons_rechts, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        panel_rechts.add(panel_toolbar, java.awt.BorderLayout.NORTH);

        Inhalt.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        Inhalt.setName("Dunkel"); // NOI18N

        panel_uebersicht.setName("Dunkel"); // NOI18N
        panel_uebersicht.setLayout(new java.awt.BorderLayout());

        // The table gets satznr as its action field. That link lets a chosen row place a record
        // number in satznr and so start satznrCaretUpdate.
        tb.setActionsfeld(satznr);
        panel_uebersicht.add(tb, java.awt.BorderLayout.CENTER);

        // Card names: the overview is "card2", Grunddaten "card3" and attachments "card8". The
        // hover buttons further down refer to these panels by object through setVisiblePanel, not
        // by card name.
        Inhalt.add(panel_uebersicht, "card2");

        panel_grunddaten.setName("Dunkel"); // NOI18N
        panel_grunddaten.setLayout(new java.awt.BorderLayout(5, 5));

        csKeyboardTablet1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_grunddaten.add(csKeyboardTablet1, java.awt.BorderLayout.SOUTH);

        panel_grunddaten_inner.setBorder(javax.swing.BorderFactory.createEmptyBorder(20, 0, 0, 0));
        panel_grunddaten_inner.setMinimumSize(new java.awt.Dimension(800, 264));
        panel_grunddaten_inner.setName("Dunkel"); // NOI18N
        panel_grunddaten_inner.setPreferredSize(new java.awt.Dimension(800, 495));

        kontaktdaten.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        adresse.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        jLabel5.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        jLabel5.setText("Nummer:");

        // Caps the number at four characters, which bounds the value parsed in speicher_persnr.
        txt_persnr.setMaxLength(4);

        javax.swing.GroupLayout panel_grunddaten_innerLayout = new javax.swing.GroupLayout(panel_grunddaten_inner);
        panel_grunddaten_inner.setLayout(panel_grunddaten_innerLayout);
        panel_grunddaten_innerLayout.setHorizontalGroup(
            panel_grunddaten_innerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_grunddaten_innerLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_grunddaten_innerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_grunddaten_innerLayout.createSequentialGroup()
                        .addComponent(adresse, javax.swing.GroupLayout.DEFAULT_SIZE, 581, Short.MAX_VALUE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(kontaktdaten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(panel_grunddaten_innerLayout.createSequentialGroup()
                        .addComponent(jLabel5)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(txt_persnr, javax.swing.GroupLayout.PREFERRED_SIZE, 55, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        // The address and contact panels share one row and may grow together; a flexible gap of at
        // least 195 pixels fills the space below them.
        panel_grunddaten_innerLayout.setVerticalGroup(
            panel_grunddaten_innerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_grunddaten_innerLayout.createSequentialGroup()
                .addGroup(panel_grunddaten_innerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(txt_persnr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_grunddaten_innerLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(adresse, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(kontaktdaten, javax.swing.GroupLayout.DEFAULT_SIZE, 271, Short.MAX_VALUE))
                .addContainerGap(195, Short.MAX_VALUE))
        );

        panel_grunddaten.add(panel_grunddaten_inner, java.awt.BorderLayout.CENTER);

        Inhalt.add(panel_grunddaten, "card3");

        panel_attachment.setName("Dunkel"); // NOI18N
        panel_attachment.setLayout(new java.awt.BorderLayout());
        panel_attachment.add(attachment, java.awt.BorderLayout.CENTER);

        Inhalt.add(panel_attachment, "card8");

        panel_rechts.add(Inhalt, java.awt.BorderLayout.CENTER);

        main.add(panel_rechts, java.awt.BorderLayout.CENTER);

        panel_buttons.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N

        // Central trigger of the dialog: a caret update with non-empty text loads a record, while
        // the setText("") in the cancel handler reaches the empty-text check and returns.
        satznr.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                satznrCaretUpdate(evt);
            }
        });

        // Each hover button is tied to the content area Inhalt and to the panel it brings forward.
        // Fakturierung points at the same Grunddaten panel as the Grunddaten button.
        button_uebersicht.setBeschriftung("Übersicht");
        button_uebersicht.setButtonPanel(panel_buttons);
        button_uebersicht.setContent(Inhalt);
        button_uebersicht.setIconName("ico_suchen");
        button_uebersicht.setStyle(3);
        button_uebersicht.setVisiblePanel(panel_uebersicht);

        button_grunddaten.setBeschriftung("Grunddaten");
        button_grunddaten.setButtonPanel(panel_buttons);
        button_grunddaten.setContent(Inhalt);
        button_grunddaten.setIconName("ICO_GRUNDDATEN");
        button_grunddaten.setStyle(3);
        button_grunddaten.setVisiblePanel(panel_grunddaten);

        button_fakturierung.setBeschriftung("Fakturierung");
        button_fakturierung.setButtonPanel(panel_buttons);
        button_fakturierung.setContent(Inhalt);
        button_fakturierung.setIconName("ICO_FAKTURIERUNG");
        button_fakturierung.setStyle(3);
        button_fakturierung.setVisiblePanel(panel_grunddaten);

        button_attachment.setBeschriftung("Dokumentenanhänge");
        button_attachment.setButtonPanel(panel_buttons);
        button_attachment.setContent(Inhalt);
        button_attachment.setIconName("ICO_ANHANG");
        button_attachment.setStyle(3);
        button_attachment.setVisiblePanel(panel_attachment);
        // Besides switching to its panel, the attachment button has this extra listener, which
        // loads the attachments of the current record.
        button_attachment.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_attachmentMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panel_buttonsLayout = new javax.swing.GroupLayout(panel_buttons);
        panel_buttons.setLayout(panel_buttonsLayout);
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(satznr)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_uebersicht, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_grunddaten, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_fakturierung, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_attachment, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertical order in the navigation column: the hidden number field, then a 92 pixel gap,
        // then the four navigation buttons, with a stretchable gap of at least 582 pixels below.
        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addGap(14, 14, 14)
                .addComponent(satznr, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(92, 92, 92)
                .addComponent(button_uebersicht, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(button_grunddaten, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_fakturierung, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_attachment, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(582, Short.MAX_VALUE))
        );

        main.add(panel_buttons, java.awt.BorderLayout.WEST);

        getContentPane().add(main, java.awt.BorderLayout.CENTER);

        // pack() runs last, so the dialog is sized only after every component has been added.
        pack();
    }// </editor-fold>                        

    /**
     * Lade Daten der gewählten Krankenkasse zur Bearbeitung
     *
     * @param evt
     */
    private void satznrCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_satznrCaretUpdate
        // Empty text appears after the cancel handler clears the field. Returning here keeps
        // Integer.parseInt below from failing on "".
        if (satznr.getText().isEmpty()) {
            return;
        }
        /**
         * Update und Speicherberechtigungen
         */
        csButton_Neukunde2.setEnabled(false);
        // Switches into edit state: saving is allowed and the overview button stays disabled until
        // cancel enables it again. Cancel replaces end in the shared slot, and attachments become
        // available.
        button_speichern.setEnabled(true);
        button_uebersicht.setEnabled(false);
        button_grunddaten.setEnabled(true);
        // Grunddaten is enabled and then clicked programmatically, which brings its card to the
        // front without user action.
        button_grunddaten.DoClick();
        button_ende.setVisible(false);
        button_abbruch.setVisible(true);
        button_uebersicht.setEnabled(false);
        button_attachment.setEnabled(true);
        // The address tab, the contact tab and the number field all load from the same record
        // number. parseInt throws NumberFormatException if satznr holds anything other than
        // digits.
        adresse.initKrankenkassen(satznr.getText());
        kontaktdaten.initKrankenkassen(satznr.getText());
        txt_persnr.setText("" + personen_data.getPersonenNummer(Integer.parseInt(satznr.getText())));
    }//GEN-LAST:event_satznrCaretUpdate

    /**
     * Starte Anlage einer neuen Krankenkasse
     *
     * @param evt
     */
    private void csButton_Neukunde2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csButton_Neukunde2MouseClicked
        // Erstelle_neue_Person returns the new record number as text. Putting it into satznr loads
        // the still-empty record through satznrCaretUpdate; neuanlage becomes true only after
        // that, on the next line. Until it is saved, this record is removed again by cancel or by
        // closing the window.
        satznr.setText(personen_data.Erstelle_neue_Person("v"));
        neuanlage = true;
    }//GEN-LAST:event_csButton_Neukunde2MouseClicked

    /**
     * Speichere Datensatz einer neu hinzugefügten Krankenkasse oder eines bearbeitenten Datensatzes
     *
     * @param evt
     */
    private void button_speichernMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseClicked
        // Any exception from parsing, the two save calls, the number update or the timestamp
        // update ends in the catch block, and steps already done stay done. For example, with
        // number "abc" the address and contact data are already saved when speicher_persnr fails.
        // satznr is parsed first, so an empty field fails before anything is written.
        try {
            /**
             * Speichere Kontaktdaten
             */
            Integer satzNr = Integer.parseInt(satznr.getText());
            adresse.save();
            kontaktdaten.save();
            speicher_persnr();
            /**
             * Änderungszeit updaten
             */
            personen_data.personenAenDatUpdate(satzNr);
            // In BEARBEITEN mode the dialog closes right after saving. The shared Krankenkassen
            // table model is reloaded only when Startbildschirm.Faktura is non-null.
            if (modus != null) {
                switch (modus) {
                    case "BEARBEITEN":
                        if (Startbildschirm.Faktura != null) {
                            csTableModels.reload_Krankenkassen();
                        }
                        dispose();
                        return;
                }
            }
            // Normal mode: the model is reloaded, then neuanlage is cleared before the cancel
            // handler runs. Without clearing it, that handler would delete the record that was
            // just saved. The handler then resets the view to the overview.
            csTableModels.reload_Krankenkassen();
            neuanlage = false;
            button_abbruchMouseClicked(null);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Speichern", ex);
            JOptionPane.showMessageDialog(this, "Bitte geben Sie weitere Angaben an", "Eingabefehler", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_button_speichernMouseClicked

    /**
     * Lösche selektierte Krankenkasse
     *
     * @param evt
     */
    private void csButton_loeschen1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csButton_loeschen1MouseClicked
        // Two sources for the record to delete. On the overview it is the table's current record,
        // and only a positive getSatzNr() is deleted; otherwise it is the open record in satznr.
        // The list and the table are updated only when Loesche_Krankenkasse returns true.
        if (panel_uebersicht.isVisible()) {
            if (tb.getSatzNr() > 0) {
                if (personen_data.Loesche_Krankenkasse(String.valueOf(tb.getSatzNr()))) {
                    tb.delete_fromKrankenkassenliste(tb.getSatzNr());
                    tb.initKrankenkassen();
                }
            }
        } else if (!satznr.getText().isEmpty()) {
            if (personen_data.Loesche_Krankenkasse(satznr.getText())) {
                tb.delete_fromKrankenkassenliste(tb.getSatzNr());
                // Returns to the overview. If the deleted record was an unsaved new one, neuanlage
                // is still true here, so the handler also passes the same number to
                // Loesche_Person_komplett.
                button_abbruchMouseClicked(null);
                tb.initKrankenkassen();
            }
        }
    }//GEN-LAST:event_csButton_loeschen1MouseClicked

    /**
     * Lösche temporären Krankenkassendatensatz bei Abbruch
     *
     * @param evt
     */
    private void button_abbruchMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseClicked
        /**
         * Beim Abbruch einer Neuanlage lösche Datensatz wieder
         */
        if (neuanlage) {
            // Removes the record the new-entry button created. neuanlage is cleared afterwards, so
            // a second call does not delete again.
            String satzNr = satznr.getText();
            personen_data.Loesche_Person_komplett(satzNr);
        }
        neuanlage = false;
        // Clearing satznr fires the caret listener, which stops at its empty check, so no record
        // is loaded.
        satznr.setText("");
        csButton_Neukunde2.setEnabled(true);
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        button_grunddaten.setEnabled(false);
        button_uebersicht.setEnabled(true);
        button_attachment.setEnabled(false);
        // The table is refilled before the overview is shown, so saved or deleted changes appear
        // at once. The table then gets the focus.
        tb.initKrankenkassen();
        button_uebersicht.DoClick();
        tb.requestFocus();
    }//GEN-LAST:event_button_abbruchMouseClicked

    /**
     * Schliesse Krankenkassendialog
     *
     * @param evt
     */
    private void button_endeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked
        // dispose() does not raise windowClosing, so formWindowClosing does not run on this path.
        dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Verwalte die Attachments/Dokumentenanhänge dieser Krankenkasse. Die Krankenkassennummer wird
     * übergeben
     *
     * @param evt
     */
    private void button_attachmentMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_attachmentMouseClicked
        // Editing is allowed before loading. Integer.parseInt needs satznr to hold a record
        // number; it is filled while a record is open.
        attachment.setAllowEdit(true);
        attachment.initPersonenAttachment(Integer.parseInt(satznr.getText()));
    }//GEN-LAST:event_button_attachmentMouseClicked

    /**
     * Runs when the user asks to close the window, before DISPOSE_ON_CLOSE disposes it. Like the
     * cancel handler, it removes an unsaved new record, but it leaves the view unchanged.
     */
    private void formWindowClosing(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        /**
         * Beim Abbruch einer Neuanlage lösche Datensatz wieder
         */
        if (neuanlage) {
            String satzNr = satznr.getText();
            personen_data.Loesche_Person_komplett(satzNr);
        }
        neuanlage = false;
    }//GEN-LAST:event_formWindowClosing

}
