/*
 * Shows one list of person records (kinds "m", "k", "l", "v" and the combined "kv") in a Swing
 * JTable, with a search field and thumbnail above it, and lets the user pick, edit, delete,
 * reactivate or mark entries. Callers set the list kind and the button, connection and mode
 * setters, then call init() or an initX method, which rebuilds the 16-column model through
 * initGridLayout before csTableModels reloads the rows. Each selection change stores the row's
 * record number in SatzNr, and the click and key handlers later read it. A chosen person goes to
 * the action field and to the register or invoice connection.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Startbildschirm;
import privalix.krankenkassenverwaltung;
import privalix.kundenverwaltung;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSIconRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSMultilineRenderer;
import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.util.TypedTableModel;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.RowFilter;
import javax.swing.RowSorter;
import javax.swing.SortOrder;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.MouseInputAdapter;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumnModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

/**
 * Most state is set through setters before init(). Column widths are fixed when initGridLayout
 * runs, so a later change to a Button_ flag, showDeleted or kundenInfo only shows after the next
 * init or initX call.
 */
public class csPersonenTable extends JPanel {

    /**
     * Optional external text field that receives the chosen record number as text. Every write in
     * the click and key handlers checks it for null first, while the selection listener writes to
     * it only when ActionIfChange is true, inside a try that logs any failure.
     */
    private JTextField Actionsfeld;
    /**
     * Public alias of suchstr, assigned in the constructor, so other screens can reach the search
     * field directly.
     */
    public csTextField Suche;
    /**
     * These three flags set the width of the edit, delete and confirm columns in initGridLayout.
     * They also decide which column a double click is redirected to in tabMouseReleased: confirm
     * wins over edit.
     */
    private boolean Button_Edit = true;
    private boolean Button_Delete = true;
    private boolean Button_Confirm = false;
    /**
     * When true, the lists are reloaded with deleted records and the delete column gets width 0.
     * An edit click then offers to reactivate the record instead of editing it. Ctrl+Shift click
     * on the search label toggles it.
     */
    private boolean showDeleted = false;
    /**
     * When true, every selection change also writes the record number into Actionsfeld, not only
     * an explicit choice by Enter, double click or confirm.
     */
    private boolean ActionIfChange = false;

    /**
     * Record number of the last row the selection listener handled, parsed from hidden column
     * COL_SATZNR. Edit, delete and confirm handling read it through getSatzNr, so it is only
     * current once that listener has run for the clicked row.
     */
    private int SatzNr;
    /**
     * List kind code: "m", "k", "l", "kv" or "v". It selects the header set in initGridLayout, the
     * reload in init and the delete branch in tabMouseReleased.
     */
    private String PersArt;
    /**
     * At most one of KConn and FConn is non-null, because each setter clears the other. The
     * selection paths test KConn first.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;

    /**
     * Search mode 0 to 3 used by suchstrCaretUpdate, read from the device config in the
     * constructor. Any other value applies no filter, only the sort.
     */
    private int Suchoption = 0;
    /**
     * When true, choosing a customer opens the info dialog instead of passing the customer to the
     * register, and the confirm column gets width 0.
     */
    private boolean kundenInfo = false;
    /**
     * Mode 1 makes Enter in the table and clicks on edit, delete and confirm return without
     * consuming or acting, so the default handling applies. Any other value is normal operation.
     */
    private int modus = 0; // normaler Betrieb

    // Spaltenbezeichner der Tabelle
    private static final int COL_KDNR = 0;
    /**
     * Model column indices. They also match view indices because header reordering is off. Columns
     * 0 to 8 are shown cells, 9 to 14 hold record number, thumbnail id, sort key and search texts
     * at width 0, and 15 holds the 0/1 mark read by deleteAccordingToDSGVO.
     */
    private static final int COL_THUMBNAIL = 1;
    private static final int COL_INFO1 = 2;
    private static final int COL_INFO2 = 3;
    private static final int COL_INFO3 = 4;
    private static final int COL_INFOBTN = 5;
    private static final int COL_EDIT = 6;
    private static final int COL_DELETE = 7;
    private static final int COL_CONFIRM = 8;
    private static final int COL_SATZNR = 9;
    private static final int COL_THUMB = 10;
    private static final int COL_SORT = 11;
    private static final int COL_SUCHE_NN = 12;
    private static final int COL_SUCHE_VN = 13;
    private static final int COL_SUCHE_KOMPLETT = 14;
    private static final int COL_CHECKBOX = 15;

    /**
     * Its Text field is pointed at suchstr in the constructor, once initComponents has created
     * both.
     */
    private csSuchTastatur Keyboard;
    /**
     * 80x80 preview beside the search field, updated by the selection listener from the COL_THUMB
     * id of the selected row.
     */
    private JLabel Thumbnail;
    private JLabel jLabel1;
    private JPanel jPanel1;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel panel_inhalt;
    private CSScrollPane scroll;
    private csTextField suchstr;
    /**
     * Public so other screens can read or select rows directly. It shows a 4-column placeholder
     * model until initGridLayout installs the real one.
     */
    public JTable tab;

