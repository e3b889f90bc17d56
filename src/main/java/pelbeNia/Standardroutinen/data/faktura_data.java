/*
 * Copies, converts, books, prints and exports business documents, meaning belegkopf rows with
 * their positions, extra-information rows and position texts, all limited to CBasis.anwid and
 * CBasis.gesch. VorgangKopieren and VorgangUmwandeln follow one sequence:
 * CKassenUtil.Beleg_Kopieren returns the new document number, BelegZusatzinformationenKopieren
 * copies the extra-information row, PositionstexteKopieren gives the new positions their own text
 * rows, and BelegDatumAendern sets the entry date. VorgangVerbuchen turns each position of a
 * document into a booking position. VorgangsDruck and PDF_Erzeugen fill the same Jasper report
 * through the shared connection. Most errors are logged rather than thrown.
 */
package pelbeNia.Standardroutinen.data;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.DateUtil;

import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.csdb;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.JOptionPane;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperExportManager;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class faktura_data {

    /**
     * PositionstexteKopieren only finds texts that the new document's positions already reference
     * through bp_postext, so it has to run after Beleg_Kopieren. The date is then set to
     * CBasis.erfassungsdatum rather than kept from the source.
     */
    public static int VorgangKopieren(int BelegNr) {
        int NeueBelegNr = CKassenUtil.Beleg_Kopieren(BelegNr);
        BelegZusatzinformationenKopieren(BelegNr, NeueBelegNr);
        PositionstexteKopieren(NeueBelegNr);
        BelegDatumAendern(NeueBelegNr, CBasis.erfassungsdatum);
        return NeueBelegNr;
    }

    /**
     * Runs the same steps as VorgangKopieren and additionally overwrites bk_art of the copy with
     * Zielvorgang. The source document keeps its own type, and the date is still set last.
     */
    public static int VorgangUmwandeln(int BelegNr, String Zielvorgang) {
        int NeueBelegNr = CKassenUtil.Beleg_Kopieren(BelegNr);
        BelegZusatzinformationenKopieren(BelegNr, NeueBelegNr);
        PositionstexteKopieren(NeueBelegNr);
        String sql = "Update Belegkopf set bk_art = '" + Zielvorgang + "' Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bk_belegnr = " + NeueBelegNr;
        csdb.ExecuteSQL(sql);
        BelegDatumAendern(NeueBelegNr, CBasis.erfassungsdatum);
        return NeueBelegNr;
    }

    /**
     * The date string is converted by DateUtil.String2sqlDate and written as a quoted literal into
     * bk_belegdatum of the given document.
     */
    public static void BelegDatumAendern(int BelegNr, String BelegDatum) {
        String sql = "Update Belegkopf set bk_belegdatum = '" + DateUtil.String2sqlDate(BelegDatum) + "' Where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bk_belegnr = " + BelegNr;
        csdb.ExecuteSQL(sql);
    }

    public static void VorgangVerbuchen(int BelegNr) {
        try {
            // All positions of the source document are written into this one booking document,
            // whose number comes from artikel_data for the entry date.
            int Buchungsnummer = artikel_data.getBuchungsBelegNr(CBasis.erfassungsdatum);

            String sql = "SELECT\n"
                    + "	belegposition.bp_belegnr,\n"
                    + "	belegkopf.bk_art,\n"
                    + "	belegposition.bp_h_ama,\n"
                    + "	belegposition.bp_h_lma,\n"
                    + "	artikel_historie.arth_artsatznr,\n"
                    + "	artikel_historie.arth_bezeichnung,\n"
                    + "	artikel_historie.arth_ekp,\n"
                    + "	artikel_historie.arth_lieferant,\n"
                    + "	artikel_historie.arth_warengruppe,\n"
                    + "	belegposition.bp_anzahl\n"
                    + "FROM\n"
                    + "	belegposition\n"
                    + "	INNER JOIN belegkopf\n"
                    + "	 ON belegposition.anwid = belegkopf.anwid\n"
                    + "	 AND belegposition.bp_belegnr = belegkopf.bk_belegnr\n"
                    + "	 AND belegposition.gesch = belegkopf.gesch\n"
                    + "	INNER JOIN artikel_historie\n"
                    + "	 ON belegposition.anwid = artikel_historie.anwid\n"
                    + "	 AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n"
                    + "	 AND artikel_historie.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            // Each source position becomes an ART position of package type E. It is priced at the
            // history's arth_ekp, with article, name, supplier and goods group also taken from the
            // history row. The quantity is carried over as stored, sign included.
            while (rs.next()) {
                String Art = rs.getString("bk_art");
                positionssatz Position = new positionssatz();
                Position.setBelegNr(Buchungsnummer);
                Position.setArtikel(rs.getInt("arth_artsatznr"));
                Position.setBezeichnung(rs.getString("arth_bezeichnung"));
                Position.setAma(0);
                Position.setLma(0);
                Position.setPreis(rs.getDouble("arth_ekp"));
                Position.setLieferant(rs.getInt("arth_lieferant"));
                Position.setWgr(rs.getInt("arth_warengruppe"));
                if (rs.getDouble("bp_anzahl") > 0) {
                    double buchmenge = rs.getDouble("bp_anzahl");
                    Position.setAnzahl(buchmenge);
                } else {
                    double buchmenge = rs.getDouble("bp_anzahl");
                    Position.setAnzahl(buchmenge);
                }
                Position.setPosArt("ART");
                Position.setPaketArt("E");
                // The information record is requested with 3 and a text naming the source; for
                // example, bk_art "AB" and BelegNr 17 give "AB Nr. 17".
                Position.setInfoSatzNr(information_data.getBuchungsInformation(3, Art + " Nr. " + BelegNr));
                Position.savePosition();
                Position.resetPosition();
            }

        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Copies the document's extra-information row with a single INSERT ... SELECT built from the
     * table's current column list, so added columns are copied as well.
     */
    public static void BelegZusatzinformationenKopieren(int BelegNr, int NeueBelegNr) {
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("select * from beleg_zusatzinformationen Limit 1");
            ResultSet rs = ps.executeQuery(); //Nur für die Spaltennamen

            // Insert ... Select über alle Spalten, mit neuer Belegnummer und geleerten Fakturafeldern
            String sql = "Select ";
            // Labels come in table order, and the INSERT has no column list, so both sides line
            // up. For example, columns anwid, gesch, bzi_belegnr, bzi_faktura_kopftext with
            // NeueBelegNr 42 give "Select anwid, gesch, 42 as bzi_belegnr, null as
            // bzi_faktura_kopftext from ...".
            for (int i = 1; i < rs.getMetaData().getColumnCount() + 1; i++) {
                if (i > 1) {
                    sql = sql + ", ";
                }
                String Columname = rs.getMetaData().getColumnLabel(i);
                switch (Columname) {
                    case "bzi_belegnr":
                        sql = sql + String.valueOf(NeueBelegNr) + " as bzi_belegnr";
                        break;
                    case "bzi_faktura_kopftext":
                        sql = sql + "null as bzi_faktura_kopftext";
                        break;
                    case "bzi_faktura_abschlusstext":
                        sql = sql + "null as bzi_faktura_abschlusstext";
                        break;
                    case "bzi_faktura_genehmigungsdatum":
                        sql = sql + "null as bzi_faktura_genehmigungsdatum";
                        break;
                    case "bzi_faktura_genehmigungsnummer":
                        sql = sql + "null as bzi_faktura_genehmigungsnummer";
                        break;
                    case "bzi_faktura_faelligkeit":
                        sql = sql + "null as bzi_faktura_faelligkeit";
                        break;
                    default:
                        sql = sql + rs.getMetaData().getColumnLabel(i);
                        break;
                }
            }
            sql = sql + " from beleg_zusatzinformationen where anwid = ? and gesch = ? and bzi_belegnr = ?";

            rs.close();
            ps.close();

            // If the source document has no extra-information row, the SELECT yields nothing and
            // no row is inserted.
            sql = "Insert into beleg_zusatzinformationen " + sql;
            ps = con.prepareStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            ps.close();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * BelegNr here is the new document. Each of its positions that references a text gets its own
     * fresh copy of that text, so the copy and the source no longer share a text row.
     */
    public static void PositionstexteKopieren(int BelegNr) {
        try {
            String sql = "SELECT\n"
                    + "	belegposition_postext.bppost_satznr,\n"
                    + "	belegposition_postext.bppost_postext,\n"
                    + "	belegposition.bp_pos\n"
                    + "FROM\n"
                    + "	belegposition_postext\n"
                    + "	INNER JOIN belegposition\n"
                    + "	 ON belegposition_postext.anwid = belegposition.anwid\n"
                    + "	 AND belegposition_postext.bppost_satznr = belegposition.bp_postext\n"
                    + "	 AND belegposition_postext.gesch = belegposition.gesch\n"
                    + "WHERE\n"
                    + "	belegposition.anwid = ?\n"
                    + "	AND belegposition.gesch = ?\n"
                    + "	AND belegposition.bp_belegnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                int posNr = rs.getInt("bp_pos");
                String positionstext = rs.getString("bppost_postext");
                PreparedStatement insert = MySQLConnection.getInstance().prepareStatement("Insert into belegposition_postext (anwid, gesch, bppost_postext) values (?,?,?)");
                insert.setInt(1, CBasis.anwid);
                insert.setInt(2, CBasis.gesch);
                insert.setString(3, positionstext);
                insert.execute();
                insert.close();
                // The new text's number is read back as the highest bppost_satznr and written into
                // the position identified by document number and bp_pos.
                int PositionsText_ID = getLetztePosTextSatzNr();

                sql = "Update belegposition set bp_postext = " + PositionsText_ID + " where anwid = " + CBasis.anwid + " and gesch = " + CBasis.gesch + " and bp_belegnr = " + BelegNr + " and bp_pos = " + posNr;
                csdb.ExecuteSQL(sql);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Returns the highest bppost_satznr for the current anwid and gesch, or 0 when none exists or
     * the query fails. PositionstexteKopieren treats it as the row it just inserted.
     */
    private static int getLetztePosTextSatzNr() {
        int Wert = 0;
        try {
            String sql = "SELECT\n"
                    + "	max( belegposition_postext.bppost_satznr ) AS maxsatznr\n"
                    + "FROM\n"
                    + "	belegposition_postext\n"
                    + "WHERE\n"
                    + "	belegposition_postext.anwid = ?\n"
                    + "	AND belegposition_postext.gesch = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getInt("maxsatznr");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return Wert;
    }

    /**
     * Looks up the document's recipient person and that person's kind. Only "v" gives true, and
     * the comparison is case-sensitive.
     */
    public static boolean isVorgangsempfaengerKrankenkasse(int BelegNr) {
        int PersSatzNr = kunden_data.getSatzNrFromBeleg(BelegNr);
        String EART = personen_data.getPersArtFromPersSatzNr(PersSatzNr);
        if (EART.equals("v")) {
            return true;
        }
        return false;
    }

    /**
     * Fills Faktura_Vorgang.jasper from the report directory and hands it to PrintUtil.Drucken,
     * parented to the focused window. Any exception is logged and also shown to the user in an
     * error dialog with its message.
     */
    public static void VorgangsDruck(int BelegNr, boolean Kopie) {
        try {
            Map<String, Object> parameters = new HashMap<>();
            Component C = KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_belegnr", BelegNr);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);
            parameters.put("p_wkz", CBasis.Waehrung_KZ);
            parameters.put("p_showunterpos", CBasis.Faktura_showUnterpos);
            parameters.put("p_showunterpospreis", false);
            parameters.put("p_printfusstext", true);
            parameters.put("p_fusstext", CBasis.Faktura_FussText);
            parameters.put("p_iskrankenkasse", isVorgangsempfaengerKrankenkasse(BelegNr));
            // The copy watermark flag is true only when a copy is requested and
            // CBasis.Faktura_Wasserzeichnen is on. In every other case p_kopie is false.
            if (Kopie && CBasis.Faktura_Wasserzeichnen) {
                parameters.put("p_kopie", CBasis.Faktura_Wasserzeichnen);
            } else {
                parameters.put("p_kopie", false);
            }
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            // A positive document number selects Kopie2.JPG, while 0 or a negative number selects
            // Entwurf.JPG.
            if (BelegNr > 0) {
                parameters.put("p_kopiepicture", CConfig.ReportPfad + "Kopie2.JPG");
            } else {
                parameters.put("p_kopiepicture", CConfig.ReportPfad + "Entwurf.JPG");
            }

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Faktura_Vorgang.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, C);

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            JOptionPane.showMessageDialog(null, "Bei der Aufbereitung der Daten für diese Auswertung trat ein Fehler auf!\nDie Auswertung konnte nicht aufgebaut werden!\n\nMeldung:" + ex.getLocalizedMessage(), "Fehler bei der Aufbereitung der Daten", JOptionPane.ERROR_MESSAGE);
        }
    }

    /**
     * Builds the same report as VorgangsDruck but exports it to the backup directory as
     * <BelegNr>.pdf, so BelegNr 57 gives 57.pdf. It passes neither p_wkz nor p_iskrankenkasse.
     * Only JRException is caught, and it is logged without any dialog.
     */
    public static void PDF_Erzeugen(int BelegNr, boolean Kopie) {
        try {
            Map<String, Object> parameters = new HashMap<>();
            Connection con = MySQLConnection.getInstance();

            parameters.put("p_belegnr", BelegNr);
            parameters.put("p_anwid", CBasis.anwid);
            parameters.put("p_gesch", CBasis.gesch);

            parameters.put("p_showunterpos", CBasis.Faktura_showUnterpos);
            parameters.put("p_showunterpospreis", false);
            parameters.put("p_printfusstext", true);
            parameters.put("p_fusstext", CBasis.Faktura_FussText);

            if (Kopie && CBasis.Faktura_Wasserzeichnen) {
                parameters.put("p_kopie", CBasis.Faktura_Wasserzeichnen);
            } else {
                parameters.put("p_kopie", false);
            }
            parameters.put("SUBREPORT_DIR", CConfig.ReportPfad);
            if (BelegNr > 0) {
                parameters.put("p_kopiepicture", CConfig.ReportPfad + "Kopie2.JPG");
            } else {
                parameters.put("p_kopiepicture", CConfig.ReportPfad + "Entwurf.JPG");
            }

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Faktura_Vorgang.jasper", parameters, con);

            JasperExportManager.exportReportToPdfFile(jasperPrint, CConfig.getBackupPfad() + String.valueOf(BelegNr) + ".pdf");
        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public static String getBelegGenehmigungsdatum(int BelegNr) {
        return CKassenUtil.getBelegZusatzInfo(BelegNr, "bzi_faktura_genehmigungsdatum", "DATUM");
    }

    public static String getBelegGenehmigungsNummer(int BelegNr) {
        return CKassenUtil.getBelegZusatzInfo(BelegNr, "bzi_faktura_genehmigungsnummer", "TEXT");
    }

    /**
     * True only when mitarbeiter_data returns a main operator number above 0 for the document.
     */
    public static boolean isLeistungsbedienerErfasst(int BelegNr) {
        int Wert = mitarbeiter_data.getHauptbedienerFromBeleg(BelegNr);
        return Wert > 0;
    }

    /**
     * Returns bk_art of the document, or an empty string when it does not exist or the query
     * fails. Failures here are logged at WARNING level, not SEVERE.
     */
    public static String getVorgangsArt(int BelegNr) {
        String Wert = "";
        try {
            String sql = "SELECT\n"
                    + "	belegkopf.bk_art\n"
                    + "FROM\n"
                    + "	belegkopf\n"
                    + "WHERE\n"
                    + "	belegkopf.anwid = ?\n"
                    + "	AND belegkopf.gesch = ?\n"
                    + "	AND belegkopf.bk_belegnr = ?";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                Wert = rs.getString("bk_art");
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.WARNING, null, ex);
        }
        return Wert;
    }
}
