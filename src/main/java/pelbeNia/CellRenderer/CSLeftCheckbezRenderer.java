/*
 * Draws left-aligned cell text on a reused JLabel. In tables whose name contains "Farbschema", it
 * reads column 5 of the row: a value of "0" gives a bold heading, and any other value gives an
 * indented, non-bold entry, both on panel colors. Other tables keep the table's own colors, and
 * the selection state is not used.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class CSLeftCheckbezRenderer extends DefaultTableCellRenderer {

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
            label.setFont(table.getFont());
            label.setVerticalAlignment(SwingConstants.CENTER);
            label.setHorizontalAlignment(SwingConstants.LEFT);
        }

        // Null shows a single space rather than nothing.
        if (value == null) {
            value = " ";
        }
        label.setText(value.toString());

        Color foreground = table.getForeground();
        Color background = table.getBackground();
        
        if (table.getName().contains("Farbschema")) {
            label.setOpaque(true);
            // The font style is derived from the current label font with bit operations: OR adds
            // BOLD, and AND with ~BOLD removes it, keeping any italic flag.
            Font f = label.getFont();
            String Wert = table.getValueAt(row, 5).toString();
            if (Wert.equals("0")) {
                label.setIcon(null);
                label.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                background = themes.panel_background;
                foreground = themes.label_foreground;
            } else {
                // Two leading spaces indent non-heading rows under the bold heading rows.
                label.setText("  " + label.getText());
                label.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
                background = themes.panel_background;
                foreground = themes.label_foreground;
            }
        }

        label.setBackground(background);
        label.setForeground(foreground);

        return label;
    }

}
