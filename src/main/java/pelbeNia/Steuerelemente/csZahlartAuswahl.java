/*
 * Shows up to ten selectable database rows as a paged list of csDLButton slots, with up and down
 * arrows that move the window by ten rows. It works in one of two modes held in Art. "ZA" lists
 * the active, not deleted payment methods of the current anwid and gesch. "FAM" lists payment
 * lines paid with the 'Anderer' payment method on settled, non-cancelled receipts of the capture
 * date whose bz_famzahlerbelegnr is still 0. Both loaders hide every slot, run their query, fill
 * slot B = i - start + 1 for each row i where B lies in 1..10, and then set the arrow states from
 * the row count max and the shared start. Releasing a slot passes it to zaPosAnlegen, so KConn
 * must be set and one loader must have run before any slot is released.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.Buttons.csDLButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;

public class csZahlartAuswahl extends JPanel {

    /**
     * 1-based number of the result row shown in button_1; the arrows move it in steps of ten. Of
     * the two loaders only init_Familienkassierungen resets it to 1, so init_Zahlarten opens on
     * whatever page start still holds.
     */
    private int start = 1;
    /**
     * Number of rows the last query returned, assigned on each row read; it decides whether the
     * arrow column is visible and whether button_down is enabled.
     */
    private int max;
    /**
     * Mode of the list: "FAM" after ladeFamilienkassierungen and "ZA" after init_Zahlarten. The
     * arrow handlers and zaPosAnlegen branch on it, and it is null until a loader or setArt has
     * run.
     */
    private String Art;
    /**
     * Connection whose Neue_ZA_Position method and kasse panels zaPosAnlegen uses; it must be set
     * through setKConn before any slot is released.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;

    public csZahlartAuswahl() {
        initComponents();
    }

    public void setKConn(KassenConnection Conn) {
        this.KConn = Conn;
    }

    /**
     * Applies one style to the ten list slots only; the arrow buttons keep the style 2 given in
     * initComponents, and the slots start with style 3.
     */
    public void setStyle(int style) {
        button_1.setStyle(style);
        button_2.setStyle(style);
        button_3.setStyle(style);
        button_4.setStyle(style);
        button_5.setStyle(style);
        button_6.setStyle(style);
        button_7.setStyle(style);
        button_8.setStyle(style);
        button_9.setStyle(style);
        button_10.setStyle(style);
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

    /**
     * Shows or hides all ten slots at once. The loaders call it with false first, so slots the
     * current page does not fill stay hidden, such as slots 4 to 10 when only three rows remain.
     */
    private void setButton_Visible(boolean Wert) {
        button_1.setVisible(Wert);
        button_2.setVisible(Wert);
        button_3.setVisible(Wert);
        button_4.setVisible(Wert);
        button_5.setVisible(Wert);
        button_6.setVisible(Wert);
        button_7.setVisible(Wert);
        button_8.setVisible(Wert);
        button_9.setVisible(Wert);
        button_10.setVisible(Wert);
    }

    /**
     * Public, so a caller can change the mode without reloading; zaPosAnlegen and the arrows then
     * branch on the new value while the rows of the old mode are still shown.
     */
    public void setArt(String art) {
        this.Art = art;
    }

    /**
     * Opens the "FAM" list on its first page by resetting start before loading, so an earlier
     * scroll position of either mode does not carry over.
     */
    public void init_Familienkassierungen() {

        start = 1;
        ladeFamilienkassierungen();
    }

    /**
     * Loads one page of payment lines for the "FAM" mode. The arrow handlers also call it to
     * reload while Art is "FAM", which is why it keeps start as it finds it.
     */
    private void ladeFamilienkassierungen() {

        // Art is set before the query, so the arrow handlers and zaPosAnlegen see "FAM" even if
        // the query fails.
        this.setArt("FAM");
        setButton_Visible(false);

        ResultSet rs;

        try {
            // Joins each payment line to its receipt and to the payment method and customer
            // history rows by anwid and gesch. Grouping by receipt number and bz_pos yields one
            // row per payment line of a receipt, and kunde joins salutation, first name and last
            // name with spaces.
            String sql = "SELECT\n" +
                    "	belegkopf.bk_belegnr,\n" +
                    "	belegkopf.bk_belegdatum,\n" +
                    "	zahlarten_historie.zah_artbez,\n" +
                    "	belegkopf.bk_zahlbetrag,\n" +
                    "	personen_historie.persh_perssatznr,\n" +
                    "	concat( persh_anrede , ' ' , persh_vorname , ' ' , persh_nachname ) AS kunde,\n" +
                    "	zahlarten_historie.zah_icon,\n" +
                    "	belegzahlung.bz_betrag,\n" +
                    "	belegzahlung.bz_pos\n" +
                    "FROM\n" +
                    "	belegzahlung\n" +
                    "	INNER JOIN belegkopf\n" +
                    "	 ON belegzahlung.anwid = belegkopf.anwid\n" +
                    "	  AND belegzahlung.gesch = belegkopf.gesch\n" +
                    "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n" +
                    "	INNER JOIN zahlarten_historie\n" +
                    "	 ON belegzahlung.bz_h_zahlart = zahlarten_historie.zah_satznr\n" +
                    "	  AND zahlarten_historie.anwid = belegkopf.anwid\n" +
                    "	  AND zahlarten_historie.gesch = belegkopf.gesch\n" +
                    "	INNER JOIN personen_historie\n" +
                    "	 ON belegkopf.anwid = personen_historie.anwid\n" +
                    "	  AND personen_historie.gesch = belegkopf.gesch\n" +
                    "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
                    "WHERE\n" +
                    "	belegkopf.bk_storniert = false\n" +
                    "	AND zahlarten_historie.zah_artbez = 'Anderer'\n" +
                    "	AND belegkopf.bk_abgerechnet = true\n" +
                    "	AND belegkopf.anwid = ?\n" +
                    "	AND belegkopf.gesch = ?\n" +
                    "	AND belegkopf.bk_belegdatum = ?\n" +
                    "	AND belegzahlung.bz_famzahlerbelegnr = 0\n" +
                    "GROUP BY\n" +
                    "	belegkopf.bk_belegnr,\n" +
                    "	belegzahlung.bz_pos";


            // The three placeholders are bound in order: anwid, gesch, and the capture date from
            // CBasis, which DateUtil converts to a java.sql.Date.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));

            rs = ps.executeQuery();

            // Up is only possible once start has moved past the first page, that is from start 11
            // on.
            button_up.setEnabled(this.start > 10);

            // i counts every row read; B is the slot that row lands in for the current start.
            int i = 0;
            int B = 0;

            // The whole result set is read even after the page is full, because max must reach the
            // total row count.
            while (rs.next()) {
                i++;
                // Worked example with 23 rows and start 11: rows 1 to 10 give B from -9 to 0 and
                // are skipped, rows 11 to 20 give B 1 to 10 and fill the slots, and rows 21 to 23
                // give B 11 to 13, which no case matches.
                B = (i - this.start) + 1;
                if (B > 0) {
                    switch (B) {
                        case 1:
                            // Each slot stores the receipt number as SatzNr, the customer name as
                            // Bezeichnung, the payment line amount as price and bz_pos as Pos;
                            // zaPosAnlegen later reads exactly these values back from the released
                            // slot.
                            button_1.setSatzNr(rs.getInt("bk_belegnr"));
                            button_1.setLKZ("");
                            button_1.setBezeichnung(rs.getString("kunde"));
                            button_1.setPreis_Visible(true);
                            button_1.setPos(rs.getInt("bz_pos"));
                            button_1.setPreis(rs.getDouble("bz_betrag"));
                            // An icon is only set for a positive zah_icon; for zero or less,
                            // setIcon is not called.
                            if (rs.getInt("zah_icon") > 0) button_1.setIcon(rs.getInt("zah_icon"));
                            button_1.setVisible(true);
                            break;
                        case 2:
                            button_2.setSatzNr(rs.getInt("bk_belegnr"));
                            button_2.setLKZ("");
                            button_2.setBezeichnung(rs.getString("kunde"));
                            button_2.setPreis_Visible(true);
                            button_2.setPreis(rs.getDouble("bz_betrag"));
                            button_2.setPos(rs.getInt("bz_pos"));
                            if (rs.getInt("zah_icon") > 0) button_2.setIcon(rs.getInt("zah_icon"));
                            button_2.setVisible(true);
                            break;
                        case 3:
                            button_3.setSatzNr(rs.getInt("bk_belegnr"));
                            button_3.setLKZ("");
                            button_3.setBezeichnung(rs.getString("kunde"));
                            button_3.setPreis_Visible(true);
                            button_3.setPos(rs.getInt("bz_pos"));
                            button_3.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_3.setIcon(rs.getInt("zah_icon"));
                            button_3.setVisible(true);
                            break;
                        case 4:
                            button_4.setSatzNr(rs.getInt("bk_belegnr"));
                            button_4.setLKZ("");
                            button_4.setBezeichnung(rs.getString("kunde"));
                            button_4.setPreis_Visible(true);
                            button_4.setPos(rs.getInt("bz_pos"));
                            button_4.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_4.setIcon(rs.getInt("zah_icon"));
                            button_4.setVisible(true);
                            break;
                        case 5:
                            button_5.setSatzNr(rs.getInt("bk_belegnr"));
                            button_5.setLKZ("");
                            button_5.setBezeichnung(rs.getString("kunde"));
                            button_5.setPos(rs.getInt("bz_pos"));
                            button_5.setPreis_Visible(true);
                            button_5.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_5.setIcon(rs.getInt("zah_icon"));
                            button_5.setVisible(true);
                            break;
                        case 6:
                            button_6.setSatzNr(rs.getInt("bk_belegnr"));
                            button_6.setLKZ("");
                            button_6.setBezeichnung(rs.getString("kunde"));
                            button_6.setPos(rs.getInt("bz_pos"));
                            button_6.setPreis_Visible(true);
                            button_6.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_6.setIcon(rs.getInt("zah_icon"));
                            button_6.setVisible(true);
                            break;
                        case 7:
                            button_7.setSatzNr(rs.getInt("bk_belegnr"));
                            button_7.setLKZ("");
                            button_7.setBezeichnung(rs.getString("kunde"));
                            button_7.setPos(rs.getInt("bz_pos"));
                            button_7.setPreis_Visible(true);
                            button_7.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_7.setIcon(rs.getInt("zah_icon"));
                            button_7.setVisible(true);
                            break;
                        case 8:
                            button_8.setSatzNr(rs.getInt("bk_belegnr"));
                            button_8.setLKZ("");
                            button_8.setBezeichnung(rs.getString("kunde"));
                            button_8.setPreis_Visible(true);
                            button_8.setPos(rs.getInt("bz_pos"));
                            button_8.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_8.setIcon(rs.getInt("zah_icon"));
                            button_8.setVisible(true);
                            break;
                        case 9:
                            button_9.setSatzNr(rs.getInt("bk_belegnr"));
                            button_9.setLKZ("");
                            button_9.setBezeichnung(rs.getString("kunde"));
                            button_9.setPos(rs.getInt("bz_pos"));
                            button_9.setPreis_Visible(true);
                            button_9.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_9.setIcon(rs.getInt("zah_icon"));
                            button_9.setVisible(true);
                            break;
                        case 10:
                            button_10.setSatzNr(rs.getInt("bk_belegnr"));
                            button_10.setLKZ("");
                            button_10.setBezeichnung(rs.getString("kunde"));
                            button_10.setPos(rs.getInt("bz_pos"));
                            button_10.setPreis_Visible(true);
                            button_10.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) button_10.setIcon(rs.getInt("zah_icon"));
                            button_10.setVisible(true);
                            break;
                    }
                }
                // Assigned on every row, including rows outside the page, so after the loop it
                // equals the total row count: 23 in the example above.
                max = i;

            }
            // The arrow column only appears when the rows do not fit on one page of ten.
            if (max > 10) scrollbar.setVisible(true);
            else scrollbar.setVisible(false);

            // further entries exist beyond the ten currently shown
            if ((max - this.start) >= 10) {
                // With 23 rows, start 1 gives 22 and start 11 gives 12, and both enable down;
                // start 21 gives 2, so down is disabled on the page that holds rows 21 to 23.
                button_down.setEnabled(true);

            } else {
                button_down.setEnabled(false);

            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // A failed query is only logged. All slots were hidden before the query, so an error
            // before the first row leaves the list empty, while one during the loop leaves the
            // slots filled so far visible.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }


    /**
     * Loads one page of the current anwid and gesch's payment methods for the "ZA" mode, starting
     * at the current start. The arrow handlers reuse it for paging, so a caller that wants the
     * first page must see that start is 1.
     */
    public void init_Zahlarten() {

        // Set before the query for the same reason as in the "FAM" loader: the handlers branch on
        // Art even when loading fails.
        this.setArt("ZA");
        setButton_Visible(false);

        ResultSet rs;

        try {
            // Lists only active, not deleted payment methods, each joined with its zahlarten_art
            // row for the kind name. There is no ORDER BY, so the row order, and with it which
            // methods fall on which page, follows the order the database returns.
            String sql = "SELECT\n" +
                    "	zahlarten.za_satznr,\n" +
                    "	zahlarten.za_bezeichnung,\n" +
                    "	zahlarten.za_icon,\n" +
                    "	zahlarten_art.zaa_bezeichnung\n" +
                    "FROM\n" +
                    "	zahlarten_art\n" +
                    "	INNER JOIN zahlarten\n" +
                    "	 ON zahlarten_art.anwid = zahlarten.anwid\n" +
                    "	 AND zahlarten_art.zaa_satznr = zahlarten.za_art\n" +
                    "	 AND zahlarten_art.gesch = zahlarten.gesch\n" +
                    "WHERE\n" +
                    "	zahlarten.anwid = ?\n" +
                    "	AND zahlarten.gesch = ?\n" +
                    "	AND zahlarten.za_aktiv = true\n" +
                    "	AND zahlarten.za_delete = false";


            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));

            rs = ps.executeQuery();

            button_up.setEnabled(this.start > 10);

            int i = 0;
            int B = 0;

            while (rs.next()) {
                i++;
                // Same slot formula as in ladeFamilienkassierungen: only rows with B from 1 to 10
                // fill a slot.
                B = (i - this.start) + 1;
                if (B > 0) {
                    switch (B) {
                        case 1:
                            // Payment methods carry no amount, so the price is hidden and set to
                            // 0, and the kind name from zahlarten_art goes to PosArt instead of a
                            // Pos number.
                            button_1.setSatzNr(rs.getInt("za_satznr"));
                            button_1.setLKZ("");
                            button_1.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_1.setPreis_Visible(false);
                            button_1.setPreis(0d);
                            button_1.setPosArt(rs.getString("zaa_bezeichnung"));
                            // As in the "FAM" list, the icon is only applied when za_icon is
                            // positive.
                            if (rs.getInt("za_icon") > 0) button_1.setIcon(rs.getInt("za_icon"));
                            button_1.setVisible(true);
                            break;
                        case 2:
                            button_2.setSatzNr(rs.getInt("za_satznr"));
                            button_2.setLKZ("");
                            button_2.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_2.setPreis_Visible(false);
                            button_2.setPreis(0d);
                            button_2.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_2.setIcon(rs.getInt("za_icon"));
                            button_2.setVisible(true);
                            break;
                        case 3:
                            button_3.setSatzNr(rs.getInt("za_satznr"));
                            button_3.setLKZ("");
                            button_3.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_3.setPreis_Visible(false);
                            button_3.setPreis(0d);
                            button_3.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_3.setIcon(rs.getInt("za_icon"));
                            button_3.setVisible(true);
                            break;
                        case 4:
                            button_4.setSatzNr(rs.getInt("za_satznr"));
                            button_4.setLKZ("");
                            button_4.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_4.setPreis_Visible(false);
                            button_4.setPreis(0d);
                            button_4.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_4.setIcon(rs.getInt("za_icon"));
                            button_4.setVisible(true);
                            break;
                        case 5:
                            button_5.setSatzNr(rs.getInt("za_satznr"));
                            button_5.setLKZ("");
                            button_5.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_5.setPreis_Visible(false);
                            button_5.setPreis(0d);
                            button_5.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_5.setIcon(rs.getInt("za_icon"));
                            button_5.setVisible(true);
                            break;
                        case 6:
                            button_6.setSatzNr(rs.getInt("za_satznr"));
                            button_6.setLKZ("");
                            button_6.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_6.setPreis_Visible(false);
                            button_6.setPreis(0d);
                            button_6.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_6.setIcon(rs.getInt("za_icon"));
                            button_6.setVisible(true);
                            break;
                        case 7:
                            button_7.setSatzNr(rs.getInt("za_satznr"));
                            button_7.setLKZ("");
                            button_7.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_7.setPreis_Visible(false);
                            button_7.setPreis(0d);
                            button_7.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_7.setIcon(rs.getInt("za_icon"));
                            button_7.setVisible(true);
                            break;
                        case 8:
                            button_8.setSatzNr(rs.getInt("za_satznr"));
                            button_8.setLKZ("");
                            button_8.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_8.setPreis_Visible(false);
                            button_8.setPreis(0d);
                            button_8.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_8.setIcon(rs.getInt("za_icon"));
                            button_8.setVisible(true);
                            break;
                        case 9:
                            button_9.setSatzNr(rs.getInt("za_satznr"));
                            button_9.setLKZ("");
                            button_9.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_9.setPreis_Visible(false);
                            button_9.setPreis(0d);
                            button_9.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_9.setIcon(rs.getInt("za_icon"));
                            button_9.setVisible(true);
                            break;
                        case 10:
                            button_10.setSatzNr(rs.getInt("za_satznr"));
                            button_10.setLKZ("");
                            button_10.setBezeichnung(rs.getString("za_bezeichnung"));
                            button_10.setPreis_Visible(false);
                            button_10.setPreis(0d);
                            button_10.setPosArt(rs.getString("zaa_bezeichnung"));
                            if (rs.getInt("za_icon") > 0) button_10.setIcon(rs.getInt("za_icon"));
                            button_10.setVisible(true);
                            break;
                    }
                }
                max = i;

            }
            // Row count test identical to the "FAM" loader: more than ten rows shows the arrow
            // column.
            if (max > 10) scrollbar.setVisible(true);
            else scrollbar.setVisible(false);

            // further entries exist beyond the ten currently shown
            if ((max - this.start) >= 10) {
                button_down.setEnabled(true);

            } else {
                button_down.setEnabled(false);

            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the widgets: an arrow column on the east side and a centre panel of ten stacked
        // slots, each wired to its own mouse handler.
        scrollbar = new JPanel();
        button_up = new csHoverButton();
        button_down = new csHoverButton();
        panel_buttons = new JPanel();
        button_1 = new csDLButton();
        button_2 = new csDLButton();
        button_3 = new csDLButton();
        button_4 = new csDLButton();
        button_5 = new csDLButton();
        button_6 = new csDLButton();
        button_7 = new csDLButton();
        button_8 = new csDLButton();
        button_9 = new csDLButton();
        button_10 = new csDLButton();

        setLayout(new BorderLayout());

        scrollbar.setBorder(BorderFactory.createEmptyBorder(5, 0, 5, 0));
        // Fixed 49 pixel wide column; its preferred height of 555 leaves room for two 94 pixel
        // arrows placed 330 pixels apart.
        scrollbar.setPreferredSize(new Dimension(49, 555));

        button_up.setBeschriftung("");
        button_up.setIconName("ico_arrow_up");
        button_up.setStyle(2);
        // The arrows react to mouseClicked, while the list slots use mouseReleased.
        button_up.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });

        button_down.setBeschriftung("");
        button_down.setIconName("ico_arrow_down");
        button_down.setStyle(2);
        button_down.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });

        GroupLayout scrollbarLayout = new GroupLayout(scrollbar);

        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(scrollbarLayout.createParallelGroup(GroupLayout.LEADING).add(button_up, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE).add(button_down, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE));
        // Vertically, the up arrow sits at the top and the down arrow 330 pixels below it, each 94
        // pixels high.
        scrollbarLayout.setVerticalGroup(scrollbarLayout.createParallelGroup(GroupLayout.LEADING).add(scrollbarLayout.createSequentialGroup().add(button_up, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).add(330, 330, 330).add(button_down, GroupLayout.PREFERRED_SIZE, 94, GroupLayout.PREFERRED_SIZE).addContainerGap()));

        add(scrollbar, BorderLayout.EAST);

        panel_buttons.setName("Dunkel");

        // Each slot is given panel_buttons through setButtonPanel, gets a preferred size of 403 by
        // 44 and style 3, and forwards mouseReleased to its own handler, which calls zaPosAnlegen.
        button_1.setButtonPanel(panel_buttons);
        button_1.setPreferredSize(new Dimension(403, 44));
        button_1.setStyle(3);
        button_1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_1MouseReleased(evt);
            }
        });

        button_2.setButtonPanel(panel_buttons);
        button_2.setPreferredSize(new Dimension(403, 44));
        button_2.setStyle(3);
        button_2.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_2MouseReleased(evt);
            }
        });

        button_3.setButtonPanel(panel_buttons);
        button_3.setPreferredSize(new Dimension(403, 44));
        button_3.setStyle(3);
        button_3.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_3MouseReleased(evt);
            }
        });

        button_4.setButtonPanel(panel_buttons);
        button_4.setPreferredSize(new Dimension(403, 44));
        button_4.setStyle(3);
        button_4.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_4MouseReleased(evt);
            }
        });

        button_5.setButtonPanel(panel_buttons);
        button_5.setPreferredSize(new Dimension(403, 44));
        button_5.setStyle(3);
        button_5.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_5MouseReleased(evt);
            }
        });

        button_6.setButtonPanel(panel_buttons);
        button_6.setPreferredSize(new Dimension(403, 44));
        button_6.setStyle(3);
        button_6.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_6MouseReleased(evt);
            }
        });

        button_7.setButtonPanel(panel_buttons);
        button_7.setPreferredSize(new Dimension(403, 44));
        button_7.setStyle(3);
        button_7.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_7MouseReleased(evt);
            }
        });

        button_8.setButtonPanel(panel_buttons);
        button_8.setPreferredSize(new Dimension(403, 44));
        button_8.setStyle(3);
        button_8.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_8MouseReleased(evt);
            }
        });

        button_9.setButtonPanel(panel_buttons);
        button_9.setPreferredSize(new Dimension(403, 44));
        button_9.setStyle(3);
        button_9.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_9MouseReleased(evt);
            }
        });

        button_10.setButtonPanel(panel_buttons);
        button_10.setPreferredSize(new Dimension(403, 44));
        button_10.setStyle(3);
        button_10.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_10MouseReleased(evt);
            }
        });

        GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);

        panel_buttons.setLayout(panel_buttonsLayout);
        // All ten slots share one column with a preferred width of 388 pixels that may stretch to
        // the panel width, with container gaps on both sides.
        panel_buttonsLayout.setHorizontalGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.LEADING).add(panel_buttonsLayout.createSequentialGroup().addContainerGap().add(panel_buttonsLayout.createParallelGroup(GroupLayout.LEADING).add(button_10, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_1, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_2, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_3, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_4, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_5, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_6, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_7, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_8, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE).add(button_9, GroupLayout.DEFAULT_SIZE, 388, Short.MAX_VALUE)).addContainerGap()));
        // Slots are stacked from 1 to 10 at their preferred height with related gaps; the trailing
        // gap of 25 or more takes the spare height, so the slots stay at the top.
        panel_buttonsLayout.setVerticalGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.LEADING).add(panel_buttonsLayout.createSequentialGroup().addContainerGap().add(button_1, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_2, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_3, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_4, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_5, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_6, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_7, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_8, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_9, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addPreferredGap(LayoutStyle.RELATED).add(button_10, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE).addContainerGap(25, Short.MAX_VALUE)));

        add(panel_buttons, BorderLayout.CENTER);
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Advances one page of ten rows and reloads the list of the current mode. That reload also
     * recalculates both arrow states from the new start.
     */
    private void button_downMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_downMouseClicked
        // Adds ten without a bound check of its own; for 23 rows, start goes 1, 11, 21.
        this.start = this.start + 10;
        // Any Art other than "FAM", null included, reloads the payment method list.
        if ("FAM".equals(Art)) this.ladeFamilienkassierungen();
        else this.init_Zahlarten();

        this.button_up.setEnabled(this.start > 10);
    }//GEN-LAST:event_button_downMouseClicked

    /**
     * Steps back one page of ten rows and reloads the list of the current mode.
     */
    private void button_upMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_upMouseClicked
        // The guard keeps start at 1 or above: from 11 it returns to 1, and at 1 a click does
        // nothing.
        if (this.start > 10) {
            this.start = this.start - 10;
            if ("FAM".equals(Art)) this.ladeFamilienkassierungen();
            else this.init_Zahlarten();

            this.button_up.setEnabled(this.start > 10);
        }
    }//GEN-LAST:event_button_upMouseClicked

    /**
     * Acts on the slot the user released, passing on the values the loader stored in it: SatzNr
     * and the text and icon for "ZA", or SatzNr, Bezeichnung, price and Pos for "FAM".
     */
    private void zaPosAnlegen(csDLButton zaButton) {
        // Art must have been set first; with Art null, this call throws a NullPointerException.
        if (Art.equals("ZA")) {
            // The payment position panel is only switched in when Neue_ZA_Position returns true;
            // on false, the kasse panels stay as they are.
            if (KConn.Neue_ZA_Position(zaButton.getSatzNr())) {
                // Hides the empty position input and shows the payment position panel, labelled
                // with the released slot's icon and text.
                KConn.kasse.getPanel_Poseingabe_leer().setVisible(false);
                KConn.kasse.getPanel_Poszahlart().setVisible(true);
                KConn.kasse.getPos_za_bezeichnung().setIcon(zaButton.getIcon());
                KConn.kasse.getPos_za_bezeichnung().setText(zaButton.getText());
            }

        } else if (Art.equals("FAM")) {

            // For "FAM", the receipt number, customer name, payment line amount and bz_pos go to
            // kasse, and no return value is checked.
            KConn.kasse.Neuer_Familienzahlungsausgleich(
                    zaButton.getSatzNr(),
                    zaButton.getBezeichnung(),
                    zaButton.getPreis(),
                    zaButton.getPos());
        }
    }

