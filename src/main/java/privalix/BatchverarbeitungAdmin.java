/*
 * Provides a Swing dialog for planning price changes that take effect on a set date, for services
 * (DLPREISE) or articles (ARTIKELPREISE). Each plan is stored as one header row in
 * batchverarbeitung_zentral and one value row per item in batchverarbeitung_zentral_daten, over
 * the LIZENZEN connection. A three-card wizard (base settings, filter, selection) reads current
 * prices over the UPLOAD connection into tab_auswahl, lets the user change them for all rows or
 * for one row, and inserts the plan under a random UUID. The Stapel view lists stored plans for
 * the static system value, loads a plan's rows when one is selected, and either writes edited
 * values back or switches the plan's soft-delete flag. The fields art and modus, and the static
 * anwid and gesch, carry state from the selection listeners and wizard steps into save(); every
 * open instance of the dialog shares the static fields.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.batch.BatchUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

/**
 * The window swaps three cards inside panel_inhalt: the start page, the Stapel view and the
 * new-plan wizard. The wizard has its own card panel, and the current step is found by asking
 * which of its cards is visible. Column positions in all three tables come from the index
 * constants below, and they must stay in the order in which the matching CS* builder adds header
 * names and cells.
 */
public class BatchverarbeitungAdmin extends JDialog {
    
    /**
     * Column indices of tab_stapel, in the order CSStichtagsStapel adds cells. STP_SATZNR holds
     * the bv_id text, STP_ART holds the raw bv_art code, and STP_ARTICON and STP_DELETE hold icon
     * names that CSImageRenderer draws.
     */
    public static final int STP_ANWID                    = 0;
    public static final int STP_GESCH                    = 1;
    public static final int STP_SATZNR                   = 2;
    public static final int STP_BEZ                      = 3;
    public static final int STP_AUSFUEHRUNGSDATUM        = 4;
    public static final int STP_ARTICON                  = 5;
    public static final int STP_ART                      = 6;
    public static final int STP_DELETE                   = 7;
    
    /**
     * Column indices of tab_auswahl while art is DLPREISE, in the order CSStichtagsDatenDL adds
     * cells. The last column, DL_HPSATZNR, groups package rows with their components and drives
     * the package total in do_txt_auswahl_neupreis_keyReleased.
     */
    public static final int DL_SATZNR                    = 0;
    public static final int DL_NR                        = 1;
    public static final int DL_BEZ                       = 2;
    public static final int DL_UNTERGRUPPE               = 3;
    public static final int DL_ART                       = 4;
    public static final int DL_AKTPREIS                  = 5;
    public static final int DL_NEUPREIS                  = 6;
    public static final int DL_ANZAHL                    = 7;
    public static final int DL_GPREIS                    = 8;
    public static final int DL_UEBERNEHMEN               = 9;
    public static final int DL_HPSATZNR                  = 10;
    
    /**
     * Column indices of tab_auswahl while art is ARTIKELPREISE, in the order CSStichtagsDatenART
     * adds cells. The first three indices equal the DL_ ones, so code that reads column DL_ART in
     * article mode gets the supplier-group column (index 4) instead.
     */
    public static final int ART_SATZNR                   = 0;
    public static final int ART_NR                       = 1;
    public static final int ART_BEZ                      = 2;
    public static final int ART_LIEFERANT                = 3;
    public static final int ART_WARENGRUPPE              = 4;
    public static final int ART_AKTPREIS                 = 5;
    public static final int ART_NEUPREIS                 = 6;
    public static final int ART_UEBERNEHMEN              = 7;
    
    /**
     * Column indices of tab_stapel_daten, matching CSStichtagsStapelDaten. STD_VALUE keeps the
     * stored key=value text so later saves can reuse keys that have no column of their own.
     * STD_KEY2 keeps the position type, E or U, and is blank for article plans.
     */
    public static final int STD_SATZNR                   = 0;
    public static final int STD_BEZ                      = 1;
    public static final int STD_NEUPREIS                 = 2;
    public static final int STD_VALUE                    = 3;
    public static final int STD_KEY2                     = 4;
    
    /**
     * Plan type, either BV_DL or BV_ART. The tab_stapel listener sets it from the stored bv_art
     * text, and do_button_vor_mouseClicked sets it from cbox_art. Every switch that picks columns,
     * SQL or value keys reads it.
     */
    private String art;
    /**
     * These two texts are written to bv_art and read back from it, and they serve as case labels
     * in every switch over art, so changing one breaks plans that are already stored.
     */
    private static final String BV_DL                    = "DLPREISE";
    private static final String BV_ART                   = "ARTIKELPREISE";
    
    /**
     * These must equal the texts in cbox_umstellungsart, because updateStichtagsDaten compares the
     * selected item against them.
     */
    private static final String COMBO_PROZENT            = "Prozentual";
    private static final String COMBO_ABSOLUT            = "Absolut";
    
    /**
     * Selectors passed to gridAufbau to name the table whose columns it should set up.
     */
    private static final int TAB_ART_STAPEL              = 0;
    private static final int TAB_ART_STAPEL_DATEN        = 1;
    private static final int TAB_ART_NEU_DATEN           = 2;
    
    /**
     * MOD_NEU while the wizard is open, MOD_STAPEL after the Stapel button. save() and
     * checkIntegrity() branch on it, so it must match the card the user is working in.
     */
    private int modus;
    private static final int MOD_NEU                     = 0;
    private static final int MOD_STAPEL                  = 1;
    
    /**
     * These fields are static and so shared by every instance. system filters the plan list and is
     * written into new plans; setSystem sets it. anwid and gesch scope every query and update in
     * this class.
     */
    private static String system = "";
    private static int anwid;
    private static int gesch;
    
