/*
 * Shows the discount records stored in the rabatte table for one kind ("DL", "VK" or "AG") in a
 * table and lets the user edit the selected record, add a new one, delete one, or assign one to
 * customers. One of the three init methods sets the kind in art, shows the matching input panel
 * and reloads the table. A selection listener copies the chosen row's id into SatzNr and its
 * values into the input fields. save then either inserts or updates, depending on whether
 * Neuer_Rabatt has put the panel into "NEU" mode. The owning window, if one was passed in, gets
 * its cancel/end buttons toggled while a new record is being entered.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.artikelverwaltung;
import privalix.dienstleistungsverwaltung;

import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.dl_data;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import static javax.swing.GroupLayout.Alignment.BASELINE;
import static javax.swing.GroupLayout.Alignment.LEADING;
import static javax.swing.GroupLayout.Alignment.TRAILING;
import static javax.swing.GroupLayout.DEFAULT_SIZE;
import static javax.swing.GroupLayout.PREFERRED_SIZE;
import static javax.swing.LayoutStyle.ComponentPlacement.RELATED;
import static javax.swing.LayoutStyle.ComponentPlacement.UNRELATED;

/**
 * Swing panel that holds the discount table and three alternative input panels. All behaviour
 * branches on the art string, so one of the initDLRabatte, initVKRabatte or initAGRabatte methods
 * must run before save, Neuer_Rabatt or a table click are used.
 */
public class csRabattePanel extends JPanel{
    /**
     * rab_satznr of the currently selected table row (column 0). It is the key for the update in
     * save, the value written by globalZuweisen, and the value stored as the new-customer default.
     */
    private int SatzNr;
    /**
     * Vorgang is "NEU" between Neuer_Rabatt and a successful save or zuruecksetzen, and ""
     * otherwise, which save treats as editing. art is "DL", "VK" or "AG" once an init method has
     * run, and stays "" before that, which every branch treats like "AG".
     */
    private String Vorgang="",art = "";
    /**
     * Owner window passed to initDLRabatte; when it is set, its button_abbruch and button_ende are
     * swapped in Neuer_Rabatt (DL only) and in zuruecksetzen.
     */
    private dienstleistungsverwaltung dlv;
    /**
     * Owner window passed to initVKRabatte; its buttons are swapped like those of dlv, by
     * Neuer_Rabatt only in VK mode.
     */
    private artikelverwaltung artv;
    /**
     * Parameters in order: anwid, gesch, rab_art. Rows flagged rab_delete are excluded, so
     * soft-deleted discounts never reach the table.
     */
    private static final String sqlSelectRabatte =
            "SELECT\n" +
            "\trabatte.rab_satznr,\n" +
            "\trabatte.rab_art,\n" +
            "\trabatte.rab_bezeichnung,\n" +
            "\trabatte.rab_ek,\n" +
            "\trabatte.rab_minus,\n" +
            "\trabatte.rab_prozent,\n" +
            "\trabatte.rab_mwst\n" +
            "FROM\n" +
            "\trabatte\n" +
            "WHERE\n" +
            "\trabatte.anwid = ?\n" +
            "\tAND rabatte.gesch = ?\n" +
            "\tAND rabatte.rab_delete = false\n" +
            "\tAND rabatte.rab_art = ?";
    private csTextField bezeichnung_ag;
    private csTextField bezeichnung_dl;
    private csTextField bezeichnung_vk;
    private csHoverButton btnRabattZuweisenDL;
    private csHoverButton btnRabattZuweisenVK1;
    private csHoverButton btnRabattZuweisenVK2;
    /**
     * Each combo holds "abzüglich" at index 0 and "zuzüglich" at index 1; save stores index 0 as
     * rab_minus = true, and the update methods map a true rab_minus back to index 0.
     */
    private JComboBox<String> combo_abzug_ag;
    private JComboBox<String> combo_abzug_dl;
    private JComboBox<String> combo_abzug_vk;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private CSScrollPane jScrollPane1;
    private JPanel mainpanel;
    private JPanel panel_ag;
    private JPanel panel_dl;
    private JPanel panel_input;
    private JPanel panel_tab;
    private JPanel panel_vk;
    /**
     * Percentage inputs; save reads them with getDouble, and the update methods fill them with the
     * formatted text from table column 7.
     */
    private csTextField prozent_ag;
    private csTextField prozent_dl;
    private csTextField prozent_vk;
    /**
     * Its model is replaced on every initTable call, while the selection model, and with it the
     * listener from the constructor, stays the same.
     */
    private JTable tab;
    
