/*
 * Swing panel for entering an address: salutation, first and last name, street and house number,
 * postal code and town, plus a hidden label that carries a record number. Callers fill and read it
 * through setter and getter pairs that write or return the text of each field, while the
 * salutation is matched against the combo box items. Focus given to the panel goes on to the
 * first-name field, and Enter in the salutation box moves focus onward unless the panel's name
 * contains NoFocus.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import java.awt.event.KeyEvent;

import javax.swing.JPanel;

/**
 * Eingabemaske für Adressdaten z.B. Adresse zu einem Kunden
 * 
 */
public class csAdresseingabe extends JPanel {

	/**
	 * The Satznr label only carries the record number; hidden, it stays out of view while
	 * setSatzNr and getSatzNr keep working on its text.
	 */
	public csAdresseingabe() {
		initComponents();
		Satznr.setVisible(false);
	}

	/**
	 * Focus goes to the first-name field only when it is enabled; otherwise the call does nothing,
	 * and the panel itself does not request focus either.
	 */
	@Override
	public void requestFocus() {
		if (this.vorname.isEnabled()) {
			this.vorname.requestFocus();
		}
	}

	/**
	 * Selects the first item whose text equals the argument; if none matches, including for null,
	 * the current selection stays as it was.
	 */
	public void setAnrede(String Anrede) {
		for (int i = 0; i < this.anrede.getItemCount(); i++) {
			String tmp = this.anrede.getItemAt(i).toString();
			if (tmp.equals(Anrede)) {
				this.anrede.setSelectedIndex(i);
				break;
			}
		}
	}

	/**
	 * Returns the selected item's text, so an item must be selected when this is called.
	 */
	public String getAnrede() {
		return this.anrede.getSelectedItem().toString();
	}

	public String getVorname() {
		return vorname.getText();
	}

	public String getNachname() {
		return nachname.getText();
	}

	public String getStraße() {
		return this.straße.getText();
	}

	public String getPLZ() {
		return this.plz.getText();
	}

	public String getHausnummer() {
		return this.hausnummer.getText();
	}

	public String getOrt() {
		return this.ort.getText();
	}

	public void setVorname(String Vorname) {
		this.vorname.setText(Vorname);
	}

	public void setSatzNr(String SatzNr) {
		this.Satznr.setText(SatzNr);
	}

	public String getSatzNr() {
		return this.Satznr.getText();
	}

	public void setNachname(String Nachname) {
		this.nachname.setText(Nachname);
	}

	public void setStraße(String Straße) {
		this.straße.setText(Straße);
	}

	public void setHausnummer(String Hausnummer) {
		this.hausnummer.setText(Hausnummer);
	}

	public void setPLZ(String PLZ) {
		this.plz.setText(PLZ);
	}

	public void setOrt(String Ort) {
		this.ort.setText(Ort);
	}

