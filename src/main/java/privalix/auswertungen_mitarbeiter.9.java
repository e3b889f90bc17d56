package privalix;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import javax.swing.JFrame;

public class auswertungen_mitarbeiter extends JFrame {

	
	private void insertTVDLGDaten(int perssatznr, int dlgnr, int cyKatVorj, int cyKatLfd, int gender, boolean rest, String amalma, boolean salon) throws SQLException
	{
		String sql = "select\n" + 
				"	dlu.*,\n" + 
				" dlg.*,\n" + 
				"	tertialVjUno.anzDLU as firstVjTertial,\n" + 
				"	tertialVjDos.anzDLU as secondVjTertial,\n" + 
				"	tertialVjTres.anzDLU as thirdVjTertial,\n" + 
				"	tertialLfdUno.anzDLU as firstLfdTertial,\n" + 
				"	tertialLfdDos.anzDLU as secondLfdTertial,\n" + 
				"	tertialLfdTres.anzDLU as thirdLfdTertial\n" + 
				"from\n" + 
				"	dienstleistungen_untergruppen dlu\n" + 
				"join dienstleistungen_gruppen dlg on\n" + 
				"	dlu.anwid = dlg.anwid\n" + 
				"	and dlu.gesch = dlg.gesch\n" + 
				"	and dlu.dlu_grp = dlg.dlg_satznr\n" + 
				"left join ( " + getDLUTertialAnzahl(Integer.toString(cyKatVorj) + "-01-01", Integer.toString(cyKatVorj) + "-04-30", gender, rest, amalma, salon) + ") tertialVjUno on\n" + 
				"	dlu.anwid = tertialVjUno.anwid\n" + 
				"	and dlu.gesch = tertialVjUno.gesch\n" + 
				"	and dlu.dlu_satznr = tertialVjUno.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatVorj) + "-05-01", Integer.toString(cyKatVorj) + "-08-31", gender, rest, amalma, salon) + ") tertialVjDos on\n" +
				"	dlu.anwid = tertialVjDos.anwid\n" + 
				"	and dlu.gesch = tertialVjDos.gesch\n" + 
				"	and dlu.dlu_satznr = tertialVjDos.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatVorj) + "-09-01", Integer.toString(cyKatVorj) + "-12-31", gender, rest, amalma, salon) + ") tertialVjTres on\n" + 
				"	dlu.anwid = tertialVjTres.anwid\n" + 
				"	and dlu.gesch = tertialVjTres.gesch\n" + 
				"	and dlu.dlu_satznr = tertialVjTres.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatLfd) + "-01-01", Integer.toString(cyKatLfd) + "-04-30", gender, rest, amalma, salon) + ") tertialLfdUno on\n" + 
				"	dlu.anwid = tertialLfdUno.anwid\n" + 
				"	and dlu.gesch = tertialLfdUno.gesch\n" + 
				"	and dlu.dlu_satznr = tertialLfdUno.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatLfd) + "-05-01", Integer.toString(cyKatLfd) + "-08-31", gender, rest, amalma, salon) + ") tertialLfdDos on\n" + 
				"	dlu.anwid = tertialLfdDos.anwid\n" + 
				"	and dlu.gesch = tertialLfdDos.gesch\n" + 
				"	and dlu.dlu_satznr = tertialLfdDos.dluh_dlusatznr\n" + 
				"left join (" + getDLUTertialAnzahl(Integer.toString(cyKatLfd) + "-09-01", Integer.toString(cyKatLfd) + "-12-31", gender, rest, amalma, salon) + ") tertialLfdTres on\n" + 
				"	dlu.anwid = tertialLfdTres.anwid\n" + 
				"	and dlu.gesch = tertialLfdTres.gesch\n" + 
				"	and dlu.dlu_satznr = tertialLfdTres.dluh_dlusatznr\n" + 
				"where\n" + 
				"	dlu.anwid = ?\n" + 
				"	and dlu.gesch = ?\n" + 
				"	and dlg.dlg_nr = ?\n" + 
				"group by\n" + 
				" dlu.dlu_nr;";
		PreparedStatement ps = MySQLConnection.GetStatement(sql);
		if (!salon)
		{
			int z = 0;
			boolean swap = true;
			// Binds the 36 placeholders of the six tertial subqueries in join order, as six runs
			// of anwid, gesch, perssatznr, anwid, gesch, dlgnr. z steps through the three slots
			// and swap alternates the third between perssatznr and dlgnr.
			for (int i = 1; i < 37; i++)
			{
				switch (z)
				{
				case 0:
					ps.setInt(i, CBasis.anwid);
					z++;
					break;
				case 1:
					ps.setInt(i, CBasis.gesch);
					z++;
					break;
				case 2:
					if (swap)
					{
						ps.setInt(i, perssatznr);
						swap = false;
					}
					else
					{
						ps.setInt(i, dlgnr);
						swap = true;
					}
					z = 0;
					break;
				}
			}
			// The outer where clause comes after all subquery placeholders, so these indices move
			// whenever a subquery's parameter count changes.
			ps.setInt(37, CBasis.anwid);
			ps.setInt(38, CBasis.gesch);
			ps.setInt(39, dlgnr);
		} else
		{
			int z = 0, z2 = 0;
			// In salon mode each subquery takes five placeholders without perssatznr: anwid,
			// gesch, anwid, gesch, dlgnr. z2 sends z back to slot 0 once before dlgnr is bound,
			// and six runs give 30.
			for (int i = 1; i < 31; i++)
			{
				switch (z)
				{
				case 0: ps.setInt(i, CBasis.anwid); z++; break;
				case 1: 
					ps.setInt(i, CBasis.gesch);
					if (z2 == 0)
					{
						z2++; z--; 
					}else
					{
						z = 2; z2 = 0;
					}
					break;
				case 2: ps.setInt(i, dlgnr); z = 0; break; 
				}
			}
			ps.setInt(31, CBasis.anwid);
			ps.setInt(32, CBasis.gesch);
			ps.setInt(33, dlgnr);
		}
		
		ResultSet rs = ps.executeQuery();

		// These counts depend only on perssatznr, year and salon, so they are fetched once before
		// the row loop. The tertial bounds must match the SQL ranges but are written as
		// dd.MM.yyyy.
		double bdLfd0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + cyKatLfd, "30.04." + cyKatLfd, false, 0, salon);
		double bdLfd1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + cyKatLfd, "31.08." + cyKatLfd, false, 0, salon);
		double bdLfd2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + cyKatLfd, "31.12." + cyKatLfd, false, 0, salon);
		double bdLfdGes = bdLfd0 + bdLfd1 + bdLfd2;
		
		double bhLfd0 = mitarbeiter_data.getBedKunden(perssatznr, "01.01." + cyKatLfd, "30.04." + cyKatLfd, false, 1, salon);
		double bhLfd1 = mitarbeiter_data.getBedKunden(perssatznr, "01.05." + cyKatLfd, "31.08." + cyKatLfd, false, 1, salon);
		double bhLfd2 = mitarbeiter_data.getBedKunden(perssatznr, "01.09." + cyKatLfd, "31.12." + cyKatLfd, false, 1, salon);
		double bhLfdGes = bhLfd0 + bhLfd1 + bhLfd2;
		
		while (rs.next())
		{
			int lkz = rs.getInt("dlu_nr");
			String bez = rs.getString("dlu_kz");
			// Without dlu_kz, the first two characters of dlu_bezeichnung become the label, so
			// that name needs at least two characters.
			if (bez == null)
			{
				String bezeichnung = rs.getString("dlu_bezeichnung");
				bez = bezeichnung.substring(0, 2);
			}
			// getDouble returns 0 for SQL NULL, so a tertial without a match in its left join
			// counts as 0.
			double vj1 = rs.getDouble("firstVjTertial");
			double vj2 = rs.getDouble("secondVjTertial");
			double vj3 = rs.getDouble("thirdVjTertial");
			double lfd1 = rs.getDouble("firstLfdTertial");
			double lfd2 = rs.getDouble("secondLfdTertial");
			double lfd3 = rs.getDouble("thirdLfdTertial");
			double vjGes = vj1 + vj2 + vj3;
			double lfdGes = lfd1 + lfd2 + lfd3;
			double strukt1 = 0, strukt2 = 0, strukt3 = 0, struktGes = 0;
			
			int auswahl = 0;
			// Picks the percentage base: 0 for served customers, 1 for treated customers, 2 for
			// none, which leaves every strukt value at 0. Group 2 with a gender other than 0 or 1
			// keeps base 0.
			switch (dlgnr)
			{
			case 1: auswahl = 0; break;
			case 2: 
				if (gender == 0) auswahl = 0; else
					if (gender == 1) auswahl = 1; break;
			case 3: auswahl = 1; break;
			default: auswahl = 2; break;
			}

			// Each Lfd tertial count is divided by the same tertial's customer count, so 30 of 120
			// served customers gives 25.0. A zero base leaves the value at 0.
			if (auswahl == 0)
			{
				// Basis sind bediente Kunden
				if (bdLfd0 != 0) strukt1 = lfd1 / bdLfd0 * 100;
				if (bdLfd1 != 0) strukt2 = lfd2 / bdLfd1 * 100;
				if (bdLfd2 != 0) strukt3 = lfd3 / bdLfd2 * 100;
				if (bdLfdGes != 0) struktGes = lfdGes / bdLfdGes * 100;
			} else
				if (auswahl == 1)
				{
					// Basis sind behandelte Kunden
					if (bhLfd0 != 0) strukt1 = lfd1 / bhLfd0 * 100;;
					if (bhLfd1 != 0) strukt2 = lfd2 / bhLfd1 * 100;;
					if (bhLfd2 != 0) strukt3 = lfd3 / bhLfd2 * 100;;
					if (bhLfdGes != 0) struktGes = lfdGes / bhLfdGes * 100;;
					
				}
			
			// Subgroups with all six tertials at 0 are not written.
			if (vj1 != 0 || vj2 != 0 || vj3 != 0 || lfd1 != 0 || lfd2 != 0 || lfd3 != 0)
			{
				// Every group from 4 up is stored under group 4.
				if (dlgnr >= 4) insertTVDatensatz(lkz, perssatznr, lkz, 4, gender, bez, vj1, lfd1, strukt1, vj2, lfd2, strukt2, vj3, lfd3, strukt3, vjGes, lfdGes, struktGes);
				else
				{
					insertTVDatensatz(lkz, perssatznr, lkz, dlgnr, gender, bez, vj1, lfd1, strukt1, vj2, lfd2, strukt2, vj3, lfd3, strukt3, vjGes, lfdGes, struktGes);
				}
			}
		}
		
		MySQLConnection.CloseRecordset(rs);
	}

}
