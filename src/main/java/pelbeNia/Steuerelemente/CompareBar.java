/*
 * Splits one row into two labels whose widths show the share of a left value in a left-plus-right
 * total. setValues stores two parallel lists and builds their sums per index. setValue then
 * colours and labels both sides and sizes the left label from one value and the total at the given
 * index. setValues must therefore run first, and the index must exist in its lists. The right
 * label fills the rest as the BorderLayout centre.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.themes;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JPanel;

public class CompareBar extends JPanel{

	ArrayList<Double> valuesLeft;
	ArrayList<Double> valuesRight;
	ArrayList<Double> totalValues;
	/**
	 * Minimum width of the left label, and also the room kept for the right label when it has
	 * text.
	 */
	final int MINIMUM_WIDTH = 100;
	
	private JLabel lbl_left;
	private JLabel lbl_right;
		
	public CompareBar() {
		
		initComponents();
		
		valuesLeft = new ArrayList<>();
		valuesRight = new ArrayList<>();
		totalValues = new ArrayList<>();
	}

	private void initComponents() {

        setLayout(new BorderLayout());

        lbl_left = new javax.swing.JLabel();
        lbl_left.setText("txt");
        lbl_left.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_left.setFont(new java.awt.Font("", 3, 20)); // NOI18N
        lbl_left.setOpaque(true);
        
        add(lbl_left, BorderLayout.WEST);

        lbl_right = new javax.swing.JLabel();
        lbl_right.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        lbl_right.setText("txt");
        lbl_right.setFont(new java.awt.Font("Dialog", 3, 20)); // NOI18N
        lbl_right.setOpaque(true);

        add(lbl_right, BorderLayout.CENTER);
	}

	public void setValues(ArrayList<Double> valuesLeft, ArrayList<Double> valuesRight) {
		this.valuesLeft = valuesLeft;
		this.valuesRight = valuesRight;
		
		totalValues.clear();
		// Loops over the left list, so the right list must be at least as long. Both lists are
		// kept by reference.
		for (int i = 0; i < valuesLeft.size(); i++) {
			totalValues.add(valuesLeft.get(i)+valuesRight.get(i));
		}
	}
	
	public void setValue(double value, String txtLeft, String txtRight, int valueIndex) {

		lbl_left.setForeground(Color.BLACK);
		lbl_right.setForeground(Color.BLACK);

		lbl_left.setBackground(Color.WHITE);
		lbl_right.setBackground(new Color(253, 60, 0));

		// A zero value marks the right side with the dark panel colour instead of the fixed
		// orange-red.
		if(value == 0) lbl_right.setBackground(themes.panel_background_dark);

		lbl_left.setText(txtLeft);
		lbl_right.setText(txtRight);
		
		// With no left text, the left label keeps its previous width.
		if(txtLeft.isEmpty()) return;
		
		int currWidth = MINIMUM_WIDTH;
		Dimension size = getSize();
		
		// Breite des linken Balkens anteilig zur Gesamtsumme
		double w = (double)(value/(double)totalValues.get(valueIndex))*(double)size.width;

		int width = (int) Math.round(w);
		if (width>MINIMUM_WIDTH) {
			int minWidthRight = size.width-MINIMUM_WIDTH;
			if (width<minWidthRight) currWidth = width;
			else if (!txtRight.isEmpty()) currWidth = minWidthRight;
			else currWidth = getWidth();
		}
		
		lbl_left.setPreferredSize(new Dimension(currWidth, lbl_left.getHeight()));
	}

	public ArrayList<Double> getValuesLeft() {
		return valuesLeft;
	}

	public ArrayList<Double> getValuesRight() {
		return valuesRight;
	}
}
