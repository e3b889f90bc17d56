/*
 * Lets a user review and correct one person's time-account records for one day in a Swing table,
 * then write the corrections back to the database. initTable reads the zeitkonto records, pairs
 * each Beginn record with the following Ende record into one row, and puts a blank add row on top.
 * Three external text fields, handed in through setTextField, show the Von, Bis or Dauer of the
 * selected row, and setTableValueAtSelectedRow writes edits back into the table. Each row keeps
 * hidden copies of its loaded times, so saveKorrekturAenderungen or updateKalender can insert,
 * update or delete just the records whose values differ, then refresh the calendar data for the
 * day given to setDate. setTextField must come before initTable, and setDate before a save.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSDeleteRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSImageRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.abwesenheiten_data;
import pelbeNia.Standardroutinen.data.zeitkonto_data;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ZeiterfassungKorrekturTable extends JPanel {
	private CSScrollPane scrollPane;
	private JTable table;
	private JTextField txtVon;
	private JTextField txtBis;
	private JTextField txtDauer;
	/**
	 * Day used by the saving methods for the calendar calls and the reload; only setDate sets it,
	 * while initTable queries with its own parameter.
	 */
	private Date date;
	/**
	 * Person whose records are shown; set by initTable and used when new records are inserted.
	 */
	private int perssatznr;

	/**
	 * Column layout of the model built by CSTIME; the *_SATZNR columns hold database record
	 * numbers and the *_VGL columns hold the value as loaded, so a save detects an edit by
	 * comparing a time with its VGL copy.
	 */
	public static final int COL_KALSATZNR = 0;
	public static final int COL_TYP = 1;
	public static final int COL_TYP_SATZNR = 2;
	public static final int COL_VON_SATZNR = 3;
	public static final int COL_VON_ZEIT = 4;
	public static final int COL_VON_ZEIT_VGL = 5;
	public static final int COL_BIS_SATZNR = 6;
	public static final int COL_BIS_ZEIT = 7;
	public static final int COL_BIS_ZEIT_VGL = 8;
	public static final int COL_PAUSE_SATZNR = 9;
	public static final int COL_ZEIT_VALUE = 10;
	public static final int COL_ZEIT_VALUE_VGL = 11;
	/**
	 * COL_ADD holds "ICO_NEU" where adding is offered and an empty string otherwise; COL_DELETE_KZ
	 * holds the deletion mark "0" or "1" that a click on COL_DELETE toggles.
	 */
	public static final int COL_ADD = 12;
	public static final int COL_DELETE = 13;
	public static final int COL_DELETE_KZ = 14;
	
	/**
	 * Keys of the per-row maps that initTable fills and CSTIME turns into table rows.
	 */
	private static final String KEY_KALSATZNR = "KALSATZNR";
	private static final String KEY_TYP = "TYP";
	private static final String KEY_TYP_HSATZNR = "TYP_SATZNR";
	private static final String KEY_VON_SATZNR = "VON_SATZNR";
	private static final String KEY_VON_ZEIT = "VON_ZEIT";
	private static final String KEY_BIS_SATZNR = "BIS_SATZNR";
	private static final String KEY_BIS_ZEIT = "BIS_ZEIT";
	private static final String KEY_PAUSE_SATZNR = "KEY_PAUSE_SATZNR";
	private static final String KEY_ZEIT_VALUE = "KEY_ZEIT_VALUE";
	private static final String KEY_ADD = "ADD";
	private static final String KEY_DELETE = "DELETE";
	private static final String KEY_DELETE_KZ = "DELETE_KZ";
	
	/**
	 * Create the panel.
	 */
	public ZeiterfassungKorrekturTable() {
		initComponents();
		// Fills the external text fields from the selected row so only the matching field can be
		// edited: a row with a Dauer value enables only the Dauer field, a non-Pause row with a
		// type enables Von and Bis, and Pause rows and the blank add row disable all three.
		// Clearing the selection empties the fields but leaves their enabled state as it was.
		table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			 public void valueChanged(ListSelectionEvent lse) {
				int row = table.getSelectedRow();

				if(row != -1) {
					if(table.getValueAt(row, COL_ZEIT_VALUE) != null) {
						String dauer = table.getValueAt(row, COL_ZEIT_VALUE).toString();
						txtDauer.setText(dauer);
						txtDauer.setEnabled(true);
						txtDauer.requestFocus();
						txtVon.setEnabled(false);
						txtBis.setEnabled(false);
						txtVon.setText("");
						txtBis.setText("");
					}
					else if(table.getValueAt(row, COL_TYP) != null) {
						String von = table.getValueAt(row, COL_VON_ZEIT) != null ? table.getValueAt(row, COL_VON_ZEIT).toString() : "";
						String bis = table.getValueAt(row, COL_BIS_ZEIT) != null ? table.getValueAt(row, COL_BIS_ZEIT).toString() : "";
						String typ = table.getValueAt(row, COL_TYP).toString();
						txtVon.setText(von);
						txtBis.setText(bis);
						// Pause rows show their times read-only; their times follow the linked
						// entry through updatePause.
						if(typ.equals("Pause")) {
							txtDauer.setEnabled(false);
							txtVon.setEnabled(false);
							txtBis.setEnabled(false);
						}
						else {
							txtVon.setEnabled(true);
							txtBis.setEnabled(true);
							txtDauer.setEnabled(false);txtDauer.setText("");
							txtVon.requestFocus();
						}
					}
					else {
						txtDauer.setText("");
						txtVon.setText("");
						txtBis.setText("");
						txtDauer.setEnabled(false);
						txtVon.setEnabled(false);
						txtBis.setEnabled(false);
					}
				}
				else {
					txtDauer.setText("");
					txtVon.setText("");
					txtBis.setText("");
				}
			 }
		});
	}

	/**
	 * Reads the day's undeleted records, ordered by time and record number, and rebuilds the
	 * model. The left join attaches to each non-Pause record the record number of a Pause record
	 * with the same timestamp, which is how a work row knows the pause that begins or ends at its
	 * boundary.
	 */
	public void initTable(int perssatznr, Date date) {
		this.perssatznr = perssatznr;
		// History number of the automatic pause type; Ende records of that type are shown as a
		// duration in the Dauer column instead of a Bis time.
		int abwhsatznr = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(abwesenheiten_data.getAutoPauseSatznr());
		String sql = "select\r\n" + 
				"	z.zk_satznr ,\r\n" + 
				"	z.zk_kalsatznr ,\r\n" + 
				"	z.zk_abwhsatznr ,\r\n" + 
				"	z.zk_typ ,\r\n" + 
				"	z.zk_status ,\r\n" + 
				"	DATE_FORMAT(z.zk_date, '%H:%i') as time ,\r\n" + 
				"	zp.zk_satznr as pauseSatznr\r\n" + 
				"from\r\n" + 
				"	zeitkonto z\r\n" +
				"left join zeitkonto zp on\r\n" + 
				"	z.anwid = zp.anwid\r\n" + 
				"	and z.gesch = zp.gesch\r\n" + 
				"	and z.zk_date = zp.zk_date\r\n" + 
				"	and zp.zk_typ = 'Pause'\r\n" + 
				"	and z.zk_typ != 'Pause'\r\n" + 
				"where\r\n" + 
				"	z.anwid = ?\r\n" + 
				"	and z.gesch = ?\r\n" + 
				"	and z.zk_perssatznr = ?\r\n" + 
				"	and date_format(z.zk_date, '%Y-%m-%d') = ?\r\n" + 
				"	and z.zk_delete = false\r\n" + 
				"order by\r\n" + 
				"	z.zk_date,\r\n" + 
				"	z.zk_satznr;";
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, perssatznr);
			ps.setDate(4, new java.sql.Date(date.getTime()));
			ResultSet rs = ps.executeQuery();
			
			// data collects one row across loop passes: a Beginn record starts it, the next Ende
			// record completes it and adds it to the list, and a fresh map replaces it.
			ArrayList<HashMap<String, String>> list = new ArrayList<HashMap<String, String>>();
			HashMap<String, String> data = new HashMap<String, String>();
			
			while(rs.next()) {
				String kalsatznr = rs.getString("zk_kalsatznr");
				String zkSatznr = rs.getString("zk_satznr");
				String typ = rs.getString("zk_typ");
				String typHSatznr = rs.getString("zk_abwhsatznr");
				String status = rs.getString("zk_status");
				String zkTime = rs.getString("time");
				String pauseSatznr = rs.getString("pauseSatznr");
				String zeitValue = null;
				
				//Pause Satznr setzen
				if(pauseSatznr != null) {
					data.put(KEY_PAUSE_SATZNR, pauseSatznr);
				}
				else if(!data.containsKey(KEY_PAUSE_SATZNR)){
					data.put(KEY_PAUSE_SATZNR, null);
				}
				
				//status = Beginn -> Wert in "Von" Spalte, Anfangswert für neue Zeile
				if(status.equals("Beginn")) {
					data.put(KEY_KALSATZNR, kalsatznr);
					data.put(KEY_TYP, typ);
					data.put(KEY_TYP_HSATZNR, typHSatznr);
					data.put(KEY_VON_SATZNR,  zkSatznr);
					data.put(KEY_VON_ZEIT,  zkTime);
				}
				//status = Ende -> Wert in entsprechende Spalte
				else if(status.equals("Ende")) {
					//Zeit-Tracker Eintrag -> Wert in "Zeit" Spalte, deshalb zkTime = null setzen
					if(abwhsatznr == Integer.parseInt(typHSatznr)) {
						zeitValue = zkTime;
						zkTime = null;
					}
					
					data.put(KEY_ZEIT_VALUE, zeitValue);
					data.put(KEY_BIS_SATZNR,  zkSatznr);
					data.put(KEY_BIS_ZEIT,  zkTime);
					data.put(KEY_DELETE, "");
					data.put(KEY_DELETE_KZ, "0");
					
					// Adding after this row is offered only for a non-Pause row whose Ende record
					// has no linked pause.
					if(pauseSatznr == null && !typ.equals("Pause")) {
						data.put(KEY_ADD, "ICO_NEU");
					}
					else {
						data.put(KEY_ADD, "");
					}
					list.add(data);
					
					data = new HashMap<String, String>();
				}
			}
			//einzelne Beginn Eintrag
			if(!data.containsKey(KEY_BIS_SATZNR) && data.containsKey(KEY_VON_SATZNR)) {
				data.put(KEY_BIS_SATZNR,  "");
				data.put(KEY_BIS_ZEIT,  "");
				data.put(KEY_ADD, "");
				data.put(KEY_DELETE, "");
				data.put(KEY_DELETE_KZ, "0");
				
				list.add(data);
			}
			table.setModel(CSTIME(list));
			grid_aufbau();
			// Selecting row 0 fires the selection listener, which writes to the text fields set by
			// setTextField.
			if(table.getRowCount() != 0) {
			table.setRowSelectionInterval(0, 0);
			}
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
	}
	
	private DefaultTableModel CSTIME(ArrayList<HashMap<String, String>> list) throws SQLException {
		// Fifteen headers in COL_* order; bookkeeping columns get empty or internal names.
		Vector header = new Vector();
		header.add("");
		header.add("Typ");
		header.add("");
		header.add("vonsatznr");
		header.add("Von");
		header.add("VonVgl");
		header.add("bissatznr");
		header.add("Bis");
		header.add("BisVgl");
		header.add("pausesatznr");
		header.add("Dauer");
		header.add("DauerVgl");
		header.add("");
		header.add("");
		header.add("");

		Vector data = new Vector();
		Iterator iter = list.iterator();

		// Row 0 is always a blank row carrying only the add icon, so an entry can be added before
		// all others; saveKorrekturAenderungen skips it.
		Vector lz = new Vector();
		lz.add(null); //kal_satznr
		lz.add(null); //typ
		lz.add(null); //abwhsatznr
		lz.add(null); //vonsatznr
		lz.add(null); //von
		lz.add(null); //von vgl
		lz.add(null); //bissatznr
		lz.add(null); //bis
		lz.add(null); //bis vgl
		lz.add(null); //pausesatznr
		lz.add(null); //dauer
		lz.add(null); //dauer vgl
		lz.add("ICO_NEU"); //add
		lz.add(""); //del
		lz.add(""); //del kz
		data.add(lz);
		
		while (iter.hasNext()) {
			Vector zeile = new Vector();
			HashMap<String, String> value = (HashMap<String, String>) iter.next();

			zeile.add(value.get(KEY_KALSATZNR));
			zeile.add(value.get(KEY_TYP));
			zeile.add(value.get(KEY_TYP_HSATZNR));
			zeile.add(value.get(KEY_VON_SATZNR));
			// Each time is written twice, into the visible column and its VGL copy, so right after
			// loading nothing counts as changed.
			zeile.add(value.get(KEY_VON_ZEIT));
			zeile.add(value.get(KEY_VON_ZEIT));
			zeile.add(value.get(KEY_BIS_SATZNR));
			zeile.add(value.get(KEY_BIS_ZEIT));
			zeile.add(value.get(KEY_BIS_ZEIT));
			zeile.add(value.get(KEY_PAUSE_SATZNR));
			zeile.add(value.get(KEY_ZEIT_VALUE));
			zeile.add(value.get(KEY_ZEIT_VALUE));
			zeile.add(value.get(KEY_ADD));
			zeile.add(value.get(KEY_DELETE));
			zeile.add(value.get(KEY_DELETE_KZ));
			
			data.add(zeile);
		}

		DefaultTableModel model = new DefaultTableModel(data, header);
		return model;
	}
	
	private void grid_aufbau() {
		table.setRowHeight(40);
		table.getTableHeader().setPreferredSize(new Dimension(100, 40));
		// Each call names a column index, a number that is 0 for every bookkeeping column, -1 for
		// Typ and 40 or 80 for the other visible columns, a cell renderer and a header renderer.
		CBasis.setTableCell(table, 0, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 1, -1, new CSLeftRenderer(true, 14), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, 2, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 3, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 4, 80, new CSLeftRenderer(true, 14), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, 5, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 6, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 7, 80, new CSLeftRenderer(true, 14), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, 8, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 9, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 10, 80, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(table, 11, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 12, 40, new CSImageRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 13, 40, new CSDeleteRenderer(), new CSHeaderBlankRenderer());
		CBasis.setTableCell(table, 14, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer());

		// Removing the default editor for each column class leaves JTable with no editor to fall
		// back on, so no cell can be edited in place; values change only through
		// setTableValueAtSelectedRow and the click handler.
		for (int c = 0; c < table.getColumnCount(); c++) {
			Class<?> col_class = table.getColumnClass(c);
			table.setDefaultEditor(col_class, null);
		}
		table.repaint();

	}

	/**
	 * Must be called before initTable, whose row selection makes the listener write to these
	 * fields.
	 */
	public void setTextField(JTextField txtVon, JTextField txtBis, JTextField txtDauer) {
		this.txtVon = txtVon;
		this.txtBis = txtBis;
		this.txtDauer = txtDauer;
	}

	/**
	 * Writes an edited value into the selected row; if that row is linked to a pause, the same
	 * value goes to updatePause, and after a Bis or Dauer edit the selection moves to the next row
	 * so entries can be typed one after another.
	 */
	public void setTableValueAtSelectedRow(int col, String value, String edit) {
		table.setValueAt(value, table.getSelectedRow(), col);
		if(table.getValueAt(table.getSelectedRow(), COL_PAUSE_SATZNR) != null) {
			int pauseSatznr = Integer.parseInt(table.getValueAt(table.getSelectedRow(), COL_PAUSE_SATZNR).toString());
			updatePause(pauseSatznr, value, edit);
		}
		if(col == COL_BIS_ZEIT || col == COL_ZEIT_VALUE) {
			int nextRow = table.getSelectedRow() + 1;
			if(nextRow < table.getRowCount()) {
				table.setRowSelectionInterval(nextRow, nextRow);
			}
		}
	}
	
	/**
	 * Keeps a pause row aligned with the entry it touches. Example: a work row ends at 12:00 and
	 * is linked to pause record 57, the Von record of a pause row; setting the work Bis to 12:15
	 * with edit "BIS" also sets that pause row's Von to 12:15. With edit "VON" the pause row whose
	 * Bis record is 57 takes the new time instead.
	 */
	private void updatePause(int satznr, String time, String edit) {
		for(int row=0; row < table.getRowCount(); row++) {
			// Null or empty record numbers are skipped, since added rows and an open Beginn row
			// have none.
			if(table.getValueAt(row, COL_VON_SATZNR) != null && !table.getValueAt(row, COL_VON_SATZNR).toString().isEmpty()) {
				int vonSatznr = Integer.parseInt(table.getValueAt(row, COL_VON_SATZNR).toString());
				if(vonSatznr == satznr && edit.equals("BIS")) {
					table.setValueAt(time, row, COL_VON_ZEIT);
				}
			}
			if(table.getValueAt(row, COL_BIS_SATZNR) != null && !table.getValueAt(row, COL_BIS_SATZNR).toString().isEmpty()) {
				int bisSatznr = Integer.parseInt(table.getValueAt(row, COL_BIS_SATZNR).toString());
				if(bisSatznr == satznr && edit.equals("VON")) {
					table.setValueAt(time, row, COL_BIS_ZEIT);
				}
			}
		}
	}
	
	/**
	 * Checks a proposed Von/Bis pair for the selected row and shows an error and returns false at
	 * the first conflict. Only rows with type, Von and Bis are looked at, and the selected row
	 * passes the order checks because selRow equals row there.
	 */
	public boolean validateInput(String von, String bis) {
		int vonMin = DateUtil.getMinutesFromTime(von);
		int bisMin = DateUtil.getMinutesFromTime(bis);
		
		for(int row=0; row < table.getRowCount(); row++) {
			if(table.getValueAt(row, COL_TYP) != null 
					&& table.getValueAt(row, COL_VON_ZEIT) != null
					&& table.getValueAt(row, COL_BIS_ZEIT) != null) {
				int rowVonMin = DateUtil.getMinutesFromTime(table.getValueAt(row, COL_VON_ZEIT).toString());
				int rowBisMin = DateUtil.getMinutesFromTime(table.getValueAt(row, COL_BIS_ZEIT).toString());
				String typ = table.getValueAt(row, COL_TYP).toString();
				String message = "";
				String title = "FEHLER";
				boolean error = false;
				int selRow = table.getSelectedRow();
				
				// Example: with the selection on row 3 and row 2 ending at 12:00, a Von of 11:30
				// fails (690 < 720 minutes); with row 4 starting at 13:00, a Bis of 13:10 fails.
				// The Von-before-Bis test runs only once such a row is reached, so it does not run
				// when no other non-Pause row qualifies.
				if(!typ.equals("Pause")) {
					if(vonMin >= bisMin && !von.isEmpty() && !bis.isEmpty()) {
						message = "Von darf nicht größer/gleich als Bis sein";
						error = true;
					}
					else if(vonMin < rowBisMin && selRow > row) {
						message = "Von darf ned dat sein";
						error = true;
					}
					else if(bisMin > rowVonMin && selRow < row) {
						message = "Bis darf ned dat sein";
						error = true;
					}
				}
				
				if(error) {
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, title, JOptionPane.ERROR_MESSAGE);
					return false;
				}
			}
		}
		return true;
	}
	
	/**
	 * Writes the whole table to the database row by row and then refreshes the day's calendar
	 * data. Unlike saveKorrekturAenderungen it writes every Dauer row whether or not it changed,
	 * keeps rows marked for deletion in the table, and refreshes the VGL copies in place instead
	 * of reloading.
	 */
	public void updateKalender() {
		for(int row=0; row < table.getRowCount(); row++) {
			//Kalenderspalten rausziehen
			boolean delete = table.getValueAt(row, COL_DELETE_KZ) != null 
					? table.getValueAt(row, COL_DELETE_KZ).toString().equals("1") : false;
			String vonZeit = table.getValueAt(row, COL_VON_ZEIT) != null 
					? table.getValueAt(row, COL_VON_ZEIT).toString() : "";
			String bisZeit = table.getValueAt(row, COL_BIS_ZEIT) != null 
							? table.getValueAt(row, COL_BIS_ZEIT).toString() : "";
			String vonZeitVgl = table.getValueAt(row, COL_VON_ZEIT_VGL) != null 
					? table.getValueAt(row, COL_VON_ZEIT_VGL).toString() : "";
			String bisZeitVgl = table.getValueAt(row, COL_BIS_ZEIT_VGL) != null 
					? table.getValueAt(row, COL_BIS_ZEIT_VGL).toString() : "";
			String vonSatznr = table.getValueAt(row, COL_VON_SATZNR) != null 
							? table.getValueAt(row, COL_VON_SATZNR).toString() : "";
			String bisSatznr = table.getValueAt(row, COL_BIS_SATZNR) != null 
							? table.getValueAt(row, COL_BIS_SATZNR).toString() : "";
			String dauerZeit = table.getValueAt(row, COL_ZEIT_VALUE) != null 
							? table.getValueAt(row, COL_ZEIT_VALUE).toString() : "";
		
			// A duration row updates its calendar record and moves the duration into Bis so the
			// Ende record takes that time.
			if(!dauerZeit.isEmpty()) {
				int kalsatznr = Integer.parseInt(table.getValueAt(row, COL_KALSATZNR).toString());
				updateKalendersatz(kalsatznr, dauerZeit);
				table.setValueAt(dauerZeit, row, COL_BIS_ZEIT);
				updateZeitkonto(row, COL_BIS_SATZNR, COL_BIS_ZEIT);
			}
			else if(!delete && table.getValueAt(row, COL_TYP) != null) {
				// A row without a Von record is new: its Beginn record is inserted on the day from
				// CBasis.erfassungsdatum at the Von time, and an Ende record follows if a Bis time
				// was entered.
				if(vonSatznr.isEmpty()) {
					int abwhsatznr = Integer.parseInt(table.getValueAt(row, COL_TYP_SATZNR).toString());
					String typ = table.getValueAt(row, COL_TYP).toString();
					String status = "Beginn";
					int zeitMin = DateUtil.getMinutesFromTime(vonZeit);
					Date date = DateUtil.String2Date(CBasis.erfassungsdatum);
					Calendar cal = Calendar.getInstance();
					cal.setTime(date);
					cal.set(Calendar.HOUR_OF_DAY, (zeitMin / 60));
					cal.set(Calendar.MINUTE, (zeitMin % 60));
					
					int kalsatznr = zeitkonto_data.insertZeitkonto(-1, typ, status, cal.getTime(), perssatznr, abwhsatznr, typ, vonZeit);
					
					if(bisSatznr.isEmpty() && !bisZeit.isEmpty()) {
						status = "Ende";
						zeitMin = DateUtil.getMinutesFromTime(bisZeit);
						cal.set(Calendar.HOUR_OF_DAY, (zeitMin / 60));
						cal.set(Calendar.MINUTE, (zeitMin % 60));
						zeitkonto_data.insertZeitkonto(kalsatznr, typ, status, cal.getTime(), perssatznr, abwhsatznr);
					}
					else if(!bisSatznr.isEmpty() && !bisZeit.equals(bisZeitVgl)) {
						updateZeitkonto(row, COL_BIS_SATZNR, COL_BIS_ZEIT);
					}
				}
				else {
					if(!vonZeit.equals(vonZeitVgl)) {
						updateZeitkonto(row, COL_VON_SATZNR, COL_VON_ZEIT);
					}
					if(!bisSatznr.isEmpty() &&  !bisZeit.equals(bisZeitVgl)){
						updateZeitkonto(row, COL_BIS_SATZNR, COL_BIS_ZEIT);
					}
				}
			}
			else {
				// Deleted rows and rows without a type end here; only existing record numbers are
				// deleted, so the blank add row deletes nothing.
				if(table.getValueAt(row, COL_VON_SATZNR) != null) {
					zeitkonto_data.deleteZeitkonto(Integer.parseInt(table.getValueAt(row, COL_VON_SATZNR).toString()));
				}
				if(table.getValueAt(row, COL_BIS_SATZNR) != null) {
					zeitkonto_data.deleteZeitkonto(Integer.parseInt(table.getValueAt(row, COL_BIS_SATZNR).toString()));
				}
			}
		}
		// These calls use the date field, so setDate must have been called; they run after all
		// rows so they see every insert and delete.
		zeitkonto_data.deleteKalenderWithNoZK(date);
		zeitkonto_data.updateKalender(perssatznr, date);
		setVergleichszeiten();
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Änderungen gespeichert!", "", JOptionPane.INFORMATION_MESSAGE);
	}

	public void saveKorrekturAenderungen() {
		//Zeile 0 ist die Leerzeile zum Hinzufügen -> überspringen
		for(int row=1; row < table.getRowCount(); row++) {
			// Row by row: a delete mark removes both records, a row with both record numbers gets
			// updates for changed values, and a row missing one number gets inserts for the
			// missing part.
			boolean delete = table.getValueAt(row, COL_DELETE_KZ).toString().equals("1");
			String vonZeit = table.getValueAt(row, COL_VON_ZEIT) != null 
					? table.getValueAt(row, COL_VON_ZEIT).toString() : "";
			String bisZeit = table.getValueAt(row, COL_BIS_ZEIT) != null 
							? table.getValueAt(row, COL_BIS_ZEIT).toString() : "";
			String vonZeitVgl = table.getValueAt(row, COL_VON_ZEIT_VGL) != null 
					? table.getValueAt(row, COL_VON_ZEIT_VGL).toString() : "";
			String bisZeitVgl = table.getValueAt(row, COL_BIS_ZEIT_VGL) != null 
					? table.getValueAt(row, COL_BIS_ZEIT_VGL).toString() : "";
			String vonSatznr = table.getValueAt(row, COL_VON_SATZNR) != null 
							? table.getValueAt(row, COL_VON_SATZNR).toString() : "";
			String bisSatznr = table.getValueAt(row, COL_BIS_SATZNR) != null 
							? table.getValueAt(row, COL_BIS_SATZNR).toString() : "";
			String dauerZeit = table.getValueAt(row, COL_ZEIT_VALUE) != null 
							? table.getValueAt(row, COL_ZEIT_VALUE).toString() : "";
			String dauerZeitVgl = table.getValueAt(row, COL_ZEIT_VALUE_VGL) != null 
					? table.getValueAt(row, COL_ZEIT_VALUE_VGL).toString() : "";
		
			if(delete) {
				if(table.getValueAt(row, COL_VON_SATZNR) != null) {
					zeitkonto_data.deleteZeitkonto(Integer.parseInt(table.getValueAt(row, COL_VON_SATZNR).toString()));
				}
				if(table.getValueAt(row, COL_BIS_SATZNR) != null && !table.getValueAt(row, COL_BIS_SATZNR).toString().isEmpty()) {
					zeitkonto_data.deleteZeitkonto(Integer.parseInt(table.getValueAt(row, COL_BIS_SATZNR).toString()));
				}
			}
			else if(!vonSatznr.isEmpty() && !bisSatznr.isEmpty()) {
				// A changed duration takes precedence over Von/Bis: the calendar record gets the
				// negated minutes and the Bis record takes the duration as its time.
				if(!dauerZeit.isEmpty() && !dauerZeit.equals(dauerZeitVgl)) {
					int kalsatznr = Integer.parseInt(table.getValueAt(row, COL_KALSATZNR).toString());
					updateKalendersatz(kalsatznr, dauerZeit);
					table.setValueAt(dauerZeit, row, COL_BIS_ZEIT);
					updateZeitkonto(row, COL_BIS_SATZNR, COL_BIS_ZEIT);
				}
				else {
					if(!vonZeit.equals(vonZeitVgl)) {
						updateZeitkonto(row, COL_VON_SATZNR, COL_VON_ZEIT);
					}
					if(!bisSatznr.isEmpty() &&  !bisZeit.equals(bisZeitVgl)){
						updateZeitkonto(row, COL_BIS_SATZNR, COL_BIS_ZEIT);
					}
				}
			}
			else if(vonSatznr.isEmpty() || bisSatznr.isEmpty())  {
				int abwhsatznr = Integer.parseInt(table.getValueAt(row, COL_TYP_SATZNR).toString());
				String typ = table.getValueAt(row, COL_TYP).toString();
				String status = "Beginn";
				int zeitMin = DateUtil.getMinutesFromTime(vonZeit);
				Date date = DateUtil.String2Date(CBasis.erfassungsdatum);
				Calendar cal = Calendar.getInstance();
				cal.setTime(date);
				cal.set(Calendar.HOUR_OF_DAY, (zeitMin / 60));
				cal.set(Calendar.MINUTE, (zeitMin % 60));
				
				int kalsatznr;
				// For a new row the Beginn insert passes -1 and returns the number that the Ende
				// insert below gets as its first argument; an existing Beginn reuses the row's
				// KALSATZNR instead.
				if(vonSatznr.isEmpty()) {
					kalsatznr = zeitkonto_data.insertZeitkonto(-1, typ, status, cal.getTime(), perssatznr, abwhsatznr, typ, vonZeit);
				}
				else {
					kalsatznr = Integer.parseInt(table.getValueAt(row, COL_KALSATZNR).toString());
					if(!vonZeit.equals(vonZeitVgl)) {
						updateZeitkonto(row, COL_VON_SATZNR, COL_VON_ZEIT);
					}
				}
				
				// An Ende record is inserted only when a Bis time was entered; an empty Bis leaves
				// the entry open.
				if(bisSatznr.isEmpty() && !bisZeit.isEmpty()) {
					status = "Ende";
					zeitMin = DateUtil.getMinutesFromTime(bisZeit);
					cal.set(Calendar.HOUR_OF_DAY, (zeitMin / 60));
					cal.set(Calendar.MINUTE, (zeitMin % 60));
					zeitkonto_data.insertZeitkonto(kalsatznr, typ, status, cal.getTime(), perssatznr, abwhsatznr);
				}
				else if(!bisSatznr.isEmpty() && !bisZeit.equals(bisZeitVgl)) {
					updateZeitkonto(row, COL_BIS_SATZNR, COL_BIS_ZEIT);
				}
			}
		}
		zeitkonto_data.deleteKalenderWithNoZK(date);
		zeitkonto_data.updateKalender(perssatznr, date);
		// Copies current values into the VGL columns and drops rows marked for deletion before the
		// reload.
		refreshGUITable();
		// Reading the day again gives rows added here the record numbers they were saved under, so
		// the next save updates them instead of inserting them again.
		initTable(perssatznr, date);
		JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Änderungen gespeichert!", "", JOptionPane.INFORMATION_MESSAGE);
	}
	
	/**
	 * Moves an existing record to the time in the given column while keeping the day, seconds and
	 * milliseconds of its stored timestamp. Example: a cell value of 13:45 gives 825 minutes, so
	 * hour 13 and minute 45 are set on the stored day.
	 */
	private void updateZeitkonto(int row, int colSatznr, int colZeit) {
		int satznr = Integer.parseInt(table.getValueAt(row, colSatznr).toString());
		HashMap<String, Object> zkValues = zeitkonto_data.getZeitkontoValues(satznr);
		Timestamp ts = (Timestamp) zkValues.get("DATE");
		Calendar cal = Calendar.getInstance();
		cal.setTimeInMillis(ts.getTime());
		int min = DateUtil.getMinutesFromTime(table.getValueAt(row, colZeit).toString());
		int hours = min / 60;
		int minutes = min % 60;
		cal.set(Calendar.HOUR_OF_DAY, hours);
		cal.set(Calendar.MINUTE, minutes);
		
		zeitkonto_data.updateZeitkonto(satznr, cal.getTime());
	}
	
	private void updateKalendersatz(int kalsatznr, String zeit) {
		// Stores a duration on the calendar record as negative minutes: a Dauer of 00:30 is
		// written as -30 in kal_eff_min and as the time string for -30 minutes in kal_eff_dauer.
		// Errors are logged and not passed on, so the caller goes on to update the Ende record.
		int minZeit = DateUtil.getMinutesFromTime(zeit) * (-1);
		zeit = DateUtil.getTimeFromMinutes(minZeit);
		String sqlUpdate = "update kalender set kal_eff_dauer = ?, kal_eff_min = ? where anwid = ? and gesch = ? and kal_satznr = ?;";		
		try (PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate)) {
			psUpdate.setString(1, zeit);
			psUpdate.setInt(2, minZeit);
			psUpdate.setInt(3, CBasis.anwid);
			psUpdate.setInt(4, CBasis.gesch);
			psUpdate.setInt(5, kalsatznr);
			psUpdate.executeUpdate();
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
	}

	@Deprecated
	private void setVergleichszeiten() {
		//Vergleichswerte neu setzen, weil Daten in GUI aktualisiert wurden und DB abgeglichen wurde
		for(int row=0; row < table.getRowCount(); row++) {
			if(table.getValueAt(row, COL_VON_ZEIT) != null) {
				table.setValueAt(table.getValueAt(row, COL_VON_ZEIT).toString(), row, COL_VON_ZEIT_VGL);
			}
			if(table.getValueAt(row, COL_BIS_ZEIT) != null) {
				table.setValueAt(table.getValueAt(row, COL_BIS_ZEIT).toString(), row, COL_BIS_ZEIT_VGL);
			}
		}
	}
	
	/**
	 * Does what setVergleichszeiten does plus the Dauer copy, and removes rows marked "1"; row is
	 * decremented after a removal because the next row moves up into the same index.
	 */
	private void refreshGUITable() {
		for(int row=0; row < table.getRowCount(); row++) {
			if(table.getValueAt(row, COL_VON_ZEIT) != null) {
				table.setValueAt(table.getValueAt(row, COL_VON_ZEIT).toString(), row, COL_VON_ZEIT_VGL);
			}
			if(table.getValueAt(row, COL_BIS_ZEIT) != null) {
				table.setValueAt(table.getValueAt(row, COL_BIS_ZEIT).toString(), row, COL_BIS_ZEIT_VGL);
			}
			if(table.getValueAt(row, COL_ZEIT_VALUE) != null) {
				table.setValueAt(table.getValueAt(row, COL_ZEIT_VALUE).toString(), row, COL_ZEIT_VALUE_VGL);
			}
			if(table.getValueAt(row, COL_DELETE_KZ).toString().equals("1")) {
				((DefaultTableModel) table.getModel()).removeRow(row);
				row--;
			}
		}
	}
	
	public void setDate(Date date) {
		this.date = date;
	}
	
	private void initComponents() {
		setLayout(new BorderLayout(0, 0));
		scrollPane = new CSScrollPane();
		scrollPane.setBorder(null);
		add(scrollPane);
		table = new JTable();
		// Clicks go to do_table_mouseClicked, which acts on the add and delete icon columns.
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
	 * The column comes from the click point but the row from the selection, which the preceding
	 * mouse press has already moved to the clicked row.
	 */
	protected void do_table_mouseClicked(MouseEvent e) {
		int col = table.columnAtPoint(e.getPoint());
		int row = table.getSelectedRow();
		switch (col) {
		// Add
		case COL_ADD:
			// Rows whose add cell is empty, such as Pause rows, rows with a linked pause or an
			// open Beginn row, offer no adding.
			if (String.valueOf(table.getValueAt(row, COL_ADD)).toString().isEmpty()) {
				return;
			}
			String title = "Anwesenheit/Abwesenheit Auswahl";
			ArrayList<String> options = new ArrayList<String>();
			// Each entry holds the type record number at index 0 and its label at index 1; the
			// list index doubles as the option number the dialog returns, which maps back through
			// hmValues.
			ArrayList<Object[]> values = abwesenheiten_data.getZeiterfassungsdaten();
			HashMap<Integer, Object[]> hmValues = new HashMap<Integer, Object[]>();

			for (int i = 0; i < values.size(); i++) {
				Object[] value = values.get(i);
				options.add(value[1].toString());
				hmValues.put(i, value);
			}

			String caption = "Wählen Sie eine An- oder Abwesenheit aus.";
			int captionSize = 12;
			int textSize = 12;
			int hInsets = 50;
			MultiOptionDialog mod = new MultiOptionDialog(null, title, options, caption, captionSize, textSize, hInsets,
					true);
			mod.setVisible(true);
			int option = mod.getOption();

			// -1 means the dialog was closed without a choice.
			if (option != -1) {
				Object[] abw = hmValues.get(option);
				int typSatznr = Integer.parseInt(abw[0].toString());
				int typHSatznr = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(typSatznr);
				String bez = abw[1].toString();
				DefaultTableModel model = (DefaultTableModel) table.getModel();
				
				// The new row has no record numbers, so a save inserts it; its type history number
				// is an Integer while loaded rows hold Strings, which the saving code handles
				// through toString.
				HashMap<String, Object> dataMap = new HashMap<String, Object>();
				dataMap.put(KEY_KALSATZNR, "");
				dataMap.put(KEY_TYP, bez);
				dataMap.put(KEY_TYP_HSATZNR, typHSatznr);
				dataMap.put(KEY_VON_SATZNR,  null);
				dataMap.put(KEY_VON_ZEIT,  null);
				dataMap.put(KEY_BIS_SATZNR,  null);
				dataMap.put(KEY_BIS_ZEIT,  null);
				dataMap.put(KEY_PAUSE_SATZNR,  null);
				dataMap.put(KEY_ZEIT_VALUE,  null);
				dataMap.put(KEY_ZEIT_VALUE,  null);
				dataMap.put(KEY_ADD, "ICO_NEU");
				dataMap.put(KEY_DELETE, "");
				dataMap.put(KEY_DELETE_KZ, "0");

				/**
				 * von und von_vgl sind gleiche werte (NULL) 
				 * bis und bis_vgl sind gleiche werte (NULL) 
				 */
				
				Object[] data = {dataMap.get(KEY_KALSATZNR), dataMap.get(KEY_TYP), dataMap.get(KEY_TYP_HSATZNR), 
						dataMap.get(KEY_VON_SATZNR), dataMap.get(KEY_VON_ZEIT), dataMap.get(KEY_VON_ZEIT), 
						dataMap.get(KEY_BIS_SATZNR), dataMap.get(KEY_BIS_ZEIT), dataMap.get(KEY_BIS_ZEIT), 
						dataMap.get(KEY_PAUSE_SATZNR),
						dataMap.get(KEY_ZEIT_VALUE), dataMap.get(KEY_ZEIT_VALUE),
						dataMap.get(KEY_ADD), dataMap.get(KEY_DELETE), dataMap.get(KEY_DELETE_KZ)};
				int nextRow = table.getSelectedRow() + 1;
				// Inserted below the clicked row and selected, so the selection listener enables
				// Von and Bis for a non-Pause type before focus moves to Von.
				model.insertRow(nextRow, data);
				table.setRowSelectionInterval(nextRow, nextRow);
				txtVon.requestFocus();			
			}

			break;
		// Delete
		case COL_DELETE:
			// The mark only toggles between "0" and "1"; the records are deleted on save, and the
			// selection then moves to the next row.
			int currValue = Integer.parseInt(table.getValueAt(row, COL_DELETE_KZ).toString());
			
			if(currValue == 0) {
				table.setValueAt("1", row, COL_DELETE_KZ);
			}
			else if(currValue == 1) {
				table.setValueAt("0", row, COL_DELETE_KZ);
			}
			row++;
			if(row < table.getRowCount()) {
				table.setRowSelectionInterval(row, row);
			}
			break;
		}
	}
}
