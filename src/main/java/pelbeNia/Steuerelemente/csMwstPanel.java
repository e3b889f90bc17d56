/*
 * Panel for maintaining VAT rates (table mwst) scoped to the current CBasis.anwid and
 * CBasis.gesch, with a table of the stored rates above edit fields for name, rate and a standard
 * flag. initMwst loads the rows that are not marked deleted into the table and selects the first
 * one, and the selection listener copies the selected row into the fields and into SatzNr.
 * Neuer_Steuersatz switches Vorgang to "NEU" so that save inserts a new row; otherwise save
 * updates the row keyed by SatzNr. zuruecksetzen leaves NEU mode and reselects the first row. Both
 * save paths first clear the standard flag on every row of the scope when the checkbox is ticked,
 * then reload the table.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.dl_data;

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
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csMwstPanel extends JPanel
{
    /**
     * Edit mode: "NEU" after Neuer_Steuersatz and "" otherwise. save decides between insert and
     * update only by comparing it with "NEU".
     */
    private String Vorgang = "";

    public csMwstPanel()
    {
        initComponents();
        // The table is the only source for SatzNr and the edit fields. Each final selection change
        // copies columns 0 to 3 of the selected row into them.
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener()
        {
            @Override
            public void valueChanged(ListSelectionEvent lse)
            {
                // Skips intermediate events while a selection is still being dragged or changed,
                // so the fields are filled once per final selection.
                if (!lse.getValueIsAdjusting())
                {
                    int row = tab.getSelectedRow();
                    // getSelectedRow is -1 when the selection is cleared, for example while a new
                    // model is installed, so nothing is copied then.
                    if (row >= 0)
                    {
                        setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
                        bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(), 1).toString());
                        steuersatz.setText(FormatUtil.CSWaehrung(tab.getValueAt(tab.getSelectedRow(), 2).toString()));
                        // Column 3 holds a Boolean from CSMWST, whose toString gives "true" and
                        // upper-cases to "TRUE". A value "1" is accepted as well. Anything else,
                        // such as "false" or "0", leaves the box unticked.
                        boolean STD = tab.getValueAt(tab.getSelectedRow(), 3).toString().equals("1") || tab.getValueAt(tab.getSelectedRow(), 3).toString().toUpperCase().equals("TRUE");
                        check_standard.setSelected(STD);
                    }
                }
            }
        });

        // getValueAt and columnAtPoint take view column indices, and the code reads fixed
        // positions 0 to 3. Letting the user drag columns would make these reads pick the wrong
        // values.
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Writes the edit fields to the database: an update of the selected row outside NEU mode, an
     * insert in NEU mode. An empty name stops it before anything is written.
     */
    public void save()
    {
        // Bezeichnung muss ausgefüllt sein
        if (bezeichnung.getText().isEmpty())
        {
            JOptionPane.showMessageDialog(null, "Bitte geben Sie eine Bezeichnung f\u00fcr diesen Steuerschl\u00fcssel ein!", "Bitte Bezeichnung eingeben!", JOptionPane.ERROR_MESSAGE);
            bezeichnung.requestFocus();
            return;
        }

        String bez = bezeichnung.getText();
        double steuerNeu = FormatUtil.CSDouble(steuersatz.getText());
        boolean standard = check_standard.isSelected();

        // The update branch returns in every outcome, so the insert below runs only when Vorgang
        // is "NEU".
        if (!Vorgang.equals("NEU"))
        {
            try
            {
                // Changing an existing rate is allowed only when the count is zero or less. For
                // example, 0 lets the update run and 3 shows the warning and writes nothing.
                int tage = CBasis.getAnzahlNichtabgerechneteTage(CBasis.erfassungsdatum);
                if (tage <= 0)
                {
                    // Runs before the update, so when "Standard" is ticked the update below sets
                    // the flag back on this row alone.
                    setAllStandardFalse();

                    // initMwst selects row 0 after reloading. The current row index is kept here
                    // so the edited row can be reselected afterwards.
                    int Merker = tab.getSelectedRow();

                    Connection con = MySQLConnection.getInstance();
                    PreparedStatement ps = con.prepareStatement("Update mwst set mwst_bezeichnung = ?, mwst_steuersatz = ?, mwst_standard = ? where anwid = ? and gesch = ? and mwst_satznr = ?");
                    ps.setString(1, bez);
                    ps.setDouble(2, steuerNeu);
                    ps.setBoolean(3, standard);
                    ps.setInt(4, CBasis.anwid);
                    ps.setInt(5, CBasis.gesch);
                    // SatzNr is the record number last copied from the selected table row, so the
                    // update hits the row the user selected.
                    ps.setInt(6, SatzNr);
                    ps.execute();
                    ps.close();

                    initMwst();
                    TableUtil.setSelectedRow(tab, Merker);
                    return;
                }
                else
                {
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                                        "Die \u00c4nderung von Steuers\u00e4tzen ist nicht m\u00f6glich, solange noch Tage vorliegen, die nicht vollst\u00e4ndig verbucht sind.\n" +
                                                        "Schlie\u00dfen Sie die Tage vollst\u00e4ndig ab, um die Anpassung durchzuf\u00fchren.",
                                                        "Steuersatz\u00e4nderung nicht m\u00f6glich!",
                                                        JOptionPane.WARNING_MESSAGE);
                    return;
                }
            }
            catch (SQLException ex)
            {
                // On a database error the method only logs, leaves the fields as typed and stays
                // in the current mode.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                return;
            }
        }

        // Same ordering as in the update: clear every standard flag of the scope first, so the
        // inserted row can become the only standard.
        setAllStandardFalse();

        try
        {
            Connection con = MySQLConnection.getInstance();
            // No record number is bound. mwst_delete starts as false, so initMwst lists the new
            // row.
            PreparedStatement ps = con.prepareStatement("Insert Into mwst (anwid, gesch, mwst_bezeichnung, mwst_steuersatz, mwst_standard, mwst_delete) values (?,?,?,?,?,?)");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, bez);
            ps.setDouble(4, steuerNeu);
            ps.setBoolean(5, standard);
            ps.setBoolean(6, false);
            ps.execute();
            ps.close();

            // Clears NEU mode before the reload. zuruecksetzen also clears it, and it re-enables
            // the table.
            Vorgang = "";
            zuruecksetzen();
            initMwst();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Does nothing unless "Standard" is ticked. Otherwise it sets mwst_standard to false on every
     * row of the current anwid and gesch, including the one about to be saved. Errors are only
     * logged, and the caller goes on with its own write.
     */
    private void setAllStandardFalse()
    {
        if(check_standard.isSelected())
        {
            try
            {
                /**
                 * Standard bei allen anderen MwSt.-Einstellungen auf "false" setzen
                 */
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update mwst set mwst_standard = false where anwid = ? and gesch = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.execute();
                ps.close();
            }
            catch(SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }    
    }

    /**
     * Leaves NEU mode, re-enables the table and fields, and selects the first row. With an empty
     * table it returns after enabling and keeps the field contents.
     */
    public void zuruecksetzen()
    {
        Vorgang = "";
        bezeichnung.setEnabled(true);
        tab.setEnabled(true);
        if (tab.getRowCount() > 0)
        {
            TableUtil.setSelectedRow(tab, 0);
        }
        if (tab.getSelectedRow() < 0)
        {
            return;
        }

        // When row 0 was already selected, the selection model fires no change event and the
        // listener does not run. The row is therefore copied into the fields here directly.
        setSatzNr(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString()));
        bezeichnung.setText(tab.getValueAt(tab.getSelectedRow(), 1).toString());
        steuersatz.setText(FormatUtil.CSWaehrung(tab.getValueAt(tab.getSelectedRow(), 2).toString()));
        check_standard.setSelected(tab.getValueAt(tab.getSelectedRow(), 3).toString().equals("1") || tab.getValueAt(tab.getSelectedRow(), 3).toString().toUpperCase().equals("TRUE"));
    }

    /**
     * Record number of the selected row. It is used as the key of the update in save and stays at
     * its last value while in NEU mode.
     */
    private int SatzNr;

    public void setSatzNr(int SatzNr)
    {
        this.SatzNr = SatzNr;
    }

    public int getSatzNr()
    {
        return this.SatzNr;
    }

    /**
     * This method is called from within the constructor to initialize the form. WARNING: Do NOT
     * modify this code. The content of this method is always regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents()
    {

        mainpanel = new JPanel();
        jPanel1 = new JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        jPanel2 = new JPanel();
        bezeichnung = new csTextField();
        jLabel3 = new JLabel();
        jLabel5 = new JLabel();
        steuersatz = new csTextField();
        check_standard = new JCheckBox();

        setBorder(null);
        setPreferredSize(new Dimension(400, 515));

        mainpanel.setBorder(null);
        mainpanel.setName("Dunkel"); // NOI18N

        jPanel1.setBorder(null);

        jScrollPane1.setBorder(null);

        tab.setBorder(null);
        tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
        // Empty 4x4 model shown until initMwst installs the model built from the query.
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
        // Release events go to tabMouseReleased, which works out the cell from the pointer
        // position.
        tab.addMouseListener(new MouseAdapter()
        {
            @Override
            public void mouseReleased(MouseEvent evt)
            {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 742, Short.MAX_VALUE)
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 283, Short.MAX_VALUE)
        );

        jPanel2.setBorder(null);

        bezeichnung.setText("Damenbedienungen");
        bezeichnung.setFont(new Font("sansserif", 1, 12)); // NOI18N

        jLabel3.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel3.setText(" Bezeichnung");

        jLabel5.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.TRAILING);
        jLabel5.setText("Steuersatz");

        steuersatz.setHorizontalAlignment(SwingConstants.TRAILING);
        steuersatz.setText("19,00");
        steuersatz.setFont(new Font("sansserif", 1, 12)); // NOI18N

        check_standard.setFont(new Font("sansserif", 1, 12)); // NOI18N
        check_standard.setText("Standard");

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(bezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 243, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(steuersatz, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(check_standard, GroupLayout.PREFERRED_SIZE, 102, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(jPanel2Layout.createSequentialGroup()
                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addGap(28, 28, 28)
                        .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                    .addGroup(jPanel2Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                            .addGroup(jPanel2Layout.createSequentialGroup()
                                .addGap(22, 22, 22)
                                .addGroup(jPanel2Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                    .addComponent(steuersatz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(check_standard)))
                            .addComponent(jLabel5, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE)
                            .addComponent(jLabel3))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jPanel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addComponent(jPanel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jPanel2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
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
    }// </editor-fold>//GEN-END:initComponents

    private void tabMouseReleased(MouseEvent evt)//GEN-FIRST:event_tabMouseReleased
    {//GEN-HEADEREND:event_tabMouseReleased
        // Both indices come from the release point and are view indices.
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        switch (col)
        {
            case 6:
                // The id passed on is read from column 0 of the clicked row. The table is reloaded
                // only when the call reports success.
                if (dl_data.Loesche_Dienstleistungsuntergruppe(Integer.parseInt(tab.getValueAt(row, 0).toString())))
                {
                    initMwst();
                }
                break;
        }
    }//GEN-LAST:event_tabMouseReleased

    public String getVorgang()
    {
        return Vorgang;
    }

    /**
     * Enters NEU mode, so save() inserts. The table is disabled so a selection change cannot
     * overwrite the fields being typed; zuruecksetzen and the save enable it again.
     */
    public void Neuer_Steuersatz()
    {
        // While in NEU mode the table stays disabled until zuruecksetzen runs or an insert
        // succeeds, so SatzNr keeps the value from the last selected row.
        Vorgang = "NEU";
        tab.setEnabled(false);
        bezeichnung.setText("");
        steuersatz.setText("");
        check_standard.setSelected(false);
        bezeichnung.requestFocus();
    }

    /**
     * Reloads the table from the database for the current anwid and gesch, leaving out rows whose
     * mwst_delete is true. It can be called repeatedly, since each call builds a fresh model.
     */
    public void initMwst()
    {
        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("SELECT\n"
                    + "	mwst.mwst_satznr,\n"
                    + "	mwst.mwst_bezeichnung,\n"
                    + "	mwst.mwst_steuersatz,\n"
                    + "	mwst.mwst_standard\n"
                    + "FROM\n"
                    + "	mwst\n"
                    + "WHERE\n"
                    + "	mwst.anwid = ?\n"
                    + "	AND mwst.gesch = ?\n"
                    + "	AND mwst.mwst_delete = false");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            
            try
            {
                // Installing the new model clears the selection. Selecting row 0 afterwards fires
                // the listener, which refills the edit fields and SatzNr from the first rate.
                tab.setModel(CSMWST(rs));
                if (tab.getRowCount() > 0)
                {
                    tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }


            // JTable rebuilds its columns when a model is set, losing widths and renderers, so the
            // grid setup has to follow every setModel call.
            grid_aufbau();
            repaint();
            ps.close();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets a 40-pixel row and header height and a renderer and width for each of the six model
     * columns through CBasis.setTableCell, then makes the cells read-only.
     */
    private void grid_aufbau()
    {
        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

        // The column indices here must match the order of the header Vector in CSMWST: number,
        // name, rate, standard, then two blank columns.
        CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Satznummer
        CBasis.setTableCell(tab, 1, 250, new CSLeftRenderer(), new CSHeaderRenderer(0)); // Bezeichnung
        CBasis.setTableCell(tab, 2, 80, new CSRightRenderer(), new CSHeaderRenderer(2)); // Steuersatz
        CBasis.setTableCell(tab, 3, 200, new CSCheckNormalRenderer("Value"), new CSHeaderRenderer(1)); // Standard
        CBasis.setTableCell(tab, 4, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // leer
        CBasis.setTableCell(tab, 5, 0, new CSEditRenderer(), new CSHeaderBlankRenderer()); // Edit

        // DefaultTableModel reports Object as the class of every column. Removing that class's
        // default editor leaves no editor, so clicks select rows instead of editing cells, and all
        // changes go through the fields and save.
        for (int c = 0; c < tab.getColumnCount(); c++)
        {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }
        tab.repaint();
    }

    /**
     * Variables declaration - do not modify//GEN-BEGIN:variables
     */
    private csTextField bezeichnung;
    private JCheckBox check_standard;
    private JLabel jLabel3;
    private JLabel jLabel5;
    private JPanel jPanel1;
    private JPanel jPanel2;
    private CSScrollPane jScrollPane1;
    private JPanel mainpanel;
    private csTextField steuersatz;
    private JTable tab;
    // End of variables declaration//GEN-END:variables

    // Tabellenmodell aus dem ResultSet aufbauen
    private DefaultTableModel CSMWST(ResultSet rs) throws SQLException
    {
        // Six headers for the four queried values plus two blank trailing columns. The grid setup
        // in grid_aufbau assigns renderers to all six.
        Vector header = new Vector();
        header.add("Satznr");
        header.add("Bezeichnung");
        header.add("Steuersatz");
        header.add("Standard");
        header.add(" ");
        header.add(" ");

        Vector data = new Vector();

        // Daten in die Tabelle übertragen
        while (rs.next())
        {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("mwst_satznr"));
            zeile.add(rs.getString("mwst_bezeichnung"));
            // The rate is stored already formatted as text. The listener passes it through
            // FormatUtil.CSWaehrung again when it fills the rate field.
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("mwst_steuersatz")));
            // Stored as a Boolean, whose text form "true" or "false" is what the listener and
            // zuruecksetzen compare against.
            zeile.add(rs.getBoolean("mwst_standard"));
            // Empty values keep each row as long as the header, so DefaultTableModel has a cell
            // for both blank columns.
            zeile.add("");
            zeile.add("");
            data.add(zeile);
        }
        // The ResultSet is closed here once all rows are read. initMwst closes the statement after
        // the model is installed.
        MySQLConnection.CloseRecordset(rs);


        DefaultTableModel model = new DefaultTableModel(data, header);

        return model;
    }
}
