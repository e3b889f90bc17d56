/*
 * Shows each non-deleted employee's time account balance, actual minutes minus planned minutes
 * from the kalender table, and lets the user change it. initZeitkonto runs one query, turns the
 * rows into a three-column table model through CSTIME, styles the grid and selects the first row.
 * Selecting a row copies its balance into txt_zeitkonto. Pressing Enter there asks for Korrektur
 * or Verrechnung, confirms the change and stores only the difference as a new record. The table's
 * selection and txt_zeitkonto are the shared state, and the selection listener from the
 * two-argument constructor keeps the text field in step with the grid.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.abwesenheiten_data;
import pelbeNia.Standardroutinen.data.zeitkonto_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.CSScrollPane;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.LayoutStyle;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class ZeiterfassungZeitfaktorDialog extends JDialog
{
	private final JPanel contentPanel = new JPanel();
	private CSScrollPane scrollPane;
	private JTable table;

	/**
	 * Column indexes into the model built by CSTIME; the header order there must match these
	 * values.
	 */
	public static final int COL_SATZNR = 0;
	public static final int COL_MA = 1;
	public static final int COL_ZEITKONTO = 2;

	public ZeiterfassungZeitfaktorDialog()
	{
		initComponents();
		themes.Setze_Farben(contentPanel);
	}

	/**
	 * initComponents has to run first, since it creates the table the selection listener is
	 * attached to. Only this constructor installs the listener, so with the no-argument
	 * constructor selecting a row leaves txt_zeitkonto unchanged.
	 */
	public ZeiterfassungZeitfaktorDialog(JDialog parent, boolean modal)
	{
		super(parent, modal);
		initComponents();
		themes.Setze_Farben(contentPanel);

		table.getSelectionModel().addListSelectionListener(new ListSelectionListener()
		{
			@Override
			public void valueChanged(ListSelectionEvent e)
			{
				int row = table.getSelectedRow();
				// getSelectedRow returns -1 while the selection is empty, for example after
				// setModel replaces the model, so nothing is copied then.
				if (row != -1)
				{
					String value = table.getValueAt(row, COL_ZEITKONTO).toString();

					txt_zeitkonto.setText(value);
				}
			}
		});
	}

	public void initZeitkonto(Date endDate)
	{
		// Sums kal_eff_min per employee twice over the same date range, once with kal_planzeit = 0
		// as actual time and once with kal_planzeit = 1 as planned time, then subtracts plan from
		// actual. Because both are inner joins, an employee with no actual or no planned entries
		// in the range gets no row. Example: actual 2400 and plan 2280 give zeitkontoInMinutes
		// 120. The formatted zeitkonto column is not read; CSTIME formats the minutes itself.
		String sql = "select\r\n" + "	p.pers_satznr ,\r\n"
				+ "	CONCAT(p.pers_nr, ' - ', pa.adr_anrede, ' ', pa.adr_vorname, ' ', pa.adr_nachname) as ma,\r\n"
				+ "	ist.zeit - plan.zeit as zeitkontoInMinutes ,\r\n"
				+ "	CONCAT(FLOOR((ist.zeit - plan.zeit) / 60), ':', ABS(ist.zeit - plan.zeit) % 60) as zeitkonto\r\n" + "from\r\n" + "	personen p\r\n"
				+ "join personen_adressen pa on\r\n" + "	p.anwid = pa.anwid\r\n" + "	and p.gesch = pa.gesch\r\n"
				+ "	and p.pers_satznr = pa.adr_persnr\r\n" + "join \r\n" + "	(\r\n"
				+ "	select\r\n" + "		kal_perssatznr as ma,\r\n" + "		sum(kal_eff_min) as zeit,\r\n"
				+ "		anwid,\r\n" + "		gesch\r\n" + "	from\r\n" + "		kalender k\r\n"
				+ "	where\r\n" + "		anwid = ?\r\n" + "		and gesch = ?\r\n"
				+ "		and kal_datum between ? and ?\r\n" + "		and kal_planzeit = 0\r\n"
				+ "	group by\r\n" + "		kal_perssatznr) ist on\r\n" + "	p.anwid = ist.anwid\r\n"
				+ "	and p.gesch = ist.gesch\r\n" + "	and p.pers_satznr = ist.ma\r\n"
				+ "join (\r\n" + "	select\r\n" + "		kal_perssatznr as ma,\r\n"
				+ "		sum(kal_eff_min) as zeit,\r\n" + "		anwid,\r\n" + "		gesch\r\n"
				+ "	from\r\n" + "		kalender k\r\n" + "	where\r\n"
				+ "		anwid = ?\r\n" + "		and gesch = ?\r\n"
				+ "		and kal_datum between ? and ?\r\n" + "		and kal_planzeit = 1\r\n"
				+ "	group by\r\n" + "		kal_perssatznr) plan on\r\n" + "	p.anwid = plan.anwid\r\n"
				+ "	and p.gesch = plan.gesch\r\n" + "	and p.pers_satznr = plan.ma\r\n" + "where\r\n"
				+ "	p.anwid = ?\r\n" + "	and p.gesch = ?\r\n" + "	and p.pers_delete = false;";

		// The ten placeholders are filled in query order: client and business for the actual sum
		// with its date range, the same four for the plan sum, then client and business for the
		// personen filter. The range start is a fixed date set in code and the end is endDate.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql))
		{
			Calendar cal = Calendar.getInstance();
			cal.set(2023, 6, 1);

			// ist
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setDate(3, new java.sql.Date(cal.getTime().getTime()));
			ps.setDate(4, new java.sql.Date(endDate.getTime()));

			// plan
			ps.setInt(5, CBasis.anwid);
			ps.setInt(6, CBasis.gesch);
			ps.setDate(7, new java.sql.Date(cal.getTime().getTime()));
			ps.setDate(8, new java.sql.Date(endDate.getTime()));

			// personen
			ps.setInt(9, CBasis.anwid);
			ps.setInt(10, CBasis.gesch);

			ResultSet rs = ps.executeQuery();
			// setModel rebuilds the table's columns, so widths and renderers can only be applied
			// after it.
			table.setModel(CSTIME(rs));
			grid_aufbau();

			// Ersten Eintrag auswaehlen, damit das Zeitkonto
			// gleich ersichtlich ist
			if (table.getRowCount() != 0)
			{
				table.setRowSelectionInterval(0, 0);
			}
		}
		catch (Exception ex)
		{
			// Any failure is only logged, so the table may keep its previous or empty model.
			Privalix.LOGGER.log(Level.WARNING, null, ex);
		}
	}

	/**
	 * Reads all rows into a DefaultTableModel whose columns match COL_SATZNR, COL_MA and
	 * COL_ZEITKONTO; an empty result gives headers and no rows. The balance text comes from
	 * DateUtil.getTimeFromMinutes, and starteZeitkontoUpdate parses that same text back with
	 * DateUtil.getMinutesFromTime. The result set is closed here, the statement by the caller's
	 * try block.
	 */
	private DefaultTableModel CSTIME(ResultSet rs) throws SQLException
	{
		Vector header = new Vector();

		header.add("Satznr");
		header.add("Mitarbeiter");
		header.add("Zeitkonto");

		// All content
		Vector data = new Vector();

		while (rs.next())
		{
			// Row content
			Vector zeile = new Vector();

			zeile.add(rs.getInt("pers_satznr"));
			zeile.add(rs.getString("ma"));

			String zeitkonto = DateUtil.getTimeFromMinutes(rs.getInt("zeitkontoInMinutes"));
			zeile.add(zeitkonto);

			data.add(zeile);
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model;
	}

	private void grid_aufbau()
	{
		// Spaltenbreite Tabelle neu aufbauen
		table.setRowHeight(40);

		// Headerhoehe setzen (Headertext zentriert)
		table.getTableHeader().setPreferredSize(new Dimension(100, 40));

		// Mitarbeiter
		CBasis.setTableCell(table, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderBlankRenderer()); // x Teil-Breite
		CBasis.setTableCell(table, COL_MA, -1, new CSLeftRenderer(), new CSHeaderRenderer(0)); // x Teil-Breite
		CBasis.setTableCell(table, COL_ZEITKONTO, 100, new CSLeftRenderer(), new CSHeaderRenderer(0)); // x Teil-Breite

		// Bearbeiten der Zellen abstellen
		for (int c = 0; c < table.getColumnCount(); c++)
		{
			// DefaultTableModel reports Object for every column, so this removes the Object editor
			// and no cell can be edited in place; changes go through txt_zeitkonto instead.
			Class<?> col_class = table.getColumnClass(c);
			table.setDefaultEditor(col_class, null);
		}

		table.repaint();
	}

	/**
	 * Runs on Enter in txt_zeitkonto and needs a selected row, because the employee number and the
	 * current balance are read from it.
	 */
	private void starteZeitkontoUpdate()
	{
		ArrayList<String> options = new ArrayList<>();
		options.add("Korrektur");
		options.add("Verrechnung");

		MultiOptionDialog mod = new MultiOptionDialog(this, "Zeitkonto", options, "", 16, 12, 50, true);
		mod.setVisible(true);

		Object[] values = new Object[2]; // int abwSatznr, String abwBez
		int opt = mod.getOption();
		// Option 0 is Korrektur and 1 is Verrechnung, matching the order in options; the chosen
		// pair supplies the absence number and label for the new record.
		if (opt == 0)
		{
			values = abwesenheiten_data.getZeitkontoKorrektur();
		}
		else if (opt == 1)
		{
			values = abwesenheiten_data.getZeitkontoVerrechung();
		}

		int abwsatznr = (int) values[0];
		int abwhsatznr = abwesenheiten_data.getAbwesenheiten_HistorienSatzNr(abwsatznr);
		String abwhbez = String.valueOf(values[1]);

		int perssatznr = Integer.parseInt(table.getValueAt(table.getSelectedRow(), COL_SATZNR).toString());
		// The record is dated at the global erfassungsdatum, not at the endDate the table was
		// filled for.
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
		int currRow = table.getSelectedRow();
		String currDauer = table.getValueAt(currRow, COL_ZEITKONTO).toString();
		int currDauerMin = DateUtil.getMinutesFromTime(currDauer);

		String dauer = txt_zeitkonto.getText();
		int newDauerMin = DateUtil.getMinutesFromTime(dauer);

		// Example: a shown balance of 330 minutes and an entered 420 give +90, reported as an
		// increase; an entered 300 gives -30, shown without its minus sign as a reduction. A
		// difference of zero also takes the reduction branch.
		int diffDauerMin = newDauerMin - currDauerMin;
		String diffDauer = DateUtil.getTimeFromMinutes(diffDauerMin);

		String message = "";
		if (diffDauerMin > 0)
		{
			message = "Erhöhen um " + diffDauer;
		}
		else
		{
			String tmpDauer = diffDauer.replace("-", "");
			message = "Reduzieren um " + tmpDauer;
		}
		String title = "Änderung";

		int answer = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION, JOptionPane.INFORMATION_MESSAGE);

		if (answer == JOptionPane.YES_OPTION)
		{
			// Only the difference is stored, as a record without a clock time; the cell then shows
			// the text as typed instead of being reloaded from the database.
			zeitkonto_data.insertOhneUhrzeitDatensatz(perssatznr, cal.getTime(), diffDauer, abwhsatznr, abwhbez);
			table.setValueAt(dauer, table.getSelectedRow(), COL_ZEITKONTO);

			// Per Default zum naechsten Eintrag springen
			int nextRow = table.getSelectedRow() + 1;
			// Moving the selection fires the listener, which loads the next balance into
			// txt_zeitkonto for the next edit; on the last row the selection stays where it is.
			if (nextRow < table.getRowCount())
			{
				table.setRowSelectionInterval(nextRow, nextRow);
			}

			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Zeitkonto angepasst!", "", JOptionPane.INFORMATION_MESSAGE);
		}
	}

	private JPanel panel_info;
	/**
	 * Holds the balance being edited: it is filled from the selected row and read by
	 * starteZeitkontoUpdate when Enter is pressed.
	 */
	private csTextField txt_zeitkonto;
	private JPanel panel_header;
	private csCircleButton btn_ende;
	private JLabel lblZeitkonto;

	/**
	 * Builds the grid in a scroll pane in the centre, the close button in the header and the label
	 * with txt_zeitkonto below. The component names are set here, before the constructors call
	 * themes.Setze_Farben.
	 */
	private void initComponents()
	{
		setBounds(100, 100, 663, 458);
		getContentPane().setLayout(new BorderLayout());
		contentPanel.setName("Dunkel");
		contentPanel.setBorder(new EmptyBorder(5, 5, 5, 5));
		getContentPane().add(contentPanel, BorderLayout.CENTER);
		contentPanel.setLayout(new BorderLayout(5, 5));

		scrollPane = new CSScrollPane();
		scrollPane.setBorder(new EmptyBorder(0, 0, 0, 0));
		contentPanel.add(scrollPane);

		table = new JTable();
		table.setName("Farbschema");
		scrollPane.setViewportView(table);

		panel_info = new JPanel();
		panel_info.setPreferredSize(new Dimension(10, 60));
		contentPanel.add(panel_info, BorderLayout.SOUTH);

		txt_zeitkonto = new csTextField();
		txt_zeitkonto.addKeyListener(new KeyAdapter()
		{
			@Override
			public void keyPressed(KeyEvent e)
			{
				do_txt_zeitkonto_keyPressed(e);
			}
		});
		txt_zeitkonto.setName("Uhrzeit");

		lblZeitkonto = new JLabel("Zeitkonto:");
		GroupLayout gl_panel_info = new GroupLayout(panel_info);
		gl_panel_info.setHorizontalGroup(
			gl_panel_info.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_panel_info.createSequentialGroup()
					.addContainerGap()
					.addGroup(gl_panel_info.createParallelGroup(GroupLayout.Alignment.LEADING)
						.addComponent(txt_zeitkonto, GroupLayout.PREFERRED_SIZE, 75, GroupLayout.PREFERRED_SIZE)
						.addComponent(lblZeitkonto))
					.addContainerGap(489, Short.MAX_VALUE))
		);
		gl_panel_info.setVerticalGroup(
			gl_panel_info.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_panel_info.createSequentialGroup()
					.addContainerGap()
					.addComponent(lblZeitkonto)
					.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
					.addComponent(txt_zeitkonto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(19, Short.MAX_VALUE))
		);
		panel_info.setLayout(gl_panel_info);

		panel_header = new JPanel();
		panel_header.setPreferredSize(new Dimension(10, 90));
		contentPanel.add(panel_header, BorderLayout.NORTH);

		btn_ende = new csCircleButton();
		btn_ende.addMouseListener(new MouseAdapter()
		{
			@Override
			public void mouseClicked(MouseEvent e)
			{
				do_btn_ende_mouseClicked(e);
			}
		});
		btn_ende.setIconName("ICO_ENDE");
		GroupLayout gl_panel_header = new GroupLayout(panel_header);
		gl_panel_header.setHorizontalGroup(
			gl_panel_header.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(GroupLayout.Alignment.TRAILING, gl_panel_header.createSequentialGroup()
					.addContainerGap(494, Short.MAX_VALUE)
					.addComponent(btn_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap())
		);
		gl_panel_header.setVerticalGroup(
			gl_panel_header.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(gl_panel_header.createSequentialGroup()
					.addContainerGap()
					.addComponent(btn_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
					.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
		);
		panel_header.setLayout(gl_panel_header);
	}

	// Enter startet die Anpassung des Zeitkontos
	protected void do_txt_zeitkonto_keyPressed(KeyEvent e)
	{
		// Only Enter triggers an update; other keys just edit the text.
		if (e.getKeyCode() == KeyEvent.VK_ENTER)
		{
			starteZeitkontoUpdate();
		}
	}

	/**
	 * Closes the dialog without saving anything further, since each change was already stored when
	 * it was confirmed.
	 */
	protected void do_btn_ende_mouseClicked(MouseEvent e)
	{
		dispose();
	}
}
