/*
 * Collects the user's error description and mails it to support, together with the most recent
 * program log files. Every edit in the text area sets the changed flag, and the quit button checks
 * that flag to offer sending before the dialog closes. sendLogs allows one send per ten minutes,
 * using a timestamp kept in the business configuration. It requires a non-blank description,
 * copies every .log file from ./logs into a freshly recreated ./logs/temp, and attaches up to five
 * of the newest copies. The timestamp is written only after the mail call returns without an
 * exception.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;

import pelbeNia.Kommunikation.CsSendmail;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.io.FilenameFilter;
import java.io.IOException;
import java.util.Arrays;
import java.util.Comparator;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

public class SendLogDialog extends JDialog {

    /**
     * Set by any insert, removal or attribute change in the text area and never cleared. Typing
     * text and then deleting all of it still counts as a change.
     */
    boolean changed;
    
    /**
     * Creates new form SendLogDialog
     */
    public SendLogDialog(JDialog parent, boolean modal) {
        super(parent, modal);
        // Set before initComponents so that the pack call there sizes the dialog to 600 by 600.
        // The minimum size set there still allows shrinking to 600 by 400.
        setPreferredSize(new Dimension(600,600));
        initComponents();

        setLocationRelativeTo(getParent());
        themes.Setze_Farben(mainpanel);

        // Added after initComponents because textArea is only created there.
        textArea.getDocument().addDocumentListener(new DocumentListener()
        {
            @Override
            public void changedUpdate(DocumentEvent e) {changed = true;}

            @Override
            public void removeUpdate(DocumentEvent e) {changed = true;}

            @Override
            public void insertUpdate(DocumentEvent e) {changed = true;}
        });
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        panel_oben1 = new javax.swing.JPanel();
        btnQuit = new csCircleButton();
        btnQuit.setToolTipText("Beenden");
        lblSupporthistorie = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setMinimumSize(new Dimension(600,400));

        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new java.awt.BorderLayout());
        mainpanel.add(panel_inhalt, BorderLayout.CENTER);
        
        panel = new JPanel();
        panel.setName("Dunkel");
        // The cast holds because a new JPanel uses a FlowLayout by default.
        FlowLayout flowLayout = (FlowLayout) panel.getLayout();
        flowLayout.setAlignment(FlowLayout.LEFT);
        panel_inhalt.add(panel, BorderLayout.NORTH);
        
        lblNewLabel = new JLabel("<html>"
                + "Bitte beschreiben Sie den auftretenden Fehler möglichst genau,<br/>"
                + "und erläutern Sie (wenn möglich), wie das Problem reproduziert werden kann.<br/>"
                + "Vielen Dank!"
                + "</html>");
        lblNewLabel.setFont(new Font("SansSerif", Font.BOLD, 14));
        panel.add(lblNewLabel);
        
        textArea = new JTextArea();
        // In CENTER the text area gets all the space left between the hint label and the send
        // button.
        panel_inhalt.add(textArea, BorderLayout.CENTER);
        
        button_sendlogs = new csHoverButton();
        button_sendlogs.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent e) {
                sendLogs();
            }
        });
        button_sendlogs.setStyle(2);
        button_sendlogs.setPreferredSize(new Dimension(180,48));
        button_sendlogs.setIconName("ICO_FAKTURIERUNG");
        button_sendlogs.setCenterIcon(true);
        button_sendlogs.setBeschriftung("Absenden");
        panel_inhalt.add(button_sendlogs, BorderLayout.SOUTH);
        
        panel_oben1.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        btnQuit.setIconName("ICO_ENDE"); // NOI18N
        btnQuit.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                btnQuitMouseClicked(evt);
            }
        });

        lblSupporthistorie.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        lblSupporthistorie.setText("Programmlogs versenden");

        javax.swing.GroupLayout panel_oben1Layout = new javax.swing.GroupLayout(panel_oben1);
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(lblSupporthistorie)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 41, Short.MAX_VALUE)
                .addComponent(btnQuit, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                    .addComponent(lblSupporthistorie, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(btnQuit, javax.swing.GroupLayout.Alignment.LEADING, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_oben1.setLayout(panel_oben1Layout);

        mainpanel.add(panel_oben1, BorderLayout.NORTH);

        getContentPane().add(mainpanel, BorderLayout.CENTER);

        pack();
    }


    /**
     * With unsent edits the user is asked first; without edits the dialog simply closes.
     */
    private void btnQuitMouseClicked(java.awt.event.MouseEvent evt) {
        if(changed)
        {
            String msg = "Die Nachricht wurde noch nicht versendet!\nWollen Sie dies jetzt tun?";
            String title = "Programmlogs versenden?";
            // YES hands over to sendLogs, which leaves the dialog open on a blank description or
            // an I/O error. NO, or closing the prompt (CLOSED_OPTION is not YES), discards the
            // text and closes.
            int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if(option == javax.swing.JOptionPane.YES_OPTION)
            {
                sendLogs();
            }else
            {
                dispose(); 
            }
        }
        else
        {
            dispose(); 
        }
    }

    private void sendLogs() {
        try
        {
            // A missing or empty value becomes "0", so the time difference below covers the whole
            // epoch and sending is allowed.
            String timeS = CConfig.getGeschaeftConfig("LOG_SEND_TIME");
            if(timeS == null || timeS.isEmpty()) timeS = "0";    
            
            Long lastSendTime = new Long(timeS);
            long delta = System.currentTimeMillis() - lastSendTime;
            // 600000 ms is ten minutes. Example: a last send 300000 ms ago gives delta 300000,
            // which is below the limit, so the send is refused.
            if(delta < 600000)
            {
                //max. alle 10 min. Mail senden!!
                
                String title = "";
                String msg = "Die Programmlogs wurden erst kürzlich versendet,\nder Vorgang wird abgebrochen!";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);     
                // The dialog closes here without sending. Because this check runs before the
                // blank-text check, a recent send closes the dialog even when the description is
                // empty.
                dispose();
                return;
            }

            // Whitespace-only text counts as empty. Returning without dispose keeps the dialog
            // open so the user can add a description.
            if(textArea.getText().trim().length()==0)
            {
                String title = "Fehlerbeschreibung benötigt";
                String msg = "Bitte fügen Sie eine Beschreibung des Fehlers hinzu!";
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);     
                return;
            }
            
            String logPath = "./logs";
            File logDir = new File(logPath);

            // The match ignores case, so a file named "APP.LOG" is included as well as "app.log".
            File[]files = logDir.listFiles(new FilenameFilter() 
            {
                @Override
                public boolean accept(File dir, String name) 
                {
                    if(name.toLowerCase().endsWith(".log"))
                        return true;
                    return false;
                }
            });
            
            // Sorts by modification time in descending order, newest first, so the five-file cut
            // below keeps the most recent logs.
            Arrays.sort(files, new Comparator<File>(){
                public int compare(File f1, File f2)
                {
                    return Long.compare(f2.lastModified(),f1.lastModified());
                } });
            
            File tempDir = new File("./logs/temp");
            // Deleting and recreating the folder removes copies left over from earlier sends
            // before the new copies are made.
            org.apache.commons.io.FileUtils.deleteDirectory(tempDir);
            org.apache.commons.io.FileUtils.forceMkdir(tempDir);;
 
            
            // Every matching log is copied, although at most five of them are attached later.
            for(File file : files)
            {
                // The original log files are read-only only while they are copied; the flag is
                // cleared afterwards.
                file.setReadOnly();
                String DateiName =file.getName();
                File tempFile = new File(tempDir, DateiName);
                try
                {
                    org.apache.commons.io.FileUtils.copyFile(file, tempFile);
                }
                finally
                {
                    file.setWritable(true);
                }
            }
            
            // Mapped in the same order so that the attachment paths point at the copies, not at the originals.
            for(int i=0;i<files.length;i++) files[i] = new File(tempDir, files[i].getName());
            
            StringBuilder fileList = new StringBuilder();
            // Example: with seven copies, only the first five newest paths are joined, as
            // "./logs/temp/a.log;./logs/temp/b.log;…", with no trailing separator.
            for(int i=0;i<files.length && i<5; i++)
            {
                if(i>0) fileList.append(";");
                fileList.append(files[i]);
            }
            
            String desc = "Client Logs ANWID: " + CBasis.anwid + 
                        " GESCH: " + CBasis.gesch +
                        " Update-Gruppe: " + CBasis.CLIENT_UPDATEGRUPPE;
            String txt = textArea.getText();
            
            // Caps the message body at its first 5000 characters.
            if(txt.length()>5000) txt = txt.substring(0,5000);
            String mailMsg = "Nachricht:\n" + txt;
            String empf = "support@helpdesk.example";
            try
            {
                CsSendmail.SendMailWithAttachment(
                        empf,
                        desc,
                        mailMsg, 
                        fileList.toString());
                // The timestamp is stored only after the mail call succeeds, which starts the next
                // ten-minute wait.
                long time = System.currentTimeMillis();
                CConfig.setGeschaeftConfig("LOG_SEND_TIME", new Long(time).toString());
                
                String title = "Logs versendet";
                String msg = "Die Programmlogs wurden erfolgreich versendet!";
                
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
            }catch(Exception ex)
            {
                // On failure the timestamp is left unchanged, so the user can retry at once. The
                // error is logged and shown to the user.
                privalix.Privalix.LOGGER.log(Level.WARNING,"Fehler bei Emailversand!",ex);
                CsSendmail.showMailErrorMsg(ex, empf, desc);
            }
           // Reached after a successful send and after a failed mail call alike, so the dialog
           // closes in both cases.
           dispose(); 
        }catch (IOException ex)
        {
            // Covers failures while deleting, creating or copying in the temp folder. These are
            // only logged, and the dialog stays open.
            privalix.Privalix.LOGGER.log(Level.SEVERE, ex.getMessage(), ex);
        }
    }
    
    // Variablendeklaration - nicht modifizieren           
    private csCircleButton btnQuit;
    private javax.swing.JLabel lblSupporthistorie;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_oben1;
    private JPanel panel;
    private JTextArea textArea;
    private csHoverButton button_sendlogs;
    private JLabel lblNewLabel;
    // Ende der Variablendeklaration                   
}
