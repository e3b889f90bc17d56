/*
 * Header renderer that shows a check icon when the header value reads "1" and an uncheck icon
 * otherwise. It draws the icon on theme grid colors with a black bottom line. Only creating the
 * label and its border is lazy; the icon and colors are set again on every call, so the header
 * follows changes to its value.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSHeaderCheckRenderer extends DefaultTableCellRenderer {

    JLabel label;
    String icon;

    public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {

        if (label == null)
        {
            label = new JLabel();
            label.setOpaque(true);
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0,0,0)));
        }

           
             // The value is compared as text: "1" or Integer 1 gives the check icon, and "0",
             // "true" or "" give the uncheck icon.
             if (value.toString().equals("1"))
                 label.setIcon(themes.Cell_Check);
            else  
                label.setIcon(themes.Cell_Uncheck);
             
             
             
            // The theme's selected-row icon color is passed whether or not isSelected is set.
            themes.set_icon_label(label, themes.selrow_iconcolor );
        
        

            Color foreground = table.getForeground();
            Color background = table.getBackground();

         


            // These replace the table colors read just above, so the header always uses the theme
            // grid colors.
            background = themes.grid_background;
            foreground = themes.grid_foreground;
           



            label.setBackground(background);
            label.setForeground(foreground);


        return label;
    }

}
