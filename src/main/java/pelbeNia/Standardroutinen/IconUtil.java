package pelbeNia.Standardroutinen;

import java.awt.Image;
import java.awt.KeyboardFocusManager;
import java.awt.Window;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.List;

public class IconUtil {
    
    /**
     * Überwacht das aktive Fenster und setzt dort das übergebene Icon, sofern noch keines gesetzt ist
     * @param iconImage Icon für die Fenster
     */
    public static void fixWindowsIcons(final Image iconImage) {
        // The listener stays registered for the rest of the run, and each call adds another one.
        PropertyChangeListener listener = new PropertyChangeListener() {
            private Window prevActiveWindow;
    
            @Override
            public void propertyChange(PropertyChangeEvent evt) {
                Window activeWindow = KeyboardFocusManager.getCurrentKeyboardFocusManager().getActiveWindow();
                // Comparing with the previous window handles each activation only once, even when
                // several activeWindow events arrive for the same window.
                if (activeWindow != null && prevActiveWindow != activeWindow) {
                    prevActiveWindow = activeWindow;
                    //only set the icon if no icons are set
                    List<Image> windowIcons = activeWindow.getIconImages();
                    // Windows that already carry icons are left untouched.
                    if (windowIcons == null || windowIcons.size() == 0) {
                        activeWindow.setIconImage(iconImage);
                    }
                }
            }
        };
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener("activeWindow", listener);
    }
    
}
