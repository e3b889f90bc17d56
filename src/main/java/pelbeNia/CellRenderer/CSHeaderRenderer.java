/*
 * Header renderer that writes the header text in the table's font made bold, with alignment and
 * padding chosen by a mode constant. Colors follow a priority order: an explicit color pair, then
 * receipt-style white on black, then the theme grid colors. Text, colors and border are all set on
 * the first call only, so each header column needs its own instance, and later value changes do
 * not show.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.border.EmptyBorder;
import javax.swing.table.DefaultTableCellRenderer;

public class CSHeaderRenderer extends DefaultTableCellRenderer {

    JLabel label;
    /**
     * Mode values matched in the switch: left with padding, centered, right.
     */
    public static final int CELL_LEFT = 0;
    public static final int CELL_CENTER = 1;
    public static final int CELL_RIGHT = 2;
    private Boolean Bondarstellung = false;
    private Color Background;
    private Color Foreground;
    /**
     * Alignment mode, one of the CELL_ constants; other numbers leave the alignment and border
     * unset.
     */
    private int mode;

    /**
     * Both colors must be non-null to take precedence; if either is null, bon or the theme
     * decides.
     */
    public CSHeaderRenderer(Color Background, Color Foreground, boolean bon, int mode)
    {
         this.Background= Background;
         this.Foreground = Foreground;
         this.Bondarstellung = bon;
         this.mode=mode;
    }

    /**
     * No explicit colors: b selects white/black, otherwise the theme grid colors are used.
     */
    public CSHeaderRenderer(boolean b, int mode)
    {
       this(null, null, b, mode);
    }

    /**
     * Always uses the theme grid colors.
     */
    public CSHeaderRenderer(int mode)
    {
        this(null, null, false, mode);
    }

     @Override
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
            // The bold font is taken from the table at the first call and kept after that.
            label.setFont(table.getFont().deriveFont(Font.BOLD));

            Color foreground = table.getForeground();
            Color background = table.getBackground();

            // Example: (null, Color.RED, true, 1) skips this branch because one color is null, and
            // the header becomes white with black text.
            if (Background != null && Foreground != null)
            {
                background = Background;
                foreground = Foreground;
            }
            else if(Bondarstellung)
            {
                background = Color.WHITE;
                foreground = Color.BLACK;
            }
            else
            {
                background = themes.grid_background;
                foreground = themes.grid_foreground;
            }


            // The text is set once; a null value here throws NullPointerException.
            label.setText(value.toString());
            switch (mode) {
                case 0:
                    {
                        // Left mode pads 10 px on the left and 20 px on the right, inside the
                        // black bottom line.
                        label.setHorizontalAlignment(JLabel.LEFT);
                        EmptyBorder eBorder = new EmptyBorder(0, 10, 0, 20);
                        label.setBorder(BorderFactory.createCompoundBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0,0,0)), eBorder));
                    }
                    break;
                case 1:
                    label.setHorizontalAlignment(JLabel.CENTER);
                    label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0,0,0)));
                    break;
                case 2:
                    label.setHorizontalAlignment(JLabel.RIGHT);
                    label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0,0,0)));
                    break;
                // An unknown mode leaves JLabel's default alignment and no border.
                default:
                    break;
            }


            label.setBackground(background);
            label.setForeground(foreground);


        }

        return label;
    }

}
