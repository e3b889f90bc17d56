package privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.Dialoge.AbschlussDialog;
import pelbeNia.Dialoge.LieferungDialog;
import pelbeNia.Dialoge.TextvorlagenDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Steuerelemente.csArtikelBestaende;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csLieferantenSelectTable;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csWarengruppenSelectTable;
import java.awt.Rectangle;
import java.awt.Robot;
import java.awt.event.ItemEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.logging.Level;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.CaretEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

public class Bestellwesen extends JFrame implements TableModelListener{

	int modus_bestellung;
	
	private int bstSatznr, liefhSatznr;
	/**
	 * Both texts start empty so the text template dialog always receives a string.
	 */
	private String bstKopftext = "", bstFusstext = ""; 
	
	private csArtikelBestaende artBestaende;
	private csStandardContentPanel inhalt;
	
	private csLieferantenSelectTable lieferantenauswahl;
	private JPanel panel_rechts_artikelBestaende;
	private JPanel panel_lief_wrg_select;
	
	private JPanel panel_rechts;
	private JPanel panel_rechts_leer;
	
	
	private csWarengruppenSelectTable warengrpauswahl;
	private JTable tab_bestellunguebersicht;
	private JTable tab_bestellungansicht;
	private JTextField txt_bst_artikel;
	private csHoverButton button_artikel;
	private JTextField txt_bst_bestellmenge;
	private JTextField txt_bst_ekp;
	private JCheckBox chckbx_bst_etikettendruck;
	private csCircleButton btn_bst_abbruch;
	private csCircleButton btn_bst_confirm;
	private JTextField txt_artikelsatznr;
	private JPanel panel_bestellungsansicht_content;
	private JPanel panel_bestellungsansicht_content_bestellung;
	private JPanel panel_bestellungsansicht_content_artikelauswahl;
	private csArtikelTable artikelauswahl_bestellung;
	private JComboBox combo_bestellung;
	
	/**
	 * The purchase price field is not part of this set and keeps its own enabled state.
	 */
	private void enableEditBestellung(boolean value){
		button_artikel.setEnabled(value);
		txt_bst_artikel.setEnabled(value);
		txt_bst_bestellmenge.setEnabled(value);
		btn_bst_confirm.setEnabled(value);
		btn_bst_abbruch.setEnabled(value);
		chckbx_bst_etikettendruck.setEnabled(value);
	}
		
