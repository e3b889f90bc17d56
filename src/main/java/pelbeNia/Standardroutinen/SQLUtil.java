/*
 * Static helpers that run SQL for the current client and branch held in CBasis.anwid and
 * CBasis.gesch. One method rebuilds a session temporary table of article record numbers up to a
 * stocktaking date. Another switches the VAT rates between 19/7 and 16/5 percent in one
 * transaction and rescales stored prices. A third carries each employee's unused leave into the
 * new calendar year the first time it runs in that year, then advances the stored business year;
 * the last lists a table's column names. Statements come from MySQLConnection.GetStatement and
 * settings go through CConfig.
 */
package pelbeNia.Standardroutinen;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.data.mitarbeiter_data;

import java.sql.Connection;
import java.sql.Date;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class SQLUtil {

    /**
     * Mode values for mwstAenderung: 0 lowers the rates from 19 and 7 to 16 and 5 percent, 1
     * raises them from 16 and 5 back to 19 and 7; any other value makes that method return false
     * without touching the database.
     */
    public static final int MWST_AEN_19ZU16 = 0;
    public static final int MWST_AEN_16ZU19 = 1;

    /**
     * Erstellt die temporäre Tabelle temp_inventurartikel neu und füllt sie
     * mit den Artikeln aus Belegen bis zum Inventurdatum.
     *
     * @param invDatumStr
     * @throws java.sql.SQLException
     */
    public static void refreshInvTempTable(String invDatumStr) throws SQLException {
        //iv Temp Tabelle neu erstellen
        String sqlDropTempTable = "DROP TEMPORARY TABLE IF EXISTS temp_inventurartikel";
        // The drop comes first because CREATE TEMPORARY TABLE without IF NOT EXISTS fails when the
        // table still exists from an earlier call in the same MySQL session; temporary tables are
        // visible only to the connection that created them.
        PreparedStatement psDropTempTable = MySQLConnection.GetStatement(sqlDropTempTable);
        psDropTempTable.execute();
        psDropTempTable.close();

        String sqlTempTable = "CREATE TEMPORARY TABLE temp_inventurartikel(artikel_h_satznr int)";
        PreparedStatement psTempTable = MySQLConnection.GetStatement(sqlTempTable);
        psTempTable.execute();
        psTempTable.close();

        Date invDatum = DateUtil.String2sqlDate(invDatumStr);

        //Artikel aus Belegen bis zum Inventurdatum eintragen
        String sqlUpdateTempTable = "INSERT INTO temp_inventurartikel SELECT bp_h_artikel FROM belegposition "
                + "JOIN belegkopf ON belegposition.anwid=belegkopf.anwid AND belegposition.gesch=belegkopf.gesch "
                + "AND belegposition.bp_belegnr=belegkopf.bk_belegnr "
                + "WHERE bp_h_artikel <> 0 AND belegkopf.bk_belegdatum <= ? AND belegkopf.anwid = " + CBasis.anwid + " AND belegkopf.gesch = " + CBasis.gesch;

        // One row is inserted per document position, so an article on several documents appears
        // several times; positions with article 0 are skipped, and only documents of this client
        // and branch dated on or before the stocktaking date count.
        PreparedStatement psUpdateTempTable = MySQLConnection.GetStatement(sqlUpdateTempTable);
        psUpdateTempTable.setDate(1, invDatum);
        psUpdateTempTable.execute();
        psUpdateTempTable.close();

    }

    /**
     * Änderungsscript für MWST
     *
     * @param modus - Konstante welche Erhöhung oder Senkung
     * @param preisAenderungDL
     * @param preisAenderungArt
     * @param bonPreise
     * @param kontBez
     * @return boolean
     * @throws Exception
     */
    public static boolean mwstAenderung(int modus, boolean preisAenderungDL, boolean preisAenderungArt, boolean bonPreise, boolean kontBez) throws Exception {
        // The four rates stay 0 unless modus matches one of the two constants; the check on
        // mwstAltNormal below relies on that to reject unknown modes.
        int mwstNeuVermindert = 0;
        int mwstNeuNormal = 0;
        int mwstAltVermindert = 0;
        int mwstAltNormal = 0;

        switch (modus) {
            case MWST_AEN_19ZU16:
                mwstAltNormal = 19;
                mwstAltVermindert = 7;
                mwstNeuNormal = 16;
                mwstNeuVermindert = 5;
                break;
            case MWST_AEN_16ZU19:
                mwstAltNormal = 16;
                mwstAltVermindert = 5;
                mwstNeuNormal = 19;
                mwstNeuVermindert = 7;
                break;
        }

        if (mwstAltNormal == 0) {
            return false;
        }

        Connection con;
        con = MySQLConnection.GetConnection();

        PreparedStatement psMWST = null;
        PreparedStatement psArt = null;
        PreparedStatement psDL = null;
        PreparedStatement psPak = null;
        PreparedStatement psPakU = null;
        PreparedStatement psKont = null;

        ResultSet rsCheck;

        //check ob Steuersätze vorhanden
        String sqlCheck = "select count(*) from mwst where anwid=? and gesch=? and mwst_steuersatz=?";
        // Only the old standard rate is checked: if no mwst row of this client and branch still
        // carries it, the change is taken as already done and the user is warned instead of
        // applying it twice.
        PreparedStatement pscheck = MySQLConnection.GetStatement(sqlCheck);
        pscheck.setInt(1, CBasis.anwid);
        pscheck.setInt(2, CBasis.gesch);
        pscheck.setDouble(3, mwstAltNormal);
        rsCheck = pscheck.executeQuery();
        rsCheck.next();
        int count = rsCheck.getInt(1);

        if (count <= 0) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "In der Datenbank wurde kein Standardsteuersatz von " + mwstAltNormal
                    + "% gefunden.\nBitte überprüfen Sie, ob die Änderung bereits durchgeführt wurde!", "Steuersatzänderung", JOptionPane.WARNING_MESSAGE);
            return false;
        }

        try {
            // Auto-commit is switched off on the connection from GetConnection so the following
            // updates are committed together or rolled back on any exception; the finally block
            // switches it back on.
            con.setAutoCommit(false);

            //Steuersätze ändern
            String sqlMwst = "update mwst set "
                    + "mwst_bezeichnung=replace(mwst_bezeichnung, ?, ?), "
                    + "mwst_steuersatz=? "
                    + "where anwid=? and gesch=? and mwst_steuersatz=?";
            psMWST = MySQLConnection.GetStatement(sqlMwst);
            //normale MWST
            psMWST.setString(1, String.valueOf(mwstAltNormal));
            psMWST.setString(2, String.valueOf(mwstNeuNormal));
            psMWST.setDouble(3, mwstNeuNormal);
            psMWST.setInt(4, CBasis.anwid);
            psMWST.setInt(5, CBasis.gesch);
            psMWST.setDouble(6, mwstAltNormal);
            psMWST.execute();

            //verminderte MWST
            psMWST.setString(1, String.valueOf(mwstAltVermindert));
            psMWST.setString(2, String.valueOf(mwstNeuVermindert));
            psMWST.setDouble(3, mwstNeuVermindert);
            psMWST.setInt(4, CBasis.anwid);
            psMWST.setInt(5, CBasis.gesch);
            psMWST.setDouble(6, mwstAltVermindert);
            psMWST.execute();

            // When kontBez is set, account labels of this client and branch are rewritten the same
            // way, by text replacement only.
            if (kontBez) {
                //Bezeichnung in Kontenrahmen ändern
                String sqlKont = "update konto set "
                        + "kto_bezeichnung=replace(kto_bezeichnung, ?, ?) "
                        + "where anwid=? and gesch=?";
                psKont = MySQLConnection.GetStatement(sqlKont);
                //normale MWST
                psKont.setString(1, String.valueOf(mwstAltNormal));
                psKont.setString(2, String.valueOf(mwstNeuNormal));
                psKont.setInt(3, CBasis.anwid);
                psKont.setInt(4, CBasis.gesch);
                psKont.execute();

                //verminderte MWST
                psKont.setString(1, String.valueOf(mwstAltVermindert));
                psKont.setString(2, String.valueOf(mwstNeuVermindert));
                psKont.setInt(3, CBasis.anwid);
                psKont.setInt(4, CBasis.gesch);
                psKont.execute();
            }

            //bei Dienstleistungen und Artikel Preisumrechnung durchführen
            double faktorAltNormal = 1 + ((double) mwstAltNormal) / 100;
            double faktorNeuNormal = 1 + (double) mwstNeuNormal / 100;

            double faktorAltVermindert = 1 + (double) mwstAltVermindert / 100;
            double faktorNeuVermindert = 1 + (double) mwstNeuVermindert / 100;

            if (preisAenderungDL) {
                //Preise für Dienstleistungen umrechnen
                String sqlDL = "update dienstleistungen "
                        + "set dl_preis=round((dl_preis * ?/?),2), dl_dataen=now() "
                        + "where anwid=? and gesch=? and dl_art='E' and dl_steuersatz in (select mwst_satznr from mwst where anwid=? and gesch=? and mwst_steuersatz=?)";
                // Only single services with dl_art 'E' are rescaled by their own rate; package
                // services with dl_art 'P' are recomputed further down from their positions.
                psDL = MySQLConnection.GetStatement(sqlDL);
                psDL.setDouble(1, faktorNeuNormal);
                psDL.setDouble(2, faktorAltNormal);
                psDL.setInt(3, CBasis.anwid);
                psDL.setInt(4, CBasis.gesch);
                psDL.setInt(5, CBasis.anwid);
                psDL.setInt(6, CBasis.gesch);
                // The subquery selects tax records by the new rate because the mwst rows were
                // already rewritten above; the price updates therefore have to run after the rate
                // updates, or no tax record would match.
                psDL.setInt(7, mwstNeuNormal);
                psDL.execute();

                psDL.setDouble(1, faktorNeuVermindert);
                psDL.setDouble(2, faktorAltVermindert);
                psDL.setInt(3, CBasis.anwid);
                psDL.setInt(4, CBasis.gesch);
                psDL.setInt(5, CBasis.anwid);
                psDL.setInt(6, CBasis.gesch);
                psDL.setInt(7, mwstNeuVermindert);
                psDL.execute();

                //einzelne Positionen von Paketen berechnen/setzen
                String sqlPakU = "update dienstleistungen_pakete "
                        + "set pak_epreis=round((pak_epreis * ?/?),2), pak_gpreis=round((pak_gpreis * ?/?),2) "
                        + "where anwid=? and gesch=?";
                // Every package position of this client and branch is rescaled with the
                // standard-rate factor, whatever the rate of the service it belongs to.
                psPakU = MySQLConnection.GetStatement(sqlPakU);
                psPakU.setDouble(1, faktorNeuNormal);
                psPakU.setDouble(2, faktorAltNormal);
                psPakU.setDouble(3, faktorNeuNormal);
                psPakU.setDouble(4, faktorAltNormal);
                psPakU.setInt(5, CBasis.anwid);
                psPakU.setInt(6, CBasis.gesch);
                psPakU.execute();

                //Gesamtpreis für Pakete berechnen/setzen
                String sqlPak = "update dienstleistungen "
                        + "set dl_preis=(select sum(pak_gpreis) from dienstleistungen_pakete where anwid=? and gesch=? "
                        + "and pak_hauptleistung=dl_satznr) "
                        + "where anwid=? and gesch=? and dl_art='P'";
                // Each package service then gets the sum of its positions' pak_gpreis, matched by
                // pak_hauptleistung, so this must follow the position update; for a package
                // without positions SQL sum yields NULL.
                psPak = MySQLConnection.GetStatement(sqlPak);
                psPak.setInt(1, CBasis.anwid);
                psPak.setInt(2, CBasis.gesch);
                psPak.setInt(3, CBasis.anwid);
                psPak.setInt(4, CBasis.gesch);
                psPak.execute();
            }

            if (preisAenderungArt) {
                //Preise für Artikel umrechnen
                String sqlArt = "update artikel "
                        + "set art_vkp=round((art_vkp * ?/?),2), art_dataen=now() "
                        + "where anwid=? and gesch=? and art_steuersatz in (select mwst_satznr from mwst where anwid=? and gesch=? and mwst_steuersatz=?)";
                // Article sale prices are rescaled per rate like the single services, again
                // selecting tax records by the new rate.
                psArt = MySQLConnection.GetStatement(sqlArt);
                psArt.setDouble(1, faktorNeuNormal);
                psArt.setDouble(2, faktorAltNormal);
                psArt.setInt(3, CBasis.anwid);
                psArt.setInt(4, CBasis.gesch);
                psArt.setInt(5, CBasis.anwid);
                psArt.setInt(6, CBasis.gesch);
                psArt.setInt(7, mwstNeuNormal);
                psArt.execute();

                psArt.setDouble(1, faktorNeuVermindert);
                psArt.setDouble(2, faktorAltVermindert);
                psArt.setInt(3, CBasis.anwid);
                psArt.setInt(4, CBasis.gesch);
                psArt.setInt(5, CBasis.anwid);
                psArt.setInt(6, CBasis.gesch);
                psArt.setInt(7, mwstNeuVermindert);
                psArt.execute();
            }

            // The bonPreise flag is stored as 'true' or 'false' in the branch setting
            // BON_PREISNACHLASS_MWST after the price and rate changes are committed.
            con.commit();
            String s = new Boolean(bonPreise).toString();
            CConfig.setGeschaeftConfig("BON_PREISNACHLASS_MWST", s);
        } catch (Exception ex) {
            // Any failure rolls back the uncommitted updates and is rethrown, so false is returned
            // only for an unknown mode or a missing old standard rate.
            con.rollback();
            throw ex;
        } finally {
            try {
                con.setAutoCommit(true);

                if (psMWST != null) {
                    psMWST.close();
                }
                if (psArt != null) {
                    psArt.close();
                }
                if (psDL != null) {
                    psDL.close();
                }
                if (psPak != null) {
                    psPak.close();
                }
                if (psPakU != null) {
                    psPakU.close();
                }
                if (psKont != null) {
                    psKont.close();
                }
            } catch (SQLException ex) {
                // Errors while restoring auto-commit or closing statements are only logged, so
                // they neither replace an exception from the try block nor change the result.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }

        //funktioniert die Methode bis hierhin,
        //wurde bei Erfolg true zurück gegeben 
        return true;
    }

    //check Jahreswechsel  
    public static void CheckJahreswechsel() {
        //Prüft ob sich das Geschäftsjahr geändert hat und setzt für alle Mitarbeiter den Resturlaub aus dem Vorjahr automatisch
        try {
            // Carries leave over at most once per calendar year: the stored business year is
            // compared with the system year, and the carry-over runs only when the system year is
            // later.
            Calendar cal = Calendar.getInstance();
            int jahrSystem = cal.get(Calendar.YEAR);

            int geschJahr = CConfig.getGeschaeftConfigInteger("GESCHAEFTSJAHR");
            // A stored value of 0 is treated as unset: the system year is saved and used, so that
            // first call returns without carrying anything over.
            if (geschJahr == 0) {
                //noch keine Angabe für Geschäftsjahr im GEschäfts Config dann das Aktuelle Jahr nehmen
                CConfig.setGeschaeftConfig("GESCHAEFTSJAHR", String.valueOf(jahrSystem));
                geschJahr = jahrSystem;
            }

            if (jahrSystem <= geschJahr) {
                //Aktuelles Jahr <= Geschäftsjahr -> nicht Wechseln
                return;
            }

            //-1 Jahr um Resturlaub Vorjahr zu ermitteln
            int vj = jahrSystem - 1;

            //Startdatum vom Vorjahr
            Calendar calStart = Calendar.getInstance();
            // Only the year just before the system year is evaluated, however far the stored year
            // lags; its bounds are built as 01.01. and 31.12. of that year and converted to SQL
            // dates.
            calStart.setTime(DateUtil.String2Date("01.01." + vj));

            //Enddatum vom Vorjahr
            Calendar calEnd = Calendar.getInstance();
            calEnd.setTime(DateUtil.String2Date("31.12." + vj));

            //in SQL-Datum umwandeln
            Date startDate = new Date(calStart.getTimeInMillis());
            Date endDate = new Date(calEnd.getTimeInMillis());

            //SQL Mitarbeiter mit eingetragenen Urlaub im Zeitraum vom Vorjahr
            String sql = "select\r\n"
                    + "p.anwid ,\r\n"
                    + "p.gesch ,\r\n"
                    + "p.pers_satznr ,\r\n"
                    + "p.pers_nr ,\r\n"
                    + "pa.adr_anrede ,\r\n"
                    + "pa.adr_vorname ,\r\n"
                    + "pa.adr_nachname ,\r\n"
                    + "pz.persinfo_urlaubsanspruch ,\r\n"
                    + "pz.persinfo_resturlaubvj ,\r\n"
                    + "coalesce(sum(k.kal_dauer_tage), 0) as istUrlaub ,\r\n"
                    + "case\r\n"
                    + "when pz.persinfo_resturlaubvj is not null then\r\n"
                    + "(pz.persinfo_urlaubsanspruch + pz.persinfo_resturlaubvj) - coalesce(sum(k.kal_dauer_tage), 0)\r\n"
                    + "else pz.persinfo_urlaubsanspruch- coalesce(sum(k.kal_dauer_tage), 0)\r\n"
                    + "end as restUrlaub\r\n"
                    + "from\r\n"
                    + "personen p\r\n"
                    + "join personen_adressen pa on\r\n"
                    + "p.anwid = pa.anwid\r\n"
                    + "and p.gesch = pa.gesch\r\n"
                    + "and p.pers_satznr = pa.adr_persnr\r\n"
                    + "join personen_zusatzinformationen pz on\r\n"
                    + "p.anwid = pz.anwid\r\n"
                    + "and p.gesch = pz.gesch\r\n"
                    + "and p.pers_satznr = pz.persinfo_perssatznr\r\n"
                    + "left join (kalender k\r\n"
                    + "join abwesenheiten_historie ah on\r\n"
                    + "k.anwid = ah.anwid\r\n"
                    + "and k.gesch = ah.gesch\r\n"
                    + "and k.kal_abw_h_satznr = ah.abwh_satznr\r\n"
                    + "join abwesenheiten a on\r\n"
                    + "ah.anwid = a.anwid\r\n"
                    + "and ah.gesch = a.gesch\r\n"
                    + "and ah.abwh_abwsatznr = a.abw_satznr\r\n"
                    + "and a.abw_satznr = 3) on\r\n"
                    + "p.anwid = k.anwid\r\n"
                    + "and p.gesch = k.gesch\r\n"
                    + "and p.pers_satznr = k.kal_perssatznr\r\n"
                    + "and k.kal_datum between ? and ?\r\n"
                    + "where\r\n"
                    + "p.anwid=?\r\n"
                    + "and p.gesch=?\r\n"
                    + "and p.pers_delete = false\r\n"
                    + "and pz.persinfo_urlaubsanspruch != ''\r\n"
                    + "and pz.persinfo_urlaubsanspruch is not null\r\n"
                    + "and pz.persinfo_urlaubsanspruch != 0\r\n"
                    + "group by\r\n"
                    + "p.pers_satznr;";

            // For each undeleted employee with a nonzero entitlement, the query sums
            // kal_dauer_tage of that year's calendar entries whose absence history points to
            // absence 3; the left join keeps employees without such entries, counting 0. Remaining
            // leave is entitlement plus carry-over minus days taken, e.g. 30 + 5 - 28 = 7, or 30 -
            // 28 = 2 with no carry-over.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);

            ps.setDate(1, startDate);
            ps.setDate(2, endDate);
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);

            ResultSet res = ps.executeQuery();

            while (res.next()) {
                int persnr = res.getInt("pers_satznr");
                int restUrlaub = res.getInt("restUrlaub");

                // The result overwrites persinfo_resturlaubvj for each returned employee;
                // employees missing from the result keep their previous value.
                mitarbeiter_data.Speicher_Personen_Zusatzinfo(persnr, "persinfo_resturlaubvj", restUrlaub);
            }
            MySQLConnection.CloseRecordset(res);
            // The business year is advanced only after every employee was written; if anything
            // above throws, the exception is logged and the next call runs the carry-over again.
            CConfig.setGeschaeftConfig("GESCHAEFTSJAHR", String.valueOf(jahrSystem));
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
    }
    /**
    * 
    * @param tableName
    * @return a List<String> with the columnNames of the provided Table.
    * 
    */
    public static List <String> getColumnNames(String tableName){
        // Columns are looked up by table name alone in INFORMATION_SCHEMA.COLUMNS, so same-named
        // tables in other databases on the server add their columns as well. On any error the
        // failure is logged and the list holds whatever was read so far, possibly nothing.
        List <String> list = new ArrayList<>();
        String sql = "SELECT *\r\n" + 
                        "FROM INFORMATION_SCHEMA.COLUMNS\r\n" + 
                        "WHERE TABLE_NAME = ?;";
   
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql);) {
           ps.setString(1, tableName);
           ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                list.add(rs.getString("COLUMN_NAME"));
            }
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
           
        }
       return list;
    }
    
}
