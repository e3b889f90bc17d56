/*
 * Shows one text field whose meaning depends on the constructor flag: the firm header of a new
 * business area, or the serial number. The area number is computed once in the constructor and
 * used both in the hint and in the insert, so the number shown is the one stored. The window has
 * no title bar and ignores close requests, so the only ways out are abbrechen and a successful
 * einrichten, which disposes the dialog, shows a message and restarts the program. After a failed
 * attempt the dialog stays open with the entry kept.
 */
package privalix;

import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Setup wizard. Without zusatzGeschaeftsbereich (Privalix.main, no serial yet) it takes the serial
 * number from the licence letter and hands it to the box, which checks it against the licence;
 * the program then restarts and comes back here as long as the box reports no valid serial. With
 * zusatzGeschaeftsbereich (csKonvertAuswahl, access LOKAL) it creates the next free business area
 * of the current user in firmenstamm, makes it this workstation's area and restarts; whether that
 * area may book is still decided by its licence. Cancelling ends the program, or for an
 * additional area returns to the start screen.
 */
public class EinrichtungsDialog extends javax.swing.JDialog {

    /**
     * Fixed at construction; it selects the texts, the branch taken in einrichten and what
     * abbrechen does.
     */
    private final boolean zusatzGeschaeftsbereich;
    /**
     * Set only when zusatzGeschaeftsbereich is true; otherwise it stays 0 and no code path reads
     * it.
     */
    private int neuesGesch;

    public EinrichtungsDialog(boolean zusatzGeschaeftsbereich) {
        // No owner frame, modal, so setVisible blocks its caller until the dialog is disposed.
        super((java.awt.Frame) null, true);
        this.zusatzGeschaeftsbereich = zusatzGeschaeftsbereich;
        initComponents();
        if (zusatzGeschaeftsbereich) {
            // Read from the database before the dialog is shown, so the hint can name the number.
            neuesGesch = getFreieGeschNr();
            label_oben.setText(" Zusätzlicher Geschäftsbereich");
            label_hinweis.setText("<html>Der neue Geschäftsbereich erhält die Nr. " + neuesGesch + ".<br>"
                    + "Bitte geben Sie seine Bezeichnung (Firmenkopf) ein:</html>");
        } else {
            label_oben.setText(" Ersteinrichtung");
            label_hinweis.setText("<html>Bitte geben Sie die Seriennummer aus Ihrem Lizenzschreiben ein.<br>"
                    + "Sie wird an die Box übermittelt und dort geprüft.</html>");
        }
        // Theming runs after the texts are set, once all components exist.
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(null);
    }

