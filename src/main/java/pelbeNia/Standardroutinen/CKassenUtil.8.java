package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.MultiOptionDialog;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.SwingConstants;

public class CKassenUtil {

    /**
     * Applies discount rabSatzNr to the positions of document belegNr. posArten 0 covers service
     * positions only, 1 covers article positions only, and any other value covers both. The order
     * matches the dialog list in setzeAllgemeinRabatt. Package head rows are recalculated
     * afterwards because their value depends on the sub positions changed here.
     */
    public static void SetzeGesamtRabatt(int belegNr, int rabSatzNr, int posArten) throws Exception {
        String sqlPos;
        switch (posArten) {
            case 0:
                sqlPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_h_dl <> 0";
                break;
            case 1:
                sqlPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_h_artikel <> 0";
                break;
            default:
                sqlPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND (bp_h_artikel <> 0 OR bp_h_dl <> 0)";
                break;
        }
        PreparedStatement psPos = (PreparedStatement) MySQLConnection.GetStatement(sqlPos);
        psPos.setInt(1, CBasis.anwid);
        psPos.setInt(2, CBasis.gesch);
        psPos.setInt(3, belegNr);
        ResultSet rsPos = psPos.executeQuery();
        String sqlUpdatePos = "UPDATE belegposition SET bp_epreis=?, bp_wert=?, bp_h_rabatt=? WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_pos=?";
        PreparedStatement psUpdatePos = (PreparedStatement) MySQLConnection.GetStatement(sqlUpdatePos);
        // Resolved once, before the loop, so every position touched in this run points at the same
        // history row. If the discount is missing or deleted, this is 0 and the positions are
        // written with bp_h_rabatt 0.
        int rabattHSatzNr = getRabatt_HistorienSatzNr(rabSatzNr);
        while (rsPos.next()) {
            int posnr = rsPos.getInt("bp_pos");
            double preis = rsPos.getDouble("bp_epreis");
            // The new price is derived from the unit price currently stored. A discount already
            // applied to this position therefore stays in the base rather than being replaced.
            double preisNeu = CKassenUtil.GetRabattPreisEinzelpos(rabSatzNr, preis);
            int anzahl = rsPos.getInt("bp_anzahl");
            // The row total is quantity times the new unit price, e.g. 3 × 8.50 = 25.50.
            double gesamtNeu = anzahl * preisNeu;
            psUpdatePos.setDouble(1, preisNeu);
            psUpdatePos.setDouble(2, gesamtNeu);
            psUpdatePos.setInt(3, rabattHSatzNr);
            psUpdatePos.setInt(4, CBasis.anwid);
            psUpdatePos.setInt(5, CBasis.gesch);
            psUpdatePos.setInt(6, belegNr);
            psUpdatePos.setInt(7, posnr);
            psUpdatePos.execute();
        }
        MySQLConnection.CloseRecordset(rsPos);
        // Runs only after all positions are written, since PaketPreisUpdate sums bp_wert of the
        // 'U' rows. Any head row changed by the first loop is overwritten here with that sum.
        String sqlPakHauptPos = "SELECT * FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=? AND bp_posart = 'P'";
        PreparedStatement psPakHauptPos = (PreparedStatement) MySQLConnection.GetStatement(sqlPakHauptPos);
        psPakHauptPos.setInt(1, CBasis.anwid);
        psPakHauptPos.setInt(2, CBasis.gesch);
        psPakHauptPos.setInt(3, belegNr);
        ResultSet rsPakHauptPos = psPakHauptPos.executeQuery();
        while (rsPakHauptPos.next()) {
            int pakNr = rsPakHauptPos.getInt("bp_paketnr");
            PaketPreisUpdate(belegNr, pakNr);
        }
        MySQLConnection.CloseRecordset(rsPakHauptPos);
    }

