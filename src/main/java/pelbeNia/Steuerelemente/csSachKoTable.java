/*
 * Lists the non-deleted accounts of the current anwid and gesch, joined with their account kind
 * and ordered by account number, in a read-only table with a hidden record-number column and two
 * fixed icon columns. init loads the rows, selects the first one and then reapplies the column
 * setup, which replacing the model drops. A selection listener keeps SatzNr equal to the selected
 * row's record number and, when ActionIfChange is on, copies it into the Actionsfeld text field;
 * Enter copies it there too. A click in column 5 deletes the selected account and reloads.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.konten_data;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

public class csSachKoTable extends JPanel {

    /**
     * Text field that receives the selected record number; it must be set before Enter is pressed
     * on a selected row, while with ActionIfChange on a missing field makes the selection handler
     * log an exception.
     */
    private JTextField Actionsfeld;
    private boolean ActionIfChange = false;
    /**
     * Record number of the selected account, kept current by the selection listener and read by
     * the delete click; 0 until a row has been selected.
     */
    private int SatzNr;

    /**
     * Creates new form csSachKoTable
     */
    public csSachKoTable() {
        initComponents();
        sachko_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // Intermediate events while the selection is still changing are skipped, so SatzNr
                // updates once per final selection.
                if (!lse.getValueIsAdjusting()) {
                    int row = sachko_tab.getSelectedRow();
                    if (row >= 0) {
                        // Column 0 holds kto_satznr, hidden by grid_aufbau but still present in
                        // the model.
                        int satznr = Integer.parseInt(sachko_tab.getValueAt(sachko_tab.getSelectedRow(), 0).toString());
                        if (getActionIfChange() == true) {
                            try {
                                setSatzNr(satznr);
                                Actionsfeld.setText(String.valueOf(getSatzNr()));
                            } catch (Exception e) {
                                Privalix.LOGGER.log(Level.SEVERE, null, e);
                            }
                        }
                        setSatzNr(satznr);
                    }
                }
            }
        });
        // Column reordering is off so view column indexes equal model indexes, which the click
        // handler's case 5 and grid_aufbau's fixed indexes rely on.
        sachko_tab.getTableHeader().setReorderingAllowed(false);
    }

    public int getSatzNr() {
        return SatzNr;
    }

    public int getSelectedRow() {
        return sachko_tab.getSelectedRow();
    }

    public int getRowCount() {
        return sachko_tab.getRowCount();
    }

    public void setSelectedRow(int row) {
        // nothing to select in an empty table
        if (sachko_tab.getRowCount() == 0) {
            return;
        }
        // An index past the last row falls back to the first row: with 4 rows, row 4 selects row
        // 0.
        if (sachko_tab.getRowCount() - 1 < row) {
            row = 0;
        }
        sachko_tab.setRowSelectionInterval(row, row);
        // Scrolls the table so the newly selected row is on screen.
        Rectangle rect = sachko_tab.getCellRect(row, 0, true);
        sachko_tab.scrollRectToVisible(rect);
    }

    public void setSatzNr(int SatzNr) {
        this.SatzNr = SatzNr;
    }

    public void setActionsfeld(JTextField Actionsfeld) {
        this.Actionsfeld = Actionsfeld;
    }

    public void setActionIfChange(boolean ActionIfChange) {
        this.ActionIfChange = ActionIfChange;
    }

    public boolean getActionIfChange() {
        return ActionIfChange;
    }

    public void init() {
        String sql = "SELECT\n"
            + "	konto.kto_satznr,\n"
            + "	konto.kto_nr,\n"
            + "	konto.kto_bezeichnung,\n"
            + "	konto_art.Steuerung\n"
            + "FROM\n"
            + "	konto_art\n"
            + "	INNER JOIN konto\n"
            + "	 ON konto_art.anwid = konto.anwid\n"
            + "	 AND konto_art.satz_nr = konto.kto_art\n"
            + "	 AND konto_art.gesch = konto.gesch\n"
            + "WHERE\n"
            + "	konto.anwid = " + CBasis.anwid + "\n"
            + "	AND konto.gesch = " + CBasis.gesch + "\n"
            + "	AND konto.kto_delete = false order by kto_nr";
        ResultSet rs = MySQLConnection.GetRecordset(sql);

        try {
            // Replacing the model also rebuilds the table's columns, which is why grid_aufbau runs
            // afterwards to restore renderers, headers and widths.
            sachko_tab.setModel(CSSachkoTableModel(rs));
            if (sachko_tab.getRowCount() > 0) {
                // Selecting row 0 fires the selection listener, so SatzNr, and with ActionIfChange
                // on also Actionsfeld, reflect the first account right after loading.
                sachko_tab.setRowSelectionInterval(0, 0);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        grid_aufbau();
    }

    public String getBezeichnung() {
        // Reads the label of the selected row, so a row must be selected before this is called.
        return sachko_tab.getValueAt(sachko_tab.getSelectedRow(), 2).toString();
    }

    public String getKtonr() {
        // Reads the account number of the selected row, with the same precondition as
        // getBezeichnung.
        return sachko_tab.getValueAt(sachko_tab.getSelectedRow(), 1).toString();
    }

    public String getIcon() {
        return sachko_tab.getValueAt(sachko_tab.getSelectedRow(), 11).toString();
    }

    private void grid_aufbau() {

        //Spaltenbreiten
        sachko_tab.setRowHeight(40);
        sachko_tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
        // Width 0 hides the record number while keeping it readable from the model.
        sachko_tab.getColumnModel().getColumn(0).setMinWidth(0);
        sachko_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        sachko_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        sachko_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        sachko_tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
        // Columns 4 and 5 hold empty strings; their renderers supply the content of these two
        // fixed 40-pixel columns, whose headers are blank.
        sachko_tab.getColumnModel().getColumn(4).setCellRenderer(new CSEditRenderer());
        sachko_tab.getColumnModel().getColumn(5).setCellRenderer(new CSDeleteRenderer());
        sachko_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        sachko_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        sachko_tab.getColumnModel().getColumn(4).setMinWidth(40);
        sachko_tab.getColumnModel().getColumn(4).setMaxWidth(40);
        sachko_tab.getColumnModel().getColumn(5).setMinWidth(40);
        sachko_tab.getColumnModel().getColumn(5).setMaxWidth(40);
        sachko_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        sachko_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        sachko_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(0));

        // Clearing the default editor of each column class keeps cells from being edited in place,
        // even though DefaultTableModel reports every cell as editable.
        for (int c = 0; c < sachko_tab.getColumnCount(); c++) {
            Class<?> col_class = sachko_tab.getColumnClass(c);
            sachko_tab.setDefaultEditor(col_class, null);        // remove editor
        }
        sachko_tab.revalidate();
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        jPanel2 = new JPanel();
        scroll = new CSScrollPane();
        sachko_tab = new JTable();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new BoxLayout(this, 2));

        scroll.setBorder(BorderFactory.createMatteBorder(0, 1, 1, 0, Color.lightGray));
        scroll.setVerticalScrollBarPolicy(ScrollPaneConstants.VERTICAL_SCROLLBAR_ALWAYS);

        sachko_tab.setFont(new Font("sansserif", 0, 14)); // NOI18N
        sachko_tab.setModel(new DefaultTableModel(
            new Object[][]{
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null},
                {null, null, null, null}
            },
            new String[]{
                "Title 1", "Title 2", "Title 3", "Title 4"
            }
        ));
        sachko_tab.setName("Farbschema");
        sachko_tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        sachko_tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                sachko_tabMouseClicked(evt);
            }
        });
        sachko_tab.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                sachko_tabKeyPressed(evt);
            }
        });
        scroll.setViewportView(sachko_tab);

        GroupLayout jPanel2Layout = new GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(scroll, GroupLayout.PREFERRED_SIZE, 835, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(scroll, GroupLayout.DEFAULT_SIZE, 338, Short.MAX_VALUE)
                .addContainerGap())
        );

        add(jPanel2);
    }// </editor-fold>//GEN-END:initComponents

    private void sachko_tabKeyPressed(KeyEvent evt) {//GEN-FIRST:event_sachko_tabKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            // Acts only when a row is selected, since column 0 of that row is written into
            // Actionsfeld.
            if ((sachko_tab.getRowCount() > 0) && (sachko_tab.getSelectedRow() > -1)) {
                // The panel re-dispatches the key event to itself when enabled; consuming it
                // afterwards keeps the table's own Enter key binding from running as well.
                if (super.isEnabled()) {
                    super.dispatchEvent(evt);
                }
                evt.consume();
                Actionsfeld.setText(sachko_tab.getValueAt(sachko_tab.getSelectedRow(), 0).toString());
            }
        }
    }//GEN-LAST:event_sachko_tabKeyPressed

    private void sachko_tabMouseClicked(MouseEvent evt) {//GEN-FIRST:event_sachko_tabMouseClicked
        int col = sachko_tab.columnAtPoint(evt.getPoint());
        // Since columns cannot be reordered, view column 5 is the delete column built by
        // CSSachkoTableModel.
        switch (col) {
            case 5: {
                // SatzNr comes from the selection listener; 0 means no row has been selected yet,
                // so nothing is deleted.
                if (getSatzNr() > 0) {
                    int sel = getSelectedRow();
                    // After a successful delete the list reloads and the same index is reselected,
                    // which now holds the following account; deleting the last of 5 rows leaves 4,
                    // so index 4 falls back to row 0.
                    if (konten_data.Loesche_Sachkonto(String.valueOf(getSatzNr()))) {
                        init();
                        setSelectedRow(sel);
                    }
                }
            }
            break;
            default: {

            }
            break;
        }
    }//GEN-LAST:event_sachko_tabMouseClicked

    private void formFocusGained(FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Forwards focus to the table so its key listener receives Enter.
        sachko_tab.requestFocus();
    }//GEN-LAST:event_formFocusGained

    @SuppressWarnings("rawtypes")
    private static DefaultTableModel CSSachkoTableModel(ResultSet rs) throws SQLException {
        Vector header = new Vector();
        header.add("SatzNr");
        header.add("Kontonummer");
        header.add("Bezeichnung");
        header.add("Art");
        header.add("");
        header.add("");
        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("kto_satznr"));
            zeile.add(rs.getInt("kto_nr"));
            zeile.add(rs.getString("kto_bezeichnung"));
            zeile.add(rs.getString("Steuerung"));
            zeile.add("");
            zeile.add("");
            data.add(zeile);
        }
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel jPanel2;
    private JTable sachko_tab;
    private CSScrollPane scroll;
    // End of variables declaration//GEN-END:variables
}
