/*
 * Builds a clickable tile that shows an 80×80 image above a bold number or caption, with press
 * feedback in one of two looks chosen by style. The image comes either from setThumbnail or from
 * init, which reads a thumbnail id for the record in PersNr from a table and column named by
 * Tabelle and Tab_Pref, so those three values must be set before init runs. The panel and both
 * labels each carry a mouse listener whose handlers all switch on the same style field, because a
 * child label with its own listener takes the mouse events away from the panel beneath it. Only
 * releases over a label are passed on to the panel's own listeners.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

import org.jdesktop.layout.GroupLayout;
import org.jdesktop.layout.LayoutStyle;


public class csMaButton extends JPanel {
/**
 * Look selector read by every mouse handler: 1 swaps bevel and etched borders, 2 drops the border
 * and shifts the background colour, and any other value turns the feedback off. The initial 1
 * matches the raised bevel that initComponents installs.
 */
private int style=1;
        /**
         * Column prefix: init reads <prefix>_thumbnail and filters on <prefix>_satznr.
         */
        private String Tab_Pref;
    /**
     * Table name spliced into init's query, so it must be set before init.
     */
    private String Tabelle;
    /**
     * Holds only the icon given to setThumbnail; init puts its icon on the label without storing
     * it here.
     */
    private Icon Thumbnail;
    /**
     * Record number matched against <prefix>_satznr in init, and shown as the caption by the
     * int-only setPersNr.
     */
    private int PersNr;
    private int SatzNr;
    /**
     * Upper 80×80 label for the thumbnail; its enabled state gates hover and press feedback in
     * style 1.
     */
    private JLabel Label;
    /**
     * Lower label with the number or caption text, starting as 0.
     */
    private JLabel label;

        public csMaButton() {
            initComponents();
        }
        
        public int getStyle() {
        return style;
    }

    /**
     * Applies the resting look of the new style at once; switching from 2 back to 1 restores the
     * bevel but keeps the background colour that style 2 set.
     */
    public void setStyle(int style) {
        this.style = style;
        switch (style) {
            case 1:
                   setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                break;
            case 2:
                   setBorder(null);
                   setBackground(themes.button_background);
                break;
            default:
                break;
        }
    }
        
        /**
         * Selects the thumbnail id for rows of the current CBasis.anwid and CBasis.gesch whose
         * <prefix>_satznr equals PersNr. With Tabelle "personen" and Tab_Pref "pers" it reads
         * personen.pers_thumbnail where personen.pers_satznr equals PersNr. An empty result leaves
         * the current icon in place. With several rows each replaces the icon, so the last row
         * wins. A SQL NULL id reads as 0 through getInt, so "0" is passed to GetThumbnail.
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

        /**
         * Stores the number and shows a separate caption. For example, setPersNr(17, "Gast") makes
         * init match record 17 while the tile reads Gast.
         */
        public void setPersNr(int PersNr, String Label){
            this.PersNr=PersNr;
            this.label.setText(Label);
        }
        public void setPersNr(int PersNr){
            this.PersNr=PersNr;
            this.label.setText(String.valueOf(PersNr));
        }
    /**
     * Parses the text as the number without touching the caption, so the label keeps its old text.
     * Non-numeric or null input throws NumberFormatException from Integer.parseInt.
     */
    public void setPersNr(String PersNr){
            this.PersNr=Integer.parseInt(PersNr);
        }
        public int getPersNr(){
            return this.PersNr;
        }

      /**
       * Creates both labels before the listeners that call back into them, installs the style-1
       * resting border, and stacks the image label over the caption label in a GroupLayout.
       */
      private void initComponents() {
            Label = new JLabel();
            label = new JLabel();

            setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
            // Panel listener: handles the mouse only where neither label covers the tile, such as
            // the container gaps around them.
            addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent evt) {
                    formMouseEntered(evt);
                }
                public void mouseExited(MouseEvent evt) {
                    formMouseExited(evt);
                }
                public void mousePressed(MouseEvent evt) {
                    formMousePressed(evt);
                }
                public void mouseReleased(MouseEvent evt) {
                    formMouseReleased(evt);
                }
            });

            // Style 1 in the Font constructor is Font.BOLD.
            Label.setFont(new Font("sansserif", 1, 14));
            Label.setHorizontalAlignment( SwingConstants.CENTER );
            Label.setBorder(null);
            Label.setHorizontalTextPosition( SwingConstants.CENTER );
            Label.setName("");
            Label.setPreferredSize(new Dimension(80, 80));
            // The image label needs the same handlers as the panel, because once it has a
            // listener, events over it no longer reach the panel.
            Label.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent evt) {
                    LabelMouseEntered(evt);
                }
                public void mouseExited(MouseEvent evt) {
                    LabelMouseExited(evt);
                }
                public void mousePressed(MouseEvent evt) {
                    LabelMousePressed(evt);
                }
                public void mouseReleased(MouseEvent evt) {
                    LabelMouseReleased(evt);
                }
            });

            label.setFont(new Font("sansserif", 1, 12));
            label.setHorizontalAlignment( SwingConstants.CENTER );
            label.setText("0");
            label.setHorizontalTextPosition( SwingConstants.CENTER );
            label.addMouseListener(new MouseAdapter() {
                public void mouseEntered(MouseEvent evt) {
                    labelMouseEntered(evt);
                }
                public void mouseExited(MouseEvent evt) {
                    labelMouseExited(evt);
                }
                public void mousePressed(MouseEvent evt) {
                    labelMousePressed(evt);
                }
                public void mouseReleased(MouseEvent evt) {
                    labelMouseReleased(evt);
                }
            });

            GroupLayout layout = new GroupLayout(this);
            this.setLayout(layout);
            // Both labels share one column after a container gap. The caption is fixed at 80
            // pixels wide, matching the image's preferred width, and the trailing gap absorbs any
            // extra width.
            layout.setHorizontalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(layout.createParallelGroup(GroupLayout.LEADING)
                        .add(Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                        .add(label, GroupLayout.PREFERRED_SIZE, 80, GroupLayout.PREFERRED_SIZE))
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
            // Image on top, then a related gap, then the caption; the bottom gap grows to fill
            // extra height.
            layout.setVerticalGroup(
                layout.createParallelGroup(GroupLayout.LEADING)
                .add(layout.createSequentialGroup()
                    .addContainerGap()
                    .add(Label, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addPreferredGap(LayoutStyle.RELATED)
                    .add(label)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            );
    }

    /**
     * Restores the resting look on leaving the panel whether or not the image label is enabled,
     * undoing any hover or press look.
     */
    private void formMouseExited(MouseEvent evt) {
        switch (style) {
            case 1:
                setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                break;
            case 2:
                setBackground(themes.button_background);
                break;
            default:
                break;
        }
    }

    /**
     * Hover feedback: style 1 switches to an etched border only while the image label is enabled;
     * style 2 darkens the background in either case.
     */
    private void formMouseEntered(MouseEvent evt) {
        switch (style) {
            case 1:
                if (Label.isEnabled()){
                    setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
                }
                break;
            case 2:
                setBackground(themes.button_background.darker());
                break;
            default:
                break;
        }
    }

    /**
     * Press feedback: style 1 sinks to a lowered bevel when the image label is enabled; style 2
     * brightens the background.
     */
    private void formMousePressed(MouseEvent evt) {
        switch (style) {
            case 1:
                if (Label.isEnabled()){
                    setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));
                }
                break;
            case 2:
                setBackground(themes.button_background.brighter());
                break;
            default:
                break;
        }
    }

    private void formMouseReleased(MouseEvent evt) {
        switch (style) {
            case 1:
                setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));
                break;
            case 2:
                setBackground(themes.button_background);
                break;
            default:
                break;
        }
    }

    /**
     * Moving the pointer from the bare panel onto the image fires the panel's exit and then this
     * enter, so this handler puts the hover look back after the exit reset.
     */
    private void LabelMouseEntered(MouseEvent evt) {
        switch (style) {
            case 1:
                if (Label.isEnabled()){
                    setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));
                }
                break;
            case 2:
                setBackground(themes.button_background.darker());
                break;
            default:
                break;
        }
    }

    private void LabelMousePressed(MouseEvent evt) {
        
        switch (style) {
            case 1:
                if (Label.isEnabled()){
                    setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

                }
                break;
            case 2:
                setBackground(themes.button_background.brighter());

                break;
            default:
                break;
        }
    }

    /**
     * Resets the look, then hands the label's release to this panel's own dispatch, so listeners
     * on the panel, including ones added from outside, see it. The event still names the label as
     * source and carries label-relative coordinates. That dispatch also runs formMouseReleased,
     * repeating the reset. Presses and clicks over the label are not forwarded.
     */
    private void LabelMouseReleased(MouseEvent evt) {
        switch (style) {
            case 1:
                   setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

                break;
            case 2:
                   setBackground(themes.button_background);

                break;
            default:
                break;
        }
          super.dispatchEvent(evt);
                
    }

    private void LabelMouseExited(MouseEvent evt) {
        switch (style) {
            case 1:
                setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

                break;
            case 2:
                   setBackground(themes.button_background);

                break;
            default:
                break;
        }
    }

    /**
     * The caption label repeats the image label's handlers, still gated by the image label's
     * enabled state and not by its own.
     */
    private void labelMouseEntered(MouseEvent evt) {
        switch (style) {
            case 1:
                if (Label.isEnabled()){
                    setBorder(BorderFactory.createEtchedBorder(javax.swing.border.EtchedBorder.RAISED));

                }
                break;
            case 2:
                setBackground(themes.button_background.darker());

                break;
            default:
                break;
        }
    }

    private void labelMousePressed(MouseEvent evt) {
        switch (style) {
            case 1:
                if (Label.isEnabled()){
                    setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.LOWERED));

                }
                break;
            case 2:
                setBackground(themes.button_background.brighter());

                break;
            default:
                break;
        }
    }

    /**
     * Same forwarding as LabelMouseReleased, for releases over the caption.
     */
    private void labelMouseReleased(MouseEvent evt) {
        switch (style) {
            case 1:
                   setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

            break;
            case 2:
                   setBackground(themes.button_background);

            break;
            default:
            break;
        }
          super.dispatchEvent(evt);
                    
    }

    private void labelMouseExited(MouseEvent evt) {
        switch (style) {
            case 1:
                setBorder(BorderFactory.createBevelBorder(javax.swing.border.BevelBorder.RAISED));

                break;
            case 2:
                   setBackground(themes.button_background);

                break;
            default:
                break;
        }
    }

    
    
    
}
