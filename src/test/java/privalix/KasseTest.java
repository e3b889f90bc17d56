/*
 * Tests the till on an empty firm. Before each test, stammdaten creates cash payment, a revenue
 * account, 19 % VAT, a 45.50 service, a customer and a staff member. The tests book sales through
 * the DatenbankTest helpers or drive individual steps by hand, then check the results in the
 * database, in Swing panels built in the test, or in printed reports flattened to text. They cover
 * booking and its preconditions, overpayment and refunds, paging in the payment panel, settlement
 * views, packages, cancelling, article deletion, several printouts and discounts.
 */
package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.cs.shared.DateUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.statistik;
import pelbeNia.Steuerelemente.csAbrechnungsTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import pelbeNia.Steuerelemente.csbonzahlarten;

import java.awt.Container;
import java.sql.ResultSet;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import javax.swing.JTable;
import javax.swing.SwingUtilities;

import org.junit.Before;
import org.junit.Test;

/** The till: booking a sale, the checks before booking, overpayment, packages and cancelling. */
public class KasseTest extends DatenbankTest {

    /**
     * Returns the paid amount in the database's notation, such as "45.50".
     */
    private static final String ZAHLBETRAG = "select bk_zahlbetrag from belegkopf where anwid = ? and gesch = ? and bk_belegnr = ?";

    private int erloese;
    private int mwst;
    private int kunde;
    private int mitarbeiter;
    private int schnitt;

    @Before
    public void stammdaten() throws Exception {
        barzahlung();
        erloese = konto(8400, "Erlöse DL", 1);
        mwst = mwst(19, true);
        schnitt = dienstleistung("Waschen, Schneiden", 45.50, erloese, mwst);
        kunde = kunde("Erika", "Muster");
        mitarbeiter = mitarbeiter("Max", "Schere");
    }

    @Test
    public void verkaufWirdAlsAbgerechneterBelegGebucht() throws Exception {
        int belegNr = verkaufen(kunde, mitarbeiter, schnitt);

        // On an emptied firm the first booked receipt gets number 1.
        assertEquals(1, belegNr);
        assertTrue(CKassenUtil.isBelegAbgerechnet(belegNr));
        assertEquals("45.50", wert(ZAHLBETRAG, CBasis.anwid, CBasis.gesch, belegNr));
        assertEquals(kunde, kunden_data.getSatzNrFromBeleg(belegNr));
        assertEquals(CBasis.erfassungsdatum, kunden_data.getLetztbesuchsdatum(kunde));
        // No receipt is left with a negative working number once the sale is booked.
        assertEquals("0", wert("select count(*) from belegkopf where anwid = ? and gesch = ? and bk_belegnr < 0",
                CBasis.anwid, CBasis.gesch));
    }

    @Test
    public void belegWirdNurBezahltUndNurEinmalGebucht() throws Exception {
        KassenConnection conn = erfassen(kunde, mitarbeiter, schnitt);
        try {
            // Without a payment, booking throws an exception whose message starts with "Beleg ohne
            // Zahlungen", and the receipt keeps its negative working number.
            conn.Beleg_Abkassieren(0);
            fail("Beleg ohne Zahlung gebucht");
        } catch (Exception ex) {
            assertTrue(ex.getMessage(), ex.getMessage().startsWith("Beleg ohne Zahlungen"));
        }
        assertTrue(conn.getBelegNr() < 0);
        assertFalse(CKassenUtil.isBelegAbgerechnet(conn.getBelegNr()));

        // Paid 45.50, the receipt books; a second booking of the same receipt throws "Beleg
        // bereits abgerechnet!".
        barBezahlen(conn, 45.50);
        assertTrue(conn.Beleg_Abkassieren(0));
        try {
            conn.Beleg_Abkassieren(0);
            fail("Beleg zweimal gebucht");
        } catch (Exception ex) {
            assertEquals("Beleg bereits abgerechnet!", ex.getMessage());
        }
    }

