package privalix;

import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;
import java.awt.KeyEventDispatcher;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * Each Neue/Neuer method fills the single current position in Conn.Position and switches the entry
 * panel to the fields that position type needs.
 */
public class kassenerfassungBB extends JFrame implements KeyEventDispatcher, Kasse {
    
    /**
     * Holds the receipt number, the current position, the main operator and the customer data
     * shared by all entry methods.
     */
    private KassenConnection Conn = new KassenConnection();
    public csKassenButton button_pos_rabatt;
    public JLabel label_pos_anzahl;
    public JLabel label_pos_gesamt;
    public JLabel label_pos_kartennummer;
    public JLabel label_pos_preis;
    public JLabel label_pos_restguthaben;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JLabel pos_ama;
    public csTextField pos_anzahl;
    public JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public JLabel pos_lma;
    public csTextField pos_preis;
    public JLabel poshinweis;
    
    /**
     * Übernimmt eine Dienstleistung oder ein Produkt in die Position des aktuellen Kassiervorganges
     * @param dlSatzNr gibt die DienstleistungsNr an
     */
    @Override
    public void Neue_DL_Position(int dlSatzNr, double preis, int ama, boolean instant) {
        
        int Antwort;
        
        // An ama of 0 means none was passed, and the main operator is booked instead.
        if (ama == 0) {
            ama = Conn.Hauptbediener.getPersSatzNr();
        }
        
        // Reset before filling so no field of the previous position survives. If the query returns
        // no row, the panel still opens showing these reset values, and the discount check further
        // down still reads this position.
        Conn.Position.resetPosition();
        
        pos_bezeichnung_eingabe.setVisible(false);
        pos_bezeichnung.setVisible(true);
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        
        // A receipt number is drawn only while none is set, so all positions of one transaction
        // share it. The package number below depends on it.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        
        // Each matching row overwrites the position, so with several rows the last one wins.
        ResultSet rs = SQLUtilKasse.selectNeueDLPosition(String.valueOf(dlSatzNr));
        
        try {
            
            while (rs.next()) {
                
                // dl_art "E" is a single item and "P" is a package; any other value leaves the
                // position as reset.
                if (rs.getString("dl_art").equals("E")) {
                    
                    Conn.Position.setPosArt("DL");
                    Conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                    Conn.Position.setDl(dlSatzNr);
                    Conn.Position.setDlg(rs.getInt("dl_gruppe"));
                    Conn.Position.setDlu(rs.getInt("dl_untergruppe"));
                    Conn.Position.setPaketArt("E");
                    Conn.Position.setAnzahl(1);
                    Conn.Position.setMenge(rs.getBoolean("dl_anzahl"));
                    // The customer's discount record is copied only when it is non-zero; 0 keeps
                    // what resetPosition left.
                    if (Conn.Kundendaten.getDL_Rab_SatzNr() != 0) {
                        Conn.Position.setRabatt(Conn.Kundendaten.getDL_Rab_SatzNr());
                    }                    
                    // The base price must be set before setRabattpreis and setGesamt, because both
                    // derive from it.
                    if (Conn.Position.getRabatt() != 0) { //Rabatt vorhanden
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                        Conn.Position.setRabattpreis();
                        Conn.Position.setGesamt();
                    } else { //kein Rabatt
                                                
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                    }
                    
                    // A preis of 0 means there is no earlier price to compare, so the list price
                    // is used without asking. The comparison uses getPreis() after the discount
                    // steps above.
                    if (preis != 0) { //bei Nachkassieren Prüfen, ob der alte Preis verwendet / oder der Listenpreis
                        if (Conn.Position.getPreis() != preis) { //nur wenn Preise nicht gleich sind
                            Antwort = JOptionPane.showConfirmDialog(this, "Der letzte kassierte Preis (" + FormatUtil.CSWaehrung(preis)
                                    + ") weicht vom Listenpreis (" + FormatUtil.CSWaehrung(Conn.Position.getPreis()) + ") ab.\n"
                                    + "Möchten Sie den Listenpreis verwenden?\n\nKlicken Sie auf 'Nein' um den Preis vom vorherigen Kassiervorgang zu übernehmen.",
                                    "Listenpreis verwenden?", JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
                            
                            // Any answer other than Yes, including closing the dialog, keeps the
                            // price from the earlier transaction.
                            if (Antwort != JOptionPane.YES_OPTION) {
                                Conn.Position.setPreis(preis);
                            }
                        }
                    }
                    
                    Conn.Position.setAma(ama);
                    
                    // CBasis.AmaLma decides the lma: 0 and 1 book none, 2 books the main operator.
                    // Any other value keeps what resetPosition left.
                    if (CBasis.AmaLma == 0) { //LmA nicht buchen                    
                        Conn.Position.setLma(0);
                    } else if (CBasis.AmaLma == 1) { //LmA=AmA                    
                        Conn.Position.setLma(0);
                    } else if (CBasis.AmaLma == 2) { //AmA buchen                    
                        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
                    }
                    
                    Conn.Position.setKonto(rs.getInt("dl_konto"));
                    Conn.Position.setMwst(rs.getInt("dl_steuersatz"));
                    Conn.Position.setPaketNr(0);
                    Conn.Position.setLieferant(0);
                    Conn.Position.setWgr(0);
                    Conn.Position.setArtikel(0);
                    
                    pos_preis.setEnabled(true);
                    // Quantity is editable only when the service allows it; the same flag is
                    // applied again from getMenge after the loop.
                    pos_anzahl.setEnabled(rs.getBoolean("dl_anzahl"));
                    
                } else if (rs.getString("dl_art").equals("P")) { //Paket
                    
                    // Package numbers are allotted per receipt, which is why the receipt number
                    // must already exist here.
                    int PaketNr = CKassenUtil.getFreie_Paketnummer(Conn.getBelegNr());
                    
                    Conn.Position.setPosArt("DL");
                    Conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                    Conn.Position.setDl(dlSatzNr);
                    Conn.Position.setDlg(rs.getInt("dl_gruppe"));
                    Conn.Position.setDlu(rs.getInt("dl_untergruppe"));
                    Conn.Position.setPaketArt("P");
                    Conn.Position.setAnzahl(1);
                    // A package is booked as exactly one unit, and both quantity and price stay
                    // locked; changes go through its sub-positions.
                    Conn.Position.setMenge(false);
                    Conn.Position.setAma(ama);
                    Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
                    Conn.Position.setKonto(rs.getInt("dl_konto"));
                    Conn.Position.setMwst(rs.getInt("dl_steuersatz"));
                    Conn.Position.setPaketNr(PaketNr);
                    
                    if (Conn.Kundendaten.getDL_Rab_SatzNr() != 0) {
                        Conn.Position.setRabatt(Conn.Kundendaten.getDL_Rab_SatzNr());
                    }        
                    
                    if (Conn.Position.getRabatt() != 0) { //Rabatt vorhanden
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                        Conn.Position.setRabattpreis();
                        Conn.Position.setGesamt();
                    } else { //kein Rabatt
                        
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                    }
                    
                    // For packages the list price is always kept; a differing earlier price is
                    // only reported, never offered.
                    if (preis != 0 && Conn.Position.getPreis() != preis) {
                        JOptionPane.showMessageDialog(this, "Achtung: Der Preis der letzten Bedienung weicht vom Listenpreis ab!\nDa es sich um ein Paketpreis handelt, wird der Listenpreis verwendet.\nMöchten Sie einen anderen Preis verwenden, ändern Sie bitte die Unterpositionen manuell.", "Abweichender Listenpreis", JOptionPane.WARNING_MESSAGE);
                    }
                    
                    if (Conn.Kundendaten.getDL_Rab_SatzNr() != 0) {
                        Conn.Position.setRabatt(Conn.Kundendaten.getDL_Rab_SatzNr());
                    }
                    
                    Conn.Position.setLieferant(0);
                    Conn.Position.setWgr(0);
                    Conn.Position.setArtikel(0);
                    
                    pos_anzahl.setEnabled(false);
                    pos_preis.setEnabled(false);
                    
                }
                
            }
            
            // The record set is closed only when reading succeeds; on SQLException the handler
            // just logs.
            MySQLConnection.CloseRecordset(rs);
            
            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());
            
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            
            // Focus goes to the first editable field: quantity first, then price.
            if (pos_anzahl.isEnabled()) {
                pos_anzahl.requestFocus();
            } else if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // This runs even after an SQLException. When a discount is booked, the customer's discount
        // name is shown with label foreground and background swapped.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Kundendaten.getDL_Rab_Bezeichnung());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        // The price field is hidden here and shown again below, so it ends up visible.
        pos_preis.setVisible(false);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        label_pos_anzahl.setVisible(true);
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setVisible(true);
        pos_anzahl.setVisible(true);
        pos_gesamt.setVisible(true);
        label_pos_anzahl.setText("Anzahl");
        label_pos_gesamt.setText("Gesamt ");
        label_pos_preis.setText("Preis ");
        button_pos_rabatt.setVisible(true);
        pos_preis.setVisible(true);
        
        // Hands the filled position straight to the save-button handler with a null event, so that
        // handler has to accept a missing event.
        button_savepositionMouseReleased(null);
    }
    
    /**
     * Übernimmt eine Ausgabe in die Position des aktuellen Kassiervorganges
     * @param KtoSatzNr ist die Satznummer des Kontos für die Ausgabe
     */
    @Override
    public void Neue_Ausgaben_Position(int KtoSatzNr) {
        // Only the position is filled; the form fields are not changed.
        try {
            String sql = "SELECT\n"
                    + "\tkonto.kto_satznr,\n"
                    + "\tkonto.kto_nr,\n"
                    + "\tkonto.kto_bezeichnung,\n"
                    + "\tkonto.kto_art\n"
                    + "FROM\n"
                    + "\tkonto\n"
                    + "WHERE\n"
                    + "\tkonto.anwid = ?\n"
                    + "\tAND konto.gesch = ?\n"
                    + "\tAND konto.kto_satznr = ?";
            
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            // anwid and gesch are held as text and parsed here. A non-numeric value throws
            // NumberFormatException, which this catch does not handle.
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, KtoSatzNr);

            ResultSet rs = ps.executeQuery();
            
            // There is no resetPosition here, so when no row matches, the previous position stays
            // unchanged.
            while (rs.next()) {

                // kto_art 5 is an expense and 6 is a deposit; any other type keeps the previous
                // PosArt.
                if (rs.getInt("kto_art") == 5) { //Ausgabe
                    
                    Conn.Position.setPosArt("AUSGABE");
                    
                } else if (rs.getInt("kto_art") == 6) { //Einlage
                    
                    Conn.Position.setPosArt("EINLAGE");
                }
                
                Conn.Position.setBezeichnung(rs.getString("kto_bezeichnung"));
                Conn.Position.setDl(0);
                Conn.Position.setDlg(0);
                Conn.Position.setDlu(0);
                Conn.Position.setPaketArt("E");
                Conn.Position.setAnzahl(1);
                Conn.Position.setMenge(false);
                // The amount starts at 0 and is entered later.
                Conn.Position.setPreis(0);
                Conn.Position.setAma(0);
                Conn.Position.setLma(0);
                Conn.Position.setKonto(KtoSatzNr);
                Conn.Position.setMwst(0);
                Conn.Position.setPaketNr(0);
                Conn.Position.setLieferant(0);
                Conn.Position.setWgr(0);
                Conn.Position.setArtikel(0);
                
            }
            
            MySQLConnection.CloseRecordset(rs);
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Übernimmt eine Gutscheinverrechnung in die Position des aktuellen Kassiervorganges
     */
    @Override
    public void Neue_Gutscheinverrechnung() {

//Position neu anlegen
        CKassenUtil.neueGutscheinverrCon(Conn);
        
//Anzeige Eingabefeld
        pos_preis.setEnabled(true);
        // The quantity field is reused for the voucher number, labelled "Nr.", and is emptied
        // below for fresh input.
        pos_anzahl.setVisible(true);
        label_pos_anzahl.setVisible(true);
        label_pos_anzahl.setText("Nr.");
        pos_anzahl.setEnabled(true);
        pos_gesamt.setVisible(true);
        pos_gesamt.setText(FormatUtil.CSWaehrung(0));
        label_pos_gesamt.setText("Guthaben ");
        label_pos_gesamt.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        label_pos_preis.setText("Betrag ");
        label_pos_preis.setVisible(true);
        pos_preis.setText(FormatUtil.CSWaehrung(0));
        // This overrides the enabling at the top, so the amount stays locked until a voucher is
        // entered.
        pos_preis.setEnabled(false);
        pos_preis.setVisible(true);
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
        
//Anzahlfeld leeren für neue Eingabe
        pos_anzahl.setText("");
        
        // This uses the position's own discount name, not the customer data used for services.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        if (pos_anzahl.isEnabled()) {
            pos_anzahl.requestFocus();
        }
    }
    
    /**
     * Übernimmt eine Kartenzahlung in die Position des aktuellen Kassiervorganges
     * @param CardNr ist die Card-Nummer
     */
    @Override
    public void Neue_CardVerrechnung(String CardNr) {

        double Restwert;
        
        // Without a usable card-clearing account the method returns before the receipt or the
        // position is touched.
        if (!UIUtil.pruefeKonto(CBasis.Konto_Cardsverrechnung, "Cards verrechnen")) {
            return;
        }
        
        // The receipt number is needed before calcBelegSumme reads the receipt total further down.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        
//Position neu anlegen
        Conn.Position.resetPosition();
        // Card clearing is booked to the card-clearing account at the voucher-sale tax rate.
        Conn.Position.setPosArt("CARD-");
        Conn.Position.setBezeichnung("Card Verrechnung" + " - " + CardNr);
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Cardsverrechnung);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");
        
//Anzeige Eingabefeld
        pos_preis.setEnabled(true);
        // Card payments have no quantity.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_gesamt.setVisible(true);
        pos_gesamt.setText(FormatUtil.CSWaehrung(0));
        label_pos_gesamt.setText("Guthaben ");
        label_pos_gesamt.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        label_pos_preis.setText("Betrag ");
        label_pos_preis.setVisible(true);
        pos_preis.setText(FormatUtil.CSWaehrung(0));
        pos_preis.setEnabled(false);
        pos_preis.setVisible(true);
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        // The field stays hidden but keeps CardNr with the form.
        pos_kartennummer.setText(CardNr);
        
        button_pos_rabatt.setVisible(false);
        
//Anzahlfeld leeren für neue Eingabe
        pos_anzahl.setText("");
        
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
//aktuellen Restwert Card abrufen
        Restwert = CKassenUtil.getCardwert(CardNr);
        pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));
