/*
 * Wraps a csInformationseingabe2 panel in a modal window with a save button and a close button,
 * while loading, checking and storing all happen inside that panel. init passes the ids on and
 * only then sizes the window, so it must be called before the dialog is shown. Save closes the
 * dialog only when the panel reports success, and the close button and the window frame both
 * dispose without saving. getInfoSatznr keeps answering from the panel after the dialog is gone.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;

/**
 * Modal entry of the service information (e.g. a recipe) for one customer and service through
 * csInformationseingabe2. After closing, getInfoSatznr gives the saved record, or the one passed
 * to init when nothing was saved (0 for none).
 */
public class csInformationDialog2 extends javax.swing.JDialog {

    /**
     * Unlike its sibling dialogs it does not pack here, because the fields the panel shows are
     * only known once init has loaded them.
     */
    public csInformationDialog2(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
    }

    /**
     * infoSatznr above 0 edits that stored record, otherwise the fields of the service's
     * information group are offered empty.
     */
    public void init(int persSatznr, int infoSatznr, int dlSatznr) {
        // The panel expects the information record first and the person second, the reverse of
        // this method's parameter order.
        eingabe.initEingabe(infoSatznr, persSatznr, dlSatznr);
        // Packed after the panel has been filled, so the window fits the number of fields of that
        // service's group.
        pack();
        setLocationRelativeTo(getParent());
    }

    public int getInfoSatznr() {
        // Still valid after dispose, since the panel object outlives the window; it reflects the
        // last successful save or else the number passed to init.
        return eingabe.getInfoSatzNr();
    }

    private void button_speichernMouseReleased(java.awt.event.MouseEvent evt) {
        // With unfilled mandatory fields the user may refuse to save; the dialog then stays open.
        if (eingabe.speicherInformationen(true)) {
            dispose();
        }
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        button_speichern = new pelbeNia.Steuerelemente.csCircleButton();
        button_speichern.setToolTipText("Speichern");
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden ohne Speichern");
        eingabe = new pelbeNia.Steuerelemente.csInformationseingabe2();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Informationen zur Dienstleistung");
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setName("Dunkel"); // NOI18N
        panel_header.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        // Right-aligned flow puts the title and both buttons together at the right edge of the
        // header.
        panel_header.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.RIGHT, 10, 0));

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        label_ueberschrift.setText("Informationen");
        panel_header.add(label_ueberschrift);

        button_speichern.setIconName("ico_speichern");
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_header.add(button_speichern);

        button_ende.setIconName("ico_ende");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // Input is discarded without asking, and getInfoSatznr then returns the number
                // given to init.
                dispose();
            }
        });
        panel_header.add(button_ende);
        mainpanel.add(panel_header, java.awt.BorderLayout.NORTH);

        mainpanel.add(eingabe, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private pelbeNia.Steuerelemente.csCircleButton button_speichern;
    private pelbeNia.Steuerelemente.csInformationseingabe2 eingabe;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_header;
}
