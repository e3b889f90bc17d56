/*
 * Builds a borderless splash dialog showing the title with CBasis.PROGVERSION, a fixed start
 * message and a moving progress bar. It holds no logic and never closes itself.
 */
package privalix;

import pelbeNia.Standardroutinen.themes;

/**
 * Load screen shown while Privalix.main connects to the box and the database; main disposes it
 * before the start screen or the setup wizard opens.
 */
public class csLoadForm extends javax.swing.JDialog {

    public csLoadForm() {
        initComponents();
        // Colours are applied after initComponents, when mainpanel and its children exist; pack
        // has already fixed the size that centring uses.
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        mainpanel = new javax.swing.JPanel();
        label_titel = new javax.swing.JLabel();
        label_status = new javax.swing.JLabel();
        progress = new javax.swing.JProgressBar();

        // With DO_NOTHING_ON_CLOSE and no title bar the user cannot close the dialog; only dispose
        // in code removes it.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Kassensystem");
        setUndecorated(true);

        mainpanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(
                javax.swing.BorderFactory.createLineBorder(themes.label_foreground, 2),
                javax.swing.BorderFactory.createEmptyBorder(20, 40, 20, 40)));
        // Three rows of equal height stack title, status and bar, 10 pixels apart.
        mainpanel.setLayout(new java.awt.GridLayout(3, 1, 0, 10));

        label_titel.setFont(new java.awt.Font("sansserif", 1, 28)); // NOI18N
        label_titel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_titel.setText("Kassensystem " + CBasis.PROGVERSION);
        mainpanel.add(label_titel);

        label_status.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_status.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_status.setText("Das Programm wird gestartet, bitte warten...");
        mainpanel.add(label_status);

        // No value is ever set on the bar, so it only shows that work is in progress.
        progress.setIndeterminate(true);
        mainpanel.add(progress);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
        pack();
    }

    private javax.swing.JLabel label_status;
    private javax.swing.JLabel label_titel;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JProgressBar progress;
}
