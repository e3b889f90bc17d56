/*
 * Runs on its own thread and writes the current date and time into a text field every second,
 * keeping that time for callers to read.
 */
package pelbeNia.Dialoge;

import java.text.SimpleDateFormat;
import java.util.Date;

import javax.swing.SwingUtilities;
import javax.swing.text.JTextComponent;

/**
 * Clock thread: shows date and time in the field once a second. getCurrTime returns the time
 * last shown, so a booking takes exactly the time the user sees. The thread ends once the field's
 * window, after having been shown, is disposed.
 */
public class ThreadClock implements Runnable {

    /**
     * SimpleDateFormat is not thread-safe; here it is used only from the run loop.
     */
    private final SimpleDateFormat format = new SimpleDateFormat("dd.MM.yyyy HH:mm:ss");

    private final JTextComponent field;
    /**
     * volatile so that another thread, such as the event thread, sees the time most recently
     * written by run.
     */
    private volatile Date currTime = new Date();

    public ThreadClock(JTextComponent field) {
        this.field = field;
    }

    public Date getCurrTime() {
        return currTime;
    }

    @Override
    public void run() {
        boolean angezeigt = false;
        // Before the field is first displayable the loop keeps ticking; once it has been seen
        // displayable, the loop ends at the first tick where it no longer is.
        while (!angezeigt || field.isDisplayable()) {
            angezeigt |= field.isDisplayable();
            currTime = new Date();
            final String text = format.format(currTime);
            // The text is formatted from currTime before the hand-off, so the field shows exactly
            // the stored time.
            SwingUtilities.invokeLater(() -> field.setText(text));
            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                // An interrupt ends the thread at once.
                return;
            }
        }
    }
}
