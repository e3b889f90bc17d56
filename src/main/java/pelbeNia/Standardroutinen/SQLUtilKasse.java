/*
 * Reads cash-register receipt data from MySQL and fills a temporary cash-book table. Every query
 * is limited to the tenant and branch held in the static fields CBasis.anwid and CBasis.gesch, so
 * these must be set before any call. The select methods bind their string arguments as integers,
 * run a prepared statement from MySQLConnection.GetStatement and return the unread ResultSet. If
 * an exception is thrown, they log it at SEVERE and return null instead. getINGutscheinnr turns a
 * receipt's voucher numbers into an SQL IN list string. initKassenbuchTemp runs two aggregating
 * inserts and then a fixed series of updates that give the inserted rows their sort and group
 * keys.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

/**
 * Has no fields and only static methods, so it keeps no state between calls; each call reads
 * CBasis.anwid and CBasis.gesch afresh when it binds its parameters.
 */
public class SQLUtilKasse {

    /**
     * Returns the printable lines of one receipt, one row per belegposition row of that receipt,
     * with the staff personnel numbers resolved for the AMA and LMA columns. belegNr must parse as
     * an int.
     */
    public static ResultSet selectAufbauBon(String belegNr) {
        try {
            // belegposition is the preserved side of every join (RIGHT OUTER to the AMA history,
            // LEFT OUTER to the rest), so a position with no matching staff history still appears,
            // with AMA or LMA as SQL NULL. Each history row is mapped to its person by
            // persh_perssatznr = pers_satznr. The ordering keeps rows of one bp_pos together, then
            // orders them by package number and position type.
            String sql
                    = "SELECT\n"
                    + "	belegposition.bp_buchungstext AS Bezeichnung,\n"
                    + "	ama_personen.pers_nr AS AMA,\n"
                    + "	lma_personen.pers_nr AS LMA,\n"
                    + "	belegposition.bp_anzahl AS Anz,\n"
                    + "	belegposition.bp_epreis AS Preis,\n"
                    + "	belegposition.bp_wert AS Gesamt,\n"
                    + "	belegposition.bp_art AS Art,\n"
                    + "	belegposition.bp_posart AS PosArt,\n"
                    + "	belegposition.bp_pos AS Pos,\n"
                    + "	belegposition.bp_paketnr AS PaketNr,\n"
                    + "	belegposition.bp_dl_info AS DLInfo\n"
                    + "FROM\n"
                    + "	personen_historie ama_historie\n"
                    + "	RIGHT OUTER JOIN belegposition\n"
                    + "	 ON ama_historie.anwid = belegposition.anwid\n"
                    + "	  AND ama_historie.gesch = belegposition.gesch\n"
                    + "	  AND ama_historie.persh_satznr = belegposition.bp_h_ama\n"
                    + "	LEFT OUTER JOIN personen ama_personen\n"
                    + "	 ON ama_historie.persh_perssatznr = ama_personen.pers_satznr\n"
                    + "	  AND ama_personen.anwid = ama_historie.anwid\n"
                    + "	  AND ama_personen.gesch = ama_historie.gesch\n"
                    + "	LEFT OUTER JOIN personen_historie lma_historie\n"
                    + "	 ON belegposition.anwid = lma_historie.anwid\n"
                    + "	  AND lma_historie.gesch = belegposition.gesch\n"
                    + "	  AND lma_historie.persh_satznr = belegposition.bp_h_lma\n"
                    + "	LEFT OUTER JOIN personen lma_personen\n"
                    + "	 ON lma_historie.anwid = lma_personen.anwid\n"
                    + "	  AND lma_personen.gesch = lma_historie.gesch\n"
                    + "	  AND lma_personen.pers_satznr = lma_historie.persh_perssatznr\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "ORDER BY\n"
                    + "	belegposition.bp_pos ASC,\n"
                    + "	belegposition.bp_paketnr ASC,\n"
                    + "	belegposition.bp_posart ASC";

            // The statement is prepared with the SQL above. The three placeholders are filled
            // below in WHERE order: tenant, branch, receipt number.
            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Integer.valueOf throws NumberFormatException for null, an empty string, a non-digit
            // string such as "12a" or a value beyond the int range. The catch below handles this
            // the same as an SQL failure.
            ps.setInt(3, Integer.valueOf(belegNr));

            // The cursor is returned positioned before the first row; the caller must call next()
            // and is the one that reads the rows. A receipt without positions gives an empty
            // ResultSet, not null.
            ResultSet bon_tab = ps.executeQuery();

            return bon_tab;
        } catch (Exception ex) {
            // A null return therefore means "failed", which is distinct from an empty result;
            // callers have to test for null before calling next().
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads one position of a receipt for correcting a service line. It resolves each history
     * reference (staff, service group, service, subgroup, account, discount) back to its master
     * record number. belegNr and posNr must both parse as ints.
     */
    public static ResultSet selectKorrekturDLPos(String belegNr, String posNr) {
        try {
            // The service group, service, subgroup and account histories are INNER JOINs. A
            // position lacking a match in any of them yields no row, so, for example, an article
            // position gives an empty result here. Staff and discount are outer joins, so a
            // missing staff member or a position without a discount (bp_h_rabatt matching nothing)
            // still returns the row with ama, lma or rabh_rabsatznr NULL.
            String sql
                    = "SELECT\n"
                    + "	belegposition.anwid,\n"
                    + "	belegposition.gesch,\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegposition.bp_pos,\n"
                    + "	belegposition.bp_paketnr,\n"
                    + "	ama_historie.persh_perssatznr AS ama,\n"
                    + "	personen_historie.persh_perssatznr AS lma,\n"
                    + "	dienstleistungen_gruppen_historie.dlgh_dlgsatznr AS dl_gruppe,\n"
                    + "	dienstleistungen_historie.dlh_dlsatznr AS dl_satznr,\n"
                    + "	dienstleistungen_historie.dlh_nr,\n"
                    + "	dienstleistungen_historie.dlh_bezeichnung AS dl_bezeichnung,\n"
                    + "	dienstleistungen_untergruppen_historie.dluh_dlusatznr AS dl_untergruppe,\n"
                    + "	belegposition.bp_art,\n"
                    + "	belegposition.bp_posart AS paketart,\n"
                    + "	belegposition.bp_anzahl AS anzahl,\n"
                    + "	belegposition.bp_info,\n"
                    + "	belegposition.bp_dl_info,\n"
                    + "	dienstleistungen_historie.dlh_anzahl AS dl_anzahl,\n"
                    + "	belegposition.bp_epreis AS dl_preis,\n"
                    + "	konto_historie.ktoh_ktosatznr AS konto,\n"
                    + "	dienstleistungen_historie.dlh_icon,\n"
                    + "	dienstleistungen_historie.dlh_steuersatz,\n"
                    + "	rabatte_historie.rabh_rabsatznr\n"
                    + "FROM\n"
                    + "	personen_historie ama_historie\n"
                    + "	RIGHT OUTER JOIN belegposition\n"
                    + "	 ON ama_historie.anwid = belegposition.anwid\n"
                    + "	  AND ama_historie.persh_satznr = belegposition.bp_h_ama\n"
                    + "	  AND ama_historie.gesch = belegposition.gesch\n"
                    + "	LEFT OUTER JOIN personen_historie\n"
                    + "	 ON belegposition.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.persh_satznr = belegposition.bp_h_lma\n"
                    + "	  AND personen_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN dienstleistungen_gruppen_historie\n"
                    + "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n"
                    + "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n"
                    + "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN dienstleistungen_historie\n"
                    + "	 ON belegposition.anwid = dienstleistungen_historie.anwid\n"
                    + "	  AND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl\n"
                    + "	  AND dienstleistungen_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN dienstleistungen_untergruppen_historie\n"
                    + "	 ON belegposition.anwid = dienstleistungen_untergruppen_historie.anwid\n"
                    + "	  AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n"
                    + "	  AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN konto_historie\n"
                    + "	 ON belegposition.anwid = konto_historie.anwid\n"
                    + "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"
                    + "	  AND konto_historie.gesch = belegposition.gesch\n"
                    + "	LEFT OUTER JOIN rabatte_historie\n"
                    + "	 ON belegposition.anwid = rabatte_historie.anwid\n"
                    + "	 AND rabatte_historie.rabh_satznr = belegposition.bp_h_rabatt\n"
                    + "	 AND rabatte_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.valueOf(belegNr));
            // Placeholder order is tenant, branch, receipt, position, matching the WHERE clause. A
            // non-numeric posNr fails the same way as a bad belegNr.
            ps.setInt(4, Integer.valueOf(posNr));

            // The ResultSet normally holds at most one row if (anwid, gesch, bp_belegnr, bp_pos)
            // identifies a single position. It holds more if several rows share a bp_pos, for
            // example rows with different bp_paketnr.
            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            // Any failure, including a bad number string, is logged and the method falls through
            // to return null.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads one voucher-sale position with all its raw history keys and amounts, plus the master
     * record numbers of both staff members, the VAT rate and the account.
     */
    public static ResultSet selectKorrekturGutscheinVerkauf(String belegNr, String posNr) {
        try {
            // All four joins are INNER, so the position is returned only when its AMA, LMA, VAT
            // and account history rows all exist for the same tenant and branch. A voucher
            // position booked without a staff member yields an empty result rather than NULL
            // columns, unlike selectKorrekturDLPos.
            String sql
                    = "SELECT\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegposition.bp_pos,\n"
                    + "	belegposition.bp_paketnr,\n"
                    + "	belegposition.bp_buchungstext,\n"
                    + "	belegposition.bp_h_ama,\n"
                    + "	belegposition.bp_h_lma,\n"
                    + "	belegposition.bp_h_dl,\n"
                    + "	belegposition.bp_h_dlg,\n"
                    + "	belegposition.bp_h_dlu,\n"
                    + "	belegposition.bp_h_artikel,\n"
                    + "	belegposition.bp_h_lieferant,\n"
                    + "	belegposition.bp_h_warengruppe,\n"
                    + "	belegposition.bp_h_konto,\n"
                    + "	belegposition.bp_h_mwst,\n"
                    + "	belegposition.bp_anzahl,\n"
                    + "	belegposition.bp_epreis,\n"
                    + "	belegposition.bp_wert,\n"
                    + "	belegposition.bp_art,\n"
                    + "	belegposition.bp_posart,\n"
                    + "	belegposition.bp_kontonr,\n"
                    + "	belegposition.bp_gutscheinnr,\n"
                    + "	belegposition.bp_card,\n"
                    + "	ama.persh_perssatznr AS ama_satznr,\n"
                    + "	personen_historie.persh_perssatznr AS lma_satznr,\n"
                    + "	mwst_historie.mwsth_mwstsatznr,\n"
                    + "	konto_historie.ktoh_ktosatznr\n"
                    + "FROM\n"
                    + "	personen_historie ama\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON ama.persh_satznr = belegposition.bp_h_ama\n"
                    + "	 AND ama.gesch = belegposition.gesch\n"
                    + "	 AND ama.anwid = belegposition.anwid\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.anwid = personen_historie.anwid\n"
                    + "	 AND personen_historie.persh_satznr = belegposition.bp_h_lma\n"
                    + "	 AND personen_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN mwst_historie\n"
                    + "	 ON belegposition.anwid = mwst_historie.anwid\n"
                    + "	 AND mwst_historie.mwsth_satznr = belegposition.bp_h_mwst\n"
                    + "	 AND mwst_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN konto_historie\n"
                    + "	 ON belegposition.anwid = konto_historie.anwid\n"
                    + "	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"
                    + "	 AND konto_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.valueOf(belegNr));
            // Same binding order as the other correction queries: tenant, branch, receipt number,
            // position number.
            ps.setInt(4, Integer.valueOf(posNr));

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            // Logged and turned into a null return, like every select method of this class.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads one credit-settlement position. The column list is the same as for the voucher
     * queries, minus the VAT master number.
     */
    public static ResultSet selectKorrekturKreditausgleich(String belegNr, String posNr) {
        try {
            // There is no mwst_historie join here, so a credit position without a VAT history row
            // is still returned, as long as both staff histories and the account history match
            // (all INNER JOINs).
            String sql
                    = "SELECT\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegposition.bp_pos,\n"
                    + "	belegposition.bp_paketnr,\n"
                    + "	belegposition.bp_buchungstext,\n"
                    + "	belegposition.bp_h_ama,\n"
                    + "	belegposition.bp_h_lma,\n"
                    + "	belegposition.bp_h_dl,\n"
                    + "	belegposition.bp_h_dlg,\n"
                    + "	belegposition.bp_h_dlu,\n"
                    + "	belegposition.bp_h_artikel,\n"
                    + "	belegposition.bp_h_lieferant,\n"
                    + "	belegposition.bp_h_warengruppe,\n"
                    + "	belegposition.bp_h_konto,\n"
                    + "	belegposition.bp_h_mwst,\n"
                    + "	belegposition.bp_anzahl,\n"
                    + "	belegposition.bp_epreis,\n"
                    + "	belegposition.bp_wert,\n"
                    + "	belegposition.bp_art,\n"
                    + "	belegposition.bp_posart,\n"
                    + "	belegposition.bp_kontonr,\n"
                    + "	belegposition.bp_gutscheinnr,\n"
                    + "	belegposition.bp_card,\n"
                    + "	ama.persh_perssatznr AS ama_satznr,\n"
                    + "	personen_historie.persh_perssatznr AS lma_satznr,\n"
                    + "	konto_historie.ktoh_ktosatznr\n"
                    + "FROM\n"
                    + "	personen_historie ama\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON ama.persh_satznr = belegposition.bp_h_ama\n"
                    + "	  AND ama.anwid = belegposition.anwid\n"
                    + "	  AND ama.gesch = belegposition.gesch\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.anwid = personen_historie.anwid\n"
                    + "	  AND personen_historie.gesch = belegposition.gesch\n"
                    + "	  AND personen_historie.persh_satznr = belegposition.bp_h_lma\n"
                    + "	INNER JOIN konto_historie\n"
                    + "	 ON belegposition.anwid = konto_historie.anwid\n"
                    + "	  AND konto_historie.gesch = belegposition.gesch\n"
                    + "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.valueOf(belegNr));
            // Parsed and bound as the fourth placeholder; bp_pos comes after bp_belegnr in this
            // WHERE clause.
            ps.setInt(4, Integer.valueOf(posNr));

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            // On failure the caller receives null, so it cannot distinguish a parse error from a
            // database error except through the log.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads one voucher-redemption position. The SQL text is identical to
     * selectKorrekturGutscheinVerkauf, so a change to the column list or joins of one has to be
     * repeated in the other if both are to stay alike.
     */
    public static ResultSet selectKorrekturGutscheinVerrechnung(String belegNr, String posNr) {
        try {
            // Requires matching AMA, LMA, VAT and account history rows through INNER JOINs; a
            // position missing any of them produces no row.
            String sql
                    = "SELECT\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegposition.bp_pos,\n"
                    + "	belegposition.bp_paketnr,\n"
                    + "	belegposition.bp_buchungstext,\n"
                    + "	belegposition.bp_h_ama,\n"
                    + "	belegposition.bp_h_lma,\n"
                    + "	belegposition.bp_h_dl,\n"
                    + "	belegposition.bp_h_dlg,\n"
                    + "	belegposition.bp_h_dlu,\n"
                    + "	belegposition.bp_h_artikel,\n"
                    + "	belegposition.bp_h_lieferant,\n"
                    + "	belegposition.bp_h_warengruppe,\n"
                    + "	belegposition.bp_h_konto,\n"
                    + "	belegposition.bp_h_mwst,\n"
                    + "	belegposition.bp_anzahl,\n"
                    + "	belegposition.bp_epreis,\n"
                    + "	belegposition.bp_wert,\n"
                    + "	belegposition.bp_art,\n"
                    + "	belegposition.bp_posart,\n"
                    + "	belegposition.bp_kontonr,\n"
                    + "	belegposition.bp_gutscheinnr,\n"
                    + "	belegposition.bp_card,\n"
                    + "	ama.persh_perssatznr AS ama_satznr,\n"
                    + "	personen_historie.persh_perssatznr AS lma_satznr,\n"
                    + "	mwst_historie.mwsth_mwstsatznr,\n"
                    + "	konto_historie.ktoh_ktosatznr\n"
                    + "FROM\n"
                    + "	personen_historie ama\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON ama.persh_satznr = belegposition.bp_h_ama\n"
                    + "	 AND ama.gesch = belegposition.gesch\n"
                    + "	 AND ama.anwid = belegposition.anwid\n"
                    + "	INNER JOIN personen_historie\n"
                    + "	 ON belegposition.anwid = personen_historie.anwid\n"
                    + "	 AND personen_historie.persh_satznr = belegposition.bp_h_lma\n"
                    + "	 AND personen_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN mwst_historie\n"
                    + "	 ON belegposition.anwid = mwst_historie.anwid\n"
                    + "	 AND mwst_historie.mwsth_satznr = belegposition.bp_h_mwst\n"
                    + "	 AND mwst_historie.gesch = belegposition.gesch\n"
                    + "	INNER JOIN konto_historie\n"
                    + "	 ON belegposition.anwid = konto_historie.anwid\n"
                    + "	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"
                    + "	 AND konto_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_pos = ?";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, Integer.valueOf(belegNr));
            // Binding order matches the WHERE clause: tenant, branch, receipt, position.
            ps.setInt(4, Integer.valueOf(posNr));

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            // Errors are logged at SEVERE and the method then returns null.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads one article position of a receipt for correction. It returns the article's history
     * data (master number, supplier, product group, method, tax rate, description and outgoing
     * account) together with the booked quantity, unit price and value.
     */
    public static ResultSet selectKorrekturArtPosition(String belegNr, String posNr) {
        try {
            // Only the article history is an INNER JOIN, so non-article positions return nothing.
            // Staff and discount are outer joins and may come back NULL. In this WHERE clause
            // bp_pos precedes bp_belegnr, which is the reverse of the other correction queries.
            String sql
                    = "SELECT\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegposition.bp_pos,\n"
                    + "	belegposition.bp_paketnr,\n"
                    + "	ama.persh_perssatznr AS ama_satznr,\n"
                    + "	lma.persh_perssatznr AS lma_satznr,\n"
                    + "	artikel_historie.arth_artsatznr,\n"
                    + "	artikel_historie.arth_lieferant,\n"
                    + "	artikel_historie.arth_warengruppe,\n"
                    + "	artikel_historie.arth_methode,\n"
                    + "	artikel_historie.arth_steuersatz,\n"
                    + "	belegposition.bp_anzahl,\n"
                    + "	belegposition.bp_epreis,\n"
                    + "	belegposition.bp_wert,\n"
                    + "	belegposition.bp_posart,\n"
                    + "	artikel_historie.arth_bezeichnung,\n"
                    + "	artikel_historie.arth_sammel,\n"
                    + "	artikel_historie.arth_ktoausgang,\n"
                    + "	rabatte_historie.rabh_rabsatznr\n"
                    + "FROM\n"
                    + "	personen_historie ama\n"
                    + "	RIGHT OUTER JOIN belegposition\n"
                    + "	 ON ama.anwid = belegposition.anwid\n"
                    + "	  AND ama.persh_satznr = belegposition.bp_h_ama\n"
                    + "	  AND ama.gesch = belegposition.gesch\n"
                    + "	LEFT OUTER JOIN personen_historie lma\n"
                    + "	 ON belegposition.anwid = lma.anwid\n"
                    + "	  AND lma.persh_satznr = belegposition.bp_h_lma\n"
                    + "	  AND lma.gesch = belegposition.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	  AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	  AND artikel_historie.gesch = belegposition.gesch\n"
                    + "	LEFT OUTER JOIN rabatte_historie\n"
                    + "	 ON belegposition.anwid = rabatte_historie.anwid\n"
                    + "	 AND rabatte_historie.rabh_satznr = belegposition.bp_h_rabatt\n"
                    + "	 AND rabatte_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_pos = ?\n"
                    + "	AND belegposition.bp_belegnr = ?";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Because of that clause order, posNr is bound third and belegNr fourth. Swapping
            // these two lines, or reordering the WHERE clause alone, would look up the wrong
            // receipt or position without any error.
            ps.setInt(3, Integer.valueOf(posNr));
            ps.setInt(4, Integer.valueOf(belegNr));

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            // A bad number string or an SQL error ends here and yields null.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads the current master data of one article by its record number, for adding a new article
     * line to a receipt. It reads the live artikel table rather than a history table.
     */
    public static ResultSet selectNeueArtPosition(String artSatzNr) {
        try {
            // The art_delete = false filter means a deleted article, or an unknown number, gives
            // an empty ResultSet. Callers see no row, not null.
            String sql
                    = "SELECT\n"
                    + "	artikel.art_satznr,\n"
                    + "	artikel.art_nr,\n"
                    + "	artikel.art_bezeichnung,\n"
                    + "	artikel.art_lieferant,\n"
                    + "	artikel.art_warengruppe,\n"
                    + "	artikel.art_methode,\n"
                    + "	artikel.art_ekp,\n"
                    + "	artikel.art_vkp,\n"
                    + "	artikel.art_ktoausgang,\n"
                    + "	artikel.art_steuersatz,\n"
                    + "	artikel.art_sammel,\n"
                    + "	artikel.art_bestandspflege,\n"
                    + " artikel.art_inhalt\n"
                    + "FROM\n"
                    + "	artikel\n"
                    + "WHERE\n"
                    + "	artikel.anwid = ?\n"
                    + "	AND artikel.gesch = ?\n"
                    + "	AND artikel.art_delete = false\n"
                    + "	AND artikel.art_satznr = ?";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // artSatzNr must parse as an int; null or non-numeric text lands in the catch and
            // returns null.
            ps.setInt(3, Integer.valueOf(artSatzNr));

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Loads the current master data of one service together with the name and percentage of its
     * VAT rate, for adding a new service line.
     */
    public static ResultSet selectNeueDLPosition(String dlSatzNr) {
        try {
            // The INNER JOIN maps dl_steuersatz to mwst_satznr, and both rows must be undeleted. A
            // service whose VAT rate has been deleted therefore returns no row even though the
            // service itself is active.
            String sql
                    = "SELECT\n"
                    + "	dienstleistungen.dl_nr,\n"
                    + "	dienstleistungen.dl_bezeichnung,\n"
                    + "	dienstleistungen.dl_gruppe,\n"
                    + "	dienstleistungen.dl_untergruppe,\n"
                    + "	dienstleistungen.dl_art,\n"
                    + "	dienstleistungen.dl_preis,\n"
                    + "	dienstleistungen.dl_minuten,\n"
                    + "	dienstleistungen.dl_konto,\n"
                    + "	dienstleistungen.dl_anzahl,\n"
                    + "	dienstleistungen.dl_steuersatz,\n"
                    + " dienstleistungen.dl_icon,\n"
                    + "	mwst.mwst_bezeichnung,\n"
                    + "	mwst.mwst_steuersatz\n"
                    + "FROM\n"
                    + "	mwst\n"
                    + "	INNER JOIN dienstleistungen\n"
                    + "	 ON mwst.anwid = dienstleistungen.anwid\n"
                    + "	 AND mwst.mwst_satznr = dienstleistungen.dl_steuersatz\n"
                    + "	 AND mwst.gesch = dienstleistungen.gesch\n"
                    + "WHERE\n"
                    + "	dienstleistungen.anwid = ?\n"
                    + "	AND dienstleistungen.gesch = ?\n"
                    + "	AND dienstleistungen.dl_satznr = ?\n"
                    + "	AND dienstleistungen.dl_delete = false\n"
                    + "	AND mwst.mwst_delete = false";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // The service record number is bound to the third placeholder after tenant and branch;
            // parse failures are caught below.
            ps.setInt(3, Integer.valueOf(dlSatzNr));

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    /**
     * Returns the total value of a receipt as a one-column ResultSet named Summe. It takes the
     * receipt number as an int, so unlike the methods above it cannot fail on parsing.
     */
    public static ResultSet selectAufbauBelegSumme(int belegNr) {
        try {
            // Rows with bp_posart 'P' are left out of the sum, as they are in the cash-book insert
            // below. Example: positions worth 20.00 and 15.00 plus a 'P' row worth 35.00 give
            // Summe 35.00. Without GROUP BY the aggregate always yields exactly one row; when no
            // position matches, that row's Summe is SQL NULL, which getDouble reads as 0.
            String sql
                    = "SELECT\n"
                    + "	sum(belegposition.bp_wert) AS Summe\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?\n"
                    + "	AND belegposition.bp_posart <> 'P'";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // Receipt number bound directly as the third parameter.
            ps.setInt(3, belegNr);

            ResultSet rs = ps.executeQuery();

            return rs;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return null;
    }

    // Builds an SQL IN list like "(1,2,3)" of the voucher numbers of a receipt; empty if there are none
    public static String getINGutscheinnr(int belegnr) {
        // Stays empty when the receipt has no non-zero voucher number or the query fails, so
        // callers must check for "" before splicing the value into an IN clause.
        String res = "";

        try {
            String sql
                    = "select\n"
                    + "	bp.bp_gutscheinnr\n"
                    + "from\n"
                    + "	belegposition bp\n"
                    + "where\n"
                    + "	bp.anwid = ?\n"
                    + "	and bp.gesch = ?\n"
                    + "	and bp.bp_belegnr = ?;";

            java.sql.PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegnr);

            ResultSet rs = ps.executeQuery();

            // first ensures that "(" is written only once, before the first voucher number. last
            // records that at least one number was appended, and it decides whether the trailing
            // comma is replaced by ")".
            boolean first = true;
            boolean last = false;

            while (rs.next()) {
                // getInt returns 0 for SQL NULL, so positions without a voucher number and
                // positions holding 0 are both skipped by the check below.
                int gutscheinnr = rs.getInt("bp_gutscheinnr");
                if (gutscheinnr != 0) {
                    if (first) {
                        res = "(";
                        first = false;
                    }

                    // Every number is followed by a comma. Duplicates are kept: two positions with
                    // voucher 17 give "(17,17,".
                    res += gutscheinnr + ",";
                    last = true;
                }
            }

            if (last) {
                // Drops the trailing comma before closing the list. Trace for rows 0, 17, 0, 42:
                // "(" then "(17," then "(17,42,", which becomes "(17,42" and then "(17,42)".
                res = res.substring(0, res.length() - 1);
                res += ")";
            }

            // The ResultSet is handed back to MySQLConnection here, after the loop, because the
            // string is already fully built.
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // Only SQLException is caught here; the string built so far is returned.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        return res;
    }

    /**
     * Fills temp_kassenbuch_detail with cash-book rows for the period von to bis. First come
     * position rows grouped per receipt and account, then non-cash payment rows. The updates then
     * assign a sort key by position type and a group key for deposits and withdrawals. The method
     * deletes nothing from the table, so rows already in it stay there and are also touched by the
     * later updates, which filter only by tenant, branch and posart.
     */
    public static void initKassenbuchTemp(String von, String bis) {
        // INSERT without a column list relies on temp_kassenbuch_detail having exactly these 16
        // columns in this order: anwid, gesch, sort, belegnr, gruppe, belegdatum, buchungstext,
        // posart, kontonummer, kontobezeichnung, steuerung, ktoh_satznr, betrag, and the three
        // customer name fields. sort and gruppe start at 0 and are filled in later. The posart
        // column receives bp_art. The GROUP BY merges all positions of one receipt on the same
        // account, so two lines of 20.00 and 15.00 on one account become one row with betrag
        // 35.00. Only billed, non-cancelled receipts of type Kassenerfassung, AUSGABE or EINLAGE
        // count, with BETWEEN including both end dates. Tenant, branch and the converted dates are
        // written into the SQL text rather than bound as parameters.
        String sql
                = "INSERT INTO temp_kassenbuch_detail\n"
                + "SELECT\n"
                + "	belegposition.anwid,\n"
                + "	belegposition.gesch,\n"
                + "       0 as sort,\n"
                + "	belegkopf.bk_belegnr AS belegnr,\n"
                + "       0 as gruppe,\n"
                + "	belegkopf.bk_belegdatum AS belegdatum,\n"
                + "	belegposition.bp_buchungstext AS buchungstext,\n"
                + "	belegposition.bp_art AS posart,\n"
                + "	konto_historie.ktoh_nr AS kontonummer,\n"
                + "	konto_historie.ktoh_bezeichnung AS kontobezeichnung,\n"
                + "	konto_historie.ktoh_steuerung AS Steuerung,\n"
                + "	konto_historie.ktoh_satznr,\n"
                + "	sum( belegposition.bp_wert ) AS betrag,\n"
                + "	personen_historie.persh_anrede AS kd_anrede,\n"
                + "	personen_historie.persh_vorname AS kd_vorname,\n"
                + "	personen_historie.persh_nachname AS kd_nachname\n"
                + "FROM\n"
                + "	belegposition\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegposition.anwid = belegkopf.anwid\n"
                + "	  AND belegposition.gesch = belegkopf.gesch\n"
                + "	  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                + "	INNER JOIN konto_historie\n"
                + "	 ON belegposition.anwid = konto_historie.anwid\n"
                + "	  AND konto_historie.gesch = belegposition.gesch\n"
                + "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n"
                + "	LEFT OUTER JOIN personen_historie\n"
                + "	 ON belegkopf.anwid = personen_historie.anwid\n"
                + "	  AND personen_historie.gesch = belegkopf.gesch\n"
                + "	  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + com.cs.shared.DateUtil.String2sqlDate(von) + "' And '" + com.cs.shared.DateUtil.String2sqlDate(bis) + "'\n"
                + "	AND belegposition.bp_posart <> 'P'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND belegkopf.bk_art IN ('Kassenerfassung','AUSGABE','EINLAGE')\n"
                + "GROUP BY\n"
                + "	belegkopf.bk_belegnr,\n"
                + "	konto_historie.ktoh_bezeichnung,\n"
                + "	konto_historie.ktoh_nr";

        // This runs before the payment insert and the updates; the updates below depend on both
        // inserts having finished.
        csdb.ExecuteSQL(sql);

        // Adds one row per receipt and account for payments whose payment type has zah_artbez
        // 'Unbar', summing bz_betrag. This time posart is filled from zah_artbez and buchungstext
        // from the payment type name. The customer name columns are filled with empty strings to
        // keep the 16-column layout of the first insert. Here no bk_art filter applies, so every
        // billed, non-cancelled receipt of the period counts.
        sql
                = "INSERT INTO temp_kassenbuch_detail\n"
                + "SELECT\n"
                + "	belegzahlung.anwid,\n"
                + "	belegzahlung.gesch,\n"
                + "       0 as sort,\n"
                + "	belegkopf.bk_belegnr AS belegnr,\n"
                + "       0 as gruppe,\n"
                + "	belegkopf.bk_belegdatum AS belegdatum,\n"
                + "	zahlarten_historie.zah_bezeichnung AS buchungstext,\n"
                + "	zahlarten_historie.zah_artbez AS posart,\n"
                + "	konto_historie.ktoh_nr AS kontonummer,\n"
                + "	konto_historie.ktoh_bezeichnung AS kontobezeichnung,\n"
                + "	konto_historie.ktoh_steuerung AS steuerung,\n"
                + "	konto_historie.ktoh_satznr,\n"
                + "	sum( belegzahlung.bz_betrag ) AS betrag,\n"
                + "	'' AS kd_anrede,\n"
                + "	'' AS kd_vorname,\n"
                + "	'' AS kd_nachname\n"
                + "FROM\n"
                + "	belegzahlung\n"
                + "	INNER JOIN belegkopf\n"
                + "	 ON belegzahlung.anwid = belegkopf.anwid\n"
                + "	  AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr\n"
                + "	  AND belegzahlung.gesch = belegkopf.gesch\n"
                + "	INNER JOIN konto_historie\n"
                + "	 ON belegzahlung.anwid = konto_historie.anwid\n"
                + "	  AND konto_historie.ktoh_satznr = belegzahlung.bz_h_konto\n"
                + "	  AND konto_historie.gesch = belegzahlung.gesch\n"
                + "	INNER JOIN zahlarten_historie\n"
                + "	 ON belegzahlung.anwid = zahlarten_historie.anwid\n"
                + "	  AND zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart\n"
                + "	  AND zahlarten_historie.gesch = belegzahlung.gesch\n"
                + "WHERE\n"
                + "	belegkopf.anwid = " + CBasis.anwid + "\n"
                + "	AND belegkopf.gesch = " + CBasis.gesch + "\n"
                + "	AND belegkopf.bk_belegdatum BETWEEN '" + com.cs.shared.DateUtil.String2sqlDate(von) + "' And '" + com.cs.shared.DateUtil.String2sqlDate(bis) + "'\n"
                + "	AND belegkopf.bk_storniert = false\n"
                + "	AND belegkopf.bk_abgerechnet = true\n"
                + "	AND zahlarten_historie.zah_artbez = 'Unbar'\n"
                + "GROUP BY\n"
                + "	belegkopf.bk_belegnr,\n"
                + "	konto_historie.ktoh_bezeichnung,\n"
                + "	konto_historie.ktoh_nr";

        // Inserted payment rows also start with sort and gruppe 0.
        csdb.ExecuteSQL(sql);

        // Sort order of the cash book entries by position type
        sql
                = "Update temp_kassenbuch_detail set sort = 1 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'DL' And Steuerung = 'Umsatz'";
        // For DL and ART the key applies only to rows whose account Steuerung is 'Umsatz'; DL or
        // ART rows on other accounts keep sort 0.
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 2 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'ART' And Steuerung = 'Umsatz'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 3 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'EINLAGE'";
        // From here on each update matches on Posart alone, regardless of the account's Steuerung.
        // The keys rise in a fixed order from 3 to 15, which gives the cash book its reading order
        // when sorted by sort.
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 4 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'Gutschein+'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 5 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'Guthaben+'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 6 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'CARD+'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 7 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'KREDIT-'";
        // The minus and plus variants of one type are deliberately given separate keys: KREDIT-
        // gets 7 here, while KREDIT+ gets 13 further down.
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 8 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'TRINKGELD'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 9 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'AUSGABE'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 10 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'Gutschein-'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 11 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'Guthaben-'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 12 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'CARD-'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 13 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'KREDIT+'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 14 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'VERRECHNUNG'";
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set sort = 15 where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'UNBAR'";
        // Rows whose posart matches none of the fifteen values keep sort 0, so they sort ahead of
        // all keyed rows.
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set gruppe = belegnr where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'EINLAGE'";
        // Each deposit row takes its own receipt number as group, so every deposit forms its own
        // group, while all other rows share group 0 unless the next update changes them.
        csdb.ExecuteSQL(sql);

        sql
                = "Update temp_kassenbuch_detail set gruppe = belegnr where anwid = " + CBasis.anwid + " And gesch = " + CBasis.gesch + " And Posart = 'AUSGABE'";
        // Withdrawal rows are grouped by receipt number in the same way as deposits. This is the
        // last step, so the table is complete when the method returns.
        csdb.ExecuteSQL(sql);
    }
}
