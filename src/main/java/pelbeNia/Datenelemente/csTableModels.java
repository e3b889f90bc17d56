/*
 * Loads person lists, the open cash receipts of the capture day and an article list from MySQL
 * into Swing DefaultTableModel instances. Each person reload method queries rows scoped to
 * CBasis.anwid and CBasis.gesch, clears its static model and appends one row per result through
 * createRow, so those models all share one 16-column layout. reload_GeparkteKunden fills
 * GeparkteKunden with its own 10-column layout and returns the row count. init_Artikelliste builds
 * and returns a fresh model with its own header instead of filling a field. SQL errors are logged
 * through Privalix.LOGGER and never rethrown.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.table.DefaultTableModel;

/**
 * Holds the models as static state, so every caller reading one of these fields sees the rows of
 * the last reload; the fields are assigned outside this class.
 */
public class csTableModels {
    /**
     * Filled by reload_Kunden, which is the only reload that checks its model for null and
     * silently returns when it is unset.
     */
    public static DefaultTableModel	Kundenliste = null;
    /**
     * Filled by reload_Mitarbeiter with rows of pers_art 'm'; the reload uses the field directly,
     * so it must be assigned before that call.
     */
    public static DefaultTableModel	Mitarbeiterliste = null;
    /**
     * Filled by reload_Lieferanten with rows of pers_art 'l'; must be assigned before the reload
     * runs.
     */
    public static DefaultTableModel	Lieferantenliste = null;
    /**
     * Filled by reload_Krankenkassen with rows of pers_art 'v', ordered by pers_nr.
     */
    public static DefaultTableModel	Krankenkassenliste = null;
    /**
     * Filled by reload_Faktura with persons of pers_art 'k' and 'v' together.
     */
    public static DefaultTableModel	FakturaListe = null;
    /**
     * Filled by reload_GeparkteKunden; its rows have 10 columns, unlike the 16-column person rows
     * built by createRow.
     */
    public static DefaultTableModel	GeparkteKunden = null;
    
    
    /**
     * Lists the 'Kassenerfassung' receipts dated on CBasis.erfassungsdatum that are either not yet
     * settled, or settled, not cancelled, paid with the payment type 'Anderer' and with
     * bz_famzahlerbelegnr 0. Returns the number of rows added; on an SQL error it returns the
     * count reached so far, which is 0 when the query itself fails.
     */
    public static int reload_GeparkteKunden() {
        String	sql;
        int		Counter=0;
        
	try {
            sql	=
                "SELECT\n" +
                "	belegkopf.bk_belegdatum AS datum,\n" +
                "	kunden.pers_nr AS kdnr,\n";
            // The name and hauptbediener columns leave out the salutation when
            // CBasis.isBlackBoxx() is true and include it as the first word otherwise.
            if (CBasis.isBlackBoxx()) {
                sql +=	"	Concat( kunden_adr.adr_vorname , ' ' , kunden_adr.adr_nachname ) AS name,\n" +
                "	concat( mitarbeiter_adr.adr_vorname , ' ' , mitarbeiter_adr.adr_nachname ) AS hauptbediener,\n";
            } else {
                sql +=	"	Concat( kunden_adr.adr_anrede , ' ' , kunden_adr.adr_vorname , ' ' , kunden_adr.adr_nachname ) AS name,\n" +
                "	concat( mitarbeiter_adr.adr_anrede , ' ' , mitarbeiter_adr.adr_vorname , ' ' , mitarbeiter_adr.adr_nachname ) AS hauptbediener,\n";
            }
            // The customer is reached through the history record referenced by bk_h_kunde, the
            // main operator through bk_h_hauptbediener; the operator, payment and payment-type
            // joins are outer joins, so a receipt without them still appears as long as the WHERE
            // clause holds.
            sql +=	"	belegkopf.bk_zahlbetrag AS betrag,\n" +
            "	belegkopf.bk_sperre AS sperre,\n" +
            "	belegkopf.bk_belegnr,\n" +
            "	mitarbeiter.pers_nr\n" +
            "FROM\n" +
            "	personen_historie kunden_historie\n" +
            "	INNER JOIN belegkopf\n" +
            "	 ON kunden_historie.anwid = belegkopf.anwid\n" +
            "	  AND kunden_historie.persh_satznr = belegkopf.bk_h_kunde\n" +
            "	  AND kunden_historie.gesch = belegkopf.gesch\n" +
            "	INNER JOIN personen kunden\n" +
            "	 ON kunden_historie.anwid = kunden.anwid\n" +
            "	  AND kunden.pers_satznr = kunden_historie.persh_perssatznr\n" +
            "	  AND kunden.gesch = kunden_historie.gesch\n" +
            "	  AND kunden.pers_art = 'k'\n" +
            "	LEFT OUTER JOIN personen_adressen kunden_adr\n" +
            "	 ON kunden_adr.anwid = kunden_historie.anwid\n" +
            "	  AND kunden_adr.gesch = kunden_historie.gesch\n" +
            "	  AND kunden_adr.adr_persnr = kunden_historie.persh_perssatznr\n" +
            "	  AND kunden_adr.adr_art = 'k'\n" +
            "	  AND kunden_adr.adr_haupt = 1\n" +
            "	LEFT OUTER JOIN personen_historie mitarbeiterhistorie\n" +
            "	 ON belegkopf.anwid = mitarbeiterhistorie.anwid\n" +
            "	  AND mitarbeiterhistorie.gesch = belegkopf.gesch\n" +
            "	  AND mitarbeiterhistorie.persh_satznr = belegkopf.bk_h_hauptbediener\n" +
            "	LEFT OUTER JOIN belegzahlung\n" +
            "	 ON belegkopf.anwid = belegzahlung.anwid\n" +
            "	  AND belegzahlung.gesch = belegkopf.gesch\n" +
            "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n" +
            "	LEFT OUTER JOIN zahlarten_historie\n" +
            "	 ON belegzahlung.anwid = zahlarten_historie.anwid\n" +
            "	  AND zahlarten_historie.gesch = belegzahlung.gesch\n" +
            "	  AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n" +
            "	LEFT OUTER JOIN personen mitarbeiter\n" +
            "	 ON mitarbeiterhistorie.anwid = mitarbeiter.anwid\n" +
            "	  AND mitarbeiter.gesch = mitarbeiterhistorie.gesch\n" +
            "	  AND mitarbeiter.pers_satznr = mitarbeiterhistorie.persh_perssatznr\n" +
            "	  AND mitarbeiter.pers_art = 'm'\n" +
            "	LEFT OUTER JOIN personen_adressen mitarbeiter_adr\n" +
            "	 ON mitarbeiter_adr.anwid = mitarbeiterhistorie.anwid\n" +
            "	  AND mitarbeiter_adr.gesch = mitarbeiterhistorie.gesch\n" +
            "	  AND mitarbeiter_adr.adr_persnr = mitarbeiterhistorie.persh_perssatznr\n" +
            "	  AND mitarbeiter_adr.adr_haupt = 1\n" +
            "WHERE\n" +
            "	belegkopf.anwid = ?\n" +
            "	AND belegkopf.gesch = ?\n" +
            "	AND belegkopf.bk_art = 'Kassenerfassung'\n" +
            "	AND belegkopf.bk_belegdatum = ?\n" +
            "	AND ((belegkopf.bk_abgerechnet = false)\n" +
            "	or (belegkopf.bk_abgerechnet = true and belegkopf.bk_storniert = false\n" +
            "	AND zahlarten_historie.zah_artbez = 'Anderer'\n" +
            "	AND belegzahlung.bz_famzahlerbelegnr = 0))";

            // Parameter order follows the WHERE clause: 1 is the anwid, 2 the gesch, 3 the receipt
            // date.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // The capture date is held as a string and converted by DateUtil.String2sqlDate before
            // binding.
            ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));