    /** Paid 50,00 for 45,50: the payment panel shows the change, and it is booked as a cash refund. */
    @Test
    public void ueberzahlungWirdBarZurueckgegeben() throws Exception {
        KassenConnection conn = erfassen(kunde, mitarbeiter, schnitt);
        barBezahlen(conn, 50.00);
        csbonzahlarten zahlungen = new csbonzahlarten();
        zahlungen.init_zahlarten(conn.getBelegNr());

        // The refund amount is negative: 45.50 − 50.00 = −4.50.
        assertEquals(-4.50, zahlungen.getRueckerstattungsbetrag(), 0.001);
        // The panel's refund amount is passed on, and it is booked as a 'Rückerstattung' payment
        // row of −4.50.
        assertTrue(conn.Beleg_Abkassieren(zahlungen.getRueckerstattungsbetrag()));
        assertEquals("-4.50", wert("select bz_betrag from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ? and bz_art = 'Rückerstattung'",
                CBasis.anwid, CBasis.gesch, conn.getBelegNr()));
        assertTrue(CKassenUtil.isBelegAbgerechnet(conn.getBelegNr()));

        // The next receipt's payments can't be read: none of this receipt's amounts stay behind.
        int naechsterBeleg = erfassen(kunde, mitarbeiter, schnitt).getBelegNr();
        sql("rename table belegzahlung to belegzahlung_weg");
        try {
            zahlungen.init_zahlarten(naechsterBeleg);
        } finally {
            sql("rename table belegzahlung_weg to belegzahlung");
        }
        assertEquals(0, zahlungen.getRestwert(), 0.001);
        assertEquals(0, zahlungen.getRueckerstattungsbetrag(), 0.001);
    }

    /**
     * The payment panel pages ten buttons: with eleven payment types, and with eleven receipts paid
     * by another family member, its down arrow leads to the eleventh.
     */
    @Test
    public void zahlartenUndFamilienzahlungenBlaetternZurElften() throws Exception {
        int bank = konto(1200, "Bank", 3);
        // Adds records 2 to 11 beside cash, eleven payment types in all, one more than a page of
        // ten buttons. Record 11 gets kind 4, the others kind 2.
        for (int satzNr = 2; satzNr <= 11; satzNr++) {
            sql("insert into zahlarten (anwid, gesch, za_satznr, za_aktiv, za_art, za_background, za_bezeichnung, za_eccash, za_foreground, za_icon, za_konto)"
                    + " values (?,?,?,1,?,0,?,0,0,0,?)", CBasis.anwid, CBasis.gesch, satzNr, satzNr == 11 ? 4 : 2, "Zahlart " + satzNr, bank);
        }
        csZahlartAuswahl_bb auswahl = new csZahlartAuswahl_bb();
        auswahl.init_Zahlarten();
        assertTrue(pfeilNachUnten(auswahl).isEnabled());

        // Eleven receipts are each paid in full, 45.50, with payment type 11 and booked with no
        // refund.
        for (int i = 0; i < 11; i++) {
            // Paid with the type of kind 'Anderer', as the payment panel saves it.
            KassenConnection conn = erfassen(kunde, mitarbeiter, schnitt);
            CKassenUtil.BelegKassierStart(conn.getBelegNr());
            conn.ZA_Position.setZa_belegnr(conn.getBelegNr());
            conn.ZA_Position.setZa_satznr(11);
            conn.ZA_Position.setZa_konto(bank);
            conn.ZA_Position.setZa_betrag(45.50);
            conn.ZA_Position.save_Zahlung();
            CKassenUtil.Speicher_Zahlbetrag(conn.getBelegNr(), 45.50);
            assertTrue(conn.Beleg_Abkassieren(0));
        }
        auswahl.init_Familienkassierungen();
        assertTrue(pfeilNachUnten(auswahl).isEnabled());
    }

    private static csHoverButton pfeilNachUnten(Container panel) {
        // Finds the down arrow by its icon name; get throws if the panel has no such button.
        return (csHoverButton) komponenten(panel)
                .filter(c -> c instanceof csHoverButton && "ico_arrow_down".equals(((csHoverButton) c).getIconName())).findFirst().get();
    }

