package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import java.awt.KeyboardFocusManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class CKassenUtil {

    /**
     * Returns true if at least one settled, uncancelled receipt of the capture date was paid with
     * the payment type 'Anderer' and its payment line has no family payer receipt (0). SQL errors
     * are logged and give false.
     */
    public static boolean isOffenesFamilienmitgliedVorhanden() {
        boolean wert = false;
        String sql = "SELECT belegkopf.bk_belegnr, belegkopf.bk_belegdatum, zahlarten_historie.zah_artbez, belegkopf.bk_zahlbetrag, personen_historie.persh_perssatznr, concat( persh_anrede , ' ' , persh_vorname , ' ' , persh_nachname ) AS kunde, zahlarten_historie.zah_icon, belegzahlung.bz_betrag, belegzahlung.bz_pos FROM belegzahlung INNER JOIN belegkopf ON belegzahlung.anwid = belegkopf.anwid AND belegzahlung.gesch = belegkopf.gesch AND belegzahlung.bz_belegnr = belegkopf.bk_belegnr INNER JOIN zahlarten_historie ON belegzahlung.bz_h_zahlart = zahlarten_historie.zah_satznr AND zahlarten_historie.anwid = belegkopf.anwid AND zahlarten_historie.gesch = belegkopf.gesch INNER JOIN personen_historie ON belegkopf.anwid = personen_historie.anwid AND personen_historie.gesch = belegkopf.gesch AND personen_historie.persh_satznr = belegkopf.bk_h_kunde WHERE belegkopf.bk_storniert = false AND zahlarten_historie.zah_artbez = 'Anderer' AND belegkopf.bk_abgerechnet = true AND belegkopf.anwid = ? AND belegkopf.gesch = ? AND belegkopf.bk_belegdatum = ? AND belegzahlung.bz_famzahlerbelegnr = 0 GROUP BY belegkopf.bk_belegnr, belegzahlung.bz_pos";
        try {            
            try ( PreparedStatement ps = MySQLConnection.GetStatement(sql)) {                
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setDate(3, DateUtil.String2sqlDate(CBasis.erfassungsdatum));
                ResultSet rs = ps.executeQuery();
                wert = rs.next();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return wert;
    }

    /**
     * Returns true if any position has type KREDIT- or KREDIT+, compared trimmed and ignoring
     * case. SQL errors give false.
     */
    public static boolean isKreditBeleg(int BelegNr) {
        boolean kredit = false;
        String sql = "select bp_art from belegposition where anwid=? and gesch=? and bp_belegnr=?";
        try {            
            try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ResultSet rs = ps.executeQuery();
                while (rs.next()) {
                    String art = rs.getString(("bp_art"));
                    if (art.trim().equalsIgnoreCase("KREDIT-") || art.trim().equalsIgnoreCase("KREDIT+")) {
                        kredit = true;
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return kredit;
    }

    /**
     * Prints the invoice, then a duplicate only when Faktura_Duplikatdruck is set.
     */
    public static void KassenRechnungsDruck(int BelegNr) {
        PrintUtil.RechnungsDruck(BelegNr, false, CBasis.getActiveWindow());
        if (CConfig.getGeschaeftConfigBoolean("Faktura_Duplikatdruck")) {
            PrintUtil.RechnungsDruck(BelegNr, true, CBasis.getActiveWindow());
        }
    }

    /**
     * Prints the receipt and an optional duplicate, then a duplicate of every receipt whose
     * payment names BelegNr as family payer.
     */
    public static void KassenBelegDruck(int BelegNr) {
        try {
            PrintUtil.BonDruck(BelegNr, false, CBasis.getActiveWindow());
            if (CConfig.getGeschaeftConfigBoolean("Bon_Duplikatdruck")) {
                PrintUtil.BonDruck(BelegNr, true, CBasis.getActiveWindow());
            }
            String sql = "SELECT\n"
                    + "\tbelegzahlung.bz_belegnr,\n"
                    + "\tbelegzahlung.bz_famzahlerbelegnr\n"
                    + "FROM\n"
                    + "\tbelegzahlung\n"
                    + "WHERE\n"
                    + "\tbelegzahlung.anwid = ?\n"
                    + "\tAND belegzahlung.gesch = ?\n"
                    + "\tAND belegzahlung.bz_famzahlerbelegnr = ?\n"
                    + "GROUP BY\n"
                    + "\tbelegzahlung.bz_belegnr";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                PrintUtil.BonDruck((rs.getInt("bz_belegnr")), true, CBasis.getActiveWindow());
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Chooses the Epson layout when Bon_Epsonmode is set. SUBREPORT_DIR gives the report the
     * folder for its subreports. Any error, including in printing, is only logged.
     */
    public static void InfoDruck(int BelegNr, int Info) {
        String jasperReport = "";
        try {
            if (CBasis.Bon_Epsonmode) {
                jasperReport = CConfig.ReportPfad + "Infodruck_epson.jasper";
            } else {
                jasperReport = CConfig.ReportPfad + "Infodruck.jasper";
            }
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_belegnr", Integer.valueOf(BelegNr));
            parameters.put("p_anwid", Integer.valueOf(CBasis.anwid));
            parameters.put("p_gesch", Integer.valueOf(CBasis.gesch));
            parameters.put("p_info", Integer.valueOf(Info));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
            PrintUtil.Drucken(jasperPrint, true, true, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow().getParent());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Same flow as InfoDruck, but with the customer note report. The Notiz argument is not passed
     * to the report.
     */
    public static void KundennotizDruck(int Perssatznr, String Notiz) {
        String jasperReport = "";
        try {
            if (CBasis.Bon_Epsonmode) {
                jasperReport = CConfig.ReportPfad + "Kundennotiz_epson.jasper";
            } else {
                jasperReport = CConfig.ReportPfad + "Kundennotiz.jasper";
            }
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();
            parameters.put("p_anwid", Integer.valueOf(CBasis.anwid));
            parameters.put("p_gesch", Integer.valueOf(CBasis.gesch));
            parameters.put("p_perssatznr", Integer.valueOf(Perssatznr));
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            JasperPrint jasperPrint = JasperFillManager.fillReport(jasperReport, parameters, con);
            PrintUtil.Drucken(jasperPrint, true, true, KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow().getParent());
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies the head and positions of BelegNr to the new number NBelegNr in one transaction.
     * Positions of type FAMILIE and TRINKGELD are not copied, and neither are payments. On any
     * error the transaction is rolled back and the exception rethrown, and auto-commit is switched
     * back on in every case.
     */
    public static void BelegKopieAnlegen(int BelegNr, int NBelegNr) throws Exception {
        Connection con = MySQLConnection.getInstance();
        try {
            String sqlSelect = getBelegkopfSelect(NBelegNr);
            String sqlFields = getBelegkopfFields();
            con.setAutoCommit(false);
            String sqlInsert = "INSERT INTO belegkopf " + sqlFields + " " + sqlSelect;
            PreparedStatement ps = con.prepareStatement(sqlInsert);
            // Placeholders 1 to 3 are the WHERE clause of the generated SELECT, since the column
            // list itself has no parameters.
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            ps = con.prepareStatement("select * from belegposition Limit 1");
            ResultSet rs = ps.executeQuery();
            String sql = "Select ";
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                if (i > 1) {
                    sql = sql + ", ";
                }

                String Columname = rs.getMetaData().getColumnLabel(i);
                switch (Columname) {
                    case "bp_belegnr":
                        // NBelegNr is an int, so it can be written into the SQL as a literal
                        // without quoting.
                        sql = sql + String.valueOf(NBelegNr) + " as bp_belegnr";
                        break;
                    default:
                        sql = sql + rs.getMetaData().getColumnLabel(i);
                        break;
                }
            }
            sql = sql + " from belegposition where anwid = ? and gesch = ? and bp_belegnr = ?";
            sql = sql + " and bp_art <> 'FAMILIE' and bp_art <> 'TRINKGELD'";
            rs.close();

            sql = "Insert into belegposition " + sql;
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
            con.commit();
        } catch (Exception ex) {
            con.rollback();
            throw ex;
        } finally {
            con.setAutoCommit(true);            
        }        
    }

    /**
     * Returns the parenthesised column list for INSERT INTO belegkopf, leaving out bk_belegid. It
     * only reads result metadata, so it also works when the table has no rows.
     */
    private static String getBelegkopfFields() throws SQLException {
            PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM belegkopf LIMIT 1");
            ResultSet rs = ps.executeQuery();
            StringBuilder sbSelect = new StringBuilder();
            sbSelect.append("(");            
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                String Columname = rs.getMetaData().getColumnLabel(i);
                if(!Columname.equalsIgnoreCase("bk_belegid")){
                    if (i > 1) {
                        sbSelect.append(", ");
                    }
                    sbSelect.append(rs.getMetaData().getColumnLabel(i));
                }                
            }
            rs.close();
            sbSelect.append(")");
            return sbSelect.toString();
    }
    
    /**
     * Builds the SELECT that feeds the INSERT in BelegKopieAnlegen. It reads the same column
     * metadata as getBelegkopfFields and skips bk_belegid in the same way, so both lists have the
     * same columns in the same order. A change to one builder has to be made in the other as well.
     */
    private static String getBelegkopfSelect(int NBelegNr) throws SQLException {
            PreparedStatement ps = MySQLConnection.GetStatement("SELECT * FROM belegkopf LIMIT 1");
            ResultSet rs = ps.executeQuery();
            StringBuilder sbSelect = new StringBuilder();
            sbSelect.append("SELECT ");
            
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                String Columname = rs.getMetaData().getColumnLabel(i);
                if(!Columname.equalsIgnoreCase("bk_belegid")){
                    if (i > 1) {
                        sbSelect.append(", ");
                    }
                    switch (Columname) {
                        case "bk_belegnr":
                            sbSelect.append(String.valueOf(NBelegNr) + " AS bk_belegnr");
                            break;
                        // The copy starts as a fresh receipt: not settled, not cancelled, and
                        // without checkout or cancellation timestamps. Every other column is taken
                        // over from the source row unchanged.
                        case "bk_abgerechnet":
                            sbSelect.append("false AS bk_abgerechnet");
                            break;
                        case "bk_storniert":
                            sbSelect.append("false AS bk_storniert");
                            break;
                        case "bk_kassierzeitpunkt":
                            sbSelect.append("null AS bk_kassierzeitpunkt");
                            break;
                        case "bk_stornierzeitpunkt":
                            sbSelect.append("null AS bk_stornierzeitpunkt");
                            break;
                        default:        
                            sbSelect.append(rs.getMetaData().getColumnLabel(i));
                            break;
                    }
                }                
            }
            rs.close();
            sbSelect.append(" FROM belegkopf WHERE anwid = ? AND gesch = ? AND bk_belegnr = ?");
            return sbSelect.toString();
    }

    public static void Loesche_Beleg_Komplett(int BelegNr) {

        // A failure in this lookup is reported through TerminGo's message and does not stop the
        // deletion below.
        if(TerminGoUtil.terminGoActive()){
            try{
                String sql = "SELECT bk_dateid FROM belegkopf WHERE anwid=? AND gesch=? AND bk_belegnr=?";
                PreparedStatement pstg = MySQLConnection.GetStatement(sql);
                pstg.setInt(1, CBasis.anwid);
                pstg.setInt(2, CBasis.gesch);
                pstg.setInt(3, BelegNr);
                ResultSet res = pstg.executeQuery();
                res.next();
                pstg.close();

            } catch (Exception ex) {
                TerminGoUtil.showDateStateErrorMessage(ex);
            }
        }
        try {

            // Only negative receipt numbers are deleted; for any other number the method does
            // nothing after the TerminGo check.
            if (BelegNr < 0) {
                Connection con = MySQLConnection.getInstance();
                try {
                    Abrechnung_Setzen();
                    con.setAutoCommit(false);
                    // The ABBRUCH action is recorded before the deletes, but tseSignatur is only
                    // called after a successful commit. A rollback skips the signature.
                    int tsesatznr = CBasis.tseAction(BelegNr, "ABBRUCH");
                    information_data.Loesche_InformationFromBeleg(BelegNr);

                    //postxt löschen
                    String sql = "SELECT belegposition.bp_belegnr, belegposition.bp_postext, belegposition.bp_dl_info FROM belegposition WHERE belegposition.anwid = ? AND belegposition.gesch = ? AND belegposition.bp_belegnr = ?";
                    PreparedStatement ps = MySQLConnection.GetStatement(sql);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ResultSet rs = ps.executeQuery();
                    PreparedStatement psDelPostxt = con.prepareStatement("Delete from belegposition_postext where anwid = ? and gesch = ? and bppost_satznr = ?");
                    while (rs.next()) {
                        int nr = rs.getInt("bp_postext");
                        // A value of 0 means the position has no separate text row.
                        if (nr > 0) {
                            psDelPostxt.setInt(1, CBasis.anwid);
                            psDelPostxt.setInt(2, CBasis.gesch);
                            psDelPostxt.setInt(3, nr);
                            psDelPostxt.execute();
                        }
                    }
                    psDelPostxt.close();
                    MySQLConnection.CloseRecordset(rs);
                    // positionen löschen
                    ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // kopf löschen
                    ps = con.prepareStatement("Delete from belegkopf where anwid = ? and gesch = ? and bk_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // Zusatzinfos löschen
                    ps = con.prepareStatement("Delete from beleg_zusatzinformationen where anwid = ? and gesch = ? and bzi_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // Beleganhänge löschen
                    ps = con.prepareStatement("Delete from beleg_attachment where anwid = ? and gesch = ? and batt_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    //Payments löschen
                    ps = con.prepareStatement("Delete from belegzahlung where anwid = ? and gesch = ? and bz_belegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    // Abhängigkeit zu Family beleg nullen
                    ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = 0 where anwid = ? and gesch = ? and bz_famzahlerbelegnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.execute();
                    ps.close();
                    //Transaction Schließen
                    con.commit();
                    CBasis.tseSignatur(tsesatznr);
                } catch (Exception ex) {
                    con.rollback();
                    throw ex;
                } finally {
                    con.setAutoCommit(true);
                }
            }
        } catch (Exception ex) {
            // Errors are only logged, so the caller cannot tell whether the receipt was deleted.
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Löschen von Beleg!", ex);
        }
    }

    /**
     * Books a voucher value change as two positions on a new receipt and settles it. Betrag is the
     * old value minus betragNeu. Example: value 50 and new value 30 give Betrag 20, a GUTSCHEIN-
     * position of -20 and a VERRECHNUNG position of +20. New value 70 gives Betrag -20, a
     * GUTSCHEIN+ position of +20 and a VERRECHNUNG position of -20.
     */
    public static boolean Korrigiere_Gutscheinbetrag(int GutscheinNr, double betragNeu) {
        boolean k1 = pruefeKonto(CBasis.Konto_Gutscheinverrechnung);
        boolean k2 = pruefeKonto(CBasis.Konto_Gutscheinkorrektur);

        // Both accounts must be set; otherwise only a warning is shown and false is returned.
        if (k1 && k2) {
            int BelegNr = 0;
            positionssatz Position = new positionssatz();
            double GutscheinWert = getGutscheinwert(GutscheinNr);
            double Betrag = GutscheinWert - betragNeu;
            if (Betrag > 0.00) {
                // This holds when betragNeu is 0, meaning the whole voucher is cancelled. That
                // dialog preselects "Nein".
                if (GutscheinWert == Betrag) {
                    Object[] options = {"Ja", "Nein"};
                    int Antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Möchten Sie den Gutschein wirklich ausbuchen?", "Gutschein ausbuchen?",
                            JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null,
                            options, options[1]);

                    // The result is the index of the chosen option, and 0 is "Ja". Closing the
                    // dialog returns -1 and also aborts.
                    if (Antwort != 0) {
                        return false;
                    }
                } else {
                    int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie den Gutscheinbetrag wirklich verringern?", "Gutscheinbetrag verringern?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                    if (Antwort != JOptionPane.YES_OPTION) {
                        return false;
                    }
                }
            } else {
                int Antwort = JOptionPane.showConfirmDialog(KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(), "Möchten Sie den Gutscheinbetrag wirklich erhöhen?", "Gutscheinbetrag erhöhen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (Antwort != JOptionPane.YES_OPTION) {
                    return false;
                }
            }
            // BelegNr is still 0 at this point, so a new receipt number is always requested.
            if (BelegNr == 0) {
                BelegNr = getFreieBelegNr(true, "Kassenerfassung");
            }
            Position.setBelegNr(BelegNr);
            if (Betrag > 0.00) {
                Position.setPosArt("GUTSCHEIN-");
                if (GutscheinWert == Betrag) {
                    Position.setBezeichnung("Gutscheinstornierung Nr. " + GutscheinNr);
                    Position.setPreis(Betrag * -1);
                } else {
                    Position.setBezeichnung("Gutscheinminderung Nr. " + GutscheinNr);
                    Position.setPreis(Betrag * -1);
                }
            } else {
                Position.setPosArt("GUTSCHEIN+");
                Position.setBezeichnung("Gutscheinerhöhung Nr. " + GutscheinNr);
                Position.setPreis(Betrag * -1);
            }
            // The first price is kept before resetPosition so that the counter entry is its exact
            // negative and both positions add up to zero.
            double Buchwert = Position.getPreis();
            Position.setGutscheinNr(GutscheinNr);
            Position.setAnzahl(1.00);
            Position.setKonto(CBasis.Konto_Gutscheinverrechnung);
            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            Position.resetPosition();
            Position.setBelegNr(BelegNr);
            Position.setPosArt("VERRECHNUNG");
            Position.setBezeichnung("Umbuchung zu Gutschein Nr.  " + GutscheinNr);
            Position.setAnzahl(1.00);
            Position.setGutscheinNr(GutscheinNr);
            Position.setPreis(Buchwert * -1);

            Position.setKonto(CBasis.Konto_Gutscheinkorrektur);

            Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
            Position.setPaketNr(0);
            Position.setAma(0);
            Position.setLma(0);
            Position.setLieferant(0);
            Position.setWgr(0);
            Position.setArtikel(0);
            Position.setDl(0);
            Position.setDlg(0);
            Position.setDlu(0);
            Position.setPaketArt("E");
            Position.savePosition();
            try {
                // If settling fails, the error is logged and shown to the user, and false is
                // returned.
                Beleg_Verbuchen(BelegNr);
                return true;
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                UIUtil.showBelegErrorMsg(ex);
            }
        } else {
            // Message type 2 is JOptionPane.WARNING_MESSAGE.
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die Konten für Gutscheinverrechnung bzw. Gutscheinkorrektur wurden noch nicht definiert oder gelöscht.\nBitte überprüfen Sie Ihre Konteneinstellungen.", "Unvollständige Konteneinstellungen!", 2);
        }
        return false;
    }
}
