/*
 * Writes the ZZahlart CSV file in the same way as the currency export. After the header, one
 * prepared query runs per Abrechnung with its Belegdatum and sums the cash and non-cash payments
 * of settled, non-cancelled receipts per payment kind. Each group becomes an appended line with
 * the Kasse ID, the Abrechnung's Z creation and Z number, a type of Bar or Unbar, the payment name
 * and the sum.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.ZZahlart;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ZZahlartGenerator {
	
	public static void generateZZahlart(Kopfdaten kd, String verzeichnis) throws Exception{
		AsyncDialogUtil.setText("Exportiere " + ZZahlart.getDateiname() + "...");
		
		CSVGenerator.writeHeader(ZZahlart.getCSVHeader(), ZZahlart.getDateiname(), verzeichnis); // schreibe den Header
		
		
		// Summiert die Bar- und Unbarzahlungen der abgerechneten, nicht stornierten Belege je Zahlart-Art.
		String sql = "select zaa_bezeichnung, zah_bezeichnung, zah_zasatznr, zah_artbez, sum(bz_betrag) as betrag\n"
				+ "from belegkopf bk\n"
				+ "	join belegzahlung bz on bk.anwid = bz.anwid and bk.gesch = bz.gesch and bk.bk_belegnr = bz.bz_belegnr\n"
				+ "	join zahlarten_historie zh on bz.anwid = zh.anwid and bz.gesch = zh.gesch and bz.bz_h_zahlart = zh.zah_satznr\n"
				+ "	join zahlarten z on zh.anwid = z.anwid and zh.gesch = z.gesch and zh.zah_zasatznr = z.za_satznr\n"
				+ "	join zahlarten_art za on z.anwid = za.anwid and z.gesch = za.gesch and z.za_art = za.zaa_satznr\n"
				+ "	where\n"
				+ "		bk.anwid = ?\n"
				+ "		and bk.gesch = ?\n"
				+ "		and bk.bk_belegdatum = ?\n"
				+ "		and bk.bk_abgerechnet = true\n"
				+ "		and bk.bk_storniert = false\n"
				+ "       and zah_artbez in ('Bar', 'Unbar')\n"
				+ "		group by zaa_satznr;";
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			// Append mode keeps the header line written just before at the top of the file.
			try(BufferedWriter writer = new BufferedWriter(new FileWriter(verzeichnis + "/" + ZZahlart.getDateiname(), true))) {
				// Zuerst schleife ich über alle Abrechnungen
				for(Abrechnung r : kd.getAbrechnungen()) {
					ZZahlart zz = null;
					// The parameters are bound again on the shared statement for every Abrechnung,
					// so each execution only sees receipts of that date.
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2,CBasis.gesch);
					ps.setDate(3, r.getBelegdatum());
					
					try(ResultSet rs = ps.executeQuery()) {
						while(rs.next()) {
							zz = new ZZahlart();
							zz.setzKasseId(kd.getzKasseId());
							zz.setzErstellung(r.getzErstellung());
							zz.setzNr(r.getzNr());
							
							// Alles außer Bar wird als Unbar ausgewiesen
							String zaaBez = rs.getString("zaa_bezeichnung");
							// Only a kind named Bar, in any letter case, keeps its name; any other
							// kind, for example a card kind, is written as Unbar.
							if(!zaaBez.equalsIgnoreCase("Bar")) {
								zaaBez = "Unbar";
							}
							zz.setZahlartTyp(zaaBez);
							zz.setZahlartName(rs.getString("zah_bezeichnung"));
							// This is the SQL sum for the group: for example, payments of 20.00
							// and 12.50 in one kind give 32.50.
							double zahlartBetrag = rs.getDouble("betrag");
							zz.setzZahlartBetrag(zahlartBetrag);
									
							// Schreibe in die Datei
							writer.write(zz.getCSVZeile());
							writer.write("\r\n");
						}
					}
				}
			}
		
		} catch (Exception ex) {
			throw ex;
		}
	
		
	}
	
	
}
