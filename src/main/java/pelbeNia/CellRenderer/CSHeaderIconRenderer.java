/*
 * Header renderer that shows one theme icon, looked up by the name given at construction. It draws
 * on theme grid colors with a black bottom line on a lazily created, reused label. The lookup and
 * coloring run on every call.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSHeaderIconRenderer extends DefaultTableCellRenderer {

    JLabel label;
    /**
     * Icon name handed to themes.GetThemeIcon; the header value plays no part in choosing it.
     */
    String icon;

    public CSHeaderIconRenderer(String icon)
    {
        this.icon = icon;
    }

    public Component getTableCellRendererComponent(JTable table,
                    Object value,
                    boolean isSelected,
                    boolean hasFocus,
                    int row,
                    int column) {

        if (label == null)
        {
            label = new JLabel();
            label.setOpaque(true);
            label.setHorizontalAlignment(JLabel.CENTER);
            label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0,0,0)));
        }

        if(value == null) value = "";

           // The lookup happens on every paint, so the header shows whatever themes.GetThemeIcon
           // returns at that moment.
           label.setIcon(themes.GetThemeIcon(icon ));
        // Uses the selected-row icon color for the header icon in every case.
        themes.set_icon_label(label, themes.selrow_iconcolor );



            Color foreground = table.getForeground();
            Color background = table.getBackground();

            // Replaces the table colors read just above; the header always takes the theme grid
            // colors.
            background = themes.grid_background;
            foreground = themes.grid_foreground;

            label.setBackground(background);
            label.setForeground(foreground);


        return label;
    }

}
