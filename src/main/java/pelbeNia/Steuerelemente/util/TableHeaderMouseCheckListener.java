/*
 * Toggles every cell of one table column from a click on its header, using the header text as the
 * shared state that mirrors the column's value.
 */
package pelbeNia.Steuerelemente.util;

import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.JTable;
import javax.swing.table.JTableHeader;

public class TableHeaderMouseCheckListener extends MouseAdapter {

	private int colCheck;
	
	public TableHeaderMouseCheckListener(int col) {
		colCheck = col;
	}
	
	@Override
	public void mouseClicked(MouseEvent e) {
		super.mouseClicked(e);
		
		if (e.getSource() instanceof JTableHeader) {
			JTableHeader tabHeader = (JTableHeader)e.getSource();
			JTable tab = tabHeader.getTable();
			
			// The header text must parse as an integer: 0 becomes 1, -1 leaves everything
			// unchanged, and any other number becomes 0.
			int headerValue = Integer.parseInt(tabHeader.getColumnModel().getColumn(colCheck).getHeaderValue().toString());
			
			String value = "0";
			
			if (headerValue==0) {
				value = "1";
			} else if (headerValue==-1) {
				return;
			}
			
			tabHeader.getColumnModel().getColumn(colCheck).setHeaderValue(value);
			
			for (int i=0;i<tab.getRowCount();i++)
				tab.setValueAt(value, i, colCheck);
			
			tabHeader.repaint();
		}
	}
}
