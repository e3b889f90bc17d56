/*
 * Shows a device-type icon taken from the cell text: "1" gives the tablet icon, "2" the computer
 * icon, and anything else no icon. The result is drawn on a centered, opaque JLabel reused for
 * every cell. Rows are colored either with theme stripes, when the table name contains
 * "Farbschema", or with white and light grey stripes using the table's own selection colors.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSGeraeteRenderer extends DefaultTableCellRenderer  {
     /**
      * Single label, created on the first call and reused, so the icon is set or cleared on every
      * call.
      */
     JLabel label; 
    /**
     * Light grey for odd rows in tables without "Farbschema" in their name.
     */
    private Color colBG2 = new Color(242,242,242);      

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
        
        // The cell is read again through the table and compared as text, so an Integer 2 and a
        // String "2" both give the computer icon; "02" gives none.
        if (table.getValueAt(row,column).toString().equals("1"))
        {
            label.setIcon(themes.Cell_Tablet);
        }
        else if (table.getValueAt(row,column).toString().equals("2"))
        {
            label.setIcon(themes.Cell_Computer);
        }
        else
        {
            // Clearing is needed because the label is shared; otherwise a tablet or computer icon
            // from an earlier row would show here.
            label.setIcon(null);
        }
        
       
            Color foreground;
            Color background;

            // Theme scheme: row parity picks the row1 or row2 colors, and selection overrides them
            // and sets the selected-row icon color.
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

                // Plain scheme: the table font and foreground; row 0 white, row 1 light grey, and
                // selected rows use the table's selection colors.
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
