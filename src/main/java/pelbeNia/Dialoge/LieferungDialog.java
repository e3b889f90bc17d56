/*
 * Books a supplier delivery against one order. A mode button sets modus and fills tab_delivery
 * with the order's positions. The user marks rows, and in manual mode types new quantities and
 * prices into them, and execute starts createLBPosFromTab through AsyncDialogUtil. That method
 * saves a PositionRecord per qualifying row, adds the booked quantity and value to
 * bestellung_daten, may write the price to artikel, and stamps bst_lieferdatum when the totals
 * match; AsyncDone then reloads the table. modus, saveInStammdaten, the two constructor keys and
 * the table model, whose column order the COL_ constants fix, are shared across these steps.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogListener;
import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Datenelemente.PositionRecord;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.konten_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.util.TableHeaderMouseCheckListener;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyboardFocusManager;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * Listens to its own table models and acts as the AsyncDialogListener passed to AsyncDialogUtil,
 * so AsyncDone is called on this dialog for the booking run.
 */
public class LieferungDialog extends JDialog implements TableModelListener, AsyncDialogListener {

    /**
     * Key of the order whose positions are loaded and booked; it filters the init query, the
     * totals in updateLieferdatum and the date update. It stays 0 with the no-argument
     * constructor.
     */
    private int bstSatznr = 0;
    /**
     * Supplier key copied into every PositionRecord as Lieferant_h; no query here uses it.
     */
    private int liefhSatznr = 0;
    /**
     * Current mode, one of the MOD_ constants; it starts at 0, which is MOD_COMPLETE. CSLF,
     * gridAufbau, the listeners and createLBPosFromTab all branch on it, so it has to be set
     * before init runs.
     */
    private int modus;
    /**
     * Set to true only by the confirmation in do_btn_execute_delivery_mouseClicked and read in
     * createLBPosFromTab; when true, every booked row with a typed price also updates art_ekp.
     */
    private boolean saveInStammdaten = false;
    /**
     * Mode values stored in modus and switched on in CSLF, initContentPanel and
     * createLBPosFromTab.
     */
    private static final int MOD_COMPLETE = 0;
    private static final int MOD_PARTIALLY = 1;
    private static final int MOD_MANUEL = 2;
    /**
     * Column indexes into both the header vector and each row vector built by CSLF, so the order
     * of the adds there must match these numbers. getValueAt takes view indexes, and header
     * reordering is turned off in the constructor so that view and model stay equal. Columns 0, 1
     * and 12 to 16 carry keys for booking and get width 0 in gridAufbau.
     */
    private static final int COL_BSTSATZNR = 0;
    private static final int COL_ARTHSATZNR = 1;
    private static final int COL_ARTHNR = 2;
    private static final int COL_ARTHBEZ = 3;
    private static final int COL_ARTHEKP = 4;
    private static final int COL_BSTMENGE = 5;
    private static final int COL_BSTWERT = 6;
    private static final int COL_LIEFMENGE = 7;
    private static final int COL_LIEFWERT = 8;
    /**
     * Filled only through Enter in txt_newValue, so it stays empty outside manual mode; in manual
     * mode a non-empty value decides whether a checked row is booked and sets the delta.
     */
    private static final int COL_NEUEMENGE = 9;
    /**
     * Price typed in txt_newekp. It stays empty outside manual mode, because only that mode shows
     * the field. When set, it becomes the position price and is what checkNewEkp looks for.
     */
    private static final int COL_NEUEREKP = 10;
    private static final int COL_GELIEFERT = 11;
    private static final int COL_WRGHSATZNR = 12;
    private static final int COL_KONTOHSATZNR = 13;
    private static final int COL_MWSTHSATZNR = 14;
    private static final int COL_PROVGHSATZNR = 15;
    private static final int COL_ARTSATZNR = 16;
    /**
     * Root panel; the full constructor passes it to themes.Setze_Farben after every other panel
     * has been added below it.
     */
    private final JPanel contentPanel = new JPanel();
    private JPanel panel_header;
    private JPanel panel_buttons;
    private JPanel panel_content;
    private JLabel lbl_header;
    private csHoverButton btn_completeDelivery;
    private csHoverButton btn_partiallyDelivery;
    private csHoverButton btn_manuelDelivery;
    private JPanel panel_content_mainpage;
    private JLabel lbl_mainpage_infotext;
    private JPanel panel_content_delivery;
    private JScrollPane scrollPane;
    private JTable tab_delivery;
    private JPanel panel_delivery;
    private JLabel lbl_btn_info;
    private csHoverButton btn_execute_delivery;
    private JLabel lbl_buchungsschluessel;
    private csMultiCombobox combo_zugang;
    private JLabel lblZugang;
    private JLabel lblAbgang;
    private csMultiCombobox combo_abgang;
    private JLabel lbl_newValue;
    private JTextField txt_newValue;
    private csCircleButton csCircleButton;
    private JLabel lbl_newEkp;
    private JTextField txt_newekp;
    private JLabel lbl_belegnr;
    private JTextField txt_zusatzinfo;

    /**
     * Builds the components only. There is no parent, icon, theme, async setup or selection
     * listener, and both keys stay 0.
     */
    public LieferungDialog() {
        initComponents();
    }

