/*
 * Implements a modal wizard dialog that imports a semicolon-separated CSV file into the database
 * named by MySQLConnection. On the first card the user picks a file and a data type. The file's
 * header line is read, and its column names fill every mapping combo box behind a leading "<Keine
 * Auswahl>" entry. The dialog then shows either the general mapping card or the voucher mapping
 * card. Once the required mappings pass validation, the conversion card starts
 * datenImportStartenAsync through AsyncDialogUtil, which hands the dialog and the chosen data type
 * to CSVImportUtil.startImport. The result goes through ende, which shows a success or error card
 * whose button disposes the dialog.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.CSVImportUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.CardLayout;
import java.awt.Cursor;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.filechooser.FileFilter;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * Keeps all wizard state in its Swing controls rather than in model fields. The chosen path, data
 * type, column mappings and male-value text are read straight from the controls whenever a step
 * needs them, so changing a control's contents changes what later steps see. Cards inside
 * mainPanel are switched by hiding the current panel and showing the next one with setVisible.
 */
public class Datenkonvertierung_CSV extends javax.swing.JDialog
{
    private JButton btnSelectFile;
    /**
     * Confirm button of the file card. btnSelectFileMouseClicked enables it after a file is chosen
     * and disables it again when the chooser is cancelled.
     */
    private csCircleButton btnWeiterDateiauswahl;
    private csCircleButton btnWeiterDatenauswahl;
    private csCircleButton btnWeiterDatenauswahlGutscheine;
    private csCircleButton btnWeiterEnde;
    private csCircleButton btnWeiterError;
    private csCircleButton btnWeiterKonvertieren;
    /**
     * Mapping combo boxes are public. After initCombos each one holds "<Keine Auswahl>" at index
     * 0, followed by the header columns in file order, so selected index n >= 1 stands for
     * colNames[n - 1]. With the header "Nr;Vorname", index 1 means Nr and index 2 means Vorname.
     * The dialog itself is the object passed to CSVImportUtil.startImport.
     */
    public JComboBox<String> cbAnrede;
    public JComboBox<String> cbEmail;
    public JComboBox<String> cbErfdat;
    public JComboBox<String> cbFax;
    public JComboBox<String> cbGebdatum;
    public JComboBox<String> cbGeschlecht;
    /**
     * Voucher mappings. btnWeiterDatenauswahlGutscheineMouseClicked requires all three of them to
     * point at a column before the conversion card appears.
     */
    public JComboBox<String>  cbGutscheinKundennummer;
    public JComboBox<String>  cbGutscheinnummer;
    public JComboBox<String>  cbGutscheinsaldo;
    public JComboBox<String> cbHausnr;
    public JComboBox<String> cbHomepage;
    public JComboBox<String> cbMobil;
    public JComboBox<String> cbNachname;
    public JComboBox<String> cbNotiz1;
    public JComboBox<String> cbNotiz2;
    public JComboBox<String> cbNotiz3;
    public JComboBox<String> cbOrt;
    public JComboBox<String> cbPLZ;
    /**
     * The only mandatory mapping on the general card. While its index is 0,
     * btnWeiterDatenauswahlMouseClicked refuses to move on.
     */
    public JComboBox<String> cbPersonennummer;
    public JComboBox<String> cbStrasse;
    public JComboBox<String> cbTelefon1;
    public JComboBox<String> cbTelefon2;
    public JComboBox<String> cbVorname;
    /**
     * Offers the four entries set in initComponents. Its selected text chooses which mapping card
     * follows the file card and is passed verbatim to CSVImportUtil.startImport, so editing an
     * entry string changes both the switch in btnWeiterDateiauswahlMouseClicked and the value the
     * import receives.
     */
    private JComboBox<String> cb_datentyp;
    /**
     * Public option on the notes row. Nothing in this class reads it, so its state matters only to
     * code that holds a reference to the dialog.
     */
    public JCheckBox checkBoxVictoryImportLogik;
    private JLabel hinweis7;
    private JLabel hinweis8;
    private JLabel hinweis9;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel11;
    private JLabel jLabel12;
    private JLabel jLabel13;
    private JLabel jLabel14;
    private JLabel jLabel15;
    private JLabel jLabel16;
    private JLabel jLabel17;
    private JLabel jLabel18;
    private JLabel jLabel19;
    private JLabel jLabel2;
    private JLabel jLabel20;
    private JLabel jLabel21;
    private JLabel jLabel22;
    private JLabel jLabel23;
    private JLabel jLabel24;
    private JLabel jLabel25;
    private JLabel jLabel26;
    private JLabel jLabel27;
    private JLabel jLabel28;
    private JLabel jLabel29;
    private JLabel jLabel3;
    private JLabel jLabel30;
    private JLabel jLabel31;
    private JLabel jLabel32;
    private JLabel jLabel33;
    private JLabel jLabel34;
    private JLabel jLabel35;
    private JLabel jLabel36;
    private JLabel jLabel37;
    private JLabel jLabel38;
    private JLabel jLabel39;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel56;
    private JLabel jLabel6;
    private JLabel jLabel60;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel1;
    private JPanel jPanel14;
    private JPanel jPanel15;
    private JPanel jPanel16;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel5;
    private JPanel jPanel6;
    private JScrollPane jScrollPane1;
    /**
     * Root panel with a CardLayout that holds the six wizard cards: file selection, general
     * mapping, voucher mapping, conversion, success and error.
     */
    private JPanel mainPanel;
    /**
     * File-selection card, the first one added and therefore the one visible when the dialog
     * opens.
     */
    private JPanel panel_dateiauswahl;
    /**
     * General mapping card for the data types other than "Gutscheine".
     */
    private JPanel panel_datenauswahl;
    /**
     * Voucher mapping card, shown only when the data type is "Gutscheine".
     */
    private JPanel panel_datenauswahl_gutscheine;
    private JPanel panel_ende;
    private JPanel panel_error;
    private JPanel panel_konvert_unten;
    /**
     * Conversion card, reached from either mapping card and left again only through ende.
     */
    private JPanel panel_konvertieren;
    /**
     * Source value that stands for male, typed by the user. It is required whenever cbGeschlecht
     * maps a column, and getWertWeiblich returns it.
     */
    public JTextField txtGeschlechtMaennlich;
    /**
     * Absolute path of the source file. The file chooser fills it, but the field also accepts
     * typing, which is why btnWeiterDateiauswahlMouseClicked checks that the file exists before
     * reading it.
     */
    private JTextField txtQuelldatei;
    /**
     * Read-only connection summary, filled once in the constructor.
     */
    private JTextArea txtaDBInfo;
    private JLabel waitlabel;

