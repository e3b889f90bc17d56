package privalix;
import com.isb.termingo.model.DateModel;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.termingo.TerminGoCustomerUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFlatButton_Person;
import pelbeNia.Steuerelemente.csFlatButton_kasse_rechts;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csPersonenTableKlein;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import java.awt.KeyEventDispatcher;
import java.util.logging.Level;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class kassenerfassungBB extends javax.swing.JFrame implements KeyEventDispatcher, Kasse {

    private KassenConnection Conn = new KassenConnection();
    private csDLGAuswahl_bb DLG_Auswahl;
    private Auswahl DL_Auswahl;
    public csErfassungenTable Erfassungstab;
    private csArtikelTableKlein artikelliste;
    private csFlatButton_kasse_rechts button_abkassieren;
    private csFlatButton_kasse_rechts button_beleg_parken;
    private csFlatButton_Person button_kassabbruch;
    private csFlatButton_Person button_kundenauswahl;
    public csKassenButton button_lma_auswahl;
    private csFlatButton_Person button_mitarbeiterauswahl;
    private csFlatButton_kasse_rechts button_parkplatz;
    public csKassenButton button_pos_lma_delete;
    public csErfassungenTable infouebersicht;
    private JLabel punktestand;
    private csPersonenTableKlein kunden_tab;
    public csThumbnail kundenfoto;
    public JLabel label_lbesuch;
    private JLabel label_lma;
    public JLabel label_pos_restguthaben;
    public csMAAuswahl_bb ma_auswahl;
    public csThumbnail mitarbeiterfoto;
    public javax.swing.JPanel panel_artikelauswahl;
    private javax.swing.JPanel panel_cockpit;
    private JPanel panel_erfassen;
    private JPanel panel_gutscheinauswahl;
    private javax.swing.JPanel panel_kassieroptinen_standard;
    private javax.swing.JPanel panel_kassieroptionen_kassieren;
    private javax.swing.JPanel panel_kundenauswahl;
    private javax.swing.JPanel panel_links_kassencontrols;
    private javax.swing.JPanel panel_links_tg_dates;
    private javax.swing.JPanel panel_mitarbeiter;
    private JPanel panel_parkplatz;
    public JPanel panel_poseingabe;
    public javax.swing.JPanel panel_poseingabe_leer;
    public javax.swing.JPanel panel_poskassieren;
    public javax.swing.JPanel panel_statistik;
    private javax.swing.JPanel panel_unvollstaendigerezepturen;
    public javax.swing.JLabel pos_ama;
    public javax.swing.JLabel pos_lma;
    public javax.swing.JLabel poshinweis;
    public csSonstigeAuswahl_bb sonst_auswahl;
    public csZahlartAuswahl_bb za_auswahl;

    @Override
    public void Hauptbediener_ausgewaehlt(int satzNr) {
        // überprüfen ob sich der Hauptbediener verändert hat
        int satzNr_alt = Conn.getSatzNr_Hauptbediener();
        // Zero means no main operator has been booked on this receipt yet, so there are no
        // positions to re-link.
        if (satzNr_alt != 0) {
            if (satzNr_alt != satzNr) {
                // Hauptbediener hat sich verändert --> nun sind die Arthistorien zu überprüfen
                int AHHNR = Conn.Hauptbediener.getHistorienSatzNr();
                Conn.setSatzNr_Hauptbediener(satzNr);
                int NHHNR = Conn.Hauptbediener.getHistorienSatzNr();
                int BelegNr = Conn.getBelegNr();
                // Only positions of this receipt that still carry the previous main operator's
                // history number move to the new one. Positions booked for other operators keep
                // theirs.
                String sql = "Update belegposition set "
                        + "bp_h_ama = " + NHHNR + " "
                        + "Where anwid = " + CBasis.anwid + " "
                        + "and gesch = " + CBasis.gesch + " "
                        + "and bp_belegnr = " + BelegNr + " "
                        + "and bp_h_ama = " + AHHNR;
                csdb.ExecuteSQL(sql);
            } else {
                // gleicher Bediener, nur Bediensatznummer wird gesetzt
                Conn.setSatzNr_Hauptbediener(satzNr);
            }
        } else {
            // es wurde noch kein Hauptbediener gebucht Bediensatznummer wird gesetzt
            Conn.setSatzNr_Hauptbediener(satzNr);
        }
        boolean laufkunde = kunden_data.isLaufkunde(Conn.Kundendaten.getPersSatzNr());
        // The prompt appears only when the chosen operator is not already the regular operator,
        // the customer is not a walk-in, and the consecutive-service threshold has been reached.
        if (satzNr != Conn.Kundendaten.getStammbediener() && !laufkunde && kunden_data.isHauptbedienerWechselErreicht(satzNr, Conn.Kundendaten.getPersSatzNr())) {
            // Threshold für Stammbediener wurde erreicht
            int Antwort = JOptionPane.showConfirmDialog(null, "Dieser Kunden wurde bereits mehr als " + CBasis.Stammbedienerwechsel + " mal in Folge von " + Conn.Hauptbediener.getNamensstringOhneNummer() + " bedient.\n\nMöchten Sie " + Conn.Hauptbediener.getNamensstringOhneNummer() + " jetzt als neuen Stammbediener festlegen?", "Neuen Stammbediener festlegen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // Zero is JOptionPane.YES_OPTION; "No" or closing the dialog leaves the regular
            // operator unchanged.
            if (Antwort == 0) {
                kunden_data.save_stammbediener(Conn.Kundendaten.getPersSatzNr(), satzNr);
                Conn.Stammbediener.init(satzNr);
            }
        }
        // Bei gewährtem Kredit wird aktueller Hauptbediener als Hauptbediener gesetzt
        Conn.SetzeHauptbedienerBeiGewaehrtemKredit();

        // Infos im Bondetail als auch im Kopf entsprechend mitführen
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        ma_auswahl.setVisible(false);
        mitarbeiterfoto.initMitarbeiter(satzNr);
        button_mitarbeiterauswahl.setPerson(satzNr);
        HDL_ausgewaehlt();
        // Appointment services are taken over at most once per appointment. The flag stops later
        // operator changes from importing them again.
        if (terminGoDate != null && !termingoDLUebernommen) {
            DateModel date = (DateModel) terminGoDateTable.getValue(0);
            termingoDLUebernommen = CKassenUtil.TerminGoDLUebernahme(this, date);
        }
    }

    @Override
    public void Kunde_ausgewaehlt(int satzNr) {
        // This must be captured before a receipt number is assigned below. Only a freshly started
        // receipt gets the outstanding credit booked, so reopening an existing receipt does not
        // book it twice.
        boolean pruefe_op = (Conn.getBelegNr() == 0);
        Conn.Kundendaten.init(satzNr);
        Privalix.LOGGER.info("Kassenerfassung: Kundendaten wurden initialisiert");
        kundenfoto.initKunde(satzNr);
        Privalix.LOGGER.info("Kassenerfassung: Kundenfoto wurde gelesen");
        int pb = kunden_data.getArtikelPreisbasis(satzNr);
        artikelliste.setPreisbasis(pb);
        int punkte = kunden_data.getPunkteSumme(satzNr);
        punktestand.setText(String.valueOf(punkte));
        // This stays 0 unless TerminGo is active and an appointment is loaded. 0 means no operator
        // comes from the appointment.
        int dateMASatznr = 0;

        // Update der TerminGo-Daten
        if (TerminGoUtil.terminGoActive() && terminGoDate != null) {
            dateMASatznr = CKassenUtil.getMASatznrFromDate(terminGoDate);

            // Kundenreferenz in TerminGo aktualisieren
            int cusID = terminGoDate.getCustomerId();
            Integer kdSatzNr = TerminGoCustomerUtil.getCustomerIntID(cusID);
            // The TerminGo customer is linked to this customer when it has no internal number yet
            // or that number no longer exists.
            if (kdSatzNr == 0 || !kunden_data.kdExists(kdSatzNr.toString())) {
                try {
                    TerminGoCustomerUtil.replaceCustomerIntId(terminGoDate.getCustomerId(), satzNr);
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Update von Kunde!", ex);
                    TerminGoUtil.showErrorMessage(ex);
                }
            }
        }

        boolean laufkunde = kunden_data.isLaufkunde(satzNr);
        label_lbesuch.setText("--.--.----");
        if (laufkunde) {
            Privalix.LOGGER.info("Kassenerfassung: Es handelt sich um einen Laufkunden");
            // A walk-in without a receipt gets a new receipt with no main operator, and the
            // operator picker is opened so one must be chosen.
            if (Conn.getBelegNr() == 0) {
                Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
                Conn.Hauptbediener.init(0);
                button_mitarbeiterauswahl.setBezeichnungUnten("<html><center>Hauptbediener<br>auswählen");
                button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
                Conn.SpeicherSammel_Beleg();
                CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());

                sonst_auswahl.setVisible(false);
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                panel_parkplatz.setVisible(false);
                panel_unvollstaendigerezepturen.setVisible(false);
                panel_mitarbeiter.setVisible(true);
                ma_auswahl.init_Mitarbeiter(true, "HAUPT");
                ma_auswahl.setVisible(true);
            } else {
                // Walk-ins never have a regular operator; the main operator is taken from the
                // receipt already open.
                Conn.Stammbediener.init(0);
                Conn.Hauptbediener.init(mitarbeiter_data.getHauptbedienerFromBeleg(Conn.getBelegNr()));
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                HDL_ausgewaehlt();
            }
        } else {
            Privalix.LOGGER.info("Kassenerfassung: Es ist kein Laufkunde");
            label_lbesuch.setText(kunden_data.getLetztbesuchsdatum(satzNr));
            // An open receipt for this customer on the capture date is reused instead of starting
            // a new one.
            int bnr = CKassenUtil.getBelegNrFromKunde(satzNr, CBasis.erfassungsdatum, "Kassenerfassung");
            Conn.Stammbediener.init(Conn.Kundendaten.getStammbediener());
            if (bnr != 0) {
                Privalix.LOGGER.info("Kassenerfassung: Es liegt bereits ein offener Beleg für diesen Kunden vor");
                Conn.setBelegNr(bnr);
                Conn.Hauptbediener.init(mitarbeiter_data.getHauptbedienerFromBeleg(bnr));
                Privalix.LOGGER.info("Kassenerfassung: Hauptbediener wurde ausgelesen");
            } else {
                Privalix.LOGGER.info("Kassenerfassung: Es liegt kein offener Beleg für diesen Kunden vor");
                Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));

                // HBed bei termingo direkt aktualisieren
                if (dateMASatznr != 0) {
                    Conn.Hauptbediener.init(dateMASatznr);
                } else {
                    int SB = Conn.Kundendaten.getStammbediener();
                    // A negative regular operator clears both the main and the regular operator.
                    if (SB < 0) {
                        Conn.Hauptbediener.init(0);
                        Conn.Stammbediener.init(0);
                    } else {
                        Conn.Hauptbediener.init(Conn.Kundendaten.getStammbediener());
                    }
                }
                Conn.Speicher_Beleg();
                CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
            }
            panel_statistik.setVisible(true);
            kundenfoto.setVisible(true);
            // A main operator with zero attendance minutes on the capture date is dropped, and the
            // picker is shown instead.
            if (mitarbeiter_data.getNurAnwesenheitInMinutes(Conn.Hauptbediener.getPersSatzNr(), CBasis.erfassungsdatum) == 0) {
                Privalix.LOGGER.info("Kassenerfassung: Der Hauptbediener ist nicht anwesend");
                Conn.Hauptbediener.init(0);
                button_mitarbeiterauswahl.setBezeichnungUnten("<html><center>Hauptbediener<br>auswählen");
                button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
                panel_parkplatz.setVisible(false);
                panel_unvollstaendigerezepturen.setVisible(false);
                panel_mitarbeiter.setVisible(true);
                ma_auswahl.init_Mitarbeiter(true, "HAUPT");
                ma_auswahl.setVisible(true);
            } else {
                Privalix.LOGGER.info("Kassenerfassung: Der Hauptbediener ist anwesend");
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                HDL_ausgewaehlt();
                // HBed bei termingo direkt aktualisieren
                if (dateMASatznr != 0) {
                    Hauptbediener_ausgewaehlt(dateMASatznr);
                }
            }
        }
        if (pruefe_op) {
            double op = kunden_data.getKreditsumme(Conn.getSatzNr_Kunde());
            // A zero balance books nothing. Positive and negative balances are both passed on with
            // their sign.
            if (op != 0) {
                if (op > 0) {
                    Conn.Neuer_Kreditausgleich(op);
                } else {
                    Conn.Neuer_Kreditausgleich(op);
                }
            }
        }
        // The receipt view is rebuilt only after the receipt number and main operator are settled.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        Aufbau_Kundenstatistik();
        panel_unvollstaendigerezepturen.setVisible(false);
        button_parkplatz.setBezeichnung("PARKPLATZ");
        button_parkplatz.setColoredIconName("ICO_PARKEN");
        button_kundenauswahl.setPerson(satzNr);
        button_beleg_parken.setVisible(true);
        button_kassabbruch.setVisible(true);
        panel_links_kassencontrols.setVisible(true);
        panel_links_tg_dates.setVisible(false);
    }

    @Override
    public void Ama_ausgewaehlt(int Ama) {
        // The position's assistant is set, then the operator picker closes and position entry
        // becomes visible again.
        Conn.Position.setAma(Ama);
        pos_ama.setText(Conn.Position.getAma_Bez());
        panel_mitarbeiter.setVisible(false);
        panel_erfassen.setVisible(true);
    }

    @Override
    public void Lma_ausgewaehlt(int Lma) {
        // The position's Lma is set, then the operator picker closes and position entry becomes
        // visible again.
        Conn.Position.setLma(Lma);
        pos_lma.setText(Conn.Position.getLma_Bez());
        panel_mitarbeiter.setVisible(false);
        panel_erfassen.setVisible(true);
    }

    @Override
    public javax.swing.JLabel getMA_Hauptlabel() {
        return null;
    }

    @Override
    public javax.swing.JPanel getPanel_Start() {
        // The parking panel serves as the start panel.
        return panel_parkplatz;
    }

    @Override
    public csErfassungenTable getErfassungsTab() {
        return Erfassungstab;
    }

    @Override
    public void Setze_Kundensuchtext(String s) {
        kunden_tab.Suche.setText(s);
    }

    @Override
    public void setVisible_Kundenauswahl() {
        panel_cockpit.setVisible(false);
        panel_parkplatz.setVisible(false);
        panel_erfassen.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_kundenauswahl.setVisible(true);
        kunden_tab.Suche.setText("");
        kunden_tab.initKunden();
        // The current customer is preselected only when one is loaded, that is when its number is
        // positive.
        if (Conn.Kundendaten.getPersSatzNr() > 0) {
            kunden_tab.findSatzNr(Conn.Kundendaten.getPersSatzNr());
        }
        kunden_tab.Suche.requestFocus();
    }

    @Override
    public void reset() {
        reset(true);
    }

    public void reset(boolean reloadData) {
        artikelliste.setPreisbasis(0);
        // The Lma controls show for any positive AmaLma setting, but the delete button shows only
        // when it is exactly 1.
        label_lma.setVisible(CBasis.AmaLma > 0);
        button_lma_auswahl.setVisible(CBasis.AmaLma > 0);
        pos_lma.setVisible(CBasis.AmaLma > 0);
        button_pos_lma_delete.setVisible(CBasis.AmaLma == 1);
        za_auswahl.setVisible(false);
        kundenfoto.setVisible(false);
        panel_kundenauswahl.setVisible(false);
        label_pos_restguthaben.setVisible(false);
        panel_gutscheinauswahl.setVisible(false);
        // The receipt number is cleared before the receipt is rebuilt, so the view shows an empty
        // receipt.
        Conn.resetBelegNr();
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_poseingabe_leer.setVisible(true);
        panel_poseingabe.setVisible(false);
        panel_poskassieren.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_statistik.setVisible(false);
        panel_kundenauswahl.setVisible(false);
        kundenfoto.setVisible(false);
        panel_kassieroptinen_standard.setVisible(true);
        panel_kassieroptionen_kassieren.setVisible(false);
        button_kundenauswahl.setPersSatzNr(0);
        button_kundenauswahl.setBezeichnungUnten("<html><center>Bitte Kunde<br>auswählen");
        button_kundenauswahl.setIconName("ICO_KUNDEN");
        button_mitarbeiterauswahl.setBezeichnungUnten("");
        button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
        DLG_Auswahl.setVisible(false);
        button_beleg_parken.setVisible(false);
        button_abkassieren.setVisible(false);
        mitarbeiterfoto.initMitarbeiter(0);
        panel_mitarbeiter.setVisible(false);
        panel_erfassen.setVisible(false);
        panel_parkplatz.setVisible(true);
        panel_unvollstaendigerezepturen.setVisible(false);
        button_parkplatz.setBezeichnung("TODO");
        button_parkplatz.setColoredIconName("ICO_ZUSATZINFORMATIONEN");
        button_kassabbruch.setVisible(false);
        panel_cockpit.setVisible(false);
        // With reloadData false, the capture table, the incomplete-service overview and the cash
        // balance keep their current data.
        if (reloadData) {
            Erfassungstab.init(CBasis.erfassungsdatum);
            infouebersicht.initUnvollstaendigeDLInformationen();
            Conn.init_Kassenbestand();
        }
        // Termingo
        if (TerminGoUtil.terminGoActive()) {
            panel_links_kassencontrols.setVisible(false);
            panel_links_tg_dates.setVisible(true);
            stopTerminGoErfassung(true);
        }
    }

    // TermingoDateView

    private TerminGoDateTable terminGoDateTable;
    /**
     * This is true once the services of the current appointment have been taken over into the
     * receipt.
     */
    private boolean termingoDLUebernommen;

    private DateModel terminGoDate;
}
