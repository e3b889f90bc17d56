/*
 * Runs the stock-taking screen. The user picks or types an inventory date, then counts articles by
 * typing or scanning, and each count is stored as an inventurbearbeitung row for that date and
 * this device. The hidden field art_satznr links the article list to the entry form: when a record
 * number is written into it, art_satznrCaretUpdate loads the article into PositionsSatz and shows
 * the form, and the save handler writes the row and reloads the counted table. Inventurdatum and
 * gid feed most queries, so starteInventur or init_inventurliste must set the date before
 * counting, printing or closing. Closing runs inventurabschluss through AsyncDialogUtil: it may
 * first create rows for uncounted stock, then books each difference between the summed count and
 * the book stock in one transaction and marks the date as booked.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSEditRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSIconRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csArtikelInventurtable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.WindowConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Holds the state of one stock-taking session in its fields, which the event handlers below share.
 * The date, the viewed device, the open article and the working position record are read and
 * changed by several handlers. Changing the order in which a handler sets them can make a save
 * write the wrong article or date.
 */
public class Inventurbearbeitung extends JFrame {

    /**
     * Record number of the article open in the entry form. It is set from art_satznr or from the
     * edit column of the counted table. After a save it is used to reselect the counted row and to
     * mark the article in the list.
     */
    private int Art_SatzNr;
    /**
     * Working record for the next database write. Aufbau_erfassung creates it with article, date,
     * supplier, group and price. The caret handler sets its position: 0 for an article without a
     * saved row, otherwise that row's inv_satznr. The save handler adds the quantities.
     * Bestand_Schnelluebernahme and Inventurdifferenzen_Verbuchen replace it with fresh instances
     * for their own writes.
     */
    private positionssatz PositionsSatz;
    /**
     * Inventory date as text in the display form that DateUtil.String2sqlDate parses. Every query,
     * report parameter and PDF name in this class takes its date from here.
     * txt_inventurdatumActionPerformed and init_inventurliste replace it, and both run before
     * counting or printing can start.
     */
    private String Inventurdatum = "11.03.1981";
    /**
     * Barcode of the article counted last in counting mode. An equal scan only raises the quantity
     * by one, while a different scan first saves the open article. An empty string means that no
     * scan is pending.
     */
    private String Last_Barcode = "";
    /**
     * Device whose counts are shown and edited. It starts as this workstation and follows
     * combo_geraete; init_InventurTab filters on it.
     */
    private String gid;


    //Tabelle Inventurauswahl Spaltenbelegung
    public static final int COL_INVA_ANZEIGE = 0;
    /**
     * Marker column: an empty string on the newest date and "1" on every older one.
     * tab_inventurauswahlMouseReleased refuses to edit a row whose marker is "1".
     */
    public static final int COL_INVA_EDIT = 1;
    /**
     * Clicking this column offers to print the report of the selected date. The column shows the
     * print icon set in grid_aufbau.
     */
    public static final int COL_INVA_PRINT = 2;
    /**
     * Holds the java.sql.Date of the row. init_inventurliste reads it as the query key, and
     * grid_aufbau gives it width 0.
     */
    public static final int COL_INVA_DATUM = 3;

    //Tabelle Inventurliste Spaltenbelegung
    public static final int COL_INVL_ARTNR = 0;
    /**
     * These indices follow the column order that CSInventurliste builds. If that order changes,
     * these constants must change with it, or the renderers land on the wrong columns.
     */
    public static final int COL_INVL_ARTBEZ = 1;
    public static final int COL_INVL_WRG = 2;
    public static final int COL_INVL_LF = 3;
    public static final int COL_INVL_WERT = 4;
    public static final int COL_INVL_BESTAND = 5;

    /**
     * Hidden field that the article list writes record numbers into, through setActionsfeld. Each
     * text change reaches art_satznrCaretUpdate, which opens the form for a number and closes it
     * for empty text. The edit handlers also open articles by writing here.
     */
    private JTextField art_satznr;
    private JLabel barcodehinweis;
    /**
     * Scan field used only in barcode counting mode. Its Enter and Escape keys are handled in
     * barcodezaehlerKeyPressed, and each focus gain empties it.
     */
    private JTextField barcodezaehler;
    private csCircleButton button_drucken;
    private csCircleButton button_ende;
    private csCircleButton button_erfassung_abbruch;
    private csCircleButton button_erfassung_speichern;
    private csCircleButton button_fertig;
    private csHoverButton button_ruecksetzen_zaehlungen;
    private csCircleButton button_zurueck;
    /**
     * Barcode mode changes where focus goes after a save. barcodezaehlung can only be selected
     * while barcode mode is on, and unchecking barcode mode clears and disables it.
     */
    private JCheckBox check_barcodemodus;
    private JCheckBox check_barcodezaehlung;
    /**
     * Index 0 stands for this workstation. Any other entry names a device whose counts can be
     * viewed but not edited: both Aufbau_erfassung and the caret handler block the entry form
     * while another device is selected.
     */
    private csMultiCombobox combo_geraete;
    private JLabel jLabel1;
    private JLabel jLabel10;
    private JLabel jLabel12;
    private JLabel jLabel14;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel2;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel6;
    private CSScrollPane jScrollPane1;
    private JScrollPane jScrollPane2;
    private JSeparator jSeparator1;
    private JSeparator jSeparator2;
    private csKeyboardTablet keyboard;
    private JLabel label_arthit_ueberschift;
    private JLabel label_artikelbezeichnung;
    /**
     * Shows the book stock taken from the article list's current row. On save its text is parsed
     * back and used as the book quantity for the difference.
     */
    private JLabel label_bestand;
    private JLabel label_ekpreis;
    /**
     * Shows the quantity already saved for the article, or the exact text -,--- when no row exists
     * yet. The save handler compares against that marker to decide whether to ask add or replace.
     */
    private JLabel label_gezaehlt;
    private JLabel label_inhalt;
    private JLabel label_lieferant;
    private JLabel label_methode;
    private JLabel label_ueberschrift;
    private JLabel label_vkpreis;
    private JLabel label_warengruppe;
    private JPanel mainpanel;
    private JPanel panel_datumhinweis;
    private JPanel panel_erfassung;
    private JPanel panel_inventur;
    private JPanel panel_keyboard;
    private JPanel panel_mitte;
    private JPanel panel_oben;
    private JPanel panel_startseite;
    private JPanel panel_tab;
    private JScrollPane scroll_inventurliste;
    /**
     * List of all articles for the date. It marks counted articles and reports its selection
     * through art_satznr. It also provides the book stock, the last barcode and move_next or
     * move_Previous navigation.
     */
    private csArtikelInventurtable tabArtikelliste;
    /**
     * Rows saved for the date by the device in gid. Column 0 holds inv_satznr, column 1 the
     * article record number as text, and column 7 the counted quantity as formatted text. Several
     * lookups read these columns by index.
     */
    private JTable tabGezaehlteArtikel;
    /**
     * Dates of all stock-takes, newest first. Selecting a row loads its rows into
     * tab_inventurliste and sets Inventurdatum to that date.
     */
    private JTable tab_inventurauswahl;
    private JTable tab_inventurliste;
    /**
     * Quantity being entered, as comma-decimal text with three places like that from
     * FormatUtil.CSWert. It is parsed with FormatUtil.CSDouble on save and when counts are added.
     */
    private csTextField txt_inventur;
    private csTextField txt_inventurdatum;
    private csZiffernblockgross ziffernblock;

