/*
 * Lets the user view, add, overwrite and delete dated support log entries stored in the supportlog
 * table for the current CBasis.anwid and CBasis.gesch. initTable loads all rows, newest first,
 * into the JTable. A mouse click on a row runs loadEntry, which copies that row's date and text
 * into txtDatum and textArea. Saving and deleting are keyed by that date: checkExists decides
 * between update and insert, and both handlers reload the table afterwards. The changed flag is
 * set by the text area's document listener and suppressed by the loading flag; it drives the
 * unsaved-changes prompts in loadEntry and on quit.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.DefaultTableModel;

public class SupportLogDialog extends javax.swing.JDialog {
    /**
     * Column indexes into the model built by initModel: the formatted date comes first, the entry
     * text second.
     */
    private static final int COL_DATE = 0;
    private static final int COL_TEXT = 1;

    /**
     * changed is set by any edit of textArea (edits of txtDatum do not set it) and cleared after
     * save, delete, new and loadEntry. loading is true only while loadEntry runs, so that its own
     * setText calls are not counted as user edits.
     */
    boolean changed, loading;
    
    /** Creates new form SupportLogDialog */
    public SupportLogDialog(JDialog parent, boolean modal) {
        super(parent, modal);

        // The components must exist before themes.Setze_Farben colours them and before initTable
        // replaces the initial model.
        initComponents();
        setLocationRelativeTo(getParent());
        themes.Setze_Farben(mainpanel);

        try {
            // Replaces the empty initial model with the database rows; this must run before row 0
            // is selected. Any exception it throws skips the remaining setup steps and is logged
            // by the catch below.
            initTable();
            table.setBackground(Color.white);
            scrollPane.getViewport().setBackground(Color.white);

            // Registered after initComponents, so building the form does not mark it as changed;
            // all three callbacks treat any text change the same way.
            textArea.getDocument().addDocumentListener(new DocumentListener() {
                @Override
                public void changedUpdate(DocumentEvent e) {
                    if (!loading)
                        changed = true;
                }

                @Override
                public void removeUpdate(DocumentEvent e) {
                    if (!loading)
                        changed = true;
                }

                @Override
                public void insertUpdate(DocumentEvent e) {
                    if (!loading)
                        changed = true;
                }
            });

            // Because initTable sorts by sl_datum descending, row 0 is the newest entry; with an
            // empty table nothing is selected and loadEntry returns without filling the fields.
            if (table.getRowCount() > 0)
                table.setRowSelectionInterval(0, 0);

            loadEntry();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        panel_oben1 = new javax.swing.JPanel();
        btnQuit = new csCircleButton();
        btnQuit.setToolTipText("Beenden");
        lblSupporthistorie = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new java.awt.Dimension(1000, 800));

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new java.awt.BorderLayout());

        tablePanel = new JPanel();
        panel_inhalt.add(tablePanel, BorderLayout.CENTER);
        tablePanel.setLayout(new BorderLayout(0, 0));

        scrollPane = new javax.swing.JScrollPane();
        tablePanel.add(scrollPane, BorderLayout.CENTER);

        table = new JTable();
        table.setName("Farbschema"); // NOI18N
        // Only mouse clicks load an entry; the getSelectedRow check skips clicks that leave no row
        // selected.
        table.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                JTable table = (JTable)e.getSource();
                if (table.getSelectedRow()!=-1){
                    loadEntry();
                }
            }
        });
        // Initial empty model; initTable's setModel rebuilds the table columns from its own model,
        // so the column settings below apply only until then.
        table.setModel(new DefaultTableModel(
            new Object [][] {
            },
            new String [] {"Datum", "Text"}
        ) {
            Class[] columnTypes = new Class [] {
                String.class, java.lang.Object.class
            };
            @Override
            public Class getColumnClass(int columnIndex) {
                return columnTypes [columnIndex];
            }
            boolean[] columnEditables = new boolean [] {
                false, false
            };
            @Override
            public boolean isCellEditable(int row, int column) {
                return columnEditables [column];
            }
        });
        table.getColumnModel().getColumn(0).setResizable(false);
        table.getColumnModel().getColumn(1).setResizable(false);
        table.getColumnModel().getColumn(1).setPreferredWidth(400);
        scrollPane.setViewportView(table);

        mainpanel.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        editPanel = new JPanel();
        panel_inhalt.add(editPanel, BorderLayout.SOUTH);
        editPanel.setLayout(new BorderLayout(0, 0));

        textArea = new javax.swing.JTextArea();
        // editPanel sits in the SOUTH region, where BorderLayout uses its preferred height and
        // stretches its width, so the 200 sets the text area's height and the 4 has no effect on
        // its width.
        textArea.setPreferredSize(new Dimension(4, 200));
        editPanel.add(textArea, BorderLayout.CENTER);

        panel = new JPanel();
        editPanel.add(panel, BorderLayout.NORTH);
        panel.setLayout(new BorderLayout(0, 0));

        lblNewLabel = new JLabel("Datum:");
        panel.add(lblNewLabel, BorderLayout.WEST);

        txtDatum = new csTextField();
        txtDatum.setName("Datum");
        panel.add(txtDatum, BorderLayout.CENTER);

        panel_oben1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        btnQuit.setIconName("ICO_ENDE");
        btnQuit.addMouseListener(new java.awt.event.MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                btnQuitMouseClicked(evt);
            }
        });

        lblSupporthistorie.setFont(new Font("sansserif", 1, 36)); // NOI18N
        lblSupporthistorie.setText("Supporthistorie");

        btnSave = new csCircleButton();
        btnSave.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                btnSaveMouseClicked(e);
            }
        });
        btnSave.setToolTipText("Beenden");
        btnSave.setIconName("ICO_SPEICHERN");

        btnDelete = new csCircleButton();
        btnDelete.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                btnDeleteMouseClicked(e);
            }
        });
        btnDelete.setToolTipText("Beenden");
        btnDelete.setIconName("ICO_LÖSCHEN");

        btnNeu = new csCircleButton();
        btnNeu.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                btnNeuMouseClicked(e);
            }
        });
        btnNeu.setToolTipText("Beenden");
        btnNeu.setIconName("ICO_NEU");

        // Header row: title on the left, then the new, save, delete and quit buttons pushed to the
        // right by the stretchable gap.
        javax.swing.GroupLayout panel_oben1Layout = new javax.swing.GroupLayout(panel_oben1);
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSupporthistorie)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 391, Short.MAX_VALUE)
                .addComponent(btnNeu, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(btnQuit, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(btnSave, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnDelete, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(btnNeu, javax.swing.GroupLayout.PREFERRED_SIZE, 72, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                        .addComponent(btnQuit, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                        .addComponent(lblSupporthistorie, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_oben1.setLayout(panel_oben1Layout);

        mainpanel.add(panel_oben1, java.awt.BorderLayout.NORTH);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Without pending changes the dialog closes at once. With changes, Yes runs the save handler
     * and leaves the dialog open, while No discards the edits and closes it; closing the confirm
     * box any other way also leads to dispose, because only YES_OPTION saves.
     */
    private void btnQuitMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnQuitMouseClicked
        if (changed) {
            String msg = "Die letzten Änderungen wurden noch nicht gespeichert!\nWollen Sie dies jetzt tun?";
            String title = "Einstellungen speichern?";
            int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option == JOptionPane.YES_OPTION) {
                btnSaveMouseClicked(null);
            } else {
                dispose();
            }
        } else
            dispose();
    }//GEN-LAST:event_btnQuitMouseClicked

    /**
     * Saves the text under the date in txtDatum. Example: with txtDatum empty, d becomes today; if
     * a row for today already exists for this anwid and gesch, the user must confirm before the
     * update replaces its text, otherwise a new row is inserted. On success the table is reloaded
     * and changed is cleared; on failure changed stays set.
     */
    private void btnSaveMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnSaveMouseClicked
        String datS = txtDatum.getText();
        Date d = DateUtil.String2sqlDate(datS);
        // A null result for non-empty text counts as a parse error; with an empty field a null
        // result falls through to today's date below.
        if (datS.length()>0 && d==null) {
            JOptionPane.showMessageDialog(this, "Datum ungültig!", "Eingabefehler",
                JOptionPane.WARNING_MESSAGE);
            return;
        }

        if (d==null)
            d = new Date(System.currentTimeMillis());

        String text = textArea.getText();
        // Decides between update and insert; checkExists returns false on any query error, which
        // then leads to an insert.
        boolean exists = checkExists(d);

        if (exists) {
            int option = JOptionPane.showConfirmDialog(this, "Eintrag überschreiben?",
                    "Eintrag bereits vorhanden", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (option!=JOptionPane.YES_OPTION)
                return;
        }

        try {
            if (exists) {
                // date(?) reduces the bound value to its day, so the match is per calendar day for
                // this anwid and gesch.
                String sql = "update supportlog set sl_text=? where anwid=? and gesch=? and sl_datum=date(?);";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setString(1, text);
                ps.setInt(2, Integer.valueOf(CBasis.anwid));
                ps.setInt(3, Integer.valueOf(CBasis.gesch));
                ps.setDate(4, d);
                ps.execute();
                ps.close();
            } else {
                String sql = "insert into supportlog (anwid,gesch,sl_datum,sl_text) values (?,?,date(?),?);";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                ps.setDate(3, d);
                ps.setString(4, text);
                ps.execute();
                ps.close();
            }

            // The reload replaces the table model, which also clears the row selection.
            initTable();
            changed = false;
            repaint();
        } catch (Exception e) {
            // The error is printed and shown to the user; changed is left as it was, so the quit
            // prompt still appears.
            e.printStackTrace();
            JOptionPane.showMessageDialog(this, "Eintrag konnte nicht gespeichert werden!", "Fehler",
                JOptionPane.ERROR_MESSAGE);
        }
    }//GEN-LAST:event_btnSaveMouseClicked

    /**
     * Neue Einträge
     * @param evt
     */
    private void btnNeuMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnNeuMouseClicked
        // Prepares a blank entry dated today. changed is reset after setText("") because that call
        // fires the document listener and would otherwise mark the empty form as changed.
        Date d = new Date(System.currentTimeMillis());
        txtDatum.setText(DateUtil.SqlDatetoDatum(d));
        textArea.setText("");
        textArea.requestFocus();
        changed = false;
    }//GEN-LAST:event_btnNeuMouseClicked

    /**
     * Eintrag löschen
     * @param evt
     */
    private void btnDeleteMouseClicked(MouseEvent evt) {//GEN-FIRST:event_btnDeleteMouseClicked
        // Deletes the entry whose date is in txtDatum, after the user confirms a question that
        // shows the raw field text. The delete runs only if checkExists finds a row. Either way
        // both fields are cleared and the table is reloaded, and changed is reset after the
        // listener has set it through textArea.setText("").
        String datS = txtDatum.getText();
        Date d = DateUtil.String2sqlDate(datS);

        String msg = "Wollen Sie den Eintrag vom " + datS + " wirklich löschen?";
        String title = "Eintrag löschen?";
        int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title,
                JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
        if (option != JOptionPane.YES_OPTION)
            return;

        boolean exists = checkExists(d);

        try {
            if (exists) {
                // Same per-day key as the update in btnSaveMouseClicked.
                String sql = "delete from supportlog where anwid=? and gesch=? and sl_datum=date(?);";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                ps.setDate(3, d);
                ps.execute();
                ps.close();
            }

            textArea.setText("");
            txtDatum.setText("");
            initTable();
            changed = false;
            repaint();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }//GEN-LAST:event_btnDeleteMouseClicked

    /**
     * Reloads all entries of the current anwid and gesch, newest date first, and rebuilds the
     * column setup. Each setModel creates new column objects, so widths and renderers must be set
     * after it every time this runs. Exceptions go to the caller: the constructor logs them, and
     * the save and delete handlers report or print them.
     */
    private void initTable() throws Exception {
        String sql = "select * from supportlog where anwid=? and gesch=? order by sl_datum desc;";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, Integer.valueOf(CBasis.anwid));
        ps.setInt(2, Integer.valueOf(CBasis.gesch));
        ResultSet rs = ps.executeQuery();
        table.setModel(initModel(rs));

        // Setting the preferred, minimum and maximum width to 150 fixes the date column at 150
        // pixels; the text column takes the rest.
        table.getColumnModel().getColumn(COL_DATE).setPreferredWidth(150);
        table.getColumnModel().getColumn(COL_DATE).setMinWidth(150);
        table.getColumnModel().getColumn(COL_DATE).setMaxWidth(150);

        table.getTableHeader().getColumnModel().getColumn(COL_DATE).setHeaderRenderer(new CSHeaderRenderer(0));
        table.getTableHeader().getColumnModel().getColumn(COL_TEXT).setHeaderRenderer(new CSHeaderRenderer(0));

        table.getColumnModel().getColumn(COL_DATE).setCellRenderer(new CSLeftRenderer());
        table.getColumnModel().getColumn(COL_TEXT).setCellRenderer(new CSLeftRenderer());

        table.setRowHeight(45);
        // Keeps the header as tall as the 45-pixel rows.
        scrollPane.getColumnHeader().setPreferredSize(new Dimension(0, 45));
    }

    /**
     * Initialisierung des Tablemodels
     * @param rs
     * @return
     * @throws SQLException
     */
    private DefaultTableModel initModel(ResultSet rs) throws SQLException {
        // Builds a read-only two-column model from the result set. Each row holds the sl_datum
        // value formatted by DateUtil.SqlDateToString and the sl_text string, in the order the
        // query returned them. An empty result gives a model with no rows, and loadEntry then
        // finds no selection.
        Vector header = new Vector();
        header.add("Datum");
        header.add("Text");

        Vector data = new Vector();

        while (rs.next()) {
            Vector zeile = new Vector();
            Date d = rs.getDate("sl_datum");
            String datS = DateUtil.SqlDateToString(d);
            zeile.add(datS);
            zeile.add(rs.getString("sl_text"));
            data.add(zeile);
        }
        // The result set is closed here, after all rows have been copied into the vectors.
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header) {
            // Both columns hold strings and no cell is editable, so edits happen only through
            // txtDatum and textArea.
            Class[] columnTypes = new Class[] {String.class, String.class};

            @Override
            public Class getColumnClass(int columnIndex) {
                return columnTypes [columnIndex];
            }
            boolean[] columnEditables = new boolean[]{false, false};

            @Override
            public boolean isCellEditable(int row, int column) {
                return columnEditables [column];
            }
        };

        return model;
    }

    /**
     * Ausgewählten Historieneintrag laden
     */
    private void loadEntry() {
        //////////////////////////////////////////////
        //// Abbruch, wenn Modell in Bearbeitung
        //////////////////////////////////////////////
        loading = true;

        //////////////////////////////////////////////
        //// Prüfen, ob Änderungen abgespeichert wurden
        //////////////////////////////////////////////
        if (changed) {
            // If the previously shown entry has unsaved edits, the user may save it before the
            // selected row is loaded.
            String msg = "Die letzten Änderungen wurden noch nicht gespeichert!\nWollen Sie dies jetzt tun?";
            String title = "Einstellungen speichern?";
            int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title,
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

            if (option == JOptionPane.YES_OPTION) {
                btnSaveMouseClicked(null);
            }
        }
        // Cleared whether or not the save ran, so a declined prompt throws the edits away when the
        // fields are overwritten below.
        changed = false;

        int row = table.getSelectedRow();
        // Kein Eintrag ausgewählt (z.B. leere Historie)
        if (row < 0) {
            // loading must be reset on every exit; otherwise later user edits would never set
            // changed.
            loading = false;
            return;
        }
        // txtDatum receives the formatted date string. The save handler later parses it with
        // String2sqlDate, so SqlDateToString's output has to be a format that String2sqlDate
        // accepts.
        Object dat = table.getValueAt(row, COL_DATE);
        String text = table.getValueAt(row, COL_TEXT).toString();
        txtDatum.setText(dat.toString());
        textArea.setText(text);
        loading = false;
    }

    /**
     * Existiert der Eintrag?
     * @param d
     * @return
     */
    private boolean checkExists(Date d) {
        // Counts the rows for the current anwid and gesch on the given day; a count above zero
        // means the entry exists. Any exception is printed and reported as false.
        String sql = "select count(*) from supportlog where anwid=? and gesch=? and sl_datum=date(?);";
        try {
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));
                ps.setDate(3, d);
                ResultSet rs = ps.executeQuery();
                // count(*) without grouping returns exactly one row, so next() is called once
                // without checking its result.
                rs.next();
                int count = rs.getInt(1);
                if (count <= 0) {
                    return false;
                } else {
                    return true;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;
    }

    /**
     * Title label of the header row and the caption in front of txtDatum.
     */
    private JLabel lblSupporthistorie, lblNewLabel;

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csCircleButton btnDelete;
    private csCircleButton btnNeu;
    private csCircleButton btnQuit;
    private csCircleButton btnSave;
    private javax.swing.JPanel editPanel;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_oben1;
    private javax.swing.JScrollPane scrollPane;
    /**
     * Gets a new model on each initTable call; its cells hold strings only.
     */
    private javax.swing.JTable table;
    private csTextField txtDatum;
    private javax.swing.JTextArea textArea;
    private JPanel tablePanel;
    // End of variables declaration//GEN-END:variables

}
