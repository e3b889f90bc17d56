/*
 * Tests the DSFinV-K CSV export of a day. Each test switches the till to TSE mode 1 with a client
 * id, books a cash sale through the DatenbankTest helpers and then calls
 * tagAbschliessenUndExportieren. That helper writes signature rows for the receipt, marks the day
 * settled and booked, and has CSVGenerator write the CSV files into a fresh temporary directory.
 * The assertions search those files for expected substrings, with the decimal sign taken from
 * dezimal() in some files and a fixed comma in the closing file.
 */
package privalix;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.tsecsvexport.CSVGenerator;

import java.nio.file.Files;
import java.nio.file.Path;
import java.text.DecimalFormatSymbols;
import java.time.LocalDate;

import org.junit.Test;

/** The DSFinV-K export of a closed day: receipts, their VAT split and the day's payments. */
public class ExportTest extends DatenbankTest {

    @Test
    public void abgeschlossenerTagWirdMitSteuerAufteilungExportiert() throws Exception {
        // Set before the sale; firmaLeeren puts it back to 0 for the next test.
        CBasis.TSE_MODUS = 1;
        // Matches the client id inside the QR payload that the signature helper writes.
        CConfig.setGeschaeftConfig("TSE_CLIENTID", "KASSE-1");
        barzahlung();
        int erloese = konto(8400, "Erlöse DL", 1);
        int schnitt = dienstleistung("Schnitt", 45.50, erloese, mwst(19, true));
        int pflege = dienstleistung("Pflege", 10.70, erloese, mwst(7, false));
        // The receipt total is 45.50 + 10.70 = 56.20, the amount handed to the signature helper.
        int belegNr = verkaufen(kunde("Erika", "Muster"), mitarbeiter("Anna", "Kamm"), schnitt, pflege);
        Path verzeichnis = tagAbschliessenUndExportieren(belegNr, "56.20");

        String bons = Files.readString(verzeichnis.resolve("transactions.csv"));
        String ust = Files.readString(verzeichnis.resolve("transactions_vat.csv"));
        String abschluss = Files.readString(verzeichnis.resolve("cashpointclosing.csv"));
        assertTrue(bons, bons.contains(";" + belegNr + ";Beleg;Kassenerfassung;"));
        assertTrue(bons, bons.contains("56" + dezimal() + "20"));
        // Rate record 1 is 19 % because it was inserted first into a reset table. Its row holds
        // gross 45.50, net 45.50 / 1.19 = 38.235, rounded to 38.24, and tax 45.50 − 38.24 = 7.26.
        assertTrue(ust, ust.contains(";1;45" + dezimal() + "50;38" + dezimal() + "24;7" + dezimal() + "26"));
        // Rate record 2 is 7 %: 10.70 / 1.07 = 10.00 net and 0.70 tax.
        assertTrue(ust, ust.contains(";2;10" + dezimal() + "70;10" + dezimal() + "00;0" + dezimal() + "70"));
        // The closing file is matched with a literal comma rather than dezimal().
        assertTrue(abschluss, abschluss.contains("56,20;56,20"));
    }

    /** A credit granted on the receipt stays out of its VAT rows, as it stays out of its revenue. */
    @Test
    public void kreditBleibtAusDenSteuerzeilenDesBelegs() throws Exception {
        CBasis.TSE_MODUS = 1;
        CConfig.setGeschaeftConfig("TSE_CLIENTID", "KASSE-1");
        barzahlung();
        int schnitt = dienstleistung("Schnitt", 45.50, konto(8400, "Erlöse DL", 1), mwst(19, true));
        KassenConnection conn = erfassen(kunde("Erika", "Muster"), mitarbeiter("Anna", "Kamm"), schnitt);
        // The credit account must be set in the static field before Neuer_Kredit books against it.
        CBasis.Konto_Kredit = konto(1410, "Kredit", 3);
        conn.Neuer_Kredit(10.00);
        // Saved again so the credit is part of the stored receipt before it is paid. The signed
        // amount passed below is 45.50 − 10.00 = 35.50.
        conn.Speicher_Beleg();
        barBezahlen(conn, CKassenUtil.calcBelegSumme(conn.getBelegNr()));
        assertTrue(conn.Beleg_Abkassieren(0));
        Path verzeichnis = tagAbschliessenUndExportieren(conn.getBelegNr(), "35.50");

        String bons = Files.readString(verzeichnis.resolve("transactions.csv"));
        String ust = Files.readString(verzeichnis.resolve("transactions_vat.csv"));
        assertTrue(bons, bons.contains("45" + dezimal() + "50"));
        assertTrue(ust, ust.contains(";1;45" + dezimal() + "50;38" + dezimal() + "24;7" + dezimal() + "26"));
        // The 10.00 credit appears in no VAT row; only the 19 % row of the service remains.
        assertFalse(ust, ust.contains("10" + dezimal() + "00"));
    }

