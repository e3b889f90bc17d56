package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.Dialoge.DruckeroptionEtikettenDialog;
import pelbeNia.Dialoge.EtikettenstapelDialog;
import pelbeNia.Dialoge.LieferungDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import pelbeNia.Steuerelemente.util.RowFilterUtil;
import java.awt.event.ActionEvent;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.Statement;
import java.util.logging.Level;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

public class Bestellwesen extends JFrame implements TableModelListener {
	private int bstSatznr;
	private int liefhSatznr;
	String modus;
	boolean tableInit;
	
	int modus_bestandsvorgaben;	// 0 - Anzahl / 1 - Wert
	int modus_bestellung;		// 0 - insert / 1 - update
	
	
	/**
	 * Kopiert eine Bestellung samt Positionen als neuen Entwurf
	 * @param bstSatznr
	 */
	public static void bestellungKopieren(int bstSatznr) {
		final String selectBst = "select bst_liefhsatznr, bst_kopftext, bst_fusstext from bestellung b where anwid = ? and gesch = ? and bst_satznr = ?;";
		final String insertBst = "INSERT INTO bestellung (anwid, gesch, bst_liefhsatznr, bst_erstellungsdatum, bst_kz, bst_kopftext, bst_fusstext) \n" +
		"VALUES(?,?,?,now(),?,?,?);";
		final String selectBstData = "select * from bestellung_daten bd where anwid = ? and gesch = ? and bstd_bstsatznr = ?;";
		final String insertBstData = "INSERT INTO bestellung_daten (anwid, gesch, bstd_bstsatznr, bstd_pos, bstd_arthsatznr, bstd_mwsthsatznr, bstd_wrghsatznr, bstd_provghsatznr, bstd_kontohsatznr, bstd_artsatznr, bstd_artnr, bstd_bestellmenge, bstd_bestellwert, bstd_liefermenge, bstd_lieferwert, bstd_etikettendruck, bstd_geliefert, bstd_postext)\n" +
		"VALUES(?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?,?);";
		Connection con = MySQLConnection.GetConnection();
		try {
			// Header and positions are written in one transaction, so a failure anywhere rolls
			// back the new header too and never leaves a copied order without its positions.
			con.setAutoCommit(false);
			try (
					final PreparedStatement psBst = con.prepareStatement(selectBst);
					final PreparedStatement psBstInsert = con.prepareStatement(insertBst, Statement.RETURN_GENERATED_KEYS);
					final PreparedStatement psBstData = con.prepareStatement(selectBstData);
					final PreparedStatement psBstDataInsert = con.prepareStatement(insertBstData);
			) {
				psBst.setInt(1, CBasis.anwid);
				psBst.setInt(2, CBasis.gesch);
				psBst.setInt(3, bstSatznr);
				ResultSet rsBst = psBst.executeQuery();
				ResultSetMetaData rsmd = rsBst.getMetaData();
				int columnCount = rsmd.getColumnCount();
				if (rsBst.next()) {
					psBstInsert.setInt(1, CBasis.anwid);
					psBstInsert.setInt(2, CBasis.gesch);
					psBstInsert.setInt(3, rsBst.getInt("bst_liefhsatznr"));
					// A copy always starts as "Entwurf" with the current time as creation date,
					// whatever state the source order had.
					psBstInsert.setString(4, "Entwurf");
					psBstInsert.setString(5, rsBst.getString("bst_kopftext"));
					psBstInsert.setString(6, rsBst.getString("bst_fusstext"));
				}
				psBstInsert.executeUpdate();
				// The generated key of the new header becomes bstd_bstsatznr of every copied
				// position. Without a key the exception rolls back the header that was just
				// inserted.
				ResultSet rsBstInsert = psBstInsert.getGeneratedKeys();
				int newBstSatznr = -1;
				if(rsBstInsert.next())
					newBstSatznr = rsBstInsert.getInt(1);
				else
					throw new Exception("Keine Bestellsatznr erhalten");
				
				psBstData.setInt(1, CBasis.anwid);
				psBstData.setInt(2, CBasis.gesch);
				psBstData.setInt(3, bstSatznr);
				ResultSet rsBstData = psBstData.executeQuery();
				rsmd = rsBstData.getMetaData();
				columnCount = rsmd.getColumnCount();
				while (rsBstData.next()) {
					int j = 1;
					Object o;
					// Spalte 3 wird übersprungen, Spalte 4 erhält die neue Bestellsatznr
					for(int i = 1; i <= columnCount; i++) {
						// The copy relies on the column order of select * on bestellung_daten.
						// Column 3 is never bound and column 4 gets the new order number, so each
						// row binds one parameter fewer than columnCount, and that count must
						// match the 18 placeholders of insertBstData.
						if (i == 4) {
							psBstDataInsert.setInt(j++, newBstSatznr);
						}
						else if (i == 3)
							continue;
						else {
							o = rsBstData.getObject(i);
							psBstDataInsert.setObject(j++, o);
						}
					}
					psBstDataInsert.executeUpdate();
				}
				con.commit();
			}
			catch (Exception ex) {
				con.rollback();
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			finally {
				// Auto-commit is restored even after a rollback, so later statements on this
				// connection commit on their own again.
				con.setAutoCommit(true);
			}
		}
		catch(Exception ex) {
			// Errors are only logged and the caller gets no result, so the overview refreshed
			// afterwards is the only sign of whether a copy exists.
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}

	private csButton_Abbruch button_abbruch;
	private csButton_Drucken button_drucken;
	private csButton_Ende button_schliessen;
	private csButton_speichern button_speichern;
	private JComboBox<String> combo_bestandtab;
	private csStandardContentPanel inhalt;
	private JLabel label_inhalt_ueberschrift;
	private csLieferantenSelectTable lieferantenauswahl;
	private JPanel panel_rechts_artikelBestaende;
	private JPanel panel_bestandsvorgaben;
	private JPanel panel_rechts;
	private JPanel panel_rechts_leer;
	private JTable tab_artikelBestaende;
	private csWarengruppenSelectTable warengrpauswahl;
	private JTextField txt_suche;
	private JCheckBox cb_suche;
	private JPanel panel_bestellungsuebersicht;
	private JTable tab_bestellunguebersicht;
	private JPanel panel_bestellungsansicht;
	private JPanel panel_bestellungsansicht_header;
	private JPanel panel_bestellung_buttons;
	private csHoverButton button_lieferung;
	private csHoverButton button_textvorlagen;
	private csHoverButton button_abschliessen;
	private JPanel panel_bestellungsansicht_content;
	private JPanel panel_bestellungsansicht_content_bestellung;
	
	private void titelMouseReleased(MouseEvent evt) {
		reset();
	}
	

	private void tab_artikelBestaendeMouseReleased(MouseEvent evt) {
		// TODO unbedingt Spalte bzw. Index verfixen
		if(tab_artikelBestaende.columnAtPoint(evt.getPoint()) == 11) {
			int row = tab_artikelBestaende.getSelectedRow();
			int satznr = Integer.parseInt(String.valueOf(tab_artikelBestaende.getValueAt(row, 10)));
			updateRowValues(null, null, null, satznr);
		}
		setArtBestaendeFelder();
	}
	
	private void button_confirmMouseReleased(MouseEvent evt) {
		boolean AS_Warengruppen = false;
		boolean AS_Lieferanten = false;
		
		if (modus.equals("BESTANDSVORGABEN")) {
			// With nothing selected, Bestandsvorgaben is shown for all suppliers and product
			// groups. The temporary full selection is undone again at the end of this method.
			if (lieferantenauswahl.getSelCount() == 0) {
				lieferantenauswahl.setSelectAll(true);
				AS_Lieferanten = true;
			}
			if (warengrpauswahl.getSelCount() == 0){
				warengrpauswahl.selectAll(true);
				AS_Warengruppen = true;
			}
			initBestandstab(0);
			UIUtil.setVisiblePanelContents(inhalt, panel_bestandsvorgaben);
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
			panel_rechts.setVisible(true);
			panel_bestellung_buttons.setVisible(false);
			TableUtil.setSelectedRow(tab_artikelBestaende, 0);
			setArtBestaendeFelder();
		} 
		else if (modus.equals("BESTELLUNG")) {
			// An order needs exactly one supplier, so no other selection count gets past here.
			if (lieferantenauswahl.getSelCount() == 0) {
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie einen Liferanten aus um fortzufahren!", "Kein Lieferant ausgewählt!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			else if (lieferantenauswahl.getSelCount() > 1) {
				JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Bitte wählen Sie nur einen Lieferanten aus!", "Ungültige Auswahl!", JOptionPane.ERROR_MESSAGE);
				return;
			}
			
			
				button_speichern.setEnabled(true);
				button_lieferung.setEnabled(false);
				panel_rechts.setVisible(true);
				button_textvorlagen.setEnabled(true);
				
				UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsansicht);	
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
				UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
				panel_bestellung_buttons.setVisible(true);
				boolean bedarfsbestellung = false;
				// Without any product group selected, the order is built as a needs-based order.
				if (warengrpauswahl.getSelCount() == 0) 		// ohne WGR-Auswahl
					bedarfsbestellung = true;
				initBestellungsansicht(true, bedarfsbestellung);
				
				panel_bestellungsansicht_header.setVisible(true);
				button_abschliessen.setVisible(true);
		}
		
		setFuncBtns(false, false, true, false, false, false);
		
		if (AS_Warengruppen)
			warengrpauswahl.selectAll(false);
		if (AS_Lieferanten)
		lieferantenauswahl.selectAll(false);
	}
	
	private void button_speichernMouseReleased(MouseEvent evt) {
		switch (modus) {
			case "BESTANDSVORGABEN" -> saveBestandsvorgaben();
			case "BESTELLUNG" -> {
				saveBestellung();
				// After saving, the view returns to the order overview.
				reset("BESTELLUNG");
			}
		}
	}

	private void combo_bestandtabActionPerformed(ActionEvent evt) {
		int index = combo_bestandtab.getSelectedIndex();
		
		// Index 0 shows quantities and 1 shows values. Any other index, such as -1 with no
		// selection, changes nothing.
		switch (index) {
			case 0-> {
				modus_bestandsvorgaben = 0;
				initBestandstab();
			}
			case 1-> {
				modus_bestandsvorgaben = 1;
				initBestandstab();
			}
		}
	}
	
	private void button_abbruchMouseReleased(MouseEvent evt) {
		if (modus != null && modus.equals("BESTELLUNG") && panel_bestellungsansicht.isVisible()) {
			// Only drafts and newly created orders (modus_bestellung 0) ask to be saved. Other
			// orders go back to the overview without saving.
			if (isBstEntwurf(bstSatznr) || modus_bestellung == 0) {		// Entwurf oder neu erstellte Bestellung
				String[] options = {"Ja", "Nein"};
				String title = "Entwurf speichern?";
				String msg = "Sie haben weder gespeichert noch den Vorgang abgeschlossen.\n" +
								"Möchsten Sie den Entwurf speichern?";
				int answer = JOptionPane.showOptionDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, JOptionPane.YES_OPTION); 
				if (answer == JOptionPane.YES_OPTION) {
					saveBestellung();
				}
			}
			reset("BESTELLUNG");
		}
		else reset();
	}
	
	
	/***
	 * überwacht, ob sich der Inhalt der Tabelle ändert
	 */
	@Override
	public void tableChanged(TableModelEvent e) {
		// While tableInit is set, events raised by filling the table are ignored.
		if(tableInit)
			return;
		int row = e.getFirstRow();
		int col = e.getColumn();
		
	}
	
	/**
	 * berechnet die Felder der row
	 * @param row
	 */
	private void updateRow(int row) {
		// Columns 5, 7 and 9 hold the values of the quantities in 4, 6 and 8 at the purchase price
		// in column 3, rounded to two decimals. For example, 3 × 4.99 gives 14.97.
		double ekp = FormatUtil.CSDouble(String.valueOf(tab_artikelBestaende.getValueAt(row, 3)));
		// erstmal Minimum
		String strMin = String.valueOf(tab_artikelBestaende.getValueAt(row, 4));
		String strMax = String.valueOf(tab_artikelBestaende.getValueAt(row, 6));
		String strMinB = String.valueOf(tab_artikelBestaende.getValueAt(row, 8));
		if ((tab_artikelBestaende.getValueAt(row, 4) != null) && !strMin.isEmpty()) {
			double minAnzahl = FormatUtil.CSDouble(strMin);
			tab_artikelBestaende.setValueAt(FormatUtil.CSWaehrung(String.valueOf(Math.round((minAnzahl*ekp)*100.0)/100.0)), row, 5);
		}
		else if (strMin.isEmpty() || strMin.equals("null"))
			tab_artikelBestaende.setValueAt(null, row, 5);
		// jetzt nochmal für max ans wert
		if ((tab_artikelBestaende.getValueAt(row, 6) != null) && !strMax.isEmpty()) {
			double maxAnzahl = FormatUtil.CSDouble(strMax);
			tab_artikelBestaende.setValueAt(FormatUtil.CSWaehrung(String.valueOf(Math.round((maxAnzahl*ekp)*100.0)/100.0)), row, 7);
		}
		else if (strMax.isEmpty() || strMax.equals("null"))
			tab_artikelBestaende.setValueAt(null, row, 7);
		// jetzt nochmal für Mindestbestellmenge ans wert für Mindestbestellmenge
		if ((tab_artikelBestaende.getValueAt(row, 8) != null) && !strMinB.isEmpty()) {
			double minBestellAnzahl = FormatUtil.CSDouble(strMinB);
			tab_artikelBestaende.setValueAt(FormatUtil.CSWaehrung(String.valueOf(Math.round((minBestellAnzahl*ekp)*100.0)/100.0)), row, 9);
		}
		else if (strMinB.isEmpty() || strMinB.equals("null"))
			tab_artikelBestaende.setValueAt(null, row, 9);
	}
	protected void do_cb_suche_actionPerformed(ActionEvent e) {
		if (cb_suche.isSelected())
			RowFilterUtil.createRowFilter(tab_artikelBestaende, txt_suche, "^(?i)", 0, 1, 12);
		else
			RowFilterUtil.createRowFilter(tab_artikelBestaende, txt_suche, "(?i)", 0, 1, 12);
		tab_artikelBestaende.revalidate();
	}
	
	protected void do_button_bestellung_mouseClicked(MouseEvent e) {
		modus = "BESTELLUNG";
		UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsuebersicht);
		UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
		panel_rechts.setVisible(false);
		label_inhalt_ueberschrift.setVisible(true);
		label_inhalt_ueberschrift.setText("Bestellungen");
		button_drucken.setToolTipText("Bestellung drucken");
		
		button_abschliessen.setVisible(true);
		
		setFuncBtns(true, false, false, true, false, true);
		initBestellungsuebersicht();
	}

