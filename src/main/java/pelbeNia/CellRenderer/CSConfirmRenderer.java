/*
 * Renders a cell as a centred, opaque Cell_Button_Confirm icon or none, chosen by a constructor
 * mode, and colours it by row parity and selection. It then writes a boolean into the rendered
 * cell so the model holds true exactly when an icon is shown. Anwesenheitsliste mode decides from
 * column 5 of the row, Value mode from the cell's own text, and otherwise every row shows the
 * icon. The label is built once and reused.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSConfirmRenderer extends DefaultTableCellRenderer {    
   private boolean Anwesenheitsliste = false;
   private boolean Nurwenntrue = false;
   private Color colBG2 = new Color(242, 242, 242);
   JLabel label;

   public CSConfirmRenderer(){}

   /**
    * An unknown key leaves both flags false, so every row shows the icon. A null key throws
    * NullPointerException.
    */
   public CSConfirmRenderer(String Steuerung){
      switch (Steuerung){
         case "Anwesenheitsliste":
            Anwesenheitsliste = true;
            break;         
         case "Value":
            Nurwenntrue = true;
            break;         
      }
   }
  
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (label == null) {
         this.label = new JLabel();
         label.setHorizontalAlignment(SwingConstants.CENTER);
         label.setOpaque(true);
      }
      
      if(Anwesenheitsliste){
            // Column 5 is split on semicolons, and one part shows the icon: "12:00" shows it and
            // "12:00;12:30" hides it. A trailing "12:00;" still gives one part because split drops
            // trailing empty strings, and a null cell becomes the text "null".
            String pause = String.valueOf(table.getValueAt(row, 5));
            String[] split = pause.split(";");
            if (split.length == 1){
               label.setIcon(themes.Cell_Button_Confirm);
            } else {
               label.setIcon(null);
            }
      } else if (Nurwenntrue){
         // Matches only "1" or "true", so "TRUE" hides the icon here.
         if((table.getValueAt(row, column).toString().equals("1")) || (table.getValueAt(row, column).toString().equals("true"))){
            label.setIcon(themes.Cell_Button_Confirm);
         } else {
            label.setIcon(null);
         }         
      } else {
         label.setIcon(themes.Cell_Button_Confirm);        
      }
      Color foreground;
      Color background;
      // Farbschema tables take theme colours and retint the icon; others alternate white and
      // colBG2 with the table's font and selection colours.
      if (table.getName().contains("Farbschema")) {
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
         foreground = table.getForeground();
         label.setFont(table.getFont());
         if (row % 2 == 0) {
            background = Color.white;
         } else {
            background = colBG2;
         }
         if (isSelected) {
            background = table.getSelectionBackground();
            foreground = table.getSelectionForeground();
         }
      }
      label.setBackground(background);
      label.setForeground(foreground);
   // Calls setValueAt only when the cell's Boolean.valueOf reading differs from whether an icon is
   // set, so a repeated render causes no further update. For example, in Value mode "1" shows the
   // icon, reads as false and is replaced by true, which still matches on the next render. The
   // cell must not be null.
   if (label.getIcon() != null){
      if (!Boolean.valueOf(table.getValueAt(row, column).toString())){
         table.setValueAt(true, row, column);
      }
   } else {
      if (Boolean.valueOf(table.getValueAt(row, column).toString())){
         table.setValueAt(false, row, column);
      }
   }
      return label;
   }  
}
