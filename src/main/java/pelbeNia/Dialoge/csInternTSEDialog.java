/*
 * A dialog that lists TSE records for one of two products, read from the database into a sortable
 * table that cannot be edited. The constructor builds the widgets, sets the `initialized` flag and
 * loads the data once. It then sets the product combo box from the running product, and that
 * selection reloads the table. `init_Data` runs the query for the chosen product and turns its
 * rows into a table model with `CSTSEModel`. It then calls `Grid_Aufbau` to restyle the new
 * columns and attach a sorter.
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
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

public class csInternTSEDialog extends JDialog
{

    /**
     * Column positions in the table model. They must match the order in which `CSTSEModel` adds
     * the headers and row values, because `Grid_Aufbau` styles columns by these indexes.
     */
    private final int COL_PRODUKT   =   0;
    private final int COL_ANWID     =   1;
    private final int COL_GESCH     =   2;
    private final int COL_ID        =   3;
    private final int COL_DAT       =   4;
    private final int COL_DATNEU    =   5;
    private final int COL_SERIAL    =   6;
    private final int COL_PUBK      =   7;

    /**
     * Guard checked by `init_Data`, which does nothing while this is false. No query runs until
     * the constructor has laid out the dialog.
     */
    private boolean initialized      =   false;

    public csInternTSEDialog(Frame parent, boolean modal)
    {
        super(parent, modal);
        initComponents();

        this.getContentPane().setLayout(new BorderLayout(0, 0));
        themes.Setze_Farben(mainpanel);
        this.getContentPane().add(mainpanel);

        CBasis.setDialogFullSize(this);

        try
        {
            // Set before the first load; otherwise the guard in `init_Data` would make the call
            // below do nothing.
            initialized     =   true;
            
            // This first load uses the combo's default index 0. The branches below may load again
            // for the product that is actually running.
            init_Data();
            tab.getTableHeader().setReorderingAllowed(false);
            if (CBasis.isPrivalixNext())
            {
                // The selection fires the action listener, which reloads the table. Index 0 is the
                // Privalix Next query, and any other index is the Victory query.
                combo_lizenzen.setSelectedIndex(0);
                combo_lizenzen.setEnabled(true);
            }
            else if (CBasis.isVictory())
            {
                // When the running product is the second one, the combo is fixed on index 1 and
                // disabled, so the user cannot switch to the other product's data.
                combo_lizenzen.setSelectedIndex(1);
                combo_lizenzen.setEnabled(false);
            }
                
            AsyncDialogUtil.initAsync(this);
            setSelectedRow(0);
        }
        catch (Exception ex)
        {
            // Any exception in this block, including an unchecked one thrown by the first load, is
            // logged and the dialog is closed without being shown.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            dispose();
        }
    }

    @SuppressWarnings("unchecked")
    private void initComponents()
    {

        mainpanel = new JPanel();
        jScrollPane1 = new JScrollPane();
        tab = new JTable();
        jLabel2 = new JLabel();
        combo_lizenzen = new JComboBox<>();

        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Versions\u00fcbersicht");
        setPreferredSize(new Dimension(1600, 700));

        // Style value 1 is `Font.BOLD`. The four-column placeholder model below is replaced on the
        // first load by `init_Data`.
        tab.setFont(new Font("sansserif", 1, 12)); // NOI18N
        tab.setModel(new DefaultTableModel(
            new Object [][]
            {
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String []
            {
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        tab.setName("Farbschema"); // NOI18N
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                tabMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel2.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("TSE-\u00dcbersicht f\u00fcr:");

        combo_lizenzen.setFont(new Font("sansserif", 1, 14)); // NOI18N
        // The order of these entries matters: `init_Data` picks the first product's query for
        // index 0 and the second product's query for any other index.
        combo_lizenzen.setModel(new DefaultComboBoxModel<>(new String[] { "Privalix Next", "Victory" }));
        combo_lizenzen.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                combo_lizenzenActionPerformed(evt);
            }
        });

        btnQuit = new csCircleButton();
        btnQuit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {btnQuitMouseClicked(e);}
        });
        btnQuit.setToolTipText("Beenden");
        btnQuit.setIconName("ICO_ENDE");

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                    .addComponent(jScrollPane1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 1564, Short.MAX_VALUE)
                    .addGroup(mainpanelLayout.createSequentialGroup()
                        .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 169, GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(combo_lizenzen, GroupLayout.PREFERRED_SIZE, 246, GroupLayout.PREFERRED_SIZE)
                        .addGap(82, 82, 82)
                        .addComponent(btnQuit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(btnQuit, GroupLayout.PREFERRED_SIZE, 72, GroupLayout.PREFERRED_SIZE)
                    .addGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                        .addComponent(jLabel2)
                        .addComponent(combo_lizenzen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 261, Short.MAX_VALUE)
                .addContainerGap())
        );

        mainpanel.setLayout(mainpanelLayout);

        pack();
    }

    private void tabMouseClicked(MouseEvent evt)//GEN-FIRST:event_tabMouseClicked
    {//GEN-HEADEREND:event_tabMouseClicked
        // `rowAtPoint` returns -1 when the click falls below the last row, and that value is
        // passed on unchanged.
        int row         =   tab.rowAtPoint(evt.getPoint());
        setSelectedRow(row);
        
    }//GEN-LAST:event_tabMouseClicked

    private void combo_lizenzenActionPerformed(ActionEvent evt)//GEN-FIRST:event_combo_lizenzenActionPerformed
    {//GEN-HEADEREND:event_combo_lizenzenActionPerformed
        // Each change of the combo selection runs a fresh query and rebuilds the whole model, so
        // the dialog keeps no cached rows.
        init_Data();
    }//GEN-LAST:event_combo_lizenzenActionPerformed

    private void btnQuitMouseClicked(MouseEvent evt)//GEN-FIRST:event_btnQuitMouseClicked
    {//GEN-HEADEREND:event_btnQuitMouseClicked
        dispose();
    }//GEN-LAST:event_btnQuitMouseClicked

    private void setSelectedRow(int row)
    {
    }
    
    
    public void init_Data()
    {
        if (!initialized)
            return;
        // The connection is looked up under the name "UPLOAD" and is not closed here; only the
        // statement is closed by the try-with-resources.
        Connection c                =   MySQLConnection.GetConnection("UPLOAD");
        int index                   =   combo_lizenzen.getSelectedIndex();
        String sql;
        // Both queries add a constant `produkt` column and order rows by ANWID, then GESCH, then
        // expiry date with the newest first. That order is what the sorter in `Grid_Aufbau` keeps.
        if (index == 0)
            sql                 =   "select 'Privalix Next' as produkt, tsed.* from privalix_anwenderdaten.tse_tsedaten tsed order by anwid,gesch,tsed_cert_expirationdate desc";
        else
            sql                 =   "select 'Victory' as produkt, tsed.* from victory_anwenderdaten.tse_tsedaten tsed order by anwid,gesch,tsed_cert_expirationdate desc";
        try (PreparedStatement ps = c.prepareStatement(sql))
        {
            ResultSet rs        =   ps.executeQuery();
            // Setting a new model makes the table create fresh columns with default renderers and
            // widths, so the styling has to be applied again after every load.
            tab.setModel(CSTSEModel(rs));
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Runs after the catch as well. If the query fails, it restyles whatever model the table
        // already holds.
        Grid_Aufbau();

    }

    /**
     * Reads every remaining row of `rs` into one row of eight values, in the order of the COL_
     * constants, then closes the result set. An empty result gives a model with headers and no
     * rows. For example, a record with anwid 12, gesch 3, id 7 and no expiry date becomes the row
     * (product, 12, 3, 7, "", creation date, serial, key).
     */
    private DefaultTableModel CSTSEModel(ResultSet rs) throws SQLException
    {
        Vector header       =   new Vector();
        header.add("Produkt");
        header.add("ANWID");
        header.add("GESCH");
        header.add("TSE-Nr.");
        header.add("Ablaufdatum");
        header.add("Neuanlagedatum");
        header.add("Seriennummer");
        header.add("Public Key");
        
        Vector data         =   new Vector();
        while (rs.next())
        {
            Vector zeile    =   new Vector();
            zeile.add(rs.getString("produkt"));
            // `getInt` returns 0 for an SQL NULL, so a missing ANWID, GESCH or ID shows as 0
            // rather than blank.
            zeile.add(rs.getInt("anwid"));
            zeile.add(rs.getInt("gesch"));
            zeile.add(rs.getInt("tsed_id"));
            Date d              =   rs.getDate("tsed_cert_expirationdate");
            // A NULL date becomes an empty string. Dates are stored as formatted text, so sorting
            // on these columns would compare strings, not dates.
            if (d != null)
            {
                String dat      =   DateUtil.SqlDatetoDatum(d);
                zeile.add(dat);
            }
            else
                zeile.add("");
            d                   =   rs.getDate("tsed_datneu");
            if (d != null)
            {
                String dat      =   DateUtil.SqlDatetoDatum(d);
                zeile.add(dat);
            }
            else
                zeile.add("");
            zeile.add(rs.getString("tsed_serialnumber"));
            zeile.add(rs.getString("tsed_publickey"));

            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model     =   new DefaultTableModel(data, header);
        return model;
    }

    
    private void Grid_Aufbau()
    {
        // Row and header height are both 40 pixels so that the header lines up with the row grid.
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        CBasis.setTableCell(tab, COL_PRODUKT, 100, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_ANWID, 60, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_GESCH, 60, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_ID, 60, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_DAT, 100, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_DATNEU, 100, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_SERIAL, 400, new CSLeftRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, COL_PUBK, -1, new CSLeftRenderer(), new CSHeaderRenderer(1));
        // A `DefaultTableModel` reports `Object` as the class of every column, so this loop
        // removes the one default editor that all cells share. The table can then no longer be
        // edited, even though the model marks its cells as editable.
        for (int c=0;c<tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }

        // Column widths are fixed by the calls above, so the user may not drag column edges.
        tab.getTableHeader().setResizingAllowed(false);
        // A new sorter is built on each call because the old one was bound to the model that was
        // just replaced.
        TableRowSorter<TableModel> sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        // Every row of one load has the same product value, so this key ties on all rows.
        // `TableRowSorter` breaks ties by model index, so the order from the SQL `order by` is
        // kept.
        sortKeys.add(new RowSorter.SortKey(COL_PRODUKT, SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        tab.setRowSorter(sorter);
        sorter.sort();         
    }
    
    
    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private csCircleButton btnQuit;
    /**
     * Index 0 selects the first product's schema and any other index selects the second. The
     * selection is set from the running product in the constructor.
     */
    private JComboBox<String> combo_lizenzen;
    private JLabel jLabel2;
    private JScrollPane jScrollPane1;
    private JPanel mainpanel;
    /**
     * Each load replaces this table's model, and `Grid_Aufbau` then replaces its row sorter.
     */
    private JTable tab;
    // End of variables declaration//GEN-END:variables
}
