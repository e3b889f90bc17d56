/*
 * Renders a semicolon-separated value as a stack of labels in a freshly built panel, one grid row
 * per part, with outer top and bottom padding taken from the constructor. Colors come either from
 * the theme, when the table name contains "Farbschema", or from white and light gray stripes with
 * the table's selection colors. The colors are applied to the panel and to every label.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;
import java.awt.GridLayout;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")

public class CSMultilineRenderer extends DefaultTableCellRenderer {

    private Color colBG2 = new Color(242, 242, 242);
    JPanel panel;
    private int topMargin = 5;
    private int botMargin = 5;

    public CSMultilineRenderer(int topMargin, int botMargin) {
        this.topMargin = topMargin;
        this.botMargin = botMargin;
    }

    @Override

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {

        if (value == null) {
            value = "";
        }

        // For example, "Street;°;City" yields three rows with a blank middle one. String.split
        // drops trailing empty parts, so "A;;" gives one row, while an empty value still yields
        // one empty part and so one row.
        String[] split = value.toString().split(";");
        // A new panel is built on each call because the number of grid rows depends on the value.
        panel = new JPanel();
        panel.setLayout(new GridLayout(split.length, 1));
        panel.setBorder(new EmptyBorder(topMargin, 0, botMargin, 0));
        for (int i = 0; i < split.length; i++) {
            String txt = split[i];
            // A lone ° becomes an empty line, which lets a value end in blank lines that split
            // would otherwise drop.
            if (txt.equals("°")) txt = "";
            JLabel lb = new JLabel(txt);
            lb.setOpaque(true);
            lb.setBorder(new EmptyBorder(0, 5, 0, 5));

            lb.setFont(table.getFont());
            lb.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            panel.add(lb);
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

        panel.setBackground(background);
        panel.setForeground(foreground);

        // The labels are opaque, so they need the panel's background or they would paint their own
        // default over it.
        for (int i=0; i<panel.getComponentCount();i++) {
            panel.getComponent(i).setForeground(foreground);
            panel.getComponent(i).setBackground(background);
        }

        return panel;
    }

}
