package pelbeNia.Steuerelemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Lagerbuchungen;
import privalix.Startbildschirm;
import privalix.TabletModus;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.csMemoDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import java.awt.Dialog;
import java.awt.event.MouseEvent;
import java.sql.Connection;
import java.sql.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTable;
import javax.swing.table.DefaultTableModel;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;
import net.sf.jasperreports.view.JasperViewer;

/**
 * This panel shows one table whose meaning is set by Art. Mouse clicks on the table are turned
 * into actions that depend on Art and on the clicked column.
 */
public class csErfassungenTable extends JPanel { 

    /**
     * If set, the panel hides itself once a removal leaves the table empty.
     */
    private boolean InvisibleWhenEmpty = false;
    private int BelegNr; 
    private String Art;
    /**
     * This filter is passed again to every reload of the card, voucher, credit and balance lists.
     */
    private boolean NurRestwert = true;

    /**
     * The register connection can be null, so the branches that load or delete receipts check it
     * first.
     */
    private KassenConnection KConn = null;
    private Lagerbuchungen Buchungsmaske = null;

    private csHoverButton button;
    private JTable dl_tab;

    /**
     * This needs a DefaultTableModel. The index goes straight to the model.
     */
    public void removeRow(int row) {
        DefaultTableModel model = (DefaultTableModel) dl_tab.getModel();
        model.removeRow(row);

    }

