/*
 * Exports one CSV row per signed receipt and TSE action for each settlement in the Kopfdaten.
 * After writing the header, it runs one prepared query per settlement date. The query is
 * restricted to the current anwid and gesch from CBasis and to settled receipts with STANDARD or
 * STORNO actions. Each result row is mapped to a Bonkopf, and its CSV line is appended to the file
 * that received the header.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.Bonkopf;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BonkopfGenerator {

	public static void generateBonkopf(Kopfdaten kd, String verzeichnis) throws Exception {

		AsyncDialogUtil.setText("Exportiere " + Bonkopf.getDateiname() + "...");
		CSVGenerator.writeHeader(Bonkopf.getCSVHeader(), Bonkopf.getDateiname(), verzeichnis);

		// Revenue sums positions of posart E or U, excluding FAMILIE and KREDIT% articles, and is
		// 0 when a receipt has none. Grouping by receipt id and action gives separate rows for a
		// receipt signed both as STANDARD and as STORNO. Operator and customer data come through
		// left joins on the person history, so missing persons yield 0 or empty strings.
		String sql = """
				select bk_belegid, bk_belegnr, tses_aktion, tse_qrcode, bk_art, bk_erstellzeitpunkt,bk_kassierzeitpunkt,bk_stornierzeitpunkt,
				coalesce(sum(bp.bp_wert),0) as umsatz,
				coalesce(pma.pers_nr,0) as manr, coalesce(phma.persh_vorname,'') as ma_vorname, coalesce(phma.persh_nachname,'') as ma_nachname,
				coalesce(pkd.pers_nr,0) as kdnr, coalesce(phkd.persh_vorname,'') as kd_vorname, coalesce(phkd.persh_nachname,'') as kd_nachname, phkd.persh_perssatznr, coalesce(phkd.persh_straße,'') as kd_strasse, coalesce(phkd.persh_hausnummer,'') as kd_hnr, coalesce(phkd.persh_plz,'') as kd_plz, coalesce(phkd.persh_ort,'') as kd_ort
				from belegkopf bk
				join tse_sigaktionen ts on bk.anwid=ts.anwid and bk.gesch=ts.gesch and ts.tses_belegid=bk_belegid
				join tse_signaturdaten td on ts.anwid=td.anwid and ts.gesch=td.gesch and ts.tses_satznr=td.tse_tses_satznr
				left join personen_historie phma on bk.anwid=phma.anwid and bk.gesch=phma.gesch and bk_h_hauptbediener = phma.persh_satznr\s
				left join personen pma on bk.anwid=pma.anwid and bk.gesch=pma.gesch and phma.persh_perssatznr=pma.pers_satznr
				left join personen_historie phkd on bk.anwid=phkd.anwid and bk.gesch=phkd.gesch and bk_h_kunde = phkd.persh_satznr\s
				left join personen pkd on bk.anwid=pkd.anwid and bk.gesch=pkd.gesch and phkd.persh_perssatznr=pkd.pers_satznr
				left join belegposition bp on bk.anwid =bp.anwid and bk.gesch = bp.gesch and bk_belegnr =bp.bp_belegnr and bp_art not like 'FAMILIE' and bp_art not like 'KREDIT%' and bp_posart in ('E', 'U')
				where
				bk.anwid=?
				and bk.gesch=?
				and bk_belegdatum=?
				and bk_abgerechnet=true
				and tses_aktion in ('STANDARD', 'STORNO')
				group by bk_belegid, tses_aktion;""";

		// The file is opened in append mode so rows follow the header written above; the statement
		// is reused, and only its parameters change per settlement.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql);
				BufferedWriter bw = new BufferedWriter(
						new FileWriter(verzeichnis + "/" + Bonkopf.getDateiname(), true));) {

			for (Abrechnung abrechnung : kd.getAbrechnungen()) {
				Bonkopf bk = null;
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setDate(3, abrechnung.getBelegdatum());

				try (ResultSet rs = ps.executeQuery();) {
					while (rs.next()) {
						bk = new Bonkopf();
						bk.setzKasseId(kd.getzKasseId());
						bk.setzErstellung(abrechnung.getzErstellung());
						bk.setzNr(abrechnung.getzNr());


						int bonID = rs.getInt("bk_belegid");
						int belegNr = rs.getInt("bk_belegnr");

						bk.setBonId(bonID);
						bk.setBonNr(belegNr);

						String tsedata = rs.getString("tse_qrcode");
						String bonTyp = TSEExportUtil.getBonTyp(tsedata);
						bk.setBonTyp(bonTyp);

						bk.setBonName(rs.getString("bk_art"));
						bk.setTerminalId("");

						// A STORNO action negates the revenue, e.g. 12.50 becomes -12.50. It also
						// takes both start and end time from the cancellation timestamp instead of
						// the creation and checkout times.
						boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO");
						int stornoInt = storno ? 1 : 0;
						bk.setBonStorno(stornoInt);

						bk.setBonStart(rs.getTimestamp("bk_erstellzeitpunkt"));
						bk.setBonEnde(rs.getTimestamp("bk_kassierzeitpunkt"));
						if (storno) {
							bk.setBonStart(rs.getTimestamp("bk_stornierzeitpunkt"));
							bk.setBonEnde(rs.getTimestamp("bk_stornierzeitpunkt"));
						}

						// Because manr is coalesced to 0 and the names to empty strings, an
						// unknown operator gives id "0" and a name of a single space.
						bk.setBedienerId(rs.getString("manr"));
						String vnma = rs.getString("ma_vorname");
						String nnma = rs.getString("ma_nachname");
						bk.setBedienerName(vnma + " " + nnma);

						double umsatzBrutto = rs.getDouble("umsatz");
						if (storno) {
							umsatzBrutto = umsatzBrutto * -1;
						}
						bk.setUmsBrutto(umsatzBrutto);

						String kdnr = rs.getString("kdnr");
						String vnkd = rs.getString("kd_vorname");
						String nnkd = rs.getString("kd_nachname");
						String kdstr = rs.getString("kd_strasse");
						String kdhnr = rs.getString("kd_hnr");
						String kdplz = rs.getString("kd_plz");
						String kdort = rs.getString("kd_ort");

						bk.setKundeName(vnkd + " " + nnkd);
						bk.setKundeId(kdnr);

						// persh_perssatznr is not coalesced; getInt returns 0 for SQL NULL, so a
						// receipt without a customer passes 0 to getKDTyp.
						String kdTyp = TSEExportUtil.getKDTyp(rs.getInt("phkd.persh_perssatznr"));
						bk.setKundeTyp(kdTyp);
						bk.setKundeStrasse(kdstr + " " + kdhnr);
						bk.setKundePlz(kdplz);
						bk.setKundeOrt(kdort);
						bk.setKundeLand(TSEExportUtil.getISOLand());
						bk.setKundeUstId("");
						bk.setBonNotiz("");

						// Lines end in CRLF regardless of platform.
						bw.write(bk.getCSVZeile());
						bw.write("\r\n");

					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

}
