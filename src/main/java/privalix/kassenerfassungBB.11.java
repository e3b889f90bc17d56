package privalix;
import com.cs.shared.FormatUtil;
import com.isb.termingo.model.DateModel;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.BewertungsMailDialog;
import pelbeNia.Dialoge.CardDialog;
import pelbeNia.Dialoge.KassenlistenDialog;
import pelbeNia.Dialoge.UmsatztachoDialog;
import pelbeNia.Dialoge.csEmailBon;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csArtikelTable;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csFlatButton_Person;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csRabattAuswahl_bb;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import pelbeNia.Steuerelemente.csbonzahlarten;
import java.awt.KeyEventDispatcher;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;

public class kassenerfassungBB extends javax.swing.JFrame implements KeyEventDispatcher, Kasse{
    
    private boolean termingoDLUebernommen;
    
    public csbonzahlarten bonzahlarten;
    /**
     * While true, dispatchKeyEvent passes every key on without acting on it.
     */
    public boolean IgnoreGlobalKeys = false;
    /**
     * Holds the receipt being entered; a receipt number of 0 means none is open.
     */
    private KassenConnection Conn = new KassenConnection();
    private csDLGAuswahl_bb DLG_Auswahl;
    private Auswahl DL_Auswahl;

    @Override
    public void Starte_Kassiervorgang(boolean abbruch)
    {
        
    }
    
    @Override
    public void Neue_Punkteaufladung() {
        // If the account check fails, nothing is created or changed.
        if (!UIUtil.pruefeKonto(CBasis.Konto_Punkteaufladung, "Punkte aufladen")) {
            return;
        }
        //Beleg anlegen
        CKassenUtil.neuePunkteConn(Conn);
        // Points reuse the price field for the point amount. Count, total, free-text name and card
        // number fields are hidden because a points position does not use them.
        pos_preis.setEnabled(true);
        pos_bezeichnung.setText("Punkte Aufladung:");
        pos_bezeichnung_eingabe.setVisible(false);
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);

