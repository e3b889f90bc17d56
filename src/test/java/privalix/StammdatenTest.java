/*
 * Tests master data handling for customers, staff, suppliers, services, articles and tax rates,
 * and several of their Swing controls, against the test database from DatenbankTest. Each test
 * creates its rows through the inherited helpers or direct SQL scoped by CBasis.anwid and
 * CBasis.gesch. It then checks the data classes, report text or component state. Swing controls
 * are driven without a window by picking child components from getComponents and dispatching mouse
 * events to them. Tests that change process-wide state, such as the logger, the keyboard focus
 * manager or the firmenstamm row, undo it in finally so later tests start from the same state.
 */
package privalix;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;

import pelbeNia.Datenelemente.Historie;
import pelbeNia.Dialoge.csEinstellungenDialog;
import pelbeNia.Standardroutinen.data.artikel_data;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Steuerelemente.KundenEmpfehlungsPanel;
import pelbeNia.Steuerelemente.csAusgabenUebersicht;
import pelbeNia.Steuerelemente.csDatumSelectTable;
import pelbeNia.Steuerelemente.csGeburtstag;
import pelbeNia.Steuerelemente.csKundenschluessel;
import pelbeNia.Steuerelemente.csMwstPanel;
import pelbeNia.Steuerelemente.csSuchTastatur;
import pelbeNia.Steuerelemente.csTextField;

import java.awt.Component;
import java.awt.Container;
import java.awt.KeyEventDispatcher;
import java.awt.KeyboardFocusManager;
import java.awt.Rectangle;
import java.awt.event.KeyEvent;
import java.awt.event.MouseEvent;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.logging.Handler;
import java.util.logging.LogRecord;

import javax.swing.JLabel;
import javax.swing.JTable;
import javax.swing.JTextField;

import org.junit.Test;

/** Master data: customers, staff, suppliers, services and articles. */
public class StammdatenTest extends DatenbankTest {

    @Test
    public void kundeAnlegenFindenLoeschen() throws Exception {
        // Erika is created first and Hans second. The expected display string for Hans starts with
        // 2, followed by salutation and name.
        int erika = kunde("Erika", "Muster");
        int hans = kunde("Hans", "Beispiel");

        assertEquals("2 - Frau Hans Beispiel", kunden_data.getKundenStringFromSatzNr(hans, true));
        assertTrue(kunden_data.kdExists(String.valueOf(erika)));
        // Deleting Erika must leave Hans in place, which the two kdExists calls after it check.
        assertTrue(kunden_data.Loesche_Kunden(String.valueOf(erika), null, true));
        assertFalse(kunden_data.kdExists(String.valueOf(erika)));
        assertTrue(kunden_data.kdExists(String.valueOf(hans)));
    }

    /** Receipts point at a snapshot of the customer's address, which a later change must not alter. */
    @Test
    public void kundenhistorieBehaeltAlteAnschrift() throws Exception {
        int erika = kunde("Erika", "Muster");
        // A second request without any change returns the same history row, so no duplicate
        // snapshot is written.
        int vorher = kunden_data.getPersonenHistorie(erika, 0);
        assertEquals(vorher, kunden_data.getPersonenHistorie(erika, 0));

        // Changing the surname directly in the address table makes the next request create a new
        // history row.
        sql("update personen_adressen set adr_nachname = 'Neu' where anwid = ? and gesch = ? and adr_persnr = ?",
                CBasis.anwid, CBasis.gesch, erika);
        int nachher = kunden_data.getPersonenHistorie(erika, 0);

        assertNotEquals(vorher, nachher);
        // The earlier snapshot still holds the old surname Muster.
        assertEquals("Muster", wert("select persh_nachname from personen_historie where anwid = ? and gesch = ? and persh_satznr = ?",
                CBasis.anwid, CBasis.gesch, vorher));
    }

