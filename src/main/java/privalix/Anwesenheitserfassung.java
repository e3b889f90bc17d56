/*
 * Runs a full-screen modal dialog for recording one day's attendance and absence per employee.
 * initDatum loads the day; initTable fills the employee grid from the personnel, working-time and
 * calendar tables, and the grid's button columns lead to three actions. Edit fills the absence
 * list in MOD_EDIT, and the time-range form then saves one day's entry through evaluatePauseEvt.
 * The clock button fills the list in MOD_ZEITRAUM, and the date-range form saves through
 * saveZeitraumEingabe. Confirm records the planned time as-is, and delete resets the day. The
 * field modus, set before the absence list is filled, decides which form the absence table's
 * selection listener prepares. Closing must go through checkAndClose or the Escape path, so the
 * global key dispatcher registered in the constructor is removed again.
 */
package privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSAnwesenheitsRenderer;
import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSColorRenderer;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSIconRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSMultilineRenderer;
import pelbeNia.Dialoge.KalenderDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.abwesenheiten_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.zeitkonto_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.DefaultKeyboardFocusManager;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.KeyEventDispatcher;
import java.awt.Robot;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.SwingConstants;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Doubles as a KeyEventDispatcher so that Escape is seen before any focused component handles it.
 * The dispatcher is registered with the application-wide focus manager, so it receives key events
 * from every window while it stays registered.
 */
public class Anwesenheitserfassung extends JDialog implements KeyEventDispatcher {

    /**
     * Date string of the day currently shown. initDatum sets it, and the confirm actions, the
     * holiday check and the plan-time pass in checkAndClose read it.
     */
    String datumStr;
    /**
     * View column indexes of abw_tab. They are also used as model indexes, which holds only
     * because column reordering is disabled in the constructor. The placeholder, colour, flag and
     * type columns stay in the model but are collapsed to zero width in abw_tab_aufbau.
     */
    public static final int COL_ABW_SATZNR = 0;
    public static final int COL_ABW_BEZ = 1;
    public static final int COL_ABW_PLATZHALTER1 = 2;
    public static final int COL_ABW_PLATZHALTER2 = 3;
    public static final int COL_ABW_PLATZHALTER3 = 4;
    public static final int COL_ABW_BACKGROUND = 5;
    public static final int COL_ABW_CONFIRM = 6;
    public static final int COL_ABW_KENNZEICHEN = 7;
    public static final int COL_ABW_PLATZHALTER4 = 8;
    public static final int COL_ABW_FOREGROUND = 9;
    public static final int COL_ABW_EFFEKTIVZEIT = 10;
    public static final int COL_ABW_ABWESENHEIT = 11;
    /**
     * View column indexes of the employee grid tab, used with getValueAt in every handler. The
     * columns from COL_MA_BTN_ZEIT through COL_MA_BTN_CONFIRM are drawn as buttons, and clicks on
     * them are dispatched by column index in do_tabMouseClicked.
     */
    public static final int COL_MA_NR = 0;
    public static final int COL_MA_NAME = 1;
    public static final int COL_MA_SATZNR = 2;
    public static final int COL_MA_DATUM = 3;
    public static final int COL_MA_STATUSLEISTE = 4;
    public static final int COL_MA_PAUSE = 5;
    public static final int COL_MA_BTN_ZEIT = 6;
    public static final int COL_MA_BTN_DELETE = 7;
    public static final int COL_MA_BTN_EDIT = 8;
    public static final int COL_MA_BTN_CONFIRM = 9;
    public static final int COL_MA_PLANMINUTEN = 10;
    /**
     * Selects which right-hand form a selection in abw_tab prepares. Its default of 0 equals
     * MOD_EDIT, so a fresh dialog behaves as if edit mode was chosen until the clock button sets
     * MOD_ZEITRAUM.
     */
    public int modus;
    public static final int MOD_EDIT = 0;
    public static final int MOD_ZEITRAUM = 1;

    private csKassenButton Button_Confirm;
    private csKassenButton Button_Zeitraum_Confirm;
    private JTable abw_tab;
    private csCircleButton button_ende;
    private csCircleButton button_erfassungsdatum;
    private JComboBox<String> combo_urlaubstage_auswahl;
    private JComboBox<String> combo_urlaubstage_auswahl_zeitraum;
    private csZiffernblockgross csZiffernblockgross1;
    private csTextField eingabe_bis;
    private csTextField eingabe_pause;
    private csTextField eingabe_von;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel3;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JLabel jLabel6;
    private JLabel jLabel7;
    private JLabel jLabel8;
    private JLabel jLabel9;
    private JPanel jPanel3;
    private JPanel jPanel4;
    private JPanel jPanel5;
    private JPanel panel_rechts_auswahl_daten;
    private CSScrollPane jScrollPane1;
    private JLabel label_legende;
    private JLabel label_pause;
    private JLabel label_ueberschrift;
    private JLabel label_urlaub;
    private JLabel label_urlaub1;
    private JLabel label_zeitraum_legende;
    private JPanel mainpanel;
    private JLabel malabel;
    private JPanel panel_eingabe;
    private JPanel panel_rechts_auswahl;
    private JPanel panel_rechts_eingabe;
    private JPanel panel_rechts_info;
    private JPanel panel_rechts_leer;
    private JPanel panel_rechts_zeitraum;
    private JPanel panel_tabelle;
    private JPanel panel_toolbar;
    private JPanel panel_urlaubstage;
    private JPanel panel_zeitraum_urlaubstage;
    private CSScrollPane scroll;
    private JTable tab;
    private csThumbnail thumbnail;
    private csTextField zeitraum_bis;
    private csTextField zeitraum_von;
    private csKassenButton Button_Zeitraum_Confirm_1;
    private csTextField txt_von_plan;
    private csTextField txt_bis_plan;
    private JLabel lblPlanzeit;
    private csTextField txt_pause_plan;
    private JLabel jLabel5_1;
    private JLabel lblBis;
    private JLabel lblPause;

    /**
     * Opens the dialog without the button for changing the capture date.
     */
    public Anwesenheitserfassung() {
        this(false);
    }

