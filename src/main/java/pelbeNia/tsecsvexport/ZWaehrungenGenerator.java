/*
 * Writes the ZWaehrungen CSV file. The header is written first. Then, for each Abrechnung of the
 * Kopfdaten, one shared prepared query sums the cash payments of settled, non-cancelled receipts
 * dated on its Belegdatum. Each result group is appended as one line with the Kasse ID, the
 * Abrechnung's Z creation and Z number, the configured currency and the summed amount.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.ZWaehrungen;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class ZWaehrungenGenerator {
	
	public static void generateZWaehrungen(Kopfdaten kd, String verzeichnis) throws Exception{
		AsyncDialogUtil.setText("Exportiere " + ZWaehrungen.getDateiname() + "...");
		
		CSVGenerator.writeHeader(ZWaehrungen.getCSVHeader(), ZWaehrungen.getDateiname(), verzeichnis); // schreibe den Header
		
		
		// Summiert die Barzahlungen der abgerechneten, nicht stornierten Belege je Zahlart-Art.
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
				+ "       and zah_artbez = 'Bar'\n"
				+ "		group by zaa_satznr;";
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			// The file is opened in append mode, so the lines follow the header written just
			// before.
			try(BufferedWriter writer = new BufferedWriter(new FileWriter(verzeichnis + "/" + ZWaehrungen.getDateiname(), true))) {
				// Zuerst schleife ich über alle Abrechnungen
				for(Abrechnung r : kd.getAbrechnungen()) {
					// The statement is prepared once, and its three parameters are bound again for
					// every Abrechnung before each execution.
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2,CBasis.gesch);
					ps.setDate(3, r.getBelegdatum());
					
					try(ResultSet rs = ps.executeQuery()) {
						while(rs.next()) {
							ZWaehrungen zw = new ZWaehrungen(); // Diese Zeile wird nun in die Datei geschrieben

							zw.setzKasseId(kd.getzKasseId());
							zw.setzErstellung(r.getzErstellung());
							zw.setzNr(r.getzNr());
							
							// Währung aus der Geschäftskonfiguration
							zw.setZahlartWaeh(CConfig.getGeschaeftConfig("WAEHRUNG"));
							
							// This is the grouped sum from the query. An Abrechnung whose date has
							// no cash payments returns no rows and so adds no line.
							double betrag = rs.getDouble("betrag");
							zw.setZahlartBetragWaeh(betrag);
									
							// Schreibe in die Datei
							writer.write(zw.getCSVZeile());
							// Each line ends with CRLF.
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
