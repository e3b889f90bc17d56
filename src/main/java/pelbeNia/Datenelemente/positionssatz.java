/*
 * Holds one line item of a receipt (Beleg) and writes it to the belegposition table, or to
 * inventurbearbeitung for inventory counts. Most setters take a master record number (article,
 * service, tax rate, account, employee, discount and so on) and resolve it to a history record
 * number. When no history row matches the current master row, one is created, so a saved position
 * points at a frozen copy of the master data. Call order matters: setSammelArtikel and
 * setBezeichnung must come before setArtikel, and BelegNr must be set before savePosition. Every
 * query is scoped by the static CBasis.anwid and CBasis.gesch.
 */
package pelbeNia.Datenelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.provisionen_data;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

public class positionssatz
{
	/**
	 * Together with PosiNr this is the key of the belegposition row that savePosition replaces and
	 * that setPositionstext links its text to.
	 */
	private int BelegNr;
	/**
	 * Zero means no position number yet; savePosition then asks CKassenUtil for a free one in
	 * BelegNr.
	 */
	private int PosiNr=0;
	private int GutscheinNr=0;
	/**
	 * Fields ending in _H hold history record numbers, and those are what get saved; the plain
	 * fields hold master record numbers.
	 */
	private int Dlg;
	private String Inventurdatum;
	private int Dlg_H;
	private int Dlu;
	private String Card="";
	private int Dlu_H;
	/**
	 * Ama, Lma and Lieferant are reused by setAma, setLma and setLieferant through init calls;
	 * resetPosition replaces them with fresh instances.
	 */
	private mitarbeitersatz Ama = new mitarbeitersatz();
	private mitarbeitersatz Lma = new mitarbeitersatz();
	private mitarbeitersatz Lieferant = new mitarbeitersatz();
	private int Ama_H;
	private int Lma_H;
	private String Ama_Bez;
	private String Lma_Bez;
	private int Konto_H;
	private int InfoSatzNr=0;
	private int dlInfoSatzNr=0;
	private int Konto_Nr;
	/**
	 * When true, the article history lookup and insert use Bezeichnung instead of the master
	 * article name, so each different typed name gets its own history row.
	 */
	private boolean SammelArtikel=false;
	private int Artikel;
	private int Artikel_H;
	private int Wgr_H;
	private int Lieferant_H;
	/**
	 * Zero means no row in belegposition_postext is linked; a positive value is that table's
	 * bppost_satznr.
	 */
	private int PositionsText_ID = 0;
	private String PositionsText_Text = "";
	
	private int Dl;
	private int Dl_H;
	private int Provgruppe;
	private int Provgruppe_H;
	private int Rabatt;
	private int Rabatt_H;
	private String Rabatt_bez;
	private int Mwst_H;
	private double Mwst_Prozent;
	private double Anzahl;
	private boolean Menge;
	private double VKPreis;
	private double EKPreis;
	private double Preis;
	private double Gesamt;
	private String Bezeichnung;
	private String Artikelbezeichnung;
	private String Artikelnummer;
	private String Artikelinhalt;
	private double Inventur_z_menge;
	private double Inventur_b_menge;
	private double Inventur_d_menge;
	private String PosArt;
	private int PaketNr;
	private String PaketArt;
	private int Icon;
	private int Punkte;

	public int getIcon()
	{
		return Icon;
	}

	public void setIcon(int Icon)
	{
		this.Icon = Icon;
	}

	/**
	 * Filled as a side effect of the article or service history lookup (art_vkp or dl_preis), not
	 * by a setter.
	 */
	public double getVKPreis()
	{
		return VKPreis;
	}

	public double getEKPreis()
	{
		return EKPreis;
	}

	public int getArtikel_H()
	{
		return Artikel_H;
	}

	/**
	 * Filled by setMwst from the live tax rate; it stays unchanged if the tax record is not found.
	 */
	public double getMWSTProzent()
	{
		return Mwst_Prozent;
	}

	public String getPositionsText()
	{
		return PositionsText_Text;
	}

	public int getPositionsText_ID()
	{
		return PositionsText_ID;
	}

	/**
	 * A positive number loads the stored text right away; zero or a negative number clears the
	 * cached text without touching the database.
	 */
	public void setPositionsText_ID(int SatzNr)
	{
		PositionsText_ID = SatzNr;
		if(SatzNr > 0)
		{
			lese_positionstext(SatzNr);
		}
		else
		{
			PositionsText_Text = "";
		}
	}

