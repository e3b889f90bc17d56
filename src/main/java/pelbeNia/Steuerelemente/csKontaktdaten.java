/*
 * Shows and edits the six contact fields of one person: an init method reads the row that matches
 * the person number, and save writes the fields back. PersNr, PersArt and KontSatzNr carry state
 * from the last init to save, so an init method must run first. Without one, save inserts a row
 * for person 0 with kind k. After an insert, save looks up the new row number, so repeated saves
 * update that row instead of adding more rows.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.kunden_data;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.GroupLayout;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

/**
 * Kontaktdaten (Telefon, Mobil, Fax, E-Mail, Homepage) of one person record, kept in table
 * personen_kontaktdaten. The row is found by kont_persnr; a person without a row gets one, with
 * kont_art from the init method, on the first save.
 */
public class csKontaktdaten extends JPanel {

	/**
	 * Person number from the last init; it is the lookup key in init and is written as kont_persnr
	 * by an insert.
	 */
	private int PersNr;
	/**
	 * kont_art of the person kind, k, m, l or v after init; only an insert writes it.
	 */
	private String PersArt = "k";
	/**
	 * kont_satznr of the loaded row; 0 when the person has none yet.
	 */
	private int KontSatzNr;

	public csKontaktdaten() {
		initComponents();
	}

	/**
	 * Kind k is written with a customer's contact row when that row is first saved.
	 */
	public void initKunde(int SatzNr) {
		init(SatzNr, "k");
	}

	/**
	 * The booking-system customer (cusID) carries name and address only, which csAdressTab takes
	 * over; the contact data is always the stored one.
	 */
	public void initKunde(int SatzNr, int cusID) {
		init(SatzNr, "k");
	}

	public void initMitarbeiter(String SatzNr) {
		// parseInt throws NumberFormatException on a non-numeric value before any field is
		// touched, as do the two methods below.
		init(Integer.parseInt(SatzNr), "m");
	}

	public void initLieferanten(String SatzNr) {
		init(Integer.parseInt(SatzNr), "l");
	}

	public void initKrankenkassen(String SatzNr) {
		init(Integer.parseInt(SatzNr), "v");
	}

