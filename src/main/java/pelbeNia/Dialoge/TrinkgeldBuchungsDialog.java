/*
 * Asks for a tip amount in a small modal dialog. When the amount is positive, the dialog closes
 * and passes it to CKassenUtil.TrinkgeldUmsatzChef for booking. The dialog is owned by the active
 * window and blocks the whole application while open. Cancelling or closing the window books
 * nothing.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.themes;

import javax.swing.JOptionPane;

/**
 * Books a tip for the owner, entered at the settlement, through CKassenUtil.TrinkgeldUmsatzChef,
 * which also creates the withdrawal receipt when UEZAHLUNG_CHEF_ENTNAHME is set.
 */
public class TrinkgeldBuchungsDialog extends javax.swing.JDialog {

    public TrinkgeldBuchungsDialog() {
        // APPLICATION_MODAL blocks input to every other window of the application until this
        // dialog closes.
        super(CBasis.getActiveWindow(), java.awt.Dialog.ModalityType.APPLICATION_MODAL);
        initComponents();
        themes.Setze_Farben(mainpanel);
        // pack runs after theming and sizes the dialog to the 420 by 220 preferred size of
        // mainpanel, so the centring that follows uses that size.
        pack();
        setLocationRelativeTo(getParent());
    }

    private void button_buchenMouseReleased(java.awt.event.MouseEvent evt) {
        // The amount comes from the field's getDouble; zero and negative values are turned away
        // below.
        double betrag = txt_betrag.getDouble();
        // A value of 0 or less, such as 0.0 or -5.0, shows a warning and keeps the dialog open,
        // with focus back in the field for correction.
        if (betrag <= 0) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie einen Betrag größer 0 ein!", "Ungültiger Betrag", JOptionPane.WARNING_MESSAGE);
            txt_betrag.requestFocus();
            return;
        }
        // The dialog is disposed first, so it is already closed when TrinkgeldUmsatzChef runs; the
        // call still runs inside this handler on the event thread.
        dispose();
        CKassenUtil.TrinkgeldUmsatzChef(betrag);
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        label_betrag = new javax.swing.JLabel();
        txt_betrag = new pelbeNia.Steuerelemente.csTextField();
        panel_buttons = new javax.swing.JPanel();
        button_buchen = new pelbeNia.Steuerelemente.csHoverButton();
        button_abbruch = new pelbeNia.Steuerelemente.csHoverButton();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Trinkgeld Chef verbuchen");
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setPreferredSize(new java.awt.Dimension(420, 220));
        // Four equal rows: heading, label, amount field and the button row.
        mainpanel.setLayout(new java.awt.GridLayout(4, 1, 0, 10));

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        label_ueberschrift.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_ueberschrift.setText("Trinkgeld Chef verbuchen");
        mainpanel.add(label_ueberschrift);

        label_betrag.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_betrag.setText("Trinkgeldbetrag:");
        mainpanel.add(label_betrag);

        txt_betrag.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        // Amounts are right-aligned in the field.
        txt_betrag.setHorizontalAlignment(javax.swing.JTextField.RIGHT);
        mainpanel.add(txt_betrag);

        panel_buttons.setLayout(new java.awt.GridLayout(1, 2, 10, 0));
        button_buchen.setBeschriftung("Verbuchen");
        button_buchen.setIconName("ico_speichern");
        button_buchen.setStyle(2);
        button_buchen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_buchenMouseReleased(evt);
            }
        });
        panel_buttons.add(button_buchen);

        button_abbruch.setBeschriftung("Abbrechen");
        button_abbruch.setIconName("ICO_ABBRUCH");
        button_abbruch.setStyle(2);
        button_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                dispose();
            }
        });
        panel_buttons.add(button_abbruch);
        mainpanel.add(panel_buttons);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csHoverButton button_abbruch;
    private pelbeNia.Steuerelemente.csHoverButton button_buchen;
    private javax.swing.JLabel label_betrag;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_buttons;
    private pelbeNia.Steuerelemente.csTextField txt_betrag;
}
