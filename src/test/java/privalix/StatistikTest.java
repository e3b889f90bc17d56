/*
 * Checks that staff and salon turnover figures, sales-receipt counts and two printed reports agree
 * with what till bookings write. Each test first books the same two service receipts through
 * zweiVerkaeufe, then may add an article or voucher sale through a helper that drives a
 * KassenConnection from position through payment to checkout. The results are compared with the
 * booked amounts. Helpers such as konto, verkaufen and drucktext, and the static CBasis settings,
 * come from outside this class. The voucher sale needs the voucher account and VAT rate set on
 * CBasis before it runs.
 */
package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.cs.shared.DateUtil;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.statistik;

import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Statistics: turnover of booked receipts per staff member and for the whole salon. */
public class StatistikTest extends DatenbankTest {

    @Test
    public void umsatzJeMitarbeiterUndSalon() throws Exception {
        int[] verkauf = zweiVerkaeufe();
        int anna = verkauf[0];
        int berta = verkauf[1];
        String heute = CBasis.erfassungsdatum;

        // Anna's turnover is the cut plus the colour: 45.50 + 30.00 = 75.50.
        assertEquals(75.50, statistik.getDLUmsatz(anna, heute, heute), 0.001);
        assertEquals(45.50, statistik.getDLUmsatz(berta, heute, heute), 0.001);
        // Staff id 0 asks for the whole salon: 75.50 + 45.50 = 121.00.
        assertEquals(121.00, statistik.getDLUmsatz(0, heute, heute), 0.001);
        // Only services have been booked so far, so Anna's sales turnover is zero.
        assertEquals(0, statistik.getVKUmsatz(anna, heute, heute), 0.001);
    }

    /** A pure sales receipt counts for the staff member who served it, and for no one else. */
    @Test
    public void verkaufsbelegeJeMitarbeiter() throws Exception {
        int[] verkauf = zweiVerkaeufe();
        int lieferant = lieferant("Haarkosmetik GmbH");
        int erloese = konto(8410, "Erlöse Waren", 1);
        // verkauf[3] is the VAT rate that zweiVerkaeufe created, reused for the article.
        int shampoo = artikel("100", "Shampoo", lieferant, warengruppe("Pflege", erloese), verkauf[3]);
        // the revenue account of the sale, as the article panel stores it
        sql("update artikel set art_ktoausgang = ? where anwid = ? and gesch = ? and art_satznr = ?", erloese, CBasis.anwid, CBasis.gesch, shampoo);
        // Anna sells the shampoo to the same customer, on a receipt of its own.
        artikelVerkaufen(verkauf[2], verkauf[0], shampoo);
        String heute = CBasis.erfassungsdatum;

        assertEquals(1, mitarbeiter_data.getVKBelege(verkauf[0], heute, heute));
        // Berta served a service receipt the same day, yet it does not count as a sales receipt.
        assertEquals(0, mitarbeiter_data.getVKBelege(verkauf[1], heute, heute));
    }

    /** The voucher list and the staff sum overview print the rows they read, filled as their callers fill them. */
    @Test
    public void gutscheinlisteUndSummenuebersichtDruckenIhreZeilen() throws Exception {
        int[] verkauf = zweiVerkaeufe();
        int anna = verkauf[0];
        int berta = verkauf[1];
        int kunde = verkauf[2];
        // the voucher account and VAT rate, as the settings dialog stores them
        CBasis.Konto_Gutscheinverkauf = konto(3250, "Gutscheinverkauf", 1);
        // The voucher is taxed at the same rate as the services.
        CBasis.Mwst_Gutscheinverkauf = verkauf[3];
        int gutschein = gutscheinVerkaufen(kunde, anna, 50.00);
        String heute = CBasis.erfassungsdatum;
        DecimalFormat geld = new DecimalFormat("#,##0.00");

        // as csGutscheinGuthabenDialog.gutscheinlisteDrucken fills it
        Map<String, Object> liste = kopf();
        liste.put("p_nur_restwert", false);
        liste.put("p_von", DateUtil.String2sqlDate(heute));
        liste.put("p_bis", DateUtil.String2sqlDate(heute));
        String gutscheine = drucktext("Gutscheinliste_neu", liste);
        // Framing each value with newlines requires it to stand on a line of its own in the text
        // that drucktext returns.
        assertTrue(gutscheine, gutscheine.contains("\n" + gutschein + "\n" + heute + "\n"));
        assertTrue(gutscheine, gutscheine.contains("\nErika Muster\n" + geld.format(50.00) + "\n"));

        // as auswertungen_mitarbeiter.Summenuebersicht fills it
        Map<String, Object> summen = kopf();
        summen.put("p_vondatum", DateUtil.String2sqlDate(heute));
        summen.put("p_bisdatum", DateUtil.String2sqlDate(heute));
        summen.put("p_amalma", "ama");
        // Staff ids go in as a parenthesised, comma-separated list, for example "(3, 4)" for ids 3
        // and 4.
        summen.put("p_mitarbeiter", "(" + anna + ", " + berta + ")");
        summen.put("SUBREPORT_DIR", CConfig.ReportPfad);
        String uebersicht = drucktext("summenuebersicht", summen);
        assertTrue(uebersicht, uebersicht.contains("\nAnna Kamm\n" + geld.format(75.50) + "\n"));
        assertTrue(uebersicht, uebersicht.contains("\nBerta Föhn\n" + geld.format(45.50) + "\n"));
        // The salon total is checked as a line of its own, apart from the staff rows.
        assertTrue(uebersicht, uebersicht.contains("\n" + geld.format(121.00) + "\n"));
    }