//Wert der Card verrechnen   
        double belegSumme;
        // A balance of 0 or less means the card is unknown or used up. The price then stays 0 and
        // disabled.
        if (Restwert > 0) { //Wenn bereits Guthaben auf der Card vorhanden ist
            
            pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));
            belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
            // The amount cleared is the smaller of the card balance and the receipt total, negated
            // because it reduces the receipt. Example: balance 50.00 and total 30.00 give -30.00;
            // total 80.00 gives -50.00. At equality the balance is used, which is the same number.
            if (belegSumme >= Restwert) {
                pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Restwert) * -1));
            } else if (belegSumme < Restwert) {
                pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(belegSumme) * -1));
            }
            pos_anzahl.setEnabled(false);
            pos_preis.setEnabled(true);
            pos_preis.requestFocus();
        } else { //Gutschein ungültig
            JOptionPane.showMessageDialog(this, "Die eingegebene Gutscheinnummer ist ungültig oder der Gutschein wurde bereits vollständig verrechnet!", "Gutscheinverrechnung nicht möglich!", JOptionPane.ERROR_MESSAGE);
            
        }
        
        // On the normal path quantity is hidden and disabled, so focus stays on the price field.
        if (pos_anzahl.isEnabled()) {
            pos_anzahl.requestFocus();
        }
    }
    
    /**
     * Übernimmt einen Gutscheinverkauf in die Position des aktuellen Kassiervorganges
     */
    @Override
    public void Neuer_Gutscheinverkauf() {
        
        //Position neu anlegen
        CKassenUtil.neuerGutscheinvkConn(Conn);
        
        //Anzeige Eingabefeld
        pos_preis.setEnabled(true);
        // A voucher sale has only a value; quantity and total are hidden.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Wert ");
        // Price and total come as preset by neuerGutscheinvkConn.
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        button_pos_rabatt.setVisible(false);
        
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        // The price field was enabled at the start and is never disabled here, so focus always
        // lands on the value field.
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }    
}
