/*
 * Edits and stores one employee's access level for one area, shown as a labelled slider with the
 * level name beside it. The caller sets the area key and, where needed, setMaxStufe(2). init then
 * loads the stored level into the slider, and save writes the slider's current level back, so init
 * must run before save. getStufe and setStufe translate between slider positions and stored
 * levels, which are not in the same order.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.personen_data;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JSlider;

/**
 * One line of the staff access rights: the area name, a slider and the chosen level. The level is
 * stored per employee and area in personen_berechtigungen.pber_stufe: 0 no access, 1 full access,
 * 2 restricted access. The slider runs from no access over restricted to full access; areas with
 * setMaxStufe(1) only know no and full access.
 */
public class csBerechtigungsregler extends JPanel {

	/**
	 * Indexed by stored level, not by slider position: index 2, restricted, sits in the middle of
	 * the slider.
	 */
	private static final String[] TEXTE = {"Kein Zugriff", "Vollzugriff", "Eingeschr\u00e4nkt"};

	private String Berechtigung = "";
	private int MaxStufe = 1;
	private int PersSatzNr;

	/**
	 * Creates new form csBerechtigungsregler
	 */
	public csBerechtigungsregler() {
		initComponents();
		setMaxStufe(1);
		// Keeps the level text in step with the slider while the user drags it; the text stays
		// empty until init calls setStufe.
		regler.addChangeListener(e -> stufe.setText(TEXTE[getStufe()]));
	}

	/**
	 * Area key as stored in pber_bereich, e.g. "Kundenverwaltung".
	 */
	public void setBerechtigung(String Berechtigung) {
		this.Berechtigung = Berechtigung;
	}

	public void setLabel(String Label) {
		bezeichnung.setText(Label);
	}

	/**
	 * 1 allows no and full access, 2 adds restricted access.
	 */
	public void setMaxStufe(int MaxStufe) {
		this.MaxStufe = MaxStufe;
		// With MaxStufe 2 the slider gets three positions, 0 to 2; with 1 it has two.
		regler.setMaximum(MaxStufe);
	}

	/**
	 * Slider position 0 is level 0, the top position is level 1 and a middle position level 2.
	 */
	private int getStufe() {
		int pos = regler.getValue();
		// Example with MaxStufe 2: position 1 gives level 2 and position 2 gives level 1; with
		// MaxStufe 1 no position yields 2.
		return pos == 0 ? 0 : (pos == MaxStufe ? 1 : 2);
	}

	private void setStufe(int Stufe) {
		// Inverse of getStufe. With MaxStufe 1 a stored 2 lands on position 1 and so reads back as
		// full access.
		regler.setValue(Stufe == 0 ? 0 : (Stufe == 1 || MaxStufe == 1 ? MaxStufe : 1));
		// Set here as well because the slider fires no change event when it already stands at the
		// target position.
		stufe.setText(TEXTE[getStufe()]);
	}

	/**
	 * Loads the level of employee PersSatzNr for this area.
	 */
	public void init(int PersSatzNr) {
		this.PersSatzNr = PersSatzNr;
		setStufe(personen_data.getBerechtigungsstufe(PersSatzNr, Berechtigung));
	}

	/**
	 * Stores the shown level for the employee loaded last by init.
	 */
	public void save() {
		try {
			PreparedStatement ps = MySQLConnection.GetStatement("Replace Into personen_berechtigungen (anwid, gesch, pber_perssatznr, pber_bereich, pber_stufe) values (?,?,?,?,?)");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, PersSatzNr);
			ps.setString(4, Berechtigung);
			ps.setInt(5, getStufe());
			ps.execute();
			ps.close();
		} catch (SQLException ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	@Override
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		// JPanel.setEnabled does not reach child components, so the slider is switched explicitly.
		regler.setEnabled(enabled);
	}

	private void initComponents() {
		bezeichnung = new JLabel();
		regler = new JSlider(0, 1, 0);
		stufe = new JLabel();

		setOpaque(false);
		setLayout(new BorderLayout(10, 0));
		bezeichnung.setFont(new Font("sansserif", 0, 12)); // NOI18N
		bezeichnung.setPreferredSize(new Dimension(230, 25));
		add(bezeichnung, BorderLayout.WEST);
		regler.setOpaque(false);
		regler.setSnapToTicks(true);
		regler.setMajorTickSpacing(1);
		regler.setPaintTicks(true);
		add(regler, BorderLayout.CENTER);
		stufe.setFont(new Font("sansserif", 1, 12)); // NOI18N
		stufe.setPreferredSize(new Dimension(100, 25));
		add(stufe, BorderLayout.EAST);
	}

	private JLabel bezeichnung;
	private JSlider regler;
	private JLabel stufe;
}
