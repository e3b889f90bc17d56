/*
 * Builds two identical option blocks with bereich, one for services and one for sales, and exposes
 * every widget through a getter that reads its current state. All boxes start checked and both
 * combos start on AMA. disableSalonZahlen turns off the salon-wide boxes of both blocks, and
 * nothing here turns them back on.
 */
package pelbeNia.Statistikoptionen;

import java.awt.GridLayout;

import javax.swing.BorderFactory;
import javax.swing.BoxLayout;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;

/**
 * Option panel of the staff revenue evaluation, one block for services (DL) and one for sales
 * (VK): whether the block is printed, AMA or LMA, the structure part and the three salon parts.
 */
public class csStat_Umsatzstatistik extends JPanel {

	public csStat_Umsatzstatistik() {
		initComponents();
	}

	public Boolean getDL_Ausgabe() { return dl_ausgabe.isSelected(); }
	/**
	 * Same mapping as in the monthly comparison: index 1 gives "lma", anything else gives "ama".
	 */
	public String getDL_AMALMA() { return dl_amalma.getSelectedIndex() == 1 ? "lma" : "ama"; }
	public Boolean getDL_Struktur() { return dl_struktur.isSelected(); }
	public Boolean getDL_Salonzahlen() { return dl_salonzahlen.isSelected(); }
	public Boolean getDL_Salonumsatz() { return dl_salonumsatz.isSelected(); }
	public Boolean getDL_Salonstruktur() { return dl_salonstruktur.isSelected(); }
	public Boolean getVK_Ausgabe() { return vk_ausgabe.isSelected(); }
	public String getVK_AMALMA() { return vk_amalma.getSelectedIndex() == 1 ? "lma" : "ama"; }
	public Boolean getVK_Struktur() { return vk_struktur.isSelected(); }
	public Boolean getVK_Salonzahlen() { return vk_salonzahlen.isSelected(); }
	public Boolean getVK_Salonumsatz() { return vk_salonumsatz.isSelected(); }
	public Boolean getVK_Salonstruktur() { return vk_salonstruktur.isSelected(); }

	/** Clears and locks every salon-wide option, for users who may only see their own figures. */
	public void disableSalonZahlen() {
		// Clearing before disabling matters: a disabled box still reports its checked state, so
		// without setSelected(false) the salon getters would keep returning true.
		for (JCheckBox cb : new JCheckBox[] { dl_salonzahlen, dl_salonumsatz, dl_salonstruktur,
				vk_salonzahlen, vk_salonumsatz, vk_salonstruktur }) {
			cb.setSelected(false);
			cb.setEnabled(false);
		}
	}

	/**
	 * Gives the passed widgets, which already exist, their texts, model and start state, and lays
	 * them out in one column. It works on the fields directly and is called once per block.
	 */
	private JPanel bereich(String Titel, JCheckBox ausgabe, JComboBox<String> amalma, JCheckBox struktur,
			JCheckBox salonzahlen, JCheckBox salonumsatz, JCheckBox salonstruktur) {
		JPanel panel = new JPanel(new GridLayout(0, 1, 0, 4));
		panel.setBorder(BorderFactory.createEmptyBorder(12, 10, 0, 10));
		JLabel label = new JLabel(Titel);
		label.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		panel.add(label);
		ausgabe.setText(Titel + " ausgeben");
		// The order of this model decides which index getDL_AMALMA and getVK_AMALMA map to lma.
		amalma.setModel(new DefaultComboBoxModel<>(new String[] { "Ausgabe nach AMA", "Ausgabe nach LMA" }));
		struktur.setText("Struktur ausgeben");
		salonzahlen.setText("Salonzahlen ausgeben");
		salonumsatz.setText("Salonumsatz ausgeben");
		salonstruktur.setText("Salonstruktur ausgeben");
		// The combo is not in this list and starts on its first entry, AMA.
		for (JCheckBox cb : new JCheckBox[] { ausgabe, struktur, salonzahlen, salonumsatz, salonstruktur }) {
			cb.setSelected(true);
			cb.setOpaque(false);
		}
		panel.add(ausgabe);
		panel.add(amalma);
		panel.add(struktur);
		panel.add(salonzahlen);
		panel.add(salonumsatz);
		panel.add(salonstruktur);
		return panel;
	}

	private void initComponents() {
		setBorder(null);
		// The heading and the two blocks are stacked from top to bottom.
		setLayout(new BoxLayout(this, BoxLayout.Y_AXIS));
		JLabel jLabel6 = new JLabel("Auswertungsoptionen");
		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setBorder(BorderFactory.createEmptyBorder(10, 5, 1, 1));
		add(jLabel6);
		add(bereich("DL-Umsatz", dl_ausgabe, dl_amalma, dl_struktur, dl_salonzahlen, dl_salonumsatz, dl_salonstruktur));
		add(bereich("VK-Umsatz", vk_ausgabe, vk_amalma, vk_struktur, vk_salonzahlen, vk_salonumsatz, vk_salonstruktur));
	}

	// Variables declaration
	private final JCheckBox dl_ausgabe = new JCheckBox();
	private final JComboBox<String> dl_amalma = new JComboBox<>();
	private final JCheckBox dl_struktur = new JCheckBox();
	private final JCheckBox dl_salonzahlen = new JCheckBox();
	private final JCheckBox dl_salonumsatz = new JCheckBox();
	private final JCheckBox dl_salonstruktur = new JCheckBox();
	private final JCheckBox vk_ausgabe = new JCheckBox();
	private final JComboBox<String> vk_amalma = new JComboBox<>();
	private final JCheckBox vk_struktur = new JCheckBox();
	private final JCheckBox vk_salonzahlen = new JCheckBox();
	private final JCheckBox vk_salonumsatz = new JCheckBox();
	private final JCheckBox vk_salonstruktur = new JCheckBox();
	// End of variables declaration
}
