package pelbeNia.tsecsvexport;

import privalix.CBasis;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.tsecsvexport.zeilen.ZGvTyp;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * Builds the ZGvTyp file. Positions from all Abrechnungen are summed per Z creation time, Z
 * number, type, name and USt key, and each sum becomes one line.
 */
public class ZGvTypGenerator {

	/*
	 * Erstellt die ZGvTyp Datei, welche die Geschäftsvorfälle enthält.
	 */
	public static void generateZGvTyp(Kopfdaten kd, String verzeichnis) throws Exception{
		AsyncDialogUtil.setText("Exportiere " + ZGvTyp.getDateiname() + "...");
		
		// The header call creates the file. The data lines are appended later by an append-mode
		// writer, so this call must stay ahead of the loop.
		CSVGenerator.writeHeader(ZGvTyp.getCSVHeader(), ZGvTyp.getDateiname(), verzeichnis); // schreibe den Header
				
		// Dieses SQL Statement liest die signierten Belegpositionen aus, welche abgerechnet wurden und am gleichen Datum
		// ausgestellt wurden wie die Abrechnung. Außerdem müssen es Positionen der Art 'E' oder 'U' sein.
		// Netto und USt werden aus dem Bruttowert und dem Steuersatz berechnet.
		String sqlBelege = "select bk_belegnr,bk_belegid,tses_aktion,bp_pos,bp_art,bp_wert,bp_h_mwst,coalesce(mwsth_steuersatz,0) as mwsth_steuersatz,\n"
				+ "round(bp_wert / (100 + coalesce(mwsth_steuersatz,0)) * 100,2) AS netto,\n"
				+ "bp_wert - round(bp_wert / (100 + coalesce(mwsth_steuersatz,0)) * 100,2) AS ust\n"
				+ "from belegkopf bk\n"
				+ "join tse_sigaktionen ts on bk.anwid=ts.anwid and bk.gesch=ts.gesch and ts.tses_belegid=bk_belegid\n"
				+ "join tse_signaturdaten td on ts.anwid=td.anwid and ts.gesch=td.gesch and ts.tses_satznr=td.tse_tses_satznr \n"
				+ "join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk.bk_belegnr=bp.bp_belegnr\n"
				+ "left join mwst_historie mh on bp.anwid =mh.anwid and bp.gesch = mh.gesch and bp_h_mwst = mh.mwsth_satznr\n"
				+ "where\n"
				+ "bk.anwid=?\n"
				+ "and bk.gesch=?\n"
				+ "and ts.tses_aktion in ('STANDARD', 'STORNO')\n"
				+ "and bk_belegdatum =?\n"
				+ "and bk_abgerechnet =true\n"
				+ "and bp.bp_posart in ('E','U')\n"
				+ "order by bk_belegid,tses_aktion, bp_pos;";
				
		// Temporäre Liste, in der die Werte der Belegpositionen je Z-Erstellung, Z-Nummer, GV-Typ, Name und USt-Schlüssel summiert werden.
		List<GV> gvList = new ArrayList<>();
		
		// Jetzt werden die Belege jeder Abrechnung durchgegangen.
		for(Abrechnung r : kd.getAbrechnungen()) {
			try(PreparedStatement ps = MySQLConnection.GetStatement(sqlBelege)) {
				ps.setInt(1,CBasis.anwid);
				ps.setInt(2,CBasis.gesch);
				ps.setDate(3, r.getBelegdatum()); // Nur an dem selben Datum ausgestellte Belege einer Abrechnung werden ausgelesen.

	
				try(ResultSet rs = ps.executeQuery()) {
					// Alle Belegpositionen einlesen und als GV Objekt speichern (oder anpassen)
					while(rs.next()) {
						// The query returns only STANDARD or STORNO actions, so false here means a
						// regular sale.
						boolean storno = rs.getString("tses_aktion").equalsIgnoreCase("STORNO"); // Hier wird überprüft, ob es sich um einen Storno handelt. Also die Werte angepasst werden müssen.
						String typ = TSEExportUtil.getGVTyp(rs.getInt("bk_belegnr"), rs.getInt("bp_pos")); // Typ des Geschäftsvorfalls
						String name = rs.getString("bp_art"); // Name der Belegposition wird ermittelt.
						int ustKey = TSEExportUtil.getMWSTKey(rs.getInt("bp_h_mwst")); // USt-Schlüssel über den MwSt-Historiensatz ermitteln
						double brutto = rs.getDouble("bp_wert"); // Bruttobetrag der Position
						// The query computes netto as round(brutto / (100 + rate) * 100, 2) and
						// USt as the remainder, so netto + ust equals brutto exactly. For example,
						// 119.00 at 19 % gives 100.00 and 19.00. Without a tax rate the rate is 0,
						// so netto equals brutto and USt is 0.
						double netto = rs.getDouble("netto"); // Nettobetrag der Position
						double ust = rs.getDouble("ust"); // USt eben
						
						
						// Bei einem Storno werden Brutto, Netto und USt negiert.
						if(storno) {
							// The storno then cancels its sale within the same group: 119.00 plus
							// -119.00 sums to 0.
							brutto *= -1;
							netto *= -1;
							ust *= -1;
						}
						
						// und nun wird die Position in der Liste gespeichert
						addGV(gvList, r.getzErstellung(), r.getzNr(), typ, name, ustKey, brutto, netto, ust);
						}
				
					}
				
				
				}
		}
		
			// Jetzt wird die Datei geöffnet und alle GVs am Ende angehangen.
			
			try(BufferedWriter writer = new BufferedWriter(new FileWriter(verzeichnis + "/" + ZGvTyp.getDateiname(), true))) {
				ZGvTyp zt = null; 
						
				// Jetzt werden die ganzen aufgestellten Werte für die GV eingetragen
				for(GV gv : gvList) {
					zt = new ZGvTyp();
					zt.setzKasseId(kd.getzKasseId());
					zt.setzErstellung(gv.erstellung);
					zt.setzNr(gv.znr);
					zt.setGvTyp(gv.typ);
					zt.setGvName(gv.name);
					zt.setAgenturId("");
					zt.setUstSchlussel(gv.ustKey);
					zt.setzUmsBrutto(gv.uBrutto);
					zt.setzUmsNetto(gv.uNetto);
					zt.setzUst(gv.ust);
					
					writer.write(zt.getCSVZeile());
					writer.write("\r\n");
				}
			
			
			} catch (Exception ex) {
				throw ex;
			}
	
	}
	