    /**
     * datChange only controls whether the capture-date button is visible. Every other part of the
     * setup is the same for both constructors.
     */
    public Anwesenheitserfassung(boolean datChange) {
        initComponents();

        // Registered globally, which is why both close paths must call removeKeyEventDispatcher.
        // Without that call the disposed dialog would keep receiving every key press in the
        // application.
        DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(this);
        themes.Setze_Farben(mainpanel);

        // With focus traversal keys disabled, Tab reaches the fields' keyPressed listeners as an
        // ordinary key event instead of moving focus. do_eingabe_bisKeyPressed and
        // do_eingabe_pauseKeyPressed depend on this.
        eingabe_von.setFocusTraversalKeysEnabled(false);
        eingabe_bis.setFocusTraversalKeysEnabled(false);
        CBasis.setDialogFullSize(this);

        // Whenever a new employee row becomes selected, the thumbnail and the name label follow
        // it. The right-hand card also falls back to the empty panel, so a form prepared for one
        // employee is never left on screen for another.
        tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {

                // Skips the intermediate events fired while a selection is still changing, for
                // example during a mouse drag, so the thumbnail loads only once per final
                // selection.
                if (!lse.getValueIsAdjusting()) {

                    int row = tab.getSelectedRow();

                    if (row >= 0) {

                        int SatzNr = Integer.parseInt(tab.getValueAt(row, COL_MA_SATZNR).toString());

                        thumbnail.initMitarbeiter(SatzNr);
                        malabel.setText("für " + tab.getValueAt(row, COL_MA_NAME).toString());
                        UIUtil.setVisiblePanelContents(jPanel3, panel_rechts_leer);

                    }
                }
            }
        });

        // Fires when Fuelle_abw_tab selects its first row and on every later pick. An employee row
        // must already be selected in tab, because initAbwEingabe and initAbwZeitraum read values
        // from the selected employee row.
        abw_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            @Override
            public void valueChanged(ListSelectionEvent lse) {

                if (!lse.getValueIsAdjusting()) {

                    int row = abw_tab.getSelectedRow();

                    if (row >= 0) {

                        // Habe ich Eine An - oder Abwesenheit ausewählt?
                        if (modus == MOD_EDIT) {
                            initAbwEingabe();
                        } else {
                            if (modus == MOD_ZEITRAUM) {
                                initAbwZeitraum();
                            }
                        }

                        // The colour cells hold a decimal integer. new Color(int) reads bits 0 to
                        // 23 as RGB, so "255" gives pure blue. An empty or null cell keeps the
                        // previous legend colour, and a non-numeric value would throw
                        // NumberFormatException.
                        if (abw_tab.getValueAt(row, COL_ABW_BACKGROUND) != null && !abw_tab.getValueAt(row, COL_ABW_BACKGROUND).toString().isEmpty()) {
                            label_legende.setBackground(new Color(Integer.parseInt(abw_tab.getValueAt(row, COL_ABW_BACKGROUND).toString())));
                            label_zeitraum_legende.setBackground(new Color(Integer.parseInt(abw_tab.getValueAt(row, COL_ABW_BACKGROUND).toString())));
                        }

                        if (abw_tab.getValueAt(row, COL_ABW_FOREGROUND) != null && !abw_tab.getValueAt(row, COL_ABW_FOREGROUND).toString().isEmpty()) {
                            label_legende.setForeground(new Color(Integer.parseInt(abw_tab.getValueAt(row, COL_ABW_FOREGROUND).toString())));
                            label_zeitraum_legende.setForeground(new Color(Integer.parseInt(abw_tab.getValueAt(row, COL_ABW_FOREGROUND).toString())));
                        }

                        if (abw_tab.getValueAt(row, COL_ABW_BEZ) != null && !abw_tab.getValueAt(row, COL_ABW_BEZ).toString().isEmpty()) {
                            label_legende.setText("  " + abw_tab.getValueAt(row, COL_ABW_BEZ).toString());
                            label_zeitraum_legende.setText("  " + abw_tab.getValueAt(row, COL_ABW_BEZ).toString());
                        }

                    }

                }
            }
        });

        // Hiding the button is the only effect of datChange. With it hidden, initDatum can only be
        // reached with CBasis.erfassungsdatum or again from checkAndClose.
        button_erfassungsdatum.setVisible(datChange);
        eingabe_pause.setFocusTraversalKeysEnabled(false);
        // Reordering stays off for both tables, so the view column index always equals the model
        // index that the COL_ constants name.
        abw_tab.getTableHeader().setReorderingAllowed(false);
        tab.getTableHeader().setReorderingAllowed(false);
        // Loads the grid for the globally chosen capture date. It runs after the listeners are
        // attached, so the first row selection made by initTable already updates the thumbnail.
        initDatum(CBasis.erfassungsdatum);
    }

    /**
     * Switches the dialog to another day. It stores the date, refreshes the attendance data for
     * that day, sets the heading and rebuilds the grid, then resets the right side so no form from
     * the previous day stays open.
     */
    private void initDatum(String datStr) {

        datumStr = datStr;

        // Runs before initTable rebuilds the grid. The confirm and delete actions use the same
        // order: refresh the data first, then reload the table.
        mitarbeiter_data.init_Anwesenheitsdaten(datStr);
        // The heading wording and casing depend on CBasis.isPrivalixNext. In the other branch the
        // custom font is applied at size 70 only when themes.BlackboxxFont was loaded.
        if (CBasis.isPrivalixNext()) {
            label_ueberschrift.setText("Anwesenheitserfassung für " + DateUtil.getWochentag(datStr) + ", den " + datStr);
        } else {
            label_ueberschrift.setText("ANWESENHEITSERFASSUNG FÜR " + DateUtil.getWochentag(datStr).toUpperCase() + ", DEN " + datStr);
            if (themes.BlackboxxFont != null) {
                label_ueberschrift.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 70));
            }
        }

        // initTable selects the first employee row, which fires the tab selection listener and
        // shows the empty card.
        initTable(datStr);
        // The pause field and its label start hidden. initAbwEingabe shows them again once an
        // entry form is prepared.
        eingabe_pause.setVisible(false);
        label_pause.setVisible(false);
        panel_rechts_auswahl.setVisible(false);
        panel_rechts_leer.setVisible(true);
        panel_urlaubstage.setVisible(false);
        panel_zeitraum_urlaubstage.setVisible(false);
    }

    /**
     * Fills abw_tab with the absence types the user can choose from, then selects the first one.
     * Selecting that row fires the abw_tab listener, so the current modus must be set before this
     * is called.
     */
    private void Fuelle_abw_tab(boolean ohneAnw) {

        try {
            // Plan-time types, deleted types and suppressed types are never offered. A NULL
            // abw_suppress counts as not suppressed, through the IS NULL branch of the last
            // condition.
            String sql = "SELECT\n" +
                    "	abwesenheiten.abw_satznr,\n" +
                    "	abwesenheiten.abw_bezeichnung,\n" +
                    "	abwesenheiten.abw_background,\n" +
                    "	abwesenheiten.abw_foreground,\n" +
                    "	abwesenheiten.abw_effektivzeit,\n" +
                    "	abwesenheiten.abw_abwesenheit,\n" +
                    " abwesenheiten.abw_kennzeichen\n" +
                    "FROM\n" +
                    "	abwesenheiten\n" +
                    "WHERE\n" +
                    "	abwesenheiten.anwid = ?\n" +
                    "	AND abwesenheiten.gesch = ?\n" +
                    "	AND abwesenheiten.abw_planzeit = false\n" +
                    "	AND abwesenheiten.abw_delete = false\n";

            // ohneAnw is true for the date-range form, which lists only types flagged as absence.
            // Otherwise types flagged as effective working time are listed too, so attendance can
            // be entered for a single day.
            if (ohneAnw) {
                sql += "AND abwesenheiten.abw_abwesenheit = 1\n";
            } else {
                sql += "AND (abwesenheiten.abw_abwesenheit = 1 OR abwesenheiten.abw_effektivzeit = 1)\n";
            }

            // The preceding fragments end in a newline, so this clause can be appended directly
            // without breaking the SQL.
            sql += "    AND (abwesenheiten.abw_suppress = false OR abwesenheiten.abw_suppress IS NULL)";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            ResultSet rs = ps.executeQuery();
            abw_tab.setModel(Tablemodels.CSAbwesenheitenTableModel(rs));

            // When the result is empty, no row is selected and the listener does not fire. The
            // right-hand form then keeps the values it had before.
            if (abw_tab.getRowCount() > 0) {
                abw_tab.setRowSelectionInterval(0, 0);
            }

            // Column setup runs after the row selection, so the listener has already read the
            // hidden columns. Those values are present in the model whatever the column widths
            // are.
            abw_tab_aufbau();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Lays out abw_tab. Only the name, colour swatch and confirm columns stay visible, and the
     * other columns are pinned to width 0 so their values remain readable through getValueAt.
     */
    private void abw_tab_aufbau() {

        abw_tab.setRowHeight(45);

        // Setting both the minimum and the maximum width to 0 hides the column while keeping it in
        // the column model. Removing the column instead would shift every COL_ABW_ index after it.
        abw_tab.getColumnModel().getColumn(COL_ABW_SATZNR).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_SATZNR).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER1).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER1).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER2).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER2).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER3).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER3).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_BACKGROUND).setMinWidth(45);
        abw_tab.getColumnModel().getColumn(COL_ABW_BACKGROUND).setMaxWidth(45);
        abw_tab.getColumnModel().getColumn(COL_ABW_CONFIRM).setMinWidth(45);
        abw_tab.getColumnModel().getColumn(COL_ABW_CONFIRM).setMaxWidth(45);
        abw_tab.getColumnModel().getColumn(COL_ABW_KENNZEICHEN).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_KENNZEICHEN).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER4).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_PLATZHALTER4).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_FOREGROUND).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_FOREGROUND).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_EFFEKTIVZEIT).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_EFFEKTIVZEIT).setMaxWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_ABWESENHEIT).setMinWidth(0);
        abw_tab.getColumnModel().getColumn(COL_ABW_ABWESENHEIT).setMaxWidth(0);

        // Renderers are set on each reload because setModel rebuilds the column model and drops
        // the renderers set earlier.
        abw_tab.getColumnModel().getColumn(COL_ABW_BEZ).setCellRenderer(new CSLeftRenderer());
        abw_tab.getColumnModel().getColumn(COL_ABW_BACKGROUND).setCellRenderer(new CSColorRenderer());
        abw_tab.getColumnModel().getColumn(COL_ABW_CONFIRM).setCellRenderer(new CSConfirmRenderer());
        abw_tab.getColumnModel().getColumn(COL_ABW_KENNZEICHEN).setCellRenderer(new CSCheckRendererNeu());

        abw_tab.getTableHeader().getColumnModel().getColumn(COL_ABW_BEZ).setHeaderRenderer(new CSHeaderRenderer(0));
        abw_tab.getTableHeader().getColumnModel().getColumn(COL_ABW_BACKGROUND).setHeaderRenderer(new CSHeaderBlankRenderer());
        abw_tab.getTableHeader().getColumnModel().getColumn(COL_ABW_CONFIRM).setHeaderRenderer(new CSHeaderBlankRenderer());
        abw_tab.getTableHeader().getColumnModel().getColumn(COL_ABW_KENNZEICHEN).setHeaderRenderer(new CSHeaderBlankRenderer());

        // Removes the table's default editor for each column class in use, so cells are not edited
        // in place through those editors and clicks reach the mouse handlers.
        for (int c = 0; c < abw_tab.getColumnCount(); c++) {
            Class<?> col_class = abw_tab.getColumnClass(c);
            abw_tab.setDefaultEditor(col_class, null);
        }

    }

    /**
     * Builds the employee grid for one date: one row per active employee who is employed on that
     * day, with the planned and actual pause figures. It then selects the first row and formats
     * the columns in grid_aufbau.
     */
    public void initTable(String Datum) {

        try {
            // The grouping by pers_satznr collapses the several actual calendar rows (alias k) per
            // employee into one row. Their sums give istpause as total duration minus effective
            // minutes. planpause takes the planned calendar entry (alias kp) when one exists and
            // otherwise the pause from the weekday entry of the employee's shift week.
            String sql = "select\n"
                    + "	p.pers_nr,\n"
                    + "	concat( adr_anrede , \" \" , adr_vorname , \" \" , adr_nachname ) as pers_name,\n"
                    + "	p.pers_satznr,\n"
                    + "	p.pers_thumbnail,\n"
                    + "	? as Datum,\n"
                    + "	kp.kal_dauer_min as planminuten,\n"
                    + "	if(kp.kal_dauer_min is null, paz.paz_pause , kp.kal_dauer_min - kp.kal_eff_min) as planpause,\n"
                    + "	sum(k.kal_dauer_min) - abs(sum(k.kal_eff_min)) as istpause\n"
                    + "from\n"
                    + "	personen_adressen pa\n"
                    + "inner join personen p on\n"
                    + "	pa.anwid = p.anwid\n"
                    + "	and pa.gesch = p.gesch\n"
                    + "	and pa.adr_art = p.pers_art\n"
                    + "	and pa.adr_persnr = p.pers_satznr\n"
                    + "join personen_zusatzinformationen pz on\n"
                    + "	p.anwid = pz.anwid\n"
                    + "	and p.gesch = pz.gesch\n"
                    + "	and p.pers_satznr = pz.persinfo_perssatznr\n"
                    + "left join personen_arbeitszeiten paz on\n"
                    + "	p.anwid = paz.anwid\n"
                    + "	and p.gesch = paz.gesch\n"
                    + "	and p.pers_satznr = paz.paz_perssatznr\n"
                    + "	and paz.paz_wochentag = ?\n"
                    + " and paz.paz_kalenderwoche = pz.persinfo_schichtwoche\n"
                    + "left join kalender k on \n"
                    + "	p.anwid = k.anwid \n"
                    + "	and p.gesch = k.gesch \n"
                    + "	and p.pers_satznr = k.kal_perssatznr \n"
                    + "	and k.kal_planzeit = false\n"
                    + "	and k.kal_datum = ?\n"
                    + "left join kalender kp on \n"
                    + "	p.anwid = kp.anwid \n"
                    + "	and p.gesch = kp.gesch \n"
                    + "	and p.pers_satznr = kp.kal_perssatznr \n"
                    + "	and kp.kal_planzeit = true\n"
                    + "	and kp.kal_datum = ?\n"
                    + "where\n"
                    + "	p.anwid = ?\n"
                    + "	and p.gesch = ?\n"
                    + "	and p.pers_art = 'm'\n"
                    + "	and p.pers_nr <> 0\n"
                    + "	and p.pers_delete = false\n"
                    + "	and pa.adr_haupt = 1\n"
                    + "	and coalesce (p.pers_status, '') <> 'inaktiv'\n"
                    + " and coalesce (pz.persinfo_austrittsdatum, '9999-01-01') >= ? \n"
                    + " and ? >= coalesce (pz.persinfo_eintrittsdatum, '1111-11-11')\n"
                    + " group by p.pers_satznr;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // There are 8 parameters in the order they appear in the SQL: the date echoed as a
            // column, the weekday number, the date for actual entries, the date for planned
            // entries, anwid, gesch, and the date twice for the exit and entry bounds. A NULL exit
            // date counts as never left, and a NULL entry date counts as always employed.
            ps.setString(1, Datum);
            ps.setInt(2, DateUtil.getWochentagNr(Datum));
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setDate(4, DateUtil.String2sqlDate(Datum));
            ps.setInt(5, Integer.valueOf(CBasis.anwid));
            ps.setInt(6, Integer.valueOf(CBasis.gesch));
            ps.setDate(7, DateUtil.String2sqlDate(Datum));
            ps.setDate(8, DateUtil.String2sqlDate(Datum));

            ResultSet p_tab = ps.executeQuery();
            // Replacing the model clears the selection and drops the column setup, which is why
            // grid_aufbau runs again after every reload.
            tab.setModel(Tablemodels.CSAnwesenheitsTableModel(p_tab));

            // The literal column indexes 2 and 1 are the same as COL_MA_SATZNR and COL_MA_NAME.
            // With no employees, the thumbnail and the label keep their previous contents.
            if (tab.getRowCount() > 0) {
                tab.setRowSelectionInterval(0, 0);
                int SatzNr = Integer.parseInt(tab.getValueAt(0, 2).toString());
                thumbnail.initMitarbeiter(SatzNr);
                malabel.setText("für " + tab.getValueAt(0, 1).toString());

            }

            // Runs on every load. getColumn throws ArrayIndexOutOfBoundsException if the model has
            // fewer than 11 columns, because COL_MA_PLANMINUTEN is 10.
            grid_aufbau();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Gives the grid a row height of 60 and sets the button renderers, the fixed widths and the
     * header renderers. The record number, date and plan-minutes columns are collapsed to width 0,
     * so handlers can still read them.
     */
    private void grid_aufbau() {

        tab.setRowHeight(60);

        tab.getColumnModel().getColumn(COL_MA_STATUSLEISTE).setCellRenderer(new CSAnwesenheitsRenderer());
        tab.getColumnModel().getColumn(COL_MA_BTN_ZEIT).setCellRenderer(new CSIconRenderer(themes.Cell_Button_Time));
        tab.getColumnModel().getColumn(COL_MA_BTN_DELETE).setCellRenderer(new CSDeleteRenderer("Anwesenheitsliste"));
        tab.getColumnModel().getColumn(COL_MA_BTN_EDIT).setCellRenderer(new CSEditRenderer());
        tab.getColumnModel().getColumn(COL_MA_BTN_CONFIRM).setCellRenderer(new CSConfirmRenderer("Anwesenheitsliste"));

        // Each visible column is fixed by setting the minimum and the maximum to the same value.
        // The status bar column has no limits, so it takes whatever width is left.
        tab.getColumnModel().getColumn(COL_MA_NR).setMinWidth(50);
        tab.getColumnModel().getColumn(COL_MA_NR).setMaxWidth(50);
        tab.getColumnModel().getColumn(COL_MA_NAME).setMinWidth(210);
        tab.getColumnModel().getColumn(COL_MA_NAME).setMaxWidth(210);
        tab.getColumnModel().getColumn(COL_MA_SATZNR).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_MA_SATZNR).setMaxWidth(0);
        tab.getColumnModel().getColumn(COL_MA_DATUM).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_MA_DATUM).setMaxWidth(0);
        tab.getColumnModel().getColumn(COL_MA_BTN_ZEIT).setMinWidth(45);
        tab.getColumnModel().getColumn(COL_MA_BTN_ZEIT).setMaxWidth(45);
        tab.getColumnModel().getColumn(COL_MA_PAUSE).setMinWidth(100);
        tab.getColumnModel().getColumn(COL_MA_PAUSE).setMaxWidth(100);
        tab.getColumnModel().getColumn(COL_MA_BTN_DELETE).setMinWidth(45);
        tab.getColumnModel().getColumn(COL_MA_BTN_DELETE).setMaxWidth(45);
        tab.getColumnModel().getColumn(COL_MA_BTN_EDIT).setMinWidth(45);
        tab.getColumnModel().getColumn(COL_MA_BTN_EDIT).setMaxWidth(45);
        tab.getColumnModel().getColumn(COL_MA_BTN_CONFIRM).setMinWidth(45);
        tab.getColumnModel().getColumn(COL_MA_BTN_CONFIRM).setMaxWidth(45);
        tab.getColumnModel().getColumn(COL_MA_PLANMINUTEN).setMinWidth(0);
        tab.getColumnModel().getColumn(COL_MA_PLANMINUTEN).setMaxWidth(0);

        tab.getColumnModel().getColumn(COL_MA_NR).setCellRenderer(new CSCenterRenderer());
        tab.getColumnModel().getColumn(COL_MA_NAME).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_MA_SATZNR).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_MA_DATUM).setCellRenderer(new CSLeftRenderer());
        tab.getColumnModel().getColumn(COL_MA_PAUSE).setCellRenderer(new CSMultilineRenderer(5, 5));

        tab.getTableHeader().getColumnModel().getColumn(COL_MA_NR).setHeaderRenderer(new CSHeaderRenderer(1));
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_NAME).setHeaderRenderer(new CSHeaderRenderer(0));
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_SATZNR).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_DATUM).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_STATUSLEISTE).setHeaderRenderer(new CSHeaderRenderer(1));
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_PAUSE).setHeaderRenderer(new CSHeaderRenderer(0));
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_BTN_ZEIT).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_BTN_DELETE).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_BTN_EDIT).setHeaderRenderer(new CSHeaderBlankRenderer());
        tab.getTableHeader().getColumnModel().getColumn(COL_MA_BTN_CONFIRM).setHeaderRenderer(new CSHeaderBlankRenderer());

        // Same editor removal as in abw_tab_aufbau, so that clicks on the button columns go only
        // to do_tabMouseClicked.
        for (int c = 0; c < tab.getColumnCount(); c++) {
            Class<?> col_class = tab.getColumnClass(c);
            tab.setDefaultEditor(col_class, null);
        }

    }

    /**
     * Shows both vacation-day choosers only when the selected absence type has record number 3. It
     * never hides them, so callers hide them first.
     */
    private void auswahlUrlaub() {

        // Requires a selected row in abw_tab. With no selection, getValueAt(-1, ...) throws.
        if (Integer.parseInt(abw_tab.getValueAt(abw_tab.getSelectedRow(), COL_ABW_SATZNR).toString()) == 3) {
            panel_urlaubstage.setVisible(true);
            panel_zeitraum_urlaubstage.setVisible(true);
        }
    }

    /**
     * Lists the calendar entries of one employee on one day whose time range overlaps the von and
     * bis fields. With in true, only entries of absence type abwsatznr are listed. With in false,
     * only actual entries of any other type are listed. The record numbers let the callers delete
     * or exclude exactly those entries.
     */
    private ArrayList<Integer> getAbwesenheitenInAuswahl(int perssatznr, int abwsatznr, String Datum, boolean in) {

        ArrayList<Integer> kalSatznr = new ArrayList<>();
        // Both bounds come from the entry fields, not from parameters, so the form must hold the
        // times being saved when this runs.
        int von_min = DateUtil.getMinutesFromTime(eingabe_von.getText());
        int bis_min = DateUtil.getMinutesFromTime(eingabe_bis.getText());

        try {
            String sql = "select\n"
                    + "	k.kal_satznr\n"
                    + "from\n"
                    + "	kalender k\n"
                    + "join abwesenheiten_historie ah on\n"
                    + "	k.anwid = ah.anwid\n"
                    + "	and k.gesch = ah.gesch\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\n"
                    + "where\n"
                    + "	k.anwid = ?\n"
                    + "	and k.gesch = ?\n"
                    + "	and k.kal_datum = ?\n"
                    + "	and k.kal_perssatznr = ?\n";

            // The in=false branch also excludes planned entries, so replacing overlaps never
            // deletes the plan for the day.
            if (in) {
                sql += "	and ah.abwh_abwsatznr = ?\n";
            } else {
                sql += "	and ah.abwh_abwsatznr != ?\n"
                    + "	and k.kal_planzeit = false\n";
            }

            // The four overlap tests are: the end falls inside an entry, the start falls inside an
            // entry, the input covers an entry, or an entry covers the input. For input
            // 08:00–12:00 (480–720) and an entry 11:00–14:00 (660–840), the first test is true
            // because 720 > 660 and 720 <= 840. An entry 12:00–13:00 only touches the input and
            // matches none of the tests.
            sql += "and ((? > kal_von_min\n"
                    + "		and ? <= kal_bis_min)\n"
                    + "	or(? >= kal_von_min\n"
                    + "		and ? < kal_bis_min)\n"
                    + "	or(? <= kal_von_min\n"
                    + "		and ? >= kal_bis_min)\n"
                    + "	or(? >= kal_von_min\n"
                    + "		and ? <= kal_bis_min));";

            PreparedStatement ps;

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, perssatznr);
            ps.setInt(5, abwsatznr);
            // Parameters 6 to 13 supply the minute bounds in the order the four tests above use
            // them: bis twice, von twice, then von and bis, then von and bis again.
            ps.setInt(6, bis_min);
            ps.setInt(7, bis_min);
            ps.setInt(8, von_min);
            ps.setInt(9, von_min);
            ps.setInt(10, von_min);
            ps.setInt(11, bis_min);
            ps.setInt(12, von_min);
            ps.setInt(13, bis_min);

            ResultSet rs = ps.executeQuery();

            // On SQLException the list built so far is returned, and it may be empty. Callers
            // cannot tell a failed query from having no overlaps.
            while (rs.next()) {
                kalSatznr.add(rs.getInt("kal_satznr"));
            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return kalSatznr;
    }

    /**
     * Decides whether a save may go ahead. It returns true only when other entries overlap and the
     * user declines to replace them. Entries listed in kalSatznr are skipped, because
     * checkEditAbwesenheit deletes those itself. On "Ja" the overlapping entries of other types
     * are deleted here, the data is reloaded, and false is returned.
     */
    private boolean pruefeUeberschneidung(int perssatznr, int abwsatznr, String Datum, ArrayList<Integer> kalSatznr) {

        boolean ueberschneidung = false;

        try {

            int von_min = DateUtil.getMinutesFromTime(eingabe_von.getText());
            int bis_min = DateUtil.getMinutesFromTime(eingabe_bis.getText());

            // Builds a literal IN list from the record numbers. For [12, 15] the clause becomes
            // "not in (12,15)". An empty list adds no clause, which avoids the invalid SQL "not in
            // ()".
            String kalsatznrIN = "";

            if (kalSatznr.size() != 0) {

                StringBuilder kalStr = new StringBuilder();

                for (int i = 0; i < kalSatznr.size(); i++) {
                    if (i > 0) {
                        kalStr.append(",").append(kalSatznr.get(i));
                    } else {
                        kalStr.append(kalSatznr.get(i));
                    }
                }
                kalsatznrIN = "(" + kalStr.toString() + ")";
            }

            // Planned entries are excluded by kal_planzeit != 1, so only actual entries can count
            // as overlaps.
            String sql = "select\n"
                    + "	k.kal_abwbezeichnung ,\n"
                    + "	k.kal_von_min ,\n"
                    + "	k.kal_bis_min\n"
                    + "from\n"
                    + "	kalender k\n"
                    + "where\n"
                    + "	k.anwid = ?\n"
                    + "	and k.gesch = ?\n"
                    + "	and k.kal_datum = ?\n"
                    + "	and k.kal_perssatznr = ?\n";

            if (kalSatznr.size() != 0) {
                sql += " and k.kal_satznr not in " + kalsatznrIN + "\n";
            }

            sql += "	and k.kal_planzeit != 1;";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, perssatznr);

            ResultSet rs = ps.executeQuery();

            while (rs.next()) {
                int kal_von_min = rs.getInt("kal_von_min");
                int kal_bis_min = rs.getInt("kal_bis_min");

                // Unlike the SQL in getAbwesenheitenInAuswahl, the start test here is inclusive at
                // the entry start. Entries that only touch the input still do not match. For input
                // 08:00–12:00 and an entry 12:00–13:00, all three tests are false.
                if ((kal_von_min <= von_min && kal_bis_min > von_min)
                        || (kal_von_min < bis_min && bis_min <= kal_bis_min)
                        || (kal_von_min >= von_min && kal_bis_min <= bis_min)) {

                    ueberschneidung = true;
                }
            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);

        }

        // The default option is "Nein" (index 1), so pressing Enter in the dialog keeps the
        // existing entries and cancels the save.
        if (ueberschneidung) {
            Object[] options = {"Ja", "Nein"};
            int antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Es gibt eine Überschneidung. Möchten Sie die aktuellen \n" + "Anwesenheiten/Abwesenheiten löschen und durch Ihre Eingabe ersetzen?", "Überschneidung!", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            // Only index 0 replaces. Closing the dialog returns JOptionPane.CLOSED_OPTION (-1) and
            // cancels, the same as "Nein".
            if (antwort == 0) {
                ArrayList<Integer> kalsatznr = getAbwesenheitenInAuswahl(perssatznr, abwsatznr, Datum, false);
                for (int i = 0; i < kalsatznr.size(); i++) {
                    mitarbeiter_data.Abwesenheit_loeschen(kalsatznr.get(i));
                }
                mitarbeiter_data.init_Anwesenheitsdaten(Datum);
                // false lets checkEditAbwesenheit go on to delete the same-type overlaps, which
                // completes the replacement.
                return false;
            } else {
                return true;
            }
        }

        return false;
    }

    /**
     * Reports whether the selected employee already has any calendar entry on the given date
     * linked to the selected absence type. It is used to enforce types marked as one-time.
     * Requires rows to be selected in both tables. A query error is logged and reported as not
     * used.
     */
    private boolean isAbwUsed(String datum) {

        boolean used = false;

        try {

            // The variable spelling perssatzrnr is used as it stands. Both values come from the
            // currently selected rows.
            int abwsatznr = Integer.parseInt(abw_tab.getValueAt(abw_tab.getSelectedRow(), COL_ABW_SATZNR).toString());
            int perssatzrnr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());

            String sql = "select\n"
                    + "	*\n"
                    + "from\n"
                    + "	kalender k\n"
                    + "join abwesenheiten_historie ah on\n"
                    + "	k.anwid = ah.anwid\n"
                    + "	and k.gesch = ah.gesch\n"
                    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\n"
                    + "where\n"
                    + "	k.anwid = ?\n"
                    + "	and k.gesch = ?\n"
                    + "	and k.kal_perssatznr = ?\n"
                    + "	and k.kal_datum = ?\n"
                    + "	and ah.abwh_abwsatznr = ?;";

            PreparedStatement ps;

            ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, perssatzrnr);
            ps.setDate(4, DateUtil.String2sqlDate(datum));
            ps.setInt(5, abwsatznr);

            ResultSet rs = ps.executeQuery();

            // One row is enough, so the result is read only once and never counted.
            if (rs.next()) {
                used = true;
            }

            MySQLConnection.CloseRecordset(rs);

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return used;
    }

    /**
     * Prepares the single-day form for the selected employee and absence type. It proposes times
     * that fill the gap to the planned working time, copies the plan into the editable plan
     * fields, and computes the remaining pause. A one-time type already in use stops before any
     * field changes.
     */
    private void initAbwEingabe() {

        int pers_SatzNr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());
        String Datum = tab.getValueAt(tab.getSelectedRow(), COL_MA_DATUM).toString();
        // Boolean.valueOf accepts "true" in any casing. Any other text, including "1", counts as
        // not one-time.
        boolean unique = Boolean.valueOf(abw_tab.getValueAt(abw_tab.getSelectedRow(), COL_ABW_KENNZEICHEN).toString());

        String planVon = mitarbeiter_data.getPlanzeitVon(pers_SatzNr, Datum);
        String planBis = mitarbeiter_data.getPlanzeitBis(pers_SatzNr, Datum);

        // Only types flagged in COL_ABW_KENNZEICHEN are checked. For all other types several
        // entries of the same type on one day are allowed.
        if (unique) {

            if (isAbwUsed(Datum)) {

                JOptionPane.showMessageDialog(this, "Die Abwesenheit ist einmalig und bereits in Verwendung!", "Abwesenheit einmalig!",
                        JOptionPane.WARNING_MESSAGE);
                return;
            }

        }

        // The durations are converted to minutes for the comparison below, and the recorded start
        // and end are already returned in minutes.
        int anwDauer = DateUtil.getMinutesFromTime(mitarbeiter_data.getAnwesenheitEffDauer(pers_SatzNr, Datum));
        int planzeitDauer = DateUtil.getMinutesFromTime(mitarbeiter_data.getPlanzeitDauer(pers_SatzNr, Datum));
        int anwBeginn = mitarbeiter_data.getAnwesenheitBeginnInMinutes(pers_SatzNr, Datum);
        int anwEnde = mitarbeiter_data.getAnwesenheitEndeInMinutes(pers_SatzNr, Datum);

        // Nothing recorded yet, so the whole planned range is proposed.
        if (anwDauer == 0) {
            eingabe_von.setText(planVon);
            eingabe_bis.setText(planBis);
        } else {
            // Less recorded than planned, so the gap before or after the recorded time is
            // proposed. With plan 08:00–16:00 and a recording of 10:00–16:00, the form shows
            // 08:00–10:00. With a recording of 08:00–12:00, it shows 12:00–16:00. If neither gap
            // applies, the fields keep their previous text.
            if (anwDauer < planzeitDauer) {
                if (DateUtil.getMinutesFromTime(planVon) < anwBeginn) {
                    // Zeitanfang Eintragen
                    eingabe_von.setText(planVon);
                    eingabe_bis.setText(DateUtil.getTimeFromMinutes(anwBeginn));
                } else if (anwEnde < DateUtil.getMinutesFromTime(planBis)) {
                    // Zeitende eintragen
                    eingabe_von.setText(DateUtil.getTimeFromMinutes(anwEnde));
                    eingabe_bis.setText(planBis);
                }
            } else {
                eingabe_von.setText(planVon);
                eingabe_bis.setText(planBis);
            }
        }
        // An empty planned pause becomes "00:00", so the plan pause field always holds an HH:MM
        // value for evaluatePauseEvt.
        String pause = mitarbeiter_data.getPlanPause(pers_SatzNr, Datum);
        if (pause.isEmpty()){
        	pause = "00:00";
        }
        
        // The plan fields are editable. evaluatePauseEvt reads them back and stores them as the
        // plan for the day, so whatever the user changes here replaces the plan.
        txt_von_plan.setText(planVon);
        txt_bis_plan.setText(planBis);
        txt_pause_plan.setText(pause);

        label_pause.setVisible(true);
        eingabe_pause.setVisible(true);
        eingabe_pause.setText(pause);

        // Switches the lower card to the single-day form. The caller may already have done this,
        // and calling it again has no further effect.
        UIUtil.setVisiblePanelContents(panel_rechts_auswahl_daten, panel_rechts_eingabe);

        // Hidden first, because auswahlUrlaub can only show the chooser and never hides it.
        panel_urlaubstage.setVisible(false);
        panel_zeitraum_urlaubstage.setVisible(false);

        eingabe_von.requestFocus();
        // Must come after the hide above, so the vacation chooser appears only for absence type 3.
        auswahlUrlaub();
        // Overwrites the pause set above with the planned pause minus the pause already taken, so
        // the value that stays in the field comes from setRestPause.
        setRestPause();

    }

    /**
     * Prepares the date-range form. Both dates start at the global capture date, which is
     * CBasis.erfassungsdatum and not datumStr, so a range for one day is proposed.
     */
    private void initAbwZeitraum() {

        // Any dates typed earlier are overwritten each time a type is chosen in range mode.
        zeitraum_von.setText(CBasis.erfassungsdatum);
        zeitraum_bis.setText(CBasis.erfassungsdatum);

        // Urlaubstage Zeitraum unsichtbar machen
        panel_zeitraum_urlaubstage.setVisible(false);

        zeitraum_von.requestFocus();
        auswahlUrlaub();

    }

    /**
     * Saves one absence type for the selected employee over a range of days. It validates the
     * order of the dates, offers to replace existing entries in the range, saves through
     * mitarbeiter_data.saveAbwesenheitZeitraum, and reloads the grid while keeping the row
     * selected. Callers must check the dates first, because String2Date receives the raw text.
     */
    private void saveZeitraumEingabe(int perssatznr) {

        // The absence type comes from the current abw_tab selection, so a row there must be
        // selected.
        int abwsatznr = Integer.parseInt(abw_tab.getValueAt(abw_tab.getSelectedRow(), COL_ABW_SATZNR).toString());
        String von = zeitraum_von.getText();
        String bis = zeitraum_bis.getText();

        Calendar calVon = Calendar.getInstance();
        calVon.setTime(DateUtil.String2Date(von));

        Calendar calBis = Calendar.getInstance();
        calBis.setTime(DateUtil.String2Date(bis));

        // Rejects a start after the end. Equal dates pass, so a range of one day is allowed.
        if (calVon.compareTo(calBis) == 1) {
            JOptionPane.showMessageDialog(this, "Die Eingabe Ihres Datums ist ungültig!", "Datum ungültig!", JOptionPane.ERROR_MESSAGE);
            return;
        }

        // When the range already holds entries, the user chooses between replacing all of them and
        // cancelling. "Nein" is the default, and closing the dialog also cancels because only
        // index 0 deletes.
        if (mitarbeiter_data.checkKalenderDaten(perssatznr, von, bis)) {
            Object[] options = {"Ja", "Nein"};
            int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Sie haben bereits in dem Zeitraum eine Anwesenheit/Abwesenheit eingetragen!\n" + "Möchten Sie die aktuellen Anwesenheiten/Abwesenheiten löschen und durch Ihre Eingabe ersetzen?", "", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
            // Deletes every entry in the range for this employee before saving, not only the
            // overlapping time spans.
            if (answer == 0) {
                mitarbeiter_data.deleteAlleAbwesenheitVonBis(perssatznr, von, bis);
            } else {
                return;
            }
        }

        // The chooser value is sent even when its panel is hidden for non-vacation types, so the
        // combo's current item is always part of the save.
        String uta = combo_urlaubstage_auswahl_zeitraum.getSelectedItem().toString();
        mitarbeiter_data.saveAbwesenheitZeitraum(perssatznr, abwsatznr, von, bis, uta);

        // The row index is taken before initTable resets the selection to the first row, and it is
        // restored afterwards.
        int row = tab.getSelectedRow();
        String datum = tab.getValueAt(tab.getSelectedRow(), COL_MA_DATUM).toString();
        mitarbeiter_data.init_Anwesenheitsdaten(datum);
        initTable(datum);
        TableUtil.setSelectedRow(tab, row);
        tab.requestFocus();
    }

    /**
     * Runs the overlap handling before a single-day save. It returns false when the user keeps the
     * conflicting entries. Otherwise it deletes the entries of the same type that overlap the
     * input and returns true, so the save that follows replaces them instead of adding a
     * duplicate.
     */
    private boolean checkEditAbwesenheit(int perssatznr, int abwsatznr, String datum) {

        // Collected before the check, so that pruefeUeberschneidung ignores these same-type
        // entries. Without that, the user would be asked about entries that are replaced anyway.
        ArrayList<Integer> kalSatznr = getAbwesenheitenInAuswahl(perssatznr, abwsatznr, datum, true);
        if (pruefeUeberschneidung(perssatznr, abwsatznr, datum, kalSatznr)) {
            return false;
        } else {
            // These deletes happen only after the user has agreed to any conflict with other
            // types, or when there was no conflict.
            for (int i = 0; i < kalSatznr.size(); i++) {
                mitarbeiter_data.Abwesenheit_loeschen(kalSatznr.get(i));
            }
            return true;
        }
    }

    /**
     * Builds the component tree. The right side stacks a header, the jPanel3 card stack and a
     * numeric keypad. jPanel3 switches between an empty panel and the selection panel. The
     * selection panel holds abw_tab above a second card stack with the info, single-day and
     * date-range forms. The forms use null layouts with fixed bounds.
     */
    private void initComponents() {
        addWindowListener(new WindowAdapter() {
        	@Override
        	public void windowClosing(WindowEvent e) {
        		do_this_windowClosing(e);
        	}
        });
        mainpanel = new JPanel();
        panel_toolbar = new JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        label_ueberschrift = new JLabel();
        button_erfassungsdatum = new csCircleButton();
        button_erfassungsdatum.setToolTipText("Anwesenheit rückwirkend ändern");
        panel_tabelle = new JPanel();
        scroll = new CSScrollPane();
        tab = new JTable();
        panel_eingabe = new JPanel();
        jPanel3 = new JPanel();
        panel_rechts_leer = new JPanel();
        jLabel2 = new JLabel();
        jLabel3 = new JLabel();
        jLabel4 = new JLabel();
        panel_rechts_auswahl = new JPanel();
        jScrollPane1 = new CSScrollPane();
        jScrollPane1.setName("Dunkel");
        abw_tab = new JTable();
        panel_rechts_auswahl_daten = new JPanel();
        panel_rechts_auswahl_daten.setPreferredSize(new Dimension(10, 190));
        panel_rechts_info = new JPanel();
        jLabel7 = new JLabel();
        panel_rechts_eingabe = new JPanel();
        panel_rechts_eingabe.setName("Dunkel");
        label_legende = new JLabel();
        label_legende.setBounds(0, 13, 290, 32);
        jLabel5 = new JLabel();
        jLabel5.setBounds(12, 55, 30, 16);
        eingabe_von = new csTextField();
        eingabe_von.setBounds(47, 52, 51, 28);
        eingabe_bis = new csTextField();
        eingabe_bis.setMinimumSize(new Dimension(6, 18));
        eingabe_bis.setBounds(134, 52, 51, 28);
        jLabel6 = new JLabel();
        jLabel6.setBounds(103, 55, 26, 16);
        label_pause = new JLabel();
        label_pause.setBounds(190, 55, 44, 16);
        eingabe_pause = new csTextField();
        eingabe_pause.setBounds(239, 52, 51, 28);
        Button_Confirm = new csKassenButton();
        Button_Confirm.setBounds(297, 13, 54, 61);
        panel_urlaubstage = new JPanel();
        panel_urlaubstage.setBounds(10, 137, 280, 40);
        label_urlaub = new JLabel();
        combo_urlaubstage_auswahl = new JComboBox<>();
        panel_rechts_zeitraum = new JPanel();
        label_zeitraum_legende = new JLabel();
        label_zeitraum_legende.setBounds(0, 13, 290, 32);
        jLabel8 = new JLabel();
        jLabel8.setBounds(10, 54, 40, 20);
        zeitraum_von = new csTextField();
        zeitraum_von.addKeyListener(new KeyAdapter() {
        	@Override
        	public void keyTyped(KeyEvent e) {
        		do_zeitraum_von_keyTyped(e);
        	}
        });
        zeitraum_von.setBounds(55, 54, 84, 28);
        jLabel9 = new JLabel();
        jLabel9.setBounds(144, 55, 26, 20);
        zeitraum_bis = new csTextField();
        zeitraum_bis.setBounds(175, 54, 84, 28);
        panel_zeitraum_urlaubstage = new JPanel();
        panel_zeitraum_urlaubstage.setBounds(10, 98, 280, 40);
        label_urlaub1 = new JLabel();
        combo_urlaubstage_auswahl_zeitraum = new JComboBox<>();
        Button_Zeitraum_Confirm = new csKassenButton();
        Button_Zeitraum_Confirm.setBounds(316, 58, 34, 32);
        jPanel5 = new JPanel();
        jLabel1 = new JLabel();
        malabel = new JLabel();
        thumbnail = new csThumbnail();
        jPanel4 = new JPanel();
        csZiffernblockgross1 = new csZiffernblockgross();

        // Closing through the window frame does nothing by itself. The windowClosing listener
        // sends it through checkAndClose, so the plan times are processed and the key dispatcher
        // is removed.
        setDefaultCloseOperation(JDialog.DO_NOTHING_ON_CLOSE);
        // Modal, so the caller is blocked until the dialog is disposed.
        setModal(true);
        setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
        setName(""); // NOI18N

        mainpanel.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new BorderLayout(5, 5));

        panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_toolbar.setName("Dunkel");

        button_ende.setIconName("ICO_ENDE");
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                do_button_endeMouseReleased(evt);
            }
        });

        label_ueberschrift.setFont(new Font("sansserif", 0, 36));
        label_ueberschrift.setText("TAGESÜBERSICHT");

        button_erfassungsdatum.setIconName("ICO_ERFASSUNGSDATUM");
        button_erfassungsdatum.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                do_button_erfassungsdatumMouseReleased(evt);
            }
        });

        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup().addContainerGap().addComponent(label_ueberschrift).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(button_erfassungsdatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED).addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        panel_toolbarLayout.setVerticalGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup().addContainerGap().addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(label_ueberschrift, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addGroup(GroupLayout.Alignment.LEADING, panel_toolbarLayout.createSequentialGroup().addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.TRAILING).addComponent(button_ende, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addComponent(button_erfassungsdatum, GroupLayout.Alignment.LEADING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)).addGap(0, 8, Short.MAX_VALUE))).addContainerGap()));

        mainpanel.add(panel_toolbar, BorderLayout.NORTH);

        panel_tabelle.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_tabelle.setName("Dunkel");
        panel_tabelle.setPreferredSize(new Dimension(502, 900));

        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        tab.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        tab.setName("Farbschema");
        tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        tab.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                do_tabFocusGained(evt);
            }
        });
        tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                do_tabMouseClicked(evt);
            }
        });
        tab.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_tabKeyPressed(evt);
            }
        });
        scroll.setViewportView(tab);

        GroupLayout panel_tabelleLayout = new GroupLayout(panel_tabelle);
        panel_tabelle.setLayout(panel_tabelleLayout);
        panel_tabelleLayout.setHorizontalGroup(panel_tabelleLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_tabelleLayout.createSequentialGroup().addContainerGap().addComponent(scroll, GroupLayout.DEFAULT_SIZE, 101, Short.MAX_VALUE).addContainerGap()));
        panel_tabelleLayout.setVerticalGroup(panel_tabelleLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_tabelleLayout.createSequentialGroup().addContainerGap().addComponent(scroll, GroupLayout.DEFAULT_SIZE, 724, Short.MAX_VALUE).addContainerGap()));

        mainpanel.add(panel_tabelle, BorderLayout.CENTER);

        panel_eingabe.setMinimumSize(new Dimension(377, 760));
        panel_eingabe.setName(""); // NOI18N
        panel_eingabe.setPreferredSize(new Dimension(377, 760));

        jPanel3.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel3.setName("Dunkel");
        // The empty panel and the selection panel are switched as cards.
        // UIUtil.setVisiblePanelContents and direct setVisible calls choose between them.
        jPanel3.setLayout(new CardLayout());

        panel_rechts_leer.setOpaque(false);

        jLabel2.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("In diesem Bereich können später noch");

        jLabel3.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel3.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel3.setText("weitere Details zum Mitarbeiter angezeigt");

        jLabel4.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("werden! - Z.B. Urlaubswerte, Monatszahlen usw.");

        GroupLayout panel_rechts_leerLayout = new GroupLayout(panel_rechts_leer);
        panel_rechts_leer.setLayout(panel_rechts_leerLayout);
        panel_rechts_leerLayout.setHorizontalGroup(panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_rechts_leerLayout.createSequentialGroup().addContainerGap().addGroup(panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel3, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jLabel4, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 351, Short.MAX_VALUE)).addContainerGap()));
        panel_rechts_leerLayout.setVerticalGroup(panel_rechts_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_rechts_leerLayout.createSequentialGroup().addGap(64, 64, 64).addComponent(jLabel2).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel3).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jLabel4).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel3.add(panel_rechts_leer, "card2");

        panel_rechts_auswahl.setOpaque(false);

        abw_tab.setModel(new DefaultTableModel(new Object[][]{{null, null, null, null}, {null, null, null, null}, {null, null, null, null}, {null, null, null, null}}, new String[]{"Title 1", "Title 2", "Title 3", "Title 4"}));
        abw_tab.setName("Farbschema");
        abw_tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        abw_tab.addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                do_abw_tabFocusGained(evt);
            }
        });
        abw_tab.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                do_abw_tabMouseReleased(evt);
            }
        });
        abw_tab.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_abw_tabKeyPressed(evt);
            }
        });
        jScrollPane1.setViewportView(abw_tab);

        panel_rechts_auswahl_daten.setName("Dunkel");
        // The second card stack holds panel_rechts_info, panel_rechts_eingabe and
        // panel_rechts_zeitraum, added below under card names.
        panel_rechts_auswahl_daten.setLayout(new CardLayout());

        panel_rechts_info.setOpaque(false);

        jLabel7.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel7.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel7.setText("Bitte wählen Sie An- oder Abwesenheit aus!");

        GroupLayout panel_rechts_infoLayout = new GroupLayout(panel_rechts_info);
        panel_rechts_info.setLayout(panel_rechts_infoLayout);
        panel_rechts_infoLayout.setHorizontalGroup(panel_rechts_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_rechts_infoLayout.createSequentialGroup().addContainerGap().addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 335, Short.MAX_VALUE).addContainerGap()));
        panel_rechts_infoLayout.setVerticalGroup(panel_rechts_infoLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_rechts_infoLayout.createSequentialGroup().addGap(33, 33, 33).addComponent(jLabel7).addContainerGap(75, Short.MAX_VALUE)));

        panel_rechts_auswahl_daten.add(panel_rechts_info, "card3");

        panel_rechts_eingabe.setOpaque(false);
        // A null layout, so every child is placed only by the setBounds calls made when it is
        // created.
        panel_rechts_eingabe.setLayout(null);

        label_legende.setFont(new Font("sansserif", 1, 18)); // NOI18N
        label_legende.setText("  Anwesend");
        label_legende.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        label_legende.setOpaque(true);
        panel_rechts_eingabe.add(label_legende);

        jLabel5.setText("Von:");
        panel_rechts_eingabe.add(jLabel5);

        // The start values here are placeholders. initAbwEingabe overwrites von, bis and pause
        // before the form is used.
        eingabe_von.setText("08:30");
        eingabe_von.setName("Uhrzeit");
        panel_rechts_eingabe.add(eingabe_von);

        eingabe_bis.setText("17:00");
        eingabe_bis.setName("Uhrzeit ; NoFocus");
        eingabe_bis.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                do_eingabe_bisActionPerformed(evt);
            }
        });
        eingabe_bis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_eingabe_bisKeyPressed(evt);
            }
        });
        panel_rechts_eingabe.add(eingabe_bis);

        jLabel6.setText("Bis:");
        panel_rechts_eingabe.add(jLabel6);

        label_pause.setText("Pause:");
        panel_rechts_eingabe.add(label_pause);

        // The starting value is replaced by setRestPause whenever an entry form is prepared.
        eingabe_pause.setText("17:00");
        eingabe_pause.setName("Uhrzeit ; NoFocus");
        eingabe_pause.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                do_eingabe_pauseActionPerformed(evt);
            }
        });
        eingabe_pause.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_eingabe_pauseKeyPressed(evt);
            }
        });
        panel_rechts_eingabe.add(eingabe_pause);

        Button_Confirm.setToolTipText("übernehmen");
        Button_Confirm.setBeschriftung("");
        Button_Confirm.setIconName("grid_confirm");
        // The mouse handler synthesizes an Enter key press, so clicking the button triggers the
        // same path as pressing Enter in the focused field.
        Button_Confirm.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                do_Button_ConfirmMouseReleased(evt);
            }
        });

        panel_rechts_eingabe.add(Button_Confirm);

        panel_urlaubstage.setName("Dunkel");
        panel_urlaubstage.setLayout(new AbsoluteLayout());

        label_urlaub.setText("Urlaubstage:");
        panel_urlaubstage.add(label_urlaub, new AbsoluteConstraints(0, 6, -1, 30));

        // The order of the items matches the text that evaluatePauseEvt passes to
        // mitarbeiter_data.getUrlaubsTage. Both combos use the same four entries.
        combo_urlaubstage_auswahl.setModel(new DefaultComboBoxModel<>(new String[]{"Ganzer Tag", "Halber Tag", "Viertel Tag", "Dreiviertel Tag"}));
        combo_urlaubstage_auswahl.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_combo_urlaubstage_auswahlKeyPressed(evt);
            }
        });
        panel_urlaubstage.add(combo_urlaubstage_auswahl, new AbsoluteConstraints(80, 10, 200, 20));

        panel_rechts_eingabe.add(panel_urlaubstage);

        panel_rechts_auswahl_daten.add(panel_rechts_eingabe, "card2");

        panel_rechts_zeitraum.setOpaque(false);
        panel_rechts_zeitraum.setLayout(null);

        label_zeitraum_legende.setFont(new Font("sansserif", 1, 18)); // NOI18N
        label_zeitraum_legende.setText("  Anwesend");
        label_zeitraum_legende.setBorder(BorderFactory.createLineBorder(new Color(204, 204, 204)));
        label_zeitraum_legende.setOpaque(true);
        panel_rechts_zeitraum.add(label_zeitraum_legende);

        Button_Zeitraum_Confirm.setToolTipText("übernehmen");
        Button_Zeitraum_Confirm.setBeschriftung("");
        Button_Zeitraum_Confirm.setIconName("grid_confirm");
        Button_Zeitraum_Confirm.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                do_Button_Zeitraum_ConfirmMouseReleased(evt);
            }
        });
        panel_rechts_zeitraum.add(Button_Zeitraum_Confirm);

        jLabel8.setText("Vom:");
        panel_rechts_zeitraum.add(jLabel8);

        zeitraum_von.setName("Datum;fix");
        panel_rechts_zeitraum.add(zeitraum_von);

        jLabel9.setText("Bis:");
        panel_rechts_zeitraum.add(jLabel9);

        zeitraum_bis.setName("Datum;fix");
        zeitraum_bis.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_zeitraum_bisKeyPressed(evt);
            }
        });
        panel_rechts_zeitraum.add(zeitraum_bis);

        panel_zeitraum_urlaubstage.setName("Dunkel");
        panel_zeitraum_urlaubstage.setLayout(new AbsoluteLayout());

        label_urlaub1.setText("Urlaubstage:");
        panel_zeitraum_urlaubstage.add(label_urlaub1, new AbsoluteConstraints(0, 6, -1, 30));

        combo_urlaubstage_auswahl_zeitraum.setModel(new DefaultComboBoxModel<>(new String[]{"Ganzer Tag", "Halber Tag", "Viertel Tag", "Dreiviertel Tag"}));
        combo_urlaubstage_auswahl_zeitraum.addKeyListener(new KeyAdapter() {
            @Override
            public void keyPressed(KeyEvent evt) {
                do_combo_urlaubstage_auswahl_zeitraumKeyPressed(evt);
            }
        });
        panel_zeitraum_urlaubstage.add(combo_urlaubstage_auswahl_zeitraum, new AbsoluteConstraints(80, 10, 200, 20));

        panel_rechts_zeitraum.add(panel_zeitraum_urlaubstage);

        panel_rechts_auswahl_daten.add(panel_rechts_zeitraum, "card4");
        
        // Opens a calendar to pick the range. A confirmed pick fills both date fields and saves
        // immediately, without the checkDate step.
        Button_Zeitraum_Confirm_1 = new csKassenButton();
        Button_Zeitraum_Confirm_1.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_Button_Zeitraum_Confirm_1_mouseClicked(e);
        	}
        });
        Button_Zeitraum_Confirm_1.setBounds(270, 58, 31, 32);
        Button_Zeitraum_Confirm_1.setToolTipText("Kalender");
        Button_Zeitraum_Confirm_1.setIconName("ICO_TAGESINFO");
        Button_Zeitraum_Confirm_1.setBeschriftung("");
        panel_rechts_zeitraum.add(Button_Zeitraum_Confirm_1);

        jPanel3.add(panel_rechts_auswahl, "card3");

        jPanel5.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel5.setName("Dunkel");

        jLabel1.setFont(new Font("sansserif", 1, 18)); // NOI18N
        jLabel1.setText("Anwesenheitserfassung");

        malabel.setFont(new Font("sansserif", 1, 14)); // NOI18N
        malabel.setText("jLabel2");

        thumbnail.setBorder(null);

        GroupLayout jPanel5Layout = new GroupLayout(jPanel5);
        jPanel5.setLayout(jPanel5Layout);
        jPanel5Layout.setHorizontalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 227, GroupLayout.PREFERRED_SIZE).addComponent(malabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(thumbnail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap()));
        jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup().addContainerGap().addGroup(jPanel5Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(thumbnail, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addGroup(jPanel5Layout.createSequentialGroup().addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 24, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(malabel))).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        jPanel4.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        jPanel4.setName("Dunkel");

        GroupLayout jPanel4Layout = new GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(csZiffernblockgross1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addContainerGap()));
        jPanel4Layout.setVerticalGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout.createSequentialGroup().addContainerGap().addComponent(csZiffernblockgross1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

        GroupLayout panel_eingabeLayout = new GroupLayout(panel_eingabe);
        panel_eingabe.setLayout(panel_eingabeLayout);
        panel_eingabeLayout.setHorizontalGroup(panel_eingabeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addComponent(jPanel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        panel_eingabeLayout.setVerticalGroup(panel_eingabeLayout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_eingabeLayout.createSequentialGroup().addComponent(jPanel5, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(jPanel4, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)));

        mainpanel.add(panel_eingabe, BorderLayout.EAST);

        getContentPane().add(mainpanel, BorderLayout.CENTER);
        // The abw_tab scroll pane fills the centre, and the form card stack is fixed at the bottom
        // with a preferred height of 190.
        panel_rechts_auswahl.setLayout(new BorderLayout(0, 0));
        panel_rechts_auswahl.add(panel_rechts_auswahl_daten, BorderLayout.SOUTH);
        panel_rechts_auswahl.add(jScrollPane1);
        
        // The three plan fields sit one row below the actual times, at the same x positions as
        // von, bis and pause, so each plan value lines up with its input.
        txt_von_plan = new csTextField();
        txt_von_plan.setName("Uhrzeit");
        txt_von_plan.setSize(new Dimension(0, 50));
        txt_von_plan.setMinimumSize(new Dimension(6, 50));
        txt_von_plan.setPreferredSize(new Dimension(6, 50));
        txt_von_plan.setBounds(47, 107, 51, 28);
        panel_rechts_eingabe.add(txt_von_plan);
        txt_von_plan.setColumns(10);
        
        txt_bis_plan = new csTextField();
        txt_bis_plan.setName("Uhrzeit");
        txt_bis_plan.setSize(new Dimension(0, 50));
        txt_bis_plan.setPreferredSize(new Dimension(6, 50));
        txt_bis_plan.setMinimumSize(new Dimension(6, 50));
        txt_bis_plan.setColumns(10);
        txt_bis_plan.setBounds(134, 107, 51, 28);
        panel_rechts_eingabe.add(txt_bis_plan);
        
        lblPlanzeit = new JLabel("Planzeit");
        lblPlanzeit.setHorizontalAlignment(SwingConstants.LEFT);
        lblPlanzeit.setBounds(12, 84, 278, 21);
        panel_rechts_eingabe.add(lblPlanzeit);
        
        txt_pause_plan = new csTextField();
        txt_pause_plan.addActionListener(new ActionListener() {
        	@Override
        	public void actionPerformed(ActionEvent e) {
        		do_txt_pause_plan_actionPerformed(e);
        	}
        });
        txt_pause_plan.setSize(new Dimension(0, 50));
        txt_pause_plan.setPreferredSize(new Dimension(6, 50));
        txt_pause_plan.setName("Uhrzeit");
        txt_pause_plan.setMinimumSize(new Dimension(6, 50));
        txt_pause_plan.setColumns(10);
        txt_pause_plan.setBounds(239, 107, 51, 28);
        panel_rechts_eingabe.add(txt_pause_plan);
        
        jLabel5_1 = new JLabel();
        jLabel5_1.setText("Von:");
        jLabel5_1.setBounds(12, 113, 30, 16);
        panel_rechts_eingabe.add(jLabel5_1);
        
        lblBis = new JLabel();
        lblBis.setText("Bis:");
        lblBis.setBounds(103, 113, 26, 16);
        panel_rechts_eingabe.add(lblBis);
        
        lblPause = new JLabel();
        lblPause.setText("Pause:");
        lblPause.setBounds(190, 113, 44, 16);
        panel_rechts_eingabe.add(lblPause);

        // Sizes the dialog to the preferred layout. The constructor then resizes it through
        // CBasis.setDialogFullSize.
        pack();
    }

    /**
     * Dispatches a click on the employee grid by column. The clock column opens the date-range
     * form, the delete column resets the day, the edit column opens the single-day form, and the
     * confirm column records the planned time. The row has already been selected by the press, so
     * the tab selection listener has run first and shown the empty card, which the clock and edit
     * branches then replace.
     */
    private void do_tabMouseClicked(MouseEvent evt) {
        int row = tab.rowAtPoint(evt.getPoint());
        int col = tab.columnAtPoint(evt.getPoint());
        int SatzNr = Integer.parseInt(tab.getValueAt(row, COL_MA_SATZNR).toString());
        switch (col) {
            // modus is set before Fuelle_abw_tab, because filling the table fires the abw_tab
            // listener, which reads modus to choose initAbwZeitraum.
            case COL_MA_BTN_ZEIT:
                modus = MOD_ZEITRAUM;
                panel_eingabe.setVisible(true);
                // true lists only types flagged as absence, since a range of days is not used for
                // attendance times.
                Fuelle_abw_tab(true);
                UIUtil.setVisiblePanelContents(jPanel3, panel_rechts_auswahl);
                UIUtil.setVisiblePanelContents(panel_rechts_auswahl_daten, panel_rechts_zeitraum);
                zeitraum_von.requestFocus();
                break;
            // Existing future entries are offered for deletion first, then the clicked day is
            // reset in every case.
            case COL_MA_BTN_DELETE:

                String datum = tab.getValueAt(row, COL_MA_DATUM).toString();
                if (mitarbeiter_data.checkKalenderZukunftDaten(SatzNr, datum)) {
                    Object[] options = {"Ja", "Nein"};
                    int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Sie haben noch Anwesenheiten/Abwesenheiten in der Zukunft.\nMöchten Sie diese löschen?",
                            "", JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                    if (answer == 0) {
                        mitarbeiter_data.deleteAlleZukunftAbwesenheit(SatzNr);
                    }
                }
                // Resets the clicked day whatever was answered above. The data is then refreshed
                // for datumStr and the grid rebuilt for the row's date.
                mitarbeiter_data.Anwesenheit_zuruecksetzen(SatzNr, datum);
                mitarbeiter_data.init_Anwesenheitsdaten(datumStr);
                initTable(datum);
                TableUtil.setSelectedRow(tab, row);

                break;
            // modus is set before the list is filled, so the first row selection prepares the
            // single-day form through initAbwEingabe.
            case COL_MA_BTN_EDIT:
                modus = MOD_EDIT;
                Fuelle_abw_tab(false);
                UIUtil.setVisiblePanelContents(jPanel3, panel_rechts_auswahl);
                UIUtil.setVisiblePanelContents(panel_rechts_auswahl_daten, panel_rechts_eingabe);
                eingabe_von.requestFocus();
                break;
            // The confirm cell must hold Boolean true. equals(true) autoboxes to Boolean.TRUE, so
            // a String "true" would not match.
            case COL_MA_BTN_CONFIRM:
                if (tab.getValueAt(row, col).equals(true)) {
                    // Erster Eintrag?
                    if (zeitkonto_data.isErsteErfassung(datumStr)) {
                        abwesenheiten_data.addFeiertage(datumStr);
                    }
                    mitarbeiter_data.AnwesenheitNachPlanzeit(SatzNr, tab.getValueAt(row, COL_MA_DATUM).toString());
                    mitarbeiter_data.init_Anwesenheitsdaten(datumStr);
                    initTable(tab.getValueAt(row, COL_MA_DATUM).toString());
                    TableUtil.setSelectedRow(tab, row);
                }
                break;
            default:
                break;
        }
    }

    /**
     * Keyboard equivalents for the grid: Delete resets the day, Enter records the plan and moves
     * to the next row, and Insert opens the absence list. Each consumes the event, so JTable's own
     * Enter handling does not move the selection as well.
     */
    private void do_tabKeyPressed(KeyEvent evt) {
        switch (evt.getKeyCode()) {
            // Delete acts only when the clock column of the row holds Boolean true, and unlike the
            // delete button it offers no deletion of future entries.
            case KeyEvent.VK_DELETE: {
                evt.consume();
                int row = tab.getSelectedRow();
                int SatzNr = Integer.parseInt(tab.getValueAt(row, COL_MA_SATZNR).toString());
                // After initTable the selection is on row 0, so the old row is restored when it
                // still exists.
                if (tab.getValueAt(row, COL_MA_BTN_ZEIT).equals(true)) {
                    mitarbeiter_data.Anwesenheit_zuruecksetzen(SatzNr, tab.getValueAt(row, COL_MA_DATUM).toString());
                    initTable(tab.getValueAt(row, COL_MA_DATUM).toString());
                    if (row < tab.getRowCount()) {
                        TableUtil.setSelectedRow(tab, row);
                    }
                }
            }
            break;
            // Enter records the planned time only when the confirm cell is true. Otherwise it just
            // moves the selection one row down.
            case KeyEvent.VK_ENTER: {
                evt.consume();
                int row = tab.getSelectedRow();
                // Spalte okay nur bei freigegebenem Button
                int SatzNr = Integer.parseInt(tab.getValueAt(row, COL_MA_SATZNR).toString());
                // Same recording sequence as the confirm column in do_tabMouseClicked, followed by
                // a move to the next row.
                if (tab.getValueAt(row, COL_MA_BTN_CONFIRM).equals(true)) {

                    // Erster Eintrag?
                    if (zeitkonto_data.isErsteErfassung(datumStr)) {
                        abwesenheiten_data.addFeiertage(datumStr);
                    }

                    mitarbeiter_data.AnwesenheitNachPlanzeit(SatzNr, tab.getValueAt(row, COL_MA_DATUM).toString());
                    mitarbeiter_data.init_Anwesenheitsdaten(datumStr);
                    initTable(tab.getValueAt(row, COL_MA_DATUM).toString());
                    if (row < tab.getRowCount()) {
                        TableUtil.setSelectedRow(tab, row + 1);
                    }
                } else {
                    TableUtil.setSelectedRow(tab, row + 1);
                }

                break;
            }
            // Insert lists both attendance and absence types but leaves modus as it was, so the
            // first selection prepares whichever form was chosen last (MOD_EDIT on a fresh
            // dialog). The panels are switched with setVisible instead of the card helper.
            case KeyEvent.VK_INSERT:
                evt.consume();
                Fuelle_abw_tab(false);
                panel_rechts_leer.setVisible(false);
                panel_rechts_auswahl.setVisible(true);
                abw_tab.requestFocus();
                break;
            default:
                break;
        }
    }

    private void do_abw_tabFocusGained(FocusEvent evt) {

    }

    private void do_tabFocusGained(FocusEvent evt) {

    }

    /**
     * Puts the still-open pause into the pause field: the planned pause minus the pause already
     * taken, clamped at zero. With a plan of 00:45 and 30 minutes taken, it shows 00:15. With 60
     * minutes taken, it shows 00:00.
     */
    private void setRestPause() {
        int perssatznr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());
        Integer.parseInt(abw_tab.getValueAt(abw_tab.getSelectedRow(), COL_ABW_SATZNR).toString());
        String date = tab.getValueAt(tab.getSelectedRow(), COL_MA_DATUM).toString();

        String planPause = mitarbeiter_data.getPlanPause(perssatznr, date);
        int planPauseMin = DateUtil.getMinutesFromTime(planPause);
        int istPauseMin = mitarbeiter_data.getGesPausenzeitInMin(perssatznr, date);

        // Stays 0 when the taken pause equals or exceeds the plan, so a negative remainder is
        // never formatted.
        int restPauseMin = 0;
        if (planPauseMin > istPauseMin) {
            restPauseMin = planPauseMin - istPauseMin;
        }
        String restPause = DateUtil.getTimeFromMinutes(restPauseMin);
        eingabe_pause.setText(restPause);
    }

    /**
     * Enter in the bis field moves on to the pause field. Saving only happens from there.
     */
    private void do_eingabe_bisActionPerformed(ActionEvent evt) {

        eingabe_pause.requestFocus();

    }

    /**
     * Enter in abw_tab prepares the single-day form for the highlighted type whatever modus is, so
     * this key always opens the single-day form.
     */
    private void do_abw_tabKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            initAbwEingabe();
            evt.consume();
        }
    }
    /**
     * Saves the single-day form. It stores the edited plan, adds holidays on the first capture,
     * resolves overlaps, and saves the attendance or absence with its pause and vacation days
     * before the grid is reloaded. The plan is stored before the overlap check, so it stays saved
     * even when the user then cancels. Anything other than two five-character times only shows a
     * warning.
     */
    private void evaluatePauseEvt() {
    	
        // A length of 5 is the only format check, so "08:30" passes. The values are not checked
        // for valid hours, and von is not required to come before bis.
        if (eingabe_von.getText().length() == 5 && eingabe_bis.getText().length() == 5) {

            int abwsatznr = Integer.parseInt(abw_tab.getValueAt(abw_tab.getSelectedRow(), COL_ABW_SATZNR).toString());
            int perssatznr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());
            String date = tab.getValueAt(tab.getSelectedRow(), COL_MA_DATUM).toString();

            // The vacation chooser is read even when its panel is hidden. getUrlaubsTage receives
            // the type as well as the text.
            String uta = combo_urlaubstage_auswahl.getSelectedItem().toString();
            double urlaubsTage = mitarbeiter_data.getUrlaubsTage(abwsatznr, uta);

            String planVon = txt_von_plan.getText();
            String planBis = txt_bis_plan.getText();
            String planPause = txt_pause_plan.getText();
            int planVonMin = DateUtil.getMinutesFromTime(planVon);
            int planBisMin = DateUtil.getMinutesFromTime(planBis);
            int planPauseMin = DateUtil.getMinutesFromTime(planPause);
            // The net planned time is end minus start minus pause. For 08:00, 16:30 and 00:30 that
            // is 990 − 480 − 30 = 480 minutes, stored as 08:00. A pause longer than the span gives
            // a negative value.
            int planZeitMin = planBisMin - planVonMin - planPauseMin;
            String planZeit = DateUtil.getTimeFromMinutes(planZeitMin);

            // Verhindert das speichern 0-Planzeit
            if (planVonMin != 0 && planBisMin != 0) {
                // Because the guard tests for 0, a plan starting or ending at exactly 00:00 is
                // also not stored.
                mitarbeiter_data.PlanzeitSpeichern(perssatznr, date, planVon, planBis, planZeit);
            }

            // Erster Eintrag?
            if (zeitkonto_data.isErsteErfassung(date)) {

                if (DateUtil.checkFuture(DateUtil.String2Date(date))) {
                    abwesenheiten_data.addFeiertage(date);
                } else {
                    abwesenheiten_data.addFeiertage(date);
                }

            }
            
            // Stops here when the user keeps the existing entries. When the user agrees, the
            // overlapping entries have already been deleted by this point.
            if (!checkEditAbwesenheit(perssatznr, abwsatznr, date)) {
                return;
            }

            // The pause is passed as typed, unlike the plan values, which were converted to
            // minutes first.
            mitarbeiter_data.AnwesenheitSpeichern(perssatznr, abwsatznr, date, eingabe_von.getText(),
                    eingabe_bis.getText(), eingabe_pause.getText(), urlaubsTage);

            // The row is taken before initTable resets the selection to row 0. Focus returns to
            // the grid so the next employee can be handled with the keyboard.
            int row = tab.getSelectedRow();
            initTable(date);
            TableUtil.setSelectedRow(tab, row);
            tab.requestFocus();
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte geben Sie gültige Uhrzeiten ein!", "Ungültige Eingabe", JOptionPane.WARNING_MESSAGE);
        }
    }

    /**
     * Enter in the pause field fires this action and saves the form.
     */
    private void do_eingabe_pauseActionPerformed(ActionEvent evt) {
        evaluatePauseEvt();
    }

    /**
     * Tab reaches this listener only because focus traversal keys are disabled for this field. An
     * empty field or "0" is normalized to "00:00" and saved at once. Any other value is saved by
     * Enter through the action listener registered in initComponents.
     */
    private void do_eingabe_pauseKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER|| evt.getKeyCode() == KeyEvent.VK_TAB) {
            // "0" is accepted as shorthand for no pause, because evaluatePauseEvt is given an
            // HH:MM string.
            if (eingabe_pause.getText().isEmpty() || eingabe_pause.getText().equals("0")) {
                eingabe_pause.setText("00:00");
                do_eingabe_pauseActionPerformed(null);
            }
        }else if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            if (eingabe_pause.getText().isEmpty() || eingabe_pause.getText().equals("0")) {
                eingabe_pause.setText("00:00");
            }
            do_eingabe_pauseActionPerformed(null);
        }
    }

    /**
     * The end button closes through the same path as the window frame.
     */
    private void do_button_endeMouseReleased(MouseEvent evt) {
        checkAndClose();
    }

	/**
	 * Shared close path. It lets mitarbeiter_data.addPlanzeiten process the shown day, reloads the
	 * view if that reported changes, and then removes the key dispatcher before disposing.
	 */
	private void checkAndClose() {
		// Works on datumStr, the day shown, while the reload below uses the global capture date.
		boolean changes = mitarbeiter_data.addPlanzeiten(datumStr);
		 if (changes) {
		     initDatum(CBasis.erfassungsdatum);
		 }
		// Must run before dispose, because the focus manager would otherwise keep a reference to
		// this dialog and keep calling dispatchKeyEvent.
		DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
		dispose();
	}

    /**
     * A click in the confirm column of abw_tab prepares the form again. This is needed when the
     * user clicks the row that is already selected, because then the selection listener does not
     * fire.
     */
    private void do_abw_tabMouseReleased(MouseEvent evt) {
        int col = abw_tab.columnAtPoint(evt.getPoint());
        switch (col) {
            case COL_ABW_CONFIRM:
                if (modus == MOD_EDIT) {
                    initAbwEingabe();
                } else {
                    if (modus == MOD_ZEITRAUM) {
                        initAbwZeitraum();
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Lets the user pick another day to edit. The date dialog gets this dialog as its owner, and a
     * null result leaves the current day unchanged.
     */
    private void do_button_erfassungsdatumMouseReleased(MouseEvent evt) {

        Erfassungsdatum_Anwesenheit erf = new Erfassungsdatum_Anwesenheit(this);
        erf.setVisible(true);

        // Read after setVisible returns. If the date dialog is not modal, this runs at once and
        // finds no selection.
        Date date = erf.getSelectedDate();

        if (date != null) {

            String datStr = DateUtil.DATEFORMAT.format(date);
            initDatum(datStr);
        }
    }

    /**
     * Converts the button click into an Enter key press, which goes to whatever component holds
     * keyboard focus. The form is saved only if that is the pause field or the plan pause field.
     */
    private void do_Button_ConfirmMouseReleased(MouseEvent evt) {
        try {
            // Robot is created on each click. In a headless environment its constructor throws,
            // and the exception is only logged.
            Robot r = new Robot();
            r.keyPress(KeyEvent.VK_ENTER);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Enter on the vacation chooser moves focus to the pause field instead of saving, so the pause
     * can still be checked.
     */
    private void do_combo_urlaubstage_auswahlKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            do_eingabe_bisActionPerformed(null);
        }
    }

    /**
     * Tab in the bis field behaves like Enter and moves to the pause field. This works because
     * focus traversal keys are disabled for this field.
     */
    private void do_eingabe_bisKeyPressed(KeyEvent evt) {

        if (evt.getKeyCode() == KeyEvent.VK_TAB) {
            do_eingabe_bisActionPerformed(null);
        }
    }

    /**
     * Enter in the bis field saves the range, but only after both the von and the bis date pass
     * validation.
     */
    private void do_zeitraum_bisKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            if (!checkDate(zeitraum_von.getText())) {
                zeitraum_von.requestFocus();
                return;
            }

            if (!checkDate(zeitraum_bis.getText())) {
                // The right side is shown again, because the error dialog from checkDate may have
                // changed the focus and visibility state. Focus goes back to the faulty field.
                panel_rechts_auswahl.setVisible(true);
                panel_rechts_leer.setVisible(false);
                zeitraum_bis.requestFocus();
                return;
            }

            int perssatznr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());

            saveZeitraumEingabe(perssatznr);
        }
    }

    /**
     * Enter on the range vacation chooser saves without checking the dates first. The data is then
     * refreshed and the grid rebuilt a second time, even when the save returned early, which
     * leaves row 0 selected.
     */
    private void do_combo_urlaubstage_auswahl_zeitraumKeyPressed(KeyEvent evt) {
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {

            int perssatznr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());
            // saveZeitraumEingabe restores the row selection, so reading the selected row
            // afterwards gives the same employee.
            saveZeitraumEingabe(perssatznr);
            String datum = tab.getValueAt(tab.getSelectedRow(), COL_MA_DATUM).toString();
            mitarbeiter_data.init_Anwesenheitsdaten(datum);
            // This second reload resets the selection to the first row, which replaces the
            // selection restored inside saveZeitraumEingabe.
            initTable(datum);
        }
    }

    /**
     * Same Enter synthesis as for Button_Confirm. In the range form, Enter is handled by
     * zeitraum_bis or the vacation chooser, so focus must be in one of them for the click to save.
     */
    private void do_Button_Zeitraum_ConfirmMouseReleased(MouseEvent evt) {

        try {
            Robot r = new Robot();
            r.keyPress(KeyEvent.VK_ENTER);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Sees every key event in the application before it is delivered. Only Escape is acted on, to
     * close the selection panel or the dialog.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {

        // Only presses are handled, so a single Escape acts once and not again on release.
        if (e.getID() == KeyEvent.KEY_PRESSED) {

            if (e.getKeyCode() == KeyEvent.VK_ENTER) {

            }

            // Escape first closes the type selection and returns to the grid. A second Escape
            // closes the dialog. This path skips the plan-time processing in checkAndClose.
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                if (panel_rechts_auswahl.isVisible()) {
                    panel_rechts_auswahl.setVisible(false);
                    tab.requestFocus();
                } else {
                    // The dispatcher is removed before dispose, as in checkAndClose, so later key
                    // events no longer reach this disposed dialog.
                    DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
                    dispose();
                }
            }

        }
        // false lets the event continue to its normal target, so Enter and the other keys still
        // reach the focused component.
        return false;
    }
    /**
     * The calendar dialog is centred on the screen and expected to block. receiving tells whether
     * the user confirmed a range.
     */
    protected void do_Button_Zeitraum_Confirm_1_mouseClicked(MouseEvent e) {
    	KalenderDialog kalD = new KalenderDialog(this,0);
    	kalD.setLocationRelativeTo(null);
    	kalD.setVisible(true);
    	
    	// Unlike the Enter path, the returned dates are saved without checkDate. Their order is
    	// still checked inside saveZeitraumEingabe.
    	if (kalD.receiving) {
    		
    		zeitraum_von.setText(kalD.getVonDatum());
			zeitraum_bis.setText(kalD.getBisDatum());
			
            int perssatznr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), COL_MA_SATZNR).toString());
            
            // Uses the selected employee and the selected absence type, so rows in both tables
            // must still be selected.
            saveZeitraumEingabe(perssatznr);
    	}
    	
    }
    /**
     * keyTyped sees Enter as the character '\n'. A valid start date moves focus to the end date,
     * and an invalid one shows the error and keeps focus here.
     */
    protected void do_zeitraum_von_keyTyped(KeyEvent e) {
    	if (e.getKeyChar() == '\n') {
    		if (!checkDate(zeitraum_von.getText())) {
    			zeitraum_von.requestFocus();
    		}else {
    			zeitraum_bis.requestFocus();
    		}
    	}
    }
	/**
	 * Validates a date string with DateUtil.isDateValid and shows an error dialog when it fails.
	 * Callers only decide where focus goes.
	 */
	private boolean checkDate(String date) {
		boolean isValid = DateUtil.isDateValid(date);
		if (!isValid) {
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
					"Ihre Datumseingabe ist ungültig!\nBitte tragen Sie ein gültiges Datum ein.",
					"Ungültiges Datum!", JOptionPane.ERROR_MESSAGE);
		}
		return isValid;
	}
	
	/**
	 * Routed here because the default close operation is DO_NOTHING_ON_CLOSE. Without this
	 * listener the frame's close button would do nothing.
	 */
	protected void do_this_windowClosing(WindowEvent e) {
		checkAndClose();
	}
	/**
	 * Enter in the plan pause field saves the whole form, the same as Enter in the actual pause
	 * field.
	 */
	protected void do_txt_pause_plan_actionPerformed(ActionEvent e) {
		evaluatePauseEvt();
	}
}
