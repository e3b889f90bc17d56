/*
 * Tile panel that stacks a centered text label, an icon label and a right-aligned price label from
 * top to bottom. It also carries record data for its owner: record number, position, kinds and
 * price. setColor sets its colors and stores the background that hover darkens on enter and
 * restores on exit. Icons come from the theme, plain or tinted, chosen by record number or by
 * name.
 */
package pelbeNia.Steuerelemente.Buttons;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.Font;

import javax.swing.GroupLayout;
import javax.swing.Icon;
import javax.swing.JLabel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;

public class csDLButton_bb extends javax.swing.JPanel {
	/**
	 * Null until setColor runs; formMouseEntered calls darker() on it, so setColor must run before
	 * the tile can be hovered.
	 */
	private Color	Background;
	private String	Art	= "DL";
	private String	Bezeichnung;
	private String	LKZ;
	private String	PosArt;
	private double	preis;
	private int		SatzNr, Pos;

	/** Creates new form csDLButton_bb */
	public csDLButton_bb() {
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
		return buttontext.getText();
	}

	public Icon getIcon() {
		return buttonicon.getIcon();
	}

	public int getSatzNr() {
		return SatzNr;
	}

	public String getLKZ() {
		return LKZ;
	}

	public void setPreis(double Preis) {
		preis = Preis;
		preislabel.setText(FormatUtil.CSWaehrung(Preis));
	}

	public double getPreis() {
		return preis;
	}

	/**
	 * Record number 0 clears the icon; any other number looks up the plain theme icon for that
	 * number.
	 */
	public void setIcon(int SatzNr) {
		if (SatzNr != 0) {
			buttonicon.setIcon(themes.GetThemeIcon(SatzNr));
		} else {
			buttonicon.setIcon(null);
		}
	}

	/**
	 * Like setIcon(int), but the icon named by the number's digits is tinted with Farbe, so 7
	 * looks up "7".
	 */
	public void setIcon(int SatzNr, Color Farbe) {
		if (SatzNr != 0) {
			buttonicon.setIcon(themes.GetThemeColoredIcon("" + SatzNr, Farbe));
		} else {
			buttonicon.setIcon(null);
		}

	}

	public void setIconName(String IconName) {
		setIconName(IconName, false);
	}

	/**
	 * Colored chooses the tinted theme icon, otherwise the plain one.
	 */
	public void setIconName(String IconName, boolean Colored) {
		if (Colored) {
			buttonicon.setIcon(themes.GetThemeColoredIcon(IconName));
		} else {
			buttonicon.setIcon(themes.GetThemeIcon(IconName));
		}
	}

	/**
	 * Farbe is used only when Colored is true; otherwise the plain icon is shown.
	 */
	public void setIconName(String IconName, boolean Colored, Color Farbe) {
		if (Colored) {
			buttonicon.setIcon(themes.GetThemeColoredIcon(IconName, Farbe));
		} else {
			buttonicon.setIcon(themes.GetThemeIcon(IconName));
		}
	}
	
	public void setEnabled(boolean enabled) {
		super.setEnabled(enabled);
	}

	/**
	 * Both the stored value and the shown text are trimmed, so " Damen " becomes "Damen"; a null
	 * argument throws.
	 */
	public void setBezeichnung(String Bezeichnung) {
		this.Bezeichnung = Bezeichnung.trim();
		buttontext.setText(Bezeichnung.trim());
	}
	
	/**
	 * Writes any text into the price label without changing preis, so getPreis still returns the
	 * last amount given to setPreis.
	 */
	public void setDLU(String DLU) {
		preislabel.setText(DLU);
	}

	public String getBezeichnung() {
		return Bezeichnung;
	}

	/**
	 * Changes only the shown text; getBezeichnung still returns the last value given to
	 * setBezeichnung.
	 */
	public void setBeschriftung(String Beschriftung) {
		buttontext.setText(Beschriftung);
	}

	/**
	 * Stores Background as the resting color that the hover handlers return to. The same
	 * foreground goes to the text, the price, the panel and, through themes.set_icon_label, the
	 * icon label.
	 */
	public void setColor(Color Background, Color Foreground) {
		this.Background = Background;
		buttontext.setForeground(Foreground);
		themes.set_icon_label(buttonicon, Foreground);
		this.setBackground(Background);
		this.setForeground(Foreground);
		preislabel.setForeground(Foreground);
	}

	private void initComponents() {

		buttontext = new JLabel();
		buttonicon = new JLabel();
		preislabel = new JLabel();

		// The red background and the sample text and price below stay shown until setColor,
		// setBezeichnung and setPreis replace them.
		setBackground(new java.awt.Color(255, 51, 51));
		setBorder(null);
		// Only the panel itself gets listeners here; the child labels have none, so hover effects
		// are driven by the panel's own enter and exit events.
		addMouseListener(new java.awt.event.MouseAdapter() {
			public void mouseEntered(java.awt.event.MouseEvent evt) {
				formMouseEntered(evt);
			}

			public void mouseExited(java.awt.event.MouseEvent evt) {
				formMouseExited(evt);
			}
		});

		buttontext.setFont(new Font("sansserif", 1, 12));
		buttontext.setHorizontalAlignment(SwingConstants.CENTER);
		buttontext.setText("<html><center>Damen<br>");

		buttonicon.setFont(new Font("sansserif", 1, 12));
		buttonicon.setHorizontalAlignment(SwingConstants.CENTER);

		preislabel.setFont(new Font("sansserif", 1, 14));
		preislabel.setHorizontalAlignment(SwingConstants.RIGHT);
		preislabel.setText("17,50");

		// Across, text and icon are fixed at 108 pixels wide while the price stretches. Down,
		// text, icon and price take 37, 32 and 27 pixels with related gaps between them.
		GroupLayout layout = new GroupLayout(this);
		this.setLayout(layout);
		layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addGroup(
						layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false).addComponent(buttontext, GroupLayout.PREFERRED_SIZE,
								108, GroupLayout.PREFERRED_SIZE).addComponent(preislabel, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE,
								Short.MAX_VALUE).addComponent(buttonicon, GroupLayout.PREFERRED_SIZE, 108, GroupLayout.PREFERRED_SIZE)).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));

		layout.setVerticalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(
				layout.createSequentialGroup().addContainerGap().addComponent(buttontext, GroupLayout.PREFERRED_SIZE, 37, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(buttonicon, GroupLayout.PREFERRED_SIZE, 32, GroupLayout.PREFERRED_SIZE).addPreferredGap(
						LayoutStyle.ComponentPlacement.RELATED).addComponent(preislabel, GroupLayout.PREFERRED_SIZE, 27, GroupLayout.PREFERRED_SIZE).addContainerGap(
						GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
	}

	private void formMouseEntered(java.awt.event.MouseEvent evt) {
		this.setBackground(Background.darker());
	}

	private void formMouseExited(java.awt.event.MouseEvent evt) {
		this.setBackground(Background);

	}

	private JLabel buttonicon;
	private JLabel buttontext;
	private JLabel preislabel;

}
