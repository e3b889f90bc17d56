/*
 * Circle button whose only change is the icon name ico_info, set at construction.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Steuerelemente.csCircleButton;

public class csButton_Info extends csCircleButton {
	public csButton_Info() {
		this.setIconName("ico_info");
	}

}
