/*
 * Draws a colour-filled panel that acts as a flat button, with two centred text lines above an
 * icon label, and darkens its background while the mouse is over it. Callers set the texts, the
 * icon and the colours through the setters. setColor also stores the base colour that the hover
 * handlers darken and restore, so it has to run before the mouse first enters the panel.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Font;

import javax.swing.LayoutStyle;

public class csFlatButton extends javax.swing.JPanel {

    /**
     * Base colour from setColor. Hovering shows Background.darker(), leaving restores this value,
     * and either one replaces the designer's initial red.
     */
    private Color Background;
    private boolean CondenseFont;

    public csFlatButton() {
        initComponents();
    }

    public boolean isCondenseFont() {
        return CondenseFont;
    }

    /**
     * Tints the icon with themes.button_foreground as it is at the time of the call, not with the
     * foreground later passed to setColor.
     */
    public void setIconName(String IconName) {
        buttonicon.setIcon(themes.GetThemeColoredIcon(IconName, themes.button_foreground));
    }

    /**
     * Only true changes fonts, and only if themes.BlackboxxFont was loaded; both text lines then
     * get a plain 30-point version of it. Passing false only records the flag and leaves the
     * current fonts in place.
     */
    public void setCondenseFont(boolean CondenseFont) {
        this.CondenseFont = CondenseFont;
        if (CondenseFont) {
            if (themes.BlackboxxFont != null) {
                buttontext.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 30));
                buttontext2.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 30));
            }
        }
    }

    public void setBezeichnung(String Bezeichnung) {
        buttontext.setText(Bezeichnung);
    }
    
    public void setBezeichnung2(String Bezeichnung2) {
        buttontext2.setText(Bezeichnung2);
    }    
    
    /**
     * Puts the lower text on the icon label itself, so it is drawn together with the icon under
     * the two text lines.
     */
    public void setBezeichnungUnten(String BezeichnungUnten) {
        buttonicon.setText(BezeichnungUnten);
    }

    /**
     * Applies the foreground to the first text line and to the icon label's text; the icon image
     * keeps the tint chosen in setIconName.
     */
    public void setColor(Color Background, Color Foreground) {
        this.Background = Background;
        buttontext.setForeground(Foreground);
        buttonicon.setForeground(Foreground);
        this.setBackground(Background);
        this.setForeground(Foreground);
    }

    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        buttontext = new javax.swing.JLabel();
        buttonicon = new javax.swing.JLabel();
        buttontext2 = new javax.swing.JLabel();

        this.setBackground(new java.awt.Color(255, 51, 51));
        this.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                formMouseEntered(evt);
            }
            public void mouseExited(java.awt.event.MouseEvent evt) {
                formMouseExited(evt);
            }
        });

        // Designer defaults are bold sans-serif at 18 points for the text lines and 12 points for
        // the icon label, with HTML placeholder captions that the setters replace.
        buttontext.setFont(new java.awt.Font("sansserif", 1, 18));
        buttontext.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        buttontext.setText("<html><center>Damen<br>");

        buttonicon.setFont(new java.awt.Font("sansserif", 1, 12));
        buttonicon.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        buttonicon.setText("<html><center>Damen<br>");
 
        buttontext2.setFont(new java.awt.Font("sansserif", 1, 18));
        buttontext2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        buttontext2.setText("<html><center>Damen<br>");       
        
        javax.swing.GroupLayout layout = new javax.swing.GroupLayout(this);
        this.setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addComponent(buttontext, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                    .addComponent(buttonicon, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                    .addComponent(buttontext2, javax.swing.GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Vertically, the two text lines keep their preferred heights, and the icon label takes
        // all extra height.
        layout.setVerticalGroup(
            layout.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttontext, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(1, 1, 1)
                .addComponent(buttontext2, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonicon, javax.swing.GroupLayout.DEFAULT_SIZE, 53, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
        this.setBackground(Background.darker());
    }//GEN-LAST:event_formMouseEntered

    private void formMouseExited(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_formMouseExited
        this.setBackground(Background);
    }//GEN-LAST:event_formMouseExited
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JLabel buttonicon;
    private javax.swing.JLabel buttontext;
    private javax.swing.JLabel buttontext2;
    // End of variables declaration//GEN-END:variables
}
