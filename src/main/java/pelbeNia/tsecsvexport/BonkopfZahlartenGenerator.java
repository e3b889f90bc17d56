/*
 * Writes one CSV row per receipt, TSE action and payment type for each settlement in the given
 * header data, appending the rows to a file whose header line is written first. For every
 * settlement, one prepared statement is re-bound to CBasis.anwid, CBasis.gesch and that
 * settlement's receipt date, and each grouped result row becomes a BonkopfZahlarten record. A
 * cancelled receipt has its summed amount negated, and a row classed as having no payment type is
 * written with amount zero.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.BonkopfZahlarten;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

public class BonkopfZahlartenGenerator {

	public static void generateBonkopfZahlarten(Kopfdaten kd, String verzeichnis) throws Exception {

		AsyncDialogUtil.setText("Exportiere " + BonkopfZahlarten.getDateiname() + "...");
		CSVGenerator.writeHeader(BonkopfZahlarten.getCSVHeader(), BonkopfZahlarten.getDateiname(), verzeichnis);

		// The subquery sums payment amounts per receipt, action and payment type. zt becomes
		// 'Keine' when that sum is zero or when the type class is neither Bar nor Unbar. That
		// includes receipts without payment rows, where the left joins yield NULL.
		String sql = "SELECT\n" + "    bk_belegid,\n" + "    bk_belegnr,\n" + "    tses_aktion,\n" + "    zt,\n"
				+ "    zah_bezeichnung,\n" + "    betrag\n" + "FROM (\n" + "    SELECT\n"
				+ "        bk_belegid,\n" + "        bk_belegnr,\n" + "        tses_aktion,\n" + "        case\n"
				+ "\t        WHEN sum(bz.bz_betrag) = 0 THEN 'Keine'\n"
				+ "            WHEN zh.zah_artbez = 'Bar' THEN 'Bar'\n"
				+ "            WHEN zh.zah_artbez = 'Unbar' THEN 'Unbar'\n"
				+ "            ELSE 'Keine'\n" + "        END AS zt,\n"
				+ "        zh.zah_bezeichnung,\n" + "        sum(bz.bz_betrag) AS betrag\n" + "    FROM\n"
				+ "        belegkopf bk\n"
				+ "        JOIN tse_sigaktionen ts ON bk.anwid = ts.anwid AND bk.gesch = ts.gesch AND ts.tses_belegid = bk_belegid\n"
				+ "        JOIN tse_signaturdaten td ON ts.anwid = td.anwid AND ts.gesch = td.gesch AND ts.tses_satznr = td.tse_tses_satznr\n"
				+ "        LEFT JOIN belegzahlung bz ON bk.anwid = bz.anwid AND bk.gesch = bz.gesch AND bk.bk_belegnr = bz.bz_belegnr\n"
				+ "        LEFT JOIN zahlarten_historie zh ON bz.anwid = zh.anwid AND bz.gesch = zh.gesch AND bz.bz_h_zahlart = zh.zah_satznr\n"
				+ "    where\n" + "    \tbk.anwid = ?\n" + "    \tand bk.gesch = ?\n"
				+ "        and bk_belegdatum = ?\n" + "        AND bk_abgerechnet = true\n"
				+ "        AND ts.tses_aktion IN ('STANDARD', 'STORNO')\n" + "    GROUP BY\n"
				+ "        bk_belegid,\n" + "        tses_aktion,\n" + "        zh.zah_artbez,\n"
				+ "        zh.zah_bezeichnung\n" + ") as subquery;";

		// The file is opened in append mode, so these rows land after whatever writeHeader put
		// there instead of replacing it.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql);
				BufferedWriter bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + BonkopfZahlarten.getDateiname(), true))) {

			for (Abrechnung abrechnung : kd.getAbrechnungen()) {
				BonkopfZahlarten bkz = null;
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setDate(3, abrechnung.getBelegdatum());
				try (ResultSet rs = ps.executeQuery()) {
					while (rs.next()) {
						bkz = new BonkopfZahlarten();
						bkz.setzKasseId(kd.getzKasseId());

						bkz.setzErstellung(abrechnung.getzErstellung());
						bkz.setzNr(abrechnung.getzNr());
						bkz.setBonId(rs.getInt("bk_belegid"));
						
						double betrag = rs.getDouble("betrag");
						// The query admits only STANDARD and STORNO actions, so the column is
						// never null here; a STORNO sum of 12.50 is exported as -12.50.
						boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO");
						if (storno) {
							betrag *= -1;
						}

						String zaTyp = rs.getString("zt");
						
						bkz.setZahlartTyp(zaTyp);
						
						String zaName = rs.getString("zah_bezeichnung");
						if (zaName == null) {
							zaName = "";
						}
						// For a 'Keine' row the name survives only if it contains 'kredit' in any
						// letter case; every other name becomes empty.
						if (zaTyp.equalsIgnoreCase("Keine") && !zaName.toLowerCase().contains("kredit")) {
							zaName = "";
						}
							
						bkz.setZahlartName(zaName);
						bkz.setZahlwaeCode(CConfig.getGeschaeftConfig("WAEHRUNG"));
						bkz.setZahlwaehBetrag(0);
						// A 'Keine' row always carries amount zero, even when its name was kept
						// above, so a Kredit row summing to 50.00 is written as 0.
						if (zaTyp.equalsIgnoreCase("Keine")) {
							betrag = 0;
						}
						bkz.setBasiswaehBetrag(betrag);
						
						
						bw.write(bkz.getCSVZeile());
						bw.write("\r\n");
					}
				}

			}

		}

	}

}
