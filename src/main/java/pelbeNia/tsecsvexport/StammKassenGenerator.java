/*
 * Writes the cash-register master-data CSV, with one row per Abrechnung of the given Kopfdaten.
 * CSVGenerator writes the header first. The file is then reopened in append mode, and each row is
 * filled from the Kopfdaten, the Abrechnung, fixed values taken from CBasis.progname and the
 * WAEHRUNG business setting, and a software version that getSWVersion looks up for the
 * Abrechnung's creation time. Every row ends with CRLF.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.StammKassen;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;

public class StammKassenGenerator {

    public static void generateStammKassen(Kopfdaten kd, String verzeichnis) throws Exception {
        AsyncDialogUtil.setText("Exportiere " + StammKassen.getDateiname() + "...");

        // Datei anlegen und Header hineinschreiben
        CSVGenerator.writeHeader(StammKassen.getCSVHeader(), StammKassen.getDateiname(), verzeichnis);

        // erzeuge Datensätze
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + 
                StammKassen.getDateiname(), true))) {
            for (Abrechnung abrechnung : kd.getAbrechnungen()) {
                StammKassen sk = new StammKassen();

                sk.setzKasseId(kd.getzKasseId());
                sk.setzErstellung(abrechnung.getzErstellung());
                sk.setzNr(abrechnung.getzNr());
                
                // The setting is read again for each Abrechnung, so all rows carry the same
                // currency code unless the setting changes during the export.
                String wCode = CConfig.getGeschaeftConfig("WAEHRUNG");
                String kasseBrand = CBasis.progname;
                String kasseModell = CBasis.progname;
                // The serial number field reuses the register id, so it matches the zKasseId
                // written in the same row.
                String kasseSeriennr = kd.getzKasseId();
                String kasseSwBrand = CBasis.progname;
                // Each Abrechnung gets the version that was in place when it was created, so an
                // export that spans an update shows different versions on different rows.
                String kasseSwVersion = getSWVersion(abrechnung.getzErstellung());
                String keineUstZuordnung = "0";

                sk.setKasseBrand(kasseBrand);
                sk.setKasseModell(kasseModell);
                sk.setKasseSeriennr(kasseSeriennr);
                sk.setKasseSwBrand(kasseSwBrand);
                sk.setKasseSwVersion(kasseSwVersion);
                sk.setKasseBasiswaehCode(wCode);
                sk.setKeineUstZuordnung(keineUstZuordnung);

                bw.write(sk.getCSVZeile());
                bw.write("\r\n");
            }

            // Flush und Streamschließung passieren automatisch
        } catch (Exception ex) {
            throw ex;
        }
    }

    /**
     * Builds a version label from the newest client and server revisions recorded at or before the
     * given time; e.g. server revision 812 and client revision 790 give "Server 812 / Client 790".
     */
    private static String getSWVersion(Timestamp time) throws Exception {
        // bestimme letzte Revision von Server und Client vor Belegerstellzeitpunkt
        // Subquery für beide Quellen
        String crev = "";
        String srev = "";

        String sql = "SELECT\n"
                + "  (SELECT vh_revision\n"
                + "   FROM versionen_historie\n"
                + "   WHERE anwid = ? AND gesch = ? AND vh_modul = 'CLIENT' AND vh_datetime <= ?\n"
                + "   ORDER BY vh_datetime DESC\n"
                + "   LIMIT 1) AS client_revision,\n"
                + "  (SELECT vh_revision\n"
                + "   FROM versionen_historie\n"
                + "   WHERE anwid = ? AND gesch = ? AND vh_modul = 'SSERVER' AND vh_datetime <= ?\n"
                + "   ORDER BY vh_datetime DESC\n"
                + "   LIMIT 1) AS server_revision;";

        // Parameters 1 to 3 belong to the CLIENT subquery and 4 to 6 to the SSERVER subquery, so
        // both are bound with the same anwid, gesch and time.
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setTimestamp(3, time);
            ps.setInt(4, CBasis.anwid);
            ps.setInt(5, CBasis.gesch);
            ps.setTimestamp(6, time);

            ResultSet rs = ps.executeQuery();
            // A SELECT made only of scalar subqueries returns exactly one row; a subquery with no
            // matching history row yields NULL, which getString returns as null and the
            // concatenation shows as the text null.
            rs.next();
            crev = rs.getString("client_revision");
            srev = rs.getString("server_revision");
        } catch (Throwable th) {
            throw th;
        }

        return "Server " + srev + " / Client " + crev;
    }
}