    /** The birthday field holds day and month without year, "15.05."; it is saved and read back. */
    @Test
    public void geburtstagOhneJahrSpeichern() throws Exception {
        String erika = String.valueOf(kunde("Erika", "Muster"));
        // initkunde loads the customer before the first text field, the day-and-month field, is
        // filled.
        csGeburtstag geburtstag = new csGeburtstag();
        geburtstag.initkunde(erika);
        Arrays.stream(geburtstag.getComponents()).filter(c -> c instanceof csTextField).map(c -> (csTextField) c)
                .findFirst().get().setText("15.05.");

        // save reports success, and a fresh initkunde then reads the stored value back.
        assertTrue(geburtstag.save());
        geburtstag.initkunde(erika);
        assertEquals("15.05.", geburtstag.getDatumStr());
    }

    @Test
    public void mitarbeiterAnlegenUndZaehlen() throws Exception {
        int anna = mitarbeiter("Anna", "Kamm");
        int berta = mitarbeiter("Berta", "Föhn");

        assertEquals("2 - Frau Berta Föhn", mitarbeiter_data.getMitarbeiterStringFromSatzNr(berta, true));
        assertTrue(mitarbeiter_data.maExists(anna));
        // Both staff members count. Setting Anna to inaktiv drops the count to 1, so inactive
        // staff are not counted.
        assertEquals(2, mitarbeiter_data.getAnzahlVorhandeneMitarbeiter());
        sql("update personen set pers_status = 'inaktiv' where anwid = ? and gesch = ? and pers_satznr = ?", CBasis.anwid, CBasis.gesch, anna);
        assertEquals(1, mitarbeiter_data.getAnzahlVorhandeneMitarbeiter());
    }

    @Test
    public void lieferantMitSeinenArtikeln() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        int shampoo = artikel("100", "Shampoo", lieferant, wgr, mwst(19, true));
        // A second article with tax rate 0 is created and deleted at once, so the supplier's
        // article count must stay at 1.
        artikel_data.Loesche_Artikel(String.valueOf(artikel("101", "Spülung", lieferant, wgr, 0)), false);

