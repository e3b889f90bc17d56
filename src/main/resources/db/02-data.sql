-- Rows a fresh install needs that the code reads and never writes: the structure number that
-- CBasis checks at start, and the firm (branch) of ANWID 1 / GESCH 1.
-- berechtigungen stays empty: the licence permissions come from a licence, not from here.
SET NAMES utf8mb4;
INSERT IGNORE INTO db_version (db_struktur_version, p_version, db_struktur_updatetime) VALUES (73, 0, NOW());
-- The firm's text fields are '' rather than NULL, the shape UpdateVorfuehrsystemDialog writes:
-- Bestellwesen's order mail calls fs_inhaber.isEmpty(), and the start screen joins the address.
INSERT IGNORE INTO firmenstamm (anwid, gesch, fs_firmenkopf, `fs_straße`, fs_hausnummer, fs_plz, fs_ort, fs_inhaber,
    fs_telefon, fs_telefax, fs_email, fs_homepage, fs_bank, fs_iban, fs_bic, fs_steuernummer, fs_stnr)
  VALUES (1, 1, 'Salon', '', '', '', '', '', '', '', '', '', '', '', '', '', '');

-- Kinds of firm 1/1 that the code compares by literal and that nothing writes.
-- Payment kinds (zahlarten.za_art): the till tells 'Bar', 'Unbar', 'Kredit' and 'Anderer' apart by
-- name (kassenerfassungBB, CBasis, Tablemodels); csbonzahlarten leaves kind 3, the credit, out of
-- the payments, and CKassenUtil.isFamilienzahlungAktiv looks for kind 4, the payment by another.
INSERT IGNORE INTO zahlarten_art (anwid, gesch, zaa_satznr, zaa_bezeichnung) VALUES
  (1, 1, 1, 'Bar'), (1, 1, 2, 'Unbar'), (1, 1, 3, 'Kredit'), (1, 1, 4, 'Anderer');
-- Account kinds (konto.kto_art), named as the cash book's sections (Tablemodels): 1 revenue, whose
-- Steuerung 'Umsatz' the account choices filter on, 3 payments (the cash account of CBasis),
-- 4 clearings, 5 expenses and 6 deposits (KassenConnection, PositionRecord).
INSERT IGNORE INTO konto_art (anwid, gesch, satz_nr, steuerung) VALUES
  (1, 1, 1, 'Umsatz'), (1, 1, 3, 'Zahlungen'), (1, 1, 4, 'Verrechnungen'), (1, 1, 5, 'Ausgaben'),
  (1, 1, 6, 'Einlagen');
-- Coins ('M') and notes ('N') that csZaehlprotokoll counts, for the currencies the code knows:
-- 'EUR' (CBasis.Waehrung_KZ) and 'CHF' (csMultiCombobox.initLaender).
INSERT IGNORE INTO zaehlprotokoll_waehrung (anwid, gesch, zpw_waehrung, zpw_nr, zpw_art, zpw_einheit, zpw_bezeichnung) VALUES
  (1, 1, 'EUR', 1, 'M', 0.01, '0,01 €'), (1, 1, 'EUR', 2, 'M', 0.02, '0,02 €'),
  (1, 1, 'EUR', 3, 'M', 0.05, '0,05 €'), (1, 1, 'EUR', 4, 'M', 0.10, '0,10 €'),
  (1, 1, 'EUR', 5, 'M', 0.20, '0,20 €'), (1, 1, 'EUR', 6, 'M', 0.50, '0,50 €'),
  (1, 1, 'EUR', 7, 'M', 1, '1 €'), (1, 1, 'EUR', 8, 'M', 2, '2 €'),
  (1, 1, 'EUR', 9, 'N', 5, '5 €'), (1, 1, 'EUR', 10, 'N', 10, '10 €'),
  (1, 1, 'EUR', 11, 'N', 20, '20 €'), (1, 1, 'EUR', 12, 'N', 50, '50 €'),
  (1, 1, 'EUR', 13, 'N', 100, '100 €'), (1, 1, 'EUR', 14, 'N', 200, '200 €'),
  (1, 1, 'EUR', 15, 'N', 500, '500 €'),
  (1, 1, 'CHF', 1, 'M', 0.05, '0,05 Fr.'), (1, 1, 'CHF', 2, 'M', 0.10, '0,10 Fr.'),
  (1, 1, 'CHF', 3, 'M', 0.20, '0,20 Fr.'), (1, 1, 'CHF', 4, 'M', 0.50, '0,50 Fr.'),
  (1, 1, 'CHF', 5, 'M', 1, '1 Fr.'), (1, 1, 'CHF', 6, 'M', 2, '2 Fr.'),
  (1, 1, 'CHF', 7, 'M', 5, '5 Fr.'), (1, 1, 'CHF', 8, 'N', 10, '10 Fr.'),
  (1, 1, 'CHF', 9, 'N', 20, '20 Fr.'), (1, 1, 'CHF', 10, 'N', 50, '50 Fr.'),
  (1, 1, 'CHF', 11, 'N', 100, '100 Fr.'), (1, 1, 'CHF', 12, 'N', 200, '200 Fr.'),
  (1, 1, 'CHF', 13, 'N', 1000, '1000 Fr.');

