package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Lagerbuchungen;

import com.cs.shared.DateUtil;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

/**
 * Panel around one JTable whose loading and selection behaviour depend on Art. A settled row
 * selection pushes the chosen record into whichever linked panels, tables or dialogs have been
 * set. Those links are used only when they are non-null.
 */
public class csErfassungenTable extends javax.swing.JPanel {

    private boolean InvisibleWhenEmpty = false;
    private int BelegNr;
    private String Art;
    private Lagerbuchungen Buchungsmaske;
    private csLetztbedienungsDialog LBDialog;
    public csBelegPositionen PosVorschau;
    public javax.swing.JPanel Konverthinweis;
    private csErfassungenTable DetailTable;
    private csErfassungenTable Gutscheinverlauf;
    private csErfassungenTable Kreditverlauf;
    private csErfassungenTable Guthabenverlauf;
    private csErfassungenTable Cardverlauf;
    private csErfassungenTable lagerbuch;
    private JTable dl_tab;
    private JLabel titel;

    /**
     * Creates the table panel and wires up the row selection handling.
     */
    public csErfassungenTable() {

        initComponents();
        // Only the final event of a selection change is handled. Intermediate events fired while
        // the user drags or scrolls are ignored.
        dl_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent lse) {
                if (!lse.getValueIsAdjusting()) {
                    // With InvisibleWhenEmpty set, an empty table hides the whole panel. In every
                    // other case the panel is shown again, on each settled selection.
                    if (InvisibleWhenEmpty && dl_tab.getRowCount() == 0 || InvisibleWhenEmpty && dl_tab.getRowCount() < 0) {
                        csErfassungenTable.super.setVisible(false);
                    } else {
                        csErfassungenTable.super.setVisible(true);
                    }

                    int row = dl_tab.getSelectedRow();

                    if (row >= 0) {

                        if (Art.equals("Tageserfassungen")) {

                            // Loading is delayed by 500 ms. The task checks that the same row is
                            // still selected and does nothing otherwise, so moving quickly through
                            // rows loads only the row the user stops on. Each selection starts its
                            // own Timer thread.
                            Timer GT = new Timer();
                            GT.schedule(new TimerTask() {
                                int Merker = row;

                                @Override
                                public void run() {

                                    int NM = row;
                                    if (Merker != NM) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    // Merken ob Man noch auf der gleichen Zeile ist
                                    if (Merker != dl_tab.getSelectedRow()) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }
                                    // For this kind the receipt number is in column 8. A
                                    // non-numeric value makes parseInt throw inside the timer
                                    // task.
                                    if (dl_tab.getValueAt(row, 7) != null && dl_tab.getColumnCount() >= 8 && dl_tab.getValueAt(row, 8).toString() != null && !dl_tab.getValueAt(row, 8).toString().isEmpty()) {

                                        setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));

                                        if (PosVorschau != null) {
                                            PosVorschau.Aufbau_Bon(BelegNr);
                                        }
                                    }
                                    // The timer is cancelled after its single run so its thread
                                    // ends. Every exit path of the task does the same.
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Gutscheinliste") || Art.equals("Gutscheinauswahl")) {

                            Timer GT = new Timer();
                            GT.schedule(new TimerTask() {
                                int Merker = row;

                                @Override
                                public void run() {

                                    int NM = row;
                                    if (Merker != NM) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    // Merken ob Man noch auf der gleichen Zeile ist
                                    if (Merker != dl_tab.getSelectedRow()) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    // Column 0 holds the voucher number. It must parse as an int.
                                    if (dl_tab.getValueAt(row, 0) != null) {

                                        int Gutschein = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());

                                        if (Gutscheinverlauf != null) {
                                            Gutscheinverlauf.initGutscheinverlauf(Gutschein);
                                        }

                                    }
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Kreditliste")) {

                            Timer GT = new Timer();
                            GT.schedule(new TimerTask() {
                                int Merker = row;

                                @Override
                                public void run() {

                                    int NM = row;
                                    if (Merker != NM) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    // Merken ob Man noch auf der gleichen Zeile ist
                                    if (Merker != dl_tab.getSelectedRow()) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    if (dl_tab.getValueAt(row, 0) != null) {
                                        int pers_nr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                                        if (Kreditverlauf != null) {
                                            Kreditverlauf.initKreditverlauf(pers_nr);

                                            // After the history is loaded, its last row is
                                            // selected. That selection fires the history table's
                                            // own listener. An empty history is left without a
                                            // selection.
                                            int rc = Kreditverlauf.getRowCount() - 1;

                                            if (rc >= 0) {
                                                Kreditverlauf.setSelectedRow(rc);
                                            }

                                        }
                                    }
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Guthabenliste")) {
                            Timer GT = new Timer();
                            GT.schedule(new TimerTask() {
                                int Merker = row;

                                @Override
                                public void run() {

                                    int NM = row;
                                    if (Merker != NM) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    // Merken ob Man noch auf der gleichen Zeile ist
                                    if (Merker != dl_tab.getSelectedRow()) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    if (dl_tab.getValueAt(row, 0) != null) {
                                        int pers_nr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                                        if (Guthabenverlauf != null) {
                                            Guthabenverlauf.initGuthabenverlauf(pers_nr);

                                            int rc = Guthabenverlauf.getRowCount() - 1;
                                            if (rc >= 0) {
                                                Guthabenverlauf.setSelectedRow(rc);
                                            }
                                        }
                                    }
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Cardliste")) {
                            Timer GT = new Timer();
                            GT.schedule(new TimerTask() {
                                int Merker = row;

                                @Override
                                public void run() {

                                    int NM = row;
                                    if (Merker != NM) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    // Merken ob Man noch auf der gleichen Zeile ist
                                    if (Merker != dl_tab.getSelectedRow()) {

                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }

                                    if (dl_tab.getValueAt(row, 0) != null) {
                                        String card_nr = dl_tab.getValueAt(row, 0).toString();
                                        if (Cardverlauf != null) {
                                            Cardverlauf.initCardverlauf(card_nr);

                                            int rc = Cardverlauf.getRowCount() - 1;
                                            if (rc >= 0) {
                                                Cardverlauf.setSelectedRow(rc);
                                            }
                                        }
                                    }
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Letztbesuche")) {

                            // Unlike the list kinds above, this one reacts at once, with no delay.
                            // Column 0 holds the receipt number.
                            if (dl_tab.getValueAt(row, 0) != null) {

                                setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 0).toString()));

                                if (PosVorschau != null) {
                                    PosVorschau.Aufbau_Bon(BelegNr);
                                }
                                if (DetailTable != null) {
                                    DetailTable.initBelegPosUebernahme(BelegNr);

                                    // Rows in the detail table leave the dialog's panels as they
                                    // are. Only an empty result hides all three of them.
                                    if (DetailTable.getRowCount() > 0) {

                                    } else if (LBDialog != null) {

                                        LBDialog.panel_bonvorschau.setVisible(false);
                                        LBDialog.panel_keineinfos.setVisible(false);
                                        LBDialog.panel_posinfos.setVisible(false);
                                    }
                                }
                            }

                        } else if (Art.equals("Posuebernahme")) {

                            if (dl_tab.getValueAt(row, 0) != null) {
                                setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 0).toString()));

                                // Column 13 must hold a numeric info id and column 1 the position.
                                // Both are parsed as int on every selection.
                                setInfo_id(Integer.parseInt(dl_tab.getValueAt(row, 13).toString()));

                                if (LBDialog != null) {
                                    int pos = Integer.parseInt(dl_tab.getValueAt(row, 1).toString());
                                    LBDialog.refreshInfo(BelegNr, pos);
                                }
                            }
                        } else if (Art.equals("PosuebernahmeDLU") || Art.equals("PosuebernahmeART")) {

                            if (dl_tab.getValueAt(row, 0) != null) {
                                setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 0).toString()));

                                setInfo_id(Integer.parseInt(dl_tab.getValueAt(row, 13).toString()));

                                if (LBDialog != null) {
                                    int pos = Integer.parseInt(dl_tab.getValueAt(row, 1).toString());
                                    LBDialog.refreshInfo(BelegNr, pos);
                                }
                            }

                        } else if (Art.equals("LetztbesucheDLU")) {

                            if (dl_tab.getValueAt(row, 0) != null) {

                                int dlu_satznr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());

                                if (DetailTable != null) {
                                    // The detail rows are filtered by the value in column 0
                                    // together with getPers_nr().
                                    DetailTable.initBelegPosUebernahmeDLU(dlu_satznr, getPers_nr());

                                    if (DetailTable.getRowCount() > 0) {

                                    } else if (LBDialog != null) {

                                        LBDialog.panel_bonvorschau.setVisible(false);
                                        LBDialog.panel_keineinfos.setVisible(false);
                                        LBDialog.panel_posinfos.setVisible(false);
                                    }
                                }
                            }
                        } else if (Art.equals("LetztbesucheART")) {

                            if (dl_tab.getValueAt(row, 0) != null) {

                                int wgr_satznr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());

                                if (DetailTable != null) {
                                    DetailTable.initBelegPosUebernahmeART(wgr_satznr, getPers_nr());

                                    if (DetailTable.getRowCount() > 0) {

                                    } else if (LBDialog != null) {

                                        LBDialog.panel_bonvorschau.setVisible(false);
                                        LBDialog.panel_keineinfos.setVisible(false);
                                        LBDialog.panel_posinfos.setVisible(false);
                                    }
                                }
                            }
                        } else if (Art.equals("PosuebernahmeSonstige")) {

                            if (dl_tab.getValueAt(row, 0) != null) {

                                String art = dl_tab.getValueAt(row, 0).toString();

                                if (DetailTable != null) {
                                    DetailTable.initBelegPosUebernahmeSonstige(art, getPers_nr());

                                    if (DetailTable.getRowCount() > 0) {

                                    } else if (LBDialog != null) {

                                        LBDialog.panel_bonvorschau.setVisible(false);
                                        LBDialog.panel_keineinfos.setVisible(false);
                                        LBDialog.panel_posinfos.setVisible(false);
                                    }
                                }
                            }

                        } else if (Art.equals("Kreditverlauf") && dl_tab.getValueAt(row, 4) != null) {
                            setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 4).toString()));
                            if (PosVorschau != null) {
                                PosVorschau.Aufbau_Bon(BelegNr);
                            }
                        } else if (Art.equals("Guthabenverlauf") && dl_tab.getValueAt(row, 4) != null) {
                            setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 4).toString()));
                            if (PosVorschau != null) {
                                PosVorschau.Aufbau_Bon(BelegNr);
                            }
                        } else if (Art.equals("Cardverlauf") && dl_tab.getValueAt(row, 5) != null) {
                            setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 5).toString()));
                            if (PosVorschau != null) {
                                PosVorschau.Aufbau_Bon(BelegNr);
                            }
                        } else if (Art.equals("Gutscheinverlauf") && dl_tab.getValueAt(row, 4) != null) {
                            setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 4).toString()));

                            // A converted voucher row shows the conversion hint in place of the
                            // receipt preview. Neither panel changes unless both Konverthinweis
                            // and PosVorschau are set.
                            if (dl_tab.getValueAt(row, 2).toString().equals("konvertiert")) {

                                if (Konverthinweis != null && PosVorschau != null) {
                                    Konverthinweis.setVisible(true);
                                    PosVorschau.setVisible(false);
                                }

                            } else {

                                if (Konverthinweis != null && PosVorschau != null) {
                                    Konverthinweis.setVisible(false);
                                    PosVorschau.Aufbau_Bon(BelegNr);
                                    PosVorschau.setVisible(true);
                                }
                            }

                        } else if (Art.equals("LagerBuch")) {

                            if (Buchungsmaske != null) {

                                // Column 14 feeds the booking form's info panel and column 15
                                // reloads the linked ledger table. Both cells must parse as int.
                                int satznrh = Integer.parseInt(dl_tab.getValueAt(row, 14).toString());
                                int satznr = Integer.parseInt(dl_tab.getValueAt(row, 15).toString());

                                Buchungsmaske.showInfoPanel(satznrh);

                                if (lagerbuch != null) {

                                    lagerbuch.initLetzteBuchungen(satznr, true);

                                }

                            }
                        }

                    }
                }
            }
        });

        // Handlers read cells by fixed column index, such as 0, 4, 8, 13, 14 and 15. Dragging
        // columns would shift those indexes, so reordering stays off.
        dl_tab.getTableHeader().setReorderingAllowed(false);

    }

    public int getBelegNr() {
        return BelegNr;
    }

    public void setBelegNr(int BelegNr) {
        this.BelegNr = BelegNr;
    }

    public int getSelectedRow() {
        return dl_tab.getSelectedRow();
    }

    public int getRowCount() {
        return dl_tab.getRowCount();
    }

    /**
     * An empty table is a no-op. An index past the end wraps to the first row, not the last: with
     * 10 rows, row 12 selects row 0. The chosen row is then scrolled into view.
     */
    public void setSelectedRow(int row) {

        if (dl_tab.getRowCount() == 0) {
            return;
        }
        if (dl_tab.getRowCount() - 1 < row) {
            row = 0;
        }
        dl_tab.setRowSelectionInterval(row, row);
        Rectangle rect = dl_tab.getCellRect(row, 0, true);
        dl_tab.scrollRectToVisible(rect);

    }

    /**
     * Moves forward by step and clamps at the last row. With 10 rows, selected row 7 and step 5,
     * the target 12 becomes row 9. With nothing selected (-1) and step 1, row 0 is selected.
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
     * Moves back by step and clamps at row 0. Selected row 2 with step 5 gives -3, which selects
     * row 0.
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

    /**
     * Reloads according to Art. A null Art does nothing, Tagesjournal and Tageserfassungen share
     * one loader, and all other kinds are ignored here.
     */
    public void init(String Datum) {

        if (Art == null) {
            return;
        }

        switch (Art) {
            case "Tagesjournal":
                initTageserfassungen(Datum);
                break;
            case "Tageserfassungen":
                initTageserfassungen(Datum);
                break;
            case "Parken":
                initParken(Datum);
                break;
            default:
                break;
        }
    }

    /**
     * Art is set first so the selection listener sees this kind. Rows are filtered by anwid, gesch
     * and the person's record number. The listener has no branch for this kind, so selecting a row
     * only updates visibility.
     */
    public void initKundenFrageboegen(int Pers_SatzNr) {
        Art = "Kundenfrageboegen";
        titel.setIcon(themes.GetThemeColoredIcon("ico_befragung"));
        titel.setText("Beantwortete Frageb\u00f6gen");
        try {

            Connection con = MySQLConnection.getInstance();

            // The GROUP BY on the date yields one row per date. Two questionnaires answered on the
            // same day therefore appear as a single row.
            PreparedStatement ps = con.prepareStatement("SELECT\n\tdialog_personen.diap_pers_satznr,\n\tdialog.dialog_bezeichnung,\n\tdialog_personen.diap_datum,\n\tdialog.dialog_satznr\nFROM\n\tdialog\n\tINNER JOIN dialog_personen\n\t ON dialog.anwid = dialog_personen.anwid\n\t AND dialog.dialog_satznr = dialog_personen.diap_dialog_satznr\n\t AND dialog.gesch = dialog_personen.gesch\nWHERE\n\tdialog_personen.anwid = ?\n\tAND dialog_personen.gesch = ?\n\tAND dialog_personen.diap_pers_satznr = ?\nGROUP BY\n\tdialog_personen.diap_datum\nORDER BY\n\tdialog.dialog_bezeichnung ASC,\n\tdialog_personen.diap_datum ASC");
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Pers_SatzNr);
            ResultSet rs = ps.executeQuery();
            try {
                dl_tab.setModel(CSFrageboegen(rs));
                if (dl_tab.getRowCount() > 0) {
                    // Selecting the first row fires the selection listener as well.
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            grid_aufbau();

            // hier testen ob in der Erfassungstabelle Daten stehen
            repaint();
            // This check hides an empty result regardless of InvisibleWhenEmpty.
            if (dl_tab.getRowCount() <= 0) {
                setVisible(false);
            } else {
                setVisible(true);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Builds an 8-column model that drains the result set and then closes it. Column 0 carries
     * dialog_satznr under the header "Dialog". Columns 3, 5, 6 and 7 are filled with empty strings
     * as placeholders for the button columns.
     */
    private DefaultTableModel CSFrageboegen(ResultSet rs) throws SQLException {

        Vector header = new Vector();

        header.add("Dialog");
        header.add("Fragebogen");
        header.add("Datum");
        header.add("");
        header.add("PersSatzNr");
        header.add("Button_Edit");
        header.add("Button_Delete");
        header.add("Button_Print");

        Vector data = new Vector();

        while (rs.next()) {
            Vector zeile = new Vector();

            zeile.add(rs.getInt("dialog_satznr"));
            zeile.add(rs.getString("dialog_bezeichnung"));
            zeile.add(DateUtil.SqlDateToString(rs.getDate("diap_datum")));
            zeile.add("");
            zeile.add(rs.getInt("diap_pers_satznr"));
            zeile.add("");
            zeile.add("");
            zeile.add("");

            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;

    }
}
