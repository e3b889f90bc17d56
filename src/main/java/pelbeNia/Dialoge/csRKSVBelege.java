/*
 * Shows the RKSV receipt log of the current anwid and gesch in a read-only table and reprints the
 * selected receipt. The constructor only builds and colours the window. The caller must then call
 * init_RKSV_Belege, which queries the log and fills the table. Column 1 of the table holds the
 * receipt number as an Integer. The print button reads that number back from the selected row and
 * passes it to PrintUtil.RKSV_BelegDruck.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Lists the receipts recorded in the RKSV data capture log (rksv_dep), newest first, and prints the
 * selected one again with its signature.
 */
public class csRKSVBelege extends JDialog {

    public csRKSVBelege(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents must run first because it creates mainpanel, which themes.Setze_Farben
        // then colours; in the other order it would receive null.
        initComponents();
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
    }

    public void init_RKSV_Belege() {
        Vector<String> header = new Vector<>();
        header.add("Typ");
        header.add("Beleg-Nr.");
        header.add("Datum");
        header.add("Betrag");
        Vector<Vector<Object>> data = new Vector<>();
        // The LEFT JOIN keeps log entries that have no matching belegkopf row, and their date and
        // amount come back as NULL. Sorting by receipt number descending puts the newest entry in
        // the first row, which is the row preselected below.
        String sql = "SELECT d.dep_typ, d.dep_belegnr, bk.bk_belegdatum, bk.bk_zahlbetrag\n"
                + "FROM rksv_dep d\n"
                + "LEFT JOIN belegkopf bk ON bk.anwid = d.anwid AND bk.gesch = d.gesch AND bk.bk_belegnr = d.dep_belegnr\n"
                + "WHERE d.anwid = ? AND d.gesch = ?\n"
                + "ORDER BY d.dep_belegnr DESC";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Vector<Object> zeile = new Vector<>();
                zeile.add(rs.getString("dep_typ"));
                zeile.add(rs.getInt("dep_belegnr"));
                // A NULL date, as from an unmatched log entry, becomes an empty cell instead of
                // being passed to the formatter.
                zeile.add(rs.getDate("bk_belegdatum") == null ? "" : DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
                // getDouble yields 0 for a NULL amount, so an unmatched entry shows a formatted
                // zero.
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bk_zahlbetrag")));
                data.add(zeile);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // On a query failure the error is only logged, and the table still gets a model with
            // the rows read so far, so it may be empty or partial.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        tab.setModel(new DefaultTableModel(data, header));
        tab.setRowHeight(35);
        CBasis.setTableCell(tab, 0, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 1, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 2, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, 3, 120, new CSRightRenderer(), new CSHeaderRenderer(2));
        // With no default editor for Object, and DefaultTableModel reporting Object for every
        // column, no cell can be edited.
        tab.setDefaultEditor(Object.class, null);
        // Selecting row 0 makes the newest receipt ready to print; an empty table has no row 0, so
        // the selection is skipped.
        if (tab.getRowCount() > 0) {
            tab.setRowSelectionInterval(0, 0);
        }
    }

    private void button_druckenMouseReleased() {
        // Without a selection getSelectedRow returns -1 and nothing is printed. No sorter is
        // installed, so the view row is also the model row.
        int row = tab.getSelectedRow();
        if (row >= 0) {
            // The cell holds the Integer read from dep_belegnr, and toString plus parseInt turn it
            // back into the receipt number; a cell showing 1042 prints receipt 1042.
            PrintUtil.RKSV_BelegDruck(Integer.parseInt(tab.getValueAt(row, 1).toString()));
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("RKSV-Belege");
        setPreferredSize(new Dimension(700, 600));

        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        JPanel panel_oben = new JPanel(new BorderLayout());
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("RKSV-Belege");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_oben.add(label_oben, BorderLayout.WEST);
        csCircleButton button_ende = new csCircleButton();
        button_ende.setIconName("ICO_ENDE");
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainpanel.add(panel_oben, BorderLayout.NORTH);

        tab = new JTable();
        tab.setName("Farbschema");
        tab.getTableHeader().setReorderingAllowed(false);
        mainpanel.add(new JScrollPane(tab), BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_unten.setName("Dunkel");
        csHoverButton button_drucken = new csHoverButton();
        button_drucken.setStyle(2);
        button_drucken.setBeschriftung("Beleg drucken");
        button_drucken.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_druckenMouseReleased();
            }
        });
        panel_unten.add(button_drucken);
        mainpanel.add(panel_unten, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private JPanel mainpanel;
    private JTable tab;
    // Ende der Variablendeklaration
}
