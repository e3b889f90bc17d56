/*
 * Opens a dialog filled by a heading, a close button and a MaUmsatzListeDynamisch below them. The
 * constructor builds the components, themes them and lets CBasis set the dialog to full size. It
 * then writes the list's public modus and ut fields and only after that calls loadUmsatzTacho, so
 * the first load runs with those values in place.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.MaUmsatzListeDynamisch;

/**
 * Shows the turnover tachos of all employees for the capture date, starting on the day's total
 * turnover; the list's own buttons switch mode and turnover type.
 */
public class UmsatztachoDialog extends javax.swing.JDialog {

    public UmsatztachoDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        // The size comes from CBasis.setDialogFullSize alone; initComponents calls no pack.
        CBasis.setDialogFullSize(this);
        // modus and ut are public fields of the list, written directly here; the list's own
        // buttons change them afterwards.
        maUmsatzListe.modus = MaUmsatzListeDynamisch.MODUS_TAGESUMSATZ;
        maUmsatzListe.ut = 0;
        maUmsatzListe.loadUmsatzTacho();
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        maUmsatzListe = new MaUmsatzListeDynamisch();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Umsatztacho");

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setName("Dunkel"); // NOI18N
        panel_header.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        panel_header.setLayout(new java.awt.BorderLayout());

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_ueberschrift.setText("UMSATZTACHO");
        panel_header.add(label_ueberschrift, java.awt.BorderLayout.CENTER);

        button_ende.setIconName("ico_ende");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dispose();
            }
        });
        panel_header.add(button_ende, java.awt.BorderLayout.EAST);
        mainpanel.add(panel_header, java.awt.BorderLayout.NORTH);
        // The list takes the CENTER area and so gets all the space left below the header.
        mainpanel.add(maUmsatzListe, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private javax.swing.JLabel label_ueberschrift;
    private MaUmsatzListeDynamisch maUmsatzListe;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_header;
}
