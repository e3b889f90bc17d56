package privalix;

import com.cs.shared.AsyncDialogUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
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
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelListener;

public class Bestellwesen extends javax.swing.JFrame implements TableModelListener {

    /* Tab Bestandsvorgaben */
    /*  Spalten in tab_artikelBestaende */
    public static final int COL_BV_ARTNR = 0;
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

    int modus_bestandsvorgaben; // Zum Flag, welches im Bestandsvorgabentab entscheidet, ob alle Artikel angezeigt werden oder nur die ohne erfasste Bestandsvorgaben
    public static final int MOD_BV_ALLE = 0;
    public static final int MOD_BV_OHNEVORGABEN = 1;

    int modus_bestellung; // Zum Flag, ob eine alte Bestellung geöffent wurde, oder eine neue Bestellung erzeugt wird
    public static final int MOD_BST_NEU = 0;
    public static final int MOD_BST_EDIT = 1;

    /**
     * Holds MOD_BV or MOD_BST. The same strings select the table in getSelectedRow and selectRow.
     */
    String modus;
    public final static String MOD_BV = "BESTANDSVORGABEN";
    public final static String MOD_BST = "BESTELLUNG";

    int modus_combobst = 0;
    public static final int COMBO_BST_INDEX_ALLE = 0;
    public static final int COMBO_BST_INDEX_NICHT_GELIEFERT = 1;

    public final static int TAB_BV = 0;
    public final static int TAB_BST_UEBERSICHT = 1;
    public final static int TAB_BST_ANSICHT = 2;

    boolean tableInit;

    private final String CBOPTION_ETIKETTEN_DRUCKEN = "Etiketten drucken";
    private final String CBOPTION_BST_DRUCKEN = "Vorgang im Anschluss drucken";
    private final String CBOPTION_BST_EMAIL = "Bestellung per Email senden";
    private final String CBOPTION_PDF_ATTACHMENT = "PDF beim Lieferanten hinterlegen";


    private int bstSatznr;
    private int liefhSatznr;
    private String bstKopftext = "";
    private String bstFusstext = "";

    /**
     * These strings are the status labels shown for an order.
     */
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
                        // Only the final selection event is handled, so dragging across rows does
                        // not reload the stock panel for every row passed.
                        if (e.getValueIsAdjusting() == false) {
                            int row = tab_artikelBestaende.getSelectedRow();
                            // getSelectedRow returns -1 when nothing is selected, for example
                            // right after the model is replaced.
                            if (row >= 0) {
                                // The hidden record-number column is read by its view index. This
                                // only matches COL_BV_SATZNR because column reordering is switched
                                // off below. An empty cell would become the string "null" and make
                                // parseInt throw.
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
                                // The article record number, not the order-line number, selects
                                // what the stock panel shows.
                                int satznr = Integer.parseInt(String.valueOf(tab_bestellungansicht.getValueAt(row, Bestellwesen.COL_BSTA_ARTSATZNR)));
                                artBestaende.init(satznr, "Bestellung");
                                // Eingabe nur bei Entwürfen oder neuen Bestellungen erlauben
                                artBestaende.enableBstEingabe(isBstEntwurf(bstSatznr) || modus_bestellung == MOD_BST_NEU);
                            }
                        }

                    }
                }
        );

        // Fixing the column order keeps view column indices equal to the COL_* constants used with
        // getValueAt. Without it, dragging a header would make the listeners read the wrong
        // column.
        tab_artikelBestaende.getTableHeader().setReorderingAllowed(false);
        tab_bestellungansicht.getTableHeader().setReorderingAllowed(false);
        tab_bestellunguebersicht.getTableHeader().setReorderingAllowed(false);

        // Artikelbestände mit dem Dialog verbinden
        artBestaende.setDialog(this);

        // Initsynchronisation
        AsyncDialogUtil.initAsync(this);

        // reset runs last so that both selection listeners and the dialog link are already in
        // place when it fills the views.
        reset();
    }

    public void initBestandstab() {
        initBestandstab(modus_bestandsvorgaben);
    }

    public void initBestandstab(int mod) {
        // Aktionen im Bestandstab deaktivieren
        tableInit = true;
        try {
            // The selection is read before setModel replaces the model, because replacing it
            // clears the selection. It is restored by position, so after a filter change the same
            // index may point at a different article.
            int row = getSelectedRow(MOD_BV);
            String liefsatznr = lieferantenauswahl.getINFromLieferanten();
            String wrgsatznr = warengrpauswahl.getINFromWarengruppen();
            // liefsatznr and wrgsatznr are spliced into the text as the operands of "in", so each
            // has to be a complete parenthesised list. Only anwid and gesch are bound as
            // parameters, which is why setInt uses indices 1 and 2.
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

            // An article counts as "without defaults" only when all three of minimum stock,
            // maximum stock and minimum order quantity are null. One filled field excludes it.
            if (mod == MOD_BV_OHNEVORGABEN) {
                sqlSelectArtikelbestaende += " and art_minbestand is null\n"
                        + " and art_maxbestand is null\n"
                        + " and art_minbestellmenge is null\n";
            }

            // This clause is appended last and ends without a newline. Any clause added after it
            // needs its own leading whitespace.
            sqlSelectArtikelbestaende += "\tand art_delete = false";

            PreparedStatement psArtikelbestaende = MySQLConnection.GetStatement(sqlSelectArtikelbestaende);
            psArtikelbestaende.setInt(1, CBasis.anwid);
            psArtikelbestaende.setInt(2, CBasis.gesch);

            ResultSet rsArtikelbestaende = psArtikelbestaende.executeQuery();

            tab_artikelBestaende.setModel(CSBV(rsArtikelbestaende));
            grid_aufbau(TAB_BV);

            repaint();
            rsArtikelbestaende.close();

            if (row > -1) {
                selectRow(row, MOD_BV);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void initBestellungsuebersicht() {
        try {
            // The left join keeps orders that have no positions yet; their summed quantities and
            // values come back as null. The inner joins to personen_historie and
            // personen_kontaktdaten drop any order whose supplier record or contact row is
            // missing.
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

            // When the checkbox is selected, cancelled orders are filtered out. When it is clear,
            // every order including cancelled ones is listed.
            if (chckbxStornierteBestellungen.isSelected()) {
                sqlSelectBestellungen += "\tand b.bst_storniert = false\n";
            }

            // Newest creation date comes first, and orders created on the same date are ordered by
            // descending number. Row 0 is therefore the newest order.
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
        // Delegates with the third flag set to true.
        initBestellungsansicht(neu, bedarfsbestellung, true);
    }
}
