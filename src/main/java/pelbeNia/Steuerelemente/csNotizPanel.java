/*
 * Edits one person's free-text note. init_Personen_Notiz loads the note through personen_data and
 * remembers the person, and save writes the area's text back for that same person, so init must
 * run before save.
 */
package pelbeNia.Steuerelemente;

import pelbeNia.Standardroutinen.data.personen_data;

import java.awt.BorderLayout;
import java.awt.Font;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

/**
 * Free note of one person, kept in personen_zusatzinformationen.persinfo_notiz.
 */
public class csNotizPanel extends javax.swing.JPanel {

	/**
	 * Zero from construction until init_Personen_Notiz sets it.
	 */
	private int PersSatzNr;

	public csNotizPanel() {
		initComponents();
	}

	/**
	 * Loads the note of the person; a person without one shows an empty field.
	 */
	public void init_Personen_Notiz(int PersSatzNr) {
		this.PersSatzNr = PersSatzNr;
		notiz.setText(personen_data.getPersonenZusatzInfo(PersSatzNr, "persinfo_notiz"));
		// Keeps the view at the start of the note instead of the caret position setText leaves.
		notiz.setCaretPosition(0);
	}

	/**
	 * Writes the text back to the person loaded last; with none loaded (0) nothing is written.
	 */
	public void save() {
		personen_data.setPersonenZusatzInfo(PersSatzNr, "persinfo_notiz", notiz.getText(), "TEXT");
	}

	private void initComponents() {
		JLabel titel = new JLabel("Notiz");
		notiz = new JTextArea();

		setLayout(new BorderLayout(0, 5));
		setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
		titel.setFont(new Font("sansserif", Font.BOLD, 14));
		add(titel, BorderLayout.NORTH);

		// Wrapping at word boundaries keeps long notes within the panel width, so only vertical
		// scrolling is needed.
		notiz.setLineWrap(true);
		notiz.setWrapStyleWord(true);
		notiz.setFont(new Font("sansserif", Font.PLAIN, 14));
		add(new JScrollPane(notiz), BorderLayout.CENTER);
	}

	private JTextArea notiz;
}
