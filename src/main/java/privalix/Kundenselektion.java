package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderIconRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.SelektFilter;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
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
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class Kundenselektion extends JFrame implements KundenverwaltungListener {

    /**
     * Table column indexes of the icon columns. init_Grid sets them after the sel_ fields, so they
     * move whenever the query returns a different number of sel_ fields.
     */
    private int button_delete = 0;
    private int button_edit = 0;
    private int button_sms = 0;
    private int button_mail = 0;
    private int button_attachment = 0;

    /**
     * Model indexes of the e-mail and mobile columns, set by init_Grid. They keep their previous
     * value (0 at start, the Satznr column) if the query has no sel_Email or sel_Mobil column.
     */
    private int Column_Email = 0;
    private int Column_Handy = 0;

    /**
     * init_Grid replaces this model on every init_Selektion call. This first instance is only used
     * until then.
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
    // Sortierfelder
    private final ArrayList<String> Sort_Feld = new ArrayList<>();
    // Sortierrichtung
    private final ArrayList<Boolean> Sort_aufsteigend = new ArrayList<>();
    public boolean Dupletten_aktiv = false;
    public SelektFilter[] Filter = new SelektFilter[10];
    int FilterCount = 0;
    private csButton_Abbruch button_abbruch;
    private csHoverButton button_alle_zusammenfuehren;
    private csButton_Info button_anhang;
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
    private JPopupMenu sortmenu;
    private JTable tab;
    private JTable tab_dup;
    private JTable tab_kd;
    private csButton_Drucken button_export_excel;

    /**
     * Creates new form Kundenselektion
     */
    public Kundenselektion() {
        initComponents();
        this.setExtendedState(MAXIMIZED_BOTH);
        this.button_anhang.setVisible(false);
        this.button_drucken.setVisible(false);
        this.button_email.setVisible(false);
        this.button_hinzufuegen.setVisible(false);
        this.button_kundenschluessel.setVisible(true);
        this.button_geburtstag.setVisible(true);
        this.button_speichern.setVisible(false);
        this.setExtendedState(MAXIMIZED_BOTH);
        themes.Setze_Farben(mainpanel);
        button_abbruch.setVisible(false);

        // Registered before the first init_Selektion call, so a selection made there already
        // reaches this listener.
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // Ignores intermediate events while a selection is still changing. With no
                // selected row (-1) the label keeps its old text. For example, row 0 of 250 shows
                // "Datensatz 1 von 250".
                if (!lse.getValueIsAdjusting()) {
                    int row = tab.getSelectedRow();
                    if (row >= 0) {
                        label_datensatz.setText("Datensatz " + FormatUtil.CSNoFormat((row + 1), 0) + " von " + FormatUtil.CSNoFormat(tab.getRowCount(), 0));
                    }
                }
            }
        });

        tab_kd.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                if (!lse.getValueIsAdjusting()) {
                    int row = tab_kd.getSelectedRow();
                    if (row >= 0) {
                        init_Dupletten_Positionen();
                    } else {
                        DefaultTableModel tm = (DefaultTableModel) tab_dup.getModel();
                        tm.setNumRows(0);
                        tm.fireTableDataChanged();
                    }
                }
            }
        });

        remove_filter();
        load_filtermenu();
        init_Selektion();

        // Spalten nicht verschiebbar
        tab.getTableHeader().setReorderingAllowed(false);
        tab_dup.getTableHeader().setReorderingAllowed(false);
        tab_kd.getTableHeader().setReorderingAllowed(false);

        AsyncDialogUtil.initAsync(this);
    }

    public void init_Selektion() {
        // Order matters. init_Grid fills the field lists, the column indexes and the new model,
        // and init_Daten and init_Sort read all of them. init_Grid only reads metadata, so the
        // cursor is still before the first row when init_Daten loops over it.
        String sql = getSelektSQL();
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        init_Grid(rs);
        init_Daten(rs);
        init_Sort();
        // Markiere den ersten Datensatz in der Liste
        TableUtil.setSelectedRow(tab, 0);
    }

    private void init_Sort() {
        // Init Sortmenu
        sortmenu.removeAll();
        // Rebuilt on each selection because the sel_ fields depend on the query. The caption drops
        // the "sel_" prefix, and setName keeps the full field name for Sortieren.
        for (int i = 0; i < Tabellenfelder_Name.size(); i++) {
            String Feldname = Tabellenfelder_Name.get(i);
            if (Feldname.startsWith("sel_")) {
                JMenuItem item = new JMenuItem(Feldname.substring(4));
                item.setName(Feldname);
                item.setFont(new Font("sansserif", Font.BOLD, 24));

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
     * Each row must follow the header order from init_Grid: Satznr, the sel_ fields, Platzhalter,
     * then the icon columns.
     */
    private void init_Daten(ResultSet rs) {
        try {
            SelektionsTableModel.setRowCount(0);
            while (rs.next()) {
                Vector zeile = new Vector();
                // Speichert die SatzNr des Datensatzes
                zeile.add(rs.getInt("pers_satznr"));

                for (int i = 0; i < Tabellenfelder_Name.size(); i++) {
                    String name = Tabellenfelder_Name.get(i);
                    String Typ = Tabellenfelder_Typ.get(i);
                    // The cases match the names from getColumnTypeName. Any type not listed, such
                    // as DATETIME, is added as plain text.
                    switch (Typ) {
                        case "DATE":
                            // getString is checked first, and getDate can still return null. Both
                            // cases give an empty cell.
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
                            String dec = rs.getString(name);
                            // A SQL NULL turns into the text "null" here before it is passed to
                            // CSWaehrung.
                            String WERT = String.valueOf(dec);
                            zeile.add(FormatUtil.CSWaehrung(WERT));
                            break;
                        default:
                            String s = rs.getString(name);
                            zeile.add(s);
                            break;
                    }
                }
                // Platzhalter
                zeile.add("");
                // Icon für SMS anzeigen, wenn die Handynummer eingetragen ist
                if (zeile.get(Column_Handy) != null) {
                    // Only an empty string counts as no number. Unlike the e-mail check below,
                    // blanks are not trimmed.
                    if (zeile.get(Column_Handy).toString().isEmpty()) {
                        zeile.add("");
                    } else {
                        zeile.add("SMS");
                    }
                } else {
                    zeile.add("");
                }
                // Icon für E-Mail anzeigen, wenn die E-Mail eingetragen ist
                if (zeile.get(Column_Email) != null) {
                    String mailadresse = zeile.get(Column_Email).toString();
                    if (mailadresse.trim().isEmpty()) {
                        zeile.add("");
                    } else {
                        zeile.add("EMAIL");
                    }
                } else {
                    zeile.add("");
                }
                // No values are added for the edit and delete columns. DefaultTableModel pads a
                // short row with null up to the column count.
                zeile.add("ANHANG");

                SelektionsTableModel.addRow(zeile);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void init_Grid(ResultSet rs) {
        // Zurücksetzen aller Formate
        Tabellenfelder_Name.clear();
        Tabellenfelder_Typ.clear();
        try {
            Vector header = new Vector();
            // Column 0 holds pers_satznr. Each sel_ field therefore sits one column to the right
            // of its position among the sel_ fields.
            header.add("Satznr");

            for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                String Feldname = rs.getMetaData().getColumnLabel(i + 1);
                if (Feldname.startsWith("sel_")) {
                    // header.size() before the add is the index this field will get, and the same
                    // index in the row vector built by init_Daten.
                    if(Feldname.equals("sel_Email")) Column_Email = header.size();
                    if(Feldname.equals("sel_Mobil")) Column_Handy = header.size();
                    header.add(Feldname.substring(4));
                }
            }
            // Example with 3 sel_ fields: they take columns 1 to 3, Platzhalter 4, sms 5, mail 6,
            // attachment 7, edit 8, delete 9.
            header.add("Platzhalter");
            // Icon für sms
            header.add("button_sms");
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
            SelektionsTableModel = new DefaultTableModel(null, header) {

            };

            // The model must be set before the renderers. setModel rebuilds the table columns from
            // the header, and that would drop renderers set earlier.
            tab.setModel(SelektionsTableModel);
            tab.setRowHeight(40);
            tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

            CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
            // Setze die Renderer für jede Selektionsspalte
            int F = 0;
            // Second pass over the metadata. F counts the sel_ fields, so it equals each field's
            // table column. Name and type are added together so both lists keep the same index.
            for (int i = 0; i < rs.getMetaData().getColumnCount(); i++) {
                String Feldname = rs.getMetaData().getColumnLabel(i + 1);
                if (Feldname.startsWith("sel_")) {
                    F++;
                    String Typ = rs.getMetaData().getColumnTypeName(i + 1);
                    Tabellenfelder_Name.add(Feldname);
                    Tabellenfelder_Typ.add(Typ);

                    switch (Typ) {
                        case "INT":
                            CBasis.setTableCell(tab, F, -1,
                                    new CSLeftRenderer(),
                                    new CSHeaderRenderer(0));
                            break;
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
            CBasis.setTableCell(tab, 14, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab, 15, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            // F + 1 is the Platzhalter column directly after the last sel_ field.
            CBasis.setTableCell(tab, F + 1, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab, button_sms, 50, new CSFileRenderer(), new CSHeaderIconRenderer("ICO_SMS"));
            CBasis.setTableCell(tab, button_mail, 50, new CSFileRenderer(), new CSHeaderIconRenderer("ICO_EMAIL"));
            CBasis.setTableCell(tab, button_attachment, 50, new CSFileRenderer("ANHANG"), new CSHeaderIconRenderer("ICO_ANHANG"));
            CBasis.setTableCell(tab, button_edit, 50, new CSFileRenderer("EDIT"), new CSHeaderIconRenderer("GRID_EDIT"));
            CBasis.setTableCell(tab, button_delete, 50, new CSFileRenderer("DELETE"), new CSHeaderIconRenderer("GRID_DELETE"));

            // DefaultTableModel reports Object for every column, so this in effect removes the one
            // Object editor, and cells cannot be edited in place.
            for (int c = 0; c < tab.getColumnCount(); c++) {
                Class<?> col_class = tab.getColumnClass(c);
                tab.setDefaultEditor(col_class, null);        // remove editor
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Sort_Feld and Sort_aufsteigend are read with the same index. Each entry is expected to start
     * with "sel_", because four characters are cut off for the label. An empty list leaves all
     * panels hidden.
     */
    private void refresh_sortpanel() {
        JPanel FP = null;
        JLabel FL = null;
        JLabel FB = null;
        panel_sort1.setVisible(false);
        panel_sort2.setVisible(false);
        panel_sort3.setVisible(false);
        panel_sort4.setVisible(false);
        panel_sort5.setVisible(false);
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
                // Only five panels exist. A sixth or later entry keeps the references to panel 5
                // and overwrites its text.
                default:
                    break;
            }
            FP.setVisible(true);
            FL.setText(Sort_Feld.get(i).substring(4));
            if (Sort_aufsteigend.get(i)) {
                FB.setText("Aufsteigend");
            } else {
                FB.setText("Absteigend");
            }
        }

    }

}
