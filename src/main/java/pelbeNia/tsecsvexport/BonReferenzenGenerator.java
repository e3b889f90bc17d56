/*
 * Shows a progress text and writes just the BonReferenzen CSV header into the directory; this
 * method adds no data rows.
 */
package pelbeNia.tsecsvexport;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.tsecsvexport.zeilen.BonReferenzen;

public class BonReferenzenGenerator {

	public static void generateBonReferenzen(Kopfdaten kd, String verzeichnis) throws Exception {

		AsyncDialogUtil.setText("Exportiere " + BonReferenzen.getDateiname() + "...");
		CSVGenerator.writeHeader(BonReferenzen.getCSVHeader(), BonReferenzen.getDateiname(), verzeichnis);

	}
}
