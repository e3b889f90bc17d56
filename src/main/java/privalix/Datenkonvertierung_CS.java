/*
 * Works in two stages. The connect step opens the Access source and, if given, the memo database,
 * and fills the two account-choice panels; only a successful connect enables the Konvertieren
 * button. The conversion then runs as an AsyncDialogUtil background job that hands the whole
 * dialog to AccessImportUtil_CS.startImport, and the public getters expose the twelve checkbox
 * flags, the note-table rows and the two account panels. The failure count lives in the static
 * AccessImportUtil_CS.errorNum and is reset before each run. The closing message shows that count
 * and, when there is one, the path of the last import log.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Standardroutinen.AccessDBConnection;
import pelbeNia.Standardroutinen.AccessImportUtil_CS;
import pelbeNia.Standardroutinen.DBImportUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csSachkoAuswahlArtikel;
import pelbeNia.Steuerelemente.csSachkoAuswahlDienstleistungen;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTabbedPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.filechooser.FileNameExtensionFilter;
import javax.swing.table.DefaultTableModel;

/**
 * Modal dialog for the conversion of an Access database of the predecessor program. The source
 * (and optionally its memo database) is connected first; the chosen data groups, the variable note
 * tables and the account choices are then read by AccessImportUtil_CS.startImport.
 */
public class Datenkonvertierung_CS extends JDialog {

