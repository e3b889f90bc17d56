package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel that loads one of several overviews into dl_tab and a heading into titel. Art records
 * which overview was loaded last, and the getters below read cells from the selected or given row.
 */
public class csErfassungenTable extends JPanel
{
    /**
     * Set by every init method before its query runs. getKundenname only returns a name for the
     * values "Kreditliste" and "Guthabenliste".
     */
    private String Art;
    private JTable dl_tab;
    private JLabel titel;
    
    public void initGuthabenverlauf(int Pers_nr)
    {
        this.Art = "Guthabenverlauf";
        titel.setIcon(themes.GetThemeColoredIcon("ICO_GUTHABEN")); 
        titel.setText("Übersicht Guthabenverlauf");
        // Each row is one credit position of the person. vorher sums the credit positions on lower
        // receipt numbers, and hinterher also includes the current receipt. The running order is
        // by receipt number, not by date. Example: earlier positions of 50 and -20 with a current
        // position of 10 give vorher 30 and hinterher 40. For the person's first credit receipt,
        // SUM over no rows makes vorher NULL.
        String sql;
        // Both subqueries match the person by persh_perssatznr, so postings under any history
        // record of the same person are counted. They use the same billed and not-cancelled filter
        // as the outer query. A receipt with several credit positions gives each of its rows the
        // same two sums, because the comparison is on whole receipt numbers.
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

                // The seven placeholders are bound in text order. 1-2 feed the vorher subquery,
                // 3-4 the hinterher subquery, 5-6 the outer WHERE, and 7 the person number. Moving
                // a subquery means renumbering these.
                ps.setInt(1,Integer.valueOf(CBasis.anwid));
                ps.setInt(2,Integer.valueOf(CBasis.gesch));
                ps.setInt(3,Integer.valueOf(CBasis.anwid));
                ps.setInt(4,Integer.valueOf(CBasis.gesch));
                ps.setInt(5,Integer.valueOf(CBasis.anwid));
                ps.setInt(6,Integer.valueOf(CBasis.gesch));
                ps.setInt(7,Pers_nr);
                ResultSet rs = ps.executeQuery();

                // A failure while building the model from the result set is logged here, so
                // grid_aufbau and repaint still run. A failure in prepare or execute goes to the
                // outer catch instead. In that case dl_tab keeps its previous model, while titel
                // and Art already name the new view.
                try
                {
                    dl_tab.setModel(Tablemodels.CSGuthabenverlaufModel(rs));
                    // setRowSelectionInterval throws IllegalArgumentException for an index outside
                    // the table, so the first row is only selected when a row exists.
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
     * Returns column 1 of the selected row only when Art is "Kreditliste" or "Guthabenliste". For
     * any other Art, no selection, or a null cell, the result is an empty string.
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
     * Parses the text of the selected row's cell as an int. No selection or a null cell gives 0,
     * which cannot be told apart from a stored zero. Text such as "12.50" throws
     * NumberFormatException.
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
     * Only negative rows are guarded; any other row goes straight to dl_tab.getValueAt. The same 0
     * result and parse rules apply as in the selected-row variant.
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
     * Returns the cell's toString text rather than the model's object. Returns null for a negative
     * row or a null cell.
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
     * A negative row is ignored without notice.
     */
    public void setValue(Object value, int row, int col)
    {
        if (row >= 0)
        {
             dl_tab.setValueAt(value, row, col);            
        }
    }
    

    public void initDienstleistungsUntergruppenNachKonto(String Datum, int kto_nr)
    {
        Art = "DLUntergruppen";
        titel.setIcon(null); 
        titel.setText("Übersicht nach Untergruppen");
        // Sums position values per service subgroup for one day and account number. It counts only
        // billed, uncancelled 'Kassenerfassung' receipts and leaves out positions with bp_posart
        // 'P'.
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

                // Here the date is placeholder 3 and the account is placeholder 4, because
                // bk_belegdatum comes before ktoh_nr in this WHERE clause. The other account views
                // bind them the other way round.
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

    public void initWarengruppenNachKonto(String Datum, int kto_nr)
    {
        Art = "Warengruppen";
        titel.setIcon(null); 
        titel.setText("Übersicht nach Warengruppen");
        // Grouping is by product group and supplier record, so a product group appears once per
        // supplier history record, sorted by group number. persh_anrede belongs to the supplier,
        // joined through bp_h_lieferant.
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

                // The account comes before the date here because ktoh_nr precedes bk_belegdatum in
                // the WHERE clause.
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

    public void initBedienungen(String Datum)
    {
        Art = "Bedienungen";
        titel.setIcon(null); 
        titel.setText("Übersicht erfasster Kassiervorgänge");
        // Unlike the other views, this one does not filter on bk_storniert or bk_abgerechnet; both
        // flags are returned as columns instead. The inner joins drop any receipt whose customer
        // or main server lacks a history or person row. There is no ORDER BY, so row order is left
        // to the database.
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
    
    public void initGutscheinVerrechnungen(String Datum, int kto_nr)
    {
        Art = "Gutscheine";
        titel.setIcon(null); 
        titel.setText("Übersicht Gutscheine");
        // Gives one row per receipt position, grouped by bp_belegnr and bp_pos, across every
        // receipt type and without a billed filter. In MySQL, CONCAT yields NULL when any argument
        // is NULL, so gutschein and card are NULL where the number is missing. personen_historie
        // is tied to the receipt's customer only through the bk_h_kunde condition inside the
        // personen join. With inner joins this still restricts it, but turning either join into an
        // outer join would loosen that link.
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
    
    public void initGutHabenVerrechnungen(String Datum, int kto_nr)
    {
        Art = "Guthaben";
        titel.setIcon(null); 
        titel.setText("Übersicht Kundenguthaben");
        // Uses the same joins, filters and grouping as the voucher view, giving one row per
        // receipt position of the given account and day.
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
    
}
