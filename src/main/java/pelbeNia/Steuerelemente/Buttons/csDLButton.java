/*
 * Clickable row panel that shows a text label with an icon, and a right-hand strip holding a
 * favorite marker, a package marker and a formatted price. It also carries record data for its
 * owner: record number, position, kinds and price. setStyle switches between three looks: style 1
 * uses bevel borders, styles 2 and 3 use the theme button background, and style 3 also recolors
 * the text and keeps a persistent highlight. Mouse events on the text, package and price labels
 * all go to one set of style-aware handlers. On release, the event is re-dispatched to the panel
 * itself so that listeners on the panel react.
 */
package pelbeNia.Steuerelemente.Buttons;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csStandardContentPanel;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;

import javax.swing.BorderFactory;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.border.BevelBorder;
import javax.swing.border.EtchedBorder;

public class csDLButton extends javax.swing.JPanel {
	/**
	 * Defaults to 1, which matches the raised bevel border set in initComponents; setStyle(1)
	 * restores that border but not a background changed by styles 2 or 3.
	 */
	private int		style				= 1;
	private String	Art					= "DL";
	private String	Bezeichnung;
	private String	LKZ;
	private String	PosArt;
	private csStandardContentPanel Content;
	private JPanel	VisiblePanel;
	private double	preis;
	private int		SatzNr, Pos;
	private boolean	paket, favorit;
	/**
	 * Read only by style 3 handlers, where it keeps the brighter background through enter, exit
	 * and release.
	 */
	private boolean	highlighted;
	private JPanel buttonPanel;
	private javax.swing.JLabel Label;
	private javax.swing.JLabel label_paket;
	private javax.swing.JLabel preislabel;
	private javax.swing.JPanel panel;
	private javax.swing.JLabel label_favorit;


