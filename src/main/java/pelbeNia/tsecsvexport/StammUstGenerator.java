/*
 * Writes the VAT-rate master-data CSV. For each Abrechnung it lists the combinations of rate and
 * description used by settled, non-cancelled receipts on that Abrechnung's date, and writes one
 * row per combination with a key from TSEExportUtil.getMWSTKey. A zero rate with an empty
 * description falls back to the name of a zero-rate entry in the mwst table. One prepared
 * statement and one append-mode writer serve all Abrechnungen.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.StammUst;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class StammUstGenerator {

    public static void generateStammUst(Kopfdaten kd, String verzeichnis) throws Exception {
        AsyncDialogUtil.setText("Exportiere " + StammUst.getDateiname() + "...");

        // Datei anlegen und Header hineinschreiben
        CSVGenerator.writeHeader(StammUst.getCSVHeader(), StammUst.getDateiname(), verzeichnis);

        // ermittle USt-Sätze
        String sqlUst = "select\n"
                + "\tbk.bk_belegdatum,\n"
                + "\tmh.mwsth_satznr,\n"
                + "\tcoalesce(mh.mwsth_steuersatz, 0) as steuersatz,\n"
                + "\tcoalesce(mh.mwsth_bezeichnung, 'Umsatzsteuerefrei') as bezeichnung\n"
                + "from\n"
                + "\tmwst_historie mh\n"
                + "inner join belegposition bp on\n"
                + "\tmh.mwsth_satznr = bp.bp_h_mwst\n"
                + "\tand mh.anwid = bp.anwid\n"
                + "\tand mh.gesch = bp.gesch\n"
                + "left join mwst m on\n"
                + "\tmh.mwsth_mwstsatznr = m.mwst_satznr\n"
                + "\tand mh.anwid = m.anwid\n"
                + "\tand mh.gesch = m.gesch\n"
                + "left join belegkopf bk on\n"
                + "\tbp.bp_belegnr = bk.bk_belegnr\n"
                + "\tand bp.anwid = bk.anwid\n"
                + "\tand bp.gesch = bk.gesch\n"
                + "where\n"
                + "\tbk.anwid = ?\n"
                + "\tand bk.gesch = ?\n "
                + "\tand bk.bk_abgerechnet = true\n "
                + "\tand bk.bk_storniert = false\n"
                + "\t\tand bk.bk_belegdatum = ?\n"
                + "group by bk_belegdatum, steuersatz, bezeichnung;";

        try (PreparedStatement psUst = MySQLConnection.GetStatement(sqlUst)) {
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" +
                    StammUst.getDateiname(), true))) {
                for (Abrechnung abrechnung : kd.getAbrechnungen()) {
                    psUst.setInt(1, CBasis.anwid);
                    psUst.setInt(2, CBasis.gesch);
                    // The statement is rebound for each Abrechnung; the date is compared with =
                    // against bk_belegdatum, so only receipts stored with exactly that value
                    // match.
                    psUst.setDate(3, abrechnung.getBelegdatum());

                    try (ResultSet rs = psUst.executeQuery()) {
                        while (rs.next()) {
                            StammUst su = new StammUst();

                            int ustSchluessel = 0;
                            // The key is derived from the history record number mwsth_satznr, not
                            // from the rate itself.
                            ustSchluessel = TSEExportUtil.getMWSTKey(rs.getInt("mwsth_satznr"));
                            
                            su.setzKasseId(kd.getzKasseId());
                            su.setzErstellung(abrechnung.getzErstellung());
                            su.setzNr(abrechnung.getzNr());
                            su.setUstSchluessel(ustSchluessel);

                            double ust = rs.getDouble("steuersatz");
                            String ustBez = rs.getString("bezeichnung");

                            // Because the query coalesces the description, it is never null here,
                            // so this branch is taken only for a zero rate whose stored
                            // description is an empty string; each such row costs one extra query.
                            if (ust == 0 && (ustBez == null || ustBez.isEmpty())) {
                                ustBez = getBezSteuerfrei();
                            }

                            su.setUstSatz(ust);
                            su.setUstBeschr(ustBez);

                            bw.write(su.getCSVZeile());
                            bw.write("\r\n");
                        }
                    }
                }
                // Flush und Streamschließung passieren automatisch
            }
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Returns the description of the first non-deleted mwst entry with rate 0 for the current
     * anwid and gesch, or "KEINE ANGABE" when there is none; a null description column is returned
     * as null. The query has no ORDER BY, so which of several such entries comes first is up to
     * the database.
     */
    private static String getBezSteuerfrei() throws Exception {
        String sql = "select * from mwst where anwid=? and gesch=? and mwst_steuersatz=0 and mwst_delete=false";
        String bezeichnung = null;

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            try (ResultSet rs = ps.executeQuery()) {
                if (rs.next()) {
                    bezeichnung = rs.getString("mwst_bezeichnung");
                } else {
                    // kein steuerfreier Satz hinterlegt
                    return "KEINE ANGABE";
                }
            }
        } catch (Throwable th) {
            throw th;
        }
        return bezeichnung;
    }
}