    /** Signs the receipt for its amount as the TSE writes it back, closes the day and exports it. */
    private static Path tagAbschliessenUndExportieren(int belegNr, String betrag) throws Exception {
        // Inserts one signature row for each signing action recorded for the receipt; if there is
        // none, nothing is inserted. The QR payload carries betrag in two places as built here,
        // and its other fields are fixed.
        sql("insert into tse_signaturdaten (anwid, gesch, tse_tses_satznr, tse_transactionstart, tse_transactionfinish, tse_qrcode)"
                + " select anwid, gesch, tses_satznr, now(), now(), ? from tse_sigaktionen where anwid = ? and gesch = ? and tses_belegnr = ?",
                "V0;KASSE-1;Kassenbeleg-V1;Beleg^" + betrag + "_0.00_0.00_0.00_0.00^" + betrag + ":Bar;1;2;x;y;z;w", CBasis.anwid, CBasis.gesch, belegNr);
        // Both marks are set for CBasis.erfassungsdatum, while the export below covers today's
        // date only, so the receipt is exported only when the booking date is today.
        CBasis.setTagAbgerechnet(CBasis.erfassungsdatum);
        CBasis.setTagVerbucht(CBasis.erfassungsdatum);
        Path verzeichnis = Files.createTempDirectory("dsfinvk");
        CSVGenerator.generateCSVFiles(verzeichnis.toString(), LocalDate.now(), LocalDate.now());
        return verzeichnis;
    }

    /** The export formats amounts with the platform's decimal sign. */
    private static char dezimal() {
        // Uses the default locale, which programmEinrichten set to German, so the separator is
        // ','.
        return new DecimalFormatSymbols().getDecimalSeparator();
    }

    @Test
    public void zuschlagWirdMitSeinemVorzeichenExportiert() throws Exception {
        CBasis.TSE_MODUS = 1;
        CConfig.setGeschaeftConfig("TSE_CLIENTID", "KASSE-1");
        barzahlung();
        int schnitt = dienstleistung("Schnitt", 50.00, konto(8400, "Erlöse DL", 1), mwst(19, true));
        // A surcharge: rab_minus 0 and 10 percent, so on 50.00 it adds 5.00 for a position total
        // of 55.00.
        int zuschlag = sql("insert into rabatte (anwid, gesch, rab_art, rab_bezeichnung, rab_ek, rab_minus, rab_prozent, rab_mwst) values (?,?,'DL','Zuschlag',0,0,10,0)",
                CBasis.anwid, CBasis.gesch);
        KassenConnection conn = erfassen(kunde("Erika", "Muster"), mitarbeiter("Anna", "Kamm"), schnitt);
        // The surcharge on the position, as the till sets a customer's service rebate.
        conn.Position.setRabatt(zuschlag);
        // After erfassen the Position still holds the single service position, so the surcharge is
        // applied to it and the same position is saved again. The discounted price is set before
        // the total that is derived from it.
        conn.Position.setRabattpreis();
        conn.Position.setGesamt();
        conn.Position.savePosition();
        // Saved again so the receipt reflects the changed position before it is paid.
        conn.Speicher_Beleg();
        barBezahlen(conn, CKassenUtil.calcBelegSumme(conn.getBelegNr()));
        assertTrue(conn.Beleg_Abkassieren(0));
        Path verzeichnis = tagAbschliessenUndExportieren(conn.getBelegNr(), "55.00");

        // Base price and surcharge add up to the position's 55.00.
        String preise = Files.readString(verzeichnis.resolve("itemamounts.csv"));
        // Base price and surcharge appear as separate amount rows of 50.00 and 5.00.
        assertTrue(preise, preise.contains(";Grundpreis;1;50" + dezimal() + "00;"));
        assertTrue(preise, preise.contains(";Zuschlag;1;5" + dezimal() + "00;"));
    }
}
