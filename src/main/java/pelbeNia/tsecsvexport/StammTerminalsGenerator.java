/*
 * Writes the terminal master-data CSV with one row per Abrechnung. Apart from the register id and
 * the Abrechnung's creation time and number, every row holds the same fixed terminal values, so no
 * database lookup is needed.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.tsecsvexport.zeilen.StammTerminals;

import java.io.BufferedWriter;
import java.io.FileWriter;

public class StammTerminalsGenerator {

    public static void generateStammTerminals(Kopfdaten kd, String verzeichnis) throws Exception {
        AsyncDialogUtil.setText("Exportiere " + StammTerminals.getDateiname() + "...");

        // Datei anlegen und Header hineinschreiben
        CSVGenerator.writeHeader(StammTerminals.getCSVHeader(), StammTerminals.getDateiname(), verzeichnis);

        // erzeuge Datensätze
        try (BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" +
                StammTerminals.getDateiname(), true))) {
            for (Abrechnung abrechnung : kd.getAbrechnungen()) {
                StammTerminals st = new StammTerminals();

                // The terminal id is the fixed string "0", and the software version is the fixed
                // number 609 turned into text.
                String tId = "0";
                String tBrand = CBasis.progname;
                String tModel = CBasis.progname;
                // The serial number is the Seriennummer joined to the gesch value with a hyphen;
                // e.g. "ABC" and 3 give "ABC-3".
                String tSn = CBasis.Seriennummer + "-" + CBasis.gesch;
                String tSwB = CBasis.progname;
                String tSwV = String.valueOf(609);

                st.setzKasseId(kd.getzKasseId());
                st.setzErstellung(abrechnung.getzErstellung());
                st.setzNr(abrechnung.getzNr());
                
                st.setTerminalId(tId);
                st.setTerminalBrand(tBrand);
                st.setTerminalModell(tModel);
                st.setTerminalSeriennr(tSn);
                st.setTerminalSwBrand(tSwB);
                st.setTerminalSwVersion(tSwV);

                bw.write(st.getCSVZeile());
                bw.write("\r\n");
            }

            // Flush und Streamschließung passieren automatisch
        } catch (Exception ex) {
            throw ex;
        }
    }
}
