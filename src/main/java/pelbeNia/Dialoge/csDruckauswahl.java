/*
 * Offers two print actions for one receipt number, kept in BelegNr, and a cancel button. Each
 * print button disposes the dialog first and then calls PrintUtil with that number, true and the
 * dialog's owner; cancel only disposes. The number has to be set with setBelegNr before the dialog
 * is shown, because the buttons read it at the moment they are pressed.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.themes;

/**
 * Print choice for a receipt shown in a preview: a copy of the till receipt or a copy of the
 * invoice. setBelegNr must be called before a button is used.
 */
public class csDruckauswahl extends javax.swing.JDialog {
    /**
     * This stays 0 until setBelegNr is called, and both print buttons read it when clicked.
     */
    private int BelegNr;

    public csDruckauswahl(javax.swing.JDialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        // pack is called here because initComponents does not call it; the panel's preferred size
        // of 360 by 280 sets the size of the dialog, which is also not resizable.
        pack();
        // Placed after pack so the centering uses the final size.
        setLocationRelativeTo(getParent());
    }

    public void setBelegNr(int BelegNr) {
        this.BelegNr = BelegNr;
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        button_bon = new pelbeNia.Steuerelemente.csHoverButton();
        button_rechnung = new pelbeNia.Steuerelemente.csHoverButton();
        button_abbruch = new pelbeNia.Steuerelemente.csHoverButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Druckauswahl");
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setPreferredSize(new java.awt.Dimension(360, 280));
        // Four equal rows hold the heading and the three buttons.
        mainpanel.setLayout(new java.awt.GridLayout(4, 1, 0, 10));

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        label_ueberschrift.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_ueberschrift.setText("Was möchten Sie drucken?");
        mainpanel.add(label_ueberschrift);

        button_bon.setBeschriftung("Bon (Kopie)");
        button_bon.setIconName("ico_drucken");
        button_bon.setStyle(2);
        button_bon.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // The dialog is disposed before printing so the choice is gone while the print
                // runs; getParent still returns the owner after dispose.
                dispose();
                PrintUtil.BonDruck(BelegNr, true, getParent());
            }
        });
        mainpanel.add(button_bon);

        button_rechnung.setBeschriftung("Rechnung (Kopie)");
        button_rechnung.setIconName("ico_drucken");
        button_rechnung.setStyle(2);
        button_rechnung.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dispose();
                // Follows the same order as the receipt copy, with the invoice print instead.
                PrintUtil.RechnungsDruck(BelegNr, true, getParent());
            }
        });
        mainpanel.add(button_rechnung);

        button_abbruch.setBeschriftung("Abbrechen");
        button_abbruch.setIconName("ICO_ABBRUCH");
        button_abbruch.setStyle(2);
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dispose();
            }
        });
        mainpanel.add(button_abbruch);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csHoverButton button_abbruch;
    private pelbeNia.Steuerelemente.csHoverButton button_bon;
    private pelbeNia.Steuerelemente.csHoverButton button_rechnung;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
}