    /**
     * Creates new form csPersonenTable
     */
    public csPersonenTable() {
        // Must come first: it creates suchstr, tab, Keyboard and Thumbnail, which every following
        // line dereferences.
        initComponents();
        Suche = suchstr;
        Keyboard.Text = suchstr; // Zuweisung muss erst nach initComponent
        // Read once here, so a config change only applies to panels created afterwards.
        Suchoption = CConfig.getGeraeteConfigInteger("Kunden_Suchoption");

        //Auswahländerung in der Tabelle
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {
                try {

                    // Skips the intermediate events of a drag and the empty table. The selected
                    // row is a view index, and JTable.getValueAt maps it to the model row itself.
                    if (!lse.getValueIsAdjusting() && tab.getRowCount() > 0) {
                        int row = tab.getSelectedRow();
                        // The column-count check keeps the 4-column placeholder model from
                        // initComponents from being read before initGridLayout has installed the
                        // 16-column layout.
                        if (row >= 0 && tab.getColumnCount() > COL_THUMB) {

                            // A null record number, or an empty thumbnail id, shows the no-picture
                            // icon. When COL_SATZNR is filled, COL_THUMB must be non-null too, or
                            // toString throws and the outer catch logs a warning.
                            if (tab.getValueAt(row, COL_SATZNR) != null) {
                                String Thumb_id = tab.getValueAt(row, COL_THUMB).toString();
                                if (!Thumb_id.isEmpty()) {
                                    Thumbnail.setIcon(themes.GetThumbnail(Thumb_id));
                                } else {
                                    Thumbnail.setIcon(themes.Thumb_NoPicture);
                                }

                            } else {
                                Thumbnail.setIcon(themes.Thumb_NoPicture);
                            }

                            // The action field is written only in ActionIfChange mode. The inner
                            // try keeps an unset Actionsfeld or an empty cell from skipping the
                            // SatzNr update below.
                            if (getActionIfChange()) {
                                try {
                                    Actionsfeld.setText(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString());
                                } catch (Exception e) {
                                    Privalix.LOGGER.log(Level.SEVERE, null, e);
                                }
                            }
                            // SatzNr is refreshed on every selection. A non-numeric value makes
                            // parseInt throw, which keeps the previous number and logs a warning.
                            String snr = tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString();
                            SatzNr = Integer.parseInt(snr);

                        }

                    }

                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, null, ex);
                }
            }
        });

        // Reordering stays off because tabMouseReleased compares columnAtPoint, a view index, with
        // the COL_ constants, which are model indices. This only holds while both orders match.
        tab.getTableHeader().setReorderingAllowed(false);
        // A header click relabels the clicked header and installs a new TableRowSorter sorting
        // ascending by column 1. The new sorter has no row filter, so a search filter set earlier
        // stops applying until the next caret event in suchstr.
        tab.getTableHeader().addMouseListener(new MouseInputAdapter() {

            @Override
            public void mouseClicked(MouseEvent e) {

                int column = tab.columnAtPoint(e.getPoint());
                String newHeaderText = "▼▲";
                // wenn der Spaltenheader geändert werden soll
                if (newHeaderText != null) {
                    TableColumnModel columnModel = tab.getColumnModel();
                    columnModel.getColumn(column).setHeaderValue(newHeaderText);
                    tab.getTableHeader().repaint();
                    tab.repaint();
                }

                final TableRowSorter<TableModel> sorter = new TableRowSorter<>(tab.getModel());
                tab.setRowSorter(sorter);
                List<RowSorter.SortKey> sortKeys = new ArrayList<>();

                int columnIndexToSort = 1;

                sortKeys.add(new RowSorter.SortKey(columnIndexToSort, SortOrder.ASCENDING));

                sorter.setSortKeys(sortKeys);
                sorter.sort();

            }
        });

    }

    /**
     * Only sets the table font. initGridLayout sets its own 14-point plain font, so this must be
     * called after init to last.
     */
    public void setBigFont() {
        tab.setFont(new Font("sansserif", Font.BOLD, 14));
    }
    
    /**
     * Setzt die Union-Connection für diese Komponente. Der Wert
     * <code>null</code> für den Parameter ist zulässig
     *
     * @param Conn Datenverbindung
     */
    public void setKConn(KassenConnection Conn) {
        // Setting the register connection discards any invoice connection, so the Enter and
        // confirm paths then reach the register only. Passing null leaves both unset.
        KConn = Conn;
        FConn = null;
    }
    
    /**
     * Setzt die Union-Connection für diese Komponente. Der Wert
     * <code>null</code> für den Parameter ist zulässig
     *
     * @param Conn Datenverbindung
     */
    public void setFConn(CsFakturaConnection Conn) {
        // Setting the invoice connection clears the register connection. The Enter search and the
        // confirm column then hand customers to it, while personAusgewaehlt only writes the action
        // field.
        FConn = Conn;
        KConn = null;
    }

    /**
     * Returns 0 until a row with a numeric record number has been selected. Otherwise it returns
     * whatever the selection listener last stored.
     */
    public int getSatzNr() {
        return SatzNr;
    }

    public void setPersonenArt(String PersArt) {
        this.PersArt = PersArt;
    }

    /**
     * Setzt das Actionfield für diese Komponente
     *
     * @param Actionsfeld das Textfeld, welches über Actionseigenschaften
     * verfügt
     */
    public void setActionsfeld(JTextField Actionsfeld) {
        this.Actionsfeld = Actionsfeld;
    }

    public void setActionIfChange(boolean ActionIfChange) {
        this.ActionIfChange = ActionIfChange;
    }

    public void setButton_Edit(boolean Button_Edit) {
        this.Button_Edit = Button_Edit;
    }

    /**
     * Only toggles visibility; the listener keeps updating the icon either way.
     */
    public void setShowThumbnail(boolean ShowThumbnail) {
        Thumbnail.setVisible(ShowThumbnail);
    }

    public boolean getActionIfChange() {
        return ActionIfChange;
    }

    public void setButton_Delete(boolean Button_Delete) {
        this.Button_Delete = Button_Delete;
    }

    public void setButton_Confirm(boolean Button_Confirm) {
        this.Button_Confirm = Button_Confirm;
    }

    public void setShowDeleted(boolean showDeleted) {
        this.showDeleted = showDeleted;
    }

    public boolean isKundenInfo() {
        return kundenInfo;
    }

    public void setKundenInfo(boolean kundenInfo) {
        this.kundenInfo = kundenInfo;
    }

    public void setModus(int mod) {
        this.modus = mod;
    }

    /**
     * Calls the matching initX method with force true and then selects the first row. PersArt must
     * be set beforehand, because a switch on a null string throws NullPointerException. An unknown
     * code reloads nothing but still runs the selection step.
     */
    public void init() {
        switch (PersArt) {
            case "m":
                initMitarbeiter(true);
                break;
            case "k":
                initKunden(true);
                break;
            case "l":
                initLieferanten(true);
                break;
            case "kv":
                initFakturaAuswahl(true);
                break;
            case "v":
                initKrankenkassen(true);
                break;
        }

        // Selecting row 0 fires the selection listener, which loads thumbnail and SatzNr for it.
        // With no rows, the icon is cleared instead.
        if (tab.getRowCount() > 0) {
            tab.setRowSelectionInterval(0, 0);
        } else {
            Thumbnail.setIcon(null);
        }

    }

    public void initFakturaAuswahl() {
        initFakturaAuswahl(false);
    }

    /**
     * Remembers the selected view row, rebuilds layout and data, then restores that index.
     * setSelectedRow falls back to row 0 if the reload left fewer rows. With no previous
     * selection, row is -1 and nothing is selected here.
     */
    public void initFakturaAuswahl(boolean force) {
        int row = tab.getSelectedRow();
        setPersonenArt("kv");
        initGridLayout(force);
        csTableModels.reload_Faktura(showDeleted);
        if (row >= 0) {
            setSelectedRow(row);
        }
    }

    public void initKunden() {
        initKunden(false);
    }

    public void initKunden(boolean force) {
        initKunden(force, 0);
    }

    /**
     * letztbesuch goes to both the layout and the reload. A non-zero value gives the mark column
     * width 40. The previous view index is kept only when rows existed; otherwise row 0 is the
     * target.
     */
    public void initKunden(boolean force, int letztbesuch) {
        int row = 0;
        if (tab.getRowCount() > 0) {
            row = tab.getSelectedRow();
        }
        setPersonenArt("k");
        initGridLayout(force, letztbesuch);
        csTableModels.reload_Kunden(showDeleted, letztbesuch);

        // The test allows row == rowCount, which setSelectedRow turns into 0. Example: row 5 was
        // selected among 6 rows, the reload leaves 5 rows, 5 >= 5 passes, and row 0 is selected.
        if (row >= 0 && tab.getRowCount() >= row) {
            setSelectedRow(row);
        }
    }

    public void initKrankenkassen() {
        initKrankenkassen(false);
    }

    /**
     * Unlike the customer and invoice variants, this does not restore the previous selection;
     * init() selects row 0 afterwards.
     */
    public void initKrankenkassen(boolean force) {
        setPersonenArt("v");
        initGridLayout(force);
        csTableModels.reload_Krankenkassen(showDeleted);
    }

    public void initLieferanten() {
        initLieferanten(false);
    }

    /**
     * Sets the supplier code "l", rebuilds the layout and reloads through csTableModels, without
     * restoring the selection.
     */
    public void initLieferanten(boolean force) {
        setPersonenArt("l");
        initGridLayout(force);
        csTableModels.reload_Lieferanten(showDeleted);
    }

    public void initMitarbeiter() {
        initMitarbeiter(false);
    }

    /**
     * Sets the staff code "m", rebuilds the layout and reloads through csTableModels, without
     * restoring the selection.
     */
    public void initMitarbeiter(boolean force) {
        setPersonenArt("m");
        initGridLayout(force);
        csTableModels.reload_Mitarbeiter(showDeleted);
    }
    
    /**
     * Selects a view row and scrolls to it. An empty table is a no-op. An index past the last row
     * falls back to row 0: with 10 rows, row 12 selects row 0. A negative index is rejected by
     * setRowSelectionInterval, and the exception is logged.
     */
    public void setSelectedRow(int row) {
        try {
            if(tab.getRowCount() == 0) return;
            if ((tab.getRowCount() - 1) < row) {
                row = 0;
            }
            if (row > tab.getRowCount()) {
                row = 0;
            }
            tab.setRowSelectionInterval(row, row);
            // Passing true includes cell spacing, so the whole row becomes visible.
            Rectangle rect = tab.getCellRect(row, 0, true);
            tab.scrollRectToVisible(rect);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Clamps at the last row: with 10 rows, row 8 and step 5 give 13, and row 9 is selected. With
     * no selection, getSelectedRow is -1, so step 1 selects row 0.
     */
    public void move_next(int step) {

        int akt = getSelectedRow();
        int next = akt + step;

        if (next > getRowCount() - 1) {
            setSelectedRow(getRowCount() - 1);
        } else {
            setSelectedRow(next);
        }

    }

    /**
     * Clamps at the first row: row 2 with step 5 gives -3, and row 0 is selected.
     */
    public void move_Previous(int step) {
        int akt = getSelectedRow();
        int next = akt - step;
        if (next < 0) {
            setSelectedRow(0);
        } else {
            setSelectedRow(next);
        }

    }

    public int getSelectedRow() {
        return tab.getSelectedRow();
    }

    /**
     * Counts view rows, i.e. only those that pass the current filter. Any exception yields 0.
     */
    public int getRowCount() {
        try {
            return tab.getRowCount();
        } catch (Exception ex) {
            return 0;
        }
    }

    /**
     * Compares as strings against column 9, which is COL_SATZNR, over view rows. A record hidden
     * by the search filter is not found, and the selection then stays unchanged. A null cell in
     * that column throws.
     */
    public void selectSatzNr(int SatzNr) {

        for (int i = 0; i < tab.getRowCount(); i++) {
            if (tab.getValueAt(i, 9).toString().equals(Integer.toString(SatzNr))) {
                setSelectedRow(i);
                return;
            }
        }

    }

    /**
     * Same as initGridLayout(Force, 0), so the mark column gets width 0.
     */
    public void initGridLayout(boolean Force) {
        initGridLayout(Force, 0);
    }

    /**
     * Installs a new empty 16-column model for the current PersArt and stores it in the matching
     * csTableModels field, then sets widths, renderers and the row sorter. The init methods call
     * it before the csTableModels reload for the same list. The five kinds differ only in header
     * labels and target field; width rules follow.
     */
    public void initGridLayout(boolean Force, int letztbesuch) {

        // Only column 0 gets a class, Integer, in the list handed to each TypedTableModel.
        ArrayList<Class> columnClasses = new ArrayList<>();

        switch (PersArt) {
            case "l": {
                
                // Sixteen labels in the order of the COL_ constants, index 0 to 15. Adding or
                // removing one shifts every constant below it.
                Vector header = new Vector();
                header.add("Nr");
                header.add("");
                // Two-line headers use the same \n-separated text passed through
                // TableUtil.convertToMultiline as the row cells built in add_toKundenliste.
                header.add(TableUtil.convertToMultiline("Namenskurzzeichen\nName"));
                header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
                header.add(TableUtil.convertToMultiline("Mobil\nE-Mail"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");
                header.add("");
                
                columnClasses.add(Integer.class);
                
                // The shared field and the table now refer to the same new, empty model. A later
                // reload and the single-row methods below work on that instance.
                csTableModels.Lieferantenliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Lieferantenliste);

                break;
            }
            case "kv": {
               
                Vector header = new Vector();
                header.add("Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Anrede\nName"));
                header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
                header.add(TableUtil.convertToMultiline("Mobil\nE-Mail"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");
                header.add("");
                
                columnClasses.add(Integer.class);
                
                csTableModels.FakturaListe = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.FakturaListe);

                break;
            }
            case "m": {
               
                Vector header = new Vector();
                header.add("MA-Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Anrede\nMitarbeitername"));
                header.add(TableUtil.convertToMultiline("Anschrift\nPLZ Ort\nE-Mail"));
                header.add(TableUtil.convertToMultiline("Telefon\nTelefon2\nMobil"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");
                header.add("");
                
                columnClasses.add(Integer.class);
                
                csTableModels.Mitarbeiterliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Mitarbeiterliste);

                break;
            }
            case "k": {

                Vector header = new Vector();
                header.add("Kd-Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Anrede\nKundenname"));
                header.add(TableUtil.convertToMultiline("Anschrift\nPLZ Ort\nE-Mail"));
                header.add(TableUtil.convertToMultiline("Telefon\nTelefon2\nMobil"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");
                header.add("");
                
                columnClasses.add(Integer.class);
                
                csTableModels.Kundenliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Kundenliste);

                break;
            }
            case "v": {

                Vector header = new Vector();
                header.add("Nr");
                header.add("");
                header.add(TableUtil.convertToMultiline("Namenskurzzeichen\nName"));
                header.add(TableUtil.convertToMultiline("PLZ / Ort\nTelefon"));
                header.add(TableUtil.convertToMultiline("Mobil\nE-Mail"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Sort");
                header.add("Suche Nachname");
                header.add("Suche_Vorname");
                header.add("Suche_Komplett");
                header.add("");
               
                columnClasses.add(Integer.class);
                
                csTableModels.Krankenkassenliste = new TypedTableModel(null, header, columnClasses);
                tab.setModel(csTableModels.Krankenkassenliste);

                break;
            }
         
        }

        // 80 pixels matches the thumbnail size and leaves room for the three-line text cells.
        tab.setRowHeight(80);
        Font font = new Font("sanserif", Font.PLAIN, 14);
        tab.setFont(font);

        // Spaltenbreiten und Renderer festlegen
        CBasis.setTableCell(tab, COL_KDNR, 50, new CSCenterRenderer(), new CSHeaderRenderer(1));
        // Only customer, staff and combined lists show the picture column, at 80 pixels. Suppliers
        // and "v" keep it at width 0 with a plain renderer.
        if (PersArt.equalsIgnoreCase("k") || PersArt.equalsIgnoreCase("m") || PersArt.equalsIgnoreCase("kv")) {
            CBasis.setTableCell(tab, COL_THUMBNAIL, 80, new CSImageRenderer(false), new CSHeaderBlankRenderer());
        } else {
            CBasis.setTableCell(tab, COL_THUMBNAIL, 0, new CSCenterRenderer(), new CSHeaderBlankRenderer());
        }
        CBasis.setTableCell(tab, COL_INFO1, -1, new CSMultilineRenderer(5, 35), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_INFO2, -1, new CSMultilineRenderer(5, 5), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_INFO3, -1, new CSMultilineRenderer(5, 5), new CSHeaderRenderer(0));
        
        // The info button column has width only for customers; clicking it opens
        // csLetztbedienungsDialog in tabMouseReleased.
        if (PersArt.equalsIgnoreCase("k")) {
            CBasis.setTableCell(tab, COL_INFOBTN, 40, new CSIconRenderer(themes.Cell_Button_Info), new CSHeaderBlankRenderer());
        } else {
            CBasis.setTableCell(tab, COL_INFOBTN, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        }
        
        // Both branches install the edit renderer; only the width depends on Button_Edit.
        if(Button_Edit) CBasis.setTableCell(tab, COL_EDIT, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
        else CBasis.setTableCell(tab, COL_EDIT, 0, new CSEditRenderer(), new CSHeaderBlankRenderer());
        
        // In the deleted-records view the delete column gets width 0, because the edit column then
        // serves for reactivation.
        if (Button_Delete && !showDeleted) {
            CBasis.setTableCell(tab, COL_DELETE, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        }else {
            CBasis.setTableCell(tab, COL_DELETE, 0, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        }
        
        // In customer-info mode the confirm column gets width 0, even when Button_Confirm is set.
        if (Button_Confirm && !isKundenInfo()) {
            CBasis.setTableCell(tab, COL_CONFIRM, 40, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
        } else {
            CBasis.setTableCell(tab, COL_CONFIRM, 0, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
        }
        
        // Columns 9 to 14 carry data for the listener, the sorter and the search filter, not
        // display text, so they get width 0.
        CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_THUMB, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_SORT, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_SUCHE_NN, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_SUCHE_VN, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab, COL_SUCHE_KOMPLETT, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        
        // The mark column gets width only for a last-visit reload. For example, initKunden(false,
        // 30) gives 40, while init() passes 0 and gives 0.
        int cbSize = 0;
        if (letztbesuch != 0) {
            cbSize = 40;
        }
        CBasis.setTableCell(tab, COL_CHECKBOX, cbSize, new CSCheckRendererNeu(), new CSHeaderRenderer(0));

        // Clears the table-level default editor registered for each column's class, so JTable no
        // longer looks up those editors for these cells. Clicks are acted on in tabMouseReleased.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);        // remove editor
        }

        //##########
        // Sortierer für die Filterfelder
        //##########
        TableRowSorter<TableModel> sorter;
        // The cast needs a DefaultTableModel. The current search text is applied again,
        // case-insensitively, on the name column COL_INFO1. This filter holds until the next caret
        // event in suchstr replaces the sorter.
        sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());
        sorter.setRowFilter(RowFilter.regexFilter("(?i)" + suchstr.getText(), COL_INFO1));

        tab.setRowSorter(sorter);

    }
    
    /**
     * Builds the fixed widget tree: label, search field, keyboard and thumbnail in a top strip
     * above the scrolling table, all inside a CardLayout panel with one card.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        jPanel3 = new JPanel();
        panel_inhalt = new JPanel();
        scroll = new CSScrollPane();
        tab = new JTable();
        jPanel4 = new JPanel();
        jPanel1 = new JPanel();
        Keyboard = new csSuchTastatur();
        Thumbnail = new JLabel();
        jLabel1 = new JLabel();
        suchstr = new csTextField();

        setCursor(new Cursor(Cursor.DEFAULT_CURSOR));
        setOpaque(false);
        setLayout(new BorderLayout());

        jPanel3.setOpaque(false);
        jPanel3.setLayout(new CardLayout());

        panel_inhalt.setOpaque(false);

        scroll.setBorder(null);
        // A permanent vertical scroll bar keeps the column widths steady as the row count changes.
        scroll.setVerticalScrollBarPolicy(JScrollPane.VERTICAL_SCROLLBAR_ALWAYS);

        tab.setFont(new Font("sansserif", Font.BOLD, 12)); // NOI18N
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
        tab.setOpaque(false);
        // Single selection, so getSelectedRow and SatzNr always name exactly one person.
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tab.setShowHorizontalLines(false);
        // Mouse release and key press are delegated to tabMouseReleased and tabKeyPressed, which
        // hold the click-column and Enter logic.
        tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                tabMouseReleased(evt);
            }
        });
        tab.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                tabKeyPressed(evt);
            }
        });
        scroll.setViewportView(tab);

        jPanel4.setOpaque(false);
        jPanel4.setLayout(new FlowLayout(FlowLayout.LEFT));

        jPanel1.setOpaque(false);

        Keyboard.setStyle(2);

        Thumbnail.setHorizontalAlignment(SwingConstants.CENTER);
        Thumbnail.setBorder(BorderFactory.createLineBorder(new Color(0, 0, 0)));
        Thumbnail.setPreferredSize(new Dimension(80, 80));

        jLabel1.setFont(new Font("sansserif", Font.BOLD, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Suche:");
        jLabel1.setName("Farbschema"); // NOI18N
        jLabel1.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                jLabel1MouseClicked(evt);
            }
        });

        // Fires on every caret movement, not only on text changes. Each movement rebuilds the
        // filter and sort and selects the first row.
        suchstr.addCaretListener(new CaretListener() {
            @Override
            public void caretUpdate(CaretEvent evt) {
                suchstrCaretUpdate(evt);
            }
        });
        // Enter, Up and Down in the search field are handled by suchstrKeyPressed, so the user can
        // pick a row without leaving the field.
        suchstr.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                suchstrKeyPressed(evt);
            }
        });

        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(Thumbnail, GroupLayout.DEFAULT_SIZE, 84, Short.MAX_VALUE)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING, false)
                    .add(suchstr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(Keyboard, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(GroupLayout.BASELINE)
                    .add(jLabel1)
                    .add(suchstr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(LayoutStyle.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(Thumbnail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(Keyboard, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );

        jPanel4.add(jPanel1);

        GroupLayout panel_inhaltLayout = new GroupLayout(panel_inhalt);
        panel_inhalt.setLayout(panel_inhaltLayout);
        panel_inhaltLayout.setHorizontalGroup(
            panel_inhaltLayout.createParallelGroup(GroupLayout.LEADING)
            .add(scroll)
            .add(panel_inhaltLayout.createSequentialGroup()
                .add(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The top strip has a fixed height of 142, and the table scroll pane takes the remaining
        // height, at least 430 by default.
        panel_inhaltLayout.setVerticalGroup(
            panel_inhaltLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_inhaltLayout.createSequentialGroup()
                .add(jPanel4, GroupLayout.PREFERRED_SIZE, 142, GroupLayout.PREFERRED_SIZE)
                .add(0, 0, 0)
                .add(scroll, GroupLayout.DEFAULT_SIZE, 430, Short.MAX_VALUE))
        );

        jPanel3.add(panel_inhalt, "card2");

        add(jPanel3, BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * Builds a new sorter on the current model on each call, sorted ascending by COL_SORT, with a
     * filter chosen by Suchoption. The search text goes into the pattern unescaped, so characters
     * such as '.' or '*' act as regex syntax.
     */
    private void suchstrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_suchstrCaretUpdate
        String Such = suchstr.getText();
        TableRowSorter<TableModel> sorter;
        sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());
        List<RowSorter.SortKey> sortKeys = new ArrayList<>();
        int columnIndexToSort = COL_SORT;

        switch (Suchoption) {
            // Mode 0 does a case-insensitive substring search in the combined search column. Text
            // "mül" becomes "(?i)MÜL" and matches anywhere in the value.
            case 0:   // Kombi
                String regex = "(?i)"+Such.toUpperCase();
                sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SUCHE_KOMPLETT));
                break;
            // Mode 1 anchors at the start and adds no (?i). Text "be" becomes "^BE", which only
            // matches surname search values starting with upper-case BE.
            case 1:   // Länge| Schnellsuche
                regex = "^"+Such.toUpperCase();
                sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SUCHE_NN));
                break;
            // Mode 2 does a case-insensitive substring search on the surname search column only.
            case 2:   // Groß/klein unabhängig
                regex ="(?i)"+Such.toUpperCase();
                sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SUCHE_NN));
                break;
            // Mode 3 uses the text as typed, without upper-casing, case-insensitively against the
            // sort column.
            case 3:   // reiner Name
                regex ="(?i)"+Such;
                sorter.setRowFilter(RowFilter.regexFilter(regex, COL_SORT));
                break;
        }

        // The sort key is added in every mode, including unknown ones that set no filter.
        sortKeys.add(new RowSorter.SortKey(columnIndexToSort, SortOrder.ASCENDING));
        sorter.setSortKeys(sortKeys);
        tab.setRowSorter(sorter);
        // Selecting the first match fires the selection listener, so SatzNr and the thumbnail
        // follow the search as the user types.
        if (getRowCount() > 0) {
            setSelectedRow(0);
        }
    }//GEN-LAST:event_suchstrCaretUpdate

    /**
     * Enter searches by number or takes a unique match, while Down and Up move the selection
     * without leaving the field. Key codes 10, 40 and 38 are KeyEvent.VK_ENTER, VK_DOWN and VK_UP.
     */
    private void suchstrKeyPressed(KeyEvent evt) {//GEN-FIRST:event_suchstrKeyPressed
        if (evt.getKeyCode() == 10) {   // Enter
            String Such = suchstr.getText();
            boolean gefunden = false;

            // Numeric input is looked up exactly in column 0 instead of going through the text
            // filter.
            if (FormatUtil.isNumeric(Such)) {

                TableRowSorter<TableModel> sorter;
                sorter = new TableRowSorter<>((DefaultTableModel) tab.getModel());
                // An empty case-insensitive pattern matches every row. This removes the search
                // filter, so the loop below scans all rows, comparing column 0 as text with the
                // typed string.
                sorter.setRowFilter(RowFilter.regexFilter("(?i)", 2));
                tab.setRowSorter(sorter);
                for (int i = 0; i < tab.getRowCount(); i++) {
                    String Feld = tab.getValueAt(i, 0).toString();
                    // The first exact match wins. It is handed on according to the active
                    // connection, and the loop stops.
                    if (Feld.equals(Such)) {
                        gefunden = true;
                        if (Actionsfeld != null) {
                            Actionsfeld.setText(tab.getValueAt(i, COL_SATZNR).toString());
                        }
                        // With a register connection, a customer goes to the register, or in info
                        // mode to the info dialog. With an invoice connection, the customer goes
                        // to the invoice form.
                        if (KConn != null) {
                            if (PersArt.equals("k") && !isKundenInfo()) {
                                KConn.kasse.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(i, COL_SATZNR).toString()));
                            } else if (isKundenInfo()) {
                                openKundeninfo(Integer.valueOf(tab.getValueAt(i, COL_SATZNR).toString()));
                            }

                        } else if(FConn!=null) {
                            FConn.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(i, COL_SATZNR).toString()));
                        }
                        break;
                    }
                }

                // No match shows a kind-specific warning for "k", "m" and "l", returns focus to
                // the field and ends. For "v" and "kv" no message is shown, and control continues
                // below.
                if (!gefunden) {
                    if (PersArt.equalsIgnoreCase("k")) {
                        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Unter der Kundennummer " + suchstr.getText() + " konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!",
                                "Kunde konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                        suchstr.requestFocus();
                        return;
                    } else if (PersArt.equalsIgnoreCase("m")) {
                        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Unter der Mitarbeiternummer " + suchstr.getText() + " konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!",
                                "Mitarbeiter konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                        suchstr.requestFocus();
                        return;
                    } else if (PersArt.equalsIgnoreCase("l")) {
                        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Unter der Lieferantennummer " + suchstr.getText() + " konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!",
                                "Lieferant konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                        suchstr.requestFocus();
                        return;
                    }

                }
            } else {

                // Exactly one visible row after filtering counts as the choice. It is handled here
                // and the method returns without reaching personAusgewaehlt.
                if (tab.getRowCount() == 1) {

                    if (Actionsfeld != null) {
                        Actionsfeld.setText(tab.getValueAt(0, COL_SATZNR).toString());
                    }
                    if (KConn != null) {
                        if (PersArt.equals("k") && !isKundenInfo()) {
                            KConn.kasse.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(0, COL_SATZNR).toString()));
                        } else if (isKundenInfo()) {
                            openKundeninfo(Integer.valueOf(tab.getValueAt(0, COL_SATZNR).toString()));
                        }

                    }
                    return;
                } else if (tab.getRowCount() == 0) {
                    if (PersArt.equalsIgnoreCase("k")) {
                        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!",
                                "Kunde konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                        suchstr.requestFocus();
                        return;
                    } else if (PersArt.equalsIgnoreCase("m")) {
                        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!",
                                "Mitarbeiter konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                        suchstr.requestFocus();
                        return;
                    } else if (PersArt.equalsIgnoreCase("l")) {
                        JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                                "Es konnte kein Eintrag gefunden werden!\n\nBitte überprüfen Sie Ihre Eingabe!",
                                "Lieferant konnte nicht gefunden werden!", JOptionPane.WARNING_MESSAGE);
                        suchstr.requestFocus();
                        return;
                    }

                }
            }

            // Reached after a numeric match, with several visible rows, or for a kind without a
            // message. The Enter is then consumed and the currently selected row goes to
            // personAusgewaehlt.
            if (tab.getRowCount() > 0) {
                evt.consume();
                personAusgewaehlt();
            }
        } else if (evt.getKeyCode() == 40) {
            if (tab.getRowCount() > 0) {
                evt.consume();
                move_next(1);
            }
        } else if (evt.getKeyCode() == 38) {
            if (tab.getRowCount() > 0) {
                evt.consume();
                move_Previous(1);
            }
        }
    }//GEN-LAST:event_suchstrKeyPressed
    
    /**
     * Returns the view index of the first row whose COL_SATZNR text equals the number, or -1. Rows
     * hidden by the filter count as not found.
     */
    public int getRowFromSatzNr(int SatzNr) {
        int wert = -1;
        for (int i = 0; i < tab.getRowCount(); i++) {
            String Temp = tab.getValueAt(i, COL_SATZNR).toString();
            if (Temp.equals(Integer.toString(SatzNr))) {
                wert = i;
                break;
            }
        }
        return wert;
    }

    /**
     * Loads one active customer with its main address and appends it as a new row to the model the
     * table shows. It is used when a refresh finds no row for the number.
     */
    public void add_toKundenliste(int SatzNr) {// neuen Kunden hinzufügen
        try {
            String sql = """
                         SELECT
                         	personen.pers_satznr,
                         	personen.pers_nr,
                         	personen_adressen.adr_anrede,
                         	personen_adressen.adr_vorname,
                         	personen_adressen.adr_nachname,
                         	personen_adressen.adr_straße,
                         	personen_adressen.adr_hausnummer,
                         	personen_adressen.adr_plz,
                         	personen_adressen.adr_ort,
                         	personen_kontaktdaten.kont_telefon1,
                         	personen_kontaktdaten.kont_telefon2,
                         	personen_kontaktdaten.kont_fax,
                         	personen_kontaktdaten.kont_email,
                         	personen_kontaktdaten.kont_homepage,
                         	personen_kontaktdaten.kont_mobil,
                         	personen.pers_thumbnail
                         FROM
                         	personen_adressen
                         	INNER JOIN personen
                         	 ON personen_adressen.anwid = personen.anwid
                         	  AND personen_adressen.adr_art = personen.pers_art
                         	  AND personen_adressen.adr_persnr = personen.pers_satznr
                         	  AND personen_adressen.gesch = personen.gesch
                         	LEFT OUTER JOIN personen_kontaktdaten
                         	 ON personen_adressen.adr_art = personen_kontaktdaten.kont_art
                         	  AND personen_kontaktdaten.gesch = personen_adressen.gesch
                         	  AND personen_kontaktdaten.anwid = personen_adressen.anwid
                         	  AND personen_kontaktdaten.kont_persnr = personen.pers_satznr
                         WHERE
                         	personen.anwid = ?
                         	AND personen.gesch = ?
                         	AND personen.pers_art = 'k'
                         	AND personen.pers_satznr = ?
                         	AND personen.pers_delete = false
                         	AND personen_adressen.adr_haupt = 1\s
                         Order By personen_adressen.adr_nachname, personen_adressen.adr_vorname""";
            // Placeholders in query order: client id, business id and record number. The two ids
            // come from CBasis and are converted with Integer.valueOf.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();
                            
            // Each result row becomes one table row. A SQLException while reading a row skips only
            // that row and is logged.
            while (rs.next()) {

                try {

                    // Values are added in column order: number, empty picture cell, three text
                    // cells, four empty button cells, record number and thumbnail id. No values
                    // are added for the sort, search and mark columns.
                    Vector zeile = new Vector();

                    String Feldinhalt = rs.getString("pers_nr");
                    Feldinhalt = TableUtil.convertToMultiline(Feldinhalt);
                    zeile.add(Feldinhalt);
                    zeile.add("");

                    // Each text cell joins two lines with \n. For example, anrede "Herr", vorname
                    // "A." and nachname "B." give "Herr A. B. " on line one, and street "Weg" with
                    // number "3" give "Weg 3" on line two.
                    String Zeile1 = "";
                    String Zeile2 = "";
                    if (rs.getString("adr_anrede") != null) {
                        Zeile1 = rs.getString("adr_anrede") + " ";
                    } else {
                        Zeile1 = "";
                    }

                    if (rs.getString("adr_vorname") != null) {
                        Zeile1 = Zeile1 + rs.getString("adr_vorname") + " ";
                    }
                    if (rs.getString("adr_nachname") != null) {
                        Zeile1 = Zeile1 + rs.getString("adr_nachname") + " ";
                    }

                    if (rs.getString("adr_straße") != null) {
                        Zeile2 = rs.getString("adr_straße") + " ";
                    } else {
                        Zeile2 = "";
                    }

                    if (rs.getString("adr_hausnummer") != null) {
                        Zeile2 = Zeile2 + rs.getString("adr_hausnummer");
                    }

                    Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                    zeile.add(Feldinhalt);

                    if (rs.getString("adr_plz") != null) {
                        Zeile1 = rs.getString("adr_plz") + " ";
                    } else {
                        Zeile1 = "";
                    }
                    if (rs.getString("adr_ort") != null) {
                        Zeile1 = Zeile1 + rs.getString("adr_ort");
                    }
                    // With no phone, line two is a single space rather than empty.
                    if (rs.getString("kont_telefon1") != null) {
                        Zeile2 = "Tel. " + rs.getString("kont_telefon1");
                    } else {
                        Zeile2 = " ";
                    }

                    Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                    zeile.add(Feldinhalt);

                    if (rs.getString("kont_mobil") != null) {
                        Zeile1 = rs.getString("kont_mobil");
                    } else {
                        Zeile1 = "";
                    }
                    if (rs.getString("kont_email") != null) {
                        Zeile2 = rs.getString("kont_email");
                    } else {
                        Zeile2 = "";
                    }

                    Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                    zeile.add(Feldinhalt);

                    // The four button columns get empty strings; their renderers draw the buttons.
                    zeile.add("");
                    zeile.add("");
                    zeile.add("");
                    zeile.add("");

                    Feldinhalt = rs.getString("pers_satznr");
                    zeile.add(Feldinhalt);

                    // A missing thumbnail becomes "", which the selection listener shows as the
                    // no-picture icon.
                    if (rs.getString("pers_thumbnail") != null) {
                        Feldinhalt = rs.getString("pers_thumbnail");
                        zeile.add(Feldinhalt);
                    } else {
                        zeile.add("");
                    }

                    // The row goes into whatever model the table currently shows, and that model
                    // is then stored as the customer list.
                    DefaultTableModel model = (DefaultTableModel) tab.getModel();

                    model.addRow(zeile);
                    csTableModels.Kundenliste = model;

                } catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Removes the rows whose hidden record number equals SatzNr from the model, then reselects the
     * previously selected view index. setSelectedRow clamps that index. getRowFromSatzNr only
     * decides whether to touch the model, while the removal loop scans model rows.
     */
    public void delete_fromKundenliste(int SatzNr) {// Kunden löschen
        int merker = getSelectedRow();
        int row = getRowFromSatzNr(SatzNr);
        if (row != -1) {
            DefaultTableModel model = (DefaultTableModel) tab.getModel();
            for (int i = 0; i < model.getRowCount(); i++) {
                // Every model row must hold a numeric COL_SATZNR value, or parseInt throws out of
                // the method.
                int snr = Integer.parseInt(model.getValueAt(i, COL_SATZNR).toString());
                if (snr == SatzNr) {
                    model.removeRow(i);
                }
            }
            csTableModels.Kundenliste = model;
        }

        setSelectedRow(merker);
    }

    /**
     * Same steps as delete_fromKundenliste, but the changed model is stored as the health-insurer
     * list.
     */
    public void delete_fromKrankenkassenliste(int SatzNr) {// Krankenkassen löschen
        int merker = getSelectedRow();
        int row = getRowFromSatzNr(SatzNr);
        if (row != -1) {
            DefaultTableModel model = (DefaultTableModel) tab.getModel();
            for (int i = 0; i < model.getRowCount(); i++) {
                int snr = Integer.parseInt(model.getValueAt(i, COL_SATZNR).toString());
                if (snr == SatzNr) {
                    model.removeRow(i);
                }
            }
            csTableModels.Krankenkassenliste = model;
        }

        setSelectedRow(merker);
    }

    /**
     * Updates the shown texts of one customer row in place. If the number has no visible row, a
     * positive number is appended with add_toKundenliste, and zero or negative numbers are
     * ignored.
     */
    public void refresh_Kundenliste(int SatzNr) {// Kundenliste aktualisieren
        try {
            // The view index is kept through all setValueAt calls below. JTable maps it to the
            // model row, so a sorter change during the update would change the target row.
            int row = getRowFromSatzNr(SatzNr);
            if (row == -1) {
                if (SatzNr > 0) {
                    add_toKundenliste(SatzNr);
                }
                return;
            }
            String sql = """
                         SELECT
                         	personen.pers_satznr,
                         	personen.pers_nr,
                         	personen_adressen.adr_anrede,
                         	personen_adressen.adr_vorname,
                         	personen_adressen.adr_nachname,
                         	personen_adressen.adr_straße,
                         	personen_adressen.adr_hausnummer,
                         	personen_adressen.adr_plz,
                         	personen_adressen.adr_ort,
                         	personen_kontaktdaten.kont_telefon1,
                         	personen_kontaktdaten.kont_telefon2,
                         	personen_kontaktdaten.kont_fax,
                         	personen_kontaktdaten.kont_email,
                         	personen_kontaktdaten.kont_homepage,
                         	personen_kontaktdaten.kont_mobil,
                         	personen.pers_thumbnail
                         FROM
                         	personen_adressen
                         	INNER JOIN personen
                         	 ON personen_adressen.anwid = personen.anwid
                         	  AND personen_adressen.adr_art = personen.pers_art
                         	  AND personen_adressen.adr_persnr = personen.pers_satznr
                         	  AND personen_adressen.gesch = personen.gesch
                         	LEFT OUTER JOIN personen_kontaktdaten
                         	 ON personen_adressen.adr_art = personen_kontaktdaten.kont_art
                         	  AND personen_kontaktdaten.gesch = personen_adressen.gesch
                         	  AND personen_kontaktdaten.anwid = personen_adressen.anwid
                         	  AND personen_kontaktdaten.kont_persnr = personen.pers_satznr
                         WHERE
                         	personen.anwid = ?
                         	AND personen.gesch = ?
                         	AND personen.pers_art = 'k'
                         	AND personen.pers_satznr = ?
                         	AND personen.pers_delete = false
                         	AND personen_adressen.adr_haupt = 1\s
                         Order By personen_adressen.adr_nachname, personen_adressen.adr_vorname""";
            // Same query and parameter order as add_toKundenliste.
            PreparedStatement ps = MySQLConnection.GetStatement(sql); 
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, SatzNr);
            ResultSet rs = ps.executeQuery();

            // With no result, for example for a deleted customer, the row keeps its old texts.
            // Each result overwrites columns 0, 2, 3 and 4. The button, sort and search columns
            // are not touched.
            while (rs.next()) {

                String Feldinhalt = rs.getString("pers_nr");
                Feldinhalt = TableUtil.convertToMultiline(Feldinhalt);
                tab.setValueAt(Feldinhalt, row, 0);

                String Zeile1 = "";
                String Zeile2 = "";
                if (rs.getString("adr_anrede") != null) {
                    Zeile1 = rs.getString("adr_anrede") + " ";
                } else {
                    Zeile1 = "";
                }

                if (rs.getString("adr_vorname") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_vorname") + " ";
                }
                if (rs.getString("adr_nachname") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_nachname") + " ";
                }

                if (rs.getString("adr_straße") != null) {
                    Zeile2 = rs.getString("adr_straße") + " ";
                } else {
                    Zeile2 = "";
                }

                if (rs.getString("adr_hausnummer") != null) {
                    Zeile2 = Zeile2 + rs.getString("adr_hausnummer");
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 2);

                if (rs.getString("adr_plz") != null) {
                    Zeile1 = rs.getString("adr_plz") + " ";
                } else {
                    Zeile1 = "";
                }
                if (rs.getString("adr_ort") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_ort");
                }
                if (rs.getString("kont_telefon1") != null) {
                    Zeile2 = "Tel. " + rs.getString("kont_telefon1");
                } else {
                    Zeile2 = " ";
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 3);

                if (rs.getString("kont_mobil") != null) {
                    Zeile1 = rs.getString("kont_mobil");
                } else {
                    Zeile1 = "";
                }
                if (rs.getString("kont_email") != null) {
                    Zeile2 = rs.getString("kont_email");
                } else {
                    Zeile2 = "";
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 4);

                // A null thumbnail leaves the previous id in column 10.
                if (rs.getString("pers_thumbnail") != null) {
                    Feldinhalt = rs.getString("pers_thumbnail");
                    tab.setValueAt(Feldinhalt, row, 10);
                }

                DefaultTableModel model = (DefaultTableModel) tab.getModel();

                // The table model reference is stored as the customer list again.
                csTableModels.Kundenliste = model;

            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Updates one row of the combined customer and "v" list in place. A positive number with no
     * visible row is appended through add_toKundenliste instead.
     */
    public void refresh_Fakturaliste(int SatzNr) {// Kunden in Fakturaliste aktualisieren
        try {
            int row = getRowFromSatzNr(SatzNr);
            if (row == -1) {
                if (SatzNr > 0) {
                    add_toKundenliste(SatzNr);
                }
                return;
            }
            // Filters each table in its own subquery and joins on record number. The joins to
            // contact data are inner joins, so a person without a contact row returns nothing and
            // the table row stays unchanged.
            String sql = """
                         SELECT
                         	personen.pers_satznr,
                         	personen.pers_nr,
                         	personen.pers_art,
                         	personen.pers_thumbnail,
                         	adressen.adr_persnr,
                         	adressen.adr_anrede,
                         	adressen.adr_vorname,
                         	adressen.adr_nachname,
                         	adressen.adr_straße,
                         	adressen.adr_hausnummer,
                         	adressen.adr_plz,
                         	adressen.adr_ort,
                         	kontaktdaten.kont_telefon1,
                         	kontaktdaten.kont_telefon2,
                         	kontaktdaten.kont_fax,
                         	kontaktdaten.kont_email,
                         	kontaktdaten.kont_homepage,
                         	kontaktdaten.kont_mobil
                         FROM
                         	(SELECT
                         		personen_adressen.adr_persnr,
                         		personen_adressen.adr_anrede,
                         		personen_adressen.adr_vorname,
                         		personen_adressen.adr_nachname,
                         		personen_adressen.adr_straße,
                         		personen_adressen.adr_hausnummer,
                         		personen_adressen.adr_plz,
                         		personen_adressen.adr_ort
                         	 FROM
                         		personen_adressen
                         	 WHERE
                         		personen_adressen.anwid = ?
                         		AND personen_adressen.gesch = ?
                         		AND personen_adressen.adr_haupt = true) adressen
                         	INNER JOIN (SELECT
                         					personen.pers_satznr,
                         					personen.pers_nr,
                         					personen.pers_art,
                         					personen.pers_thumbnail
                         				 FROM
                         					personen
                         				 WHERE
                         					personen.anwid = ?
                         					AND personen.gesch = ?
                         					AND personen.pers_satznr = ?
                         					AND (personen.pers_art = 'k'
                         					or personen.pers_art = 'v')
                         					AND personen.pers_delete = false) personen
                         	 ON adressen.adr_persnr = personen.pers_satznr
                         	INNER JOIN (SELECT
                         					personen_kontaktdaten.kont_persnr,
                         					personen_kontaktdaten.kont_telefon1,
                         					personen_kontaktdaten.kont_telefon2,
                         					personen_kontaktdaten.kont_fax,
                         					personen_kontaktdaten.kont_email,
                         					personen_kontaktdaten.kont_homepage,
                         					personen_kontaktdaten.kont_mobil,
                         					personen_kontaktdaten.kont_art
                         				 FROM
                         					personen_kontaktdaten
                         				 WHERE
                         					personen_kontaktdaten.anwid = ?
                         					AND personen_kontaktdaten.gesch = ?
                         					AND (personen_kontaktdaten.kont_art = 'k'
                         					or personen_kontaktdaten.kont_art = 'v')) kontaktdaten
                         	 ON personen.pers_satznr = kontaktdaten.kont_persnr
                         ORDER BY
                         	adressen.adr_nachname ASC,
                         	adressen.adr_vorname ASC""";
            // Seven placeholders in subquery order: address ids (1, 2), person ids and record
            // number (3 to 5), contact ids (6, 7). Reordering the subqueries requires reordering
            // these calls.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Integer.valueOf(CBasis.anwid));
            ps.setInt(4, Integer.valueOf(CBasis.gesch));
            ps.setInt(5, SatzNr);
            ps.setInt(6, Integer.valueOf(CBasis.anwid));
            ps.setInt(7, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {

                String Feldinhalt = rs.getString("pers_nr");
                Feldinhalt = TableUtil.convertToMultiline(Feldinhalt);
                tab.setValueAt(Feldinhalt, row, 0);

                String Zeile1 = "";
                String Zeile2 = "";
                // The salutation is used only for "k" records. For "v" records, line one starts
                // with the first name.
                if (rs.getString("pers_art").equals("k")) {
                   
                    if (rs.getString("adr_anrede") != null) {
                        Zeile1 = rs.getString("adr_anrede") + " ";
                    } else {
                        Zeile1 = "";
                    }
                }

                if (rs.getString("adr_vorname") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_vorname") + " ";
                }
                if (rs.getString("adr_nachname") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_nachname") + " ";
                }

                if (rs.getString("adr_straße") != null) {
                    Zeile2 = rs.getString("adr_straße") + " ";
                } else {
                    Zeile2 = "";
                }

                if (rs.getString("adr_hausnummer") != null) {
                    Zeile2 = Zeile2 + rs.getString("adr_hausnummer");
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 2);

                if (rs.getString("adr_plz") != null) {
                    Zeile1 = rs.getString("adr_plz") + " ";
                } else {
                    Zeile1 = "";
                }
                if (rs.getString("adr_ort") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_ort");
                }
                if (rs.getString("kont_telefon1") != null) {
                    Zeile2 = "Tel. " + rs.getString("kont_telefon1");
                } else {
                    Zeile2 = " ";
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 3);

                if (rs.getString("kont_mobil") != null) {
                    Zeile1 = rs.getString("kont_mobil");
                } else {
                    Zeile1 = "";
                }
                if (rs.getString("kont_email") != null) {
                    Zeile2 = rs.getString("kont_email");
                } else {
                    Zeile2 = "";
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 4);

                // As in the customer refresh, a null thumbnail keeps the old id, and the model
                // reference is stored back, here as FakturaListe.
                if (rs.getString("pers_thumbnail") != null) {
                    Feldinhalt = rs.getString("pers_thumbnail");
                    tab.setValueAt(Feldinhalt, row, 10);
                }

                DefaultTableModel model = (DefaultTableModel) tab.getModel();

                csTableModels.FakturaListe = model;

            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Updates one row of the "v" list in place. A number with no visible row is ignored; no row is
     * appended.
     */
    public void refresh_Krankenkassenliste(int SatzNr) {// Krankenkasse aktualisieren
        try {
            int row = getRowFromSatzNr(SatzNr);
            if (row == -1) {
                return;
            }
            String sql = """
                         SELECT
                         	personen.pers_satznr,
                         	personen.pers_nr,
                         	personen.pers_thumbnail,
                         	adressen.adr_persnr,
                         	adressen.adr_anrede,
                         	adressen.adr_vorname,
                         	adressen.adr_nachname,
                         	adressen.adr_straße,
                         	adressen.adr_hausnummer,
                         	adressen.adr_plz,
                         	adressen.adr_ort,
                         	kontaktdaten.kont_telefon1,
                         	kontaktdaten.kont_telefon2,
                         	kontaktdaten.kont_fax,
                         	kontaktdaten.kont_email,
                         	kontaktdaten.kont_homepage,
                         	kontaktdaten.kont_mobil
                         FROM
                         	(SELECT
                         		personen_adressen.adr_persnr,
                         		personen_adressen.adr_anrede,
                         		personen_adressen.adr_vorname,
                         		personen_adressen.adr_nachname,
                         		personen_adressen.adr_straße,
                         		personen_adressen.adr_hausnummer,
                         		personen_adressen.adr_plz,
                         		personen_adressen.adr_ort
                         	 FROM
                         		personen_adressen
                         	 WHERE
                         		personen_adressen.anwid = ?
                         		AND personen_adressen.gesch = ?
                         		AND personen_adressen.adr_haupt = true) adressen
                         	INNER JOIN (SELECT
                         					personen.pers_satznr,
                         					personen.pers_nr,
                         					personen.pers_thumbnail
                         				 FROM
                         					personen
                         				 WHERE
                         					personen.anwid = ?
                         					AND personen.gesch = ?
                         					AND personen.pers_satznr = ?
                         					AND personen.pers_art = 'v'
                         					AND personen.pers_delete = false) personen
                         	 ON adressen.adr_persnr = personen.pers_satznr
                         	INNER JOIN (SELECT
                         					personen_kontaktdaten.kont_persnr,
                         					personen_kontaktdaten.kont_telefon1,
                         					personen_kontaktdaten.kont_telefon2,
                         					personen_kontaktdaten.kont_fax,
                         					personen_kontaktdaten.kont_email,
                         					personen_kontaktdaten.kont_homepage,
                         					personen_kontaktdaten.kont_mobil,
                         					personen_kontaktdaten.kont_art
                         				 FROM
                         					personen_kontaktdaten
                         				 WHERE
                         					personen_kontaktdaten.anwid = ?
                         					AND personen_kontaktdaten.gesch = ?
                         					AND personen_kontaktdaten.kont_art = 'v') kontaktdaten
                         	 ON personen.pers_satznr = kontaktdaten.kont_persnr
                         ORDER BY
                         	adressen.adr_nachname ASC,
                         	adressen.adr_vorname ASC""";
            // Placeholder order matches the subqueries: address ids, person ids with record
            // number, then contact ids.
            PreparedStatement ps = MySQLConnection.GetStatement(sql); 
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Integer.valueOf(CBasis.anwid));
            ps.setInt(4, Integer.valueOf(CBasis.gesch));
            ps.setInt(5, SatzNr);
            ps.setInt(6, Integer.valueOf(CBasis.anwid));
            ps.setInt(7, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {

                String Feldinhalt = rs.getString("pers_nr");
                Feldinhalt = TableUtil.convertToMultiline(Feldinhalt);
                tab.setValueAt(Feldinhalt, row, 0);

                String Zeile1 = "";
                String Zeile2 = "";

                // No salutation here: line one is first and last name only.
                if (rs.getString("adr_vorname") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_vorname") + " ";
                }
                if (rs.getString("adr_nachname") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_nachname") + " ";
                }

                if (rs.getString("adr_straße") != null) {
                    Zeile2 = rs.getString("adr_straße") + " ";
                } else {
                    Zeile2 = "";
                }

                if (rs.getString("adr_hausnummer") != null) {
                    Zeile2 = Zeile2 + rs.getString("adr_hausnummer");
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 2);

                if (rs.getString("adr_plz") != null) {
                    Zeile1 = rs.getString("adr_plz") + " ";
                } else {
                    Zeile1 = "";
                }
                if (rs.getString("adr_ort") != null) {
                    Zeile1 = Zeile1 + rs.getString("adr_ort");
                }
                if (rs.getString("kont_telefon1") != null) {
                    Zeile2 = "Tel. " + rs.getString("kont_telefon1");
                } else {
                    Zeile2 = " ";
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 3);

                if (rs.getString("kont_mobil") != null) {
                    Zeile1 = rs.getString("kont_mobil");
                } else {
                    Zeile1 = "";
                }
                if (rs.getString("kont_email") != null) {
                    Zeile2 = rs.getString("kont_email");
                } else {
                    Zeile2 = "";
                }

                Feldinhalt = TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                tab.setValueAt(Feldinhalt, row, 4);

                if (rs.getString("pers_thumbnail") != null) {
                    Feldinhalt = rs.getString("pers_thumbnail");
                    tab.setValueAt(Feldinhalt, row, 10);
                }

                DefaultTableModel model = (DefaultTableModel) tab.getModel();

                csTableModels.Krankenkassenliste = model;

            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Opens csLetztbedienungsDialog for the record number; the handlers use it in info mode.
     */
    public void openKundeninfo(int satznr) {
        csLetztbedienungsDialog lt = new csLetztbedienungsDialog(null, true, false);
        lt.setKundenSatzNr(satznr);
        lt.setVisible(true);
    }

    /**
     * Hands the selected row on. The action field is written first, then only the register
     * connection is served: customer to the register, or in info mode to the info dialog. With an
     * invoice connection, only the action field is written.
     */
    private void personAusgewaehlt() {
        if (tab.getRowCount() > 0 && tab.getSelectedRow() > -1) {
            if (Actionsfeld != null) {
                Actionsfeld.setText(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString());
            }
            if (KConn != null) {
                if (PersArt.equals("k") && !isKundenInfo()) {
                    KConn.kasse.Kunde_ausgewaehlt(Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString()));
                } else if (isKundenInfo()) {
                    openKundeninfo(Integer.valueOf(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString()));
                }
            }
        }
    }

    /**
     * Deletes every customer whose mark column holds 1, then reloads the customer list.
     */
    public void deleteAccordingToDSGVO() {
        // CHECK Login_Stufe
        if(CBasis.Login_Stufe==2){
            // Login level 2 is refused before anything is deleted.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Sie verfügen nicht über die entsprechende Berechtigung um Kunden löschen zu können!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Markierte Kunden löschen
        for (int i = 0; i < tab.getRowCount(); i++) {
            // Every view row must hold a numeric mark and record number, or toString or parseInt
            // throws out of the method. Rows hidden by the filter are not visited.
            int value = Integer.parseInt(tab.getValueAt(i, COL_CHECKBOX).toString());
            int satznr = Integer.parseInt(tab.getValueAt(i, COL_SATZNR).toString());
            if (value == 1) {
                // Each marked customer is deleted on its own. Only successful deletions are passed
                // to CTransactionUtil.Net_Kunden_Aktualisieren.
                if(kunden_data.Loesche_Kunden(String.valueOf(satznr), null, true)){
                    // Kunde bei allen Union netzweit löschen
                    CTransactionUtil.Net_Kunden_Aktualisieren(satznr);
                }
            }
        }
        // The reload runs once, after the loop, so the view indices used in the loop stay valid
        // while it runs.
        csTableModels.reload_Kunden();
    }
    
    /**
     * Enter in the table chooses the selected row, and Alt+Up returns focus to the search field.
     */
    private void tabKeyPressed(KeyEvent evt) {//GEN-FIRST:event_tabKeyPressed
        if (evt.getKeyCode() == 10) {
            // In mode 1 the Enter is not consumed, so JTable's own Enter action applies.
            if (modus == 1) {
                return; // es soll bei modus == 1 das default mechanismus greifen
            }
            evt.consume();
            personAusgewaehlt();
        }
        // Consumed so the table does not also move its selection.
        if (evt.isAltDown() && evt.getKeyCode() == 38) { // Alt Pfeil oben
            evt.consume();
            suchstr.requestFocus();
        }
    }//GEN-LAST:event_tabKeyPressed

    /**
     * Acts on the clicked column. The column index from columnAtPoint is compared with model
     * constants, which is valid only because header reordering is off.
     */
    private void tabMouseReleased(MouseEvent evt) {//GEN-FIRST:event_tabMouseReleased
        try {
            int row = tab.rowAtPoint(evt.getPoint());
            int col = tab.columnAtPoint(evt.getPoint());
            // A double click on any column counts as a click on the confirm column when
            // Button_Confirm is set, otherwise on the edit column when Button_Edit is set. For
            // example, a double click on the name with both flags set confirms.
            if (evt.getClickCount() > 1) {
                if(Button_Confirm) col=COL_CONFIRM;
                else if(Button_Edit) col=COL_EDIT;
            }
            switch (col) {
                // The info button uses the clicked row directly, not SatzNr.
                case COL_INFOBTN: {
                    // es handelt sich um den Info Button
                    int kdSatzNr = Integer.valueOf(tab.getValueAt(row, COL_SATZNR).toString());
                    csLetztbedienungsDialog lt = new csLetztbedienungsDialog(null, true, false);
                    lt.setKundenSatzNr(kdSatzNr);
                    lt.setVisible(true);
                    break;
                }
                // Edit either reactivates a deleted record or opens the matching edit screen.
                case COL_EDIT: {
                    if(modus==1) return; // es soll bei modus == 1 das default mechanismus greifen
                    
                    // In the deleted view, a yes answer reactivates the record from getSatzNr and
                    // rebuilds the whole list through init().
                    if(showDeleted){ // die Ansicht enthält gelöschte Datensätze, die wieder aktiviert werden können
                        int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Wollen Sie den gewählten Datensatz wieder aktiv setzen?", "Löschung rückgängig machen?", JOptionPane.YES_NO_OPTION);
                        if(option == JOptionPane.YES_OPTION){
                            int satzNr = getSatzNr();
                            if(PersArt.equalsIgnoreCase("m")){ // Mitarbeiter
                                // For staff, reactivation is refused when
                                // checkMAAnlageBerechtigung reports that the licence count is
                                // reached.
                                if(!mitarbeiter_data.checkMAAnlageBerechtigung()){ // prüft ob die Lizenz verletzt wird
                                    JOptionPane.showMessageDialog(this, "Sie haben bereits die zulässige Anzahl an Mitarbeitern für diese Lizenz erreicht!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
                                    return;
                                }
                                personen_data.aktivierePerson(satzNr);
                                init();
                            }else{
                                personen_data.aktivierePerson(satzNr);
                                init();
                            }
                        }
                        
                    }else{
                        // Outside the deleted view, the action field gets the clicked row's number
                        // and an edit screen opens for getSatzNr.
                        if (Actionsfeld != null) {
                            Actionsfeld.setText(tab.getValueAt(row, COL_SATZNR).toString()); // Satznummer an das Actionfield übergeben
                        }
                        // The listener found by UIUtil.findKvListener is passed to the customer
                        // edit screen.
                        KundenverwaltungListener kl = UIUtil.findKvListener(this);
                        // With a register connection, the customer edit screen opens, then the
                        // register screen's customer table is reloaded and the clicked row index
                        // is selected again.
                        if (KConn != null) {
                            Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "BEARBEITEN", getSatzNr()); // Kundenverwaltung
                            Startbildschirm.KundenVerwaltung.setVisible(true);
                            // Refresh Kundendaten
                            Startbildschirm.KassenErfassung.getKundenTabelle().initKunden();
                            Startbildschirm.KassenErfassung.getKundenTabelle().setSelectedRow(row);
                        } else if (Startbildschirm.Faktura != null) {
                            if (PersArt.equals("k")) {
                                Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "BEARBEITEN", getSatzNr()); // Kundenverwaltung
                                Startbildschirm.KundenVerwaltung.setVisible(true);  
                            }else if(PersArt.equals("kv")) {
                                switch (personen_data.getPersArtFromPersSatzNr(getSatzNr())) {
                                    case "v":
                                        Startbildschirm.Krankenkassenverwaltung = new krankenkassenverwaltung("BEARBEITEN", getSatzNr());
                                        Startbildschirm.Krankenkassenverwaltung.setVisible(true);
                                        break;
                                    case "k":
                                        Startbildschirm.KundenVerwaltung = new kundenverwaltung(kl, "BEARBEITEN", getSatzNr()); // Kundenverwaltung
                                        Startbildschirm.KundenVerwaltung.setVisible(true);
                                        break;
                                }
                            }
                        }
                    }
                    break;
                }
                // Delete calls the kind-specific delete. Only on success is the list reloaded and
                // the clicked index reselected; setSelectedRow clamps it.
                case COL_DELETE: {
                    if(modus==1) return; // es soll bei modus == 1 das default mechanismus greifen
                    
                    switch (PersArt) {
                        case "m":
                            // Staff are reloaded with false, i.e. the active list.
                            if (mitarbeiter_data.Loesche_Mitarbeiter(String.valueOf(getSatzNr()))) {
                                csTableModels.reload_Mitarbeiter(false);
                                if (row >= 0) {
                                    setSelectedRow(row);
                                }
                            }
                            break;
                        case "k":
                            // The number is saved before the reload, because the reload and
                            // reselection fire the selection listener and change SatzNr.
                            int geloeschteSatzNr = getSatzNr();
                            if (kunden_data.Loesche_Kunden(String.valueOf(geloeschteSatzNr), this)) {
                                csTableModels.reload_Kunden();
                                if (row >= 0) {
                                    setSelectedRow(row);
                                }
                                // Kunden bei allen Union löschen
                                CTransactionUtil.Net_Kunden_Aktualisieren(geloeschteSatzNr);
                            }
                            break;
                        case "l":
                            if (personen_data.Loesche_Lieferant(String.valueOf(getSatzNr()))) {
                                csTableModels.reload_Lieferanten();
                                if (row >= 0) {
                                    setSelectedRow(row);
                                }
                            }
                            break;
                        case "v":
                            if (personen_data.Loesche_Krankenkasse(String.valueOf(getSatzNr()))) {
                                csTableModels.reload_Krankenkassen();
                                if (row >= 0) {
                                    setSelectedRow(row);
                                }
                            }
                            break;
                    }
                    
                    break;
                }
                // Confirm hands the chosen person on. The register path works like
                // personAusgewaehlt, and the invoice path depends on which field of the invoice
                // form asked.
                case COL_CONFIRM: {
                    if(modus==1) return; // es soll bei modus == 1 das default mechanismus greifen
                    
                    if (Actionsfeld != null) {
                        Actionsfeld.setText(tab.getValueAt(row, COL_SATZNR).toString());
                    }
                    if (KConn != null) {
                        // Kunde ausgewählt - Kasse
                        if (PersArt.equals("k") && !isKundenInfo()) {
                            KConn.kasse.Kunde_ausgewaehlt(getSatzNr());
                        } else if (isKundenInfo()) {
                            openKundeninfo(Integer.valueOf(tab.getValueAt(tab.getSelectedRow(), COL_SATZNR).toString()));
                        }
                    }else if(FConn!=null) {
                        // "Empfaenger" fills the invoice recipient, and "LEmpfaenger" fills the
                        // separate service recipient. Any other value does nothing.
                        switch(FConn.Empfaenger){
                            case "Empfaenger":
                                FConn.Kunde_ausgewaehlt(getSatzNr()); // Kunde ausgewählt - Fakturaformular Rechnungsempfänger
                                break;
                            case "LEmpfaenger":
                                FConn.Leistungsempfaenger_ausgewaehlt(getSatzNr()); // Kunde ausgewählt - Fakturaformular abweichender Leistungsempfänger
                                break;
                        }
                        
                        
                    }
                    break;
                }
                // Toggles the mark between 0 and 1, and any other value is written back unchanged.
                // For example, 0 becomes 1 and is read as marked by deleteAccordingToDSGVO.
                case COL_CHECKBOX: {
                    int value = Integer.parseInt(tab.getValueAt(row, COL_CHECKBOX).toString());
                    if (value == 0) {
                        value = 1;
                    } else if (value == 1) {
                        value = 0;
                    }
                    tab.setValueAt(value, row, COL_CHECKBOX);
                    break;
                }
            }  
        } catch (Exception ex) {
            // Any failure is logged, for example a click below the last row, where rowAtPoint is
            // -1 and getValueAt throws.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }//GEN-LAST:event_tabMouseReleased

    /**
     * Ctrl+Shift click on the "Suche:" label switches between active and deleted records after a
     * yes answer, and init() then rebuilds layout and data.
     */
    private void jLabel1MouseClicked(MouseEvent evt) {//GEN-FIRST:event_jLabel1MouseClicked
        if(evt.isShiftDown() && evt.isControlDown()){
            int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Ansicht auf gelöscht/aktiv umschalten?", "Anzeige ändern?", JOptionPane.YES_NO_OPTION);
            if(option == JOptionPane.YES_OPTION){
                setShowDeleted(!showDeleted);
                init();
            }
        }
    }//GEN-LAST:event_jLabel1MouseClicked
}
