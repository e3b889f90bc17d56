/*
 * A Swing panel that gathers records from several database tables into one table with a checkbox
 * column, so the user can tick entries and get their record numbers back as a list. initTab
 * optionally clears the panel, runs the query for the chosen source, and filters it by
 * CBasis.anwid and CBasis.gesch. TableModel then appends seven-value rows to the one shared model,
 * and setHeader extends the title. grid_aufbau then binds that model to the JTable and sets
 * renderers and widths. An optional combobox mode reloads three sources, either with or without
 * deleted records. The initializing flag keeps combobox events from reloading while the panel is
 * being set up.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSColorRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.table.DefaultTableModel;

public class UniversalSelectTable extends JPanel {
    /**
     * Single model shared by every select method, so rows pile up across calls until reset()
     * empties it. Every row added must carry exactly seven values, in the order of the COL_
     * constants.
     */
    private final DefaultTableModel model;

    /**
     * Column indices match the header order built in the constructor and the value order in
     * TableModel.
     */
    private static final int COL_SATZNR = 0;
    private static final int COL_BEZ = 1;
    private static final int COL_ZUORDNUNG = 2;

    /**
     * What the three placeholder columns hold depends on the source. Abwesenheit puts an int
     * background colour in the first one. DL_Rabatte fills all three with price kind, sign and
     * formatted percent. Other sources leave them empty.
     */
    private static final int COL_PLACEHOLDER_1 = 3;
    private static final int COL_PLACEHOLDER_2 = 4;
    private static final int COL_PLACEHOLDER_3 = 5;

    /**
     * The checkbox column stores the strings "1" and "0", not booleans, and every reader compares
     * with "1".
     */
    private static final int COL_CHECKBOX = 6;

    /**
     * Keys passed to initTab. The literal Zuordnung strings written by TableModel equal these
     * values, so getINFromAuswahl(TAB_BUCHUNGSSCHLUESSEL) matches rows loaded by
     * selectBuchungsschluessel.
     */
    public final static String TAB_OHNE_BUCHUNGSSCHLUESSEL = "Ohne Buchungsschluessel",
            TAB_BUCHUNGSSCHLUESSEL = "Buchungsschluessel",
            TAB_ART_RABATTE = "ART_Rabatte",
            TAB_ABWESENHEIT = "Abwesenheit",
            TAB_DL_RABATTE = "DL_Rabatte",
            COMBO_ARTBEWPROT = "Artikelbewegungsprotokoll";

    /**
     * Combobox item texts, which comboboxItemStateChanged compares against the event item to
     * choose whether deleted records are shown.
     */
    private static final String COMBO_TXT_ALL = "alle Anzeigen",
            COMBO_TXT_DELETE = "gelöschte nicht Anzeigen";

    /**
     * isFirstHeaderSet and txtHeader build the title across several selects. reset() clears both,
     * so the next title starts fresh.
     */
    private boolean isFirstHeaderSet = false;
    private String txtHeader;
    private String addHeaderTxt;
    private String comboModus = "";
    /**
     * Starts true, so combobox events that fire before the first init are ignored. initTab and
     * initCombobox set it to true again while they change items.
     */
    private boolean initializing = true;
    /**
     * When true, every mouse release on the table clears all checkboxes before any toggle, so at
     * most one row stays ticked.
     */
    private boolean unique = false;

    /**
     * Creates new form UniversalSelectTable
     */
    public UniversalSelectTable() {
        // Three empty placeholder headers, so the placeholder columns start without titles.
        this(new String[]{"", "", ""});
    }

    /**
     * Creates new form UniversalSelectTable
     *
     * @param placeholderHeaders
     */
    public UniversalSelectTable(String[] placeholderHeaders) {
        // Must run first, because it creates combobox and tab, which the following lines use.
        initComponents();
        combobox.setVisible(false);

        // Header order fixes the column indices. placeholderHeaders needs at least three entries,
        // or indexing throws ArrayIndexOutOfBoundsException. The last, empty header belongs to the
        // checkbox column.
        Vector header = new Vector();
        header.add("satznr");
        header.add("Bezeichnung");
        header.add("Zuordnung");
        header.add(placeholderHeaders[0]);
        header.add(placeholderHeaders[1]);
        header.add(placeholderHeaders[2]);
        header.add("");
        // null data gives zero rows. The model reaches the JTable only in grid_aufbau, so the
        // table shows nothing from this model before initTab runs.
        model = new DefaultTableModel(null, header);
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Initialisiert und selectet aus den verschiedenen Tabellen mit "reset()"
     *
     * @param select
     */
    public void initTab(String select) {
        initTab(select, true);
    }

    /**
     * Initialisiert und selectet aus den verschiedenen Tabellen
     *
     * @param select die Select die Gemacht werden sollen
     * @param reset  entpsrechend true wird reset mit gemacht, wenn false werden
     *               nur dazuselectet
     */
    public void initTab(String select, boolean reset) {
        initializing = true;

        // With reset false, the new rows are appended to those already present and the title grows
        // with "/", e.g. "Buchungsschlüssel" becomes "Buchungsschlüssel/Rabatte".
        if (reset) {
            reset();
        }

        // An unknown key adds no rows, but grid_aufbau still runs and applies the default
        // placeholder layout.
        switch (select) {
            case TAB_BUCHUNGSSCHLUESSEL:
                selectBuchungsschluessel(true);
                break;
            case TAB_ART_RABATTE:
                selectARTRabatte(true);
                break;
            case TAB_ABWESENHEIT:
                selectAbwesenheit();
                break;
            case TAB_OHNE_BUCHUNGSSCHLUESSEL:
                selectOhneBuchungsschluessel();
                break;
            case TAB_DL_RABATTE:
                selectDLRabatte();
                break;
            default:
                break;
        }
        // The column layout chosen here applies to all rows in the model, including rows appended
        // by earlier calls made without reset.
        grid_aufbau(select);
        initializing = false;
    }

    /**
     * Initialisiert die Combobox
     *
     * @param combo
     */
    public void initCombobox(String combo) {
        // removeAllItems and the later addItem calls fire item events. The initializing flag makes
        // the handler ignore them. An unknown key leaves the list empty and comboModus unchanged.
        combobox.setVisible(true);
        initializing = true;
        combobox.removeAllItems();

        switch (combo) {
            case COMBO_ARTBEWPROT:
                fillComboArtbewprot();
                break;
            default:
                break;
        }
        initializing = false;
    }

    /**
     * The right join keeps every history row, even one without a matching rabatte row. With
     * deleteVisible false, the added r.rab_delete = false test is not true when r's columns are
     * NULL, so unmatched history rows drop out as well as deleted ones.
     */
    private void selectARTRabatte(boolean deleteVisible) {
        try {
            String sql = "select\n"
                    + "\trh.rabh_satznr ,\n"
                    + "\trh.rabh_bezeichnung \n"
                    + "from\n"
                    + "\trabatte r\n"
                    + "right join rabatte_historie rh on\n"
                    + "\tr.anwid = rh.anwid\n"
                    + "\tand r.gesch = rh.gesch\n"
                    + "\tand r.rab_satznr = rh.rabh_rabsatznr\n"
                    + "where\n"
                    + "\trh.anwid = ?\n"
                    + "\tand rh.gesch = ?\n";

            if (deleteVisible) {
                sql += "\tand rh.rabh_art = 'VK'";
            } else {
                sql += "\tand rh.rabh_art = 'VK'\n" +
                        "\tand r.rab_delete = false;";
            }

            // Both parameters come from the static CBasis.anwid and CBasis.gesch, so results
            // follow whatever values are set there at call time.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            TableModel(rs, TAB_ART_RABATTE);
            MySQLConnection.CloseRecordset(rs);
            // The title is extended only after the rows load. If an SQLException occurs, it is
            // logged and the title stays unchanged.
            addHeaderTxt = "Rabatte";
            setHeader();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads informationsgruppen records of type 'LB'. With deleteVisible false, rows flagged
     * infg_delete are left out.
     */
    private void selectBuchungsschluessel(boolean deleteVisible) {
        try {
            String sql = "select\n"
                    + "\tig.infg_satznr ,\n"
                    + "\tig.infg_bezeichnung \n"
                    + "from\n"
                    + "\tinformationsgruppen ig\n"
                    + "where\n"
                    + "\tanwid = ?\n"
                    + "\tand gesch = ?\n";

            if (deleteVisible) {
                sql += "\tand infg_art = 'LB';";
            } else {
                sql += "\tand infg_delete = false\n" +
                        "\tand infg_art = 'LB';";
            }

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            TableModel(rs, TAB_BUCHUNGSSCHLUESSEL);
            MySQLConnection.CloseRecordset(rs);
            addHeaderTxt = "Buchungsschlüssel";
            setHeader();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Keeps records that are not plan time but are marked as absence or as effective time. Their
     * background int goes into the first placeholder column, where grid_aufbau puts
     * CSColorRenderer.
     */
    private void selectAbwesenheit() {
        try {
            String sql = "select\n"
                    + "\ta.abw_satznr ,\n"
                    + "\ta.abw_bezeichnung ,\n"
                    + "\ta.abw_background\n"
                    + "from\n"
                    + "\tabwesenheiten a\n"
                    + "where\n"
                    + "\tanwid = ?\n"
                    + "\tand gesch = ?\n"
                    + "\tand abw_planzeit = false\n"
                    + "\tand (abw_abwesenheit = true\n"
                    + "\t\tor abw_effektivzeit = true);";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            TableModel(rs, TAB_ABWESENHEIT);
            MySQLConnection.CloseRecordset(rs);
            addHeaderTxt = "Abwesenheit";
            setHeader();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads history records of type DL or AG without any delete filter. The statement is opened in
     * try-with-resources, so it is closed even when the query throws.
     */
    private void selectDLRabatte() {
        String sql = "select\n"
                + "\trh.rabh_satznr ,\n"
                + "\trh.rabh_bezeichnung ,\n"
                + "\trh.rabh_ek ,\n"
                + "\trh.rabh_minus ,\n"
                + "\trh.rabh_prozent \n"
                + "from\n"
                + "\trabatte r\n"
                + "right join rabatte_historie rh on\n"
                + "\tr.anwid = rh.anwid\n"
                + "\tand r.gesch = rh.gesch\n"
                + "\tand r.rab_satznr = rh.rabh_rabsatznr\n"
                + "where\n"
                + "\trh.anwid = ?\n"
                + "\tand rh.gesch = ?\n"
                + "\tand rh.rabh_art in ('DL', 'AG');";

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            TableModel(rs, TAB_DL_RABATTE);
            addHeaderTxt = "Rabatte";
            setHeader();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Adds one fixed row with record number "1" and Zuordnung TAB_OHNE_BUCHUNGSSCHLUESSEL,
     * unchecked. If it is ticked, getINFromAuswahl(TAB_OHNE_BUCHUNGSSCHLUESSEL) returns "(1)". It
     * adds no title text.
     */
    private void selectOhneBuchungsschluessel() {
        Vector row = new Vector();
        row.add("1");
        row.add("Ohne Buchungsschlüssel/Rabatte");
        row.add(TAB_OHNE_BUCHUNGSSCHLUESSEL);
        row.add("");
        row.add("");
        row.add("");
        row.add("0");
        model.addRow(row);
    }

    /*
     * Add Items an Combobox
     */
    private void fillComboArtbewprot() {
        // setSelectedIndex(0) runs while initializing is true, so no reload happens. Setting
        // comboModus last enables reloads for later user changes.
        combobox.addItem(COMBO_TXT_ALL);
        combobox.addItem(COMBO_TXT_DELETE);
        combobox.setSelectedIndex(0);

        comboModus = COMBO_ARTBEWPROT;
    }

    /**
     * For each record, appends satznr, bezeichnung, a literal Zuordnung equal to the matching TAB_
     * constant, then three placeholder values, then "0" for unchecked. A null ResultSet adds
     * nothing.
     */
    private void TableModel(ResultSet rs, String art) throws SQLException {
        if (rs != null) {
            while (rs.next()) {
                Vector row = new Vector();
                switch (art) {
                    case TAB_BUCHUNGSSCHLUESSEL:
                        row.add(rs.getString("infg_satznr"));
                        row.add(rs.getString("infg_bezeichnung"));
                        row.add("Buchungsschluessel");
                        //Platzhalter 3                    
                        row.add("");
                        row.add("");
                        row.add("");
                        break;
                    case TAB_ART_RABATTE:
                        row.add(rs.getString("rabh_satznr"));
                        row.add(rs.getString("rabh_bezeichnung"));
                        row.add("ART_Rabatte");
                        //Platzhalter 3
                        row.add("");
                        row.add("");
                        row.add("");
                        break;
                    case TAB_ABWESENHEIT:
                        row.add(rs.getString("abw_satznr"));
                        row.add(rs.getString("abw_bezeichnung"));
                        row.add("Abwesenheit");
                        row.add(rs.getInt("abw_background"));
                        //Platzhalter 3
                        row.add("");
                        row.add("");
                        break;

                    case TAB_DL_RABATTE:
                        row.add(rs.getString("rabh_satznr"));
                        row.add(rs.getString("rabh_bezeichnung"));
                        row.add("DL_Rabatte");
                        //Platzhalter 3
                        if (rs.getBoolean("rabh_ek")) {
                            row.add("Einkaufspreis");
                        } else {
                            row.add("Verkaufspreis");
                        }

                        if (rs.getBoolean("rabh_minus")) {
                            row.add("abzüglich");
                        } else {
                            row.add("zuzüglich");
                        }
                        // Stored as the string returned by FormatUtil.CSWaehrung, not as a number.
                        row.add(FormatUtil.CSWaehrung(rs.getDouble("rabh_prozent")));
                        break;
                }
                // Every loaded row starts unchecked, whatever the source.
                row.add("0");
                model.addRow(row);
            }
        }
    }

    /**
     * Example: Buchungsschlüssel first gives "Buchungsschlüssel", then ART_Rabatte turns it into
     * "Buchungsschlüssel/Rabatte". Each call writes the whole accumulated text to the label.
     */
    private void setHeader() {
        if (!isFirstHeaderSet) {
            this.txtHeader = this.addHeaderTxt;
            isFirstHeaderSet = true;
        } else {
            this.txtHeader += "/" + this.addHeaderTxt;
        }
        label_ueberschrift.setText(txtHeader);
    }

    /**
     * hier wird das Grid aufgebaut (Spaltenbreite/Renderer)
     *
     * @param modus für unterscheidung die Art (Buchungsschlüssel, Maßnahmen,...)
     */
    private void grid_aufbau(String modus) {
        // The model is rebound on every build, and the first row is selected only if any rows
        // exist, because setRowSelectionInterval(0, 0) on an empty table would fail.
        tab.setModel(model);

        if (tab.getRowCount() > 0) {
            tab.setRowSelectionInterval(0, 0);
        }

        // Row height and header height are both fixed at 40 pixels.
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        //Satznummer
        CBasis.setTableCell(tab, COL_SATZNR, 0, new CSCenterRenderer(), new CSHeaderBlankRenderer());

        //Bezeichnung
        CBasis.setTableCell(tab, COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));

        //Zuordnung
        CBasis.setTableCell(tab, COL_ZUORDNUNG, 0, new CSCenterRenderer(), new CSHeaderBlankRenderer());

        // Only the three placeholder columns vary by mode. The first three columns and the
        // checkbox column are set up the same way for every source.
        switch (modus) {
            case TAB_ABWESENHEIT:
                //Farbe
                CBasis.setTableCell(tab, COL_PLACEHOLDER_1, 40, new CSColorRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab, COL_PLACEHOLDER_2, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                CBasis.setTableCell(tab, COL_PLACEHOLDER_3, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                break;
            case TAB_DL_RABATTE:
                //Art
                CBasis.setTableCell(tab, COL_PLACEHOLDER_1, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
                //abzüglich/zuzüglich
                CBasis.setTableCell(tab, COL_PLACEHOLDER_2, 100, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                //Prozent
                CBasis.setTableCell(tab, COL_PLACEHOLDER_3, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                break;
            default:
                //Platzhalter 1
                CBasis.setTableCell(tab, COL_PLACEHOLDER_1, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                //Platzhalter 2
                CBasis.setTableCell(tab, COL_PLACEHOLDER_2, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                //Platzhalter 3
                CBasis.setTableCell(tab, COL_PLACEHOLDER_3, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                break;
        }

        //Checkbox
        CBasis.setTableCell(tab, COL_CHECKBOX, 40, new CSCheckRendererNeu(), new CSHeaderBlankRenderer());

        // A DefaultTableModel reports Object for every column, so this removes the Object editor
        // and no cell can be edited in place. Checkbox values change only through setValueAt in
        // tabMouseReleased, selectAll and resetCheckboxen.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        tab.revalidate();
    }

    /**
     * prüft alle ausgewählten Buchungsschlüssel und fügt sie mit ',' zusammen und für Filterung
     * gleich formatiert
     *
     * @param zuordnung auswahl Tabelle z.B. Buchungsschluessel
     * @return String fertig für Where-Method
     */
    public String getINFromAuswahl(String zuordnung) {
        // Example: rows with Zuordnung "Buchungsschluessel", record numbers 12 and 15, both
        // ticked, give "(12, 15)". If none match, the result is "". Values are joined without
        // quotes, so record numbers are expected to be numeric. The view column indices equal the
        // model indices because header reordering is disabled.
        String Temp = "";
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, COL_ZUORDNUNG).toString().equals(zuordnung)
                    && tab.getValueAt(i, COL_CHECKBOX).toString().equals("1")) {
                if (Temp.isEmpty()) {
                    Temp = "(" + tab.getValueAt(i, COL_SATZNR).toString();
                } else {
                    Temp += ", " + tab.getValueAt(i, COL_SATZNR).toString();
                }
            }
        }

        if (!Temp.isEmpty()) {
            Temp += ")";
        }
        return Temp;
    }

    /**
     * counted die Zeilen, die standardmäßig auf 1= ausgewählt steht
     *
     * @return Anzahl der markierten Zeilen
     */
    public int getSelCount() {
        // Counts ticked rows across all sources, regardless of their Zuordnung.
        int count = 0;
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, COL_CHECKBOX).toString().equals("1")) {
                count++;
            }
        }
        return count;
    }

    /**
     * Sets every row to the same value and ignores the unique setting, so with Wert true several
     * rows end up ticked.
     */
    public void selectAll(boolean Wert) {
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (Wert) {
                tab.setValueAt("1", i, COL_CHECKBOX);
            } else {
                tab.setValueAt("0", i, COL_CHECKBOX);
            }
        }
    }

    /**
     * Clears the title and all rows, but leaves comboModus, the combobox items and unique
     * untouched.
     */
    public void reset() {
        label_ueberschrift.setText(null);
        txtHeader = "";
        isFirstHeaderSet = false;

        int gesRow = model.getRowCount();
        // Removes rows from the last index downward, so removing one row never shifts the index of
        // the next row to remove.
        while (gesRow != 0) {
            gesRow--;
            model.removeRow(gesRow);
        }
    }

    public boolean isUnique() {
        return unique;
    }

    public void setUnique(boolean unique) {
        this.unique = unique;
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel1 = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        combobox = new javax.swing.JComboBox<>();
        jScrollPane1 = new pelbeNia.Steuerelemente.CSScrollPane();
        // tab starts with a 4-column dummy model, which grid_aufbau replaces with the shared
        // seven-column model.
        tab = new javax.swing.JTable();

        setLayout(new java.awt.BorderLayout());

        label_ueberschrift.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        label_ueberschrift.setText("Kombination aus verschiedenen Selects");
        label_ueberschrift.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 1, 5, 1));

        // JComboBox fires a DESELECTED event for the old item and a SELECTED event for the new
        // one. The handler does not check the event type, so both events reload; the SELECTED one
        // comes last, so the table matches the new item.
        combobox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                comboboxItemStateChanged(evt);
            }
        });

        javax.swing.GroupLayout jPanel1Layout = new javax.swing.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(label_ueberschrift, javax.swing.GroupLayout.DEFAULT_SIZE, 376, Short.MAX_VALUE)
                    .addComponent(combobox, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(5, 5, 5)
                .addComponent(label_ueberschrift)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(combobox, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        add(jPanel1, java.awt.BorderLayout.NORTH);

        jScrollPane1.setBorder(null);

        tab.setFont(new java.awt.Font("SansSerif", 1, 14)); // NOI18N
        tab.setModel(new javax.swing.table.DefaultTableModel(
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
        tab.setName("Farbschema; Infofelder"); // NOI18N
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        add(jScrollPane1, java.awt.BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    private void tabMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabMouseReleased
        // Row and column come from the release point, using view indices.
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());

        // Trace with unique on: clicking a ticked box clears everything first, reads "0", then
        // sets "1", so the box stays ticked. Clicking any other column just clears all boxes.
        if (unique) {
            //Alle anderen Cb's wieder rausnehmen                
            resetCheckboxen();
        }

        // Only a release in the checkbox column flips the value between "1" and "0".
        if (col == COL_CHECKBOX) {
            String wert = tab.getValueAt(row, COL_CHECKBOX).toString();
            if (wert.equals("1")) {
                tab.setValueAt("0", row, COL_CHECKBOX);
            } else {
                tab.setValueAt("1", row, COL_CHECKBOX);
            }
        }
    }//GEN-LAST:event_tabMouseReleased

    private void resetCheckboxen() {
        for (int i = 0; i < tab.getRowCount(); i++) {
            tab.setValueAt("0", i, COL_CHECKBOX);
        }
    }

    private void comboboxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_comboboxItemStateChanged
        // Ignores events caused by initTab or initCombobox filling the list.
        if (initializing) {
            return;
        }
        switch (comboModus) {
            case COMBO_ARTBEWPROT:
                // Reloads the fixed row, the booking keys and the ART discounts into an emptied
                // model, so the title becomes "Buchungsschlüssel/Rabatte". grid_aufbau is not
                // called, so the existing column setup stays.
                reset();

                // Starts as true, so item text that matches neither constant shows deleted records
                // too.
                boolean deleteVisible = true;
                String comboContent = evt.getItem().toString();

                if (comboContent.equals(COMBO_TXT_ALL)) {
                    deleteVisible = true;
                } else if (comboContent.equals(COMBO_TXT_DELETE)) {
                    deleteVisible = false;
                }

                selectOhneBuchungsschluessel();
                selectBuchungsschluessel(deleteVisible);
                selectARTRabatte(deleteVisible);
                break;
            default:
                break;
        }
    }//GEN-LAST:event_comboboxItemStateChanged

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> combobox;
    private javax.swing.JPanel jPanel1;
    private pelbeNia.Steuerelemente.CSScrollPane jScrollPane1;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JTable tab;
    // End of variables declaration//GEN-END:variables
}