	protected void do_tab_bestellunguebersicht_mouseClicked(MouseEvent e) {
		int col = tab_bestellunguebersicht.columnAtPoint(e.getPoint());
		String zustand = tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 3).toString();
		// A double-click anywhere in the row opens the order, just like a click in column 15.
		if(e.getClickCount() > 1)
			col = 15;
		switch (col) {
			case 11 -> {
				String message = "Bestellvorgang kopieren?";
				String title = "";
				int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), message, title, JOptionPane.YES_NO_OPTION);
				if (option == JOptionPane.YES_OPTION) {
					bestellungKopieren(Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString()));
				}
				initBestellungsuebersicht();
			}
			case 12 -> {
				if(zustand.equals("Entwurf") || zustand.equals("Storniert"))	// Etikett nur bei abgeschlossenen Bestellungen
					return;
				
				DruckeroptionEtikettenDialog doe = new DruckeroptionEtikettenDialog(null, true);
				boolean zweckform = doe.initStartPosTable();
				// The dialog is shown only when initStartPosTable returns true. If it ends without
				// checkDruck, nothing is printed.
				doe.setVisible(zweckform);
				if (!doe.checkDruck)
					return;
				
				String buchungsdatum = tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 5).toString();
				EtikettenstapelDialog.prepareTable(
						Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 19).toString()),
						doe.getStartPos(),
						buchungsdatum, 
						this
						);
			}
			case 13 -> {
				if(zustand.equals("Entwurf") || zustand.equals("Storniert"))	// Lieferung nur bei abgeschlossener Bestellung
					return;
				int bstSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
				int liefhSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 2).toString());
				// The clicked order and supplier become the ones being edited before the delivery
				// dialog opens.
				setEditSatznr(bstSatznr, liefhSatznr);
				
				LieferungDialog ld = new LieferungDialog(null, true, bstSatznr, liefhSatznr);
				ld.setVisible(true);
				
				// After the delivery dialog closes, the state is derived again from what has been
				// delivered, and the overview is reloaded to show it.
				updateZustand(bstSatznr, setLieferZustand(bstSatznr));
				initBestellungsuebersicht();
			}
			case 14 -> {
				int bstSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
				printBestellung(bstSatznr, true, false, false);
			}
			case 15-> {
				int bstSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 1).toString());
				int liefhSatznr = Integer.parseInt(tab_bestellunguebersicht.getValueAt(tab_bestellunguebersicht.getSelectedRow(), 2).toString());
				setEditSatznr(bstSatznr, liefhSatznr);
				initBestellungsansicht(false, false);
				
				panel_rechts.setVisible(true);
				panel_bestellung_buttons.setVisible(true);
				UIUtil.setVisiblePanelContents(inhalt, panel_bestellungsansicht);
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
				UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
				
				// Only drafts can still be edited or completed. Deliveries are possible for every
				// state except draft and cancelled.
				boolean abschluss = zustand.equals("Entwurf");
				boolean lieferung = !zustand.equals("Entwurf") && !zustand.equals("Storniert");
				
				button_abschliessen.setEnabled(abschluss);
				button_textvorlagen.setEnabled(abschluss);
				button_lieferung.setEnabled(lieferung);
				
				enableEditBestellung(abschluss);
				
				button_abbruch.setVisible(true);
				button_schliessen.setVisible(false);
				label_inhalt_ueberschrift.setText("Bestellung Nr." + bstSatznr);
			}
			case 16 -> {
				deleteBestellung();
			}
		}
	}

}
