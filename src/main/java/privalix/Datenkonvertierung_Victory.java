/*
 * Collects MS SQL connection data and, per data group, a flag plus an option index. The connection
 * data is stored statically in MSSQLImportUtil_Victory, and the import then runs as an
 * AsyncDialogUtil background job. The job method is reached through its name string; it reads the
 * checkboxes and combos at run time, resets the static failure count and calls startImport. The
 * closing message shows that count and the last log path when there is one. A failed run leaves
 * the dialog open for another attempt; a successful one closes it.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.DBImportUtil;
import pelbeNia.Standardroutinen.MSSQLImportUtil_Victory;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JTextField;

/**
 * Modal dialog for the conversion of a Victory database on an MS SQL server through
 * MSSQLImportUtil_Victory. The option combos pass their index: 0 imports only active records, 1 all
 * records, 2 all records with the inactive ones marked deleted.
 */
public class Datenkonvertierung_Victory extends JDialog {

    /**
     * Order matters: the combos pass getSelectedIndex, so reordering or inserting an entry changes
     * which option the import receives.
     */
    private static final String[] OPTIONEN = {"nur aktive Datensätze", "alle Datensätze", "alle, inaktive als gelöscht"};

    /**
     * Components are built before theming and centring, and initAsync runs once before any job can
     * start.
     */
    public Datenkonvertierung_Victory() {
        this.setModal(true);
        initComponents();
        themes.Setze_Farben(mainPanel);
        setLocationRelativeTo(getParent());
        AsyncDialogUtil.initAsync(this);
    }

    private void button_konvertierenMouseReleased() {
        // Server and database are required; user and password may be empty. Unlike the BlackBoxx
        // dialog, no port is collected.
        if (txt_server.getText().isEmpty() || txt_datenbank.getText().isEmpty()) {
            JOptionPane.showMessageDialog(this, "Bitte geben Sie Server und Datenbank an!", "Eingaben unvollständig!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // startImport receives no connection data, so the values are stored here, before the job
        // starts.
        MSSQLImportUtil_Victory.setConnectionParams(txt_server.getText(), txt_datenbank.getText(), txt_benutzer.getText(), new String(txt_passwort.getPassword()));
        try {
            // The string must match datenImportStartenAsync exactly, because startAsync looks the
            // method up by name.
            AsyncDialogUtil.startAsync(this, Datenkonvertierung_Victory.class, "datenImportStartenAsync", null, new Class[]{});
            AsyncDialogUtil.setText("Konvertierung wird gestartet...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Started by name through AsyncDialogUtil.
     */
    public void datenImportStartenAsync() {
        try {
            // errorNum is static; resetting it keeps an earlier run's count out of this run's
            // message.
            MSSQLImportUtil_Victory.errorNum = 0;
            // Argument order is employee flag and option, customer flag and option, voucher flag.
            // An unticked group still passes its combo index, e.g. 0 when left at the default.
            MSSQLImportUtil_Victory.startImport(check_mitarbeiter.isSelected(), combo_mitarbeiter.getSelectedIndex(),
                    check_kunden.isSelected(), combo_kunden.getSelectedIndex(), check_gutscheine.isSelected());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Datenimport!", ex);
            // The exception text is joined with the cause's text on a second line when there is a
            // cause.
            String msg = ex.getMessage();
            if (ex.getCause() != null) {
                msg += "\n" + ex.getCause().getMessage();
            }
            // The error box is parented on the active window, and the return keeps this dialog
            // open for a retry.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "Fehler beim Datenimport!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // A null log file leaves out the Protokoll line; otherwise its absolute path follows the
        // failure count.
        File log = DBImportUtil.getLastLogFile();
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Konvertierung ist abgeschlossen!\nFehlerhafte Datensätze: " + MSSQLImportUtil_Victory.errorNum
                + (log == null ? "" : "\nProtokoll: " + log.getAbsolutePath()), "Konvertierung abgeschlossen", JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Datenkonvertierung Victory");
        setPreferredSize(new Dimension(700, 480));

        mainPanel = new JPanel(new BorderLayout(5, 5));
        mainPanel.setName("Dunkel");
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainPanel);

        JPanel panel_oben = new JPanel(new BorderLayout());
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("Datenkonvertierung Victory");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 30));
        panel_oben.add(label_oben, BorderLayout.WEST);
        csCircleButton button_ende = new csCircleButton();
        button_ende.setIconName("ICO_ENDE");
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent evt) {
                dispose();
            }
        });
        panel_oben.add(button_ende, BorderLayout.EAST);
        mainPanel.add(panel_oben, BorderLayout.NORTH);

        // After the four label/field pairs, the checkboxes and combos fill rows of two:
        // Mitarbeiter beside its combo, Kunden beside its combo, and Gutscheine alone in the last
        // row.
        JPanel panel_mitte = new JPanel(new GridLayout(0, 2, 10, 5));
        panel_mitte.setName("Dunkel");
        txt_server = new JTextField();
        txt_datenbank = new JTextField();
        txt_benutzer = new JTextField();
        txt_passwort = new JPasswordField();
        panel_mitte.add(new JLabel("Server:"));
        panel_mitte.add(txt_server);
        panel_mitte.add(new JLabel("Datenbank:"));
        panel_mitte.add(txt_datenbank);
        panel_mitte.add(new JLabel("Benutzer:"));
        panel_mitte.add(txt_benutzer);
        panel_mitte.add(new JLabel("Passwort:"));
        panel_mitte.add(txt_passwort);
        check_mitarbeiter = new JCheckBox("Mitarbeiter");
        // A JComboBox built from an array selects its first item, so the default index is 0, "nur
        // aktive Datensätze".
        combo_mitarbeiter = new JComboBox<>(OPTIONEN);
        check_kunden = new JCheckBox("Kunden, Kundenkarten, Zusatzinformationen");
        combo_kunden = new JComboBox<>(OPTIONEN);
        check_gutscheine = new JCheckBox("Gutscheine");
        // Non-opaque so the panel background shows behind the checkboxes.
        check_mitarbeiter.setOpaque(false);
        check_kunden.setOpaque(false);
        check_gutscheine.setOpaque(false);
        panel_mitte.add(check_mitarbeiter);
        panel_mitte.add(combo_mitarbeiter);
        panel_mitte.add(check_kunden);
        panel_mitte.add(combo_kunden);
        panel_mitte.add(check_gutscheine);
        JPanel rahmen = new JPanel(new BorderLayout());
        rahmen.setName("Dunkel");
        rahmen.add(panel_mitte, BorderLayout.NORTH);
        mainPanel.add(rahmen, BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_unten.setName("Dunkel");
        csHoverButton button_konvertieren = new csHoverButton();
        button_konvertieren.setStyle(2);
        button_konvertieren.setBeschriftung("Konvertieren");
        // Conversion starts on mouse release, while the close button reacts to a full click.
        button_konvertieren.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_konvertierenMouseReleased();
            }
        });
        panel_unten.add(button_konvertieren);
        mainPanel.add(panel_unten, BorderLayout.SOUTH);

        // pack sizes the dialog from the 700x480 preferred size.
        pack();
    }

    // Variablendeklaration
    private JCheckBox check_gutscheine;
    private JCheckBox check_kunden;
    private JCheckBox check_mitarbeiter;
    private JComboBox<String> combo_kunden;
    private JComboBox<String> combo_mitarbeiter;
    private JPanel mainPanel;
    private JTextField txt_benutzer;
    private JTextField txt_datenbank;
    private JPasswordField txt_passwort;
    private JTextField txt_server;
    // Ende der Variablendeklaration
}
