package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

public class mitarbeiter_data {

	/**
	 * Returns worked days as a decimal: booked minutes / 60 / CBasis.STD_Arbeitstag, scaled by the
	 * person's time-type factor when one is set. With STD_Arbeitstag 8, 480 minutes give 1.0, or
	 * 0.5 with a factor of 0.5. Any exception is logged and 0 is returned.
	 */
	public static double getArbeitstage(int perssatznr, Date von, Date bis) {
		double res = 0;

		// The inner query groups per person. The outer sum has no group by, so it always yields
		// one row, which is the salon total when perssatznr is -1.
		String sql = "select\r\n" + "	pa.adr_vorname,\r\n" + "	pa.adr_nachname,\r\n"
				+ "	sum(if(z.ztart_faktor is null,\r\n"
				+ "	round(ka.anwMin / 60 / " + CBasis.STD_Arbeitstag + ", 10),\r\n"
				+ "	round(ka.anwMin / 60 / " + CBasis.STD_Arbeitstag + " * z.ztart_faktor, 10))) as arbeitstage\r\n"
				+ "from\r\n" + "	(\r\n" + "	select\r\n" + "		k.anwid as anwid,\r\n" + "		k.gesch as gesch,\r\n"
				+ "		k.kal_perssatznr as kal_perssatznr,\r\n" + "		sum(k.kal_eff_min) as anwMin\r\n"
				+ "	from\r\n" + "		kalender k\r\n" + "	join personen p on\r\n" + "		k.anwid = p.anwid\r\n"
				+ "		and k.gesch = p.gesch\r\n" + "		and k.kal_perssatznr = p.pers_satznr\r\n"
				+ "	join abwesenheiten_historie ah on\r\n" + "		k.anwid = ah.anwid\r\n"
				+ "		and k.gesch = ah.gesch\r\n" + "		and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
				+ "	where\r\n" + "		k.anwid = ?\r\n" + "		and k.gesch = ?\r\n"
				+ "		and k.kal_datum between ? and ?\r\n" + "		and ah.abwh_stundenverrechnung = 1\r\n"
				+ "	group by\r\n" + "		p.pers_satznr) as ka\r\n" + "left join personen p on\r\n"
				+ "	ka.anwid = p.anwid\r\n" + "	and ka.gesch = p.gesch\r\n"
				+ "	and ka.kal_perssatznr = p.pers_satznr\r\n" + "left join personen_adressen pa on\r\n"
				+ "	p.anwid = pa.anwid\r\n" + "	and p.gesch = pa.gesch\r\n" + "	and p.pers_satznr = pa.adr_persnr\r\n"
				+ " and pa.adr_haupt = 1\r\n" + "left join personen_zusatzinformationen pz on\r\n"
				+ "	p.anwid = pz.anwid\r\n" + "	and p.gesch = pz.gesch\r\n"
				+ "	and p.pers_satznr = pz.persinfo_perssatznr\r\n" + "left join zeitarten z on\r\n"
				+ "	pz.anwid = z.anwid\r\n" + "	and z.gesch = pz.gesch\r\n"
				+ "	and z.ztart_satznr = pz.persinfo_ztartsatznr\r\n" + "where\r\n" + "	p.anwid = ?\r\n"
				+ "	and p.gesch = ?\r\n";

		if (perssatznr != -1) {
			sql += " and p.pers_satznr = ?";
		}

		// Parameters 1 to 4 bind the inner query and 5 and 6 the outer one. Parameter 7 exists
		// only when a person is filtered, so this order must follow the SQL text.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, new java.sql.Date(von.getTime()));
			ps.setDate(4, new java.sql.Date(bis.getTime()));
			ps.setInt(5, CBasis.anwid);
			ps.setInt(6, CBasis.gesch);
			if (perssatznr != -1) {
				ps.setInt(7, perssatznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getDouble("arbeitstage");
			}

		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Sums the planned hours per day from von1 up to, but not including, bis1, converts them to
	 * days and scales by the work factor. For example, a von1 on the 1st and a bis1 on the 8th
	 * cover 7 days.
	 */
	public static double getAFGPLAN(int satznr, String von1, String bis1) {
		double res = 0;

		HashMap<Integer, double[]> planzeitMap = new HashMap<>();

		// Plan times are loaded once for each shift index 1..getShift(satznr), so the loop below
		// only looks them up.
		int shift = getShift(satznr);
		for (int i = 1; i <= shift; i++) {
			planzeitMap.put(i, getPlanzeit(satznr, i));
		}

		Calendar calStart = Calendar.getInstance();
		calStart.setTime(DateUtil.String2Date(von1));

		Calendar calEnd = Calendar.getInstance();
		calEnd.setTime(DateUtil.String2Date(bis1));

		long vonMills = calStart.getTimeInMillis();
		long bisMills = calEnd.getTimeInMillis();

		// Whole days only: a partial day left in the millisecond span is dropped. Math.abs makes
		// swapped dates still yield a count, but the loop always walks forward from von1.
		long diff = TimeUnit.DAYS.convert(Math.abs(bisMills - vonMills), TimeUnit.MILLISECONDS);

		for (int i = 0; i < diff; i++) {
			// Each plan array is indexed by DAY_OF_WEEK - 1, so Sunday is 0 and Saturday is 6.
			res += planzeitMap.get(getCurrentShift(satznr, calStart.getTime()))[calStart.get(Calendar.DAY_OF_WEEK) - 1];

			calStart.add(Calendar.DAY_OF_MONTH, 1);
		}

		return res / CBasis.STD_Arbeitstag * getArbeitsfaktor(satznr);
	}

	/**
	 * Sums bp_wert of article positions on settled register receipts. maArt chooses whether the
	 * sale is credited through bp_h_ama ("AMA") or bp_h_lma ("LMA"). A satznr of -1 gives the
	 * salon total.
	 */
	public static double getVKUmsatz(int satznr, String von1, String bis1, String maArt) {
		double res = 0.0;
		String sql;

		try {

			sql = "select\n" + "	p.pers_satznr,\n" + "	ph.persh_vorname,\n" + "	ph.persh_nachname,\n"
					+ "	sum(bp.bp_wert) as ARTUmsatz\n" + "from\n" + "	belegkopf bk\n"
					+ "join belegposition bp on\n" + "	bk.anwid = bp.anwid\n" + "	and bk.gesch = bp.gesch\n"
					+ "	and bk.bk_belegnr = bp.bp_belegnr\n" + "join personen_historie ph on\n"
					+ "	bp.anwid = ph.anwid\n" + "	and bp.gesch = ph.gesch\n";

			if (maArt.equals("AMA")) {
				sql += "	and bp.bp_h_ama = ph.persh_satznr\n";

			} else if (maArt.equals("LMA")) {
				sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
			}

			sql += "join personen p on\n" + "	ph.anwid = p.anwid\n" + "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n" + "where\n" + "	bk.anwid = ?\n"
					+ "	and bk.gesch = ?\n" + "	and bk.bk_belegdatum between ? and ?\n"
					+ "	and bk.bk_art = 'Kassenerfassung'\n" + "	and bk.bk_storniert = false\n"
					+ "	and bp.bp_posart <> 'P'\n";

			// Parameter 5 exists only with this filter.
			if (satznr != -1) {
				sql += "	and p.pers_satznr = ?\n";
			}

			sql += "	and bp.bp_art = 'ART';";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			if (satznr != -1) {
				ps.setInt(5, satznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getDouble("ARTUmsatz");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden gesamt für einen Salon
	 */
	public static int getBedKundenSalon(String von1, String bis1, boolean neukunde, int sex) {
		return getBedKunden(-1, von1, bis1, neukunde, sex);
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden zwischen dem Datum von1 und bis1
	 */
	public static int getBedKunden(int perssatznr, String von1, String bis1, boolean neukunde) {
		return getBedKunden(perssatznr, von1, bis1, neukunde, 2);
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden zwischen dem Datum von1 und bis1 für
	 * einen bestimmten Mitarbeiter und deren Neukunden
	 *
	 * @param sex
	 *            0 = Damen, 1 = Herren, sonst alle
	 */
	public static int getBedKunden(int perssatznr, String von1, String bis1, boolean neukunde, int sex) {
		return getBedKunden(perssatznr, von1, bis1, neukunde, sex, false);
	}
	
	public static int getGesamtKunden(int perssatznr, String von1, String bis1, boolean neukunde) {
		return getBedKunden(perssatznr, von1, bis1, neukunde, 2, true);
	}

	/**
	 * Counts receipts, not positions. The inner group by collapses each receipt to one row, and
	 * the outer query keeps those whose main server (bk_h_hauptbediener) maps to the person. sex 0
	 * keeps bk_dame receipts and 1 keeps bk_herr receipts; any other value, such as the 2 passed
	 * by the overloads, applies no filter.
	 */
	public static int getBedKunden(int perssatznr, String von1, String bis1, boolean neukunde, int sex, boolean incKK) {
		int res = 0;
		String sql = "";
		try {
			sql = ""
					+ "select\n"
					+ "	count(*) as anzBedKunden\n"
					+ "from\n"
					+ "	(\n"
					+ "	select\n"
					+ "		bk.anwid,\n"
					+ "		bk.gesch,\n"
					+ "		bk.bk_belegdatum,\n"
					+ "		bk.bk_storniert,\n"
					+ "		bk.bk_abgerechnet,\n"
					+ "		bk.bk_art,\n"
					+ "		bk.bk_h_hauptbediener,\n"
					+ "		bp.bp_h_ama,\n"
					+ "		bp.bp_h_lma,\n"
					+ "		bk.bk_neukunde,\n"
					+ "		bp.bp_art,\n"
					+ "     bp.bp_h_dl\n"
					+ "	from\n"
					+ "		belegkopf bk\n"
					+ "	join belegposition bp on\n"
					+ "		bk.anwid = bp.anwid\n"
					+ "		and bk.gesch = bp.gesch\n"
					+ "		and bk.bk_belegnr = bp.bp_belegnr\n"
					+ "	where\n"
					+ "		bk.anwid = ?\n"
					+ "		and bk.gesch = ?\n"
					+ "		and bk.bk_belegdatum between ? and ?\n"
					+ "		and bk.bk_art = 'Kassenerfassung'\n"
					+ "		and bk.bk_abgerechnet = true\n"
					+ "		and bk.bk_storniert = false\n";

			if (sex == 0) {
				sql += " and bk.bk_dame = 1\n";

			} else if (sex == 1) {
				sql += " and bk.bk_herr = 1\n";
			}

			if (neukunde) {
				sql += " and bk.bk_neukunde = true\n";
			}
			
			// Unless incKK is set, only receipts with at least one service position (bp_h_dl > 0)
			// count.
			if (!incKK) {
				sql += " and bp_h_dl > 0";
			}
			
			sql += " group by\n"
					+ "		bk.bk_belegid\n";
			sql += " ) b \n";
			sql += "join personen_historie ph on\n" + "	b.anwid = ph.anwid\n" + "	and b.gesch = ph.gesch\n";

			sql += "	and b.bk_h_hauptbediener = ph.persh_satznr\n";

			sql += "join personen p on\n"
					+ "	ph.anwid = p.anwid\n"
					+ "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n";
			sql += "where\n" + " p.anwid = ?\n"
					+ " and p.gesch = ?";
			if (perssatznr != -1) {
				sql += " and p.pers_satznr = ?;";
			}

			// Parameters 1 to 4 belong to the inner query and 5 and 6 to the outer where clause.
			// Parameter 7 exists only when a person is filtered.
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			ps.setInt(5, CBasis.anwid);		
			ps.setInt(6, CBasis.gesch);

			if (perssatznr != -1) {
				ps.setInt(7, perssatznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anzBedKunden");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Liefert die Anzahl der bedienten Kunden zwischen dem Datum von1 und bis1 für
	 * einen bestimmten Mitarbeiter, gefiltert nach Damen- bzw. Herren-Dienstleistungsgruppen
	 *
	 * @param sex
	 *            0 = Damen, 1 = Herren, sonst alle
	 */
	public static int getBedKundenByDLG(int perssatznr, String von1, String bis1, int sex) {
		int res = 0;
		String sql = "";
		try {
			sql = ""
					+ "select\n"
					+ "	count(*) as anzBedKunden\n"
					+ "from\n"
					+ "	(\n"
					+ "	select\n"
					+ "		bk.anwid,\n"
					+ "		bk.gesch,\n"
					+ "		bk.bk_belegnr,\n"
					+ "		bk.bk_h_hauptbediener\n"
					+ "	from\n"
					+ "		belegkopf bk\n"
					+ "	join belegposition bp on\n"
					+ "		bk.anwid = bp.anwid\n"
					+ "		and bk.gesch = bp.gesch\n"
					+ "		and bk.bk_belegnr = bp.bp_belegnr\n"
					+ "	join dienstleistungen_gruppen_historie dgh on \n"
					+ "		bp.anwid =dgh.anwid \n"
					+ "		and bp.gesch = dgh.gesch \n"
					+ "		and bp.bp_h_dlg = dgh.dlgh_satznr\n"
					+ "	where\n"
					+ "		bk.anwid = ?\n"
					+ "		and bk.gesch = ?\n"
					+ "		and bk.bk_belegdatum between ? and ?\n"
					+ "		and bk.bk_art = 'Kassenerfassung'\n"
					+ "		and bk.bk_abgerechnet = true\n"
					+ "		and bk.bk_storniert = false\n";

			if (sex == 0) {
				sql += " and dgh.dlgh_damen=true and dgh.dlgh_herren=false\n";				
			} else if (sex == 1) {
				sql += " and dgh.dlgh_damen=false and dgh.dlgh_herren=true\n";
			}

			sql += "		group BY bk.anwid,bk.gesch,bk.bk_belegnr\r\n"
					+ "		 ) b \n"
					+ "join personen_historie ph on\n"
					+ "	b.anwid = ph.anwid\n"
					+ "	and b.gesch = ph.gesch\n"
					+ "	and b.bk_h_hauptbediener = ph.persh_satznr\n"
					+ "join personen p on\n"
					+ "	ph.anwid = p.anwid\n"
					+ "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n"
				    + "where\n"
				    + " p.anwid = ?\n"
				    + " and p.gesch = ?\n";
			if (perssatznr != -1) {
				sql += " and p.pers_satznr = ?;";
			}

			PreparedStatement ps = MySQLConnection.GetStatement(sql);

			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			ps.setInt(5, CBasis.anwid);			
			ps.setInt(6, CBasis.gesch);

			if (perssatznr != -1) {
				ps.setInt(7, perssatznr);
			}
			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anzBedKunden");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		return res;
	}

	/**
	 * Counts settled receipts with an article position. Receipts that also carry a service
	 * position in the same date range are excluded, so only pure sales receipts remain.
	 */
	public static int getVKBelege(int perssatznr, String von1, String bis1) {
		int res = 0;

		try {
			String sql = "select count(*) as anzVK from (\r\n"
					+ "select bk_belegnr from belegkopf bk \r\n"
					+ "join belegposition bp on bk.anwid =bp.anwid and bk.gesch =bp.gesch and bk.bk_belegnr =bp.bp_belegnr \r\n"
					+ "	where bk_belegnr not in(\r\n"
					+ "	select\r\n"
					+ "			bk.bk_belegnr\r\n"
					+ "		from\r\n"
					+ "			belegkopf bk\r\n"
					+ "		join belegposition bp on\r\n"
					+ "			bk.anwid = bp.anwid\r\n"
					+ "			and bk.gesch = bp.gesch\r\n"
					+ "			and bk.bk_belegnr = bp.bp_belegnr\r\n"
					+ "		where\r\n"
					+ "			bk.anwid = ?\r\n"
					+ "			and bk.gesch = ?\r\n"
					+ "			and bk.bk_belegdatum between ? and ?\r\n"
					+ "			and bk.bk_art = 'Kassenerfassung'\r\n"
					+ "			and bk.bk_abgerechnet = true\r\n"
					+ "			and bk.bk_storniert = false\r\n"
					+ "			and bp_h_dl > 0\r\n"
					+ "	 group by\r\n"
					+ "			bk.bk_belegid)\r\n"
					+ "and bk.anwid=?\n"
					+ "and bk.gesch=?\n"
					+ "and bk.bk_belegdatum between ? and ?\r\n"
					+ "and bk.bk_art = 'Kassenerfassung'\r\n"
					+ "and bk.bk_abgerechnet = true\r\n"
					+ "and bk.bk_storniert = false\r\n"
					+ "and bp.bp_art='ART'\r\n"
					+ "group by bk_belegnr) t;";

			// Parameters 1 to 4 bind the excluding subquery and 5 to 8 the outer query, with the
			// same dates bound twice.
			PreparedStatement ps = MySQLConnection.GetStatement(sql);

			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			ps.setInt(5, CBasis.anwid);			
			ps.setInt(6, CBasis.gesch);
			ps.setDate(7, DateUtil.String2sqlDate(von1));
			ps.setDate(8, DateUtil.String2sqlDate(bis1));
			
			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anzVK");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	public static int getLKZ(int perssatznr, String von1, String bis1, String maArt) {
		return getLKZ(perssatznr, von1, bis1, maArt, false);
	}

	/**
	 * Counts distinct (receipt, service) pairs, so the same service sold twice on one receipt
	 * counts once. With salon set, the person filter and parameter 5 are both left out.
	 */
	public static int getLKZ(int perssatznr, String von1, String bis1, String maArt, boolean salon) {
		int res = 0;

		try {
			String sql = "select count(bp_anzahl) from \n(select\n"
					+ "	bp.bp_anzahl\n"
					+ "from\n"
					+ "	belegkopf bk\n"
					+ "join belegposition bp on\n"
					+ "	bk.anwid = bp.anwid\n"
					+ "	and bk.gesch = bp.gesch\n"
					+ "	and bk.bk_belegnr = bp.bp_belegnr\n";

			sql += "join personen_historie ph on\n"
					+ "	bp.anwid = ph.anwid\n"
					+ "	and bp.gesch = ph.gesch\n";

			if (maArt.equals("AMA")) {
				sql += "	and bp.bp_h_ama = ph.persh_satznr\n";

			} else if (maArt.equals("LMA")) {
				sql += "	and bp.bp_h_lma = ph.persh_satznr\n";
			}

			sql += "join personen p on\n"
					+ "	ph.anwid = p.anwid\n"
					+ "	and ph.gesch = p.gesch\n"
					+ "	and ph.persh_perssatznr = p.pers_satznr\n";

			sql += "where\n"
					+ "	bk.anwid = ?\n"
					+ "	and bk.gesch = ?\n"
					+ "	and bk.bk_art = 'Kassenerfassung'\n"
					+ "	and bk.bk_belegdatum between ? and ?\n"
					+ "	and bk.bk_storniert = false\n"
					+ " and bk.bk_abgerechnet = true\n"
					+ "	and bp.bp_posart <> 'P'\n";

			if (!salon) {
				sql += "	and p.pers_satznr = ?\n";
			}

			sql += "	and bp.bp_art = 'DL'\n"
					+ " group by bk.bk_belegnr, bp.bp_h_dl) as data;";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));

			if (!salon) {
				ps.setInt(5, perssatznr);
			}

			ResultSet rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt(1);
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	/**
	 * Always passes -1, so the count covers the whole salon.
	 */
	public static int getAnwesenheitstageSalon(int perssatznr, String von1, String bis1) {
		return getAnwesenheitstage(-1, von1, bis1);
	}

	/**
	 * Counts attendance days that are booked with hour accounting. The inner query groups by date,
	 * or by date and person, so each day counts once.
	 */
	public static int getAnwesenheitstage(int perssatznr, String von1, String bis1) {
		int res = 0;
		String sql;
		ResultSet rs;
		try {
			sql = "select\n"
					+ "	count(k.datum) as anwesenheitstage\n"
					+ "from\n"
					+ "	(\n"
					+ "	select\n"
					+ "		k.anwid as anwid,\n"
					+ "		k.gesch as gesch,\n"
					+ "		k.kal_perssatznr as satznr,\n"
					+ "		k.kal_datum as datum\n"
					+ "	from\n"
					+ "		kalender k\n"
					+ "	join abwesenheiten_historie ah on\n"
					+ "		k.anwid = ah.anwid\n"
					+ "		and k.gesch = ah.gesch\n"
					+ "		and k.kal_abw_h_satznr = ah.abwh_satznr\n"
					+ "	where\n"
					+ "		k.anwid = ?\n"
					+ "		and k.gesch = ?\n"
					+ "		and k.kal_datum between ? and ?\n"
					+ "		and ah.abwh_stundenverrechnung = 1\n";

			if (perssatznr != -1) {
				sql += "		and k.kal_perssatznr = ?\n"
						+ "	group by\n"
						+ "		k.kal_datum, k.kal_perssatznr) k\n"
						+ "join personen p on\n"
						+ "	k.anwid = p.anwid\n"
						+ "	and k.gesch = p.gesch\n"
						+ "	and k.satznr = p.pers_satznr\n";
			} else {
				sql += "	group by\n"
						+ "		k.kal_datum) k\n";
			}

			sql += "where\n"
					+ "	k.anwid = ?\n"
					+ "and k.gesch = ?\n";

			if (perssatznr != -1) {
				sql += " and p.pers_satznr = ?;";
			}

			// With a person set, parameter 5 is the inner person filter, which comes before the
			// outer anwid and gesch (6 and 7), and parameter 8 is the outer person filter. Without
			// one, only 5 and 6 are bound, for the outer anwid and gesch.
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(von1));
			ps.setDate(4, DateUtil.String2sqlDate(bis1));
			if (perssatznr != -1) {
				ps.setInt(5, perssatznr);
				ps.setInt(6, CBasis.anwid);
				ps.setInt(7, CBasis.gesch);
				ps.setInt(8, perssatznr);

			} else {
				ps.setInt(5, CBasis.anwid);
				ps.setInt(6, CBasis.gesch);
			}

			rs = ps.executeQuery();

			if (rs.next()) {
				res = rs.getInt("anwesenheitstage");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		return res;
	}

	public static int getAnzahlKaufkunden(int perssatznr, String von, String bis) {
		return getAnzahlKaufkunden(perssatznr, von, bis, false);
	}

}
