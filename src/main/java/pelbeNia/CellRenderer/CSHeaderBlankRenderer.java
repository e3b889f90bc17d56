/*
 * Header renderer that draws an empty label: it ignores the value and never sets text. Its look is
 * set once, on the first call, by the mode the constructor chose: given colors ("Farbe"),
 * invisible ("Unsichtbar"), receipt-style white on black, or theme grid colors. All styling sits
 * inside the lazy-creation block, so later calls return the same label unchanged, and theme
 * changes made after the first paint do not show.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSHeaderBlankRenderer extends DefaultTableCellRenderer
{
    /**
     * Receipt style: white background and black text instead of the theme grid colors, used only
     * in the default mode.
     */
    private Boolean Bondarstellung = false;
    /**
     * Mode key: "Farbe" and "Unsichtbar" are special, and any other string uses the default
     * styling.
     */
    private String ST;
    private Color Background;
    private Color Foreground;
    

    JLabel label;


    /**
     * A string other than the two keys acts as the default mode. A null string throws
     * NullPointerException when the switch runs on the first call.
     */
    public CSHeaderBlankRenderer(String ST)
    {
        this.ST= ST;
    }
    
    public CSHeaderBlankRenderer(boolean b)
    {
        this.ST= "";
        Bondarstellung = b;
    }
    
    /**
     * Sets the mode to "Farbe" so these two colors are applied as given.
     */
    public CSHeaderBlankRenderer(Color Background, Color Foreground)
    {
        this.ST= "Farbe";
        this.Background= Background;
        this.Foreground = Foreground;
    }

    public CSHeaderBlankRenderer()
    {
        this.ST= "" ;
        Bondarstellung = false;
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
            label.setFont(table.getFont());
            label.setHorizontalAlignment(JLabel.CENTER);

            // One-pixel black line along the bottom edge only.
            label.setBorder(BorderFactory.createMatteBorder(0, 0, 1, 0, new Color(0,0,0)));
                      
            label.setOpaque(false);
            
            Color foreground = table.getForeground();
            Color background = table.getBackground();

            switch (ST) {
                case "Farbe":
                    label.setOpaque(true);
                    background = Background;
                    foreground = Foreground;   
                    break;
                // Returns before the colors are applied, leaving the label transparent with a
                // zero-width border.
                case "Unsichtbar":   
                    label.setOpaque(false); 
                     background = themes.panel_background;
                     foreground = themes.panel_background;
                    label.setBorder(BorderFactory.createMatteBorder(0, 0, 0, 0, new Color(0,0,0)));
                    return label;
                // Bondarstellung picks white/black; otherwise the theme grid colors are used.
                default:
                    label.setOpaque(true); 
                    if(Bondarstellung)
                    {
                        background = Color.WHITE;
                        foreground = Color.BLACK;
                    }
                    else
                    {
                        background = themes.grid_background;
                        foreground = themes.grid_foreground;   
                    }
            }       

            label.setBackground(background);
            label.setForeground(foreground);


        }

        return label;
    }

}
