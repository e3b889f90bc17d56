-- Rows a fresh install needs that the code reads and never writes: the structure number that
-- CBasis checks at start, and the firm (branch) of ANWID 1 / GESCH 1.
-- berechtigungen stays empty: the licence permissions come from a licence, not from here.
INSERT IGNORE INTO db_version (db_struktur_version, p_version, db_struktur_updatetime) VALUES (73, 0, NOW());
INSERT IGNORE INTO firmenstamm (anwid, gesch, fs_firmenkopf) VALUES (1, 1, 'Salon');
