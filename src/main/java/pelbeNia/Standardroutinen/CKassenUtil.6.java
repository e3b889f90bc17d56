package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.Privalix;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;
import java.awt.KeyboardFocusManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Static booking routines for the cash register. They correct credit, Guthaben and card amounts by
 * a Beleg of two offsetting positions and book a Beleg under a new number. All statements are
 * scoped by CBasis.anwid and CBasis.gesch.
 */
public class CKassenUtil 
{

    /**
     * Korrigiere den Kreditbetrag auf den gewünschten Betrag. Die Verbuchung
     * erfolgt durch eine Wertbewegung vom Konto Kreditausgleich auf das Konto
     * Kreditkorrektur. Je nachdem, ob der neue Betrag größer oder kleiner ist,
     * ergibt sich eine Erhöhung oder Verminderung des Kredits. Ist der neue
     * Betrag 0, wird der Kredit vollständig ausgebucht.
     *
     * @param PersSatzNr Satznr des Kunden
     * @param betragNeu neuer Betrag
     * @return true, wenn der Beleg verbucht wurde
     */
    public static boolean Korrigiere_Kreditbetrag(int PersSatzNr, double betragNeu) {
        boolean k1, k2;
        k1 = pruefeKonto(CBasis.Konto_Kreditausgleich);
        k2 = pruefeKonto(CBasis.Konto_Kreditkorrektur);
        if (k1 && k2) {        
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            // The stored Kreditsumme is negated so that a granted credit counts as a positive
            // KreditWert. Example: KreditWert 50 and betragNeu 20 give Betrag 30, a reduction;
            // betragNeu 80 gives Betrag -30, an increase.
            double KreditWert = kunden_data.getKreditsumme(PersSatzNr) * -1;
            
            // Zuerst erfolgt die Prüfung, ob und welchen Typs die Verbuchung erfolgen soll 
            double Betrag = KreditWert - betragNeu;
            // Betrag > 0 means the new amount is below the current one. An unchanged amount
            // (Betrag exactly 0) falls to the else branch and is asked as an increase.
            if (Betrag > 0) {
                // Holds when betragNeu is 0, so a new amount of 0 is handled as a complete
                // write-off.
                if (KreditWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    // Index 0 is Ja and Nein is preselected. Closing the dialog returns -1, so
                    // anything but an explicit Ja aborts before getFreieBelegNr is reached.
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie den gewährten Kredit wirklich ausbuchen?",
                            "Gewährten Kredit ausbuchen?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie den Kreditbetrag wirklich verringern?",
                            "Gewährten Kredit verringern?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                }
            } else {
                Object[] options = {"Ja", "Nein"};
                int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie den Kreditbetrag wirklich erhöhen?",
                        "Gewährten Kredit erhöhen?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                if (Antwort != 0) {
                    return false;
                }
            }
            //findet die PersonenHistorieSatznr zur Person und speichert sie in den Beleg
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }            
            try {                
                // Links the Beleg header to the customer's history record. An SQLException is only
                // logged; the positions are still saved and the Beleg is booked without that link.
                int HSatzNr = kunden_data.getPersonenHistorie(PersSatzNr, 0);
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_h_kunde = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
                ps.setInt(1, HSatzNr);
                ps.setInt(2, CBasis.anwid); 
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
            }
            catch (SQLException ex) { Privalix.LOGGER.log(Level.WARNING, null, ex); }
            
            Position.setBelegNr(BelegNr);
            // Buchungen auf dem Kreditausgleichkonto als Kredit )Wert +) bzw. Kreditminderung (wert-)
            if (Betrag > 0) {
                // For credit the first position carries Betrag with its own sign: a reduction of
                // 30 books +30 on Kreditausgleich, an increase of 30 books -30. The Guthaben and
                // card corrections negate Betrag instead.
                Position.setPosArt("KREDIT-");
                if (KreditWert == Betrag) {  //Es handelt sich um die völlige Ausbuchung des Betrags
                    Position.setBezeichnung("Kreditbetrag ausbuchen ");
                    Position.setPreis(Betrag);
                } else { //es handelt sich bloß um die Verminderung
                    Position.setBezeichnung("Kreditbetrag Minderung");
                    Position.setPreis(Betrag);
                }                
            } else {
                Position.setPosArt("KREDIT+");
                Position.setBezeichnung("Kreditbetrag Erhöhung");
                Position.setPreis(Betrag);
            }
            // Buchwert is read before resetPosition so that the counter-position can take the
            // first position's price.
            double Buchwert = Position.getPreis();
            Position.setAnzahl(1d);            
            Position.setKonto(CBasis.Konto_Kreditausgleich);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            
            // Buchungen auf dem Kreditkorrekturkontoals Kreditausgleich (wert-) bzw. Kreditmehrung (wert+)            
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            {
                Position.setBezeichnung("Umbuchung Kreditbetrag");
                Position.setAnzahl(1d);
            }
            {
                // The counter-position has the opposite sign, so both positions of the Beleg sum
                // to 0. With Betrag 30 it books -30 on Kreditkorrektur.
                Position.setPreis(Buchwert * -1d);
            }
            Position.setKonto(CBasis.Konto_Kreditkorrektur);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();                    
            //Nun kann der Beleg abgerechnet werden            
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
                // On a failed booking the error is logged and shown, then restart_privalix is
                // called. The card correction does not call it.
                Privalix.restart_privalix();
            }            
        } else {
            // Both accounts must pass pruefeKonto. Otherwise only this warning (message type 2,
            // WARNING_MESSAGE) is shown and nothing is booked.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    "Die Konten für Kreditausgleich bzw. "
                    + "Kreditkorrektur wurden noch nicht definiert oder gelöscht.\n"
                    + "Bitte überprüfen Sie Ihre Konteneinstellungen.",
                    "Unvollständige Konteneinstellungen!", 2);
        }        
        return false;
    }

    // Korrigiere den Guthabenbetrag auf den gewünschten Betrag
    // Damit erfolgt die Verbuchung durch eine Wertbewegung von den Konto Guthabenverrechnung
    // Wert Konto Gutscheinkorrektur Wert
    // Damit ergibt sich eine Erhöhung oder Verminderung des Guthabens je nachdem, 
    // ob es ich um einen neuen Betrag größer oder kleiner handelt
    // Ist der neue Betrag 0, wird das Guthaben vollständig ausgebucht
    // Rückgabe: true, wenn der Beleg verbucht wurde
    public static boolean Korrigiere_Guthabenbetrag(int PersSatzNr, double betragNeu) {
        boolean k1, k2;
        k1 = pruefeKonto(CBasis.Konto_Guthabenverrechnung);
        k2 = pruefeKonto(CBasis.Konto_Gutscheinkorrektur);
        if (k1 && k2) {
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            // Guthaben is used with its stored sign. Example: Guthaben 100 and betragNeu 40 give
            // Betrag 60. The first position books -60 on Guthabenverrechnung and the
            // counter-position +60 on Gutscheinkorrektur.
            double GuthabenWert = kunden_data.getGuthabensumme(PersSatzNr);
            
            // Zuerst erfolgt die Prüfung, ob und welchen Typs die Verbuchung erfolgen soll 
            double Betrag = GuthabenWert - betragNeu;
            // Same branching as the credit correction: Betrag 0 counts as an increase, and
            // betragNeu 0 counts as a complete write-off.
            if (Betrag > 0) {
                if (GuthabenWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    // As in the credit correction, only index 0 (Ja) continues; Nein or closing
                    // returns false.
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie das Guthaben wirklich ausbuchen?",
                            "Guthaben ausbuchen?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie den Guthabenbetrag wirklich verringern?",
                            "Guthaben verringern?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                            null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                }
            } else {
                Object[] options = {"Ja", "Nein"};
                int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie den Guthabenbetrag wirklich erhöhen?",
                        "Guthaben erhöhen?",
                        JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                if (Antwort != 0) {
                    return false;
                }
            }
            //findet die PersonenHistorieSatznr zur Person und speichert sie in den Beleg
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }                            
            try {                                
                // As in the credit correction, a failure here is only logged and the booking
                // continues.
                int HSatzNr = kunden_data.getPersonenHistorie(PersSatzNr, 0);
                Connection con = MySQLConnection.getInstance();
                PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_h_kunde = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
                ps.setInt(1, HSatzNr);
                ps.setInt(2, CBasis.anwid); 
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
            }
            catch (SQLException ex) { Privalix.LOGGER.log(Level.WARNING, null, ex); }
            
            Position.setBelegNr(BelegNr);
            // Buchungen auf dem Guthabenverrechnungkonto als Guthabenausgleich (wert+) bzw. Guthabenkorrektur (wert-)
            if (Betrag > 0) {
                Position.setPosArt("GUTHABEN-");
                if (GuthabenWert == Betrag) {  //Es handelt sich um die völlige Ausbuchung des Betrags
                    Position.setBezeichnung("Guthabenbetrag ausbuchen ");
                    Position.setPreis(Betrag * -1d);
                } else { //es handelt sich bloß um die Verminderung
                    Position.setBezeichnung("Guthabenbetrag Minderung");
                    Position.setPreis(Betrag * -1d);
                }
                
            } else {
                Position.setPosArt("GUTHABEN+");
                Position.setBezeichnung("Guthabenbetrag Erhöhung");
                Position.setPreis(Betrag * -1d);
            }
            double Buchwert = Position.getPreis();
            Position.setAnzahl(1d);            
            Position.setKonto(CBasis.Konto_Guthabenverrechnung);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            
            // Buchungen auf dem Gutscheinkorrekturkonto als Guthabenverrechnung Wert +) bzw. Gutscheinkorrektur (wert-)            
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            {
                Position.setBezeichnung("Umbuchung Guthabenbetrag");
                Position.setAnzahl(1d);
            }
            {
                Position.setPreis(Buchwert * -1d);
            }
            Position.setKonto(CBasis.Konto_Gutscheinkorrektur);
            Position.setMwst(0);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();                    
            //Nun kann der Beleg abgerechnet werden            
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
                Privalix.restart_privalix();                
            }
            
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                    "Die Konten für Guthabenausgleich bzw. "
                    + "Guthabenkorrektur wurden noch nicht definiert oder gelöscht.\n"
                    + "Bitte überprüfen Sie Ihre Konteneinstellungen.",
                    "Unvollständige Konteneinstellungen!", 2);
        }        
        return false;
    }

    // Korrigiere den Cardbetrag auf den gewünschten Betrag
    // Damit erfolgt die Verbuchung durch eine Wertbewegung von den Konto Cardverrechnung
    // Wert Konto Cardkorrektur Wert
    // Damit ergibt sich eine Erhöhung oder Verminderung des Cardbetrags je nachdem, 
    // ob es ich um einen neuen Betrag größer oder kleiner handelt
    // Ist der neue Betrag 0, wird die Karte vollständig ausgebucht
    // Rückgabe: true, wenn der Beleg verbucht wurde
    public static boolean Korrigiere_Cardbetrag(String CardNr, double betragNeu) {
        boolean k1,  k2;
        k1 = pruefeKonto(CBasis.Konto_Cardsverrechnung);
        k2 = pruefeKonto(CBasis.Konto_Cardskorrektur);        
        if (k1 && k2) {
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            // Example: card value 50 and betragNeu 0 give Betrag 50, a full cancellation that
            // books -50 on Cardsverrechnung and +50 on Cardskorrektur.
            double CardWert = getCardwert(CardNr);
            
            // Zuerst erfolgt die Prüfung, ob und welchen Typs die Verbuchung erfolgen soll 
            double Betrag = CardWert - betragNeu;
            if (Betrag > 0) {
                if (CardWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                            "Möchten Sie die Karte wirklich ausbuchen?",
                            "Karte ausbuchen?", JOptionPane.DEFAULT_OPTION,
                            JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    // With YES_NO_OPTION the dialog returns 0 for Ja, so the same != 0 test aborts
                    // on Nein or on closing.
                    int Antwort = JOptionPane.showConfirmDialog(
                            CBasis.getActiveWindow(),
                            "Möchten Sie den Cardbetrag wirklich verringern?",
                            "Cardbetrag verringern?", JOptionPane.YES_NO_OPTION,
                            JOptionPane.QUESTION_MESSAGE);
                    if (Antwort != 0) {
                        return false;
                    }
                }
            } else {
                // The parent is the focused window. If none has focus it is null, and JOptionPane
                // falls back to its default frame.
                int Antwort = JOptionPane.showConfirmDialog(
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                        "Möchten Sie den Cardbetrag wirklich erhöhen?",
                        "Cardbetrag erhöhen?",
                        JOptionPane.YES_NO_OPTION,
                        JOptionPane.QUESTION_MESSAGE);
                if (Antwort != 0) {
                    return false;
                }
            }
            // Unlike the credit and Guthaben corrections, no customer history record is written to
            // the header here.
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }

            Position.setBelegNr(BelegNr);
            // Buchungen auf dem Cardverrechnungkonto als Cardausgleich (wert+) bzw. Cardkorrektur (wert-)
            if (Betrag > 0) {
                Position.setPosArt("CARD-");
                if (CardWert == Betrag) {  //Es handelt sich um die völlige Ausbuchung des Betrags
                    Position.setBezeichnung("Cardstornierung Nr. " + CardNr);
                    Position.setPreis(Betrag * -1d);
                } else { //es handelt sich bloß um die Verminderung
                    Position.setBezeichnung("Cardminderung Nr. " + CardNr);
                    Position.setPreis(Betrag * -1d);
                }
            } else {
                Position.setPosArt("CARD+");
                Position.setBezeichnung("Carderhöhung Nr. " + CardNr);
                Position.setPreis(Betrag * -1d);
            }
            double Buchwert = Position.getPreis();
            // setCard is called for the first position only; the counter-position carries the card
            // number just in its Bezeichnung.
            Position.setCard(CardNr);
            Position.setAnzahl(1d);
            
            Position.setKonto(CBasis.Konto_Cardsverrechnung);
            // Both card positions use Mwst_Gutscheinverkauf, whereas the credit and Guthaben
            // positions use 0.
            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            
            // Buchungen auf dem Cardkorrekturkonto als Cardverrechnung  Wert +) bzw. Cardkorrektur (wert-)            
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            {
                Position.setBezeichnung("Umbuchung zu Card Nr.  " + CardNr);
                Position.setAnzahl(1d);
            }
            {
                Position.setPreis(Buchwert * -1d);
            }
            Position.setKonto(CBasis.Konto_Cardskorrektur);
            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();                    
            //Nun kann der Beleg abgerechnet werden            
            try {
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                // Unlike the credit and Guthaben corrections, a failed booking does not restart
                // the application; the method returns false.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
            } 
        } else {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(),
                "Die Konten für Cardverrechnung bzw. "
                    + "Cardkorrektur wurden noch nicht definiert oder gelöscht.\n"
                    + "Bitte überprüfen Sie Ihre Konteneinstellungen.",
                    "Unvollständige Konteneinstellungen!", 2);
        }        
        return false;
    }

    /**
     * Diese Routine verbucht einen Beleg: <br> Der Beleg wird geprüft und
     * erhält eine freie Buchungsnummer, die in Belegkopf, Positionen,
     * Zahlungen, Zusatzinformationen und Anhängen übernommen wird. Der Beleg
     * wird als abgerechnet markiert, der Kassierzeitpunkt gesetzt und die
     * TSE-Aktion erzeugt. Hat der Kunde noch kein Eintrittsdatum, wird das
     * Erfassungsdatum eingetragen.
     *
     * @param BelegNr
     * @return BuchNr Nummer des abgerechneten Beleges
     * @throws java.lang.Exception
     */
    public static int Beleg_Verbuchen(int BelegNr) throws Exception {
        //Belege auf Zahlungen oder Positionen prüfen
        checkBeleg(BelegNr);
        // -1 never leaves the method, because every exception before a number is drawn is
        // rethrown.
        int BuchNr = -1;
        Connection con = MySQLConnection.getInstance();
        try {
            Abrechnung_Setzen();
            con.setAutoCommit(false);
            // The final number is drawn after auto-commit is switched off. BelegNr is only the
            // provisional number the rows carry until the updates below move them to BuchNr.
            BuchNr = getFreieBelegNr();
            Beleg_Positionen_reorg(BelegNr); // umlagern aller Positionen
            
            // Every related table is moved from BelegNr to BuchNr in turn. With auto-commit off,
            // either all of them change or none.
            PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_belegnr = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update belegposition set bp_belegnr = ? where anwid = ? and gesch = ? and bp_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update belegzahlung set bz_belegnr = ? where anwid = ? and gesch = ? and bz_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            // Payments of other Belege that name this one as family payer are repointed too, so
            // those references still match after renumbering.
            ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = ? where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();            

            // This update and the Kassierzeitpunkt update filter on BuchNr, not BelegNr, so they
            // must stay after the header renumbering; moved before it, they would match no row.
            ps = con.prepareStatement("Update belegkopf set bk_abgerechnet = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
            ps.setBoolean(1, true);
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BuchNr);
            ps.execute();
            ps.close();

            // Kassierzeitpunkt des verbuchten Belegs setzen
            ps = con.prepareStatement("Update belegkopf set bk_kassierzeitpunkt = now() where anwid = ? and gesch = ? and bk_belegnr = ?");
        ps.setInt(1, CBasis.anwid); 
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BuchNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update beleg_zusatzinformationen set bzi_belegnr = ? where anwid = ? and gesch = ? and bzi_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
            ps.close();
            
            ps = con.prepareStatement("Update beleg_attachment set batt_belegnr = ? where anwid = ? and gesch = ? and batt_belegnr = ?");
            ps.setInt(1, BuchNr); 
            ps.setInt(2, CBasis.anwid); 
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            
            ps.execute();
            ps.close();            

            // Reads the header by BuchNr, so it must follow the renumbering. A null bk_art makes
            // the String switch throw NullPointerException, which rolls the whole booking back.
            String art = getBelegArt(BuchNr);
            
            String tseAktion = "STANDARD";
            // Only Kassenerfassung, EINLAGE and AUSGABE map to STANDARD; every other art,
            // including unknown ones, yields SONSTIGES.
            switch (art) {
                case "Kassenerfassung":
                case "EINLAGE":
                case "AUSGABE":
                    tseAktion = "STANDARD";
                    break;
                default:
                    tseAktion = "SONSTIGES";
                    break;
            }
            
            // The TSE action is created inside the transaction, before the commit, so a failure
            // here still rolls back all of the renumbering above.
            int tsesatznr = CBasis.tseAction(BuchNr, tseAktion);            
            // alle Änderungen an den Tabellen sind erfolgt, jetzt gibt es einen commit
            con.commit();
            // ab hier kann der Beleg nicht mehr zurück gerollt werden
            CBasis.tseSignatur(tsesatznr);            
            CBasis.rksvSignatur();
        } catch (Exception ex) {
            // Exceptions from the signature calls after the commit also land here. The rollback
            // then has nothing left to undo, so the Beleg stays booked under BuchNr while the
            // caller still receives the exception.
            con.rollback();
            throw ex;
        }
        finally {
            // Runs on success and on failure, so statements issued later on this connection are
            // committed individually again.
            con.setAutoCommit(true);
        }
        
        // Runs after the transaction has ended, so a failure here throws although the Beleg is
        // already booked. The entry date is written only when it is missing or empty, so an
        // existing first visit date is kept.
        int perssatznr=kunden_data.getSatzNrFromBeleg(BuchNr);
        String erstBesuch=personen_data.getPersonenZusatzInfo(perssatznr, "persinfo_eintrittsdatum");
        if (erstBesuch==null || erstBesuch.isEmpty()){
            personen_data.setPersonenZusatzInfo(perssatznr, "persinfo_eintrittsdatum", CBasis.erfassungsdatum, "DATUM");
        }
        
        return BuchNr;
    }

    // ermittelt die Belegart des übergebenen Beleges
    // als Rückgabe erfolgt die Belegartbezeichnung
    private static String getBelegArt(int belegNr) throws Exception {
        String ba = "";
        String sql = "select bk_art from belegkopf where anwid=? and gesch=? and bk_belegnr=?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, belegNr);
        ResultSet res = ps.executeQuery();
        // Only the first matching header row is read.
        res.next();
        ba = res.getString(1);
        ps.close();
        return ba;
    }    
    
    
    /**
     * kopiert Positionen eines Quellbeleges in einen Zielbeleg, ohne Paketnummer
     *
     * @param ZBelegNr
     * @param QBelegNr
     * @param QPosNr
     * @param Hauptbediener_Satznr
     * @return Ergebnis von BelegPosKopieren mit Paketnummer 0
     */
    public static int BelegPosKopieren(int ZBelegNr, int QBelegNr, int QPosNr, int Hauptbediener_Satznr) {
        return BelegPosKopieren(ZBelegNr, QBelegNr, QPosNr,Hauptbediener_Satznr, 0);
    }

}
