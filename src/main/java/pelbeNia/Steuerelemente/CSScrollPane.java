/*
 * Scroll pane with a themed vertical scroll bar 40 pixels wide, a 10-pixel scroll step, a black
 * viewport and a plain panel in the upper-right corner.
 */
package pelbeNia.Steuerelemente;

import java.awt.Color;
import java.awt.Dimension;

import javax.swing.JPanel;
import javax.swing.JScrollPane;

public class CSScrollPane extends JScrollPane {

	public CSScrollPane() {
		getVerticalScrollBar().setUI(new CSScrollbarUI());	
		getVerticalScrollBar().setPreferredSize(new Dimension(40, 40));
		JPanel panel_corner = new JPanel();
		panel_corner.setName("Dunkel");
		setCorner("UPPER_RIGHT_CORNER", panel_corner);
		getVerticalScrollBar().setUnitIncrement(10);
		setName("Dunkel");
		getViewport().setBackground(Color.black);
	}	
}
