package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JTable;

/**
 * One panel with a single table. Each init method replaces the title, the table model and Art with
 * a different list read for the current CBasis.anwid and CBasis.gesch.
 */
public class csErfassungenTable extends javax.swing.JPanel {
    /**
     * Each init method sets this first, so it names the requested list even when the query then
     * fails.
     */
    private String Art;
    /**
     * Starts as true. Only initKreditliste, initGuthabenliste and initGutscheinliste outside
     * selection mode overwrite it. The selection mode and all other init methods leave the last
     * value in place.
     */
    private boolean NurRestwert = true;
    private JTable dl_tab;
    private javax.swing.JLabel titel;

//Dienstleistungslisten
    public void initUnvollstaendigeDLInformationen() {
        Art = "Informationen";
        titel.setIcon(themes.GetThemeColoredIcon("button_informationen"));
        titel.setText("Unvollständige Rezepturen");
        try {
            // This lists mandatory info fields whose content is still empty, on receipts that are
            // settled and not cancelled. The joins can repeat one receipt position, so grouping by
            // bp_belegnr and bp_pos gives one row per position. The newest receipt comes first,
            // and bp_belegnr > 0 leaves out positions with number zero or below.
            String sql = "SELECT * FROM personen_dl_informationen dli \n"
                    + "	JOIN belegposition bp ON dli.anwid=bp.anwid AND dli.gesch=bp.gesch AND dli.dli_infonr=bp.bp_dl_info\n"
                    + "	join belegkopf bk on bp.anwid=bk.anwid and bp.gesch=bk.gesch and bp.bp_belegnr=bk.bk_belegnr\n"
                    + "	join personen_historie ph on bk.anwid =ph.anwid and bk.gesch=ph.gesch and bk.bk_h_kunde =ph.persh_satznr \n"
                    + " join dienstleistungen_historie dlh on bp.anwid=dlh.anwid and bp.gesch=dlh.gesch and bp.bp_h_dl=dlh.dlh_satznr\n"
                    + "	join personen_historie phama on bp.anwid=phama.anwid and bp.gesch=phama.gesch and bp.bp_h_ama=phama.persh_satznr \n"
                    + "	join personen pama on phama.anwid=pama.anwid and phama.gesch=pama.gesch and phama.persh_perssatznr=pama.pers_satznr \n"
                    + "	where dli.anwid=? and dli.gesch=? and dli.dli_pflicht=true and dli.dli_inhalt='' and bp_belegnr > 0 and bk.bk_storniert = false and bk.bk_abgerechnet=true\n"
                    + " group by bp_belegnr,bp_pos ORDER BY bk.bk_belegnr DESC, bp_pos";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // Integer.valueOf throws NumberFormatException if CBasis.anwid or CBasis.gesch is not
            // numeric. That exception is not an SQLException, so neither catch block here handles
            // it.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ResultSet rs = ps.executeQuery();
            // The inner try catches only failures while the model is built. If one happens,
            // setModel is never called and the table keeps its previous model. grid_aufbau and the
            // visibility check below then run against that old content.
            try {
                dl_tab.setModel(Tablemodels.CSInfoTableModel(rs));
                // setRowSelectionInterval(0, 0) throws IllegalArgumentException on an empty table,
                // so row 0 is selected only when a row exists.
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            // Runs after the new model is in place, and also after a failed model build.
            grid_aufbau();
            this.repaint();
            // With no incomplete entries the whole panel hides itself. A later call that finds
            // rows makes it visible again.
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
     * This variant matches bp_info against mandatory, empty entries in informationen_inhalt, not
     * against personen_dl_informationen. It is ordered by receipt date, newest first.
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
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            // Placeholders 3 and 4 repeat anwid and gesch for the subquery on
            // informationen_inhalt. Placeholders 1 and 2 belong to belegkopf, so the order must
            // match the text.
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
            // Same rule as in the other variant: the panel is hidden while the list is empty.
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
        // Shows every non-cancelled booking of one voucher number, oldest receipt first. The LEFT
        // JOIN keeps receipts that have no customer.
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
            // GutscheinNr is compared with bp_gutscheinnr. A number without bookings gives an
            // empty table, and no row is selected.
            ps.setInt(3, GutscheinNr);
            ResultSet rs = ps.executeQuery();
            try {
                dl_tab.setModel(Tablemodels.CSGutscheinverlaufModel(rs));
                if (dl_tab.getRowCount() > 0) {
                    dl_tab.setRowSelectionInterval(0, 0);
                }
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            grid_aufbau();
            // Rows are ordered by receipt number ascending, so the last row holds the latest
            // booking. The selection moves there, replacing the row 0 selection made above.
            if (dl_tab.getRowCount() > 0) {
                setSelectedRow(dl_tab.getRowCount() - 1);
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
//Cards

    public void initCardListe(boolean restwert) {
        // No icon is set here, so the title keeps the icon from whichever init method ran before.
        Art = "Cardliste";
        titel.setText("Cardübersicht");
        try {
            Connection con = MySQLConnection.getInstance();
            // Restwert is the sum of all CARD+ and CARD- values of one card. For example, a CARD+
            // of 100 and a CARD- of -40 give 60. The customer name uses plain CONCAT without
            // coalesce, so it is NULL when the left joins find no customer or any name part is
            // NULL.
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
                // The query returns every card whatever its remaining value. restwert reaches only
                // the model, not the SQL.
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
        // The short form always opens the overview, never selection mode.
        initGutscheinliste(nur_restwert, false);
    }

    public void initGutscheinliste(boolean nur_restwert, boolean auswahl) {
        // In selection mode NurRestwert keeps its old value, while nur_restwert is still passed to
        // the selection model below.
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

            // restsumme adds up all Gutschein+ and Gutschein- values of one voucher. For example,
            // 50 sold and -20 redeemed give 30. konvertiert is the maximum over the voucher's
            // receipts, so it is set as soon as any one of them is marked. The highest voucher
            // number comes first.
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
                // Both models read the same result set. Only the model type depends on auswahl.
                if (auswahl) {
                    dl_tab.setModel(Tablemodels.CSGutscheinauswahlModel(rs, nur_restwert));
                } else {
                    dl_tab.setModel(Tablemodels.CSGutscheinlisteModel(rs, nur_restwert));
                }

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
//Kredite

    public void initKreditliste(boolean nur_restwert) {
        Art = "Kreditliste";
        NurRestwert = nur_restwert;
        titel.setIcon(themes.GetThemeColoredIcon("ICO_KREDITLISTE"));
        titel.setText("Übersicht gewährter Kredite");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // The two statements differ only in the HAVING clause. With nur_restwert true,
            // customers whose credit bookings sum to exactly zero are left out, for example +200
            // and -200. Both variants group per pers_nr and list the oldest last instalment date
            // first.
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
            // Both statements use the same two placeholders, so one binding serves whichever text
            // was chosen.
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
        Art = "Guthabenliste";
        NurRestwert = nur_restwert;
        titel.setIcon(themes.GetThemeColoredIcon("ICO_GUTHABEN"));
        titel.setText("Übersicht Kundenguthaben");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // As with credits, only the true branch drops customers whose balance sums to zero.
            // Only settled, non-cancelled receipts count. The two variants list letzterate and the
            // name columns in different order, so only reading by column label gives the same
            // values for both.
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
            // Both variants take the same two placeholders in the same order.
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

}
