-- Rows a fresh install needs that the code reads and never writes: the structure number that
-- CBasis checks at start, and the firm (branch) of ANWID 1 / GESCH 1.
-- berechtigungen stays empty: the licence permissions come from a licence, not from here.
SET NAMES utf8mb4;
INSERT IGNORE INTO db_version (db_struktur_version, p_version, db_struktur_updatetime) VALUES (73, 0, NOW());
INSERT IGNORE INTO firmenstamm (anwid, gesch, fs_firmenkopf) VALUES (1, 1, 'Salon');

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
