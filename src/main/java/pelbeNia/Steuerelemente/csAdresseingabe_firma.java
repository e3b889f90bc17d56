/*
 * Reuses the parent address form for firms, turning the salutation combo into a free text field
 * and relabelling the name rows.
 */
package pelbeNia.Steuerelemente;

/**
 * Eingabemaske für die Adresse einer Firma (Lieferant, Krankenkasse). adr_anrede holds the free
 * Namenskurzzeichen of the firm, adr_vorname and adr_nachname the two name lines.
 */
public class csAdresseingabe_firma extends csAdresseingabe {

	public csAdresseingabe_firma() {
		super();
		// An empty model drops the parent's fixed salutations, and setEditable lets the combo then
		// hold whatever is typed.
		anrede.setModel(new javax.swing.DefaultComboBoxModel<String>());
		anrede.setEditable(true);
		jLabel1.setText("Kurzzeichen:");
		jLabel2.setText("Name 1 / Name 2:");
	}

	/**
	 * Any text is taken, null as empty.
	 */
	@Override
	public void setAnrede(String Anrede) {
		anrede.setSelectedItem(Anrede == null ? "" : Anrede);
	}

	/**
	 * Reads the text being edited, so a value not yet confirmed with Enter is saved as well.
	 */
	@Override
	public String getAnrede() {
		return anrede.getEditor().getItem().toString();
	}
}
