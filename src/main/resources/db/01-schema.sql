-- Tables of the program's database (MariaDB, or MySQL): one for every table that the code's SQL
-- reads or writes on its own connection, with the columns that SQL names. Tables the code creates
-- at run time (temp_*) are not here. anwid and gesch come first in every table that has them,
-- since csdb.CopyDatenstand copies rows by column position.
-- scripts/db-setup.sh loads the files of this folder in name order; each may run again.
SET NAMES utf8mb4;

CREATE TABLE IF NOT EXISTS `abrechnungen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `abr_datum` date,
  `abr_abgerechnet` tinyint(1),
  `abr_gesperrt` tinyint(1),
  `abr_gedruckt` tinyint(1) DEFAULT 0,
  `abr_buchungsdatum` datetime,
  `abr_nr` int(11),
  `abr_zeitpunkt` datetime
);

CREATE TABLE IF NOT EXISTS `abwesenheiten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `abw_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `abw_bezeichnung` varchar(255),
  `abw_abwesenheit` tinyint(1),
  `abw_background` int(11),
  `abw_delete` tinyint(1) DEFAULT 0,
  `abw_planzeit` tinyint(1),
  `abw_stundenverrechnung` tinyint(1),
  `abw_planminderung` tinyint(1),
  `abw_effektivzeit` tinyint(1),
  `abw_foreground` int(11),
  `abw_kennzeichen` int(11),
  `abw_deletedate` datetime,
  `abw_korrektur` tinyint(1) DEFAULT 0,
  `abw_pause` tinyint(1) DEFAULT 0,
  `abw_suppress` tinyint(1) DEFAULT 0,
  `abw_unique` tinyint(1),
  `abw_vac` tinyint(1) DEFAULT 0,
  PRIMARY KEY (`abw_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `abwesenheiten_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `abwh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `abwh_abwsatznr` int(11),
  `abwh_bezeichnung` varchar(255),
  `abwh_planminderung` tinyint(1),
  `abwh_stundenverrechnung` tinyint(1),
  `abwh_abwesenheit` tinyint(1),
  `abwh_effektivzeit` tinyint(1),
  `abwh_planzeit` tinyint(1),
  `abwh_background` int(11),
  `abwh_foreground` int(11),
  `abwh_unique` tinyint(1),
  `abwh_vac` tinyint(1),
  `abwh_suppress` tinyint(1),
  `abwh_pause` tinyint(1),
  PRIMARY KEY (`abwh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `artikel` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `art_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `art_nr` varchar(255),
  `art_barcode` varchar(255),
  `art_bezeichnung` varchar(255),
  `art_inhalt` text,
  `art_vpe` varchar(255),
  `art_gebinde` varchar(255),
  `art_lieferant` int(11),
  `art_warengruppe` int(11),
  `art_methode` int(11),
  `art_ekp` decimal(10,2),
  `art_vkp` decimal(10,2),
  `art_ktoeingang` int(11),
  `art_ktoausgang` int(11),
  `art_steuersatz` int(11),
  `art_etikettendruck` tinyint(1),
  `art_bestandspflege` tinyint(1),
  `art_provisionsgruppe` int(11),
  `art_delete` tinyint(1) DEFAULT 0,
  `art_deletedate` datetime,
  `art_dataen` datetime,
  `art_favorit` tinyint(1),
  `art_maxbestand` double,
  `art_minbestand` double,
  `art_minbestellmenge` double,
  `art_sammel` tinyint(1),
  PRIMARY KEY (`art_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `artikel_ausschluss` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `arta_lnr` int(11) NOT NULL,
  `arta_nr` varchar(20) NOT NULL,
  `arta_ausschluss` tinyint(4),
  PRIMARY KEY (`arta_nr`, `arta_lnr`, `gesch`, `anwid`)
);

CREATE TABLE IF NOT EXISTS `artikel_etiketten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `arte_stapelnr` int(11),
  `arte_arthsatznr` int(11),
  `arte_art` varchar(255),
  `arte_date` date,
  `arte_vkp` decimal(10,2),
  `arte_anzahl` double,
  `arte_delete` tinyint(1) DEFAULT 0,
  `arte_deletedate` datetime
);

CREATE TABLE IF NOT EXISTS `artikel_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `arth_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `arth_artsatznr` int(11),
  `arth_nr` varchar(255),
  `arth_barcode` varchar(255),
  `arth_bezeichnung` varchar(255),
  `arth_inhalt` text,
  `arth_vpe` varchar(255),
  `arth_gebinde` varchar(255),
  `arth_lieferant` int(11),
  `arth_warengruppe` int(11),
  `arth_methode` int(11),
  `arth_ekp` decimal(10,2),
  `arth_vkp` decimal(10,2),
  `arth_ktoeingang` int(11),
  `arth_ktoausgang` int(11),
  `arth_steuersatz` int(11),
  `arth_etikettendruck` tinyint(1),
  `arth_bestandspflege` tinyint(1),
  `arth_sammel` tinyint(1),
  `arth_favorit` tinyint(1),
  PRIMARY KEY (`arth_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `artikel_methoden` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `met_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `met_nr` int(11),
  `met_bezeichnung` varchar(255),
  `met_delete` tinyint(1) DEFAULT 0,
  `met_deletedate` datetime,
  PRIMARY KEY (`met_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `artikel_warengruppen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `wgr_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `wgr_nr` int(11),
  `wgr_bezeichnung` varchar(255),
  `wgr_konto` int(11),
  `wgr_art` int(11),
  `wgr_delete` tinyint(1) DEFAULT 0,
  `wgr_deletedate` datetime,
  PRIMARY KEY (`wgr_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `artikel_warengruppen_art` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `wart_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `wart_nr` int(11),
  `wart_bezeichnung` varchar(255),
  PRIMARY KEY (`wart_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `artikel_warengruppen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `wgrh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `wgrh_wgrsatznr` int(11),
  `wgrh_nr` int(11),
  `wgrh_bezeichnung` varchar(255),
  `wgrh_konto` int(11),
  `wgrh_art` int(11),
  `wgrh_artnr` int(11),
  `wgrh_artbezeichnung` varchar(255),
  PRIMARY KEY (`wgrh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `attachment` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `att_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `att_format` varchar(255),
  `att_bezeichnung` varchar(255),
  `att_dokument` longblob,
  `att_datum` date,
  PRIMARY KEY (`att_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `batchverarbeitung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bv_id` varchar(255),
  `bv_art` varchar(255),
  `bv_bez` varchar(255),
  `bv_datausfuehrung` date,
  `bv_ausfuehrungszeitpunkt` datetime,
  `bv_delete` int(11) DEFAULT 0,
  `bv_deletedate` date,
  `bv_message` text,
  `bv_online` int(11)
);

CREATE TABLE IF NOT EXISTS `batchverarbeitung_daten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bvd_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `bvd_bvid` varchar(255),
  `bvd_key1` int(11),
  `bvd_key2` varchar(255),
  `bvd_value` varchar(255),
  `bvd_oldvalue` varchar(255),
  `bvd_key3` varchar(255),
  PRIMARY KEY (`bvd_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `beleg_attachment` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `batt_belegnr` int(11),
  `batt_attachment` int(11)
);

CREATE TABLE IF NOT EXISTS `beleg_zusatzinformationen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bzi_belegnr` int(11),
  `bzi_faktura_abschlusstext` text,
  `bzi_faktura_faelligkeit` date,
  `bzi_faktura_genehmigungsdatum` date,
  `bzi_faktura_genehmigungsnummer` varchar(255),
  `bzi_faktura_kopftext` text
);

CREATE TABLE IF NOT EXISTS `belegkopf` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bk_belegid` int(11) NOT NULL AUTO_INCREMENT,
  `bk_belegnr` int(11),
  `bk_belegdatum` date,
  `bk_art` varchar(255),
  `bk_h_kunde` int(11) DEFAULT 0,
  `bk_h_hauptbediener` int(11),
  `bk_abgerechnet` tinyint(1) DEFAULT 0,
  `bk_kassierzeitpunkt` datetime,
  `bk_storniert` tinyint(1) DEFAULT 0,
  `bk_stornierzeitpunkt` datetime,
  `bk_kundenart` int(11),
  `bk_zahlbetrag` decimal(10,2),
  `bk_sperre` varchar(255),
  `bk_dame` tinyint(1) DEFAULT 0,
  `bk_herr` tinyint(1) DEFAULT 0,
  `bk_neukunde` tinyint(1) DEFAULT 0,
  `bk_konvertiert` tinyint(1) DEFAULT 0,
  `bk_dateid` int(11),
  `bk_erstellzeitpunkt` datetime DEFAULT CURRENT_TIMESTAMP,
  `bk_kassierstartzeitpunkt` datetime,
  PRIMARY KEY (`bk_belegid`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `belegposition` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bp_belegnr` int(11),
  `bp_pos` int(11),
  `bp_buchungstext` text,
  `bp_h_ama` int(11),
  `bp_h_lma` int(11),
  `bp_h_dl` int(11),
  `bp_h_dlg` int(11),
  `bp_h_dlu` int(11),
  `bp_h_artikel` int(11),
  `bp_h_lieferant` int(11),
  `bp_h_warengruppe` int(11),
  `bp_h_konto` int(11),
  `bp_h_mwst` int(11),
  `bp_anzahl` double,
  `bp_epreis` decimal(10,2),
  `bp_wert` decimal(10,2),
  `bp_art` varchar(255),
  `bp_posart` varchar(255),
  `bp_kontonr` int(11),
  `bp_paketnr` int(11),
  `bp_gutscheinnr` int(11),
  `bp_card` varchar(255),
  `bp_info` int(11),
  `bp_dl_info` int(11) DEFAULT 0,
  `bp_h_provisionsgruppe` int(11),
  `bp_h_rabatt` int(11) DEFAULT 0,
  `bp_postext` int(11) DEFAULT 0,
  `bp_punkte` int(11)
);

CREATE TABLE IF NOT EXISTS `belegposition_postext` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bppost_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `bppost_postext` text,
  PRIMARY KEY (`bppost_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `belegstorno` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bs_belegnr` int(11) NOT NULL,
  `bs_hinweis` text,
  PRIMARY KEY (`anwid`, `gesch`, `bs_belegnr`)
);

CREATE TABLE IF NOT EXISTS `belegzahlung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bz_belegnr` int(11),
  `bz_pos` int(11),
  `bz_h_zahlart` int(11),
  `bz_h_konto` int(11),
  `bz_betrag` decimal(10,2),
  `bz_art` varchar(255),
  `bz_famzahlerbelegnr` int(11) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS `berechtigungen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ber_bezeichnung` varchar(255),
  `ber_wert` varchar(255)
);

CREATE TABLE IF NOT EXISTS `bestellung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bst_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `bst_liefhsatznr` int(11),
  `bst_erstellungsdatum` date,
  `bst_kz` varchar(255),
  `bst_storniert` tinyint(1) DEFAULT 0,
  `bst_kopftext` text,
  `bst_fusstext` text,
  `bst_bestelldatum` date,
  `bst_etikettenstapelnr` int(11),
  `bst_lieferdatum` datetime,
  `bst_stornierdatum` datetime,
  PRIMARY KEY (`bst_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `bestellung_daten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bstd_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `bstd_bstsatznr` int(11),
  `bstd_pos` int(11),
  `bstd_arthsatznr` int(11),
  `bstd_mwsthsatznr` int(11),
  `bstd_wrghsatznr` int(11),
  `bstd_provghsatznr` int(11),
  `bstd_kontohsatznr` int(11),
  `bstd_artsatznr` int(11),
  `bstd_artnr` varchar(255),
  `bstd_bestellmenge` double,
  `bstd_bestellwert` decimal(10,2),
  `bstd_liefermenge` double,
  `bstd_lieferwert` decimal(10,2),
  `bstd_etikettendruck` tinyint(1),
  `bstd_geliefert` int(11),
  `bstd_postext` text,
  PRIMARY KEY (`bstd_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `betriebsvergleich_biosthetik` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `bvb_jahr` int(11)
);

CREATE TABLE IF NOT EXISTS `config` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `conf_geraeteid` varchar(255) NOT NULL,
  `conf_option` varchar(255) NOT NULL,
  `conf_wert` text,
  PRIMARY KEY (`anwid`, `gesch`, `conf_geraeteid`, `conf_option`)
);

CREATE TABLE IF NOT EXISTS `datenschutzbestimmungen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ds_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `ds_datenschutzbestimmungen` text,
  `ds_datum` date,
  PRIMARY KEY (`ds_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `datensicherungen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ds_client` varchar(255),
  `ds_typ` varchar(255),
  `ds_pfad` varchar(255),
  `ds_zeitpunkt` datetime,
  `ds_endzeitpunkt` datetime,
  `ds_erfassungsdatum` varchar(255)
);

CREATE TABLE IF NOT EXISTS `dbfileshare` (
  `dfs_name` varchar(255),
  `dfs_daten` longblob,
  `dfs_datneu` datetime
);

CREATE TABLE IF NOT EXISTS `db_contentupdates` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL
);

CREATE TABLE IF NOT EXISTS `db_version` (
  `db_struktur_version` int(11) NOT NULL,
  `p_version` int(11),
  `db_struktur_updatetime` datetime,
  PRIMARY KEY (`db_struktur_version`)
);

CREATE TABLE IF NOT EXISTS `dialog` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dialog_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dialog_bezeichnung` varchar(255),
  `dialog_delete` tinyint(1) DEFAULT 0,
  PRIMARY KEY (`dialog_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dialog_antworten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `diaa_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `diaa_fsatznr` int(11),
  `diaa_antwort` varchar(255),
  `diaa_personen_schluessel` int(11),
  `diaa_delete` tinyint(1) DEFAULT 0,
  PRIMARY KEY (`diaa_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dialog_aufbau` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `diaaufbau_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `diaaufbau_dialog` int(11),
  `diaaufbau_art` varchar(255),
  `diaaufbau_frage` int(11),
  `diaaufbau_sort` int(11),
  `diaaufbau_nsort` int(11),
  PRIMARY KEY (`diaaufbau_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dialog_fragen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `diaf_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `diaf_bezeichnung` varchar(255),
  `diaf_frage` varchar(255),
  `diaf_art` varchar(255),
  PRIMARY KEY (`diaf_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dialog_personen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `diap_pers_satznr` int(11),
  `diap_dialog_satznr` int(11),
  `diap_aufbau_satznr` int(11),
  `diap_art` varchar(255),
  `diap_thumbnail` int(11),
  `diap_datum` date,
  `diap_fragen_satznr` int(11),
  `diap_antwort_satznr` int(11),
  `diap_unterschrift` int(11),
  `diap_antwort` varchar(255),
  `diap_ds_satznr` int(11),
  `diap_sonst_satznr` int(11)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dl_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dl_nr` varchar(255),
  `dl_bezeichnung` varchar(255),
  `dl_gruppe` int(11),
  `dl_untergruppe` int(11),
  `dl_art` varchar(255),
  `dl_preis` decimal(10,2),
  `dl_minuten` int(11),
  `dl_konto` int(11),
  `dl_anzahl` tinyint(1),
  `dl_icon` int(11),
  `dl_delete` tinyint(1) DEFAULT 0,
  `dl_steuersatz` int(11),
  `dl_infogruppe` int(11),
  `dl_provisionsgruppe` int(11),
  `dl_ausschluss` tinyint(1) DEFAULT 0,
  `dl_preiskorrektur` varchar(255),
  `dl_dataen` datetime,
  `dl_kalender_sync_kz` varchar(255),
  `dl_favorit` tinyint(1) DEFAULT 0,
  `dl_deletedate` datetime,
  PRIMARY KEY (`dl_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_gruppen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dlg_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dlg_nr` int(11),
  `dlg_bezeichnung` varchar(255),
  `dlg_damen` tinyint(1),
  `dlg_herren` tinyint(1),
  `dlg_icon` int(11),
  `dlg_delete` tinyint(1) DEFAULT 0,
  `dlg_kz` varchar(255),
  `dlg_background` int(11),
  `dlg_deletedate` datetime,
  `dlg_foreground` int(11),
  PRIMARY KEY (`dlg_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_gruppen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dlgh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dlgh_dlgsatznr` int(11),
  `dlgh_nr` int(11),
  `dlgh_bezeichnung` varchar(255),
  `dlgh_damen` tinyint(1),
  `dlgh_herren` tinyint(1),
  `dlgh_icon` int(11),
  PRIMARY KEY (`dlgh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dlh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dlh_dlsatznr` int(11),
  `dlh_nr` int(11),
  `dlh_bezeichnung` varchar(255),
  `dlh_gruppe` int(11),
  `dlh_untergruppe` int(11),
  `dlh_art` varchar(255),
  `dlh_preis` decimal(10,2),
  `dlh_minuten` int(11),
  `dlh_konto` int(11),
  `dlh_anzahl` tinyint(1),
  `dlh_icon` int(11),
  `dlh_steuersatz` int(11),
  `dlh_favorit` tinyint(1),
  PRIMARY KEY (`dlh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_pakete` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pak_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `pak_hauptleistung` int(11),
  `pak_unterleistung` int(11),
  `pak_anzahl` double,
  `pak_epreis` decimal(10,2),
  `pak_gpreis` decimal(10,2),
  `pak_posart` varchar(255),
  PRIMARY KEY (`pak_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_schluessel` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dls_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dls_bezeichnung` varchar(255),
  `dls_biosthetik` tinyint(1),
  `dls_delete` tinyint(1) DEFAULT 0,
  `dls_dlgsatznr` int(11),
  `dls_kuerzel` varchar(255),
  PRIMARY KEY (`dls_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_schluessel_zuordnung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dlsz_dlssatznr` int(11),
  `dlsz_dlsatznr` int(11)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_untergruppen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dlu_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dlu_nr` int(11),
  `dlu_grp` int(11),
  `dlu_bezeichnung` varchar(255),
  `dlu_kz` varchar(255),
  `dlu_konto` int(11),
  `dlu_icon` int(11),
  `dlu_delete` tinyint(1) DEFAULT 0,
  `dlu_deletedate` datetime,
  PRIMARY KEY (`dlu_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `dienstleistungen_untergruppen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dluh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `dluh_dlusatznr` int(11),
  `dluh_nr` int(11),
  `dluh_grp` int(11),
  `dluh_bezeichnung` varchar(255),
  `dluh_konto` int(11),
  `dluh_icon` int(11),
  PRIMARY KEY (`dluh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `faktura_vorlagen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `fvor_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `fvor_art` varchar(255),
  `fvor_delete` tinyint(1) DEFAULT 0,
  `fvor_kz` varchar(255),
  `fvor_postext` text,
  `fvor_skonto_prozent` double,
  `fvor_tage_faellig` int(11),
  `fvor_tage_skonto` int(11),
  PRIMARY KEY (`fvor_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `firmenstamm` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `fs_firmenkopf` varchar(255),
  `fs_bank` varchar(255),
  `fs_bic` varchar(255),
  `fs_bonlogo_bon` longblob,
  `fs_bonlogo_kasse` longblob,
  `fs_email` varchar(255),
  `fs_hausnummer` varchar(255),
  `fs_homepage` varchar(255),
  `fs_iban` varchar(255),
  `fs_inhaber` varchar(255),
  `fs_ort` varchar(255),
  `fs_plz` varchar(255),
  `fs_steuernummer` varchar(255),
  `fs_stnr` varchar(255),
  `fs_straße` varchar(255),
  `fs_telefax` varchar(255),
  `fs_telefon` varchar(255),
  PRIMARY KEY (`anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `icons` (
  `ico_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `ico_bezeichnung` varchar(255),
  `ico_typ` varchar(255),
  PRIMARY KEY (`ico_satznr`)
);

CREATE TABLE IF NOT EXISTS `icons_konvert` (
  `ico_konvert_art` varchar(255),
  `ico_konvert_icon` int(11),
  `ico_konvert_wert` varchar(255)
);

CREATE TABLE IF NOT EXISTS `imp_beleg` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `belegnr` int(11),
  `kdnr` int(11),
  `manr` int(11),
  `belegdatum` date,
  `neukunde` tinyint(1),
  `abgerechnet` tinyint(1),
  `zuzahlen` double
);

CREATE TABLE IF NOT EXISTS `imp_belegpos` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `belegnr` int(11),
  `position` int(11),
  `lkz` varchar(255),
  `artikelnr` varchar(255),
  `wgr` int(11),
  `bezeichnung` varchar(255),
  `lma` int(11),
  `ama` int(11),
  `epreis` decimal(10,2),
  `anzahl` int(11),
  `dluntergruppe` int(11),
  `posart` varchar(255),
  `dienstleistungsart` int(11),
  `kontonummer` int(11)
);

CREATE TABLE IF NOT EXISTS `imp_belegposunter` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `belegnr` int(11),
  `position` int(11),
  `lkz` varchar(255),
  `artikelnr` varchar(255),
  `bezeichnung` varchar(255),
  `lma` int(11),
  `ama` int(11),
  `epreis` decimal(10,2),
  `anzahl` int(11),
  `dluntergruppe` int(11),
  `posart` varchar(255),
  `dienstleistungsart` int(11)
);

CREATE TABLE IF NOT EXISTS `informationen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `inf_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `inf_gruppe` int(11),
  `inf_gruppenart` varchar(255),
  PRIMARY KEY (`inf_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `informationen_inhalt` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `infi_inf_satznr` int(11) NOT NULL,
  `infi_gruppe` int(11) NOT NULL,
  `infi_feld` int(11) NOT NULL,
  `infi_bezeichnung` varchar(255),
  `infi_inhalt` text,
  `infi_pflicht` tinyint(1) DEFAULT 0,
  `infi_gruppenart` varchar(255),
  `infi_feldart` varchar(255),
  PRIMARY KEY (`anwid`, `gesch`, `infi_inf_satznr`, `infi_gruppe`, `infi_feld`)
);

CREATE TABLE IF NOT EXISTS `informationsfelder` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `inff_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `inff_gruppe` int(11),
  `inff_bezeichnung` varchar(255),
  `inff_pflicht` tinyint(1),
  `inff_art` varchar(255),
  `inff_delete` tinyint(1) DEFAULT 0,
  `inff_uebernahme` tinyint(1),
  PRIMARY KEY (`inff_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `informationsgruppen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `infg_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `infg_bezeichnung` varchar(255),
  `infg_art` varchar(255),
  `infg_delete` tinyint(1) DEFAULT 0,
  `infg_deletedate` datetime,
  PRIMARY KEY (`infg_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `informationssteuerung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `infs_infgruppe` int(11) NOT NULL,
  `infs_fix` tinyint(1),
  `infs_buchbar` tinyint(1),
  `infs_buchart` int(11),
  `infs_zusatzeingabe` tinyint(1),
  PRIMARY KEY (`anwid`, `gesch`, `infs_infgruppe`)
);

CREATE TABLE IF NOT EXISTS `inventurbearbeitung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `inv_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `inv_aktbestand` double,
  `inv_art_wert` double,
  `inv_artikel_h` int(11),
  `inv_bestand` double,
  `inv_buchung` double,
  `inv_datum` date,
  `inv_gid` varchar(255),
  `inv_invbestand` double,
  `inv_konto_h` int(11),
  `inv_lieferant_h` int(11),
  `inv_verbucht` tinyint(1),
  `inv_warengruppe_h` int(11),
  PRIMARY KEY (`inv_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `kalender` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `kal_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `kal_datum` date,
  `kal_perssatznr` int(11),
  `kal_abw_h_satznr` int(11),
  `kal_abwbezeichnung` varchar(255),
  `kal_von` varchar(255),
  `kal_bis` varchar(255),
  `kal_von_min` int(11),
  `kal_bis_min` int(11) DEFAULT 0,
  `kal_dauer` varchar(255),
  `kal_dauer_min` int(11),
  `kal_planzeit` tinyint(1),
  `kal_eff_dauer` varchar(255),
  `kal_eff_min` int(11) DEFAULT 0,
  `kal_dauer_tage` double,
  PRIMARY KEY (`kal_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `konto` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `kto_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `kto_nr` int(11),
  `kto_bezeichnung` varchar(255),
  `kto_art` int(11),
  `kto_aktiv` tinyint(1),
  `kto_delete` tinyint(1) DEFAULT 0,
  `kto_deletedate` datetime,
  `kto_gvtyp` varchar(255) DEFAULT '',
  PRIMARY KEY (`kto_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `konto_art` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `satz_nr` int(11),
  `steuerung` varchar(255),
  UNIQUE KEY `konto_art_nr` (`anwid`, `gesch`, `satz_nr`)
);

CREATE TABLE IF NOT EXISTS `konto_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ktoh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `ktoh_ktosatznr` int(11),
  `ktoh_nr` int(11),
  `ktoh_bezeichnung` varchar(255),
  `ktoh_art` int(11),
  `ktoh_steuerung` varchar(255),
  `ktoh_gvtyp` varchar(255) DEFAULT '',
  PRIMARY KEY (`ktoh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `konvert_art_alcina` (
  `aekp` varchar(255),
  `artbez1` varchar(255),
  `artikel-nr` varchar(255),
  `avkp` varchar(255),
  `barcode` varchar(255),
  `inhalt` varchar(255),
  `warengruppe` int(11)
);

CREATE TABLE IF NOT EXISTS `konvert_art_bio` (
  `aekp` varchar(255),
  `artbez1` varchar(255),
  `artikel-nr` varchar(255),
  `avkp` varchar(255),
  `barcode` varchar(255),
  `inhalt` varchar(255),
  `warengruppe` int(11)
);

CREATE TABLE IF NOT EXISTS `konvert_art_kerastase` (
  `aekp` varchar(255),
  `artbez1` varchar(255),
  `artikel-nr` varchar(255),
  `avkp` varchar(255),
  `barcode` varchar(255),
  `inhalt` varchar(255),
  `warengruppe` int(11)
);

CREATE TABLE IF NOT EXISTS `konvert_art_loreal` (
  `aekp` varchar(255),
  `artbez1` varchar(255),
  `artikel-nr` varchar(255),
  `avkp` varchar(255),
  `barcode` varchar(255),
  `inhalt` varchar(255),
  `warengruppe` int(11)
);

CREATE TABLE IF NOT EXISTS `konvert_art_paul` (
  `aekp` varchar(255),
  `artbez1` varchar(255),
  `artikel-nr` varchar(255),
  `avkp` varchar(255),
  `barcode` varchar(255),
  `inhalt` varchar(255),
  `warengruppe` int(11)
);

CREATE TABLE IF NOT EXISTS `konvert_art_revlon` (
  `aekp` varchar(255),
  `artbez1` varchar(255),
  `artikel-nr` varchar(255),
  `avkp` varchar(255),
  `barcode` varchar(255),
  `inhalt` varchar(255),
  `warengruppe` int(11)
);

CREATE TABLE IF NOT EXISTS `memo_konvert` (
  `kdnr` int(11),
  `besuchsdatum` date,
  `feldname` varchar(255),
  `wert` text
);

CREATE TABLE IF NOT EXISTS `mwst` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `mwst_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `mwst_bezeichnung` varchar(255),
  `mwst_steuersatz` double,
  `mwst_standard` tinyint(1),
  `mwst_delete` tinyint(1) DEFAULT 0,
  PRIMARY KEY (`mwst_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `mwst_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `mwsth_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `mwsth_mwstsatznr` int(11),
  `mwsth_bezeichnung` varchar(255),
  `mwsth_steuersatz` double,
  `mwsth_standard` tinyint(1),
  PRIMARY KEY (`mwsth_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `network_clients` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `client_name` varchar(255) NOT NULL,
  `client_ip` varchar(255),
  `client_istablet` tinyint(1),
  `client_lastlogin` datetime,
  PRIMARY KEY (`anwid`, `gesch`, `client_name`)
);

CREATE TABLE IF NOT EXISTS `network_sessions` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `client_name` varchar(255),
  `sessionid` varchar(255)
);

CREATE TABLE IF NOT EXISTS `personen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pers_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `pers_nr` int(11),
  `pers_art` varchar(255),
  `pers_erstellungsdatum` date,
  `pers_thumbnail` int(11),
  `pers_delete` tinyint(1) DEFAULT 0,
  `pers_deletedate` datetime,
  `pers_dataen` datetime,
  `pers_pinhash` int(11),
  `pers_status` varchar(255),
  PRIMARY KEY (`pers_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_adressen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `adr_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `adr_art` varchar(255),
  `adr_persnr` int(11),
  `adr_anrede` varchar(255),
  `adr_vorname` varchar(255),
  `adr_nachname` varchar(255),
  `adr_straße` varchar(255),
  `adr_hausnummer` varchar(255),
  `adr_plz` varchar(255),
  `adr_ort` varchar(255),
  `adr_haupt` tinyint(1),
  PRIMARY KEY (`adr_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_arbeitszeiten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `paz_perssatznr` int(11),
  `paz_wochentag` int(11),
  `paz_kalenderwoche` int(11),
  `paz_kz_von` varchar(255),
  `paz_kz_bis` varchar(255),
  `paz_pause` varchar(255),
  `paz_planzeit` varchar(255),
  UNIQUE KEY `paz_tag` (`anwid`, `gesch`, `paz_perssatznr`, `paz_wochentag`, `paz_kalenderwoche`)
);

CREATE TABLE IF NOT EXISTS `personen_attachment` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pa_perssatznr` int(11),
  `pa_attsatznr` int(11)
);

CREATE TABLE IF NOT EXISTS `personen_berechtigungen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pber_perssatznr` int(11) NOT NULL,
  `pber_bereich` varchar(255) NOT NULL,
  `pber_stufe` int(11),
  PRIMARY KEY (`anwid`, `gesch`, `pber_perssatznr`, `pber_bereich`)
);

CREATE TABLE IF NOT EXISTS `personen_dl_informationen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dli_infonr` int(11),
  `dli_feldnr` int(11),
  `dli_perssatznr` int(11),
  `dli_datum` date,
  `dli_dlsatznr` int(11),
  `dli_pflicht` tinyint(1),
  `dli_uebernahme` tinyint(1),
  `dli_gruppenname` varchar(255),
  `dli_feldname` varchar(255),
  `dli_inhalt` text
);

CREATE TABLE IF NOT EXISTS `personen_fotos` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pfoto_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `pfoto_perssatznr` int(11),
  `pfoto_foto` longblob,
  `pfoto_thumbnail` int(11),
  `pfoto_zeit` datetime,
  PRIMARY KEY (`pfoto_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_geburtstage` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `geb_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `geb_persart` varchar(255),
  `geb_persnr` int(11),
  `geb_tag` int(11),
  `geb_monat` int(11),
  `geb_jahr` int(11),
  `geb_datum` date,
  PRIMARY KEY (`geb_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `persh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `persh_perssatznr` int(11),
  `persh_anrede` varchar(255),
  `persh_vorname` varchar(255),
  `persh_nachname` varchar(255),
  `persh_straße` varchar(255),
  `persh_hausnummer` varchar(255),
  `persh_plz` varchar(255),
  `persh_ort` varchar(255),
  PRIMARY KEY (`persh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_kontaktdaten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `kont_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `kont_art` varchar(255),
  `kont_persnr` int(11),
  `kont_telefon1` varchar(255),
  `kont_telefon2` varchar(255),
  `kont_fax` varchar(255),
  `kont_email` varchar(255),
  `kont_homepage` varchar(255),
  `kont_mobil` varchar(255),
  PRIMARY KEY (`kont_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_kunde_info` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `inf_kd_satznr` int(11) NOT NULL,
  `inf_sb_satznr` int(11),
  `inf_dl_rabatt` int(11),
  `inf_empf_datum` date,
  `inf_empf_kz` varchar(255),
  `inf_empf_satznr` int(11),
  `inf_mwst` tinyint(1),
  `inf_preiskz` varchar(255),
  `inf_vk_rabatt` int(11),
  PRIMARY KEY (`anwid`, `gesch`, `inf_kd_satznr`)
);

CREATE TABLE IF NOT EXISTS `personen_planumsaetze` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ppu_perssatznr` int(11) NOT NULL,
  `ppu_art` varchar(255) NOT NULL,
  `ppu_planumsatz_ama` double,
  `ppu_dlgsatznr` int(11) NOT NULL,
  `ppu_planumsatz_lma` double,
  PRIMARY KEY (`anwid`, `gesch`, `ppu_perssatznr`, `ppu_art`, `ppu_dlgsatznr`)
);

CREATE TABLE IF NOT EXISTS `personen_provzuordnung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pprov_perssatznr` int(11),
  `pprov_provsatznr` int(11)
);

CREATE TABLE IF NOT EXISTS `personen_schluessel` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ps_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `ps_gruppe` int(11),
  `ps_bezeichnung` varchar(255),
  `ps_delete` tinyint(1) DEFAULT 0,
  `ps_deletedate` date,
  PRIMARY KEY (`ps_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_schluessel_gruppen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `psg_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `psg_bezeichnung` varchar(255),
  `psg_anzeigen` tinyint(1),
  `psg_fix` tinyint(1),
  `psg_sort` int(11),
  `psg_nsort` int(11),
  `psg_delete` tinyint(1) DEFAULT 0,
  `psg_deletedate` date,
  PRIMARY KEY (`psg_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `personen_schluessel_zuordnung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `psz_pers_satznr` int(11) NOT NULL,
  `psz_ps_satznr` int(11) NOT NULL,
  PRIMARY KEY (`anwid`, `gesch`, `psz_pers_satznr`, `psz_ps_satznr`)
);

CREATE TABLE IF NOT EXISTS `personen_zusatzinformationen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `persinfo_perssatznr` int(11) NOT NULL,
  `persinfo_ztartsatznr` int(11),
  `persinfo_zfakt1` int(11),
  `persinfo_zfakt2` int(11),
  `persinfo_afakt` double,
  `persinfo_urlaubsanspruch` double,
  `persinfo_resturlaubvj` double,
  `persinfo_urlaubplan` double,
  `persinfo_eintrittsdatum` date,
  `persinfo_austrittsdatum` date,
  `persinfo_bruttolohn` double,
  `persinfo_code` varchar(255),
  `persinfo_letztermailversand` datetime,
  `persinfo_lief_kdnr` varchar(255),
  `persinfo_lief_preisliste` int(11),
  `persinfo_notiz` text,
  `persinfo_online_id` varchar(255),
  `persinfo_schichtwoche` int(11),
  `persinfo_versichertennummer` varchar(255),
  `persinfo_zfeld01` varchar(255),
  `persinfo_zfeld02` varchar(255),
  `persinfo_zfeld03` varchar(255),
  `persinfo_zfeld04` varchar(255),
  `persinfo_zfeld05` varchar(255),
  `persinfo_zfeld06` varchar(255),
  `persinfo_zfeld07` varchar(255),
  `persinfo_zfeld08` varchar(255),
  `persinfo_zfeld09` varchar(255),
  `persinfo_zfeld10` varchar(255),
  `persinfo_zfeld11` varchar(255),
  `persinfo_zfeld12` varchar(255),
  `persinfo_zfeld13` varchar(255),
  `persinfo_zfeld14` varchar(255),
  `persinfo_zfeld15` varchar(255),
  `persinfo_zfeld16` varchar(255),
  `persinfo_zfeld17` varchar(255),
  `persinfo_zfeld18` varchar(255),
  `persinfo_zfeld19` varchar(255),
  PRIMARY KEY (`anwid`, `gesch`, `persinfo_perssatznr`)
);

CREATE TABLE IF NOT EXISTS `personen_zusatzinformationen_felder` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `pif_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `pif_persart` varchar(255),
  `pif_label` varchar(255),
  `pif_feldname` varchar(255),
  `pif_sort` int(11),
  PRIMARY KEY (`pif_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `provisionsabrechnung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `prov_abgerechnet` tinyint(1),
  `prov_abgerechnet_datum` date,
  `prov_ama_dl` double,
  `prov_ama_vk` double,
  `prov_attachment` int(11),
  `prov_brutto` decimal(10,2),
  `prov_gesamtlohn` decimal(10,2),
  `prov_jahr` int(11),
  `prov_lma_dl` double,
  `prov_lma_vk` double,
  `prov_monat` int(11),
  `prov_perssatznr` int(11),
  `prov_provtsatznr` int(11),
  `provabr_bruttolohn` double,
  `provabr_mitarbeiter_h` int(11),
  `provabr_provtab_h` int(11),
  `provabr_provtabname` varchar(255),
  `provabr_vondatum` date
);

CREATE TABLE IF NOT EXISTS `provisionsgruppen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `provg_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `provg_art` varchar(255),
  `provg_bezeichnung` varchar(255),
  `provg_delete` tinyint(1) DEFAULT 0,
  `provg_deletedate` datetime,
  PRIMARY KEY (`provg_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `provisionsgruppen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `provgh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `provgh_provgsatznr` int(11),
  `provgh_bezeichnung` varchar(255),
  `provgh_art` varchar(255),
  PRIMARY KEY (`provgh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `provisionstabellen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `provt_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `provt_bezeichnung` varchar(255),
  `provt_steuerung` int(11),
  `provt_delete` tinyint(1) DEFAULT 0,
  `provt_ama_art` int(11),
  `provt_lma_art` int(11),
  `provt_deletedate` datetime,
  PRIMARY KEY (`provt_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `provisionstabellen_inhalt` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `provt_provtabellensatznr` int(11),
  `provt_provgruppensatznr` int(11),
  `provt_provgruppenart` varchar(255),
  `provt_provmitarbeiterart` varchar(255),
  `provt_provisionsfrei` double,
  `provt_staffel1` double,
  `provt_staffel2` double,
  `provt_staffel3` double,
  `provt_staffel4` double,
  `provt_staffel5` double,
  `provt_prozent1` double,
  `provt_prozent2` double,
  `provt_prozent3` double,
  `provt_prozent4` double,
  `provt_prozent5` double
);

CREATE TABLE IF NOT EXISTS `rabatte` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `rab_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `rab_art` varchar(255),
  `rab_bezeichnung` varchar(255),
  `rab_ek` tinyint(1),
  `rab_minus` tinyint(1),
  `rab_prozent` double,
  `rab_mwst` tinyint(1),
  `rab_delete` tinyint(1) DEFAULT 0,
  `rab_deletedate` datetime,
  PRIMARY KEY (`rab_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `rabatte_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `rabh_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `rabh_rabsatznr` int(11),
  `rabh_art` varchar(255),
  `rabh_bezeichnung` varchar(255),
  `rabh_ek` tinyint(1),
  `rabh_minus` tinyint(1),
  `rabh_prozent` double,
  `rabh_mwst` tinyint(1),
  PRIMARY KEY (`rabh_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `rksv_dep` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `dep_typ` varchar(255),
  `dep_belegnr` int(11)
);

CREATE TABLE IF NOT EXISTS `salon_oeffnungszeiten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `so_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `so_geoeffnet` tinyint(1),
  PRIMARY KEY (`so_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `statistik_optionen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `stato_auswertung` varchar(255),
  `stato_speichername` varchar(255),
  `stato_option` varchar(255),
  `stato_wert` varchar(255)
);

CREATE TABLE IF NOT EXISTS `supportlog` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `sl_datum` date,
  `sl_text` text
);

CREATE TABLE IF NOT EXISTS `sysmessages` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `id` int(11),
  `message` text,
  `link` text,
  `caption` varchar(255),
  `isread` tinyint(1),
  `received` datetime DEFAULT CURRENT_TIMESTAMP
);

CREATE TABLE IF NOT EXISTS `textvorlage` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `tv_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `tv_modus` varchar(255),
  `tv_art` varchar(255),
  `tv_kz` varchar(255),
  `tv_inhalt` text,
  PRIMARY KEY (`tv_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `themes` (
  `theme_bezeichnung` varchar(255),
  `theme_element` varchar(255),
  `theme_r` int(11),
  `theme_g` int(11),
  `theme_b` int(11)
);

CREATE TABLE IF NOT EXISTS `thumbnails` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `thumb_id` int(11) NOT NULL AUTO_INCREMENT,
  `thumb_picture` longblob,
  PRIMARY KEY (`thumb_id`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `tse_export` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `tsee_daten` longblob,
  `tsee_datneu` datetime
);

CREATE TABLE IF NOT EXISTS `tse_sigaktionen` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `tses_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `tses_aktion` varchar(255),
  `tses_belegnr` int(11),
  `tses_belegid` int(11),
  `tses_belegart` varchar(255),
  `tses_belegdatum` date,
  `tses_error` tinyint(1),
  `tses_signiert` tinyint(1) DEFAULT 0,
  `tses_zeitpunkt` datetime,
  PRIMARY KEY (`tses_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `tse_signaturdaten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `tse_tses_satznr` int(11),
  `tse_transactionnumber` int(11),
  `tse_signaturecounter` int(11),
  `tse_transactionstart` datetime,
  `tse_transactionfinish` datetime,
  `tse_signature` text,
  `tse_qrcode` text,
  `tse_sigalgorithm` varchar(255),
  `tse_logtimeformat` varchar(255),
  `tse_serialnumber` varchar(255),
  `tse_publickey` text
);

CREATE TABLE IF NOT EXISTS `tse_tsedaten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `tsed_cert` text,
  `tsed_cert_expirationdate` date,
  `tsed_datneu` date,
  `tsed_desc` varchar(255),
  `tsed_form` varchar(255),
  `tsed_id` int(11),
  `tsed_logtimeformat` varchar(255),
  `tsed_publickey` text,
  `tsed_serialnumber` varchar(255),
  `tsed_sigalgorithm` varchar(255)
);

CREATE TABLE IF NOT EXISTS `unterschriften` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `unt_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `unt_pers_satznr` int(11),
  `unt_unterschrift` longblob,
  `unt_datum` date,
  `unt_ort` varchar(255),
  PRIMARY KEY (`unt_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `versionen_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `vh_datetime` datetime,
  `vh_modul` varchar(255) NOT NULL,
  `vh_revision` int(11) NOT NULL,
  PRIMARY KEY (`anwid`, `gesch`, `vh_modul`, `vh_revision`)
);

CREATE TABLE IF NOT EXISTS `zaehlprotokoll` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `zp_datum` date,
  `zp_nr` int(11),
  `zp_anzahl` double,
  `zp_wert` decimal(10,2),
  `zp_waehrung` varchar(255),
  `zp_gedruckt` tinyint(1) DEFAULT 0
);

CREATE TABLE IF NOT EXISTS `zaehlprotokoll_waehrung` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `zpw_art` varchar(255),
  `zpw_bezeichnung` varchar(255),
  `zpw_einheit` double,
  `zpw_nr` int(11),
  `zpw_waehrung` varchar(255),
  UNIQUE KEY `zpw_nr` (`anwid`, `gesch`, `zpw_waehrung`, `zpw_nr`)
);

CREATE TABLE IF NOT EXISTS `zahlarten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `za_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `za_aktiv` tinyint(1),
  `za_art` int(11),
  `za_background` int(11),
  `za_bezeichnung` varchar(255),
  `za_delete` tinyint(1) DEFAULT 0,
  `za_eccash` tinyint(1),
  `za_foreground` int(11),
  `za_icon` int(11),
  `za_konto` int(11),
  PRIMARY KEY (`za_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `zahlarten_art` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `zaa_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `zaa_bezeichnung` varchar(255),
  PRIMARY KEY (`zaa_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `zahlarten_historie` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `zah_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `zah_zasatznr` int(11),
  `zah_bezeichnung` varchar(255),
  `zah_konto` int(11),
  `zah_art` int(11),
  `zah_icon` int(11),
  `zah_aktiv` tinyint(1),
  `zah_artbez` varchar(255),
  PRIMARY KEY (`zah_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `zeitarten` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `ztart_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `ztart_bez` varchar(255),
  `ztart_faktor` double,
  `ztart_delete` tinyint(1) DEFAULT 0,
  `ztart_deletedate` date,
  PRIMARY KEY (`ztart_satznr`, `anwid`, `gesch`)
);

CREATE TABLE IF NOT EXISTS `zeitkonto` (
  `anwid` int(11) NOT NULL,
  `gesch` int(11) NOT NULL,
  `zk_satznr` int(11) NOT NULL AUTO_INCREMENT,
  `zk_kalsatznr` int(11),
  `zk_perssatznr` int(11),
  `zk_abwhsatznr` int(11),
  `zk_typ` varchar(255),
  `zk_status` varchar(255),
  `zk_date` datetime,
  `zk_delete` tinyint(1) DEFAULT 0,
  `zk_deletedate` datetime,
  PRIMARY KEY (`zk_satznr`, `anwid`, `gesch`)
);

-- Columns and keys added after the first version of this file: these bring a database that an
-- earlier version created up to date, and do nothing on one created above.
ALTER TABLE `konto_art` ADD UNIQUE KEY IF NOT EXISTS `konto_art_nr` (`anwid`, `gesch`, `satz_nr`);
ALTER TABLE `rksv_dep` ADD COLUMN IF NOT EXISTS `dep_belegnr` int(11);
ALTER TABLE `sysmessages` ADD COLUMN IF NOT EXISTS `received` datetime DEFAULT CURRENT_TIMESTAMP;
ALTER TABLE `zaehlprotokoll_waehrung` ADD UNIQUE KEY IF NOT EXISTS `zpw_nr` (`anwid`, `gesch`, `zpw_waehrung`, `zpw_nr`);
-- One row per staff member, weekday and shift week, the row csArbeitszeitenPause replaces; IGNORE
-- drops the repeats that saves without this key have left.
ALTER IGNORE TABLE `personen_arbeitszeiten` ADD UNIQUE KEY IF NOT EXISTS `paz_tag` (`anwid`, `gesch`, `paz_perssatznr`, `paz_wochentag`, `paz_kalenderwoche`);
ALTER TABLE `belegkopf` MODIFY COLUMN `bk_erstellzeitpunkt` datetime DEFAULT CURRENT_TIMESTAMP;
ALTER TABLE `konto` MODIFY COLUMN `kto_gvtyp` varchar(255) DEFAULT '';
ALTER TABLE `konto_historie` MODIFY COLUMN `ktoh_gvtyp` varchar(255) DEFAULT '';
