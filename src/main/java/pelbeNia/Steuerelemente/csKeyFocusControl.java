package pelbeNia.Steuerelemente;

import privalix.Privalix;

import java.awt.AWTException;
import java.awt.KeyboardFocusManager;
import java.awt.Robot;
import java.awt.event.KeyEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.logging.Level;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * <p><i><b>Beschreibung:</b></i></p>
 * <p>Leitet Tastatureingaben an die zuletzt fokussierte Textkomponente weiter</p>
 */
public class csKeyFocusControl {

    /*** VARIABLEN ***/
    // Singleton instance
    private static csKeyFocusControl singleton;
    // Textcomponent welches den Input empfängt
    protected JTextComponent receiver;
    // KommandiererRobot
    private Robot robot;

    /**
     * Instanz der Klasse
     *
     * @return Instanz
     */
    public static csKeyFocusControl getInstance() {
        // Created lazily without locking. The first call should come from a single thread.
        if (singleton == null) {
            singleton = new csKeyFocusControl();
        }

        return csKeyFocusControl.singleton;
    }

    /**
     * Erzeugt Robot und setzt Auswertung auf
     */
    private csKeyFocusControl() {
        // If the Robot cannot be created, the focus listener is not registered either. Then
        // receiver only changes through setReceiver.
        try {
            this.robot = new Robot();

            PropertyChangeListener pcl = new PropertyChangeListener() {
                @Override
                public void propertyChange(final PropertyChangeEvent e) {
                    // nur Textkomponenten werden als Empfänger übernommen
                    if (e.getNewValue() instanceof JTextComponent) {
                        // The receiver is set later on the event dispatch thread. Other focus
                        // changes, such as to a button, keep the last text component as receiver.
                        SwingUtilities.invokeLater(new Runnable() {
                            @Override
                            public void run() {
                                JTextComponent textField;
                                textField = (JTextComponent) e.getNewValue();
                                csKeyFocusControl.getInstance().setReceiver(textField);
                            }
                        });
                    }
                }
            };
            Privalix.LOGGER.info("keyboard listener setup!");
            // Only the permanent focus owner counts, so temporary focus such as an open popup does
            // not replace the receiver.
            KeyboardFocusManager.getCurrentKeyboardFocusManager().addPropertyChangeListener(
                    "permanentFocusOwner",
                    pcl);
        } catch (final AWTException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Setze das zu empfangende Textfeld
     *
     * @param comp Textkomponente
     */
    public void setReceiver(final JTextComponent comp) {
        this.receiver = comp;
    }

    /**
     * Schicke ein Key event über den Robot, sofern ein Empfänger gesetzt ist.
     *
     * @param keyCode Tastencode
     */
    public void keyEvent(final int keyCode) {
        // receiver only gates the call. The Robot types into whatever holds the system focus,
        // which may not be receiver.
        if (receiver == null) {
            return;
        }
        robot.keyPress(keyCode);
        robot.keyRelease(keyCode);
    }

    /**
     * Schicke ein spezifiziertes event auf das komponente
     *
     * @param event  Tastencode
     * @param keyChar Zeichen
     */
    public void keyEvent(int event, char keyChar) {
        if (receiver == null) {
            return;
        }
        // Sent straight to receiver, whatever has focus, with no modifiers and timestamps +0/+1/+2
        // ms. Callers must pass KeyEvent.VK_UNDEFINED as event and a real character, or the
        // KEY_TYPED constructor throws IllegalArgumentException.
        receiver.dispatchEvent(new KeyEvent(receiver, KeyEvent.KEY_PRESSED,
                System.currentTimeMillis(), 0, event,
                keyChar));
        receiver.dispatchEvent(new KeyEvent(receiver, KeyEvent.KEY_RELEASED,
                System.currentTimeMillis() + 1,
                0, event, keyChar));
        receiver.dispatchEvent(new KeyEvent(receiver, KeyEvent.KEY_TYPED,
                System.currentTimeMillis() + 2,
                0, event, keyChar));
    }
}
