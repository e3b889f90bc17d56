/*
 * Exports the per-receipt VAT breakdown. After the BonkopfUst header, it queries each settlement
 * date and appends one CSV row per receipt, TSE action and VAT rate group, with amounts negated
 * for STORNO actions.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.BonkopfUst;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BonkopfUstGenerator {

	public static void generateBonkopfUst(Kopfdaten kd, String verzeichnis) throws Exception {

		AsyncDialogUtil.setText("Exportiere " + BonkopfUst.getDateiname() + "...");
		CSVGenerator.writeHeader(BonkopfUst.getCSVHeader(), BonkopfUst.getDateiname(), verzeichnis);

		// Netto is derived from gross position value and rate, e.g. 119 at 19 % gives 119/119*100
		// = 100 netto and 19 ust. A missing VAT history row counts as 0 %, so netto equals brutto.
		// Each of the three values is rounded on its own from unrounded sums, so ust can differ by
		// a cent from rounded brutto minus rounded netto.
		String sql = """
				select
					bk_belegid,
					bk_belegnr,
					tses_aktion,
				   mh.mwsth_satznr,
					mh.mwsth_bezeichnung,
					coalesce(mwsth_steuersatz,0) as mwsth_steuersatz,
					mh.mwsth_mwstsatznr,
				round(Sum(bp.bp_wert),2) AS brutto,
				round(Sum(bp_wert / (100 + coalesce(mwsth_steuersatz,0)) * 100),2) AS netto,
				round(Sum(bp.bp_wert) - Sum(bp_wert / (100 + coalesce(mwsth_steuersatz,0)) * 100),2) AS ust
				from belegkopf bk
				join tse_sigaktionen ts on bk.anwid=ts.anwid and bk.gesch=ts.gesch and ts.tses_belegid=bk_belegid
				join tse_signaturdaten td on ts.anwid=td.anwid and ts.gesch=td.gesch and ts.tses_satznr=td.tse_tses_satznr
				join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk_belegnr=bp.bp_belegnr
				left join mwst_historie mh on bp.anwid =mh.anwid and bp.gesch =mh.gesch and bp.bp_h_mwst =mh.mwsth_satznr\s
				where
				bk.anwid=?
				and bk.gesch=?
				and bk_belegdatum =?
				and bk_abgerechnet =true
				and ts.tses_aktion in ('STANDARD', 'STORNO')
				and bp.bp_posart in ('E','U')
				and bp.bp_art not like 'FAMILIE'
				and bp.bp_art not like 'KREDIT%'
				group by bk_belegid,\s
					tses_aktion,
					mh.mwsth_mwstsatznr;""";

		// Append mode places the rows after the header; the prepared statement is reused per
		// settlement with new parameters.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql);
				BufferedWriter bw = new BufferedWriter(
						new FileWriter(verzeichnis + "/" + BonkopfUst.getDateiname(), true));) {

			for (Abrechnung abrechnung : kd.getAbrechnungen()) {
				BonkopfUst bku = null;
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setDate(3, abrechnung.getBelegdatum());

				try (ResultSet rs = ps.executeQuery();) {
					while (rs.next()) {
						bku = new BonkopfUst();
						bku.setzKasseId(kd.getzKasseId());
						bku.setzErstellung(abrechnung.getzErstellung());
						bku.setzNr(abrechnung.getzNr());

						bku.setBonId(rs.getString("bk_belegid"));

						// The VAT key is looked up from the history record number; a NULL from the
						// left join reads as 0 through getInt.
						int ustSchluessel = TSEExportUtil.getMWSTKey(rs.getInt("mwsth_satznr"));
						bku.setUstSchluessel(ustSchluessel);

						double brutto = rs.getDouble("brutto");
						double netto = rs.getDouble("netto");
						double ust = rs.getDouble("ust");

						// STORNO negates all three amounts, e.g. brutto 11.90 becomes -11.90.
						boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO");
						if (storno) {
							brutto = brutto * -1;
							ust = ust * -1;
							netto = netto * -1;
						}
						bku.setBonBrutto(brutto);
						bku.setBonNetto(netto);
						bku.setBonUst(ust);

						bw.write(bku.getCSVZeile());
						bw.write("\r\n");

					}
				}
			}
		} catch (Exception ex) {
			throw ex;
		}
	}

}
