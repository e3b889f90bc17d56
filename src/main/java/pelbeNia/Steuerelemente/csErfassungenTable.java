/*
 * Shows one JTable whose rows, layout and actions depend on the list kind string in Art, such as
 * day bookings, vouchers, credit, balances, cards, visits and stock movements. Most init methods
 * set Art and the title, query rows scoped to CBasis.anwid and CBasis.gesch, build a
 * DefaultTableModel, select the first row and call grid_aufbau to size and render the columns. A
 * selection listener feeds the chosen row's numbers to linked tables, a preview or a dialog, and
 * mouse and key handlers map clicked columns to actions. Columns are read by fixed index, so
 * models, layout and handlers must agree on order.
 */
package pelbeNia.Steuerelemente;
import privalix.Lagerbuchungen;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Standardroutinen.themes;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingUtilities;
import privalix.CBasis;
import privalix.Privalix;
import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.awt.Rectangle;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Timer;
import java.util.TimerTask;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import java.sql.Date;
import com.cs.shared.FormatUtil;
import java.util.HashMap;
import pelbeNia.CellRenderer.CSCenterRenderer;
import pelbeNia.CellRenderer.CSEditRenderer;
import pelbeNia.CellRenderer.CSFileRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.Datenelemente.csTableModels;
import java.awt.Dimension;
import pelbeNia.CellRenderer.CSCheckRendererNeu;
import pelbeNia.CellRenderer.CSConfirmRenderer;
import pelbeNia.CellRenderer.CSEditRendererNeu;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSPaketRenderer;
import pelbeNia.CellRenderer.CSPrintRenderer;
import pelbeNia.CellRenderer.CSZahlartenRenderer;
import java.awt.Font;
import java.awt.event.KeyEvent;
import javax.swing.ListSelectionModel;
import javax.swing.ScrollPaneConstants;
import javax.swing.table.TableModel;
import privalix.CConfig;
import privalix.Startbildschirm;
import privalix.TabletModus;
import pelbeNia.Dialoge.csMemoDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.util.Map;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/**
 * One panel type serves every list kind; the current kind lives in Art, and the selection
 * listener, grid_aufbau, init and the mouse and key handlers all branch on its literal string
 * value, so the kind set by the last init call decides how every later click and selection is
 * treated.
 */
public class csErfassungenTable extends JPanel{
	
	/**
	 * When true, a final selection event on an empty table hides the panel, CopyRowToNewTable
	 * shows a target again after adding a row, and removing the last row of the filled transfer
	 * list hides it. When false, the listener makes the panel visible on each final selection
	 * event.
	 */
	private boolean      InvisibleWhenEmpty = false;
	
	/**
	 * Receipt number of the row picked last, written by the selection listener from the list's
	 * receipt column and handed to PosVorschau.Aufbau_Bon or DetailTable.initBelegPosUebernahme;
	 * getBelegNr returns it to callers that act on the current receipt.
	 */
	private int          BelegNr;
	/**
	 * Current list kind. It starts null, init returns early while it is null, and each init method
	 * overwrites it before grid_aufbau reads it to choose a layout branch; the handlers compare it
	 * with literal strings.
	 */
	private String 		 Art;
	
	/**
	 * Set by initGridLayout after the parked layout is built; later calls without Force return at
	 * once, so the shared parked model built on the first call is not replaced.
	 */
	private boolean 	 isLayoutAufgebaut = false;
	
	/**
	 * Filter flag remembered from the last voucher overview, credit or balance list load; the
	 * correction clicks reload the list with it so the chosen filter survives a correction. It
	 * starts true, so a card list correction reloads with true unless a load changed it.
	 */
	private boolean		 NurRestwert = true;

	/**
	 * Register connection used to load, copy and delete receipts and to reach its register form
	 * through kasse; several handlers test it for null, while the Informationen click and the
	 * cancel-and-copy paths expect it to be set beforehand.
	 */
	private KassenConnection KConn;
	/**
	 * Stock booking form: selecting a LagerBuch row shows its info panel, and clicks on columns 10
	 * or 11 edit or delete the booking through it.
	 */
	private Lagerbuchungen Buchungsmaske;
	/**
	 * Last-visit dialog; its preview, no-info and position-info panels are hidden when a detail
	 * list loads empty, and its info area is refreshed with receipt and position of a selected
	 * transfer row.
	 */
	private csLetztbedienungsDialog LBDialog;
	/**
	 * Receipt preview rebuilt through Aufbau_Bon for the chosen receipt of day bookings, last
	 * visits and the history lists; for converted voucher rows it is hidden instead.
	 */
	public csBelegPositionen PosVorschau;
	/**
	 * Hint panel shown instead of PosVorschau when a voucher history row is marked as converted;
	 * it is switched only when PosVorschau is set as well.
	 */
	public JPanel Konverthinweis;
	
	/**
	 * Second instance of this class that receives the positions for the receipt, service subgroup,
	 * product group or other booking kind picked in this table.
	 */
	private csErfassungenTable DetailTable;
	/**
	 * Voucher history table, reloaded with the voucher number of the selected voucher list row.
	 */
	private csErfassungenTable Gutscheinverlauf;
	/**
	 * Credit history table, fed with the person number of the selected credit list row.
	 */
	private csErfassungenTable Kreditverlauf;
	/**
	 * Balance history table, fed with the person number of the selected balance list row.
	 */
	private csErfassungenTable Guthabenverlauf;
	/**
	 * Card history table, fed with the card number string of the selected card list row.
	 */
	private csErfassungenTable Cardverlauf;
	/**
	 * Table that shows the latest movements of the article picked in a LagerBuch list, loaded in
	 * its Vorgang-hiding layout.
	 */
	private csErfassungenTable lagerbuch;
	/**
	 * Button whose caption the column 11 toggle sets to either a selected-positions or a
	 * whole-receipt transfer text; it must be set before that toggle is used on a transfer list.
	 */
	private csHoverButton button;
	
	/**
	 * Person record number of the customer whose visits are listed; the DLU, ART and Sonstige
	 * selection branches pass it on to DetailTable so the positions stay limited to that customer.
	 */
	private int Pers_nr;
	/**
	 * Compared with "Kundenletztbesuche" in grid_aufbau; that value hides the column 11 check box
	 * of the transfer layout.
	 */
	private String Modus = "";
	/**
	 * Info record number copied from column 13 of the selected transfer position and read back by
	 * getInfo_id.
	 */
	private int Info_id;
	
	/**
	 * Names of the list kinds; the branches below compare Art with the same literal strings, so
	 * renaming a kind means changing every literal that spells it as well.
	 */
	private static final String ART_TAGESERFASSUNGEN = "Tageserfassungen";
	private static final String ART_TAGESJOURNAL = "Tagesjournal";
	private static final String ART_GUTSCHEINE = "Gutscheine";
	private static final String ART_GUTHABEN = "Guthaben";
	private static final String ART_GUTSCHEINLISTE = "Gutscheinliste";
	private static final String ART_GUTHABENLISTE = "Guthabenliste";
	private static final String ART_GUTSCHEINAUSWAHL = "Gutscheinauswahl";
	private static final String ART_GUTSCHEINVERLAUF = "Gutscheinverlauf";
	private static final String ART_GUTHABENVERLAUF = "Guthabenverlauf";
	private static final String ART_KREDITLISTE = "Kreditliste";
	private static final String ART_KREDITVERLAUF = "Kreditverlauf";
	private static final String ART_LETZBESUCHE = "Letztbesuche";
	private static final String ART_LETZBESUCHE_DLU = "LetztbesucheDLU";
	private static final String ART_LETZBESUCHE_ART = "LetztbesucheART";
	private static final String ART_UEBERNAHME = "Uebernahme";
	private static final String ART_POSUEBERNAHME = "Posuebernahme";
	private static final String ART_POSUEBERNAHME_DLU = "PosuebernahmeDLU";
	private static final String ART_POSUEBERNAHME_ART = "PosuebernahmeART";
	private static final String ART_LETZBESUCHE_SONSTIGE = "PosuebernahmeSonstige";
	private static final String ART_PARKEN = "Parken";
	
	private static final String ART_KUNDENFRAGEBOEGEN = "Kundenfrageboegen";
	private static final String ART_KUNDENLETZBESUCHE = "Kundenletztbesuche";
	private static final String ART_INFORMATIONEN = "Informationen";
	private static final String ART_LAGERBUCH = "LagerBuch";
	private static final String ART_LETZBEDBUCHUNGEN = "LBuchungen";
	private static final String ART_LETZBEDBUCHUNGEN_OHNE_VORGANG = "LBuchungenVorgang";
	private static final String ART_DLUNTERGRUPPEN = "DLUntergruppen";
	private static final String ART_WARENGRUPPEN = "Warengruppen";
	private static final String ART_BEDIENUNGEN = "Bedienungen";
	private static final String ART_CARDLISTE = "Cardliste";
	private static final String ART_CARDVERLAUF = "Cardverlauf";
	
	/**
	 * Column indexes; getGutscheinNr and getCardNr read their number from COL_0, while the rest of
	 * the class uses plain integers.
	 */
	private static final int COL_0 = 0;
	private static final int COL_1 = 1;
	private static final int COL_2 = 2;
	private static final int COL_3 = 3;
	private static final int COL_4 = 4;
	private static final int COL_5 = 5;
	private static final int COL_6 = 6;
	private static final int COL_7 = 7;
	private static final int COL_8 = 8;
	private static final int COL_9 = 9;
	private static final int COL_10 = 10;
	private static final int COL_11 = 11;
	private static final int COL_12 = 12;
	private static final int COL_13 = 13;
	private static final int COL_14 = 14;
	private static final int COL_15 = 15;
	
	/**
	 * The only table. Init methods replace its model, and JTable.setModel recreates the columns
	 * from the new model by default, dropping widths and renderers; that is why grid_aufbau runs
	 * after each model change.
	 */
	private JTable dl_tab;
	/**
	 * Inner panel with the title on top and the scroll pane in the centre, separated by a 5-pixel
	 * vertical gap.
	 */
	private javax.swing.JPanel jPanel2;
	/**
	 * Scroll pane around the table; setLineBorder switches its border on or off.
	 */
	private CSScrollPane scroll;

	/**
	 * Title label above the table; init methods set its text and icon, and the stock lists hide
	 * it.
	 */
	private JLabel titel;
	
	
	public void setInvisibleWhenEmpty(boolean InvisibleWhenEmpty) {
		this.InvisibleWhenEmpty = InvisibleWhenEmpty;
	}

	public void setBuchungsmaske(Lagerbuchungen Buchungsmaske) {
		this.Buchungsmaske = Buchungsmaske;
	}
	
	public void setLagerbuch(csErfassungenTable lagerbuch) {
		this.lagerbuch = lagerbuch;
	}
	
	public void setLBDialog(csLetztbedienungsDialog LBDialog) {
		this.LBDialog = LBDialog;
	}

	public void setGuthabenverlauf(csErfassungenTable Guthabenverlauf) {
		this.Guthabenverlauf = Guthabenverlauf;
	}
	
	public void setModus(String Modus) {
		this.Modus = Modus;
	}
	
	public void setInfo_id(int Info_id) {
		this.Info_id = Info_id;
	}
	
	public int getInfo_id() {
		return this.Info_id;
	}
	
	public void setPers_nr(int Pers_nr) {
		this.Pers_nr = Pers_nr;
	}
	
	public int getPers_nr(){
		return this.Pers_nr;
	}

	/**
	 * Adds a themed line border around the scroll pane or removes it; scroll exists from
	 * construction on, so this may be called right after new.
	 */
	public void setLineBorder(boolean LineBorder) {
		if(LineBorder)
			scroll.setBorder(BorderFactory.createLineBorder(themes.LineBorder));
		else scroll.setBorder(null);
	}
	
	/**
	 * Returns the voucher number in column 0 of the selected row, but only for the overview kind
	 * "Gutscheinliste"; the selection kind "Gutscheinauswahl" yields 0. Example: a selected cell
	 * "1042" gives 1042; no selection or an empty cell gives 0, and non-numeric text makes the
	 * parse throw.
	 */
	public int getGutscheinNr() {
		int wert = 0;
		int row = dl_tab.getSelectedRow();
		if(row >= 0 && Art.equals(ART_GUTSCHEINLISTE) &&  (dl_tab.getValueAt(row,COL_0) != null)){
			wert = new Integer((dl_tab.getValueAt(row,COL_0)).toString()).intValue();
		}	
		return wert;
	}

	/**
	 * Same rule for the card list: column 0 is parsed as an int, so "305" gives 305, while the
	 * card history methods keep card numbers as strings and a non-numeric card number makes this
	 * parse throw.
	 */
	public int getCardNr() {
		int wert = 0;
		int row = dl_tab.getSelectedRow();
		if(row >= 0 && Art.equals(ART_CARDLISTE) &&  (dl_tab.getValueAt(row,COL_0) != null)){
			wert = new Integer((dl_tab.getValueAt(row,COL_0)).toString()).intValue();
		}	
		return wert;
	}

	
	public void setDetailTable(csErfassungenTable DetailTable) {
		this.DetailTable = DetailTable;
	}
	
	public void setGutscheinverlauf(csErfassungenTable Gutscheinverlauf) {
		this.Gutscheinverlauf = Gutscheinverlauf;
	}
	
	public void setCardverlauf(csErfassungenTable Cardverlauf) {
		this.Cardverlauf = Cardverlauf;
	}
	
	public void setKreditverlauf(csErfassungenTable Kreditverlauf) {
		this.Kreditverlauf = Kreditverlauf;
	}

	public void setArt(String Art) {
		this.Art = Art;
	}

	public String getArt() {
		return Art;
	}

	public void setKonverthinweis(JPanel Konverthinweis) {
		this.Konverthinweis = Konverthinweis;
	}
	
	public void setPosVorschau(csBelegPositionen PosVorschau) {
		this.PosVorschau = PosVorschau;
	}
	
	public void setKConn(KassenConnection Conn) {
		KConn = Conn;
	}
	
	public csHoverButton getButton() {
		return button;
	}

	public void setButton(csHoverButton button) {
		this.button = button;
	}

