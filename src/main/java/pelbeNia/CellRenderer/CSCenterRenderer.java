/*
 * Renders centered cell text in one reused opaque JLabel. The constructor picks one of three
 * modes: colors looked up by cell text, strike-through driven by another column of the same row,
 * or plain. "Farbschema" tables use theme colors by row parity, and other tables alternate white
 * and colBG2. Selection colors replace both.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.util.HashMap;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableCellRenderer;

public class CSCenterRenderer extends DefaultTableCellRenderer {

    /**
     * When set, the row's Prueffeld column decides whether the text is struck through.
     */
    private boolean Durchstreichen;
    private int Prueffeld;
    /**
     * Set only by the strike-through constructor, so struck text turns red only in that mode.
     */
    private boolean Farbe;
    /**
     * True only with the map constructor, and then Foreground and Background must be non-null.
     */
    private boolean Farbschema = false;
    private HashMap<String, Color> Foreground = null;
    private HashMap<String, Color> Background = null;
    public static Color colBG2 = new Color(242, 242, 242);
    JLabel label;

    /**
     * renderer mit Farben je Zellentext
     *
     * @param Foreground
     * @param Background
     */
    public CSCenterRenderer(HashMap<String, Color> Foreground, HashMap<String, Color> Background) {
        // Maps from the exact cell text to a color; text that has no entry keeps the row colors.
        this.Foreground = Foreground;
        this.Background = Background;
        this.Farbschema = true;
    }

    public CSCenterRenderer(boolean Durchstreichen, int Prueffeld) {
        this.Farbe = true;
        this.Durchstreichen = Durchstreichen;
        this.Prueffeld = Prueffeld;
    }

    public CSCenterRenderer() {
        this.Durchstreichen = false;
        this.Prueffeld = 0;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {
        boolean xx = false;

        if (label == null) {
            label = new JLabel();
            label.setFont(table.getFont());
            label.setOpaque(true);
            label.setHorizontalAlignment(SwingConstants.CENTER);
        }
        if (value == null) {
            value = " ";
        }
        label.setText(value.toString());

        // durchstreichen?
        if (Durchstreichen) {
            // The check value is true for "true" in any letter case, or for "1"; the text is then
            // wrapped in HTML strike tags.
            String Wert = table.getValueAt(row, Prueffeld).toString();
            if (Boolean.valueOf(Wert) || Wert.equals("1") || Wert.equals("true")) {
                label.setText("<html><s>" + label.getText() + "</s></html>");
                xx = true;
            }
        }

        Color foreground = table.getForeground();
        Color background = table.getBackground();

        // Tables whose name contains "Farbschema" use row1 colors on even rows and row2 colors on
        // odd rows, e.g. row 5 gives 5 % 2 = 1 and uses row2.
        if (table.getName().contains("Farbschema")) {
            if ((row % 2) == 0) {
                background = themes.row1_background;
                if (xx && Farbe) {
                    foreground = Color.RED;
                } else {
                    foreground = themes.row1_foreground;
                }
            } else {
                background = themes.row2_background;
                if (xx && Farbe) {
                    foreground = Color.RED;
                } else {
                    foreground = themes.row2_foreground;
                }
            }
            // Lookups use the label text; the map constructor leaves Durchstreichen false, so that
            // text is never wrapped in HTML here.
            if (Farbschema) {
                if (Foreground.get(label.getText()) != null) {
                    foreground = Foreground.get(label.getText());
                }
                if (Background.get(label.getText()) != null) {
                    background = Background.get(label.getText());
                }
            }

            // Selection comes last, so it replaces both the parity colors and the mapped colors.
            if (isSelected) {
                background = themes.selrow_background;
                foreground = themes.selrow_foreground;
            }
        } else {
            // Other tables use the table's foreground, white on even rows and colBG2 on odd rows.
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
