/*
 * Renders right-aligned text on a reused label and strikes it through when a chosen check column
 * of the row holds "1" or "true". In tables whose name contains "Farbschema", struck rows can be
 * drawn in red, with theme stripes and selection colors. Other tables use white and light gray
 * stripes with the table's own selection colors.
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

public class CSRightRenderer extends DefaultTableCellRenderer {

    /**
     * Whether struck rows get a red foreground in Farbschema tables.
     */
    private boolean Farbe;
    private boolean Durchstreichen;
    /**
     * View column index read through table.getValueAt for the strike check.
     */
    private int Prueffeld;
    JLabel label;
    private Color colBG2 = new Color(242, 242, 242);

    public CSRightRenderer(boolean Durchstreichen, int Prueffeld, boolean Farbe) {
        this.Farbe = Farbe;
        this.Durchstreichen = Durchstreichen;
        this.Prueffeld = Prueffeld;
    }

    /**
     * Red is on by default in this form.
     */
    public CSRightRenderer(boolean Durchstreichen, int Prueffeld) {
        Farbe = true;
        this.Durchstreichen = Durchstreichen;
        this.Prueffeld = Prueffeld;
    }

    /**
     * No strike-through; with Durchstreichen false, Farbe and Prueffeld are never consulted.
     */
    public CSRightRenderer() {
        Durchstreichen = false;
        Prueffeld = 0;
    }

    @Override

    public Component getTableCellRendererComponent(JTable table,
            Object value,
            boolean isSelected,
            boolean hasFocus,
            int row,
            int column) {
        boolean xx = false;
        // The font is copied from the first table rendered only.
        if (label == null) {
            label = new JLabel();
            
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.RIGHT);
            label.setFont(table.getFont());
        }

        if (value == null) {
            value = " ";
        }
        label.setText(value.toString());

        // For example, a check column holding Boolean.TRUE gives "true" and the text is struck,
        // while "0" or "false" leaves it plain. Any letter case of "true" matches through
        // Boolean.valueOf.
        if (Durchstreichen) {
            String Wert = table.getValueAt(row, Prueffeld).toString();
            if (Boolean.valueOf(Wert) || (Wert.equals("1") || (Wert.equals("true")))) {
                label.setText("<html><s>" + label.getText() + "</s>"); // Durchgestrichen
                xx = true;
            }
        }

        Color foreground = table.getForeground();
        Color background = table.getBackground();

        if (table.getName().contains("Farbschema")) {
            if (row % 2 == 0) {
                background = themes.row1_background;
                if (xx && Farbe)
                    foreground = Color.RED;
                else
                    foreground = themes.row1_foreground;
            } else {
                background = themes.row2_background;
                if (xx && Farbe)
                    foreground = Color.RED;
                else
                    foreground = themes.row2_foreground;
            }
            // Selection overrides both stripe colors and the red marker.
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

        label.setBackground(background);
        label.setForeground(foreground);
        return label;
    }

}