    /**
     * Creates the table panel and wires up the row selection handling.
     */
    public csErfassungenTable() {

        // initComponents must run first because it creates dl_tab, whose selection model gets the
        // listener. setModel keeps that selection model, so the listener stays attached across
        // every later model swap.
        initComponents();
        // Handles each selection change; for most kinds it reads numbers from the selected row and
        // loads a dependent view, either at once or after a 500 ms delay.
        dl_tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {

            @Override
            public void valueChanged(ListSelectionEvent lse) {
                // Intermediate events during a mouse drag or keyboard move are skipped, so
                // dependent views load once per final selection.
                if (!lse.getValueIsAdjusting()) {
                    // With InvisibleWhenEmpty an empty table hides the panel; in every other case
                    // a final event makes the panel visible again, even if a caller had hidden it.
                    if (InvisibleWhenEmpty && dl_tab.getRowCount() == 0 || InvisibleWhenEmpty && dl_tab.getRowCount() < 0) {
                        csErfassungenTable.super.setVisible(false);
                    } else {
                        csErfassungenTable.super.setVisible(true);
                    }

                    // -1 means no row is selected; then nothing beyond the visibility step is
                    // done.
                    int row = dl_tab.getSelectedRow();

                    if (row >= 0) {

                        // Day bookings load the receipt preview after a 500 ms delay, so moving
                        // quickly through rows does not rebuild the preview for each row passed.
                        // Each such event starts its own java.util.Timer thread.
                        if (Art.equals("Tageserfassungen")) {

                            Timer GT = new Timer();
                            GT.schedule(new TimerTask() {
                                // Row captured when the task was scheduled; row itself is the
                                // effectively final local of this event.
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

                                        // Reached when the selection has moved away from the
                                        // captured row during the delay; the timer is dropped and
                                        // nothing loads, so only a row that stays selected for 500
                                        // ms is shown.
                                        GT.cancel();
                                        GT.purge();
                                        return;
                                    }
                                    // The receipt number comes from hidden column 8; column 7 must
                                    // be non-null and column 8 non-empty. Example: column 8
                                    // holding "4711" sets BelegNr to 4711 and rebuilds the preview
                                    // for receipt 4711.
                                    if (dl_tab.getValueAt(row, 7) != null && dl_tab.getColumnCount() >= 8 && dl_tab.getValueAt(row, 8).toString() != null && !dl_tab.getValueAt(row, 8).toString().isEmpty()) {

                                        setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));

                                        if (PosVorschau != null) {
                                            PosVorschau.Aufbau_Bon(BelegNr);
                                        }
                                    }
                                    // cancel ends the timer's thread after its one run; a
                                    // java.util.Timer thread is not a daemon by default, so
                                    // without this each selection would leave a live thread
                                    // behind.
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Gutscheinliste") || Art.equals("Gutscheinauswahl")) {

                            // Voucher overview and selection lists use the same 500 ms delay
                            // before reloading the voucher history.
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

                                    // The timer task runs off the Swing event thread, so the table
                                    // read and the history reload are posted to it with
                                    // invokeLater.
                                    SwingUtilities.invokeLater(() -> {
                                    if (dl_tab.getValueAt(row, 0) != null) {

                                        // Column 0 holds the voucher number; initGutscheinverlauf
                                        // replaces the history table's model and ends with its
                                        // last row selected.
                                        int Gutschein = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());

                                        if (Gutscheinverlauf != null) {
                                            Gutscheinverlauf.initGutscheinverlauf(Gutschein);
                                        }

                                    }
                                    });
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Kreditliste")) {

                            // Credit list: same delay and row check, then the credit history of
                            // the selected customer.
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

                                    SwingUtilities.invokeLater(() -> {
                                    if (dl_tab.getValueAt(row, 0) != null) {
                                        // Column 0 holds the customer's pers_nr, which
                                        // initKreditverlauf matches against personen.pers_nr, not
                                        // against the record number.
                                        int pers_nr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                                        if (Kreditverlauf != null) {
                                            Kreditverlauf.initKreditverlauf(pers_nr);

                                            // Selects the last loaded history row, e.g. 5 rows
                                            // select index 4; with 0 rows rc is -1 and nothing is
                                            // selected. The selection also fires the history
                                            // table's own listener, which builds the receipt
                                            // preview for that row.
                                            int rc = Kreditverlauf.getRowCount() - 1;

                                            if (rc >= 0) {
                                                Kreditverlauf.setSelectedRow(rc);
                                            }

                                        }
                                    }
                                    });
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Guthabenliste")) {
                            // Balance list: same delay and flow as the credit list, targeting
                            // Guthabenverlauf.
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

                                    SwingUtilities.invokeLater(() -> {
                                    if (dl_tab.getValueAt(row, 0) != null) {
                                        // Column 0 again holds pers_nr, matched by
                                        // initGuthabenverlauf against personen.pers_nr.
                                        int pers_nr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                                        if (Guthabenverlauf != null) {
                                            Guthabenverlauf.initGuthabenverlauf(pers_nr);

                                            int rc = Guthabenverlauf.getRowCount() - 1;
                                            if (rc >= 0) {
                                                Guthabenverlauf.setSelectedRow(rc);
                                            }
                                        }
                                    }
                                    });
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Cardliste")) {
                            // Card list: same delayed flow; the card number stays a string because
                            // initCardverlauf binds it with setString.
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

                                    SwingUtilities.invokeLater(() -> {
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
                                    });
                                    GT.cancel();
                                    GT.purge();

                                }
                            }, 500);

                        } else if (Art.equals("Letztbesuche")) {

                            // Last visits react at once, without a timer: column 0 holds the
                            // receipt number, which drives both the preview and the positions in
                            // DetailTable.
                            if (dl_tab.getValueAt(row, 0) != null) {

                                setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 0).toString()));

                                if (PosVorschau != null) {
                                    PosVorschau.Aufbau_Bon(BelegNr);
                                }
                                if (DetailTable != null) {
                                    DetailTable.initBelegPosUebernahme(BelegNr);

                                    // The empty if-branch leaves the dialog as it is when
                                    // positions were found; with no positions the dialog's
                                    // preview, no-info and position-info panels are hidden so none
                                    // of them shows stale data.
                                    if (DetailTable.getRowCount() > 0) {

                                    } else if (LBDialog != null) {

                                        LBDialog.panel_bonvorschau.setVisible(false);
                                        LBDialog.panel_keineinfos.setVisible(false);
                                        LBDialog.panel_posinfos.setVisible(false);
                                    }
                                }
                            }

                        } else if (Art.equals("Posuebernahme")) {

                            // Transfer rows: column 0 holds the receipt, column 13 the info record
                            // and column 1 the position, matching the layout built by
                            // CSPosUebernahme; the dialog then shows the info for that receipt
                            // position. Rows loaded by initBelegPosUebernahmeSonstige also come
                            // here because it sets this kind.
                            if (dl_tab.getValueAt(row, 0) != null) {
                                setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 0).toString()));

                                setInfo_id(Integer.parseInt(dl_tab.getValueAt(row, 13).toString()));

                                if (LBDialog != null) {
                                    int pos = Integer.parseInt(dl_tab.getValueAt(row, 1).toString());
                                    LBDialog.refreshInfo(BelegNr, pos);
                                }
                            }
                        } else if (Art.equals("PosuebernahmeDLU") || Art.equals("PosuebernahmeART")) {

                            // The DLU and ART transfer lists use the same column order as the
                            // plain transfer list, so the same cells are read.
                            if (dl_tab.getValueAt(row, 0) != null) {
                                setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 0).toString()));

                                setInfo_id(Integer.parseInt(dl_tab.getValueAt(row, 13).toString()));

                                if (LBDialog != null) {
                                    int pos = Integer.parseInt(dl_tab.getValueAt(row, 1).toString());
                                    LBDialog.refreshInfo(BelegNr, pos);
                                }
                            }

                        } else if (Art.equals("LetztbesucheDLU")) {

                            // Column 0 holds the subgroup record number; the synthetic first row
                            // holds 0, which makes initBelegPosUebernahmeDLU list all of the
                            // customer's service positions instead of one subgroup.
                            if (dl_tab.getValueAt(row, 0) != null) {

                                int dlu_satznr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());

                                if (DetailTable != null) {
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

                            // Column 0 holds the product group record number, 0 for the synthetic
                            // "all groups" row, which makes initBelegPosUebernahmeART drop the
                            // group filter.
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

                                // Column 0 holds the booking kind without its sign, e.g.
                                // "GUTSCHEIN" from "GUTSCHEIN+"; initBelegPosUebernahmeSonstige
                                // appends "+" and "-" again so both directions match.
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
                            // Credit and balance histories read the receipt number from column 4,
                            // which grid_aufbau hides; a null cell in that column skips the
                            // branch.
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
                            // The card history keeps its receipt number in column 5 instead, also
                            // hidden by grid_aufbau.
                            setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 5).toString()));
                            if (PosVorschau != null) {
                                PosVorschau.Aufbau_Bon(BelegNr);
                            }
                        } else if (Art.equals("Gutscheinverlauf") && dl_tab.getValueAt(row, 4) != null) {
                            // BelegNr is set even for converted voucher rows, though the preview
                            // is rebuilt only for the others.
                            setBelegNr(Integer.parseInt(dl_tab.getValueAt(row, 4).toString()));

                            // Column 2 is compared with the exact text "konvertiert"; matching
                            // rows show the hint panel instead of a preview, and both panels must
                            // be set for either case to change anything.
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

                            // Stock list: column 14 holds the article history record and column 15
                            // the article record, as placed by CSLagerBuchungen. Without
                            // Buchungsmaske nothing happens here, even when lagerbuch is set.
                            if (Buchungsmaske != null) {

                                int satznrh = Integer.parseInt(dl_tab.getValueAt(row, 14).toString());
                                int satznr = Integer.parseInt(dl_tab.getValueAt(row, 15).toString());

                                Buchungsmaske.showInfoPanel(satznrh);

                                if (lagerbuch != null) {

                                    // true selects the movement layout that collapses the Vorgang
                                    // column.
                                    lagerbuch.initLetzteBuchungen(satznr, true);

                                }

                            }
                        }

                    }
                }
            }
        });

        // Handlers address columns by view index; dragging header columns would make those indexes
        // point at other model columns, so reordering is switched off.
        dl_tab.getTableHeader().setReorderingAllowed(false);

    }

    public int getBelegNr() {
        return BelegNr;
    }

    public void setBelegNr(int BelegNr) {
        this.BelegNr = BelegNr;
    }

    /**
     * View index of the selected row, -1 when none; it equals the model index because no row
     * sorter is set up here.
     */
    public int getSelectedRow() {
        return dl_tab.getSelectedRow();
    }

    public int getRowCount() {
        return dl_tab.getRowCount();
    }

    /**
     * Selects one row and scrolls it into view. An empty table is left alone, and an index past
     * the last row wraps to 0 rather than clamping: with 10 rows, 12 selects row 0. Negative
     * indexes are not guarded and make setRowSelectionInterval throw.
     */
    public void setSelectedRow(int row) {

        if (dl_tab.getRowCount() == 0) {
            return;
        }
        if (dl_tab.getRowCount() - 1 < row) {
            row = 0;
        }
        // Selecting fires the selection listener, so dependent views follow the new row just as if
        // the user had picked it.
        dl_tab.setRowSelectionInterval(row, row);
        // The cell rectangle of column 0 is enough for scrolling, since there is no horizontal
        // scroll bar.
        Rectangle rect = dl_tab.getCellRect(row, 0, true);
        dl_tab.scrollRectToVisible(rect);

    }

    /**
     * Moves the selection down by step and clamps at the last row. Example: 10 rows, row 7
     * selected, step 5 gives 12, so row 9 is chosen; with no selection, step 1 gives row 0.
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
     * Moves up by step and clamps at row 0. Example: row 2 selected, step 5 gives -3, so row 0 is
     * chosen; on an empty table setSelectedRow does nothing.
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
     * Reloads the list for a date according to the current kind; handlers call it after deleting
     * or unlocking receipts. Kinds other than the three below are left unchanged.
     */
    public void init(String Datum) {

        if (Art == null) {
            return;
        }

        switch (Art) {
            // Both journal and day bookings reload through initTageserfassungen, which sets Art to
            // "Tageserfassungen", so a reloaded journal switches to the day booking query and
            // layout.
            case "Tagesjournal":
                initTageserfassungen(Datum);
                break;
            case "Tageserfassungen":
                initTageserfassungen(Datum);
                break;
            case "Parken":
                // Parked receipts reload through initParken, which keeps the model built on its
                // first call and only refills it.
                initParken(Datum);
                break;
            default:
                break;
        }
    }

    /**
     * Lists the questionnaires a customer answered, one row per answer date because the query
     * groups on diap_datum, sorted by dialog name then date. The panel is hidden when there are
     * none.
     */
    public void initKundenFrageboegen(int Pers_SatzNr) {
        Art = "Kundenfrageboegen";
        titel.setIcon(themes.GetThemeColoredIcon("ico_befragung"));
        titel.setText("Beantwortete Frageb\u00f6gen");
        try {

            Connection con = MySQLConnection.getInstance();

            // Bound by position: tenant key, branch key, then the person record number.
            PreparedStatement ps = con.prepareStatement("SELECT\n\tdialog_personen.diap_pers_satznr,\n\tdialog.dialog_bezeichnung,\n\tdialog_personen.diap_datum,\n\tdialog.dialog_satznr\nFROM\n\tdialog\n\tINNER JOIN dialog_personen\n\t ON dialog.anwid = dialog_personen.anwid\n\t AND dialog.dialog_satznr = dialog_personen.diap_dialog_satznr\n\t AND dialog.gesch = dialog_personen.gesch\nWHERE\n\tdialog_personen.anwid = ?\n\tAND dialog_personen.gesch = ?\n\tAND dialog_personen.diap_pers_satznr = ?\nGROUP BY\n\tdialog_personen.diap_datum\nORDER BY\n\tdialog.dialog_bezeichnung ASC,\n\tdialog_personen.diap_datum ASC");
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Pers_SatzNr);
            ResultSet rs = ps.executeQuery();
            // The inner try keeps a failure while reading rows from skipping the layout; a failure
            // in prepare or execute lands in the outer catch and skips layout and the visibility
            // switch.
            try {
                dl_tab.setModel(CSFrageboegen(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            // Layout must follow the model swap because setModel rebuilt the columns without
            // widths or renderers.
            grid_aufbau();

            // hier testen ob in der Erfassungstabelle Daten stehen
            repaint();
            // Hides the panel when the customer has no answered questionnaires and shows it
            // otherwise.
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
     * Builds eight columns: dialog number, dialog name, date text, a spacer, person record number
     * and three empty cells where grid_aufbau places edit, delete and print renderers. The mouse
     * handler reads columns 0, 2 and 4 from these rows.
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
            // The date is stored as text, so the delete click later parses it back into a SQL
            // date.
            zeile.add(DateUtil.SqlDateToString(rs.getDate("diap_datum")));
            zeile.add("");
            zeile.add(rs.getInt("diap_pers_satznr"));
            zeile.add("");
            zeile.add("");
            zeile.add("");

            data.add(zeile);
        }
        // The result set is closed here after reading, so callers must not use rs afterwards.
        MySQLConnection.CloseRecordset(rs);

        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;

    }

    //Dienstleistungslisten
    public void initUnvollstaendigeDLInformationen() {
        // Lists positions of settled, non-cancelled receipts whose mandatory service information
        // is still empty, one row per receipt position, newest receipt first; the panel hides when
        // nothing is missing.
        Art = "Informationen";
        titel.setIcon(themes.GetThemeColoredIcon("button_informationen"));
        titel.setText("Unvollständige Rezepturen");
        try {
            String sql = "SELECT * FROM personen_dl_informationen dli \n"
                    + "	JOIN belegposition bp ON dli.anwid=bp.anwid AND dli.gesch=bp.gesch AND dli.dli_infonr=bp.bp_dl_info\n"
                    + "	join belegkopf bk on bp.anwid=bk.anwid and bp.gesch=bk.gesch and bp.bp_belegnr=bk.bk_belegnr\n"
                    + "	join personen_historie ph on bk.anwid =ph.anwid and bk.gesch=ph.gesch and bk.bk_h_kunde =ph.persh_satznr \n"
                    + " join dienstleistungen_historie dlh on bp.anwid=dlh.anwid and bp.gesch=dlh.gesch and bp.bp_h_dl=dlh.dlh_satznr\n"
                    + "	join personen_historie phama on bp.anwid=phama.anwid and bp.gesch=phama.gesch and bp.bp_h_ama=phama.persh_satznr \n"
                    + "	join personen pama on phama.anwid=pama.anwid and phama.gesch=pama.gesch and phama.persh_perssatznr=pama.pers_satznr \n"
                    + "	where dli.anwid=? and dli.gesch=? and dli.dli_pflicht=true and dli.dli_inhalt='' and bp_belegnr > 0 and bk.bk_storniert = false and bk.bk_abgerechnet=true\n"
                    + " group by bp_belegnr,bp_pos ORDER BY bk.bk_belegnr DESC, bp_pos";
            // GetStatement supplies the prepared statement for this query instead of going through
            // the connection from getInstance.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            try {
                // Columns come from Tablemodels.CSInfoTableModel; the Informationen click later
                // reads columns 5, 11 and 12 of these rows.
                dl_tab.setModel(Tablemodels.CSInfoTableModel(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
            if (dl_tab.getRowCount() <= 0) {
                this.setVisible(false);
            } else {
                this.setVisible(true);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Variant of the list above: it keeps positions whose bp_info is among mandatory, empty
     * entries of informationen_inhalt, orders by receipt date and uses the same model and layout.
     */
    public void initUnvollstaendigeDLInformationen_() {
        Art = "Informationen";
        titel.setIcon(themes.GetThemeColoredIcon("button_informationen"));
        titel.setText("Unvollständige Rezepturen");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(""
                    + "SELECT\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegposition.bp_pos,\n"
                    + "	belegposition.bp_info,\n"
                    + "	belegposition.bp_h_dlu,\n"
                    + "	belegposition.bp_buchungstext,\n"
                    + "	belegposition.bp_wert,\n"
                    + "	belegkopf.bk_belegdatum,\n"
                    + "	personen.pers_nr,\n"
                    + "	personen_historie.persh_anrede,\n"
                    + "	personen_historie.persh_vorname,\n"
                    + "	personen_historie.persh_nachname,\n"
                    + "	belegposition.bp_info AS infi_inf_satznr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	INNER JOIN personen\n"
                    + "	 ON personen_historie.anwid = personen.anwid\n"
                    + "	  AND personen.gesch = personen_historie.gesch\n"
                    + "	  AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegposition.bp_info IN (SELECT\n"
                    + "	informationen_inhalt.infi_inf_satznr\n"
                    + "FROM\n"
                    + "	informationen_inhalt\n"
                    + "WHERE\n"
                    + "	informationen_inhalt.anwid = ?\n"
                    + "	AND informationen_inhalt.gesch = ?\n"
                    + "	AND informationen_inhalt.infi_pflicht = true\n"
                    + "	AND informationen_inhalt.infi_inhalt = '')\n"
                    + "ORDER BY belegkopf.bk_belegdatum DESC");
            // Four parameters: tenant and branch for the outer query, then the same pair for the
            // subquery.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Integer.valueOf(CBasis.anwid));
            ps.setInt(4, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            try {
                dl_tab.setModel(Tablemodels.CSInfoTableModel(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
            if (dl_tab.getRowCount() <= 0) {
                this.setVisible(false);
            } else {
                this.setVisible(true);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    //Gutscheine

    public void initGutscheinverlauf(int GutscheinNr) {
        // Lists each position booked on one voucher across non-cancelled receipts, oldest receipt
        // first; a CASE labels rows "Gekauft" for a positive sale text, "Angepasst" for an
        // increase or decrease text and "Verrechnet" otherwise.
        Art = "Gutscheinverlauf";
        titel.setIcon(themes.GetThemeColoredIcon("ico_gutscheinliste"));
        titel.setText("Gutscheinverlauf");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(""
                    + "SELECT\n"
                    + "	belegkopf.bk_belegnr,\n"
                    + "	belegkopf.bk_belegdatum,\n"
                    + "	concat( coalesce(persh_anrede,'') , ' ' , coalesce(persh_vorname,'') , ' ' , coalesce(persh_nachname,'') ) AS kunde,\n"
                    + "	case\n"
                    + "		when bp_wert > 0 && bp_buchungstext like 'Gutscheinverkauf%' then 'Gekauft'\n"
                    + "		when bp_buchungstext like 'Gutscheinerhöhung%' || bp_buchungstext like 'Gutscheinminderung%' then 'Angepasst'\n"
                    + "		else 'Verrechnet'\n"
                    + "	end as art,\n"
                    + "	belegposition.bp_wert,\n"
                    + "	personen_historie.persh_anrede,\n"
                    + "	personen_historie.persh_vorname,\n"
                    + "	personen_historie.persh_nachname\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	LEFT JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegposition.bp_gutscheinnr = ?\n"
                    + "ORDER BY\n"
                    + "	belegkopf.bk_belegnr ASC");
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, GutscheinNr);
            ResultSet rs = ps.executeQuery();
            try {
                dl_tab.setModel(Tablemodels.CSGutscheinverlaufModel(rs));
                // The first row is selected here and the last row again after layout, so the
                // listener settles on the newest booking.
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            if (dl_tab.getRowCount() > 0) {
                setSelectedRow(dl_tab.getRowCount() - 1);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    //Cards

    public void initCardListe(boolean restwert) {
        // Lists cards with card bookings, one row per card: Restwert sums all plus and minus
        // positions of the card, while Kaufwert is bp_wert of one row of the group. The title icon
        // is left as it was.
        Art = "Cardliste";
        titel.setText("Cardübersicht");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(""
                    + "select\n"
                    + "	bp.bp_card ,\n"
                    + "	concat(p.pers_nr, ' ', ph.persh_anrede , ' ', ph.persh_vorname, ' ', ph.persh_nachname) as Kunde,\n"
                    + "	sum(bp.bp_wert) as Restwert,\n"
                    + "	bp.bp_wert as Kaufwert\n"
                    + "from\n"
                    + "	belegposition bp\n"
                    + "join belegkopf bk on\n"
                    + "	bp.anwid = bk.anwid\n"
                    + "	and bp.gesch = bk.gesch\n"
                    + "	and bp.bp_belegnr = bk.bk_belegnr\n"
                    + "left join personen_historie ph on\n"
                    + "	bk.anwid = ph.anwid\n"
                    + "	and bk.gesch = ph.gesch\n"
                    + "	and bk.bk_h_kunde = ph.persh_satznr\n"
                    + "left join personen p on\n"
                    + "	ph.anwid = p.anwid\n"
                    + "	and p.gesch = ph.gesch\n"
                    + "	and p.pers_satznr = ph.persh_perssatznr\n"
                    + "where\n"
                    + "	bp.anwid = ?\n"
                    + "	and bp.gesch = ?\n"
                    + "	and bp.bp_art in ('CARD+', 'CARD-')\n"
                    + "	and bk.bk_storniert = false\n"
                    + "group by\n"
                    + "	bp.bp_card\n"
                    + "having max(bk.bk_belegdatum);");
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            try {
                // restwert is passed to the model builder; unlike the other lists it is not stored
                // in NurRestwert.
                dl_tab.setModel(Tablemodels.CSCardlistModel(rs, restwert));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    //Gutscheine

    //Standardaufruf ohne parameter auswahl...wird false
    public void initGutscheinliste(boolean nur_restwert) {
        // The one-argument form loads the overview list, not the selection list.
        initGutscheinliste(nur_restwert, false);
    }

    /**
     * auswahl chooses the selection list used to pick a voucher at the register or the overview
     * list; only the overview stores nur_restwert for later reloads.
     */
    public void initGutscheinliste(boolean nur_restwert, boolean auswahl) {
        if (auswahl == true) {
            Art = "Gutscheinauswahl";
            titel.setText("Bitte wählen Sie einen Gutschein aus!");
        } else {
            NurRestwert = nur_restwert;
            Art = "Gutscheinliste";
            titel.setText("Gutscheinübersicht");
        }

        titel.setIcon(themes.GetThemeColoredIcon("ico_gutscheinliste"));

        try {
            Connection con = MySQLConnection.getInstance();

            // One row per voucher number: restsumme sums its plus and minus positions, e.g. a sale
            // of +50 and a redemption of -20 give 30; kaufwert is bp_wert of one row of the group
            // and konvertiert the highest flag among its receipts. Newest voucher numbers first.
            PreparedStatement ps = con.prepareStatement(""
                    + "SELECT\n"
                    + "	min( belegposition.bp_gutscheinnr ) AS gutscheinnr,\n"
                    + "	min( belegkopf.bk_belegdatum ) AS kaufdatum,\n"
                    + "	sum( belegposition.bp_wert ) AS restsumme,\n"
                    + " belegposition.bp_wert as kaufwert,\n"
                    + "	personen.pers_nr AS persnr,\n"
                    + "	personen_historie.persh_anrede AS anrede,\n"
                    + "	personen_historie.persh_vorname AS vorname,\n"
                    + "	personen_historie.persh_nachname AS nachname,\n"
                    + "	max( belegkopf.bk_konvertiert ) AS konvertiert\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	LEFT OUTER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	LEFT OUTER JOIN personen\n"
                    + "	 ON personen_historie.persh_perssatznr = personen.pers_satznr\n"
                    + "	 AND personen.gesch = personen_historie.gesch\n"
                    + "	 AND personen.anwid = personen_historie.anwid\n"
                    + "WHERE\n"
                    + "	(belegposition.bp_art = 'Gutschein+'\n"
                    + "	or belegposition.bp_art = 'Gutschein-')\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "	AND belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "GROUP BY\n"
                    + "	belegposition.bp_gutscheinnr\n"
                    + "ORDER BY\n"
                    + "	belegposition.bp_gutscheinnr DESC");

            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            try {
                // Selection and overview use different model builders, both given the nur_restwert
                // flag.
                if (auswahl) {
                    dl_tab.setModel(Tablemodels.CSGutscheinauswahlModel(rs, nur_restwert));
                } else {
                    dl_tab.setModel(Tablemodels.CSGutscheinlisteModel(rs, nur_restwert));
                }

                if (dl_tab.getRowCount() > 0) {
                    // Selecting the first row fires the listener under the new kind, which starts
                    // the delayed voucher history load for it.
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    //Kredite

    public void initKreditliste(boolean nur_restwert) {
        // Lists customers with credit bookings, summing KREDIT+ and KREDIT- positions per pers_nr,
        // oldest last booking first.
        Art = "Kreditliste";
        NurRestwert = nur_restwert;
        titel.setIcon(themes.GetThemeColoredIcon("ICO_KREDITLISTE"));
        titel.setText("Übersicht gewährter Kredite");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // The two statements differ only in the HAVING clause: with nur_restwert a customer
            // whose bookings sum to 0, e.g. +100 and -100, is left out.
            if (nur_restwert == true) {
                ps = con.prepareStatement(""
                        + "SELECT\n"
                        + "	personen.pers_nr,\n"
                        + "	personen.pers_satznr,\n"
                        + "	concat(persh_anrede, ' ', persh_vorname, ' ', persh_nachname) AS kunde,\n"
                        + "	max(belegkopf.bk_belegdatum) AS letzterate,\n"
                        + "	sum(belegposition.bp_wert) AS kreditsumme\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	 AND belegposition.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen_historie\n"
                        + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                        + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen\n"
                        + "	 ON belegkopf.anwid = personen.anwid\n"
                        + "	 AND personen.gesch = belegkopf.gesch\n"
                        + "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                        + "WHERE\n"
                        + "	(belegposition.bp_art = 'KREDIT+' or belegposition.bp_art = 'KREDIT-')\n"
                        + "	AND belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "GROUP BY\n"
                        + "	personen.pers_nr\n"
                        + "HAVING\n"
                        + "	sum(belegposition.bp_wert) <> 0\n"
                        + "ORDER BY\n"
                        + "	max(belegkopf.bk_belegdatum) ASC");
            } else {
                ps = con.prepareStatement(""
                        + "SELECT\n"
                        + "	personen.pers_nr,\n"
                        + "	personen.pers_satznr,\n"
                        + "	concat(persh_anrede, ' ', persh_vorname, ' ', persh_nachname) AS kunde,\n"
                        + "	max(belegkopf.bk_belegdatum) AS letzterate,\n"
                        + "	sum(belegposition.bp_wert) AS kreditsumme\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	 AND belegposition.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen_historie\n"
                        + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                        + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen\n"
                        + "	 ON belegkopf.anwid = personen.anwid\n"
                        + "	 AND personen.gesch = belegkopf.gesch\n"
                        + "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                        + "WHERE\n"
                        + "	(belegposition.bp_art = 'KREDIT+' or belegposition.bp_art = 'KREDIT-')\n"
                        + "	AND belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "GROUP BY\n"
                        + "	personen.pers_nr\n"
                        + "ORDER BY\n"
                        + "	max(belegkopf.bk_belegdatum) ASC");
            }
            // Both statements take tenant and branch as their only parameters.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            try {
                dl_tab.setModel(Tablemodels.CSKreditlisteModel(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    //Guthaben

    public void initGuthabenliste(boolean nur_restwert) {
        // Lists customers with balance bookings on settled, non-cancelled receipts, summed per
        // pers_nr and sorted by surname and first name.
        Art = "Guthabenliste";
        NurRestwert = nur_restwert;
        titel.setIcon(themes.GetThemeColoredIcon("ICO_GUTHABEN"));
        titel.setText("Übersicht Kundenguthaben");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // As with credit, nur_restwert adds the HAVING filter that drops customers whose
            // balance sums to 0.
            if (nur_restwert == true) {
                ps = con.prepareStatement(""
                        + "SELECT\n"
                        + "	personen.pers_nr,\n"
                        + "	personen.pers_satznr,\n"
                        + "	concat(persh_anrede, ' ', persh_vorname, ' ', persh_nachname) AS kunde,\n"
                        + " persh_nachname,\n"
                        + " persh_vorname,\n"
                        + "	max(belegkopf.bk_belegdatum) AS letzterate,\n"
                        + "	sum(belegposition.bp_wert) AS kreditsumme\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	 AND belegposition.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen_historie\n"
                        + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                        + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen\n"
                        + "	 ON belegkopf.anwid = personen.anwid\n"
                        + "	 AND personen.gesch = belegkopf.gesch\n"
                        + "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                        + "WHERE\n"
                        + "	(belegposition.bp_art = 'GUTHABEN+' or belegposition.bp_art = 'GUTHABEN-')\n"
                        + "	AND belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_abgerechnet = true\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "GROUP BY\n"
                        + "	personen.pers_nr\n"
                        + "HAVING\n"
                        + "	sum(belegposition.bp_wert) <> 0\n"
                        + "ORDER BY\n"
                        + "	persh_nachname, persh_vorname");
            } else {
                ps = con.prepareStatement(""
                        + "SELECT\n"
                        + "	personen.pers_nr,\n"
                        + "	personen.pers_satznr,\n"
                        + "	concat(persh_anrede, ' ', persh_vorname, ' ', persh_nachname) AS kunde,\n"
                        + "	max(belegkopf.bk_belegdatum) AS letzterate,\n"
                        + " persh_nachname,\n"
                        + " persh_vorname,\n"
                        + "	sum(belegposition.bp_wert) AS kreditsumme\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	 AND belegposition.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen_historie\n"
                        + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                        + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                        + "	INNER JOIN personen\n"
                        + "	 ON belegkopf.anwid = personen.anwid\n"
                        + "	 AND personen.gesch = belegkopf.gesch\n"
                        + "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n"
                        + "WHERE\n"
                        + "	(belegposition.bp_art = 'GUTHABEN+' or belegposition.bp_art = 'GUTHABEN-')\n"
                        + "	AND belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_abgerechnet = true\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "GROUP BY\n"
                        + "	personen.pers_nr\n"
                        + "ORDER BY\n"
                        + "	persh_nachname, persh_vorname");
            }
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            try {
                dl_tab.setModel(Tablemodels.CSGuthabenlisteModel(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void setTitel(String Titel)
    {
        // Overrides only the title text set by the last init call; the icon stays.
        titel.setText(Titel);
    }

    /**
     * Lists settled, non-cancelled register receipts with positive numbers for one person, newest
     * first. The argument is compared with persh_perssatznr, the person record number, and stored
     * in Pers_nr for the detail branches.
     */
    public void initLetztbesucheDatum(int Pers_nr)
    {
        this.setPers_nr(Pers_nr);
        Art = "Letztbesuche";
        titel.setIcon(null);
        titel.setText("  Letzte Besuche");

        ResultSet rs = null;

        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
                    "SELECT\n"
                    + "	belegkopf.bk_belegnr,\n"
                    + "	belegkopf.bk_belegdatum,\n"
                    + "	Concat(mitarbeiter.persh_anrede, ' ', mitarbeiter.persh_vorname, ' ', mitarbeiter.persh_nachname) AS hauptbediener\n"
                    + "FROM\n"
                    + "	personen_historie kunde\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON kunde.anwid = belegkopf.anwid\n"
                    + "	 AND kunde.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	 AND kunde.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie mitarbeiter\n"
                    + "	 ON belegkopf.anwid = mitarbeiter.anwid\n"
                    + "	 AND mitarbeiter.persh_satznr = belegkopf.bk_h_hauptbediener\n"
                    + "	 AND mitarbeiter.gesch = belegkopf.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_storniert = false\n"
                    + "	AND belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND kunde.persh_perssatznr = ?\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND belegkopf.bk_belegnr > 0\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "ORDER BY\n"
                    + "	belegkopf.bk_belegdatum DESC");

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Pers_nr);

            rs = ps.executeQuery();
            
            try
            {
                dl_tab.setModel(CSLetztbesucheDatum(rs));
                if (dl_tab.getRowCount() > 0)
                {
                    // Selecting the first row fires the listener under this kind, which loads that
                    // receipt's preview and positions into DetailTable.
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            grid_aufbau();

            // With no visits, DetailTable is reset to an empty transfer grid and retitled, so
            // positions of an earlier customer do not stay visible.
            if ((dl_tab.getRowCount() == 0 || dl_tab.getRowCount() < 0) && DetailTable != null)
            {
                DetailTable.initUebernahmetab();
                DetailTable.setTitel("Übersicht Positionen");
            }

            this.repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists the distinct service subgroups of the person's non-cancelled register receipts,
     * grouped by subgroup record and ordered by subgroup number; the model adds an "all services"
     * row on top.
     */
    public void initLetztbesucheDLU(int Pers_nr)
    {
        this.setPers_nr(Pers_nr);
        Art = "LetztbesucheDLU";
        titel.setIcon(null);
        titel.setText("  Dienstleistungsuntergruppen");

        ResultSet rs = null;

        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
                    "SELECT\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr,\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_bezeichnung,\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_dlusatznr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	 AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                    + "	 ON belegkopf.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                    + "	 AND dienstleistungen_untergruppen_historie.gesch = belegkopf.gesch\n"
                    + "	 AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_art = 'Kassenerfassung'\n"
                    + "	AND personen_historie.persh_perssatznr = ?\n"
                    + " AND belegkopf.bk_storniert = false\n"
                    + "GROUP BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_dlusatznr\n"
                    + "ORDER BY\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_nr ASC");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Pers_nr);
            rs = ps.executeQuery();
            try
            {
                dl_tab.setModel(CSLetztbesucheDLU(rs));
                if (dl_tab.getRowCount() > 0)
                {
                    // The first row is the synthetic "all" row, so the initial selection loads
                    // every service position of the customer into DetailTable.
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists the distinct product groups from the person's non-cancelled receipts; unlike the
     * service variant there is no receipt kind filter and no ordering clause.
     */
    public void initLetztbesucheArtikel(int Pers_nr)
    {
        this.setPers_nr(Pers_nr);
        Art = "LetztbesucheART";
        titel.setIcon(null);
        titel.setText("  Warengruppen");

        ResultSet rs = null;

        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
                    "SELECT\n"
                    + "	artikel_warengruppen_historie.wgrh_nr,\n"
                    + "	artikel_warengruppen_historie.wgrh_bezeichnung,\n"
                    + "	artikel_warengruppen_historie.wgrh_wgrsatznr\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	INNER JOIN artikel_warengruppen_historie\n"
                    + "	 ON belegposition.anwid = artikel_warengruppen_historie.anwid\n"
                    + "	 AND artikel_warengruppen_historie.wgrh_satznr = belegposition.bp_h_warengruppe\n"
                    + "	 AND artikel_warengruppen_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND personen_historie.persh_perssatznr = ?\n"
                    + "	AND belegkopf.bk_storniert = false\n"
                    + "GROUP BY\n"
                    + "	artikel_warengruppen_historie.wgrh_satznr");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Pers_nr);
            rs = ps.executeQuery();
            try
            {
                dl_tab.setModel(CSLetztbesucheArt(rs));
                if (dl_tab.getRowCount() > 0)
                {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Lists the other booking kinds the person used, such as vouchers, balance, cards and points.
     * SUBSTRING drops the last character and bez capitalises the first, e.g. "GUTHABEN+" gives art
     * "GUTHABEN" and bez "Guthaben"; grouping by art folds plus and minus into one row.
     */
    public void initLetztbesucheSonstige(int Pers_nr)
    {
        this.setPers_nr(Pers_nr);
        Art = "PosuebernahmeSonstige";
        titel.setIcon(null);
        titel.setText("  Sonstige");

        ResultSet rs = null;

        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
                    "select\n"
                    + "	SUBSTRING(bp.bp_art , 1, CHAR_LENGTH(bp.bp_art) - 1) as art ,\n"
                    + "	CONCAT(UPPER(SUBSTRING(SUBSTRING(bp.bp_art , 1, CHAR_LENGTH(bp.bp_art) - 1), 1, 1)), LOWER(SUBSTRING(SUBSTRING(bp.bp_art , 1, CHAR_LENGTH(bp.bp_art) - 1), 2))) as bez\n"
                    + "from\n"
                    + "	belegkopf bk\n"
                    + "join belegposition bp on\n"
                    + "	bk.anwid = bp.anwid\n"
                    + "	and bk.gesch = bp.gesch\n"
                    + "	and bk.bk_belegnr = bp.bp_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bk.anwid = ph.anwid\n"
                    + "	and bk.gesch = ph.gesch\n"
                    + "	and bk.bk_h_kunde = ph.persh_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and bp.bp_art in ('GUTSCHEIN+', 'GUTSCHEIN-', 'GUTHABEN+', 'GUTHABEN-', 'CARD+', 'CARD-', 'PUNKTE+', 'PUNKTE-')\n"
                    + "	and bk.bk_storniert = false\n"
                    + "	and bp.bp_posart in ('P', 'E')\n"
                    + "	and ph.persh_perssatznr = ?\n"
                    + "group by\n"
                    + "	art;");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Pers_nr);
            rs = ps.executeQuery();
            try
            {
                // The first row's selection loads the positions of that kind into DetailTable
                // through the Sonstige branch.
                dl_tab.setModel(CSLetztbesucheSonstige(rs));
                if (dl_tab.getRowCount() > 0)
                {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Erfassungen anzeigen welche auf Lagerbuchungen basieren
     */
    public void initLagerbuchungen(String VONDATUM, String BISDATUM)
    {
        // Lists stock booking positions between two dates, newest first, with quantity and value
        // negated for display and a computed stock column per article joined in.
        ResultSet rs = null;
        Art = "LagerBuch";
        
        // The title is hidden in this view, though its text and icon are still set.
        titel.setVisible(false);
        titel.setText("  Übersicht letzte Buchungen");
        titel.setIcon(null);

        try
        {
            // @formatter:off
            String sql = 
            "select\n" +
            "	belegkopf.bk_belegnr,\n" +
            "	belegkopf.bk_belegdatum,\n" +
            "	belegkopf.bk_art,\n" +
            "	belegposition.bp_anzahl * -1 as bp_anzahl,\n" +
            "	belegposition.bp_wert * -1 as bp_wert,\n" +
            "	belegposition.bp_info,\n" +
            "	belegposition.bp_pos,\n" +
            "	belegposition.bp_buchungstext,\n" +
            "	artikel_historie.arth_nr,\n" +
            "	artikel_historie.arth_bezeichnung,\n" +
            "	artikel_historie.arth_inhalt,\n" +
            "	artikel_historie.arth_bestandspflege,\n" +
            "	artikel_historie.arth_satznr,\n" +
            "	artikel_historie.arth_artsatznr,\n" +
            "	bestand.bestand\n" +
            "from\n" +
            "	belegposition\n" +
            "inner join belegkopf\n" +
            "	 on\n" +
            "	belegposition.anwid = belegkopf.anwid\n" +
            "	and belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "	and belegposition.gesch = belegkopf.gesch\n" +
            "inner join artikel_historie\n" +
            "	 on\n" +
            "	belegposition.anwid = artikel_historie.anwid\n" +
            "	and artikel_historie.arth_satznr = belegposition.bp_h_artikel\n" +
            "	and artikel_historie.gesch = belegposition.gesch\n" +
            "left join (\n" +
            "	select\n" +
            "		belegkopf.anwid as anwid,\n" +
            "		belegkopf.gesch as gesch,\n" +
            "		artikel_historie.arth_artsatznr as satznr,\n" +
            "		sum(bp_anzahl * -1) as bestand\n" +
            "	from\n" +
            "		belegposition\n" +
            "	inner join belegkopf\n" +
            "	 on\n" +
            "		belegposition.anwid = belegkopf.anwid\n" +
            "		and belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "		and belegposition.gesch = belegkopf.gesch\n" +
            "	inner join artikel_historie\n" +
            "	 on\n" +
            "		belegposition.anwid = artikel_historie.anwid\n" +
            "		and artikel_historie.arth_satznr = belegposition.bp_h_artikel\n" +
            "		and artikel_historie.gesch = belegposition.gesch\n" +
            "	inner join artikel\n" +
            "	 on\n" +
            "		belegposition.anwid = artikel.anwid\n" +
            "		and artikel.gesch = belegposition.gesch\n" +
            "		and artikel.art_satznr = artikel_historie.arth_artsatznr\n" +
            "	where\n" +
            "		belegposition.anwid = ?\n" +
            "		and belegposition.gesch = ?\n" +
            "		and (belegkopf.bk_art = 'Kassenerfassung'\n" +
            "			or belegkopf.bk_art = 'Lagerbuchung')\n" +
            "		and belegkopf.bk_storniert = false\n" +
            "		and artikel_historie.arth_bestandspflege = true\n" +
            "		and belegkopf.bk_abgerechnet = true\n" +
            "	group by\n" +
            "		artikel_historie.arth_artsatznr) as bestand on\n" +
            "	artikel_historie.anwid = bestand.anwid\n" +
            "	and artikel_historie.gesch = bestand.gesch\n" +
            "	and artikel_historie.arth_artsatznr = bestand.satznr\n" +
            "where\n" +
            "	belegkopf.anwid = ?\n" +
            "	and belegkopf.gesch = ?\n" +
            "	and belegkopf.bk_belegdatum between ? and ?\n" +
            "	and belegkopf.bk_art = 'Lagerbuchung'\n" +
            "order by\n" +
            "	belegkopf.bk_belegdatum desc,\n" +
            "	belegkopf.bk_belegnr desc,\n" +
            "	belegposition.bp_pos desc;";
            // @formatter:on

            Date datVon = DateUtil.String2sqlDate(VONDATUM);
            // Both bounds are converted from date strings; BETWEEN includes both dates.
            Date datBis = DateUtil.String2sqlDate(BISDATUM);

            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            // Placeholders are numbered in text order: the first pair belongs to the stock
            // subquery, the second to the outer query, then the two dates. The subquery sums
            // negated quantities per article over settled, non-cancelled register and stock
            // receipts of stock-tracked articles, e.g. positions of -10 and +3 give 7.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            ps.setDate(5, datVon);
            ps.setDate(6, datBis);

            rs = ps.executeQuery();

            // No inner try here: a failure while building the model skips the row selection, while
            // layout and repaint below still run.
            dl_tab.setModel(CSLagerBuchungen(rs));
            if (dl_tab.getRowCount() > 0)
            {
                dl_tab.setRowSelectionInterval(0, 0);
            }
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        grid_aufbau();        
        this.repaint();
    }

    /**
     * Lists the register and stock receipts that touch one article record with stock tracking,
     * newest first, including cancelled ones, whose flag goes into hidden column 7. hideVorganng
     * picks the layout that collapses the Vorgang column.
     */
    public void initLetzteBuchungen(int ArtSatznr, boolean hideVorganng)
    {
        ResultSet rs = null;
        if (hideVorganng)
        {
            Art = "LBuchungenVorgang";
        }
        else
        {
            Art = "LBuchungen";
        }
        titel.setVisible(false);
        titel.setText("  Übersicht letzte Bewegungen");
        titel.setIcon(null);

        try
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement(
                    "SELECT\n"
                    + "	belegkopf.bk_belegdatum,\n"
                    + "	belegkopf.bk_belegnr,\n"
                    + "	belegkopf.bk_art,\n"
                    + "	belegkopf.bk_storniert,\n"
                    + "	personen_historie.persh_anrede,\n"
                    + "	personen_historie.persh_vorname,\n"
                    + "	personen_historie.persh_nachname,\n"
                    + "	belegposition.bp_anzahl * -1 as bp_anzahl,\n"
                    + "	belegposition.bp_wert * -1 as bp_wert,\n"
                    + "	belegposition.bp_info,\n"
                    + "	informationen_inhalt.infi_bezeichnung,\n"
                    + "	informationen_inhalt.infi_inhalt,\n"
                    + "	informationen_inhalt.infi_gruppe,\n"
                    + "	informationsgruppen.infg_bezeichnung\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	RIGHT OUTER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	  AND belegposition.gesch = belegkopf.gesch\n"
                    + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	LEFT OUTER JOIN artikel_historie\n"
                    + "	 ON belegposition.bp_h_artikel = artikel_historie.arth_satznr\n"
                    + "	  AND artikel_historie.anwid = belegkopf.anwid\n"
                    + "	  AND artikel_historie.gesch = belegkopf.gesch\n"
                    + "	LEFT OUTER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "	LEFT OUTER JOIN informationen_inhalt\n"
                    + "	 ON belegposition.bp_info = informationen_inhalt.infi_inf_satznr\n"
                    + "	 AND informationen_inhalt.gesch = belegposition.gesch\n"
                    + "	 AND informationen_inhalt.anwid = belegposition.anwid\n"
                    + "	LEFT OUTER JOIN informationsgruppen\n"
                    + "	 ON belegposition.anwid = informationsgruppen.anwid\n"
                    + "	 AND informationsgruppen.gesch = belegposition.gesch\n"
                    + "	 AND informationsgruppen.infg_satznr = informationen_inhalt.infi_gruppe\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND (belegkopf.bk_art = 'Kassenerfassung' or belegkopf.bk_art = 'Lagerbuchung')\n"
                    + "	AND artikel_historie.arth_bestandspflege = true\n"
                    + "	AND artikel_historie.arth_artsatznr = ?\n"
                    + "ORDER BY\n"
                    + "	belegkopf.bk_belegdatum DESC");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // The third parameter is the article record, matched against arth_artsatznr so all
            // history versions of the article count.
            ps.setInt(3, ArtSatznr);
            rs = ps.executeQuery();
            try
            {
                dl_tab.setModel(CSLBuchungen(rs));
                if (dl_tab.getRowCount() > 0)
                {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            this.repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prepares an empty transfer list that rows are copied into. Art is "Posuebernahme" while
     * grid_aufbau runs so the fourteen-column transfer layout is applied; then column 11 becomes a
     * 40-pixel delete column and Art switches to "Uebernahme", where a click on column 11 removes
     * the row instead of toggling it.
     */
    public void initUebernahmetab()
    {
        try
        {
            dl_tab.setModel(CSPosEmptyUebernahme());
            if (dl_tab.getRowCount() > 0)
            {
                dl_tab.setRowSelectionInterval(0, 0);
            }            
            Art = "Posuebernahme";
            grid_aufbau();

            // Width 40 is set here whatever grid_aufbau chose for column 11 under the current
            // Modus.
            dl_tab.getColumnModel().getColumn(11).setMinWidth(40);
            dl_tab.getColumnModel().getColumn(11).setMaxWidth(40);
            CSDeleteRenderer Det = new CSDeleteRenderer();
            dl_tab.getColumnModel().getColumn(11).setCellRenderer(Det);

            CSHeaderBlankRenderer iconRenderer = new pelbeNia.CellRenderer.CSHeaderBlankRenderer();
            dl_tab.getTableHeader().getColumnModel().getColumn(11).setHeaderRenderer(iconRenderer);

            titel.setIcon(null);
            titel.setText("Folgende Positionen werden übernommen");

            Art = "Uebernahme";
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // Loads the open positions of one voucher into the table.
    public void initBelegPosUebernahme(int Beleg_Nr) {
        // Loads the P and E positions of one non-cancelled receipt; correlated subqueries fetch
        // the service or article number and account from the history tables.
        Art = "Posuebernahme";
        titel.setIcon(null);
        titel.setText("Übersicht Positionen");
        try {
            Connection con = MySQLConnection.getInstance();

            PreparedStatement ps = con.prepareStatement("SELECT\n"
                    + "\tbelegposition.bp_belegnr,\n"
                    + "\tbelegposition.bp_pos,\n"
                    + "\tbelegposition.bp_buchungstext,\n"
                    + "\tbelegposition.bp_art,\n"
                    + "\tbelegposition.bp_posart,\n"
                    + "\tbelegposition.bp_anzahl,\n"
                    + "\tbelegposition.bp_wert,\n"
                    + "\tbelegposition.bp_info,\n"
                    + "\tbelegposition.bp_paketnr,\n"
                    + "\t(SELECT\n"
                    + "\t\tdienstleistungen_historie.dlh_nr\n"
                    + "\t FROM\n"
                    + "\t\tdienstleistungen_historie\n"
                    + "\t WHERE\n"
                    + "\t\tdienstleistungen_historie.anwid = ?\n"
                    + "\t\tAND dienstleistungen_historie.gesch = ?\n"
                    + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_nr,\n"
                    + "\t(SELECT\n"
                    + "\t\tartikel_historie.arth_nr\n"
                    + "\t FROM\n"
                    + "\t\tartikel_historie\n"
                    + "\t WHERE\n"
                    + "\t\tartikel_historie.anwid = ?\n"
                    + "\t\tAND artikel_historie.gesch = ?\n"
                    + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_nr,\n"
                    + "\t(SELECT\n"
                    + "\t\tdienstleistungen_historie.dlh_konto\n"
                    + "\t FROM\n"
                    + "\t\tdienstleistungen_historie\n"
                    + "\t WHERE\n"
                    + "\t\tdienstleistungen_historie.anwid = ?\n"
                    + "\t\tAND dienstleistungen_historie.gesch = ?\n"
                    + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_konto,\n"
                    + "\t(SELECT\n"
                    + "\t\tartikel_historie.arth_ktoausgang\n"
                    + "\t FROM\n"
                    + "\t\tartikel_historie\n"
                    + "\t WHERE\n"
                    + "\t\tartikel_historie.anwid = ?\n"
                    + "\t\tAND artikel_historie.gesch = ?\n"
                    + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_konto,\n"
                    + "\tbelegkopf.bk_belegdatum,\n"
                    + "\tConcat(coalesce(personen_historie.persh_anrede,''), ' ', coalesce(personen_historie.persh_vorname,''), ' ', coalesce(personen_historie.persh_nachname,'')) AS ama\n"
                    + "FROM\n"
                    + "\tbelegposition\n"
                    + "\tINNER JOIN belegkopf\n"
                    + "\t ON belegposition.anwid = belegkopf.anwid\n"
                    + "\t  AND belegposition.gesch = belegkopf.gesch\n"
                    + "\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "\tLEFT JOIN personen_historie\n"
                    + "\t ON belegposition.anwid = personen_historie.anwid\n"
                    + "\t AND personen_historie.persh_satznr = belegposition.bp_h_ama\n"
                    + "\t AND personen_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "\tbelegkopf.anwid = ?\n"
                    + "\tAND belegkopf.gesch = ?\n"
                    + "\tAND belegkopf.bk_belegnr = ?\n"
                    + "\tAND (belegposition.bp_posart = 'P'\n"
                    + "\tor belegposition.bp_posart = 'E')\n"
                    + "\tAND belegkopf.bk_storniert = false");

            // The first ten placeholders come as tenant and branch pairs, one pair per subquery in
            // text order and one for the outer WHERE, then the receipt number as the eleventh.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Integer.valueOf(CBasis.anwid));
            ps.setInt(4, Integer.valueOf(CBasis.gesch));
            ps.setInt(5, Integer.valueOf(CBasis.anwid));
            ps.setInt(6, Integer.valueOf(CBasis.gesch));
            ps.setInt(7, Integer.valueOf(CBasis.anwid));
            ps.setInt(8, Integer.valueOf(CBasis.gesch));
            ps.setInt(9, Integer.valueOf(CBasis.anwid));
            ps.setInt(10, Integer.valueOf(CBasis.gesch));

            ps.setInt(11, Beleg_Nr);

            ResultSet rs = ps.executeQuery();

            try {
                dl_tab.setModel(CSPosUebernahme(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            grid_aufbau();
            this.repaint();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // Loads a customer's earlier positions, optionally limited to one service subgroup (0 = all services).
    public void initBelegPosUebernahmeDLU(int dlu_satznr, int Pers_nr) {
        // dlu_satznr 0 lists all service positions of the customer; any other value lists service
        // and article positions whose subgroup record matches. Both keep positive receipt numbers
        // only, newest first, and write their values straight into the SQL text.
        Art = "PosuebernahmeDLU";
        titel.setIcon(null);
        titel.setText("Übersicht Positionen");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            if (dlu_satznr == 0) {
                ps = con.prepareStatement("SELECT\n"
                        + "\tbelegposition.bp_belegnr,\n"
                        + "\tbelegposition.bp_pos,\n"
                        + "\tbelegposition.bp_buchungstext,\n"
                        + "\tbelegposition.bp_art,\n"
                        + "\tbelegposition.bp_posart,\n"
                        + "\tbelegposition.bp_anzahl,\n"
                        + "\tbelegposition.bp_wert,\n"
                        + "\tbelegposition.bp_info,\n"
                        + "\tbelegposition.bp_paketnr,\n"
                        + "\t(SELECT\n"
                        + "\t\tdienstleistungen_historie.dlh_nr\n"
                        + "\t FROM\n"
                        + "\t\tdienstleistungen_historie\n"
                        + "\t WHERE\n"
                        + "\t\tdienstleistungen_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND dienstleistungen_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_nr,\n"
                        + "\t(SELECT\n"
                        + "\t\tartikel_historie.arth_nr\n"
                        + "\t FROM\n"
                        + "\t\tartikel_historie\n"
                        + "\t WHERE\n"
                        + "\t\tartikel_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND artikel_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_nr,\n"
                        + "\t(SELECT\n"
                        + "\t\tdienstleistungen_historie.dlh_konto\n"
                        + "\t FROM\n"
                        + "\t\tdienstleistungen_historie\n"
                        + "\t WHERE\n"
                        + "\t\tdienstleistungen_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND dienstleistungen_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_konto,\n"
                        + "\t(SELECT\n"
                        + "\t\tartikel_historie.arth_ktoausgang\n"
                        + "\t FROM\n"
                        + "\t\tartikel_historie\n"
                        + "\t WHERE\n"
                        + "\t\tartikel_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND artikel_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_konto,\n"
                        + "\tbelegkopf.bk_belegdatum,\n"
                        + "\tConcat(ama.persh_anrede, ' ', ama.persh_vorname, ' ', ama.persh_nachname) AS ama\n"
                        + "FROM\n"
                        + "\tbelegposition\n"
                        + "\tINNER JOIN belegkopf\n"
                        + "\t ON belegposition.anwid = belegkopf.anwid\n"
                        + "\t  AND belegposition.gesch = belegkopf.gesch\n"
                        + "\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "\tINNER JOIN personen_historie kunde\n"
                        + "\t ON belegposition.anwid = kunde.anwid\n"
                        + "\t  AND kunde.gesch = belegposition.gesch\n"
                        + "\t  AND kunde.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "\tINNER JOIN personen_historie ama\n"
                        + "\t ON belegposition.anwid = ama.anwid\n"
                        + "\t AND ama.persh_satznr = belegposition.bp_h_ama\n"
                        + "\t AND ama.gesch = belegposition.gesch\n"
                        + "WHERE\n"
                        + "\tbelegkopf.anwid = " + CBasis.anwid + "\n"
                        + "\tAND belegkopf.gesch = " + CBasis.gesch + "\n"
                        + "\tAND belegposition.bp_art = 'DL'\n"
                        + "\tAND (belegposition.bp_posart = 'P'\n"
                        + "\tor belegposition.bp_posart = 'E')\n"
                        + "\tAND kunde.persh_perssatznr = " + Pers_nr + "\n"
                        + "\tAND belegposition.bp_belegnr > 0\n"
                        + "ORDER BY\n"
                        + "\tbelegposition.bp_belegnr DESC");
            } else {
                ps = con.prepareStatement("SELECT\n"
                        + "\tbelegposition.bp_belegnr,\n"
                        + "\tbelegposition.bp_pos,\n"
                        + "\tbelegposition.bp_buchungstext,\n"
                        + "\tbelegposition.bp_art,\n"
                        + "\tbelegposition.bp_posart,\n"
                        + "\tbelegposition.bp_anzahl,\n"
                        + "\tbelegposition.bp_wert,\n"
                        + "\tbelegposition.bp_info,\n"
                        + "\tbelegposition.bp_paketnr,\n"
                        + "\t(SELECT\n"
                        + "\t\tdienstleistungen_historie.dlh_nr\n"
                        + "\t FROM\n"
                        + "\t\tdienstleistungen_historie\n"
                        + "\t WHERE\n"
                        + "\t\tdienstleistungen_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND dienstleistungen_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_nr,\n"
                        + "\t(SELECT\n"
                        + "\t\tartikel_historie.arth_nr\n"
                        + "\t FROM\n"
                        + "\t\tartikel_historie\n"
                        + "\t WHERE\n"
                        + "\t\tartikel_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND artikel_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_nr,\n"
                        + "\t(SELECT\n"
                        + "\t\tdienstleistungen_historie.dlh_konto\n"
                        + "\t FROM\n"
                        + "\t\tdienstleistungen_historie\n"
                        + "\t WHERE\n"
                        + "\t\tdienstleistungen_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND dienstleistungen_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_konto,\n"
                        + "\t(SELECT\n"
                        + "\t\tartikel_historie.arth_ktoausgang\n"
                        + "\t FROM\n"
                        + "\t\tartikel_historie\n"
                        + "\t WHERE\n"
                        + "\t\tartikel_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND artikel_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_konto,\n"
                        + "\tbelegkopf.bk_belegdatum,\n"
                        + "\tConcat(ama.persh_anrede, ' ', ama.persh_vorname, ' ', ama.persh_nachname) AS ama\n"
                        + "FROM\n"
                        + "\tbelegposition\n"
                        + "\tINNER JOIN belegkopf\n"
                        + "\t ON belegposition.anwid = belegkopf.anwid\n"
                        + "\t  AND belegposition.gesch = belegkopf.gesch\n"
                        + "\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "\tINNER JOIN personen_historie kunde\n"
                        + "\t ON belegposition.anwid = kunde.anwid\n"
                        + "\t  AND kunde.gesch = belegposition.gesch\n"
                        + "\t  AND kunde.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "\tINNER JOIN dienstleistungen_untergruppen_historie\n"
                        + "\t ON belegposition.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                        + "\t  AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch\n"
                        + "\t  AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                        + "\tINNER JOIN personen_historie ama\n"
                        + "\t ON belegposition.anwid = ama.anwid\n"
                        + "\t AND ama.persh_satznr = belegposition.bp_h_ama\n"
                        + "\t AND ama.gesch = belegposition.gesch\n"
                        + "WHERE\n"
                        + "\tbelegkopf.anwid = " + CBasis.anwid + "\n"
                        + "\tAND belegkopf.gesch = " + CBasis.gesch + "\n"
                        + "\tAND (belegposition.bp_art = 'DL'\n"
                        + "\tor belegposition.bp_art = 'ART')\n"
                        + "\tAND (belegposition.bp_posart = 'P'\n"
                        + "\tor belegposition.bp_posart = 'E')\n"
                        + "\tAND kunde.persh_perssatznr = " + Pers_nr + "\n"
                        + "\tAND belegposition.bp_belegnr > 0\n"
                        + "\tAND dienstleistungen_untergruppen_historie.dluh_dlusatznr = " + dlu_satznr + "\n"
                        + "ORDER BY\n"
                        + "\tbelegposition.bp_belegnr DESC");
            }

            // The statement has no placeholders to bind because the values are already in the
            // text.
            ResultSet rs = ps.executeQuery();

            try {
                dl_tab.setModel(CSPosUebernahme(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            grid_aufbau();
            this.repaint();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // Loads a customer's earlier article positions, optionally limited to one product group (0 = all).
    public void initBelegPosUebernahmeART(int wgr_satznr, int Pers_nr) {
        // wgr_satznr 0 lists all article positions of the customer, otherwise only those whose
        // product group record matches; cancelled receipts are excluded. Both account flags come
        // from bp_h_konto > 0, so CSPosUebernahme marks such rows with "1" in column 11.
        Art = "PosuebernahmeART";
        titel.setIcon(null);
        titel.setText("Übersicht Positionen");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            if (wgr_satznr == 0) {
                ps = con.prepareStatement("SELECT\n"
                        + "\tbelegposition.bp_belegnr,\n"
                        + "\tbelegposition.bp_pos,\n"
                        + "\tbelegposition.bp_buchungstext,\n"
                        + "\tbelegposition.bp_art,\n"
                        + "\tbelegposition.bp_posart,\n"
                        + "\tbelegposition.bp_anzahl,\n"
                        + "\tbelegposition.bp_wert,\n"
                        + "\tbelegposition.bp_info,\n"
                        + "\tbelegposition.bp_paketnr,\n"
                        + "\t(SELECT\n"
                        + "\t\tdienstleistungen_historie.dlh_nr\n"
                        + "\t FROM\n"
                        + "\t\tdienstleistungen_historie\n"
                        + "\t WHERE\n"
                        + "\t\tdienstleistungen_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND dienstleistungen_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_nr,\n"
                        + "\t(SELECT\n"
                        + "\t\tartikel_historie.arth_nr\n"
                        + "\t FROM\n"
                        + "\t\tartikel_historie\n"
                        + "\t WHERE\n"
                        + "\t\tartikel_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND artikel_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_nr,\n"
                        + "\tbelegkopf.bk_belegdatum,\n"
                        + "\tif (belegposition.bp_h_konto > 0, true, false) as dl_konto,\n"
                        + "\tif (belegposition.bp_h_konto > 0, true, false) as art_konto,\n"
                        + "\tConcat(ama.persh_anrede, ' ', ama.persh_vorname, ' ', ama.persh_nachname) AS ama\n"
                        + "FROM\n"
                        + "\tbelegposition\n"
                        + "\tINNER JOIN belegkopf\n"
                        + "\t ON belegposition.anwid = belegkopf.anwid\n"
                        + "\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "\t  AND belegposition.gesch = belegkopf.gesch\n"
                        + "\tINNER JOIN personen_historie kunde\n"
                        + "\t ON belegposition.anwid = kunde.anwid\n"
                        + "\t  AND kunde.gesch = belegposition.gesch\n"
                        + "\t  AND kunde.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "\tINNER JOIN personen_historie ama\n"
                        + "\t ON belegposition.anwid = ama.anwid\n"
                        + "\t AND ama.persh_satznr = belegposition.bp_h_ama\n"
                        + "\t AND ama.gesch = belegposition.gesch\n"
                        + "WHERE\n"
                        + "\tbelegkopf.anwid = " + CBasis.anwid + "\n"
                        + "\tAND belegkopf.gesch = " + CBasis.gesch + "\n"
                        + "\tAND belegposition.bp_art = 'ART'\n"
                        + "\tAND (belegposition.bp_posart = 'P'\n"
                        + "\tor belegposition.bp_posart = 'E')\n"
                        + "\tAND kunde.persh_perssatznr = " + Pers_nr + "\n"
                        + "\tAND belegposition.bp_belegnr > 0\n"
                        + "\tAND belegkopf.bk_storniert = false\n"
                        + "ORDER BY\n"
                        + "\tbelegposition.bp_belegnr DESC");
            } else {
                ps = con.prepareStatement("SELECT\n"
                        + "\tbelegposition.bp_belegnr,\n"
                        + "\tbelegposition.bp_pos,\n"
                        + "\tbelegposition.bp_buchungstext,\n"
                        + "\tbelegposition.bp_art,\n"
                        + "\tbelegposition.bp_posart,\n"
                        + "\tbelegposition.bp_anzahl,\n"
                        + "\tbelegposition.bp_wert,\n"
                        + "\tbelegposition.bp_info,\n"
                        + "\tbelegposition.bp_paketnr,\n"
                        + "\t(SELECT\n"
                        + "\t\tdienstleistungen_historie.dlh_nr\n"
                        + "\t FROM\n"
                        + "\t\tdienstleistungen_historie\n"
                        + "\t WHERE\n"
                        + "\t\tdienstleistungen_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND dienstleistungen_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl) AS dl_nr,\n"
                        + "\t(SELECT\n"
                        + "\t\tartikel_historie.arth_nr\n"
                        + "\t FROM\n"
                        + "\t\tartikel_historie\n"
                        + "\t WHERE\n"
                        + "\t\tartikel_historie.anwid = " + CBasis.anwid + "\n"
                        + "\t\tAND artikel_historie.gesch = " + CBasis.gesch + "\n"
                        + "\t\tAND artikel_historie.arth_satznr = belegposition.bp_h_artikel) AS art_nr,\n"
                        + "\tbelegkopf.bk_belegdatum,\n"
                        + "\tif (belegposition.bp_h_konto > 0, true, false) as dl_konto,\n"
                        + "\tif (belegposition.bp_h_konto > 0, true, false) as art_konto,\n"
                        + "\tConcat(ama.persh_anrede, ' ', ama.persh_vorname, ' ', ama.persh_nachname) AS ama\n"
                        + "FROM\n"
                        + "\tbelegposition\n"
                        + "\tINNER JOIN belegkopf\n"
                        + "\t ON belegposition.anwid = belegkopf.anwid\n"
                        + "\t  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "\t  AND belegposition.gesch = belegkopf.gesch\n"
                        + "\tINNER JOIN personen_historie kunde\n"
                        + "\t ON belegposition.anwid = kunde.anwid\n"
                        + "\t  AND kunde.gesch = belegposition.gesch\n"
                        + "\t  AND kunde.persh_satznr = belegkopf.bk_h_kunde\n"
                        + "\tINNER JOIN artikel_warengruppen_historie\n"
                        + "\t ON belegposition.anwid = artikel_warengruppen_historie.anwid\n"
                        + "\t  AND artikel_warengruppen_historie.gesch = belegposition.gesch\n"
                        + "\t  AND artikel_warengruppen_historie.wgrh_satznr = belegposition.bp_h_warengruppe\n"
                        + "\tINNER JOIN personen_historie ama\n"
                        + "\t ON belegposition.anwid = ama.anwid\n"
                        + "\t AND ama.persh_satznr = belegposition.bp_h_ama\n"
                        + "\t AND ama.gesch = belegposition.gesch\n"
                        + "WHERE\n"
                        + "\tbelegkopf.anwid = " + CBasis.anwid + "\n"
                        + "\tAND belegkopf.gesch = " + CBasis.gesch + "\n"
                        + "\tAND belegposition.bp_art = 'ART'\n"
                        + "\tAND (belegposition.bp_posart = 'P'\n"
                        + "\tor belegposition.bp_posart = 'E')\n"
                        + "\tAND kunde.persh_perssatznr = " + Pers_nr + "\n"
                        + "\tAND belegposition.bp_belegnr > 0\n"
                        + "\tAND belegkopf.bk_storniert = false\n"
                        + "\tAND artikel_warengruppen_historie.wgrh_wgrsatznr = " + wgr_satznr + "\n"
                        + "ORDER BY\n"
                        + "\tbelegposition.bp_belegnr DESC");
            }

            ResultSet rs = ps.executeQuery();

            try {
                dl_tab.setModel(CSPosUebernahme(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            grid_aufbau();
            this.repaint();

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

	/**
	 * Loads the customer's positions of one other booking kind, e.g. art "GUTSCHEIN" binds
	 * "GUTSCHEIN+" and "GUTSCHEIN-". Number columns come back empty and both account flags false,
	 * so column 11 stays empty for each row. Art is set to the plain transfer kind.
	 */
	public void initBelegPosUebernahmeSonstige(String art, int perssatznr) {

		Art = "Posuebernahme";
		titel.setIcon(null);
		titel.setText("Übersicht Positionen");

		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("select\n" + 
					"	bp.bp_belegnr ,\n" + 
					"	bp.bp_pos ,\n" + 
					"	bp.bp_buchungstext ,\n" + 
					"	bp.bp_art ,\n" + 
					"	bp.bp_posart ,\n" + 
					"	bp.bp_anzahl ,\n" + 
					"	bp.bp_wert ,\n" + 
					"	bp.bp_info ,\n" + 
					"	bp.bp_paketnr ,\n" + 
					"	'' as dl_nr ,\n" + 
					"	'' as art_nr ,\n" + 
					"	false as dl_konto ,\n" + 
					"	false as art_konto ,\n" + 
					"	Concat(coalesce(ph.persh_anrede,''), ' ', coalesce(ph.persh_vorname,''), ' ', coalesce(ph.persh_nachname,'')) AS ama ,\n" + 
					"	bk.bk_belegdatum \n" + 
					"from\n" + 
					"	belegkopf bk\n" + 
					"join belegposition bp on\n" + 
					"	bk.anwid = bp.anwid\n" + 
					"	and bk.gesch = bp.gesch\n" + 
					"	and bk.bk_belegnr = bp.bp_belegnr\n" + 
					"join personen_historie ph on\n" + 
					"	bk.anwid = ph.anwid\n" + 
					"	and bk.gesch = ph.gesch\n" + 
					"	and bp.bp_h_ama = ph.persh_satznr\n" + 
					"join personen_historie phk on\n" + 
					"	bk.anwid = phk.anwid\n" + 
					"	and bk.gesch = phk.gesch\n" + 
					"	and bk.bk_h_kunde = phk.persh_satznr\n" + 
					"where\n" + 
					"	bk.anwid = ?\n" + 
					"	and bk.gesch = ?\n" + 
					"	and bp.bp_art in (?,?)\n" + 
					"	and bk.bk_storniert = false\n" + 
					"	and phk.persh_perssatznr = ?\n" + 
					"	and bp.bp_posart in ('P','E');");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, art + "+");
			ps.setString(4, art + "-");
			// The fifth parameter is the customer's person record, matched through the receipt's
			// customer history.
			ps.setInt(5, perssatznr);

			ResultSet rs = ps.executeQuery();
			try {
			    dl_tab.setModel(CSPosUebernahme(rs));
			    if (dl_tab.getRowCount() > 0) {
			        dl_tab.setRowSelectionInterval(0, 0);
			    }
			} catch (SQLException ex) {
			    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			grid_aufbau();
			repaint();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Builds eight columns for article movements: date, receipt kind, name, quantity, value, two
	 * spacers and the cancelled flag as an int in column 7.
	 */
	private DefaultTableModel CSLBuchungen(
			ResultSet rs) throws SQLException {
		Vector header = new Vector();
		header.add("Datum");
		header.add("Art");
		header.add("Vorgang");
		header.add("Anzahl");
		header.add("Wert");
		header.add("");
		header.add("");
		header.add("");

		Vector data = new Vector();
		String Name;
		while (rs.next()) {

			Vector zeile = new Vector();
			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
			zeile.add(rs.getString("bk_art"));

			Name = "";
			// Register receipts show the customer's name, stock receipts the info group and
			// content, any other kind an empty name; string concatenation turns a null part into
			// the text "null".
			if (rs.getString("bk_art").equals("Kassenerfassung")) {
				Name = rs.getString("persh_anrede")
						+ " " + rs.getString("persh_vorname")
						+ " " + rs.getString("persh_nachname");

			} else if (rs.getString("bk_art").equals("Lagerbuchung")) {
				Name = rs.getString("infg_bezeichnung")
						+ " " + rs.getString("infi_inhalt");
			}
			zeile.add(Name);

			// Quantity is formatted with three decimals and value as currency, so these cells hold
			// text, not numbers.
			zeile.add(FormatUtil.CSWert(rs.getDouble("bp_anzahl"), 3));
			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));

			zeile.add("");
			zeile.add("");
			zeile.add(rs.getInt("bk_storniert"));

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Builds the sixteen-column stock list. It first reads every info entry of groups of art 'LB'
	 * into two maps keyed by record number, so each row resolves its bp_info by map lookup instead
	 * of a join.
	 */
	private DefaultTableModel CSLagerBuchungen(
			ResultSet rs) throws SQLException {
		String sql = "SELECT\n"
				+ "	informationen_inhalt.infi_inf_satznr AS satznr,\n"
				+ "	informationsgruppen.infg_bezeichnung,\n"
				+ "	informationen_inhalt.infi_inhalt\n"
				+ "FROM\n"
				+ "	informationsgruppen\n"
				+ "	INNER JOIN informationen_inhalt\n"
				+ "	 ON informationsgruppen.anwid = informationen_inhalt.anwid\n"
				+ "	 AND informationsgruppen.infg_satznr = informationen_inhalt.infi_gruppe\n"
				+ "	 AND informationsgruppen.gesch = informationen_inhalt.gesch\n"
				+ "WHERE\n"
				+ "	informationen_inhalt.anwid = ?\n"
				+ "	AND informationen_inhalt.gesch = ?\n"
				+ "	AND informationsgruppen.infg_art = 'LB'";
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ResultSet tb = ps.executeQuery();
		HashMap<Integer, String> inf_bezeichnung = new HashMap<>();
		HashMap<Integer, String> inf_inhalt = new HashMap<>();
		while (tb.next()) {
			int SatzNr = tb.getInt("satznr");
			inf_bezeichnung.put(SatzNr, tb.getString("infg_bezeichnung"));
			inf_inhalt.put(SatzNr, tb.getString("infi_inhalt"));
		}
		MySQLConnection.CloseRecordset(tb);

		// Columns 12 to 15 carry receipt number, position, article history record and article
		// record for the handlers; 10 and 11 carry the edit and delete flags.
		Vector header = new Vector();
		header.add("Datum");
		header.add("Artikel");
		header.add("Bezeichnung");
		header.add("Inhalt");
		header.add("Buchungsschlüssel");
		header.add("Info");
		header.add("Bestand");
		header.add("Anzahl");
		header.add("Wert");
		header.add("");
		header.add("");
		header.add("");

		header.add("BelegNr");
		header.add("Pos");
		header.add("satznrh");
		header.add("satznr");

		Vector data = new Vector();
		while (rs.next()) {

			Vector zeile = new Vector();
			int Info_SatzNr = rs.getInt("bp_info");

			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));

			zeile.add(rs.getString("arth_nr"));
			zeile.add(rs.getString("arth_bezeichnung"));

			zeile.add(rs.getString("arth_inhalt"));

			// An info number without an entry yields empty text in both columns and therefore flag
			// "1" below.
			String Bezeichnung = inf_bezeichnung.get(Info_SatzNr);
			String Inhalt = inf_inhalt.get(Info_SatzNr);
			if (Bezeichnung == null) {
				Bezeichnung = "";
			}
			if (Inhalt == null) {
				Inhalt = "";
			}

			zeile.add(Bezeichnung);
			zeile.add(Inhalt);
			zeile.add(FormatUtil.CSWert(rs.getDouble("bestand"), 3));

			zeile.add(FormatUtil.CSWert(rs.getDouble("bp_anzahl"), 3));

			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));

			zeile.add("");

			// A booking whose group name is "Konvertierung" gets "0" in columns 10 and 11, and the
			// handlers return early on "0", so such bookings can be neither edited nor deleted.
			if (Bezeichnung.equals("Konvertierung")) {
				zeile.add("0");
				zeile.add("0");
			} else {
				zeile.add("1");
				zeile.add("1");
			}

			zeile.add(rs.getInt("bk_belegnr"));
			zeile.add(rs.getInt("bp_pos"));
			zeile.add(rs.getInt("arth_satznr"));
			zeile.add(rs.getInt("arth_artsatznr"));

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Builds the fourteen transfer columns: receipt, position, date, number, text, staff,
	 * quantity, total, kind, position kind, a spacer, the flag in 11, a spacer and the info record
	 * in 13.
	 */
	private DefaultTableModel CSPosUebernahme(
			ResultSet rs) throws SQLException {
		Vector header = new Vector();
		header.add("BelegNr");
		header.add("Position");
		header.add("Datum");

		header.add("DL / Art");
		header.add("Bezeichnung");
		header.add("Mitarbeiter");
		header.add("Anzahl");
		header.add("Gesamt");
		header.add("Art");
		header.add("Posart");
		header.add("");
		header.add("Button");
		header.add("");
		header.add("Info");

		Vector data = new Vector();
		while (rs.next()) {

			Vector zeile = new Vector();
			zeile.add(rs.getInt("bp_belegnr"));
			zeile.add(rs.getInt("bp_pos"));
			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));

			// Article positions show the article number, other positions the service number; the
			// kind is compared without case.
			if (rs.getString("bp_art").equalsIgnoreCase("ART")) {
				zeile.add(rs.getString("art_nr"));
			} else {
				zeile.add(rs.getString("dl_nr"));
			}
			zeile.add(rs.getString("bp_buchungstext"));
			zeile.add(rs.getString("ama"));
			zeile.add(FormatUtil.CSWert(rs.getDouble("bp_anzahl"), 3));
			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));
			zeile.add(rs.getString("bp_art"));
			zeile.add(rs.getString("bp_posart"));
			zeile.add("");

			// The flag starts as "1" for positions with an account and as empty text otherwise;
			// the column 11 toggle flips only "0" and "1", so empty flags stay untouched and never
			// count as deselected.
			if (rs.getBoolean("dl_konto")
					|| rs.getBoolean("art_konto")) {
				zeile.add("1");
			} else {
				zeile.add("");
			}
			zeile.add("");
			zeile.add(rs.getInt("bp_info"));
			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Same header as CSPosUebernahme with no rows, so rows copied into it line up column by
	 * column.
	 */
	private DefaultTableModel CSPosEmptyUebernahme()
			throws SQLException {
		Vector header = new Vector();
		header.add("BelegNr");
		header.add("Position");
		header.add("Datum");

		header.add("DL / Art");
		header.add("Bezeichnung");
		header.add("Mitarbeiter");
		header.add("Anzahl");
		header.add("Gesamt");
		header.add("Art");
		header.add("Posart");
		header.add("");
		header.add("Button");
		header.add("");
		header.add("Info");

		Vector data = new Vector();

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Four columns: receipt number read by the selection listener, date, main server and a spacer.
	 */
	private DefaultTableModel CSLetztbesucheDatum(
			ResultSet rs) throws SQLException {
		Vector header = new Vector();
		header.add("BelegNr");
		header.add("Datum");
		header.add("Hauptbediener");
		header.add("");

		Vector data = new Vector();
		while (rs.next()) {

			Vector zeile = new Vector();
			zeile.add(rs.getInt("bk_belegnr"));
			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
			zeile.add(rs.getString("hauptbediener"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Four columns with the subgroup record first; the synthetic row with record 0, number "00"
	 * and the all-services text goes before the query rows.
	 */
	private DefaultTableModel CSLetztbesucheDLU(ResultSet rs)
			throws SQLException {
		Vector header = new Vector();
		header.add("DluSatzNr");
		header.add("DLU");
		header.add("Bezeichnung");
		header.add("");

		Vector data = new Vector();

		// Alle Dienstleistungen setzen
		Vector zeile = new Vector();
		zeile.add(0);
		zeile.add("00");
		zeile.add("Alle Dienstleistungen");
		zeile.add("");
		data.add(zeile);

		while (rs.next()) {

			zeile = new Vector();
			zeile.add(rs.getInt("dluh_dlusatznr"));
			zeile.add(rs.getString("dluh_nr"));
			zeile.add(rs.getString("dluh_bezeichnung"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Same shape for product groups, with an all-groups row holding record 0.
	 */
	private DefaultTableModel CSLetztbesucheArt(ResultSet rs)
			throws SQLException {
		Vector header = new Vector();
		header.add("WgrSatzNr");
		header.add("WGR");
		header.add("Bezeichnung");
		header.add("");

		Vector data = new Vector();

		// Alle Warengruppen setzen
		Vector zeile = new Vector();
		zeile.add(0);
		zeile.add("00");
		zeile.add("Alle Warengruppen");
		zeile.add("");
		data.add(zeile);

		while (rs.next()) {

			zeile = new Vector();

			zeile.add(rs.getInt("wgrh_wgrsatznr"));
			zeile.add(rs.getString("wgrh_nr"));
			zeile.add(rs.getString("wgrh_bezeichnung"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Same four-column shape so the shared layout branch fits; no synthetic row is added here.
	 */
	private DefaultTableModel CSLetztbesucheSonstige(ResultSet rs)
			throws SQLException {
		Vector header = new Vector();
		header.add("ART");
		header.add("");
		header.add("Bezeichnung");
		header.add("");

		Vector data = new Vector();

		Vector zeile = new Vector();
		while (rs.next()) {

			zeile = new Vector();

			zeile.add(rs.getString("art"));
			zeile.add("");
			zeile.add(rs.getString("bez"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * One row per credit position of customer pers_nr on settled, non-cancelled receipts. vorher
	 * sums the person's credit on lower receipt numbers, hinterher up to and including this one.
	 * Example: receipt 10 with +100 and receipt 12 with -40 give row 10 vorher NULL, hinterher
	 * 100, and row 12 vorher 100, hinterher 60; SUM over no rows is NULL.
	 */
	public void initKreditverlauf(int Pers_nr) {
		Art = "Kreditverlauf";
		titel.setIcon(themes.GetThemeColoredIcon("ICO_KREDITLISTE"));
		titel.setText("Übersicht Kreditverlauf");

		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("SELECT\n"
					+ "	belegposition.bp_belegnr,\n"
					+ "	root_beleg.bk_belegdatum,\n"
					+ "	personen.pers_nr,\n"
					+ "	belegposition.bp_art,\n"
					+ "	(SELECT\n"
					+ "		sum( belegposition.bp_wert )\n"
					+ "	 FROM\n"
					+ "		belegposition\n"
					+ "		INNER JOIN belegkopf\n"
					+ "		 ON belegposition.anwid = belegkopf.anwid\n"
					+ "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
					+ "		  AND belegposition.gesch = belegkopf.gesch\n"
					+ "		INNER JOIN personen_historie\n"
					+ "		 ON belegposition.anwid = personen_historie.anwid\n"
					+ "		  AND personen_historie.gesch = belegposition.gesch\n"
					+ "		  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
					+ "	 WHERE\n"
					+ "		(belegposition.bp_art = 'KREDIT-'\n"
					+ "		or belegposition.bp_art = 'KREDIT+')\n"
					+ "		AND belegkopf.anwid = ?\n"
					+ "		AND belegkopf.gesch = ?\n"
					+ "		AND belegkopf.bk_belegnr < root_beleg.bk_belegnr\n"
					+ "		AND personen_historie.persh_perssatznr = root_personen.persh_perssatznr\n"
					+ "               AND belegkopf.bk_abgerechnet = true\n"
					+ "		AND belegkopf.bk_storniert = false) AS vorher,\n"
					+ "	belegposition.bp_wert,\n"
					+ "	(SELECT\n"
					+ "		sum( belegposition.bp_wert )\n"
					+ "	 FROM\n"
					+ "		belegposition\n"
					+ "		INNER JOIN belegkopf\n"
					+ "		 ON belegposition.anwid = belegkopf.anwid\n"
					+ "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
					+ "		  AND belegposition.gesch = belegkopf.gesch\n"
					+ "		INNER JOIN personen_historie\n"
					+ "		 ON belegposition.anwid = personen_historie.anwid\n"
					+ "		  AND personen_historie.gesch = belegposition.gesch\n"
					+ "		  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
					+ "	 WHERE\n"
					+ "		(belegposition.bp_art = 'KREDIT-'\n"
					+ "		or belegposition.bp_art = 'KREDIT+')\n"
					+ "		AND belegkopf.anwid = ?\n"
					+ "		AND belegkopf.gesch = ?\n"
					+ "		AND belegkopf.bk_belegnr <= root_beleg.bk_belegnr\n"
					+ "               AND belegkopf.bk_abgerechnet = true\n"
					+ "		AND personen_historie.persh_perssatznr = root_personen.persh_perssatznr\n"
					+ "		AND belegkopf.bk_storniert = false) AS hinterher,\n"
					+ "	root_personen.persh_perssatznr\n"
					+ "FROM\n"
					+ "	belegposition\n"
					+ "	INNER JOIN belegkopf root_beleg\n"
					+ "	 ON belegposition.anwid = root_beleg.anwid\n"
					+ "	  AND belegposition.gesch = root_beleg.gesch\n"
					+ "	  AND belegposition.bp_belegnr = root_beleg.bk_belegnr\n"
					+ "	INNER JOIN personen_historie root_personen\n"
					+ "	 ON root_beleg.anwid = root_personen.anwid\n"
					+ "	  AND root_personen.gesch = root_beleg.gesch\n"
					+ "	  AND root_personen.persh_satznr = root_beleg.bk_h_kunde\n"
					+ "	INNER JOIN personen\n"
					+ "	 ON root_beleg.anwid = personen.anwid\n"
					+ "	  AND personen.gesch = root_beleg.gesch\n"
					+ "	  AND personen.pers_satznr = root_personen.persh_perssatznr\n"
					+ "WHERE\n"
					+ "	(belegposition.bp_art = 'KREDIT-'\n"
					+ "	or belegposition.bp_art = 'KREDIT+')\n"
					+ "	AND belegposition.anwid = ?\n"
					+ "	AND belegposition.gesch = ?\n"
					+ "	AND personen.pers_nr = ?\n"
					+ "	AND root_beleg.bk_abgerechnet = true\n"
					+ "	AND root_beleg.bk_storniert = false");
			// Order of parameters: vorher pair, hinterher pair, outer pair, then pers_nr.
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setInt(5, CBasis.anwid);
			ps.setInt(6, CBasis.gesch);
			ps.setInt(7, Pers_nr);

			ResultSet rs = ps.executeQuery();
			try {
			    dl_tab.setModel(Tablemodels.CSKreditverlaufModel(rs));
			    if (dl_tab.getRowCount() > 0) {
			        dl_tab.setRowSelectionInterval(0, 0);
			    }
			} catch (SQLException ex) {
			    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			grid_aufbau();
			repaint();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * Lists each booking of one card on non-cancelled receipts, labelled bought, adjusted or
	 * settled as in the voucher history; there is no ordering clause and no icon change.
	 */
	public void initCardverlauf(String cardNr) {
		Art = "Cardverlauf";
		titel.setText("Übersicht Cardverlauf");

		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("select\n" + 
					"	bk.bk_belegdatum ,\n" + 
					"	concat(ph.persh_anrede, ' ' , ph.persh_vorname, ' ', ph.persh_nachname) as Kunde,\n" + 
					"		case\n" + 
					"		when bp.bp_wert > 0 && bp.bp_buchungstext like 'Card Aufladung%' then 'Gekauft'\n" + 
					"		when bp.bp_buchungstext like 'Carderhöhung%' || bp.bp_buchungstext like 'Cardminderung%' then 'Angepasst'\n" + 
					"		else 'Verrechnet'\n" + 
					"	end as Vorgang,\n" + 
					"	bp.bp_wert as wert,\n" + 
					"	bp.bp_belegnr as belegnr\n" + 
					"from\n" + 
					"	belegposition bp\n" + 
					"join belegkopf bk on\n" + 
					"	bp.anwid = bk.anwid\n" + 
					"	and bp.gesch = bk.gesch\n" + 
					"	and bp.bp_belegnr = bk.bk_belegnr\n" + 
					"left join personen_historie ph on\n" + 
					"	bk.anwid = ph.anwid\n" + 
					"	and bk.gesch = ph.gesch\n" + 
					"	and bk.bk_h_kunde = ph.persh_satznr\n" + 
					"where \n" + 
					"	bp.anwid = ?\n" + 
					"	and bp.gesch = ?\n" + 
					"	and bp.bp_art in ('CARD+', 'CARD-')\n" + 
					"	and bk.bk_storniert = false\n" + 
					"	and bp.bp_card = ?;");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, cardNr);

			ResultSet rs = ps.executeQuery();
			try {
			    dl_tab.setModel(Tablemodels.CSCardverlaufModel(rs));
			    if (dl_tab.getRowCount() > 0) {
			        dl_tab.setRowSelectionInterval(0, 0);
			    }
			} catch (SQLException ex) {
			    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			grid_aufbau();
			repaint();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

    
    /**
     * Running balance history for one customer, built like the credit history but over GUTHABEN
     * positions and with the same parameter order.
     */
    public void initGuthabenverlauf(int Pers_nr)
    {
        this.Art = "Guthabenverlauf";
        titel.setIcon(themes.GetThemeColoredIcon("ICO_GUTHABEN")); 
        titel.setText("Übersicht Guthabenverlauf");
        String sql;
        sql = "SELECT\n" +
            "	belegposition.bp_belegnr,\n" +
            "	root_beleg.bk_belegdatum,\n" +
            "	personen.pers_nr,\n" +
            "	belegposition.bp_art,\n" +
            "	(SELECT\n" +
            "		sum( belegposition.bp_wert )\n" +
            "	 FROM\n" +
            "		belegposition\n" +
            "		INNER JOIN belegkopf\n" +
            "		 ON belegposition.anwid = belegkopf.anwid\n" +
            "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "		  AND belegposition.gesch = belegkopf.gesch\n" +
            "		INNER JOIN personen_historie\n" +
            "		 ON belegposition.anwid = personen_historie.anwid\n" +
            "		  AND personen_historie.gesch = belegposition.gesch\n" +
            "		  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
            "	 WHERE\n" +
            "		(belegposition.bp_art = 'GUTHABEN-'\n" +
            "		or belegposition.bp_art = 'GUTHABEN+')\n" +
            "		AND belegkopf.anwid = ?\n" +
            "		AND belegkopf.gesch = ?\n" +
            "		AND belegkopf.bk_belegnr < root_beleg.bk_belegnr\n" +
            "		AND personen_historie.persh_perssatznr = root_personen.persh_perssatznr\n" +
            "               AND belegkopf.bk_abgerechnet = true\n" +
            "		AND belegkopf.bk_storniert = false) AS vorher,\n" +
            "	belegposition.bp_wert,\n" +
            "	(SELECT\n" +
            "		sum( belegposition.bp_wert )\n" +
            "	 FROM\n" +
            "		belegposition\n" +
            "		INNER JOIN belegkopf\n" +
            "		 ON belegposition.anwid = belegkopf.anwid\n" +
            "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "		  AND belegposition.gesch = belegkopf.gesch\n" +
            "		INNER JOIN personen_historie\n" +
            "		 ON belegposition.anwid = personen_historie.anwid\n" +
            "		  AND personen_historie.gesch = belegposition.gesch\n" +
            "		  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
            "	 WHERE\n" +
            "		(belegposition.bp_art = 'GUTHABEN-'\n" +
            "		or belegposition.bp_art = 'GUTHABEN+')\n" +
            "		AND belegkopf.anwid = ?\n" +
            "		AND belegkopf.gesch = ?\n" +
            "		AND belegkopf.bk_belegnr <= root_beleg.bk_belegnr\n" +
            "               AND belegkopf.bk_abgerechnet = true\n" +
            "		AND personen_historie.persh_perssatznr = root_personen.persh_perssatznr\n" +
            "		AND belegkopf.bk_storniert = false) AS hinterher,\n" +
            "	root_personen.persh_perssatznr\n" +
            "FROM\n" +
            "	belegposition\n" +
            "	INNER JOIN belegkopf root_beleg\n" +
            "	 ON belegposition.anwid = root_beleg.anwid\n" +
            "	  AND belegposition.gesch = root_beleg.gesch\n" +
            "	  AND belegposition.bp_belegnr = root_beleg.bk_belegnr\n" +
            "	INNER JOIN personen_historie root_personen\n" +
            "	 ON root_beleg.anwid = root_personen.anwid\n" +
            "	  AND root_personen.gesch = root_beleg.gesch\n" +
            "	  AND root_personen.persh_satznr = root_beleg.bk_h_kunde\n" +
            "	INNER JOIN personen\n" +
            "	 ON root_beleg.anwid = personen.anwid\n" +
            "	  AND personen.gesch = root_beleg.gesch\n" +
            "	  AND personen.pers_satznr = root_personen.persh_perssatznr\n" +
            "WHERE\n" +
            "	(belegposition.bp_art = 'GUTHABEN-'\n" +
            "	or belegposition.bp_art = 'GUTHABEN+')\n" +
            "	AND belegposition.anwid = ?\n" +
            "	AND belegposition.gesch = ?\n" +
            "	AND personen.pers_nr = ?\n" +
            "	AND root_beleg.bk_abgerechnet = true\n" +
            "	AND root_beleg.bk_storniert = false";
        
        PreparedStatement ps;
        try
        {
                Connection con = MySQLConnection.getInstance();
                ps = con.prepareStatement(sql);

                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));
                ps.setInt(3,Integer.valueOf(CBasis.anwid));
                ps.setInt(4,Integer.valueOf(CBasis.gesch));
                ps.setInt(5,Integer.valueOf(CBasis.anwid));
                ps.setInt(6,Integer.valueOf(CBasis.gesch));
                ps.setInt(7,Pers_nr);
                ResultSet rs = ps.executeQuery();

                try
                {
                    dl_tab.setModel(Tablemodels.CSGuthabenverlaufModel(rs));
                    if (dl_tab.getRowCount() > 0)
                    {
                        dl_tab.setRowSelectionInterval( 0, 0 );
                    }
                }
                catch (SQLException ex) 
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                grid_aufbau();
                repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }	

    }

    /**
     * Returns the customer text in column 1 of the selected row for credit and balance lists;
     * other kinds, no selection or an empty cell give "".
     */
    public String getKundenname()
    {
        String Kundenname = "";
        int row = dl_tab.getSelectedRow();

        if (row >= 0)
        {
            if (Art.equals("Kreditliste"))
            {
                if(dl_tab.getValueAt(row, 1) != null)
                    Kundenname = dl_tab.getValueAt(row, 1).toString();
            }
            else
            {
                if (Art.equals("Guthabenliste"))
                {
                    if(dl_tab.getValueAt(row, 1) != null)
                        Kundenname = dl_tab.getValueAt(row, 1).toString();
                }
            }
        }

        return Kundenname;
    }

    /**
     * Reads an int from column col of the selected row; no selection or a null cell gives 0, and
     * text such as "12,50" makes parseInt throw NumberFormatException.
     */
    public int getWertfeld(int col)
    {
        int Wert = 0;
        int row = dl_tab.getSelectedRow();

        if (row >= 0)
        {
            if (dl_tab.getValueAt(row, col) !=  null)
            {
                Wert = Integer.parseInt(dl_tab.getValueAt(row, col).toString());
            }
        }

        return Wert;
    }

    /**
     * Same for an explicit row; only negative rows are caught, so a row past the end reaches
     * getValueAt.
     */
    public int getWertfeld(int row, int col)
    {
        int Wert = 0;

        if (row >= 0)
        {
            if (dl_tab.getValueAt(row, col) !=  null)
            {
                Wert = Integer.parseInt(dl_tab.getValueAt(row, col).toString());
            }            
        }

        return Wert;
    }

    
    /**
     * Returns the cell's text form rather than the stored object, or null for a negative row or an
     * empty cell.
     */
    public Object getValue(int row, int col)
    {
        Object value = null;

        if (row >= 0)
        {
            if (dl_tab.getValueAt(row, col) !=  null)
            {
                value = dl_tab.getValueAt(row, col).toString();
            }            
        }

        return value;
    }

    
    /**
     * Writes through the table into its model; negative rows are ignored.
     */
    public void setValue(Object value, int row, int col)
    {
        if (row >= 0)
        {
             dl_tab.setValueAt(value, row, col);            
        }
    }

    

    /**
     * Sums values per service subgroup for one account number and date over settled, non-cancelled
     * register receipts, leaving out positions of kind 'P'. The date is bound before the account
     * number.
     */
    public void initDienstleistungsUntergruppenNachKonto(String Datum, int kto_nr)
    {
        Art = "DLUntergruppen";
        titel.setIcon(null); 
        titel.setText("Übersicht nach Untergruppen");
        String sql = "SELECT\n" +
            "	dienstleistungen_untergruppen_historie.dluh_nr,\n" +
            "	dienstleistungen_untergruppen_historie.dluh_bezeichnung,\n" +
            "	dienstleistungen_gruppen_historie.dlgh_bezeichnung,\n" +
            "	sum(belegposition.bp_wert) AS wert\n" +
            "FROM\n" +
            "	belegposition\n" +
            "	INNER JOIN belegkopf\n" +
            "	 ON belegposition.anwid = belegkopf.anwid\n" +
            "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "	 AND belegposition.gesch = belegkopf.gesch\n" +
            "	INNER JOIN dienstleistungen_untergruppen_historie\n" +
            "	 ON belegkopf.anwid = dienstleistungen_untergruppen_historie.anwid\n" +
            "	 AND dienstleistungen_untergruppen_historie.gesch = belegkopf.gesch\n" +
            "	 AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegposition.bp_h_konto = konto_historie.ktoh_satznr\n" +
            "	INNER JOIN dienstleistungen_gruppen_historie\n" +
            "	 ON belegposition.bp_h_dlg = dienstleistungen_gruppen_historie.dlgh_satznr\n" +
            "	 AND dienstleistungen_gruppen_historie.anwid = belegkopf.anwid\n" +
            "	 AND dienstleistungen_gruppen_historie.gesch = belegkopf.gesch\n" +
            "	 AND konto_historie.anwid = belegkopf.anwid\n" +
            "	 AND konto_historie.gesch = belegkopf.gesch\n" +
            "WHERE\n" +
            "	belegkopf.anwid = ?\n" +
            "	AND belegkopf.gesch = ?\n" +
            "	AND belegkopf.bk_art = 'Kassenerfassung'\n" +
            "	AND belegkopf.bk_storniert = false\n" +
            "	AND belegkopf.bk_belegdatum = ?\n" +
            "	AND konto_historie.ktoh_nr = ?\n" +
            "	AND belegposition.bp_posart <> 'P'\n" +
            "	AND belegkopf.bk_abgerechnet = true\n" +
            "GROUP BY\n" +
            "	dienstleistungen_untergruppen_historie.dluh_nr\n" +
            "ORDER BY\n" +
            "	dienstleistungen_untergruppen_historie.dluh_nr ASC";
        
        PreparedStatement ps;
        try
        {
                Connection con = MySQLConnection.getInstance();
                ps = con.prepareStatement(sql);
                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));

                ps.setDate(3, DateUtil.String2sqlDate(Datum));
                ps.setInt(4,kto_nr);

                ResultSet rs = ps.executeQuery();

                try
                {
                    dl_tab.setModel(Tablemodels.CSUmsatznachDLUTableModel(rs));
                    if (dl_tab.getRowCount() > 0)
                    {
                        dl_tab.setRowSelectionInterval( 0, 0 );
                    }
                }
                catch (SQLException ex) 
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                grid_aufbau();
                repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }	

    }

    /**
     * Sums per product group and supplier, so one group appears once per supplier record. Here the
     * account number is bound before the date, the reverse of the subgroup query.
     */
    public void initWarengruppenNachKonto(String Datum, int kto_nr)
    {
        Art = "Warengruppen";
        titel.setIcon(null); 
        titel.setText("Übersicht nach Warengruppen");
        String sql = "SELECT\n" +
            "	artikel_warengruppen_historie.wgrh_nr,\n" +
            "	artikel_warengruppen_historie.wgrh_bezeichnung,\n" +
            "	personen_historie.persh_anrede,\n" +
            "	sum(belegposition.bp_wert) AS wert\n" +
            "FROM\n" +
            "	belegposition\n" +
            "	INNER JOIN belegkopf\n" +
            "	 ON belegposition.anwid = belegkopf.anwid\n" +
            "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "	  AND belegposition.gesch = belegkopf.gesch\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegkopf.anwid = konto_historie.anwid\n" +
            "	  AND konto_historie.gesch = belegkopf.gesch\n" +
            "	  AND belegposition.bp_h_konto = konto_historie.ktoh_satznr\n" +
            "	INNER JOIN artikel_warengruppen_historie\n" +
            "	 ON belegposition.anwid = artikel_warengruppen_historie.anwid\n" +
            "	 AND artikel_warengruppen_historie.wgrh_satznr = belegposition.bp_h_warengruppe\n" +
            "	 AND artikel_warengruppen_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN personen_historie\n" +
            "	 ON belegposition.anwid = personen_historie.anwid\n" +
            "	 AND personen_historie.persh_satznr = belegposition.bp_h_lieferant\n" +
            "	 AND personen_historie.gesch = belegposition.gesch\n" +
            "WHERE\n" +
            "	belegkopf.anwid = ?\n" +
            "	AND belegkopf.gesch = ?\n" +
            "	AND belegkopf.bk_art = 'Kassenerfassung'\n" +
            "	AND belegkopf.bk_storniert = false\n" +
            "	AND konto_historie.ktoh_nr = ?\n" +
            "	AND belegkopf.bk_belegdatum = ?\n" +
            "	AND belegposition.bp_posart <> 'P'\n" +
            "	AND belegkopf.bk_abgerechnet = true\n" +
            "GROUP BY\n" +
            "	artikel_warengruppen_historie.wgrh_nr,\n" +
            "	personen_historie.persh_satznr\n" +
            "ORDER BY\n" +
            "	artikel_warengruppen_historie.wgrh_nr ASC";
        
        PreparedStatement ps;
        try
        {
                Connection con = MySQLConnection.getInstance();
                ps = con.prepareStatement(sql);
                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));

                ps.setInt(3,kto_nr);
                ps.setDate(4, DateUtil.String2sqlDate(Datum));

                ResultSet rs = ps.executeQuery();

                try
                {
                    dl_tab.setModel(Tablemodels.CSUmsatznachWGRTableModel(rs));
                    if (dl_tab.getRowCount() > 0)
                    {
                        dl_tab.setRowSelectionInterval( 0, 0 );
                    }
                }
                catch (SQLException ex) 
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                grid_aufbau();
                repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }	

    }

    /**
     * Lists the register receipts of one day, cancelled and unsettled ones included, without an
     * ordering clause; Art goes to the model builder, and the layout leaves only columns 0 to 4
     * visible.
     */
    public void initBedienungen(String Datum)
    {
        Art = "Bedienungen";
        titel.setIcon(null); 
        titel.setText("Übersicht erfasster Kassiervorgänge");
        String sql = "SELECT\n" +
            "	belegkopf.bk_belegdatum AS datum,\n" +
            "	kunden.pers_nr AS kdnr,\n" +
            "	Concat(kunden_historie.persh_anrede , ' ' , kunden_historie.persh_vorname , ' ' , kunden_historie.persh_nachname ) AS name,\n" +
            "	concat(mitarbeiterhistorie.persh_anrede, ' ', mitarbeiterhistorie.persh_vorname, ' ', mitarbeiterhistorie.persh_nachname) AS hauptbediener,\n" +
            "	belegkopf.bk_zahlbetrag AS betrag,\n" +
            "	belegkopf.bk_sperre AS sperre,\n" +
            "	belegkopf.bk_belegnr,\n" +
            "   belegkopf.bk_abgerechnet,\n" +
            "   belegkopf.bk_kassierzeitpunkt,\n" +
            "   belegkopf.bk_storniert,\n" +
            "	mitarbeiter.pers_nr\n" +
            "FROM\n" +
            "	personen_historie kunden_historie\n" +
            "	INNER JOIN belegkopf\n" +
            "	 ON kunden_historie.anwid = belegkopf.anwid\n" +
            "	  AND kunden_historie.gesch = belegkopf.gesch\n" +
            "	  AND kunden_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
            "	INNER JOIN personen kunden\n" +
            "	 ON kunden_historie.anwid = kunden.anwid\n" +
            "	  AND kunden.gesch = kunden_historie.gesch\n" +
            "	  AND kunden.pers_satznr = kunden_historie.persh_perssatznr\n" +
            "	INNER JOIN personen_historie mitarbeiterhistorie\n" +
            "	 ON belegkopf.anwid = mitarbeiterhistorie.anwid\n" +
            "	 AND mitarbeiterhistorie.persh_satznr = belegkopf.bk_h_hauptbediener\n" +
            "	 AND mitarbeiterhistorie.gesch = belegkopf.gesch\n" +
            "	INNER JOIN personen mitarbeiter\n" +
            "	 ON mitarbeiterhistorie.anwid = mitarbeiter.anwid\n" +
            "	 AND mitarbeiter.pers_satznr = mitarbeiterhistorie.persh_perssatznr\n" +
            "	 AND mitarbeiter.gesch = mitarbeiterhistorie.gesch\n" +
            "WHERE\n" +
            "	belegkopf.anwid = ?\n" +
            "	AND belegkopf.gesch = ?\n" +
            "	AND belegkopf.bk_art = 'Kassenerfassung'\n" +
            "	AND belegkopf.bk_belegdatum = ?";
        
        PreparedStatement ps;
        try
        {
                Connection con = MySQLConnection.getInstance();
                ps = con.prepareStatement(sql);
                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));

                ps.setDate(3, DateUtil.String2sqlDate(Datum));

                ResultSet rs = ps.executeQuery();

                try
                {
                    dl_tab.setModel(Tablemodels.CSBelegTableModel(rs,Art));
                    if (dl_tab.getRowCount() > 0)
                    {
                        dl_tab.setRowSelectionInterval( 0, 0 );
                    }
                }
                catch (SQLException ex) 
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                grid_aufbau();
                repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }	

    }

    
    /**
     * One row per receipt position booked on account kto_nr on the given date, with customer,
     * voucher and card labels and the summed value.
     */
    public void initGutscheinVerrechnungen(String Datum, int kto_nr)
    {
        Art = "Gutscheine";
        titel.setIcon(null); 
        titel.setText("Übersicht Gutscheine");
        String sql = "SELECT\n" +
            "	personen.pers_nr,\n" +
            "	concat(personen_historie.persh_anrede, ' ', personen_historie.persh_vorname, ' ', personen_historie.persh_nachname) AS kdbezeichnung,\n" +
            "	concat('Gutschein Nr.: ', bp_gutscheinnr) AS gutschein,\n" +
            "	concat('Card Nr.: ', bp_card) AS card,\n" +
            "	bp_card AS cardnr,\n" +
            "	bp_gutscheinnr AS gutscheinnr,\n" +
            "	sum(belegposition.bp_wert) AS wert\n" +
            "FROM\n" +
            "	belegposition\n" +
            "	INNER JOIN belegkopf\n" +
            "	 ON belegposition.anwid = belegkopf.anwid\n" +
            "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "	  AND belegposition.gesch = belegkopf.gesch\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegkopf.anwid = konto_historie.anwid\n" +
            "	  AND konto_historie.gesch = belegkopf.gesch\n" +
            "	  AND belegposition.bp_h_konto = konto_historie.ktoh_satznr\n" +
            "	INNER JOIN personen_historie\n" +
            "	 ON belegposition.anwid = personen_historie.anwid\n" +
            "	 AND personen_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN personen\n" +
            "	 ON belegposition.anwid = personen.anwid\n" +
            "	 AND personen.gesch = belegposition.gesch\n" +
            "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n" +
            "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
            "WHERE\n" +
            "	belegkopf.anwid = ?\n" +
            "	AND belegkopf.gesch = ?\n" +
            "	AND belegkopf.bk_storniert = false\n" +
            "	AND konto_historie.ktoh_nr = ?\n" +
            "	AND belegkopf.bk_belegdatum = ?\n" +
            "GROUP BY\n" +
            "	belegposition.bp_belegnr,\n" +
            "	belegposition.bp_pos";
        
        PreparedStatement ps;
        try
        {
                Connection con = MySQLConnection.getInstance();
                ps = con.prepareStatement(sql);
                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));

                ps.setInt(3,kto_nr);
                ps.setDate(4, DateUtil.String2sqlDate(Datum));

                ResultSet rs = ps.executeQuery();

                try
                {
                    dl_tab.setModel(Tablemodels.CSUmsatznachGutscheinenTableModel(rs));
                    if (dl_tab.getRowCount() > 0)
                    {
                        dl_tab.setRowSelectionInterval( 0, 0 );
                    }
                }
                catch (SQLException ex) 
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                grid_aufbau();
                repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }	

    }

    
    /**
     * Same grouping for the balance account, with an empty voucher label, shown with the
     * five-column summary layout.
     */
    public void initGutHabenVerrechnungen(String Datum, int kto_nr)
    {
        Art = "Guthaben";
        titel.setIcon(null); 
        titel.setText("Übersicht Kundenguthaben");
        String sql = "SELECT\n" +
            "	personen.pers_nr,\n" +
            "	concat(personen_historie.persh_anrede, ' ', personen_historie.persh_vorname, ' ', personen_historie.persh_nachname) AS kdbezeichnung,\n" +
            "	'' AS gutschein,\n" +
            "	sum(belegposition.bp_wert) AS wert\n" +
            "FROM\n" +
            "	belegposition\n" +
            "	INNER JOIN belegkopf\n" +
            "	 ON belegposition.anwid = belegkopf.anwid\n" +
            "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n" +
            "	  AND belegposition.gesch = belegkopf.gesch\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegkopf.anwid = konto_historie.anwid\n" +
            "	  AND konto_historie.gesch = belegkopf.gesch\n" +
            "	  AND belegposition.bp_h_konto = konto_historie.ktoh_satznr\n" +
            "	INNER JOIN personen_historie\n" +
            "	 ON belegposition.anwid = personen_historie.anwid\n" +
            "	 AND personen_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN personen\n" +
            "	 ON belegposition.anwid = personen.anwid\n" +
            "	 AND personen.gesch = belegposition.gesch\n" +
            "	 AND personen.pers_satznr = personen_historie.persh_perssatznr\n" +
            "	 AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
            "WHERE\n" +
            "	belegkopf.anwid = ?\n" +
            "	AND belegkopf.gesch = ?\n" +
            "	AND belegkopf.bk_storniert = false\n" +
            "	AND konto_historie.ktoh_nr = ?\n" +
            "	AND belegkopf.bk_belegdatum = ?\n" +
            "GROUP BY\n" +
            "	belegposition.bp_belegnr,\n" +
            "	belegposition.bp_pos";
        
        PreparedStatement ps;
        try
        {
                Connection con = MySQLConnection.getInstance();
                ps = con.prepareStatement(sql);
                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));

                ps.setInt(3,kto_nr);
                ps.setDate(4, DateUtil.String2sqlDate(Datum));

                ResultSet rs = ps.executeQuery();

                try
                {
                    dl_tab.setModel(Tablemodels.CSUmsatznachGuthabenTableModel(rs));
                    if (dl_tab.getRowCount() > 0)
                    {
                        dl_tab.setRowSelectionInterval( 0, 0 );
                    }
                }
                catch (SQLException ex) 
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }

                grid_aufbau();
                repaint();
        }
        catch (SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }	

    }

    
    /**
     * Initialisiere Übersicht der Zahlarten
     * @param Datum
     * @param kto_nr
     * @param bezeichnung
     */
    public void initZahlarten(String Datum, int kto_nr, String bezeichnung){
        // Reuses the "Guthaben" kind so the five-column summary layout applies; the model is built
        // by Tablemodels straight from date and account.
        try {
            Art = "Guthaben";
            titel.setIcon(null);
            titel.setText("Übersicht " + bezeichnung);
            dl_tab.setModel(Tablemodels.CSZahlartenTableModel(Datum, kto_nr));
            if (dl_tab.getRowCount() > 0){
                dl_tab.setRowSelectionInterval(0, 0);
            }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    
        /**
     * Kreditverrechnungen Entsprechen Guthabenzahlarten die auf der Aktuellen Abrechnungen liegen
     */
    public void initKreditVerrechnungen(String Datum, int kto_nr) {
        
       
        // Lists KREDIT- positions of settled, non-cancelled receipts on the account and date,
        // shown with the balance model and layout.
        Art = "Guthaben";
        titel.setIcon(null);
        titel.setText("Übersicht Kreditverrechnungen");    
        try {       
            Connection con = MySQLConnection.getInstance();
		PreparedStatement ps = con.prepareStatement("" +
                "SELECT " +
                "personen.pers_nr," +
                "concat(personen_historie.persh_anrede, ' ', personen_historie.persh_vorname, ' ', personen_historie.persh_nachname) AS kdbezeichnung," +                
                "'' AS gutschein,"+                
                "sum(belegposition.bp_wert) AS wert " +
                "FROM belegposition " +
                "INNER JOIN belegkopf ON belegposition.anwid = belegkopf.anwid AND belegposition.bp_belegnr = belegkopf.bk_belegnr AND belegposition.gesch = belegkopf.gesch "+
                "INNER JOIN konto_historie ON belegkopf.anwid = konto_historie.anwid AND konto_historie.gesch = belegkopf.gesch AND belegposition.bp_h_konto = konto_historie.ktoh_satznr " +
                "INNER JOIN personen_historie ON belegposition.anwid = personen_historie.anwid AND personen_historie.gesch = belegposition.gesch " +
                "INNER JOIN personen ON belegposition.anwid = personen.anwid AND personen.gesch = belegposition.gesch AND personen.pers_satznr = personen_historie.persh_perssatznr AND personen_historie.persh_satznr = belegkopf.bk_h_kunde " + 
                "WHERE belegkopf.anwid = ? "+                
                "AND belegkopf.gesch = ? "+
                "AND belegkopf.bk_storniert = false "+
                "AND belegkopf.bk_abgerechnet = true "+
                "AND belegposition.bp_art = 'KREDIT-' "+
                "AND konto_historie.ktoh_nr = ? "+
                "AND belegkopf.bk_belegdatum = ? "+ 
                "GROUP BY " +
                "belegposition.bp_belegnr, " +
                "belegposition.bp_pos");

		ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));                
                ps.setInt(3, kto_nr);                
                ps.setDate(4, DateUtil.String2sqlDate(Datum));               
                
		ResultSet rs = ps.executeQuery();
                try {
                    dl_tab.setModel(Tablemodels.CSUmsatznachGuthabenTableModel(rs));
                    if (dl_tab.getRowCount() > 0){
                        dl_tab.setRowSelectionInterval(0, 0);
                    }
                } 
                catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    /**
     * Initialisiere Übersicht der erfassten Kassiervorgänge
     * @param Datum
     */
    public void initTageserfassungen(String Datum){
        // Lists the register receipts of one day. LEFT JOINs keep receipts whose customer or staff
        // records are missing, erhaltBetrag sums payment rows of kind 'Zahlart', and the WHERE
        // keeps receipts with a customer or a tip position. One row per receipt, unsettled first,
        // then newest cashing time.
        Art = "Tageserfassungen";
        titel.setIcon(null);
        titel.setText("Übersicht erfasster Kassiervorgänge");
        try {            

            Connection con = MySQLConnection.getInstance();
		PreparedStatement ps = con.prepareStatement("" +
                "SELECT " +
                "belegkopf.bk_belegdatum AS datum, " +
                "coalesce(kunden.pers_nr,'') AS kdnr, " +
                "Concat( kunden_adr.adr_anrede , ' ' , kunden_adr.adr_vorname , ' ' , kunden_adr.adr_nachname ) AS name, " +
                "concat( mitarbeiterhistorie.persh_anrede , ' ' , mitarbeiterhistorie.persh_vorname , ' ' , mitarbeiterhistorie.persh_nachname ) AS hauptbediener, " +
                "belegkopf.bk_zahlbetrag AS betrag, " +
                "sum(belegzahlung.bz_betrag) AS erhaltBetrag, " +
                "belegkopf.bk_sperre AS sperre, " +
                "belegkopf.bk_belegnr, " +
                "belegkopf.bk_abgerechnet, " +
                "belegkopf.bk_kassierzeitpunkt, " +	
                "belegkopf.bk_storniert, " +
                "mitarbeiter.pers_nr " +	
                "FROM " +
                "belegkopf " +                
                "LEFT JOIN personen_historie kunden_historie ON " +	
                "kunden_historie.anwid = belegkopf.anwid " +
                "AND kunden_historie.persh_satznr = belegkopf.bk_h_kunde " +
                "AND kunden_historie.gesch = belegkopf.gesch " +
                "LEFT JOIN personen kunden ON " + 		
                "kunden_historie.anwid = kunden.anwid " +
                "AND kunden.pers_satznr = kunden_historie.persh_perssatznr  " +
                "AND kunden.gesch = kunden_historie.gesch " +
                "AND kunden.pers_art = 'k' " +
                "LEFT OUTER JOIN personen_adressen kunden_adr ON " +	
                "kunden_adr.anwid = kunden_historie.anwid " +
                "AND kunden_adr.gesch = kunden_historie.gesch " +
                "AND kunden_adr.adr_persnr = kunden_historie.persh_perssatznr " +
                "AND kunden_adr.adr_art = 'k' " +
                "AND kunden_adr.adr_haupt = 1 " +
                "LEFT JOIN personen_historie mitarbeiterhistorie ON " +
                "belegkopf.anwid = mitarbeiterhistorie.anwid " +
                "AND mitarbeiterhistorie.gesch = belegkopf.gesch " +
                "AND mitarbeiterhistorie.persh_satznr = belegkopf.bk_h_hauptbediener " +
                "LEFT JOIN personen mitarbeiter ON " +
                "mitarbeiterhistorie.anwid = mitarbeiter.anwid " +
                "AND mitarbeiter.gesch = mitarbeiterhistorie.gesch " +
                "AND mitarbeiter.pers_satznr = mitarbeiterhistorie.persh_perssatznr " + 
                "AND mitarbeiter.pers_art = 'm' " +
                "LEFT JOIN belegzahlung " +
                "on belegkopf.anwid = belegzahlung.anwid " +
                " and belegkopf.gesch = belegzahlung.gesch " +
                " and belegkopf.bk_belegnr = belegzahlung.bz_belegnr " +
                "and belegzahlung.bz_art = 'Zahlart' " +
                "LEFT JOIN belegposition bp " + 
                "on belegkopf.anwid = bp.anwid " + 
                " and belegkopf.gesch = bp.gesch " +
                " and belegkopf.bk_belegnr = bp.bp_belegnr " + 
                "and bp.bp_art = 'TRINKGELD' " +
                "WHERE " +
                "belegkopf.anwid = ? " +
                "AND belegkopf.gesch = ? " +
                "AND belegkopf.bk_art = 'Kassenerfassung' " +
                "AND belegkopf.bk_belegdatum = ? " +
                "AND (belegkopf.bk_h_kunde <> 0 or bp.bp_art = 'TRINKGELD') " +
                "GROUP BY " +
                " belegkopf.bk_belegnr " +
                "ORDER BY " +
                "belegkopf.bk_abgerechnet ASC, " +
                "belegkopf.bk_kassierzeitpunkt DESC"   
                );

		ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));                
                ps.setDate(3, DateUtil.String2sqlDate(Datum));               
                
		ResultSet rs = ps.executeQuery();
                try {
                    // Art goes to the model builder; the handlers read receipt number, lock text,
                    // settled and cancelled flags from columns 8 to 11 of these rows.
                    dl_tab.setModel(Tablemodels.CSBelegTableModel(rs, Art));
                    if (dl_tab.getRowCount() > 0){
                        dl_tab.setRowSelectionInterval(0, 0);
                    }
                } 
                catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    
    
    /**
     * Initialisiere Tagesjournal
     * @param Datum
     */
    public void initTagesjournal(String Datum){
        // Journal for one day with inner joins, so only receipts with customer and staff records
        // appear, in cashing time order; the title shows the date.
        Art = "Tagesjournal";
        titel.setIcon(null);
        titel.setText("Tagesjournal vom " + Datum);
        try {

            Connection con = MySQLConnection.getInstance();
		PreparedStatement ps = con.prepareStatement("" +
                "SELECT " +
                "belegkopf.bk_belegdatum AS datum, " +
                "kunden.pers_nr AS kdnr, " +
                "Concat( kunden_historie.persh_anrede , ' ' , kunden_historie.persh_vorname , ' ' , kunden_historie.persh_nachname ) AS name, " +
                "concat( mitarbeiterhistorie.persh_anrede , ' ' , mitarbeiterhistorie.persh_vorname , ' ' , mitarbeiterhistorie.persh_nachname ) AS hauptbediener, " +
                "belegkopf.bk_zahlbetrag AS betrag, " +
                "belegkopf.bk_sperre AS sperre, " +
                "belegkopf.bk_belegnr, " +
                "belegkopf.bk_abgerechnet, " +
                "belegkopf.bk_kassierzeitpunkt, " +	
                "belegkopf.bk_storniert, " +
                "mitarbeiter.pers_nr " +	
                "FROM " +
                "personen_historie kunden_historie " +
                "INNER JOIN belegkopf ON " +	
                "kunden_historie.anwid = belegkopf.anwid " +
                "AND kunden_historie.persh_satznr = belegkopf.bk_h_kunde " +
                "AND kunden_historie.gesch = belegkopf.gesch " +
                "INNER JOIN personen kunden ON " + 		
                "kunden_historie.anwid = kunden.anwid " +
                "AND kunden.pers_satznr = kunden_historie.persh_perssatznr  " +
                "AND kunden.gesch = kunden_historie.gesch " +
                "INNER JOIN personen_historie mitarbeiterhistorie ON " +
                "belegkopf.anwid = mitarbeiterhistorie.anwid " +
                "AND mitarbeiterhistorie.gesch = belegkopf.gesch " +
                "AND mitarbeiterhistorie.persh_satznr = belegkopf.bk_h_hauptbediener " +
                "INNER JOIN personen mitarbeiter ON " +
                "mitarbeiterhistorie.anwid = mitarbeiter.anwid " +
                "AND mitarbeiter.gesch = mitarbeiterhistorie.gesch " +
                "AND mitarbeiter.pers_satznr = mitarbeiterhistorie.persh_perssatznr " + 
                "WHERE " +
                "belegkopf.anwid = ? " +
                "AND belegkopf.gesch = ? " +
                "AND belegkopf.bk_art = 'Kassenerfassung' " +
                "AND belegkopf.bk_belegdatum = ? " +
                "ORDER BY " +
                "belegkopf.bk_kassierzeitpunkt ASC" 
                );

		ps.setInt(1, Integer.valueOf(CBasis.anwid));
                ps.setInt(2, Integer.valueOf(CBasis.gesch));                
                ps.setDate(3, DateUtil.String2sqlDate(Datum));               
                
		ResultSet rs = ps.executeQuery();
                try {
                    dl_tab.setModel(Tablemodels.CSBelegTableModel(rs, Art));
                    if (dl_tab.getRowCount() > 0){
                        dl_tab.setRowSelectionInterval(0, 0);
                    }
                } 
                catch (SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            grid_aufbau();
            this.repaint();            
        }
        catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Baut das Tabellenlayout einmalig auf, bei Force erneut.
     * @param Force
     */
    public void initGridLayout(boolean Force){
        // Builds the parked list once: a ten-column model stored in the static
        // csTableModels.GeparkteKunden, which reload_GeparkteKunden then fills. Force rebuilds it;
        // for other kinds only editors are removed.
        if (isLayoutAufgebaut && !Force){
            return;
        }
        switch(Art){
            case "Parken":
                Vector header = new Vector();
                header.add("Kd-Nr");
                header.add("Kunde");
                header.add("Hauptbediener");
                header.add("Betrag");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("BelegNr");
                header.add(" ");


                // The model is kept in the static field so csTableModels can refill it without
                // going through this panel.
                csTableModels.GeparkteKunden = new DefaultTableModel(null, header);
                dl_tab.setModel(csTableModels.GeparkteKunden);

                dl_tab.setRowHeight(40);
                dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));

                CBasis.setTableCell(dl_tab, 0, 50 , new CSCenterRenderer(), new CSHeaderRenderer(1));
                CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
                CBasis.setTableCell(dl_tab, 3, 70 , new CSRightRenderer(), new CSHeaderRenderer(2));
                CBasis.setTableCell(dl_tab, 4, 5 , new CSCenterRenderer(),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 5, 40 , new CSFileRenderer(),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 6, 40 , new CSEditRenderer("csErfassungenTable"),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 7, 40 , new CSDeleteRenderer("csErfassungenTable"), new CSHeaderBlankRenderer());
                // Columns 8 and 9 get width 0; the handlers read the receipt number from column 8
                // and the lock text from column 9.
                CBasis.setTableCell(dl_tab, 8, 0 , new CSCenterRenderer(),new CSHeaderBlankRenderer());
                CBasis.setTableCell(dl_tab, 9, 0 , new CSCenterRenderer(),new CSHeaderBlankRenderer());
                break;
        }

        // Removing the editor for each column class leaves Object columns of a DefaultTableModel
        // without one, so cells cannot be typed into and clicks go to the mouse handler.
        for(int c = 0 ; c < dl_tab.getColumnCount();c++){
            Class col_class = dl_tab.getColumnClass(c);
            dl_tab.setDefaultEditor(col_class, null);
        }

        // Set after the first build, also when Art is not "Parken".
        isLayoutAufgebaut = true;
    }

    /**
     * Initialisiere Übersicht der geparkten Erfassungen
     * @param Datum
     */
       public void initParken(String Datum){
        // The model is built on the first call only; later calls just reload the parked receipts
        // into it. grid_aufbau has a branch for this kind that returns at once.
        Art = "Parken";
        titel.setText("Übersicht geparkte Erfassungen");

         // false keeps an existing model and its renderers.
         initGridLayout(false);
         csTableModels.reload_GeparkteKunden();
        
    }

 

    // Kompletter Aufbau Tabelle: Spalten, Zeilenhöhe, Kopf und Renderer je nach Art der Liste
    private void grid_aufbau() 
    {
      // Tageserfassungen
      if (Art.equals("Tageserfassungen")) 
      {
        // grid_aufbau picks one branch by Art for row height, header height, widths and renderers,
        // then removes cell editors and repaints. Day bookings hide columns 8 to 11, which carry
        // receipt number, lock text, settled and cancelled flags for the handlers.
        dl_tab.setRowHeight(40); 
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Versteckte Spalten
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 50, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 120, new CSRightRenderer(true,11), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 120, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 5, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 6, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 7, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        if (CBasis.SHOW_HIDDEN_FUNC)
        {
          // Column 12 is the target of a day booking double click; it gets width 40 only when
          // CBasis.SHOW_HIDDEN_FUNC is set.
          CBasis.setTableCell(dl_tab, 12, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
        }
        else
        {
          CBasis.setTableCell(dl_tab, 12, 0, new CSImageRenderer(), new CSHeaderBlankRenderer());
        }
        // Columns 13 and 14 carry the edit and delete renderers whose clicks the mouse handler
        // turns into loading and deleting.
        CBasis.setTableCell(dl_tab, 13, 40, new CSEditRenderer("TagesErfassungen"), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 14, 40, new CSDeleteRenderer("TagesErfassungen"), new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0); 
      } 
      else if (Art.equals("Tagesjournal"))
      {
        // The journal uses the same column scheme with narrower amount columns and plain renderers
        // in 12 to 14, so no action icons appear.
        dl_tab.setRowHeight(40); 
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Versteckte Spalten
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 50, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(true,11), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSRightRenderer(true,11), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 100, new CSCenterRenderer(true,11), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 5, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 6, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 7, 32, new CSZahlartenRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 12, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 13, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 14, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0); 
      }

      // LBuchungen
      else if (Art.equals("LBuchungen"))
      {
        // The two movement layouts differ only in column 2, the Vorgang name: free width here,
        // width 0 in the variant.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 100, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 6, 5, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 7, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
      }
      else if (Art.equals("LBuchungenVorgang"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40)); 
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 100, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, 0, new CSLeftRenderer(true,7,false), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 80, new CSRightRenderer(true,7,false), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 6, 5, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 7, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
      } 
      
      // Kundenfragebögen
      else if (Art.equals("Kundenfrageboegen"))
      {
        // Questionnaires keep the dialog and person numbers in columns 0 and 4 and show edit,
        // delete and print icons in 5 to 7.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 4, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 45, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 45, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 7, 45, new CSPrintRenderer(), new CSHeaderBlankRenderer());
      } 

      // Lagerbuchungen
      else if (Art.equals("LagerBuch"))
      {
        // Stock list: columns 10 and 11 show the edit and delete icons, 12 to 15 hold receipt,
        // position and article keys at width 0.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 1, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 2, 180, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 4, 150, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 5, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 6, 100, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 7, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 8, 50, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 9, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 10, 45, new CSEditRenderer("Value"), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 11, 45, new CSDeleteRenderer("Value"), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 12, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 13, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 14, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 15, 0, new CSRightRenderer(), new CSHeaderRenderer(2));
      } 
      
      // Letztbesuche alle
      else if (Art.equals("Letztbesuche"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        // Last visits hide the receipt number in column 0 and show date, server and a 5-pixel
        // spacer.
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }

      // Letztbesuche DLU
      else if (Art.equals("LetztbesucheDLU"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        // Subgroup and product group lists hide the record number, keep a 40-pixel number column
        // and a free text column.
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }

      // Letztbesuche ART
      else if (Art.equals("LetztbesucheART"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }

      // Positionsübernahme sonstige
      else if ((Art.equals("PosuebernahmeSonstige")))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        // The other-kinds list hides both the kind code and the empty second column, so only the
        // label shows.
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(5);
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderBlankRenderer()); 
      }
      // Positionsübernahme
      else if ((Art.equals("Posuebernahme")) || (Art.equals("PosuebernahmeDLU")) 
      || (Art.equals("PosuebernahmeART")))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(0); 
        // Transfer layouts hide receipt and position in 0 and 1, the kind in 8, the spacer in 10
        // and columns 12 and 13, while column 9 shows the package renderer.
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(1).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(200); 
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(5).setMinWidth(200); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(200);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(6).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(7).setMinWidth(70); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(70);
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(8).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(9).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(60);
        dl_tab.getColumnModel().getColumn(9).setCellRenderer(new CSPaketRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(9).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(10).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(10).setHeaderRenderer(new CSHeaderBlankRenderer());
        // Auswahlspalte nur bei normaler Positionsübernahme sichtbar
        if (!Modus.equals("Kundenletztbesuche") && !Art.equals("PosuebernahmeDLU")
        && !Art.equals("PosuebernahmeART"))
        {
          // The check box column is shown only for the plain transfer kind outside the customer
          // last-visit mode; otherwise it gets width 0.
          dl_tab.getColumnModel().getColumn(11).setMinWidth(40); 
          dl_tab.getColumnModel().getColumn(11).setMaxWidth(40);
          dl_tab.getColumnModel().getColumn(11).setCellRenderer(new CSCheckRendererNeu());
          dl_tab.getTableHeader().getColumnModel().getColumn(11).setHeaderRenderer(new CSHeaderBlankRenderer());
        }
        else
        {
          dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
          dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        }
        dl_tab.getColumnModel().getColumn(12).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(12).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(12).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(12).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(13).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(13).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(13).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(13).setHeaderRenderer(new CSHeaderRenderer(2));
      }

      // Gutscheinliste
      else if (Art.equals("Gutscheinliste"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        // Voucher overview hides column 2 and puts edit and delete icons in 5 and 6, handled as
        // amount correction and zeroing.
        dl_tab.getColumnModel().getColumn(2).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(60);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(60);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(5).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSEditRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(6).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSDeleteRenderer()); 
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 
      // Gutscheinauswahl
      else if (Art.equals("Gutscheinauswahl"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        CBasis.setTableCell(dl_tab, 0, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 1, 80, new CSCenterRenderer(), new CSHeaderRenderer(1));
        CBasis.setTableCell(dl_tab, 2, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
        CBasis.setTableCell(dl_tab, 3, 60, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 4, 60, new CSRightRenderer(), new CSHeaderRenderer(2));
        CBasis.setTableCell(dl_tab, 5, 50, new CSConfirmRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 5, new CSRightRenderer(), new CSHeaderBlankRenderer());
      }
      // Kreditliste                        
      else if (Art.equals("Kreditliste"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));       
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        // Credit and balance lists keep the person record in column 7 at width 0 for the
        // correction clicks, with edit and delete in 5 and 6.
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 5, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 7, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      }       
      // Guthabenliste 
      else if (Art.equals("Guthabenliste"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));       
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 5, 40, new CSEditRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 6, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
        CBasis.setTableCell(dl_tab, 7, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
      } 
          
      // Gutscheinverlauf
      else if (Art.equals("Gutscheinverlauf"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        // History layouts hide the receipt number in column 4, which the selection listener reads.
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(90); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(90);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 

      // Kreditverlauf
      else if (Art.equals("Kreditverlauf"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(90); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(90);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 
      
      // Guthabenverlauf
      else if (Art.equals("Guthabenverlauf"))
      {
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(90); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(90);
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(5);
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
      } 
          
      // Dienstleistungsuntergruppen
      else if (Art.equals("DLUntergruppen"))
      {                                    
        // The subgroup summary switches the table font to plain; no other branch sets the font
        // back, so it stays plain if this instance later shows another kind.
        dl_tab.setFont(dl_tab.getFont().deriveFont(Font.PLAIN));
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,0));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
      
      // Warengruppen
      else if (Art.equals("Warengruppen"))
      {
        // Summary layouts share a 50-pixel first column, an 80-pixel amount column and a 3-pixel
        // spacer.
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
      
      // Gutscheine
      else if (Art.equals("Gutscheine"))
      {
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,0));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
      
      // Guthaben
      else if (Art.equals("Guthaben"))
      {
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(3); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(3);                  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));                
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,0));
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
      } 
         
      // Karten
      else if (Art.equals("Cardliste"))
      {
        // Card list: column 4 is the edit icon for a value change and column 5 the delete icon
        // that sets the value to 0.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(100);        
        dl_tab.getColumnModel().getColumn(2).setMinWidth(70); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(70);  
        dl_tab.getColumnModel().getColumn(3).setMinWidth(70); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(70);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(50);  
        dl_tab.getColumnModel().getColumn(5).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(50);                    
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());                        
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSEditRendererNeu());        
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSDeleteRenderer());
      } 
          
      // Kartenverlauf
      else if (Art.equals("Cardverlauf"))
      {
        dl_tab.setRowHeight(30);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35));
        dl_tab.getColumnModel().getColumn(0).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(100);        
        dl_tab.getColumnModel().getColumn(2).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(100);  
        dl_tab.getColumnModel().getColumn(3).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(100);
        dl_tab.getColumnModel().getColumn(4).setMinWidth(20); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(20);  
        // Card history hides column 5, the receipt number read by the selection listener.
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);                    
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());                        
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());        
        dl_tab.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
      } 

      // Bedienungen
      else if (Art.equals("Bedienungen")) 
      {
        // Only columns 0 to 4 stay visible; columns 5 to 13 get width 0.
        dl_tab.setRowHeight(35); 
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,35)); 
        // Spalten vorbereiten
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50);
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);                  
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80); 
        dl_tab.getColumnModel().getColumn(4).setMinWidth(100); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(100);     
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(1));     
      
        // Versteckte Spalten
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        
        
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer(true,11));
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer(true,11));
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer(true,11)); 
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer(true,11));
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer(true,11)); 
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer("csErfassungenTable"));
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer("TagesErfassungen"));
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(6).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(7).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(12).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(12).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(13).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(13).setMaxWidth(0);

        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));   
      }
      
      // Informationen
      else if (Art.equals("Informationen"))
      {
        // Informationen shows an edit icon in column 6 and hides the info record in 5 and the
        // service and person records in 11 and 12.
        dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(80);  
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));      
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(2).setMinWidth(60); 
        dl_tab.getColumnModel().getColumn(2).setMaxWidth(60);  
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getColumnModel().getColumn(4).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(80);  
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(2));             
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);          
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(6).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(40);  
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(7).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(0);             
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer());       
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));              
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);                    
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(10).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(10).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(11).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(11).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(12).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(12).setMaxWidth(0);
      }           
      
      // Parken: Tabelle bleibt unverändert
      else if (Art.equals("Parken"))
      {
        // The parked layout comes from initGridLayout, so this branch returns before editors are
        // removed and before the repaint.
        return;
      }

      // Standard
      else
      {
          // Default for any other kind; it addresses columns 0 to 9, so a model with fewer columns
          // makes getColumn throw.
          dl_tab.setRowHeight(40);
        dl_tab.getTableHeader().setPreferredSize(new Dimension(100,40));
        // Spalten aufbauen
        dl_tab.getColumnModel().getColumn(0).setMinWidth(50); 
        dl_tab.getColumnModel().getColumn(0).setMaxWidth(50);
        dl_tab.getColumnModel().getColumn(3).setMinWidth(80); 
        dl_tab.getColumnModel().getColumn(3).setMaxWidth(80);   
        dl_tab.getColumnModel().getColumn(4).setMinWidth(5); 
        dl_tab.getColumnModel().getColumn(4).setMaxWidth(5);                      
        dl_tab.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        dl_tab.getColumnModel().getColumn(0).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(3).setCellRenderer(new CSRightRenderer());
        dl_tab.getColumnModel().getColumn(4).setCellRenderer(new CSCenterRenderer());
        dl_tab.getColumnModel().getColumn(6).setCellRenderer(new CSEditRenderer("csErfassungenTable"));
        dl_tab.getColumnModel().getColumn(7).setCellRenderer(new CSDeleteRenderer("csErfassungenTable"));
        dl_tab.getColumnModel().getColumn(5).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(5).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(6).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(6).setMaxWidth(40);
        dl_tab.getColumnModel().getColumn(7).setMinWidth(40); 
        dl_tab.getColumnModel().getColumn(7).setMaxWidth(40);           
        dl_tab.getColumnModel().getColumn(8).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(8).setMaxWidth(0);
        dl_tab.getColumnModel().getColumn(9).setMinWidth(0); 
        dl_tab.getColumnModel().getColumn(9).setMaxWidth(0);
        dl_tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
        dl_tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        dl_tab.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(2));
        dl_tab.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer());
        dl_tab.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderRenderer(2));
      } 

      // Korrektur sonstiger Eigenschaften    
      for (int c = 0; c < dl_tab.getColumnCount(); c++) 
      { 
        // Spaltenklasse ermitteln 
        Class<?> col_class = dl_tab.getColumnClass(c);
        // Editoren entfernen   
        dl_tab.setDefaultEditor(col_class, null); 
      }
      // Anzeige aktivieren
      dl_tab.repaint(); 
    }

    /**
     * Builds the panel: title label on top, table in a scroll pane below, a 4×4 placeholder model
     * and the parked title until an init method runs.
     */
    private void initComponents() {

        jPanel2 = new javax.swing.JPanel();
        scroll = new CSScrollPane();
        dl_tab = new javax.swing.JTable();
        titel = new javax.swing.JLabel();

        setCursor(new java.awt.Cursor(java.awt.Cursor.DEFAULT_CURSOR));
        setOpaque(false);
        // Focus on the panel is passed on to the table so key presses reach the table's listener.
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
        // No horizontal scroll bar, so the columns share the visible width and fixed widths
        // squeeze the free ones.
        scroll.setHorizontalScrollBarPolicy(ScrollPaneConstants.HORIZONTAL_SCROLLBAR_NEVER);

        dl_tab.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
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
        // Single selection, since the listener and the handlers work with one selected row.
        dl_tab.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        // The mouse listener acts on release, after the press has already moved the selection to
        // the clicked row.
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

    /**
     * Handles Enter when a row is selected; in the voucher selection list it writes the voucher
     * number into the register's quantity field and triggers the voucher-chosen action.
     */
    private void dl_tabKeyPressed(java.awt.event.KeyEvent evt) {//GEN-FIRST:event_dl_tabKeyPressed
        if (evt.getKeyCode() == KeyEvent.VK_ENTER && dl_tab.getRowCount() > 0 && dl_tab.getSelectedRow() > -1) {
            switch (Art) {
                case "Gutscheinauswahl":
                    if (KConn != null) {
                        // Uses KConn.kasse, while the mouse path uses
                        // Startbildschirm.KassenErfassung; without KConn the key does nothing
                        // here.
                        KConn.kasse.getPos_Anzahl().setText(dl_tab.getValueAt(dl_tab.getSelectedRow(), 0).toString());
                        KConn.kasse.DoActionPerformed("Gutschein ausgewählt");
                    }
                    break;
                default:
                    break;
            }
            // The event goes to the panel's own listeners when enabled and is then consumed;
            // JComponent checks isConsumed before key bindings, so JTable's Enter action of moving
            // to the next row does not run.
            if (super.isEnabled()) {
                super.dispatchEvent(evt);
            }
            evt.consume();
        }
    }//GEN-LAST:event_dl_tabKeyPressed

    private void formFocusGained(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_formFocusGained
        dl_tab.requestFocus();
    }//GEN-LAST:event_formFocusGained

    /**
     * Appends a copy of one row to another instance's model; the target must hold a
     * DefaultTableModel with the same column order, as in the empty transfer list. Adding a row
     * fires no selection event, so a hidden target is shown here.
     */
    public void CopyRowToNewTable(final int row, final csErfassungenTable table) {
        java.util.Vector zeile = new java.util.Vector();
        for (int i = 0; i < dl_tab.getColumnCount(); i++) {
            zeile.add(dl_tab.getValueAt(row, i));
        }
        DefaultTableModel model = (DefaultTableModel) table.getModel();
        model.addRow(zeile);
        if (table.InvisibleWhenEmpty) {
            table.setVisible(true);
        }
    }

    public TableModel getModel() {
        return dl_tab.getModel();
    }

    /**
     * The model index equals the view index because no row sorter is set up here.
     */
    public void removeRow(int row) {
        DefaultTableModel model = (DefaultTableModel) dl_tab.getModel();
        model.removeRow(row);

    }

    /**
     * Turns a mouse release into an action by column. A double click first remaps the column to
     * the kind's main action: 5 confirms a voucher, 6 opens parked or info entries, 12 handles day
     * bookings. Single clicks act on the clicked column, so the first release of a double click
     * runs that column's case.
     */
    private void dl_tabMouseReleased(java.awt.event.MouseEvent evt) //GEN-FIRST:event_dl_tabMouseReleased
    {//GEN-HEADEREND:event_dl_tabMouseReleased
        // rowAtPoint gives -1 below the last row; the column cases expect a row under the pointer.
        int row = dl_tab.rowAtPoint(evt.getPoint());
        int col = dl_tab.columnAtPoint(evt.getPoint());

        if (evt.getClickCount() > 1) {
            switch (Art) {
                case "Gutscheinauswahl":
                    col = 5;
                    break;
                case "Parken":
                case "Informationen":
                    col = 6;
                    break;
                case "Tageserfassungen":
                    // Doppelklick mit gedrückter Strg- und Shift-Taste: interne
                    // Abfrage, um den Beleg direkt zu stornieren
                    if (evt.isControlDown() && evt.isShiftDown()) {
                        // Ctrl+Shift double click on a day booking cancels the receipt after
                        // confirmation and a permission check; negative numbers mark temporary
                        // receipts and are left alone. It returns in each case, so the column 12
                        // action does not run.
                        String Beleg = dl_tab.getValueAt(row, 8).toString();
                        int BNR = Integer.parseInt(Beleg);
                        if (BNR < 0) {
                            // Temporäre Belege dürfen nicht storniert werden
                            return;
                        } else {
                            int ANTWORT = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                    "Soll dieser Beleg storniert werden?",
                                    "(INTERNE OPTION) - Beleg stornieren?", JOptionPane.YES_NO_OPTION);
                            if (ANTWORT == JOptionPane.YES_OPTION) {
                                if (!CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                    return;
                                }
                                // The update sets the cancelled flag and time for this tenant,
                                // branch and receipt; the list then reloads for
                                // CBasis.erfassungsdatum.
                                String SQL = "UPDATE belegkopf set bk_storniert = true, bk_stornierzeitpunkt = now() where anwid = "
                                        + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bk_belegnr = " + BNR;
                                csdb.ExecuteSQL(SQL);
                                this.initTageserfassungen(CBasis.erfassungsdatum);
                            }
                            return;
                        }
                    }
                    col = 12;
                    break;
                default:
                    break;
            }
        }
        switch (col) {
            case 4:
                // Card value change: checks that the card correction account is set up and the
                // user may cancel, asks for the new value and corrects it. Example: "25" becomes
                // 25.0 and is passed on; cancelling the prompt gives null and nothing happens.
                if (Art.equals("Cardliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Cardskorrektur, "Card korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        String cardnr = dl_tab.getValueAt(row, 0).toString();
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert der Karte:", "Cardbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                // Negative values and unparseable text show the same warning and
                                // change nothing; a true result reloads the list with NurRestwert.
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Cardbetrag(cardnr, betrag)) {
                                        this.initCardListe(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }
                break;
            case 5:
                // Card zeroing: the delete icon sets the card value to 0 without a prompt when the
                // user may cancel.
                if (Art.equals("Cardliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    String cnr = dl_tab.getValueAt(row, 0).toString();
                    if (CKassenUtil.Korrigiere_Cardbetrag(cnr, 0)) {
                        this.initCardListe(NurRestwert);
                    }
                } else if (Art.equals("Gutscheinauswahl")) {
                    // Voucher selection: the number from column 0 goes into the register's
                    // quantity field, then the voucher-chosen action runs.
                    if (Startbildschirm.KassenErfassung != null) {
                        Startbildschirm.KassenErfassung.getPos_Anzahl().setText(dl_tab.getValueAt(row, 0).toString());
                        Startbildschirm.KassenErfassung.DoActionPerformed("Gutschein ausgewählt");
                    }
                }
                if (Art.equals("Kundenfrageboegen")) {
                    int dialogNr = Integer.parseInt((dl_tab.getValueAt(row, 0).toString()));
                    int Pers = Integer.parseInt((dl_tab.getValueAt(row, 4).toString()));
                    // Opens a new tablet window for the row's dialog number and person, excluded
                    // from other windows' modality so it can be used while a modal dialog is open.
                    Startbildschirm.TabletBildschirm = new TabletModus();
                    // Vom Modalzustand anderer Dialoge ausnehmen
                    Startbildschirm.TabletBildschirm.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
                    Startbildschirm.TabletBildschirm.setVisible(true);
                    Startbildschirm.TabletBildschirm.Starte_Dialog(dialogNr, Pers);

                }
                if (Art.equals("Parken")) {
                    //Hier sollte man nun die Informationen zum Kunden anschauen können
                    int beleg = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                    // Parked row: the person comes from the receipt in column 8; a memo dialog
                    // replaces any earlier one when information exists, otherwise a notice is
                    // shown.
                    int Pers = kunden_data.getSatzNrFromBeleg(beleg);
                    if (kunden_data.dlInformationenVorhanden2(Pers)) {
                        // Einen Dialog öffnen, um die Informationen anzuzeigen
                        if (Startbildschirm.MemoDialog != null) {
                            Startbildschirm.MemoDialog.dispose();
                        }
                        Startbildschirm.MemoDialog = new csMemoDialog(null, true);
                        Startbildschirm.MemoDialog.init_PersonenInformationen(Pers);
                        Startbildschirm.MemoDialog.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Für diesen Kunden sind noch keine Informationen hinterlegt!", "Keine Informationen vorhanden!", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                // Voucher, credit and balance corrections follow the card pattern: check the
                // correction account, check permission, ask for a non-negative value, correct and
                // reload. Vouchers use the number in column 0, credit and balance the person
                // record in column 7.
                if (Art.equals("Gutscheinliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Gutscheinkorrektur, "Gutschein korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        int gnr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert des Gutscheins:", "Gutscheinbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Gutscheinbetrag(gnr, betrag)) {
                                        this.initGutscheinliste(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }
                if (Art.equals("Kreditliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Kreditkorrektur, "Kredit korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        int perssatznr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert des Kredits:", "Kreditbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Kreditbetrag(perssatznr, betrag)) {
                                        this.initKreditliste(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }
                if (Art.equals("Guthabenliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Guthabenkorrektur, "Guthaben korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        int perssatznr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert des Guthabens:", "Guthabenbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Guthabenbetrag(perssatznr, betrag)) {
                                        this.initGuthabenliste(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }

                break;
            case 6:
                // Delete icon: credit, voucher and balance amounts are corrected to 0 when
                // permitted, and each returns so nothing below runs.
                if (Art.equals("Kreditliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    int PersSatzNr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                    if (CKassenUtil.Korrigiere_Kreditbetrag(PersSatzNr, 0)) {
                        this.initKreditliste(NurRestwert);
                    }
                    return;
                }
                if (Art.equals("Gutscheinliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    int gnr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                    if (CKassenUtil.Korrigiere_Gutscheinbetrag(gnr, 0)) {
                        this.initGutscheinliste(NurRestwert);
                    }
                    return;
                }
                if (Art.equals("Guthabenliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    int perssatznr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                    if (CKassenUtil.Korrigiere_Guthabenbetrag(perssatznr, 0)) {
                        this.initGuthabenliste(NurRestwert);
                    }
                    return;
                }
                if (Art.equals("Kundenfrageboegen")) {
                    int dialogNr = Integer.parseInt((dl_tab.getValueAt(row, 0).toString()));
                    int Pers = Integer.parseInt((dl_tab.getValueAt(row, 4).toString()));
                    Date DDate = DateUtil.String2sqlDate(dl_tab.getValueAt(row, 2).toString());
                    // Questionnaire deletion uses person, dialog number and the date parsed back
                    // from column 2; the list reloads on success.
                    if (kunden_data.KundenFragebogenLoeschen(Pers, dialogNr, DDate)) {
                        this.initKundenFrageboegen(Pers);
                    }
                }
                // These kinds end here, also when the permission check above failed, so they never
                // reach the receipt loading below.
                if (Art.equals("Kreditliste") || Art.equals("Gutscheinliste")
                        || Art.equals("Guthabenliste") || Art.equals("Kundenfrageboegen")) {
                    return;
                }
                // Informationen opens the information dialog for the person, info record and
                // service record from hidden columns 12, 5 and 11.
                if (Art.equals("Informationen")) {
                    int dlInfoSatznr = Integer.parseInt(dl_tab.getValueAt(row, 5).toString());
                    int dlSatzNR = Integer.parseInt(dl_tab.getValueAt(row, 11).toString());
                    int persSatznr = Integer.parseInt(dl_tab.getValueAt(row, 12).toString());
                    KConn.kasse.show_InformationsDialog(persSatznr, dlInfoSatznr, dlSatzNR, true);
                    return;
                } else {
                    // Column 9 holds the lock text; empty means the receipt may be loaded,
                    // non-empty means it is locked and is released below.
                    String Sperre = "";
                    if (dl_tab.getValueAt(row, 9) == null) {
                        Sperre = "";
                    } else {
                        Sperre = dl_tab.getValueAt(row, 9).toString();
                    }

                    // Nicht gesperrte Belege werden geladen, gesperrte wieder freigegeben
                    if (Sperre.isEmpty()) {
                        if (Art.equals("Parken")) {
                            // A parked receipt that is already settled cannot be edited; the user
                            // may cancel it with a reason and continue with a copy, and other
                            // clients are told about the change.
                            int BelegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                            // Prüfen, ob der Beleg bereits abkassiert wurde
                            if (CKassenUtil.isBelegAbgerechnet(BelegNr)) {
                                // Abkassierte Belege können nur storniert und neu erfasst werden
                                int ANTWORTR = JOptionPane.showConfirmDialog(null, "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden\n\nMöchten Sie diesen Vorgang stornieren und neuerfassen?",
                                        "Stornieren und Neuerfassen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORTR == JOptionPane.YES_OPTION) {
                                    BelegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                        String Grund = JOptionPane.showInputDialog(null, "Bitte geben Sie einen Grund für die Stornierung ein!\nWenn Sie das Feld leer lassen, wird die Stornierung abgebrochen!", "Bitte geben Sie einen Stornierungsgrund ein!", JOptionPane.QUESTION_MESSAGE);
                                        // An empty or cancelled reason aborts before anything is
                                        // changed.
                                        if (Grund == null || Grund.isEmpty()) {
                                            return;
                                        }
                                        // Beleg Stornieren
                                        CKassenUtil.Storniere_Beleg(BelegNr, Grund);
                                        // Order matters: the original is cancelled first, then
                                        // copied, the copy built in the register, and only then
                                        // are other clients told about the original number.
                                        int belegNrNeu = KConn.Beleg_Kopieren(BelegNr);
                                        KConn.Aufbau_Beleg(belegNrNeu);
                                        CTransactionUtil.Net_Update_Kasse("KASSE", BelegNr);
                                    }
                                }
                            } else {
                                if (KConn != null) {
                                    KConn.Aufbau_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            }
                        } else if (Art.equals("Tageserfassungen")) {
                        } else {
                            // Other kinds load the receipt from column 8 into the register; day
                            // bookings do nothing on this column.
                            if (KConn != null) {
                                KConn.Aufbau_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                            }
                        }
                    } else {
                        // Zwischenbeleg wieder zur Wiedervorlage zurück stellen.
                        if (!dl_tab.getValueAt(row, 8).toString().isEmpty()) {
                            // Releases the lock, notifies other clients, reloads the list and
                            // reselects the same index, which wraps to row 0 if the list got
                            // shorter.
                            CKassenUtil.Sperre_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), false);
                            // Aktualisiere bei den Clients
                            CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                            init(CBasis.erfassungsdatum);
                            this.setSelectedRow(row);
                        }
                    }
                }

                break;
            case 7:
                // Print icon: fills the questionnaire report with JasperReports over the current
                // connection and opens the viewer maximised; passing false to JasperViewer keeps
                // closing it from ending the application.
                if (Art.equals("Kundenfrageboegen")) {
                    int dialogNr = Integer.parseInt((dl_tab.getValueAt(row, 0).toString()));
                    int Pers = Integer.parseInt((dl_tab.getValueAt(row, 4).toString()));
                    try {
                        Map<String, Object> parameters = new HashMap<>();
                        Connection con = MySQLConnection.getInstance();
                        // Parameter eintragen
                        parameters.put("p_progname", CBasis.progname);
                        parameters.put("p_progversion", "2025.06");
                        parameters.put("p_firmenkopf", CBasis.firmenkopf);
                        parameters.put("p_anwid", CBasis.anwid);
                        parameters.put("p_gesch",CBasis.gesch );
                        parameters.put("p_pers_satznr", Pers);
                        parameters.put("p_dialog",dialogNr);
                        parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
                        JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Fragebogen.jasper", parameters, con);
                        JasperViewer jasperViewer = new JasperViewer(jasperPrint, false);
                        jasperViewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                        jasperViewer.setExtendedState(JFrame.MAXIMIZED_BOTH);
                        jasperViewer.setVisible(true);
                    } catch (JRException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                    return;
                }
                // Parked receipts without a lock are deleted, the register's
                // incomplete-information list refreshed and the list reloaded; deleting row 4 of 5
                // leaves 4 rows, so the reselect wraps to row 0.
                if (dl_tab.getColumnCount() >= 9) {
                    String Sperre = "";
                    if (dl_tab.getValueAt(row, 9) == null) {
                        Sperre = "";
                    } else {
                        Sperre = dl_tab.getValueAt(row, 9).toString();
                    }
                    if (Sperre.isEmpty()) {
                        if (Art.equals("Tageserfassungen")) {
                        } else if (Art.equals("Parken")) {
                            if (KConn != null) {
                                KConn.Loesche_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), true);
                                KConn.kasse.initUnvollstaendigeDLInformationen();
                                this.init(CBasis.erfassungsdatum);
                                this.setSelectedRow(row);
                            }
                        }
                    }
                }

                break;
            case 10:
                // Stock booking edit: "0" in column 10 marks bookings that may not be edited;
                // otherwise receipt, position and table row go to the booking form.
                if (Art.equals("LagerBuch")) {
                    if (dl_tab.getValueAt(row, 10).toString().equals("0")) {
                        return;
                    }
                    if (Buchungsmaske != null) {
                        int BNr = Integer.parseInt(dl_tab.getValueAt(row, 12).toString());
                        int PNr = Integer.parseInt(dl_tab.getValueAt(row, 13).toString());
                        Buchungsmaske.Edit_Buchung(BNr, PNr, row);
                    }
                }
                break;
            case 11:
                // Transfer kinds: the click flips the flag between "0" and "1"; other values, such
                // as an empty flag, stay as they are.
                if (Art.equals("Posuebernahme")
                        || Art.equals("PosuebernahmeDLU")
                        || Art.equals("PosuebernahmeART")) {
                    // Nun muss noch die Spalte abgeändert werden
                    if (row >= 0) {
                        String value = dl_tab.getValueAt(row, 11).toString();
                        if (value.equals("0")) {
                            dl_tab.setValueAt("1", row, 11);
                        } else if (value.equals("1")) {
                            dl_tab.setValueAt("0", row, 11);
                        }
                    }
                    // Steuerbutton entsprechend beschriften

                    for (int i = 0; i < dl_tab.getRowCount(); i++) {
                        // A flag cell of "0" marks a position left out of the transfer.
                        String check = dl_tab.getValueAt(i, 11).toString();
                        // Any "0" switches the caption to transferring the selected positions;
                        // with none the whole receipt is transferred. Example: flags 1, 0, 1 show
                        // the selected-positions text.
                        if (check.equals("0")) {
                            button.setBeschriftung("ausgewählte Positionen übernehmen");
                            return;
                        }
                    }
                    button.setBeschriftung("kompletten Kassiervorgang übernehmen");
                } else if (Art.equals("Uebernahme")) {
                    // In the filled transfer list column 11 is a delete icon: the row is removed
                    // and the earlier index reselected, wrapping to 0; an emptied list hides when
                    // InvisibleWhenEmpty is set.
                    int merker = this.getSelectedRow();
                    if (row != -1) {
                        DefaultTableModel model = (DefaultTableModel) dl_tab.getModel();
                        model.removeRow(row);
                    }
                    this.setSelectedRow(merker);
                    if (dl_tab.getRowCount() == 0) {
                        if (InvisibleWhenEmpty) {
                            this.setVisible(false);
                        }
                    }
                } else if (Art.equals("LagerBuch")) {
                    // Artikelbuchung löschen
                    if (dl_tab.getValueAt(row, 11).toString().equals("0")) {
                        // "0" in column 11 blocks deleting converted bookings.
                        return;
                    } else {
                        if (Buchungsmaske != null) {
                            int BNr = Integer.parseInt(dl_tab.getValueAt(row, 12).toString());
                            int PNr = Integer.parseInt(dl_tab.getValueAt(row, 13).toString());
                            int satznr = Integer.parseInt(dl_tab.getValueAt(row, 14).toString());
                            String datum = dl_tab.getValueAt(row, 0).toString(); // Datum
                            // Only after the booking is deleted are its label positions for
                            // article history record and date removed and the row dropped from the
                            // table.
                            if (artikel_data.Loesche_Artikelbuchung(BNr, PNr)) {
                                Lagerbuchungen.deleteEtikettenPos(satznr, datum);
                                // Zeile aus der Tabelle entfernen
                                int merker = this.getSelectedRow();
                                if (row != -1) {
                                    DefaultTableModel model = (DefaultTableModel) dl_tab.getModel();
                                    model.removeRow(row);
                                }
                                this.setSelectedRow(merker);
                            }
                        }
                    }
                }
                break;
            case 12:
                // Double-click target for day bookings, used to change the payment type of an
                // unlocked, settled receipt.
                String Sperre = "";
                if (dl_tab.getValueAt(row, 9) == null) {
                    Sperre = "";
                } else {
                    Sperre = dl_tab.getValueAt(row, 9).toString();
                }
                if (Sperre.isEmpty()) {
                    if (Art.equals("Tageserfassungen")) {
                        int belegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                        // The flags are read as text; only "true", in any case, gives true, so
                        // other text counts as false.
                        boolean storniert = Boolean.valueOf(dl_tab.getValueAt(row, 11).toString());
                        boolean abkassiert = Boolean.valueOf(dl_tab.getValueAt(row, 10).toString());

                        boolean kreditBeleg = CKassenUtil.isKreditBeleg(belegNr);
                        // Receipts with credit bookings cannot be reused once settled or
                        // cancelled.
                        if ((storniert && kreditBeleg) || (abkassiert && kreditBeleg)) {
                            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Vorgang beinhaltet Kreditverrechnungen, und kann deshalb nicht zur Wiedervorlage verwendet werden!", "Wiedervorlage nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        } else {
                            if (abkassiert) {
                                // Den Beleg stornieren und als neuen Beleg erneut erfassen
                                if (CKassenUtil.isFamilienzahlung(belegNr)) {
                                    // A receipt paid by a family member cannot be reversed here;
                                    // the message names the paying customer, found through the
                                    // paying receipt.
                                    int UBelegNr = CKassenUtil.getBelegNrFromFamilienzahler(belegNr);
                                    int PersSatzNr = kunden_data.getSatzNrFromBeleg(UBelegNr);
                                    String kunde = kunden_data.getKundenStringFromSatzNr(PersSatzNr, true);
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden.\nDa dieser Kassiervorgang allerding von einem anderen Kunden bezahlt wurde,\nmuss zunächst der Kassiervorgang storniert werden, in dem die Zahlung erfolgt ist!\n\nDieser Vorgang wurde bzahlt von: " + kunde, "Stornieren nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                int ANTWORT = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                        "Um die Zahlart wechseln zu können, wird der Beleg storniert und neu erfasst.\n"
                                        + "Möchten Sie eine Zahlartkorrektur durchführen?",
                                        "Stornieren und Neuerfassen?", JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORT == JOptionPane.YES_OPTION) {

                                    // After confirmation the receipt is cancelled with a fixed
                                    // reason, copied, loaded and the cashing process started for
                                    // the copy; the day overview closes and clients are notified.
                                    CKassenUtil.Storniere_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), "Zahlartenkorrektur");
                                    int belegNrNeu = KConn.Beleg_Kopieren(belegNr);
                                    KConn.Aufbau_Beleg(belegNrNeu);

                                    Startbildschirm.KassenErfassung.Starte_Kassiervorgang(false);
                                    if (Startbildschirm.Tagesuebersicht != null
                                            && Startbildschirm.Tagesuebersicht.isVisible()) {
                                        Startbildschirm.Tagesuebersicht.dispose();
                                        Startbildschirm.Tagesuebersicht = null;
                                    }
                                    CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            }
                        }
                    }
                }

                break;
            case 13:
                Sperre = "";
                if (dl_tab.getValueAt(row, 9) == null) {
                    Sperre = "";
                } else {
                    Sperre = dl_tab.getValueAt(row, 9).toString();
                }
                if (Sperre.isEmpty()) {
                    // Edit icon on day bookings: cancelled receipts can serve as a template,
                    // settled ones are cancelled and copied, open ones are loaded into the
                    // register.
                    if (Art.equals("Tageserfassungen")) {
                        int belegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                        boolean storniert = Boolean.valueOf(dl_tab.getValueAt(row, 11).toString());
                        boolean abkassiert = Boolean.valueOf(dl_tab.getValueAt(row, 10).toString());

                        boolean kreditBeleg = CKassenUtil.isKreditBeleg(belegNr);
                        if ((storniert && kreditBeleg) || (abkassiert && kreditBeleg)) {
                            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                    "Dieser Vorgang beinhaltet Kreditverrechnungen, und kann deshalb nicht zur Wiedervorlage verwendet werden!", "Wiedervorlage nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        } else {
                            if (storniert) {

                                // An dieser Stelle die Abfrage der Stornierung anzeigen und ermitteln, ob der Kassiervorgang soll neu angelegt
                                // werden
                                int ANTWORT = JOptionPane.showConfirmDialog(null, "Möchten Sie diesen stornierten Kassiervorgang als Vorlage für eine neue Erfassung verwenden?",
                                        "Stornierte Kassiervorgang als Vorlage verwenden?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                // A cancelled receipt is copied as it is, without a new
                                // cancellation.
                                if (ANTWORT == JOptionPane.YES_OPTION) {
                                    Integer bnr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                                    int belegNrNeu = KConn.Beleg_Kopieren(bnr);
                                    KConn.Aufbau_Beleg(belegNrNeu);
                                    // Aktualisiere bei den Clients
                                    CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            } else if (abkassiert) {
                                // Den Beleg stornieren und als neuen Beleg erneut erfassen
                                if (CKassenUtil.isFamilienzahlung(belegNr)) {
                                    int UBelegNr = CKassenUtil.getBelegNrFromFamilienzahler(belegNr);
                                    int PersSatzNr = kunden_data.getSatzNrFromBeleg(UBelegNr);
                                    String kunde = kunden_data.getKundenStringFromSatzNr(PersSatzNr, true);
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden.\nDa dieser Kassiervorgang allerding von einem anderen Kunden bezahlt wurde,\nmuss zunächst der Kassiervorgang storniert werden, in dem die Zahlung erfolgt ist!\n\nDieser Vorgang wurde bzahlt von: " + kunde, "Stornieren nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                int ANTWORT = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                        "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden\n\nMöchten Sie diesen Vorgang stornieren und neuerfassen?",
                                        "Stornieren und Neuerfassen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORT == JOptionPane.YES_OPTION) {
                                    // Permission is checked only after the user confirmed, and an
                                    // empty reason stops before any change.
                                    if (!CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                        return;
                                    }
                                    String Grund = JOptionPane.showInputDialog(CBasis.getActiveWindow(), "Bitte geben Sie einen Grund für die Stornierung ein!\nWenn Sie das Feld leer lassen, wird die Stornierung abgebrochen!", "Bitte geben Sie einen Stornierungsgrund ein!", JOptionPane.QUESTION_MESSAGE);
                                    if (Grund == null || Grund.isEmpty()) {
                                        return;
                                    }
                                    // Beleg Stornieren
                                    CKassenUtil.Storniere_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), Grund);
                                    int belegNrNeu = KConn.Beleg_Kopieren(belegNr);
                                    KConn.Aufbau_Beleg(belegNrNeu);
                                    if (Startbildschirm.Tagesuebersicht != null
                                            && Startbildschirm.Tagesuebersicht.isVisible()) {
                                        Startbildschirm.Tagesuebersicht.dispose();
                                        Startbildschirm.Tagesuebersicht = null;
                                    }

                                    // Aktualisiere bei den Clients
                                    CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            } else {
                                // Offenen Beleg zur Bearbeitung laden
                                if (KConn != null) {
                                    // Open receipt: loads it and closes the day overview window if
                                    // it is showing.
                                    KConn.Aufbau_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                    if (Startbildschirm.Tagesuebersicht != null
                                            && Startbildschirm.Tagesuebersicht.isVisible()) {
                                        Startbildschirm.Tagesuebersicht.dispose();
                                        Startbildschirm.Tagesuebersicht = null;
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case 14:
                if (dl_tab.getColumnCount() >= 9) {
                    Sperre = "";
                    if (dl_tab.getValueAt(row, 9) == null) {
                        Sperre = "";
                    } else {
                        Sperre = dl_tab.getValueAt(row, 9).toString();
                    }
                    if (Sperre.isEmpty()) {
                        if (Art.equals("Tageserfassungen")) {
                            // Delete icon on day bookings: cancelled receipts are skipped and the
                            // user needs permission; the receipt is deleted, the
                            // incomplete-information list refreshed and the list reloaded at the
                            // same index.
                            boolean storniert = Boolean.valueOf(dl_tab.getValueAt(row, 11).toString());
                            if (storniert) {
                                return;
                            }

                            if (!CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                return;
                            }

                            if (KConn != null) {
                                KConn.Loesche_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), true);
                                KConn.kasse.initUnvollstaendigeDLInformationen();
                                this.init(CBasis.erfassungsdatum);
                                this.setSelectedRow(row);
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }

    }//GEN-LAST:event_dl_tabMouseReleased

}
