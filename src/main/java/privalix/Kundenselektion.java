/*
 * Lets the user narrow the customer list by stacking filters and sort keys, export or print the
 * result, and find and merge duplicate customer records. Each filter menu item runs a handler that
 * fills one slot of the shared Filter array with three SQL fragments: a display column, a join and
 * an AND condition. The handler then calls init_Selektion. getSelektSQL splices the fragments of
 * all active slots, the Sort_Feld keys and the record numbers in Delete_SatzNr into a fixed base
 * query, and init_Grid and init_Daten then rebuild the table from the result's sel_ columns. The
 * column indexes that init_Grid stores are shared with the row loader, the click handler and the
 * CSV export, so the grid must be rebuilt before rows are read. The duplicate card groups
 * customers by the fields in Dupletten_Felder, lists the matches of the selected group, and merges
 * the checked matches into the first checked one.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Dialoge.Freier_Zeitraum;
import pelbeNia.Dialoge.csAttachementDialog;
import pelbeNia.Dialoge.csSel_Geburtstag;
import pelbeNia.Dialoge.csSel_Kundenschluessel;
import pelbeNia.Dialoge.csSelektionsdialog;
import pelbeNia.Dialoge.csSelektionsdialogBesuche;
import pelbeNia.Standardroutinen.FileChooserUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import java.awt.Desktop;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.GroupLayout;
import javax.swing.JCheckBoxMenuItem;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 *  Klasse Kundenselektion: Die hier verfügbaren Kunden-Selektionen und Suchkriterien,
 *  die durch den Benutzer kombiniert werden.
 *
 * Frame for selecting customers. A header row of action buttons sits above a card panel. One card
 * is the selection view, with up to six filter slots, five sort slots and the result table. The
 * other is the duplicate view, with the customer list, the duplicate list and the merge buttons.
 */
public class Kundenselektion extends JFrame implements KundenverwaltungListener {

    /**
     * Model indexes of the five icon columns at the end of the selection table. init_Grid
     * recomputes them from the header on every rebuild, so they move whenever filters add or
     * remove columns. tabMouseReleased compares the clicked column against them, and exportCSV
     * leaves these columns out. They start at 0, the record-number column, until the first rebuild
     * in the constructor sets them.
     */
    private int button_delete = 0;
    private int button_edit = 0;
    private int button_sms = 0;
    private int button_mail = 0;
    private int button_attachment = 0;

    /**
     * Model indexes of the e-mail and mobile-number columns, taken in init_Grid from the positions
     * of the sel_Email and sel_Mobil labels. With the base query and no filters they are 11 and
     * 12, because the header starts with Satznr at 0 and sel_Email is the eleventh sel_ column.
     * init_Daten and the mail click read cells at these indexes.
     */
    private int Column_Email = 0;
    private int Column_Handy = 0;

    /**
     * Model behind tab. init_Grid replaces it with a new instance for every query, so a reference
     * kept from an earlier refresh no longer belongs to the visible table.
     */
    private DefaultTableModel SelektionsTableModel = new DefaultTableModel();
    // Speichert die Namen der Selektionstabellenfelder
    private final ArrayList<String> Tabellenfelder_Name = new ArrayList<String>();
    // Speichert die Typen der Selektionstabellenfelder
    private final ArrayList<String> Tabellenfelder_Typ = new ArrayList<String>();
    // Selektionsfelder zur Dublettenauswahl
    public ArrayList<String> Dupletten_Felder = new ArrayList<>();
    // Satznummer der zu löschender Sätze
    private final ArrayList<String> Delete_SatzNr = new ArrayList<>();
    /**
     * Sort_Feld and Sort_aufsteigend are parallel lists: entry i of one belongs to entry i of the
     * other, so they must always grow together.
     */
    // Sortierfelder
    private final ArrayList<String> Sort_Feld = new ArrayList<>();
    // Sortierrichtung
    private final ArrayList<Boolean> Sort_aufsteigend = new ArrayList<>();
    /**
     * Public so that other classes can set it. Inside this class it is only read, by
     * Dialog_Dupletten after the duplicate dialog closes, and the duplicate search runs only when
     * it is true. Dupletten_Felder is likewise only read here; it lists the address column names
     * that the search groups and matches on.
     */
    public boolean Dupletten_aktiv = false;
    /**
     * Fixed pool of ten filter slots, addressed by the id the handlers pass around as FID.
     * Ten slots, of which the delete handlers reset slots 0 to 5. FilterCount drops by one per
     * delete and does not change the array length.
     */
    public SelektFilter[] Filter = new SelektFilter[10];
    /**
     * Raised each time a filter handler takes a new slot; lowered when a slot is freed again.
     */
    int FilterCount = 0;
    /**
     * Header bar buttons. button_abbruch is shown only while the duplicate card is visible. During
     * that time button_ende, button_dupletten and button_export are hidden, and
     * button_abbruchMouseReleased shows them again.
     */
    private csButton_Abbruch button_abbruch;
    private csHoverButton button_alle_zusammenfuehren;
    private csButton_Info button_anhang;
    /**
     * Remove buttons of the five sort slots; button_cancel_sortN drops entry N-1 of both sort
     * lists. Slots 1 and 2 act on mouseReleased, and slots 3 to 5 act on mouseClicked.
     */
    public csKassenButton button_cancel_sort1;
    public csKassenButton button_cancel_sort2;
    public csKassenButton button_cancel_sort3;
    public csKassenButton button_cancel_sort4;
    public csKassenButton button_cancel_sort5;
    private csButton_Drucken button_drucken;
    private csButton_Info button_dupletten;
    private csButton_loeschen button_email;
    private csButton_Ende button_ende;
    private csButton_Drucken button_export;
    private csButton_Info button_geburtstag;
    private csButton_Neukunde button_hinzufuegen;
    private csButton_Info button_kundenschluessel;
    /**
     * Remove buttons of the six visible filter slots; button_pos_lma_deleteN clears Filter[N-1].
     * Buttons 1 to 3 act on mouseReleased. Buttons 4 to 6 act on mouseClicked, and their
     * mouseReleased handlers are empty.
     */
    public csKassenButton button_pos_lma_delete;
    public csKassenButton button_pos_lma_delete2;
    public csKassenButton button_pos_lma_delete3;
    public csKassenButton button_pos_lma_delete4;
    public csKassenButton button_pos_lma_delete5;
    public csKassenButton button_pos_lma_delete6;
    private csButton_speichern button_speichern;
    private csHoverButton button_zusammenfuehren;
    private csHoverButton csHoverButton1;
    private csHoverButton csHoverButton2;
    /**
     * Popup opened by the filter button. initComponents adds the eight category submenus to it,
     * and load_filtermenu fills them with items, partly from database rows.
     */
    private JPopupMenu filtermenu;
    private JLabel jLabel1;
    private JLabel jLabel3;
    private JPanel jPanel1;
    private JPanel panel_filter;
    private JPanel jPanel4;
    private CSScrollPane jScrollPane1;
    private CSScrollPane jScrollPane2;
    private CSScrollPane jScrollPane3;
    private JLabel label_datensatz;
    private JLabel label_dupletten;
    /**
     * Caption labels of the six filter slots, paired with the condition labels below.
     * refresh_filterpanel overwrites their placeholder texts for every active slot.
     */
    private JLabel label_filter1;
    private JLabel label_filter2;
    private JLabel label_filter3;
    private JLabel label_filter4;
    private JLabel label_filter5;
    private JLabel label_filter6;
    private JLabel label_filter_bedingung1;
    private JLabel label_filter_bedingung2;
    private JLabel label_filter_bedingung3;
    private JLabel label_filter_bedingung4;
    private JLabel label_filter_bedingung5;
    private JLabel label_filter_bedingung6;
    /**
     * Field-name and direction labels of the five sort slots. refresh_sortpanel fills them, and
     * clicking either label flips that slot's direction.
     */
    private JLabel label_sort1;
    private JLabel label_sort2;
    private JLabel label_sort3;
    private JLabel label_sort4;
    private JLabel label_sort5;
    private JLabel label_sort_sort1;
    private JLabel label_sort_sort2;
    private JLabel label_sort_sort3;
    private JLabel label_sort_sort4;
    private JLabel label_sort_sort5;
    private JPanel mainpanel;
    private JMenu mnu_geburtstag;
    private JMenu mnu_kundenschluessel;
    private JMenu mnu_letztbesuch;
    private JMenu mnu_stammbediener;
    private JMenu mnu_umsatz;
    private JMenu mnu_erstbesuch;
    private JMenu mnu_anzbesuch;
    private JMenu mnu_mussfelder;
    private JPanel panel_dupletten;
    private JPanel panel_filter1;
    private JPanel panel_filter2;
    private JPanel panel_filter3;
    private JPanel panel_filter4;
    private JPanel panel_filter5;
    private JPanel panel_filter6;
    private JPanel panel_inhalt;
    private JPanel panel_selektion;
    private JPanel panel_sort1;
    private JPanel panel_sort2;
    private JPanel panel_sort3;
    private JPanel panel_sort4;
    private JPanel panel_sort5;
    /**
     * Popup of sortable columns. init_Sort rebuilds it after every query, so it lists exactly the
     * sel_ columns of the current result.
     */
    private JPopupMenu sortmenu;
    /**
     * Selection result table. Column 0 holds pers_satznr as an Integer, which setSelectedSatzNr,
     * tabMouseReleased and the delete paths parse back as the customer's record number.
     */
    private JTable tab;
    /**
     * Match list on the duplicate card. It shows the addresses that agree with the group selected
     * in tab_kd, and column 9 holds the merge check mark.
     */
    private JTable tab_dup;
    /**
     * Duplicate group list. It has one row per group of customers sharing the chosen address
     * fields, with the group size in column 9.
     */
    private JTable tab_kd;
    private csButton_Drucken button_export_excel;

