/*
 * Wraps a file chooser limited to gif, png and jpg images and reports the outcome to a dialog
 * supplied by the caller. On approval it sets Dateiausgewaehlt, remembers the absolute path in
 * CBasis.LetzterBildpfad for the next chooser and passes the path as the property name; on any
 * other action it passes an empty name.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;

import java.awt.BorderLayout;
import java.awt.event.ActionEvent;
import java.io.File;

import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.filechooser.FileNameExtensionFilter;

/**
 * File chooser for one image. The choice is handed to the dialog set with setDialog through
 * firePropertyChange(path, 0, 0): the chosen path, or "" when the choice was cancelled.
 */
public class csBildopenpanel extends javax.swing.JPanel {

	/**
	 * True once an image file has been chosen.
	 */
	public boolean Dateiausgewaehlt = false;
	/**
	 * Must be set via setDialog before the user approves or cancels, because the listener calls it
	 * unconditionally.
	 */
	private JDialog dialog;

	public csBildopenpanel() {
		initComponents();
	}

	public void setDialog(JDialog dialog) {
		this.dialog = dialog;
	}

	private void initComponents() {
		dateiauswahl = new JFileChooser();
		FileNameExtensionFilter filter = new FileNameExtensionFilter("Bilder", "gif", "png", "jpg");
		// Added and also selected, so the chooser opens with the image filter already active.
		dateiauswahl.addChoosableFileFilter(filter);
		dateiauswahl.setFileFilter(filter);
		// CBasis.LetzterBildpfad may name a folder or a file; a file opens its folder.
		dateiauswahl.setCurrentDirectory(new File(CBasis.LetzterBildpfad));
		dateiauswahl.addActionListener(new java.awt.event.ActionListener() {
			public void actionPerformed(ActionEvent evt) {
				dateiauswahlActionPerformed(evt);
			}
		});
		setLayout(new BorderLayout());
		add(dateiauswahl, BorderLayout.CENTER);
	}

	private void dateiauswahlActionPerformed(ActionEvent evt) {
		if (JFileChooser.APPROVE_SELECTION.equals(evt.getActionCommand())) {
			Dateiausgewaehlt = true;
			CBasis.LetzterBildpfad = dateiauswahl.getSelectedFile().getAbsolutePath();
			dialog.firePropertyChange(CBasis.LetzterBildpfad, 0L, 0L);
		} else {
			// A cancel leaves Dateiausgewaehlt and CBasis.LetzterBildpfad unchanged.
			dialog.firePropertyChange("", 0L, 0L);
		}
	}

	private JFileChooser dateiauswahl;
}
