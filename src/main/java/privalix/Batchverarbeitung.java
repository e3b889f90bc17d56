/*
 * Plans, edits, executes, reverts and prints scheduled price changes for services or articles,
 * kept as a header row in batchverarbeitung and value rows in batchverarbeitung_daten. The dialog
 * swaps three cards: a start page, a batch view (tab_stapel lists batches, tab_stapel_daten shows
 * the selected batch's positions) and a three-step wizard (basics, filter, selection in
 * tab_auswahl). The field art picks column constants, SQL and model builder throughout, while
 * modus picks what save and checkIntegrity do. Grid cells hold formatted currency strings that are
 * parsed back with FormatUtil.CSDouble, and stored values are key=value strings read through
 * BatchUtil.getValueMap.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.batch.BatchUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.border.MatteBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * All working state lives in fields and table models: each grid is rebuilt from SQL whenever a
 * list, a batch or a wizard step is opened, and every later step (save, recalculation, insert)
 * reads its data back from the current table model rather than from the database.
 */
public class Batchverarbeitung extends javax.swing.JDialog {



        /**
         * Column indices of tab_stapel, in the order CSStichtagsStapel appends cells. STP_ART
         * carries the raw bv_art code, while STP_REVERT and STP_DELETE hold icon names that
         * do_tab_stapel_mouseClicked treats as clickable actions. Changing this order means
         * changing the builder and gridAufbau together.
         */
        public static final int STP_SATZNR = 0;
        public static final int STP_BEZ = 1;
        public static final int STP_AUSFUEHRUNGSDATUM = 2;
        public static final int STP_AUSFUEHRUNGSZEITPUNKT = 3;
        public static final int STP_ONLINE = 4;
        public static final int STP_ARTICON = 5;
        public static final int STP_ART = 6;
        public static final int STP_REVERT = 7;
        public static final int STP_DELETE = 8;

        /**
         * Column indices for service grids, shared by tab_stapel_daten and tab_auswahl. DL_ART
         * holds the row code E (single service), P (package head) or U (package position); in the
         * batch view DL_AKTPREIS shows the stored old price. DL_UEBERNEHMEN and DL_HPSATZNR exist
         * only in the wizard grid, where DL_HPSATZNR links a position to the satznr of its package
         * head.
         */
        public static final int DL_SATZNR = 0;
        public static final int DL_NR = 1;
        public static final int DL_BEZ = 2;
        public static final int DL_UNTERGRUPPE = 3;
        public static final int DL_ART = 4;
        public static final int DL_ARTSYMBOL = 5;
        public static final int DL_AKTPREIS = 6;
        public static final int DL_NEUPREIS = 7;
        public static final int DL_ANZAHL = 8;
        public static final int DL_GPREIS = 9;
        public static final int DL_UEBERNEHMEN = 10;
        public static final int DL_HPSATZNR = 11;

        /**
         * Column indices for article grids; ART_UEBERNEHMEN exists only in the wizard grid built
         * with TAB_ART_NEU_DATEN, so the batch view has one column fewer.
         */
        public static final int ART_SATZNR = 0;
        public static final int ART_NR = 1;
        public static final int ART_BEZ = 2;
        public static final int ART_LIEFERANT = 3;
        public static final int ART_WARENGRUPPE = 4;
        public static final int ART_AKTPREIS = 5;
        public static final int ART_NEUPREIS = 6;
        public static final int ART_UEBERNEHMEN = 7;

        /**
         * Current batch kind, BV_DL or BV_ART. It is set from STP_ART when a batch row is selected
         * and from cbox_art in do_button_vor_mouseClicked, and must be set before any method that
         * switches on it, because a string switch on null throws a NullPointerException.
         */
        private String art;
        /**
         * Written into bv_art on insert and compared with the literal codes in CSStichtagsStapel,
         * so the constants and those literals must stay identical.
         */
        private static final String BV_DL = "DLPREISE";
        private static final String BV_ART = "ARTIKELPREISE";

        /**
         * Display texts of cbox_umstellungsart; updateStichtagsDaten and
         * do_cbox_umstellungsart_itemStateChanged compare the selected item against them by text,
         * so the combo model must use exactly these strings.
         */
        private static final String COMBO_PROZENT = "Prozentual";
        private static final String COMBO_ABSOLUT = "Absolut";

        /**
         * Indices of the cbox_preisrundung entries, in model order; getPreisrundungsValue turns
         * them into a cent step of 0, 10 or 50.
         */
        private static final int COMBO_KEINE_PREISRUNDUNG = 0;
        private static final int COMBO_AUFRUNDEN_AUF_10 = 1;
        private static final int COMBO_AUFRUNDEN_AUF_50 = 2;

        /**
         * Selects which grid gridAufbau formats and which column layout the two detail model
         * builders emit.
         */
        private static final int TAB_ART_STAPEL = 0;
        private static final int TAB_ART_STAPEL_DATEN = 1;
        private static final int TAB_ART_NEU_DATEN = 2;

        /**
         * MOD_NEU is set when the wizard is opened, MOD_STAPEL when the batch list is loaded;
         * save, checkIntegrity and the confirmation texts choose their branch by it.
         */
        private int modus;
        private static final int MOD_NEU = 0;
        private static final int MOD_STAPEL = 1;

        /**
         * Wizard kind chosen in button_neuMouseClicked: MOD_NEU_ZEITRAUM makes checkIntegrity
         * require an end date and makes save insert a second, reverting batch dated on that end
         * date.
         */
        private int modus_neuanlage;
        private static final int MOD_NEU_STICHTAG = 0;
        private static final int MOD_NEU_ZEITRAUM = 1;

