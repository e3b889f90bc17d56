/*
 * Writes the TSE master-data CSV. For each Abrechnung it queries the TSE data reached from that
 * day's receipts through their signing actions and signature data, and writes one row per distinct
 * result, so a day with no signed receipts adds no row. The serial written is the configured one,
 * turned into hex when only the plain form is set. Long certificates are cut across up to five
 * cells. One prepared statement and one append-mode writer are shared by all Abrechnungen.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.StammTse;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class StammTseGenerator {

    public static void generateStammTSE(Kopfdaten kd, String verzeichnis) throws Exception {
        AsyncDialogUtil.setText("Exportiere " + StammTse.getDateiname() + "...");

        //Datei anlegen und Header hineinschreiben
        CSVGenerator.writeHeader(StammTse.getCSVHeader(), StammTse.getDateiname(), verzeichnis);

        String tseSigAlgo;
        String tseLogtimeFormat;
        String tsePDEncoding;
        String tsePublicKey;
        String tseZertifikat;
        String tseId;
        
        // erzeuge Datensätze für gegebenen Tag
        String sql = "select distinct(tse_serialnumber), tsed_sigalgorithm, tsed_logtimeformat,"
                + " tsed_publickey, tsed_cert, tsed_id from  belegkopf bk"
                + "\njoin tse_sigaktionen sa on bk.anwid=sa.anwid and bk.gesch=sa.gesch and"
                + " bk_belegid =sa.tses_belegid "
                + "\njoin tse_signaturdaten sd on sd.anwid=sa.anwid and sd.gesch=sa.gesch and"
                + " sd.tse_tses_satznr=sa.tses_satznr"
                + "\njoin tse_tsedaten td on sd.anwid=td.anwid and sd.gesch=td.gesch and"
                + " sd.tse_serialnumber=td.tsed_serialnumber"
                + "\nwhere bk.anwid = ? and bk.gesch = ? "
                + "and date(bk_belegdatum)=date(?);";
        

        // bestimme TSE-Daten
        String tsesn = CConfig.getServerConfig("TSE_SERIALNUMBER");
        // If the hex serial is not configured but the plain serial is, the hex form is derived
        // with FormatUtil.snToHex. If both are set, the configured hex value is kept as it is. If
        // the plain serial is empty, the hex setting is used as it stands.
        String tsesnh = CConfig.getServerConfig("TSE_SERIALNUMBER_HEX");
        if (!tsesn.isEmpty() && tsesnh.isEmpty()) {
            tsesnh = FormatUtil.snToHex(tsesn);
        }

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            try (BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + 
                    StammTse.getDateiname(), true))) {
                for (Abrechnung abrechnung : kd.getAbrechnungen()) {
                    // The shared statement is rebound for every Abrechnung; only the date
                    // parameter changes between iterations.
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setDate(3, abrechnung.getBelegdatum());

                    try (ResultSet rs = ps.executeQuery()) {
                        while (rs.next()) {
                            StammTse st = new StammTse();

                            tseId = rs.getString("tsed_id");
                            tseSigAlgo = rs.getString("tsed_sigalgorithm");
                            tseLogtimeFormat = rs.getString("tsed_logtimeformat");
                            // The encoding column is always the fixed value "UTF-8" and is not
                            // read from the database.
                            tsePDEncoding = "UTF-8";
                            tsePublicKey = rs.getString("tsed_publickey");

                            // All five cells start empty, so a null or empty certificate writes
                            // five empty cells.
                            String tseCert1 = "";
                            String tseCert2 = "";
                            String tseCert3 = "";
                            String tseCert4 = "";
                            String tseCert5 = "";
                            tseZertifikat = rs.getString("tsed_cert");

                            // Zertifikat auf 5 Zellen verteilen
                            if (tseZertifikat != null && !tseZertifikat.isEmpty()) {
                                // Certificates of up to 1000 characters go whole into the first
                                // cell. Longer ones are cut into 1000-character pieces, and the
                                // fifth cell takes everything from position 4000 on without a
                                // limit. E.g. a length of 2500 gives cells of 1000, 1000 and 500
                                // characters and leaves cells four and five empty.
                                if (tseZertifikat.length() > 1000) {
                                    tseCert1 = tseZertifikat.substring(0, 1000);

                                    if (tseZertifikat.length() > 1000) {
                                        tseCert2 = tseZertifikat.substring(1000, Math.min(2000, tseZertifikat.length()));
                                    }
                                    if (tseZertifikat.length() > 2000) {
                                        tseCert3 = tseZertifikat.substring(2000, Math.min(3000, tseZertifikat.length()));
                                    }
                                    if (tseZertifikat.length() > 3000) {
                                        tseCert4 = tseZertifikat.substring(3000, Math.min(4000, tseZertifikat.length()));
                                    }
                                    if (tseZertifikat.length() > 4000) {
                                        tseCert5 = tseZertifikat.substring(4000);
                                    }
                                } else {
                                    tseCert1 = tseZertifikat;
                                }
                            }

                            st.setzKasseId(kd.getzKasseId());
                            st.setzErstellung(abrechnung.getzErstellung());
                            st.setzNr(abrechnung.getzNr());
                            
                            st.setTseId(tseId);
                            // Every row gets the same configured serial tsesnh, whatever
                            // tse_serialnumber the query returned for that row.
                            st.setTseSerial(tsesnh);
                            st.setTseSigAlgo(tseSigAlgo);
                            st.setTseZeitformat(tseLogtimeFormat);
                            st.setTsePdEncoding(tsePDEncoding);
                            st.setTsePublicKey(tsePublicKey);
                            st.setTseZertifikatI(tseCert1);
                            st.setTseZertifikatII(tseCert2);
                            st.setTseZertifikatIII(tseCert3);
                            st.setTseZertifikatIV(tseCert4);
                            st.setTseZertifikatV(tseCert5);

                            bw.write(st.getCSVZeile());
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
}
