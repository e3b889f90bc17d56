/*
 * A bordered CardLayout container whose hide_elements hides those direct children that are exactly
 * JPanel instances.
 */
package pelbeNia.Steuerelemente;

import java.awt.CardLayout;
import java.awt.Component;

import javax.swing.BorderFactory;
import javax.swing.JPanel;

public class csStandardContentPanel extends JPanel {

    public csStandardContentPanel() {
        initComponents();
    }

	private void initComponents() {
		//======== this ========
		setBorder(BorderFactory.createTitledBorder(""));
		setLayout(new CardLayout());
	}
	
	public void hide_elements(){
		final Component [] list = getComponents();
		for(final Component current:list){
			verstecken(current);
		}
	}
	
	private void verstecken(Component current){
		// Matches the exact class name, so JPanel subclasses and other components stay visible.
		if(current.getClass().toString().equalsIgnoreCase("class javax.swing.JPanel") == true)
		{
			JPanel jp = (JPanel)current;
			jp.setVisible(false);
		}
	}
	
}
