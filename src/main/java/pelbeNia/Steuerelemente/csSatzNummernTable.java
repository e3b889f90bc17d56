/*
 * A Swing panel that lists provision tables (Satznummer plus Bezeichnung) from the database in a
 * single-selection grid, with the number column hidden. initProvisionstabellen loads the rows and
 * then styles the grid. A selection listener keeps SatzNr in step with the selected row. When the
 * selected number differs from the last one reported, tabMouseClicked dispatches a synthetic click
 * event on the panel so that outer mouse listeners can react. The panel can also hold a
 * csPersonenSelectTable reference for callers to share.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.CellRenderer.CSLeftRenderer;
import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.Dimension;
import java.awt.Font;
import java.awt.event.MouseEvent;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

public class csSatzNummernTable extends javax.swing.JPanel {

	private csPersonenSelectTable MitarbeiterSelect;
	/**
	 * Last selected record number, kept after the selection is cleared; it starts at 0.
	 */
	private int SatzNr = 0;
	/**
	 * Record number for which a synthetic click was last dispatched, so that reselecting the same
	 * number does not fire again.
	 */
	private int zuletztgeladen = 0;

	public csSatzNummernTable() {
		super();
		initComponents();
		tab.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
			@Override
			public void valueChanged(ListSelectionEvent event) {
				// Selections made while the table is disabled are ignored, which setEnabled
				// controls by toggling tab before the panel itself.
				if (tab.getSelectedRow() > -1 && tab.isEnabled()) {
					SatzNr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString());
					// A null event marks the call as coming from a selection change rather than a
					// real mouse click; only that path dispatches.
					tabMouseClicked(null);
				}
			}
		});

		this.tab.getTableHeader().setReorderingAllowed(false);
	}

	/**
	 * Searches row by row and selects only the first row whose hidden column 0 matches; if no row
	 * matches, the selection is left unchanged. Selecting a row triggers the listener, so SatzNr
	 * and the outer click event follow.
	 */
	public void setSelectedSatzNr(int SatzNr) {
		for (int i = 0; i < tab.getRowCount(); i++) {
			if (Integer.parseInt(tab.getValueAt(i, 0).toString()) == SatzNr) {
				tab.setRowSelectionInterval(i, i);
				break;
			}
		}
	}

	public void setSelectedRow(int Row) {
		// JTable rejects an index outside 0..getRowCount()-1 with an IllegalArgumentException.
		tab.setRowSelectionInterval(Row, Row);
	}

	public int getRowCount() {
		return tab.getRowCount();
	}

	public int getSatzNr() {
		// With no row selected, the previously stored number is returned (0 if nothing was ever
		// selected).
		if (tab.getSelectedRow() > -1) {
			SatzNr = Integer.parseInt(tab.getValueAt(tab.getSelectedRow(), 0).toString());
		}
		return SatzNr;
	}

	public String getBezeichnung() {
		if (tab.getSelectedRow() > -1) {
			return tab.getValueAt(tab.getSelectedRow(), 1).toString();
		} else {
			return "";
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		tab.setEnabled(enabled);
		boolean oldEnabled = this.isEnabled();
		super.setEnabled(enabled);
		this.firePropertyChange("enabled", oldEnabled, enabled);
		if (enabled != oldEnabled) {
			this.repaint();
		}
	}

	/**
	 * The two column aliases satznr and bezeichnung must match the names that EinspaltenTableModel
	 * reads. If an SQLException occurs, it is logged and the old model and layout stay in place.
	 */
	public void initProvisionstabellen() {
		String sql = "SELECT\n"
				+ "	provisionstabellen.provt_satznr AS satznr,\n"
				+ "	provisionstabellen.provt_bezeichnung AS bezeichnung\n"
				+ "FROM\n"
				+ "	provisionstabellen\n"
				+ "WHERE\n"
				+ "	provisionstabellen.anwid = " + CBasis.anwid + "\n"
				+ "	AND provisionstabellen.gesch = " + CBasis.gesch + "\n"
				+ "	AND provisionstabellen.provt_delete = false";

		ResultSet rs = MySQLConnection.GetRecordset(sql);
		try {
			tab.setModel(csSatzNummernTable.EinspaltenTableModel(rs, "Provisionstabellen"));
			// Styling must follow setModel, because replacing the model rebuilds the column model
			// and drops the renderers and widths.
			grid_aufbau();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	public void setMitarbeiterSelect(csPersonenSelectTable MitarbeiterSelect) {
		this.MitarbeiterSelect = MitarbeiterSelect;
	}

	public csPersonenSelectTable getMitarbeiterSelect() {
		return this.MitarbeiterSelect;
	}

	private void grid_aufbau() {
		this.tab.setRowHeight(40);
		this.tab.getTableHeader().setPreferredSize(new Dimension(100, 40));
		this.tab.getColumnModel().getColumn(0).setCellRenderer(new CSLeftRenderer());
		this.tab.getColumnModel().getColumn(1).setCellRenderer(new CSLeftRenderer());
		// SatzNr ausblenden
		this.tab.getColumnModel().getColumn(0).setMinWidth(0);
		this.tab.getColumnModel().getColumn(0).setMaxWidth(0);

		// Render Header gut machen
		this.tab.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(1));
		this.tab.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(0));

		// Wie Grid disablen
		for (int c = 0; c < tab.getColumnCount(); c++) {
			Class<?> col_class = tab.getColumnClass(c);
			tab.setDefaultEditor(col_class, null);        // Editor entfernen
		}
	}

	/**
	 * Builds an SQL-style IN list from column 7 of the rows whose column 4 holds "1". For example,
	 * two such rows with 2301 and 2302 give "(2301, 2302)". It returns an empty string when no row
	 * qualifies.
	 */
	public String getINFromJahrMonat() {
		String Temp = "";
		for (int i = 0; i < tab.getRowCount(); i++) {
			if (tab.getValueAt(i, 4).toString().equals("1")) {
				if (Temp.isEmpty()) {
					Temp = "(" + tab.getValueAt(i, 7).toString();
				} else {
					Temp = Temp + ", " + tab.getValueAt(i, 7).toString();
				}
			}
		}
		if (!Temp.isEmpty()) {
			Temp = Temp + ")";
		}

		return Temp;
	}

	public int getSelCount() {
		int count = 0;
		for (int i = 0; i < tab.getRowCount(); i++) {
			if (tab.getValueAt(i, 4).toString().equals("1")) {
				count++;
			}
		}

		return count;
	}

	/**
	 * Builds a two-column model whose column 0 is the integer satznr and whose column 1, headed by
	 * Ueberschrift, is bezeichnung. The result set is closed after all rows have been read.
	 */
	public static DefaultTableModel EinspaltenTableModel(ResultSet rs, String Ueberschrift) throws SQLException {

		Vector header = new Vector();

		header.add("SatzNr");
		header.add(Ueberschrift);

		Vector data = new Vector();

		while (rs.next()) {
			Vector zeile = new Vector();

			zeile.add(rs.getInt("satznr"));
			zeile.add(rs.getString("bezeichnung"));

			data.add(zeile);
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
			public void mouseClicked(java.awt.event.MouseEvent evt) {
				tabMouseClicked(evt);
			}
		});
		jScrollPane1.setViewportView(tab);

		GroupLayout mainpanelLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainpanelLayout);
		mainpanelLayout.setHorizontalGroup(
			mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 211, Short.MAX_VALUE)
		);
		mainpanelLayout.setVerticalGroup(
			mainpanelLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
			.addComponent(jScrollPane1, GroupLayout.DEFAULT_SIZE, 277, Short.MAX_VALUE)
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

	private void tabMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_grid_mouseReleased

		// The check skips real clicks and repeated numbers. Selecting 7 dispatches once and sets
		// zuletztgeladen to 7, and selecting 7 again does nothing. Because both fields start at 0,
		// a first selection of number 0 does not dispatch.
		if (evt == null && zuletztgeladen != SatzNr) {
			zuletztgeladen = SatzNr;
			// Event id 500 is MouseEvent.MOUSE_CLICKED, sent with click count 3 at (10,10) for
			// BUTTON3. It goes through this panel's own dispatchEvent, so listeners registered on
			// the panel receive it.
			MouseEvent evts = new MouseEvent(this.getParent(),
					500,
					System.currentTimeMillis(),
					16, 10, 10,
					3, false,
					MouseEvent.BUTTON3);
			super.dispatchEvent(evts);
		}

	}// GEN-LAST:event_grid_mouseReleased
	// Variables declaration - do not modify//GEN-BEGIN:variables
	private CSScrollPane jScrollPane1;
	private JPanel mainpanel;
	private JTable tab;
	// End of variables declaration//GEN-END:variables
}
