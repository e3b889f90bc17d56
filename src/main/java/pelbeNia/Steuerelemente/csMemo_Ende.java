/*
 * Thank-you panel that ends a tablet dialog: a large centered message, with a back button on the
 * left and a finish button on the right, both at the bottom edge. It keeps no state of its own,
 * and both buttons act only through Startbildschirm.TabletBildschirm.
 */
package pelbeNia.Steuerelemente;

import privalix.Startbildschirm;

import java.awt.BorderLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

/**
 * Last panel of a tablet dialog, shown once every step is done. The back button returns to the
 * last step, the next button ends the dialog and brings back the slideshow.
 */
public class csMemo_Ende extends JPanel {

    public csMemo_Ende() {
        initComponents();
    }

    private void initComponents() {
        JLabel jLabel2 = new JLabel();
        JPanel jPanel1 = new JPanel();
        JPanel jPanel3 = new JPanel();
        csCircleButton button_zurueck = new csCircleButton();
        csCircleButton button_weiter = new csCircleButton();

        setLayout(new BorderLayout(5, 5));
        // The 14-pixel top inset matches the gap the other step panels leave above their heading.
        setBorder(BorderFactory.createEmptyBorder(14, 10, 10, 10));

        jLabel2.setFont(new Font("sansserif", Font.BOLD, 24));
        jLabel2.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel2.setText("Vielen Dank für Ihre Angaben!");
        add(jLabel2, BorderLayout.CENTER);

        button_zurueck.setIconName("ico_arrow_left");
        button_zurueck.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // This panel has no first-step case, so this button always steps back by one.
                Startbildschirm.TabletBildschirm.Aufbau_DialogStep(Startbildschirm.TabletBildschirm.getDialog(), Startbildschirm.TabletBildschirm.getDialogStep() - 1);
            }
        });
        jPanel1.setLayout(new BorderLayout());
        jPanel1.add(button_zurueck, BorderLayout.SOUTH);
        add(jPanel1, BorderLayout.WEST);

        button_weiter.setIconName("ico_arrow_right");
        button_weiter.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                // Hides the dialog and then restarts the slideshow, like a confirmed cancel on the
                // first step but without asking.
                Startbildschirm.TabletBildschirm.setDialogInvisible();
                Startbildschirm.TabletBildschirm.Start_Slideshow();
            }
        });
        jPanel3.setLayout(new BorderLayout());
        jPanel3.add(button_weiter, BorderLayout.SOUTH);
        add(jPanel3, BorderLayout.EAST);
    }
}
