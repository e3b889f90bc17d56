/*
 * Collects the company's master data, the earliest receipt date and the TSE and DATEV settings. It
 * fills them into an HTML letter template and a plain-text one, shows the HTML version in a
 * confirmation dialog, and mails it to each recipient the user enters. Everything happens in the
 * one static method sendMeldedaten on the calling thread: two SQL reads on the default
 * MySQLConnection, lookups through CConfig and CBasis, then a modal Swing dialog. The recipient
 * list typed into the dialog is saved back to the business config, so the next call pre-fills it.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;

import pelbeNia.Kommunikation.CsSendmail;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Rectangle;
import java.awt.Toolkit;
import java.awt.datatransfer.Clipboard;
import java.awt.datatransfer.StringSelection;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Timestamp;
import java.text.MessageFormat;
import java.util.logging.Level;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;

/**
 * Vom Gesetzgeber geforderte Meldedaten automatisch mit aktuellen Daten befüllen und via E-Mail versenden
 */
public class MeldedatenUtil {

    /**
     * Shown read-only above the preview. The closing quotes sit on the last text line, so the
     * string has no trailing newline.
     */
    private static String info = """
                                 Die nachfolgend aufgeführten Meldedaten sind bereit als E-Mail versendet zu werden.
                                 Bitte beachten Sie, dass dieser Vorgang KEINE automatische Anmeldung beim Finanzamt zur Folge hat,
                                 diese muss separat via ELSTER durchgeführt werden.""";

    /**
     * The placeholders {0} to {18} are filled by position from the Object array built in
     * sendMeldedaten. {0} and {1} occur twice, and {18} appears before {16}, which is fine because
     * MessageFormat matches by index, not by order. MessageFormat treats a single quote as a
     * quoting character, so an apostrophe added to this text must be doubled or it hides the
     * placeholders after it.
     */
    private static String messagehtml = """
                                        <html><p>Sehr geehrte Damen und Herren,<br/>zum 01.01.2025 ist das Anmelden der elektronischen Kasse beim Finanzamt Pflicht.<br/>Der Gesetzgeber hat eine Übergangsfrist bis zum 30.06.2025 eingeräumt.<br/>Nachfolgend erhalten Sie zur Vervollständigung Ihrer Akte und zum Melden an das Finanzamt über ELSTER folgende Daten</p><br/><h3>Angaben zum Steuerpflichtigen</h3><ul><li>Name des Steuerpflichtigen:<br/>{0}<br/>{1}</li><li>Steuernummer des Steuerpflichtigen:<br/>{2}</li><li>UstID Nr. des Steuerpflichtigen:<br/>{3}</li><li>Berater-Nr.:<br/>{4}</li><li>Mandant.:<br/>{5}</li></ul><h3>Angaben zum elektronischen Aufzeichnungssystem (eAs)</h3><ul><li>Art des eAs:<br/>Computergestützte/PC Kassensysteme </li><li>Software des eAs:<br/>{6}</li><li>Softwareversion des eAs:<br/>{7}</li><li>Seriennummer des eAs:<br/>{8}</li><li>Hersteller des eAs:<br/>{9}</li><li>Modell des eAs:<br/>nicht spezifiziert</li><li>Anschaffung des eAs:<br/>{10}</li><li>Inbetriebnahme des eAs:<br/>{11}</li><li>Anzahl der verwendeten eAs:<br/>1</li></ul><h3>Angaben zur technischen Sicherheitseinrichtung (TSE)</h3><ul><li>Seriennummer TSE:<br/>{12}</li><li>Seriennummer TSE (hex):<br/>{13}</li><li>BSI Zertifizierungs ID:<br/>{14}</li><li>Inbetriebnahme / Aktivierung der TSE:<br/>{15}</li><li>Art / Bauform der TSE:<br/>{18}</li></ul><p>Mit freundlichem Gruß<br/>{0}<br/>{1}<br/>{16}<br/>{17}<br/>--------------------------------------------------------------------------------------------<br/>Diese E-Mail enthält vertrauliche und/oder rechtlich geschützte Informationen.<br/>Wenn Sie nicht der richtige Adressat sind oder diese E-Mail irrtümlich erhalten haben,<br/>informieren Sie bitte sofort den Absender und vernichten Sie diese E-Mail.<br/>Das unerlaubte Kopieren und die unbefugte Weitergabe dieser E-Mail ist nicht gestattet.</p></html>""";

