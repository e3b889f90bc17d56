package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Datenelemente.Anwesenheitssatz;
import pelbeNia.Standardroutinen.MySQLConnection;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.logging.Level;

/** Klasse zum Verwalten von Mitarbeiterstammdaten in der MySQL-Datenbank.<br>
 * In dieser Klasse werden alle Datenbank-Aufrufe innerhalb von Modulen gebündelt und zentral angeboten. 
 *
 */
public class mitarbeiter_data 
{
    /**
     * Plan times of the loaded date, keyed by kal_perssatznr and filled only by init_planzeiten.
     */
    public static HashMap<Integer, ArrayList<Anwesenheitssatz>> MA_PLANZEITEN = new HashMap<Integer, ArrayList<Anwesenheitssatz>>();
    /**
     * Actual times of the loaded date, keyed by kal_perssatznr and sorted by start minute within
     * each list.
     */
    public static HashMap<Integer, ArrayList<Anwesenheitssatz>> MA_ANWESENHEITSZEITEN = new HashMap<Integer, ArrayList<Anwesenheitssatz>>();

    /**
     * Removes every calendar row of the person on that date, plan and actual alike, within the
     * current anwid and gesch.
     */
    public static void Anwesenheit_zuruecksetzen(int SatzNr, String Datum) 
    {

        try 
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete From kalender where anwid = ? and gesch = ? and kal_perssatznr = ? and kal_datum = ?;");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, SatzNr);
            ps.setDate(4, DateUtil.String2sqlDate(Datum));
            ps.execute();
            ps.close();
        } catch (SQLException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Removes exactly one calendar row by its record number, limited to the current anwid and
     * gesch.
     */
    public static void Abwesenheit_loeschen(int kalsatznr) 
    {

        try 
        {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete From kalender where anwid = ? and gesch = ? and kal_satznr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, kalsatznr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) 
        {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Loads both maps for the same date; each map is cleared and refilled independently.
     */
    public static void init_Anwesenheitsdaten(String Datum)
    {
        init_planzeiten(Datum);
        init_anwesenheitszeiten(Datum);
    }

    public static void init_planzeiten(String Datum)
    {
    	// Cleared first, so after a failed query the map holds only the rows read before the
    	// failure.
    	MA_PLANZEITEN.clear();
    	
		try 
		{
			String sql = """
					SELECT
						kalender.kal_perssatznr,
						kalender.kal_von,
						kalender.kal_bis,
						kalender.kal_von_min,
						kalender.kal_bis_min,
						abwesenheiten_historie.abwh_background,
						abwesenheiten_historie.abwh_foreground
					FROM
						abwesenheiten_historie
						INNER JOIN kalender
						 ON abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr
						 AND abwesenheiten_historie.gesch = kalender.gesch
						 AND abwesenheiten_historie.anwid = kalender.anwid
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = true""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));

			ResultSet rs = ps.executeQuery();
			while (rs.next()) 
			{
				// je Mitarbeiter eine Planzeit
				ArrayList<Anwesenheitssatz> LISTE = new ArrayList<Anwesenheitssatz>();

				Anwesenheitssatz SATZ = new Anwesenheitssatz();

				SATZ.KAL_VON = rs.getString("kal_von");
				SATZ.KAL_BIS = rs.getString("kal_bis");

				SATZ.KAL_VON_MIN = rs.getInt("kal_von_min");
				SATZ.KAL_BIS_MIN = rs.getInt("kal_bis_min");

				SATZ.BackGround = rs.getInt("abwh_background");
				SATZ.ForeGround = rs.getInt("abwh_foreground");

				LISTE.add(SATZ);

				// One list per employee holding a single record; a second plan row for the same
				// employee replaces the first.
				MA_PLANZEITEN.put(rs.getInt("kal_perssatznr"), LISTE);
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}	
    }
    
    public static void init_anwesenheitszeiten(String Datum)
    {
    	// Cleared first, so after a failed query the map holds only the rows read before the
    	// failure.
    	MA_ANWESENHEITSZEITEN.clear();
    	
		try 
		{
			String sql = """
					SELECT
						kalender.kal_perssatznr,
						kalender.kal_von,
						kalender.kal_bis,
						kalender.kal_von_min,
						kalender.kal_bis_min,
						abwesenheiten_historie.abwh_bezeichnung,
						abwesenheiten_historie.abwh_background,
						abwesenheiten_historie.abwh_foreground
					FROM
						abwesenheiten_historie
						INNER JOIN kalender
						 ON abwesenheiten_historie.anwid = kalender.anwid
						  AND abwesenheiten_historie.gesch = kalender.gesch
						  AND abwesenheiten_historie.abwh_satznr = kalender.kal_abw_h_satznr
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
					ORDER BY
						kalender.kal_perssatznr ASC,
						kalender.kal_von_min ASC""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));

			ResultSet rs = ps.executeQuery();
			int MaSatzNr = 0;
			int LMaSatzNr = 0;
			ArrayList<Anwesenheitssatz> LISTE = new ArrayList<Anwesenheitssatz>();
			while (rs.next()) 
			{
				// A value of 0 marks "no row read yet", so the first row only sets the group
				// number and stores nothing.
				if (LMaSatzNr == 0)
				{
					LMaSatzNr = rs.getInt("kal_perssatznr");
				}
				MaSatzNr = rs.getInt("kal_perssatznr");

				if (LMaSatzNr != MaSatzNr) 
				{
					MA_ANWESENHEITSZEITEN.put(LMaSatzNr, LISTE);
					LISTE = new ArrayList<Anwesenheitssatz>();
				}

				Anwesenheitssatz SATZ = new Anwesenheitssatz();

				SATZ.KAL_VON = rs.getString("kal_von");
				SATZ.KAL_BIS = rs.getString("kal_bis");

				SATZ.KAL_VON_MIN = rs.getInt("kal_von_min");
				SATZ.KAL_BIS_MIN = rs.getInt("kal_bis_min");

				SATZ.BackGround = rs.getInt("abwh_background");
				SATZ.ForeGround = rs.getInt("abwh_foreground");

				LISTE.add(SATZ);

				LMaSatzNr = rs.getInt("kal_perssatznr");
			}
			// Stores the last group. With no rows at all this still puts key 0 with an empty list.
			MA_ANWESENHEITSZEITEN.put(LMaSatzNr, LISTE);

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex)
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}	
    }

    
    public static int getAnwesenheitBeginnInMinutes(int PersSatzNr, String Datum)
    {
    	int Minutes = 0;
		try 
		{
			String sql = """
					SELECT
						min(kalender.kal_von_min) AS minzeit,
						max(kalender.kal_bis_min) AS maxzeit
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				// The aggregate always returns one row; with no matching rows min is NULL, getInt
				// yields 0 and the method returns 0.
				if (rs.getInt("minzeit") != 0)
				{
					Minutes =rs.getInt("minzeit");
				}
				
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}    	
    	return Minutes;
    }

    
    public static int getSatzNrFromProvisionstabelle(String ProvTabName)
    {
    	int wert = -1;
    	
    	try 
		{
			String sql = """
					SELECT
						provisionstabellen.provt_satznr
					FROM
						provisionstabellen
					WHERE
						provisionstabellen.anwid = ?
						AND provisionstabellen.gesch = ?
						AND provisionstabellen.provt_delete = false
						AND provisionstabellen.provt_bezeichnung = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, ProvTabName);

			ResultSet rs = ps.executeQuery();
			// Returns -1 when no undeleted table has this name. With several matches, the last row
			// read wins.
			while (rs.next())
			{
				wert = rs.getInt("provt_satznr");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }
    
    public static boolean isProvisionstabelleVorhanden(String ProvTabName)
    {
    	boolean wert = false;
    	
    	try 
		{
			String sql = """
					SELECT
						provisionstabellen.provt_satznr
					FROM
						provisionstabellen
					WHERE
						provisionstabellen.anwid = ?
						AND provisionstabellen.gesch = ?
						AND provisionstabellen.provt_delete = false
						AND provisionstabellen.provt_bezeichnung = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setString(3, ProvTabName);

			ResultSet rs = ps.executeQuery();
			// True if at least one undeleted table carries this name.
			while (rs.next())
			{
				wert = true;
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }
    
    public static boolean isAnwesenheitErfasst(String Datum)
    {
    	boolean wert = false;
    	
    	try 
		{
			// Counts plan and actual rows alike, as long as their absence type has hourly
			// accounting set.
			String sql = """
					select\r
						count(*)\r
					from\r
						kalender k\r
					join abwesenheiten_historie ah on\r
						k.anwid = ah.anwid\r
						and k.gesch = ah.gesch\r
						and k.kal_abw_h_satznr = ah.abwh_satznr\r
					where\r
						k.anwid = ?\r
						and k.gesch = ?\r
						and k.kal_datum = ?\r
						and ah.abwh_stundenverrechnung = true;""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));

			ResultSet rs = ps.executeQuery();
			// count(*) always returns exactly one row, so no check of next() is needed.
			rs.next();
			int count = rs.getInt(1);
			if (count != 0)
			{
				wert = true;
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }

    
    public static int getAnwesenheitEndeInMinutes(int PersSatzNr, String Datum)
    {
    	int minutes = 0;

		try 
		{
			String sql = """
					SELECT
						min(kalender.kal_von_min) AS minzeit,
						max(kalender.kal_bis_min) AS maxzeit
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				// With no matching rows max is NULL and the result stays 0, the same as a day
				// ending at minute 0.
				if (rs.getInt("maxzeit") != 0)
				{
					minutes =rs.getInt("maxzeit");
				}
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	
    	return minutes;
    }

    public static void AnwesenheitSpeichern(int PersSatzNr, int AbwSatzNr, String Datum, String von, String bis, String Pause, double urlaubsTage) 
    {
    	int AnwID = 0;
    	int AnwHID = 0;
    	String AnwBez = "";
    	
		try 
		{
			String sql = """
					SELECT
						abwesenheiten.abw_satznr,
						abwesenheiten.abw_abwesenheit,
						abwesenheiten.abw_effektivzeit,
						abwesenheiten.abw_bezeichnung
					FROM
						abwesenheiten
					WHERE
						abwesenheiten.anwid = ?
						AND abwesenheiten.gesch = ?
						AND abwesenheiten.abw_delete = false
						AND abwesenheiten.abw_satznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, AbwSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				AnwID = rs.getInt("abw_satznr");
				AnwHID = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(AnwID);
				AnwBez = rs.getString("abw_bezeichnung");
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
		
		// Runs even when no undeleted absence matched; AnwHID then stays 0 and the description
		// stays empty.
		Speicher_anw(PersSatzNr, AnwHID, Datum, von, bis, AnwBez, Pause, urlaubsTage);
		
		// Reloads both static maps so they include the row just saved.
		init_Anwesenheitsdaten(Datum);
    }

    public static boolean isPauseBereitsErfasst(int PersSatzNr, String Datum)
    {
    	boolean wert = false;
    	
    	try 
		{
			String sql = """
					SELECT
						kalender.kal_dauer_min,
						kalender.kal_eff_min
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				// Dauer größer als effektive Zeit bedeutet, dass eine Pause erfasst ist
				if (rs.getInt("kal_dauer_min") > rs.getInt("kal_eff_min"))
				{
					wert = true;
				}
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	
    	return wert;
    }
    
    public static int getGesPausenzeitInMin(int perssatznr, String date)
    {
    	int value = 0;
    	
    	// Pause is gross minutes minus effective minutes over all actual rows. For example, rows
    	// of 240/210 and 180/180 give 30. With no rows the sums are NULL and the result is 0.
    	String sql = """
    			select\r
    				sum(kal_dauer_min) - sum(kal_eff_min) as pauseMin\r
    			from\r
    				kalender k\r
    			where\r
    				anwid = ?\r
    				and gesch = ?\r
    				and kal_perssatznr = ?\r
    				and kal_datum = ?\r
    			 and kal_planzeit = false;""";
    	
    	try
    	{
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ps.setDate(4, DateUtil.String2sqlDate(date));
			
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				value = rs.getInt("pauseMin");
			}

			MySQLConnection.CloseRecordset(rs);
    	} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}  	    	    	
    	
    	return value;
    }

    private static void Speicher_anw(int PersSatzNr, int Abw_h_SatzNr, String Datum, String von, String bis, String Abwesenheitsbez, String Pause, double urlaubsTage) 
    {
		try 
		{
			// Gross span and net time in minutes. For example, a start at minute 480 and an end at
			// 750 give 270, and a 30-minute pause leaves 240 effective minutes.
			int abw_minuten = DateUtil.getMinutesFromTime(bis)-DateUtil.getMinutesFromTime(von);
			int anw_minuten = abw_minuten - DateUtil.getMinutesFromTime(Pause);

	    	// prüfen, ob urlaubstage vorhanden sind
			String sqlUrlaubExist = """
					select
						k.kal_satznr\s
					from
						kalender k
					where
						k.anwid = ?
						and k.gesch = ?
						and k.kal_abw_h_satznr = ?
						and k.kal_perssatznr = ?
						and k.kal_datum = ?
						and kal_dauer_tage is not null;""";

			PreparedStatement psUrlaubsExist = MySQLConnection.GetStatement(sqlUrlaubExist);
			psUrlaubsExist.setInt(1, CBasis.anwid);
			psUrlaubsExist.setInt(2, CBasis.gesch);
			psUrlaubsExist.setInt(3, Abw_h_SatzNr);
			psUrlaubsExist.setInt(4, PersSatzNr);
			psUrlaubsExist.setString(5, Datum);

			ResultSet rsUrlaubsExist = psUrlaubsExist.executeQuery();
			int kalsatznr = -1;
			if (rsUrlaubsExist.next())
			{
				kalsatznr = rsUrlaubsExist.getInt("kal_satznr");
			}

			MySQLConnection.CloseRecordset(rsUrlaubsExist);

			// A row with a day count already exists for this person, date and absence type; only
			// its day count is replaced, and its times stay as they were.
			if (kalsatznr != -1)
			{
				Connection con = MySQLConnection.getInstance();
				PreparedStatement ps = con.prepareStatement("update kalender set kal_dauer_tage = ? where anwid = ? and gesch = ? and kal_satznr = ?;");
				
				ps.setDouble(1, urlaubsTage);
				ps.setInt(2, CBasis.anwid);
				ps.setInt(3, CBasis.gesch);
				ps.setInt(4, kalsatznr);
				ps.execute();	            
				ps.close();
			}
			else
			{
				Connection con = MySQLConnection.getInstance();
				try 
				{
					PreparedStatement ps = con.prepareStatement("Insert Kalender (anwid, gesch, kal_datum, kal_perssatznr, kal_abw_h_satznr, kal_abwbezeichnung, kal_von, kal_bis, kal_von_min, kal_bis_min, kal_dauer, kal_dauer_min, kal_planzeit, kal_eff_dauer, kal_eff_min, kal_dauer_tage)values (?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?)");
		            ps.setInt(1, CBasis.anwid);
		            ps.setInt(2, CBasis.gesch);
		            ps.setDate(3, DateUtil.String2sqlDate(Datum));
		            ps.setInt(4, PersSatzNr);
		            ps.setInt(5, Abw_h_SatzNr);
		            ps.setString(6, Abwesenheitsbez);
		            ps.setString(7, von);
		            ps.setString(8, bis);
		            ps.setInt(9, DateUtil.getMinutesFromTime(von));
		            ps.setInt(10, DateUtil.getMinutesFromTime(bis));
		            
		            ps.setString(11, DateUtil.getTimeFromMinutes(abw_minuten));
		            ps.setInt(12, abw_minuten);
		            ps.setBoolean(13, false);
		            
		            ps.setString(14, DateUtil.getTimeFromMinutes(anw_minuten));
		            ps.setInt(15, anw_minuten);
		            // A day count of 0 is stored as NULL, so such a row is not found by the
		            // day-count check above on the next save and a new row is inserted.
		            if (urlaubsTage != 0)
		            {
		            	ps.setDouble(16, urlaubsTage);
		            }
		            else
		            {
		            	ps.setString(16, null);
		            }
		            
		            ps.execute();	            
		            ps.close();
				} catch (SQLException ex) 
				{
					// An insert failure is logged here and does not reach the outer handler.
					Privalix.LOGGER.log(Level.SEVERE, null, ex);
				}
			}	
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
    }
    
    public static void AbwesenheitenRuecksetzenBeiDoppelbelegung(int PersSatzNr, int AbwSatzNr, String Datum, String von, String bis) 
    {
    	int belegte_zeit_ab = -1;
    	int belegte_zeit_bis = 0;
    	
		try 
		{
			String sql = """
					SELECT
						min(kalender.kal_von_min) AS minzeit,
						max(kalender.kal_bis_min) AS maxzeit
					FROM
						kalender
					WHERE
						kalender.anwid = ?
						AND kalender.gesch = ?
						AND kalender.kal_datum = ?
						AND kalender.kal_planzeit = false
						AND kalender.kal_perssatznr = ?""";

			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, DateUtil.String2sqlDate(Datum));
			ps.setInt(4, PersSatzNr);

			ResultSet rs = ps.executeQuery();
			while (rs.next())
			{
				if (rs.getInt("minzeit") != 0)
				{
					belegte_zeit_ab =rs.getInt("minzeit");
					belegte_zeit_bis =rs.getInt("maxzeit");
				}
			}

			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}   	
		
		// Stays -1 when the person has no actual time that day, or when the earliest start is
		// minute 0, since minzeit 0 is treated as nothing found.
		if (belegte_zeit_ab > -1)
		{
			int min_min = DateUtil.getMinutesFromTime(von);
			int max_min = DateUtil.getMinutesFromTime(bis);
			// Overlap test against the span already booked that day: a new start before the span
			// overlaps if its end reaches past the span start; otherwise it overlaps if it starts
			// before the span end. With 540 to 1020 booked, 480 to 600 and 900 to 1100 overlap,
			// while 1020 to 1080 does not.
			if (min_min < belegte_zeit_ab)
			{
				// Anfang min < von
				if (max_min > belegte_zeit_ab)
				{
					// vom Ende der Anwesenheit min > bis
					Anwesenheit_zuruecksetzen(PersSatzNr, Datum);
					
					// die Planzeit wird wieder gespeichert
					PlanzeitSpeichern(PersSatzNr, Datum);
				}
			}
			else
			{
				if (min_min < belegte_zeit_bis)
				{
					// dann muss der Eintrag zurückgesetzt werden
					Anwesenheit_zuruecksetzen(PersSatzNr, Datum);
					
					// die Planzeit wird wieder gespeichert
					PlanzeitSpeichern(PersSatzNr, Datum);
					
				}
			}
		}
	}
    
}