    /**
     * Creates new form Kundenselektion
     */
    public Kundenselektion() {
        // initComponents has to come first because every later step works on the widgets it
        // creates.
        initComponents();
        this.setExtendedState(MAXIMIZED_BOTH);
        // The attachment, print, e-mail, add and save buttons of the header bar are hidden. The
        // key assignment, birthday list, export and duplicate buttons stay reachable.
        this.button_anhang.setVisible(false);
        this.button_drucken.setVisible(false);
        this.button_email.setVisible(false);
        this.button_hinzufuegen.setVisible(false);
        this.button_kundenschluessel.setVisible(true);
        this.button_geburtstag.setVisible(true);
        this.button_speichern.setVisible(false);
        this.setExtendedState(MAXIMIZED_BOTH);
        themes.Setze_Farben(mainpanel);
        // Cancel only matters on the duplicate card, so it starts hidden.
        button_abbruch.setVisible(false);

        // Keeps the record counter in step with the selection. Example: selecting the fifth of 120
        // rows shows "Datensatz 5 von 120", with both numbers passing through
        // FormatUtil.CSNoFormat with 0 as the second argument.
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // Updates only once the selection has settled, skipping the intermediate events of
                // a drag. A cleared selection (row -1) leaves the previous text unchanged.
                if (!lse.getValueIsAdjusting()) {
                    int row = tab.getSelectedRow();
                    if (row >= 0) {
                        label_datensatz.setText("Datensatz " + FormatUtil.CSNoFormat((row + 1), 0) + " von " + FormatUtil.CSNoFormat(tab.getRowCount(), 0));
                    }
                }
            }
        });

        // Selecting a duplicate group reloads the match list below it. When the selection is
        // cleared, for example after the last group has been merged and removed, the match list is
        // emptied instead.
        tab_kd.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                if (!lse.getValueIsAdjusting()) {
                    int row = tab_kd.getSelectedRow();
                    if (row >= 0) {
                        init_Dupletten_Positionen();
                    } else {
                        // The cast holds because tab_dup's model always comes from initComponents
                        // or DuplettenTableModel, and both create DefaultTableModel instances.
                        DefaultTableModel tm = (DefaultTableModel) tab_dup.getModel();
                        tm.setNumRows(0);
                        tm.fireTableDataChanged();
                    }
                }
            }
        });

        // Fills all ten filter slots with new SelektFilter objects. This must run before
        // init_Selektion, because getSelektSQL and refresh_filterpanel call isActive on every slot
        // and would fail on the null entries of a fresh array.
        remove_filter();
        // Builds the filter submenus once, including the database-backed employee, service and
        // customer-key entries. They are not rebuilt while this frame stays open.
        load_filtermenu();
        // First query, with no filters, no sort keys and no exclusions. It lists all customers of
        // the branch ordered by pers_nr.
        init_Selektion();

        // Spalten nicht verschiebbar
        tab.getTableHeader().setReorderingAllowed(false);
        // Together with the line above, this keeps view and model column order identical. The
        // fixed indexes 0 and 9 of tab_kd and tab_dup, and the stored icon indexes of tab, rely on
        // that.
        tab_dup.getTableHeader().setReorderingAllowed(false);
        tab_kd.getTableHeader().setReorderingAllowed(false);

        // Called once here, before button_alle_zusammenfuehrenMouseClicked can start the merge
        // loop through AsyncDialogUtil.startAsync on this frame.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Full refresh of the selection card. It builds the SQL from the current filters, sort keys
     * and excluded record numbers, runs it, rebuilds the columns from the result metadata, reloads
     * the rows and rebuilds the sort popup. Every filter, sort, delete and cancel handler ends by
     * calling it, so it is the single point where the filter state turns into table content.
     */
    public void init_Selektion() {
        // getSelektSQL also redraws the filter and sort panels from the current state before
        // anything is queried.
        String sql = getSelektSQL();
        // The same ResultSet is used twice: init_Grid reads only its metadata, and init_Daten then
        // moves through its rows.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        // Must run before init_Daten, which reads the field names, the type names and the column
        // indexes that init_Grid fills.
        init_Grid(rs);
        init_Daten(rs);
        // Rebuilt after init_Grid so the sort popup offers exactly the columns of the new result.
        init_Sort();
        // Markiere den ersten Datensatz in der Liste
        TableUtil.setSelectedRow(tab, 0);
    }

    /**
     * Rebuilds the sort popup with one item per sel_ column. Each item is labelled without the
     * prefix and named with the full label. Example: the column sel_Nachname becomes the item
     * "Nachname" with the name sel_Nachname, and choosing it adds sel_Nachname to the sort list.
     */
    private void init_Sort() {
        // Init Sortmenu
        sortmenu.removeAll();
        for (int i = 0; i < Tabellenfelder_Name.size(); i++) {
            String Feldname = Tabellenfelder_Name.get(i);
            if (Feldname.startsWith("sel_")) {
                JMenuItem item = new JMenuItem(Feldname.substring(4));
                // The full label, prefix included, is kept as the item name because Sortieren puts
                // it into ORDER BY, where it names the result column alias.
                item.setName(Feldname);
                item.setFont(new Font("sansserif", Font.BOLD, 24));

                // All items share one handler, which tells them apart only by the source item's
                // name.
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        Sortieren(evt);
                    }
                });

                sortmenu.add(item);
            }
        }
    }

    /**
     * Turns each result row into a table row whose cells follow the header built by init_Grid. The
     * order is: record number, one cell per sel_ column, the placeholder, then the SMS, e-mail and
     * attachment markers. The edit and delete cells are not added here, because DefaultTableModel
     * pads a short row with null up to its column count.
     */
    private void init_Daten(ResultSet rs) {
        try {
            // Clears leftover rows. After init_Grid the model is already new and empty, so this
            // only matters if the method runs on an older model.
            SelektionsTableModel.setRowCount(0);
            while (rs.next()) {
                Vector zeile = new Vector();
                // Speichert die SatzNr des Datensatzes
                zeile.add(rs.getInt("pers_satznr"));

                // Tabellenfelder_Name and Tabellenfelder_Typ are filled together by init_Grid in
                // header order, so index i of either list describes cell i+1 of the row.
                for (int i = 0; i < Tabellenfelder_Name.size(); i++) {
                    String name = Tabellenfelder_Name.get(i);
                    String Typ = Tabellenfelder_Typ.get(i);
                    // Typ is the database type name from the result metadata, such as DATE,
                    // DECIMAL or VARCHAR. Any name not handled here falls to the default branch
                    // and is shown as the returned text.
                    switch (Typ) {
                        case "DATE":
                            // getString is read first to detect SQL NULL before asking for the
                            // Date. Both a NULL and a null Date give an empty cell instead of
                            // null.
                            String Datum = rs.getString(name);
                            if (Datum != null) {
                                Date date = rs.getDate(name);
                                if (date != null) {
                                    String datStr = DateUtil.SqlDatetoDatum(date);
                                    zeile.add(datStr);
                                } else {
                                    zeile.add("");
                                }
                            } else {
                                zeile.add("");
                            }
                            break;
                        case "DECIMAL":
                            // The decimal is read as text and handed to FormatUtil.CSWaehrung, so
                            // the cell holds the formatted string rather than a number.
                            String dec = rs.getString(name);
                            String WERT = String.valueOf(dec);
                            zeile.add(FormatUtil.CSWaehrung(WERT));
                            break;
                        default:
                            // Every other type is shown as the driver's text; a SQL NULL stays
                            // null in the cell.
                            String s = rs.getString(name);
                            zeile.add(s);
                            break;
                    }
                }
                // Platzhalter
                zeile.add("");
                // Icon für SMS anzeigen, wenn die Handynummer eingetragen ist
                if (zeile.get(Column_Handy) != null) {
                    // Column_Handy is a header index. The row built so far has the same layout as
                    // the header (record number first, then the sel_ fields), so the same index
                    // finds the mobile number in zeile.
                    if (zeile.get(Column_Handy).toString().isEmpty()) {
                        zeile.add("");
                    } else {
                        // The cell gets the text SMS for a filled number and an empty string
                        // otherwise; the column's CSFileRenderer draws it.
                        zeile.add("SMS");
                    }
                } else {
                    zeile.add("");
                }
                // Icon für E-Mail anzeigen, wenn die E-Mail eingetragen ist
                if (zeile.get(Column_Email) != null) {
                    // Unlike the mobile check, the address is trimmed, so an address made only of
                    // spaces gets no e-mail marker.
                    String mailadresse = zeile.get(Column_Email).toString();
                    if (mailadresse.trim().isEmpty()) {
                        zeile.add("");
                    } else {
                        zeile.add("EMAIL");
                    }
                } else {
                    zeile.add("");
                }
                // Every row carries the attachment marker, whether or not the customer has any
                // attachments.
                zeile.add("ANHANG");

                SelektionsTableModel.addRow(zeile);
            }
        } catch (SQLException ex) {
            // A SQL error is logged and ends the loop; rows added before it stay in the table.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Rebuilds the selection table's columns from the query's result metadata. Only columns whose
     * label starts with sel_ are shown, named without the prefix, between a leading record-number
     * column and a trailing placeholder with five icon columns. Example: the base query has 16
     * sel_ columns. That gives Satznr at 0, the fields at 1 to 16, the placeholder at 17, sms 18,
     * mail 19, attachment 20, edit 21 and delete 22.
     */
    private void init_Grid(ResultSet rs) {
        // Zurücksetzen aller Formate
        Tabellenfelder_Name.clear();
        Tabellenfelder_Typ.clear();
        try {
            // Index 0 is the record number, so each sel_ column's header index equals the count of
            // sel_ columns seen so far, itself included.
            Vector header = new Vector();
            header.add("Satznr");

            for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                String Feldname = rs.getMetaData().getColumnLabel(i + 1);
                if (Feldname.startsWith("sel_")) {
                    // header.size() taken before the add is the index the new column will get, for
                    // example 11 for sel_Email with the base query.
                    if(Feldname.equals("sel_Email")) Column_Email = header.size();
                    if(Feldname.equals("sel_Mobil")) Column_Handy = header.size();
                    // The label is shown without its prefix: sel_Nachname becomes Nachname.
                    header.add(Feldname.substring(4));
                }
            }
            // Placeholder column between the data and the icons. init_Daten fills it with an empty
            // string, and it gets width argument 5 further down.
            header.add("Platzhalter");
            // Icon für sms
            header.add("button_sms");
            // size() minus one is the index of the entry just added; with 16 sel_ columns the icon
            // columns land at 18 to 22.
            button_sms = header.size() - 1;

            // Icon für Mail
            header.add("button_mail");
            button_mail = header.size() - 1;

            // Icon für Anhang
            header.add("button_attachment");
            button_attachment = header.size() - 1;

            // Icon für Edit
            header.add("button_edit");
            button_edit = header.size() - 1;

            // Icon für Löschen
            header.add("button_delete");
            button_delete = header.size() - 1;
            // A new model with no data rows. Because setModel below makes the table create a fresh
            // column set from this header, every renderer must be set again afterwards.
            SelektionsTableModel = new DefaultTableModel(null, header) {

            };

            // The renderers and widths are applied here on every refresh because setModel drops
            // the earlier column settings.
            tab.setModel(SelektionsTableModel);
            tab.setRowHeight(40);
            tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

            // The record-number column gets width argument 0 and a plain header.
            CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            // Setze die Renderer für jede Selektionsspalte
            int F = 0;
            for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                String Feldname = rs.getMetaData().getColumnLabel(i + 1);
                if (Feldname.startsWith("sel_")) {
                    F++;
                    // The SQL type name picks the renderers and is kept for the formatting in
                    // init_Daten.
                    String Typ = rs.getMetaData().getColumnTypeName(i + 1);
                    Tabellenfelder_Name.add(Feldname);
                    Tabellenfelder_Typ.add(Typ);

                    switch (Typ) {
                        case "INT":
                            CBasis.setTableCell(tab, F, -1,
                                    new CSLeftRenderer(),
                                    new CSHeaderRenderer(0));
                            break;
                        // Decimals are right-aligned and get header style 2. Every other type is
                        // left-aligned with header style 0.
                        case "DECIMAL":
                            CBasis.setTableCell(tab, F, -1,
                                    new CSRightRenderer(),
                                    new CSHeaderRenderer(2));
                            break;
                        case "VARCHAR":
                            CBasis.setTableCell(tab, F, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                            break;
                        default:
                            CBasis.setTableCell(tab, F, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                            break;
                    }
                }
            }
            // With the base query, columns 14 and 15 are sel_GebTag and sel_GebMonat, and they get
            // width argument 0 and a blank header. Filter columns are appended after
            // sel_Letztbesuch, so they do not shift these two indexes.
            CBasis.setTableCell(tab, 14, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab, 15, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            // F+1 is the placeholder column right after the last sel_ column.
            CBasis.setTableCell(tab, F + 1, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            // Icon columns get width argument 50 and an icon header. The attachment, edit and
            // delete renderers are given a fixed icon text, because their cells hold no marker of
            // their own.
            CBasis.setTableCell(tab, button_sms, 50, new CSFileRenderer(), new CSHeaderIconRenderer("ICO_SMS"));
            CBasis.setTableCell(tab, button_mail, 50, new CSFileRenderer(), new CSHeaderIconRenderer("ICO_EMAIL"));
            CBasis.setTableCell(tab, button_attachment, 50, new CSFileRenderer("ANHANG"), new CSHeaderIconRenderer("ICO_ANHANG"));
            CBasis.setTableCell(tab, button_edit, 50, new CSFileRenderer("EDIT"), new CSHeaderIconRenderer("GRID_EDIT"));
            CBasis.setTableCell(tab, button_delete, 50, new CSFileRenderer("DELETE"), new CSHeaderIconRenderer("GRID_DELETE"));

            // DefaultTableModel reports Object for every column, so this clears the Object editor
            // and with it in-place editing of all cells.
            for (int c = 0; c < tab.getColumnCount(); c++) {
                Class<?> col_class = tab.getColumnClass(c);
                tab.setDefaultEditor(col_class, null);        // remove editor
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Shows one sort slot per entry of Sort_Feld, in order, with the label minus its prefix and
     * the direction. Example: with [sel_Nachname ascending, sel_PLZ descending], slot 1 shows
     * Nachname / Aufsteigend, slot 2 shows PLZ / Absteigend, and slots 3 to 5 stay hidden.
     */
    private void refresh_sortpanel() {
        JPanel FP = null;
        JLabel FL = null;
        JLabel FB = null;
        // All five slots are hidden first, so a slot beyond the list's new size disappears after a
        // removal.
        panel_sort1.setVisible(false);
        panel_sort2.setVisible(false);
        panel_sort3.setVisible(false);
        panel_sort4.setVisible(false);
        panel_sort5.setVisible(false);
        // The list holds at most five entries because csHoverButton2MouseReleased refuses a sixth,
        // which matches the five cases below.
        for (int i = 0; i < Sort_Feld.size(); i++) {
            switch (i) {
                case 0:
                    FP = panel_sort1;
                    FL = label_sort1;
                    FB = label_sort_sort1;
                    break;
                case 1:
                    FP = panel_sort2;
                    FL = label_sort2;
                    FB = label_sort_sort2;
                    break;
                case 2:
                    FP = panel_sort3;
                    FL = label_sort3;
                    FB = label_sort_sort3;
                    break;
                case 3:
                    FP = panel_sort4;
                    FL = label_sort4;
                    FB = label_sort_sort4;
                    break;
                case 4:
                    FP = panel_sort5;
                    FL = label_sort5;
                    FB = label_sort_sort5;
                    break;
                default:
                    break;
            }
            FP.setVisible(true);
            // substring(4) drops the sel_ prefix that every sort key carries from the sort menu.
            FL.setText(Sort_Feld.get(i).substring(4));
            if (Sort_aufsteigend.get(i)) {
                FB.setText("Aufsteigend");
            } else {
                FB.setText("Absteigend");
            }
        }

    }

    /**
     * Hides all six filter panels, then walks the Filter slots and fills the panel with the same
     * index for every active one. Each filled panel gets a caption naming the filter kind and a
     * condition line built from the slot's stored values.
     */
    private void refresh_filterpanel(){
        
        JPanel FP = new JPanel();
        JLabel FL = new JLabel();
        JLabel FB = new JLabel();
        // All six panels are hidden first, and only panels whose slot is active are shown again
        // below.
        panel_filter1.setVisible(false);
        panel_filter2.setVisible(false);
        panel_filter3.setVisible(false);
        panel_filter4.setVisible(false);
        panel_filter5.setVisible(false);
        panel_filter6.setVisible(false);    
        
        
        for(int i=0; i < 10; i++ ){
             
            
            // Panel and labels are chosen by slot index. An active filter in slot 3 therefore
            // always appears in the fourth panel, even when slots 0 to 2 are free.
            switch (i){
                case 0 :
                    FP = panel_filter1;
                    FL = label_filter1;
                    FB = label_filter_bedingung1;
                    break;
                case 1:
                    FP = panel_filter2;
                    FL = label_filter2;
                    FB = label_filter_bedingung2;
                    break;
                case 2:
                    FP = panel_filter3;
                    FL = label_filter3;
                    FB = label_filter_bedingung3;
                    break;
                case 3:
                    FP = panel_filter4;
                    FL = label_filter4;
                    FB = label_filter_bedingung4;
                    break;
                case 4:
                    FP = panel_filter5;
                    FL = label_filter5;
                    FB = label_filter_bedingung5;
                    break;
                case 5:
                    FP = panel_filter6;
                    FL = label_filter6;
                    FB = label_filter_bedingung6;
                    break;                                        
            }

            if (Filter[i].isActive()){
                switch (Filter[i].getArt()){
                    case "UMSATZ":
                        // The turnover kind decides the caption. DLG and DLU name a service group
                        // or subgroup by record number, while DL, VK and GES are the three fixed
                        // totals from the end of the turnover menu.
                        switch (Filter[i].getUART()){ 
                            case "DLG" : 
                                // The group's short code is looked up by KriteriumSatzNr and shown
                                // with "-Umsatz" appended; the dialog's comparison text becomes
                                // the condition line.
                                String KZ = dl_data.getDLGKZFromDLG_SatzNr(Filter[i].getKriteriumSatzNr());
                                FL.setText(KZ+"-Umsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "DLU" : 
                                // A subgroup shows its own name as the caption.
                                String DLU = dl_data.getDLUBezeichnungFromDLU_SatzNr(Filter[i].getKriteriumSatzNr());    
                                FL.setText(DLU);
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "DL" :
                                FL.setText("DL-Umsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "VK" :
                                FL.setText("VK-Umsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            case "GES" :
                                FL.setText("Gesamtumsatz");
                                FB.setText(Filter[i].getVergleich());
                                break;
                            default:
                                break;
                        }
                        break;
                    case "LETZTBESUCH": 
                        FL.setText("Letztbesuchsdatum");
                        // Shows the stored ends as typed text, for example "01.01.yyyy bis
                        // 31.12.yyyy" for the current-year choice.
                        FB.setText(Filter[i].getVon() +" bis " + Filter[i].getBis());
                        break;
                    case "ERSTBESUCH":
                        FL.setText("Erstbesuchsdatum");
                        FB.setText(Filter[i].getVon() +" bis " + Filter[i].getBis());
                        break;
                    case "ANZBESUCHE":
                        // The comparison goes into the caption and the date range into the
                        // condition line.
                        FL.setText("Anzahl Besuche "+Filter[i].getVergleich());
                        FB.setText(Filter[i].getVon() +" bis " + Filter[i].getBis());
                        break;                        
                    case "STAMMBEDIENER":
                        FL.setText("Stammbediener");
                        // More than one chosen employee shows "Diverse", and exactly one is looked
                        // up by record number. The list is not empty here, because Stammbediener
                        // resets the slot when its last employee is unchecked.
                        if (Filter[i].getStammbediener().size() > 1){
                            FB.setText("Diverse");
                        } else {
                            FB.setText(mitarbeiter_data.getMitarbeiterStringFromSatzNr((Integer) Filter[i].getStammbediener().get(0),true));
                        }
                        break;
                    case "GEBURTSTAG":
                        FL.setText("Geburtstag");
                        // The stored ends are dd.mm.1800, so substring(0,6) keeps the day and
                        // month. Equal ends show one day, e.g. "am 05.03.". Six blanks are the
                        // marker of the Ohne choice and show "Ohne". Anything else shows a range,
                        // e.g. "vom 05.03. bis 11.03.".
                        if (Filter[i].getVon().equals(Filter[i].getBis()) && !Filter[i].getVon().equals("      ")){
                            FB.setText("am " + Filter[i].getVon().substring(0,6));
                        } else {
                            if (Filter[i].getVon().equals("      ")) {
                                FB.setText("Ohne" );
                            } else {
                                FB.setText("vom " + Filter[i].getVon().substring(0,6) +" bis " + Filter[i].getBis().substring(0,6));
                            }
                        }
                        break;
                    case "KUNDENSCHLÜSSEL":
                        FL.setText("Kundenschlüssel");
                        // Dialog_Kundenschluessel stores the key's description in Von, which is
                        // shown as the condition.
                        FB.setText(Filter[i].getVon());                        
                        break;
                    case "MITEMAIL":
                        // The two required-field filters have no condition text.
                        FL.setText("Hat E-Mail");
                        FB.setText("");                        
                        break;
                    case "MITADR":
                        FL.setText("Hat Adresse");
                        FB.setText("");                        
                        break;
                    default:
                        break;
                }    
            // Only active slots make their panel visible again.
            FP.setVisible(true);
            
            }
        }
    }

    /**
     * Replaces all ten slots with new SelektFilter objects. FilterCount is left as it is, so a
     * caller must keep it consistent itself; the only caller is the constructor, where FilterCount
     * is still 0.
     */
    private void remove_filter(){
        for (int i=0; i < 10; i++ ){
            Filter[i] = new SelektFilter();
        }        
    }

    /**
     * Assembles the selection query in a fixed order. First come the base columns and each active
     * filter's display field, then the fixed birthday columns and the FROM clause with the
     * customer, address, contact, birthday and last-visit subqueries. Then come each active
     * filter's join, the WHERE base condition with each filter's AND condition, the exclusion list
     * and ORDER BY. The filter fragments only fit this layout. As a side effect the method redraws
     * the filter and sort panels.
     */
    private String getSelektSQL(){       
        // Columns aliased sel_ become grid columns, and pers_satznr feeds column 0. sel_Gebdatum
        // shows geb_datum as dd.mm.yyyy when it is set, and otherwise day and month joined by a
        // dot, e.g. day 5 and month 3 give 5.3.
        String sql = "SELECT\n" +
        "\tkunden.pers_satznr,\n" +
        "\tkunden.pers_nr AS sel_KdNr,\n" +
        "\tadressen.adr_anrede AS sel_Anrede,\n" +
        "\tadressen.adr_vorname AS sel_Vorname,\n" +
        "\tadressen.adr_nachname AS sel_Nachname,\n" +
        "\tadressen.adr_straße AS sel_Strasse,\n" +
        "\tadressen.adr_hausnummer AS sel_Hausnummer,\n" +
        "\tadressen.adr_plz AS sel_PLZ,\n" +
        "\tadressen.adr_ort AS sel_Ort,\n" +
        "\tkontaktdaten.kont_telefon1 AS sel_Telefon1,\n" +
        "\tkontaktdaten.kont_telefon2 AS sel_Telefon2,\n" +
        "\tkontaktdaten.kont_email AS sel_Email,\n" +
        "\tkontaktdaten.kont_mobil AS sel_Mobil,\n" +
        "\tCOALESCE(DATE_FORMAT(geburtstag.geb_datum,'%d.%m.%Y'), Concat(geburtstag.geb_tag, '.', geburtstag.geb_monat)) AS sel_Gebdatum,\n" +
        "     geburtstag.geb_tag AS sel_GebTag,\n" +
        "     geburtstag.geb_monat AS sel_GebMonat,\n" +
        "     Letztbesuch.sel_Letztbesuch,\n";

        
        // Display fields of active slots are spliced in here. Each one ends with a comma and a
        // line break, and the fixed geb_ columns always follow, so the column list stays valid for
        // any number of filters, including none.
        for (int i=0; i < 10; i++ ){
            if (Filter[i].isActive() ){
                String Feld = Filter[i].getAnzeigeFeld();
                sql += Feld;                         
            }    
        }
        // anwid and gesch from CBasis restrict every subquery and are written into the text. A
        // customer needs a main address of type k and a contact row of type k, because both are
        // INNER JOINs. The birthday and last-visit subqueries are LEFT JOINs, so missing data
        // there gives NULL columns instead of dropping the customer.
        sql += "\tgeburtstag.geb_tag,\n\tgeburtstag.geb_monat,\n\tgeburtstag.geb_jahr\n"
                + "FROM\n\t(SELECT\n\t\tpersonen_adressen.adr_persnr,\n" +
        "\t\tpersonen_adressen.adr_anrede,\n" +
        "\t\tpersonen_adressen.adr_vorname,\n" +
        "\t\tpersonen_adressen.adr_nachname,\n" +
        "\t\tpersonen_adressen.adr_straße,\n" +
        "\t\tpersonen_adressen.adr_hausnummer,\n" +
        "\t\tpersonen_adressen.adr_plz,\n" +
        "\t\tpersonen_adressen.adr_ort\n" +
        "\t FROM\n" +
        "\t\tpersonen_adressen\n" +
        "\t WHERE\n" +
        "\t\tpersonen_adressen.anwid = "+CBasis.anwid+"\n" +
        "\t\tAND personen_adressen.gesch = "+CBasis.gesch+"\n" +
        "\t\tAND personen_adressen.adr_art = 'k'\n" +
        "\t\tAND personen_adressen.adr_haupt = true) adressen\n" +
        "\tINNER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen.pers_satznr,\n" +
        "\t\t\t\t\tpersonen.pers_nr,\n" +
        "\t\t\t\t\tpersonen.pers_thumbnail\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tpersonen.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND personen.gesch = "+CBasis.gesch+"\n" +
        "\t\t\t\t\tAND personen.pers_delete = false\n" +
        "\t\t\t\t\tAND personen.pers_art = 'k') kunden\n" +
        "\t ON adressen.adr_persnr = kunden.pers_satznr\n" +
        "\tINNER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_persnr,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_telefon1,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_telefon2,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_fax,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_email,\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.kont_mobil\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen_kontaktdaten\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tpersonen_kontaktdaten.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND personen_kontaktdaten.gesch = "+CBasis.gesch+"\n" +
        "\t\t\t\t\tAND personen_kontaktdaten.kont_art = 'k') kontaktdaten\n" +
        "\t ON kunden.pers_satznr = kontaktdaten.kont_persnr\n" +
        "\tLEFT OUTER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_persnr,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_tag,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_monat,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_jahr,\n" +
        "\t\t\t\t\tpersonen_geburtstage.geb_datum\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen_geburtstage\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tpersonen_geburtstage.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND personen_geburtstage.gesch = "+CBasis.gesch+"\n" +
        "                                     AND personen_geburtstage.geb_monat BETWEEN 1 AND 12\n" +
        "                                     AND personen_geburtstage.geb_tag BETWEEN 1 AND 31) geburtstag\n" +
        "\t ON kunden.pers_satznr = geburtstag.geb_persnr\n" +
        "\tLEFT OUTER JOIN (SELECT\n" +
        "\t\t\t\t\tpersonen_historie.persh_perssatznr AS PersSatzNr,\n" +
        "\t\t\t\t\tmax( belegkopf.bk_belegdatum ) AS sel_Letztbesuch\n" +
        "\t\t\t\t FROM\n" +
        "\t\t\t\t\tpersonen_historie\n" +
        "\t\t\t\t\tINNER JOIN belegkopf\n" +
        "\t\t\t\t\t ON personen_historie.anwid = belegkopf.anwid\n" +
        "\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n" +
        "\t\t\t\t\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
        "\t\t\t\t WHERE\n" +
        "\t\t\t\t\tbelegkopf.anwid = "+CBasis.anwid+"\n" +
        "\t\t\t\t\tAND belegkopf.gesch = "+CBasis.gesch+"\n" +
        "\t\t\t\t GROUP BY\n" +
        "\t\t\t\t\tpersonen_historie.persh_perssatznr) Letztbesuch\n" +
        "\t ON kunden.pers_satznr = Letztbesuch.PersSatzNr\n";
        
        // Join fragments of the active slots follow the fixed joins. Each uses its own alias, such
        // as FilterLetztbesuch, Erstbesuch, kontakt or schluesselFilter_ plus the key number, and
        // each joins on kunden.pers_satznr.
        for (int i=0;i < 10 ; i++ ){
            if (Filter[i].isActive() ){
                String Abfrage = Filter[i].getBedingungsAbfrage();
                sql += Abfrage;                         
            }
        }
        
        // The fixed condition pers_nr > 0 lets every filter condition begin with AND.
        sql +=  "WHERE\n" +
        "\tkunden.pers_nr > 0\n";
        
        // The conditions of the active slots are chained with AND, so a customer must satisfy all
        // active filters at once.
        for (int i=0;i < 10 ; i++ ){
            if (Filter[i].isActive() ){
                String Where = Filter[i].getWhereAbfrage();
                sql += Where;                         
            }
        }
        // Exclude customers that were removed from the selection
        if (Delete_SatzNr.size() > 0){
            // Builds an IN list from the excluded record numbers, e.g. (12, 15, 40). It then adds
            // "kunden.pers_satznr in (12, 15, 40) = false", which keeps only customers outside the
            // list.
            String Temp = "";
            for (int i=0 ;i < Delete_SatzNr.size();i++){
                if (Temp.isEmpty()){
                    Temp = "("+Delete_SatzNr.get(i);
                } else {
                    Temp = Temp +", "+Delete_SatzNr.get(i);
                }
            }
            if (!Temp.isEmpty()){
                Temp = Temp+")";
                sql += " \tAND (kunden.pers_satznr in "+Temp+" = false)\n";
            }
        }
        // Sort keys appear in list order, each with its direction, and pers_nr ascending always
        // comes last as the tie-breaker. Example: [sel_PLZ ascending, sel_Nachname descending]
        // gives "sel_PLZ ASC, sel_Nachname DESC, pers_nr ASC". No keys give just "pers_nr ASC".
        sql += "ORDER BY\n";
        String sort = "";
        if (Sort_Feld.size() >0){
            for (int i=0 ;i < Sort_Feld.size();i++){
                    String order = "";
                if(Sort_aufsteigend.get(i)){
                    order = "ASC";
                } else {
                    order = "DESC";
                }
                if (sort.isEmpty()){
                    sort = sort +Sort_Feld.get(i) +" "+order;
                } else {
                    sort = sort +", "+Sort_Feld.get(i) +" "+order;
                }
            }
        sql += sort;
        }
        if (sort.isEmpty()){
            sql += " pers_nr ASC";
        } else {
            sql += ", pers_nr ASC";
        }
        
        // The panels are redrawn here, before the query runs, so they show the state the query was
        // built from.
        refresh_filterpanel();
        refresh_sortpanel();
        
        return sql;
    }

    /*
     * Builds the customer-selection filter menus and their items, partly from the database.
     */
    private void load_filtermenu() {
        // Each item's name, not its caption, carries what its handler needs. Period and birthday
        // choices use a fixed word, while employees, service groups, subgroups and customer keys
        // use a record number that the handler parses with Integer.parseInt.
        String sql = "";
        // Icons are looked up by theme key; the menus themselves were created and added to
        // filtermenu in initComponents.
        mnu_erstbesuch.setIcon(themes.GetThemeIcon("ICO_ERFASSUNGSDATUM"));
        mnu_umsatz.setIcon(themes.GetThemeIcon("ICO_AUSWERTUNGEN"));
        mnu_geburtstag.setIcon(themes.GetThemeIcon("ICO_GEBURTSTAG"));
        mnu_kundenschluessel.setIcon(themes.GetThemeIcon("ICO_KUNDENSCHL\u00dcSSEL"));
        mnu_letztbesuch.setIcon(themes.GetThemeIcon("ICO_ERFASSUNGSDATUM"));
        mnu_anzbesuch.setIcon(themes.GetThemeIcon("ICO_ERFASSUNGSDATUM"));
        mnu_stammbediener.setIcon(themes.GetThemeIcon("ICO_MITARBEITER"));
        mnu_mussfelder.setIcon(themes.GetThemeIcon("ICO_SUCHEN"));
        
        // Birthday choices. The name selects the case in Geburtstag: "Diese Woche" is named Woche,
        // and "Freier Zeitraum" is named Zeitraum.
        JMenuItem item = new JMenuItem("Heute");
        item.setName("Heute");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Morgen");
        item.setName("Morgen");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Diese Woche");
        item.setName("Woche");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Diesen Monat");
        item.setName("Monat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Runde Geburtstage diesen Monat");
        item.setName("RMonat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Freier Zeitraum");
        item.setName("Zeitraum");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        item = new JMenuItem("Ohne");
        item.setName("Ohne");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Geburtstag(evt);
            }
        });
        mnu_geburtstag.add(item);
        
        // Employees are persons of type m with a positive number. Each gets a check item named
        // with the employee's record number, which Stammbediener parses to add or remove that
        // employee.
        try {
            sql = "SELECT\n"
                    + "\tpersonen.pers_satznr,\n"
                    + "\tpersonen.pers_nr,\n"
                    + "\tpersonen_adressen.adr_anrede,\n"
                    + "\tpersonen_adressen.adr_vorname,\n"
                    + "\tpersonen_adressen.adr_nachname\n"
                    + "FROM\n"
                    + "\tpersonen_adressen\n"
                    + "\tINNER JOIN personen\n"
                    + "\t ON personen_adressen.anwid = personen.anwid\n"
                    + "\t AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                    + "\t AND personen_adressen.gesch = personen.gesch\n"
                    + "WHERE\n"
                    + "\tpersonen.pers_delete = false\n"
                    + "\tAND personen.pers_art = 'm'\n"
                    + "\tAND personen.anwid = ?\n"
                    + "\tAND personen.gesch = ?\n"
                    + "\tAND personen.pers_nr > 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs_ma = ps.executeQuery();
            while (rs_ma.next()) {
                // The caption is the employee number formatted by CSNoFormat with -1, followed by
                // salutation, first name and last name separated by spaces.
                JCheckBoxMenuItem check = new JCheckBoxMenuItem(FormatUtil.CSNoFormat(rs_ma.getInt("pers_nr"), -1)
                        + " "
                        + rs_ma.getString("adr_anrede")
                        + " "
                        + rs_ma.getString("adr_vorname")
                        + " "
                        + rs_ma.getString("adr_nachname"));
                check.setName(rs_ma.getString("pers_satznr"));
                check.setFont(new Font("sansserif", 1, 24));
                check.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        Stammbediener(evt);
                    }
                });
                mnu_stammbediener.add(check);
            }
            MySQLConnection.CloseRecordset(rs_ma);
        } catch (SQLException ex) {
            // If the employee query fails, the error is logged and the remaining menus are still
            // built.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // Last-visit choices, named with the case labels of Letztbesuch. The first-visit block
        // below reuses the same names for Erstbesuch, and each item's listener decides which
        // handler runs.
        item = new JMenuItem("Innerhalb der letzten 24 Monaten");
        item.setName("24Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten 12 Monaten");
        item.setName("12Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   6 Monaten");
        item.setName("6Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   3 Monaten");
        item.setName("3Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des letzten Monats");
        item.setName("Monat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des laufenden Jahres");
        item.setName("LfdJahr");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        // Name and caption are both "Freier Zeitraum"; the handler opens a date-range dialog for
        // it.
        item = new JMenuItem("Freier Zeitraum");
        item.setName("Freier Zeitraum");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Letztbesuch(evt);
            }
        });
        mnu_letztbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten 24 Monaten");
        item.setName("24Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten 12 Monaten");
        item.setName("12Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   6 Monaten");
        item.setName("6Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb der letzten   3 Monaten");
        item.setName("3Monate");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des letzten Monats");
        item.setName("Monat");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Innerhalb des laufenden Jahres");
        item.setName("LfdJahr");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        item = new JMenuItem("Freier Zeitraum");
        item.setName("Freier Zeitraum");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Erstbesuch(evt);
            }
        });
        mnu_erstbesuch.add(item);
        
        // Single entry that opens the visit-count dialog.
        item = new JMenuItem("Besuche innerhalb Zeitraum");
        item.setName("Anzahl Besuche");
        item.setFont(new Font("sansserif", 1, 24));
        item.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                Dialog_Anzbesuch(evt);
            }
        });
        mnu_anzbesuch.add(item);
        
        // Turnover menu with one submenu per service group that is not deleted and has a matching
        // icon row, since the icons table is joined with INNER JOIN.
        try {
            sql = "SELECT\n"
                    + "\tdienstleistungen_gruppen.dlg_satznr,\n"
                    + "\tdienstleistungen_gruppen.dlg_nr,\n"
                    + "\tdienstleistungen_gruppen.dlg_kz,\n"
                    + "\tdienstleistungen_gruppen.dlg_bezeichnung,\n"
                    + "\tdienstleistungen_gruppen.dlg_icon,\n"
                    + "\ticons.ico_satznr,\n"
                    + "\ticons.ico_bezeichnung\n"
                    + "FROM\n"
                    + "\ticons\n"
                    + "\tINNER JOIN dienstleistungen_gruppen\n"
                    + "\t ON icons.ico_satznr = dienstleistungen_gruppen.dlg_icon\n"
                    + "WHERE\n"
                    + "\tdienstleistungen_gruppen.anwid = ?\n"
                    + "\tAND dienstleistungen_gruppen.gesch = ?\n"
                    + "\tAND dienstleistungen_gruppen.dlg_delete = false";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs_dlg = ps.executeQuery();
            
            while (rs_dlg.next()) {
                // The submenu and its first item share the caption. The item is named with the
                // group's record number and opens the group turnover dialog.
                JMenu menu = new JMenu(FormatUtil.CSNoFormat(rs_dlg.getInt("dlg_nr"), -1) + " " + rs_dlg.getString("dlg_bezeichnung"));
                menu.setIcon(themes.GetThemeIcon(rs_dlg.getInt("dlg_icon")));
                menu.setName(rs_dlg.getString("dlg_satznr"));
                menu.setFont(new Font("sansserif", 1, 24));
                
                item = new JMenuItem(FormatUtil.CSNoFormat(rs_dlg.getInt("dlg_nr"), -1) + " " + rs_dlg.getString("dlg_bezeichnung"));
                item.setName(rs_dlg.getString("dlg_satznr"));
                item.setFont(new Font("sansserif", 1, 24));
                item.addActionListener(new ActionListener() {
                    @Override
                    public void actionPerformed(ActionEvent evt) {
                        Dialog_umsatz_DLG(evt);
                    }
                });
                menu.add(item);
                
                // For each group, a second query loads its subgroups. Their items are named with
                // the subgroup record number and open the subgroup turnover dialog.
                sql = "SELECT\n"
                        + "\tdienstleistungen_untergruppen.dlu_satznr,\n"
                        + "\tdienstleistungen_untergruppen.dlu_nr,\n"
                        + "\tdienstleistungen_untergruppen.dlu_bezeichnung,\n"
                        + "\tdienstleistungen_untergruppen.dlu_icon,\n"
                        + "\tdienstleistungen_untergruppen.dlu_grp\n"
                        + "FROM\n"
                        + "\tdienstleistungen_untergruppen\n"
                        + "WHERE\n"
                        + "\tdienstleistungen_untergruppen.anwid = ?\n"
                        + "\tAND dienstleistungen_untergruppen.gesch = ?\n"
                        + "\tAND dienstleistungen_untergruppen.dlu_delete = false\n"
                        + "\tAND dienstleistungen_untergruppen.dlu_grp = ?";
                PreparedStatement ps2 = MySQLConnection.GetStatement(sql);
                ps2.setInt(1, Integer.valueOf(CBasis.anwid));
                ps2.setInt(2, Integer.valueOf(CBasis.gesch));
                ps2.setInt(3, rs_dlg.getInt("dlg_satznr"));
                ResultSet rs_dlu = ps2.executeQuery();
                while (rs_dlu.next()) {
                    item = new JMenuItem(FormatUtil.CSNoFormat(rs_dlu.getInt("dlu_nr"), -1) + " " + rs_dlu.getString("dlu_bezeichnung"));
                    item.setName(rs_dlu.getString("dlu_satznr"));
                    item.setIcon(themes.GetThemeIcon(rs_dlu.getInt("dlu_icon")));
                    item.setFont(new Font("sansserif", 1, 24));
                    item.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Dialog_umsatz_DLU(evt);
                        }
                    });
                    menu.add(item);
                }
                // Each subgroup result is closed before the next group is read.
                MySQLConnection.CloseRecordset(rs_dlu);
                mnu_umsatz.add(menu);
            }
            MySQLConnection.CloseRecordset(rs_dlg);
            
            // After a separator come the three fixed totals, named DL, VK and GES. They share
            // Dialog_umsatz_DLU, which recognises these names before it treats a name as a
            // subgroup number.
            JPopupMenu.Separator sep = new JPopupMenu.Separator();
            mnu_umsatz.add(sep);
            
            item = new JMenuItem("Dienstleistungsumsatz");
            item.setName("DL");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    Dialog_umsatz_DLU(evt);
                }
            });
            mnu_umsatz.add(item);
            
            item = new JMenuItem("Verkaufsumsatz");
            item.setName("VK");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    Dialog_umsatz_DLU(evt);
                }
            });
            mnu_umsatz.add(item);
            
            item = new JMenuItem("Gesamtumsatz");
            item.setName("GES");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    Dialog_umsatz_DLU(evt);
                }
            });
            mnu_umsatz.add(item);
            
            // Customer keys: one submenu per key group in psg_sort order, each holding one item
            // per key named with that key's record number.
            sql = "SELECT\n"
                    + "\tpersonen_schluessel_gruppen.psg_satznr,\n"
                    + "\tpersonen_schluessel_gruppen.psg_bezeichnung,\n"
                    + "\tpersonen_schluessel_gruppen.psg_sort\n"
                    + "FROM\n"
                    + "\tpersonen_schluessel_gruppen\n"
                    + "WHERE\n"
                    + "\tpersonen_schluessel_gruppen.anwid = ?\n"
                    + "\tAND personen_schluessel_gruppen.gesch = ?\n"
                    + "\tAND personen_schluessel_gruppen.psg_delete = false\n"
                    + "ORDER BY\n"
                    + "\tpersonen_schluessel_gruppen.psg_sort ASC";
            PreparedStatement ps3 = MySQLConnection.GetStatement(sql);
            ps3.setInt(1, Integer.valueOf(CBasis.anwid));
            ps3.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs_kdsg = ps3.executeQuery();
            while (rs_kdsg.next()) {
                JMenu menu = new JMenu(rs_kdsg.getString("psg_bezeichnung"));
                menu.setName(rs_kdsg.getString("psg_satznr"));
                menu.setFont(new Font("sansserif", 1, 24));
                sql = "SELECT\n"
                        + "\tpersonen_schluessel.ps_satznr,\n"
                        + "\tpersonen_schluessel.ps_bezeichnung,\n"
                        + "\tpersonen_schluessel.ps_gruppe\n"
                        + "FROM\n"
                        + "\tpersonen_schluessel\n"
                        + "WHERE\n"
                        + "\tpersonen_schluessel.anwid = ?\n"
                        + "\tAND personen_schluessel.gesch = ?\n"
                        + "\tAND personen_schluessel.ps_delete = false\n"
                        + "\tAND personen_schluessel.ps_gruppe = ?";
                PreparedStatement ps4 = MySQLConnection.GetStatement(sql);
                ps4.setInt(1, Integer.valueOf(CBasis.anwid));
                ps4.setInt(2, Integer.valueOf(CBasis.gesch));
                ps4.setInt(3, rs_kdsg.getInt("psg_satznr"));
                ResultSet rs_kds = ps4.executeQuery();
                while (rs_kds.next()) {
                    item = new JMenuItem(rs_kds.getString("ps_bezeichnung"));
                    item.setName(rs_kds.getString("ps_satznr"));
                    item.setFont(new Font("sansserif", 1, 24));
                    item.addActionListener(new ActionListener() {
                        @Override
                        public void actionPerformed(ActionEvent evt) {
                            Dialog_Kundenschluessel(evt);
                        }
                    });
                    menu.add(item);
                }
                MySQLConnection.CloseRecordset(rs_kds);
                mnu_kundenschluessel.add(menu);
            }
            MySQLConnection.CloseRecordset(rs_kdsg);
            
            // Required-field filters, each switched on by its own handler.
            item = new JMenuItem("Mit E-Mail");
            item.setName("MITEMAIL");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    MitEmail(evt);
                }
            });
            mnu_mussfelder.add(item);
            
            item = new JMenuItem("Mit Adresse");
            item.setName("MITADR");
            item.setFont(new Font("sansserif", 1, 24));
            item.addActionListener(new ActionListener() {
                @Override
                public void actionPerformed(ActionEvent evt) {
                    MitAdresse(evt);
                }
            });
            mnu_mussfelder.add(item);
            
            
        } catch (SQLException ex) {
            // Any failure in this block is logged and skips the rest of it, so the key and
            // required-field menus can stay empty while the turnover menu is partly filled.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // Handlers that build customer selection filters for last visit, first
    // visit, visit count, e-mail and address, plus the handler that sets the sort order.

    private void Letztbesuch(java.awt.event.ActionEvent evt) 
    {
        // Creates or updates the single LETZTBESUCH slot from the chosen period. All branches use
        // one shared join fragment, built from the slot's two ends after the switch.
        int FID = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        // Every item wired to this handler is a JMenuItem, so the cast holds; its name selects the
        // period.
        JMenuItem item = (JMenuItem)evt.getSource();
        switch (item.getName())
        {
            case "24Monate":
                // An existing LETZTBESUCH slot is reused, so a new period replaces the old range.
                // Only when none exists is FilterCount raised before getFreieFilterID, which
                // searches just the first FilterCount slots.
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                // The range is counted back from CBasis.erfassungsdatum through a Calendar.
                // Calendar.add clamps the day when the target month is shorter, so the 31st
                // becomes the last day of that month.
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -24);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "12Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -12);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "6Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -6);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "3Monate":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -3);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "Monat":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -1);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "LfdJahr":
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                // The whole current year: from 01.01. to 31.12. of the year in erfassungsdatum,
                // whatever the day.
                Filter[FID].setVon("01.01." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                Filter[FID].setBis("31.12." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                break;
            case "Freier Zeitraum":
                // The dialog is modal, so setVisible returns when it closes. An empty end or a
                // cleared enable flag cancels before a slot is taken, so FilterCount and the
                // filters stay unchanged.
                Freier_Zeitraum CSFZDIALOG = new Freier_Zeitraum(this, true);
                CSFZDIALOG.setVisible(true);
                String von =  CSFZDIALOG.getVon();
                String bis =  CSFZDIALOG.getBis();
                boolean enable =  CSFZDIALOG.getEnable();
                if (von.isEmpty() || bis.isEmpty() || !enable) return;
                FID = getFilterIDFromFilterArt("LETZTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("LETZTBESUCH");
                Filter[FID].setVon(von);
                Filter[FID].setBis(bis);
                break;
            default:
                // An unknown name leaves everything untouched and skips the refresh.
                return;
        } // switch    
        // For each customer the join takes the latest receipt date over the linked history rows.
        // FilterWert is true when that date lies between the slot's ends, which String2sqlDate
        // converts and which are written into the text. The alias FilterLetztbesuch keeps it apart
        // from the base query's Letztbesuch join, and customers without any receipt get NULL and
        // fail the condition.
        Filter[FID].setBedingungsAbfrage("\tLEFT OUTER JOIN (SELECT\n" +
"\t\t\t\t\tpersonen_historie.persh_perssatznr AS PersSatzNr,\n" +
"\t\t\t\t\tmax( belegkopf.bk_belegdatum ) AS letztbesuch,\n" +
"\t\t\t\t\tif( max( belegkopf.bk_belegdatum ) between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "' , true , false ) AS FilterWert\n" +
"\t\t\t\t FROM\n" +
"\t\t\t\t\tpersonen_historie\n" +
"\t\t\t\t\tINNER JOIN belegkopf\n" +
"\t\t\t\t\t ON personen_historie.anwid = belegkopf.anwid\n" +
"\t\t\t\t\t  AND personen_historie.gesch = belegkopf.gesch\n" +
"\t\t\t\t\t  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
"\t\t\t\t WHERE\n" +
"\t\t\t\t\tbelegkopf.anwid = " + CBasis.anwid + "\n" +
"\t\t\t\t\tAND belegkopf.gesch = " + CBasis.gesch + "\n" +
"\t\t\t\t GROUP BY\n" +
"\t\t\t\t\tpersonen_historie.persh_perssatznr) FilterLetztbesuch\n" +
"\t ON kunden.pers_satznr = FilterLetztbesuch.PersSatzNr\n");
        // The label letztbesuch has no sel_ prefix, so it is selected but not shown; the base
        // column sel_Letztbesuch already shows the date.
        Filter[FID].setAnzeigeFeld("FilterLetztbesuch.letztbesuch,\n");
        // Keeps only customers whose latest visit lies inside the range.
        Filter[FID].setWhereAbfrage("AND FilterLetztbesuch.FilterWert = true\n");
        Filter[FID].setActive(true);
        // The refresh reads the slot, so it must come after the fragments and the active flag are
        // set.
        init_Selektion();
    }

    /**
     * Creates or updates the single ERSTBESUCH slot with the same period choices and slot handling
     * as Letztbesuch, but measured on the entry date kept in personen_zusatzinformationen.
     */
    private void Erstbesuch(java.awt.event.ActionEvent evt) 
    {
        // FID is overwritten in every branch that continues, and the default branch returns before
        // it is used.
        int FID = 0;
        java.util.Calendar c = java.util.Calendar.getInstance();
        JMenuItem item = (JMenuItem)evt.getSource();
        switch (item.getName())
        {
            case "24Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -24);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "12Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -12);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "6Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -6);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "3Monate":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -3);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "Monat":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                c.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
                c.add(Calendar.MONTH, -1);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()));
                Filter[FID].setBis(CBasis.erfassungsdatum);
                break;
            case "LfdJahr":
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                Filter[FID].setVon("01.01." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                Filter[FID].setBis("31.12." + DateUtil.getJahrFromDatum(CBasis.erfassungsdatum));
                break;
            case "Freier Zeitraum":
                Freier_Zeitraum CSFZDIALOG = new Freier_Zeitraum(this, true);
                CSFZDIALOG.setVisible(true);
                String von =  CSFZDIALOG.getVon();
                String bis =  CSFZDIALOG.getBis();
                boolean enable =  CSFZDIALOG.getEnable();
                if (von.isEmpty() || bis.isEmpty() || !enable) return;
                FID = getFilterIDFromFilterArt("ERSTBESUCH");
                if (FID < 0) 
                {
                    FilterCount += 1;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("ERSTBESUCH");
                Filter[FID].setVon(von);
                Filter[FID].setBis(bis);
                break;
            default:
                return;
        } // switch
        // FilterWert is true when the customer's entry date lies in the range. The date is
        // returned as sel_Erstbesuch, which becomes a visible column and can therefore be chosen
        // as a sort key.
        Filter[FID].setBedingungsAbfrage("LEFT OUTER JOIN (SELECT\n" +
"\t\t\t\tpersinfo_perssatznr AS PersSatzNr,\n" +
"\t\t\t\tpersinfo_eintrittsdatum AS sel_Erstbesuch,\n" +
"\t\t\t\tif( persinfo_eintrittsdatum between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "' , true , false ) AS FilterWert\n" +
"\t\t\t FROM\n" +
"\t\t\t\tpersonen_zusatzinformationen\n" +
"\t\t\t WHERE\n" +
"\t\t\t\tpersonen_zusatzinformationen.anwid = " + CBasis.anwid + "\n" +
"\t\t\t\tAND personen_zusatzinformationen.gesch = " + CBasis.gesch + "\n" +
"\t\t\t GROUP BY\n" +
"\t\t\t\tpersonen_zusatzinformationen.persinfo_perssatznr) Erstbesuch\n" +
" ON kunden.pers_satznr = Erstbesuch.PersSatzNr\n");
        // pruefe_sort later recovers sel_Erstbesuch from this text, so it can drop a matching sort
        // key when the filter is removed.
        Filter[FID].setAnzeigeFeld("Erstbesuch.sel_Erstbesuch,\n");
        Filter[FID].setWhereAbfrage("AND Erstbesuch.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
        
    }

    /**
     * Opens the visit-count dialog on a new slot. Unlike most handlers it never reuses an existing
     * slot, so several visit-count filters can be combined.
     */
    private void Dialog_Anzbesuch(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        FilterCount += 1;
        FID = getFreieFilterID();
        Filter[FID].setArt("ANZBESUCHE");
        // The slot is active before the dialog opens, and the flag read after the dialog closes
        // decides what happens.
        Filter[FID].setActive(true);
        csSelektionsdialogBesuche SDialog = new csSelektionsdialogBesuche (this,true);
        // The dialog receives the slot index and the same SelektFilter object, so whatever it sets
        // lands directly in Filter[FID].
        SDialog.setFID(FID);
        SDialog.Filter = Filter[FID];
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);
        // If the slot is still active, the dialog's settings are applied. Otherwise the slot is
        // replaced by a fresh object and FilterCount gives back the step taken above.
        if (Filter[FID].isActive()) init_Selektion();
        else {
            Filter[FID] = new SelektFilter();
            FilterCount--;
        }
    }

    /**
     * Switches on the "has e-mail" filter. An existing MITEMAIL slot is reused, so choosing it
     * twice adds no second filter.
     */
    private void MitEmail(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        FID = getFilterIDFromFilterArt("MITEMAIL");
        if (FID < 0) 
        {
            FilterCount += 1;
            FID = getFreieFilterID();
        }
        Filter[FID].setArt("MITEMAIL");
        // The join yields one row per contact-data owner. FilterWert is true when the e-mail is
        // neither NULL nor empty, and customers without such a row get NULL and are dropped by the
        // condition.
        Filter[FID].setBedingungsAbfrage("LEFT OUTER JOIN (SELECT\n\t\t\t\t" +
    "kont_persnr AS PersSatzNr,\n" +
    "\t\t\t\tkont_email AS Email,\n" +
    "\t\t\t\tif(kont_email is not null and kont_email <>'' , true , false ) AS FilterWert\n" +
    "\t\t\t FROM\n" +
    "\t\t\t\tpersonen_kontaktdaten\n" +
    "\t\t\t WHERE\n" +
    "\t\t\t\tpersonen_kontaktdaten.anwid = " + CBasis.anwid + "\n" +
    "\t\t\t\tAND personen_kontaktdaten.gesch = " + CBasis.gesch + "\n" +
    "\t\t\t GROUP BY\n" +
    "\t\t\t\tpersonen_kontaktdaten.kont_persnr) kontakt\n" +
    " ON kunden.pers_satznr = kontakt.PersSatzNr\n");
        // The label Email has no sel_ prefix, so it is selected but not shown as an extra column.
        Filter[FID].setAnzeigeFeld("kontakt.Email,\n");
        Filter[FID].setWhereAbfrage("AND kontakt.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
    }

    /**
     * Switches on the "has address" filter with the same slot handling as MitEmail.
     */
    private void MitAdresse(java.awt.event.ActionEvent evt) 
    {
        int FID = 0;
        FID = getFilterIDFromFilterArt("MITADR");
        if (FID < 0) 
        {
            FilterCount += 1;
            FID = getFreieFilterID();
        }
        Filter[FID].setArt("MITADR");
        // FilterWert is true when the person's main address has a street that is neither NULL nor
        // empty; only main addresses are grouped per person.
        Filter[FID].setBedingungsAbfrage("LEFT OUTER JOIN (SELECT\n\t\t\t\t" +
"adr_persnr AS PersSatzNr,\n" +
"\t\t\t\tadr_straße AS Straße,\n" +
"\t\t\t\tif(adr_straße is not null and adr_straße <>'' , true , false ) AS FilterWert\n" +
"\t\t\t FROM\n" +
"\t\t\t\tpersonen_adressen\n" +
"\t\t\t WHERE\n" +
"\t\t\t\tpersonen_adressen.anwid = " + CBasis.anwid + "\n" +
"\t\t\t\tAND personen_adressen.gesch = " + CBasis.gesch + "\n               AND personen_adressen.adr_haupt = true\n" +   
"\t\t\t GROUP BY\n" +
"\t\t\t\tpersonen_adressen.adr_persnr) adr\n" +
" ON kunden.pers_satznr = adr.PersSatzNr\n");
        Filter[FID].setAnzeigeFeld("adr.Straße,\n");
        Filter[FID].setWhereAbfrage("AND adr.FilterWert = true\n");
        Filter[FID].setActive(true);
        init_Selektion();
    }

    /**
     * Adds the clicked column as a new ascending sort key after the existing ones.
     */
    private void Sortieren(java.awt.event.ActionEvent evt) 
    {
        // The item name is the full column label, e.g. sel_PLZ, which ORDER BY uses directly.
        JMenuItem item = (JMenuItem)evt.getSource();
        String Feldname = item.getName();

        boolean vorhanden = false;
        // A label already in the list is ignored, so each column appears at most once. A second
        // click does not change its direction; the slot's labels do that.
        for (int i = 0; i < Sort_Feld.size(); i++)
        {
            if (Feldname.equals(Sort_Feld.get(i)))
            {
                vorhanden = true;
            }
        } // for
        
        if (vorhanden) return;
        
        // A new key goes after the existing keys, so it only breaks ties left by the earlier ones.
        Sort_Feld.add(Feldname);
        Sort_aufsteigend.add(true);
        
        init_Selektion();
        
    }

    /**
     * Creates or updates the single GEBURTSTAG slot. Both ends are stored as dd.mm.1800, and the
     * SQL formats each birthday as 1800-mm-dd before comparing, so only day and month count.
     * Example: the Heute choice on 05.03. stores 05.03.1800 twice, and a customer born on 05.03.
     * of any year formats to 1800-03-05 and matches.
     */
    private void Geburtstag(java.awt.event.ActionEvent evt) {
        int FID = 0;
        Calendar c = Calendar.getInstance();
        int Jahr = 0;
        JMenuItem item = (JMenuItem) evt.getSource();

        // Geburtstage werden jahresunabhängig im Jahr 1800 verglichen
        switch (item.getName()) {
            // The dialog's values get 1800 appended directly, so they are used as six-character
            // day-month texts such as 05.03. An empty end or a cleared enable flag cancels before
            // a slot is taken.
            case "Zeitraum": {
                csSel_Geburtstag CSGEBDIALOG = new csSel_Geburtstag(this, true);
                CSGEBDIALOG.setVisible(true);
                String von = CSGEBDIALOG.getVon();
                String bis = CSGEBDIALOG.getBis();
                boolean enable = CSGEBDIALOG.getEnable();
                if (von.isEmpty() || bis.isEmpty() || !enable) return;
                if (!von.isEmpty() && !bis.isEmpty() && enable) {
                    FID = getFilterIDFromFilterArt("GEBURTSTAG");
                    if (FID < 0) {
                        FilterCount++;
                        FID = getFreieFilterID();
                    }
                    Filter[FID].setArt("GEBURTSTAG");
                    Filter[FID].setVon(von + "1800");
                    Filter[FID].setBis(bis + "1800");
                }
            }
            break;
            case "Heute":
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("GEBURTSTAG");
                // Today's day and month from CBasis.systemdatum, e.g. 05.03. becomes 05.03.1800
                // for both ends.
                Filter[FID].setVon(CBasis.systemdatum.substring(0, 6) + "1800");
                Filter[FID].setBis(CBasis.systemdatum.substring(0, 6) + "1800");
                break;
            case "Morgen":
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("GEBURTSTAG");
                // Tomorrow is computed on the full date, so month and year ends roll over: the
                // last day of a month gives the 1st of the next.
                c.setTime(DateUtil.String2Date(CBasis.systemdatum));
                c.add(Calendar.DATE, 1);
                Filter[FID].setVon(DateUtil.Date2String(c.getTime()).substring(0, 6) + "1800");
                Filter[FID].setBis(DateUtil.Date2String(c.getTime()).substring(0, 6) + "1800");
                break;
            case "Woche": {
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                // Start and end of the current week from DateUtil, cut down to day and month.
                String von = DateUtil.getWochenAnfang(CBasis.systemdatum);
                String bis = DateUtil.getWochenEnde(CBasis.systemdatum);
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(von.substring(0, 6) + "1800");
                Filter[FID].setBis(bis.substring(0, 6) + "1800");
            }
            break;
            case "Monat": {
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                // First and last day of the current month, cut down to day and month.
                String von = DateUtil.getMonatsAnfang(CBasis.systemdatum);
                String bis = DateUtil.getMonatsEnde(CBasis.systemdatum);
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(von.substring(0, 6) + "1800");
                Filter[FID].setBis(bis.substring(0, 6) + "1800");
            }
            break;
            case "RMonat": {
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                String von = DateUtil.getMonatsAnfang(CBasis.systemdatum);
                String bis = DateUtil.getMonatsEnde(CBasis.systemdatum);
                // Jahr is the current year, taken from the month start, and is used for the age in
                // the round-birthday query.
                Jahr = DateUtil.getJahrFromDatum(von);
                Filter[FID].setArt("GEBURTSTAG");
                Filter[FID].setVon(von.substring(0, 6) + "1800");
                Filter[FID].setBis(bis.substring(0, 6) + "1800");
            }
            break;
            case "Ohne":
                FID = getFilterIDFromFilterArt("GEBURTSTAG");
                if (FID < 0) {
                    FilterCount++;
                    FID = getFreieFilterID();
                }
                Filter[FID].setArt("GEBURTSTAG");
                // Six blanks mark the no-birthday choice; refresh_filterpanel checks for this
                // exact text to show "Ohne".
                Filter[FID].setVon("      ");
                Filter[FID].setBis("      ");
                break;
            default:
                break;
        }
        if (item.getName().equals("RMonat")) {
            // sel_alter is Jahr minus the birth year. A customer matches when that age is a
            // multiple of ten below 200 and the birthday, moved to 1800, lies in this month.
            // Example: born 50 years before Jahr gives 50, and 50 mod 10 is 0, so the customer
            // matches if the day falls in the month. An empty birth year gives NULL and no match.
            Filter[FID].setBedingungsAbfrage("	LEFT OUTER JOIN (SELECT\n"
                    + "	personen_geburtstage.geb_persnr,\n"
                    + "	personen_geburtstage.geb_persart,\n"
                    + "	personen_geburtstage.geb_jahr,\n"
                    + "	(" + Jahr + " - personen_geburtstage.geb_jahr) as sel_alter,\n"
                    + "	if ((" + Jahr + " - personen_geburtstage.geb_jahr) mod 10 = 0 And (" + Jahr + " - personen_geburtstage.geb_jahr) < 200 and DATE_FORMAT( personen_geburtstage.geb_datum , \"1800-%m-%d\") between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "', true,false) as gebFilter\n"
                    + "FROM\n"
                    + "	personen_geburtstage\n"
                    + "WHERE\n"
                    + "	personen_geburtstage.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen_geburtstage.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen_geburtstage.geb_persart = 'k') gebFilter\n"
                    + "	 ON kunden.pers_satznr = gebFilter.geb_persnr\n");
            // sel_alter becomes a visible column showing each customer's age.
            Filter[FID].setAnzeigeFeld("gebFilter.sel_alter,\n");
            Filter[FID].setWhereAbfrage("AND gebFilter.gebFilter = true\n");
        } else if (item.getName().equals("Ohne")) {
            // Matches customers whose birthday row has neither year nor day. Customers with no
            // birthday row at all get NULL and are not matched.
            Filter[FID].setBedingungsAbfrage("left join (select\n"
                    + "	p.pers_satznr ,\n"
                    + "	pg.geb_datum ,\n"
                    + "	true as gebFilter\n"
                    + "from\n"
                    + "	personen_geburtstage pg\n"
                    + "join personen p on\n"
                    + "	pg.anwid = p.anwid\n"
                    + "	and pg.gesch = p.gesch\n"
                    + "	and pg.geb_persnr = p.pers_satznr\n"
                    + "where\n"
                    + "	p.anwid = " + CBasis.anwid + "\n"
                    + "	and p.gesch = " + CBasis.gesch + "\n"
                    + "	and p.pers_art = 'k'\n"
                    + "	and p.pers_delete = false\n"
                    + "	and pg.geb_jahr is null\n"
                    + " and pg.geb_tag is null) gebFilter\n"
                    + " on kunden.pers_satznr = gebFilter.pers_satznr\n");
            Filter[FID].setAnzeigeFeld("gebFilter.geb_datum,\n");
            Filter[FID].setWhereAbfrage("AND gebFilter.gebFilter = true\n");
        } else {
            // The birthday is geb_datum or, when that is NULL, a date built from day and month
            // with the year 1000 through STR_TO_DATE. Either one is reformatted as 1800-mm-dd and
            // compared with the slot's ends, so the year never matters.
            Filter[FID].setBedingungsAbfrage("	LEFT OUTER JOIN (SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	COALESCE(personen_geburtstage.geb_datum, STR_TO_DATE(Concat(personen_geburtstage.geb_tag, ',', personen_geburtstage.geb_monat, ',', 1000), '%d,%m,%Y')) as geburtstag,\n"
                    + "	if (DATE_FORMAT( COALESCE(personen_geburtstage.geb_datum, STR_TO_DATE(Concat(personen_geburtstage.geb_tag, ',', personen_geburtstage.geb_monat, ',', 1000), '%d,%m,%Y')) , \"1800-%m-%d\") between '" + DateUtil.String2sqlDate(Filter[FID].getVon()) + "' and '" + DateUtil.String2sqlDate(Filter[FID].getBis()) + "', true, false) as gebFilter\n"
                    + "FROM\n"
                    + "	personen_geburtstage\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_geburtstage.anwid = personen.anwid\n"
                    + "	  AND personen_geburtstage.gesch = personen.gesch\n"
                    + "	  AND personen_geburtstage.geb_persnr = personen.pers_satznr\n"
                    + "WHERE\n"
                    + "	personen.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen.pers_art = 'k'\n"
                    + "	AND personen.pers_delete = false) gebFilter\n"
                    + "	 ON kunden.pers_satznr = gebFilter.pers_satznr\n");
            // The label geburtstag has no sel_ prefix, so it stays out of the grid; the base
            // column sel_Gebdatum shows the date.
            Filter[FID].setAnzeigeFeld("gebFilter.geburtstag,\n");
            Filter[FID].setWhereAbfrage("AND gebFilter.gebFilter = true\n");
        }
        // Every branch ends here: the slot is marked active and the query runs again.
        Filter[FID].setActive(true);
        init_Selektion();
    }

    /**
     * Returns the highest slot whose kind equals FilterArt, or -1 if none. Slots with no kind are
     * skipped. The loop does not stop at a hit, so if two slots share a kind, the later one is
     * returned.
     */
    private int getFilterIDFromFilterArt(String FilterArt) {
        int wert = -1;
        for (int i = 0; i < Filter.length; i++) {
            if ((Filter[i].getArt() != null) && (Filter[i].getArt().equals(FilterArt))) {
                wert = i;
            }
        }
        return wert;
    }

    /**
     * Matches on kind and KriteriumSatzNr together, so each customer key gets its own slot. Key 12
     * and key 15 become two separate filters, and the AND conditions require both.
     */
    private int getFilterIDFromFilterArt(String FilterArt, int SatzNr) {
        int wert = -1;
        for (int i = 0; i < Filter.length; i++) {
            if ((Filter[i].getArt() != null) && (Filter[i].getArt().equals(FilterArt)) && (Filter[i].KriteriumSatzNr == SatzNr)) {
                wert = i;
            }
        }
        return wert;
    }

    /**
     * Returns the first inactive slot among the first FilterCount slots, or -1. Callers raise
     * FilterCount just before calling, so the range covers the slot they need. With nothing
     * active, FilterCount goes from 0 to 1 and slot 0 is returned.
     */
    public int getFreieFilterID() {
        int wert = -1;
        for (int i = 0; i < FilterCount; i++) {
            if (!Filter[i].isActive()) {
                wert = i;
                break;
            }
        }
        return wert;
    }

    /**
     * Toggles one employee in the shared STAMMBEDIENER slot and rebuilds that slot's fragments
     * from the remaining list.
     */
    private void Stammbediener(java.awt.event.ActionEvent evt) {
        // The check item's name is the employee's record number, set in load_filtermenu.
        JCheckBoxMenuItem item = (JCheckBoxMenuItem) evt.getSource();
        int PersSatzNr = Integer.parseInt(item.getName());
        int FID = 0;

        // All chosen employees share one slot: checking adds the employee to its list, and
        // unchecking removes it.
        FID = getFilterIDFromFilterArt("STAMMBEDIENER");
        if (FID < 0) {
            FilterCount++;
            FID = getFreieFilterID();
        }

        Filter[FID].setArt("STAMMBEDIENER");
        if (item.isSelected()) {
            Filter[FID].getStammbediener().add(Integer.valueOf(PersSatzNr));
        } else {
            for (int i = 0; i < Filter[FID].getStammbediener().size(); i++) {
                if (((Integer) Filter[FID].getStammbediener().get(i)).intValue() == PersSatzNr) {
                    Filter[FID].getStammbediener().remove(i);
                }
            }
        }

        // While at least one employee is chosen, the slot stays active and its fragments are
        // rebuilt. When the last one is unchecked, the slot is reset and FilterCount lowered.
        if (Filter[FID].getStammbediener().size() > 0) {
            Filter[FID].setActive(true);

            // Builds an IN list such as (3, 8) from the chosen record numbers, and setInString
            // stores it in the slot.
            String Temp = "";
            for (int i = 0; i < Filter[FID].getStammbediener().size(); i++) {
                if (Temp.isEmpty()) {
                    Temp = "(" + Filter[FID].getStammbediener().get(i);
                } else {
                    Temp = Temp + ", " + Filter[FID].getStammbediener().get(i);
                }
            }
            if (!Temp.isEmpty()) {
                Temp = Temp + ")";
            }

            Filter[FID].setInString(Temp);
            // stammFilter is true when the customer's assigned employee, inf_sb_satznr, is in the
            // list. sel_stammbediener is that employee's salutation and name from the main
            // address, and it is shown as a column.
            Filter[FID].setBedingungsAbfrage("	LEFT OUTER JOIN (SELECT\n"
                    + "	personen.pers_satznr,\n"
                    + "	concat( personen_adressen.adr_anrede , \" \" , personen_adressen.adr_vorname , \" \" , personen_adressen.adr_nachname ) AS sel_stammbediener,\n"
                    + "	if( personen_kunde_info.inf_sb_satznr in " + Temp + " , true , false ) AS stammFilter\n"
                    + "FROM\n"
                    + "	personen_kunde_info\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_kunde_info.anwid = personen.anwid\n"
                    + "	  AND personen_kunde_info.inf_kd_satznr = personen.pers_satznr\n"
                    + "	  AND personen_kunde_info.gesch = personen.gesch\n"
                    + "	INNER JOIN personen_adressen\n"
                    + "	 ON personen_kunde_info.inf_sb_satznr = personen_adressen.adr_persnr\n"
                    + "	 AND personen_adressen.gesch = personen_kunde_info.gesch\n"
                    + "	 AND personen_adressen.anwid = personen_kunde_info.anwid\n"
                    + "WHERE\n"
                    + "	personen.anwid = " + CBasis.anwid + "\n"
                    + "	AND personen.gesch = " + CBasis.gesch + "\n"
                    + "	AND personen.pers_art = 'k'\n"
                    + "	AND personen.pers_delete = false\n"
                    + "	AND personen_adressen.adr_haupt = true) StammFilter\n"
                    + "	 ON kunden.pers_satznr = StammFilter.pers_satznr\n");
            Filter[FID].setAnzeigeFeld("StammFilter.sel_stammbediener,\n");
            Filter[FID].setWhereAbfrage("AND StammFilter.stammFilter = true\n");
        } else {
            FilterCount--;
            Filter[FID] = new SelektFilter();
        }

        init_Selektion();
    }

    /**
     * Loads into tab_dup every main customer address that agrees with the selected tab_kd row on
     * each field of Dupletten_Felder. It runs from the tab_kd listener, which calls it only for a
     * row index of 0 or more.
     */
    private void init_Dupletten_Positionen() {
        int row = tab_kd.getSelectedRow();
        HashMap< String, Object> dupFelder = new HashMap < String, Object>();
        // Columns 2 to 8 of tab_kd hold salutation, first name, last name, street, house number,
        // postcode and town, in KundenTableModel's order. They are mapped to the address column
        // names, so Dupletten_Felder entries must use those names to find a value.
        for (int i = 2; i <= 8; i++) {
            Object wert = tab_kd.getValueAt(row, i);
            switch (i) {
                case 2:
                    dupFelder.put("adr_anrede", wert);
                    break;
                case 3:
                    dupFelder.put("adr_vorname", wert);
                    break;
                case 4:
                    dupFelder.put("adr_nachname", wert);
                    break;
                case 5:
                    dupFelder.put("adr_straße", wert);
                    break;
                case 6:
                    dupFelder.put("adr_hausnummer", wert);
                    break;
                case 7:
                    dupFelder.put("adr_plz", wert);
                    break;
                case 8:
                    dupFelder.put("adr_ort", wert);
                    break;
                default:
                    break;
            }
        }

        String sql = "SELECT\n"
                + "	personen.pers_nr,\n"
                + "	personen_adressen.adr_persnr,\n"
                + "	personen_adressen.adr_anrede,\n"
                + "	personen_adressen.adr_vorname,\n"
                + "	personen_adressen.adr_nachname,\n"
                + "	personen_adressen.adr_straße,\n"
                + "	personen_adressen.adr_hausnummer,\n"
                + "	personen_adressen.adr_plz,\n"
                + "	personen_adressen.adr_ort\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	 AND personen.pers_satznr = personen_adressen.adr_persnr\n"
                + "	 AND personen_adressen.gesch = personen.gesch\n"
                + "WHERE\n"
                + "	personen_adressen.anwid = ?\n"
                + "	AND personen_adressen.gesch = ?\n"
                + "	AND personen_adressen.adr_art = 'k'\n";

        // Values go into feldWerte in the same order as their placeholders, so parameter i+3 below
        // lines up with the i-th value. A missing value adds IS NULL and no placeholder, because
        // "= ?" never matches NULL.
        ArrayList < String> feldWerte = new ArrayList < String>();
        for (int i = 0; i < Dupletten_Felder.size(); i++) {
            String feldName = Dupletten_Felder.get(i);
            Object feldWert = dupFelder.get(feldName);
            String Feld;
            if (feldWert != null) {
                // The column name comes from Dupletten_Felder and is written into the text; only
                // the value is bound.
                Feld = "	AND personen_adressen." + feldName + "=?\n";
                feldWerte.add(feldWert.toString());
            } else {
                Feld = "	AND personen_adressen." + feldName + " is null\n";
            }
            sql = sql + Feld;
        }
        // Only main addresses of customers not marked deleted are matched.
        sql = sql + "	AND personen_adressen.adr_haupt = 1\n"
                + "	AND personen.pers_delete = false";

        try {
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // Parameters 1 and 2 are anwid and gesch, and the field values start at 3.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            for (int i = 0; i < feldWerte.size(); i++) {
                ps.setString(i + 3, feldWerte.get(i));
            }
            ResultSet rs = ps.executeQuery();
            // tab_dup gets a new model, and the first match is selected when there is one.
            tab_dup.setModel(DuplettenTableModel(rs));
            if (tab_dup.getRowCount() > 0) {
                tab_dup.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Renderers are set after setModel, because a new model makes the table rebuild its
        // columns.
        grid_aufbau_Dupletten();
    }

    /**
     * Lists one row per group of customer main addresses that agree on every field of
     * Dupletten_Felder and occur more than once. Example: [adr_vorname, adr_nachname] gives a
     * GROUP BY on those two columns with HAVING count > 1, so two customers sharing first and last
     * name form one row with count 2.
     */
    private void init_Dupletten() {
        String sql = "SELECT\n"
                + "	personen.pers_satznr,\n"
                + "	personen.pers_nr,\n"
                + "	personen_adressen.adr_anrede,\n"
                + "	personen_adressen.adr_vorname,\n"
                + "	personen_adressen.adr_nachname,\n"
                + "	personen_adressen.adr_straße,\n"
                + "	personen_adressen.adr_hausnummer,\n"
                + "	personen_adressen.adr_plz,\n"
                + "	personen_adressen.adr_ort,\n"
                + "	count( personen.pers_satznr ) AS dupletten\n"
                + "FROM\n"
                + "	personen_adressen\n"
                + "	INNER JOIN personen\n"
                + "	 ON personen_adressen.anwid = personen.anwid\n"
                + "	  AND personen_adressen.adr_persnr = personen.pers_satznr\n"
                + "	  AND personen_adressen.adr_art = personen.pers_art\n"
                + "	  AND personen_adressen.gesch = personen.gesch\n"
                + "WHERE\n"
                + "	personen.pers_art = 'k'\n"
                + "	AND personen_adressen.adr_haupt = 1\n"
                + "	AND personen.anwid = " + CBasis.anwid + "\n"
                + "	AND personen.gesch = " + CBasis.gesch + "\n"
                + "	AND personen.pers_delete = false\n"
                + "GROUP BY\n";
        // The first field is written without a comma and every later one with a comma and a line
        // break before it.
        for (int i = 0; i < Dupletten_Felder.size(); i++) {
            String Feld = "";
            if (i != 0) {
                Feld = ",\n  personen_adressen." + Dupletten_Felder.get(i);
            } else {
                Feld = " personen_adressen." + Dupletten_Felder.get(i);
            }
            sql = sql + Feld;
        }
        sql = sql + "\nHAVING\n"
                + "	count(personen.pers_satznr) > 1";

        // The query has no bound parameters, because anwid and gesch are written into the text.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            tab_kd.setModel(KundenTableModel(rs));
            // Selecting the first group fires the tab_kd listener, which loads that group's
            // matches.
            if (tab_kd.getRowCount() > 0) {
                tab_kd.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The label shows the number of groups, not the number of customers.
        label_dupletten.setText("Liste aller Kunden mit Übereinstimmungen ( " + tab_kd.getRowCount() + " ):");
        grid_aufbau_Kunden();
    }

    /**
     * Sets row height, header height and per-column renderers for the match list. Column 9 gets
     * the check renderer for the merge flag, and column 10 gets width argument 0. The indexes
     * follow DuplettenTableModel's fixed header.
     */
    private void grid_aufbau_Dupletten() {
        tab_dup.setRowHeight(40);
        tab_dup.getTableHeader().setPreferredSize(new Dimension(100, 40));

        CBasis.setTableCell(tab_dup, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 1, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_dup, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 3, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 7, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 8, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_dup, 9, -1, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_dup, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));

        // As in init_Grid, clearing the Object editor stops in-place editing; tab_dupMouseClicked
        // toggles column 9 instead.
        for (int c = 0; c < tab_dup.getColumnCount(); c++) {
            Class< ?> col_class = tab_dup.getColumnClass(c);
            tab_dup.setDefaultEditor(col_class, null);
        }
        tab_dup.revalidate();
    }

    /**
     * Same layout for the group list. Column 9 holds the group size and is centred instead of
     * drawn as a check box.
     */
    private void grid_aufbau_Kunden() {
        // Zellenhöhe anpassen
        tab_kd.setRowHeight(40);
        tab_kd.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        CBasis.setTableCell(tab_kd, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 1, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(tab_kd, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 3, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 7, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 8, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_kd, 9, -1, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_kd, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        // Alle Cells noneditable
        for (int c = 0; c < tab_kd.getColumnCount(); c++) {
            Class<?> col_class = tab_kd.getColumnClass(c);
            tab_kd.setDefaultEditor(col_class, null); //kein Editor
        }
        tab_kd.revalidate();
    }

    /**
     * Builds the group list model with eleven columns: record number, customer number, the seven
     * address fields, the group size and an empty trailing column. The column order must match the
     * indexes used in init_Dupletten_Positionen and grid_aufbau_Kunden.
     */
    private DefaultTableModel KundenTableModel(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<String>();
        header.add("SatzNr");
        header.add("KD-Nr");
        header.add("Anrede");
        header.add("Vorname");
        header.add("Nachname");
        header.add("Straße");
        header.add("Hausnummer");
        header.add("PLZ");
        header.add("Ort");
        header.add("Anzahl");
        header.add("");

        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<Object>();
            zeile.add(rs.getInt("pers_satznr"));
            zeile.add(rs.getString("pers_nr"));
            zeile.add(rs.getString("adr_anrede"));
            zeile.add(rs.getString("adr_vorname"));
            zeile.add(rs.getString("adr_nachname"));
            zeile.add(rs.getString("adr_straße"));
            zeile.add(rs.getString("adr_hausnummer"));
            zeile.add(rs.getString("adr_plz"));
            zeile.add(rs.getString("adr_ort"));
            zeile.add(rs.getInt("dupletten"));
            zeile.add("");
            data.add(zeile);
        }
        // The result set is closed here, once all rows are copied into the model.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Same layout as KundenTableModel, but column 0 is adr_persnr, and column 9 starts as true, so
     * every match is checked for merging until the user unchecks it.
     */
    private DefaultTableModel DuplettenTableModel(ResultSet rs) throws SQLException {
        Vector<String> header = new Vector<String>();
        header.add("SatzNr");
        header.add("KD-Nr");
        header.add("Anrede");
        header.add("Vorname");
        header.add("Nachname");
        header.add("Straße");
        header.add("Hausnummer");
        header.add("PLZ");
        header.add("Ort");
        header.add("");
        header.add("");

        Vector<Vector<Object>> data = new Vector<Vector<Object>>();
        while (rs.next()) {
            Vector<Object> zeile = new Vector<Object>();
            zeile.add(rs.getInt("adr_persnr"));
            zeile.add(rs.getString("pers_nr"));
            zeile.add(rs.getString("adr_anrede"));
            zeile.add(rs.getString("adr_vorname"));
            zeile.add(rs.getString("adr_nachname"));
            zeile.add(rs.getString("adr_straße"));
            zeile.add(rs.getString("adr_hausnummer"));
            zeile.add(rs.getString("adr_plz"));
            zeile.add(rs.getString("adr_ort"));
            // Stored as Boolean true. tab_dupMouseClicked later writes the strings true and false,
            // so readers compare toString() in upper case to accept both.
            zeile.add(true);
            zeile.add("");
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

	/**
	 * Opens the duplicate dialog with a fresh filter of kind DUPLETTEN. That filter is not stored
	 * in Filter and takes no slot.
	 */
	private void Dialog_Dupletten(java.awt.event.ActionEvent evt) {
        SelektFilter DUP = new SelektFilter();
        DUP.setArt("DUPLETTEN");
        csSelektionsdialog SDialog = new csSelektionsdialog(this, true);
        SDialog.Filter = DUP;
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);
        // Dupletten_aktiv, read after the modal dialog closes, decides whether the search runs at
        // all.
        if (Dupletten_aktiv) {
            init_Dupletten();
            if (tab_kd.getRowCount() > 0) {
                // panel_inhalt uses CardLayout, so hiding the selection card and showing the
                // duplicate card switches the view. The end, duplicate and export buttons are
                // hidden and cancel is shown until button_abbruchMouseReleased switches back.
                panel_selektion.setVisible(false);
                panel_dupletten.setVisible(true);
                button_abbruch.setVisible(true);
                button_ende.setVisible(false);
                button_dupletten.setVisible(false);
                button_export.setVisible(false);
            } else {
                // No group found: a message is shown and the selection card stays in front.
                JOptionPane.showMessageDialog(this,
                        "Es wurden keine Dupletten entsprechend der Auswahl gefunden!",
                        "Keine Dupletten vorhanden",
                        JOptionPane.INFORMATION_MESSAGE);
                panel_dupletten.setVisible(false);
                panel_selektion.setVisible(true);
                button_abbruch.setVisible(false);
                button_ende.setVisible(true);
            }
        }
    }

    /**
     * Opens the turnover dialog for one service group on a new slot; existing turnover filters are
     * kept and combined with it.
     */
    private void Dialog_umsatz_DLG(java.awt.event.ActionEvent evt) {
        // The item name is the group's record number, which is parsed as the filter's criterion.
        JMenuItem item = (JMenuItem) evt.getSource();
        String UART = item.getName();
        int FID = 0;
        int SatzNr = 0;
        FilterCount++;
        FID = getFreieFilterID();
        Filter[FID].setArt("UMSATZ");
        Filter[FID].setUART("DLG");
        SatzNr = Integer.parseInt(UART);
        Filter[FID].setKriteriumSatzNr(SatzNr);
        Filter[FID].setActive(true); //immer aktiv setzten bei Dialogstart

        //Dialog aufrufen
        csSelektionsdialog SDialog = new csSelektionsdialog(this, true);
        // The dialog receives the slot index and the same SelektFilter object. After it closes,
        // the active flag decides between applying and discarding.
        SDialog.setFID(FID);
        SDialog.Filter = Filter[FID];
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);

        //neue Selektion anwenden
        if (Filter[FID].isActive()) {
            init_Selektion();
        } else {
            // Cancelled: the slot is reset and FilterCount lowered, undoing the step taken before
            // the dialog.
            Filter[FID] = new SelektFilter();
            FilterCount--;
        }
    }

    /**
     * Handles subgroup items and the three fixed totals on a new slot. DL, VK and GES keep their
     * name as the turnover kind. Any other name must be a subgroup record number, which is stored
     * as the criterion under kind DLU.
     */
    private void Dialog_umsatz_DLU(java.awt.event.ActionEvent evt) {
        JMenuItem item = (JMenuItem) evt.getSource();
        String UART = item.getName();
        int FID = 0;
        int SatzNr = 0;
        FilterCount++;
        FID = getFreieFilterID();
        Filter[FID].setArt("UMSATZ");
        //Filter anlegen
        switch (UART) {
            case "GES":
                Filter[FID].setUART(UART);
                break;
            case "DL":
                Filter[FID].setUART(UART);
                break;
            case "VK":
                Filter[FID].setUART(UART);
                break;
            default:
                Filter[FID].setUART("DLU");
                SatzNr = Integer.parseInt(UART);
                Filter[FID].setKriteriumSatzNr(SatzNr);
                break;
        }
        Filter[FID].setActive(true); //immer aktiv setzten bei Dialogstart

        //Dialog aufrufen
        csSelektionsdialog SDialog = new csSelektionsdialog(this, true);
        SDialog.setFID(FID);
        SDialog.Filter = Filter[FID];
        SDialog.Aufbau_Dialog();
        SDialog.setModal(true);
        SDialog.setVisible(true);

        //neue Selektion anwenden
        if (Filter[FID].isActive()) {
            init_Selektion();
        } else {
            Filter[FID] = new SelektFilter();
            FilterCount--;
        }
    }

    /**
     * Creates or rebuilds the slot for one customer key, which keeps customers to whom that key is
     * assigned.
     */
    private void Dialog_Kundenschluessel(java.awt.event.ActionEvent evt) {
        JMenuItem item = (JMenuItem) evt.getSource();
        // The item name is the key's record number, set in load_filtermenu.
        int SatzNr = Integer.parseInt(item.getName()); // Personenschlüssel Satznummer
        int FID = 0;

        //bestimme FID
        FID = getFilterIDFromFilterArt("KUNDENSCHLÜSSEL", SatzNr);
        if (FID < 0) {
            FilterCount++;
            FID = getFreieFilterID();
        }

        //Filter anlegen
        Filter[FID].setArt("KUNDENSCHLÜSSEL");
        Filter[FID].setKriteriumSatzNr(SatzNr);
        Filter[FID].setActive(true); //immer aktiv setzten bei Dialogstart

        //dem Filter die neuen Werte übergeben
        String Temp = kunden_data.getPersonenschluesselBezFromSatzNr(SatzNr);
        String colName = escapeSqlText("sel_" + Temp);
        Filter[FID].setVon(Temp);
        // The inner query lists the customers assigned this key. The RIGHT OUTER JOIN with
        // personen gives every person of the branch one row, with NULL key columns when
        // unassigned, and kds_filter_ plus the key number is true only for assigned customers. The
        // alias carries the key number, e.g. schluesselFilter_12 for key 12, so several key
        // filters can be joined side by side.
        Filter[FID].setBedingungsAbfrage("\tLEFT OUTER JOIN (SELECT\n"
                + "\tpersonen.pers_satznr,\n" //Satznummer Personen immer im SELECT selektieren
                + "\tschluessel.ps_bezeichnung as '" + colName + "',\n" // Bezeichnung des Kundenschlüssels als Spalte mithinzufügen
                + "\tif( schluessel.psz_ps_satznr , true , false ) AS kds_filter_" + Filter[FID].getKriteriumSatzNr() + "\n" //ps_sn gibt es in der Zuordnungstabelle nur für entsprechende Zuordnungen
                + "FROM\n"
                + "\t(SELECT\n"
                + "\t\tpersonen_schluessel_zuordnung.psz_pers_satznr,\n"
                + "\t\tpersonen_schluessel_zuordnung.psz_ps_satznr,\n"
                + "\t\tpersonen_schluessel.ps_bezeichnung\n"
                + "\t FROM\n"
                + "\t\tpersonen_schluessel\n"
                + "\t\tINNER JOIN personen_schluessel_zuordnung\n"
                + "\t\t ON personen_schluessel.anwid = personen_schluessel_zuordnung.anwid\n"
                + "\t\t  AND personen_schluessel.ps_satznr = personen_schluessel_zuordnung.psz_ps_satznr\n"
                + "\t\t  AND personen_schluessel.gesch = personen_schluessel_zuordnung.gesch\n"
                + "\t WHERE\n"
                + "\t\tpersonen_schluessel_zuordnung.anwid = " + CBasis.anwid + "\n"
                + "\t\tAND personen_schluessel_zuordnung.gesch = " + CBasis.gesch + "\n"
                + "\t\tAND personen_schluessel_zuordnung.psz_ps_satznr = " + SatzNr + ") schluessel\n" //der Schlüssel begrenzt als ausschlag gebendes die Daten
                + "\tRIGHT OUTER JOIN personen\n"
                + "\t ON schluessel.psz_pers_satznr = personen.pers_satznr\n"
                + "WHERE\n"
                + "\tpersonen.anwid = " + CBasis.anwid + "\n"
                + "\tAND personen.gesch = " + CBasis.gesch + "\n"
                + "\tAND personen.pers_satznr > 0)" //Bedingung für den "allgemeinen Datenbezug" immer mit personen_satznr > 0
                + " schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + "\n"
                + "\t ON kunden.pers_satznr = schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + ".pers_satznr\n"
        );
        // The display field is written in single quotes and, like every display field, ends with a
        // comma and a line break.
        Filter[FID].setAnzeigeFeld("'schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + "." + colName + "',\n"); //Spalte hinzufügen
        // Keeps only customers to whom this key is assigned.
        Filter[FID].setWhereAbfrage("AND schluesselFilter_" + Filter[FID].getKriteriumSatzNr() + ".kds_filter_" + Filter[FID].getKriteriumSatzNr() + " = true\n");

        //neue Selektion anwenden
        init_Selektion();
    }

    /**
     * Prepares text for a single-quoted SQL literal by turning each backslash into two and each
     * single quote into two quotes. Example: a text with one quote comes back with that quote
     * doubled, and nothing else changes.
     */
    private static String escapeSqlText(String text) {
        return text.replace("\\", "\\\\").replace("'", "''");
    }

/**
 * Creates and lays out every widget. These are the header button bar, the card panel with the
 * selection card (filter row, sort row, record counter, result table) and the duplicate card
 * (group list, match list, merge buttons), and the two popups. Only widgets, layouts and listener
 * wiring are set up here; no data is loaded.
 */
private void initComponents()
{//GEN-BEGIN:initComponents
filtermenu = new javax.swing.JPopupMenu();
mnu_erstbesuch = new javax.swing.JMenu();
mnu_letztbesuch = new javax.swing.JMenu();
mnu_anzbesuch = new javax.swing.JMenu();
mnu_geburtstag = new javax.swing.JMenu();
mnu_umsatz = new javax.swing.JMenu();
mnu_kundenschluessel = new javax.swing.JMenu();
mnu_stammbediener = new javax.swing.JMenu();
mnu_mussfelder = new javax.swing.JMenu();
sortmenu = new javax.swing.JPopupMenu();
mainpanel = new javax.swing.JPanel();
jPanel1 = new javax.swing.JPanel();
button_hinzufuegen = new csButton_Neukunde();
button_speichern = new csButton_speichern();
button_speichern.setToolTipText("Speichern");
button_email = new csButton_loeschen();
button_email.setToolTipText("E-Mail");
button_drucken = new csButton_Drucken();
button_drucken.setToolTipText("Drucken");
button_geburtstag = new csButton_Info();
button_geburtstag.setToolTipText("Selektion nach Geburtsdatum");
button_abbruch = new csButton_Abbruch();
button_abbruch.setToolTipText("Kundenslektion abbrechen");
button_ende = new csButton_Ende();
jLabel1 = new javax.swing.JLabel();
button_export = new csButton_Drucken();
button_anhang = new csButton_Info();
button_anhang.setToolTipText("Anhang");
button_kundenschluessel = new csButton_Info();
button_dupletten = new csButton_Info();
panel_inhalt = new javax.swing.JPanel();
panel_selektion = new javax.swing.JPanel();
jScrollPane1 = new pelbeNia.Steuerelemente.CSScrollPane();
tab = new javax.swing.JTable();
panel_filter = new javax.swing.JPanel();
csHoverButton1 = new csHoverButton();
panel_filter1 = new javax.swing.JPanel();
button_pos_lma_delete = new csKassenButton();
label_filter1 = new javax.swing.JLabel();
label_filter_bedingung1 = new javax.swing.JLabel();
panel_filter2 = new javax.swing.JPanel();
button_pos_lma_delete2 = new csKassenButton();
label_filter2 = new javax.swing.JLabel();
label_filter_bedingung2 = new javax.swing.JLabel();
label_filter_bedingung2.setForeground(themes.label_foreground);
panel_filter3 = new javax.swing.JPanel();
button_pos_lma_delete3 = new csKassenButton();
label_filter3 = new javax.swing.JLabel();
label_filter_bedingung3 = new javax.swing.JLabel();
label_filter_bedingung3.setForeground(themes.label_foreground);
panel_filter4 = new javax.swing.JPanel();
button_pos_lma_delete4 = new csKassenButton();
label_filter4 = new javax.swing.JLabel();
label_filter_bedingung4 = new javax.swing.JLabel();
label_filter_bedingung4.setForeground(themes.label_foreground);
panel_filter5 = new javax.swing.JPanel();
button_pos_lma_delete5 = new csKassenButton();
label_filter5 = new javax.swing.JLabel();
label_filter_bedingung5 = new javax.swing.JLabel();
label_filter_bedingung5.setForeground(themes.label_foreground);
panel_filter6 = new javax.swing.JPanel();
button_pos_lma_delete6 = new csKassenButton();
label_filter6 = new javax.swing.JLabel();
label_filter_bedingung6 = new javax.swing.JLabel();
label_filter_bedingung6.setForeground(themes.label_foreground);
jPanel4 = new javax.swing.JPanel();
csHoverButton2 = new csHoverButton();
panel_sort1 = new javax.swing.JPanel();
button_cancel_sort1 = new csKassenButton();
label_sort1 = new javax.swing.JLabel();
label_sort1.setForeground(themes.label_foreground);
label_sort_sort1 = new javax.swing.JLabel();
label_sort_sort1.setForeground(themes.label_foreground);
panel_sort2 = new javax.swing.JPanel();
button_cancel_sort2 = new csKassenButton();
label_sort2 = new javax.swing.JLabel();
label_sort2.setForeground(themes.label_foreground);
label_sort_sort2 = new javax.swing.JLabel();
label_sort_sort2.setForeground(themes.label_foreground);
panel_sort3 = new javax.swing.JPanel();
button_cancel_sort3 = new csKassenButton();
label_sort3 = new javax.swing.JLabel();
label_sort3.setForeground(themes.label_foreground);
label_sort_sort3 = new javax.swing.JLabel();
label_sort_sort3.setForeground(themes.label_foreground);
panel_sort4 = new javax.swing.JPanel();
button_cancel_sort4 = new csKassenButton();
label_sort4 = new javax.swing.JLabel();
label_sort4.setForeground(themes.label_foreground);
label_sort_sort4 = new javax.swing.JLabel();
label_sort_sort4.setForeground(themes.label_foreground);
panel_sort5 = new javax.swing.JPanel();
button_cancel_sort5 = new csKassenButton();
label_sort5 = new javax.swing.JLabel();
label_sort5.setForeground(themes.label_foreground);
label_sort_sort5 = new javax.swing.JLabel();
label_sort_sort5.setForeground(themes.label_foreground);
label_datensatz = new javax.swing.JLabel();
panel_dupletten = new javax.swing.JPanel();
label_dupletten = new javax.swing.JLabel();
jScrollPane2 = new pelbeNia.Steuerelemente.CSScrollPane();
tab_kd = new javax.swing.JTable();
jLabel3 = new javax.swing.JLabel();
jScrollPane3 = new pelbeNia.Steuerelemente.CSScrollPane();
tab_dup = new javax.swing.JTable();
button_alle_zusammenfuehren = new csHoverButton();
button_zusammenfuehren = new csHoverButton();

// The eight category submenus are created empty and added in this order; load_filtermenu adds
// their items and icons later.
filtermenu.setFont(new java.awt.Font("sansserif", 1, 14));

mnu_erstbesuch.setText("Erstbesuchsdatum");
mnu_erstbesuch.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_erstbesuch);

mnu_letztbesuch.setText("Letztbesuchsdatum");
mnu_letztbesuch.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_letztbesuch);

mnu_anzbesuch.setText("Anzahl Besuche in Zeitraum");
mnu_anzbesuch.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_anzbesuch);

mnu_geburtstag.setText("Geburtstag");
mnu_geburtstag.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_geburtstag);

mnu_umsatz.setText("Umsatz");
mnu_umsatz.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_umsatz);

mnu_kundenschluessel.setText("Kundenschlüssel");
mnu_kundenschluessel.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_kundenschluessel);

