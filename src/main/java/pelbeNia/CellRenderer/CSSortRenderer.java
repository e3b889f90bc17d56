/*
 * Shows a move-up or move-down arrow in a sort column. Direction 0 puts up arrows on every row
 * except the first, and any other direction puts down arrows on every row except the last.
 * Coloring follows the same Farbschema or plain split as the other renderers. The call then writes
 * true or false into the rendered cell, so the value records whether an arrow is shown there.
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
public class CSSortRenderer extends DefaultTableCellRenderer {

    JLabel label;
    private Color colBG2 = new Color(242, 242, 242);
    /**
     * 0 means up; any other value means down.
     */
    private int direction;

    public CSSortRenderer(int direction) {
        this.direction=direction;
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
            label.setHorizontalAlignment(SwingConstants.CENTER);
            label.setOpaque(true);
        }

        // Hochstufen
        if (direction == 0) {
            // Row 0 cannot move higher, so it gets no icon.
            if (row> 0)
                label.setIcon(themes.Cell_Sort_Up);
            else
                label.setIcon(null);
            // Tiefersetzen
        } else {
            // For example, with 4 rows, rows 0 to 2 get a down arrow and row 3 gets none, since
            // 3+1 is not below 4.
            if (row+1 < table.getRowCount()) {
                label.setIcon(themes.Cell_Sort_Down);
            }
            else
                label.setIcon(null);
        }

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

        // Written through table.setValueAt with view indices, which JTable converts, so the
        // boolean reaches the model cell shown at this position.
        if (label.getIcon() != null)
            table.setValueAt(true, row, column);
        else
            table.setValueAt(false, row, column);

        label.setBackground(background);
        label.setForeground(foreground);
        return label;
    }

}
