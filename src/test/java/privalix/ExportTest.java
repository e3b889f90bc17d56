/*
 * Books cash sales, stores a TSE signature row for each receipt, marks the entry day as settled
 * and booked, then exports today into a new temporary directory and searches the written CSV files
 * for expected fragments. Amounts in the transaction files are matched with dezimal(), so the
 * checks hold under any platform locale. Both tests first set the static CBasis.TSE_MODUS and the
 * TSE_CLIENTID business setting, on top of the database that DatenbankTest provides.
 */
package privalix;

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
        CBasis.TSE_MODUS = 1;
        CConfig.setGeschaeftConfig("TSE_CLIENTID", "KASSE-1");
        barzahlung();
        int erloese = konto(8400, "Erlöse DL", 1);
        // Gross prices of 45.50 at 19 % and 10.70 at 7 % give the receipt total of 56.20 that the
        // QR text and the assertions carry.
        int schnitt = dienstleistung("Schnitt", 45.50, erloese, mwst(19, true));
        int pflege = dienstleistung("Pflege", 10.70, erloese, mwst(7, false));
        // The returned receipt number keys the signature insert below, which copies its key
        // columns from this receipt's tse_sigaktionen row; if the sale wrote no such row, nothing
        // is inserted.
        int belegNr = verkaufen(kunde("Erika", "Muster"), mitarbeiter("Anna", "Kamm"), schnitt, pflege);
        // What the TSE writes back for the signed receipt.
        sql("insert into tse_signaturdaten (anwid, gesch, tse_tses_satznr, tse_transactionstart, tse_transactionfinish, tse_qrcode)"
                + " select anwid, gesch, tses_satznr, now(), now(), 'V0;KASSE-1;Kassenbeleg-V1;Beleg^56.20_0.00_0.00_0.00_0.00^56.20:Bar;1;2;x;y;z;w'"
                + " from tse_sigaktionen where anwid = ? and gesch = ? and tses_belegnr = ?", CBasis.anwid, CBasis.gesch, belegNr);
        CBasis.setTagAbgerechnet(CBasis.erfassungsdatum);
        CBasis.setTagVerbucht(CBasis.erfassungsdatum);
        Path verzeichnis = Files.createTempDirectory("dsfinvk");

        // From and to are both today, a one-day range.
        CSVGenerator.generateCSVFiles(verzeichnis.toString(), LocalDate.now(), LocalDate.now());

        String bons = Files.readString(verzeichnis.resolve("transactions.csv"));
        String ust = Files.readString(verzeichnis.resolve("transactions_vat.csv"));
        String abschluss = Files.readString(verzeichnis.resolve("cashpointclosing.csv"));
        assertTrue(bons, bons.contains(";" + belegNr + ";Beleg;Kassenerfassung;"));
        assertTrue(bons, bons.contains("56" + dezimal() + "20"));
        // 1 and 2 are the DSFinV-K VAT keys of the regular and reduced rate, each followed by
        // gross, net and VAT: 45.50 / 1.19 = 38.235 rounds to 38.24 and leaves 7.26, while 10.70 /
        // 1.07 = 10.00 leaves 0.70.
        assertTrue(ust, ust.contains(";1;45" + dezimal() + "50;38" + dezimal() + "24;7" + dezimal() + "26"));
        assertTrue(ust, ust.contains(";2;10" + dezimal() + "70;10" + dezimal() + "00;0" + dezimal() + "70"));
        assertTrue(abschluss, abschluss.contains("56,20;56,20"));
    }

    /** The export formats amounts with the platform's decimal sign. */
    private static char dezimal() {
        // new DecimalFormatSymbols() uses the default format locale, so this is ',' under a German
        // locale and '.' under an English one.
        return new DecimalFormatSymbols().getDecimalSeparator();
    }

    @Test
    public void zuschlagWirdMitSeinemVorzeichenExportiert() throws Exception {
        CBasis.TSE_MODUS = 1;
        CConfig.setGeschaeftConfig("TSE_CLIENTID", "KASSE-1");
        barzahlung();
        int schnitt = dienstleistung("Schnitt", 50.00, konto(8400, "Erlöse DL", 1), mwst(19, true));
        // A 10 % row with rab_minus 0 adds 5.00 to the 50.00 service, which brings the position to
        // the 55.00 of the QR text below.
        int zuschlag = sql("insert into rabatte (anwid, gesch, rab_art, rab_bezeichnung, rab_ek, rab_minus, rab_prozent, rab_mwst) values (?,?,'DL','Zuschlag',0,0,10,0)",
                CBasis.anwid, CBasis.gesch);
        KassenConnection conn = erfassen(kunde("Erika", "Muster"), mitarbeiter("Anna", "Kamm"), schnitt);
        // The surcharge on the position, as the till sets a customer's service rebate.
        conn.Position.setRabatt(zuschlag);
        // Runs in the till's order: the price from the rebate, then the total, then the position
        // is saved before the receipt.
        conn.Position.setRabattpreis();
        conn.Position.setGesamt();
        conn.Position.savePosition();
        conn.Speicher_Beleg();
        // The cash payment is the receipt's own computed sum, 55.00, so the booking finds it paid
        // in full.
        barBezahlen(conn, CKassenUtil.calcBelegSumme(conn.getBelegNr()));
        assertTrue(conn.Beleg_Abkassieren(0));
        sql("insert into tse_signaturdaten (anwid, gesch, tse_tses_satznr, tse_transactionstart, tse_transactionfinish, tse_qrcode)"
                + " select anwid, gesch, tses_satznr, now(), now(), 'V0;KASSE-1;Kassenbeleg-V1;Beleg^55.00_0.00_0.00_0.00_0.00^55.00:Bar;1;2;x;y;z;w'"
                + " from tse_sigaktionen where anwid = ? and gesch = ? and tses_belegnr = ?", CBasis.anwid, CBasis.gesch, conn.getBelegNr());
        CBasis.setTagAbgerechnet(CBasis.erfassungsdatum);
        CBasis.setTagVerbucht(CBasis.erfassungsdatum);
        Path verzeichnis = Files.createTempDirectory("dsfinvk");

        CSVGenerator.generateCSVFiles(verzeichnis.toString(), LocalDate.now(), LocalDate.now());

        // Base price and surcharge add up to the position's 55.00.
        String preise = Files.readString(verzeichnis.resolve("itemamounts.csv"));
        assertTrue(preise, preise.contains(";Grundpreis;1;50" + dezimal() + "00;"));
        assertTrue(preise, preise.contains(";Zuschlag;1;5" + dezimal() + "00;"));
    }
}
