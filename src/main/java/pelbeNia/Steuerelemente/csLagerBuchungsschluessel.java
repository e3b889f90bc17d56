/*
 * Shows the stock booking keys (information groups of type 'LB' for the current CBasis.anwid and
 * gesch) in a table, and edits the selected key or a new one in the fields below it. init loads
 * the joined rows from informationsgruppen and informationssteuerung into a DefaultTableModel and
 * styles the grid. Selecting a row copies its values into the edit fields through updateSelection,
 * which locks them when the key is fixed. Neuer_Buchungsschluessel switches to "NEU" mode, save
 * writes either a new key or a change and then reloads, and the delete paths remove a key only
 * when its row is marked deletable; the fields satzNr, vorgang and fix carry the state between
 * these calls.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.artikelverwaltung;

import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.CellRenderer.CSZugangAbgangRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csLagerBuchungsschluessel extends JPanel {

    /**
     * Record number of the key being edited: taken from the selected row, or after an insert from
     * the highest infg_satznr, and used as the key in save's REPLACE statements.
     */
    private int satzNr;
    /**
     * Edit mode: "NEU" after Neuer_Buchungsschluessel, empty otherwise; save inserts only in "NEU"
     * mode and otherwise replaces the record for satzNr.
     */
    private String vorgang = "";
    /**
     * Owning artikelverwaltung as passed to init; its end and cancel buttons are toggled when a
     * new key is started, and it is handed back to init on every reload.
     */
    artikelverwaltung artv;
    /**
     * True when the edited key is fixed; save returns without writing while it is set.
     */
    boolean fix;
    
    // Spalten der Hauptmatrix
    private static final int COL_SATZNR      = 0;
    /**
     * These indices must match the column order built in CSSchluesselTableModel, since every cell
     * read uses them directly.
     */
    private static final int COL_BEZ         = 1;
    private static final int COL_FIX         = 2;
    private static final int COL_BUCHBAR     = 3;
    private static final int COL_BUCHART     = 4;
    private static final int COL_INFO        = 5;
    private static final int COL_PH1         = 6;
    /**
     * Holds "1" for keys that may be deleted (not fixed) and "0" for fixed keys.
     */
    private static final int COL_DELETE      = 7;
    private static final int COL_PH2         = 8;
    
    private csTextField bezeichnung;
    private csMultiCombobox buchungsart;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel1;
    private CSScrollPane jScrollPane1;
    private JPanel mainpanel;
    private JTable tab;
    private JCheckBox zusatzinfo;

    public csLagerBuchungsschluessel() {
        initComponents();
        // Reacts only to finished selection changes (getValueIsAdjusting false), so intermediate
        // rows while dragging do not refill the fields; an emptied selection (row -1) leaves the
        // fields unchanged.
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                @Override
                public void valueChanged(ListSelectionEvent lse) {
                    if (!lse.getValueIsAdjusting()) {
                        int row = tab.getSelectedRow();
                        if (row>=0) {
                            updateSelection();
                        }
                    }
                }
        });        
        // getValueAt takes view column indices, so moving columns would make the COL_* constants
        // point at the wrong cells.
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Copies the selected row into the edit fields and sets fix from the Fix cell. It expects
     * non-null cells, and Satznr and Buchungsart must parse as integers. A row with Fix "1"
     * disables all three inputs, while "0" enables them again.
     */
    private void updateSelection(){
        int row = tab.getSelectedRow();
        
        satzNr=Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString());        
        bezeichnung.setText(tab.getValueAt(row, COL_BEZ).toString());
        // Only the text "1" checks the box; any other value clears it.
        if (tab.getValueAt(row, COL_INFO).toString().equals("1")) zusatzinfo.setSelected(true);
        else zusatzinfo.setSelected(false);
        buchungsart.setSelectedId(Integer.parseInt(tab.getValueAt(row, COL_BUCHART).toString())); 
        String s = tab.getValueAt(tab.getSelectedRow(), COL_FIX).toString();
        // Integer.valueOf throws NumberFormatException if the Fix text is not a number; only the
        // value 1 counts as fixed.
        fix = (Integer.valueOf(s) == 1);
        
        if (fix) {
            buchungsart.setEnabled(false);
            bezeichnung.setEditable(false);
            bezeichnung.setEnabled(false);
            zusatzinfo.setEnabled(false);
        } else {
            buchungsart.setEnabled(true);
            bezeichnung.setEditable(true);
            bezeichnung.setEnabled(true);
            zusatzinfo.setEnabled(true);
        }

    }
    
    /**
     * Must run before the panel is used, because it also fills the Buchungsart choices; save and
     * both delete paths call it again to show the new state.
     */
    public void init(artikelverwaltung av) {
        artv = av;
        
        // Tabelle mit den Lagerbuchungsschlüsseln initialisieren 
        String sql = "SELECT\n"
                + "	informationsgruppen.infg_satznr,\n"
                + "	informationsgruppen.infg_bezeichnung,\n"
                + "	informationsgruppen.infg_art,\n"
                + "	informationssteuerung.infs_fix,\n"
                + "	informationssteuerung.infs_buchbar,\n"
                + "	informationssteuerung.infs_buchart,\n"
                + "	informationssteuerung.infs_zusatzeingabe\n"
                + "FROM\n"
                + "	informationssteuerung\n"
                + "	INNER JOIN informationsgruppen\n"
                + "	 ON informationssteuerung.anwid = informationsgruppen.anwid\n"
                + "	 AND informationssteuerung.infs_infgruppe = informationsgruppen.infg_satznr\n"
                + "	 AND informationssteuerung.gesch = informationsgruppen.gesch\n"
                + "WHERE\n"
                + "	informationsgruppen.anwid = "+CBasis.anwid+"\n"
                + "	AND informationsgruppen.gesch = "+CBasis.gesch+"\n"
                + "	AND informationsgruppen.infg_art = 'LB'\n"
                + "	AND informationsgruppen.infg_delete = false";
        // Returns only the 'LB' keys of the current anwid and gesch that are not flagged deleted,
        // each joined to its control row by group number.
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        
        try {
            // Setting a new model clears the selection; selecting row 0 afterwards fires the
            // listener, so the edit fields show the first key. On an SQL error the old model stays
            // and the error is only logged.
            tab.setModel(CSSchluesselTableModel(rs));
            if (tab.getRowCount()>0) tab.setRowSelectionInterval(0,0);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Das Tabellen-Grid definieren
        grid_aufbau();
        
        // Buchungsart initialisieren
        buchungsart.initBuchungsarten();

    }

    /**
     * Must run after each setModel, because a new model rebuilds the table columns and drops the
     * renderers set on the old ones.
     */
    private void grid_aufbau(){
        // Zeilenhöhe setzen
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        // Setzen der Zellendarstellungen/Farbe
        CBasis.setTableCell(tab, COL_SATZNR,0 , new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_BEZ,-1 , new CSLeftRenderer(),new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_FIX,0 , new CSRightRenderer(),new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_BUCHBAR,0 , new CSRightRenderer(),new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_BUCHART,100 , new CSZugangAbgangRenderer(),new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_INFO,80 , new CSCheckRenderer(),new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_PH1,5 , new CSRightRenderer(),new CSHeaderBlankRenderer());
        // The delete column shows its "1"/"0" flag through CSDeleteRenderer; clicks on it are
        // handled in tabMouseClicked.
        CBasis.setTableCell(tab, COL_DELETE,40 , new CSDeleteRenderer("Value"),new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, COL_PH2,5 , new CSRightRenderer(),new CSHeaderBlankRenderer());
        
        //alle Zellen nicht Editierbar
        for(int c=0; c<tab.getColumnCount(); c++){
            // DefaultTableModel reports Object for every column, so each pass removes the Object
            // editor; without an editor JTable does not start editing a cell.
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }
        
    }
    
    /**
     * Turns the result set into a model with nine columns in COL_* order and closes the result set
     * after the last row. Satznr is stored as an Integer and all other values as strings. The
     * delete flag comes from infs_fix: true gives "0" in COL_DELETE, false gives "1".
     */
    private DefaultTableModel CSSchluesselTableModel(ResultSet rs) throws SQLException {
        
        //**********************************************************************
        // Spaltenüberschriften definieren
        //**********************************************************************
        Vector <String> header = new Vector <> ();
        header.add("Satznr");
        header.add("Bezeichnung");
        header.add("Fix");
        header.add("Buchbar");
        header.add("Buchungsart");
        header.add("Zusatzinfo");
        // The three empty headers belong to the spacer columns COL_PH1 and COL_PH2 and to the
        // delete column between them.
        header.add("");
        header.add("");
        header.add("");
        
        //**********************************************************************
        // Tabelle befüllen
        //**********************************************************************
        Vector <Vector<Object>> data = new Vector<>();
        while (rs.next()) {
            Vector <Object> zeile = new Vector <>();
            zeile.add(rs.getInt("infg_satznr"));
            zeile.add(rs.getString("infg_bezeichnung"));
            zeile.add(rs.getString("infs_fix"));
            zeile.add(rs.getString("infs_buchbar"));
            zeile.add(rs.getString("infs_buchart"));
            zeile.add(rs.getString("infs_zusatzeingabe"));
            // Spacer value for COL_PH1.
            zeile.add("");
            // The boolean reading of infs_fix decides deletability: fixed keys get "0", all others
            // "1".
            if (rs.getBoolean("infs_fix")==true) zeile.add("0");
            else zeile.add("1");
            zeile.add("");
            data.add(zeile);
        }

        // After this the ResultSet can no longer be read, so the caller must not use it again.
        MySQLConnection.CloseRecordset(rs);
        
        //**********************************************************************
        // Model definieren
        //**********************************************************************

        DefaultTableModel model = new DefaultTableModel(data, header);
                
        return model;
    }
    
    //**************************************************************************
    // Methode zum Löschen der Selektion
    //**************************************************************************
    public void zuruecksetzen(){
        // Leaves "NEU" mode, re-enables the table and selects the first row; updateSelection is
        // also called directly, so the fields are refilled even when the selection did not change
        // and no event fires.
        vorgang = "";
        tab.setEnabled(true);
        if (tab.getRowCount()>0) TableUtil.setSelectedRow(tab, 0);
        tab.requestFocus();
        if (tab.getSelectedRow()>=0) updateSelection();
    }
    
    /**
     * Starts a new key: the table is locked so the selection listener cannot overwrite the empty
     * fields, and all inputs are enabled whatever row was selected before. fix is cleared so that
     * a fixed key selected earlier does not block save.
     */
    public void Neuer_Buchungsschluessel() {
        vorgang = "NEU";
        
        // artv stays null until init has run; the buttons are switched only when it is set.
        if (artv!=null) {
            artv.button_ende.setVisible(false);
            artv.button_abbruch.setVisible(true);
        }
        tab.setEnabled(false);
        bezeichnung.setText("");
        zusatzinfo.setSelected(false);
        // A new key starts with Buchungsart id 2 preselected.
        buchungsart.setSelectedId(2);
        bezeichnung.requestFocus();
        buchungsart.setEnabled(true);
        bezeichnung.setEditable(true);
        bezeichnung.setEnabled(true);
        zusatzinfo.setEnabled(true);
        fix = false;
    }
    
    /**
     * Writes the edited key and reloads; a fixed key is never saved, and a blank Bezeichnung shows
     * an error and returns. In "NEU" mode it rejects a duplicate name, inserts the group, reads
     * its number and adds one TEXT information field; otherwise it replaces the group row for
     * satzNr. In both cases the control row is then replaced with fix false, buchbar true and the
     * chosen Buchungsart and Zusatzinfo flag.
     */
    public void save() {
        if (fix) return;

        if (bezeichnung.getText().trim().isEmpty()) {
            JOptionPane.showMessageDialog(mainpanel,"Bitte geben Sie eine Bezeichnung für diesen Buchungsschlüssel ein!",
            "Fehler - Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
            bezeichnung.requestFocus();
            return;
        }
        
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            
            if (vorgang.equals("NEU")) {

                // Wenn der Buchungsschlüssel in der Datenbank schon existiert dann Meldung und return                
                if (artikel_data.BuchunsschluesselVorhanden(bezeichnung.getText())) {
                    JOptionPane.showMessageDialog(mainpanel, "Der eingegebene Buchungsschlüssel existiert bereits!",
                    "Fehler - Buchungsschlüssel bereits vorhanden!", JOptionPane.ERROR_MESSAGE);
                    bezeichnung.requestFocus(); return; }
                
                ps = con.prepareStatement("INSERT INTO informationsgruppen (anwid, gesch, infg_bezeichnung, infg_art, infg_delete) VALUES (?,?,?,'LB', false)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, bezeichnung.getText());
                ps.execute();
                ps.close();
                
                // Satznummer ermitteln
                ps = con.prepareStatement("SELECT MAX(infg_satznr) FROM informationsgruppen WHERE anwid=? AND gesch=?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();
                rs.next();
                satzNr = rs.getInt(1);
                MySQLConnection.CloseRecordset(rs);
                
                // Den Feldnamen ermitteln
                String feldBez;
                // The field name records the Zusatzinfo choice: "Info" when checked, "!"
                // otherwise.
                if (zusatzinfo.isSelected()) feldBez = "Info";
                else feldBez = "!";
                
                ps = con.prepareStatement("INSERT INTO informationsfelder (anwid, gesch, inff_gruppe, inff_bezeichnung, inff_pflicht, inff_art, inff_delete) VALUES (?,?,?,?, false,'TEXT', false)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satzNr);
                ps.setString(4, feldBez);
                ps.execute();
                
            } else {
                // Nur Ändern
                ps = con.prepareStatement("REPLACE INTO informationsgruppen (anwid, gesch, infg_satznr, infg_bezeichnung, infg_art, infg_delete) VALUES (?,?,?,?,'LB', false)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satzNr);
                ps.setString(4, bezeichnung.getText());
                ps.execute();
                ps.close();
            }
            
            // Runs for both new and changed keys; satzNr is set by now, either from the selected
            // row or from the MAX query.
            ps = con.prepareStatement("REPLACE INTO informationssteuerung (anwid, gesch, infs_infgruppe, infs_fix, infs_buchbar, infs_buchart, infs_zusatzeingabe) VALUES (?,?,?,false,true,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satzNr);
            ps.setInt(4, buchungsart.getSelectedId());
            ps.setBoolean(5, zusatzinfo.isSelected());
            ps.execute();
            ps.close();
            
            // Fenster zurücksetzen und neu laden
            zuruecksetzen();
            init(artv);
            
        } catch (SQLException ex) {
            // On a database error nothing is reset, so the panel keeps its mode and the entered
            // values.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
    }
    
    /**
     * Deletes the selected key only when its delete flag is "1", and reloads only if
     * Loesche_Buchungsschluessel reports success; with no selection or a fixed key nothing
     * happens.
     */
    public void deleteBuchungsschluessel () {
        int row = tab.getSelectedRow();
        if (row==-1) return;
        
        if (tab.getValueAt(row, COL_DELETE).toString().equals("1")){
            // Buchungsschlüssel kann gelöscht werden
            if (artikel_data.Loesche_Buchungsschluessel(Integer.valueOf(tab.getValueAt(row, COL_SATZNR).toString()))) {
                init(artv);
            }
        }        
    }

    /**
     * Builds the table in a scroll pane above an edit panel holding Bezeichnung, Buchungsart and
     * the Zusatzinfo checkbox; the four-column placeholder model is replaced in init.
     */
    private void initComponents() {

        mainpanel = new JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        jPanel1 = new JPanel();
        bezeichnung = new csTextField();
        jLabel1 = new JLabel();
        buchungsart = new csMultiCombobox();
        jLabel2 = new JLabel();
        zusatzinfo = new JCheckBox();

        mainpanel.setName("Dunkel"); // NOI18N

        jScrollPane1.setBorder(null);

        tab.setFont(new Font("sansserif", 1, 14));
        tab.setModel(new DefaultTableModel(new Object [][] {{null, null, null, null},{null, null, null, null},{null, null, null, null},{null, null, null, null}},new String [] {"Title 1", "Title 2", "Title 3", "Title 4"}));
        tab.setName("Farbschema; CheckCell"); // NOI18N
        // Single selection, because updateSelection and the delete paths each work on one selected
        // row.
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel1.setFont(new Font("sansserif", 1, 12));
        jLabel1.setText(" Bezeichnung");

        jLabel2.setFont(new Font("sansserif", 1, 12));
        jLabel2.setText(" Buchungsart");

        zusatzinfo.setFont(new Font("sansserif", 1, 12));
        zusatzinfo.setText("Eingabe von Zusatzinformationen");

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(bezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(zusatzinfo, GroupLayout.DEFAULT_SIZE, 219, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, 110, Short.MAX_VALUE)
                    .addComponent(buchungsart, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(331, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel1Layout.createSequentialGroup()
                .addGap(10, 10, 10)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel1)
                    .addComponent(jLabel2))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel1Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buchungsart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(zusatzinfo)
                .addContainerGap(12, Short.MAX_VALUE))
        );

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 676, Short.MAX_VALUE)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 279, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    /**
     * Handles clicks on the delete column only. A "1" cell deletes the key in that row and reloads
     * on success, and a "0" cell tells the user the key is fixed. Row and column come from the
     * click point, not from the selection, so a click acts on the clicked row even if another row
     * is selected; column reordering is off, so the view column equals COL_DELETE.
     */
    private void tabMouseClicked(MouseEvent evt) {
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        
        switch (col) {
            case COL_DELETE:
                if (tab.getValueAt(row, col).toString().equals("1")) {
                    if (artikel_data.Loesche_Buchungsschluessel(Integer.valueOf(tab.getValueAt(row, COL_SATZNR).toString()))) {
                        init(artv);
                    }
                } else {
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Buchungsschlüssel ist nicht löschbar!", "Fester Buchungsschlüssel!", JOptionPane.INFORMATION_MESSAGE);
                }
                break;
        }
    }
}
