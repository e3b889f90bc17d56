/*
 * Shows the system messages stored in the sysmessages table for the current CBasis.anwid and
 * CBasis.gesch in a read-only table. initTab queries the rows, hands them to
 * Tablemodels.SysMessagesTableModel, selects the first row and then lays out the columns with
 * gridAufbauSysMessages. Column 0 carries the message id and is kept out of view by a maximum
 * width of 0, while column 4 shows an info icon. Releasing the mouse over that column opens the
 * message with Privalix.showSysMessage and reloads the list. The close button only disposes the
 * dialog.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSIconRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JTable;

public class SysMessageDialog extends javax.swing.JDialog {

    /**
     * Creates new form SysMessageDialog
     */
    public SysMessageDialog(JDialog parent, boolean modal) {
        // initTab runs last because it needs the table created by initComponents.
        super(parent, modal);
        initComponents();
        setLocationRelativeTo(getParent());
        themes.Setze_Farben(mainpanel);
        initTab();
    }

    /**
     * Public, so the list can be reloaded from outside as well as after a message was shown. The
     * statement and result set are closed by try-with-resources. A SQL failure while running the
     * query or building the model is logged by the inner catch, and the layout is still applied to
     * whatever model the table then holds. A SQL failure while preparing or binding the statement
     * skips the layout and is logged by the outer catch.
     */
    public void initTab() {
        try {
            Connection con = MySQLConnection.getInstance();
            try (PreparedStatement ps = con.prepareStatement("SELECT * FROM sysmessages WHERE anwid=? AND gesch=?")) {
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                try (ResultSet rs = ps.executeQuery()) {
                    table.setModel(Tablemodels.SysMessagesTableModel(rs));
                    if (table.getRowCount() > 0)
                        table.setRowSelectionInterval(0, 0);
                } catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
            // Must follow setModel, because the new model brings new column objects without the
            // widths and renderers set below.
            gridAufbauSysMessages();
            repaint();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets 40-pixel rows and header, then passes each of the five column indexes a width plus a
     * cell and header renderer through CBasis.setTableCell. Column 4 gets the info icon and a
     * blank header. The model must have at least five columns.
     */
    private void gridAufbauSysMessages() {
        table.setRowHeight(40);
        table.getTableHeader().setPreferredSize(new Dimension(100, 40));
        CBasis.setTableCell(table, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 1, 140, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 3, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(table, 4, 40, new CSIconRenderer(themes.Cell_Button_Info), new CSHeaderBlankRenderer());

        // A maximum width of 0 keeps the id column out of view, while its value stays readable
        // through getValueAt.
        table.getColumnModel().getColumn(0).setMaxWidth(0);

        // Removes the default editor the table keeps for each column's class, so those class-based
        // editors are not used for these cells.
        for (int c = 0; c<table.getColumnCount(); c++){
            Class<?> col_class = table.getColumnClass(c);
            table.setDefaultEditor(col_class, null);        // remove editor
        }
    }

    /**
     * Acts only on releases over column 4: the id is read from hidden column 0 of the row under
     * the pointer, the message is shown, and the whole list is reloaded afterwards. Example: a
     * release on row 2, column 4 parses row 2's column-0 value as an int and passes it to
     * Privalix.showSysMessage.
     */
    private void tableMouseReleased(MouseEvent e) {
        int row = table.rowAtPoint(e.getPoint());
        int col = table.columnAtPoint(e.getPoint());

        switch (col) {
            case 4:
                int id = Integer.valueOf(table.getValueAt(row, 0).toString());
                Privalix.showSysMessage(id);
                initTab();
                break;
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        jScrollPane1 = new javax.swing.JScrollPane();
        panel_oben1 = new javax.swing.JPanel();
        csCircleButton2 = new pelbeNia.Steuerelemente.csCircleButton();
        csCircleButton2.setToolTipText("Beenden");
        lblSystemmeldungen = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1000, 800));

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new java.awt.BorderLayout());
        panel_inhalt.add(jScrollPane1, java.awt.BorderLayout.CENTER);

        // The icon action hangs on mouseReleased, so a press and release at slightly different
        // points still triggers it.
        table = new JTable();
        table.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent e) {
                tableMouseReleased(e);
            }
        });
        table.setName("Farbschema"); // NOI18N
        jScrollPane1.setViewportView(table);

        mainpanel.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_oben1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        // The only button in the header; its click handler closes the dialog.
        csCircleButton2.setIconName("ICO_ENDE");
        csCircleButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csCircleButton2MouseClicked(evt);
            }
        });

        lblSystemmeldungen.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        lblSystemmeldungen.setText("Neuigkeiten");

        javax.swing.GroupLayout panel_oben1Layout = new javax.swing.GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        // Title on the left, close button pushed to the right by the stretchable gap.
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSystemmeldungen)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 524, Short.MAX_VALUE)
                .addComponent(csCircleButton2, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(csCircleButton2, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(lblSystemmeldungen, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben1, java.awt.BorderLayout.NORTH);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closing needs no save check, because nothing in this dialog is edited.
     */
    private void csCircleButton2MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton2MouseClicked
        dispose();
    }//GEN-LAST:event_csCircleButton2MouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private pelbeNia.Steuerelemente.csCircleButton csCircleButton2;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel lblSystemmeldungen;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_oben1;
    private javax.swing.JTable table;
    // End of variables declaration//GEN-END:variables
}
