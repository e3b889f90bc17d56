/*
 * A month and year selection panel that drives a csDatumSelectTable. init fills both combos from
 * the capture date and from the years found in belegkopf, then loads the days. Every later change
 * in either combo reloads the days through initTage, which picks the loading method by the Tage
 * kind. The laden flag holds these reloads back while init refills the combos, and subclasses
 * reach the table through getDatumSelectTable.
 */
package pelbeNia.Statistikoptionen;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.csAbrechnungsTable;
import pelbeNia.Steuerelemente.csDatumSelectTable;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Day picker: a month and a year combo above a csDatumSelectTable with the days of that month.
 * The kind of day list is "GesamtTage" (every day, checkable), "ZPTage" (days with a counting
 * protocol) or any other value for the days with settled receipts.
 */
public class Stat_Tagesauswahl extends JPanel {

	/**
	 * The kind of day list, set by the constructor and again by each init call; initTage switches
	 * on it.
	 */
	private String Tage;
	/**
	 * True while init refills the combos. removeAllItems, addItem and setSelectedIndex fire action
	 * events, and without this flag each of them would reload the days for a half-built selection.
	 */
	private boolean laden = false;

	/**
	 * Auswahl names the selector above the day list; "MonatJahr" (month and year) is the one kind
	 * there is.
	 */
	public Stat_Tagesauswahl(String Auswahl, String Tage) {
		this.Tage = Tage;
		// The combos stay empty until init runs, and initTage returns early on an empty year
		// combo, so no days are loaded here.
		initComponents();
	}

	public void setBeschriftungslabel(JLabel Beschriftungslabel) {
		datumselect.setBeschriftungslabel(Beschriftungslabel);
	}

	public void setAbrechnungsTable(csAbrechnungsTable AbrechnungsTable) {
		datumselect.setAbrechnungsTable(AbrechnungsTable);
	}

	protected csDatumSelectTable getDatumSelectTable() {
		return datumselect;
	}

	/**
	 * Fills the year combo with the receipt years, selects the month and year of the capture date
	 * and loads the days of that month.
	 */
	public void init(String Auswahl, String Tage) {
		this.Tage = Tage;
		laden = true;
		Calendar cal = Calendar.getInstance();
		cal.setTime(DateUtil.String2Date(CBasis.erfassungsdatum));
		combo_monat.removeAllItems();
		for (int i = 1; i <= 12; i++) {
			combo_monat.addItem(DateUtil.getMonatsnameFromMonat(i));
		}
		// Calendar.MONTH counts from 0, as the combo indexes do, so a capture date in March gives
		// 2 and selects the third name; initTage adds the 1 back.
		combo_monat.setSelectedIndex(cal.get(Calendar.MONTH));
		combo_jahr.removeAllItems();
		// The capture year goes in first and the query leaves that year out, so it never appears
		// twice and index 0 is always that year.
		combo_jahr.addItem(cal.get(Calendar.YEAR));
		String sql = "SELECT DISTINCT year( belegkopf.bk_belegdatum ) AS jahr\n"
				+ "FROM\n"
				+ "	belegkopf\n"
				+ "WHERE\n"
				+ "	belegkopf.anwid = ?\n"
				+ "	AND belegkopf.gesch = ?\n"
				+ "	AND year( belegkopf.bk_belegdatum ) <> ?\n"
				+ "ORDER BY\n"
				+ "	jahr DESC";
		// try-with-resources closes the statement, and the result set is closed separately. If the
		// query fails, the error is logged and the combo holds only the capture year.
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, cal.get(Calendar.YEAR));
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				combo_jahr.addItem(rs.getInt("jahr"));
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// laden is still true here, so this selection fires no reload; laden is then cleared and
		// initTage runs once for the final month and year.
		combo_jahr.setSelectedIndex(0);
		laden = false;
		initTage();
	}

	/** Loads the days of the chosen month; the first day is selected and handed on. */
	private void initTage() {
		// Returns early during init, or before init has filled the combos, so the table is loaded
		// only for a complete selection.
		if (laden || combo_jahr.getSelectedItem() == null || combo_monat.getSelectedIndex() < 0) return;
		int Jahr = (Integer) combo_jahr.getSelectedItem();
		// The index is 0-based, so index 11 gives month 12.
		int Monat = combo_monat.getSelectedIndex() + 1;
		switch (Tage) {
		case "GesamtTage":
			datumselect.initAlleTage(Jahr, Monat);
			break;
		case "ZPTage":
			datumselect.initTagSelectionFromZP(Jahr, Monat);
			break;
		// Any kind other than the two named ones, such as ErfassungsTage, loads the days with
		// settled receipts.
		default:
			datumselect.initTagSelectionFromErfassungen(Jahr, Monat);
			break;
		}
	}

	/** Column values of the checked days, empty when none is checked. */
	public ArrayList<String> getDaten(int Spalte) {
		return datumselect.getDaten(Spalte);
	}

	/** The selected day as dd.MM.yyyy, "" before any day was selected. */
	public String getDatum() {
		return datumselect.getDatum();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		mainpanel = new JPanel();
		jLabel6 = new JLabel();
		combo_monat = new JComboBox<>();
		combo_jahr = new JComboBox<>();
		datumselect = new csDatumSelectTable();

		setBorder(null);
		mainpanel.setBorder(null);
		mainpanel.setOpaque(false);

		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setText("Tagesauswahl");
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

		// One listener serves both combos, so changing only the month or only the year reloads the
		// days for the new pair.
		ActionListener wechsel = new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				initTage();
			}
		};
		combo_monat.addActionListener(wechsel);
		combo_jahr.addActionListener(wechsel);

		GroupLayout mainLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainLayout);
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(mainLayout.createSequentialGroup()
						.addComponent(combo_monat, 0, 140, Short.MAX_VALUE)
						.addPreferredGap(ComponentPlacement.RELATED)
						.addComponent(combo_jahr, 0, 80, Short.MAX_VALUE))
				.addComponent(datumselect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		mainLayout.setVerticalGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(jLabel6)
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addGroup(mainLayout.createParallelGroup(Alignment.BASELINE)
						.addComponent(combo_monat, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addComponent(combo_jahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(datumselect, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	// Variables declaration
	private JComboBox<Integer> combo_jahr;
	private JComboBox<String> combo_monat;
	private csDatumSelectTable datumselect;
	private JLabel jLabel6;
	private JPanel mainpanel;
	// End of variables declaration
}