        // Suppliers carry the person type l.
        assertEquals("l", personen_data.getPersArtFromPersSatzNr(lieferant));
        assertEquals("Haarkosmetik GmbH", artikel_data.getLieferantenBezFromArtSatzNr(shampoo));
        assertEquals(1, personen_data.getAnzahlArtikelFromLieferant(String.valueOf(lieferant)));
    }

    @Test
    public void artikelAnlegenOhneDoppelteNummer() throws Exception {
        int lieferant = lieferant("Haarkosmetik GmbH");
        int wgr = warengruppe("Pflege", konto(8410, "Erlöse Waren", 1));
        int shampoo = artikel("100", "Shampoo", lieferant, wgr, mwst(19, true));

        assertEquals("100 - Shampoo (250 ml)", artikel_data.getArtikelBezeichnung(shampoo));
        // Number 100 is taken for this supplier when no record is excluded. Excluding Shampoo's
        // own record number, or asking for another supplier, finds no duplicate.
        assertTrue(artikel_data.isArtikel_Vorhanden("100", 0, lieferant));
        assertFalse(artikel_data.isArtikel_Vorhanden("100", shampoo, lieferant));
        assertFalse(artikel_data.isArtikel_Vorhanden("100", 0, lieferant("Andere AG")));
    }

    /** A price change reaches new sales only; a booked receipt keeps the price it was sold at. */
    @Test
    public void dienstleistungAnlegenUndPreisAendern() throws Exception {
        barzahlung();
        // Erstelle_neue_Dienstleistung returns the new service's record number as a string.
        int dl = Integer.parseInt(dl_data.Erstelle_neue_Dienstleistung());
        int vorlage = dienstleistung("Vorlage", 0, konto(8400, "Erlöse DL", 1), mwst(19, true));
        // In one joined update, the new service takes group, subgroup, account and tax rate from
        // the template, and gets number 2, price 20 and 15 minutes.
        sql("update dienstleistungen d join dienstleistungen v on v.anwid = d.anwid and v.gesch = d.gesch and v.dl_satznr = ?"
                + " set d.dl_nr = '2', d.dl_bezeichnung = 'Föhnen', d.dl_gruppe = v.dl_gruppe, d.dl_untergruppe = v.dl_untergruppe, d.dl_art = 'E',"
                + " d.dl_preis = 20, d.dl_minuten = 15, d.dl_konto = v.dl_konto, d.dl_anzahl = 0, d.dl_icon = 0, d.dl_steuersatz = v.dl_steuersatz,"
                + " d.dl_provisionsgruppe = 0 where d.anwid = ? and d.gesch = ? and d.dl_satznr = ?",
                vorlage, CBasis.anwid, CBasis.gesch, dl);
        int kunde = kunde("Erika", "Muster");
        int anna = mitarbeiter("Anna", "Kamm");
        // The first sale is booked at 20 before the price rises to 22.
        int erster = verkaufen(kunde, anna, dl);

        sql("update dienstleistungen set dl_preis = 22 where anwid = ? and gesch = ? and dl_satznr = ?", CBasis.anwid, CBasis.gesch, dl);
        int zweiter = verkaufen(kunde, anna, dl);

        assertEquals("E", dl_data.getDLArt(dl));
        String preis = "select bk_zahlbetrag from belegkopf where anwid = ? and gesch = ? and bk_belegnr = ?";
        // Each receipt's amount shows the price at its sale: 20.00 and 22.00.
        assertEquals("20.00", wert(preis, CBasis.anwid, CBasis.gesch, erster));
        assertEquals("22.00", wert(preis, CBasis.anwid, CBasis.gesch, zweiter));
        // The first receipt's position points through bp_h_dl to a service history row that still
        // holds 20.00.
        assertEquals("20.00", wert("select dlh_preis from belegposition join dienstleistungen_historie on dlh_satznr = bp_h_dl"
                + " and belegposition.anwid = dienstleistungen_historie.anwid and belegposition.gesch = dienstleistungen_historie.gesch"
                + " where belegposition.anwid = ? and belegposition.gesch = ? and bp_belegnr = ?", CBasis.anwid, CBasis.gesch, erster));
    }

    /**
     * The tax ID saved under Saloninformationen ends the start warning that asks for it. Headless,
     * the warning's JOptionPane fails and checkSettings logs that failure.
     */
    @Test
    public void umsatzsteuerIdBeendetStartwarnung() throws Exception {
        // Collects every record logged while the handler is attached.
        List<LogRecord> warnungen = new ArrayList<>();
        Handler handler = new Handler() {
            @Override
            public void publish(LogRecord record) {
                warnungen.add(record);
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
            }
        };
        Privalix.LOGGER.addHandler(handler);
        try {
            CBasis.checkSettings();
            // Without a tax ID, checkSettings logs exactly one record.
            assertEquals(1, warnungen.size());

            // Saves the tax ID through the settings dialog's store method, which takes a map from
            // column name to the text field holding the value.
            csEinstellungenDialog.Speicher_Firmenstamm(Map.of("fs_steuernummer", new JTextField("DE123456789")));
            CBasis.checkSettings();
            // The count staying at 1 shows that the second check logged nothing.
            assertEquals(1, warnungen.size());
        } finally {
            // Removing the handler and clearing the tax ID keep later tests from seeing this
            // test's logger and settings.
            Privalix.LOGGER.removeHandler(handler);
            sql("update firmenstamm set fs_steuernummer = '' where anwid = ? and gesch = ?", CBasis.anwid, CBasis.gesch);
        }
    }

    /**
     * The customer info sheet and the birthday list read the customer's own rows: name, main
     * address, birthday and note; the list for December leaves out a customer born in May.
     */
    @Test
    public void kundenberichteZeigenKundendaten() throws Exception {
        int clara = kunde("Clara", "Kundin");
        // Street, number, postcode and town are set so the reports can print Isarweg 7 and 80331
        // München.
        sql("update personen_adressen set adr_straße = 'Isarweg', adr_hausnummer = '7', adr_plz = '80331', adr_ort = 'München'"
                + " where anwid = ? and gesch = ? and adr_persnr = ?", CBasis.anwid, CBasis.gesch, clara);
        personen_data.setPersonenZusatzInfo(clara, "persinfo_notiz", "Mag kurze Wartezeiten", "TEXT");
        geburtstag(clara, "24.12.");
        // Maria's May birthday lies outside the December range and must not appear in the list.
        geburtstag(kunde("Maria", "Mai"), "15.05.");

        // Map.of yields an immutable map, so it is copied into a HashMap to hand the report a
        // mutable one.
        String infoblatt = drucktext("kunden_infoblatt", new HashMap<>(Map.of("p_firmenkopf", "Salon", "p_anwid", CBasis.anwid,
                "p_gesch", CBasis.gesch, "p_perssatznr", clara, "SUBREPORT_DIR", "src/main/resources/reports/")));
        // The range 1.12. to 31.12. covers only December. This Map.of call holds ten pairs, the
        // most its overloads take; one more parameter would need Map.ofEntries.
        String liste = drucktext("geburtstagsliste", new HashMap<>(Map.of("p_anwid", CBasis.anwid, "p_gesch", CBasis.gesch, "p_firmenkopf", "Salon",
                "p_tagVon", 1, "p_monatVon", 12, "p_tagBis", 31, "p_monatBis", 12, "p_progname", "Privalix", "p_progversion", "2025.06",
                "SUBREPORT_DIR", "src/main/resources/reports/")));

        // Both texts must contain the name, street line, town line and birthday.
        for (String text : List.of(infoblatt, liste)) {
            assertTrue(text, text.contains("Clara Kundin") && text.contains("Isarweg 7") && text.contains("80331 München")
                    && text.contains("24.12."));
        }
        assertTrue(infoblatt, infoblatt.contains("Mag kurze Wartezeiten"));
        // The name Mai appears nowhere, so the May customer is left out.
        assertFalse(liste, liste.contains("Mai"));
    }

    /** Saves the birthday as the customer's birthday field does. */
    private static void geburtstag(int kunde, String datum) throws Exception {
        // Fills the first text field and asserts that save succeeds, so a failed save stops the
        // calling test at this point.
        csGeburtstag geburtstag = new csGeburtstag();
        geburtstag.initkunde(String.valueOf(kunde));
        Arrays.stream(geburtstag.getComponents()).filter(c -> c instanceof csTextField).map(c -> (csTextField) c)
                .findFirst().get().setText(datum);
        assertTrue(geburtstag.save());
    }

    /**
     * A new supplier's and a new customer's address have empty (NULL) fields: the history row of
     * each is made once and found again.
     */
    @Test
    public void personenhistorieMitLeerenAdressfeldern() throws Exception {
        // Both creators return the new record number as a string.
        int lieferant = Integer.parseInt(personen_data.Erstelle_neuen_Lieferanten());
        int kunde = Integer.parseInt(kunden_data.Erstelle_neuen_Kunden());

        int historie = Historie.getPersonen_HistorienSatzNr(lieferant);
        int kundenhistorie = kunden_data.getPersonenHistorie(kunde, 0);

        // A positive number shows that a history row was made.
        assertTrue(historie > 0);
        // Asking again returns the same row instead of making a new one.
        assertEquals(historie, Historie.getPersonen_HistorienSatzNr(lieferant));
        assertEquals(kundenhistorie, kunden_data.getPersonenHistorie(kunde, 0));
        String zeilen = "select count(*) from personen_historie where anwid = ? and gesch = ? and persh_perssatznr = ?";
        // After two requests each, exactly one history row exists per person.
        assertEquals("1", wert(zeilen, CBasis.anwid, CBasis.gesch, lieferant));
        assertEquals("1", wert(zeilen, CBasis.anwid, CBasis.gesch, kunde));
    }

    /** A typing slip in the year stops the save, and the birthday saved before stays. */
    @Test
    public void geburtstagBleibtBeiUngueltigemJahr() throws Exception {
        int erika = kunde("Erika", "Muster");
        // The valid birthday is saved first so that there is a stored value to keep.
        geburtstag(erika, "15.05.");
        csGeburtstag geburtstag = new csGeburtstag();
        geburtstag.initkunde(String.valueOf(erika));
        List<csTextField> felder = Arrays.stream(geburtstag.getComponents()).filter(c -> c instanceof csTextField)
                .map(c -> (csTextField) c).toList();
        // The second text field holds the year. A letter in it makes save fail with
        // NumberFormatException instead of returning false.
        felder.get(1).setText("198o");

        assertThrows(NumberFormatException.class, geburtstag::save);
        // The stored month is still 5, from 15.05.
        assertEquals("5", wert("select geb_monat from personen_geburtstage where anwid = ? and gesch = ? and geb_persnr = ?",
                CBasis.anwid, CBasis.gesch, erika));
    }

    /** After a customer with a recommender, one without an info row shows no recommender's name. */
    @Test
    public void empfehlungBeiKundeOhneInfozeileLeer() throws Exception {
        int erika = kunde("Erika", "Muster");
        int hans = kunde("Hans", "Beispiel");
        int clara = kunde("Clara", "Neu");
        // All info rows of the data set are removed, so only the one inserted next exists: Hans
        // recommended by Erika.
        sql("delete from personen_kunde_info where anwid = ? and gesch = ?", CBasis.anwid, CBasis.gesch);
        sql("insert into personen_kunde_info (anwid, gesch, inf_kd_satznr, inf_empf_satznr) values (?,?,?,?)",
                CBasis.anwid, CBasis.gesch, hans, erika);
        KundenEmpfehlungsPanel empfehlung = new KundenEmpfehlungsPanel();
        // The text field found in the panel shows the recommender's name.
        JTextField name = komponente(empfehlung, JTextField.class, null);

        // Hans is loaded first so that the field holds a name before Clara is loaded.
        empfehlung.init(hans);
        assertEquals("1 - Frau Erika Muster", name.getText());
        // Clara has no info row, so the record number must drop to 0 and the name left over from
        // Hans must be cleared.
        empfehlung.init(clara);
        assertEquals(0, empfehlung.getEmpfSatznr());
        assertEquals("", name.getText());
    }

    /** Clicks on the type and mandatory columns of a customer key leave the information fields alone. */
    @Test
    public void kundenschluesselKlickAendertKeineInfofelder() throws Exception {
        // A group, a key Herr in it and an information field under the key's record number
        // together make one row in the table.
        int gruppe = sql("insert into personen_schluessel_gruppen (anwid, gesch, psg_bezeichnung, psg_anzeigen, psg_fix, psg_sort, psg_delete)"
                + " values (?,?,'Geschlecht',1,1,1,0)", CBasis.anwid, CBasis.gesch);
        int herr = sql("insert into personen_schluessel (anwid, gesch, ps_gruppe, ps_bezeichnung, ps_delete) values (?,?,?,'Herr',0)",
                CBasis.anwid, CBasis.gesch, gruppe);
        sql("insert into informationsfelder (anwid, gesch, inff_satznr, inff_gruppe, inff_bezeichnung, inff_pflicht, inff_art, inff_delete)"
                + " values (?,?,?,1,'Info',0,'TEXT',0)", CBasis.anwid, CBasis.gesch, herr);
        csKundenschluessel schluessel = new csKundenschluessel();
        schluessel.init();
        JTable felder = komponente(schluessel, JTable.class, "Farbschema; Infofelder");
        // Without a window the table has no size. Setting one and laying it out gives the columns
        // their widths, so getCellRect returns the real cell areas.
        felder.setSize(600, 200);
        felder.doLayout();

        // Columns 2 and 3 of the first row are clicked at their centres.
        for (int spalte : new int[] {2, 3}) {
            Rectangle zelle = felder.getCellRect(0, spalte, true);
            felder.dispatchEvent(new MouseEvent(felder, MouseEvent.MOUSE_CLICKED, 0, 0, (int) zelle.getCenterX(), (int) zelle.getCenterY(),
                    1, false));
        }
        // The type TEXT and the mandatory flag 0 are still as inserted.
        assertEquals("TEXT 0", wert("select concat(inff_art, ' ', inff_pflicht) from informationsfelder"
                + " where anwid = ? and gesch = ? and inff_satznr = ?", CBasis.anwid, CBasis.gesch, herr));
    }

    /** In the list of all days of a month the highlighted day is the period's from and to date. */
    @Test
    public void alleTageGebenDenTagAlsZeitraum() {
        csDatumSelectTable tage = new csDatumSelectTable();
        // For April 2026 the period comes out as one day, 30.04.2026, as both from and to date.
        tage.initAlleTage(2026, 4);
        assertEquals("30.04.2026", tage.getVondatum());
        assertEquals("30.04.2026", tage.getBisdatum());
    }

    /** The selected expense gives its receipt number, the sum row below it none. */
    @Test
    public void ausgabeGibtIhreBelegnummer() throws Exception {
        // An account history row, an AUSGABE receipt 7 dated 30.04.2026 and a 12.5 position on
        // that account make one expense for that day.
        int konto = sql("insert into konto_historie (anwid, gesch, ktoh_bezeichnung) values (?,?,'Porto')", CBasis.anwid, CBasis.gesch);
        sql("insert into belegkopf (anwid, gesch, bk_belegnr, bk_belegdatum, bk_art, bk_storniert) values (?,?,7,'2026-04-30','AUSGABE',0)",
                CBasis.anwid, CBasis.gesch);
        sql("insert into belegposition (anwid, gesch, bp_belegnr, bp_buchungstext, bp_h_konto, bp_wert) values (?,?,7,'Briefmarken',?,12.5)",
                CBasis.anwid, CBasis.gesch, konto);
        csAusgabenUebersicht ausgaben = new csAusgabenUebersicht();
        ausgaben.init("30.04.2026");
        // Right after init the expense row is selected, so its receipt number 7 is returned.
        assertEquals(7, ausgaben.getThumbID());

        // Row 1 is the sum row below the one expense, and selecting it gives 0.
        komponente(ausgaben, JTable.class, null).setRowSelectionInterval(1, 1);
        assertEquals(0, ausgaben.getThumbID());
    }

    /** "Neu" on the tax rate card adds a rate and leaves the selected one as it was. */
    @Test
    public void neuerSteuersatzWirdAngelegt() throws Exception {
        // An existing 19 % rate is the selected one before Neu is pressed.
        mwst(19, true);
        csMwstPanel steuersaetze = new csMwstPanel();
        steuersaetze.initMwst();

        steuersaetze.Neuer_Steuersatz();
        List<csTextField> felder = new ArrayList<>();
        komponenten(steuersaetze).filter(c -> c instanceof csTextField).forEach(c -> felder.add((csTextField) c));
        // The first text field takes the description and the second takes the rate, written with a
        // decimal comma.
        felder.get(0).setText("7 %");
        felder.get(1).setText("7,00");
        steuersaetze.save();

        // Ordered by record number: the existing rate unchanged, then the new one with 7,00 stored
        // as 7.
        assertEquals("19.0 % 19, 7 % 7", wert("select group_concat(mwst_bezeichnung, ' ', mwst_steuersatz order by mwst_satznr separator ', ')"
                + " from mwst where anwid = ? and gesch = ?", CBasis.anwid, CBasis.gesch));
    }

    /** OK on the customer search keyboard confirms the search as Enter does, without typing its caption. */
    @Test
    public void okDerSuchtastaturBestaetigtWieEnter() {
        csSuchTastatur tastatur = new csSuchTastatur();
        // The keyboard writes into the field set here, which starts as 5.
        tastatur.Text = new JTextField("5");
        List<Integer> gedrueckt = new ArrayList<>();
        // Records key presses aimed at that field. Returning false lets each event go on to its
        // normal processing.
        KeyEventDispatcher mithoeren = e -> {
            if (e.getComponent() == tastatur.Text && e.getID() == KeyEvent.KEY_PRESSED) {
                gedrueckt.add(e.getKeyCode());
            }
            return false;
        };
        // The focus manager is shared by the whole process, so the dispatcher is removed in
        // finally.
        KeyboardFocusManager.getCurrentKeyboardFocusManager().addKeyEventDispatcher(mithoeren);
        try {
            for (Component taste : tastatur.getComponents()) {
                if (taste instanceof JLabel && "OK".equals(((JLabel) taste).getText())) {
                    // Sends a left-button release to the label captioned OK, as a touch on that
                    // key produces.
                    taste.dispatchEvent(new MouseEvent(taste, MouseEvent.MOUSE_RELEASED, 0, 0, 5, 5, 1, false, MouseEvent.BUTTON1));
                }
            }
        } finally {
            KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(mithoeren);
        }
        // The text stays 5, so OK's caption is not typed, and exactly one Enter press reached the
        // field.
        assertEquals("5", tastatur.Text.getText());
        assertEquals(List.of(KeyEvent.VK_ENTER), gedrueckt);
    }
}
