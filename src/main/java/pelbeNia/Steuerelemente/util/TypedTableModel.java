package pelbeNia.Steuerelemente.util;

import java.util.ArrayList;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/**
 * erlaubt die Steuerung des TableModels über Klassen
 * dadurch kann das rendering mit entsprechendem TableCellRenderer nach Datentyp
 * erfolgen.
 * 
 * Editierbarkeit wird nicht unterstützt
 */

public class TypedTableModel extends DefaultTableModel {
	
	/**
	 * Entry i is the class of column i. Columns beyond the list report Object.class.
	 */
	ArrayList<Class> columnClasses;

	public TypedTableModel(Vector data, Vector columnNames,ArrayList<Class> classes) {
		super(data, columnNames);
		this.columnClasses = classes;
	}
	
	
	@Override
	public Class<?> getColumnClass(int columnIndex) {
		if(columnIndex < columnClasses.size()){
	        return columnClasses.get(columnIndex);
	    } else {
	        return Object.class;
		}
	}
	
	@Override
	public boolean isCellEditable(int row, int column) {
		return false;
	}
}
