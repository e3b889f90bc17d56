/*
 * Manages commission tables. A csSatzNummernTable lists the tables, two check boxes store per
 * table whether AMA and LMA commission is computed on the total, a combo box picks one of six
 * parts, and a csProvisionseingabe loads and saves the tiers of that part. Every action reads the
 * current record through getSatzNr. Selecting, creating and deleting a table all end in
 * tabelleGewaehlt, which refreshes the controls and then has teilGewaehlt load the chosen part.
 */
package privalix;

import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csProvisionseingabe;
import pelbeNia.Steuerelemente.csSatzNummernTable;

import java.awt.BorderLayout;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;

import javax.swing.BorderFactory;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Edits the commission tables listed on the left: create and delete tables, choose per employee
 * kind (AMA, LMA) whether commission is computed on the total or separately for articles (VK) and
 * services (DL), and edit the tiers of each part in a csProvisionseingabe.
 */
@SuppressWarnings("serial")
public class Provisionstabellen extends javax.swing.JDialog
{
	// Parts of a table in the order of combo_teil: employee kind and billing kind.
	private static final String[][] TEILE = {{"AMA", "VK"}, {"AMA", "DL"}, {"AMA", "GES"}, {"LMA", "VK"}, {"LMA", "DL"}, {"LMA", "GES"}};

	/**
	 * Opens with table ProvtSatzNr selected.
	 */
	public Provisionstabellen(int ProvtSatzNr)
	{
		// initComponents must run first, because every following call uses the fields it creates.
		// The colours are applied to main only once its children exist.
		initComponents();
		themes.Setze_Farben(main);
		provtab.Felder_Sperren(false);
		// The list is filled before a record is selected in it. tabelleGewaehlt is then called
		// directly, because the list only forwards mouse clicks, not a selection made in code.
		tabellen.initProvisionstabellen();
		tabellen.setSelectedSatzNr(ProvtSatzNr);
		tabelleGewaehlt();
		setLocationRelativeTo(null);
	}

	private int getSatzNr()
	{
		// Returns 0 when the list is empty, so every caller treats 0 or less as no table chosen.
		return tabellen.getRowCount() > 0 ? tabellen.getSatzNr() : 0;
	}

	/**
	 * Shows the billing kinds of the selected table and loads the chosen part.
	 */
	private void tabelleGewaehlt()
	{
		boolean vorhanden = getSatzNr() > 0;
		// JCheckBox.setSelected fires no ActionEvent, so syncing the boxes here never calls
		// artGeaendert or writes anything back. With no table, both boxes are cleared and
		// disabled, and teilGewaehlt returns at once.
		ama_gesamt.setSelected(vorhanden && mitarbeiter_data.getProvisionstabellenArt(getSatzNr(), mitarbeiter_data.AMA) == 1);
		lma_gesamt.setSelected(vorhanden && mitarbeiter_data.getProvisionstabellenArt(getSatzNr(), mitarbeiter_data.LMA) == 1);
		ama_gesamt.setEnabled(vorhanden);
		lma_gesamt.setEnabled(vorhanden);
		combo_teil.setEnabled(vorhanden);
		provtab.setVisible(vorhanden);
		teilGewaehlt();
	}

	private void teilGewaehlt()
	{
		// Also guards a combo box with no selection (index -1), which would index outside TEILE.
		if (getSatzNr() <= 0 || combo_teil.getSelectedIndex() < 0)
		{
			return;
		}
		// The combo index picks the row of TEILE directly, so the items of combo_teil and TEILE
		// must stay in the same order. For example, index 2 ("AMA Gesamt") gives {"AMA","GES"},
		// which reaches the default branch with ama true and calls init_AMA_GES.
		String[] teil = TEILE[combo_teil.getSelectedIndex()];
		boolean ama = teil[0].equals("AMA");
		switch (teil[1])
		{
			case "VK":
				if (ama) provtab.init_AMA_VK(getSatzNr()); else provtab.init_LMA_VK(getSatzNr());
				break;
			case "DL":
				if (ama) provtab.init_AMA_DL(getSatzNr()); else provtab.init_LMA_DL(getSatzNr());
				break;
			default:
				if (ama) provtab.init_AMA_GES(getSatzNr()); else provtab.init_LMA_GES(getSatzNr());
				break;
		}
	}

	/**
	 * 1 means commission on the total, 0 separately for articles and services.
	 */
	private void artGeaendert()
	{
		if (getSatzNr() > 0)
		{
			// Both flags are written together from the current state of both boxes, whichever box
			// was clicked. For example, checking only LMA stores 0 for AMA and 1 for LMA.
			mitarbeiter_data.Speicher_Provisionstabelle(getSatzNr(), ama_gesamt.isSelected() ? 1 : 0, lma_gesamt.isSelected() ? 1 : 0);
		}
	}

