/*
 * Shows a dialog with a compact person table in which the user picks one person, and keeps the
 * chosen record number for the caller to read. The caller constructs the dialog, which builds and
 * themes its components, then calls init to hand the table this dialog and load the data. When
 * selectPerson is called, the number is stored and the dialog closes. The quit button only closes
 * it, so getSatzNr then still holds the field's earlier value, which is 0 if no person was ever
 * picked.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csPersonenTableKlein;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.JFrame;

public class PersonenAuswahlDialog extends javax.swing.JDialog {

    public PersonenAuswahlDialog(JFrame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        
        // Centring relies on the size computed by pack at the end of initComponents, so it has to
        // come after that call.
        setLocationRelativeTo(getParent());
        // Runs after initComponents because mainpanel is only created there; calling it earlier
        // would pass null.
        themes.Setze_Farben(mainpanel);
    }
    
    public void init(String persArt) {
        // Registers this dialog with the table before the data is loaded through initKunden.
        personenTab.setAuswahlModus(this); 
        
        personenTab.initKunden();

    }
    
    /**
     * Record number of the last picked person. It stays 0 until selectPerson runs and is never
     * reset, so a quit after an earlier pick keeps the old number.
     */
    int satzNr;
    
    /**
     * Merkt sich die gewählte Person und schließt den Dialog.
     * @param nr Satznummer der gewählten Person
     */
    public void selectPerson(int nr)
    {
        satzNr = nr;
        dispose();
    }
    
    /**
     * Meant to be read after the dialog has closed. A result of 0 can mean nothing was chosen,
     * because both the quit button and the window frame close the dialog without touching satzNr.
     */
    public int getSatzNr()
    {
        return satzNr;
    }
    
    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        panel_inhalt_inner = new javax.swing.JPanel();
        personenTab = new csPersonenTableKlein();
        panel_oben1 = new javax.swing.JPanel();
        csCircleButton2 = new pelbeNia.Steuerelemente.csCircleButton();
        csCircleButton2.setToolTipText("Beenden");
        label_oben1 = new javax.swing.JLabel();

        // Closing through the window frame only disposes, just like the quit button, so no
        // selection is recorded.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setResizable(false);

        mainpanel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setName(""); // NOI18N
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(BorderFactory.createEmptyBorder(0, 5, 5, 5));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new java.awt.BorderLayout());

        panel_inhalt_inner.setName("Dunkel"); // NOI18N
        panel_inhalt_inner.setLayout(new java.awt.BorderLayout());
        // At PAGE_END the table keeps its preferred height at the bottom of the inner panel
        // instead of stretching to fill it.
        panel_inhalt_inner.add(personenTab, BorderLayout.PAGE_END);

        panel_inhalt.add(panel_inhalt_inner, BorderLayout.CENTER);

        mainpanel.add(panel_inhalt, BorderLayout.CENTER);

        panel_oben1.setName("Dunkel"); // NOI18N

        csCircleButton2.setIconName("ICO_ENDE"); // NOI18N
        csCircleButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                csCircleButton2MouseClicked(evt);
            }
        });

        label_oben1.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        label_oben1.setText("Personenauswahl");

        javax.swing.GroupLayout panel_oben1Layout = new javax.swing.GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        // The label sits on the left and the quit button on the right. The gap between them is at
        // least 191 pixels and takes up any extra width.
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben1)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 191, Short.MAX_VALUE)
                .addComponent(csCircleButton2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(csCircleButton2, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(label_oben1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben1, BorderLayout.NORTH);

        getContentPane().add(mainpanel, BorderLayout.CENTER);

        // Sizes the non-resizable dialog to its components' preferred sizes; the constructor
        // centres it only after this.
        pack();
    }

    /**
     * Closes without setting satzNr, so the caller sees whatever value the field already held.
     */
    private void csCircleButton2MouseClicked(java.awt.event.MouseEvent evt) {                                             
        dispose();
    }                                            

    // Variablendeklaration - nicht modifizieren                     
    private pelbeNia.Steuerelemente.csCircleButton csCircleButton2;
    private javax.swing.JLabel label_oben1;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_inhalt_inner;
    private javax.swing.JPanel panel_oben1;
    private csPersonenTableKlein personenTab;
    // Ende der Variablendeklaration                   
}
