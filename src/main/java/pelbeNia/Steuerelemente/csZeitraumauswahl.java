/*
 * Lets the user choose a reporting period and hands it to callers as two dates or as an IN list.
 * init() rebuilds the combo from the Darf_ flags. Every selection runs
 * combo_zeitraumActionPerformed, which loads the matching rows into the csDatumSelectTable and
 * decides which of the table, the date fields and the year field are visible. getVondatum and
 * getBisdatum take the earliest start and latest end of the checked rows, and use the typed dates
 * when the table is hidden or nothing is checked. The flags are read only in init(), so they must
 * be set before it is called; Modus is read on each selection.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import com.cs.shared.DateUtil;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.Collections;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

/**
 * Period picker of the statistics windows. The setDarf_ flags choose which period kinds init()
 * offers in the combo. "Freier Zeitraum" reads the two date fields; the month and year kinds load
 * the matching rows into a csDatumSelectTable, and the checked rows give the period or the IN list.
 */
public class csZeitraumauswahl extends JPanel {

	/**
	 * Each constant is both the text shown in the combo and a case label in the handler, so
	 * changing a text changes the matching in both places.
	 */
	public static final String EINZELNER_MONAT = "Einzelner Monat";
	public static final String FREIER_ZEITRAUM = "Freier Zeitraum";
	public static final String VONBIS_MONAT = "Von / Bis Monat";
	public static final String EINZELNES_JAHR = "Einzelnes Jahr";
	public static final String VONBIS_JAHR = "Von / Bis Jahr";
	public static final String AUSWAHL_MONATE = "Auswahl Monate";
	public static final String AUSWAHL_JAHRE = "Auswahl Jahre";
	public static final String JAHR_MONATE = "Jahr / Monate";

	/**
	 * By default the five single and range kinds are offered and the three selection kinds are
	 * not.
	 */
	private boolean Darf_einzelmonat = true;
	private boolean Darf_freierzeitraum = true;
	private boolean Darf_vonbismonat = true;
	private boolean Darf_einzeljahr = true;
	private boolean Darf_vonbisjahr = true;
	private boolean Darf_monatfrei = false;
	private boolean Darf_jahrfrei = false;
	private boolean Darf_JahrMonate = false;
	/** "BIOSTHETIK" lists the years of the Biosthetik comparison for "Einzelnes Jahr". */
	private String Modus = "";

	public csZeitraumauswahl() {
		initComponents();
	}

	public void setDarf_einzelmonat(boolean Wert) { Darf_einzelmonat = Wert; }
	public void setDarf_freierzeitraum(boolean Wert) { Darf_freierzeitraum = Wert; }
	public void setDarf_vonbismonat(boolean Wert) { Darf_vonbismonat = Wert; }
	public void setDarf_einzeljahr(boolean Wert) { Darf_einzeljahr = Wert; }
	public void setDarf_vonbisjahr(boolean Wert) { Darf_vonbisjahr = Wert; }
	public void setDarf_monatfrei(boolean Wert) { Darf_monatfrei = Wert; }
	public void setDarf_jahrfrei(boolean Wert) { Darf_jahrfrei = Wert; }
	public void setDarf_JahrMonate(boolean Wert) { Darf_JahrMonate = Wert; }

	public void setModus(String Modus) {
		this.Modus = Modus;
	}

	/**
	 * Rebuilds the combo from the flags, clears both date fields and selects the first kind, which
	 * loads its table. Dates set before init() are therefore lost.
	 */
	public void init() {
		// The date fields are emptied, so with the table hidden or nothing checked the getters
		// return "" until a date is typed or set.
		vondatum.setText("");
		bisdatum.setText("");
		// The year field starts at the year of CBasis.erfassungsdatum.
		jahr.setText(String.valueOf(DateUtil.getJahrFromDatum(CBasis.erfassungsdatum)));
		combo_zeitraum.removeAllItems();
		// The order of these adds fixes the positions used by setSelectedIndex. For example, with
		// Darf_einzelmonat false, position 0 is Freier Zeitraum.
		if (Darf_einzelmonat) combo_zeitraum.addItem(EINZELNER_MONAT);
		if (Darf_freierzeitraum) combo_zeitraum.addItem(FREIER_ZEITRAUM);
		if (Darf_vonbismonat) combo_zeitraum.addItem(VONBIS_MONAT);
		if (Darf_einzeljahr) combo_zeitraum.addItem(EINZELNES_JAHR);
		if (Darf_vonbisjahr) combo_zeitraum.addItem(VONBIS_JAHR);
		if (Darf_monatfrei) combo_zeitraum.addItem(AUSWAHL_MONATE);
		if (Darf_jahrfrei) combo_zeitraum.addItem(AUSWAHL_JAHRE);
		if (Darf_JahrMonate) combo_zeitraum.addItem(JAHR_MONATE);
		// With a single kind there is nothing to choose, so the combo is disabled; with no kinds,
		// nothing gets selected and getSelectedItemCombo returns "".
		combo_zeitraum.setEnabled(combo_zeitraum.getItemCount() > 1);
		if (combo_zeitraum.getItemCount() > 0) combo_zeitraum.setSelectedIndex(0);
	}