    /**
     * Builds a modal dialog that disposes itself on close. initComponents must run before the
     * centering, theming, connection text and async setup, because each of those touches
     * components it creates.
     */
    public Datenkonvertierung_CSV() {

        this.setModal(true);
        this.setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        initComponents();
        // Runs after initComponents has packed the dialog, so the centering uses the final packed
        // size.
        this.setLocationRelativeTo(getParent());

        // Applies the application colours starting at mainPanel, which by this point already
        // contains all six cards.
        themes.Setze_Farben(mainPanel);

        // Lists host, database name, port and user from MySQLConnection and writes asterisks where
        // the password would go, so the password never reaches the text area.
        StringBuilder dbInfo = new StringBuilder();
        dbInfo.append("Host: " + MySQLConnection.DB_HOST + "\n");
        dbInfo.append("DBName: " + MySQLConnection.DB_NAME + "\n");
        dbInfo.append("Pass: *****\n");
        dbInfo.append("dbPort: " + MySQLConnection.DB_PORT + "\n");
        dbInfo.append("User: " + MySQLConnection.DB_USER + "\n");
        txtaDBInfo.setText(dbInfo.toString());

        // Registers the dialog with AsyncDialogUtil here, before any click on the conversion card
        // can call startAsync for it.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Reads only the first line of the file as the header and splits it on semicolons. Each
     * resulting name goes to initCombos in order. For "Nr;Vorname;;PLZ" the list is Nr, Vorname,
     * an empty name and PLZ. For "Nr;Name;;" String.split drops the trailing empty names, giving
     * Nr and Name. An empty file leaves the list empty, so each combo offers only the placeholder.
     * Exceptions from opening or reading propagate to the caller.
     */
    private void dateiHeaderEinlesen(File f) throws Exception {

        ArrayList<String> colList = new ArrayList<>();
        String line;
        String[] colNames;

        // InputStreamReader without a charset uses the platform default, so umlauts in header
        // names read correctly only when the file's encoding matches it. Try-with-resources closes
        // both streams before the combos are filled.
        try (FileInputStream fis = new FileInputStream(f);
             BufferedReader br = new BufferedReader(new InputStreamReader(fis))) {

            // Only this line is read here. The data rows stay untouched for the import step.
            line = br.readLine();// header
            if (line != null)
            {
                // The separator is a fixed semicolon, so a comma-separated header yields a single
                // column holding the whole line, quotes and all.
                colNames = line.split(";");

                for (int i = 0; i < colNames.length; i++) {
                    String colName = colNames[i];
                    colList.add(colName);
                }
            }
        }
        // Runs after the streams are closed, and also runs with an empty list when the file has no
        // lines at all.
        initCombos(colList);
    }

    /**
     * Puts the placeholder in front of the column names and loads the same list into every mapping
     * combo on both mapping cards, whatever data type is chosen. The list is modified in place, so
     * it gains one element. With header columns A and B, every combo lists <Keine Auswahl>, A, B.
     */
    private void initCombos(ArrayList<String> colList)
    {
        // Index 0 becomes the "no mapping" entry that both validation handlers test with
        // getSelectedIndex() == 0. Moving or removing it would break those checks and shift every
        // column index by one.
        colList.add(0, "<Keine Auswahl>");

        initCombobox(cbPersonennummer, colList);

        initCombobox(cbVorname, colList);
        initCombobox(cbNachname, colList);
        initCombobox(cbAnrede, colList);

        initCombobox(cbStrasse, colList);
        initCombobox(cbHausnr, colList);
        initCombobox(cbPLZ, colList);
        initCombobox(cbOrt, colList);

        initCombobox(cbTelefon1, colList);
        initCombobox(cbTelefon2, colList);
        initCombobox(cbMobil, colList);
        initCombobox(cbEmail, colList);
        initCombobox(cbHomepage, colList);
        initCombobox(cbFax, colList);

        initCombobox(cbGebdatum, colList);
        initCombobox(cbErfdat, colList);

        initCombobox(cbGeschlecht, colList);

        initCombobox(cbNotiz1, colList);
        initCombobox(cbNotiz2, colList);
        initCombobox(cbNotiz3, colList);


        // The voucher combos are filled too, even when the general card is the one that will be
        // shown, so both cards are ready whichever type is selected.
        initCombobox(cbGutscheinKundennummer, colList);
        initCombobox(cbGutscheinnummer, colList);
        initCombobox(cbGutscheinsaldo, colList);

    }

    /**
     * Returns the text of txtGeschlechtMaennlich, the field labelled "Wert männlich", exactly as
     * typed and without trimming.
     */
    public String getWertWeiblich()
    {
        return txtGeschlechtMaennlich.getText();
    }


    /**
     * Returns the source path text as it stands, whether it was chosen in the file chooser or
     * typed by hand.
     */
    public String getSrcFilePath()
    {
        return txtQuelldatei.getText();
    }

    /**
     * Appends each entry of colList in list order through addItem. On a combo whose model is still
     * empty, the first added item becomes the selection, so a freshly filled combo starts at the
     * placeholder.
     */
    private void initCombobox(JComboBox cb, ArrayList<String> colList) {
        cb.removeAll();
        for (int i = 0; i < colList.size(); i++) {
            String col = colList.get(i);
            cb.addItem(col);
        }
    }

    /**
     * Creates every component and wires the six confirm-style buttons to their handlers through
     * mouse listeners. It then lays out each card with its own GroupLayout, adds the cards to
     * mainPanel's CardLayout in order and packs the dialog.
     */
    private void initComponents()
    {
        mainPanel = new JPanel();
        panel_dateiauswahl = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        txtQuelldatei = new JTextField();
        jLabel7 = new JLabel();
        jScrollPane1 = new JScrollPane();
        txtaDBInfo = new JTextArea();
        jPanel3 = new JPanel();
        btnWeiterDateiauswahl = new csCircleButton();
        btnWeiterDateiauswahl.setToolTipText("Bestätigen");
        btnSelectFile = new JButton();
        jLabel34 = new JLabel();
        cb_datentyp = new JComboBox<>();
        panel_datenauswahl = new JPanel();
        jLabel4 = new JLabel();
        jPanel5 = new JPanel();
        btnWeiterDatenauswahl = new csCircleButton();
        hinweis7 = new JLabel();
        jPanel1 = new JPanel();
        jLabel1 = new JLabel();
        cbVorname = new JComboBox<>();
        jLabel5 = new JLabel();
        cbNachname = new JComboBox<>();
        jLabel6 = new JLabel();
        cbAnrede = new JComboBox<>();
        jLabel8 = new JLabel();
        cbGeschlecht = new JComboBox<>();
        jLabel9 = new JLabel();
        cbStrasse = new JComboBox<>();
        jLabel10 = new JLabel();
        cbHausnr = new JComboBox<>();
        jLabel11 = new JLabel();
        cbPLZ = new JComboBox<>();
        jLabel12 = new JLabel();
        cbTelefon1 = new JComboBox<>();
        jLabel13 = new JLabel();
        cbTelefon2 = new JComboBox<>();
        jLabel14 = new JLabel();
        cbMobil = new JComboBox<>();
        jLabel15 = new JLabel();
        cbEmail = new JComboBox<>();
        jLabel16 = new JLabel();
        cbHomepage = new JComboBox<>();
        jLabel17 = new JLabel();
        cbFax = new JComboBox<>();
        jLabel19 = new JLabel();
        cbErfdat = new JComboBox<>();
        jLabel20 = new JLabel();
        jLabel22 = new JLabel();
        txtGeschlechtMaennlich = new JTextField();
        jLabel29 = new JLabel();
        cbOrt = new JComboBox<>();
        jLabel30 = new JLabel();
        cbGebdatum = new JComboBox<>();
        jLabel21 = new JLabel();
        cbPersonennummer = new JComboBox<>();
        jLabel33 = new JLabel();
        cbNotiz1 = new JComboBox<>();
        checkBoxVictoryImportLogik = new JCheckBox();
        cbNotiz2 = new JComboBox<>();
        cbNotiz3 = new JComboBox<>();
        jLabel35 = new JLabel();
        jLabel36 = new JLabel();
        jLabel18 = new JLabel();
        panel_datenauswahl_gutscheine = new JPanel();
        jLabel37 = new JLabel();
        jPanel6 = new JPanel();
        btnWeiterDatenauswahlGutscheine = new csCircleButton();
        hinweis9 = new JLabel();
        jPanel2 = new JPanel();
        jLabel56 = new JLabel();
        cbGutscheinnummer = new JComboBox<>();
        jLabel38 = new JLabel();
        cbGutscheinsaldo = new JComboBox<>();
        jLabel39 = new JLabel();
        cbGutscheinKundennummer = new JComboBox<>();
        jLabel60 = new JLabel();
        panel_konvertieren = new JPanel();
        waitlabel = new JLabel();
        panel_konvert_unten = new JPanel();
        btnWeiterKonvertieren = new csCircleButton();
        hinweis8 = new JLabel();
        panel_ende = new JPanel();
        jPanel14 = new JPanel();
        btnWeiterEnde = new csCircleButton();
        jPanel16 = new JPanel();
        jLabel23 = new JLabel();
        jLabel31 = new JLabel();
        panel_error = new JPanel();
        jPanel15 = new JPanel();
        btnWeiterError = new csCircleButton();
        jLabel32 = new JLabel();
        jLabel24 = new JLabel();
        jLabel25 = new JLabel();
        jLabel26 = new JLabel();
        jLabel27 = new JLabel();
        jLabel28 = new JLabel();

        // Sets the same close operation as the constructor, so the value holds whichever call runs
        // last.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        // Preferred size of the whole wizard, 1000 by 560 pixels. The pack() at the end of this
        // method sizes the dialog from it.
        mainPanel.setPreferredSize(new java.awt.Dimension(1000, 560));
        // CardLayout keeps the first card added visible and hides the cards added after it. The
        // setVisible toggling in the click handlers builds on that starting state.
        mainPanel.setLayout(new CardLayout());

        jLabel2.setFont(new java.awt.Font("SansSerif", 1, 18));
        jLabel2.setText("Verbindungseinstellungen");

        jLabel3.setText("Quelldatei:");

        jLabel7.setText("Zieldatenbank");

        // Display only. The user cannot change the connection from this dialog.
        txtaDBInfo.setEditable(false);
        txtaDBInfo.setColumns(20);
        txtaDBInfo.setRows(5);
        jScrollPane1.setViewportView(txtaDBInfo);

        jPanel3.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        // Actions are attached to mouseClicked instead of an ActionListener, so each handler
        // follows mouse clicks on the csCircleButton.
        btnWeiterDateiauswahl.setIconName("GRID_CONFIRM");
        btnWeiterDateiauswahl.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnWeiterDateiauswahlMouseClicked(evt);
            }
        });

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        // A leading gap of at least 850 pixels that can grow to Short.MAX_VALUE pins the confirm
        // button to the right edge of its bordered strip.
        jPanel3Layout.setHorizontalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, jPanel3Layout.
                        createSequentialGroup().addContainerGap(850, Short.MAX_VALUE).
                        addComponent(btnWeiterDateiauswahl, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        // Vertically the button sits at the top of the strip with a stretchable gap below it.
        jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel3Layout.createSequentialGroup().addContainerGap().
                        addComponent(btnWeiterDateiauswahl, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap(-1, Short.MAX_VALUE)));

        btnSelectFile.setText("...");
        // The "..." button opens the CSV file chooser that fills txtQuelldatei.
        btnSelectFile.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnSelectFileMouseClicked(evt);
            }
        });

        jLabel34.setText("Datentyp:");

        // Four data types. "Gutscheine" leads to the voucher mapping card; "Kunden",
        // "Kundenzusatzinformationen" and "Mitarbeiter" lead to the general card.
        cb_datentyp.setModel(new DefaultComboBoxModel<>(new String[] { "Kunden", "Kundenzusatzinformationen", "Mitarbeiter", "Gutscheine" }));

        GroupLayout panel_dateiauswahlLayout = new GroupLayout(panel_dateiauswahl);
        panel_dateiauswahl.setLayout(panel_dateiauswahlLayout);
        // Labels for source file, data type and target database share one column. The path field
        // and type combo sit in the next column, with the 30-pixel "..." button beside the path
        // field. A trailing gap absorbs extra width, so the fields do not stretch across the card.
        panel_dateiauswahlLayout.setHorizontalGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_dateiauswahlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panel_dateiauswahlLayout.createSequentialGroup()
                        .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(jLabel2)
                            .addGroup(panel_dateiauswahlLayout.createSequentialGroup()
                                .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(panel_dateiauswahlLayout.createSequentialGroup()
                                        .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                            .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                            .addComponent(jLabel7)
                                            .addComponent(jLabel34))
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                            .addComponent(txtQuelldatei, GroupLayout.DEFAULT_SIZE, 275, Short.MAX_VALUE)
                                            .addComponent(cb_datentyp, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(btnSelectFile, GroupLayout.PREFERRED_SIZE, 30, GroupLayout.PREFERRED_SIZE)))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        // Rows run: heading, path row, data type row, database heading, a 178-pixel connection
        // text area, then a gap of at least 253 pixels. That gap grows to push the confirm strip
        // to the bottom of the card.
        panel_dateiauswahlLayout.setVerticalGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_dateiauswahlLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel2)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel3)
                    .addComponent(txtQuelldatei, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnSelectFile))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(panel_dateiauswahlLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel34)
                    .addComponent(cb_datentyp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.PREFERRED_SIZE, 178, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 253, Short.MAX_VALUE)
                .addComponent(jPanel3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        // First card added, so CardLayout shows the file card when the dialog opens.
        mainPanel.add(panel_dateiauswahl, "card2");

        jLabel4.setFont(new java.awt.Font("SansSerif", 1, 18));
        jLabel4.setText("Datenauswahl");

        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        btnWeiterDatenauswahl.setIconName("GRID_CONFIRM");
        // Validates the general mapping before the conversion card is shown.
        btnWeiterDatenauswahl.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnWeiterDatenauswahlMouseClicked(evt);
            }
        });

        hinweis7.setFont(new java.awt.Font("sansserif", 1, 14));
        hinweis7.setHorizontalAlignment(SwingConstants.CENTER);
        hinweis7.setText("Klicken Sie auf weiter, um die Konvertierung zu starten!");

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        // A fixed 90-pixel indent comes first, then the hint text stretching from 750 pixels, then
        // the confirm button at the right edge.
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, jPanel5Layout.
                        createSequentialGroup().addGap(90, 90, 90).
                        addComponent(hinweis7, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE).
                        addPreferredGap(ComponentPlacement.UNRELATED).addComponent(btnWeiterDatenauswahl, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().
                        addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(hinweis7, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).
                                addComponent(btnWeiterDatenauswahl, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap(-1, Short.MAX_VALUE)));

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel1.setText("Vorname");
        jLabel5.setText("Nachname");
        jLabel6.setText("Anrede");
        jLabel8.setText("Geschlecht");
        jLabel9.setText("Straße");
        jLabel10.setText("Hausnummer");
        jLabel11.setText("PLZ");
        jLabel12.setText("Telefon 1");
        jLabel13.setText("Telefon 2");
        jLabel14.setText("Mobil");
        jLabel15.setText("Email");
        jLabel16.setText("Homepage");
        jLabel17.setText("Fax");

        jLabel19.setText("Erfassungsdatum");

        // The accepted date formats are only shown as text. No date parsing happens in this class.
        jLabel20.setText("Gültige Datumsformate: dd.MM.yyyy, dd.MM.yy, yyyy-MM-dd, dd.MM, dd.MM.yy HH:mm:ss, dd.MM.yyyy HH:mm:ss");

        // Labels the text field whose value getWertWeiblich returns.
        jLabel22.setText("Wert männlich");

        jLabel29.setText("Ort");

        jLabel30.setText("Geburtsdatum");

        jLabel21.setText("Pers.Nr.");

        jLabel33.setText("Notizen");

        checkBoxVictoryImportLogik.setText("Victory Importlogik (Kundenbehandlungen)");

        jLabel35.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel35.setText("Stammdaten (Irrelevant wenn nur Zusatzinformationen importiert werden)");

        jLabel36.setFont(new java.awt.Font("SansSerif", 1, 12));
        jLabel36.setText("Zusatzinformationen (Notizen, Rezepturen etc.)");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        // Horizontally, one column holds label-and-combo pairs for name, salutation, street, house
        // number, postcode and place, with labels mostly 100 pixels and combos 130 pixels wide. An
        // 82-pixel gap separates it from a second column for phone, mobile, email, homepage and
        // fax. Rows for capture date, gender, birth date, person number, notes and the two section
        // headings run below at full width.
        jPanel1Layout.setHorizontalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addComponent(jLabel29, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(cbOrt, 0, 130, Short.MAX_VALUE))
                            .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel11, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel10, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                        .addComponent(jLabel9, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(cbHausnr, GroupLayout.Alignment.LEADING, 0, 130, Short.MAX_VALUE)
                                        .addComponent(cbStrasse, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(cbAnrede, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(cbPLZ, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                                .addGroup(jPanel1Layout.createSequentialGroup()
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, 100, Short.MAX_VALUE)
                                        .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(cbVorname, 0, 130, Short.MAX_VALUE)
                                        .addComponent(cbNachname, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                        .addGap(82, 82, 82)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel17, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel16, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel15, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                    .addComponent(cbFax, GroupLayout.Alignment.LEADING, 0, 130, Short.MAX_VALUE)
                                    .addComponent(cbHomepage, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cbEmail, GroupLayout.Alignment.LEADING, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(cbMobil, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                            .addGroup(jPanel1Layout.createSequentialGroup()
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(jLabel13, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addComponent(cbTelefon1, 0, 130, Short.MAX_VALUE)
                                    .addComponent(cbTelefon2, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel19, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbErfdat, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel20))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbGeschlecht, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(jLabel22)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(txtGeschlechtMaennlich, GroupLayout.PREFERRED_SIZE, 96, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel30, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbGebdatum, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel21, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbPersonennummer, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(jLabel33, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(checkBoxVictoryImportLogik))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addComponent(cbNotiz1, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbNotiz2, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addComponent(cbNotiz3, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jLabel35)
                    .addComponent(jLabel36))
                .addContainerGap(-1, Short.MAX_VALUE))
        );
        // Top to bottom: person number, the master-data heading, then name and phone pairs side by
        // side. Next come address and contact blocks side by side, then place, capture date with
        // the format hint, birth date, and gender with the male-value field. The extra-information
        // heading, the notes checkbox and the three note combos close the panel in one row.
        jPanel1Layout.setVerticalGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel21)
                    .addComponent(cbPersonennummer, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(28, 28, 28)
                .addComponent(jLabel35)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel1)
                            .addComponent(cbVorname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel5)
                            .addComponent(cbNachname, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel12)
                            .addComponent(cbTelefon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel13)
                            .addComponent(cbTelefon2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel14)
                            .addComponent(cbMobil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel15)
                            .addComponent(cbEmail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel16)
                            .addComponent(cbHomepage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel17)
                            .addComponent(cbFax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addGroup(jPanel1Layout.createSequentialGroup()
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel6)
                            .addComponent(cbAnrede, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel9)
                            .addComponent(cbStrasse, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel10)
                            .addComponent(cbHausnr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addPreferredGap(ComponentPlacement.RELATED)
                        .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                            .addComponent(jLabel11)
                            .addComponent(cbPLZ, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel29)
                    .addComponent(cbOrt, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel19)
                    .addComponent(cbErfdat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel20))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel30)
                    .addComponent(cbGebdatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel8)
                    .addComponent(cbGeschlecht, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel22)
                    .addComponent(txtGeschlechtMaennlich, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addGap(40, 40, 40)
                .addComponent(jLabel36)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel33)
                    .addComponent(checkBoxVictoryImportLogik))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(cbNotiz1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbNotiz2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(cbNotiz3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jLabel18.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel18.setText("Zuordnung von Datenfeldern aus der Quelldatei zu Zielfeldern beim Import");

        GroupLayout panel_datenauswahlLayout = new GroupLayout(panel_datenauswahl);
        panel_datenauswahl.setLayout(panel_datenauswahlLayout);
        // The mapping panel stretches in both directions, while the confirm strip keeps its
        // preferred height at the bottom.
        panel_datenauswahlLayout.setHorizontalGroup(panel_datenauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_datenauswahlLayout.createSequentialGroup().addContainerGap().
                        addGroup(panel_datenauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addGroup(panel_datenauswahlLayout.createSequentialGroup().
                                        addGroup(panel_datenauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel4).addComponent(jLabel18)).addGap(0, 0, Short.MAX_VALUE)).
                                addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel5, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                        addContainerGap()));
        panel_datenauswahlLayout.setVerticalGroup(panel_datenauswahlLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_datenauswahlLayout.createSequentialGroup().addContainerGap().addComponent(jLabel4).addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel18).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        // Second card, hidden until the file card's confirm handler shows it for a data type other
        // than "Gutscheine".
        mainPanel.add(panel_datenauswahl, "card3");

        jLabel37.setFont(new java.awt.Font("SansSerif", 1, 18));
        jLabel37.setText("Datenauswahl");

        jPanel6.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        btnWeiterDatenauswahlGutscheine.setIconName("GRID_CONFIRM");
        // Validates the three voucher mappings before the conversion card is shown.
        btnWeiterDatenauswahlGutscheine.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnWeiterDatenauswahlGutscheineMouseClicked(evt);
            }
        });

        hinweis9.setFont(new java.awt.Font("sansserif", 1, 14));
        hinweis9.setHorizontalAlignment(SwingConstants.CENTER);
        hinweis9.setText("Klicken Sie auf weiter, um die Konvertierung zu starten!");

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, jPanel6Layout.
                        createSequentialGroup().addGap(90, 90, 90).
                        addComponent(hinweis9, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE).
                        addPreferredGap(ComponentPlacement.UNRELATED).addComponent(btnWeiterDatenauswahlGutscheine, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel6Layout.setVerticalGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel6Layout.createSequentialGroup().addContainerGap().
                        addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(hinweis9, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE).
                                addComponent(btnWeiterDatenauswahlGutscheine, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap(-1, Short.MAX_VALUE)));

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel56.setText("Gutschein Nr.");
        jLabel38.setText("Saldo");
        jLabel39.setText("Kundennummer");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        // Labels sit in one column and the three 131-pixel voucher combos in the next.
        jPanel2Layout.setHorizontalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel2Layout.createSequentialGroup().addContainerGap().
                        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(jLabel56, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE).
                                addComponent(jLabel38).
                                addComponent(jLabel39)).
                        addPreferredGap(ComponentPlacement.RELATED).
                        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(cbGutscheinKundennummer, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE).
                                addComponent(cbGutscheinsaldo, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE).
                                addComponent(cbGutscheinnummer, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)).
                        addContainerGap(-1, Short.MAX_VALUE)));
        // After an 18-pixel gap the rows run customer number, voucher number and balance. A
        // trailing gap of at least 399 pixels keeps them at the top of the panel.
        jPanel2Layout.setVerticalGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel2Layout.createSequentialGroup().addGap(18, 18, 18).
                        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                                addComponent(jLabel39).
                                addComponent(cbGutscheinKundennummer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(ComponentPlacement.UNRELATED).
                        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                                addComponent(jLabel56).
                                addComponent(cbGutscheinnummer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).
                        addPreferredGap(ComponentPlacement.RELATED).
                        addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE).
                                addComponent(jLabel38).
                                addComponent(cbGutscheinsaldo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)).addContainerGap(399, Short.MAX_VALUE)));

        jLabel60.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel60.setText("Zuordnung von Datenfeldern aus der Quelldatei zu Zielfeldern beim Import");

        GroupLayout panel_datenauswahl_gutscheineLayout = new GroupLayout(panel_datenauswahl_gutscheine);
        panel_datenauswahl_gutscheine.setLayout(panel_datenauswahl_gutscheineLayout);
        panel_datenauswahl_gutscheineLayout.setHorizontalGroup(panel_datenauswahl_gutscheineLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_datenauswahl_gutscheineLayout.createSequentialGroup().addContainerGap().
                        addGroup(panel_datenauswahl_gutscheineLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addGroup(panel_datenauswahl_gutscheineLayout.createSequentialGroup().
                                        addGroup(panel_datenauswahl_gutscheineLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel37).addComponent(jLabel60)).addGap(0, 0, Short.MAX_VALUE)).
                                addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel6, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                        addContainerGap()));
        panel_datenauswahl_gutscheineLayout.setVerticalGroup(panel_datenauswahl_gutscheineLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_datenauswahl_gutscheineLayout.createSequentialGroup().addContainerGap().addComponent(jLabel37).
                        addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel60).addPreferredGap(ComponentPlacement.RELATED).
                        addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(ComponentPlacement.RELATED).
                        addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)));

        // Voucher mapping card, shown instead of the general card when the data type is
        // "Gutscheine".
        mainPanel.add(panel_datenauswahl_gutscheine, "card3");

        waitlabel.setFont(new java.awt.Font("sansserif", 1, 18));
        waitlabel.setText("   Konvertierung starten");
        waitlabel.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, new java.awt.Color(255, 255, 255)));

        panel_konvert_unten.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        btnWeiterKonvertieren.setIconName("GRID_CONFIRM");
        // Starts the asynchronous import from the conversion card.
        btnWeiterKonvertieren.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnWeiterKonvertierenMouseClicked(evt);
            }
        });
        hinweis8.setFont(new java.awt.Font("sansserif", 1, 14));
        hinweis8.setHorizontalAlignment(SwingConstants.CENTER);
        hinweis8.setText("Klicken Sie auf weiter, um die Konvertierung zu starten!");

        GroupLayout panel_konvert_untenLayout = new GroupLayout(panel_konvert_unten);
        panel_konvert_unten.setLayout(panel_konvert_untenLayout);
        panel_konvert_untenLayout.setHorizontalGroup(panel_konvert_untenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_konvert_untenLayout.createSequentialGroup().addGap(90, 90, 90).
                        addComponent(hinweis8, GroupLayout.DEFAULT_SIZE, 750, Short.MAX_VALUE).
                        addPreferredGap(ComponentPlacement.UNRELATED).addComponent(btnWeiterKonvertieren, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        panel_konvert_untenLayout.setVerticalGroup(panel_konvert_untenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, panel_konvert_untenLayout.
                        createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).
                        addGroup(panel_konvert_untenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(btnWeiterKonvertieren, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).
                                addComponent(hinweis8, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 70, GroupLayout.PREFERRED_SIZE)).addContainerGap()));

        GroupLayout panel_konvertierenLayout = new GroupLayout(panel_konvertieren);
        panel_konvertieren.setLayout(panel_konvertierenLayout);
        panel_konvertierenLayout.setHorizontalGroup(panel_konvertierenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_konvertierenLayout.createSequentialGroup().addContainerGap().
                        addGroup(panel_konvertierenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(panel_konvert_unten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(waitlabel, GroupLayout.DEFAULT_SIZE, 932, Short.MAX_VALUE)).addContainerGap()));
        // A gap of at least 521 pixels between the heading and the bottom strip pushes the start
        // button to the bottom of the card.
        panel_konvertierenLayout.setVerticalGroup(panel_konvertierenLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, panel_konvertierenLayout.
                        createSequentialGroup().addContainerGap().addComponent(waitlabel, GroupLayout.PREFERRED_SIZE, 45, GroupLayout.PREFERRED_SIZE).
                        addPreferredGap(ComponentPlacement.RELATED, 521, Short.MAX_VALUE).addComponent(panel_konvert_unten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Conversion card, reached from either mapping card once its validation passes.
        mainPanel.add(panel_konvertieren, "card6");

        jPanel14.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        btnWeiterEnde.setIconName("GRID_CONFIRM");
        // Closes the dialog after a successful import.
        btnWeiterEnde.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnWeiterEndeMouseClicked(evt);
            }
        });

        GroupLayout jPanel14Layout = new GroupLayout(jPanel14);
        jPanel14.setLayout(jPanel14Layout);
        jPanel14Layout.setHorizontalGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel14Layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).addComponent(btnWeiterEnde, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel14Layout.setVerticalGroup(jPanel14Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, jPanel14Layout.createSequentialGroup().
                        addContainerGap(-1, Short.MAX_VALUE).
                        addComponent(btnWeiterEnde, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).
                        addContainerGap()));

        jPanel16.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        jLabel23.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel23.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel23.setText("Die Konvertierung Ihrer Daten wurde erfolgreich abgeschlossen!");

        GroupLayout jPanel16Layout = new GroupLayout(jPanel16);
        jPanel16.setLayout(jPanel16Layout);
        jPanel16Layout.setHorizontalGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel16Layout.createSequentialGroup().addContainerGap().
                        addComponent(jLabel23, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE).
                        addContainerGap()));
        jPanel16Layout.setVerticalGroup(jPanel16Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel16Layout.createSequentialGroup().
                        addContainerGap().
                        addComponent(jLabel23).addContainerGap(225, Short.MAX_VALUE)));

        jLabel31.setFont(new java.awt.Font("SansSerif", 1, 18));
        jLabel31.setText("Datenkonvertierung abgeschlossen");

        GroupLayout panel_endeLayout = new GroupLayout(panel_ende);
        panel_ende.setLayout(panel_endeLayout);
        // The success text panel sits at the right with a fixed 185-pixel trailing gap. The
        // heading and the button strip span the full width.
        panel_endeLayout.setHorizontalGroup(panel_endeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_endeLayout.createSequentialGroup().addContainerGap().
                        addGroup(panel_endeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addGroup(panel_endeLayout.createSequentialGroup().
                                        addComponent(jLabel31).addGap(0, 621, Short.MAX_VALUE)).
                                addComponent(jPanel14, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).
                        addContainerGap()). 
                        addGroup(GroupLayout.Alignment.TRAILING, panel_endeLayout.
                                createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).
                                addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).
                                addGap(185, 185, 185)));
        // A gap of at least 272 pixels separates the heading from the success text. The close
        // strip follows 18 pixels below the text.
        panel_endeLayout.setVerticalGroup(panel_endeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_endeLayout.createSequentialGroup().addContainerGap().addComponent(jLabel31).
                        addPreferredGap(ComponentPlacement.RELATED, 272, Short.MAX_VALUE).
                        addComponent(jPanel16, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addGap(18, 18, 18).
                        addComponent(jPanel14, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Success card, made visible by ende(true).
        mainPanel.add(panel_ende, "card4");

        jPanel15.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(255, 255, 255)));

        btnWeiterError.setIconName("GRID_CONFIRM");
        // Closes the dialog after a failed import. It behaves exactly like the success card's
        // button.
        btnWeiterError.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnWeiterErrorMouseClicked(evt);
            }
        });

        GroupLayout jPanel15Layout = new GroupLayout(jPanel15);
        jPanel15.setLayout(jPanel15Layout);
        jPanel15Layout.setHorizontalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(jPanel15Layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).
                        addComponent(btnWeiterError, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel15Layout.setVerticalGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup().addContainerGap(-1, Short.MAX_VALUE).
                        addComponent(btnWeiterError, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        jLabel32.setFont(new java.awt.Font("SansSerif", 1, 18));
        jLabel32.setText("Datenkonvertierung abgeschlossen");

        jLabel24.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel24.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel24.setText("Während der Konvertierung der Daten ist leider");

        jLabel25.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel25.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel25.setText("ein Fehler aufgetreten!");

        jLabel26.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel26.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel26.setText("Bitte wenden Sie Sich telefonisch an:");

        jLabel27.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel27.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel27.setText("Musterfirma Support");

        jLabel28.setFont(new java.awt.Font("SansSerif", 1, 14));
        jLabel28.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel28.setText("Tel. 01234/567890");

        GroupLayout panel_errorLayout = new GroupLayout(panel_error);
        panel_error.setLayout(panel_errorLayout);
        // The message lines are 917 pixels wide with centred text, so they appear centred across
        // the card.
        panel_errorLayout.setHorizontalGroup(panel_errorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_errorLayout.createSequentialGroup().addContainerGap().
                        addGroup(panel_errorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                addComponent(jPanel15, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).
                                addGroup(panel_errorLayout.createSequentialGroup().
                                        addGroup(panel_errorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                                                addComponent(jLabel32).
                                                addComponent(jLabel24, GroupLayout.PREFERRED_SIZE, 917, GroupLayout.PREFERRED_SIZE).
                                                addComponent(jLabel25, GroupLayout.PREFERRED_SIZE, 917, GroupLayout.PREFERRED_SIZE).
                                                addComponent(jLabel26, GroupLayout.PREFERRED_SIZE, 917, GroupLayout.PREFERRED_SIZE).
                                                addComponent(jLabel27, GroupLayout.PREFERRED_SIZE, 917, GroupLayout.PREFERRED_SIZE).
                                                addComponent(jLabel28, GroupLayout.PREFERRED_SIZE, 917, GroupLayout.PREFERRED_SIZE)).
                                        addGap(0, 15, Short.MAX_VALUE))).
                        addContainerGap()));
        // A gap of at least 285 pixels pushes the message down. Fixed gaps of 51 and 87 pixels
        // separate the error text, the contact lines and the close strip.
        panel_errorLayout.setVerticalGroup(panel_errorLayout.createParallelGroup(GroupLayout.Alignment.LEADING).
                addGroup(panel_errorLayout.createSequentialGroup().addContainerGap().addComponent(jLabel32).
                        addPreferredGap(ComponentPlacement.RELATED, 285, Short.MAX_VALUE).
                        addComponent(jLabel24).addPreferredGap(ComponentPlacement.RELATED).
                        addComponent(jLabel25).addGap(51, 51, 51).addComponent(jLabel26).
                        addPreferredGap(ComponentPlacement.UNRELATED).addComponent(jLabel27).
                        addPreferredGap(ComponentPlacement.RELATED).addComponent(jLabel28).
                        addGap(87, 87, 87).
                        addComponent(jPanel15, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        // Error card, made visible by ende(false).
        mainPanel.add(panel_error, "card4");

        // mainPanel fills the centre of the content pane. pack() then sizes the dialog from
        // mainPanel's preferred size.
        getContentPane().add(mainPanel, "Center");
        pack();
    }

    /**
     * Moves from the file card to a mapping card. The path must name an existing regular file; a
     * directory or a missing path shows a warning and keeps the file card. The header is read
     * before any card changes, so if reading throws, the exception is logged and the user stays on
     * the file card with nothing changed.
     */
    private void btnWeiterDateiauswahlMouseClicked(MouseEvent evt) {
        try {
            String dir = txtQuelldatei.getText();
            File f = new File(dir);
            if (f.exists() && f.isFile()) {

                // Filling the combos on both mapping cards comes first, so whichever card appears
                // next already lists the file's columns.
                this.dateiHeaderEinlesen(f);
                panel_dateiauswahl.setVisible(false);
                // Matches the text exactly. Only "Gutscheine" selects the voucher card; every
                // other entry falls to the default branch and gets the general card.
                switch (cb_datentyp.getSelectedItem().toString()) {
                    case "Gutscheine":
                        panel_datenauswahl_gutscheine.setVisible(true);
                        break;
                    default:
                        panel_datenauswahl.setVisible(true);
                        break;
                }
            } else {
                JOptionPane.showMessageDialog(this, "Quell datei ungültig!", "", JOptionPane.WARNING_MESSAGE);
            }

        } catch (Exception ex) {
            // Failures such as an unreadable file are only logged here, and the user sees no
            // message for them.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens a file chooser with no parent component and a filter on the csv extension. Its result
     * decides both the path text and whether the file card's confirm button is enabled.
     */
    private void btnSelectFileMouseClicked(MouseEvent evt) {
        JFileChooser Dateiauswahl = new JFileChooser();
        // FileNameExtensionFilter compares extensions without regard to case, so both data.CSV and
        // data.csv are listed.
        FileFilter csvFilter = new FileNameExtensionFilter("CSV Datei", "csv");
        Dateiauswahl.setFileFilter(csvFilter);

        int rueckgabeWert = Dateiauswahl.showOpenDialog(null);
        // On approval the absolute path goes into the text field and the confirm button is
        // enabled. A cancel or error result clears the field and disables the button, so an
        // earlier choice is lost too.
        if (rueckgabeWert == JFileChooser.APPROVE_OPTION) {
            txtQuelldatei.setText(Dateiauswahl.getSelectedFile().getAbsolutePath());
            btnWeiterDateiauswahl.setEnabled(true);
        } else {
            txtQuelldatei.setText("");
            btnWeiterDateiauswahl.setEnabled(false);
        }
    }

    /**
     * Checks the general mapping. The person-number column is required, and a mapped gender column
     * also requires a non-empty male value. Example: Pers.Nr. on column Nr with Geschlecht on
     * <Keine Auswahl> passes even with an empty male value, while mapping Geschlecht to a column
     * with the text empty fails. All other combos may stay at the placeholder. On success the
     * conversion card replaces the mapping card; otherwise a warning appears and nothing changes.
     */
    private void btnWeiterDatenauswahlMouseClicked(MouseEvent evt) {
        boolean ok = true;
        if (cbPersonennummer.getSelectedIndex() == 0)
        {
            ok = false;
        }
        // isEmpty does not trim, so a value consisting of a single space passes this check.
        if (cbGeschlecht.getSelectedIndex() > 0 && txtGeschlechtMaennlich.getText().isEmpty())
        {
            ok = false;
        }

        if (ok)
        {
            // Hiding the current card before showing the next keeps exactly one card visible
            // inside the CardLayout.
            panel_datenauswahl.setVisible(false);
            panel_konvertieren.setVisible(true);
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Eingaben unvollständig!", "", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Disposing the modal dialog ends its modal state, so the setVisible(true) call that opened it
     * returns.
     */
    private void btnWeiterEndeMouseClicked(MouseEvent evt) {
        this.dispose();
    }

    private void btnWeiterErrorMouseClicked(MouseEvent evt) {
        this.dispose();
    }

    /**
     * Hands the import to AsyncDialogUtil by naming datenImportStartenAsync as a string, with no
     * arguments and an empty parameter-type array. Renaming that method or giving it parameters
     * would need this call changed to match. The status text is set right after the start call.
     * Exceptions from starting are only printed to the stack trace, and the conversion card stays
     * in place.
     */
    private void btnWeiterKonvertierenMouseClicked(MouseEvent evt) {
        try {
            AsyncDialogUtil.startAsync(this, Datenkonvertierung_CSV.class, "datenImportStartenAsync", null, new Class[]{});
            AsyncDialogUtil.setText("Konvertierung wird gestartet...");
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Voucher step. Customer number, voucher number and balance must all be mapped, because any
     * one of them at index 0 blocks the step. Example: mapping only voucher number and balance
     * shows the warning and leaves the voucher card visible. On success the conversion card
     * replaces the voucher card.
     */
    private void btnWeiterDatenauswahlGutscheineMouseClicked(MouseEvent evt) {
        boolean ok = true;
        if (cbGutscheinKundennummer.getSelectedIndex() == 0
                || cbGutscheinnummer.getSelectedIndex() == 0
                || cbGutscheinsaldo.getSelectedIndex() == 0 )
        {
            ok = false;
        }

        if (ok)
        {
            panel_datenauswahl_gutscheine.setVisible(false);
            panel_konvertieren.setVisible(true);
        }
        else
        {
            JOptionPane.showMessageDialog(this, "Eingaben unvollständig!", "", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Ends the conversion phase. It restores the default cursor, enables the dialog, and replaces
     * the conversion card with the success card when ok is true or with the error card otherwise.
     * Both branches enable the dialog, so the close button on either card responds.
     */
    public void ende(boolean ok) {
        this.setCursor(Cursor.getPredefinedCursor(Cursor.DEFAULT_CURSOR));
        if (ok) {
            this.setEnabled(true);
            panel_konvertieren.setVisible(false);
            panel_ende.setVisible(true);
        } else {
            this.setEnabled(true);
            panel_konvertieren.setVisible(false);
            panel_error.setVisible(true);
        }
    }

    /**
     * Runs the import for the selected data type by passing the dialog and the combo text to
     * CSVImportUtil.startImport, then reports the outcome through ende.
     * btnWeiterKonvertierenMouseClicked reaches this method by its name string. On an exception it
     * logs the error, shows it in a message box and calls ende(false). The early return keeps
     * ende(true) from running as well.
     */
    public void datenImportStartenAsync() {
        try {
            CSVImportUtil.startImport(this, cb_datentyp.getSelectedItem().toString());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Datenimport!", ex);
            // The cause's message is appended directly after the main message with no separator.
            // Messages "Import failed" and "timeout" therefore show as "Import failedtimeout".
            String msg = ex.getMessage();
            if (ex.getCause() != null) {
                msg += ex.getCause().getMessage();
            }
            // The message box takes CBasis.getActiveWindow() as its parent instead of this dialog.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "Fehler beim Datenimport!", JOptionPane.ERROR_MESSAGE);
            ende(false);
            return;
        }
        // Reached only when startImport returned without throwing, so it shows the success card.
        ende(true);
    }
}
