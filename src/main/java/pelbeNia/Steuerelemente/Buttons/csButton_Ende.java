/*
 * Circle button whose only change is the icon name ICO_ENDE, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_Ende extends csCircleButton{
	public csButton_Ende() {
		this.setIconName("ICO_ENDE");
	}

}
