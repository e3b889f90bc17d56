package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

public class CKassenUtil {

    /**
     * Checks a receipt before booking and throws BelegCheckException with an HTML user message at
     * the first rule broken. Receipt number 0 is rejected before any query. Art Preisabfrage is
     * refused, Kassenerfassung gets the full checks, and AUSGABE and EINLAGE get only the article
     * and service check. Any other art passes once the header row exists.
     */
    public static void checkBeleg(int belegNr) throws Exception {
        if (belegNr == 0) {
            throw new BelegCheckException("Beleg ohne gültige Belegnummer!<br/>"
                    + "Bitte versuchen Sie, den Beleg zu parken und erneut abzukassieren,<br/>"
                    + "bzw. komplett neu zu erfassen.");
        }
        String sql = "select * from belegkopf where anwid=? and gesch=? and bk_belegnr=?";
        PreparedStatement ps = MySQLConnection.GetStatement(sql);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, belegNr);
        ResultSet res = ps.executeQuery();
        boolean belegVorhanden = res.next();
        if (!belegVorhanden) {
            throw new BelegCheckException("Beleg mit Nr. " + belegNr + " nicht vorhanden!<br/>"
                    + "Der Beleg wurde u.U. bereits anderweitig abgebochen und gelöscht.<br/>"
                    + "Bitte erfassen sie die Bedienung erneut.");
        }
        // Both header values are read now because res is closed before the payment sum is compared
        // with zahlbetrag.
        String art = res.getString("bk_art");
        double zahlbetrag = res.getDouble("bk_zahlbetrag");
        if (art.equalsIgnoreCase("Preisabfrage")) {
            throw new BelegCheckException("Beleg mit Art Preisabfrage!<br/>"
                    + "Eine Preisabfrage kann nicht verbucht werden.<br/>"
                    + "Bitte erstellen Sie den Beleg als reguläre Kassenerfassung.");
        } else if (art.equalsIgnoreCase("Kassenerfassung")) {
            // A settlement or tip booking ends the check here, skipping the customer, position and
            // payment checks.
            boolean verrechnung = pruefeVerrechnung(belegNr);
            boolean tgAG = pruefeTrinkgeldbuchung(belegNr);
            if (verrechnung || tgAG) {
                return;//keine weiteren Prüfungen auf Verrechnung und/oder Trinkgeld
            }
            int hKunde = res.getInt("bk_h_kunde");
            if (hKunde == 0) {
                MySQLConnection.CloseRecordset(res);
                throw new BelegCheckException("Beleg ohne Kunde!<br/>"
                        + "Bitte erfassen sie den Beleg erneut.");
            }
            int hBediener = res.getInt("bk_h_hauptbediener");
            if (hBediener == 0) {
                MySQLConnection.CloseRecordset(res);
                throw new BelegCheckException("Beleg ohne Hauptbediener!<br/>"
                        + "Bitte wählen Sie einen Hauptbediener.");
            }
            MySQLConnection.CloseRecordset(res);
            // bk_h_kunde refers to persh_satznr of personen_historie, not to personen directly.
            // The person row is reached through persh_perssatznr below.
            sql = "select count(*) from personen_historie where anwid=? and gesch=? and persh_satznr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, hKunde);
            res = ps.executeQuery();
            res.next();
            int count = res.getInt(1);
            MySQLConnection.CloseRecordset(res);
            // A missing history row gets its own message before the join below reads pers_delete.
            if (count == 0) {
                throw new BelegCheckException("Beleg ohne gültige Kundenhistorie!<br/>"
                        + "Bitte erfassen sie den Beleg erneut.");
            }
            sql = "select * from personen p join personen_historie ph"
                    + " on p.anwid=ph.anwid and p.gesch=ph.gesch and p.pers_satznr=ph.persh_perssatznr"
                    + " where p.anwid=? and p.gesch=? and ph.persh_satznr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, hKunde);
            res = ps.executeQuery();
            res.next();
            boolean delete = res.getBoolean("pers_delete");
            MySQLConnection.CloseRecordset(res);
            if (delete) {
                throw new BelegCheckException("Beleg mit gelöschtem Kunden!<br/>"
                        + "Bitte überprüfen Sie in den Stammdaten, ob der im Beleg angegebene Kunde zwischenzeitlich gelöscht wurde.");
            }
            sql = "select count(*) from belegposition where anwid=? and gesch=? and bp_belegnr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            res = ps.executeQuery();
            res.next();
            count = res.getInt(1);
            MySQLConnection.CloseRecordset(res);
            if (count == 0) {
                throw new BelegCheckException("Beleg ohne Positionen!<br/>"
                        + "Bitte erfassen Sie mindestens eine Belegposition.");
            }
            String sqlMwst
                    = "select mwsth_steuersatz,mwst_steuersatz from mwst_historie mh join mwst mw on mh.anwid=mw.anwid and mh.gesch=mw.gesch and mh.mwsth_mwstsatznr = mw.mwst_satznr"
                    + " where mh.anwid=? and mh.gesch=? and mwsth_satznr=?";
            PreparedStatement psMwst = MySQLConnection.GetStatement(sqlMwst);
            String sqlPos = "select * from belegposition where anwid=? and gesch=? and bp_belegnr=?";
            PreparedStatement psPos = MySQLConnection.GetStatement(sqlPos);
            psPos.setInt(1, CBasis.anwid);
            psPos.setInt(2, CBasis.gesch);
            psPos.setInt(3, belegNr);
            ResultSet rsPos = psPos.executeQuery();
            boolean gutscheinOderKredit = false;
            ArrayList<Integer> posKontenH = new ArrayList<>();
            while (rsPos.next()) {
                int posnum = rsPos.getInt("bp_pos");
                String postext = rsPos.getString("bp_buchungstext");
                String posArt = rsPos.getString("bp_art").toUpperCase();
                if (posArt.contains("GUTSCHEIN") || posArt.contains("KREDIT")) {
                    gutscheinOderKredit = true;
                }
                int hKonto = rsPos.getInt("bp_h_konto");
                // FAMILIE positions may carry account 0. That 0 still goes into posKontenH and is
                // matched against the cashless payment accounts below.
                if (!posArt.equalsIgnoreCase("FAMILIE") && hKonto == 0) {
                    MySQLConnection.CloseRecordset(rsPos);
                    throw new BelegCheckException("Belegposition ohne Konto!<br/>"
                            + "Die Position Nr." + posnum + " (" + postext + ") hat kein gültiges Konto.<br/>"
                            + "Bitte prüfen Sie, ob für die Dienstleistung oder den Artikel ein gültiges Konto in den Stammdaten hinterlegt ist,<br/>"
                            + "und erfassen Sie diese Position nach einer Korrektur erneut manuell.");
                }
                posKontenH.add(new Integer(hKonto));
                int hMwst = rsPos.getInt("bp_h_mwst");
                // Positions without a tax reference skip the rate check. psMwst is prepared once
                // and rebound for each position.
                if (hMwst != 0) {
                    psMwst.setInt(1, CBasis.anwid);
                    psMwst.setInt(2, CBasis.gesch);
                    psMwst.setInt(3, hMwst);
                    ResultSet rsMwst = psMwst.executeQuery();
                    rsMwst.next();
                    double ss1 = rsMwst.getDouble("mwsth_steuersatz");
                    double ss2 = rsMwst.getDouble("mwst_steuersatz");
                    boolean mwstError = false;
                    // The rate stored in the tax history must equal the current rate of its mwst
                    // entry. A position carrying an older rate, such as 16.0 against a current
                    // 19.0, is rejected.
                    if (ss1 != ss2) {
                        mwstError = true;
                    }
                    if (mwstError) {
                        MySQLConnection.CloseRecordset(rsMwst);
                        throw new BelegCheckException("Belegposition mit ungültigem Steuersatz!<br/>"
                                + "Die Position Nr." + posnum + " (" + postext + ") Dieser Artikel / diese Dienstleistung ist mit einem ungültigen oder alten Steuersatz versehen. Bitte übernehmen Sie diesen Artikel / diese Dienstleistung nicht mehr über die Letztbedienung, sondern erfassen ihn manuell.");
                    }
                    rsMwst.close();
                }
            }
            MySQLConnection.CloseRecordset(rsPos);
            if (!psMwst.isClosed()) {
                psMwst.close();
            }
            // Only payments whose payment type history has zah_artbez 'Unbar' are checked. Such a
            // payment may not book to any account used by a position of this receipt.
            sql = "select * from belegzahlung bz \r\n"
                    + "join zahlarten_historie zh on bz.anwid=zh.anwid and bz.gesch=zh.gesch and bz_h_zahlart=zh.zah_satznr and zah_artbez='Unbar'\r\n"
                    + "where bz.anwid=? and bz.gesch=? and bz_belegnr=?";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegNr);
            res = ps.executeQuery();
            while (res.next()) {
                Integer bzKontoH = res.getInt("bz_h_konto");
                // posKontenH holds Integer objects, so contains compares by value through equals.
                if (posKontenH.contains(bzKontoH)) {
                    MySQLConnection.CloseRecordset(res);
                    throw new BelegCheckException("Beleg mit selbem Konto in Belegpos und unbaren Zahlungen!<br/>"
                            + "Bitte prüfen Sie, ob für alle Dienstleistungen, Artikel sowie Zahlarten des Belegs passende Umsatz/Zahlungskonten in den Stammdaten hinterlegt sind,<br/>"
                            + "und erfassen Sie diese Positionen/Zahlarten nach einer Korrektur erneut manuell.");
                }
            }
            MySQLConnection.CloseRecordset(res);
            // Receipts containing a voucher or credit position skip all payment checks below. They
            // may have no payments, payments with bz_pos 0, or a sum that differs from
            // bk_zahlbetrag.
            if (!gutscheinOderKredit) {
                sql = "select count(*) from belegzahlung"
                        + " where anwid=? and gesch=? and bz_belegnr=?";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                res = ps.executeQuery();
                res.next();
                count = res.getInt(1);
                MySQLConnection.CloseRecordset(res);
                if (count == 0) {
                    throw new BelegCheckException("Beleg ohne Zahlungen!<br/>"
                            + "Bitte erfassen Sie die Zahlungen des Belegs erneut.");
                }
                // A payment row with bz_pos 0 counts as faulty even when the totals match.
                sql = "select count(*) from belegzahlung where anwid=? and gesch=? and bz_belegnr=? and bz_pos=0";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                res = ps.executeQuery();
                res.next();
                count = res.getInt(1);
                MySQLConnection.CloseRecordset(res);
                if (count > 0) {
                    throw new BelegCheckException("Beleg mit fehlerhaften Zahlungen!<br/>"
                            + "Bitte erfassen Sie die Zahlungen des Belegs erneut.");
                }
                sql = "select sum(bz_betrag) from belegzahlung"
                        + " where anwid=? and gesch=? and bz_belegnr=?";
                ps = MySQLConnection.GetStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, belegNr);
                res = ps.executeQuery();
                res.next();
                double zahlungenSumme = res.getDouble(1);
                MySQLConnection.CloseRecordset(res);
                // The comparison uses != on doubles, so any difference between the summed payments
                // and bk_zahlbetrag rejects the receipt. For example, payments of 30.00 and 20.50
                // pass only against a bk_zahlbetrag of 50.50.
                if (zahlungenSumme != zahlbetrag) {
                    throw new BelegCheckException("Beleg mit fehlerhaften Zahlungen!<br/>"
                            + "Bitte erfassen Sie die Zahlungen des Belegs erneut.");
                }
            }
        } else if (art.equalsIgnoreCase("AUSGABE") || art.equalsIgnoreCase("EINLAGE")) {
            // Cash-out and cash-in receipts may hold positions, but none of them may refer to an
            // article or a service.
            sql = "select count(*) from belegposition where anwid=? and gesch=? and bp_belegnr=? and (bp_h_artikel > 0 or bp_h_dl > 0)";
            PreparedStatement p = MySQLConnection.GetStatement(sql);
            p.setInt(1, CBasis.anwid);
            p.setInt(2, CBasis.gesch);
            p.setInt(3, belegNr);
            ResultSet rs = p.executeQuery();
            rs.next();
            int count = rs.getInt(1);
            MySQLConnection.CloseRecordset(rs);
            if (count > 0) {
                throw new BelegCheckException("Ausgabe/Einlage mit Artikelverkäufen oder Dienstleistungen!<br/>"
                        + "Der Beleg wurde als Ausgabe/Einlage angelegt, aber enthält Artikel oder Dienstleistungen,<br/>"
                        + "bitte erfassen Sie den Beleg erneut.");
            }
        }
    }

    /**
     * Returns true when at least one beleg_zusatzinformationen row exists for the receipt. SQL
     * errors are logged and yield false, so setBelegZusatzInfo then attempts an insert.
     */
    public static boolean isBelegZusatzInfoVorhanden(int BelegNr) {
        boolean Wert = false;
        String sql = "SELECT * from beleg_zusatzinformationen where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bzi_belegnr = " + BelegNr;
        try ( ResultSet rs = MySQLConnection.GetRecordset(sql)) {
            while (rs.next()) {
                Wert = true;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Updates the receipt's row in beleg_zusatzinformationen when it exists, otherwise inserts one
     * with only this column set. Receipt number 0 is ignored. Errors are logged, not thrown, so
     * callers cannot see a failed write.
     */
    public static void setBelegZusatzInfo(int BelegNr, String Feldname, String Wert, String Typ) {
        if (BelegNr == 0) {
            return;
        }

        Connection con = MySQLConnection.getInstance();
        boolean DatensatzVorhanden = isBelegZusatzInfoVorhanden(BelegNr);
        if (DatensatzVorhanden == true) {
            try {
                // Feldname goes into the SQL text as a column name because placeholders cannot
                // stand for identifiers. It must name an existing column of
                // beleg_zusatzinformationen.
                PreparedStatement ps = con.prepareStatement("Update beleg_zusatzinformationen set " + Feldname + " = ? where anwid = ? and gesch = ? and bzi_belegnr = ?");
                // Only DATUM is converted through DateUtil.String2sqlDate; TEXT and any other Typ
                // are stored as a string.
                switch (Typ) {
                    case "TEXT":
                        ps.setString(1, Wert);
                        break;
                    case "DATUM":
                        ps.setDate(1, DateUtil.String2sqlDate(Wert));
                        break;
                    default:
                        ps.setString(1, Wert);
                        break;
                }
                ps.setInt(2, CBasis.anwid);
                ps.setInt(3, CBasis.gesch);
                ps.setInt(4, BelegNr);
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        } else {
            try {
                PreparedStatement ps = con.prepareStatement("Insert Into beleg_zusatzinformationen (anwid, gesch, bzi_belegnr, " + Feldname + ") values (?,?,?,?)");
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                switch (Typ) {
                    case "TEXT":
                        ps.setString(4, Wert);
                        break;
                    case "DATUM":
                        ps.setDate(4, DateUtil.String2sqlDate(Wert));
                        break;
                    default:
                        ps.setString(4, Wert);
                        break;
                }
                ps.execute();
                ps.close();
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }

    /**
     * Returns the column value as a string. It returns "" for receipt 0, no row, a null date, a
     * Typ other than TEXT or DATUM, or an SQL error. With TEXT, a NULL column yields null rather
     * than "".
     */
    public static String getBelegZusatzInfo(int BelegNr, String Feldname, String Typ) {
        String Temp = "";
        if (BelegNr == 0) {
            return Temp;
        }

        try {
            String sql = "SELECT beleg_zusatzinformationen." + Feldname + " FROM beleg_zusatzinformationen WHERE beleg_zusatzinformationen.anwid = ? AND beleg_zusatzinformationen.gesch = ? AND beleg_zusatzinformationen.bzi_belegnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            // If several rows match, the last one read wins.
            while (rs.next()) {
                switch (Typ) {
                    case "TEXT":
                        Temp = rs.getString(Feldname);
                        break;
                    case "DATUM":
                        if (rs.getDate(Feldname) != null) {
                            Temp = DateUtil.SqlDateToString(rs.getDate(Feldname));
                        }
                        break;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Temp;
    }

    /**
     * Returns true when the summed bz_famzahlerbelegnr of the receipt's payments is non-zero; SQL
     * errors give false.
     */
    public static boolean isFamilienzahlung(int BelegNr) {
        boolean wert = false;

        // Without GROUP BY the aggregate always returns one row. With no payments the sum is NULL,
        // which getInt reads as 0, so the result is false.
        String sql = "SELECT belegzahlung.bz_belegnr, sum( belegzahlung.bz_famzahlerbelegnr ) AS belegnr FROM belegzahlung WHERE belegzahlung.anwid = ? AND belegzahlung.gesch = ? AND belegzahlung.bz_belegnr = ?";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                if (rs.getInt("belegnr") != 0) {
                    wert = true;
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Returns false when the header row is missing or the query fails.
     */
    public static boolean isBelegAbgerechnet(int BelegNr) {
        boolean wert = false;
        String sql = "SELECT belegkopf.bk_abgerechnet AS abgerechnet FROM belegkopf WHERE belegkopf.anwid = ? AND belegkopf.gesch = ? AND belegkopf.bk_belegnr = ?";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                wert = rs.getBoolean("abgerechnet");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Returns a non-zero bz_famzahlerbelegnr from the receipt's payments, the last one read if
     * there are several. Returns 0 when none exists or the query fails.
     */
    public static int getBelegNrFromFamilienzahler(int BelegNr) {
        int wert = 0;
        String sql = "SELECT belegzahlung.bz_famzahlerbelegnr FROM belegzahlung WHERE belegzahlung.anwid = ? AND belegzahlung.gesch = ? AND belegzahlung.bz_belegnr = ? AND belegzahlung.bz_famzahlerbelegnr <> 0";
        try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                wert = rs.getInt("bz_famzahlerbelegnr");
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

}