	/*
	 * Addiert die Werte auf einen passenden vorhandenen GV oder legt einen neuen an.
	 */
	private static void addGV(List<GV> gvList, Timestamp dat, int nr, String typ, String name, int ustKey, double brutto, double netto, double ust) {
		// Groups match on creation time, Z number, typ, name and USt key.
		for(GV gv : gvList) { // Jetzt wird über die temporäre Liste, die vorhanden ist, durchgegangen
			// Passt der GV auf eine Zeile, welche schon vorher ausgefüllt wurde?
			if(gv.erstellung.equals(dat) && gv.znr == nr && Objects.equals(gv.typ, typ) && gv.name.equals(name) && gv.ustKey == ustKey) {			
				// Dann werden die Werte lediglich zu dieser Zeile hinzugerechnet.
				gv.uBrutto += brutto;
				gv.uNetto += netto;
				gv.ust += ust;
				return; // raus hier
			}
		}
		
		// Wenn keine passende Zeile existiert, so wird einfach ein neues GV Objekt erstellt und in der Liste gespeichert. 
		GV gv = new GV();
		gv.erstellung = dat;
		gv.znr = nr;
		gv.typ = typ;
		gv.name = name;
		gv.ustKey = ustKey;
		gv.uBrutto = brutto;
		gv.uNetto = netto;
		gv.ust = ust;
		
		// The list keeps groups in order of first occurrence, and this is the line order in the
		// file.
		gvList.add(gv);
	}
	
	
}
