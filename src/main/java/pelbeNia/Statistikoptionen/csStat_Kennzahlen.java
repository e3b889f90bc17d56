/*
 * Shows one check box per part of the key figure report, all checked at first, and stores or
 * restores their states through CConfig. optionen and namen are parallel arrays: entry i of namen
 * is the key under which box i is saved, so load and save walk both arrays with the same index.
 * load_Einstellungen reads only the standard set, guarded by a saved flag, while
 * save_Einstellungen writes either set.
 */
package pelbeNia.Statistikoptionen;

import privalix.CConfig;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Option panel of the key figure sheet: one check box per report part. The report reads the boxes
 * directly; the choice is kept per evaluation in statistik_optionen.
 */
public class csStat_Kennzahlen extends JPanel {

	/** Speichername of the settings that load_Einstellungen reads. */
	private static final String STANDARD = "Standard";
	/**
	 * Name of the second settings set; save_Einstellungen writes it, load_Einstellungen never
	 * reads it.
	 */
	private static final String INDIVIDUELL = "Individuell";
	/** Written with every save, so a first start without saved settings keeps all parts on. */
	private static final String GESPEICHERT = "gespeichert";

	/**
	 * The boxes are public so that the report can read them; their labels are the text the panel
	 * shows.
	 */
	public JCheckBox p_show_anwesenheit = new JCheckBox("Anwesenheit");
	public JCheckBox p_show_neukunden_struktur = new JCheckBox("Neukunden: Struktur");
	public JCheckBox p_show_neukunden_anteil = new JCheckBox("Neukunden: Anteil");
	public JCheckBox p_show_neukunden_entwicklung = new JCheckBox("Neukunden: Entwicklung");
	public JCheckBox p_show_bkunden_struktur = new JCheckBox("Bediente Kunden: Struktur");
	public JCheckBox p_show_bkunden_anteil = new JCheckBox("Bediente Kunden: Anteil");
	public JCheckBox p_show_bkunden_entwicklung = new JCheckBox("Bediente Kunden: Entwicklung");
	public JCheckBox p_show_bkunden_salonzahlen = new JCheckBox("Bediente Kunden: Salonzahlen");
	public JCheckBox p_show_bkunden_dlgruppe = new JCheckBox("Bediente Kunden: je DL-Gruppe");
	public JCheckBox p_show_gkunden_struktur = new JCheckBox("Gesamtkunden: Struktur");
	public JCheckBox p_show_gkunden_anteil = new JCheckBox("Gesamtkunden: Anteil");
	public JCheckBox p_show_gkunden_entwicklung = new JCheckBox("Gesamtkunden: Entwicklung");
	public JCheckBox p_show_gkunden_salonzahlen = new JCheckBox("Gesamtkunden: Salonzahlen");
	public JCheckBox p_show_umsatz_dlgruppe = new JCheckBox("Umsatz je DL-Gruppe");
	public JCheckBox p_show_umsatz_dlgruppe_anteil = new JCheckBox("Umsatz je DL-Gruppe: Anteil");
	public JCheckBox p_show_umsatz_dlgruppe_entwicklung = new JCheckBox("Umsatz je DL-Gruppe: Entwicklung");
	public JCheckBox p_show_umsatz_dlgruppe_salonzahlen = new JCheckBox("Umsatz je DL-Gruppe: Salonzahlen");
	public JCheckBox p_show_umsatz_dlgruppe_tagstd = new JCheckBox("Umsatz je DL-Gruppe: pro Tag / Stunde");
	public JCheckBox p_show_umsatz_dlgruppe_stdmin = new JCheckBox("Umsatz je DL-Gruppe: pro Stunde / Minute");
	public JCheckBox p_show_dlugruppen_anzwert = new JCheckBox("DL-Untergruppen: Anzahl und Wert");
	public JCheckBox p_show_dlugruppen_struktur_anzahl = new JCheckBox("DL-Untergruppen: Struktur Anzahl");
	public JCheckBox p_show_dlugruppen_struktur_wert = new JCheckBox("DL-Untergruppen: Struktur Wert");

