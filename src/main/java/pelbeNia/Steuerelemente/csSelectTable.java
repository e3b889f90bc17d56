/*
 * A Swing panel that shows a checkable list of service groups or subgroups loaded from the
 * database. init(String) picks the query by type constant and fills a five-column model: a hidden
 * record number, a description, two empty placeholder columns and a "0"/"1" check column. A mouse
 * release on the check column toggles its value, and the header listener acts on the same column.
 * Callers then read the checked rows back as a count or as an SQL IN list.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSCheckNormalRenderer;
import pelbeNia.CellRenderer.CSHeaderCheckRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Steuerelemente.util.TableHeaderMouseCheckListener;

import java.awt.Dimension;
import java.awt.Font;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

public class csSelectTable extends javax.swing.JPanel {
	/**
	 * Selects the query in getSQL; init(String) stores it upper-cased, so the type name is matched
	 * without regard to case.
	 */
	private String      ART = "";

	public	static final String DLG           = "DLGRUPPEN";
	public	static final String DLU           = "DLURUPPEN";

	/**
	 * Column indexes of the model that csSelectTableModel builds; the header listener, the
	 * renderers and the mouse toggle all depend on this order.
	 */
	public  static final int    COL_SATZNR    = 0;
	public  static final int    COL_BEZ       = 1;
	public  static final int    COL_PLATZHALTER1 = 2;
	public  static final int    COL_PLATZHALTER2 = 3;
	public  static final int    COL_CHECK     = 4;

        /**
         * Tenant, branch and connection name used by getSQL and init(String), initialised from
         * CBasis and replaceable through init(int, int, String), which has to run first to take
         * effect.
         */
        int anwid = CBasis.anwid;
        int gesch = CBasis.gesch;
        String conName = "DEFAULT";
	public csSelectTable() {
		super();
		initComponents();
		tab.getTableHeader().setReorderingAllowed(false);
		tab.getTableHeader().addMouseListener(new TableHeaderMouseCheckListener(COL_CHECK));
	}

	public void init(String ART){
		setART(ART.toUpperCase());

		String sql = getSQL();

		// An unknown or empty type yields no SQL, so the method returns without touching the model
		// or the layout.
		if (sql.isEmpty()) return;

		ResultSet rs = MySQLConnection.GetRecordset(conName, sql);
		try {
			tab.setModel(csSelectTableModel(rs));
			if (tab.getRowCount() > 0) {
				// The first row is preselected whenever the result is not empty.
				tab.setRowSelectionInterval(0,0);
			}
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}

		// The layout is reapplied after the model is replaced, since setModel discards the column
		// renderers and widths.
		grid_aufbau();
	}

        public void init(int anw, int g, String cName){
            this.anwid = anw;
            this.gesch = g;
            this.conName = cName;
        }
	/**
	 * Returns an empty string when ART is empty or matches neither DLG nor DLU.
	 */
	private String getSQL(){
		String sql = "";

		if (ART.isEmpty()) return sql;

		switch (ART) {
		case DLG:
			sql = "SELECT\n" +
				"	dienstleistungen_gruppen.dlg_satznr AS SatzNr,\n" +
				"	Concat( dienstleistungen_gruppen.dlg_nr , ' - ' , dienstleistungen_gruppen.dlg_bezeichnung ) AS Bezeichnung\n"+
				"FROM\n"+
				"	dienstleistungen_gruppen\n" +
				"WHERE\n" +
				"	dienstleistungen_gruppen.anwid = " + anwid + "\n" +
				"	AND dienstleistungen_gruppen.gesch = " + gesch +"\n" +
                                " AND dienstleistungen_gruppen.dlg_delete = false\n" +
				"ORDER BY\n" +
				"	dienstleistungen_gruppen.dlg_nr ASC";
			break;
		case DLU:
                        sql = "select\r\n" +
                                "	dlu_satznr as SatzNr,\r\n" +
                                "	concat(dlu_nr, ' - ', dlu_bezeichnung) as Bezeichnung\r\n" +
                                "from\r\n" +
                                "	dienstleistungen_untergruppen du\r\n" +
                                "where\r\n" +
                                "	anwid = " + anwid + "\r\n" +
                                "	and gesch = " + gesch + "\r\n" +
                                "	and dlu_delete = false;";
		default:
			break;
		}
		return sql;
	}

	public String getART() {
		return ART;
	}

	public void setART(String ART) {
		this.ART = ART;
	}

	/**
	 * Sets every check cell but leaves the header check value as it is; selectAll also updates the
	 * header.
	 */
	public void setSelectAll(boolean Wert) {
		String W = "0";

		if (Wert) W = "1";

		for (int i = 0; i < tab.getRowCount(); i++) {
			tab.setValueAt(W, i, COL_CHECK);
		}
	}

	public int getSelCount() {
		int count = 0;
		for (int i = 0; i < tab.getRowCount(); i++) {
			if (tab.getValueAt(i, COL_CHECK).toString().equals("1")) {
				++count;
			}
		}

		return count;
	}

        public int getListCount() {
                return tab.getRowCount();
        }

        /**
         * Joins the record numbers of checked rows into an IN list, skipping rows whose number is
         * 0. For example, checked rows 5, 0 and 9 give "(5, 9)", and the method returns an empty
         * string if nothing qualifies.
         */
        public String get_IN_From_SatzNr() {
		String Temp = "";
		for (int i = 0; i < tab.getRowCount(); i++) {
			if (!tab.getValueAt(i, COL_SATZNR).toString().equals("0")) {
				if (tab.getValueAt(i, COL_CHECK).toString().equals("1")) {
					if (Temp.isEmpty()) {
						Temp = "("+tab.getValueAt(i, COL_SATZNR).toString();
					} else {
						Temp = Temp + ", " + tab.getValueAt(i, COL_SATZNR).toString();
					}
				}
			}
		}

		if (!Temp.isEmpty()) {
			Temp = Temp + ")";
		}

		return Temp;
	}

	/**
	 * The header value of the check column is set to the same "1"/"0" so that the header check
	 * renderer shows the overall state. With no rows, it is set to an empty string.
	 */
	public void selectAll(boolean Wert) {
		String value = "";
		for (int i = 0; i < tab.getRowCount(); i++) {
			if (Wert) {
				tab.setValueAt("1", i, COL_CHECK);
				value = "1";
			} else {
				tab.setValueAt("0", i, COL_CHECK);
				value = "0";
			}
		}
		tab.getColumnModel().getColumn(COL_CHECK).setHeaderValue(value);
		tab.getTableHeader().repaint();
	}

	private void grid_aufbau() {
		this.tab.setRowHeight(40);
		this.tab.getTableHeader().setPreferredSize(new Dimension(100, 40));

		// Column widths 0, -1, 0, 0 and 40 go to CBasis.setTableCell, together with a cell
		// renderer and a header renderer for each column.
		CBasis.setTableCell(tab, COL_SATZNR, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, COL_BEZ, -1, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, COL_PLATZHALTER1, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, COL_PLATZHALTER2, 0, new CSLeftRenderer(), new CSHeaderRenderer(0));
		CBasis.setTableCell(tab, COL_CHECK, 40, new CSCheckNormalRenderer("Value"), new CSHeaderCheckRenderer());
		// Wie Grid disablen
		for (int c = 0; c < tab.getColumnCount(); c++) {
			Class<?> col_class = tab.getColumnClass(c);
			tab.setDefaultEditor(col_class, null);        // Editor entfernen
		}

		tab.revalidate();
	}

	/**
	 * A null result set yields an empty five-column model. Each row gets two empty placeholders
	 * and an unchecked "0", and the header of the check column starts as "0".
	 */
	public static DefaultTableModel csSelectTableModel(ResultSet rs) throws SQLException {

		Vector header = new Vector();

		header.add("Satznr");
		header.add("Bezeichnung");
		header.add(" ");
		header.add(" ");
		header.add("0");

		Vector data = new Vector();

		if (rs != null) {
			while (rs.next()) {
				Vector zeile = new Vector();
				zeile.add(rs.getInt("SatzNr"));
				zeile.add(rs.getString("Bezeichnung"));
				zeile.add("");
				zeile.add("");
				zeile.add("0");
				data.add(zeile);
			}
		}
		MySQLConnection.CloseRecordset(rs);

		DefaultTableModel model = new DefaultTableModel(data, header);

		return model;

	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 * WARNING: Do NOT modify this code. The content of this method is always
	 * regenerated by the Form Editor.
	 */

	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
	private void initComponents() {

		mainpanel = new JPanel();
		jScrollPane1 = new CSScrollPane();
		tab = new JTable();

		setBorder(null);

		mainpanel.setBorder(null);

		jScrollPane1.setBorder(null);

		tab.setBorder(null);
		tab.setFont(new Font("sansserif", 1, 14)); // NOI18N
		tab.setModel(new DefaultTableModel(
			new Object[][] {
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null},
				{null, null, null, null}
			},
			new String [] {
				"Title 1", "Title 2", "Title 3", "Title 4"
			}
		));
		tab.setName("Farbschema; Infofelder"); // NOI18N
		tab.setOpaque(false);
		tab.setSelectionMode(javax.swing.ListSelectionModel.SINGLE_SELECTION);
		tab.addMouseListener(new java.awt.event.MouseAdapter() {
			@Override
			public void mouseReleased(java.awt.event.MouseEvent evt) {
				tabMouseReleased(evt);
			}
		});
		jScrollPane1.setViewportView(tab);

		GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainpanelLayout);
		mainpanelLayout.setHorizontalGroup(
			mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
		);
		mainpanelLayout.setVerticalGroup(
			mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, 298, Short.MAX_VALUE)
		);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
		layout.setVerticalGroup(
			layout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(mainpanel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
		);
	}// </editor-fold>//GEN-END:initComponents

	private void tabMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grid_mouseReleased

		// Row and column come from the release point, and the action runs only in the check
		// column.
		int row = tab.rowAtPoint(evt.getPoint());
		int col = tab.columnAtPoint(evt.getPoint());

		String wert;
		switch (col) {
		case 4:
			wert = tab.getValueAt(row, 4).toString();
			// "1" and "true" (any case) both count as checked and are flipped to "0"; any other
			// value becomes "1".
			if (wert.equals("1") || wert.toUpperCase().equals("TRUE")) {
				tab.setValueAt("0", row, 4);
			} else {
				tab.setValueAt("1", row, 4);
			}
			break;
		default:
			break;
		}
	}// GEN-LAST:event_grid_mouseReleased
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private CSScrollPane jScrollPane1;
	private JPanel mainpanel;
	private JTable tab;
	// End of variables declaration//GEN-END:variables
}
