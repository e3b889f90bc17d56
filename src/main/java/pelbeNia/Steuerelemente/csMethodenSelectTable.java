/*
 * Swing panel that lists the methods of the current CBasis.anwid and CBasis.gesch from
 * artikel_methoden, lets the user tick them, and returns the ticked record numbers as a
 * parenthesised list for an SQL IN clause. The constructor builds the widgets, installs an empty
 * nine-column model and then fills the combo box. Adding the first combo entry selects it, which
 * fires the combo's action listener and so runs initMethodenSelection to load the rows. Every load
 * replaces the table model, so grid_aufbau is rerun afterwards. Column 0 holds the record number
 * and column 4 the tick flag as the string "1" or "0"; the mouse handler, the select methods and
 * the readers all share these.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.DecimalFormat;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.table.DefaultTableModel;

public class csMethodenSelectTable extends JPanel {
    /**
     * Holds the two filter entries added by init_combo; only the first one triggers a reload in
     * combo_mitarbeiterActionPerformed.
     */
    private JComboBox<String> combo_mitarbeiter;

    private JLabel jLabel6;
    private CSScrollPane jScrollPane1;
    private JPanel mainpanel;
    /**
     * Its model is replaced on every load, so the column setup from grid_aufbau has to be
     * reapplied each time.
     */
    private JTable tab;

    public csMethodenSelectTable() {
        initComponents();
        try {
            // With no ResultSet the model has the nine header columns and no rows, so grid_aufbau
            // has all column indices 0 to 8 to configure before any data arrives.
            tab.setModel(MethodenTableModel(null));
            grid_aufbau();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Must come after the table setup: adding the first entry to the empty combo selects it
        // and fires the action listener, which queries the database and fills the table.
        init_combo();
        tab.getTableHeader().setReorderingAllowed(false);
    }

    /**
     * Writes the same flag to column 4 of every row, including a select-all row; selectAll has the
     * same effect.
     */
    public void setSelectAll(boolean Wert) {
        String W = "0";
        if (Wert) {
            W = "1";
        }
        for (int i = 0; i < tab.getRowCount(); i++) {
            tab.setValueAt(W, i, 4);
        }
    }

    /**
     * Counts rows whose flag is "1"; unlike getINFromMethoden, this also counts a row whose column
     * 0 is "0".
     */
    public int getSelCount() {
        int count = 0;
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, 4).toString().equals("1")) {
                count++;
            }
        }
        return count;
    }

    public int getListCount() {
        return tab.getRowCount();
    }

    /**
     * Builds an IN list from column 0 of the flagged rows and skips the select-all row. For
     * example, rows (12,"1"), (0,"1") and (7,"1") give "(12, 7)". With nothing flagged the result
     * is the empty string, not "()", so callers must check for empty before using it.
     */
    public String getINFromMethoden() {
        String Temp = "";

        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, 0).toString().equals("0")) {
                continue;
            }
            if (tab.getValueAt(i, 4).toString().equals("1")) {
                if (Temp.isEmpty()) {
                    Temp = "(" + tab.getValueAt(i, 0).toString();
                } else {
                    Temp = Temp + ", " + tab.getValueAt(i, 0).toString();
                }
            }
        }
        if (!Temp.isEmpty()) {
            Temp = Temp + ")";
        }
        return Temp;
    }

    public void init_combo() {
        // On a later call, clearing the list drops the selection, and re-adding the first entry
        // selects it again, so the listener runs once more and reloads the table.
        combo_mitarbeiter.removeAll();
        combo_mitarbeiter.removeAllItems();
        combo_mitarbeiter.addItem("Alle Methoden");
        combo_mitarbeiter.addItem("Alle Methoden (inkl. gelöschte)");

    }

    public void initMethodenSelection() {
        String sql;
        // The CBasis values are concatenated into the text. The condition met_delete = false keeps
        // deleted methods out, and ORDER BY met_nr sets the row order shown in column 1.
        sql
                = "SELECT\n"
                + "	artikel_methoden.met_satznr,\n"
                + "	artikel_methoden.met_nr,\n"
                + "	artikel_methoden.met_bezeichnung\n"
                + "FROM\n"
                + "	artikel_methoden\n"
                + "WHERE\n"
                + "	artikel_methoden.anwid = " + CBasis.anwid + "\n"
                + "	AND artikel_methoden.gesch = " + CBasis.gesch + "\n"
                + "	AND artikel_methoden.met_delete = false\n"
                + "ORDER BY\n"
                + "	artikel_methoden.met_nr ASC";

        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            // Replacing the model drops all earlier flags, so every loaded row starts unticked.
            tab.setModel(MethodenTableModel(rs));
            if (tab.getRowCount() > 0) {
                // The row-count check is needed because setRowSelectionInterval throws
                // IllegalArgumentException on an empty table.
                tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Runs even after an SQLException. By default JTable recreates its columns from a new
        // model, so the renderers and editors must be set again here.
        grid_aufbau();

    }

    public void selectAll(boolean Wert) {
        for (int i = 0; i < tab.getRowCount(); i++) {
            if (Wert) {
                tab.setValueAt("1", i, 4);
            } else {
                tab.setValueAt("0", i, 4);
            }
        }

    }

    /**
     * Sets the row height, a 40-pixel header, and the cell and header renderers for the nine
     * columns; column 4 gets the check renderer that shows the flag. Must run after each setModel.
     */
    private void grid_aufbau() {

        tab.setRowHeight(40);
        tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        CBasis.setTableCell(tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 3, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 4, 40, new CSCheckRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 5, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 6, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 7, 0, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab, 8, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object as the class of every column, so this removes the
        // default editor for all cells. With no editor found, JTable cannot start editing, and the
        // flag changes only through the mouse handler and the select methods.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }

        tab.revalidate();
    }

    /**
     * With null it returns only the nine headers. Otherwise it reads rs to the end and closes it,
     * so the caller must not reuse rs. Each row holds the Integer record number, the label, "0" in
     * column 4 and empty strings in the other six columns.
     */
    public static DefaultTableModel MethodenTableModel(ResultSet rs) throws SQLException {

//init table header
        Vector header = new Vector();
        String feldinhalt = "";
        header.add("Satznr");
        header.add("Methode");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        Vector data = new Vector();
//init table data
        if (rs != null) {
            Vector zeile = new Vector();
            DecimalFormat df2 = new DecimalFormat("000");
            while (rs.next()) {
                zeile = new Vector();
                zeile.add(rs.getInt("met_satznr"));
                // DecimalFormat("000") pads to three digits: met_nr 7 becomes "007", so a method
                // named "Test" shows as "007 - Test"; numbers above 999 keep all their digits.
                String wgr = df2.format(rs.getInt("met_nr"));
                String temp = wgr + " - " + rs.getString("met_Bezeichnung");
                zeile.add(temp);
                zeile.add("");
                zeile.add("");
                zeile.add("0");
                zeile.add("");
                zeile.add("");
                zeile.add("");
                zeile.add("");
                data.add(zeile);

            }
        }
        MySQLConnection.CloseRecordset(rs);
// init table model
        DefaultTableModel model = new DefaultTableModel(data, header) {
        };

        return model;
    }

    /**
     * Designer layout that stacks the label, the combo and the scrolled table in mainpanel. The
     * placeholder 4x4 model set here is replaced in the constructor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainpanel = new JPanel();
        jScrollPane1 = new CSScrollPane();
        tab = new JTable();
        jLabel6 = new JLabel();
        combo_mitarbeiter = new JComboBox<>();

        setBorder(null);

        mainpanel.setBorder(null);

        jScrollPane1.setBorder(null);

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
        tab.setName("Farbschema; Infofelder"); // NOI18N
        tab.setOpaque(false);
        // Mouse releases on the table go to tabMouseReleased, which toggles the flags.
        tab.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        jScrollPane1.setViewportView(tab);

        jLabel6.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel6.setText("Methodenauswahl");
        jLabel6.setToolTipText("");
        jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

        combo_mitarbeiter.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                combo_mitarbeiterActionPerformed(evt);
            }
        });

        GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
            .addComponent(combo_mitarbeiter, 0, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                .addComponent(combo_mitarbeiter, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE))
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
    }// </editor-fold>

    private void combo_mitarbeiterActionPerformed(ActionEvent evt) {
        // The index is -1 while the list is being cleared; getItemAt would then return null, and a
        // switch on null throws a NullPointerException.
        if (combo_mitarbeiter.getSelectedIndex() < 0) {
            return;
        }
        String M;
        M = combo_mitarbeiter.getItemAt(combo_mitarbeiter.getSelectedIndex());
        // Only "Alle Methoden" reloads the table.
        switch (M) {
            case "Alle Methoden" ->
                initMethodenSelection();
            case "Auswahl Monate" -> {
            }
            case "Einzelner Monat" -> {
            }
            case "Einzelnes Jahr" -> {
            }
            case "Auswahl Jahre" -> {
            }
            default -> {
            }
        }

    }

    private void tabMouseReleased(MouseEvent evt) {
        // rowAtPoint and columnAtPoint map the release position to cell indices; only column 4
        // reacts.
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        String wert;
        switch (col) {
            case 4 ->//methode auswählen
                {
                    // Any value other than "1" counts as unticked and becomes "1".
                    wert = tab.getValueAt(row, 4).toString();
                    if (wert.equals("1")) {
                        tab.setValueAt("0", row, 4);
                    } else {
                        tab.setValueAt("1", row, 4);
                    }
                    // A row whose column 0 reads "0" acts as the select-all entry: toggling it
                    // sets every flag to its new state. Unticking any other row clears the flag in
                    // row index 0 when that row is the select-all entry.
                    if (tab.getValueAt(row, 0).toString().equals("0")) {
                        // Reads the flag just written, so ticking the select-all row ticks every
                        // row and unticking it clears every row.
                        setSelectAll(tab.getValueAt(row, 4).toString().equals("1"));
                    } else if (tab.getValueAt(row, 4).toString().equals("0")
                            && tab.getValueAt(0, 0).toString().equals("0")) {
                        tab.setValueAt("0", 0, 4);
                    }
                }
            default -> {
            }
        }

    }
}
