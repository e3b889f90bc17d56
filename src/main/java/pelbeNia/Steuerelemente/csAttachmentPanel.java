/*
 * Shows the attachments of one person or one document and lets the user add new ones, either from
 * a file on disk or from a scanner. An attachment table sits above an options strip. The strip's
 * CardLayout holds three cards: the add and scan buttons, a description entry with save and
 * cancel, and an empty card shown while a scan waits. initPersonenAttachment or
 * initBelegAttachment sets ART and the owner's record number, then reloads the table. Adding or
 * scanning remembers the file and opens the entry card; saving stores the file, links it to the
 * owner chosen by ART and reloads the table.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.SysUtil;

import pelbeNia.Standardroutinen.FileChooserUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.attachment_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.CardLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;

public class csAttachmentPanel extends javax.swing.JPanel
{

    // Variablen declaration
    private csAttachmentTable tab;
    public csKassenButton button_pos_abbruch;
    public csKassenButton button_saveposition;
    private csTextField bezeichnung;
    private csHoverButton button_add;
    private csHoverButton button_scannen;
    private JLabel jLabel1;
    private JPanel panel_buttons;
    private JPanel panel_eingabe;
    private JPanel panel_leer;
    private JPanel panel_optionen;
    // End of variables declaration

    private String ART = "";
    /**
     * Path and extension of the file chosen by the add handler or produced by the scan handler.
     * Both keep their values after a save or cancel, and the save handler reads them as they
     * stand.
     */
    private String AttachmentFile = null;
    private String AttachmentFormat = null;
    /**
     * Owner keys for the link row that a save writes; only the one matching ART is used. ART
     * starts empty and is set only by the two init methods of this class.
     */
    private int PersSatzNr; 
    private int BelegNr;
            
    /**
     * Creates new form csAttachmentPanel
     */
    public csAttachmentPanel()
    {
        initComponents();
        
        // Start on the button card. The entry and empty cards become visible only through the add
        // and scan handlers.
        panel_eingabe.setVisible(false);
        panel_buttons.setVisible(true);
        panel_leer.setVisible(false);
        
        // Scanning launches a Windows console executable, so the scan button is shown only on
        // Windows.
        button_scannen.setVisible(SysUtil.isWindows());
        
        // Loads the table for person record 0 so that it has its real columns and renderers from
        // the start. This does not set this panel's ART, which stays empty until one of the init
        // methods here is called.
        tab.initPersonenAttachment(0);
    }
    
    /**
     * Keeps the add and scan strip visible while the table loses its delete column. The table
     * reads its flag only when it rebuilds its columns, so the change appears after the next init
     * call.
     */
    public void setAllowOnlyAdd()
    {
        tab.setAllowEdit(false);
        
        panel_optionen.setVisible(true);
    }
    
    /**
     * One flag drives both parts: editing shows the options strip and widens the delete column,
     * otherwise both are hidden. The table side again applies only on its next reload.
     */
    public void setAllowEdit(boolean AllowEdit)
    {
        tab.setAllowEdit(AllowEdit);
        
        panel_optionen.setVisible(AllowEdit);
    }
     
    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        tab = new csAttachmentTable();
        panel_optionen = new JPanel();
        panel_buttons = new JPanel();
        button_add = new csHoverButton();
        button_scannen = new csHoverButton();
        panel_eingabe = new JPanel();
        button_saveposition = new csKassenButton();
        button_pos_abbruch = new csKassenButton();
        bezeichnung = new csTextField();
        jLabel1 = new JLabel();
        panel_leer = new JPanel();

        setBorder(null);

        tab.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        panel_optionen.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_optionen.setLayout(new CardLayout());

        button_add.setBeschriftung("Datei anhängen");
        button_add.setIconName("ICO_ANHANG");
        button_add.setStyle(2);
        button_add.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_addMouseReleased(evt);
            }
        });

        button_scannen.setBeschriftung("Dokument Scannen");
        button_scannen.setIconName("ICO_SCANNEN");
        button_scannen.setStyle(2);
        button_scannen.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_scannenMouseReleased(evt);
            }
        });

        GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);
        panel_buttons.setLayout(panel_buttonsLayout);
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_buttonsLayout.createSequentialGroup()
                .addContainerGap(235, Short.MAX_VALUE)
                .addComponent(button_scannen, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_add, GroupLayout.PREFERRED_SIZE, 195, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_scannen, GroupLayout.DEFAULT_SIZE, 47, Short.MAX_VALUE)
                    .addComponent(button_add, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        // The card names are not used with CardLayout.show anywhere in this class; the handlers
        // switch cards by toggling each card's visibility instead.
        panel_optionen.add(panel_buttons, "card2");

        button_saveposition.setBeschriftung("");
        button_saveposition.setIconName("grid_confirm");
        button_saveposition.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_savepositionMouseReleased(evt);
            }
        });

        button_pos_abbruch.setBeschriftung("");
        button_pos_abbruch.setIconName("grid_delete");
        button_pos_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_pos_abbruchMouseReleased(evt);
            }
        });

        jLabel1.setFont(new Font("sansserif", 1, 12)); // NOI18N
        jLabel1.setText(" Bitte geben Sie eine Bezeichnung für dieses Dokument ein");

        GroupLayout panel_eingabeLayout = new GroupLayout(panel_eingabe);
        panel_eingabe.setLayout(panel_eingabeLayout);
        panel_eingabeLayout.setHorizontalGroup(
            panel_eingabeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_eingabeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_eingabeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(bezeichnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 411, Short.MAX_VALUE))
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 102, Short.MAX_VALUE)
                .addComponent(button_pos_abbruch, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addGap(12, 12, 12)
                .addComponent(button_saveposition, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_eingabeLayout.setVerticalGroup(
            panel_eingabeLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_eingabeLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_eingabeLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                    .addComponent(button_saveposition, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_pos_abbruch, GroupLayout.PREFERRED_SIZE, 50, GroupLayout.PREFERRED_SIZE)
                    .addGroup(GroupLayout.Alignment.TRAILING, panel_eingabeLayout.createSequentialGroup()
                        .addComponent(jLabel1)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                        .addComponent(bezeichnung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_optionen.add(panel_eingabe, "card3");

        GroupLayout panel_leerLayout = new GroupLayout(panel_leer);
        panel_leer.setLayout(panel_leerLayout);
        panel_leerLayout.setHorizontalGroup(
            panel_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 637, Short.MAX_VALUE)
        );
        panel_leerLayout.setVerticalGroup(
            panel_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 59, Short.MAX_VALUE)
        );

        panel_optionen.add(panel_leer, "card4");

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addComponent(panel_optionen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
            .addComponent(tab, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addComponent(tab, GroupLayout.DEFAULT_SIZE, 272, Short.MAX_VALUE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(panel_optionen, GroupLayout.PREFERRED_SIZE, 61, GroupLayout.PREFERRED_SIZE))
        );
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Switches the panel to a person and reloads the list. The save handler also calls it to show
     * the newly linked attachment.
     */
    public void initPersonenAttachment(int SatzNr)
    {
        PersSatzNr = SatzNr;
        
        ART = "PERSONEN";
                      
        tab.initPersonenAttachment(SatzNr);
    }
    
    /**
     * Document counterpart of the person init: it remembers the document number, sets ART to
     * BELEGE and reloads the table for that document.
     */
    public void initBelegAttachment(int BelegNr)
    {
        this.BelegNr = BelegNr;
        
        ART = "BELEGE";
                  
        tab.initBelegAttachment(BelegNr);
    }
    
    private void button_savepositionMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_savepositionMouseReleased
    {//GEN-HEADEREND:event_button_savepositionMouseReleased
        int SatzNr;
        
        Connection con = MySQLConnection.getInstance();
        
        // Stores the file and its description first. The returned record number is the attachment
        // key that the link row below points to.
        SatzNr = attachment_data.Speicher_Dateianhang(AttachmentFile, AttachmentFormat, bezeichnung.getText());
           
        // The link is written only for ART PERSONEN or BELEGE. If neither init method has run, ART
        // is still empty, no case matches, and the stored attachment gets no link row and no
        // reload.
        switch(ART)
        {
            case "PERSONEN":
            {
                try
                {
                    // Link row keyed by CBasis.anwid and CBasis.gesch, followed by the person
                    // number and the new attachment number. The table's query filters on the same
                    // two CBasis values, so the row written here appears after the reload.
                    PreparedStatement ps = con.prepareStatement("Insert into personen_attachment (anwid, gesch, pa_perssatznr, pa_attsatznr) values (?,?,?,?)");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, PersSatzNr);
                    ps.setInt(4, SatzNr);
                   
                    ps.execute();
                    ps.close();
                    
                    initPersonenAttachment(PersSatzNr);
                }
                catch (SQLException ex)
                {
                    // A failed insert is only logged; the steps after the switch still clear the
                    // entry and bring back the buttons.
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
            }
            break;
            
            case "BELEGE":
            {
                try
                {
                    // Same link for a document, written to beleg_attachment. batt_attachment holds
                    // the new attachment number, which is the column the table's document query
                    // joins on.
                    PreparedStatement ps = con.prepareStatement("Insert into beleg_attachment (anwid, gesch, batt_belegnr, batt_attachment) values (?,?,?,?)");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.setInt(4, SatzNr);
                   
                    ps.execute();
                    ps.close();
                    
                    initBelegAttachment(BelegNr);
                }
                catch (SQLException ex)
                {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                
            }
            break;
        }
        
        // This runs whatever happened in the switch, so the description is cleared and the button
        // card returns even when the insert failed.
        bezeichnung.setText("");
        
        panel_eingabe.setVisible(false);
        panel_buttons.setVisible(true);
    }//GEN-LAST:event_button_savepositionMouseReleased

    private void button_pos_abbruchMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_pos_abbruchMouseReleased
    {//GEN-HEADEREND:event_button_pos_abbruchMouseReleased
        // Cancel discards only the description. AttachmentFile and AttachmentFormat keep their
        // values until the next add or scan overwrites them.
        bezeichnung.setText("");
        
        panel_eingabe.setVisible(false);
        panel_buttons.setVisible(true);
    }//GEN-LAST:event_button_pos_abbruchMouseReleased

    private void button_scannenMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_scannenMouseReleased
    {//GEN-HEADEREND:event_button_scannenMouseReleased
        
        // The empty card replaces the buttons while the confirmation dialog is open, so no second
        // scan or add can be started from this panel meanwhile.
        panel_leer.setVisible(true);
        panel_buttons.setVisible(false);
        
        int x = JOptionPane.showConfirmDialog(null, "Bitte legen Sie das Dokument in den Scanner\nund klicken Sie auf OK um den Scanvorgang zu starten!", "Scanvorgang wird gestartet...", JOptionPane.OK_CANCEL_OPTION, JOptionPane.INFORMATION_MESSAGE);
        
        // Only the Cancel choice restores the buttons and returns here. OK, or closing the dialog
        // in any other way, goes on to the scan.
        if(x == JOptionPane.CANCEL_OPTION)
        {
            panel_leer.setVisible(false);
            panel_buttons.setVisible(true);
            
            return;
        }
     
        // The scan target is a new PDF file in the configured backup folder, named from the
        // current date and time down to the second.
        String Datei = CConfig.getBackupPfad() + new SimpleDateFormat("YYYY-MM-dd_HH-mm-ss").format(new Date()) + ".PDF";
        File Dat = new File(Datei);
       
        if (Datei != null && !(Datei.isEmpty()))
        {
            // The target path is remembered before the tool runs, so a later save uses the scanned
            // file.
            AttachmentFile = Datei;
            AttachmentFormat = CBasis.getFileExtension(Dat);
          
            // Runs the scan tool's console program from the configured tool folder, passing -o and
            // the quoted target path as separate arguments.
            String Programm = CConfig.getScanToolPfad() + "NAPS2.Console.exe";
            String P1 = "-o";
            String P2 = "\"" + Datei + "\"";

            ProcessBuilder processBuilder = new ProcessBuilder(Programm, P1, P2);
            // The tool's error output goes straight to this program's own error stream.
            processBuilder.redirectError(ProcessBuilder.Redirect.INHERIT);
            try
            {
                Process process = processBuilder.start();;

                // waitFor blocks until the tool exits. Because this handler runs on the Swing
                // event thread, the window does not repaint during the scan.
                int processComplete = process.waitFor();
                // Exit code 0 counts as success: the entry card opens and the target's file name
                // is proposed as the description.
                if (processComplete == 0)
                {
                    System.out.println("Dokument wurde eingescannt!");
                    
                    panel_eingabe.setVisible(true);
                    panel_buttons.setVisible(false);
                    panel_leer.setVisible(false);
                    
                    String bez = Dat.getName();
                    // Spaces become underscores, e.g. "Mein Vertrag.pdf" gives "Mein_Vertrag.pdf".
                    // The generated scan name contains no spaces, so it passes through unchanged.
                    bez = bez.replaceAll(" ", "_");
        
                    bezeichnung.setText(bez);
                    bezeichnung.requestFocus();
                }
                else
                {
                    System.out.println(process.getErrorStream().toString());
                }
            }
            catch (Exception ex)
            {
                // Failure to start the tool, or an interrupted wait, is logged, and the button
                // card comes back in the steps below.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } 
        
        // Common exit: the empty card is hidden, and the buttons return unless a successful scan
        // has already opened the entry card.
        panel_leer.setVisible(false);
        panel_buttons.setVisible(!panel_eingabe.isVisible());
    }//GEN-LAST:event_button_scannenMouseReleased

    private void button_addMouseReleased(MouseEvent evt)//GEN-FIRST:event_button_addMouseReleased
    {//GEN-HEADEREND:event_button_addMouseReleased
        
        String Datei = FileChooserUtil.Show_OpenFileDialog("", "ANHANG", "Bitte wählen Sie einen Dateianhang aus!");
        
        File Dat = new File(Datei);
        
        // When the chooser returns an empty path nothing changes, and the button card stays.
        if(Datei != null && !(Datei.isEmpty()))
        {
            AttachmentFile = Datei;
            AttachmentFormat = CBasis.getFileExtension(Dat);
            
            // Unlike the scan handler, this path never uses the empty card; the buttons are
            // swapped directly for the entry card.
            panel_buttons.setVisible(false);
      
            String bez = Dat.getName();
            bez = bez.replaceAll(" ", "_");
        
            bezeichnung.setText(bez);
            
            panel_eingabe.setVisible(true);
        
            // Focus goes to the description so the proposed name can be edited before the save
            // button is pressed.
            bezeichnung.requestFocus();
        }   
    }//GEN-LAST:event_button_addMouseReleased
}
