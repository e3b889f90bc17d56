/*
 * A JButton drawn by the UI from ModifButtonUI.getUI() with a black line border.
 */
package pelbeNia.Steuerelemente;

import java.awt.Color;

import javax.swing.JButton;
import javax.swing.border.LineBorder;

class ScrollButton extends JButton {
    public ScrollButton() {
        super();
        setUI(ModifButtonUI.getUI());
        setBorder(new LineBorder(Color.black));
    }
}
