/*
 * Renders every cell as a centred Cell_Button_Delete icon without reading the cell value, styled
 * by CBasis.isBlackBoxx(). When it returns true, the label is transparent and tinted with
 * button_background. Otherwise it is opaque, and in Farbschema tables it is drawn black on white,
 * or in selection colours, with a matching icon tint.
 */
package pelbeNia.CellRenderer;

import privalix.CBasis;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSDeleteBonRenderer extends DefaultTableCellRenderer{
    JLabel label;
    
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (label == null) {
         this.label = new JLabel();
         label.setHorizontalAlignment(SwingConstants.CENTER);
      }
      Color foreground;
      Color background;
      
      foreground = table.getForeground();
      background = table.getBackground();
         label.setIcon(themes.Cell_Button_Delete);
      // The background set below is still the table background, but a non-opaque JLabel does not
      // paint it.
      if (CBasis.isBlackBoxx()) {
         label.setOpaque(false);
         foreground = themes.button_background;
         themes.set_icon_label(label,themes.button_background);
      } else {
         label.setOpaque(true);
         foreground = table.getForeground();
         // Tables without Farbschema keep the table's own foreground and background, with no row
         // striping.
         if (table.getName().contains("Farbschema")) {
            background = Color.WHITE;
            foreground = Color.BLACK;
            if (isSelected) {
               background = table.getSelectionBackground();
               foreground = table.getSelectionForeground();
               themes.set_icon_label(label, Color.WHITE);
            } else {
               themes.set_icon_label(label, Color.BLACK);
            }
         }
      }
      label.setBackground(background);
      label.setForeground(foreground);
      return label;
    }
}
