/*
 * Shows up to ten selection buttons per page in a four-column grid and fills them from one of two
 * database queries, chosen by the mode held in Art. In "FAM" mode the buttons list the current
 * day's settled payment lines with payment type 'Anderer' that have no family payer receipt yet.
 * In "ZA" mode they list the active payment types. Both fill methods and the up/down arrows share
 * the 1-based start index, so each refill shows rows start to start + 9 and counts every row into
 * max to set the paging controls. A released button passes its stored data to zaPosAnlegen, which
 * uses KConn, so setKConn has to be called before the user picks anything.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csDLButton_bb;

import java.awt.Color;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JPanel;

/**
 * Dieses Panel stellt die Zahlarten zur Auswahl dar.
 * Die Buttons sind in 4 Spalten mit je 120 Punkten angeordnet.
 */
public class csZahlartAuswahl_bb extends JPanel {

    /**
     * 1-based number of the result row shown on button_1. It moves in steps of 10 (1, 11, 21, ...)
     * through the arrow handlers and is reset to 1 only by init_Familienkassierungen.
     */
    private int start = 1;

    /**
     * Number of rows the last fill read, counted over the whole result and not just the visible
     * page. The scrollbar visibility and the down-arrow state are derived from it.
     */
    private int max;
    /**
     * Holds "FAM" or "ZA". The two fill methods set it, and the paging handlers and zaPosAnlegen
     * compare it as an exact, case-sensitive string to decide which query to rerun and what a
     * click does.
     */
    private String Art; //Familie oder Zahlart -> zum Reinsetzen der Daten
    /**
     * Target of every button click: zaPosAnlegen calls into it and into its kasse panel. It stays
     * null until setKConn is called.
     */
    private KassenConnection KConn;
    private CsFakturaConnection FConn;

    /**
     * The colour calls must come after initComponents, because the ten buttons are created there
     * and the fields are null until then. Every button gets the same brightened theme background
     * and theme foreground. In "ZA" mode each filled button is recoloured from its own database
     * row.
     */
    public csZahlartAuswahl_bb() {
        initComponents();
        //Farbe setzen
        setBackground(themes.panel_background);
        // A lighter shade of the theme button colour, so the selection buttons stand out from the
        // panel background set just above.
        Color Back = themes.button_background.brighter();
        button_1.setColor(Back, themes.button_foreground);
        button_2.setColor(Back, themes.button_foreground);
        button_3.setColor(Back, themes.button_foreground);
        button_4.setColor(Back, themes.button_foreground);
        button_5.setColor(Back, themes.button_foreground);
        button_6.setColor(Back, themes.button_foreground);
        button_7.setColor(Back, themes.button_foreground);
        button_8.setColor(Back, themes.button_foreground);
        button_9.setColor(Back, themes.button_foreground);
        button_10.setColor(Back, themes.button_foreground);
    }

    /**
     * Must be set before any selection button is released. zaPosAnlegen dereferences KConn in both
     * modes.
     */
    public void setKConn(KassenConnection Conn) {
        this.KConn = Conn;
    }

    public KassenConnection getKConn() {
        return this.KConn;
    }

    public void setFConn(CsFakturaConnection Conn) {
        this.FConn = Conn;
    }

    public CsFakturaConnection getFConn() {
        return this.FConn;
    }

