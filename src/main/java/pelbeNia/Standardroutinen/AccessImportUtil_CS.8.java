package pelbeNia.Standardroutinen;

import privalix.CBasis;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.HashMap;
import java.util.logging.Level;

public class AccessImportUtil_CS {

    /**
     * Count of memo rows that failed to convert. Shown code only increments it and never resets
     * it.
     */
    public static int errorNum;
    /**
     * Caches from source satznr to history satznr, kept for the life of the class. The key is the
     * satznr alone; anwid and gesch are not part of it.
     */
    private static final HashMap<Integer, Integer> ARTIKEL_HISTO = new HashMap<Integer, Integer>();
    private static final HashMap<Integer, Integer> WGR_HISTO = new HashMap<Integer, Integer>();
    private static final HashMap<Integer, Integer> KONTO_HISTO = new HashMap<Integer, Integer>();

    /**
     * Maps a group ID from the Access data to the matching infg_satznr through the shared group
     * name. Both lookups assume a row exists; with none, reading the column fails with an
     * exception.
     */
    private static int getInfoGrpSatzNrByGID(int gid) throws Exception {

        String sqlSelectInfoGruppeID = "SELECT * from Infogruppen WHERE ID=" + gid;
        ResultSet resGruppe = AccessDBConnection.GetRecordset(sqlSelectInfoGruppeID);
        resGruppe.next();
        String grpBez = resGruppe.getString("Bezeichnung");
        MySQLConnection.CloseRecordset(resGruppe);
        String sqlSelectInfoGruppeSatzNrBez = "SELECT infg_satznr FROM informationsgruppen WHERE anwid=? AND gesch=? AND infg_bezeichnung=?";
        PreparedStatement psSelectInfoGrpSatzNrBez = MySQLConnection.GetStatement(sqlSelectInfoGruppeSatzNrBez);
        psSelectInfoGrpSatzNrBez.setInt(1, CBasis.anwid);
        psSelectInfoGrpSatzNrBez.setInt(2, CBasis.gesch);
        psSelectInfoGrpSatzNrBez.setString(3, grpBez);
        ResultSet resGrpSatzNr = psSelectInfoGrpSatzNrBez.executeQuery();
        resGrpSatzNr.next();
        int grpSatzNr = resGrpSatzNr.getInt("infg_satznr");
        MySQLConnection.CloseRecordset(resGrpSatzNr);
        return grpSatzNr;
    }

