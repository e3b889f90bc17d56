/*
 * Shows a stock-movement code in a table cell as text and colours the cell by row. The codes "1"
 * to "4" become Zugang, Abgang, Inventur and Bestandsänderung. One JLabel is created on the first
 * call and reused for every cell. Colours come from themes when the table's name contains
 * "Farbschema"; otherwise rows alternate between white and light grey.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Component;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableCellRenderer;

public class CSZugangAbgangRenderer extends DefaultTableCellRenderer {

  JLabel label;
  private Color colBG2 = new Color(242, 242, 242);

  @Override
  public Component getTableCellRendererComponent(JTable table,
          Object value,
          boolean isSelected, boolean hasFocus, int row,
          int column) {
    boolean xx = false;

    // The label is built once, so it keeps the font of the table that was rendered first.
    if (label == null) {

      label = new JLabel();
      label.setOpaque(true);
      label.setFont(table.getFont());
      label.setHorizontalAlignment(JLabel.CENTER);

    }
    // A null cell becomes a single space, so toString cannot fail and the cell shows blank.
    if (value == null) {
      value = " ";
    }
    label.setText(value.toString());

    // Any other text, such as "5" or "", is shown unchanged.
    if (label.getText().equals("1")) {
      label.setText("Zugang");
    } else if (label.getText().equals("2")) {
      label.setText("Abgang");
    } else if (label.getText().equals("3")) {
      label.setText("Inventur");
    } else if (label.getText().equals("4")) {
      label.setText("Bestandsänderung");
    }

    Color foreground = table.getForeground();
    Color background = table.getBackground();

    if (table.getName().contains("Farbschema")) {

      // Even rows take the row1 colours and odd rows the row2 colours; for example, row 3 gives 3
      // % 2 = 1, which selects row2.
      if (row % 2 == 0) {
        background = themes.row1_background;
        if (xx) {
          foreground = Color.RED;
        } else {
          foreground = themes.row1_foreground;
        }
      } else {
        background = themes.row2_background;
        if (xx) {
          foreground = Color.RED;
        } else {
          foreground = themes.row2_foreground;
        }
      }
      // Selection overrides the stripe colours chosen above.
      if (isSelected) {
        background = themes.selrow_background;
        foreground = themes.selrow_foreground;
      }
    } else {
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
