/*
 * Shows one month as a day grid with the German month name above it, and colours each day by the
 * absence recorded in the database for one person. Call initCalendar first: it stores the month,
 * year and person, then initMonth rebuilds the highlight evaluators from the absence colours and
 * sorts every day of the month into one of them. Until initCalendar has run, the day-change
 * listener does nothing, because dynamicMarkerList is still null. Afterwards each event repaints
 * the markers and snaps the view back to the stored month. setBackground and setForeground
 * recolour the nested panels, the day buttons and the header label.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.toedter.calendar.JDayChooser;

import pelbeNia.CellRenderer.CSCalendarHighlight;
import pelbeNia.CellRenderer.CSCalendarHighlight.HighlightEvaluator;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Font;
import java.beans.PropertyChangeEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class MaMonat extends JPanel 
{
	private javax.swing.JPanel panel_header;
	private javax.swing.JPanel panel_content;
	private com.toedter.calendar.JDayChooser cal;
	private javax.swing.JLabel label_month;
	private pelbeNia.CellRenderer.CSCalendarHighlight.HighlightEvaluator mark_default;
	private pelbeNia.CellRenderer.CSCalendarHighlight.HighlightEvaluator mark_diverse;
	
	/**
	 * month is zero-based like Calendar.MONTH, so 0 is January; perssatznr is 0 when the
	 * two-argument initCalendar is used.
	 */
	private int year,month,perssatznr;
	/**
	 * Maps an absence record number (abwh_satznr) to its evaluator, with key -1 for days that
	 * carry several different absences.
	 */
	private HashMap<Integer, HighlightEvaluator> dynamicMarkerList;
	
	public MaMonat() 
	{	
		super();	
		
		initComponents();
		
		themes.Setze_Farben(this);
	}	
	
	public void initCalendar(int month, int year) 
	{		
		this.initCalendar(month, year, 0);
	}
	public void initCalendar(int month, int year, int perssatznr) 
	{		
		this.month = month;
		this.year = year;
		this.perssatznr = perssatznr;
		// Created once only; its being non-null is also what lets do_cal_propertyChange act.
		if (this.dynamicMarkerList == null) this.dynamicMarkerList = new HashMap<>();
		
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
			
		initMonth();
			
		// The label takes the German long month name, e.g. month 2 gives "März".
		label_month.setText(c.getDisplayName(Calendar.MONTH, Calendar.LONG, Locale.GERMANY));
		cal.setCalendar(c);	
		
	}
	
	/**
	 * Removes every evaluator added on the previous run before adding new ones; without this, old
	 * highlights would stay registered on the chooser.
	 */
	private void rebuildMarkers()
	{
		ArrayList<int[]> abwColor = getAbwesenheitsColor();
		for(HighlightEvaluator oldMarker : dynamicMarkerList.values())
		{
			if(oldMarker != null)
				cal.removeDateEvaluator(oldMarker);
		}
		for(int i=0; i<abwColor.size(); i++)
		{
			int[] abw = abwColor.get(i);
			// The stored int is read as packed 0xRRGGBB with alpha ignored, so 0xFF0000 gives an
			// opaque red background.
			Color backgroundColor = new Color(abw[1]);
			HighlightEvaluator marker = new HighlightEvaluator(Color.BLACK, backgroundColor, null, false);
			// A later row with the same number replaces the earlier evaluator in the map, although
			// both stay added to the chooser.
			dynamicMarkerList.put(abw[0], marker);
			cal.addDateEvaluator(marker);
		}
		
		if(mark_diverse != null)
			cal.removeDateEvaluator(mark_diverse);
		// Days with mixed absences are drawn white on black.
		mark_diverse = new HighlightEvaluator(Color.WHITE,Color.BLACK, "", false);
		dynamicMarkerList.put(-1, mark_diverse);
		cal.addDateEvaluator(mark_diverse);
		
		if(mark_default != null)
			cal.removeDateEvaluator(mark_default);
		// mark_default is added last and collects every day with no absence entry.
		mark_default = new HighlightEvaluator(Color.BLACK,Color.WHITE, "", false);
		cal.addDateEvaluator(mark_default);
	}
	
	private void initMonth() 
	{		
		Calendar c = Calendar.getInstance();
		c.setTime(CSCalendarHighlight.createDate(1, month, year));		
			
		this.rebuildMarkers();
		
		HashMap<Date, Integer> abwMap = getAbwesenheitMap(perssatznr, this.month, this.year);
		
		// Walks from day 1 until the month changes, so all 28 to 31 days are visited.
		while (c.get(Calendar.MONTH) == month) 
		{			
			Date current = c.getTime();
			
			// Date equality compares milliseconds, so a day matches only if createDate and the
			// database return the same instant.
			if(abwMap.containsKey(current))		// Abwesenheitskalender
			{
				int abw = abwMap.get(current);
				// Takes the evaluator for that absence number; -1 picks mark_diverse.
				HighlightEvaluator marker = dynamicMarkerList.get(abw);
				marker.add(current);
			}
			else								// Kein Eintrag im Abwesenheits-Kalender
				mark_default.add(current);
			
			c.add(Calendar.DAY_OF_YEAR, 1);
		}		
	}
	
	/**
	 * Erstellt ein Set von Abwesenheitsdaten mit Abwesenheitsnummer fuer alle Fehltage eines Monats
	 */
	private HashMap<Date, Integer> getAbwesenheitMap(int perssatznr, int month, int year)
	{
		HashMap<Date, Integer> map = new HashMap<>();
		
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		// Last day of the month, e.g. 29 for February 2024, used as the inclusive upper bound of
		// the query.
		int lastDay = c.getActualMaximum(Calendar.DAY_OF_MONTH);
		
		try 
		{		
			// Gleiche Fehltage werden zusammengefasst, weil diese einen doppelten Eintrag in der Map generieren
			// Map muss gleiche Eintraege zusammenfassen
			// -1 steht fuer unterschiedliche Abwesenheiten an einem Tag
			// ACHTUNG! Es wird kein DISTINCT genutzt, weil die Eintraege anhand von abwh_satznr in der Map gespeichert werden!
			// Wird DISTINCT benutzt, koennen Eintraege gefiltert werden und die Kalkulation ist dann nicht mehr korrekt
			String sql =  "select\r\n"
			+ "\tk.kal_datum ,\r\n"
			+ "\tk.kal_abw_h_satznr ,\r\n"
			+ "\tcase\r\n"
			+ "\t\twhen count(*) > 1 then -1\r\n"
			+ "\t\telse k.kal_abw_h_satznr\r\n"
			+ "\tend as satznr\r\n"
			+ "from\r\n"
			+ "\tkalender k\r\n"
			+ "join abwesenheiten_historie ah \r\n"
			+ "\ton k.anwid=ah.anwid\r\n"
			+ "\tand k.gesch= ah.gesch\r\n"
			+ "\tand k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
			+ "where\r\n"
			+ "\tk.anwid = ?\r\n"
			+ "\tand k.gesch = ?\r\n"
			+ "\tand k.kal_perssatznr = ?\r\n"
			+ "\tand k.kal_datum between ? and ?\r\n"
			+ "\tand abwh_planzeit = false\r\n"
			+ "group by\r\n"
			+ "\tkal_datum;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			
			
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);	
			ps.setDate(4, new java.sql.Date(c.getTime().getTime()));	
			// Moves the same calendar to the last day, so parameter 4 is the 1st and parameter 5
			// is the month end.
			c.set(Calendar.DAY_OF_MONTH, lastDay);
			ps.setDate(5, new java.sql.Date(c.getTime().getTime()));	
			
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				Date key = rs.getDate("kal_datum");
				// satznr is -1 where the group for that date held more than one row, otherwise the
				// record number.
				int value = rs.getInt("satznr");
				map.put(key, value);
			}
			MySQLConnection.CloseRecordset(rs);			
		} 
		catch (Exception e) 
		{
			// On any error the map built so far is returned, and the days it lacks fall to
			// mark_default.
			Privalix.LOGGER.log(Level.SEVERE, null, e);
		}		
		
		return map;
	}
	
	/**
	 * Liste mit Abwesenheitsnummer und Farben
	 */
	private ArrayList<int[]> getAbwesenheitsColor()
	{
		ArrayList<int[]> list = new ArrayList<>();
		try
		{
			String sql = "select abwh_satznr, abwh_background from abwesenheiten_historie ah where anwid = ? and gesch = ? and abwh_planzeit = false;";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			
			ResultSet rs = ps.executeQuery();
			while(rs.next())
			{
				// Each entry is [record number, packed background colour].
				int arr[] = new int[2];
				arr[0] = rs.getInt("abwh_satznr");
				arr[1] = rs.getInt("abwh_background");
				list.add(arr);
			}
			MySQLConnection.CloseRecordset(rs);
		}
		catch (Exception e) 
		{
			Privalix.LOGGER.log(Level.SEVERE, null, e);
		}
		
		return list;
	}
	
	private void initComponents() 
	{
		setLayout(new java.awt.BorderLayout(0, 0));

		{
			panel_header = new JPanel();
			add(panel_header, java.awt.BorderLayout.NORTH);
			{
				label_month = new JLabel("Monat");
				label_month.setFont(new Font("SansSerif", Font.BOLD, 14));
				panel_header.add(label_month);
			}
		}
		{
			panel_content = new JPanel();
			add(panel_content, java.awt.BorderLayout.CENTER);
			panel_content.setLayout(new java.awt.BorderLayout(0, 0));
			{
				cal = new JDayChooser();
				cal.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
					public void propertyChange(java.beans.PropertyChangeEvent evt) {
						do_cal_propertyChange(evt);
					}
				});
				cal.setFont(new Font("SansSerif", Font.BOLD, 16));
				cal.setDecorationBackgroundVisible(false);
				// Makes the chooser fire its day property even when the same day is picked again,
				// so the listener below runs on every click.
				cal.setAlwaysFireDayProperty(true);
				panel_content.add(cal);
				
			}
		}
	}
	
	protected void do_cal_propertyChange(PropertyChangeEvent evt) 
	{
		// Ignores events before initCalendar, when there are no markers or month to draw.
		if(dynamicMarkerList == null) return;
		initMonth();
		
		Calendar c = Calendar.getInstance();
		c.set(year, month, 1);
		// Resets the view to the stored month, so selecting or navigating cannot move the grid
		// away from it.
		cal.setCalendar(c);
	} 
	
	private void recComp(Component comp)
	{
		if(comp instanceof Container)
		{			
			Container cont = (Container) comp;	
	
			// Matches the exact JPanel class only, so subclasses keep their colours.
			if(comp.getClass().equals(JPanel.class))
			{
				comp.setBackground(Color.WHITE);
				comp.setForeground(Color.WHITE);
			}
			else if(comp.getClass().toString().equalsIgnoreCase("class com.toedter.calendar.JDayChooser$DecoratorButton")) 
			{
				comp.setForeground(Color.BLACK);
			}
									
			for(Component child:cont.getComponents())
				recComp(child);
		}
	}
	
	public void setBackground(Color bg)
	{	
		// The null checks cover calls made before initComponents has created the child components.
		if(cal != null)
		for(int i=0;i<cal.getComponentCount();i++)
		{
			Component comp = cal.getComponent(i);
			recComp(comp);
		}
		
		if(panel_content != null)
		{
			panel_content.setBackground(bg);
			panel_content.repaint();
		}
		if(panel_header != null)
		{
			panel_header.setBackground(bg);
			// Keeps the month label readable: white on a black header, black on any other colour.
			if(panel_header.getBackground().equals(Color.BLACK))
				label_month.setForeground(Color.WHITE);
			else
				label_month.setForeground(Color.BLACK);
		}		
	
		super.setBackground(bg);
	}
	
	public void setForeground(Color fg)
	{
		if(label_month != null) label_month.setForeground(fg);
		super.setForeground(fg);
	}

}
