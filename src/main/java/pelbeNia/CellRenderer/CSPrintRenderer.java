/*
 * Shows the theme's print button icon on every row of its column, centered on a reused label, with
 * the same two color schemes as the other button renderers. After coloring, it writes true or
 * false back into the rendered cell depending on whether the label has an icon, so the cell value
 * follows whether the button is showing.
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

public class CSPrintRenderer extends DefaultTableCellRenderer {

    JLabel label;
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

        // Every row gets the same icon, whatever the cell value.
        label.setIcon(themes.Cell_Button_Print);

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

        // JTable.setValueAt converts the view row and column to model indices before writing.
        // Because Cell_Button_Print is set above, the value written is true unless that theme icon
        // is null.
        if (label.getIcon() != null)
            table.setValueAt(true, row, column);
        else
            table.setValueAt(false, row, column);

        label.setBackground(background);
        label.setForeground(foreground);
        return label;
    }

}
