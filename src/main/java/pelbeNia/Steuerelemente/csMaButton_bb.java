/*
 * Builds a borderless variant of the image-and-number tile: an image label above a caption label,
 * both 94 pixels wide, with only a hover effect on the panel's background. init, the thumbnail,
 * the record number and the table settings work as in csMaButton, and setColor lets callers tint
 * the panel and the caption text. The labels carry no mouse listeners, so the panel's listeners,
 * including outside ones, receive events over them too.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;

import org.jdesktop.layout.GroupLayout;

public class csMaButton_bb extends JPanel {
        private String Tab_Pref;
    private String Tabelle;
    private Icon Thumbnail;
    private int PersNr;
    private int SatzNr;
    private JLabel Label;
    private JLabel label;

        public csMaButton_bb() {
            initComponents();
        }
        
        /**
         * Same query as csMaButton.init. Tabelle, Tab_Pref and PersNr must be set first. No rows
         * leave the icon unchanged, and with several rows the last one wins.
         */
        public void init() throws SQLException{
        String sql="SELECT\n" +
                "	"+getTabelle()+"."+getTab_Pref()+"_thumbnail\n" +
                "FROM\n" +
                "	"+getTabelle()+"\n" +
                "WHERE\n" +
                "	"+getTabelle()+".anwid = "+CBasis.anwid+"\n" +
                "	AND "+getTabelle()+".gesch = "+CBasis.gesch+"\n" +
                "	AND "+getTabelle()+"."+getTab_Pref()+"_satznr = "+String.valueOf(getPersNr());
            ResultSet tab = MySQLConnection.GetRecordset(sql);
        
                     while (tab.next()){
                         String Feld=getTab_Pref()+"_thumbnail";
                         int thumb_id=tab.getInt(Feld);
                         Label.setIcon(themes.GetThumbnail(String.valueOf(thumb_id)));
                     }
        }
        public void setThumbnail(Icon Thumbnail){
            this.Thumbnail=Thumbnail;
            Label.setIcon(Thumbnail);
        }
        public Icon getThumbnail(){
            return this.Thumbnail;
            
        }
        public void setSatzNr(int SatzNr){
            this.SatzNr=SatzNr;
        }
        public int getSatzNr(){
            return this.SatzNr;
        }
        /**
         * Background goes to the panel, and the foreground goes only to the caption through the
         * override below. A later mouse exit replaces the background with
         * themes.button_background, so a colour set here lasts only until the pointer first leaves
         * the panel.
         */
        public void setColor(Color Background, Color Foreground){
            setBackground(Background);
            setForeground(Foreground);
        }
        /**
         * Overrides JComponent.setForeground without calling super, so the panel's own foreground
         * is not changed here. The null check matters because the JPanel constructor installs
         * look-and-feel colours through setForeground before the label field has been assigned.
         */
        public void setForeground(Color Farbe){
            if(label!=null){
                label.setForeground(Farbe);
            }
        }
        public void setTabelle(String Tabelle){
            this.Tabelle=Tabelle;
        }
        public String getTabelle(){
            return this.Tabelle;
        }
        public void setTab_Pref(String Tab_Pref){
            this.Tab_Pref=Tab_Pref;
        }
        public String getTab_Pref(){
            return this.Tab_Pref;
        }

        public void setPersNr(int PersNr, String Label){
            this.PersNr=PersNr;
            this.label.setText(Label);
        }
        public void setPersNr(int PersNr){
            this.PersNr=PersNr;
            this.label.setText(String.valueOf(PersNr));
        }
    /**
     * Unlike the int overloads, this leaves the caption text as it was. Non-numeric text throws
     * NumberFormatException.
     */
    public void setPersNr(String PersNr){
            this.PersNr=Integer.parseInt(PersNr);
        }
        public int getPersNr(){
            return this.PersNr;
        }

      /**
       * No border and no resting background are set here, so the panel shows its default
       * background until the first mouse exit.
       */
      private void initComponents() {
          Label = new JLabel();
          label = new JLabel();

          setBorder(null);
          // Only enter and exit are handled; this variant has no press feedback.
          addMouseListener(new java.awt.event.MouseAdapter() {
              public void mouseEntered(java.awt.event.MouseEvent evt) {
                  formMouseEntered(evt);
              }
              public void mouseExited(java.awt.event.MouseEvent evt) {
                  formMouseExited(evt);
              }
          });

          Label.setFont(new java.awt.Font("sansserif", 1, 14));
          Label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
          Label.setBorder(null);
          Label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);
          Label.setName("");
          Label.setPreferredSize(new java.awt.Dimension(80, 80));

          label.setFont(new java.awt.Font("sansserif", 1, 12));
          label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
          label.setText("0");
          label.setHorizontalTextPosition(javax.swing.SwingConstants.CENTER);

          org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
          this.setLayout(layout);
          // There are no horizontal container gaps. Both labels are fixed at 94 pixels, with the
          // caption aligned to the trailing edge.
          layout.setHorizontalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(org.jdesktop.layout.GroupLayout.TRAILING, label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
              .add(Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 94, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
          );
          layout.setVerticalGroup(
              layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
              .add(layout.createSequentialGroup()
                  .addContainerGap()
                  .add(Label, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                  .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                  .add(label)
                  .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
          );
      }

    private void formMouseExited(java.awt.event.MouseEvent evt) {
           setBackground(themes.button_background);
    }

    /**
     * Darkens only while the image label is enabled, while exit always restores the theme
     * background.
     */
    private void formMouseEntered(java.awt.event.MouseEvent evt) {
        if (Label.isEnabled()){
                           setBackground(themes.button_background.darker());
        }
    }

    
    
    
}
