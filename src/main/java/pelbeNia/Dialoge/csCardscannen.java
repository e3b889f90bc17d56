/*
 * Shows a borderless dialog with one text field for a card barcode. Enter in the field and a click
 * on the confirm button both lead to uebernehmen, which stores the trimmed text in the shared
 * static CBasis.BarcodeString and disposes the dialog. The round close button in the header only
 * disposes it. A caller reads the result after the dialog has closed, so with a modal dialog the
 * read follows the return of setVisible.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

/**
 * Asks for the barcode of a card. A scanner types the code and ends it with Enter; it can also be
 * typed and confirmed with the button. The code goes to CBasis.BarcodeString, which
 * CBasis.getBarcodeFromDialog returns; closing the dialog leaves it empty.
 */
public class csCardscannen extends javax.swing.JDialog {

    public csCardscannen(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // Colours are applied after initComponents because they act on the components that method
        // creates inside mainpanel.
        themes.Setze_Farben(mainpanel);
        // Centering comes after the pack at the end of initComponents, so the final size is known;
        // with a null parent the dialog is centered on the screen.
        setLocationRelativeTo(getParent());
    }

    private void initComponents() {
        mainpanel = new javax.swing.JPanel();
        panel_oben = new javax.swing.JPanel();
        label_oben = new javax.swing.JLabel();
        csCircleButton1 = new csCircleButton();
        csCircleButton1.setToolTipText("Abbrechen");
        panel = new javax.swing.JPanel();
        label_hinweis = new javax.swing.JLabel();
        barcode = new javax.swing.JTextField();
        button_ok = new csHoverButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Card scannen");
        // Without decorations there is no title bar close box, so the round header button is the
        // only way to leave without a code.
        setUndecorated(true);

        mainpanel.setBorder(javax.swing.BorderFactory.createLineBorder(themes.label_foreground, 2));
        mainpanel.setLayout(new java.awt.BorderLayout(0, 5));

        panel_oben.setName("Dunkel"); // NOI18N
        panel_oben.setLayout(new java.awt.BorderLayout());
        label_oben.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        label_oben.setText(" Card scannen");
        panel_oben.add(label_oben, java.awt.BorderLayout.CENTER);
        csCircleButton1.setIconName("ICO_ENDE");
        // A click only disposes the dialog; CBasis.BarcodeString is not written on this path.
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(csCircleButton1, java.awt.BorderLayout.EAST);
        mainpanel.add(panel_oben, java.awt.BorderLayout.NORTH);

        panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        // Three equal rows hold the hint, the field and the button, with a 10-pixel gap between
        // them.
        panel.setLayout(new java.awt.GridLayout(3, 1, 0, 10));
        label_hinweis.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_hinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_hinweis.setText("Bitte scannen Sie jetzt die Card ein.");
        panel.add(label_hinweis);
        barcode.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        barcode.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        // Sixteen columns set the field's preferred width, not a limit on how many characters it
        // accepts.
        barcode.setColumns(16);
        // The scanner ends each code with Enter.
        barcode.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                uebernehmen();
            }
        });
        panel.add(barcode);
        button_ok.setBeschriftung("Übernehmen");
        button_ok.setCenterLabel(true);
        button_ok.setStyle(2);
        // The button reacts to mouse clicks only, so Enter in the field is the keyboard path to
        // uebernehmen.
        button_ok.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                uebernehmen();
            }
        });
        panel.add(button_ok);
        mainpanel.add(panel, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
        pack();
    }

    private void uebernehmen() {
        // trim drops leading and trailing whitespace around the code; an empty field still stores
        // an empty string.
        CBasis.BarcodeString = barcode.getText().trim();
        // dispose ends a modal setVisible call and returns control to the caller, who then reads
        // the barcode.
        dispose();
    }

    private javax.swing.JTextField barcode;
    private csHoverButton button_ok;
    private csCircleButton csCircleButton1;
    private javax.swing.JLabel label_hinweis;
    private javax.swing.JLabel label_oben;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel;
    private javax.swing.JPanel panel_oben;
}
