/*
 * A JPanel drawn as a flat button, with a text label stacked above an icon label, whose colours
 * come from setColor and whose background darkens while the pointer is over it. The constructor
 * builds the layout and then, when the theme supplies its BlackboxxFont, switches the caption to
 * it. setColor stores the background and foreground that the hover handlers and setTextStattIcon
 * read later, so it must be called before the pointer first enters the panel. The icon label shows
 * either a theme icon chosen by name or, through setTextStattIcon, plain text in the stored
 * foreground colour.
 */
package pelbeNia.Steuerelemente;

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

public class csFlatButton_kasse_rechts extends JPanel {

    /**
     * Colour restored on mouse exit and darkened on mouse entry; only setColor assigns it.
     */
    private Color Background;
    /**
     * Foreground kept for setTextStattIcon; it stays null until setColor runs.
     */
    private Color ForeGround;
    private String Bezeichnung;
    
    public csFlatButton_kasse_rechts() {
        initComponents();
        // Runs after initComponents so the 30-point plain font replaces the 18-point bold default
        // set there instead of being overwritten by it.
        if (themes.BlackboxxFont != null){
            buttontext.setFont(themes.BlackboxxFont.deriveFont(Font.PLAIN, 30));
        }       
    }

    public void setIconName(String IconName) {
        Icon ico = themes.GetThemeIcon(IconName);
        buttonicon.setIcon(ico);       
    }
 
    public void setColoredIconName(String IconName) {
        Icon ico = themes.GetThemeColoredIcon(IconName);
        buttonicon.setIcon(ico);       
    }
    
    public void setBezeichnung(String Bezeichnung) {
        this.Bezeichnung = Bezeichnung;
        buttontext.setText(Bezeichnung);
    }
    
    public String getBezeichnung(){
        return this.Bezeichnung;
    }

    /**
     * Puts text into the icon label in place of an image; call setColor first, because the text
     * colour is read from ForeGround.
     */
    public void setTextStattIcon(String Bezeichnung) {
        buttonicon.setIcon(null);
        buttonicon.setForeground(ForeGround);
        buttonicon.setText(Bezeichnung);
    }
    
    public void setColor(Color Background, Color Foreground) {
        this.Background = Background;
        this.ForeGround = Foreground;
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

        buttontext.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        buttontext.setHorizontalAlignment(SwingConstants.CENTER);
        // Placeholder caption; the html prefix lets the label center multi-line text, and callers
        // replace it through setBezeichnung.
        buttontext.setText("<html><center>Damen<br>");

        buttonicon.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
        buttonicon.setHorizontalAlignment(SwingConstants.CENTER);

        GroupLayout layout = new GroupLayout(this);
        this.setLayout(layout);
        // Both labels share one column between container gaps and may stretch to any width;
        // vertically the caption is fixed at 37 pixels while the icon label starts at 65 and takes
        // the remaining height.
        layout.setHorizontalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(buttontext, GroupLayout.DEFAULT_SIZE, 108, Short.MAX_VALUE)
                    .addComponent(buttonicon, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(buttontext, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(buttonicon, GroupLayout.DEFAULT_SIZE, 65, Short.MAX_VALUE)
                .addContainerGap())
        );
    }// </editor-fold>//GEN-END:initComponents

    private void formMouseEntered(MouseEvent evt) {//GEN-FIRST:event_formMouseEntered
        // Color.darker scales each channel by 0.7, so the default red (255, 51, 51) would become
        // (178, 35, 35); exit restores the exact stored colour.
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
