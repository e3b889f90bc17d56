/*
 * Writes the location master-data CSV. After the header, the firmenstamm data for the current
 * anwid and gesch is read once. The same name, address, tax number and ISO country then go into
 * one row per Abrechnung, each keyed by the register id and the Abrechnung's creation time and
 * number.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.StammOrte;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class StammOrteGenerator {

    public static void generateStammOrte(Kopfdaten kd, String verzeichnis) throws Exception {

        AsyncDialogUtil.setText("Exportiere " + StammOrte.getDateiname() + "...");
        // Datei anlegen und Header hineinschreiben
        CSVGenerator.writeHeader(StammOrte.getCSVHeader(), StammOrte.getDateiname(), verzeichnis);

        // bestimme Daten
        String sql = "select fs_firmenkopf, fs_straße, fs_hausnummer, fs_plz, fs_ort, fs_steuernummer from firmenstamm where anwid = ? and gesch = ?;";
        String name = null;
        String strasse = null;
        String plz = null;
        String ort = null;
        // The country comes from TSEExportUtil rather than from firmenstamm, so it is set even
        // when the query finds no row.
        String land = TSEExportUtil.getISOLand();
        String ustid = null;

        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {

            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);

            try (ResultSet rs = ps.executeQuery()) {
                // If several rows match, each one overwrites the previous values and the last row
                // read is used; if none match, every field except land stays null and is passed on
                // as null.
                while (rs.next()) {
                    name = rs.getString("fs_firmenkopf");
                    // Street and house number are joined with a single space; e.g. "Hauptweg" and
                    // "5" give "Hauptweg 5".
                    strasse = rs.getString("fs_straße") + " " + rs.getString("fs_hausnummer");
                    plz = rs.getString("fs_plz");
                    ort = rs.getString("fs_ort");
                    ustid = rs.getString("fs_steuernummer");
                }
            }

        } catch (SQLException ex) {
            // On an SQL error the method logs and rethrows the exception, so the caller sees
            // the export as failed.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            throw ex;
        }

        // erzeuge Datensätze
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + StammOrte.getDateiname(), true))) {
            for (Abrechnung abrechnung : kd.getAbrechnungen()) {
                StammOrte so = new StammOrte();

                so.setzKasseId(kd.getzKasseId());
                so.setzErstellung(abrechnung.getzErstellung());
                so.setzNr(abrechnung.getzNr());
                
                so.setLocLand(land);
                so.setLocName(name);
                so.setLocOrt(ort);
                so.setLocPlz(plz);
                so.setLocStrasse(strasse);
                so.setLocUstId(ustid);

                bw.write(so.getCSVZeile());
                bw.write("\r\n");
            }

            // Flush und Streamschließung passieren automatisch
        } catch (Exception ex) {
            throw ex;
        }
    }
}