	protected void do_button_neu_mouseClicked(MouseEvent e) {
		UIUtil.setVisiblePanelContents(inhalt, panel_lief_wrg_select);
		
		warengrpauswahl.initWarengruppenSelection();
		lieferantenauswahl.initLieferantenSelection();
		
		setFuncBtns( false, true, false, false, true, false );
	}
	protected void do_tab_bestellungansicht_mouseClicked(MouseEvent e) {
		
		int rowUebersicht = tab_bestellunguebersicht.getSelectedRow();
		if(rowUebersicht >= 0){
			String zustand = tab_bestellunguebersicht.getValueAt(rowUebersicht, 3).toString();
			
			// Once an order has left the draft state, position clicks are ignored unless
			// modus_bestellung is 0.
			if (!zustand.equals("Entwurf") && modus_bestellung != 0 ) 	return; 
		}
		
		int col = tab_bestellungansicht.columnAtPoint(e.getPoint());
		switch( col ){
		case 18 :
			String postext = tab_bestellungansicht.getValueAt(tab_bestellungansicht.getSelectedRow(), 22).toString();
			TextvorlagenDialog tvd = new TextvorlagenDialog(null, true, "Bestellung", false, true, false); 
			tvd.setAktPostext(postext);
			tvd.setVisible(true);
			
			postext = tvd.getAktPostext();
			tab_bestellungansicht.setValueAt(postext, tab_bestellungansicht.getSelectedRow(), 22);
			
			break;
		case 19 : artBestaende.requestFocusBst();
			break;
		case 20:
			int row = tab_bestellungansicht.getSelectedRow();
			// Column 23 holds 0 or 1. Any non-zero value becomes 0, so a click always flips it to
			// the other state.
			int value = Integer.parseInt(tab_bestellungansicht.getValueAt(row, 23).toString());
			
			if (value == 0)
				value = 1;
			else
				value = 0;
			
			tab_bestellungansicht.setValueAt(value, row, 23);
			
			// Moves the selection to the next row, so repeated clicks work down the list. On the
			// last row the selection stays put.
			if( row+1 < tab_bestellungansicht.getRowCount() ) tab_bestellungansicht.setRowSelectionInterval(row+1, row+1);
			
			tab_bestellungansicht.repaint();
			
		    break;	
		default: break;
		}
	}
	protected void do_button_abschliessen_mouseClicked(MouseEvent e) {
		boolean vorhanden =false;
		// Closing needs at least one row whose column 23 is "0". Column 23 is the flag toggled by
		// clicks on column 20.
		for (int i = 0; i < tab_bestellungansicht.getRowCount(); i++) {
			if (tab_bestellungansicht.getValueAt(i, 23).toString().equals("0"))
				vorhanden = true;
		}
		int rowCount = tab_bestellungansicht.getRowCount();
		if (!(rowCount == 0) && vorhanden) {
			String title = "Bestellung abschließen";
			String caption = "Bitte wählen Sie, welche Schritte im Anschluss erfolgen sollen!";
			ArrayList<String> options = new ArrayList<String>();
			ArrayList<Boolean> selOptList = new ArrayList<Boolean>();
			
			options.add("Etiketten drucken");
			selOptList.add(false);
			options.add("Vorgang im Anschluss drucken");
			selOptList.add(true);
			options.add("Bestellung per Email senden");
			selOptList.add(true);
			options.add("PDF beim Lieferanten hinterlegen");
			selOptList.add(true);
			AbschlussDialog ad = new AbschlussDialog(null, title, options, caption);
			ad.setSelectedOptions(selOptList);
			ad.setVisible(true);
			
			boolean optPrint = false;
			boolean optEmail = false;
			boolean optPDF   = false;
			boolean optEtiketten = false;
			
			ArrayList<String> selOptions = ad.getSelectedCheckBoxen();
			for (int i = 0; i < selOptions.size(); i++) {
				String option = selOptions.get(i).toString();
				
				// These labels must match the strings added to options above exactly. A changed
				// label is silently ignored by the default branch.
				switch (option) {
				case "Etiketten drucken":
					optEtiketten = true;
					break;
				case "Vorgang im Anschluss drucken":
					optPrint = true;
					break;
				case "Bestellung per Email senden":
					optEmail = true;
					break;
				case "PDF beim Lieferanten hinterlegen":
					optPDF = true;
					break;
				default:
					break;
				}
			}
			
			// The choices are read before the confirmation check, but nothing runs unless the
			// dialog was confirmed.
			if (!ad.getConfirm() ) return;
			
			try {
				// executeAbschluss wird per Name asynchron mit Wartedialog aufgerufen
				Object[] obj = new Object[] { optPrint, optEmail, optPDF, optEtiketten };

				// The method is looked up by name and by this exact Class array, so renaming
				// executeAbschluss or changing its Boolean wrapper parameters breaks it at
				// runtime. The argument order is print, email, PDF, labels.
				AsyncDialogUtil.startAsync(this, Bestellwesen.class,  "executeAbschluss", obj, new Class[] { Boolean.class, Boolean.class, Boolean.class, Boolean.class });
				AsyncDialogUtil.setText("Bitte warten, Abschluss wird verarbeitet...");

			} catch (Exception ex) {
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}else{
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Eine Leere Bestellung darf nicht erstellt werden!",
					"Leere Bestellung!", JOptionPane.WARNING_MESSAGE);
		}
	}
	protected void do_button_artikel_mouseClicked(MouseEvent e) {
		
		// Toggles between order entry and article selection. The right panel switches with it
		// between stock display and an empty panel.
		if(panel_bestellungsansicht_content_bestellung.isVisible()){
			UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_artikelauswahl);
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_leer);
			artikelauswahl_bestellung.requestFocus(false);
		}else if(panel_bestellungsansicht_content_artikelauswahl.isVisible()){
			UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
		}
	}
	
	protected void do_txt_artikelsatznr_caretUpdate(CaretEvent e) {
		String satznr = txt_artikelsatznr.getText();
		
		// Caret updates also fire when the field is cleared after a position is added, so empty
		// text must not trigger a lookup.
		if (satznr.trim().isEmpty()) return;
		
		UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
		
		ResultSet rs = artikel_data.getArtikelInfoResultset(Integer.parseInt(satznr));
		
		try {
			if(rs.next()){
				String bez = rs.getString("art_nr")+" - "+rs.getString("art_bezeichnung");
				
				txt_bst_artikel.setText( bez );
				// The quantity starts at zero with three decimals. The Enter handler rejects 0, so
				// the user has to enter a real amount.
				txt_bst_bestellmenge.setText("0,000");
				txt_bst_ekp.setText( FormatUtil.CSWaehrung(rs.getDouble("art_ekp")) );
				chckbx_bst_etikettendruck.setSelected( rs.getBoolean("art_etikettendruck") );
			}
			
			txt_bst_bestellmenge.requestFocus();
			
		} catch (Exception ex) {
			Privalix.LOGGER.log(Level.SEVERE, null, ex);
		}
	}
	protected void do_txt_bst_bestellmenge_keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			try{
				double menge = FormatUtil.CSDouble(txt_bst_bestellmenge.getText());
				if( menge == 0 ){
					JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "<html><center>Eine 0 ist keine valide Menge!<br>"
							+ "Bitte tragen Sie eine gültige Menge ein.</center></html>", "Ungültige Menge!", JOptionPane.WARNING_MESSAGE);
					return;
				}
				// With no price, the method returns before the fields are reset, so the entry
				// stays for correction.
				if( txt_bst_ekp.getText().isEmpty() ) return;
				
				int satznr = Integer.parseInt(txt_artikelsatznr.getText());
				
				String sql =
				"select\n" +
				"	a.art_satznr ,\n" +
				"	ah.arth_satznr ,\n" +
				"	a.art_nr ,\n" +
				"	a.art_bezeichnung ,\n" +
				"	a.art_inhalt ,\n" +
				"	a.art_vkp ,\n"+
				" a.art_warengruppe ,\n"+
				" a.art_provisionsgruppe ,\n"+
				" a.art_steuersatz\n"+
				"from\n" +
				"	artikel a\n"+
				"left join artikel_historie ah on\n" +
				"	a.anwid = ah.anwid\n" +
				"	and a.gesch = ah.gesch\n" +
				"	and a.art_satznr = ah.arth_artsatznr\n"+
				"where\n" +
				"	a.anwid = ?\n" +
				"	and a.gesch = ?\n" +
				"	and a.art_satznr = ?;";
				
				PreparedStatement ps = MySQLConnection.GetStatement(sql);
				ps.setInt(1, CBasis.anwid);
				ps.setInt(2, CBasis.gesch);
				ps.setInt(3, satznr);
				
				ResultSet rs = ps.executeQuery();
				
				// The left join can yield several history rows for one article. Only the first row
				// is read.
				if(rs.next()){
					String artNr = rs.getString("art_nr");
					String artBez = rs.getString("art_bezeichnung");
					String artInhalt = rs.getString("art_inhalt");
					String artEkp = FormatUtil.CSWaehrung(txt_bst_ekp.getText());
					double artVkp = rs.getDouble("art_vkp");
					String bstMenge = FormatUtil.CSWert(txt_bst_bestellmenge.getText(), 3);
					// Value is quantity times purchase price, e.g. 2.5 × 4.00 = 10.00 before
					// currency formatting.
					String bstWert = FormatUtil.CSWaehrung( FormatUtil.CSDouble(txt_bst_bestellmenge.getText()) * FormatUtil.CSDouble( txt_bst_ekp.getText()));
					String etikettendruck = chckbx_bst_etikettendruck.isSelected() ? "1" : "0";
					
					
					boolean exist = false;
					int equalrow = 0;
					
					// Column 2 holds the article record number. It is the key for finding an
					// existing position.
					for (int i = 0; i < tab_bestellungansicht.getRowCount(); i++) {
						int artSatznr = Integer.parseInt(tab_bestellungansicht.getValueAt(i, 2).toString());
						if(artSatznr == rs.getInt("art_satznr")){
							exist = true;
							equalrow = i;
							break;
						}
					}
					
					// For an article already in the order, only quantity and value are
					// overwritten. The quantity is replaced, not added to, and the row's price and
					// label flag stay as they were.
					if(exist){
						tab_bestellungansicht.setValueAt(bstMenge, equalrow, 13);
						tab_bestellungansicht.setValueAt(bstWert, equalrow, 14);
					}else{
						DefaultTableModel model = (DefaultTableModel) tab_bestellungansicht.getModel();
						
						// The row must have all 24 model columns. Column 18 carries the icon key,
						// 22 the position text edited via column 18, and 23 the flag toggled via
						// column 20.
						Object[] row = new Object[24];
						row[0] = 0;
						row[1] = null;
						row[2] = satznr;
						row[3] = null;
						row[4] = null;
						row[5] = null;
						row[6] = null;
						row[7] = null;
						row[8] = artNr;
						row[9] = artBez;
						row[10] = artInhalt;
						row[11] = artEkp;
						row[12] = artVkp;
						row[13] = bstMenge;
						row[14] = bstWert;
						row[15] = "";
						row[16] = "";
						row[17] = etikettendruck;
						row[18] = "ICO_ZUSATZINFORMATIONEN";
						row[19] = "";
						row[20] = "";
						row[21] = 0;
						row[22] = "";
						row[23] = 0;
						
						model.addRow(row);
					}
				}
				
				MySQLConnection.CloseRecordset(rs);
				
			}catch(Exception ex){
				Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
			
			
			txt_artikelsatznr.setText("");
			txt_bst_artikel.setText("");
			txt_bst_bestellmenge.setText("");
			txt_bst_ekp.setText("");
			chckbx_bst_etikettendruck.setSelected(false);
			
			tab_bestellungansicht.requestFocus();
			int lastRow = tab_bestellungansicht.getRowCount()-1;
			tab_bestellungansicht.setRowSelectionInterval(lastRow, lastRow);
			
			Rectangle rect = tab_bestellungansicht.getCellRect(lastRow, 0, true);
			tab_bestellungansicht.scrollRectToVisible(rect);
			
			UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
			txt_bst_artikel.requestFocus();
		}
		
	}
	/**
	 * Header and footer text are only kept in these fields here. They are taken back from the
	 * dialog when it closes.
	 */
	protected void do_button_textvorlagen_mouseClicked(MouseEvent e) {
		TextvorlagenDialog tvd = new TextvorlagenDialog(null, true, "Bestellung", true, false, true);
		tvd.setAktKopftext(bstKopftext);
		tvd.setAktFusstext(bstFusstext);
		tvd.setVisible(true);
		
		bstKopftext = tvd.getAktKopftext();
		bstFusstext = tvd.getAktFusstext();
	}
	protected void do_chckbx_bst_etikettendruck_keyPressed(KeyEvent e) {
		if(e.getKeyCode() == KeyEvent.VK_ENTER){
			txt_bst_bestellmenge.requestFocus();
		}
	}
	protected void do_button_vorschau_drucken_mouseClicked(MouseEvent e) {
		if (modus_bestellung == 0) {
			String message = "Um eine Vorschau anzuzeigen, wurde der Entwurf gespeichert.";
			JOptionPane.showMessageDialog(CBasis.getActiveWindow(), message, "Entwurf gespeichert",
					JOptionPane.INFORMATION_MESSAGE);
		}
		// The draft is saved before printing, and the mode is set to 1 afterwards. Because of
		// this, the notice above appears only on a preview started in mode 0.
		saveBestellung();
		modus_bestellung = 1;
		printBestellung(bstSatznr, true, false, false);
		initBestellungsansicht(false, false);
	}
	
	protected void do_button_lieferung_mouseClicked(MouseEvent e) {
		LieferungDialog ld = new LieferungDialog(null, true, bstSatznr, liefhSatznr);
		
		ld.setVisible(true);
		
		// The view is reloaded after the delivery dialog closes, then the order state is
		// recomputed from the deliveries.
		initBestellungsansicht(false, false);
		updateZustand(bstSatznr, setLieferZustand(bstSatznr));
		
	}
	
	protected void do_chckbxStornierteBestellungen_itemStateChanged(ItemEvent e) {
		initBestellungsuebersicht();
	}
	
	/**
	 * Swing fires this for both the deselected and the selected item, so one change can reload the
	 * view twice.
	 */
	protected void do_combo_bestellung_itemStateChanged(ItemEvent e) {
		int index = combo_bestellung.getSelectedIndex();
		boolean mitGeliefert = true;
		// Index 0 shows delivered positions too, index 1 hides them. Any other index keeps them
		// shown.
		switch(index){
			case 0:
				mitGeliefert = true;
			break;
			case 1:
				mitGeliefert = false;
			break;
		}
		
		initBestellungsansicht(false, false, mitGeliefert);
	}
	protected void do_txt_bst_artikel_keyPressed(KeyEvent evt) {
		if( evt.getKeyCode() == KeyEvent.VK_ENTER ){
			evt.consume();
			// The selection table is only reinitialised when it is hidden, so an open search keeps
			// its state.
			if( !panel_bestellungsansicht_content_artikelauswahl.isVisible() ) artikelauswahl_bestellung.init(false, true);
			
			artikelauswahl_bestellung.Suche.setText( txt_bst_artikel.getText() );
			artikelauswahl_bestellung.suche_aktivieren( txt_bst_artikel.getText() );
			
			// Several hits with no article chosen open the list. Once a record number is set,
			// input moves on to the quantity.
			if( (artikelauswahl_bestellung.getRowCount() > 1) && txt_artikelsatznr.getText().isEmpty() ){
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_artikelauswahl);
				artikelauswahl_bestellung.requestFocus(true);
			}else if( !txt_artikelsatznr.getText().isEmpty() ){
				UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
				txt_bst_bestellmenge.requestFocus();
			}
		}
	}
	protected void do_btn_bst_abbruch_mouseClicked(MouseEvent e) {
		// Returns both panels to the order entry view and clears the input fields.
		UIUtil.setVisiblePanelContents(panel_bestellungsansicht_content, panel_bestellungsansicht_content_bestellung);
		txt_bst_artikel.setText("");
		txt_bst_bestellmenge.setText("");
		txt_bst_ekp.setText("");
		chckbx_bst_etikettendruck.setSelected(false);
		UIUtil.setVisiblePanelContents(panel_rechts, panel_rechts_artikelBestaende);
		
	}
	protected void do_btn_bst_confirm_mouseClicked(MouseEvent e) {
		if( !txt_bst_artikel.getText().isEmpty() ){
			try {
				// Simuliert Enter, damit die Eingabe wie per Tastatur übernommen wird
				Robot r = new Robot();
				r.keyPress(KeyEvent.VK_ENTER);
			} catch (Exception ex) {
				ex.printStackTrace();
			}
		}
	}
}
