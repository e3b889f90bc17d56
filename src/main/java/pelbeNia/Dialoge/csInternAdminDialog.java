/*
 * Shows an admin table that lists either license rows from one database or empty-data templates
 * from another, using one JTable whose model is replaced when the view changes. The constructor
 * fetches connection data for three databases through RWSClient and registers them with
 * MySQLConnection under "UPLOAD", "LIZENZEN" and "PREISLISTEN"; every later query looks its
 * connection up by one of those names. The caption of button_datenstand is the view-mode state:
 * the toggle button, the click handler and both loaders read or set it. A right-click in the
 * license view stores the row's ids and IP in the sel_ fields, and the popup actions then read
 * them. Actions that change the data source write config values and restart the application, while
 * copy and delete work runs through AsyncDialogUtil, which calls public methods of this class by
 * name.
 */
package pelbeNia.Dialoge;

import privalix.BatchverarbeitungAdmin;
import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Preislistenimport;
import privalix.Startbildschirm;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.cs.shared.wsclient.RWSClient;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class csInternAdminDialog extends JDialog 
{
    
        /**
         * anwid of the row last picked, either by a right-click in the license view or by a click
         * in the template view. The popup handlers and the async workers run after that pick and
         * rely on it having been set first.
         */
        private int sel_anwid = 0;
        /**
         * gesch of the same picked row, set together with sel_anwid. It is used unchanged for
         * upload and live switching, negated for install switching, and kept as the gesch of a
         * copied template.
         */
        private int sel_gesch = 0; 
        /**
         * IP taken from column 17 of the right-clicked license row, or "" when that cell is null.
         * pop_ds_liveActionPerformed refuses to switch while it is empty.
         */
        private String sel_ip = "";
        /**
         * Copied into column 9 of every template row built by CSLeerdatenModel.
         */
        private String ANW_DB;
        /**
         * Copied into column 10 of every template row built by CSLeerdatenModel.
         */
        private String ANW_PASS;
        /**
         * Guards init_Lizenzen. It stays false until all three connections are registered, so the
         * combo events fired by setSelectedIndex during construction do not query the "LIZENZEN"
         * connection before it exists.
         */
        private boolean initialized = false;
        
        
        
    /**
     * Builds the widgets, asks for the root password, registers the three connections, loads the
     * license view and finally shows the dialog. Any failed connection lookup shows a warning and
     * disposes the dialog before it becomes visible.
     */
    public csInternAdminDialog(Frame parent, boolean modal) 
    {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        CBasis.setDialogFullSize(this);
        
        try
        {
            Map<String, String> DATEN = null;
            
            // Called before any connection data is fetched.
            CBasis.showRootPWDialog();
                          
            
            // The product variant chooses both the connection key and the preselected combo entry.
            // If neither variant applies, DATEN stays null and the null check below closes the
            // dialog.
            if (CBasis.isPrivalixNext())
            {
                DATEN = RWSClient.getDBConnection("anw_cs");
                // Changing the selection fires combo_lizenzenActionPerformed, which calls
                // init_Lizenzen. That call returns at once because initialized is still false.
                combo_lizenzen.setSelectedIndex(1);
                combo_lizenzen.setEnabled(true);
            }
            else if (CBasis.isVictory())
            {
                DATEN = RWSClient.getDBConnection("anw_vi");
                combo_lizenzen.setSelectedIndex(3);
                combo_lizenzen.setEnabled(false);
            }
            // Covers both cases: a failed lookup and no matching product variant.
            if (DATEN == null)
            {
                JOptionPane.showMessageDialog(this, "Es konnten keine Datenbankinformationen vom ROOT-Server ermittelt werden.", "Fehlerhafte Verbindung zum ROOT-Server", JOptionPane.WARNING_MESSAGE);
                this.dispose();
                return;
            }
            // Template queries, template copies and the data deletes all use the name "UPLOAD".
            MySQLConnection.initConnection("UPLOAD", DATEN.get("DB_HOST"), DATEN.get("DB_PORT"), DATEN.get("DB_NAME"), DATEN.get("DB_USER"), DATEN.get("DB_PASS"));


            
            
            // DATEN is reused; the first map has already been consumed by the registration above.
            DATEN = RWSClient.getDBConnection("lizenzen");
            if (DATEN == null)
            {
                JOptionPane.showMessageDialog(this, "Es konnten keine Datenbankinformationen vom ROOT-Server ermittelt werden.", "Fehlerhafte Verbindung zum ROOT-Server", JOptionPane.WARNING_MESSAGE);
                this.dispose();
                return;
            }
            // The license list, the license deletes and the active-flag updates all run on
            // "LIZENZEN".
            MySQLConnection.initConnection("LIZENZEN", DATEN.get("DB_HOST"), DATEN.get("DB_PORT"), DATEN.get("DB_NAME"), DATEN.get("DB_USER"), DATEN.get("DB_PASS"));
            
            // Unlike the two lookups above, this one is written as if/else, but the outcome is the
            // same: without all three connections the dialog closes.
            DATEN = RWSClient.getDBConnection("preislisten");
            if (DATEN != null)
                MySQLConnection.initConnection("PREISLISTEN", DATEN.get("DB_HOST"), DATEN.get("DB_PORT"), DATEN.get("DB_NAME"), DATEN.get("DB_USER"), DATEN.get("DB_PASS"));
            else
            {
                JOptionPane.showMessageDialog(this, "Es konnten keine Datenbankinformationen vom ROOT-Server ermittelt werden.", "Fehlerhafte Verbindung zum ROOT-Server", JOptionPane.WARNING_MESSAGE);
                this.dispose();
                return;
            }
                
                
            
                // Set only after all three registrations have succeeded, so the combo box, the
                // checkbox and the buttons can now trigger init_Lizenzen.
                initialized = true;
                
                // First fill of the table. Through Grid_Aufbau it also installs the TableRowSorter
                // that sucheCaretUpdate casts and filters, so it must run before any search input.
                init_Lizenzen();
           

            suche.requestFocus();
            
            // The click handler compares view column numbers (col == 6, 7, 8) and the popup
            // handlers read fixed column numbers. Letting the user drag columns would change which
            // column a number points to.
            tab.getTableHeader().setReorderingAllowed(false);

            // Called once before the dialog is shown; the later startAsync calls pass this same
            // dialog.
            AsyncDialogUtil.initAsync(this);

            // For a modal dialog, Swing blocks here until the dialog is closed, so the constructor
            // returns only after the user is done.
            this.setVisible(true);

        }
        catch (Exception ex)
        {
            // Any exception during setup is logged and the dialog is discarded instead of being
            // shown half-initialized.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            this.dispose();
            return;
        }

    }

    
    
    
    
    /**
     * Creates the popup menu, the table, the buttons, the search field and the checkbox, wires
     * each one to its handler, and lays everything out with GroupLayout.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        pop_optionen = new javax.swing.JPopupMenu();
        pop_ds_install = new javax.swing.JMenuItem();
        pop_ds_upload = new javax.swing.JMenuItem();
        pop_ds_live = new javax.swing.JMenuItem();
        pop_showclients = new javax.swing.JMenuItem();
        pop_change_lizenz = new javax.swing.JMenuItem();
        pop_delete_lizenz = new javax.swing.JMenuItem();
        pop_set_active = new javax.swing.JMenuItem();
        pop_set_inactive = new javax.swing.JMenuItem();
        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tab = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        button_neu = new javax.swing.JButton();
        button_datenstand = new javax.swing.JButton();
        combo_lizenzen = new javax.swing.JComboBox<>();
        button_preislisten = new javax.swing.JButton();
        jLabel1 = new javax.swing.JLabel();
        suche = new csTextField();
        cbShowInactive = new javax.swing.JCheckBox();

        pop_ds_install.setText("Wechseln in den Installations-Datenstand");
        pop_ds_install.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_ds_installActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_ds_install);

        pop_ds_upload.setText("Wechseln in den Upload-Datenstand");
        pop_ds_upload.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_ds_uploadActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_ds_upload);

        pop_ds_live.setText("Wechseln in den Live-Betrieb");
        pop_ds_live.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_ds_liveActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_ds_live);

        pop_showclients.setText("Clients anzeigen");
        pop_optionen.add(pop_showclients);

        pop_change_lizenz.setText("Lizenzumfang ändern");
        pop_change_lizenz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_change_lizenzActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_change_lizenz);

        pop_delete_lizenz.setText("Lizenz löschen");
        pop_delete_lizenz.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_delete_lizenzActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_delete_lizenz);

        pop_set_active.setText("Lizenz aktiv setzen");
        pop_set_active.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_set_activeActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_set_active);

        pop_set_inactive.setText("Lizenz inaktiv setzen");
        pop_set_inactive.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                pop_set_inactiveActionPerformed(evt);
            }
        });
        pop_optionen.add(pop_set_inactive);

        // Closing the window disposes the dialog. It is not kept hidden for reuse.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Lizenzverwaltung");
        setPreferredSize(new java.awt.Dimension(1600, 700));

        tab.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // This four-column placeholder model is replaced by init_Lizenzen before the dialog is
        // shown.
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
        tab.setName("Farbschema"); // NOI18N
        // Single selection means getSelectedRow in the popup handlers refers to exactly the row
        // that the right-click selected.
        tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        // One listener handles both mouse buttons; tabMouseClicked tells them apart with
        // getButton.
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Lizenzübersicht für:");

        button_neu.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        button_neu.setText("Neue Lizenz");
        button_neu.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_neuActionPerformed(evt);
            }
        });

        button_datenstand.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        button_datenstand.setText("Wechseln zu Leerdatenstand");
        button_datenstand.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_datenstandActionPerformed(evt);
            }
        });

        combo_lizenzen.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        // The index of the selected entry is used directly as the software_produkte.satznr filter
        // in init_Lizenzen, and index 0 means no product filter. Reordering or inserting entries
        // changes which product each index selects.
        combo_lizenzen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Alle Lizenzen", "Privalix Next", "Blackboxx²", "Victory" }));
        combo_lizenzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_lizenzenActionPerformed(evt);
            }
        });

        button_preislisten.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        button_preislisten.setText("Preislisten verwalten");
        button_preislisten.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                button_preislistenActionPerformed(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setText("Suche:");

        suche.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        // A caret event fires on every keystroke and caret move, so the row filter is rebuilt each
        // time.
        suche.addCaretListener(new javax.swing.event.CaretListener() {
            public void caretUpdate(javax.swing.event.CaretEvent evt) {
                sucheCaretUpdate(evt);
            }
        });

        cbShowInactive.setText("Inaktive anzeigen");
        // itemStateChanged fires on both check and uncheck, and each one reloads the license list
        // with or without inactive rows.
        cbShowInactive.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                cbShowInactiveItemStateChanged(evt);
            }
        });

        button_batch = new JButton();
        // Opens the batch dialog for the product currently chosen in the combo box.
        button_batch.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_batch_mouseClicked(e);
        	}
        });
        button_batch.setText("Batchverarbeitung");
        button_batch.setFont(new Font("SansSerif", Font.BOLD, 12));

        button_versionen = new JButton();
        // Opens the version overview dialog.
        button_versionen.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_versionen_mouseClicked(e);
        	}
        });
        button_versionen.setText("Versionsübersicht");
        button_versionen.setFont(new Font("SansSerif", Font.BOLD, 12));

        button_tse = new JButton();
        // Opens the TSE overview dialog.
        button_tse.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_tse_mouseClicked(e);
        	}
        });
        button_tse.setText("TSE Übersicht");
        button_tse.setFont(new Font("SansSerif", Font.BOLD, 12));

        // The top row holds the buttons, the search field and the checkbox, with the combo box
        // pushed to the right by a flexible gap; the scroll pane fills the rest.
        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 1625, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(button_neu)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_datenstand)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_preislisten)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(jLabel1)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(suche, javax.swing.GroupLayout.PREFERRED_SIZE, 244, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(cbShowInactive)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_batch)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_versionen)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(button_tse, javax.swing.GroupLayout.PREFERRED_SIZE, 137, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(combo_lizenzen, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(button_neu, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_datenstand, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel2)
                        .addComponent(combo_lizenzen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_preislisten, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(jLabel1)
                        .addComponent(suche, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(cbShowInactive))
                    .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                        .addComponent(button_batch, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_versionen, javax.swing.GroupLayout.PREFERRED_SIZE, 42, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(button_tse, GroupLayout.PREFERRED_SIZE, 42, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 591, Short.MAX_VALUE)
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );

        // Sizes the dialog to the layout's preferred sizes; the constructor then calls
        // CBasis.setDialogFullSize.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    
    
   
    
    /**
     * Returns the next free anwid for a new template: the smallest anwid in the range -10000..-1,
     * minus one. Example: existing ids -1, -2 and -5 give min -5, so -6 is returned. With no rows
     * in that range, MIN yields NULL, getInt reads it as 0 and -1 is returned. On an SQL error the
     * initial -1 is returned as well.
     */
    private int getNeueIDLeerdatenstand()
    {
        int Wert = -1;
        
        String sql = "SELECT\n" +
"	min(firmenstamm.anwid) AS min\n" +
"FROM\n" +
"	firmenstamm\n" +
"WHERE\n" +
"	firmenstamm.anwid BETWEEN -10000 and -1";
        ResultSet rs = MySQLConnection.GetRecordset("UPLOAD", sql);
        
        try
        {
            // The aggregate query yields a single row, so the loop body runs once.
            while (rs.next())
            {
                Wert = rs.getInt("min") - 1;
            }
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return Wert;
    }
    
    
    
    
    
   
    /**
     * Right-clicking in the license view selects the row and opens the popup menu. Left-clicking
     * in the template view acts on the clicked column: column 8 switches to the template, column 7
     * deletes it and column 6 copies it. Every other click does nothing.
     */
    private void tabMouseClicked(java.awt.event.MouseEvent evt) 
    {
            int Antwort;
            
           // Both indices are view indices. getValueAt takes view indices as well, so the lookups
           // stay correct while the sorter or the search filter reorders rows.
           int row = tab.rowAtPoint(evt.getPoint());
            int col = tab.columnAtPoint(evt.getPoint());

            

        // Button number 3 is MouseEvent.BUTTON3, the right mouse button.
        if (evt.getButton() == 3)
        {
            // This caption means the license view is showing. In the template view a right-click
            // is ignored.
            if (button_datenstand.getText().equals("Wechseln zu Leerdatenstand"))
            {
                 // Selecting the clicked row here lets the popup handlers read the same row later
                 // through getSelectedRow.
                 tab.setRowSelectionInterval(row, row);
                 // In both models, columns 0 and 1 hold the raw anwid and gesch as Integer values.
                 // toString followed by parseInt turns them back into ints.
                 sel_anwid = Integer.parseInt(tab.getValueAt(row, 0).toString());
                 sel_gesch = Integer.parseInt(tab.getValueAt(row, 1).toString());
                 sel_ip = "";
                 // Column 17 comes from the LEFT OUTER JOIN on software_daten, so it is null when
                 // a branch has no such row; sel_ip then stays "".
                 if (tab.getValueAt(row, 17) != null) sel_ip = tab.getValueAt(row, 17).toString();
                 
                 pop_optionen.show(evt.getComponent(), evt.getX(), evt.getY());
            }
            else return;
        }
        else
        {

            // Left clicks only act in the template view, which is the view in which the button
            // offers to switch back to licenses.
            switch (button_datenstand.getText()) 
            {
                case "Wechseln zu Lizenzen":
                    // Column 8 is the confirm-icon column of the template layout.
                    if (col == 8)
                    {
                        Antwort = JOptionPane.showConfirmDialog(this, "Möchten Sie jetzt in den Leerdatenstand wechseln?", "Datenstand wechseln", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

                        if (Antwort == JOptionPane.YES_OPTION)
                        {
                                try
                                {
                                    sel_anwid = Integer.parseInt(tab.getValueAt(row, 0).toString());
                                    sel_gesch = Integer.parseInt(tab.getValueAt(row, 1).toString());
                                    
                                    


                                    // Stores the access mode and the ids in the config. If neither
                                    // product variant applies, nothing is stored, but the dialog
                                    // still closes and the restart still runs.
                                    if (CBasis.isVictory())
                                    {
                                        CConfig.setConfig("ZUGRIFF", "LEERDATEN_DB_VI");
                                        CConfig.setConfig("ANWID", String.valueOf(sel_anwid));
                                        CConfig.setConfig("GESCH", String.valueOf(sel_gesch));
                                        CConfig.storeConfig();
                                    }
                                    else if (CBasis.isPrivalixNext())
                                    {
                                        CConfig.setConfig("ZUGRIFF", "LEERDATEN_DB_CS");
                                        CConfig.setConfig("ANWID", String.valueOf(sel_anwid));
                                        CConfig.setConfig("GESCH", String.valueOf(sel_gesch));
                                        CConfig.storeConfig();
                                    }

                                    // The dialog is disposed first; the message box still opens
                                    // with the disposed dialog as its parent, and the restart
                                    // follows once it is dismissed.
                                    this.dispose();
                                    JOptionPane.showMessageDialog(this, "Der Datenstand wurde gewechselt!\nDas Programm wird jetzt neu gestartet!", "Datenstand gewechselt", JOptionPane.INFORMATION_MESSAGE);
                                    Startbildschirm.Restart_Privalix();

                                }
                                catch (IOException ex)
                                {
                                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                                }
                        }
                    }
                    else
                    {
                        // Column 7 is the delete-icon column of the template layout.
                        if (col == 7) // Leerdatenstand löschen
                        {
                            sel_anwid = Integer.parseInt(tab.getValueAt(row, 0).toString());
                            sel_gesch = Integer.parseInt(tab.getValueAt(row, 1).toString());
                            
                            // Deletion is refused when the table currently shows a single row, so
                            // at least one template remains listed.
                            if (tab.getRowCount() > 1)
                            {
                            Antwort = JOptionPane.showConfirmDialog(this, "!!! ACHTUNG !!!\nMöchten Sie diesen Leerdatenstand wirklich löschen?", "Leerdatenstand wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);

                            if (Antwort != JOptionPane.YES_OPTION) return;
                            
                            
                            try
                            {
                                    
                                    // Runs Delete_LeerdatenstandAsync, found by name with no
                                    // parameter types. It reads the sel_anwid and sel_gesch values
                                    // set just above.
                                    AsyncDialogUtil.startAsync(this, csInternAdminDialog.class, "Delete_LeerdatenstandAsync", null, new Class<?>[]{});
                                    AsyncDialogUtil.setText("Leerdatenstand wird gelöscht...");

                            }
                            catch (Exception ex)
                            {
                                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                            }
                        }
                            
                            else
                            {
                                JOptionPane.showMessageDialog(this, "Dieser Leerdatenstand kann nicht gelöscht werden!\nEs muss mindestens ein Leerdatenstand vorhanden sein!", "Löschen nicht möglich!", JOptionPane.ERROR_MESSAGE);
                            }
                        }
                        else
                        {
                            // Column 6 is the copy column; its cells hold "COPY" and are drawn by
                            // CSFileRenderer.
                            if (col == 6) // Leerdatenstand kopieren
                            {

                                    sel_anwid = Integer.parseInt(tab.getValueAt(row, 0).toString());
                                    sel_gesch = Integer.parseInt(tab.getValueAt(row, 1).toString());

                                    String LDS_Name = JOptionPane.showInputDialog(this, "Bitte geben Sie eine Bezeichnung für den neuen Leerdatenstand ein!\nLassen Sie das Feld Leer, um den Vorgang abzubrechen!", "Bezeichnung des Leerdatenstandes", JOptionPane.QUESTION_MESSAGE);

                                    // showInputDialog returns null on cancel and "" when the field
                                    // is left blank. Either one aborts the copy.
                                    if (LDS_Name == null || LDS_Name.isEmpty()) return;


                                try
                                {
                                        // The argument array and the String.class type array must
                                        // match the signature of leerdatenKopierenAsync(String),
                                        // or the method will not be found by name.
                                        AsyncDialogUtil.startAsync(this, csInternAdminDialog.class, "leerdatenKopierenAsync", new Object[] {LDS_Name}, new Class<?>[]{String.class});
                                        AsyncDialogUtil.setText("Leerdatenstand wird kopiert...");
                                }
                                catch (Exception ex)
                                {
                                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                                }


                            }
                        }
                    }
                break;
                default:
                    break;
            }

        }

    }                 

    
    /**
     * Copies the picked template to a new anwid with the same gesch, then stores the entered name
     * in fs_firmenkopf of the new firmenstamm row. Example: picked (-3, -1) with -5 as the lowest
     * existing id gives the new template (-6, -1). The name update runs even when CopyDatenstand
     * reports failure; only the final message differs. The method is public because
     * AsyncDialogUtil invokes it by name.
     */
    public void leerdatenKopierenAsync(String name)
    {
        // Taken before the copy, so the new rows are written under this id.
        int NANWID = getNeueIDLeerdatenstand();
        boolean kopiert = csdb.CopyDatenstand("UPLOAD", sel_anwid, sel_gesch, NANWID, sel_gesch);
        // The name is bound as a parameter rather than concatenated into the SQL.
        String sql = "Update firmenstamm set fs_firmenkopf = ? where anwid = ? and gesch = ?";
        try
        {
            PreparedStatement ps = MySQLConnection.GetConnection("UPLOAD").prepareStatement(sql);
            ps.setString(1, name);
            ps.setInt(2, NANWID);
            ps.setInt(3, sel_gesch);
            ps.execute();
            ps.close();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // kopiert reflects only the result of CopyDatenstand, not the name update, whose errors
        // are just logged.
        if (kopiert) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Leerdatenstand wurde angelegt!", "Leerdatenstand angelegt!", JOptionPane.INFORMATION_MESSAGE);
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Der Leerdatenstand wurde angelegt, aber nicht vollständig kopiert!", "Fehler beim Kopieren des Leerdatenstandes!", JOptionPane.ERROR_MESSAGE);
        }
        // Reloads the template view so the new template appears.
        init_Leerdatenstaende();
    }
    
    
    /**
     * Opens csBerechtigungen modally. setVisible blocks until it closes, then the license list is
     * reloaded to show whatever was created.
     */
    private void button_neuActionPerformed(java.awt.event.ActionEvent evt) 
    {
            csBerechtigungen berDialog = new csBerechtigungen(null, true);
            berDialog.setVisible(true);
            
            init_Lizenzen();
    }                 

    /**
     * Also fires when the constructor calls setSelectedIndex; init_Lizenzen ignores that early
     * call.
     */
    private void combo_lizenzenActionPerformed(java.awt.event.ActionEvent evt) 
    {
        init_Lizenzen();
    }                  

    
    /**
     * Switches the configured data source to the install data of the right-clicked license and
     * restarts. The ids are mapped as ANWID = -anwid - 10000 and GESCH = -gesch. Example: anwid
     * 25, gesch 2 gives ANWID -10025 and GESCH -2. For a positive anwid this lands below -10000,
     * outside the template range -10000..-1.
     */
    private void pop_ds_installActionPerformed(java.awt.event.ActionEvent evt) 
    {
        int Antwort;
        
        Antwort = JOptionPane.showConfirmDialog(this, "Möchten Sie jetzt in den Installations-Datenstand dieser Lizenz wechseln?", "Datenstand wechseln", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (Antwort == JOptionPane.YES_OPTION)
        {
                try
                {
                    
                    
                    if (CBasis.isVictory())
                    {
                        CConfig.setConfig("ZUGRIFF", "INSTALL_DB_VI");
                        CConfig.setConfig("ANWID", String.valueOf((sel_anwid*-1)-10000));
                        CConfig.setConfig("GESCH", String.valueOf(sel_gesch*-1));
                        CConfig.storeConfig();
                    }
                    else if (CBasis.isPrivalixNext())
                    {
                        CConfig.setConfig("ZUGRIFF", "INSTALL_DB_CS");
                        CConfig.setConfig("ANWID", String.valueOf((sel_anwid*-1)-10000));
                        CConfig.setConfig("GESCH", String.valueOf(sel_gesch*-1));
                        CConfig.storeConfig();
                    }

                    // The dialog is disposed before the message, and the restart runs after the
                    // message is dismissed.
                    this.dispose();
                    JOptionPane.showMessageDialog(this, "Der Datenstand wurde gewechselt!\nDas Programm wird jetzt neu gestartet!", "Datenstand gewechselt", JOptionPane.INFORMATION_MESSAGE);
                    Startbildschirm.Restart_Privalix();

                }
                catch (IOException ex)
                {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
        }
    }                         

    /**
     * Switches to the uploaded user data of the right-clicked license, keeping anwid and gesch
     * unchanged, and restarts. It is refused when the license has no upload timestamp.
     */
    private void pop_ds_uploadActionPerformed(java.awt.event.ActionEvent evt) 
    {
        int Antwort;
        
        // Column 11 always holds a String built by CSLizenzModel, "" when there has been no
        // upload, so both the cast and the emptiness test apply.
        String UploadDatum = (String) tab.getValueAt(tab.getSelectedRow(), 11);
        
        if ((UploadDatum == null) || (UploadDatum.isEmpty()))
        {
            JOptionPane.showMessageDialog(this, "Wechseln in die Anwender-Daten nicht möglich!\nEs hat noch kein Daten-Upload stattgefunden!", "Datenwechsel nicht möglich!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        // The upload timestamp is shown in the prompt so the user can see which data state will be
        // opened.
        Antwort = JOptionPane.showConfirmDialog(this, "Möchten Sie jetzt in den Anwenderdatenstand vom " + UploadDatum +" dieser Lizenz wechseln?", "Datenstand wechseln", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (Antwort == JOptionPane.YES_OPTION)
        {
                try
                {
                    
                    
                    if (CBasis.isVictory())
                    {
                        CConfig.setConfig("ZUGRIFF", "UPLOAD_DB_VI");
                        CConfig.setConfig("ANWID", String.valueOf(sel_anwid));
                        CConfig.setConfig("GESCH", String.valueOf(sel_gesch));
                        CConfig.storeConfig();
                    }
                    else if (CBasis.isPrivalixNext())
                    {
                        CConfig.setConfig("ZUGRIFF", "UPLOAD_DB_CS");
                        CConfig.setConfig("ANWID", String.valueOf(sel_anwid));
                        CConfig.setConfig("GESCH", String.valueOf(sel_gesch));
                        CConfig.storeConfig();
                    }

                    this.dispose();
                    JOptionPane.showMessageDialog(this, "Der Datenstand wurde gewechselt!\nDas Programm wird jetzt neu gestartet!", "Datenstand gewechselt", JOptionPane.INFORMATION_MESSAGE);
                    Startbildschirm.Restart_Privalix();
                }
                catch (IOException ex)
                {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
        }
        
    }                         

    
    
    /**
     * Deletes all tables of the template identified by sel_anwid and sel_gesch on "UPLOAD",
     * reports success and reloads the template list. It is public because AsyncDialogUtil invokes
     * it by name. Any exception is logged and shown as an error message, and the list is then not
     * reloaded.
     */
    public void Delete_LeerdatenstandAsync()
    {
        try
            {
               
                csdb.delete_AnwenderTablesKomplett("UPLOAD", sel_anwid, sel_gesch);
                
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Leerdatenstand wurde gelöscht!", "Leerdatenstand gelöscht!", JOptionPane.INFORMATION_MESSAGE);
                init_Leerdatenstaende();
                
            }
            catch (Exception ex)
            {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(mainpanel, "Es kam zu einem Fehler beim Versuch den Leerdatenstand zu löschen!", "Fehler beim Löschen des Datenstands!", JOptionPane.ERROR_MESSAGE);
            }
    }
    
    /**
     * Asks for confirmation and then runs loescheLizenzAsync by name; the prompt lists what will
     * be removed.
     */
    private void pop_delete_lizenzActionPerformed(java.awt.event.ActionEvent evt) 
    {
        int Antwort = JOptionPane.showConfirmDialog(this, "!!! ACHTUNG !!!\nMöchten Sie diese Lizenz wirklich löschen?\n\nBeim Löschen werden alle Daten (Installations- und Upload-Daten) gelöscht!\nGleichzeitig erfolgt die Abschaltung der Serverboxx!\n\nWirklich löschen?", "Lizenz wirklich löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
        if (Antwort != JOptionPane.YES_OPTION) return;
        
        
            
            try
            {
                    AsyncDialogUtil.startAsync(this, csInternAdminDialog.class, "loescheLizenzAsync", null, new Class<?>[]{});
                    AsyncDialogUtil.setText("Lizenz wird gelöscht...");
                    
            } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            
    }

    /**
     * Removes the data of the right-clicked license and then its rows in the license database.
     * Permissions, software_daten and branch rows are deleted by license key and gesch
     * (software_daten also by anwid). After that, every software_lizenzen row without any
     * remaining branch is deleted, so the master row goes only with its last branch. Example: a
     * license with branches 1 and 2 loses branch 2 but keeps its master row. Public for
     * AsyncDialogUtil.
     */
    public void loescheLizenzAsync()
    {
        // Column 8 holds the license key. The selected row is the one the right-click selected
        // before the popup opened.
        String Serial = tab.getValueAt(tab.getSelectedRow(), 8).toString();
            
        // Install data and upload data on "UPLOAD" are removed before the license rows.
        csdb.DeleteDatenstandInkInstalldaten("UPLOAD", sel_anwid, sel_gesch);
            
        try {
                PreparedStatement ps = MySQLConnection.GetConnection("LIZENZEN").prepareStatement("Delete from software_berechtigungen Where lizenz = ? and gesch = ?");
                ps.setString(1, Serial);
                ps.setInt(2, sel_gesch);
                ps.execute();

                ps = MySQLConnection.GetConnection("LIZENZEN").prepareStatement("Delete from software_daten Where lizenz = ? and gesch = ? and anwid = ?");
                ps.setString(1, Serial);
                ps.setInt(2, sel_gesch);
                ps.setInt(3, sel_anwid);
                ps.execute();

                ps = MySQLConnection.GetConnection("LIZENZEN").prepareStatement("Delete from software_filialen Where lizenz = ? and gesch = ?");
                ps.setString(1, Serial);
                ps.setInt(2, sel_gesch);
                ps.execute();

                // This must run after the software_filialen delete; otherwise the branch just
                // removed would still keep the license row alive.
                ps = MySQLConnection.GetConnection("LIZENZEN").prepareStatement("DELETE FROM software_lizenzen WHERE lizenz NOT IN (SELECT lizenz FROM software_filialen)");
                ps.execute();
                ps.close();


                // Reloads first, so the deleted row is already gone when the success message
                // appears.
                init_Lizenzen();
                JOptionPane.showMessageDialog(mainpanel, "Die Lizenz wurde erfolgreich gelöscht!", "Löschen abgeschlossen", JOptionPane.INFORMATION_MESSAGE);
            }
            catch (SQLException ex)
            {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    JOptionPane.showMessageDialog(mainpanel, "Es kam zu einem Fehler beim Versuch die Lizenz zu löschen!", "Fehler beim Löschen der Lizenz", JOptionPane.ERROR_MESSAGE);
            }

    }               
    
    /**
     * The button caption is the view state. Each branch loads the other view and changes the
     * caption to offer switching back.
     */
    private void button_datenstandActionPerformed(java.awt.event.ActionEvent evt) 
    {
        switch (button_datenstand.getText()) 
        {
            case "Wechseln zu Leerdatenstand":
                init_Leerdatenstaende();
                button_datenstand.setText("Wechseln zu Lizenzen");
                break;
            case "Wechseln zu Lizenzen":
                init_Lizenzen();
                button_datenstand.setText("Wechseln zu Leerdatenstand");
                break;
            default:
                break;
        }   
    }




    
    
    
    /**
     * Opens the price-list import modally; this dialog does not reload anything afterwards.
     */
    private void button_preislistenActionPerformed(java.awt.event.ActionEvent evt) 
    {
        Preislistenimport Pimp = new Preislistenimport(null, true);
        Pimp.setVisible(true);
    }

    /**
     * Writes live-connection settings for the right-clicked license, using its last reported IP as
     * both the service host and the database host, and restarts. Without an IP it stops with a
     * warning that names CBasis.boxname.
     */
    private void pop_ds_liveActionPerformed(java.awt.event.ActionEvent evt) 
    {
        int Antwort;
                
        if (sel_ip.isEmpty())
        {
            JOptionPane.showMessageDialog(this, "Wechsel in den Live-Betrieb nicht möglich!\nDie " + CBasis.boxname + " hat bislang keine IP übermittelt.", "Wechsel in Live-Betrieb nicht möglich!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        
        
        Antwort = JOptionPane.showConfirmDialog(this, "Möchten Sie jetzt in den Live-Betrieb dieser Lizenz wechseln?", "Zum Live-Betrieb wechseln?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

        if (Antwort == JOptionPane.YES_OPTION)
        {
                try
                {
                    
                    // All live settings are written before a single storeConfig call; 3306 is the
                    // standard MySQL port.
                    CConfig.setConfig("ANWID_LIVE", String.valueOf(sel_anwid));
                    CConfig.setConfig("GESCH_LIVE", String.valueOf(sel_gesch));
                    CConfig.setConfig("ZUGRIFF", "LIVE");
                    CConfig.setConfig("SS_HOST_LIVE", sel_ip);
                    CConfig.setConfig("SS_PORT_LIVE", "9001");
                    CConfig.setConfig("DB_HOST_LIVE", sel_ip);
                    CConfig.setConfig("DB_PORT_LIVE", "3306");
                    CConfig.setConfig("DB_NAME_LIVE", "daten");
                    CConfig.setConfig("DB_USER_LIVE", "coiffnet");
                    CConfig.setConfig("DB_PASS_LIVE", "<DB_PASSWORD>");
                    CConfig.storeConfig();

                    // The dialog is disposed before the message, and the restart follows the
                    // message.
                    this.dispose();
                    JOptionPane.showMessageDialog(this, "Der Datenstand wurde gewechselt!\nDas Programm wird jetzt neu gestartet!", "Datenstand gewechselt", JOptionPane.INFORMATION_MESSAGE);
                    Startbildschirm.Restart_Privalix();

                }
                catch (IOException ex)
                {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
        }
    }

    /**
     * Filters column 4 (Lizenznehmer in the license view, Bezeichnung in the template view)
     * case-insensitively with the typed text as a regular expression. regexFilter matches anywhere
     * in the cell, so "mei" keeps "Meier" and "Obermeier". Afterwards the first visible row is
     * selected.
     */
    private void sucheCaretUpdate(javax.swing.event.CaretEvent evt) 
    {
            // The cast relies on the TableRowSorter that Grid_Aufbau installs each time a view is
            // loaded.
            TableRowSorter<TableModel> sorter = (TableRowSorter<TableModel>) tab.getRowSorter();
            sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suche.getText(), 4));

            // getRowCount counts only the rows left by the filter, so an empty result selects
            // nothing.
            if (tab.getRowCount() > 0)
            {
                TableUtil.setSelectedRow(tab, 0);
            }
    }

    
    
    /**
     * Reloads so the aktiv filter in init_Lizenzen is added or removed according to the new
     * checkbox state.
     */
    private void cbShowInactiveItemStateChanged(java.awt.event.ItemEvent evt) 
    {
        init_Lizenzen();
    }

    /**
     * Sets aktiv = true for the selected license key. The update matches by key only, so all
     * branches of that license change together. The list is then reloaded.
     */
    private void pop_set_activeActionPerformed(java.awt.event.ActionEvent evt) 
    {
        int option = JOptionPane.showConfirmDialog(this, "Wollen Sie die gewählte Lizenz aktiv setzen?\nDiese Aktion beeinflusst nur die Anzeige im Adminbereich.", "Lizenz aktiv setzen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            String Serial = tab.getValueAt(tab.getSelectedRow(), 8).toString();
            try {
                String sql = "update software_lizenzen set aktiv=true where lizenz=?";
                PreparedStatement ps = MySQLConnection.GetConnection("LIZENZEN").prepareStatement(sql);
                ps.setString(1, Serial);
                ps.execute();
                ps.close();
                init_Lizenzen();
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler beim deaktivieren der Lizenz", ex);
            }
        }
    }                               

    /**
     * Sets aktiv = false for every row of the selected license key. If inactive rows are hidden,
     * the license disappears from the table after the reload.
     */
    private void pop_set_inactiveActionPerformed(java.awt.event.ActionEvent evt) 
    {
        int option = JOptionPane.showConfirmDialog(this, "Wollen Sie die gewählte Lizenz inaktiv setzen?\nDiese Aktion beeinflusst nur die Anzeige im Adminbereich.", "Lizenz inaktiv setzen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option == JOptionPane.YES_OPTION) {
            String Serial = tab.getValueAt(tab.getSelectedRow(), 8).toString();
            try {
                String sql = "update software_lizenzen set aktiv=false where lizenz=?";
                PreparedStatement ps = MySQLConnection.GetConnection("LIZENZEN").prepareStatement(sql);
                ps.setString(1, Serial);
                ps.execute();
                ps.close();
                init_Lizenzen();
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler beim deaktivieren der Lizenz", ex);
            }
        }
    }  

    /**
     * Passes the selected row's anwid and gesch as strings to csBerechtigungenAendern. That dialog
     * is modal, so the reload runs after it closes.
     */
    private void pop_change_lizenzActionPerformed(java.awt.event.ActionEvent evt) 
    {
        String anwid = tab.getValueAt(tab.getSelectedRow(), 0).toString();
        String gesch = tab.getValueAt(tab.getSelectedRow(), 1).toString();
        
        csBerechtigungenAendern berDialog = new csBerechtigungenAendern(null, true, anwid, gesch);
        berDialog.setVisible(true);
        
        init_Lizenzen();
    }
    
    
    /**
     * Loads the template view: firmenstamm rows with anwid between -10000 and -1 and gesch -1. The
     * caption is set first so the click handler treats the table as the template view.
     */
    public void init_Leerdatenstaende()
    {
        button_datenstand.setText("Wechseln zu Lizenzen");
        
        String sql = "SELECT\n" +
                        "	firmenstamm.anwid,\n" +
                        "	firmenstamm.gesch,\n" +
                        "	firmenstamm.fs_firmenkopf\n" +
                        "FROM\n" +
                        "	firmenstamm\n" +
                        "WHERE\n" +
                        "	firmenstamm.anwid BETWEEN -10000 and -1\n" +
                        "	AND firmenstamm.gesch = -1";
        ResultSet rs = MySQLConnection.GetRecordset("UPLOAD", sql);
        try 
        {
            // If reading fails, the old model stays and Grid_Aufbau below still runs.
            tab.setModel(CSLeerdatenModel(rs));
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        Grid_Aufbau("LEERDATEN");
    }
    
    
    
    /**
     * Builds the 11-column template model. Columns 0 and 1 hold the raw ids the handlers read, and
     * 2 and 3 repeat them for display. Columns 5 to 8 carry the action cells that tabMouseClicked
     * tests by column number; only column 6 holds text, "COPY". The result set is closed after the
     * rows are read.
     */
    private DefaultTableModel CSLeerdatenModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();
        header.add("anwid");                 // 0
        header.add("gesch");                 // 1
        header.add("Anw.");                 // 2
        header.add("Fil.");                // 3
        header.add("Bezeichnung");  // 4
        header.add("");                  // 5
        header.add("");                  // 6
        header.add("");                // 7
        header.add("");                // 8
        header.add("ANW_DB");          // 9
        header.add("ANW_PASS");          // 10



        Vector data = new Vector();
        while (rs.next())
        {
            Vector zeile = new Vector();

            zeile.add(rs.getInt("anwid"));  // 0
            zeile.add(rs.getInt("gesch"));  // 1
            zeile.add(rs.getInt("anwid"));  // 2
            zeile.add(rs.getInt("gesch"));  // 3
            zeile.add(rs.getString("fs_firmenkopf")); // 4
            zeile.add(""); // 5
            zeile.add("COPY"); // 6
            zeile.add(""); // 7
            zeile.add(""); // 8
            zeile.add(ANW_DB);
            zeile.add(ANW_PASS);

            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        // DefaultTableModel reports Object as the class of every column, which matters for the
        // editor reset in Grid_Aufbau.
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
    

    
    
    /**
     * Loads the license view: each branch joined with its license, package and product, plus
     * optional status data from software_daten. The combo index chooses the product: index 0 gives
     * satznr > -1, and index 3 gives satznr = 3. Inactive licenses are excluded unless the
     * checkbox is set. It does nothing before the constructor has registered the connections.
     */
    public void init_Lizenzen()
    {
        if (!initialized) return;
        
        // The caption is reset here because combo, checkbox and popup actions call this method
        // directly, not only the toggle button.
        button_datenstand.setText("Wechseln zu Leerdatenstand");
        
        String sql = "SELECT\n" +
                        "	software_lizenzen.anwid,\n" +
                        "	software_filialen.gesch,\n" +
                        "	software_lizenzen.lizenz,\n" +
                        "	software_lizenzen.lizenznehmer,\n" +
                        "	software_lizenzen.aktiv,\n" +
                        "	software_lizenzen.erstellzeitpunkt,\n" +
                        "	software_filialen.filialbezeichnung AS filiale,\n" +
                        "	software_pakete.bezeichnung AS paket,\n" +
                        "	software_produkte.software_produkt AS produkt,\n" +
                        "	software_filialen.anw_db_name,\n" +
                        "	software_filialen.anw_db_pass,\n" +
                        "	software_daten.online,\n" +	
                        "	software_daten.last_ip,\n" +
                        "	software_daten.upload,\n" +
                        "	software_daten.upload_start,\n" +
                        "	software_daten.server_version,\n" +
                        "	software_daten.updategrp_client,\n" +
                        "	software_daten.updategrp_server,\n" +
                        "	software_filialen.ablaufdatum,\n" +
                        "	software_filialen.erstellzeitpunkt\n" +
                        "FROM\n" +
                        "	software_filialen\n" +
                        "	INNER JOIN software_lizenzen\n" +
                        "	 ON software_filialen.lizenz = software_lizenzen.lizenz\n" +
                        "	INNER JOIN software_pakete\n" +
                        "	 ON software_filialen.paket = software_pakete.satznr\n" +
                        "	INNER JOIN software_produkte\n" +
                        "	 ON software_filialen.produkt = software_produkte.satznr\n" +
                        "	LEFT OUTER JOIN software_daten\n" +
                        "	 ON software_filialen.lizenz = software_daten.lizenz\n" +
                        "	 AND software_daten.gesch = software_filialen.gesch\n";
                        sql += "WHERE\n";
        // Only the integer index is concatenated into the SQL, not any user text.
        if (combo_lizenzen.getSelectedIndex() == 0) sql += "	software_produkte.satznr > -1\n";
        else    sql += "	software_produkte.satznr = " +  combo_lizenzen.getSelectedIndex() + "\n";
        boolean showInactive = cbShowInactive.isSelected();
        if (!showInactive )
            sql += " AND aktiv=true\n";
                        // The SQL order sets the model order. The sorter installed later sorts by
                        // column 0 and keeps this order for equal keys, so the branches of one
                        // anwid stay in gesch order.
                        sql += "ORDER BY\n" +
                            "	software_produkte.software_produkt ASC,\n" +
                            "	software_lizenzen.anwid ASC,\n" +
                            "	software_filialen.gesch ASC";
        ResultSet rs = MySQLConnection.GetRecordset("LIZENZEN", sql);
        try 
        {
            tab.setModel(CSLizenzModel(rs));
        } catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        Grid_Aufbau("LIZENZEN");
        

    }

    /**
     * Builds the 22-column license model, one row per branch. The raw ids stay in columns 0 and 1;
     * the remaining columns hold display text, the hidden database name, password and IP in 15 to
     * 17, and the aktiv value in column 21. Null timestamps become "", and missing version or
     * update-group values become "-".
     */
    private DefaultTableModel CSLizenzModel(ResultSet rs) throws SQLException
    {
    // Taken once, so every row's online age is measured against the same moment.
    Timestamp Jetzt = new Timestamp(System.currentTimeMillis());
    
        Vector header = new Vector();
        header.add("anwid");            // 0
        header.add("gesch");            // 1
        header.add("Anw.");             // 2
        header.add("Fil.");             // 3
        header.add("Lizenznehmer");     // 4
        header.add("Filiale");          // 5
        header.add("Software");         // 6
        header.add("Paket");            // 7
        header.add("Lizenz-Key");        // 8
        header.add("Online");           // 9
        header.add("Onlinefarbe");      // 10
        header.add("Upload");           // 11
        header.add("Upload Start");     // 12
        header.add("Gültig bis");       // 13
        header.add("Erstellung");       // 14
        header.add("DB_NAME");          // 15
        header.add("DB_PASS");          // 16
        header.add("IP");               // 17
        header.add("Version");          // 18
        header.add("UG Client");        // 19
        header.add("UG Server");        // 20
        header.add("Aktiv");            // 21



        Vector data = new Vector();
        while (rs.next())
        {
            Vector zeile = new Vector();

            zeile.add(rs.getInt("anwid"));                           // 0
            zeile.add(rs.getInt("gesch"));                           // 1
            // Column 2 is the display form of anwid from FormatUtil.CSNoFormat; column 0 keeps the
            // raw int that handlers parse.
            zeile.add(FormatUtil.CSNoFormat(rs.getInt("anwid"), -4));    // 2
            zeile.add(rs.getInt("gesch"));                           // 3
            zeile.add(rs.getString("lizenznehmer"));                 // 4
            zeile.add(rs.getString("filiale"));                      // 5
            zeile.add(rs.getString("produkt"));                      // 6
            zeile.add(rs.getString("paket"));                        // 7
            zeile.add(rs.getString("lizenz"));                       // 8
            
            
            String zeit = "";
            Timestamp OnlineTimeStamp = rs.getTimestamp("online");
            
            if (rs.getTimestamp("online") != null)
            {
                OnlineTimeStamp = rs.getTimestamp("online");
                zeit = DateUtil.getDateTimeFromTimestamp(rs.getTimestamp("online"));
            }
           zeile.add(zeit); //9
           
           // Column 10 becomes "GREEN_CONNECT" when the last online time is less than 61 minutes
           // (3,660,000 ms) old, and "FALSE" otherwise or when it is null. Example: 45 minutes ago
           // gives 2,700,000 ms, which is GREEN_CONNECT; two hours ago gives FALSE.
           if (OnlineTimeStamp != null)
           {
                long Differenz = Jetzt.getTime() - OnlineTimeStamp.getTime();
                if (Differenz < 1000*60*61) zeile.add("GREEN_CONNECT");
                else zeile.add("FALSE"); 
           }
            else zeile.add("FALSE"); 
            
            
           zeit = "";
            // An empty upload cell is what pop_ds_uploadActionPerformed tests to refuse the
            // switch.
            if (rs.getTimestamp("upload") != null)
            {
                zeit = DateUtil.getDateTimeFromTimestamp(rs.getTimestamp("upload"));
            }
           
            zeile.add(zeit);            //11
            
            
            zeit = "";
            if (rs.getTimestamp("upload_start") != null)
            {
                zeit = DateUtil.getDateTimeFromTimestamp(rs.getTimestamp("upload_start"));
            }
           
            zeile.add(zeit);            //12
            
            zeile.add(DateUtil.SqlDateToString(rs.getDate("ablaufdatum"))); //13
            // Both branch and license select a column named erstellzeitpunkt, so this reads the
            // branch value by its qualified name.
            zeile.add(DateUtil.SqlDateToString(rs.getDate("software_filialen.erstellzeitpunkt")));  //14
            zeile.add(rs.getString("anw_db_name"));  //15
            zeile.add(rs.getString("anw_db_pass"));  //16
            zeile.add(rs.getString("last_ip"));  //17
           
            
            // The stored version is parsed as an int and shown as "Rev. " followed by the
            // CSNoFormat result.
            if (rs.getString("server_version") != null)
            {
                String V = rs.getString("server_version");
                zeile.add("Rev. " + FormatUtil.CSNoFormat(Integer.parseInt(V), -2));  //18
            }
            else zeile.add ("-");

            if (rs.getString("updategrp_client") != null)
            {
                String V = rs.getString("updategrp_client");
                zeile.add(V);  //19
            }
            else zeile.add ("-");
            
            if (rs.getString("updategrp_server") != null)
            {
                String V = rs.getString("updategrp_server");
                zeile.add(V);  //20
            }
            else zeile.add ("-");
                
            // aktiv is stored as the driver's string form of the flag.
            zeile.add(rs.getString("aktiv"));

            
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    

    /**
     * Applies row height, column widths, cell and header renderers, non-editable cells and a fresh
     * row sorter for the view named by Art, "LIZENZEN" or "LEERDATEN". Columns given width 0 hold
     * values the handlers read, such as the ids, the database name and password, and the IP.
     */
    private void Grid_Aufbau(String Art)
    {
        

                tab.setRowHeight(40);
                // The header height matches the 40-pixel rows.
                tab.getTableHeader().setPreferredSize(new Dimension(100, 40)); 



                switch (Art) 
                {
                    case "LIZENZEN":
                        CBasis.setTableCell(tab, 0, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 1, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 2, 40, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 3, 40, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 6, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 7, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 8, 130, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 9, 130, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 10, 40, new CSFileRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab, 11, 130, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 12, 130, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 13, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 14, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 15, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab, 16, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab, 17, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab, 18, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 19, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 20, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
                        CBasis.setTableCell(tab, 21, 40, new CSCenterRenderer(), new CSHeaderRenderer(1));
                   break;
                    case "LEERDATEN":
                        CBasis.setTableCell(tab, 0, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 1, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 2, 40, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 3, 40, new CSRightRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 5, 40, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 6, 40, new CSFileRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab, 7, 40, new CSDeleteRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab, 8, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab, 9, 0, new CSLeftRenderer(), new CSHeaderRenderer(2));
                        CBasis.setTableCell(tab, 10, 0, new CSLeftRenderer(), new CSHeaderRenderer(2));
                    default:
                        break;
                }


                // Every column reports Object, so clearing the default editor for each column
                // class leaves no editor and cells cannot be edited.
                for (int c = 0; c < tab.getColumnCount(); c++)
                {
                    Class<?> col_class = tab.getColumnClass(c);
                    tab.setDefaultEditor(col_class, null);      
                }

                // Resizing is turned off so the fixed widths set above stay in place.
                tab.getTableHeader().setResizingAllowed(false);

                // A new sorter is needed because the model was replaced. It has no row filter, so
                // any earlier search filter is dropped even though the search field keeps its
                // text.
                TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());

                List<RowSorter.SortKey> sortKeys = new ArrayList<>();
                // Column 0 holds the raw anwid, so the table is ordered by it.
                sortKeys.add(new RowSorter.SortKey(0, SortOrder.ASCENDING));

                sorter.setSortKeys(sortKeys);

                tab.setRowSorter(sorter);
                sorter.sort();

    }
    
    
    

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton button_datenstand;
    private javax.swing.JButton button_neu;
    private javax.swing.JButton button_preislisten;
    private javax.swing.JCheckBox cbShowInactive;
    /**
     * The selected index doubles as the product satznr filter in init_Lizenzen, and the selected
     * text is passed on by the batch button.
     */
    private javax.swing.JComboBox<String> combo_lizenzen;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JMenuItem pop_change_lizenz;
    private javax.swing.JMenuItem pop_delete_lizenz;
    private javax.swing.JMenuItem pop_ds_install;
    private javax.swing.JMenuItem pop_ds_live;
    private javax.swing.JMenuItem pop_ds_upload;
    private javax.swing.JPopupMenu pop_optionen;
    private javax.swing.JMenuItem pop_set_active;
    private javax.swing.JMenuItem pop_set_inactive;
    private javax.swing.JMenuItem pop_showclients;
    private pelbeNia.Steuerelemente.csTextField suche;
    /**
     * The model and the meaning of each column depend on the view loaded last; see CSLizenzModel
     * and CSLeerdatenModel for the column numbers.
     */
    private javax.swing.JTable tab;
    private JButton button_batch;
    private JButton button_versionen;
    private JButton button_tse;
    // End of variables declaration//GEN-END:variables
    protected void do_button_batch_mouseClicked(MouseEvent e) {
    	// BatchverarbeitungAdmin receives the chosen combo text through a static setter before it
    	// is shown.
    	BatchverarbeitungAdmin bva = new BatchverarbeitungAdmin(null, true);
    	// The "Alle Lizenzen" entry is passed through as its text too.
    	BatchverarbeitungAdmin.setSystem(combo_lizenzen.getSelectedItem().toString());
    	bva.setVisible(true);
    }
    protected void do_button_versionen_mouseClicked(MouseEvent e) {
    	// Modal, so this call waits until the version dialog is closed.
    	csInternVersionenDialog d = new csInternVersionenDialog(null, true);
    	d.setVisible(true);
    }
    protected void do_button_tse_mouseClicked(MouseEvent e) {
    	// Modal as well; nothing is reloaded when it closes.
    	csInternTSEDialog d = new csInternTSEDialog(null, true);
    	d.setVisible(true);
    }
}