mnu_stammbediener.setText("Stammbediener");
mnu_stammbediener.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_stammbediener);

mnu_mussfelder.setText("Mussfelder");
mnu_mussfelder.setFont(new java.awt.Font("sansserif", 1, 24));
filtermenu.add(mnu_mussfelder);

sortmenu.setFont(new java.awt.Font("sansserif", 1, 24));

// Closing the window disposes the frame, just as the end button does.
setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
setTitle("Kundenselektion");
jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
jPanel1.setName("Dunkel");
button_hinzufuegen.setToolTipText("Kunden hinzufügen");
button_email.setIconName("ico_email");
button_geburtstag.setIconName("ico_geburtstag");
// The header buttons act on mouse release. The two export buttons call exportCSV with false for
// plain CSV and with true for the spreadsheet variant.
button_geburtstag.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_geburtstagMouseReleased(evt);
}
});

button_abbruch.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_abbruchMouseReleased(evt);
}
});

button_ende.setToolTipText("Kundenselektion beenden");
button_ende.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_endeMouseReleased(evt);
}
});

jLabel1.setFont(new java.awt.Font("sansserif", 1, 48));
jLabel1.setText("Kundenselektion");
button_export.setToolTipText("Selektierte Adressen als CSV exportieren");
button_export.setIconName("ICO_DAT_CSV");
button_export.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
exportCSV(false);
}
});