/**
 * All ten release handlers differ only in the slot they pass; each marks the event consumed after
 * zaPosAnlegen has run.
 */
private void button_1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_1MouseReleased
        this.zaPosAnlegen(button_1);
        evt.consume();
    }//GEN-LAST:event_button_1MouseReleased

private void button_2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_2MouseReleased
        this.zaPosAnlegen(button_2);
        evt.consume();
    }//GEN-LAST:event_button_2MouseReleased

private void button_3MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_3MouseReleased
        this.zaPosAnlegen(button_3);
        evt.consume();
}//GEN-LAST:event_button_3MouseReleased

private void button_4MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_4MouseReleased
        this.zaPosAnlegen(button_4);
        evt.consume();
    }//GEN-LAST:event_button_4MouseReleased

private void button_5MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_5MouseReleased
        this.zaPosAnlegen(button_5);
        evt.consume();
}//GEN-LAST:event_button_5MouseReleased

private void button_6MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_6MouseReleased
        this.zaPosAnlegen(button_6);
        evt.consume();
}//GEN-LAST:event_button_6MouseReleased

private void button_7MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_7MouseReleased
        this.zaPosAnlegen(button_7);
        evt.consume();
}//GEN-LAST:event_button_7MouseReleased

private void button_8MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_8MouseReleased
        this.zaPosAnlegen(button_8);
        evt.consume();
}//GEN-LAST:event_button_8MouseReleased

private void button_9MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_9MouseReleased
        this.zaPosAnlegen(button_9);
        evt.consume();
}//GEN-LAST:event_button_9MouseReleased

private void button_10MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_10MouseReleased
        this.zaPosAnlegen(button_10);
        evt.consume();
}//GEN-LAST:event_button_10MouseReleased

    // Variables declaration//GEN-BEGIN:variables
    private csDLButton button_1;
    private csDLButton button_10;
    private csDLButton button_2;
    private csDLButton button_3;
    private csDLButton button_4;
    private csDLButton button_5;
    private csDLButton button_6;
    private csDLButton button_7;
    private csDLButton button_8;
    private csDLButton button_9;
    /**
     * Arrow buttons that move start by ten rows; each load recalculates whether they are enabled.
     */
    private csHoverButton button_down;
    private csHoverButton button_up;
    private JPanel panel_buttons;
    /**
     * Holder of the two arrows on the east side, hidden while the last load returned ten rows or
     * fewer.
     */
    private JPanel scrollbar;
    // End of variables declaration//GEN-END:variables
}