	/**
	 * Built from the fields above, so it must stay declared after them: instance field
	 * initializers run in textual order, and declared higher up the array would hold nulls. Its
	 * order is also the order of the boxes on screen.
	 */
	private final JCheckBox[] optionen = { p_show_anwesenheit, p_show_neukunden_struktur, p_show_neukunden_anteil,
			p_show_neukunden_entwicklung, p_show_bkunden_struktur, p_show_bkunden_anteil, p_show_bkunden_entwicklung,
			p_show_bkunden_salonzahlen, p_show_bkunden_dlgruppe, p_show_gkunden_struktur, p_show_gkunden_anteil,
			p_show_gkunden_entwicklung, p_show_gkunden_salonzahlen, p_show_umsatz_dlgruppe,
			p_show_umsatz_dlgruppe_anteil, p_show_umsatz_dlgruppe_entwicklung, p_show_umsatz_dlgruppe_salonzahlen,
			p_show_umsatz_dlgruppe_tagstd, p_show_umsatz_dlgruppe_stdmin, p_show_dlugruppen_anzwert,
			p_show_dlugruppen_struktur_anzahl, p_show_dlugruppen_struktur_wert };
	/**
	 * Must match optionen position by position. A box added to one array but not the other shifts
	 * every later key, and if namen is shorter the loops, which run to optionen.length, index past
	 * its end.
	 */
	private final String[] namen = { "p_show_anwesenheit", "p_show_neukunden_struktur", "p_show_neukunden_anteil",
			"p_show_neukunden_entwicklung", "p_show_bkunden_struktur", "p_show_bkunden_anteil",
			"p_show_bkunden_entwicklung", "p_show_bkunden_salonzahlen", "p_show_bkunden_dlgruppe",
			"p_show_gkunden_struktur", "p_show_gkunden_anteil", "p_show_gkunden_entwicklung",
			"p_show_gkunden_salonzahlen", "p_show_umsatz_dlgruppe", "p_show_umsatz_dlgruppe_anteil",
			"p_show_umsatz_dlgruppe_entwicklung", "p_show_umsatz_dlgruppe_salonzahlen",
			"p_show_umsatz_dlgruppe_tagstd", "p_show_umsatz_dlgruppe_stdmin", "p_show_dlugruppen_anzwert",
			"p_show_dlugruppen_struktur_anzahl", "p_show_dlugruppen_struktur_wert" };

	public csStat_Kennzahlen() {
		initComponents();
	}

	/**
	 * Sets every box from the standard settings saved for this evaluation. Without saved settings
	 * every box stays as it is.
	 */
	public void load_Einstellungen(String Auswertung) {
		if (!CConfig.getAuswertungsoptionBoolean(Auswertung, STANDARD, GESPEICHERT)) return;
		for (int i = 0; i < optionen.length; i++) {
			// Each box takes the value stored under the name at the same index.
			optionen[i].setSelected(CConfig.getAuswertungsoptionBoolean(Auswertung, STANDARD, namen[i]));
		}
	}

	/**
	 * Saves the state of every box for this evaluation, as the standard settings that
	 * load_Einstellungen reads when Standard is true, otherwise as individual settings.
	 */
	public void save_Einstellungen(String Auswertung, boolean Standard) {
		String Speichername = Standard ? STANDARD : INDIVIDUELL;
		for (int i = 0; i < optionen.length; i++) {
			CConfig.setAuswertungsoptionBoolean(Auswertung, Speichername, namen[i], optionen[i].isSelected());
		}
		// The flag is written after all values, so load_Einstellungen treats the set as present
		// only once this loop has written every value.
		CConfig.setAuswertungsoptionBoolean(Auswertung, Speichername, GESPEICHERT, true);
	}

	private void initComponents() {
		setBorder(null);
		// One column: the heading takes the first row and each box a row of its own, in optionen
		// order.
		setLayout(new GridLayout(0, 1));
		JLabel jLabel6 = new JLabel("Auswertungsoptionen");
		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
		add(jLabel6);
		for (JCheckBox cb : optionen) {
			// Every part starts switched on; load_Einstellungen may change that afterwards.
			cb.setSelected(true);
			cb.setOpaque(false);
			add(cb);
		}
	}
}
