package pelbeNia.Steuerelemente;

import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.awt.event.MouseListener;

import javax.swing.JButton;

/**
 * Transparent, borderless button that never fires ActionEvents. Pressing the mouse starts a
 * DelayCheckThread with the current delay. Releasing tells a still-running thread to stop.
 */
public class csInvisibleDelayedButton extends JButton implements MouseListener {

    /***** VARIABLEN *****/
    // Serial ID
    private static final long serialVersionUID = 2386604490649850325L;
    // Thread welcher ausgellöst wird bei Mausklick
    private DelayCheckThread checkThread;
    // Verzögerung, die dem Prüf-Thread beim Drücken übergeben wird
    private long delay;

    public csInvisibleDelayedButton() {
        this.addMouseListener(this);
        this.setOpaque(false);
        this.setContentAreaFilled(false);
        this.setBorderPainted(false);
    }

    /**
     * Liefert die eingestellte Verzögerung
     *
     * @return Verzögerung
     */
    public long getDelay() {
        return delay;
    }

    /**
     * Setzt die Verzögerung
     *
     * @param delay Verzögerung
     */
    public void setDelay(long delay) {
        this.delay = delay;
    }

    /**
     * Left empty so registered ActionListeners are never notified. Clicks only have an effect
     * through the press/release thread.
     */
    @Override
    protected void fireActionPerformed(ActionEvent event) {
        // Normale ActionEvents werden unterdrückt
    }

    @Override
    public void mouseClicked(MouseEvent e) {
    }

    @Override
    public void mousePressed(MouseEvent e) {
        // Each press makes a new thread. The delay is passed by value, so a later setDelay does
        // not reach a thread already started.
        checkThread = new DelayCheckThread(this, delay);
        checkThread.start();
    }

    @Override
    public void mouseReleased(MouseEvent e) {
        // checkThread is still null if released before any press.
        if (checkThread != null && checkThread.isAlive()) {
            checkThread.setRunning(false);
        }
    }

    @Override
    public void mouseEntered(MouseEvent e) {
    }

    @Override
    public void mouseExited(MouseEvent e) {
    }
}