    /**
     * Alle Buttons ein- oder ausblenden.
     */
    private void setButton_Visible(boolean Wert) {
        // Both fill methods call this with false before querying, so any slot that gets no row on
        // the current page stays hidden. Only the slots that receive a row are made visible again.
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
     * Die Art übergeben in der dieses Objekt verwendet wird!
     * FAM = Familienkassenbeleg aussuchen
     * ZA = Zahlart aussuchen
     */
    public void setArt(String Art) {
        // Only "FAM" and "ZA" have an effect elsewhere in the class. Any other value makes a click
        // do nothing and makes paging reload payment types.
        this.Art = Art;
    }

    public String getArt() {
        return this.Art;
    }

    /**
     * Das Panel wird mit Familza-Kassenbelegen gefüllt.
     */
    public void init_Familienkassierungen() {
        // Resets paging to the first row, so this entry point always opens on page one. The
        // private loader it calls is reused by the arrows without this reset.
        start = 1;
        ladeFamilienkassierungen();
    }

    /**
     * Builds the query, binds the session keys and the capture date, then walks every result row.
     * Rows whose page slot B falls between 1 and 10 are copied into the matching button, and all
     * rows are counted for max. It shares its paging arithmetic with init_Zahlarten.
     */
    private void ladeFamilienkassierungen() {
        // The mode is set before any data is loaded. A click that arrives during or after the fill
        // is therefore routed to the family payment branch of zaPosAnlegen.
        setArt("FAM");
        // Hides all ten slots first, so a page with fewer than ten rows leaves the trailing
        // buttons hidden.
        setButton_Visible(false);
        try {
            //Daten holen
            String sql = "SELECT\n"
                    + "	belegkopf.bk_belegnr,\n"
                    + "	belegkopf.bk_belegdatum,\n"
                    + "	zahlarten_historie.zah_artbez,\n"
                    + "	belegkopf.bk_zahlbetrag,\n"
                    + "	personen_historie.persh_perssatznr,\n";
            // In this branch the label column kundehtml is an HTML snippet with first and last
            // name centred on two lines, and kunde is the plain "first last" form. The button text
            // and the LKZ value handed on later therefore differ.
            if (CBasis.isBlackBoxx()) {
                sql += "concat('<html><center>', persh_vorname , '<br>' , persh_nachname ) AS kundehtml,\n";
                sql += "concat( persh_vorname , ' ' , persh_nachname ) AS kunde,\n";
            } else {
                // Outside that branch both columns hold the same "salutation first last" string,
                // with no HTML line break.
                sql += "concat( persh_anrede , ' ' , persh_vorname , ' ' , persh_nachname ) AS kunde,\n";
                sql += "concat( persh_anrede , ' ' , persh_vorname , ' ' , persh_nachname ) AS kundehtml,\n";
            }
            // The filter keeps only payments that are not cancelled, are settled, use the payment
            // type named 'Anderer', belong to the current anwid, gesch and capture date, and carry
            // 0 in bz_famzahlerbelegnr. Grouping by receipt number and payment position gives one
            // row per payment line of a receipt.
            sql += "zahlarten_historie.zah_icon,\n"
                    + "	belegzahlung.bz_betrag,\n"
                    + "	belegzahlung.bz_pos\n"
                    + "FROM\n"
                    + "	belegzahlung\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegzahlung.anwid = belegkopf.anwid\n"
                    + "	  AND belegzahlung.gesch = belegkopf.gesch\n"
                    + "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"
                    + "	INNER JOIN zahlarten_historie\n"
                    + "	 ON belegzahlung.bz_h_zahlart = zahlarten_historie.zah_satznr\n"
                    + "	  AND zahlarten_historie.anwid = belegkopf.anwid\n"
                    + "	  AND zahlarten_historie.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                    + "WHERE\n"
                    + "	belegkopf.bk_storniert = false\n"
                    + "	AND zahlarten_historie.zah_artbez = 'Anderer'\n"
                    + "	AND belegkopf.bk_abgerechnet = true\n"
                    + "	AND belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegdatum = ?\n"
                    + "	AND belegzahlung.bz_famzahlerbelegnr = 0\n"
                    + "GROUP BY\n"
                    + "	belegkopf.bk_belegnr,\n"
                    + "	belegzahlung.bz_pos";
            // The three question marks are bound below by position, so their order must match the
            // WHERE clause: anwid, then gesch, then receipt date.
            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // The values are bound as parameters rather than joined into the SQL text.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            // Only receipts dated exactly on the session's capture date match. DateUtil turns the
            // stored date string into the SQL date parameter.
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
            ResultSet rs = ps.executeQuery();
            //true ab 10
            button_up.setEnabled(start > 10);
            // 1-based running number of the current result row. It is incremented before use, so
            // the first row has i = 1.
            int i = 0;
            while (rs.next()) {
                i++;
                // Maps a row number onto a button slot for the current page. With start = 11, row
                // 11 gives B = 1 and row 20 gives B = 10, while row 5 gives B = -5 and row 21
                // gives B = 11. Both of those are left unshown, but the rows are still counted.
                int B = (i - start) + 1;
                // Rows before the current page give B of zero or less and are skipped here. Rows
                // after it reach the default branch.
                if (B > 0) {
                    switch (B) {
                        // Per slot the button stores the receipt number as SatzNr, the plain
                        // customer name as LKZ, the payment position and the payment amount.
                        // zaPosAnlegen reads these four back when the slot is released, while the
                        // HTML name is only the visible label.
                        case 1: //erster Button in dieser Zeile                            
                            button_1.setSatzNr(rs.getInt("bk_belegnr"));
                            button_1.setLKZ(rs.getString("kunde"));
                            button_1.setBezeichnung(rs.getString("kundehtml"));
                            button_1.setPreis_Visible(true);
                            button_1.setPos(rs.getInt("bz_pos"));
                            button_1.setPreis(rs.getDouble("bz_betrag"));
                            // An icon is applied only for positive icon numbers. When the value is
                            // 0 or NULL (getInt yields 0), setIcon is not called.
                            if (rs.getInt("zah_icon") > 0) {
                                button_1.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            // Made visible last, after all its data is in place. The slot was
                            // hidden by setButton_Visible at the start of the fill.
                            button_1.setVisible(true);
                            break;
                        case 2:
                            button_2.setSatzNr(rs.getInt("bk_belegnr"));
                            button_2.setLKZ(rs.getString("kunde"));
                            button_2.setBezeichnung(rs.getString("kundehtml"));
                            button_2.setPreis_Visible(true);
                            button_2.setPreis(rs.getDouble("bz_betrag"));
                            button_2.setPos(rs.getInt("bz_pos"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_2.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_2.setVisible(true);
                            break;
                        case 3:
                            button_3.setSatzNr(rs.getInt("bk_belegnr"));
                            button_3.setLKZ(rs.getString("kunde"));
                            button_3.setBezeichnung(rs.getString("kundehtml"));
                            button_3.setPreis_Visible(true);
                            button_3.setPos(rs.getInt("bz_pos"));
                            button_3.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_3.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_3.setVisible(true);
                            break;
                        case 4:
                            button_4.setSatzNr(rs.getInt("bk_belegnr"));
                            button_4.setLKZ(rs.getString("kunde"));
                            button_4.setBezeichnung(rs.getString("kundehtml"));
                            button_4.setPreis_Visible(true);
                            button_4.setPos(rs.getInt("bz_pos"));
                            button_4.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_4.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_4.setVisible(true);
                            break;
                        case 5:
                            button_5.setSatzNr(rs.getInt("bk_belegnr"));
                            button_5.setLKZ(rs.getString("kunde"));
                            button_5.setBezeichnung(rs.getString("kundehtml"));
                            button_5.setPos(rs.getInt("bz_pos"));
                            button_5.setPreis_Visible(true);
                            button_5.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_5.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_5.setVisible(true);
                            break;
                        case 6:
                            button_6.setSatzNr(rs.getInt("bk_belegnr"));
                            button_6.setLKZ(rs.getString("kunde"));
                            button_6.setBezeichnung(rs.getString("kundehtml"));
                            button_6.setPos(rs.getInt("bz_pos"));
                            button_6.setPreis_Visible(true);
                            button_6.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_6.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_6.setVisible(true);
                            break;
                        case 7:
                            button_7.setSatzNr(rs.getInt("bk_belegnr"));
                            button_7.setLKZ(rs.getString("kunde"));
                            button_7.setBezeichnung(rs.getString("kundehtml"));
                            button_7.setPos(rs.getInt("bz_pos"));
                            button_7.setPreis_Visible(true);
                            button_7.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_7.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_7.setVisible(true);
                            break;
                        case 8:
                            button_8.setSatzNr(rs.getInt("bk_belegnr"));
                            button_8.setLKZ(rs.getString("kunde"));
                            button_8.setBezeichnung(rs.getString("kundehtml"));
                            button_8.setPreis_Visible(true);
                            button_8.setPos(rs.getInt("bz_pos"));
                            button_8.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_8.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_8.setVisible(true);
                            break;
                        case 9:
                            button_9.setSatzNr(rs.getInt("bk_belegnr"));
                            button_9.setLKZ(rs.getString("kunde"));
                            button_9.setBezeichnung(rs.getString("kundehtml"));
                            button_9.setPos(rs.getInt("bz_pos"));
                            button_9.setPreis_Visible(true);
                            button_9.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_9.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_9.setVisible(true);
                            break;
                        case 10:
                            button_10.setSatzNr(rs.getInt("bk_belegnr"));
                            button_10.setLKZ(rs.getString("kunde"));
                            button_10.setBezeichnung(rs.getString("kundehtml"));
                            button_10.setPos(rs.getInt("bz_pos"));
                            button_10.setPreis_Visible(true);
                            button_10.setPreis(rs.getDouble("bz_betrag"));
                            if (rs.getInt("zah_icon") > 0) {
                                button_10.setIcon(rs.getInt("zah_icon"), themes.button_foreground);
                            }
                            button_10.setVisible(true);
                            break;
                        // Rows past the tenth slot of the page land here. The loop keeps reading
                        // them only so that max counts the full result.
                        default:
                            //mach nix
                            break;
                    }
                }
                // Updated on every row, so once the loop ends max equals the total number of rows.
                // For example, 23 matching payment lines give max = 23.
                max = i;
            }
            // The arrow strip is shown only when the result needs more than one page. Exactly ten
            // rows still fit on one page and keep it hidden.
            if (max > 10) {
                scrollbar.setVisible(true);
            } else {
                scrollbar.setVisible(false);
            }

            // Down is enabled while rows exist beyond the current page. With max = 23 and start =
            // 11, 23 - 11 = 12 > 9, so it is on. With start = 21 the difference is 2, so it is
            // off. With max = 20 and start = 11 the difference is exactly 9 and down stays off.
            if ((max - start) > 9) {
                button_down.setEnabled(true);
            } else {
                button_down.setEnabled(false);
            }

            // Runs only when the loop finishes without an SQLException.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // An SQL failure is logged and not rethrown. The panel then keeps the hidden state
            // from setButton_Visible(false) and the paging controls from before the call.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Loads the active, not deleted payment types of the current anwid and gesch into the buttons.
     * Unlike init_Familienkassierungen, it does not reset start, so the arrow handlers can call it
     * directly to show another page. An outside caller gets whatever page start currently points
     * to.
     */
    public void init_Zahlarten() {
        // The mode is switched before loading, so clicks are treated as payment type choices and
        // the arrows reload payment types.
        setArt("ZA");
        setButton_Visible(false);
        try {
            //Daten holen
            String sql = "SELECT\n"
                    + "	zahlarten.za_satznr,\n"
                    + "	zahlarten.za_bezeichnung,\n"
                    + "	zahlarten.za_icon,\n"
                    + "	zahlarten.za_background,\n"
                    + "	zahlarten.za_foreground,\n"
                    + "	zahlarten_art.zaa_bezeichnung\n"
                    + "FROM\n"
                    + "	zahlarten_art\n"
                    + "	INNER JOIN zahlarten\n"
                    + "	 ON zahlarten_art.anwid = zahlarten.anwid\n"
                    + "	 AND zahlarten_art.zaa_satznr = zahlarten.za_art\n"
                    + "	 AND zahlarten_art.gesch = zahlarten.gesch\n"
                    + "WHERE\n"
                    + "	zahlarten.anwid = ?\n"
                    + "	AND zahlarten.gesch = ?\n"
                    + "	AND zahlarten.za_aktiv = true\n"
                    + "	AND zahlarten.za_delete = false";
            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // The two parameters are bound in WHERE order, anwid then gesch. Unlike the family
            // query, this one has no date filter.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            //true ab 10
            button_up.setEnabled(start > 10);
            int i = 0;

            // Every row is read even when it falls outside the current page, because max has to
            // count all active payment types.
            while (rs.next()) {
                //Lange Zahlartbezeichnungen zweizeilig darstellen
                String Bezeichnung = rs.getString("za_bezeichnung");
                // Only the one label compared here is replaced by a centred two-line HTML version.
                // Every other label is shown exactly as stored.
                switch (Bezeichnung) {
                    case "Zahlung durch Familienmitglied":
                        Bezeichnung = "<html><center>Zahlung durch<br>Familienmitglied";
                        break;
                    default:
                }
                i++;
                // The same slot mapping as in the family loader: row i goes to button (i - start)
                // + 1, so start = 1 fills rows 1 to 10 into buttons 1 to 10.
                int B = (i - start) + 1;
                if (B > 0) {
                    switch (B) {
                        case 1: //erster Button in dieser Zeile                            
                            // In this mode SatzNr holds the payment type's record number.
                            // zaPosAnlegen passes only this value, not the label or colours, to
                            // Neue_ZA_Position.
                            button_1.setSatzNr(rs.getInt("za_satznr"));
                            // LKZ and price are cleared because the button may still hold a
                            // customer name and amount from an earlier "FAM" fill. Only the family
                            // branch of zaPosAnlegen reads them.
                            button_1.setLKZ("");
                            button_1.setBezeichnung(Bezeichnung);
                            button_1.setPreis_Visible(false);
                            // The price is hidden and zeroed, since a payment type button carries
                            // no amount.
                            button_1.setPreis(0.00);
                            // Keeps the category name from zahlarten_art alongside the payment
                            // type.
                            button_1.setPosArt(rs.getString("zaa_bezeichnung"));
                            // Each payment type brings its own colours, stored as packed RGB
                            // integers. java.awt.Color(int) reads bits 0 to 23 as red, green and
                            // blue and sets alpha to fully opaque. The per-row colour replaces the
                            // theme colour set in the constructor.
                            button_1.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            // The icon is tinted with the row's own foreground colour, not the
                            // theme colour used in "FAM" mode, and it is applied only for positive
                            // icon numbers.
                            if (rs.getInt("za_icon") > 0) {
                                button_1.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_1.setVisible(true);
                            break;
                        case 2:
                            button_2.setSatzNr(rs.getInt("za_satznr"));
                            button_2.setLKZ("");
                            button_2.setBezeichnung(Bezeichnung);
                            button_2.setPreis_Visible(false);
                            button_2.setPreis(0.00);
                            button_2.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_2.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_2.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_2.setVisible(true);
                            break;
                        case 3:
                            button_3.setSatzNr(rs.getInt("za_satznr"));
                            button_3.setLKZ("");
                            button_3.setBezeichnung(Bezeichnung);
                            button_3.setPreis_Visible(false);
                            button_3.setPreis(0.00);
                            button_3.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_3.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_3.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_3.setVisible(true);
                            break;
                        case 4:
                            button_4.setSatzNr(rs.getInt("za_satznr"));
                            button_4.setLKZ("");
                            button_4.setBezeichnung(Bezeichnung);
                            button_4.setPreis_Visible(false);
                            button_4.setPreis(0.00);
                            button_4.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_4.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_4.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_4.setVisible(true);
                            break;
                        case 5:
                            button_5.setSatzNr(rs.getInt("za_satznr"));
                            button_5.setLKZ("");
                            button_5.setBezeichnung(Bezeichnung);
                            button_5.setPreis_Visible(false);
                            button_5.setPreis(0.00);
                            button_5.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_5.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_5.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_5.setVisible(true);
                            break;
                        case 6:
                            button_6.setSatzNr(rs.getInt("za_satznr"));
                            button_6.setLKZ("");
                            button_6.setBezeichnung(Bezeichnung);
                            button_6.setPreis_Visible(false);
                            button_6.setPreis(0.00);
                            button_6.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_6.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_6.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_6.setVisible(true);
                            break;
                        case 7:
                            button_7.setSatzNr(rs.getInt("za_satznr"));
                            button_7.setLKZ("");
                            button_7.setBezeichnung(Bezeichnung);
                            button_7.setPreis_Visible(false);
                            button_7.setPreis(0.00);
                            button_7.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_7.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_7.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_7.setVisible(true);
                            break;
                        case 8:
                            button_8.setSatzNr(rs.getInt("za_satznr"));
                            button_8.setLKZ("");
                            button_8.setBezeichnung(Bezeichnung);
                            button_8.setPreis_Visible(false);
                            button_8.setPreis(0.00);
                            button_8.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_8.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_8.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_8.setVisible(true);
                            break;
                        case 9:
                            button_9.setSatzNr(rs.getInt("za_satznr"));
                            button_9.setLKZ("");
                            button_9.setBezeichnung(Bezeichnung);
                            button_9.setPreis_Visible(false);
                            button_9.setPreis(0.00);
                            button_9.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_9.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_9.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_9.setVisible(true);
                            break;
                        case 10:
                            button_10.setSatzNr(rs.getInt("za_satznr"));
                            button_10.setLKZ("");
                            button_10.setBezeichnung(Bezeichnung);
                            button_10.setPreis_Visible(false);
                            button_10.setPreis(0.00);
                            button_10.setPosArt(rs.getString("zaa_bezeichnung"));
                            button_10.setColor(new java.awt.Color(rs.getInt("za_background")), new java.awt.Color(rs.getInt("za_foreground")));
                            if (rs.getInt("za_icon") > 0) {
                                button_10.setIcon(rs.getInt("za_icon"), new java.awt.Color(rs.getInt("za_foreground")));
                            }
                            button_10.setVisible(true);
                            break;
                        default:
                            //mach nix
                            break;
                    }
                }
                // Holds the total number of payment types after the loop. It drives the same
                // scrollbar and down-arrow checks as in the family loader.
                max = i;
            }
            if (max > 10) {
                scrollbar.setVisible(true);
            } else {
                scrollbar.setVisible(false);
            }

            // Same test as in the family loader: down is possible only while more than ten rows
            // remain from start onward.
            if ((max - start) > 9) {
                button_down.setEnabled(true);
            } else {
                button_down.setEnabled(false);
            }

            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // The widgets are created before any layout or listener uses them. The constructor relies
        // on all ten selection buttons existing once this method returns.
        scrollbar = new javax.swing.JPanel();
        button_up = new csHoverButton();
        button_down = new csHoverButton();
        button_1 = new csDLButton_bb();
        button_2 = new csDLButton_bb();
        button_3 = new csDLButton_bb();
        button_4 = new csDLButton_bb();
        button_5 = new csDLButton_bb();
        button_6 = new csDLButton_bb();
        button_7 = new csDLButton_bb();
        button_8 = new csDLButton_bb();
        button_9 = new csDLButton_bb();
        button_10 = new csDLButton_bb();
        // Both arrows are icon-only hover buttons. They react to mouseClicked, so a press and
        // release at the same spot is needed to page.
        button_up.setBorder(null);
        button_up.setBeschriftung("");
        button_up.setCenterIcon(true);
        button_up.setIconName("ico_arrow_up");
        button_up.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_upMouseClicked(evt);
            }
        });
        button_down.setBorder(null);
        button_down.setBeschriftung("");
        button_down.setCenterIcon(true);
        button_down.setIconName("ico_arrow_down");
        button_down.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_downMouseClicked(evt);
            }
        });
        // Inside the paging strip the up arrow is fixed at 119 by 120 points, and the down arrow
        // takes the remaining width.
        org.jdesktop.layout.GroupLayout scrollbarLayout = new org.jdesktop.layout.GroupLayout(scrollbar);
        scrollbar.setLayout(scrollbarLayout);
        scrollbarLayout.setHorizontalGroup(
                scrollbarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(scrollbarLayout.createSequentialGroup().add(button_up, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 119, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(button_down, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)));
        scrollbarLayout.setVerticalGroup(
                scrollbarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(button_down, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(button_up, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE));
        // Only button_1 gets an explicit background and maximum size here. The constructor then
        // calls setColor on all ten buttons.
        button_1.setBackground(new java.awt.Color(153, 153, 255));
        button_1.setMaximumSize(new java.awt.Dimension(120, 120));
        // The selection buttons use mouseReleased rather than mouseClicked. They react to every
        // release over the button, even when the pointer moved between press and release.
        button_1.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_1MouseReleased(evt);
            }
        });
        button_2.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_2MouseReleased(evt);
            }
        });
        button_3.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_3MouseReleased(evt);
            }
        });
        button_4.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_4MouseReleased(evt);
            }
        });
        button_5.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_5MouseReleased(evt);
            }
        });
        button_6.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_6MouseReleased(evt);
            }
        });
        button_7.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_7MouseReleased(evt);
            }
        });
        button_8.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_8MouseReleased(evt);
            }
        });
        button_9.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_9MouseReleased(evt);
            }
        });
        button_10.addMouseListener(new java.awt.event.MouseAdapter() {

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_10MouseReleased(evt);
            }
        });
        // The panel is laid out as a grid of 120-point cells. Buttons 1 to 4 form the first row, 5
        // to 8 the second, and 9 and 10 the third, with the paging strip stretching over the rest
        // of the third row.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING, false).add(org.jdesktop.layout.GroupLayout.LEADING, button_9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(org.jdesktop.layout.GroupLayout.LEADING, button_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(org.jdesktop.layout.GroupLayout.LEADING, button_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(layout.createSequentialGroup().add(button_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(button_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(button_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(button_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(button_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(button_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(layout.createSequentialGroup().add(button_10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(scrollbar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))));
        // The vertical grouping makes the three rows: 1–4, then 5–8, then 9, 10 and the scrollbar
        // panel. That matches the slot numbers the fill loops assign row by row.
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(layout.createSequentialGroup().add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(button_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(button_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(button_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(button_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(button_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(button_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(button_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(button_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(org.jdesktop.layout.GroupLayout.TRAILING, button_9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(org.jdesktop.layout.GroupLayout.TRAILING, button_10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(scrollbar, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))));
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Advances start by one page and reloads the list for the current mode. Because init_Zahlarten
     * does not reset start, both modes keep the new page.
     */
    private void button_downMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_downMouseClicked
        // Paging refills the list of the current Art. start keeps its value there, so the next
        // fill shows rows start to start + 9.
        start += 10;
        if ("FAM".equals(Art)) ladeFamilienkassierungen();
        else init_Zahlarten();
        // After paging down start is at least 11, so this always turns up on. The reload has
        // already made the same start > 10 check.
        button_up.setEnabled(start > 10);
    }//GEN-LAST:event_button_downMouseClicked

    /**
     * Goes back one page only when a previous page exists. For example, start = 21 becomes 11 and
     * start = 11 becomes 1. On the first page the click is ignored.
     */
    private void button_upMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_upMouseClicked
        if (start > 10) {
            start -= 10;

            if ("FAM".equals(Art)) ladeFamilienkassierungen();
            else init_Zahlarten();

            // Returning to start = 1 disables up again, since there is no earlier page.
            button_up.setEnabled(start > 10);

        }
    }//GEN-LAST:event_button_upMouseClicked

    /**
     * Turns the released button's stored data into an action on the cash desk. In "ZA" mode a new
     * payment position is requested, and in "FAM" mode a family payment settlement is started. Any
     * other mode does nothing. The data comes from the last fill, so the button must have been
     * filled for the current mode.
     */
    private void zaPosAnlegen(csDLButton_bb zaButton) {
        if (Art.equals("ZA")) {
            // The panels are switched only when Neue_ZA_Position returns true. On false the cash
            // desk view stays unchanged.
            if (KConn.Neue_ZA_Position(zaButton.getSatzNr())) {
                //panel_Poseingabe sichtbar machen und Bezeichnung setzen
                KConn.kasse.getPanel_Poseingabe_leer().setVisible(false);
                KConn.kasse.getPanel_Poszahlart().setVisible(true);
                KConn.kasse.getPos_za_bezeichnung().setIcon(zaButton.getIcon());
                KConn.kasse.getPos_za_bezeichnung().setText(zaButton.getText());
            }
        } else if (Art.equals("FAM")) {
            // Hands over the receipt number, the plain customer name from LKZ, the payment amount
            // and the payment position, all stored on the button by the family loader.
            KConn.kasse.Neuer_Familienzahlungsausgleich(zaButton.getSatzNr(), zaButton.getLKZ(), zaButton.getPreis(), zaButton.getPos());
        }
    }

    /**
     * Every selection button delegates to zaPosAnlegen with its own instance and then consumes the
     * event. This marks it handled for any later listener that checks isConsumed.
     */
    private void button_1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_1MouseReleased
        zaPosAnlegen(button_1);
        evt.consume();
    }//GEN-LAST:event_button_1MouseReleased

    /**
     * Same as button_1, for the second slot of the first row.
     */
    private void button_2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_2MouseReleased
        zaPosAnlegen(button_2);
        evt.consume();
    }//GEN-LAST:event_button_2MouseReleased

    /**
     * Third slot of the first row.
     */
    private void button_3MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_3MouseReleased
        zaPosAnlegen(button_3);
        evt.consume();
    }//GEN-LAST:event_button_3MouseReleased

    /**
     * Fourth slot of the first row.
     */
    private void button_4MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_4MouseReleased
        zaPosAnlegen(button_4);
        evt.consume();
    }//GEN-LAST:event_button_4MouseReleased

    /**
     * First slot of the second row, shown when B = 5.
     */
    private void button_5MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_5MouseReleased
        zaPosAnlegen(button_5);
        evt.consume();
    }//GEN-LAST:event_button_5MouseReleased

    /**
     * Second slot of the second row, B = 6.
     */
    private void button_6MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_6MouseReleased
        zaPosAnlegen(button_6);
        evt.consume();
    }//GEN-LAST:event_button_6MouseReleased

    /**
     * Third slot of the second row, B = 7.
     */
    private void button_7MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_7MouseReleased
        zaPosAnlegen(button_7);
        evt.consume();
    }//GEN-LAST:event_button_7MouseReleased

    /**
     * Fourth slot of the second row, B = 8.
     */
    private void button_8MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_8MouseReleased
        zaPosAnlegen(button_8);
        evt.consume();
    }//GEN-LAST:event_button_8MouseReleased

    /**
     * First slot of the third row, B = 9.
     */
    private void button_9MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_9MouseReleased
        zaPosAnlegen(button_9);
        evt.consume();
    }//GEN-LAST:event_button_9MouseReleased

    /**
     * Last slot of a page, B = 10. The paging strip sits to its right.
     */
    private void button_10MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_10MouseReleased
        zaPosAnlegen(button_10);
        evt.consume();
    }//GEN-LAST:event_button_10MouseReleased
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csDLButton_bb button_1;
    /**
     * Slot 10, the last button of a page. It is declared out of numeric order, but the fill loops
     * address it by name.
     */
    private csDLButton_bb button_10;
    private csDLButton_bb button_2;
    private csDLButton_bb button_3;
    private csDLButton_bb button_4;
    private csDLButton_bb button_5;
    private csDLButton_bb button_6;
    private csDLButton_bb button_7;
    private csDLButton_bb button_8;
    private csDLButton_bb button_9;
    /**
     * Pages forward. Its enabled state is recomputed by each fill from max and start.
     */
    private csHoverButton button_down;
    /**
     * Pages back. It is enabled only when start > 10.
     */
    private csHoverButton button_up;
    /**
     * Container for the two arrows. The fills show it only when a result has more than ten rows.
     */
    private javax.swing.JPanel scrollbar;
    // End of variables declaration//GEN-END:variables

}
