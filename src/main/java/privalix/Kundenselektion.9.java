package privalix;

import com.cs.shared.AsyncDialogUtil;
import pelbeNia.Dialoge.csAttachementDialog;
import pelbeNia.Dialoge.csSel_Geburtstag;
import pelbeNia.Dialoge.csSel_Kundenschluessel;
import pelbeNia.Standardroutinen.FileChooserUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import java.awt.Desktop;
import java.awt.KeyboardFocusManager;
import java.io.BufferedWriter;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.net.URI;
import java.net.URISyntaxException;
import java.nio.charset.StandardCharsets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JPopupMenu;
import javax.swing.JTable;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class Kundenselektion extends JFrame implements KundenverwaltungListener
{
    private int button_delete = 0;
    private int button_edit = 0;
    private int button_sms = 0;
    private int button_mail = 0;
    private int button_attachment = 0;
    private int Column_Email = 0;
    private final ArrayList<String> Delete_SatzNr = new ArrayList<>();
    private final ArrayList<String> Sort_Feld = new ArrayList<>();

    private csButton_Abbruch button_abbruch;
    private csButton_Info button_dupletten;
    private csButton_Ende button_ende;
    private csButton_Drucken button_export;
    private JPopupMenu filtermenu;
    private JLabel label_dupletten;
    private JPanel panel_dupletten;
    private JPanel panel_selektion;
    private JPopupMenu sortmenu;

    private JTable tab;
    private JTable tab_kd;

    /**
     * Returns the note of the first matching row, or an empty string when no row exists or the
     * note column is null.
     */
    private String getNotiz(int persSatzNr) throws Exception {
        String notiz = "";
        String sqlInfos = "SELECT * FROM personen_zusatzinformationen WHERE anwid=? AND gesch=? AND persinfo_perssatznr=?";
        PreparedStatement psInfos;
        psInfos = MySQLConnection.GetStatement(sqlInfos);
        psInfos.setInt(1, Integer.valueOf(CBasis.anwid));
        psInfos.setInt(2, Integer.valueOf(CBasis.gesch));
        psInfos.setInt(3, persSatzNr);
        ResultSet rsInfos = psInfos.executeQuery();
        if (rsInfos.next()) {
            String n = rsInfos.getString("persinfo_notiz");
            if (n != null) {
                notiz = n;
            }
        }
        MySQLConnection.CloseRecordset(rsInfos);
        return notiz;
    }

    private void button_alle_zusammenfuehrenMouseClicked(java.awt.event.MouseEvent evt) {
        //Sicherheitsabfrage
        int Antwort = JOptionPane.showConfirmDialog(this,
                """
                        ACHTUNG:
                        Die Zusammenführung der Kunden kann nicht rückgängig gemacht werden!
                        Das vollautomatisierte Zusammenführen sollten Sie nur durchführen, wenn Sie Sich sicher sind, das Ihre Auswahl wirklich nur Dupletten enthält.
                        
                        Wir empfehlen Ihnen unbedingt vor der Durchführung eine Datensicherung vorzunehmen.
                        Haben Sie eine Datensicherung gemacht und wollen Sie wirklich fortfahren?""",
                "Zusammenführung wirklich durchführen?", 0, JOptionPane.WARNING_MESSAGE);

        // Option type 0 is a yes/no dialog, and 0 is the yes answer, so closing the dialog or
        // answering no both cancel the merge.
        if (Antwort != 0) return; //Abbruch durch Anwender

        if (tab_kd.getRowCount() <= 0) return; //Abbruch, da keine Kundendaten

        //Selektion richtig setzen, um die(den) Kunden sichtbar auzuwählen
        TableUtil.setSelectedRow(tab_kd, 0);

        try {
            // The method is passed by name with no parameter types, so renaming
            // alleZusammenfuehrenAsync or giving it parameters breaks this call.
            AsyncDialogUtil.startAsync(this, Kundenselektion.class, "alleZusammenfuehrenAsync", null, new Class[0]);
            AsyncDialogUtil.setText("Zusammenführung läuft...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Merges the listed duplicates one at a time, always working on the first row of tab_kd.
     */
    public void alleZusammenfuehrenAsync() {
        //Abschleifen der Daten
        int LCM = tab_kd.getRowCount();
        for (int i = 0; i < LCM; i++) {
            //weitere Abbruchbedingungen setzen:
            if (tab_kd.getRowCount() <= 0) break;
            //Eintrag zusammenführen:
            TableUtil.setSelectedRow(tab_kd, 0);
            // A null event is passed, so the merge handler runs without mouse data.
            this.button_zusammenfuehrenMouseClicked(null);
            // The heading shows the remaining row count after each merge.
            label_dupletten.setText("Liste aller Kunden mit Übereinstimmungen ( " + String.valueOf(tab_kd.getRowCount()) +" ):");
        }
    }

    private void csHoverButton1MouseReleased(java.awt.event.MouseEvent evt)
    {
        filtermenu.show(evt.getComponent(),evt.getX(), evt.getY());
    }

    private void csHoverButton2MouseReleased(java.awt.event.MouseEvent evt) {
        // At most five sort criteria are allowed; the menu only opens while fewer are set.
        if (Sort_Feld.size() >= 5) {
            JOptionPane.showMessageDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Es können maximal 5 Sortierkriterien festgelegt werden!","Keine weitere Sortierung mehr möglich!", JOptionPane.INFORMATION_MESSAGE);
            return;
        }
        sortmenu.show(evt.getComponent(), evt.getX(), evt.getY());
    }

    private void button_abbruchMouseReleased(java.awt.event.MouseEvent evt)
    {
        // Only the duplicates view can be cancelled; in the selection view this button does
        // nothing.
        if (panel_dupletten.isVisible())
        {
            //Zurückschalten in den Selektionsmodus
            panel_dupletten.setVisible(false);
            panel_selektion.setVisible(true);
            button_abbruch.setVisible(false);
            button_dupletten.setVisible(true);
            button_export.setVisible(true);
            button_ende.setVisible(true);
            //Selektionen aktualisieren
            this.init_Selektion();
        }
    }

    private void button_endeMouseReleased(java.awt.event.MouseEvent evt)
    {
        this.dispose();
    }

    private void tabMouseReleased(java.awt.event.MouseEvent evt)
    {
        int col = tab.columnAtPoint(evt.getPoint());
        int row = tab.rowAtPoint(evt.getPoint());
        if (row < 0) return;

        // A double-click on any column except the delete column opens the editor, even on the mail
        // or attachment columns.
        if (evt.getClickCount() > 1)
        {
            if (col != button_delete)
            {
                col = button_edit;
            }
        }

        // Column 0 holds the record number and must parse as an int, or this throws before any
        // action runs.
        int PersSatzNr = Integer.parseInt(tab.getValueAt(row, 0).toString());

        if (col == button_edit)
        {
            //Kundenverwaltung zum Bearbeiten öffnen
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this,"BEARBEITEN",PersSatzNr);
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
        else if (col == button_mail)
        {
            //Mail senden
            Object value = tab.getValueAt(row, Column_Email);
            // A missing or blank address does nothing, so no empty mailto link reaches the mail
            // client.
            if (value == null || value.toString().trim().isEmpty())
            {
                return;
            }

            String Mailadresse = tab.getValueAt(row, Column_Email).toString();

            //Mail über mailclient versenden
            try {
                // Without desktop support the click is ignored and nothing is logged.
                if (Desktop.isDesktopSupported())
                {
                    URI mailto = new URI("mailto:" + Mailadresse + "?subject=");
                    Desktop.getDesktop().mail(mailto);
                }
            } catch (URISyntaxException | IOException ioe) {
                Privalix.LOGGER.log(Level.SEVERE, null,ioe);
            }
        }
        else if (col == button_attachment)
        {
            //Formular Dateianhänge öffnen
            csAttachementDialog att_d = new csAttachementDialog(null,true);
            att_d.init_PersonenAttachement(PersSatzNr);
            att_d.setUeberschrift("Dateianhänge von " + kunden_data.getKundenStringFromSatzNr(PersSatzNr, false));
            att_d.setVisible(true);
        }
        else if (col == button_sms)
        {
            //SMS senden: keine Aktion
        }
        else if (col == button_delete)
        {
            //Satznr in die Löschliste aufnehmen und Selektion aktualisieren
            String SNR = tab.getValueAt(tab.getSelectedRow(), 0).toString();
            // The record number goes on the delete list, the selection is rebuilt from it, and the
            // same row index is selected again, so the row that moved up is now selected.
            Delete_SatzNr.add(SNR);
            this.init_Selektion();
            TableUtil.setSelectedRow(tab, row);
        }
    }

    private void exportCSV(boolean excel)
    {
        //Dateiziel erfassen
        String ExportDatei = FileChooserUtil.Show_SaveFileDialog("","CSV","Bitte wählen Sie den Pfad für den Export aus!");
        // An empty path means the save dialog was cancelled.
        if (ExportDatei.isEmpty()) return;
        // The check ignores case, so "liste.csv" is kept and "liste" becomes "liste.CSV".
        if (!ExportDatei.toUpperCase().endsWith(".CSV")) ExportDatei = ExportDatei + ".CSV";

        //Exportfelder auswählen
        ArrayList<Integer> ExportFeld = new ArrayList<>();
        // Action columns are left out, so only data columns are exported and the header matches
        // the rows.
        for (int i=0;i<tab.getColumnModel().getColumnCount();i++)
        {
            //Selektion der auszugebenen Felder
            boolean Ignore = false;
            if (i == button_delete) Ignore = true;
            if (i == button_edit) Ignore = true;
            if (i == button_sms) Ignore = true;
            if (i == button_mail) Ignore = true;
            if (i == button_attachment) Ignore = true;
            if (!Ignore) ExportFeld.add(i);
        }

        //Export durchführen
        try {
            // The file is written as ISO-8859-1, and characters outside that set do not survive
            // the export.
            OutputStreamWriter fw = new OutputStreamWriter(new FileOutputStream(ExportDatei), StandardCharsets.ISO_8859_1);
            BufferedWriter bw = new BufferedWriter(fw);
            String Temp;
            //Spaltenüberschriften erzeugen
            Temp = "";
            for (int i = 0; i < ExportFeld.size();i++)
            {
                String Feldname = tab.getColumnName(ExportFeld.get(i));
                Temp = Temp + Feldname + ";";
            }
            // Header names are not quoted, and each line, header included, ends with a trailing
            // semicolon.
            bw.write(Temp);
            bw.newLine();

            //Abschleifen der Zeilen
            for (int row = 0; row < tab.getRowCount();row++)
            {
                Temp = "";
                //Abschleifen der ausgewählten Spalten
                for (int i = 0; i < ExportFeld.size();i++)
                {
                    String FeldInhalt = "";
                    // A null cell becomes an empty field, so the column count per line stays the
                    // same.
                    if (tab.getValueAt(row, ExportFeld.get(i)) != null)
                    {
                        //Anführungszeichen im Inhalt verdoppeln, damit das Feld nicht vorzeitig endet
                        String Inhalt = tab.getValueAt(row, ExportFeld.get(i)).toString().replace("\"", "\"\"");
                        // For example, 0123 is written as ="0123" for Excel and as "0123"
                        // otherwise; a"b becomes "a""b" in plain mode.
                        if (excel == true)
                        {
                            //verhindert, dass Excel Felder mit führender 0 als Zahl interpretiert
                            FeldInhalt = "=\"" + Inhalt + "\"";
                        }
                        else
                        {
                            FeldInhalt = "\"" + Inhalt + "\"";
                        }
                    }
                    Temp = Temp + FeldInhalt + ";";
                }
                bw.write(Temp);
                bw.newLine();
            }
            bw.close();
            JOptionPane.showMessageDialog(this, "Die Exportdatei wurde erfolgreich erstellt!", "Export abgeschlossen!", JOptionPane.INFORMATION_MESSAGE);
        } catch (FileNotFoundException ex) {
            JOptionPane.showMessageDialog(this, "Beim Erstellen der Exportdatei trat ein Fehler auf!", "Fehler beim Export!", JOptionPane.ERROR_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            JOptionPane.showMessageDialog(this, "Beim Erstellen der Exportdatei trat ein Fehler auf!", "Fehler beim Export!", JOptionPane.ERROR_MESSAGE);
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void button_duplettenMouseReleased(java.awt.event.MouseEvent evt)
    {
        Dialog_Dupletten(null);
    }

    private void button_kundenschluesselMouseReleased(java.awt.event.MouseEvent evt)
    {
        csSel_Kundenschluessel CSKDSCHLUESSELDIALOG = new csSel_Kundenschluessel(this, true);
        CSKDSCHLUESSELDIALOG.setTab(tab);
        CSKDSCHLUESSELDIALOG.setVisible(true);
    }

    private void button_geburtstagMouseReleased(java.awt.event.MouseEvent evt)
    {
        try {
            csSel_Geburtstag CSGEBDIALOG = new csSel_Geburtstag(this, true);
            CSGEBDIALOG.setVisible(true);
            //Abbruch???
            if (CSGEBDIALOG.getDruckenAbbrechen()) return;
            //Nicht Abgebrochen
            String von = CSGEBDIALOG.getVon();
            String bis = CSGEBDIALOG.getBis();

            //Tag und Monate übergeben
            String tagVon = null;
            String monatVon = null;
            String tagBis = null;
            String monatBis = null;
            // Both dates are expected as day.month, e.g. "05.03" gives day 5 and month 3; a value
            // without a dot fails at index 1.
            if (von != null && bis != null)
            {
                String[] split1 = von.split("\\.");
                String[] split2 = bis.split("\\.");
                tagVon = split1[0];
                monatVon = split1[1];
                tagBis = split2[0];
                monatBis = split2[1];
            }

            try {
                JasperPrint jasperPrint;
                Map<String, Object> parameters = new HashMap<>();
                Connection con = MySQLConnection.getInstance();
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_tagVon", Integer.parseInt(tagVon));
                parameters.put("p_monatVon", Integer.parseInt(monatVon));
                parameters.put("p_tagBis", Integer.parseInt(tagBis));
                parameters.put("p_monatBis", Integer.parseInt(monatBis));
                parameters.put("p_progname", CBasis.progname);
                // The version string passed to the report is fixed here and does not come from
                // CBasis.
                parameters.put("p_progversion", "2025.06");
                // Subreports are resolved from the same folder as the main report.
                parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);

                jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "geburtstagsliste.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, false, this);
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    @Override
    public void kundeGespeichert(int satznr, String modus) {
        // Only a save in edit mode refreshes the list and reselects the saved record; other modes
        // are ignored.
        switch (modus) {
            case "BEARBEITEN":
                this.init_Selektion();
                this.setSelectedSatzNr(satznr);
                break;
            default:
                break;
        }
    }

}
