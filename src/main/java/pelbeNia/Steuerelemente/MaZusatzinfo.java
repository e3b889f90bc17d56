/*
 * Shows and edits a person's entry date, exit date and inactive flag in a small form.
 * initZusatzinfo must run first. It clears the form, remembers the record number and fills the
 * fields from personen joined with personen_zusatzinformationen. save then writes the two dates to
 * personen_zusatzinformationen and the checkbox state to personen.pers_status, keyed by that
 * record number and the current anwid and gesch. Between the two calls the fields hold the only
 * copy of the user's edits.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class MaZusatzinfo extends JPanel {

	/**
	 * Record number set by initZusatzinfo and used as the key in both UPDATEs of save; it is 0
	 * until initZusatzinfo has run.
	 */
	private int satznr;
	private JCheckBox checkbox_ma_inaktiv;
	private JLabel label_austrittsdatum;
	private JLabel label_eintrittsdatum;
	private JPanel panel_zusatzinfo;
	private csTextField txtAustrittsdatum;
	private csTextField txtEintrittsdatum;
	private GridBagConstraints gridBagConstraints_1;

	public MaZusatzinfo() {
		super();
		initComponents();
	}

	public void initZusatzinfo(int snr) {
		// reset runs first, so missing data shows as empty fields instead of values left from the
		// previous person. Because of the inner join, a person without a zusatzinformationen row
		// returns no row and leaves the form empty while satznr is still set.
		reset();
		satznr = snr;
		// Auslesen der Daten aus der Datenbank
		try {
			String sqlZusatzinfo =  "select\n"
					+ "	p.pers_status ,\n"
					+ "	pz.persinfo_eintrittsdatum ,\n"
					+ "	pz.persinfo_austrittsdatum \n"
					+ "from\n"
					+ "	personen p\n"
					+ "join personen_zusatzinformationen pz on\n"
					+ "	p.anwid = pz.anwid\n"
					+ "	and p.gesch = pz.gesch\n"
					+ "	and p.pers_satznr = pz.persinfo_perssatznr\n"
					+ "where\n"
					+ "	p.anwid = ?\n"
					+ "	and p.gesch = ?\n"
					+ "	and p.pers_satznr = ?\n"
					+ "	and p.pers_delete != 1;";

			PreparedStatement psZusatzinfo = MySQLConnection.GetStatement(sqlZusatzinfo);
			psZusatzinfo.setInt(1, Integer.valueOf(CBasis.anwid));
			psZusatzinfo.setInt(2, Integer.valueOf(CBasis.gesch));
			psZusatzinfo.setInt(3, satznr);

			ResultSet rsZusatzinfo = psZusatzinfo.executeQuery();

			if (rsZusatzinfo.next()) {
				// getString serves only as a NULL test; the value is then read as a date and
				// formatted by DateUtil.
				if (rsZusatzinfo.getString("persinfo_eintrittsdatum") != null) {
					String ein = DateUtil.SqlDateToString(rsZusatzinfo.getDate("persinfo_eintrittsdatum"));
					txtEintrittsdatum.setText(ein);
				}
				if (rsZusatzinfo.getString("persinfo_austrittsdatum") != null) {
					String aus = DateUtil.SqlDateToString(rsZusatzinfo.getDate("persinfo_austrittsdatum"));
					txtAustrittsdatum.setText(aus);
				}
				// The box is ticked only when pers_status is exactly "inaktiv". Any other text
				// unticks it. NULL keeps the unticked state from reset.
				if (rsZusatzinfo.getString("pers_status") != null) {
					checkbox_ma_inaktiv.setSelected(rsZusatzinfo.getString("pers_status").equals("inaktiv"));
				}
			}
			MySQLConnection.CloseRecordset(rsZusatzinfo);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Uses the satznr from the last initZusatzinfo. It updates the dates first, then the status.
	 * Errors are logged and passed on, so the caller can report that the save failed.
	 */
	public void save() throws SQLException {
		try {
			Connection con = MySQLConnection.getInstance();
			PreparedStatement ps = con.prepareStatement("UPDATE personen_zusatzinformationen set persinfo_eintrittsdatum = ?, persinfo_austrittsdatum = ?\n" +
					" where anwid = ? and gesch = ? and persinfo_perssatznr = ?");
			if(txtEintrittsdatum != null) {
				ps.setDate(1, DateUtil.String2sqlDate(txtEintrittsdatum.getText()));
			}
			else {
				ps.setString(1, null);
			}
			if(txtAustrittsdatum != null) {
				ps.setDate(2, DateUtil.String2sqlDate(txtAustrittsdatum.getText()));
			}
			else {
				ps.setString(2, null);
			}

			// Until initZusatzinfo has run, satznr is 0, so this update targets
			// persinfo_perssatznr 0.
			ps.setInt(3, CBasis.anwid);
			ps.setInt(4, CBasis.gesch);
			ps.setInt(5, satznr);
			ps.execute();


			String inaktiv = null;

			// An unticked box writes SQL NULL to pers_status, not some other status text.
			if(checkbox_ma_inaktiv.isSelected()) {
				inaktiv = "inaktiv";
			}

			ps = con.prepareStatement("UPDATE personen set pers_status = ?\n" +
					" where anwid = ? and gesch = ? and pers_satznr = ?");

			ps.setString(1, inaktiv);
			ps.setInt(2, CBasis.anwid);
			ps.setInt(3, CBasis.gesch);
			ps.setInt(4, satznr);
			ps.execute();

			ps.close();

		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
			throw ex;
		}
	}
	
	/**
	 * Clears both dates and unticks the box; initZusatzinfo calls it before loading.
	 */
	private void reset() {
		txtAustrittsdatum.setText(null);
		txtEintrittsdatum.setText(null);
		checkbox_ma_inaktiv.setSelected(false);
	}
	
	/**
	 * Reflects the current checkbox, which can differ from the database until save runs.
	 */
	public boolean isInaktiv() {
		return checkbox_ma_inaktiv.isSelected();
	}
	
	/**
	 * Places both labels right-aligned in column 0, rows 0 and 1. The date fields sit left-aligned
	 * with a 45-pixel right inset, the exit date at column 1, row 1. The checkbox goes in row 2
	 * and spans two columns. The grid panel fills the center of this panel.
	 */
	private void initComponents() {
		panel_zusatzinfo = new JPanel();
		label_eintrittsdatum = new JLabel();
		label_austrittsdatum = new JLabel();
		checkbox_ma_inaktiv = new JCheckBox();
		checkbox_ma_inaktiv.setHorizontalAlignment(SwingConstants.LEFT);
		txtEintrittsdatum = new csTextField();
		txtAustrittsdatum = new csTextField();
		
		setPreferredSize(new Dimension(485, 92));
		setLayout(new BorderLayout());

		panel_zusatzinfo.setLayout(new GridBagLayout());

		label_eintrittsdatum.setText("Eintrittsdatum:");
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 0;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		panel_zusatzinfo.add(label_eintrittsdatum, gridBagConstraints);

		label_austrittsdatum.setText("Austrittsdatum:");
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.EAST;
		panel_zusatzinfo.add(label_austrittsdatum, gridBagConstraints);
		
		checkbox_ma_inaktiv.setText("inaktiv ");
		checkbox_ma_inaktiv.setPreferredSize(new Dimension(110, 25));
		gridBagConstraints_1 = new GridBagConstraints();
		gridBagConstraints_1.anchor = GridBagConstraints.WEST;
		gridBagConstraints_1.gridx = 0;
		gridBagConstraints_1.gridy = 2;
		gridBagConstraints_1.gridwidth = 2;
		panel_zusatzinfo.add(checkbox_ma_inaktiv, gridBagConstraints_1);
		
		txtEintrittsdatum.setName("Datum;fix");
		txtEintrittsdatum.setPreferredSize(new Dimension(200, 28));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 45);
		panel_zusatzinfo.add(txtEintrittsdatum, gridBagConstraints);

		txtAustrittsdatum.setName("Datum:fix");
		txtAustrittsdatum.setPreferredSize(new Dimension(200, 28));
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 1;
		gridBagConstraints.gridy = 1;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(2, 2, 2, 45);
		panel_zusatzinfo.add(txtAustrittsdatum, gridBagConstraints);

		add(panel_zusatzinfo, BorderLayout.CENTER);
	}

}