    /**
     * Anna sells a cut and a colour (75.50), Berta a cut (45.50), both to Erika Muster.
     *
     * @return Anna, Berta, the customer and the VAT rate
     */
    private static int[] zweiVerkaeufe() throws Exception {
        barzahlung();
        int erloese = konto(8400, "Erlöse DL", 1);
        int mwst = mwst(19, true);
        int schnitt = dienstleistung("Schnitt", 45.50, erloese, mwst);
        int farbe = dienstleistung("Farbe", 30.00, erloese, mwst);
        int anna = mitarbeiter("Anna", "Kamm");
        int berta = mitarbeiter("Berta", "Föhn");
        int kunde = kunde("Erika", "Muster");
        verkaufen(kunde, anna, schnitt, farbe);
        verkaufen(kunde, berta, schnitt);
        // Callers read the result by position, so the order Anna, Berta, customer, VAT rate must
        // stay fixed.
        return new int[] {anna, berta, kunde, mwst};
    }

    /** Sells one article at the till, as kassenerfassungBB fills its position, paid in cash and checked out. */
    private static void artikelVerkaufen(int kunde, int mitarbeiter, int artikel) throws Exception {
        KassenConnection conn = new KassenConnection();
        conn.Kundendaten.init(kunde);
        conn.Hauptbediener.init(mitarbeiter);
        // The receipt number is fetched before any position, because each position is saved under
        // it.
        conn.setBelegNr(CKassenUtil.getFreieBelegNr(true, "Kassenerfassung"));
        // Account, VAT rate, supplier, goods group and sale price are copied from the article's
        // row.
        try (ResultSet rs = SQLUtilKasse.selectNeueArtPosition(String.valueOf(artikel))) {
            rs.next();
            // Clears the connection's position before it is filled for this article.
            conn.Position.resetPosition();
            conn.Position.setBelegNr(conn.getBelegNr());
            conn.Position.setPosArt("ART");
            conn.Position.setBezeichnung(rs.getString("art_bezeichnung"));
            conn.Position.setPaketArt("E");
            conn.Position.setAnzahl(1);
            conn.Position.setMenge(true);
            conn.Position.setLma(mitarbeiter);
            conn.Position.setAma(mitarbeiter);
            conn.Position.setKonto(rs.getInt("art_ktoausgang"));
            conn.Position.setMwst(rs.getInt("art_steuersatz"));
            conn.Position.setPaketNr(0);
            conn.Position.setLieferant(rs.getInt("art_lieferant"));
            conn.Position.setWgr(rs.getInt("art_warengruppe"));
            conn.Position.setArtikel(artikel);
            conn.Position.setPreis(rs.getDouble("art_vkp"));
            conn.Position.savePosition();
        }
        // The receipt is stored after its position, and only then is its sum calculated and paid
        // in cash.
        conn.Speicher_Beleg();
        barBezahlen(conn, CKassenUtil.calcBelegSumme(conn.getBelegNr()));
        // A refused checkout throws here, so the test fails at the booking and not at a later
        // assertion.
        if (!conn.Beleg_Abkassieren(0)) {
            throw new AssertionError("Kassieren abgelehnt");
        }
    }

    /**
     * Builds the header parameters that both reports share: program name, version, company header
     * and the anwid and gesch keys. Each call returns a new map, so the parameters one report adds
     * do not reach the other.
     */
    private static Map<String, Object> kopf() {
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("p_progname", CBasis.progname);
        parameter.put("p_progversion", "2025.06");
        parameter.put("p_firmenkopf", CBasis.firmenkopf);
        parameter.put("p_anwid", CBasis.anwid);
        parameter.put("p_gesch", CBasis.gesch);
        return parameter;
    }

    /** Sells a voucher at the till, as kassenerfassungBB books it, paid in cash and checked out; returns its number. */
    private static int gutscheinVerkaufen(int kunde, int mitarbeiter, double wert) throws Exception {
        KassenConnection conn = new KassenConnection();
        conn.Kundendaten.init(kunde);
        conn.Hauptbediener.init(mitarbeiter);
        conn.setBelegNr(CKassenUtil.getFreieBelegNr(true, "Kassenerfassung"));
        // Prepares the connection's position as a voucher sale before its number, text, quantity
        // and price are set.
        CKassenUtil.neuerGutscheinvkConn(conn);
        conn.Position.setBelegNr(conn.getBelegNr());
        // A free voucher number is drawn and also goes into the position text, for example
        // "Gutscheinverkauf Nr. 7".
        conn.Position.setGutscheinNr(CKassenUtil.getFreieGutscheinNr());
        conn.Position.setBezeichnung("Gutscheinverkauf Nr. " + conn.Position.getGutscheinNr());
        conn.Position.setAnzahl(1.0);
        conn.Position.setPreis(wert);
        conn.Position.savePosition();
        conn.Speicher_Beleg();
        // The voucher is the only position, so its value is the amount paid.
        barBezahlen(conn, wert);
        if (!conn.Beleg_Abkassieren(0)) {
            throw new AssertionError("Kassieren abgelehnt");
        }
        // Returns the number set on the position above, which the voucher list must show.
        return conn.Position.getGutscheinNr();
    }
}
