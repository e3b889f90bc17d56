/*
 * Offers a from year and a to year chosen from the distinct years of the receipt dates stored for
 * CBasis.anwid and CBasis.gesch. init_vonbisJahr must run before the getters can return a year. It
 * queries once and fills both combos from the same result, so they always list the same years. The
 * getters return the current selections as plain ints, with 0 standing for an empty list.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Period picker made of two combo boxes, a from year and a to year. The years offered are those
 * with receipts of the current shop.
 */
public class csCombiZeitraumauswahl extends JPanel {

	public csCombiZeitraumauswahl() {
		initComponents();
	}

	/**
	 * Fills both combos with the receipt years, newest first. The from year starts on the oldest
	 * year and the to year on the newest.
	 */
	public void init_vonbisJahr() {
		// Cleared first, so calling init again after the data changes does not append the years a
		// second time.
		combo_vonjahr.removeAllItems();
		combo_bisjahr.removeAllItems();
		String sql = "SELECT DISTINCT year( belegkopf.bk_belegdatum ) AS jahr\n"
				+ "FROM\n"
				+ "	belegkopf\n"
				+ "WHERE\n"
				+ "	belegkopf.anwid = ?\n"
				+ "	AND belegkopf.gesch = ?\n"
				+ "ORDER BY\n"
				+ "	jahr DESC";
		try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ResultSet rs = ps.executeQuery();
			while (rs.next()) {
				// Same item order in both combos, so an index means the same year in each.
				combo_vonjahr.addItem(rs.getInt("jahr"));
				combo_bisjahr.addItem(rs.getInt("jahr"));
			}
			// Only the result set is closed here; the statement is closed by the
			// try-with-resources block.
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		// With no receipts, or after a query error before the first row, both combos stay empty
		// and the getters return 0.
		if (combo_vonjahr.getItemCount() > 0) {
			// Example with three years listed: the from combo selects index 2, the oldest, and the
			// to combo index 0, the newest, so the default range spans all years.
			combo_vonjahr.setSelectedIndex(combo_vonjahr.getItemCount() - 1);
			combo_bisjahr.setSelectedIndex(0);
		}
	}

	/** Selected from year, 0 when no year is listed. */
	public int getVonJahr() {
		// Nothing ties the two choices together: the user may pick a from year later than the to
		// year, and both getters return what is shown.
		return combo_vonjahr.getSelectedItem() == null ? 0 : (Integer) combo_vonjahr.getSelectedItem();
	}

	/** Selected to year, 0 when no year is listed. */
	public int getBisJahr() {
		return combo_bisjahr.getSelectedItem() == null ? 0 : (Integer) combo_bisjahr.getSelectedItem();
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		mainpanel = new JPanel();
		jLabel6 = new JLabel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		combo_vonjahr = new JComboBox<>();
		combo_bisjahr = new JComboBox<>();

		setBorder(null);
		mainpanel.setBorder(null);

		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setText("Zeitraumauswahl");
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
		jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel1.setText("Von Jahr");
		jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel2.setText("Bis Jahr");

		GroupLayout mainLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainLayout);
		// Horizontally the title spans the whole width, and labels and combos share one indented
		// column; the combos prefer 200 pixels but may shrink to 0 or stretch.
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(mainLayout.createSequentialGroup().addContainerGap()
						.addGroup(mainLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(combo_vonjahr, 0, 200, Short.MAX_VALUE)
								.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(combo_bisjahr, 0, 200, Short.MAX_VALUE))
						.addContainerGap()));
		// Vertically the title, labels and combos stack with 18-pixel gaps between the two
		// label-and-combo pairs, and the trailing container gap absorbs any spare height.
		mainLayout.setVerticalGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(jLabel6)
				.addGap(18, 18, 18).addComponent(jLabel1).addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(combo_vonjahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addGap(18, 18, 18).addComponent(jLabel2).addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(combo_bisjahr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel,
				GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>

	// Variables declaration
	private JComboBox<Integer> combo_bisjahr;
	private JComboBox<Integer> combo_vonjahr;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel6;
	private JPanel mainpanel;
	// End of variables declaration
}