	/**
	 * Selects the kind at this position of the combo; a position the combo does not have is
	 * ignored.
	 */
	public void setSelectedIndex(int Index) {
		// Only the upper end is checked; -1 still reaches the combo, which then selects nothing.
		if (Index < combo_zeitraum.getItemCount()) combo_zeitraum.setSelectedIndex(Index);
	}

	public void setZeitraumauswahl(int Index) {
		setSelectedIndex(Index);
	}

	public String getSelectedItemCombo() {
		// There is no selection before init() or when every flag is false.
		if (combo_zeitraum.getSelectedIndex() < 0) return "";
		return combo_zeitraum.getSelectedItem().toString();
	}

	public csDatumSelectTable getDatumSelectTable() {
		return datumselect;
	}

	public void setVoneingabe(String Datum) {
		vondatum.setText(Datum);
	}

	public void setBiseingabe(String Datum) {
		bisdatum.setText(Datum);
	}

	/** Sets both date fields to today. */
	public void SetHeute() {
		String heute = DateUtil.DATEFORMAT.format(new java.util.Date());
		vondatum.setText(heute);
		bisdatum.setText(heute);
	}

	/**
	 * First day of the checked months or years when the table is in use and a row is checked,
	 * otherwise the text of the Von field. The result has the form dd.MM.yyyy.
	 */
	public String getVondatum() {
		// Collections.min on yyyy-MM-dd strings gives the earliest date, because that format sorts
		// like the dates themselves: "2023-02-01" comes before "2023-11-01".
		ArrayList<String> daten = getTabellenDaten(csDatumSelectTable.COL_VONDATUM);
		if (daten.isEmpty()) return vondatum.getText().trim();
		// java.sql.Date.valueOf accepts only yyyy-MM-dd and throws IllegalArgumentException on any
		// other form.
		return DateUtil.SqlDateToString(java.sql.Date.valueOf(Collections.min(daten)));
	}

	/**
	 * Last day of the checked months or years, otherwise the text of the Bis field.
	 */
	public String getBisdatum() {
		ArrayList<String> daten = getTabellenDaten(csDatumSelectTable.COL_BISDATUM);
		if (daten.isEmpty()) return bisdatum.getText().trim();
		// Latest end date: for checked rows ending 2023-01-31 and 2023-03-31 the result is
		// 31.03.2023.
		return DateUtil.SqlDateToString(java.sql.Date.valueOf(Collections.max(daten)));
	}

	/** Dates (yyyy-MM-dd) of the checked rows in the given column; empty in the free period. */
	private ArrayList<String> getTabellenDaten(int Spalte) {
		ArrayList<String> daten = new ArrayList<>();
		// A hidden table means Freier Zeitraum. A visible table with no checked row also yields an
		// empty list, so the caller falls back to the date fields.
		if (!datumselect.isVisible() || datumselect.getSelCount() == 0) return daten;
		for (String Datum : datumselect.getDaten(Spalte)) {
			// Empty cells are skipped, because "" would sort before every date, become the minimum
			// and make Date.valueOf fail.
			if (!Datum.isEmpty()) daten.add(Datum);
		}
		return daten;
	}

	/** IN list of the checked months (yyyymm) or years, "" when none is checked. */
	public String getINFromJahrMonat() {
		return datumselect.getINFromJahrMonat();
	}

	/** IN list of the checked month numbers 1 to 12 in "Jahr / Monate". */
	public String getInFromMonat() {
		return datumselect.getINFromMonat();
	}

	public void SelectAll() {
		datumselect.SelectAll();
	}

	/** Year of "Jahr / Monate"; a field that holds no number throws NumberFormatException. */
	public int getJahr() {
		// The field is filled by init() but can be edited freely.
		return Integer.parseInt(jahr.getText().trim());
	}