    /**
     * The settlement grid loads the details of the selected row on the event thread; the cash book
     * sums, whose rows have no row type, are laid out with a detail table set too.
     */
    @Test
    public void abrechnungLaedtDetailsUndKassenbuchSummen() throws Exception {
        verkaufen(kunde, mitarbeiter, schnitt);
        // Released when the detail table is made visible; the overridden setVisible also records
        // whether that call ran on the event dispatch thread.
        CountDownLatch geladen = new CountDownLatch(1);
        boolean[] aufEreignisThread = {false};
        csErfassungenTable details = new csErfassungenTable() {
            @Override
            public void setVisible(boolean sichtbar) {
                aufEreignisThread[0] = SwingUtilities.isEventDispatchThread();
                geladen.countDown();
                super.setVisible(sichtbar);
            }
        };
        csAbrechnungsTable abrechnung = new csAbrechnungsTable();
        abrechnung.setAusgabeTable(details);
        abrechnung.init(CBasis.erfassungsdatum);
        // Waits up to five seconds, since the details are not loaded by the time init returns.
        assertTrue(geladen.await(5, TimeUnit.SECONDS));
        assertTrue(aufEreignisThread[0]);

        csAbrechnungsTable kassenbuch = new csAbrechnungsTable();
        kassenbuch.setAusgabeTable(details);
        kassenbuch.init_Kassenbuch_Summen(CBasis.erfassungsdatum, CBasis.erfassungsdatum);
        // The first JTable found in the panel; its first row must be selected and its first column
        // capped at 100 pixels.
        JTable grid = komponente(kassenbuch, JTable.class, null);
        assertEquals(0, grid.getSelectedRow());
        assertEquals(100, grid.getColumnModel().getColumn(0).getMaxWidth());
    }

    /** A package is counted through its sub-positions; its head follows them when one is changed. */
    @Test
    public void paketZaehltMitSeinenUnterpositionen() throws Exception {
        int foehnen = dienstleistung("Föhnen", 20.00, erloese, mwst);
        int paket = dienstleistung("Komplett", 60.00, erloese, mwst);
        // Marks the 60.00 service as a package, whose two parts below are priced 40 and 20, adding
        // up to the package price.
        sql("update dienstleistungen set dl_art = 'P' where anwid = ? and gesch = ? and dl_satznr = ?", CBasis.anwid, CBasis.gesch, paket);
        for (int[] teil : new int[][] {{schnitt, 40}, {foehnen, 20}}) {
            sql("insert into dienstleistungen_pakete (anwid, gesch, pak_hauptleistung, pak_unterleistung, pak_anzahl, pak_epreis, pak_gpreis, pak_posart)"
                    + " values (?,?,?,?,1,?,?,'DL')", CBasis.anwid, CBasis.gesch, paket, teil[0], teil[1], teil[1]);
        }
        // A receipt with no positions; the package position is filled by hand below.
        KassenConnection conn = erfassen(kunde, mitarbeiter);
        try (ResultSet rs = SQLUtilKasse.selectNeueDLPosition(String.valueOf(paket))) {
            rs.next();
            conn.Position.setPosArt("DL");
            conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
            conn.Position.setDl(paket);
            conn.Position.setDlg(rs.getInt("dl_gruppe"));
            conn.Position.setDlu(rs.getInt("dl_untergruppe"));
            conn.Position.setPaketArt("P");
            conn.Position.setAnzahl(1);
            conn.Position.setAma(mitarbeiter);
            conn.Position.setLma(mitarbeiter);
            conn.Position.setKonto(rs.getInt("dl_konto"));
            conn.Position.setMwst(rs.getInt("dl_steuersatz"));
            // Takes the next free package number of this receipt, so the head and its
            // sub-positions share it.
            conn.Position.setPaketNr(CKassenUtil.getFreie_Paketnummer(conn.getBelegNr()));
            conn.Position.setPreis(rs.getDouble("dl_preis"));
            conn.Position.setLieferant(0);
            conn.Position.setWgr(0);
            conn.Position.setArtikel(0);
        }
        // Writes the package and its sub-positions; the total is 40 + 20 = 60.00, so the head is
        // not counted a second time.
        CKassenUtil.ErstellePaketPositionen(conn, 1.0, 60.0);
        assertEquals(60.00, CKassenUtil.calcBelegSumme(conn.getBelegNr()), 0.001);

        // Loads position 3 into conn.Position; the total falling from 60.00 to 55.00 when its
        // price is set to 15.00 shows it is the 20.00 part.
        try (ResultSet rs = SQLUtilKasse.selectKorrekturDLPos(String.valueOf(conn.getBelegNr()), "3")) {
            rs.next();
            CKassenUtil.korrekturDLPos(conn, rs, 3);
        }
        // The receipt number is set again before the loaded position is saved.
        conn.Position.setBelegNr(conn.getBelegNr());
        conn.Position.setPreis(15.00);
        conn.Position.savePosition();
        // Recomputes the package head from its parts: 40 + 15 = 55.00.
        CKassenUtil.PaketPreisUpdate(conn.getBelegNr(), conn.Position.getPaketNr());

        assertEquals(55.00, CKassenUtil.calcBelegSumme(conn.getBelegNr()), 0.001);
        assertEquals("55.00", wert("select bp_wert from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_posart = 'P'",
                CBasis.anwid, CBasis.gesch, conn.getBelegNr()));
    }

