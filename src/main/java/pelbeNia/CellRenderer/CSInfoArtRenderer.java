/*
 * Shows an icon and a German tooltip for a field-type code (DATUM, ZEIT, NUM, TEXT, WERT) on a
 * JLabel that is created once and reused. Column 5 of the same row decides the look: when it reads
 * "0" the icon is dropped and panel colors are used. Otherwise the InfoFelder field, set from the
 * table name, picks between striped row colors with a selection highlight and plain panel colors.
 * The icon tint is applied through themes.set_icon_label in the non-zero branches.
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
public class CSInfoArtRenderer extends DefaultTableCellRenderer {

    JLabel label;
    /**
     * Selects striped row coloring in the non-zero branch; it is set from the table name while
     * rendering.
     */
    private boolean InfoFelder = false;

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
        }

        // Null becomes an empty string, so the switch below falls through to default and clears
        // the icon.
        if (value == null) {
            value = "";
        }

        // Tables with no name, or with a name lacking "Infofelder", get an opaque label at once.
        // For Infofelder tables, opacity is switched on only in the striped branch below.
        if (table.getName() != null) {
            if (table.getName().contains("Infofelder")) {
                InfoFelder = true;
            } else
                label.setOpaque(true);
        } else
            label.setOpaque(true);

        // The switch matches only the exact upper-case codes; any other text clears the icon.
        switch (value.toString()) {
            case "DATUM":
                label.setIcon(themes.Cell_Datum);
                label.setToolTipText("Datumsfeld");
                break;
            case "ZEIT":
                label.setIcon(themes.Cell_Zeit);
                label.setToolTipText("Zeitfeld");
                break;
            case "NUM":
                label.setIcon(themes.Cell_Nummer);
                label.setToolTipText("Nummernfeld");
                break;
            case "TEXT":
                label.setIcon(themes.Cell_Text);
                label.setToolTipText("Textfeld");
                break;
            case "WERT":
                label.setIcon(themes.Cell_Betrag);
                label.setToolTipText("Betragsfeld");
                break;
            default:
                label.setIcon(null);
                break;
        }

        Color foreground = table.getForeground();
        Color background = table.getBackground();
        // Column 5 is read by a fixed view index and converted with toString, so the table needs
        // at least six columns and a non-null value there. A value of "0" hides the icon and uses
        // panel colors whatever the selection state.
        String Wert = table.getValueAt(row, 5).toString();
        if (Wert.equals("0")) {
            background = themes.panel_background;
            foreground = themes.label_foreground;
            label.setIcon(null);
        } else {
            if (InfoFelder) {
                label.setOpaque(true);
                // Even rows use row1 colors and odd rows use row2. Selection then replaces them
                // and switches the icon to the selection tint.
                if (row % 2 == 0) {
                    background = themes.row1_background;
                    foreground = themes.row1_foreground;
                } else {
                    background = themes.row2_background;
                    foreground = themes.row2_foreground;
                }
                if (isSelected) {
                    label.setOpaque(true);
                    background = themes.selrow_background;
                    foreground = themes.selrow_foreground;
                    themes.set_icon_label(label, themes.selrow_iconcolor);
                } else
                    themes.set_icon_label(label, themes.row_iconcolor);
            } else {
                // Tables without the Infofelder flag ignore striping and selection, and tint the
                // icon with image_color.
                background = themes.panel_background;
                foreground = themes.label_foreground;
                themes.set_icon_label(label, themes.image_color);
            }
        }

        label.setBackground(background);
        label.setForeground(foreground);

        return label;
    }

}
