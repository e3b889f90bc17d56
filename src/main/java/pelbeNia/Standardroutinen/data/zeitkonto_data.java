/*
 * Reads and writes time-account entries in the zeitkonto table and keeps the matching kalender
 * rows' von, bis, dauer and eff columns in step, with every query scoped by CBasis.anwid and
 * CBasis.gesch. insertZeitkonto is the central write path: it may first create a kalender row, may
 * record the gap since the last entry as a Pause pair, inserts the entry, and recomputes the
 * kalender end on "Ende". Pause minutes come either from paired Beginn/Ende zeitkonto rows or from
 * kalender dauer minus eff, and insertAutoPause and insertOhneUhrzeitDatensatz build
 * midnight-anchored entries on top of insertZeitkonto. Zeitkonto rows are deleted only logically
 * through zk_delete, and most methods log exceptions and return a default value.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.logging.Level;

public class zeitkonto_data
{
	/**
	 * Keys of the map filled by getZeitkontoValues, one per selected zeitkonto column.
	 */
	public final static String	SATZNR		= "SATZNR";
	public final static String	KALSATZNR	= "KALSATZNR";
	public final static String	TYP			= "TYP";
	public final static String	STATUS		= "STATUS";
	public final static String	DATE		= "DATE";

	/**
	 * The subquery finds the latest zk_date among zeitkonto rows linked to this person's kalender
	 * rows on dDate; the outer query then returns the highest zk_satznr carrying exactly that
	 * zk_date. It returns 0 when nothing matches or the query fails.
	 */
	public static int getLastZeitkontoSatznr(int perssatznr, Date dDate)
	{
		int satznr = 0;
		// Wenn ein bereits für ein Datum begonnener Satz (Es darf nur einen geben!) gesucht wird, dann
		// muss ich das max(k.zk_satznr) nutzen.
		// Wenn aber ein bereits beendeter Satz gesucht wird, dann soll es das max. Ende-Datum sein.

		String s =
				"select\r\n"
				+ "	max(zk_satznr) as satznr\r\n"
				+ "from\r\n"
				+ "	zeitkonto z\r\n"
				+ "where\r\n"
				+ "	anwid = ?\r\n"
				+ "	and gesch = ?\r\n"
				+ "	and zk_date = (\r\n"
				+ "	select\r\n"
				+ "		max(z.zk_date)\r\n"
				+ "	from\r\n"
				+ "		kalender k\r\n"
				+ "	join zeitkonto z on\r\n"
				+ "		k.anwid = z.anwid\r\n"
				+ "		and k.gesch = z.gesch\r\n"
				+ "		and k.kal_satznr = z.zk_kalsatznr\r\n"
				+ "	where\r\n"
				+ "		k.anwid = ?\r\n"
				+ "		and k.gesch = ?\r\n"
				+ "		and k.kal_datum = ?\r\n"
				+ "		and k.kal_perssatznr = ?);";

		try (PreparedStatement ps = MySQLConnection.GetStatement(s))
		{
			// anwid and gesch are bound twice because the outer query and the subquery each filter
			// on them.
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setDate(5, new java.sql.Date(dDate.getTime()));
			ps.setInt(6, perssatznr);
			ResultSet rs = ps.executeQuery();
			if (rs.next())
			{
				// max() over no rows yields SQL NULL, which getInt turns into 0.
				satznr = rs.getInt("satznr");
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
		return satznr;
	}

	/**
	 * Returns an empty map when the row is missing or the query fails, so callers reading DATE
	 * then get null. DATE holds a Timestamp, a java.util.Date subclass, which is why the cast in
	 * insertZeitkonto works.
	 */
	public static HashMap<String, Object> getZeitkontoValues(int satznr)
	{
		HashMap<String, Object> values = new HashMap<>();
		String s =
				"select zk_satznr, zk_kalsatznr, zk_typ, zk_status, zk_date from zeitkonto z where anwid = ? and gesch = ? and zk_satznr = ?;";
		try (PreparedStatement ps = MySQLConnection.GetStatement(s))
		{
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, satznr);

			ResultSet rs = ps.executeQuery();

			if (rs.next())
			{
				values.put(SATZNR, rs.getInt("zk_satznr"));
				values.put(KALSATZNR, rs.getInt("zk_kalsatznr"));
				values.put(TYP, rs.getString("zk_typ"));
				values.put(STATUS, rs.getString("zk_status"));
				values.put(DATE, rs.getTimestamp("zk_date"));
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}

		return values;
	}

	/**
	 * Inserts a kalendersatz (if kalsatznr = -1), a zeitkonto_satz and updates the kalendersatz bis-zeit.
	 *
	 * @param kalsatznr the kalendar satznr
	 * @param typ       the zeitkonto_typ
	 * @param status    the zeitkonto_status
	 * @param date      the date for this action
	 * @param perssatznr the mitarbeiter satznr
	 * @param abwhsatznr the abwesenheiten historien satznr
	 * @return kalendersatznr
	 */
	public static int insertZeitkonto(int kalsatznr, String typ, String status, Date date, int perssatznr, int abwhsatznr)
	{
		// abwbez and zeit are only read when kalsatznr is -1, so this overload passes null for
		// both.
		return insertZeitkonto(kalsatznr, typ, status, date, perssatznr, abwhsatznr, null, null);
	}

	/**
	 * Inserts a kalendersatz (if kalsatznr = -1), a zeitkonto_satz and updates the kalendersatz bis-zeit.
	 *
	 * @param kalsatznr 	the kalendar satznr
	 * @param typ       	the zeitkonto_typ
	 * @param status    	the zeitkonto_status
	 * @param date      	the date for this action
	 * @param perssatznr 	the mitarbeiter satznr
	 * @param abwhsatznr 	the abwesenheiten historien satznr
	 * @param abwbez 		the bezeichnung of the abwesenheit (only for kalender)
	 * @param zeit 			the time (=> kal_von) of the action (only for kalender)
	 * @return kalendersatznr
	 */
	public static int insertZeitkonto(int kalsatznr, String typ, String status, Date date, int perssatznr, int abwhsatznr, String abwbez, String zeit)
	{
		// Set once a kalender row has been created here; it keeps the pause-gap logic below from
		// running on the first entry of that row.
		boolean newKalendersatz = false;

		try
		{
			if (kalsatznr == -1)
			{
				//new kalendersatz to insert
				Connection con = MySQLConnection.GetConnection();
				// With insert ignore, a row that hits a duplicate key is skipped without an error,
				// and the lookup below then picks up the existing row instead.
				String sqlInsert = "insert ignore into kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_von_min, kal_planzeit)\r\n"
								+ "values (?,?,?,?,?,?,?,?,0);";
				PreparedStatement psInsert = con.prepareStatement(sqlInsert);

				psInsert.setInt(1, CBasis.anwid);
				psInsert.setInt(2, CBasis.gesch);
				psInsert.setDate(3, new java.sql.Date(date.getTime()));
				psInsert.setInt(4, perssatznr);
				psInsert.setInt(5, abwhsatznr);
				psInsert.setString(6, abwbez);
				psInsert.setString(7, zeit);
				// Stores the minute form of zeit next to its text so updateKalenderBisZeit can
				// later subtract kal_von_min from the end minutes.
				psInsert.setInt(8, DateUtil.getMinutesFromTime(zeit));
				psInsert.execute();
				psInsert.close();

				//get the kalsatznr
				String sql = "select max(kal_satznr) as satznr from kalender k where anwid = ? and gesch = ? and kal_perssatznr = ? and kal_datum = ?;";
				PreparedStatement ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, perssatznr);
				ps.setDate(4, new java.sql.Date(date.getTime()));
				ResultSet rs = ps.executeQuery();
				if (rs.next())
				{
					// The highest kal_satznr for this person and date is taken as the new row; if
					// nothing is found, kalsatznr stays -1.
					kalsatznr = rs.getInt("satznr");
				}
				MySQLConnection.CloseRecordset(rs);

				//new kalendersatz: no pause
				status = "Beginn";
				newKalendersatz = true;
			}


			// pause
			// if "Anwesend", "Beginn" on an existing kalendersatz
			//     then the time since the last zeitkonto entry is inserted as pause and the kalender bis-zeit is updated
			if (!newKalendersatz && typ.equals("Anwesend") && status.equals("Beginn"))
			{
				int lastZkSatznr = getLastZeitkontoSatznr(perssatznr, date);
				HashMap<String, Object> zkValues = getZeitkontoValues(lastZkSatznr);
				java.util.Date beginn = (java.util.Date) zkValues.get(DATE);

				insertPause(kalsatznr, perssatznr, abwhsatznr, beginn, date);
				// Called after insertPause so the pause just written is already counted in the
				// effective duration.
				updateKalenderBisZeit(kalsatznr, date);
			}

			// insert new zeitkonto entry
			String sqlInsert = "insert ignore into zeitkonto (anwid, gesch, zk_kalsatznr, zk_perssatznr, zk_abwhsatznr, zk_typ, zk_status, zk_date)\r\n"
							+ "values (?,?,?,?,?,?,?,?);";
			PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);

			psInsert.setInt(1, CBasis.anwid);
			psInsert.setInt(2, CBasis.gesch);
			psInsert.setInt(3, kalsatznr);
			psInsert.setInt(4, perssatznr);
			psInsert.setInt(5, abwhsatznr);
			psInsert.setString(6, typ);
			psInsert.setString(7, status);
			psInsert.setTimestamp(8, new Timestamp(date.getTime()));
			psInsert.execute();
			psInsert.close();

			// An "Ende" closes the span, so kal_bis, dauer and eff are recomputed using this
			// entry's time.
			if (status.equals("Ende"))
			{
				updateKalenderBisZeit(kalsatznr, date);
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
		
		// On an exception before the lookup, the passed value is returned unchanged, which can be
		// -1.
		return kalsatznr;
	}

	/**
	 * Recomputes the end time and durations from kal_von_min, the clock time of date and the Pause
	 * pairs. Example: von 08:00, date at 17:00 and 45 pause minutes give dauer 540 minutes (09:00)
	 * and eff 495 minutes (08:15).
	 */
	public static void updateKalenderBisZeit(int kalsatznr, java.util.Date date)
	{	//update kalender bis-zeit, dauer, eff_dauer.
		try
		{
			//get minutes kal_von
			String sql = "select kal_von_min from kalender k where anwid = ? and gesch = ? and kal_satznr = ?;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, kalsatznr);
			ResultSet rs = ps.executeQuery();

			// Stays 0 when the kalender row is not found, so the duration is then measured from
			// midnight.
			int vonMin = 0;

			if (rs.next())
			{
				vonMin = rs.getInt("kal_von_min");
			}
			MySQLConnection.CloseRecordset(rs);


			//calculate new kal_dauer, kal_bis_min, kal_dauer_min, kal_eff_dauer, kal_eff_min
			String bisTime = new SimpleDateFormat("HH:mm").format(date);
			int bisMin = DateUtil.getMinutesFromTime(bisTime);
			int pauseMin = getPauseInMinutesFromZeitkonto(kalsatznr);
			int dauerMin = bisMin - vonMin;
			int effMin = dauerMin - pauseMin;

			//update kalender kal_bis, kal_bis_min, kal_dauer, kal_dauer_min, kal_eff_dauer, kal_eff_min
			String sqlUpdate =
					"update kalender set kal_bis = ?, kal_bis_min = ?, kal_dauer = ?, kal_dauer_min = ?, kal_eff_dauer = ?, kal_eff_min = ?\r\n"
					+ "where anwid = ? and gesch = ? and kal_satznr = ?;";
			PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);

			psUpdate.setString(1, bisTime);
			psUpdate.setInt(2, bisMin);
			psUpdate.setString(3, DateUtil.getTimeFromMinutes(dauerMin));
			psUpdate.setInt(4, dauerMin);
			psUpdate.setString(5, DateUtil.getTimeFromMinutes(effMin));
			psUpdate.setInt(6, effMin);
			psUpdate.setInt(7, CBasis.anwid);
			psUpdate.setInt(8, CBasis.gesch);
			psUpdate.setInt(9, kalsatznr);
			psUpdate.execute();
			psUpdate.close();
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
		
	}

	/**
	 * Inserts a pause (Beginn and Ende) into the zeitkonto.
	 * @param kalsatznr
	 * @param perssatznr
	 * @param abwhsatznr
	 * @param beginn
	 * @param ende
	 */
	public static void insertPause(int kalsatznr, int perssatznr, int abwhsatznr, Date beginn, Date ende)
	{
		try
		{
			java.util.Date date = beginn;
			String status = "Beginn";
			for (int i = 0; i < 2; i++)
			{
				// insert new zeitkonto entry
				String sqlInsert = "insert ignore into zeitkonto (anwid, gesch, zk_kalsatznr, zk_perssatznr, zk_abwhsatznr, zk_typ, zk_status, zk_date)\r\n"
								+ "values (?,?,?,?,?,?,?,?);";
				PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);

				psInsert.setInt(1, CBasis.anwid);
				psInsert.setInt(2, CBasis.gesch);
				psInsert.setInt(3, kalsatznr);
				psInsert.setInt(4, perssatznr);
				psInsert.setInt(5, abwhsatznr);
				psInsert.setString(6, "Pause");
				psInsert.setString(7, status);
				psInsert.setTimestamp(8, new Timestamp(date.getTime()));
				psInsert.execute();
				psInsert.close();

				// Switches to the end values for the second and last pass.
				date = ende;
				status = "Ende";
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
		
	}

	/**
	 * Sums minutes over non-deleted rows whose zk_typ contains "Pause", which also matches
	 * "Automatische Pause". Rows are paired in the order the query returns them: each "Ende" adds
	 * the minutes since the most recent "Beginn". Example: 12:00 to 12:30 and 15:00 to 15:15 give
	 * 45.
	 */
	public static int getPauseInMinutesFromZeitkonto(int kalsatznr)
	{
		int pause = 0;

		String s =
				"select zk_status, zk_date from zeitkonto z where anwid = ? and gesch = ? and zk_kalsatznr = ? and zk_typ like '%Pause%' and zk_delete = false;";

		try (PreparedStatement ps = MySQLConnection.GetStatement(s))
		{
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, kalsatznr);

			ResultSet rs = ps.executeQuery();

			Date beginn = null;
			Date ende = null;

			while (rs.next())
			{
				Date date = rs.getTimestamp("zk_date");
				String status = rs.getString("zk_status");

				if (status.equals("Beginn"))
				{
					beginn = date;
				}
				else if (status.equals("Ende"))
				{
					ende = date;

					pause += DateUtil.getMinutesFromDiffTwoDates(beginn, ende);
				}
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}

		return pause;
	}

	/**
	 * For kalender rows of this person and date, adds kal_dauer_min - kal_eff_min once per joined
	 * non-deleted Pause "Ende" row. Pause rows store dauer 0 and a negative eff, so an automatic
	 * pause with eff -15 contributes 0 - (-15) = 15. With no match, SUM gives NULL and the result
	 * is 0.
	 */
	public static int getPauseInMinutes(int perssatznr, Date dDate)
	{
		int pause = 0;

		String s =
				"select\r\n"
				+ "	sum(k.kal_dauer_min - k.kal_eff_min) as pauseMin\r\n"
				+ "from\r\n"
				+ "	kalender k\r\n"
				+ "join zeitkonto z on\r\n"
				+ "	k.anwid = z.anwid\r\n"
				+ "	and k.gesch = z.gesch\r\n"
				+ "	and k.kal_satznr = z.zk_kalsatznr\r\n"
				+ "where\r\n"
				+ "	k.anwid = ?\r\n"
				+ "	and k.gesch = ?\r\n"
				+ "	and k.kal_perssatznr = ?\r\n"
				+ "	and k.kal_datum = ?\r\n"
				+ "	and z.zk_typ like '%Pause%'\r\n"
				+ "	and k.kal_dauer_min is not null\r\n"
				+ " and z.zk_delete = false\r\n"
				+ "	and z.zk_status = 'Ende';";

		try (PreparedStatement ps = MySQLConnection.GetStatement(s))
		{
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ps.setDate(4, new java.sql.Date(dDate.getTime()));

			ResultSet rs = ps.executeQuery();

			if (rs.next())
			{
				// getInt turns a NULL sum into 0.
				pause = rs.getInt("pauseMin");
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}

		return pause;
	}

	/**
	 * Tops up the pause to the planned amount. Example: plan 45 and taken 30 leave diffPauseMin
	 * 15, so an "Automatische Pause" row from 00:00 to 00:15 with eff -15 is written. Nothing
	 * happens when the taken pause is equal to or above the plan.
	 */
	public static void insertAutoPause(int perssatznr, java.util.Date date)
	{
		// compare real pause and plan pause
		int pauseMin = getPauseInMinutes(perssatznr, date);
		int planPauseMin = mitarbeiter_data.getPlanpauseInMinFromKalender(perssatznr, date);
		int diffPauseMin = planPauseMin - pauseMin;

		if (diffPauseMin > 0)
		{
			int abwhsatznr = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(abwesenheiten_data.getAutoPauseSatznr());
			String abwbez = "Automatische Pause";
			String zeit = "00:00";

			// create calendar for start Pause (always 00:00)
			Calendar cal = Calendar.getInstance();
			cal.setTime(date);
			cal.set(Calendar.HOUR_OF_DAY, 0);
			cal.set(Calendar.MINUTE, 0);
			cal.set(Calendar.MILLISECOND, 0);
			// Passing -1 creates the kalender row, and its number is returned for the "Ende" entry
			// below.
			int kalsatznr = insertZeitkonto(-1, abwbez, "Beginn", cal.getTime(), perssatznr, abwhsatznr, abwbez, zeit); //need date

			// create calendar for end Pause
			int hour = diffPauseMin / 60;
			int minute = diffPauseMin % 60;
			cal.set(Calendar.HOUR_OF_DAY, hour);
			cal.set(Calendar.MINUTE, minute);
			// typ is not "Anwesend", so no gap pause is added, but "Ende" triggers
			// updateKalenderBisZeit, whose values the update below overwrites.
			insertZeitkonto(kalsatznr, abwbez, "Ende", cal.getTime(), perssatznr, abwhsatznr);

			//crossUpdate von, bis, dauer, eff_dauer
			diffPauseMin *= -1;
			String effPause = DateUtil.getTimeFromMinutes(diffPauseMin);

			String sqlUpdate =
					"update kalender set kal_von = null, kal_bis = null, kal_bis_min = 0, kal_dauer = '00:00', kal_dauer_min = 0, kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_satznr = ?;";

			try (PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate))
			{
				psUpdate.setString(1, effPause);
				psUpdate.setInt(2, diffPauseMin);
				psUpdate.setInt(3, CBasis.anwid);
				psUpdate.setInt(4, CBasis.gesch);
				psUpdate.setInt(5, kalsatznr);
				psUpdate.executeUpdate();
			}
			catch (Exception ex)
			{
				Privalix.LOGGER.log( Level.SEVERE, null, ex);
			}
		}
	}

	/**
	 * Records an absence that has only a duration: Beginn and Ende both sit at midnight, so the
	 * kalender row gets no real span, and its effective time is then set from dauer. Example:
	 * dauer "04:00" is written to kal_eff_dauer, and its minute form to kal_eff_min.
	 */
	public static void insertOhneUhrzeitDatensatz(int perssatznr, java.util.Date date, String dauer, int abwhsatznr, String abwbez)
	{
		String zeit = "00:00";

		Calendar cal = Calendar.getInstance();
		cal.setTime(date);
		cal.set(Calendar.HOUR_OF_DAY, 0);
		cal.set(Calendar.MINUTE, 0);
		cal.set(Calendar.MILLISECOND, 0);

		int kalsatznr = insertZeitkonto(-1, abwbez, "Beginn", cal.getTime(), perssatznr, abwhsatznr, abwbez, zeit); //need date
		// Same midnight time as the Beginn, so updateKalenderBisZeit ends up with bis 00:00 before
		// eff is overwritten below.
		insertZeitkonto(kalsatznr, abwbez, "Ende", cal.getTime(), perssatznr, abwhsatznr);

		String sqlUpdate = "update kalender set kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_satznr = ?;";

		try (PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate))
		{
			psUpdate.setString(1, dauer);
			psUpdate.setInt(2, DateUtil.getMinutesFromTime(dauer));
			psUpdate.setInt(3, CBasis.anwid);
			psUpdate.setInt(4, CBasis.gesch);
			psUpdate.setInt(5, kalsatznr);
			psUpdate.executeUpdate();
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.SEVERE, null, ex);
		}
	}

	/**
	 * Deletes every non-plan kalender row on the date, for all persons in anwid/gesch, that has no
	 * remaining non-deleted zeitkonto entries. zk_delete is tested in the left join's ON clause,
	 * not in WHERE, so a row whose entries are all deleted still appears and counts 0.
	 */
	public static void deleteKalenderWithNoZK(java.util.Date date)
	{
	    String s
	    	= "select\r\n"
			    + "	k.kal_satznr\r\n"
			    + "from\r\n"
			    + "	kalender k\r\n"
			    + "left join zeitkonto z on\r\n"
			    + "	k.anwid = z.anwid\r\n"
			    + "	and k.gesch = z.gesch\r\n"
			    + "	and k.kal_satznr = z.zk_kalsatznr\r\n"
			    + " and z.zk_delete = false\r\n"
			    + "join abwesenheiten_historie ah on\r\n"
			    + "	k.anwid = ah.anwid\r\n"
			    + "	and k.gesch = ah.gesch\r\n"
			    + "	and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
			    + "where\r\n"
			    + "	k.anwid = ?\r\n"
			    + "	and k.gesch = ?\r\n"
			    + "	and k.kal_datum = ?\r\n"
			    + "	and ah.abwh_planzeit = false\r\n"
			    + "group by\r\n"
			    + "	k.kal_satznr\r\n"
			    + "having\r\n"
			    + "	count(z.zk_satznr) = 0;";
 
		try (PreparedStatement ps = MySQLConnection.GetStatement(s))
		{
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, new java.sql.Date(date.getTime()));
			
			ResultSet rs = ps.executeQuery();
			
			while(rs.next())
			{
				int kalsatznr = rs.getInt("kal_satznr");
				
				//Kalendersatz ohne (nicht gelöschte) Zeitkontosätze löschen
				String sqlDelete = "delete from kalender where anwid = ? and gesch = ? and kal_satznr = ?";
				PreparedStatement psDelete = MySQLConnection.GetStatement(sqlDelete);
				psDelete.setInt(1, CBasis.anwid);
				psDelete.setInt(2, CBasis.gesch);
				psDelete.setInt(3, kalsatznr);
				psDelete.executeUpdate();
				psDelete.close();
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
	}

	/**
	 * Set a zeitkonto entry as "deleted"
	 *
	 * @param satznr the zk_satznr
	 */
	public static void deleteZeitkonto(int satznr)
	{
		try
		{
			String sqlUpdate = "update zeitkonto set zk_delete = 1, zk_deletedate = now() where anwid = ? and gesch = ? and zk_satznr = ?;";
			PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);
			psUpdate.setInt(1, CBasis.anwid);
			psUpdate.setInt(2, CBasis.gesch);
			psUpdate.setInt(3, satznr);
			psUpdate.executeUpdate();
			psUpdate.close();
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
	}

	/**
	 * Updates the KalendarTable Values von, bis, dauer, von_min, bis_min, dauer_min, eff_dauer, eff_min
	 * @param perssatznr the mitarbeiter ID
	 * @param date the date
	 */
	public static void updateKalender(int perssatznr, Date date)
	{
		int autoPauseHSatznr = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(abwesenheiten_data.getAutoPauseSatznr());

		// Alle Abwesenheiten zu diesem Datum im Kalender suchen, außer "Plan-Zeit" und automatischer Pause.
		String s =
				"select\r\n"
				+ "	k.kal_satznr as satznr,\r\n"
				+ "	k.kal_abw_h_satznr as abwhsatznr\r\n"
				+ "from\r\n"
				+ "	kalender k\r\n"
				+ "join abwesenheiten_historie ah on\r\n"
				+ "	k.anwid = ah.anwid\r\n"
				+ "	and k.gesch = ah.gesch\r\n"
				+ "	and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
				+ "where\r\n"
				+ "	k.anwid = ?\r\n"
				+ "	and k.gesch = ?\r\n"
				+ "	and k.kal_perssatznr = ?\r\n"
				+ "	and k.kal_datum = ?\r\n"
				+ "	and ah.abwh_planzeit = false\r\n"
				+ " and ah.abwh_satznr != ?;";

		try (PreparedStatement ps = MySQLConnection.GetStatement(s))
		{
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ps.setDate(4, new java.sql.Date(date.getTime()));
			ps.setInt(5, autoPauseHSatznr);

			ResultSet rs = ps.executeQuery();

			while (rs.next())
			{
				int kalsatznr = rs.getInt("satznr");
				int abwhsatznr = rs.getInt("abwhsatznr");

				// Zeitkonto Daten holen (min, max und abwesenheiten_typ)
				String sqlZk =
						"select\r\n"
						+ "	min(zk_date) as startDate,\r\n"
						+ "	max(zk_date) as endDate,\r\n"
						+ "	zk_typ as bez\r\n"
						+ "from\r\n"
						+ "	zeitkonto z\r\n"
						+ "where\r\n"
						+ "	anwid = ?\r\n"
						+ "	and gesch = ?\r\n"
						+ " and zk_delete = false\r\n"
						+ "	and zk_kalsatznr = ?;";

				PreparedStatement psZk = MySQLConnection.GetStatement(sqlZk);
				psZk.setInt(1, CBasis.anwid);
				psZk.setInt(2, CBasis.gesch);
				psZk.setInt(3, kalsatznr);
				ResultSet rsZk = psZk.executeQuery();

				// A null startDate means no non-deleted entries exist, and that row is skipped, as
				// are suppressed absences.
				if (rsZk.next() && rsZk.getObject("startDate") != null && !abwesenheiten_data.isSuppressed(abwhsatznr, true))
				{
					String typ = rsZk.getString("bez");

					SimpleDateFormat sdf = new SimpleDateFormat("HH:mm");
					String von = sdf.format(rsZk.getTime("startDate"));
					String bis = sdf.format(rsZk.getTime("endDate"));
					int vonMin = DateUtil.getMinutesFromTime(von);
					int bisMin = DateUtil.getMinutesFromTime(bis);
					int dauerMin = bisMin - vonMin;
					String dauer = DateUtil.getTimeFromMinutes(dauerMin);
					String effDauer = dauer;
					int effDauerMin = dauerMin;
					boolean pause = abwesenheiten_data.isPause(abwhsatznr, true);

					// "Anwesend" subtracts pauses from the span; a pause absence stores its pause
					// minutes as a negative eff, e.g. 12:00 to 12:30 becomes eff -30 with dauer
					// 00:00; any other absence keeps eff equal to dauer.
					if (typ.equals("Anwesend"))
					{
						// Arbeitszeit (= Anwesend), Pausen werden abgezogen.
						int pauseMin = getPauseInMinutesFromZeitkonto(kalsatznr);
						effDauerMin -= pauseMin;
						effDauer = DateUtil.getTimeFromMinutes(effDauerMin);
					}
					else if (pause)
					{
						int pauseMin = getPauseInMinutesFromZeitkonto(kalsatznr);
						effDauerMin = pauseMin * (-1);
						effDauer = DateUtil.getTimeFromMinutes(effDauerMin);
					}

					String sqlUpdate =
							"update\r\n"
							+ "	kalender\r\n"
							+ "set\r\n"
							+ "	kal_von = ?,\r\n"
							+ "	kal_bis = ?,\r\n"
							+ "	kal_von_min = ?,\r\n"
							+ "	kal_bis_min = ?,\r\n"
							+ "	kal_dauer = ?,\r\n"
							+ "	kal_dauer_min = ?,\r\n"
							+ "	kal_eff_dauer = ?,\r\n"
							+ "	kal_eff_min = ?\r\n"
							+ "where\r\n"
							+ "	anwid = ?\r\n"
							+ "	and gesch = ?\r\n"
							+ "	and kal_satznr = ?;";

					PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);
					psUpdate.setString(1, von);
					psUpdate.setString(2, bis);
					psUpdate.setInt(3, vonMin);
					psUpdate.setInt(4, bisMin);
					// The pause flag, not typ, decides whether dauer is written as the span or as
					// zero.
					if (!pause)
					{
						// only on abwesenheiten (without pause!)
						psUpdate.setString(5, dauer);
						psUpdate.setInt(6, dauerMin);
					}
					else
					{
						// only on pause
						psUpdate.setString(5, "00:00");
						psUpdate.setInt(6, 0);
					}
					psUpdate.setString(7, effDauer);
					psUpdate.setInt(8, effDauerMin);
					psUpdate.setInt(9, CBasis.anwid);
					psUpdate.setInt(10, CBasis.gesch);
					psUpdate.setInt(11, kalsatznr);
					psUpdate.executeUpdate();
					psUpdate.close();
				}
			}
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
	}

	/**
	 * Changes an entry's time by inserting a copy with the new timestamp and flagging the old row
	 * deleted, so the entry gets a new zk_satznr. If the old row is not found, nothing is
	 * inserted, but the update still runs and matches nothing.
	 */
	public static void updateZeitkonto(int satznr, java.util.Date time)
	{
		/*
		 * alten satz holen
		 */
		String sqlSelect =
				"select zk_kalsatznr, zk_perssatznr, zk_abwhsatznr, zk_typ, zk_status, zk_date from zeitkonto z where anwid = ? and gesch = ? and zk_satznr = ?;";

		/*
		 * neuen satz einfügen
		 */
		String sqlInsert = "insert ignore into zeitkonto (anwid, gesch, zk_kalsatznr, zk_perssatznr, zk_abwhsatznr, zk_typ, zk_status, zk_date)\r\n"
						+ "values(?,?,?,?,?,?,?,?);";

		/*
		 * alten satz löschen
		 */
		String sqlUpdate = "update zeitkonto set zk_delete = true, zk_deletedate = now() where anwid = ? and gesch = ? and zk_satznr = ?;";

		try (PreparedStatement psSelect = MySQLConnection.GetStatement(sqlSelect);
				PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
				PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate))
		{
			// get von alten satz
			psSelect.setInt(1, CBasis.anwid);
			psSelect.setInt(2, CBasis.gesch);
			psSelect.setInt(3, satznr);
			ResultSet rs = psSelect.executeQuery();

			if (rs.next())
			{
				// insert satz
				psInsert.setInt(1, CBasis.anwid);
				psInsert.setInt(2, CBasis.gesch);
				psInsert.setInt(3, rs.getInt("zk_kalsatznr"));
				psInsert.setInt(4, rs.getInt("zk_perssatznr"));
				psInsert.setInt(5, rs.getInt("zk_abwhsatznr"));
				psInsert.setString(6, rs.getString("zk_typ"));
				psInsert.setString(7, rs.getString("zk_status"));
				psInsert.setTimestamp(8, new Timestamp(time.getTime())); // neue Uhrzeit
				psInsert.executeUpdate();
			}

			// delete alten satz
			psUpdate.setInt(1, CBasis.anwid);
			psUpdate.setInt(2, CBasis.gesch);
			psUpdate.setInt(3, satznr);
			psUpdate.executeUpdate();
		}
		catch (Exception ex)
		{
			Privalix.LOGGER.log( Level.WARNING, null, ex);
		}
	}

	/**
	 * Returns true when no non-plan kalender row exists on datum for any person in anwid/gesch;
	 * max() over no rows gives null. Only SQLException is caught, so other exceptions reach the
	 * caller.
	 */
	public static boolean isErsteErfassung(String datum)
	{
		boolean ersteErfassung = true;

		try
		{
			String sql = "select\n"
					+ "	max(k.kal_datum) as lastDate\n"
					+ "from\n"
					+ "	kalender k\n"
					+ "join abwesenheiten_historie ah on\n"
					+ "	k.anwid = ah.anwid\n"
					+ "	and k.gesch = ah.gesch\n"
					+ "	and k.kal_abw_h_satznr = ah.abwh_satznr\n"
					+ "where\n"
					+ "	k.anwid = ?\n"
					+ "	and k.gesch = ?\n"
					+ "	and ah.abwh_planzeit = false\n"
					+ "	and k.kal_datum = ?;";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(datum));
			ResultSet rs = ps.executeQuery();

			if (rs.next() && rs.getString("lastDate") != null)
			{
				ersteErfassung = false;
			}
			MySQLConnection.CloseRecordset(rs);
		}
		catch (SQLException ex)
		{
			Privalix.LOGGER.log( Level.SEVERE, null, ex);
		}
		return ersteErfassung;
	}
}
