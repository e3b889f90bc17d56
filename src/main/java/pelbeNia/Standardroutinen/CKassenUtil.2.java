package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Datenelemente.zahlartensatz;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Static cash-register helpers. Every statement is limited to CBasis.anwid and CBasis.gesch.
 */
public class CKassenUtil {

    /**
     * storniert einen Kassenbeleg
     *
     * @param BelegNr
     * @param Grund
     */
    public static void Storniere_Beleg(int BelegNr, String Grund) {
        try {
            Connection con = MySQLConnection.getInstance();
            try {
                Abrechnung_Setzen();
                con.setAutoCommit(false);
                PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_storniert = true, bk_stornierzeitpunkt = now() where anwid = ? and gesch = ? and bk_belegnr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.execute();
                ps = con.prepareStatement("Replace Into belegstorno (anwid, gesch, bs_belegnr, bs_hinweis) values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.setString(4, Grund);
                ps.execute();
                // Other receipts that named this receipt as family payer get their reference
                // cleared, so they no longer point at a cancelled receipt.
                ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = 0 where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.execute();
                ps.close();
                // The TSE record is created inside the transaction, so a failure there rolls back
                // the cancellation; the signatures run only after commit, using the returned
                // record number.
                int tsesatznr = CBasis.tseAction(BelegNr, "STORNO");
                con.commit();
                CBasis.tseSignatur(tsesatznr);
                CBasis.rksvSignatur();
            } catch (Exception ex) {
                // The exception is rethrown so the outer catch logs it, and the tip
                // counter-booking is then skipped.
                con.rollback();
                throw ex;
            } finally {
                // Auto-commit is switched back on even after a rollback, so later statements on
                // this connection are not left waiting for a commit.
                con.setAutoCommit(true);
            }
            // Hinweis und Erzeugung Trinkgeldbuchung
            TrinkgeldRueckzahlung(BelegNr);

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     *
     * erzeugt eine Gegenbuchung zur Trinkgeldabrechnung bei Stornobuchungen
     * von Kassenbelegen. Erkennt, ob Trinkgeld gezahlt wurde, bucht auf das
     * entsprechende Konto (MA oder Chef) und speichert dies ab.
     *
     * @param stornoBelegnr
     * @throws Exception
     */
    private static void TrinkgeldRueckzahlung(int stornoBelegnr) throws Exception {
        // Rows are grouped per booking account, so a receipt with tips on several accounts yields
        // several rows.
        String sqlCheck = "select bp_belegnr, bp_h_konto, k.kto_bezeichnung, k.kto_satznr, sum(bp_wert) as betrag from belegposition bp\r\n"
                + "join konto_historie kh on bp.anwid=kh.anwid and bp.gesch=kh.gesch and bp_h_konto=kh.ktoh_satznr \r\n"
                + "join konto k on kh.anwid=k.anwid and kh.gesch=k.gesch and kh.ktoh_ktosatznr=k.kto_satznr\r\n"
                + "where bp.anwid=? and bp.gesch=? and bp_belegnr=? and bp_art='TRINKGELD'\r\n"
                + "group by bp_belegnr, bp_h_konto;";
        try (PreparedStatement psCheck = MySQLConnection.GetStatement(sqlCheck)) {
            psCheck.setInt(1, CBasis.anwid);
            psCheck.setInt(2, CBasis.gesch);
            psCheck.setInt(3, stornoBelegnr);
            ResultSet rsCheck = psCheck.executeQuery();
            if (rsCheck.next()) { // nur der erste Satz wird ausgewertet
                // Kontosatznumer holen und ob dahin eine Ü ausgezahlt wurde
                // Ü abrechnen und Gegenbuchung erstellen
                int ktoSatznr = rsCheck.getInt("kto_satznr");
                double betrag = rsCheck.getDouble("betrag");
                // Beleg "Trinkgeldrückzahlung erzeugen
                // Kontodaten holen (hinzufügen von Rückzahlungkonto):
                String bez = "";
                int kto = 0;
                if (ktoSatznr == CBasis.Konto_TrinkgeldMA) {
                    bez = "Trinkgeldrückzahlung (Mitarbeiter)";
                    kto = CBasis.Konto_TrinkgeldEntnahmeMA;
                } else if (ktoSatznr == CBasis.Konto_TrinkgeldChef
                        && CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_CHEF_ENTNAHME")) {
                    bez = "Trinkgeldrückzahlung (Chef)";
                    kto = CBasis.Konto_TrinkgeldEntnahmeChef;
                } else {
                    // This covers other accounts, and the boss's tip when the setting is off.
                    return; // keine Gegenbuchung nötig
                }
                // neues Geschäft erzeugen
                int NBelegNr = getFreieBelegNr(true, "AUSGABE");
                // neue Position anlegen
                positionssatz pos = new positionssatz();
                pos.resetPosition();
                pos.setBelegNr(NBelegNr);
                pos.setPosArt("AUSGABE");
                pos.setAnzahl(1);
                pos.setBezeichnung(bez);
                // Konto "Entnahme"
                pos.setKonto(kto);
                // TrinkgeldUmsatzChef books its withdrawal with the negated amount, while this
                // uses the summed bp_wert unnegated, so the counter-booking has the opposite sign.
                // For example, a withdrawal of -5.00 is answered here with 5.00.
                pos.setPreis(betrag);
                pos.setAma(0);
                pos.setLma(0);
                pos.setMwst(0);
                pos.setPaketNr(0);
                pos.setLieferant(0);
                pos.setWgr(0);
                pos.setArtikel(0);
                pos.setDl(0);
                pos.setDlg(0);
                pos.setDlu(0);
                pos.setPaketArt("E"); // Einzelposition			
                pos.savePosition();
                double belegSumme = calcBelegSumme(NBelegNr);
                // belegsumme in belegkopf speichern
                Speicher_AusgabenBeleg(NBelegNr, belegSumme, "AUSGABE"); // bar ex Kasse!
                // und in zahlung
                zahlartensatz zapos = new zahlartensatz();
                zapos.setZa_belegnr(NBelegNr);
                zapos.setZa_satznr(CBasis.getBarzahlungsZahlart());
                // The cash account comes from the Zahlarten row of the cash payment type. A
                // non-numeric za_konto throws NumberFormatException, which reaches the caller.
                zapos.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
                zapos.setZa_art("AUSGABE");
                zapos.setZa_betrag(belegSumme);
                zapos.save_Zahlung();
                Beleg_Verbuchen(NBelegNr);
                String title = "Trinkgeldrückzahlung";
                String msg = "Für die im Beleg abgerechnete Überzahlung von " + FormatUtil.CSWaehrung(betrag) + " wurde eine Gegenbuchung erstellt!";
                // The dialog appears only after the counter-booking has been fully booked.
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
            }
        } catch (Exception ex) {
            // The exception is passed on unchanged. Try-with-resources still closes psCheck.
            throw ex;
        }
    }

    public static void TrinkgeldEntnahme(double betrag, String typ) throws Exception { // String typ = Chef oder Mitarbeiter

        // neues Geschäft erzeugen
        int NBelegNr = getFreieBelegNr(true, "AUSGABE");
        // neue Position anlegen
        positionssatz pos = new positionssatz();
        pos.resetPosition();
        pos.setBelegNr(NBelegNr);
        pos.setPosArt("AUSGABE");
        pos.setAnzahl(1);
        pos.setBezeichnung("Trinkgeldentnahme " + typ);
        pos.setPreis(betrag);
        pos.setAma(0);
        pos.setLma(0);
        // Only "Mitarbeiter" and "Chef" set an account. Any other value keeps whatever account
        // resetPosition left. A null typ throws NullPointerException here, before the position is
        // saved.
        switch (typ) {
            case "Mitarbeiter":
                pos.setKonto(CBasis.Konto_TrinkgeldEntnahmeMA);
                break;
            case "Chef":
                pos.setKonto(CBasis.Konto_TrinkgeldEntnahmeChef);
                break;
        }
        pos.setMwst(0);
        pos.setPaketNr(0);
        pos.setLieferant(0);
        pos.setWgr(0);
        pos.setArtikel(0);
        pos.setDl(0);
        pos.setDlg(0);
        pos.setDlu(0);
        pos.setPaketArt("E"); // Einzelposition			
        pos.savePosition();
        double belegSumme = calcBelegSumme(NBelegNr);
        // belegsumme in belegkopf speichern
        Speicher_AusgabenBeleg(NBelegNr, belegSumme, "AUSGABE");
        // und in zahlung
        zahlartensatz zapos = new zahlartensatz();
        zapos.setZa_belegnr(NBelegNr);
        zapos.setZa_satznr(CBasis.getBarzahlungsZahlart());
        zapos.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
        zapos.setZa_art("AUSGABE");
        zapos.setZa_betrag(belegSumme);
        zapos.save_Zahlung();
        Beleg_Verbuchen(NBelegNr);

    }

    public static void TrinkgeldUmsatzChef(double betrag) {
        try {
            int NBelegNr = getFreieBelegNr(true, "Kassenerfassung");

            // Eine Position
            positionssatz pos = new positionssatz();
            pos.resetPosition();
            pos.setBelegNr(NBelegNr);
            pos.setPosArt("TRINKGELD");
            pos.setAnzahl(1);
            pos.setBezeichnung("Trinkgeld Chef");

            pos.setKonto(CBasis.Konto_TrinkgeldChef);
            pos.setPreis(betrag);
            pos.setAma(0);
            pos.setLma(0);
            // The tip carries the standard VAT rate, while the withdrawal positions use 0.
            pos.setMwst(CKassenUtil.getSteuersatzStandard());
            pos.setPaketNr(0);
            pos.setLieferant(0);
            pos.setWgr(0);
            pos.setArtikel(0);
            pos.setDl(0);
            pos.setDlg(0);
            pos.setDlu(0);
            pos.setPaketArt("E"); // Einzelposition			
            pos.savePosition();

            double belegSumme = calcBelegSumme(NBelegNr);
            // belegsumme in belegkopf speichern
            Speicher_Zahlbetrag(NBelegNr, belegSumme);
            // und in zahlung
            zahlartensatz zapos = new zahlartensatz();
            zapos.setZa_belegnr(NBelegNr);
            zapos.setZa_satznr(CBasis.getBarzahlungsZahlart());
            zapos.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
            zapos.setZa_betrag(belegSumme);
            zapos.save_Zahlung();
            Beleg_Verbuchen(NBelegNr);
            // zusätzliche Trinkgeldentnahme Chef?
            boolean uzEntnahme = CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_CHEF_ENTNAHME");
            if (uzEntnahme) {
                // The withdrawal mirrors the tip with a negated price. For example, a 5.00 tip
                // gives a withdrawal position of -5.00. It is created only after the tip receipt
                // is booked, so if it fails the tip receipt remains and the error dialog is shown.
                TrinkgeldEntnahme(betrag * -1, "Chef");
            }
            final String title = "Trinkgeldverbuchung";
            String msg = "Verbuchung des Trinkgelds abgeschlossen.";
            if (uzEntnahme) {
                msg = msg + "\nEs wurde zusätzlich ein Entnahmebeleg erzeugt.";
            }
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            final String title = "";
            final String msg = "Bei der Verbuchung des Trinkgelds trat ein Fehler auf!";
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * speichert die Sperre in den Beleg. Workstationnamen wird beim Sperren
     * mit übertragen, beim Entsperren wird der Eintrag entfernt
     *
     * @param BelegNr
     * @param Wert
     */
    public static void Sperre_Beleg(int BelegNr, boolean Wert) {
        String sql = "Update belegkopf set bk_sperre = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            if (Wert) {
                ps.setString(1, CBasis.getWorkstationName());
            } else {
                // Unlocking stores an empty string, not NULL. Locking stores the name of the
                // current workstation.
                ps.setString(1, "");
            }
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, BelegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * löscht vorhandene Zahlarten und Zahlarteneinträge aus den Feldern bz_famzahlerbelegnr und in bezug auf den Familienzahler aus belegzahlung und
     * belegposition
     *
     * @param BelegNr
     */
    public static void Reset_Zahlarten(int BelegNr) {
        // There is no transaction here. An SQLException stops the remaining steps, and the earlier
        // deletes are not undone.
        try {
            // Belegzahlung löschen
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            // This clears references from other receipts that used this receipt as family payer,
            // after this receipt's own payments have been removed.
            ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = 0 where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            // Family and credit positions are generated from the payment split, so they are
            // removed together with it.
            ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_art = 'FAMILIE'");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_art = 'KREDIT+'");
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * sucht nach einem Kunden und ob es für den Kunden einen Beleg gibt
     *
     * @param KdSatzNr
     * @param Datum
     * @param art
     * @return
     */
    public static int getBelegNrFromKunde(int KdSatzNr, String Datum, String art) {
        int bnr = 0;
        String sql = "SELECT belegkopf.bk_belegnr FROM personen_historie INNER JOIN belegkopf ON personen_historie.anwid = belegkopf.anwid AND personen_historie.persh_satznr = belegkopf.bk_h_kunde AND "
                + "personen_historie.gesch = belegkopf.gesch WHERE belegkopf.anwid = ? AND belegkopf.gesch = ? AND belegkopf.bk_belegdatum = ? AND belegkopf.bk_abgerechnet = false AND "
                + "personen_historie.persh_perssatznr = ?  AND belegkopf.bk_art = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ps.setInt(4, KdSatzNr);
            ps.setString(5, art);
            ResultSet rs = ps.executeQuery();
            // If several open receipts match, the last row read is returned. The result is 0 when
            // none match or on an SQL error.
            while (rs.next()) {
                bnr = rs.getInt("bk_belegnr");
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return bnr;
    }

    /**
     * Je nach Typ werden verschiedene Abfragen der Kasse ausgeführt
     *
     * @param Datum
     * @param typ
     * @return
     *
     */
    public static double getKassenWert(String Datum, String typ) {
        double kb = 0;
        String sql = "SELECT zahlarten_historie.zah_artbez, sum(belegzahlung.bz_betrag) AS kassenbestand "
                + "FROM zahlarten_historie INNER JOIN belegzahlung ON zahlarten_historie.anwid = belegzahlung.anwid AND "
                + "zahlarten_historie.zah_satznr = belegzahlung.bz_h_zahlart AND zahlarten_historie.gesch = belegzahlung.gesch "
                + "INNER JOIN belegkopf ON belegzahlung.anwid = belegkopf.anwid AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr "
                + "AND belegzahlung.gesch = belegkopf.gesch WHERE belegzahlung.anwid = ? AND belegzahlung.gesch = ? AND zahlarten_historie.zah_artbez = 'Bar' "
                + "AND belegkopf.bk_storniert = false";

        // The comparison sets the range: kassenBestand takes dates up to and including Datum,
        // kassenAnfangsBestand takes dates strictly before it, and kassenBareinnahmen takes only
        // Datum itself. So the opening balance plus that day's cash takings equals the balance for
        // the same Datum.
        switch (typ) {
            case "kassenBestand":
                sql = sql + " AND belegkopf.bk_belegdatum <= ?";
                break;
            case "kassenAnfangsBestand":
                sql = sql + " AND belegkopf.bk_belegdatum < ?";
                break;
            case "kassenBareinnahmen":
                sql = sql + " AND belegkopf.bk_belegdatum = ?";
                break;
        }
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setDate(3, DateUtil.String2sqlDate(Datum));
            ResultSet rs = ps.executeQuery();
            // With no GROUP BY, the aggregate returns one row. With no matching payments SUM is
            // NULL, and getDouble turns that into 0.
            while (rs.next()) {
                kb = rs.getDouble("kassenbestand");
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return kb;
    }

    /**
     * Einspeichern des Gesamtbetrags im Beleg
     *
     * @param belegNr
     * @param summe
     */
    public static void Speicher_Zahlbetrag(int belegNr, double summe) {
        String sql = "Update belegkopf set bk_abgerechnet = ?, bk_zahlbetrag = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            // Storing the total always resets bk_abgerechnet to false.
            ps.setBoolean(1, false);
            ps.setDouble(2, summe);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            ps.setInt(5, belegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * HSatzNr is a history record number and is written to bk_h_hauptbediener.
     */
    public static void Speicher_Hauptbediener(int belegNr, int HSatzNr) {
        String sql = "Update belegkopf set bk_h_hauptbediener = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, HSatzNr);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, belegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * HSatzNr is a personen_historie record number (matched against persh_satznr in
     * getBelegNrFromKunde), not the person number.
     */
    public static void Speicher_Kunde(int belegNr, int HSatzNr) {
        String sql = "Update belegkopf set bk_h_kunde = ? where anwid = ? and gesch = ? and bk_belegnr = ?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, HSatzNr);
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, belegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

}
