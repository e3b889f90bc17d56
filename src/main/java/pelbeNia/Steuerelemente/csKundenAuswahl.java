/*
 * Swing panel for choosing a customer. Text typed into the search field drives a SQL query on the
 * kunde table, and the result fills a JTable. The selected row's hidden columns drive an 80x80
 * thumbnail label and, on Enter, the public Actionsfeld. Every caret change in the search field
 * calls init, which rebuilds the table model, selects the first row and reapplies widths,
 * renderers and headers through grid_aufbau. The three button flags are read only there, so they
 * must be set before init runs. Enter moves focus from the search field into the table, and Alt+Up
 * moves it back.
 */
package pelbeNia.Steuerelemente;

import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

/**
 * Apart from the three column flags, the panel keeps no state of its own; the current search
 * result lives only in the table model that init installs.
 */
public class csKundenAuswahl extends javax.swing.JPanel {
    
    //preselct Settings for Buttons
    private boolean Button_Edit=true;
    /**
     * Delete column is shown by default, like the edit column declared above it.
     */
    private boolean Button_Delete=true;
    /**
     * Confirm column is hidden (zero width) unless a caller enables it before init.
     */
    private boolean Button_Confirm=false;
    
    
    /** Creates new form csKundenAuswahl */
    public csKundenAuswahl() {
        // Must run before the listener is attached, because kd_tab is created there.
        initComponents();
        this.kd_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent lse) {
                // Skips the intermediate events of a mouse drag, so the thumbnail is looked up
                // once per final selection rather than for every row passed over.
                if (!lse.getValueIsAdjusting()){
                    int row=kd_tab.getSelectedRow();
                    if (row>=0){
                        if(kd_tab.getColumnCount()>=8){
                            if(kd_tab.getValueAt(row, 7)!=null){
                                // Column 8 is a zero-width column whose text is handed to
                                // themes.GetThumbnail; an empty string falls through to the
                                // no-picture icon.
                                String Thumb_id=kd_tab.getValueAt(row, 8).toString();
                                if (! Thumb_id.isEmpty()){
                                    Thumbnail.setIcon(themes.GetThumbnail(Thumb_id));
                                
                                }
                                else{
                                    Thumbnail.setIcon(themes.Thumb_NoPicture);
                                }
                            
                            }
                            else{
                                // A null in column 7 also shows the no-picture icon, so a previous
                                // customer's picture never lingers on such a row.
                                Thumbnail.setIcon(themes.Thumb_NoPicture);
                            }
                        }
                    }
                }
            }
        });
        // Column reordering stays off because every renderer, width and getValueAt call addresses
        // columns by view index; a dragged column would make those indices point at different
        // data.
        kd_tab.getTableHeader().setReorderingAllowed(false);
        
    }
    
    /**
     * The three setters only store the flag, which grid_aufbau reads; calling one after init
     * changes nothing until the next init.
     */
    public void setButton_Edit(boolean Button_Edit){
        this.Button_Edit = Button_Edit;
    }
    
    public void setButton_Delete(boolean Button_Delete){
        this.Button_Delete = Button_Delete;
    }
    
    public void setButton_Confirm(boolean Button_Confirm){
        this.Button_Confirm = Button_Confirm;
    }
    
    public void init(){
        
        // Escape backslashes and quotes so the search text stays inside the SQL literal
        String suchtext = this.suchstr.getText().replace("\\", "\\\\").replace("'", "''");
        // Besides the surname filter, the query always restricts to anwid 100, gesch 1 and status
        // "A", and sorts by surname. For example, typing O'Br yields LIKE '%O''Br%', and an empty
        // search field yields LIKE '%%', which lists every matching customer.
        String sql="SELECT\n" +
"	kunde.kd_nr AS Kdnr,\n" +
"	kunde.kd_anrede1 AS Anrede,\n" +
"	kunde.kd_vorname1 AS Vorname,\n" +
"	kunde.kd_nachname1 AS Nachname,\n" +
"	kunde.kd_strasse1 AS Strasse,\n" +
"	kunde.kd_hausnummer1 AS Hausnummer,\n" +
"	kunde.kd_plz1 AS PLZ,\n" +
"	kunde.kd_ort1 AS Ort,\n" +
"	kunde.kd_telefon1 AS Telefon,\n" +
"	kunde.kd_mobil AS Handy,\n" +
"	kunde.kd_email AS Email,\n" +
"	kunde.kd_satznr AS Satznr,\n" +
"	kunde.kd_thumbnail AS Thumbnail\n" +
"FROM\n" +
"	kunde\n"
                + "WHERE\n" +
"	kunde.anwid = 100\n" +
"	AND kunde.gesch = 1\n" +
"	AND kunde.kd_status = \"A\"\n" +
"	AND kunde.kd_nachname1 LIKE '%"+ suchtext + "%' Order by kunde.kd_nachname1" ;
        
        
        // The raw ResultSet is passed straight into Tablemodels.CSKundeTableModel, which decides
        // how the thirteen selected columns map onto table columns.
        ResultSet Kunde=MySQLConnection.GetRecordset(sql);
        try {
            kd_tab.setModel(Tablemodels.CSKundeTableModel(Kunde));
            // Selecting row 0 fires the selection listener, so the first match's thumbnail appears
            // at once. With zero rows nothing is selected, the listener does nothing, and the
            // thumbnail keeps its previous icon.
            if(kd_tab.getRowCount()>0){
                kd_tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            // The failure is only logged; the panel keeps whatever model is installed and goes on
            // to the layout step.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // This must follow setModel: installing a new model makes JTable rebuild its TableColumns,
        // which drops the renderers and widths set by the previous call.
        grid_aufbau();
        
    }
    
    private void grid_aufbau(){

        // A 40-pixel row height matches the 40-pixel button columns below.
        this.kd_tab.setRowHeight(40);
        // Button renderers are always installed; the flags only decide whether their columns get
        // any width.
        this.kd_tab.getColumnModel().getColumn(4).setCellRenderer(new CSEditRenderer());
        this.kd_tab.getColumnModel().getColumn(5).setCellRenderer(new CSDeleteRenderer());
        this.kd_tab.getColumnModel().getColumn(6).setCellRenderer(new CSConfirmRenderer());
        //Columnwidth set

        this.kd_tab.getColumnModel().getColumn(0).setMinWidth(50);
        // Setting minimum and maximum to the same value pins the width, so column 0 stays exactly
        // 50 px however the panel is resized.
        this.kd_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        this.kd_tab.getColumnModel().getColumn(1).setMinWidth(210);
        this.kd_tab.getColumnModel().getColumn(1).setMaxWidth(210);
        this.kd_tab.getColumnModel().getColumn(2).setMinWidth(210);
        this.kd_tab.getColumnModel().getColumn(2).setMaxWidth(210);
        
        // A disabled button is hidden by squeezing its column to 0 px instead of removing it. The
        // model keeps all its columns, so the fixed indices used elsewhere stay valid.
        if (Button_Edit){
            this.kd_tab.getColumnModel().getColumn(4).setMinWidth(40);
            this.kd_tab.getColumnModel().getColumn(4).setMaxWidth(40);
        }
        else{
            this.kd_tab.getColumnModel().getColumn(4).setMinWidth(0);
            this.kd_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        }
        
        if (Button_Delete){
            this.kd_tab.getColumnModel().getColumn(5).setMinWidth(40);
            this.kd_tab.getColumnModel().getColumn(5).setMaxWidth(40);
        }
        else{
            this.kd_tab.getColumnModel().getColumn(5).setMinWidth(0);
            this.kd_tab.getColumnModel().getColumn(5).setMaxWidth(0);
        }
        
        if (Button_Confirm){
            this.kd_tab.getColumnModel().getColumn(6).setMinWidth(40);
            this.kd_tab.getColumnModel().getColumn(6).setMaxWidth(40);
        }
        else{
            this.kd_tab.getColumnModel().getColumn(6).setMinWidth(0);
            this.kd_tab.getColumnModel().getColumn(6).setMaxWidth(0);
        }
        
        // Columns 7 and 8 are always invisible. They carry the values read by the selection
        // listener, the vetoable-change handler and the Enter key handler.
        this.kd_tab.getColumnModel().getColumn(7).setMinWidth(0);
        this.kd_tab.getColumnModel().getColumn(7).setMaxWidth(0);
        this.kd_tab.getColumnModel().getColumn(8).setMinWidth(0);
        this.kd_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        
        //Columnalignment
        this.kd_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        this.kd_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        this.kd_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        this.kd_tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());

        //Headerrenderer

        this.kd_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        // Text columns share CSHeaderRenderer, with a different constructor argument from column
        // 0.
        this.kd_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        this.kd_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        this.kd_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(0));
        // Button columns get blank headers.
        this.kd_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        this.kd_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        this.kd_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());

    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        // Components are created here and placed by the GroupLayout below; their event handlers
        // are the private methods further down.
        scroll = new CSScrollPane();
        kd_tab = new javax.swing.JTable();
        suchstr = new csTextField();
        jLabel1 = new javax.swing.JLabel();
        Thumbnail = new javax.swing.JLabel();
        suchTastatur1 = new csSuchTastatur();

        setBorder(null);
        addComponentListener(new java.awt.event.ComponentAdapter() {
            public void componentShown(java.awt.event.ComponentEvent evt) {
                formComponentShown(evt);
            }
        });
        addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                formVetoableChange(evt);
            }
        });

        scroll.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 1, 1, 0, java.awt.Color.lightGray));
        // The vertical scrollbar is always shown, so the table's usable width does not jump when a
        // search result grows past the visible height.
        scroll.setVerticalScrollBarPolicy(javax.swing.ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        kd_tab.setBorder(null);
        // This four-column placeholder is replaced on the first init call, and grid_aufbau's
        // column indices apply only to that later model.
        kd_tab.setModel(new javax.swing.table.DefaultTableModel(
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
        kd_tab.setName("Farbschema"); // NOI18N
        kd_tab.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                kd_tabCaretPositionChanged(evt);
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
            }
        });
        kd_tab.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                kd_tabPropertyChange(evt);
            }
        });
        kd_tab.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                kd_tabKeyPressed(evt);
            }
        });
        // Forwards vetoable property changes to kd_tabVetoableChange, which refreshes the
        // thumbnail from the selected row.
        kd_tab.addVetoableChangeListener(new java.beans.VetoableChangeListener() {
            public void vetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {
                kd_tabVetoableChange(evt);
            }
        });
        scroll.setViewportView(kd_tab);

        // Caret events fire on every inserted or deleted character and on plain cursor moves, and
        // each one runs init and therefore a fresh database query.
        suchstr.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                suchstrCaretUpdate(evt);
            }
        });
        suchstr.addInputMethodListener(new java.awt.event.InputMethodListener() {
            public void caretPositionChanged(java.awt.event.InputMethodEvent evt) {
                suchstrCaretPositionChanged(evt);
            }
            public void inputMethodTextChanged(java.awt.event.InputMethodEvent evt) {
                suchstrInputMethodTextChanged(evt);
            }
        });
        suchstr.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent evt) {
                suchstrPropertyChange(evt);
            }
        });
        // Only Enter is handled here; other keys reach the text field normally.
        suchstr.addKeyListener(new java.awt.event.KeyAdapter() {
            public void keyPressed(java.awt.event.KeyEvent evt) {
                suchstrKeyPressed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14));
        jLabel1.setText("Suche:");
        jLabel1.setName("Farbschema"); // NOI18N

        Thumbnail.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        Thumbnail.setBorder(javax.swing.BorderFactory.createLineBorder(new java.awt.Color(0, 0, 0)));
        // The thumbnail asks for 80x80 px and shares a column with the "Suche:" label in the
        // layout.
        Thumbnail.setPreferredSize(new java.awt.Dimension(80, 80));

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(scroll, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 821, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(layout.createSequentialGroup()
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(Thumbnail, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(suchTastatur1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(suchstr, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(layout.createSequentialGroup()
                .addContainerGap()
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(suchstr, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                    .add(Thumbnail, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(suchTastatur1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(scroll, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 332, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Empty handler, kept because initComponents registers a listener that calls it.
     */
    private void formComponentShown(java.awt.event.ComponentEvent evt) {//GEN-FIRST:event_formComponentShown
        
        
        
    }//GEN-LAST:event_formComponentShown

    private void formVetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {//GEN-FIRST:event_formVetoableChange
        

    }//GEN-LAST:event_formVetoableChange

    private void suchstrPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_suchstrPropertyChange
       
    }//GEN-LAST:event_suchstrPropertyChange

    private void suchstrInputMethodTextChanged(java.awt.event.InputMethodEvent evt) {//GEN-FIRST:event_suchstrInputMethodTextChanged

    }//GEN-LAST:event_suchstrInputMethodTextChanged

    private void suchstrCaretPositionChanged(java.awt.event.InputMethodEvent evt) {//GEN-FIRST:event_suchstrCaretPositionChanged

    }//GEN-LAST:event_suchstrCaretPositionChanged

    private void suchstrCaretUpdate(javax.swing.event.CaretEvent evt) {//GEN-FIRST:event_suchstrCaretUpdate
        // Re-runs the whole search, so the table always mirrors the current field text.
        this.init();
    }//GEN-LAST:event_suchstrCaretUpdate

    private void kd_tabPropertyChange(java.beans.PropertyChangeEvent evt) {//GEN-FIRST:event_kd_tabPropertyChange
        
    }//GEN-LAST:event_kd_tabPropertyChange

    private void kd_tabCaretPositionChanged(java.awt.event.InputMethodEvent evt) {//GEN-FIRST:event_kd_tabCaretPositionChanged
        
    }//GEN-LAST:event_kd_tabCaretPositionChanged

    private void kd_tabVetoableChange(java.beans.PropertyChangeEvent evt) throws java.beans.PropertyVetoException {//GEN-FIRST:event_kd_tabVetoableChange
        // Repeats the selection listener's lookup but has no empty-string branch, so every
        // non-null column 7 value sends column 8's text to themes.GetThumbnail.
        int row=kd_tab.getSelectedRow();
        if (row>=0){
            if(kd_tab.getColumnCount()>=8){
                if(kd_tab.getValueAt(row, 7)!=null){
                    String Thumb_id=kd_tab.getValueAt(row, 8).toString();
                    Thumbnail.setIcon(themes.GetThumbnail(Thumb_id));}
            }
        }  
    }//GEN-LAST:event_kd_tabVetoableChange

    private void suchstrKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_suchstrKeyPressed
       // 10 is the key code of Enter (KeyEvent.VK_ENTER).
       if(evt.getKeyCode() == 10){
           //Return Taste
           if(kd_tab.getRowCount()>0){
               // Focus moves to the table only when there is something to pick; with zero results
               // the key is left unconsumed and focus stays in the search field.
               evt.consume();
               kd_tab.requestFocus();
           }
       }
    }//GEN-LAST:event_suchstrKeyPressed

    private void kd_tabKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_kd_tabKeyPressed
       if(evt.getKeyCode() == 10){
           if(kd_tab.getRowCount()>0){
               // No action is taken without a selected row, even if rows exist.
               if(kd_tab.getSelectedRow()>-1){
                   // Consuming the event in keyPressed stops JTable's own Enter binding, which
                   // would otherwise move the selection to the next row.
                   evt.consume();
                   // Actionsfeld is not created by initComponents, so the owner of this panel must
                   // assign it before Enter is pressed on a row. It receives the hidden column 7
                   // value as text.
                   Actionsfeld.setText(kd_tab.getValueAt(kd_tab.getSelectedRow(), 7).toString());
               }
           }
           
       }
       else if(evt.isAltDown() == true && evt.getKeyCode()==38){
           //UP-Taste
           evt.consume();
           suchstr.requestFocus();
       
       }
    }//GEN-LAST:event_kd_tabKeyPressed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    public javax.swing.JTextField Actionsfeld;
    /**
     * Shows the selected customer's picture, or themes.Thumb_NoPicture when there is none.
     */
    private javax.swing.JLabel Thumbnail;
    private javax.swing.JLabel jLabel1;
    /**
     * The result table; its model is replaced on every init.
     */
    private javax.swing.JTable kd_tab;
    private CSScrollPane scroll;
    private csSuchTastatur suchTastatur1;
    /**
     * Search input whose caret events trigger init and whose Enter key moves focus to the table.
     */
    private csTextField suchstr;
    // End of variables declaration//GEN-END:variables

}
