package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;
import java.awt.KeyEventDispatcher;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JOptionPane;

/**
 * Cash register entry window. Each public method loads one position into Conn.Position and then
 * mirrors it onto the shared pos_* fields. A method must therefore set the visibility and labels
 * of every field it relies on, because an earlier call may have hidden or relabelled them.
 */
public class kassenerfassungBB extends javax.swing.JFrame implements KeyEventDispatcher, Kasse {

    /**
     * One KassenConnection per window. It holds the receipt number, the current position, the main
     * operator and the customer data that all methods read and overwrite.
     */
    private KassenConnection Conn = new KassenConnection();
    
    public javax.swing.JPanel panel_poseingabe;
    public csTextField pos_anzahl;
    public javax.swing.JLabel pos_ama;
    public javax.swing.JLabel pos_bezeichnung;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public csTextField pos_preis;
    public javax.swing.JLabel pos_lma;
    public csTextField pos_bezeichnung_eingabe;

    public javax.swing.JPanel panel_artikelauswahl;
    private javax.swing.JPanel panel_erfassen;

    public javax.swing.JPanel panel_poseingabe_leer;
    public javax.swing.JLabel poshinweis;

    public javax.swing.JLabel label_pos_anzahl;
    public javax.swing.JLabel label_pos_gesamt;
    public javax.swing.JLabel label_pos_kartennummer;

    public javax.swing.JLabel label_pos_preis;
    public javax.swing.JLabel label_pos_restguthaben;
    public csKassenButton button_pos_rabatt;


    @Override
    public void Neues_CardGuthaben(String CardNr) {
        
        //Konto für die Cardaufladung prüfen
        if (!UIUtil.pruefeKonto(CBasis.Konto_Cardsaufladung, "Cards aufladen"))
            return;
        
        // A receipt number of 0 means no receipt is open yet. A free number is fetched before the
        // first position, so the position belongs to a receipt.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }

        //neue position anlegen
        Conn.Position.resetPosition();

        Conn.Position.setPosArt("CARD+");
        Conn.Position.setBezeichnung("Card Aufladung");
        Conn.Position.setAnzahl(1);
        // The value starts at 0 and is typed by the user into pos_preis.
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());

        Conn.Position.setKonto(CBasis.Konto_Cardsaufladung);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");

        //auf oberfläche übertragen
        pos_preis.setEnabled(true);
        
