/*
 * Shows a lock icon when the cell value reads "1" and the edit icon for any other value, on a
 * centered, opaque, reused JLabel. Row coloring follows the same two schemes as CSEditRenderer:
 * theme stripes for "Farbschema" tables, otherwise white and light grey stripes with the table's
 * selection colors.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSEditRendererNeu extends DefaultTableCellRenderer  {
    /**
     * Created on the first call and shared by all cells, so the icon and colors are set on every
     * call.
     */
    JLabel label;
    /**
     * Light grey for odd rows when the table name lacks "Farbschema".
     */
    private final Color colBG2 = new Color(242,242,242);      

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
        
         
        // The comparison is on text, so an Integer 1 and a String "1" both give the lock icon,
        // while "01" or "true" give the edit icon.
        if (value.toString().equals("1")) // gesperrt
            label.setIcon(themes.Cell_Button_Lock);
        else
            label.setIcon(themes.Cell_Button_Edit); 
      
         
            Color foreground;
            Color background;

            // Even rows (row 0, 2, …) use the row1 theme colors and odd rows the row2 colors.
            // Selection overrides both and picks the selected-row icon color.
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

                // Plain scheme: the table font and foreground, white or light grey by row parity,
                // and the table's selection colors when selected.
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