    public static void importMemosAlt() throws Exception {

        Connection mysqlCon = MySQLConnection.GetConnection();

        // The earliest receipt date of this anwid/gesch is the lower bound for the visit dates
        // copied below.
        String sqlBelegDatum = "SELECT min(bk_belegdatum) FROM belegkopf WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet resBelegDatum = MySQLConnection.GetRecordset(sqlBelegDatum);
        resBelegDatum.next();
        java.sql.Date minBelegDatum = resBelegDatum.getDate(1);
        MySQLConnection.CloseRecordset(resBelegDatum);

        Connection accCon = AccessDBConnection.getConnection("MEMO");
        ResultSet resTables = accCon.getMetaData().getTables(null, null, null, null);
        while (resTables.next()) {
            String tblName = resTables.getString("TABLE_NAME");

            DBImportUtil.LOGGER.info(tblName);

            boolean hatKdnr = false;
            boolean hatBesuchsdatum = false;
            // Column names are matched case-insensitively, so KdNr and kdnr count the same.
            ResultSet resColumns = accCon.getMetaData().getColumns(null, null, tblName, null);
            while (resColumns.next()) {
                String colName = resColumns.getString("COLUMN_NAME");
                if (colName.equalsIgnoreCase("kdnr")) {
                    hatKdnr = true;
                }
                if (colName.equalsIgnoreCase("besuchsdatum")) {
                    hatBesuchsdatum = true;
                }
            }
            resColumns.close();

            // Tables with both kdnr and besuchsdatum are copied field by field into memo_konvert.
            // Tables with only kdnr are appended to the customer's note. Tables without kdnr are
            // ignored.
            if (hatKdnr == true && hatBesuchsdatum == true) {

                String sql = "SELECT * FROM " + tblName;
                ResultSet res = AccessDBConnection.GetRecordset("MEMO", sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSetMetaData meta = res.getMetaData();

                String sqlMemoInsert = "INSERT INTO memo_konvert (kdnr, besuchsdatum, feldname, wert) VALUES (?,?,?,?)";
                PreparedStatement ps = mysqlCon.prepareStatement(sqlMemoInsert);
                while (res.next()) {
                    Integer kdnr = res.getInt("KdNr");
                    java.sql.Date besuchsdatum = res.getDate("Besuchsdatum");
                    // Rows with no visit date, or one before the earliest receipt of this
                    // anwid/gesch, are skipped. The later conversion links memo fields to receipts
                    // of the same date, so such rows would have nothing to attach to.
                    if (besuchsdatum == null || besuchsdatum.compareTo(minBelegDatum) < 0) {
                        continue;
                    }
                    // JDBC columns are numbered from 1, hence i + 1.
                    for (int i = 0; i < meta.getColumnCount(); i++) {
                        String colName = meta.getColumnName(i + 1);
                        if (!colName.equalsIgnoreCase("kdnr") && !colName.equalsIgnoreCase("besuchsdatum")) {
                            Object value = res.getObject(colName);
                            // Null values, empty strings and a lone "." are treated as no entry
                            // and not copied.
                            if (value != null && !value.toString().isEmpty() && !value.toString().equals(".")) {
                                ps.setInt(1, kdnr);
                                ps.setDate(2, besuchsdatum);
                                ps.setString(3, colName);
                                ps.setObject(4, value);
                                ps.execute();
                            }
                        }
                    }
                }
                res.close();
                ps.close();
            }

            if (hatKdnr == true && hatBesuchsdatum == false) {

                String sql = "SELECT * FROM " + tblName;
                ResultSet res = AccessDBConnection.GetRecordset("MEMO", sql, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
                ResultSetMetaData meta = res.getMetaData();
                while (res.next()) {
                    Integer kdnr = res.getInt("KdNr");
                    // The person number is looked up once per source row and used for both the
                    // select and the write below.
                    int persSatzNr = DBImportUtil.getPersonSatznr(kdnr, "k");
                    StringBuilder notizAdd = new StringBuilder();
                    for (int i = 0; i < meta.getColumnCount(); i++) {
                        String colName = meta.getColumnName(i + 1);
                        if (!colName.equalsIgnoreCase("kdnr")) {
                            String value = res.getString(colName);
                            if (value != null && !value.isEmpty()) {
                                // Each non-empty column adds a block of its name, a colon, a line
                                // break, the value and another line break. For example, Farbe with
                                // the value blond gives "Farbe:\nblond\n".
                                notizAdd.append(colName).append(":\n").append(value).append("\n");
                            }
                        }
                    }
                    if (!notizAdd.toString().isEmpty()) {
                        String sqlSelectZusatzinfo = "select * from personen_zusatzinformationen where anwid = ? and gesch = ? and persinfo_perssatznr = ?";
                        PreparedStatement psSelectZusatzinfo = MySQLConnection.GetStatement(sqlSelectZusatzinfo);
                        psSelectZusatzinfo.setInt(1, CBasis.anwid);
                        psSelectZusatzinfo.setInt(2, CBasis.gesch);
                        psSelectZusatzinfo.setInt(3, persSatzNr);
                        ResultSet rsZusatzinfo = psSelectZusatzinfo.executeQuery();
                        // One personen_zusatzinformationen row per person: update it if it exists,
                        // otherwise insert it.
                        if (rsZusatzinfo.next()) {
                            String notizAlt = rsZusatzinfo.getString("persinfo_notiz");
                            String notizNeu;
                            if (notizAlt != null) {
                                // The existing note is kept and the new block follows after a
                                // blank line. Importing the same table again appends the same text
                                // a second time.
                                notizNeu = notizAlt + "\n\n" + notizAdd.toString();
                            } else {
                                notizNeu = notizAdd.toString();
                            }
                            String sqlUpdate = "update personen_zusatzinformationen set persinfo_notiz = ? where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
                            PreparedStatement psUpdate = MySQLConnection.GetStatement(sqlUpdate);
                            psUpdate.setString(1, notizNeu);
                            psUpdate.setInt(2, CBasis.anwid);
                            psUpdate.setInt(3, CBasis.gesch);
                            psUpdate.setInt(4, persSatzNr);
                            psUpdate.execute();
                            psUpdate.close();
                        } else {
                            String sqlInsert = "insert into personen_zusatzinformationen (anwid,gesch,persinfo_perssatznr,persinfo_notiz)\n"
                                    + "values (?,?,?,?);";
                            PreparedStatement psInsert = MySQLConnection.GetStatement(sqlInsert);
                            psInsert.setInt(1, CBasis.anwid);
                            psInsert.setInt(2, CBasis.gesch);
                            psInsert.setInt(3, persSatzNr);
                            psInsert.setString(4, notizAdd.toString());
                            psInsert.execute();
                            psInsert.close();
                        }
                        MySQLConnection.CloseRecordset(rsZusatzinfo);
                    }
                }
                res.close();

            }

        }
        MySQLConnection.CloseRecordset(resTables);
    }

    private static void konvertMemosAlt() throws Exception {

        Connection mysqlCon = MySQLConnection.GetConnection();
        int kdnr = -1;
        java.sql.Date besuchsdatum = null;
        int infoSatznr = -1;
        int feldNummer = 1;

        String sqlInfoInhaltInsert = "INSERT INTO informationen_inhalt (anwid, gesch, infi_inf_satznr, infi_gruppe, infi_feld, infi_bezeichnung, infi_inhalt, infi_pflicht, infi_gruppenart, infi_feldart) VALUES (?,?,?,?,?,?,?,?,?,?)";
        PreparedStatement psInfoInhaltInsert = mysqlCon.prepareStatement(sqlInfoInhaltInsert);

        String sqlInfoSatznr = "SELECT max(inf_satznr) FROM informationen WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        PreparedStatement psInfoSatznr = mysqlCon.prepareCall(sqlInfoSatznr);

        // The group change check below relies on this ordering. It keeps all rows of one customer
        // and visit date next to each other, so each pair gets exactly one informationen record.
        String sqlMemoKonvert = "SELECT * FROM memo_konvert ORDER BY besuchsdatum, kdnr";
        ResultSet resMemoKonvert = MySQLConnection.GetRecordset(sqlMemoKonvert, ResultSet.TYPE_SCROLL_INSENSITIVE, ResultSet.CONCUR_READ_ONLY);
        while (resMemoKonvert.next()) {

            String rowString = DBImportUtil.currentRowToString(resMemoKonvert);

            try {
                Integer kdnrNeu = resMemoKonvert.getInt("kdnr");
                java.sql.Date besuchsdatumNeu = resMemoKonvert.getDate("besuchsdatum");
                String feldName = resMemoKonvert.getString("feldname");
                // Field name and content are cut to 200 characters. A null value throws at
                // length(). The catch block logs that row and counts it.
                if (feldName.length() > 200) {
                    feldName = feldName.substring(0, 200);
                }
                String inhalt = resMemoKonvert.getString("wert");
                if (inhalt.length() > 200) {
                    inhalt = inhalt.substring(0, 200);
                }

                // New customer/visit combination: create a new information record and link it to the matching receipt positions
                if (!kdnrNeu.equals(kdnr) || !besuchsdatumNeu.equals(besuchsdatum)) {

                    kdnr = kdnrNeu;
                    besuchsdatum = besuchsdatumNeu;

                    // Field numbers restart at 1 for each new information record and go up by one
                    // per stored field.
                    feldNummer = 1;

                    String sqlInfoInsert = "INSERT INTO informationen (anwid, gesch, inf_gruppe, inf_gruppenart) VALUES (?,?,?,?)";
                    PreparedStatement ps = mysqlCon.prepareStatement(sqlInfoInsert);

                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    // Group 100 and group kind "DL" are also written to every informationen_inhalt
                    // row below, so both sides must stay in step.
                    ps.setInt(3, 100);
                    ps.setString(4, "DL");
                    ps.execute();
                    ps.close();

                    // The highest inf_satznr for this anwid/gesch is taken as the record inserted
                    // just above. The positions and field rows below are linked to that number.
                    psInfoSatznr.execute();
                    ResultSet resInfoSatznr = psInfoSatznr.getResultSet();
                    resInfoSatznr.next();
                    infoSatznr = resInfoSatznr.getInt(1);
                    resInfoSatznr.close();

                    // Only positions with a nonzero bp_h_dl get the info. They are found through
                    // the customer number (pers_nr via the person history) and a receipt date
                    // equal to the visit date.
                    String sqlBPUpdate = "UPDATE belegposition SET bp_info=? WHERE bp_h_dl <> 0 AND bp_belegnr IN (SELECT bk_belegnr "
                            + "FROM belegkopf bk JOIN personen_historie ph "
                            + "ON bk.bk_h_kunde=ph.persh_satznr "
                            + "JOIN personen pers ON ph.persh_perssatznr=pers.pers_satznr "
                            + "WHERE pers.pers_nr=? AND bk.bk_belegdatum=? AND bk.anwid=? AND bk.gesch=?)";

                    ps = mysqlCon.prepareStatement(sqlBPUpdate);
                    ps.setInt(1, infoSatznr);
                    ps.setInt(2, kdnr);
                    ps.setDate(3, besuchsdatum);
                    ps.setInt(4, CBasis.anwid);
                    ps.setInt(5, CBasis.gesch);
                    ps.execute();
                    ps.close();
                }

                psInfoInhaltInsert.setInt(1, CBasis.anwid);
                psInfoInhaltInsert.setInt(2, CBasis.gesch);
                psInfoInhaltInsert.setInt(3, infoSatznr);
                psInfoInhaltInsert.setInt(4, 100);
                psInfoInhaltInsert.setInt(5, feldNummer);
                psInfoInhaltInsert.setString(6, feldName);
                psInfoInhaltInsert.setString(7, inhalt);
                psInfoInhaltInsert.setBoolean(8, false);
                psInfoInhaltInsert.setString(9, "DL");
                psInfoInhaltInsert.setString(10, "TEXT");
                psInfoInhaltInsert.execute();

                feldNummer++;
            } catch (Exception ex) {
                DBImportUtil.LOGGER.log(Level.SEVERE, "Fehler bei Import von Memos - Datensatz:" + rowString, ex);
                errorNum++;
            }
        }

        psInfoInhaltInsert.close();
        MySQLConnection.CloseRecordset(resMemoKonvert);
    }

    /**
     * Gibt die Historiennummer einer Warengruppe zurück. Existiert noch keine Historie, wird sie aus den aktuellen
     * Daten der Warengruppe angelegt.
     *
     * @param wgr_satznr Satznummer der Warengruppe
     * @return Satznummer der Historie oder 0, wenn die Warengruppe nicht gefunden wurde
     * @throws Exception bei Datenbankfehlern
     */
    private static int getWGRHistorie(Integer wgr_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        // Both found and newly created histories are cached, so each warengruppe is looked up in
        // the database at most once.
        if (WGR_HISTO.containsKey(wgr_satznr)) {
            return WGR_HISTO.get(wgr_satznr);
        }

        String sql = "SELECT * FROM artikel_warengruppen_historie WHERE wgrh_wgrsatznr=" + wgr_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt("wgrh_satznr");
            MySQLConnection.CloseRecordset(rs);
            WGR_HISTO.put(wgr_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM artikel_warengruppen AS wgr INNER JOIN artikel_warengruppen_art AS wgrart ON wgr.wgr_art=wgrart.wart_satznr AND wgr.anwid=wgrart.anwid AND wgr.gesch=wgrart.gesch "
                + "WHERE wgr_satznr=" + wgr_satznr + " AND wgr.anwid=" + CBasis.anwid + " AND wgr.gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            PreparedStatement neu = mySqlCon.prepareStatement(
                    "Insert Into artikel_warengruppen_historie (anwid, gesch, wgrh_wgrsatznr, wgrh_nr, wgrh_bezeichnung, wgrh_konto, wgrh_art, wgrh_artnr, wgrh_artbezeichnung)"
                    + " values (?,?,?,?,?,?,?,?,?)"
            );

            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.setInt(3, rs.getInt("wgr_satznr"));
            neu.setInt(4, rs.getInt("wgr_nr"));
            neu.setString(5, rs.getString("wgr_bezeichnung"));
            neu.setInt(6, rs.getInt("wgr_konto"));
            neu.setInt(7, rs.getInt("wgr_art"));
            neu.setInt(8, rs.getInt("wart_nr"));
            neu.setString(9, rs.getString("wart_bezeichnung"));
            neu.execute();
            neu.close();
        } else {
            return 0;
        }

        MySQLConnection.CloseRecordset(rs);

        // The history just inserted is taken to be the one with the highest wgrh_satznr for this
        // anwid/gesch.
        sql = "SELECT MAX(wgrh_satznr) FROM artikel_warengruppen_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            WGR_HISTO.put(wgr_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        return 0;
    }

    private static int getKontoHistorie(Integer kto_satznr) throws Exception {
        Connection mySqlCon = MySQLConnection.GetConnection();

        if (KONTO_HISTO.containsKey(kto_satznr)) {
            return KONTO_HISTO.get(kto_satznr);
        }

        String sql = "SELECT * FROM konto_historie WHERE ktoh_ktosatznr=" + kto_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt("ktoh_satznr");
            MySQLConnection.CloseRecordset(rs);
            KONTO_HISTO.put(kto_satznr, satznr);
            return satznr;
        }
        MySQLConnection.CloseRecordset(rs);

        // Account 0 gets no history and returns 0. This result is not cached.
        if (kto_satznr == 0) {
            return 0;
        }

        // The join with konto_art supplies the Steuerung value stored in the history.
        sql = "SELECT * FROM konto INNER JOIN konto_art ON konto.kto_art=konto_art.satz_nr AND konto.anwid=konto_art.anwid AND konto.gesch=konto_art.gesch "
                + "WHERE kto_satznr=" + kto_satznr + " AND konto.anwid=" + CBasis.anwid + " AND konto.gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        // Every row matching the join is inserted. The MAX lookup below then returns the last one
        // written.
        while (rs.next()) {
            PreparedStatement neu = mySqlCon.prepareStatement(
                    "Insert Into konto_historie (anwid, gesch, ktoh_ktosatznr, ktoh_nr, ktoh_bezeichnung, ktoh_art, ktoh_steuerung)"
                    + " values (?,?,?,?,?,?,?)"
            );

            neu.setInt(1, CBasis.anwid);
            neu.setInt(2, CBasis.gesch);
            neu.setInt(3, rs.getInt("kto_satznr"));
            neu.setInt(4, rs.getInt("kto_nr"));
            neu.setString(5, rs.getString("kto_bezeichnung"));
            neu.setInt(6, rs.getInt("kto_art"));
            neu.setString(7, rs.getString("Steuerung"));
            neu.execute();
            neu.close();
        }

        MySQLConnection.CloseRecordset(rs);

        // The newest ktoh_satznr for this anwid/gesch is taken as the history just created.
        sql = "SELECT MAX(ktoh_satznr) FROM konto_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            KONTO_HISTO.put(kto_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        return 0;
    }

