/*
 * Shows the amount and runs one card payment through a SwingWorker as soon as the window opens.
 * The worker opens the terminal connection, registers, authorizes the amount in cents and always
 * closes the connection. Its status messages reach label_status on the event thread, and done
 * stores the outcome and disposes the dialog. setZahlbetrag must be called before the dialog is
 * shown, since the payment starts from windowOpened.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Standardroutinen.zvt.ZVTDevice;
import pelbeNia.Standardroutinen.zvt.ZVTException;

import java.util.List;
import java.util.logging.Level;

import javax.swing.SwingWorker;

/**
 * Runs one card payment on the EC terminal in CBasis.EC_Terminal while it is shown.
 * CBasis.ZahlungOK becomes true only when the terminal's authorization completed without error;
 * a refused, aborted or failed payment leaves it false. The dialog stays open until the terminal
 * has answered, so an abort cannot hide a payment the terminal still approves.
 */
public class csECCashDialog extends javax.swing.JDialog {

    /**
     * Set by setZahlbetrag; it stays 0 if that method is never called.
     */
    private double Zahlbetrag;
    /**
     * Null until the window opens; abbrechen uses it to tell a running payment from no payment or
     * a finished one.
     */
    private SwingWorker<Boolean, String> zahlung;

    public csECCashDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        themes.Setze_Farben(mainpanel);
        pack();
    }

    /**
     * Amount in the currency's main unit; the terminal is sent it in cents.
     */
    public void setZahlbetrag(double Zahlbetrag) {
        this.Zahlbetrag = Zahlbetrag;
        label_betrag.setText(FormatUtil.CSWaehrung(Zahlbetrag));
    }

    private void starteZahlung() {
        // Reset before the worker starts, so a payment that never reaches done counts as unpaid.
        CBasis.ZahlungOK = false;
        final ZVTDevice terminal = CBasis.EC_Terminal;
        // Rounds to the nearest cent, so a product just below a whole number after binary
        // arithmetic still gives that number of cents; 12.50 gives 1250.
        final long cent = Math.round(Zahlbetrag * 100);
        zahlung = new SwingWorker<Boolean, String>() {
            @Override
            protected Boolean doInBackground() throws ZVTException {
                // publish hands the text to process on the event thread; the background code never
                // touches labels itself.
                publish("Verbindung zum EC-Terminal wird hergestellt...");
                terminal.openConnection();
                try {
                    // On the freshly opened connection, registration with an empty string comes
                    // before the authorization.
                    terminal.registration("");
                    publish("Bitte Karte einstecken und den Anweisungen am EC-Terminal folgen.");
                    // Returns true only if the authorization returns without throwing; a
                    // ZVTException leaves doInBackground and reaches done through get.
                    terminal.authorization(cent);
                    return true;
                } finally {
                    // The connection is closed in every case, including after an error or an
                    // abort.
                    terminal.closeConnection();
                }
            }

            @Override
            protected void process(List<String> meldungen) {
                // Several published messages can arrive in one call, and only the newest is shown.
                label_status.setText(meldungen.get(meldungen.size() - 1));
            }

            @Override
            protected void done() {
                try {
                    // get rethrows a failure of doInBackground wrapped in an ExecutionException,
                    // which the catch turns into false.
                    CBasis.ZahlungOK = get();
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, "EC-Zahlung nicht erfolgreich", ex);
                    CBasis.ZahlungOK = false;
                }
                // The dialog closes only here, or in abbrechen when no payment is running, so it
                // waits for the terminal's answer.
                dispose();
            }
        };
        zahlung.execute();
    }

    /**
     * Asks the terminal to abort, then closes the connection so the running authorization ends
     * with an error unless the terminal had already approved. The result still comes from it.
     */
    private void abbrechen() {
        // Before the worker exists or after it has finished there is nothing to abort, so the
        // dialog just closes.
        if (zahlung == null || zahlung.isDone()) {
            dispose();
            return;
        }
        // The button is disabled so the abort is sent only once; the dialog then waits for done to
        // close it.
        button_abbrechen.setEnabled(false);
        label_status.setText("Abbruch wird an das EC-Terminal gesendet...");
        // A separate thread keeps the event thread free while the terminal call blocks.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    CBasis.EC_Terminal.abort();
                } catch (ZVTException ex) {
                    Privalix.LOGGER.log(Level.WARNING, null, ex);
                } finally {
                    CBasis.EC_Terminal.closeConnection();
                }
            }
        }).start();
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        label_titel = new javax.swing.JLabel();
        label_betrag = new javax.swing.JLabel();
        label_status = new javax.swing.JLabel();
        button_abbrechen = new pelbeNia.Steuerelemente.csHoverButton();

        // A window close request does nothing by itself; windowClosing routes it to abbrechen, so
        // closing never skips the terminal's answer.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("EC-Cash Zahlung");
        setUndecorated(true);
        setResizable(false);
        addWindowListener(new java.awt.event.WindowAdapter() {
            // The payment starts only once the dialog is visible, which is why the caller must set
            // the amount first.
            public void windowOpened(java.awt.event.WindowEvent evt) {
                starteZahlung();
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                abbrechen();
            }
        });

        mainpanel.setBorder(javax.swing.BorderFactory.createCompoundBorder(javax.swing.BorderFactory.createLineBorder(themes.LineBorder, 5), javax.swing.BorderFactory.createEmptyBorder(20, 20, 20, 20)));
        mainpanel.setPreferredSize(new java.awt.Dimension(520, 300));
        mainpanel.setLayout(new java.awt.GridLayout(4, 1, 0, 10));

        label_titel.setFont(new java.awt.Font("sansserif", 1, 20)); // NOI18N
        label_titel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        label_titel.setText("Zahlung per EC-Terminal");
        mainpanel.add(label_titel);

        label_betrag.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        label_betrag.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mainpanel.add(label_betrag);

        label_status.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        label_status.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        mainpanel.add(label_status);

        button_abbrechen.setBeschriftung("Abbrechen");
        button_abbrechen.setCenterLabel(true);
        button_abbrechen.setStyle(2);
        button_abbrechen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                abbrechen();
            }
        });
        mainpanel.add(button_abbrechen);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
    }

    private pelbeNia.Steuerelemente.csHoverButton button_abbrechen;
    private javax.swing.JLabel label_betrag;
    private javax.swing.JLabel label_status;
    private javax.swing.JLabel label_titel;
    private javax.swing.JPanel mainpanel;
}
