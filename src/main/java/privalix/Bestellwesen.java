/*
 * Keeps per-article stock targets and supplier orders in one Swing frame, reading and writing
 * tables that are always filtered by CBasis.anwid and CBasis.gesch. The navigation handlers set
 * the modus string and show the supplier and product-group selection card. The confirm button then
 * fills one of three JTables through initBestandstab, initBestellungsuebersicht or
 * initBestellungsansicht, which build their models in CSBV, CSBSTU and CSBSTA. Edits stay in the
 * table models until saveBestandsvorgaben or saveBestellung write them. The fields bstSatznr,
 * liefhSatznr and modus_bestellung carry the open order from one handler to the next. Report
 * printing and order completion are started by method name through AsyncDialogUtil, so those
 * method names and parameter types have to stay as they are.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Datenelemente.Historie;
import pelbeNia.Datenelemente.PositionRecord;
import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Dialoge.AbschlussDialog;
import pelbeNia.Dialoge.DruckeroptionEtikettenDialog;
import pelbeNia.Dialoge.EtikettenstapelDialog;
import pelbeNia.Dialoge.LieferungDialog;
import pelbeNia.Dialoge.TextvorlagenDialog;
import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.attachment_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csArtikelBestaende;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import pelbeNia.Steuerelemente.csZiffernblockgross;
import pelbeNia.Steuerelemente.util.RowFilterUtil;
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * UI-class which provides two important GUI components:
 *  - GUI-component to manage stock configuration of article (Bestandsvorgaben)
 *  - entire order management module (Bestellungen)
 * 
 * Main window of the order module. Navigation buttons on the left (panel_buttons) choose a card in
 * the centre area (inhalt). The top bar holds the round action buttons, and a card panel on the
 * right holds article stock details and order buttons.
 * 
 * This window groups the order proposal list, stock targets, the order overview and the single
 * order view. The visible panel decides what the print button does.
 * 
 * Order management window with three tables: stock defaults, order overview and the positions of
 * one order.
 * 
 * Frame for ordering: edits stock targets per article and creates or changes orders with their
 * positions.
 */
@SuppressWarnings("serial")
public class Bestellwesen extends javax.swing.JFrame implements TableModelListener {

    /* Tab Bestandsvorgaben */
    /*  Spalten in tab_artikelBestaende */
    public static final int COL_BV_ARTNR = 0;
    /**
     * Column indexes into the model that CSBV builds. Column 10 carries the article record number
     * and column 12 the barcode; both get width 0 in grid_aufbau, but the row filter still
     * searches column 12. Most methods below index these columns with the matching integer
     * literals rather than the constants, so moving a column means changing those literals as
     * well.
     */
    public static final int COL_BV_BEZ = 1;
    public static final int COL_BV_INHALT = 2;
    public static final int COL_BV_EKP = 3;
    public static final int COL_BV_MINBESTAND_ANZ = 4;
    public static final int COL_BV_MINBESTAND_WERT = 5;
    public static final int COL_BV_MAXBESTAND_ANZ = 6;
    public static final int COL_BV_MAXBESTAND_WERT = 7;
    public static final int COL_BV_MINBESTELLMENGE_ANZ = 8;
    public static final int COL_BV_MINBESTELLMENGE_WERT = 9;
    public static final int COL_BV_SATZNR = 10;
    public static final int COL_BV_DELETE = 11;
    public static final int COL_BV_BARCODE = 12;

    /*  Spalten in tab_bestellunguebersicht */
    public static final int COL_BSTU_ERSTELLDATUM = 0;
    /**
     * Column indexes into the model that CSBSTU builds. Columns 11 to 16 hold icon names or empty
     * placeholders that do_tab_bestellunguebersicht_mouseClicked treats as buttons. Columns 17 to
     * 20 carry header text, footer text, label stack number and a cancelled flag at width 0, so
     * handlers can read them without another query.
     */
    public static final int COL_BSTU_SATZNR = 1;
    public static final int COL_BSTU_LIEFERANTHSATZNR = 2;
    public static final int COL_BSTU_ZUSTAND = 3;
    public static final int COL_BSTU_LIEFERANT = 4;
    public static final int COL_BSTU_BESTELLDATUM = 5;
    public static final int COL_BSTU_BESTELLMENGE = 6;
    public static final int COL_BSTU_BESTELLWERT = 7;
    public static final int COL_BSTU_LIEFERDATUM = 8;
    public static final int COL_BSTU_LIEFERMENGE = 9;
    public static final int COL_BSTU_LIEFERWERT = 10;
    public static final int COL_BSTU_KOPIEREN = 11;
    public static final int COL_BSTU_ETIKETTEN = 12;
    public static final int COL_BSTU_BUCHEN = 13;
    public static final int COL_BSTU_DRUCKEN = 14;
    public static final int COL_BSTU_EDIT = 15;
    public static final int COL_BSTU_DELETE = 16;
    public static final int COL_BSTU_KOPFTEXT = 17;
    public static final int COL_BSTU_FUSSTEXT = 18;
    public static final int COL_BSTU_ETIKETTENSTAPELNR = 19;
    public static final int COL_BSTU_STORNIERT = 20;

    /*  Spalten in tab_bestellungansicht */
    public static final int COL_BSTA_SATZNR = 0;
    /**
     * Column indexes into the model that CSBSTA builds and that getBSTAHeader names. Column 0 is
     * the position record number, where 0 means not yet stored. Column 21 is the delivered flag.
     * Column 23 is the exclusion flag that saveBestellung checks before it writes a row.
     */
    public static final int COL_BSTA_POS = 1;
    public static final int COL_BSTA_ARTSATZNR = 2;
    public static final int COL_BSTA_ARTHSATZNR = 3;
    public static final int COL_BSTA_MWSTHSATZNR = 4;
    public static final int COL_BSTA_WRGHSATZNR = 5;
    public static final int COL_BSTA_PROVGHSATZNR = 6;
    public static final int COL_BSTA_KONTOHSATZNR = 7;
    public static final int COL_BSTA_NR = 8;
    public static final int COL_BSTA_BEZ = 9;
    public static final int COL_BSTA_INHALT = 10;
    public static final int COL_BSTA_EKP = 11;
    public static final int COL_BSTA_VKP = 12;
    public static final int COL_BSTA_BESTELLMENGE = 13;
    public static final int COL_BSTA_BESTELLWERT = 14;
    public static final int COL_BSTA_LIEFERMENGE = 15;
    public static final int COL_BSTA_LIEFERWERT = 16;
    public static final int COL_BSTA_ETIKETTENDRUCK = 17;
    public static final int COL_BSTA_INFO = 18;
    public static final int COL_BSTA_EDIT = 19;
    public static final int COL_BSTA_DELETE = 20;
    public static final int COL_BSTA_GELIEFERT = 21;
    public static final int COL_BSTA_POSTEXT = 22;
    public static final int COL_BSTA_UEBERNEHMEN = 23;

    /**
     * Set only by combo_bestandtabActionPerformed and read by the no-argument initBestandstab.
     * With MOD_BV_OHNEVORGABEN, only articles whose three target columns are all null are listed.
     */
    int modus_bestandsvorgaben; // Zum Flag, welches im Bestandsvorgabentab entscheidet, ob alle Artikel angezeigt werden oder nur die ohne erfasste Bestandsvorgaben
    public static final int MOD_BV_ALLE = 0;
    public static final int MOD_BV_OHNEVORGABEN = 1;

    /**
     * 0 means the order view holds an unsaved new order and 1 means a stored order. The code
     * compares it with the literals 0 and 1. saveBestellung uses it to choose between inserting a
     * new order and updating the stored one.
     */
    int modus_bestellung; // Zum Flag, ob eine alte Bestellung geöffent wurde, oder eine neue Bestellung erzeugt wird
    public static final int MOD_BST_NEU = 0;
    public static final int MOD_BST_EDIT = 1;

    /**
     * Stays null until one of the navigation handlers sets it to "BESTANDSVORGABEN" or
     * "BESTELLUNG". The confirm and save handlers call equals on it without a null test. They can
     * run only after a navigation handler, because reset() disables confirm and save until then.
     */
    String modus;
    public final static String MOD_BV = "BESTANDSVORGABEN";
    public final static String MOD_BST = "BESTELLUNG";

    int modus_combobst = 0;
    public static final int COMBO_BST_INDEX_ALLE = 0;
    public static final int COMBO_BST_INDEX_NICHT_GELIEFERT = 1;

    /**
     * Arguments for grid_aufbau; initBestellungsansicht passes the literal 2, which equals
     * TAB_BST_ANSICHT.
     */
    public final static int TAB_BV = 0;
    public final static int TAB_BST_UEBERSICHT = 1;
    public final static int TAB_BST_ANSICHT = 2;

    /**
     * Set to true at the start of initBestandstab, and tableChanged returns at once while it is
     * true.
     */
    boolean tableInit;

    private final String CBOPTION_ETIKETTEN_DRUCKEN = "Etiketten drucken";
    private final String CBOPTION_BST_DRUCKEN = "Vorgang im Anschluss drucken";
    private final String CBOPTION_BST_EMAIL = "Bestellung per Email senden";
    private final String CBOPTION_PDF_ATTACHMENT = "PDF beim Lieferanten hinterlegen";


    /**
     * Number of the order currently being edited; set through setEditSatznr.
     * This holds the order currently open in the order view. Printing from that view and label
     * stack creation both read it.
     * Order record number bound as the third parameter when initBestellungsansicht loads an
     * existing order; it reads it but never sets it, so it must be current before a call with neu
     * false. 0 means none, and then the geliefert column keeps width 0.
     */
    private int bstSatznr;
    /**
     * History record number of the supplier of the open order, set together with bstSatznr through
     * setEditSatznr. LieferungDialog receives it, and reset("BESTELLUNG") sets it back to 0.
     */
    private int liefhSatznr;
    /**
     * Header and footer text of the open order. do_button_textvorlagen_mouseClicked edits them and
     * saveBestellung writes them. A new order clears them, and opening a stored order copies them
     * from overview columns 17 and 18.
     */
    private String bstKopftext = "";
    private String bstFusstext = "";

    private final String BST_ZST_ENTWURF = "Entwurf";
    private final String BST_ZST_BESTELLT = "Bestellt";
    private final String BST_ZST_TEILGELIEFERT = "Teil Lief.";
    private final String BST_ZST_GELIEFERT = "Geliefert";
    private final String BST_ZST_STORNIERT = "Storniert";

    /* Komponenten */
    private csArtikelBestaende artBestaende;
    private csButton_Abbruch button_abbruch;
    private csHoverButton button_bestandsvorgaben;
    private csHoverButton button_bestellvorschlagsliste;
    private csCircleButton button_confirm;
    private csButton_Drucken button_drucken;
    private csButton_Info button_info;
    private csButton_Ende button_schliessen;
    private csButton_speichern button_speichern;
    private JComboBox<String> combo_bestandtab;
    private csZiffernblockgross csZiffernblockgross1;
    private csStandardContentPanel inhalt;
    private JPanel inner_panel_circleButtons;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel label_inhalt_ueberschrift;
    private JLabel label_ueberschrift;
    private csLieferantenSelectTable lieferantenauswahl;
    private JPanel mainframe;
    private JPanel panel_rechts_artikelBestaende;
    private JPanel panel_bestandsvorgaben;
    private JPanel panel_bestandsvorgaben_header_info;
    private JPanel panel_buttons;
    private JPanel panel_circleButtons;
    private JPanel panel_circleButtons_exit;
    private JPanel panel_lief_wrg_select;
    private JPanel panel_mitte;
    private JPanel panel_oben;
    private JPanel panel_oben_mitte;
    private JPanel panel_rechts;
    private JPanel panel_rechts_leer;
    private JPanel panel_startseite;
    private JPanel panel_tab_uebschriften;
    private JPanel panel_titel;
    private JPanel panel_ueberschrift;
    private JPanel platzhalter;
    private CSScrollPane scrollpane_artikelBestaende;
    private JTable tab_artikelBestaende;
    private JLabel titel;
    private csWarengruppenSelectTable warengrpauswahl;
    private JPanel panel_bestandsvorgabe_header;
    private JPanel panel_bestandsvorgabe_header_suche;
    private JTextField txt_suche;
    private JLabel lblSuche;
    private JCheckBox cb_suche;
    private csHoverButton button_bestellung;
    private JPanel panel_bestellungsuebersicht;
    private JLabel lblbersichtErfassterBestellungen;
    private JPanel panel_bestellung_header;
    private JScrollPane scroll_bestellung;
    private JTable tab_bestellunguebersicht;
    private csCircleButton button_neu;
    private JPanel panel_bestellungsansicht;
    private JScrollPane scroll_bestellungansicht;
    private JTable tab_bestellungansicht;
    private JPanel panel_bestellungsansicht_header;
    private JPanel panel_bestellung_buttons;
    private csHoverButton button_lieferung;
    private csHoverButton button_textvorlagen;
    private csHoverButton button_abschliessen;
    private csHoverButton button_vorschau_drucken;
    private JLabel lblArtikel;
    private JTextField txt_bst_artikel;
    private csHoverButton button_artikel;
    private JTextField txt_bst_bestellmenge;
    private JLabel lblBestellmenge;
    private JTextField txt_bst_ekp;
    private JLabel lblEinzelpreis;
    private JCheckBox chckbx_bst_etikettendruck;
    private csCircleButton btn_bst_abbruch;
    private csCircleButton btn_bst_confirm;
    private JTextField txt_artikelsatznr;
    private JPanel panel_bestellungsansicht_content;
    private JPanel panel_bestellungsansicht_content_bestellung;
    private JPanel panel_bestellungsansicht_content_bestellung_header;
    private JPanel panel_bestellungsansicht_content_artikelauswahl;
    private csArtikelTable artikelauswahl_bestellung;
    private JCheckBox chckbxStornierteBestellungen;
    private JPanel panel_bestellungsansicht_content_bestellung_tabheader;
    private JLabel lblBestelmenge;
    private JLabel lblLiefermenge;
    private JLabel lblAnzeigeBestellvorschlag;
    private JComboBox combo_bestellung;
    private JPanel panel_rechts_artikelBestaende_bottom;

