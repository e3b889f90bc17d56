/*
 * Renders each list entry as an icon only: a centred 40x40 label with theme colours. Entries must
 * be csListBoxPictureRow objects or null. A single inner label is created once and reused for
 * every entry, and that label is what gets returned, not this object.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Component;
import java.awt.Dimension;

import javax.swing.JLabel;
import javax.swing.JList;
import javax.swing.ListCellRenderer;

public class csListBoxIconRenderer extends JLabel implements ListCellRenderer {

  JLabel label;

  @Override
  public Component getListCellRendererComponent(JList list, Object value, int index, boolean isSelected, boolean cellHasFocus) {

    // A non-null value of any other type throws ClassCastException here.
    csListBoxPictureRow lbr = (csListBoxPictureRow) value;

    if (label == null) {
      label = new JLabel();
      label.setHorizontalAlignment(JLabel.CENTER);
      label.setOpaque(true);
    }
    if (lbr != null) {
      label.setIcon(lbr.getIcon());
    } else {
      // The icon is cleared so that a null entry does not keep the icon of the previously rendered
      // entry.
      label.setIcon(null);
    }
    label.setPreferredSize(new Dimension(40, 40));

    label.setBackground(themes.row1_background);
    label.setForeground(themes.row1_foreground);

    // Selection replaces the row1 colours set just above, and the selection icon colour is handed
    // to themes instead of the normal one.
    if (isSelected) {
      label.setBackground(themes.selrow_background);
      label.setForeground(themes.selrow_foreground);
      themes.set_icon_label(label, themes.selrow_iconcolor);
    } else {
      themes.set_icon_label(label, themes.row_iconcolor);
    }



    return label;
  }
}