button_anhang.setIconName("ICO_ANHANG");
button_kundenschluessel.setToolTipText("Kundenschlüssel zuordnen");
button_kundenschluessel.setIconName("ICO_KUNDENSCHLÜSSEL");
button_kundenschluessel.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_kundenschluesselMouseReleased(evt);
}
});

button_dupletten.setToolTipText("Dupletten Suchen und Zusammenführen");
button_dupletten.setIconName("ICO_ZWILLING");
button_dupletten.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_duplettenMouseReleased(evt);
}
});


// The second export button is created here, after the others, and writes the formula-wrapped
// variant.
button_export_excel = new csButton_Drucken();
button_export_excel.addMouseListener(new MouseAdapter() {
	public void mouseReleased(MouseEvent e) {
		exportCSV(true);
	}
});
button_export_excel.setToolTipText("Selektierte Adressen als CSV (Excel-Format) exportieren");
button_export_excel.setIconName("ICO_DAT_XLS");
GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
jPanel1Layout.setHorizontalGroup(
	jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jLabel1)
			.addGap(50)
			.addComponent(button_hinzufuegen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_export, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_export_excel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_geburtstag, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_anhang, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_kundenschluessel, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_dupletten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 261, Short.MAX_VALUE)
			.addComponent(button_abbruch, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap())
);
jPanel1Layout.setVerticalGroup(
	jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_dupletten, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_kundenschluessel, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_anhang, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_geburtstag, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_email, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_export_excel, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_export, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_drucken, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(button_speichern, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
					.addComponent(button_hinzufuegen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(button_ende, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(button_abbruch, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
			.addContainerGap())
);
jPanel1.setLayout(jPanel1Layout);

panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
// CardLayout: panel_selektion, added first as card2, is shown at start. Dialog_Dupletten and
// button_abbruchMouseReleased switch cards by toggling visibility.
panel_inhalt.setLayout(new java.awt.CardLayout());
panel_selektion.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
panel_selektion.setName("Dunkel");
jScrollPane1.setBorder(null);
tab.setFont(new java.awt.Font("sansserif", 1, 12));
// Placeholder model, replaced by init_Grid on the first query in the constructor.
tab.setModel(new javax.swing.table.DefaultTableModel(
	new Object [][]
	{
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null}
	},
	new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}
));
tab.setName("Farbschema");
// Single selection, so getSelectedRow names the one row that the Delete key and the delete column
// act on.
tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
tab.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
tabMouseReleased(evt);
}
});
tab.addKeyListener(new java.awt.event.KeyAdapter()
{
public void keyPressed(java.awt.event.KeyEvent evt)
{
tabKeyPressed(evt);
}
});

