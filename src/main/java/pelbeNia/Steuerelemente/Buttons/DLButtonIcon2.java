/*
 * Icon label that acts as one option in a group: a click clears the selection of the others and
 * then selects this one. The selection state decides which theme-colored icon is shown. The icon
 * is looked up by this label's own name string, pink when selected and black otherwise. Clicks
 * need setPanel to supply the container holding the group and setDlbList a list whose size says
 * how many of that container's components to clear.
 */
package pelbeNia.Steuerelemente.Buttons;

import pelbeNia.Standardroutinen.themes;

import java.awt.Color;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.JLabel;
import javax.swing.JPanel;

public class DLButtonIcon2 extends JLabel {
	private int		satznr;
	private String	name;
	private ImageIcon	icon;
	private boolean	selected = false;
	ArrayList<DLButtonIcon2> dlbList = new ArrayList<DLButtonIcon2>();
	JPanel panel;
	
	public DLButtonIcon2() {
		
	}
	
	public DLButtonIcon2(int stznr, String name, ImageIcon ico) {
		this.satznr = stznr;
		this.name = name;
		this.icon = ico;
		setIcon(icon);
		addMouseListener(new MouseAdapter() {
			 public void mouseClicked(MouseEvent evt) {
				 labelMouseClicked(evt);
			 };
		});
	}
	public int getSatznr() {
		return satznr;
	}
	public void setSatznr(int satznr) {
		this.satznr = satznr;
	}
	/**
	 * Overrides Component.getName and setName with the private field, which is also the key for
	 * the icon lookup in setSelected.
	 */
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public boolean isSelected() {
		return selected;
	}
	/**
	 * @param selected the selected to set
	 */
	public void setSelected(boolean selected) { 
		this.selected = selected;
		
		if(selected) this.setIcon(themes.GetThemeColoredIcon(this.name, Color.PINK));
		else this.setIcon(themes.GetThemeColoredIcon(this.name, Color.BLACK));
	}
	/**
	 * @param dlbList the dlbList to set
	 */
	public void setDlbList(ArrayList<DLButtonIcon2> dlbList) {
		this.dlbList = dlbList;
	}
	/**
	 * @param panel the panel to set
	 */
	public void setPanel(JPanel panel) {
		this.panel = panel;
	}
	private void labelMouseClicked(MouseEvent evt) {
		resetSelected();
		setSelected(true);
	}
	public void resetSelected() {
		for(int i=0; i < dlbList.size(); i++) {
			// The first dlbList.size() children of panel must all be DLButtonIcon2; with the
			// default empty list nothing is cleared.
			DLButtonIcon2 d = (DLButtonIcon2)panel.getComponent(i);
			d.setSelected(false);
		}
	}
}
