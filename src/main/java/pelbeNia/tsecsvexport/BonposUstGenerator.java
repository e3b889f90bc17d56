/*
 * Writes one CSV row per receipt line for the position tax file. writeHeader first recreates the
 * file with its header line. Then one prepared query runs for each settlement day in kopfdaten,
 * reading the day's settled receipts that carry a STANDARD or STORNO signature action, together
 * with their E and U lines and tax rates. Each row's gross, net and tax amounts are negated for
 * STORNO, wrapped in a BonposUst and appended with CRLF endings.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.BonposUst;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.ResultSet;

public class BonposUstGenerator {

	public static void generateBonposUst(Kopfdaten kopfdaten, String verzeichnis) throws Exception {

		AsyncDialogUtil.setText("Exportiere " + BonposUst.getDateiname() + "...");
		CSVGenerator.writeHeader(BonposUst.getCSVHeader(), BonposUst.getDateiname(), verzeichnis);

		// Net is gross / (100 + rate) * 100 and tax is gross minus that, both rounded to two
		// places in SQL. A line without a matching mwst_historie row counts as rate 0. Example:
		// bp_wert 119 at rate 19 gives netto 119/119*100 = 100.00 and ust 19.00; at rate 0 netto
		// equals bp_wert and ust is 0.00.
		String sql = "select  bk_belegid,tses_aktion,bp_pos,bp_h_mwst,bp_wert, coalesce(mwsth_steuersatz,0) as mwsth_steuersatz,\n"
				+ "round(bp_wert / (100 + coalesce(mwsth_steuersatz,0)) * 100,2) AS netto,\n"
				+ "round(bp.bp_wert - bp_wert / (100 + coalesce(mwsth_steuersatz,0)) * 100,2) AS ust \n"
				+ "from belegkopf bk\n"
				+ "join tse_sigaktionen ts on bk.anwid=ts.anwid and bk.gesch=ts.gesch and ts.tses_belegid=bk_belegid\n"
				+ "join tse_signaturdaten td on ts.anwid=td.anwid and ts.gesch=td.gesch and ts.tses_satznr=td.tse_tses_satznr \n"
				+ "join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk_belegnr = bp_belegnr\n"
				+ "left join mwst_historie mh on bp.anwid=mh.anwid and bp.gesch=mh.gesch and bp.bp_h_mwst=mh.mwsth_satznr \n"
				+ "where\n"
				+ "bk.anwid=?\n"
				+ "and bk.gesch=?\n"
				+ "and bk_belegdatum = ?\n"
				+ "and bk_abgerechnet =true\n"
				+ "and ts.tses_aktion in ('STANDARD', 'STORNO')\n"
				+ "and bp.bp_posart in ('E','U')\n"
				+ "and bp.bp_art not like 'FAMILIE'\n"
				+ "order by bk_belegid ,tses_aktion, bp_pos;";

		// One statement serves every settlement; all three parameters are set again on each pass,
		// so only the date actually changes.
		try (var ps = MySQLConnection.GetStatement(sql)) {

			// Append mode is required because writeHeader has just truncated the file and written
			// the header; without it the header would be overwritten.
			try (var bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + BonposUst.getDateiname(), true))) {

				for (var abrechnung : kopfdaten.getAbrechnungen()) {
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2, CBasis.gesch);
					// A settlement covers every settled receipt whose bk_belegdatum equals its
					// date.
					ps.setDate(3, abrechnung.getBelegdatum());
					try (ResultSet rs = ps.executeQuery()) {
						while (rs.next()) {
							BonposUst bu = new BonposUst();
							bu.setzKasseId(kopfdaten.getzKasseId());
							bu.setzErstellung(abrechnung.getzErstellung());
							bu.setzNr(abrechnung.getzNr());
							bu.setBonId(rs.getInt("bk_belegid"));
							bu.setPosZeile(rs.getInt("bp_pos"));

							// The stored history number bp_h_mwst is not exported directly;
							// TSEExportUtil.getMWSTKey turns it into the exported key.
							int ustKey = TSEExportUtil.getMWSTKey(rs.getInt("bp_h_mwst"));
							bu.setUstSchluessel(ustKey);

							double brutto = rs.getDouble("bp_wert");
							double netto = rs.getDouble("netto");
							double ust = rs.getDouble("ust");

							// The SQL IN filter guarantees tses_aktion is STANDARD or STORNO, so
							// it is never null here. A receipt with both actions yields its lines
							// twice, first positive and then negated: 119/100/19 becomes
							// -119/-100/-19.
							boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO");
							if (storno) {
								brutto *= -1;
								netto *= -1;
								ust *= -1;
							}

							bu.setPosBrutto(brutto);
							bu.setPosNetto(netto);
							bu.setPosUst(ust);

							bw.write(bu.getCSVZeile());
							// CRLF matches the line ending writeHeader uses for the header.
							bw.write("\r\n");
						}
					}
				}
			}

		} catch (Exception e) {
			throw e;
		}
	}

}