jScrollPane1.setViewportView(tab);

panel_filter.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
csHoverButton1.setBeschriftung("Filter hinzufügen");
csHoverButton1.setIconName("ICO_FILTER");
csHoverButton1.setPreferredSize(new java.awt.Dimension(213, 52));
csHoverButton1.setStyle(2);
csHoverButton1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
csHoverButton1MouseReleased(evt);
}
});

panel_filter1.setBackground(themes.button_background);
panel_filter1.setName("NoColor");
button_pos_lma_delete.setBeschriftung("");
button_pos_lma_delete.setIconColor(themes.label_foreground);
button_pos_lma_delete.setIconName("grid_delete");
button_pos_lma_delete.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_deleteMouseReleased(evt);
}
});

label_filter1.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter1.setForeground(themes.label_foreground);
label_filter1.setText("Kundenschlüssel");
label_filter1.setName("NoColor");
label_filter_bedingung1.setForeground(themes.label_foreground);
// Placeholder text. refresh_filterpanel hides every filter panel before the constructor returns
// and sets real texts once a slot becomes active.
label_filter_bedingung1.setText("Dame");
label_filter_bedingung1.setName("NoColor");
GroupLayout panel_filter1Layout = new GroupLayout(panel_filter1);
panel_filter1.setLayout(panel_filter1Layout);
panel_filter1Layout.setHorizontalGroup(
	panel_filter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter1Layout.setVerticalGroup(
	panel_filter1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_pos_lma_delete, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_filter1Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_filter1)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_filter_bedingung1))
);
panel_filter2.setBackground(themes.button_background);
panel_filter2.setName("NoColor");
button_pos_lma_delete2.setBeschriftung("");
button_pos_lma_delete2.setIconColor(themes.label_foreground);
button_pos_lma_delete2.setIconName("grid_delete");
button_pos_lma_delete2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete2MouseReleased(evt);
}
});

