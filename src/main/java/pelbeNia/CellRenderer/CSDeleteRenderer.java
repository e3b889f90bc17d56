/*
 * Renders a cell as a centred, opaque delete icon or none. The mode set in the constructor picks
 * it from other columns of the row or from the cell's own text, then the label is coloured by row
 * parity and selection. The icon is built in a local and set on the label once, after colouring.
 * Except in Value mode, a shown icon is written back as true into a non-null rendered cell; unlike
 * CSCheckNormalRenderer, false is never written.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSDeleteRenderer extends DefaultTableCellRenderer {
   JLabel label;
   boolean Unlock = false;
   boolean mitStorno = false;
   private boolean Anwesenheitsliste = false;
   private boolean Ausgabenuebersicht = false;
   private boolean Nurwenntrue = false; 
   private Color colBG2 = new Color(242, 242, 242);
   
   public CSDeleteRenderer(){
      
   }
   
   /**
    * Same mode keys as CSCheckNormalRenderer. An unknown key falls to the default branch, which
    * shows the icon on every row and writes it back; a null key throws NullPointerException.
    */
   public CSDeleteRenderer(String Element){
      switch (Element){
         case "csErfassungenTable":
            Unlock = true;
            mitStorno = false;
            break;
          case "TagesErfassungen":
            Unlock = true;
            mitStorno = true;
            break;
         case "Anwesenheitsliste":
            Anwesenheitsliste = true;
            break;
            case "csAusgabenUebersicht":
            Ausgabenuebersicht = true;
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
         label.setFont(table.getFont());
         
      }
      
      // Cleared only in the Ausgabenuebersicht branch when no icon is wanted. Together with a
      // non-null icon, it gates the retinting below.
      boolean setIcon = true;
      Icon icon;
      
      if (Unlock == true){
         boolean lschen;
         String Wert;
         String Sperre = "";
         // A non-empty column 9 hides the icon, and with mitStorno a column 11 reading "true" in
         // any case hides it too.
         if (table.getColumnCount() > 9){
            if (table.getValueAt(row, 9) == null) {
               Sperre = "";
               icon = themes.Cell_Button_Delete;  
            } else {
               Sperre = table.getValueAt(row, 9).toString();
               if (Sperre.isEmpty()){
                  icon = themes.Cell_Button_Delete;                  
               } else {
                  icon = null;
               }
            }
         } else {
            icon = themes.Cell_Button_Delete;
         }
         if (mitStorno){
            Wert = table.getValueAt(row, 11).toString();
            lschen = Boolean.valueOf(Wert);
            if (lschen){
               icon = null;
            }
         }
      } else if (Ausgabenuebersicht) {
         // Column 4 must hold a Boolean and column 1 must be non-null. A stornoed row, or an empty
         // column 1, shows nothing.
         boolean Storno = (boolean) table.getValueAt(row, 4);
         if (Storno){
            setIcon = false;
            icon = null;
         } else {
            Object o = table.getValueAt(row, 1);
            if (o.toString().isEmpty()){
               setIcon = false;
               icon = null;
            } else {
               setIcon = true;
               icon = themes.Cell_Button_Delete; 
            }
         }
      } else if (Anwesenheitsliste){
         // This mode reads no other column and shows the icon on every row.
         icon = themes.Cell_Button_Delete; 
      } else if (Nurwenntrue){
         // Only "1" or "true" show the icon.
         if((table.getValueAt(row, column).toString().equals("1")) || (table.getValueAt(row, column).toString().equals("true"))){
            icon = themes.Cell_Button_Delete;
         } else {
            icon = null;
         }
      } else {
        icon = themes.Cell_Button_Delete; 
      }
      
      Color foreground;
      Color background;
      if (table.getName().contains("Farbschema")) {
         if (row % 2 == 0) {
            background = themes.row1_background;
            foreground = themes.row1_foreground;
         } else {
            background = themes.row2_background;
            foreground = themes.row2_foreground;
         }
         // In Farbschema tables a shown icon is replaced by a GRID_DELETE icon tinted for selected
         // or unselected rows. It stays non-null, so the write-back still happens.
         if (isSelected) {
            background = themes.selrow_background;
            foreground = themes.selrow_foreground;
            if (setIcon && icon != null){
               icon = themes.GetThemeColoredIcon("GRID_DELETE",themes.selrow_iconcolor);
            }
         } else {
            if (setIcon && icon != null){
               icon = themes.GetThemeColoredIcon("GRID_DELETE",themes.row_iconcolor);
            }
         }
      } else {
         foreground = table.getForeground();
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
      
      
      // Buttonbild ggf sperren
      
      label.setIcon(icon);
      
// Value mode returns without touching the model.
if (Nurwenntrue){
   return label;
} else {
      // A shown icon sets a non-null cell to true when it does not already read as true. A hidden
      // icon leaves the cell unchanged.
      if (label.getIcon() != null){         
         if (table.getValueAt(row, column) != null){
            if (!Boolean.valueOf(table.getValueAt(row, column).toString())){
               table.setValueAt(true, row, column);
            }
         }
      }

      return label;
}   
   }
}