        // Quantity is fixed at 1 for a top-up, so its field and label are hidden.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Wert ");

        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());

        panel_poseingabe_leer.setVisible(false);
        
        
        panel_poseingabe.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        
        label_pos_kartennummer.setVisible(false);
        // The hidden label still carries the card number for later use.
        label_pos_kartennummer.setText(CardNr);

        pos_bezeichnung.setText("Card Aufladung - " + CardNr);
        
        pos_kartennummer.setText(CardNr);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
        // This overwrites the total set above, so pos_gesamt shows the card's current balance
        // rather than the position total.
        pos_gesamt.setText(FormatUtil.CSWaehrung(CKassenUtil.getCardwert(CardNr)));
        pos_gesamt.setVisible(true);
        label_pos_gesamt.setText("Guthaben");
        label_pos_gesamt.setVisible(true);
        
        
        // pos_preis was enabled above, so focus always goes to the value field.
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }

    @Override
    public void Neues_Guthaben() {
        
        CKassenUtil.neuesGuthabenConn(Conn);
      
        pos_preis.setEnabled(true);
        
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Wert ");

        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());

        panel_poseingabe_leer.setVisible(false);
        
        
        panel_poseingabe.setVisible(true);
        
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
        
        
        
        // Unlike a new article, the discount text here comes from the position itself rather than
        // from the customer data.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }

        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }


    /**
     * Price 0 selects the list price.
     */
    @Override
    public void Neue_Art_Position(int ART) {
        Neue_Art_Position(ART, 0);
    }

    @Override
    public void Neue_Art_Position(int ART, double Preis) {
        // The price-deviation dialog is enabled by default.
        Neue_Art_Position(ART, Preis, true);
    }
    
    @Override
    public void Neue_Art_Position(int ART, double Preis, boolean msgPreisAbweichung) {
        
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");

        
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        //neue Position anlegen
        ResultSet rs = SQLUtilKasse.selectNeueArtPosition(String.valueOf(ART));
        try {
               
            // Reset the discount before reading rows, so an article sold to a customer without a
            // VK discount does not keep the previous position's discount.
            Conn.Position.setRabatt(0);
            boolean Sammel = false;
            
            boolean vorhanden = false;
            
            // If the query returns several rows, every row overwrites Conn.Position and the last
            // row wins.
            while (rs.next()) {
                vorhanden = true;

                if (rs.getBoolean("art_sammel")) {
                    Sammel = true;
                    pos_bezeichnung.setVisible(false);
                    pos_bezeichnung_eingabe.setVisible(true);
                } else {
                    Sammel = false;
                    pos_bezeichnung.setVisible(true);
                    pos_bezeichnung_eingabe.setVisible(false);
                }

                if (Conn.Kundendaten.getVK_Rab_SatzNr() != 0) {
                    Conn.Position.setRabatt(Conn.Kundendaten.getVK_Rab_SatzNr());
                }
                //Positionsobjekt übertragen
                Conn.Position.setSammelArtikel(Sammel);
                Conn.Position.setPosArt("ART");
                Conn.Position.setBezeichnung(rs.getString("art_bezeichnung"));
                Conn.Position.setPaketArt("E");
                Conn.Position.setAnzahl(1);
                Conn.Position.setMenge(true);
                // The LMA is filled with the main operator only when CBasis.AmaLma is greater than
                // 1; otherwise it stays 0.
                if(CBasis.AmaLma > 1) {
                    Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
                } else {
                    Conn.Position.setLma(0);
                }
                Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
                Conn.Position.setKonto(rs.getInt("art_ktoausgang"));
                Conn.Position.setMwst(rs.getInt("art_steuersatz"));
                Conn.Position.setPaketNr(0);
                Conn.Position.setLieferant(rs.getInt("art_lieferant"));
                Conn.Position.setWgr(rs.getInt("art_warengruppe"));
                Conn.Position.setArtikel(rs.getInt("art_satznr"));
                double preisVK = rs.getDouble("art_vkp");
                // A Preis of 0 means "use the list price". An explicit price of exactly 0
                // therefore cannot be passed in.
                if (Preis == 0)
                    Preis = preisVK;
                Conn.Position.setPreis(Preis);
                // Discounted price and total are recalculated here only when a discount is set.
                if (Conn.Position.getRabatt() != 0) {
                    Conn.Position.setRabattpreis();
                    Conn.Position.setGesamt();
                }
                // The confirm dialog appears only when the price differs from the list price and
                // msgPreisAbweichung is true. A caller passing false never gets a dialog.
                if (Preis != preisVK && msgPreisAbweichung) {
                    String title = "Listenpreis verwenden?";
                    String msg = "Der gewählte Preis (" + FormatUtil.CSWaehrung(Preis) + ")"
                            + " weicht vom Listenpreis (" + FormatUtil.CSWaehrung(preisVK) + ") ab.\n" 
                            + "Möchten Sie den Listenpreis verwenden?\n\n"
                            + "Klicken Sie auf 'Nein' um den Preis vom vorherigen Kassiervorgang zu übernehmen.";
                    int Antwort = javax.swing.JOptionPane.showConfirmDialog(this, msg, title, javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
                    if (Antwort != JOptionPane.YES_OPTION)
                        Conn.Position.setPreis(Preis);
                }
                Conn.Position.setDl(0);
                Conn.Position.setDlg(0);
                Conn.Position.setDlu(0);
                
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }

            // With no row found, close the result set and return before any UI change. The
            // discount label and field reset further down are then skipped too.
            if (!vorhanden) {
                javax.swing.JOptionPane.showMessageDialog(this, 
                        "Dieser Artikel wurde zwischenzeitig gelöscht und kann nicht mehr kassiert werden!",
                        "Artikel kann nicht kassiert werden!", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                
                MySQLConnection.CloseRecordset(rs);
                return;
            }
                
            MySQLConnection.CloseRecordset(rs);
        
            pos_bezeichnung.setIcon(null);
            
            //auf Oberfläche übertragen
            pos_bezeichnung_eingabe.setText(Conn.Position.getBezeichnung());
            pos_bezeichnung.setText(Conn.Position.getBezeichnung());

            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge()); 
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));

            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_artikelauswahl.setVisible(false);
            panel_erfassen.setVisible(true);
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            
            // Focus order: a collective article goes to the free description, otherwise to
            // quantity, otherwise to price.
            if (Sammel){
                pos_bezeichnung_eingabe.requestFocus();
            } else {
                if (pos_anzahl.isEnabled()) {
                    pos_anzahl.requestFocus();
                } else {
                    if (pos_preis.isEnabled()) {
                        pos_preis.requestFocus();
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        
        // label_pos_restguthaben is reused to show the customer's discount name. Swapping
        // foreground and background highlights it.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Kundendaten.getVK_Rab_Bezeichnung());
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        //sonstige unsichbare felder sichtbar machen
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

    }

    /**
     * Loads an existing position by receipt number and position number. If no row matches,
     * Conn.Position keeps its previous content and the fields show that.
     */
    @Override
    public void Korrektur_ART_Position(int PosNr) {
        //Position einlesen
        ResultSet rs = SQLUtilKasse.selectKorrekturArtPosition(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            while (rs.next()) {
                // Positionsobjekt übertragen
                CKassenUtil.korrekturArtPosConn(Conn, rs, PosNr);
                
                pos_bezeichnung_eingabe.setText(rs.getString("arth_bezeichnung"));
                
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(rs.getString("arth_bezeichnung"));
                
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            
            // Positionsobjekt auf Oberfläche übertragen
            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);

            if (Conn.Position.isSammelArtikel()){
                pos_bezeichnung_eingabe.setVisible(true);
                pos_bezeichnung.setVisible(false);
                pos_bezeichnung_eingabe.requestFocus();
            } else {
                pos_bezeichnung_eingabe.setVisible(false);
                pos_bezeichnung.setVisible(true);
                if (pos_anzahl.isEnabled()) {
                    pos_anzahl.requestFocus();
                } else {
                    if (pos_preis.isEnabled()) {
                        pos_preis.requestFocus();
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }

        //sonstige unsichbare felder sichtbar machen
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

    }

    @Override
    public void Korrektur_Gutschein_Verrechnung(int PosNr) {

        //Position einlesen
        ResultSet rs = SQLUtilKasse.selectKorrekturGutscheinVerrechnung(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            while (rs.next()) {
                CKassenUtil.korrekturGutscheinVerrConn(Conn, rs, PosNr);
                
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(Conn.Position.getBezeichnung()); 
                
                // During a voucher correction, pos_anzahl holds the voucher number, labelled
                // "Nr.".
                pos_anzahl.setText(String.valueOf(rs.getInt("bp_gutscheinnr")));
                
                pos_preis.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            
            // Positionsobjekt auf Oberfläche übertragen
            pos_preis.setEnabled(true);
            pos_anzahl.setVisible(true);
            pos_anzahl.setEnabled(false);
            label_pos_anzahl.setVisible(true);
            label_pos_anzahl.setText("Nr.");
            pos_gesamt.setVisible(true);
            // The voucher number must be plain integer text in pos_anzahl at this point, because
            // Integer.valueOf parses it. The display shows the voucher value minus the position
            // price, e.g. a value of 30.00 and a price of -20.00 show 50.00.
            pos_gesamt.setText(FormatUtil.CSWaehrung(CKassenUtil.getGutscheinwert(Integer.valueOf(pos_anzahl.getText())) + (Conn.Position.getPreis() * -1)));
            label_pos_gesamt.setText("Guthaben ");
            label_pos_gesamt.setVisible(true);
            label_pos_preis.setText("Betrag ");
            label_pos_preis.setVisible(true);
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_preis.setEnabled(true);
            pos_preis.setVisible(true);
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);

            label_pos_kartennummer.setVisible(false);
            pos_kartennummer.setVisible(false);
            button_pos_rabatt.setVisible(false);
        
            if (Conn.Position.getRabatt() != 0) {
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
            } else {
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
            }
        
            if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The price field is enabled again even after an SQL error.
        pos_preis.setEnabled(true);

    }

    @Override
    public void Korrektur_Kreditausgleich(int PosNr) {


        //Position einlesen
        ResultSet rs = SQLUtilKasse.selectKorrekturKreditausgleich(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            while (rs.next()) {
                CKassenUtil.korrekturKreditausgleichConn(Conn, rs, PosNr);
                
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(Conn.Position.getBezeichnung());
                
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Positionsobjekt auf Oberfläche übertragen
        pos_preis.setEnabled(true);
        // The quantity field is hidden for a credit settlement; its label text is set but not
        // shown.
        pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        label_pos_anzahl.setVisible(false);
        label_pos_anzahl.setText("Nr.");
        pos_gesamt.setVisible(true);
        // The credit sum is shown as a positive amount plus this position's price, e.g. -80.00
        // becomes 80.00, and with a price of 20.00 the display shows 100.00.
        double ksum = kunden_data.getKreditsumme(Conn.Kundendaten.getPersSatzNr());
        if (ksum < 0) 
            ksum = ksum * -1; //positive Anzeige
        pos_gesamt.setText(FormatUtil.CSWaehrung(ksum + Conn.Position.getPreis()));
        label_pos_gesamt.setText("Kredit ");
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setText("Betrag ");
        label_pos_preis.setVisible(true);
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_preis.setEnabled(true);
        pos_preis.setVisible(true);
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());

        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);

        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        button_pos_rabatt.setVisible(false);
        
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
        
    }
    
    
}
