/*
 * Shows a one-button information dialog and ends the JVM with System.exit(0), either when OK is
 * pressed or after ten ticks of a one-second Swing timer. showUI builds and shows the dialog and
 * then starts the timer. propertyChange catches the button press, and actionPerformed counts the
 * ticks down.
 */
package pelbeNia.Steuerelemente;

import java.awt.EventQueue;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;

import javax.swing.JDialog;
import javax.swing.JOptionPane;
import javax.swing.Timer;

/**
 * Beendet die Anwendung nach Klick auf OK oder nach 10 Sekunden automatisch
 */
public class TimedExitPane extends JDialog implements ActionListener, PropertyChangeListener {

    /**
     * Ticks left before exit. Each one-second tick removes one, so exit comes after about ten
     * seconds.
     */
    private int count = 10;
    private final Timer timer;

    private final JOptionPane optPane;

    public static void main(String[] args) {
        EventQueue.invokeLater(new Runnable() {

            public void run() {
                new TimedExitPane().showUI();
            }
        });
    }

    public TimedExitPane() {
        timer = new Timer(1000, this);
        optPane = new JOptionPane();
    }

    public void showUI() {

        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);

        // Without coalescing, queued ticks are delivered one by one, so each one lowers count.
        timer.setCoalesce(false);

        optPane.setMessage("Die Anwendung wird jetzt aufgrund nächtlicher Wartungsroutinen der Serverbox beendet.");
        optPane.setMessageType(JOptionPane.INFORMATION_MESSAGE);
        optPane.setOptionType(JOptionPane.YES_NO_OPTION);
        // The single custom option replaces the yes/no buttons; choosing it sets the pane's value
        // property.
        optPane.setOptions(new Object[]{"OK"});
        optPane.addPropertyChangeListener(this);

        getContentPane().add(optPane);

        pack();
        setVisible(true);

        timer.start();
    }

    @Override
    public void propertyChange(PropertyChangeEvent e) {
        String prop = e.getPropertyName();
        // JOptionPane fires "value" when a button is chosen, which here can only be OK.
        if ("value".equals(prop)) {
            exit();
        }
    }

    @Override
    public void actionPerformed(ActionEvent e) {
        count--;
        if (count == 0) {
            exit();
        }
        // Restarting resets the one-second delay after each tick.
        timer.restart();
    }

    private void exit() {
        this.setVisible(false);
        System.exit(0);
    }
}
