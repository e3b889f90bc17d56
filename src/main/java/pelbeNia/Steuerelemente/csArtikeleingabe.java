/*
 * Article form of label and field pairs in a two-column GridBag grid. initListen fills the
 * selection boxes, initArtikel reads one artikel row into the fields, and save writes every field
 * back with an UPDATE keyed on anwid, gesch and SatzNr. Leaving the number field, choosing a
 * supplier or choosing a group runs pruefeNeuanlage, which ends the new-article state and updates
 * the hint line. The laden flag keeps these listeners quiet while fields are filled from code.
 * save does no checks of its own, so callers use getWarnung first.
 */
package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.ListBoxRow;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JOptionPane;

/**
 * Artikelverwaltung: Grunddaten of one article. initArtikel loads the record, save writes it back.
 * While Neuer_Artikel is set the record is a fresh one from artikel_data.Erstelle_neuen_Artikel;
 * the flag is cleared once an article number and a supplier are entered that no other article of
 * that supplier uses.
 */
public class csArtikeleingabe extends javax.swing.JPanel {

	/**
	 * Key of the loaded article. It is used by save and also passed to the duplicate check.
	 */
	private int SatzNr;
	private boolean Neuer_Artikel = false;
	// Set while a record is loaded, so the field listeners do not react to it.
	private boolean laden = false;

	/**
	 * Creates new form csArtikeleingabe
	 */
	public csArtikeleingabe() {
		initComponents();
		initListen();
	}

	private void initListen() {
		// Filling the boxes can fire their action listeners, which laden silences.
		laden = true;
		lieferant.initLieferanten();
		warengruppe.initWarengruppen();
		methode.initMethoden();
		// The empty entry with id -1 lets methode and provision show no choice. getWarnung counts
		// ids of 0 or less as not chosen.
		methode.insertItemAt(new ListBoxRow(-1, ""), 0);
		steuersatz.initMwst();
		ktoeingang.initKonten("");
		ktoausgang.initKonten("Umsatz");
		provision.initProvisionsgruppenVK();
		provision.insertItemAt(new ListBoxRow(-1, ""), 0);
		laden = false;
	}

	public void initArtikel(String SatzNr) {
		initArtikel(Integer.parseInt(SatzNr));
	}

	/**
	 * Loads article SatzNr. The selection lists are refreshed first, as groups, methods or
	 * suppliers may have changed on other pages.
	 */
	public void initArtikel(int SatzNr) {
		// Set before loading, so save and the duplicate check use this record even if the query
		// fails.
		this.SatzNr = SatzNr;
		// initListen clears laden at its end, so it is set again on the next line for the field
		// filling.
		initListen();
		laden = true;
		try {
			PreparedStatement ps = MySQLConnection.GetStatement("SELECT art_nr, art_barcode, art_bezeichnung, art_inhalt, art_gebinde, art_lieferant, art_warengruppe, art_methode,"
					+ " art_ekp, art_vkp, art_steuersatz, art_ktoeingang, art_ktoausgang, art_provisionsgruppe, art_etikettendruck, art_bestandspflege"
					+ " FROM artikel WHERE anwid = ? AND gesch = ? AND art_satznr = ?");
			ps.setInt(1, CBasis.anwid);
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, SatzNr);
			ResultSet rs = ps.executeQuery();
			// When no row is found, the fields keep the values of the previous article.
			if (rs.next()) {
				artnr.setText(text(rs.getString("art_nr")));
				barcode.setText(text(rs.getString("art_barcode")));
				bezeichnung.setText(text(rs.getString("art_bezeichnung")));
				inhalt.setText(text(rs.getString("art_inhalt")));
				gebinde.setText(text(rs.getString("art_gebinde")));
				lieferant.setSelectedId(rs.getInt("art_lieferant"));
				warengruppe.setSelectedId(rs.getInt("art_warengruppe"));
				methode.setSelectedId(rs.getInt("art_methode"));
				// Prices are shown through CSWaehrung and read back in save through getDouble.
				ekp.setText(FormatUtil.CSWaehrung(rs.getDouble("art_ekp")));
				vkp.setText(FormatUtil.CSWaehrung(rs.getDouble("art_vkp")));
				steuersatz.setSelectedId(rs.getInt("art_steuersatz"));
				ktoeingang.setSelectedId(rs.getInt("art_ktoeingang"));
				ktoausgang.setSelectedId(rs.getInt("art_ktoausgang"));
				provision.setSelectedId(rs.getInt("art_provisionsgruppe"));
				etikettendruck.setSelected(rs.getBoolean("art_etikettendruck"));
				bestandspflege.setSelected(rs.getBoolean("art_bestandspflege"));
			}
			MySQLConnection.CloseRecordset(rs);
		} catch (SQLException ex) {
			// After an error, the fields keep what was filled so far. laden is still cleared and
			// the hints are refreshed.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
		laden = false;
		setze_hinweise();
	}