label_filter2.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter2.setForeground(themes.label_foreground);
label_filter2.setText("Kundenschlüssel");
label_filter2.setName("NoColor");
label_filter_bedingung2.setText("Dame");
label_filter_bedingung2.setName("NoColor");
GroupLayout panel_filter2Layout = new GroupLayout(panel_filter2);
panel_filter2.setLayout(panel_filter2Layout);
panel_filter2Layout.setHorizontalGroup(
	panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter2Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter2Layout.setVerticalGroup(
	panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter2Layout.createSequentialGroup()
			.addGroup(panel_filter2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter2Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter2)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung2)))
			.addGap(0, 0, 0))
);
panel_filter3.setBackground(themes.button_background);
panel_filter3.setName("NoColor");
button_pos_lma_delete3.setBeschriftung("");
button_pos_lma_delete3.setIconColor(themes.label_foreground);
button_pos_lma_delete3.setIconName("grid_delete");
button_pos_lma_delete3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete3MouseReleased(evt);
}
});

label_filter3.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter3.setForeground(themes.label_foreground);
label_filter3.setText("Kundenschlüssel");
label_filter3.setName("NoColor");
label_filter_bedingung3.setText("Dame");
label_filter_bedingung3.setName("NoColor");
GroupLayout panel_filter3Layout = new GroupLayout(panel_filter3);
panel_filter3.setLayout(panel_filter3Layout);
panel_filter3Layout.setHorizontalGroup(
	panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter3Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter3Layout.setVerticalGroup(
	panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter3Layout.createSequentialGroup()
			.addGroup(panel_filter3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter3Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter3)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung3)))
			.addGap(0, 0, 0))
);
panel_filter4.setBackground(themes.button_background);
panel_filter4.setName("NoColor");
button_pos_lma_delete4.setBeschriftung("");
button_pos_lma_delete4.setIconColor(themes.label_foreground);
button_pos_lma_delete4.setIconName("grid_delete");
button_pos_lma_delete4.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete4MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete4MouseReleased(evt);
}
});

label_filter4.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter4.setForeground(themes.label_foreground);
label_filter4.setText("Kundenschlüssel");
label_filter4.setName("NoColor");
label_filter_bedingung4.setText("Dame");
label_filter_bedingung4.setName("NoColor");
GroupLayout panel_filter4Layout = new GroupLayout(panel_filter4);
panel_filter4.setLayout(panel_filter4Layout);
panel_filter4Layout.setHorizontalGroup(
	panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter4Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter4Layout.setVerticalGroup(
	panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter4Layout.createSequentialGroup()
			.addGroup(panel_filter4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter4Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter4)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung4)))
			.addGap(0, 0, 0))
);
panel_filter5.setBackground(themes.button_background);
panel_filter5.setName("NoColor");
button_pos_lma_delete5.setBeschriftung("");
button_pos_lma_delete5.setIconColor(themes.label_foreground);
button_pos_lma_delete5.setIconName("grid_delete");
button_pos_lma_delete5.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete5MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete5MouseReleased(evt);
}
});

label_filter5.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter5.setForeground(themes.label_foreground);
label_filter5.setText("Kundenschlüssel");
label_filter5.setName("NoColor");
label_filter_bedingung5.setText("Dame");
label_filter_bedingung5.setName("NoColor");
GroupLayout panel_filter5Layout = new GroupLayout(panel_filter5);
panel_filter5.setLayout(panel_filter5Layout);
panel_filter5Layout.setHorizontalGroup(
	panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter5Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter5Layout.setVerticalGroup(
	panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter5Layout.createSequentialGroup()
			.addGroup(panel_filter5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter5Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter5)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung5)))
			.addGap(0, 0, 0))
);
panel_filter6.setBackground(themes.button_background);
panel_filter6.setName("NoColor");
button_pos_lma_delete6.setBeschriftung("");
button_pos_lma_delete6.setIconColor(themes.label_foreground);
button_pos_lma_delete6.setIconName("grid_delete");
button_pos_lma_delete6.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete6MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_pos_lma_delete6MouseReleased(evt);
}
});

label_filter6.setFont(new java.awt.Font("sansserif", 1, 12));
label_filter6.setForeground(themes.label_foreground);
label_filter6.setText("Kundenschlüssel");
label_filter6.setName("NoColor");
label_filter_bedingung6.setText("Dame");
label_filter_bedingung6.setName("NoColor");
GroupLayout panel_filter6Layout = new GroupLayout(panel_filter6);
panel_filter6.setLayout(panel_filter6Layout);
panel_filter6Layout.setHorizontalGroup(
	panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_filter6Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_filter6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_filter_bedingung6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_pos_lma_delete6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_filter6Layout.setVerticalGroup(
	panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_filter6Layout.createSequentialGroup()
			.addGroup(panel_filter6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(button_pos_lma_delete6, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
				.addGroup(panel_filter6Layout.createSequentialGroup()
					.addContainerGap()
					.addComponent(label_filter6)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(label_filter_bedingung6)))
			.addGap(0, 0, 0))
);
GroupLayout gl_panel_filter = new GroupLayout(panel_filter);
panel_filter.setLayout(gl_panel_filter);
gl_panel_filter.setHorizontalGroup(
	gl_panel_filter.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(gl_panel_filter.createSequentialGroup()
			.addGap(2, 2, 2)
			.addComponent(csHoverButton1, GroupLayout.PREFERRED_SIZE, 240, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_filter6, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(331, Short.MAX_VALUE))
);
gl_panel_filter.setVerticalGroup(
	gl_panel_filter.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(gl_panel_filter.createSequentialGroup()
			.addGap(2, 2, 2)
			.addGroup(gl_panel_filter.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addComponent(csHoverButton1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_filter1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGap(2, 2, 2))
);
jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
csHoverButton2.setBeschriftung("Sortierung hinzufügen");
csHoverButton2.setIconName("ICO_SORTIERUNG");
csHoverButton2.setStyle(2);
csHoverButton2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
csHoverButton2MouseReleased(evt);
}
});

panel_sort1.setBackground(themes.button_background);
panel_sort1.setBorder(null);
panel_sort1.setName("NoColor");
button_cancel_sort1.setBeschriftung("");
button_cancel_sort1.setIconColor(themes.label_foreground);
button_cancel_sort1.setIconName("grid_delete");
button_cancel_sort1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort1MouseReleased(evt);
}
});

label_sort1.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort1.setText("Kundenschlüssel");
label_sort1.setName("NoColor");
// Clicking either label of a sort slot flips that slot's direction.
label_sort1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort1MouseClicked(evt);
}
});

label_sort_sort1.setText("Dame");
label_sort_sort1.setName("NoColor");
label_sort_sort1.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort1MouseClicked(evt);
}
});

GroupLayout panel_sort1Layout = new GroupLayout(panel_sort1);
panel_sort1.setLayout(panel_sort1Layout);
panel_sort1Layout.setHorizontalGroup(
	panel_sort1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort1Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort1Layout.setVerticalGroup(
	panel_sort1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort1, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort1Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort1)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort1))
);
panel_sort2.setBackground(themes.button_background);
panel_sort2.setName("NoColor");
button_cancel_sort2.setBeschriftung("");
button_cancel_sort2.setIconColor(themes.label_foreground);
button_cancel_sort2.setIconName("grid_delete");
button_cancel_sort2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort2MouseReleased(evt);
}
});

label_sort2.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort2.setText("Kundenschlüssel");
label_sort2.setName("NoColor");
label_sort2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort2MouseClicked(evt);
}
});

label_sort_sort2.setText("Dame");
label_sort_sort2.setName("NoColor");
label_sort_sort2.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort2MouseClicked(evt);
}
});

GroupLayout panel_sort2Layout = new GroupLayout(panel_sort2);
panel_sort2.setLayout(panel_sort2Layout);
panel_sort2Layout.setHorizontalGroup(
	panel_sort2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort2Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort2Layout.setVerticalGroup(
	panel_sort2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort2, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort2Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort2)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort2))
);
panel_sort3.setBackground(themes.button_background);
panel_sort3.setName("NoColor");
button_cancel_sort3.setBeschriftung("");
button_cancel_sort3.setIconColor(themes.label_foreground);
button_cancel_sort3.setIconName("grid_delete");
button_cancel_sort3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_cancel_sort3MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort3MouseReleased(evt);
}
});

label_sort3.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort3.setText("Kundenschlüssel");
label_sort3.setName("NoColor");
label_sort3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort3MouseClicked(evt);
}
});

label_sort_sort3.setText("Dame");
label_sort_sort3.setName("NoColor");
label_sort_sort3.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort3MouseClicked(evt);
}
});

GroupLayout panel_sort3Layout = new GroupLayout(panel_sort3);
panel_sort3.setLayout(panel_sort3Layout);
panel_sort3Layout.setHorizontalGroup(
	panel_sort3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort3Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort3Layout.setVerticalGroup(
	panel_sort3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort3, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort3Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort3)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort3))
);
panel_sort4.setBackground(themes.button_background);
panel_sort4.setName("NoColor");
button_cancel_sort4.setBeschriftung("");
button_cancel_sort4.setIconColor(themes.label_foreground);
button_cancel_sort4.setIconName("grid_delete");
button_cancel_sort4.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_cancel_sort4MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort4MouseReleased(evt);
}
});

label_sort4.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort4.setText("Kundenschlüssel");
label_sort4.setName("NoColor");
label_sort4.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort4MouseClicked(evt);
}
});

label_sort_sort4.setText("Dame");
label_sort_sort4.setName("NoColor");
label_sort_sort4.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort4MouseClicked(evt);
}
});

GroupLayout panel_sort4Layout = new GroupLayout(panel_sort4);
panel_sort4.setLayout(panel_sort4Layout);
panel_sort4Layout.setHorizontalGroup(
	panel_sort4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort4Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort4Layout.setVerticalGroup(
	panel_sort4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort4, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort4Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort4)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort4))
);
panel_sort5.setBackground(themes.button_background);
panel_sort5.setName("NoColor");
button_cancel_sort5.setBeschriftung("");
button_cancel_sort5.setIconColor(themes.label_foreground);
button_cancel_sort5.setIconName("grid_delete");
button_cancel_sort5.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_cancel_sort5MouseClicked(evt);
}

