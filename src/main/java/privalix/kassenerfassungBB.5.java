package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Steuerelemente.csFlatButton_kasse_rechts;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csbonmwst;
import java.awt.KeyEventDispatcher;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

public class kassenerfassungBB extends JFrame implements KeyEventDispatcher, Kasse {

    private KassenConnection Conn = new KassenConnection();
    public JTable Bon_Grid;
    public JLabel Zahlbetrag;
    private csFlatButton_kasse_rechts button_abkassieren;
    private JLabel lbl_rabattsum;
    public csbonmwst mwstlist;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public csTextField pos_anzahl;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public csTextField pos_preis;
    public JLabel poshinweis;
    public csSonstigeAuswahl_bb sonst_auswahl;

    /**
     * Recomputes total, VAT list and discount for the current receipt number. Any exception is
     * only logged, and the labels then keep their earlier text.
     */
    public void Aufbau_BelegSumme() {
        try {
            double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
            button_abkassieren.setTextStattIcon(FormatUtil.CSWaehrung(belegSumme));
            // Checkout is offered only while the bon grid has rows, so the grid must be built
            // before this runs.
            button_abkassieren.setVisible(Bon_Grid.getRowCount() > 0);
            Zahlbetrag.setText(FormatUtil.CSWaehrung(belegSumme));
            mwstlist.init_mwst(Conn.getBelegNr());
            // The discount lookup takes the receipt number as a string.
            double rabattWert = CKassenUtil.getBelegRabatt(String.valueOf(Conn.getBelegNr()));
            lbl_rabattsum.setText(FormatUtil.CSWaehrung(rabattWert));
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void Speicher_Ausgabe() {
    }

    /**
     * Saves the position being entered into the current receipt, then refreshes the bon, grid and
     * totals. On a validation error it returns before saving and refreshing.
     */
    public void Speicher_Position() {

        // Receipt number 0 means no receipt is open yet. A free number is drawn first so the
        // position saved below carries it.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        int dlSatznr = Conn.Position.getDLSatznr();
        int dlInfoSatznr = Conn.Position.getDLInfoSatzNr();

        // The info dialog appears only when Rezeptur_popup is off, for E or P packages, for
        // customers who are not walk-ins, and only if the service has an info group above 0.
        if (!CConfig.getGeschaeftConfigBoolean("Rezeptur_popup")) {
            if ((Conn.Position.getPaketArt().equals("E") || (Conn.Position.getPaketArt().equals("P"))) && false == kunden_data.isLaufkunde(Conn.Kundendaten.getPersSatzNr())) {

                int InfoGruppe = information_data.getDLInformationsgruppe(dlSatznr, false);
                if (InfoGruppe > 0) {
                    show_InformationsDialog(Conn.Kundendaten.getPersSatzNr(), dlInfoSatznr, dlSatznr, false);
                }
            }
        }
        // Single positions, switched on the position type without regard to case.
        if (Conn.Position.getPaketArt().equals("E")) {
 
            switch (Conn.Position.getPosArt().toUpperCase()) {
                case "GUTHABEN+":
                    // A zero amount aborts before anything is saved, and the entry panel stays
                    // open. A negative amount is rewritten in the field as its positive value, and
                    // the price is then read back from the field.
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Betrag für das Guthaben ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    break;

                case "CARD+":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Guthabenbetrag ein!", "Ungültiger Guthabenbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    // A card number already on the position wins, and the field is used only when
                    // none is set. CARD- at 181, by contrast, always takes the field.
                    if (Conn.Position.getCard().isEmpty()) {
                        Conn.Position.setCard(pos_kartennummer.getText());
                    }
                    Conn.Position.setBezeichnung("Card Aufladung - " + Conn.Position.getCard());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    poshinweis.setText("Card Nr.: " + Conn.Position.getCard() + " (" + CKassenUtil.getCardwert(Conn.Position.getCard()) + ")");
                    break;
                case "GUTSCHEIN+":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Gutscheinbetrag ein!", "Ungültiger Gutscheinbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    // Voucher number 0 means none is assigned yet. A free number is drawn only
                    // once, so saving again keeps the same number.
                    if (Conn.Position.getGutscheinNr() == 0) {
                        Conn.Position.setGutscheinNr(CKassenUtil.getFreieGutscheinNr());
                    }
                    Conn.Position.setBezeichnung("Gutscheinverkauf Nr. " + Conn.Position.getGutscheinNr());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    poshinweis.setText("Gutschein Nr.: " + Conn.Position.getGutscheinNr());
                    break;
                case "GUTSCHEIN-": {
                    // For GUTSCHEIN- the quantity field holds the voucher number, not a count. It
                    // must contain an integer, and 0 means none was entered.
                    if (Integer.parseInt(pos_anzahl.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Es wurde noch keine Gutscheinnummer eingegeben.\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültige Gutscheinnummer", JOptionPane.ERROR_MESSAGE);
                        if (pos_anzahl.isEnabled()) {
                            pos_anzahl.requestFocus();
                        }
                        return;
                    }
                    // Redemptions are always stored as negative prices. Entering 15 or -15 both
                    // give -15.
                    double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                    if (wert > 0) {
                        wert = wert * -1;
                    }
                    // The remainder is pos_gesamt plus the negative amount, e.g. 40 + (-15) = 25.
                    // With 40 + (-50) = -10 the entry is rejected, so at most pos_gesamt can be
                    // redeemed.
                    double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // A zero amount is rejected only after the remainder check. A zero never fails
                    // that check, since the remainder then equals pos_gesamt.
                    if (wert == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    Conn.Position.setGutscheinNr(Integer.parseInt(pos_anzahl.getText()));
                    Conn.Position.setBezeichnung("Gutscheinverrechnung Nr. " + Conn.Position.getGutscheinNr());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(wert);
                    break;
                }
                case "CARD-": {
                    double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                    if (wert > 0) {
                        wert = wert * -1;
                    }
                    double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (wert == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    Conn.Position.setCard(pos_kartennummer.getText());
                    Conn.Position.setBezeichnung("Card Verrechnung -  " + Conn.Position.getCard());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(wert);
                    break;
                }
                case "GUTHABEN-": {
                    double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                    if (wert > 0) {
                        wert = wert * -1;
                    }
                    double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (wert == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(wert);
                    break;
                }
                case "KREDIT-":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Betrag ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    // KREDIT- keeps the price positive, unlike the other minus types. It may not
                    // exceed pos_gesamt, e.g. 30 against 25 is rejected.
                    if (FormatUtil.CSDouble(pos_preis.getText()) > FormatUtil.CSDouble(pos_gesamt.getText())) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Betrag ist ungültig!\n\nSie können maximal einen Betrag von " + pos_gesamt.getText() + " ausgleichen!\nBitte Geben Sie einen gültigen Betrag ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    break;
                case "PUNKTE+": {
                    // Points go to setPunkte, not setPreis. A negative entry is flipped and
                    // written back to the field, e.g. -10 becomes 10.
                    int value = Integer.parseInt(pos_preis.getText());
                    if (value == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Wert für die Punkte ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (value < 0) {
                        value = value * -1;
                        pos_preis.setText(String.valueOf(value));
                    }
                    Conn.Position.setBezeichnung("Punkte Aufladung - " + value);
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPunkte(value);
                    break;
                }
                case "PUNKTE-": {
                    int value = Integer.parseInt(pos_preis.getText());
                    if (value > 0) {
                        value = value * -1;
                    }
                    // Points are whole numbers. Both fields must hold plain integers, and the sum
                    // is widened to double only for the comparison.
                    double restwert = Integer.parseInt(pos_gesamt.getText()) + value;
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (value == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // The label shows the positive count while the stored points stay negative: -5
                    // gives "Punkte Verrechnung -  5".
                    Conn.Position.setBezeichnung("Punkte Verrechnung -  " + value * -1);
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPunkte(value);
                    break;
                }
                default:
                    Conn.Position.setAnzahl(FormatUtil.CSDouble(pos_anzahl.getText()));
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    break;
            }

            // Set after the switch, so the position gets the receipt number drawn at 57 even when
            // this is the first entry.
            Conn.Position.setBelegNr(Conn.getBelegNr());
            Conn.Position.savePosition();

            String POS = Conn.Position.getPosArt();
            // The card balance is queried after savePosition and before resetPosition. Once the
            // position is reset, the card number is no longer available from it.
            if (POS.equalsIgnoreCase("CARD+")) {
                poshinweis.setText("<html><CENTER>Card Nr.: " + Conn.Position.getCard() + "<br><br>Guthaben: " + FormatUtil.CSWaehrung(CKassenUtil.getCardwert(Conn.Position.getCard())));
            }
            // Resetting clears the position for the next entry. It must follow every read of
            // Conn.Position above.
            Conn.Position.resetPosition();
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
        } else if (Conn.Position.getPaketArt().equals("U")) {
            Conn.Position.setBelegNr(Conn.getBelegNr());
            Conn.Position.setAnzahl(FormatUtil.CSDouble(pos_anzahl.getText()));
            Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
            Conn.Position.savePosition();
            try {
                CKassenUtil.PaketPreisUpdate(Conn.getBelegNr(), Conn.Position.getPaketNr());
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            Conn.Position.resetPosition();
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
        } else if (Conn.Position.getPaketArt().equals("P")) {
            Double anzahl = FormatUtil.CSDouble(pos_anzahl.getText());
            Double preis = FormatUtil.CSDouble(pos_preis.getText());
            CKassenUtil.ErstellePaketPositionen(Conn, anzahl, preis);
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
        }
        // This order matters: the grid is rebuilt before Aufbau_BelegSumme, because that method
        // shows the checkout button from the grid's row count. The receipt is saved and the
        // network update sent last. This also runs when PaketArt is none of E, U or P, in which
        // case nothing was saved.
        sonst_auswahl.setVisible(false);
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        Conn.Speicher_Beleg();
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
    }


}
