/*
 * Shows a progress text and writes just the BonkopfAbrKreis CSV header into the directory; this
 * method adds no data rows.
 */
package pelbeNia.tsecsvexport;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.tsecsvexport.zeilen.BonkopfAbrKreis;

public class BonkopfAbrKreisGenerator {

	public static void generateBonkopfAbrKreis(Kopfdaten kd, String verzeichnis) throws Exception {

		AsyncDialogUtil.setText("Exportiere " + BonkopfAbrKreis.getDateiname() + "...");
		CSVGenerator.writeHeader(BonkopfAbrKreis.getCSVHeader(), BonkopfAbrKreis.getDateiname(), verzeichnis);

	}
}