public void mouseReleased(java.awt.event.MouseEvent evt)
{
button_cancel_sort5MouseReleased(evt);
}
});

label_sort5.setFont(new java.awt.Font("sansserif", 1, 12));

label_sort5.setText("Kundenschlüssel");
label_sort5.setName("NoColor");
label_sort5.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort5MouseClicked(evt);
}
});

label_sort_sort5.setText("Dame");
label_sort_sort5.setName("NoColor");
label_sort_sort5.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
label_sort_sort5MouseClicked(evt);
}
});

GroupLayout panel_sort5Layout = new GroupLayout(panel_sort5);
panel_sort5.setLayout(panel_sort5Layout);
panel_sort5Layout.setHorizontalGroup(
	panel_sort5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_sort5Layout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_sort5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(label_sort5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(label_sort_sort5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(button_cancel_sort5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE))
);
panel_sort5Layout.setVerticalGroup(
	panel_sort5Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addComponent(button_cancel_sort5, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
		.addGroup(panel_sort5Layout.createSequentialGroup()
			.addContainerGap()
			.addComponent(label_sort5)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_sort_sort5))
);
GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
jPanel4.setLayout(jPanel4Layout);
jPanel4Layout.setHorizontalGroup(
	jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(jPanel4Layout.createSequentialGroup()
			.addGap(2, 2, 2)
			.addComponent(csHoverButton2, GroupLayout.PREFERRED_SIZE, 242, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort3, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_sort5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addContainerGap(501, Short.MAX_VALUE))
);
jPanel4Layout.setVerticalGroup(
	jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, jPanel4Layout.createSequentialGroup()
			.addGap(2, 2, 2)
			.addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
				.addComponent(csHoverButton2, GroupLayout.PREFERRED_SIZE, 52, GroupLayout.PREFERRED_SIZE)
				.addComponent(panel_sort1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort5, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_sort4, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addGap(2, 2, 2))
);
label_datensatz.setFont(new java.awt.Font("sansserif", 1, 12));
label_datensatz.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
label_datensatz.setText("jLabel2");
GroupLayout panel_selektionLayout = new GroupLayout(panel_selektion);
panel_selektion.setLayout(panel_selektionLayout);
panel_selektionLayout.setHorizontalGroup(
	panel_selektionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_selektionLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_selektionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 1581, Short.MAX_VALUE)
				.addComponent(panel_filter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(panel_selektionLayout.createSequentialGroup()
					.addComponent(label_datensatz, GroupLayout.PREFERRED_SIZE, 254, GroupLayout.PREFERRED_SIZE)
					.addGap(0, 0, Short.MAX_VALUE)))
			.addContainerGap())
);
panel_selektionLayout.setVerticalGroup(
	panel_selektionLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(GroupLayout.Alignment.TRAILING, panel_selektionLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(panel_filter, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(label_datensatz)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 717, Short.MAX_VALUE)
			.addContainerGap())
);
panel_inhalt.add(panel_selektion, "card2");
panel_dupletten.setName("Dunkel");
label_dupletten.setFont(new java.awt.Font("sansserif", 1, 24));
label_dupletten.setText("Liste aller Kunden mit Übereinstimmungen:");
jScrollPane2.setBorder(null);
tab_kd.setFont(new java.awt.Font("sansserif", 1, 14));
tab_kd.setModel(new javax.swing.table.DefaultTableModel(
	new Object [][]
	{
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null}
	},
	new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}
));
tab_kd.setName("Farbschema");
tab_kd.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
jScrollPane2.setViewportView(tab_kd);
jLabel3.setFont(new java.awt.Font("sansserif", 1, 24));

jLabel3.setText("Wählen Sie die Datensätze aus, die mit dem ausgewählten Kunden zusammengeführt werden sollen.");

jScrollPane3.setBorder(null);
tab_dup.setFont(new java.awt.Font("sansserif", 1, 14));
tab_dup.setModel(new javax.swing.table.DefaultTableModel(
	new Object [][]
	{
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null},
		{null, null, null, null}
	},
	new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}
));
tab_dup.setName("Farbschema");
tab_dup.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
// A click on the match list may toggle the merge flag in column 9.
tab_dup.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
tab_dupMouseClicked(evt);
}
});

jScrollPane3.setViewportView(tab_dup);

button_alle_zusammenfuehren.setBeschriftung("Alle Zusammenführen");
button_alle_zusammenfuehren.setCenterLabel(true);
button_alle_zusammenfuehren.setStyle(2);
// Both merge buttons act on mouseClicked.
button_alle_zusammenfuehren.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_alle_zusammenfuehrenMouseClicked(evt);
}
});

button_zusammenfuehren.setBeschriftung("Zusammenführen");
button_zusammenfuehren.setCenterLabel(true);
button_zusammenfuehren.setStyle(2);
button_zusammenfuehren.addMouseListener(new java.awt.event.MouseAdapter()
{
public void mouseClicked(java.awt.event.MouseEvent evt)
{
button_zusammenfuehrenMouseClicked(evt);
}
});