    /**
     * Brings the head row ('P') of a package in line with its sub positions ('U'). With no sub
     * positions left, every row of the package, the head included, is deleted. SQL errors are
     * logged and rethrown; other exceptions pass through unlogged.
     */
    public static void PaketPreisUpdate(int belegNr, int paketNr) throws Exception {
        try {
            try (Connection con = MySQLConnection.GetConnection(); PreparedStatement ps = con.prepareStatement("SELECT\n"
                    + "	count(belegposition.bp_paketnr) AS unterpositionen,\n"
                    + "       sum(belegposition.bp_wert) AS summe\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_paketnr = ?\n"
                    + "	AND belegposition.bp_posart = 'U'")) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                ps.setInt(4, paketNr);
                try (ResultSet rs = ps.executeQuery()) {
                    // The aggregate query returns one row even when nothing matches. SUM is then
                    // NULL, which getDouble reads as 0, so an empty package ends up in the delete
                    // branch.
                    int Anzahl = 0;
                    double Wert = 0;
                    if (rs.next()) {
                        Anzahl = rs.getInt("unterpositionen");
                        Wert = rs.getDouble("summe");
                    }

                    if (Anzahl == 0) {
                        try (PreparedStatement deletePs = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?")) {
                            deletePs.setInt(1, CBasis.anwid);
                            deletePs.setInt(2, CBasis.gesch);
                            deletePs.setInt(3, belegNr);
                            deletePs.setInt(4, paketNr);
                            deletePs.execute();
                        }
                    } else {
                        // The head counts as one unit, so unit price and value are both set to the
                        // sum. For example, sub values 12.00 and 18.50 give 30.50 for both.
                        try (PreparedStatement updatePs = con.prepareStatement("Update belegposition set bp_wert = ?, bp_epreis = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ? and bp_posart = 'P'")) {
                            updatePs.setDouble(1, Wert);
                            updatePs.setDouble(2, Wert);
                            updatePs.setInt(3, CBasis.anwid);
                            updatePs.setInt(4, CBasis.gesch);
                            updatePs.setInt(5, belegNr);
                            updatePs.setInt(6, paketNr);
                            updatePs.execute();
                        }
                    }

                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            throw ex;
        }
    }

    /**
     * Asks for confirmation and for the position kinds, then applies the discount to the current
     * document. Any exception is logged and dropped, so the caller gets no signal of failure.
     */
    public static void setzeAllgemeinRabatt(int rabSatzNr, KassenConnection KConn) {
        try {
            int belegNr = KConn.getBelegNr();
            // Only changes the wording of the question; the discount may be applied either way.
            boolean rabatt = CheckRabatt(belegNr);
            String title;
            String msg;
            int option;
            if (rabatt) {
                title = "Rabatt anwenden?";
                msg = "In dem Beleg wurden einer oder mehreren Positionen bereits Rabatte vergeben, wollen Sie zusätzlich diesen Allgemeinrabatt anwenden?";
            } else {
                title = "Rabatt anwenden?";
                msg = "Wollen Sie diesen Allgemeinrabatt anwenden?";
            }
            option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION);
            // Anything but YES_OPTION (0) aborts, including closing the dialog.
            if (option != 0) {
                return;
            }
            title = "Allgemeinrabatt";
            msg = "Auf welche Belegpositionen soll dieser Allgemeinrabatt angewendet werden?";
            ArrayList<String> options = new ArrayList<>();
            options.add("Dienstleistungen");
            options.add("Artikel");
            options.add("Alles");
            MultiOptionDialog md = new MultiOptionDialog(null, title, options, msg, 16, 14, 100, false);
            md.setVisible(true);
            option = md.getOption();
            // A negative option means no choice was made. Otherwise the index is passed on as
            // posArten.
            if (option >= 0) {
                SetzeGesamtRabatt(belegNr, rabSatzNr, option);
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * True as soon as one position of the document carries a discount history reference. A
     * document without positions gives false.
     */
    private static boolean CheckRabatt(int belegNr) throws Exception {
        String sql = "SELECT bp_h_rabatt FROM belegposition WHERE anwid=? AND gesch=? AND bp_belegnr=?";
        try {
            try (PreparedStatement ps = (PreparedStatement) MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                ResultSet rs = ps.executeQuery();
                boolean rabatt = false;
                while (rs.next()) {
                    int rab = rs.getInt(1);
                    if (rab != 0) {
                        rabatt = true;
                        break;
                    }
                }
                return rabatt;
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    // Anzeigen oder Verbergen der DL- und DLU-Choices. Falls ein Rabatt vergeben wurde wird dies angezeigt
    public static void Pruefe_Kondition(KassenConnection KConn, CsFakturaConnection FConn) {
        // KassenDialog
        if (KConn != null) {
            // In BlackBoxx mode the visibility of the two choices is left as it is.
            if (!CBasis.isBlackBoxx()) {
                // Exactly one of the two choices is visible at a time.
                if (KConn.Zeige_oft_kassiert) {
                    KConn.kasse.getDLAuswahl().setVisible(true);
                    KConn.kasse.getDLUAuswahl().setVisible(false);
                } else {
                    KConn.kasse.getDLAuswahl().setVisible(false);
                    KConn.kasse.getDLUAuswahl().setVisible(true);
                }
            }
            // The remaining-credit label is reused to show the discount name. Foreground and
            // background are swapped to highlight it and restored in the else branch.
            if (KConn.Position.getRabatt() != 0) {
                KConn.kasse.getLabel_pos_restguthaben().setText(KConn.Position.getRabatt_bez());
                KConn.kasse.getLabel_pos_restguthaben().setHorizontalAlignment(SwingConstants.CENTER);
                KConn.kasse.getLabel_pos_restguthaben().setForeground(themes.label_background);
                KConn.kasse.getLabel_pos_restguthaben().setBackground(themes.label_foreground);
                KConn.kasse.getLabel_pos_restguthaben().setVisible(true);
            } else {
                KConn.kasse.getLabel_pos_restguthaben().setText("");
                KConn.kasse.getLabel_pos_restguthaben().setHorizontalAlignment(SwingConstants.LEFT);
                KConn.kasse.getLabel_pos_restguthaben().setForeground(themes.label_foreground);
                KConn.kasse.getLabel_pos_restguthaben().setBackground(themes.label_background);
                KConn.kasse.getLabel_pos_restguthaben().setVisible(false);
            }
        } else if (FConn != null) {
            if (FConn.Zeige_oft_kassiert) {
                FConn.Faktura.dl_auswahl.setVisible(true);
                FConn.Faktura.dlu_auswahl.setVisible(false);
            } else {
                FConn.Faktura.dl_auswahl.setVisible(false);
                FConn.Faktura.dlu_auswahl.setVisible(true);
            }
            if (FConn.Position.getRabatt() != 0) {
                FConn.Faktura.label_pos_restguthaben.setText(FConn.Position.getRabatt_bez());
                FConn.Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
                FConn.Faktura.label_pos_restguthaben.setForeground(themes.label_background);
                FConn.Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
                FConn.Faktura.label_pos_restguthaben.setVisible(true);
            } else {
                FConn.Faktura.label_pos_restguthaben.setText("");
                FConn.Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                FConn.Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
                FConn.Faktura.label_pos_restguthaben.setBackground(themes.label_background);
                FConn.Faktura.label_pos_restguthaben.setVisible(false);
            }
        }
    }

    /**
     * Returns null when the discount does not exist, is marked deleted, or the query fails.
     */
    public static String getRabattBezeichnung(int rabSatzNr) {
        try {
            String bez = null;
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr,\n"
                    + "	rabatte.rab_bezeichnung\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_satznr = ?\n"
                    + "	AND rabatte.rab_delete = false";
            PreparedStatement ps1 = (PreparedStatement) MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, rabSatzNr);
            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                bez = rs.getString("rab_bezeichnung");
            }
            MySQLConnection.CloseRecordset(rs);
            return bez;
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Returns the number of the history row that matches the current state of discount
     * Rabatt_satznr in every stored field, creating that row if needed. A change to any of these
     * fields in rabatte leads to a new history row, while positions already pointing at an older
     * one keep it. Returns 0 when the discount is missing, deleted, or a query fails.
     */
    public static int getRabatt_HistorienSatzNr(int Rabatt_satznr) {
        try {
            String sql = "SELECT\n"
                    + "	rabatte.rab_satznr,\n"
                    + "	rabatte.rab_art,\n"
                    + "	rabatte.rab_bezeichnung,\n"
                    + "	rabatte.rab_ek,\n"
                    + "	rabatte.rab_minus,\n"
                    + "	rabatte.rab_prozent,\n"
                    + "	rabatte.rab_mwst\n"
                    + "FROM\n"
                    + "	rabatte\n"
                    + "WHERE\n"
                    + "	rabatte.anwid = ?\n"
                    + "	AND rabatte.gesch = ?\n"
                    + "	AND rabatte.rab_satznr = ?\n"
                    + "	AND rabatte.rab_delete = false";
            PreparedStatement ps1 = (PreparedStatement) MySQLConnection.GetStatement(sql);
            ps1.setInt(1, CBasis.anwid);
            ps1.setInt(2, CBasis.gesch);
            ps1.setInt(3, Rabatt_satznr);

            ResultSet rs = ps1.executeQuery();
            if (rs.next()) {
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("SELECT\n"
                        + "	rabatte_historie.rabh_satznr\n"
                        + "FROM\n"
                        + "	rabatte_historie\n"
                        + "WHERE\n"
                        + "	rabatte_historie.anwid = ?\n"
                        + "	AND rabatte_historie.gesch = ?\n"
                        + "	AND rabatte_historie.rabh_rabsatznr = ?\n"
                        + "	AND rabatte_historie.rabh_art = ?\n"
                        + "	AND rabatte_historie.rabh_bezeichnung = ?\n"
                        + "	AND rabatte_historie.rabh_ek = ?\n"
                        + "	AND rabatte_historie.rabh_minus = ?\n"
                        + "	AND rabatte_historie.rabh_prozent = ?\n"
                        + "	AND rabatte_historie.rabh_mwst = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, rs.getInt("rab_satznr"));
                ps.setString(4, rs.getString("rab_art"));
                ps.setString(5, rs.getString("rab_bezeichnung"));
                ps.setBoolean(6, rs.getBoolean("rab_ek"));
                ps.setBoolean(7, rs.getBoolean("rab_minus"));
                ps.setDouble(8, rs.getDouble("rab_prozent"));
                ps.setBoolean(9, rs.getBoolean("rab_mwst"));
                ResultSet nrs = ps.executeQuery();
                int hsatznr = 0;
                // Without ORDER BY, if several history rows match, whichever comes last in the
                // result is taken.
                while (nrs.next()) {
                    hsatznr = nrs.getInt("rabh_satznr");
                }
                MySQLConnection.CloseRecordset(nrs);
                // No matching history row yet: a snapshot is inserted, and the method calls itself
                // to read back the number assigned to it.
                if (hsatznr == 0) {
                    PreparedStatement neu = con.prepareStatement("Insert Into rabatte_historie (anwid, gesch, rabh_rabsatznr, rabh_art, rabh_bezeichnung, rabh_ek, rabh_minus, rabh_prozent, rabh_mwst) values (?,?,?,?,?,?,?,?,?)");
                    neu.setInt(1, CBasis.anwid);
                    neu.setInt(2, CBasis.gesch);
                    neu.setInt(3, rs.getInt("rab_satznr"));
                    neu.setString(4, rs.getString("rab_art"));
                    neu.setString(5, rs.getString("rab_bezeichnung"));
                    neu.setBoolean(6, rs.getBoolean("rab_ek"));
                    neu.setBoolean(7, rs.getBoolean("rab_minus"));
                    neu.setDouble(8, rs.getDouble("rab_prozent"));
                    neu.setBoolean(9, rs.getBoolean("rab_mwst"));
                    neu.execute();
                    neu.close();
                    MySQLConnection.CloseRecordset(rs);
                    return getRabatt_HistorienSatzNr(Rabatt_satznr);
                }
                MySQLConnection.CloseRecordset(rs);
                return hsatznr;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return 0;
    }

    /**
     * @return Handelt es sich um einen Kunden und existiert zu diesem eine nicht leere Notiz.
     */
    public static boolean checkNotizen(int satznr) {
        boolean hasNotiz = false;
        String sql = "select\n" +
                "	*\n" +
                "from\n" +
                "	personen p\n" +
                "join personen_zusatzinformationen pz on\n" +
                "	p.anwid = pz.anwid\n" +
                "	and p.gesch = pz.gesch\n" +
                "	and p.pers_satznr = pz.persinfo_perssatznr\n" +
                "where\n" +
                "	p.anwid = ?\n" +
                "	and p.gesch = ?\n" +
                "	and p.pers_art = 'k'\n" +
                "	and p.pers_satznr = ?\n" +
                "	and pz.persinfo_notiz is not null and pz.persinfo_notiz != '';";
        try {
            try (PreparedStatement ps = (PreparedStatement) MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, satznr);
                ResultSet rs = ps.executeQuery();
                if (rs.next()) {
                    hasNotiz = true;
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return hasNotiz;
    }

    /**
     * @return Hat der Kunde Rezepturen in seiner Historie.
     */
    public static boolean checkRezepturen(int satznr) {
        boolean hasRezepturen = false;

        try {
            String sql = "select\n" +
                    "	*\n" +
                    "from\n" +
                    "	personen p\n" +
                    "join personen_historie ph on\n" +
                    "	p.anwid = ph.anwid\n" +
                    "	and p.gesch = ph.gesch\n" +
                    "	and p.pers_satznr = ph.persh_perssatznr\n" +
                    "join belegkopf bk on\n" +
                    "	ph.anwid = bk.anwid\n" +
                    "	and ph.gesch = bk.gesch\n" +
                    "	and ph.persh_satznr = bk.bk_h_kunde\n" +
                    "join belegposition bp on\n" +
                    "	bk.anwid = bp.anwid\n" +
                    "	and bk.gesch = bp.gesch\n" +
                    "	and bk.bk_belegnr = bp.bp_belegnr\n" +
                    "join informationen_inhalt ii on\n" +
                    "	bp.anwid = ii.anwid\n" +
                    "	and bp.gesch = ii.gesch\n" +
                    "	and bp.bp_info = ii.infi_inf_satznr\n" +
                    "where\n" +
                    "	p.anwid = ?\n" +
                    "	and p.gesch = ?\n" +
                    "	and p.pers_satznr = ?\n" +
                    "	and p.pers_delete = false\n" +
                    "	and bp.bp_info > 0\n" +
                    "	and bk.bk_storniert = false;";
            PreparedStatement ps = (PreparedStatement) MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                hasRezepturen = true;
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return hasRezepturen;
    }
}
