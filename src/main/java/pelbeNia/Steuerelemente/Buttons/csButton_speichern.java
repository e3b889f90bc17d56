/*
 * Circle button whose only change is the icon name ico_speichern, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_speichern extends csCircleButton {

	public csButton_speichern() {
		super();
		this.setIconName("ico_speichern");
	}
}
