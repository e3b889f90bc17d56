/*
 * Shows a theme icon named by the cell's text on a centered, reused label. Theme row stripes and
 * selection colors apply to every table, whatever its name. The icon tint follows the selection
 * state through themes.set_icon_label.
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
public class CSZahlartenRenderer extends DefaultTableCellRenderer {

    JLabel label;

    @Override

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        if (label == null) {
            label = new JLabel();
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setOpaque(true);
        }
        // Cleared first so that a previous cell's icon does not carry over when this value is null
        // or empty.
        label.setIcon(null);
        
        if (value != null) {
            String icon = value.toString();
            // An empty string skips the theme lookup and leaves the cell without an icon.
            if (!icon.isEmpty())
                label.setIcon(themes.GetThemeIcon(icon));
        }
        
        Color foreground = table.getForeground();
        Color background = table.getBackground();

        // Even rows take row1 colors and odd rows take row2. Selection replaces both and also
        // switches the icon tint.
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

        label.setBackground(background);
        label.setForeground(foreground);
        return label;
    }
}