    /**
     * Uses the same index mapping as the HTML template, with bullets and tab-indented values. The
     * closing delimiter is on its own line, so the string ends with a newline. This variant is
     * only used for the clipboard button, never for the mail.
     */
    private static String messageplain = """
                                         Sehr geehrte Damen und Herren,
                                         zum 01.01.2025 ist das Anmelden der elektronischen Kasse beim Finanzamt Pflicht.
                                         Der Gesetzgeber hat eine Übergangsfrist bis zum 30.06.2025 eingeräumt.
                                         Nachfolgend erhalten Sie zur Vervollständigung Ihrer Akte und zum Melden an das Finanzamt über ELSTER folgende Daten
                                         
                                         Angaben zum Steuerpflichtigen
                                         • Name des Steuerpflichtigen:
                                         	{0}
                                         	{1}
                                         • Steuernummer des Steuerpflichtigen:
                                         	{2}
                                         • UstID Nr. des Steuerpflichtigen:
                                         	{3}
                                         • Berater-Nr.:
                                         	{4}
                                         • Mandant.:
                                         	{5}
                                         
                                         Angaben zum elektronischen Aufzeichnungssystem (eAs)
                                         • Art des eAs:
                                         	Computergestützte/PC Kassensysteme
                                         • Software des eAs:
                                         	{6}
                                         • Softwareversion des eAs:
                                         	{7}
                                         • Seriennummer des eAs:
                                         	{8}
                                         • Hersteller des eAs:
                                         	{9}
                                         • Modell des eAs:
                                         	nicht spezifiziert
                                         • Anschaffung des eAs:
                                         	{10}
                                         • Inbetriebnahme des eAs:
                                         	{11}
                                         • Anzahl der verwendeten eAs:
                                         	1
                                         
                                         Angaben zur technischen Sicherheitseinrichtung (TSE)
                                         • Seriennummer TSE:
                                         	{12}
                                         • Seriennummer TSE (hex):
                                         	{13}
                                         • BSI Zertifizierungs ID:
                                         	{14}
                                         • Inbetriebnahme / Aktivierung der TSE:
                                         	{15}
                                         • Art / Bauform der TSE:
                                         	{18}
                                         
                                         Mit freundlichem Gruß
                                         {0}
                                         {1}
                                         {16}
                                         {17}
                                         --------------------------------------------------------------------------------------------
                                         Diese E-Mail enthält vertrauliche und/oder rechtlich geschützte Informationen.
                                         Wenn Sie nicht der richtige Adressat sind oder diese E-Mail irrtümlich erhalten haben,
                                         informieren Sie bitte sofort den Absender und vernichten Sie diese E-Mail.
                                         Das unerlaubte Kopieren und die unbefugte Weitergabe dieser E-Mail ist nicht gestattet.
                                         """;

