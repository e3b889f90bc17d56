/*
 * Exports DATEV booking lines for a date period into a CSV file in a chosen folder. The
 * constructor fills in the previous month and the folder last used on this device. The start
 * button validates the input, asks again if the period was already exported, stores the folder and
 * starts starteExport through AsyncDialogUtil. starteExport runs two grouped queries through
 * schreibeBuchungen into one CSVPrinter. It records the export only when the file was written
 * without error.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.DBBackupUtil2;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Util;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.BufferedWriter;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.Date;
import java.util.Locale;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;

import org.apache.commons.csv.CSVFormat;
import org.apache.commons.csv.CSVPrinter;

/**
 * DATEV export of a period: per booking day the revenue of every account (credit) and the payments
 * of every payment account (debit) of the settled, uncancelled receipts, one CSV line each. The
 * export is recorded in datensicherungen with its period, so a repeated export is noticed.
 */
public class csDatevExportDialog extends JDialog {

    public csDatevExportDialog() {
        setModal(true);
        initComponents();
        // Default is the month before the entry date, the one due at the change of month.
        String bisDatum = DateUtil.DatumTageAendern(DateUtil.DatumMonatsAnfang(CBasis.erfassungsdatum), -1);
        txt_vom.setText(DateUtil.DatumMonatsAnfang(bisDatum));
        txt_bis.setText(bisDatum);
        // This is the folder last used on this device, stored under DATEV_PFAD by the start
        // button.
        txt_path.setText(CConfig.getGeraeteConfig("DATEV_PFAD"));
        themes.Setze_Farben(contentPanel);
        setLocationRelativeTo(getParent());
        AsyncDialogUtil.initAsync(this);
    }

    private void btn_auswaehlenMouseClicked() {
        JFileChooser chooser = new JFileChooser();
        // With no folder set yet, the chooser starts in the working directory ".".
        chooser.setCurrentDirectory(new File(txt_path.getText().isEmpty() ? "." : txt_path.getText()));
        chooser.setDialogTitle("Wählen Sie ein Verzeichnis aus!");
        chooser.setFileSelectionMode(JFileChooser.DIRECTORIES_ONLY);
        chooser.setAcceptAllFileFilterUsed(false);
        if (chooser.showOpenDialog(this) == JFileChooser.APPROVE_OPTION) {
            // The folder is stored without a trailing separator; starteExport adds File.separator
            // when it builds the file name.
            txt_path.setText(chooser.getSelectedFile().toString());
        }
    }

