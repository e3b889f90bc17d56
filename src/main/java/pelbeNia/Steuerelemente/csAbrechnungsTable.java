/*
 * Swing panel around one single-selection table that shows either a daily cash settlement (init)
 * or cash book sums for a date range (init_Kassenbuch_Summen), each loaded by replacing the table
 * model and then reapplying column widths and renderers. Selecting a settlement row starts a
 * one-shot 500 ms timer; when it fires and the row is still selected, the hidden row type in
 * column 1 picks which detail list the linked csErfassungenTable loads, with SQL lookups deciding
 * how an account is classified. The linked Kassenabrechnung has its detail-print button hidden on
 * each selection and shown again for payment-type and cash-movement rows. setAusgabeTable must be
 * called before selections can load details, and getKassenbestandGesamt reports the closing cash
 * balance read from the last row after init.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Kassenabrechnung;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.CellRenderer.CSRightRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.csdb;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.Timer;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.jdesktop.layout.GroupLayout;

/**
 * The detail table, the settlement view and the captured total are shared between the selection
 * listener, the setters and the init methods, all running on the Swing event thread.
 */
public class csAbrechnungsTable extends javax.swing.JPanel {
    //~ Instance fields --------------------------------------------------------

    private csErfassungenTable AusgabeTable;
    /**
     * Owner view whose detail-print button is hidden on each new selection and shown for
     * payment-type and cash-movement rows; null is tolerated everywhere it is used.
     */
    private Kassenabrechnung Abrechnung;
    /**
     * Closing cash balance taken from column 7 of the last settlement row by init; it stays 0
     * until init succeeds and init_Kassenbuch_Summen never changes it.
     */
    private double kassenbestandGesamt;

    //~ Constructors -----------------------------------------------------------

