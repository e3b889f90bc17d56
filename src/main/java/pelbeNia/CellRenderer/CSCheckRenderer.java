/*
 * Renders a cell as a centred Cell_Check or Cell_Uncheck icon from its value, then picks colours
 * from the table name and from column 5 of the row. Names containing Infofelder, CheckCell and
 * Farbschema choose between theme row colours, plain white and grey stripes, and panel colours. A
 * column-5 value of "0" blanks the icon unless the name contains CheckCell. The label is created
 * once and reused.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSCheckRenderer extends DefaultTableCellRenderer {
   JLabel label;
   /**
    * Once an Infofelder table sets this, it stays true for later calls on this instance, because
    * nothing clears it.
    */
   private boolean InfoFelder = false;
   private Color colBG2 = new Color(242, 242, 242);

   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (label == null) {
         this.label = new JLabel();
         label.setHorizontalAlignment(SwingConstants.CENTER);
      }
      // Only Infofelder tables replace a null value, reading it as "0", and they leave the label
      // transparent until the branch below makes it opaque. All other tables get an opaque label
      // here.
      if (table.getName() != null){
         if (table.getName().contains("Infofelder")){
            this.InfoFelder = true;
            if (value == null){
               value = "0";
            }
         } else {
            label.setOpaque(true);
         }
      } else {
         label.setOpaque(true);
      }
      // Only the exact text "1" shows Cell_Check; anything else, including "true", shows
      // Cell_Uncheck.
      if (value.toString().equals("1")){
         label.setIcon(themes.Cell_Check);
      } else {
         label.setIcon(themes.Cell_Uncheck);        
      }
      // Column 5 controls the look, and "0" turns the cell into a blank label in panel colours.
      // CheckCell tables force "1", so they never take that branch.
      String Wert = table.getValueAt(row, 5).toString();
      if(table.getName() != null && table.getName().contains("CheckCell")){
         Wert = "1";
      }
      Color foreground = table.getForeground();
      Color background = table.getBackground();
      if (Wert.equals("0")){
         background = themes.panel_background;
         foreground = themes.label_foreground;
         label.setIcon(null);
      } else {
         if(InfoFelder){
            label.setOpaque(true);
            if (row % 2 == 0) {
               background = themes.row1_background;
               foreground = themes.row1_foreground;
            } else {
               background = themes.row2_background;
               foreground = themes.row2_foreground;
            }
            if (isSelected) {
               background = themes.selrow_background;
               foreground = themes.selrow_foreground;
               themes.set_icon_label(label,themes.selrow_iconcolor);
            } else {
               themes.set_icon_label(label,themes.row_iconcolor);
            }            
         } else {
            // Tables with neither Infofelder nor CheckCell use panel colours and the image_color
            // icon tint. CheckCell tables get their colours in the block below.
            if (table.getName() == null || !table.getName().contains("CheckCell")){
               background = themes.panel_background;
               foreground = themes.label_foreground;
               themes.set_icon_label(label,themes.image_color);
            }
         }
      }
      // For CheckCell tables this replaces any colours chosen above. Farbschema names get the
      // theme row colours and icon tints; others alternate white and colBG2 with the table font
      // and selection colours.
      if(table.getName() != null && table.getName().contains("CheckCell")){
         foreground = table.getForeground();
         if (table.getName().contains("Farbschema")) {
            label.setOpaque(true);
            if (row % 2 == 0) {
               background = themes.row1_background;
               foreground = themes.row1_foreground;
            } else {
               background = themes.row2_background;
               foreground = themes.row2_foreground;
            }
            if (isSelected) {
               label.setOpaque(true);
               background = themes.selrow_background;
               foreground = themes.selrow_foreground;
               themes.set_icon_label(label,themes.selrow_iconcolor);
            } else {
               themes.set_icon_label(label,themes.row_iconcolor);
            }
         } else {
            label.setOpaque(true);
            label.setFont(table.getFont());
            foreground = table.getForeground();
            if (row % 2 == 0) {
               background = Color.white;
            } else {
               background = colBG2;
            }
            if (isSelected) {
               label.setOpaque(true);
               background = table.getSelectionBackground();
               foreground = table.getSelectionForeground();
            }
         }
      }    
      label.setBackground(background);
      label.setForeground(foreground);
      return label;
   }
}
