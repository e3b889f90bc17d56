/*
 * Shows up to ten selection tiles on a till or invoice screen in one of three modes: the services
 * of one service subgroup, the subgroups of one service group, or the services and articles a
 * customer is most often sold. Each init_ method hides all tiles and runs its query. It then fills
 * tiles in row order, beginning at the 1-based row held in start, and sets the up and down paging
 * buttons. The paging panel is shown only when more than ten rows exist. The mode string stored in
 * Art decides what the paging buttons reload and what a tile click does. Clicks go to the
 * KassenConnection when one is set, and to the CsFakturaConnection otherwise, while tile colours
 * come from group colour maps loaded once in the constructor.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csDLButton_bb;

import java.awt.Color;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.logging.Level;

public class csDLAuswahl_bb extends javax.swing.JPanel {

	/**
	 * 1-based position of the result row shown on tile 1. Paging moves it in steps of ten, so
	 * pages begin at rows 1, 11, 21 and so on. The init_ methods do not reset it when the mode
	 * changes.
	 */
	private int start = 1;
	/**
	 * Row count of the last fill. It is compared with start to decide whether the down button is
	 * enabled and whether the paging panel is visible.
	 */
	private int max;
	/**
	 * Current mode, set to "DL", "DLU" or "LB" by the matching init_ method. buttonEvent switches
	 * on it, and reloadPage uses it to choose what to requery.
	 */
	private String Art;
	private KassenConnection KConn;
	private CsFakturaConnection FConn;
	/**
	 * Subgroup record number last passed to init_Dienstleistungen, kept so reloadPage can requery
	 * the same subgroup after a page change.
	 */
	private int DLU_SatzNr;
	/**
	 * Group number last passed to init_Dienstleistungsuntergruppen, kept so reloadPage can requery
	 * the same group in the "DLU" view.
	 */
	private int DLG_Nr;
	/**
	 * Starts as true, and only init_LetzteBedienungen updates it: it becomes true when neither of
	 * that method's queries returned a row.
	 */
	public boolean isKeineEintraege = true;
	/**
	 * Keys are dlg_nr * 10 plus 0 to 9, so each group owns ten consecutive keys. Both maps are
	 * filled only in the constructor and are read whenever a tile is coloured.
	 */
	private final HashMap<Integer, Color> background = new HashMap<>();
	private final HashMap<Integer, Color> foreground = new HashMap<>();
	/**
	 * Creates new form csDLAuswahl_bb
	 */
	public csDLAuswahl_bb() {
		// Must run first, because it creates every tile, both arrow buttons and the paging panel
		// that the following lines style.
		initComponents();
		scrollbar.setBackground(themes.panel_background);
		button_down.setColor(themes.button_background, themes.button_foreground);
		button_up.setColor(themes.button_background, themes.button_foreground);
		button_down.setPreis_Visible(false);
		button_up.setPreis_Visible(false);
		// Loaded once here, before any init_ call reads the maps, so an existing panel does not
		// pick up group colours changed later.
		init_button_farben();
	}

	/**
	 * Reads the background and foreground colour of every group of the current anwid and gesch
	 * that is not flagged deleted, and copies each pair onto the ten keys of that group. A
	 * SQLException is logged and leaves the maps holding whatever was stored before it.
	 */
	private void init_button_farben() {
		try {
			String sql = "SELECT\n"
					+ "	dienstleistungen_gruppen.dlg_nr,\n"
					+ "	dienstleistungen_gruppen.dlg_background,\n"
					+ "	dienstleistungen_gruppen.dlg_foreground\n"
					+ "FROM\n"
					+ "	dienstleistungen_gruppen\n"
					+ "WHERE\n"
					+ "	dienstleistungen_gruppen.anwid = " + CBasis.anwid + "\n"
					+ "	AND dienstleistungen_gruppen.gesch = " + CBasis.gesch + "\n"
					+ "	AND dienstleistungen_gruppen.dlg_delete = false";
			ResultSet rs = MySQLConnection.GetRecordset(sql);
			while (rs.next()) {
				// Example: dlg_nr 3 gives keys 30 to 39, so a service whose dl_nr begins with
				// "35", or a subgroup with dlu_nr 35, gets group 3's colours.
				int DLG = rs.getInt("dlg_nr") * 10;
				for (int i = 0; i < 10; i++) {
					int DLU = DLG + i;
					// new Color(int) reads the low 24 bits as red, green and blue and makes the
					// colour fully opaque.
					background.put(DLU, new Color(rs.getInt("dlg_background")));
					foreground.put(DLU, new Color(rs.getInt("dlg_foreground")));
				}
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	public void setDLU_SatzNr(int DLU_SatzNr) {
		this.DLU_SatzNr = DLU_SatzNr;
	}

	/**
	 * Only stores the first row for the next init_ call; the tiles are not redrawn until such a
	 * call runs.
	 */
	public void setStart(int start) {
		this.start = start;
	}

	public int getDLU_SatzNr() {
		return DLU_SatzNr;
	}

	public void setKConn(KassenConnection Conn) {
		KConn = Conn;
	}

	public KassenConnection getKConn() {
		return KConn;
	}

	public void setFConn(CsFakturaConnection Conn) {
		FConn = Conn;
	}

	public CsFakturaConnection getFConn() {
		return FConn;
	}

	/**
	 * Called at the start of every fill, so a tile with no row on the current page stays hidden.
	 */
	private void setButton_Visible(boolean Wert) {
		button_1.setVisible(Wert);
		button_2.setVisible(Wert);
		button_3.setVisible(Wert);
		button_4.setVisible(Wert);
		button_5.setVisible(Wert);
		button_6.setVisible(Wert);
		button_7.setVisible(Wert);
		button_8.setVisible(Wert);
		button_9.setVisible(Wert);
		button_10.setVisible(Wert);
	}

	public void setArt(String Art) {
		this.Art = Art;
	}

	public String getArt() {
		return Art;
	}

	/**
	 * Fills the tiles with the services of subgroup dlu that are neither deleted nor excluded,
	 * ordered by dl_nr. It stores the subgroup and the mode "DL" so that paging and clicks refer
	 * to it.
	 */
	public void init_Dienstleistungen(int dlu) {
		try {
			// Only a negative start is reset to 1. A start of 0 is left as it is, and then every
			// row lands one tile later (row 1 on tile 2).
			if (start < 0) {
				start = 1;
			}
			setDLU_SatzNr(dlu);
			setArt("DL");

			setButton_Visible(false);
			String sql = "SELECT\n"
					+ "	dienstleistungen.dl_satznr,\n"
					+ "	dienstleistungen.dl_nr,\n"
					+ "	dienstleistungen.dl_bezeichnung,\n"
					+ "	dienstleistungen.dl_art,\n"
					+ "	dienstleistungen.dl_preis,\n"
					+ "	dienstleistungen.dl_icon,\n"
					+ "	dienstleistungen.dl_untergruppe\n"
					+ "FROM\n"
					+ "	dienstleistungen\n"
					+ "WHERE\n"
					+ "	dienstleistungen.anwid = ?\n"
					+ "	AND dienstleistungen.gesch = ?\n"
					+ "	AND dienstleistungen.dl_delete = false\n"
					+ "	AND dienstleistungen.dl_ausschluss = false\n"
					+ "	AND dienstleistungen.dl_untergruppe = ?\n"
					+ "ORDER BY\n"
					+ "	dienstleistungen.dl_nr ASC";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			// anwid and gesch are parsed with Integer.valueOf, which throws NumberFormatException
			// for non-numeric text; the catch below handles only SQLException.
			ps.setInt(1, Integer.valueOf(CBasis.anwid));
			ps.setInt(2, Integer.valueOf(CBasis.gesch));
			ps.setInt(3, dlu);

			ResultSet rs = ps.executeQuery();
			// Up is possible only once start has moved past the first page, that is at start 11 or
			// later.
			button_up.setEnabled(start > 10);
			int i = 0;
			while (rs.next()) {
				// The colour key is the integer value of the first two characters of dl_nr, for
				// example "3512" gives 35. A dl_nr shorter than two characters throws
				// StringIndexOutOfBoundsException, and a non-digit prefix throws
				// NumberFormatException.
				int DLU = Integer.parseInt(rs.getString("dl_nr").substring(0, 2));
				i++;
				// Maps row i to tile B. With start 11, rows 1 to 10 give B of 0 or less and are
				// skipped, rows 11 to 20 fill tiles 1 to 10, and later rows give B above 10 and
				// match no case but are still counted into max.
				int B = i - start + 1;
				if (B > 0) {
					switch (B) {
						case 1:
							updateDLButton(rs, button_1, DLU);
							break;
						case 2:
							updateDLButton(rs, button_2, DLU);
							break;
						case 3:
							updateDLButton(rs, button_3, DLU);
							break;
						case 4:
							updateDLButton(rs, button_4, DLU);
							break;
						case 5:
							updateDLButton(rs, button_5, DLU);
							break;
						case 6:
							updateDLButton(rs, button_6, DLU);
							break;
						case 7:
							updateDLButton(rs, button_7, DLU);
							break;
						case 8:
							updateDLButton(rs, button_8, DLU);
							break;
						case 9:
							updateDLButton(rs, button_9, DLU);
							break;
						case 10:
							updateDLButton(rs, button_10, DLU);
					}
				}
				max = i;
			}
			// The paging panel shows only when the result is longer than one page of ten tiles.
			if (max > 10) {
				scrollbar.setVisible(true);
			} else {
				scrollbar.setVisible(false);
			}
			// Down stays enabled while rows remain after the current page. With 25 rows and start
			// 11 the difference is 14, so it is enabled; at start 21 it is 4, so it is disabled.
			if (max - start > 9) {
				button_down.setEnabled(true);
			} else {
				button_down.setEnabled(false);
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Copies the record number, dl_nr, name, list price dl_preis and dl_art onto the tile, and
	 * applies the icon only when dl_icon is positive. Unlike the overload that takes PREISFELD, it
	 * does not set the tile's own Art, which only the "LB" click path reads.
	 */
	private void updateDLButton(ResultSet rs, csDLButton_bb button, int DLU) throws SQLException {
		button.setSatzNr(rs.getInt("dl_satznr"));
		button.setLKZ(rs.getString("dl_nr"));
		button.setBezeichnung(rs.getString("dl_bezeichnung"));
		button.setPreis(rs.getDouble("dl_preis"));
		button.setPosArt(rs.getString("dl_art"));
		if (rs.getInt("dl_icon") > 0) {
			button.setIcon(rs.getInt("dl_icon"));
		}
		// Both colours are looked up with the two-digit prefix key. A prefix that matches no
		// loaded group yields null for both.
		button.setColor(background.get(DLU), foreground.get(DLU));
		button.setVisible(true);
	}

	/**
	 * Fills up to six tiles with the services sold most often to person PersSatzNr and up to four
	 * more with the articles sold most often to that person, in mode "LB". Services are matched
	 * through the customer history keys from kunden_data.getHistorien_IN_StringFromSatzNr.
	 * Articles are matched through personen_historie rows whose perssatznr equals PersSatzNr.
	 * Cancelled receipts are left out in both queries.
	 */
	public void init_LetzteBedienungen(int PersSatzNr) {
		Privalix.LOGGER.info("Kassenerfassung: Es werden die 6 Letzten Dienstleistungen ausgelesen");
		// Reset here because max is assigned only inside the result loops. With no rows at all it
		// stays 0, and isKeineEintraege then becomes true.
		max = 0;
		// Holds the name of the result column the tile price is read from. It is set from
		// CBasis.Preisoptionen after each query.
		String PREISFELD = "";
		setArt("LB");

		setButton_Visible(false);
		// The inner query groups qualifying service positions by dl_nr. It counts their history
		// rows and takes the highest receipt number and the highest history key. The outer join
		// returns to the position that matches both values, which supplies bp_epreis. Positions
		// with bp_posart 'U' and services that are deleted or excluded are left out. Rows are
		// ordered by count, highest first.
		String sql = "SELECT\n"
				+ "	Felder.dl_satznr,\n"
				+ "	Felder.dl_nr,\n"
				+ "	Felder.dl_bezeichnung,\n"
				+ "	Felder.dl_preis,\n"
				+ "	Felder.dl_art,\n"
				+ "	Felder.dl_icon,\n"
				+ "	Felder.dl_untergruppe,\n"
				+ "	Felder.anzahl,\n"
				+ "	Felder.lbeleg,\n"
				+ "	Felder.dl_h,\n"
				+ "	belegposition.bp_epreis\n"
				+ "FROM\n"
				+ "	belegposition\n"
				+ "	INNER JOIN (SELECT\n"
				+ "					belegkopf.anwid,\n"
				+ "					belegkopf.gesch,\n"
				+ "					dienstleistungen.dl_satznr,\n"
				+ "					dienstleistungen.dl_nr,\n"
				+ "					dienstleistungen.dl_bezeichnung,\n"
				+ "					dienstleistungen.dl_preis,\n"
				+ "					dienstleistungen.dl_art,\n"
				+ "					dienstleistungen.dl_icon,\n"
				+ "					dienstleistungen.dl_untergruppe,\n"
				+ "					count( dienstleistungen_historie.dlh_satznr ) AS anzahl,\n"
				+ "					belegposition.bp_epreis,\n"
				+ "					max( belegposition.bp_belegnr ) AS lbeleg,\n"
				+ "					max( belegposition.bp_h_dl ) AS dl_h\n"
				+ "				 FROM\n"
				+ "					belegposition\n"
				+ "					INNER JOIN belegkopf\n"
				+ "					 ON belegposition.anwid = belegkopf.anwid\n"
				+ "					  AND belegposition.gesch = belegkopf.gesch\n"
				+ "					  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
				+ "					INNER JOIN dienstleistungen_historie\n"
				+ "					 ON belegkopf.anwid = dienstleistungen_historie.anwid\n"
				+ "					  AND dienstleistungen_historie.gesch = belegkopf.gesch\n"
				+ "					INNER JOIN dienstleistungen\n"
				+ "					 ON belegkopf.anwid = dienstleistungen.anwid\n"
				+ "					  AND dienstleistungen.gesch = belegkopf.gesch\n"
				+ "					  AND dienstleistungen.dl_satznr = dienstleistungen_historie.dlh_dlsatznr\n"
				+ "					  AND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl\n"
				+ "				 WHERE\n"
				+ "					belegposition.bp_art = 'DL'\n"
				+ "					AND belegkopf.anwid = " + CBasis.anwid + "\n"
				+ "					AND belegkopf.gesch = " + CBasis.gesch + "\n"
				+ "					AND belegkopf.bk_storniert = false\n"
				+ "					AND belegkopf.bk_h_kunde IN " + kunden_data.getHistorien_IN_StringFromSatzNr(PersSatzNr) + "\n"
				+ "					AND belegposition.bp_posart <> 'U'\n"
				+ "					AND dienstleistungen.dl_delete = false\n"
				+ "					AND dienstleistungen.dl_ausschluss = false\n"
				+ "				 GROUP BY\n"
				+ "					dienstleistungen.dl_nr) Felder\n"
				+ "	 ON belegposition.anwid = Felder.anwid\n"
				+ "	  AND belegposition.bp_belegnr = Felder.lbeleg\n"
				+ "	  AND belegposition.bp_h_dl = Felder.dl_h\n"
				+ "	  AND belegposition.gesch = Felder.gesch\n"
				+ "GROUP BY bp_h_dl\n"
				+ "ORDER BY\n"
				+ "	Felder.anzahl DESC\n"
				+ "Limit 6;";

		ResultSet rs = MySQLConnection.GetRecordset(sql);
		// An empty option and "LISTENPREIS" both use the list price column. "ZULETZT" uses the
		// unit price of the receipt position found by the outer join.
		switch (CBasis.Preisoptionen) {
			case "":
			case "LISTENPREIS":
				PREISFELD = "dl_preis";
				break;
			case "ZULETZT":
				PREISFELD = "bp_epreis";
				break;
		}
		button_up.setEnabled(start > 10);
		int i = 0;
		try {
			while (rs.next()) {
				// i is shared by both result loops, so article rows continue the numbering after
				// the last service row.
				i++;
				int DLU = Integer.parseInt(rs.getString("dl_nr").substring(0, 2));

				// Example with start 1: four services take tiles 1 to 4 and up to four articles
				// then take tiles 5 to 8. With six services, the articles take tiles 7 to 10.
				int B = i - start + 1;
				if (B > 0) {
					switch (B) {
						case 1:
							updateDLButton(rs, button_1, PREISFELD, DLU);
							break;
						case 2:
							updateDLButton(rs, button_2, PREISFELD, DLU);
							break;
						case 3:
							updateDLButton(rs, button_3, PREISFELD, DLU);
							break;
						case 4:
							updateDLButton(rs, button_4, PREISFELD, DLU);
							break;
						case 5:
							updateDLButton(rs, button_5, PREISFELD, DLU);
							break;
						case 6:
							updateDLButton(rs, button_6, PREISFELD, DLU);
							break;
						case 7:
							updateDLButton(rs, button_7, PREISFELD, DLU);
							break;
						case 8:
							updateDLButton(rs, button_8, PREISFELD, DLU);
							break;
						case 9:
							updateDLButton(rs, button_9, PREISFELD, DLU);
							break;
						case 10:
							updateDLButton(rs, button_10, PREISFELD, DLU);
					}
				}
				max = i;
			}
			MySQLConnection.CloseRecordset(rs);

			Privalix.LOGGER.info("Kassenerfassung: Es werden die 4 häufigsten Artikelverkäufe ausgelesen");
			sql = "SELECT\n"
					+ "	Felder.art_satznr,\n"
					+ "	Felder.art_nr,\n"
					+ "	Felder.art_bezeichnung,\n"
					+ "	Felder.art_vkp,\n"
					+ "	Felder.anzahl,\n"
					+ "	belegposition.bp_epreis\n"
					+ "FROM\n"
					+ "	belegposition\n"
					+ "	INNER JOIN (SELECT\n"
					+ "					belegkopf.anwid,\n"
					+ "					belegkopf.gesch,\n"
					+ "					artikel.art_satznr,\n"
					+ "					artikel.art_nr,\n"
					+ "					artikel.art_bezeichnung,\n"
					+ "					artikel.art_vkp,\n"
					+ "					belegposition.bp_epreis,\n"
					+ "					count( artikel_historie.arth_satznr ) AS anzahl,\n"
					+ "					max( belegposition.bp_belegnr ) AS lbeleg,\n"
					+ "					max( belegposition.bp_h_artikel ) AS h_artikel\n"
					+ "				 FROM\n"
					+ "					belegposition\n"
					+ "					INNER JOIN belegkopf\n"
					+ "					 ON belegposition.anwid = belegkopf.anwid\n"
					+ "					  AND belegposition.gesch = belegkopf.gesch\n"
					+ "					  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
					+ "					INNER JOIN personen_historie\n"
					+ "					 ON belegkopf.bk_h_kunde = personen_historie.persh_satznr\n"
					+ "					  AND personen_historie.anwid = belegkopf.anwid\n"
					+ "					  AND personen_historie.gesch = belegkopf.gesch\n"
					+ "					INNER JOIN artikel_historie\n"
					+ "					 ON belegkopf.anwid = artikel_historie.anwid\n"
					+ "					  AND artikel_historie.gesch = belegkopf.gesch\n"
					+ "					INNER JOIN artikel\n"
					+ "					 ON belegkopf.anwid = artikel.anwid\n"
					+ "					  AND artikel.gesch = belegkopf.gesch\n"
					+ "					  AND artikel.art_satznr = artikel_historie.arth_artsatznr\n"
					+ "					  AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
					+ "				 WHERE\n"
					+ "					personen_historie.persh_perssatznr = ?\n"
					+ "					AND belegposition.bp_art = 'ART'\n"
					+ "					AND belegkopf.anwid = ?\n"
					+ "					AND belegkopf.gesch = ?\n"
					+ "					AND belegkopf.bk_storniert = false\n"
					+ "				 GROUP BY\n"
					+ "					artikel.art_satznr,\n"
					+ "					artikel.art_nr,\n"
					+ "					artikel.art_bezeichnung,\n"
					+ "					artikel.art_vkp) Felder\n"
					+ "	 ON belegposition.anwid = Felder.anwid\n"
					+ "	 AND belegposition.bp_h_artikel = Felder.h_artikel\n"
					+ "	 AND belegposition.gesch = Felder.gesch\n"
					+ "	 AND belegposition.bp_belegnr = Felder.lbeleg\n"
					+ "GROUP BY bp_h_artikel\n"
					+ "ORDER BY\n"
					+ "	Felder.anzahl DESC\n"
					+ "Limit 4";
			// This query binds the person, anwid and gesch as parameters, while the service query
			// above writes those values into the SQL text.
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, PersSatzNr);
			ps.setInt(2, Integer.valueOf(CBasis.anwid));
			ps.setInt(3, Integer.valueOf(CBasis.gesch));
			rs = ps.executeQuery();
			// The price column is chosen again because an article row carries its list price in
			// art_vkp, not dl_price.
			switch (CBasis.Preisoptionen) {
				case "":
				case "LISTENPREIS":
					PREISFELD = "art_vkp";
					break;
				case "ZULETZT":
					PREISFELD = "bp_epreis";
					break;
			}
			while (rs.next()) {
				i++;
				int B = i - start + 1;
				if (B > 0) {
					switch (B) {
						case 1:
							updateARTButton(rs, button_1, PREISFELD);
							break;
						case 2:
							updateARTButton(rs, button_2, PREISFELD);
							break;
						case 3:
							updateARTButton(rs, button_3, PREISFELD);
							break;
						case 4:
							updateARTButton(rs, button_4, PREISFELD);
							break;
						case 5:
							updateARTButton(rs, button_5, PREISFELD);
							break;
						case 6:
							updateARTButton(rs, button_6, PREISFELD);
							break;
						case 7:
							updateARTButton(rs, button_7, PREISFELD);
							break;
						case 8:
							updateARTButton(rs, button_8, PREISFELD);
							break;
						case 9:
							updateARTButton(rs, button_9, PREISFELD);
							break;
						case 10:
							updateARTButton(rs, button_10, PREISFELD);
					}
				}
				max = i;
			}
			// This is the only place the flag is set. It turns false as soon as either query has
			// returned at least one row.
			isKeineEintraege = max == 0;
			if (max > 10) {
				scrollbar.setVisible(true);
			} else {
				scrollbar.setVisible(false);
			}
			// The two LIMIT clauses allow at most ten rows, so for any start of 1 or more max -
			// start is at most 9, and the down button stays disabled in this view.
			if (max - start > 10) {
				button_down.setEnabled(true);
			} else {
				button_down.setEnabled(false);
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Used by the "LB" view. It reads the price from the column named by PREISFELD and marks the
	 * tile's own Art as "DL"; buttonEvent checks that mark to tell service tiles from article
	 * tiles in the mixed view.
	 */
	private void updateDLButton(ResultSet rs, csDLButton_bb button, String PREISFELD, int DLU) throws SQLException {
		button.setSatzNr(rs.getInt("dl_satznr"));
		button.setLKZ(rs.getString("dl_nr"));
		button.setBezeichnung(rs.getString("dl_bezeichnung"));
		button.setPreis(rs.getDouble(PREISFELD));
		button.setPosArt(rs.getString("dl_art"));
		button.setArt("DL");
		if (rs.getInt("dl_icon") > 0) {
			button.setIcon(rs.getInt("dl_icon"));
		}
		button.setColor(background.get(DLU), foreground.get(DLU));
		button.setVisible(true);
	}

	/**
	 * Fills a tile from an article row, with position type "E" and tile Art "ART". It clears the
	 * icon with 0 and uses the theme's button colours, because articles have no group colour key.
	 */
	private void updateARTButton(ResultSet rs, csDLButton_bb button, String PREISFELD) throws SQLException {
		button.setSatzNr(rs.getInt("art_satznr"));
		button.setLKZ(rs.getString("art_nr"));
		button.setBezeichnung(rs.getString("art_bezeichnung"));
		button.setPreis(rs.getDouble(PREISFELD));
		button.setPosArt("E");
		button.setArt("ART");
		button.setIcon(0);
		button.setColor(themes.button_background, themes.button_foreground);
		button.setVisible(true);
	}

	/**
	 * Fills the tiles with the non-deleted subgroups of group dlg that contain at least one
	 * service that is neither deleted nor excluded. The inner query counts such services per
	 * subgroup, and the outer filter keeps subgroups with a count above zero. The query has no
	 * ORDER BY, so tile order follows the order in which the database returns rows. dlg and the
	 * mode "DLU" are stored for paging.
	 */
	public void init_Dienstleistungsuntergruppen(int dlg) {
		setArt("DLU");
		// reloadPage passes this value back in when the user pages within this view.
		DLG_Nr = dlg;
		setButton_Visible(false);
		String sql = "SELECT\n"
				+ "	dienstleistungen_untergruppen.dlu_satznr,\n"
				+ "	dienstleistungen_untergruppen.dlu_nr,\n"
				+ "	dienstleistungen_untergruppen.dlu_grp,\n"
				+ "	dienstleistungen_untergruppen.dlu_bezeichnung,\n"
				+ "	dienstleistungen_untergruppen.dlu_icon,\n"
				+ "	anzdl.AnzDL\n"
				+ "FROM\n"
				+ "	(SELECT\n"
				+ "		dienstleistungen.dl_gruppe,\n"
				+ "		dienstleistungen.dl_untergruppe,\n"
				+ "		count( dienstleistungen.dl_satznr ) AS AnzDL\n"
				+ "	 FROM\n"
				+ "		dienstleistungen\n"
				+ "	 WHERE\n"
				+ "		dienstleistungen.anwid = " + CBasis.anwid + "\n"
				+ "		AND dienstleistungen.gesch = " + CBasis.gesch + "\n"
				+ "		AND dienstleistungen.dl_gruppe = " + String.valueOf(dlg) + "\n"
				+ "		AND dienstleistungen.dl_ausschluss = false\n"
				+ "		AND dienstleistungen.dl_delete = false\n"
				+ "	 GROUP BY\n"
				+ "		dienstleistungen.dl_untergruppe) anzdl\n"
				+ "	INNER JOIN dienstleistungen_untergruppen\n"
				+ "	 ON anzdl.dl_untergruppe = dienstleistungen_untergruppen.dlu_satznr\n"
				+ "WHERE\n"
				+ "	dienstleistungen_untergruppen.anwid = " + CBasis.anwid + "\n"
				+ "	AND dienstleistungen_untergruppen.gesch = " + CBasis.gesch + "\n"
				+ "	AND dienstleistungen_untergruppen.dlu_delete = false\n"
				+ "	AND dienstleistungen_untergruppen.dlu_grp = " + String.valueOf(dlg) + "\n"
				+ "	AND anzdl.AnzDL > 0";

		ResultSet rs = MySQLConnection.GetRecordset(sql);
		button_up.setEnabled(start > 10);
		try {
			int i = 0;
			while (rs.next()) {
				i++;
				// Same paging rule as the services view: row i goes to tile i - start + 1, and
				// only tiles 1 to 10 are filled.
				int B = i - start + 1;
				if (B > 0) {
					switch (B) {
						case 1:
							updateDLUButton(rs, button_1);
							break;
						case 2:
							updateDLUButton(rs, button_2);
							break;
						case 3:
							updateDLUButton(rs, button_3);
							break;
						case 4:
							updateDLUButton(rs, button_4);
							break;
						case 5:
							updateDLUButton(rs, button_5);
							break;
						case 6:
							updateDLUButton(rs, button_6);
							break;
						case 7:
							updateDLUButton(rs, button_7);
							break;
						case 8:
							updateDLUButton(rs, button_8);
							break;
						case 9:
							updateDLUButton(rs, button_9);
							break;
						case 10:
							updateDLUButton(rs, button_10);
					}
				}
				max = i;
			}
			if (max > 10) {
				scrollbar.setVisible(true);
			} else {
				scrollbar.setVisible(false);
			}
			// Example with start 1: ten subgroups give 9 and keep down disabled, while eleven give
			// 10 and enable it, so the eleventh subgroup appears on the next page.
			if (max - start > 9) {
				button_down.setEnabled(true);
			} else {
				button_down.setEnabled(false);
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Shows a subgroup tile. dlu_nr reaches the tile through setDLU rather than setLKZ, and the
	 * icon is applied only when positive. The colour key is dlu_nr read as an integer, so dlu_nr
	 * 35 picks the colours loaded for group 3.
	 */
	private void updateDLUButton(ResultSet rs, csDLButton_bb button) throws SQLException {
		button.setSatzNr(rs.getInt("dlu_satznr"));
		button.setDLU(rs.getString("dlu_nr"));
		button.setBezeichnung(rs.getString("dlu_bezeichnung"));
		button.setPreis_Visible(true);
		if (rs.getInt("dlu_icon") > 0) {
			button.setIcon(rs.getInt("dlu_icon"));
		}
		button.setColor(background.get(rs.getInt("dlu_nr")), foreground.get(rs.getInt("dlu_nr")));
		button.setVisible(true);
	}

	/**
	 * This method is called from within the constructor to initialize the form. WARNING: Do NOT modify this code. The
	 * content of this method is always regenerated by the Form Editor.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		// Generated layout: ten tiles of 120 by 120 in rows of four, four and two with 6-pixel
		// gaps. The paging panel holding up and down sits at the right end of the third row.
		scrollbar = new javax.swing.JPanel();
		button_up = new csDLButton_bb();
		button_down = new csDLButton_bb();
		button_1 = new csDLButton_bb();
		button_2 = new csDLButton_bb();
		button_3 = new csDLButton_bb();
		button_4 = new csDLButton_bb();
		button_5 = new csDLButton_bb();
		button_6 = new csDLButton_bb();
		button_7 = new csDLButton_bb();
		button_8 = new csDLButton_bb();
		button_9 = new csDLButton_bb();
		button_10 = new csDLButton_bb();

		// setOpaque(false) below tells Swing not to fill this background colour, so the parent
		// shows through.
		setBackground(new java.awt.Color(102, 255, 102));
		setOpaque(false);

		button_up.setBeschriftung("");
		button_up.setIconName("ico_arrow_up");
		// Every tile and both arrow buttons respond to mouse release; no action listeners are
		// used.
		button_up.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_upMouseReleased(evt);
			}
		});

		button_down.setBeschriftung("");
		button_down.setIconName("ico_arrow_down");
		button_down.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_downMouseReleased(evt);
			}
		});

		org.jdesktop.layout.GroupLayout scrollbarLayout = new org.jdesktop.layout.GroupLayout(scrollbar);
		scrollbar.setLayout(scrollbarLayout);
		scrollbarLayout.setHorizontalGroup(
				scrollbarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(scrollbarLayout.createSequentialGroup()
						.add(button_up, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
						.add(button_down, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				);
		scrollbarLayout.setVerticalGroup(
				scrollbarLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(button_up, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				.add(button_down, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
				);

		button_1.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_1MouseReleased(evt);
			}
		});

		button_2.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_2MouseReleased(evt);
			}
		});

		button_3.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_3MouseReleased(evt);
			}
		});

		button_4.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_4MouseReleased(evt);
			}
		});

		button_5.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_5MouseReleased(evt);
			}
		});

		button_6.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_6MouseReleased(evt);
			}
		});

		button_7.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_7MouseReleased(evt);
			}
		});

		button_8.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_8MouseReleased(evt);
			}
		});

		button_9.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_9MouseReleased(evt);
			}
		});

		button_10.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				button_10MouseReleased(evt);
			}
		});

		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(button_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				.add(layout.createSequentialGroup()
						.add(button_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				.add(layout.createSequentialGroup()
						.add(button_9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.add(6, 6, 6)
						.add(button_10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
						.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
						.add(scrollbar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
				);
		layout.setVerticalGroup(
				layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
				.add(layout.createSequentialGroup()
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(button_1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(button_2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(button_3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(button_4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.add(6, 6, 6)
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
								.add(button_6, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(button_5, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(button_7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
								.add(button_8, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
						.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
								.add(layout.createSequentialGroup()
										.add(6, 6, 6)
										.add(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
												.add(button_10, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
												.add(button_9, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 120, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
								.add(org.jdesktop.layout.GroupLayout.TRAILING, layout.createSequentialGroup()
										.addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
										.add(scrollbar, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))))
				);
	}// </editor-fold>//GEN-END:initComponents

	/**
	 * Acts on a released tile according to the panel mode. Precondition: an init_ method has
	 * already set Art, because switching on a null String throws NullPointerException.
	 */
	private void buttonEvent(MouseEvent evt, csDLButton_bb button) {
		switch (getArt()) {
			case "DL":
				// In "DL" the tile's icon and text are copied to the position label of the till or
				// invoice form, and then a service position is added by record number. KConn takes
				// precedence, FConn is used only when KConn is null, and with neither set nothing
				// happens.
				if (KConn != null) {
					KConn.kasse.getPos_Bezeichung().setIcon(button.getIcon());
					KConn.kasse.getPos_Bezeichung().setText(button.getText());
					KConn.kasse.Neue_DL_Position(button.getSatzNr());
				} else if (FConn != null) {
					FConn.Faktura.pos_bezeichnung.setIcon(button.getIcon());
					FConn.Faktura.pos_bezeichnung.setText(button.getText());
					FConn.Neue_DL_Position(button.getSatzNr());
				}
				break;
			case "DLU":
				if (KConn != null) {
					// A subgroup tile passes its record number to DLU_ausgewaehlt, with the same
					// connection precedence as the "DL" case.
					KConn.kasse.DLU_ausgewaehlt(button.getSatzNr());
				} else if (FConn != null) {
					FConn.DLU_ausgewaehlt(button.getSatzNr());
				}
				break;
			case "LB":
				// In the mixed "LB" view the choice is made per tile, from the Art that
				// updateDLButton or updateARTButton set. This path calls only KConn, so setKConn
				// must have been called first.
				if (button.getArt().equals("DL")) {
					KConn.kasse.getPos_Bezeichung().setIcon(button.getIcon());
					KConn.kasse.getPos_Bezeichung().setText(button.getText());
					KConn.kasse.Neue_DL_Position(button.getSatzNr());
				} else {
					KConn.kasse.Neue_Art_Position(button.getSatzNr());
				}
				break;
		}
		// The event is consumed in every mode, including a mode that matches no case.
		evt.consume();
	}

	/**
	 * Each tile's generated handler only passes its own button to buttonEvent.
	 */
	private void button_1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_1MouseReleased
		buttonEvent(evt, button_1);
	}//GEN-LAST:event_button_1MouseReleased

	private void button_2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_2MouseReleased
		buttonEvent(evt, button_2);
	}//GEN-LAST:event_button_2MouseReleased

	private void button_3MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_3MouseReleased
		buttonEvent(evt, button_3);
	}//GEN-LAST:event_button_3MouseReleased

	private void button_4MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_4MouseReleased
		buttonEvent(evt, button_4);
	}//GEN-LAST:event_button_4MouseReleased

	private void button_5MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_5MouseReleased
		buttonEvent(evt, button_5);
	}//GEN-LAST:event_button_5MouseReleased

	private void button_6MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_6MouseReleased
		buttonEvent(evt, button_6);
	}//GEN-LAST:event_button_6MouseReleased

	private void button_7MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_7MouseReleased
		buttonEvent(evt, button_7);
	}//GEN-LAST:event_button_7MouseReleased

	private void button_8MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_8MouseReleased
		buttonEvent(evt, button_8);
	}//GEN-LAST:event_button_8MouseReleased

	private void button_9MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_9MouseReleased
		buttonEvent(evt, button_9);
	}//GEN-LAST:event_button_9MouseReleased

	private void button_10MouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_10MouseReleased
		buttonEvent(evt, button_10);
	}//GEN-LAST:event_button_10MouseReleased

	/**
	 * Paging reloads the subgroups of the stored group in the "DLU" view, and otherwise the
	 * services of the stored subgroup through init_Dienstleistungen.
	 */
	private void reloadPage() {
		if ("DLU".equals(getArt())) {
			init_Dienstleistungsuntergruppen(DLG_Nr);
		} else {
			init_Dienstleistungen(getDLU_SatzNr());
		}
	}

	private void button_downMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_downMouseReleased
		if (button_down.isEnabled()) {
			// Example: start 1 becomes 11, so the reload shows rows 11 to 20 and enables up.
			start = start + 10;
			reloadPage();
			button_up.setEnabled(start > 10);
		}
	}//GEN-LAST:event_button_downMouseReleased

	private void button_upMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_upMouseReleased
		// The extra start > 10 test keeps start at 1 or above: 21 goes to 11, 11 goes to 1, and a
		// start of 10 or below is left unchanged.
		if (button_up.isEnabled() && start > 10) {
			start = start - 10;
			reloadPage();
			button_up.setEnabled(start > 10);
		}
	}//GEN-LAST:event_button_upMouseReleased

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private csDLButton_bb button_1;
	private csDLButton_bb button_10;
	private csDLButton_bb button_2;
	private csDLButton_bb button_3;
	private csDLButton_bb button_4;
	private csDLButton_bb button_5;
	private csDLButton_bb button_6;
	private csDLButton_bb button_7;
	private csDLButton_bb button_8;
	private csDLButton_bb button_9;
	private csDLButton_bb button_down;
	private csDLButton_bb button_up;
	private javax.swing.JPanel scrollbar;
	// End of variables declaration//GEN-END:variables
}