-- VAT rates: csMwstPanel only updates rates (nothing starts its insert), so the till has none
-- without these: the standard rate and the reduced rate the export's examples name.
INSERT IGNORE INTO mwst (anwid, gesch, mwst_satznr, mwst_bezeichnung, mwst_steuersatz, mwst_standard) VALUES
  (1, 1, 1, '19 %', 19, 1), (1, 1, 2, '7 %', 7, 0);
-- Product group kind 1, which Historie joins on and the article import assumes; only the import
-- writes this table. 'Verkauf' is the name the salon statistics give retail sales.
INSERT IGNORE INTO artikel_warengruppen_art (anwid, gesch, wart_satznr, wart_nr, wart_bezeichnung) VALUES
  (1, 1, 1, 1, 'Verkauf');
-- The fixed customer-key groups the code looks up by name: 'Laufkunde' with key 1
-- (CBasis.Laufkundenschluessel, TSEExportUtil) and 'Geschlecht' with 'Dame' and 'Herr'
-- (kunden_data, csMultiCombobox, KassenConnection); csKundenschluessel creates no fixed group.
INSERT IGNORE INTO personen_schluessel_gruppen (anwid, gesch, psg_satznr, psg_bezeichnung, psg_anzeigen, psg_fix, psg_sort, psg_nsort) VALUES
  (1, 1, 1, 'Laufkunde', 0, 1, 1, 1), (1, 1, 2, 'Geschlecht', 1, 1, 2, 2);
INSERT IGNORE INTO personen_schluessel (anwid, gesch, ps_satznr, ps_gruppe, ps_bezeichnung) VALUES
  (1, 1, 1, 1, 'Laufkunde'), (1, 1, 2, 2, 'Dame'), (1, 1, 3, 2, 'Herr');

-- The fixed absences: AbwesenheitenTable lets no one change records up to 6 ("fest vorgegeben")
-- and creates only plain absences itself. 1 is 'Anwesend', the presence that ZeiterfassungDialog
-- books for type 0, that getAnwesenheitsSatznr finds by hour accounting and effective time and
-- that the statistics count by name; 2 the planned time that PlanzeitSpeichern and
-- AnwesenheitNachPlanzeit look up by abw_planzeit; 3 'Urlaub', whose number getUrlaubsTage,
-- Anwesenheitserfassung, ZeiterfassungUebersichtDialog and SQLUtil test, kept like every abw_vac
-- type by deleteAlleAbwesenheitVonBis; 4 'Feiertag', which getFeiertagSatznr finds by that name
-- and abw_vac; 5 'Krankheit' and 6 'Berufschule', the names the staff statistics count
-- (statistik), 6 also the number the import gives school days. Absences with pay count hours
-- (abw_stundenverrechnung) as the time-account sums read them; the planned time counts none.
INSERT IGNORE INTO abwesenheiten (anwid, gesch, abw_satznr, abw_bezeichnung, abw_stundenverrechnung, abw_planminderung,
    abw_abwesenheit, abw_effektivzeit, abw_planzeit, abw_background, abw_foreground, abw_unique, abw_vac) VALUES
  (1, 1, 1, 'Anwesend', 1, 0, 0, 1, 0, -11751600, -16777216, 0, 0),
  (1, 1, 2, 'Planzeit', 0, 0, 0, 0, 1, -6381922, -16777216, 0, 0),
  (1, 1, 3, 'Urlaub', 1, 0, 1, 0, 0, -16121, -16777216, 0, 1),
  (1, 1, 4, 'Feiertag', 1, 0, 1, 0, 0, -26624, -16777216, 0, 1),
  (1, 1, 5, 'Krankheit', 1, 0, 1, 0, 0, -769226, -16777216, 0, 0),
  (1, 1, 6, 'Berufschule', 1, 0, 1, 0, 0, -14575885, -16777216, 0, 0);

