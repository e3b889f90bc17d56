package privalix;

import static org.junit.Assert.assertEquals;

import pelbeNia.Standardroutinen.statistik;

import org.junit.Test;

/** Statistics: turnover of booked receipts per staff member and for the whole salon. */
public class StatistikTest extends DatenbankTest {

    @Test
    public void umsatzJeMitarbeiterUndSalon() throws Exception {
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
        String heute = CBasis.erfassungsdatum;

        assertEquals(75.50, statistik.getDLUmsatz(anna, heute, heute), 0.001);
        assertEquals(45.50, statistik.getDLUmsatz(berta, heute, heute), 0.001);
        assertEquals(121.00, statistik.getDLUmsatz(0, heute, heute), 0.001);
        assertEquals(0, statistik.getVKUmsatz(anna, heute, heute), 0.001);
    }
}
