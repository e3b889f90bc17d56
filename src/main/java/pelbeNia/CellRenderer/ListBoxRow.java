/*
 * Pairs an integer id with a display text for list boxes. toString returns only the text, so a
 * list shows the text while callers read the id. Equality and hashing both use the id and the text
 * together.
 */
package pelbeNia.CellRenderer;

import java.util.Objects;

public class ListBoxRow {

    private int Id;
    private String ItemText;

    public ListBoxRow(int Id, String ItemText) {
        this.Id = Id;
        this.ItemText = ItemText;
    }

    public int getId() {
        return Id;
    }

    public String getItemText() {
        return ItemText;
    }

    @Override
    public String toString() {
        return ItemText;
    }

    @Override
    public int hashCode() {
        // Example: Id 2 with a null text gives 61*7+2 = 429, then 429*61+0 = 26169.
        int hash = 7;
        hash = 61 * hash + this.Id;
        hash = 61 * hash + Objects.hashCode(this.ItemText);
        return hash;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        // Comparing classes exactly means a subclass instance is never equal to a ListBoxRow.
        if (getClass() != obj.getClass()) {
            return false;
        }
        final ListBoxRow other = (ListBoxRow) obj;
        if (this.Id != other.Id) {
            return false;
        }
        if (!Objects.equals(this.ItemText, other.ItemText)) {
            return false;
        }
        return true;
    }

}