    public csCircleButton button_abbruch;
    private csButton_Drucken button_drucken;
    public csCircleButton button_ende;
    private csHoverButton button_stapel;
    public csCircleButton button_hilfe;
    public csCircleButton button_loeschen;
    public csCircleButton button_neu;
    public csCircleButton button_speichern;
    private JLabel jLabel12;
    private JPanel mainpanel;
    private JPanel panel_button_links;
    private JPanel panel_buttons;
    private JPanel panel_buttons_exit;
    private JPanel panel_buttons_oben;
    private csStandardContentPanel panel_inhalt;
    private JPanel panel_mitte;
    private JPanel panel_rechts;
    private JPanel panel_startseite;
    private JPanel panel_titel;
    private JPanel panel_toolbar;
    private JLabel titel;
    private JPanel panel_stapel;
    private JScrollPane sp_stapel;
    private JTable tab_stapel;
    private JPanel panel_stapel_rechts;
    private JPanel panel_stapel_rechts_header;
    private JScrollPane sp_stapel_daten;
    private JTable tab_stapel_daten;
    private JLabel lblStichtagspreisumstellungBearbeiten;
    private JLabel lblBezeichnung;
    private csTextField txt_stapel_bez;
    private JLabel lblAusfhrungsdatum;
    private csTextField txt_stapel_datum;
    private JLabel lblNeuerPreis;
    private JTextField txt_stapel_neupreis;
    private JPanel panel_neu;
    private JPanel panel_neu_inhalt;
    private JPanel panel_neu_buttons;
    private csCircleButton button_zurueck;
    private csCircleButton button_vor;
    private JPanel panel_neu_inhalt_start;
    private JPanel panel_neu_inhalt_filter;
    private JPanel panel_neu_inhalt_auswahl;
    private JLabel lbl_uebeschrift1;
    private JLabel lbl_bez;
    private csTextField txt_auswahl_bez;
    private JLabel lbl_datum;
    private csTextField txt_auswahl_datum;
    private JLabel lbl_art;
    /**
     * The entries must match the texts that getComboArt maps, or art becomes an empty string.
     */
    private JComboBox<String> cbox_art;
    private JLabel lbl_uebeschrift2;
    private JLabel lbl_uebeschrift3;
    private JPanel panel_filter_inhalt;
    private JPanel panel_filter_inhalt_art;
    private JPanel panel_filter_inhalt_dl;
    private csLieferantenSelectTable lief_filter;
    private csWarengruppenSelectTable wrg_filter;
    private csSelectTable dlu_filter;
    private JPanel panel_auswahl_inhalt;
    private JPanel panel_auswahl_inhalt_header;
    private JScrollPane sp_auswahl;
    private JTable tab_auswahl;
    private JPanel panel_auswahl_header_global;
    private JPanel panel_auswahl_header_rechts;
    private JLabel lblGlobaleEinstellungen;
    private JComboBox<String> cbox_umstellungsart;
    private JTextField txt_wert;
    private csCircleButton button_uebernehmen;
    private JLabel lbl_auswahl_bez;
    private JLabel lblNeuPreis;
    private JTextField txt_auswahl_neupreis;
    private JLabel lbl_anwid_gesch;
    private JTextField txt_anwid;
    private JLabel lblAnwid;
    private JLabel lblGesch;
    private JTextField txt_gesch;
    private JLabel lbl_test;
    private JCheckBox cbox_test;
    
    
    /**
     * Creates new form BatchverarbeitungAdmin
     */
    public BatchverarbeitungAdmin(JDialog parent, boolean modal) {
        // The constructor builds the widgets, applies theme colours and full size, leaves only the
        // new button enabled, and attaches the three selection listeners that fill the editors
        // from the selected rows.
        super(parent, modal);
        
        // initComponents must run before the listener setup below, because it creates the tables
        // those listeners attach to.
        initComponents();
        titel.setIcon(themes.GetThemeIcon("ICO_KUNDENSCHLÜSSEL"));
        themes.Setze_Farben(mainpanel);
        
        CBasis.setDialogFullSize(this);
        
        // Save and delete are enabled later, by the Stapel button or by the wizard's selection
        // step.
        setFuncBtns(true, false, false, false, false, false);
        button_abbruch.setVisible(false);
        
        AsyncDialogUtil.initAsync(this);
        
        // Selecting a plan copies its anwid, gesch and art into the shared fields before its rows
        // load. initStichtagsStapelDaten, deleteStapel and save() then work with that plan's keys.
        tab_stapel.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                // Intermediate events that occur while the selection is still being changed are
                // skipped, so the rows load once per change.
                if (!e.getValueIsAdjusting()) {
                    int row = tab_stapel.getSelectedRow();
                    
                    // row is -1 when the selection is cleared, for example when setModel swaps in
                    // a new model, and nothing is loaded then.
                    if (row >= 0) {
                        // The cells hold the ints that CSStichtagsStapel added; they are parsed
                        // from their text form.
                        anwid = Integer.parseInt(tab_stapel.getValueAt(row, STP_ANWID).toString());
                        gesch = Integer.parseInt(tab_stapel.getValueAt(row, STP_GESCH).toString());
                        art = tab_stapel.getValueAt(row, STP_ART).toString();
                        txt_stapel_bez.setText(tab_stapel.getValueAt(row, STP_BEZ).toString());
                        // The date cell already holds formatted text, so it goes straight into the
                        // field that save() later parses.
                        txt_stapel_datum.setText(tab_stapel.getValueAt(row, STP_AUSFUEHRUNGSDATUM).toString());
                        initStichtagsStapelDaten();
                    }
                }
            }
        });
        
        // Copies the selected row's new price into txt_stapel_neupreis so it can be edited. Both
        // types read the same STD_NEUPREIS column, and any other art value leaves the field
        // unchanged.
        tab_stapel_daten.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    int row = tab_stapel_daten.getSelectedRow();
                    
                    if (row >= 0) {
                        switch (art) {
                            case BV_DL:
                                txt_stapel_neupreis.setText(tab_stapel_daten.getValueAt(row, STD_NEUPREIS).toString());
                                break;
                            case BV_ART:
                                txt_stapel_neupreis.setText(tab_stapel_daten.getValueAt(row, STD_NEUPREIS).toString());
                                break;
                        }
                    }
                }
            }
        });
        
        // Fills the per-row editor of the wizard's selection step with the chosen row's new price
        // and a heading that names the item.
        tab_auswahl.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    int row = tab_auswahl.getSelectedRow();
                    
                    if (row >= 0) {
                        switch (art) {
                            case BV_DL:
                                // Package rows (P) get their price as the sum of their components
                                // in do_txt_auswahl_neupreis_keyReleased, so the field is disabled
                                // for them. Every other service row can be edited.
                                if (tab_auswahl.getValueAt(row, DL_ART).toString().equals("P")) {
                                    txt_auswahl_neupreis.setEnabled(false);
                                } else {
                                    txt_auswahl_neupreis.setEnabled(true);
                                }
                                // The stored price is already currency text; it is run through
                                // CSWaehrung again before it is shown in the field.
                                txt_auswahl_neupreis.setText(FormatUtil.CSWaehrung(tab_auswahl.getValueAt(row, DL_NEUPREIS).toString()));
                                lbl_auswahl_bez.setText("Spezifische Einstellungen für " + tab_auswahl.getValueAt(row, DL_BEZ).toString());
                                break;
                            case BV_ART:
                                txt_auswahl_neupreis.setText(FormatUtil.CSWaehrung(tab_auswahl.getValueAt( row, ART_NEUPREIS).toString()));
                                lbl_auswahl_bez.setText("Spezifische Einstellungen für " + tab_auswahl.getValueAt(row, ART_BEZ).toString());
                                break;
                        }
                    }
                }
            }
        });
    }
    
    /**
     * Loads every plan whose bv_system equals the shared system value, rebuilds tab_stapel, and
     * selects the first row. That selection makes the listener load the plan's rows. When the list
     * is empty, tab_stapel_daten keeps whatever model it had before.
     */
    private void initStichtagsStapel() {
        try {
            String sql = "select * from batchverarbeitung_zentral where bv_system = ?";
            
            PreparedStatement ps = MySQLConnection.GetStatement("LIZENZEN", sql);
            ps.setString(1, system);
            ResultSet rs = ps.executeQuery();
            // CSStichtagsStapel reads the whole result set and closes it before returning the
            // model.
            tab_stapel.setModel(CSStichtagsStapel(rs));
            
            // gridAufbau must follow setModel, because a new model makes JTable rebuild its
            // columns, which drops the widths and renderers set earlier.
            gridAufbau(TAB_ART_STAPEL);
            
            // Selecting row 0 fires the tab_stapel listener, which sets anwid, gesch and art and
            // then calls initStichtagsStapelDaten.
            if (tab_stapel.getRowCount() > 0)
                tab_stapel.setRowSelectionInterval(0, 0);
        } catch (SQLException ex) {
            // SQL errors are only logged; the table keeps the model it had before the error.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Reads the stored rows of the selected plan, keyed by the shared anwid and gesch and by the
     * plan's bv_id. bvd_key2 comes back as pos, which holds E or U for service plans.
     */
    private void initStichtagsStapelDaten() {
        try {
            String sql = "select bvd_satznr as satznr,"
                    + " bvd_key2 as pos,"
                    + " bvd_bez as bez,"
                    + " bvd_value "
                    + "from batchverarbeitung_zentral_daten "
                    + "where anwid = ? "
                    + "and gesch = ? "
                    + "and bvd_bvid = ?;";
            
            PreparedStatement ps = MySQLConnection.GetStatement("LIZENZEN", sql);
            ps.setInt(1, anwid);
            ps.setInt(2, gesch);
            // The plan id is read from tab_stapel's selected row, so this method must only run
            // while a plan is selected, which the calling listener ensures.
            ps.setString(3, tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString());
            ResultSet rs = ps.executeQuery();
            
            // The model builder is told the type so that it knows which key of the stored value
            // text holds the price.
            switch (art) {
                case BV_DL:
                    tab_stapel_daten.setModel(CSStichtagsStapelDaten(rs, BV_DL));
                    break;
                case BV_ART:
                    tab_stapel_daten.setModel(CSStichtagsStapelDaten(rs, BV_ART));
                    break;
            }
            
            // After the new model is set, STD_SATZNR, STD_VALUE and STD_KEY2 get width 0 and a
            // blank header, while name and price are shown. The first row is then selected, so its
            // price appears in the editor.
            gridAufbau(TAB_ART_STAPEL_DATEN);
            if (tab_stapel_daten.getRowCount() > 0)
                tab_stapel_daten.setRowSelectionInterval(0, 0);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Builds the candidate list for a new plan from the filter choices and the current master
     * data. Each row carries the current price in both the current and the new price column, so an
     * item that is not edited keeps its price when saved.
     */
    private void initStichtagsNeuDaten() {
        try {
            String sql = "";
            
            switch (art) {
                case BV_DL:
                    // get_IN_From_SatzNr returns text that is inserted into the SQL as the IN
                    // list. When that text is empty, the method returns before querying, and
                    // tab_auswahl keeps its previous rows and layout.
                    String dlu = dlu_filter.get_IN_From_SatzNr();
                    if (dlu.isEmpty()) {
                        return;
                    }
                    
                    // Three selects are joined with union all. The first takes E and P services of
                    // the chosen subgroups. The second takes the service components of P packages,
                    // and the third the article components of P packages. Component rows get art
                    // U, their package position number as satznr, and their quantity and total,
                    // and they sort under their package through firstOrder and secondOrder.
                    sql = "select\n"
                            + "\t*\n"
                            + "from\n"
                            + "\t(\n"
                            + "\tselect\n"
                            + "\t\td.dl_satznr as satznr,\n"
                            + "\t\td.dl_nr as nr,\n"
                            + "\t\td.dl_bezeichnung ,\n"
                            + "\t\tdu.dlu_bezeichnung ,\n"
                            + "\t\td.dl_art as art ,\n"
                            + "\t\td.dl_preis as aktpreis ,\n"
                            + "\t\td.dl_preis as neupreis,\n"
                            + "\t\t'' as anzahl,\n"
                            + "\t\t'' as gpreis,\n"
                            + "\t\td.dl_satznr as firstOrder,\n"
                            + "\t\t-1 as secondOrder\n"
                            + "\tfrom\n"
                            + "\t\tdienstleistungen d\n"
                            + "\tjoin dienstleistungen_untergruppen du on\n"
                            + "\t\td.anwid = du.anwid\n"
                            + "\t\tand d.gesch = du.gesch\n"
                            + "\t\tand d.dl_untergruppe = du.dlu_satznr\n"
                            + "\twhere\n"
                            + "\t\td.anwid = ?\n"
                            + "\t\tand d.gesch = ?\n"
                            + "\t\tand du.dlu_satznr in " + dlu + "\n"
                            + "\t\tand d.dl_delete = false\n"
                            + "\t\tand d.dl_art in ('E', 'P')\n"
                            + "union all\n"
                            + "\tselect\n"
                            + "\t\tdp.pak_satznr as satznr,\n"
                            + "\t\tdlu.dl_nr ,\n"
                            + "\t\tdlu.dl_bezeichnung ,\n"
                            + "\t\tdu.dlu_bezeichnung ,\n"
                            + "\t\t'U' as art ,\n"
                            + "\t\tdp.pak_epreis as aktpreis ,\n"
                            + "\t\tdp.pak_epreis as neupreis,\n"
                            + "\t\tdp.pak_anzahl as anzahl,\n"
                            + "\t\tdp.pak_gpreis as gpreis,\n"
                            + "\t\tdp.pak_hauptleistung as firstOrder,\n"
                            + "\t\tdp.pak_unterleistung as secondOrder\n"
                            + "\tfrom\n"
                            + "\t\tdienstleistungen dlp\n"
                            + "\tjoin dienstleistungen_untergruppen du on\n"
                            + "\t\tdlp.anwid = du.anwid\n"
                            + "\t\tand dlp.gesch = du.gesch\n"
                            + "\t\tand dlp.dl_untergruppe = du.dlu_satznr\n"
                            + "\tjoin dienstleistungen_pakete dp on\n"
                            + "\t\tdlp.anwid = dp.anwid\n"
                            + "\t\tand dlp.gesch = dp.gesch\n"
                            + "\t\tand dlp.dl_satznr = dp.pak_hauptleistung\n"
                            + "\tjoin dienstleistungen dlu on\n"
                            + "\t\tdp.anwid = dlu.anwid\n"
                            + "\t\tand dp.gesch = dlu.gesch\n"
                            + "\t\tand dp.pak_unterleistung = dlu.dl_satznr\n"
                            + "\twhere\n"
                            + "\t\tdlp.anwid = ?\n"
                            + "\t\tand dlp.gesch = ?\n"
                            + "\t\tand dlp.dl_art = 'P'\n"
                            + "\t\tand du.dlu_satznr in " + dlu + "\n"
                            + "\t\tand dp.pak_posart = 'DL'\n"
                            + "union all\n"
                            + "\tselect\n"
                            + "\t\tdp.pak_satznr as satznr,\n"
                            + "\t\tau.art_nr ,\n"
                            + "\t\tau.art_bezeichnung ,\n"
                            + "\t\tdu.dlu_bezeichnung ,\n"
                            + "\t\t'U' as art ,\n"
                            + "\t\tdp.pak_epreis as aktpreis ,\n"
                            + "\t\tdp.pak_epreis as neupreis,\n"
                            + "\t\tdp.pak_anzahl as anzahl,\n"
                            + "\t\tdp.pak_gpreis as gpreis,\n"
                            + "\t\tdp.pak_hauptleistung as firstOrder,\n"
                            + "\t\tdp.pak_unterleistung as secondOrder\n"
                            + "\tfrom\n"
                            + "\t\tdienstleistungen dlp\n"
                            + "\tjoin dienstleistungen_untergruppen du on\n"
                            + "\t\tdlp.anwid = du.anwid\n"
                            + "\t\tand dlp.gesch = du.gesch\n"
                            + "\t\tand dlp.dl_untergruppe = du.dlu_satznr\n"
                            + "\tjoin dienstleistungen_pakete dp on\n"
                            + "\t\tdlp.anwid = dp.anwid\n"
                            + "\t\tand dlp.gesch = dp.gesch\n"
                            + "\t\tand dlp.dl_satznr = dp.pak_hauptleistung\n"
                            + "\tjoin artikel au on\n"
                            + "\t\tdp.anwid = au.anwid\n"
                            + "\t\tand dp.gesch = au.gesch\n"
                            + "\t\tand dp.pak_unterleistung = au.art_satznr\n"
                            + "\twhere\n"
                            + "\t\tdlp.anwid = ?\n"
                            + "\t\tand dlp.gesch = ?\n"
                            + "\t\tand dlp.dl_art = 'P'\n"
                            + "\t\tand du.dlu_satznr in " + dlu + "\n"
                            + "\t\tand dp.pak_posart = 'ART') tab\n"
                            + "order by\n"
                            + "\ttab.firstOrder,\n"
                            + "\ttab.secondOrder;";
                    // Only anwid and gesch are bound, one pair per union branch, so parameters 1
                    // to 6 alternate between anwid and gesch in branch order. As an ordering
                    // example, a package with dl_satznr 40 and components 7 and 12 sorts as
                    // (40,-1) for the package row, then (40,7) and (40,12).
                    PreparedStatement ps = MySQLConnection.GetStatement("UPLOAD", sql);
                    ps.setInt(1, anwid);
                    ps.setInt(2, gesch);
                    ps.setInt(3, anwid);
                    ps.setInt(4, gesch);
                    ps.setInt(5, anwid);
                    ps.setInt(6, gesch);
                    
                    ResultSet rs = ps.executeQuery();

                    // CSStichtagsDatenDL reads and closes the result set; the new model replaces
                    // any earlier selection.
                    tab_auswahl.setModel(CSStichtagsDatenDL(rs));
                    break;
                case BV_ART:
                    // Both filters must give a non-empty IN list. Otherwise nothing is queried and
                    // tab_auswahl keeps its previous rows.
                    String lief = lief_filter.getINFromLieferanten();
                    String wrg = wrg_filter.getINFromWarengruppen();
                    if (lief.isEmpty() || wrg.isEmpty()) {
                        return;
                    }
                    
                    // Each article is joined to its supplier's person row, that person's address
                    // rows and its goods group. adr_anrede fills the supplier column, and only
                    // articles not marked deleted are read.
                    sql = "select\n"
                            + "\ta.art_satznr ,\n"
                            + "\ta.art_nr ,\n"
                            + "\ta.art_bezeichnung ,\n"
                            + "\tpa.adr_anrede ,\n"
                            + "\taw.wgr_bezeichnung ,\n"
                            + "\ta.art_vkp as aktpreis ,\n"
                            + " a.art_vkp as neupreis\n"
                            + "from\n"
                            + "\tartikel a\n"
                            + "join personen p on\n"
                            + "\ta.anwid = p.anwid\n"
                            + "\tand a.gesch = p.gesch\n"
                            + "\tand a.art_lieferant = p.pers_satznr\n"
                            + "join personen_adressen pa on\n"
                            + "\tp.anwid = pa.anwid \n"
                            + "\tand p.gesch = pa.gesch\n"
                            + "\tand p.pers_satznr = pa.adr_persnr \n"
                            + "join artikel_warengruppen aw on\n"
                            + "\ta.anwid = aw.anwid\n"
                            + "\tand a.gesch = aw.gesch\n"
                            + "\tand a.art_warengruppe = aw.wgr_satznr\n"
                            + "where\n"
                            + "\ta.anwid = ?\n"
                            + "\tand a.gesch = ?\n"
                            + "\tand p.pers_satznr in " + lief + "\n"
                            + "\tand aw.wgr_satznr in " + wrg + "\n"
                            + "\tand a.art_delete = false;";
                    // The article query binds only anwid and gesch; the supplier and group lists
                    // are already part of the text.
                    PreparedStatement pa = MySQLConnection.GetStatement("UPLOAD", sql);
                    
                    pa.setInt(1, anwid);
                    pa.setInt(2, gesch);
                    
                    ResultSet ra = pa.executeQuery();
                    tab_auswahl.setModel(CSStichtagsDatenART(ra));
                    break;
            }
            
            // gridAufbau is reached only after a query has run, because both empty-filter cases
            // return earlier.
            gridAufbau(TAB_ART_NEU_DATEN);
            if (tab_auswahl.getRowCount() > 0)
                tab_auswahl.setRowSelectionInterval(0, 0);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Turns plan header rows into the tab_stapel model. Cells are added in STP_ order, so the
     * index constants and this order must change together.
     */
    private DefaultTableModel CSStichtagsStapel(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        header.add("Anwid"); // STP_ANWID
        header.add("Gesch"); // STP_GESCH
        header.add(""); // STP_SATZNR
        header.add("Bezeichnung"); // STP_BEZ
        header.add("Plan Datum"); // STP_AUSFUEHRUNGSDATUM
        header.add("Art"); // STP_ARTICON
        header.add(""); // STP_ART
        header.add(""); // STP_DELETE
        
        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            String art = rs.getString("bv_art");
            zeile.add(rs.getInt("anwid"));
            zeile.add(rs.getInt("gesch"));
            // bv_id is the UUID text given when the plan was created. save() and deleteStapel use
            // it as the plan key.
            zeile.add(rs.getString("bv_id"));
            zeile.add(rs.getString("bv_bez"));
            // The date is formatted with DateUtil.DATEFORMAT. txt_stapel_datum receives this text,
            // and save() parses it back with String2sqlDate.
            zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bv_datausfuehrung")));
            // Maps the type code to an icon name for CSImageRenderer. An unknown code shows no
            // icon, but its raw text is still stored in STP_ART.
            switch (art) {
                case BV_DL:
                    zeile.add("ICO_DIENSTLEISTUNGEN");
                    break;
                case BV_ART:
                    zeile.add("ICO_ARTIKEL");
                    break;
                default:
                    zeile.add("");
                    break;
            }
            zeile.add(art); // STP_ART
            // The delete cell holds an icon name that also records state: GRID_DELETE for active
            // plans (bv_delete 0) and ICO_KONVERTIERUNG for soft-deleted ones. deleteStapel reads
            // it back to choose between deleting and restoring.
            if (rs.getInt("bv_delete") == 0) {
                zeile.add("GRID_DELETE");
            } else {
                zeile.add("ICO_KONVERTIERUNG");
            }
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
    /**
     * Builds the tab_stapel_daten model from a plan's stored rows. BatchUtil.getValueMap splits
     * the stored value text, and the shown price comes from the key save() wrote for that type:
     * dl_preis for E rows, pak_epreis for U rows and art_vkp for articles.
     */
    private DefaultTableModel CSStichtagsStapelDaten(ResultSet rs, String art) throws SQLException {
        Vector header = new Vector();
        header.add(""); // STD_SATZNR
        header.add("Ursprungsdaten"); // STD_BEZ
        header.add("Neu Preis"); // STD_NEUPREIS
        header.add(""); // STD_VALUE
        header.add(""); // STD_KEY2
        
        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            // satznr is bvd_satznr, the row key that save() uses in MOD_STAPEL to update each row.
            zeile.add(rs.getInt("satznr"));
            zeile.add(rs.getString("bez"));
            String value = rs.getString("bvd_value");
            HashMap<String, String> hm = BatchUtil.getValueMap(value);
            // The full value text is kept in STD_VALUE, so a later save can reuse keys that have
            // no column here, such as pak_anzahl.
            if (art.equals(BV_DL)) {
                // pos is bvd_key2, which only service plans fill; article rows get a blank
                // STD_KEY2.
                String dlArt = rs.getString("pos");
                if (dlArt.equals("E")) {
                    zeile.add(FormatUtil.CSWaehrung(hm.get("dl_preis")));
                } else if (dlArt.equals("U")) {
                    zeile.add(FormatUtil.CSWaehrung(hm.get("pak_epreis")));
                }
                zeile.add(value);
                zeile.add(dlArt);
            } else if (art.equals(BV_ART)) {
                zeile.add(FormatUtil.CSWaehrung(hm.get("art_vkp")));
                zeile.add(value);
                zeile.add("");
            }
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
    /**
     * Builds the wizard's service model. Cells follow the DL_ order, and the query's firstOrder is
     * added as the last column, DL_HPSATZNR.
     */
    private DefaultTableModel CSStichtagsDatenDL(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        header.add(""); // DL_SATZNR
        header.add("Nr"); // DL_NR
        header.add("Bezeichnung"); // DL_BEZ
        header.add("Untergruppe"); // DL_UNTERGRUPPE
        header.add("Art"); // DL_ART
        header.add("Akt. Preis"); //DL_AKTPREIS
        header.add("Neu Preis"); // DL_NEUPREIS
        header.add("Anzahl"); // DL_ANZAHL
        header.add("Gesamt Preis"); // DL_GPREIS
        header.add("Übernehmen"); // DL_UEBERNEHMEN
        header.add("");
        
        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            // For component rows satznr is pak_satznr, the package position number, not a service
            // number. save() stores it as bvd_key1.
            zeile.add(rs.getInt("satznr")); // DL_SATZNR
            zeile.add(rs.getString("nr")); // DL_NR
            zeile.add(rs.getString("dl_bezeichnung")); // DL_BEZ
            zeile.add(rs.getString("dlu_bezeichnung")); // DL_UNTERGRUPPE
            zeile.add(rs.getString("art")); // DL_ART
            // Prices become currency text here. The code parses them back with FormatUtil.CSDouble
            // whenever it calculates with them.
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("aktpreis"))); // DL_AKTPREIS
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("neupreis"))); // DL_NEUPREIS
            zeile.add(rs.getString("anzahl")); // DL_ANZAHL
            // Direct service rows get '' for gpreis and anzahl from the query, so their total cell
            // stays blank. Component rows get a formatted total.
            if (!rs.getString("gpreis").isEmpty()) {
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("gpreis"))); // DL_GPREIS
            } else {
                zeile.add("");
            }
            // The include flag is stored as the text "0" or "1", which save() and
            // do_tab_auswahl_mouseClicked parse with Integer.parseInt.
            if (rs.getString("art").equals("P")) { // DL_UEBERNEHMEN | Pakete selbst werden nicht übernommen, alle anderen Zeilen standardmäßig schon
                zeile.add("0");
            } else {
                zeile.add("1");
            }
            zeile.add(rs.getInt("firstOrder"));
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
    /**
     * Builds the wizard's article model in ART_ order. Every article starts with the include flag
     * "1", and both price columns start at the current selling price art_vkp.
     */
    private DefaultTableModel CSStichtagsDatenART(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        header.add("");
        header.add("Nr");
        header.add("Bezeichnung");
        header.add("Lieferant");
        header.add("Warengruppe");
        header.add("Akt. Preis");
        header.add("Neu Preis");
        header.add("Übernehmen");
        
        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("art_satznr"));
            zeile.add(rs.getString("art_nr"));
            zeile.add(rs.getString("art_bezeichnung"));
            zeile.add(rs.getString("adr_anrede"));
            zeile.add(rs.getString("wgr_bezeichnung"));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("aktpreis")));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("neupreis")));
            zeile.add("1");
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
        
    /**
     * Sets widths and renderers on the table that tabArt names, then gives rows and header a
     * height of 40 pixels, turns off inline editing and installs a new row sorter. It must run
     * after every setModel, since a new model brings new columns, and tabArt must be one of the
     * three TAB_ART_ constants.
     */
    private void gridAufbau(int tabArt) {
        JTable tab = null;
        
        switch (tabArt) {
            case TAB_ART_STAPEL:
                tab = tab_stapel; // TAB_ART_STAPEL
                
                // Anwid and Gesch are shown as columns, so the user can tell which scope each plan
                // belongs to; the id and raw type stay at width 0.
                CBasis.setTableCell(tab_stapel, STP_ANWID, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab_stapel, STP_GESCH, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab_stapel, STP_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab_stapel, STP_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab_stapel, STP_AUSFUEHRUNGSDATUM, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab_stapel, STP_ARTICON, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab_stapel, STP_ART, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab_stapel, STP_DELETE, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
                break;
            case TAB_ART_STAPEL_DATEN:
                tab = tab_stapel_daten; // TAB_ART_STAPEL_DATEN
                
                // Only the item description and new price are shown; the key, raw value and
                // position type stay at width 0 behind blank headers.
                CBasis.setTableCell(tab_stapel_daten, STD_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab_stapel_daten, STD_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab_stapel_daten, STD_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(tab_stapel_daten, STD_VALUE, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab_stapel_daten, STD_KEY2, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                break;
            case TAB_ART_NEU_DATEN:
                tab = tab_auswahl; // TAB_ART_NEU_DATEN
                
                // In the selection table the column set follows art, so art must be set before
                // this runs. The key columns (DL_SATZNR, DL_HPSATZNR or ART_SATZNR) get width 0
                // because only code reads them.
                switch (art) {
                    case BV_DL:
                        CBasis.setTableCell(tab_auswahl, DL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab_auswahl, DL_NR, 50, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_UNTERGRUPPE, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_ART, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_AKTPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_ANZAHL, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_GPREIS, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_UEBERNEHMEN, 100, new CSCheckRendererNeu(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, DL_HPSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        break;
                    case BV_ART:
                        CBasis.setTableCell(tab_auswahl, ART_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab_auswahl, ART_NR, 50, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, ART_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, ART_LIEFERANT, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, ART_WARENGRUPPE, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, ART_AKTPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, ART_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_auswahl, ART_UEBERNEHMEN, 100, new CSCheckRendererNeu(), new CSHeaderRenderer(0));
                        break;
                }
                break;
        }
        
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        // Removing the default editor for each column class leaves JTable without an editor for
        // plain cells, so a double-click does not start editing, unless a column sets an editor of
        // its own. Values change only through the handlers' setValueAt calls.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        
        // A new sorter is made on each call, because the previous one was bound to the replaced
        // model. The handlers read and write through JTable's getValueAt and setValueAt, which
        // take view rows, so sorting by a column header keeps them on the rows the user sees.
        TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());
        tab.setRowSorter(sorter);
        tab.repaint();
    }
    
    /**
     * Saves the current work once checkIntegrity passes and the user confirms. In MOD_NEU it
     * inserts a new plan header and one data row for each included item in tab_auswahl, then goes
     * back to the start card. In MOD_STAPEL it updates the selected plan's header, rewrites every
     * data row's value and reloads the plan list.
     */
    private void save() {
        int tab_art = TAB_ART_STAPEL;
        
        // A failed check has already shown its message, so save() simply ends.
        if (checkIntegrity()) {
            Object[] options = {"Ja", "Nein"};
            String msg = "";
            
            switch (modus) {
                case MOD_NEU:
                    msg = "Möchten Sie Ihre Auswahl speichern?";
                    tab_art = TAB_ART_NEU_DATEN;
                    break;
                case MOD_STAPEL:
                    msg = "Möchten Sie Ihre Änderung speichern?";
                    tab_art = TAB_ART_STAPEL_DATEN;
                    break;
            }
            
            // Ja is index 0 and Nein is index 1; only Nein returns here.
            int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), msg, "Umstellung speichern?",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            if (answer == 1) {
                return;
            }
            
            try {
                // All writes go over the LIZENZEN connection, while the wizard read its source
                // prices over UPLOAD.
                Connection con = MySQLConnection.GetConnection("LIZENZEN");
                
                // Column indices into tab_auswahl, chosen by art for MOD_NEU. The MOD_STAPEL
                // branch further down reads the STD_ columns of tab_stapel_daten directly.
                int DATEN_SATZNR = STD_SATZNR;
                int DATEN_NR = DL_NR;
                int DATEN_BEZ = DL_BEZ;
                int DATEN_AKTPREIS = DL_AKTPREIS;
                int DATEN_NEUPREIS = DL_NEUPREIS;
                int DATEN_UEBERNEHMEN = ART_UEBERNEHMEN;
                
                if (tab_art == TAB_ART_STAPEL_DATEN) {
                    DATEN_SATZNR = STD_SATZNR;
                    DATEN_NEUPREIS = STD_NEUPREIS;
                } else if (tab_art == TAB_ART_NEU_DATEN) {
                    switch (art) {
                        case BV_DL:
                            DATEN_SATZNR = DL_SATZNR;
                            DATEN_NR = DL_NR;
                            DATEN_BEZ = DL_BEZ;
                            DATEN_AKTPREIS = DL_AKTPREIS;
                            DATEN_NEUPREIS = DL_NEUPREIS;
                            DATEN_UEBERNEHMEN = DL_UEBERNEHMEN;
                            break;
                        case BV_ART:
                            DATEN_SATZNR = ART_SATZNR;
                            DATEN_NR = ART_NR;
                            DATEN_BEZ = ART_BEZ;
                            DATEN_AKTPREIS = ART_AKTPREIS;
                            DATEN_NEUPREIS = ART_NEUPREIS;
                            DATEN_UEBERNEHMEN = ART_UEBERNEHMEN;
                            break;
                    }
                }
                
                switch (modus) {
                    case MOD_NEU:
                        // A random UUID becomes bv_id and links the header to each data row
                        // through bvd_bvid.
                        String stapelID = UUID.randomUUID().toString();
                        boolean test = cbox_test.isSelected();
                        String bez = txt_auswahl_bez.getText();
                        // String2sqlDate parses the text in txt_auswahl_datum; checkIntegrity only
                        // checks that this text is not empty.
                        Date date = DateUtil.String2sqlDate(txt_auswahl_datum.getText());
                        
                        // bv_dataen is filled by the database's now(), not by a Java value.
                        PreparedStatement ps = con.prepareStatement("insert into batchverarbeitung_zentral (anwid,gesch,bv_id,"
                                + "bv_system,bv_art,bv_bez,bv_datausfuehrung,bv_dataen)\n"
                                + "values (?,?,?,?,?,?,?,now());");
                        ps.setInt(1, anwid);
                        ps.setInt(2, gesch);
                        ps.setString(3, stapelID);
                        ps.setString(4, system);
                        ps.setString(5, art);
                        ps.setString(6, bez);
                        ps.setDate(7, date);
                        
                        ps.execute();
                        ps.close();
                        
                        // Rows whose include flag is not 1 are skipped. Package rows start at "0"
                        // and do_tab_auswahl_mouseClicked refuses to toggle them, so for services
                        // only E and U rows reach the inserts.
                        for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                            String newValue = "";
                            
                            int satznr = Integer.parseInt(tab_auswahl.getValueAt(i, DATEN_SATZNR).toString());
                            int uebernahme = Integer.parseInt(tab_auswahl.getValueAt(i, DATEN_UEBERNEHMEN).toString());
                            // The description written with each row joins number, name and the
                            // current price text with " - ", so the stored row still shows the
                            // price before the change.
                            String bezFeld = tab_auswahl.getValueAt(i, DATEN_NR).toString() + " - " + tab_auswahl.getValueAt(i, DATEN_BEZ).toString() + " - Ursprungspreis: " + tab_auswahl.getValueAt(i, DATEN_AKTPREIS).toString();
                            
                            if (uebernahme == 1) {
                                switch (art) {
                                    case BV_DL:
                                        String dlArt = tab_auswahl.getValueAt(i, DL_ART).toString();
                                        
                                        String anzS = tab_auswahl.getValueAt(i, DL_ANZAHL).toString();
                                        // Direct service rows have an empty quantity, which is
                                        // read as 0. It is used only for U rows.
                                        if (anzS.isEmpty()) {
                                            anzS = "0";
                                        }
                                        int anz = Integer.valueOf(anzS);
                                        double neupreis = FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DATEN_NEUPREIS).toString());
                                        
                                        // E rows store only dl_preis. U rows store unit price,
                                        // total and quantity, with the total rounded to 2 places;
                                        // for example 12.5 × 3 gives pak_gpreis=37.5, and the
                                        // description gains the quantity and the formatted total.
                                        if (dlArt.equals("E")) {
                                            newValue = "dl_preis=" + neupreis;
                                        } else if (dlArt.equals("U")) {
                                            double gpreis = FormatUtil.round(neupreis * anz, 2);
                                            newValue = "pak_epreis=" + neupreis + ";pak_gpreis=" + gpreis + ";pak_anzahl=" + anz;
                                            bezFeld = bezFeld + " - Anzahl: " + anz + " - GPreis: " + FormatUtil.CSWaehrung(gpreis);
                                        }
                                        
                                        // bvd_key1 gets the row's satznr (dl_satznr for E rows,
                                        // the package position number for U rows). bvd_key2 gets
                                        // the type, which initStichtagsStapelDaten reads back as
                                        // pos.
                                        ps = con.prepareStatement("insert into batchverarbeitung_zentral_daten (anwid,gesch,bvd_bvid,bvd_bez,bvd_key1,bvd_key2,"
                                                + "bvd_value)\n"
                                                + "values (?,?,?,?,?,?,?);");
                                        ps.setInt(1, anwid);
                                        ps.setInt(2, gesch);
                                        ps.setString(3, stapelID);
                                        ps.setString(4, bezFeld);
                                        ps.setInt(5, satznr);
                                        ps.setString(6, dlArt);
                                        ps.setString(7, newValue);
                                        break;
                                    case BV_ART:
                                        newValue = "art_vkp=" + FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DATEN_NEUPREIS).toString());
                                        
                                        // Article rows leave bvd_key2 out, which is why STD_KEY2
                                        // is blank for article plans.
                                        ps = con.prepareStatement("insert into batchverarbeitung_zentral_daten (anwid,gesch,bvd_bvid,bvd_bez,bvd_key1,"
                                                + "bvd_value)\n"
                                                + "values (?,?,?,?,?,?);");
                                        ps.setInt(1, anwid);
                                        ps.setInt(2, gesch);
                                        ps.setString(3, stapelID);
                                        ps.setString(4, bezFeld);
                                        ps.setInt(5, satznr);
                                        ps.setString(6, newValue);
                                        break;
                                }
                                // Runs whichever insert the switch prepared, once for each
                                // included row.
                                ps.execute();
                                ps.close();
                            }
                        }
                        // Going back to the start card also empties tab_auswahl through reset().
                        showMainMenue();
                        break;
                    case MOD_STAPEL:
                        // The plan id comes from tab_stapel's selected row, so a plan must be
                        // selected. The header keys anwid and gesch were set by that row's
                        // listener.
                        stapelID = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString();
                        bez = txt_stapel_bez.getText();
                        date = DateUtil.String2sqlDate(txt_stapel_datum.getText());
                        
                        ps = con.prepareStatement("update batchverarbeitung_zentral set bv_bez = ?, bv_datausfuehrung = ?, "
                                + "bv_dataen = now() where anwid = ? and gesch = ? and bv_id = ?;");
                        ps.setString(1, bez);
                        ps.setDate(2, date);
                        ps.setInt(3, anwid);
                        ps.setInt(4, gesch);
                        ps.setString(5, stapelID);
                        
                        ps.execute();
                        ps.close();
                        
                        // Every row of the plan is rewritten, changed or not, keyed by bvd_satznr.
                        for (int i = 0; i < tab_stapel_daten.getRowCount(); i++) {
                            String newValue = "";
                            switch (art) {
                                case BV_DL:
                                    // STD_KEY2 holds the position type stored when the plan was
                                    // created.
                                    String dlArt = tab_stapel_daten.getValueAt(i, STD_KEY2).toString();
                                    double value = FormatUtil.CSDouble(tab_stapel_daten.getValueAt(i, STD_NEUPREIS).toString());
                                    
                                    if (dlArt.equals("E")) {
                                        newValue = "dl_preis=" + value;
                                    } else if (dlArt.equals("U")) {
                                        // For U rows the quantity comes from the stored value
                                        // text, since tab_stapel_daten has no quantity column.
                                        // Double.valueOf makes it a double, so 3 is written back
                                        // as pak_anzahl=3.0, and the total is unit price ×
                                        // quantity, for example 12.5 × 3 = 37.5.
                                        HashMap<String, String> hm = BatchUtil.getValueMap(tab_stapel_daten.getValueAt(i, STD_VALUE).toString());
                                        
                                        double anz = Double.valueOf(hm.get("pak_anzahl"));
                                        double gValue = value * anz;
                                        newValue = "pak_epreis=" + value + ";pak_gpreis=" + FormatUtil.CSDouble(gValue) + ";pak_anzahl=" + anz;
                                    }
                                    break;
                                case BV_ART:
                                    newValue = "art_vkp=" + FormatUtil.CSDouble(tab_stapel_daten.getValueAt(i, STD_NEUPREIS).toString());
                                    break;
                            }
                            
                            // bvd_satznr sits in STD_SATZNR, which editing the price never
                            // changes.
                            int satznr = Integer.parseInt(tab_stapel_daten.getValueAt(i, STD_SATZNR).toString());
                            
                            ps = con.prepareStatement("update batchverarbeitung_zentral_daten set bvd_value = ? where anwid = "
                                    + "? and gesch = ? and bvd_bvid = ? and bvd_satznr = ?;");
                            ps.setString(1, newValue);
                            ps.setInt(2, anwid);
                            ps.setInt(3, gesch);
                            ps.setString(4, stapelID);
                            ps.setInt(5, satznr);
                            
                            ps.execute();
                            ps.close();
                        }
                        
                        // The reload selects row 0 again, so after saving the first plan in the
                        // list is shown, not necessarily the edited one.
                        initStichtagsStapel();
                        break;
                }
            } catch (SQLException ex) {
                // Errors are only logged; the dialog stays on the current view.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Switches a plan's soft-delete flag after the user confirms, using the icon name in
     * STP_DELETE as the current state, then reloads the list. Deleting sets bv_delete to 1 and
     * bv_deletedate to the current date; restoring sets bv_delete to 0 and clears the date.
     */
    private void deleteStapel(int row) {
        try {
            int delete_status = 0;
            String condition = tab_stapel.getValueAt(row, STP_DELETE).toString();
            Object[] options = {"Ja", "Nein"};
            
            // CSStichtagsStapel writes only these two icon names, so one of the two prompts always
            // appears.
            if (condition.equals("GRID_DELETE")) {
                int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie wirklich die Preisumstellung löschen?",
                        "Preisumstellung löschen!", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                // Any answer other than Ja (index 0), including closing the prompt, cancels.
                if (answer != 0) {
                    return;
                }
                delete_status = 1;
            } else if (condition.equals("ICO_KONVERTIERUNG")) {
                int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie wirklich die Preisumstellung wiederherstellen?",
                        "Preisumstellung wiederherstellen!", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                if (answer != 0) {
                    return;
                }
                delete_status = 0;
            }
            
            Connection con = MySQLConnection.GetConnection("LIZENZEN");
            PreparedStatement ps = con.prepareStatement("update batchverarbeitung_zentral set bv_delete = ?, bv_deletedate = ? where anwid = ? and gesch = ? and bv_id = ?;");
            
            ps.setInt(1, delete_status);
            
            if (delete_status == 1) {
                Calendar cal = Calendar.getInstance();
                ps.setDate(2, DateUtil.String2sqlDate(DateUtil.Date2String(cal.getTime())));
            } else {
                ps.setString(2, null);
            }
            
            ps.setInt(1, delete_status);
            ps.setInt(3, anwid);
            ps.setInt(4, gesch);
            // bv_id is taken from the given row, while anwid and gesch come from the shared
            // fields, which hold the values of the most recently selected plan row.
            ps.setString(5, tab_stapel.getValueAt(row, STP_SATZNR).toString());
            
            ps.execute();
            ps.close();
            
            // The reload rebuilds the icons, so the row's delete column now offers the opposite
            // action.
            initStichtagsStapel();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Enables or disables the toolbar buttons by flag. The exit and cancel buttons are handled
     * separately, through their visibility.
     */
    private void setFuncBtns(boolean neu, boolean save, boolean delete,
            boolean confirm, boolean info, boolean print) {
        
        button_neu.setEnabled(neu);
        button_speichern.setEnabled(save);
        button_loeschen.setEnabled(delete);
        
        button_hilfe.setEnabled(info);
        button_drucken.setEnabled(print);
    }
    
    /**
     * Returns to the start card: the wizard table is cleared, cancel is swapped back to exit, and
     * only the new button stays enabled.
     */
    private void showMainMenue() {
        reset();
        setFuncBtns(true, false, false, false, false, false);
        UIUtil.setVisiblePanelContents(panel_inhalt, panel_startseite);
    }
    
    private void reset() {
        // new JTable() starts with an empty DefaultTableModel, and every builder here returns one
        // too, so this cast holds even before any data is loaded. setRowCount(0) drops the rows
        // but keeps the columns.
        DefaultTableModel model = (DefaultTableModel) tab_auswahl.getModel();
        model.setRowCount(0);
        tab_auswahl.setModel(model);
        
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
    }
    
    /**
     * Maps the text shown in cbox_art to the stored type code. Any other text gives an empty
     * string, which matches no case in the switches.
     */
    private String getComboArt(String art) {
        String value = "";
        switch (art) {
            case "Dienstleistung":
                value = BV_DL;
                break;
            case "Artikel":
                value = BV_ART;
                break;
        }
        return value;
    }
    
    /**
     * Points the three filter tables at the anwid and gesch entered in step 1 and at the UPLOAD
     * connection, and loads their entries. It runs on every forward click from step 1, so a
     * changed anwid or gesch reloads them.
     */
    private void initFilter() {
        lief_filter.init(anwid, gesch, "UPLOAD");
        lief_filter.initLieferantenSelection();
        wrg_filter.init(anwid, gesch, "UPLOAD");
        wrg_filter.initWarengruppenSelection();
        dlu_filter.init(anwid, gesch, "UPLOAD");
        dlu_filter.init("DLURUPPEN");
    }
    
    /**
     * Checks the required fields for the current mode and shows an error dialog when one is
     * missing. In MOD_NEU at least one row must also be loaded in tab_auswahl. The date text is
     * only checked for being non-empty, not parsed.
     */
    private boolean checkIntegrity() {
        boolean value = false;
        
        switch (modus) {
            case MOD_NEU:
                int rowCount = tab_auswahl.getRowCount();
                if (!txt_auswahl_bez.getText().isEmpty() && !txt_auswahl_datum.getText().isEmpty() && rowCount > 0) {
                    value = true;
                }
                break;
            case MOD_STAPEL:
                if (!txt_stapel_bez.getText().isEmpty() && !txt_stapel_datum.getText().isEmpty()) {
                    value = true;
                }
                break;
        }
                
        if (!value) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Ihre Eingabe ist nicht Vollständig!\nBitte füllen Sie alle Pflichtfelder aus.", "Unvollständige Eingabe!", JOptionPane.ERROR_MESSAGE);
        }
        
        return value;
    }
    
    /**
     * Builds the widget tree: on the left a title and the Stapel button; on the right a toolbar
     * above panel_inhalt, whose cards are the start page, the Stapel view and the wizard. The
     * listeners added here only forward events to the handler methods further down.
     */
    private void initComponents() {

        mainpanel = new JPanel();
        panel_buttons = new JPanel();
        panel_titel = new JPanel();
        titel = new JLabel();
        panel_button_links = new JPanel();
        button_stapel = new csHoverButton();
        panel_rechts = new JPanel();
        panel_toolbar = new JPanel();
        panel_buttons_oben = new JPanel();
        button_neu = new csCircleButton();
        button_neu.setToolTipText("Hinzufügen");
        button_speichern = new csCircleButton();
        button_speichern.setToolTipText("Speichern");
        button_loeschen = new csCircleButton();
        button_loeschen.setToolTipText("Löschen");
        button_hilfe = new csCircleButton();
        button_hilfe.setToolTipText("Hilfe");
        button_drucken = new csButton_Drucken();
        button_drucken.setToolTipText("Drucken");
        panel_buttons_exit = new JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        button_abbruch = new csCircleButton();
        panel_mitte = new JPanel();
        panel_inhalt = new csStandardContentPanel();
        button_stapel.setContent(panel_inhalt);
        panel_startseite = new JPanel();
        jLabel12 = new JLabel();
        

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Stichtagsdatenumstellung");

        
        mainpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new BorderLayout(5, 5));

//<editor-fold defaultstate="collapsed" desc="Panel Buttons">
        
        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        panel_buttons.setName("Dunkel"); // NOI18N
        panel_buttons.setPreferredSize(new Dimension(290, 385));
        panel_buttons.setLayout(new BorderLayout());
    
//<editor-fold defaultstate="collapsed" desc="Titel">
        
        panel_titel.setName("Dunkel"); // NOI18N
        panel_titel.setPreferredSize(new Dimension(100, 120));
        
        titel.setFont(new Font("SansSerif", Font.BOLD, 18)); // NOI18N
        titel.setForeground(themes.label_foreground);
        titel.setHorizontalAlignment(SwingConstants.CENTER);
        titel.setText("Umstellung");
        titel.setHorizontalTextPosition(SwingConstants.CENTER);
        titel.setName("Farbschema"); // NOI18N
        titel.setVerticalTextPosition(SwingConstants.BOTTOM);
        // Clicking the title goes back to the start card from any view.
        titel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                titelMouseReleased(evt);
            }
        });
        GroupLayout panel_titelLayout = new GroupLayout(panel_titel);
        panel_titel.setLayout(panel_titelLayout);
        panel_titelLayout.setHorizontalGroup(
            panel_titelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panel_titelLayout.setVerticalGroup(
            panel_titelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(titel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        panel_buttons.add(panel_titel, BorderLayout.NORTH);

//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Stapel/Neu">
        
        panel_button_links.setName("Dunkel"); // NOI18N
        
        button_stapel.setBeschriftung("Stapel");
        button_stapel.setButtonPanel(panel_buttons);
        button_stapel.setIconName("ICO_ETIKETT_32");
        button_stapel.setStyle(2);
        // The Stapel button switches to MOD_STAPEL and loads the plan list.
        button_stapel.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_StapelMouseReleased(evt);
            }
        });
        GroupLayout panel_button_linksLayout = new GroupLayout(panel_button_links);
        panel_button_links.setLayout(panel_button_linksLayout);
        panel_button_linksLayout.setHorizontalGroup(
            panel_button_linksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_button_linksLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(button_stapel, GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                    .addContainerGap())
        );
        panel_button_linksLayout.setVerticalGroup(
            panel_button_linksLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_button_linksLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(button_stapel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(801, Short.MAX_VALUE))
        );
        panel_buttons.add(panel_button_links, BorderLayout.CENTER);
