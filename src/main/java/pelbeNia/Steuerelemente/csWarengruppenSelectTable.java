/*
 * A Swing panel that loads rows of artikel_warengruppen into a JTable and lets the user flag rows
 * in column 4, which holds the strings "1" and "0". Choosing an entry in the combo box calls
 * initWarengruppenSelection. That method builds SQL from anwid, gesch and the chosen entry, reads
 * rows through conName, and rebuilds the model via WarengruppenTableModel and grid_aufbau. Mouse
 * clicks and the select methods change the flags. Callers then read them back through getSelCount
 * or getINFromWarengruppen. The table model is replaced on every reload, so any flags set before
 * the reload are lost.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.util.TableHeaderMouseCheckListener;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.logging.Level;

public class csWarengruppenSelectTable extends javax.swing.JPanel {

    /**
     * Index of the column holding the integer wgr_satznr; rows whose value prints as "0" are
     * treated as the "all" row by the click handler and getINFromWarengruppen.
     */
    public final static int COL_SATZNR = 0;

    /**
     * Start from the CBasis values and are replaced by init; both are concatenated into every
     * query.
     */
    int anwid = CBasis.anwid;
    int gesch = CBasis.gesch;
    /**
     * Connection name passed to MySQLConnection.GetRecordset; stays "DEFAULT" until init sets
     * another.
     */
    String conName = "DEFAULT";

    public csWarengruppenSelectTable() {
        initComponents();
        init_combo();
        try {
            // A null ResultSet yields the nine-column model with no rows, so grid_aufbau can
            // address columns 0 to 8 before any query has run.
            tab.setModel(WarengruppenTableModel(null));
            grid_aufbau();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        tab.getTableHeader().setReorderingAllowed(false);
        // The listener gets 4, the index of the flag column.
        tab.getTableHeader().addMouseListener(new TableHeaderMouseCheckListener(4));
    }

    /**
     * Writes the same string flag to column 4 of every row; unlike selectAll it leaves the column
     * header value unchanged.
     */
    public void setSelectAll(boolean Wert) {
        String W = "0";
        if (Wert == true) {
            W = "1";
        }
        for (int i = 0; i < tab.getRowCount(); i++) {
            tab.setValueAt(W, i, 4);
        }
    }

    /**
     * Stores the ids and connection name first, so the combo is reinitialised with them and later
     * queries use them.
     */
    public void init(int anw, int g, String cName) {
        anwid = anw;
        gesch = g;
        conName = cName;
        combo_warengruppenart.initWarengruppenArtMitAlle(anwid, gesch);
    }

    /**
     * Counts rows whose column 4 text equals "1"; an "all" row with satznr 0 is counted too when
     * flagged.
     */
    public int getSelCount() {
        int count = 0;
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, 4).toString().equals("1")) {
                count++;
            }
        }
        return count;
    }

    public int getListCount() {
        return tab.getRowCount();
    }

    public String getINFromWarengruppen() {
        return getINFromWarengruppen(true);
    }

    /**
     * With check true it collects flagged rows, with false the unflagged ones; rows with satznr
     * "0" are skipped. Example: satznr 0, 12, 17, 31 with flags 1, 1, 0, 1 gives "(12, 31)" for
     * true and "(17)" for false.
     */
    public String getINFromWarengruppen(boolean check) {
        String Temp = "";

        for (int i = 0; i < tab.getRowCount(); i++) {
            if (!tab.getValueAt(i, 0).toString().equals("0")) {

                String checknr = "1";
                if (!check) {
                    checknr = "0";
                }

                if (tab.getValueAt(i, 4).toString().equals(checknr)) {
                    if (Temp.isEmpty()) {
                        Temp = "(" + tab.getValueAt(i, COL_SATZNR).toString();
                    } else {
                        Temp = Temp + ", " + tab.getValueAt(i, COL_SATZNR).toString();
                    }
                }
            }
        }

        // The parentheses are added only when at least one number was collected, so no match
        // returns "" rather than "()".
        if (!Temp.isEmpty()) {
            Temp = Temp + ")";
        }

        return Temp;

    }

    /**
     * Initialises the combo without ids; the constructor calls it before init can supply anwid and
     * gesch.
     */
    public void init_combo() {
        combo_warengruppenart.initWarengruppenArtMitAlle();
    }

    /**
     * Picks one of three queries by the combo's text. The plain "all" entry excludes deleted rows.
     * The "inkl. gelöschte" entry includes them. Any other entry filters wgr_art by the combo's
     * selected id and excludes deleted rows. All three queries sort by wgr_nr.
     */
    public void initWarengruppenSelection() {
        String sql;

        switch (combo_warengruppenart.getSelectedText()) {
            case "00 - Alle Warengruppen": {
                sql = "SELECT\n"
                        + "\tartikel_warengruppen.wgr_satznr,\n"
                        + "\tartikel_warengruppen.wgr_nr,\n"
                        + "\tartikel_warengruppen.wgr_bezeichnung,\n"
                        + "\tartikel_warengruppen.wgr_art\n"
                        + "FROM\n"
                        + "\tartikel_warengruppen\n"
                        + "WHERE\n"
                        + "\tartikel_warengruppen.anwid = " + anwid + "\n"
                        + "\tAND artikel_warengruppen.gesch = " + gesch + "\n"
                        + "\tAND artikel_warengruppen.wgr_delete = false\n"
                        + "ORDER BY\n"
                        + "\tartikel_warengruppen.wgr_nr ASC";
                break;
            }
            case "00 - Alle Warengruppen (inkl. gelöschte)": {
                sql = "SELECT\n"
                        + "\tartikel_warengruppen.wgr_satznr,\n"
                        + "\tartikel_warengruppen.wgr_nr,\n"
                        + "\tartikel_warengruppen.wgr_bezeichnung,\n"
                        + "\tartikel_warengruppen.wgr_art\n"
                        + "FROM\n"
                        + "\tartikel_warengruppen\n"
                        + "WHERE\n"
                        + "\tartikel_warengruppen.anwid = " + anwid + "\n"
                        + "\tAND artikel_warengruppen.gesch = " + gesch + "\n"
                        + "ORDER BY\n"
                        + "\tartikel_warengruppen.wgr_nr ASC";

                break;
            }
            default:
                sql = "SELECT\n"
                        + "\tartikel_warengruppen.wgr_satznr,\n"
                        + "\tartikel_warengruppen.wgr_nr,\n"
                        + "\tartikel_warengruppen.wgr_bezeichnung,\n"
                        + "\tartikel_warengruppen.wgr_art\n"
                        + "FROM\n"
                        + "\tartikel_warengruppen\n"
                        + "WHERE\n"
                        + "\tartikel_warengruppen.anwid = " + anwid + "\n"
                        + "\tAND artikel_warengruppen.gesch = " + gesch + "\n"
                        + "\tAND artikel_warengruppen.wgr_art = " + combo_warengruppenart.getSelectedId() + "\n"
                        + "\tAND artikel_warengruppen.wgr_delete = false\n"
                        + "ORDER BY\n"
                        + "\tartikel_warengruppen.wgr_nr ASC";
                break;
        }

        ResultSet rs;
        rs = MySQLConnection.GetRecordset(conName, sql);
        try {
            // The result set goes straight into WarengruppenTableModel, which also accepts null
            // and then builds an empty model.
            tab.setModel(WarengruppenTableModel(rs));
            // Selects the first row only when the query returned rows; setRowSelectionInterval on
            // an empty table would be out of range.
            if (tab.getRowCount() > 0) {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // setModel rebuilds the table's columns from the new model, which drops the renderers from
        // the previous call, so they must be applied again here.
        grid_aufbau();
    }

    /**
     * Sets every row's flag and also puts the matching "1" or "0" into column 4's header value,
     * keeping the header check in step with the rows.
     */
    public void selectAll(boolean Wert) {
        for (int i = 0; i < tab.getRowCount(); i++) {
            if ((boolean) Wert == true) {
                tab.setValueAt("1", i, 4);
            } else {
                tab.setValueAt("0", i, 4);
            }
        }
        if (Wert == true) {
            tab.getColumnModel().getColumn(4).setHeaderValue("1");
        } else {
            tab.getColumnModel().getColumn(4).setHeaderValue("0");
        }

    }

    private void grid_aufbau() {

        // Rows and header share the same height of 40.
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new java.awt.Dimension(100, 40));

        // Nine calls cover the nine model columns. Column 4 gets the check renderers, columns 5, 7
        // and 8 get blank header renderers, and column 1 alone passes -1 as the third argument.
        CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 3, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 4, 40, new CSCheckRenderer(), new CSHeaderCheckRenderer());
        CBasis.setTableCell(tab, 5, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 6, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 7, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 8, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object for every column, so this removes the one default
        // editor in use. Cells then cannot be edited in place, and flags change only through the
        // click handler and the setters.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        tab.revalidate();
    }

    /**
     * Builds a nine-column model whose column 4 header starts as "0", matching the "0" flag given
     * to every row.
     */
    public static javax.swing.table.DefaultTableModel WarengruppenTableModel(ResultSet rs) throws SQLException {

        java.util.Vector header = new java.util.Vector();

        header.add("Satznr");
        header.add("Warengruppe");
        header.add(" ");
        header.add(" ");
        header.add("0");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");

        java.util.Vector data = new java.util.Vector();

        if (rs != null) {
            DecimalFormat df2 = new DecimalFormat("000");
            while (rs.next()) {
                java.util.Vector zeile = new java.util.Vector();
                zeile.add(rs.getInt("wgr_satznr"));
                // Pads wgr_nr to at least three digits: wgr_nr 7 with Bezeichnung "Obst" becomes
                // "007 - Obst", while 1234 stays "1234".
                String wgr = df2.format(rs.getInt("wgr_nr"));
                String temp = wgr + " - " + rs.getString("wgr_Bezeichnung");
                zeile.add(temp);
                // Columns 2, 3 and 5 to 8 carry empty strings, so toString on them returns "" and
                // not a null error.
                zeile.add("");
                zeile.add("");
                zeile.add("0");
                zeile.add("");
                zeile.add("");
                zeile.add("");
                zeile.add("");
                data.add(zeile);
            }

        }
        // Called after all rows are read, and also when rs is null; callers should not read from
        // the result set afterwards.
        MySQLConnection.CloseRecordset(rs);

        // Erzeugt den TableModel unter Verwendung der Daten  
        javax.swing.table.DefaultTableModel model = new javax.swing.table.DefaultTableModel(data, header);

        return model;  // Rückgabe des Objektes model  
    }  // Ende der Methode  


    /**
     * Creates the widgets and a placeholder four-column model that the constructor replaces right
     * away.
     */
    private void initComponents() {
        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new javax.swing.JTable();
        jLabel6 = new javax.swing.JLabel();
        combo_warengruppenart = new csMultiCombobox();

        setBorder(null);

        mainpanel.setBorder(null);

        jScrollPane1.setBorder(null);

        tab.setBorder(null);
        tab.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        tab.setModel(new javax.swing.table.DefaultTableModel(
                new Object[][]{
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[]{
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
        ));
        tab.setName("Farbschema; Infofelder"); // NOI18N
        tab.setOpaque(false);
        // Flag toggling reacts to mouse release, not to click or press.
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel6.setText("Warengruppenauswahl");
        jLabel6.setToolTipText("");
        jLabel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));

        // Every action on the combo reloads the table, discarding current flags.
        combo_warengruppenart.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_warengruppenartActionPerformed(evt);
            }
        });

        // Stacks the label, the combo box and the scroll pane vertically; only the scroll pane
        // grows with the panel.
        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
            .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(combo_warengruppenart, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addGap(12, 12, 12)
                .addComponent(combo_warengruppenart, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Delegates so that a combo change reloads the rows for the new entry.
     */
    private void combo_warengruppenartActionPerformed(java.awt.event.ActionEvent evt) {
        initWarengruppenSelection();
    }

    /**
     * A click in column 4 toggles that row's flag. A row with satznr 0 acts as the "all" row: its
     * new state is copied to every row. Unchecking any other row clears the flag on table row 0
     * when that row is such an "all" row.
     */
    private void tabMouseReleased(java.awt.event.MouseEvent evt) {
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        switch (col) {
            case 4: {

                // The new flag is the opposite of the current text: "1" becomes "0", and anything
                // else becomes "1".
                String wert = tab.getValueAt(row, 4).toString();
                if (wert.equals("1")) {
                    tab.setValueAt("0", row, 4);
                } else {
                    tab.setValueAt("1", row, 4);
                }

                // Example: rows 0, 12, 17 are all "1". Clicking 17 sets it to "0", and because
                // table row 0 has satznr 0, its flag is cleared too while 12 stays "1". Clicking
                // the satznr 0 row again sets it back to "1" and flags every row.
                if (tab.getValueAt(row, COL_SATZNR).toString().equals("0")) {
                    setSelectAll(tab.getValueAt(row, 4).toString().equals("1"));
                } else {
                    // Only table row 0 is examined here, so a satznr 0 row at another position
                    // keeps its flag.
                    if (tab.getValueAt(row, 4).toString().equals("0")
                            && tab.getValueAt(0, COL_SATZNR).toString().equals("0")) {
                        tab.setValueAt("0", 0, 4);
                    }
                }

                break;
            }
            // Clicks outside column 4 change no flags.
            default: {
                break;
            }
        }
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csMultiCombobox combo_warengruppenart;
    private javax.swing.JLabel jLabel6;
    private CSScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    /**
     * All public readers and the click handler work on this table's column 4 strings.
     */
    private javax.swing.JTable tab;
    // End of variables declaration//GEN-END:variables
}
