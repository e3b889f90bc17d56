/*
 * Draws an edit-style icon in a centered, opaque JLabel, and a mode fixed at construction from an
 * element name picks the icon. In lock-aware mode, column 9 decides between the edit and unlock
 * icons. In value mode, the edit icon appears only where the cell text is "1". In any other mode
 * the edit icon is always shown. Rows then get alternating stripes: theme colors when the table
 * name contains "Farbschema", otherwise white and light grey, with selection colors taking over
 * for selected rows.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSEditRenderer extends DefaultTableCellRenderer  {
    /**
     * Single label reused for every cell; icon, text and colors are reassigned on each call.
     */
    JLabel label;
    /**
     * Lock-aware mode, set for the element names "csErfassungenTable" and "TagesErfassungen".
     */
    private boolean Unlock = false;
    /**
     * Value mode, set only for the element name "Value"; it is checked after Unlock.
     */
    private boolean Nurwenntrue = false;
    /**
     * Stripe color for odd rows in tables without "Farbschema" in their name.
     */
    private Color colBG2 = new Color(242,242,242);      

    /**
     * Leaves both mode flags false, so every cell gets the edit icon.
     */
    public CSEditRenderer()
    {
        
    }
    
    /**
     * Names not listed leave both flags false, the same as the no-argument constructor; a null
     * name throws NullPointerException from the String switch.
     */
    public CSEditRenderer(String Element )
    {
            switch(Element)
            { 
                case "csErfassungenTable":
                    Unlock = true;   
                    break;
                case "TagesErfassungen":
                    Unlock = true;   
                    break;
                case "Value":
                    Nurwenntrue = true;   
                    break;
                    
            }        
    }
    
    
    
    @Override
    public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {        
        
        if (label == null) 
        {
            label = new JLabel(); 
            label.setHorizontalAlignment(JLabel.CENTER); 
            label.setOpaque(true);
            
        } 
        
        if (Unlock)
        {
            // Sperre stays empty when the table has fewer than 10 columns or column 9 is null,
            // which gives the edit icon. Any non-empty text in column 9, for example "x", gives
            // the unlock icon.
            String Sperre="";
            if(table.getColumnCount()>9 )
            {
                if( table.getValueAt(row,9) ==null)
                    Sperre="";
                else 
                    Sperre=table.getValueAt(row,9).toString(); 
            }
        
            if (Sperre.isEmpty())
                label.setIcon(themes.Cell_Button_Edit); 
            else
                label.setIcon(themes.Cell_Button_Unlock);
        }
        else if (Nurwenntrue)
        {
            // The text must be exactly "1": "1" shows the edit icon, while "0", "true" or "01"
            // show nothing. The text is cleared in both branches so the label never shows a value.
            if  (table.getValueAt(row,column).toString().equals("1"))  
            {
                label.setText("");
                label.setIcon(themes.Cell_Button_Edit); 
            }
            else
            {
                label.setText("");
                label.setIcon(null);
            }
        }
        else
        {
            label.setIcon(themes.Cell_Button_Edit);
        }
        
        
        
         
            Color foreground;
            Color background;

            // Row 0 is even and takes the row1 theme colors, row 1 takes row2. Selection replaces
            // both, and the matching icon color is passed to themes.set_icon_label.
            if (table.getName().contains("Farbschema"))
            {
                 if (row % 2 == 0) 
                 {
                    background = themes.row1_background;
                    foreground = themes.row1_foreground;                 
                 } 
                 else 
                 {
                    background = themes.row2_background;
                    foreground = themes.row2_foreground;
                 }

                 if (isSelected) 
                 {
                    background = themes.selrow_background;
                    foreground = themes.selrow_foreground;
                    themes.set_icon_label(label, themes.selrow_iconcolor);
                 }
                 else
                 {
                    themes.set_icon_label(label, themes.row_iconcolor);
                 }
              }
               else
               {

                // The font is copied from the table on each call. Row 0 is white, row 1 is light
                // grey, and selected rows use the table's selection colors.
                label.setFont(table.getFont());
                foreground = table.getForeground();
                if (row % 2 == 0) 
                {
                    background = Color.white;
                } 
                else 
                {
                  background=colBG2;
                }
                if (isSelected) 
                {
                    background = table.getSelectionBackground();
                    foreground = table.getSelectionForeground();
                }
            }

            label.setBackground(background); 
            label.setForeground(foreground);
        
        
        return label;        
    } 
    
 
}