    private void initComponents() {
        mainpanel = new javax.swing.JPanel();
        panel_oben = new javax.swing.JPanel();
        label_oben = new javax.swing.JLabel();
        csCircleButton1 = new csCircleButton();
        csCircleButton1.setToolTipText("Abbrechen");
        panel = new javax.swing.JPanel();
        label_hinweis = new javax.swing.JLabel();
        eingabe = new javax.swing.JTextField();
        button_einrichten = new csHoverButton();

        // With DO_NOTHING_ON_CLOSE and no decorations, the close button and a completed setup are
        // the only exits.
        setDefaultCloseOperation(javax.swing.WindowConstants.DO_NOTHING_ON_CLOSE);
        setTitle("Einrichtungsassistent");
        setUndecorated(true);

        // With no title bar, this line border marks the window's edge.
        mainpanel.setBorder(javax.swing.BorderFactory.createLineBorder(themes.label_foreground, 2));
        mainpanel.setLayout(new java.awt.BorderLayout(0, 5));

        panel_oben.setName("Dunkel"); // NOI18N
        panel_oben.setLayout(new java.awt.BorderLayout());
        label_oben.setFont(new java.awt.Font("sansserif", 1, 28)); // NOI18N
        panel_oben.add(label_oben, java.awt.BorderLayout.CENTER);
        csCircleButton1.setIconName("ICO_ENDE");
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                abbrechen();
            }
        });
        panel_oben.add(csCircleButton1, java.awt.BorderLayout.EAST);
        mainpanel.add(panel_oben, java.awt.BorderLayout.NORTH);

        panel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 20, 20, 20));
        // Three equal rows: hint, entry field, button.
        panel.setLayout(new java.awt.GridLayout(3, 1, 0, 10));
        label_hinweis.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        panel.add(label_hinweis);
        eingabe.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        eingabe.setColumns(24);
        panel.add(eingabe);
        button_einrichten.setBeschriftung("Einrichtung abschließen");
        button_einrichten.setCenterLabel(true);
        button_einrichten.setStyle(2);
        button_einrichten.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                einrichten();
            }
        });
        panel.add(button_einrichten);
        mainpanel.add(panel, java.awt.BorderLayout.CENTER);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);
        pack();
    }

    private void abbrechen() {
        // The dialog is disposed first. An additional area returns to the program's start through
        // starte_privalix, while the first setup ends the JVM with status 0 without sending
        // anything.
        dispose();
        if (zusatzGeschaeftsbereich) {
            Privalix.starte_privalix();
        } else {
            System.exit(0);
        }
    }

    private void einrichten() {
        // The entry is trimmed; an empty or blank entry only shows a warning and leaves the dialog
        // open.
        String wert = eingabe.getText().trim();
        if (wert.isEmpty()) {
            JOptionPane.showMessageDialog(this, zusatzGeschaeftsbereich ? "Bitte geben Sie eine Bezeichnung ein!" : "Bitte geben Sie die Seriennummer ein!",
                    "Eingabe fehlt", JOptionPane.WARNING_MESSAGE);
            return;
        }
        String msg;
        try {
            if (zusatzGeschaeftsbereich) {
                // Der Firmenkopf kann maximal 49 Zeichen enthalten.
                if (wert.length() > 49) {
                    // For example, a 60-character name keeps only its first 49 characters.
                    wert = wert.substring(0, 49);
                }
                // The row ties the current user's anwid to the new number. GESCH is changed only
                // after this insert succeeded, so a failed insert leaves the workstation on its
                // old area.
                try (PreparedStatement ps = MySQLConnection.GetStatement("insert into firmenstamm (anwid, gesch, fs_firmenkopf) values (?,?,?)")) {
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, neuesGesch);
                    ps.setString(3, wert);
                    ps.execute();
                }
                // setConfig followed by storeConfig writes GESCH before the restart below, which
                // makes the new area this workstation's.
                CConfig.setConfig("GESCH", String.valueOf(neuesGesch));
                CConfig.storeConfig();
                msg = "Der Geschäftsbereich Nr. " + neuesGesch + " wurde eingerichtet!";
            } else {
                // Only sent: the box checks the serial and reports it back at the next start.
                CBasis.Seriennummer = wert;
                // Net_SAVE_SSL_SERIAL takes no argument, so the serial is placed in
                // CBasis.Seriennummer first.
                CTransactionUtil.Net_SAVE_SSL_SERIAL();
                msg = "Die Seriennummer wurde an die Box übermittelt!";
            }
        } catch (Exception ex) {
            // A failure of the insert, the config or the transfer is logged and shown as a general
            // message; the return keeps the dialog and its entry for another attempt.
            Privalix.LOGGER.log(Level.SEVERE, "Fehler bei der Einrichtung!", ex);
            JOptionPane.showMessageDialog(this, "Bei der Einrichtung trat ein Fehler auf!\n"
                    + "Sollte das Problem weiterhin bestehen, wenden Sie sich bitte an den Support.", "Fehler bei der Einrichtung", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // Disposed before the message, so only the message is on screen before Restart_Privalix
        // runs.
        dispose();
        JOptionPane.showMessageDialog(null, msg + "\nDas Programm wird jetzt neu gestartet!", "Einrichtung abgeschlossen", JOptionPane.INFORMATION_MESSAGE);
        Startbildschirm.Restart_Privalix();
    }

    /**
     * The lowest number from 1 up that the user has no business area under yet.
     */
    private static int getFreieGeschNr() {
        // The query returns distinct numbers in ascending order, and nr counts up while they
        // match. For 1, 2, 4, nr becomes 2, then 3; 4 does not match, so 3 is returned. With no
        // rows the result is 1; gesch>0 leaves area 0 out.
        int nr = 1;
        try (PreparedStatement ps = MySQLConnection.GetStatement("select distinct gesch from firmenstamm where anwid=? and gesch>0 order by gesch")) {
            ps.setInt(1, CBasis.anwid);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt(1) == nr) {
                    nr++;
                }
            }
        } catch (SQLException ex) {
            // On a database error the exception is logged and the number reached so far is
            // returned, e.g. 1 if no row was read.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return nr;
    }

    private csHoverButton button_einrichten;
    private csCircleButton csCircleButton1;
    private javax.swing.JTextField eingabe;
    private javax.swing.JLabel label_hinweis;
    private javax.swing.JLabel label_oben;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel;
    private javax.swing.JPanel panel_oben;
}
