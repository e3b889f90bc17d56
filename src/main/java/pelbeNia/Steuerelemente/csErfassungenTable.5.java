package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Panel that lists voucher positions in dl_tab under the titel label. Each init method fills it
 * from a different query and records which one in Art.
 */
public class csErfassungenTable extends JPanel {
    private String Art;
    private JTable dl_tab;
    private JLabel titel;

    // Loads the open positions of one voucher into the table.
    public void initBelegPosUebernahme(int Beleg_Nr) {
        // Art names the query that filled dl_tab. Each loader sets its own value before loading,
        // so it changes even when the query fails.
        Art = "Posuebernahme";
        titel.setIcon(null);
        titel.setText("Übersicht Positionen");
        try {
            Connection con = MySQLConnection.getInstance();

            // There are eleven placeholders in text order. Each of the four correlated subqueries
            // takes an (anwid, gesch) pair, the outer WHERE takes one more pair, and the voucher
            // number comes last. Each subquery must find at most one history row per satznr, or
            // MySQL rejects the whole query. The LEFT JOIN keeps positions that have no
            // person-history row. COALESCE turns the missing name parts into empty strings,
            // because MySQL's CONCAT returns NULL when any argument is NULL. Only positions of
            // type 'P' or 'E' on a voucher that is not cancelled are listed.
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

            // Bind order follows the SQL text. Indexes 1–8 are the (anwid, gesch) pairs of the
            // subqueries dl_nr, art_nr, dl_konto and art_konto. Indexes 9–10 belong to the
            // belegkopf filter. Adding or reordering a subquery shifts every later index.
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

            // The last placeholder is belegkopf.bk_belegnr.
            ps.setInt(11, Beleg_Nr);

            ResultSet rs = ps.executeQuery();

            // A failure while building the model is only logged. setModel is then skipped, so
            // dl_tab keeps its previous model, and grid_aufbau and repaint still run on it.
            try {
                dl_tab.setModel(CSPosUebernahme(rs));
                // setRowSelectionInterval throws IllegalArgumentException on an empty table, so
                // the first row is selected only when there is one.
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
        // With dlu_satznr 0, the query returns only service positions ('DL'). With a subgroup
        // number, it returns service and article positions ('DL' or 'ART') whose subgroup matches.
        // Unlike the other two loaders, this one does not filter out cancelled vouchers.
        Art = "PosuebernahmeDLU";
        titel.setIcon(null);
        titel.setText("Übersicht Positionen");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            // The values are written into the SQL text rather than bound, so no setInt calls
            // follow for this query.
            if (dlu_satznr == 0) {
                // The customer is matched through kunde.persh_perssatznr, the person number behind
                // the history row, so positions recorded under any history version of that
                // customer are found. The ama join is INNER, so a position with no matching
                // employee history row is dropped. Its name parts are not wrapped in COALESCE, so
                // a NULL part makes the whole ama column NULL. Voucher numbers of 0 or below are
                // excluded. Rows come highest voucher number first, which puts that voucher at row
                // 0 for the automatic selection.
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
                // This differs from the query above in two ways. The extra INNER JOIN on
                // dienstleistungen_untergruppen_historie drops positions whose bp_h_dlu has no
                // matching history row. The filter compares dluh_dlusatznr, the subgroup number
                // behind the history row, so every history version of that subgroup matches.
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

            // Both branches return the same column names, so the table is filled the same way
            // either way.
            ResultSet rs = ps.executeQuery();

            try {
                // A failure while building the model is only logged and dl_tab keeps its previous
                // model. The first row is selected only when rows exist, because selecting on an
                // empty table throws.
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
        // With wgr_satznr 0, the query returns all article positions of the customer. Otherwise it
        // returns only those in that product group. Cancelled vouchers are excluded in both cases.
        Art = "PosuebernahmeART";
        titel.setIcon(null);
        titel.setText("Übersicht Positionen");
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            if (wgr_satznr == 0) {
                // In this query dl_konto and art_konto carry the same flag: true when bp_h_konto >
                // 0, false otherwise. They are not account numbers as in the other loaders. Only
                // the aliases match the other queries. The column order differs too, with
                // bk_belegdatum placed before the two flags. The customer is matched through
                // kunde.persh_perssatznr across all of the customer's history versions. The INNER
                // JOIN on ama drops positions with no employee history row, and any NULL name part
                // makes ama NULL. Voucher numbers of 0 or below are left out. Rows come highest
                // voucher number first.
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
                // This adds the INNER JOIN on artikel_warengruppen_historie through
                // bp_h_warengruppe, so positions without a matching product-group history row are
                // dropped. The filter uses wgrh_wgrsatznr, the group number behind the history
                // row, so every history version of that group matches.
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

            // The query runs with no bound parameters, because all values are already part of the
            // SQL text.
            ResultSet rs = ps.executeQuery();

            try {
                // A model-building failure is logged and leaves the previous model in place. The
                // grid is still rebuilt afterwards.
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

}
