/*
 * Edits a table cell through a csMultiCombobox holding ListBoxRow items. When editing starts, the
 * combo is styled from the table and the theme and preselected by the cell's item text. When
 * editing ends, the selected ListBoxRow is returned as the new cell value. The incoming cell value
 * must be a ListBoxRow.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csMultiCombobox;

import java.awt.Component;

import javax.swing.DefaultCellEditor;
import javax.swing.JTable;

@SuppressWarnings("serial")
public class CSListBoxEditor extends DefaultCellEditor  {

    csMultiCombobox combo;
    ListBoxRow lbr;

    public CSListBoxEditor(csMultiCombobox comboBox) {

        super(comboBox);
        this.combo=comboBox;
    }

    @Override
    public Component getTableCellEditorComponent(JTable table,
            Object value,
            boolean isSelected,
            int row,
            int column) {

        combo.setOpaque(true);
        combo.setFont(table.getFont());
        ListBoxRow lbr=(ListBoxRow)value;
        combo.setSelectedText(lbr.getItemText());

         combo.setBackground(themes.text_background);
        combo.setForeground(themes.text_foreground);

        return combo;
    }

    @Override
    public Object getCellEditorValue() {
        ListBoxRow lbr=(ListBoxRow)combo.getSelectedItem();
        return lbr;
    }

}
