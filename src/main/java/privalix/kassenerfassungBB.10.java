package privalix;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.KassenlistenDialog;
import pelbeNia.Dialoge.csAusgabenDialog;
import pelbeNia.Dialoge.csKassensturzDialog;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Dialoge.csTagesuebersichtDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csTools;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFlatButton_Person;
import pelbeNia.Steuerelemente.csFlatButton_kasse_rechts;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import pelbeNia.Steuerelemente.csbonzahlarten;
import java.awt.EventQueue;
import java.awt.KeyEventDispatcher;
import java.awt.event.MouseEvent;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;

/**
 * Checkout frame. Conn holds the receipt being worked on. A BelegNr of 0 means no receipt is open,
 * and the handlers below test for that before parking, locking or picking staff.
 */
public class kassenerfassungBB extends JFrame implements KeyEventDispatcher, Kasse {
    private KassenConnection Conn = new KassenConnection();

    // grid instances ---------------------------------------------------------

    // zahlartengrid
    public csbonzahlarten bonzahlarten;
    public csZahlartAuswahl_bb za_auswahl;
    public csSonstigeAuswahl_bb sonst_auswahl;
    public csErfassungenTable infouebersicht;

    // kassiergrid
    public JTable Bon_Grid;

    // auswahlen
    public csMAAuswahl_bb ma_auswahl;
    private csArtikelTableKlein artikelliste;
    private csDLGAuswahl_bb DLG_Auswahl;
    private Auswahl DL_Auswahl;

    // -----------------------------------------------------------------------------------------

    private JCheckBox bondruck_check;
    private csFlatButton_Person button_kassabbruch;
    private csFlatButton_Person button_kundenauswahl;
    private csFlatButton_Person button_mitarbeiterauswahl;
    private csFlatButton_kasse_rechts button_parkplatz;
    private TerminGoDateTable terminGoDateTable;
    public JPanel panel_artikelauswahl;
    private JPanel panel_bereich_rechts_inhalt;
    private JPanel panel_cockpit;
    private JPanel panel_erfassen;
    private JPanel panel_erfassung_bon;
    private JPanel panel_kassieroptinen_standard;
    private JPanel panel_kassieroptionen;
    private JPanel panel_kassieroptionen_kassieren;
    private JPanel panel_kundenauswahl;
    private JPanel panel_mitarbeiter;
    private JPanel panel_parkplatz;
    public JPanel panel_poseingabe;
    public JPanel panel_poseingabe_leer;
    public JPanel panel_poskassieren;
    public JPanel panel_poszahlart;
    private JPanel panel_unvollstaendigerezepturen;
    public JLabel pos_rueckerstattungsbetrag;
    public csTextField pos_za_betrag;
    public JLabel poshinweis;
    private JCheckBox rechnungsdruck_check;

