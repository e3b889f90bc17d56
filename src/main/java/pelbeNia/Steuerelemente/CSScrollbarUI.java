/*
 * Scroll bar look that fills the track and thumb with flat colours from the themes class and uses
 * icon buttons for the arrows. The two arrow buttons are created once in the constructor. The
 * create methods, called by BasicScrollBarUI when it installs its components, style those same
 * instances and hand them back.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Rectangle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.plaf.basic.BasicScrollBarUI;

public class CSScrollbarUI extends BasicScrollBarUI {
	private JButton arrowTop, arrowBottom;

	public CSScrollbarUI() {
		super();
		arrowTop = new ScrollButton();
		arrowBottom = new ScrollButton();
	}

	@Override
	protected void paintTrack(Graphics g, JComponent c, Rectangle trackBounds) {
		// Hintergrund
		Color col = g.getColor();
		g.setColor(themes.button_background);
		g.fillRect(trackBounds.x, trackBounds.y, trackBounds.width, trackBounds.height);
		// Restores the caller's colour so later painting on the same Graphics keeps it.
		g.setColor(col);

	}

	@Override
	protected void paintThumb(Graphics g, JComponent c, Rectangle thumbBounds) {
		// Vordergrund
		Color col = g.getColor();
		g.setColor(themes.button_foreground);
		g.fillRect(thumbBounds.x, thumbBounds.y, thumbBounds.width, thumbBounds.height);
		g.setColor(col);
	}

	@Override
	protected JButton createDecreaseButton(int orientation) {
		arrowTop.setIcon(themes.GetThemeColoredIcon("ico_arrow_up"));
		arrowTop.setBackground(themes.button_background);
		// Both arrow buttons ask for 30x60 pixels, wider than the 40-pixel bar set by CSScrollPane
		// leaves room for.
		arrowTop.setPreferredSize(new Dimension(30, 60));
		return arrowTop;
	}

	@Override
	protected JButton createIncreaseButton(int orientation) {
		arrowBottom.setIcon(themes.GetThemeColoredIcon("ico_arrow_down"));
		arrowBottom.setBackground(themes.button_background);
		arrowBottom.setPreferredSize(new Dimension(30, 60));
		return arrowBottom;
	}

}
