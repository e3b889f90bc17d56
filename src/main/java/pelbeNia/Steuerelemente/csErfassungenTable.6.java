package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.themes;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

/**
 * Panel with a title label and one table. Each init method sets Art, the title, and a fresh table
 * model from its own query.
 */
public class csErfassungenTable extends JPanel {

	/**
	 * Name of the view last loaded by an init method.
	 */
	private String Art;
	private JTable dl_tab;
	private JLabel titel;

	public void initBelegPosUebernahmeSonstige(String art, int perssatznr) {

		// Art is fixed here. The art parameter only selects the position kinds in the query.
		Art = "Posuebernahme";
		titel.setIcon(null);
		titel.setText("Übersicht Positionen");

		try {
			Connection con = MySQLConnection.getInstance();
			// Personen_historie is joined twice. ph resolves the staff member of the position
			// (bp_h_ama), and phk resolves the receipt's customer, which is what the perssatznr
			// filter applies to. COALESCE keeps the name when one part is NULL, because CONCAT
			// returns NULL if any argument is NULL. dl_nr, art_nr, dl_konto and art_konto are
			// fixed literals here.
			PreparedStatement ps = con.prepareStatement("select\n" + 
					"	bp.bp_belegnr ,\n" + 
					"	bp.bp_pos ,\n" + 
					"	bp.bp_buchungstext ,\n" + 
					"	bp.bp_art ,\n" + 
					"	bp.bp_posart ,\n" + 
					"	bp.bp_anzahl ,\n" + 
					"	bp.bp_wert ,\n" + 
					"	bp.bp_info ,\n" + 
					"	bp.bp_paketnr ,\n" + 
					"	'' as dl_nr ,\n" + 
					"	'' as art_nr ,\n" + 
					"	false as dl_konto ,\n" + 
					"	false as art_konto ,\n" + 
					"	Concat(coalesce(ph.persh_anrede,''), ' ', coalesce(ph.persh_vorname,''), ' ', coalesce(ph.persh_nachname,'')) AS ama ,\n" + 
					"	bk.bk_belegdatum \n" + 
					"from\n" + 
					"	belegkopf bk\n" + 
					"join belegposition bp on\n" + 
					"	bk.anwid = bp.anwid\n" + 
					"	and bk.gesch = bp.gesch\n" + 
					"	and bk.bk_belegnr = bp.bp_belegnr\n" + 
					"join personen_historie ph on\n" + 
					"	bk.anwid = ph.anwid\n" + 
					"	and bk.gesch = ph.gesch\n" + 
					"	and bp.bp_h_ama = ph.persh_satznr\n" + 
					"join personen_historie phk on\n" + 
					"	bk.anwid = phk.anwid\n" + 
					"	and bk.gesch = phk.gesch\n" + 
					"	and bk.bk_h_kunde = phk.persh_satznr\n" + 
					"where\n" + 
					"	bk.anwid = ?\n" + 
					"	and bk.gesch = ?\n" + 
					"	and bp.bp_art in (?,?)\n" + 
					"	and bk.bk_storniert = false\n" + 
					"	and phk.persh_perssatznr = ?\n" + 
					"	and bp.bp_posart in ('P','E');");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			// Both directions of the given kind are fetched. Example: art "KREDIT" matches bp_art
			// "KREDIT+" and "KREDIT-".
			ps.setString(3, art + "+");
			ps.setString(4, art + "-");
			ps.setInt(5, perssatznr);

			ResultSet rs = ps.executeQuery();
			// Model errors are caught separately so grid_aufbau and repaint still run. A failure
			// while preparing or executing the query skips both.
			try {
			    dl_tab.setModel(CSPosUebernahme(rs));
			    // setRowSelectionInterval rejects an index outside the table, so an empty result
			    // is left without selection.
			    if (dl_tab.getRowCount() > 0) {
			        dl_tab.setRowSelectionInterval(0, 0);
			    }
			} catch (SQLException ex) {
			    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			grid_aufbau();
			repaint();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

	/**
	 * The third column depends on bk_art. Cash entries show the person's name, stock bookings show
	 * information group and content, and any other kind shows an empty string. The last column
	 * carries bk_storniert as an int.
	 */
	private DefaultTableModel CSLBuchungen(
			ResultSet rs) throws SQLException {
		Vector header = new Vector();
		header.add("Datum");
		header.add("Art");
		header.add("Vorgang");
		header.add("Anzahl");
		header.add("Wert");
		header.add("");
		header.add("");
		header.add("");

		Vector data = new Vector();
		String Name;
		while (rs.next()) {

			Vector zeile = new Vector();
			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
			zeile.add(rs.getString("bk_art"));

			Name = "";
			if (rs.getString("bk_art").equals("Kassenerfassung")) {
				Name = rs.getString("persh_anrede")
						+ " " + rs.getString("persh_vorname")
						+ " " + rs.getString("persh_nachname");

			} else if (rs.getString("bk_art").equals("Lagerbuchung")) {
				Name = rs.getString("infg_bezeichnung")
						+ " " + rs.getString("infi_inhalt");
			}
			zeile.add(Name);

			zeile.add(FormatUtil.CSWert(rs.getDouble("bp_anzahl"), 3));
			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));

			zeile.add("");
			zeile.add("");
			zeile.add(rs.getInt("bk_storniert"));

			data.add(zeile); // Alle Daten in data übertragen

		}
		// The record set is closed here, so callers must not read rs afterwards.
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	private DefaultTableModel CSLagerBuchungen(
			ResultSet rs) throws SQLException {
		// Lookup of 'LB' information entries keyed by infi_inf_satznr, read once before the rows
		// so each position needs only a map access.
		String sql = "SELECT\n"
				+ "	informationen_inhalt.infi_inf_satznr AS satznr,\n"
				+ "	informationsgruppen.infg_bezeichnung,\n"
				+ "	informationen_inhalt.infi_inhalt\n"
				+ "FROM\n"
				+ "	informationsgruppen\n"
				+ "	INNER JOIN informationen_inhalt\n"
				+ "	 ON informationsgruppen.anwid = informationen_inhalt.anwid\n"
				+ "	 AND informationsgruppen.infg_satznr = informationen_inhalt.infi_gruppe\n"
				+ "	 AND informationsgruppen.gesch = informationen_inhalt.gesch\n"
				+ "WHERE\n"
				+ "	informationen_inhalt.anwid = ?\n"
				+ "	AND informationen_inhalt.gesch = ?\n"
				+ "	AND informationsgruppen.infg_art = 'LB'";
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, CBasis.anwid);
		ps.setInt(2, CBasis.gesch);
		ResultSet tb = ps.executeQuery();
		HashMap<Integer, String> inf_bezeichnung = new HashMap<>();
		HashMap<Integer, String> inf_inhalt = new HashMap<>();
		while (tb.next()) {
			int SatzNr = tb.getInt("satznr");
			inf_bezeichnung.put(SatzNr, tb.getString("infg_bezeichnung"));
			inf_inhalt.put(SatzNr, tb.getString("infi_inhalt"));
		}
		MySQLConnection.CloseRecordset(tb);

		Vector header = new Vector();
		header.add("Datum");
		header.add("Artikel");
		header.add("Bezeichnung");
		header.add("Inhalt");
		header.add("Buchungsschlüssel");
		header.add("Info");
		header.add("Bestand");
		header.add("Anzahl");
		header.add("Wert");
		header.add("");
		header.add("");
		header.add("");

		header.add("BelegNr");
		header.add("Pos");
		header.add("satznrh");
		header.add("satznr");

		Vector data = new Vector();
		while (rs.next()) {

			Vector zeile = new Vector();
			int Info_SatzNr = rs.getInt("bp_info");

			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));

			zeile.add(rs.getString("arth_nr"));
			zeile.add(rs.getString("arth_bezeichnung"));

			zeile.add(rs.getString("arth_inhalt"));

			String Bezeichnung = inf_bezeichnung.get(Info_SatzNr);
			String Inhalt = inf_inhalt.get(Info_SatzNr);
			// A bp_info with no matching 'LB' entry shows as empty text instead of null.
			if (Bezeichnung == null) {
				Bezeichnung = "";
			}
			if (Inhalt == null) {
				Inhalt = "";
			}

			// The information group name fills the "Buchungsschlüssel" column and its content
			// fills "Info". Row values must stay in header order, 16 per row.
			zeile.add(Bezeichnung);
			zeile.add(Inhalt);
			zeile.add(FormatUtil.CSWert(rs.getDouble("bestand"), 3));

			zeile.add(FormatUtil.CSWert(rs.getDouble("bp_anzahl"), 3));

			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));

			zeile.add("");

			// "Konvertierung" entries get "0" in both flag columns, and all other entries get "1".
			if (Bezeichnung.equals("Konvertierung")) {
				zeile.add("0");
				zeile.add("0");
			} else {
				zeile.add("1");
				zeile.add("1");
			}

			// The last four columns carry receipt number, position and article record numbers
			// behind the visible data.
			zeile.add(rs.getInt("bk_belegnr"));
			zeile.add(rs.getInt("bp_pos"));
			zeile.add(rs.getInt("arth_satznr"));
			zeile.add(rs.getInt("arth_artsatznr"));

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Fourteen columns. CSPosEmptyUebernahme builds the same header, so both must change together.
	 */
	private DefaultTableModel CSPosUebernahme(
			ResultSet rs) throws SQLException {
		Vector header = new Vector();
		header.add("BelegNr");
		header.add("Position");
		header.add("Datum");

		header.add("DL / Art");
		header.add("Bezeichnung");
		header.add("Mitarbeiter");
		header.add("Anzahl");
		header.add("Gesamt");
		header.add("Art");
		header.add("Posart");
		header.add("");
		header.add("Button");
		header.add("");
		header.add("Info");

		Vector data = new Vector();
		while (rs.next()) {

			Vector zeile = new Vector();
			zeile.add(rs.getInt("bp_belegnr"));
			zeile.add(rs.getInt("bp_pos"));
			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));

			// Positions of kind "ART" (any case) show the article number, and all others show the
			// service number.
			if (rs.getString("bp_art").equalsIgnoreCase("ART")) {
				zeile.add(rs.getString("art_nr"));
			} else {
				zeile.add(rs.getString("dl_nr"));
			}
			zeile.add(rs.getString("bp_buchungstext"));
			zeile.add(rs.getString("ama"));
			zeile.add(FormatUtil.CSWert(rs.getDouble("bp_anzahl"), 3));
			zeile.add(FormatUtil.CSWaehrung(rs.getDouble("bp_wert")));
			zeile.add(rs.getString("bp_art"));
			zeile.add(rs.getString("bp_posart"));
			zeile.add("");

			// "1" marks the button column when either account flag is set. With the query in
			// initBelegPosUebernahmeSonstige both flags are false.
			if (rs.getBoolean("dl_konto")
					|| rs.getBoolean("art_konto")) {
				zeile.add("1");
			} else {
				zeile.add("");
			}
			zeile.add("");
			zeile.add(rs.getInt("bp_info"));
			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Same header as CSPosUebernahme with no rows, so the table keeps its column layout while
	 * empty.
	 */
	private DefaultTableModel CSPosEmptyUebernahme()
			throws SQLException {
		Vector header = new Vector();
		header.add("BelegNr");
		header.add("Position");
		header.add("Datum");

		header.add("DL / Art");
		header.add("Bezeichnung");
		header.add("Mitarbeiter");
		header.add("Anzahl");
		header.add("Gesamt");
		header.add("Art");
		header.add("Posart");
		header.add("");
		header.add("Button");
		header.add("");
		header.add("Info");

		Vector data = new Vector();

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Rows keep result order, and each row ends with an empty fourth cell matching the blank
	 * header.
	 */
	private DefaultTableModel CSLetztbesucheDatum(
			ResultSet rs) throws SQLException {
		Vector header = new Vector();
		header.add("BelegNr");
		header.add("Datum");
		header.add("Hauptbediener");
		header.add("");

		Vector data = new Vector();
		while (rs.next()) {

			Vector zeile = new Vector();
			zeile.add(rs.getInt("bk_belegnr"));
			zeile.add(DateUtil.SqlDateToString(rs.getDate("bk_belegdatum")));
			zeile.add(rs.getString("hauptbediener"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * A first row with satznr 0 and number "00" stands for all services and always precedes the
	 * result rows.
	 */
	private DefaultTableModel CSLetztbesucheDLU(ResultSet rs)
			throws SQLException {
		Vector header = new Vector();
		header.add("DluSatzNr");
		header.add("DLU");
		header.add("Bezeichnung");
		header.add("");

		Vector data = new Vector();

		// Alle Dienstleistungen setzen
		Vector zeile = new Vector();
		zeile.add(0);
		zeile.add("00");
		zeile.add("Alle Dienstleistungen");
		zeile.add("");
		data.add(zeile);

		while (rs.next()) {

			zeile = new Vector();
			zeile.add(rs.getInt("dluh_dlusatznr"));
			zeile.add(rs.getString("dluh_nr"));
			zeile.add(rs.getString("dluh_bezeichnung"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Same layout as CSLetztbesucheDLU. Row 0 with satznr 0 stands for all product groups.
	 */
	private DefaultTableModel CSLetztbesucheArt(ResultSet rs)
			throws SQLException {
		Vector header = new Vector();
		header.add("WgrSatzNr");
		header.add("WGR");
		header.add("Bezeichnung");
		header.add("");

		Vector data = new Vector();

		// Alle Warengruppen setzen
		Vector zeile = new Vector();
		zeile.add(0);
		zeile.add("00");
		zeile.add("Alle Warengruppen");
		zeile.add("");
		data.add(zeile);

		while (rs.next()) {

			zeile = new Vector();

			zeile.add(rs.getInt("wgrh_wgrsatznr"));
			zeile.add(rs.getString("wgrh_nr"));
			zeile.add(rs.getString("wgrh_bezeichnung"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	/**
	 * Unlike the DLU and product group lists, no "all" row is added.
	 */
	private DefaultTableModel CSLetztbesucheSonstige(ResultSet rs)
			throws SQLException {
		Vector header = new Vector();
		header.add("ART");
		header.add("");
		header.add("Bezeichnung");
		header.add("");

		Vector data = new Vector();

		Vector zeile = new Vector();
		while (rs.next()) {

			zeile = new Vector();

			zeile.add(rs.getString("art"));
			zeile.add("");
			zeile.add(rs.getString("bez"));
			zeile.add("");

			data.add(zeile); // Alle Daten in data übertragen

		}
		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model; // Model zurückgeben
	}

	public void initKreditverlauf(int Pers_nr) {
		Art = "Kreditverlauf";
		titel.setIcon(themes.GetThemeColoredIcon("ICO_KREDITLISTE"));
		titel.setText("Übersicht Kreditverlauf");

		try {
			Connection con = MySQLConnection.getInstance();
			// Seven placeholders in text order: 1–2 belong to the "vorher" subquery, 3–4 to
			// "hinterher", 5–7 to the outer query. The setInt calls below must follow that order.
			// "vorher" sums credit positions on receipts numbered strictly below this one, and
			// "hinterher" includes this receipt (<=). So hinterher minus vorher is this receipt's
			// own credit amount. Example: earlier receipts total 50 and this one adds 20, giving
			// vorher 50 and hinterher 70. Only billed, non-cancelled receipts count, and matching
			// on persh_perssatznr counts every history record of the person. With no earlier
			// receipts SUM yields NULL, so vorher is NULL for the first entry.
			PreparedStatement ps = con.prepareStatement("SELECT\n"
					+ "	belegposition.bp_belegnr,\n"
					+ "	root_beleg.bk_belegdatum,\n"
					+ "	personen.pers_nr,\n"
					+ "	belegposition.bp_art,\n"
					+ "	(SELECT\n"
					+ "		sum( belegposition.bp_wert )\n"
					+ "	 FROM\n"
					+ "		belegposition\n"
					+ "		INNER JOIN belegkopf\n"
					+ "		 ON belegposition.anwid = belegkopf.anwid\n"
					+ "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
					+ "		  AND belegposition.gesch = belegkopf.gesch\n"
					+ "		INNER JOIN personen_historie\n"
					+ "		 ON belegposition.anwid = personen_historie.anwid\n"
					+ "		  AND personen_historie.gesch = belegposition.gesch\n"
					+ "		  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
					+ "	 WHERE\n"
					+ "		(belegposition.bp_art = 'KREDIT-'\n"
					+ "		or belegposition.bp_art = 'KREDIT+')\n"
					+ "		AND belegkopf.anwid = ?\n"
					+ "		AND belegkopf.gesch = ?\n"
					+ "		AND belegkopf.bk_belegnr < root_beleg.bk_belegnr\n"
					+ "		AND personen_historie.persh_perssatznr = root_personen.persh_perssatznr\n"
					+ "               AND belegkopf.bk_abgerechnet = true\n"
					+ "		AND belegkopf.bk_storniert = false) AS vorher,\n"
					+ "	belegposition.bp_wert,\n"
					+ "	(SELECT\n"
					+ "		sum( belegposition.bp_wert )\n"
					+ "	 FROM\n"
					+ "		belegposition\n"
					+ "		INNER JOIN belegkopf\n"
					+ "		 ON belegposition.anwid = belegkopf.anwid\n"
					+ "		  AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
					+ "		  AND belegposition.gesch = belegkopf.gesch\n"
					+ "		INNER JOIN personen_historie\n"
					+ "		 ON belegposition.anwid = personen_historie.anwid\n"
					+ "		  AND personen_historie.gesch = belegposition.gesch\n"
					+ "		  AND personen_historie.persh_satznr = belegkopf.bk_h_kunde\n"
					+ "	 WHERE\n"
					+ "		(belegposition.bp_art = 'KREDIT-'\n"
					+ "		or belegposition.bp_art = 'KREDIT+')\n"
					+ "		AND belegkopf.anwid = ?\n"
					+ "		AND belegkopf.gesch = ?\n"
					+ "		AND belegkopf.bk_belegnr <= root_beleg.bk_belegnr\n"
					+ "               AND belegkopf.bk_abgerechnet = true\n"
					+ "		AND personen_historie.persh_perssatznr = root_personen.persh_perssatznr\n"
					+ "		AND belegkopf.bk_storniert = false) AS hinterher,\n"
					+ "	root_personen.persh_perssatznr\n"
					+ "FROM\n"
					+ "	belegposition\n"
					+ "	INNER JOIN belegkopf root_beleg\n"
					+ "	 ON belegposition.anwid = root_beleg.anwid\n"
					+ "	  AND belegposition.gesch = root_beleg.gesch\n"
					+ "	  AND belegposition.bp_belegnr = root_beleg.bk_belegnr\n"
					+ "	INNER JOIN personen_historie root_personen\n"
					+ "	 ON root_beleg.anwid = root_personen.anwid\n"
					+ "	  AND root_personen.gesch = root_beleg.gesch\n"
					+ "	  AND root_personen.persh_satznr = root_beleg.bk_h_kunde\n"
					+ "	INNER JOIN personen\n"
					+ "	 ON root_beleg.anwid = personen.anwid\n"
					+ "	  AND personen.gesch = root_beleg.gesch\n"
					+ "	  AND personen.pers_satznr = root_personen.persh_perssatznr\n"
					+ "WHERE\n"
					+ "	(belegposition.bp_art = 'KREDIT-'\n"
					+ "	or belegposition.bp_art = 'KREDIT+')\n"
					+ "	AND belegposition.anwid = ?\n"
					+ "	AND belegposition.gesch = ?\n"
					+ "	AND personen.pers_nr = ?\n"
					+ "	AND root_beleg.bk_abgerechnet = true\n"
					+ "	AND root_beleg.bk_storniert = false");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setInt(5, CBasis.anwid);
			ps.setInt(6, CBasis.gesch);
			ps.setInt(7, Pers_nr);

			ResultSet rs = ps.executeQuery();
			try {
			    dl_tab.setModel(Tablemodels.CSKreditverlaufModel(rs));
			    if (dl_tab.getRowCount() > 0) {
			        dl_tab.setRowSelectionInterval(0, 0);
			    }
			} catch (SQLException ex) {
			    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			grid_aufbau();
			repaint();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

	public void initCardverlauf(String cardNr) {
		Art = "Cardverlauf";
		titel.setText("Übersicht Cardverlauf");

		try {
			Connection con = MySQLConnection.getInstance();
			// CASE takes the first matching branch. A positive top-up text gives "Gekauft",
			// adjustment texts give "Angepasst", and everything else, including a non-positive
			// "Card Aufladung", gives "Verrechnet". The LEFT JOIN keeps positions whose receipt
			// has no customer history row.
			PreparedStatement ps = con.prepareStatement("select\n" + 
					"	bk.bk_belegdatum ,\n" + 
					"	concat(ph.persh_anrede, ' ' , ph.persh_vorname, ' ', ph.persh_nachname) as Kunde,\n" + 
					"		case\n" + 
					"		when bp.bp_wert > 0 && bp.bp_buchungstext like 'Card Aufladung%' then 'Gekauft'\n" + 
					"		when bp.bp_buchungstext like 'Carderhöhung%' || bp.bp_buchungstext like 'Cardminderung%' then 'Angepasst'\n" + 
					"		else 'Verrechnet'\n" + 
					"	end as Vorgang,\n" + 
					"	bp.bp_wert as wert,\n" + 
					"	bp.bp_belegnr as belegnr\n" + 
					"from\n" + 
					"	belegposition bp\n" + 
					"join belegkopf bk on\n" + 
					"	bp.anwid = bk.anwid\n" + 
					"	and bp.gesch = bk.gesch\n" + 
					"	and bp.bp_belegnr = bk.bk_belegnr\n" + 
					"left join personen_historie ph on\n" + 
					"	bk.anwid = ph.anwid\n" + 
					"	and bk.gesch = ph.gesch\n" + 
					"	and bk.bk_h_kunde = ph.persh_satznr\n" + 
					"where \n" + 
					"	bp.anwid = ?\n" + 
					"	and bp.gesch = ?\n" + 
					"	and bp.bp_art in ('CARD+', 'CARD-')\n" + 
					"	and bk.bk_storniert = false\n" + 
					"	and bp.bp_card = ?;");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, cardNr);

			ResultSet rs = ps.executeQuery();
			try {
			    dl_tab.setModel(Tablemodels.CSCardverlaufModel(rs));
			    if (dl_tab.getRowCount() > 0) {
			        dl_tab.setRowSelectionInterval(0, 0);
			    }
			} catch (SQLException ex) {
			    Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			grid_aufbau();
			repaint();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

	}

}
