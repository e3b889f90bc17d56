/*
 * Shows a package icon on a centered, reused label when the cell value is "P", and no icon
 * otherwise. In tables whose name contains "Farbschema", rows are striped with theme colors and
 * the icon is tinted according to selection. Elsewhere the label takes the table font, white and
 * light gray stripes and the table's selection colors, with no tint call.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")

public class CSPaketRenderer extends DefaultTableCellRenderer {

    JLabel label;
    /**
     * Light gray for odd rows in tables whose name lacks "Farbschema".
     */
    private Color colBG2 = new Color(242, 242, 242);

    @Override

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        if (label == null) {
            label = new JLabel();
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.CENTER);
        }

        // The cell value must be a String; only the exact text "P" shows the icon.
        String Art = (String) value;

        if (Art.equals("P")) {
            label.setIcon(themes.Cell_Button_Paket);
        } else
            label.setIcon(null);

        Color foreground = table.getForeground();
        Color background = table.getBackground();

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
                themes.set_icon_label(label, themes.selrow_iconcolor);
            } else
                themes.set_icon_label(label, themes.row_iconcolor);
        } else {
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
        return label;
    }

}