    public csAbrechnungsTable() {
        // initComponents creates grid, so it has to run before the listener below can be attached
        // to its selection model.
        initComponents();
        // JTable keeps its selection model when setModel is called, so this listener stays
        // attached through every later init and init_Kassenbuch_Summen call and sees the row-0
        // selections they make.
        grid.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent lse) {
                    // Only the final event of a selection change is handled, so dragging across
                    // rows starts one timer rather than one per intermediate row.
                    if (!lse.getValueIsAdjusting()) {
                        // getSelectedRow returns -1 when the selection is cleared, for example
                        // while a new model is being installed, and that case is ignored.
                        final int         row   = grid.getSelectedRow();
                        if (row >= 0) {
                            // Without a detail table there is nothing to fill, and the early
                            // return also leaves the print button in whatever state it had.
                            if (AusgabeTable == null) {
                                return;
                            }

                            // Hidden on every new selection; only the Zahlarten and Barbewegungen
                            // cases below make it visible again.
                            if (Abrechnung != null) {
                                Abrechnung.button_detaildruck.setVisible(false);
                            }

                            // A null type cell hides the detail table, since no detail query can
                            // be chosen.
                            if (grid.getValueAt(row, 1) != null) {
                                if (grid.getValueAt(row, 1) instanceof Integer) {
                                    // Column 1 is a hidden column holding the row type as an
                                    // Integer. The cash book sums model holds the description
                                    // there, so its rows take the branch below.
                                    final int         Art    = ((Integer)grid.getValueAt(row,
                                                1));
                                    // Each selection gets its own Swing Timer, which fires once on
                                    // the event thread, and every path through actionPerformed()
                                    // stops it.
                                    final Timer       GT     = new Timer(500, null);
                                    // details are loaded with a delay, only if the row is still selected
                                    ActionListener TW     = new ActionListener() {
                                            int NM = row;
                                            // Merker records the row this timer was started for,
                                            // so the handler can compare it with whatever is
                                            // selected when the 500 ms have passed.
                                            int Merker = row;
                                            @Override
                                            public void actionPerformed(ActionEvent e) {
                                                if (this.Merker != NM) {
                                                    GT.stop();
                                                    return;
                                                }

                                                // If the user moved to another row within the delay,
                                                // this timer quits and the newer selection's own
                                                // timer handles the new row; for example, clicking
                                                // row 3 and then row 5 after 200 ms makes the first
                                                // timer see row 5 and stop without loading anything.
                                                if (this.Merker != grid.getSelectedRow()) {
                                                    GT.stop();
                                                    return;
                                                }

                                                // Row type values used below: 1 articles, 3 payment
                                                // types, 4 vouchers and credit, 8 service staff, 99
                                                // cash movements; any other value hides the detail
                                                // table.
                                                int CSharp = Art;

                                                switch (CSharp) {
                                                    case 1: // 'Artikel
                                                        if (AusgabeTable != null) {
                                                            // Column 2 is expected to hold the account number as
                                                            // text, which is parsed to an int for the
                                                            // classifying query.
                                                            final int KTO_NR = Integer.parseInt(grid.getValueAt(row,
                                                                        2).toString());

                                                            // The account is classified by its least frequent
                                                            // position type; "ART" selects product groups,
                                                            // anything else service subgroups.
                                                            if (istKontoArtikel(KTO_NR)) {
                                                                AusgabeTable.
                                                                        initWarengruppenNachKonto(CBasis.
                                                                                erfassungsdatum,
                                                                        KTO_NR);
                                                            } else {
                                                                AusgabeTable.
                                                                        initDienstleistungsUntergruppenNachKonto(CBasis.
                                                                                erfassungsdatum,
                                                                        KTO_NR);
                                                            }
                                                        }

                                                        break;
                                                    case 3: // 'Zahlarten
                                                        if (AusgabeTable != null) {
                                                            // A payment-type row with no account number hides
                                                            // the detail table instead of loading an unfiltered
                                                            // list.
                                                            if (grid.getValueAt(row, 2) != null) {
                                                                if (!grid.getValueAt(row, 2).toString().isEmpty()) {
                                                                    final int    KTO_NR =
                                                                        Integer.parseInt(grid.
                                                                            getValueAt(
                                                                                row,
                                                                                2).
                                                                            toString());
                                                                    // Column 3 holds the row's description, which is
                                                                    // passed on as the detail table's title.
                                                                    final String BEZ     =
                                                                        grid.getValueAt(
                                                                            row,
                                                                            3).toString();
                                                                    AusgabeTable.initZahlarten(CBasis.erfassungsdatum,
                                                                        KTO_NR,
                                                                        BEZ);
                                                                } else {
                                                                    AusgabeTable.setVisible(false);
                                                                }
                                                            } else {
                                                                AusgabeTable.setVisible(false);
                                                            }
                                                        } else {
                                                            AusgabeTable.setVisible(false);
                                                        }

                                                        // The print button is shown for payment-type rows
                                                        // even when the detail table was hidden above.
                                                        if (Abrechnung != null) {
                                                            Abrechnung.button_detaildruck.setVisible(true);
                                                        }

                                                        break;
                                                    case 8: // 'Bedienungen
                                                        if (AusgabeTable != null) {
                                                            // Service staff details depend only on the capture
                                                            // date, so no account number is read from the row.
                                                            AusgabeTable.initBedienungen(CBasis.erfassungsdatum);
                                                        }

                                                        break;
                                                    case 99: // 'Barbewegungen
                                                        if (AusgabeTable != null) {
                                                            // Cash movements are not tied to a row's account;
                                                            // the cash account number comes from CBasis and is
                                                            // parsed to an int.
                                                            final int    KTO_NR = Integer.parseInt(CBasis.
                                                                    getKassenKontoKtoNr());
                                                            // The title joins the fixed text with
                                                            // CBasis.erfassungsdatum as it stands, with no date
                                                            // formatting.
                                                            final String BEZ    =
                                                                "Barbewegungen vom "
                                                                        + CBasis.
                                                                        erfassungsdatum;
                                                            AusgabeTable.initZahlarten(CBasis.erfassungsdatum,
                                                                KTO_NR,
                                                                BEZ);

                                                            // The print button is shown here only after the
                                                            // detail table has been filled.
                                                            if (Abrechnung != null) {
                                                                Abrechnung.button_detaildruck.setVisible(true);
                                                            }
                                                        } else {
                                                            AusgabeTable.setVisible(false);
                                                        }

                                                        break;
                                                    case 4: // 'Gutscheine
                                                        if (AusgabeTable != null) {
                                                            if (grid.getValueAt(row, 2) != null) {
                                                                if (!grid.getValueAt(row, 2).toString().isEmpty()) {
                                                                    final int KTO_NR       =
                                                                        Integer.parseInt(grid.
                                                                            getValueAt(
                                                                                row,
                                                                                2).
                                                                            toString());

                                                                    // Checks run in order voucher, then credit, then the
                                                                    // Guthaben fallback; each check sends its own query,
                                                                    // so an account that is neither voucher nor credit
                                                                    // costs two queries before the fallback loads.
                                                                    if (istKontoGutschein(KTO_NR)) {
                                                                        AusgabeTable.initGutscheinVerrechnungen(CBasis.
                                                                            erfassungsdatum,
                                                                            KTO_NR);
                                                                    } else if (istKontoKredit(
                                                                                KTO_NR)) {
                                                                        AusgabeTable.
                                                                            initKreditVerrechnungen(
                                                                                CBasis.
                                                                                erfassungsdatum,
                                                                                KTO_NR);
                                                                    } else {
                                                                        AusgabeTable.initGutHabenVerrechnungen(CBasis.
                                                                            erfassungsdatum,
                                                                            KTO_NR);
                                                                    }
                                                                } else {
                                                                    AusgabeTable.setVisible(false);
                                                                }
                                                            } else {
                                                                AusgabeTable.setVisible(false);
                                                            }
                                                        } else {
                                                            AusgabeTable.setVisible(false);
                                                        }

                                                        break;
                                                    default:

                                                        // Unknown row types, including 2 and any type not
                                                        // listed, hide the detail table.
                                                        if (AusgabeTable != null) {
                                                            AusgabeTable.setVisible(false);
                                                        }

                                                        break;
                                                }

                                                // The timer is already single-shot; stopping it here
                                                // also keeps isRunning false once the details are
                                                // loaded.
                                                GT.stop();
                                            }
                                        };

                                    // Listener first, then single-shot mode, then start, so the
                                    // first and only firing already has the handler and does not
                                    // repeat every 500 ms.
                                    GT.addActionListener(TW);
                                    GT.setRepeats(false);
                                    GT.start();
                                } else if (AusgabeTable != null) {
                                    // Rows without a row type, such as total or label rows,
                                    // hide the detail table.
                                    AusgabeTable.setVisible(false);
                                }
                            } else if (AusgabeTable != null) {
                                AusgabeTable.setVisible(false);
                            }
                        }
                    }
                }
            });

        // getValueAt takes view column indexes, so letting the user reorder columns would change
        // which cells the listener reads as row type, account number and description.
        grid.getTableHeader().setReorderingAllowed(false);
    }

    //~ Methods ----------------------------------------------------------------

    public double getKassenbestandGesamt() {
        // Value captured by the most recent successful init; a failed read of the last row leaves
        // the previous value in place.
        return kassenbestandGesamt;
    }

    /**
     * Stores the owning settlement view; null is allowed and only skips the print-button updates.
     */
    public void setAbrechnung(Kassenabrechnung Abrechnung) {
        this.Abrechnung = Abrechnung;
    }

    /**
     * Returns true when the least frequent position type booked on the account is GUTSCHEIN- or
     * GUTSCHEIN+, compared case-insensitively. The query joins positions to non-cancelled receipt
     * headers and to the account history for the current anwid and gesch, groups by bp_art, sorts
     * by count ascending and keeps one row. No bookings, or an SQLException that gets logged, both
     * give false.
     */
    private boolean istKontoGutschein(int KTO_NR) {
        boolean wert = false;

        try {
            final String SQL = "SELECT\n"
                        + "	belegposition.bp_art,\n"
                        + "	count( belegposition.bp_art ) AS anz\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	  AND belegposition.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	INNER JOIN konto_historie\n"
                        + "	 ON belegkopf.anwid = konto_historie.anwid\n"
                        + "	  AND konto_historie.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_h_konto = konto_historie.ktoh_satznr\n"
                        + "WHERE\n"
                        + "	belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "	AND konto_historie.ktoh_nr = ?\n"
                        + "GROUP BY\n"
                        + "	belegposition.bp_art\n"
                        + "\n"
                        + "ORDER BY\n"
                        + "	count(belegposition.bp_art) ASC\n"
                        + "LIMIT 1";
            // Parameters are bound in query order: anwid, gesch, then the account number matched
            // against konto_historie.ktoh_nr.
            PreparedStatement ps  = MySQLConnection.GetStatement(SQL);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, KTO_NR);
            ResultSet RS = ps.executeQuery();

            // LIMIT 1 means the loop body runs at most once, so wert reflects that single row or
            // stays false.
            while (RS.next()) {
                wert = RS.getString("bp_art").equalsIgnoreCase("GUTSCHEIN-") || RS.getString("bp_art")
                            .equalsIgnoreCase("GUTSCHEIN+");
            }

            MySQLConnection.CloseRecordset(RS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return wert;
    }

    /**
     * Same query as istKontoGutschein, but true only when the least frequent position type is
     * KREDIT- or KREDIT+, again case-insensitive; no rows or a logged SQLException give false.
     */
    private boolean istKontoKredit(int KTO_NR) {
        boolean wert = false;

        try {
            final String SQL = "SELECT\n"
                        + "	belegposition.bp_art,\n"
                        + "	count( belegposition.bp_art ) AS anz\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	  AND belegposition.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	INNER JOIN konto_historie\n"
                        + "	 ON belegkopf.anwid = konto_historie.anwid\n"
                        + "	  AND konto_historie.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_h_konto = konto_historie.ktoh_satznr\n"
                        + "WHERE\n"
                        + "	belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "	AND konto_historie.ktoh_nr = ?\n"
                        + "GROUP BY\n"
                        + "	belegposition.bp_art\n"
                        + "\n"
                        + "ORDER BY\n"
                        + "	count(belegposition.bp_art) ASC\n"
                        + "LIMIT 1";
            PreparedStatement ps  = MySQLConnection.GetStatement(SQL);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, KTO_NR);
            ResultSet RS = ps.executeQuery();

            // At most one row arrives because of LIMIT 1.
            while (RS.next()) {
                wert = RS.getString("bp_art").equalsIgnoreCase("KREDIT-") || RS.getString("bp_art")
                            .equalsIgnoreCase("KREDIT+");
            }

            MySQLConnection.CloseRecordset(RS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return wert;
    }

    /**
     * Same least-frequent-type query as the two checks above, but true only when bp_art equals
     * "ART" exactly, with case-sensitive comparison.
     */
    private boolean istKontoArtikel(int KTO_NR) {
        boolean wert = false;

        try {
            final String SQL = "SELECT\n"
                        + "	belegposition.bp_art,\n"
                        + "	count( belegposition.bp_art ) AS anz\n"
                        + "FROM\n"
                        + "	belegposition\n"
                        + "	INNER JOIN belegkopf\n"
                        + "	 ON belegposition.anwid = belegkopf.anwid\n"
                        + "	  AND belegposition.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                        + "	INNER JOIN konto_historie\n"
                        + "	 ON belegkopf.anwid = konto_historie.anwid\n"
                        + "	  AND konto_historie.gesch = belegkopf.gesch\n"
                        + "	  AND belegposition.bp_h_konto = konto_historie.ktoh_satznr\n"
                        + "WHERE\n"
                        + "	belegkopf.anwid = ?\n"
                        + "	AND belegkopf.gesch = ?\n"
                        + "	AND belegkopf.bk_storniert = false\n"
                        + "	AND konto_historie.ktoh_nr = ?\n"
                        + "GROUP BY\n"
                        + "	belegposition.bp_art\n"
                        + "\n"
                        + "ORDER BY\n"
                        + "	count(belegposition.bp_art) ASC\n"
                        + "LIMIT 1";
            PreparedStatement ps  = MySQLConnection.GetStatement(SQL);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, KTO_NR);
            ResultSet RS = ps.executeQuery();

            while (RS.next()) {
                wert = RS.getString("bp_art").equals("ART");
            }

            MySQLConnection.CloseRecordset(RS);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return wert;
    }

    /**
     * Without this table the selection listener returns before any timer is started, so no details
     * are ever loaded.
     */
    public void setAusgabeTable(csErfassungenTable AusgabeTable) {
        this.AusgabeTable = AusgabeTable;
    }

   /**
    * Order matters: the temporary table is created, then filled for VON_DATUM to BIS_DATUM, and
    * only then queried and turned into the seven-column sums model. The first row is selected and
    * the sums column layout applied afterwards. An SQLException is logged and leaves the grid with
    * whatever model it had.
    */
   public void init_Kassenbuch_Summen(String VON_DATUM, String BIS_DATUM) {
         try {
             // Recreates the temp table that SQLUtilKasse fills on the next line; the query below
             // reads only from it.
             csdb.createTempTable("temp_kassenbuch_detail", true);
             SQLUtilKasse.initKassenbuchTemp(VON_DATUM, BIS_DATUM);
             // Two branches joined by UNION ALL: t1 keeps AUSGABE rows whose text contains
             // Trinkgeld, grouped by sort, account number and account name, while t2 takes every
             // other row and also groups by gruppe. Each branch joins the derived table Datum,
             // which carries the min and max belegdatum over all temp rows of the current anwid
             // and gesch, so every result row has the same mindatum. A row whose posart or
             // buchungstext is null satisfies neither filter. The outer query orders by sort, then
             // account number.
             String SQL = "select * from (\n" +
                "select * from (\n" +
                     "SELECT\n" +
                     "	temp_kassenbuch_detail.anwid,\n" +
                     "	temp_kassenbuch_detail.gesch,\n" +
                     "	temp_kassenbuch_detail.sort,\n" +
                     "	temp_kassenbuch_detail.belegnr,\n" +
                     "	temp_kassenbuch_detail.belegdatum,\n" +
                     "	temp_kassenbuch_detail.gruppe,\n" +
                     "	temp_kassenbuch_detail.buchungstext,\n" +
                     "	temp_kassenbuch_detail.posart,\n" +
                     "	temp_kassenbuch_detail.kontonummer,\n" +
                     "	temp_kassenbuch_detail.kontobezeichnung,\n" +
                     "	temp_kassenbuch_detail.steuerung,\n" +
                     "	temp_kassenbuch_detail.ktoh_satznr,\n" +
                     "	sum( temp_kassenbuch_detail.betrag ) AS betrag,\n" +
                     "	Datum.mindatum,\n" +
                     "	Datum.maxdatum\n" +
                     "FROM\n" +
                     "	(SELECT\n" +
                     "		temp_kassenbuch_detail.gesch,\n" +
                     "		temp_kassenbuch_detail.anwid,\n" +
                     "		min( temp_kassenbuch_detail.belegdatum ) AS mindatum,\n" +
                     "		max( temp_kassenbuch_detail.belegdatum ) AS maxdatum\n" +
                     "	 FROM\n" +
                     "		temp_kassenbuch_detail\n" +
                     "	 WHERE\n" +
                     "		temp_kassenbuch_detail.anwid = ?\n" +
                     "		AND temp_kassenbuch_detail.gesch = ?) Datum\n" +
                     "	INNER JOIN temp_kassenbuch_detail\n" +
                     "	 ON Datum.anwid = temp_kassenbuch_detail.anwid\n" +
                     "	 AND Datum.gesch = temp_kassenbuch_detail.gesch\n" +
                     "WHERE\n" +
                     "	temp_kassenbuch_detail.anwid = ?\n" +
                     "	AND temp_kassenbuch_detail.gesch = ?\n" +
                     "   and (temp_kassenbuch_detail.posart = 'AUSGABE' and temp_kassenbuch_detail.buchungstext like '%Trinkgeld%')\n" +
                     "GROUP BY\n" +
                     "	temp_kassenbuch_detail.sort,\n" +
                     "	temp_kassenbuch_detail.kontonummer,\n" +
                     "	temp_kassenbuch_detail.kontobezeichnung) t1\n" +
                "union all select * from (\n" +
                     "SELECT\n" +
                     "	temp_kassenbuch_detail.anwid,\n" +
                     "	temp_kassenbuch_detail.gesch,\n" +
                     "	temp_kassenbuch_detail.sort,\n" +
                     "	temp_kassenbuch_detail.belegnr,\n" +
                     "	temp_kassenbuch_detail.belegdatum,\n" +
                     "	temp_kassenbuch_detail.gruppe,\n" +
                     "	temp_kassenbuch_detail.buchungstext,\n" +
                     "	temp_kassenbuch_detail.posart,\n" +
                     "	temp_kassenbuch_detail.kontonummer,\n" +
                     "	temp_kassenbuch_detail.kontobezeichnung,\n" +
                     "	temp_kassenbuch_detail.steuerung,\n" +
                     "	temp_kassenbuch_detail.ktoh_satznr,\n" +
                     "	sum( temp_kassenbuch_detail.betrag ) AS betrag,\n" +
                     "	Datum.mindatum,\n" +
                     "	Datum.maxdatum\n" +
                     "FROM\n" +
                     "	(SELECT\n" +
                     "		temp_kassenbuch_detail.gesch,\n" +
                     "		temp_kassenbuch_detail.anwid,\n" +
                     "		min( temp_kassenbuch_detail.belegdatum ) AS mindatum,\n" +
                     "		max( temp_kassenbuch_detail.belegdatum ) AS maxdatum\n" +
                     "	 FROM\n" +
                     "		temp_kassenbuch_detail\n" +
                     "	 WHERE\n" +
                     "		temp_kassenbuch_detail.anwid = ?\n" +
                     "		AND temp_kassenbuch_detail.gesch = ?) Datum\n" +
                     "	INNER JOIN temp_kassenbuch_detail\n" +
                     "	 ON Datum.anwid = temp_kassenbuch_detail.anwid\n" +
                     "	 AND Datum.gesch = temp_kassenbuch_detail.gesch\n" +
                     "WHERE\n" +
                     "	temp_kassenbuch_detail.anwid = ?\n" +
                     "	AND temp_kassenbuch_detail.gesch = ?\n" +
                     "	and (posart <> 'AUSGABE' or temp_kassenbuch_detail.buchungstext not like '%Trinkgeld%')\n" +
                     "GROUP BY\n" +
                     "	temp_kassenbuch_detail.sort,\n" +
                     "	temp_kassenbuch_detail.kontonummer,\n" +
                     "	temp_kassenbuch_detail.kontobezeichnung,\n" +
                     "	temp_kassenbuch_detail.gruppe) t2) t\n" +
                     "ORDER BY\n" +
                     "	t.sort ASC,\n" +
                     "	t.kontonummer asc;";
            // Eight placeholders as four anwid/gesch pairs: Datum and WHERE of t1, then Datum and
            // WHERE of t2.
            PreparedStatement ps = MySQLConnection.GetStatement(SQL);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, Integer.valueOf(CBasis.anwid));
            ps.setInt(4, Integer.valueOf(CBasis.gesch));
            ps.setInt(5, Integer.valueOf(CBasis.anwid));
            ps.setInt(6, Integer.valueOf(CBasis.gesch));
            ps.setInt(7, Integer.valueOf(CBasis.anwid));
            ps.setInt(8, Integer.valueOf(CBasis.gesch));
            ResultSet RS = ps.executeQuery();
            // Built by CSKassenbuchSummenTableModel, which also reads the opening balance and
            // closes the result set.
            grid.setModel(CSKassenbuchSummenTableModel(RS)); 
            if (grid.getRowCount() > 0) {
                // Selecting row 0 fires the selection listener; row 0 here is the opening-balance
                // row.
                grid.setRowSelectionInterval(0, 0); 
            } grid_SummenAufbau(); 
         }catch(SQLException ex) {
          // On failure the table keeps its previous model and layout.
          Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
   }

    /**
     * Builds the seven-column sums model with per-sort handling: sorts 1, 2, 3, 8 and the default
     * add the amount to the running balance and show positive amounts under Soll, while 13 and 14
     * subtract it and show positive amounts under Haben. Sorts 3 and 8 label the row with
     * buchungstext instead of the account name. Example: opening 100, a sort 1 row with 50 shows
     * Soll 50 and Saldo 150, then a sort 13 row with 30 shows Haben 30 and Saldo 120.
     */
    private DefaultTableModel CSKassenbuchSummenTableModel_(ResultSet RS) throws SQLException {
        final Vector header = new Vector(); header.add("Konto");
            header.add("Bezeichnung");
            header.add("Soll");
            header.add("Haben");
            header.add("Saldo");
            header.add(" ");
            header.add(" ");
        final Vector data = new Vector();
        int count = 0;
            // The opening balance is read once, on the first row, for the date in that row's
            // mindatum.
            double Anfangsbestand = 0;
            double Saldo = 0;
            while (RS.next()) {
                // An empty result adds no opening row; the model then holds only the closing row
                // with a balance of 0.
                if (count == 0) {
                    String DATUM = DateUtil.Date2String(RS.getDate("mindatum"));
                    Anfangsbestand = KassenConnection.getKassenAnfangsBestand(DATUM);
                    Saldo =Anfangsbestand;
                    Vector zeile = new Vector();
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold("Anfangsbestand vom " + DATUM));
                    zeile.add("");
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(Anfangsbestand)));
                    zeile.add("");
                    zeile.add("");
                    data.add(zeile);
                }
                count++;
                Vector zeile = new Vector();
                zeile.add(Integer.valueOf(RS.getInt("kontonummer")));
                double Betrag = RS.getDouble("betrag");
                switch (RS.getInt("sort")) {
                    case 1:
                    case 2:
                        zeile.add(RS.getString("kontobezeichnung"));
                        if (Betrag > 0) {
                            zeile.add(FormatUtil.CSWaehrung(Betrag));  zeile.add("");
                        } else {
                            zeile.add("");
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1));
                        } Saldo = Saldo + Betrag;
                        zeile.add(FormatUtil.CSWaehrung(Saldo));
                       
                        break;
                    // Sorts 3 and 8 use the posting text as the label; otherwise they treat signs
                    // like the default case.
                    case 3:
                        zeile.add(RS.getString("buchungstext"));
                        if (Betrag > 0) {
                            zeile.add(FormatUtil.CSWaehrung(Betrag));  zeile.add("");
                        } else {
                            zeile.add("");
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1));
                        } Saldo = Saldo + Betrag;
                        zeile.add(FormatUtil.CSWaehrung(Saldo)); 
                        break;
                    case 8:
                        zeile.add(RS.getString("buchungstext"));
                        if (Betrag > 0) {
                            zeile.add(FormatUtil.CSWaehrung(Betrag));  zeile.add("");
                        } else {
                            zeile.add("");
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1));
                        } Saldo = Saldo + Betrag;
                        zeile.add(FormatUtil.CSWaehrung(Saldo)); 
                        break;
                    // For sorts 13 and 14, positive amounts count against the balance, so Soll and
                    // Haben are swapped and Saldo is reduced.
                    case 13:
                        zeile.add(RS.getString("kontobezeichnung"));
                        if (Betrag > 0) {
                            zeile.add(""); zeile.add(FormatUtil.CSWaehrung(Betrag));
                           
                        } else {
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1)); 
                            zeile.add("");
                        }
                        Saldo = Saldo - Betrag;
                        zeile.add(FormatUtil.CSWaehrung(Saldo)); 
                        break;
                    case 14:
                        zeile.add(RS.getString("kontobezeichnung"));
                        if (Betrag > 0) {
                            zeile.add(""); zeile.add(FormatUtil.CSWaehrung(Betrag));
                           
                        } else {
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1)); 
                            zeile.add("");
                        }
                        Saldo = Saldo - Betrag;
                        zeile.add(FormatUtil.CSWaehrung(Saldo)); 
                        break;
                    default:
                        zeile.add(RS.getString("kontobezeichnung"));
                        if (Betrag > 0) {
                            zeile.add(FormatUtil.CSWaehrung(Betrag));  zeile.add("");
                            
                        } else {
                            zeile.add(""); 
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1));
                        }  Saldo = Saldo + Betrag;
                        zeile.add(FormatUtil.CSWaehrung(Saldo)); 
                        break;
                }  
                zeile.add("");
                zeile.add("");
                data.add(zeile);
            }
             // Closing bold row showing the final running balance under the Saldo column.
             Vector zeile = new Vector();
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold("Kassenbestand Neu"));
                    zeile.add("");
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(Saldo)));
                    zeile.add("");
                    zeile.add("");
                    data.add(zeile);

            // The result set is closed only after every row has been read.
            MySQLConnection.CloseRecordset(RS);
            final DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
    
     /**
      * Builds the model actually used by init_Kassenbuch_Summen: an opening-balance row, one row
      * per result row and a closing row, with seven columns Konto, Bezeichnung, Soll, Haben, Saldo
      * and two blank ones. Every row adds its amount to the running balance; sort 15 only moves
      * positive amounts to Haben and negative ones to Soll. Example: opening 200, a sort 1 row
      * with -40 shows Haben 40 and Saldo 160, then a sort 15 row with 25 shows Haben 25 and Saldo
      * 185.
      */
     private DefaultTableModel CSKassenbuchSummenTableModel(ResultSet RS) throws SQLException {
        final Vector header = new Vector(); header.add("Konto");
            header.add("Bezeichnung");
            header.add("Soll");
            header.add("Haben");
            header.add("Saldo");
            header.add(" ");
            header.add(" ");
        final Vector data = new Vector(); 
        int count = 0;
            double Anfangsbestand = 0;
            double Saldo = 0;
            while (RS.next()) {
                if (count == 0) {
                    // Every result row carries the same mindatum from the Datum subquery, so
                    // reading it from the first row is enough.
                    String DATUM = DateUtil.Date2String(RS.getDate("mindatum"));
                    // The opening balance is looked up by KassenConnection using the formatted
                    // date string, not the Date itself.
                    Anfangsbestand = KassenConnection.getKassenAnfangsBestand(DATUM);
                    Saldo =Anfangsbestand;
                    Vector zeile = new Vector();
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold("Anfangsbestand vom " + DATUM));
                    zeile.add("");
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(Anfangsbestand)));
                    zeile.add("");
                    zeile.add("");
                    data.add(zeile);
                }
                count++;
                Vector zeile = new Vector();
                // Column 0 holds the account number as an Integer; the bold total rows put an
                // empty string there instead.
                zeile.add(Integer.valueOf(RS.getInt("kontonummer")));
                double Betrag = RS.getDouble("betrag"); 
                    int SORT = RS.getInt("sort");
                switch (SORT) {
                   case 15:
                        zeile.add(RS.getString("kontobezeichnung"));
                        if (Betrag > 0) {
                            zeile.add(""); zeile.add(FormatUtil.CSWaehrung(Betrag));
                           
                        } else {
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1)); 
                            zeile.add("");
                        }
                        break;
                    default:
                        zeile.add(RS.getString("kontobezeichnung"));
                        if (Betrag > 0) {
                            zeile.add(FormatUtil.CSWaehrung(Betrag));  zeile.add("");
                            
                        } else {
                            zeile.add( ""); 
                            zeile.add(FormatUtil.CSWaehrung(Betrag * -1));
                        }  
                        break;
                } 
                // The balance is updated after the switch, so the sign handling for display never
                // affects the running total.
                Saldo = Saldo + Betrag;
                zeile.add(FormatUtil.CSWaehrung(Saldo)); 
                zeile.add("");
                zeile.add("");
                data.add(zeile);
            }
             // Closing bold row; for an empty result this is the only row, and it shows a balance
             // of 0.
             Vector zeile = new Vector();
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold("Kassenbestand Neu"));
                    zeile.add("");
                    zeile.add("");
                    zeile.add(TableUtil.convertToBold(FormatUtil.CSWaehrung(Saldo)));
                    zeile.add("");
                    zeile.add("");
                    data.add(zeile);
            // Closed here, after all rows are read, because the caller no longer touches the
            // result set.
            MySQLConnection.CloseRecordset(RS);
            final DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }
     
    /**
     * Appends the label and two amount cells to a row. For SOLL a positive amount goes in the
     * first cell and a negative one, negated, in the second; HABEN is the reverse. Example: -12.5
     * with SOLL gives an empty cell and then the formatted 12.5. Any other ktoArt appends only the
     * label, leaving the row two cells short, and a null ktoArt makes the String switch throw
     * NullPointerException.
     */
    private static void AddKtoDaten(Vector zeile, String bez, double betrag, String ktoArt)
   {
      zeile.add(bez);

      switch (ktoArt)
      {
         case "SOLL":

            if (betrag > 0)
            {

               zeile.add(FormatUtil.CSWaehrung(betrag));
               zeile.add("");

            }
            else
            {
               zeile.add("");
               zeile.add(FormatUtil.CSWaehrung(betrag * -1));

            }

            break;
         case "HABEN":

            if (betrag > 0)
            {
               zeile.add("");
               zeile.add(FormatUtil.CSWaehrung(betrag));
            }
            else
            {
               zeile.add(FormatUtil.CSWaehrung(betrag * -1));
               zeile.add("");
            }

            break;

        }
    }

    /**
     * Loads the settlement for one date, selects the first row, captures the closing cash balance
     * and applies the column layout.
     */
    public void init(String Datum) {
        grid.setModel(Tablemodels.CSAbrechnungsTableModel(Datum));

        // With an empty table nothing is selected and kassenbestandGesamt keeps its previous
        // value.
        if (grid.getRowCount() > 0) {
            // Selecting row 0 fires the listener, which starts the 500 ms detail timer for that
            // row.
            grid.setRowSelectionInterval(0, 0);
            try {
                final int rows = grid.getRowCount();
                // Column 7 of the last row is expected to hold the total as a Double; anything
                // else, including null, throws and is logged as a warning.
                final int col  = 7;
                kassenbestandGesamt = (Double)grid.getValueAt(rows - 1, col);
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, null, ex);
            }
        }

        // setModel rebuilds the table columns from the model, so widths and renderers must be
        // applied again after every model change.
        grid_aufbau();
    }

   
    /**
     * Layout for the settlement model, which needs at least ten columns. Columns 0, 1, 8 and 9 are
     * squeezed to zero width; column 1 still holds the row type that the listener reads. Column 7,
     * whose value init reads as the total, is kept 3 pixels wide with a blank header, and columns
     * 2 and 4 to 6 get fixed widths. Label columns render left-aligned, amount columns
     * right-aligned.
     */
    private void grid_aufbau() {
        grid.getTableHeader().setPreferredSize(new Dimension(100, 40));
        grid.setRowHeight(30);
        grid.getColumnModel().getColumn(0).setMinWidth(0);
        grid.getColumnModel().getColumn(0).setMaxWidth(0);
        grid.getColumnModel().getColumn(1).setMinWidth(0);
        grid.getColumnModel().getColumn(1).setMaxWidth(0);
        grid.getColumnModel().getColumn(2).setMinWidth(80);
        grid.getColumnModel().getColumn(2).setMaxWidth(80);
        grid.getColumnModel().getColumn(4).setMinWidth(90);
        grid.getColumnModel().getColumn(4).setMaxWidth(90);
        grid.getColumnModel().getColumn(5).setMinWidth(90);
        grid.getColumnModel().getColumn(5).setMaxWidth(90);
        grid.getColumnModel().getColumn(6).setMinWidth(90);
        grid.getColumnModel().getColumn(6).setMaxWidth(90);
        grid.getColumnModel().getColumn(7).setMinWidth(3);
        grid.getColumnModel().getColumn(7).setMaxWidth(3);
        grid.getColumnModel().getColumn(8).setMinWidth(0);
        grid.getColumnModel().getColumn(8).setMaxWidth(0);
        grid.getColumnModel().getColumn(9).setMinWidth(0);
        grid.getColumnModel().getColumn(9).setMaxWidth(0);
        grid.getColumnModel().getColumn(2).setCellRenderer(new CSLeftRenderer());
        grid.getColumnModel().getColumn(3).setCellRenderer(new CSLeftRenderer());
        grid.getColumnModel().getColumn(4).setCellRenderer(new CSRightRenderer());
        grid.getColumnModel().getColumn(5).setCellRenderer(new CSRightRenderer());
        grid.getColumnModel().getColumn(6).setCellRenderer(new CSRightRenderer());
        grid.getColumnModel().getColumn(7).setCellRenderer(new CSRightRenderer());
        grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(0));
        grid.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(0));
        grid.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(2));
        grid.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(2));
        grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderRenderer(2));
        grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer());

        // Removing the default editor registered for each column's class keeps cells from being
        // edited by double-click or typing.
        for (int c = 0; c < grid.getColumnCount(); c++) {
            final Class<?> col_class = grid.getColumnClass(c);
            grid.setDefaultEditor(col_class, null); // remove editors
        }

        grid.repaint();
    }
   
   /**
    * Layout for the seven-column sums model, applied through CBasis.setTableCell with a width, a
    * cell renderer and a header renderer per column; columns 0 and 1 are left-aligned, the amount
    * columns right-aligned, and column 5 gets a blank header.
    */
   private void grid_SummenAufbau() {
        grid.getTableHeader().setPreferredSize(new Dimension(100, 40));
        grid.setRowHeight(30);
        CBasis.setTableCell(grid, 0, 100, new CSLeftRenderer(),new CSHeaderRenderer(0));
        CBasis.setTableCell(grid, 1, -1, new CSLeftRenderer(),new CSHeaderRenderer(0));
        CBasis.setTableCell(grid, 2, 100, new CSRightRenderer(),new CSHeaderRenderer(2));
        CBasis.setTableCell(grid, 3, 100, new CSRightRenderer(),new CSHeaderRenderer(2));
        CBasis.setTableCell(grid, 4, 100, new CSRightRenderer(),new CSHeaderRenderer(2));
        CBasis.setTableCell(grid, 5, 10, new CSRightRenderer(),new CSHeaderBlankRenderer());
        CBasis.setTableCell(grid, 6, 0, new CSRightRenderer(),new CSHeaderRenderer(2));
        
        // Same editor removal as in grid_aufbau, needed again for the new model's columns.
        for (int c = 0; c < grid.getColumnCount(); c++) {
            final Class<?> col_class = grid.getColumnClass(c);
            grid.setDefaultEditor(col_class, null); // remove editors
        }

        grid.repaint();
   }

    /**
     * Builds the panel, a CSScrollPane and the table with a 4x4 placeholder model that both init
     * methods replace, hooks up focus forwarding and click forwarding, and lays the scroll pane
     * out to fill the panel.
     */
    private void initComponents() {
        //GEN-BEGIN:initComponents
        main = new JPanel();
        jScrollPane1 = new CSScrollPane();
        grid = new JTable();
        
        // Focus given to the panel is passed on to the table, so keyboard navigation works at
        // once.
        addFocusListener(new FocusAdapter() {
            @Override
            public void focusGained(FocusEvent evt) {
                formFocusGained(evt);
            }
        });
        GroupLayout mainLayout;
        
        
        main.setBorder(null);
        jScrollPane1.setBorder(null);
        jScrollPane1.setName("Farbschema"); 
        grid.setBorder(null);
        // Style 0 is Font.PLAIN.
        grid.setFont(new Font("sansserif", 0, 14));
        grid.setModel(new DefaultTableModel(
                new Object[][] {
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null},
                    {null, null, null, null}
                },
                new String[] {
                    "Title 1", "Title 2", "Title 3", "Title 4"
                }
                ));
        grid.setName("Farbschema");
        // Mode 0 is ListSelectionModel.SINGLE_SELECTION, so getSelectedRow in the listener always
        // names the one selected row.
        grid.setSelectionMode(0);
        // Column resizing is off because the layout methods fix the column widths.
        grid.getTableHeader().setResizingAllowed(false);
        grid.getTableHeader().setReorderingAllowed(false);
        grid.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                gridMouseClicked(evt);
            }
        });
        jScrollPane1.setViewportView(grid);

        mainLayout = new GroupLayout(main);
        main.setLayout(mainLayout);
        // The scroll pane fills the inner panel, starting at 567 by 300 and growing without limit.
        mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 567, Short.MAX_VALUE));
        mainLayout.setVerticalGroup(mainLayout.createParallelGroup(GroupLayout.LEADING)
            .add(jScrollPane1, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE));

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // The inner panel fills this component in both directions.
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.LEADING)
            .add(main, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
    }//GEN-END:initComponents

    /**
     * Passes the table's click event to this panel's own dispatch, so mouse listeners registered
     * on the panel also see clicks on the grid; the event keeps the grid's coordinates.
     */
    private void gridMouseClicked(MouseEvent evt) {
        super.dispatchEvent(evt);
    }

    /**
     * Moves keyboard focus from the panel to the table.
     */
    private void formFocusGained(FocusEvent evt) {
        grid.requestFocus();
    }

    private CSScrollPane jScrollPane1;

    /**
     * The single table that every method works on; its model and column layout are replaced by
     * init and by init_Kassenbuch_Summen.
     */
    private JTable grid;

    private JPanel main;

}
