/*
 * Renders a cell as a centred Cell_Button_Edit icon, or no icon when column 10 of the row holds
 * "P". When CBasis.isBlackBoxx() is true, the label is transparent and tinted with
 * button_background and is returned early. In that case a mouse listener added at creation has
 * enter and exit handlers that swap between Cell_Button_Edit_Active and Cell_Button_Edit_Normal.
 * Otherwise Farbschema tables get black on white, or selection colours. The label is built once
 * and reused.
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

public class CSEditBonRenderer extends DefaultTableCellRenderer{

   JLabel label;
   
   @Override
   public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
      if (label == null) {
         this.label = new JLabel();
         label.setHorizontalAlignment(SwingConstants.CENTER);
         // This block runs once per instance, so the listener is added only if isBlackBoxx is true
         // at the first render.
         if (CBasis.isBlackBoxx()) {
            label.addMouseListener(new java.awt.event.MouseAdapter() {
               @Override
               public void mouseEntered(java.awt.event.MouseEvent evt) {
                  formMouseEntered(evt);
               }

               @Override
               public void mouseExited(java.awt.event.MouseEvent evt) {
                  formMouseExited(evt);
               }
            });
         }
      }
      // Column 10 must be non-null, and only the exact text "P" hides the icon.
      if (table.getValueAt(row, 10).toString().equals("P")){
         label.setIcon(null);
         if (CBasis.isBlackBoxx()) {
            label.setOpaque(false);
            label.setForeground(themes.button_background);
            return label;
         }
         
      } else {
         label.setIcon(themes.Cell_Button_Edit);
         if (CBasis.isBlackBoxx()) {
            label.setOpaque(false);
            label.setForeground(themes.button_background);
            themes.set_icon_label(label,themes.button_background);
            return label;
         }
      }
      Color foreground;
      Color background;
      foreground = table.getForeground();
      background = table.getBackground();
      // Tables without Farbschema use the table's own colours without striping. Opacity is not set
      // on this path, so it keeps whatever value it last had.
      if (table.getName().contains("Farbschema")) {
         label.setOpaque(true);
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
      label.setBackground(background);
      label.setForeground(foreground);
      return label;
   }
   /**
    * The hover handlers change the icon only while one is shown, so a "P" row stays blank. The
    * next render of a non-"P" row sets Cell_Button_Edit again.
    */
   private void formMouseExited(java.awt.event.MouseEvent evt) {
      if (label.getIcon() != null){
         label.setIcon(themes.Cell_Button_Edit_Normal);
      }
   }

   private void formMouseEntered(java.awt.event.MouseEvent evt) {
      if (label.getIcon() != null){
         label.setIcon(themes.Cell_Button_Edit_Active);
      }
   }   
   
   
}
