/*
 * Renders a table cell as a centred, opaque icon label and picks the icon by a mode set in the
 * constructor. It then colours the label by row parity and selection. In the Unlock,
 * Ausgabenuebersicht and Anwesenheitsliste modes the icon depends on other columns of the same
 * row, and Anwesenheitsliste may also call mitarbeiter_data.getAnwesenheitEndeInMinutes. After
 * colouring, those three modes write a boolean back into the rendered cell so the model tracks
 * whether an icon is shown. The label is built on first use and reused for every cell, so each
 * call sets the icon and colours anew.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSCheckNormalRenderer extends DefaultTableCellRenderer {
   /**
    * Shared by every call. It is created on the first render and only reconfigured after that.
    */
   JLabel label;
   /**
    * Set for csErfassungenTable and TagesErfassungen; mitStorno additionally makes column 11 able
    * to hide the icon.
    */
   boolean Unlock = false;
   boolean mitStorno = false;
   private boolean Anwesenheitsliste = false;
   private boolean Ausgabenuebersicht = false;
   private boolean Nurwenntrue = false;
   /**
    * Background of odd rows in tables whose name lacks Farbschema; even rows are white.
    */
   private Color colBG2 = new Color(242, 242, 242);

   public CSCheckNormalRenderer(){
   }

   /**
    * Maps a mode key to flags. An unknown key leaves every flag false, which gives Cell_Uncheck
    * with no write-back, the same as the no-arg constructor. A null key throws
    * NullPointerException from the string switch.
    */
   public CSCheckNormalRenderer(String Element){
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
         
      }
      
      if (Unlock == true){
         boolean lschen;
         String Wert;
         String Sperre = "";
         // Column 9 is read only when the table has more than nine columns. A null or empty value
         // there gives the delete icon and any other text removes it; for example, "X" gives no
         // icon.
         if (table.getColumnCount() > 9){
            if (table.getValueAt(row, 9) == null) {
               Sperre = "";
               label.setIcon(themes.Cell_Button_Delete);  
            } else {
               Sperre = table.getValueAt(row, 9).toString();
               if (Sperre.isEmpty()){
                  label.setIcon(themes.Cell_Button_Delete);                  
               } else {
                  label.setIcon(null);
               }
            }
         } else {
            label.setIcon(themes.Cell_Button_Delete);
         }
         // Column 11 is read with Boolean.valueOf, so only "true" in any letter case removes the
         // icon; other text keeps the column-9 result. The cell must not be null.
         if (mitStorno){
            Wert = table.getValueAt(row, 11).toString();
            lschen = Boolean.valueOf(Wert);
            if (lschen){
               label.setIcon(null);
            }
         }
      } else if (Ausgabenuebersicht) {
         // The cast needs column 4 to hold a Boolean. A stornoed row, or an empty column 1, gets
         // no icon.
         boolean Storno = (boolean) table.getValueAt(row, 4);
         if (Storno){
            label.setIcon(null);
         } else {
            if (table.getValueAt(row, 1).toString().isEmpty()){
               label.setIcon(null);
            } else {
               label.setIcon(themes.Cell_Button_Delete); 
            }
         }
      } else if (Anwesenheitsliste){
         int ma_satznr;
         int min;
         String Datum;
         int planmin = 0;
         // Column 9 is parsed as whole minutes, and null or empty counts as 0. A nonzero value
         // such as "30" shows the icon without the lookup below.
         if (table.getValueAt(row, 9) == null){
            planmin = 0;
         } else if (table.getValueAt(row, 9).toString().isEmpty()){
            planmin = 0;
         } else {
            planmin = Integer.parseInt(table.getValueAt(row, 9).toString());
         }
         if (planmin != 0){
            label.setIcon(themes.Cell_Button_Delete); 
         } else {
            // Only with zero planned minutes are the number from column 2 and the date text from
            // column 3 passed to the lookup, and a result above 0 shows the icon.
            ma_satznr = Integer.parseInt(table.getValueAt(row, 2).toString());
            Datum = table.getValueAt(row, 3).toString();
            min = mitarbeiter_data.getAnwesenheitEndeInMinutes(ma_satznr, Datum);  
            if (min > 0){
                label.setIcon(themes.Cell_Button_Delete);  
            } else {
               label.setIcon(null);
            }
         }                  
      } else if (Nurwenntrue){
         // Accepts exactly "1", "true" or "TRUE"; for example, "True" or "yes" show Cell_Uncheck.
         if((table.getValueAt(row, column).toString().equals("1")) || (table.getValueAt(row, column).toString().equals("true")) || (table.getValueAt(row, column).toString().equals("TRUE"))){
            label.setIcon(themes.Cell_Check);
         } else {
            label.setIcon(themes.Cell_Uncheck);
         }
      } else {
         label.setIcon(themes.Cell_Uncheck); 
      }
      Color foreground = table.getForeground();
      Color background = table.getBackground();
      // Farbschema tables take the theme row colours and retint the icon through set_icon_label.
      // Other tables alternate white and colBG2 and use the table's font and selection colours.
      // getName must not return null here.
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
         label.setFont(table.getFont());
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
// Nurwenntrue and the default mode return without touching the model.
if (Nurwenntrue || !(Unlock || Ausgabenuebersicht || Anwesenheitsliste)){
   return label;
} else {
   // In the delete-icon modes, painting updates the model so the stored flag matches the icon: true
   // when an icon is shown, false when none is. setValueAt is called only when the value differs,
   // and the cell must not be null.
   if (label.getIcon() != null){
      if (!Boolean.valueOf(table.getValueAt(row, column).toString())){
         table.setValueAt(true, row, column);
      }
   } else {
      if (Boolean.valueOf(table.getValueAt(row, column).toString())){
         table.setValueAt(false, row, column);
      }          
   }
}          
      return label;
   }
}
