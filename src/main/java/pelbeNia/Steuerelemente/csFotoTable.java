/*
 * A panel holding a table of one person's stored photos, newest first, which shows the full photo
 * of the selected row in a JLabel handed in from outside. init runs one SQL query for the person,
 * wraps the result in a model from Tablemodels, selects the first row and then hides and styles
 * columns in grid_aufbau. Selecting a row fires the listener registered in the constructor, which
 * reads the photo record number from column 0 and loads that photo into the external label.
 * getThumbID reads column 3 of the selected row, and PersNr records which person was loaded last.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;

import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

public class csFotoTable extends JPanel {

    /**
     * Person record number last passed to init or set directly; nothing in this class uses it for
     * a query again.
     */
    private int PersNr;
    /**
     * Optional label for the full-size photo; every use is guarded against null, so the table
     * works without one.
     */
    private JLabel FotoLabel;

    public csFotoTable() {
        initComponents();
        grid.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(javax.swing.event.ListSelectionEvent lse) {
                // Skips the intermediate events of a drag, so the photo is loaded once per final
                // selection.
                if (!lse.getValueIsAdjusting()) {
                    int row = grid.getSelectedRow();
                    // Row is -1 when the selection is cleared, e.g. when a new model replaces the
                    // old one, so no photo is looked up then.
                    if (row >= 0 && FotoLabel != null) {
                        // Column 0 must hold a non-null numeric value, or toString or parseInt
                        // throws.
                        int f_satznr = Integer.parseInt(grid.getValueAt(row, 0).toString());
                        FotoLabel.setIcon(themes.GetFoto(f_satznr));
                    }
                }
            }
        });
        grid.getTableHeader().setReorderingAllowed(false);
    }

    public void setFotoLabel(JLabel FotoLabel) {
        this.FotoLabel = FotoLabel;
    }

    public JLabel getFotoLabel() {
        return FotoLabel;
    }

    /**
     * Stores the person number, then replaces the table model with that person's photos; the
     * earlier selection and column setup go with the old model, which is why grid_aufbau runs
     * afterwards.
     */
    public void init(int Pers_SatzNr) {
        try {
            this.setPersNr(Pers_SatzNr);
            // The datum column rearranges pfoto_zeit from its year-month-day text: characters 9-10
            // give the day, 6-7 the month and the first four the year, so "YYYY-MM-DD ..." becomes
            // "DD.MM.YYYY". Rows are also limited to the current CBasis.anwid and gesch values.
            String sql = "SELECT\n" +
                    "\tpersonen_fotos.pfoto_satznr,\n" +
                    "\tpersonen_fotos.pfoto_zeit,\n" +
                    "\tthumbnails.thumb_picture,\n" +
                    "\tconcat(mid(personen_fotos.pfoto_zeit,9,2),'.',mid(personen_fotos.pfoto_zeit,6,2),'.', left(personen_fotos.pfoto_zeit,4))\n AS datum,\n" +
                    "\tthumbnails.thumb_id\n" +
                    "FROM\n" +
                    "\tthumbnails\n" +
                    "\tINNER JOIN personen_fotos\n" +
                    "\t ON thumbnails.anwid = personen_fotos.anwid\n" +
                    "\t AND thumbnails.thumb_id = personen_fotos.pfoto_thumbnail\n" +
                    "\t AND thumbnails.gesch = personen_fotos.gesch\n" +
                    "WHERE\n" +
                    "\tpersonen_fotos.anwid = " + CBasis.anwid + "\n" +
                    "\tAND personen_fotos.gesch = " + CBasis.gesch + "\n" +
                    "\tAND personen_fotos.pfoto_perssatznr = " + Pers_SatzNr + "\n" +
                    "ORDER BY\n" +
                    "\tpersonen_fotos.pfoto_zeit DESC";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            grid.setModel(Tablemodels.CSFotoTableModel(rs));
            // Selecting row 0, the newest photo because of the descending sort, fires the
            // selection listener and so fills FotoLabel; with no rows the label is cleared
            // instead, so it does not keep the previous person's photo.
            if (grid.getRowCount() > 0) {
                grid.setRowSelectionInterval(0, 0);
            } else if (FotoLabel != null) {
                FotoLabel.setIcon(null);
            }
            // Must follow setModel, because a new model makes JTable rebuild its columns and drop
            // widths and renderers set earlier.
            grid_aufbau();
        } catch (SQLException ex) {
            // On a database error the failure is only logged, and the table keeps whatever model
            // it had before.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns 0 when no row is selected; otherwise the value in column 3 of the selected row,
     * which must parse as an integer.
     */
    public int getThumbID() {
        int row = grid.getSelectedRow();
        int tid = 0;
        if (row != -1) {
            tid = Integer.parseInt(grid.getValueAt(row, 3).toString());
        }
        return tid;
    }

    /**
     * Assumes the model has at least six columns, since indices up to 5 are addressed; the
     * four-column placeholder from initComponents would make getColumn throw.
     */
    private void grid_aufbau() {
        grid.setRowHeight(90);     // zeilenhoehe
        // Setting min and max width to 0 hides a column while its value stays readable through
        // getValueAt; columns 0, 3, 4 and 5 are hidden this way.
        grid.getColumnModel().getColumn(0).setMinWidth(0);
        grid.getColumnModel().getColumn(0).setMaxWidth(0);
        // Column 1 is fixed at 90 pixels to match the 90-pixel row height, giving each thumbnail
        // cell a 90 by 90 area.
        grid.getColumnModel().getColumn(1).setMinWidth(90);
        grid.getColumnModel().getColumn(1).setMaxWidth(90);
        grid.getColumnModel().getColumn(3).setMinWidth(0);
        grid.getColumnModel().getColumn(3).setMaxWidth(0);
        grid.getColumnModel().getColumn(4).setMinWidth(0);
        grid.getColumnModel().getColumn(4).setMaxWidth(0);
        grid.getColumnModel().getColumn(5).setMinWidth(0);
        grid.getColumnModel().getColumn(5).setMaxWidth(0);

        // renderer setzen
        grid.getColumnModel().getColumn(1).setCellRenderer(new CSImageRenderer(false));
        grid.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer("Effektlos"));

        // HeaderRenderer für blanken Header-Text
        grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderBlankRenderer("Unsichtbar"));
        grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderBlankRenderer("Unsichtbar"));
        grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderBlankRenderer("Unsichtbar"));

        //	Editoren ganz und gar deaktivieren
        for (int c = 0; c < grid.getColumnCount(); c++) {
            // Removing the default editor for each column class means no cell editor opens,
            // whatever class the model reports for a column.
            Class<?> col_class = grid.getColumnClass(c);
            grid.setDefaultEditor(col_class, null);        // deaktiviert alle Editoren
        }
        grid.repaint();
    }

    public void setPersNr(int PersNr) {
        this.PersNr = PersNr;
    }

    /**
     * Throws NumberFormatException for non-numeric text, leaving PersNr unchanged.
     */
    public void setPersNr(String PersNr) {
        this.PersNr = Integer.parseInt(PersNr);
    }

    public int getPersNr(){
        return this.PersNr;
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jScrollPane1 = new CSScrollPane();
        grid = new JTable();

        setBorder(null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
            @Override
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
            @Override
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        jScrollPane1.setBorder(null);
        jScrollPane1.setName("Farbschema"); // NOI18N

        grid.setBorder(null);
        grid.setFont(new java.awt.Font("sansserif", 1, 24));
        // Placeholder model that init replaces; grid_aufbau must not run against it.
        grid.setModel(new DefaultTableModel(
                new Object[][] {
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null},
            {null, null, null, null}
        },
                new String [] {
            "Title 1", "Title 2", "Title 3", "Title 4"
        }
        ));
        grid.setName("Farbschema"); // NOI18N
        // Single selection keeps getSelectedRow unambiguous for the photo listener and getThumbID.
        grid.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        grid.getTableHeader().setResizingAllowed(false);
        grid.getTableHeader().setReorderingAllowed(false);
        grid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                gridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grid);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * The form and grid mouse handlers from here on are empty and have no effect.
     */
    private void formMouseClicked(MouseEvent evt) {//GEN-FIRST:event_formMouseClicked
    }//GEN-LAST:event_formMouseClicked

    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
    }//GEN-LAST:event_formMouseExited

    private void formMousePressed(MouseEvent evt) {//GEN-FIRST:event_formMousePressed
    }//GEN-LAST:event_formMousePressed

    private void formMouseReleased(MouseEvent evt) {//GEN-FIRST:event_formMouseReleased
    }//GEN-LAST:event_formMouseReleased

    private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
    }//GEN-LAST:event_formMouseEntered

    private void gridMouseClicked(MouseEvent evt) {//GEN-FIRST:event_gridMouseClicked
    }//GEN-LAST:event_gridMouseClicked

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTable grid;
    private CSScrollPane jScrollPane1;
    // End of variables declaration//GEN-END:variables

}
