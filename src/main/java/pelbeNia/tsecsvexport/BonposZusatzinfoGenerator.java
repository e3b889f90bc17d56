/*
 * Writes only the header line of the position additional-info file, creating or truncating it; no
 * data rows follow.
 */
package pelbeNia.tsecsvexport;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.tsecsvexport.zeilen.BonposZusatzinfo;

public class BonposZusatzinfoGenerator {
	public static void generateBonposZusatzinfo(Kopfdaten kopfdaten, String verzeichnis) throws Exception {
		AsyncDialogUtil.setText("Exportiere " + BonposZusatzinfo.getDateiname() + "...");
		CSVGenerator.writeHeader(BonposZusatzinfo.getCSVHeader(), BonposZusatzinfo.getDateiname(), verzeichnis);
	}

}
