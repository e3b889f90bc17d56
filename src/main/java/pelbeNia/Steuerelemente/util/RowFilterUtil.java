/*
 * Attaches a text-field-driven row filter to a JTable. It makes sure the table has a
 * TableRowSorter, enabling auto row sorting when none exists, and throws if the sorter is of
 * another kind. It then replaces any earlier RowFilterDocListener on the field's document with a
 * new one built from that sorter, the regex prefix and the column indices.
 */
package pelbeNia.Steuerelemente.util;

import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.RowSorter;
import javax.swing.event.DocumentListener;
import javax.swing.table.TableModel;
import javax.swing.table.TableRowSorter;
import javax.swing.text.AbstractDocument;
import javax.swing.text.Document;

public class RowFilterUtil {
	
	public static final String REGEX_DEFAULT 	= "(?i)";
	public static final String REGEX_START		= "^(?i)";
	
	public static void createRowFilter(final JTable table, final JTextField tf, final String regex, final int... indices) {
		TableRowSorter<? extends TableModel> rowSorter = null;
		RowSorter<? extends TableModel> rs = table.getRowSorter();
		if (rs == null) {
			table.setAutoCreateRowSorter(true);
			rs = table.getRowSorter();
		}
		rowSorter = (rs instanceof TableRowSorter) ? (TableRowSorter<?>)rs : null;
		if (rowSorter == null) {
			throw new RuntimeException("Cannot find appropriate rowSorter: " + rs);
		}

		final Document doc = tf.getDocument();
        final DocumentListener[] dls = ((AbstractDocument)doc).getDocumentListeners();
        // Walking backwards and removing only RowFilterDocListener instances keeps repeated calls
        // from stacking filters, while other listeners stay in place.
        for (int i = dls.length - 1 ; i >= 0 ; i--) {
            if (dls[i] instanceof RowFilterDocListener) {
            	doc.removeDocumentListener(dls[i]);
            }
        }
		tf.getDocument().addDocumentListener(new RowFilterDocListener(rowSorter, regex, indices));
	}

}
