/*
 * Supplies one shared button UI delegate that fills a pressed button with a darker shade of its
 * own background.
 */
package pelbeNia.Steuerelemente;

import java.awt.Graphics;

import javax.swing.AbstractButton;
import javax.swing.plaf.basic.BasicButtonUI;

/**
 * Flat button look, shared by all buttons that use it: the background colour with no gradient,
 * and a darker shade of it while pressed.
 */
public class ModifButtonUI extends BasicButtonUI {

    /**
     * A single instance serves every button, so it keeps no state per button; getUI always returns
     * this same object.
     */
    private static final ModifButtonUI INSTANCE = new ModifButtonUI();

    public static ModifButtonUI getUI() {
        return INSTANCE;
    }

    @Override
    protected void paintButtonPressed(Graphics g, AbstractButton b) {
        g.setColor(b.getBackground().darker());
        g.fillRect(0, 0, b.getWidth(), b.getHeight());
    }
}
