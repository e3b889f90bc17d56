/*
 * Writes one closing row per settlement to the StammAbschluss file. Company name, address and tax
 * numbers are read once from firmenstamm. Then, for each settlement, the first and last settled
 * receipt numbers of its date are queried, along with payment sums split into cash and non-cash.
 * Missing booking date or settlement time aborts the export with an exception.
 */
package pelbeNia.tsecsvexport;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.StammAbschluss;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.math.BigDecimal;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class StammAbschlussGenerator {

	public static void generateStammAbschluss(Kopfdaten kopfdaten, String verzeichnis) throws Exception {
		AsyncDialogUtil.setText("Exportiere " + StammAbschluss.getDateiname() + "...");

		CSVGenerator.writeHeader(StammAbschluss.getCSVHeader(), StammAbschluss.getDateiname(), verzeichnis);

		String sqlFirmenstamm = "select fs_firmenkopf, fs_straße, fs_hausnummer, fs_plz, fs_ort, fs_steuernummer, fs_stnr from firmenstamm where anwid = ? and gesch = ?;";

		String name = null;
		String strasse = null;
		String plz = null;
		String ort = null;
		// The country code is fixed and not read from the database.
		String land = "DEU";
		String ustid = null;
		String stnr = null;
		try (var ps = MySQLConnection.GetStatement(sqlFirmenstamm)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			try (ResultSet rs = ps.executeQuery()) {
				// If several firmenstamm rows match, the last one's values are used.
				while (rs.next()) {
					name = rs.getString("fs_firmenkopf");
					strasse = rs.getString(2) + " " + rs.getString(3);
					plz = rs.getString(4);
					ort = rs.getString(5);
					ustid = rs.getString(6);
					stnr = rs.getString(7);
				}
			}

		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			return;
		}

		// An aggregate without GROUP BY always returns one row. On a day with no settled receipts,
		// next() is still true and the start and end ids are null.
		String sqlBelege = "select min(bk_belegnr) as minbelegnr, max(bk_belegnr) as maxbelegnr from belegkopf where anwid = ? and gesch = ? and bk_belegdatum = ? and bk_abgerechnet= true";

		// Only payments whose type is exactly Bar or Unbar are joined, and cancelled receipts are
		// excluded. Sums are grouped into a Bar and an Unbar row for the day.
		String sqlZahlungen = "select sum(bz.bz_betrag), bk.bk_belegdatum, if(zh.zah_artbez = 'Bar', 'Bar', 'Unbar') zahlart from ((belegzahlung bz join zahlarten_historie zh on bz.anwid= zh.anwid and bz.gesch=zh.gesch and bz.bz_h_zahlart = zh.zah_satznr and zh.zah_artbez in ('Bar', 'Unbar')) join belegkopf bk on bz.anwid=bk.anwid and bz.gesch=bk.gesch and bz.bz_belegnr = bk.bk_belegnr) where bz.anwid = ? and bz.gesch = ? and bk.bk_belegdatum = ? and bk.bk_abgerechnet = true and bk.bk_storniert = false group by bk.bk_belegdatum, zahlart;";

		try (var psBelege = MySQLConnection.GetStatement(sqlBelege)) {

			try (var bw = new BufferedWriter(new FileWriter(verzeichnis + "/" + StammAbschluss.getDateiname(), true))) {

				for (var abrechnung : kopfdaten.getAbrechnungen()) {
					StammAbschluss sa = null;
					psBelege.setInt(1, CBasis.anwid);
					psBelege.setInt(2, CBasis.gesch);
					psBelege.setDate(3, abrechnung.getBelegdatum());
					// Both checks run before the query, so a missing booking date or settlement
					// time stops the whole export at this settlement. Rows already written stay in
					// the file.
					if (abrechnung.getBuchungsdatum() == null) {
						throw new Exception("Abrechnung für " + abrechnung.getBelegdatum() + " hat kein Buchungsdatum!");
					}
					if (abrechnung.getzErstellung() == null) {
						throw new Exception("Abrechnung für " + abrechnung.getBelegdatum() + " hat keinen Abrechnungszeitpunkt!");
					}
					
					try (ResultSet rsBelege = psBelege.executeQuery()) {
						if (rsBelege.next()) {
							sa = new StammAbschluss();
							sa.setzKasseId(kopfdaten.getzKasseId());
							sa.setzErstellung(abrechnung.getzErstellung());
							sa.setzNr(abrechnung.getzNr());
							sa.setzBuchungstag(abrechnung.getBuchungsdatum());
							sa.setTaxonomieVersion("2.3");
							sa.setzStartId(rsBelege.getString("minbelegnr"));
							sa.setzEndeId(rsBelege.getString("maxbelegnr"));
							sa.setName(name);
							sa.setStrasse(strasse);
							sa.setPlz(plz);
							sa.setOrt(ort);
							sa.setLand(land);
							sa.setStnr(stnr);
							sa.setUstid(ustid);

							// This statement is prepared anew for each settlement rather than once
							// outside the loop.
							try (PreparedStatement psZahlungen = MySQLConnection.GetStatement(sqlZahlungen)) {
								psZahlungen.setInt(1, CBasis.anwid);
								psZahlungen.setInt(2, CBasis.gesch);
								psZahlungen.setDate(3, abrechnung.getBelegdatum());

								try (ResultSet rs = psZahlungen.executeQuery()) {
									// Example: rows Bar 50.00 and Unbar 30.00 give betragAlle
									// 80.00 and betragBar 50.00, exported as "80,00" and "50,00".
									// With no payments both stay "0.0" and are exported as "0,0".
									var betragAlle = new BigDecimal("0.0");
									var betragBar = new BigDecimal("0.0");
									while (rs.next()) {
										betragAlle = betragAlle.add(rs.getBigDecimal(1));
										if (rs.getString("zahlart").equals("Bar")) {
											betragBar = betragBar.add(rs.getBigDecimal(1));
										}
									}
									sa.setzSeZahlungen(betragAlle.toString().replace('.', ','));
									sa.setzSeBarzahlungen(betragBar.toString().replace('.', ','));
								}
							}

							bw.write(sa.getCSVZeile());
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