	private static String text(String wert) {
		// A database NULL shows as an empty field rather than as the text "null".
		return wert != null ? wert : "";
	}

	public void setNeuer_Artikel(boolean Neuer_Artikel) {
		this.Neuer_Artikel = Neuer_Artikel;
	}

	public boolean getNeuer_Artikel() {
		return Neuer_Artikel;
	}

	/**
	 * Setting the text from code fires no focus event, so pruefeNeuanlage runs only once the field
	 * loses focus.
	 */
	public void setArtikelnummer(String Artikelnummer) {
		artnr.setText(Artikelnummer);
	}

	@Override
	public void requestFocus() {
		artnr.requestFocus();
	}

	/**
	 * Returns why the article cannot be saved yet, or null when it can.
	 */
	public String getWarnung() {
		// Checks run in a fixed order and only the first failing one is returned. With an empty
		// description and no supplier, only the description message appears.
		if (bezeichnung.getText().trim().isEmpty()) {
			return "Bitte geben Sie eine Artikelbezeichnung ein!";
		}
		if (lieferant.getSelectedId() <= 0) {
			return "Bitte w\u00e4hlen Sie einen Lieferanten aus!";
		}
		if (warengruppe.getSelectedId() <= 0) {
			return "Bitte w\u00e4hlen Sie eine Warengruppe aus!";
		}
		// The article lists join the method (csTableModels.init_Artikelliste), so one is needed.
		if (methode.getSelectedId() <= 0) {
			return "Bitte w\u00e4hlen Sie eine Methode aus!";
		}
		if (steuersatz.getSelectedId() <= 0) {
			return "Bitte w\u00e4hlen Sie einen Steuersatz aus!";
		}
		if (ktoausgang.getSelectedId() <= 0) {
			return "Bitte w\u00e4hlen Sie ein Erl\u00f6skonto aus!";
		}
		// The duplicate check runs last and gets SatzNr along with the number and the supplier.
		if (artikel_data.isArtikel_Vorhanden(artnr.getText(), SatzNr, lieferant.getSelectedId())) {
			return "Die Artikelnummer " + artnr.getText() + " ist f\u00fcr diesen Lieferanten bereits vergeben!";
		}
		return null;
	}

	/**
	 * Shows under the form what is still missing before the article can be saved.
	 */
	public void setze_hinweise() {
		// While the article is new, the fixed request for number and supplier is shown instead of
		// the result of getWarnung.
		String warnung = Neuer_Artikel ? "Bitte geben Sie eine Artikelnummer ein und w\u00e4hlen Sie einen Lieferanten aus!" : getWarnung();
		// A blank instead of an empty text keeps the label's row height when there is nothing to
		// report.
		hinweis.setText(warnung != null ? warnung : " ");
	}

