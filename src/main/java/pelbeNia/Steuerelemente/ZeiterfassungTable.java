/*
 * Shows one row per person of the current anwid/gesch (type 'm', not deleted, pers_satznr not -1)
 * for a given date, together with that person's latest time-account entry of the day and, in
 * ABSCHLUSS mode, a suggested closing entry. initTable first fills the time map through
 * fillMaxTime, then queries the persons and lets CSTIME build the model by looking each one up in
 * that map; grid_aufbau then sets renderers and widths for the columns the current mode has.
 * Selecting a row reloads the attached correction table for that person and date. startAbschluss
 * reads the suggestion columns, which exist only after initTable ran in ABSCHLUSS mode, and writes
 * them into the time account.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSIconRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Dialoge.ZeiterfassungUebersichtDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.zeitkonto_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ZeiterfassungTable extends JPanel {

	private CSScrollPane scrollPane;
	private JTable table;
	/**
	 * Indices follow the header order built in CSTIME; columns 5 to 7 exist only in ABSCHLUSS
	 * mode.
	 */
	public static final int COL_SATZNR = 0;
	public static final int COL_MA = 1;
	public static final int COL_KALSATZNR = 2;
	public static final int COL_STATUS = 3;
	public static final int COL_TIME = 4;
	
	public static final int COL_STATUS_SUGGESTION = 5;
	public static final int COL_TIME_SUGGESTION = 6;
	public static final int COL_ZEITRAUM = 7;
	
	/**
	 * Keyed by pers_satznr, each value is {zk_typ, zk_status, time as HH:mm, kal_satznr} of that
	 * person's newest entry for the loaded date; fillMaxTime clears and refills it on every
	 * initTable.
	 */
	private HashMap<Integer, String[]> time = new HashMap<Integer, String[]>();
	
	private String modus = "DEFAULT";
	private Date date = null;
	
	private ZeiterfassungKorrekturTable tab_korrektur = null;
	private ZeiterfassungUebersichtDialog dia_uebersicht = null;
	
	public ZeiterfassungTable() {
		initComponents();
		table.getTableHeader().setReorderingAllowed(false);
		// Every selection change reloads the correction table for the selected person; row -1
		// arrives while the selection is empty, for instance right after a new model is set, and
		// is ignored.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			
			@Override
			public void valueChanged(ListSelectionEvent lse) {
				int row = table.getSelectedRow();
				if(row == -1) {
					return;
				}
				
				int perssatznr = Integer.parseInt(table.getValueAt(row, COL_SATZNR).toString());
				
				if(tab_korrektur != null) {
					tab_korrektur.initTable(perssatznr, date);
				}
				
			}
		});
	}
	
	/**
	 * Order matters: modus and date must be set before CSTIME and grid_aufbau, which branch on
	 * modus, and fillMaxTime must fill the map before CSTIME reads it. A failing query is only
	 * logged, and the model set before stays shown.
	 */
	public void initTable(Date date, String modus) {
		
		this.modus = modus;
		this.date = date;
		
		fillMaxTime(date);
		
		String sql = "select\r\n"
				+ "		p.anwid ,\r\n"
				+ "		p.gesch ,\r\n"
				+ "		p.pers_satznr ,\r\n"
				+ "     concat(p.pers_nr, ' - ', pa.adr_anrede, ' ', pa.adr_vorname, ' ',pa.adr_nachname) as ma,\r\n"
				+ "     p.pers_nr ,\r\n"
				+ "		pa.adr_anrede ,\r\n"
				+ "		pa.adr_vorname ,\r\n"
				+ "		pa.adr_nachname\r\n"
				+ "	from\r\n"
				+ "		personen p\r\n"
				+ "	join personen_adressen pa on\r\n"
				+ "		p.anwid = pa.anwid\r\n"
				+ "		and p.gesch = pa.gesch\r\n"
				+ "		and p.pers_satznr = pa.adr_persnr\r\n"
				+ "	where\r\n"
				+ "		p.anwid = ?\r\n"
				+ "		and p.gesch = ?\r\n"
				+ "		and p.pers_satznr <> -1\r\n"
				+ "		and p.pers_art = 'm'\r\n"
				+ "		and p.pers_delete = false";
		
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			
			ResultSet rs = ps.executeQuery();
			
			table.setModel(CSTIME(rs));

			grid_aufbau();
			
			repaint();
			
			// Selecting the first row fires the selection listener, so the correction table is
			// filled for that person at once.
			if(table.getRowCount() != 0) {
				table.setRowSelectionInterval(0, 0);
			}
			
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
		
	}
	
	/**
	 * Every row gets exactly as many cells as the header has columns (5, or 8 in ABSCHLUSS mode),
	 * so the model stays rectangular. Persons with no entry in the time map get an empty
	 * kalSatznr, which startAbschluss uses to skip them, and the text 'noch nicht erfasst!'.
	 */
	private DefaultTableModel CSTIME(ResultSet rs) throws SQLException {
		
		Vector<String> header = new Vector<>();
		header.add("Satznr");
		header.add("Mitarbeiter");
		header.add("kalSatznr");
		header.add("Status");
		header.add("Zeit");
		if(modus.equals("ABSCHLUSS")) {
			header.add("<html>Vorschlag<br>Status");
			header.add("<html>Vorschlag<br>Zeit");
			header.add("");
		}
		Vector<Vector<Object>> data = new Vector<>();
		// Daten in Tabellendaten umwandeln
		while (rs.next()) {
			Vector<Object> zeile = new Vector<>();
			int perssatznr = rs.getInt("pers_satznr");
			zeile.add(perssatznr);
			zeile.add(rs.getString("ma"));
			
			String status = "";
			if(time.containsKey(perssatznr)) {
				String[] values = time.get(perssatznr);
				String typ = values[0];
				String time = values[2];
				String kalsatznr = values[3];
				status = values[1];
				
				status = getStatus(typ, status);
				
				zeile.add(kalsatznr);
				zeile.add(status);
				zeile.add(time);
				
				if(modus.equals("ABSCHLUSS")) {
					
					// Vorschlag Zeiten nach Feierabend
					if(values[1].equals("Beginn")) {
						status = getStatus(typ, "Ende");
						String planBis = mitarbeiter_data.getPlanzeitBis(perssatznr, DateUtil.Date2String(date));
						if(DateUtil.getMinutesFromTime(time) < DateUtil.getMinutesFromTime(planBis)) {
							time = planBis;
						} else {
							status = "Korrektur";
							time = "";
						}
					} else {
						status = "";
						time = "";
					}
					
					zeile.add(status);
					zeile.add(time);
					zeile.add("");
				}
			} else {
				zeile.add("");
				zeile.add("noch nicht erfasst!");
				zeile.add("");
				if(modus.equals("ABSCHLUSS")) {
					zeile.add("");
					zeile.add("");
				}
			}
			
			data.add(zeile);
		}

		MySQLConnection.CloseRecordset(rs);
		DefaultTableModel model = new DefaultTableModel(data, header);

		return model;
	}
	
	/**
	 * Satznr and kalSatznr get width 0 so they are hidden but stay in the model, where the
	 * listener, getSelectedPerssatznr and startAbschluss read them back.
	 */
	private void grid_aufbau() {
		table.setRowHeight(40);
		table.getTableHeader().setPreferredSize(new Dimension(100, 40));
		
		CBasis.setTableCell(table, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, COL_MA, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, COL_KALSATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, COL_STATUS, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, COL_TIME, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
		
		if(modus.equals("ABSCHLUSS")) {
			CBasis.setTableCell(table, COL_STATUS_SUGGESTION, 200, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(table, COL_TIME_SUGGESTION, 100, new CSLeftRenderer(), new CSHeaderRenderer(0));
			CBasis.setTableCell(table, COL_ZEITRAUM, 40, new CSIconRenderer(themes.Cell_Button_Time), new CSHeaderRenderer(0));
		}
		
		// Removing the default editor for each column class leaves the cells without an editor, so
		// the table cannot be edited in place.
		for (int c = 0; c < table.getColumnCount(); c++) {
		    Class<?> col_class = table.getColumnClass(c);
		    table.setDefaultEditor(col_class, null);        // remove editor
		}
		
		table.repaint();
	}
	
	/**
	 * Rows arrive newest first by zk_date, ties broken by higher zk_satznr, and only the first row
	 * per person is kept, so the map holds the latest entry of the day; entries 08:00 Beginn and
	 * 12:00 Ende leave 12:00 Ende.
	 */
	private void fillMaxTime(Date date) {
		time.clear();
		String sql = "select\r\n"
				+ "		z.anwid ,\r\n"
				+ "		z.gesch ,\r\n"
				+ "		k.kal_perssatznr ,\r\n"
				+ "		k.kal_satznr ,\r\n"
				+ "		z.zk_typ ,\r\n"
				+ "		z.zk_status ,\r\n"
				+ "		DATE_FORMAT(z.zk_date, '%H:%i') as time\r\n"
				+ "	from\r\n"
				+ "		zeitkonto z\r\n"
				+ "	join kalender k on\r\n"
				+ "		z.anwid = k.anwid\r\n"
				+ "		and z.gesch = k.gesch\r\n"
				+ "		and z.zk_kalsatznr = k.kal_satznr\r\n"
				+ "	where\r\n"
				+ "		z.anwid = ?\r\n"
				+ "		and z.gesch = ?\r\n"
				+ "		and k.kal_datum = ?\r\n"
				+ "	order by\r\n"
				+ "		zk_date desc,\r\n"
				+ "		zk_satznr desc;";
		
		try(PreparedStatement ps = MySQLConnection.GetStatement(sql)){
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, new java.sql.Date(date.getTime()));
			
			ResultSet rs = ps.executeQuery();
			
			while(rs.next()) {
				int perssatznr = rs.getInt("kal_perssatznr");
				String[] values = new String[] { rs.getString("zk_typ"), rs.getString("zk_status"), rs.getString("time"), rs.getString("kal_satznr") };
				if(!time.containsKey(perssatznr)) {
					time.put(perssatznr, values);
				}
				
			}
			
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
	}
	
	/**
	 * Display text from type and status: Anwesend with Ende or Beginn becomes geht or kommt, other
	 * Anwesend statuses pass unchanged, any other type T with status S gives 'T S', and a null
	 * type gives 'Noch nicht erfasst!'.
	 */
	private String getStatus(String typ, String status) {
		if(typ != null) {
			if(typ.equals("Anwesend")) {
				if(status.equals("Ende")) {
					status = "geht";
				} else if(status.equals("Beginn")) {
					status = "kommt";
				}
				
			} else {
				status = typ + " " + status;
			}
		} else {
			status = "Noch nicht erfasst!";
		}
		
		return status;
	}

	public void setKorrekturTable(ZeiterfassungKorrekturTable tab_korrektur) {
		this.tab_korrektur = tab_korrektur;
	}
	
	public void setUebersichtTable(ZeiterfassungUebersichtDialog dia_uebersicht) {
		this.dia_uebersicht = dia_uebersicht;
	}

	/**
	 * Rows without a kalSatznr are skipped; for every other row the calendar record supplies
	 * kal_abwbezeichnung as type and kal_abw_h_satznr, and each row runs in its own try, so a
	 * failure is logged and the loop goes on.
	 */
	public void startAbschluss() {
		
		for (int row = 0; row < table.getRowCount(); row++) {
			if(!table.getValueAt(row, COL_KALSATZNR).toString().isEmpty()) {
				
				int kalsatznr = Integer.parseInt(table.getValueAt(row, COL_KALSATZNR).toString());
				String sql = "select kal_abwbezeichnung, kal_abw_h_satznr from kalender k where anwid = ? and gesch = ? and kal_satznr = ?;";
				try(PreparedStatement ps = MySQLConnection.GetStatement(sql))
				{
					ps.setInt(1, CBasis.anwid);
					ps.setInt(2,  CBasis.gesch);
					ps.setInt(3, kalsatznr);
					
					ResultSet rs = ps.executeQuery();
					if(rs.next()) {
						String typ = rs.getString("kal_abwbezeichnung");
						int abwhsatznr = rs.getInt("kal_abw_h_satznr");
						
						String status = table.getValueAt(row, COL_STATUS_SUGGESTION).toString();
						String zeit = table.getValueAt(row, COL_TIME_SUGGESTION).toString();
						// An empty time yields 0 minutes; otherwise 16:00 gives 960 minutes, set
						// below as hour 960 / 60 = 16 and minute 960 % 60 = 0 on the loaded date.
						int zeitMin = zeit.isEmpty() ? 0 : DateUtil.getMinutesFromTime(zeit);
						
						Calendar cal = Calendar.getInstance();
						cal.setTime(date);
						cal.set(Calendar.HOUR_OF_DAY, zeitMin / 60);
						cal.set(Calendar.MINUTE, zeitMin % 60);
						
						// Display forms of an end, 'geht' or '<type> Ende', are turned back into
						// the stored status Ende; a Korrektur suggestion has no time and is not
						// inserted below.
						if(status.equals("geht") || status.contains("Ende")) {
							status = "Ende";
						}
						
						int perssatznr = Integer.parseInt(table.getValueAt(row, COL_SATZNR).toString());
						if(!status.isEmpty() && !zeit.isEmpty()) {
							zeitkonto_data.insertZeitkonto(kalsatznr, typ, status, cal.getTime(), perssatznr, abwhsatznr);
						}
												
						// Runs for each row with a calendar record, whether or not an entry was
						// inserted above.
						zeitkonto_data.insertAutoPause(perssatznr, date);
					}
				} catch (Exception ex) {
					Privalix.LOGGER.log(Level.WARNING, null, ex);
				}
				
			}
		}
		
		// Runs once after all rows and uses CBasis.erfassungsdatum rather than the table's date.
		mitarbeiter_data.addPlanzeiten(CBasis.erfassungsdatum);
		
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Zeiten Abgeschlossen!", "", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Reads column 0 (Satznr) of the selected row, so a row must be selected.
	 */
	public int getSelectedPerssatznr() {
		return Integer.parseInt(table.getValueAt(table.getSelectedRow(), 0).toString());
	}
	
	private void initComponents() {
		setLayout(new BorderLayout(0, 0));

		scrollPane = new CSScrollPane();
		scrollPane.setBorder(null);
		add(scrollPane);

		table = new JTable();
		table.addMouseListener(new MouseAdapter() {
			@Override
			public void mouseClicked(MouseEvent e) {
				do_table_mouseClicked(e);
			}
		});
		table.setName("Farbschema");
		scrollPane.setViewportView(table);

	}
	/**
	 * Only a click in the Zeitraum column, which exists only in ABSCHLUSS mode, reaches the dialog
	 * passed to setUebersichtTable.
	 */
	protected void do_table_mouseClicked(MouseEvent e) {
		int col = table.columnAtPoint(e.getPoint());
		
		if(col == COL_ZEITRAUM) {
			dia_uebersicht.starteZeitraum();
		}
		
	}
}