    @Test
    public void stornoNimmtBelegAusDemUmsatz() throws Exception {
        int belegNr = verkaufen(kunde, mitarbeiter, schnitt);
        String heute = CBasis.erfassungsdatum;

        // Cancels the booked receipt with the given note.
        CKassenUtil.Storniere_Beleg(belegNr, "Fehlbuchung");

        assertEquals("1", wert("select bk_storniert from belegkopf where anwid = ? and gesch = ? and bk_belegnr = ?",
                CBasis.anwid, CBasis.gesch, belegNr));
        assertEquals("Fehlbuchung", wert("select bs_hinweis from belegstorno where anwid = ? and gesch = ? and bs_belegnr = ?",
                CBasis.anwid, CBasis.gesch, belegNr));
        // The cancelled receipt no longer counts as the staff member's service revenue for today.
        assertEquals(0, statistik.getDLUmsatz(mitarbeiter, heute, heute), 0.001);
        // With no valid receipt left, the customer's last-visit date reads as the placeholder
        // "--.--.----".
        assertEquals("--.--.----", kunden_data.getLetztbesuchsdatum(kunde));
    }

    /**
     * An article deleted on another workstation leaves the till's own list, which the box's relay
     * reads anew; the last one deleted leaves it empty.
     */
    @Test
    public void geloeschterArtikelVerlaesstDieArtikellisteDerKasse() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", erloese);
        int shampoo = artikel("100", "Shampoo", lieferant, wgr, mwst);
        int spray = artikel("200", "Haarspray", lieferant, wgr, mwst);
        // A method record, given to every article of the firm by the update below.
        int methode = sql("insert into artikel_methoden (anwid, gesch, met_nr, met_bezeichnung, met_delete) values (?,?,1,'Stück',0)",
                CBasis.anwid, CBasis.gesch);
        sql("update artikel set art_methode = ? where anwid = ? and gesch = ?", methode, CBasis.anwid, CBasis.gesch);
        csArtikelTableKlein liste = new csArtikelTableKlein();
        liste.init();

        artikel_data.Loesche_Artikel(String.valueOf(spray), false);
        // The list is read anew after the deletion: only the shampoo is left, at row 0.
        liste.init();

