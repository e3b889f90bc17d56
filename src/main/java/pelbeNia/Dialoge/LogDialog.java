/*
 * Shows the current client log in a read-only text area inside a fixed 1000×800 dialog with a
 * title strip and a close button. The constructor builds the form via initComponents, centres it
 * on the parent and applies theme colours. It then loads the log text from LogUtil for
 * Privalix.LOGGER; an exception while loading is logged at SEVERE level and the area stays empty.
 * The close button and the window close both just dispose the dialog.
 */
package pelbeNia.Dialoge;

import privalix.Privalix;

import com.cs.shared.LogUtil;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csCircleButton;

import java.util.logging.Level;

import javax.swing.JDialog;

public class LogDialog extends JDialog {

    public LogDialog(JDialog parent, boolean modal) {
        super(parent, modal);
        initComponents();
        this.setLocationRelativeTo(getParent());
        
        // Theme colours come after initComponents because mainpanel and its children must exist by
        // then.
        themes.Setze_Farben(mainpanel);

        // The log is loaded after the layout is built, so a failure leaves an empty but usable
        // dialog instead of aborting construction.
        try {
            String logString = LogUtil.GetCurrentLog(Privalix.LOGGER);
            logTxt.setText(logString);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    @SuppressWarnings("unchecked")
    //GEN-BEGIN:initComponents
    // <editor-fold defaultstate="collapsed" desc="Generated Code">
    private void initComponents() {

        mainpanel = new javax.swing.JPanel();
        panel_inhalt = new javax.swing.JPanel();
        scrollPane = new javax.swing.JScrollPane();
        logTxt = new javax.swing.JTextArea();
        panel_oben1 = new javax.swing.JPanel();
        button_beenden = new csCircleButton();
        button_beenden.setToolTipText("Beenden");
        label_oben1 = new javax.swing.JLabel();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        // Maximum, minimum and preferred size are all equal, so pack and resizing keep the dialog
        // at 1000 by 800.
        setMaximumSize(new java.awt.Dimension(1000, 800));
        setMinimumSize(new java.awt.Dimension(1000, 800));
        setPreferredSize(new java.awt.Dimension(1000, 800));

        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        panel_inhalt.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_inhalt.setLayout(new java.awt.BorderLayout());

        // Read-only, as the log is only displayed; 20 columns by 5 rows is just an initial size
        // hint, since the scroll pane in the centre region is sized by the layout.
        logTxt.setEditable(false);
        logTxt.setColumns(20);
        logTxt.setRows(5);
        scrollPane.setViewportView(logTxt);

        panel_inhalt.add(scrollPane, java.awt.BorderLayout.CENTER);

        mainpanel.add(panel_inhalt, java.awt.BorderLayout.CENTER);

        panel_oben1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        panel_oben1.setName("Dunkel"); // NOI18N

        button_beenden.setIconName("ICO_ENDE");
        button_beenden.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                do_button_beenden_mouseClicked(evt);
            }
        });

        label_oben1.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        label_oben1.setText("Client Logs");

        javax.swing.GroupLayout panel_oben1Layout = new javax.swing.GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        // The gap between label and button prefers 565 but may grow without limit, keeping the
        // close button at the right edge.
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(javax.swing.GroupLayout.Alignment.TRAILING, panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(label_oben1, javax.swing.GroupLayout.PREFERRED_SIZE, 270, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 565, Short.MAX_VALUE)
                .addComponent(button_beenden, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_oben1Layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING, false)
                    .addComponent(button_beenden, javax.swing.GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                    .addComponent(label_oben1, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap(javax.swing.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        mainpanel.add(panel_oben1, java.awt.BorderLayout.NORTH);

        getContentPane().add(mainpanel, java.awt.BorderLayout.CENTER);

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Closing only disposes the dialog; nothing is written back.
     */
    private void do_button_beenden_mouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_do_button_beenden_mouseClicked
        dispose();
    }//GEN-LAST:event_do_button_beenden_mouseClicked

    //GEN-BEGIN:variables
    // Variables declaration - do not modify
    private csCircleButton button_beenden;
    private javax.swing.JScrollPane scrollPane;
    private javax.swing.JLabel label_oben1;
    private javax.swing.JTextArea logTxt;
    private javax.swing.JPanel mainpanel;
    private javax.swing.JPanel panel_inhalt;
    private javax.swing.JPanel panel_oben1;
    // End of variables declaration//GEN-END:variables
}