    /**
     * Components are built before theming and centring, which need mainPanel and the packed size;
     * initAsync prepares the dialog once before any job is started.
     */
    public Datenkonvertierung_CS() {
        this.setModal(true);
        initComponents();
        themes.Setze_Farben(mainPanel);
        setLocationRelativeTo(getParent());
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * startImport receives this dialog, so these getters read the live checkbox state at the
     * moment they are called, not a snapshot taken when the button was pressed.
     */
    public boolean getImpArtikel() {
        return check_artikel.isSelected();
    }

    public boolean getImpArtikelBestandsvorgaben() {
        return check_bestandsvorgaben.isSelected();
    }

    public boolean getImpKDMA() {
        return check_kdma.isSelected();
    }

    public boolean getImpDL() {
        return check_dl.isSelected();
    }

    public boolean getImpRabatte() {
        return check_rabatte.isSelected();
    }

    public boolean getImpBelege() {
        return check_belege.isSelected();
    }

    public boolean getImpMemosAlt() {
        return check_memos_alt.isSelected();
    }

    public boolean getImpMemosNeu() {
        return check_memos_neu.isSelected();
    }

    public boolean getImpKDInfo() {
        return check_kdinfo.isSelected();
    }

    public boolean getImpMAPlanumsaetze() {
        return check_planumsaetze.isSelected();
    }

    public boolean getImpMemosVariabel() {
        return check_memos_variabel.isSelected();
    }

    public boolean getImpKDErstbesuch() {
        return check_erstbesuch.isSelected();
    }

    /**
     * One entry per filled table row: table name, customer number column and content column of the
     * memo database.
     */
    public ArrayList<ArrayList<String>> getNotizenVariabel() {
        ArrayList<ArrayList<String>> notizen = new ArrayList<>();
        // A cell still being edited holds its text in the editor, not in the model. Stopping the
        // edit commits it, so a value typed without pressing Enter is not lost.
        if (tab_notizen.isEditing()) {
            tab_notizen.getCellEditor().stopCellEditing();
        }
        for (int i = 0; i < tab_notizen.getRowCount(); i++) {
            ArrayList<String> zeile = new ArrayList<>();
            // The three columns match the table model: table, customer number field, content
            // field.
            for (int c = 0; c < 3; c++) {
                Object wert = tab_notizen.getValueAt(i, c);
                // Null cells count as empty and every value is trimmed, so a cell holding only
                // spaces is empty as well.
                zeile.add(wert == null ? "" : wert.toString().trim());
            }
            // A row with any empty cell is skipped. For example {"Notiz", " KDNR ", ""} is
            // dropped, while {"Notiz", " KDNR ", "Text"} becomes [Notiz, KDNR, Text]. An empty
            // table yields an empty list.
            if (!zeile.contains("")) {
                notizen.add(zeile);
            }
        }
        return notizen;
    }

    /**
     * The panels are returned as they are; they only hold data after button_verbindenMouseReleased
     * has called init on them.
     */
    public csSachkoAuswahlArtikel getSachkoAuswahlArtikel() {
        return sachkoArtikel;
    }

    public csSachkoAuswahlDienstleistungen getSachkoAuswahlDL() {
        return sachkoDL;
    }

    /**
     * One method serves both path fields. The filter offers .mdb and .accdb files, the absolute
     * path of the chosen file goes into the given field, and on cancel the field keeps its old
     * text.
     */
    private void waehleDatei(JTextField feld) {
        JFileChooser Dateiauswahl = new JFileChooser();
        Dateiauswahl.setFileFilter(new FileNameExtensionFilter("Access Datenbank", "mdb", "accdb"));
        if (Dateiauswahl.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            feld.setText(Dateiauswahl.getSelectedFile().getAbsolutePath());
        }
    }

    /**
     * Opens the source database (and the memo database, if given) and loads the account choices,
     * which list the source's goods groups and service subgroups.
     */
    private void button_verbindenMouseReleased() {
        try {
            // The source path must name an existing file; otherwise nothing is opened and the
            // button and status stay as they were.
            if (!new File(txt_quelle.getText()).isFile()) {
                JOptionPane.showMessageDialog(this, "Quelldatei ungültig!", "", JOptionPane.WARNING_MESSAGE);
                return;
            }
            // The source is opened with the one-argument call and the memo database under
            // AccessImportUtil_CS.CN_MEMO, so the two connections exist side by side.
            AccessDBConnection.initConnection(txt_quelle.getText());
            // The memo database is optional: an empty path or one that is not a file is skipped
            // without any message.
            if (new File(txt_memo.getText()).isFile()) {
                AccessDBConnection.initConnection(AccessImportUtil_CS.CN_MEMO, txt_memo.getText());
            }
            // The panels are filled only after the source is open, because their choices come from
            // it.
            sachkoArtikel.init();
            sachkoDL.init();
            label_status.setText("Verbunden mit " + txt_quelle.getText());
            // Enabled only after every step above succeeded; a later failed connect attempt does
            // not disable it again.
            button_konvertieren.setEnabled(true);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(this, "Die Datenbank konnte nicht geöffnet werden!\n\n" + ex.getMessage(), "Fehler", JOptionPane.ERROR_MESSAGE);
        }
    }

    private void button_konvertierenMouseReleased() {
        // This guard makes a release on the button before a successful connect return without
        // effect.
        if (!button_konvertieren.isEnabled()) {
            return;
        }
        // Any answer other than Yes, including closing the confirmation box, cancels the start.
        if (JOptionPane.showConfirmDialog(this, "Möchten Sie die Konvertierung jetzt starten?", "Konvertierung starten?", JOptionPane.YES_NO_OPTION) != JOptionPane.YES_OPTION) {
            return;
        }
        try {
            // The string must name datenImportStartenAsync exactly, because startAsync looks the
            // method up by name; the empty Class array matches its empty parameter list.
            AsyncDialogUtil.startAsync(this, Datenkonvertierung_CS.class, "datenImportStartenAsync", null, new Class[]{});
            AsyncDialogUtil.setText("Konvertierung wird gestartet...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Runs the import and reports the number of failed records and the import log. Started by name
     * through AsyncDialogUtil.
     */
    public void datenImportStartenAsync() {
        try {
            // errorNum is static; without the reset, the count of an earlier run in the same
            // session would be added to this run's message.
            AccessImportUtil_CS.errorNum = 0;
            AccessImportUtil_CS.startImport(this);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Datenimport!", ex);
            String msg = ex.getMessage();
            if (ex.getCause() != null) {
                msg += "\n" + ex.getCause().getMessage();
            }
            // On failure the dialog stays open and connected, so the run can be started again.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, "Fehler beim Datenimport!", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // getLastLogFile may return null, and then the log line is left out. For example, 3
        // failures and a log file give "Fehlerhafte Datensätze: 3" followed by a "Protokoll:" line
        // with the file's absolute path.
        File log = DBImportUtil.getLastLogFile();
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Konvertierung ist abgeschlossen!\nFehlerhafte Datensätze: " + AccessImportUtil_CS.errorNum
                + (log == null ? "" : "\nProtokoll: " + log.getAbsolutePath()), "Konvertierung abgeschlossen", JOptionPane.INFORMATION_MESSAGE);
        dispose();
    }

    /**
     * Checkboxes are added in call order, so in the two-column grid they pair up row by row, e.g.
     * Artikel beside Artikel-Bestandsvorgaben.
     */
    private JCheckBox neueCheckbox(JPanel panel, String text) {
        JCheckBox check = new JCheckBox(text);
        check.setOpaque(false);
        panel.add(check);
        return check;
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Datenkonvertierung");
        // pack sizes the dialog from this 900x650 preferred size.
        setPreferredSize(new Dimension(900, 650));

        mainPanel = new JPanel(new BorderLayout(5, 5));
        mainPanel.setName("Dunkel");
        mainPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(mainPanel);

        JPanel panel_oben = new JPanel(new BorderLayout());
        panel_oben.setName("Dunkel");
        JLabel label_oben = new JLabel("Datenkonvertierung");
        label_oben.setFont(new Font("SansSerif", Font.BOLD, 36));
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

        JTabbedPane tabs = new JTabbedPane();

        JPanel panel_quelle = new JPanel(new GridLayout(0, 1, 5, 5));
        panel_quelle.setName("Dunkel");
        txt_quelle = new JTextField();
        txt_memo = new JTextField();
        // Each entry pairs a label with its text field; the cast below relies on the second
        // element being a JTextField.
        for (Object[] zeile : new Object[][]{{"Quelldatenbank:", txt_quelle}, {"Memo-Datenbank (optional):", txt_memo}}) {
            JTextField feld = (JTextField) zeile[1];
            JPanel panel_datei = new JPanel(new BorderLayout(5, 0));
            panel_datei.setName("Dunkel");
            panel_datei.add(new JLabel((String) zeile[0]), BorderLayout.WEST);
            panel_datei.add(feld, BorderLayout.CENTER);
            JButton button_datei = new JButton("auswählen");
            // feld is a new local in each iteration, so each auswählen button fills its own field.
            button_datei.addActionListener(e -> waehleDatei(feld));
            panel_datei.add(button_datei, BorderLayout.EAST);
            panel_quelle.add(panel_datei);
        }
        JButton button_verbinden = new JButton("Datenbank verbinden");
        button_verbinden.addActionListener(e -> button_verbindenMouseReleased());
        panel_quelle.add(button_verbinden);
        label_status = new JLabel("Nicht verbunden");
        panel_quelle.add(label_status);
        JPanel rahmen_quelle = new JPanel(new BorderLayout());
        rahmen_quelle.setName("Dunkel");
        rahmen_quelle.add(panel_quelle, BorderLayout.NORTH);
        tabs.addTab("Quelle", rahmen_quelle);

        // Two columns with any number of rows: the twelve checkboxes below form six rows of two.
        JPanel panel_daten = new JPanel(new GridLayout(0, 2, 5, 5));
        panel_daten.setName("Dunkel");
        check_artikel = neueCheckbox(panel_daten, "Artikel, Lieferanten, Warengruppen");
        check_bestandsvorgaben = neueCheckbox(panel_daten, "Artikel-Bestandsvorgaben");
        check_kdma = neueCheckbox(panel_daten, "Kunden, Mitarbeiter, Anwesenheiten");
        check_dl = neueCheckbox(panel_daten, "Dienstleistungen");
        check_rabatte = neueCheckbox(panel_daten, "Rabatte");
        check_belege = neueCheckbox(panel_daten, "Belege");
        check_planumsaetze = neueCheckbox(panel_daten, "Planumsätze");
        check_erstbesuch = neueCheckbox(panel_daten, "Erstbesuche");
        check_memos_alt = neueCheckbox(panel_daten, "Kundenmemos (alt)");
        check_memos_neu = neueCheckbox(panel_daten, "Kundenmemos (neu)");
        check_kdinfo = neueCheckbox(panel_daten, "Kundennotizen (KDInfo)");
        check_memos_variabel = neueCheckbox(panel_daten, "Kundennotizen (variabel)");
        JPanel rahmen_daten = new JPanel(new BorderLayout());
        rahmen_daten.setName("Dunkel");
        rahmen_daten.add(panel_daten, BorderLayout.NORTH);
        tabs.addTab("Daten", rahmen_daten);

        JPanel panel_notizen = new JPanel(new BorderLayout(5, 5));
        panel_notizen.setName("Dunkel");
        // Three columns and no rows at start; getNotizenVariabel reads exactly these three columns
        // by index.
        tab_notizen = new JTable(new DefaultTableModel(new Object[]{"Tabelle", "Feld Kundennummer", "Feld Inhalt"}, 0));
        tab_notizen.setName("Farbschema");
        panel_notizen.add(new JScrollPane(tab_notizen), BorderLayout.CENTER);
        JPanel panel_notizen_buttons = new JPanel(new FlowLayout(FlowLayout.LEFT));
        panel_notizen_buttons.setName("Dunkel");
        JButton button_zeile_neu = new JButton("Tabelle hinzufügen");
        // A new row starts with three empty strings, so getNotizenVariabel ignores it until every
        // cell is filled.
        button_zeile_neu.addActionListener(e -> ((DefaultTableModel) tab_notizen.getModel()).addRow(new Object[]{"", "", ""}));
        JButton button_zeile_loeschen = new JButton("Tabelle entfernen");
        button_zeile_loeschen.addActionListener(e -> {
            // getSelectedRow returns -1 when nothing is selected. No row sorter is set, so the
            // view index equals the model index and removeRow deletes the selected row.
            if (tab_notizen.getSelectedRow() >= 0) {
                ((DefaultTableModel) tab_notizen.getModel()).removeRow(tab_notizen.getSelectedRow());
            }
        });
        panel_notizen_buttons.add(button_zeile_neu);
        panel_notizen_buttons.add(button_zeile_loeschen);
        panel_notizen.add(panel_notizen_buttons, BorderLayout.SOUTH);
        tabs.addTab("Variable Notizen", panel_notizen);

        // Both panels start empty; their init runs only in the connect step.
        sachkoArtikel = new csSachkoAuswahlArtikel();
        tabs.addTab("Sachkonten Artikel", sachkoArtikel);
        sachkoDL = new csSachkoAuswahlDienstleistungen();
        tabs.addTab("Sachkonten Dienstleistungen", sachkoDL);
        mainPanel.add(tabs, BorderLayout.CENTER);

        JPanel panel_unten = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_unten.setName("Dunkel");
        button_konvertieren = new csHoverButton();
        button_konvertieren.setStyle(2);
        button_konvertieren.setBeschriftung("Konvertieren");
        // Starts disabled; only button_verbindenMouseReleased enables it.
        button_konvertieren.setEnabled(false);
        button_konvertieren.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_konvertierenMouseReleased();
            }
        });
        panel_unten.add(button_konvertieren);
        mainPanel.add(panel_unten, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private csHoverButton button_konvertieren;
    private JCheckBox check_artikel;
    private JCheckBox check_belege;
    private JCheckBox check_bestandsvorgaben;
    private JCheckBox check_dl;
    private JCheckBox check_erstbesuch;
    private JCheckBox check_kdinfo;
    private JCheckBox check_kdma;
    private JCheckBox check_memos_alt;
    private JCheckBox check_memos_neu;
    private JCheckBox check_memos_variabel;
    private JCheckBox check_planumsaetze;
    private JCheckBox check_rabatte;
    private JLabel label_status;
    private JPanel mainPanel;
    private csSachkoAuswahlArtikel sachkoArtikel;
    private csSachkoAuswahlDienstleistungen sachkoDL;
    private JTable tab_notizen;
    private JTextField txt_memo;
    private JTextField txt_quelle;
    // Ende der Variablendeklaration
}
