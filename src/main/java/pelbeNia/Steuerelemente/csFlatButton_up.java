/*
 * A fixed-size flat button panel with a caption label above an icon label, each 108 pixels wide,
 * whose background darkens while the pointer is over it. Icons come from the theme either by
 * record number or by name. setColor sets the label colours and stores the background that the
 * hover handlers darken and restore, so it must run before the pointer first enters. The larger
 * BlackboxxFont is used only when CBasis.isBlackBoxx() is true and that font is loaded.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class csFlatButton_up extends JPanel {

    /**
     * Only setColor assigns this; no foreground is kept here, since nothing in this class reads it
     * later.
     */
    private Color Background;

    public csFlatButton_up() {
        initComponents();
        // Both conditions must hold: the 30-point plain font replaces the 12-point bold default
        // only in the isBlackBoxx case and only if the font exists.
        if (CBasis.isBlackBoxx() && themes.BlackboxxFont != null) {
            buttontext.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 30));
        }
    }

    public void setIcon(int SatzNr) {
        // A record number of 0 leaves the current icon in place rather than looking one up.
        if (SatzNr != 0) {
            buttonicon.setIcon(themes.GetThemeIcon(SatzNr));
        }
    }

    /**
     * setBezeichnung and setBeschriftung do the same thing; neither keeps the text in a field, so
     * the caption can only be read back from the label.
     */
    public void setBezeichnung(String Bezeichnung) {
        buttontext.setText(Bezeichnung);
    }
    
    public void setBeschriftung(String Beschriftung) {
        buttontext.setText(Beschriftung);
    }

    public void setIconName(String IconName) {
        Icon ico = themes.GetThemeIcon(IconName);
        buttonicon.setIcon(ico);
    }

    public void setColor(Color Background, Color Foreground) {
        this.Background = Background;
        buttontext.setForeground(Foreground);
        themes.set_icon_label(buttonicon, Foreground);
        setBackground(Background);
        setForeground(Foreground);
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttontext = new JLabel();
        buttonicon = new JLabel();

        setBackground(new Color(255, 51, 51));
        setBorder(null);
        addMouseListener(new MouseAdapter() {
            @Override
            public void mouseEntered(MouseEvent evt) {
                formMouseEntered(evt);
            }
            @Override
            public void mouseExited(MouseEvent evt) {
                formMouseExited(evt);
            }
        });

        // Style 1 is Font.BOLD, so both labels default to 12-point bold sansserif.
        buttontext.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        buttontext.setHorizontalAlignment(SwingConstants.CENTER);
        buttontext.setText("<html><center>Damen<br>");

        buttonicon.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        buttonicon.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both labels are pinned to 108 pixels wide, and vertically to 37 and 65 pixels; the
        // trailing container gap grows to absorb extra height, keeping the labels at the top.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttontext, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)
                    .addComponent(buttonicon, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttontext, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonicon, GroupLayout.PREFERRED_SIZE, 65, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
        // Color.darker scales each channel by 0.7, e.g. (255, 51, 51) becomes (178, 35, 35); exit
        // restores the stored colour itself, since brightening the darker one would not give it
        // back exactly.
        setBackground(Background.darker());
    }//GEN-LAST:event_formMouseEntered

    private void formMouseExited(MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        setBackground(Background);
    }//GEN-LAST:event_formMouseExited

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel buttonicon;
    private JLabel buttontext;
    // End of variables declaration//GEN-END:variables

}
