/*
 * Hosts an attachment panel below a header that holds a title label and an exit button. After
 * construction the caller sets the heading, decides whether editing is allowed and calls one of
 * the two init methods. These hand a document number or a person record number to the panel, which
 * handles loading and display. The dialog keeps no data of its own and disposes itself when the
 * exit button is released or the window is closed.
 */
package pelbeNia.Dialoge;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csAttachmentPanel;
import pelbeNia.Steuerelemente.csCircleButton;

import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class csAttachementDialog extends JDialog {

   private csAttachmentPanel att_tab;
    private csCircleButton button_ende;
    private JPanel jPanel1;
    private JLabel label_ueberschrift;
    private JPanel mainpanel;


    /**
     * initComponents ends with pack, so the size is known when the dialog is centered on its
     * parent; theme colors are applied last, once mainpanel exists.
     */
    public csAttachementDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(getParent());
        themes.Setze_Farben(mainpanel);
     }

    public void setUeberschrift(String Ueberschrift)
    {
       label_ueberschrift.setText(Ueberschrift);
    }


   /**
    * Passed unchanged to the attachment panel.
    */
   public void setAllowEdit(boolean Wert)
   {
      att_tab.setAllowEdit(Wert);
   }
   
      /*Initialisien, wenn ein Beleg angehangen werden soll
    */
    public void init_BelegAttachement(int BelegNr)
    {
       att_tab.initBelegAttachment(BelegNr);
    }


    /**
     * Same as init_BelegAttachement, but keyed by a person record number instead of a document
     * number.
     */
    public void init_PersonenAttachement(int PersSatzNr)
    {
       att_tab.initPersonenAttachment(PersSatzNr);
    }


    private void initComponents() {

        mainpanel = new JPanel();
        att_tab = new csAttachmentPanel();
        jPanel1 = new JPanel();
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        label_ueberschrift = new JLabel();

        // Closing the window by its frame disposes the dialog, the same as the exit button.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);

        jPanel1.setBorder(BorderFactory.createLineBorder(themes.LineBorder));

        button_ende.setIconName("ico_ende");

        // Reacts to mouseReleased rather than mouseClicked, so a press that moves before release
        // still closes the dialog.
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });

        label_ueberschrift.setFont(new java.awt.Font("sansserif", 0, 18));

        // Header row: the label takes all spare width, followed by an 18 pixel gap and the exit
        // button at preferred size; vertically the row's height follows the button's 72 pixel
        // preferred height.
        org.jdesktop.layout.GroupLayout jPanel1Layout = new org.jdesktop.layout.GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(label_ueberschrift, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .add(18, 18, 18)
                .add(button_ende, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(button_ende, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .add(label_ueberschrift, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // The header stays at its preferred height while the attachment panel takes all extra
        // space, starting from 915 by 475 pixels.
        org.jdesktop.layout.GroupLayout mainpanelLayout = new org.jdesktop.layout.GroupLayout(mainpanel);
        mainpanel.setLayout(mainpanelLayout);
        mainpanelLayout.setHorizontalGroup(
            mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(att_tab, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 915, Short.MAX_VALUE)
                    .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        mainpanelLayout.setVerticalGroup(
            mainpanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanelLayout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(att_tab, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 475, Short.MAX_VALUE)
                .addContainerGap())
        );

				// The main panel fills the whole content pane in both directions.
				org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // Sizes the window from the preferred sizes above; this must happen before the constructor
        // centers the dialog.
        pack();

    }

    private void button_endeMouseReleased(MouseEvent evt) {
        this.dispose();
    }
}
