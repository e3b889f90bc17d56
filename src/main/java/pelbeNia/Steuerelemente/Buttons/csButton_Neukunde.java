/*
 * Circle button whose only change is the icon name ICO_NEU, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_Neukunde extends csCircleButton {
	public csButton_Neukunde() {
		super();
		this.setIconName("ICO_NEU");
	}
}