	private void button_neuMouseClicked(MouseEvent evt)
	{
		String name = JOptionPane.showInputDialog(this, "Bezeichnung der neuen Provisionstabelle:", "Neue Provisionstabelle", JOptionPane.QUESTION_MESSAGE);
		// Cancel returns null and a blank name is ignored. The trimmed name is used for both the
		// duplicate check and storage, so " Salon" and "Salon" clash.
		if (name == null || name.trim().isEmpty())
		{
			return;
		}
		if (mitarbeiter_data.isProvisionstabelleVorhanden(name.trim()))
		{
			JOptionPane.showMessageDialog(this, "Eine Provisionstabelle mit dieser Bezeichnung ist bereits vorhanden!", "Provisionstabelle vorhanden", JOptionPane.WARNING_MESSAGE);
			return;
		}
		// A new table starts with both kinds at 0 (separate articles and services). The list is
		// reloaded and the new record selected so the view shows it.
		int SatzNr = mitarbeiter_data.Erstelle_Provisionstabelle(name.trim(), 0, 0);
		tabellen.initProvisionstabellen();
		tabellen.setSelectedSatzNr(SatzNr);
		tabelleGewaehlt();
	}

	private void button_loeschenMouseClicked(MouseEvent evt)
	{
		// The view is refreshed only if Loesche_Provisionstabelle reports success. If the list is
		// now empty, getSatzNr returns 0 and tabelleGewaehlt disables the controls.
		if (getSatzNr() > 0 && mitarbeiter_data.Loesche_Provisionstabelle(getSatzNr()))
		{
			tabellen.initProvisionstabellen();
			if (tabellen.getRowCount() > 0)
			{
				tabellen.setSelectedRow(0);
			}
			tabelleGewaehlt();
		}
	}

	private void initComponents()
	{
		main = new JPanel();
		panel_oben = new JPanel();
		tabellen = new csSatzNummernTable();
		ama_gesamt = new JCheckBox();
		lma_gesamt = new JCheckBox();
		jLabel2 = new JLabel();
		// The array constructor preselects the first item, so the editor opens on AMA VK once a
		// table exists.
		combo_teil = new JComboBox<>(new String[]{"AMA VK", "AMA DL", "AMA Gesamt", "LMA VK", "LMA DL", "LMA Gesamt"});
		button_neu = new csButton_Neukunde();
		button_loeschen = new csButton_loeschen();
		button_speichern = new csButton_speichern();
		button_ende = new csButton_Ende();
		provtab = new csProvisionseingabe();

		setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
		setTitle("Provisionstabellen");

		main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
		main.setLayout(new BorderLayout(5, 5));

		// Style 1 is Font.BOLD.
		Font font = new Font("sansserif", 1, 12); // NOI18N
		panel_oben.setName("Dunkel"); // NOI18N
		panel_oben.setLayout(new FlowLayout(FlowLayout.LEFT, 10, 10));
		ama_gesamt.setFont(font);
		ama_gesamt.setText("AMA auf Gesamtumsatz");
		ama_gesamt.addActionListener(evt -> artGeaendert());
		panel_oben.add(ama_gesamt);
		lma_gesamt.setFont(font);
		lma_gesamt.setText("LMA auf Gesamtumsatz");
		lma_gesamt.addActionListener(evt -> artGeaendert());
		panel_oben.add(lma_gesamt);
		jLabel2.setFont(font);
		jLabel2.setText("Anzeige");
		panel_oben.add(jLabel2);
		combo_teil.setFont(font);
		// Fires on selections made in code as well as by the user, and each one reloads the
		// editor.
		combo_teil.addActionListener(evt -> teilGewaehlt());
		panel_oben.add(combo_teil);
		button_neu.setToolTipText("Provisionstabelle hinzufügen");
		button_neu.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				button_neuMouseClicked(evt);
			}
		});
		panel_oben.add(button_neu);
		button_loeschen.setToolTipText("Provisionstabelle löschen");
		button_loeschen.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				button_loeschenMouseClicked(evt);
			}
		});
		panel_oben.add(button_loeschen);
		button_speichern.setToolTipText("Angezeigte Provisionsstaffeln speichern");
		button_speichern.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				if (getSatzNr() > 0)
				{
					// Saves only the part currently loaded in provtab; the two kinds were already
					// stored on each box click.
					provtab.save();
				}
			}
		});
		panel_oben.add(button_speichern);
		button_ende.setToolTipText("Provisionstabellen verlassen");
		button_ende.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				dispose();
			}
		});
		panel_oben.add(button_ende);
		main.add(panel_oben, BorderLayout.NORTH);
		// The list reports each newly selected table as a mouse click on itself.
		tabellen.addMouseListener(new MouseAdapter()
		{
			public void mouseClicked(MouseEvent evt)
			{
				tabelleGewaehlt();
			}
		});
		main.add(tabellen, BorderLayout.WEST);
		main.add(provtab, BorderLayout.CENTER);

		getContentPane().add(main, BorderLayout.CENTER);
		pack();
	}

	private JCheckBox ama_gesamt;
	private csButton_Ende button_ende;
	private csButton_loeschen button_loeschen;
	private csButton_Neukunde button_neu;
	private csButton_speichern button_speichern;
	private JComboBox<String> combo_teil;
	private JLabel jLabel2;
	private JCheckBox lma_gesamt;
	private JPanel main;
	private JPanel panel_oben;
	private csProvisionseingabe provtab;
	private csSatzNummernTable tabellen;
}