    /**
     * Create the dialog.
     */
    public LieferungDialog(JDialog dia, boolean modal, int bstSatznr, int liefhSatznr) {
        super(dia, modal);
        // The components must exist before the icon, theme, async setup and listeners below touch
        // them.
        initComponents();
        lbl_header.setIcon(themes.GetThemeIcon("ICO_LAGERBUCHUNGEN_64"));
        themes.Setze_Farben(contentPanel);
        // Prepares this dialog for the AsyncDialogUtil.startAsync call made later in
        // do_btn_execute_delivery_mouseClicked.
        AsyncDialogUtil.initAsync(this);
        this.bstSatznr = bstSatznr;
        this.liefhSatznr = liefhSatznr;
        // In manual mode, selecting a row copies its new quantity and new price into the two text
        // fields and focuses the quantity field, so the Enter handlers write back to that row.
        // getValueIsAdjusting filters the intermediate events of a drag, and row -1 from a cleared
        // selection is ignored.
        tab_delivery.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent e) {
                if (!e.getValueIsAdjusting()) {
                    int row = tab_delivery.getSelectedRow();
                    if (row >= 0 && modus == MOD_MANUEL) {
                        txt_newValue.setText(tab_delivery.getValueAt(row, COL_NEUEMENGE).toString());
                        txt_newekp.setText(tab_delivery.getValueAt(row, COL_NEUEREKP).toString());
                        txt_newValue.requestFocus();
                    }
                }
            }
        });
        // getValueAt uses view column indexes; if a column were dragged, the COL_ constants would
        // point at the wrong data.
        tab_delivery.getTableHeader().setReorderingAllowed(false);

        // The header listener gets the check column index; it is registered once here, and the
        // header object survives the model swaps in init.
        tab_delivery.getTableHeader().addMouseListener(new TableHeaderMouseCheckListener(COL_GELIEFERT));
    }

    /**
     * Reloads the grid for bstSatznr: it rebuilds the model, reapplies the column setup and
     * selects the first row. initContentPanel calls it after modus is set, and AsyncDone calls it
     * after a booking. Any exception is logged and not rethrown.
     */
    public void init() {
        try {
            ((DefaultTableModel) tab_delivery.getModel()).setRowCount(0);

            // Returns one row per order position, joined to the article history row it references.
            // anwid and gesch scope all three tables, and the last parameter selects the order.
            // bstd_artsatznr is the key saveEkp later writes to, while arth_satznr is the key
            // stored in the position.
            String sql = "select\r\n"
                    + " bd.bstd_satznr ,\r\n"
                    + " bd.bstd_artsatznr ,\r\n"
                    + " ah.arth_satznr ,\r\n"
                    + "\tah.arth_nr ,\r\n"
                    + "\tah.arth_bezeichnung ,\r\n"
                    + "\tah.arth_ekp ,\r\n"
                    + " bd.bstd_wrghsatznr ,\r\n"
                    + " bd.bstd_provghsatznr ,\r\n"
                    + " bd.bstd_kontohsatznr ,\r\n"
                    + " bd.bstd_mwsthsatznr ,\r\n"
                    + "\tbd.bstd_bestellmenge ,\r\n"
                    + "\tbd.bstd_bestellwert ,\r\n"
                    + "\tbd.bstd_liefermenge ,\r\n"
                    + "\tbd.bstd_lieferwert ,\r\n"
                    + "\tbd.bstd_geliefert \r\n"
                    + "from\r\n"
                    + "\tbestellung b\r\n"
                    + "join bestellung_daten bd on\r\n"
                    + "\tb.anwid = bd.anwid\r\n"
                    + "\tand b.gesch = bd.gesch\r\n"
                    + "\tand b.bst_satznr = bd.bstd_bstsatznr\r\n"
                    + "join artikel_historie ah on\r\n"
                    + "\tbd.anwid = ah.anwid\r\n"
                    + "\tand bd.gesch = ah.gesch\r\n"
                    + "\tand bd.bstd_arthsatznr = ah.arth_satznr\r\n"
                    + "where\r\n"
                    + "\tb.anwid = ?\r\n"
                    + "\tand b.gesch = ?\r\n"
                    + "\tand b.bst_satznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, bstSatznr);
            ResultSet rs = ps.executeQuery();

            // A new model makes JTable recreate its columns by default. For that reason gridAufbau
            // and the header value set in initContentPanel must be applied after this line.
            tab_delivery.setModel(CSLF(rs));

            gridAufbau();
            // Selecting row 0 fires the selection listener, which in manual mode fills the text
            // fields from the first row. On an order without positions nothing is selected.
            if (tab_delivery.getRowCount() > 0) {
                tab_delivery.setRowSelectionInterval(0, 0);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Turns the result set into a DefaultTableModel of 17 columns, formats amounts as text with
     * FormatUtil, and closes the result set after reading. The initial check value depends on
     * modus: 1 for every row in complete mode, the stored bstd_geliefert in partial mode, and 0 in
     * manual mode, where rows become checked only through Enter or a click.
     */
    private DefaultTableModel CSLF(ResultSet rs) throws SQLException {
        // Header labels in COL_ order; the empty labels belong to key columns. The "1" on the
        // check column is replaced afterwards by initContentPanel.
        Vector header = new Vector();
        header.add("");
        header.add("");
        header.add("Nr");
        header.add("Bezeichung");
        header.add("Ekp");
        header.add("Anzahl");
        header.add("Wert");
        header.add("Anzahl");
        header.add("Wert");
        header.add("Neue Menge");
        header.add("Verw. Ekp");
        header.add("1");
        header.add("");
        header.add("");
        header.add("");
        header.add("");
        header.add("");

        Vector data = new Vector();
        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("bstd_satznr"));
            zeile.add(rs.getInt("arth_satznr"));
            zeile.add(rs.getString("arth_nr"));
            zeile.add(rs.getString("arth_bezeichnung"));
            // Ekp, quantities and values are stored as formatted strings, with quantities at 3
            // decimals. createLBPosFromTab parses them back with FormatUtil.CSDouble and compares
            // ordered and delivered quantity as these strings.
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("arth_ekp")));
            zeile.add(FormatUtil.CSWert(rs.getDouble("bstd_bestellmenge"), 3));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bstd_bestellwert")));
            zeile.add(FormatUtil.CSWert(rs.getDouble("bstd_liefermenge"), 3));
            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bstd_lieferwert")));
            // These two add the empty COL_NEUEMENGE and COL_NEUEREKP, which change only through
            // the manual-mode Enter handlers and the uncheck click.
            zeile.add("");
            zeile.add("");
            switch (modus) {
                case MOD_COMPLETE:
                    zeile.add(1);
                    break;
                case MOD_PARTIALLY:
                    zeile.add(rs.getInt("bstd_geliefert"));
                    break;
                case MOD_MANUEL:
                    zeile.add(0);
                    break;
            }
            // Key columns COL_WRGHSATZNR to COL_ARTSATZNR. The select list names them in another
            // order, which does not matter because they are read by column name.
            zeile.add(rs.getInt("bstd_wrghsatznr"));
            zeile.add(rs.getInt("bstd_kontohsatznr"));
            zeile.add(rs.getInt("bstd_mwsthsatznr"));
            zeile.add(rs.getInt("bstd_provghsatznr"));
            zeile.add(rs.getInt("bstd_artsatznr"));
            data.add(zeile);

        }

        // The result set is closed here, once every row has been read into the vectors.
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        // Registers this dialog as the model listener; tableChanged is empty, so cell changes
        // trigger no further work.
        model.addTableModelListener(this);

        return model;
    }

    /**
     * Applies row height, header height and per-column width and renderers through
     * CBasis.setTableCell, then clears the default editors. It must run after each setModel,
     * because the new columns carry none of these settings.
     */
    private void gridAufbau() {
        // The new-quantity and new-price columns get width 75 in manual mode and 0 otherwise, the
        // same width the key columns receive.
        int sizeNewValue = 0;
        if (modus == MOD_MANUEL) {
            sizeNewValue = 75;
        }
        tab_delivery.setRowHeight(40);
        tab_delivery.getTableHeader().setPreferredSize(new Dimension(100, 40));

        CBasis.setTableCell(tab_delivery, COL_BSTSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_delivery, COL_ARTHSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_delivery, COL_ARTHNR, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_delivery, COL_ARTHBEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(tab_delivery, COL_ARTHEKP, 100, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_delivery, COL_BSTMENGE, 75, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_delivery, COL_BSTWERT, 75, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_delivery, COL_LIEFMENGE, 75, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_delivery, COL_LIEFWERT, 75, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_delivery, COL_NEUEMENGE, sizeNewValue, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(tab_delivery, COL_NEUEREKP, sizeNewValue, new CSCenterRenderer(), new CSHeaderRenderer(1));
        // The check column uses check renderers for its cells and header; its header value is set
        // per mode in initContentPanel.
        CBasis.setTableCell(tab_delivery, COL_GELIEFERT, 40, new CSCheckRendererNeu(), new CSHeaderCheckRenderer());

        CBasis.setTableCell(tab_delivery, COL_WRGHSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_delivery, COL_KONTOHSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_delivery, COL_MWSTHSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_delivery, COL_PROVGHSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(tab_delivery, COL_ARTSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

        // DefaultTableModel reports Object.class for every column, so this clears the default
        // editor for Object.class; cell values then change through setValueAt in the click and key
        // handlers.
        for (int c = 0; c < tab_delivery.getColumnCount(); c++) {
            Class<?> col_class = tab_delivery.getColumnClass(c);
            tab_delivery.setDefaultEditor(col_class, null);
        }

        tab_delivery.repaint();
    }

    /**
     * Books the checked rows. For each one it saves a PositionRecord and, if saving succeeded,
     * adds the booked quantity and value to the order position; afterwards it shows a
     * mode-specific message and calls updateLieferdatum. It is started by name through
     * AsyncDialogUtil.startAsync with an empty parameter-type array, so its name and empty
     * parameter list must match that call.
     */
    public void createLBPosFromTab() {
        // One document number for the whole run, taken for CBasis.erfassungsdatum, so all
        // positions booked in one execution share it.
        int belegNr = artikel_data.getBuchungsBelegNr(CBasis.erfassungsdatum);
        for (int i = 0; i < tab_delivery.getRowCount(); i++) {
            // bstmenge and liefmenge stay formatted strings, and the skip test below compares them
            // as text: 10 ordered and 10 delivered, both formatted the same way by CSLF, count as
            // equal.
            String bstmenge = tab_delivery.getValueAt(i, COL_BSTMENGE).toString();
            String liefmenge = "";
            if (modus == MOD_MANUEL && (!tab_delivery.getValueAt(i, COL_NEUEMENGE).toString().isEmpty())) {
                liefmenge = tab_delivery.getValueAt(i, COL_NEUEMENGE).toString();
            } else {
                liefmenge = tab_delivery.getValueAt(i, COL_LIEFMENGE).toString();
            }
            // Only checked rows are booked. Outside manual mode, a row whose ordered and delivered
            // quantities match as formatted text is skipped, so an already fully delivered row
            // produces no position even when checked. Manual mode books every checked row that has
            // an entered new quantity.
            // COL_GELIEFERT holds an Integer after loading and a String "0" or "1" after clicks or
            // Enter, so it is always read through toString().
            if (tab_delivery.getValueAt(i, COL_GELIEFERT).toString().equals("1") && (modus == MOD_MANUEL ? !tab_delivery.getValueAt(i, COL_NEUEMENGE).toString().isEmpty() : !bstmenge.equals(liefmenge))) {
                // The fields set to 0 or empty below are the same for every row. Only the keys
                // from columns 1 and 12 to 15, the supplier key, quantity, price, account number
                // and info key vary.
                PositionRecord pr = new PositionRecord();
                pr.setBelegNr(belegNr);
                pr.setBezeichnung(tab_delivery.getValueAt(i, COL_ARTHBEZ).toString());
                pr.setAma_h(0);
                pr.setLma_h(0);
                pr.setDl_h(0);
                pr.setDlg_h(0);
                pr.setDlu_h(0);
                // The integer key columns were loaded as Integer and are read back through
                // toString and parseInt.
                pr.setArtikel_h(Integer.parseInt(tab_delivery.getValueAt(i, COL_ARTHSATZNR).toString()));
                // The same supplier key is used for every row, as passed to the constructor.
                pr.setLieferant_h(liefhSatznr);
                pr.setWgr_h(Integer.parseInt(tab_delivery.getValueAt(i, COL_WRGHSATZNR).toString()));
                pr.setKonto_h(Integer.parseInt(tab_delivery.getValueAt(i, COL_KONTOHSATZNR).toString()));
                pr.setMwst_h(Integer.parseInt(tab_delivery.getValueAt(i, COL_MWSTHSATZNR).toString()));
                double anzahl = 0;
                if (modus == MOD_MANUEL) {
                    // The manual delta is delivered minus new quantity: delivered 10 and new 8
                    // give 2, while delivered 10 and new 12 give -2. The position receives this
                    // sign unchanged.
                    anzahl = (FormatUtil.CSDouble(tab_delivery.getValueAt(i, COL_LIEFMENGE).toString()) - FormatUtil.CSDouble(tab_delivery.getValueAt(i, COL_NEUEMENGE).toString()));
                    pr.setAnzahl(anzahl);
                } else {
                    // The outstanding quantity is ordered minus delivered: ordered 10 and
                    // delivered 4 give 6, booked as -6. In both paths a negative position quantity
                    // goes with the Zugang info key, and a positive one, possible only in manual
                    // mode, goes with Abgang.
                    anzahl = FormatUtil.CSDouble(tab_delivery.getValueAt(i, COL_BSTMENGE).toString()) - FormatUtil.CSDouble(tab_delivery.getValueAt(i, COL_LIEFMENGE).toString());
                    pr.setAnzahl(anzahl * -1);
                }
                // A typed price takes precedence over the history EKP from COL_ARTHEKP. The
                // product of anzahl and this price becomes the value added to the order position.
                if (!tab_delivery.getValueAt(i, COL_NEUEREKP).toString().isEmpty()) {
                    double ekp = FormatUtil.CSDouble(tab_delivery.getValueAt(i, COL_NEUEREKP).toString());
                    pr.setPreis(ekp);
                    // saveEkp runs before savePos, so the article price is written even if saving
                    // the position then fails.
                    if (saveInStammdaten) {
                        saveEkp(Integer.parseInt(tab_delivery.getValueAt(i, COL_ARTSATZNR).toString()), ekp);
                    }
                } else {
                    pr.setPreis(FormatUtil.CSDouble(tab_delivery.getValueAt(i, COL_ARTHEKP).toString()));
                }
                pr.setPosArt("ART");
                pr.setPaketArt("E");
                // The account number is looked up per row from the account history key, with one
                // call per booked row.
                pr.setKonto_nr(konten_data.getKontoNrFromKontoHSatzNr(Integer.parseInt(tab_delivery.getValueAt(i, COL_KONTOHSATZNR).toString())));
                pr.setPaketNr(0);
                pr.setGutscheinNr(0);
                pr.setCard("");
                // The Zugang key and the extra text are read on each row. An empty text field
                // falls back to "Bestellung".
                int infoSatznrZugang = combo_zugang.getSelectedId();
                String zusatzinfo = txt_zusatzinfo.getText().isEmpty() ? "Bestellung" : txt_zusatzinfo.getText();
                // With the numbers above, manual delta 2 takes the key from combo_abgang, while
                // delta -2 and every non-manual row take the Zugang key.
                if (modus == MOD_MANUEL) {
                    //ist die Abgangsmenge > 0 wurde zuviel geliefert und wird storniert mit der BemerkungsID für Abgang
                    //ist die Abgangsmenge < 0 wurde > die BestellMenge geliefert und bekommt ich eine nachgeliefert mit der BemerkungsID Zugang
                    if (anzahl > 0) {
                        pr.setInfoSatzNr(information_data.getBuchungsInformation(combo_abgang.getSelectedId(), "Bestellung"));
                    } else {
                        pr.setInfoSatzNr(information_data.getBuchungsInformation(infoSatznrZugang, zusatzinfo));
                    }
                } else {
                    pr.setInfoSatzNr(information_data.getBuchungsInformation(infoSatznrZugang, zusatzinfo));
                }
                pr.setDlInfoSatzNr(0);
                pr.setProvgruppe_h(Integer.parseInt(tab_delivery.getValueAt(i, COL_PROVGHSATZNR).toString()));
                pr.setRabatt_h(0);
                pr.setPositionsText_ID(0);
                // Flips the manual delta to the non-manual sign, where a positive value raises the
                // delivered quantity. Delta 2 becomes -2, so delivered 10 drops to 8, matching the
                // new quantity.
                if (modus == MOD_MANUEL) {
                    anzahl = anzahl * -1;
                }
                // The order position is updated only when savePos reports success; a failed save
                // leaves bestellung_daten unchanged for that row.
                boolean executed = pr.savePos();
                if (executed) {
                    // The value passed is quantity times position price: 6 units at 2.50 add 15.00
                    // to bstd_lieferwert, and a manual -2 at the same price subtracts 5.00.
                    setDeliverValues(Integer.parseInt(tab_delivery.getValueAt(i, COL_BSTSATZNR).toString()),
                            anzahl,
                            (anzahl * pr.getPreis()));
                }
            }
        }
        String title = "Vorgang abgeschlossen.";
        String message = "";
        // The message depends only on modus; it also appears when no row qualified or a save
        // failed.
        switch (modus) {
            case MOD_COMPLETE:
                message = "Die Lieferung wurde als geliefert markiert.";
                break;
            case MOD_PARTIALLY:
                message = "Die Lieferung wurde als teilweise geliefert markiert.";
                break;
            case MOD_MANUEL:
                message = "Die Lieferung wurde mit Ihren Änderungen angepasst.";
                break;
        }
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, title, JOptionPane.INFORMATION_MESSAGE);
        // Runs after the loop, so the totals it compares include every update of this run.
        updateLieferdatum();

    }

    /**
     * Diese Methode setzt die gelieferten Daten Anzahl / Wert und den Status
     * des Gelieferet-Feldes.
     *
     * @param satznr satznr des Positionssatzes
     * @param anzahl die zusätzlich erhaltene Anzahl
     * @param wert der zusätzlich erhaltene Wert
     */
    private void setDeliverValues(int satznr, double anzahl, double wert) {
        try {
            Connection con = MySQLConnection.getInstance();
            // MySQL evaluates single-table UPDATE assignments left to right, so the bstd_geliefert
            // test already sees the raised bstd_liefermenge. Ordered 10, delivered 4, plus 6 gives
            // 10 and geliefert 1; a later manual -2 gives 8 and geliefert 0. The comparison is
            // exact, so quantities that differ by any fraction count as not delivered.
            PreparedStatement psBestellung = con.prepareStatement("update bestellung_daten set bstd_liefermenge = bstd_liefermenge + (?), bstd_lieferwert = bstd_lieferwert + (?), bstd_geliefert = if(bstd_bestellmenge != bstd_liefermenge, 0, 1) where anwid = ? and gesch = ? and bstd_satznr = ?;");
            psBestellung.setDouble(1, anzahl);
            psBestellung.setDouble(2, wert);
            psBestellung.setInt(3, CBasis.anwid);
            psBestellung.setInt(4, CBasis.gesch);
            psBestellung.setInt(5, satznr);
            psBestellung.execute();
            psBestellung.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);

        }
    }

    private void saveEkp(int artSatznr, double ekp) {
        try {
            Connection con = MySQLConnection.getInstance();
            // Writes the price to the artikel row identified by bstd_artsatznr from COL_ARTSATZNR,
            // not to the history row that the position refers to. It is called once per booked row
            // that has a typed price.
            PreparedStatement psBestellung = con.prepareStatement("update artikel set art_ekp = ? where anwid = ? and gesch = ? and art_satznr = ?;");
            psBestellung.setDouble(1, ekp);
            psBestellung.setInt(2, CBasis.anwid);
            psBestellung.setInt(3, CBasis.gesch);
            psBestellung.setInt(4, artSatznr);
            psBestellung.execute();
            psBestellung.close();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);

        }
    }

    private void updateLieferdatum() {
        try {
            // Sums over all positions of the order, not just the rows booked in this run. Without
            // GROUP BY the query returns one row; on an order with no positions both sums are
            // NULL, which getDouble reads as 0, so they compare equal.
            String sql = "select sum(bstd_bestellmenge) as sumBst, sum(bstd_liefermenge) as sumLief from bestellung_daten where anwid = ? and gesch = ? and bstd_bstsatznr = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, bstSatznr);
            ResultSet rs = ps.executeQuery();
            boolean equ = false;
            if (rs.next()) {
                double sumBst = rs.getDouble("sumBst");
                double sumLief = rs.getDouble("sumLief");
                // This is an exact double comparison: 10 ordered and 10 delivered set the date,
                // while 10 and 9.999 do not. The date is only ever set here; when the totals
                // differ, the stored date stays as it is.
                if (sumLief == sumBst) {
                    equ = true;
                }
            }

            if (equ) {
                try {
                    Connection con = MySQLConnection.getInstance();
                    // now() takes the database server's clock, not the client's erfassungsdatum.
                    PreparedStatement psBestellung = con.prepareStatement("update bestellung set bst_lieferdatum = now() where anwid = ? and gesch = ? and bst_satznr = ?;");
                    psBestellung.setInt(1, CBasis.anwid);
                    psBestellung.setInt(2, CBasis.gesch);
                    psBestellung.setInt(3, bstSatznr);
                    psBestellung.execute();
                    psBestellung.close();
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);

                }
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private boolean checkNewEkp() {
        boolean value = false;
        // Scans every row, checked or not, and the loop condition stops it at the first non-empty
        // price.
        for (int i = 0; !value && i < tab_delivery.getRowCount(); i++) {
            String ekp = tab_delivery.getValueAt(i, COL_NEUEREKP).toString();
            if (!ekp.isEmpty()) {
                value = true;
            }
        }
        return value;
    }

    /**
     * Builds the static layout: a header with title and close button, the mode buttons on the
     * left, and a CardLayout area. Its first card shows help text, and its second holds the grid
     * and the booking inputs. The listeners only forward to the do_ handlers.
     */
    private void initComponents() {
        setBounds(100, 100, 1165, 694);
        getContentPane().setLayout(new BorderLayout());
        // The names "Dunkel" and "Farbschema" are set on several components before the full
        // constructor calls themes.Setze_Farben on contentPanel.
        contentPanel.setName("Dunkel");
        contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel, BorderLayout.CENTER);
        contentPanel.setLayout(new BorderLayout(5, 5));

        panel_header = new JPanel();
        panel_header.setPreferredSize(new Dimension(10, 100));
        contentPanel.add(panel_header, BorderLayout.NORTH);

        lbl_header = new JLabel("Lieferung");
        lbl_header.setName("Farbschema");
        lbl_header.setVerticalTextPosition(SwingConstants.BOTTOM);
        lbl_header.setHorizontalTextPosition(SwingConstants.CENTER);
        lbl_header.setForeground(Color.WHITE);
        lbl_header.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_header.setFont(new Font("SansSerif", Font.BOLD, 16));

        csCircleButton = new csCircleButton();
        csCircleButton.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_csCircleButton_mouseClicked(e);
            }
        });
        csCircleButton.setIconName("ICO_ENDE");
        csCircleButton.setIcon_Normal("");
        GroupLayout gl_panel_header = new GroupLayout(panel_header);
        gl_panel_header.setHorizontalGroup(
            gl_panel_header.createParallelGroup(Alignment.LEADING)
                .addGroup(Alignment.TRAILING, gl_panel_header.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(lbl_header, GroupLayout.PREFERRED_SIZE, 231, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(ComponentPlacement.RELATED, 818, Short.MAX_VALUE)
                    .addComponent(csCircleButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap())
        );
        gl_panel_header.setVerticalGroup(
            gl_panel_header.createParallelGroup(Alignment.TRAILING)
                .addGroup(gl_panel_header.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_header.createParallelGroup(Alignment.LEADING)
                        .addGroup(gl_panel_header.createSequentialGroup()
                            .addComponent(csCircleButton, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                            .addGap(13))
                        .addGroup(Alignment.TRAILING, gl_panel_header.createSequentialGroup()
                            .addComponent(lbl_header, GroupLayout.DEFAULT_SIZE, 78, Short.MAX_VALUE)
                            .addContainerGap())))
        );
        panel_header.setLayout(gl_panel_header);

        panel_buttons = new JPanel();
        panel_buttons.setPreferredSize(new Dimension(250, 10));
        contentPanel.add(panel_buttons, BorderLayout.WEST);

        btn_completeDelivery = new csHoverButton();
        btn_completeDelivery.setIconName("ICO_LAGERBUCHUNGEN");
        btn_completeDelivery.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_completeDelivery_mouseClicked(e);
            }
        });
        btn_completeDelivery.setButtonPanel(panel_buttons);
        btn_completeDelivery.setStyle(3);
        btn_completeDelivery.setBeschriftung("Vollständige Lieferung");

        btn_partiallyDelivery = new csHoverButton();
        btn_partiallyDelivery.setIconName("ICO_LAGERBUCHUNGEN_HALB");
        btn_partiallyDelivery.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_partiallyDelivery_mouseClicked(e);
            }
        });
        btn_partiallyDelivery.setButtonPanel(panel_buttons);
        btn_partiallyDelivery.setStyle(3);
        btn_partiallyDelivery.setBeschriftung("Teillieferung");

        btn_manuelDelivery = new csHoverButton();
        btn_manuelDelivery.setIconName("Grid_Edit");
        btn_manuelDelivery.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_manuelDelivery_mouseClicked(e);
            }
        });
        btn_manuelDelivery.setButtonPanel(panel_buttons);
        btn_manuelDelivery.setStyle(3);
        btn_manuelDelivery.setBeschriftung("Manuelle Korrektur");
        GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
        gl_panel_buttons.setHorizontalGroup(
            gl_panel_buttons.createParallelGroup(Alignment.TRAILING)
                .addGroup(Alignment.LEADING, gl_panel_buttons.createSequentialGroup()
                    .addContainerGap()
                    .addGroup(gl_panel_buttons.createParallelGroup(Alignment.LEADING)
                        .addComponent(btn_completeDelivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btn_partiallyDelivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                        .addComponent(btn_manuelDelivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        gl_panel_buttons.setVerticalGroup(
            gl_panel_buttons.createParallelGroup(Alignment.LEADING)
                .addGroup(gl_panel_buttons.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(btn_completeDelivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(7)
                    .addComponent(btn_partiallyDelivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addGap(7)
                    .addComponent(btn_manuelDelivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(371, Short.MAX_VALUE))
        );
        panel_buttons.setLayout(gl_panel_buttons);

        panel_content = new JPanel();
        panel_content.setName("Dunkel");
        contentPanel.add(panel_content);
        // There are two cards: the help page, added first and so shown first, and the delivery
        // card that initContentPanel switches to.
        panel_content.setLayout(new CardLayout(0, 0));
        {
            panel_content_mainpage = new JPanel();
            panel_content.add(panel_content_mainpage, "name_22547707206200");
            panel_content_mainpage.setLayout(new BorderLayout(0, 0));
            {
                lbl_mainpage_infotext = new JLabel("<html><body align = \"center\">Es stehen Ihnen drei Möglichkeiten zur Verfügung <br>"
                        + "Ihre Lieferung zu bearbeiten.<br>"
                        + "Wenn Sie die Lieferung komplett übernehmen möchten, drücken sie auf Vollständige Lieferung.<br>"
                        + "Um auszuwählen welche Artikel angekommen sind, drücken Sie auf Teillieferung.<br>"
                        + "-\tDie Liefermenge bearbeiten können Sie unter Manuelle Korrektur.</body></html>");
                lbl_mainpage_infotext.setFont(new Font("SansSerif", Font.BOLD, 18));
                lbl_mainpage_infotext.setHorizontalAlignment(SwingConstants.CENTER);
                panel_content_mainpage.add(lbl_mainpage_infotext);
            }
        }
        {
            panel_content_delivery = new JPanel();
            panel_content_delivery.setName("Dunkel");
            panel_content.add(panel_content_delivery, "name_16954610526800");
            panel_content_delivery.setLayout(new BorderLayout(5, 5));
            {
                scrollPane = new JScrollPane();
                scrollPane.setBorder(null);
                panel_content_delivery.add(scrollPane, BorderLayout.CENTER);
                {
                    // Clicks are handled in do_tab_delivery_mouseClicked; the model itself is set
                    // later by init.
                    tab_delivery = new JTable();
                    tab_delivery.setBorder(null);
                    tab_delivery.addMouseListener(new MouseAdapter() {
                        @Override
                        public void mouseClicked(MouseEvent e) {
                            do_tab_delivery_mouseClicked(e);
                        }
                    });
                    tab_delivery.setName("Farbschema");
                    scrollPane.setViewportView(tab_delivery);
                }
            }
            panel_delivery = new JPanel();
            panel_delivery.setPreferredSize(new Dimension(10, 120));
            panel_content_delivery.add(panel_delivery, BorderLayout.SOUTH);

            lbl_btn_info = new JLabel("Komplette Lieferung übernehmen");
            lbl_btn_info.setFont(new Font("SansSerif", Font.BOLD, 12));

            // The execute button validates the key lists, asks about the price, then starts the
            // booking run.
            btn_execute_delivery = new csHoverButton();
            btn_execute_delivery.setIconName("GRID_CONFIRM");
            btn_execute_delivery.addMouseListener(new MouseAdapter() {
                @Override
                public void mouseClicked(MouseEvent e) {
                    do_btn_execute_delivery_mouseClicked(e);
                }
            });
            btn_execute_delivery.setBeschriftung("Ausführen");
            btn_execute_delivery.setStyle(2);

            lbl_buchungsschluessel = new JLabel("Buchungsschlüssel");
            lbl_buchungsschluessel.setFont(new Font("SansSerif", Font.BOLD, 12));

            // Zugang key list, filled by initBuchungsschluessel(1) in initContentPanel; execute
            // requires a selection in every mode.
            combo_zugang = new csMultiCombobox();

            lblZugang = new JLabel("Zugang:");

            lblAbgang = new JLabel("Abgang:");

            // Abgang key list, filled by initBuchungsschluessel(2) and shown only in manual mode.
            combo_abgang = new csMultiCombobox();

            lbl_newValue = new JLabel("Neue Menge");
            lbl_newValue.setFont(new Font("SansSerif", Font.BOLD, 12));

            // Enter writes the quantity into the selected row and moves focus on to txt_newekp.
            txt_newValue = new JTextField();
            txt_newValue.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    do_txt_newValue_keyPressed(e);
                }
            });
            txt_newValue.setColumns(10);

            lbl_newEkp = new JLabel("Verwendeter Ekp");
            lbl_newEkp.setFont(new Font("SansSerif", Font.BOLD, 12));

            // Enter writes the price into the selected row and advances the selection to the next
            // row.
            txt_newekp = new JTextField();
            txt_newekp.addKeyListener(new KeyAdapter() {
                @Override
                public void keyPressed(KeyEvent e) {
                    do_txt_newekp_keyPressed(e);
                }
            });
            txt_newekp.setColumns(10);

            lbl_belegnr = new JLabel("BelegNr");
            lbl_belegnr.setFont(new Font("SansSerif", Font.BOLD, 12));

            // Free text for the booking info; when it is empty, createLBPosFromTab uses
            // "Bestellung".
            txt_zusatzinfo = new JTextField();
            txt_zusatzinfo.setColumns(10);
            GroupLayout gl_panel_delivery = new GroupLayout(panel_delivery);
            gl_panel_delivery.setHorizontalGroup(
                gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                    .addGroup(gl_panel_delivery.createSequentialGroup()
                        .addGap(13)
                        .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                            .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING, false)
                                .addComponent(lbl_buchungsschluessel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addGroup(gl_panel_delivery.createSequentialGroup()
                                    .addComponent(lblZugang)
                                    .addPreferredGap(ComponentPlacement.RELATED)
                                    .addComponent(combo_zugang, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)))
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addComponent(lblAbgang)
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addComponent(combo_abgang, GroupLayout.PREFERRED_SIZE, 152, GroupLayout.PREFERRED_SIZE)))
                        .addGap(18)
                        .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                                    .addComponent(lbl_belegnr, GroupLayout.PREFERRED_SIZE, 204, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txt_zusatzinfo, GroupLayout.DEFAULT_SIZE, 242, Short.MAX_VALUE))
                                .addGap(128))
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING, false)
                                    .addComponent(lbl_newValue, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                    .addComponent(txt_newValue, Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                                    .addGroup(gl_panel_delivery.createSequentialGroup()
                                        .addGap(14)
                                        .addComponent(lbl_newEkp, GroupLayout.PREFERRED_SIZE, 112, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(gl_panel_delivery.createSequentialGroup()
                                        .addGap(11)
                                        .addComponent(txt_newekp, GroupLayout.PREFERRED_SIZE, 116, GroupLayout.PREFERRED_SIZE)))
                                .addPreferredGap(ComponentPlacement.RELATED)))
                        .addGroup(gl_panel_delivery.createParallelGroup(Alignment.TRAILING)
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addComponent(lbl_btn_info, GroupLayout.PREFERRED_SIZE, 263, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addComponent(btn_execute_delivery, GroupLayout.PREFERRED_SIZE, 267, GroupLayout.PREFERRED_SIZE)
                                .addGap(6))))
            );
            gl_panel_delivery.setVerticalGroup(
                gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                    .addGroup(gl_panel_delivery.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addGroup(gl_panel_delivery.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(lbl_buchungsschluessel)
                                    .addComponent(lbl_belegnr))
                                .addPreferredGap(ComponentPlacement.RELATED)
                                .addGroup(gl_panel_delivery.createParallelGroup(Alignment.BASELINE)
                                    .addComponent(lblZugang)
                                    .addComponent(combo_zugang, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                    .addComponent(txt_zusatzinfo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(ComponentPlacement.UNRELATED)
                                .addGroup(gl_panel_delivery.createParallelGroup(Alignment.LEADING)
                                    .addGroup(gl_panel_delivery.createSequentialGroup()
                                        .addComponent(lbl_newValue)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(txt_newValue, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(gl_panel_delivery.createSequentialGroup()
                                        .addComponent(lbl_newEkp)
                                        .addPreferredGap(ComponentPlacement.RELATED)
                                        .addComponent(txt_newekp, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                    .addGroup(gl_panel_delivery.createParallelGroup(Alignment.BASELINE)
                                        .addComponent(lblAbgang)
                                        .addComponent(combo_abgang, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
                            .addGroup(gl_panel_delivery.createSequentialGroup()
                                .addComponent(lbl_btn_info)
                                .addGap(18)
                                .addComponent(btn_execute_delivery, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
            panel_delivery.setLayout(gl_panel_delivery);
        }
    }

    /**
     * Each mode button sets modus first, because initContentPanel reloads the table and both CSLF
     * and gridAufbau read modus.
     */
    protected void do_btn_completeDelivery_mouseClicked(MouseEvent e) {
        modus = MOD_COMPLETE;
        initContentPanel();
    }

    /**
     * Left empty, so model changes have no effect in this class.
     */
    @Override
    public void tableChanged(TableModelEvent tme) {
    }

    protected void do_btn_partiallyDelivery_mouseClicked(MouseEvent e) {
        modus = MOD_PARTIALLY;
        initContentPanel();
    }

    protected void do_btn_manuelDelivery_mouseClicked(MouseEvent e) {
        modus = MOD_MANUEL;
        initContentPanel();
    }

    /**
     * Shows the delivery card, fills the Zugang list, reloads the table for the current modus, and
     * adjusts the manual inputs and the check column header. The header value must be set after
     * init, because init's new model creates fresh columns carrying the "1" from CSLF.
     */
    private void initContentPanel() {
        UIUtil.setVisiblePanelContents(panel_content, panel_content_delivery);
        combo_zugang.initBuchungsschluessel(1);
        // With exactly two entries the second one is preselected. Otherwise the user must pick
        // one, since execute refuses a selected id of -1.
        if (combo_zugang.getItemCount() == 2) {
            combo_zugang.setSelectedIndex(1);
        }
        init();
        switch (modus) {
            case MOD_COMPLETE:
                lbl_btn_info.setText("Komplette Lieferung übernehmen");
                //hide manuel editing
                lblAbgang.setVisible(false);
                combo_abgang.setVisible(false);
                lbl_newValue.setVisible(false);
                txt_newValue.setVisible(false);
                lbl_newEkp.setVisible(false);
                txt_newekp.setVisible(false);
                // The check column header value is "-1" in complete and manual mode and "0" in
                // partial mode; this class never reads it back.
                tab_delivery.getColumnModel().getColumn(COL_GELIEFERT).setHeaderValue("-1");
                break;
            case MOD_PARTIALLY:
                lbl_btn_info.setText("Ausgewählte Lieferung übernehmen");
                //hide manuel editing
                lblAbgang.setVisible(false);
                combo_abgang.setVisible(false);
                lbl_newValue.setVisible(false);
                txt_newValue.setVisible(false);
                lbl_newEkp.setVisible(false);
                txt_newekp.setVisible(false);
                tab_delivery.getColumnModel().getColumn(COL_GELIEFERT).setHeaderValue("0");
                break;
            case MOD_MANUEL:
                lbl_btn_info.setText("Geänderte Lieferung übernehmen");
                //show manuel editing
                lblAbgang.setVisible(true);
                combo_abgang.setVisible(true);
                // The Abgang list is filled only when manual mode is entered, with the same
                // two-entry preselection as the Zugang list.
                combo_abgang.initBuchungsschluessel(2);
                if (combo_abgang.getItemCount() == 2) {
                    combo_abgang.setSelectedIndex(1);
                }
                lbl_newValue.setVisible(true);
                txt_newValue.setVisible(true);
                lbl_newEkp.setVisible(true);
                txt_newekp.setVisible(true);
                tab_delivery.getColumnModel().getColumn(COL_GELIEFERT).setHeaderValue("-1");
                break;
        }
    }

    /**
     * Toggles the check value of the selected row when the click lands in the check column.
     * Complete mode ignores such clicks, so every row keeps the 1 from CSLF.
     */
    protected void do_tab_delivery_mouseClicked(MouseEvent e) {
        int col = tab_delivery.columnAtPoint(e.getPoint());
        // The row comes from the current selection, and the column from the click point.
        int row = tab_delivery.getSelectedRow();
        if (col == COL_GELIEFERT) {
            if (modus == MOD_COMPLETE) {
                return; //kann nicht geändert werden
            }
            // Parsing through toString handles both the Integer from loading and the String
            // written below; after a toggle the cell always holds a String.
            int value = Integer.parseInt(tab_delivery.getValueAt(row, COL_GELIEFERT).toString());
            if (value == 0) {
                tab_delivery.setValueAt("1", row, COL_GELIEFERT);
            } else {
                tab_delivery.setValueAt("0", row, COL_GELIEFERT);
                // Unchecking in manual mode also clears the new quantity. Checking a row by click
                // does not fill it, so a checked manual row without a quantity is still not
                // booked.
                if (modus == MOD_MANUEL) {
                    tab_delivery.setValueAt("", row, COL_NEUEMENGE);
                }
            }
        }
    }

    protected void do_btn_execute_delivery_mouseClicked(MouseEvent e) {
        // Reset on every execute, so an answer from a previous run is not reused.
        saveInStammdaten = false;
        // An id of -1 means no Zugang is selected; it is needed in every mode because most
        // positions take the Zugang info key.
        if (combo_zugang.getSelectedId() == -1) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie einen Zugang aus!", "Kein Zugang ausgewählt!", JOptionPane.WARNING_MESSAGE);
            combo_zugang.requestFocus();
            return;
        }
        // Abgang is checked only in manual mode, the only mode that can produce a positive delta
        // and so use that key.
        if (modus == MOD_MANUEL && combo_abgang.getSelectedId() == -1) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie einen Abgang aus!", "Kein Abgang ausgewählt!", JOptionPane.WARNING_MESSAGE);
            combo_abgang.requestFocus();
            return;
        }
        // Asked once for all rows; the answer applies to every booked row that has a typed price.
        if (checkNewEkp()) {
            int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "Möchten Sie die eingegebenen Buchungswerte als neuen Einkaufspreis festlegen?",
                    "Neuen EK-Preis festlegen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (Antwort == JOptionPane.YES_OPTION) {
                saveInStammdaten = true;
            }
        }
        try {
            // Starts createLBPosFromTab by name on this dialog with no arguments, passing this
            // dialog as the listener whose AsyncDone reloads the table.
            AsyncDialogUtil.startAsync(this, this, this, LieferungDialog.class, "createLBPosFromTab", null, new Class[]{});
            AsyncDialogUtil.setText("Bitte warten, Lieferung wird eingetragen...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Enter stores the typed quantity, formatted to 3 decimals, in the selected row and checks
     * that row, since manual rows start unchecked and are booked only when checked with a
     * quantity.
     */
    protected void do_txt_newValue_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            int row = tab_delivery.getSelectedRow();
            tab_delivery.setValueAt(FormatUtil.CSWert(txt_newValue.getText(), 3), row, COL_NEUEMENGE);
            tab_delivery.setValueAt("1", row, COL_GELIEFERT);
            txt_newekp.requestFocus();
        }
    }

    /**
     * Closes the dialog without booking anything.
     */
    protected void do_csCircleButton_mouseClicked(MouseEvent e) {
        dispose();
    }

    /**
     * Enter stores the price in the selected row, or clears it when the field is empty, then moves
     * to the next row unless it is on the last one.
     */
    protected void do_txt_newekp_keyPressed(KeyEvent e) {
        if (e.getKeyCode() == KeyEvent.VK_ENTER) {
            int row = tab_delivery.getSelectedRow();
            if (!txt_newekp.getText().isEmpty()) {
                tab_delivery.setValueAt(FormatUtil.CSWaehrung(txt_newekp.getText()), row, COL_NEUEREKP);
            } else {
                tab_delivery.setValueAt("", row, COL_NEUEREKP);
            }
            // With 3 rows and row 1 selected, selection moves to row 2; on row 2 it stays. Moving
            // fires the selection listener, which fills both fields from the new row, and the
            // price field is then cleared again below.
            if (tab_delivery.getRowCount() - 1 > row) {
                row++;
            }
            tab_delivery.setRowSelectionInterval(row, row);
            txt_newekp.setText("");
            txt_newValue.requestFocus();
        }
    }

    /**
     * Reloads the table from the database after the booking run, so delivered quantities show the
     * new values, while modus stays unchanged. init rebuilds the columns, so the check column
     * header goes back to the "1" from CSLF.
     */
    @Override
    public void AsyncDone(String methodName) {
        init();
    }
}
