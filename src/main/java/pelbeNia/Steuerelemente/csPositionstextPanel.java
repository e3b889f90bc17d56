/*
 * Edits one free text of a document in a text area: a position text, the header text or the
 * closing (payment) text. The init_ methods set the mode field Art to "P", "K" or "Z" and fill the
 * text area. Header and closing texts are read as document extra info by the document number from
 * FConn, and a position text is read by its record number. The save and delete buttons switch on
 * Art: position texts go to FConn.Position, while header and closing texts are written as extra
 * info and shown in the matching preview. A completed action hides postexteingabe on FConn.Faktura
 * and shows dlu_auswahl again, so setFConn must come before any init_ call or button use.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.CsFakturaConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.event.MouseEvent;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class csPositionstextPanel extends javax.swing.JPanel {

    /**
     * Mode set by the init_ methods: "P" for a position text, "K" for the header text, "Z" for the
     * closing text. While it still holds the initial empty string, the save and delete buttons do
     * nothing because no case matches.
     */
    private String Art="";
    /**
     * Shared object that supplies the document number, the current position and the Faktura screen
     * whose panels and previews this panel switches. It is set through setFConn, and every button
     * handler checks it for null.
     */
    private CsFakturaConnection FConn;
    public csKassenButton button_loeschen;
    public csKassenButton button_pos_abbruch;
    public csKassenButton button_saveposition;
    private CSScrollPane jScrollPane1;
    private javax.swing.JPanel mainpanel;
    public javax.swing.JTextArea postext;
    
    

    public csPositionstextPanel() {
        initComponents();     
    }
    
    /**
     * Calls FConn.getBelegNr() without a null check, so setFConn has to be called first. The text
     * is read under the key bzi_faktura_kopftext with type TEXT, the same key and type that saving
     * and deleting in mode "K" write.
     */
    public void init_Kopftext(){
        Art="K";
        String Kopftext = CKassenUtil.getBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_kopftext", "TEXT");            
        postext.setText(Kopftext);        
        postext.requestFocus();   
    }
    
    /**
     * Works like init_Kopftext but uses the key bzi_faktura_abschlusstext, which mode "Z" writes
     * back.
     */
    public void init_Zahlungstext(){
        Art="Z";
        String Kopftext = CKassenUtil.getBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_abschlusstext", "TEXT");            
        postext.setText(Kopftext);        
        postext.requestFocus();           
    }

    /**
     * A record number of 0 or less means no stored text exists, so the area is cleared. Otherwise
     * lese_positionstext fills it from the database.
     */
    public void init_positionstext(int SatzNr) {
        Art="P";
        if (SatzNr > 0) {
            lese_positionstext(SatzNr);
        } else {
            postext.setText("");
        }
        postext.requestFocus();
    }

    public void setFConn(CsFakturaConnection FConn) {
        this.FConn = FConn;
    }

    /**
     * Picks the row by anwid, gesch and record number. If several rows match, the last one read
     * wins. If none matches, postext keeps the text it already had, since it is not cleared first.
     */
    public void lese_positionstext(int SatzNr) {
        try {
           
            String sql = "SELECT\n"
                    + "	belegposition_postext.bppost_satznr,\n"
                    + "	belegposition_postext.bppost_postext\n"
                    + "FROM\n"
                    + "	belegposition_postext\n"
                    + "WHERE\n"
                    + "	belegposition_postext.anwid = " + CBasis.anwid
                    + "\n	AND belegposition_postext.gesch = " + CBasis.gesch
                    + "\n	AND belegposition_postext.bppost_satznr = " + SatzNr;
            java.sql.ResultSet rs = MySQLConnection.GetRecordset(sql);
           
            while (rs.next()) {
                postext.setText(rs.getString("bppost_postext"));
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            // A SQL error is only logged and leaves the text area as it was.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        button_pos_abbruch = new csKassenButton();
        button_saveposition = new csKassenButton();
        button_loeschen = new csKassenButton();
        jScrollPane1 = new CSScrollPane();
        postext = new javax.swing.JTextArea();

        setBorder(null);

        // Background colour comes from the shared themes settings.
        mainpanel.setBackground(themes.panel_background);

        // Each button shows only an icon with an empty caption. Its action runs in the
        // mouseReleased handler, and the mouseClicked handlers are empty.
        button_pos_abbruch.setBeschriftung("");
        button_pos_abbruch.setIconName("grid_delete");
        button_pos_abbruch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_pos_abbruchMouseClicked(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_pos_abbruchMouseReleased(evt);
            }
        });

        button_saveposition.setBeschriftung("");
        button_saveposition.setIconName("grid_confirm");
        button_saveposition.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_savepositionMouseClicked(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_savepositionMouseReleased(evt);
            }
        });

        button_loeschen.setBeschriftung("");
        button_loeschen.setIconName("button_löschen_32");
        button_loeschen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_loeschenMouseClicked(evt);
            }
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_loeschenMouseReleased(evt);
            }
        });

        // Columns and rows only set the preferred size, since the scroll pane stretches the area.
        // A tab is three characters wide.
        postext.setColumns(20);
        postext.setRows(5);
        postext.setTabSize(3);
        jScrollPane1.setViewportView(postext);

        javax.swing.GroupLayout mainpanelLayout = new javax.swing.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        // The text area takes the full width. Below it, three 50-pixel buttons sit flush right:
        // delete, cancel, save.
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                        .addGap(0, 0, Short.MAX_VALUE)
                        .addComponent(button_loeschen, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                        .addComponent(button_pos_abbruch, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(12, 12, 12)
                        .addComponent(button_saveposition, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 368, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The text area absorbs all extra height, while the button row keeps its fixed 50-pixel
        // height at the bottom.
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jScrollPane1, javax.swing.GroupLayout.DEFAULT_SIZE, 320, Short.MAX_VALUE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.UNRELATED)
                .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(button_loeschen, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                    .addGroup(mainpanelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                        .addComponent(button_saveposition, javax.swing.GroupLayout.Alignment.TRAILING, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addComponent(button_pos_abbruch, javax.swing.GroupLayout.PREFERRED_SIZE, 50, javax.swing.GroupLayout.PREFERRED_SIZE)))
                .addContainerGap())
        );

        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addComponent(mainpanel, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
    }

    private void button_pos_abbruchMouseClicked(MouseEvent evt) {

    }

    /**
     * Cancel writes nothing and returns to dlu_auswahl. In every mode it refreshes postextvorschau
     * from FConn.Position, so unsaved edits in the area are dropped.
     */
    private void button_pos_abbruchMouseReleased(MouseEvent evt) {
        if (FConn != null) {
            FConn.Faktura.postexteingabe.setVisible(false);
            FConn.Faktura.dlu_auswahl.setVisible(true);
            FConn.Faktura.postextvorschau.setText(FConn.Position.getPositionsText());
        }
    }

    private void button_savepositionMouseClicked(MouseEvent evt) {
    }
    
    /**
     * Forwards focus to the text area, so focusing the panel puts the cursor straight into the
     * text.
     */
    @Override
    public void requestFocus(){
        postext.requestFocus();
    }

    /**
     * Example: in mode "K" with the text "Hello", "Hello" is stored as bzi_faktura_kopftext of the
     * current document and shown in kopftextvorschau, then the editor closes. Mode "P" only hands
     * the text to FConn.Position and writes nothing to the database here.
     */
    private void button_savepositionMouseReleased(MouseEvent evt) {
        switch(Art){
            case "P":                                    
                if(FConn != null){
                    FConn.Position.setPositionstext(postext.getText());
                    FConn.Faktura.postexteingabe.setVisible(false);  
                    // The preview is read back from Position, not copied from the text area, so it
                    // shows what Position returns after setPositionstext.
                    FConn.Faktura.postextvorschau.setText(FConn.Position.getPositionsText());                                                    
                    FConn.Faktura.dlu_auswahl.setVisible(true);  
                }
                break;
            case "K":
                if(FConn != null){
                    // The text is stored before the preview is updated and the panels are
                    // switched.
                    CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_kopftext",postext.getText(),"TEXT");                    
                    FConn.Faktura.kopftextvorschau.setText(postext.getText());                                        
                    FConn.Faktura.postexteingabe.setVisible(false);  
                    FConn.Faktura.dlu_auswahl.setVisible(true);  
                }
                break;
            case "Z":
                if(FConn != null){
                    CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(), "bzi_faktura_abschlusstext",postext.getText(),"TEXT");                    
                    FConn.Faktura.abschlusstextvorschau.setText(postext.getText());                                        
                    FConn.Faktura.postexteingabe.setVisible(false);  
                    FConn.Faktura.dlu_auswahl.setVisible(true);  
                }                
                break;    
        }        
    }

    private void button_loeschenMouseClicked(MouseEvent evt) {
        
    }

    /**
     * Deleting a position text asks for confirmation first, while header and closing texts are
     * removed at once.
     */
    private void button_loeschenMouseReleased(MouseEvent evt) {        
        switch(Art){
            case "P":
                if(FConn != null){
                    // With a null parent the dialog has no owner window. Choosing No or closing
                    // the dialog changes nothing and leaves the editor open.
                    int Antwort = JOptionPane.showConfirmDialog(null, "Möchten Sie den Positionstext wirklich löschen?", "Positionstext löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (Antwort == JOptionPane.YES_OPTION) {
                        // Clearing stores an empty string in the position, not null.
                        FConn.Position.setPositionstext("");            
                        FConn.Faktura.postexteingabe.setVisible(false); 
                        FConn.Faktura.postextvorschau.setText(FConn.Position.getPositionsText());
                        FConn.Faktura.dlu_auswahl.setVisible(true);
                    }
                }
                break;
            case "K":
                if(FConn != null){                
                    // The preview shows a prompt instead of going blank, and the stored header
                    // text is set to null instead of an empty string.
                    FConn.Faktura.kopftextvorschau.setText("Bitte wählen Sie einen Kopftext für diesen Vorgang aus");                
                    CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(),"bzi_faktura_kopftext",null,"TEXT");                                    
                    FConn.Faktura.postexteingabe.setVisible(false); 
                    FConn.Faktura.dlu_auswahl.setVisible(true);
                }
                break;
            case "Z":
                if(FConn != null){                
                    // Same as for the header text: the closing-text preview shows a prompt, and
                    // the stored value is set to null.
                    FConn.Faktura.abschlusstextvorschau.setText("Bitte wählen Sie eine Zahlungsbedingung für diesen Vorgang aus");                
                    CKassenUtil.setBelegZusatzInfo(FConn.getBelegNr(),"bzi_faktura_abschlusstext",null,"TEXT");                                    
                    FConn.Faktura.postexteingabe.setVisible(false); 
                    FConn.Faktura.dlu_auswahl.setVisible(true);
                }            
                break;
        }        
    }
}
