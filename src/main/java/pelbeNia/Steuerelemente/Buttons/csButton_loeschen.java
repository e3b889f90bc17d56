/*
 * Circle button whose only change is the icon name ICO_LÖSCHEN, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_loeschen extends csCircleButton {

	public csButton_loeschen() {
		super();
		this.setIconName("ICO_LÖSCHEN");
	}
}