	/**
	 * A new article becomes a regular one as soon as its number and supplier are set and no
	 * other article of that supplier has the number.
	 */
	private void pruefeNeuanlage() {
		// During loading, the hints are not refreshed here either; initArtikel does that after
		// loading.
		if (laden) {
			return;
		}
		if (Neuer_Artikel && !artnr.getText().trim().isEmpty() && lieferant.getSelectedId() > 0) {
			if (artikel_data.isArtikel_Vorhanden(artnr.getText(), SatzNr, lieferant.getSelectedId())) {
				// Neuer_Artikel stays set on a duplicate, so every later focus loss or supplier
				// change shows this message again until the number or the supplier changes.
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Artikelnummer " + artnr.getText() + " ist f\u00fcr diesen Lieferanten bereits vergeben!",
						"Artikel bereits vorhanden!", JOptionPane.ERROR_MESSAGE);
			} else {
				Neuer_Artikel = false;
			}
		}
		setze_hinweise();
	}

	/**
	 * A chosen Warengruppe brings its revenue account along while the article has none yet.
	 */
	private void warengruppeGewaehlt() {
		// An account already chosen is never overwritten. Only an empty Erlöskonto takes the
		// account of the group.
		if (!laden && ktoausgang.getSelectedId() <= 0 && warengruppe.getSelectedId() > 0) {
			ktoausgang.setSelectedId(artikel_data.getKontoSatzNrFromWgrSatzNr(warengruppe.getSelectedId()));
		}
		// A group change also counts as an edit, so the new-article check and the hints run as
		// well.
		pruefeNeuanlage();
	}

	/**
	 * An SQLException reaches the caller. art_dataen is set to the database's now() on every save.
	 */
	public void save() throws SQLException {
		PreparedStatement ps = MySQLConnection.GetStatement("UPDATE artikel SET art_nr = ?, art_barcode = ?, art_bezeichnung = ?, art_inhalt = ?, art_gebinde = ?, art_lieferant = ?,"
				+ " art_warengruppe = ?, art_methode = ?, art_ekp = ?, art_vkp = ?, art_steuersatz = ?, art_ktoeingang = ?, art_ktoausgang = ?, art_provisionsgruppe = ?,"
				+ " art_etikettendruck = ?, art_bestandspflege = ?, art_dataen = now() WHERE anwid = ? AND gesch = ? AND art_satznr = ?");
		ps.setString(1, artnr.getText());
		ps.setString(2, barcode.getText());
		ps.setString(3, bezeichnung.getText());
		ps.setString(4, inhalt.getText());
		ps.setString(5, gebinde.getText());
		ps.setInt(6, lieferant.getSelectedId());
		ps.setInt(7, warengruppe.getSelectedId());
		ps.setInt(8, methode.getSelectedId());
		ps.setDouble(9, ekp.getDouble());
		ps.setDouble(10, vkp.getDouble());
		ps.setInt(11, steuersatz.getSelectedId());
		ps.setInt(12, ktoeingang.getSelectedId());
		ps.setInt(13, ktoausgang.getSelectedId());
		ps.setInt(14, provision.getSelectedId());
		ps.setBoolean(15, etikettendruck.isSelected());
		ps.setBoolean(16, bestandspflege.isSelected());
		ps.setInt(17, CBasis.anwid);
		ps.setInt(18, CBasis.gesch);
		ps.setInt(19, SatzNr);
		ps.execute();
		ps.close();
	}

	/**
	 * Places a label and its field in one cell pair of the two-column grid.
	 */
	private void zeile(String Label, Component Feld, int Spalte, int Zeile) {
		JLabel label = new JLabel(Label);
		label.setFont(new Font("sansserif", 1, 12)); // NOI18N
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		// Spalte 0 or 1 maps to grid columns 0–1 or 2–3. For example, Spalte 1, Zeile 3 puts the
		// label at x=2 and the field at x=3, both at y=3.
		gridBagConstraints.gridx = Spalte * 2;
		gridBagConstraints.gridy = Zeile;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(4, 8, 4, 4);
		add(label, gridBagConstraints);
		gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = Spalte * 2 + 1;
		gridBagConstraints.gridy = Zeile;
		gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
		gridBagConstraints.insets = new Insets(4, 4, 4, 8);
		// Every field, check boxes included, gets the same 250 by 30 preferred size, so both
		// columns line up.
		Feld.setPreferredSize(new Dimension(250, 30));
		add(Feld, gridBagConstraints);
	}

	private void initComponents() {
		artnr = new csTextField();
		barcode = new csTextField();
		bezeichnung = new csTextField();
		inhalt = new csTextField();
		gebinde = new csTextField();
		lieferant = new csMultiCombobox();
		warengruppe = new csMultiCombobox();
		methode = new csMultiCombobox();
		ekp = new csTextField();
		vkp = new csTextField();
		steuersatz = new csMultiCombobox();
		ktoeingang = new csMultiCombobox();
		ktoausgang = new csMultiCombobox();
		provision = new csMultiCombobox();
		etikettendruck = new JCheckBox("Etikettendruck");
		bestandspflege = new JCheckBox("Bestandspflege");
		hinweis = new JLabel(" ");

		setLayout(new GridBagLayout());

		// The check runs when focus leaves the number field, not on each keystroke.
		artnr.addFocusListener(new FocusAdapter() {
			@Override
			public void focusLost(FocusEvent evt) {
				pruefeNeuanlage();
			}
		});
		lieferant.addActionListener(evt -> pruefeNeuanlage());
		warengruppe.addActionListener(evt -> warengruppeGewaehlt());
		ekp.setHorizontalAlignment(csTextField.RIGHT);
		vkp.setHorizontalAlignment(csTextField.RIGHT);

		zeile("Artikelnummer", artnr, 0, 0);
		zeile("Lieferant", lieferant, 1, 0);
		zeile("Bezeichnung", bezeichnung, 0, 1);
		zeile("Warengruppe", warengruppe, 1, 1);
		zeile("Inhalt", inhalt, 0, 2);
		zeile("Methode", methode, 1, 2);
		zeile("Gebinde", gebinde, 0, 3);
		zeile("Steuersatz", steuersatz, 1, 3);
		zeile("Barcode", barcode, 0, 4);
		zeile("Erl\u00f6skonto", ktoausgang, 1, 4);
		zeile("Einkaufspreis", ekp, 0, 5);
		zeile("Wareneingangskonto", ktoeingang, 1, 5);
		zeile("Verkaufspreis", vkp, 0, 6);
		zeile("Provisionsgruppe", provision, 1, 6);
		etikettendruck.setOpaque(false);
		bestandspflege.setOpaque(false);
		zeile("", etikettendruck, 0, 7);
		zeile("", bestandspflege, 1, 7);

		hinweis.setFont(new Font("sansserif", 1, 12)); // NOI18N
		hinweis.setForeground(Color.RED);
		GridBagConstraints gridBagConstraints = new GridBagConstraints();
		gridBagConstraints.gridx = 0;
		gridBagConstraints.gridy = 8;
		// Row 8 lies below the check boxes, and width 4 lets the hint span both label and field
		// pairs.
		gridBagConstraints.gridwidth = 4;
		gridBagConstraints.anchor = GridBagConstraints.WEST;
		gridBagConstraints.insets = new Insets(8, 8, 4, 8);
		add(hinweis, gridBagConstraints);
	}

	// Variables declaration - do not modify
	private csTextField artnr;
	private csTextField barcode;
	private JCheckBox bestandspflege;
	private csTextField bezeichnung;
	private csTextField ekp;
	private JCheckBox etikettendruck;
	private csTextField gebinde;
	private JLabel hinweis;
	private csTextField inhalt;
	private csMultiCombobox ktoausgang;
	private csMultiCombobox ktoeingang;
	private csMultiCombobox lieferant;
	private csMultiCombobox methode;
	private csMultiCombobox provision;
	private csMultiCombobox steuersatz;
	private csTextField vkp;
	private csMultiCombobox warengruppe;
}
