/*
 * Edits table cells in one centered JTextField that is created on first use and reused for every
 * edit. Each call reloads the table font, the cell text and the theme text colors.
 * getCellEditorValue returns the field's text as a String whatever the column type. The focus
 * listener methods do nothing.
 */
package pelbeNia.CellRenderer;

import pelbeNia.Standardroutinen.themes;

import java.awt.Component;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.table.TableCellEditor;

public class CSCellEditor extends AbstractCellEditor implements TableCellEditor, FocusListener {

    JTextField text;

    @Override
    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The field is built once; later calls only refresh its font, text and colors.
        if (text == null) {
            text = new JTextField();
            text.setFont(table.getFont());
            text.setOpaque(true);
            text.setHorizontalAlignment(JTextField.CENTER);
            text.addFocusListener(this);
        }

        text.setFont(table.getFont());

        // A null cell value starts the editor with an empty string.
        if (value == null) {
            value = "";
        }
        text.setText(value.toString());
        text.setBackground(themes.text_background);
        text.setForeground(themes.text_foreground);

        return text;
    }

    @Override
    public Object getCellEditorValue() {
        // Needs a prior getTableCellEditorComponent call, since the field is created there.
        return text.getText();
    }

    @Override
    public void focusGained(FocusEvent e) {
    }

    @Override
    public void focusLost(FocusEvent e) {
    }

}
