package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csRabattAuswahl_bb;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.FocusEvent;
import java.awt.event.MouseEvent;
import java.awt.event.WindowEvent;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.event.CaretEvent;

public class kassenerfassungBB extends JFrame implements KeyEventDispatcher,Kasse
{
    // Variablendeklaration - nicht modifizieren
    private csDLGAuswahl_bb DLG_Auswahl;
    private Auswahl DL_Auswahl;
    private JCheckBox bondruck_check;
    private csErfassungenTable gutscheinliste;
    private JLabel punktestand;
    public csThumbnail kundenfoto;
    public JLabel label_guthabensumme;
    public JLabel label_kreditsumme;
    public JLabel label_pos_restguthaben;
    public csMAAuswahl_bb ma_auswahl;
    public JPanel panel_artikelauswahl;
    private JPanel panel_cockpit;
    private JPanel panel_erfassen;
    private JPanel panel_gutscheinauswahl;
    private JPanel panel_mitarbeiter;
    private JPanel panel_parkplatz;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JPanel panel_poszahlart;
    public csTextField pos_anzahl;
    public JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    public csTextField pos_gesamt;
    public JLabel pos_lma;
    public csTextField pos_preis;
    public JLabel pos_za_bezeichnung;
    public csRabattAuswahl_bb rab_auswahl;
    public csSonstigeAuswahl_bb sonst_auswahl;
    public csZahlartAuswahl_bb za_auswahl;
    // Ende Variablendeklaration

    private KassenConnection Conn = new KassenConnection();
	public JTable Bon_Grid;