	private void combo_zeitraumActionPerformed(ActionEvent evt) {
		// removeAllItems in init() fires with nothing selected.
		if (combo_zeitraum.getSelectedIndex() < 0) return;
		String selected = getSelectedItemCombo();
		// Freier Zeitraum has no case here. The table keeps the rows of the previous kind but is
		// hidden below, which getTabellenDaten relies on.
		switch (selected) {
		case EINZELNER_MONAT:
			// The single kinds pass false and the range and selection kinds pass true.
			datumselect.initMonatSelectionFromAnwesenheit(false);
			break;
		case VONBIS_MONAT:
		case AUSWAHL_MONATE:
			datumselect.initMonatSelectionFromAnwesenheit(true);
			break;
		case EINZELNES_JAHR:
			// Modus only changes Einzelnes Jahr; the other year kinds always load from
			// initJahrSelectionFromAnwesenheit.
			if (Modus.equals("BIOSTHETIK")) {
				datumselect.initBiosthetik();
			} else {
				datumselect.initJahrSelectionFromAnwesenheit(false);
			}
			break;
		case VONBIS_JAHR:
		case AUSWAHL_JAHRE:
			datumselect.initJahrSelectionFromAnwesenheit(true);
			break;
		case JAHR_MONATE:
			datumselect.initAlleMonate(true);
			break;
		}
		// Exactly one of the table and the date panel is visible. The year panel appears only for
		// Jahr / Monate, together with the table.
		boolean frei = selected.equals(FREIER_ZEITRAUM);
		datumselect.setVisible(!frei);
		panel_datum.setVisible(frei);
		panel_jahr.setVisible(selected.equals(JAHR_MONATE));
		// Needed because changing visibility alone does not lay out the panel again.
		revalidate();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// From top to bottom the panel shows the title, the combo, the year row, the date rows and
		// the table; the same order appears in the vertical group below.
		mainpanel = new JPanel();
		jLabel6 = new JLabel();
		combo_zeitraum = new JComboBox<>();
		panel_datum = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		vondatum = new csTextField();
		bisdatum = new csTextField();
		panel_jahr = new JPanel();
		jLabel3 = new JLabel();
		jahr = new csTextField();
		datumselect = new csDatumSelectTable();

		setBorder(null);
		mainpanel.setBorder(null);

		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setText("Zeitraumauswahl");
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

		// Fires on every change of the selection, including the ones made by init() and
		// setSelectedIndex, so code that selects a kind also reloads the table.
		combo_zeitraum.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				combo_zeitraumActionPerformed(evt);
			}
		});

		jLabel1.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Von:");
		jLabel2.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Bis:");
		vondatum.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		vondatum.setName("Datum"); // NOI18N
		bisdatum.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		bisdatum.setName("Datum"); // NOI18N

		// The labels and fields are in two parallel columns, so Von and Bis line up.
		GroupLayout datumLayout = new GroupLayout(panel_datum);
		panel_datum.setLayout(datumLayout);
		datumLayout.setHorizontalGroup(datumLayout.createSequentialGroup().addContainerGap()
				.addGroup(datumLayout.createParallelGroup(Alignment.LEADING, false)
						.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE)
						.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
				.addGap(18, 18, 18)
				.addGroup(datumLayout.createParallelGroup(Alignment.LEADING)
						.addComponent(vondatum, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
						.addComponent(bisdatum, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE))
				.addContainerGap());
		datumLayout.setVerticalGroup(datumLayout.createSequentialGroup().addContainerGap()
				.addGroup(datumLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel1)
						.addComponent(vondatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addPreferredGap(ComponentPlacement.RELATED)
				.addGroup(datumLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel2)
						.addComponent(bisdatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		jLabel3.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel3.setText("Jahr:");
		jahr.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N

		GroupLayout jahrLayout = new GroupLayout(panel_jahr);
		panel_jahr.setLayout(jahrLayout);
		jahrLayout.setHorizontalGroup(jahrLayout.createSequentialGroup().addContainerGap()
				.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, 60, Short.MAX_VALUE).addGap(18, 18, 18)
				.addComponent(jahr, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE).addContainerGap());
		jahrLayout.setVerticalGroup(jahrLayout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel3)
				.addComponent(jahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE));
		// Both are hidden at first; the first selection shows the right one.
		panel_jahr.setVisible(false);
		panel_datum.setVisible(false);

		GroupLayout mainLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainLayout);
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(combo_zeitraum, 0, 211, Short.MAX_VALUE)
				.addComponent(panel_jahr, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(panel_datum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(datumselect, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		// Only the date panel and the table can grow vertically; the table's preferred height is
		// 218.
		mainLayout.setVerticalGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(jLabel6)
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(combo_zeitraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(panel_jahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addComponent(panel_datum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(datumselect, GroupLayout.DEFAULT_SIZE, 218, Short.MAX_VALUE));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	// Variables declaration
	private csTextField bisdatum;
	private JComboBox<String> combo_zeitraum;
	private csDatumSelectTable datumselect;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel6;
	private csTextField jahr;
	private JPanel mainpanel;
	private JPanel panel_datum;
	private JPanel panel_jahr;
	private csTextField vondatum;
	// End of variables declaration
}
