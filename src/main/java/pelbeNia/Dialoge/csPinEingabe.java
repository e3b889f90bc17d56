/*
 * Shows a frameless window with a large password field and an on-screen number pad, and hands its
 * result back through the static CBasis.PINHash rather than a return value. One of the three
 * Eingabe_MA_ methods must run before the dialog is shown: each sets the prompt and the employee
 * label and clears PINHash. A document listener checks every insertion and, at exactly four
 * characters, stores the hash and closes the dialog. Comparing the old, new and repeated PIN is
 * left to the caller.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csZiffernblockgross;

import javax.swing.SwingUtilities;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

/**
 * Takes one four-digit PIN of an employee, the length csLoginDialog checks. The hash of the entry,
 * computed as there, goes to CBasis.PINHash once the fourth digit is typed; closing the dialog
 * leaves 0, the value for "no PIN".
 */
public class csPinEingabe extends javax.swing.JDialog {

    public csPinEingabe(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        pin.setBackground(themes.panel_background);
        pin.setForeground(themes.label_foreground);
        // Centered again in init_Eingabe after the new texts have been packed, since only then is
        // the final size known.
        setLocationRelativeTo(getParent());
    }

    public void Eingabe_MA_AltePin(int PersSatzNr) {
        init_Eingabe("Bitte geben Sie die bisherige PIN ein für:", PersSatzNr);
    }

    public void Eingabe_MA_NeuePin(int PersSatzNr) {
        init_Eingabe("Bitte geben Sie die neue PIN ein für:", PersSatzNr);
    }

    public void Eingabe_MA_NeuePinWiederholen(int PersSatzNr) {
        init_Eingabe("Bitte wiederholen Sie die neue PIN für:", PersSatzNr);
    }

    private void init_Eingabe(String hinweis, int PersSatzNr) {
        // Cleared first so that closing without a full entry yields 0 even if an earlier entry
        // left a hash.
        CBasis.PINHash = 0;
        label_hinweis.setText(hinweis);
        label_bezeichnung.setText(mitarbeiter_data.getMitarbeiterStringFromSatzNr(PersSatzNr, false));
        pack();
        setLocationRelativeTo(getParent());
    }

    private void initComponents() {
        mainpanel = new javax.swing.JPanel();
        panel_oben = new javax.swing.JPanel();
        label_hinweis = new javax.swing.JLabel();
        csCircleButton1 = new csCircleButton();
        csCircleButton1.setToolTipText("Abbrechen");
        panel = new javax.swing.JPanel();
        label_bezeichnung = new javax.swing.JLabel();
        pin = new javax.swing.JPasswordField();
        csZiffernblockgross1 = new csZiffernblockgross();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("PIN-Eingabe");
        // Without a title bar the only close control is the round button in the header, and the
        // line border below stands in for the missing frame.
        setUndecorated(true);

        mainpanel.setBorder(javax.swing.BorderFactory.createLineBorder(themes.label_foreground, 2));
        mainpanel.setLayout(new java.awt.BorderLayout(0, 5));

        panel_oben.setName("Dunkel"); // NOI18N
        panel_oben.setLayout(new java.awt.BorderLayout());
        label_hinweis.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_hinweis.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panel_oben.add(label_hinweis, java.awt.BorderLayout.CENTER);
        csCircleButton1.setIconName("ICO_ENDE");
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            // Closing here leaves PINHash at the 0 set by init_Eingabe.
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(csCircleButton1, java.awt.BorderLayout.EAST);
        mainpanel.add(panel_oben, java.awt.BorderLayout.NORTH);

        panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 10, 10));
        panel.setLayout(new java.awt.BorderLayout(0, 10));
        label_bezeichnung.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_bezeichnung.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        panel.add(label_bezeichnung, java.awt.BorderLayout.NORTH);
        pin.setFont(new java.awt.Font("sansserif", 1, 48)); // NOI18N
        pin.setHorizontalAlignment(javax.swing.JTextField.CENTER);
        pin.setBorder(javax.swing.BorderFactory.createMatteBorder(0, 0, 1, 0, themes.label_foreground));
        // Only insertions are checked, so a PIN typed digit by digit is taken as soon as the
        // fourth digit arrives.
        pin.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                pinUpdate();
            }
            // Removals are ignored, so deleting from five characters back to four does not submit
            // anything.
            public void removeUpdate(DocumentEvent evt) {
            }
            public void changedUpdate(DocumentEvent evt) {
            }
        });
        panel.add(pin, java.awt.BorderLayout.CENTER);
        csZiffernblockgross1.setBorder(null);
        panel.add(csZiffernblockgross1, java.awt.BorderLayout.SOUTH);
        mainpanel.add(panel, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
        pack();
    }

    private void pinUpdate() {
        // Hashed as a String; for example, "1234" gives 49, 1569, 48690 and finally 1509442
        // through String.hashCode.
        String PIN = new String(pin.getPassword());
        // Only the length is checked, not whether the characters are digits, and a single
        // insertion that jumps past four, such as pasting five characters, never triggers.
        if (PIN.length() == 4) {
            CBasis.PINHash = PIN.hashCode();
            // Closed after the document event, which must not be left half way.
            SwingUtilities.invokeLater(this::dispose);
        }
    }

    private csCircleButton csCircleButton1;
    private csZiffernblockgross csZiffernblockgross1;
    private javax.swing.JLabel label_bezeichnung;
    private javax.swing.JLabel label_hinweis;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel;
    private javax.swing.JPanel panel_oben;
    private javax.swing.JPasswordField pin;
}