GroupLayout panel_duplettenLayout = new GroupLayout(panel_dupletten);
panel_dupletten.setLayout(panel_duplettenLayout);
panel_duplettenLayout.setHorizontalGroup(
	panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_duplettenLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jScrollPane2)
				.addComponent(jScrollPane3)
				.addGroup(panel_duplettenLayout.createSequentialGroup()
					.addComponent(label_dupletten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(button_alle_zusammenfuehren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addGroup(panel_duplettenLayout.createSequentialGroup()
					.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 1364, Short.MAX_VALUE)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(button_zusammenfuehren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
			.addContainerGap())
);
panel_duplettenLayout.setVerticalGroup(
	panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(panel_duplettenLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
				.addComponent(label_dupletten, GroupLayout.DEFAULT_SIZE, 51, Short.MAX_VALUE)
				.addComponent(button_alle_zusammenfuehren, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane2, GroupLayout.DEFAULT_SIZE, 471, Short.MAX_VALUE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addGroup(panel_duplettenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE)
				.addComponent(button_zusammenfuehren, GroupLayout.PREFERRED_SIZE, 51, GroupLayout.PREFERRED_SIZE))
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(jScrollPane3, GroupLayout.PREFERRED_SIZE, 278, GroupLayout.PREFERRED_SIZE)
			.addContainerGap())
);
panel_inhalt.add(panel_dupletten, "card3");

GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
mainpanel.setLayout(mainpanelLayout);
mainpanelLayout.setHorizontalGroup(
	mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(mainpanelLayout.createSequentialGroup()
			.addContainerGap()
			.addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
			.addContainerGap())
);
mainpanelLayout.setVerticalGroup(
	mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
		.addGroup(mainpanelLayout.createSequentialGroup()
			.addContainerGap()
			.addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
			.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
			.addComponent(panel_inhalt, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
			.addContainerGap())
);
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
// pack computes sizes from the layouts, and the constructor maximises the frame afterwards.
pack();
}//GEN-END:initComponents

    /**
     * If the slot about to be cleared is the employee filter, this unchecks every item of the
     * employee menu so the menu matches the emptied filter. load_filtermenu fills that menu only
     * with check items, so the cast holds. It must run before the slot is replaced, since it reads
     * the slot's kind.
     */
    private void pruefe_Stammbediener(int index) {
        if (Filter[index].getArt().equals("STAMMBEDIENER")) {
            for (int i = 0; i < mnu_stammbediener.getItemCount(); i++) {
                JCheckBoxMenuItem check = (JCheckBoxMenuItem) mnu_stammbediener.getItem(i);
                check.setSelected(false);
            }
        }
    }

    /**
     * Drops a sort key that names the removed filter's display column. It takes the text after the
     * last dot and removes the leading dot and the trailing comma and line break. Example:
     * "Erstbesuch.sel_Erstbesuch" followed by comma and line break yields sel_Erstbesuch, the
     * label the sort menu would have added for that column.
     */
    private void pruefe_sort(int FID) {
        String SortFeld = Filter[FID].getAnzeigeFeld();

        // Slots without a display field are skipped.
        if (SortFeld != null) {

            SortFeld = SortFeld.substring(SortFeld.lastIndexOf("."));
            SortFeld = SortFeld.substring(1, SortFeld.length() - 2);

            for (int i = 0; i < Sort_Feld.size(); i++) {
                String SFELD = Sort_Feld.get(i);
                if (SFELD.equals(SortFeld)) {
                    Sort_Feld.remove(i);
                    Sort_aufsteigend.remove(i);
                }
            }
        }
    }

    /**
     * Reads the slot for the sort and menu clean-up before replacing it, then lowers FilterCount
     * and runs the query again without this filter.
     */
    private void button_pos_lma_deleteMouseReleased(java.awt.event.MouseEvent evt) {
        pruefe_sort(0);
        pruefe_Stammbediener(0);
        Filter[0] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete2MouseReleased(java.awt.event.MouseEvent evt) {
        pruefe_sort(1);
        pruefe_Stammbediener(1);
        Filter[1] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete3MouseReleased(java.awt.event.MouseEvent evt) {
        pruefe_sort(2);
        pruefe_Stammbediener(2);
        Filter[2] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    /**
     * Same clean-up for the fourth slot, index 3, triggered on mouseClicked.
     */
    private void button_pos_lma_delete4MouseClicked(java.awt.event.MouseEvent evt) {
        pruefe_sort(3);
        pruefe_Stammbediener(3);
        Filter[3] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete4MouseReleased(java.awt.event.MouseEvent evt) {
    }

    /**
     * Same clean-up for the fifth slot, index 4.
     */
    private void button_pos_lma_delete5MouseClicked(java.awt.event.MouseEvent evt) {
        pruefe_sort(4);
        pruefe_Stammbediener(4);
        Filter[4] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete5MouseReleased(java.awt.event.MouseEvent evt) {
    }

    /**
     * Same clean-up for the sixth slot, index 5.
     */
    private void button_pos_lma_delete6MouseClicked(java.awt.event.MouseEvent evt) {
        pruefe_sort(5);
        pruefe_Stammbediener(5);
        Filter[5] = new SelektFilter();
        FilterCount--;
        init_Selektion();
    }

    private void button_pos_lma_delete6MouseReleased(java.awt.event.MouseEvent evt) {
    }

    /**
     * Selects the first row whose record number equals SatzNr; without a match the selection stays
     * as it is. kundeGespeichert calls it after a refresh to return to the saved customer.
     */
    public void setSelectedSatzNr(int SatzNr) {
        if (tab.getRowCount()<=0) { return; }
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (Integer.parseInt(tab.getValueAt(i, 0).toString()) == SatzNr) {
                TableUtil.setSelectedRow(tab, i);
                break;
            }
        }
    }

    /**
     * Removes the first key from both lists. Later keys move up one place, so refresh_sortpanel
     * shows each of them one slot earlier.
     */
    private void button_cancel_sort1MouseReleased(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(0);
        Sort_aufsteigend.remove(0);
        init_Selektion();
    }

    private void button_cancel_sort2MouseReleased(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(1);
        Sort_aufsteigend.remove(1);
        init_Selektion();
    }

    private void button_cancel_sort3MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(2);
        Sort_aufsteigend.remove(2);
        init_Selektion();
    }

    private void button_cancel_sort3MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void button_cancel_sort4MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(3);
        Sort_aufsteigend.remove(3);
        init_Selektion();
    }

    private void button_cancel_sort4MouseReleased(java.awt.event.MouseEvent evt) {
    }

    private void button_cancel_sort5MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_Feld.remove(4);
        Sort_aufsteigend.remove(4);
        init_Selektion();
    }

    private void button_cancel_sort5MouseReleased(java.awt.event.MouseEvent evt) {
    }

    /**
     * Flips the direction of the first key and runs the query again; clicking the slot's field
     * label does the same.
     */
    private void label_sort_sort1MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(0, !Sort_aufsteigend.get(0));
        init_Selektion();
    }

    private void label_sort1MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(0, !Sort_aufsteigend.get(0));
        init_Selektion();
    }

    private void label_sort2MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(1, !Sort_aufsteigend.get(1));
        init_Selektion();
    }

    private void label_sort_sort2MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(1, !Sort_aufsteigend.get(1));
        init_Selektion();
    }

    private void label_sort3MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(2, !Sort_aufsteigend.get(2));
        init_Selektion();
    }

    private void label_sort_sort3MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(2, !Sort_aufsteigend.get(2));
        init_Selektion();
    }

    private void label_sort4MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(3, !Sort_aufsteigend.get(3));
        init_Selektion();
    }

    private void label_sort_sort4MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(3, !Sort_aufsteigend.get(3));
        init_Selektion();
    }

    private void label_sort5MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(4, !Sort_aufsteigend.get(4));
        init_Selektion();
    }

    private void label_sort_sort5MouseClicked(java.awt.event.MouseEvent evt) {
        Sort_aufsteigend.set(4, !Sort_aufsteigend.get(4));
        init_Selektion();
    }

    /**
     * The Delete key removes the selected customer from this selection only. Its record number
     * joins Delete_SatzNr, which getSelektSQL excludes, and no database row changes. Nothing in
     * this class empties the list, so the customer stays out while the frame is open.
     */
    private void tabKeyPressed(java.awt.event.KeyEvent evt) {

        if (evt.getKeyCode() == java.awt.event.KeyEvent.VK_DELETE) {

            String SNR = tab.getValueAt(tab.getSelectedRow(), 0).toString();
            Delete_SatzNr.add(SNR);
            int row = tab.getSelectedRow();
            init_Selektion();
            // Selecting the old index afterwards lands on the customer that followed the removed
            // one.
            TableUtil.setSelectedRow(tab, row);
        }
    }

    /**
     * Only column 9 reacts: its value flips between the strings true and false. The first click on
     * an initial Boolean true therefore writes false.
     */
    private void tab_dupMouseClicked(java.awt.event.MouseEvent evt) {                                           
        int row = tab_dup.rowAtPoint(evt.getPoint());
        int col = tab_dup.columnAtPoint(evt.getPoint());
        if (row < 0) { return; }
        switch(col) {
            case 9: if (tab_dup.getValueAt(row, col).toString().toUpperCase().equals("TRUE")) tab_dup.setValueAt("false", row, col);
                else tab_dup.setValueAt("true", row, col);
                break;
        }
    }

    /**
     * Merges the checked matches into one customer. The first checked row is kept, the other
     * checked rows are moved onto it and deleted, and the merged field values are written to the
     * kept record. On success the group row is removed from tab_kd.
     */
    private void button_zusammenfuehrenMouseClicked(java.awt.event.MouseEvent evt) {                                         
        try {        
        //Alle Doppelbucheinträge werden in einem Arraylist gespeichert
        ArrayList<Integer> Duplist = new ArrayList<Integer>();
        String InString = "";
        int HK = 0;
        int selCount = 0;

        // Walks the match list. The first checked row becomes HK, the record that is kept, and
        // every later checked row goes into Duplist. All checked numbers also go into an IN list,
        // e.g. (101, 205, 309) with HK 101.
        for (int i = 0; i < tab_dup.getRowCount(); i++) {
            if (tab_dup.getValueAt(i, 9).toString().toUpperCase().equals("TRUE")) {
                if (HK == 0) {
                    HK = Integer.parseInt(tab_dup.getValueAt(i, 0).toString());
                } else {
                    Duplist.add(Integer.parseInt(tab_dup.getValueAt(i, 0).toString()));
                }
                selCount++;
                if (InString.isEmpty()) {
                    InString = '(' + tab_dup.getValueAt(i, 0).toString();
                } else {
                    InString = InString + ", " + tab_dup.getValueAt(i, 0).toString();
                }
            }
        }
        InString = InString + ')';
        // With fewer than two checked rows there is nothing to merge, and no data is touched.
        if (selCount < 2) {
            JOptionPane.showMessageDialog(this, 
                    "Zusammenführung nicht möglich!\nEs müssen mindestens 2 Kunden ausgewählt werden, die zusammengeführt werden sollen!",
                    "Ungültige Auswahl!", JOptionPane.WARNING_MESSAGE);
            return;
        }

        String sql = "";
        // Without GROUP BY, the aggregates collapse all checked customers into one row in which
        // each field holds its largest value among them, so a filled value wins over NULL. The
        // birthday and contact tables are INNER JOINs, so only customers with a row in both
        // contribute.
        sql = "SELECT\n";
        sql += "\tpersonen.pers_nr,\n";
        sql += "\tpersonen_adressen.adr_persnr,\n";
        sql += "\tmax(personen_adressen.adr_anrede) as anrede,\n";
        sql += "\tmax(personen_adressen.adr_vorname) as vorname,\n";
        sql += "\tmax(personen_adressen.adr_nachname) as nachname,\n";
        sql += "\tmax(personen_adressen.adr_straße) as strasse,\n";
        sql += "\tmax(personen_adressen.adr_hausnummer) as hausnummer,\n";
        sql += "\tmax(personen_adressen.adr_plz) as plz,\n";
        sql += "\tmax(personen_adressen.adr_ort) as ort,\n";
        sql += "\tmax(personen_geburtstage.geb_tag) as tag,\n";
        sql += "\tmax(personen_geburtstage.geb_monat) as monat,\n";
        sql += "\tmax(personen_geburtstage.geb_jahr) as jahr,\n";
        sql += "\tmax(personen_geburtstage.geb_datum) as geb_datum,\n";
        sql += "\tmax(personen_kontaktdaten.kont_telefon1) as telefon1,\n";
        sql += "\tmax(personen_kontaktdaten.kont_telefon2) as telefon2,\n";
        sql += "\tmax(personen_kontaktdaten.kont_fax) as fax,\n";
        sql += "\tmax(personen_kontaktdaten.kont_email) as email,\n";
        sql += "\tmax(personen_kontaktdaten.kont_mobil) as mobil\n";
        sql += "FROM\n";
        sql += "\tpersonen_adressen\n";
        sql += "\tINNER JOIN personen\n";
        sql += "\t ON personen_adressen.anwid = personen.anwid\n";
        sql += "\t  AND personen_adressen.gesch = personen.gesch\n";
        sql += "\t  AND personen.pers_satznr = personen_adressen.adr_persnr\n";
        sql += "\tINNER JOIN personen_geburtstage\n";
        sql += "\t ON personen_adressen.anwid = personen_geburtstage.anwid\n";
        sql += "\t  AND personen_geburtstage.gesch = personen_adressen.gesch\n";
        sql += "\t  AND personen_geburtstage.geb_persnr = personen_adressen.adr_persnr\n";
        sql += "\tINNER JOIN personen_kontaktdaten\n";
        sql += "\t ON personen_adressen.anwid = personen_kontaktdaten.anwid\n";
        sql += "\t  AND personen_kontaktdaten.gesch = personen_adressen.gesch\n";
        sql += "\t  AND personen_kontaktdaten.kont_persnr = personen_adressen.adr_persnr\n";
        sql += "WHERE\n";
        sql += "\tpersonen_adressen.anwid = ?\n";
        sql += "\tAND personen_adressen.gesch = ?\n";
        sql += "\tAND personen_adressen.adr_art = 'k'\n";
        sql += "\tAND personen_adressen.adr_haupt = 1\n";
        sql += "\tAND personen.pers_delete = false\n";
        // The IN list comes from tab_dup's record numbers and is written into the text.
        sql += "\tAND personen_adressen.adr_persnr IN " + InString;
        
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ResultSet rs = ps.executeQuery();
        
        String Anrede = "";
        String Vorname = "";
        String Nachname = "";
        String Strasse = "";
        String Hausnummer = "";
        String Plz = "";
        String Ort = "";
        String Telefon1 = "";
        String Telefon2 = "";
        String Fax = "";
        String Email = "";
        String Mobil = "";
        int Tag = 0;
        int Monat = 0;
        int Jahr = 0;
        String Gebdatum = "";
        
        // Non-NULL values replace the empty defaults. Day, month and year come from getInt, which
        // returns 0 for NULL.
        while(rs.next()) {
            if (rs.getString("anrede") != null) {
                Anrede = rs.getString("anrede");
            }
            
            if (rs.getString("vorname") != null) {
                Vorname = rs.getString("vorname");
            }
            
            if (rs.getString("nachname") != null) {
                Nachname = rs.getString("nachname");
            }
            
            if (rs.getString("strasse") != null) {
                Strasse = rs.getString("strasse");
            }
            
            if(rs.getString("hausnummer") != null){
                Hausnummer = rs.getString("hausnummer");
            }
            
            if(rs.getString("plz") != null){
                Plz = rs.getString("plz");
            }
            
            if(rs.getString("ort") != null){
                Ort = rs.getString("ort");
            }
            
            if(rs.getString("telefon1") != null){
                Telefon1 = rs.getString("telefon1");
            }
            
            if(rs.getString("telefon2") != null){
                Telefon2 = rs.getString("telefon2");
            }
            
            if(rs.getString("fax") != null){
                Fax = rs.getString("fax");
            }
            
            if(rs.getString("email") != null){
                Email = rs.getString("email");
            }
            
            if(rs.getString("Mobil") != null){
                Mobil = rs.getString("Mobil");
            }
            
            Tag = rs.getInt("tag");
            Monat = rs.getInt("monat");
            Jahr = rs.getInt("jahr");
            
            if(rs.getString("geb_datum") != null){
                Gebdatum = rs.getString("geb_datum");
            }
        }
        MySQLConnection.CloseRecordset(rs);

        // Shows the merged name as the progress text of the asynchronous dialog.
        AsyncDialogUtil.setText(Anrede + " " + Vorname + " " + Nachname);
        
        // SQL für Kundeninfo
        StringBuilder sbNotiz = new StringBuilder();
        String sqlInfos = "SELECT * FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psInfos = MySQLConnection.GetStatement(sqlInfos);
        // Whether the kept record already has an info row decides how each duplicate's info is
        // handled below.
        boolean hkHatInfo = hatZusatzinfo(HK);
        
        
        for (int i = 0; i < Duplist.size(); i++) {
            int Dup_SatzNr = Duplist.get(i);

            // For each duplicate, history, dialog, attachment, photo and signature rows are moved
            // to HK. Then its person, customer info, key assignments, addresses, contact data and
            // birthdays are deleted. Each statement runs through csdb.ExecuteSQL by itself, with
            // the numbers written into the text.
            sql = "Update personen_historie set persh_perssatznr = " + HK + " Where persh_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update dialog_personen set diap_pers_satznr = " + HK + " Where diap_pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update personen_attachment set pa_perssatznr = " + HK + " Where pa_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update personen_fotos set pfoto_perssatznr = " + HK + " Where pfoto_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Update unterschriften set unt_pers_satznr = " + HK + " Where unt_pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen Where pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_kunde_info Where inf_kd_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_schluessel_zuordnung Where psz_pers_satznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_adressen Where adr_persnr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_kontaktdaten Where kont_persnr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            sql = "Delete from personen_geburtstage Where geb_persnr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
            csdb.ExecuteSQL(sql);
            
            // Kundeninfo zusammenführen
            String notiz = getNotiz(Dup_SatzNr);
            if (!notiz.isEmpty() && hkHatInfo) {
                sbNotiz.append(notiz);
                sbNotiz.append("\n");
            }
            if (hkHatInfo) {
                sql = "Delete from personen_zusatzinformationen Where persinfo_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
                csdb.ExecuteSQL(sql);
            } else {
                sql = "Update personen_zusatzinformationen set persinfo_perssatznr = " + HK + " Where persinfo_perssatznr = " + Dup_SatzNr + " and anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch;
                csdb.ExecuteSQL(sql);
                hkHatInfo = hatZusatzinfo(HK);
            }
        }
        psInfos.close();
        
        
        // Kundeninfo merken
        String notizNeu = getNotiz(HK);
        if (!notizNeu.isEmpty()) {
            notizNeu = "\n" + notizNeu;
        }
        
        notizNeu = notizNeu + sbNotiz.toString();
        String sqlUpdateInfo = "UPDATE personen_zusatzinformationen SET persinfo_notiz=? WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psUpdateInfo = MySQLConnection.GetStatement(sqlUpdateInfo);
        psUpdateInfo.setString(1, notizNeu);
        psUpdateInfo.setInt(2, Integer.valueOf(CBasis.anwid));
        psUpdateInfo.setInt(3, Integer.valueOf(CBasis.gesch));
        psUpdateInfo.setInt(4, HK);
        psUpdateInfo.execute();
        psUpdateInfo.close();
        
            // HK's main address gets the merged values. The text values are bound, and the ids are
            // written into the text.
            sql= "Update personen_adressen set adr_anrede = ?, adr_vorname = ?, adr_nachname = ?, adr_straße = ?, adr_hausnummer = ?, adr_plz = ?, adr_ort = ? Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and adr_persnr = " + HK + " and adr_haupt = 1";
            PreparedStatement psAdr = MySQLConnection.GetStatement(sql);
            psAdr.setString(1, Anrede);
            psAdr.setString(2, Vorname);
            psAdr.setString(3, Nachname);
            psAdr.setString(4, Strasse);
            psAdr.setString(5, Hausnummer);
            psAdr.setString(6, Plz);
            psAdr.setString(7, Ort);
            psAdr.execute();
            psAdr.close();

            // HK's contact row gets the merged phone, fax, e-mail and mobile values; a field that
            // no checked customer had is written as an empty string.
            sql = "Update personen_kontaktdaten set kont_telefon1 = ?, kont_telefon2 = ?, kont_fax = ?, kont_email = ?, kont_mobil = ? Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and kont_persnr = " + HK;
            PreparedStatement psKont = MySQLConnection.GetStatement(sql);
            psKont.setString(1, Telefon1);
            psKont.setString(2, Telefon2);
            psKont.setString(3, Fax);
            psKont.setString(4, Email);
            psKont.setString(5, Mobil);
            psKont.execute();
            psKont.close();

        // A full birthday date updates day, month, year and date. Without one, day and month are
        // written only when both are non-zero; otherwise HK's birthday stays untouched.
        if (!Gebdatum.isEmpty()) {

            sql = "Update personen_geburtstage set geb_tag = " + Tag + ", geb_monat = " + Monat + ", geb_jahr = " + Jahr + ", geb_datum = ? Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and geb_persnr = " + HK;
            PreparedStatement psGeb = MySQLConnection.GetStatement(sql);
            psGeb.setString(1, Gebdatum);
            psGeb.execute();
            psGeb.close();

        } else if (Tag != 0 && Monat != 0) {

            sql = "Update personen_geburtstage set geb_tag = " + Tag + ", geb_monat = " + Monat + ", geb_jahr = " + Jahr + " Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and geb_persnr = " + HK;
            csdb.ExecuteSQL(sql);

        }

        //Tabelle Kunden aktualisieren
        int Merker = tab_kd.getSelectedRow();
        DefaultTableModel dtm = (DefaultTableModel) tab_kd.getModel();
        dtm.removeRow(Merker);
        TableUtil.setSelectedRow(tab_kd, 0);
        
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, 
                    "Es kam zu einem Fehler bei der Zusammenführung der Adresse!\nKundenzusammenführung wurde abgebrochen!",
                    "Fehler bei der Zusammenführung!",
                    JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Returns the note of the person's first info row, or an empty string when there is no row or
     * the note is NULL.
     */
    private String getNotiz(int persSatzNr) throws Exception {
        String notiz = "";
        String sqlInfos = "SELECT * FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psInfos;
        psInfos = MySQLConnection.GetStatement(sqlInfos);
        psInfos.setInt(1, Integer.valueOf(CBasis.anwid));
        psInfos.setInt(2, Integer.valueOf(CBasis.gesch));
        psInfos.setInt(3, persSatzNr);
        ResultSet rsInfos = psInfos.executeQuery();
        if (rsInfos.next()) {
            String n = rsInfos.getString("persinfo_notiz");
            if (n != null) {
                notiz = n;
            }
        }
        MySQLConnection.CloseRecordset(rsInfos);
        return notiz;
    }

    /**
     * True when the person has at least one info row under the current anwid and gesch.
     */
    private boolean hatZusatzinfo(int persSatzNr) throws Exception {
        PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?");
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ps.setInt(3, persSatzNr);
        ResultSet rs = ps.executeQuery();
        boolean vorhanden = rs.next();
        MySQLConnection.CloseRecordset(rs);
        return vorhanden;
    }

    /**
     * Merges every listed group in one run after a confirmation.
     */
    private void button_alle_zusammenfuehrenMouseClicked(java.awt.event.MouseEvent evt) {
        //Sicherheitsabfrage
        int Antwort = JOptionPane.showConfirmDialog(this,
                """
                        ACHTUNG:
                        Die Zusammenführung der Kunden kann nicht rückgängig gemacht werden!
                        Das vollautomatisierte Zusammenführen sollten Sie nur durchführen, wenn Sie Sich sicher sind, das Ihre Auswahl wirklich nur Dupletten enthält.
                        
                        Wir empfehlen Ihnen unbedingt vor der Durchführung eine Datensicherung vorzunehmen.
                        Haben Sie eine Datensicherung gemacht und wollen Sie wirklich fortfahren?""",
                "Zusammenführung wirklich durchführen?", 0, JOptionPane.WARNING_MESSAGE);

        // Option type 0 is YES_NO_OPTION and answer 0 is YES_OPTION, so any other answer,
        // including closing the dialog, ends here.
        if (Antwort != 0) return; //Abbruch durch Anwender

        if (tab_kd.getRowCount() <= 0) return; //Abbruch, da keine Kundendaten

        //Selektion richtig setzen, um die(den) Kunden sichtbar auzuwählen
        TableUtil.setSelectedRow(tab_kd, 0);

        try {
            // The loop runs through AsyncDialogUtil, which is given this class, the method name
            // alleZusammenfuehrenAsync and an empty parameter-type array. Renaming that method or
            // adding parameters has to be matched here.
            AsyncDialogUtil.startAsync(this, Kundenselektion.class, "alleZusammenfuehrenAsync", null, new Class[0]);
            AsyncDialogUtil.setText("Zusammenführung läuft...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Merges group after group. Selecting row 0 fires the tab_kd listener, which loads the group's
     * matches, all of them checked, and the merge then removes the row. The loop is bounded by the
     * starting row count, so it ends even when a pass removes nothing, as happens when a group's
     * lookup finds fewer than two matches.
     */
    public void alleZusammenfuehrenAsync() {
        //Abschleifen der Daten
        int LCM = tab_kd.getRowCount();
        for (int i = 0; i < LCM; i++) {
            //weitere Abbruchbedingungen setzen:
            if (tab_kd.getRowCount() <= 0) break;
            //Eintrag zusammenführen:
            TableUtil.setSelectedRow(tab_kd, 0);
            this.button_zusammenfuehrenMouseClicked(null);
            // Refreshes the group count after each pass.
            label_dupletten.setText("Liste aller Kunden mit Übereinstimmungen ( " + String.valueOf(tab_kd.getRowCount()) +" ):");
        }
    }

    /**
     * Opens the filter popup at the click position inside the button.
     */
    private void csHoverButton1MouseReleased(java.awt.event.MouseEvent evt)
    {
        filtermenu.show(evt.getComponent(),evt.getX(), evt.getY());
    }

    /**
     * Five keys fill all five sort slots, so a sixth request shows a message instead of opening
     * the sort menu.
     */
    private void csHoverButton2MouseReleased(java.awt.event.MouseEvent evt) {
        if (Sort_Feld.size() >= 5) {
            JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Es können maximal 5 Sortierkriterien festgelegt werden!","Keine weitere Sortierung mehr möglich!", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        sortmenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    /**
     * Leaves the duplicate card, restores the header buttons and runs the selection again, since
     * merges may have removed customers. Outside the duplicate card it does nothing.
     */
    private void button_abbruchMouseReleased(java.awt.event.MouseEvent evt)
    {
        if (panel_dupletten.isVisible())
        {
            //Zurückschalten in den Selektionsmodus
            panel_dupletten.setVisible(false);
            panel_selektion.setVisible(true);
            button_abbruch.setVisible(false);
            button_dupletten.setVisible(true);
            button_export.setVisible(true);
            button_ende.setVisible(true);
            //Selektionen aktualisieren
            this.init_Selektion();
        }
    }

    /**
     * Disposes the frame; the filters, sort keys and exclusions are lost with it.
     */
    private void button_endeMouseReleased(java.awt.event.MouseEvent evt)
    {
        this.dispose();
    }

    /**
     * A single click acts on the icon column under the mouse, while a double click anywhere except
     * the delete column counts as edit. Clicks below the last row do nothing.
     */
    private void tabMouseReleased(java.awt.event.MouseEvent evt)
    {
        int col = tab.columnAtPoint(evt.getPoint());
        int row = tab.rowAtPoint(evt.getPoint());
        if (row < 0) return;

        if (evt.getClickCount() > 1)
        {
            if (col != button_delete)
            {
                col = button_edit;
            }
        }

        // Column 0 holds the record number. It is parsed before the column is checked, so any
        // click on a row reads it.
        int PersSatzNr = Integer.parseInt(tab.getValueAt(row, 0).toString());

        if (col == button_edit)
        {
            //Kundenverwaltung zum Bearbeiten öffnen
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this,"BEARBEITEN",PersSatzNr);
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
        else if (col == button_mail)
        {
            //Mail senden
            Object value = tab.getValueAt(row, Column_Email);
            // No address, or one made only of spaces, means no action.
            if (value == null || value.toString().trim().isEmpty())
            {
                return;
            }

            String Mailadresse = tab.getValueAt(row, Column_Email).toString();

            //Mail über mailclient versenden
            try {
                if (Desktop.isDesktopSupported())
                {
                    // Hands a mailto URI to the desktop mail client. An address the URI parser
                    // rejects, such as one containing a space, raises URISyntaxException, which is
                    // logged.
                    URI mailto = new URI("mailto:" + Mailadresse + "?subject=");
                    Desktop.getDesktop().mail(mailto);
                }
            } catch (URISyntaxException | IOException ioe) {
                Privalix.LOGGER.log(Level.SEVERE, null,ioe);
            }
        }
        else if (col == button_attachment)
        {
            //Formular Dateianhänge öffnen
            csAttachementDialog att_d = new csAttachementDialog(null,true);
            att_d.init_PersonenAttachement(PersSatzNr);
            att_d.setUeberschrift("Dateianhänge von " + kunden_data.getKundenStringFromSatzNr(PersSatzNr, false));
            att_d.setVisible(true);
        }
        else if (col == button_sms)
        {
            //SMS senden: keine Aktion
        }
        else if (col == button_delete)
        {
            //Satznr in die Löschliste aufnehmen und Selektion aktualisieren
            String SNR = tab.getValueAt(tab.getSelectedRow(), 0).toString();
            Delete_SatzNr.add(SNR);
            this.init_Selektion();
            TableUtil.setSelectedRow(tab, row);
        }
    }

    /**
     * Writes the visible selection to a semicolon-separated file in ISO-8859-1. All columns except
     * the five icon columns are written, including the record number and the placeholder. Each
     * non-null value becomes a quoted field, or a formula-wrapped one in the spreadsheet variant,
     * and every line, the header included, ends with a semicolon. Example: postcode 01234 is
     * written as "01234", or as ="01234" in the spreadsheet variant.
     */
    private void exportCSV(boolean excel)
    {
        //Dateiziel erfassen
        String ExportDatei = FileChooserUtil.Show_SaveFileDialog("","CSV","Bitte wählen Sie den Pfad für den Export aus!");
        // An empty path ends the export without writing anything.
        if (ExportDatei.isEmpty()) return;
        // The check ignores case, so a name ending in .csv is kept as it is and a name without the
        // suffix gets .CSV.
        if (!ExportDatei.toUpperCase().endsWith(".CSV")) ExportDatei = ExportDatei + ".CSV";

        //Exportfelder auswählen
        ArrayList<Integer> ExportFeld = new ArrayList<>();
        // Column-model positions equal model indexes because reordering is switched off, so
        // comparing them with the button_ indexes is valid.
        for (int i=0;i<tab.getColumnModel().getColumnCount();i++)
        {
            //Selektion der auszugebenen Felder
            boolean Ignore = false;
            if (i == button_delete) Ignore = true;
            if (i == button_edit) Ignore = true;
            if (i == button_sms) Ignore = true;
            if (i == button_mail) Ignore = true;
            if (i == button_attachment) Ignore = true;
            if (!Ignore) ExportFeld.add(i);
        }

        //Export durchführen
        try {
            // OutputStreamWriter replaces characters that ISO-8859-1 cannot hold with a substitute
            // character instead of failing.
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(ExportDatei), StandardCharsets.ISO_8859_1);
            BufferedWriter bw = new BufferedWriter(fw);
            String Temp;
            //Spaltenüberschriften erzeugen
            Temp = "";
            for (int i = 0; i < ExportFeld.size();i++)
            {
                // Header names are the visible names without the prefix, e.g. Nachname.
                String Feldname = tab.getColumnName(ExportFeld.get(i));
                Temp = Temp + Feldname + ";";
            }
            bw.write(Temp);
            bw.newLine();

            //Abschleifen der Zeilen
            for (int row = 0; row < tab.getRowCount();row++)
            {
                Temp = "";
                //Abschleifen der ausgewählten Spalten
                for (int i = 0; i < ExportFeld.size();i++)
                {
                    // A null cell gives an empty, unquoted field.
                    String FeldInhalt = "";
                    if (tab.getValueAt(row, ExportFeld.get(i)) != null)
                    {
                        //Anführungszeichen im Inhalt verdoppeln, damit das Feld nicht vorzeitig endet
                        String Inhalt = tab.getValueAt(row, ExportFeld.get(i)).toString().replace("\"", "\"\"");
                        if (excel == true)
                        {
                            //verhindert, dass Excel Felder mit führender 0 als Zahl interpretiert
                            FeldInhalt = "=\"" + Inhalt + "\"";
                        }
                        else
                        {
                            FeldInhalt = "\"" + Inhalt + "\"";
                        }
                    }
                    Temp = Temp + FeldInhalt + ";";
                }
                bw.write(Temp);
                bw.newLine();
            }
            bw.close();
            // Success is reported only after the writer has been closed.
            JOptionPane.showMessageDialog(this, "Die Exportdatei wurde erfolgreich erstellt!", "Export abgeschlossen!", JOptionPane.INFORMATION_MESSAGE);
        } catch (FileNotFoundException ex) {
            // A path that cannot be opened for writing ends up here.
            JOptionPane.showMessageDialog(this, "Beim Erstellen der Exportdatei trat ein Fehler auf!", "Fehler beim Export!", JOptionPane.ERROR_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Beim Erstellen der Exportdatei trat ein Fehler auf!", "Fehler beim Export!", JOptionPane.ERROR_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Opens the duplicate dialog; the event is not used there.
     */
    private void button_duplettenMouseReleased(java.awt.event.MouseEvent evt)
    {
        Dialog_Dupletten(null);
    }

    /**
     * Opens the key assignment dialog and hands it the result table.
     */
    private void button_kundenschluesselMouseReleased(java.awt.event.MouseEvent evt)
    {
        csSel_Kundenschluessel CSKDSCHLUESSELDIALOG = new csSel_Kundenschluessel(this, true);
        CSKDSCHLUESSELDIALOG.setTab(tab);
        CSKDSCHLUESSELDIALOG.setVisible(true);
    }

    /**
     * Prints the birthday list. It asks for a day-month range, splits each end at its dots into
     * day and month, and fills the birthday report with those values and the branch data. Example:
     * 05.03. and 11.03. give day 5, month 3 and day 11, month 3 after Integer.parseInt.
     */
    private void button_geburtstagMouseReleased(java.awt.event.MouseEvent evt)
    {
        try {
            csSel_Geburtstag CSGEBDIALOG = new csSel_Geburtstag(this, true);
            CSGEBDIALOG.setVisible(true);
            //Abbruch???
            if (CSGEBDIALOG.getDruckenAbbrechen()) return;
            //Nicht Abgebrochen
            String von = CSGEBDIALOG.getVon();
            String bis = CSGEBDIALOG.getBis();

            //Tag und Monate übergeben
            String tagVon = null;
            String monatVon = null;
            String tagBis = null;
            String monatBis = null;
            if (von != null && bis != null)
            {
                String[] split1 = von.split("\\.");
                String[] split2 = bis.split("\\.");
                tagVon = split1[0];
                monatVon = split1[1];
                tagBis = split2[0];
                monatBis = split2[1];
            }

            try {
                JasperPrint jasperPrint;
                Map<String, Object> parameters = new HashMap<>();
                // The report queries the database itself through the shared connection passed
                // here.
                Connection con = MySQLConnection.getInstance();
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_tagVon", Integer.parseInt(tagVon));
                parameters.put("p_monatVon", Integer.parseInt(monatVon));
                parameters.put("p_tagBis", Integer.parseInt(tagBis));
                parameters.put("p_monatBis", Integer.parseInt(monatBis));
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

                // The compiled report is loaded from CConfig.ReportPfad, which is also passed as
                // SUBREPORT_DIR.
                jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "geburtstagsliste.jasper", parameters, con);
                // PrintUtil.Drucken receives the filled report with both flags false and this
                // frame as owner.
                PrintUtil.Drucken(jasperPrint, false, false, this);
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Callback from the customer editor. After an edit, the query runs again, since changed data
     * may change which filters match, and the saved customer is selected again if it is still in
     * the result. Other modes are ignored.
     */
    @Override
    public void kundeGespeichert(int satznr, String modus) {
        switch (modus) {
            case "BEARBEITEN":
                this.init_Selektion();
                this.setSelectedSatzNr(satznr);
                break;
            default:
                break;
        }
    }
}