    public Bestellwesen() {
        initComponents();

        titel.setIcon(themes.GetThemeIcon("ICO_BESTELLWESEN_64"));

        themes.Setze_Farben(mainframe);
        this.setLocationRelativeTo(this.getParent());
        this.setExtendedState(MAXIMIZED_BOTH);

        /* Artikelauswahl im Bestandsvorgabentab */
        tab_artikelBestaende.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        // Skips the intermediate events of a selection that is still being
                        // dragged, so artBestaende.init runs once for the final row.
                        if (e.getValueIsAdjusting() == false) {
                            int row = tab_artikelBestaende.getSelectedRow();
                            if (row >= 0) {
                                // The record number comes from hidden column 10; going through
                                // String.valueOf lets a null cell show up as a parse failure
                                // rather than a cast error.
                                int satznr = Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(row, Bestellwesen.COL_BV_SATZNR)));
                                artBestaende.init(satznr, "Bestandsvorgaben");
                            }
                        }
                    }
                });


        /* Artikelauswahl im Bestellungsansichtstab */
        tab_bestellungansicht.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting() == false) {
                            int row = tab_bestellungansicht.getSelectedRow();
                            if (row >= 0) {
                                // Uses the article record number in column 2, not the position
                                // number in column 0, because positions not yet saved have 0 in
                                // column 0 but always carry their article.
                                int satznr = Integer.parseInt(String.valueOf(tab_bestellungansicht.getValueAt(row, Bestellwesen.COL_BSTA_ARTSATZNR)));
                                // Each selection change runs isBstEntwurf, which is one database
                                // query. For a new order bstSatznr is usually 0 and no order row
                                // matches, so the MOD_BST_NEU test is what allows input there.
                                artBestaende.init(satznr, "Bestellung");
                                // Eingabe nur bei Entwürfen oder neuen Bestellungen erlauben
                                artBestaende.enableBstEingabe(isBstEntwurf(bstSatznr) || modus_bestellung == MOD_BST_NEU);
                            }
                        }

                    }
                }
        );

        // The handlers read cells through JTable.getValueAt and columnAtPoint, which work with
        // view column indexes. If the user could drag columns into a new order, the fixed literals
        // would point at the wrong data.
        tab_artikelBestaende.getTableHeader().setReorderingAllowed(false);
        tab_bestellungansicht.getTableHeader().setReorderingAllowed(false);
        tab_bestellunguebersicht.getTableHeader().setReorderingAllowed(false);

        // Artikelbestände mit dem Dialog verbinden
        artBestaende.setDialog(this);

        // Initsynchronisation
        AsyncDialogUtil.initAsync(this);

        // reset() shows the start card and disables confirm, save, print and info, so the first
        // action has to come from the navigation buttons.
        reset();
    }

    public void initBestandstab() {
        // Reloads with whatever mode the combo box last chose, so a refresh keeps the current
        // filter.
        initBestandstab(modus_bestandsvorgaben);
    }

    public void initBestandstab(int mod) {
        // Aktionen im Bestandstab deaktivieren
        tableInit = true;
        try {
            // Keeps the view row index that is selected now, so the same position can be selected
            // again after the model is rebuilt.
            int row = getSelectedRow(MOD_BV);
            // The selection tables return IN lists such as "(3,7)". These are put into the SQL
            // text directly, not bound as parameters, so an empty selection must be handled before
            // this point; button_confirmMouseReleased does that by selecting all.
            String liefsatznr = lieferantenauswahl.getINFromLieferanten();
            String wrgsatznr = warengrpauswahl.getINFromWarengruppen();
            // The three value columns are worked out in SQL as purchase price times quantity,
            // rounded to two places. For example, an EK price of 2.50 with a minimum stock of 12
            // gives minbestand 30.00. A null quantity gives a null value, which CSBV keeps as an
            // empty cell.
            String sqlSelectArtikelbestaende = "select\n"
                    + "\tart_nr ,\n"
                    + " art_satznr ,\n"
                    + "\tart_bezeichnung ,\n"
                    + "\tart_inhalt ,\n"
                    + "\tart_ekp ,\n"
                    + "\tart_barcode ,\n"
                    + "\tart_minbestand, \n"
                    + " Round(art_ekp * art_minbestand, 2) as minbestand, \n"
                    + "\tart_maxbestand ,\n"
                    + " Round(art_ekp * art_maxbestand, 2) as maxbestand, \n"
                    + "\tart_minbestellmenge, \n"
                    + " Round(art_ekp * art_minbestellmenge, 2) as minbestellmenge \n"
                    + "from\n"
                    + "\tartikel a\n"
                    + "where\n"
                    + "\tanwid = ?\n"
                    + "\tand gesch = ?\n"
                    + " and art_lieferant in " + liefsatznr + "\n"
                    + " and art_warengruppe in " + wrgsatznr + "\n";

            // Lists only articles for which none of the three targets has been entered yet.
            if (mod == MOD_BV_OHNEVORGABEN) {
                sqlSelectArtikelbestaende += " and art_minbestand is null\n"
                        + " and art_maxbestand is null\n"
                        + " and art_minbestellmenge is null\n";
            }

            // Articles flagged as deleted never appear, whichever mode is used.
            sqlSelectArtikelbestaende += "\tand art_delete = false";

            PreparedStatement psArtikelbestaende = MySQLConnection.GetStatement(sqlSelectArtikelbestaende);
            psArtikelbestaende.setInt(1, CBasis.anwid);
            psArtikelbestaende.setInt(2, CBasis.gesch);

            ResultSet rsArtikelbestaende = psArtikelbestaende.executeQuery();

            // CSBV reads the result set and closes it, so the later close call has nothing left to
            // do.
            tab_artikelBestaende.setModel(CSBV(rsArtikelbestaende));
            // setModel makes JTable build new columns from the model, so the widths, renderers and
            // row filter have to be applied again after each load.
            grid_aufbau(TAB_BV);

            repaint();
            rsArtikelbestaende.close();

            // selectRow ignores indexes beyond the new row count, so a remembered row that has
            // gone away after a filter change is simply not selected.
            if (row > -1) {
                selectRow(row, MOD_BV);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initBestellungsuebersicht() {
        try {
            // One row per order, with the position sums added up. The left join keeps orders that
            // have no positions; their sums are null, and getDouble reads them as 0. The supplier
            // history and contact joins are inner joins, so an order needs both to be listed.
            String sqlSelectBestellungen = "select\n"
                    + "\tb.bst_satznr ,\n"
                    + "\tb.bst_erstellungsdatum ,\n"
                    + " b.bst_liefhsatznr ,\n"
                    + "\tph.persh_anrede as lieferantenbez ,\n"
                    + "\tconcat(ph.persh_stra\u00dfe, ' ', ph.persh_hausnummer) as lieferantenadr ,\n"
                    + "\tconcat(ph.persh_plz, ' ', ph.persh_ort) as lieferantenort ,\n"
                    + "\tpk.kont_telefon1 ,\t\n"
                    + "\tb.bst_bestelldatum ,\n"
                    + "\tb.bst_kz ,\n"
                    + "\tsum(bd.bstd_bestellmenge) as bestellmenge , \n"
                    + "\tsum(bd.bstd_bestellwert) as bestellwert ,\n"
                    + "\tb.bst_lieferdatum ,\n"
                    + "\tsum(bd.bstd_liefermenge) as liefermenge , \n"
                    + "\tsum(bd.bstd_lieferwert) as lieferwert,\n"
                    + " b.bst_kopftext ,\n"
                    + " b.bst_fusstext ,\n"
                    + " b.bst_etikettenstapelnr\n"
                    + "from\n"
                    + "\tbestellung b\n"
                    + "left join bestellung_daten bd on\n"
                    + "\tb.anwid = bd.anwid\n"
                    + "\tand b.gesch = bd.gesch\n"
                    + "\tand b.bst_satznr = bd.bstd_bstsatznr\n"
                    + "join personen_historie ph on\n"
                    + "\tb.anwid = ph.anwid\n"
                    + "\tand b.gesch = ph.gesch\n"
                    + "\tand b.bst_liefhsatznr = ph.persh_satznr\n"
                    + "join personen_kontaktdaten pk on\n"
                    + "\tph.anwid = pk.anwid\n"
                    + "\tand ph.gesch = pk.gesch\n"
                    + "\tand ph.persh_perssatznr = pk.kont_persnr\n"
                    + "where\n"
                    + "\tb.anwid = ?\n"
                    + "\tand b.gesch = ?\n";

            // The check box is labelled as hiding cancelled orders, so when it is selected the
            // query keeps only rows that are not flagged as cancelled.
            if (chckbxStornierteBestellungen.isSelected()) {
                sqlSelectBestellungen += "\tand b.bst_storniert = false\n";
            }

            // Groups by order number only, so each order gives one row. The newest creation date
            // comes first, and on the same date the higher order number comes first.
            sqlSelectBestellungen += "group by\n"
                    + "\tb.bst_satznr\n"
                    + "order by b.bst_erstellungsdatum desc, b.bst_satznr desc;";

            PreparedStatement psBestellung = MySQLConnection.GetStatement(sqlSelectBestellungen);

            psBestellung.setInt(1, CBasis.anwid);
            psBestellung.setInt(2, CBasis.gesch);
            ResultSet rsBestellung = psBestellung.executeQuery();

            tab_bestellunguebersicht.setModel(CSBSTU(rsBestellung));
            grid_aufbau(TAB_BST_UEBERSICHT);

            // Ersten Eintrag auswählen
            if (tab_bestellunguebersicht.getRowCount() > 0) {
                tab_bestellunguebersicht.setRowSelectionInterval(0, 0);
            }

            repaint();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initBestellungsansicht(boolean neu, boolean bedarfsbestellung) {
        // By default the order view lists all positions, including those already delivered.
        initBestellungsansicht(neu, bedarfsbestellung, true);
    }

public void initBestellungsansicht(boolean neu, boolean bedarfsbestellung, boolean anzeigeGeliefert){
            // Clears the entry fields and the right-hand stock panel before the next order is
            // shown.
            resetTextfelder();
            boolean entwurf=false;
            // A new order starts with empty header and footer texts. Delivery and the
            // delivered-filter combo are disabled because nothing has been ordered yet.
            if(neu){
                modus_bestellung=0;
                bstKopftext="";
                bstFusstext="";
                button_lieferung.setEnabled(false);
                combo_bestellung.setEnabled(false);
                enableEditBestellung(true);
            }else{ //modus_bestellung=1
                modus_bestellung=1;
                int uebersichtRow=tab_bestellunguebersicht.getSelectedRow();
                // The texts are copied from the overview only when its selected row is the order
                // being opened. Otherwise the texts from the previous call are kept.
                if(uebersichtRow>=0 && Integer.parseInt(tab_bestellunguebersicht.getValueAt(uebersichtRow,1).toString())==bstSatznr){
                    bstKopftext=tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(),17).toString();
                    bstFusstext=tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(),18).toString();
                }

                // The state is read from the database rather than the overview row. A draft can be
                // saved but not delivered. A cancelled order allows only the delivered filter. Any
                // other state allows delivery and the filter but not saving.
                entwurf=isBstEntwurf(bstSatznr);
                if(entwurf){
                    button_speichern.setEnabled(true);
                    button_lieferung.setEnabled(false);
                    combo_bestellung.setEnabled(false);
                }else{
                    if(getBestellZustand(bstSatznr).equals("Storniert")){
                        button_speichern.setEnabled(false);
                        button_lieferung.setEnabled(false);
                        combo_bestellung.setEnabled(true);
                    }else{
                        button_speichern.setEnabled(false);
                        button_lieferung.setEnabled(true);
                        combo_bestellung.setEnabled(true);
                    }
                }
            }

            // The article picker for adding positions is initialised each time an order view is
            // opened.
            artikelauswahl_bestellung.init(false,true);
            // Set when no product group was chosen. The user gets an empty table with the same
            // 24-column header as CSBSTA and adds each position by hand.
            if(bedarfsbestellung){
                Vector<String> header=getBSTAHeader();
                Vector data=new Vector();
                DefaultTableModel model=new DefaultTableModel(data,header);
                model.addTableModelListener(this);
                tab_bestellungansicht.setModel(model);
                grid_aufbau(2);
                return;
            }

            if(neu){
                try{
                    // Builds the order proposal. Stock is the negated sum of booked quantities
                    // from settled, uncancelled till and stock bookings dated up to
                    // erfassungsdatum, for stock-managed articles. Quantity rule: with a maximum
                    // stock and a minimum order quantity, the gap is rounded up to whole
                    // multiples. For example, maximum 50, stock 8, minimum order 12 gives
                    // ceiling(42/12)*12 = 48. With only a maximum it is 50-8 = 42; with only a
                    // minimum stock it is minimum minus stock. The value is that quantity times EK
                    // price. The having clause keeps only articles below their minimum stock, so
                    // articles with no minimum stock never appear.
                    String sqlSelectArtikel="select\n"
                            + " 0 as satznr,\n"
                            + "\ta.art_satznr as artSatznr,\n"
                            + "\tmax(ah.arth_satznr) as arthSatznr,\n"
                            + " a.art_steuersatz as mwst,\n"
                            + " a.art_warengruppe as wrg,\n"
                            + " a.art_provisionsgruppe as provg,\n"
                            + " a.art_ktoeingang as konto,\n"
                            + "\ta.art_nr as nr,\n"
                            + "\ta.art_bezeichnung as bez,\n"
                            + "\ta.art_inhalt as inhalt,\n"
                            + "\ta.art_ekp as ekp,\n"
                            + " a.art_vkp as vkp,\n"
                            + "\ta.art_minbestand ,\n"
                            + "\ta.art_maxbestand ,\n"
                            + "\ta.art_minbestellmenge ,\n"
                            + " a.art_etikettendruck as etikettendruck,\n"
                            + "\tif(ab.bestand is not null,ab.bestand,0) as bestand ,\n"
                            + " '' as bstd_postext,\n"
                            + "\tcase\n"
                            + "\t\t\twhen (a.art_minbestellmenge != 0\n"
                            + "\t\tand a.art_minbestellmenge is not null\n"
                            + "\t\tand a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen ceiling((a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)) / a.art_minbestellmenge) * a.art_minbestellmenge\n"
                            + "\t\twhen (a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)\n"
                            + "\t\twhen (a.art_minbestand is not null)\n"
                            + "\t\tthen a.art_minbestand - if(ab.bestand is not null,ab.bestand,0)\n"
                            + "\t\telse null\n"
                            + "\tend as bestellmenge,\n"
                            + "\tcase\n"
                            + "\t\t\twhen (a.art_minbestellmenge != 0\n"
                            + "\t\tand a.art_minbestellmenge is not null\n"
                            + "\t\tand a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen (ceiling((a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)) / a.art_minbestellmenge) * a.art_minbestellmenge) * a.art_ekp \n"
                            + "\t\twhen (a.art_maxbestand != 0\n"
                            + "\t\tand a.art_maxbestand is not null)\n"
                            + "\t\tthen (a.art_maxbestand - if(ab.bestand is not null,ab.bestand,0)) * a.art_ekp \n"
                            + "\t\twhen (a.art_minbestand is not null)\n"
                            + "\t\tthen (a.art_minbestand - if(ab.bestand is not null,ab.bestand,0)) * a.art_ekp \n"
                            + "\t\telse null\n"
                            + "\tend as bestellwert,\n"
                            + "\t0 as liefermenge,\n"
                            + "\t0 as lieferwert,\n"
                            + " 0 as geliefert\n"
                            + "from\n"
                            + "\tartikel a\n"
                            + "left join artikel_historie ah on\n"
                            + "\ta.anwid = ah.anwid\n"
                            + "\tand a.gesch = ah.gesch\n"
                            + "\tand a.art_satznr = ah.arth_artsatznr\n"
                            + "join artikel_warengruppen aw on \n"
                            + "\ta.anwid = aw.anwid\n"
                            + "\tand a.gesch = aw.gesch\n"
                            + "\tand a.art_warengruppe = aw.wgr_satznr\n"
                            + "join personen lief on \n"
                            + "\ta.anwid = lief.anwid\n"
                            + "\tand a.gesch = lief.gesch\n"
                            + "\tand a.art_lieferant = lief.pers_satznr\n"
                            + "left join (\n"
                            + "\tselect\n"
                            + "\t\tsum(bp_anzahl * -1) as bestand,\n"
                            + "\t\tbk.anwid as anwid,\n"
                            + "\t\tbk.gesch as gesch,\n"
                            + "\t\tartikel.art_satznr as satznr\n"
                            + "\tfrom\n"
                            + "\t\tbelegposition bp\n"
                            + "\tjoin belegkopf bk on\n"
                            + "\t\tbp.anwid = bk.anwid\n"
                            + "\t\tand bp.bp_belegnr = bk.bk_belegnr\n"
                            + "\t\tand bp.gesch = bk.gesch\n"
                            + "\tinner join artikel_historie\n"
                            + "\t on\n"
                            + "\t\tbp.anwid = artikel_historie.anwid\n"
                            + "\t\tand artikel_historie.arth_satznr = bp.bp_h_artikel\n"
                            + "\t\tand artikel_historie.gesch = bp.gesch\n"
                            + "\tinner join artikel\n"
                            + "\t on\n"
                            + "\t\tbp.anwid = artikel.anwid\n"
                            + "\t\tand artikel.gesch = bp.gesch\n"
                            + "\t\tand artikel.art_satznr = artikel_historie.arth_artsatznr\n"
                            + "\twhere\n"
                            + "\t\t(bk.bk_art = 'Kassenerfassung'\n"
                            + "\t\t\tor bk.bk_art = 'Lagerbuchung')\n"
                            + "\t\tand bk.bk_storniert = false\n"
                            + "\t\tand artikel_historie.arth_bestandspflege = true\n"
                            + "\t\tand bk.bk_belegdatum <= ?\n"
                            + "\t\tand bk.bk_abgerechnet = true\n"
                            + "\tgroup by\n"
                            + "\t\tartikel.art_satznr) ab on \n"
                            + "\ta.anwid = ab.anwid\n"
                            + "\tand a.gesch = ab.gesch\n"
                            + "\tand a.art_satznr = ab.satznr\n"
                            + "where\n"
                            + "\ta.anwid = ?\n"
                            + "\tand a.gesch = ?\n"
                            + "\tand a.art_delete = false\n "
                            + "and a.art_bestandspflege = true\n"
                            + "\tand lief.pers_satznr in "+lieferantenauswahl.getINFromLieferanten()+"\n"
                            + "\tand aw.wgr_satznr in "+warengrpauswahl.getINFromWarengruppen()+"\n"
                            + "group by a.art_satznr\n"
                            + "having bestand < art_minbestand;";
                    PreparedStatement psArtikel=MySQLConnection.GetStatement(sqlSelectArtikel);
                    // The erfassungsdatum parameter comes first because the stock subquery, with
                    // its date placeholder, appears in the SQL text before the outer where clause.
                    psArtikel.setDate(1, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                    psArtikel.setInt(2, CBasis.anwid);
                    psArtikel.setInt(3, CBasis.gesch);
                    ResultSet rsArtikel=psArtikel.executeQuery();
                    tab_bestellungansicht.setModel(this.CSBSTA(rsArtikel));
                    this.grid_aufbau(2);

                    // Selecting the first row fires the selection listener, which loads that
                    // article into the right-hand panel.
                    if(tab_bestellungansicht.getRowCount()>0){
                        tab_bestellungansicht.setRowSelectionInterval(0, 0);
                    }
                }catch(Exception ex){
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

        }else{
                try{
                    String sqlSelectBestellung="";
                    // A draft shows the current article master data and its stored order value.
                    // Any other state reads number, name and prices from the article history
                    // record bound to the position, and works out order and delivery values again
                    // as quantity times that history EK price.
                    if(entwurf){
                        sqlSelectBestellung="select\n"
                                + "\tbd.bstd_satznr as satznr,\n"
                                + "\ta.art_satznr as artSatznr,\n"
                                + "\t0 as arthSatznr,\n"
                                + "\tbd.bstd_mwsthsatznr as mwst,\n"
                                + "\tbd.bstd_wrghsatznr as wrg,\n"
                                + "\tbd.bstd_provghsatznr as provg,\n "
                                + "bd.bstd_kontohsatznr as konto,\n"
                                + "\ta.art_nr as nr,\n"
                                + "\ta.art_bezeichnung as bez,\n"
                                + "\ta.art_inhalt as inhalt,\n"
                                + "\ta.art_ekp as ekp,\n"
                                + "\ta.art_vkp as vkp,\n"
                                + "\tbd.bstd_bestellmenge as bestellmenge,\n"
                                + "\tbd.bstd_bestellwert as bestellwert ,\n"
                                + "\tbd.bstd_liefermenge as liefermenge,\n"
                                + "\tbd.bstd_lieferwert as lieferwert,\n"
                                + "\tbd.bstd_etikettendruck as etikettendruck,\n"
                                + "\tbd.bstd_geliefert as geliefert,\n"
                                + "\tbd.bstd_postext\n"
                                + "from\n"
                                + "\tbestellung b\n"
                                + "join bestellung_daten bd on\n"
                                + "\tb.anwid = bd.anwid\n"
                                + "\tand b.gesch = bd.gesch\n"
                                + "\tand b.bst_satznr = bd.bstd_bstsatznr\n"
                                + "join artikel a on\n"
                                + "\tbd.anwid = a.anwid\n"
                                + "\tand bd.gesch = a.gesch\n"
                                + "\tand bd.bstd_artsatznr = a.art_satznr\n"
                                + "where\n"
                                + "\tb.anwid = ?\n"
                                + "\tand b.gesch = ?\n";
                        // When delivered positions are to be hidden, rows whose delivered flag is
                        // set are left out.
                        if(!anzeigeGeliefert){
                            sqlSelectBestellung+=" and bd.bstd_geliefert = false\n";
                        }
                        sqlSelectBestellung+="\tand b.bst_satznr = ?;";
                    }else{
                        sqlSelectBestellung="select\n"
                                + " bd.bstd_satznr as satznr,\n"
                                + "\tah.arth_artsatznr as artSatznr,\n"
                                + "\tah.arth_satznr as arthSatznr,\n"
                                + " bd.bstd_mwsthsatznr as mwst,\n"
                                + " bd.bstd_wrghsatznr as wrg,\n"
                                + " bd.bstd_provghsatznr as provg,\n"
                                + " bd.bstd_kontohsatznr as konto,\n"
                                + "\tah.arth_nr as nr,\n"
                                + "\tah.arth_bezeichnung as bez,\n"
                                + "\tah.arth_inhalt as inhalt,\n"
                                + "\tah.arth_ekp as ekp,\n"
                                + " ah.arth_vkp as vkp,\n"
                                + "\tbd.bstd_bestellmenge as bestellmenge,\n"
                                + "\tbd.bstd_bestellmenge * ah.arth_ekp as bestellwert ,\n"
                                + "\tbd.bstd_liefermenge as liefermenge,\n"
                                + "\tbd.bstd_liefermenge * ah.arth_ekp as lieferwert,\n"
                                + " bd.bstd_etikettendruck as etikettendruck,\n"
                                + " bd.bstd_geliefert as geliefert,\n"
                                + " bd.bstd_postext\n"
                                + "from\n"
                                + "\tbestellung b\n"
                                + "join bestellung_daten bd on\n"
                                + "\tb.anwid = bd.anwid\n"
                                + "\tand b.gesch = bd.gesch\n"
                                + "\tand b.bst_satznr = bd.bstd_bstsatznr\n"
                                + "join artikel_historie ah on\n"
                                + "\tbd.anwid = ah.anwid\n"
                                + "\tand bd.gesch = ah.gesch\n"
                                + "\tand bd.bstd_arthsatznr = ah.arth_satznr\n"
                                + "where\n"
                                + "\tb.anwid = ?\n"
                                + "\tand b.gesch = ?\n";
                        if(!anzeigeGeliefert){
                            sqlSelectBestellung+=" and bd.bstd_geliefert = false\n";
                        }
                        sqlSelectBestellung+="\tand b.bst_satznr = ?;";
                    }
                    PreparedStatement psBestellung=MySQLConnection.GetStatement(sqlSelectBestellung);
                    psBestellung.setInt(1,CBasis.anwid);
                    psBestellung.setInt(2,CBasis.gesch);
                    // The third parameter is the order number, which the caller must have set
                    // through setEditSatznr or saveBestellung before calling with neu false.
                    psBestellung.setInt(3,bstSatznr);

                    ResultSet rsBestellung=psBestellung.executeQuery();
                    tab_bestellungansicht.setModel(this.CSBSTA(rsBestellung));
                    grid_aufbau(2);

                    if(tab_bestellungansicht.getRowCount()>0){
                        tab_bestellungansicht.setRowSelectionInterval(0, 0);
                    }


            }catch(Exception ex){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

}

    //Grid_Aufbau
    private void grid_aufbau(int tabmod)
    {
        int breite, spalte;
        switch (tabmod)
        {
            // Stock targets grid: the quantity and value pairs are centred. The record number and
            // barcode columns are given width 0, and column 11 shows the delete icon that
            // tab_artikelBestaendeMouseReleased reacts to.
            case 0://Bestandsvorgaben
                tab_artikelBestaende.setRowHeight(40);
                tab_artikelBestaende.getTableHeader().setPreferredSize(new Dimension(100, 40));

                spalte = 0;
                breite = 100;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = -1;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderRenderer(0));
                breite = 100;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderRenderer(0));
                breite = 100;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 75;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSCenterRenderer(), new CSHeaderRenderer(1));
                breite = 0;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderRenderer(0));
                breite = 50;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
                breite = 0;
                CBasis.setTableCell(tab_artikelBestaende, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());

                // DefaultTableModel reports Object as the class of every column, so removing the
                // default editors makes every cell read-only. Values change only through
                // setValueAt calls in code.
                for (int c = 0; c < tab_artikelBestaende.getColumnCount(); c++) {
                    Class<?> col_class = tab_artikelBestaende.getColumnClass(c);
                    tab_artikelBestaende.setDefaultEditor(col_class, null);        // remove editor
                }
                // Filters on article number, name and barcode. The "^(?i)" prefix makes it a
                // case-insensitive starts-with match, the same as the initial state of cb_suche.
                RowFilterUtil.createRowFilter(tab_artikelBestaende, txt_suche, "^(?i)", 0,1,12);
                tab_artikelBestaende.repaint();
                break;
            case 1://Bestellungsübersicht
                tab_bestellunguebersicht.setRowHeight(70);
                tab_bestellunguebersicht.getTableHeader().setPreferredSize(new Dimension(100, 40));

                spalte = 0;
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bst_datum
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bst_satznr
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//bst_liefhsatznr
                breite = 80;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bst_kz
                breite = -1;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//lieferanten_bez
                breite = 120;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bestelldatum
                breite = 120;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bestellmenge
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//bestellwert
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//lieferdatum
                breite = 120;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//liefermenge
                breite = 100;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(true, 20), new CSHeaderRenderer(0));//lieferwert

                // The copy icon column has width only when CBasis.SHOW_HIDDEN_FUNC is set. A
                // double click still reaches the edit case, which does not depend on this column.
                if (CBasis.SHOW_HIDDEN_FUNC) {
                    breite = 40;// Neu
                } else {
                    breite = 0;// Neu
                }
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());
                breite = 50;// Etiketten
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());// Lagerbuchungen
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());// Drucken
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSEditRendererNeu(), new CSHeaderBlankRenderer());//Bearbeiten
                breite = 50;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSDeleteRenderer(), new CSHeaderBlankRenderer());//Stornieren

                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//kopftext
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//fusstext
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//etikettenstapelnr
                breite = 0;
                CBasis.setTableCell(tab_bestellunguebersicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//storniert

                for (int c = 0; c < tab_bestellunguebersicht.getColumnCount(); c++) {
                    Class<?> col_class = tab_bestellunguebersicht.getColumnClass(c);
                    tab_bestellunguebersicht.setDefaultEditor(col_class, null);        // remove editor
                }
                tab_bestellunguebersicht.repaint();
                break;
            case 2://Bestellungs Artikel
                tab_bestellungansicht.setRowHeight(40);
                tab_bestellungansicht.getTableHeader().setPreferredSize(new Dimension(100, 40));

                spalte = 0;//0
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//satznr
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//Icon Auftrag
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//artsatznr
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//arthsatznr
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//mwst
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//warengruppe
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//prov.gruppe
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//konto
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//nr 8
                breite = -1;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//bez
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//inhalt
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//EK Preis
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderBlankRenderer());//VK Preis 12
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//bestellmenge
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//bestellwert
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//liefermenge
                breite = 100;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(true, 23, false), new CSHeaderRenderer(0));//lieferwert
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//etikettendruck
                breite = 40;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSImageRenderer(), new CSHeaderBlankRenderer());//Zusatzinformationen
                breite = 40;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSEditRendererNeu(), new CSHeaderBlankRenderer());//Bearbeiten
                breite = 40;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSDeleteRenderer(), new CSHeaderBlankRenderer());//Löschen

                // geliefert kz: nur sichtbar, wenn die Bestellung bestellt oder (teil)geliefert ist
                breite = 0;
                // The delivered check column has width only for ordered, partly delivered or
                // delivered orders. Each call runs getBestellZustand, and an order number of 0
                // skips the query and keeps it hidden.
                if(bstSatznr != 0) {
                    String zustand = getBestellZustand(bstSatznr);
                    if (zustand.equals("Bestellt") || zustand.equals("Geliefert") || zustand.equals("Teil Lief.")) {
                        breite = 40;
                    }
                }
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSCheckRendererNeu(), new CSHeaderIconRenderer("ICO_LAGERBUCHUNGEN"));
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//bstpostext
                breite = 0;
                CBasis.setTableCell(tab_bestellungansicht, spalte++, breite, new CSLeftRenderer(), new CSHeaderBlankRenderer());//postenmengeninproz

                for (int c = 0; c < tab_bestellungansicht.getColumnCount(); c++) {
                    Class<?> col_class = tab_bestellungansicht.getColumnClass(c);
                    tab_bestellungansicht.setDefaultEditor(col_class, null);        // remove editor
                }
                tab_bestellungansicht.repaint();
            default:
                break;
        }

    }

    /**
     * Turns the stock query into table rows with the column order of the COL_BV constants.
     * Quantities are formatted with three decimals and values as currency. Null targets stay null
     * so that updateRow and saveBestandsvorgaben can tell an empty target from zero.
     */
    private DefaultTableModel CSBV(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<>();
        header.add("Artikel");
        header.add("Bezeichnung");
        header.add("Inhalt");
        header.add("EK Preis");
        header.add("Anzahl");
        header.add("Wert");
        header.add("Anzahl");
        header.add("Wert");
        header.add("Anzahl");
        header.add("Wert");
        header.add("");
        header.add("");
        header.add("");

        Vector<Vector<String>> data = new Vector<>();
        while (rs.next()) {
            Vector<String> zeile = new Vector<>();
            zeile.add(rs.getString("art_nr"));//0
            zeile.add(rs.getString("art_bezeichnung"));//1
            zeile.add(rs.getString("art_inhalt"));//2
            // The EK price is stored as formatted currency text; updateRow and
            // updateRowBestandsvorgaben parse it back with FormatUtil.CSDouble.
            zeile.add(FormatUtil.CSWaehrung(rs.getString("art_ekp")));//3
            if (rs.getString("art_minbestand") != null) {
                zeile.add(FormatUtil.CSWert(rs.getString("art_minbestand"), 3));//4
            } else {
                zeile.add(null);
            }
            if (rs.getString("minbestand") != null) {
                zeile.add(FormatUtil.CSWaehrung(rs.getString("minbestand")));//5
            } else {
                zeile.add(null);
            }
            if (rs.getString("art_maxbestand") != null) {
                zeile.add(FormatUtil.CSWert(rs.getString("art_maxbestand"), 3));//6
            } else {
                zeile.add(null);
            }
            if (rs.getString("maxbestand") != null) {
                zeile.add(FormatUtil.CSWaehrung(rs.getString("maxbestand")));//7
            } else {
                zeile.add(null);
            }
            if (rs.getString("art_minbestellmenge") != null) {
                zeile.add(FormatUtil.CSWert(rs.getString("art_minbestellmenge"), 3));//8
            } else {
                zeile.add(null);
            }
            if (rs.getString("minbestellmenge") != null) {
                zeile.add(FormatUtil.CSWaehrung(rs.getString("minbestellmenge")));//9
            } else {
                zeile.add(null);
            }
            zeile.add(rs.getString("art_satznr"));//10
            // Empty placeholder for the delete column; CSDeleteRenderer draws the icon.
            zeile.add("");//Icon zum löschen//11
            zeile.add(rs.getString("art_barcode"));//12
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        // The model reports edits to this frame through tableChanged.
        model.addTableModelListener(this);
        return model;
    }

    /**
     * Builds the overview rows with the column order of the COL_BSTU constants. It puts in the
     * icon names that the click handler treats as buttons, and the hidden fields that later
     * handlers read back.
     */
    private DefaultTableModel CSBSTU(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<>();
        header.add("Datum");//0
        header.add("Bestell-Nr.");//1
        header.add("");//2
        header.add("Zustand");//3
        header.add("Lieferant");//4
        header.add("Bestelldatum");//5
        header.add("Bestellmenge");//6
        header.add("Bestellwert");//7
        header.add("Lieferdatum");//8
        header.add("Liefermenge");//9
        header.add("Lieferwert");//10
        header.add("");//11
        header.add("");//12
        header.add("");//13
        header.add("");//14
        header.add("");//15
        header.add("");//16
        header.add("");//17
        header.add("");//18
        header.add("");//19
        header.add("");//20

        Vector<Vector<Object>> data = new Vector<>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<>();
            zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bst_erstellungsdatum")));//0
            zeile.add(Integer.valueOf(rs.getInt("bst_satznr")));//1
            zeile.add(Integer.valueOf(rs.getInt("bst_liefhsatznr")));//2
            zeile.add(rs.getString("bst_kz"));//3
            // The supplier cell joins name, street, town and phone into four lines for the
            // 70-pixel row height set in grid_aufbau.
            zeile.add(TableUtil.convertToMultiline(rs.getString("lieferantenbez") + "\n" + rs.getString("lieferantenadr") + "\n" + rs.getString("lieferantenort") + "\n" + rs.getString("kont_telefon1")));//4
            if (rs.getString("bst_bestelldatum") != null) {
                zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bst_bestelldatum")));//5
            } else {
                zeile.add("");//5
            }
            // getDouble returns 0 for SQL NULL, so an order with no positions shows 0,000 and 0,00
            // rather than empty cells.
            zeile.add(FormatUtil.CSWert(rs.getDouble("bestellmenge"), 3));//6
            zeile.add(FormatUtil.CSWert(rs.getDouble("bestellwert"), 2));//7
            if (rs.getString("bst_lieferdatum") != null) {
                zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bst_lieferdatum")));//8
            } else {
                zeile.add("");//8
            }
            zeile.add(FormatUtil.CSWert(rs.getDouble("liefermenge"), 3));//9
            zeile.add(FormatUtil.CSWert(rs.getDouble("lieferwert"), 2));//10
            zeile.add("ICO_NEU");//11
            // A draft gets no label or delivery icon, and the click handler also refuses those
            // columns for drafts.
            if (rs.getString("bst_kz").equals("Entwurf")) {
                zeile.add("");//12
                zeile.add("");//13
            } else {
                zeile.add("ICO_ETIKETT_32");//12
                zeile.add("ICO_LAGERBUCHUNGEN");//13
            }
            zeile.add("ICO_DRUCKEN");//14
            zeile.add("");//15
            zeile.add("");//löschen//16
            zeile.add(rs.getString("bst_kopftext"));//17
            zeile.add(rs.getString("bst_fusstext"));//18
            // An order without a label stack reads as 0, because getInt maps SQL NULL to 0.
            zeile.add(Integer.valueOf(rs.getInt("bst_etikettenstapelnr")));//19
            // The cancelled flag is derived from the state text, not from the stored bst_storniert
            // column.
            if (rs.getString("bst_kz").equals("Storniert")) {
                zeile.add(Integer.valueOf(1));//20
            } else {
                zeile.add(Integer.valueOf(0));//20
            }
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        model.addTableModelListener(this);
        return model;
    }

    /**
     * Builds the position rows in the order of getBSTAHeader. The same builder serves the proposal
     * query and both stored-order queries, so all three must return columns under the same
     * aliases.
     */
    private DefaultTableModel CSBSTA(ResultSet rs) throws SQLException {
        Vector<String> header = getBSTAHeader();
        Vector<Vector<Object>> data = new Vector<>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<>();
            // A position number of 0 marks a row that exists only in the table. In edit mode
            // saveBestellung inserts such rows, and updates or deletes the others.
            zeile.add(Integer.valueOf(rs.getInt("satznr")));//0
            zeile.add("");//Icon Auftrag//1
            zeile.add(Integer.valueOf(rs.getInt("artSatznr")));//2
            zeile.add(rs.getString("arthSatznr"));//3
            zeile.add(rs.getString("mwst"));//4
            zeile.add(rs.getString("wrg"));//5
            zeile.add(rs.getString("provg"));//6
            zeile.add(rs.getString("konto"));//7
            zeile.add(rs.getString("nr"));//8
            zeile.add(rs.getString("bez")); //9
            zeile.add(rs.getString("inhalt"));//10
            // EK price is currency text, while the sales price stays a Double because nothing
            // displays it (the column has width 0).
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("ekp")));//11
            zeile.add(Double.valueOf(rs.getDouble("vkp")));//12
            String bestellmenge = FormatUtil.CSWert(rs.getDouble("bestellmenge"), 3);
            zeile.add(bestellmenge);//13
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bestellwert")));//14
            // A delivered quantity or value of zero is shown as an empty cell. saveBestellung
            // writes 0 when it finds an empty cell.
            if (rs.getDouble("liefermenge") != 0) {
                zeile.add(FormatUtil.CSWert(rs.getDouble("liefermenge"), 3));//15
            } else {
                zeile.add("");//15
            }
            if (rs.getDouble("lieferwert") != 0) {
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("lieferwert")));//16
            } else {
                zeile.add("");//16
            }
            // The label flag is kept as text; saveBestellung, createEtikettenStapel and
            // getEtikettendruckBestellung treat only "1" as set.
            zeile.add(rs.getString("etikettendruck"));//17
            zeile.add("ICO_ZUSATZINFORMATIONEN");//18
            zeile.add("");//Bearbeiten//19
            zeile.add("");//Löschen//20
            zeile.add(Integer.valueOf(rs.getInt("geliefert")));//21
            zeile.add(rs.getString("bstd_postext"));//22
            // Each loaded position starts included; setting column 23 to 1 excludes it when the
            // order is saved.
            zeile.add("0");//23
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        model.addTableModelListener(this);
        return model;
    }

    /**
     * Shared by CSBSTA and by the empty model for orders without a product group, so both have the
     * 24 columns that do_txt_bst_bestellmenge_keyPressed fills with its Object[24] rows.
     */
    private Vector<String> getBSTAHeader() {
        Vector<String> header = new Vector<>();
        header.add("");//Postennr//0
        header.add("");//Icon Auftrag//1
        header.add("");//artsatznr//2
        header.add("");//ah_satznr//3
        header.add("");//mwst//4
        header.add("");//wrg//5
        header.add("");//provg//6
        header.add("");//konto//7
        header.add("Artikel");//8
        header.add("Bezeichnung");//9
        header.add("Inhalt");//10
        header.add("EK Preis");//11
        header.add("");//VK Preis//12
        header.add("Anzahl");//13
        header.add("Wert");//14
        header.add("Anzahl");//15
        header.add("Wert");//16
        header.add("");//zum druken geeignet oder nicht//17
        header.add("");//Zusatz Info//18
        header.add("");//Bearbeiten//19
        header.add("");//Löschen//20
        header.add("");//geliefertbereitsgelagert//21
        header.add("");//Bestellpostentext//22
        header.add("");//Mengen in Prozent//23
        return header;
    }

    public int getSelectedRow(String modus) {
        JTable tab = null;
        // The mode must be MOD_BV or MOD_BST. Only those two strings pick a table.
        if (modus.equals("BESTANDSVORGABEN")) {
            tab = tab_artikelBestaende;
        } else if(modus.equals("BESTELLUNG")){
            tab = tab_bestellungansicht;
        }
        return tab.getSelectedRow();
    }

	public void saveBestandsvorgaben()
	{
	    try 
	    {
			// The loop below walks the view rows, so the search text is cleared first to bring
			// every article of the load into the loop.
			txt_suche.setText("");
//process all rows of tab_bestand	
		    Connection con = MySQLConnection.getInstance();

		    // Every row shown is written back with one UPDATE, changed or not. The statement is
		    // prepared and closed for each row.
		    for(int i=0; i<tab_artikelBestaende.getRowCount(); i++)
			{
		        Object objMin = (Object)tab_artikelBestaende.getValueAt(i, 4);
		        Object objMax = (Object)tab_artikelBestaende.getValueAt(i, 6);
		        Object objMinB = (Object)tab_artikelBestaende.getValueAt(i, 8);
				
				// The table shows decimal commas and the database expects points, so "12,500"
				// becomes "12.500". String.valueOf turns a null cell into "null", which is why the
				// null test below looks at the object and not the text.
				String strMin = String.valueOf(objMin).replace(",", ".");
				String strMax = String.valueOf(objMax).replace(",", ".");
				String strMinB = String.valueOf(objMinB).replace(",", ".");
		    	
				PreparedStatement ps = con.prepareStatement(
	        "UPDATE artikel " +
	        "set art_minbestand=?, art_maxbestand=?, art_minbestellmenge=?, art_dataen=now()\n" +
	        " where anwid = ? and gesch = ? and art_satznr = ?");
				
				// A null or empty cell stores SQL NULL, so clearing a target in the table removes
				// it from the article.
				if ((objMin == null) || strMin.isEmpty())
					ps.setString(1, null);					
				else
	                ps.setString(1, strMin);
				
				if ((objMax == null) || strMax.isEmpty())
					ps.setString(2, null);					
				else
	                ps.setString(2, strMax); 

				if ((objMinB == null) || strMinB.isEmpty())
					ps.setString(3, null);					
				else
	                ps.setString(3, strMinB);

		        ps.setInt(4, CBasis.anwid); 
		        ps.setInt(5, CBasis.gesch); 
			    // The article is identified by hidden column 10, not by the article number shown
			    // in column 0.
			    ps.setInt(6, Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(i, 10))));				
			    			
				ps.execute();
		        ps.close();
			}
	    }
	    catch (Exception ex) 
	    {
	        Privalix.LOGGER
	        .log(Level.SEVERE, null, ex);
	    	JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten!", "Fehler beim Speichern!", JOptionPane.ERROR_MESSAGE);	
	    	return;
	    }
	
    	// After a successful save, reset() returns to the start page; after a failure, the error
    	// dialog is shown and the table stays as it was.
    	JOptionPane.showMessageDialog(this, "Eingaben wurden erfolgreich gespeichert.", "Speichern erfolgreich!", JOptionPane.INFORMATION_MESSAGE);
    	reset();
	}

	/** Returns false when saving ended with an error, which has then been shown. */
	public boolean saveBestellung()
	{
        try
        {
            Connection con = MySQLConnection.getInstance();
            // New order: insert the header, then one position row per included table row.
            if(modus_bestellung == 0)
            {
        		// button_confirmMouseReleased lets a new order start only with exactly one
        		// supplier selected, so the IN list has a single number, such as "(12)", which the
        		// brackets are stripped from.
        		String liefsatznrS = lieferantenauswahl.getINFromLieferanten();
        		liefsatznrS = liefsatznrS.replace("(","");
        		liefsatznrS = liefsatznrS.replace(")","");
        		int liefsatznr = Integer.parseInt(liefsatznrS);
        		// The order stores the supplier's history record number, not the person record, so
        		// the report uses the address valid at that moment.
        		kundensatz ks = new kundensatz();
        		ks.init(liefsatznr);
        		int liefsatznrH = ks.getHistorienSatzNr();		            
            	
    	        // Every new order starts in the draft state; executeAbschluss changes it to
    	        // ordered.
    	        PreparedStatement psBestellung = con.prepareStatement("insert into bestellung (anwid,gesch,bst_liefhsatznr,bst_erstellungsdatum,bst_kz,bst_storniert,bst_kopftext,bst_fusstext)\n" +
			    "values (?,?,?,now(),?,?,?,?);");
		        psBestellung.setInt(1, CBasis.anwid);
		        psBestellung.setInt(2, CBasis.gesch);
		        psBestellung.setInt(3, liefsatznrH);
		        psBestellung.setString(4, "Entwurf");		        
		    	psBestellung.setBoolean(5, false);
	    		psBestellung.setString(6, (String)bstKopftext);
	    		psBestellung.setString(7, (String)bstFusstext);
	    		psBestellung.execute();
	    		psBestellung.close();
	    		
    	        // The highest order number for this anwid and gesch is taken as the number of the
    	        // row just inserted.
    	        int bstSatznr = getMaxBstSatznr();
    	        // Stores the new number in the fields, so executeAbschluss and printBestellung
    	        // work on this order after saving. The local bstSatznr hides the field of the same
    	        // name inside this block.
    	        setEditSatznr(bstSatznr, liefsatznrH);

        		for(int i = 0; (tab_bestellungansicht.getRowCount() > i); i++)
            	{
        			// Als gelöscht markierte Positionen werden nicht gespeichert
        			if (Integer.parseInt(tab_bestellungansicht.getValueAt(i, 23).toString()) == 0)
        			{
	                	int satznr = Integer.parseInt(tab_bestellungansicht.getValueAt(i, 2).toString());		    	        	
	                	// The position is the table row index plus one, so excluded rows leave
	                	// gaps. With three rows and the middle one excluded, the positions stored
	                	// are 1 and 3.
	                	int pos = i+1;
	        	        // Only the article record and number are stored here. The history record
	        	        // numbers for article, tax, product group, commission group and account
	        	        // stay empty until insertBstHistoriensaetze runs at completion.
	        	        psBestellung = con.prepareStatement("insert into bestellung_daten (anwid,gesch,bstd_bstsatznr,bstd_pos,bstd_artsatznr,bstd_artnr,bstd_bestellmenge,bstd_bestellwert,bstd_liefermenge,bstd_lieferwert,bstd_etikettendruck,bstd_geliefert,bstd_postext)\n" +
				    	"values (?,?,?,?,?,?,?,?,?,?,?,?,?);");
				        psBestellung.setInt(1, CBasis.anwid);
				        psBestellung.setInt(2, CBasis.gesch);
		    	        psBestellung.setInt(3, bstSatznr);
		        		psBestellung.setInt(4, pos);
		    	        psBestellung.setInt(5, satznr);
		    	        psBestellung.setString(6, tab_bestellungansicht.getValueAt(i, 8).toString());
		        		// Quantity and value are parsed back from the formatted text in columns 13
		        		// and 14.
		        		psBestellung.setDouble(7, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()));
		    	        psBestellung.setDouble(8, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString()));
		    	        //Prüfe ob Spalte leer ist, falls ja trage "0" ein -> Fehlervermeidung
		    	        if (!tab_bestellungansicht.getValueAt(i, 15).toString().isEmpty())
		        	        psBestellung.setDouble(9, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 15).toString()));	    	        	
		    	        else
		        	        psBestellung.setDouble(9, 0);  
		    	        if (!tab_bestellungansicht.getValueAt(i, 16).toString().isEmpty())
		        	        psBestellung.setDouble(10, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 16).toString()));	    	        	
		    	        else
		        	        psBestellung.setDouble(10, 0);  
		    	        psBestellung.setBoolean(11, tab_bestellungansicht.getValueAt(i, 17).toString().equals("1"));
		    	        psBestellung.setInt(12, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 21).toString()));
		    	        psBestellung.setString(13, (String)tab_bestellungansicht.getValueAt(i, 22).toString());
		    	        psBestellung.execute();
		    	        psBestellung.close();    
        			}
            	}
            }
            else if(modus_bestellung == 1)
            {            		
            	// Edit mode: the header and footer texts are always written, then each table row
            	// is updated, deleted or inserted.
            	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_kopftext = ?, bst_fusstext = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
            	psBestellung.setString(1, (String)bstKopftext);
            	psBestellung.setString(2, (String)bstFusstext);
            	psBestellung.setInt(3, CBasis.anwid);
            	psBestellung.setInt(4, CBasis.gesch);
            	psBestellung.setInt(5, (bstSatznr));
            	psBestellung.execute();
            	psBestellung.close();
            	
	        	for(int i = 0; tab_bestellungansicht.getRowCount() > i; i++)            			
	        	{		        	
                	int satznr = Integer.parseInt(tab_bestellungansicht.getValueAt(i, 0).toString());
                	int pos = i+1;
                	// A row with a record number is already stored. If it is included it is
                	// updated; if it is flagged in column 23 it is deleted from the database.
                	if(satznr != 0)
		        	{
	                	if (Integer.parseInt(tab_bestellungansicht.getValueAt(i, 23).toString()) == 0)
	                	{
	                		psBestellung = 
	                			con.prepareStatement("update bestellung_daten set bstd_pos = ?, bstd_bestellmenge = ?, bstd_bestellwert = ?, bstd_liefermenge = ?, bstd_lieferwert = ?, bstd_etikettendruck = ?, bstd_postext = ?\n" +
	                			"where anwid = ? and gesch = ? and bstd_satznr = ?;");
	                		psBestellung.setInt(1, pos);
	                		psBestellung.setDouble(2, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()));
	                		psBestellung.setDouble(3, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString()));
	                		if (!tab_bestellungansicht.getValueAt(i, 15).toString().isEmpty())
	        	                psBestellung.setDouble(4, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 15).toString()));	    	        	
	    	                else
	        	                psBestellung.setDouble(4, 0);  
	                		if (!tab_bestellungansicht.getValueAt(i, 16).toString().isEmpty())
	        	                psBestellung.setDouble(5, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 16).toString()));	    	        	
	    	                else
	        	                psBestellung.setDouble(5, 0);
	                		psBestellung.setBoolean(6, tab_bestellungansicht.getValueAt(i, 17).toString().equals("1"));
	                		psBestellung.setString(7, (String)tab_bestellungansicht.getValueAt(i, 22).toString());
	                		psBestellung.setInt(8, CBasis.anwid);
	                		psBestellung.setInt(9, CBasis.gesch);
	                		psBestellung.setInt(10, (satznr));
	                		psBestellung.execute();
	    	                psBestellung.close();		        		
	                	}
		        		else
		        		{
	                		psBestellung = con.prepareStatement("delete from bestellung_daten where anwid = ? and gesch = ? and bstd_satznr = ?");
	                		psBestellung.setInt(1, CBasis.anwid);
	                		psBestellung.setInt(2, CBasis.gesch);
	                		psBestellung.setInt(3, (satznr));
	    	                psBestellung.execute();
	    	                psBestellung.close();		    		            			
		        		}
		        	}
	    	        else if (Integer.parseInt(tab_bestellungansicht.getValueAt(i, 23).toString()) == 0)
    	        	{
		        		psBestellung = con.prepareStatement("insert into bestellung_daten (anwid,gesch,bstd_bstsatznr,bstd_pos,bstd_artsatznr,bstd_artnr,bstd_bestellmenge,bstd_bestellwert,bstd_liefermenge,bstd_lieferwert,bstd_etikettendruck,bstd_geliefert,bstd_postext)\n" +
				    		"values (?,?,?,?,?,?,?,?,?,?,?,?,?);");
		    	        psBestellung.setInt(1, CBasis.anwid);
			            psBestellung.setInt(2, CBasis.gesch);
	    	        	psBestellung.setInt(3, bstSatznr);
	    	        	psBestellung.setInt(4, pos);
	    	        	psBestellung.setInt(5, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 2).toString()));
	    	        	psBestellung.setString(6, (String)tab_bestellungansicht.getValueAt(i, 8).toString());
	    	        	psBestellung.setDouble(7, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()));
	    	        	psBestellung.setDouble(8, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString()));
	    	        	if (!tab_bestellungansicht.getValueAt(i, 15).toString().isEmpty())
	        		        psBestellung.setDouble(9, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 15).toString()));	    	        	
	    	        	else
	        		        psBestellung.setDouble(9, 0);  
	    	        	if (!tab_bestellungansicht.getValueAt(i, 16).toString().isEmpty())
	        		        psBestellung.setDouble(10, FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 16).toString()));	    	        	
	    	        	else
	        		        psBestellung.setDouble(10, 0);  
	    	        	psBestellung.setBoolean(11, tab_bestellungansicht.getValueAt(i, 17).toString().equals("1"));
		        		psBestellung.setInt(12, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 21).toString()));
		        		psBestellung.setString(13, (String)tab_bestellungansicht.getValueAt(i, 22).toString());	    	        	
	    	        	psBestellung.execute();
	    	        	psBestellung.close();
	        		}    	            			
	            }
            }	            		
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        	JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten!", "Fehler beim Speichern!", JOptionPane.ERROR_MESSAGE);	
            // The error has already been logged and shown, so callers only need to stop on false.
            return false;
        }
        return true;
	}

	// Historiensatznummern der Artikel in die Positionen der aktuellen Bestellung übernehmen
	private void insertBstHistoriensaetze()
	{		
		try
		{
			
			String sql=
				"select\n" +
				" bd.bstd_satznr ,\n" +
				"\ta.art_satznr ,\n" +
				"\ta.art_ktoeingang \n" +
				"from\n" +
				"\tbestellung_daten bd\n" +
				"join artikel a on\n" +
				"\tbd.anwid = a.anwid\n" +
				"\tand bd.gesch = a.gesch\n" +
				"\tand bd.bstd_artsatznr = a.art_satznr\n" +
				"where\n" +
				"\tbd.anwid = ?\n" +
				"\tand bd.gesch = ?\n" +
				"\tand bd.bstd_bstsatznr = ?;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, bstSatznr);	
		    ResultSet rs = ps.executeQuery();
		    while(rs.next())
		    {
		    	int artsatznr = rs.getInt("art_satznr");

		    	Connection con = MySQLConnection.GetConnection();
		    	ps = con.prepareStatement(
	            "update bestellung_daten set bstd_arthsatznr = ?, bstd_mwsthsatznr = ?, bstd_wrghsatznr = ?, bstd_provghsatznr = ?, bstd_kontohsatznr =?\n" +
	            "where anwid = ? and gesch = ? and bstd_satznr = ?;");
	            // PositionRecord.initArtikel looks up the current history numbers of the article;
	            // the account history number comes separately from the article's incoming account.
	            PositionRecord pr = new PositionRecord();
	            pr.initArtikel(artsatznr);
	            ps.setInt(1, pr.getArtikel_h());
	            ps.setInt(2, pr.getMwst_h());
	            ps.setInt(3, pr.getWgr_h());
	            ps.setInt(4, pr.getProvgruppe_h());
		    	ps.setInt(5, Historie.getKonto_HistoriensatzNr(rs.getInt("art_ktoeingang")));
	            ps.setInt(6, CBasis.anwid);
	            ps.setInt(7, CBasis.gesch);
	            ps.setInt(8, rs.getInt("bstd_satznr"));
	            ps.execute();			    		
	            ps.close();	    		
	            
		    } 
		    MySQLConnection.CloseRecordset(rs);
		}
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
	}

	private void setEditSatznr(int bstSatznr, int liefhSatznr)
	{
		this.bstSatznr = bstSatznr;
		this.liefhSatznr = liefhSatznr;
	}

	/**
	 * Returns 0 when the query fails or no order exists, because getInt reads a NULL maximum as 0.
	 */
	private int getMaxBstSatznr()
	{
		int satznr = 0;
        try
        {
	        String sqlBstSatznr = "select max(bst_satznr) as satznr from bestellung b where anwid = ? and gesch = ?;";
	        PreparedStatement psBstSatznr = MySQLConnection.GetStatement(sqlBstSatznr);
	        psBstSatznr.setInt(1, CBasis.anwid);
	        psBstSatznr.setInt(2, CBasis.gesch);
	        ResultSet rsBstSatznr = psBstSatznr.executeQuery();
	        rsBstSatznr.next();
	        satznr = rsBstSatznr.getInt(1);
	    	MySQLConnection.CloseRecordset(rsBstSatznr);
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
        return satznr;
	}

	/**
	 * Writes the state text, such as "Bestellt" or "Teil Lief."; failures are only logged.
	 */
	private void updateZustand(int satznr, String value)
	{
        try
        {
            Connection con = MySQLConnection.getInstance();
	    	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_kz = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
	        psBestellung.setString(1, value);
	    	psBestellung.setInt(2, CBasis.anwid);
	    	psBestellung.setInt(3, CBasis.gesch);
	    	psBestellung.setInt(4, (satznr));
	    	psBestellung.execute();
	    	psBestellung.close();
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
	}

	/**
	 * Works out the delivery state and returns it without writing it; callers pass the result to
	 * updateZustand. With 5 positions, 5 delivered gives "Geliefert", 2 gives "Teil Lief." and 0
	 * gives "Bestellt". With no positions the count is 0 and the NULL sum reads as 0, so the
	 * result is "Geliefert". On an exception it returns the empty string.
	 */
	private String setLieferZustand(int satznr)
	{
		String value = "";
        try
        {
	        String sql =
	        	"select\n" +
	        	"\tcount(*) as anzPos,\n" +
	        	"\tsum(bstd_geliefert) as anzGeliefert\n" +
	        	"from\n" +
	        	"\tbestellung_daten bd\n" +
	        	"where\n" +
	        	"\tanwid = ?\n" +
	        	"\tand gesch = ?\n" +
	        	"\tand bstd_bstsatznr = ?;";
	        PreparedStatement ps = MySQLConnection.GetStatement(sql);
	        ps.setInt(1, CBasis.anwid);
	        ps.setInt(2, CBasis.gesch);
	        ps.setInt(3, satznr);
	        
	        ResultSet rs = ps.executeQuery();
	        rs.next();
	        int anzPos = rs.getInt("anzPos");
	        int anzGeliefert = rs.getInt("anzGeliefert");
	        
	        if(anzPos == anzGeliefert)
	        	value = "Geliefert";
	        else if (anzGeliefert != 0)
	        	value = "Teil Lief.";
	        else
	        	value = "Bestellt";
	        	
        	MySQLConnection.CloseRecordset(rs);
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
        
        return value;
		
	}

	/**
	 * Records on the order which label stack createEtikettenStapel filled, so the overview's label
	 * column can print it again later.
	 */
	private void updateEtikettenStapelNr(int satznr, int stapelnr)
	{
        try
        {
            Connection con = MySQLConnection.getInstance();
	    	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_etikettenstapelnr = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
	        psBestellung.setInt(1, stapelnr);
	    	psBestellung.setInt(2, CBasis.anwid);
	    	psBestellung.setInt(3, CBasis.gesch);
	    	psBestellung.setInt(4, (satznr));
	    	psBestellung.execute();
	    	psBestellung.close();
        }
        catch (Exception ex) 
        {
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
        }
	}

	/**
	 * The order date is taken from CBasis.erfassungsdatum, not from the system clock.
	 */
	private void setBestellungsdatumNow(int satznr)
	{
		 try
	        {
	            Connection con = MySQLConnection.getInstance();
		    	PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_bestelldatum = ? where anwid = ? and gesch = ? and bst_satznr = ?;");
		    	psBestellung.setDate(1, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
		    	psBestellung.setInt(2, CBasis.anwid);
		    	psBestellung.setInt(3, CBasis.gesch);
		    	psBestellung.setInt(4, (satznr));
		    	psBestellung.execute();
		    	psBestellung.close();
	        }
	        catch (Exception ex) 
	        {
	            Privalix.LOGGER
	            .log(Level.SEVERE, null, ex);
	        }
	}

	/**
	 * 
	 * @param minBestand Minimal Bestand des Artikel
	 * @param maxBestand Maximal Bestand des Artikel
	 * @param minBestellmenge Minimal Bestellmenge des Artikel
	 * @param satznr Artikelsatnznummer als Identifikator, welche Zeile der JTable gemeint ist
	 */
	public void updateRowValues(String minBestand, String maxBestand, String minBestellmenge, int satznr)
	{
        // Scans every row for the record number, so the last match wins; if nothing matches, row
        // stays 0.
        int row = 0;
        
        /*Suche nach Zeile in der JTable, in welcher die gewählte Artikelsatznummer steht*/
        for(int i=0; i<tab_artikelBestaende.getRowCount(); i++)
		{
        	int vglSatznr = Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(i, 10)));
			if (vglSatznr == satznr)
			{	
				row = i;
			}
		}	
        
		// Null inputs stay null, so the target cells are emptied rather than set to a formatted
		// zero.
		String minBestandFormat = null;
		String maxBestandFormat = null;
		String minBestellmengeFormat = null;

		// Nur vorhandene Werte werden formatiert, fehlende bleiben null.
		if(minBestand != null)
			minBestandFormat = FormatUtil.CSWert(minBestand,3);
		if(maxBestand != null)
			maxBestandFormat = FormatUtil.CSWert(maxBestand,3);
		if(minBestellmenge != null)
			minBestellmengeFormat = FormatUtil.CSWert(minBestellmenge,3);
        
			//Mit ausgelesenen Wert ersetzen	
			tab_artikelBestaende.setValueAt(minBestandFormat, row, 4);
			tab_artikelBestaende.setValueAt(maxBestandFormat, row, 6);
			tab_artikelBestaende.setValueAt(minBestellmengeFormat, row, 8);
			
			updateRow(row);	
			
			// Bestandsvorgaben des Artikels in der Tabelle artikel zurücksetzen
			deleteRow(satznr);
	}

	/**
	 * Setzt Mindestbestand, Maximalbestand und Mindestbestellmenge des Artikels auf null.
	 * @param satznr Artikelsatznummer
	 */
	public void deleteRow(int satznr)
	{
		try 
		{
			PreparedStatement ps = 
				MySQLConnection.GetStatement(
					"UPDATE artikel "
				  + "SET art_minbestand = null, "
				  + "art_maxbestand = null, "
				  + "art_minbestellmenge = null, "
				  + "art_dataen=now() "
				  + "WHERE anwid = ? "
				  + "and gesch = ? "
				  + "and art_satznr = ?"
				);
	
			ps.setInt(1, CBasis.anwid);
	        ps.setInt(2, CBasis.gesch); 
	        ps.setInt(3, satznr);
			
	        ps.execute();		        
	        ps.close();
		    
		} 
		catch (SQLException ex) 
		{			
            Privalix.LOGGER
            .log(Level.SEVERE, null, ex);
		}		
	}

 /**
   * deleteBestellung(): deletes the selected order from DB if it is a draft ("Entwurf").
   * Otherwise the order is not deleted but its state is set to "Storniert".
   * 
   */
  public void deleteBestellung()
    {
    // Reads the selected overview row, so a row must be selected; the click handler that calls
    // this has just selected one.
    int row = tab_bestellunguebersicht.getSelectedRow(); 
    int satznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(row, 1).toString());
    String zustand = tab_bestellunguebersicht.getValueAt(row, 3).toString();
    String msg;
    PreparedStatement ps;
    String sql;
    int answer;
    
    try
      {
      String [] options = {"Ja","Nein"};
      if(zustand.equals("Entwurf"))
        {
        msg = "Möchten Sie den Entwurf wirklich löschen?";
        // The custom options make "Ja" index 0, so any other answer, including closing the dialog
        // (-1), cancels.
        answer = JOptionPane.showOptionDialog(this, msg, "Entwurf löschen?", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, 0);
        if(answer != 0) return;
        // A draft is removed completely: first the header, then its positions.
        sql = "delete from bestellung where anwid = ? and gesch = ? and bst_satznr = ?;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch); 
        ps.setInt(3, satznr);       
        ps.execute();
        ps.close();
        
        sql = "delete from bestellung_daten where anwid = ? and gesch = ? and bstd_bstsatznr = ?;";
        ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, satznr);
        ps.execute();
        ps.close();
        }
      // Cancel order
      else
        {
        if(zustand.equals("Storniert"))
          {
          JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Bestellung ist bereits storniert.", "Bestellung storniert!", JOptionPane.INFORMATION_MESSAGE);
          return;
          }
        else
          {
          msg = "Möchten Sie die Bestellung stornieren?";
          answer = JOptionPane.showOptionDialog(this, msg, "Bestellung stornieren?", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, 0);
          if(answer != 0) return;

          // An order that is not a draft is never deleted. It is marked cancelled with the current
          // time, and its stored PDF is replaced by a cancellation version.
          sql = "update bestellung set bst_kz = 'Storniert', bst_storniert = true, bst_stornierdatum = now() where anwid = ? and gesch = ? and bst_satznr = ?;";
          ps = MySQLConnection.GetStatement(sql);
          ps.setInt(1, CBasis.anwid);
          ps.setInt(2, CBasis.gesch); 
          ps.setInt(3, satznr);       
          ps.execute();
          ps.close();
          
          addStornoPDF(satznr);
          }
        }
      
      // The overview is reloaded, so the changed or removed order shows at once.
      initBestellungsuebersicht();
      }
    catch (SQLException ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    }

  /**
    * addStornoPDF(int): add PDF job for Storno to DB (table **attachment**).
    * In addition the user has to be asked whether he wants to send a mail to the supplier which informs him about 
    * the Storno. All this action is only triggered if the order was already confirmed.
    * 
    * @param satznr  - record number of order in DB 
    * @throws SQLException 
    */
   private void addStornoPDF(int satznr) throws SQLException
    {
    PreparedStatement ps;
    String sql;
    
    // Deletes the earlier attachment with the designation "Bestellung Nr. " plus the order number,
    // so the supplier keeps only the cancellation PDF that Bestellungsrechnung stores next.
    sql = "delete from attachment where anwid = ? and gesch = ? and att_bezeichnung = ?;";
    ps = MySQLConnection.GetStatement(sql);
    ps.setInt(1, CBasis.anwid);
    ps.setInt(2, CBasis.gesch);
    ps.setString(3, "Bestellung Nr. "+satznr);
    ps.execute();
    ps.close();
    
    // sending Storno mail can be triggered
    boolean mail = false;
    int opt = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie den Lieferanten per Mail informieren?", "Mail an Lieferanten", JOptionPane.YES_OPTION, JOptionPane.QUESTION_MESSAGE);
    if(opt == JOptionPane.YES_OPTION) mail = true;
    
    // Builds the report of the now-cancelled order without printing. It is mailed only if the user
    // agreed, and always saved as a PDF attachment; the cancelled state selects the cancellation
    // image and watermark.
    Bestellungsrechnung(satznr, false, mail, true);
    }

  /**
    * removeEmptyBstSaetze(): deletes all records of the given order from DB table **bestellung_daten**
    * whose bestellmenge is zero
    */ 
  private void removeEmptyBstSaetze(int bstSatznr)
    {
    try
      {
      int i = 0;
      while(i < tab_bestellungansicht.getRowCount())
        {
        if(FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString()) == 0)
          {
          String sql = "delete from bestellung_daten where anwid = ? and gesch = ? and bstd_bstsatznr = ? and bstd_satznr = ?;";
          PreparedStatement ps = MySQLConnection.GetStatement(sql);
          ps.setInt(1, CBasis.anwid);
          ps.setInt(2, CBasis.gesch);
          ps.setInt(3, bstSatznr);
          ps.setInt(4, Integer.parseInt(tab_bestellungansicht.getValueAt(i, 0).toString()));
          ps.execute();
          ps.close();
          }
        i++;
        }
      }
    catch (SQLException ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    
    }

  //================ GUI METHODS FOR BESTANDSVORGABEN ======================
  
  
  /**
   * setArtBestaendeFelder(): fills textfields for article stock configuration
   * 
   */
  private void setArtBestaendeFelder()
    {
    Object minBestand;                                           // minimum stock for selected article
    Object maxBestand;                                           // maximum stock for selected article
    Object minBestellmenge;                                      // minimum order amount for selected article
    
    // Needs a selected row; the three target cells go to artBestaende as objects, so null reaches
    // it as null.
    minBestand = tab_artikelBestaende.getValueAt(tab_artikelBestaende.getSelectedRow(), 4);
    maxBestand = tab_artikelBestaende.getValueAt(tab_artikelBestaende.getSelectedRow(), 6);
    minBestellmenge = tab_artikelBestaende.getValueAt(tab_artikelBestaende.getSelectedRow(), 8);
    artBestaende.setTextField(minBestand, maxBestand, minBestellmenge);
    }

  /**
   * selectRow(int row, String modus): selects desired row and scrolls to item necessary for GUI
   * 
   * @param row      - row which has to be selected
   * @param modus    - action
   */
  public void selectRow(int row, String modus)
    {
    JTable tab = null;
    if(modus.equals("BESTANDSVORGABEN")) 
      tab = tab_artikelBestaende;
    else if (modus.equals("BESTELLUNG"))
      tab = tab_bestellungansicht;
    
    // Rows beyond the current count are ignored, for example after a filter has made the table
    // shorter.
    if(tab != null && row < tab.getRowCount())
      {
      tab.setRowSelectionInterval(row, row);
      // Scrolls the selected row into view, using the cell rectangle of its first column.
      Rectangle rect = tab.getCellRect(row, 0, true);
      tab.scrollRectToVisible(rect);
      
      // Only the stock target mode copies the row into the right-hand fields.
      if(modus.equals("BESTANDSVORGABEN")) setArtBestaendeFelder(); 
      }
    }

  /**
   * updateRowBestandsvorgaben(double, double, double): update all value which belong to selected row 
   * 
   * @param minBestand      - specify minimum amount of stock
   * @param maxBestand      - specify maximum amount of stock
   * @param minBestellmenge - specify minimum amount of articles per order
   */
  public void updateRowBestandsvorgaben(double minBestand, double maxBestand, double minBestellmenge)
    {
    // Works on the selected row and takes its EK price from column 3 to work out the values.
    int row = tab_artikelBestaende.getSelectedRow();
    double ekp = FormatUtil.CSDouble(tab_artikelBestaende.getValueAt(row, 3).toString());
   
    // Zero means no value was given, so the cell keeps its old value and a target cannot be set to
    // zero here. With an EK price of 2.50 and a minimum stock of 10, the cells become "10,000" and
    // a value of 25 with two decimals.
    if(minBestand != 0)
      {
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestand, 3), row, 4);
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestand*ekp, 2), row, 5);
      }
    
    if(maxBestand != 0) 
      {
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(maxBestand, 3), row, 6);
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(maxBestand*ekp, 2), row, 7);
      }
    
    if(minBestellmenge != 0)
      {
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestellmenge, 3), row, 8);
      tab_artikelBestaende.setValueAt(FormatUtil.CSWert(minBestellmenge*ekp, 2), row, 9);
      }  
   
    }

  /**
   * updateRowBestellungsansicht(double, double): update all values from **bestellungsansicht** which belong to selected row
   * @param bestellmenge - order quantity of the selected row
   * @param bestellwert  - order value of the selected row
   */
  public void updateRowBestellungsansicht(double bestellmenge, double bestellwert)
    {
    int row = tab_bestellungansicht.getSelectedRow();
    
    tab_bestellungansicht.setValueAt(FormatUtil.CSWert(bestellmenge, 3), row, 13);
    tab_bestellungansicht.setValueAt(FormatUtil.CSWert(bestellwert, 2), row, 14);
    // Editing a row includes it again; the Integer 0 works because every reader parses toString()
    // of the cell.
    tab_bestellungansicht.setValueAt(0, row, 23);
    tab_bestellungansicht.repaint();
    }

   /**
    * deleteRowBestellungsansicht(int): toggles the flag in column 23 of the given row between 0 and 1
    * @param row  - row-index not record-number
    */
   public void deleteRowBestellungsansicht(int row)
    {
    // Only marks the row. The database row is removed or skipped when saveBestellung runs.
    int uebernehmen = Integer.parseInt(tab_bestellungansicht.getValueAt(row, 23).toString());
    if(uebernehmen == 0)
      tab_bestellungansicht.setValueAt(1, row, 23);
    else
      tab_bestellungansicht.setValueAt(0, row, 23);
    
    tab_bestellungansicht.repaint();
    }

   /**
    * updateRowBestellungEtikett(boolean): update status of print label field for current article
    * 
    * @param value 
    */
   public void updateRowBestellungEtikett(boolean value)
     {
     int row = tab_bestellungansicht.getSelectedRow();
     // Stores "1" or "0" as text, the same form that CSBSTA loads and saveBestellung compares
     // with.
     tab_bestellungansicht.setValueAt((value)?"1":"0", row, 17);
     }

  /** 
   * getBestellmengeBestellung: get bestellmenge of current record 
   * @return 
   */
  public String getBestellmengeBestellung()
    {
    return (tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 13).toString());
    }

  /**
   * getBestellwertBestellung: get bestellwert of current record
   * @return 
   */
  public String getBestellwertBestellung()
    {
    return (tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 14).toString());
    }

  /**
   * getEtikettendruckBestellung: check if etikett shall be printed
   * @return 
   */
  public boolean getEtikettendruckBestellung()
    {
    return (tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 17).toString()).equals("1");
    }

  /**
   * getBestellInfos(): return totals for total amount of articles and total price of all ordered articles
   * @return 
   */
  public double[] getBestellInfos()
    {
    /** Summe Bestellmenge und Bestellwert ermitteln */
    double gesBestellmenge = 0.0;
    double gesBestellwert = 0.0;
    double[] values = new double[2];
    
    for(int i = 0; i < tab_bestellungansicht.getRowCount(); i++)
      {
      gesBestellmenge += FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 13).toString());
      gesBestellwert += FormatUtil.CSDouble(tab_bestellungansicht.getValueAt(i, 14).toString());
      }

    values[0] = gesBestellmenge;
    values[1] = gesBestellwert;
    
    return(values);
    }

  //===================== BESTELLUNG OPERATIONS ===========================
  
  /**
    * isBstEntwurf(int): check if order is a draft (entwurf)
    * @param satznr  - record-number of order
    * @return 
    */
   public static boolean isBstEntwurf(int satznr)
    {
    // Returns false when the order does not exist or the query fails, so a caller cannot tell
    // those cases from a non-draft order.
    boolean value = false;
    try
      {
      String sql = "select bst_kz from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = rs.getString("bst_kz").equals("Entwurf");
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }

   /**
    * getBestellZustand(int): get the current state of order
    * @param satznr  - record-number of order
    * @return 
    */
   public static String getBestellZustand(int satznr)
    {
    // Returns the empty string when nothing is found, which matches none of the state texts that
    // callers compare with.
    String value = "";
    try
      {
      String sql = "select bst_kz from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = rs.getString("bst_kz");
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }

   /**
    * getBestelldatum(int): get the date of the order
    * @param satznr  - record number of order
    * @return 
    */
   public static String getBestelldatum(int satznr)
    {
    // Returns null when the order is not found; otherwise the stored order date is passed through
    // DateUtil.Date2String.
    String value = null;
    try
      {
      String sql = "select bst_bestelldatum  from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = DateUtil.Date2String(rs.getDate("bst_bestelldatum"));
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }

   /**
    * getEtikettenstapelNr(int): return the belonging etikettenstapelnr of the order 
    * @param satznr  - record-number of order in DB
    * @return 
    */
   public static int getEtikettenstapelNr(int satznr)
    {
    // 0 stands for no label stack or no order, because getInt maps NULL to 0 and the default stays
    // when no row is found.
    int value = 0;
    try
      {
      String sql = "select bst_etikettenstapelnr from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ResultSet rs = ps.executeQuery();
      if(rs.next())
        {
        value = rs.getInt("bst_etikettenstapelnr");
        }
      MySQLConnection.CloseRecordset(rs);
      }
    catch (Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    return value;
    }

   /**
    * executeAbschluss(Boolean, Boolean, Boolean, Boolean): triggers all action necessary to finish an order
    * @param print    - print order
    * @param sendmail - send order by mail
    * @param savepdf  - save order as PDF
    * @param etiketten - print the label stack of the order
    */
   public void executeAbschluss(Boolean print, Boolean sendmail, Boolean savepdf, Boolean etiketten)
    {
    // Nothing else runs when saving failed. After a new order's save, bstSatznr holds its new
    // number.
    if (!saveBestellung()) return;
    // Zero-quantity positions are dropped before the history numbers are filled and the labels are
    // created.
    removeEmptyBstSaetze(bstSatznr);
    // Must run before createEtikettenStapel, whose query joins positions to artikel_historie
    // through the history numbers set here.
    insertBstHistoriensaetze();
    updateZustand(bstSatznr, "Bestellt");
    // Setting the order date before the report makes the document show it; without a date
    // Bestellungsrechnung falls back to CBasis.systemdatum.
    setBestellungsdatumNow(bstSatznr);
    Bestellungsrechnung(bstSatznr, print, sendmail, savepdf);
    
    // A label stack is always created, but only positions flagged for labels add rows. The
    // etiketten option only decides whether the stack is printed now.
    createEtikettenStapel();
    
    /**
     * If program shall print an etiketten stappel, then printoptions are requested 
     * and the table with positions is loaded
     */
    
    if(etiketten)
      {
      DruckeroptionEtikettenDialog doe = new DruckeroptionEtikettenDialog(null, true);
      // When the printer options cannot be prepared, or the user does not confirm printing, the
      // method returns before reset("BESTELLUNG").
      if (!doe.initStartPosTable()) return;
      doe.setVisible(true);
      if (!doe.checkDruck) return;
      
      // The stack is printed with the order date stored earlier in this method as its booking
      // date.
      String buchungsdatum = getBestelldatum(bstSatznr);
      // Reads the booking date and label stack number of the order just completed.
      int etikettenstapelNr = getEtikettenstapelNr(bstSatznr);
      EtikettenstapelDialog.prepareTable(etikettenstapelNr, doe.getStartPos(), buchungsdatum, this);
      }
    // Goes back to the overview, which reloads and clears bstSatznr and liefhSatznr.
    reset("BESTELLUNG");
    }

  /**
   * deleteBstRow(int): deletes the order position with the given record-number from **bestellung_daten**
   * @param satznr  - record-number of the order position
   */
  private void deleteBstRow(int satznr)
    {
    try
      {
      String sql;
      PreparedStatement ps;
      sql = "delete from bestellung_daten where anwid = ? and gesch = ? and bstd_satznr = ?;";
      ps = MySQLConnection.GetStatement(sql);
      ps.setInt(1, CBasis.anwid);
      ps.setInt(2, CBasis.gesch);
      ps.setInt(3, satznr);
      ps.execute();
      ps.close();
      }
    catch(Exception ex)
      {
      Privalix.LOGGER.log(Level.SEVERE, null, ex);
      }
    }

  //============================================
  
  /**
   * setFuncBtns(boolean, boolean, boolean, boolean, boolean, boolean): specifies which button has to be enabled 
   * for currently viewed form
   * @param neu      - enable new-order button
   * @param confirm  - enable confirm button
   * @param speichern - enable save button
   * @param drucken  - enable print button
   * @param info     - enable info button
   * @param verlassen - true shows the close button, false shows the "abbruch" button
   */
  private void setFuncBtns(boolean neu, boolean confirm, boolean speichern, boolean drucken, boolean info, boolean verlassen)
    {
    button_neu.setEnabled(neu);
    button_confirm.setEnabled(confirm);
    button_speichern.setEnabled(speichern);
    button_drucken.setEnabled(drucken);
    button_info.setEnabled(info);
    // Only one of the two exit buttons is visible at a time. The close button disposes the frame,
    // while cancel returns to a safer page first.
    if(verlassen)
      {
      button_abbruch.setVisible(false);
      button_schliessen.setVisible(true);
      }
    else
      {
      button_abbruch.setVisible(true);
      button_schliessen.setVisible(false);
      }
    }

  /**
   * resetTextfelder: resets content and attributes of fields regarding textfields in articlebestands panel
   * 
   */
  private void resetTextfelder()
    {
    txt_artikelsatznr.setText("");
    txt_bst_artikel.setText("");
    txt_bst_bestellmenge.setText("");
    txt_bst_ekp.setText("");
    // Clearing the search text here also affects the stock target filter, not only the order entry
    // fields.
    txt_suche.setText("");
    artBestaende.reset();
    }

  /**
   * reset(): resets the window to the start page
   * 
   */
  private void reset()
    {
    // The empty mode falls into the default branch, the start page with every action button
    // disabled.
    reset("");
    }

  /**
   * reset(String mod): resets selected form, panel is determined via switch-case statement
   * @param mod  - determines which panel shall be reset
   */
  private void reset(String mod)
    {
    switch(mod)
      {
      case ("BESTELLUNG"):
        label_inhalt_ueberschrift.setText("Bestellungen");
        // Reloads the overview, and the cleared order numbers make grid_aufbau hide the delivered
        // column the next time an order grid is built.
        initBestellungsuebersicht();
        UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsuebersicht);
        panel_rechts.setVisible(false);
        panel_bestellung_buttons.setVisible(false);
        bstSatznr = 0;
        liefhSatznr = 0;
        setFuncBtns(true, false, false, true, false, true);

        break;
        
      case ("BESTANDSVORGABEN"):
        label_inhalt_ueberschrift.setText("Bestandsvorgaben");
        break;
        
      default:
        // Start page: the centre shows the welcome card, the right side an empty card, and the
        // heading is cleared and hidden.
        UIUtil.setVisiblePanelContents(inhalt, panel_startseite);
        UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
        panel_rechts.setVisible(true);
        panel_bestellung_buttons.setVisible(false);
        label_inhalt_ueberschrift.setVisible(false);
        label_inhalt_ueberschrift.setText(null);
        setFuncBtns(false, false, false, false, false, true);
        break;
      }
    
    }

	private void initComponents() {

		this.mainframe = new JPanel();
		this.panel_oben = new JPanel();
		this.panel_titel = new JPanel();
		this.titel = new JLabel();
		this.panel_oben_mitte = new JPanel();
		this.platzhalter = new JPanel();
		this.panel_ueberschrift = new JPanel();
		this.panel_circleButtons = new JPanel();
		this.panel_circleButtons_exit = new JPanel();
		this.inner_panel_circleButtons = new JPanel();
		this.button_confirm = new csCircleButton();
		this.button_confirm.setToolTipText("Bestandsvorgaben \u00fcbernehmen ");
		this.button_speichern = new csButton_speichern();
		this.button_speichern.setToolTipText("Speichern");
		this.button_drucken = new csButton_Drucken();
		this.button_drucken.setToolTipText("Bestellvorschlagsliste drucken ");
		this.button_info = new csButton_Info();
		this.button_info.setToolTipText("Hilfe");
		this.button_abbruch = new csButton_Abbruch();
		this.button_abbruch.setToolTipText("Abbrechen ");
		this.button_schliessen = new csButton_Ende();
		this.button_schliessen.setToolTipText("Bestellwesen verlassen");
		this.panel_mitte = new JPanel();
		this.label_inhalt_ueberschrift = new JLabel();
		this.inhalt = new csStandardContentPanel();
		this.panel_startseite = new JPanel();
		this.jLabel5 = new JLabel();
		this.panel_lief_wrg_select = new JPanel();
		this.warengrpauswahl = new csWarengruppenSelectTable();
		this.lieferantenauswahl = new csLieferantenSelectTable();
		this.panel_bestandsvorgaben = new JPanel();
		this.panel_tab_uebschriften = new JPanel();
		this.jLabel2 = new JLabel();
		this.jLabel3 = new JLabel();
		this.jLabel4 = new JLabel();
		this.scrollpane_artikelBestaende = new CSScrollPane();
		this.scrollpane_artikelBestaende.setBorder(null);
		this.tab_artikelBestaende = new JTable();
		this.panel_buttons = new JPanel();
		this.button_bestandsvorgaben = new csHoverButton();
		this.button_bestellvorschlagsliste = new csHoverButton();
		this.panel_rechts = new JPanel();
		this.panel_rechts_artikelBestaende = new JPanel();
		this.artBestaende = new csArtikelBestaende();
		this.csZiffernblockgross1 = new csZiffernblockgross();
		this.csZiffernblockgross1.setBorder(new EmptyBorder(0,0,5,0));
		this.panel_rechts_leer = new JPanel();
		this.panel_rechts_artikelBestaende_bottom = new JPanel();
		this.panel_rechts_artikelBestaende_bottom.setName("Dunkel");
		this.panel_rechts_artikelBestaende_bottom.setBorder(new EmptyBorder(0,5,5,5));

		// Closing the window disposes this frame only, not the application.
		this.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE);

		this.mainframe.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		this.mainframe.setPreferredSize(new Dimension(1850, 980));
		this.mainframe.setLayout(new BorderLayout(10, 10));

		this.panel_oben.setPreferredSize(new Dimension(1900, 140));
		this.panel_oben.setLayout(new BorderLayout());

		this.panel_titel.setName("Dunkel"); // NOI18N
		this.panel_titel.setLayout(new BorderLayout());

		this.titel.setFont(new Font("SansSerif", 1, 18)); // NOI18N
		this.titel.setForeground(themes.label_foreground);
		this.titel.setHorizontalAlignment(SwingConstants.CENTER);
		this.titel.setText("Bestellwesen");
		this.titel.setHorizontalTextPosition(SwingConstants.CENTER);
		this.titel.setName("Farbschema"); // NOI18N
		this.titel.setPreferredSize(new Dimension(250, 120));
		this.titel.setVerticalTextPosition(SwingConstants.BOTTOM);
		this.titel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				titelMouseReleased(evt);
			}
		});
		this.panel_titel.add(this.titel, BorderLayout.WEST);

		this.panel_oben.add(this.panel_titel, BorderLayout.WEST);

		this.panel_oben_mitte.setName("Dunkel");
		this.panel_oben_mitte.setPreferredSize(new Dimension(840, 138));
		this.panel_oben_mitte.setLayout(new BorderLayout());

		this.platzhalter.setName("Dunkel");
		this.platzhalter.setPreferredSize(new Dimension(940, 138));

		this.panel_ueberschrift.setName("Dunkel");

		GroupLayout platzhalterLayout = new GroupLayout(this.platzhalter);
		this.platzhalter.setLayout(platzhalterLayout);
		platzhalterLayout.setHorizontalGroup(
				platzhalterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.panel_ueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);
		platzhalterLayout.setVerticalGroup(
				platzhalterLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(this.panel_ueberschrift, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				);

		GridBagLayout gbl_panel_ueberschrift = new GridBagLayout();
		gbl_panel_ueberschrift.columnWidths = new int[]{1040, 0};
		gbl_panel_ueberschrift.rowHeights = new int[]{140, 0};
		gbl_panel_ueberschrift.columnWeights = new double[]{0.0, Double.MIN_VALUE};
		gbl_panel_ueberschrift.rowWeights = new double[]{0.0, Double.MIN_VALUE};
		this.panel_ueberschrift.setLayout(gbl_panel_ueberschrift);

		this.label_ueberschrift = new JLabel();
		this.label_ueberschrift.setFont(new Font("SansSerif", 1, 48)); // NOI18N
		this.label_ueberschrift.setHorizontalAlignment(SwingConstants.CENTER);
		this.label_ueberschrift.setText("Bestellwesen");
		GridBagConstraints gbc_label_ueberschrift = new GridBagConstraints();
		gbc_label_ueberschrift.insets = new Insets(0, 220, 0, 0);
		gbc_label_ueberschrift.fill = GridBagConstraints.BOTH;
		gbc_label_ueberschrift.gridx = 0;
		gbc_label_ueberschrift.gridy = 0;
		this.panel_ueberschrift.add(this.label_ueberschrift, gbc_label_ueberschrift);

		this.panel_oben_mitte.add(this.platzhalter, BorderLayout.CENTER);

		this.panel_oben.add(this.panel_oben_mitte, BorderLayout.CENTER);

		this.panel_circleButtons.setName("Dunkel");
		this.panel_circleButtons.setPreferredSize(new Dimension(540, 140));
		// A CardLayout with a single card; the round buttons are enabled and shown through
		// setFuncBtns.
		this.panel_circleButtons.setLayout(new CardLayout());

		this.panel_circleButtons_exit.setName("Dunkel");
		this.panel_circleButtons_exit.setPreferredSize(new Dimension(368, 138));
		this.panel_circleButtons_exit.setLayout(new GridBagLayout());

		this.inner_panel_circleButtons.setName("Dunkel");

		this.button_confirm.setIconName("GRID_CONFIRM");
		this.button_confirm.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_confirmMouseReleased(evt);
			}
		});

		// Added first to inner_panel_circleButtons, so it is the leftmost round button. It is
		// enabled only from the overview, where modus is already "BESTELLUNG".
		this.button_neu = new csCircleButton();
		this.button_neu.setToolTipText("Bestellung erstellen");
		this.button_neu.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_neu_mouseClicked(e);
			}
		});
		this.button_neu.setIconName("ICO_NEU");
		this.inner_panel_circleButtons.add(this.button_neu);
		this.inner_panel_circleButtons.add(this.button_confirm);

		this.button_speichern.setIconName("ico_speichern");
		this.button_speichern.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_speichernMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_speichern);

		this.button_drucken.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_druckenMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_drucken);

		this.button_info.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_infoMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_info);

		this.button_abbruch.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_abbruchMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_abbruch);

		this.button_schliessen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_schliessenMouseReleased(evt);
			}
		});
		this.inner_panel_circleButtons.add(this.button_schliessen);

		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.NORTHWEST;
		gridBagConstraints.insets = new Insets(34, 0, 34, 0);
		this.panel_circleButtons_exit.add(this.inner_panel_circleButtons, gridBagConstraints);

		this.panel_circleButtons.add(this.panel_circleButtons_exit, "card2");

		this.panel_oben.add(this.panel_circleButtons, BorderLayout.EAST);

		this.mainframe.add(this.panel_oben, BorderLayout.NORTH);

		this.panel_mitte.setName("Dunkel"); // NOI18N
		this.panel_mitte.setPreferredSize(new Dimension(1300, 700));
		this.panel_mitte.setLayout(new BorderLayout());

		this.label_inhalt_ueberschrift.setFont(new Font("sansserif", 1, 14)); // NOI18N
		this.label_inhalt_ueberschrift.setHorizontalAlignment(SwingConstants.CENTER);
		this.label_inhalt_ueberschrift.setText("Bestandsvorgaben");
		this.label_inhalt_ueberschrift.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, themes.LineBorder));
		this.panel_mitte.add(this.label_inhalt_ueberschrift, BorderLayout.PAGE_START);

		this.inhalt.setBorder(null);
		this.panel_bestellungsansicht = new JPanel();
		this.panel_bestellungsansicht.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.panel_bestellungsansicht.setName("Dunkel");
		this.inhalt.add(this.panel_bestellungsansicht, "name_9922797481300");

		this.panel_bestellungsansicht_content = new JPanel();

		this.panel_bestellungsansicht_content_bestellung = new JPanel();
		this.panel_bestellungsansicht_content_bestellung.setName("Dunkel");

		this.panel_bestellungsansicht_content_bestellung_header = new JPanel();
		this.panel_bestellungsansicht_content_bestellung_header.setPreferredSize(new Dimension(10, 40));

		this.scroll_bestellungansicht = new JScrollPane();
		this.scroll_bestellungansicht.setBorder(null);

		this.tab_bestellungansicht = new JTable();
		this.tab_bestellungansicht.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_tab_bestellungansicht_mouseClicked(e);
			}
		});


		// Two cards: the position table and the article picker. do_button_artikel_mouseClicked and
		// the entry handlers switch between them.
		this.panel_bestellungsansicht_content.setLayout(new CardLayout(0, 0));

		this.tab_bestellungansicht.setName("Farbschema");
		this.scroll_bestellungansicht.setViewportView(this.tab_bestellungansicht);

		this.panel_bestellungsansicht_content.add(this.panel_bestellungsansicht_content_bestellung, "name_774682450800");

		this.panel_bestellungsansicht_content_bestellung_tabheader = new JPanel();

		GroupLayout gl_panel_bestellungsansicht_content_bestellung = new GroupLayout(this.panel_bestellungsansicht_content_bestellung);
		gl_panel_bestellungsansicht_content_bestellung.setHorizontalGroup(
			gl_panel_bestellungsansicht_content_bestellung.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung.createSequentialGroup()
					.addGroup(gl_panel_bestellungsansicht_content_bestellung.createParallelGroup(Alignment.TRAILING)
						.addComponent(this.scroll_bestellungansicht, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1230, Short.MAX_VALUE)
						.addComponent(this.panel_bestellungsansicht_content_bestellung_tabheader, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.addComponent(this.panel_bestellungsansicht_content_bestellung_header, Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1230, Short.MAX_VALUE))
					.addGap(0))
		);
		gl_panel_bestellungsansicht_content_bestellung.setVerticalGroup(
			gl_panel_bestellungsansicht_content_bestellung.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung.createSequentialGroup()
					.addComponent(this.panel_bestellungsansicht_content_bestellung_header, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addGap(4)
					.addComponent(this.panel_bestellungsansicht_content_bestellung_tabheader, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.scroll_bestellungansicht, GroupLayout.DEFAULT_SIZE, 603, Short.MAX_VALUE)
					.addGap(0))
		);

		this.lblAnzeigeBestellvorschlag = new JLabel("Anzeige Bestellvorschlag");
		this.lblAnzeigeBestellvorschlag.setFont(new Font("SansSerif", Font.BOLD, 18));

		this.combo_bestellung = new JComboBox();
		this.combo_bestellung.addItemListener(new ItemListener() {
			public void itemStateChanged(ItemEvent arg0) {
				do_combo_bestellung_itemStateChanged(arg0);
			}
		});
		// Index 0 lists all positions and index 1 hides delivered ones;
		// do_combo_bestellung_itemStateChanged maps the indexes that way.
		this.combo_bestellung.setModel(new DefaultComboBoxModel<String>(new String[] {"alle","noch nicht gelieferte Artikel"}));

		GroupLayout gl_panel_bestellungsansicht_content_bestellung_header = new GroupLayout(this.panel_bestellungsansicht_content_bestellung_header);
		gl_panel_bestellungsansicht_content_bestellung_header.setHorizontalGroup(
			gl_panel_bestellungsansicht_content_bestellung_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung_header.createSequentialGroup()
					.addComponent(this.lblAnzeigeBestellvorschlag, GroupLayout.PREFERRED_SIZE, 375, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED, 510, Short.MAX_VALUE)
					.addComponent(this.combo_bestellung, GroupLayout.PREFERRED_SIZE, 345, GroupLayout.PREFERRED_SIZE)
		));
		gl_panel_bestellungsansicht_content_bestellung_header.setVerticalGroup(
			gl_panel_bestellungsansicht_content_bestellung_header.createParallelGroup(Alignment.LEADING)
				.addComponent(this.lblAnzeigeBestellvorschlag, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
				.addComponent(this.combo_bestellung, GroupLayout.DEFAULT_SIZE, 40, Short.MAX_VALUE)
		);
		this.panel_bestellungsansicht_content_bestellung_header.setLayout(gl_panel_bestellungsansicht_content_bestellung_header);

		this.lblBestelmenge = new JLabel("Bestellmenge");
		this.lblBestelmenge.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.lblLiefermenge = new JLabel("Liefermenge");
		this.lblLiefermenge.setFont(new Font("SansSerif", Font.BOLD, 12));

		GroupLayout gl_panel_bestellungsansicht_content_bestellung_tabheader = new GroupLayout(this.panel_bestellungsansicht_content_bestellung_tabheader);
		gl_panel_bestellungsansicht_content_bestellung_tabheader.setHorizontalGroup(
			gl_panel_bestellungsansicht_content_bestellung_tabheader.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_bestellungsansicht_content_bestellung_tabheader.createSequentialGroup()
					.addContainerGap(682, Short.MAX_VALUE)
					.addComponent(this.lblBestelmenge, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.lblLiefermenge, GroupLayout.PREFERRED_SIZE, 346, GroupLayout.PREFERRED_SIZE)
				)
				);
		gl_panel_bestellungsansicht_content_bestellung_tabheader.setVerticalGroup(
			gl_panel_bestellungsansicht_content_bestellung_tabheader.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_content_bestellung_tabheader.createSequentialGroup()
					.addGroup(gl_panel_bestellungsansicht_content_bestellung_tabheader.createParallelGroup(Alignment.BASELINE)
						.addComponent(this.lblLiefermenge)
						.addComponent(this.lblBestelmenge))
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		this.panel_bestellungsansicht_content_bestellung_tabheader.setLayout(gl_panel_bestellungsansicht_content_bestellung_tabheader);
		this.panel_bestellungsansicht_content_bestellung.setLayout(gl_panel_bestellungsansicht_content_bestellung);

		this.panel_bestellungsansicht_header = new JPanel();

		this.lblArtikel = new JLabel("Artikel");
		this.lblArtikel.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.txt_bst_artikel = new JTextField();
		// Enter in the article field starts the picker search in do_txt_bst_artikel_keyPressed.
		this.txt_bst_artikel.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txt_bst_artikel_keyPressed(e);
			}
		});
		this.txt_bst_artikel.setFont(new Font("SansSerif", Font.BOLD, 12));
		this.txt_bst_artikel.setColumns(10);

		this.button_artikel = new csHoverButton();
		this.button_artikel.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_artikel_mouseClicked(e);
			}
		});
		this.button_artikel.setStyle(2);
		this.button_artikel.setIconName("ICO_LUPE_16");
		this.button_artikel.setCenterLabel(true);
		this.button_artikel.setCenterIcon(true);
		this.button_artikel.setBeschriftung("");

		this.txt_bst_bestellmenge = new JTextField();
		this.txt_bst_bestellmenge.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_txt_bst_bestellmenge_keyPressed(e);
			}
		});
		this.txt_bst_bestellmenge.setColumns(10);

		this.lblBestellmenge = new JLabel("Bestellmenge");
		this.lblBestellmenge.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.txt_bst_ekp = new JTextField();
		// Always disabled: the EK price comes from the article, and enableEditBestellung leaves
		// this field out.
		this.txt_bst_ekp.setEnabled(false);
		this.txt_bst_ekp.setColumns(10);

		this.lblEinzelpreis = new JLabel("Einzelpreis");
		this.lblEinzelpreis.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.chckbx_bst_etikettendruck = new JCheckBox("Etikettendruck");
		// Enter on the label check box sends focus back to the quantity field, so keyboard entry
		// can finish there with Enter.
		this.chckbx_bst_etikettendruck.addKeyListener(new KeyAdapter() {
			@Override
			public void keyPressed(KeyEvent e) {
				do_chckbx_bst_etikettendruck_keyPressed(e);
			}
		});
		this.chckbx_bst_etikettendruck.setFont(new Font("SansSerif", Font.BOLD, 12));

		this.btn_bst_abbruch = new csCircleButton();
		this.btn_bst_abbruch.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_bst_abbruch_mouseClicked(e);
			}
		});
		this.btn_bst_abbruch.setIconName("ICO_ABBRUCH");

		this.btn_bst_confirm = new csCircleButton();
		this.btn_bst_confirm.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_btn_bst_confirm_mouseClicked(e);
			}
		});
		this.btn_bst_confirm.setIconName("grid_confirm");

		// Hidden field used to pass data between components. The article picker receives it
		// through setActionsfeld, and each change of its text runs
		// do_txt_artikelsatznr_caretUpdate, which loads the chosen article into the entry fields.
		this.txt_artikelsatznr = new JTextField();
		this.txt_artikelsatznr.addCaretListener(new CaretListener() {
			public void caretUpdate(CaretEvent e) {
				do_txt_artikelsatznr_caretUpdate(e);
			}
		});
		this.txt_artikelsatznr.setVisible(false);
		this.txt_artikelsatznr.setColumns(10);
		GroupLayout gl_panel_bestellungsansicht_header = new GroupLayout(this.panel_bestellungsansicht_header);
		gl_panel_bestellungsansicht_header.setHorizontalGroup(
				gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
								.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
										.addComponent(this.txt_bst_artikel, GroupLayout.PREFERRED_SIZE, 211, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(ComponentPlacement.RELATED)
										.addComponent(this.button_artikel, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE))
								.addComponent(this.lblArtikel)
								)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
								.addComponent(this.chckbx_bst_etikettendruck)
								.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
												.addComponent(this.txt_bst_bestellmenge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.lblBestellmenge))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
												.addComponent(this.lblEinzelpreis)
												.addComponent(this.txt_bst_ekp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
								)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.btn_bst_abbruch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.btn_bst_confirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED, 426, Short.MAX_VALUE)
						.addComponent(this.txt_artikelsatznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		gl_panel_bestellungsansicht_header.setVerticalGroup(
				gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
						.addContainerGap()
						.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
								.addComponent(this.txt_artikelsatznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.btn_bst_confirm, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(this.btn_bst_abbruch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addGroup(gl_panel_bestellungsansicht_header.createSequentialGroup()
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.BASELINE)
												.addComponent(this.lblArtikel)
												.addComponent(this.lblBestellmenge)
												.addComponent(this.lblEinzelpreis))
										.addPreferredGap(ComponentPlacement.RELATED)
										.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.LEADING)
												.addGroup(gl_panel_bestellungsansicht_header.createParallelGroup(Alignment.BASELINE)
														.addComponent(this.txt_bst_bestellmenge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
														.addComponent(this.txt_bst_ekp, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
												.addComponent(this.button_artikel, GroupLayout.PREFERRED_SIZE, 22, GroupLayout.PREFERRED_SIZE)
												.addComponent(this.txt_bst_artikel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
												)
										.addGap(6)
										.addComponent(this.chckbx_bst_etikettendruck)))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				);
		this.panel_bestellungsansicht_header.setLayout(gl_panel_bestellungsansicht_header);
		this.panel_bestellungsansicht.setLayout(new BorderLayout(5, 5));
		this.panel_bestellungsansicht.add(this.panel_bestellungsansicht_content, BorderLayout.CENTER);

		this.panel_bestellungsansicht_content_artikelauswahl = new JPanel();
		this.panel_bestellungsansicht_content.add(this.panel_bestellungsansicht_content_artikelauswahl, "name_939468376200");
		this.panel_bestellungsansicht_content_artikelauswahl.setLayout(new BorderLayout(0, 0));

		// In this picker only the confirm action is offered; editing and deleting articles are
		// switched off.
		this.artikelauswahl_bestellung = new csArtikelTable();
		this.artikelauswahl_bestellung.setActionsfeld(this.txt_artikelsatznr);
		this.artikelauswahl_bestellung.setButton_Edit(false);
		this.artikelauswahl_bestellung.setButton_Delete(false);
		this.artikelauswahl_bestellung.setButton_Confirm(true);
		this.panel_bestellungsansicht_content_artikelauswahl.add(this.artikelauswahl_bestellung);

		this.panel_bestellungsansicht.add(this.panel_bestellungsansicht_header, BorderLayout.NORTH);

		this.panel_startseite.setName("Dunkel"); // NOI18N

		this.jLabel5.setFont(new Font("SansSerif", 1, 24)); // NOI18N
		this.jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
		// HTML is used to centre the text over several lines inside one label.
		this.jLabel5.setText("<html><body align = \"center\">Sie befinden sich im Bestellwesen.<br>Bitte w\u00e4hlen Sie zun\u00e4chst links aus der Liste<br> eine Aktion aus, die Sie ausf\u00fchren m\u00f6chten.</body></html>"); // NOI18N

		GroupLayout panel_startseiteLayout = new GroupLayout(this.panel_startseite);
		this.panel_startseite.setLayout(panel_startseiteLayout);
		panel_startseiteLayout.setHorizontalGroup(panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_startseiteLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.jLabel5, GroupLayout.DEFAULT_SIZE, 1220, Short.MAX_VALUE)
						.addContainerGap()));
		panel_startseiteLayout.setVerticalGroup(
				panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_startseiteLayout.createSequentialGroup()
						.addGap(279, 279, 279)
						.addComponent(this.jLabel5, GroupLayout.PREFERRED_SIZE, 148, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(432, Short.MAX_VALUE)));
		this.inhalt.add(this.panel_startseite, "card2");

		this.panel_lief_wrg_select.setName("Dunkel");

		this.warengrpauswahl.setPreferredSize(new Dimension(635, 293));

		this.lieferantenauswahl.setPreferredSize(new Dimension(635, 293));

		GroupLayout panel_lief_wrg_selectLayout = new GroupLayout(this.panel_lief_wrg_select);
		this.panel_lief_wrg_select.setLayout(panel_lief_wrg_selectLayout);
		panel_lief_wrg_selectLayout.setHorizontalGroup(
			panel_lief_wrg_selectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_lief_wrg_selectLayout.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.lieferantenauswahl, GroupLayout.PREFERRED_SIZE, 608, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.UNRELATED)
					.addComponent(this.warengrpauswahl, GroupLayout.DEFAULT_SIZE, 596, Short.MAX_VALUE)
					.addContainerGap())
		);
		panel_lief_wrg_selectLayout.setVerticalGroup(
			panel_lief_wrg_selectLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_lief_wrg_selectLayout.createSequentialGroup()
					.addContainerGap()
					.addGroup(panel_lief_wrg_selectLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(this.warengrpauswahl, GroupLayout.DEFAULT_SIZE, 833, Short.MAX_VALUE)
						.addComponent(this.lieferantenauswahl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
					.addContainerGap())
		);
		this.inhalt.add(this.panel_lief_wrg_select, "card3");

		this.panel_bestandsvorgaben.setName("Dunkel");

		this.jLabel2.setFont(new Font("Tahoma", 1, 13)); // NOI18N
		this.jLabel2.setText("Mindestbestand");

		this.jLabel3.setFont(new Font("Tahoma", 1, 13)); // NOI18N
		this.jLabel3.setText("Maxbestand");

		this.jLabel4.setFont(new Font("Tahoma", 1, 13)); // NOI18N
		this.jLabel4.setText("Mindestbestellmenge");

		// Placeholder model until initBestandstab replaces it with real data.
		this.tab_artikelBestaende.setModel(new DefaultTableModel(
				new Object [][] {
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null},
						{null, null, null, null}
				},
				new String [] {
						"Title 1", "Title 2", "Title 3", "Title 4"
				}
				));

		this.tab_artikelBestaende.setName("Farbschema");
		this.tab_artikelBestaende.setOpaque(false);
		this.tab_artikelBestaende.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				tab_artikelBestaendeMouseReleased(evt);
			}
		});
		this.scrollpane_artikelBestaende.setViewportView(this.tab_artikelBestaende);

		this.panel_bestandsvorgabe_header = new JPanel();

		GroupLayout panel_bestandsvorgabenLayout = new GroupLayout(this.panel_bestandsvorgaben);
		panel_bestandsvorgabenLayout.setHorizontalGroup(panel_bestandsvorgabenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(panel_bestandsvorgabenLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panel_bestandsvorgabenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
								.addComponent(this.scrollpane_artikelBestaende, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1216, Short.MAX_VALUE)
								.addComponent(this.panel_bestandsvorgabe_header, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1216, Short.MAX_VALUE)
								.addComponent(this.panel_tab_uebschriften, GroupLayout.DEFAULT_SIZE, 1216, Short.MAX_VALUE))
						.addContainerGap())
				);
		panel_bestandsvorgabenLayout.setVerticalGroup(panel_bestandsvorgabenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addGroup(GroupLayout.Alignment.LEADING, panel_bestandsvorgabenLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.panel_bestandsvorgabe_header, GroupLayout.PREFERRED_SIZE, 115, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.panel_tab_uebschriften, GroupLayout.PREFERRED_SIZE, 18, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.scrollpane_artikelBestaende, GroupLayout.DEFAULT_SIZE, 649, Short.MAX_VALUE))
				);

		GroupLayout gl_panel_tab_uebschriften = new GroupLayout(this.panel_tab_uebschriften);
		gl_panel_tab_uebschriften.setHorizontalGroup(
			gl_panel_tab_uebschriften.createParallelGroup(Alignment.LEADING)
				.addGroup(Alignment.TRAILING, gl_panel_tab_uebschriften.createSequentialGroup()
					.addContainerGap(711, Short.MAX_VALUE)
					.addComponent(this.jLabel2, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.jLabel3, GroupLayout.PREFERRED_SIZE, 135, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.jLabel4, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
		));
		gl_panel_tab_uebschriften.setVerticalGroup(
			gl_panel_tab_uebschriften.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_tab_uebschriften.createParallelGroup(Alignment.BASELINE)
					.addComponent(this.jLabel4)
					.addComponent(this.jLabel3)
					.addComponent(this.jLabel2))
		);
		this.panel_tab_uebschriften.setLayout(gl_panel_tab_uebschriften);
		this.panel_bestandsvorgabe_header.setLayout(new BorderLayout(0, 0));

		this.panel_bestandsvorgabe_header_suche = new JPanel();
		this.panel_bestandsvorgabe_header.add(this.panel_bestandsvorgabe_header_suche);

		this.txt_suche = new JTextField();
		this.txt_suche.setColumns(10);

		this.lblSuche = new JLabel("Suche:");
		this.lblSuche.setHorizontalAlignment(SwingConstants.RIGHT);
		this.lblSuche.setFont(new Font("SansSerif", Font.BOLD, 14));

		this.cb_suche = new JCheckBox("Artikelsuche beginnt mit <Suchbegriff>");
		this.cb_suche.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				do_cb_suche_actionPerformed(e);
			}
		});
		// Starts in starts-with mode, matching the prefix that grid_aufbau uses when it builds the
		// filter.
		this.cb_suche.setSelected(true);
		GroupLayout gl_panel_bestandsvorgabe_header_suche = new GroupLayout(this.panel_bestandsvorgabe_header_suche);
		gl_panel_bestandsvorgabe_header_suche.setHorizontalGroup(
			gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestandsvorgabe_header_suche.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.lblSuche, GroupLayout.PREFERRED_SIZE, 62, GroupLayout.PREFERRED_SIZE)
					.addPreferredGap(ComponentPlacement.RELATED)
					.addGroup(gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.LEADING)
						.addComponent(this.cb_suche)
						.addComponent(this.txt_suche, GroupLayout.PREFERRED_SIZE, 510, GroupLayout.PREFERRED_SIZE))
					.addContainerGap(627, Short.MAX_VALUE))
		);
		gl_panel_bestandsvorgabe_header_suche.setVerticalGroup(
			gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestandsvorgabe_header_suche.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_bestandsvorgabe_header_suche.createParallelGroup(Alignment.BASELINE)
						.addComponent(this.txt_suche, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(this.lblSuche))
					.addPreferredGap(ComponentPlacement.RELATED)
					.addComponent(this.cb_suche)
					.addContainerGap(11, Short.MAX_VALUE))
		);
		this.panel_bestandsvorgabe_header_suche.setLayout(gl_panel_bestandsvorgabe_header_suche);

		this.panel_bestandsvorgaben_header_info = new JPanel();
		this.panel_bestandsvorgabe_header.add(this.panel_bestandsvorgaben_header_info, BorderLayout.NORTH);
		this.jLabel1 = new JLabel();
		this.combo_bestandtab = new JComboBox<>();

		this.jLabel1.setFont(new Font("SansSerif", 1, 18)); // NOI18N
		this.jLabel1.setText("Anzeige Bestandsvorgaben:");

		// The item order matches MOD_BV_ALLE (0) and MOD_BV_OHNEVORGABEN (1), which
		// combo_bestandtabActionPerformed relies on.
		this.combo_bestandtab.setModel(new DefaultComboBoxModel<String>(new String[] { "alle", "Artikel ohne Vorgaben" }));
		this.combo_bestandtab.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(java.awt.event.ActionEvent evt) {
				combo_bestandtabActionPerformed(evt);
			}
		});

		GroupLayout gl_panel_bestandsvorgaben_header_info = new GroupLayout(this.panel_bestandsvorgaben_header_info);
		this.panel_bestandsvorgaben_header_info.setLayout(gl_panel_bestandsvorgaben_header_info);
		gl_panel_bestandsvorgaben_header_info.setHorizontalGroup(
				gl_panel_bestandsvorgaben_header_info.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestandsvorgaben_header_info.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.jLabel1, GroupLayout.PREFERRED_SIZE, 394, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED, 484, Short.MAX_VALUE)
						.addComponent(this.combo_bestandtab, GroupLayout.PREFERRED_SIZE, 314, GroupLayout.PREFERRED_SIZE)
						.addContainerGap())
				);
		gl_panel_bestandsvorgaben_header_info.setVerticalGroup(
				gl_panel_bestandsvorgaben_header_info.createParallelGroup(Alignment.LEADING)
				.addComponent(this.combo_bestandtab)
				.addComponent(this.jLabel1, GroupLayout.DEFAULT_SIZE, 50, Short.MAX_VALUE)
				);

		this.panel_bestandsvorgaben.setLayout(panel_bestandsvorgabenLayout);
		this.inhalt.add(this.panel_bestandsvorgaben, "card4");

		this.panel_mitte.add(this.inhalt, BorderLayout.CENTER);

		this.mainframe.add(this.panel_mitte, BorderLayout.CENTER);

		this.panel_buttons.setName("Dunkel");
		this.panel_buttons.setPreferredSize(new Dimension(250, 840));

		this.button_bestandsvorgaben.setBeschriftung("Bestandsvorgaben");
		this.button_bestandsvorgaben.setButtonPanel(this.panel_buttons);
		this.button_bestandsvorgaben.setContent(this.inhalt);
		this.button_bestandsvorgaben.setIconName("ICO_INVENTUR");
		this.button_bestandsvorgaben.setStyle(3);
		// Both of these navigation buttons target the supplier and product-group selection card;
		// their mouse handlers also switch cards and set up the selections.
		this.button_bestandsvorgaben.setVisiblePanel(this.panel_lief_wrg_select);
		this.button_bestandsvorgaben.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_bestandsvorgabenMouseReleased(evt);
			}
		});

		this.button_bestellvorschlagsliste.setBeschriftung("Bestellvorschlagsliste");
		this.button_bestellvorschlagsliste.setButtonPanel(this.panel_buttons);
		this.button_bestellvorschlagsliste.setContent(this.inhalt);
		this.button_bestellvorschlagsliste.setIconName("ICO_AUSW_INVENTURAUSWERTUNG");
		this.button_bestellvorschlagsliste.setName("FUCK");
		this.button_bestellvorschlagsliste.setStyle(3);
		this.button_bestellvorschlagsliste.setVisiblePanel(this.panel_lief_wrg_select);


		this.panel_bestellungsuebersicht = new JPanel();
		this.panel_bestellungsuebersicht.setBorder(new EmptyBorder(5, 5, 5, 5));
		this.panel_bestellungsuebersicht.setName("Dunkel");
		this.inhalt.add(this.panel_bestellungsuebersicht, "name_20381691948800");

		this.panel_bestellung_header = new JPanel();
		this.panel_bestellung_header.setPreferredSize(new Dimension(10, 60));

		this.lblbersichtErfassterBestellungen = new JLabel("\u00DCbersicht erfasster Bestellungen");
		this.lblbersichtErfassterBestellungen.setHorizontalAlignment(SwingConstants.CENTER);
		this.lblbersichtErfassterBestellungen.setFont(new Font("SansSerif", Font.BOLD, 14));

		this.button_bestellvorschlagsliste.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseReleased(MouseEvent evt) {
				button_bestellvorschlagslisteMouseReleased(evt);
			}
		});

		this.button_bestellung = new csHoverButton();
		this.button_bestellung.setContent(inhalt);
		// This navigation button targets the order overview, which
		// do_button_bestellung_mouseClicked also loads.
		this.button_bestellung.setVisiblePanel(panel_bestellungsuebersicht);

		this.scroll_bestellung = new JScrollPane();
		this.scroll_bestellung.setBorder(null);

		this.panel_bestellungsuebersicht.setLayout(new BorderLayout(5, 5));
		this.panel_bestellungsuebersicht.add(this.panel_bestellung_header, BorderLayout.NORTH);

		this.chckbxStornierteBestellungen = new JCheckBox("Stornierte Vorg\u00E4nge ausblenden");
		// Any change of the check box reloads the overview with or without cancelled orders.
		this.chckbxStornierteBestellungen.addItemListener(new ItemListener() {
			@Override
			public void itemStateChanged(ItemEvent e) {
				do_chckbxStornierteBestellungen_itemStateChanged(e);
			}
		});


		GroupLayout gl_panel_bestellung_header = new GroupLayout(this.panel_bestellung_header);
		gl_panel_bestellung_header.setHorizontalGroup(
			gl_panel_bestellung_header.createParallelGroup(Alignment.LEADING)
				.addGroup(gl_panel_bestellung_header.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_bestellung_header.createParallelGroup(Alignment.LEADING)
						.addComponent(this.lblbersichtErfassterBestellungen, GroupLayout.DEFAULT_SIZE, 1206, Short.MAX_VALUE)
						.addComponent(this.chckbxStornierteBestellungen))
					.addContainerGap())
		);
		gl_panel_bestellung_header.setVerticalGroup(
			gl_panel_bestellung_header.createParallelGroup(Alignment.TRAILING)
				.addGroup(gl_panel_bestellung_header.createSequentialGroup()
					.addContainerGap()
					.addComponent(this.lblbersichtErfassterBestellungen)
					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(this.chckbxStornierteBestellungen)
					.addGap(9))
		);
		this.panel_bestellung_header.setLayout(gl_panel_bestellung_header);

		this.panel_bestellungsuebersicht.add(this.scroll_bestellung);

		this.tab_bestellunguebersicht = new JTable();
		this.tab_bestellunguebersicht.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_tab_bestellunguebersicht_mouseClicked(e);
			}
		});
		this.tab_bestellunguebersicht.setOpaque(false);

		this.tab_bestellunguebersicht.setName("Farbschema");
		this.scroll_bestellung.setViewportView(this.tab_bestellunguebersicht);
		this.button_bestellung.setButtonPanel(this.panel_buttons);
		this.button_bestellung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_bestellung_mouseClicked(e);
			}
		});
		this.button_bestellung.setStyle(3);
		this.button_bestellung.setName("");
		this.button_bestellung.setIconName("ICO_SHOPPING_CART");
		this.button_bestellung.setBeschriftung("Bestellung");

		GroupLayout panel_buttonsLayout = new GroupLayout(this.panel_buttons);
		panel_buttonsLayout.setHorizontalGroup(
				panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(this.button_bestandsvorgaben, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
								.addComponent(this.button_bestellvorschlagsliste, GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE)
								.addComponent(this.button_bestellung, javax.swing.GroupLayout.DEFAULT_SIZE, 226, Short.MAX_VALUE))
						.addContainerGap())
				);
		panel_buttonsLayout.setVerticalGroup(
				panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(panel_buttonsLayout.createSequentialGroup()
						.addContainerGap()
						.addComponent(this.button_bestandsvorgaben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.button_bestellvorschlagsliste, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(this.button_bestellung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(639, Short.MAX_VALUE))
				);
		this.panel_buttons.setLayout(panel_buttonsLayout);

		this.mainframe.add(this.panel_buttons, BorderLayout.WEST);

		this.panel_rechts.setName("Dunkel");
		this.panel_rechts.setPreferredSize(new Dimension(320, 840));
		// Two cards: article stock details with the order buttons, and an empty card used when no
		// article context exists.
		this.panel_rechts.setLayout(new CardLayout());

		this.panel_rechts_artikelBestaende.setName("Dunkel");

		this.artBestaende.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
		this.panel_rechts.add(this.panel_rechts_artikelBestaende, "card2");
		this.panel_rechts_artikelBestaende.setLayout(new BorderLayout(0, 0));

		this.panel_bestellung_buttons = new JPanel();

		this.panel_bestellung_buttons.setBorder(new EmptyBorder(5, 5, 0, 5));
		this.panel_bestellung_buttons.setName("Dunkel");
		this.panel_rechts_artikelBestaende.add(this.panel_bestellung_buttons, BorderLayout.NORTH);
		// One column with any number of rows, so the order buttons stack and share the width.
		this.panel_bestellung_buttons.setLayout(new GridLayout(0, 1, 5, 5));

		this.button_lieferung = new csHoverButton();
		this.button_lieferung.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_lieferung_mouseClicked(e);
			}
		});
		this.button_lieferung.setIconName("ICO_LAGERBUCHUNGEN");
		this.button_lieferung.setButtonPanel(this.panel_bestellung_buttons);
		this.button_lieferung.setBeschriftung("Lieferung");
		this.button_lieferung.setStyle(2);
		this.panel_bestellung_buttons.add(this.button_lieferung);

		this.button_vorschau_drucken = new csHoverButton();
		this.button_vorschau_drucken.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_vorschau_drucken_mouseClicked(e);
			}
		});
		this.button_vorschau_drucken.setIconName("ico_drucken");
		this.button_vorschau_drucken.setButtonPanel(this.panel_bestellung_buttons);
		this.button_vorschau_drucken.setBeschriftung("Vorschau Drucken");
		this.button_vorschau_drucken.setStyle(2);
		this.panel_bestellung_buttons.add(this.button_vorschau_drucken);

		this.button_abschliessen = new csHoverButton();
		this.button_abschliessen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_abschliessen_mouseClicked(e);
			}
		});
		this.button_abschliessen.setIconName("GRID_CONFIRM");
		this.button_abschliessen.setButtonPanel(this.panel_bestellung_buttons);
		this.button_abschliessen.setBeschriftung("Vorgang Abschlie\u00DFen");
		this.button_abschliessen.setStyle(2);

		this.button_textvorlagen = new csHoverButton();
		this.button_textvorlagen.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_button_textvorlagen_mouseClicked(e);
			}
		});
		this.button_textvorlagen.setIconName("ICO_RECHNUNGSEINSTELLUNGEN");
		this.button_textvorlagen.setButtonPanel(this.panel_bestellung_buttons);
		this.button_textvorlagen.setBeschriftung("Textvorlagen");
		this.button_textvorlagen.setStyle(2);
		this.panel_bestellung_buttons.add(this.button_textvorlagen);
		this.panel_rechts_artikelBestaende_bottom.setLayout(new BorderLayout(5, 5));
		// The completion button sits below the stock panel, outside panel_bestellung_buttons, so
		// its own setVisible calls decide whether it shows.
		this.panel_rechts_artikelBestaende_bottom.add(this.button_abschliessen, BorderLayout.NORTH);
		this.panel_rechts_artikelBestaende_bottom.add(this.csZiffernblockgross1);

		this.panel_rechts_artikelBestaende.add(this.artBestaende, BorderLayout.CENTER);
		this.panel_rechts_artikelBestaende.add(this.panel_rechts_artikelBestaende_bottom, BorderLayout.SOUTH);

		this.panel_rechts_leer.setName("Dunkel");

		GroupLayout panel_rechts_leerLayout = new GroupLayout(this.panel_rechts_leer);
		this.panel_rechts_leer.setLayout(panel_rechts_leerLayout);
		panel_rechts_leerLayout.setHorizontalGroup(
				panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 320, Short.MAX_VALUE));
		panel_rechts_leerLayout.setVerticalGroup(
				panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGap(0, 880, Short.MAX_VALUE));

		this.panel_rechts.add(this.panel_rechts_leer, "card3");

		this.mainframe.add(this.panel_rechts, BorderLayout.EAST);

		this.getContentPane().add(this.mainframe, BorderLayout.CENTER);

		// pack sizes the frame from the preferred sizes; the constructor then maximizes it.
		pack();
	}

    private void button_schliessenMouseReleased(MouseEvent evt)
    {
        dispose();    
    }

    private void button_bestellvorschlagslisteMouseReleased(MouseEvent evt)
    {
    	// Does not change modus, so the confirm button stays disabled here and only print is
    	// offered.
    	UIUtil.setVisiblePanelContents(inhalt, panel_lief_wrg_select);
        UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
        warengrpauswahl.initWarengruppenSelection();
        lieferantenauswahl.initLieferantenSelection();        
        lieferantenauswahl.setCheckSelection(true);
        panel_rechts_artikelBestaende.setVisible(false);
        label_inhalt_ueberschrift.setVisible(true);
        label_inhalt_ueberschrift.setText("Bestellvorschlagsliste");
        button_drucken.setToolTipText("Bestellvorschlagsliste drucken");
        
        
        setFuncBtns(false,false,false,true,false,false);
    }

    private void button_infoMouseReleased(MouseEvent evt)
    {

    }

    private void button_bestandsvorgabenMouseReleased(MouseEvent evt)
    {
        // Later confirm and save clicks act on stock targets while this mode is set.
        modus="BESTANDSVORGABEN";

    	UIUtil.setVisiblePanelContents(inhalt, panel_lief_wrg_select);
        UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
        warengrpauswahl.initWarengruppenSelection();
        lieferantenauswahl.initLieferantenSelection();
        lieferantenauswahl.setCheckSelection(false);

        panel_lief_wrg_select.setVisible(true);

        label_inhalt_ueberschrift.setVisible(true);
        label_inhalt_ueberschrift.setText("Bestandsvorgaben");

        // Completing orders makes no sense for stock targets, so that button is hidden.
        button_abschliessen.setVisible(false);
        
        
        setFuncBtns(false,true,false,false,false,false);
    }

    private void button_druckenMouseReleased(MouseEvent evt)
    {
        // The action depends on the visible card: selection card prints the proposal list, order
        // view prints the open order, and overview prints the selected order.
        if(panel_lief_wrg_select.isVisible())
        {
            // The proposal list needs at least one supplier; an empty IN list is returned as "".
            if(lieferantenauswahl.getINFromLieferanten().equals(""))
            {
                JOptionPane.showMessageDialog(this, "Bitte wählen Sie einen Lieferanten aus!",
                        "Lieferant auswählen!", JOptionPane.WARNING_MESSAGE);
                return;
            }

            boolean AS_Warengruppen = false;
            // With no product group chosen, all groups are selected so the report receives a
            // complete list.
            if(warengrpauswahl.getSelCount() == 0)
            {
                warengrpauswahl.selectAll(true);
            }

        	try
            {
                // Starts Bestellvorschlagsliste by name with a wait dialog; it reads the supplier
                // and product-group selections when it runs.
                AsyncDialogUtil.startAsync(this, Bestellwesen.class, "Bestellvorschlagsliste",null, new Class<?>[]{});
                AsyncDialogUtil.setText("Bitte warten, Liste wird erstellt...");
                
            }
            catch(Exception ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            if(AS_Warengruppen)
                warengrpauswahl.selectAll(false);
        }
        else if(panel_bestellungsansicht.isVisible())
        {
            printBestellung(bstSatznr,true,false,false);
        }
        else if(panel_bestellungsuebersicht.isVisible())
        {
            // Needs a selected overview row; initBestellungsuebersicht selects the first row
            // whenever there is one.
            int satznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
            printBestellung(satznr,true,false,false);
        }
    }

    public void Bestellvorschlagsliste()
    {
        try
        {
            // The report gets the selection lists as IN list text together with the tenant keys,
            // and opens its own queries on the shared connection.
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_warengruppe", warengrpauswahl.getINFromWarengruppen());
            parameters.put("p_lieferant", lieferantenauswahl.getINFromLieferanten());
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Bestellvorschlagsliste.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);
        }
        catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null,"Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage()
                    , "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    public void Bestellungsrechnung(Integer bstSatznr, Boolean print, Boolean sendmail, Boolean savepdf)
    {
        try
        {
            // Loads company data, order header and supplier address in one row. The supplier is
            // joined through the history record stored on the order, and the customer number
            // through a left join, so it may be null.
            String sql = "select\n" +
                    "\tf.fs_firmenkopf ,\n" +
                    "\tf.fs_inhaber ,\n" +
                    "\tf.fs_stra\u00dfe ,\n" +
                    "\tf.fs_hausnummer ,\n" +
                    "\tf.fs_plz ,\n" +
                    "\tf.fs_ort ,\n" +
                    "\tf.fs_bonlogo_kasse ,\n" +
                    "\tf.fs_telefon ,\n" +
                    "\tf.fs_telefax ,\n" +
                    "\tf.fs_email ,\n" +
                    "\tf.fs_homepage ,\n" +
                    "\tf.fs_bank ,\n" +
                    "\tf.fs_iban ,\n" +
                    "\tf.fs_bic ,\n" +
                    "\tf.fs_steuernummer ,\n" +
                    "\tf.fs_inhaber ,\n" +
                    "\tb.bst_satznr as bstNr,\n" +
                    "\tb.bst_bestelldatum ,\n" +
                    "\tb.bst_kopftext ,\n" +
                    "\tb.bst_fusstext ,\n" +
                    "\tb.bst_kz ,\n" +
                    "\tph.persh_perssatznr ,\n" +
                    "\tph.persh_anrede ,\n" +
                    "\tph.persh_vorname ,\n" +
                    "\tph.persh_nachname ,\n" +
                    "\tph.persh_stra\u00dfe ,\n" +
                    "\tph.persh_hausnummer ,\n" +
                    "\tph.persh_plz ,\n" +
                    "\tph.persh_ort ,\n" +
                    "\tpz.persinfo_lief_kdnr as liefkdnr\n" +
                    "from\n" +
                    "\tfirmenstamm f\n" +
                    "join bestellung b on\n" +
                    "\tf.anwid = b.anwid\n" +
                    "\tand f.gesch = b.gesch\n" +
                    "join personen_historie ph on\n" +
                    "\tb.anwid = ph.anwid\n" +
                    "\tand b.gesch = ph.gesch\n" +
                    "\tand b.bst_liefhsatznr = ph.persh_satznr\n" +
                    "left join personen_zusatzinformationen pz on\n" +
                    "\tph.anwid = pz.anwid\n" +
                    "\tand ph.gesch = pz.gesch\n" +
                    "\tand ph.persh_perssatznr = pz.persinfo_perssatznr\n" +
                    "where\n" +
                    "\tf.anwid = ?\n" +
                    "\tand f.gesch = ?\n" +
                    "\tand b.bst_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3,bstSatznr);
            ResultSet rs = ps.executeQuery();
            // The first row is used without checking it; a missing order makes the column reads
            // throw, which the catch block reports.
            rs.next();
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();

            //Anwendungsdaten
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);


            //Daten für die Firmenangaben holen
            String firmenname = rs.getString("fs_firmenkopf");
            parameters.put("p_firmenkopf",firmenname);
            String adr1 = rs.getString("fs_stra\u00dfe") + " " + rs.getString("fs_hausnummer");
            parameters.put("p_firmenadr1",adr1);
            String adr2 = rs.getString("fs_plz") + " " + rs.getString("fs_ort");
            parameters.put("p_firmenadr2",adr2);
            String tel = rs.getString("fs_telefon");
            parameters.put("p_firmentel","Telefon: " + tel);
            parameters.put("p_firmenemail","E-Mail: " + rs.getString("fs_email"));
            parameters.put("p_firmenhomepage","Homepage: " + rs.getString("fs_homepage"));

            parameters.put("p_firmenbank","Bank: " + rs.getString("fs_bank"));
            parameters.put("p_firmeniban","IBAN: " + rs.getString("fs_iban"));
            parameters.put("p_firmenbic","BIC: " + rs.getString("fs_bic"));
            String steuernummer = rs.getString("fs_steuernummer");
            parameters.put("p_firmensteuernr",steuernummer);

            String firmeninhaber = rs.getString("fs_inhaber");
            parameters.put("p_firmeninhaber",firmeninhaber);

            //Beginn - Bestellung, Daten- eigentliche Bestellinformationen
            parameters.put("p_bstnr", rs.getString("bstNr"));

            // An order without a stored date, such as a draft, shows CBasis.systemdatum instead.
            String bstDatum = rs.getString("bst_bestelldatum");
            if(bstDatum != null)
                bstDatum = DateUtil.DATEFORMAT.format(rs.getDate("bst_bestelldatum"));
            else
                bstDatum = CBasis.systemdatum;
            parameters.put("p_bstdatum", bstDatum);
            
            parameters.put("p_liefbez1", rs.getString("persh_anrede"));
            parameters.put("p_liefbez2", rs.getString("persh_vorname"));
            parameters.put("p_liefadr1", rs.getString("persh_stra\u00dfe") + " " + rs.getString("persh_hausnummer"));
            parameters.put("p_liefadr2", rs.getString("persh_plz") + " " + rs.getString("persh_ort"));
            parameters.put("p_liefkdnr",rs.getString("liefkdnr"));
            
            parameters.put("p_thumbpic", rs.getObject("fs_bonlogo_kasse"));
            
            parameters.put("p_kopftext", rs.getString("bst_kopftext"));
            parameters.put("p_fusstext", rs.getString("bst_fusstext"));
            
            String kz = rs.getString("bst_kz");

            // A cancelled order gets the cancellation image and every other state the draft image.
            // The watermark flag is true only for drafts and cancelled orders, so an ordered or
            // delivered order prints without it.
            if(kz.equals("Storniert"))
            {
            	parameters.put("p_pic", CConfig.ReportPfad + "Storno.JPG");
            }
            else
            {
            	parameters.put("p_pic", CConfig.ReportPfad + "Entwurf.JPG");
            }
            if(kz.equals("Entwurf") ||
            		kz.equals("Storniert"))
            {
            	parameters.put("p_wasserzeichen", true);
            }
            else
            {
            	parameters.put("p_wasserzeichen", false);
            }
            //Beginn - Bestellung, Tabelle mit den eigentlichen Bestellpositionen
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Bestellung.jasper", parameters, con);
            
            int liefsatznr = rs.getInt("persh_perssatznr");
            
            // The file name contains only the order number, for example "Bestellung_Nr_42.pdf" in
            // the backup folder, so each export overwrites the last one for that order.
            String PDF = CConfig.getBackupPfad() + "Bestellung_Nr_" + bstSatznr + ".pdf";
            
            if(sendmail)
            {
            	JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
            	File pdf = new File(PDF);
            	
            	String email = personen_data.getMailadresseFromSatzNr(liefsatznr);
            	
            	// When the supplier has no stored address, the user is asked for one.
            	if(email == null || email.isEmpty())
            	{
            		email = JOptionPane.showInputDialog(CBasis.getActiveWindow(), "Geben Sie bitte die E-Mail des Empfängers an.", "Lieferantenmail",JOptionPane.PLAIN_MESSAGE);
            	}
            	
            	boolean storno = false;
            	if(kz.equals("Storniert"))
            		storno = true;
            	
            	mailBestellung(pdf, email, firmenname, firmeninhaber, adr1, adr2, tel, steuernummer,storno);
            }
            
            if(savepdf)
            {
            	// The mail branch has already written the PDF, so it is exported only when no mail
            	// was sent.
            	if(!sendmail)
            		JasperExportManager.exportReportToPdfFile(jasperPrint, PDF);
            	
            	String attBez = "Bestellung Nr. " + bstSatznr;
            	// The PDF is stored as an attachment and linked to the supplier person record,
            	// which addStornoPDF later finds by the same designation.
            	int attid = attachment_data.Speicher_Dateianhang(PDF, "PDF", attBez);
            	attachment_data.AddAttachmentToPerson(attid, liefsatznr);

            }
            
            // Printing comes last, after any mail and attachment steps.
            if(print)
            	PrintUtil.Drucken(jasperPrint, false, false, this);
        }   
        catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null,"Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage()
                    , "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void mailBestellung(File pdf, String email , String firmenname, String firmeninhaber,
    		String adr1, String adr2, String tel, String steuernummer, boolean storno)
    {
    	String message = "<html>Sehr geehrte Damen und Herren,<br><br>anbei erhalten Sie unsere ";
    	
    	// The cancellation wording changes both body and subject. For a cancelled order from
    	// company X with owner Y, the subject reads "Stornierung Bestellung von X Y".
    	if(storno)
    		message += "stornierte ";
    	
    	message += "Warenbestellung im PDF Format.<br><br>Sollten Sie noch Fragen haben, erwarten wir gerne Ihre "
    			+ "Nachricht.<br><br>" + firmenname + "<br>" + firmeninhaber + "<br>" + adr1 + "<br>" + adr2
    			+ "<br>Telefon: " + tel + "<br>Steuernummer:" + steuernummer + "<br></html>";
    	
    	String subject = "Bestellung von " + firmenname;
    	
    	if(storno)
    		subject = "Stornierung " + subject;
    	
    	if(!firmeninhaber.isEmpty())
        	subject += " " + firmeninhaber;
    	
        try
        {
			// A failed send is logged and shown through CsSendmail.showMailErrorMsg and not passed
			// on, so the report flow continues.
			CsSendmail.SendMailWithAttachment(email, subject, message, pdf.getAbsolutePath());
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Bestellung wurde an " + email + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);
        }
        catch (Exception ex)
        {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
            CsSendmail.showMailErrorMsg(ex, email,subject);
        }
    }

    private void printBestellung(int satznr, boolean print, boolean sendmail, boolean savepdf)
    {
    	try
        {
    		// The arguments are boxed to match Bestellungsrechnung's Integer and Boolean
    		// parameters. The method is found by that name and those parameter types, so both must
    		// match its declaration.
    		Object obj[]=new Object[4];
			obj[0]=satznr;
			obj[1]=print;
			obj[2]=sendmail;
			obj[3]=savepdf;
			AsyncDialogUtil.startAsync(this, Bestellwesen.class, "Bestellungsrechnung",obj, new Class<?>[]{Integer.class, Boolean.class, Boolean.class, Boolean.class});
			AsyncDialogUtil.setText("Bitte warten, Auswahl wird verarbeitet...");
        }
        catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void createEtikettenStapel()
    {
    	try
    	{
    		Connection con = MySQLConnection.getInstance();
    		
    		// A new stack number is taken for every completion, even when no position asks for
    		// labels.
    		int stapelnr = EtikettenstapelDialog.getNextStapelnr();
    		Date sysDate = Calendar.getInstance().getTime();
    		
    		String sql = "select\n" +
	    		"\tbd.bstd_arthsatznr ,\n" +
	    		"\tbd.bstd_etikettendruck ,\n" +
	    		"\tbd.bstd_bestellmenge ,\n" +
	    		"\tah.arth_vkp \n" +
	    		"from\n" +
	    		"\tbestellung_daten bd\n" +
	    		"join artikel_historie ah on\n" +
	    		"\tbd.anwid = ah.anwid\n" +
	    		"\tand bd.gesch = ah.gesch\n" +
	    		"\tand bd.bstd_arthsatznr = ah.arth_satznr\n" +
	    		"where\n" +
	    		"\tbd.anwid = ?\n" +
	    		"\tand bd.gesch = ?\n" +
	    		"\tand bd.bstd_bstsatznr = ?;";
    		
    		PreparedStatement psBestellung = MySQLConnection.GetStatement(sql);
    		psBestellung.setInt(1, CBasis.anwid);
    		psBestellung.setInt(2, CBasis.gesch);
    		psBestellung.setInt(3, bstSatznr);
    		ResultSet rs = psBestellung.executeQuery();
    		
    		 // Adds one label row per position flagged "1". The count is the ordered quantity, so
    		 // 12 units give one row with count 12, at the sales price of the position's history
    		 // record, with type "BW" and today's date.
    		 while(rs.next())
    		 {
    			if(rs.getString("bstd_etikettendruck").equals("1"))
    			{
	    			PreparedStatement ps = con.prepareStatement("insert into artikel_etiketten " +
	    					"(anwid,gesch,arte_stapelnr,arte_arthsatznr,arte_art,arte_date,arte_anzahl,arte_vkp)\n" +
	    					"values (?,?,?,?,?,?,?,?);");
	    			
	    			ps.setInt(1, CBasis.anwid);
	    			ps.setInt(2, CBasis.gesch);
	    			ps.setInt(3, stapelnr);
	    			ps.setInt(4,rs.getInt("bstd_arthsatznr"));
	    			ps.setString(5, "BW");
	    			ps.setDate(6, new java.sql.Date(sysDate.getTime()));
	    			ps.setDouble(7, rs.getDouble("bstd_bestellmenge"));
	    			ps.setDouble(8,rs.getDouble("arth_vkp"));
	    			ps.execute();
	    			ps.close();
    			}
    		}
    		 // The stack number is stored on the order even when no label row was added.
    		 updateEtikettenStapelNr(bstSatznr,stapelnr);
    		
    	}
    	catch(Exception ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

	/**
	 * Kopiert eine Bestellung samt Positionen als neuen Entwurf
	 * @param bstSatznr
	 */
	public static void bestellungKopieren(int bstSatznr) {
		final String selectBst = "select bst_liefhsatznr, bst_kopftext, bst_fusstext from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
		final String insertBst = "INSERT INTO bestellung (anwid, gesch, bst_liefhsatznr, bst_erstellungsdatum, bst_kz, bst_kopftext, bst_fusstext) \n" +
		"VALUES(?,?,?,now(),?,?,?);";
		final String selectBstData = "select * from bestellung_daten bd where anwid = ? and gesch = ? and bstd_bstsatznr = ?;";
		final String insertBstData = "INSERT INTO bestellung_daten (anwid, gesch, bstd_bstsatznr, bstd_pos, bstd_arthsatznr, bstd_mwsthsatznr, bstd_wrghsatznr, bstd_provghsatznr, bstd_kontohsatznr, bstd_artsatznr, bstd_artnr, bstd_bestellmenge, bstd_bestellwert, bstd_liefermenge, bstd_lieferwert, bstd_etikettendruck, bstd_geliefert, bstd_postext)\n" +
		"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		// The copy runs as one transaction: the new header and every position are committed
		// together, or everything is rolled back.
		Connection con = MySQLConnection.GetConnection();
		try {
			con.setAutoCommit(false);
			try (
					final PreparedStatement psBst = con.prepareStatement(selectBst);
					final PreparedStatement psBstInsert = con.prepareStatement(insertBst, Statement.RETURN_GENERATED_KEYS);
					final PreparedStatement psBstData = con.prepareStatement(selectBstData);
					final PreparedStatement psBstDataInsert = con.prepareStatement(insertBstData);
			) {
				psBst.setInt(1, CBasis.anwid);
				psBst.setInt(2, CBasis.gesch);
				psBst.setInt(3, bstSatznr);
				ResultSet rsBst = psBst.executeQuery();
				ResultSetMetaData rsmd = rsBst.getMetaData();
				int columnCount = rsmd.getColumnCount();
				if (rsBst.next()) {
					psBstInsert.setInt(1, CBasis.anwid);
					psBstInsert.setInt(2, CBasis.gesch);
					psBstInsert.setInt(3, rsBst.getInt("bst_liefhsatznr"));
					psBstInsert.setString(4, "Entwurf");
					psBstInsert.setString(5, rsBst.getString("bst_kopftext"));
					psBstInsert.setString(6, rsBst.getString("bst_fusstext"));
				}
				// A source order that is not found leaves the insert parameters unbound, so
				// executeUpdate fails and the copy is rolled back.
				psBstInsert.executeUpdate();
				// The new order number comes from the generated keys rather than a max() query,
				// since the header and positions are written in one transaction.
				ResultSet rsBstInsert = psBstInsert.getGeneratedKeys();
				int newBstSatznr = -1;
				if(rsBstInsert.next())
					newBstSatznr = rsBstInsert.getInt(1);
				else
					throw new Exception("Keine Bestellsatznr erhalten");
				
				psBstData.setInt(1, CBasis.anwid);
				psBstData.setInt(2, CBasis.gesch);
				psBstData.setInt(3, bstSatznr);
				ResultSet rsBstData = psBstData.executeQuery();
				rsmd = rsBstData.getMetaData();
				columnCount = rsmd.getColumnCount();
				while (rsBstData.next()) {
					int j = 1;
					Object o;
					// Spalte 3 wird übersprungen, Spalte 4 erhält die neue Bestellsatznr
					for(int i = 1; i <= columnCount; i++) {
						if (i == 4) {
							psBstDataInsert.setInt(j++, newBstSatznr);
						}
						else if (i == 3)
							continue;
						else {
							o = rsBstData.getObject(i);
							psBstDataInsert.setObject(j++, o);
						}
					}
					psBstDataInsert.executeUpdate();
				}
				con.commit();
			}
			catch (Exception ex) {
				con.rollback();
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			finally {
				// Auto-commit is restored in finally, so later work on this connection commits
				// normally whatever happened in the copy.
				con.setAutoCommit(true);
			}
		}
		catch(Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	private void titelMouseReleased(MouseEvent evt) {
		reset();
	}

	private void tab_artikelBestaendeMouseReleased(MouseEvent evt) {
		// TODO unbedingt Spalte bzw. Index verfixen
		if(tab_artikelBestaende.columnAtPoint(evt.getPoint()) == 11) {
			int row = tab_artikelBestaende.getSelectedRow();
			int satznr = Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(row, 10)));
			updateRowValues(null, null, null, satznr);
		}
		// The right-hand fields are refreshed after any click, so they follow the row just
		// selected.
		setArtBestaendeFelder();
	}

	private void button_confirmMouseReleased(MouseEvent evt) {
		boolean AS_Warengruppen = false;
		boolean AS_Lieferanten = false;
		
		// No supplier or no product group selected means all of them: everything is selected for
		// the load, and the flags undo that afterwards.
		if (modus.equals("BESTANDSVORGABEN")) {
			if (lieferantenauswahl.getSelCount() == 0) {
				lieferantenauswahl.setSelectAll(true);
				AS_Lieferanten = true;
			}
			if (warengrpauswahl.getSelCount() == 0){
				warengrpauswahl.selectAll(true);
				AS_Warengruppen = true;
			}
			// Always loads in the "all" mode, whatever the filter combo box currently shows.
			initBestandstab(0);
			UIUtil.setVisiblePanelContents(inhalt, panel_bestandsvorgaben);
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
			panel_rechts.setVisible(true);
			panel_bestellung_buttons.setVisible(false);
			TableUtil.setSelectedRow(tab_artikelBestaende, 0);
			setArtBestaendeFelder();
		} 
		else if (modus.equals("BESTELLUNG")) {
			// A new order needs exactly one supplier, because saveBestellung reads the supplier
			// list as a single number.
			if (lieferantenauswahl.getSelCount() == 0) {
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie einen Liferanten aus um fortzufahren!", "Kein Lieferant ausgewählt!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if (lieferantenauswahl.getSelCount() > 1) {
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie nur einen Lieferanten aus!", "Ungültige Auswahl!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			
				button_speichern.setEnabled(true);
				button_lieferung.setEnabled(false);
				panel_rechts.setVisible(true);
				button_textvorlagen.setEnabled(true);
				
				UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsansicht);	
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
				UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
				panel_bestellung_buttons.setVisible(true);
				boolean bedarfsbestellung = false;
				// Without a product group, the order starts empty instead of with the proposal
				// query.
				if (warengrpauswahl.getSelCount() == 0) 		// ohne WGR-Auswahl
					bedarfsbestellung = true;
				initBestellungsansicht(true, bedarfsbestellung);
				
				panel_bestellungsansicht_header.setVisible(true);
				button_abschliessen.setVisible(true);
		}
		
		// Only save stays enabled; the print, new and confirm buttons wait until the user leaves
		// this view.
		setFuncBtns(false, false, true, false, false, false);
		
		if (AS_Warengruppen)
			warengrpauswahl.selectAll(false);
		if (AS_Lieferanten)
		lieferantenauswahl.selectAll(false);
	}

	private void button_speichernMouseReleased(MouseEvent evt) {
		// A save in order mode returns to the overview afterwards, so the grid is reloaded from
		// the database.
		switch (modus) {
			case "BESTANDSVORGABEN" -> saveBestandsvorgaben();
			case "BESTELLUNG" -> {
				saveBestellung();
				reset("BESTELLUNG");
			}
		}
	}

	private void combo_bestandtabActionPerformed(ActionEvent evt) {
		int index = combo_bestandtab.getSelectedIndex();
		
		// Index 0 lists every article and index 1 only articles without targets; other indexes do
		// nothing.
		switch (index) {
			case 0-> {
				modus_bestandsvorgaben = 0;
				initBestandstab();
			}
			case 1-> {
				modus_bestandsvorgaben = 1;
				initBestandstab();
			}
		}
	}

	private void button_abbruchMouseReleased(MouseEvent evt) {
		// Leaving an unsaved new order or a draft offers to save it first; any other case simply
		// returns to the overview or the start page.
		if (modus != null && modus.equals("BESTELLUNG") && panel_bestellungsansicht.isVisible()) {
			if (isBstEntwurf(bstSatznr) || modus_bestellung == 0) {		// Entwurf oder neu erstellte Bestellung
				String[] options = {"Ja", "Nein"};
				String title = "Entwurf speichern?";
				String msg = "Sie haben weder gespeichert noch den Vorgang abgeschlossen.\n" +
								"Möchsten Sie den Entwurf speichern?";
				int answer = JOptionPane.showOptionDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, JOptionPane.YES_OPTION); 
				if (answer == JOptionPane.YES_OPTION) {
					saveBestellung();
				}
			}
			reset("BESTELLUNG");
		}
		else reset();
	}

	/***
	 * überwacht, ob sich der Inhalt der Tabelle ändert
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		if(tableInit)
			return;
		int row = e.getFirstRow();
		int col = e.getColumn();
		
	}

	/**
	 * berechnet die Felder der row
	 * @param row
	 */
	private void updateRow(int row) {
		// Works out the three value columns as quantity times EK price, rounded to cents. For an
		// EK price of 2.50 and a minimum stock of "10,000", column 5 becomes currency 25.00. An
		// empty or null quantity empties its value cell; String.valueOf turns null into the text
		// "null", which the second test catches.
		double ekp = FormatUtil.CSDouble(String.valueOf(tab_artikelBestaende.getValueAt(row, 3)));
		// erstmal Minimum
		String strMin = String.valueOf(tab_artikelBestaende.getValueAt(row, 4));
		String strMax = String.valueOf(tab_artikelBestaende.getValueAt(row, 6));
		String strMinB = String.valueOf(tab_artikelBestaende.getValueAt(row, 8));
		if ((tab_artikelBestaende.getValueAt(row, 4) != null) && !strMin.isEmpty()) {
			double minAnzahl = FormatUtil.CSDouble(strMin);
			tab_artikelBestaende.setValueAt(FormatUtil.CSWaehrung(String.valueOf(Math.round((minAnzahl*ekp)*100.0)/100.0)), row, 5);
		}
		else if (strMin.isEmpty() || strMin.equals("null"))
			tab_artikelBestaende.setValueAt(null, row, 5);
		// jetzt nochmal für max ans wert
		if ((tab_artikelBestaende.getValueAt(row, 6) != null) && !strMax.isEmpty()) {
			double maxAnzahl = FormatUtil.CSDouble(strMax);
			tab_artikelBestaende.setValueAt(FormatUtil.CSWaehrung(String.valueOf(Math.round((maxAnzahl*ekp)*100.0)/100.0)), row, 7);
		}
		else if (strMax.isEmpty() || strMax.equals("null"))
			tab_artikelBestaende.setValueAt(null, row, 7);
		// jetzt nochmal für Mindestbestellmenge ans wert für Mindestbestellmenge
		if ((tab_artikelBestaende.getValueAt(row, 8) != null) && !strMinB.isEmpty()) {
			double minBestellAnzahl = FormatUtil.CSDouble(strMinB);
			tab_artikelBestaende.setValueAt(FormatUtil.CSWaehrung(String.valueOf(Math.round((minBestellAnzahl*ekp)*100.0)/100.0)), row, 9);
		}
		else if (strMinB.isEmpty() || strMinB.equals("null"))
			tab_artikelBestaende.setValueAt(null, row, 9);
	}

	protected void do_cb_suche_actionPerformed(ActionEvent e) {
		// Selected means the text must match the start of the field; unselected means it may match
		// anywhere. Both are case-insensitive.
		if (cb_suche.isSelected())
			RowFilterUtil.createRowFilter(tab_artikelBestaende, txt_suche, "^(?i)", 0, 1, 12);
		else
			RowFilterUtil.createRowFilter(tab_artikelBestaende, txt_suche, "(?i)", 0, 1, 12);
		tab_artikelBestaende.revalidate();
	}

	protected void do_button_bestellung_mouseClicked(MouseEvent e) {
		// Entering order mode shows the overview, hides the right panel and enables new, print and
		// close.
		modus = "BESTELLUNG";
		UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsuebersicht);
		UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
		panel_rechts.setVisible(false);
		label_inhalt_ueberschrift.setVisible(true);
		label_inhalt_ueberschrift.setText("Bestellungen");
		button_drucken.setToolTipText("Bestellung drucken");
		
		button_abschliessen.setVisible(true);
		
		setFuncBtns(true, false, false, true, false, true);
		initBestellungsuebersicht();
	}

	protected void do_tab_bestellunguebersicht_mouseClicked(MouseEvent e) {
		int col = tab_bestellunguebersicht.columnAtPoint(e.getPoint());
		// Needs a selected row, which the same click has just selected.
		String zustand = tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 3).toString();
		// A double click anywhere in a row opens the order, like a click on the edit column.
		if(e.getClickCount() > 1)
			col = 15;
		switch (col) {
			case 11 -> {
				String message = "Bestellvorgang kopieren?";
				String title = "";
				int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					bestellungKopieren(Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString()));
				}
				initBestellungsuebersicht();
			}
			// Labels exist only for completed orders. The stack number comes from hidden column 19
			// and the booking date from the order date column.
			case 12 -> {
				if(zustand.equals("Entwurf") || zustand.equals("Storniert"))	// Etikett nur bei abgeschlossenen Bestellungen
					return;
				
				DruckeroptionEtikettenDialog doe = new DruckeroptionEtikettenDialog(null, true);
				boolean zweckform = doe.initStartPosTable();
				doe.setVisible(zweckform);
				if (!doe.checkDruck)
					return;
				
				String buchungsdatum = tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 5).toString();
				EtikettenstapelDialog.prepareTable(
						Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 19).toString()),
						doe.getStartPos(),
						buchungsdatum, 
						this
						);
			}
			// Delivery is booked in LieferungDialog. Afterwards the order state is worked out
			// again from the delivered flags and written back.
			case 13 -> {
				if(zustand.equals("Entwurf") || zustand.equals("Storniert"))	// Lieferung nur bei abgeschlossener Bestellung
					return;
				int bstSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
				int liefhSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 2).toString());
				setEditSatznr(bstSatznr, liefhSatznr);
				
				LieferungDialog ld = new LieferungDialog(null, true, bstSatznr, liefhSatznr);
				ld.setVisible(true);
				
				updateZustand(bstSatznr, setLieferZustand(bstSatznr));
				initBestellungsuebersicht();
			}
			case 14 -> {
				int bstSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
				printBestellung(bstSatznr, true, false, false);
			}
			case 15-> {
				int bstSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
				int liefhSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 2).toString());
				// The numbers must be stored before initBestellungsansicht, which loads this order
				// by bstSatznr and takes its texts from the matching overview row.
				setEditSatznr(bstSatznr, liefhSatznr);
				initBestellungsansicht(false, false);
				
				panel_rechts.setVisible(true);
				panel_bestellung_buttons.setVisible(true);
				UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsansicht);
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
				UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
				
				// Only drafts may be completed or have texts changed; delivery is open to any
				// state other than draft or cancelled.
				boolean abschluss = zustand.equals("Entwurf");
				boolean lieferung = !zustand.equals("Entwurf") && !zustand.equals("Storniert");
				
				button_abschliessen.setEnabled(abschluss);
				button_textvorlagen.setEnabled(abschluss);
				button_lieferung.setEnabled(lieferung);
				
				enableEditBestellung(abschluss);
				
				button_abbruch.setVisible(true);
				button_schliessen.setVisible(false);
				label_inhalt_ueberschrift.setText("Bestellung Nr." + bstSatznr);
			}
			case 16 -> {
				deleteBestellung();
			}
		}
	}

	/**
	 * Switches every entry control except the EK price field, which stays disabled at all times.
	 */
	private void enableEditBestellung(boolean value){
		button_artikel.setEnabled(value);
		txt_bst_artikel.setEnabled(value);
		txt_bst_bestellmenge.setEnabled(value);
		btn_bst_confirm.setEnabled(value);
		btn_bst_abbruch.setEnabled(value);
		chckbx_bst_etikettendruck.setEnabled(value);
	}

	protected void do_button_neu_mouseClicked(MouseEvent e) {
		// Shows the supplier and product-group selection. modus is already "BESTELLUNG" from the
		// overview, so confirm then starts a new order.
		UIUtil.setVisiblePanelContents(inhalt, panel_lief_wrg_select);
		
		warengrpauswahl.initWarengruppenSelection();
		lieferantenauswahl.initLieferantenSelection();
		
		setFuncBtns( false, true, false, false, true, false );
	}

	protected void do_tab_bestellungansicht_mouseClicked(MouseEvent e) {
		
		// Positions of a stored order that is not a draft cannot be changed here; a new order,
		// modus_bestellung 0, always can.
		int rowUebersicht = tab_bestellunguebersicht.getSelectedRow();
		if(rowUebersicht >= 0){
			String zustand = tab_bestellunguebersicht.getValueAt(rowUebersicht, 3).toString();
			
			if (!zustand.equals("Entwurf") && modus_bestellung != 0 ) 	return; 
		}
		
		int col = tab_bestellungansicht.columnAtPoint(e.getPoint());
		switch( col ){
		// Column 18 opens the position text editor and writes the result back to hidden column 22.
		case 18 :
			String postext = tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 22).toString();
			TextvorlagenDialog tvd = new TextvorlagenDialog(null, true, "Bestellung", false, true, false); 
			tvd.setAktPostext(postext);
			tvd.setVisible(true);
			
			postext = tvd.getAktPostext();
			tab_bestellungansicht.setValueAt(postext, tab_bestellungansicht.getSelectedRow(), 22);
			
			break;
		case 19 : artBestaende.requestFocusBst();
			break;
		// Column 20 switches the exclusion flag and moves the selection to the next row, so
		// several rows can be marked quickly.
		case 20:
			int row = tab_bestellungansicht.getSelectedRow();
			int value = Integer.parseInt(tab_bestellungansicht.getValueAt(row, 23).toString());
			
			if (value == 0)
				value = 1;
			else
				value = 0;
			
			tab_bestellungansicht.setValueAt(value, row, 23);
			
			if( row+1 < tab_bestellungansicht.getRowCount() ) tab_bestellungansicht.setRowSelectionInterval(row+1, row+1);
			
			tab_bestellungansicht.repaint();
			
		    break;	
		default: break;
		}
	}

	protected void do_button_abschliessen_mouseClicked(MouseEvent e) {
		boolean vorhanden =false;
		// At least one included row is required; an empty table or a table with every row excluded
		// is refused.
		for (int i = 0; i < tab_bestellungansicht.getRowCount(); i++) {
			if (tab_bestellungansicht.getValueAt(i, 23).toString().equals("0"))
				vorhanden = true;
		}
		int rowCount = tab_bestellungansicht.getRowCount();
		if (!(rowCount == 0) && vorhanden) {
			String title = "Bestellung abschließen";
			String caption = "Bitte wählen Sie, welche Schritte im Anschluss erfolgen sollen!";
			ArrayList<String> options = new ArrayList<String>();
			ArrayList<Boolean> selOptList = new ArrayList<Boolean>();
			
			// These labels must match the case strings below. The defaults are: labels off, and
			// print, mail and PDF attachment on.
			options.add("Etiketten drucken");
			selOptList.add(false);
			options.add("Vorgang im Anschluss drucken");
			selOptList.add(true);
			options.add("Bestellung per Email senden");
			selOptList.add(true);
			options.add("PDF beim Lieferanten hinterlegen");
			selOptList.add(true);
			AbschlussDialog ad = new AbschlussDialog(null, title, options, caption);
			ad.setSelectedOptions(selOptList);
			ad.setVisible(true);
			
			boolean optPrint = false;
			boolean optEmail = false;
			boolean optPDF   = false;
			boolean optEtiketten = false;
			
			ArrayList<String> selOptions = ad.getSelectedCheckBoxen();
			for (int i = 0; i < selOptions.size(); i++) {
				String option = selOptions.get(i).toString();
				
				switch (option) {
				case "Etiketten drucken":
					optEtiketten = true;
					break;
				case "Vorgang im Anschluss drucken":
					optPrint = true;
					break;
				case "Bestellung per Email senden":
					optEmail = true;
					break;
				case "PDF beim Lieferanten hinterlegen":
					optPDF = true;
					break;
				default:
					break;
				}
			}
			
			// The choices are read first, but nothing runs unless the dialog was confirmed.
			if (!ad.getConfirm() ) return;
			
			try {
				// executeAbschluss wird per Name asynchron mit Wartedialog aufgerufen
				Object[] obj = new Object[] { optPrint, optEmail, optPDF, optEtiketten };

				// executeAbschluss is called by name with four Boolean parameter types, which must
				// match its declaration.
				AsyncDialogUtil.startAsync(this, Bestellwesen.class,  "executeAbschluss", obj, new Class[] { Boolean.class, Boolean.class, Boolean.class, Boolean.class });
				AsyncDialogUtil.setText("Bitte warten, Abschluss wird verarbeitet...");

			} catch (Exception ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}else{
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Eine Leere Bestellung darf nicht erstellt werden!",
					"Leere Bestellung!", JOptionPane.WARNING_MESSAGE);
		}
	}

	protected void do_button_artikel_mouseClicked(MouseEvent e) {
		
		// Switches between the position table and the article picker, and shows the empty
		// right-hand card while picking.
		if(panel_bestellungsansicht_content_bestellung.isVisible()){
			UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_artikelauswahl);
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
			artikelauswahl_bestellung.requestFocus(false);
		}else if(panel_bestellungsansicht_content_artikelauswahl.isVisible()){
			UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
		}
	}

	protected void do_txt_artikelsatznr_caretUpdate(CaretEvent e) {
		String satznr = txt_artikelsatznr.getText();
		
		// Clearing the hidden field also fires this listener; empty text is ignored so the clear
		// does not load anything.
		if (satznr.trim().isEmpty()) return;
		
		UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
		
		ResultSet rs = artikel_data.getArtikelInfoResultset(Integer.parseInt(satznr));
		
		try {
			if(rs.next()){
				String bez = rs.getString("art_nr")+" - "+rs.getString("art_bezeichnung");
				
				txt_bst_artikel.setText( bez );
				// Quantity starts at "0,000" so the user has to enter one; Enter with zero is
				// refused in do_txt_bst_bestellmenge_keyPressed.
				txt_bst_bestellmenge.setText("0,000");
				txt_bst_ekp.setText( FormatUtil.CSWaehrung(rs.getDouble("art_ekp")) );
				chckbx_bst_etikettendruck.setSelected( rs.getBoolean("art_etikettendruck") );
			}
			
			txt_bst_bestellmenge.requestFocus();
			
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	protected void do_txt_bst_bestellmenge_keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			try{
				double menge = FormatUtil.CSDouble(txt_bst_bestellmenge.getText());
				// Zero quantities are refused at entry, though zero rows loaded from the proposal
				// can still reach removeEmptyBstSaetze.
				if( menge == 0 ){
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "<html><center>Eine 0 ist keine valide Menge!<br>"
							+ "Bitte tragen Sie eine gültige Menge ein.</center></html>", "Ungültige Menge!", JOptionPane.WARNING_MESSAGE);
					return;
				}
				// An empty EK price field means no article has been chosen yet.
				if( txt_bst_ekp.getText().isEmpty() ) return;
				
				int satznr = Integer.parseInt(txt_artikelsatznr.getText());
				
				String sql =
				"select\n" +
				"	a.art_satznr ,\n" +
				"	ah.arth_satznr ,\n" +
				"	a.art_nr ,\n" +
				"	a.art_bezeichnung ,\n" +
				"	a.art_inhalt ,\n" +
				"	a.art_vkp ,\n"+
				" a.art_warengruppe ,\n"+
				" a.art_provisionsgruppe ,\n"+
				" a.art_steuersatz\n"+
				"from\n" +
				"	artikel a\n"+
				"left join artikel_historie ah on\n" +
				"	a.anwid = ah.anwid\n" +
				"	and a.gesch = ah.gesch\n" +
				"	and a.art_satznr = ah.arth_artsatznr\n"+
				"where\n" +
				"	a.anwid = ?\n" +
				"	and a.gesch = ?\n" +
				"	and a.art_satznr = ?;";
				
				PreparedStatement ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, satznr);
				
				ResultSet rs = ps.executeQuery();
				
				if(rs.next()){
					String artNr = rs.getString("art_nr");
					String artBez = rs.getString("art_bezeichnung");
					String artInhalt = rs.getString("art_inhalt");
					String artEkp = FormatUtil.CSWaehrung(txt_bst_ekp.getText());
					double artVkp = rs.getDouble("art_vkp");
					String bstMenge = FormatUtil.CSWert(txt_bst_bestellmenge.getText(), 3);
					// The value is quantity times EK price, so 12 units at 2,50 give 30,00.
					String bstWert = FormatUtil.CSWaehrung( FormatUtil.CSDouble(txt_bst_bestellmenge.getText()) * FormatUtil.CSDouble( txt_bst_ekp.getText()));
					String etikettendruck = chckbx_bst_etikettendruck.isSelected() ? "1" : "0";
					
					
					boolean exist = false;
					int equalrow = 0;
					
					// An article that is already listed gets its quantity and value replaced
					// rather than a second row; its label flag is left unchanged.
					for (int i = 0; i < tab_bestellungansicht.getRowCount(); i++) {
						int artSatznr = Integer.parseInt(tab_bestellungansicht.getValueAt(i, 2).toString());
						if(artSatznr == rs.getInt("art_satznr")){
							exist = true;
							equalrow = i;
							break;
						}
					}
					
					if(exist){
						tab_bestellungansicht.setValueAt(bstMenge, equalrow, 13);
						tab_bestellungansicht.setValueAt(bstWert, equalrow, 14);
					}else{
						DefaultTableModel model = (DefaultTableModel) tab_bestellungansicht.getModel();
						
						// A new row has all 24 columns. Position number 0 marks it as unsaved, and
						// the history fields stay null until completion fills them in the
						// database.
						Object[] row = new Object[24];
						row[0] = 0;
						row[1] = null;
						row[2] = satznr;
						row[3] = null;
						row[4] = null;
						row[5] = null;
						row[6] = null;
						row[7] = null;
						row[8] = artNr;
						row[9] = artBez;
						row[10] = artInhalt;
						row[11] = artEkp;
						row[12] = artVkp;
						row[13] = bstMenge;
						row[14] = bstWert;
						row[15] = "";
						row[16] = "";
						row[17] = etikettendruck;
						row[18] = "ICO_ZUSATZINFORMATIONEN";
						row[19] = "";
						row[20] = "";
						row[21] = 0;
						row[22] = "";
						row[23] = 0;
						
						model.addRow(row);
					}
				}
				
				MySQLConnection.CloseRecordset(rs);
				
			}catch(Exception ex){
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			
			
			// Clearing the hidden number fires the caret listener, which returns because the text
			// is empty.
			txt_artikelsatznr.setText("");
			txt_bst_artikel.setText("");
			txt_bst_bestellmenge.setText("");
			txt_bst_ekp.setText("");
			chckbx_bst_etikettendruck.setSelected(false);
			
			tab_bestellungansicht.requestFocus();
			int lastRow = tab_bestellungansicht.getRowCount()-1;
			// Selects and scrolls to the last row, where a newly added position appears.
			tab_bestellungansicht.setRowSelectionInterval(lastRow, lastRow);
			
			Rectangle rect = tab_bestellungansicht.getCellRect(lastRow, 0, true);
			tab_bestellungansicht.scrollRectToVisible(rect);
			
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
			txt_bst_artikel.requestFocus();
		}
		
	}

	protected void do_button_textvorlagen_mouseClicked(MouseEvent e) {
		TextvorlagenDialog tvd = new TextvorlagenDialog(null, true, "Bestellung", true, false, true);
		tvd.setAktKopftext(bstKopftext);
		tvd.setAktFusstext(bstFusstext);
		tvd.setVisible(true);
		
		// The dialog's texts are only kept in memory here; saveBestellung writes them.
		bstKopftext = tvd.getAktKopftext();
		bstFusstext = tvd.getAktFusstext();
	}

	protected void do_chckbx_bst_etikettendruck_keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			txt_bst_bestellmenge.requestFocus();
		}
	}

	protected void do_button_vorschau_drucken_mouseClicked(MouseEvent e) {
		if (modus_bestellung == 0) {
			String message = "Um eine Vorschau anzuzeigen, wurde der Entwurf gespeichert.";
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, "Entwurf gespeichert",
					JOptionPane.INFORMATION_MESSAGE);
		}
		// The report reads from the database, so the order is saved first. For a new order that
		// inserts it and sets bstSatznr.
		saveBestellung();
		// From now on the order counts as stored, so later saves update it instead of inserting
		// another order.
		modus_bestellung = 1;
		printBestellung(bstSatznr, true, false, false);
		// Reloading gives the new rows their record numbers, so a later save updates them rather
		// than inserting them again.
		initBestellungsansicht(false, false);
	}

	protected void do_button_lieferung_mouseClicked(MouseEvent e) {
		LieferungDialog ld = new LieferungDialog(null, true, bstSatznr, liefhSatznr);
		
		ld.setVisible(true);
		
		// Reloads after the dialog so delivered quantities show, then writes the state worked out
		// from the delivered flags.
		initBestellungsansicht(false, false);
		updateZustand(bstSatznr, setLieferZustand(bstSatznr));
		
	}

	protected void do_chckbxStornierteBestellungen_itemStateChanged(ItemEvent e) {
		initBestellungsuebersicht();
	}

	protected void do_combo_bestellung_itemStateChanged(ItemEvent e) {
		int index = combo_bestellung.getSelectedIndex();
		boolean mitGeliefert = true;
		switch(index){
			case 0:
				mitGeliefert = true;
			break;
			case 1:
				mitGeliefert = false;
			break;
		}
		
		// Reloads the open order with or without delivered positions.
		initBestellungsansicht(false, false, mitGeliefert);
	}

	protected void do_txt_bst_artikel_keyPressed(KeyEvent evt) {
		if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
			// The Enter press is consumed so nothing else handles it.
			evt.consume();
			if( !panel_bestellungsansicht_content_artikelauswahl.isVisible() ) artikelauswahl_bestellung.init(false, true);
			
			artikelauswahl_bestellung.Suche.setText( txt_bst_artikel.getText() );
			artikelauswahl_bestellung.suche_aktivieren( txt_bst_artikel.getText() );
			
			// Several search hits and no article chosen yet show the picker. When the hidden
			// number field already holds an article, entry moves on to the quantity.
			if( (artikelauswahl_bestellung.getRowCount() > 1) && txt_artikelsatznr.getText().isEmpty() ){
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_artikelauswahl);
				artikelauswahl_bestellung.requestFocus(true);
			}else if( !txt_artikelsatznr.getText().isEmpty() ){
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
				txt_bst_bestellmenge.requestFocus();
			}
		}
	}

	/**
	 * Discards the half-entered position and returns to the table and the stock panel.
	 */
	protected void do_btn_bst_abbruch_mouseClicked(MouseEvent e) {
		UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
		txt_bst_artikel.setText("");
		txt_bst_bestellmenge.setText("");
		txt_bst_ekp.setText("");
		chckbx_bst_etikettendruck.setSelected(false);
		UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
		
	}

	protected void do_btn_bst_confirm_mouseClicked(MouseEvent e) {
		if( !txt_bst_artikel.getText().isEmpty() ){
			try {
				// Simuliert Enter, damit die Eingabe wie per Tastatur übernommen wird
				Robot r = new Robot();
				r.keyPress(KeyEvent.VK_ENTER);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
