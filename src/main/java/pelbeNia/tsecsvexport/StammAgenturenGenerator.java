/*
 * Writes only the header line of the agencies master file, creating or truncating it; the
 * kopfdaten argument is never read.
 */
package pelbeNia.tsecsvexport;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.tsecsvexport.zeilen.StammAgenturen;

public class StammAgenturenGenerator {

	public static void generateStammAgenturen(Kopfdaten kopfdaten, String verzeichnis) {
		AsyncDialogUtil.setText("Exportiere " + StammAgenturen.getDateiname() + "...");

		CSVGenerator.writeHeader(StammAgenturen.getCSVHeader(), StammAgenturen.getDateiname(), verzeichnis);

	}
}