-- Stock booking keys (informationsgruppen of kind 'LB' with their informationssteuerung) that the
-- program books under by number through information_data.getBuchungsInformation: 3 the positions
-- of a faktura document (faktura_data.VorgangVerbuchen, "<Art> Nr. <BelegNr>"), 10 the stock of a
-- deleted article (artikel_data, "Gelöscht") and 11 the inventory ("Inventur vom <Datum>",
-- Inventurbearbeitung, artikel_data). Each has the one text field that csLagerBuchungsschluessel
-- gives a key with extra information, "Info", which carries the booking's text. Fixed (infs_fix):
-- no one edits or deletes them; not bookable by hand (infs_buchbar). Booking kinds as
-- csMultiCombobox.initBuchungsarten numbers them: 2 Abgang, 3 Inventur.
INSERT IGNORE INTO informationsgruppen (anwid, gesch, infg_satznr, infg_bezeichnung, infg_art, infg_delete) VALUES
  (1, 1, 3, 'Faktura', 'LB', 0), (1, 1, 10, 'Artikel gelöscht', 'LB', 0), (1, 1, 11, 'Inventur', 'LB', 0);
INSERT IGNORE INTO informationsfelder (anwid, gesch, inff_satznr, inff_gruppe, inff_bezeichnung, inff_pflicht, inff_art, inff_delete) VALUES
  (1, 1, 3, 3, 'Info', 0, 'TEXT', 0), (1, 1, 10, 10, 'Info', 0, 'TEXT', 0), (1, 1, 11, 11, 'Info', 0, 'TEXT', 0);
INSERT IGNORE INTO informationssteuerung (anwid, gesch, infs_infgruppe, infs_fix, infs_buchbar, infs_buchart, infs_zusatzeingabe) VALUES
  (1, 1, 3, 1, 0, 2, 1), (1, 1, 10, 1, 0, 2, 1), (1, 1, 11, 1, 0, 3, 1);

-- Questionnaire steps of the kinds that kunden_data.AddFrageToDialog and TabletModus run but
-- csFrageboegen cannot create (it makes SINGLE_CHECK, MULTI_CHECK and TEXTFELD questions only);
-- the question texts are the headings of the tablet panels csMemo_Adresseingabe,
-- csMemo_Kontaktdaten, csMemo_Foto and csMemo_Datenschutz.
INSERT IGNORE INTO dialog_fragen (anwid, gesch, diaf_satznr, diaf_bezeichnung, diaf_frage, diaf_art) VALUES
  (1, 1, 1, 'Adresse', 'Bitte vervollständigen Sie Ihre Adresse!', 'ADRESSE'),
  (1, 1, 2, 'Kontaktdaten', 'Bitte vervollständigen Sie Ihre Kontaktdaten!', 'KONTAKT'),
  (1, 1, 3, 'Foto', 'Wenn Sie möchten, können Sie nun ein Foto von sich aufnehmen.', 'FOTO'),
  (1, 1, 4, 'Datenschutz', 'Bitte lesen Sie unsere Datenschutzbestimmungen und bestätigen Sie diese mit Ihrer Unterschrift!', 'DATENSCHUTZ');
-- The privacy text that the DATENSCHUTZ step shows (csMemo_Datenschutz, the newest by ds_datum);
-- nothing in the program writes it, so the salon replaces this placeholder with its own text.
INSERT IGNORE INTO datenschutzbestimmungen (anwid, gesch, ds_satznr, ds_datenschutzbestimmungen, ds_datum) VALUES
  (1, 1, 1, 'Hier stehen die Datenschutzbestimmungen des Salons. Dieser Platzhalter ist durch den eigenen Text des Salons zu ersetzen.', CURDATE());