	/**
	 * The fields are cleared first, so a person without a row shows empty fields.
	 */
	private void init(int SatzNr, String Art) {
		PersNr = SatzNr;
		PersArt = Art;
		// Reset first, so a person without a row, or a failed query, leaves save on the insert
		// branch.
		KontSatzNr = 0;
		telefon1.setText("");
		telefon2.setText("");
		mobil.setText("");
		fax.setText("");
		email.setText("");
		homepage.setText("");
		try {
			// Matches by anwid, gesch and kont_persnr only; if several rows match, only the first
			// one read is shown.
			String sql = "SELECT\n\tpersonen_kontaktdaten.kont_satznr,\n\tpersonen_kontaktdaten.kont_telefon1,\n\tpersonen_kontaktdaten.kont_telefon2,\n\tpersonen_kontaktdaten.kont_fax,\n\tpersonen_kontaktdaten.kont_email,\n\tpersonen_kontaktdaten.kont_homepage,\n\tpersonen_kontaktdaten.kont_mobil\nFROM\n\tpersonen_kontaktdaten\nWHERE\n\tpersonen_kontaktdaten.anwid = ?\n\tAND personen_kontaktdaten.gesch = ?\n\tAND personen_kontaktdaten.kont_persnr = ?";
			PreparedStatement ps = MySQLConnection.GetStatement(sql);
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			if (rs.next()) {
				KontSatzNr = rs.getInt("kont_satznr");
				telefon1.setText(rs.getString("kont_telefon1"));
				telefon2.setText(rs.getString("kont_telefon2"));
				mobil.setText(rs.getString("kont_mobil"));
				fax.setText(rs.getString("kont_fax"));
				email.setText(rs.getString("kont_email"));
				homepage.setText(rs.getString("kont_homepage"));
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	/**
	 * Updates the loaded row, or inserts one when the person has none.
	 */
	public void save() throws SQLException {
		PreparedStatement ps;
		// Both statements share placeholders 1 to 8 (six fields, anwid, gesch) and differ from 9
		// on: the insert takes person number and kind, the update takes the row number.
		if (KontSatzNr == 0) {
			ps = MySQLConnection.getInstance().prepareStatement("Insert into personen_kontaktdaten (kont_telefon1, kont_telefon2, kont_fax, kont_email, kont_homepage, kont_mobil, anwid, gesch, kont_persnr, kont_art) values(?,?,?,?,?,?,?,?,?,?)");
			ps.setInt(9, PersNr);
			ps.setString(10, PersArt);
		} else {
			ps = MySQLConnection.getInstance().prepareStatement("Update personen_kontaktdaten set kont_telefon1 = ?, kont_telefon2 = ?, kont_fax = ?, kont_email = ?, kont_homepage = ?, kont_mobil = ? where anwid = ? and gesch = ? and kont_satznr = ?");
			ps.setInt(9, KontSatzNr);
		}
		// Placeholder order follows the column lists, so fax is 3 and mobil is 6, not the order of
		// the fields on screen.
		ps.setString(1, telefon1.getText());
		ps.setString(2, telefon2.getText());
		ps.setString(3, fax.getText());
		ps.setString(4, email.getText());
		ps.setString(5, homepage.getText());
		ps.setString(6, mobil.getText());
		ps.setInt(7, CBasis.anwid);
		ps.setInt(8, CBasis.gesch);
		// Unlike in init, SQL errors here go to the caller, and KontSatzNr then stays unchanged.
		ps.execute();
		ps.close();
		if (KontSatzNr == 0) {
			// Fetches the number of the row just inserted through the person number, so a later
			// save on this panel updates that row.
			KontSatzNr = kunden_data.get_KontaktSatzNrFromPersSatzNr(PersNr);
		}
	}

	/**
	 * Focus goes to the first phone field.
	 */
	@Override
	public void requestFocus() {
		telefon1.requestFocus();
	}

	private void initComponents() {
		// The labels are locals, since their text never changes after construction.
		JLabel label_telefon = new JLabel("Telefon 1 / Telefon 2:");
		JLabel label_mobil = new JLabel("Mobil / Fax:");
		JLabel label_email = new JLabel("E-Mail:");
		JLabel label_homepage = new JLabel("Homepage:");
		telefon1 = new csTextField();
		telefon2 = new csTextField();
		mobil = new csTextField();
		fax = new csTextField();
		email = new csTextField();
		homepage = new csTextField();

		setBorder(null);
		label_telefon.setHorizontalAlignment(SwingConstants.RIGHT);
		label_mobil.setHorizontalAlignment(SwingConstants.RIGHT);
		label_email.setHorizontalAlignment(SwingConstants.RIGHT);
		label_homepage.setHorizontalAlignment(SwingConstants.RIGHT);

		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		// Labels form a 150-pixel column on the left; the phone fields and the mobil and fax
		// fields are 156 wide in pairs, while e-mail and homepage each get one 318-wide field.
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addComponent(label_telefon, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
								.addComponent(label_mobil, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
								.addComponent(label_email, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE)
								.addComponent(label_homepage, GroupLayout.PREFERRED_SIZE, 150, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
								.addGroup(layout.createSequentialGroup()
										.addComponent(telefon1, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(telefon2, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
								.addGroup(layout.createSequentialGroup()
										.addComponent(mobil, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE)
										.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
										.addComponent(fax, GroupLayout.PREFERRED_SIZE, 156, GroupLayout.PREFERRED_SIZE))
								.addComponent(email, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE)
								.addComponent(homepage, GroupLayout.PREFERRED_SIZE, 318, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Each row aligns its label and fields on the text baseline, and the rows are stacked with
		// related gaps.
		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING)
				.addGroup(layout.createSequentialGroup().addContainerGap()
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(label_telefon).addComponent(telefon1, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(telefon2, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(label_mobil).addComponent(mobil, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
								.addComponent(fax, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(label_email).addComponent(email, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
						.addGroup(layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
								.addComponent(label_homepage).addComponent(homepage, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	private csTextField email;
	private csTextField fax;
	private csTextField homepage;
	private csTextField mobil;
	private csTextField telefon1;
	private csTextField telefon2;
}
