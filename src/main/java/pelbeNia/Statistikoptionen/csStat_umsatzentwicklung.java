/*
 * Builds a Swing options panel for a revenue statistic. A heading and a preset combo box sit above
 * a sub-panel that holds three label-and-combo pairs: AMA/LMA output, evaluation type and revenue
 * type. Callers read the choices through getters, which return either the displayed item text
 * (getAuswertungsArt, getUmsatzArt) or a short code (getAMALMA). The setDarf_ methods only store
 * flags in fields. The constructor creates all components in initComponents before anything else,
 * and every getter relies on that.
 */
package pelbeNia.Statistikoptionen;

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

public class csStat_umsatzentwicklung extends JPanel {

	/**
	 * Option flags: the first five start true and the two "frei" flags start false. Each one
	 * changes only through its matching setter.
	 */
	private boolean Darf_einzelmonat=true;
	private boolean Darf_freierzeitraum=true;
	private boolean Darf_vonbismonat=true;
	private boolean Darf_einzeljahr=true;
	private boolean Darf_vonbisjahr=true;
	private boolean Darf_monatfrei=false;
	private boolean Darf_jahrfrei=false;
	/**
	 * Creates new form csStat_umsatzentwicklung
	 */
	public csStat_umsatzentwicklung() {
		// Must run before any getter is called, because every combo field stays null until
		// initComponents assigns it.
		initComponents();
	}
	public void setDarf_einzelmonat(boolean Wert)
	 {
	    Darf_einzelmonat=Wert;
	 }
	public void setDarf_freierzeitraum(boolean Wert) {
		Darf_freierzeitraum=Wert;
		
	}
	public void setDarf_vonbismonat(boolean Wert) {
		Darf_vonbismonat=Wert;
		
	}
	public void setDarf_einzeljahr(boolean Wert)
	{
	 Darf_einzeljahr=Wert;
	}
	public void setDarf_vonbisjahr(boolean Wert)
	{
	 Darf_vonbisjahr=Wert;
	}
	public void setDarf_monatfrei(boolean Wert)
	{
		Darf_monatfrei=Wert;
	}
	public String getAuswertungsArt() {
		// Returns the shown text of the selection. A DefaultComboBoxModel built from an array
		// preselects its first entry, so this gives "Gesamtumsatz" until the user picks something
		// else.
		return combo_art.getSelectedItem().toString();
	}
	public String getUmsatzArt() {
		// As with getAuswertungsArt, the first entry is preselected, so the default result is
		// "DL-Umsatz und VK-Umsatz".
		return combo_umsatzart.getSelectedItem().toString();
	}
	public void setDarf_jahrfrei(boolean Wert)
	{
		Darf_jahrfrei=Wert;
	}
	public String getAMALMA()
	{
		String Temp="";
		// An index of -1 means nothing is selected, and the method then returns the empty string.
		if (combo_dlamalma.getSelectedIndex()<0) return Temp;
		String selected= combo_dlamalma.getItemAt(combo_dlamalma.getSelectedIndex()) ;
		// Maps the item text to a lowercase code; for example, "Ausgabe nach LMA" gives "lma".
		// Text that matches no case leaves Temp empty.
		switch (selected) {
			case "Ausgabe nach AMA":
				Temp="ama";
				break;
			case "Ausgabe nach LMA":
				Temp="lma";
				break;
			case "Ausgabe AMA und LMA":
				Temp="amalma";
				break;
			}
		return Temp;
	}
	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// Every component is created before any of them is configured, because the GroupLayout
		// definitions below refer to all of them.
		mainpanel = new JPanel();
		panel_ums_zeitraum_frei = new JPanel();
		jLabel1 = new JLabel();
		combo_dlamalma = new JComboBox<>();
		jLabel2 = new JLabel();
		combo_art = new JComboBox<>();
		jLabel3 = new JLabel();
		combo_umsatzart = new JComboBox<>();
		jLabel6 = new JLabel();
		combo_zeitraum = new JComboBox<>();

		setBorder(null);

		mainpanel.setBorder(null);

		panel_ums_zeitraum_frei.setBorder(null);

		// Style 1 is Font.BOLD. All three section labels and the heading use bold 14-point sans
		// serif.
		jLabel1.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel1.setText("Auswahl AMA / LMA");

		// These item texts must match the case labels in getAMALMA exactly, or that method returns
		// an empty code.
		combo_dlamalma.setModel(new DefaultComboBoxModel<>(new String[] { "Ausgabe nach AMA", "Ausgabe nach LMA"}));

		jLabel2.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel2.setText("Auswertung nach");

		combo_art.setModel(new DefaultComboBoxModel<>(
				new String[] { "Gesamtumsatz", "Umsatz pro Stunde"}));

		jLabel3.setFont(new java.awt.Font("sansserif", 1, 14)); // NOI18N
		jLabel3.setText("Umsatzauswahl");