    /**
     * Builds the components and attaches the selection listener once. The listener keeps working
     * across later setModel calls because JTable keeps its selection model when the model changes.
     */
    public csRabattePanel(){
        initComponents();
        // Only the DL fields are cleared here; the VK and AG fields keep their designer defaults
        // until a row is selected or Neuer_Rabatt clears them.
        prozent_dl.setText("");
        bezeichnung_dl.setText("");
        // Selecting a row, whether by the user, by initTable selecting row 0 or by
        // TableUtil.setSelectedRow, loads that record into the visible input panel.
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // Skips the intermediate events of a drag selection, so the fields are filled once
                // per settled selection.
                if(!lse.getValueIsAdjusting()){
                    int row=tab.getSelectedRow();
                    if(row>=0){
                        // Column 0 holds rab_satznr as an Integer, so parsing its text gives the
                        // id back. For example, a row built from rab_satznr 17 sets SatzNr to 17.
                        setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(),0).toString()));
                        if(art.equalsIgnoreCase("DL")) updateDL();
                        else if(art.equalsIgnoreCase("VK")) updateVK();
                        else updateAG();
                    }
                }
            }
        });
        // tabMouseClicked uses view column indexes, and grid_aufbau and the update methods use
        // fixed model indexes, so the columns must not be moved.
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Validates the Bezeichnung of the active panel, then inserts when Vorgang is "NEU" and
     * otherwise updates the record identified by SatzNr. SQL errors are logged and shown in a
     * dialog. On a failed save the panel stays in its current mode, so the user can retry.
     */
    public void save(){
        String bez;
        // An empty name aborts the save with an error dialog and focus on the field. Blank names
        // made of spaces pass, since only isEmpty is tested.
        if(art.equalsIgnoreCase("DL")){
            bez=bezeichnung_dl.getText();
            if(bezeichnung_dl.getText().isEmpty()){
                JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung für diesen Rabatt ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
                bezeichnung_dl.requestFocus();
                return;
            }
        }
        else if(art.equalsIgnoreCase("VK")){
            bez=bezeichnung_vk.getText();
            if(bezeichnung_vk.getText().isEmpty()){
                JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung für diesen Rabatt ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
                bezeichnung_vk.requestFocus();
                return;
            }
        }
        else{
            bez=bezeichnung_ag.getText();
            if(bezeichnung_ag.getText().isEmpty()){
                JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung für diesen Rabatt ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
                bezeichnung_ag.requestFocus();
                return;
            }
        }
        // New-record path. It is entered only after Neuer_Rabatt has set Vorgang to "NEU".
        if(Vorgang.equalsIgnoreCase("NEU")){
            // A true result from dl_data.isRabatt_Vorhanden for this name and art stops the insert
            // before any SQL runs, and focus returns to the name field of the active panel.
            if(dl_data.isRabatt_Vorhanden(bez,art)){
                JOptionPane.showMessageDialog(null, "ACHTUNG!!!\nDie eingegebene Rabattbezeichnung existiert bereits!\nBitte geben Sie eine andere Bezeichnung für diesen Rabatt ein.", "Rabatt bereits vorhanden!", JOptionPane.ERROR_MESSAGE);
                if(art.equalsIgnoreCase("DL")) bezeichnung_dl.requestFocus();
                else if(art.equalsIgnoreCase("VK")) bezeichnung_vk.requestFocus();
                else bezeichnung_ag.requestFocus();
                return;
            }
            try {
                Connection con = MySQLConnection.getInstance();
                // anwid and gesch come from CBasis, so the record belongs to the current context;
                // rab_delete starts as false so the select query finds it.
                PreparedStatement ps = con.prepareStatement("Insert Into rabatte (anwid, gesch, rab_art, rab_bezeichnung, rab_ek, rab_minus, rab_prozent, rab_mwst, rab_delete) values (?,?,?,?,?,?,?,?,false)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, art);
                ps.setString(4, bez);
                // Every branch writes rab_ek and rab_mwst as false; only rab_minus, taken from the
                // combo, and rab_prozent, taken from the field, differ between the kinds.
                if(art.equalsIgnoreCase("DL")){
                    ps.setBoolean(5,false);
                    ps.setBoolean(6,(combo_abzug_dl.getSelectedIndex() == 0));
                    ps.setDouble(7, prozent_dl.getDouble());
                    ps.setBoolean(8,false);
                }
                else if(art.equalsIgnoreCase("VK")){
                    ps.setBoolean(5,false);
                    ps.setBoolean(6,(combo_abzug_vk.getSelectedIndex() == 0));
                    ps.setDouble(7, prozent_vk.getDouble());
                    ps.setBoolean(8,false);
                }
                else{
                    ps.setBoolean(5,false);
                    ps.setBoolean(6,(combo_abzug_ag.getSelectedIndex() == 0));
                    ps.setDouble(7, prozent_ag.getDouble());
                    ps.setBoolean(8,false);
                }
                ps.execute();
                ps.close();
                // Leaves "NEU" mode and reloads the table for the current art, so the new row
                // appears before zuruecksetzen selects row 0.
                Vorgang="";
                if(art.equalsIgnoreCase("DL")) initDLRabatte();
                else if(art.equalsIgnoreCase("VK")) initVKRabatte();
                else initAGRabatte();
                // Re-enables the table, restores the owner buttons and refills the fields from the
                // first row.
                zuruecksetzen();
            } catch (SQLException ex) {
                // On failure Vorgang stays "NEU" and the table stays disabled, so the entered
                // values remain for another try.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Speichern des Rabatts trat ein Fehler auf!", "Speichern fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);
            }
        }
        else{
            try{
                // The row index is taken before the reload so the same position can be reselected
                // afterwards. If the reload reorders rows, a different record may end up at that
                // index.
                int row=tab.getSelectedRow();
                Connection con = MySQLConnection.getInstance();
                // Besides anwid and gesch, the WHERE clause matches rab_satznr and rab_delete =
                // false, so a record that was soft-deleted in the meantime is left unchanged.
                PreparedStatement ps = con.prepareStatement("Update rabatte set rab_bezeichnung = ?, rab_ek = ?, rab_minus = ?, rab_prozent = ?, rab_mwst = ? where anwid = ? and gesch = ? and rab_satznr = ? and rab_delete = false");
                ps.setString(1, bez);
                if(art.equals("DL")){
                    // For example, combo index 0 ("abzüglich") with "12,5" in the field writes
                    // rab_minus = true and whatever value prozent_dl.getDouble returns for that
                    // text.
                    boolean abzug = (combo_abzug_dl.getSelectedIndex() == 0);
                    double prozent = prozent_dl.getDouble();
                    ps.setBoolean(2,false);
                    ps.setBoolean(3,abzug);
                    ps.setDouble(4,prozent);
                    ps.setBoolean(5,false);
                }
                else if(art.equals("VK")){
                    ps.setBoolean(2,false);
                    ps.setBoolean(3,(combo_abzug_vk.getSelectedIndex() == 0));
                    ps.setDouble(4,prozent_vk.getDouble());
                    ps.setBoolean(5,false);
                }
                else{
                    ps.setBoolean(2,false);
                    ps.setBoolean(3,(combo_abzug_ag.getSelectedIndex() == 0));
                    ps.setDouble(4,prozent_ag.getDouble());
                    ps.setBoolean(5,false);
                }
                ps.setInt(6,CBasis.anwid);
                ps.setInt(7,CBasis.gesch);
                // SatzNr was last set by the selection listener or by zuruecksetzen, so the update
                // targets the record shown in the fields.
                ps.setInt(8,SatzNr);
                ps.execute();
                ps.close();
                if(art.equals("DL")) initDLRabatte();
                else if(art.equals("VK")) initVKRabatte();
                else initAGRabatte();
                // Reselecting the old index fires the selection listener, which reloads the fields
                // from the freshly read row.
                TableUtil.setSelectedRow(tab, row);
            }
            catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Speichern des Rabatts trat ein Fehler auf!", "Speichern fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);
            }
        }
    }

    /**
     * Assigns the selected discount (SatzNr) as the customer default for the current art: it fills
     * empty values in existing personen_kunde_info rows, then creates rows for customers that had
     * none. Only "DL" and "VK" write anything; for any other art the customer query runs, but its
     * result is only closed. Exceptions go to the caller, after the update statements are closed
     * in finally.
     */
    public void globalZuweisen() throws Exception{
        PreparedStatement psKDInfoDL = null;
        PreparedStatement psKDInfoArt = null;
        try{
            // Customers (pers_art 'k', not deleted) of the current anwid/gesch that have no
            // personen_kunde_info row yet; the four parameters repeat anwid and gesch for the
            // outer query and the subquery.
            String sqlSelect = "select pers_satznr from personen where anwid=? and gesch=? and pers_art='k' and pers_delete=false and pers_satznr not in(select inf_kd_satznr from personen_kunde_info where anwid=? and gesch=?)";
            PreparedStatement psSelect = MySQLConnection.GetStatement(sqlSelect);
            psSelect.setInt(1, CBasis.anwid);
            psSelect.setInt(2, CBasis.gesch);
            psSelect.setInt(3, CBasis.anwid);
            psSelect.setInt(4, CBasis.gesch);
            ResultSet rsSelect = psSelect.executeQuery();
            if(art.equalsIgnoreCase("DL")){
                // Runs before the inserts, so it only touches rows that already existed; a row
                // counts as unassigned when inf_dl_rabatt is null or 0, and existing non-zero
                // assignments are kept.
                String sqlPersKundeInfoDL = "update personen_kunde_info set inf_dl_rabatt = ? where anwid=? and gesch=? and (inf_dl_rabatt is null or inf_dl_rabatt = 0)";
                psKDInfoDL = MySQLConnection.GetStatement(sqlPersKundeInfoDL);
                psKDInfoDL.setInt(1,SatzNr);
                psKDInfoDL.setInt(2,CBasis.anwid);
                psKDInfoDL.setInt(3,CBasis.gesch);
                psKDInfoDL.execute();
                // One insert per customer from the earlier query; each new row gets SatzNr
                // directly, so the update above does not need to reach it.
                String sqlPersKundeInfoDLInsert = "insert into personen_kunde_info (anwid,gesch,inf_kd_satznr,inf_sb_satznr,inf_dl_rabatt) values(?,?,?,?,?)";
                PreparedStatement psInsert = MySQLConnection.GetStatement(sqlPersKundeInfoDLInsert);
                while(rsSelect.next()){
                    int persSatzNr = rsSelect.getInt("pers_satznr");
                    psInsert.setInt(1, CBasis.anwid);
                    psInsert.setInt(2, CBasis.gesch);
                    psInsert.setInt(3, persSatzNr);
                    // inf_sb_satznr is written as 0 for every created row.
                    psInsert.setInt(4, 0);
                    psInsert.setInt(5, SatzNr);
                    psInsert.execute();
                }
                psInsert.close();
            }
            else if(art.equalsIgnoreCase("VK")){
                // Same rule as the DL branch, applied to inf_vk_rabatt.
                String sqlPersKundeInfoArt = "update personen_kunde_info set inf_vk_rabatt = ? where anwid=? and gesch=? and (inf_vk_rabatt is null or inf_vk_rabatt = 0)";
                psKDInfoArt = MySQLConnection.GetStatement(sqlPersKundeInfoArt);
                psKDInfoArt.setInt(1,SatzNr);
                psKDInfoArt.setInt(2,CBasis.anwid);
                psKDInfoArt.setInt(3,CBasis.gesch);
                psKDInfoArt.execute();
                String sqlPersKundeInfoVKInsert = "insert into personen_kunde_info (anwid,gesch,inf_kd_satznr,inf_sb_satznr,inf_vk_rabatt) values(?,?,?,?,?)";
                PreparedStatement psInsert = MySQLConnection.GetStatement(sqlPersKundeInfoVKInsert);
                while(rsSelect.next()){
                    int persSatzNr = rsSelect.getInt("pers_satznr");
                    psInsert.setInt(1, CBasis.anwid);
                    psInsert.setInt(2, CBasis.gesch);
                    psInsert.setInt(3, persSatzNr);
                    psInsert.setInt(4, 0);
                    psInsert.setInt(5, SatzNr);
                    psInsert.execute();
                }
                psInsert.close();
            }
            // Closes the customer query's result set after either branch has read it, or unread
            // when art is neither "DL" nor "VK".
            MySQLConnection.CloseRecordset(rsSelect);
        }
        catch(Exception ex){
            // Rethrows unchanged so rabattGlobalZuweisen can log the error and show the warning
            // dialog.
            throw ex;
        }
        finally{
            // Closes only the update statements that were created; a failure while closing is
            // logged and not passed on.
            try{
                if(psKDInfoDL != null) psKDInfoDL.close();
                if(psKDInfoArt != null) psKDInfoArt.close();
            }
            catch(SQLException ex){
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }
    
    /**
     * Copies the selected row into the VK panel: column 1 is the name, column 7 the percentage
     * text, column 5 the rab_minus flag.
     */
    private void updateVK(){
        bezeichnung_vk.setText(tab.getValueAt(tab.getSelectedRow(), 1).toString());
        prozent_vk.setText(tab.getValueAt(tab.getSelectedRow(), 7).toString());
        // Column 5 holds a Boolean, so its text is "true" or "false"; the "1" check also accepts a
        // numeric form. True selects index 0 ("abzüglich"), anything else index 1.
        if(tab.getValueAt(tab.getSelectedRow(), 5).toString().equals("true")
           || tab.getValueAt(tab.getSelectedRow(), 5).toString().equals("1"))
            combo_abzug_vk.setSelectedIndex(0);
        else
            combo_abzug_vk.setSelectedIndex(1);
    }
    
    /**
     * Same mapping as updateVK, applied to the DL panel fields.
     */
    private void updateDL(){
        bezeichnung_dl.setText(tab.getValueAt(tab.getSelectedRow(), 1).toString());
        prozent_dl.setText(tab.getValueAt(tab.getSelectedRow(), 7).toString());
        if(tab.getValueAt(tab.getSelectedRow(), 5).toString().equals("true")
           || tab.getValueAt(tab.getSelectedRow(), 5).toString().equals("1"))
            combo_abzug_dl.setSelectedIndex(0);
        else
            combo_abzug_dl.setSelectedIndex(1);
    }
    
    /**
     * Same mapping as updateVK, applied to the AG panel fields.
     */
    private void updateAG(){
        bezeichnung_ag.setText(tab.getValueAt(tab.getSelectedRow(), 1).toString());
        String prozentText = tab.getValueAt(tab.getSelectedRow(), 7).toString();
        prozent_ag.setText(prozentText);
        if(tab.getValueAt(tab.getSelectedRow(), 5).toString().equals("true")
            || tab.getValueAt(tab.getSelectedRow(), 5).toString().equals("1"))
            combo_abzug_ag.setSelectedIndex(0);
        else
            combo_abzug_ag.setSelectedIndex(1);
    }
    
    /**
     * Ends "NEU" mode without saving: re-enables the table, restores the owner's end button and
     * reloads the fields from the selected row. save also calls it after a successful insert.
     */
    public void zuruecksetzen(){
        Vorgang="";
        tab.setEnabled(true);
        // Selects the first row when the table has any, so the lines below read a defined record
        // after a reload.
        if(tab.getRowCount()>0) TableUtil.setSelectedRow(tab, 0);
        // Each owner that was ever passed in gets its buttons restored, regardless of the current
        // art.
        if(dlv!=null){
            dlv.button_abbruch.setVisible(false);
            dlv.button_ende.setVisible(true);
        }
        if(artv!=null){
            artv.button_abbruch.setVisible(false);
            artv.button_ende.setVisible(true);
        }
        // The fields are refilled here directly, so after Neuer_Rabatt cleared them they show the
        // selected record again whether or not a selection event fired.
        setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(),0).toString()));
        if(art.equalsIgnoreCase("DL")) updateDL();
        else if(art.equalsIgnoreCase("VK")) updateVK();
        else updateAG();
    }
    
    /**
     * Sets the id used by save, globalZuweisen and rabattNeuKundeStandard.
     */
    public void setSatzNr(int SatzNr){
        this.SatzNr=SatzNr;
    }
    
    public int getSatzNr(){
        return SatzNr;
    }

    /**
     * Builds the layout: the table in a scroll pane in the centre and, to the south, panel_input
     * holding the VK, DL and AG input panels; the init methods decide which of them is visible.
     */
    private void initComponents() {
        
        mainpanel = new JPanel();
        panel_tab = new JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        panel_input = new JPanel();
        // Gives the input area a fixed preferred height of 70 pixels; the width of 10 is stretched
        // by the BorderLayout of mainpanel.
        panel_input.setPreferredSize(new Dimension(10, 70));
        panel_vk = new JPanel();
        panel_vk.setPreferredSize(new Dimension(10, 60));
        bezeichnung_vk = new csTextField();
        jLabel4 = new JLabel();
        prozent_vk = new csTextField();
        jLabel6 = new JLabel();
        combo_abzug_vk = new JComboBox<>();
        btnRabattZuweisenVK1 = new csHoverButton();
        panel_dl = new JPanel();
        bezeichnung_dl = new csTextField();
        jLabel3 = new JLabel();
        prozent_dl = new csTextField();
        jLabel5 = new JLabel();
        combo_abzug_dl = new JComboBox<>();
        btnRabattZuweisenDL = new csHoverButton();
        btnRabattZuweisenVK2 = new csHoverButton();
        panel_ag = new JPanel();
        bezeichnung_ag = new csTextField();
        jLabel8 = new JLabel();
        prozent_ag = new csTextField();
        jLabel9 = new JLabel();
        combo_abzug_ag = new JComboBox<>();

        setPreferredSize(new Dimension(1187, 515));
        setLayout(new BorderLayout());

        mainpanel.setName("Dunkel"); // NOI18N
        mainpanel.setLayout(new BorderLayout(5, 5));

        panel_tab.setLayout(new BorderLayout());

        jScrollPane1.setBorder(null);

        tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
        // Placeholder model with four empty columns; initTable replaces it with the 13-column
        // model from CSDLTable.
        tab.setModel(new DefaultTableModel(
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
        tab.setName("Farbschema"); // NOI18N
        // Single selection keeps getSelectedRow meaning exactly one record for the listener, save
        // and zuruecksetzen.
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // Clicks are routed to tabMouseClicked, which acts only on the delete column.
        tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        panel_tab.add(jScrollPane1, BorderLayout.CENTER);

        mainpanel.add(panel_tab, BorderLayout.CENTER);

        // All three input panels are added under the same card name; what is shown is controlled
        // by setVisible in the init methods.
        panel_input.setLayout(new CardLayout());

        // Designer sample values; the listener, zuruecksetzen or Neuer_Rabatt overwrite them
        // before a save is normally possible.
        bezeichnung_vk.setText("Damenbedienungen");
        bezeichnung_vk.setFont(new Font("sansserif", 1, 12));

        jLabel4.setFont(new Font("sansserif", 1, 12));
        jLabel4.setText(" Bezeichnung");

        prozent_vk.setHorizontalAlignment(4);
        prozent_vk.setText("20,00");
        prozent_vk.setFont(new Font("sansserif", 1, 12));

        jLabel6.setFont(new Font("sansserif", 1, 12));
        jLabel6.setHorizontalAlignment(4);
        jLabel6.setText("Prozent");

        // The order of these two entries defines the index mapping used by save and the update
        // methods.
        combo_abzug_vk.setModel(new DefaultComboBoxModel<>(new String[] { "abzüglich", "zuzüglich" }));
        combo_abzug_vk.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                combo_abzug_vkKeyPressed(evt);
            }
        });

        // The VK panel's button for storing SatzNr as the default for new customers.
        btnRabattZuweisenVK1.setBeschriftung("Standard für Neukunden setzen");
        btnRabattZuweisenVK1.setCenterLabel(true);
        btnRabattZuweisenVK1.setMinimumSize(new Dimension(251, 48));
        btnRabattZuweisenVK1.setPreferredSize(new Dimension(251, 48));
        btnRabattZuweisenVK1.setStyle(2);
        btnRabattZuweisenVK1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                btnRabattZuweisenVK1MouseReleased(evt);
            }
        });

        GroupLayout panel_vkLayout = new GroupLayout(panel_vk);
        panel_vkLayout.setHorizontalGroup(
            panel_vkLayout
                .createParallelGroup(LEADING)
                .addGroup(
                    panel_vkLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                            panel_vkLayout
                                .createParallelGroup(LEADING, false)
                                .addComponent(jLabel4, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                                .addComponent(bezeichnung_vk, PREFERRED_SIZE, 243, PREFERRED_SIZE))
                        .addPreferredGap(RELATED)
                        .addComponent(combo_abzug_vk, PREFERRED_SIZE, 93, PREFERRED_SIZE)
                        .addPreferredGap(RELATED)
                        .addGroup(
                            panel_vkLayout
                                .createParallelGroup(LEADING)
                                .addComponent(prozent_vk, PREFERRED_SIZE, 78, PREFERRED_SIZE)
                                .addComponent(jLabel6, PREFERRED_SIZE, 78, PREFERRED_SIZE))
                        .addPreferredGap(UNRELATED)
                        .addComponent(btnRabattZuweisenVK1, PREFERRED_SIZE, 298, PREFERRED_SIZE)
                        .addContainerGap(443, Short.MAX_VALUE)));
        panel_vkLayout.setVerticalGroup(
            panel_vkLayout
                .createParallelGroup(LEADING)
                .addGroup(
                    panel_vkLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                            panel_vkLayout
                                .createParallelGroup(TRAILING)
                                .addGroup(
                                    panel_vkLayout
                                        .createSequentialGroup()
                                        .addComponent(jLabel4)
                                        .addGap(34, 34, 34))
                                .addGroup(
                                    panel_vkLayout
                                        .createParallelGroup(LEADING)
                                        .addComponent(btnRabattZuweisenVK1, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                        .addGroup(
                                            panel_vkLayout
                                                .createSequentialGroup()
                                                .addComponent(jLabel6)
                                                .addPreferredGap(RELATED)
                                                .addGroup(
                                                    panel_vkLayout
                                                        .createParallelGroup(BASELINE)
                                                        .addComponent(bezeichnung_vk, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                                        .addComponent(combo_abzug_vk, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                                        .addComponent(prozent_vk, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)))))
                        .addContainerGap(19, Short.MAX_VALUE)));
        panel_vk.setLayout(panel_vkLayout);

        panel_input.add(panel_vk, "card2");

        bezeichnung_dl.setText("Damenbedienungen");
        bezeichnung_dl.setFont(new Font("sansserif", 1, 12));

        jLabel3.setFont(new Font("sansserif", 1, 12));
        jLabel3.setText(" Bezeichnung");

        prozent_dl.setHorizontalAlignment(4);
        prozent_dl.setText("20,00");
        prozent_dl.setFont(new Font("sansserif", 1, 12));

        jLabel5.setFont(new Font("sansserif", 1, 12));
        jLabel5.setHorizontalAlignment(4);
        jLabel5.setText("Prozentsatz ");

        combo_abzug_dl.setModel(new DefaultComboBoxModel<>(new String[] { "abzüglich", "zuzüglich" }));
        combo_abzug_dl.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                combo_abzug_dlKeyPressed(evt);
            }
        });

        // The only trigger of rabattGlobalZuweisen; it sits on the DL panel.
        btnRabattZuweisenDL.setBeschriftung("Allen Kunden zuweisen");
        btnRabattZuweisenDL.setCenterLabel(true);
        btnRabattZuweisenDL.setStyle(2);
        btnRabattZuweisenDL.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                btnRabattZuweisenDLMouseReleased(evt);
            }
        });

        // Placed on the DL panel despite its name; it runs the same new-customer default action as
        // btnRabattZuweisenVK1, which then stores the DL key because art is "DL".
        btnRabattZuweisenVK2.setBeschriftung("Standard für Neukunden setzen");
        btnRabattZuweisenVK2.setCenterLabel(true);
        btnRabattZuweisenVK2.setStyle(2);
        btnRabattZuweisenVK2.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                btnRabattZuweisenVK2MouseReleased(evt);
            }
        });

        GroupLayout panel_dlLayout = new GroupLayout(panel_dl);
        panel_dl.setLayout(panel_dlLayout);
        panel_dlLayout.setHorizontalGroup(
            panel_dlLayout
                .createParallelGroup(LEADING)
                .addGroup(panel_dlLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_dlLayout.createParallelGroup(LEADING, false)
                        .addComponent(jLabel3, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bezeichnung_dl, PREFERRED_SIZE, 243, PREFERRED_SIZE))
                    .addPreferredGap(RELATED)
                    .addComponent(combo_abzug_dl, PREFERRED_SIZE, 93, PREFERRED_SIZE)
                    .addPreferredGap(UNRELATED)
                    .addGroup(panel_dlLayout.createParallelGroup(LEADING, false)
                        .addComponent(jLabel5, DEFAULT_SIZE, 78, Short.MAX_VALUE)
                        .addComponent(prozent_dl, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE))
                    .addPreferredGap(RELATED)
                    .addComponent(btnRabattZuweisenDL, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                    .addPreferredGap(RELATED)
                    .addComponent(btnRabattZuweisenVK2, PREFERRED_SIZE, 260, PREFERRED_SIZE)
                    .addContainerGap(148, Short.MAX_VALUE))
        );
        panel_dlLayout.setVerticalGroup(
                panel_dlLayout.createParallelGroup(LEADING)
                .addGroup(panel_dlLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_dlLayout.createParallelGroup(TRAILING)
                .addComponent(btnRabattZuweisenVK2, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addComponent(btnRabattZuweisenDL, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addGroup(panel_dlLayout.createSequentialGroup()
                .addComponent(jLabel5)
                .addPreferredGap(RELATED)
                .addComponent(prozent_dl, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE))
                .addGroup(panel_dlLayout.createParallelGroup(LEADING)
                .addGroup(panel_dlLayout.createSequentialGroup()
                .addGap(22, 22, 22)
                .addGroup(panel_dlLayout.createParallelGroup(BASELINE)
                .addComponent(bezeichnung_dl, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                .addComponent(combo_abzug_dl, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)))
                .addGroup(GroupLayout.Alignment.TRAILING, panel_dlLayout.createSequentialGroup()
                .addComponent(jLabel3)
                .addGap(34, 34, 34))))
                .addContainerGap(DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_input.add(panel_dl, "card2");

        bezeichnung_ag.setText("Allgemeinrabatt");
        bezeichnung_ag.setFont(new Font("sansserif", 1, 12));

        jLabel8.setFont(new Font("sansserif", 1, 12));
        jLabel8.setText(" Bezeichnung");

        prozent_ag.setHorizontalAlignment(4);
        prozent_ag.setText("20,00");
        prozent_ag.setFont(new Font("sansserif", 1, 12));

        jLabel9.setFont(new Font("sansserif", 1, 12));
        jLabel9.setHorizontalAlignment(4);
        jLabel9.setText("Prozent");

        combo_abzug_ag.setModel(new DefaultComboBoxModel<>(new String[] { "abzüglich", "zuzüglich" }));
        combo_abzug_ag.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                combo_abzug_agKeyPressed(evt);
            }
        });

        GroupLayout panel_agLayout = new GroupLayout(panel_ag);
        panel_ag.setLayout(panel_agLayout);
        panel_agLayout.setHorizontalGroup(
            panel_agLayout.createParallelGroup(LEADING)
                .addGroup(panel_agLayout.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(panel_agLayout.createParallelGroup(LEADING, false)
                        .addComponent(jLabel8, DEFAULT_SIZE, DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bezeichnung_ag, PREFERRED_SIZE, 243, PREFERRED_SIZE))
                    .addPreferredGap(RELATED)
                    .addComponent(combo_abzug_ag, PREFERRED_SIZE, 93, PREFERRED_SIZE)
                    .addPreferredGap(RELATED)
                    .addGroup(panel_agLayout.createParallelGroup(LEADING)
                        .addComponent(prozent_ag, PREFERRED_SIZE, 78, PREFERRED_SIZE)
                        .addComponent(jLabel9, PREFERRED_SIZE, 78, PREFERRED_SIZE))
                    .addContainerGap(660, Short.MAX_VALUE)));
        panel_agLayout.setVerticalGroup(
            panel_agLayout.createParallelGroup(LEADING)
                .addGroup(panel_agLayout.createSequentialGroup()
                    .addGroup(panel_agLayout.createParallelGroup(LEADING)
                        .addGroup(panel_agLayout.createSequentialGroup()
                            .addGap(12, 12, 12)
                            .addComponent(jLabel9)
                            .addPreferredGap(RELATED)
                            .addGroup(panel_agLayout.createParallelGroup(BASELINE)
                                .addComponent(bezeichnung_ag, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                .addComponent(combo_abzug_ag, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)
                                .addComponent(prozent_ag, PREFERRED_SIZE, DEFAULT_SIZE, PREFERRED_SIZE)))
                        .addGroup(GroupLayout.Alignment.TRAILING, panel_agLayout.createSequentialGroup()
                            .addComponent(jLabel8)
                            .addGap(34, 34, 34)))
                    .addContainerGap(16, Short.MAX_VALUE)));
        panel_input.add(panel_ag, "card2");

        mainpanel.add(panel_input, BorderLayout.SOUTH);

        add(mainpanel, BorderLayout.CENTER);
    }

    /**
     * Handles clicks on the delete column: after a yes/no confirmation the clicked row's record is
     * deleted through dl_data.Loesche_Rabatt and the table is reloaded for the current art.
     */
    private void tabMouseClicked(MouseEvent evt) {
        //Rabatt löschen
        int row = tab.rowAtPoint(evt.getPoint());
        // A view index; it equals the model index only because column reordering is switched off
        // in the constructor.
        int col = tab.columnAtPoint(evt.getPoint());
        int option = JOptionPane.NO_OPTION;
        int rabSatzNr;
        switch(col){
            // Column 11 is the one grid_aufbau gives the CSDeleteRenderer; clicks on any other
            // column do nothing.
            case 11:
                String title = "Rabatt löschen?";
                String msg = "Möchten Sie diesen Rabatt wirklich löschen?";
                // For DL and VK, customers may reference the discount as their default, so the
                // confirmation text adds a warning; AG discounts get the plain question.
                if(!art.equalsIgnoreCase("AG"))
                    msg = msg + "\nHinweis: Kunden denen dieser Rabatt standardmäßig zugewiesen war, bekommen dann keinen Rabatt mehr.";
                option = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                        msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.YES_OPTION){
                    try{
                        // The id comes from the clicked row, not from the selection, so deleting a
                        // row other than the selected one works without first selecting it.
                        rabSatzNr = Integer.parseInt(tab.getValueAt(row, 0).toString());
                        // The table is reloaded only when the delete call returns true; a false
                        // result leaves the view unchanged without a message.
                        if(dl_data.Loesche_Rabatt(rabSatzNr)){
                            if(art.equalsIgnoreCase("DL")) initDLRabatte();
                            else if(art.equalsIgnoreCase("VK")) initVKRabatte();
                            else initAGRabatte();
                        }
                    }
                    catch(Exception ex){
                        // Any exception, including a failed id parse, is logged and reported as a
                        // failed delete.
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Löschen des Rabatts trat ein Fehler auf!", "Löschen fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);
                    }
                }
                break;
        }
    }

    /**
     * Enter in the combo moves focus to the component returned by CBasis.findNextFocus, like the
     * other two combo handlers.
     */
    private void combo_abzug_vkKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER) CBasis.findNextFocus().requestFocus();
    }

    private void combo_abzug_dlKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER) CBasis.findNextFocus().requestFocus();
    }

    /**
     * Mouse release on the DL assignment button.
     */
    private void btnRabattZuweisenDLMouseReleased(MouseEvent evt) {
        rabattGlobalZuweisen();
    }

    /**
     * The VK1 and VK2 buttons share this action; the stored key depends on art, not on the button.
     */
    private void btnRabattZuweisenVK1MouseReleased(MouseEvent evt) {
        rabattNeuKundeStandard();
    }

    private void btnRabattZuweisenVK2MouseReleased(MouseEvent evt) {
        rabattNeuKundeStandard();
    }

    private void combo_abzug_agKeyPressed(KeyEvent evt) {
        if(evt.getKeyCode()==KeyEvent.VK_ENTER) CBasis.findNextFocus().requestFocus();
    }
    
    /**
     * After a Ja/Nein confirmation, stores SatzNr in the business configuration as the default
     * discount for new customers of the current art; AG has no key and writes nothing.
     */
    private void rabattNeuKundeStandard(){
        Object[] options = {"Ja","Nein"};
        // With DEFAULT_OPTION and custom options the dialog returns the index of the pressed
        // button: "Ja" gives 0, which equals YES_OPTION, "Nein" gives 1 and closing gives
        // CLOSED_OPTION (-1). "Nein" is preselected.
        int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                "Wollen Sie diesen Rabatt als Standard für alle Neukunden verwenden?",
                "Rabatt als Standard definieren?",
                JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                null, options, options[1]);
        if(Antwort == JOptionPane.YES_OPTION){
            // The value is the id as text; for example, SatzNr 17 is stored as "17" under
            // NEUKUNDE_RABATT_DL.
            if(art.equalsIgnoreCase("DL"))
                CConfig.setGeschaeftConfig("NEUKUNDE_RABATT_DL", String.valueOf(SatzNr));
            else if(art.equalsIgnoreCase("VK"))
                CConfig.setGeschaeftConfig("NEUKUNDE_RABATT_VK", String.valueOf(SatzNr));
        }
    }
    
    /**
     * Asks for confirmation, runs globalZuweisen and reports success or failure; nothing in the
     * table or the fields changes.
     */
    private void rabattGlobalZuweisen(){
        try{
            Object[] options = {"Ja","Nein"};
            int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                    "Wollen Sie diesen Rabatt allen Kunden zuweisen, die bisher noch keinen Rabatt bekommen?",
                    "Rabatt zuweisen?",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                    null, options, options[1]);
            if(Antwort == JOptionPane.YES_OPTION){
                // The success message follows only if globalZuweisen returned without throwing.
                globalZuweisen();
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Der Rabatt wurde zugewiesen!", "Zuweisung erfolgreich!", JOptionPane.INFORMATION_MESSAGE);
            }
        }
        catch(Exception ex){
            // Errors from globalZuweisen arrive here and are shown as a warning, not as an error
            // dialog.
            Privalix.LOGGER.log(Level.SEVERE,null,ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Zuweisen des Rabatts trat ein Fehler auf!", "Zuweisung fehlgeschlagen!", JOptionPane.WARNING_MESSAGE);
        }
    }
    
    /**
     * "NEU" while a new record is being entered, "" otherwise; callers can use it to tell whether
     * save will insert or update.
     */
    public String getVorgang(){
        return Vorgang;
    }
    
    /**
     * Stores the owner so its buttons can be switched in Neuer_Rabatt and zuruecksetzen, then
     * loads the DL discounts.
     */
    public void initDLRabatte(dienstleistungsverwaltung dlv){
        this.dlv=dlv;
        initDLRabatte();
    }
    
    /**
     * Stores the owner for button switching, then loads the VK discounts.
     */
    public void initVKRabatte(artikelverwaltung artv){
        this.artv=artv;
        initVKRabatte();
    }
    
    /**
     * Sets the kind, shows only the DL input panel and reloads the table. The order matters,
     * because initTable filters by art and the listener fills the panel for art.
     */
    public void initDLRabatte(){
        art="DL";
        panel_vk.setVisible(false);
        panel_dl.setVisible(true);
        panel_ag.setVisible(false);
        initTable();
    }
    
    /**
     * Same as initDLRabatte, for "VK" and the VK panel.
     */
    public void initVKRabatte(){
        art="VK";
        panel_dl.setVisible(false);
        panel_vk.setVisible(true);
        panel_ag.setVisible(false);
        initTable();
    }
    
    /**
     * Same as initDLRabatte, for "AG" and the AG panel; no owner window is involved for this kind.
     */
    public void initAGRabatte(){
        art="AG";
        panel_dl.setVisible(false);
        panel_vk.setVisible(false);
        panel_ag.setVisible(true);
        initTable();
    }
    
    /**
     * Reloads the table for the current art and reapplies column settings. SQL errors are only
     * logged, so on failure the previous model stays on screen.
     */
    private void initTable(){
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(sqlSelectRabatte);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // The third parameter filters by kind, so each mode lists only its own discounts.
            ps.setString(3, art);
            ResultSet rs = ps.executeQuery();
            DefaultTableModel tabmod;
            try {
                // If building the model fails, the old model stays and only grid_aufbau and
                // repaint still run.
                tabmod = CSDLTable(rs);
                tab.setModel(tabmod);
                // Selecting row 0 fires the selection listener, which sets SatzNr and fills the
                // input fields; an empty result leaves the selection and the fields as they were.
                if(tab.getRowCount()>0) tab.setRowSelectionInterval(0, 0);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // Must come after setModel, because a new model makes JTable rebuild its columns and
            // drop earlier renderers and widths.
            grid_aufbau();
            repaint();
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Sets row and header height and configures each of the 13 columns through CBasis.setTableCell
     * with a width value, a cell renderer and a header renderer, then blocks cell editing.
     */
    private void grid_aufbau() {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // The two branches differ only in the width value for columns 4 and 7: -1 for both in DL
        // mode, 0 and 80 otherwise.
        if(art.equals("DL")){
            CBasis.setTableCell(tab,0,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,1,-1,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,2,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,3,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,4,-1,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,5,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,6,100,new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,7,-1,new CSRightRenderer(), new CSHeaderRenderer(2));
            CBasis.setTableCell(tab,8,0,new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,9,0,new CSRightRenderer(), new CSHeaderRenderer(2));
            CBasis.setTableCell(tab,10,30,new CSLeftRenderer(), new CSHeaderBlankRenderer());
            // The delete renderer goes on column 11, the column whose clicks tabMouseClicked
            // handles.
            CBasis.setTableCell(tab,11,40,new CSDeleteRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,12,5,new CSLeftRenderer(), new CSHeaderBlankRenderer());
        }
        else{
            CBasis.setTableCell(tab,0,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,1,-1,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,2,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,3,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,4,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,5,0,new CSLeftRenderer(), new CSHeaderRenderer(0));
            CBasis.setTableCell(tab,6,100,new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,7,80,new CSRightRenderer(), new CSHeaderRenderer(2));
            CBasis.setTableCell(tab,8,0,new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,9,0,new CSRightRenderer(), new CSHeaderRenderer(2));
            CBasis.setTableCell(tab,10,30,new CSLeftRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,11,40,new CSDeleteRenderer(), new CSHeaderBlankRenderer());
            CBasis.setTableCell(tab,12,5,new CSLeftRenderer(), new CSHeaderBlankRenderer());
        }
        // Tabelle nicht editierbar machen
        Class col_class;
        // DefaultTableModel reports Object for every column, so the loop removes the Object
        // editor; JTable then finds no editor for any cell and never starts editing.
        for(int c = 0; c < tab.getColumnCount(); c++){
            col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        tab.repaint();
    }

    /**
     * Converts the rabatte rows into a 13-column model: the raw id, name and booleans sit next to
     * display texts, matching the fixed indexes used elsewhere (0 id, 1 name, 5 rab_minus, 7
     * percentage text, 11 delete column). The result set is closed before returning.
     */
    private DefaultTableModel CSDLTable(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        Vector zeile;
        Vector data = new Vector();        
        header.add("Satznr");
        header.add("Bezeichnung");
        header.add(" ");
        header.add("EK");
        header.add("Preis");
        header.add("Minus");
        header.add("Minusbez");
        header.add("Prozent");
        header.add("MwstWert");
        header.add("Mwst");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        while(rs.next()) {
            zeile = new Vector();
            // Column 0 is the id that the listener, zuruecksetzen and tabMouseClicked parse back.
            zeile.add(rs.getInt("rab_satznr"));
            zeile.add(rs.getString("rab_bezeichnung"));
            zeile.add("");
            zeile.add(rs.getBoolean("rab_ek"));
            // Column 3 keeps the raw rab_ek flag and column 4 its text, "Einkaufspreis" for true
            // and "Verkaufspreis" for false.
            if(rs.getBoolean("rab_ek")) zeile.add("Einkaufspreis");
            else zeile.add("Verkaufspreis");
            zeile.add(rs.getBoolean("rab_minus"));
            if(rs.getBoolean("rab_minus")) zeile.add("abzüglich");
            else zeile.add("zuzüglich");
            // Two decimals with the default locale's separator; for example, 12.5 becomes "12,50"
            // under a German locale and "12.50" under an English one. updateX copies this text
            // into the percentage field.
            DecimalFormat df2 = new DecimalFormat("0.00");
            String p = df2.format(rs.getDouble("rab_prozent"));
            zeile.add(p);
            zeile.add(rs.getBoolean("rab_mwst"));
            if(rs.getBoolean("rab_mwst")) zeile.add("zzgl. Mwst");
            else zeile.add("");
            // Columns 10 to 12 are empty placeholders; column 11 becomes the delete button through
            // its renderer.
            zeile.add("");
            zeile.add("");
            zeile.add("");
            data.add(zeile);
        }
        // The result set is closed here on success; if reading throws, it is not reached.
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
    /**
     * Switches to "NEU" mode: clears the fields of all three panels, disables the table, swaps the
     * owner's end button for the cancel button (DL and VK only) and focuses the visible name
     * field. The next save inserts instead of updating; zuruecksetzen leaves the mode.
     */
    public void Neuer_Rabatt(){
        Vorgang = "NEU";
        // A disabled table ignores mouse selection, so the listener cannot refill the cleared
        // fields while a new record is typed.
        tab.setEnabled(false);
        bezeichnung_dl.setText("");
        bezeichnung_vk.setText("");
        bezeichnung_ag.setText("");
        prozent_dl.setText("");
        prozent_vk.setText("");
        prozent_ag.setText("");
        // Only the owner matching the current art is switched; in AG mode neither owner's buttons
        // change.
        if(art.equalsIgnoreCase("DL")){
            if(dlv != null){//Dienstleistungsverwaltung
                dlv.button_abbruch.setVisible(true);
                dlv.button_ende.setVisible(false);
            }
            bezeichnung_dl.requestFocus();
        }
        else if(art.equalsIgnoreCase("VK")){
            if(artv != null){//Artikelverwaltung
                artv.button_abbruch.setVisible(true);
                artv.button_ende.setVisible(false);
            }
            bezeichnung_vk.requestFocus();
        }
        else bezeichnung_ag.requestFocus();
    }
}
