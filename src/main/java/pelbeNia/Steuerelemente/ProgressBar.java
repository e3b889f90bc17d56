/*
 * Draws a bar whose filled width is value as a share of sollBetrag, under a centered label with
 * the amounts and a tag. setBetrag must run before setValue. It stores both amounts, sets the
 * first colour threshold cc to one percent of the target and resets the colour to red. Each
 * setValue call then shifts the fill from red toward green.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;

import com.cs.shared.FormatUtil;

import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class ProgressBar extends JPanel {
	int     value;
	double sollBetrag;
	double istBetrag;
	JLabel label;
	double cc;
	int i = 0;
	int green = 0;
	int red = 255;
	String ico;
	boolean umsatzwerte;
	
	public ProgressBar() { 
		setLayout(new BorderLayout());
		label = new JLabel();
		label.setText("txt");
		label.setHorizontalAlignment(0);
		label.setFont(new Font("", Font.BOLD | Font.ITALIC, 20));
		label.setForeground(themes.text_foreground);
		add(label);
		umsatzwerte = CConfig.getGeschaeftConfigBoolean("Umsatztacho_Werte");
	}
	
	public void setBetrag(double s, double i) {
		sollBetrag = s;
		istBetrag = i;
		cc = sollBetrag / 100;
		resetColor();
	}
	public double getSollBetrag() {
		return sollBetrag;
	}
	public double getIstBetrag() {
		return istBetrag;
	}
	public void setValue(int v, String ma) {
		label.setForeground(themes.text_foreground);
		value = v;
		// At most one step per call: once value reaches cc, green rises by 5 up to 255, then red
		// falls by 2 down to 153, and cc moves up one more percent. With sollBetrag 1000,
		// setValue(50) gives green 5 and cc 20.
		if(cc <= value) {
			if(green < 255) {
				green += 5;
			}
			else {
				if(red >= 155) {
					red -=2;
				}
			}
			cc += sollBetrag / 100;
		}
		
		setForeground(new Color(red, green, 0));
		if (umsatzwerte) {
			label.setText(" -" + ma + "-");
		}
		else {
			label.setText(value + "/" + FormatUtil.CSWaehrung(sollBetrag) + "  -" + ma + "-");
		}
		// When value exceeds the actual amount, the label shows istBetrag instead of value.
		if(value > istBetrag) {
			if (umsatzwerte) {
				label.setText(" -" + ma + "-");
			}
			else {
				label.setText(FormatUtil.CSWaehrung(istBetrag) + "/" + FormatUtil.CSWaehrung(sollBetrag) + "  -" + ma + "-");
			}
		}
		if(CBasis.AmaLma == 0 && ma.equals("LMA")) {
			setVisible(false);
		}
	}
	public void resetColor() {
		green = 0;
		red = 255;
	}
	
	public void setLabelColor() {
		label.setForeground(themes.text_foreground);
	}
	
	/**
	 * With sollBetrag 1000, v 800 is above 700 and gives ICO_SMILE; exactly 950 also gives
	 * ICO_SMILE, since the test is strict.
	 */
	public String setIcon(int v) {
		if(v>(sollBetrag*0.95)) {
			ico = "ICO_HAPPY";
		}
		else if(v>(sollBetrag*0.7)) {
			ico = "ICO_SMILE";
		}
		else if(v>(sollBetrag*0.5)) {
			ico = "ICO_MEH";
		}
		else {
			ico = "ICO_SAD";
		}
		return ico;
	}
	
	public void setLabel(String txt) {
		label.setText(txt);
	}
	
	@Override
	public void paintComponent(Graphics g) {
		super.paintComponent(g);
		g.setColor(getForeground());

		Dimension d = getSize();
		int height = getSize().height;
		
		// With value 500, sollBetrag 1000 and width 300, the fill covers 150 pixels.
		double w = ((value / sollBetrag) * d.width);
		int width = (int) Math.round(w);

		g.fillRect(0, 0, width, height);
	}
}