	/**
	 * This method is called from within the constructor to initialize the form.
	 */
	@SuppressWarnings("unchecked")
	// <editor-fold defaultstate="collapsed" desc="Generated Code">
	private void initComponents() {

		// All components are created before any is configured, because the listeners and the
		// layout below refer to them.
		anrede = new javax.swing.JComboBox<String>();
		jLabel1 = new javax.swing.JLabel();
		jLabel2 = new javax.swing.JLabel();
		vorname = new csTextField();
		nachname = new csTextField();
		jLabel3 = new javax.swing.JLabel();
		straße = new csTextField();
		hausnummer = new csTextField();
		jLabel4 = new javax.swing.JLabel();
		plz = new csTextField();
		ort = new csTextField();
		Satznr = new javax.swing.JLabel();

		setBorder(null);
		// Focus reaching the panel is handed on to the first-name field through formFocusGained.
		addFocusListener(new java.awt.event.FocusAdapter() {
			public void focusGained(java.awt.event.FocusEvent evt) {
				formFocusGained(evt);
			}
		});
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				formMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				formMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				formMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				formMouseReleased(evt);
			}
		});

		// The combo is filled with the strings Item 1 to Item 4; setAnrede can only select among
		// items present in the model at call time, and anrede is protected so subclasses can reach
		// it.
		anrede.setModel(new javax.swing.DefaultComboBoxModel<String>(new String[] { "Item 1", "Item 2", "Item 3",
				"Item 4" }));
		anrede.addKeyListener(new java.awt.event.KeyAdapter() {
			public void keyPressed(java.awt.event.KeyEvent evt) {
				anredeKeyPressed(evt);
			}
		});

		jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel1.setText("Anrede:");

		jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel2.setText("Vorname / Nachname:");

		jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel3.setText("Straße / Hausnummer:");

		jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		jLabel4.setText("PLZ / Ort:");

		plz.setMinimumSize(new java.awt.Dimension(81, 28));

		// This text shows only until setSatzNr writes the record number.
		Satznr.setText("jLabel5");

		// Horizontally, each row is a 150-wide label followed by its fields: first and last name
		// at 156 each; salutation at 117, with a growing gap pushing the record number (64 wide)
		// to the right; street at 260 with the house number taking the rest; postal code at 79
		// with the town stretching.
		org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false).add(
								layout.createSequentialGroup().add(jLabel2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(vorname,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 156,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(nachname,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 156,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(
								layout.createSequentialGroup().add(jLabel1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(anrede,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 117,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE).add(Satznr,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 64,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).add(
								layout.createSequentialGroup().add(jLabel3, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(straße,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 260,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(hausnummer,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 1, Short.MAX_VALUE)).add(
								layout.createSequentialGroup().add(jLabel4, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
										150, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(plz,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 79,
										org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(
										org.jdesktop.layout.LayoutStyle.RELATED).add(ort,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
										org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))).addContainerGap(
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
		// Vertically, the rows stack in order salutation, name, street, postal code; each row
		// aligns label and fields on the text baseline, and a growing gap below the last row takes
		// up any extra height.
		layout.setVerticalGroup(layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING).add(
				layout.createSequentialGroup().addContainerGap().add(
						layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel1).add(anrede,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(Satznr)).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(
						layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel2).add(vorname,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(nachname,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(
						layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel3).add(straße,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(hausnummer,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addPreferredGap(
						org.jdesktop.layout.LayoutStyle.RELATED).add(
						layout.createParallelGroup(org.jdesktop.layout.GroupLayout.BASELINE).add(jLabel4).add(plz,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).add(ort,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE,
								org.jdesktop.layout.GroupLayout.DEFAULT_SIZE,
								org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)).addContainerGap(
						org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}// </editor-fold>

	private void formMouseExited(java.awt.event.MouseEvent evt) {
	}

	private void formMouseEntered(java.awt.event.MouseEvent evt) {
	}

	private void formMousePressed(java.awt.event.MouseEvent evt) {
	}

	private void formMouseReleased(java.awt.event.MouseEvent evt) {
	}

	/**
	 * Same forwarding as requestFocus, but triggered by the focus event when the panel itself
	 * gains focus.
	 */
	private void formFocusGained(java.awt.event.FocusEvent evt) {
		if (this.vorname.isEnabled()) {
			this.vorname.requestFocus();
		}
	}

	/**
	 * Enter moves focus to whatever CBasis.findNextFocus returns; a panel whose name contains
	 * NoFocus suppresses this, an unnamed panel always moves on, and other keys are left to the
	 * combo box.
	 */
	private void anredeKeyPressed(java.awt.event.KeyEvent evt) {
		if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
			if (getName() != null) {
				if (!getName().contains("NoFocus")) {
					CBasis.findNextFocus().requestFocus();
				}
			} else {
				CBasis.findNextFocus().requestFocus();
			}
		}
	}

	// Variables declaration
	private javax.swing.JLabel Satznr;
	/**
	 * anrede and the first two labels are protected, so subclasses can change the salutation items
	 * and the label texts.
	 */
	protected javax.swing.JComboBox<String> anrede;
	private csTextField hausnummer;
	protected javax.swing.JLabel jLabel1;
	protected javax.swing.JLabel jLabel2;
	private javax.swing.JLabel jLabel3;
	private javax.swing.JLabel jLabel4;
	private csTextField nachname;
	private csTextField ort;
	private csTextField plz;
	private csTextField straße;
	private csTextField vorname;
	// End of variables declaration
}
