/*
 * Renders a table cell as a centered icon, taken from the theme by name when the cell holds a
 * String or decoded from raw image bytes when it holds a byte array. One JLabel is created on
 * first use and reused for every cell, so each call resets the icon, the colors and the icon tint.
 * Rows alternate between two theme color pairs, and selection overrides both. The icon is tinted
 * through themes.set_icon_label.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Image;
import java.awt.Toolkit;

import javax.swing.Icon;
import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")
public class CSImageRenderer extends DefaultTableCellRenderer {

    JLabel label;
    /**
     * When true, selected rows get the selection icon tint; otherwise every row uses
     * row_iconcolor.
     */
    boolean changeIconcolor = false;

    public CSImageRenderer() {
        // The no-argument constructor turns on the selection-dependent icon tint.
        this(true);
    }
    
    public CSImageRenderer(boolean changeIconcolor) {
        this.changeIconcolor = changeIconcolor;
    }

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
        // The icon starts as null, so any other value type, including null, clears the icon left
        // from the previous cell.
        Icon icon = null;
        
        if (value instanceof String) {
            String icoName = table.getValueAt(row, column).toString();
            icon = themes.GetThemeIcon(icoName);
        }
        else if (value instanceof byte[]) {
            byte[] imagedata = (byte[])table.getValueAt(row, column);
            // Toolkit decodes the bytes as an image file in a format it supports, such as PNG, GIF
            // or JPEG; ImageIcon waits for the image to finish loading.
            Image i = Toolkit.getDefaultToolkit().createImage(imagedata);
            icon = new ImageIcon(i);
        }
        label.setIcon(icon);

        // BG and FG colors
        Color foreground, background;

        // Even rows (0, 2, ...) take row1 colors and odd rows take row2. The selection check runs
        // afterwards so that it wins.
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

        label.setBackground(background);
        label.setForeground(foreground);

        if (changeIconcolor && isSelected) {
            themes.set_icon_label(label, themes.selrow_iconcolor);
        } else
            themes.set_icon_label(label, themes.row_iconcolor);

        return label;
    }

}
