/*
 * Renders a cell as a centred, opaque label: Cell_Check for the text "1", Cell_Uncheck for "0" and
 * no icon otherwise. It is coloured from the theme by row parity and selection, and the label is
 * created on first use and reused for every cell.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSCheckRendererNeu extends DefaultTableCellRenderer {
   JLabel label;

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (label == null) {
         this.label = new JLabel();
         label.setHorizontalAlignment(SwingConstants.CENTER);
      }
      
      // The value must not be null; for example, "true" or "2" give no icon.
      if (value.toString().equals("1")){
         label.setIcon(themes.Cell_Check);
      } else if (value.toString().equals("0")){
         label.setIcon(themes.Cell_Uncheck);
      } else {
          label.setIcon(null);
      }
      label.setOpaque(true);
      Color foreground;
      Color background; 
      if (row % 2 == 0) {
         background = themes.row1_background;
         foreground = themes.row1_foreground;
      } else {
         background = themes.row2_background;
         foreground = themes.row2_foreground;
      }

      // Selection replaces the row colours and tints the icon with selrow_iconcolor; unselected
      // rows use row_iconcolor.
      if (isSelected) {
         label.setOpaque(true);
         background = themes.selrow_background;
         foreground = themes.selrow_foreground;
         themes.set_icon_label(label,themes.selrow_iconcolor);
      } else {
         themes.set_icon_label(label,themes.row_iconcolor);
      }
      
      label.setBackground(background);
      label.setForeground(foreground);
      return label;
   }
}
