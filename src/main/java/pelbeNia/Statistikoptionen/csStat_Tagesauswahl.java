/*
 * Fixes the parent's day kind to ErfassungsTage, which falls into the parent's default case and
 * loads the days with settled receipts.
 */
package pelbeNia.Statistikoptionen;

import pelbeNia.Steuerelemente.csErfassungenTable;

/**
 * Day picker of the daily journal: the days of a month that have settled receipts. The selected
 * day is handed to the linked detail table.
 */
public class csStat_Tagesauswahl extends Stat_Tagesauswahl {

	private static final String ERFASSUNGSTAGE = "ErfassungsTage";

	public csStat_Tagesauswahl() {
		super("MonatJahr", ERFASSUNGSTAGE);
	}

	/** Art "Tagesjournal" makes the table show the journal of the selected day. */
	public void setDetailTable(csErfassungenTable DetailTable, String Art) {
		getDatumSelectTable().setDetailTable(DetailTable, Art);
	}

	public void init() {
		// Passes the same kind as the constructor, so a repeated init keeps the type of day list.
		init("MonatJahr", ERFASSUNGSTAGE);
	}
}
