/*
 * Collects the receipt choice after a sale and hands it back through the shared static
 * CBasis.TEMP_OPTION rather than a return value, so the caller reads that field once the modal
 * dialog has closed. Init resets the option and stores the receipt number that the mail handler
 * later exports. Only the print button sets 1; mailing, "Kein Bon" and closing the window all
 * leave 0. The mail path needs PrintUtil to produce a PDF file path and CsSendmail to send it, and
 * any failure there keeps the dialog open.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.themes;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Asks after checkout how the customer gets the receipt: printed, as PDF by e-mail, or not at
 * all. The choice to print is handed back in CBasis.TEMP_OPTION (1 = print); mailing is done
 * here. Init must be called before the dialog is shown.
 */
public class csEmailBon extends javax.swing.JDialog {
    /**
     * Receipt number stored by Init and read only by the mail handler; if Init is skipped it stays
     * 0 and that 0 is what the PDF export receives.
     */
    private int BelegNr;

    public csEmailBon(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        // Packed once here; Init only changes the text of a field with a fixed 30-column preferred
        // width, so no second pack is needed.
        pack();
        setLocationRelativeTo(getParent());
    }

    /**
     * Prefills the address from the customer's contact record; without one the field stays
     * empty. Until the user chooses, nothing is printed.
     */
    public void Init(int PersSatzNr, int BelegNr) {
        this.BelegNr = BelegNr;
        // Reset first so that a 1 left by an earlier print choice does not carry over into this
        // sale when the user closes the window or picks "Kein Bon".
        CBasis.TEMP_OPTION = 0;
        try {
            // Scoped by the global anwid and gesch as well as the person; if several rows match,
            // only the first one read is used.
            String sql = "select kont_email from personen_kontaktdaten where anwid = ? and gesch = ? and kont_persnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, PersSatzNr);
            ResultSet rs = ps.executeQuery();
            // No contact row or a NULL address leaves the field as it was, which is empty for a
            // newly built dialog.
            if (rs.next() && rs.getString("kont_email") != null) {
                txt_email.setText(rs.getString("kont_email"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (Exception ex) {
            // Lookup errors are only logged, so the dialog still opens, just without a prefilled
            // address.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void button_druckenMouseReleased(java.awt.event.MouseEvent evt) {
        // Only signals the caller; nothing is printed in this dialog.
        CBasis.TEMP_OPTION = 1;
        dispose();
    }

    /**
     * The receipt is exported as PDF and sent as attachment. A failed export or send is
     * reported and the dialog stays open, so the user can print instead.
     */
    private void button_mailMouseReleased(java.awt.event.MouseEvent evt) {
        // Trimmed so that an entry of only spaces counts as empty and is rejected; no further
        // check of the address format is made.
        String empfaenger = txt_email.getText().trim();
        if (empfaenger.isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie eine E-Mailadresse ein!", "Keine E-Mailadresse", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Built before the try so the catch block can show the same subject in its error message.
        String betreff = "Ihr Kassenbeleg / " + CBasis.firmenkopf;
        try {
            String pfad = PrintUtil.BonPDFDruck(BelegNr, this);
            // An empty path means no PDF was written; throwing turns this into the same error
            // report as a failed send, and a null path would also end in that catch.
            if (pfad.isEmpty()) {
                throw new Exception("Der Beleg konnte nicht als PDF erstellt werden!");
            }
            // The meta charset tag makes the umlauts in the HTML body show correctly; the body is
            // signed with the same firmenkopf as the subject.
            CsSendmail.SendMailWithAttachment(empfaenger, betreff, "<html><meta charset=\"utf-8\">Vielen Dank für Ihren Besuch!<br><br>Im Anhang erhalten Sie Ihren Kassenbeleg.<br><br>Mit freundlichen Grüßen<br>" + CBasis.firmenkopf, pfad);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
            CsSendmail.showMailErrorMsg(ex, empfaenger, betreff);
            // Leaving here keeps the dialog open with TEMP_OPTION still 0, so the user can retry,
            // print or choose no receipt.
            return;
        }
        // Set explicitly so that a mailed receipt is never printed as well.
        CBasis.TEMP_OPTION = 0;
        dispose();
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        label_ueberschrift = new javax.swing.JLabel();
        panel_inhalt = new javax.swing.JPanel();
        label_hinweis = new javax.swing.JLabel();
        txt_email = new javax.swing.JTextField();
        panel_buttons = new javax.swing.JPanel();
        button_drucken = new pelbeNia.Steuerelemente.csHoverButton();
        button_mail = new pelbeNia.Steuerelemente.csHoverButton();
        button_keinbon = new pelbeNia.Steuerelemente.csHoverButton();

        // Closing through the window frame acts like "Kein Bon": TEMP_OPTION keeps the 0 set by
        // Init.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Kassenbeleg");
        setResizable(false);

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        mainpanel.setLayout(new java.awt.BorderLayout(10, 10));

        label_ueberschrift.setFont(new java.awt.Font("SansSerif", 1, 20)); // NOI18N
        label_ueberschrift.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_ueberschrift.setText("Kassenbeleg drucken oder per E-Mail senden?");
        mainpanel.add(label_ueberschrift, java.awt.BorderLayout.NORTH);

        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel_inhalt.setLayout(new java.awt.BorderLayout(5, 5));
        label_hinweis.setFont(new java.awt.Font("SansSerif", 1, 12)); // NOI18N
        label_hinweis.setText("Der Beleg wird als PDF an folgende E-Mailadresse gesendet:");
        panel_inhalt.add(label_hinweis, java.awt.BorderLayout.NORTH);
        txt_email.setColumns(30);
        panel_inhalt.add(txt_email, java.awt.BorderLayout.CENTER);
        mainpanel.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_buttons.setPreferredSize(new java.awt.Dimension(600, 60));
        // One row of three equal cells, so each of the three buttons gets the same width within
        // the fixed 600-pixel panel.
        panel_buttons.setLayout(new java.awt.GridLayout(1, 3, 10, 0));

        button_drucken.setBeschriftung("Bon drucken");
        button_drucken.setIconName("ico_drucken");
        button_drucken.setStyle(2);
        button_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_druckenMouseReleased(evt);
            }
        });
        panel_buttons.add(button_drucken);

        button_mail.setBeschriftung("Per E-Mail senden");
        button_mail.setStyle(2);
        button_mail.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_mailMouseReleased(evt);
            }
        });
        panel_buttons.add(button_mail);

        button_keinbon.setBeschriftung("Kein Bon");
        button_keinbon.setIconName("ICO_ABBRUCH");
        button_keinbon.setStyle(2);
        button_keinbon.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                // Leaves TEMP_OPTION at the 0 set by Init, which tells the caller not to print.
                dispose();
            }
        });
        panel_buttons.add(button_keinbon);
        mainpanel.add(panel_buttons, java.awt.BorderLayout.SOUTH);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csHoverButton button_drucken;
    private pelbeNia.Steuerelemente.csHoverButton button_keinbon;
    private pelbeNia.Steuerelemente.csHoverButton button_mail;
    private javax.swing.JLabel label_hinweis;
    private javax.swing.JLabel label_ueberschrift;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_buttons;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JTextField txt_email;
}
