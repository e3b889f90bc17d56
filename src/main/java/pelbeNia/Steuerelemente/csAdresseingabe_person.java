/*
 * Restricts the inherited anrede box to the two entries and routes its item events to
 * anredeItemStateChanged, which changes the csMultiCombobox handed in through setGeschlecht. Until
 * setGeschlecht is called, a change of the Anrede does nothing.
 */
package pelbeNia.Steuerelemente;

import java.awt.event.ItemEvent;

/**
 * Eingabemaske für die Adresse einer Person (Kunde, Mitarbeiter). Anrede is "Frau" or "Herr". The
 * panel of the main address is handed the Kundenart box of the form, and a change of the Anrede
 * selects the matching Kundenart there.
 */
public class csAdresseingabe_person extends csAdresseingabe {

	private csMultiCombobox geschlecht;

	public csAdresseingabe_person() {
		super();
		// The listener is added only after the new model is set, so the selection made by setModel
		// does not reach anredeItemStateChanged.
		anrede.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Frau", "Herr" }));
		anrede.addItemListener(new java.awt.event.ItemListener() {
			public void itemStateChanged(ItemEvent evt) {
				anredeItemStateChanged(evt);
			}
		});
	}

	public void setGeschlecht(csMultiCombobox geschlecht) {
		this.geschlecht = geschlecht;
	}

	public void setFocus_Vorname() {
		requestFocus();
	}

	/**
	 * "Herr" selects the Kundenart "Herr", "Frau" selects "Dame" unless another female Kundenart
	 * such as a child is already chosen. A missing entry leaves the Kundenart as it is.
	 */
	private void anredeItemStateChanged(ItemEvent evt) {
		// Item listeners also get a DESELECTED event for the entry being left, so only SELECTED
		// events are handled, once per change.
		if (geschlecht == null || evt.getStateChange() != ItemEvent.SELECTED || geschlecht.getSelectedItem() == null) {
			return;
		}
		String art = geschlecht.getSelectedItem().toString();
		if (evt.getItem().equals("Herr") && !art.equals("Herr")) {
			geschlecht.setSelectedText("Herr");
		} else if (evt.getItem().equals("Frau") && art.equals("Herr")) {
			// Only a current "Herr" is replaced; any other Kundenart stays when "Frau" is chosen.
			geschlecht.setSelectedText("Dame");
		}
	}
}