//</editor-fold>

//</editor-fold>

        mainpanel.add(panel_buttons, BorderLayout.WEST);

//<editor-fold defaultstate="collapsed" desc="Rechtes Panel">
        
        panel_rechts.setLayout(new BorderLayout(5, 5));

//<editor-fold defaultstate="collapsed" desc="Toolbar">
        
        panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        panel_toolbar.setName("Dunkel"); // NOI18N
        panel_toolbar.setPreferredSize(new Dimension(1203, 100));
        
        panel_buttons_oben.setName("Dunkel"); // NOI18N
        panel_buttons_oben.setLayout(new FlowLayout(FlowLayout.LEFT, 40, 0));
        
        button_neu.setIconName("ICO_NEU");
        button_neu.setMinimumSize(new Dimension(70, 70));
        button_neu.setVisiblePanel(null);
        button_neu.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_neuMouseClicked(evt);
            }
        });
        panel_buttons_oben.add(button_neu);
        
        button_speichern.setIconName("ICO_SPEICHERN");
        button_speichern.setMinimumSize(new Dimension(70, 70));
        button_speichern.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_oben.add(button_speichern);
        
        button_loeschen.setIconName("ICO_LÖSCHEN");
        button_loeschen.setMinimumSize(new Dimension(70, 70));
        button_loeschen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_loeschenMouseReleased(evt);
            }
        });
        panel_buttons_oben.add(button_loeschen);
        
        button_hilfe.setIconName("ICO_INFO");
        button_hilfe.setMinimumSize(new Dimension(70, 70));
        panel_buttons_oben.add(button_hilfe);
        
        button_drucken.setMinimumSize(new Dimension(70, 70));
        button_drucken.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_druckenMouseReleased(evt);
            }
        });
        panel_buttons_oben.add(button_drucken);
        
        panel_buttons_exit.setName("Dunkel"); // NOI18N
        // Exit and cancel share one card slot. Their visibility is swapped when the wizard opens
        // or returns to the start card.
        panel_buttons_exit.setLayout(new CardLayout());
        
        button_ende.setIconName("ICO_ENDE");
        button_ende.setMinimumSize(new Dimension(70, 70));
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });
        panel_buttons_exit.add(button_ende, "card2");
        
        button_abbruch.setIconName("ICO_ABBRUCH"); // NOI18N
        button_abbruch.setMinimumSize(new Dimension(70, 70));
        button_abbruch.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                button_abbruchMouseClicked(evt);
            }
        });
        panel_buttons_exit.add(button_abbruch, "card3");
        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(1327, Short.MAX_VALUE)
                    .addComponent(panel_buttons_exit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
                .addGroup(GroupLayout.Alignment.LEADING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_buttons_oben, GroupLayout.PREFERRED_SIZE, 733, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(664, Short.MAX_VALUE))
        );
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(14, Short.MAX_VALUE)
                    .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(panel_buttons_oben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(panel_buttons_exit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(14, Short.MAX_VALUE))
        );
        panel_rechts.add(panel_toolbar, BorderLayout.NORTH);
