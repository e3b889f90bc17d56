/*
 * Shows a dialog of large buttons, one per data source to convert from, plus entries for building
 * a demo system and setting up an extra business area. Each conversion button's click handler
 * opens a new window of the matching Datenkonvertierung class and leaves this dialog open. The
 * business-area button first checks CBasis.CLIENT_ZUGRIFF and only then closes this dialog and the
 * start screen before opening EinrichtungsDialog. All widgets are built in initComponents, and the
 * constructor then themes, centres and trims them.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Datenkonvertierung_Blackboxx;
import privalix.Datenkonvertierung_CS;
import privalix.Datenkonvertierung_CSV;
import privalix.Datenkonvertierung_Victory;
import privalix.EinrichtungsDialog;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import javax.swing.JOptionPane;

public class csKonvertAuswahl extends javax.swing.JDialog {

   /**
    * The order matters: initComponents must run first, because mainpanel and the buttons are only
    * created there. Theming, centering and hiding the Privalix button all touch those fields.
    */
   public csKonvertAuswahl(java.awt.Frame parent, boolean modal) {       
        super(parent,modal);
        initComponents();
        
        themes.Setze_Farben(mainpanel);
        setLocationRelativeTo(getParent());
        
        // Only the text "true", in any letter case, turns CS_IMPORT on; any other configured value
        // counts as off.
        boolean csImport = CConfig.getConfig("CS_IMPORT").equalsIgnoreCase("true");                
        // The Privalix 2000 Plus / XPress button stays visible only if CBasis.isPrivalixNext() is
        // true or CS_IMPORT is on. GroupLayout skips invisible components by default, so the
        // remaining buttons move up without leaving a hole.
        if (!CBasis.isPrivalixNext() && !csImport) button_privalix.setVisible(false);
    }
    

    /**
     * Builds a header panel (title plus close button) for the NORTH slot and a body panel (two
     * caption lines over one column of six buttons) for CENTER. The closing pack() replaces the
     * 645x522 passed to setSize with the layout's preferred size, so changing that setSize call
     * alone has no visible effect.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel = new javax.swing.JPanel();
        button_privalix = new pelbeNia.Steuerelemente.csHoverButton();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        button_victory = new pelbeNia.Steuerelemente.csHoverButton();
        button_blackboxx = new pelbeNia.Steuerelemente.csHoverButton();
        button_kundencsv = new pelbeNia.Steuerelemente.csHoverButton();
        button_vorfuehrsystem = new pelbeNia.Steuerelemente.csHoverButton();
        button_gesch = new pelbeNia.Steuerelemente.csHoverButton();
        panel_oben = new javax.swing.JPanel();
        csCircleButton1 = new pelbeNia.Steuerelemente.csCircleButton();
        csCircleButton1.setToolTipText("Beenden");
        label_oben = new javax.swing.JLabel();

        // Closing through the window frame disposes the dialog, the same as clicking
        // csCircleButton1.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Auswahl der Konvertierungsroutine");
        setSize(new java.awt.Dimension(645, 522));

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The vertical gap of 5 separates the header from the body; the empty border adds a 5
        // pixel margin on every side.
        mainpanel.setLayout(new java.awt.BorderLayout(0, 5));

        panel.setName("Dunkel"); // NOI18N

        button_privalix.setBeschriftung("Privalix 2000 Plus / XPress");
        button_privalix.setCenterLabel(true);
        button_privalix.setStyle(2);
        // Handlers are wired through mouseClicked, which Swing only fires when press and release
        // happen without the pointer moving in between, so a slightly dragged click does nothing.
        // Keyboard activation does not reach these handlers either. The same holds for every
        // button in this dialog.
        button_privalix.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_privalixMouseClicked(evt);
            }
        });

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Bitte wählen Sie Ihr vorheriges System aus,");

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("von dem Sie die Daten konvertieren möchten.");

        button_victory.setBeschriftung("SPE. Victory");
        button_victory.setCenterLabel(true);
        button_victory.setStyle(2);
        button_victory.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_victoryMouseClicked(evt);
            }
        });

        button_blackboxx.setBeschriftung("Blackboxx");
        button_blackboxx.setCenterLabel(true);
        button_blackboxx.setStyle(2);
        button_blackboxx.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_blackboxxMouseClicked(evt);
            }
        });

        button_kundencsv.setBeschriftung("CSV-Import");
        button_kundencsv.setCenterLabel(true);
        button_kundencsv.setStyle(2);
        button_kundencsv.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_kundencsvMouseClicked(evt);
            }
        });

        button_vorfuehrsystem.setBeschriftung("Vorführsystem erstellen");
        button_vorfuehrsystem.setCenterLabel(true);
        button_vorfuehrsystem.setStyle(2);
        button_vorfuehrsystem.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_vorfuehrsystemMouseClicked(evt);
            }
        });

        button_gesch.setBeschriftung("Zusätzlichen Geschäftsbereich einrichten");
        button_gesch.setCenterLabel(true);
        button_gesch.setStyle(2);
        button_gesch.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_geschMouseClicked(evt);
            }
        });

        javax.swing.GroupLayout panelLayout = new javax.swing.GroupLayout(panel);
        panel.setLayout(panelLayout);
        // The two caption lines span the full width between container gaps, and jLabel2's
        // preferred width of 675 drives the dialog's width. The buttons start 156 pixels in and
        // sit in a non-resizable parallel group, so all six take the width of the widest preferred
        // size. button_gesch asks for 400, so the column is at least 400 wide. The trailing
        // container gap takes up any extra width, so the column stays anchored on the left.
        panelLayout.setHorizontalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panelLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(jLabel2, javax.swing.GroupLayout.DEFAULT_SIZE, 675, Short.MAX_VALUE))
                .addContainerGap())
            .addGroup(panelLayout.createSequentialGroup()
                .addGap(156, 156, 156)
                .addGroup(panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(button_gesch, javax.swing.GroupLayout.DEFAULT_SIZE, 400, Short.MAX_VALUE)
                    .addComponent(button_vorfuehrsystem, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_kundencsv, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_blackboxx, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_victory, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_privalix, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // The captions start 49 pixels down with a 1 pixel gap between them. The buttons follow at
        // their preferred heights with related gaps. The closing gap with Short.MAX_VALUE absorbs
        // extra height, so the stack stays at the top instead of spreading out.
        panelLayout.setVerticalGroup(
            panelLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panelLayout.createSequentialGroup()
                .addGap(49, 49, 49)
                .addComponent(jLabel1)
                .addGap(1, 1, 1)
                .addComponent(jLabel2)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_privalix, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_victory, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_blackboxx, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_kundencsv, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_vorfuehrsystem, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_gesch, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The body panel goes into CENTER, so it gets all the space the header does not take.
        mainpanel.add(panel, java.awt.BorderLayout.CENTER);

        // The line border uses the theme's panel background colour, so the frame blends with
        // themed panels.
        panel_oben.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_oben.setName("Dunkel"); // NOI18N

        // This round button is the dialog's only explicit way to close besides the window frame;
        // its handler just calls dispose().
        csCircleButton1.setIconName("ICO_ENDE");
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csCircleButton1MouseClicked(evt);
            }
        });

        label_oben.setFont(new java.awt.Font("sansserif", 1, 36));
        label_oben.setText("Datenkonvertierung");

        javax.swing.GroupLayout panel_obenLayout = new javax.swing.GroupLayout(panel_oben);
        panel_oben.setLayout(panel_obenLayout);
        // The title label is fixed at 362 pixels. The flexible gap after it (minimum related,
        // preferred 241, no maximum) pushes the close button to the right edge however wide the
        // header gets.
        panel_obenLayout.setHorizontalGroup(
            panel_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben, javax.swing.GroupLayout.PREFERRED_SIZE, 362, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 241, Short.MAX_VALUE)
                .addComponent(csCircleButton1, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // The close button prefers 72 pixels of height. The label shares a non-resizable parallel
        // group with it, so the label stretches to the same row height and the header's height is
        // set by the button.
        panel_obenLayout.setVerticalGroup(
            panel_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_obenLayout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(csCircleButton1, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(label_oben, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben, java.awt.BorderLayout.NORTH);

        // The content pane keeps its default BorderLayout, so mainpanel fills the whole dialog.
        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each click creates a fresh conversion window with no owner passed in. This dialog stays
     * open, so repeated clicks open several independent windows.
     */
    private void button_privalixMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_privalixMouseClicked
        Datenkonvertierung_CS DK = new Datenkonvertierung_CS();
        DK.setVisible(true);
    }//GEN-LAST:event_button_privalixMouseClicked

    private void button_victoryMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_victoryMouseClicked
        // This follows the same pattern as button_privalixMouseClicked: a new window on every
        // click, with this dialog left open.
        Datenkonvertierung_Victory DK = new Datenkonvertierung_Victory();
        DK.setVisible(true);        
    }//GEN-LAST:event_button_victoryMouseClicked

    private void button_blackboxxMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_blackboxxMouseClicked
        Datenkonvertierung_Blackboxx DK = new Datenkonvertierung_Blackboxx();
        DK.setVisible(true);        
    }//GEN-LAST:event_button_blackboxxMouseClicked

    private void button_kundencsvMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_kundencsvMouseClicked

        // This follows the same pattern: a new CSV conversion window on every click.
        Datenkonvertierung_CSV CSVD = new Datenkonvertierung_CSV();
        CSVD.setVisible(true);
    }//GEN-LAST:event_button_kundencsvMouseClicked

    /**
     * This releases only this dialog; windows already opened from its buttons stay open.
     */
    private void csCircleButton1MouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton1MouseClicked
        dispose();
    }//GEN-LAST:event_csCircleButton1MouseClicked

    private void button_vorfuehrsystemMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_vorfuehrsystemMouseClicked
        // Unlike the conversion handlers, this passes the dialog itself as owner to
        // UpdateVorfuehrsystemDialog.
        UpdateVorfuehrsystemDialog uvd = new UpdateVorfuehrsystemDialog(this);
        uvd.setVisible(true);
    }//GEN-LAST:event_button_vorfuehrsystemMouseClicked

    private void button_geschMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_geschMouseClicked
        
        // The setup is only allowed when CLIENT_ZUGRIFF equals "LOKAL", ignoring case. Any other
        // mode shows a warning over the currently active window and returns, leaving this dialog
        // open and the restart flag untouched.
        if (!CBasis.CLIENT_ZUGRIFF.equalsIgnoreCase("LOKAL"))
        {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Ersteinrichtung kann nur im Zugriffsmodus 'LOKAL' gestartet werden!", "", JOptionPane.WARNING_MESSAGE);
            return;            
        }

        // The steps run in a fixed order. The flag is set, then this dialog is disposed, then the
        // start screen (if one exists) is disposed, and only then is the setup dialog opened.
        // After this point neither previous window is on screen.
        Privalix.isRestart = true;
        dispose();

        // The null check covers the case where no start screen is held in
        // Privalix.startbildschirm.
        if (Privalix.startbildschirm != null) Privalix.startbildschirm.dispose();
        EinrichtungsDialog Einrichtung = new EinrichtungsDialog(true);
        Einrichtung.setVisible(true);        
    }//GEN-LAST:event_button_geschMouseClicked

  
    // Variablendeklaration - nicht modifizieren//GEN-BEGIN:variables
    private pelbeNia.Steuerelemente.csHoverButton button_blackboxx;
    /**
     * This button is hidden by the constructor unless the condition described there holds; it is
     * still created and wired either way.
     */
    private pelbeNia.Steuerelemente.csHoverButton button_privalix;
    private pelbeNia.Steuerelemente.csHoverButton button_gesch;
    private pelbeNia.Steuerelemente.csHoverButton button_kundencsv;
    private pelbeNia.Steuerelemente.csHoverButton button_victory;
    private pelbeNia.Steuerelemente.csHoverButton button_vorfuehrsystem;
    /**
     * This is the round close button in the header.
     */
    private csCircleButton csCircleButton1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel label_oben;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel;
    private javax.swing.JPanel panel_oben;
    // Ende der Variablendeklaration//GEN-END:variables
}
