/*
 * Option panel that the evaluation reads through its getters while it runs; nothing is stored. The
 * date field starts empty, the article list starts on and zero totals start off.
 */
package pelbeNia.Statistikoptionen;

import pelbeNia.Steuerelemente.csTextField;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Option panel of the inventory evaluation: the inventory date, whether every article is listed
 * and whether articles with zero totals are included.
 */
public class csStat_Inventurauswertung extends JPanel {

	public csStat_Inventurauswertung() {
		initComponents();
	}

	/** The date as typed, in the form dd.MM.yyyy. */
	public String getDatum() {
		// Spaces around the text are removed before it is returned; the date form is not checked
		// here.
		return datum.getText().trim();
	}

	public void setDatum(String Datum) {
		datum.setText(Datum);
	}

	/** true lists every article, false prints the totals only. */
	public Boolean getListe() {
		return check_liste.isSelected();
	}

	public Boolean getCheck_nullsummen() {
		// true includes articles whose totals are zero; the box is off by default.
		return check_nullsummen.isSelected();
	}

	private void initComponents() {
		setBorder(null);
		// One column with as many rows as there are components, and 6 pixels between the rows.
		JPanel mainpanel = new JPanel(new GridLayout(0, 1, 0, 6));
		mainpanel.setOpaque(false);
		JLabel jLabel6 = new JLabel("Auswertungsoptionen");
		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));
		JLabel jLabel1 = new JLabel("Inventurdatum:");
		jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		datum.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		datum.setName("Datum"); // NOI18N
		check_liste.setText("Artikelliste ausgeben");
		check_liste.setSelected(true);
		check_liste.setOpaque(false);
		check_nullsummen.setText("Artikel mit Nullsummen ausgeben");
		check_nullsummen.setOpaque(false);
		mainpanel.add(jLabel6);
		mainpanel.add(jLabel1);
		mainpanel.add(datum);
		mainpanel.add(check_liste);
		mainpanel.add(check_nullsummen);
		setLayout(new java.awt.BorderLayout());
		// At NORTH the rows keep their preferred height instead of stretching over the whole
		// panel.
		add(mainpanel, java.awt.BorderLayout.NORTH);
	}

	// Variables declaration
	private final csTextField datum = new csTextField();
	private final JCheckBox check_liste = new JCheckBox();
	private final JCheckBox check_nullsummen = new JCheckBox();
	// End of variables declaration
}
