/*
 * Renders receipt table cells in one JLabel that is created on the first call and reused. Its
 * horizontal alignment comes from the constructor's position. When the table has at least 11
 * columns, column 10 decides the font style: "U" gives a non-bold font, and other values give a
 * bold one. Left-aligned cells are also indented, by six spaces plus italic for "U" and by three
 * spaces otherwise. Colors come from the table, or are black on white under "Farbschema", and text
 * turns white in black-box mode unless the table name contains "Whitebon".
 */
package pelbeNia.CellRenderer;

import privalix.CBasis;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSBonRenderer extends DefaultTableCellRenderer {

    /**
     * Created lazily on the first call, so the alignment chosen from position is applied only
     * once.
     */
    JLabel label;
    private int position;

    /**
     * Renderer für BON-Table 0 = Zentriert, 1 = Rechtsbündig, 2 =
     * Linksbündig
     *
     * @param position
     */
    public CSBonRenderer(int position) {
        super();
        this.position = position;
    }

    @Override
    public Component getTableCellRendererComponent(JTable table, Object value, boolean isSelected, boolean hasFocus,
            int row, int column) {

        if (label == null) {
            label = new JLabel();
            label.setVerticalAlignment(JLabel.CENTER);
            // Any position other than 0, 1 or 2 keeps the JLabel's default alignment.
            switch (position) {
                case 0:
                    label.setHorizontalAlignment(JLabel.CENTER);
                    break;
                case 1:
                    label.setHorizontalAlignment(JLabel.RIGHT);
                    break;
                case 2:
                    label.setHorizontalAlignment(JLabel.LEFT);
                    break;
            }
        }

        // A null value is shown as a single space.
        if (value == null) {
            value = " ";
        }
        label.setText(value.toString());

        // Get current Font
        Font f = label.getFont();

        switch (position) {
            case 0:
                // Tables with fewer than 11 columns have no column 10, so their cells keep the
                // label's current font.
                if (table.getColumnCount() >= 11) {
                    if (table.getValueAt(row, 10).toString() != null) {
                        // ist past_bon_zahlung storno?
                        if (table.getValueAt(row, 10).toString().equals("U")) {
                            label.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
                        } else {
                            // aktive bon zahlung
                            label.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                        }
                    }
                }
                break;

            case 1:
                if (table.getColumnCount() >= 11) {
                    // ist past_bon_zahlung storno?
                    if (table.getValueAt(row, 10).toString().equals("U")) {
                        label.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
                    } else {
                        // aktive bon zahlung
                        label.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                    }
                }

                break;

            case 2:
                if (table.getColumnCount() >= 11) {

                    // ist past_bon_zahlung storno?
                    if (table.getValueAt(row, 10).toString().equals("U")) {
                        // The text gets six leading spaces here against three for other rows, so
                        // "U" rows are set further in.
                        label.setText("      " + label.getText());
                        label.setFont(f.deriveFont(f.getStyle() & ~Font.BOLD));
                        // This call replaces the font from the line above; both are derived from
                        // f, so the result is f's style with italic added.
                        label.setFont(f.deriveFont(f.getStyle() | Font.ITALIC));
                    } else {
                        label.setText("   " + label.getText());
                        // aktive bon zahlung
                        label.setFont(f.deriveFont(f.getStyle() | Font.BOLD));
                    }
                }

                break;
        }

        Color foreground = table.getForeground();
        Color background = table.getBackground();

        // Only "Farbschema" tables make the label opaque; otherwise the background set below is
        // not painted.
        if (table.getName().contains("Farbschema")) {
            label.setOpaque(true);

            background = Color.WHITE;
            foreground = Color.BLACK;

            if (isSelected) {
                background = table.getSelectionBackground();
                foreground = table.getSelectionForeground();
            }
        }
        // In black-box mode the text is forced to white, even over a selected row, unless the
        // table name contains "Whitebon".
        if (CBasis.isBlackBoxx() && !table.getName().contains("Whitebon")) {
            foreground = Color.WHITE;
        }
        label.setBackground(background);
        label.setForeground(foreground);

        return label;
    }

}