		combo_umsatzart.setModel(new DefaultComboBoxModel<>(
				new String[] { "DL-Umsatz und VK-Umsatz", "Nur DL-Umsatz", "Nur VK-Umsatz"}));

		GroupLayout jPanel5Layout = new GroupLayout(panel_ums_zeitraum_frei);
		panel_ums_zeitraum_frei.setLayout(jPanel5Layout);
		// Labels and combos share one column between container gaps. Each combo can shrink to 0,
		// prefers 342 px and can stretch to any width.
		jPanel5Layout.setHorizontalGroup(
				jPanel5Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup()
						.addContainerGap()
						.addGroup(jPanel5Layout.createParallelGroup(Alignment.LEADING)
								.addComponent(combo_dlamalma, 0, 342, Short.MAX_VALUE)
								.addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(combo_art, 0, 342, Short.MAX_VALUE)
								.addComponent(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE)
								.addComponent(combo_umsatzart, 0, 342, Short.MAX_VALUE)
								.addComponent(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
										Short.MAX_VALUE))
						.addContainerGap()));
		// Stacks the pairs from top to bottom: 52 px above the first label, a related gap between
		// each label and its combo, and 18 px between pairs. A trailing gap that prefers 331 px
		// absorbs any extra height.
		jPanel5Layout.setVerticalGroup(
				jPanel5Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel5Layout.createSequentialGroup()
						.addGap(52, 52, 52).addComponent(jLabel1)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(combo_dlamalma,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18).addComponent(jLabel2)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(combo_art, GroupLayout.PREFERRED_SIZE,
								GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addGap(18, 18, 18).addComponent(jLabel3)
						.addPreferredGap(ComponentPlacement.RELATED).addComponent(combo_umsatzart,
								GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
						.addContainerGap(331, Short.MAX_VALUE)));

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
		// The heading, the preset combo and the sub-panel all span the full width of mainpanel.
		jPanel3Layout.setHorizontalGroup(
				jPanel3Layout.createParallelGroup(Alignment.LEADING).addComponent(jLabel6, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
				.addComponent(combo_zeitraum, 0, 354, Short.MAX_VALUE)
				.addComponent(panel_ums_zeitraum_frei, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
						Short.MAX_VALUE));
		// The sub-panel comes last with a maximum of Short.MAX_VALUE, so it takes all the height
		// left below the heading and the preset combo.
		jPanel3Layout.setVerticalGroup(jPanel3Layout.createParallelGroup(Alignment.LEADING).addGroup(jPanel3Layout
				.createSequentialGroup().addContainerGap().addComponent(jLabel6)
				.addPreferredGap(ComponentPlacement.UNRELATED)
				.addComponent(combo_zeitraum, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
						GroupLayout.PREFERRED_SIZE)
				.addPreferredGap(ComponentPlacement.RELATED).addComponent(panel_ums_zeitraum_frei,
						GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		// The panel itself holds only mainpanel, which fills it in both directions.
		GroupLayout layout = new GroupLayout(this);
		setLayout(layout);
		layout.setHorizontalGroup(
				layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
		layout.setVerticalGroup(
				layout.createParallelGroup(Alignment.LEADING).addComponent(mainpanel, GroupLayout.DEFAULT_SIZE,
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
	}// </editor-fold>//GEN-END:initComponents

private void combo_zeitraumActionPerformed(ActionEvent evt) {//GEN-FIRST:event_combo_zeitraumActionPerformed
	
	// An index of -1 (no selection) ends the handler before getItemAt is read.
	if((combo_zeitraum.getSelectedIndex()<0)) return;
	String selected= combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex()) ;
	// Branches on the selected item's text. Each listed case only breaks, so no state changes
	// here.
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
	public String getVondatum() {
		// Starts empty and is returned unchanged, because none of the branches below assigns it.
		String temp="";
		String selected= combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex()) ;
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
		return temp;
	}
	public String getBisdatum() {
		String temp="";
		// Looks up the selected entry by index as getVondatum does, and returns temp, which no
		// branch changes.
		String selected= combo_zeitraum.getItemAt(combo_zeitraum.getSelectedIndex()) ;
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
		return temp;
	}

	// Variables declaration//GEN-BEGIN:variables
	private JComboBox<String> combo_art;
	/**
	 * AMA/LMA choice that getAMALMA turns into a code.
	 */
	private JComboBox<String> combo_dlamalma;
	/**
	 * Revenue type, returned as display text by getUmsatzArt.
	 */
	private JComboBox<String> combo_umsatzart;
	/**
	 * Preset selection that drives the action listener and is read by getVondatum and getBisdatum.
	 */
	private JComboBox<String> combo_zeitraum;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel6;
	private JPanel mainpanel;
	/**
	 * Sub-panel holding the three label-and-combo pairs, placed below combo_zeitraum.
	 */
	private JPanel panel_ums_zeitraum_frei;
	// End of variables declaration//GEN-END:variables
}