	public int getStyle() {
		return style;
	}
	/**
	 * Any value other than 1 to 3 is stored but changes nothing, and the hover and press handlers
	 * then do nothing either.
	 */
	public void setStyle(int style) {
		this.style = style;
		switch (style) {
		case 1:
			this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			break;
		case 2:
			this.setBorder(null);
			this.setBackground(themes.button_background);
			break;
		case 3:
			this.setBorder(null);
			this.setBackground(themes.button_background);
			this.Label.setForeground(themes.button_foreground);
			this.label_paket.setForeground(themes.button_foreground);
			this.preislabel.setForeground(themes.button_foreground);
			break;
		default:
			break;
		}
	}
	/**
	 * @param buttonPanel the buttonPanel to set
	 */
	public void setButtonPanel(JPanel buttonPanel) {
		this.buttonPanel = buttonPanel;
	}
	/**
	 * @return the buttonPanel
	 */
	public JPanel getButtonPanel() {
		return buttonPanel;
	}
	public csDLButton() {
		initComponents();
	}
	public void setArt(String Art) {
		this.Art = Art;
	}
	public String getArt() {
		return Art;
	}
	public void setPosArt(String PosArt) {
		this.PosArt = PosArt;
	}
	public String getPosArt() {
		return PosArt;
	}
	public void setLKZ(String LKZ) {
		this.LKZ = LKZ;
	}
	public void setPreis_Visible(boolean Wert) {
		preislabel.setVisible(Wert);
	}
	public void setPos(int Pos) {
		this.Pos = Pos;
	}
	public int getPos() {
		return Pos;
	}
	public void setSatzNr(int SatzNr) {
		this.SatzNr = SatzNr;
	}
	public String getText() {
		return Label.getText();
	}
	public Icon getIcon() {
		return Label.getIcon();
	}
	public int getSatzNr() {
		return SatzNr;
	}
	public String getLKZ() {
		return LKZ;
	}
	/**
	 * Keeps the raw amount for getPreis and shows the text from FormatUtil.CSWaehrung;
	 * removePreisDisplay later blanks only that text and leaves the amount.
	 */
	public void setPreis(double Preis) {
		preis = Preis;
		preislabel.setText(FormatUtil.CSWaehrung(Preis));
	}
	public double getPreis() {
		return preis;
	}
	public void removePreisDisplay() {
		preislabel.setText(null);
	}
	public void setContent(csStandardContentPanel Content) {
		this.Content = Content;
	}
	public void setVisiblePanel(JPanel VisiblePanel) {
		this.VisiblePanel = VisiblePanel;
	}
	/**
	 * Uses the record number as an icon name, so 12 looks up the theme icon named "12".
	 */
	public void setIcon(int SatzNr) {
		setIconName("" + SatzNr);
	}
	public void setIconName(String IconName) {
		Label.setIcon(themes.GetThemeColoredIcon(IconName));
	}
	public void setPaket() {
		paket = true;
		label_paket.setIcon(themes.GetThemeColoredIcon("grid_paket"));
	}
	public void removePaket() {
		paket = false;
		label_paket.setIcon(null);

	}
	public boolean isPaket() {
		return paket;
	}
	public void setFavorit() {
		favorit = true;
		label_favorit.setIcon(themes.GetThemeColoredIcon("ICO_ADR_STANDARD"));
	}
	public void removeFavorit() {
		favorit = false;
		label_favorit.setIcon(null);
	}
	public boolean isFavorit() {
		return favorit;
	}
	/**
	 * Has no effect unless style is 3. Switching on first hands buttonPanel to
	 * UIUtil.disableButtonHighlight and then brightens this panel; the flag is what the hover
	 * handlers read to keep the brighter color.
	 */
	public void setHighlighted(boolean h) {
		if (style == 3) {
			if (h) {
				UIUtil.disableButtonHighlight(buttonPanel);
				setBackground(themes.button_background.brighter());
				
			}
			else {
				setBackground(themes.button_background);
			}
			this.highlighted = h;
		}
	}
	/**
	 * Also disables the text label, which is what the style 1 and 2 hover and press effects check
	 * before changing the look.
	 */
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
		this.Label.setEnabled(enabled);
	}
	/**
	 * The text is built from LKZ at the time of this call, so setLKZ must come first; a later
	 * setLKZ does not update the label.
	 */
	public void setBezeichnung(String Bezeichnung) {
		this.Bezeichnung = Bezeichnung;
		Label.setText(LKZ + " " + Bezeichnung);
	}
	public String getBezeichnung() {
		return Bezeichnung;
	}
	
	/**
	 * In styles 1 and 2 this reacts only while the label is enabled; style 3 always reacts and
	 * keeps the brighter color when highlighted.
	 */
	private void mouseEntered() {
		switch (style) {
		case 1:
			if (this.Label.isEnabled()) {
				this.setBorder(BorderFactory.createEtchedBorder(EtchedBorder.RAISED));
			}
			break;
		case 2:
			if (this.Label.isEnabled()) {
				this.setBackground(themes.button_background.darker());
			}
			break;
		case 3:
			if (highlighted) {
				this.setBackground(themes.button_background.brighter());
			}
			else {
				this.setBackground(themes.button_background.darker());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * In style 3 both branches brighten, so a press looks the same whether or not the button is
	 * highlighted.
	 */
	private void mousePressed() {
		switch (style) {
		case 1:
			if (this.Label.isEnabled()) {
				this.setBorder(BorderFactory.createBevelBorder(BevelBorder.LOWERED));
			}
			break;
		case 2:
			if (this.Label.isEnabled()) {
				this.setBackground(themes.button_background.brighter());
			}
			break;
		case 3:
			if (highlighted) {
				this.setBackground(themes.button_background.brighter());
			}
			else {
				this.setBackground(themes.button_background.brighter());
			}
			break;
		default:
			break;
		}
	}
	
	/**
	 * Restores the resting look of the current style; in style 3 a highlighted button keeps the
	 * brighter color.
	 */
	private void mouseExited() {
		switch (style) {
		case 1:
			this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			break;
		case 2:
			this.setBackground(themes.button_background);
			break;
		case 3:
			if (highlighted) {
				this.setBackground(themes.button_background.brighter());
			}
			else
			{
				this.setBackground(themes.button_background);
			}
			break;
		default:
			break;
		}
}
	
	private void mouseReleased(java.awt.event.MouseEvent evt) {
		switch (style) {
		case 1:
			this.setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
			break;
		case 2:
			this.setBackground(themes.button_background);
			break;
		case 3:
			if (highlighted) {
				this.setBackground(themes.button_background.brighter());
			}
			else {
				this.setBackground(themes.button_background);
			}
			break;
		default:
			break;
		}
		// The child labels have their own listeners, so their events do not reach this panel by
		// themselves. Forwarding here lets listeners on the panel see the release, but only while
		// the panel is enabled.
		if (super.isEnabled()) {
			super.dispatchEvent(evt);
		}
			// In style 3 every release makes this the highlighted button through setHighlighted,
			// even when the panel is disabled.
			if (style == 3) {
				setHighlighted(true);
			}
	}
	
	/**
	 * The text label fills the center, and a 150-pixel-wide transparent strip sits to the east
	 * with the favorite icon west, the package icon center and the price east. The text and price
	 * set here stay shown until setBezeichnung and setPreis replace them.
	 */
	private void initComponents() {
		setBackground(new Color(219, 216, 216));
		setBorder(BorderFactory.createBevelBorder(BevelBorder.RAISED));
		Label = new javax.swing.JLabel();
		// Font style 1 is Font.BOLD.
		Label.setFont(new Font("sansserif", 1, 14));
		Label.setText("Waschen / Schneiden / Fönen");
		Label.setBorder(BorderFactory.createEmptyBorder(2, 5, 2, 2));
		Label.setIconTextGap(10);
		Label.setName("Farbschema");
		// The text, package and price labels each route the same four mouse events to the shared
		// handlers, so the whole row reacts as one button.
		Label.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				LabelMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				LabelMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				LabelMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				LabelMouseReleased(evt);
			}
		});

		this.setLayout(new java.awt.BorderLayout(0, 0));
		add(Label, java.awt.BorderLayout.CENTER);

		panel = new javax.swing.JPanel();
		panel.setPreferredSize(new java.awt.Dimension(150, 10));
		panel.setOpaque(false);
		panel.setName("Farbschema");
		this.add(panel, java.awt.BorderLayout.EAST);
		panel.setLayout(new java.awt.BorderLayout(0, 0));

		label_paket = new javax.swing.JLabel();
		label_paket.setMinimumSize(new java.awt.Dimension(40, 0));
		panel.add(label_paket, java.awt.BorderLayout.CENTER);
		label_paket.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
		label_paket.setBorder(BorderFactory.createEmptyBorder(1, 5, 1, 10));
		label_paket.setMaximumSize(new java.awt.Dimension(40, 40));
		label_paket.setName("Farbschema");
		label_paket.setPreferredSize(new java.awt.Dimension(40, 40));
		label_paket.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				label_paketMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				label_paketMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				label_paketMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				label_paketMouseReleased(evt);
			}
		});

		preislabel = new javax.swing.JLabel();
		preislabel.setName("Farbschema");
		panel.add(preislabel, java.awt.BorderLayout.EAST);
		preislabel.setFont(new Font("sansserif", 1, 24));
		preislabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
		preislabel.setText("1.245,41");
		preislabel.setBorder(BorderFactory.createEmptyBorder(1, 1, 1, 5));

		// Unlike the other child labels, the favorite icon gets no mouse listener, so hovering or
		// pressing over it does not run the shared handlers.
		label_favorit = new JLabel("");
		label_favorit.setMinimumSize(new Dimension(40, 40));
		label_favorit.setPreferredSize(new Dimension(40, 40));
		label_favorit.setMaximumSize(new Dimension(40, 40));
		panel.add(label_favorit, BorderLayout.WEST);
		preislabel.addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				preislabelMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				preislabelMouseExited(evt);
			}

			public void mousePressed(java.awt.event.MouseEvent evt) {
				preislabelMousePressed(evt);
			}

			public void mouseReleased(java.awt.event.MouseEvent evt) {
				preislabelMouseReleased(evt);
			}
		});

	}
	
	/**
	 * These per-label methods only forward to the shared handlers; the event itself is needed only
	 * on release, where it is re-dispatched.
	 */
	private void LabelMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered();
	}
	
	private void LabelMousePressed(java.awt.event.MouseEvent evt) {
		mousePressed();
	}
	
	private void LabelMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited();
	}
	
	private void LabelMouseReleased(java.awt.event.MouseEvent evt) {
		mouseReleased(evt);
	}
	
	private void label_paketMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered();
	}
	
	private void label_paketMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited();
	}
	
	private void label_paketMousePressed(java.awt.event.MouseEvent evt) {
		mousePressed();
	}
	
	private void label_paketMouseReleased(java.awt.event.MouseEvent evt) {
		mouseReleased(evt);
	}
	
	private void preislabelMouseEntered(java.awt.event.MouseEvent evt) {
		mouseEntered();
	}
	
	private void preislabelMouseExited(java.awt.event.MouseEvent evt) {
		mouseExited();
	}
	
	private void preislabelMousePressed(java.awt.event.MouseEvent evt) {
		mousePressed();
	}
	
	private void preislabelMouseReleased(java.awt.event.MouseEvent evt) {
		mouseReleased(evt);
	}
}