	/**
	 * If several rows match, the loop keeps the last one. If none match, PositionsText_Text keeps
	 * its previous value. SQL errors are logged and the cached text is not changed.
	 */
	public void lese_positionstext(int SatzNr)
	{
		try
		{
			String sql = "SELECT\n" +
"	belegposition_postext.bppost_satznr,\n" +
"	belegposition_postext.bppost_postext\n" +
"FROM\n" +
"	belegposition_postext\n" +
"WHERE\n" +
"	belegposition_postext.anwid = ?\n" +
"	AND belegposition_postext.gesch = ?\n" +
"	AND belegposition_postext.bppost_satznr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				PositionsText_Text = rs.getString("bppost_postext");
			}
			MySQLConnection.CloseRecordset(rs);
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	public void setInventur_z_menge(double menge)
	{
		this.Inventur_z_menge = menge;
	}

	public void setInventur_b_menge(double menge)
	{
		this.Inventur_b_menge = menge;
	}

	public void setInventur_d_menge(double menge)
	{
		this.Inventur_d_menge = menge;
	}

	/**
	 * There are three cases: a linked text that is now blank is deleted, a linked text that is not
	 * blank is updated, and with no link (ID 0) a new text row is inserted and linked.
	 * Positionstext must not be null when a text is linked, because trim() would throw a
	 * NullPointerException.
	 */
	public void setPositionstext(String Positionstext)
	{
		if(PositionsText_ID != 0)
		{
			if(Positionstext.trim().isEmpty())
			{
				// Den Text gleich mit
				String sql = "Delete from belegposition_postext where anwid = " + CBasis.anwid + " and gesch = "+ CBasis.gesch + " and bppost_satznr = " + PositionsText_ID;
				csdb.ExecuteSQL(sql);
				sql = "Update belegposition set bp_postext = 0 where anwid = " + CBasis.anwid + " and gesch = "+ CBasis.gesch + " and bp_postext = " + PositionsText_ID;
				csdb.ExecuteSQL(sql);
				PositionsText_Text = "";
				PositionsText_ID = 0;
			}
			else
			{
				// Der Text wurde geändert
				String sql = "Update belegposition_postext set bppost_postext = ? where anwid = ? and gesch = ? and bppost_satznr = ?";
				try
				{
					PreparedStatement ps = MySQLConnection.GetStatement(sql);
					ps.setString(1, Positionstext);
					ps.setInt(2, CBasis.anwid);
					ps.setInt(3, CBasis.gesch);
					ps.setInt(4, PositionsText_ID);
					ps.executeUpdate();
				}
				catch(SQLException ex)
				{
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
				// The cache is updated even if the SQL update failed and was only logged.
				PositionsText_Text = Positionstext;
			}
		}
		else
		{
			// Wir haben einen neuen Eintrag erstellt, also müssen wir die Satznummer ermitteln und
			// diese zum Speichern
			String sql = "Insert into belegposition_postext (anwid, gesch, bppost_postext) values (?, ?, ?)";
			try
			{
				PreparedStatement ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setString(3, Positionstext);
				ps.executeUpdate();
			}
			catch(SQLException ex)
			{
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			int LSNR = getLetztePosTextSatzNr();
			PositionsText_ID = LSNR;
			sql = "Update belegposition set bp_postext = " + LSNR + " where anwid = " + CBasis.anwid + " and gesch = "+ CBasis.gesch + " and bp_belegnr = " + BelegNr + " and bp_pos = "+ PosiNr;
			csdb.ExecuteSQL(sql);
		}
	}

	/**
	 * Returns the highest text record number for the current tenant and branch. An empty table
	 * gives SQL NULL, which getInt reads as 0, and an SQL error also gives 0.
	 */
	private int getLetztePosTextSatzNr()
	{
		int Wert = 0;
		try
		{
			String sql = "SELECT\n" +
"	max( belegposition_postext.bppost_satznr ) AS maxsatznr\n" +
"FROM\n" +
"	belegposition_postext\n" +
"WHERE\n" +
"	belegposition_postext.anwid = ?\n" +
"	AND belegposition_postext.gesch = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Wert = rs.getInt("maxsatznr");
			}
			MySQLConnection.CloseRecordset(rs);
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return Wert;
	}

	public double getInventur_b_menge()
	{
		return Inventur_b_menge;
	}


	public double getInventur_z_menge()
	{
		return Inventur_z_menge;
	}


	public double getInventur_d_menge()
	{
		return Inventur_d_menge;
	}

	public void setSammelArtikel(boolean SammelArtikel)
	{
		this.SammelArtikel = SammelArtikel;
	}


	public String getArtikelbezeichnung()
	{
		return Artikelbezeichnung;
	}

	public String getArtikelinhalt()
	{
		return Artikelinhalt;
	}


	public String getArtikelnummer()
	{
		return Artikelnummer;
	}


	public int getDLGSatzNr()
	{
		return Dlg;
	}

	public void setInventurdatum( String Datum )
	{
		this.Inventurdatum = Datum;
	}

	public String getInventurdatum()
	{
		return this.Inventurdatum;
	}

	public int getDLUSatzNr()
	{
		return this.Dlu;
	}

	public boolean isSammelArtikel()
	{
		return SammelArtikel;
	}

	public void setInfoSatzNr( int InfoSatzNr)
	{
		this.InfoSatzNr = InfoSatzNr;
	}

	public void setDLInfoSatzNr( int InfoSatzNr)
	{
		this.dlInfoSatzNr = InfoSatzNr;
	}

	public int getDLInfoSatzNr()
	{
		return this.dlInfoSatzNr;
	}

	public int getArtikel_SatzNr()
	{
		return this.Artikel;
	}

	public void setGutscheinNr(int GutscheinNr)
	{
		this.GutscheinNr = GutscheinNr;
	}

	public void setCard(String Card)
	{
		this.Card = Card;
	}

	public int getGutscheinNr()
	{
		return GutscheinNr;
	}

	public String getCard()
	{
		return Card;
	}

	public int getPaketNr()
	{
		return PaketNr;
	}

	/**
	 * Resolves Artikel_H again for the current Artikel, for example after SammelArtikel or
	 * Bezeichnung changed following setArtikel. Provgruppe is not refreshed. For Artikel 0 the
	 * lookup finds no article and gives 0.
	 */
	public void updateArtikelHistorie()
	{
		Artikel_H = getArtikel_HistorienSatzNr(Artikel);
	}

	/**
	 * For a non-zero article this resolves its history number (which also fills
	 * Artikelbezeichnung, Artikelnummer, Artikelinhalt, EKPreis and VKPreis) and takes the
	 * commission group from the article with its VK history number. For zero only Artikel_H is
	 * cleared; Provgruppe and Provgruppe_H keep their old values.
	 */
	public void setArtikel(int Artikel)
	{
		this.Artikel=Artikel;
		if(Artikel!=0)
		{
			Artikel_H=getArtikel_HistorienSatzNr(Artikel);
			Provgruppe=artikel_data.getProvisionsgruppeFromArtSatzNr(Artikel);
			Provgruppe_H=provisionen_data.getProvisionsgruppen_HistorienSatzNrVK(Provgruppe);
		}
		else
		{
			Artikel_H=0;
		}
	}

	public int getDLSatznr()
	{
		return Dl;
	}

	public String getRabatt_bez()
	{
		return this.Rabatt_bez;
	}

	public String getPaketArt()
	{
		return this.PaketArt;
	}

	public String getPosArt()
	{
		return this.PosArt;
	}

	public void setPosition(int Position)
	{
		this.PosiNr=Position;
	}

	/**
	 * Clears per-position state so the object can be reused for the next line. BelegNr, Artikel,
	 * Dl, Bezeichnung, Anzahl, Preis, Gesamt and the other _H fields are kept and have to be
	 * overwritten by their setters before the next save.
	 */
	public void resetPosition()
	{
		this.PosiNr=0;
		this.SammelArtikel=false;
		this.Ama = new mitarbeitersatz();
		this.Lma = new mitarbeitersatz();
		this.Lieferant = new mitarbeitersatz();
		this.InfoSatzNr=0;
		this.dlInfoSatzNr=0;
		this.PaketArt = "";
		this.GutscheinNr=0;
		this.Card="";
		this.Rabatt=0;
		this.Rabatt_H=0;
		this.PositionsText_ID = 0;
		this.PositionsText_Text = "";
	}

	public void setPaketNr(int PaketNr)
	{
		this.PaketNr = PaketNr;
	}

	/**
	 * Replaces the inventory row for this date and number: it deletes first, then inserts.
	 * Inventurdatum is turned into a SQL date by DateUtil.String2sqlDate, so it must be set first.
	 * Preis is stored as the article value, inv_verbucht starts as false and the workstation name
	 * goes into inv_gid.
	 */
	public void saveInventurPosition()
	{
		try
		{
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps;
			ps = con.prepareStatement("Delete from inventurbearbeitung where anwid = ? and gesch = ? and inv_datum = ? and inv_satznr = ?");
			ps.setInt(1,CBasis.anwid);
			ps.setInt(2,CBasis.gesch);
			ps.setDate(3,DateUtil.String2sqlDate(Inventurdatum));
			ps.setInt(4,PosiNr);
			ps.execute();

			ps = con.prepareStatement("Insert inventurbearbeitung (anwid, gesch, inv_datum, inv_artikel_h, inv_warengruppe_h, inv_lieferant_h, inv_invbestand, inv_aktbestand, inv_buchung, inv_konto_h, inv_art_wert, inv_verbucht, inv_gid)  values(?,?,?,?,?,?,?,?,?,?,?,?,?)");
			ps.setInt(1,CBasis.anwid);
			ps.setInt(2,CBasis.gesch);
			ps.setDate(3,DateUtil.String2sqlDate(Inventurdatum));
			ps.setInt(4,Artikel_H);
			ps.setInt(5,Wgr_H);
			ps.setInt(6,Lieferant_H);
			ps.setDouble(7,Inventur_z_menge);
			ps.setDouble(8,Inventur_b_menge);
			ps.setDouble(9,Inventur_d_menge);
			ps.setInt(10,Konto_H);
			ps.setDouble(11,Preis);
			ps.setBoolean(12,false);
			ps.setString(13,CBasis.getWorkstationName());
			ps.execute();


			ps.close();
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}


	/**
	 * Replaces the position row by deleting and then inserting it, so saving the same position
	 * twice leaves one row. If the insert throws after the delete has run, the old row is gone and
	 * the error is only logged as a warning.
	 */
	public void savePosition()
	{
		try
		{
			if (this.PosiNr == 0)
			{
				this.PosiNr = CKassenUtil.Ermittel_Freie_Position(this.BelegNr);
			}

			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps;

			ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?");
			ps.setInt(1,CBasis.anwid);
			ps.setInt(2,CBasis.gesch);
			ps.setInt(3,BelegNr);
			ps.setInt(4,PosiNr);
			ps.execute();
			ps.close();

			// The 30 placeholders match the column list in order. Bookings are saved through
			// history numbers (_H), and only Konto_Nr, PaketNr, GutscheinNr, Card, the info
			// numbers, PositionsText_ID and Punkte are stored as they are.
			ps = con.prepareStatement("Insert into belegposition (anwid, gesch, bp_belegnr, bp_pos, bp_buchungstext, bp_h_ama, bp_h_lma, bp_h_dl, bp_h_dlg, bp_h_dlu, bp_h_artikel, bp_h_lieferant, bp_h_warengruppe, bp_h_konto, bp_h_mwst, bp_anzahl, bp_epreis, bp_wert, bp_art, bp_posart, bp_kontonr, bp_paketnr, bp_gutscheinnr, bp_card, bp_info, bp_dl_info, bp_h_provisionsgruppe, bp_h_rabatt, bp_postext, bp_punkte)  values(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
			ps.setInt(1,CBasis.anwid);
			ps.setInt(2,CBasis.gesch);
			ps.setInt(3,BelegNr);
			ps.setInt(4,PosiNr);
			ps.setString(5,Bezeichnung);
			ps.setInt(6,Ama_H);
			ps.setInt(7,Lma_H);
			ps.setInt(8,Dl_H);
			ps.setInt(9,Dlg_H);
			ps.setInt(10,Dlu_H);
			ps.setInt(11,Artikel_H);
			ps.setInt(12,Lieferant_H);
			ps.setInt(13, Wgr_H);
			ps.setInt(14,Konto_H);
			ps.setInt(15,Mwst_H);
			ps.setDouble(16,Anzahl);
			ps.setDouble(17,Preis);
			ps.setDouble(18,Gesamt);
			ps.setString(19,PosArt);
			ps.setString(20,PaketArt);
			ps.setInt(21,Konto_Nr);
			ps.setInt(22,PaketNr);
			ps.setInt(23, GutscheinNr);
			ps.setString(24,Card);
			ps.setInt(25,InfoSatzNr);
			ps.setInt(26,dlInfoSatzNr);
			ps.setInt(27,Provgruppe_H);
			ps.setInt(28,Rabatt_H);
			ps.setInt(29,PositionsText_ID);
			ps.setInt(30,Punkte);
			ps.execute();
			ps.close();
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.warning(ex.getMessage());
		}
	}

	/**
	 * Finds the newest service history row whose columns all equal the live, non-deleted service
	 * row. If none exists it inserts a copy and calls itself again, and the second call then finds
	 * the new row. Returns 0 if the service is missing, deleted, or an SQL error occurs. VKPreis
	 * is set from the live price as a side effect.
	 */
	private int getDL_HistorienSatzNr(int dl_satznr)
	{
		try
		{
			String sql = "SELECT\n" +
"	dienstleistungen.dl_satznr,\n" +
"	dienstleistungen.dl_nr,\n" +
"	dienstleistungen.dl_bezeichnung,\n" +
"	dienstleistungen.dl_gruppe,\n" +
"	dienstleistungen.dl_untergruppe,\n" +
"	dienstleistungen.dl_art,\n" +
"	dienstleistungen.dl_preis,\n" +
"	dienstleistungen.dl_minuten,\n" +
"	dienstleistungen.dl_konto,\n" +
"	dienstleistungen.dl_anzahl,\n" +
"	dienstleistungen.dl_icon,\n" +
"	dienstleistungen.dl_steuersatz,\n" +
" dienstleistungen.dl_favorit\n" +
"FROM\n" +
"	dienstleistungen\n" +
"WHERE\n" +
"	dienstleistungen.anwid = ?\n" +
"	AND dienstleistungen.gesch = ?\n" +
"	AND dienstleistungen.dl_satznr = ?\n" +
"	AND dienstleistungen.dl_delete = false";
			PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
			ps1.setInt(1, CBasis.anwid);
			ps1.setInt(2, CBasis.gesch);
			ps1.setInt(3, dl_satznr);
			ResultSet rs = ps1.executeQuery();
			if(rs.next() == true)
			{
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps;
				// max() over no matching rows gives SQL NULL, which getInt reads as 0 below, and 0
				// is the signal to insert a new history row.
				ps = con.prepareStatement("SELECT\n" +
"	max(dienstleistungen_historie.dlh_satznr)\n" +
"FROM\n" +
"	dienstleistungen_historie\n" +
"WHERE\n" +
"	dienstleistungen_historie.anwid = ?\n" +
"	AND dienstleistungen_historie.gesch = ?\n" +
"	AND dienstleistungen_historie.dlh_dlsatznr = ?\n" +
"	AND dienstleistungen_historie.dlh_nr = ?\n" +
"	AND dienstleistungen_historie.dlh_bezeichnung = ?\n" +
"	AND dienstleistungen_historie.dlh_gruppe = ?\n" +
"	AND dienstleistungen_historie.dlh_untergruppe = ?\n" +
"	AND dienstleistungen_historie.dlh_art = ?\n" +
"	AND dienstleistungen_historie.dlh_preis = ?\n" +
"	AND dienstleistungen_historie.dlh_minuten = ?\n" +
"	AND dienstleistungen_historie.dlh_konto = ?\n" +
"	AND dienstleistungen_historie.dlh_anzahl = ?\n" +
"	AND dienstleistungen_historie.dlh_icon = ?\n" +
"	AND dienstleistungen_historie.dlh_steuersatz = ?\n" +
" AND dienstleistungen_historie.dlh_favorit = ?");
				ps.setInt(1,CBasis.anwid);
				ps.setInt(2,CBasis.gesch);
				ps.setInt(3,rs.getInt("dl_satznr"));
				ps.setInt(4,rs.getInt("dl_nr"));
				ps.setString(5,rs.getString("dl_bezeichnung"));
				ps.setInt(6,rs.getInt("dl_gruppe"));
				ps.setInt(7,rs.getInt("dl_untergruppe"));
				ps.setString(8,rs.getString("dl_art"));
				ps.setDouble(9,rs.getDouble("dl_preis"));
				ps.setInt(10,rs.getInt("dl_minuten"));
				ps.setInt(11,rs.getInt("dl_konto"));
				ps.setBoolean(12,rs.getBoolean("dl_anzahl"));
				ps.setInt(13,rs.getInt("dl_icon"));
				ps.setInt(14,rs.getInt("dl_steuersatz"));
				ps.setBoolean(15,rs.getBoolean("dl_favorit"));
				VKPreis = rs.getDouble("dl_preis");
				ResultSet nrs = ps.executeQuery();
				int hsatznr = 0;
				if(nrs.next() == true)
				{
					hsatznr = nrs.getInt(1);
				}
				MySQLConnection.CloseRecordset(nrs);
				if(hsatznr == 0)
				{
					PreparedStatement neu = con.prepareStatement("Insert Into dienstleistungen_historie (anwid, gesch, dlh_dlsatznr, dlh_nr, dlh_bezeichnung, dlh_gruppe, dlh_untergruppe, dlh_art, dlh_preis, dlh_minuten, dlh_konto, dlh_anzahl, dlh_icon, dlh_steuersatz, dlh_favorit) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					neu.setInt(1,CBasis.anwid);
					neu.setInt(2,CBasis.gesch);
					neu.setInt(3,rs.getInt("dl_satznr"));
					neu.setInt(4,rs.getInt("dl_nr"));
					neu.setString(5,rs.getString("dl_bezeichnung"));
					neu.setInt(6,rs.getInt("dl_gruppe"));
					neu.setInt(7,rs.getInt("dl_untergruppe"));
					neu.setString(8,rs.getString("dl_art"));
					neu.setDouble(9,rs.getDouble("dl_preis"));
					neu.setInt(10,rs.getInt("dl_minuten"));
					neu.setInt(11,rs.getInt("dl_konto"));
					neu.setBoolean(12,rs.getBoolean("dl_anzahl"));
					neu.setInt(13,rs.getInt("dl_icon"));
					neu.setInt(14,rs.getInt("dl_steuersatz"));
					neu.setBoolean(15,rs.getBoolean("dl_favorit"));
					neu.execute();
					neu.close();
					MySQLConnection.CloseRecordset(rs);
					return getDL_HistorienSatzNr(dl_satznr);
				}
				else
				{
					MySQLConnection.CloseRecordset(rs);
					return hsatznr;
				}
			}
			else
			{
				MySQLConnection.CloseRecordset(rs);
			}
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return 0;
	}

	/**
	 * Works like the service history lookup, except that four nullable text columns (barcode,
	 * inhalt, vpe, gebinde) are left out of the WHERE clause when the live value is null, because
	 * a comparison with NULL never matches. Returns 0 when the article is missing, deleted, or on
	 * an SQL error.
	 */
	public int getArtikel_HistorienSatzNr(int art_satznr)
	{
		int anznull= 0;
		try
		{
			String sql = "SELECT\n" +
"	artikel.art_satznr,\n" +
"	artikel.art_nr,\n" +
"	artikel.art_barcode,\n" +
"	artikel.art_bezeichnung,\n" +
"	artikel.art_inhalt,\n" +
"	artikel.art_vpe,\n" +
"	artikel.art_gebinde,\n" +
"	artikel.art_lieferant,\n" +
"	artikel.art_warengruppe,\n" +
"	artikel.art_methode,\n" +
"	artikel.art_ekp,\n" +
"	artikel.art_vkp,\n" +
"	artikel.art_ktoeingang,\n" +
"	artikel.art_ktoausgang,\n" +
"	artikel.art_steuersatz,\n" +
"	artikel.art_etikettendruck,\n" +
"	artikel.art_sammel,\n" +
"	artikel.art_bestandspflege,\n" +
" artikel.art_favorit\n" +
"FROM\n" +
"	artikel\n" +
"WHERE\n" +
"	artikel.anwid = ?\n" +
"	AND artikel.gesch = ?\n" +
"	AND artikel.art_satznr = ?\n" +
"	AND artikel.art_delete = false";
			PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
			ps1.setInt(1, CBasis.anwid);
			ps1.setInt(2, CBasis.gesch);
			ps1.setInt(3, art_satznr);
			ResultSet rs = ps1.executeQuery();
			if(rs.next() == true)
			{
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps;
				String psql = "";
				psql = "SELECT\n" +
"	artikel_historie.arth_satznr\n" +
"FROM\n" +
"	artikel_historie\n" +
"WHERE\n" +
"	artikel_historie.anwid = ?\n" +
"	AND artikel_historie.gesch = ?\n" +
"	AND artikel_historie.arth_artsatznr = ?\n" +
"	AND artikel_historie.arth_nr = ?\n"	;
				// Each column left out here means one placeholder less, so every later parameter
				// index must shift down by one.
				if(rs.getString("art_barcode") != null)
				{
					psql +="	AND artikel_historie.arth_barcode = ?\n";
				}
				else
				{
					anznull++;
				}
				psql +="	AND artikel_historie.arth_bezeichnung = ?\n";
				if(rs.getString("art_inhalt") != null)
				{
					psql +="	AND artikel_historie.arth_inhalt = ?\n";
					this.Artikelinhalt = rs.getString("art_inhalt");
				}
				else
				{
					anznull++;
					this.Artikelinhalt = "";
				}
				if(rs.getString("art_vpe") != null)
				{
					psql +="	AND artikel_historie.arth_vpe = ?\n";
				}
				else
				{
					anznull++;
				}

				if(rs.getString("art_gebinde") != null)
				{
					psql +="	AND artikel_historie.arth_gebinde = ?\n";
				}
				else
				{
					anznull++;
				}
				psql +=	"	AND artikel_historie.arth_lieferant = ?\n" +
"	AND artikel_historie.arth_warengruppe = ?\n" +
"	AND artikel_historie.arth_methode = ?\n" +
"	AND artikel_historie.arth_ekp = ?\n" +
"	AND artikel_historie.arth_vkp = ?\n" +
"	AND artikel_historie.arth_ktoeingang = ?\n" +
"	AND artikel_historie.arth_ktoausgang = ?\n" +
"	AND artikel_historie.arth_steuersatz = ?\n" +
"	AND artikel_historie.arth_etikettendruck = ?\n" +
"	AND artikel_historie.arth_sammel = ?\n" +
"	AND artikel_historie.arth_bestandspflege = ?\n" +
" AND artikel_historie.arth_favorit = ?";
				// The count is reset and built up again while binding, so at each step it equals
				// the number of placeholders left out before the current one. Example: with only
				// barcode null, art_bezeichnung binds at 6-1=5 and art_favorit at 21-1=20. With
				// barcode and vpe null, art_favorit binds at 21-2=19.
				anznull = 0;
				ps = con.prepareStatement(psql);
				ps.setInt(1,CBasis.anwid);
				ps.setInt(2,CBasis.gesch);
				ps.setInt(3,rs.getInt("art_satznr"));
				ps.setString(4,rs.getString("art_nr"));
				if(rs.getString("art_barcode") != null)
				{
					ps.setString(5,rs.getString("art_barcode"));
				}
				else
				{
					anznull++;
				}
				// For collective articles the typed name is matched, so two different names for
				// the same article lead to two history rows.
				if(SammelArtikel == true)
				{
					ps.setString(6 - anznull,Bezeichnung);
				}
				else
				{
					ps.setString(6 - anznull,rs.getString("art_bezeichnung"));
				}

				if(rs.getString("art_inhalt") != null)
				{
					ps.setString(7 - anznull,rs.getString("art_inhalt"));
				}
				else
				{
					anznull++;
				}

				if(rs.getString("art_vpe") != null)
				{
					ps.setString(8 - anznull,rs.getString("art_vpe"));
				}
				else
				{
					anznull++;
				}

				if(rs.getString("art_gebinde") != null)
				{
					ps.setString(9 - anznull,rs.getString("art_gebinde"));
				}
				else
				{
					anznull++;
				}
				ps.setInt(10 - anznull,rs.getInt("art_lieferant"));
				ps.setInt(11 - anznull,rs.getInt("art_warengruppe"));
				ps.setInt(12 - anznull,rs.getInt("art_methode"));
				ps.setDouble(13 - anznull,rs.getDouble("art_ekp"));
				ps.setDouble(14 - anznull,rs.getDouble("art_vkp"));
				ps.setInt(15 - anznull,rs.getInt("art_ktoeingang"));
				ps.setInt(16 - anznull,rs.getInt("art_ktoausgang"));
				ps.setInt(17 - anznull,rs.getInt("art_steuersatz"));
				ps.setBoolean(18 - anznull,rs.getBoolean("art_etikettendruck"));
				ps.setBoolean(19 - anznull,rs.getBoolean("art_sammel"));
				ps.setBoolean(20 - anznull,rs.getBoolean("art_bestandspflege"));
				ps.setBoolean(21 - anznull,rs.getBoolean("art_favorit"));
				// These fields always take the master name and prices, even for a collective
				// article whose history row stores Bezeichnung.
				this.Artikelbezeichnung = rs.getString("art_bezeichnung");
				this.Artikelnummer = rs.getString("art_nr");
				this.EKPreis = rs.getDouble("art_ekp");
				this.VKPreis = rs.getDouble("art_vkp");
				ResultSet nrs = ps.executeQuery();
				int hsatznr = 0;
				// If several history rows match, the loop keeps the last row returned.
				while(nrs.next() == true)
				{
					hsatznr = nrs.getInt("arth_satznr");
				}
				MySQLConnection.CloseRecordset(nrs);
				if(hsatznr == 0)
				{
					// The insert binds barcode, inhalt, vpe and gebinde even when they are null,
					// so the new row keeps those nulls. Positions 19 and 20 follow the column
					// list, which puts bestandspflege before sammel.
					PreparedStatement neu = con.prepareStatement("Insert Into artikel_historie (anwid, gesch, arth_artsatznr, arth_nr, arth_barcode, arth_bezeichnung, arth_inhalt, arth_vpe, arth_gebinde, arth_lieferant, arth_warengruppe, arth_methode, arth_ekp, arth_vkp, arth_ktoeingang, arth_ktoausgang, arth_steuersatz, arth_etikettendruck, arth_bestandspflege, arth_sammel, arth_favorit) values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
					neu.setInt(1,CBasis.anwid);
					neu.setInt(2,CBasis.gesch);
					neu.setInt(3,rs.getInt("art_satznr"));
					neu.setString(4,rs.getString("art_nr"));
					neu.setString(5,rs.getString("art_barcode"));
					if(SammelArtikel == true)
					{
						neu.setString(6,Bezeichnung);
					}
					else
					{
						neu.setString(6,rs.getString("art_bezeichnung"));
					}
					neu.setString(7,rs.getString("art_inhalt"));
					neu.setString(8,rs.getString("art_vpe"));
					neu.setString(9,rs.getString("art_gebinde"));
					neu.setInt(10,rs.getInt("art_lieferant"));
					neu.setInt(11,rs.getInt("art_warengruppe"));
					neu.setInt(12,rs.getInt("art_methode"));
					neu.setDouble(13,rs.getDouble("art_ekp"));
					neu.setDouble(14,rs.getDouble("art_vkp"));
					neu.setInt(15,rs.getInt("art_ktoeingang"));
					neu.setInt(16,rs.getInt("art_ktoausgang"));
					neu.setInt(17,rs.getInt("art_steuersatz"));
					neu.setBoolean(18,rs.getBoolean("art_etikettendruck"));
					neu.setBoolean(19,rs.getBoolean("art_bestandspflege"));
					neu.setBoolean(20,rs.getBoolean("art_sammel"));
					neu.setBoolean(21,rs.getBoolean("art_favorit"));
					neu.execute();
					neu.close();
					MySQLConnection.CloseRecordset(rs);
					return getArtikel_HistorienSatzNr(art_satznr);
				}
				else
				{
					MySQLConnection.CloseRecordset(rs);
					return hsatznr;
				}
			}
			else
			{
				MySQLConnection.CloseRecordset(rs);
			}
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return 0;
	}

	/**
	 * Replaces Preis with the discounted price that CKassenUtil computes from Rabatt, the current
	 * Preis, PaketArt and Dl. Gesamt is not recomputed here; it changes on the next setPreis or
	 * setAnzahl. Calling this twice applies the discount to the already discounted price. On an
	 * SQL error Preis stays unchanged.
	 */
	public void setRabattpreis()
	{
		try
		{
			double preisNeu = CKassenUtil.GetRabattPreis(Rabatt, Preis, PaketArt, Dl);
			this.Preis = preisNeu;
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Same pattern as the other history lookups, for tax rates: it matches on number, label, rate
	 * and default flag, inserts and calls itself again when nothing matches, and sets Mwst_Prozent
	 * from the live rate. Returns 0 if the rate is missing, deleted, or on an error.
	 */
	private int getMwst_HistorienSatzNr(int mwst_satznr)
	{
		try
		{
			String sql = "SELECT\n" +
"	mwst.mwst_satznr,\n" +
"	mwst.mwst_bezeichnung,\n" +
"	mwst.mwst_steuersatz,\n" +
"	mwst.mwst_standard\n" +
"FROM\n" +
"	mwst\n" +
"WHERE\n" +
"	mwst.anwid = ?\n" +
"	AND mwst.gesch = ?\n" +
"	AND mwst.mwst_satznr = ?\n" +
"	AND mwst.mwst_delete = false";
			PreparedStatement ps1 = MySQLConnection.GetStatement(sql);
			ps1.setInt(1, CBasis.anwid);
			ps1.setInt(2, CBasis.gesch);
			ps1.setInt(3, mwst_satznr);
			ResultSet rs = ps1.executeQuery();
			if(rs.next() == true)
			{
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps;
				ps = con.prepareStatement("SELECT\n" +
"	mwst_historie.mwsth_satznr\n" +
"FROM\n" +
"	mwst_historie\n" +
"WHERE\n" +
"	mwst_historie.anwid = ?\n" +
"	AND mwst_historie.gesch = ?\n" +
"	AND mwst_historie.mwsth_mwstsatznr = ?\n" +
"	AND mwst_historie.mwsth_bezeichnung = ?\n" +
"	AND mwst_historie.mwsth_steuersatz = ?\n" +
"	AND mwst_historie.mwsth_standard = ?");
				ps.setInt(1,CBasis.anwid);
				ps.setInt(2,CBasis.gesch);
				ps.setInt(3,rs.getInt("mwst_satznr"));
				ps.setString(4,rs.getString("mwst_bezeichnung"));
				ps.setDouble(5,rs.getDouble("mwst_steuersatz"));
				ps.setBoolean(6,rs.getBoolean("mwst_standard"));
				Mwst_Prozent=rs.getDouble("mwst_steuersatz");
				ResultSet nrs = ps.executeQuery();
				int hsatznr = 0;
				while(nrs.next() == true)
				{
					hsatznr = nrs.getInt("mwsth_satznr");
				}
				MySQLConnection.CloseRecordset(nrs);
				if(hsatznr == 0)
				{
					PreparedStatement neu = con.prepareStatement("Insert Into mwst_historie (anwid, gesch, mwsth_mwstsatznr, mwsth_bezeichnung, mwsth_steuersatz, mwsth_standard) values (?,?,?,?,?,?)");
					neu.setInt(1,CBasis.anwid);
					neu.setInt(2,CBasis.gesch);
					neu.setInt(3,rs.getInt("mwst_satznr"));
					neu.setString(4,rs.getString("mwst_bezeichnung"));
					neu.setDouble(5,rs.getDouble("mwst_steuersatz"));
					neu.setBoolean(6,rs.getBoolean("mwst_standard"));
					neu.execute();
					neu.close();
					MySQLConnection.CloseRecordset(rs);
					return getMwst_HistorienSatzNr(mwst_satznr);
				}
				else
				{
					MySQLConnection.CloseRecordset(rs);
					return hsatznr;
				}
			}
			else
			{
				MySQLConnection.CloseRecordset(rs);
			}
		}
		catch(SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return 0;
	}


	public boolean getMenge()
	{
		return this.Menge;
	}

	/**
	 * Zero only clears Dl_H; the commission group fields keep their values. A non-zero service
	 * resolves its history (which also sets VKPreis) and its commission group. It uses
	 * getProvisionsgruppen_HistorienSatzNr, while setArtikel uses the VK variant.
	 */
	public void setDl(int Dl)
	{
		this.Dl = Dl;
		if(Dl == 0)
		{
			Dl_H = 0;
		}
		else
		{
			Dl_H = getDL_HistorienSatzNr(Dl);
			Provgruppe = dl_data.getProvisionsgruppeFromDLSatzNr(Dl);
			Provgruppe_H=provisionen_data.getProvisionsgruppen_HistorienSatzNr(Provgruppe);
		}
	}

	public void setMenge(boolean Menge)
	{
		this.Menge=Menge;
	}

	public mitarbeitersatz getAma()
	{
		return Ama;
	}

	public mitarbeitersatz getLieferant()
	{
		return Lieferant;
	}

	public mitarbeitersatz getLma()
	{
		return Lma;
	}

	public String getBezeichnung()
	{
		return Bezeichnung;
	}

	public String getAma_Bez()
	{
		return Ama_Bez;
	}

	public String getLma_Bez()
	{
		return Lma_Bez;
	}

	public double getAnzahl()
	{
		return Anzahl;
	}

	public double getPreis()
	{
		return Preis;
	}

	public double getGesamt()
	{
		return Gesamt;
	}

	public void setBelegNr(int BelegNr)
	{
		this.BelegNr = BelegNr;
	}

	/**
	 * Cuts names longer than 50 characters to the first 50, so a 60-character name keeps
	 * characters 0 to 49. Null is stored as it is.
	 */
	public void setBezeichnung(String Bezeichnung)
	{
		this.Bezeichnung = Bezeichnung;
		//Wenn die Bezeichnung > 50 wird gekürtzt
		if(Bezeichnung != null)
		{
			if(Bezeichnung.length() > 50)
			{
				this.Bezeichnung = Bezeichnung.substring(0, 50);
			}
		}
	}

	public void setPaketArt(String PaketArt)
	{
		this.PaketArt = PaketArt;
	}

	public void setPosArt(String PosArt)
	{
		this.PosArt = PosArt;
	}

	/**
	 * There is no zero check here, unlike setLma, so the history number and short name come from
	 * whatever init gives for the passed value.
	 */
	public void setAma(int Ama)
	{
		this.Ama.init(Ama);
		this.Ama_H = this.Ama.getHistorienSatzNr();
		Ama_Bez = mitarbeiter_data.getMA_H_Kurzbez(Ama_H);
	}

	public void setLieferant(int Lnr)
	{
		this.Lieferant.initLieferant(Lnr);
		this.Lieferant_H = this.Lieferant.getHistorienSatzNr();
	}


	/**
	 * A value of zero or below still calls init, but it forces Lma_H to 0 and the short name to
	 * empty instead of reading them back.
	 */
	public void setLma(int Lma)
	{
		if(Lma > 0)
		{
			this.Lma.init(Lma);
			Lma_H = this.Lma.getHistorienSatzNr();
			Lma_Bez = mitarbeiter_data.getMA_H_Kurzbez(Lma_H);
		}
		else
		{
			this.Lma.init(Lma);
			this.Lma_H = 0;
			this.Lma_Bez = "";
		}
	}

	/**
	 * Konto_Nr is the account's kto_nr read by record number and parsed as an int, so a
	 * non-numeric value throws NumberFormatException. The history number comes from Historie. Zero
	 * clears both.
	 */
	public void setKonto(int Konto)
	{
		if(Konto !=0)
		{
			this.Konto_Nr = Integer.parseInt(Tablemodels.lese_Tabellenfeld("Konto", "kto_nr", "kto_satznr", Konto));
			this.Konto_H = Historie.getKonto_HistoriensatzNr(Konto);
		}
		else
		{
			this.Konto_Nr = 0;
			this.Konto_H = 0;
		}
	}

	public void setWgr(int Wgr)
	{
		if(Wgr!=0)
		{
			this.Wgr_H= artikel_data.getWGR_HistorienSatzNr(Wgr);
		}
		else
		{
			this.Wgr_H = 0;
		}
	}

	/**
	 * There is no zero check: both the history number and the label are looked up even for Rabatt
	 * 0.
	 */
	public void setRabatt(int Rabatt)
	{
		this.Rabatt = Rabatt;
		this.Rabatt_H = CKassenUtil.getRabatt_HistorienSatzNr(this.Rabatt);
		this.Rabatt_bez = CKassenUtil.getRabattBezeichnung(Rabatt);
	}

	public void setDlu(int Dlu)
	{
		this.Dlu = Dlu;
		this.Dlu_H = dl_data.getDLU_HistorienSatzNr(Dlu);
	}

	public int getRabatt()
	{
		return Rabatt;
	}

	public void setDlg(int Dlg)
	{
		this.Dlg=Dlg;
		if(Dlg == 0)
		{
			Dlg_H=0;
		}
		else
		{
			Dlg_H = dl_data.getDLG_HistorienSatzNr(Dlg);
		}
	}

	/**
	 * Only the history number is kept; the master tax number is not stored. An unknown or deleted
	 * rate gives 0.
	 */
	public void setMwst(int Mwst)
	{
		Mwst_H=getMwst_HistorienSatzNr(Mwst);
	}

	/**
	 * Recomputes Gesamt right away, so the order of setAnzahl and setPreis does not matter for the
	 * total.
	 */
	public void setAnzahl(double Anzahl)
	{
		this.Anzahl=Anzahl;
		setGesamt();
	}

	public void setPreis(double Preis)
	{
		this.Preis=Preis;
		setGesamt();
	}

	/**
	 * The total is quantity times unit price, passed through FormatUtil.CSDouble. For example, 3 ×
	 * 2.5 gives 7.5 before formatting. A later setRabattpreis does not run this.
	 */
	public void setGesamt()
	{
		final double ergebnis = this.Anzahl * this.Preis;
		this.Gesamt=FormatUtil.CSDouble(ergebnis);

	}

	public int getPunkte()
	{
		return Punkte;
	}

	/**
	 * Stored as it is and written to bp_punkte by savePosition.
	 */
	public void setPunkte(int punkte)
	{
		this.Punkte = punkte;
	}
}