            ResultSet rs = ps.executeQuery();
            // Rows are cleared only after executeQuery returned, so a failing query leaves the
            // previous rows in the model.
            GeparkteKunden.setRowCount(0);
            while (rs.next()) {
                Counter++;
                // Column layout per row: 0 customer number, 1 name, 2 main operator, 3 amount, 4
                // empty, 5 the marker GRID_INFO, 6 and 7 empty, 8 receipt number as int, 9 lock
                // flag.
                Vector	zeile = new Vector();

                zeile.add(rs.getString("kdnr"));
                zeile.add(rs.getString("name"));
                zeile.add(rs.getString("hauptbediener"));
                // The amount is stored already formatted by FormatUtil.CSWaehrung, so the model
                // holds text, not a number.
                zeile.add(FormatUtil.CSWaehrung(rs.getDouble("betrag")));
                zeile.add("");
                zeile.add("GRID_INFO");
                zeile.add("");
                zeile.add("");
                // Kept as an int so callers can read the receipt number back without parsing.
                zeile.add(rs.getInt("bk_belegnr"));
                zeile.add(rs.getString("sperre"));
                GeparkteKunden.addRow(zeile);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // The error is only logged; the method still returns Counter.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Counter;
    }
    
    
    /**
     * Shortcut for the non-deleted suppliers.
     */
    public static void reload_Lieferanten() {
        reload_Lieferanten(false);
    }
    
    
    /**
     * Reloads Lieferantenliste with persons of pers_art 'l' whose pers_delete equals the argument,
     * so true lists only deleted and false only active entries. The result has no ORDER BY, so the
     * row order is whatever the database returns.
     */
    public static void reload_Lieferanten(boolean delete) {
        try {
            // Inner joins require a main address and a contact record of type 'l'; a person
            // lacking either is not listed, while a missing thumbnail only leaves thumb_picture
            // null.
            String sql = "select\r\n" +
                "	pers_satznr,\r\n" +
                "	pers_nr,\r\n" +
                "	pers_delete,\r\n" +
                "	adr_anrede,\r\n" +
                "	adr_vorname,\r\n" +
                "	adr_nachname,\r\n" +
                "	adr_straße,\r\n" +
                "	adr_hausnummer,\r\n" +
                "	adr_plz,\r\n" +
                "	adr_ort,\r\n" +
                "	kont_telefon1,\r\n" +
                "	kont_telefon2,\r\n" +
                "	kont_fax,\r\n" +
                "	kont_email,\r\n" +
                "	kont_homepage,\r\n" +
                "	kont_mobil,\r\n" +
                "	pers_thumbnail,\r\n" +
                "	tn.thumb_picture \r\n" +
                "from\r\n" +
                "	personen p\r\n" +
                "join personen_adressen pa on\r\n" +
                "	p.anwid = pa.anwid\r\n" +
                "	and p.gesch = pa.gesch\r\n" +
                "	and p.pers_satznr = pa.adr_persnr\r\n" +
                "	and pa.adr_art = 'l'\r\n" +
                "	and pa.adr_haupt = true\r\n" +
                "join personen_kontaktdaten pk on\r\n" +
                "	p.anwid = pk.anwid\r\n" +
                "	and p.gesch = pk.gesch\r\n" +
                "	and p.pers_satznr = pk.kont_persnr\r\n" +
                "	and pk.kont_art = 'l'\r\n" +
                "left join thumbnails tn on\r\n" +
                "	p.anwid = tn.anwid\r\n" +
                "	and p.gesch = tn.gesch\r\n" +
                "	and p.pers_thumbnail = tn.thumb_id\r\n" +
                "where\r\n" +
                "	p.anwid =?\r\n" +
                "	and p.gesch =?\r\n" +
                "	and p.pers_art = 'l'\r\n" +
                "	and p.pers_delete =?;";


            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Parameter 3 selects deleted or active entries; it matches pers_delete exactly.
            ps.setBoolean(3, delete);

            ResultSet rs = ps.executeQuery();
            // Cleared only after the query succeeded, so on failure the old rows stay visible.
            Lieferantenliste.setRowCount(0);
            while (rs.next()) {
                // A row whose columns cannot be read is logged and skipped; the loop then
                // continues with the next result row.
                try {
                    Vector zeile = createRow(rs);
                    Lieferantenliste.addRow(zeile);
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
     * Same pattern as reload_Lieferanten for pers_art 'm', with rows sorted by pers_nr; deleted
     * selects deleted (true) or active (false) entries.
     */
    public static void reload_Mitarbeiter(boolean deleted) {
        try {
            String sql = "select\r\n" +
                "	pers_satznr,\r\n" +
                "	pers_nr,\r\n" +
                "	pers_delete,\r\n" +
                "	adr_anrede,\r\n" +
                "	adr_vorname,\r\n" +
                "	adr_nachname,\r\n" +
                "	adr_straße,\r\n" +
                "	adr_hausnummer,\r\n" +
                "	adr_plz,\r\n" +
                "	adr_ort,\r\n" +
                "	kont_telefon1,\r\n" +
                "	kont_telefon2,\r\n" +
                "	kont_fax,\r\n" +
                "	kont_email,\r\n" +
                "	kont_homepage,\r\n" +
                "	kont_mobil,\r\n" +
                "	pers_thumbnail,\r\n" +
                "	tn.thumb_picture \r\n" +
                "from\r\n" +
                "	personen p\r\n" +
                "join personen_adressen pa on\r\n" +
                "	p.anwid = pa.anwid\r\n" +
                "	and p.gesch = pa.gesch\r\n" +
                "	and p.pers_satznr = pa.adr_persnr\r\n" +
                "	and pa.adr_art = 'm'\r\n" +
                "	and pa.adr_haupt = true\r\n" +
                "join personen_kontaktdaten pk on\r\n" +
                "	p.anwid = pk.anwid\r\n" +
                "	and p.gesch = pk.gesch\r\n" +
                "	and p.pers_satznr = pk.kont_persnr\r\n" +
                "	and pk.kont_art = 'm'\r\n" +
                "left join thumbnails tn on\r\n" +
                "	p.anwid = tn.anwid\r\n" +
                "	and p.gesch = tn.gesch\r\n" +
                "	and p.pers_thumbnail = tn.thumb_id\r\n" +
                "where\r\n" +
                "	p.anwid =?\r\n" +
                "	and p.gesch =?\r\n" +
                "	and p.pers_art = 'm'\r\n" +
                "	and p.pers_delete =?\r\n" +
                "order by\r\n" +
                " p.pers_nr;";


            // Parameters: 1 anwid, 2 gesch, 3 the deleted flag.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setBoolean(3, deleted);

            ResultSet rs = ps.executeQuery();
            // Cleared after the query ran, so a failed query keeps the previous list.
            Mitarbeiterliste.setRowCount(0);
            while (rs.next()) {
                try {
                    // Each row uses the shared createRow layout, so column positions are the same
                    // as in the other person lists.
                    Vector zeile = createRow(rs);
                    Mitarbeiterliste.addRow(zeile);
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
     * Loads all active customers, with no last-visit filter.
     */
    public static void reload_Kunden() {
        reload_Kunden(false,0);
    }
    
    
    /**
     * Reloads Kundenliste with persons of pers_art 'k'. With letztbesuch 0 every customer matching
     * the deleted flag is listed; with a positive value only customers whose last settled visit
     * lies more than that many years back. Rows are sorted by last name followed by first name.
     */
    public static void reload_Kunden(boolean deleted, int letztbesuch)  {
        try {
            // Returns without touching the database when the model has not been assigned yet.
            if(Kundenliste == null) {
                return;
            }
            String sql = "SELECT\n" +
                            "	pers_satznr,\n" +
                            "	pers_nr,\n" +
                            "	pers_delete,\n" +
                            "	adr_anrede,\n" +
                            "	adr_vorname,\n" +
                            "	adr_nachname,\n" +
                            "	adr_straße,\n" +
                            "	adr_hausnummer,\n" +
                            "	adr_plz,\n" +
                            "	adr_ort,\n" +
                            "	kont_telefon1,\n" +
                            "	kont_telefon2,\n" +
                            "	kont_fax,\n" +
                            "	kont_email,\n" +
                            "	kont_homepage,\n" +
                            "	kont_mobil,\n" +
                            "	pers_thumbnail,\n" +
                            " tn.thumb_picture\n";
            PreparedStatement ps;
            // Zero means no last-visit filter; the query then needs only three parameters.
            if(letztbesuch == 0) {
                sql	+= "from personen p \n" +
                "join personen_adressen pa on p.anwid=pa.anwid and p.gesch=pa.gesch and p.pers_satznr=pa.adr_persnr and pa.adr_art='k' and pa.adr_haupt=true\n" +
                "join personen_kontaktdaten pk on p.anwid=pk.anwid and p.gesch=pk.gesch and p.pers_satznr=pk.kont_persnr and pk.kont_art='k'\n" +
                "left join thumbnails tn on p.anwid = tn.anwid and p.gesch = tn.gesch and p.pers_thumbnail = tn.thumb_id\n" +
                "where p.anwid=? and p.gesch=? and  p.pers_art='k' and p.pers_delete=?\n" +
                "order by concat(adr_nachname, adr_vorname);";

                ps	= MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setBoolean(3, deleted);
            } else {
                // Subquery ph picks for each person the highest history record number; subquery
                // letztbesuch takes, per bk_h_kunde, the newest date of settled, non-cancelled
                // 'Kassenerfassung' receipts. They are joined on that highest record number, so
                // only receipts booked against a customer's latest history record count as a
                // visit.
                sql += ",letztbesuch.letztbesuch\r\n" +
                "from personen p \r\n" +
                "join personen_adressen pa on p.anwid=pa.anwid and p.gesch=pa.gesch and p.pers_satznr=pa.adr_persnr and pa.adr_art='k' and pa.adr_haupt=true\r\n" +
                "join personen_kontaktdaten pk on p.anwid=pk.anwid and p.gesch=pk.gesch and p.pers_satznr=pk.kont_persnr and pk.kont_art='k'\r\n" +
                "left join thumbnails tn on p.anwid = tn.anwid and p.gesch = tn.gesch and p.pers_thumbnail = tn.thumb_id\r\n" +
                "left join (select ph.anwid as anwid, ph.gesch as gesch, max(ph.persh_satznr) as maxSatznr, ph.persh_perssatznr as satznr from personen_historie ph where ph.anwid = ? and ph.gesch = ? group by ph.persh_perssatznr ) as ph on\r\n" +
                "	ph.anwid = p.anwid\r\n" +
                "	and ph.gesch = p.gesch\r\n" +
                "	and ph.satznr = p.pers_satznr\r\n" +
                "left join (SELECT\r\n" +
                "	belegkopf.bk_h_kunde  as satznr,\r\n" +
                "	belegkopf.anwid as anwid,\r\n" +
                "	belegkopf.gesch as gesch,\r\n" +
                "	max(belegkopf.bk_belegdatum) AS letztbesuch\r\n" +
                "FROM\r\n" +
                "	belegkopf\r\n" +
                "WHERE\r\n" +
                "	belegkopf.anwid = ?\r\n" +
                "	AND belegkopf.gesch = ?\r\n" +
                "	AND belegkopf.bk_storniert = false\r\n" +
                "	AND belegkopf.bk_abgerechnet = true\r\n" +
                "	AND belegkopf.bk_art = 'Kassenerfassung'\r\n" +
                "group by belegkopf.bk_h_kunde) as letztbesuch on \r\n" +
                "ph.anwid = letztbesuch.anwid and ph.gesch = letztbesuch.gesch and ph.maxSatznr = letztbesuch.satznr\r\n" +
                "where p.anwid=? and p.gesch=? and  p.pers_art='k' and p.pers_delete=?\r\n" +
                " and date_sub(now(), interval " + letztbesuch + " year) > letztbesuch.letztbesuch \r\n" +
                "group by p.pers_satznr\r\n" +
                "order by concat(adr_nachname, adr_vorname);";
                
                // Parameter order follows the text: 1 and 2 for the history subquery, 3 and 4 for
                // the receipt subquery, 5 and 6 for the outer anwid and gesch, 7 for the deleted
                // flag.
                ps	= MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, CBasis.anwid);
                ps.setInt(4, CBasis.gesch);
                ps.setInt(5, CBasis.anwid);
                ps.setInt(6, CBasis.gesch);
                ps.setBoolean(7, deleted);
            }
            ResultSet rs	= ps.executeQuery();
            // Rows are removed only after the query succeeded; both branches then fill the model
            // the same way.
            Kundenliste.setRowCount(0);
            
            while(rs.next()) {
                try {
                    Vector zeile = createRow(rs);
                    Kundenliste.addRow(zeile);
                } catch(SQLException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
            MySQLConnection.CloseRecordset(rs);
        }catch(SQLException ex)  {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Reloads FakturaListe with persons of pers_art 'k' and 'v' in one list, sorted by last name
     * followed by first name. select * still delivers every column createRow reads, because those
     * columns come from the joined tables.
     */
    public static void reload_Faktura(boolean deleted)  {
        try
	{
            String sql	= "select * from personen p \n" +
                "join personen_adressen pa on p.anwid=pa.anwid and p.gesch=pa.gesch and p.pers_satznr=pa.adr_persnr and pa.adr_haupt=true\n" +
                "join personen_kontaktdaten pk on p.anwid=pk.anwid and p.gesch=pk.gesch and p.pers_satznr=pk.kont_persnr and pk.kont_art in ('k','v')\n" +
                "left join thumbnails tn on p.anwid = tn.anwid and p.gesch = tn.gesch and p.pers_thumbnail = tn.thumb_id\n" +
                "where p.anwid=? and p.gesch=? and  p.pers_art in ('k','v') and p.pers_delete=?\n" +
                "order by concat(adr_nachname, adr_vorname);";
            PreparedStatement ps	= MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setBoolean(3, deleted);
            ResultSet rs	= ps.executeQuery();
            // Cleared after the query ran; a failure before this point leaves the old rows.
            FakturaListe.setRowCount(0);
            while(rs.next()) {
                try
		{
                    Vector zeile = createRow(rs);
                    FakturaListe.addRow(zeile);
                }
		catch(SQLException ex)
		{
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
	    MySQLConnection.CloseRecordset(rs);
        }
	catch(SQLException ex)
	{
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Turns the current result row into the 16-column person row used by every person model:
     * number, picture bytes, name, address, phone data, four empty placeholders, record number,
     * thumbnail id, sort name, upper-case last and first name, search text and a constant "1".
     * Multi-part cells join their parts with ';'. A missing address or contact part is shown as
     * '°'.
     */
    private static Vector createRow(ResultSet rs) throws SQLException {
        String Feldinhalt;
        ArrayList	zeile = new ArrayList();
        String		Zeile1, Zeile2="", Zeile3="";
        
        // Column 0 keeps pers_nr as an int, column 1 the raw picture bytes, or null when no
        // thumbnail joined.
        zeile.add(rs.getInt("pers_nr"));
        zeile.add(rs.getBytes("thumb_picture"));
        // The salutation becomes the first part. Example: "Herr", "Max", "Muster" give the cell
        // "Herr ;Max Muster " with trailing spaces kept.
        if(rs.getString("adr_anrede") !=  null)
        {
            Zeile1	= rs.getString("adr_anrede") + " ";
        }
        else
        {
            Zeile1	= "";
        }
        if(rs.getString("adr_vorname") != null) {
            Zeile2	= rs.getString("adr_vorname") + " ";
        }
        if(rs.getString("adr_nachname") != null)  {
            Zeile2	+= rs.getString("adr_nachname") + " ";
        }
        
        // This multiline text is overwritten before use; the model stores the ';'-joined form in
        // the next line.
        Feldinhalt	= TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
        zeile.add(Zeile1 + ";" + Zeile2);
	
        // Adresse
        String street = rs.getString("adr_straße"),
        housenr = rs.getString("adr_hausnummer"),
        plz = rs.getString("adr_plz"),
        city = rs.getString("adr_ort"),
        email = rs.getString("kont_email");
        // Example: street "Hauptstr." and number "5" give "Hauptstr. 5"; with no number the street
        // keeps its trailing space, and with neither part the line becomes "°".
        Zeile1	= (street != null && !street.isEmpty()) ? street + " " : "";
        Zeile1	+= (housenr != null && !housenr.isEmpty()) ? housenr : Zeile1.isEmpty() ? "°" : "";
        // Built the same way: "12345" and "Bonn" give "12345 Bonn", both missing give "°".
        Zeile2	= (plz != null && !plz.isEmpty()) ? plz + " " : "";
        Zeile2	+= (city != null && !city.isEmpty()) ? city : Zeile2.isEmpty() ? "°" : "";
        // The third address part is the e-mail address, or '°' when it is null or empty.
        Zeile3 = (email != null && !email.isEmpty()) ? email : "°";
        Feldinhalt = "<html><p>" + Zeile1 + "</p>" + "<p>" + Zeile2 + "</p>" + "<p>" + Zeile3 + "</p>";
        // Column 3 holds "street;postcode city;email".
        zeile.add(Zeile1 + ";" + Zeile2 + ";" + Zeile3);

        // Kontaktdaten
        String tel1 = rs.getString("kont_telefon1"),
        tel2 = rs.getString("kont_telefon2"),
        mail = rs.getString("kont_mobil");
        // Column 4 holds "telefon1;telefon2;mobil", each part replaced by '°' when null or empty.
        Zeile1 = (tel1 != null && !tel1.isEmpty()) ? tel1 : "°";
        Zeile2 = (tel2 != null && !tel2.isEmpty()) ? tel2 : "°";
        Zeile3 = (mail != null && !mail.isEmpty()) ? mail : "°";
        Feldinhalt	= TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2 + "\n" + Zeile3);
        zeile.add(Zeile1 + ";" + Zeile2 + ";" + Zeile3);

        // Erfassungsarten und sonstiges
        zeile.add("");	// Termin
        zeile.add("");	// letzter Besuch
        zeile.add("");	// Erfassungsart
        zeile.add("");	// ausgesucht
        // Column 9 holds the internal record number as text.
        Feldinhalt	= rs.getString("pers_satznr");
        zeile.add(Feldinhalt);	// SatzNR

        // Column 10 holds the thumbnail id, or an empty string when none is set.
        if(rs.getString("pers_thumbnail") != null) {
            Feldinhalt	= rs.getString("pers_thumbnail");
            zeile.add(Feldinhalt);
        } else {
            zeile.add("");
        }
	
        // Column 11 is "Nachname Vorname", e.g. "Muster Max"; with only a first name it is just
        // that name.
        Zeile1	= "";
        if(rs.getString("adr_nachname") != null) {
            Zeile1	= rs.getString("adr_nachname") + " ";
        }
        if(rs.getString("adr_vorname") !=  null) {
            Zeile1	+= rs.getString("adr_vorname");
        }
        zeile.add(Zeile1);	// Nname Vname

        // Columns 12 and 13 hold the upper-case last and first name, or empty strings when absent.
        if(rs.getString("adr_nachname") != null) {
            Zeile1	= rs.getString("adr_nachname").toUpperCase();
            zeile.add(Zeile1);
        } else {
            zeile.add("");
        }

        if(rs.getString("adr_vorname") != null) {
            Zeile1	= rs.getString("adr_vorname").toUpperCase();
            zeile.add(Zeile1);
        } else {
            zeile.add("");
        }
        // Suchstring bauen
        StringBuilder	suchStr = new StringBuilder();
        suchStr.append(rs.getString("pers_nr"));
        suchStr.append(rs.getString("adr_vorname")).append(" ");
        suchStr.append(rs.getString("adr_nachname")).append(" ");
        suchStr.append(rs.getString("kont_telefon1"));
        suchStr.append(rs.getString("kont_mobil"));
        suchStr.append(rs.getString("kont_email"));
        zeile.add(suchStr.toString().toUpperCase());

        // Column 15 is always the text "1".
        zeile.add("1");
        // The list is copied into a Vector because DefaultTableModel.addRow takes a Vector.
        Vector	result = new Vector();
        result.addAll(zeile);
        return result;
    }

    
    /**
     * Shortcut for the non-deleted entries.
     */
    public static void reload_Krankenkassen()
    {
        reload_Krankenkassen(false);
    }
    
    
    /**
     * Reloads Krankenkassenliste with persons of pers_art 'v' whose pers_delete equals deleted,
     * sorted by pers_nr.
     */
    public static void reload_Krankenkassen(boolean deleted)
    {
        try
        {
            // The address join matches adr_art to pers_art; the contact join is an outer join, so
            // an entry without contact data still appears and createRow shows '°' for its phone
            // and e-mail parts. Only main addresses (adr_haupt = 1) are kept.
            String sql = "SELECT\n" +
                "	personen.pers_satznr,\n" +
                "	personen.pers_nr,\n" +
                "	personen.pers_delete,\n" +
                "	personen_adressen.adr_anrede,\n" +
                "	personen_adressen.adr_vorname,\n" +
                "	personen_adressen.adr_nachname,\n" +
                "	personen_adressen.adr_straße,\n" +
                "	personen_adressen.adr_hausnummer,\n" +
                "	personen_adressen.adr_plz,\n" +
                "	personen_adressen.adr_ort,\n" +
                "	personen_kontaktdaten.kont_telefon1,\n" +
                "	personen_kontaktdaten.kont_telefon2,\n" +
                "	personen_kontaktdaten.kont_fax,\n" +
                "	personen_kontaktdaten.kont_email,\n" +
                "	personen_kontaktdaten.kont_homepage,\n" +
                "	personen_kontaktdaten.kont_mobil,\n" +
                "	personen.pers_thumbnail,\n" +
                " tn.thumb_picture\n" +
                "FROM\n" +
                "	personen_adressen\n" +
                "	INNER JOIN personen\n" +
                "	 ON personen_adressen.anwid = personen.anwid\n" +
                "	  AND personen_adressen.adr_art = personen.pers_art\n" +
                "	  AND personen_adressen.adr_persnr = personen.pers_satznr\n" +
                "	  AND personen_adressen.gesch = personen.gesch\n" +
                "	LEFT OUTER JOIN personen_kontaktdaten\n" +
                "	 ON personen_adressen.adr_art = personen_kontaktdaten.kont_art\n" +
                "	  AND personen_kontaktdaten.gesch = personen_adressen.gesch\n" +
                "	  AND personen_kontaktdaten.anwid = personen_adressen.anwid\n" +
                "	  AND personen_kontaktdaten.kont_persnr = personen.pers_satznr\n" +
                " LEFT JOIN thumbnails tn ON\n" +
                " personen.anwid = tn.anwid\n" +
                " AND personen.gesch = tn.gesch\n" +
                " AND personen.pers_thumbnail = tn.thumb_id\n" +
                "WHERE\n" +
                "	personen.anwid = ?\n" +
                "	AND personen.gesch = ?\n" +
                "	AND personen.pers_art = 'v'\n" +
                "	AND personen.pers_delete = ?\n" +
                "	AND personen_adressen.adr_haupt = 1 \nOrder By personen.pers_nr";
            
            PreparedStatement ps	= MySQLConnection.GetStatement(sql);
            
            
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setBoolean(3, deleted);
            ResultSet rs	= ps.executeQuery();
            // Cleared after the query ran; on a failure the earlier rows stay.
            Krankenkassenliste.setRowCount(0);
            
            while(rs.next())
            {
                try
		{
                    Vector zeile = createRow(rs);
                    Krankenkassenliste.addRow(zeile);
                }
                catch(SQLException ex)
		{
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
	    MySQLConnection.CloseRecordset(rs);
        }
        catch(SQLException ex)
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    
    /**
     * Builds the article list without warengruppe, supplier or method filters.
     */
    public static DefaultTableModel init_Artikelliste(boolean includeInventory) {
        return init_Artikelliste(includeInventory, "", "", "");
    }

    
    /**
     * Splits an SQL-style list such as "(1, '2', \"3\")" into ["1", "2", "3"]: outer brackets are
     * dropped, each part is trimmed and one pair of matching single or double quotes removed.
     * Quotes are only removed when the part has at least two characters. "()" yields one empty
     * string, since splitting "" gives one element.
     */
    private static List<String> parseInList(String list) {
        String inner = list.trim();
        if (inner.startsWith("(") && inner.endsWith(")")) {
            inner = inner.substring(1, inner.length() - 1);
        }
        List<String> values = new ArrayList<String>();
        for (String part : inner.split(",")) {
            String v = part.trim();
            if (v.length() >= 2 && ((v.startsWith("'") && v.endsWith("'")) || (v.startsWith("\"") && v.endsWith("\"")))) {
                v = v.substring(1, v.length() - 1);
            }
            values.add(v);
        }
        return values;
    }

    
    /**
     * Returns one '?' per value: 3 gives "(?,?,?)", 0 gives "()".
     */
    private static String inPlaceholders(int count) {
        StringBuilder sb = new StringBuilder("(");
        for (int i = 0; i < count; i++) {
            sb.append(i == 0 ? "?" : ",?");
        }
        return sb.append(")").toString();
    }

    
    /**
     * Builds and returns a new model of non-deleted articles for CBasis.anwid and CBasis.gesch.
     * Each non-empty list argument is parsed by parseInList and narrows the rows by warengruppe,
     * supplier or method record number. With includeInventory a stock column is summed from booked
     * positions. Returns null when an SQL error occurs.
     */
    public static DefaultTableModel init_Artikelliste(boolean includeInventory, String wrgList, String liefList, String methList)
    {
        try
	{
            String sql = "SELECT\n"+
                "	artikel.art_satznr,\n"+
                "	artikel.art_nr,\n"+
                "	artikel.art_bezeichnung,\n"+
                "	artikel.art_inhalt,\n"+
                "	artikel.art_vpe,\n"+
                "	artikel.art_ekp,\n"+
                "	artikel.art_vkp,\n"+
                " artikel.art_favorit,\n"+
                "	artikel_warengruppen.wgr_bezeichnung,\n"+
                " mwst.mwst_steuersatz,\n"+
                "	personen_adressen.adr_anrede,\n"+
                "	personen.pers_thumbnail,\n"+
                "	artikel_methoden.met_bezeichnung,\n";
                if(includeInventory)
                {
                    // The stock is the sum of the position quantities with the sign flipped.
                    // Example: positions 5 and -2 give -5 + 2 = -3.
                    sql += " sum(positionen.bp_anzahl * -1) as bestand,\n";
                    
                }
                sql +=
                "	artikel.art_barcode\n"+
                "FROM\n"+
                "	artikel\n"+
                "	INNER JOIN artikel_warengruppen\n"+
                "	 ON artikel_warengruppen.anwid = artikel.anwid\n"+
                "	 AND artikel_warengruppen.gesch = artikel.gesch\n"+
                "	 AND artikel_warengruppen.wgr_satznr = artikel.art_warengruppe\n"+
        	" INNER JOIN mwst\n"+
                "  ON mwst.anwid=artikel.anwid\n"+
                "  AND mwst.gesch=artikel.gesch\n"+
                "  AND mwst.mwst_satznr=artikel.art_steuersatz"+
                "	INNER JOIN personen\n"+
                "	 ON artikel.anwid = personen.anwid\n"+
                "	 AND personen.gesch = artikel.gesch\n"+
                "	 AND personen.pers_satznr = artikel.art_lieferant\n"+
                "	INNER JOIN personen_adressen\n"+
                "	 ON artikel.anwid = personen_adressen.anwid\n"+
                "	 AND personen_adressen.gesch = artikel.gesch\n"+
                "	 AND personen_adressen.adr_persnr = personen.pers_satznr\n"+
                "	RIGHT OUTER JOIN artikel_methoden\n"+
                "	 ON artikel.anwid = artikel_methoden.anwid\n"+
                "	 AND artikel_methoden.gesch = artikel.gesch\n"+
                "	 AND artikel_methoden.met_satznr = artikel.art_methode\n";
                
                if(includeInventory)
                {
                    // Only positions of settled, non-cancelled 'Kassenerfassung' or 'Lagerbuchung'
                    // receipts count, and only for articles whose history record has
                    // arth_bestandspflege set; the left join keeps articles without such
                    // positions.
                    sql += "left join (select ah.anwid, ah.gesch, arth_artsatznr, bp_anzahl\n" +
                    "from belegkopf bk \r\n" +
                    "join belegposition bp on bk.anwid=bp.anwid and bk.gesch=bp.gesch and bk.bk_belegnr=bp.bp_belegnr and bk.bk_abgerechnet=true and bk.bk_storniert=false and bk.bk_art in ('Kassenerfassung','Lagerbuchung')\r\n" +
                    "join artikel_historie ah on bp.anwid=ah.anwid and bp.gesch=ah.gesch and bp.bp_h_artikel=ah.arth_satznr and ah.arth_bestandspflege=true) positionen\n" +
                    "on artikel.anwid=positionen.anwid and artikel.gesch=positionen.gesch and artikel.art_satznr=positionen.arth_artsatznr\n";
                }
                
                sql += "WHERE\n"+
                "	artikel.anwid = ?\n"+
                "	AND artikel.gesch = ?\n"+
                "	AND artikel.art_delete = false\n";
                // Values are collected in the order the IN clauses are appended, which is the
                // order in which they are bound later.
                List<String> inParams = new ArrayList<String>();
                if(!wrgList.isEmpty())
                {
                    List<String> werte = parseInList(wrgList);
                    sql += "AND artikel_warengruppen.wgr_satznr IN " + inPlaceholders(werte.size()) + "\n";
                    inParams.addAll(werte);
                    
                }
                if(!liefList.isEmpty())
                {
                    List<String> werte = parseInList(liefList);
                    sql += "AND personen_adressen.adr_persnr IN " + inPlaceholders(werte.size()) + "\n";
                    inParams.addAll(werte);
                    
                }
                if(!methList.isEmpty())
                {
                    List<String> werte = parseInList(methList);
                    sql += "AND artikel_methoden.met_satznr IN " + inPlaceholders(werte.size()) + "\n";
                    inParams.addAll(werte);
                    
                }
                
                // The GROUP BY is needed only when the stock sum is selected, so that each article
                // yields one row.
                if(includeInventory)
                {
                    sql+= " AND personen_adressen.adr_haupt = 1\n"
                    
                    + "group by artikel.art_satznr;";
                    
                }
                else
                {
                    sql+= " AND personen_adressen.adr_haupt = 1";
                    
                }
                
                // Parameter 1 is anwid and 2 is gesch; the IN values follow from index 3 in
                // warengruppe, supplier, method order, all bound as strings.
                PreparedStatement ps	= MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                for (int i = 0; i < inParams.size(); i++) {
                    ps.setString(3 + i, inParams.get(i));
                }
                
                ResultSet rs	= ps.executeQuery();
                
                
                // The 17 headers line up with the 17 values added per row below; the layout
                // changes between the branches only in the third header's wording.
                Vector	header	= new Vector();
                
                header.add(TableUtil.convertToMultiline("Art-Nr"));
                header.add(TableUtil.convertToMultiline("Artikelbezeichnung"));
                if(CBasis.isBlackBoxx()) {
                    header.add(TableUtil.convertToMultiline("Warengruppe\nMethode"));
                    header.add(TableUtil.convertToMultiline("Inhalt"));
                } else {
                    header.add(TableUtil.convertToMultiline("Warengruppe\nMethode / Serie"));
                    header.add(TableUtil.convertToMultiline("Inhalt"));
                }
                header.add("");
                if(includeInventory)
                {
                    header.add("Bestand");
                }
                else
                {
                    header.add("");
                }
                header.add(TableUtil.convertToMultiline("VK-Preis"));
                header.add(TableUtil.convertToMultiline("EK-Preis"));
                header.add(TableUtil.convertToMultiline("EK+MWST"));
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add(" ");
                header.add("Satznr");
                header.add("Thumbnail");
                header.add("Barcode");
                header.add("selection");
                Vector data = new Vector();
                // Per row: number, name, warengruppe over method, content, favourite icon, stock
                // or empty, sale price, purchase price, purchase price with tax, four empty cells,
                // record number, thumbnail id, barcode and the selection flag "0".
                while(rs.next()) {
                    String Feldinhalt;

                    Vector	zeile = new Vector();
                    String	Zeile1	= "";
                    String	Zeile2	= "";
                    Feldinhalt	= rs.getString("art_nr");
                    zeile.add(Feldinhalt);
		
                    if(rs.getString("art_bezeichnung") != null)
                    {
                        Zeile1	= rs.getString("art_bezeichnung");
                    }
                    zeile.add(Zeile1);
                    if(rs.getString("wgr_bezeichnung") != null)
                    {
                        Zeile1	= rs.getString("wgr_bezeichnung");
                    }
                    else
                    {
                        Zeile1	= "";
                    }
                    if(rs.getString("met_bezeichnung") != null)
                    {
                        Zeile2	= rs.getString("met_bezeichnung");
                    }
                    else
                    {
                        // A missing method becomes a single space as the second line, so the cell
                        // still has two lines.
                        Zeile2	= " ";
                    }
                    Feldinhalt	= TableUtil.convertToMultiline(Zeile1 + "\n" + Zeile2);
                    zeile.add(Feldinhalt);
		
                    if(rs.getString("art_inhalt") != null)
                    {
                        Zeile1	= rs.getString("art_inhalt");
                    }
                    else
                    {
                        Zeile1	= "";
                    }
                    zeile.add(Zeile1);
		
                    // A favourite is marked with the icon key ICO_ADR_STANDARD; other rows get an
                    // empty cell.
                    if(rs.getBoolean("art_favorit"))
                    {
                        Zeile1	= "ICO_ADR_STANDARD";
                    } else {
                        Zeile1	= "";
                    }
                    zeile.add(Zeile1);
		
                    if(includeInventory)
                    {
                        // The stock is formatted by FormatUtil.CSWert with 3 as second argument.
                        Feldinhalt	= FormatUtil.CSWert(rs.getString("bestand"), 3);
                        zeile.add(Feldinhalt);
                    }
                    else
                    {
                        zeile.add("");
                    }

                    Feldinhalt	= FormatUtil.CSWaehrung(rs.getDouble("art_vkp"));
                    zeile.add(Feldinhalt);
		
                    double ekp = rs.getDouble("art_ekp");
                    Feldinhalt	= FormatUtil.CSWaehrung(ekp);
                    zeile.add(Feldinhalt);
                    
                    double steuersatz = rs.getDouble("mwst_steuersatz");
                    // Adds the tax rate as a percentage: ekp 10.00 at rate 19 gives 10 + 0.10 × 19
                    // = 11.90.
                    double ekp_mwst = ekp + ((ekp / 100) * steuersatz);
                    Feldinhalt	= FormatUtil.CSWaehrung(ekp_mwst);
                    zeile.add(Feldinhalt);

                    zeile.add("");
                    zeile.add("");
                    zeile.add("");
                    zeile.add("");
		
                    Feldinhalt	= rs.getString("art_satznr");
                    zeile.add(Feldinhalt);
		
                    if(rs.getString("pers_thumbnail") != null) {
                        Feldinhalt = rs.getString("pers_thumbnail");
                        zeile.add(Feldinhalt);
                    } else {
                        zeile.add("");
                    }
        
                    if(rs.getString("art_barcode") != null) {
                        Feldinhalt = rs.getString("art_barcode");
                        zeile.add(Feldinhalt);
                    } else {
                        zeile.add("");
                    }
                    // Every row starts with the selection flag "0".
                    zeile.add("0");
                    data.add(zeile);
                }
                MySQLConnection.CloseRecordset(rs);
                // The model is returned to the caller rather than stored in a static field.
                DefaultTableModel model = new DefaultTableModel(data, header);
                return model;
	} catch(SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            // Callers get null instead of a model when the query fails.
            return null;
        }
    }
}
