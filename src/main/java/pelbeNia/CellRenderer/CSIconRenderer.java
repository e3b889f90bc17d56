/*
 * Shows the same Icon, given at construction, in every cell on a centered, opaque, reused JLabel.
 * Rows are colored like the edit renderers: theme stripes when the table name contains
 * "Farbschema", otherwise white and light grey stripes with the table's selection colors. A table
 * without a name takes the plain scheme.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSIconRenderer extends DefaultTableCellRenderer  {
    /**
     * Icon drawn in every cell; the cell value is not consulted.
     */
    Icon icon;
    /**
     * Label created on the first call and reused for all cells.
     */
    JLabel label;
    /**
     * Light grey used for odd rows in the plain scheme.
     */
    private Color colBG2 = new Color(242,242,242);
            
    public CSIconRenderer(Icon icon)    
    {
       this.icon = icon;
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
        
       
         // Set again on each call; a null icon gives an empty cell.
         label.setIcon(this.icon); 
       
            Color foreground;
            Color background;

            // An unnamed table fails the null check and falls to the plain scheme instead of
            // throwing.
            if (table.getName() != null && table.getName().contains("Farbschema"))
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

                // Plain scheme: the table font and foreground, white for row 0 and light grey for
                // row 1, and the table's selection colors when selected.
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
