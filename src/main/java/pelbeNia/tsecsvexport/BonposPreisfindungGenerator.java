/*
 * Splits every discounted or surcharged receipt position into two CSV rows, a base-price row and a
 * discount or surcharge row, for each settlement's receipt date. The query rebuilds the base price
 * and the discount amount from the stored position value and the percentage. Both rows share the
 * receipt id, position, tax key and settlement data. Gross amounts are split into net and tax with
 * the position's tax rate, and the signs are arranged so the two rows add up to the signed
 * position value.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.BonposPreisfindung;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BonposPreisfindungGenerator {
	
	public static void generateBonposPreisfindung(Kopfdaten kd, String verzeichnis) throws Exception {
		
		AsyncDialogUtil.setText("Exportiere " + BonposPreisfindung.getDateiname() + "...");
		CSVGenerator.writeHeader(BonposPreisfindung.getCSVHeader(), BonposPreisfindung.getDateiname(), verzeichnis);
		
		
		// For a 10 percent discount on a position value of 90, the base is 90 / 0.9 = 100 and the
		// discount is 10. For a 10 percent surcharge on 110, the base is 110 / 1.1 = 100 and the
		// surcharge is 10. A missing tax record gives rate 0.
		String sql = 	"select bk_belegid,tses_aktion,bp_pos,bp_wert, \n" + 
						"coalesce(mwsth_steuersatz,0) as mwsth_steuersatz, mwsth_satznr, rabh_minus, rh.rabh_prozent, rh.rabh_bezeichnung, \n" + 
						"case when rabh_minus = 1 then round(bp_wert / ((100-rabh_prozent) / 100),2) else round(bp_wert / ((100+rabh_prozent) / 100),2) end as grundpreis,\n" + 
						"case when rabh_minus = 1 then round(bp_wert / ((100-rabh_prozent) / 100) * rabh_prozent / 100,2) else round(bp_wert / ((100+rabh_prozent) / 100) * rabh_prozent / 100,2) end as rabattwert\n" + 
						"from belegkopf bk\n" + 
						"join tse_sigaktionen ts on bk.anwid=ts.anwid and bk.gesch=ts.gesch and ts.tses_belegid=bk_belegid\n" + 
						"join tse_signaturdaten td on ts.anwid=td.anwid and ts.gesch=td.gesch and ts.tses_satznr=td.tse_tses_satznr \n" + 
						"join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk_belegnr = bp_belegnr\n" + 
						"left join mwst_historie mh on bp.anwid=mh.anwid and bp.gesch=mh.gesch and bp.bp_h_mwst=mh.mwsth_satznr \n" + 
						"left join rabatte_historie rh on bp.anwid=rh.anwid and bp.gesch=rh.gesch and bp.bp_h_rabatt=rh.rabh_satznr \n" + 
						"where\n" + 
						"bk.anwid=?\n" + 
						"and bk.gesch=?\n" + 
						"and bk_belegdatum = ?\n" + 
						"and bk_abgerechnet =true\n" + 
						"and ts.tses_aktion in ('STANDARD', 'STORNO')\n" + 
						"and bp_h_rabatt > 0\n" + 
						"and bp.bp_posart in ('E','U')\n" +
						"order by bk_belegid ,tses_aktion, bp_pos;";
		
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql);
				BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + BonposPreisfindung.getDateiname(), true))) {
			
			for (Abrechnung abrechnung : kd.getAbrechnungen()) {
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setDate(3, abrechnung.getBelegdatum());
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						BonposPreisfindung bpGrund = new BonposPreisfindung();
						BonposPreisfindung bpRabatt = new BonposPreisfindung();
						bpGrund.setzKasseId(kd.getzKasseId());
						bpRabatt.setzKasseId(kd.getzKasseId());

						bpGrund.setzErstellung(abrechnung.getzErstellung());
						bpRabatt.setzErstellung(abrechnung.getzErstellung());
						bpGrund.setzNr(abrechnung.getzNr());
						bpRabatt.setzNr(abrechnung.getzNr());
						
						bpGrund.setBonId(rs.getInt("bk_belegid"));
						bpRabatt.setBonId(rs.getInt("bk_belegid"));
						bpGrund.setPosZeile(rs.getInt("bp_pos"));
						bpRabatt.setPosZeile(rs.getInt("bp_pos"));
						
						// A true value picks the discount label and matches the SQL branch that
						// divides by (100 - percent).
						boolean min = rs.getBoolean("rabh_minus");
						
						if (min) {
							bpRabatt.setTyp("Rabatt");
						} else {
							bpRabatt.setTyp("Zuschlag");
						}
						bpGrund.setTyp("Grundpreis");
						
						// The tax key depends only on the tax history record number, which getInt
						// returns as 0 when the left join found none.
						int ustKey = TSEExportUtil.getMWSTKey(rs.getInt("mwsth_satznr"));
						
						bpGrund.setUstSchluessel(ustKey);
						bpRabatt.setUstSchluessel(ustKey);
						
						// Grundpreis
						double grundpreis = rs.getDouble("grundpreis");
						double rabattwert = rs.getDouble("rabattwert");
					
						boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO");
						if (storno) {
							grundpreis *= -1;
							rabattwert *= -1;
						}
						
						double mwstsatz = rs.getDouble("mwsth_steuersatz");
						
						// Net is gross divided by one plus the rate, so 100 at 19 percent gives
						// about 84.03 net and 15.97 tax; with rate 0, net equals gross.
						double grundpreisNetto = grundpreis / ((100 + mwstsatz) / 100);
						double grundpreisUst = grundpreis - grundpreisNetto;

						bpGrund.setPfBrutto(grundpreis);
						bpGrund.setPfNetto(grundpreisNetto);
						bpGrund.setPfUst(grundpreisUst);
						bpGrund.setBezeichung("Grundpreis");
						
						// Preisfindung
						if (!min) {
							// Negating a surcharge here lets the later negation leave it positive.
							// On a STANDARD receipt the base row of 100 plus the surcharge row of
							// 10 then add up to the position value of 110.
							rabattwert *= -1;
						}
						double rabattwertNetto = rabattwert / ((100 + mwstsatz) / 100);
						double rabattwertUst = rabattwert - rabattwertNetto;
						
						// The Rabatt row carries the negated rabattwert: a discount of 10 on a
						// STANDARD receipt is exported as -10, on a STORNO receipt as +10; a
						// surcharge keeps its sign.
						bpRabatt.setPfBrutto(-rabattwert);
						bpRabatt.setPfNetto(-rabattwertNetto);
						bpRabatt.setPfUst(-rabattwertUst);
						bpRabatt.setBezeichung(rs.getString("rabh_bezeichnung"));
						
						bw.write(bpGrund.getCSVZeile());
						bw.write("\r\n");
						bw.write(bpRabatt.getCSVZeile());
						bw.write("\r\n");
					}
				}
			}
			
		}
		
	}

}
