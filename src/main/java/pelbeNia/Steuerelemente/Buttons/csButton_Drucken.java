/*
 * Circle button whose only change is the icon name ico_drucken, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_Drucken extends csCircleButton {
	public csButton_Drucken() {
		this.setIconName("ico_drucken");
	}

}
