/*
 * A DocumentListener meant to be attached to a search field's document. Every insert, removal or
 * attribute change reads the whole text again and replaces the sorter's filter with one built from
 * it. The typed text is quoted, so only the fixed regex prefix can use pattern syntax.
 */
package pelbeNia.Steuerelemente.util;

import java.util.regex.Pattern;

import javax.swing.RowFilter;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

/**
 * Filters the sorter's rows on every change of the search field: a row stays when one of the
 * given columns matches regex followed by the typed text, taken literally. An empty field shows
 * all rows.
 */
public class RowFilterDocListener implements DocumentListener {

    /**
     * The sorter's filter is replaced on every change, which overwrites any other filter set on
     * it.
     */
    private final TableRowSorter<? extends TableModel> rowSorter;
    /**
     * Prefix put unquoted before the quoted text. Example: "(?i)" with typed "a.b" gives
     * "(?i)\Qa.b\E", a case-insensitive match of the literal a.b. It must form a valid pattern, or
     * regexFilter throws PatternSyntaxException on each keystroke.
     */
    private final String regex;
    /**
     * With no indices, RowFilter.regexFilter checks every column.
     */
    private final int[] indices;

    public RowFilterDocListener(TableRowSorter<? extends TableModel> rowSorter, String regex, int... indices) {
        this.rowSorter = rowSorter;
        this.regex = regex;
        this.indices = indices;
    }

    @Override
    public void insertUpdate(DocumentEvent e) {
        filter(e.getDocument());
    }

    @Override
    public void removeUpdate(DocumentEvent e) {
        filter(e.getDocument());
    }

    @Override
    public void changedUpdate(DocumentEvent e) {
        filter(e.getDocument());
    }

    private void filter(Document doc) {
        try {
            // The whole text is read rather than the change, so each filter reflects the field's
            // current content.
            String text = doc.getText(0, doc.getLength());
            if (text.isEmpty()) {
                rowSorter.setRowFilter(null);
            } else {
                // regexFilter uses find, so the text can match anywhere in a cell unless the
                // prefix anchors it, e.g. "^".
                rowSorter.setRowFilter(RowFilter.regexFilter(regex + Pattern.quote(text), indices));
            }
        } catch (BadLocationException ex) {
            // getText covers exactly the document's own length, so this cannot happen.
        }
    }
}
