/*
 * Lets the user pick a folder and either write a backup into it or restore one of the .csds
 * backups found there. The two radio buttons set the mode, and modusGeaendert shows the backup
 * list only for restoring, reloading it from the folder whenever the mode or the folder changes.
 * The start button checks the preconditions of the mode on the event thread and then hands
 * datensicherungAsync to AsyncDialogUtil. When it runs, that method reads the radio buttons, the
 * folder field and the list again. The dialog closes itself only after a successful run.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.DBBackupUtil2;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csMultiCombobox;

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
import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;

/**
 * Creates a backup of the business's data into a chosen folder, or plays a backup (.csds file)
 * from such a folder back, through DBBackupUtil2. Both run through AsyncDialogUtil.
 */
public class csDatensicherung extends JDialog {

    public csDatensicherung(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        // The default folder is the user's home with a trailing separator, the same form the
        // chooser writes, and it must be set before modusGeaendert reads it.
        txt_pfad.setText(System.getProperty("user.home") + File.separator);
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
        // Brings the list's visibility in line with the preselected radio button; with backup
        // preselected, the list and its label start hidden.
        modusGeaendert();
        // Registers the dialog with AsyncDialogUtil once, before the start button can call
        // startAsync.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Preselects creating a backup.
     */
    public void selectBackup() {
        // setSelected does not fire the radio button's ActionListener, so modusGeaendert is called
        // here to hide the list.
        radio_sicherung.setSelected(true);
        modusGeaendert();
    }

    private void modusGeaendert() {
        // The list and its label are shown only while restoring; a backup needs no file choice.
        combo_sicherungen.setVisible(radio_ruecksicherung.isSelected());
        label_sicherungen.setVisible(radio_ruecksicherung.isSelected());
        if (radio_ruecksicherung.isSelected()) {
            // The list is reloaded each time, so switching to restore or choosing a new folder
            // always shows the folder's current .csds files.
            combo_sicherungen.initDatensicherungen(txt_pfad.getText());
        }
    }

    private void button_auswaehlenMouseClicked() {
        JFileChooser chooser = new JFileChooser();
        // The chooser starts in the current folder, returns directories only, and drops the All
        // Files filter, which has no use here.
        chooser.setCurrentDirectory(new File(txt_pfad.getText()));
        chooser.setDialogTitle("Wählen Sie ein Verzeichnis aus!");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The trailing separator keeps the form of the default path; modusGeaendert then
            // refreshes the list for the new folder if restore is active.
            txt_pfad.setText(chooser.getSelectedFile().getAbsolutePath() + File.separator);
            modusGeaendert();
        }
    }

    /**
     * The backup file behind the selected combo row. initDatensicherungen numbers the rows by the
     * file's index in the folder listing, so the same listing resolves it.
     */
    private File getGewaehlteSicherung() {
        // The folder is listed fresh at each call with the same .csds filter, and the row id is
        // used as an index into this array.
        File[] files = new File(txt_pfad.getText()).listFiles((dir, name) -> name.endsWith(".csds"));
        int index = combo_sicherungen.getSelectedId();
        // Returns null when the folder cannot be listed, the list is disabled, or the id is
        // negative or not smaller than the file count; with three files only ids 0 to 2 resolve.
        if (files == null || !combo_sicherungen.isEnabled() || index < 0 || index >= files.length) {
            return null;
        }
        return files[index];
    }