        assertEquals(1, liste.getRowCount());
        assertEquals(0, liste.getRowFromSatzNr(shampoo));
        artikel_data.Loesche_Artikel(String.valueOf(shampoo), false);
        // With both articles deleted the list is empty.
        liste.init();
        assertEquals(0, liste.getRowCount());
    }

    /**
     * The receipt lists its positions, total and payment, and leaves the customer off when the Bon
     * setting says so, as PrintUtil.createBonPrint fills it; the count protocol lists each counted
     * coin and note with the total, filled with the parameters that csZaehlprotokoll.drucken hands in.
     */
    @Test
    public void bonUndZaehlprotokollDruckenIhreZeilen() throws Exception {
        // The receipt holds 45.50 + 20.00 = 65.50.
        int belegNr = verkaufen(kunde, mitarbeiter, schnitt, dienstleistung("Föhnen", 20.00, erloese, mwst));
        // Two counted rows worth 20.00 and 0.50; the protocol's total of 20,50 is their sum.
        for (Object[] zeile : new Object[][] {{8, 10, 20.00}, {6, 1, 0.50}}) {
            sql("insert into zaehlprotokoll (anwid, gesch, zp_datum, zp_nr, zp_anzahl, zp_wert, zp_waehrung) values (?,?,?,?,?,?,?)",
                    CBasis.anwid, CBasis.gesch, DateUtil.String2sqlDate(CBasis.erfassungsdatum), zeile[0], zeile[1], zeile[2], CBasis.Waehrung_KZ);
        }
        Map<String, Object> zaehlung = new HashMap<>();
        zaehlung.put("p_progname", CBasis.progname);
        zaehlung.put("p_firmenkopf", CBasis.firmenkopf);
        zaehlung.put("p_anwid", CBasis.anwid);
        zaehlung.put("p_gesch", CBasis.gesch);
        zaehlung.put("p_datum", DateUtil.String2sqlDate(CBasis.erfassungsdatum));
        // createBonPrint loads the compiled receipt report from the report folder, so it is
        // compiled there first.
        berichtBereitstellen("Bondruck_neu");
        String text = text(PrintUtil.createBonPrint(belegNr, false));
        for (String zeile : new String[] {"Waschen, Schneiden", "45,50", "Föhnen", "20,00", "65,50", "Zahlung: Bar", "Kunde: Erika Muster"}) {
            assertTrue(zeile + " fehlt in:\n" + text, text.contains(zeile));
        }
        // With this setting the receipt leaves off the customer, so the surname no longer appears.
        CConfig.setGeschaeftConfig("BON_KD_AUSBLENDEN", "true");
        assertFalse(text(PrintUtil.createBonPrint(belegNr, false)).contains("Muster"));

        text = drucktext("Zaehlprotokoll", zaehlung);
        for (String zeile : new String[] {"2 €", "10", "20,00", "0,50 €", "20,50"}) {
            assertTrue(zeile + " fehlt in:\n" + text, text.contains(zeile));
        }
    }

    /**
     * A tip booked from an overpayment, as Beleg_Abkassieren books the change of the payment panel
     * for the staff member, prints positive in the tip protocol, filled with the parameters that
     * auswertungen_tagesinformationen.Ueberzahlungsprotokoll hands in.
     */
    @Test
    public void trinkgeldprotokollDrucktDasTrinkgeldWieGebucht() throws Exception {
        KassenConnection conn = erfassen(kunde, mitarbeiter, schnitt);
        barBezahlen(conn, 50.00);
        // The staff tip account is set before AddTrinkgeldPosition books against it.
        CBasis.Konto_TrinkgeldMA = konto(1590, "Trinkgeld Mitarbeiter", 1);
        // The tip is the −4.50 overpayment of 50.00 on 45.50, booked for the staff member; the
        // protocol prints it as 4,50 with no minus sign.
        conn.AddTrinkgeldPosition(-4.50, "Mitarbeiter");
        assertTrue(conn.Beleg_Abkassieren(0));
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("p_anwid", CBasis.anwid);
        parameter.put("p_gesch", CBasis.gesch);
        // The report takes the day both as display text and as SQL dates.
        parameter.put("p_von", CBasis.erfassungsdatum);
        parameter.put("p_bis", CBasis.erfassungsdatum);
        parameter.put("p_vonsql", DateUtil.String2sqlDate(CBasis.erfassungsdatum));
        parameter.put("p_bissql", DateUtil.String2sqlDate(CBasis.erfassungsdatum));

        String text = drucktext("Trinkgeldprotokoll", parameter);
        assertTrue(text, text.contains("Max Schere\n"));
        assertTrue(text, text.contains("4,50") && !text.contains("-4,50"));
    }

    /**
     * The information print lists the fields of the entry that csInformationseingabe2 stored, in
     * field order, filled with the parameters that CKassenUtil.InfoDruck hands in.
     */
    @Test
    public void infodruckZeigtDieFelderDerInformation() throws Exception {
        String eintrag = "insert into personen_dl_informationen (anwid, gesch, dli_infonr, dli_feldnr, dli_perssatznr, dli_dlsatznr, dli_feldname, dli_inhalt)"
                + " values (?,?,?,?,?,?,?,?)";
        // Info 7 has two fields stored out of order, field 2 first; info 8 belongs to another
        // entry. The print must list info 7 by field number and leave info 8 out.
        sql(eintrag, CBasis.anwid, CBasis.gesch, 7, 2, kunde, schnitt, "Einwirkzeit", "30 Minuten");
        sql(eintrag, CBasis.anwid, CBasis.gesch, 7, 1, kunde, schnitt, "Farbe", "Kupfer 7/4");
        sql(eintrag, CBasis.anwid, CBasis.gesch, 8, 1, kunde, schnitt, "Farbe", "Schwarz 1/0");
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("p_belegnr", 0);
        parameter.put("p_anwid", CBasis.anwid);
        parameter.put("p_gesch", CBasis.gesch);
        parameter.put("p_info", 7);

        // Both variants of the information report must give the same lines.
        for (String bericht : new String[] {"Infodruck", "Infodruck_epson"}) {
            String text = drucktext(bericht, parameter);
            assertTrue(text, text.contains("Farbe\nKupfer 7/4\nEinwirkzeit\n30 Minuten\n"));
            assertFalse(text, text.contains("Schwarz"));
        }
    }

    /** Staff whose salutation was never set (NULL) sells: the sale is booked under one history row of theirs. */
    @Test
    public void verkaufDurchMitarbeiterOhneAnrede() throws Exception {
        // The staff member's salutation is set to NULL before the sale.
        sql("update personen_adressen set adr_anrede = null where anwid = ? and gesch = ? and adr_persnr = ?",
                CBasis.anwid, CBasis.gesch, mitarbeiter);

        int belegNr = verkaufen(kunde, mitarbeiter, schnitt);

        assertTrue(CKassenUtil.isBelegAbgerechnet(belegNr));
        // Exactly one history row is written for the staff member by this sale.
        assertEquals("1", wert("select count(*) from personen_historie where anwid = ? and gesch = ? and persh_perssatznr = ?",
                CBasis.anwid, CBasis.gesch, mitarbeiter));
    }

    /** A general discount on a position of 1,5: the new total is the quantity times the discounted price. */
    @Test
    public void allgemeinRabattRechnetMitGebrochenerMenge() throws Exception {
        KassenConnection conn = erfassen(kunde, mitarbeiter, schnitt);
        // Quantity 1.5 at 45.50 gives a value of 68.25.
        sql("update belegposition set bp_anzahl = 1.5, bp_wert = 68.25 where anwid = ? and gesch = ? and bp_belegnr = ?",
                CBasis.anwid, CBasis.gesch, conn.getBelegNr());
        int rabatt = sql("insert into rabatte (anwid, gesch, rab_art, rab_bezeichnung, rab_ek, rab_minus, rab_prozent, rab_mwst)"
                + " values (?,?,'AG','10 %',0,1,10,0)", CBasis.anwid, CBasis.gesch);

        CKassenUtil.SetzeGesamtRabatt(conn.getBelegNr(), rabatt, 2);

        // A 10 % discount gives 45.50 × 0.9 = 40.95 per unit, and 1.5 × 40.95 = 61.425; the
        // tolerance of 0.006 accepts this rounded to 61.42 or 61.43.
        assertEquals(61.43, Double.parseDouble(wert("select bp_wert from belegposition where anwid = ? and gesch = ? and bp_belegnr = ?",
                CBasis.anwid, CBasis.gesch, conn.getBelegNr())), 0.006);
    }
}
