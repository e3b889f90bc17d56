/*
 * Runs stock bookings, inventory and orders against the test database from DatenbankTest, with
 * each test creating its own supplier, group, article or order rows scoped by CBasis.anwid and
 * CBasis.gesch. Stock bookings go through buchen, which saves a position under the receipt number
 * that artikel_data gives for CBasis.erfassungsdatum. The tests then read stock back through
 * artikel_data, the inventory table or direct SQL. Order tests insert bestellung rows by SQL and
 * check copying and the printed report text. The data set copy test writes into a second set and
 * deletes it again in finally.
 */
package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Steuerelemente.csArtikelInventurtable;
import pelbeNia.Standardroutinen.data.artikel_data;

import java.util.HashMap;
import java.util.Map;

import org.junit.Test;

/** Stock bookings and orders. */
public class LagerTest extends DatenbankTest {

    /** A stock booking, as the stock window writes it: at the purchase price on the day's Lagerbuchung. */
    private static void buchen(int artikel, int lieferant, int warengruppe, double anzahl) {
        // Booked quantities count against stock: the tests below show that anzahl -10 then 3
        // leaves 7 in stock, and that anzahl 4 on an empty stock leaves -4.
        positionssatz pos = new positionssatz();
        // Every booking of the same day takes its receipt number from the same call, so all of a
        // day's bookings share one Lagerbuchung receipt.
        pos.setBelegNr(artikel_data.getBuchungsBelegNr(CBasis.erfassungsdatum));
        pos.setArtikel(artikel);
        pos.setBezeichnung("Shampoo");
        pos.setAma(0);
        pos.setLma(0);
        // With a price of 4.00 the stock value is quantity times 4.00, e.g. 7 × 4.00 = 28.00 in
        // the first test.
        pos.setPreis(4.00);
        pos.setLieferant(lieferant);
        pos.setWgr(warengruppe);
        pos.setAnzahl(anzahl);
        pos.setPosArt("ART");
        pos.setPaketArt("E");
        pos.savePosition();
    }

    @Test
    public void zugangAbgangUndAusbuchenBeimLoeschen() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        int shampoo = artikel("100", "Shampoo", lieferant, wgr, mwst(19, true));

        // A negative anzahl adds to stock: -10 raises it to 10, and the following 3 lowers it to
        // 7.
        buchen(shampoo, lieferant, wgr, -10);
        buchen(shampoo, lieferant, wgr, 3);

        // Asking twice for the day's receipt number must give the same number; otherwise each
        // booking would start its own receipt.
        assertEquals(artikel_data.getBuchungsBelegNr(CBasis.erfassungsdatum), artikel_data.getBuchungsBelegNr(CBasis.erfassungsdatum));
        // Both bookings sit on the one Lagerbuchung receipt, so exactly one such header exists.
        assertEquals("1", wert("select count(*) from belegkopf where anwid = ? and gesch = ? and bk_art = 'Lagerbuchung'",
                CBasis.anwid, CBasis.gesch));
        assertEquals(7, artikel_data.getAktuelleBestandsmenge(shampoo), 0.001);
        // 7 pieces at the purchase price 4.00 give 28.00.
        assertEquals(28.00, artikel_data.getAktuellerBestandswert(shampoo), 0.001);