    private void button_startMouseReleased() {
        if (radio_ruecksicherung.isSelected()) {
            // Without the permission for Datenrücksicherung the click ends here; a backup has no
            // such check.
            if (!CBasis.isMitarbeiterBerechtigt("Datenrücksicherung")) {
                return;
            }
            // A missing selection is reported before the confirmation question is shown.
            if (getGewaehlteSicherung() == null) {
                JOptionPane.showMessageDialog(this, "Bitte wählen Sie eine Datensicherung aus!", "Keine Datensicherung gewählt", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // A restore replaces the current data, so any answer but Yes, including closing the
            // question, cancels it.
            int Antwort = JOptionPane.showConfirmDialog(this, "!!! ACHTUNG !!!\nBeim Zurückspielen werden alle aktuellen Daten durch die Daten der Sicherung ersetzt!\n\nMöchten Sie die Datensicherung wirklich zurückspielen?",
                    "Datensicherung zurückspielen?", JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
            if (Antwort != JOptionPane.YES_OPTION) {
                return;
            }
        } else if (!new File(txt_pfad.getText()).isDirectory()) {
            // In backup mode the folder must exist as a directory; txt_pfad is not editable, so
            // only the chooser or the constructor default can set it.
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie ein gültiges Zielverzeichnis aus!", "Ungültiges Verzeichnis", JOptionPane.WARNING_MESSAGE);
            return;
        }
        try {
            // The status text is set after the run has started; a failure to start is only logged
            // and leaves the dialog open.
            AsyncDialogUtil.startAsync(this, csDatensicherung.class, "datensicherungAsync", null, new Class<?>[]{});
            AsyncDialogUtil.setText("Bitte warten, die Datensicherung wird durchgeführt...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs the chosen direction. Started by name through AsyncDialogUtil, so it stays public and
     * without parameters.
     */
    public void datensicherungAsync() {
        try {
            // The mode is read again here, from the same radio button the start click checked.
            if (radio_ruecksicherung.isSelected()) {
                // A restore uses the absolute path of the file chosen in the list, resolved once
                // more through the folder listing.
                DBBackupUtil2.csRestore(getGewaehlteSicherung().getAbsolutePath());
                Util.writeSupportLog("Systemprotokoll: Datenrücksicherung durchgeführt");
                // After a restore the message asks the user to restart the program.
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Datensicherung wurde zurückgespielt!\nBitte starten Sie das Programm neu.", "Datenrücksicherung", JOptionPane.INFORMATION_MESSAGE);
            } else {
                // The backup goes into the chosen folder; csBackup receives the folder path with
                // its trailing separator.
                DBBackupUtil2.csBackup(txt_pfad.getText());
                Util.writeSupportLog("Systemprotokoll: Datensicherung durchgeführt");
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Datensicherung wurde erfolgreich erstellt!", "Datensicherung", JOptionPane.INFORMATION_MESSAGE);
            }
            // Reached only when no exception occurred, so a failed run leaves the dialog open for
            // another try.
            dispose();
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Datensicherung ist fehlgeschlagen!\n\nFehlermeldung:\n" + ex.getMessage(), "Datensicherung", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Datensicherung");
        // The preferred size is set before pack, so pack uses 760 by 400 instead of sizing to the
        // content.
        setPreferredSize(new Dimension(760, 400));

        mainpanel = new JPanel(new BorderLayout(5, 5));
        mainpanel.setName("Dunkel");
        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainpanel);

        JPanel panel_header = new JPanel(new BorderLayout());
        panel_header.setName("Dunkel");
        JLabel label_titel = new JLabel("Datensicherung");
        label_titel.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_header.add(label_titel, BorderLayout.WEST);
        csCircleButton btn_exit = new csCircleButton();
        btn_exit.setIconName("ICO_ENDE");
        btn_exit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dispose();
            }
        });
        panel_header.add(btn_exit, BorderLayout.EAST);
        mainpanel.add(panel_header, BorderLayout.NORTH);

        // Zero rows with one column stacks each added row below the last: the two radio buttons,
        // the folder row and the list row.
        JPanel panel_content = new JPanel(new GridLayout(0, 1, 5, 5));
        panel_content.setName("Dunkel");
        // Backup is selected by default, so a freshly opened dialog starts in backup mode.
        radio_sicherung = new JRadioButton("Datensicherung erstellen", true);
        radio_ruecksicherung = new JRadioButton("Datensicherung zurückspielen");
        radio_sicherung.setOpaque(false);
        radio_ruecksicherung.setOpaque(false);
        // The group keeps exactly one of the two modes selected.
        ButtonGroup gruppe = new ButtonGroup();
        gruppe.add(radio_sicherung);
        gruppe.add(radio_ruecksicherung);
        radio_sicherung.addActionListener(e -> modusGeaendert());
        radio_ruecksicherung.addActionListener(e -> modusGeaendert());
        panel_content.add(radio_sicherung);
        panel_content.add(radio_ruecksicherung);
        JPanel panel_pfad = new JPanel(new BorderLayout(5, 0));
        panel_pfad.setName("Dunkel");
        panel_pfad.add(new JLabel("Verzeichnis:"), BorderLayout.WEST);
        txt_pfad = new JTextField();
        // The field is not editable, so the path comes only from the chooser or the default, and
        // in both cases ends with a separator.
        txt_pfad.setEditable(false);
        panel_pfad.add(txt_pfad, BorderLayout.CENTER);
        JButton btn_auswaehlen = new JButton("auswählen");
        btn_auswaehlen.addActionListener(e -> button_auswaehlenMouseClicked());
        panel_pfad.add(btn_auswaehlen, BorderLayout.EAST);
        panel_content.add(panel_pfad);
        JPanel panel_auswahl = new JPanel(new BorderLayout(5, 0));
        panel_auswahl.setName("Dunkel");
        label_sicherungen = new JLabel("Datensicherung:");
        panel_auswahl.add(label_sicherungen, BorderLayout.WEST);
        combo_sicherungen = new csMultiCombobox();
        panel_auswahl.add(combo_sicherungen, BorderLayout.CENTER);
        panel_content.add(panel_auswahl);
        mainpanel.add(panel_content, BorderLayout.CENTER);

        JPanel panel_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_buttons.setName("Dunkel");
        csHoverButton btn_start = new csHoverButton();
        btn_start.setStyle(2);
        btn_start.setBeschriftung("Durchführen");
        // The start action runs on mouse release, not on click.
        btn_start.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                button_startMouseReleased();
            }
        });
        panel_buttons.add(btn_start);
        mainpanel.add(panel_buttons, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private csMultiCombobox combo_sicherungen;
    private JLabel label_sicherungen;
    private JPanel mainpanel;
    private JRadioButton radio_ruecksicherung;
    private JRadioButton radio_sicherung;
    private JTextField txt_pfad;
    // Ende der Variablendeklaration
}
