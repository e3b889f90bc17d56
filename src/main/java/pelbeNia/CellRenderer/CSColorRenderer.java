/*
 * Renders a cell as a circle icon filled with the colour whose RGB integer is stored in the cell,
 * over colours chosen by row parity and selection. The label is created once with the alignment
 * given at construction, centre by default, and then reused.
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

public class CSColorRenderer extends DefaultTableCellRenderer{

    /**
     * Read only when the label is first created.
     */
    private int alignment = SwingConstants.CENTER;
    JLabel label;
    Icon icon;
    
    public CSColorRenderer() {
       this.alignment = SwingConstants.CENTER;
    }

    /**
     * @param alignment the alignment to set
     */
    public CSColorRenderer(int alignment) {
        this.alignment = alignment;
    }

    Color colBG2 = new Color(242, 242, 242);

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus, int row, int column) {
       if (label == null) {
          this.label = new JLabel();
          label.setOpaque(true);
          label.setHorizontalAlignment(alignment);
       }
       // A null value is drawn as colour 0.
       if (value == null){value = 0;}
       Color background;
       Color foreground;
       // Farbschema tables take the theme row and selection colours. Others alternate white and
       // colBG2 and use the table's selection colours, and the circle itself is not retinted.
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

       // The value's text goes through Integer.parseInt, so it must be a decimal integer;
       // non-numeric text throws NumberFormatException. For example, 16711680 (0xFF0000) gives a
       // red circle, and Color(int) keeps only the low 24 bits with full alpha.
       String v = String.valueOf(value);
       icon = themes.GetThemeColoredIcon("ICO_CIRCLE", new Color(Integer.parseInt(v)));
       label.setIcon(icon);
       label.setBackground(background);
       label.setForeground(foreground);
       return label;
    }    
}
