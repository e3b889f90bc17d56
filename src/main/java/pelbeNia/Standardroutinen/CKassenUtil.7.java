package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.Privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.mitarbeitersatz;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class CKassenUtil {

	/**
	 * Copies one position of receipt QBelegNr into receipt ZBelegNr with one INSERT ... SELECT
	 * over every column of the source row. Receipt number, position, info records, staff, accounts
	 * and package number are replaced; all other columns are taken unchanged. Always returns
	 * ZBelegNr, even when an SQLException was only logged.
	 */
	public static int BelegPosKopieren(int ZBelegNr,int QBelegNr,int QPosNr,int Hauptbediener_Satznr,int paketNr){
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("SELECT * from belegposition where bp_belegnr = "+ QBelegNr +" and bp_pos = " + QPosNr + " and anwid = " + CBasis.anwid +  " and gesch = " + CBasis.gesch+" and bp_art not in ('FAMILIE')");        
			ResultSet rs = ps.executeQuery();
			rs.next();
			// Build an INSERT ... SELECT over all columns, replacing the ones that must change for the copy
			String sql="Select ";
			int info_id=0;
			int inf_gruppe=0;
			int newinfo_id=0;
			int dl_info_id=0;
			int new_dl_info_id=0;
			for (int i=1;i<rs.getMetaData().getColumnCount()+1;i++){
				if (i>1)sql=sql+", ";
				String Columname=rs.getMetaData().getColumnLabel(i);
				switch (Columname) {
					case "bp_belegnr":
						sql=sql+String.valueOf(ZBelegNr)+" as bp_belegnr";
						break;
					case "bp_pos":
						sql=sql+String.valueOf(Ermittel_Freie_Position(ZBelegNr))+" as bp_pos";
						break;
					case "bp_info":
						info_id=rs.getInt("bp_info");
						// A new info record number is only drawn when the source has one;
						// otherwise 0 is written and no info content is copied below.
						if (info_id!=0){
							inf_gruppe=information_data.get_InfoGruppeFromInfo(info_id);
							newinfo_id=information_data.getnewInformationSatzNr(inf_gruppe);
						}
						sql=sql+String.valueOf(newinfo_id)+" as bp_info";
						break;
					case "bp_dl_info":
						dl_info_id=rs.getInt("bp_dl_info");
						if (dl_info_id!=0)new_dl_info_id=information_data.getnewDLInformationSatzNr();
						sql=sql+String.valueOf(new_dl_info_id)+" as bp_dl_info";
						break;
					case "bp_h_ama":{
						int h_ama=rs.getInt("bp_h_ama");
						int ama=mitarbeiter_data.getMaSatzNrFromHistoriernsatz(h_ama);
						mitarbeitersatz ama_satz=new mitarbeitersatz();
						ama_satz.init(ama);
						// If the original advising staff member is not present on the entry date,
						// the copy is booked to the main server Hauptbediener_Satznr instead.
						if (!ama_satz.isAnwesend(CBasis.erfassungsdatum)){
							ama_satz.init(Hauptbediener_Satznr);
						}	
						sql=sql+String.valueOf(ama_satz.getHistorienSatzNr())+" as bp_h_ama";
						break;
					}
					case "bp_h_lma":{
						int h_lma=rs.getInt(Columname);
						int lma=mitarbeiter_data.getMaSatzNrFromHistoriernsatz(h_lma);
						mitarbeitersatz lma_satz=new mitarbeitersatz();
						// The performing staff member is only re-resolved to their current history
						// record, without a presence check.
						lma_satz.init(lma);
						sql=sql+String.valueOf(lma_satz.getHistorienSatzNr())+" as bp_h_lma";
						break;
					}
					case "bp_kontonr":{
						// Index 1 of the returned pair is the account number; bp_h_konto below
						// uses index 0 of the same call.
						int kontonr[]=getActKontoHfromBeleg(QBelegNr,QPosNr);
						sql=sql+String.valueOf(kontonr[1])+" as bp_kontonr";
						break;
					}
					case "bp_h_konto":{
						int kontoH[]=getActKontoHfromBeleg(QBelegNr,QPosNr);
						sql=sql+String.valueOf(kontoH[0])+" as bp_h_konto";
						break;
					}
					case "bp_paketnr":{
						sql=sql+paketNr+" as bp_paketnr";
						break;
					}
					default:
						// Any column not listed above is selected by its own name, so it is copied
						// as is.
						sql=sql+rs.getMetaData().getColumnLabel(i);
						break;
				}
			}
			// The placeholder order anwid, gesch, bp_belegnr, bp_pos must match the setInt calls
			// below.
			sql=sql+" from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?";
			// The source row is closed before the insert; every value needed later (info ids) has
			// already been read from it.
			MySQLConnection.CloseRecordset(rs);
			sql="Insert into belegposition "+sql;
			ps=con.prepareStatement(sql);    
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, QBelegNr);
			ps.setInt(4, QPosNr);
			ps.execute();
			ps.close();
			// Runs after the position insert and duplicates the info content under newinfo_id,
			// keeping group and field layout.
			if (info_id!=0){
				sql="Insert into informationen_inhalt "
				+ "SELECT "
				+ "informationen_inhalt.anwid, "
				+ "informationen_inhalt.gesch, "
				+ ""+newinfo_id+" AS infi_inf_satznr, "
				+ "informationen_inhalt.infi_gruppe, "
				+ "informationen_inhalt.infi_feld, "
				+ "informationen_inhalt.infi_bezeichnung, "
				+ "informationen_inhalt.infi_inhalt, "
				+ "informationen_inhalt.infi_pflicht, "
				+ "informationen_inhalt.infi_gruppenart, "
				+ "informationen_inhalt.infi_feldart "
				+ "FROM "
				+ "informationen_inhalt "
				+ "WHERE "
				+ "informationen_inhalt.anwid = "+CBasis.anwid +" "
				+ "AND informationen_inhalt.gesch = "+CBasis.gesch +" "
				+ "AND informationen_inhalt.infi_inf_satznr = "+info_id+"";
				ps=con.prepareStatement(sql);    
				ps.execute();
				ps.close();			
			}
			if (dl_info_id!=0){
				sql="Insert into personen_dl_informationen "
				+ "(anwid,gesch,dli_infonr,dli_feldnr,dli_perssatznr,dli_datum,dli_dlsatznr,dli_pflicht,dli_uebernahme,dli_gruppenname,dli_feldname,dli_inhalt)\n"
				+ " SELECT anwid,gesch,?,dli_feldnr,dli_perssatznr,now(),dli_dlsatznr,dli_pflicht,dli_uebernahme,dli_gruppenname,dli_feldname,"
				+ "case when dli_pflicht=true then '' else dli_inhalt end "
				+ "\n from personen_dl_informationen"+ "\n"
				+ " WHERE anwid=? and gesch=? and dli_infonr=?";
				ps=con.prepareStatement(sql);    
				ps.setInt(1, new_dl_info_id);
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, dl_info_id);
				ps.execute();
				ps.close();		
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return ZBelegNr;
	}
	/**
	 * MAX over no rows is SQL NULL, which getInt reads as 0. So a receipt without positions yields
	 * 0.
	 */
	public static int getMaxPaketNr(int belegnr) throws Exception  {
		String sql="select max(bp_paketnr) from belegposition where anwid=? and gesch=? and bp_belegnr=?";
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, belegnr);
			ResultSet res=ps.executeQuery();
			res.next();
			int count=res.getInt(1);
			return count;
		}catch (Exception ex) {
			throw ex;
		}
	}
	/**
	 * Returns 0 on any error, the same value as an empty receipt.
	 */
	public static double calcBelegSumme(int belegnr){
		double belegSumme=0;
                try (ResultSet rs = SQLUtilKasse.selectAufbauBelegSumme(belegnr)){
                    rs.next();
                    belegSumme=rs.getDouble("Summe");
                    return belegSumme;
                }
		catch (Exception ex){
        		Privalix.LOGGER.log(Level.SEVERE, null, ex);
			return 0;
		}
		
	}
	
	/**
	 * Copies the whole receipt into a newly allocated number and returns it, or 0 if anything
	 * fails.
	 */
	public static int Beleg_Kopieren(int BelegNr) {
		int NBelegNr;
		try {
			NBelegNr=getFreieBelegNr(false,"Kassenerfassung");
			BelegKopieAnlegen(BelegNr, NBelegNr);
			return NBelegNr;
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
			return 0;
		}
	}
	/**
	 * Saves the current position as the package head, then creates one position per package row of
	 * its main service. Staff, package number and discount are captured before resetPosition so
	 * every sub-position shares them.
	 */
	public static void ErstellePaketPositionen(KassenConnection Conn,Double anzahl,Double preis) {
		try {
			Conn.Position.setBelegNr(Conn.getBelegNr());
			Conn.Position.setAnzahl(anzahl);
			Conn.Position.setPreis(preis);
			int HL=Conn.Position.getDLSatznr();
			int ama=Conn.Position.getAma().getPersSatzNr();
			int lma=Conn.Position.getLma().getPersSatzNr();
			int PaketNr=Conn.Position.getPaketNr();
			Conn.Position.savePosition();
			int Rabatt_SatzNr=Conn.Position.getRabatt();
			Conn.Position.resetPosition();
			String sql="SELECT\n" +
					"	dienstleistungen_pakete.pak_unterleistung,\n" +
					"	dienstleistungen_pakete.pak_anzahl,\n" +
					"	dienstleistungen_pakete.pak_epreis,\n" +
					"	dienstleistungen_pakete.pak_gpreis,\n" +
					"	dienstleistungen_pakete.pak_posart\n" +
					"FROM\n" +
					"	dienstleistungen_pakete\n" +
					"WHERE\n" +
					"	dienstleistungen_pakete.anwid = ?\n" +
					"	AND dienstleistungen_pakete.gesch = ?\n" +
					"	AND dienstleistungen_pakete.pak_hauptleistung = ?";
			PreparedStatement ps=MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, HL);
			ResultSet rs=ps.executeQuery();
			while (rs.next()) {
				// Only the kinds "DL" and "ART" create positions; any other pak_posart is ignored.
				if (rs.getString("pak_posart").equals("DL")) {
					sql="SELECT\n" +
							"	dienstleistungen.dl_nr,\n" +
							"	dienstleistungen.dl_bezeichnung,\n" +
							"	dienstleistungen.dl_gruppe,\n" +
							"	dienstleistungen.dl_untergruppe,\n" +
							"	dienstleistungen.dl_art,\n" +
							"	dienstleistungen.dl_preis,\n" +
							"	dienstleistungen.dl_minuten,\n" +
							"	dienstleistungen.dl_konto,\n" +
							"	dienstleistungen.dl_anzahl,\n" +
							"	dienstleistungen.dl_steuersatz,\n" +
							"	mwst.mwst_bezeichnung,\n" +
							"	mwst.mwst_steuersatz\n" +
							"FROM\n" +
							"	mwst\n" +
							"	INNER JOIN dienstleistungen\n" +
							"	 ON mwst.anwid = dienstleistungen.anwid\n" +
							"	 AND mwst.mwst_satznr = dienstleistungen.dl_steuersatz\n" +
							"	 AND mwst.gesch = dienstleistungen.gesch\n" +
							"WHERE\n" +
							"	dienstleistungen.anwid = ?\n" +
							"	AND dienstleistungen.gesch = ?\n" +
							"	AND dienstleistungen.dl_satznr = ?\n" +
							"	AND dienstleistungen.dl_delete = false\n" +
							"	AND mwst.mwst_delete = false";
					PreparedStatement ps2=MySQLConnection.GetStatement(sql);
					ps2.setInt(1, CBasis.anwid);
					ps2.setInt(2, CBasis.gesch);
					ps2.setInt(3, rs.getInt("pak_unterleistung"));
					ResultSet pp=ps2.executeQuery();
					while (pp.next()) {
						// Only services with dl_art "E" become positions; other kinds in a package
						// are skipped.
						if (pp.getString("dl_art").equals("E")) {
							Conn.Position.setPosArt("DL");
							Conn.Position.setBezeichnung(pp.getString("dl_bezeichnung"));
							Conn.Position.setDl(rs.getInt("pak_unterleistung"));
							Conn.Position.setDlg(pp.getInt("dl_gruppe"));
							Conn.Position.setDlu(pp.getInt("dl_untergruppe"));
							Conn.Position.setPaketArt("U");
							Conn.Position.setAnzahl(rs.getDouble("pak_anzahl"));
							Conn.Position.setMenge(pp.getBoolean("dl_anzahl"));
							Conn.Position.setAma(ama);
							Conn.Position.setLma(lma);
							Conn.Position.setKonto(pp.getInt("dl_konto"));
							Conn.Position.setMwst(pp.getInt("dl_steuersatz"));
							Conn.Position.setPaketNr(PaketNr);
							Conn.Position.setRabatt(Rabatt_SatzNr);
							// Sub-positions use the package unit price pak_epreis, not the
							// catalogue price. With a discount, that price is set before the
							// discount price and total are derived.
							if (Conn.Position.getRabatt()!=0) {
								Conn.Position.setPreis(rs.getDouble("pak_epreis"));
								Conn.Position.setRabattpreis();
								Conn.Position.setGesamt();
							}else Conn.Position.setPreis(rs.getDouble("pak_epreis"));
							// Article fields are zeroed for a service position.
							Conn.Position.setLieferant(0);
							Conn.Position.setWgr(0);
							Conn.Position.setArtikel(0);
							Conn.Position.savePosition();
							Conn.Position.resetPosition();
						}
					}
					MySQLConnection.CloseRecordset(pp);
				}else if (rs.getString("pak_posart").equals("ART")) {
					sql="SELECT\n" +
							"	artikel.art_satznr,\n" +
							"	artikel.art_nr,\n" +
							"	artikel.art_bezeichnung,\n" +
							"	artikel.art_lieferant,\n" +
							"	artikel.art_warengruppe,\n" +
							"	artikel.art_methode,\n" +
							"	artikel.art_ekp,\n" +
							"	artikel.art_vkp,\n" +
							"	artikel.art_ktoausgang,\n" +
							"	artikel.art_steuersatz,\n" +
							"	artikel.art_bestandspflege\n" +
							"FROM\n" +
							"	artikel\n" +
							"WHERE\n" +
							"	artikel.anwid = ?\n" +
							"	AND artikel.gesch = ?\n" +
							"	AND artikel.art_delete = false\n" +
							"	AND artikel.art_satznr = ?";
					PreparedStatement ps2=MySQLConnection.GetStatement(sql);
					ps2.setInt(1, CBasis.anwid);
					ps2.setInt(2, CBasis.gesch);
					ps2.setInt(3, rs.getInt("pak_unterleistung"));
					ResultSet pp=ps2.executeQuery();
					while (pp.next()) {
						Conn.Position.setPosArt("ART");
						Conn.Position.setBezeichnung(pp.getString("art_bezeichnung"));
						Conn.Position.setPaketArt("U");
						Conn.Position.setAnzahl(rs.getDouble("pak_anzahl"));
						// Articles are always counted by quantity.
						Conn.Position.setMenge(true);
						Conn.Position.setAma(ama);
						Conn.Position.setLma(lma);
						Conn.Position.setKonto(pp.getInt("art_ktoausgang"));
						Conn.Position.setMwst(pp.getInt("art_steuersatz"));
						Conn.Position.setPaketNr(PaketNr);
						Conn.Position.setLieferant(pp.getInt("art_lieferant"));
						Conn.Position.setWgr(pp.getInt("art_warengruppe"));
						Conn.Position.setArtikel(pp.getInt("art_satznr"));
						Conn.Position.setRabatt(Rabatt_SatzNr);
						if (Conn.Position.getRabatt()!=0) {
							Conn.Position.setPreis(rs.getDouble("pak_epreis"));
							Conn.Position.setRabattpreis();
							Conn.Position.setGesamt();
						}else Conn.Position.setPreis(rs.getDouble("pak_epreis"));
						// Service fields are zeroed for an article position.
						Conn.Position.setDl(0);
						Conn.Position.setDlg(0);
						Conn.Position.setDlu(0);
						Conn.Position.savePosition();
						Conn.Position.resetPosition();
					}
					MySQLConnection.CloseRecordset(pp);
				}
			}
			MySQLConnection.CloseRecordset(rs);			
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	/**
	 * The empty posArt means the package branch is never taken here.
	 */
	public static double GetRabattPreisEinzelpos(int rabattSatzNr, double preis) throws Exception {
		return GetRabattPreis(rabattSatzNr, preis, "", 0);
	}	
	/**
	 * Returns the price after discount rabattSatzNr, or 0 if no such discount exists. rab_minus
	 * lowers the price, otherwise it is raised; a percentage of 0 leaves it unchanged. Example:
	 * preis 50 and 10 % give 45 with minus and 55 without.
	 */
	public static double GetRabattPreis(int rabattSatzNr, double preis, String posArt, int hauptDL) throws SQLException {
		String sql = "SELECT\n" +
				"	rabatte.rab_satznr,\n" +
				"	rabatte.rab_ek,\n" +
				"	rabatte.rab_minus,\n" +
				"	rabatte.rab_prozent,\n" +
				"	rabatte.rab_art,\n" +
				"	rabatte.rab_mwst\n" +
				"FROM\n" +
				"	rabatte\n" +
				"WHERE\n" +
				"	rabatte.anwid = ?\n" +
				"	AND rabatte.gesch = ?\n" +
				"	AND rabatte.rab_satznr = ?";
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ps.setInt(3, rabattSatzNr);
		ResultSet rs = ps.executeQuery();
		if(rs.next()) {
			boolean minus = rs.getBoolean("rab_minus");
			double prozent = rs.getDouble("rab_prozent");
			// Closed before the package query; minus and prozent are already read.
			MySQLConnection.CloseRecordset(rs);
			double preisNeu = 0;
			// For a package the preis argument is ignored. The result is the sum over all
			// sub-positions of the adjusted unit price times quantity. Example, 10 % minus with
			// rows 20 × 1 and 10 × 2: 18 + 18 = 36.
			if(posArt.equals("P")) {
				String sqlPaket = "SELECT\n" +
						"	dienstleistungen_pakete.pak_unterleistung,\n" +
						"	dienstleistungen_pakete.pak_anzahl,\n" +
						"	dienstleistungen_pakete.pak_epreis,\n" +
						"	dienstleistungen_pakete.pak_gpreis,\n" +
						"	dienstleistungen_pakete.pak_posart\n" +
						"FROM\n" +
						"	dienstleistungen_pakete\n" +
						"WHERE\n" +
						"	dienstleistungen_pakete.anwid = ?\n" +
						"	AND dienstleistungen_pakete.gesch = ?\n" +
						"	AND dienstleistungen_pakete.pak_hauptleistung = ?";
				PreparedStatement psPaket = MySQLConnection.GetStatement(sqlPaket);
				psPaket.setInt(1, CBasis.anwid);
				psPaket.setInt(2, CBasis.gesch);
				psPaket.setInt(3, hauptDL);
				ResultSet rsPaket = psPaket.executeQuery();
				while (rsPaket.next()) {
					double basispreis = 0;
					double basiseinzelpreis = rsPaket.getDouble("pak_epreis");
					if(prozent != 0) {
						if (minus) {
							basispreis = FormatUtil.CSDouble(basiseinzelpreis - ((basiseinzelpreis/100) * prozent));

						} else {
							basispreis = FormatUtil.CSDouble(basiseinzelpreis + ((basiseinzelpreis/100) * prozent));
						}
					}else {
						basispreis = basiseinzelpreis;
					}
					basispreis = FormatUtil.CSDouble(basispreis * rsPaket.getDouble("pak_anzahl"));

					preisNeu = FormatUtil.CSDouble(preisNeu + basispreis);
				}
				MySQLConnection.CloseRecordset(rsPaket);
			}else {
				if(prozent != 0) {
					if (minus) {
                        			preisNeu = FormatUtil.CSDouble(preis - ((preis/100) * prozent));
					} else {
                         			preisNeu = FormatUtil.CSDouble(preis + ((preis/100) * prozent));
					}
				}else {
					preisNeu = preis;
				}
			}
			return preisNeu;
		}	
		MySQLConnection.CloseRecordset(rs);
		return 0;
	}
	
}
