/*
 * Extends the AMA/LMA panel with a csSelectTable of service groups, placed in the CENTER that the
 * parent layout leaves free. The groups appear only after init_DLGruppen has run.
 */
package pelbeNia.Statistikoptionen;

import pelbeNia.Steuerelemente.csSelectTable;

import java.awt.BorderLayout;

/**
 * Option panel of the staff overview: AMA / LMA as in the monthly comparison, and the service
 * groups to evaluate.
 */
public class csStat_Persuebersicht extends csStat_Monatsvergleich {

	private final csSelectTable dlgruppen = new csSelectTable();

	public csStat_Persuebersicht() {
		super();
		// The parent constructor has already set a BorderLayout, so CENTER puts the table below
		// the combo block.
		add(dlgruppen, BorderLayout.CENTER);
	}

	/** Loads the service groups that are not deleted, none checked. */
	public void init_DLGruppen() {
		dlgruppen.init(csSelectTable.DLG);
	}

	/** IN list of the checked groups' dlg_satznr, "" when none is checked (all groups). */
	public String getDLG_IN() {
		return dlgruppen.get_IN_From_SatzNr();
	}
}
