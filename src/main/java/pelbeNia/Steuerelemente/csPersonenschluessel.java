/*
 * Lists the person keys of the current anwid and gesch that belong to visible groups. Each key has
 * a checkbox showing whether it is assigned to one person, and a click toggles that assignment.
 * init runs the query with the person number and the two CBasis values, builds the table model
 * through Tablemodels, and then grid_aufbau hides and sizes columns. Cells cannot be edited in
 * place. Instead gridMouseReleased flips the checkbox value in the table and at once writes the
 * change through kunden_data, for the person number that init stored.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSLeftCheckbezRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.logging.Level;

public class csPersonenschluessel extends javax.swing.JPanel {

    /**
     * Person record number whose key assignments are shown and changed. It is set by init or by
     * either setPersNr.
     */
    private int PersNr;
    private javax.swing.JTable grid;
    private CSScrollPane jScrollPane1;

    public csPersonenschluessel() {
        initComponents();
        themes.init_Icons();
    }

    public void init(int Pers_SatzNr) throws SQLException {
        this.setPersNr(Pers_SatzNr);
        // The subquery returns 1 as wert when an assignment row exists for this person and key,
        // and NULL otherwise. So every listed key appears once, assigned or not. Deleted keys and
        // groups not marked for display are filtered out, and rows follow the group sort order.
        String sql = "SELECT\n"
                + "	personen_schluessel.ps_satznr,\n"
                + "	personen_schluessel.ps_bezeichnung,\n"
                + "	personen_schluessel_gruppen.psg_bezeichnung,\n"
                + "	(SELECT\n"
                + "		1 AS moin\n"
                + "	 FROM\n"
                + "		personen_schluessel_zuordnung\n"
                + "	 WHERE\n"
                + "		personen_schluessel_zuordnung.anwid = personen_schluessel_gruppen.anwid\n"
                + "		AND personen_schluessel_zuordnung.gesch = personen_schluessel_gruppen.gesch\n"
                + "		AND personen_schluessel_zuordnung.psz_pers_satznr = ?\n"
                + "		AND personen_schluessel_zuordnung.psz_ps_satznr = personen_schluessel.ps_satznr) AS wert\n"
                + "FROM\n"
                + "	personen_schluessel\n"
                + "	INNER JOIN personen_schluessel_gruppen\n"
                + "	 ON personen_schluessel.anwid = personen_schluessel_gruppen.anwid\n"
                + "	  AND personen_schluessel.gesch = personen_schluessel_gruppen.gesch\n"
                + "	  AND personen_schluessel.ps_gruppe = personen_schluessel_gruppen.psg_satznr\n"
                + "WHERE\n"
                + "	personen_schluessel_gruppen.anwid = ?\n"
                + "	AND personen_schluessel_gruppen.gesch = ?\n"
                + "	AND personen_schluessel_gruppen.psg_anzeigen = true\n"
                + "	AND personen_schluessel.ps_delete = false\n"
                + "ORDER BY\n"
                + "	personen_schluessel_gruppen.psg_sort ASC";

        java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Pers_SatzNr);
        // CBasis.anwid and CBasis.gesch go through Integer.valueOf, so a non-numeric value there
        // throws NumberFormatException before the query runs.
        ps.setInt(2, Integer.valueOf(CBasis.anwid));
        ps.setInt(3, Integer.valueOf(CBasis.gesch));
        java.sql.ResultSet rs = ps.executeQuery();
        // grid_aufbau has to run after setModel. A new model makes JTable rebuild its columns by
        // default, which would drop widths and renderers set earlier.
        grid.setModel(Tablemodels.CSPersonenschluesselTableModel(rs));
        // The first row is selected only if one exists, because setRowSelectionInterval(0, 0)
        // throws on an empty table.
        if (grid.getRowCount() > 0) {
            grid.setRowSelectionInterval(0, 0);
        }
        grid_aufbau();
        ps.close();
        grid.getTableHeader().setReorderingAllowed(false);

    }

    /**
     * Expects the model to have at least six columns. Columns 1, 3, 4 and 5 are hidden by fixing
     * their width at 0, and their values can still be read through getValueAt.
     */
    private void grid_aufbau() {
        grid.setRowHeight(30);

        // Spalte1 ausblenden
        grid.getColumnModel().getColumn(1).setMinWidth(0);
        grid.getColumnModel().getColumn(1).setMaxWidth(0);

        //Spalte2 Checkbox
        grid.getColumnModel().getColumn(2).setMinWidth(35);
        grid.getColumnModel().getColumn(2).setMaxWidth(35);

        // Spalte3 ausblenden
        grid.getColumnModel().getColumn(3).setMinWidth(0);
        grid.getColumnModel().getColumn(3).setMaxWidth(0);

        // Spalte4 ausblenden
        grid.getColumnModel().getColumn(4).setMinWidth(0);
        grid.getColumnModel().getColumn(4).setMaxWidth(0);

        // Spalte5 = Schlüssel-Satznummer, ausblenden
        grid.getColumnModel().getColumn(5).setMinWidth(0);
        grid.getColumnModel().getColumn(5).setMaxWidth(0);

        grid.getColumnModel().getColumn(2).setCellRenderer(new CSCheckRenderer());
        // Column 0 is the only visible column besides the checkbox and uses its own left-aligned
        // renderer.
        grid.getColumnModel().getColumn(0).setCellRenderer(new CSLeftCheckbezRenderer());

        grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderBlankRenderer("Unsichtbar"));
        grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderBlankRenderer("Unsichtbar"));
        grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderBlankRenderer("Unsichtbar"));

        // A null default editor for each column class turns off in-place editing. A click then
        // only reaches gridMouseReleased, which sets the value itself.
        for (int c = 0; c < grid.getColumnCount(); c++) {
            Class<?> col_class = grid.getColumnClass(c);
            grid.setDefaultEditor(col_class, null); // remove editor
        }

    }

    public void setPersNr(int PersNr) {
        this.PersNr = PersNr;
    }

    /**
     * Throws NumberFormatException for non-numeric text, and PersNr is then left unchanged.
     */
    public void setPersNr(String PersNr) {
        this.PersNr = Integer.parseInt(PersNr);
    }

    public int getPersNr() {
        return this.PersNr;
    }

    private void initComponents() {

        jScrollPane1 = new CSScrollPane();
        grid = new javax.swing.JTable();

        jScrollPane1.setBorder(null);

        grid.setFont(new java.awt.Font("sansserif", 0, 14));
        grid.setModel(new javax.swing.table.DefaultTableModel(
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
        grid.setName("Farbschema"); // NOI18N
        // Turning off row selection means a click does not highlight the row; the click is handled
        // only by the mouse listener.
        grid.setRowSelectionAllowed(false);
        grid.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
        grid.getTableHeader().setResizingAllowed(false);
        grid.getTableHeader().setReorderingAllowed(false);
        // Toggling is done on mouse release, not through a cell editor.
        grid.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                gridMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(grid);

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 353, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jScrollPane1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 321, Short.MAX_VALUE)
        );
    }

    /**
     * Example: a release over column 2 on a row showing "1" sets it to "0" and calls
     * Setze_PersonenSchluessel with false and the key number from hidden column 5. Any other value
     * becomes "1" and the call gets true. columnAtPoint gives view indexes, and these match model
     * columns because column reordering is turned off. Releases over any other column do nothing.
     */
    private void gridMouseReleased(MouseEvent evt) {
        int row = grid.rowAtPoint(evt.getPoint());
        int col = grid.columnAtPoint(evt.getPoint());

        switch (col) {
            // Auf Checkbox in Spalte 2
            case 2:
                // The checkbox changes before the database call. If the call fails, the
                // SQLException is only logged and the table keeps the new state.
                String wert = grid.getValueAt(row, 2).toString();
                if (wert.equals("1")) {
                    grid.setValueAt("0", row, 2);
                    try {
                        kunden_data.Setze_PersonenSchluessel(this.getPersNr(), Integer.parseInt(grid.getValueAt(row, 5).toString()), false);
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                } else {
                    grid.setValueAt("1", row, 2);
                    try {
                        kunden_data.Setze_PersonenSchluessel(this.getPersNr(), Integer.parseInt(grid.getValueAt(row, 5).toString()), true);
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
        }
    }
}