    /**
     * Versendet die Meldedaten per E-Mail an die angegebenen Empfänger
     *
     * @throws java.lang.Exception
     */
    public static void sendMeldedaten() throws Exception {

        // All values start as empty strings. If no firmenstamm row matches, the checks below see
        // empty values and the method stops at the missing-sender warning instead of formatting
        // nulls.
        String firmenkopf = "";
        String inhaber = "";
        String ustid = "";
        String stnr = "";
        String strasse = "";
        String hausnr = "";
        String plz = "";
        String ort = "";
        String tel = "";
        // The two placeholders are bound to CBasis.anwid and CBasis.gesch, and only the first
        // matching row is read.
        String sql = "select * from firmenstamm where anwid = ? and gesch = ?";
        String email = "";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql);) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            try ( ResultSet rs = ps.executeQuery();) {
                if (rs.next()) {
                    // Each column is null-checked and then trimmed, so a whitespace-only value
                    // counts as empty in the checks below. ustid is taken from fs_steuernummer and
                    // stnr from fs_stnr.
                    firmenkopf = rs.getString("fs_firmenkopf") != null ? rs.getString("fs_firmenkopf").trim() : "";
                    inhaber = rs.getString("fs_inhaber") != null ? rs.getString("fs_inhaber").trim() : "";
                    ustid = rs.getString("fs_steuernummer") != null ? rs.getString("fs_steuernummer").trim() : "";
                    stnr = rs.getString("fs_stnr") != null ? rs.getString("fs_stnr").trim() : "";
                    strasse = rs.getString("fs_straße") != null ? rs.getString("fs_straße").trim() : "";
                    hausnr = rs.getString("fs_hausnummer") != null ? rs.getString("fs_hausnummer").trim() : "";
                    plz = rs.getString("fs_plz") != null ? rs.getString("fs_plz").trim() : "";
                    ort = rs.getString("fs_ort") != null ? rs.getString("fs_ort").trim() : "";
                    tel = rs.getString("fs_telefon") != null ? rs.getString("fs_telefon").trim() : "";
                    email = rs.getString("fs_email") != null ? rs.getString("fs_email").trim() : "";
                }
            }
        }

        // The sender address is checked first; without one the method returns before any further
        // query or dialog.
        if (email.isEmpty()) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es wurde keine Absenderadresse zum Versand hinterlegt, bitte überprüfen Sie ihre Programmeinstellungen", "Keine Absender E-Mail hinterlegt!", JOptionPane.WARNING_MESSAGE);
            return;
        }

        // At least one of the two tax numbers must be present, otherwise the method stops here.
        if (ustid.isEmpty() && stnr.isEmpty()) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es wurde keine Steuernummer hinterlegt, bitte überprüfen Sie ihre Programmeinstellungen", "Keine Steuernummer hinterlegt!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // Each missing number is copied from the other. For example, ustid "" and stnr "ABC" end
        // up both "ABC", so {2} and {3} always show the same value when only one is stored.
        if (ustid.isEmpty() && !stnr.isEmpty()) {
            ustid = stnr;
        }
        if (stnr.isEmpty() && !ustid.isEmpty()) {
            stnr = ustid;
        }

        String startBelegDat = "";
        // The min aggregate always returns one row. With no receipts it is SQL NULL, so rs.next()
        // is still true and the converter receives null. getDate drops the time part, and the
        // result fills both {10} and {11}.
        sql = "select min(bk_erstellzeitpunkt) from belegkopf where anwid = ? and gesch = ?";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql);) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            try ( ResultSet rs = ps.executeQuery();) {
                if (rs.next()) {
                    Date datneu = rs.getDate(1);
                    startBelegDat = DateUtil.SqlDatetoDatum(datneu);
                }
            }
        }

        // These fill the advisor {4} and client {5} placeholders.
        String mandant = CConfig.getGeschaeftConfig("Datev_Mandant");
        String berater = CConfig.getGeschaeftConfig("Datev_Berater");

        // The address is built twice because the HTML form needs <br/> where the plain form needs
        // a newline; only index 16 differs between the two argument arrays.
        String adrhtml = strasse + " " + hausnr + "<br/>" + plz + " " + ort;
        String adrplain = strasse + " " + hausnr + "\n" + plz + " " + ort;
        String tsesn = CConfig.getServerConfig("TSE_SERIALNUMBER");
        String tsesnh = CConfig.getServerConfig("TSE_SERIALNUMBER_HEX");
        // The hex serial is derived from the plain serial only when the hex entry is empty, so a
        // stored hex value always wins.
        if (!tsesn.isEmpty() && tsesnh.isEmpty()) {
            tsesnh = FormatUtil.snToHex(tsesn);
        }
        // The TSE client ID is printed as the serial number of the eAs in {8}.
        String tseclientid = CConfig.getGeschaeftConfig("TSE_CLIENTID");
        String hersteller;
        // The manufacturer text for {9} is chosen by CBasis.isVictory(); the trailing space is
        // kept in the output.
        if (CBasis.isVictory()) {
            hersteller = "Beispiel Software KG ";
        } else {
            hersteller = "Demo Kassen AG ";
        }
        Timestamp tseStartTS = CBasis.getTSEStart();
        String tseStart = DateUtil.Date2String(tseStartTS);
        String tseCertID = CBasis.getTSEDesc();
        String tseForm = CBasis.getTSEForm();
        // Four known certificate IDs get a year suffix; for example, "BSI-K-TR-0477" becomes
        // "BSI-K-TR-0477-2021". Any other value, including an ID that already carries a suffix, is
        // replaced by "BSI-K-TR-0362-2019".
        switch (tseCertID) {
            case "BSI-K-TR-0362" -> tseCertID += "-2019";
            case "BSI-K-TR-0412" -> tseCertID += "-2020";
            case "BSI-K-TR-0477" -> tseCertID += "-2021";
            case "BSI-K-TR-0563" -> tseCertID += "-2023";
            default -> tseCertID = "BSI-K-TR-0362-2019";
        }

        // The literal 609 fills {7} as an Integer, so MessageFormat renders it with the default
        // locale's number format.
        final String texthtml = MessageFormat.format(messagehtml,
                new Object[]{firmenkopf, inhaber, stnr, ustid, berater, mandant, CBasis.progname, 609, tseclientid, hersteller, startBelegDat, startBelegDat, tsesn, tsesnh, tseCertID, tseStart, adrhtml, tel, tseForm});

        final String textplain = MessageFormat.format(messageplain,
                new Object[]{firmenkopf, inhaber, stnr, ustid, berater, mandant, CBasis.progname, 609, tseclientid, hersteller, startBelegDat, startBelegDat, tsesn, tsesnh, tseCertID, tseStart, adrplain, tel, tseForm});

        // The panel uses BorderLayout: the info text goes north, the scrollable preview in the
        // centre and the controls south.
        JPanel p = new JPanel();
        p.setLayout(new BorderLayout());

        JTextArea infolabel = new JTextArea(info);
        infolabel.setEditable(false);

        // The preferred height of 350 fixes the preview height, while the centre slot stretches
        // the width. The content type must be set before setText so the markup is rendered rather
        // than shown as source.
        JEditorPane editorPane = new JEditorPane();
        editorPane.setPreferredSize(new Dimension(100, 350));
        editorPane.setContentType("text/html"); // JEditorPaneが表現・編集できる形式としてHTMLを設定
        editorPane.setText(texthtml);
        editorPane.setEditable(false);
        JScrollPane scrollPane = new JScrollPane(editorPane);

        p.add(infolabel, BorderLayout.NORTH);
        p.add(scrollPane, BorderLayout.CENTER);

        // With a null layout the children are placed only by setBounds. The explicit preferred
        // size of 800x80 is needed because a null layout computes none, and BorderLayout would
        // otherwise give the south panel no height. The button sits at y=10; the label (x=0),
        // field (x=230) and hint (x=490) sit on the row at y=50.
        JPanel lowerPanel = new JPanel(null);
        JButton copyBtn = new JButton("Text in Zwischenablage kopieren");
        // Copies the plain-text variant to the system clipboard with no owner; the dialog stays
        // open after the copy.
        copyBtn.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent e) {
                StringSelection stringSelection = new StringSelection(textplain);
                Clipboard clipboard = Toolkit.getDefaultToolkit().getSystemClipboard();
                clipboard.setContents(stringSelection, null);
            }
        });
        copyBtn.setBounds(new Rectangle(0, 10, 250, 30));
        JLabel l1 = new JLabel("Empfängeradressen (Trennung durch ';')");
        l1.setBounds(new Rectangle(0, 50, 230, 30));
        JTextField mailField = new JTextField(30);
        mailField.setBounds(new Rectangle(230, 50, 250, 30));
        JLabel l2 = new JLabel("(z.B. Steuerberater) NICHT FINANZAMT");
        l2.setBounds(new Rectangle(490, 50, 220, 30));
        lowerPanel.add(copyBtn);
        lowerPanel.add(l1);
        lowerPanel.add(mailField);
        lowerPanel.add(l2);
        lowerPanel.setPreferredSize(new Dimension(800, 80));

        p.add(lowerPanel, BorderLayout.SOUTH);

        // Pre-filled with the list saved by the previous send.
        mailField.setText(CConfig.getGeschaeftConfig("STEUERBERATER_EMAILS"));

        String title = "Meldedaten versenden?";
        Object[] options = {"E-Mail versenden", "Abbruch"};

        // showOptionDialog returns the index of the chosen option. Only 0 ("E-Mail versenden")
        // continues; 1 for cancel or -1 for a closed dialog both return.
        int opt = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), p, title, JOptionPane.DEFAULT_OPTION, JOptionPane.INFORMATION_MESSAGE,
                null, options, options[0]);
        if (opt != 0) {
            return;
        }
        // The emptiness check uses the trimmed text; when it is empty, nothing is saved or sent.
        String emails = mailField.getText().trim();
        if (emails.isEmpty()) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Es wurde keine Empfänger E-Mail angegeben, bitte überprüfen Sie ihre Programmeinstellungen", "Keine E-Mail hinterlegt!", JOptionPane.WARNING_MESSAGE);
            return;
        }
        // The list is saved before sending, so it is kept even if every mail fails.
        CConfig.setGeschaeftConfig("STEUERBERATER_EMAILS", emails);
        String[] emailsList = emails.split(";");

        for (int i = 0; i < emailsList.length; i++) {
            String recipient = emailsList[i];
            // The subject uses CBasis.firmenkopf, not the firmenkopf value read from firmenstamm
            // above.
            String betreff = "Meldedaten / " + CBasis.firmenkopf;
            try {
                // Only the HTML text is sent, with no attachment. Each recipient gets a separate
                // mail and a separate success message.
                CsSendmail.SendMailWithAttachment(recipient, betreff, texthtml, null);
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Meldedaten wurden an " + recipient + " verschickt!", "Emailversand durchgeführt", JOptionPane.INFORMATION_MESSAGE);
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.WARNING, "Fehler bei Emailversand!", ex);
                CsSendmail.showMailErrorMsg(ex, recipient, betreff);
            }
        }
        // Written once after the loop, even if some recipients failed. It is not reached after an
        // early return or an exception thrown before the loop.
        Util.writeSupportLog("Systemprotokoll: Meldedaten wurden versendet");
    }

}