	/**
	 * Builds the components, applies icon, theme and full size, then wires the three selection
	 * listeners that keep the edit fields in step with the selected grid rows. Only the new button
	 * starts enabled, and the abort button stays hidden until the wizard is opened.
	 */
	public Batchverarbeitung(JDialog parent, boolean modal) {
            super(parent, modal);
            initComponents();
            titel.setIcon(themes.GetThemeIcon("GRID_RABATT_64"));
            themes.Setze_Farben(mainpanel);
            CBasis.setDialogFullSize(this);
            setFuncBtns(true, false, false, false, false, false);
            button_abbruch.setVisible(false);

            AsyncDialogUtil.initAsync(this);
            
            // Fires after a batch row is selected, including the programmatic selection of row 0
            // in initStichtagsStapel. A batch is editable only while its executed date cell is
            // empty. art is taken from the row before initStichtagsStapelDaten runs, because that
            // method picks its SQL, builder and columns by art.
            tab_stapel.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    // Skips intermediate events while the selection is still changing, so the
                    // detail query runs once per selection instead of once per event.
                    if (!e.getValueIsAdjusting()) {
                        int row = tab_stapel.getSelectedRow();
                        if (row >= 0) {
                            boolean editable = tab_stapel.getValueAt(row, STP_AUSFUEHRUNGSZEITPUNKT).toString().isEmpty();
                            txt_stapel_bez.setEnabled(editable);
                            txt_stapel_datum.setEnabled(editable);
                            txt_stapel_neupreis.setEnabled(editable);
                            art = tab_stapel.getValueAt(row, STP_ART).toString();
                            initStichtagsStapelDaten();
                            txt_stapel_bez.setText(tab_stapel.getValueAt(row, STP_BEZ).toString());
                            txt_stapel_datum.setText(tab_stapel.getValueAt(row, STP_AUSFUEHRUNGSDATUM).toString());
                        }
                    }
                }
            });
            
            // Copies the selected position's new price into txt_stapel_neupreis so the user can
            // overwrite it and confirm with Enter; the source column differs by art.
            tab_stapel_daten.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        int row = tab_stapel_daten.getSelectedRow();
                        if (row >= 0) {
                            switch (art) {
                                case BV_DL:
                                    txt_stapel_neupreis.setText(tab_stapel_daten.getValueAt(row, DL_NEUPREIS).toString());
                                    break;
                                case BV_ART:
                                    txt_stapel_neupreis.setText(tab_stapel_daten.getValueAt(row, ART_NEUPREIS).toString());
                                    break;
                            }
                            txt_stapel_neupreis.requestFocus();
                        }
                    }
                }
            });
            
            // Mirrors the selected wizard row into the specific-settings area. Package heads (P)
            // get a disabled price field, because their price is the sum of their positions and is
            // recalculated from them rather than typed in.
            tab_auswahl.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

                @Override
                public void valueChanged(ListSelectionEvent e) {
                    if (!e.getValueIsAdjusting()) {
                        int row = tab_auswahl.getSelectedRow();
                        if (row >= 0) {
                            switch (art) {
                                case BV_DL:
                                    if (tab_auswahl.getValueAt(row, DL_ART).toString().equals("P")) {
                                        txt_auswahl_neupreis.setEnabled(false);
                                    } else {
                                        txt_auswahl_neupreis.setEnabled(true);
                                    }
                                    txt_auswahl_neupreis.setText(FormatUtil.CSWaehrung(tab_auswahl.getValueAt(row, DL_NEUPREIS).toString()));
                                    lbl_auswahl_bez.setText("Spezifische Einstellungen für " + tab_auswahl.getValueAt(row, DL_BEZ).toString());
                                    break;
                                case BV_ART:
                                    txt_auswahl_neupreis.setText(FormatUtil.CSWaehrung(tab_auswahl.getValueAt(row, ART_NEUPREIS).toString()));
                                    lbl_auswahl_bez.setText("Spezifische Einstellungen für " + tab_auswahl.getValueAt(row, ART_BEZ).toString());
                                    break;
                            }
                        }
                    }
                }
            });
            
            AsyncDialogUtil.initAsync(this);
	}

        /**
         * Loads every batch of the current anwid and gesch, newest planned execution date first,
         * into tab_stapel. The model is replaced before gridAufbau so widths and renderers land on
         * the new columns. With no batches the info card replaces the edit fields and the detail
         * grid is hidden; otherwise edit, save, delete, confirm and print are enabled.
         */
        private void initStichtagsStapel() {
            try {
                String sql = "select * from batchverarbeitung b where anwid = ? and gesch = ? order by bv_datausfuehrung desc;";
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ResultSet rs = ps.executeQuery();

                tab_stapel.setModel(CSStichtagsStapel(rs));
                gridAufbau(TAB_ART_STAPEL);

                // Selecting the first row fires the tab_stapel listener, which sets art and loads
                // that batch's positions.
                if (tab_stapel.getRowCount() > 0) {
                    tab_stapel.setRowSelectionInterval(0, 0);
                }

                if (tab_stapel.getModel().getRowCount() == 0) {
                    panel_stapel_rechts_header_info.setVisible(true);
                    panel_stapel_rechts_header_felder.setVisible(false);
                    sp_stapel_daten.setVisible(false);
                    setFuncBtns(true, false, false, false, false, false);
                } else {
                    panel_stapel_rechts_header_info.setVisible(false);
                    panel_stapel_rechts_header_felder.setVisible(true);
                    sp_stapel_daten.setVisible(true);
                    setFuncBtns(true, true, true, true, false, true);
                }
                modus = MOD_STAPEL;
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Loads the positions of the batch selected in tab_stapel into tab_stapel_daten, using art
         * to pick the query and model builder. A row must be selected, since the batch id is read
         * from the selected row. After formatting, the first position is selected, which fills
         * txt_stapel_neupreis through its listener.
         */
        private void initStichtagsStapelDaten() {
            try {

                String sql = "";
                switch (art) {
                    case BV_DL:
                        // Four selects are unioned: single services stored with key2 E; one head
                        // row per package (grouped by head) whose current price is the sum of its
                        // position prices and which has no stored values; service positions; and
                        // article positions. sort1 is the service or package number, and sort2 is
                        // -1 for heads and the position id otherwise, so each package head sorts
                        // directly before its positions.
                        sql = "select\n"
                                + "	*\n"
                                + "from\n"
                                + "	(\n"
                                + "	select\n"
                                + "		bvd_satznr as satznr,\n"
                                + "		d.dl_nr as nr,\n"
                                + "		d.dl_bezeichnung ,\n"
                                + "		du.dlu_bezeichnung ,\n"
                                + "		d.dl_art as art,\n"
                                + "		d.dl_preis as aktpreis,\n"
                                + "		bd.bvd_value,\n"
                                + "		bd.bvd_oldvalue,\n"
                                + "		d.dl_nr as sort1,\n"
                                + "		-1 as sort2\n"
                                + "	from\n"
                                + "		batchverarbeitung_daten bd\n"
                                + "	join dienstleistungen d on\n"
                                + "		bd.anwid = d.anwid\n"
                                + "		and bd.gesch = d.gesch\n"
                                + "		and bd.bvd_key1 = d.dl_satznr\n"
                                + "	join dienstleistungen_untergruppen du on\n"
                                + "		d.anwid = du.anwid\n"
                                + "		and d.gesch = du.gesch\n"
                                + "		and d.dl_untergruppe = du.dlu_satznr\n"
                                + "	where\n"
                                + "		bd.anwid = ?\n"
                                + "		and bd.gesch = ?\n"
                                + "		and bd.bvd_bvid = ?\n"
                                + "		and bd.bvd_key2 = 'E'\n"
                                + "		and d.dl_art = 'E'\n"
                                + "		and d.dl_delete = false\n"
                                + "union\n"
                                + "	select\n"
                                + "		bvd_satznr as satznr,\n"
                                + "		d.dl_nr ,\n"
                                + "		d.dl_bezeichnung ,\n"
                                + "		du.dlu_bezeichnung ,\n"
                                + "		'P' as art ,\n"
                                + "		sum(dp.pak_epreis) as aktpreis,\n"
                                + "		null as neupreis,\n"
                                + "		null as bvd_oldvalue,\n"
                                + "		d.dl_nr as sort1,\n"
                                + "		-1 as sort2\n"
                                + "	from\n"
                                + "		batchverarbeitung_daten bd\n"
                                + "	join dienstleistungen_pakete dp on\n"
                                + "		bd.anwid = dp.anwid\n"
                                + "		and bd.gesch = dp.gesch\n"
                                + "		and bd.bvd_key1 = dp.pak_satznr\n"
                                + "	join dienstleistungen d on\n"
                                + "		dp.anwid = d.anwid\n"
                                + "		and dp.gesch = d.gesch\n"
                                + "		and dp.pak_hauptleistung = d.dl_satznr\n"
                                + "	join dienstleistungen_untergruppen du on\n"
                                + "		d.anwid = du.anwid\n"
                                + "		and d.gesch = du.gesch\n"
                                + "		and d.dl_untergruppe = du.dlu_satznr\n"
                                + "	where\n"
                                + "		bd.anwid = ?\n"
                                + "		and bd.gesch = ?\n"
                                + "		and bd.bvd_bvid = ?\n"
                                + "		and dp.pak_posart = 'DL'\n"
                                + "		and bd.bvd_key2 = 'U'\n"
                                + "		and d.dl_delete = false\n"
                                + "	group by\n"
                                + "		dp.pak_hauptleistung\n"
                                + "union\n"
                                + "	select\n"
                                + "		bvd_satznr as satznr,\n"
                                + "		d.dl_nr ,\n"
                                + "		d.dl_bezeichnung ,\n"
                                + "		du.dlu_bezeichnung ,\n"
                                + "		'U' as art ,\n"
                                + "		dp.pak_epreis as aktpreis,\n"
                                + "		bd.bvd_value as neupreis,\n"
                                + "		bd.bvd_oldvalue,\n"
                                + "		pak.dl_nr as sort1,\n"
                                + "		dp.pak_unterleistung as sort2\n"
                                + "	from\n"
                                + "		batchverarbeitung_daten bd\n"
                                + "	join dienstleistungen_pakete dp on\n"
                                + "		bd.anwid = dp.anwid\n"
                                + "		and bd.gesch = dp.gesch\n"
                                + "		and bd.bvd_key1 = dp.pak_satznr\n"
                                + "	join dienstleistungen d on\n"
                                + "		dp.anwid = d.anwid\n"
                                + "		and dp.gesch = d.gesch\n"
                                + "		and dp.pak_unterleistung = d.dl_satznr\n"
                                + "	join dienstleistungen_untergruppen du on\n"
                                + "		d.anwid = du.anwid\n"
                                + "		and d.gesch = du.gesch\n"
                                + "		and d.dl_untergruppe = du.dlu_satznr\n"
                                + " join dienstleistungen pak on\n"
                                + "		dp.anwid = pak.anwid\n"
                                + "		and dp.gesch = pak.gesch\n"
                                + "		and dp.pak_hauptleistung = pak.dl_satznr\n"
                                + "	where\n"
                                + "		bd.anwid = ?\n"
                                + "		and bd.gesch = ?\n"
                                + "		and bd.bvd_bvid = ?\n"
                                + "		and dp.pak_posart = 'DL'\n"
                                + "		and bd.bvd_key2 = 'U'\n"
                                + "		and d.dl_delete = false\n"
                                + "union\n"
                                + "	select\n"
                                + "		bvd_satznr as satznr,\n"
                                + "		a.art_nr as nr,\n"
                                + "		a.art_bezeichnung ,\n"
                                + "		'' ,\n"
                                + "		'U' as art ,\n"
                                + "		dp.pak_epreis as aktpreis,\n"
                                + "		bd.bvd_value as neupreis,\n"
                                + "		bd.bvd_oldvalue,\n"
                                + "		pak.dl_nr as sort1,\n"
                                + "		dp.pak_unterleistung as sort2\n"
                                + "	from\n"
                                + "		batchverarbeitung_daten bd\n"
                                + "	join dienstleistungen_pakete dp on\n"
                                + "		bd.anwid = dp.anwid\n"
                                + "		and bd.gesch = dp.gesch\n"
                                + "		and bd.bvd_key1 = dp.pak_satznr\n"
                                + "	join artikel a on\n"
                                + "		dp.anwid = a.anwid\n"
                                + "		and dp.gesch = a.gesch\n"
                                + "		and dp.pak_unterleistung = a.art_satznr\n"
                                + " join dienstleistungen pak on\n"
                                + "		dp.anwid = pak.anwid\n"
                                + "		and dp.gesch = pak.gesch\n"
                                + "		and dp.pak_hauptleistung = pak.dl_satznr\n"
                                + "	where\n"
                                + "		bd.anwid = ?\n"
                                + "		and bd.gesch = ?\n"
                                + "		and a.art_delete = false\n"
                                + "		and dp.pak_posart = 'ART'\n"
                                + "		and bd.bvd_key2 = 'U'\n"
                                + "		and bd.bvd_bvid = ?) as data\n"
                                + "order by\n"
                                + "	sort1,\n"
                                + "	sort2;";

                        PreparedStatement ps = MySQLConnection.GetStatement(sql);

                        // The selected batch id feeds all four selects.
                        String satznr = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString();

                        // Each select takes anwid, gesch and batch id in that order, so the twelve
                        // placeholders repeat the same triple four times.
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setString(3, satznr);

                        ps.setInt(4, CBasis.anwid);
                        ps.setInt(5, CBasis.gesch);
                        ps.setString(6, satznr);

                        ps.setInt(7, CBasis.anwid);
                        ps.setInt(8, CBasis.gesch);
                        ps.setString(9, satznr);

                        ps.setInt(10, CBasis.anwid);
                        ps.setInt(11, CBasis.gesch);
                        ps.setString(12, satznr);

                        ResultSet rs = ps.executeQuery();
                        
                        tab_stapel_daten.setModel(CSStichtagsDatenDL(rs, TAB_ART_STAPEL_DATEN));
                        break;
                    case BV_ART:
                        // One row per stored article value; the supplier column shows adr_anrede
                        // from the supplier address and the group column the goods group name.
                        // Inner joins drop articles without a matching address or group.
                        sql = "select\n"
                                + " bvd_satznr as satznr ,\n"
                                + "	a.art_nr ,\n"
                                + "	a.art_bezeichnung ,\n"
                                + "	pa.adr_anrede ,\n"
                                + "	aw.wgr_bezeichnung ,\n"
                                + "	a.art_vkp as aktpreis,\n"
                                + "	bd.bvd_value,\n"
                                + "	bd.bvd_oldvalue\n"
                                + "from\n"
                                + "	batchverarbeitung_daten bd\n"
                                + "join artikel a on\n"
                                + "	bd.anwid = a.anwid\n"
                                + "	and bd.gesch = a.gesch\n"
                                + "	and bd.bvd_key1 = a.art_satznr\n"
                                + "join personen_adressen pa on\n"
                                + "	a.anwid = pa.anwid \n"
                                + "	and a.gesch = pa.gesch \n"
                                + "	and a.art_lieferant = pa.adr_persnr \n"
                                + "join artikel_warengruppen aw on\n"
                                + "	a.anwid = aw.anwid \n"
                                + "	and a.gesch = aw.gesch \n"
                                + "	and a.art_warengruppe = aw.wgr_satznr \n"
                                + "where\n"
                                + "	bd.anwid = ?\n"
                                + "	and bd.gesch = ?\n"
                                + "	and bd.bvd_bvid = ?;";

                        ps = MySQLConnection.GetStatement(sql);

                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setString(3, tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString());

                        rs = ps.executeQuery();
                        
                        tab_stapel_daten.setModel(CSStichtagsDatenART(rs, TAB_ART_STAPEL_DATEN));
                        break;
                }
                // Formats whichever model was just set; the nested switch in gridAufbau reads art
                // again to choose the column set.
                gridAufbau(TAB_ART_STAPEL_DATEN);

                if (tab_stapel_daten.getRowCount() > 0) {
                    tab_stapel_daten.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Builds the wizard's candidate list for a new batch in tab_auswahl from the current
         * filter selection. If a required filter yields an empty IN list the method returns and
         * leaves the previous model in place. Current and new prices start equal, so a new price
         * only differs once updateStichtagsDaten or manual entry changes it.
         */
        private void initStichtagsNeuDaten() {
            try {
                String sql = "";
                switch (art) {
                    case BV_DL:
                        // get_IN_From_SatzNr supplies a ready IN list that is placed into the SQL
                        // text; an empty string means nothing was selected.
                        String dlu = dlu_filter.get_IN_From_SatzNr();
                        if (dlu.isEmpty()) {
                            return;
                        }
                        // Three selects joined with UNION ALL: services and package heads of the
                        // chosen subgroups (E and P), service positions of packages, and article
                        // positions of packages. In the service-position select the subgroup
                        // filter applies to the position's own subgroup, in the article-position
                        // select to the package head's subgroup. hsatznr carries the head's
                        // service number; firstOrder and secondOrder put each head before its
                        // positions.
                        sql = "select\n"
                    	+ "	*\n"
                    	+ "from\n"
                    	+ "	(\n"
                    	+ "	select\n"
                    	+ "		d.dl_satznr as satznr,\n"
                    	+ "		d.dl_nr as nr,\n"
                    	+ "		d.dl_bezeichnung ,\n"
                    	+ "		du.dlu_bezeichnung ,\n"
                    	+ "		d.dl_art as art ,\n"
                    	+ "		d.dl_preis as aktpreis ,\n"
                    	+ "		d.dl_preis as neupreis,\n"
                    	+ "		'' as anzahl,\n"
                    	+ "		'' as gpreis,\n"
                        + "     '' as hsatznr,\n"
                    	+ "		d.dl_nr as firstOrder,\n"
                    	+ "		-1 as secondOrder\n"
                    	+ "	from\n"
                    	+ "		dienstleistungen d\n"
                    	+ "	join dienstleistungen_untergruppen du on\n"
                    	+ "		d.anwid = du.anwid\n"
                    	+ "		and d.gesch = du.gesch\n"
                    	+ "		and d.dl_untergruppe = du.dlu_satznr\n"
                    	+ "	where\n"
                    	+ "		d.anwid = ?\n"
                    	+ "		and d.gesch = ?\n"
                    	+ "		and du.dlu_satznr in " + dlu + "\n"
                    	+ "		and d.dl_delete = false\n"
                    	+ "		and d.dl_art in ('E', 'P')\n"
                    	+ "union all\n"
                    	+ "	select\n"
                    	+ "		dp.pak_satznr as satznr,\n"
                    	+ "		dlu.dl_nr ,\n"
                    	+ "		dlu.dl_bezeichnung ,\n"
                    	+ "		du.dlu_bezeichnung ,\n"
                    	+ "		'U' as art ,\n"
                    	+ "		dp.pak_epreis as aktpreis ,\n"
                    	+ "		dp.pak_epreis as neupreis,\n"
                    	+ "		dp.pak_anzahl as anzahl,\n"
                    	+ "		dp.pak_gpreis as gpreis,\n"
                        + "     dp.pak_hauptleistung as hsatznr,\n"
                    	+ "		pak.dl_nr as firstOrder,\n"
                    	+ "		dp.pak_unterleistung as secondOrder\n"
                    	+ "	from\n"
                    	+ "		dienstleistungen dlp\n"
                    	+ "	join dienstleistungen_pakete dp on\n"
                    	+ "		dlp.anwid = dp.anwid\n"
                    	+ "		and dlp.gesch = dp.gesch\n"
                    	+ "		and dlp.dl_satznr = dp.pak_hauptleistung\n"
                    	+ "	join dienstleistungen dlu on\n"
                    	+ "		dp.anwid = dlu.anwid\n"
                    	+ "		and dp.gesch = dlu.gesch\n"
                    	+ "		and dp.pak_unterleistung = dlu.dl_satznr\n"
                    	+ "	join dienstleistungen_untergruppen du on\n"
                    	+ "		dlu.anwid = du.anwid\n"
                    	+ "		and dlu.gesch = du.gesch\n"
                    	+ "		and dlu.dl_untergruppe = du.dlu_satznr\n"  
                    	+ " join dienstleistungen pak on\n"
                    	+ "		dp.pak_hauptleistung = pak.dl_satznr\n"
                    	+ "		and dp.anwid = pak.anwid \n"
                    	+ "\t\tand dp.gesch = pak.gesch\twhere\n"
                    	+ "		dlp.anwid = ?\n"
                        + "     and dlp.dl_delete = false\n"
                    	+ "		and dlp.gesch = ?\n"
                    	+ "		and dlp.dl_art = 'P'\n"
                    	+ "		and du.dlu_satznr in " + dlu + "\n"
                    	+ "		and dp.pak_posart = 'DL'\n"
                    	+ "union all\n"
                    	+ "	select\n"
                    	+ "		dp.pak_satznr as satznr,\n"
                    	+ "		au.art_nr ,\n"
                    	+ "		au.art_bezeichnung ,\n"
                    	+ "		'' ,\n"
                    	+ "		'U' as art ,\n"
                    	+ "		dp.pak_epreis as aktpreis ,\n"
                    	+ "		dp.pak_epreis as neupreis,\n"
                    	+ "		dp.pak_anzahl as anzahl,\n"
                    	+ "		dp.pak_gpreis as gpreis,\n"
                        + "     dp.pak_hauptleistung as hsatznr,\n"
                    	+ "		pak.dl_nr as firstOrder,\n"
                    	+ "		dp.pak_unterleistung as secondOrder\n"
                    	+ "	from\n"
                    	+ "		dienstleistungen dlp\n"
                    	+ "	join dienstleistungen_untergruppen du on\n"
                    	+ "		dlp.anwid = du.anwid\n"
                    	+ "		and dlp.gesch = du.gesch\n"
                    	+ "		and dlp.dl_untergruppe = du.dlu_satznr\n"
                    	+ "	join dienstleistungen_pakete dp on\n"
                    	+ "		dlp.anwid = dp.anwid\n"
                    	+ "		and dlp.gesch = dp.gesch\n"
                    	+ "		and dlp.dl_satznr = dp.pak_hauptleistung\n"
                    	+ "	join artikel au on\n"
                    	+ "		dp.anwid = au.anwid\n"
                    	+ "		and dp.gesch = au.gesch\n"
                    	+ "		and dp.pak_unterleistung = au.art_satznr\n"
                    	+ " join dienstleistungen pak on\n"
                    	+ "		dp.pak_hauptleistung = pak.dl_satznr\n"
                    	+ "\t\tand dp.anwid = pak.anwid \n"  
                    	+ "\t\tand dp.gesch = pak.gesch\twhere\n"
                    	+ "		dlp.anwid = ?\n"
                    	+ "		and dlp.gesch = ?\n"
                        + "     and dlp.dl_delete = false\n"
                    	+ "		and dlp.dl_art = 'P'\n"
                    	+ "		and du.dlu_satznr in " + dlu + "\n"
                    	+ "		and dp.pak_posart = 'ART') tab\n"
                    	+ "order by\n"
                    	+ "	tab.firstOrder,\n"
                    	+ "	tab.secondOrder;";

                        // Each of the three selects takes anwid then gesch; the IN lists are part
                        // of the text and take no parameter.
                        PreparedStatement ps = MySQLConnection.GetStatement(sql);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        
                        ps.setInt(3, CBasis.anwid);
                        ps.setInt(4, CBasis.gesch);
                        
                        ps.setInt(5, CBasis.anwid);
                        ps.setInt(6, CBasis.gesch);
                        ResultSet rs = ps.executeQuery();

                        tab_auswahl.setModel(CSStichtagsDatenDL(rs, TAB_ART_NEU_DATEN));
                        break;
                    case BV_ART:
                        // Articles need both a supplier list and a goods group list; if either is
                        // empty the load ends without changing the grid.
                        String lief = lief_filter.getINFromLieferanten();
                        String wrg = wrg_filter.getINFromWarengruppen();
                        if (lief.isEmpty() || wrg.isEmpty()) {
                            return;
                        }
                        // The article price art_vkp is returned twice, as current price and as
                        // initial new price.
                        sql = "select\n"
                                + "	a.art_satznr as satznr,\n"
                                + "	a.art_nr ,\n"
                                + "	a.art_bezeichnung ,\n"
                                + "	pa.adr_anrede ,\n"
                                + "	aw.wgr_bezeichnung ,\n"
                                + "	a.art_vkp as aktpreis ,\n"
                                + " a.art_vkp as neupreis\n"
                                + "from\n"
                                + "	artikel a\n"
                                + "join personen p on\n"
                                + "	a.anwid = p.anwid\n"
                                + "	and a.gesch = p.gesch\n"
                                + "	and a.art_lieferant = p.pers_satznr\n"
                                + "join personen_adressen pa on\n"
                                + "	p.anwid = pa.anwid \n"
                                + "	and p.gesch = pa.gesch\n"
                                + "	and p.pers_satznr = pa.adr_persnr \n"
                                + "join artikel_warengruppen aw on\n"
                                + "	a.anwid = aw.anwid\n"
                                + "	and a.gesch = aw.gesch\n"
                                + "	and a.art_warengruppe = aw.wgr_satznr\n"
                                + "where\n"
                                + "	a.anwid = ?\n"
                                + "	and a.gesch = ?\n"
                                + "	and p.pers_satznr in " + lief + "\n"
                                + "	and aw.wgr_satznr in " + wrg + "\n"
                                + "	and a.art_delete = false;";

                        ps = MySQLConnection.GetStatement(sql);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);

                        rs = ps.executeQuery();
                        
                        tab_auswahl.setModel(CSStichtagsDatenART(rs, TAB_ART_NEU_DATEN));
                        break;
                }
                // Formatting and selecting row 0 fills the specific-settings area through the
                // tab_auswahl listener.
                gridAufbau(TAB_ART_NEU_DATEN);

                if (tab_auswahl.getRowCount() > 0) {
                    tab_auswahl.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
    	/**
    	 * Turns the batch result set into a nine-column model in STP_ order and closes the result
    	 * set. Icon names double as state markers: the revert icon appears only for executed
    	 * batches, and STP_DELETE holds GRID_DELETE for active batches and ICO_KONVERTIERUNG for
    	 * stopped ones, which deleteStapel reads to decide between stopping and restoring.
    	 */
    	private DefaultTableModel CSStichtagsStapel(ResultSet rs) throws SQLException {
		Vector header = new Vector();

                header.add("");
                header.add("Bezeichnung");
                header.add("Plan Datum");
                header.add("Ist Datum");
                header.add("Art");
                header.add("");
                header.add("");
		header.add("");
		header.add("");

		Vector data = new Vector();

		while (rs.next()) {
			Vector zeile = new Vector();
                        // This local art shadows the field; it only labels the current row.
                        String art = rs.getString("bv_art");
			zeile.add(rs.getString("bv_id"));
			zeile.add(rs.getString("bv_bez")); /// TEXT
			zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bv_datausfuehrung"))); /// TEXT
			// The executed timestamp is null until the batch has run, and the resulting empty cell
			// is what the selection listener and revertChanges treat as not yet executed.
			if( rs.getString("bv_ausfuehrungszeitpunkt") != null ) {
                            zeile.add(DateUtil.DATEFORMAT.format(rs.getDate("bv_ausfuehrungszeitpunkt")));
                        } else {
                            zeile.add("");
                        }
                        if( rs.getInt("bv_online") == 1 ) {
                            zeile.add("ICO_DL162");
                        } else {
                            zeile.add("");
                          }
                        // Unknown codes get no icon but still keep their raw code in STP_ART.
                        switch( art ) {
                            case "DLPREISE":
                            zeile.add("ICO_DIENSTLEISTUNGEN");
                            break;
                            
                            case "ARTIKELPREISE":
                            zeile.add("ICO_ARTIKEL");
                            break;
                            
                            default:
                                zeile.add("");
                                break;
                            
                        }
                        zeile.add(art);
                        
			if (rs.getString("bv_ausfuehrungszeitpunkt") != null) {
				zeile.add("ICO_PROVISION_BERECHNEN");
			} else {
				zeile.add("");
			}
                        
                        // bv_delete 0 means the batch is active, so it offers the stop action.
                        if (rs.getInt("bv_delete") == 0) {
                            zeile.add("GRID_DELETE");
                        } else {
                            zeile.add("ICO_KONVERTIERUNG");
                        }
			data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}
        
        /**
         * Builds the service model. The wizard layout (TAB_ART_NEU_DATEN) has twelve columns
         * ending in Übernehmen and the parent key; the batch layout has ten, with old and new
         * prices decoded from the stored key=value strings. DL_ART keeps the raw code and
         * DL_ARTSYMBOL its icon name.
         */
        private DefaultTableModel CSStichtagsDatenDL(ResultSet rs, int tabArt) throws SQLException {
		Vector header = new Vector();

                header.add("");
                header.add("Nr");
                header.add("Bezeichnung");
                header.add("Untergruppe");
		header.add("");
		header.add("Art");
                if (tabArt == TAB_ART_NEU_DATEN) {
                    header.add("Akt. Preis");
                } else if (tabArt == TAB_ART_STAPEL_DATEN) {
                    header.add("Alter Preis");
                }
		header.add("Neupreis");
		header.add("Anzahl");
                header.add("Gesamtpreis");
                if (tabArt == TAB_ART_NEU_DATEN) {
                    header.add("Übernehmen");
                    header.add("");
                }

		Vector data = new Vector();

		while (rs.next()) {
                    Vector zeile = new Vector();
                    zeile.add(rs.getInt("satznr")); /// TEXT
                    zeile.add(rs.getString("nr")); /// TEXT
                    zeile.add(rs.getString("dl_bezeichnung")); /// TEXT
                    zeile.add(rs.getString("dlu_bezeichnung"));
                    String art = rs.getString("art"); 
                    zeile.add(art);
                    // Positions (U) get no symbol, which sets them apart from single services and
                    // package heads in the grid.
                    switch( art ) {
                        case "E":
                            zeile.add("ICO_DIENSTLEISTUNGEN");
                            break;
                        case "P":
                            zeile.add("GRID_PAKET");
                            break;
                        default:
                            zeile.add("");
                            break;
                    }
                    // The wizard shows formatted current and new price, the quantity, and a total
                    // only when the query delivered one (E and P rows carry an empty string).
                    // Übernehmen starts as 1 for every row except package heads, whose empty value
                    // keeps insertNeuDatensaetze from storing them.
                    if (tabArt == TAB_ART_NEU_DATEN) {
                        zeile.add(FormatUtil.CSWaehrung(rs.getDouble("aktpreis")));
                        double neupreis = rs.getDouble("neupreis");
                        zeile.add(FormatUtil.CSWaehrung(neupreis));
                        zeile.add(rs.getString("anzahl"));
                        if (!rs.getString("gpreis").isEmpty()) {
                            zeile.add(FormatUtil.CSWaehrung(rs.getDouble("gpreis")));
                        } else {
                            zeile.add("");
                        }
                        if (rs.getString("art").equals("P")) {
                            zeile.add("");
                        } else {
                            zeile.add("1");
                        }
                        zeile.add(rs.getInt("hsatznr"));
                    } else if (tabArt == TAB_ART_STAPEL_DATEN) {
                        String dlpreisalt = null;
                        String epreisalt = null;
                        String oldvalue = rs.getString("bvd_oldvalue");
                        if (oldvalue != null) {
                            HashMap<String, String> hmold = BatchUtil.getValueMap(rs.getString("bvd_oldvalue"));
                            dlpreisalt = hmold.get("dl_preis");
                            epreisalt = hmold.get("pak_epreis");
                        } else {
                            zeile.add("");
                        }
                        if (dlpreisalt != null) {
                            zeile.add(FormatUtil.CSWaehrung(dlpreisalt));
                        } else if (epreisalt != null) {
                            zeile.add(FormatUtil.CSWaehrung(epreisalt));
                        }
                        
                        String dlpreis = null;
                        String epreis = null;
                        String gpreis = null;
                        String anzahl = null;
                        
                        // Package heads have a null bvd_value and get three empty cells. Single
                        // services show only the price; positions show unit price, quantity and
                        // total.
                        if (rs.getString("bvd_value") != null) {
                            HashMap<String, String> hm = BatchUtil.getValueMap(rs.getString("bvd_value"));
                            dlpreis = hm.get("dl_preis");
                            epreis = hm.get("pak_epreis");
                            gpreis = hm.get("pak_gpreis");
                            anzahl = hm.get("pak_anzahl");
                        }
                        if (dlpreis != null) {
                            zeile.add(FormatUtil.CSWaehrung(dlpreis));
                            zeile.add("");
                            zeile.add("");
                        } else if (epreis != null) {
                            zeile.add(FormatUtil.CSWaehrung(epreis));
                            zeile.add(anzahl);
                            zeile.add(FormatUtil.CSWaehrung(gpreis));
                        } else {
                            zeile.add("");
                            zeile.add("");
                            zeile.add("");
                        }
                    }
                    data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}
        
        /**
         * Builds the article model: seven columns in the batch view and eight in the wizard, where
         * Übernehmen starts at 1 for every row. In the batch view both prices come from the
         * art_vkp key of the stored old and new value strings, so both strings must be present.
         */
        private DefaultTableModel CSStichtagsDatenART(ResultSet rs, int tabArt) throws SQLException {
        Vector header = new Vector();

        header.add("");
        header.add("Nr");
        header.add("Bezeichnung");
        header.add("Lieferant");
        header.add("Warengruppe");
        header.add("Akt. Preis");
        header.add("Neupreis");
        if (tabArt == TAB_ART_NEU_DATEN) {
            header.add("Übernehmen");
        }

        Vector data = new Vector();

        while (rs.next()) {
            Vector zeile = new Vector();
            zeile.add(rs.getInt("satznr"));
            zeile.add(rs.getString("art_nr"));
            zeile.add(rs.getString("art_bezeichnung"));
            zeile.add(rs.getString("adr_anrede"));
            zeile.add(rs.getString("wgr_bezeichnung"));
            if (tabArt == TAB_ART_NEU_DATEN) {
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("aktpreis")));
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("neupreis")));
                zeile.add("1");
            } else if (tabArt == TAB_ART_STAPEL_DATEN) {
                HashMap<String, String> hmold = BatchUtil.getValueMap(rs.getString("bvd_oldvalue"));
                zeile.add(FormatUtil.CSWaehrung(hmold.get("art_vkp")));
                HashMap<String, String> hm = BatchUtil.getValueMap(rs.getString("bvd_value"));
                zeile.add(FormatUtil.CSWaehrung(hm.get("art_vkp")));

            }
            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
                
        /**
         * Applies widths and renderers to the grid named by tabArt, with the column set chosen by
         * art in the detail and wizard grids. Width 0 is passed for the key, code and parent-key
         * columns. Every column class then loses its default editor, so cells change only through
         * the text fields and click handlers, and a fresh row sorter is attached to the current
         * model.
         */
        private void gridAufbau(int tabArt) {
		JTable tab = null;
                switch (tabArt) {
                    case TAB_ART_STAPEL:
                        tab = tab_stapel;
                        CBasis.setTableCell(tab_stapel, STP_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer()); // STP_SATZNR	
                        CBasis.setTableCell(tab_stapel, STP_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(tab_stapel, STP_AUSFUEHRUNGSDATUM, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_stapel, STP_AUSFUEHRUNGSZEITPUNKT, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                        CBasis.setTableCell(tab_stapel, STP_ONLINE, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab_stapel, STP_ARTICON, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab_stapel, STP_ART, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab_stapel, STP_REVERT, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
                        CBasis.setTableCell(tab_stapel, STP_DELETE, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
                        break;
                    case TAB_ART_STAPEL_DATEN:
                        tab = tab_stapel_daten;
                        switch (art) {
                            case BV_DL:
                                CBasis.setTableCell(tab_stapel_daten, DL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_stapel_daten, DL_NR, 50, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, DL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, DL_UNTERGRUPPE, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, DL_ART, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_stapel_daten, DL_ARTSYMBOL, 80, new CSImageRenderer(), new CSHeaderRenderer(1));
                                CBasis.setTableCell(tab_stapel_daten, DL_AKTPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, DL_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, DL_ANZAHL, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, DL_GPREIS, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                break;
                            case BV_ART:
                                CBasis.setTableCell(tab_stapel_daten, ART_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_stapel_daten, ART_NR, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, ART_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, ART_LIEFERANT, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, ART_WARENGRUPPE, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, ART_AKTPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_stapel_daten, ART_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                break;
                        }
                        break;
                    case TAB_ART_NEU_DATEN:
                        tab = tab_auswahl;
                        switch (art) {
                            case BV_DL:
                                CBasis.setTableCell(tab_auswahl, DL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_auswahl, DL_NR, 50, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_UNTERGRUPPE, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_ART, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_auswahl, DL_ARTSYMBOL, 80, new CSImageRenderer(), new CSHeaderRenderer(1));
                                CBasis.setTableCell(tab_auswahl, DL_AKTPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_ANZAHL, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_GPREIS, 120, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, DL_UEBERNEHMEN, 100, new CSCheckRendererNeu(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_auswahl, DL_HPSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                break;
                            case BV_ART:
                                CBasis.setTableCell(tab_auswahl, ART_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
                                CBasis.setTableCell(tab_auswahl, ART_NR, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, ART_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, ART_LIEFERANT, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, ART_WARENGRUPPE, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, ART_AKTPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, ART_NEUPREIS, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
                                CBasis.setTableCell(tab_auswahl, ART_UEBERNEHMEN, 100, new CSCheckRendererNeu(), new CSHeaderRenderer(0));
                                break;
                        }
                        break;
                }
		// Row and header height are set after the renderers, on whichever of the three grids was
		// chosen above.
		tab.setRowHeight(40);
		tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

		// Alles nicht Editierbar
		for (int c = 0; c < tab.getColumnCount(); c++) {
			Class col_class = tab.getColumnClass(c);
			tab.setDefaultEditor(col_class, null);
		}

		// The sorter must be rebuilt after each setModel, because it is bound to the model
		// instance it was created with.
		TableRowSorter<TableModel> sorter = new TableRowSorter<>(
				(DefaultTableModel) tab.getModel());
		tab.setRowSorter(sorter);

		tab.repaint();
	}
        
        /**
         * Public so AsyncDialogUtil can start it by the name "save"; renaming it requires changing
         * both call sites. In MOD_NEU it inserts the wizard's batch, plus its reverting twin for a
         * period, in one transaction and then shows the batch list. In MOD_STAPEL it rewrites the
         * edited header and each position's new value, leaving old values untouched. Errors are
         * logged only.
         */
        public void save() {
            try {
                Connection con = MySQLConnection.getInstance();
                
                String stapelID;
                String bez;
                Date date;
                PreparedStatement ps;
                
                int DATEN_SATZNR = 0;
                int DATEN_NEUPREIS = 0;
                
                // Maps the generic column roles to the layout of the current art, so the loops
                // below can read either grid.
                switch (art) {
                    case BV_DL:
                        DATEN_SATZNR = DL_SATZNR;
                        DATEN_NEUPREIS = DL_NEUPREIS;
                        break;
                    case BV_ART:
                        DATEN_SATZNR = ART_SATZNR;
                        DATEN_NEUPREIS = ART_NEUPREIS;
                        break;
                }
                
                switch (modus) {
                    case MOD_NEU:
                        // The previous auto-commit setting is saved and restored in finally. For a
                        // period the reverting batch is inserted first, then the main batch;
                        // insertNeuDatensaetze rethrows failures as RuntimeException, so any
                        // failure reaches the rollback here. The transaction spans those inserts
                        // only if MySQLConnection.getInstance returns the same connection in both
                        // methods.
                        boolean autoCommit = con.getAutoCommit();
                        con.setAutoCommit(false);
                        try {
                            if (modus_neuanlage == MOD_NEU_ZEITRAUM) { //Revert
                                insertNeuDatensaetze(true);
                            }
                            insertNeuDatensaetze(false);
                            con.commit();
                        } catch (Exception ex) {
                            con.rollback();
                            throw ex;
                        } finally {
                            con.setAutoCommit(autoCommit);
                        }
                        // Clearing the wizard grid, switching to the batch card and reloading lets
                        // the new batch appear in tab_stapel.
                        reset();
                        setFuncBtns(true, true, true, true, false, false);
                        UIUtil.setVisiblePanelContents(panel_inhalt, panel_stapel);
                        initStichtagsStapel();
                        break;
                    case MOD_STAPEL:
                        // Header first: description and planned date of the selected batch are
                        // updated from the edit fields.
                        stapelID = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString();
                        bez = txt_stapel_bez.getText();
                        date = DateUtil.String2sqlDate(txt_stapel_datum.getText());
                        
                        ps = con.prepareStatement("update batchverarbeitung set bv_bez = ?, bv_datausfuehrung = ? where anwid = ? and gesch = ? and bv_id = ?;");
                        ps.setString(1, bez);
                        ps.setDate(2, date);
                        ps.setInt(3, CBasis.anwid);
                        ps.setInt(4, CBasis.gesch);
                        ps.setString(5, stapelID);
                        ps.execute();
                        ps.close();
                        
                        int satznr;
                        String newValue = "";
                        String posart = null;
                        
                        // Every position row is rewritten, whether or not its price was edited.
                        for (int i = 0; i < tab_stapel_daten.getRowCount(); i++) {
                            newValue = "";
                            posart = null;

                            switch (art) {
                                case BV_DL:

                                    posart = tab_stapel_daten.getValueAt(i, DL_ART).toString();
                                    // Package rows are derived from their positions and have no
                                    // stored value of their own.
                                    if (posart.equals("P")) {
                                        continue;
                                    }
                                    // The quantity is parsed only for positions; single services
                                    // have an empty quantity cell.
                                    String anzahl = tab_stapel_daten.getValueAt(i, DL_ANZAHL).toString();
                                    double neupreis = FormatUtil.CSDouble(tab_stapel_daten.getValueAt(i, DATEN_NEUPREIS).toString());

                                    if (posart.equals("E")) {
                                        // Example: new price 12.5 gives the value dl_preis=12.5.
                                        newValue = "dl_preis=" + neupreis;
                                    } else if (posart.equals("U")) {
                                        // Example: unit price 2.5 and quantity 3 give
                                        // pak_epreis=2.5;pak_gpreis=7.5;pak_anzahl=3.
                                        double gpreis = neupreis * Double.parseDouble(anzahl);
                                        String[] keys = {"pak_epreis", "pak_gpreis", "pak_anzahl"};
                                        String[] values = {String.valueOf(neupreis), String.valueOf(gpreis), String.valueOf(anzahl)};
                                        newValue = getCSV(keys, values);
                                    }
                                    break;
                                case BV_ART:
                                    // Articles store a single key, for example art_vkp=9.9.
                                    newValue = "art_vkp=" + FormatUtil.CSDouble(tab_stapel_daten.getValueAt(i, DATEN_NEUPREIS).toString());
                            }
                            // Rows are matched by batch id and the position's own bvd_satznr,
                            // which is the first column of the batch-view grid.
                            satznr = Integer.parseInt(tab_stapel_daten.getValueAt(i, DATEN_SATZNR).toString());
                            ps = con.prepareStatement("update batchverarbeitung_daten set bvd_value = ? where anwid = ? and gesch = ? and bvd_bvid = ? and bvd_satznr = ?;");
                            ps.setString(1, newValue);
                            ps.setInt(2, CBasis.anwid);
                            ps.setInt(3, CBasis.gesch);
                            ps.setString(4, stapelID);
                            ps.setInt(5, satznr);
                            ps.execute();
                            ps.close();
                        }
                        initStichtagsStapel();
                        break;
                }
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Inserts one batch header with a new UUID and one value row per wizard row whose
         * Übernehmen is 1. With revert set, the date comes from the end-date field, the
         * description gets a reset suffix, and new and old values swap places, so executing that
         * batch restores the old prices. Any exception is logged and rethrown unchecked so save
         * can roll back.
         */
        private void insertNeuDatensaetze(boolean revert) {
            try {
                Connection con = MySQLConnection.getInstance();
                
                int DATEN_SATZNR = 0;
                int DATEN_ALTERPREIS = 0;
                int DATEN_NEUPREIS = 0;
                int DATEN_UEBERNEHMEN = 0;
                
                switch (art) {
                    case BV_DL:
                        DATEN_SATZNR = DL_SATZNR;
                        DATEN_NEUPREIS = DL_NEUPREIS;
                        DATEN_UEBERNEHMEN = DL_UEBERNEHMEN;
                        DATEN_ALTERPREIS = DL_AKTPREIS;
                        break;
                    case BV_ART:
                        DATEN_SATZNR = ART_SATZNR;
                        DATEN_NEUPREIS = ART_NEUPREIS;
                        DATEN_UEBERNEHMEN = ART_UEBERNEHMEN;
                        DATEN_ALTERPREIS = ART_AKTPREIS;
                        break;
                }
                
                // A 36-character UUID string becomes bv_id and is the key every value row and
                // every later query refer to.
                String stapelID = UUID.randomUUID().toString();
                String bez = txt_auswahl_bez.getText();
                Date date;
                if (revert) { //Revert
                    date = DateUtil.String2sqlDate(txt_auswahl_datum_revert.getText());
                    // The suffix is appended directly to the description, with no separator.
                    bez = bez + "(zurücksetzen)";
                } else {
                    date = DateUtil.String2sqlDate(txt_auswahl_datum.getText());
                }

                
                PreparedStatement ps = con.prepareStatement("insert into batchverarbeitung (anwid,gesch,bv_id,bv_art,bv_bez,bv_datausfuehrung)\n"
                        + "values (?,?,?,?,?,?);");

                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setString(3, stapelID);
                ps.setString(4, art);
                ps.setString(5, bez);
                ps.setDate(6, date);
                ps.execute();
                ps.close();

                String dlArt;
                int satznr;
                String newValue = "";
                String oldValue = "";
                
                for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                    newValue = "";
                    oldValue = "";
                    satznr = Integer.parseInt(tab_auswahl.getValueAt(i, DATEN_SATZNR).toString());
                    // An empty Übernehmen (package heads) counts as 0; only rows holding exactly 1
                    // are stored.
                    int uebernahme = 0;
                    if (!tab_auswahl.getValueAt(i, DATEN_UEBERNEHMEN).toString().isEmpty()) {
                        uebernahme = Integer.parseInt(tab_auswahl.getValueAt(i, DATEN_UEBERNEHMEN).toString());
                    }
                    
                    if (uebernahme == 1) {
                        switch (art) {
                            case BV_DL:
                                dlArt = tab_auswahl.getValueAt(i, DL_ART).toString();

                                // Single services have an empty quantity, which becomes 0; the
                                // quantity only matters for positions.
                                String anzS = tab_auswahl.getValueAt(i, DL_ANZAHL).toString();
                                if (anzS.isEmpty()) {
                                    anzS = "0";
                                }
                                int anz = Integer.valueOf(anzS);

                                double alterpreis = FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DATEN_ALTERPREIS).toString());
                                double neupreis = FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DATEN_NEUPREIS).toString());

                                // Package heads never reach this point, so only E and U rows
                                // produce values here.
                                if (dlArt.equals("E")) {
                                    newValue = "dl_preis=" + neupreis;
                                    oldValue = "dl_preis=" + alterpreis;
                                } else if (dlArt.equals("U")) {
                                    // Totals are rounded to two decimals; example: 3.35 × 3 gives
                                    // 10.05 and the value
                                    // pak_epreis=3.35;pak_gpreis=10.05;pak_anzahl=3.
                                    double gpreisneu = FormatUtil.round(neupreis * anz, 2);
                                    double gpreisalt = FormatUtil.round(alterpreis * anz, 2);
                                    String[] keys = {"pak_epreis", "pak_gpreis", "pak_anzahl"};
                                    String[] newValues = {String.valueOf(neupreis), String.valueOf(gpreisneu), String.valueOf(anz)};
                                    String[] oldValues = {String.valueOf(alterpreis), String.valueOf(gpreisalt), String.valueOf(anz)};
                                    newValue = getCSV(keys, newValues);
                                    oldValue = getCSV(keys, oldValues);
                                }

                                // bvd_key1 is the row's satznr (the service for E, the package
                                // position for U) and bvd_key2 the row code, which
                                // initStichtagsStapelDaten and fillTempTable filter on.
                                ps = con.prepareStatement("insert into batchverarbeitung_daten (anwid,gesch,bvd_bvid,bvd_key1,bvd_key2,bvd_value,bvd_oldvalue)\n"
                                        + "values (?,?,?,?,?,?,?);");
                                ps.setInt(1, CBasis.anwid);
                                ps.setInt(2, CBasis.gesch);
                                ps.setString(3, stapelID);
                                ps.setInt(4, satznr);
                                ps.setString(5, dlArt);
                                // Swapping value and old value makes the reverting batch set the
                                // old prices when it is executed.
                                if (revert) { //revert
                                    ps.setString(6, oldValue);
                                    ps.setString(7, newValue);
                                } else {
                                    ps.setString(6, newValue);
                                    ps.setString(7, oldValue);
                                }
                                break;
                            case BV_ART:
                                newValue = "art_vkp=" + FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DATEN_NEUPREIS).toString());
                                oldValue = "art_vkp=" + FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DATEN_ALTERPREIS).toString());
                                // Article rows have no row code, so bvd_key2 is left out of the
                                // insert.
                                ps = con.prepareStatement("insert into batchverarbeitung_daten (anwid,gesch,bvd_bvid,bvd_key1,bvd_value,bvd_oldvalue)\n"
                                        + "values (?,?,?,?,?,?);");
                                ps.setInt(1, CBasis.anwid);
                                ps.setInt(2, CBasis.gesch);
                                ps.setString(3, stapelID);
                                ps.setInt(4, satznr);

                                if (revert) { //revert
                                    ps.setString(5, oldValue);
                                    ps.setString(6, newValue);
                                } else {
                                    ps.setString(5, newValue);
                                    ps.setString(6, oldValue);
                                }
                                break;
                        }
                        // Runs the statement prepared in whichever branch matched art.
                        ps.execute();
                        ps.close();
                    }
                }
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                throw new RuntimeException(ex);
            }
        }
        
        /**
         * Stops or restores the batch in the given tab_stapel row by toggling its soft-delete
         * flag. The marker in STP_DELETE decides the question asked; answer 0 is Ja, and Nein or
         * closing the dialog returns without change. Stopping stores today's date as
         * bv_deletedate, restoring clears it; the list is then reloaded so the marker flips.
         */
        private void deleteStapel(int row) {
            try {
                int delete_status = 0;
                String condition = tab_stapel.getValueAt(row, STP_DELETE).toString();
                //Setzte nun Status für Löschung!
                Object[] options = {"Ja", "Nein"};
                if (condition.equals("GRID_DELETE")) {
                    int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten die Sie wirklich die Preisumstellung stoppen",
                            "Preisumstellung löschen!",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]);

                    if (answer == 0) {
                        delete_status = 1;
                    } else {
                        return;
                    }
                } else if (condition.equals("ICO_KONVERTIERUNG")) {
                    int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie wirklich die Preisumstellung wiederherstellen?",
                            "Preisumstellung wiederherstellen!",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]);
                    if (answer == 0) {
                        delete_status = 0;
                    } else {
                        return;
                    }
                }
                Connection con = MySQLConnection.getInstance();

                PreparedStatement ps = con.prepareStatement("update batchverarbeitung set bv_delete = ?, bv_deletedate = ? where anwid = ? and gesch = ? and bv_id = ?;");
                ps.setInt(1, delete_status);
                if (delete_status == 1) {
                    // Formatting the current time to a date string and parsing it back keeps only
                    // the calendar date.
                    Calendar cal = Calendar.getInstance();
                    ps.setDate(2, DateUtil.String2sqlDate(DateUtil.Date2String(cal.getTime())));
                } else {
                    ps.setString(2, null);
                }
                ps.setInt(1, delete_status);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setString(5, tab_stapel.getValueAt(row, STP_SATZNR).toString());
                ps.execute();
                ps.close();
                initStichtagsStapel();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
        
        /**
         * Executes the selected, already executed batch in reverse through BatchUtil.ApplyBatch
         * with the revert flag, after confirmation. Batches without an executed date are ignored.
         * Any failure is logged and reported in a message dialog; on success the list is reloaded.
         */
        private void revertChanges() {
            try {

                String ausfzp = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_AUSFUEHRUNGSZEITPUNKT).toString();
                if (ausfzp == null || ausfzp.isEmpty()) {
                    return;
                }
                String bez = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_BEZ).toString();
                String id = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString();
                String title = "Datenänderung Wiederherstellen";
                String msg = "Wollen Sie die Datenänderung zur Verarbeitung zurücksetzen?\n\nÄnderungsbezeichnung:\n" + bez;
                int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.YES_OPTION) {
                    BatchUtil.ApplyBatch(id, true); //Revert Stapeldaten
                    msg = "Datenänderung Wiederherstellen:\n" + bez;
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "", JOptionPane.INFORMATION_MESSAGE);
                    initStichtagsStapel();
                }
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Ausführen der Batchverarbeitung!", ex);
                String msg = "Fehler beim Ausführen der Datenverarbeitung!";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "", JOptionPane.ERROR_MESSAGE);
            }
        }
    
        /**
         * Parameter order is fixed: new, save, delete (stop), confirm (execute), help, print.
         */
        private void setFuncBtns(boolean neu, boolean save, boolean delete, boolean confirm, boolean info, boolean print) {

		button_neu.setEnabled(neu); // + Stichtag
		button_speichern.setEnabled(save);
		button_loeschen.setEnabled(delete);
		button_confirm.setEnabled(confirm);
		button_hilfe.setEnabled(info);
		button_drucken.setEnabled(print);
	}
        
        /**
         * Returns to the start card with only the new button enabled, discarding the wizard grid.
         */
        private void showMainMenue() {
                reset();
		setFuncBtns(true, false, false, false, false, false);
		UIUtil.setVisiblePanelContents(panel_inhalt, panel_startseite);
	}
        
        /**
         * Empties the wizard grid but keeps its columns, and swaps the exit spot back from abort
         * to end.
         */
        private void reset() {
            DefaultTableModel model = (DefaultTableModel) tab_auswahl.getModel();
            model.setRowCount(0);
            tab_auswahl.setModel(model);
            button_abbruch.setVisible(false);
            button_ende.setVisible(true);
        }
  
        /**
         * Maps the cbox_art texts to batch codes; any other text gives an empty string, which
         * matches no case in the switches on art.
         */
        private String getComboArt(final String art) {
            String value = "";
            switch (art) {
                case "Dienstleistung":
                    value = BV_DL;
                    break;
                case "Artikel":
                    value = BV_ART;
                    break;
            }
            return value;
        }
        
        /**
         * Reloads the three filter tables; it must run before the filter step reads their
         * selections.
         */
        private void initFilter() {
            lief_filter.initLieferantenSelection();
            wrg_filter.initWarengruppenSelection();
            dlu_filter.init("DLURUPPEN");
        }
        
        /**
         * Validates the current mode's input and shows the matching error dialog when it fails.
         * New batch: description and start date are required and the start may not lie in the
         * past; a period also needs an end date for which DateUtil.checkStringDateAfterDate(start,
         * end) holds. Batch view: description and date are required, the date not in the past. A
         * break inside a past-date branch leaves the outer switch with value still false.
         */
        private boolean checkIntegrity() {
		boolean value = false;
                String title = "Unvollständige Eingabe!";
                String msg = "Ihre Eingabe ist nicht Vollständig!\nBitte füllen Sie alle Pflichtfelder aus.";
                
                switch (modus) {
                        case MOD_NEU:
                            String startDate = txt_auswahl_datum.getText();
                            String endDate = txt_auswahl_datum_revert.getText();
                            if (!txt_auswahl_bez.getText().isEmpty() && !startDate.isEmpty()) {
                                if (DateUtil.isDateInPast(DateUtil.String2Date(startDate))) {
                                    title = "Datum ungültig!";
                                    msg = "Ihr Datum muss in der Zukunft liegen!";
                                    break;
                                }
                                switch (modus_neuanlage) {
                                    case MOD_NEU_STICHTAG:
                                        value = true;
                                        break;
                                    case MOD_NEU_ZEITRAUM:
                                        if (!endDate.isEmpty()) {
                                            if (DateUtil.checkStringDateAfterDate(DateUtil.String2Date(startDate), DateUtil.String2Date(endDate))) {
                                                value = true;
                                            } else {
                                                title = "Datumseingabe falsch!";
                                                msg = "Ihr Von Datum darf nicht größer sein als das Bis Datum!";
                                            }
                                        }
                                        break;
                                }
                            }
                            break;
                        case MOD_STAPEL:
				String date = txt_stapel_datum.getText();
				if (!txt_stapel_bez.getText().isEmpty() && !date.isEmpty()) {
                                    if (DateUtil.isDateInPast(DateUtil.String2Date(date))) {
                                        title = "Datum in Vergangenheit!";
                                        msg = "Ihr Datum darf nicht in der Vergangenheit liegen!";
                                        break;
                                    } else {
                                        value = true;
                                    }
				}
                                break;
		}
                if (!value) {
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
                }
		return value;
	}
        
        /**
         * Returns the rounding step in cents for the selected rounding index: index 1 gives 10,
         * index 2 gives 50, anything else 0.
         */
        private int getPreisrundungsValue() {
            int value = 0;
            int index = cbox_preisrundung.getSelectedIndex();
            switch (index) {
                case COMBO_KEINE_PREISRUNDUNG:
                    value = 0;
                    break;
                case COMBO_AUFRUNDEN_AUF_10:
                    value = 10;
                    break;
                case COMBO_AUFRUNDEN_AUF_50:
                    value = 50;
                    break;
            }
            return value;
        }
        
        /**
         * Public so AsyncDialogUtil can start it by the name "printStichtagsdaten". The temporary
         * table is created before the selection check, then filled for the selected batch. The
         * report is filled over the connection from MySQLConnection.getInstance, the one
         * createTempTable used, since MySQL temporary tables are visible only to their own
         * session. Errors are logged and shown with the exception message.
         */
        public void printStichtagsdaten() {
            createTempTable();
            if (tab_stapel.getSelectedRow() == -1) {
                String message = "Bittw wählen Sie einen Stichtag aus,\nwelcher gedruckt werden soll!";
                String title = "Kein Stichtag ausgewählt";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, title, JOptionPane.ERROR_MESSAGE);
                return;
            }
            // The batch id is both the report parameter p_id and the key written into the
            // temporary table rows.
            String id = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString();
            fillTempTable(id);
            try {
                Map<String, Object> parameters = new HashMap<String, Object>();

                Connection con = MySQLConnection.getInstance();

                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_id", id);
                parameters.put("p_header", tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_BEZ).toString());
                // Sub-reports are resolved relative to the configured report directory.
                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Stichtagsdaten.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, false, this);
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\n"
                        + "Die Auswertung konnte nicht aufgebaut werden!\n\n"
                        + "Meldung:" + ex.getLocalizedMessage(),
                        "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
            }
        }
    
    /**
     * Recreates temp_stichtagsdaten before each print. The drop names a TEMPORARY table unless
     * PERSIST_TEMPTABLES is true. satznr is auto-incremented, so inserts leave it out, and prices
     * are stored as decimal(10,2).
     */
    private void createTempTable() {
        try {
            Connection con = MySQLConnection.getInstance();
            boolean persist = CConfig.getConfig("PERSIST_TEMPTABLES").equalsIgnoreCase("true");
            String temp = persist ? "" : "TEMPORARY";
            PreparedStatement ps = con.prepareStatement("DROP " + temp + " TABLE IF EXISTS temp_stichtagsdaten;");
            ps.execute();
            ps.close();
            ps = con.prepareStatement("CREATE TEMPORARY TABLE temp_stichtagsdaten (\n"
                    + "	anwid int(11) NOT NULL,\n"
                    + "	gesch int(11) NOT NULL,\n"
                    + "	satznr int(11) auto_increment NOT NULL,\n"
                    + "	id varchar(36) NULL,\n"
                    + "	dlsatznr int(11) NULL,\n"
                    + " dlart varchar(1) NULL,\n"
                    + "	preis_neu decimal(10,2) NULL,\n"
                    + "	preis_alt decimal(10,2) NULL,\n"
                    + "	CONSTRAINT temp_stichtagsdaten_pk PRIMARY KEY (satznr,anwid,gesch)\n"
                    + ")\n"
                    + "ENGINE=InnoDB\n"
                    + "DEFAULT CHARSET=latin1\n"
                    + "COLLATE=latin1_swedish_ci;");
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Fills the temporary table with one row per single service and one per package for the given
     * batch, prices as numbers. Single services take dl_preis from the new and old value strings.
     * Package rows start at 0, and every position adds its new and old pak_gpreis to the row whose
     * dlsatznr equals the position's dlpaketsatznr, so a package accumulates its position totals.
     */
    private void fillTempTable(String id) {
        try {

            // First select: one P row per package head, with 0 values; second: single services
            // with their stored strings; third and fourth: service and article positions carrying
            // the head's service number as dlpaketsatznr.
            String sql = "select\n"
                    + "	d.dl_satznr as satznr,\n"
                    + "	d.dl_nr as nr,\n"
                    + "	d.dl_bezeichnung ,\n"
                    + "	du.dlu_bezeichnung ,\n"
                    + "	d.dl_art as art,\n"
                    + " 0 as dlpaketsatznr,\n"
                    + "	0 as value,\n"
                    + "	0 as valueOld\n"
                    + "from\n"
                    + "	batchverarbeitung_daten bd\n"
                    + "join dienstleistungen_pakete dp on\n"
                    + "	bd.anwid = dp.anwid\n"
                    + "	and bd.gesch = dp.gesch\n"
                    + "	and bd.bvd_key1 = dp.pak_satznr\n"
                    + "join dienstleistungen d on\n"
                    + "	dp.anwid = d.anwid\n"
                    + "	and dp.gesch = d.gesch\n"
                    + "	and dp.pak_hauptleistung = d.dl_satznr\n"
                    + "join dienstleistungen_untergruppen du on\n"
                    + "	d.anwid = du.anwid\n"
                    + "	and d.gesch = du.gesch\n"
                    + "	and d.dl_untergruppe = du.dlu_satznr\n"
                    + "where\n"
                    + "	bd.anwid = ?\n"
                    + "	and bd.gesch = ?\n"
                    + "	and bd.bvd_bvid = ?\n"
                    + "	and bd.bvd_key2 = 'U'\n"
                    + "	and d.dl_art = 'P'\n"
                    + "group by d.dl_satznr\n"
                    + "union	\n"
                    + "select\n"
                    + "	d.dl_satznr as satznr,\n"
                    + "	d.dl_nr as nr,\n"
                    + "	d.dl_bezeichnung ,\n"
                    + "	du.dlu_bezeichnung ,\n"
                    + "	d.dl_art as art,\n"
                    + " 0 as dlpaketsatznr,\n"
                    + "	bd.bvd_value as value,\n"
                    + "	bd.bvd_oldvalue as valueOld\n"
                    + "from\n"
                    + "	batchverarbeitung_daten bd\n"
                    + "join dienstleistungen d on\n"
                    + "	bd.anwid = d.anwid\n"
                    + "	and bd.gesch = d.gesch\n"
                    + "	and bd.bvd_key1 = d.dl_satznr\n"
                    + "join dienstleistungen_untergruppen du on\n"
                    + "	d.anwid = du.anwid\n"
                    + "	and d.gesch = du.gesch\n"
                    + "	and d.dl_untergruppe = du.dlu_satznr\n"
                    + "where\n"
                    + "	bd.anwid = ?\n"
                    + "	and bd.gesch = ?\n"
                    + "	and bd.bvd_bvid = ?\n"
                    + " and bd.bvd_key2 = 'E'\n"
                    + "	and d.dl_art = 'E'\n"
                    + " and d.dl_delete = false\n"
                    + "union \n"
                    + "select\n"
                    + "	d.dl_satznr as satznr,\n"
                    + "	d.dl_nr ,\n"
                    + "	d.dl_bezeichnung ,\n"
                    + "	du.dlu_bezeichnung ,\n"
                    + "	'U' as art ,\n"
                    + " dp.pak_hauptleistung as dlpaketsatznr,\n"
                    + "	bd.bvd_value as value,\n"
                    + "	bd.bvd_oldvalue as valueOld\n"
                    + "from\n"
                    + "	batchverarbeitung_daten bd\n"
                    + "join dienstleistungen_pakete dp on\n"
                    + "	bd.anwid = dp.anwid\n"
                    + "	and bd.gesch = dp.gesch\n"
                    + "	and bd.bvd_key1 = dp.pak_satznr \n"
                    + "join dienstleistungen d on\n"
                    + "	dp.anwid = d.anwid\n"
                    + "	and dp.gesch = d.gesch\n"
                    + "	and dp.pak_unterleistung = d.dl_satznr\n"
                    + "join dienstleistungen_untergruppen du on\n"
                    + "	d.anwid = du.anwid\n"
                    + "	and d.gesch = du.gesch\n"
                    + "	and d.dl_untergruppe = du.dlu_satznr\n"
                    + "where\n"
                    + "	bd.anwid = ?\n"
                    + "	and bd.gesch = ?\n"
                    + "	and bd.bvd_bvid = ?\n"
                    + " and dp.pak_posart = 'DL'\n"
                    + " and bd.bvd_key2 = 'U'\n"
                    + " and d.dl_delete = false\n"
                    + "union \n"
                    + "select\n"
                    + "	a.art_satznr as satznr,\n"
                    + "	a.art_nr as nr,\n"
                    + "	a.art_bezeichnung ,\n"
                    + "	'' ,\n"
                    + "	'U' as art ,\n"
                    + " dp.pak_hauptleistung as dlpaketsatznr,\n"
                    + "	bd.bvd_value as value,\n"
                    + "	bd.bvd_oldvalue as valueOld\n"
                    + "from\n"
                    + "	batchverarbeitung_daten bd\n"
                    + "join dienstleistungen_pakete dp on\n"
                    + "	bd.anwid = dp.anwid\n"
                    + "	and bd.gesch = dp.gesch\n"
                    + "	and bd.bvd_key1 = dp.pak_satznr \n"
                    + "join artikel a on\n"
                    + "	dp.anwid = a.anwid\n"
                    + "	and dp.gesch = a.gesch\n"
                    + "	and dp.pak_unterleistung = a.art_satznr\n"
                    + "where\n"
                    + "	bd.anwid = ?\n"
                    + "	and bd.gesch = ?\n"
                    + " and a.art_delete= false\n"
                    + " and dp.pak_posart = 'ART'\n"
                    + " and bd.bvd_key2 = 'U'\n"
                    + "	and bd.bvd_bvid = ?;";

            // Four selects, each bound to anwid, gesch and batch id in that order.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setString(3, id);
            ps.setInt(4, CBasis.anwid);
            ps.setInt(5, CBasis.gesch);
            ps.setString(6, id);
            ps.setInt(7, CBasis.anwid);
            ps.setInt(8, CBasis.gesch);
            ps.setString(9, id);
            ps.setInt(10, CBasis.anwid);
            ps.setInt(11, CBasis.gesch);
            ps.setString(12, id);

            ResultSet rs = ps.executeQuery();
            Connection con = MySQLConnection.GetConnection();

            while (rs.next()) {
                String art = rs.getString("art");
                if (art.equals("P") || art.equals("E")) {
                    PreparedStatement psInsert = con.prepareStatement("insert into temp_stichtagsdaten (anwid,gesch,id,dlsatznr,dlart,preis_neu,preis_alt)\n"
                            + "values (?,?,?,?,?,?,?);");
                    psInsert.setInt(1, CBasis.anwid);
                    psInsert.setInt(2, CBasis.gesch);
                    psInsert.setString(3, id);
                    psInsert.setInt(4, rs.getInt("satznr"));
                    psInsert.setString(5, rs.getString("art"));
                    if (art.equals("E")) {
                        HashMap<String, String> hmold = BatchUtil.getValueMap(rs.getString("valueOld"));
                        HashMap<String, String> hmnew = BatchUtil.getValueMap(rs.getString("value"));
                        psInsert.setDouble(6, FormatUtil.CSDouble(hmnew.get("dl_preis")));
                        psInsert.setDouble(7, FormatUtil.CSDouble(hmold.get("dl_preis")));
                    } else {
                        // Package rows read the literal 0 values from the query, which gives the
                        // sums their starting point.
                        psInsert.setDouble(6, rs.getDouble("value"));
                        psInsert.setDouble(7, rs.getDouble("valueOld"));
                    }
                    psInsert.execute();
                    psInsert.close();
                } else {
                    // Example: positions with totals 10.05 and 4.50 raise the package's preis_neu
                    // from 0 to 14.55.
                    PreparedStatement psUpdate = con.prepareStatement("update temp_stichtagsdaten set preis_neu = preis_neu + ?, preis_alt = preis_alt + ? where anwid = ? and gesch = ? and id = ? and dlsatznr = ?;");
                    HashMap<String, String> hmnew = BatchUtil.getValueMap(rs.getString("value"));
                    String gpreisneu = hmnew.get("pak_gpreis");
                    HashMap<String, String> hmold = BatchUtil.getValueMap(rs.getString("valueOld"));
                    String gpreisalt = hmold.get("pak_gpreis");

                    psUpdate.setDouble(1, FormatUtil.CSDouble(gpreisneu));
                    psUpdate.setDouble(2, FormatUtil.CSDouble(gpreisalt));
                    psUpdate.setInt(3, CBasis.anwid);
                    psUpdate.setInt(4, CBasis.gesch);
                    psUpdate.setString(5, id);
                    psUpdate.setInt(6, rs.getInt("dlpaketsatznr"));
                    psUpdate.execute();
                    psUpdate.close();
                }
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
	@SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_buttons = new javax.swing.JPanel();
        panel_titel = new javax.swing.JPanel();
        titel = new javax.swing.JLabel();
        titel.setToolTipText("Startseite");
        panel_button_links = new javax.swing.JPanel();
        button_stapel = new csHoverButton();
        panel_rechts = new javax.swing.JPanel();
        panel_toolbar = new javax.swing.JPanel();
        panel_buttons_oben = new javax.swing.JPanel();
        button_neu = new csCircleButton();
        button_neu.setToolTipText("Hinzufügen");
        button_speichern = new csCircleButton();
        button_speichern.setToolTipText("Speichern");
        button_loeschen = new csCircleButton();
        button_loeschen.setToolTipText("Stoppen");
        button_hilfe = new csCircleButton();
        button_hilfe.setToolTipText("Hilfe");
        button_drucken = new csButton_Drucken();
        button_drucken.setToolTipText("Drucken");
        panel_buttons_exit = new javax.swing.JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        button_abbruch = new csCircleButton();
        button_abbruch.setToolTipText("Abbrechen");
        panel_mitte = new javax.swing.JPanel();
        panel_inhalt = new csStandardContentPanel();
        button_stapel.setContent(panel_inhalt);
        panel_startseite = new javax.swing.JPanel();
        jLabel12 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Stichtagsdatenumstellung");

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_buttons.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background_dark));
        panel_buttons.setName("Dunkel"); // NOI18N
        panel_buttons.setPreferredSize(new java.awt.Dimension(290, 385));
        panel_buttons.setLayout(new java.awt.BorderLayout());

        panel_titel.setName("Dunkel"); // NOI18N
        panel_titel.setPreferredSize(new java.awt.Dimension(100, 120));

        titel.setFont(new java.awt.Font("SansSerif", 1, 18)); // NOI18N
        titel.setForeground(themes.label_foreground
        );
        titel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        titel.setText("Stichtagsdaten");
        titel.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
        titel.setName("Farbschema"); // NOI18N
        titel.setVerticalTextPosition(javax.swing.SwingConstants.BOTTOM);
        titel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                titelMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout panel_titelLayout = new javax.swing.GroupLayout(panel_titel);
        panel_titel.setLayout(panel_titelLayout);
        panel_titelLayout.setHorizontalGroup(
            panel_titelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titel, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );
        panel_titelLayout.setVerticalGroup(
            panel_titelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(titel, javax.swing.GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
        );

        panel_buttons.add(panel_titel, java.awt.BorderLayout.NORTH);

        panel_button_links.setName("Dunkel"); // NOI18N

        button_stapel.setBeschriftung("Stichtagspreisumstellung");
        button_stapel.setButtonPanel(panel_buttons);
        button_stapel.setIconName("GRID_RABATT");
        button_stapel.setStyle(2);
        button_stapel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_StapelMouseReleased(evt);
            }
        });

        javax.swing.GroupLayout panel_button_linksLayout = new javax.swing.GroupLayout(panel_button_links);
        panel_button_links.setLayout(panel_button_linksLayout);
        panel_button_linksLayout.setHorizontalGroup(
            panel_button_linksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_button_linksLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_stapel, javax.swing.GroupLayout.DEFAULT_SIZE, 264, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_button_linksLayout.setVerticalGroup(
            panel_button_linksLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_button_linksLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_stapel, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(801, Short.MAX_VALUE))
        );

        panel_buttons.add(panel_button_links, java.awt.BorderLayout.CENTER);

        mainpanel.add(panel_buttons, java.awt.BorderLayout.WEST);

        panel_rechts.setLayout(new java.awt.BorderLayout(5, 5));

        panel_toolbar.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background_dark));
        panel_toolbar.setName("Dunkel"); // NOI18N
        panel_toolbar.setPreferredSize(new java.awt.Dimension(1203, 100));

        panel_buttons_oben.setName("Dunkel"); // NOI18N
        panel_buttons_oben.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 40, 0));

        button_neu.setIconName("ICO_NEU");
        button_neu.setMinimumSize(new java.awt.Dimension(70, 70));
        button_neu.setVisiblePanel(null);
        button_neu.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_neuMouseClicked(evt);
            }
        });
        panel_buttons_oben.add(button_neu);

        button_speichern.setIconName("ICO_SPEICHERN");
        button_speichern.setMinimumSize(new java.awt.Dimension(70, 70));
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_oben.add(button_speichern);

        button_loeschen.setIconName("ICO_LÖSCHEN");
        button_loeschen.setMinimumSize(new java.awt.Dimension(70, 70));
        button_loeschen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_loeschenMouseReleased(evt);
            }
        });
        panel_buttons_oben.add(button_loeschen);

        button_confirm = new csCircleButton();
        button_confirm.setToolTipText("Durchführen");
        button_confirm.setIconName("GRID_CONFIRM");
        button_confirm.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseReleased(MouseEvent e) {
        		do_button_confirm_mouseReleased(e);
        	}
        });
        panel_buttons_oben.add(button_confirm);

        button_hilfe.setIconName("ICO_INFO");
        button_hilfe.setMinimumSize(new java.awt.Dimension(70, 70));
        panel_buttons_oben.add(button_hilfe);

        button_drucken.setMinimumSize(new java.awt.Dimension(70, 70));
        button_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_druckenMouseReleased(evt);
            }
        });
        panel_buttons_oben.add(button_drucken);

        panel_buttons_exit.setName("Dunkel"); // NOI18N
        panel_buttons_exit.setLayout(new java.awt.CardLayout());

        button_ende.setIconName("ICO_ENDE");
        button_ende.setMinimumSize(new java.awt.Dimension(70, 70));
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });
        // End and abort share one spot in this card layout; the code toggles their visibility,
        // showing abort only while the wizard is open.
        panel_buttons_exit.add(button_ende, "card2");

        button_abbruch.setIconName("ICO_ABBRUCH");
        button_abbruch.setMinimumSize(new java.awt.Dimension(70, 70));
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_abbruchMouseClicked(evt);
            }
        });
        panel_buttons_exit.add(button_abbruch, "card3");

        javax.swing.GroupLayout panel_toolbarLayout = new javax.swing.GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap(1327, Short.MAX_VALUE)
                .addComponent(panel_buttons_exit, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
            .addGroup(javax.swing.GroupLayout.Alignment.LEADING, panel_toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_buttons_oben, javax.swing.GroupLayout.PREFERRED_SIZE, 733, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(664, Short.MAX_VALUE))
        );
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap(14, Short.MAX_VALUE)
                .addGroup(panel_toolbarLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(panel_buttons_oben, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addComponent(panel_buttons_exit, javax.swing.GroupLayout.PREFERRED_SIZE, -1, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addContainerGap(14, Short.MAX_VALUE))
        );

        panel_rechts.add(panel_toolbar, java.awt.BorderLayout.NORTH);

        panel_mitte.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_mitte.setName("Dunkel"); // NOI18N
        panel_mitte.setLayout(new java.awt.BorderLayout());

        panel_inhalt.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_inhalt.setName("Dunkel"); // NOI18N

        panel_startseite.setName("Dunkel"); // NOI18N

        jLabel12.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        jLabel12.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel12.setText("<html><body align = \"center\">Willkommen im Stichtagsumstellungs Dialog.<br>Erstellen Sie einen neuen Stapel über das Plus oder bearbeiten<br>Sie einen vorhanden Stapel, indem Sie auf Stichtagspreisumstellung klicken.</body></html>");

        javax.swing.GroupLayout panel_startseiteLayout = new javax.swing.GroupLayout(panel_startseite);
        panel_startseite.setLayout(panel_startseiteLayout);
        panel_startseiteLayout.setHorizontalGroup(
            panel_startseiteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_startseiteLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel12, javax.swing.GroupLayout.DEFAULT_SIZE, 1239, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_startseiteLayout.setVerticalGroup(
            panel_startseiteLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_startseiteLayout.createSequentialGroup()
                .addGap(115, 115, 115)
                .addComponent(jLabel12, javax.swing.GroupLayout.PREFERRED_SIZE, 203, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(549, Short.MAX_VALUE))
        );

        // panel_inhalt's cards (start page, batch view, wizard) are switched with
        // UIUtil.setVisiblePanelContents; the start page is added first.
        panel_inhalt.add(panel_startseite, "card2");

        panel_mitte.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_stapel = new JPanel();
        button_stapel.setVisiblePanel(panel_stapel);
        panel_stapel.setName("Dunkel");
        panel_inhalt.add(panel_stapel, "name_19967528383400");
        panel_stapel.setLayout(new BorderLayout(5, 5));

        sp_stapel = new CSScrollPane();
        sp_stapel.setBorder(null);
        sp_stapel.setPreferredSize(new Dimension(500, 800));
        panel_stapel.add(sp_stapel, BorderLayout.WEST);

        tab_stapel = new JTable();
        tab_stapel.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_tab_stapel_mouseClicked(e);
        	}
        });
        tab_stapel.setName("Farbschema");
        sp_stapel.setViewportView(tab_stapel);

        panel_stapel_rechts = new JPanel();
        panel_stapel_rechts.setName("Dunkel");
        panel_stapel.add(panel_stapel_rechts, BorderLayout.CENTER);
        panel_stapel_rechts.setLayout(new BorderLayout(5, 5));

        panel_stapel_rechts_header = new JPanel();
        panel_stapel_rechts_header.setPreferredSize(new Dimension(10, 100));
        panel_stapel_rechts.add(panel_stapel_rechts_header, BorderLayout.NORTH);
        // Header cards hold the edit fields or the info text, toggled in initStichtagsStapel by
        // whether any batch exists.
        panel_stapel_rechts_header.setLayout(new CardLayout(0, 0));

        panel_stapel_rechts_header_felder = new JPanel();
        panel_stapel_rechts_header_felder.setPreferredSize(new Dimension(10, 100));
        panel_stapel_rechts_header.add(panel_stapel_rechts_header_felder);

        lblStichtagspreisumstellungBearbeiten = new JLabel("Stichtagspreisumstellung bearbeiten");
        lblStichtagspreisumstellungBearbeiten.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        lblStichtagspreisumstellungBearbeiten.setFont(new Font("SansSerif", Font.BOLD, 14));
        lblStichtagspreisumstellungBearbeiten.setHorizontalAlignment(SwingConstants.CENTER);

        lblBezeichnung = new JLabel("Bezeichnung:");
        lblBezeichnung.setFont(new Font("SansSerif", Font.PLAIN, 12));

        txt_stapel_bez = new csTextField();

        lblAusfhrungsdatum = new JLabel("Ausführungsdatum:");
        lblAusfhrungsdatum.setFont(new Font("SansSerif", Font.PLAIN, 12));

        txt_stapel_datum = new csTextField();
        txt_stapel_datum.setName("Datum;fix");

        lblNeuerPreis = new JLabel("Neuer Preis:");

        txt_stapel_neupreis = new JTextField();
        txt_stapel_neupreis.addKeyListener(new KeyAdapter() {
        	@Override
        	public void keyReleased(KeyEvent e) {
        		do_txt_stapel_neupreis_keyReleased(e);
        	}
        });
        txt_stapel_neupreis.setColumns(10);
        GroupLayout gl_panel_stapel_rechts_header_felder = new GroupLayout(panel_stapel_rechts_header_felder);
        gl_panel_stapel_rechts_header_felder.setHorizontalGroup(
        	gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_stapel_rechts_header_felder.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.TRAILING)
        				.addComponent(lblStichtagspreisumstellungBearbeiten, GroupLayout.DEFAULT_SIZE, 734, Short.MAX_VALUE)
        				.addGroup(Alignment.LEADING, gl_panel_stapel_rechts_header_felder.createSequentialGroup()
        					.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.TRAILING, false)
        						.addComponent(lblNeuerPreis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        						.addComponent(lblBezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        					.addPreferredGap(ComponentPlacement.RELATED)
        					.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.LEADING, false)
        						.addGroup(gl_panel_stapel_rechts_header_felder.createSequentialGroup()
        							.addComponent(txt_stapel_bez, GroupLayout.PREFERRED_SIZE, 229, GroupLayout.PREFERRED_SIZE)
        							.addPreferredGap(ComponentPlacement.RELATED)
        							.addComponent(lblAusfhrungsdatum)
        							.addPreferredGap(ComponentPlacement.RELATED)
        							.addComponent(txt_stapel_datum, GroupLayout.PREFERRED_SIZE, 98, GroupLayout.PREFERRED_SIZE)
        							.addPreferredGap(ComponentPlacement.RELATED, 210, Short.MAX_VALUE))
        						.addComponent(txt_stapel_neupreis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))))
        			.addContainerGap())
        );
        gl_panel_stapel_rechts_header_felder.setVerticalGroup(
        	gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_stapel_rechts_header_felder.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(lblStichtagspreisumstellungBearbeiten)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.LEADING)
        				.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.BASELINE)
        					.addComponent(txt_stapel_bez, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        					.addComponent(lblBezeichnung, GroupLayout.PREFERRED_SIZE, 16, GroupLayout.PREFERRED_SIZE))
        				.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.LEADING, false)
        					.addComponent(txt_stapel_datum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        					.addComponent(lblAusfhrungsdatum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addGroup(gl_panel_stapel_rechts_header_felder.createParallelGroup(Alignment.BASELINE)
        				.addComponent(lblNeuerPreis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        				.addComponent(txt_stapel_neupreis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        			.addGap(9))
        );
        panel_stapel_rechts_header_felder.setLayout(gl_panel_stapel_rechts_header_felder);

        panel_stapel_rechts_header_info = new JPanel();
        panel_stapel_rechts_header.add(panel_stapel_rechts_header_info, "name_17108353356400");

        lbl_stapel_info = new JLabel("Sie können über das + eine neue Stichtagspreisumstellung erstellen.");
        lbl_stapel_info.setFont(new Font("SansSerif", Font.BOLD, 16));
        GroupLayout gl_panel_stapel_rechts_header_info = new GroupLayout(panel_stapel_rechts_header_info);
        gl_panel_stapel_rechts_header_info.setHorizontalGroup(
        	gl_panel_stapel_rechts_header_info.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_stapel_rechts_header_info.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(lbl_stapel_info, GroupLayout.DEFAULT_SIZE, 734, Short.MAX_VALUE)
        			.addContainerGap())
        );
        gl_panel_stapel_rechts_header_info.setVerticalGroup(
        	gl_panel_stapel_rechts_header_info.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_stapel_rechts_header_info.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(lbl_stapel_info, GroupLayout.DEFAULT_SIZE, 74, Short.MAX_VALUE)
        			.addContainerGap())
        );
        panel_stapel_rechts_header_info.setLayout(gl_panel_stapel_rechts_header_info);

        sp_stapel_daten = new CSScrollPane();
        sp_stapel_daten.setBorder(null);
        panel_stapel_rechts.add(sp_stapel_daten, BorderLayout.CENTER);

        tab_stapel_daten = new JTable();
        tab_stapel_daten.setName("Farbschema");
        sp_stapel_daten.setViewportView(tab_stapel_daten);

        panel_stapel_keyboard = new JPanel();
        panel_stapel_keyboard.setPreferredSize(new Dimension(10, 300));
        panel_stapel_rechts.add(panel_stapel_keyboard, BorderLayout.SOUTH);
        panel_stapel_keyboard.setLayout(new BorderLayout(0, 0));

        csKeyboardTablet_1 = new csKeyboardTablet();
        csKeyboardTablet_1.setBorder(null);
        panel_stapel_keyboard.add(csKeyboardTablet_1, BorderLayout.CENTER);

        panel_neu = new JPanel();
        panel_neu.setName("Dunkel");
        panel_inhalt.add(panel_neu, "name_259561031300");
        panel_neu.setLayout(new BorderLayout(5, 5));

        panel_neu_inhalt = new JPanel();
        panel_neu_inhalt.setBorder(null);
        panel_neu_inhalt.setName("Dunkel");
        panel_neu.add(panel_neu_inhalt);
        // Wizard cards: start, filter and selection; do_button_vor_mouseClicked and
        // do_button_zurueck_mouseClicked find the current step by which card is visible.
        panel_neu_inhalt.setLayout(new CardLayout(0, 0));

        panel_neu_inhalt_start = new JPanel();
        panel_neu_inhalt_start.setName("Dunkel");
        panel_neu_inhalt.add(panel_neu_inhalt_start, "name_1075990020799");

        panel_start_content = new JPanel();
        panel_start_content.setBorder(null);
        // Absolute layout: every child of this panel is placed with setBounds.
        panel_start_content.setLayout(null);

        lbl_bez = new JLabel("Bezeichnung");
        lbl_bez.setBounds(96, 13, 1251, 16);
        panel_start_content.add(lbl_bez);
        lbl_bez.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_bez.setFont(new Font("SansSerif", Font.PLAIN, 12));

        txt_auswahl_bez = new csTextField();
        txt_auswahl_bez.setBounds(606, 42, 249, 28);
        panel_start_content.add(txt_auswahl_bez);
        txt_auswahl_bez.setPreferredSize(new Dimension(6, 28));
        txt_auswahl_bez.setColumns(10);

        lbl_datum = new JLabel("Ausführungsdatum");
        lbl_datum.setBounds(113, 77, 1251, 16);
        panel_start_content.add(lbl_datum);
        lbl_datum.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_datum.setFont(new Font("SansSerif", Font.PLAIN, 12));

        lbl_von = new JLabel("Von: ");
        lbl_von.setBounds(541, 112, 54, 16);
        panel_start_content.add(lbl_von);

        txt_auswahl_datum = new csTextField();
        txt_auswahl_datum.setBounds(607, 106, 104, 29);
        panel_start_content.add(txt_auswahl_datum);
        txt_auswahl_datum.setPreferredSize(new Dimension(6, 28));
        txt_auswahl_datum.setName("Datum");

        lbl_bis = new JLabel("Bis: ");
        lbl_bis.setBounds(723, 109, 25, 16);
        panel_start_content.add(lbl_bis);

        // End date of a period; hidden for a one-off change and read only when modus_neuanlage is
        // MOD_NEU_ZEITRAUM.
        txt_auswahl_datum_revert = new csTextField();
        txt_auswahl_datum_revert.setBounds(753, 106, 89, 29);
        panel_start_content.add(txt_auswahl_datum_revert);
        txt_auswahl_datum_revert.setPreferredSize(new Dimension(6, 28));
        txt_auswahl_datum_revert.setName("Datum");

        lbl_art = new JLabel("Art");
        lbl_art.setBounds(96, 148, 1251, 16);
        panel_start_content.add(lbl_art);
        lbl_art.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_art.setFont(new Font("SansSerif", Font.PLAIN, 12));

        cbox_art = new JComboBox<String>();
        cbox_art.setBounds(662, 169, 130, 22);
        panel_start_content.add(cbox_art);
        // These texts must match the cases in getComboArt, or art becomes an empty string.
        cbox_art.setModel(new DefaultComboBoxModel<String>(new String[] {"Dienstleistung", "Artikel"}));

        panel_start_keyboard = new JPanel();

        panel_start_header = new JPanel();
        GroupLayout gl_panel_neu_inhalt_start = new GroupLayout(panel_neu_inhalt_start);
        gl_panel_neu_inhalt_start.setHorizontalGroup(
        	gl_panel_neu_inhalt_start.createParallelGroup(Alignment.LEADING)
        		.addComponent(panel_start_keyboard, GroupLayout.DEFAULT_SIZE, 1387, Short.MAX_VALUE)
        		.addComponent(panel_start_header, Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 1399, Short.MAX_VALUE)
        		.addComponent(panel_start_content, GroupLayout.DEFAULT_SIZE, 1387, Short.MAX_VALUE)
        );
        gl_panel_neu_inhalt_start.setVerticalGroup(
        	gl_panel_neu_inhalt_start.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_neu_inhalt_start.createSequentialGroup()
        			.addComponent(panel_start_header, GroupLayout.PREFERRED_SIZE, 25, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(panel_start_content, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(panel_start_keyboard, GroupLayout.DEFAULT_SIZE, 441, Short.MAX_VALUE))
        );
        panel_start_keyboard.setLayout(new BorderLayout(0, 0));

        csKeyboardTablet = new csKeyboardTablet();
        csKeyboardTablet.setBorder(null);
        panel_start_keyboard.add(csKeyboardTablet);
        panel_start_header.setLayout(new BorderLayout(0, 0));

        lbl_uebeschrift1 = new JLabel("Schritt 1: Grundeinstellungen");
        lbl_uebeschrift1.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_uebeschrift1.setFont(new Font("SansSerif", Font.BOLD, 14));
        lbl_uebeschrift1.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        panel_start_header.add(lbl_uebeschrift1);
        panel_neu_inhalt_start.setLayout(gl_panel_neu_inhalt_start);
        panel_neu_inhalt_filter = new JPanel();
        panel_neu_inhalt_filter.setBorder(new EmptyBorder(5, 0, 0, 0));
        panel_neu_inhalt_filter.setName("");
        panel_neu_inhalt.add(panel_neu_inhalt_filter, "name_1156423929900");

        lbl_uebeschrift2 = new JLabel("Schritt 2: Filter");
        lbl_uebeschrift2.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_uebeschrift2.setFont(new Font("SansSerif", Font.BOLD, 14));
        lbl_uebeschrift2.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        panel_neu_inhalt_filter.setLayout(new BorderLayout(5, 5));

        panel_filter_inhalt = new JPanel();
        // Filter cards: suppliers plus goods groups for articles, subgroups for services.
        panel_filter_inhalt.setLayout(new CardLayout(0, 0));

        panel_filter_inhalt_art = new JPanel();
        panel_filter_inhalt_art.setName("Dunkel");
        panel_filter_inhalt.add(panel_filter_inhalt_art, "name_4525547994800");
        panel_filter_inhalt_art.setLayout(new BorderLayout(5, 5));

        lief_filter = new csLieferantenSelectTable();
        lief_filter.setPreferredSize(new Dimension(500, 294));
        panel_filter_inhalt_art.add(lief_filter, BorderLayout.WEST);

        wrg_filter = new csWarengruppenSelectTable();
        panel_filter_inhalt_art.add(wrg_filter, BorderLayout.CENTER);

        panel_filter_inhalt_dl = new JPanel();
        panel_filter_inhalt_dl.setName("Dunkel");
        panel_filter_inhalt.add(panel_filter_inhalt_dl, "name_4543788734100");
        panel_filter_inhalt_dl.setLayout(new BorderLayout(5, 5));

        dlu_filter = new csSelectTable();
        panel_filter_inhalt_dl.add(dlu_filter, BorderLayout.CENTER);

        panel_neu_inhalt_filter.add(panel_filter_inhalt, BorderLayout.CENTER);
        panel_neu_inhalt_filter.add(lbl_uebeschrift2, BorderLayout.NORTH);

        panel_neu_inhalt_auswahl = new JPanel();
        panel_neu_inhalt_auswahl.setBorder(new EmptyBorder(5, 0, 0, 0));
        panel_neu_inhalt.add(panel_neu_inhalt_auswahl, "name_1173188534000");

        lbl_uebeschrift3 = new JLabel("Schritt 3: Auswahl");
        lbl_uebeschrift3.setHorizontalAlignment(SwingConstants.CENTER);
        lbl_uebeschrift3.setFont(new Font("SansSerif", Font.BOLD, 14));
        lbl_uebeschrift3.setBorder(new MatteBorder(0, 0, 1, 0, (Color) new Color(0, 0, 0)));
        panel_neu_inhalt_auswahl.setLayout(new BorderLayout(5, 5));

        panel_auswahl_inhalt = new JPanel();
        panel_auswahl_inhalt.setName("Dunkel");
        panel_neu_inhalt_auswahl.add(panel_auswahl_inhalt, BorderLayout.CENTER);
        panel_auswahl_inhalt.setLayout(new BorderLayout(5, 5));

        panel_auswahl_inhalt_header = new JPanel();
        panel_auswahl_inhalt_header.setBorder(new EmptyBorder(5, 0, 0, 0));
        panel_auswahl_inhalt_header.setName("Dunkel");
        panel_auswahl_inhalt_header.setPreferredSize(new Dimension(10, 100));
        panel_auswahl_inhalt.add(panel_auswahl_inhalt_header, BorderLayout.NORTH);
        panel_auswahl_inhalt_header.setLayout(new BorderLayout(5, 5));

        panel_auswahl_header_global = new JPanel();
        panel_auswahl_header_global.setPreferredSize(new Dimension(500, 10));
        panel_auswahl_inhalt_header.add(panel_auswahl_header_global, BorderLayout.WEST);

        lblGlobaleEinstellungen = new JLabel("Einstellungen");
        lblGlobaleEinstellungen.setFont(new Font("SansSerif", Font.PLAIN, 12));

        cbox_umstellungsart = new JComboBox<String>();
        cbox_umstellungsart.addItemListener(new ItemListener() {
        	public void itemStateChanged(ItemEvent e) {
        		do_cbox_umstellungsart_itemStateChanged(e);
        	}
        });
        // Item order matters: do_button_vor_mouseClicked resets to index 0, the percent mode.
        cbox_umstellungsart.setModel(new DefaultComboBoxModel<String>(new String[] {COMBO_PROZENT, COMBO_ABSOLUT}));

        txt_wert = new JTextField();
        txt_wert.setColumns(10);

        button_uebernehmen = new csCircleButton();
        button_uebernehmen.setToolTipText("Auswahl Bestätigen");
        button_uebernehmen.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_uebernehmen_mouseClicked(e);
        	}
        });
        button_uebernehmen.setIconName("GRID_CONFIRM");

        button_reset = new csCircleButton();
        button_reset.setToolTipText("Zurücksetzen");
        button_reset.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_reset_mouseClicked(e);
        	}
        });
        button_reset.setIconName("ICO_KONVERTIERUNG");

        cbox_preisrundung = new JComboBox();
        // Entry order must match the COMBO_ rounding constants.
        cbox_preisrundung.setModel(new DefaultComboBoxModel(new String[] {"Keine Preisrundung", "Aufrunden auf 10 Cent", "Aufrunden auf 50 Cent"}));

        lbl_symbol = new JLabel("%");
        lbl_symbol.setFont(new Font("Tahoma", Font.PLAIN, 15));
        GroupLayout gl_panel_auswahl_header_global = new GroupLayout(panel_auswahl_header_global);
        gl_panel_auswahl_header_global.setHorizontalGroup(
        	gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
        				.addComponent(cbox_preisrundung, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
        				.addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
        					.addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
        						.addComponent(cbox_umstellungsart, GroupLayout.PREFERRED_SIZE, 189, GroupLayout.PREFERRED_SIZE)
        						.addComponent(lblGlobaleEinstellungen))
        					.addPreferredGap(ComponentPlacement.RELATED)
        					.addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
        						.addComponent(lbl_symbol)
        						.addComponent(txt_wert, GroupLayout.PREFERRED_SIZE, 92, GroupLayout.PREFERRED_SIZE))))
        			.addPreferredGap(ComponentPlacement.RELATED, 43, Short.MAX_VALUE)
        			.addComponent(button_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(button_reset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addGap(10))
        );
        gl_panel_auswahl_header_global.setVerticalGroup(
        	gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.LEADING, false)
        				.addComponent(button_uebernehmen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(button_reset, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addGroup(gl_panel_auswahl_header_global.createSequentialGroup()
        					.addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.BASELINE)
        						.addComponent(lblGlobaleEinstellungen)
        						.addComponent(lbl_symbol))
        					.addPreferredGap(ComponentPlacement.RELATED)
        					.addGroup(gl_panel_auswahl_header_global.createParallelGroup(Alignment.BASELINE)
        						.addComponent(cbox_umstellungsart, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        						.addComponent(txt_wert, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        					.addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        					.addComponent(cbox_preisrundung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_auswahl_header_global.setLayout(gl_panel_auswahl_header_global);

        panel_auswahl_header_rechts = new JPanel();
        panel_auswahl_inhalt_header.add(panel_auswahl_header_rechts, BorderLayout.CENTER);

        lbl_auswahl_bez = new JLabel("Spezifische Einstellungen für");
        lbl_auswahl_bez.setFont(new Font("SansSerif", Font.PLAIN, 12));

        lblNeuPreis = new JLabel("Neu Preis: ");
        lblNeuPreis.setFont(new Font("SansSerif", Font.PLAIN, 12));

        txt_auswahl_neupreis = new JTextField();
        txt_auswahl_neupreis.addKeyListener(new KeyAdapter() {
        	@Override
        	public void keyReleased(KeyEvent e) {
        		do_txt_auswahl_neupreis_keyReleased(e);
        	}
        });
        txt_auswahl_neupreis.setColumns(10);
        GroupLayout gl_panel_auswahl_header_rechts = new GroupLayout(panel_auswahl_header_rechts);
        gl_panel_auswahl_header_rechts.setHorizontalGroup(
        	gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_auswahl_header_rechts.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING)
        				.addComponent(lbl_auswahl_bez, GroupLayout.PREFERRED_SIZE, 424, GroupLayout.PREFERRED_SIZE)
        				.addGroup(gl_panel_auswahl_header_rechts.createSequentialGroup()
        					.addComponent(lblNeuPreis)
        					.addPreferredGap(ComponentPlacement.RELATED)
        					.addComponent(txt_auswahl_neupreis, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
        			.addContainerGap(458, Short.MAX_VALUE))
        );
        gl_panel_auswahl_header_rechts.setVerticalGroup(
        	gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_auswahl_header_rechts.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(lbl_auswahl_bez)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addGroup(gl_panel_auswahl_header_rechts.createParallelGroup(Alignment.LEADING, false)
        				.addComponent(lblNeuPreis, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        				.addComponent(txt_auswahl_neupreis))
        			.addContainerGap(22, Short.MAX_VALUE))
        );
        panel_auswahl_header_rechts.setLayout(gl_panel_auswahl_header_rechts);

        sp_auswahl = new CSScrollPane();
        sp_auswahl.setBorder(null);
        panel_auswahl_inhalt.add(sp_auswahl, BorderLayout.CENTER);

        tab_auswahl = new JTable();
        // Clicks toggle Übernehmen for the clicked row.
        tab_auswahl.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_tab_auswahl_mouseClicked(e);
        	}
        });
        tab_auswahl.setName("Farbschema");
        sp_auswahl.setViewportView(tab_auswahl);

        panel = new JPanel();
        panel.setPreferredSize(new Dimension(320, 10));
        panel_auswahl_inhalt.add(panel, BorderLayout.EAST);

        csZiffernblockgross = new csZiffernblockgross();
        GroupLayout gl_panel = new GroupLayout(panel);
        gl_panel.setHorizontalGroup(
        	gl_panel.createParallelGroup(Alignment.LEADING)
        		.addGroup(Alignment.TRAILING, gl_panel.createSequentialGroup()
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        			.addComponent(csZiffernblockgross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addContainerGap())
        );
        gl_panel.setVerticalGroup(
        	gl_panel.createParallelGroup(Alignment.LEADING)
        		.addGroup(Alignment.TRAILING, gl_panel.createSequentialGroup()
        			.addContainerGap(344, Short.MAX_VALUE)
        			.addComponent(csZiffernblockgross, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        );
        panel.setLayout(gl_panel);
        panel_neu_inhalt_auswahl.add(lbl_uebeschrift3, BorderLayout.NORTH);

        panel_neu_buttons = new JPanel();
        panel_neu_buttons.setPreferredSize(new Dimension(10, 90));
        panel_neu.add(panel_neu_buttons, BorderLayout.SOUTH);

        button_zurueck = new csCircleButton();
        button_zurueck.setToolTipText("Zurück");
        button_zurueck.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_zurueck_mouseClicked(e);
        	}
        });
        button_zurueck.setIconName("ICO_ARROW_LEFT");

        button_vor = new csCircleButton();
        button_vor.setToolTipText("Weiter");
        button_vor.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_vor_mouseClicked(e);
        	}
        });
        button_vor.setIconName("ICO_ARROW_RIGHT");
        GroupLayout gl_panel_neu_buttons = new GroupLayout(panel_neu_buttons);
        gl_panel_neu_buttons.setHorizontalGroup(
        	gl_panel_neu_buttons.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_neu_buttons.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(ComponentPlacement.RELATED, 1099, Short.MAX_VALUE)
        			.addComponent(button_vor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        			.addContainerGap())
        );
        gl_panel_neu_buttons.setVerticalGroup(
        	gl_panel_neu_buttons.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_neu_buttons.createSequentialGroup()
        			.addContainerGap()
        			.addGroup(gl_panel_neu_buttons.createParallelGroup(Alignment.LEADING)
        				.addComponent(button_vor, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(button_zurueck, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
        			.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_neu_buttons.setLayout(gl_panel_neu_buttons);

        panel_rechts.add(panel_mitte, java.awt.BorderLayout.CENTER);

        mainpanel.add(panel_rechts, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>                        
        
        private void button_endeMouseClicked(java.awt.event.MouseEvent evt) {
		dispose();
	}                                        

	/**
	 * Asks for a one-off (0) or period (1) change, sets modus_neuanlage and the end-date fields to
	 * match, and returns on -1 without changing anything. It then clears the wizard inputs and
	 * grid, swaps end for abort, re-enables the apply button and opens the first wizard step.
	 */
	private void button_neuMouseClicked(java.awt.event.MouseEvent evt) {
            ArrayList<String> options = new ArrayList<String>();
            options.add("Stichtag (Einmalige Umstellung)");
            options.add("Zeitraum (z.B. Preisaktion)");
            
            MultiOptionDialog mpd = new MultiOptionDialog(this, "Preisumstellung", options, "", 16, 12, 50, true);
            mpd.setVisible(true);
            int opt = mpd.getOption();
            
            if (opt == 0) {
                modus_neuanlage = MOD_NEU_STICHTAG;
                lbl_bis.setVisible(false);
                lbl_von.setVisible(false);
                txt_auswahl_datum_revert.setVisible(false);
            } else if (opt == 1) {
                modus_neuanlage = MOD_NEU_ZEITRAUM;
                lbl_bis.setVisible(true);
                lbl_von.setVisible(true);
                txt_auswahl_datum_revert.setVisible(true);
            } else if (opt == -1) {
                return;
            }
            
            // initFilter runs here so the filter step starts from freshly loaded tables.
            modus = MOD_NEU;
            initFilter();
            
            txt_auswahl_bez.setText("");
            txt_auswahl_datum.setText("");
            txt_wert.setText("");
            txt_auswahl_neupreis.setText("");
            lbl_symbol.setText("%");
            
            DefaultTableModel model = (DefaultTableModel) tab_auswahl.getModel();
            model.setRowCount(0);
            tab_auswahl.setModel(model);
            
            button_abbruch.setVisible(true);
            button_ende.setVisible(false);
            button_uebernehmen.setEnabled(true);
            
            button_zurueck.setVisible(false);
            button_vor.setToolTipText("Weiter");
            button_vor.setIconName("ICO_ARROW_RIGHT");
            
            setFuncBtns(true, false, false, false, false, false);
            UIUtil.setVisiblePanelContents(panel_inhalt, panel_neu);
            UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_start);
            
            txt_auswahl_bez.requestFocus();
	}

	/**
	 * Any answer other than No returns to the start page and discards the wizard.
	 */
	private void button_abbruchMouseClicked(java.awt.event.MouseEvent evt) {
            String title = "Preisumstellung abbrechen?";
            String message = "Sind Sie sicher, dass Sie die Preisumstellung abbrechen möchten?";
            int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (option == JOptionPane.NO_OPTION) {
                return;
            } else {
                showMainMenue();
            }
	}

	/**
	 * Validates, asks for confirmation (answer 1 is Nein) and starts save asynchronously with a
	 * wait text.
	 */
	private void button_speichernMouseReleased(java.awt.event.MouseEvent evt) {
            if (checkIntegrity()) {
                Object[] options = {"Ja", "Nein"};
                String msg = "";
                switch (modus) {
                    case MOD_NEU:
                        msg = "Möchten Sie die Preisumstellung nun abschließen?\nSie können Ihre Preise weiterhin manuell in der Übersicht anpassen.";
                        break;
                    case MOD_STAPEL:
                        msg = "Möchten Sie Ihre Änderung speichern?";
                        break;
                }
                int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        msg,
                        "Umstellung speichern?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
                if (answer == 1) {
                    return;
                }
                try {
                    // save is started by its name, so it has to stay public and keep that name.
                    AsyncDialogUtil.startAsync(this, Batchverarbeitung.class, "save", null);
                    AsyncDialogUtil.setText("Bitte warten, Liste wird erstellt...");
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
	}

	private void button_loeschenMouseReleased(java.awt.event.MouseEvent evt) {
            deleteStapel(tab_stapel.getSelectedRow());
	}

	/**
	 * Opens the batch list in MOD_STAPEL with end visible instead of abort.
	 */
	private void button_StapelMouseReleased(java.awt.event.MouseEvent evt) {
            modus = MOD_STAPEL;
            button_abbruch.setVisible(false);
            button_ende.setVisible(true);
            setFuncBtns(true, true, true, true, false, true);
            initStichtagsStapel();
	}

	/**
	 * Only service batches have a print path; article batches do nothing here. A batch row must be
	 * selected.
	 */
	private void button_druckenMouseReleased(java.awt.event.MouseEvent evt) {
            String art = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_ART).toString();
            if (art.equals(BV_DL)) {
                try {
                    AsyncDialogUtil.startAsync(this, Batchverarbeitung.class, "printStichtagsdaten", null);
                    AsyncDialogUtil.setText("Bitte warten, Liste wird erstellt...");
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
	}

	private void titelMouseReleased(java.awt.event.MouseEvent evt) {
            showMainMenue();
	}
        /**
         * The clicked column decides the action: the revert and delete icon columns act as
         * buttons. Save is disabled on every click and re-enabled only after a price is confirmed
         * with Enter.
         */
        protected void do_tab_stapel_mouseClicked(MouseEvent evt) {
            int col = tab_stapel.columnAtPoint(evt.getPoint());
            int row = tab_stapel.rowAtPoint(evt.getPoint());
            button_speichern.setEnabled(false);
            switch (col) {
                case STP_REVERT:
                    revertChanges();
                    break;
                case STP_DELETE:
                    deleteStapel(row);
                    break;
            }
	}
        /**
         * On Enter, writes the typed price into the selected position. For a position (U) the
         * total becomes price × quantity, for example 2,50 × 4 gives 10,00. The selection then
         * moves to the next row, or stays on the last, which fires the listener and loads that
         * row's price into the field; focus and select-all let the next price be typed at once.
         */
        protected void do_txt_stapel_neupreis_keyReleased(KeyEvent evt) {
            int row = tab_stapel_daten.getSelectedRow();
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                button_speichern.setEnabled(true);
                switch (art) {
                    case BV_DL:
                        String newValue = txt_stapel_neupreis.getText();
                        tab_stapel_daten.setValueAt(FormatUtil.CSWaehrung(newValue), row, DL_NEUPREIS);
                        String posart = tab_stapel_daten.getValueAt(row, DL_ART).toString();
                        if (posart.equals("U")) {
                            int anz = Integer.parseInt(tab_stapel_daten.getValueAt(row, DL_ANZAHL).toString());
                            tab_stapel_daten.setValueAt(FormatUtil.CSWaehrung(FormatUtil.CSDouble(newValue) * anz), row, DL_GPREIS);
                        }
                        break;
                    case BV_ART:
                        tab_stapel_daten.setValueAt(FormatUtil.CSWaehrung(txt_stapel_neupreis.getText()), row, ART_NEUPREIS);
                        break;
                }
                if (tab_stapel_daten.getRowCount() - 1 > row) {
                    row = row + 1;
                }
                tab_stapel_daten.setRowSelectionInterval(row, row);
                txt_stapel_neupreis.requestFocus();
                txt_stapel_neupreis.selectAll();
            }
        }
        /**
         * Advances the wizard one step, judged by the visible card; art is re-read from cbox_art
         * on every click. Start to filter: validate, show the filter card for art and preselect
         * everything. Filter to selection: services with nothing selected fall back to all,
         * articles need a supplier and a group; then candidates load and the button becomes the
         * finish button. Selection: validate again, confirm and start save.
         */
        protected void do_button_vor_mouseClicked(MouseEvent e) {
            art = getComboArt(cbox_art.getSelectedItem().toString());
            if (panel_neu_inhalt_start.isVisible()) {
                if (!checkIntegrity()) {
                    return;
                }
                UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_filter);
                switch (art) {
                    case BV_DL:
                        UIUtil.setVisiblePanelContents(panel_filter_inhalt, panel_filter_inhalt_dl);
                        dlu_filter.selectAll(true);
                        break;
                    case BV_ART:
                        UIUtil.setVisiblePanelContents(panel_filter_inhalt, panel_filter_inhalt_art);
                        lief_filter.selectAll(true);
                        wrg_filter.selectAll(true);
                        break;
                }
                button_zurueck.setVisible(true);
            } else if (panel_neu_inhalt_filter.isVisible()) {
                switch (art) {
                    case BV_DL:
                        if (dlu_filter.getSelCount() == 0) {
                            dlu_filter.selectAll(true);
                        }
                        break;
                    case BV_ART:
                        if (lief_filter.getSelCount() == 0) {
                            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie einen Lieferanten aus!", "Lieferanten auswählen!", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                        if (wrg_filter.getSelCount() == 0) {
                            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie eine Warengruppe aus!", "Warengruppe auswählen!", JOptionPane.WARNING_MESSAGE);
                            return;
                        }
                        break;
                }
                UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_auswahl);
                setFuncBtns(true, true, false, false, false, false);
                initStichtagsNeuDaten();
                // Index 0 is the percent mode; the item listener resets symbol and rounding box
                // only when the selection actually changes.
                cbox_umstellungsart.setSelectedIndex(0);
                button_vor.setIconName("GRID_CONFIRM");
                button_vor.setToolTipText("Abschließen");
                txt_wert.requestFocus();
            } else if (panel_neu_inhalt_auswahl.isVisible()) {
                if (!checkIntegrity()) {
                    return;
                }
                Object[] options = {"Ja", "Nein"};
                String msg = "";
                switch (modus) {
                    case MOD_NEU:
                        msg = "Möchten Sie die Preisumstellung nun abschließen?\nSie können Ihre Preise weiterhin manuell in der Übersicht anpassen.";
                        break;
                    case MOD_STAPEL:
                        msg = "Möchten Sie Ihre Änderung speichern?";
                        break;
                }
                int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        msg,
                        "Umstellung speichern?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
                if (answer == 1) {
                    return;
                }
                try {
                    AsyncDialogUtil.startAsync(this, Batchverarbeitung.class, "save", null);
                    AsyncDialogUtil.setText("Bitte warten, Liste wird erstellt...");
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                setFuncBtns(true, true, false, false, false, true);
            }
        }
        /**
         * Steps back; leaving the selection step asks first, since coming back reloads the
         * candidates and loses edits.
         */
        protected void do_button_zurueck_mouseClicked(MouseEvent e) {
            if (panel_neu_inhalt_filter.isVisible()) {
                UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_start);
                button_zurueck.setVisible(false);
            } else if (panel_neu_inhalt_auswahl.isVisible()) {
                Object[] options = {"Ja", "Nein"};
                int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Wenn Sie jetzt zurück gehen, verlieren Sie ihre Eingabe!\nMöchten Sie wirklich zurück?",
                        "",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
                if (answer == 1) {
                    return;
                } else {
                    button_vor.setToolTipText("Weiter");
                    button_vor.setIconName("ICO_ARROW_RIGHT");
                    UIUtil.setVisiblePanelContents(panel_neu_inhalt, panel_neu_inhalt_filter);
                    
                    setFuncBtns(true, true, true, true, false, false);
                }
            }
        }
    
        /**
         * Applies the global change once and disables the button, because a second run would
         * change the already changed prices again; do_button_reset_mouseClicked reloads the
         * candidates and re-enables it. Afterwards the selected row's new price is shown for
         * manual correction.
         */
        protected void do_button_uebernehmen_mouseClicked(MouseEvent e) {
            updateStichtagsDaten();
            button_uebernehmen.setEnabled(false);
            int DATEN_NEUPREIS = 0;
            if (art.equals(BV_DL)) {
                DATEN_NEUPREIS = DL_NEUPREIS;
            } else if (art.equals(BV_ART)) {
                DATEN_NEUPREIS = ART_NEUPREIS;
            }
            txt_auswahl_neupreis.setText(tab_auswahl.getValueAt(tab_auswahl.getSelectedRow(), DATEN_NEUPREIS).toString());
            txt_auswahl_neupreis.requestFocus();
        }
        /**
         * Applies txt_wert to the new price of every row whose DL_ART cell is not P. Percent mode
         * computes old × (1 + p/100) rounded to two decimals, then optionally rounds up to 10 or
         * 50 cents; absolute mode adds the amount and clamps results below zero to 0. Positions
         * get their total recomputed, and for services the package heads are re-summed afterwards.
         */
        private void updateStichtagsDaten() {

            double changeValue = FormatUtil.CSDouble(txt_wert.getText());
            int preisPos = 0;
            switch (art) {
                case BV_DL:
                    preisPos = DL_NEUPREIS;
                    break;
                case BV_ART:
                    preisPos = ART_NEUPREIS;
                    break;
            }
            for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                // Starts from the current new price column, not from the current price column.
                double oldValue = FormatUtil.CSDouble(tab_auswahl.getValueAt(i, preisPos).toString());
                String newValue = "";
                String posart = tab_auswahl.getValueAt(i, DL_ART).toString();
                if (!posart.equals("P")) {
                    if (cbox_umstellungsart.getSelectedItem().toString().equals(COMBO_PROZENT)) {
                        int rundung = getPreisrundungsValue();
                        // Example: 12.00 with +5 gives 12.60.
                        double value = FormatUtil.round((oldValue * changeValue / 100) + oldValue, 2);
                        if (rundung == 10) { // Aufrunden auf 10 Cent
                            int gzValue = (int) Math.floor(value);   // Ganzzahliger Teil
                            int cent = (int) Math.round((value - gzValue) * 100);  // Dezimalstellen in Cent

                            // Runde auf die nächste 10 Cent Stelle
                            int rest = cent % 10;
                            // Example for 10 cents: 12.63 gives cent 63, rest 3, new cent 70 and
                            // 12,70; 12.95 reaches 100 cents and becomes 13,00. Values already on
                            // a 10-cent step keep their formatted value.
                            if (rest != 0) {
                                int newCent = cent + (10 - rest);
                                if (newCent == 100) {
                                    gzValue++;
                                    newValue = String.valueOf(gzValue) + ",00";
                                } else {
                                    newValue = String.valueOf(gzValue) + "," + newCent;
                                }
                            } else {
                                newValue = FormatUtil.CSWaehrung(value);  // Ist schon auf 10 Cent genau
                            }

                        } else if (rundung == 50) {
                            // Example for 50 cents: 12.20 gives 12,50, 12.63 gives 13,00, and
                            // 12.00 or 12.50 keep their value.
                            int gzValue = (int) Math.floor(value);
                            double cent = (value - gzValue) * 100;
                            if (cent < rundung && cent != 0.0) {
                                newValue = String.valueOf(gzValue) + "," + rundung;
                            } else if (cent > rundung) {
                                gzValue = gzValue + 1;
                                newValue = String.valueOf(gzValue) + ",00";
                            } else {
                                newValue = FormatUtil.CSWaehrung(value);
                            }
                        } else {
                            newValue = FormatUtil.CSWaehrung(value);
                        }
                        tab_auswahl.setValueAt(newValue, i, preisPos);
                    } else if (cbox_umstellungsart.getSelectedItem().toString().equals(COMBO_ABSOLUT)) {
                        // Example: 4.00 with -5 gives -1.00, which is stored as 0.
                        newValue = FormatUtil.CSWaehrung(oldValue + changeValue);
                        if (FormatUtil.CSDouble(newValue) < 0) {
                            tab_auswahl.setValueAt("0", i, preisPos);
                        } else {
                            tab_auswahl.setValueAt(newValue, i, preisPos);
                        }
                    }
                    if (art == BV_DL && posart.equals("U")) {
                        // A position's total is recomputed from the new unit price and its
                        // quantity.
                        int anz = Integer.parseInt(tab_auswahl.getValueAt(i, DL_ANZAHL).toString());
                        tab_auswahl.setValueAt(FormatUtil.CSWaehrung(FormatUtil.CSDouble(newValue) * anz), i, DL_GPREIS);
                    }
                }
            }
            
            if (art == BV_DL) {
                updatePaketPreise();
            }
            
            String msg = "<html><center>Ihre Preise wurden angepasst. Sie können diese noch manuell in der Übersicht bearbeiten.<br>Gehen Sie nun auf „Abschließen“, um die Preisumstellung fertig zu stellen.<br>Beachten Sie, dass die Preisumstellung erst ab dem angegebenen Stichtag und dem Neustart des Systems erfolgt.</center></html>";
            String title = "Preise angepasst";
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
        }
        
        /**
         * Sets each package head's new price to the sum of the totals of the rows after it whose
         * parent key equals the head's satznr. Only later rows are scanned, so it relies on
         * positions being listed after their head, as initStichtagsNeuDaten orders them. Example:
         * position totals 10,05 and 4,50 give a head price of 14,55.
         */
        private void updatePaketPreise() {
            for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                String posart = tab_auswahl.getValueAt(i, DL_ART).toString();
                int satznr = Integer.parseInt(tab_auswahl.getValueAt(i, DL_SATZNR).toString());
                if (posart.equals("P")) {
                    double sum = 0;
                    for (int j = i + 1; j < tab_auswahl.getRowCount(); j++) {
                        int hpsatznr = Integer.parseInt(tab_auswahl.getValueAt(j, DL_HPSATZNR).toString());
                        if (hpsatznr == satznr) {
                            double value = FormatUtil.CSDouble(tab_auswahl.getValueAt(j, DL_GPREIS).toString());
                            sum = sum + value;
                        }
                    }
                    tab_auswahl.setValueAt(FormatUtil.CSWaehrung((double) sum), i, DL_NEUPREIS);
                }
            }
        }
        /**
         * On Enter, stores the typed price in the selected row. For a service position it also
         * recomputes the row total and the head's price as the sum of price × quantity over all
         * positions with the same parent key, written to the head whose satznr equals that key.
         * The selection then moves to the next row, or stays on the last, refilling the field
         * through the listener.
         */
        protected void do_txt_auswahl_neupreis_keyReleased(KeyEvent evt) {
            int row = tab_auswahl.getSelectedRow();
            if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
                switch (art) {
                    case BV_DL:
                        double neupreis = FormatUtil.CSDouble(txt_auswahl_neupreis.getText());
                        tab_auswahl.setValueAt(FormatUtil.CSWaehrung(neupreis), row, DL_NEUPREIS);
                        if (tab_auswahl.getValueAt(row, DL_ART).toString().equals("U")) {
                            int anzahl = Integer.parseInt(tab_auswahl.getValueAt(row, DL_ANZAHL).toString());
                            tab_auswahl.setValueAt(FormatUtil.CSWaehrung(neupreis * anzahl), row, DL_GPREIS);
                            int dlsatznr = Integer.parseInt(tab_auswahl.getValueAt(row, DL_HPSATZNR).toString());
                            double sum = 0;
                            for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                                int hpsatznr = Integer.parseInt(tab_auswahl.getValueAt(i, DL_HPSATZNR).toString());
                                String art = tab_auswahl.getValueAt(i, DL_ART).toString();
                                if (dlsatznr == hpsatznr) {
                                    if (!art.equals("P")) {
                                        double dbl = FormatUtil.CSDouble(tab_auswahl.getValueAt(i, DL_NEUPREIS).toString());
                                        int anz = Integer.parseInt(tab_auswahl.getValueAt(i, DL_ANZAHL).toString());
                                        sum = sum + (dbl * anz);
                                    }
                                }
                            }
                            for (int i = 0; i < tab_auswahl.getRowCount(); i++) {
                                int satznr = Integer.parseInt(tab_auswahl.getValueAt(i, DL_SATZNR).toString());
                                String art = tab_auswahl.getValueAt(i, DL_ART).toString();
                                if (dlsatznr == satznr) {
                                    if (art.equals("P")) {
                                        tab_auswahl.setValueAt(FormatUtil.CSWaehrung(sum), i, DL_NEUPREIS);
                                    }
                                }
                            }
                        }
                        break;
                    case BV_ART:
                        tab_auswahl.setValueAt(FormatUtil.CSWaehrung(txt_auswahl_neupreis.getText()), row, ART_NEUPREIS);
                        break;
                }
                if (tab_auswahl.getRowCount() - 1 > row) {
                    row = row + 1;
                }
                tab_auswahl.setRowSelectionInterval(row, row);
                txt_auswahl_neupreis.requestFocus();
                txt_auswahl_neupreis.selectAll();
            }
        }
        /**
         * Toggles Übernehmen between 1 and 0 when the click hits that column; rows whose DL_ART
         * cell is P return early, so heads keep their empty value and are never stored.
         */
        protected void do_tab_auswahl_mouseClicked(MouseEvent evt) {
            int col = tab_auswahl.columnAtPoint(evt.getPoint());
            int row = tab_auswahl.rowAtPoint(evt.getPoint());
            int UEBERNEHMEN = 0;
            switch (art) {
                case BV_DL:
                    UEBERNEHMEN = DL_UEBERNEHMEN;
                    break;
                case BV_ART:
                    UEBERNEHMEN = ART_UEBERNEHMEN;
                    break;
            }

            if (tab_auswahl.getValueAt(row, DL_ART).toString().equals("P")) {
                return;
            }
            if (col == UEBERNEHMEN) {
                int value = Integer.parseInt(tab_auswahl.getValueAt(row, UEBERNEHMEN).toString());
                if (value == 0) {
                    tab_auswahl.setValueAt("1", row, UEBERNEHMEN);
                } else {
                    tab_auswahl.setValueAt("0", row, UEBERNEHMEN);
                }
            }
        }
        /**
         * Executes the selected batch now through BatchUtil.ApplyBatch after confirmation and
         * reloads the list; failures are logged and shown in a message dialog.
         */
        protected void do_button_confirm_mouseReleased(MouseEvent e) {
            try {
                String bez = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_BEZ).toString();
                String id = tab_stapel.getValueAt(tab_stapel.getSelectedRow(), STP_SATZNR).toString();
                String title = "Ausstehende Datenänderung";
                String msg = "Wollen Sie die Preisumstellung jetzt durchführen?\n\nÄnderungsbezeichnung:\n" + bez;
                int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (option == JOptionPane.YES_OPTION) {
                    BatchUtil.ApplyBatch(id); //Apply Tabellendaten
                    msg = "Datenänderung abgeschlossen:\n" + bez;
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "", JOptionPane.INFORMATION_MESSAGE);
                    initStichtagsStapel();
                }
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Ausführen der Batchverarbeitung!", ex);
                String msg = "Fehler beim Ausführen der Datenverarbeitung!";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "", JOptionPane.ERROR_MESSAGE);
            }
        }
        /**
         * After confirmation, reloads the candidate list from the database, dropping all price
         * edits, and allows the global change to be applied again.
         */
        protected void do_button_reset_mouseClicked(MouseEvent e) {
            Object[] options = {"Ja", "Nein"};
            String msg = "Möchten Sie wirklich alle Eingaben zurücksetzen?";
            int answer = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                    msg,
                    "Reset",
                    JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null,
                    options, options[1]);
            if (answer == 1) {
                return;
            }
            initStichtagsNeuDaten();
            button_uebernehmen.setEnabled(true);
        }
        /**
         * Reacts only to the SELECTED event. Absolute mode shows the currency symbol chosen by the
         * LAND setting and hides the rounding box, since rounding is applied only in percent mode.
         */
        protected void do_cbox_umstellungsart_itemStateChanged(ItemEvent e) {
            if (e.getStateChange() == ItemEvent.SELECTED) {
                String value = "";
                String item = cbox_umstellungsart.getSelectedItem().toString();
                if (item.equals(COMBO_ABSOLUT)) {
                    String land = CConfig.getGeschaeftConfig("LAND");
                    if (land.equals("Schweiz")) {
                        value = "<html>&#8355;</html>";
                    } else {
                        value = "€";
                    }
                    cbox_preisrundung.setVisible(false);
                } else if (item.equals(COMBO_PROZENT)) {
                    value = "%";
                    cbox_preisrundung.setVisible(true);
                    //Berechnung in %
                }
                lbl_symbol.setText(value);
            }
        }

        /**
         * Joins keys and values as key=value pairs separated by semicolons; example: keys
         * pak_epreis, pak_gpreis, pak_anzahl with 2.5, 7.5, 3 give
         * pak_epreis=2.5;pak_gpreis=7.5;pak_anzahl=3. values needs at least as many entries as
         * keys.
         */
        private String getCSV(String[] keys, String[] values) {
            StringBuilder sb = new StringBuilder();
            for (int i = 0; i < keys.length; i++) {
                if (i > 0) {
                    sb.append(";");
                }
                sb.append(keys[i]).append("=").append(values[i]);
            }
            return sb.toString();
        }

    /**
     * Toolbar buttons whose enabled state setFuncBtns controls.
     */
    public csCircleButton button_neu;
    public csCircleButton button_speichern;
    public csCircleButton button_loeschen;
    public csCircleButton button_ende;
    public csCircleButton button_abbruch;
        public csCircleButton button_hilfe;
        private csButton_Drucken button_drucken;
    private csHoverButton button_stapel;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_button_links;
    private javax.swing.JPanel panel_buttons;
    private javax.swing.JPanel panel_buttons_exit;
    private javax.swing.JPanel panel_buttons_oben;
    private csStandardContentPanel panel_inhalt;
    private javax.swing.JPanel panel_mitte;
    private javax.swing.JPanel panel_rechts;
    private javax.swing.JPanel panel_startseite;
    private javax.swing.JPanel panel_titel;
    private javax.swing.JPanel panel_toolbar;
    private javax.swing.JLabel titel;
    private JPanel panel_stapel;
    private CSScrollPane sp_stapel;
    /**
     * Batch list; its selected row is the batch that save, print, confirm, stop and revert act on.
     */
    private JTable tab_stapel;

    private JPanel panel_stapel_rechts;
    private JPanel panel_stapel_rechts_header_felder;
    private CSScrollPane sp_stapel_daten;
    /**
     * Positions of the selected batch; save rewrites every row of it in MOD_STAPEL.
     */
    private JTable tab_stapel_daten;

    private JLabel lblStichtagspreisumstellungBearbeiten;
    private JLabel lblBezeichnung;
    private csTextField txt_stapel_bez;
    private JLabel lblAusfhrungsdatum;
    private csTextField txt_stapel_datum;
    private JLabel lblNeuerPreis;
    private JTextField txt_stapel_neupreis;
    private JPanel panel_neu;

    private JPanel panel_neu_inhalt;
    private JPanel panel_neu_buttons;
    private csCircleButton button_zurueck;
    private csCircleButton button_vor;
    private JPanel panel_neu_inhalt_start;
    private JPanel panel_neu_inhalt_filter;
    private JPanel panel_neu_inhalt_auswahl;
    private JLabel lbl_bez;
    private csTextField txt_auswahl_bez;
    private JLabel lbl_datum;
    private csTextField txt_auswahl_datum;
    private JLabel lbl_art;
    private JComboBox<String> cbox_art;
    private JLabel lbl_uebeschrift2;
    private JLabel lbl_uebeschrift3;
    private JPanel panel_filter_inhalt;
    private JPanel panel_filter_inhalt_art;
    private JPanel panel_filter_inhalt_dl;
    /**
     * Filter tables whose selections become IN lists in initStichtagsNeuDaten.
     */
    private csLieferantenSelectTable lief_filter;
    private csWarengruppenSelectTable wrg_filter;
    private csSelectTable dlu_filter;
    private JPanel panel_auswahl_inhalt;
    private JPanel panel_auswahl_inhalt_header;
    private CSScrollPane sp_auswahl;
    /**
     * Wizard candidate grid; insertNeuDatensaetze stores its rows whose Übernehmen is 1.
     */
    private JTable tab_auswahl;
    private JPanel panel_auswahl_header_global;
    private JPanel panel_auswahl_header_rechts;
    private JLabel lblGlobaleEinstellungen;
    private JComboBox<String> cbox_umstellungsart;
    private JTextField txt_wert;
    /**
     * Disabled after one global change and re-enabled by reset or a new wizard.
     */
    private csCircleButton button_uebernehmen;
    private JLabel lbl_auswahl_bez;
    private JLabel lblNeuPreis;
    private JTextField txt_auswahl_neupreis;
    private csCircleButton button_confirm;
    private csCircleButton button_reset;
    /**
     * Raw combo; only its selected index is read, through getPreisrundungsValue.
     */
    private JComboBox cbox_preisrundung;
    private JLabel lbl_symbol;
    private JLabel lbl_von;
    private JLabel lbl_bis;
    private csTextField txt_auswahl_datum_revert;
    private JPanel panel_stapel_rechts_header;
    private JPanel panel_stapel_rechts_header_info;
    private JLabel lbl_stapel_info;
    private JPanel panel_start_content;
    private JPanel panel_start_keyboard;
    private JPanel panel_start_header;
    private JLabel lbl_uebeschrift1;
    private csKeyboardTablet csKeyboardTablet;
    private JPanel panel;
    private csZiffernblockgross csZiffernblockgross;
    private JPanel panel_stapel_keyboard;
    private csKeyboardTablet csKeyboardTablet_1;
}
