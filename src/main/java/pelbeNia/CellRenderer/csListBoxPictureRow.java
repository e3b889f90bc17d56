/*
 * Holds an id, a display text and an icon for the icon list renderer. All three are set only by
 * the constructor, and toString returns the text.
 */
package pelbeNia.CellRenderer;

import javax.swing.ImageIcon;

public class csListBoxPictureRow {

  private int Id;
  private String ItemText;
  private ImageIcon ico;

  public csListBoxPictureRow(int Id, String ItemText, ImageIcon ico) {
    this.Id = Id;
    this.ItemText = ItemText;
    this.ico = ico;
  }

  public int getId() {
    return Id;
  }

  public String getItemText() {
    return ItemText;
  }

  public ImageIcon getIcon() {
    return ico;
  }

  @Override
  public String toString() {
    return ItemText;
  }
}
