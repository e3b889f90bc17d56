/*
 * Shows the stored update versions of one product in a table, lets the user pick the product in a
 * combo box, and edits the two description texts of a chosen version. init_Lizenzen queries the
 * update table for the selected product. CSVersionenModel turns the result into a table model, and
 * Grid_Aufbau then sets column widths, renderers, read-only cells and a row sorter. Clicking a row
 * runs setSelectedRow, which copies the row's descriptions into the two text areas and keeps the
 * row's key in fields. The save button writes the texts back under that key and reloads the table.
 * The constructor must set initialized before the first load.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.RowSorter;
import javax.swing.ScrollPaneConstants;
import javax.swing.SortOrder;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class csInternVersionenDialog extends javax.swing.JDialog {

    /**
     * Column indices into the model built by CSVersionenModel; they must match the order in which
     * its header and row vectors are filled.
     */
    private final int COL_PRODUKT = 0;
    private final int COL_UG = 1;
    private final int COL_CREV = 2;
    private final int COL_SREV = 3;
    private final int COL_URL = 4;
    private final int COL_DESC = 5;
    private final int COL_DESCINT = 6;
    private final int COL_DAT = 7;
    /**
     * Stays false until the constructor has built every component, so init_Lizenzen does nothing
     * before then.
     */
    private boolean initialized = false;
    /**
     * Together with ug, client and server, this holds the key of the row last passed to
     * setSelectedRow; btnSaveMouseClicked uses all four in its WHERE clause.
     */
    private String produkt;
    private int ug;
    private int client;
    private int server;

    /**
     * Creates new form csInternVersionenDialog
     */
    public csInternVersionenDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);

        initComponents();
        
        // The content pane is switched to BorderLayout so mainpanel fills the centre and the
        // description panel can be docked below it.
        this.getContentPane().setLayout(new BorderLayout(0, 0));
        themes.Setze_Farben(mainpanel);        
        this.getContentPane().add(mainpanel);
        
        panel = new JPanel();
        // Fixes the description area at 300 pixels high; BorderLayout stretches south components
        // across the full width, so the width of 10 has no effect.
        panel.setPreferredSize(new Dimension(10, 300));
        panel.setMinimumSize(new Dimension(10, 300));
        
        
        this.getContentPane().add(panel, BorderLayout.SOUTH);
        // Two equal columns: the description on the left, the internal description on the right.
        panel.setLayout(new GridLayout(0, 2, 0, 0));
        
        panel_1 = new JPanel();
        panel.add(panel_1);
        panel_1.setLayout(new BorderLayout(0, 0));
        
        lblNewLabel = new JLabel("Beschreibung");
        lblNewLabel.setFont(new Font("SansSerif", Font.BOLD, 12));
        panel_1.add(lblNewLabel, BorderLayout.NORTH);
        
        scrollPane = new JScrollPane();
        scrollPane.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panel_1.add(scrollPane);
        
        txtDesc = new JTextArea();
        txtDesc.setEditable(true);
        scrollPane.setViewportView(txtDesc);
        
        panel_2 = new JPanel();
        panel.add(panel_2);
        panel_2.setLayout(new BorderLayout(0, 0));
        
        lblBeschreibungIntern = new JLabel("Beschreibung intern");
        lblBeschreibungIntern.setFont(new Font("SansSerif", Font.BOLD, 12));
        panel_2.add(lblBeschreibungIntern, BorderLayout.NORTH);
        
        scrollPane_1 = new JScrollPane();
        scrollPane_1.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);
        panel_2.add(scrollPane_1);
        
        txtDescIntern = new JTextArea();
        txtDescIntern.setEditable(true);
        scrollPane_1.setViewportView(txtDescIntern);
        
        CBasis.setDialogFullSize(this);       

        try {
            // Set before init_Lizenzen, which returns at once while this flag is false.
            initialized = true;
            this.init_Lizenzen();
            tab.getTableHeader().setReorderingAllowed(false);
            // The running product decides the mode. In the first case the user may switch between
            // both entries. In the second case the second entry is fixed, and the text areas and
            // save button are locked or hidden, so the dialog is read-only.
            if (CBasis.isPrivalixNext()) {
                // Changing the selection fires combo_lizenzenActionPerformed, which reloads the
                // table for that entry.
                combo_lizenzen.setSelectedIndex(0);
                combo_lizenzen.setEnabled(true);
            }
            else if (CBasis.isVictory()) {
                combo_lizenzen.setSelectedIndex(1);
                combo_lizenzen.setEnabled(false);
                txtDesc.setEditable(false);
                txtDescIntern.setEditable(false);
                btnSave.setVisible(false);
            }
            AsyncDialogUtil.initAsync(this);
            // Fills the text areas and key fields from the first visible row. On an empty result
            // getValueAt throws, and the catch below logs this and closes the dialog.
            setSelectedRow(0);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            dispose();
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        tab = new javax.swing.JTable();
        jLabel2 = new javax.swing.JLabel();
        combo_lizenzen = new javax.swing.JComboBox<>();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Versionsübersicht");
        setPreferredSize(new java.awt.Dimension(1600, 700));

        tab.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // Initial model only; init_Lizenzen replaces it with the query result.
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
        tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        jLabel2.setText("Versionsübersicht für:");

        combo_lizenzen.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        // The selected entry text is bound as the product value in init_Lizenzen's query, so it is
        // compared directly with client_produkt.
        combo_lizenzen.setModel(new javax.swing.DefaultComboBoxModel<>(new String[] { "Privalix Next", "Victory" }));
        combo_lizenzen.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                combo_lizenzenActionPerformed(evt);
            }
        });

        btnSave = new csCircleButton();
        btnSave.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		btnSaveMouseClicked(e);
        	}
        });
        btnSave.setToolTipText("Beenden");
        btnSave.setIconName("ICO_SPEICHERN");

        btnQuit = new csCircleButton();
        btnQuit.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		btnQuitMouseClicked(e);
        	}
        });
        btnQuit.setToolTipText("Beenden");
        btnQuit.setIconName("ICO_ENDE");
        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 1564, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(jLabel2, javax.swing.GroupLayout.PREFERRED_SIZE, 169, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(combo_lizenzen, javax.swing.GroupLayout.PREFERRED_SIZE, 246, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(6)
                        .addComponent(btnQuit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                	.addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                	.addComponent(btnQuit, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                	.addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.BASELINE)
                		.addComponent(jLabel2)
                		.addComponent(combo_lizenzen, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                .addContainerGap())
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    private void tabMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_tabMouseClicked
        // rowAtPoint returns a view index. setSelectedRow reads through JTable.getValueAt, which
        // maps view rows to model rows, so sorting does not mix up rows.
        int row = tab.rowAtPoint(evt.getPoint());
        setSelectedRow(row);
    }//GEN-LAST:event_tabMouseClicked

    private void combo_lizenzenActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_combo_lizenzenActionPerformed
        this.init_Lizenzen();
    }//GEN-LAST:event_combo_lizenzenActionPerformed

    private void btnQuitMouseClicked(java.awt.event.MouseEvent evt) {
    	this.dispose();
    }

    private void btnSaveMouseClicked(java.awt.event.MouseEvent evt) {   	
       	// The key values come from the fields set by the last setSelectedRow call, not from the
       	// table's current selection.
       	Connection c = MySQLConnection.GetConnection("LIZENZEN");
    	String sql = "update software_updates_client set client_beschreibung=?, client_beschreibung_intern=? "
    			+ "where client_revision=? and server_revision=? and client_produkt=? and client_update_gruppe=?";
    	
    	try (PreparedStatement ps = c.prepareStatement(sql)) {
        	ps.setString(1, txtDesc.getText());
        	ps.setString(2, txtDescIntern.getText());
        	ps.setInt(3, client);
        	ps.setInt(4, server);
        	ps.setString(5, produkt);
        	ps.setInt(6, ug);
        	
        	ps.executeUpdate();        	
        	JOptionPane.showMessageDialog(this, "Änderungen wurden gespeichert!", "", JOptionPane.INFORMATION_MESSAGE);
        	
        	// Reloading rebuilds the model and sorter so the table shows the saved texts; the text
        	// areas and key fields keep their values.
        	init_Lizenzen();        	                       
    	} catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    // Shows the descriptions of the given row and remembers its key values for saving
    private void setSelectedRow(int row) {
    	// Null descriptions from the database are shown as empty text.
    	Object desc = tab.getValueAt(row, COL_DESC);
    	desc = desc == null ? "" : desc;
    	Object descInt = tab.getValueAt(row, COL_DESCINT);
    	descInt = descInt == null ? "" : descInt;    	
    	txtDesc.setText(desc.toString());
    	txtDescIntern.setText(descInt.toString());   	
    	// The caret is moved to the start so long texts are shown from their first line.
    	txtDesc.setCaretPosition(0);
    	txtDescIntern.setCaretPosition(0);	    	
    	
    	produkt = tab.getValueAt(row, COL_PRODUKT).toString();
   		// The model stores the group and both revisions as Integer. Going through toString and
   		// Integer.valueOf also accepts them if they are held as text.
   		ug = Integer.valueOf(tab.getValueAt(row, COL_UG).toString());
   		client = Integer.valueOf(tab.getValueAt(row, COL_CREV).toString());
   		server = Integer.valueOf(tab.getValueAt(row, COL_SREV).toString());      	
    }
    
    public void init_Lizenzen() {
    	// Guards against loading before the constructor has finished building the table and combo
    	// box.
    	if (!initialized) {
    		return;
    	}

    	Connection c = MySQLConnection.GetConnection("LIZENZEN");
    	// Orders rows by client revision, newest first, then by server revision, newest first,
    	// then by update group. For example, client 12/server 5 comes before 12/4, which comes
    	// before 11/9.
    	String sql = "SELECT * from software_updates_client\n"
    			+ "WHERE client_produkt=? order by client_revision desc, server_revision desc, client_update_gruppe";
    	
    	try (PreparedStatement ps = c.prepareStatement(sql)) {
    		ps.setString(1, combo_lizenzen.getSelectedItem().toString());
    		
    		ResultSet rs = ps.executeQuery();
        	// Grid_Aufbau, called afterwards, sets the renderers and a new sorter for this model,
        	// since both depend on the model's columns.
        	tab.setModel(CSVersionenModel(rs));       	                
    	}
    	catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }    
    	Grid_Aufbau();
    }
    
    private DefaultTableModel CSVersionenModel(ResultSet rs) throws SQLException {
        // This header order defines the column indices used by the COL_ constants.
        Vector header = new Vector();
        header.add("Produkt");
        header.add("Gruppe");
        header.add("Client");
        header.add("Server");
        header.add("URL");
        header.add("Beschreibung");
        header.add("Beschreibung intern");
        header.add("Freigabedatum");
              
        Vector data = new Vector();
        
        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getString("client_produkt")); //Produkt
            // Stored as Integer so setSelectedRow can read the values back as numbers for the save
            // key.
            zeile.add(rs.getInt("client_update_gruppe")); //gruppe
            zeile.add(rs.getInt("client_revision")); //Client
            zeile.add(rs.getInt("server_revision")); //Server
            zeile.add(rs.getString("client_download")); //URL
            zeile.add(rs.getString("client_beschreibung"));            
            zeile.add(rs.getString("client_beschreibung_intern"));
            // DateUtil converts the release date to display text; a null date becomes an empty
            // cell.
            java.sql.Date d = rs.getDate("client_datfreigabe");
            if (d != null) {
                String dat = DateUtil.SqlDatetoDatum(d);
                zeile.add(dat);
            } else {
                zeile.add("");
            }
            data.add(zeile);
        }
        
        // The result set is closed here, so callers must not read from it after this call.
        MySQLConnection.CloseRecordset(rs);
        
        DefaultTableModel model = new DefaultTableModel(data, header);
        
        return model;
    }
    
    private void Grid_Aufbau() {
    	// Rows and header both get a height of 40 pixels.
    	tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        
        // Each column gets a width, a cell renderer and a header renderer, addressed by the COL_
        // indices.
        CBasis.setTableCell(tab, COL_PRODUKT, 100, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_UG, 50, new UGRenderer(), new CSHeaderRenderer(1));     
        CBasis.setTableCell(tab, COL_CREV, 60, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_SREV, 60, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_URL, 400, new CSLeftRenderer(), new CSHeaderRenderer(1));   
        CBasis.setTableCell(tab, COL_DESC, -1, new CSLeftRenderer(), new CSHeaderRenderer(1));   
        CBasis.setTableCell(tab, COL_DESCINT, 300, new CSLeftRenderer(), new CSHeaderRenderer(1));  
        CBasis.setTableCell(tab, COL_DAT, 150, new CSLeftRenderer(), new CSHeaderRenderer(1));   
        
        // Removing the default editor for each column class leaves JTable no editor to start, so
        // cells cannot be edited in place; texts change only through the text areas below.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }
        
        tab.getTableHeader().setResizingAllowed(false);
        
        // A new sorter is created for each load, because a TableRowSorter is bound to the model it
        // was built with.
        TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());       
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        // All rows share the product used in the query's filter, so this sort keeps them tied.
        // Ties keep the model's query order until the user clicks another header.
        sortKeys.add(new RowSorter.SortKey(COL_PRODUKT, SortOrder.ASCENDING));
       
        sorter.setSortKeys(sortKeys);
        tab.setRowSorter(sorter);
        sorter.sort();
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JComboBox<String> combo_lizenzen;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JTable tab;
    private JPanel panel;
    private JPanel panel_1;
    private JPanel panel_2;
    private JLabel lblNewLabel;
    private JLabel lblBeschreibungIntern;
    private JTextArea txtDescIntern;
    private JTextArea txtDesc;
    private JScrollPane scrollPane;
    private JScrollPane scrollPane_1;
    private csCircleButton btnSave;
    private csCircleButton btnQuit;
    // End of variables declaration//GEN-END:variables
}