    private void button_zahlarten_bbMouseClicked(MouseEvent evt) {// GEN-FIRST:event_button_zahlarten_bbMouseClicked
        ma_auswahl.setVisible(false);
        za_auswahl.init_Zahlarten();
        poshinweis.setText("Bitte wählen Sie eine Zahlart aus!");
        za_auswahl.setVisible(true);
        panel_poseingabe.setVisible(false);

        bonzahlarten.init_zahlarten(Conn.getBelegNr());
        panel_poseingabe_leer.setVisible(true);
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
        // After reloading the payments, a Restwert of zero or below means the receipt is fully
        // covered or overpaid. The refund amount is then shown and the view switches straight to
        // the checkout panel instead of waiting for another payment type.
        if (bonzahlarten.getRestwert() <= 0) {
            pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag()));
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(false);
            panel_poskassieren.setVisible(true);
        }
    }// GEN-LAST:event_button_zahlarten_bbMouseClicked

    private void button_familienzahlung_bbMouseClicked(MouseEvent evt) {// GEN-FIRST:event_button_familienzahlung_bbMouseClicked
        // Family payment is only offered when a family member with an open checkout exists.
        // Otherwise, only an information message is shown.
        if (CKassenUtil.isOffenesFamilienmitgliedVorhanden()) {
            ma_auswahl.setVisible(false);
            za_auswahl.init_Familienkassierungen();
            poshinweis.setText("Bitte wählen Sie ein Familienmitglied aus!");
            za_auswahl.setVisible(true);
            panel_poseingabe.setVisible(false);

            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            panel_poseingabe_leer.setVisible(true);
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            if (bonzahlarten.getRestwert() <= 0) {
                pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag()));
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(false);
                panel_poskassieren.setVisible(true);
            }
        } else {
            JOptionPane.showMessageDialog(null,
                    "Es sind keine kassierten Familienmitglieder vorhanden!",
                    "Keine Familienmitglieder vorhanden!", JOptionPane.INFORMATION_MESSAGE);
        }
    }// GEN-LAST:event_button_familienzahlung_bbMouseClicked

    private void button_endeMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_endeMouseReleased
        dispose();
    }// GEN-LAST:event_button_endeMouseReleased

    private void button_cockpitMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_cockpitMouseReleased
        if (Conn.getBelegNr() != 0) {
            Conn.Parken();
            reset(false);
        }
        // The label is reset here and in the other navigation handlers, so the next press of the
        // parking button parks rather than jumping to the recipe list.
        button_parkplatz.setBezeichnung("PARKPLATZ");
        button_parkplatz.setColoredIconName("ICO_PARKEN");
        panel_mitarbeiter.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_erfassen.setVisible(false);
        panel_parkplatz.setVisible(false);
        panel_kundenauswahl.setVisible(false);

        panel_cockpit.setVisible(true);
    }// GEN-LAST:event_button_cockpitMouseReleased

    private void button_kalenderMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kalenderMouseReleased
        button_parkplatz.setBezeichnung("PARKPLATZ");
        button_parkplatz.setColoredIconName("ICO_PARKEN");
        // An empty config value falls back to a built-in calendar address.
        String webUrl = CConfig.getConfig("TERMINGO_WEB_URL");
        if (webUrl.isEmpty()) {
            webUrl = "https://kalender.example";
        }
        csTools.OpenLink(webUrl);
    }// GEN-LAST:event_button_kalenderMouseReleased

    private void button_parkplatzMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_parkplatzMouseReleased
        switch (button_parkplatz.getBezeichnung()) {
            case "PARKPLATZ" -> {
                if (Conn.getBelegNr() != 0) {
                    Conn.Parken();
                }
                // This reset runs even when no receipt was open, so the parking view always starts
                // from a cleared entry state.
                reset(false);
                panel_parkplatz.setVisible(true);
                panel_unvollstaendigerezepturen.setVisible(false);
                DLG_Auswahl.setVisible(true);
                UIUtil.setVisiblePanelContents(panel_kassieroptionen, DLG_Auswahl);
                button_parkplatz.setBezeichnung("TODO");
                button_parkplatz.setColoredIconName("ICO_ZUSATZINFORMATIONEN");
            }
            case "TODO" -> {
                if (infouebersicht.getModel().getRowCount() > 0) {
                    panel_parkplatz.setVisible(false);
                    panel_unvollstaendigerezepturen.setVisible(true);
                    button_parkplatz.setBezeichnung("PARKPLATZ");
                    button_parkplatz.setColoredIconName("ICO_PARKEN");
                } else {
                    JOptionPane.showMessageDialog(this,
                            "Es sind keine unvollständigen Rezepturen vorhanden!",
                            "Keine unvollständigen Rezepturen vorhanden!", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }// GEN-LAST:event_button_parkplatzMouseReleased

    private void button_kassabbruchMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kassabbruchMouseReleased

        int Antwort;

        // A customer screen with no positions has nothing to lose, so it is reset without asking.
        if (panel_kundenauswahl.isVisible() && Bon_Grid.getRowCount() == 0) {
            reset();
        } else {
            Antwort = JOptionPane.showConfirmDialog(this,
                    "Möchten Sie den Kassiervorgang wirklich abbrechen?\nAlle bereits erfassten Positionen werden gelöscht.",
                    "Kassiervorgang abbrechen?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // 0 is JOptionPane.YES_OPTION. No, or closing the dialog (-1), leaves the receipt
            // untouched.
            if (Antwort == 0) {
                // The receipt is deleted completely and locked over the network before the screen
                // is reset, while Conn still holds its number.
                CKassenUtil.Loesche_Beleg_Komplett(Conn.getBelegNr());
                CTransactionUtil.Net_Kassenbeleg_Sperren(Conn.getBelegNr());
                reset();
            }
        }
    }// GEN-LAST:event_button_kassabbruchMouseReleased

    private void button_mitarbeiterauswahlMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_mitarbeiterauswahlMouseReleased

        // Choosing the main staff member needs an open receipt, which only exists once a customer
        // is chosen, as the message says.
        if (Conn.getBelegNr() != 0) {
            button_mitarbeiterauswahl.setBezeichnungUnten("<html><center>Hauptbediener<br>auswählen");
            button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
            panel_cockpit.setVisible(false);
            panel_artikelauswahl.setVisible(false);
            panel_parkplatz.setVisible(false);
            panel_erfassen.setVisible(false);
            panel_unvollstaendigerezepturen.setVisible(false);
            panel_mitarbeiter.setVisible(true);
            ma_auswahl.init_Mitarbeiter(true, "HAUPT");
            ma_auswahl.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this,
                    "Es wurde noch kein Kunde ausgewählt!\nBitte wählen Sie zunächst einen Kunden aus.",
                    "Kein Kunde ausgewählt!",
                    JOptionPane.WARNING_MESSAGE);
        }
    }// GEN-LAST:event_button_mitarbeiterauswahlMouseReleased

    private void button_kundenauswahlMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kundenauswahlMouseReleased
        // A customer number on the button means a customer is already chosen, so the press opens
        // that customer for editing instead of a new selection.
        if (button_kundenauswahl.getPersSatzNr() != 0) {
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this, "BEARBEITEN", button_kundenauswahl.getPersSatzNr());
            Startbildschirm.KundenVerwaltung.setVisible(true);
        } else {
            panel_unvollstaendigerezepturen.setVisible(false);
            // Customer selection only opens after attendance has been recorded; otherwise only the
            // recipe panel is hidden.
            if (CKassenUtil.checkAnwesenheitErfasst()) {
                button_parkplatz.setBezeichnung("PARKPLATZ");
                button_parkplatz.setColoredIconName("ICO_PARKEN");
                Conn.setVisible_Kundenauswahl();
                button_kassabbruch.setVisible(true);
            }
            evt.consume();
        }
    }// GEN-LAST:event_button_kundenauswahlMouseReleased

    private void button_beleg_parkenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_beleg_parkenMouseReleased
        // A running checkout is cancelled first, so the receipt is parked from the entry state.
        if (panel_kassieroptionen_kassieren.isVisible()) {
            kassieren_abbrechen();
        }
        Conn.Parken();
        UIUtil.setVisiblePanelContents(panel_kassieroptionen, DLG_Auswahl);
    }// GEN-LAST:event_button_beleg_parkenMouseReleased

    private void button_abkassierenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_abkassierenMouseReleased
        // Checkout also starts on an empty bon when an open family member exists, because family
        // payments can be collected without positions of their own.
        if (CKassenUtil.isOffenesFamilienmitgliedVorhanden() || (Bon_Grid.getRowCount() != 0)) {
            // The receipt is started and locked before the payment grid is built, so the grid and
            // payment types are loaded for a receipt already in checkout.
            CKassenUtil.BelegKassierStart(Conn.getBelegNr());
            CKassenUtil.Sperre_Beleg(Conn.getBelegNr(), true);
            CTransactionUtil.Net_Kassenbeleg_Sperren(Conn.getBelegNr());
            Aufbau_Kassieren_Grid();
            panel_artikelauswahl.setVisible(false);
            UIUtil.setVisiblePanelContents(panel_kassieroptionen, za_auswahl);
            za_auswahl.init_Zahlarten();


            poshinweis.setText("Bitte wählen Sie eine Zahlart aus!");
            panel_poseingabe.setVisible(false);

            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            panel_poseingabe_leer.setVisible(true);
            // With the Bon_Autorechnung setting on, a receipt worth 250 or more swaps the receipt
            // print for an invoice print. For example, 250.00 switches to the invoice and 249.95
            // keeps the defaults. The invoice box copies the enabled state of the receipt box, so
            // it cannot be toggled when the receipt box cannot.
            if (CConfig.getGeschaeftConfigBoolean("Bon_Autorechnung") && (bonzahlarten.getBelegWert(Conn.getBelegNr()) >= 250)) {
                bondruck_check.setSelected(false);
                rechnungsdruck_check.setSelected(true);
                rechnungsdruck_check.setEnabled(bondruck_check.isEnabled());
            }
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            panel_kassieroptinen_standard.setVisible(false);
            panel_kassieroptionen_kassieren.setVisible(true);
            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            if (bonzahlarten.getRestwert() <= 0) {
                pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag()));
            }
        } else {
            JOptionPane.showMessageDialog(null,
                    "Es wurden noch keine Positionen erfasst!\n\nKassieren nicht möglich!",
                    "Kassieren nicht möglich!", JOptionPane.ERROR_MESSAGE);
        }
    }// GEN-LAST:event_button_abkassierenMouseReleased

    private void button_left_zurueckMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_left_zurueckMouseReleased
        // Any running checkout is cancelled before navigating back, even when no selection type is
        // set and the method returns early.
        if (panel_kassieroptionen_kassieren.isVisible()) {
            kassieren_abbrechen();
        }
        String art = DL_Auswahl.getArt();
        if (art == null) {
            return;
        }
        // "DL" goes back to the subgroups of the current group, and "DLU" goes back to the group
        // list. For other types, a visible payment selection cancels the checkout; otherwise the
        // group selection is shown again.
        if (art.equals("DL")) {
            DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
        } else if (art.equals("DLU")) {
            DL_Auswahl.setVisible(false);
            DLG_Auswahl.setVisible(true);
        } else if (za_auswahl.isVisible()) {
            kassieren_abbrechen();
        } else {
            UIUtil.setVisiblePanelContents(panel_kassieroptionen, DLG_Auswahl);
        }
        // Whatever branch ran, the right side ends on the entry panel.
        UIUtil.setVisiblePanelContents(panel_bereich_rechts_inhalt, panel_erfassen);
    }// GEN-LAST:event_button_left_zurueckMouseReleased

    private void button_savezahlartMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_savezahlartMouseReleased
        // The payment is saved before the drawer opens. The receipt total is recalculated
        // afterwards, so the stored Zahlbetrag includes this payment.
        Conn.Speicher_Zahlart(pos_za_betrag.getDouble(), panel_erfassung_bon, this);
        csTools.Open_Kassenschub();
        double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
        CKassenUtil.Speicher_Zahlbetrag(Conn.getBelegNr(), belegSumme);
    }// GEN-LAST:event_button_savezahlartMouseReleased

    private void button_pos_abbruch1MouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_pos_abbruch1MouseReleased
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
    }// GEN-LAST:event_button_pos_abbruch1MouseReleased

    private void button_letztekassierungenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_letztekassierungenMouseReleased
        panel_artikelauswahl.setVisible(false);
        sonst_auswahl.setVisible(false);
        HDL_ausgewaehlt(true);
    }// GEN-LAST:event_button_letztekassierungenMouseReleased

    private void button_letztebedienungenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_letztebedienungenMouseReleased
        // Recent services need a main staff member. A PersSatzNr of 0 means none is chosen, so
        // only the message is shown.
        if (Conn.Hauptbediener.getPersSatzNr() == 0) {
            hauptbedienerMeldung();
        } else {
            csLetztbedienungsDialog letztbesuchsdialog = new csLetztbedienungsDialog(this, true);
            letztbesuchsdialog.setKConn(Conn);
            letztbesuchsdialog.setKundenSatzNr(Conn.getSatzNr_Kunde());
            letztbesuchsdialog.setVisible(true);
        }

    }// GEN-LAST:event_button_letztebedienungenMouseReleased

    private void button_guthabenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_guthabenMouseReleased
        // The credit selection also requires a main staff member. The service selections are
        // hidden so that only the credit list is visible.
        if (Conn.Hauptbediener.getPersSatzNr() == 0) {
            hauptbedienerMeldung();
        } else {
            panel_artikelauswahl.setVisible(false);
            DL_Auswahl.setVisible(false);
            DLG_Auswahl.setVisible(false);

            sonst_auswahl.init_Guthaben();
            sonst_auswahl.setVisible(true);
        }
    }// GEN-LAST:event_button_guthabenMouseReleased

    private void button_produkteMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_produkteMouseReleased
        // The position is cleared and the input panel hidden before the staff check, so this also
        // happens when only the message is shown.
        Conn.Position.resetPosition();
        panel_poseingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        if (Conn.Hauptbediener.getPersSatzNr() == 0) {
            hauptbedienerMeldung();
        } else {
            panel_erfassen.setVisible(false);
            artikelliste.Suche.setText("");
            artikelliste.init();
            panel_artikelauswahl.setVisible(true);
            artikelliste.requestFocus();
        }

    }// GEN-LAST:event_button_produkteMouseReleased

    private void button_erfassungsdatumMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_erfassungsdatumMouseReleased
        Startbildschirm.set_Erfassungsdatum();
    }// GEN-LAST:event_button_erfassungsdatumMouseReleased

    private void button_anwesenheitMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_anwesenheitMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Anwesenheitserfassung")) {
            // The current receipt is reset before attendance capture. The frame opens in a later
            // event so the reset finishes first.
            reset(false);
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    new Anwesenheitserfassung().setVisible(true);
                }
            });
        }
    }// GEN-LAST:event_button_anwesenheitMouseReleased

    private void button_kassensturz_bbMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kassensturz_bbMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Kassensturz")) {
            csKassensturzDialog Kassensturz = new csKassensturzDialog(null, true);
            Kassensturz.setConn(Conn);
            Kassensturz.initKassenbestand();
            Kassensturz.setVisible(true);
        }
    }// GEN-LAST:event_button_kassensturz_bbMouseReleased

    private void button_tagesuebersicht_bbMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_tagesuebersicht_bbMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Tagesübersicht")) {
            reset(false);
            // The overview opens only when receipts exist for CBasis.erfassungsdatum, which is the
            // capture date set in Startbildschirm.
            if (CBasis.getBelegeVorhanden(CBasis.erfassungsdatum)) {
                panel_artikelauswahl.setVisible(false);
                panel_erfassen.setVisible(false);
                Startbildschirm.Tagesuebersicht = new csTagesuebersichtDialog(null, true);
                Startbildschirm.Tagesuebersicht.setConn(Conn);
                Startbildschirm.Tagesuebersicht.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(null, "Es wurden für heute noch keine Erfassungen vorgenommen!\nTagesübersicht kann nicht angezeigt werden!",
                        "Es liegen keine Erfassungen vor", JOptionPane.WARNING_MESSAGE);
            }
        }
    }// GEN-LAST:event_button_tagesuebersicht_bbMouseReleased

    private void button_ausgaben_bbMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_ausgaben_bbMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Ausgaben")) {
            // The cash drawer opens before the expenses dialog, so cash is at hand while the
            // expense is entered.
            csTools.Open_Kassenschub();
            reset(false);
            panel_artikelauswahl.setVisible(false);
            panel_erfassen.setVisible(false);
            Startbildschirm.Ausgaben = new csAusgabenDialog(null, true);
            Startbildschirm.Ausgaben.setConn(Conn);
            Startbildschirm.Ausgaben.setVisible(true);
        }

    }// GEN-LAST:event_button_ausgaben_bbMouseReleased

    private void button_kundenverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kundenverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Kundenverwaltung")) {
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this, "", 0, true);
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_kundenverwaltungMouseReleased

    private void button_mitarbeiterverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_mitarbeiterverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Mitarbeiterverwaltung")) {
            Startbildschirm.Mitarbeiterverwaltung = new mitarbeiterverwaltung();
            Startbildschirm.Mitarbeiterverwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_mitarbeiterverwaltungMouseReleased

    private void button_dienstleistungsverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_dienstleistungsverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Dienstleistungsverwaltung")) {
            Startbildschirm.DienstleistungsVerwaltung = new dienstleistungsverwaltung(this, true);
            Startbildschirm.DienstleistungsVerwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_dienstleistungsverwaltungMouseReleased

    private void button_artikelverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_artikelverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Artikelverwaltung")) {
            Startbildschirm.ArtikelVerwaltung = new artikelverwaltung();
            Startbildschirm.ArtikelVerwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_artikelverwaltungMouseReleased

    private void button_krediteMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_krediteMouseReleased
        KassenlistenDialog kd = new KassenlistenDialog(null, true, "KREDIT");
        kd.setVisible(true);
    }// GEN-LAST:event_button_krediteMouseReleased

    private void button_tg_reloadMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_tg_reloadMouseReleased
        // The appointment table reloads for the capture date, not necessarily today.
        terminGoDateTable.reloadData(CBasis.erfassungsdatum);
    }// GEN-LAST:event_button_tg_reloadMouseReleased
}