    private void btn_startExportMouseReleased() {
        // The export needs a folder and two valid dates; otherwise it stops with an error message.
        if (txt_path.getText().isEmpty() || !DateUtil.isDateValid(txt_vom.getText()) || !DateUtil.isDateValid(txt_bis.getText())) {
            JOptionPane.showMessageDialog(this, "Bitte wählen Sie ein Zielverzeichnis und einen gültigen Zeitraum aus!", "Unvollständige Eingabe", JOptionPane.ERROR_MESSAGE);
            return;
        }
        // The question appears only when existPeriod reports an earlier export for these dates,
        // and any answer but Yes stops.
        if (DBBackupUtil2.existPeriod(DBBackupUtil2.TYP_DATEVEXPORT, DateUtil.String2Date(txt_vom.getText()), DateUtil.String2Date(txt_bis.getText()))
                && JOptionPane.showConfirmDialog(this, "Für diesen Zeitraum wurde bereits ein DATEV-Export durchgeführt!\nMöchten Sie den Export wiederholen?",
                        "DATEV-Export wiederholen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) != JOptionPane.YES_OPTION) {
            return;
        }
        // The folder is saved before the export runs, so it is remembered even if the export then
        // fails.
        CConfig.setGeraeteConfig("DATEV_PFAD", txt_path.getText());
        try {
            // starteExport is started with an empty parameter type array; a failure to start is
            // only logged.
            AsyncDialogUtil.startAsync(this, csDatevExportDialog.class, "starteExport", null, new Class<?>[]{});
            AsyncDialogUtil.setText("Bitte warten, Export wird durchgeführt...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Writes the booking lines and records the export. Started by name through AsyncDialogUtil.
     */
    public void starteExport() {
        Date von = DateUtil.String2Date(txt_vom.getText());
        Date bis = DateUtil.String2Date(txt_bis.getText());
        // The file name holds both dates in SQL form, so a repeated export of the same period
        // writes to the same file name and overwrites the file.
        String datei = txt_path.getText() + File.separator + "DATEV_Buchungen_" + DateUtil.String2sqlDate(txt_vom.getText())
                + "_bis_" + DateUtil.String2sqlDate(txt_bis.getText()) + ".csv";
        // Revenue per booking day and account comes from the positions of settled, uncancelled
        // receipts with a receipt number above zero, leaving out positions of kind 'P'. The
        // account number and text come from konto_historie through the position's bp_h_konto.
        String sqlUmsatz = "SELECT bk.bk_belegdatum AS datum, kh.ktoh_nr, kh.ktoh_bezeichnung, sum(bp.bp_wert) AS wert\n"
                + "FROM belegposition bp\n"
                + "INNER JOIN belegkopf bk ON bk.anwid = bp.anwid AND bk.gesch = bp.gesch AND bk.bk_belegnr = bp.bp_belegnr\n"
                + "INNER JOIN konto_historie kh ON kh.anwid = bp.anwid AND kh.gesch = bp.gesch AND kh.ktoh_satznr = bp.bp_h_konto\n"
                + "WHERE bk.anwid = ? AND bk.gesch = ? AND bk.bk_belegdatum BETWEEN ? AND ? AND bk.bk_belegnr > 0\n"
                + " AND bk.bk_abgerechnet = true AND bk.bk_storniert = false AND bp.bp_posart <> 'P'\n"
                + "GROUP BY bk.bk_belegdatum, kh.ktoh_nr, kh.ktoh_bezeichnung\n"
                + "ORDER BY bk.bk_belegdatum, kh.ktoh_nr";
        // Payments use the same grouping: amounts from belegzahlung, summed per day and payment
        // account for the same receipts, with no position kind filter.
        String sqlZahlung = "SELECT bk.bk_belegdatum AS datum, kh.ktoh_nr, kh.ktoh_bezeichnung, sum(bz.bz_betrag) AS wert\n"
                + "FROM belegzahlung bz\n"
                + "INNER JOIN belegkopf bk ON bk.anwid = bz.anwid AND bk.gesch = bz.gesch AND bk.bk_belegnr = bz.bz_belegnr\n"
                + "INNER JOIN konto_historie kh ON kh.anwid = bz.anwid AND kh.gesch = bz.gesch AND kh.ktoh_satznr = bz.bz_h_konto\n"
                + "WHERE bk.anwid = ? AND bk.gesch = ? AND bk.bk_belegdatum BETWEEN ? AND ? AND bk.bk_belegnr > 0\n"
                + " AND bk.bk_abgerechnet = true AND bk.bk_storniert = false\n"
                + "GROUP BY bk.bk_belegdatum, kh.ktoh_nr, kh.ktoh_bezeichnung\n"
                + "ORDER BY bk.bk_belegdatum, kh.ktoh_nr";
        // The file is encoded as ISO-8859-1, and the EXCEL format with ';' as delimiter writes the
        // six header names as the first line when the printer is created. Both resources close at
        // the end of the block, so the file is complete before the export is recorded.
        try (BufferedWriter fw = Files.newBufferedWriter(Paths.get(datei), StandardCharsets.ISO_8859_1);
                CSVPrinter printer = new CSVPrinter(fw, CSVFormat.EXCEL.withDelimiter(';').withHeader(
                        "Umsatz", "Soll/Haben-Kennzeichen", "Konto", "Belegdatum", "Belegfeld 1", "Buchungstext"))) {
            // Revenue is credited to its account, payments are debited to theirs; a negative sum
            // changes the side.
            schreibeBuchungen(printer, sqlUmsatz, von, bis, "H", "S");
            // This runs after the revenue lines, so the file lists all revenue lines first and
            // then all payment lines, each sorted by day and account number.
            schreibeBuchungen(printer, sqlZahlung, von, bis, "S", "H");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "DATEV-Export ist fehlgeschlagen!\n\nFehlermeldung:\n" + ex.getMessage(), "DATEV-Export", JOptionPane.ERROR_MESSAGE);
            // Returning here skips log_datensicherung, so a failed export is not recorded and the
            // period does not count as exported.
            return;
        }
        // The export is recorded with the file name and the period that existPeriod checks on the
        // next start.
        DBBackupUtil2.log_datensicherung(datei, DBBackupUtil2.TYP_DATEVEXPORT, von, bis);
        Util.writeSupportLog("Systemprotokoll: DATEV-Export durchgeführt");
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "DATEV-Export erfolgreich durchgeführt!\n\n" + datei, "DATEV-Export", JOptionPane.INFORMATION_MESSAGE);
        // The dialog closes only after a successful export.
        dispose();
    }

    private void schreibeBuchungen(CSVPrinter printer, String sql, Date von, Date bis, String seite, String gegenseite) throws Exception {
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            // The parameters follow the placeholders: anwid, gesch, then the first and last
            // booking day, both included by BETWEEN.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, new java.sql.Date(von.getTime()));
            ps.setDate(4, new java.sql.Date(bis.getTime()));
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                double wert = rs.getDouble("wert");
                // A zero sum, for example where positive and negative values on one account cancel
                // out on a day, produces no line.
                if (wert == 0) {
                    continue;
                }
                String datum = DateUtil.SqlDateToString(rs.getDate("datum"));
                // The amount is written without its sign and with a comma decimal, and the sign
                // picks the side. With seite "H", a sum of 250.5 gives "250,50" and "H", while -20
                // gives "20,00" and the gegenseite "S". Belegdatum is the first five characters of
                // the date string without dots, so a string starting dd.MM. gives ddMM; Belegfeld
                // 1 gets the full date string.
                printer.printRecord(String.format(Locale.GERMANY, "%.2f", Math.abs(wert)), wert > 0 ? seite : gegenseite,
                        rs.getInt("ktoh_nr"), datum.substring(0, 5).replace(".", ""), datum, rs.getString("ktoh_bezeichnung"));
            }
            // The result set is closed here; the statement itself is closed by the
            // try-with-resources.
            MySQLConnection.CloseRecordset(rs);
        }
    }