    private void dl_tabMouseReleased(java.awt.event.MouseEvent evt) //GEN-FIRST:event_dl_tabMouseReleased
    {//GEN-HEADEREND:event_dl_tabMouseReleased
        // rowAtPoint returns -1 when the click is below the last row.
        int row = dl_tab.rowAtPoint(evt.getPoint());
        int col = dl_tab.columnAtPoint(evt.getPoint());

        // A double click ignores the column under the pointer and acts as if the list's main
        // action column was clicked: 5 for Gutscheinauswahl, 6 for Parken and Informationen, 12
        // for Tageserfassungen. A single click keeps the real column.
        if (evt.getClickCount() > 1) {
            switch (Art) {
                case "Gutscheinauswahl":
                    col = 5;
                    break;
                case "Parken":
                case "Informationen":
                    col = 6;
                    break;
                case "Tageserfassungen":
                    // Doppelklick mit gedrückter Strg- und Shift-Taste: interne
                    // Abfrage, um den Beleg direkt zu stornieren
                    if (evt.isControlDown() && evt.isShiftDown()) {
                        String Beleg = dl_tab.getValueAt(row, 8).toString();
                        int BNR = Integer.parseInt(Beleg);
                        if (BNR < 0) {
                            // Temporäre Belege dürfen nicht storniert werden
                            return;
                        } else {
                            int ANTWORT = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                    "Soll dieser Beleg storniert werden?",
                                    "(INTERNE OPTION) - Beleg stornieren?", JOptionPane.YES_NO_OPTION);
                            if (ANTWORT == JOptionPane.YES_OPTION) {
                                // Permission is asked only after the cashier confirmed, so a
                                // refusal ends the action without a second message.
                                if (!CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                    return;
                                }
                                // This marks the receipt cancelled directly in belegkopf. The row
                                // is matched by anwid, gesch and receipt number, and the list is
                                // then rebuilt for the current entry date.
                                String SQL = "UPDATE belegkopf set bk_storniert = true, bk_stornierzeitpunkt = now() where anwid = "
                                        + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bk_belegnr = " + BNR;
                                csdb.ExecuteSQL(SQL);
                                this.initTageserfassungen(CBasis.erfassungsdatum);
                            }
                            return;
                        }
                    }
                    col = 12;
                    break;
                default:
                    break;
            }
        }
        // The column only picks the action together with Art. The same column number does
        // different things in each list, and most lists ignore most columns.
        switch (col) {
            case 4:
                if (Art.equals("Cardliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Cardskorrektur, "Card korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        String cardnr = dl_tab.getValueAt(row, 0).toString();
                        // The card is identified by the text in column 0. Vouchers use a number
                        // from column 0, and credits and balances use the person record number
                        // from column 7.
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert der Karte:", "Cardbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        // null means the input dialog was cancelled, and then nothing is changed.
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                // Zero is accepted and sets the value to nothing. A negative value
                                // gets the same warning as text that cannot be parsed.
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Cardbetrag(cardnr, betrag)) {
                                        // The list is reloaded with the same NurRestwert filter it
                                        // was built with.
                                        this.initCardListe(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }
                break;
            case 5:
                if (Art.equals("Cardliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    String cnr = dl_tab.getValueAt(row, 0).toString();
                    // Column 5 sets the card value to 0 with no prompt, while column 4 asks for
                    // the new value.
                    if (CKassenUtil.Korrigiere_Cardbetrag(cnr, 0)) {
                        this.initCardListe(NurRestwert);
                    }
                } else if (Art.equals("Gutscheinauswahl")) {
                    if (Startbildschirm.KassenErfassung != null) {
                        Startbildschirm.KassenErfassung.getPos_Anzahl().setText(dl_tab.getValueAt(row, 0).toString());
                        Startbildschirm.KassenErfassung.DoActionPerformed("Gutschein ausgewählt");
                    }
                }
                if (Art.equals("Kundenfrageboegen")) {
                    int dialogNr = Integer.parseInt((dl_tab.getValueAt(row, 0).toString()));
                    int Pers = Integer.parseInt((dl_tab.getValueAt(row, 4).toString()));
                    // Each click replaces the shared tablet window reference with a new window.
                    Startbildschirm.TabletBildschirm = new TabletModus();
                    // Vom Modalzustand anderer Dialoge ausnehmen
                    Startbildschirm.TabletBildschirm.setModalExclusionType(Dialog.ModalExclusionType.TOOLKIT_EXCLUDE);
                    Startbildschirm.TabletBildschirm.setVisible(true);
                    Startbildschirm.TabletBildschirm.Starte_Dialog(dialogNr, Pers);

                }
                if (Art.equals("Parken")) {
                    //Hier sollte man nun die Informationen zum Kunden anschauen können
                    int beleg = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                    int Pers = kunden_data.getSatzNrFromBeleg(beleg);
                    if (kunden_data.dlInformationenVorhanden2(Pers)) {
                        // Einen Dialog öffnen, um die Informationen anzuzeigen
                        if (Startbildschirm.MemoDialog != null) {
                            Startbildschirm.MemoDialog.dispose();
                        }
                        Startbildschirm.MemoDialog = new csMemoDialog(null, true);
                        Startbildschirm.MemoDialog.init_PersonenInformationen(Pers);
                        Startbildschirm.MemoDialog.setVisible(true);
                    } else {
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Für diesen Kunden sind noch keine Informationen hinterlegt!", "Keine Informationen vorhanden!", JOptionPane.INFORMATION_MESSAGE);
                    }
                }
                if (Art.equals("Gutscheinliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Gutscheinkorrektur, "Gutschein korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        int gnr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert des Gutscheins:", "Gutscheinbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Gutscheinbetrag(gnr, betrag)) {
                                        this.initGutscheinliste(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }
                if (Art.equals("Kreditliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Kreditkorrektur, "Kredit korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        int perssatznr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert des Kredits:", "Kreditbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Kreditbetrag(perssatznr, betrag)) {
                                        this.initKreditliste(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }
                if (Art.equals("Guthabenliste")) {
                    // Korrekturkonto eingerichtet?
                    if (!UIUtil.pruefeKonto(CBasis.Konto_Guthabenkorrektur, "Guthaben korrektur")) {
                        return;
                    }
                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                        int perssatznr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                        String betragS = JOptionPane.showInputDialog(CBasis.getActiveWindow(),
                                "Neuer Wert des Guthabens:", "Guthabenbetragsänderung", JOptionPane.QUESTION_MESSAGE);
                        if (betragS != null) {
                            try {
                                double betrag = FormatUtil.CSDouble(betragS);
                                if (betrag >= 0){
                                    if (CKassenUtil.Korrigiere_Guthabenbetrag(perssatznr, betrag)) {
                                        this.initGuthabenliste(NurRestwert);
                                    }
                                } else {
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                            "Bitte geben Sie einen positiven numerischen Wert ein",
                                            "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                                }
                            } catch (NumberFormatException ex) {
                                JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                        "Bitte geben Sie einen positiven numerischen Wert ein",
                                        "Eingabe ungültig", JOptionPane.WARNING_MESSAGE);
                            } 
                        }
                    }
                }

                break;
            case 6:
                // Each list-specific action returns afterwards, so the lock handling further down
                // never runs for these lists.
                if (Art.equals("Kreditliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    int PersSatzNr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                    if (CKassenUtil.Korrigiere_Kreditbetrag(PersSatzNr, 0)) {
                        this.initKreditliste(NurRestwert);
                    }
                    return;
                }
                if (Art.equals("Gutscheinliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    int gnr = Integer.parseInt(dl_tab.getValueAt(row, 0).toString());
                    if (CKassenUtil.Korrigiere_Gutscheinbetrag(gnr, 0)) {
                        this.initGutscheinliste(NurRestwert);
                    }
                    return;
                }
                if (Art.equals("Guthabenliste") && CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                    int perssatznr = Integer.parseInt(dl_tab.getValueAt(row, 7).toString());
                    if (CKassenUtil.Korrigiere_Guthabenbetrag(perssatznr, 0)) {
                        this.initGuthabenliste(NurRestwert);
                    }
                    return;
                }
                if (Art.equals("Kundenfrageboegen")) {
                    int dialogNr = Integer.parseInt((dl_tab.getValueAt(row, 0).toString()));
                    int Pers = Integer.parseInt((dl_tab.getValueAt(row, 4).toString()));
                    // The questionnaire is identified by person, dialog number and the date in
                    // column 2. Only a successful delete triggers a reload.
                    Date DDate = DateUtil.String2sqlDate(dl_tab.getValueAt(row, 2).toString());
                    if (kunden_data.KundenFragebogenLoeschen(Pers, dialogNr, DDate)) {
                        this.initKundenFrageboegen(Pers);
                    }
                }
                // Informationen opens the detail dialog and returns, so it never reaches the lock
                // handling that the other lists share below.
                if (Art.equals("Informationen")) {
                    int dlInfoSatznr = Integer.parseInt(dl_tab.getValueAt(row, 5).toString());
                    int dlSatzNR = Integer.parseInt(dl_tab.getValueAt(row, 11).toString());
                    int persSatznr = Integer.parseInt(dl_tab.getValueAt(row, 12).toString());
                    KConn.kasse.show_InformationsDialog(persSatznr, dlInfoSatznr, dlSatzNR, true);
                    return;
                } else {
                    String Sperre = "";
                    // An empty cell in column 9 counts as unlocked, the same as an empty string.
                    if (dl_tab.getValueAt(row, 9) == null) {
                        Sperre = "";
                    } else {
                        Sperre = dl_tab.getValueAt(row, 9).toString();
                    }

                    // Nicht gesperrte Belege werden geladen, gesperrte wieder freigegeben
                    if (Sperre.isEmpty()) {
                        if (Art.equals("Parken")) {
                            int BelegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                            // Prüfen, ob der Beleg bereits abkassiert wurde
                            if (CKassenUtil.isBelegAbgerechnet(BelegNr)) {
                                // Abkassierte Belege können nur storniert und neu erfasst werden
                                int ANTWORTR = JOptionPane.showConfirmDialog(null, "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden\n\nMöchten Sie diesen Vorgang stornieren und neuerfassen?",
                                        "Stornieren und Neuerfassen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORTR == JOptionPane.YES_OPTION) {
                                    BelegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                                    if (CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                        String Grund = JOptionPane.showInputDialog(null, "Bitte geben Sie einen Grund für die Stornierung ein!\nWenn Sie das Feld leer lassen, wird die Stornierung abgebrochen!", "Bitte geben Sie einen Stornierungsgrund ein!", JOptionPane.QUESTION_MESSAGE);
                                        if (Grund == null || Grund.isEmpty()) {
                                            return;
                                        }
                                        // Beleg Stornieren
                                        CKassenUtil.Storniere_Beleg(BelegNr, Grund);
                                        // Beleg_Kopieren returns the number of the new receipt.
                                        // Aufbau_Beleg must get that number, not the cancelled
                                        // one. Clients are then notified with the old number,
                                        // because that is the receipt whose state changed.
                                        int belegNrNeu = KConn.Beleg_Kopieren(BelegNr);
                                        KConn.Aufbau_Beleg(belegNrNeu);
                                        CTransactionUtil.Net_Update_Kasse("KASSE", BelegNr);
                                    }
                                }
                            } else {
                                if (KConn != null) {
                                    KConn.Aufbau_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            }
                        } else if (Art.equals("Tageserfassungen")) {
                        } else {
                            if (KConn != null) {
                                KConn.Aufbau_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                            }
                        }
                    } else {
                        // Zwischenbeleg wieder zur Wiedervorlage zurück stellen.
                        if (!dl_tab.getValueAt(row, 8).toString().isEmpty()) {
                            CKassenUtil.Sperre_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), false);
                            // Aktualisiere bei den Clients
                            CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                            init(CBasis.erfassungsdatum);
                            // The selection is restored by row index, not by receipt, so after a
                            // reload it marks whatever row now sits at that position.
                            this.setSelectedRow(row);
                        }
                    }
                }

                break;
            case 7:
                if (Art.equals("Kundenfrageboegen")) {
                    int dialogNr = Integer.parseInt((dl_tab.getValueAt(row, 0).toString()));
                    int Pers = Integer.parseInt((dl_tab.getValueAt(row, 4).toString()));
                    try {
                        Map<String, Object> parameters = new HashMap<>();
                        Connection con = MySQLConnection.getInstance();
                        // Parameter eintragen
                        parameters.put("p_progname", CBasis.progname);
                        parameters.put("p_progversion", "2025.06");
                        parameters.put("p_firmenkopf", CBasis.firmenkopf);
                        parameters.put("p_anwid", CBasis.anwid);
                        parameters.put("p_gesch",CBasis.gesch );
                        parameters.put("p_pers_satznr", Pers);
                        parameters.put("p_dialog",dialogNr);
                        // Subreports are looked up in the same folder as the main report.
                        parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
                        JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Fragebogen.jasper", parameters, con);
                        // The false flag makes closing the viewer close only that window, not the
                        // whole application.
                        JasperViewer jasperViewer = new JasperViewer(jasperPrint, false);
                        // APPLICATION_EXCLUDE keeps the report window usable while modal dialogs
                        // are open.
                        jasperViewer.setModalExclusionType(Dialog.ModalExclusionType.APPLICATION_EXCLUDE);
                        jasperViewer.setExtendedState(JFrame.MAXIMIZED_BOTH);
                        jasperViewer.setVisible(true);
                    } catch (JRException ex) {
                        // A report error is only logged, and the user sees no message.
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                    return;
                }
                if (dl_tab.getColumnCount() >= 9) {
                    String Sperre = "";
                    if (dl_tab.getValueAt(row, 9) == null) {
                        Sperre = "";
                    } else {
                        Sperre = dl_tab.getValueAt(row, 9).toString();
                    }
                    if (Sperre.isEmpty()) {
                        if (Art.equals("Tageserfassungen")) {
                        } else if (Art.equals("Parken")) {
                            if (KConn != null) {
                                // The parked receipt is deleted and the list of incomplete service
                                // information is rebuilt before this list is reloaded.
                                KConn.Loesche_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), true);
                                KConn.kasse.initUnvollstaendigeDLInformationen();
                                this.init(CBasis.erfassungsdatum);
                                this.setSelectedRow(row);
                            }
                        }
                    }
                }

                break;
            case 10:
                if (Art.equals("LagerBuch")) {
                    // A "0" in column 10 means the booking cannot be edited. Column 12 holds the
                    // booking number and column 13 the position number.
                    if (dl_tab.getValueAt(row, 10).toString().equals("0")) {
                        return;
                    }
                    if (Buchungsmaske != null) {
                        int BNr = Integer.parseInt(dl_tab.getValueAt(row, 12).toString());
                        int PNr = Integer.parseInt(dl_tab.getValueAt(row, 13).toString());
                        // The row is passed along so the booking form can update this row after
                        // editing.
                        Buchungsmaske.Edit_Buchung(BNr, PNr, row);
                    }
                }
                break;
            case 11:
                if (Art.equals("Posuebernahme")
                        || Art.equals("PosuebernahmeDLU")
                        || Art.equals("PosuebernahmeART")) {
                    // Nun muss noch die Spalte abgeändert werden
                    if (row >= 0) {
                        // Column 11 is a selection flag. "1" marks a position for transfer and "0"
                        // leaves it out; any other value is left unchanged.
                        String value = dl_tab.getValueAt(row, 11).toString();
                        if (value.equals("0")) {
                            dl_tab.setValueAt("1", row, 11);
                        } else if (value.equals("1")) {
                            dl_tab.setValueAt("0", row, 11);
                        }
                    }
                    // Steuerbutton entsprechend beschriften

                    for (int i = 0; i < dl_tab.getRowCount(); i++) {
                        // Integer.valueOf throws if a flag cell is not a number.
                        int check = Integer.valueOf(dl_tab.getValueAt(i, 11).toString());
                        if (check == 0) {
                            button.setBeschriftung("ausgewählte Positionen übernehmen");
                            return;
                        }
                    }
                    button.setBeschriftung("kompletten Kassiervorgang übernehmen");
                } else if (Art.equals("Uebernahme")) {
                    // The selected index is saved before the row is removed and then restored, so
                    // it may point at the next row or past the end.
                    int merker = this.getSelectedRow();
                    if (row != -1) {
                        DefaultTableModel model = (DefaultTableModel) dl_tab.getModel();
                        model.removeRow(row);
                    }
                    this.setSelectedRow(merker);
                    // Removing the last row hides the panel, but only if InvisibleWhenEmpty is
                    // set.
                    if (dl_tab.getRowCount() == 0) {
                        if (InvisibleWhenEmpty) {
                            this.setVisible(false);
                        }
                    }
                } else if (Art.equals("LagerBuch")) {
                    // Artikelbuchung löschen
                    if (dl_tab.getValueAt(row, 11).toString().equals("0")) {
                        return;
                    } else {
                        if (Buchungsmaske != null) {
                            int BNr = Integer.parseInt(dl_tab.getValueAt(row, 12).toString());
                            int PNr = Integer.parseInt(dl_tab.getValueAt(row, 13).toString());
                            int satznr = Integer.parseInt(dl_tab.getValueAt(row, 14).toString());
                            String datum = dl_tab.getValueAt(row, 0).toString(); // Datum
                            // The label positions (matched by the record number in column 14 and
                            // the date in column 0) and the table row are removed only after the
                            // booking itself was deleted.
                            if (artikel_data.Loesche_Artikelbuchung(BNr, PNr)) {
                                Lagerbuchungen.deleteEtikettenPos(satznr, datum);
                                // Zeile aus der Tabelle entfernen
                                int merker = this.getSelectedRow();
                                if (row != -1) {
                                    DefaultTableModel model = (DefaultTableModel) dl_tab.getModel();
                                    model.removeRow(row);
                                }
                                this.setSelectedRow(merker);
                            }
                        }
                    }
                }
                break;
            case 12:
                String Sperre = "";
                if (dl_tab.getValueAt(row, 9) == null) {
                    Sperre = "";
                } else {
                    Sperre = dl_tab.getValueAt(row, 9).toString();
                }
                if (Sperre.isEmpty()) {
                    if (Art.equals("Tageserfassungen")) {
                        int belegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                        // Column 11 is the cancelled flag and column 10 the settled flag.
                        // Boolean.valueOf yields true only for the text "true" in any case, so an
                        // empty or other value counts as false.
                        boolean storniert = Boolean.valueOf(dl_tab.getValueAt(row, 11).toString());
                        boolean abkassiert = Boolean.valueOf(dl_tab.getValueAt(row, 10).toString());

                        boolean kreditBeleg = CKassenUtil.isKreditBeleg(belegNr);
                        // Receipts that include credit entries are never reused once cancelled or
                        // settled. Open credit receipts pass this check.
                        if ((storniert && kreditBeleg) || (abkassiert && kreditBeleg)) {
                            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Vorgang beinhaltet Kreditverrechnungen, und kann deshalb nicht zur Wiedervorlage verwendet werden!", "Wiedervorlage nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        } else {
                            if (abkassiert) {
                                // Den Beleg stornieren und als neuen Beleg erneut erfassen
                                if (CKassenUtil.isFamilienzahlung(belegNr)) {
                                    int UBelegNr = CKassenUtil.getBelegNrFromFamilienzahler(belegNr);
                                    int PersSatzNr = kunden_data.getSatzNrFromBeleg(UBelegNr);
                                    String kunde = kunden_data.getKundenStringFromSatzNr(PersSatzNr, true);
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden.\nDa dieser Kassiervorgang allerding von einem anderen Kunden bezahlt wurde,\nmuss zunächst der Kassiervorgang storniert werden, in dem die Zahlung erfolgt ist!\n\nDieser Vorgang wurde bzahlt von: " + kunde, "Stornieren nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                int ANTWORT = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                        "Um die Zahlart wechseln zu können, wird der Beleg storniert und neu erfasst.\n"
                                        + "Möchten Sie eine Zahlartkorrektur durchführen?",
                                        "Stornieren und Neuerfassen?", JOptionPane.YES_NO_OPTION,
                                        JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORT == JOptionPane.YES_OPTION) {

                                    // The cancellation gets the fixed reason "Zahlartenkorrektur"
                                    // and no prompt. The copy is then loaded and checkout starts
                                    // at once, so the cashier can choose a new payment method.
                                    CKassenUtil.Storniere_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), "Zahlartenkorrektur");
                                    int belegNrNeu = KConn.Beleg_Kopieren(belegNr);
                                    KConn.Aufbau_Beleg(belegNrNeu);

                                    // This assumes the register entry screen exists; unlike the
                                    // Gutscheinauswahl branch, there is no null check here.
                                    Startbildschirm.KassenErfassung.Starte_Kassiervorgang(false);
                                    if (Startbildschirm.Tagesuebersicht != null
                                            && Startbildschirm.Tagesuebersicht.isVisible()) {
                                        Startbildschirm.Tagesuebersicht.dispose();
                                        Startbildschirm.Tagesuebersicht = null;
                                    }
                                    CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            }
                        }
                    }
                }

                break;
            case 13:
                Sperre = "";
                if (dl_tab.getValueAt(row, 9) == null) {
                    Sperre = "";
                } else {
                    Sperre = dl_tab.getValueAt(row, 9).toString();
                }
                if (Sperre.isEmpty()) {
                    if (Art.equals("Tageserfassungen")) {
                        int belegNr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                        boolean storniert = Boolean.valueOf(dl_tab.getValueAt(row, 11).toString());
                        boolean abkassiert = Boolean.valueOf(dl_tab.getValueAt(row, 10).toString());

                        boolean kreditBeleg = CKassenUtil.isKreditBeleg(belegNr);
                        if ((storniert && kreditBeleg) || (abkassiert && kreditBeleg)) {
                            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                                    "Dieser Vorgang beinhaltet Kreditverrechnungen, und kann deshalb nicht zur Wiedervorlage verwendet werden!", "Wiedervorlage nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                            return;
                        } else {
                            // A receipt that is already cancelled is only offered as a template.
                            // It is copied and loaded, and nothing is cancelled again.
                            if (storniert) {

                                // An dieser Stelle die Abfrage der Stornierung anzeigen und ermitteln, ob der Kassiervorgang soll neu angelegt
                                // werden
                                int ANTWORT = JOptionPane.showConfirmDialog(null, "Möchten Sie diesen stornierten Kassiervorgang als Vorlage für eine neue Erfassung verwenden?",
                                        "Stornierte Kassiervorgang als Vorlage verwenden?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORT == JOptionPane.YES_OPTION) {
                                    Integer bnr = Integer.parseInt(dl_tab.getValueAt(row, 8).toString());
                                    int belegNrNeu = KConn.Beleg_Kopieren(bnr);
                                    KConn.Aufbau_Beleg(belegNrNeu);
                                    // Aktualisiere bei den Clients
                                    CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            } else if (abkassiert) {
                                // Den Beleg stornieren und als neuen Beleg erneut erfassen
                                if (CKassenUtil.isFamilienzahlung(belegNr)) {
                                    int UBelegNr = CKassenUtil.getBelegNrFromFamilienzahler(belegNr);
                                    int PersSatzNr = kunden_data.getSatzNrFromBeleg(UBelegNr);
                                    String kunde = kunden_data.getKundenStringFromSatzNr(PersSatzNr, true);
                                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden.\nDa dieser Kassiervorgang allerding von einem anderen Kunden bezahlt wurde,\nmuss zunächst der Kassiervorgang storniert werden, in dem die Zahlung erfolgt ist!\n\nDieser Vorgang wurde bzahlt von: " + kunde, "Stornieren nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
                                    return;
                                }
                                int ANTWORT = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                                        "Dieser Vorgang wurde bereits abkassiert und kann nicht mehr verändert werden!\nSie können diesen Vorgang jedoch stornieren und zur Wiedervorlage verwenden\n\nMöchten Sie diesen Vorgang stornieren und neuerfassen?",
                                        "Stornieren und Neuerfassen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                                if (ANTWORT == JOptionPane.YES_OPTION) {
                                    // Permission is checked after the cashier agreed, so a refused
                                    // employee has already seen the question.
                                    if (!CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                        return;
                                    }
                                    String Grund = JOptionPane.showInputDialog(CBasis.getActiveWindow(), "Bitte geben Sie einen Grund für die Stornierung ein!\nWenn Sie das Feld leer lassen, wird die Stornierung abgebrochen!", "Bitte geben Sie einen Stornierungsgrund ein!", JOptionPane.QUESTION_MESSAGE);
                                    // A cancelled prompt (null) and an empty reason both stop the
                                    // cancellation before anything is written.
                                    if (Grund == null || Grund.isEmpty()) {
                                        return;
                                    }
                                    // Beleg Stornieren
                                    CKassenUtil.Storniere_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), Grund);
                                    int belegNrNeu = KConn.Beleg_Kopieren(belegNr);
                                    KConn.Aufbau_Beleg(belegNrNeu);
                                    if (Startbildschirm.Tagesuebersicht != null
                                            && Startbildschirm.Tagesuebersicht.isVisible()) {
                                        Startbildschirm.Tagesuebersicht.dispose();
                                        Startbildschirm.Tagesuebersicht = null;
                                    }

                                    // Aktualisiere bei den Clients
                                    CTransactionUtil.Net_Update_Kasse("KASSE", Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                }
                            } else {
                                // Offenen Beleg zur Bearbeitung laden
                                if (KConn != null) {
                                    KConn.Aufbau_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()));
                                    if (Startbildschirm.Tagesuebersicht != null
                                            && Startbildschirm.Tagesuebersicht.isVisible()) {
                                        Startbildschirm.Tagesuebersicht.dispose();
                                        Startbildschirm.Tagesuebersicht = null;
                                    }
                                }
                            }
                        }
                    }
                }

                break;
            case 14:
                if (dl_tab.getColumnCount() >= 9) {
                    Sperre = "";
                    if (dl_tab.getValueAt(row, 9) == null) {
                        Sperre = "";
                    } else {
                        Sperre = dl_tab.getValueAt(row, 9).toString();
                    }
                    if (Sperre.isEmpty()) {
                        if (Art.equals("Tageserfassungen")) {
                            boolean storniert = Boolean.valueOf(dl_tab.getValueAt(row, 11).toString());
                            // Cancelled receipts cannot be deleted, and deleting needs the cancel
                            // permission.
                            if (storniert) {
                                return;
                            }

                            if (!CBasis.isMitarbeiterBerechtigt("Stornieren")) {
                                return;
                            }

                            if (KConn != null) {
                                // After the delete, the list of incomplete service information is
                                // rebuilt before this list is reloaded.
                                KConn.Loesche_Beleg(Integer.parseInt(dl_tab.getValueAt(row, 8).toString()), true);
                                KConn.kasse.initUnvollstaendigeDLInformationen();
                                this.init(CBasis.erfassungsdatum);
                                this.setSelectedRow(row);
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }

    }//GEN-LAST:event_dl_tabMouseReleased


    }
