/*
 * Lists the attachments linked to one person or one document and acts on clicks in that list. An
 * init method queries attachment rows joined to personen_attachment or beleg_attachment for the
 * current CBasis.anwid and CBasis.gesch, then turns them into a nine-column model. It then selects
 * the first row and sets each column's width and renderers. A click on the format or view column
 * copies a person's mail address to the clipboard and opens the attachment. A click on the delete
 * column removes the attachment and reloads the list through the init method matching ART.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.attachment_data;
import pelbeNia.Standardroutinen.data.personen_data;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.datatransfer.StringSelection;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;

public class csAttachmentTable extends JPanel
{

    /**
     * Read only by grid_aufbau, so a change takes effect on the next init call.
     */
    private boolean AllowEdit;
    
    /**
     * The owner keys and ART are remembered so the delete handler can reload the same list. The
     * mail lookup in the click handler always uses PersSatzNr.
     */
    private int PersSatzNr = 0;
    private int BelegNr = 0;
    
    private String ART = "";
    
    private JPanel mainpanel;
    private CSScrollPane jScrollPane1;
    private JTable tab;

    /**
     * Creates new form csAttachmentTable
     */
    public csAttachmentTable()
    {
        initComponents();

        // The click handler works with view column positions 0, 4, 6 and 7, so the columns must
        // keep their order.
        tab.getTableHeader().setReorderingAllowed(false);
    }
    
    public void setAllowEdit(boolean AllowEdit)
    {
        this.AllowEdit = AllowEdit;
    }
    
    public boolean getAllowEdit()
    {
        return this.AllowEdit;
    }
    
    public void initPersonenAttachment(int SatzNr)
    {
        PersSatzNr = SatzNr;
        
        ART = "PERSONEN";
        
        // The join matches an attachment to its link row on anwid, gesch and attachment number.
        // The WHERE clause restricts rows to the current CBasis values and the given person; all
        // three are ints, so the concatenated text consists of digits only.
        String sql = "SELECT\n"
                + "	attachment.att_satznr,\n"
                + "	attachment.att_format,\n"
                + "	attachment.att_bezeichnung,\n"
                + "	attachment.att_datum\n"
                + "FROM\n"
                + "	attachment\n"
                + "	INNER JOIN personen_attachment\n"
                + "	 ON attachment.anwid = personen_attachment.anwid\n"
                + "	 AND attachment.att_satznr = personen_attachment.pa_attsatznr\n"
                + "	 AND attachment.gesch = personen_attachment.gesch\n"
                + "WHERE\n"
                + "	personen_attachment.anwid = " + CBasis.anwid + "\n"
                + "	AND personen_attachment.gesch = " + CBasis.gesch + "\n"
                + "	AND personen_attachment.pa_perssatznr = " + SatzNr;

        // AttachmentTableModel reads this result set to the end and closes it.
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        try
        {
            // If reading fails, the exception is logged and the previous model stays, but
            // grid_aufbau still runs below.
            tab.setModel(AttachmentTableModel(rs));

            if (tab.getRowCount() > 0)
            {
                // Selects the first attachment, so a non-empty list always opens with a selected
                // row.
                tab.setRowSelectionInterval(0, 0);
            }
        } 
        catch (SQLException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        grid_aufbau();
    }

    public void initBelegAttachment(int BelegNr)
    {
        this.BelegNr = BelegNr;
        
        ART = "BELEGE";
        
        // Same query as for persons, but joined to beleg_attachment through batt_attachment and
        // filtered on batt_belegnr.
        String sql = "SELECT\n"
                + "	attachment.att_satznr,\n"
                + "	attachment.att_format,\n"
                + "	attachment.att_bezeichnung,\n"
                + "	attachment.att_datum\n"
                + "FROM\n"
                + "	attachment\n"
                + "	INNER JOIN beleg_attachment\n"
                + "	 ON attachment.anwid = beleg_attachment.anwid\n"
                + "	 AND attachment.att_satznr = beleg_attachment.batt_attachment\n"
                + "	 AND attachment.gesch = beleg_attachment.gesch\n"
                + "WHERE\n"
                + "	beleg_attachment.anwid = " + CBasis.anwid + "\n"
                + "	AND beleg_attachment.gesch = " + CBasis.gesch + "\n"
                + "	AND beleg_attachment.batt_belegnr = " + BelegNr;

        ResultSet rs = MySQLConnection.GetRecordset(sql);

        try
        {
            tab.setModel(AttachmentTableModel(rs));

            if (tab.getRowCount() > 0)
            {
                tab.setRowSelectionInterval(0, 0);
            }
        } 
        catch (SQLException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        grid_aufbau();
    }
    
    /**
     * Builds one row per result row in a fixed nine-column layout: 0 attachment number, 1
     * formatted date, 2 description, 3 blank, 4 format, 5 EMAIL, 6 BETRACHTEN, 7 blank, 8 empty.
     * The texts in columns 5 and 6 are fixed cell values, not database data, and grid_aufbau
     * assigns CSFileRenderer to columns 4 to 6.
     */
    private DefaultTableModel AttachmentTableModel(ResultSet rs) throws SQLException
    {
        Vector header = new Vector();

        String Feldinhalt = "";
        
        header.add("SatzNr");
        header.add("Datum");
        header.add("Dokument");
        header.add("");
        header.add("Typ");
        header.add("");
        header.add("");
        header.add("");
        header.add("Platzhalter");

        Vector data = new Vector();

        while (rs.next())
        {
            Vector zeile = new Vector();
            
            // Column 0 holds the attachment key, which the click handler parses back with
            // Integer.parseInt.
            zeile.add(rs.getInt("att_satznr"));
            
            Feldinhalt = DateUtil.Date2String(rs.getDate("att_datum"));
            zeile.add(Feldinhalt);
            
            zeile.add(rs.getString("att_bezeichnung"));
            zeile.add("");
            
            zeile.add(rs.getString("att_format"));
            
            zeile.add("EMAIL");
            zeile.add("BETRACHTEN");
            zeile.add("");
            zeile.add("");

            data.add(zeile);
        }

        // The result set is closed here, once every row has been copied into the vectors.
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header)
        {
        };
        return model;
    }

    private void grid_aufbau()
    {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        //Tabellenspalten setzen         
        CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        // Column 0 was given width 0 in the previous call, yet its value is still read by the
        // click handler. The second argument of each call is the column width, e.g. 100 for the
        // date and 40 for the format.
        CBasis.setTableCell(tab, 1, 100, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 3, 40, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 4, 40, new CSFileRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 5, 0, new CSFileRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 6, 60, new CSFileRenderer(), new CSHeaderBlankRenderer());
       
        // Without edit rights the delete column gets width 0 instead of 60.
        if(AllowEdit)
        {
            CBasis.setTableCell(tab, 7, 60, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        }
        else
        {
            CBasis.setTableCell(tab, 7, 0, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        }
        
        CBasis.setTableCell(tab, 8, 5, new CSLeftRenderer(), new CSHeaderBlankRenderer());

        // Removes the default editor for each column's class, so a double click does not open an
        // editor on a cell and reaches the click handler instead.
        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }
        
        tab.revalidate();
    }

    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mainpanel = new JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();

        setBorder(null);

        jScrollPane1.setBorder(null);
        jScrollPane1.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        tab.setBorder(null);
        tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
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
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tab.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 594, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 245, Short.MAX_VALUE)
        );

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    private void tabMouseReleased(MouseEvent evt)//GEN-FIRST:event_tabMouseReleased
    {//GEN-HEADEREND:event_tabMouseReleased
        // Row and column are taken from the mouse position at release, not from the current
        // selection.
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());

        // A double click on any other column of a row acts like a click on column 6. Columns 4, 6
        // and 7 have already acted on the first release.
        if (evt.getClickCount() > 1)
        {
            if (col == 4 || col == 6 || col == 7)
            {
                return;
            }
            // E.g. a double click on the description column becomes column 6 and opens the
            // attachment, while its first release matched no case and did nothing.
            col = 6;
        }
       
        switch (col)
        {
            case 4:
            case 6:
            {
                // The mail address is looked up by PersSatzNr and placed on the system clipboard
                // before the file is opened. PersSatzNr stays 0 until a person is loaded.
                String Mailadresse = personen_data.getMailadresseFromSatzNr(PersSatzNr);
                
                Toolkit.getDefaultToolkit().getSystemClipboard().setContents(new StringSelection(Mailadresse), null);
                
                // Reads the attachment number from column 0 of the clicked row and opens that
                // attachment with true as the second argument.
                int SatzNr = Integer.parseInt(tab.getValueAt(row, 0).toString());
                
                attachment_data.Lade_Dateianhang(SatzNr, true);
            }
            break;

            case 7:
            {
                int SatzNr = Integer.parseInt(tab.getValueAt(row, 0).toString());
              
                // The list is reloaded only when Loesche_Dateianhang returns true. Reloading
                // through the matching init method keeps ART and the owner key unchanged.
                if(attachment_data.Loesche_Dateianhang(SatzNr))
                {
                    switch(ART)
                    {
                        case "PERSONEN":
                        {
                            initPersonenAttachment(PersSatzNr);
                        }
                        break;
                        
                        case "BELEGE":
                        {
                            initBelegAttachment(BelegNr);
                        }
                        break;
                    }
                }
            }
            break;

            // A single click on any other column does nothing.
            default:
            {

            }
            break;
        }
    }//GEN-LAST:event_tabMouseReleased
}
