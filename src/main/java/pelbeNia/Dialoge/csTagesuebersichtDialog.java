/*
 * Shows the till receipts of the capture date in a full-size dialog, with the list in the centre
 * and a position preview on the right. The constructor builds the window and links the preview to
 * the list. setConn must be called afterwards, because it hands over the till's connection and
 * only then loads the day's receipts.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;

import com.cs.shared.DateUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.themes;

/**
 * Day overview of the till: lists the receipts of the capture date with a preview of the
 * selected one. The list's own actions load, cancel or copy a receipt through the till's
 * connection and close this dialog through Startbildschirm.Tagesuebersicht.
 */
public class csTagesuebersichtDialog extends javax.swing.JDialog {

    public csTagesuebersichtDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        // initComponents creates mainpanel and the other components that the following lines use.
        initComponents();
        themes.Setze_Farben(mainpanel);
        CBasis.setDialogFullSize(this);
        // The heading is built once from the capture date and its weekday and does not follow
        // later changes of that date.
        label_ueberschrift.setText("Tagesübersicht für " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", den " + CBasis.erfassungsdatum);
        tab_erfassungen.setPosVorschau(belegvorschau);
    }

    /**
     * Hands the till's connection to the list and loads the receipts of the capture date.
     */
    public void setConn(KassenConnection Conn) {
        // The connection is set before the receipts are loaded, so the list already has it when
        // its actions run.
        tab_erfassungen.setKConn(Conn);
        tab_erfassungen.initTageserfassungen(CBasis.erfassungsdatum);
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_header = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        button_ende = new pelbeNia.Steuerelemente.csCircleButton();
        button_ende.setToolTipText("Beenden");
        tab_erfassungen = new pelbeNia.Steuerelemente.csErfassungenTable();
        belegvorschau = new pelbeNia.Steuerelemente.csBelegPositionen();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Tagesübersicht");

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_header.setName("Dunkel"); // NOI18N
        panel_header.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 10, 5, 10));
        panel_header.setLayout(new java.awt.BorderLayout());

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        panel_header.add(label_ueberschrift, java.awt.BorderLayout.CENTER);

        button_ende.setIconName("ico_ende");
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // Closing only disposes this window; nothing in this class closes or resets the
                // till connection handed to setConn.
                dispose();
            }
        });
        panel_header.add(button_ende, java.awt.BorderLayout.EAST);
        mainpanel.add(panel_header, java.awt.BorderLayout.NORTH);

        mainpanel.add(tab_erfassungen, java.awt.BorderLayout.CENTER);

        // The preview gets a preferred width of 480 on the east side, and the list in the centre
        // takes the remaining space.
        belegvorschau.setPreferredSize(new java.awt.Dimension(480, 600));
        mainpanel.add(belegvorschau, java.awt.BorderLayout.EAST);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csBelegPositionen belegvorschau;
    private pelbeNia.Steuerelemente.csCircleButton button_ende;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_header;
    private pelbeNia.Steuerelemente.csErfassungenTable tab_erfassungen;
}
