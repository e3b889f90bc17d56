/*
 * Builds a Swing panel for choosing a date range. A heading and a preset combo box sit above a
 * sub-panel with "Von:" and "Bis:" labels beside two csTextField date fields. The getters and
 * setters pass text straight to and from those fields without parsing it, so callers get whatever
 * was typed or last set. The constructor runs initComponents, and it must finish before any getter
 * or setter is used, since the fields are null until then.
 */
package pelbeNia.Statistikoptionen;

import pelbeNia.Steuerelemente.csTextField;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.BorderFactory;
import javax.swing.DefaultComboBoxModel;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;

public class csStat_vonbisZeitraum extends JPanel {

	/**
	 * Creates new form csStat_vonbisZeitraum
	 */
	public csStat_vonbisZeitraum() {
		initComponents();
	}
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		mainpanel = new JPanel();
		panel_ums_zeitraum_frei = new JPanel();
		jLabel1 = new JLabel();
		jLabel2 = new JLabel();
		vondatum = new csTextField();
		bisdatum = new csTextField();
		jLabel6 = new JLabel();
		combo_zeitraum = new JComboBox<>();

		setBorder(null);

		mainpanel.setBorder(null);

		panel_ums_zeitraum_frei.setBorder(null);

		// Bold 18-point, and right-aligned so that the label text ends next to its date field.
		jLabel1.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel1.setText("Von:");

		jLabel2.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
		jLabel2.setText("Bis:");

		// Both fields start with identical text, so getVonDatum and getBisDatum return equal
		// strings until one of them is changed.
		vondatum.setText("31.12.2018");
		vondatum.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		vondatum.setName("Datum"); // NOI18N

		bisdatum.setText("31.12.2018");
		bisdatum.setFont(new java.awt.Font("sansserif", 1, 18)); // NOI18N
		bisdatum.setName("Datum"); // NOI18N

		GroupLayout jPanel5Layout = new GroupLayout(panel_ums_zeitraum_frei);
		panel_ums_zeitraum_frei.setLayout(jPanel5Layout);
		// The non-resizable parallel groups (the false argument) size each column to its widest
		// preferred member and stretch the other member to match. As a result, both labels and
		// both fields line up: labels prefer 154 px, fields prefer 117 px, with an 18 px gap
		// between the columns.
		jPanel5Layout.setHorizontalGroup(
				jPanel5Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, 154, Short.MAX_VALUE)
								.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addGap(18, 18, 18)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING, false)
								.addComponent(vondatum, GroupLayout.DEFAULT_SIZE, 117, Short.MAX_VALUE)
								.addComponent(bisdatum, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// BASELINE groups align each label's text with the text of its field. A 63 px gap above
		// the first row and a trailing gap that prefers 431 px take up the remaining height.
		jPanel5Layout.setVerticalGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
				.addGroup(jPanel5Layout.createSequentialGroup().addGap(63, 63, 63)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel1)
								.addComponent(vondatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
										GroupLayout.PREFERRED_SIZE))
						.addPreferredGap(ComponentPlacement.RELATED)
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.BASELINE).addComponent(jLabel2).addComponent(
								bisdatum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
						.addContainerGap(431, Short.MAX_VALUE)));

		jLabel6.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel6.setText("Auswertungsoptionen");
		jLabel6.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 1));

		combo_zeitraum.setModel(new DefaultComboBoxModel<>(new String[] { "Standardeinstellungen",
				"Gespeicherte Einstellungen", "Individuelle Einstellungen" }));
		// Passes every selection change on to combo_zeitraumActionPerformed.
		combo_zeitraum.addActionListener(new ActionListener() {
			@Override
			public void actionPerformed(ActionEvent evt) {
				combo_zeitraumActionPerformed(evt);
			}
		});

		GroupLayout jPanel3Layout = new GroupLayout(mainpanel);
		mainpanel.setLayout(jPanel3Layout);
		jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel6, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(combo_zeitraum, 0, 354, Short.MAX_VALUE)
				.addComponent(panel_ums_zeitraum_frei, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// The sub-panel comes last with a maximum of Short.MAX_VALUE, so it fills whatever height
		// is left below the heading and the preset combo.
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout
				.createSequentialGroup().addContainerGap().addComponent(jLabel6)
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(combo_zeitraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(panel_ums_zeitraum_frei,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>
	public String getVonDatum()
	{
		return vondatum.getText();
	}
	public String getBisDatum()
	{
		return bisdatum.getText();
	}
	
	public void setVonDatum(String Vondatum)
	{
		// Replaces the field text directly, and the matching getter returns exactly this string
		// until the user edits it.
		vondatum.setText(Vondatum);
	}
	public void setBisDatum(String Bisdatum)
	{
		bisdatum.setText(Bisdatum);
	}
private void combo_zeitraumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_combo_zeitraumActionPerformed
	
	// An index of -1 (no selection) returns before getItemAt is read.
	if((combo_zeitraum.getSelectedIndex()<0)) return;
	String selected= combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex()) ;
	// Each listed case only breaks, so selecting an item changes nothing in this panel.
	switch (selected) {
	case "Einzelner Monat":
		break;
	case "Einzelnes Jahr":
		break;
	case "Freier Zeitraum":
		break;
	case "Auswahl Jahre":
		break;
	case "Auswahl Monate":
		break;
	}
}//GEN-LAST:event_combo_zeitraumActionPerformed
	
	// Variables declaration//GEN-BEGIN:variables
	private csTextField bisdatum;
	private JComboBox<String> combo_zeitraum;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel6;
	private JPanel mainpanel;
	/**
	 * Sub-panel holding the date labels and fields, placed below combo_zeitraum.
	 */
	private JPanel panel_ums_zeitraum_frei;
	/**
	 * Start-date field behind getVonDatum and setVonDatum.
	 */
	private csTextField vondatum;
	// End of variables declaration//GEN-END:variables
}
