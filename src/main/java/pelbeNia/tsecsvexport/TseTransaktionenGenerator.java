/*
 * Writes the TSE transactions CSV. The header is written first, then the file is reopened in
 * append mode, so the header is kept. For each Abrechnung of the Kopfdaten, one reused prepared
 * statement is rebound and run for that billing's receipt date. Each result row becomes one CSV
 * line combining the register id, the billing's Z-number and creation time, and the row's
 * signature, TSE and receipt columns. Because all joins are left joins, a signing action without
 * signature, TSE or settled receipt data still yields a line with those columns null or zero.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.TseTransaktionen;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

// Geht auf die Tabellen belegkopf, signaturdaten und sigaktionen zurück
public class TseTransaktionenGenerator {

    public static void generateTseTransaktionen(Kopfdaten kd, String verzeichnis) throws Exception {
        AsyncDialogUtil.setText("Exportiere " + TseTransaktionen.getDateiname() + "...");
        CSVGenerator.writeHeader(TseTransaktionen.getCSVHeader(), TseTransaktionen.getDateiname(), verzeichnis);

        // The belegkopf join matches only settled receipts (bk_abgerechnet true). The date filter
        // uses tses_belegdatum and falls back to bk_belegdatum only when the action has no date of
        // its own. Example: an action with a null date whose settled receipt is dated on the
        // billing date is included.
        String sql = "select \n" +
                "\ttses_belegid,\n" +
                "\ttses_belegdatum,\n" +
                "\tbk_belegdatum,\n" +
                "\ttses_belegart,\n" +
                "\ttse_transactionNumber,\n" +
                "\ttse_TransactionStart,\n" +
                "\ttse_transactionFinish,\n" +
                "\ttse_qrcode,\n" +
                "\ttse_signatureCounter,\n" +
                "\ttse_signature,\n" +
                "\ttses_error,\n" +
                "    tsed_id\n" +
                "from tse_sigaktionen sa\n" +
                "left join tse_signaturdaten sd on\n" +
                "\tsd.anwid = sa.anwid \n" +
                "\tand sd.gesch = sa.gesch \n" +
                "\tand sd.tse_tses_satznr = sa.tses_satznr\n" +
                "left join tse_tsedaten tsed on\n" +
                "\tsd.anwid = tsed.anwid \n" +
                "\tand sd.gesch = tsed.gesch \n" +
                "\tand sd.tse_serialnumber = tsed.tsed_serialnumber\n" +
                "left join belegkopf bk on\n" +
                "\tsa.anwid=bk.anwid\n" +
                "\tand sa.gesch=bk.gesch\n" +
                "\tand bk.bk_abgerechnet = true\n" +
                "\tand sa.tses_belegid = bk.bk_belegid\n" +
                "where \n" +
                "\tsa.anwid = ?\n" +
                "\tand sa.gesch = ?\n" +
                "   and coalesce(tses_belegdatum,bk.bk_belegdatum) = ?;";

        try (
                PreparedStatement ps = MySQLConnection.GetStatement(sql);
                BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + TseTransaktionen.getDateiname(), true))
        ) {
            // Each billing runs its own query, so every written row carries that billing's
            // Z-number and creation time.
            for (Abrechnung abrechnung : kd.getAbrechnungen()) {

                TseTransaktionen tt = null;
                // get belege
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, abrechnung.getBelegdatum());

                try (ResultSet rs = ps.executeQuery()) {
                    while (rs.next()) {

                        tt = new TseTransaktionen();

                        tt.setzKasseId(kd.getzKasseId());
                        tt.setzErstellung(abrechnung.getzErstellung());
                        tt.setzNr(abrechnung.getzNr());

                        tt.setBonId(rs.getInt("tses_belegid"));
                        // getInt returns 0 when the left-joined tsed_id is null.
                        tt.setTseId(rs.getInt("tsed_id"));
                        tt.setTseTanr(rs.getInt("tse_transactionNumber"));
                        tt.setTseTaStart(rs.getTimestamp("tse_TransactionStart"));
                        tt.setTseTaEnde(rs.getTimestamp("tse_transactionFinish"));

                        String qrcode = rs.getString("tse_qrcode");
                        tt.setTseTaVorgangsart("");

                        // Vorgangsart ist das dritte Feld des QR-Codes
                        if (rs.getString("tse_qrcode") != null) {
                            // The third semicolon field of the QR code (index 2) becomes the
                            // Vorgangsart. A null code, or one with fewer than three fields, keeps
                            // the empty default set above.
                            String[] qrsplit = qrcode.split(";");
                            if (qrsplit.length > 2) {
                                tt.setTseTaVorgangsart(qrsplit[2]);
                            }
                        }

                        tt.setTseBelegart(rs.getString("tses_belegart"));
                        tt.setTseTaSigz(rs.getInt("tse_signatureCounter"));
                        tt.setTseTaSig(rs.getString("tse_signature"));

                        // Only whether tses_error is null is kept; any error text is reduced to
                        // the literal "fehler".
                        String fehler = rs.getString("tses_error");
                        if (fehler == null) {
                            tt.setTseTaFehler("");
                        } else {
                            tt.setTseTaFehler("fehler");
                        }
                        // The raw QR code is written inside double quotes. A null code becomes the
                        // text null inside the quotes, because string concatenation renders null
                        // that way.
                        tt.setTseVorgangsdaten("\"" + qrcode + "\"");


                        bw.write(tt.getCSVZeile());
                        // Lines end with CRLF on every platform.
                        bw.write("\r\n");
                    }
                }
            }

        } catch (Exception ex) {
            throw ex;
        }
    }
}
