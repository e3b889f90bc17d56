package pelbeNia.Steuerelemente;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.event.KeyEvent;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;

public class csErfassungenTable extends javax.swing.JPanel {
    private KassenConnection KConn;

    private String Art;
    private boolean InvisibleWhenEmpty = false;


    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        scroll = new CSScrollPane();
        dl_tab = new javax.swing.JTable();
        titel = new javax.swing.JLabel();

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setOpaque(false);
        addFocusListener(new java.awt.event.FocusAdapter() {
            @Override
            public void focusGained(java.awt.event.FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        setLayout(new java.awt.BorderLayout());

        jPanel2.setName("Farbschema");
        jPanel2.setOpaque(false);
        java.awt.BorderLayout bl_jPanel2 = new java.awt.BorderLayout();
        bl_jPanel2.setVgap(5);
        jPanel2.setLayout(bl_jPanel2);

        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        dl_tab.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        // Placeholder four-by-four model, used until another is set.
        dl_tab.setModel(new javax.swing.table.DefaultTableModel(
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
        dl_tab.setMinimumSize(new java.awt.Dimension(0, 0));
        dl_tab.setName("Farbschema");
        dl_tab.setOpaque(false);
        // The Enter handler reads a single selected row.
        dl_tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        dl_tab.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dl_tabMouseReleased(evt);
            }
        });
        dl_tab.addKeyListener(new java.awt.event.KeyAdapter() {
            @Override
            public void keyPressed(java.awt.event.KeyEvent evt) {
                dl_tabKeyPressed(evt);
            }
        });

        scroll.setViewportView(dl_tab);

        jPanel2.add(scroll, java.awt.BorderLayout.CENTER);

        titel.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        titel.setIcon(themes.GetThemeColoredIcon("ico_parken"));
        titel.setText("Übersicht geparkte Erfassungen");
        titel.setIconTextGap(10);
        jPanel2.add(titel, java.awt.BorderLayout.NORTH);

        add(jPanel2, java.awt.BorderLayout.CENTER);
    }

    private void dl_tabKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_dl_tabKeyPressed
        // Only Enter on a selected row reacts. A null Art makes the String switch throw a
        // NullPointerException, so Art must be set first.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && dl_tab.getRowCount() > 0 && dl_tab.getSelectedRow() > -1) {
            switch (Art) {
                case "Gutscheinauswahl":
                    if (KConn != null) {
                        // Column 0 of the selected row goes into the quantity field as text. A
                        // null cell there would throw on toString.
                        KConn.kasse.getPos_Anzahl().setText(dl_tab.getValueAt(dl_tab.getSelectedRow(), 0).toString());
                        KConn.kasse.DoActionPerformed("Gutschein ausgewählt");
                    }
                    break;
                default:
                    break;
            }
            // The Enter press is passed on to the panel itself, but only while it is enabled.
            if (super.isEnabled()) {
                super.dispatchEvent(evt);
            }
            // Consuming the key stops JTable's own Enter binding, which would otherwise move the
            // selection to the next row.
            evt.consume();
        }
    }//GEN-LAST:event_dl_tabKeyPressed

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        // Focus given to the panel is passed to the table so Enter reaches the key handler.
        dl_tab.requestFocus();
    }//GEN-LAST:event_formFocusGained


    /**
     * Copies the row's cell values in column order to the other table. The row must be a valid
     * index here. The target's model must be a DefaultTableModel, whose addRow pads or cuts the
     * row to its own column count.
     */
    public void CopyRowToNewTable(final int row, final csErfassungenTable table) {
        java.util.Vector zeile = new java.util.Vector();
        for (int i = 0; i < dl_tab.getColumnCount(); i++) {
            zeile.add(dl_tab.getValueAt(row, i));
        }
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.addRow(zeile);
        // A target hidden while empty is shown once it has a row.
        if (table.InvisibleWhenEmpty) {
            table.setVisible(true);
        }
    }

    public TableModel getModel() {
        return dl_tab.getModel();
    }

    // Variables declaration - do not modify
    private javax.swing.JTable dl_tab;
    private javax.swing.JPanel jPanel2;
    private CSScrollPane scroll;
    private javax.swing.JLabel titel;
    // End of variables declaration
}
