/*
 * Records whether the user has edited any field in a Swing component tree, and on request asks
 * whether unsaved edits should be saved. setupListener registers this one object on every text
 * component, combo box, check box, radio button and slider below a root, and every event from them
 * sets a single flag while tracking is active. checkChanges reads and clears that flag.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;

import java.awt.Component;
import java.awt.Container;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.util.ArrayList;

import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JOptionPane;
import javax.swing.JRadioButton;
import javax.swing.JSlider;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.JTextComponent;

public class ChangeTracker implements ItemListener, DocumentListener, ChangeListener {

	boolean changes = false;
	/**
	 * Setting this false, for example while code fills the fields, stops events from setting the
	 * flag but leaves an already set flag in place.
	 */
	boolean active = true;

	public void reset() {
		changes = false;
	}

	public void setActive(boolean aktiv) {
		this.active = aktiv;
	}

	@Override
	public void itemStateChanged(ItemEvent e) {
		this.setChanges();
	}

	@Override
	public void insertUpdate(DocumentEvent e) {
		this.setChanges();
	}

	@Override
	public void removeUpdate(DocumentEvent e) {
		this.setChanges();
	}

	@Override
	public void changedUpdate(DocumentEvent e) {
		this.setChanges();
	}

	@Override
	public void stateChanged(ChangeEvent e) {
		this.setChanges();
	}

	private void setChanges() {
		if (active) {
			changes = true;
		}
	}

	public void setupListener(Component c) {
		this.setupListener(c, null);
	}

	/**
	 * An excluded component returns before the recursion, so its whole subtree stays untracked.
	 * Containers are walked depth-first through getComponent, so listeners attach to nested panels
	 * too.
	 */
	public void setupListener(Component c, ArrayList<Component> exclude) {
		if (exclude != null) {
			if (exclude.contains(c)) {
				return;
			}
		}
		if (c instanceof JTextComponent) {
			((JTextComponent) c).getDocument().addDocumentListener(this);
		} else if (c instanceof JComboBox) {
			((JComboBox) c).addItemListener(this);
		} else if (c instanceof JCheckBox) {
			((JCheckBox) c).addItemListener(this);
		} else if (c instanceof JRadioButton) {
			((JRadioButton) c).addItemListener(this);
		} else if (c instanceof JSlider) {
			((JSlider) c).addChangeListener(this);
		}
		if (c instanceof Container) {
			Container cont = (Container) c;
			for (int i = 0; i < cont.getComponentCount(); i++) {
				setupListener(cont.getComponent(i), exclude);
			}
		}
	}

	/**
	 * Returns true only when there were changes and the user chose Yes; No or closing the dialog
	 * yields false. The flag is cleared in every case, so a second call without new edits shows no
	 * dialog.
	 */
	public boolean checkChanges() {
		boolean result = false;
		if (changes) {
			String msg = "Die letzten Änderungen wurden noch nicht gespeichert!\n"
					+ "Wollen Sie dies jetzt tun?";
			String title = "Einstellungen speichern?";
			int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION,
					JOptionPane.QUESTION_MESSAGE);
			if (option == JOptionPane.YES_OPTION) {
				result = true;
			}
			reset();
		}
		return result;
	}
}
