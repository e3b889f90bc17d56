/*
 * Renders left-aligned text on one JLabel with empty-border padding, created on first use. The
 * text is optionally struck through when another column of the same row holds a true-like flag.
 * The constructors pick a mode: strike-through settings (the check column, and whether struck rows
 * turn red), the Effektlos mode using panel colors, or a multiline mode that top-aligns text with
 * set margins. Coloring then follows the mode and whether the table name contains "Farbschema":
 * themed stripes with themed selection, or white and light gray stripes with the table's selection
 * colors.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.ComponentOrientation;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

@SuppressWarnings("serial")

public class CSLeftRenderer extends DefaultTableCellRenderer {

    private boolean effektlos = false;
    private boolean multiline = false;
    /**
     * Background for odd rows in tables whose name lacks "Farbschema".
     */
    private Color colBG2 = new Color(242, 242, 242);
    JLabel label;

    private boolean Farbe;
    private boolean Durchstreichen;
    private int Prueffeld;
    JPanel panel;
    /**
     * Top and bottom padding in pixels. It is applied only when the label is first created, so it
     * is fixed for the renderer's lifetime.
     */
    private int topMargin = 5;
    private int botMargin = 5;

    /**
     * Values accepted by the String constructor; any other string turns on neither mode.
     */
    public static final String EFFEKTLOS = "Effektlos";
    public static final String MULTILINE = "Multiline";

    public CSLeftRenderer(boolean Durchstreichen, int Prueffeld, boolean Farbe) {
        this.Farbe = Farbe;
        this.Durchstreichen = Durchstreichen;
        this.Prueffeld = Prueffeld;
    }

    /**
     * Struck rows turn red by default in this form.
     */
    public CSLeftRenderer(boolean Durchstreichen, int Prueffeld) {
        Farbe = true;
        this.Durchstreichen = Durchstreichen;
        this.Prueffeld = Prueffeld;
    }

    public CSLeftRenderer(String Art) {
        switch (Art) {
            case EFFEKTLOS -> effektlos = true;
            case MULTILINE -> multiline = true;
        }
    }

    /**
     * Setting margins also turns on multiline mode, so text sits at the top of taller rows.
     */
    public CSLeftRenderer(int topMargin, int botMargin) {
        this.topMargin = topMargin;
        this.botMargin = botMargin;
        this.multiline = true;
    }

    public CSLeftRenderer() {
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
        // Border, font, orientation and vertical alignment are set only on first use, so the first
        // table rendered fixes the font for every later call.
        if (label == null) {
            label = new JLabel();

            label.setOpaque(true);

            EmptyBorder eBorder = new EmptyBorder(topMargin, 5, botMargin, 5);
            label.setBorder(eBorder);
            label.setFont(table.getFont());
            label.setComponentOrientation(ComponentOrientation.LEFT_TO_RIGHT);
            if (multiline)
                label.setVerticalAlignment(SwingConstants.TOP);
        }

        if (value == null) {
            value = " ";
        }

        label.setText(value.toString());

        // The check column is read as text. "1", or "true" in any letter case through
        // Boolean.valueOf, counts as set; for example, Boolean.TRUE gives "true" and Integer 1
        // gives "1". The <html> prefix makes JLabel render the <s> tag, and xx records the strike
        // for the red foreground below.
        if (Durchstreichen) {
            String Wert = table.getValueAt(row, Prueffeld).toString();
            if (Boolean.valueOf(Wert) || (Wert.equals("1") || (Wert.equals("true")))) {
                label.setText("<html><s>" + label.getText() + "</s>"); // Durchgestrichen
                xx = true;
            }
        }

        Color foreground;
        Color background;

        // Effektlos ignores the table name and the striping: it uses panel colors normally and
        // row1 colors when selected.
        if (effektlos) {

            background = themes.panel_background;
            foreground = themes.label_foreground;
            if (isSelected) {
                background = themes.row1_background;
                foreground = themes.row1_foreground;
            }
        } else {
            // Red marks struck rows only when Farbe is set and the row is not selected, because
            // the selection colors replace it.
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
        }

        label.setBackground(background);
        label.setForeground(foreground);
        return label;
    }

}
