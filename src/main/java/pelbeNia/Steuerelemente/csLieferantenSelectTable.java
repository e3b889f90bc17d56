/*
 * Shows the rows of personen with pers_art 'l' (joined to their adr_haupt address) in a table
 * whose column 4 holds a check state, and turns the checked rows into a parenthesized,
 * comma-separated list of record numbers. The constructor builds an empty nine-column model. init
 * stores the anwid, gesch and connection name that initLieferantenSelection later puts into its
 * query, so it has to run before a load for those values to count. The combo box reloads the list
 * with or without deleted rows, and a mouse release on column 4 toggles that row's check. Check
 * states are the strings "1" and "0", and every count, toggle and list compares against those
 * strings.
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

import java.awt.Dimension;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.table.DefaultTableModel;

public class csLieferantenSelectTable extends javax.swing.JPanel {
    /**
     * When true, a click on column 4 first clears every other row, so clicks leave at most one row
     * checked; setSelectAll and selectAll ignore this flag.
     */
    private boolean limitSelection = false;
    public static final int COL_SATZNR = 0;
    /**
     * These start from the CBasis statics when the panel is created and are put straight into the
     * WHERE clause of the load query.
     */
    int anwid = CBasis.anwid;
    int gesch = CBasis.gesch;
    /**
     * Connection name handed to MySQLConnection.GetRecordset; it stays "DEFAULT" until init
     * replaces it.
     */
    String conName = "DEFAULT";
    /**
     * Creates new form csLieferantenSelectTable
     */
    public csLieferantenSelectTable() {
        initComponents();
        init_combo();
        try {
            // A null ResultSet yields the nine headers and no rows, so grid_aufbau has every
            // column it configures before any query runs.
            tab.setModel(LieferantenTableModel(null));
            grid_aufbau();
        
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // JTable.getValueAt and setValueAt take view column indexes, so moving a column would make
        // the fixed index 4 used throughout point at another column.
        tab.getTableHeader().setReorderingAllowed(false);
        tab.getTableHeader().addMouseListener(new TableHeaderMouseCheckListener(4));
    }
    
    /**
     * Only stores the values and does not reload; call initLieferantenSelection or change the
     * combo afterwards to query with them.
     */
    public void init(int anw, int g, String cName){
        anwid = anw;
        gesch = g;
        conName = cName;
    }
    
    /**
     * Unlike selectAll, this leaves the column 4 header value untouched.
     */
    public void setSelectAll(boolean Wert){
        String W = "0";
        if (Wert) W = "1";
        for (int i=0; i< tab.getRowCount(); i++){
            tab.setValueAt(W, i, 4);
        }
    }
    
    public int getSelCount(){
        int count = 0;
        for (int i=0; i< tab.getRowCount(); i++){
            if (tab.getValueAt(i, 4).toString().equals("1")) count = count + 1;
        }
        return count;
    }
    
    public int getListCount(){
        return tab.getRowCount();
    }
    
    public String getINFromLieferanten(){
        return getINFromLieferanten(true);
    }
    
    /**
     * With check true it collects rows marked "1", with false rows marked "0", and it always skips
     * rows whose record number reads "0". Example: rows 12 "1", 0 "1", 7 "0", 30 "1" with check
     * true give "(12, 30)". If nothing matches, the result is the empty string, not "()", so
     * callers must test for it before building SQL.
     */
    public String getINFromLieferanten(boolean check){
        String Temp = "";
        for (int i=0; i< tab.getRowCount(); i++){
            if (!tab.getValueAt(i, 0).toString().equals("0")){
                String checknr = "1";
                if (!check) checknr = "0";
                if (tab.getValueAt(i, 4).toString().equals(checknr)) {
                    if (Temp.isEmpty()){
                        Temp = "(" + tab.getValueAt(i, 0).toString();
                    }else{
                        Temp = Temp + ", " + tab.getValueAt(i, 0).toString();
                    }
                }
            }
        }
        if (!Temp.isEmpty()) Temp = Temp + ")";
        return Temp;
    }
    
    /**
     * The two items are placed at the indexes 0 and 1 that combo_mitarbeiterActionPerformed
     * switches on, so changing their order changes which one loads deleted rows.
     */
    public void init_combo(){
        combo_mitarbeiter.removeAll();
        combo_mitarbeiter.removeAllItems();
        combo_mitarbeiter.addItem("Alle Lieferanten");
        combo_mitarbeiter.addItem("Alle Lieferanten (inkl. gelöschte)");
        combo_mitarbeiter.setSelectedIndex(0);
    }
    
    public void initLieferantenSelection(){
        initLieferantenSelection(false);
    }
    
    /**
     * Each load replaces the whole model, so all check marks set before are lost.
     */
    public void initLieferantenSelection(boolean deleteVisible){
        String sql = "SELECT\n" +
                    "	personen.pers_satznr,\n" +
                    "	personen.pers_nr,\n" +
                    "	personen_adressen.adr_anrede\n" +
                    "FROM\n" +
                    "	personen_adressen\n" +
                    "	INNER JOIN personen\n" +
                    "	 ON personen_adressen.anwid = personen.anwid\n" +
                    "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n" +
                    "	 AND personen_adressen.gesch = personen.gesch\n" +
                    "WHERE\n" +
                    "	personen.anwid = " + anwid + "\n" +
                    "	AND personen.gesch = " + gesch + "\n" +
                    "	AND personen.pers_art = 'l'\n";
                  // Without deleteVisible, rows flagged pers_delete are left out.
                  if(!deleteVisible) sql = sql + "	AND personen.pers_delete = false\n";
                  // Only addresses flagged adr_haupt take part in the join, and rows come back
                  // ordered by pers_nr.
                  sql = sql + "	AND personen_adressen.adr_haupt = true\n" +
                    "ORDER BY\n" +
                    "	personen.pers_nr ASC";

        
        ResultSet rs = MySQLConnection.GetRecordset(conName, sql);
        try {
            // Setting a new model recreates the table columns with default renderers and widths,
            // which is why grid_aufbau runs again afterwards.
            tab.setModel(LieferantenTableModel(rs));
            if (tab.getRowCount() > 0) {
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        grid_aufbau();
    }
    
    /**
     * The header value is set to the same "1" or "0" as the rows, mirroring the "0" header that
     * LieferantenTableModel starts column 4 with.
     */
    public void selectAll(boolean Wert){
        for (int i=0; i< tab.getRowCount(); i++){
            if (Wert){
                tab.setValueAt("1", i, 4);
            }else{
                tab.setValueAt("0", i, 4);
            }
        }
        if (Wert){
            tab.getColumnModel().getColumn(4).setHeaderValue("1");
        }else{
            tab.getColumnModel().getColumn(4).setHeaderValue("0");
        }
    }

    /**
     * The combo is disabled in limited mode so the list cannot be reloaded while only one check is
     * allowed.
     */
    public void setCheckSelection(boolean b){
        limitSelection = b;
        if (b)
            combo_mitarbeiter.setEnabled(false);
        else
            combo_mitarbeiter.setEnabled(true);
    }
    
    private void grid_aufbau(){
        // Row height and header height are both 40 pixels.
        tab.setRowHeight(40);
        //Spaltenkopf = 40
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        // Each call sets up one column by index with a width argument, a cell renderer and a
        // header renderer; column 4 gets the check renderers.
        CBasis.setTableCell(tab,  0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab,  1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab,  2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab,  3, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 4, 40, new CSCheckRenderer(), new CSHeaderCheckRenderer());
        CBasis.setTableCell(tab, 5, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 6, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 7, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 8, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object for every column, so this removes the editor JTable
        // falls back to; editing then fails and check states change only through the mouse handler
        // and the select methods.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }
        tab.revalidate();
        
    }
    
    // Builds the table model: Satznr, "Nr - Anrede", check column (4) and blank columns
    public static DefaultTableModel LieferantenTableModel(ResultSet rs) throws SQLException {
        // Column 4's header starts as "0", the same string form used for the row check states.
        Vector header = new Vector<>();
        header.add("Satznr");
        header.add("Lieferant");
        header.add(" ");
        header.add(" ");
        header.add("0");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        Vector data = new Vector<>();
        if (rs != null) {
            Vector zeile = new Vector<>();
            // The pattern pads pers_nr to at least three digits: pers_nr 7 with anrede X gives
            // "007 - X", while 1234 stays "1234".
            DecimalFormat df2 = new DecimalFormat("000");
            while (rs.next()) {
                zeile = new Vector<>();
                // Column 0 holds the record number as an Integer; getINFromLieferanten reads it
                // through toString.
                zeile.add(Integer.valueOf(rs.getInt("pers_satznr")));
                String wgr = df2.format(rs.getInt("pers_nr"));
                String temp = wgr + " - " + rs.getString("adr_anrede");
                zeile.add(temp);
                zeile.add("");
                zeile.add("");
                // Every loaded row starts unchecked.
                zeile.add("0");
                zeile.add("");
                zeile.add("");
                zeile.add("");
                zeile.add("");
                data.add(zeile);
            }
        }
        // This also runs when rs is null, as in the constructor's call.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new pelbeNia.Steuerelemente.CSScrollPane();
        tab = new javax.swing.JTable();
        jLabel6 = new javax.swing.JLabel();
        combo_mitarbeiter = new javax.swing.JComboBox<>();

        setBorder(null);

        mainpanel.setBorder(null);

        jScrollPane1.setBorder(null);

        tab.setBorder(null);
        tab.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        // This four-column model is replaced in the constructor by LieferantenTableModel(null).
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
        tab.setOpaque(false);
        // Mouse releases on the table go to tabMouseReleased, which does the check toggling.
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel6.setText("Lieferantenauswahl");
        jLabel6.setToolTipText("");
        jLabel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(1, 5, 1, 1));

        combo_mitarbeiter.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_mitarbeiterActionPerformed(evt);
            }
        });

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
            .addComponent(combo_mitarbeiter, 0, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel6, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(combo_mitarbeiter, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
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
    }// </editor-fold>//GEN-END:initComponents

    private void combo_mitarbeiterActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_mitarbeiterActionPerformed
        // removeAllItems in init_combo can leave no selection, and index -1 must not reach the
        // switch.
        if (combo_mitarbeiter.getSelectedIndex() < 0) return;
        String M = combo_mitarbeiter.getItemAt(combo_mitarbeiter.getSelectedIndex());
        int index = combo_mitarbeiter.getSelectedIndex();
        // Index 0 loads without deleted rows and index 1 with them; any other index does nothing.
        switch(index){
            case 0: // Alle
                initLieferantenSelection(false);
                break;
            case 1: // Alle (inkl. gelöschte)
                initLieferantenSelection(true);
                break;
        }
    }//GEN-LAST:event_combo_mitarbeiterActionPerformed

    private void tabMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabMouseReleased
        // Both values come from the release point, so the toggle hits the row and column under the
        // cursor.
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        String wert;
        switch (col) {
            case 4:
                // In limited mode the other rows are cleared first, and the clicked row is then
                // flipped.
                if (limitSelection && col == 4) {
                    // all others uncheck
                    for (int i = 0; i < tab.getRowCount(); i++) {
                        if (i != row) {
                            tab.setValueAt("0", i, 4);
                        }
                    }
                }
                // Flipping after the clearing means a click on an already checked row in limited
                // mode unchecks it and leaves no row checked.
                wert = tab.getValueAt(row, 4).toString();
                if (wert.equals("1")) {
                    tab.setValueAt("0", row, 4);
                } else {
                    tab.setValueAt("1", row, 4);
                }
                break;
            default:
                break;
        }
    }//GEN-LAST:event_tabMouseReleased


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> combo_mitarbeiter;
    private javax.swing.JLabel jLabel6;
    private pelbeNia.Steuerelemente.CSScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    /**
     * All methods address this table's columns by fixed index, with 0 as the record number and 4
     * as the check state.
     */
    private javax.swing.JTable tab;
    // End of variables declaration//GEN-END:variables
}
