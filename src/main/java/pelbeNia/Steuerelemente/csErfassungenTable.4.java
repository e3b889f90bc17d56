package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel holding a title label and one table. Each init method fills the table with a different
 * query and sets Art before grid_aufbau runs. Every query binds CBasis.anwid and CBasis.gesch, and
 * every join also matches both columns, so rows from other anwid or gesch values never mix.
 */
public class csErfassungenTable extends JPanel
{
    private JLabel titel;
    private JTable dl_tab;
    /**
     * Only used by initLetztbesucheDatum, and may be null; when set, it is reset to the transfer
     * view whenever this table comes back empty.
     */
    private csErfassungenTable DetailTable;
    /**
     * Tells grid_aufbau which column layout to build, so it must be assigned before grid_aufbau is
     * called.
     */
    private String Art;

    public void setTitel(String Titel)
    {
        titel.setText(Titel);
    }

    /**
     * Lists the settled visits of one person, newest first, with the main operator's name. Only
     * receipts of type 'Kassenerfassung' are listed, and only if they are not cancelled, are
     * settled and have a receipt number above 0.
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
            // The customer and the operator come from two separate joins of personen_historie. The
            // join uses persh_satznr but the filter uses persh_perssatznr, so receipts written
            // against any history row of this person match.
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
                // The model builder's SQLException is caught here so that grid_aufbau and the
                // detail reset still run. A failure while preparing or executing the query skips
                // both.
                dl_tab.setModel(CSLetztbesucheDatum(rs));
                if (dl_tab.getRowCount() > 0)
                {
                    // Selecting row 0 throws on an empty table, hence the guard. Because of the
                    // DESC order, row 0 is the most recent visit.
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            }
            catch (SQLException ex)
            {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

            grid_aufbau();

            // When there are no visits, the detail table gets nothing to follow, so it is switched
            // to the empty transfer view.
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
     * One row per service subgroup ever booked for this person on uncancelled 'Kassenerfassung'
     * receipts. Unlike the visit list, settlement is not checked.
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
            // Grouping on dluh_dlusatznr merges all history rows of one subgroup. dluh_nr and
            // dluh_bezeichnung are then taken from one of the grouped rows.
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
     * One row per product group on uncancelled receipts of this person. Receipt type is not
     * restricted here.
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
            // Grouping is on the history record wgrh_satznr, so each history version of a group
            // can give its own row. Without ORDER BY, the row order is left to the database.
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
     * Lists the voucher, credit, card and points bookings of this person. Only positions with
     * bp_posart 'P' or 'E' on uncancelled receipts count.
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
            // Dropping the last character removes the trailing sign, so '+' and '-' bookings of
            // one kind fall into one group. Example: 'GUTSCHEIN+' and 'GUTSCHEIN-' both become art
            // 'GUTSCHEIN', shown as bez 'Gutschein'.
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
        ResultSet rs = null;
        // Shows the stock bookings ('Lagerbuchung') in a date range. Each position carries the
        // running stock of its article.
        Art = "LagerBuch";
        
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
            Date datBis = DateUtil.String2sqlDate(BISDATUM);

            // Placeholders are numbered in text order. 1 and 2 belong to the stock subquery, 3 to
            // 6 to the outer WHERE, so these bindings must follow the layout of the SQL.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            // BETWEEN includes both dates. The stock subquery ignores this range and always sums
            // every settled, uncancelled 'Kassenerfassung' and 'Lagerbuchung' position of the
            // article.
            ps.setDate(5, datVon);
            ps.setDate(6, datBis);

            rs = ps.executeQuery();

            // Signs of count and value are flipped for display, in the same way as in the stock
            // sum. Example: a stored bp_anzahl of -5 is shown as 5. Articles without stock keeping
            // get no match in the left join, so bestand is null.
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
        // Runs outside the try, so the layout is rebuilt even after a failed query.
        grid_aufbau();        
        this.repaint();
    }

    /**
     * Both Art values use the same query; hideVorganng only selects which layout grid_aufbau
     * builds.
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
            // The conditions on artikel_historie in the WHERE clause drop every header without a
            // matching stock-kept position of ArtSatznr. Cancelled receipts are not filtered out;
            // bk_storniert is returned with each row.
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
     * Switches to the empty transfer table. The model from CSPosEmptyUebernahme must have at least
     * 12 columns, because column 11 is addressed directly.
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
            // The layout is built while Art is still "Posuebernahme". Art is changed to
            // "Uebernahme" only after all column settings are done.
            Art = "Posuebernahme";
            grid_aufbau();

            // The delete column is fixed at 40 pixels. Its settings follow grid_aufbau so that
            // they apply to the columns grid_aufbau has set up.
            dl_tab.getColumnModel().getColumn(11).setMinWidth(40);
            dl_tab.getColumnModel().getColumn(11).setMaxWidth(40);
            CSDeleteRenderer Det = new CSDeleteRenderer();
            dl_tab.getColumnModel().getColumn(11).setCellRenderer(Det);

            CSHeaderBlankRenderer iconRenderer = new pelbeNia.CellRenderer.CSHeaderBlankRenderer();
            // The header of the delete column gets a blank renderer of its own.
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
}
