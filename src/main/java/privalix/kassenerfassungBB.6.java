package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.csInformationDialog2;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFlatButton_Person;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import pelbeNia.Steuerelemente.csbonzahlarten;
import java.awt.KeyEventDispatcher;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextArea;
import javax.swing.SwingConstants;

/**
 * Checkout frame; receipt, position and payment state are all held in Conn.
 */
public class kassenerfassungBB extends JFrame implements KeyEventDispatcher, Kasse
    {
    private KassenConnection Conn = new KassenConnection();           // Modul für Verbindungsklasse

    // Auswahl der Dienstleistungen
    private csDLGAuswahl_bb DLG_Auswahl;                              // Dienstleistungsgruppen
    private Auswahl DL_Auswahl;                                      // Dienstleistungen
    public csbonzahlarten bonzahlarten;
    private csFlatButton_Person button_kassabbruch;
    private csFlatButton_Person button_mitarbeiterauswahl;
    public csKassenButton button_pos_rabatt;
    public csErfassungenTable infouebersicht;
    private JLabel punktestand;
    public csThumbnail kundenfoto;
    public JLabel label_guthabenbezeichnung;
    public JLabel label_guthabensumme;
    public JLabel label_kreditbezeichnung;
    public JLabel label_kreditsumme;
    public JLabel label_pos_anzahl;
    public JLabel label_pos_gesamt;
    public JLabel label_pos_kartennummer;
    public JLabel label_pos_preis;
    public JLabel label_pos_restguthaben;
    public csThumbnail mitarbeiterfoto;
    public JPanel panel_artikelauswahl;
    private JPanel panel_cockpit;
    private JPanel panel_erfassen;
    private JPanel panel_gutscheinauswahl;
    private JPanel panel_kundenauswahl;
    private JPanel panel_mitarbeiter;
    private JPanel panel_parkplatz;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JPanel panel_poskassieren;
    public JPanel panel_poszahlart;
    public JPanel panel_statistik;
    private JPanel panel_umsatztacho;
    public JLabel pos_ama;
    public csTextField pos_anzahl;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public JLabel pos_lma;
    public csTextField pos_preis;
    public JLabel pos_rueckerstattungsbetrag;
    public csTextField pos_za_betrag;
    public JTextArea pos_za_hinweis;
    public JLabel poshinweis;
    public csZahlartAuswahl_bb za_auswahl;

    @Override
    public void Neue_ZA_Position(int za_SatzNr)
        {

        // Prüfung, ob die maximale Anzahl von Zahlarten erreicht wurde.
        if (bonzahlarten.isMaxZahlarten())
            {
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            // With nothing left to pay there is nothing to reset for, so the user only gets the
            // error and the dialog closes.
            if (!(bonzahlarten.getRestwert() > 0.00D))
                {
                JOptionPane.showMessageDialog(null, "Es können maximal 5 Zahlarten für einen Beleg erfasst werden", "Maximale Anzahl von Zahlarten wurde erreicht", JOptionPane.ERROR_MESSAGE);
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(true);
                return;
                }

            // Abfrage, ob vorhandene Zahlungen zurückgesetzt werden sollen
            int z = JOptionPane.showConfirmDialog(null, "Es können maximal 5 Zahlarten für einen Beleg erfasst werden\n\nMöchten Sie die bereits erfassten Zahlarten zurücksetzen?", "Maximale Anzahl von Zahlarten wurde erreicht", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
            if (z != JOptionPane.YES_OPTION)
                {
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(true);
                return;
                }

            // Erfassung löschen
            CKassenUtil.Reset_Zahlarten(Conn.getBelegNr());
            panel_poszahlart.setVisible(true);
            panel_poseingabe_leer.setVisible(false);
            }

        panel_poskassieren.setVisible(false);
        panel_poszahlart.setVisible(true);

        // Binds the payment row to the current receipt and the chosen payment type before the hint
        // text and account are filled in.
        Conn.ZA_Position.setZa_belegnr(Conn.getBelegNr());
        Conn.ZA_Position.setZa_satznr(za_SatzNr);

        // Beschreibung zu Zahlarten
        switch (Conn.ZA_Position.getZa_art())
            {
            case "Bar" ->
                pos_za_hinweis.setText("Die Erfassung dieser Position führt zur Veränderung des Kassenbestandes.");
            case "Unbar" ->
                pos_za_hinweis.setText("Bei dieser Zahlart handelt es sich um eine unbare Zahlung, die den Kassenbestand nicht beeinträchtigt.");
            case "Kredit" ->
                pos_za_hinweis.setText("Die Erfassung dieser Zahlart gewährt dem Kunden einen Kredit.\nDer Betrag wird dem Kunden hinterlegt und kann zu einem späteren Zeitpunkt abgerechnet werden!");
            case "Anderer" ->
                pos_za_hinweis.setText("Diese Zahlart wird verwendet, wenn ein anderer Kunde diesen Kassiervorgang mitübernimmt.\n\nBeispiel: Eine Mutter bezahlt den Kassiervorgang ihrer Tochter mit. ");
            }

        // Kontonummer ermitteln und schreiben
        Conn.ZA_Position.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", za_SatzNr)));
        // Prefills the remaining amount, so confirming without typing settles the receipt in full.
        pos_za_betrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRestwert()));
        pos_za_betrag.requestFocus();
        }

    @Override
    public void Speicher_Zahlart()
        {
        Conn.ZA_Position.setZa_betrag(FormatUtil.CSDouble(pos_za_betrag.getText()));
        switch (Conn.ZA_Position.getZa_art())
            {
            case "Kredit" ->
                {
                // A credit is booked on the receipt first and the receipt, grid and total are
                // rebuilt before the payment row itself is saved.
                Conn.Neuer_Kredit(Conn.ZA_Position.getZa_betrag());
                this.Aufbau_Bon();
                Aufbau_Kassieren_Grid();
                Aufbau_BelegSumme();
                Conn.ZA_Position.save_Zahlung();
                }
            default ->
                {
                Conn.ZA_Position.save_Zahlung();
                }
            }
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);

        // Reloads the payments from the receipt so the remaining amount includes the row just
        // saved.
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
        if (bonzahlarten.getRestwert() < 0.00D)
            {
            // A negative remainder means overpayment; the refund is negated for display, so -10.00
            // shows as 10.00. A positive remainder keeps the entry area open for another payment.
            pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag() * -1.00D));
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(false);
            panel_poskassieren.setVisible(true);
            }
        else if (bonzahlarten.getRestwert() == 0.00D)
            {
            pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(0.00D));
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(false);
            panel_poskassieren.setVisible(true);
            }
        }

    @Override
    public void Neue_Guthabenverrechnung()
        {
        // Wenn keine Belegnummer vorhanden ist, Neue erzeugen
        if (Conn.getBelegNr() == 0)
            {
            // A receipt number is taken even when the customer turns out to have no credit.
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
            }

        // The position is cleared first so no values from a previous entry carry over; price stays
        // 0 until the amount field is saved.
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTHABEN-");
        Conn.Position.setBezeichnung("Guthaben verrechnen");
        Conn.Position.setAnzahl(1.00D);
        Conn.Position.setPreis(0.00D);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Guthabenverrechnung);
        Conn.Position.setMwst(CBasis.Mwst_Guthaben);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");

        double Restwert = kunden_data.getGuthabensumme(Conn.getSatzNr_Kunde());
        if (Restwert > 0.00D)
            {
            pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));

            // Wenn die Belegsumme kleiner als das Guthaben ist, wird die Belegsumme verrechnet, sonst das ganze Guthaben.
            double beleg_summe = CKassenUtil.calcBelegSumme(Conn.getBelegNr());

            // Books at most the smaller of credit and receipt total, as a negative price. Credit
            // 30.00 with receipt 25.00 gives -25.00; with receipt 40.00 it gives -30.00.
            if (beleg_summe >= Restwert)
                {
                pos_preis.setText(FormatUtil.CSWaehrung((FormatUtil.CSDouble(Double.valueOf(Restwert))) * -1.00D));
                }
            else if (beleg_summe < Restwert)
                {
                pos_preis.setText(FormatUtil.CSWaehrung((FormatUtil.CSDouble(Double.valueOf(beleg_summe))) * -1.00D));
                }
            pos_preis.setEnabled(true);

            // Anzahl
            pos_anzahl.setVisible(false);
            pos_anzahl.setEnabled(false);
            label_pos_anzahl.setVisible(false);
            // Gesamtpreis
            pos_gesamt.setVisible(true);
            label_pos_gesamt.setText("Guthaben ");
            label_pos_gesamt.setVisible(true);
            // Preis
            label_pos_preis.setText("Betrag ");
            label_pos_preis.setVisible(true);
            pos_preis.setEnabled(true);
            pos_preis.setVisible(true);
            // Verkäufer
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());
            // Positionseingabe anzeigen
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);

            // Kartennummer
            label_pos_kartennummer.setVisible(false);
            pos_kartennummer.setVisible(false);

            // Rabatt
            button_pos_rabatt.setVisible(false);

            if (Conn.Position.getRabatt() != 0)
                {
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
                // Colours are swapped against the else branch so the discount text stands out.
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
                }
            else
                {
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
                }

            // Fokus setzen.
            if (pos_preis.isEnabled())
                {
                pos_preis.requestFocus();
                }
            }
        else
            {
            // Zero or negative credit cannot be offset.
            JOptionPane.showMessageDialog(this, "Für diesen Kunden kann kein Guthaben verrechnet werden, da kein Guthaben mehr vorhanden ist!", "Guthabenverrechnung nicht möglich!", JOptionPane.ERROR_MESSAGE);
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            }
        }

    @Override
    public void Neuer_Familienzahlungsausgleich(int UEB_Beleg, String Kundenbez, double betrag, int Pos)
        {
        try
            {
            // First adds the balancing position to this receipt, then marks the other receipt's
            // payment row with this receipt number as family payer.
            CKassenUtil.neuerFamilienzahlungsausgleichConn(Conn, Kundenbez, betrag, UEB_Beleg);

            Connection con = MySQLConnection.getInstance();
            // Only the row for this application, business, other receipt and payment position is
            // updated.
            PreparedStatement ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = ? Where anwid = ? and gesch = ? and bz_belegnr = ? and bz_pos = ?");
            ps.setInt(1, Conn.getBelegNr());
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, UEB_Beleg);
            ps.setInt(5, Pos);
            ps.execute();
            ps.close();

            System.out.println("UPDATE fambeleg=" + Conn.getBelegNr() + " WHERE belegnr=" + UEB_Beleg + " AND pos=" + Pos);

            // Zahlungsarten neu aufbauen
            za_auswahl.init_Familienkassierungen();

            this.Aufbau_Bon();
            Aufbau_Kassieren_Grid();
            Aufbau_BelegSumme();

            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);

            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            // Unlike a single payment save, zero and overpayment share one branch here and both go
            // straight to checkout.
            if (bonzahlarten.getRestwert() <= 0.00D)
                {
                pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag() * -1.00D));
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(false);
                panel_poskassieren.setVisible(true);
                }
            }
        catch (SQLException ex)
            {
            // The error is only logged; the check for remaining family members below still runs.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        // Wenn kein offenes Familienmitglied mehr vorhanden ist, Zahlarten auswählen aufrufen
        if (!CKassenUtil.isOffenesFamilienmitgliedVorhanden())
            {
            // Once no family member is left open, the regular payment type choice replaces the
            // family list.
            za_auswahl.init_Zahlarten();
            poshinweis.setText("Bitte wählen Sie eine Zahlart aus!");
            za_auswahl.setVisible(true);
            panel_poseingabe.setVisible(false);
            }
        }

    /**
     * Abkassieren des Beleges.
     */
    @Override
    public boolean Beleg_Abkassieren()
        {
        try
            {
            UIUtil.setWaitCursor(this, true);
            // The refund is taken before booking so it matches the payments shown at checkout.
            double rBetrag = bonzahlarten.getRueckerstattungsbetrag();
            boolean ok = Conn.Beleg_Abkassieren(rBetrag);
            if (!ok)
                {
                // A refused booking cancels the checkout instead of leaving it half done.
                kassieren_abbrechen();
                return false;
                }
            }
        catch (Exception ex)
            {
            //Fehler
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            UIUtil.showBelegErrorMsg(ex);
            return false;
            }
        finally
            {
            // Restores the cursor on success, refusal and exception alike.
            UIUtil.setWaitCursor(this, false);
            }

        // Only reached after a successful booking.
        CKassenUtil.TerminAbfrage();

        return true;
        }

    @Override
    public void initUnvollstaendigeDLInformationen()
        {
        infouebersicht.initUnvollstaendigeDLInformationen();
        }

    @Override
    public void DLU_ausgewaehlt(int DLU)
        {
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_artikelauswahl.setVisible(false);
        panel_gutscheinauswahl.setVisible(false);
        panel_mitarbeiter.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_kundenauswahl.setVisible(false);

        // Clears any half-entered position before the service list for the subgroup is shown.
        Conn.Position.resetPosition();
        panel_poseingabe_leer.setVisible(true);
        panel_poseingabe.setVisible(false);
        DLG_Auswahl.setVisible(false);
        DL_Auswahl.setVisible(true);
        DL_Auswahl.initDL(DLU);
        }

    @Override
    public void DL_Gruppe_ausgewaehlt(int DLG)
        {
        // Without a main operator nothing is shown; only the notice appears.
        if (Conn.Hauptbediener.getPersSatzNr() == 0)
            {
            hauptbedienerMeldung();
            return;
            }

        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_artikelauswahl.setVisible(false);
        panel_gutscheinauswahl.setVisible(false);
        panel_mitarbeiter.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_kundenauswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        DL_Auswahl.init_Dienstleistungsuntergruppen(DLG);
        DL_Auswahl.setVisible(true);
        }

    @Override
    public void HDL_ausgewaehlt()
        {
        // Defaults to not forcing last services for collective customers.
        HDL_ausgewaehlt(false);
        }

    @Override
    public void HDL_ausgewaehlt(boolean initLetztBed)
        {
        // Same guard as for service groups: no selection without a main operator.
        if (Conn.Hauptbediener.getPersSatzNr() == 0)
            {
            hauptbedienerMeldung();
            return;
            }

        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        mitarbeiterfoto.initMitarbeiter(Conn.Hauptbediener.getPersSatzNr());
        button_mitarbeiterauswahl.setPerson(Conn.Hauptbediener.getPersSatzNr());
        button_mitarbeiterauswahl.setIconName("ICO_BEDIENERTAUSCH");
        Conn.Zeige_oft_kassiert = true;

        panel_umsatztacho.setVisible(false);
        panel_parkplatz.setVisible(false);
        panel_mitarbeiter.setVisible(false);

        panel_erfassen.setVisible(true);

        button_kassabbruch.setVisible(true);

        // Kunden ausschließen, die Sammelkunden sind.

        boolean sammel = (kunden_data.isSammelkunde(Conn.getSatzNr_Kunde()));

        // Last services are loaded for ordinary customers, or for collective customers only when
        // the caller asks for it.
        if (!sammel || initLetztBed)
            {
            // Bedienungen, die nicht Sammelkunde sind, werden direkt gezeigt.
            DL_Auswahl.init_LetzteBedienungen(Conn.getSatzNr_Kunde());
            }

        int dlgSatzNr;

        String G = kunden_data.getGeschlecht(Conn.getSatzNr_Kunde());
        // Any gender value other than "Herr" falls back to the ladies' service group.
        if (G.equals("Herr"))
            {
            dlgSatzNr = CBasis.DLG_SatzNr_Herren;
            }
        else
            {
            dlgSatzNr = CBasis.DLG_SatzNr_Damen;
            }

        // Falls back to the gender group's subgroups when there are no last services or they were
        // skipped for a collective customer.
        if (DL_Auswahl.isKeineEintraege || (sammel && !initLetztBed))
            {
            DL_Auswahl.init_Dienstleistungsuntergruppen(dlgSatzNr);
            DL_Auswahl.setVisible(true);
            DLG_Auswahl.setVisible(false);
            }
        else
            {
            DLG_Auswahl.setVisible(false);
            DL_Auswahl.setVisible(true);
            }
        }

    /**
     * Has no effect in this frame.
     */
    @Override
    public void init_Kassenbestand()
        {
        }

    @Override
    public void show_InformationsDialog(int persSatznr, int infoSatznr, int dlSatznr, boolean reload)
        {
        csInformationDialog2 infodialog = new csInformationDialog2(null, true);
        infodialog.init(persSatznr, infoSatznr, dlSatznr);
        infodialog.setVisible(true);
        // Takes the information record chosen in the dialog over to the current position.
        Conn.Position.setDLInfoSatzNr(infodialog.getInfoSatznr());
        if (reload)
            {
            infouebersicht.initUnvollstaendigeDLInformationen();
            }
        // Sent on every call, whether or not the list was reloaded.
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
        }

    @Override
    public void Aufbau_Kundenstatistik()
        {
        double gut;
        double op;
        int punktestand;
        int perssatznr = Conn.getSatzNr_Kunde();

        // Kredit

        op = kunden_data.getKreditsumme(perssatznr);
        // A positive amount is labelled as credit balance; zero or less as credit total.
        if (op > 0.00D)
            {
            label_kreditbezeichnung.setText("Kreditguthaben:");
            }
        else
            {
            label_kreditbezeichnung.setText("Kreditsumme:");
            }
        label_kreditsumme.setText(FormatUtil.CSWaehrung(op));

        panel_statistik.setVisible(true);
        kundenfoto.setVisible(true);

        // Guthaben

        gut = kunden_data.getGuthabensumme(perssatznr);

        // A negative credit is labelled as arrears; the amount keeps its sign.
        if (gut >= 0.00D)
            {
            label_guthabenbezeichnung.setText("Guthaben:");
            }
        else
            {
            label_guthabenbezeichnung.setText("Rückstand:");
            }
        label_guthabensumme.setText(FormatUtil.CSWaehrung(gut));

        panel_statistik.setVisible(true);
        kundenfoto.setVisible(true);

        // Punktestand anzeigen
        punktestand = kunden_data.getPunkteSumme(perssatznr);
        // The field, not the local int of the same name, receives the points.
        this.punktestand.setText(String.valueOf(punktestand));
        }
    }