    private static int getArtikelHistorie(Integer art_satznr) throws Exception {

        Connection mySqlCon = MySQLConnection.GetConnection();

        if (ARTIKEL_HISTO.containsKey(art_satznr)) {
            return ARTIKEL_HISTO.get(art_satznr);
        }

        String sql = "SELECT * FROM artikel_historie WHERE arth_artsatznr=" + art_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt("arth_satznr");
            MySQLConnection.CloseRecordset(rs);
            ARTIKEL_HISTO.put(art_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        sql = "SELECT * FROM artikel WHERE art_satznr=" + art_satznr + " AND anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        // Unlike the other history lookups, there is no branch for a missing article. The insert
        // reads the columns of the first row directly.
        rs.next();

        PreparedStatement neu = mySqlCon.prepareStatement("INSERT INTO artikel_historie (anwid, gesch, arth_artsatznr, arth_nr, arth_barcode, arth_bezeichnung, arth_inhalt, arth_vpe, " +
                "arth_gebinde, arth_lieferant, arth_warengruppe, arth_methode, arth_ekp, arth_vkp, arth_ktoeingang, arth_ktoausgang, " +
                "arth_steuersatz, arth_etikettendruck, arth_bestandspflege) " +
                "VALUES (?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?, ?, ?, " +
                "?, ?, ?, ?, ?)");
        neu.setInt(1, CBasis.anwid);
        neu.setInt(2, CBasis.gesch);
        neu.setInt(3, rs.getInt("art_satznr"));
        neu.setString(4, rs.getString("art_nr"));
        neu.setString(5, rs.getString("art_barcode"));
        neu.setString(6, rs.getString("art_bezeichnung"));
        neu.setString(7, rs.getString("art_inhalt"));
        neu.setString(8, rs.getString("art_vpe"));
        neu.setString(9, rs.getString("art_gebinde"));
        neu.setInt(10, rs.getInt("art_lieferant"));
        neu.setInt(11, rs.getInt("art_warengruppe"));
        neu.setInt(12, rs.getInt("art_methode"));
        neu.setDouble(13, rs.getDouble("art_ekp"));
        neu.setDouble(14, rs.getDouble("art_vkp"));
        neu.setInt(15, rs.getInt("art_ktoeingang"));
        neu.setInt(16, rs.getInt("art_ktoausgang"));
        neu.setInt(17, rs.getInt("art_steuersatz"));
        neu.setBoolean(18, rs.getBoolean("art_etikettendruck"));
        neu.setBoolean(19, rs.getBoolean("art_bestandspflege"));
        neu.execute();
        neu.close();

        MySQLConnection.CloseRecordset(rs);

        // The highest arth_satznr for this anwid/gesch is taken as the history row inserted above.
        sql = "SELECT MAX(arth_satznr) FROM artikel_historie WHERE anwid=" + CBasis.anwid + " AND gesch=" + CBasis.gesch;
        rs = MySQLConnection.GetRecordset(sql);
        if (rs.next()) {
            int satznr = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            ARTIKEL_HISTO.put(art_satznr, satznr);
            return satznr;
        }

        MySQLConnection.CloseRecordset(rs);

        return 0;
    }
}
