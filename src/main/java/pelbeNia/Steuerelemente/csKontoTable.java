/*
 * Shows the active, undeleted accounts of one account type for the current CBasis.anwid and
 * CBasis.gesch in a JTable, and forwards the chosen account's record number to an expense-entry
 * view. init(KtoArt) queries the konto table, installs the resulting model, selects the first row
 * and then sets column widths and renderers in grid_aufbau. Each finished selection stores the
 * hidden column-0 value in SatzNr and calls initAusgabenEingabe, which hands SatzNr either to the
 * visible Startbildschirm.Ausgaben window or to KConn.kasse. The Button_* flags must be set before
 * init, because only grid_aufbau reads them, and KConn must be set before anything is forwarded.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Startbildschirm;

import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Rectangle;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csKontoTable extends JPanel {

    /**
     * Account type used as the kto_art filter in init; calling setKtoArt alone does not reload the
     * table.
     */
    private int KtoArt;
    /**
     * Label supplied from outside; this class only clears its icon, and only when init finds no
     * accounts.
     */
    private JLabel FotoLabel;
    /**
     * Column flags read only in grid_aufbau: true gives column 6 (edit), 7 (delete) or 8 (confirm)
     * a fixed 40-pixel width, false shrinks it to 0.
     */
    private boolean Button_Edit = true;
    private boolean Button_Delete = true;
    private boolean Button_Confirm = false;
    private boolean ActionIfChange = false;
    /**
     * Record number of the selected row, taken from hidden column 0; it keeps its last value when
     * the selection is cleared or the table becomes empty.
     */
    private int SatzNr;
    private KassenConnection KConn;
    private CsFakturaConnection FConn;

    /**
     * Creates new form csKontoTable
     */
    public csKontoTable() {
        // Must run first because grid is created here; the listener below would otherwise be
        // attached to a null table.
        initComponents();

        grid.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // Skips intermediate events during a mouse drag, so each finished selection
                // forwards SatzNr once; row is -1 when nothing is selected, and then nothing
                // happens.
                if (!lse.getValueIsAdjusting()) {
                    int row = grid.getSelectedRow();
                    if (row >= 0) {
                        // Column 0 must hold an integer; a non-numeric value makes parseInt throw
                        // NumberFormatException inside this listener.
                        setSatzNr(Integer.parseInt(grid.getValueAt(row, 0).toString()));
                        initAusgabenEingabe();
                    }
                }
            }
        });

        // Column reordering is disabled because grid_aufbau, getThumbID and gridMouseReleased
        // address columns by fixed view index.
        grid.getTableHeader().setReorderingAllowed(false);



    }

    public void setKConn(KassenConnection Conn) {
        this.KConn = Conn;
    }

    public KassenConnection getKConn() {
        return KConn;
    }

    public void setFConn(CsFakturaConnection Conn) {
        this.FConn = Conn;
    }

    public CsFakturaConnection getFConn() {
        return FConn;
    }

    public void setFotoLabel(JLabel FotoLabel) {
        this.FotoLabel = FotoLabel;
    }

    public JLabel getFotoLabel() {
        return FotoLabel;
    }

    public void init(int KtoArt) {

        try {
            setKtoArt(KtoArt);
            String sql = "";
            // The filter values are concatenated into the SQL text; only active, not-deleted
            // accounts of this type are returned, sorted by name and then by account number.
            sql = "SELECT\n"
                    + "	konto.kto_satznr,\n"
                    + "	konto.kto_nr,\n"
                    + "	konto.kto_bezeichnung,\n"
                    + "	konto.kto_art\n"
                    + "FROM\n"
                    + "	konto\n"
                    + "WHERE\n"
                    + "	konto.anwid = " + CBasis.anwid + "\n"
                    + "	AND konto.gesch = " + CBasis.gesch + "\n"
                    + "	AND konto.kto_delete = false\n"
                    + "	AND konto.kto_art = " + String.valueOf(KtoArt) + "\n"
                    + "	AND konto.kto_aktiv = true\n"
                    + "ORDER BY\n"
                    + "	konto.kto_bezeichnung ASC, konto.kto_nr ASC";

            ResultSet rs = MySQLConnection.GetRecordset(sql);
            // Replacing the model rebuilds the table's columns and discards earlier widths and
            // renderers, which is why grid_aufbau runs again after every load.
            grid.setModel(Tablemodels.CSKontoTableModel(rs));
            if (grid.getRowCount() > 0) {
                // Selecting row 0 fires the selection listener, so SatzNr is set and
                // initAusgabenEingabe runs before grid_aufbau lays out the columns.
                grid.setRowSelectionInterval(0, 0);
            } else {
                // With no rows the photo label's icon is cleared; SatzNr keeps the value from the
                // previous load.
                if (FotoLabel != null) {
                    FotoLabel.setIcon(null);
                }
            }
            grid_aufbau();
        } catch (SQLException ex) {
            // A failed query is only logged; grid_aufbau is skipped and the table keeps its
            // previous model.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public int getThumbID() {
        // Reads hidden column 3 of the selected row as an int; returns 0 when no row is selected,
        // so callers cannot tell a missing selection from a stored 0.
        int row = grid.getSelectedRow();
        int tid = 0;
        if (row != -1) {
            tid = Integer.parseInt(grid.getValueAt(row, 3).toString());
        }
        return tid;
    }

    private void grid_aufbau() {

        // Expects the model to have at least nine columns (indexes 0 to 8), otherwise getColumn
        // throws. Columns 0, 3, 4 and 5 are hidden by pinning their minimum and maximum width to
        // 0, column 1 is fixed at 80 pixels and column 2 is left unconstrained.
        grid.setRowHeight(40);
        grid.getColumnModel().getColumn(0).setMinWidth(0);
        grid.getColumnModel().getColumn(0).setMaxWidth(0);

        grid.getColumnModel().getColumn(1).setMinWidth(80);
        grid.getColumnModel().getColumn(1).setMaxWidth(80);

        grid.getColumnModel().getColumn(3).setMinWidth(0);
        grid.getColumnModel().getColumn(3).setMaxWidth(0);
        grid.getColumnModel().getColumn(4).setMinWidth(0);
        grid.getColumnModel().getColumn(4).setMaxWidth(0);

        grid.getColumnModel().getColumn(5).setMinWidth(0);
        grid.getColumnModel().getColumn(5).setMaxWidth(0);

        // The flags take effect only here, so changing one after init is shown only after another
        // init call.
        if (Button_Edit) {
            grid.getColumnModel().getColumn(6).setMinWidth(40);
            grid.getColumnModel().getColumn(6).setMaxWidth(40);
        } else {
            grid.getColumnModel().getColumn(6).setMinWidth(0);
            grid.getColumnModel().getColumn(6).setMaxWidth(0);
        }

        if (Button_Confirm) {
            grid.getColumnModel().getColumn(8).setMinWidth(40);
            grid.getColumnModel().getColumn(8).setMaxWidth(40);
        } else {
            grid.getColumnModel().getColumn(8).setMinWidth(0);
            grid.getColumnModel().getColumn(8).setMaxWidth(0);
        }


        if (Button_Delete) {
            grid.getColumnModel().getColumn(7).setMinWidth(40);
            grid.getColumnModel().getColumn(7).setMaxWidth(40);
        } else {
            grid.getColumnModel().getColumn(7).setMinWidth(0);
            grid.getColumnModel().getColumn(7).setMaxWidth(0);
        }

        // Custom renderers are set only on the visible columns 1, 2 and 6 to 8; the blank header
        // renderers keep columns 0 and 6 to 8 without titles.
        grid.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        grid.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        grid.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer());
        grid.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer());
        grid.getColumnModel().getColumn(8).setCellRenderer(new CSConfirmRenderer());

        grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderBlankRenderer());
        grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer());
        grid.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer());

        // Removes the table's default editor registered for each column's class, so cells of those
        // classes do not start editing on double-click or typing.
        for (int c = 0; c < grid.getColumnCount(); c++) {
            Class<?> col_class = grid.getColumnClass(c);
            grid.setDefaultEditor(col_class, null);       // remove editor	
        }


        grid.revalidate();

    }

    public void setKtoArt(int KtoArt) {
        this.KtoArt = KtoArt;
    }

    /**
     * Throws NumberFormatException for text that is not an integer, leaving KtoArt unchanged.
     */
    public void setKtoArt(String KtoArt) {
        this.KtoArt = Integer.parseInt(KtoArt);
    }

    public int getKtoArt() {
        return this.KtoArt;
    }

    /**
     * Does nothing without KConn; otherwise the Startbildschirm.Ausgaben window receives SatzNr
     * while it exists and is visible, and KConn.kasse receives it when that window is missing or
     * hidden.
     */
    private void initAusgabenEingabe() {
        if (KConn != null) {
            if (Startbildschirm.Ausgaben == null) {
                KConn.kasse.Neue_Ausgaben_Position(SatzNr);
            } else if (Startbildschirm.Ausgaben.isVisible()) {
                Startbildschirm.Ausgaben.Neue_Ausgaben_Position(SatzNr);
            } else {
                KConn.kasse.Neue_Ausgaben_Position(SatzNr);
            }
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is always
     * regenerated by the Form Editor.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        scroll = new CSScrollPane();
        grid = new JTable();

        setBorder(null);
        setOpaque(false);
        setPreferredSize(new Dimension(627, 422));
        // Focus gained by the panel is passed on to the grid in formFocusGained so keyboard input
        // reaches the table.
        addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                formMouseClicked(evt);
            }
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
            public void mousePressed(MouseEvent evt) {
                formMousePressed(evt);
            }
            public void mouseReleased(MouseEvent evt) {
                formMouseReleased(evt);
            }
        });

        scroll.setBorder(null);
        scroll.setHorizontalScrollBarPolicy(31);

        grid.setBorder(null);
        grid.setFont(new Font("sansserif", 0, 14)); // NOI18N
        // Placeholder four-column model shown until init replaces it; grid_aufbau must not run
        // against it because it has fewer than nine columns.
        grid.setModel(new DefaultTableModel(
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
        grid.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                gridMouseReleased(evt);
            }
        });
        grid.addPropertyChangeListener(new PropertyChangeListener() {
            public void propertyChange(PropertyChangeEvent evt) {
                gridPropertyChange(evt);
            }
        });
        // Enter handling is done in gridKeyPressed through this listener.
        grid.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                gridKeyPressed(evt);
            }
        });
        grid.addVetoableChangeListener(new VetoableChangeListener() {
            public void vetoableChange(PropertyChangeEvent evt)throws PropertyVetoException {
                gridVetoableChange(evt);
            }
        });

        setLayout(new BorderLayout(0, 0));

        scroll.setViewportView(grid);

        add(scroll);
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseExited(MouseEvent evt) {
    }

    private void formMouseEntered(MouseEvent evt) {
    }

    private void formMousePressed(MouseEvent evt) {
    }

    private void formMouseReleased(MouseEvent evt) {
    }

    private void formMouseClicked(MouseEvent evt) {
    }

    private void gridPropertyChange(PropertyChangeEvent evt) {
    }

    private void gridKeyPressed(KeyEvent evt) {
        int row = grid.getSelectedRow();

        // Enter without a selected row is ignored and not consumed.
        if (row == -1) {
            return;
        }

        // Unlike initAusgabenEingabe, Enter always sends SatzNr to KConn.kasse, even while the
        // Ausgaben window is visible.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            if (KConn != null) {
                KConn.kasse.Neue_Ausgaben_Position(SatzNr);
            }
            // Consuming Enter keeps JTable's own Enter key binding from moving the selection to
            // the next row; this happens even when KConn is null.
            evt.consume();
        }
    }

    private void gridVetoableChange(PropertyChangeEvent evt)throws PropertyVetoException {
    }

    private void formFocusGained(FocusEvent evt) {
        grid.requestFocus();
    }

    private void gridMouseReleased(MouseEvent evt) {
        // Hit-testing uses the release point; the column index is a view index, which stays fixed
        // because reordering is disabled.
        int row = grid.rowAtPoint(evt.getPoint());
        int col = grid.columnAtPoint(evt.getPoint());

        if (row == -1) {
            return;
        }


        // Only column 8, the confirm column, triggers forwarding here; clicks in other columns
        // only change the selection through the table's normal mouse handling.
        switch (col) {
            case 8:
                initAusgabenEingabe();
                break;
        }

    }

    public void setSelectedRow(int row) {
        // An empty table makes this a no-op.
        if (grid.getRowCount() == 0) {
            return;
        }
        // An index past the end wraps to row 0, e.g. row 12 in a 10-row table selects row 0;
        // negative indexes are passed through unchanged.
        if ((grid.getRowCount() - 1) < row) {
            row = 0;
        }
        // Changing the selection fires the selection listener, so SatzNr is updated and forwarded
        // before the row is scrolled into view.
        grid.setRowSelectionInterval(row, row);
        Rectangle rect = grid.getCellRect(row, 0, true);
        grid.scrollRectToVisible(rect);
    }

    /**
     * Bewegt um Steps weiter
     *
     * @param step
     */
    public void move_next(int step) {

        // Clamps at the last row instead of wrapping: with 10 rows, row 8 selected and step 5,
        // next is 13 and row 9 is selected. With no selection akt is -1, so step 1 selects row 0.
        int akt = getSelectedRow();
        int next = akt + step;
        if (next > getRowCount() - 1) {
            setSelectedRow(getRowCount() - 1);
        } else {
            setSelectedRow(next);
        }
    }

    /**
     * Bewegt um Steps zurück
     *
     * @param step
     */
    public void move_Previous(int step) {

        // Clamps at the first row: with row 2 selected and step 5, next is -3 and row 0 is
        // selected.
        int akt = getSelectedRow();
        int next = akt - step;
        if (next < 0) {
            setSelectedRow(0);
        } else {
            setSelectedRow(next);
        }
    }

    public int getSatzNr() {
        return SatzNr;
    }

    public int getSelectedRow() {
        return grid.getSelectedRow();
    }

    public int getRowCount() {
        return grid.getRowCount();
    }

    public void setSatzNr(int SatzNr) {
        this.SatzNr = SatzNr;
    }

    public void setActionIfChange(boolean ActionIfChange) {
        this.ActionIfChange = ActionIfChange;
    }

    public void setButton_Edit(boolean Button_Edit) {
        this.Button_Edit = Button_Edit;
    }

    public boolean getActionIfChange() {
        return this.ActionIfChange;
    }

    public void setButton_Delete(boolean Button_Delete) {
        this.Button_Delete = Button_Delete;
    }

    public void setButton_Confirm(boolean Button_Confirm) {
        this.Button_Confirm = Button_Confirm;
    }
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JTable grid;
    private CSScrollPane scroll;
    // End of variables declaration//GEN-END:variables
}
