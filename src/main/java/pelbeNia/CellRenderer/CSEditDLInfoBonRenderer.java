/*
 * Renders a table cell as a centered JLabel that shows the info icon when column 13 of the same
 * row holds a nonzero number, and no icon otherwise. One label is created on the first call and
 * reused for every cell, so each call must set the icon and colors again. On the BlackBoxx the
 * info cell returns early, uncolored. Everywhere else the colors come from the table, or from
 * fixed white/black and selection colors when the table name contains "Farbschema".
 */
package pelbeNia.CellRenderer;

import privalix.CBasis;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSEditDLInfoBonRenderer extends DefaultTableCellRenderer  {
    /**
     * Shared label for every cell this renderer paints, created lazily on the first call.
     */
    JLabel label;     
      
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
            
        }
      
       // Column 13 is read no matter which column is painted, and the value argument is ignored;
       // the cell must hold a String or null. Example: "0" gives no icon, "3" gives the info icon.
       String infoS = (String) table.getValueAt(row, 13);
       if(infoS!= null && Integer.valueOf(infoS)!=0)
        {
            label.setIcon(themes.Cell_Button_Info);  
            
            // This branch returns before the coloring below, so the label stays transparent and
            // shows only the icon on the table's own background.
            if(CBasis.isBlackBoxx()) // auf der BlackBoxx nicht einfärben
            {
                label.setOpaque(false);
                label.setForeground(themes.button_background);
                themes.set_icon_label(label, themes.button_background);  
                return label;
            }
        }  
        else 
            label.setIcon(null);
        
            Color foreground = table.getForeground();
            Color background = table.getBackground();
          
            // Opacity is switched on only here, so outside this branch the label keeps the opacity
            // left by its last call (JLabel starts non-opaque).
            if (table.getName().contains("Farbschema"))
            {
                label.setOpaque(true);
                 background = Color.WHITE;
                 foreground = Color.BLACK; 
                 if (isSelected) 
                 {
                    background = table.getSelectionBackground();
                    foreground = table.getSelectionForeground();
                     themes.set_icon_label(label, Color.WHITE);
                 }
                 else
                 {
                    themes.set_icon_label(label, Color.BLACK);
                 }                
            }
             
          
            label.setBackground(background); 
            label.setForeground(foreground);
        
        return label;        
    }
}