//</editor-fold>

//<editor-fold defaultstate="collapsed" desc="Mitte">
        
        panel_mitte.setBorder(BorderFactory.createLineBorder(themes.panel_background)); // NOI18N
        panel_mitte.setName("Dunkel"); // NOI18N
        panel_mitte.setLayout(new BorderLayout());
        
        panel_inhalt.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_inhalt.setName("Dunkel"); // NOI18N
        
        panel_startseite.setName("Dunkel"); // NOI18N
        
        jLabel12.setFont(new Font("sansserif", 1, 24)); // NOI18N
        jLabel12.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel12.setText("<html><body align = \"center\">Willkommen im Stichtagsumstellungs Dialog.<br>" +
            "Erstellen Sie einen neuen Stapel über das Plus<br>" +
            "oder bearbeiten Sie einen, indem Sie auf Stapel klicken.</body></html>");
        GroupLayout panel_startseiteLayout = new GroupLayout(panel_startseite);
        panel_startseite.setLayout(panel_startseiteLayout);
        panel_startseiteLayout.setHorizontalGroup(
            panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_startseiteLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(jLabel12, GroupLayout.DEFAULT_SIZE, 1239, Short.MAX_VALUE)
                    .addContainerGap())
        );
        panel_startseiteLayout.setVerticalGroup(
            panel_startseiteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_startseiteLayout.createSequentialGroup()
                    .addGap(115, 115, 115)
                    .addComponent(jLabel12, GroupLayout.PREFERRED_SIZE, 203, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(549, Short.MAX_VALUE))
        );
        panel_inhalt.add(panel_startseite, "card2");
        panel_mitte.add(panel_inhalt, BorderLayout.CENTER);
        
        // .... Stapel
        panel_stapel = new JPanel();
        button_stapel.setVisiblePanel(panel_stapel);
        panel_stapel.setName("Dunkel");
        panel_inhalt.add(panel_stapel, "name_19967528383400");
        panel_stapel.setLayout(new BorderLayout(5, 5));
        
        sp_stapel = new JScrollPane();
        sp_stapel.setBorder(null);
        sp_stapel.setPreferredSize(new Dimension(550, 800));
        panel_stapel.add(sp_stapel, BorderLayout.WEST);
        
        tab_stapel = new JTable();
        // A click in the STP_DELETE column deletes or restores that row's plan.
        tab_stapel.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_tab_stapel_mouseClicked(e);
        	}
        });
        tab_stapel.setName("Farbschema");
        sp_stapel.setViewportView(tab_stapel);
        
        panel_stapel_rechts = new JPanel();
        panel_stapel_rechts.setName("Dunkel"); // NOI18N
        panel_stapel.add(panel_stapel_rechts, BorderLayout.CENTER);
        panel_stapel_rechts.setLayout(new BorderLayout(5, 5));
        
        panel_stapel_rechts_header = new JPanel();
        panel_stapel_rechts_header.setPreferredSize(new Dimension(10, 70));
        panel_stapel_rechts.add(panel_stapel_rechts_header, BorderLayout.NORTH);
        
        lblStichtagspreisumstellungBearbeiten = new JLabel("Stichtagspreisumstellung bearbeiten");
        lblStichtagspreisumstellungBearbeiten.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        lblStichtagspreisumstellungBearbeiten.setFont(new Font("SansSerif", Font.BOLD, 14));
        lblStichtagspreisumstellungBearbeiten.setHorizontalAlignment(SwingConstants.CENTER);
        
        lblBezeichnung = new JLabel("Bezeichnung:");
        lblBezeichnung.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        txt_stapel_bez = new csTextField();
        
        lblAusfhrungsdatum = new JLabel("Ausführungsdatum:");
        lblAusfhrungsdatum.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        txt_stapel_datum = new csTextField();
        txt_stapel_datum.setName("Datum");
        
        lblNeuerPreis = new JLabel("Neuer Preis:");
        
        txt_stapel_neupreis = new JTextField();
        // Enter in this field writes the typed price into the selected plan row and moves to the
        // next row.
        txt_stapel_neupreis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                do_txt_stapel_neupreis_keyReleased(e);
            }
        });
        txt_stapel_neupreis.setColumns(10);
        GroupLayout gl_panel_stapel_rechts_header = new GroupLayout(panel_stapel_rechts_header);
        gl_panel_stapel_rechts_header.setHorizontalGroup(
            gl_panel_stapel_rechts_header.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_stapel_rechts_header.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_stapel_rechts_header.createParallelGroup(Alignment.LEADING)
                        .addComponent(lblStichtagspreisumstellungBearbeiten, GroupLayout.DEFAULT_SIZE, 874, Short.MAX_VALUE)
                        .addGroup(gl_panel_stapel_rechts_header.createSequentialGroup()
                            .addComponent(lblBezeichnung)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(txt_stapel_bez, GroupLayout.PREFERRED_SIZE, 165, GroupLayout.PREFERRED_SIZE)
                            .addGap(18)
                            .addComponent(lblAusfhrungsdatum)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(txt_stapel_datum, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
                            .addGap(18)
                            .addComponent(lblNeuerPreis)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(txt_stapel_neupreis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap())
        );
        gl_panel_stapel_rechts_header.setVerticalGroup(
            gl_panel_stapel_rechts_header.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_stapel_rechts_header.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lblStichtagspreisumstellungBearbeiten)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_panel_stapel_rechts_header.createParallelGroup(Alignment.LEADING, false)
                        .addGroup(gl_panel_stapel_rechts_header.createParallelGroup(Alignment.BASELINE)
                            .addComponent(lblNeuerPreis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(txt_stapel_neupreis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                        .addComponent(txt_stapel_bez, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txt_stapel_datum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblBezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(lblAusfhrungsdatum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_stapel_rechts_header.setLayout(gl_panel_stapel_rechts_header);
        
        sp_stapel_daten = new JScrollPane();
        sp_stapel_daten.setBorder(null);
        panel_stapel_rechts.add(sp_stapel_daten, BorderLayout.CENTER);
        
        tab_stapel_daten = new JTable();
        tab_stapel_daten.setName("Farbschema");
        sp_stapel_daten.setViewportView(tab_stapel_daten);
        
        // .... Neu

        panel_neu = new JPanel();
        panel_neu.setName("Dunkel");
        
        panel_inhalt.add(panel_neu, "name_259561031300");
        panel_neu.setLayout(new BorderLayout(5, 5));
        
        panel_neu_inhalt = new JPanel();
        panel_neu_inhalt.setBorder(null);
        panel_neu_inhalt.setName("Dunkel");
        panel_neu.add(panel_neu_inhalt);
        // The three wizard steps are cards of this panel. Only the shown card is visible, which is
        // how the forward and back handlers tell the current step.
        panel_neu_inhalt.setLayout(new CardLayout(0, 0));
        
        //---- .... .... Start Einstellungen ----
        panel_neu_inhalt_start = new JPanel();
        panel_neu_inhalt.add(panel_neu_inhalt_start, "name_1075990020799");
        
        lbl_uebeschrift1 = new JLabel("Schritt 1: Grundeinstellungen");
        lbl_uebeschrift1.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        lbl_uebeschrift1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_uebeschrift1.setFont(new Font("SansSerif", Font.BOLD, 14));
        
        lbl_bez = new JLabel("Bezeichnung");
        lbl_bez.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_bez.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        txt_auswahl_bez = new csTextField();
        txt_auswahl_bez.setColumns(10);
        
        lbl_datum = new JLabel("Ausführungsdatum");
        lbl_datum.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_datum.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        txt_auswahl_datum = new csTextField();
        txt_auswahl_datum.setName("Datum");
        
        lbl_art = new JLabel("Art");
        lbl_art.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_art.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        cbox_art = new JComboBox<>();
        cbox_art.setModel(new DefaultComboBoxModel<>(new String[] {"Dienstleistung", "Artikel"}));
        
        // anwid and gesch are typed here and checked as numbers before the filter step opens.
        lbl_anwid_gesch = new JLabel("Anwender und Gesch (Pflicht bevor weiter geklickt werden kann)");
        lbl_anwid_gesch.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_anwid_gesch.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        txt_anwid = new JTextField();
        txt_anwid.setColumns(10);
        
        lblAnwid = new JLabel("Anwid:");
        
        lblGesch = new JLabel("Gesch:");
        
        txt_gesch = new JTextField();
        txt_gesch.setColumns(10);
        
        lbl_test = new JLabel("Test");
        lbl_test.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_test.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        cbox_test = new JCheckBox("Test Daten");
        GroupLayout gl_panel_neu_inhalt_start = new GroupLayout(panel_neu_inhalt_start);
        gl_panel_neu_inhalt_start.setHorizontalGroup(
            gl_panel_neu_inhalt_start.createParallelGroup(Alignment.TRAILING)
                .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_neu_inhalt_start.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_neu_inhalt_start.createParallelGroup(Alignment.LEADING)
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addGroup(gl_panel_neu_inhalt_start.createParallelGroup(Alignment.TRAILING)
                                    .addComponent(lbl_bez, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1383, Short.MAX_VALUE)
                                    .addComponent(lbl_uebeschrift1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1383, Short.MAX_VALUE))
                                .addContainerGap())
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addGap(690)
                                .addComponent(txt_auswahl_bez, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                .addGap(567))
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addComponent(lbl_datum, GroupLayout.DEFAULT_SIZE, 1383, Short.MAX_VALUE)
                                .addContainerGap())
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addGap(690)
                                .addComponent(txt_auswahl_datum, GroupLayout.PREFERRED_SIZE, 130, GroupLayout.PREFERRED_SIZE)
                                .addGap(483))
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addComponent(lbl_art, GroupLayout.DEFAULT_SIZE, 1383, Short.MAX_VALUE)
                                .addContainerGap())
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addGap(680)
                                .addComponent(cbox_art, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addComponent(lbl_anwid_gesch, GroupLayout.DEFAULT_SIZE, 1383, Short.MAX_VALUE)
                                .addContainerGap())
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addGap(642)
                                .addComponent(lblAnwid)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(txt_anwid, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(lblGesch)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(txt_gesch, GroupLayout.PREFERRED_SIZE, 60, GroupLayout.PREFERRED_SIZE)
                                .addGap(539))
                            .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                                .addComponent(lbl_test, GroupLayout.DEFAULT_SIZE, 1383, Short.MAX_VALUE)
                                .addContainerGap()))
                        .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                            .addGap(690)
                            .addComponent(cbox_test)
                            .addGap(601))))
        );
        gl_panel_neu_inhalt_start.setVerticalGroup(
            gl_panel_neu_inhalt_start.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbl_uebeschrift1)
                    .addGap(61)
                    .addComponent(lbl_anwid_gesch)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_panel_neu_inhalt_start.createParallelGroup(Alignment.BASELINE)
                        .addComponent(lblGesch)
                        .addComponent(txt_gesch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(txt_anwid, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(lblAnwid))
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(lbl_bez)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txt_auswahl_bez, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(lbl_datum)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(txt_auswahl_datum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(lbl_art)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cbox_art, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(lbl_test)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addComponent(cbox_test)
                    .addContainerGap(426, Short.MAX_VALUE))
        );
        panel_neu_inhalt_start.setLayout(gl_panel_neu_inhalt_start);
        //---- .... .... Ende Einstellungen ----
        
        //---- .... .... Start Filter einstellen ----
        panel_neu_inhalt_filter = new JPanel();
        panel_neu_inhalt_filter.setBorder(new EmptyBorder(5, 0, 0, 0));
        panel_neu_inhalt_filter.setName("");
        
        panel_neu_inhalt.add(panel_neu_inhalt_filter, "name_1156423929900");
        
        lbl_uebeschrift2 = new JLabel("Schritt 2: Filter");
        lbl_uebeschrift2.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_uebeschrift2.setFont(new Font("SansSerif", Font.BOLD, 14));
        lbl_uebeschrift2.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        panel_neu_inhalt_filter.setLayout(new BorderLayout(5, 5));
        
        panel_filter_inhalt = new JPanel();
        
        // The filter cards hold suppliers and goods groups for articles, and service subgroups for
        // services; step 2 shows the card that matches art.
        panel_filter_inhalt.setLayout(new CardLayout(0, 0));
        
        panel_filter_inhalt_art = new JPanel();
        panel_filter_inhalt_art.setName("Dunkel");
        
        panel_filter_inhalt.add(panel_filter_inhalt_art, "name_4525547994800");
        panel_filter_inhalt_art.setLayout(new BorderLayout(5, 5));
        
        lief_filter = new csLieferantenSelectTable();
        lief_filter.setPreferredSize(new Dimension(500, 294));
        panel_filter_inhalt_art.add(lief_filter, BorderLayout.WEST);
        
        wrg_filter = new csWarengruppenSelectTable();
        panel_filter_inhalt_art.add(wrg_filter, BorderLayout.CENTER);
        
        panel_filter_inhalt_dl = new JPanel();
        panel_filter_inhalt_dl.setName("Dunkel");
        
        panel_filter_inhalt.add(panel_filter_inhalt_dl, "name_4543788734100");
        panel_filter_inhalt_dl.setLayout(new BorderLayout(5, 5));
        
        dlu_filter = new csSelectTable();
        panel_filter_inhalt_dl.add(dlu_filter, BorderLayout.CENTER);
        
        panel_neu_inhalt_filter.add(panel_filter_inhalt, BorderLayout.CENTER);
        panel_neu_inhalt_filter.add(lbl_uebeschrift2, BorderLayout.NORTH);
        //---- .... .... Ende Filter einstellen ----
        
        //---- .... .... Start Daten auswählen ----
        panel_neu_inhalt_auswahl = new JPanel();
        panel_neu_inhalt_auswahl.setBorder(new EmptyBorder(5, 0, 0, 0));
        
        panel_neu_inhalt.add(panel_neu_inhalt_auswahl, "name_1173188534000");
        
        lbl_uebeschrift3 = new JLabel("Schritt 3: Auswahl");
        lbl_uebeschrift3.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_uebeschrift3.setFont(new Font("SansSerif", Font.BOLD, 14));
        lbl_uebeschrift3.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        panel_neu_inhalt_auswahl.setLayout(new BorderLayout(5, 5));
        
        panel_auswahl_inhalt = new JPanel();
        panel_neu_inhalt_auswahl.add(panel_auswahl_inhalt, BorderLayout.CENTER);
        panel_auswahl_inhalt.setLayout(new BorderLayout(5, 5));
        
        panel_auswahl_inhalt_header = new JPanel();
        panel_auswahl_inhalt_header.setBorder(new EmptyBorder(5, 0, 5, 0));
        panel_auswahl_inhalt_header.setName("Dunkel");
        panel_auswahl_inhalt_header.setPreferredSize(new Dimension(10, 90));
        panel_auswahl_inhalt.add(panel_auswahl_inhalt_header, BorderLayout.NORTH);
        panel_auswahl_inhalt_header.setLayout(new BorderLayout(5, 5));
        
        panel_auswahl_header_global = new JPanel();
        panel_auswahl_header_global.setPreferredSize(new Dimension(500, 10));
        panel_auswahl_inhalt_header.add(panel_auswahl_header_global, BorderLayout.WEST);
        
        lblGlobaleEinstellungen = new JLabel("Globale Einstellungen");
        lblGlobaleEinstellungen.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        cbox_umstellungsart = new JComboBox<>();
        // The leading empty entry matches neither COMBO_PROZENT nor COMBO_ABSOLUT, so applying
        // with it leaves the new-price column as it is.
        cbox_umstellungsart.setModel(new DefaultComboBoxModel<String>(new String[] {"", "Prozentual", "Absolut"}));
        
        txt_wert = new JTextField();
        txt_wert.setColumns(10);
        
        button_uebernehmen = new csCircleButton();
        button_uebernehmen.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_uebernehmen_mouseClicked(e);
            }
        });
        button_uebernehmen.setIconName("ICO_DL144");
        GroupLayout gl_panel_auswahl_header_global = new GroupLayout(panel_auswahl_header_global);
        gl_panel_auswahl_header_global.setHorizontalGroup(
            gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
                            .addComponent(cbox_umstellungsart, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(txt_wert, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))
                        .addComponent(lblGlobaleEinstellungen))
                    .addPreferredGap(ComponentPlacement.RELATED, 118, Short.MAX_VALUE)
                    .addComponent(button_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        gl_panel_auswahl_header_global.setVerticalGroup(
            gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
                        .addComponent(button_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
                            .addComponent(lblGlobaleEinstellungen)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.BASELINE)
                                .addComponent(cbox_umstellungsart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addComponent(txt_wert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_auswahl_header_global.setLayout(gl_panel_auswahl_header_global);
        
        panel_auswahl_header_rechts = new JPanel();
        panel_auswahl_inhalt_header.add(panel_auswahl_header_rechts, BorderLayout.CENTER);
        
        lbl_auswahl_bez = new JLabel("Spezifische Einstellungen für");
        lbl_auswahl_bez.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        lblNeuPreis = new JLabel("Neu Preis: ");
        lblNeuPreis.setFont(new Font("SansSerif", Font.PLAIN, 12));
        
        txt_auswahl_neupreis = new JTextField();
        // Enter writes the typed price into the selected row of tab_auswahl.
        txt_auswahl_neupreis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyReleased(KeyEvent e) {
                do_txt_auswahl_neupreis_keyReleased(e);
            }
        });
        txt_auswahl_neupreis.setColumns(10);
        GroupLayout gl_panel_auswahl_header_rechts = new GroupLayout(panel_auswahl_header_rechts);
        gl_panel_auswahl_header_rechts.setHorizontalGroup(
            gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_auswahl_header_rechts.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING)
                        .addComponent(lbl_auswahl_bez, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
                        .addGroup(gl_panel_auswahl_header_rechts.createSequentialGroup()
                            .addComponent(lblNeuPreis)
                            .addPreferredGap(ComponentPlacement.RELATED)
                            .addComponent(txt_auswahl_neupreis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                    .addContainerGap(458, Short.MAX_VALUE))
        );
        gl_panel_auswahl_header_rechts.setVerticalGroup(
            gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_auswahl_header_rechts.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbl_auswahl_bez)
                    .addPreferredGap(ComponentPlacement.RELATED)
                    .addGroup(gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING, false)
                        .addComponent(lblNeuPreis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(txt_auswahl_neupreis))
                    .addContainerGap(22, Short.MAX_VALUE))
        );
        panel_auswahl_header_rechts.setLayout(gl_panel_auswahl_header_rechts);
        
        sp_auswahl = new JScrollPane();
        sp_auswahl.setBorder(null);
        panel_auswahl_inhalt.add(sp_auswahl, BorderLayout.CENTER);
        
        tab_auswahl = new JTable();
        // A click in the include column toggles that row's flag.
        tab_auswahl.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_tab_auswahl_mouseClicked(e);
        	}
        });
        tab_auswahl.setName("Farbschema");
        sp_auswahl.setViewportView(tab_auswahl);
        
        panel_neu_inhalt_auswahl.add(lbl_uebeschrift3, BorderLayout.NORTH);
        //---- .... .... Ende Daten auswählen ----
        
        // .... Neu Buttons ----
        panel_neu_buttons = new JPanel();
        panel_neu_buttons.setPreferredSize(new Dimension(10, 90));
        panel_neu.add(panel_neu_buttons, BorderLayout.SOUTH);
        
        button_zurueck = new csCircleButton();
        // Back steps one wizard card back; forward steps ahead, and on the last card it saves.
        button_zurueck.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_zurueck_mouseClicked(e);
        	}
        });
        button_zurueck.setIconName("ICO_ARROW_LEFT");
        
        button_vor = new csCircleButton();
        button_vor.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_vor_mouseClicked(e);
        	}
        });
        button_vor.setIconName("ICO_ARROW_RIGHT");
        GroupLayout gl_panel_neu_buttons = new GroupLayout(panel_neu_buttons);
        gl_panel_neu_buttons.setHorizontalGroup(
            gl_panel_neu_buttons.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_neu_buttons.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 1099, Short.MAX_VALUE)
                    .addComponent(button_vor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        gl_panel_neu_buttons.setVerticalGroup(
            gl_panel_neu_buttons.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_neu_buttons.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_neu_buttons.createParallelGroup(Alignment.LEADING)
                        .addComponent(button_vor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_neu_buttons.setLayout(gl_panel_neu_buttons);
        
        panel_rechts.add(panel_mitte, BorderLayout.CENTER);
//</editor-fold>
        
        mainpanel.add(panel_rechts, BorderLayout.CENTER);
//</editor-fold>

        getContentPane().add(mainpanel, BorderLayout.CENTER);

        pack();
    }

    /**
     * Disposes the dialog without saving.
     */
    private void button_endeMouseClicked(MouseEvent evt) {
        dispose();
    }

    /**
     * Starts the wizard: the shared anwid and gesch are reset to 0, the name, date and earlier
     * rows are cleared, cancel replaces exit, and step 1 opens. txt_anwid and txt_gesch keep their
     * text, so a new plan can reuse the last numbers.
     */
    private void button_neuMouseClicked(MouseEvent evt) {
        modus = MOD_NEU;
        
        anwid = 0;
        gesch = 0;
        txt_auswahl_bez.setText("");
        txt_auswahl_datum.setText("");
        
        // Clears rows left from an earlier wizard run, the same way reset() does.
        DefaultTableModel model = (DefaultTableModel) tab_auswahl.getModel();
        model.setRowCount(0);
        tab_auswahl.setModel(model);
        
        button_abbruch.setVisible(true);
        button_ende.setVisible(false);
        
        setFuncBtns(true, false, false, false, false, false);
        
        UIUtil.setVisiblePanelContents(panel_inhalt, panel_neu);
        UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_start);
    }

    private void button_abbruchMouseClicked(MouseEvent evt) {
        showMainMenue();
    }

    private void button_speichernMouseReleased(MouseEvent evt) {
        save();
    }

    /**
     * Uses the same path as a click in the delete column, applied to the selected plan.
     */
    private void button_loeschenMouseReleased(MouseEvent evt) {
        deleteStapel(tab_stapel.getSelectedRow());
    }

    /**
     * Enables save and delete and loads the plan list. save() then acts on the plan selected in
     * tab_stapel.
     */
    private void button_StapelMouseReleased(MouseEvent evt) {
        modus = MOD_STAPEL;
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        setFuncBtns(true, true, true, true, false, false);
        
        initStichtagsStapel();
    }

    private void button_druckenMouseReleased(MouseEvent evt) {
        
    }

    private void titelMouseReleased(MouseEvent evt) {
        showMainMenue();
    }
    
    /**
     * rowAtPoint and columnAtPoint give view indices, which match the JTable accessors that
     * deleteStapel uses. A click on any other column only selects the row.
     */
    protected void do_tab_stapel_mouseClicked(MouseEvent evt) {
    	int col = tab_stapel.columnAtPoint(evt.getPoint());
    	int row = tab_stapel.rowAtPoint(evt.getPoint());
    	
    	switch(col) {
    	case STP_DELETE:
            deleteStapel(row);
    		break;
    	}
    }

    /**
     * On Enter, stores the typed price as currency text in the selected plan row, then moves the
     * selection one row down (or stays on the last row) and selects the field's text again, so
     * prices can be typed row after row. The new selection fires the tab_stapel_daten listener,
     * which loads the next row's price into the field.
     */
    protected void do_txt_stapel_neupreis_keyReleased(KeyEvent evt) {
        int row = tab_stapel_daten.getSelectedRow();
        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            String newValue = txt_stapel_neupreis.getText();
            
            tab_stapel_daten.setValueAt(FormatUtil.CSWaehrung(newValue), row, STD_NEUPREIS);
            
            if ((tab_stapel_daten.getRowCount() - 1) > row) {
                row++;
            }
            
            tab_stapel_daten.setRowSelectionInterval(row, row);
            txt_stapel_neupreis.requestFocus();
            txt_stapel_neupreis.selectAll();
        }
    }
    
    /**
     * Forward button of the wizard; what it does depends on the visible card. art is recomputed
     * from cbox_art on every click, so the filter card, the query and the columns all follow the
     * current combo choice.
     */
    protected void do_button_vor_mouseClicked(MouseEvent e) {
        art = getComboArt(cbox_art.getSelectedItem().toString());
        
        if (panel_neu_inhalt_start.isVisible()) {
            // The local anwid hides the static field, which is why the assignment below names the
            // class.
            String anwid = txt_anwid.getText();
            String gsh = txt_gesch.getText();

            if (anwid.isEmpty() || gsh.isEmpty()) {
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Anwid oder Gesch dürfen nicht leer sein!", "", JOptionPane.ERROR_MESSAGE);
                txt_anwid.requestFocus();
                return;
            }
            
            // Both values pass FormatUtil.isNumeric before Integer.parseInt, and on either error
            // focus returns to txt_anwid.
            if (!FormatUtil.isNumeric(anwid) || !FormatUtil.isNumeric(gsh)) {
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Anwid oder Gesch ist keine Zahl!", "", JOptionPane.ERROR_MESSAGE);
                txt_anwid.requestFocus();
                return;
            }
            
            BatchverarbeitungAdmin.anwid = Integer.parseInt(anwid);
            gesch = Integer.parseInt(gsh);
            
            // initFilter must run after anwid and gesch are set, because it passes them to the
            // filter tables.
            initFilter();
            
            UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_filter);
            
            switch (art) {
                case BV_DL:
                    UIUtil.setVisiblePanelContents(panel_filter_inhalt, panel_filter_inhalt_dl);
                    break;
                case BV_ART:
                    UIUtil.setVisiblePanelContents(panel_filter_inhalt, panel_filter_inhalt_art);
                    break;
            }
        } else if (panel_neu_inhalt_filter.isVisible()) {
            switch (art) {
                case BV_DL:
                    // When nothing is chosen in a filter, every entry is selected, so the query
                    // gets a non-empty IN list.
                    if (dlu_filter.getSelCount() == 0) {
                        dlu_filter.selectAll(true);
                    }
                    break;
                case BV_ART:
                    if (lief_filter.getSelCount() == 0) {
                        lief_filter.selectAll(true);
                    }
                    if (wrg_filter.getSelCount() == 0) {
                        wrg_filter.selectAll(true);
                    }
                    break;
            }
            UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_auswahl);
            
            // Save is enabled only on the selection step, where tab_auswahl has rows to store.
            setFuncBtns(true, true, false, false, false, false);
            
            // Loads the candidate rows after the card switch. If an IN list is still empty, the
            // table keeps its earlier content.
            initStichtagsNeuDaten();
        } else if (panel_neu_inhalt_auswahl.isVisible()) {
            // On the selection step, forward means save, just like the toolbar button.
            save();
        }
    }
    
    /**
     * Steps back one card. Leaving the selection step asks first, because going forward again
     * reloads tab_auswahl and drops all edits; only Nein (index 1) keeps the user on the step.
     */
    protected void do_button_zurueck_mouseClicked(MouseEvent e) {
        if (panel_neu_inhalt_filter.isVisible()) {
            UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_start);
        } else if (panel_neu_inhalt_auswahl.isVisible()) {
            Object[] options = {"Ja", "Nein"};
            int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Wenn Sie jetzt zurück gehen, verlieren Sie ihre Eingabe!\nMöchten Sie wirklich zurück?", "",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            
            if (answer == 1) {
                return;
            }
            
            UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_filter);
            
            // Save is disabled again until the selection step is reached once more.
            setFuncBtns(true, false, false, false, false, false);
        }
    }
    
    protected void do_button_uebernehmen_mouseClicked(MouseEvent e) {
        updateStichtagsDaten();
    }
    
    /**
     * Applies the change in txt_wert to the new price of every row in tab_auswahl, package rows
     * included, and for service components recomputes the total from the result. Prozentual adds
     * that percentage, so 20.00 with 10 gives 22.00. Absolut adds the value and writes "0" when
     * the result falls below zero, so 3.00 with -5 gives 0.
     */
    private void updateStichtagsDaten() {
        double changeValue = FormatUtil.CSDouble(txt_wert.getText());
        int preisPos = 0;
        
        switch (art) {
            case BV_DL:
                preisPos = DL_NEUPREIS;
                break;
            case BV_ART:
                preisPos = ART_NEUPREIS;
                break;
        }
        
        for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
            String newValue = "";
            // The old value is parsed from the currency text in the new-price column, so repeated
            // applications build on each other: 10 percent twice on 20.00 gives 24.20.
            double oldValue = FormatUtil.CSDouble(tab_auswahl.getValueAt(i, preisPos).toString());
            
            if (cbox_umstellungsart.getSelectedItem().toString().equals(COMBO_PROZENT)) {
                newValue = FormatUtil.CSWaehrung((oldValue * changeValue / 100) + oldValue);
                
                tab_auswahl.setValueAt(newValue, i, preisPos);
            } else if (cbox_umstellungsart.getSelectedItem().toString().equals(COMBO_ABSOLUT)) {
                newValue = FormatUtil.CSWaehrung(oldValue + changeValue);
                
                if (FormatUtil.CSDouble(newValue) < 0) {
                    tab_auswahl.setValueAt("0", i, preisPos);
                } else {
                    tab_auswahl.setValueAt(newValue, i, preisPos);
                }
            }
            
            // The == test matches because, in the wizard, art was last set by getComboArt, which
            // returns the BV_DL constant itself.
            if (art == BV_DL) {
                String posart = tab_auswahl.getValueAt(i, DL_ART).toString();
                
                if (posart.equals("U")) {
                    // The quantity of a U row comes from pak_anzahl; the total is the new unit
                    // price times that quantity, for example 22.00 × 2 = 44.00.
                    int anz = Integer.parseInt(tab_auswahl.getValueAt(i, DL_ANZAHL).toString());
                    
                    tab_auswahl.setValueAt(FormatUtil.CSWaehrung(FormatUtil.CSDouble(newValue) * anz), i, DL_GPREIS);
                }
            }
        }
    }
    
    /**
     * Enter applies the price typed in txt_auswahl_neupreis to the selected row. For services it
     * also refreshes the component total and the package price. Afterwards the selection moves one
     * row down (or stays on the last row) and the field text is selected for the next entry.
     */
    protected void do_txt_auswahl_neupreis_keyReleased(KeyEvent evt) {
        int row = tab_auswahl.getSelectedRow();
        
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            switch (art) {
                case BV_DL:
                    double neupreis = FormatUtil.CSDouble(txt_auswahl_neupreis.getText());
                    
                    tab_auswahl.setValueAt(FormatUtil.CSWaehrung(neupreis), row, DL_NEUPREIS);
                    
                    // Component rows keep their total in line with the new unit price, for example
                    // 4.00 × 3 = 12.00.
                    if (tab_auswahl.getValueAt(row, DL_ART).toString().equals("U")) {
                        int anzahl = Integer.parseInt(tab_auswahl.getValueAt(row, DL_ANZAHL).toString());
                        
                        tab_auswahl.setValueAt(FormatUtil.CSWaehrung(neupreis * anzahl), row, DL_GPREIS);
                    }
                    
                    // Paketpreis aus den Unterleistungen desselben Hauptpakets neu berechnen
                    int dlsatznr = Integer.parseInt(tab_auswahl.getValueAt(row, DL_HPSATZNR).toString());
                    double sum = 0;
                    
                    // DL_HPSATZNR holds firstOrder from the query. For component rows (U) that is
                    // the package number; for E and P rows it is the row's own number. Summing
                    // neupreis × anzahl over the U rows that share this number gives the
                    // package total. For example, components 2 × 10 and 1 × 5 give 25.
                    for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                        int hpsatznr = Integer.parseInt(tab_auswahl.getValueAt(i, DL_HPSATZNR).toString());
                        String art = tab_auswahl.getValueAt(i, DL_ART).toString();
                        
                        if (dlsatznr == hpsatznr && art.equals("U")) {
                            sum += FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DL_NEUPREIS).toString()) * Integer.parseInt(tab_auswahl.getValueAt(i, DL_ANZAHL).toString());
                        }
                    }
                    
                    // The total goes to the P row whose DL_SATZNR equals the package number,
                    // because a package row's satznr is its dl_satznr.
                    for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                        int satznr = Integer.parseInt(tab_auswahl.getValueAt(i, DL_SATZNR).toString());
                        
                        if (dlsatznr == satznr && tab_auswahl.getValueAt(i, DL_ART).toString().equals("P")) {
                            tab_auswahl.setValueAt(FormatUtil.CSWaehrung(sum), i, DL_NEUPREIS);
                        }
                    }
                    break;
                case BV_ART:
                    // Article rows store only the new price; there are no totals or packages to
                    // update.
                    tab_auswahl.setValueAt(FormatUtil.CSWaehrung(txt_auswahl_neupreis.getText()), row, ART_NEUPREIS);
                    break;
            }
            
            // Moving the selection fires the tab_auswahl listener, which loads the next row's
            // price and name into the editor.
            if ((tab_auswahl.getRowCount() - 1) > row) {
                row++;
            }
            
            tab_auswahl.setRowSelectionInterval(row, row);
            txt_auswahl_neupreis.requestFocus();
            txt_auswahl_neupreis.selectAll();
        }
    }
    /**
     * Toggles the include flag between "1" and "0" when the click lands in the include column for
     * the current art. A row with "P" in column DL_ART returns before any toggle.
     */
    protected void do_tab_auswahl_mouseClicked(MouseEvent evt) {
    	int col = tab_auswahl.columnAtPoint(evt.getPoint());
    	int row = tab_auswahl.rowAtPoint(evt.getPoint());
        int UEBERNEHMEN = 0;
        
        switch(art) {
            case BV_DL:
                UEBERNEHMEN = DL_UEBERNEHMEN;
                break;
            case BV_ART:
                UEBERNEHMEN = ART_UEBERNEHMEN;
                break;
        }
        
        if (tab_auswahl.getValueAt(row, DL_ART).toString().equals("P")) {
            return;
        }
        
    	// Clicks in other columns only select the row, which fills the per-row editor through the
    	// selection listener.
    	if(col == UEBERNEHMEN) {
    		int value = Integer.parseInt(tab_auswahl.getValueAt(row, UEBERNEHMEN).toString());
    		
    		if (value == 0) {
    			tab_auswahl.setValueAt("1", row, UEBERNEHMEN);
    		} else {
    			tab_auswahl.setValueAt("0", row, UEBERNEHMEN);
    		}
    	}
    }

    /**
     * initStichtagsStapel filters plans by this value, and new plans store it in bv_system.
     */
    public static String getSystem() {
        return system;
    }

    public static void setSystem(String system) {
        BatchverarbeitungAdmin.system = system;
    }
}