        //benennen der tatsächlich verwendeten felder
        label_pos_preis.setText("Punkte: ");
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));

        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
            // The discount label takes the place of the remaining-balance label and is only shown
            // when the position carries a discount.
            if (Conn.Position.getRabatt() != 0) {  // Rabattierung ?
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(0);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
            } else {  // Rabattinfo aus, wenn keine Rabattierung
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
            }

        // Focus goes to the points field so the amount can be typed right away.
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }

       
    }
    
    @Override
    public void Neue_Punkteverrechnung() {
        if (!UIUtil.pruefeKonto(CBasis.Konto_Punkteverrechnung, "Punkte verrechnen")) {
            return;
        }
        
        // A receipt number of 0 means no receipt is open, so a free number is fetched first. An
        // already open receipt keeps its number and gets the new position.
        if (Conn.getBelegNr() == 0) {
            //Beleg anlegen
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        // The position is cleared and filled as a points-only entry. It is booked to the points
        // account with no package, supplier, goods group, article or service.
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("PUNKTE-");
        Conn.Position.setBezeichnung("Punkte verrechnen");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Punkteverrechnung);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");
        
        // The customer's point total is read once here. It is shown as remaining points and kept
        // in the hidden total field.
        int punkte = kunden_data.getPunkteSumme(Conn.getSatzNr_Kunde());
        pos_preis.setText("0");
        pos_bezeichnung.setText("Punkte Verrechnung:");
        pos_preis.setEnabled(true);
       
        pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        label_pos_anzahl.setVisible(false);
        pos_gesamt.setVisible(false);
        pos_gesamt.setText(String.valueOf(punkte));
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Punkte: ");
        label_pos_preis.setVisible(true);
        label_pos_restguthaben.setVisible(true);
        label_pos_restguthaben.setText("Restpunkte: " + punkte);
        pos_preis.setEnabled(true);
        pos_preis.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        
        
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        UIUtil.setVisiblePanelContents(panel_erfassung_eingabe, panel_poseingabe);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
            if (Conn.Position.getRabatt() != 0) {  // Rabattierung ?
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(0);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
            } else {  // Rabattinfo aus, wenn keine Rabattierung
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
            }

        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }

    /**
     * Set only between startTerminGoErfassung and stopTerminGoErfassung, otherwise null.
     */
    private DateModel terminGoDate;
    
    private void button_pos_abkassierenMouseClicked(java.awt.event.MouseEvent evt) {
        // Nothing after this runs if checkout fails, so no printing, sync or reset happens for a
        // receipt that was not settled.
        boolean ok = Beleg_Abkassieren();
        if (!ok) {
            return;
        }

        if (bondruck_check.isSelected()) {
            if (CBasis.Bon_Emailversand_aktiv) {
                // Global keys are suspended while the modal e-mail dialog is open, so Enter or
                // Escape typed there do not also trigger checkout or parking through
                // dispatchKeyEvent.
                IgnoreGlobalKeys = true;
                csEmailBon BonMailDialog = new csEmailBon(null, true);
                int PersSatzNr = Conn.getSatzNr_Kunde();
                BonMailDialog.Init(PersSatzNr, Conn.getBelegNr());
                BonMailDialog.setModal(true);
                BonMailDialog.setVisible(true);
            } else {
                // Without e-mail dispatch, the receipt is always printed when the print box is
                // ticked, because printing below depends only on TEMP_OPTION being 1.
                CBasis.TEMP_OPTION = 1;
            }
            IgnoreGlobalKeys = false;
        }
        UIUtil.setWaitCursor(this, true);
        if (CBasis.TEMP_OPTION == 1) {
            CKassenUtil.KassenBelegDruck(Conn.getBelegNr());
        }
        if (rechnungsdruck_check.isSelected()) {
            CKassenUtil.KassenRechnungsDruck(Conn.getBelegNr());
        }
        UIUtil.setWaitCursor(this, false);
        // The network update must run before the receipt number is reset to 0, since it is keyed
        // by that number.
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
        Conn.setBelegNr(0);

        int perssatznr = Conn.Kundendaten.getPersSatzNr();
        boolean bewertung = CKassenUtil.getBewertungsAbfrage(perssatznr);
        if (bewertung) {
            BewertungsMailDialog bmd = new BewertungsMailDialog(null, true);
            bmd.init(perssatznr, Conn.getBelegNr());
            bmd.setVisible(true);
        }
    }
    
    /**
     * Behandelt Ereignisse die im Panel für Rabatteingabe geschehen
     * @param evt das Ereignis
     */
    private void button_allgrabatte_bbMouseClicked(java.awt.event.MouseEvent evt) { 
        // Only one selection panel is shown at a time, so all others are hidden before the
        // discount panel opens.
        sonst_auswahl.setVisible(false);
        ma_auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        za_auswahl.setVisible(false);
        panel_umsatztacho.setVisible(false);
        rab_auswahl.init_AG_Rabatte();
        rab_auswahl.setVisible(true);
    }
    
    /**
     * Öffnet den Dialog für Gutscheine
     * @param evt  das Ereignis
     */
    private void button_GutscheineMouseClicked(java.awt.event.MouseEvent evt) { 
        KassenlistenDialog kd = new KassenlistenDialog(null, true, "GUTSCHEIN");
        kd.setVisible(true);
    }
    
    private void button_umsatztachoMouseReleased(java.awt.event.MouseEvent evt) { 
        // Without the "Statistiken" permission the click does nothing and no message is shown.
        if (CBasis.isMitarbeiterBerechtigt("Statistiken")) {
            UmsatztachoDialog utd = new UmsatztachoDialog(this, true);
            utd.setVisible(true);
        }
    }
    
    public void kassieren_abbrechen() {
        // Payments are reset and the receipt unlocked before the network update, so other stations
        // see the released state.
        CKassenUtil.Reset_Zahlarten(Conn.getBelegNr());
        CKassenUtil.Sperre_Beleg(Conn.getBelegNr(), false);
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
        
        panel_poskassieren.setVisible(false);
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        panel_poskassieren.setVisible(false);
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_poseingabe_leer.setVisible(true);
        bonzahlarten.setVisible(false);
        za_auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        panel_kassieroptinen_standard.setVisible(true);
        panel_kassieroptionen_kassieren.setVisible(false);

        // The receipt display is rebuilt after the payments were reset.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        HDL_ausgewaehlt();
    }
    
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        if (IgnoreGlobalKeys) {
            return false;
        }
        // 401 = KEY_PRESSED
        if (e.getID() == 401) {
            // Enter only checks out when the checkout panel and an enabled checkout button are
            // visible. The handler does not read its event, so null is passed.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && panel_poskassieren.isVisible() && button_pos_abkassieren.isVisible() && button_pos_abkassieren.isEnabled()) {
                button_pos_abkassierenMouseClicked(null);
            }
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape first closes an active memo dialog and is consumed, so it does not also
                // park or delete the open receipt.
                if (Startbildschirm.MemoDialog != null && Startbildschirm.MemoDialog.isActive() && Startbildschirm.MemoDialog.isVisible()) {
                    Startbildschirm.MemoDialog.dispose();
                    Startbildschirm.MemoDialog = null;
                    e.consume();
                    return true;
                }
                if (Conn.getBelegNr() != 0) {
                    //prüfen ob PositionsNummern außerhalb des Speichers vorhanden sind
                    int MaxPos = CKassenUtil.Ermittel_Freie_Position(Conn.getBelegNr());

                    // A result above 1 parks the receipt; otherwise it is deleted. Either way the
                    // receipt number is reset afterwards, so the next entry starts a new receipt.
                    if (MaxPos > 1) {
                        Conn.Parken();
                    } else {
                        //löschen des Beleges, dafür darf es nur eine Position geben!!
                        Conn.Loesche_Beleg(Conn.getBelegNr(), false);
                    }

                    Conn.setBelegNr(0);

                } else {
                    // With no open receipt, Escape steps back one level: from article selection to
                    // entry, or out of customer selection.
                    if (panel_artikelauswahl.isVisible()) {
                        panel_artikelauswahl.setVisible(false);
                        panel_erfassen.setVisible(true);
                    } else if (panel_kundenauswahl.isVisible()) {
                        panel_kundenauswahl.setVisible(false);
                        Conn.setBelegNr(0);
                    }
                }
            }
        }
        // Keys are always passed on to normal dispatch, except when the memo dialog was closed
        // above.
        return false;
    }

    
    private void hauptbedienerMeldung() {
        JOptionPane.showMessageDialog(null, "Es wurde noch kein Hauptbediener ausgewählt!\nBitte wählen Sie zunächst den Hauptbediener für diesen Kassiervorgang aus!",
                "Bitte Hauptbediener auswählen!", JOptionPane.WARNING_MESSAGE);

        // After the warning, the service selections are closed and the staff selection opens in
        // main-operator mode, so a main operator can be picked before continuing.
        DLG_Auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        ma_auswahl.init_Mitarbeiter(true, "HAUPT");
        ma_auswahl.setVisible(true);
    }
    
    
    @Override
    public csArtikelTable getArtikelTabelle() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void startTerminGoErfassung(DateModel date) {
        // The stored date marks an active TerminGo entry. The button background colour makes the
        // mode visible, and the service-taken flag restarts as false.
        terminGoDate = date;
        termingoDLUebernommen = false;
        button_kassabbruch.setVisible(true);
        panel_links_inhalt.setBackground(themes.button_background);
        panel_links_tg_dates.setBackground(themes.button_background);
    }

    @Override
    public void stopTerminGoErfassung(boolean reload) {
        terminGoDate = null;
        termingoDLUebernommen = false;
        panel_links_inhalt.setBackground(themes.panel_background);
        panel_links_tg_dates.setBackground(themes.panel_background);
        // The date table is only reloaded when asked; otherwise it keeps its current rows.
        if (reload) {
            terminGoDateTable.reloadData(CBasis.erfassungsdatum);
        }
    }

    @Override
    public DateModel getTerminGoDate() {
        return terminGoDate;
    }

    @Override
    public void refreshTerminGoDates() {
        terminGoDateTable.reloadData(CBasis.erfassungsdatum);
    }

    protected void do_button_Cards_mouseReleased(MouseEvent e) {
        CardDialog cd = new CardDialog(null, true);
        cd.setVisible(true);
    }

    @Override
    public Auswahl getRabattauswahl() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    @Override
    public void kundeGespeichert(int satznr, String modus) {
        // Only a newly created customer is taken into the current receipt; any other mode is
        // ignored.
        switch (modus) {
            case "NEUKUNDE":
                Kunde_ausgewaehlt(satznr);
                break;
            default:
                break;
        }
    }


    // Variables declaration - do not modify                     
    private JCheckBox bondruck_check;
    private csFlatButton_Person button_kassabbruch;
    private csFlatButton_Person button_pos_abkassieren;
    public csKassenButton button_pos_rabatt;
    private TerminGoDateTable terminGoDateTable;
    public JLabel label_pos_anzahl;
    public JLabel label_pos_gesamt;
    public JLabel label_pos_kartennummer;
    public JLabel label_pos_preis;
    public JLabel label_pos_restguthaben;
    public csMAAuswahl_bb ma_auswahl;
    public JPanel panel_artikelauswahl;
    private JPanel panel_erfassen;
    private JPanel panel_erfassung_eingabe;
    private JPanel panel_kassieroptinen_standard;
    private JPanel panel_kassieroptionen_kassieren;
    private JPanel panel_kundenauswahl;
    private JPanel panel_links_inhalt;
    private JPanel panel_links_tg_dates;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JPanel panel_poskassieren;
    public JPanel panel_poszahlart;
    private JPanel panel_umsatztacho;
    public JLabel pos_ama;
    public csTextField pos_anzahl;
    public JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public JLabel pos_lma;
    public csTextField pos_preis;
    public JLabel poshinweis;
    public csRabattAuswahl_bb rab_auswahl;
    private JCheckBox rechnungsdruck_check;
    public csSonstigeAuswahl_bb sonst_auswahl;
    public csZahlartAuswahl_bb za_auswahl;

}