    /**
     * Builds the window and chooses the start screen. If artikel_data reports an active inventory
     * date, the window continues counting for that date; otherwise it lists the completed
     * stock-takes with the newest selected.
     */
    public Inventurbearbeitung() {
        initComponents();
        setExtendedState(JFrame.MAXIMIZED_BOTH);  //Fenster auf Maximale Groesse setzen
        themes.Setze_Farben(mainpanel);

        // Counts are shown for this workstation's name until another device is chosen in
        // combo_geraete.
        gid = CBasis.getWorkstationName();
        art_satznr.setText("");
        art_satznr.setVisible(false);
        panel_erfassung.setVisible(false);
        keyboard.setVisible(true);
        panel_keyboard.setVisible(true);
        // Connects the article list to the hidden field. From here on, choosing an article in the
        // list reaches art_satznrCaretUpdate through a text change.
        tabArtikelliste.setActionsfeld(art_satznr);

        label_bestand.setForeground(themes.label_background);
        label_bestand.setBackground(themes.label_foreground);
        label_gezaehlt.setForeground(themes.label_background);
        label_gezaehlt.setBackground(themes.label_foreground);
        barcodehinweis.setVisible(false);
        barcodezaehler.setVisible(false);
        check_barcodemodus.setSelected(false);

        //Beim Start das Inventurdatum der aktiven Inventur auslesen
        String inventurdatum = artikel_data.getInventurDatum();

        //Vorbereiten der Tabellen
        init_InventurTab();

        //Prüfen ob eine Inventur aktiv ist
        if (!inventurdatum.isEmpty()) {
            //Inventurdatum aktiv!
            txt_inventurdatum.setText(inventurdatum);
            // A null event reuses the manual path. The date is validated, a date more than 180
            // days off still asks for confirmation, and starteInventur switches to the counting
            // screen.
            txt_inventurdatumActionPerformed(null);
            // If the date check failed, the counting card is still shown while the date field
            // keeps focus and stays visible.
            panel_startseite.setVisible(false);
            panel_inventur.setVisible(true);
        } else {
            //Keine Inventur im bearbeitungsstatus gefunden, die abgeschlossenen Inventuren werden gezeigt
            tabArtikelliste.setVisible(false);
            // With no active stock-take the counting widgets are hidden and the start page with
            // completed dates is shown.
            ziffernblock.setVisible(false);
            jPanel3.setVisible(false);
            jPanel4.setVisible(false);
            panel_startseite.setVisible(true);
            panel_inventur.setVisible(false);

            //Vorbereiten/Laden der abgeschlossenen Inventuren
            init_inventurauswahl();

            // The selection listener is added only at the end of the constructor. So the first row
            // is selected and its list is loaded explicitly here; the listener would not see this
            // first selection.
            if (tab_inventurauswahl.getRowCount() != 0) {
                //Wenn abgeschlossene Inventuren gefunden wurden, die erste Markieren und die
                //Inventurliste der selektierten Inventur laden
                TableUtil.setSelectedRow(tab_inventurauswahl, 0);
                // Also sets Inventurdatum to the selected date, which the edit and print clicks
                // then use.
                init_inventurliste();
                panel_tab.setVisible(true);
            } else {
                //Wenn keine Inventur gefunden wurde, wird das für den Benutzer nicht gezeigt
                panel_tab.setVisible(false);
            }
        }

        tab_inventurauswahl.getTableHeader().setReorderingAllowed(false);
        tabGezaehlteArtikel.getTableHeader().setReorderingAllowed(false);

        //Buttons ausblenden
        button_drucken.setVisible(false);
        button_zurueck.setVisible(false);

        // Prepares the asynchronous progress dialog for this frame. This must happen before the
        // finish button calls startAsync.
        AsyncDialogUtil.initAsync(this);

        // Reloads the right-hand list and Inventurdatum whenever a different date is selected.
        tab_inventurauswahl.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Acts only on the final event of a selection change, so one click triggers one
                // reload.
                if (!e.getValueIsAdjusting()) {
                    int row = tab_inventurauswahl.getSelectedRow();
                    // Replacing the model in init_inventurauswahl clears the selection and reports
                    // row -1; that event is ignored here.
                    if (row >= 0) {
                        init_inventurliste();
                    }
                }
            }
        });
    }

    /**
     * Refills the device choice for the current Inventurdatum. When only the own-device entry
     * exists there is nothing to switch to, so the box is disabled.
     */
    public void init_Netzwerkgeraete() {
        combo_geraete.initGeraete_Inventurbearbeitung(Inventurdatum);
        // Example: one entry disables the box, two or more enable it.
        combo_geraete.setEnabled(combo_geraete.getItemCount() > 1);
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Creates every widget, wires each listener to its handler method and nests the panels
        // with GroupLayout. The handlers further down hold the behaviour, and the constructor
        // adjusts visibility afterwards.
        mainpanel = new JPanel();
        panel_oben = new JPanel();
        label_ueberschrift = new JLabel();
        txt_inventurdatum = new csTextField();
        panel_datumhinweis = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        button_ende = new csCircleButton();
        button_fertig = new csCircleButton();
        button_drucken = new csCircleButton();
        button_zurueck = new csCircleButton();
        panel_mitte = new JPanel();
        panel_startseite = new JPanel();
        label_arthit_ueberschift = new JLabel();
        panel_tab = new JPanel();
        jScrollPane2 = new JScrollPane();
        tab_inventurauswahl = new JTable();
        scroll_inventurliste = new JScrollPane();
        tab_inventurliste = new JTable();
        panel_inventur = new JPanel();
        jPanel3 = new JPanel();
        jLabel4 = new JLabel();
        jScrollPane1 = new CSScrollPane();
        tabGezaehlteArtikel = new JTable();
        button_ruecksetzen_zaehlungen = new csHoverButton();
        check_barcodemodus = new JCheckBox();
        check_barcodezaehlung = new JCheckBox();
        combo_geraete = new csMultiCombobox();
        jLabel1 = new JLabel();
        jPanel4 = new JPanel();
        panel_erfassung = new JPanel();
        label_artikelbezeichnung = new JLabel();
        art_satznr = new JTextField();
        jLabel5 = new JLabel();
        label_lieferant = new JLabel();
        jLabel6 = new JLabel();
        label_warengruppe = new JLabel();
        label_inhalt = new JLabel();
        jLabel7 = new JLabel();
        label_methode = new JLabel();
        jLabel8 = new JLabel();
        jLabel9 = new JLabel();
        label_ekpreis = new JLabel();
        label_vkpreis = new JLabel();
        button_erfassung_abbruch = new csCircleButton();
        button_erfassung_speichern = new csCircleButton();
        jSeparator1 = new JSeparator();
        jSeparator2 = new JSeparator();
        jLabel10 = new JLabel();
        label_bestand = new JLabel();
        jLabel12 = new JLabel();
        label_gezaehlt = new JLabel();
        jLabel14 = new JLabel();
        txt_inventur = new csTextField();
        barcodezaehler = new JTextField();
        barcodehinweis = new JLabel();
        panel_keyboard = new JPanel();
        keyboard = new csKeyboardTablet();
        jPanel2 = new JPanel();
        tabArtikelliste = new csArtikelInventurtable();
        jPanel6 = new JPanel();
        ziffernblock = new csZiffernblockgross();

        // Closing the window disposes it, the same as the end button does.
        setDefaultCloseOperation(WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Inventurbearbeitung");

        mainpanel.setLayout(new BorderLayout());

        panel_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_oben.setName("Dunkel"); // NOI18N

        label_ueberschrift.setFont(new Font("sansserif", Font.BOLD, 24)); // NOI18N
        label_ueberschrift.setHorizontalAlignment(SwingConstants.RIGHT);
        label_ueberschrift.setText("Inventurbearbeitung zum ");

        txt_inventurdatum.setFont(new Font("sansserif", Font.BOLD, 24)); // NOI18N
        txt_inventurdatum.setName("Datum"); // NOI18N
        // Enter in the date field starts or resumes the stock-take for the typed date.
        txt_inventurdatum.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_inventurdatumActionPerformed(evt);
            }
        });

        panel_datumhinweis.setBorder(BorderFactory.createEmptyBorder(5, 1, 1, 1));
        panel_datumhinweis.setOpaque(false);

        jLabel2.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
        jLabel2.setText("Bitte geben Sie das Datum");

        jLabel3.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
        jLabel3.setText("für die Inventurbearbeitung ein!");

        GroupLayout panel_datumhinweisLayout = new GroupLayout(panel_datumhinweis);
        panel_datumhinweis.setLayout(panel_datumhinweisLayout);
        panel_datumhinweisLayout.setHorizontalGroup(
            panel_datumhinweisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_datumhinweisLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_datumhinweisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 220, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_datumhinweisLayout.setVerticalGroup(
            panel_datumhinweisLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_datumhinweisLayout.createSequentialGroup()
                .addGap(19, 19, 19)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jLabel3)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        button_ende.setToolTipText("Inventurbearbeitung verlassen");
        button_ende.setIconName("ico_ende");
        button_ende.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });

        // The finish action fires on mouse release, while most other buttons here react to
        // mouseClicked.
        button_fertig.setToolTipText("Buchungen durchführen und Inventur abschließen");
        button_fertig.setIconName("GRID_CONFIRM");
        button_fertig.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_fertigMouseReleased(evt);
            }
        });

        button_drucken.setToolTipText("Inventurauswertung drucken");
        button_drucken.setIconName("ico_drucken");

        // The back button returns to the start page through reset; starteInventur shows it only
        // for dates that already have booked rows.
        button_zurueck.setToolTipText("Inventur verlassen");
        button_zurueck.setIconName("ICO_BACKWARD_32");
        button_zurueck.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_zurueckMouseClicked(evt);
            }
        });

        GroupLayout panel_obenLayout = new GroupLayout(panel_oben);
        panel_oben.setLayout(panel_obenLayout);
        panel_obenLayout.setHorizontalGroup(
            panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(label_ueberschrift, GroupLayout.DEFAULT_SIZE, 1346, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(txt_inventurdatum, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_datumhinweis, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, 18)
                .addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(button_fertig, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addGap(40, 40, 40)
                .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_obenLayout.setVerticalGroup(
            panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(label_ueberschrift, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addGroup(panel_obenLayout.createSequentialGroup()
                        .addGroup(panel_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(button_fertig, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addComponent(panel_datumhinweis, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addGap(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
            .addGroup(panel_obenLayout.createSequentialGroup()
                .addGap(23, 23, 23)
                .addComponent(txt_inventurdatum, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben, BorderLayout.NORTH);

        // Two cards: the start page with completed dates and the counting page. The code switches
        // between them by setting visibility or through UIUtil.setVisiblePanelContents.
        panel_mitte.setLayout(new CardLayout());

        label_arthit_ueberschift.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        label_arthit_ueberschift.setHorizontalAlignment(SwingConstants.CENTER);
        label_arthit_ueberschift.setText("Abgeschlossene Inventuren");
        label_arthit_ueberschift.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));

        panel_tab.setName("Dunkel"); // NOI18N

        tab_inventurauswahl.setFont(new Font("SansSerif", Font.BOLD, 14)); // NOI18N
        // Placeholder model. init_inventurauswahl replaces it, and grid_aufbau then styles the new
        // columns.
        tab_inventurauswahl.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab_inventurauswahl.setName("Farbschema"); // NOI18N
        // A mouse release on the date list is dispatched by column, to edit or to print.
        tab_inventurauswahl.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tab_inventurauswahlMouseReleased(evt);
            }
        });
        jScrollPane2.setViewportView(tab_inventurauswahl);

        tab_inventurliste.setFont(new Font("SansSerif", Font.BOLD, 14)); // NOI18N
        tab_inventurliste.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab_inventurliste.setName("Farbschema"); // NOI18N
        scroll_inventurliste.setViewportView(tab_inventurliste);

        GroupLayout panel_tabLayout = new GroupLayout(panel_tab);
        panel_tab.setLayout(panel_tabLayout);
        panel_tabLayout.setHorizontalGroup(
            panel_tabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_tabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane2, GroupLayout.PREFERRED_SIZE, 355, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(scroll_inventurliste, GroupLayout.DEFAULT_SIZE, 1758, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_tabLayout.setVerticalGroup(
            panel_tabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_tabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_tabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(scroll_inventurliste, GroupLayout.DEFAULT_SIZE, 791, Short.MAX_VALUE)
                    .addComponent(jScrollPane2))
                .addContainerGap())
        );

        GroupLayout panel_startseiteLayout = new GroupLayout(panel_startseite);
        panel_startseite.setLayout(panel_startseiteLayout);
        panel_startseiteLayout.setHorizontalGroup(
            panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panel_tab, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addGroup(panel_startseiteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_arthit_ueberschift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_startseiteLayout.setVerticalGroup(
            panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_startseiteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_arthit_ueberschift)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_tab, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                .addContainerGap())
        );

        // The start page is added as the first card, so CardLayout shows it until visibility is
        // changed.
        panel_mitte.add(panel_startseite, "card2");

        jPanel3.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel3.setName("Dunkel"); // NOI18N

        jLabel4.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel4.setText("Gezählte Artikel / Inventuraufnahmeliste");
        jLabel4.setName("Farbschema"); // NOI18N

        tabGezaehlteArtikel.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        tabGezaehlteArtikel.setModel(new DefaultTableModel(
            new Object[][] {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String [] {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tabGezaehlteArtikel.setName("Farbschema"); // NOI18N
        // Focus on the counted table empties art_satznr, which closes the entry form and shows the
        // keyboard card.
        tabGezaehlteArtikel.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tabGezaehlteArtikelFocusGained(evt);
            }
        });
        // A click on the edit column, or Enter on a row, reopens that saved article in the entry
        // form.
        tabGezaehlteArtikel.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                tabGezaehlteArtikelMouseClicked(evt);
            }
        });
        tabGezaehlteArtikel.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                tabGezaehlteArtikelKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(tabGezaehlteArtikel);

        button_ruecksetzen_zaehlungen.setBeschriftung("Inventurzählungen zurücksetzen");
        button_ruecksetzen_zaehlungen.setStyle(2);
        // Deletes this workstation's counts for the date after a confirmation.
        button_ruecksetzen_zaehlungen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_ruecksetzen_zaehlungenMouseClicked(evt);
            }
        });

        check_barcodemodus.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        check_barcodemodus.setText("Barcode / Eingabe-Modus");
        // The mode boxes only change which fields are shown and where focus goes; the save logic
        // reads their state each time.
        check_barcodemodus.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                check_barcodemodusActionPerformed(evt);
            }
        });

        check_barcodezaehlung.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        check_barcodezaehlung.setText("Barcode-Zählung");
        check_barcodezaehlung.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                check_barcodezaehlungActionPerformed(evt);
            }
        });

        combo_geraete.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        // Switching the device reloads both lists and the marks for the chosen device.
        combo_geraete.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                combo_geraeteActionPerformed(evt);
            }
        });

        jLabel1.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Erfassungen von anderen Geräten:");

        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3.setLayout(jPanel3Layout);
        jPanel3Layout.setHorizontalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING)
                    .addGroup(GroupLayout.Alignment.LEADING, jPanel3Layout.createSequentialGroup()
                        .addComponent(jLabel4, GroupLayout.PREFERRED_SIZE, 415, GroupLayout.PREFERRED_SIZE)
                        .addGap(0, 0, Short.MAX_VALUE))
                    .addGroup(jPanel3Layout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 276, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(combo_geraete, GroupLayout.PREFERRED_SIZE, 265, GroupLayout.PREFERRED_SIZE))
                            .addGroup(jPanel3Layout.createSequentialGroup()
                                .addComponent(check_barcodemodus)
                                .addGap(18, 18, 18)
                                .addComponent(check_barcodezaehlung)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(button_ruecksetzen_zaehlungen, GroupLayout.PREFERRED_SIZE, 283, GroupLayout.PREFERRED_SIZE))))
                )
                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
            jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel3Layout.createSequentialGroup()
                .addGap(7, 7, 7)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel4)
                    .addComponent(combo_geraete, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel1))
                .addGap(10, 10, 10)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 395, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(check_barcodezaehlung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_ruecksetzen_zaehlungen, GroupLayout.PREFERRED_SIZE, 40, Short.MAX_VALUE)
                    .addComponent(check_barcodemodus, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        jPanel4.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel4.setName("Dunkel"); // NOI18N
        // Two cards: the entry form and the on-screen keyboard. Each handler shows one and hides
        // the other.
        jPanel4.setLayout(new CardLayout());

        panel_erfassung.setName("Dunkel"); // NOI18N

        label_artikelbezeichnung.setFont(new Font("sansserif", Font.BOLD, 18)); // NOI18N
        label_artikelbezeichnung.setText("jLabel5");

        // Text changes in the hidden field arrive here, whether they come from the article list or
        // from the handlers in this class.
        art_satznr.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                art_satznrCaretUpdate(evt);
            }
        });

        jLabel5.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel5.setText("Lieferant:");

        label_lieferant.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        label_lieferant.setText("jLabel6");

        jLabel6.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel6.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel6.setText("Warengruppe:");

        label_warengruppe.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        label_warengruppe.setText("jLabel6");

        label_inhalt.setFont(new Font("sansserif", Font.BOLD, 18)); // NOI18N
        label_inhalt.setHorizontalAlignment(SwingConstants.RIGHT);
        label_inhalt.setText("jLabel5");

        jLabel7.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel7.setText("Methode:");

        label_methode.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        label_methode.setText("jLabel6");

        jLabel8.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel8.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel8.setText("EK-Preis:");

        jLabel9.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel9.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel9.setText("VK-Preis:");

        label_ekpreis.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        label_ekpreis.setHorizontalAlignment(SwingConstants.RIGHT);
        label_ekpreis.setText("10,00");

        label_vkpreis.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        label_vkpreis.setHorizontalAlignment(SwingConstants.RIGHT);
        label_vkpreis.setText("10,00");

        button_erfassung_abbruch.setToolTipText("Buchung abbrechen");
        button_erfassung_abbruch.setIconName("ico_abbruch");
        button_erfassung_abbruch.setIcon_Normal("");
        button_erfassung_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_erfassung_abbruchMouseClicked(evt);
            }
        });

        button_erfassung_speichern.setToolTipText("Buchung übernehmen");
        button_erfassung_speichern.setIconName("Grid_Confirm");
        button_erfassung_speichern.setIcon_Normal("");
        button_erfassung_speichern.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_erfassung_speichernMouseClicked(evt);
            }
        });

        jLabel10.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
        jLabel10.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel10.setText("Lagerbestand:");
        jLabel10.setVerticalAlignment(SwingConstants.BOTTOM);

        label_bestand.setBackground(new Color(255, 255, 255));
        label_bestand.setFont(new Font("sansserif", Font.BOLD, 24)); // NOI18N
        label_bestand.setHorizontalAlignment(SwingConstants.CENTER);
        label_bestand.setText("12,000");
        label_bestand.setVerticalAlignment(SwingConstants.BOTTOM);
        label_bestand.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        label_bestand.setOpaque(true);

        jLabel12.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel12.setText("bereits gezählt:");
        jLabel12.setVerticalAlignment(SwingConstants.BOTTOM);

        label_gezaehlt.setBackground(new Color(255, 255, 255));
        label_gezaehlt.setFont(new Font("sansserif", Font.BOLD, 24)); // NOI18N
        label_gezaehlt.setHorizontalAlignment(SwingConstants.CENTER);
        label_gezaehlt.setText("12,000");
        label_gezaehlt.setVerticalAlignment(SwingConstants.BOTTOM);
        label_gezaehlt.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        label_gezaehlt.setOpaque(true);

        jLabel14.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
        jLabel14.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel14.setText("Aktuell gezählt:");
        jLabel14.setVerticalAlignment(SwingConstants.BOTTOM);

        txt_inventur.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        txt_inventur.setHorizontalAlignment(SwingConstants.CENTER);
        txt_inventur.setText("10,000");
        txt_inventur.setFont(new Font("sansserif", Font.BOLD, 24)); // NOI18N
        txt_inventur.setNextFocusableComponent(check_barcodemodus);
        // Enter saves through txt_inventurActionPerformed. The key listener below handles Escape
        // and the arrow keys and enforces its own length limit first.
        txt_inventur.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                txt_inventurActionPerformed(evt);
            }
        });
        // Up and Down here move through the article list without saving the typed quantity.
        txt_inventur.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                txt_inventurKeyPressed(evt);
            }
        });

        barcodezaehler.setBorder(BorderFactory.createLineBorder(new Color(255, 255, 255)));
        barcodezaehler.setNextFocusableComponent(check_barcodemodus);
        // Each focus gain empties the scan field and shows the hint; losing focus hides the hint.
        barcodezaehler.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                barcodezaehlerFocusGained(evt);
            }
            public void focusLost(FocusEvent evt) {
                barcodezaehlerFocusLost(evt);
            }
        });
        // Enter and Escape in the scan field drive barcode counting.
        barcodezaehler.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                barcodezaehlerKeyPressed(evt);
            }
        });

        barcodehinweis.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
        barcodehinweis.setHorizontalAlignment(SwingConstants.RIGHT);
        barcodehinweis.setText("Scannen Sie den Barcode erneut ein um die Anzahl zu erhöhen!");
        barcodehinweis.setVerticalAlignment(SwingConstants.BOTTOM);

        GroupLayout panel_erfassungLayout = new GroupLayout(panel_erfassung);
        panel_erfassung.setLayout(panel_erfassungLayout);
        panel_erfassungLayout.setHorizontalGroup(
            panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_erfassungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jSeparator1)
                    .addGroup(panel_erfassungLayout.createSequentialGroup()
                        .addComponent(art_satznr, GroupLayout.PREFERRED_SIZE, 26, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label_artikelbezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(label_inhalt, GroupLayout.PREFERRED_SIZE, 141, GroupLayout.PREFERRED_SIZE))
                    .addGroup(panel_erfassungLayout.createSequentialGroup()
                        .addComponent(jLabel6, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(label_warengruppe, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel9, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 225, Short.MAX_VALUE)
                        .addComponent(label_vkpreis, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE))
                    .addComponent(jSeparator2, GroupLayout.Alignment.TRAILING)
                    .addGroup(GroupLayout.Alignment.TRAILING, panel_erfassungLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addComponent(label_ekpreis, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 110, GroupLayout.PREFERRED_SIZE)
                            .addGroup(GroupLayout.Alignment.TRAILING, panel_erfassungLayout.createSequentialGroup()
                                .addComponent(button_erfassung_abbruch, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(18, 18, 18)
                                .addComponent(button_erfassung_speichern, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
                    .addGroup(panel_erfassungLayout.createSequentialGroup()
                        .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(panel_erfassungLayout.createSequentialGroup()
                                .addComponent(jLabel7, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(label_methode, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE))
                            .addGroup(panel_erfassungLayout.createSequentialGroup()
                                .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(label_lieferant, GroupLayout.PREFERRED_SIZE, 295, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(jLabel8, GroupLayout.PREFERRED_SIZE, 127, GroupLayout.PREFERRED_SIZE))
                            .addGroup(panel_erfassungLayout.createSequentialGroup()
                                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                    .addGroup(panel_erfassungLayout.createSequentialGroup()
                                        .addComponent(jLabel10, GroupLayout.PREFERRED_SIZE, 100, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(label_bestand, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(label_gezaehlt, GroupLayout.PREFERRED_SIZE, 113, GroupLayout.PREFERRED_SIZE)
                                        .addGap(18, 18, 18)
                                        .addComponent(jLabel14, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE))
                                    .addComponent(barcodehinweis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                    .addComponent(txt_inventur, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
                                    .addGroup(panel_erfassungLayout.createSequentialGroup()
                                        .addGap(26, 26, 26)
                                        .addComponent(barcodezaehler, GroupLayout.PREFERRED_SIZE, 56, GroupLayout.PREFERRED_SIZE)))))
                        .addGap(0, 214, Short.MAX_VALUE)))
                .addContainerGap())
        );
        panel_erfassungLayout.setVerticalGroup(
            panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_erfassungLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(label_artikelbezeichnung, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                    .addComponent(art_satznr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(label_inhalt, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel5)
                    .addComponent(label_lieferant)
                    .addComponent(jLabel8)
                    .addComponent(label_ekpreis))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel6)
                    .addComponent(label_warengruppe)
                    .addComponent(jLabel9)
                    .addComponent(label_vkpreis))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel7)
                    .addComponent(label_methode))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator1, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addGap(18, 18, Short.MAX_VALUE)
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(barcodezaehler, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(barcodehinweis))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel10, GroupLayout.Alignment.TRAILING)
                    .addComponent(label_bestand, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel12, GroupLayout.Alignment.TRAILING)
                    .addComponent(label_gezaehlt, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel14, GroupLayout.Alignment.TRAILING)
                    .addComponent(txt_inventur, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jSeparator2, GroupLayout.PREFERRED_SIZE, 10, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(panel_erfassungLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_erfassung_abbruch, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_erfassung_speichern, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        // The form card is named like the counting page card; the two belong to different
        // CardLayouts, so the names do not clash.
        jPanel4.add(panel_erfassung, "card3");

        panel_keyboard.setName("Dunkel"); // NOI18N

        keyboard.setBorder(null);
        keyboard.setName("Dunkel"); // NOI18N

        GroupLayout panel_keyboardLayout = new GroupLayout(panel_keyboard);
        panel_keyboard.setLayout(panel_keyboardLayout);
        panel_keyboardLayout.setHorizontalGroup(
            panel_keyboardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_keyboardLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(keyboard, GroupLayout.PREFERRED_SIZE, 741, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_keyboardLayout.setVerticalGroup(
            panel_keyboardLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_keyboardLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(keyboard, GroupLayout.PREFERRED_SIZE, 310, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel4.add(panel_keyboard, "card4");

        jPanel2.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel2.setName("Dunkel"); // NOI18N

        tabArtikelliste.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                tabArtikellisteFocusGained(evt);
            }
        });

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabArtikelliste, GroupLayout.DEFAULT_SIZE, 824, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(tabArtikelliste, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        jPanel6.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel6.setName("Dunkel"); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ziffernblock, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(ziffernblock, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );

        GroupLayout panel_inventurLayout = new GroupLayout(panel_inventur);
        panel_inventur.setLayout(panel_inventurLayout);
        panel_inventurLayout.setHorizontalGroup(
            panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 2144, Short.MAX_VALUE)
            .addGroup(panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_inventurLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                    .addGroup(panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_inventurLayout.createSequentialGroup()
                            .addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, 946, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addComponent(jPanel6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
            )
        );
        panel_inventurLayout.setVerticalGroup(
            panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 871, Short.MAX_VALUE)
            .addGroup(panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_inventurLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_inventurLayout.createSequentialGroup()
                            .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                            .addGroup(panel_inventurLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                        .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap())
            )
        );

        // Second card of panel_mitte: article list, counted table, form or keyboard, and number
        // pad.
        panel_mitte.add(panel_inventur, "card3");

        mainpanel.add(panel_mitte, BorderLayout.CENTER);

        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Packs to preferred sizes; the constructor then maximises the window.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Selects the counted row for an article. Without a match the index -1 is passed on to
     * TableUtil.setSelectedRow unchanged.
     */
    public void setRowFromArtSatzNr(int ArtSatzNr) {
        TableUtil.setSelectedRow(tabGezaehlteArtikel, getRowFromArtSatzNr(ArtSatzNr));
    }

    /**
     * Searches column 1 row by row and compares it as text with the decimal form of the number, so
     * 42 matches the cell "42". It returns the first match, or -1 for an empty table or no match,
     * and skips null cells.
     */
    public int getRowFromArtSatzNr(int ArtSatzNr) {
        int wert = -1;
        for (int i = 0; i < tabGezaehlteArtikel.getRowCount(); i++) {
            if (tabGezaehlteArtikel.getValueAt(i, 1) != null) {
                if (tabGezaehlteArtikel.getValueAt(i, 1).toString().equals(Integer.toString(ArtSatzNr))) {
                    wert = i;
                    break;
                }
            }
        }
        return wert;
    }

    /**
     * Pruefen ob der Artikel bereits gezaehlt wurde
     */
    private boolean isArtikelBereitsErfasst(int ArtSatzNr) {
        // Only rows of the device in gid are loaded, so an article counted on another device is
        // not found here.
        return getRowFromArtSatzNr(ArtSatzNr) > -1;
    }

    /**
     * Loads the rows saved for Inventurdatum by the device in gid, joined with the historical
     * article, product group and supplier records, into tabGezaehlteArtikel. All three joins are
     * inner, so a row whose history records are missing is not listed.
     */
    private void init_InventurTab() {
        try {
            Connection con = MySQLConnection.getInstance();

            PreparedStatement ps = con.prepareStatement("SELECT\n"
                    + "	inventurbearbeitung.inv_satznr,\n"
                    + "	artikel_historie.arth_artsatznr,\n"
                    + "	inventurbearbeitung.inv_datum,\n"
                    + "	artikel_historie.arth_nr,\n"
                    + "	artikel_historie.arth_bezeichnung,\n"
                    + "	artikel_historie.arth_inhalt,\n"
                    + "	artikel_warengruppen_historie.wgrh_bezeichnung,\n"
                    + "	personen_historie.persh_anrede,\n"
                    + "	inventurbearbeitung.inv_invbestand,\n"
                    + "	inventurbearbeitung.inv_aktbestand,\n"
                    + "	inventurbearbeitung.inv_buchung,\n"
                    + "	inventurbearbeitung.inv_verbucht\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN inventurbearbeitung\n"
                    + "	 ON artikel_historie.anwid = inventurbearbeitung.anwid\n"
                    + "	  AND artikel_historie.gesch = inventurbearbeitung.gesch\n"
                    + "	  AND artikel_historie.arth_satznr = inventurbearbeitung.inv_artikel_h\n"
                    + "	INNER JOIN artikel_warengruppen_historie\n"
                    + "	 ON inventurbearbeitung.anwid = artikel_warengruppen_historie.anwid\n"
                    + "	  AND artikel_warengruppen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "	  AND artikel_warengruppen_historie.wgrh_satznr = inventurbearbeitung.inv_warengruppe_h\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON inventurbearbeitung.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "	  AND personen_historie.persh_satznr = inventurbearbeitung.inv_lieferant_h\n"
                    + "WHERE\n"
                    + "	inventurbearbeitung.anwid = ?\n"
                    + "	AND inventurbearbeitung.gesch = ?\n"
                    + "	AND inventurbearbeitung.inv_gid = ?\n"
                    + "	AND inventurbearbeitung.inv_datum = ?");

            // The display date is converted to SQL, so inv_datum is compared as a date and not as
            // text.
            Date invDatum = DateUtil.String2sqlDate(Inventurdatum);

            // Parameters bind in order: tenant, branch, device name, date.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setString(3, this.gid);
            ps.setDate(4, invDatum);

            ResultSet rs = ps.executeQuery();

            try {
                // If reading the rows fails, the previous model stays in place; the outer catch
                // handles failures of the query itself.
                tabGezaehlteArtikel.setModel(CSArtikelliste(rs));
                //Direkt den ersten markieren
                if (tabGezaehlteArtikel.getRowCount() > 0) {
                    tabGezaehlteArtikel.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                // Read errors are only logged; the table is still styled and reselected below.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            //Grid mit Attributen versehen
            grid_aufbau("gezählteArtikel");

            //Letzten Eintrag markieren
            if (tabGezaehlteArtikel.getRowCount() > 0) {
                // This overrides the first-row selection above, so after every reload the last row
                // in result order is selected.
                TableUtil.setSelectedRow(tabGezaehlteArtikel, tabGezaehlteArtikel.getRowCount() - 1);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists each stock-take date of the tenant and branch once, newest first, through GROUP BY and
     * ORDER BY on inv_datum. The first row of the result is therefore the only one
     * CSInventurauswahl marks as editable.
     */
    private void init_inventurauswahl() {
        try {
            String sql = "select\n"
                    + "	i.inv_satznr ,\n"
                    + "	i.inv_datum \n"
                    + "from inventurbearbeitung i\n"
                    + "where\n"
                    + "	i.anwid = ?\n"
                    + "	and i.gesch = ?\n"
                    + "group by\n"
                    + "	i.inv_datum\n"
                    + "order by\n"
                    + " i.inv_datum desc;";
            // Both placeholders are bound, tenant then branch; the date list has no device filter.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();

            // Setting the model clears the selection, so callers must select a row themselves
            // before using init_inventurliste.
            tab_inventurauswahl.setModel(CSInventurauswahl(rs));

            //Grid mit Attributen versehen
            grid_aufbau("inventurauswahl");
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        tab_inventurauswahl.revalidate();
    }

    /**
     * Shows every saved row of the selected date, from all devices, and sets Inventurdatum to that
     * date so that edit and print act on it. A row must be selected, because the method reads the
     * hidden date column and the display text of that row.
     */
    private void init_inventurliste() {

        // String.valueOf of the java.sql.Date yields the yyyy-mm-dd form, which is bound as a
        // string for inv_datum.
        String sqldatum = String.valueOf(tab_inventurauswahl.getValueAt(tab_inventurauswahl.getSelectedRow(), 3));
        String datum = tab_inventurauswahl.getValueAt(tab_inventurauswahl.getSelectedRow(), 0).toString();
        // The display text reads "Inventurbearbeitung zum <date>". Splitting at whitespace yields
        // three tokens, and index 2 is the date in display form, which becomes Inventurdatum.
        String[] splited = datum.split("\\s+");
        datum = splited[2];

        // From here on, printing and starteInventur work with the date of the selected row.
        Inventurdatum = datum;

        try {
            String sql = "select\n"
                    + "	ah.arth_nr ,\n"
                    + "	ah.arth_bezeichnung ,\n"
                    + "	awh.wgrh_bezeichnung ,\n"
                    + "	lf.persh_anrede ,\n"
                    + "	i.inv_art_wert ,\n"
                    + "	i.inv_invbestand \n"
                    + "from\n"
                    + "	inventurbearbeitung i\n"
                    + "join artikel_historie ah on\n"
                    + "	i.anwid = ah.anwid\n"
                    + "	and i.gesch = ah.gesch\n"
                    + "	and i.inv_artikel_h = ah.arth_satznr\n"
                    + "join artikel_warengruppen_historie awh on\n"
                    + "	i.anwid = awh.anwid\n"
                    + "	and i.gesch = awh.gesch\n"
                    + "	and i.inv_warengruppe_h = awh.wgrh_satznr\n"
                    + "join personen_historie lf on\n"
                    + "	i.anwid = lf.anwid\n"
                    + "	and i.gesch = lf.gesch\n"
                    + "	and i.inv_lieferant_h = lf.persh_satznr\n"
                    + "where\n"
                    + "	i.anwid = ?\n"
                    + "	and i.gesch = ?\n"
                    + "	and i.inv_datum = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            // Unlike init_InventurTab there is no device filter, so the counts of all devices
            // appear, one row per saved entry.
            ps.setString(3, sqldatum);

            ResultSet rs = ps.executeQuery();

            // A query failure keeps the old model, but it is still restyled and revalidated.
            tab_inventurliste.setModel(CSInventurliste(rs));

            //Grid mit Attributen versehen
            grid_aufbau("inventurliste");

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        tab_inventurliste.revalidate();
    }

    /**
     * Applies row height, column widths and renderers to one of the three tables, chosen by key,
     * and then turns off cell editing. It must run after every setModel, because JTable builds new
     * columns for a new model and the earlier renderers are lost.
     */
    private void grid_aufbau(String auswahl) {

        //Zuweisung es richtigen Grids
        //Ausgangsgrid bereitstellen
        JTable tab = new JTable();

        // The keys are the exact strings passed by init_InventurTab, init_inventurauswahl and
        // init_inventurliste.
        switch (auswahl) {
            case "gezählteArtikel":
                tab = tabGezaehlteArtikel;
                break;
            case "inventurauswahl":
                tab = tab_inventurauswahl;
                break;
            case "inventurliste":
                tab = tab_inventurliste;
                break;
            default:
                break;

        }

        tab.setRowHeight(40);

        switch (auswahl) {
            // Thirteen settings in the column order of CSArtikelliste. Columns 0 to 2, 9, 10 and
            // 12 get width 0, while the code still reads columns 0, 1 and 7 by index.
            case "gezählteArtikel":

                //inv_Satznr
                CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(1));
                //art_Satznr
                CBasis.setTableCell(tab, 1, 0, new CSLeftRenderer(), new CSHeaderRenderer(1));
                //Datum
                CBasis.setTableCell(tab, 2, 0, new CSLeftRenderer(), new CSHeaderRenderer(1));
                //Artikel-Nr
                CBasis.setTableCell(tab, 3, 100, new CSLeftRenderer(), new CSHeaderRenderer(1));
                //Bezeichnung / Lieferant
                CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(true, 12, false), new CSHeaderRenderer(0));
                //Inhalt / Warengruppe
                CBasis.setTableCell(tab, 5, -1, new CSLeftRenderer(true, 12, false), new CSHeaderRenderer(0));
                //Lagerbestand
                CBasis.setTableCell(tab, 6, 80, new CSRightRenderer(true, 12, false), new CSHeaderRenderer(2));
                //Inventurbestand
                CBasis.setTableCell(tab, 7, 80, new CSRightRenderer(true, 12, false), new CSHeaderRenderer(2));
                //Inventurdifferenz
                CBasis.setTableCell(tab, 8, 80, new CSRightRenderer(true, 12, false), new CSHeaderRenderer(2));
                //Leerspalte
                CBasis.setTableCell(tab, 9, 0, new CSLeftRenderer(), new CSHeaderRenderer(1));
                //Leerspalte
                CBasis.setTableCell(tab, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(1));
                //Edit
                CBasis.setTableCell(tab, 11, 60, new CSEditRenderer(), new CSHeaderBlankRenderer());
                //verbucht
                CBasis.setTableCell(tab, 12, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                break;
            // Column 0 gets width -1 and the other three fixed widths. The date column gets width
            // 0 and is read by init_inventurliste.
            case "inventurauswahl":
                CBasis.setTableCell(tab, COL_INVA_ANZEIGE, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_INVA_EDIT, 40, new CSEditRendererNeu(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab, COL_INVA_PRINT, 40, new CSIconRenderer(themes.Cell_Button_Print), new CSHeaderBlankRenderer());
                // The hidden date column that init_inventurliste reads as the query key.
                CBasis.setTableCell(tab, COL_INVA_DATUM, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                break;
            // Indices come from the COL_INVL constants, which follow CSInventurliste.
            case "inventurliste":
                CBasis.setTableCell(tab, COL_INVL_ARTNR, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_INVL_ARTBEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_INVL_WRG, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_INVL_LF, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab, COL_INVL_WERT, 70, new CSRightRenderer(), new CSHeaderRenderer(2));
                CBasis.setTableCell(tab, COL_INVL_BESTAND, 80, new CSRightRenderer(), new CSHeaderRenderer(2));
                // The empty filler column that CSInventurliste appends after the counted stock
                // gets width 10.
                CBasis.setTableCell(tab, COL_INVL_BESTAND + 1, 10, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                break;
            default:
                break;
        }

        //Für alle Zellen die Standard Editoren zuordnen
        for (int c = 0; c < tab.getColumnCount(); c++) {
            // Columns of a DefaultTableModel report Object as their class, so this mostly resets
            // the same editor slot repeatedly.
            Class<?> col_class = tab.getColumnClass(c);
            // A null default editor for each column class makes every cell read-only. Clicks on
            // the edit and print columns are handled by mouse listeners instead.
            tab.setDefaultEditor(col_class, null); //Grundsätzlich keine Zelle editierbar
        }

        tab.revalidate();
    }

    /**
     * Turns the result set into a 13-column model. Columns 0 to 2 and 12 carry raw keys, the date
     * and the booked flag; the quantities are text with three decimals. The result set is closed
     * after the loop, and a read error is thrown to the caller.
     */
    private DefaultTableModel CSArtikelliste(ResultSet rs) throws SQLException {
        Vector header = new Vector();

        header.add("inv_Satznr");
        header.add("art_Satznr");
        header.add("Datum");
        header.add("Artikel-Nr");
        header.add(TableUtil.convertToMultiline("Bezeichnung\nLieferant"));
        header.add(TableUtil.convertToMultiline("Inhalt\nWarengruppe"));
        header.add(TableUtil.convertToMultiline("Lager\nBestand"));
        header.add(TableUtil.convertToMultiline("Inventur\nBestand"));
        header.add(TableUtil.convertToMultiline("Inventur\nDifferenz"));
        header.add("");
        header.add("");
        header.add("Edit");
        header.add("");

        Vector data = new Vector();

        while (rs.next()) {
            Vector zeile = new Vector();

            //Spaltenbelegung läuft von 0 bis n
            zeile.add(rs.getInt("inv_satznr"));
            // Stored as a string. getRowFromArtSatzNr compares it as text, and
            // getArtikelSatzNrFromRow parses it back.
            zeile.add(rs.getString("arth_artsatznr"));
            // Raw date object; grid_aufbau hides this column.
            zeile.add(rs.getDate("inv_datum"));
            zeile.add(rs.getString("arth_nr"));
            zeile.add(TableUtil.convertToMultiline(rs.getString("arth_bezeichnung"), rs.getString("persh_anrede"), ""));
            zeile.add(TableUtil.convertToMultiline(rs.getString("arth_inhalt"), rs.getString("wgrh_bezeichnung"), ""));
            // Column 6 holds the book stock, 7 the counted stock (read back by
            // getAnzahlBereitsgezaehlt) and 8 inv_buchung, all formatted by FormatUtil.CSWert with
            // three decimals.
            zeile.add(FormatUtil.CSWert(rs.getDouble("inv_aktbestand"), 3));
            zeile.add(FormatUtil.CSWert(rs.getDouble("inv_invbestand"), 3));
            zeile.add(FormatUtil.CSWert(rs.getDouble("inv_buchung"), 3));
            zeile.add("");
            zeile.add("");
            zeile.add("");
            // The booked flag as a number; grid_aufbau gives this column width 0.
            zeile.add(rs.getInt("inv_verbucht"));
            data.add(zeile);
        }
        // Closes only after all rows are read; the model holds copies of the values.
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }

    /**
     * Builds one row per date. The rows arrive newest first, so only the first row gets an empty
     * edit marker and every later row gets "1", which the click handler treats as locked. Example:
     * three dates get the markers "", "1", "1".
     */
    private DefaultTableModel CSInventurauswahl(ResultSet rs) throws SQLException {
        Vector header = new Vector();

        header.add(TableUtil.convertToMultiline("Inventurauswahl\nDatum"));
        header.add("");
        header.add("");
        header.add("");

        Vector data = new Vector();

        boolean firstRow = true;
        while (rs.next()) {
            Vector zeile = new Vector();

            //Spaltenbelegung läuft von 0 bis n
            zeile.add("Inventurbearbeitung zum " + DateUtil.DATEFORMAT.format(rs.getDate("inv_datum")));
            // The flag flips after the first row, so at most one row is editable, and none is when
            // the result is empty.
            if (firstRow) {
                zeile.add("");
                firstRow = false;
            } else {
                zeile.add("1");
            }

            zeile.add("");
            // Hidden column holding the date object that init_inventurliste turns into yyyy-mm-dd.
            zeile.add(rs.getDate("inv_datum"));
            data.add(zeile);
        }

        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }

    /**
     * Seven columns: six values plus an empty filler. The values are read under the column names
     * with their table alias, such as ah.arth_nr, as the query writes them.
     */
    private DefaultTableModel CSInventurliste(ResultSet rs) throws SQLException {
        Vector header = new Vector();

        header.add("Art.Nr.");
        header.add("Artikelbezeichnung");
        header.add("Warengruppe");
        header.add("Lieferant");
        header.add("Wert");
        header.add(TableUtil.convertToMultiline("Gezählter", "Bestand", ""));
        header.add("");

        Vector data = new Vector();

        while (rs.next()) {
            Vector zeile = new Vector();

            //Spaltenbelegung läuft von 0 bis n
            zeile.add(rs.getString("ah.arth_nr"));
            zeile.add(rs.getString("ah.arth_bezeichnung"));
            zeile.add(rs.getString("awh.wgrh_bezeichnung"));
            zeile.add(rs.getString("lf.persh_anrede"));
            // The value is shown as currency through FormatUtil.CSWaehrung.
            zeile.add(FormatUtil.CSWaehrung(rs.getString("i.inv_art_wert")));
            // The counted stock is shown as the raw database text, without the three-decimal
            // formatting used on the counting screen.
            zeile.add(rs.getString("i.inv_invbestand"));
            zeile.add("");
            data.add(zeile);
        }

        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }

    /**
     * Ermitteln der bereits gezaehlten Anzahl an Inventarartikeln für eine Artikel ID
     */
    private double getAnzahlBereitsgezaehlt(int ArtSatzNr) {
        // The article is looked up among the rows of the current device only; 0 is returned when
        // none is found, for example for an article counted only on another device.
        int row = getRowFromArtSatzNr(ArtSatzNr);
        if (row != -1) {
            // Parses column 7 back from its formatted text; for example "4,000" gives 4.0.
            return FormatUtil.CSDouble(tabGezaehlteArtikel.getValueAt(row, 7).toString());
        }
        return 0;
    }

    /**
     * Creates a row for each undeleted article that has non-zero stock up to the end of the
     * inventory day and no count for the date on any device. With lagerBestandUebernehmen true, a
     * stock of zero or more becomes the count; otherwise, and for negative stock, the count is 0.
     * Examples: true with stock 8 saves count 8 and difference 0; true with stock -3 saves count 0
     * and difference 3; false with stock 8 saves count 0 and difference -8.
     */
    private void Bestand_Schnelluebernahme(boolean lagerBestandUebernehmen) {
        try {
            Date invDatum = DateUtil.String2sqlDate(Inventurdatum);
            // End of the inventory day. Receipts dated before it go into the stock figure, so the
            // whole inventory day is included.
            Timestamp invDatumEnde = new Timestamp(DateUtil.DatumTagesEnde(invDatum));

            // Stock per article is the negated sum of bp_anzahl over receipts of kind
            // Kassenerfassung or Lagerbuchung that are not cancelled and are settled, for articles
            // with stock keeping. The second subquery sums the counts of the date across devices,
            // and the outer WHERE keeps only articles where that sum is null, that is, never
            // counted, and whose stock is not zero.
            String sql = "SELECT\n"
                    + "	artikeltab.art_satznr,\n"
                    + "	artikelbestand.bestand,\n"
                    + "	SUBQUERY_5.inv_bestand,\n"
                    + "	artikeltab.art_nr,\n"
                    + "	artikeltab.art_bezeichnung,\n"
                    + "	artikeltab.art_lieferant,\n"
                    + "	artikeltab.art_warengruppe,\n"
                    + "	artikeltab.art_methode,\n"
                    + "	artikeltab.art_ekp,\n"
                    + "	artikeltab.art_vkp,\n"
                    + "	artikeltab.art_ktoeingang\n"
                    + "FROM\n"
                    + "	artikel artikeltab\n"
                    + "	LEFT OUTER JOIN (SELECT\n"
                    + "		artikel_historie.arth_artsatznr AS art_satznr,\n"
                    + "		sum( belegposition.bp_anzahl ) * -1 AS bestand,\n"
                    + "		( sum( belegposition.bp_anzahl ) * -1 ) * artikel.art_ekp AS bestandswert,\n"
                    + "		artikel.art_ekp\n"
                    + "		FROM\n"
                    + "        artikel_historie\n"
                    + "        INNER JOIN belegposition\n"
                    + "            ON artikel_historie.anwid = belegposition.anwid\n"
                    + "            AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "            AND artikel_historie.gesch = belegposition.gesch\n"
                    + "            INNER JOIN artikel\n"
                    + "                ON belegposition.anwid = artikel.anwid\n"
                    + "                AND artikel.gesch = belegposition.gesch\n"
                    + "                AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "                    INNER JOIN belegkopf\n"
                    + "                        ON belegposition.anwid = belegkopf.anwid\n"
                    + "                        AND belegposition.gesch = belegkopf.gesch\n"
                    + "                        AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "		WHERE\n"
                    + "			artikel_historie.arth_bestandspflege = true\n"
                    + "			AND artikel.art_delete = false\n"
                    + "			AND belegposition.anwid = " + CBasis.anwid + "\n"
                    + "			AND belegposition.gesch = " + CBasis.gesch + "\n"
                    + "                AND belegkopf.bk_belegdatum < ?\n"
                    + "                AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "                AND belegkopf.bk_storniert = false\n"
                    + "                AND belegkopf.bk_abgerechnet = true\n"
                    + "                    GROUP BY\n"
                    + "				artikel_historie.arth_artsatznr) artikelbestand\n"
                    + "    ON artikeltab.art_satznr = artikelbestand.art_satznr\n"
                    + "	LEFT OUTER JOIN (SELECT\n"
                    + "		artikel_historie.arth_artsatznr,\n"
                    + "		sum( inventurbearbeitung.inv_invbestand ) AS inv_bestand\n"
                    + "		FROM\n"
                    + "            artikel_historie\n"
                    + "            INNER JOIN inventurbearbeitung\n"
                    + "                ON artikel_historie.anwid = inventurbearbeitung.anwid\n"
                    + "		AND artikel_historie.gesch = inventurbearbeitung.gesch\n"
                    + "		AND artikel_historie.arth_satznr = inventurbearbeitung.inv_artikel_h\n"
                    + "		INNER JOIN artikel_warengruppen_historie\n"
                    + "                    ON inventurbearbeitung.anwid = artikel_warengruppen_historie.anwid\n"
                    + "                    AND artikel_warengruppen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "                    AND artikel_warengruppen_historie.wgrh_satznr = inventurbearbeitung.inv_warengruppe_h\n"
                    + "                    INNER JOIN personen_historie\n"
                    + "                        ON inventurbearbeitung.anwid = personen_historie.anwid\n"
                    + "		AND personen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "		AND personen_historie.persh_satznr = inventurbearbeitung.inv_lieferant_h\n"
                    + "		INNER JOIN personen\n"
                    + "                            ON personen_historie.anwid = personen.anwid\n"
                    + "                            AND personen.gesch = personen_historie.gesch\n"
                    + "                            AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                    + "        WHERE\n"
                    + "            inventurbearbeitung.anwid = " + CBasis.anwid + "\n"
                    + "            AND inventurbearbeitung.gesch = " + CBasis.gesch + "\n"
                    + "            AND inventurbearbeitung.inv_datum = ?\n"
                    + "            GROUP BY\n"
                    + "                artikel_historie.arth_artsatznr) SUBQUERY_5\n"
                    + "    ON artikelbestand.art_satznr = SUBQUERY_5.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	artikelbestand.bestand <> 0\n"
                    + "	and if(inv_bestand,1,0) = 0\n"
                    + "    and inv_bestand is null\n"
                    + "	AND artikeltab.anwid = " + CBasis.anwid + "\n"
                    + "	AND artikeltab.gesch = " + CBasis.gesch + "\n"
                    + "	AND artikeltab.art_delete = false";
            // The query has only two placeholders, because tenant and branch are written into the
            // text. The placeholders bind the end-of-day limit first and then the inventory date.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // A Timestamp rather than a Date, so the comparison includes the time of day.
            ps.setTimestamp(1, invDatumEnde);
            ps.setDate(2, invDatum);

            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                //Hole Artikelsaetze mit Bestand, die N I C H T 
                //inventarisiert sind (ausserhalb der Inventur nicht gezaehlte Artikel)
                // Bestandsuebernahme aus dem Altbestand
                Double bestand = rs.getDouble("bestand");
                rs.getString("art_nr");
                // Record number, supplier, group and purchase price come from the current article
                // row, not from the historical records.
                int artSatznr = rs.getInt("art_satznr");
                int liefSatznr = rs.getInt("art_lieferant");
                int wgrSatznr = rs.getInt("art_warengruppe");
                double artEKP = rs.getDouble("art_ekp");

                PositionsSatz = new positionssatz();
                // Position 0 is the same value the entry form uses for an article without a saved
                // row.
                PositionsSatz.setPosition(0);
                PositionsSatz.setArtikel(artSatznr);
                PositionsSatz.setInventurdatum(this.Inventurdatum);
                PositionsSatz.setLieferant(liefSatznr);
                PositionsSatz.setWgr(wgrSatznr);
                PositionsSatz.setPreis(artEKP);
                // The book quantity is the computed stock, so the difference saved below equals
                // count minus stock, as in the entry form.
                PositionsSatz.setInventur_b_menge(bestand);

                // Zero stock cannot reach this point because the query excludes it, so the test
                // only separates positive from negative stock.
                if (lagerBestandUebernehmen && bestand >= 0) {
                    PositionsSatz.setInventur_z_menge(rs.getDouble("bestand"));
                    PositionsSatz.setInventur_d_menge(0.0);
                } else {
                    PositionsSatz.setInventur_z_menge(0);
                    PositionsSatz.setInventur_d_menge(-bestand);
                }

                // Each article is saved as it is read, outside any transaction; rows already
                // written stay if a later one fails.
                PositionsSatz.saveInventurPosition();
            }
            // Closing the statement also closes its result set.
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads the article, supplier, product group and method data for the entry form and starts a
     * fresh PositionsSatz with article, date, supplier, group and purchase price. While another
     * device is selected it warns and returns, and PositionsSatz stays as it was.
     */
    private void Aufbau_erfassung(int SatzNr) {
        try {
            /**
             * prüfen ob das Gerät das erfasst wird gleich dem Gerät im
             * Combobox ist, wenn ungleich wird die Erfassung unzulässig
             */
            if (combo_geraete.getSelectedIndex() != 0) {
                // The caret handler checks the same index right after this call and switches back
                // to the keyboard card.
                JOptionPane.showMessageDialog(null, "Bestandsaufnahmen für andere Geräte sind nicht möglich,\nbitte wählen Sie 'Dieses Gerät / PC' in der Auswahl rechts oben.", "", JOptionPane.WARNING_MESSAGE);
                return;
            }

            txt_inventur.requestFocus();
            // Inner joins on supplier address, product group, supplier person and method. An
            // article missing any of these yields no row, so PositionsSatz stays empty and the
            // labels keep the text of the article shown before.
            String sql = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	artikel.art_barcode,\n"
                    + "	artikel.art_bezeichnung,\n"
                    + "	artikel.art_inhalt,\n"
                    + "	artikel.art_vpe,\n"
                    + "	artikel.art_gebinde,\n"
                    + "	artikel.art_lieferant,\n"
                    + "	personen_adressen.adr_anrede AS lieferant,\n"
                    + "	artikel.art_warengruppe,\n"
                    + "	artikel_warengruppen.wgr_nr,\n"
                    + "	artikel_warengruppen.wgr_bezeichnung,\n"
                    + "	artikel.art_ekp,\n"
                    + "	artikel.art_vkp,\n"
                    + "	personen.pers_nr,\n"
                    + "	artikel_methoden.met_bezeichnung\n"
                    + "FROM\n"
                    + "	personen_adressen\n"
                    + "	INNER JOIN artikel\n"
                    + "	 ON personen_adressen.anwid = artikel.anwid\n"
                    + "	 AND personen_adressen.adr_persnr = artikel.art_lieferant\n"
                    + "	 AND personen_adressen.gesch = artikel.gesch\n"
                    + "	INNER JOIN artikel_warengruppen\n"
                    + "	 ON artikel.anwid = artikel_warengruppen.anwid\n"
                    + "	 AND artikel_warengruppen.wgr_satznr = artikel.art_warengruppe\n"
                    + "	 AND artikel_warengruppen.gesch = artikel.gesch\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON artikel.anwid = personen.anwid\n"
                    + "	 AND personen.pers_satznr = artikel.art_lieferant\n"
                    + "	 AND personen.gesch = artikel.gesch\n"
                    + "	INNER JOIN artikel_methoden\n"
                    + "	 ON artikel.anwid = artikel_methoden.anwid\n"
                    + "	 AND artikel_methoden.met_satznr = artikel.art_methode\n"
                    + "	 AND artikel_methoden.gesch = artikel.gesch\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_delete = false\n"
                    + "	AND artikel.art_satznr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
            // The new record is created before the loop, so it replaces the previous article's
            // record even when no row is found.
            PositionsSatz = new positionssatz();
            // At most one row is expected for one record number; with several, the last row would
            // win.
            while (rs.next()) {

                PositionsSatz.setArtikel(SatzNr);
                PositionsSatz.setInventurdatum(this.Inventurdatum);
                PositionsSatz.setLieferant(rs.getInt("art_lieferant"));
                PositionsSatz.setWgr(rs.getInt("art_warengruppe"));
                PositionsSatz.setPreis(rs.getDouble("art_ekp"));
                label_artikelbezeichnung.setText(rs.getString("art_nr") + " - " + rs.getString("art_bezeichnung"));
                label_lieferant.setText(rs.getString("lieferant"));
                label_warengruppe.setText(rs.getString("wgr_bezeichnung"));
                label_methode.setText(rs.getString("met_bezeichnung"));
                label_inhalt.setText(rs.getString("art_inhalt"));
                label_ekpreis.setText(FormatUtil.CSWaehrung(rs.getDouble("art_ekp")));
                label_vkpreis.setText(FormatUtil.CSWaehrung(rs.getDouble("art_vkp")));
                // The stock comes from the article list's current row, not from this query; it
                // becomes the book quantity on save.
                label_bestand.setText(FormatUtil.CSWert(tabArtikelliste.getLagerbestand(), 3));
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Parses column 1; a non-numeric cell throws NumberFormatException.
     */
    private int getArtikelSatzNrFromRow(int row) {
        return Integer.parseInt(tabGezaehlteArtikel.getValueAt(row, 1).toString());
    }

    /**
     * Parses column 0, the inv_satznr that identifies the saved row to update.
     */
    private int getInvSatzNrFromRow(int row) {
        return Integer.parseInt(tabGezaehlteArtikel.getValueAt(row, 0).toString());
    }

    /**
     * Marks in the article list every article that has a row in the counted table, which holds
     * only the current device's rows. Callers run it after initArtikel and init_InventurTab.
     */
    public void Markiere_BereitsErfasste() {
        //Ermittle die Artikelsatznr anhand des Records der bereits gezaehlt wurde
        for (int i = 0; i < tabGezaehlteArtikel.getRowCount(); i++) {
            // Each row's article number is parsed from column 1, so that column must hold plain
            // integers.
            int snr = getArtikelSatzNrFromRow(i);
            tabArtikelliste.setBereitsErfasst(snr, true);
        }

    }

    /**
     * Switches to the counting screen for Inventurdatum. It hides the date input, sets the reset
     * and back buttons by booking state, loads articles and counts, marks counted articles and
     * fills the device list. Inventurdatum must be set before the call, either by the date handler
     * or by init_inventurliste for the edit column.
     */
    private void starteInventur() {
        // The heading takes the date text as typed or as taken from the date list.
        label_ueberschrift.setText("Inventurbearbeitung zum " + this.Inventurdatum);

        //Datumsaktionen deaktivieren
        txt_inventurdatum.setVisible(false);
        panel_datumhinweis.setVisible(false);

        //Buttons je nach Verbuchungsstatus der Inventur anpassen
        label_ueberschrift.setHorizontalAlignment(SwingConstants.CENTER);
        // When booked rows already exist for the date, resetting counts is disabled and the back
        // button is offered.
        if (isInventurVerbucht(this.Inventurdatum)) {
            // Counts of a booked date can no longer be reset from this screen.
            button_ruecksetzen_zaehlungen.setEnabled(false);
            button_zurueck.setVisible(true);
        } else {
            button_ruecksetzen_zaehlungen.setEnabled(true);
            button_zurueck.setVisible(false);
        }
        //Artikel und Tabellen initialisieren
        tabArtikelliste.initArtikel(Inventurdatum);
        // Runs after initArtikel, so that Markiere_BereitsErfasste finds both lists filled for the
        // date.
        init_InventurTab();

        //Elemente anzeigen
        tabArtikelliste.setVisible(true);
        ziffernblock.setVisible(true);
        jPanel3.setVisible(true);
        jPanel4.setVisible(true);
        panel_startseite.setVisible(false);
        panel_inventur.setVisible(true);

        //Bereits erfasste Artikel markieren
        Markiere_BereitsErfasste();

        //Netzwerkgeraete initialisieren
        combo_geraete.initGeraete_Inventurbearbeitung(Inventurdatum);

        // With only the own-device entry there is nothing to switch to.
        if (combo_geraete.getItemCount() == 1) {
            combo_geraete.setEnabled(false);
        }

        tabArtikelliste.requestFocus(false);
        // Hands this window to the article list.
        tabArtikelliste.setInvb(this);
    }

    /**
     * True when at least one booked inventurbearbeitung row exists for the tenant, branch and
     * date. Any error is logged and gives false.
     */
    public static boolean isInventurVerbucht(String date) {
        // Any single booked row is enough; the number of rows does not matter.
        String sql = "select * from inventurbearbeitung i where anwid = ? and gesch = ? and inv_datum = ? and inv_verbucht = true;";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(date));
            ResultSet rs = ps.executeQuery();

            // One row already answers the question, so the rest of the result is not read.
            if (rs.next()) {
                return true;
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return false;
    }

    /**
     * Returns to the start page. It restores the date input, reloads the list of dates and, if any
     * exist, selects the newest and shows its rows. The counting screen's tables are left as they
     * are.
     */
    public void reset() {
        // Makes the start page the visible card of panel_mitte.
        UIUtil.setVisiblePanelContents(panel_mitte, panel_startseite);

        //Artikelliste leeren und alles auf den Startbildschirm umschalten
        label_ueberschrift.setText("Inventurbearbeitung zum ");
        label_ueberschrift.setHorizontalAlignment(SwingConstants.RIGHT);
        panel_datumhinweis.setVisible(true);
        txt_inventurdatum.setVisible(true);

        //Inventuren erneut laden
        init_inventurauswahl();

        // The same sequence as in the constructor: select the first row explicitly, then load its
        // rows; this also resets Inventurdatum to that date.
        if (tab_inventurauswahl.getRowCount() != 0) {
            //Wenn Inventuren gefunden wurden, die erste Markieren und die
            //Inventurliste der selektierten Inventur laden
            TableUtil.setSelectedRow(tab_inventurauswahl, 0);
            init_inventurliste();
            panel_tab.setVisible(true);
        } else {
            //Wenn keine Inventur gefunden wurde, wird das für den Benutzer nicht gezeigt
            panel_tab.setVisible(false);
        }
        // The back button only makes sense on the counting screen, so it is hidden again.
        button_zurueck.setVisible(false);
    }

    /**
     * Main entry point of the form. A non-empty record number opens the form for that article, and
     * an empty one returns to the keyboard card. In barcode counting mode the quantity starts one
     * above the saved count and focus goes to the scan field; otherwise it starts at 0,000 for
     * typing.
     */
    private void art_satznrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_art_satznrCaretUpdate
        // Clearing the field, as done after saves and on focus changes, closes the form.
        if (!art_satznr.getText().isEmpty()) {
            panel_keyboard.setVisible(false);
            panel_erfassung.setVisible(true);
            // The field must hold a plain integer; the article list and the edit handlers write it
            // with String.valueOf.
            Art_SatzNr = Integer.valueOf(art_satznr.getText());
            Aufbau_erfassung(Art_SatzNr);
            // Aufbau_erfassung has already shown its warning for another device; this undoes the
            // switch to the form.
            if (combo_geraete.getSelectedIndex() != 0) {
                panel_keyboard.setVisible(true);
                panel_erfassung.setVisible(false);
                return;
            }
            // In counting mode each scan adds one, so the starting value is one more than what is
            // saved.
            if (check_barcodezaehlung.isSelected()) {
                if (isArtikelBereitsErfasst(Art_SatzNr)) {
                    // Example: with 4 already saved, 4,000 is shown as counted and 5,000 is
                    // proposed.
                    double gez = getAnzahlBereitsgezaehlt(Art_SatzNr);
                    label_gezaehlt.setText(FormatUtil.CSWert(gez, 3));
                    setRowFromArtSatzNr(Art_SatzNr);
                    // Selecting the row first lets its inv_satznr become the position, so the save
                    // changes that row instead of adding another.
                    PositionsSatz.setPosition(getInvSatzNrFromRow(tabGezaehlteArtikel.getSelectedRow()));
                    txt_inventur.setText(FormatUtil.CSWert(gez + 1, 3));
                } else {
                    // Position 0 together with the marker -,--- tells the save handler that the
                    // article has no saved row yet; the first scan proposes 1,000.
                    PositionsSatz.setPosition(0);
                    label_gezaehlt.setText("-,---");
                    txt_inventur.setText("1,000");
                }
                // Remembers the barcode that selected this article, so a second scan of the same
                // code only raises the count.
                Last_Barcode = tabArtikelliste.getLast_Barcode();
                barcodehinweis.setVisible(true);
                barcodezaehler.setVisible(true);
                barcodezaehler.requestFocus();
            } else {
                // In plain entry, an existing count is shown for information and its row becomes
                // the position, but the field starts at zero.
                if (isArtikelBereitsErfasst(Art_SatzNr)) {
                    double gez = getAnzahlBereitsgezaehlt(Art_SatzNr);
                    label_gezaehlt.setText(FormatUtil.CSWert(gez, 3));
                    setRowFromArtSatzNr(Art_SatzNr);
                    PositionsSatz.setPosition(getInvSatzNrFromRow(tabGezaehlteArtikel.getSelectedRow()));
                } else {
                    PositionsSatz.setPosition(0);
                    label_gezaehlt.setText("-,---");
                }
                // The field starts at 0,000 fully selected, so typed digits replace it; an end
                // beyond the text length is clamped to that length.
                txt_inventur.setText("0,000");
                txt_inventur.setSelectionStart(0);
                txt_inventur.setSelectionEnd(100);
                txt_inventur.requestFocus();
            }
        } else {
            // Empty text returns to the keyboard card without saving.
            panel_keyboard.setVisible(true);
            panel_erfassung.setVisible(false);
        }
    }//GEN-LAST:event_art_satznrCaretUpdate

    /**
     * Takes the typed date as Inventurdatum, rejects unparsable input, asks for confirmation when
     * the date is more than 180 days off the system date, and then calls starteInventur. The
     * constructor and the finish button call it as well, with a null event.
     */
    private void txt_inventurdatumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txt_inventurdatumActionPerformed
        Inventurdatum = txt_inventurdatum.getText();
        // Inventurdatum already holds the typed text at this point, even when the check fails.
        if (!DateUtil.isDate(Inventurdatum)) {
            JOptionPane.showMessageDialog(null, "Das eingegebene Inventurdatum ist ungültig\nBitte überprüfen Sie Ihre eingabe!", "Ungültiges Datum", JOptionPane.ERROR_MESSAGE);
            txt_inventurdatum.requestFocus();
        } else {
            //Wenn das eingegebene Datum mehr als 180 Tage abweicht wird der anwender nochmal gefragt
            if (DateUtil.getDiffInDays(Inventurdatum) > 180) {
                String title = "Abweichendes Inventurdatum";
                String msg = "Das eingegebene Inventurdatum weicht stark vom Systemdatum ab, sind Sie sicher, dass Sie auf diesem Datum erfassen wollen?";
                int option = JOptionPane.showConfirmDialog(null, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                // Any answer other than Yes, including closing the dialog, returns to the date
                // field without starting.
                if (option != JOptionPane.YES_OPTION) {
                    txt_inventurdatum.requestFocus();
                    return;
                }
            }
            
            // Only a valid and confirmed date switches to the counting screen.
            starteInventur();
        }
    }//GEN-LAST:event_txt_inventurdatumActionPerformed

    /**
     * Writes the entered count for the open article and refreshes the lists. A null evt marks a
     * call from the scan field, where the field already holds the total and the saved value is
     * replaced without asking.
     */
    private void button_erfassung_speichernMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_erfassung_speichernMouseClicked
        int Antwort;
        // The marker -,--- means the article has no saved row for this device, so no question is
        // needed.
        if (!label_gezaehlt.getText().equals("-,---")) {
            // Scan-field saves carry a null event; Enter in the quantity field and the button pass
            // a real event and are asked.
            if (check_barcodezaehlung.isSelected() && evt == null) {
                //Bei der Barcode-Zählung enthält das Feld bereits die Gesamtmenge
                Antwort = JOptionPane.NO_OPTION;
            } else {
                Antwort = JOptionPane.showConfirmDialog(this, "Für diesen Artikel wurde bereits ein Inventurbestand gezählt.\n"
                        + "Soll die Anzahl zu der bereits gezählten Menge hinzugefügt werden?\n"
                        + "Klicken Sie auf 'Nein' um die eingetragene Anzahl als neuen Inventurbestand zu buchen!",
                        "Artikel bereits erfasst - Menge hinzufügen?", JOptionPane.YES_NO_CANCEL_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
            }
            // Cancel leaves the form open with nothing saved.
            if (Antwort == JOptionPane.CANCEL_OPTION) {
                return;
            } else if (Antwort == JOptionPane.YES_OPTION) {
                //Addiere den neuen Bestand zu dem bereits vorhandenen Bestand
                double altanzahl = FormatUtil.CSDouble(label_gezaehlt.getText());
                // Example: 4 saved plus 3 entered gives 7,000, which then replaces the saved
                // count.
                double neuanzahl = altanzahl + FormatUtil.CSDouble(txt_inventur.getText());
                txt_inventur.setText(FormatUtil.CSWert(neuanzahl, 3));
            }
        }

        //Lagerbestand zurückschreiben (wird für die Differenz zum Lagerbestand benötigt
        PositionsSatz.setInventur_b_menge(FormatUtil.CSDouble(label_bestand.getText()));
        //Gezählter Bestand
        PositionsSatz.setInventur_z_menge(FormatUtil.CSDouble(txt_inventur.getText()));
        //Differenz
        PositionsSatz.setInventur_d_menge(FormatUtil.CSDouble((PositionsSatz.getInventur_z_menge() - PositionsSatz.getInventur_b_menge())));
        // The difference is count minus book stock; stock 12 with a count of 10 saves -2. The
        // position set by the caret handler decides whether a row is changed or added.
        PositionsSatz.saveInventurPosition();

        //TabGezaehlte Artikel aktualisieren
        init_InventurTab();

        //Änderungen verteilen
        if (tabGezaehlteArtikel.getRowCount() == 1 || tabGezaehlteArtikel.getRowCount() == 2) {
            // Other devices are notified only when this reload shows one or two rows, so only the
            // first saves on this device send the update.
            CTransactionUtil.Net_Inventur_Aktualisiere_Geraete();
        }

        //neu erfasste Menge markieren
        setRowFromArtSatzNr(Art_SatzNr);

        //Artikelliste aktualisieren und ware als erfasst markieren
        tabArtikelliste.setBereitsErfasst(Art_SatzNr, true);

        // Moves the article list one entry forward after each save.
        tabArtikelliste.move_next(1);

        // Focus routing after a save. In barcode mode without counting, art_satznr is cleared and
        // the list waits for the next scan. Counting from the scan field returns there. Counting
        // by button or Enter closes the form. Plain entry opens the article that move_next
        // selected.
        if (check_barcodemodus.isSelected() && !check_barcodezaehlung.isSelected()) {
            art_satznr.setText("");
            tabArtikelliste.requestFocus(false);
        } else if (check_barcodezaehlung.isSelected() && evt == null) {
            barcodezaehler.requestFocus();
        } else if (check_barcodezaehlung.isSelected() && evt != null) {
            panel_keyboard.setVisible(true);
            panel_erfassung.setVisible(false);
            tabArtikelliste.requestFocus(false);
        } else {
            // Record number 0 means no article is selected, so the form is not reopened.
            int snr = tabArtikelliste.getSelectedSatzNr();
            if (snr != 0) {
                art_satznr.setText(String.valueOf(snr));
            }
            tabArtikelliste.requestFocus(false);
        }
    }//GEN-LAST:event_button_erfassung_speichernMouseClicked

    /**
     * Closes the window without booking; saved counts stay in the database.
     */
    private void button_endeMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked
        dispose();
    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Resets the counts for Inventurdatum and this workstation. It then reloads, notifies the
     * other devices and clears every mark in the article list.
     */
    private void button_ruecksetzen_zaehlungenMouseClicked(MouseEvent evt) {
        int Antwort = JOptionPane.showConfirmDialog(this, "ACHTUNG!!!\n"
                + "Möchten Sie wirklich alle auf diesem Gerät gezählten Artikel für diese Inventur zurücksetzen?",
                "Zählungen zurücksetzen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        // Only Yes resets; No or closing the dialog leaves everything as it is.
        if (Antwort == JOptionPane.YES_OPTION) {
            // Deletes the counts for this workstation's name, whatever device combo_geraete
            // currently shows.
            artikel_data.Inventurzaehlungen_Zuruecksetzen(Inventurdatum, CBasis.getWorkstationName());

            //Inventur neu auslesen
            init_InventurTab();

            //Die Änderungen an Verbundene Geräte senden
            CTransactionUtil.Net_Inventur_Aktualisiere_Geraete();

            //Markierungen in der Artikelliste entfernen
            tabArtikelliste.combo_anzeigen.setSelectedIndex(0);
            // The filter is set to index 0 first, then every article in the list is unmarked.
            for (int i = 0; i < tabArtikelliste.getRowCount(); i++) {
                int SNR = tabArtikelliste.getArtikelSatzNrFromRow(i);
                tabArtikelliste.setBereitsErfasst(SNR, false);
            }

        }
    }//GEN-LAST:event_button_ruecksetzen_zaehlungenMouseClicked

    /**
     * Enter in the quantity field. Input longer than ten characters is replaced by 0,000 and not
     * saved. Otherwise the value is saved through the click handler with a non-null synthetic
     * event, so in counting mode the add-or-replace question is still asked.
     */
    private void txt_inventurActionPerformed(ActionEvent evt) {//GEN-FIRST:event_txt_inventurActionPerformed
        // Example: "12345,00000" has eleven characters and is reset instead of saved.
        if (txt_inventur.getText().length() > 10) {
            //Bei zu langer Eingabe wird 0 eingetragen
            txt_inventur.setText("0,000");
            txt_inventur.requestFocus();
        } else {
            //Eintrag in die Datenbank
            MouseEvent me = new MouseEvent(button_erfassung_speichern, MouseEvent.MOUSE_CLICKED, System.currentTimeMillis(), 0, 10, 10, 1, false);
            button_erfassung_speichernMouseClicked(me);
            txt_inventur.requestFocus();
        }
    }//GEN-LAST:event_txt_inventurActionPerformed

    private void tabArtikellisteFocusGained(FocusEvent evt) {//GEN-FIRST:event_tabArtikellisteFocusGained
    }//GEN-LAST:event_tabArtikellisteFocusGained

    private void txt_inventurKeyPressed(KeyEvent evt) {//GEN-FIRST:event_txt_inventurKeyPressed
        // Runs before the action listener fires for the same Enter key.
        switch (evt.getKeyCode()) {
            case KeyEvent.VK_ENTER:
                // Over eleven characters the value is reset and the key consumed;
                // txt_inventurActionPerformed applies its own ten-character limit.
                if (txt_inventur.getText().length() > 11) {
                    //Bei zu langer Eingabe wird 0 eingetragen
                    txt_inventur.setText("0,000");
                    evt.consume();
                    txt_inventur.requestFocus();
                }
                break;
            // Escape closes the form without saving, the same as the cancel button.
            case KeyEvent.VK_ESCAPE:
                evt.consume();
                button_erfassung_abbruchMouseClicked(null);
                break;
            case KeyEvent.VK_UP:
                evt.consume();
                // Moves without saving; the typed quantity is lost when the next article opens.
                tabArtikelliste.move_Previous(1);
                if (check_barcodemodus.isSelected() && !check_barcodezaehlung.isSelected()) {
                    tabArtikelliste.requestFocus(false);
                } else if (check_barcodezaehlung.isSelected() && evt != null) {
                    panel_keyboard.setVisible(true);
                    panel_erfassung.setVisible(false);
                    tabArtikelliste.requestFocus(false);
                } else {
                    int snr = tabArtikelliste.getSelectedSatzNr();
                    if (snr != 0) {
                        art_satznr.setText(String.valueOf(snr));
                    } else {
                        tabArtikelliste.requestFocus(false);
                    }
                }
                break;
            case KeyEvent.VK_DOWN:

                evt.consume();
                // Same routing as for Up, one entry further down.
                tabArtikelliste.move_next(1);
                if (check_barcodemodus.isSelected() && !check_barcodezaehlung.isSelected()) {
                    tabArtikelliste.requestFocus(false);
                } else if (check_barcodezaehlung.isSelected() && evt != null) {
                    panel_keyboard.setVisible(true);
                    panel_erfassung.setVisible(false);
                    tabArtikelliste.requestFocus(false);
                } else {
                    int snr = tabArtikelliste.getSelectedSatzNr();
                    if (snr != 0) {
                        art_satznr.setText(String.valueOf(snr));
                    } else {
                        tabArtikelliste.requestFocus(false);
                    }
                }
                break;
            default:
                break;
        }
    }//GEN-LAST:event_txt_inventurKeyPressed

    /**
     * Closes the form without saving; PositionsSatz keeps its values until the next article is
     * opened.
     */
    private void button_erfassung_abbruchMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_erfassung_abbruchMouseClicked
        panel_erfassung.setVisible(false);
        panel_keyboard.setVisible(true);
        tabArtikelliste.requestFocus(false);
    }//GEN-LAST:event_button_erfassung_abbruchMouseClicked

    private void barcodezaehlerFocusGained(FocusEvent evt) {//GEN-FIRST:event_barcodezaehlerFocusGained
        // Each focus gain empties the field, so the next scan starts clean.
        barcodezaehler.setText(""); //Reinige das Barcodefeld
        barcodehinweis.setVisible(true);
    }//GEN-LAST:event_barcodezaehlerFocusGained

    private void barcodezaehlerFocusLost(FocusEvent evt) {//GEN-FIRST:event_barcodezaehlerFocusLost
        barcodehinweis.setVisible(false);
    }//GEN-LAST:event_barcodezaehlerFocusLost

    /**
     * Scan handling in counting mode. Enter with an empty field saves and closes the form. The
     * same code as last time raises the count by one, for example 5,000 to 6,000. A new code saves
     * the open article with its total and then searches the new code in the article list.
     */
    private void barcodezaehlerKeyPressed(KeyEvent evt) {//GEN-FIRST:event_barcodezaehlerKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            evt.consume();
            // An empty Enter finishes the open article.
            if (barcodezaehler.getText().isEmpty()) {
                Last_Barcode = "";
                button_erfassung_speichernMouseClicked(null);
                art_satznr.setText("");
            } else {
                // Repeated scans of one article are counted here without touching the database.
                if (Last_Barcode.equals(barcodezaehler.getText())) {
                    //Wenn der eingescannte Barcode gleich dem vorherigen ist, wird kein Prompt geöffnet,
                    //es wird direkt der aktuelle bestand erhöht
                    txt_inventur.setText(FormatUtil.CSWert(FormatUtil.CSDouble(txt_inventur.getText()) + 1, 3));
                    barcodezaehler.setText("");
                    barcodezaehler.requestFocus();
                } else {
                    // The new code is stored before the save, but the save still acts on the open
                    // article, whose field holds the total of the earlier scans.
                    Last_Barcode = barcodezaehler.getText();
                    barcodezaehler.setText("");
                    button_erfassung_speichernMouseClicked(null);
                    // The article list receives the new code; the form is then shown again and the
                    // scan field keeps focus.
                    tabArtikelliste.Suchaktion(Last_Barcode);
                    panel_keyboard.setVisible(false);
                    panel_erfassung.setVisible(true);
                    barcodezaehler.requestFocus();
                }
            }
        } else if (evt.getKeyCode() == KeyEvent.VK_ESCAPE) {
            evt.consume();
            button_erfassung_abbruchMouseClicked(null);
        }
    }//GEN-LAST:event_barcodezaehlerKeyPressed

    private void check_barcodezaehlungActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_barcodezaehlungActionPerformed
        // Turning counting on shows the scan field; turning it off hides the field and its hint.
        if (check_barcodezaehlung.isSelected()) {
            barcodezaehler.setVisible(true);
        } else {
            barcodehinweis.setVisible(false);
            barcodezaehler.setVisible(false);
        }
        tabArtikelliste.requestFocus(false);
    }//GEN-LAST:event_check_barcodezaehlungActionPerformed

    private void check_barcodemodusActionPerformed(ActionEvent evt) {//GEN-FIRST:event_check_barcodemodusActionPerformed
        // Counting is offered only in barcode mode; leaving barcode mode also clears counting and
        // hides its fields.
        if (check_barcodemodus.isSelected()) {
            check_barcodezaehlung.setEnabled(true);
        } else {
            check_barcodezaehlung.setSelected(false);
            check_barcodezaehlung.setEnabled(false);
            barcodehinweis.setVisible(false);
            barcodezaehler.setVisible(false);
        }
        tabArtikelliste.requestFocus(false);
    }//GEN-LAST:event_check_barcodemodusActionPerformed

    /**
     * Ermittelt die Anzahl der Artikel die nicht gezählt wurden, es werden nur
     * Artikel gezählt deren Bestand nicht 0 ist und für die nicht bereits
     * ein Inventurstand vorhanden ist
     *
     * @return Anzahl der Artikel deren Bestand nicht gezählt wurde
     */
    private int getAnzahlOhneZaehlung() {
        // On a query failure 0 is returned, which the finish button treats as no uncounted
        // articles.
        int Wert = 0;
        try {
            Date invDatum = DateUtil.String2sqlDate(Inventurdatum);
            Timestamp invDatumEnde = new Timestamp(DateUtil.DatumTagesEnde(invDatum));

            // Built like the query in Bestand_Schnelluebernahme, but it counts instead of listing;
            // its stock subquery filters belegkopf only on bk_storniert and the date.
            String sql = "SELECT\n"
                    + "COUNT(*)\n"
                    + "FROM\n"
                    + "	artikel artikeltab\n"
                    + "	LEFT OUTER JOIN (SELECT\n"
                    + "		artikel_historie.arth_artsatznr AS art_satznr,\n"
                    + "		sum( belegposition.bp_anzahl ) * -1 AS bestand,\n"
                    + "		( sum( belegposition.bp_anzahl ) * -1 ) * artikel.art_ekp AS bestandswert,\n"
                    + "		artikel.art_ekp\n"
                    + "		FROM\n"
                    + "         artikel_historie\n"
                    + "         INNER JOIN belegposition\n"
                    + "             ON artikel_historie.anwid = belegposition.anwid\n"
                    + "             AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "             AND artikel_historie.gesch = belegposition.gesch\n"
                    + "             INNER JOIN artikel\n"
                    + "                 ON belegposition.anwid = artikel.anwid\n"
                    + "                 AND artikel.gesch = belegposition.gesch\n"
                    + "                 AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                    + "                     INNER JOIN belegkopf\n"
                    + "                         ON belegposition.anwid = belegkopf.anwid\n"
                    + "                         AND belegposition.gesch = belegkopf.gesch\n"
                    + "                         AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "		WHERE\n"
                    + "             artikel_historie.arth_bestandspflege = true\n"
                    + "             AND artikel.art_delete = false\n"
                    + "				and belegkopf.bk_storniert = false\n"
                    + "             AND belegposition.anwid = " + CBasis.anwid + "\n"
                    + "             AND belegposition.gesch = " + CBasis.gesch + "\n"
                    + "             AND belegkopf.bk_belegdatum < ?"
                    + "		GROUP BY\n"
                    + "             artikel_historie.arth_artsatznr) artikelbestand\n"
                    + "     ON artikeltab.art_satznr = artikelbestand.art_satznr\n"
                    + "	LEFT OUTER JOIN (SELECT\n"
                    + "		artikel_historie.arth_artsatznr,\n"
                    + "		sum( inventurbearbeitung.inv_invbestand ) AS inv_bestand\n"
                    + "		FROM\n"
                    + "             artikel_historie\n"
                    + "             INNER JOIN inventurbearbeitung\n"
                    + "                 ON artikel_historie.anwid = inventurbearbeitung.anwid\n"
                    + "		AND artikel_historie.gesch = inventurbearbeitung.gesch\n"
                    + "		AND artikel_historie.arth_satznr = inventurbearbeitung.inv_artikel_h\n"
                    + "		INNER JOIN artikel_warengruppen_historie\n"
                    + "                     ON inventurbearbeitung.anwid = artikel_warengruppen_historie.anwid\n"
                    + "                     AND artikel_warengruppen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "                     AND artikel_warengruppen_historie.wgrh_satznr = inventurbearbeitung.inv_warengruppe_h\n"
                    + "                     INNER JOIN personen_historie\n"
                    + "                         ON inventurbearbeitung.anwid = personen_historie.anwid\n"
                    + "		AND personen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "		AND personen_historie.persh_satznr = inventurbearbeitung.inv_lieferant_h\n"
                    + "		INNER JOIN personen\n"
                    + "                             ON personen_historie.anwid = personen.anwid\n"
                    + "                             AND personen.gesch = personen_historie.gesch\n"
                    + "                             AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                    + "		WHERE\n"
                    + "             inventurbearbeitung.anwid = " + CBasis.anwid + "\n"
                    + "             AND inventurbearbeitung.gesch = " + CBasis.gesch + "\n"
                    + "             AND inventurbearbeitung.inv_datum = ?\n"
                    + "             GROUP BY\n"
                    + "                 artikel_historie.arth_artsatznr) SUBQUERY_5\n"
                    + "     ON artikelbestand.art_satznr = SUBQUERY_5.arth_artsatznr\n"
                    + "WHERE\n"
                    + "	artikelbestand.bestand <> 0\n"
                    + "	and if(inv_bestand,1,0) = 0\n"
                    + "    and inv_bestand is null\n"
                    + "	AND artikeltab.anwid = " + CBasis.anwid + "\n"
                    + "	AND artikeltab.gesch = " + CBasis.gesch + "\n"
                    + "	AND artikeltab.art_delete = false";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // End-of-day timestamp first and inventory date second, in the order of the two
            // placeholders.
            ps.setTimestamp(1, invDatumEnde);
            ps.setDate(2, invDatum);

            ResultSet rs = ps.executeQuery();
            // COUNT(*) returns exactly one row, so reading the first row gives the number.
            rs.next();
            int count = rs.getInt(1);

            Wert = count;

            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    private void tabGezaehlteArtikelMouseClicked(MouseEvent evt) {//GEN-FIRST:event_tabGezaehlteArtikelMouseClicked
        // Row and column come from the click point, not from the selection.
        int row = tabGezaehlteArtikel.rowAtPoint(evt.getPoint());
        int col = tabGezaehlteArtikel.columnAtPoint(evt.getPoint());

        switch (col) {
            // Only the edit column reacts; clicks on other columns just select.
            case 11: //Edit-Spalte
                int snr = Integer.parseInt(tabGezaehlteArtikel.getValueAt(row, 1).toString());
                Art_SatzNr = snr;
                // The filter goes to index 0 before selecting, so the article can be found in the
                // list.
                tabArtikelliste.combo_anzeigen.setSelectedIndex(0);
                tabArtikelliste.setSelectedRowFromArtSatzNr(Art_SatzNr);
                // Writing the number into the hidden field opens the form through
                // art_satznrCaretUpdate.
                art_satznr.setText(String.valueOf(snr));
                break;
            default:
                break;
        }
    }//GEN-LAST:event_tabGezaehlteArtikelMouseClicked

    /**
     * Leaving the form for the counted table empties the hidden field and shows the keyboard card.
     */
    private void tabGezaehlteArtikelFocusGained(FocusEvent evt) {//GEN-FIRST:event_tabGezaehlteArtikelFocusGained
        art_satznr.setText("");
    }//GEN-LAST:event_tabGezaehlteArtikelFocusGained

    private void tabGezaehlteArtikelKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tabGezaehlteArtikelKeyPressed
        // Enter on the selected row has the same effect as clicking its edit column.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            evt.consume();
            int snr = Integer.parseInt(tabGezaehlteArtikel.getValueAt(tabGezaehlteArtikel.getSelectedRow(), 1).toString());
            Art_SatzNr = snr;
            tabArtikelliste.combo_anzeigen.setSelectedIndex(0);
            tabArtikelliste.setSelectedRowFromArtSatzNr(Art_SatzNr);
            art_satznr.setText(String.valueOf(snr));
        }
    }//GEN-LAST:event_tabGezaehlteArtikelKeyPressed

    /**
     * Switches the viewed device: index 0 maps to this workstation's name, any other entry to its
     * text. Both lists and the marks are reloaded, and counting stays blocked while another device
     * is shown.
     */
    private void combo_geraeteActionPerformed(ActionEvent evt) {//GEN-FIRST:event_combo_geraeteActionPerformed
        if (combo_geraete.getSelectedIndex() == 0) {
            this.gid = CBasis.getWorkstationName();
        } else {
            // The entry text is used directly as the inv_gid value in init_InventurTab.
            this.gid = combo_geraete.getSelectedText();
        }
        // The article list is reloaded first so the marks fit the newly loaded counted rows.
        tabArtikelliste.initArtikel(Inventurdatum);
        init_InventurTab();
        Markiere_BereitsErfasste();
    }//GEN-LAST:event_combo_geraeteActionPerformed

    /**
     * While the date field is still visible the button acts like Enter there. Otherwise it counts
     * articles with stock but no count and, if any exist, offers three ways to handle them; the
     * chosen index goes to inventurabschluss, run through AsyncDialogUtil. Without such articles a
     * Yes/No confirmation leads to option 2.
     */
    private void button_fertigMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_fertigMouseReleased
        // A visible date field means no stock-take has been started yet.
        if (txt_inventurdatum.isVisible()) {
            txt_inventurdatumActionPerformed(null);
            return;
        }

        /**
         * Hier sollen zunächst alle Artikel gesucht werden für die eine
         * aktuelle Bestandsführung vorliegt, diese werden mit dem gezählten
         * Bestand verglichen.
         */
        //Suchaktion zurücksetzen
        art_satznr.setText("");

        //Anzahl der Artikel mit Bestand und ohne Zählung ermitteln
        int anzohne = getAnzahlOhneZaehlung();
        // Uncounted stock forces a choice before anything is booked.
        if (anzohne > 0) {
            //Es wurden noch nicht gezählte Waren mit Bestand vorgefunden
            String caption = "<html>ACHTUNG!!!\n"
                    + "Es liegen noch " + anzohne + " Artikel mit Beständen vor,"
                    + "die noch nicht gezählt wurden!<br/><br/>"
                    + "Wie soll mit diesen Beständen vorgegangen werden?</html>";

            // The order of these entries is the option index that inventurabschluss switches on: 0
            // sets all to zero, 1 takes positive stock as counted, 2 leaves them unchanged.
            ArrayList<String> options = new ArrayList<String>();
            options.add("Alle ungezählten Bestände auf 0 setzen");
            options.add("Negative Bestände auf 0 setzen, positive als gezählt übernehmen");
            options.add("Alle ungezählten Bestände unverändert übernehmen");

            // A null owner, with the caption and options above.
            MultiOptionDialog od = new MultiOptionDialog(null, "Inventurabschluss", options, caption);
            od.setVisible(true);

            //Gewählte Option, -1 wenn keine gewählt wurde
            int option = od.getOption();
            // -1 when the dialog is closed without a choice; nothing is booked then.
            if (option > -1) {
                try {
                    // The method is named as a string with Integer as its parameter type, so
                    // inventurabschluss must keep that name and signature.
                    AsyncDialogUtil.startAsync(this, Inventurbearbeitung.class, "inventurabschluss",
                            new Object[]{new Integer(option)},
                            new Class[]{Integer.class});
                    AsyncDialogUtil.setText("Inventurbuchungen werden durchgeführt...");
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "Fehler beim Verbuchen der Inventurdaten!",
                            "Fehler beim Inventurabschluss!", JOptionPane.ERROR_MESSAGE);
                }
            }
        } else {
            // Only Yes starts the booking.
            int Antwort = JOptionPane.showConfirmDialog(this, "Möchten Sie die Inventur jetzt abschließen?",
                    "Inventur abschließen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (Antwort == JOptionPane.YES_OPTION) {
                try {
                    // Option 2 books only the saved counts; with no uncounted stock there is
                    // nothing to fill in.
                    AsyncDialogUtil.startAsync(this, Inventurbearbeitung.class, "inventurabschluss",
                            new Object[]{new Integer(2)},
                            new Class[]{Integer.class});
                    AsyncDialogUtil.setText("Inventurbuchungen werden durchgeführt...");
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(this, "Fehler beim Verbuchen der Inventurdaten!",
                            "Fehler beim Inventurabschluss!", JOptionPane.ERROR_MESSAGE);
                }
            }
        }
    }//GEN-LAST:event_button_fertigMouseReleased

    /**
     * Runs the closing step for the chosen option. Options 0 and 1 first create rows for the
     * uncounted stock and reload the table; options 0 to 2 all end in
     * Inventurdifferenzen_Verbuchen, which disposes the window on success. Other values do
     * nothing.
     */
    public void inventurabschluss(Integer option) {
        // Unboxing the Integer; a null argument would throw here.
        switch (option) {
            case 0:
                Bestand_Schnelluebernahme(false);
                init_InventurTab();
                Inventurdifferenzen_Verbuchen();
                tabArtikelliste.requestFocus(false);
                break;
            case 1:
                Bestand_Schnelluebernahme(true);
                init_InventurTab();
                Inventurdifferenzen_Verbuchen();
                tabArtikelliste.requestFocus(false);
                break;
            case 2:
                // Uncounted articles have no rows, so they get no booking at all.
                Inventurdifferenzen_Verbuchen();
                break;
            default:
                break;
        }
    }

    /**
     * Uses the selected row, which the selection listener already loaded into Inventurdatum when
     * the row was pressed.
     */
    private void tab_inventurauswahlMouseReleased(MouseEvent evt) {//GEN-FIRST:event_tab_inventurauswahlMouseReleased
        int col = tab_inventurauswahl.columnAtPoint(evt.getPoint());
        switch (col) {
            // The column index decides the action, so a click anywhere else in the row only
            // selects it.
            case COL_INVA_EDIT:
                //Editiere die Markierte inventur, nur die neueste ist noch bearbeitbar
                if (!tab_inventurauswahl.getValueAt(tab_inventurauswahl.getSelectedRow(), COL_INVA_EDIT).toString().equals("1")) {
                    // Only the row with an empty marker, the newest date, reaches this call.
                    starteInventur();
                } else {
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Diese Inventur darf nicht mehr bearbeitet werden!", "Inventur zu alt!", JOptionPane.ERROR_MESSAGE);
                }
                break;
            // Prints the report for the date held in Inventurdatum.
            case COL_INVA_PRINT:
                Object[] options = {"Ja", "Nein"};
                // showOptionDialog returns the index of the chosen button, so "Ja" at index 0
                // equals YES_OPTION; the default button is "Nein".
                int antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie die Inventurauswertung vom " + Inventurdatum + " drucken?", "Inventurauswertung drucken?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                if (antwort == JOptionPane.YES_OPTION) {
                    try {
                        // Same parameter set as inventurauswertungDrucken.
                        Map<String, Object> parameters = new HashMap<String, Object>();
                        Connection con = MySQLConnection.getInstance();
                        parameters.put("p_progname", CBasis.progname);
                        parameters.put("p_progversion", "2025.06");
                        parameters.put("p_firmenkopf", CBasis.firmenkopf);
                        parameters.put("p_anwid", CBasis.anwid);
                        parameters.put("p_gesch", CBasis.gesch);
                        parameters.put("p_lieferanten", artikel_data.getINFrom_Lieferanten());
                        parameters.put("p_wrg", artikel_data.getINFrom_Warengruppen());
                        parameters.put("p_datum", Inventurdatum);
                        parameters.put("p_liste", true);
                        parameters.put("p_sqldatum", DateUtil.String2sqlDate(Inventurdatum)); //Sql Datum
                        parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

                        JasperPrint jasperPrint;
                        // The report receives tenant, branch, supplier and group filters and the
                        // date both as display text and as SQL date; CConfig.ReportPfad also
                        // serves as the subreport directory.
                        jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "inventurauswertung_neu.jasper", parameters, con);

                        //Drucken
                        PrintUtil.Drucken(jasperPrint, false, false, Startbildschirm.Inventur);
                    } catch (JRException ex) {
                        // A failure while filling is reported as missing data and logged at INFO
                        // level.
                        JOptionPane.showMessageDialog(null, "Für diese Auswertung sind keine Daten vorhanden!", "Keine Daten vorhanden!", JOptionPane.INFORMATION_MESSAGE);
                        Privalix.LOGGER.log(Level.INFO, null, ex);
                    } catch (IOException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                break;
            default:
                break;
        }
    }//GEN-LAST:event_tab_inventurauswahlMouseReleased

    /**
     * Returns to the start page and hides this button again.
     */
    private void button_zurueckMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_zurueckMouseClicked
        reset();
    }//GEN-LAST:event_button_zurueckMouseClicked

    /**
     * Differenzartikel werden in die Artikelbewegung als Information gebucht
     */
    private void Inventurdifferenzen_Verbuchen() {
        // Books every article whose summed count for Inventurdatum differs from its stock as an
        // article movement. It then marks all rows of that date as booked. Positions and marks
        // are one transaction: on an SQL error both are rolled back, the message is shown and it
        // returns without closing the window.
        int Buchungsnummer;
        // Counts the articles actually booked; the final message shows it.
        int Anzahl_Buchungen = 0;
        // The same connection is switched to manual commit and back, so the later updates and the
        // rollback act on it.
        Connection con = MySQLConnection.getInstance();

        try {
            // Nummer für die Buchung holen
            Buchungsnummer = artikel_data.getBuchungsBelegNr(Inventurdatum);
            // Autocommit is off from here until the finally block, so the booking number fetched
            // just before lies outside the transaction.
            con.setAutoCommit(false);

            // Groups by article across all devices, summing inv_invbestand into inv_bestand and
            // taking inv_aktbestand as the book stock; only rows not yet booked are included.
            // Sorting by supplier number, group number and article number sets the order of the
            // bookings.
            String sql = "SELECT\n"
                    + "	artikel_historie.arth_artsatznr,\n"
                    + "	personen.pers_nr,\n"
                    + "	artikel_warengruppen_historie.wgrh_nr,\n"
                    + "	artikel_warengruppen_historie.wgrh_bezeichnung,\n"
                    + "	artikel_historie.arth_nr,\n"
                    + "	artikel_historie.arth_bezeichnung,\n"
                    + "	personen_historie.persh_anrede AS lieferant,\n"
                    + "	sum( inventurbearbeitung.inv_invbestand ) AS inv_bestand,\n"
                    + "	inventurbearbeitung.inv_aktbestand,\n"
                    + "	artikel_historie.arth_lieferant,\n"
                    + "	artikel_historie.arth_warengruppe,\n"
                    + "	artikel_historie.arth_methode,\n"
                    + "	artikel_historie.arth_ekp\n"
                    + "FROM\n"
                    + "	artikel_historie\n"
                    + "	INNER JOIN inventurbearbeitung\n"
                    + "	 ON artikel_historie.anwid = inventurbearbeitung.anwid\n"
                    + "	  AND artikel_historie.gesch = inventurbearbeitung.gesch\n"
                    + "	  AND artikel_historie.arth_satznr = inventurbearbeitung.inv_artikel_h\n"
                    + "	INNER JOIN artikel_warengruppen_historie\n"
                    + "	 ON inventurbearbeitung.anwid = artikel_warengruppen_historie.anwid\n"
                    + "	  AND artikel_warengruppen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "	  AND artikel_warengruppen_historie.wgrh_satznr = inventurbearbeitung.inv_warengruppe_h\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON inventurbearbeitung.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = inventurbearbeitung.gesch\n"
                    + "	  AND personen_historie.persh_satznr = inventurbearbeitung.inv_lieferant_h\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_historie.anwid = personen.anwid\n"
                    + "	  AND personen.gesch = personen_historie.gesch\n"
                    + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                    + "WHERE\n"
                    + "	inventurbearbeitung.anwid = " + CBasis.anwid + "\n"
                    + "	AND inventurbearbeitung.gesch = " + CBasis.gesch + "\n"
                    + "	AND inventurbearbeitung.inv_datum = ?\n"
                    + " AND inventurbearbeitung.inv_verbucht = false\n"
                    + "GROUP BY\n"
                    + "	artikel_historie.arth_artsatznr\n"
                    + "ORDER BY\n"
                    + "	personen.pers_nr ASC,\n"
                    + "	artikel_warengruppen_historie.wgrh_nr ASC,\n"
                    + "	artikel_historie.arth_nr ASC";

            // The date is converted once for the select; the updates below convert it again.
            Date invDatum = DateUtil.String2sqlDate(Inventurdatum);

            PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
            ps1.setDate(1, invDatum);
            ResultSet rs = ps1.executeQuery();
            while (rs.next()) {

                // Example: rows from two devices with 4 and 6 give a count of 10.
                double Inventurmenge = rs.getDouble("inv_bestand");
                double Lagermenge = rs.getDouble("inv_aktbestand");

                // Equal amounts are skipped and do not add to Anzahl_Buchungen.
                if (Inventurmenge != Lagermenge) {
                    Anzahl_Buchungen++;
                    PositionsSatz = new positionssatz();
                    // The progress dialog shows a running number and the article name for each
                    // booking.
                    AsyncDialogUtil.setText("Verbucht wird " + Anzahl_Buchungen + " " + rs.getString("arth_bezeichnung"));
                    PositionsSatz.setBelegNr(Buchungsnummer);
                    PositionsSatz.setArtikel(rs.getInt("arth_artsatznr"));
                    PositionsSatz.setBezeichnung(rs.getString("arth_bezeichnung"));
                    PositionsSatz.setAma(0);
                    PositionsSatz.setLma(0);
                    PositionsSatz.setPreis(rs.getDouble("arth_ekp"));
                    PositionsSatz.setLieferant(rs.getInt("arth_lieferant"));
                    PositionsSatz.setWgr(rs.getInt("arth_warengruppe"));

                    // Both branches book stock minus count: stock 12 with count 15 books -3, and
                    // stock 12 with count 10 books 2. FormatUtil.CSDouble is applied to the
                    // difference.
                    if (Inventurmenge > Lagermenge) {
                        //Mehr im Inventur als im Bestand

                        double buchmenge = FormatUtil.CSDouble((Lagermenge - Inventurmenge));
                        PositionsSatz.setAnzahl(buchmenge);
                    } else if (Inventurmenge < Lagermenge) {
                        //Mehr im Bestand als im Inventur

                        double buchmenge = FormatUtil.CSDouble((Lagermenge - Inventurmenge));
                        PositionsSatz.setAnzahl(buchmenge);
                    }
                    // Each booking is saved as an article position of package kind E.
                    PositionsSatz.setPosArt("ART");
                    PositionsSatz.setPaketArt("E");

                    // Links each position to a booking information record of type 11 whose text
                    // names the inventory date.
                    PositionsSatz.setInfoSatzNr(information_data.getBuchungsInformation(11, "Inventur vom " + this.Inventurdatum));
                    // Each differing article is saved on its own, and the loop then moves to the
                    // next row.
                    PositionsSatz.savePosition();
                    PositionsSatz.resetPosition();
                }
            }

            //Inventur als verbucht markieren
            // Runs only after all positions are saved. From then on, the inv_verbucht = false
            // filter keeps these rows out of any later booking run for the same date.
            PreparedStatement ps = con.prepareStatement("Update inventurbearbeitung set inv_verbucht = true Where anwid = ? and gesch = ? and inv_datum = ?");
            // These three updates cover all rows of the date, including those from other devices.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Inventurdatum));
            ps.execute();
            ps.close();
            //Inventurbuchungen zurücksetzen
            ps = con.prepareStatement("Update inventurbearbeitung set inv_buchung = 0 Where anwid = ? and gesch = ? and inv_datum = ?");
            // Sets inv_buchung, which the counted table shows as the difference column, to 0 for
            // all rows of the date.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Inventurdatum));
            ps.execute();
            ps.close();
            //Aktueller bestand der Inventur wird der Inventurbestand
            ps = con.prepareStatement("Update inventurbearbeitung set inv_aktbestand = inv_invbestand Where anwid = ? and gesch = ? and inv_datum = ?");
            // Copies the counted amount into inv_aktbestand, so the stock column equals the count
            // afterwards.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Inventurdatum));
            ps.execute();
            ps.close();
            ps1.close();
            // Commits positions and updates together; anything thrown before this point rolls them
            // back.
            con.commit();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            try {
                // A failed rollback is only logged; the error message is still shown.
                con.rollback();
            } catch (SQLException e) {
                Privalix.LOGGER.log(Level.SEVERE, null, e);
            }
            // The database message text is shown to the user, and the window stays open.
            JOptionPane.showMessageDialog(null, "Bei dem Vorgang trat ein Fehler auf!" + "\n\n" + "Meldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
            return;
        } finally {
            try {
                // Runs on success and on error, so the shared connection is always back in
                // autocommit.
                con.setAutoCommit(true);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

        // Reached only after a commit; the window closes whether or not the report is printed.
        int Antwort = JOptionPane.showConfirmDialog(this, "Die Inventur wurde erfolgreich durchgeführt!" + "\n"
                + "Es wurden insgesamt " + Anzahl_Buchungen + " Artikel mit Differenzen gebucht!\n\n"
                + "Möchten Sie die Inventurauswertung jetzt drucken?", "Inventur wurde durchgeführt - Auswertung drucken?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (Antwort == JOptionPane.YES_OPTION) {
            AsyncDialogUtil.setText("Inventurauswertung wird erstellt...");
            inventurauswertungDrucken();

        }
        // Disposes the frame after the optional printing and mailing.
        dispose();
    }

    /**
     * Erstellt die Inventurauswertung und druckt diese aus. Ist Email massenversand
     * aktiv wird die erstelle PDF per Mail an alle Steuerberater versendet
     */
    public void inventurauswertungDrucken() {
        try {
            // The parameters match those of the print column in the date list.
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_lieferanten", artikel_data.getINFrom_Lieferanten());
            parameters.put("p_wrg", artikel_data.getINFrom_Warengruppen());
            parameters.put("p_datum", this.Inventurdatum);
            parameters.put("p_liste", true);
            parameters.put("p_sqldatum", DateUtil.String2sqlDate(this.Inventurdatum)); //SQL Datum
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad); //Subreport

            JasperPrint jasperPrint;
            // A JRException from filling lands in the general catch below and is only logged.
            jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "inventurauswertung_neu.jasper", parameters, con);

            //Drucken
            PrintUtil.Drucken(jasperPrint, false, false, Startbildschirm.Inventur);

            // Mailing is offered only when the branch setting INVENTUR_EMAILVERSAND is true.
            boolean mail = CConfig.getGeschaeftConfigBoolean("INVENTUR_EMAILVERSAND");
            if (mail) {
                int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Inventur an Steuerberater senden?", "title", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                // s counts the attached files: 1 for the inventory PDF, 2 when the movement
                // protocol is added. It sizes the array passed to toArray.
                int s = 0;
                if (option == JOptionPane.YES_OPTION) {
                    s++;
                    ArrayList<File> pdfs = new ArrayList<>();

                    // The PDF goes into the backup folder under a name containing Inventurdatum;
                    // an older file of that name is deleted first.
                    String PDF = CConfig.getBackupPfad() + "Inventur_" + this.Inventurdatum + ".pdf";
                    File file = new File(PDF);
                    if (file.exists()) {
                        file.delete();
                    }

                    // Exports the report already filled for printing, so the PDF and the printout
                    // show the same data.
                    JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
                    File pdfInv = new File(PDF);
                    pdfs.add(pdfInv);

                    // The addresses come from the branch setting STEUERBERATER_EMAILS.
                    String email = CConfig.getGeschaeftConfig("STEUERBERATER_EMAILS");
                    // Addresses are separated by semicolons; two entries joined by one semicolon
                    // give two recipients, each mailed separately.
                    String[] emails = email.split(";");

                    // The movement protocol is offered only when ARTIKELBW_EMAILVERSAND is true
                    // and inventory mailing was confirmed.
                    boolean artbSend = CConfig.getGeschaeftConfigBoolean("ARTIKELBW_EMAILVERSAND");
                    if (artbSend) {
                        option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Artikelbewegungsprotokoll an Steuerberater senden?", "title", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                        if (option == JOptionPane.YES_OPTION) {
                            File pdfArt = getArtikelbewegungsprotokollPDF();
                            pdfs.add(pdfArt);
                            s++;
                        }
                    }

                    // All chosen files go to every address in one mail per address.
                    sendInventurToTaxConsultant(pdfs.toArray(new File[s]), emails);
                }
            }
        } catch (Exception ex) {
            // Any failure in filling, printing, export or mailing is only logged.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private File getArtikelbewegungsprotokollPDF() {

        //Daten Für das Artikelbewegungsprotokoll in der PDF
        File pdf = null;
        // Creates a PDF of the summed article movement report for the two calendar years ending
        // with the inventory year and returns it, or null when filling or export fails. Ids of
        // private withdrawals and of staff or gift discounts are passed to the report as lists.
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.String2Date(this.Inventurdatum));
        //Zeitraum ist 01.01. des Vorjahres bis 31.12. des Inventurjahres
        cal.set(Calendar.DAY_OF_MONTH, 31); // 31
        cal.set(Calendar.MONTH, 11); // Dezember
        String bis = DateUtil.Date2SqlDateString(cal.getTime()).toString();
        cal.set(Calendar.DAY_OF_MONTH, 1); // 1
        cal.set(Calendar.MONTH, 0); // Januar
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1); // Vorjahr
        String von = DateUtil.Date2SqlDateString(cal.getTime()).toString();

        // Both lists start with 0 so they are never empty: ids 5 and 7 become (0,5,7) once the
        // trailing comma is cut, and no ids give (0).
        StringBuilder schluessel_satznr = new StringBuilder("(0,");
        StringBuilder rabatt_satznr = new StringBuilder("(0,");

        // The first part finds the information group named Privatentnahme, the second the sale
        // discounts whose names contain Mitarbeiterkauf or Geschenk. The art column tells the loop
        // which list to extend.
        String sql = "select\n"
                + "	infg_satznr as satznr,\n"
                + "	infg_bezeichnung as bez,\n"
                + "	'Buchungsschluessel' as art\n"
                + "from\n"
                + "	informationsgruppen i\n"
                + "where\n"
                + "	anwid = ?\n"
                + "	and gesch = ?\n"
                + "	and infg_bezeichnung = 'Privatentnahme'\n"
                + "union \n"
                + "select\n"
                + "	rabh_satznr as satznr,\n"
                + "	rabh_bezeichnung as bez,\n"
                + "	'Rabatte' as art\n"
                + "from\n"
                + "	rabatte_historie rh\n"
                + "where\n"
                + "	anwid = ?\n"
                + "	and gesch = ?\n"
                + "	and rabh_art = 'VK'\n"
                + "	and (rabh_bezeichnung like '%Mitarbeiterkauf%'\n"
                + "		or rabh_bezeichnung like '%Geschenk%' );";

        //Bestimme die Nummern der Buchungsgruppe für Privatentnahme und der Rabatte
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);

            ResultSet rs = ps.executeQuery();
            // Each id is followed by a comma; the last comma is removed below.
            while (rs.next()) {
                String art = rs.getString("art");
                if (art.equals("Buchungsschluessel")) {
                    schluessel_satznr.append(rs.getInt("satznr")).append(",");
                } else if (art.equals("Rabatte")) {
                    rabatt_satznr.append(rs.getInt("satznr")).append(",");
                }
            }
            //String in die Klammern
            schluessel_satznr = new StringBuilder(schluessel_satznr.substring(0, schluessel_satznr.length() - 1) + ")");
            rabatt_satznr = new StringBuilder(rabatt_satznr.substring(0, rabatt_satznr.length() - 1) + ")");

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // p_von and p_bis come from the calendar steps above, in the form of Date2SqlDateString.
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_von", von);
            parameters.put("p_bis", bis);
            parameters.put("p_schluessel", schluessel_satznr.toString());
            parameters.put("p_rabatt", rabatt_satznr.toString());
            parameters.put("p_isVerkauf", false);
            parameters.put("p_wrg", artikel_data.getINFrom_Warengruppen());
            parameters.put("p_lieferant", artikel_data.getINFrom_Lieferanten());

            parameters.put("p_progname", CBasis.progname);
            parameters.put("p_progversion", "2025.06");
            parameters.put("p_firmenkopf", CBasis.firmenkopf);

            // Filled on the shared connection with the filters of both lists.
            JasperPrint jPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "artbewprot_summiert.jasper", parameters, con);

            // Named with Inventurdatum in the backup folder; an existing file of that name is
            // replaced.
            String PDF = CConfig.getBackupPfad() + "ArtbewProt_" + this.Inventurdatum + ".pdf";
            File f = new File(PDF);
            if (f.exists()) {
                f.delete();
            }
            JasperExportManager.exportReportToPdfFile(jPrint, PDF);
            pdf = new File(PDF);
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.INFO, "Für diese Auswertung sind keine Daten vorhanden!", ex);
            JOptionPane.showMessageDialog(null, "Für diese Auswertung sind keine Daten vorhanden!", "Keine Daten vorhanden!", JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Bei der Auswertung trat ein Fehler auf!", "Fehler!", JOptionPane.ERROR_MESSAGE);
        }
        // The caller adds this file to the attachments, including when it is null.
        return pdf;
    }

    private void sendInventurToTaxConsultant(final File[] pdfs, final String[] emails) {
        // File paths are joined with semicolons into the one attachment string that
        // SendMailWithAttachment receives.
        StringBuilder dataPath = new StringBuilder();
        for (File pdf : pdfs) {
            dataPath.append(pdf).append(";");
        }
        dataPath.substring(0, dataPath.length() - 1);

        // Example: an inventory in year Y gives a period from 1 January of Y-1 to 31 December of
        // Y. Calendar applies the new day and month together when the time is read.
        Calendar cal = Calendar.getInstance();
        cal.setTime(DateUtil.String2Date(this.Inventurdatum));

        cal.set(Calendar.DAY_OF_MONTH, 31); // 31
        cal.set(Calendar.MONTH, 11); // Dezember
        // Uses Date2String here, unlike the Date2SqlDateString calls that build the report period.
        String bis = DateUtil.Date2String(cal.getTime());
        cal.set(Calendar.DAY_OF_MONTH, 1); // 1
        cal.set(Calendar.MONTH, 0); // Januar
        cal.set(Calendar.YEAR, cal.get(Calendar.YEAR) - 1); // Vorjahr
        String von = DateUtil.Date2String(cal.getTime());

        // The company header names the salon in the mail text.
        String salon = CBasis.getFirmenkopf();
        String subject = "Inventurauswertung " + this.Inventurdatum;
        String message = "Inventurauswertung Salon " + salon + "<br><br>Zeitraum: " + von + " bis " + bis;
        // Each address is tried on its own; a failure does not stop the remaining addresses.
        for (String email : emails) {
            try {
                CsSendmail.SendMailWithAttachment(email, subject, message, dataPath.toString());
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Inventur wurde an " + email + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                // Logged as a warning, and CsSendmail shows its own error message for this address
                // and subject.
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
                CsSendmail.showMailErrorMsg(ex, email, subject);
            }
        }
    }

}
