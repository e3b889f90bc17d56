/*
 * Exports the positions of settled receipts for each settlement's receipt date as CSV rows
 * appended after the header. Only positions of kind E or U on receipts with a STANDARD or STORNO
 * TSE action are read, ordered by receipt, action and position. A position is described from the
 * service history when it references a service, otherwise from the article history, with the
 * booking text as last resort. A cancellation shows only as a negated unit price.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.Bonpos;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BonposGenerator {

	public static void generateBonpos(Kopfdaten kd, String verzeichnis) throws Exception {
		
		AsyncDialogUtil.setText("Exportiere " + Bonpos.getDateiname() + "...");
		CSVGenerator.writeHeader(Bonpos.getCSVHeader(), Bonpos.getDateiname(), verzeichnis);

		String sql = 	"select bk.bk_belegnr, bk.bk_belegid, tses_aktion,\n" + 
						"bp.bp_pos, bp.bp_art, bp.bp_gutscheinnr, bp.bp_h_artikel, bp.bp_anzahl, bp_epreis, bp.bp_h_dl, bp.bp_buchungstext,\n" +
						"arth_nr, ah.arth_bezeichnung, arth_barcode, arth_inhalt, arth_gebinde, wgr_nr,wgr_bezeichnung,\n" + 
						"dlh_nr, dlh_bezeichnung, dlu_nr, dlu_bezeichnung\n" +
						"from belegkopf bk\n" + 
						"join tse_sigaktionen ts on bk.anwid=ts.anwid and bk.gesch=ts.gesch and ts.tses_belegid=bk_belegid\n" + 
						"join tse_signaturdaten td on ts.anwid=td.anwid and ts.gesch=td.gesch and ts.tses_satznr=td.tse_tses_satznr \n" + 
						"join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk_belegnr = bp_belegnr\n" + 
						"left join artikel_historie ah on bp.anwid=ah.anwid and bp.gesch=ah.gesch and bp.bp_h_artikel = ah.arth_satznr \n" + 
						"left join artikel_warengruppen aw on ah.anwid=aw.anwid and ah.gesch=aw.gesch and ah.arth_warengruppe=aw.wgr_satznr \n" + 
						"left join dienstleistungen_historie dh on bp.anwid=dh.anwid and bp.gesch=dh.gesch and bp.bp_h_dl = dh.dlh_satznr  \n" +
						"left join dienstleistungen_untergruppen dlu on dh.anwid=dlu.anwid and dh.gesch=dlu.gesch and dh.dlh_untergruppe=dlu.dlu_satznr \n" +
						"where\n" + 
						"bk.anwid=?\n" + 
						"and bk.gesch=?\n" + 
						"and bk_belegdatum =?\n" + 
						"and bk_abgerechnet =true\n" + 
						"and ts.tses_aktion in ('STANDARD', 'STORNO')\n" +
						"and bp.bp_posart in ('E','U')\n" +
						"order by bk_belegid, tses_aktion, bp.bp_pos;";
		
		// Append mode keeps the header written above; the single statement is re-bound for each
		// settlement rather than prepared again.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql);
				BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + Bonpos.getDateiname(), true))) {

			for (Abrechnung abrechnung : kd.getAbrechnungen()) {
				Bonpos bp = null;
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setDate(3, abrechnung.getBelegdatum());
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						bp = new Bonpos();
						bp.setzKasseId(kd.getzKasseId());
						
						bp.setzErstellung(abrechnung.getzErstellung());
						bp.setzNr(abrechnung.getzNr());
						
						// getInt yields 0 for a SQL NULL, so a value above zero means the position
						// references a service or article history record.
						int dlsatznr = rs.getInt("bp_h_dl");
						int artsatznr = rs.getInt("bp_h_artikel");
							
						bp.setBonId(rs.getInt("bk_belegid"));
						bp.setPosZeile(rs.getInt("bp_pos"));
							
						bp.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
						
						if (dlsatznr > 0) {
							bp.setArtikeltext(rs.getString("dlh_bezeichnung"));
						} else {
							if (artsatznr > 0) {
								bp.setArtikeltext(rs.getString("arth_bezeichnung"));
							} else {
								bp.setArtikeltext(rs.getString("bp_buchungstext"));
							}
						}
							
						bp.setPosTerminalId("");
						
						// The business-case type is looked up by receipt number and position, not
						// taken from this row's other columns.
						String gvTyp = TSEExportUtil.getGVTyp(rs.getInt("bk_belegnr"), rs.getInt("bp_pos"));
						bp.setGvTyp(gvTyp);
						
						bp.setGvName(rs.getString("bp_art"));
						bp.setInhaus(0);
							
						// The position storno flag stays 0 on every row; a STORNO action shows
						// only through the negated price below.
						bp.setpStorno("0");
						bp.setAgenturId("");
						
						if (dlsatznr > 0) {
							bp.setArtNr(rs.getString("dlh_nr"));
						} else {
							bp.setArtNr(rs.getString("arth_nr"));
						}
						// A null or empty number, for example on a position with neither a service
						// nor an article, is written as KEINE ANGABE.
						if (bp.getArtNr() == null || bp.getArtNr().isEmpty()) {
							bp.setArtNr("KEINE ANGABE");
						}
						
						// GTIN and unit come from the article columns even for service positions,
						// where the left join may leave them null.
						bp.setGtin(rs.getString("arth_barcode"));
						
						// A service position takes its group from the service subgroup and any
						// other position from the article product group; a missing group gives id
						// 0.
						if (dlsatznr > 0) {
							bp.setWarengrId(rs.getInt("dlu_nr"));
						} else {
							bp.setWarengrId(rs.getInt("wgr_nr"));
						}
						if (dlsatznr > 0) {
							bp.setWarengr(rs.getString("dlu_bezeichnung"));
						} else {
							bp.setWarengr(rs.getString("wgr_bezeichnung"));
						}

						
						bp.setMenge(rs.getDouble("bp_anzahl"));
						bp.setFaktor(1);
						bp.setEinheit(rs.getString("arth_gebinde"));
						
						boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO"); 
						
						// The quantity keeps its sign and only the unit price flips, so a STORNO
						// position at 3.20 is exported with -3.20.
						double preis = rs.getDouble("bp_epreis");
						if (storno) {
							preis *= -1;
						}
						bp.setStkBr(preis);

						bw.write(bp.getCSVZeile());
						bw.write("\r\n");
					}
				}

			}

		}

	}

}
