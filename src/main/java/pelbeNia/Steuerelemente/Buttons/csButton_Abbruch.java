/*
 * Circle button whose only change is the icon name GRID_DELETE, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_Abbruch extends csCircleButton {
	public csButton_Abbruch() {
		this.setIconName("GRID_DELETE");
	}
}