    private void pos_anzahlFocusLost(FocusEvent evt) {
        // These kinds carry a balance or voucher amount in pos_gesamt, so recomputing Anzahl *
        // Preis would overwrite it.
        switch (Conn.Position.getPosArt().toUpperCase())
        {
            // Keine Neuberechnung für Gutschein, Kredit und Guthaben
            case "GUTSCHEIN+" : break;
            case "GUTSCHEIN-" : break;
            case "KREDIT-" : break;
            case "GUTHABEN+" : break;
            case "GUTHABEN-" : break;
            default :
                pos_gesamt.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_anzahl.getText()) * FormatUtil.CSDouble(pos_preis.getText())));
        }
    }

    private void pos_preisCaretUpdate(CaretEvent evt) {
        /*
        Preisfeld sperren, wenn die Preiskorrektur für die Dienstleistung deaktiviert ist
        */
        int dlsatznr = Conn.Position.getDLSatznr();
        // The lock is re-evaluated on every caret update, so a position whose service forbids
        // price correction keeps the field disabled.
        if(dl_data.isPreiskorrekturDeaktiviert(dlsatznr))
            pos_preis.setEnabled(false);
        else
            pos_preis.setEnabled(true);

        switch(Conn.Position.getPosArt().toUpperCase())
        {
            case "GUTSCHEIN+" : break;
            case "CARD+" : break;
            // Runs on every caret move in the price field, so the preview label follows each
            // keystroke. Each case first forces the sign it needs, so the typed sign doesn't
            // matter. GUTHABEN+ adds the absolute price to the shown balance, e.g. balance 20,00
            // and price 15 give "Neues Guthaben: 35,00".
            case "GUTHABEN+" : double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert < 0) wert = wert * -1;
                               double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(label_guthabensumme.getText()) + wert);
                               if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Neues Guthaben: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // The absolute price is subtracted from pos_gesamt. E.g. gesamt 50,00 and price 20
            // give a rest of 30,00; a negative rest hides the label.
            case "GUTHABEN-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert > 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                               if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Restguthaben: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // Unlike GUTHABEN-, a rest of exactly zero also hides the label here.
            case "CARD-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert > 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                               if(restwert <= 0) { label_pos_restguthaben.setVisible(false); break; }
                               else { label_pos_restguthaben.setText("Restwert: " + FormatUtil.CSWaehrung(restwert)); label_pos_restguthaben.setVisible(true); break;}
            case "GUTSCHEIN-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert > 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                               if(restwert <= 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Gutschein Restwert: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // KREDIT- subtracts the absolute price instead of adding a negated one, e.g. gesamt
            // 80,00 and price -30 leave 50,00.
            case "KREDIT-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert < 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) - wert);
                               if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Verbleibende Kreditsumme: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // Points are shown with no decimals and use the plain parsed price, without the second
            // CSDouble pass.
            case "PUNKTE+" : wert =  FormatUtil.CSDouble(pos_preis.getText());
                             if(wert < 0) wert = wert * -1;
                             restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(punktestand.getText()) + wert);
                             if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                             label_pos_restguthaben.setText("Neue Punkte: " + FormatUtil.CSWert(restwert, 0));
                             label_pos_restguthaben.setVisible(true);
                             break;
            case "PUNKTE-" : wert =  FormatUtil.CSDouble(pos_preis.getText());
                             if(wert > 0) wert = wert * -1;
                             restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                             if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                             label_pos_restguthaben.setText("Restpunkte: " + FormatUtil.CSWert(restwert, 0));
                             label_pos_restguthaben.setVisible(true);
                             break;
            // GUTSCHEIN+ and CARD+ show no preview; every other kind keeps gesamt = Anzahl *
            // Preis, e.g. 2 * 12,50 = 25,00.
            default :         pos_gesamt.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_anzahl.getText()) * FormatUtil.CSDouble(pos_preis.getText())));
        }
    }

    private void button_ama_auswahlMouseClicked(MouseEvent evt) {
        // Same panel switch as the LMA button; only the arguments to init_Mitarbeiter differ.
        ma_auswahl.init_Mitarbeiter(true,"AMA");
        panel_erfassen.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_parkplatz.setVisible(false);
        ma_auswahl.setVisible(true);
        panel_mitarbeiter.setVisible(true);
    }

    private void button_lma_auswahlMouseClicked(MouseEvent evt) {
        ma_auswahl.init_Mitarbeiter(false, "LMA");
        panel_erfassen.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_parkplatz.setVisible(false);
        ma_auswahl.setVisible(true);
        panel_mitarbeiter.setVisible(true);
    }

    private void formWindowClosed(WindowEvent evt) {
        if(Conn.getBelegNr() != 0) {
            // A free position above 1 means at least one position was written, so the receipt is
            // parked; an empty receipt is deleted.
            int maxPos = CKassenUtil.Ermittel_Freie_Position(Conn.getBelegNr());
            if(maxPos > 1)                         // Es wurden mindestens 1 Positionen geschrieben
                Conn.Parken();
            else
                Conn.Loesche_Beleg(Conn.getBelegNr(), false);
        }
        Conn.setBelegNr(0);
        // Conn is dropped after closing, so no handler may run on this frame afterwards. The
        // static reference is cleared as well.
        Conn = null;
        Startbildschirm.KassenErfassung = null;
    }

    private void setBoneinstellungen()
    {
        // With Bon_Generell set, the receipt is always printed and the box is locked; otherwise it
        // starts unticked and the user may tick it.
        boolean Generell = CConfig.getGeschaeftConfigBoolean("Bon_Generell");
        if(Generell)
        {
            bondruck_check.setSelected(true);
            bondruck_check.setEnabled(false);
        }
        else
        {
            bondruck_check.setSelected(false);
            bondruck_check.setEnabled(true);
        }
    }

	@Override
	public JPanel getPanel_Poszahlart() {
		return panel_poszahlart;
	}

	@Override
	public csRabattAuswahl_bb getRabattauswahl_bb() {
		return rab_auswahl;
	}

	@Override
	public JLabel getPos_za_bezeichnung() {
		return pos_za_bezeichnung;
	}

	@Override
	public JLabel getLabel_pos_restguthaben() {
		return label_pos_restguthaben;
	}

	@Override
	public JPanel getPanel_Poseingabe_leer() {
		return panel_poseingabe_leer;
	}

	@Override
	public csTextField getPos_Preis() {
		return pos_preis;
	}

	@Override
	public csThumbnail getKundenfoto() {
		return kundenfoto;
	}

	@Override
	public csTextField getPos_Anzahl() {
		return pos_anzahl;
	}

	@Override
	public Auswahl getDLAuswahl() {
		// This frame supplies no selection through the Kasse interface, so callers get null here
		// and from getDLUAuswahl.
		return null;
	}

	@Override
	public Auswahl getDLUAuswahl() {
		return null;
	}

	@Override
	public JLabel getPos_Bezeichung() {
		return pos_bezeichnung;
	}

	@Override
	public void DoActionPerformed(String Option) {
		
		switch(Option)
		{
		    case "Gutschein ausgewählt":   panel_gutscheinauswahl.setVisible(false);
                                            ma_auswahl.setVisible(false);
                                            rab_auswahl.setVisible(false);
                                            panel_erfassen.setVisible(true);
                                            // Reruns the Anzahl handler with whatever pos_anzahl
                                            // now holds; the event argument is never read.
                                            pos_anzahlActionPerformed(null);
                                            break;
		}
		
	}

    private void pos_anzahlActionPerformed(ActionEvent evt) {
        double Restwert;

        switch(Conn.Position.getPosArt().toUpperCase())
        {
            // An empty number opens the voucher list instead; choosing a voucher comes back
            // through DoActionPerformed.
            case "GUTSCHEIN-" : if(pos_anzahl.getText().isEmpty())
                                {
                                    sonst_auswahl.setVisible(false);
                                    ma_auswahl.setVisible(false);
                                    rab_auswahl.setVisible(false);
                                    panel_gutscheinauswahl.setVisible(true);
                                    panel_erfassen.setVisible(false);
                                    gutscheinliste.setKConn(Conn);
                                    gutscheinliste.initGutscheinliste(true, true);
                                    gutscheinliste.requestFocus();
                                }
                                else
                                {
                                    // For GUTSCHEIN- the Anzahl field holds the voucher number.
                                    // Text that is not an integer makes parseInt throw.
                                    Restwert = CKassenUtil.getGutscheinwert(Integer.parseInt(pos_anzahl.getText()));
                                    // The amount is entered as a negative price and capped by the
                                    // receipt sum. E.g. voucher 50,00 with receipt 30,00 gives
                                    // -30,00; with receipt 80,00 it gives -50,00.
                                    if (Restwert > 0)
                                    {
                                        pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));
                                        double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
                                        // Reicht die Belegsumme für den Restwert, wird der gesamte Gutschein verrechnet.
                                        // Sonst die Belegsumme als Verrechnungsbetrag eintragen.
                                        if(belegSumme >= Restwert)
                                            pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Restwert) * -1));
                                        else if (belegSumme < Restwert)
                                            pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(belegSumme) * -1));
                                        // Locking the number keeps the amount tied to the voucher
                                        // it was computed from.
                                        pos_anzahl.setEnabled(false);
                                        pos_preis.setEnabled(true);
                                        pos_preis.requestFocus();
                                    }
                                    else
                                        JOptionPane.showMessageDialog(this,"Die eingegebene Gutscheinnummer ist ungültig oder der Gutschein wurde bereits vollständig verrechnet!","Gutscheinverrechnung nicht möglich!",JOptionPane.ERROR_MESSAGE);
                                }
                                break;
            default:            break;
        }
    }

    private void pos_preisActionPerformed(ActionEvent evt) {
        // Enter in the price field saves the position like the save button.
        button_savepositionMouseReleased(null);
    }

    private void label_kreditsummeMouseClicked(MouseEvent evt) {
        // Needs an open receipt and a non-zero credit sum. Bon, grid and total are rebuilt so they
        // show the new balancing position.
        if(Conn.getBelegNr() != 0 && FormatUtil.CSDouble(label_kreditsumme.getText()) != 0) {
            Conn.Neuer_Kreditausgleich(FormatUtil.CSDouble(label_kreditsumme.getText()));
            Aufbau_Bon();
            Aufbau_Bon_Grid();
            Aufbau_BelegSumme();
        }
    }

    private void pos_za_betragActionPerformed(ActionEvent evt) {
        button_savezahlartMouseReleased(null);
    }

    private void button_savepositionMouseReleased(MouseEvent evt) {
        // NachVerkauf 0 is the normal sale. There a non-zero article number marks an article
        // position; otherwise it is a service.
        if (CBasis.NachVerkauf == 0) {
            if (Conn.Position.getArtikel_SatzNr() != 0) {
                // Wenn Sammelartikel > Bezeichnung anpassen
                if(Conn.Position.isSammelArtikel())
                {
                    // For a collective article the typed name replaces the description and goes
                    // into the article history before saving.
                    Conn.Position.setBezeichnung(pos_bezeichnung_eingabe.getText());
                    Conn.Position.updateArtikelHistorie();
                }
                // Artikelposition
                Speicher_Position();
                button_produkteMouseReleased(null);
            }
            else{
                // Dienstleistungsposition
                Speicher_Position();
                //Nach Speicherung in Auswahlfenster wechseln
                if (!Conn.Zeige_oft_kassiert) {
                    if (!DL_Auswahl.isVisible()) {
                        DLG_Auswahl.setVisible(true);
                    }
                    else {
                        DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
                        DL_Auswahl.setVisible(true);
                    }
                }
                else {
                    DLG_Auswahl.setVisible(false);
                    DL_Auswahl.setVisible(true);
                }
            }
        }
        else {
            // Nach Verkauf
            if(Conn.Position.isSammelArtikel())
            {
                Conn.Position.setBezeichnung(pos_bezeichnung_eingabe.getText());
                Conn.Position.updateArtikelHistorie();
            }
            // After a sale every saved position returns to the service selection, never to the
            // product list.
            Speicher_Position();
            panel_artikelauswahl.setVisible(false);
            panel_erfassen.setVisible(true);
            if (!Conn.Zeige_oft_kassiert) {
                if (!DL_Auswahl.isVisible()) {
                    DLG_Auswahl.setVisible(true);
                }
                else {
                    DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
                    DL_Auswahl.setVisible(true);
                }
            }
            else {
                DLG_Auswahl.setVisible(false);
                DL_Auswahl.setVisible(true);
            }
        }
    }

    private void button_pos_abbruchMouseReleased(MouseEvent evt) {
        panel_poseingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        // The discount is reset so it doesn't carry into the next position.
        Conn.Position.setRabatt(0);
    }

    private void Bon_GridMouseReleased(MouseEvent evt) {
        int row = Bon_Grid.rowAtPoint(evt.getPoint());
        int col = Bon_Grid.columnAtPoint(evt.getPoint());
        String Art;
        int Pos;
        // Columns 6 to 8 are the info, edit and delete buttons. Columns 9 to 12 hold kind,
        // position kind, position number and the value passed as second argument to
        // Loesche_Position.
        switch (col) {
            case 6: // Informationsschaltfläche
                Art = Bon_Grid.getValueAt(row, 9).toString();
                if (Art.equals("DL")) {
                    Pos = Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString());
                    // The dialog opens only when the service position has an information record.
                    int inf_satznr = information_data.getDLInformationSatzNrFromBelegPosition(Conn.getBelegNr(), Pos);
                    if (inf_satznr != 0) {
                        int belegnr = Conn.getBelegNr();
                        int dlSatznr = dl_data.getDLSatznrFromPos(belegnr, Pos);
                        show_InformationsDialog(Conn.Kundendaten.getPersSatzNr(), inf_satznr, dlSatznr, false);
                    }
                }
                break;
            case 7: // Bearbeitungsschaltfläche
                Pos = Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString());
                Art = Bon_Grid.getValueAt(row, 9).toString();
                String PosArt = Bon_Grid.getValueAt(row, 10).toString();
                // Rows whose position kind is "P" cannot be edited. For any other row the entry
                // panel is shown, even when the kind matches none of the corrections.
                if (!PosArt.equals("P")) {
                    if (Art.equalsIgnoreCase("DL"))
                        Korrektur_DL_Position(Pos);
                    else if (Art.equalsIgnoreCase("ART"))
                        Korrektur_ART_Position(Pos);
                    else if (Art.equalsIgnoreCase("GUTSCHEIN+"))
                        Korrektur_Gutschein_Verkauf(Pos);
                    else if (Art.equalsIgnoreCase("GUTSCHEIN-"))
                        Korrektur_Gutschein_Verrechnung(Pos);
                    else if (Art.equalsIgnoreCase("KREDIT-"))
                        Korrektur_Kreditausgleich(Pos);
                    panel_artikelauswahl.setVisible(false);
                    panel_mitarbeiter.setVisible(false);
                    panel_cockpit.setVisible(false);
                    panel_parkplatz.setVisible(false);
                    panel_gutscheinauswahl.setVisible(false);
                    panel_erfassen.setVisible(true);
                }
                break;
            case 8: // Löschen
                ma_auswahl.setVisible(false);
                za_auswahl.setVisible(false);
                sonst_auswahl.setVisible(false);
                Conn.Loesche_Position( Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString()),
                                       Integer.parseInt(Bon_Grid.getValueAt(row, 12).toString()),
                                       Bon_Grid.getValueAt(row, 10).toString());
                break;
            default:
                panel_erfassen.setVisible(true);
                break;
        }
        // Consumed after every column, including the default that only shows the entry panel.
        evt.consume();
    }

    private void kundenfotoMouseClicked(MouseEvent evt) {
        // Sammelkunden Jungen/Mädchen wechseln, sonst die Kundenverwaltung für das Foto öffnen
        if(Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Jungen)
            Kunde_ausgewaehlt(CBasis.Sammelkunde_Maedchen);
        else if(Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Maedchen)
            Kunde_ausgewaehlt(CBasis.Sammelkunde_Jungen);
        else if(Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Damen || Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Herren) {
        }
		else {
        	Startbildschirm.KundenVerwaltung = new kundenverwaltung(this,"KUNDENFOTO",Conn.getSatzNr_Kunde());
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
    }

    private void button_pos_lma_deleteMouseReleased(MouseEvent evt) {
        // Clears the assigned employee on the position and in the label together.
        Conn.Position.setLma(0);
        pos_lma.setText("");
    }

    private void button_pos_rabattMouseClicked(MouseEvent evt) {
        sonst_auswahl.setVisible(false);
        ma_auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        // A non-zero article number selects product discounts; otherwise service discounts are
        // loaded. The other selectors are hidden first so only the discount list is visible.
        if(Conn.Position.getArtikel_SatzNr() != 0)
            rab_auswahl.init_VK_Rabatte(); // Produktrabatte
        else
            rab_auswahl.init_DL_Rabatte(); // DL-Rabatte
        rab_auswahl.setVisible(true);
    }

    private void label_pos_restguthabenMouseReleased(MouseEvent evt) {
    }

}
