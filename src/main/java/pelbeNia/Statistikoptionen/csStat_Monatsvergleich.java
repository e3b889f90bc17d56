/*
 * Holds one combo box that chooses AMA or LMA and turns its index into the column suffix that the
 * report uses. The panel has a BorderLayout and puts its content at NORTH, which leaves CENTER
 * free for csStat_Persuebersicht to add its group table.
 */
package pelbeNia.Statistikoptionen;

import java.awt.BorderLayout;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;

/**
 * Option panel of the monthly comparison and the summary: whether revenue is counted for the
 * employee who served (AMA) or the one who performed the service (LMA).
 */
public class csStat_Monatsvergleich extends JPanel {

	public csStat_Monatsvergleich() {
		initComponents();
	}

	/**
	 * "ama" or "lma", the suffix of the belegposition column bp_h_ama / bp_h_lma that links a
	 * position to the employee.
	 */
	public String getAMALMA() {
		// Index 1 is the second entry, "Ausgabe nach LMA"; index 0, and also -1 when nothing is
		// selected, give "ama". The entries in initComponents must keep this order.
		return combo_dlamalma.getSelectedIndex() == 1 ? "lma" : "ama";
	}

	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		mainpanel = new JPanel();
		jLabel6 = new JLabel();
		jLabel1 = new JLabel();
		combo_dlamalma = new JComboBox<>();

		setBorder(null);
		// The BorderLayout set here is what lets the subclass add its table to CENTER.
		setLayout(new BorderLayout());
		mainpanel.setBorder(null);

		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setText("Auswertungsoptionen");
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

		jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel1.setText("Auswahl AMA / LMA");

		// Entry order matters, because getAMALMA maps position 1 to lma.
		combo_dlamalma.setModel(new DefaultComboBoxModel<>(new String[] { "Ausgabe nach AMA", "Ausgabe nach LMA" }));

		GroupLayout mainLayout = new GroupLayout(mainpanel);
		mainpanel.setLayout(mainLayout);
		mainLayout.setHorizontalGroup(mainLayout.createParallelGroup(Alignment.LEADING)
				.addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addGroup(mainLayout.createSequentialGroup().addContainerGap()
						.addGroup(mainLayout.createParallelGroup(Alignment.LEADING)
								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
								.addComponent(combo_dlamalma, 0, 342, Short.MAX_VALUE))
						.addContainerGap()));
		// The container gaps at top and bottom keep the heading and the combo away from the
		// panel's edges.
		mainLayout.setVerticalGroup(mainLayout.createSequentialGroup().addContainerGap().addComponent(jLabel6)
				.addGap(18, 18, 18).addComponent(jLabel1).addPreferredGap(ComponentPlacement.RELATED)
				.addComponent(combo_dlamalma, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
				.addContainerGap());

		// At NORTH the block keeps its preferred height, and the remaining space goes to whatever
		// fills CENTER.
		add(mainpanel, BorderLayout.NORTH);
	}// </editor-fold>

	// Variables declaration
	private JComboBox<String> combo_dlamalma;
	private JLabel jLabel1;
	private JLabel jLabel6;
	private JPanel mainpanel;
	// End of variables declaration
}