        // Deleting the article books out its remaining 7, so its stock reads 0 afterwards.
        assertTrue(artikel_data.Loesche_Artikel(String.valueOf(shampoo), false));
        assertEquals(0, artikel_data.getAktuelleBestandsmenge(shampoo), 0.001);
    }

    /** The inventory list of a day holds that day's stock bookings, up to the end of the day. */
    @Test
    public void inventurZaehltBuchungenDesZaehltags() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        int shampoo = artikel("100", "Shampoo", lieferant, wgr, mwst(19, true));
        // -30 puts 30 pieces into stock on the same erfassungsdatum the list is built for.
        buchen(shampoo, lieferant, wgr, -30);

        csArtikelInventurtable liste = new csArtikelInventurtable();
        // initArtikel loads the list for that day, and the article's row must be selected before
        // getLagerbestand reads its stock.
        liste.initArtikel(CBasis.erfassungsdatum);
        liste.setSelectedRowFromArtSatzNr(shampoo);

        assertEquals(30, liste.getLagerbestand(), 0.001);
    }

    /** A copied order is a new draft with the same positions, whatever state the original had. */
    @Test
    public void bestellungKopierenErgibtEntwurf() throws Exception {
        // The original is in state Bestellt, not a draft, so the copy's draft state cannot come
        // from the original.
        int bestellung = sql("insert into bestellung (anwid, gesch, bst_liefhsatznr, bst_erstellungsdatum, bst_kz, bst_kopftext, bst_fusstext, bst_bestelldatum)"
                + " values (?,?,1,curdate(),'Bestellt','Kopf','Fuß',curdate())", CBasis.anwid, CBasis.gesch);
        // Two positions with article numbers 101 and 102, each ordering 6 at a value of 24.
        for (int pos = 1; pos <= 2; pos++) {
            sql("insert into bestellung_daten (anwid, gesch, bstd_bstsatznr, bstd_pos, bstd_arthsatznr, bstd_mwsthsatznr, bstd_wrghsatznr,"
                    + " bstd_provghsatznr, bstd_kontohsatznr, bstd_artsatznr, bstd_artnr, bstd_bestellmenge, bstd_bestellwert, bstd_liefermenge,"
                    + " bstd_lieferwert, bstd_etikettendruck, bstd_geliefert, bstd_postext) values (?,?,?,?,1,1,1,0,1,?,?,6,24,0,0,1,0,'')",
                    CBasis.anwid, CBasis.gesch, bestellung, pos, pos, "10" + pos);
        }

        Bestellwesen.bestellungKopieren(bestellung);

        // The copy is expected under the next record number after the original, which holds only
        // while nothing else is inserted into bestellung in between.
        int kopie = bestellung + 1;
        // The original keeps its state; copying does not turn it into a draft.
        assertFalse(Bestellwesen.isBstEntwurf(bestellung));
        assertEquals("Entwurf", Bestellwesen.getBestellZustand(kopie));
        assertEquals("Kopf", wert("select bst_kopftext from bestellung where anwid = ? and gesch = ? and bst_satznr = ?",
                CBasis.anwid, CBasis.gesch, kopie));
        // Count, summed quantity and article numbers in position order: 2 positions, 6 + 6 = 12,
        // then 101,102.
        assertEquals("2 12 101,102", wert("select concat(count(*), ' ', sum(bstd_bestellmenge), ' ', group_concat(bstd_artnr order by bstd_pos))"
                + " from bestellung_daten where anwid = ? and gesch = ? and bstd_bstsatznr = ?", CBasis.anwid, CBasis.gesch, kopie));
    }

    /** The printed order lists its positions, as the order window saves them, with counts and the order total. */
    @Test
    public void bestellungDrucktPositionenUndSumme() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        int mwst = mwst(19, true);
        int[] artikel = {artikel("100", "Shampoo", lieferant, wgr, mwst), artikel("200", "Haarkur", lieferant, wgr, mwst)};
        int bestellung = sql("insert into bestellung (anwid, gesch, bst_liefhsatznr, bst_erstellungsdatum, bst_kz, bst_kopftext, bst_fusstext)"
                + " values (?,?,1,curdate(),'Entwurf','Kopf','Fuß')", CBasis.anwid, CBasis.gesch);
        // Each value is quantity × 4.00: 12 × 4 = 48 and 8 × 4 = 32, which together make 80.
        double[] menge = {12, 8};
        for (int i = 0; i < 2; i++) {
            // Article numbers are built as (i + 1) + "00", giving 100 and 200 to match the two
            // articles.
            sql("insert into bestellung_daten (anwid,gesch,bstd_bstsatznr,bstd_pos,bstd_artsatznr,bstd_artnr,bstd_bestellmenge,bstd_bestellwert,"
                    + "bstd_liefermenge,bstd_lieferwert,bstd_etikettendruck,bstd_geliefert,bstd_postext) values (?,?,?,?,?,?,?,?,0,0,1,0,'')",
                    CBasis.anwid, CBasis.gesch, bestellung, i + 1, artikel[i], (i + 1) + "00", menge[i], menge[i] * 4.00);
        }
        Map<String, Object> parameter = new HashMap<>();
        parameter.put("p_anwid", CBasis.anwid);
        parameter.put("p_gesch", CBasis.gesch);
        parameter.put("p_firmenkopf", "Salon");
        parameter.put("p_bstnr", String.valueOf(bestellung));
        parameter.put("p_bstdatum", CBasis.systemdatum);
        parameter.put("p_liefbez1", "Haarkosmetik GmbH");
        parameter.put("p_kopftext", "Kopf");
        parameter.put("p_fusstext", "Fuß");
        parameter.put("p_wasserzeichen", true);

        // The report text is checked as cells separated by line breaks, with amounts in German
        // format using a decimal comma.
        String text = drucktext("Bestellung", parameter);

        // The name, size 250 ml, quantity, unit price and line value of the first position follow
        // one another.
        assertTrue(text, text.contains("Shampoo\n250 ml\n12\n4,00\n48,00"));
        assertTrue(text, text.contains("Haarkur\n250 ml\n8\n4,00\n32,00"));
        // 80,00 is the order total, 48,00 + 32,00.
        assertTrue(text, text.contains("80,00"));
    }

    /** Deleting a group books its articles out to a stock of 0, also where more was sold than stocked. */
    @Test
    public void geloeschteWarengruppeBuchtFehlbestandAus() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        int shampoo = artikel("100", "Shampoo", lieferant, wgr, mwst(19, true));
        // A positive anzahl takes stock away, so 4 on a fresh article leaves a shortfall of -4.
        buchen(shampoo, lieferant, wgr, 4);
        assertEquals(-4, artikel_data.getAktuelleBestandsmenge(shampoo), 0.001);

        // Booking out the deleted group's stock must also cover the negative quantity, bringing it
        // back up to 0.
        artikel_data.VerbucheGeloeschteBestaendeFromWGRSatzNr(wgr);

        assertEquals(0, artikel_data.getAktuelleBestandsmenge(shampoo), 0.001);
    }

    /** Counts of a running inventory leave it open; only booking it marks it as booked. */
    @Test
    public void inventurIstErstNachDemBuchenVerbucht() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        positionssatz zaehlung = new positionssatz();
        zaehlung.setArtikel(artikel("100", "Shampoo", lieferant, wgr, mwst(19, true)));
        zaehlung.setInventurdatum(CBasis.erfassungsdatum);
        zaehlung.setLieferant(lieferant);
        zaehlung.setWgr(wgr);
        // The counted quantity 5 is saved as an inventory position for erfassungsdatum.
        zaehlung.setInventur_z_menge(5);
        zaehlung.saveInventurPosition();

        // Saving counts alone leaves the inventory open.
        assertFalse(Inventurbearbeitung.isInventurVerbucht(CBasis.erfassungsdatum));
        // The update marks every inventory of this data set as booked, so isInventurVerbucht must
        // now report true for the same day.
        sql("update inventurbearbeitung set inv_verbucht = true where anwid = ? and gesch = ?", CBasis.anwid, CBasis.gesch);
        assertTrue(Inventurbearbeitung.isInventurVerbucht(CBasis.erfassungsdatum));
    }

    /** A data set copy that meets a taken key in one table still copies the tables after it, and says it failed. */
    @Test
    public void datenstandKopierenGehtUeberEineFehlerhafteTabelleHinweg() throws Exception {
        lieferant("Haarkosmetik GmbH");
        warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        // This is the target data set number: the copy goes to the same anwid under gesch 99.
        int ziel = 99;
        // Copying the source's group types into the target beforehand leaves their record numbers
        // taken there, so the copy of this table collides.
        sql("insert into artikel_warengruppen_art (anwid, gesch, wart_satznr, wart_nr, wart_bezeichnung) select anwid, ?, wart_satznr, wart_nr,"
                + " wart_bezeichnung from artikel_warengruppen_art where anwid = ? and gesch = ?", ziel, CBasis.anwid, CBasis.gesch);
        try {
            // CopyDatenstand returns false for the failed table, yet the supplier's address row,
            // from a table copied after it, is found in the target.
            assertFalse(csdb.CopyDatenstand(MySQLConnection.CN_DEFAULT, CBasis.anwid, CBasis.gesch, CBasis.anwid, ziel));
            assertEquals("Haarkosmetik GmbH", wert("select adr_anrede from personen_adressen where anwid = ? and gesch = ?", CBasis.anwid, ziel));
        } finally {
            // The target set is removed whether or not the asserts pass, so its rows do not reach
            // other tests.
            csdb.DeleteDatenstandInkInstalldaten(MySQLConnection.CN_DEFAULT, CBasis.anwid, ziel);
        }
    }
}