    private void initComponents() {
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("DATEV-Export");
        // pack uses this preferred size of 760 by 330 instead of sizing to the content.
        setPreferredSize(new Dimension(760, 330));

        contentPanel = new JPanel(new BorderLayout(5, 5));
        contentPanel.setName("Dunkel");
        contentPanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        getContentPane().add(contentPanel);

        JPanel panel_header = new JPanel(new BorderLayout());
        panel_header.setName("Dunkel");
        JLabel lblTitel = new JLabel("DATEV-Export");
        lblTitel.setFont(new Font("SansSerif", Font.BOLD, 36));
        panel_header.add(lblTitel, BorderLayout.WEST);
        csCircleButton btn_exit = new csCircleButton();
        btn_exit.setIconName("ICO_ENDE");
        btn_exit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                dispose();
            }
        });
        panel_header.add(btn_exit, BorderLayout.EAST);
        contentPanel.add(panel_header, BorderLayout.NORTH);

        // A left-aligned flow places the fields in a row and wraps them as the width allows.
        JPanel panel_content = new JPanel(new FlowLayout(FlowLayout.LEFT, 10, 20));
        panel_content.setName("Dunkel");
        panel_content.add(new JLabel("Zielpfad:"));
        txt_path = new JTextField(20);
        // The field is not editable; the folder comes from the configuration or the chooser.
        txt_path.setEditable(false);
        panel_content.add(txt_path);
        JButton btn_auswaehlen = new JButton("auswählen");
        btn_auswaehlen.addActionListener(e -> btn_auswaehlenMouseClicked());
        panel_content.add(btn_auswaehlen);
        panel_content.add(new JLabel("Von:"));
        txt_vom = new csTextField();
        txt_vom.setName("Datum");
        txt_vom.setColumns(8);
        panel_content.add(txt_vom);
        panel_content.add(new JLabel("Bis:"));
        txt_bis = new csTextField();
        txt_bis.setName("Datum");
        txt_bis.setColumns(8);
        panel_content.add(txt_bis);
        contentPanel.add(panel_content, BorderLayout.CENTER);

        JPanel panel_buttons = new JPanel(new FlowLayout(FlowLayout.RIGHT));
        panel_buttons.setName("Dunkel");
        csHoverButton btn_startExport = new csHoverButton();
        btn_startExport.setStyle(2);
        btn_startExport.setBeschriftung("Durchführen");
        btn_startExport.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent e) {
                btn_startExportMouseReleased();
            }
        });
        panel_buttons.add(btn_startExport);
        contentPanel.add(panel_buttons, BorderLayout.SOUTH);

        pack();
    }

    // Variablendeklaration
    private JPanel contentPanel;
    private JTextField txt_path;
    private csTextField txt_bis;
    private csTextField txt_vom;
    // Ende der Variablendeklaration
}
