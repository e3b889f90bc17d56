package pelbeNia.Standardroutinen;
import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Kasse;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.isb.termingo.TerminGo;
import com.isb.termingo.model.DateModel;
import com.isb.termingo.model.DateStepRelationModel;
import com.isb.termingo.model.Service;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Dialoge.MessageDialog;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;
import java.util.logging.Level;

import javax.swing.JOptionPane;

/**
 * Static helpers for the cash register.
 */
public class CKassenUtil {

    /**
     * Rebuilds Conn.Position from a stored voucher sale row. It calls resetPosition first, so
     * nothing from the previously edited position carries over into this one.
     */
    public static void korrekturGutscheinVerkauf(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.resetPosition();
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt(rs.getString("bp_art"));
        Conn.Position.setBezeichnung(rs.getString("bp_buchungstext"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(rs.getDouble("bp_anzahl"));
        // Quantity mode is always switched on for vouchers, independent of the row.
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("ktoh_ktosatznr"));
        Conn.Position.setMwst(rs.getInt("mwsth_mwstsatznr"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
        Conn.Position.setCard(rs.getString("bp_card"));

        // Supplier, product group, article and service fields are zeroed, so the position carries
        // only the voucher data read above.
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        // This runs after the bp_posart value was copied in, so the package type always ends up as
        // "E", whatever the row holds.
        Conn.Position.setPaketArt("E");
    }

    /**
     * Loads a service (DL) position from a row. Unlike korrekturGutscheinVerkauf it does not call
     * resetPosition, so any field not set here stays as Conn.Position already holds it.
     */
    public static void korrekturDLPos(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt("DL");
        Conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
        Conn.Position.setDl(rs.getInt("dl_satznr"));
        Conn.Position.setDlg(rs.getInt("dl_gruppe"));
        Conn.Position.setDlu(rs.getInt("dl_untergruppe"));
        Conn.Position.setPaketArt(rs.getString("paketart"));
        Conn.Position.setAnzahl(rs.getDouble("anzahl"));
        Conn.Position.setMenge(rs.getBoolean("dl_anzahl"));
        Conn.Position.setPreis(rs.getDouble("dl_preis"));
        Conn.Position.setRabatt(rs.getInt("rabh_rabsatznr"));
        Conn.Position.setAma(rs.getInt("ama"));
        Conn.Position.setLma(rs.getInt("lma"));
        Conn.Position.setKonto(rs.getInt("konto"));
        Conn.Position.setMwst(rs.getInt("dlh_steuersatz"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setSammelArtikel(false);

        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setInfoSatzNr(rs.getInt("bp_info"));
        Conn.Position.setDLInfoSatzNr(rs.getInt("bp_dl_info"));
    }

    /**
     * Adds one service position per distinct TerminGo service of the appointment. It returns true
     * even when some services could not be matched, and false only when an exception ends the
     * loop.
     */
    public static boolean TerminGoDLUebernahme(Kasse kasse, DateModel date) {
        int unknownCount = 0;
        try {
            ArrayList<Integer> serviceIds = new ArrayList<>();
            List<DateStepRelationModel> stepMappings = date.getSteps();
            if (stepMappings != null && stepMappings.size() > 0) {
                for (int i = 0; i < stepMappings.size(); i++) {
                    DateStepRelationModel stepMapping = stepMappings.get(i);

                    int serviceId = stepMapping.getServiceId();
                    // A service id is remembered only after it was added successfully. So two
                    // steps with the same unmatched service each raise unknownCount, while matched
                    // duplicates are added once.
                    if (!serviceIds.contains(serviceId)) {
                        int empid = stepMapping.getEmployeeId();
                        int ama = TerminGoEmployeeUtil.getEmployeeIntId(empid);
                        // The employee is only passed on if they have attendance minutes on the
                        // entry date. Otherwise the position is created with operator 0.
                        if (mitarbeiter_data.getNurAnwesenheitInMinutes(ama, CBasis.erfassungsdatum) <= 0)
                            ama = 0;
                        Service ser = TerminGo.readService(serviceId, false);

                        long intIdService = ser.getIntegrationId();

                        // An integration id of 0 means the TerminGo service has no local service
                        // record linked.
                        if (intIdService == 0) {
                            unknownCount++;
                        } else {
                            // toIntExact throws ArithmeticException for ids outside the int range.
                            // The outer catch then shows the sync error dialog and the method
                            // returns false.
                            Integer dlSatzNr = Math.toIntExact(intIdService);

                            // Gibt es den Dienstleistungssatz im System?
                            ResultSet res = MySQLConnection.GetRecordset("SELECT COUNT(*) FROM dienstleistungen WHERE dl_satznr="+dlSatzNr);
                            res.next();
                            if (res.getInt(1) == 0) {
                                unknownCount++;
                            } else {
                                serviceIds.add(serviceId);
                                kasse.Neue_DL_Position(dlSatzNr, 0, ama, true);
                            }
                        }
                    }
                }
            } else {
                // Null or empty step lists only warn. The method still returns true, so the caller
                // continues without service positions.
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Die im Termin angegebenen Dienstleistungen konnten nicht zugeordnet werden!\nBitte wählen Sie diese manuell.", "Dienstleistungen nicht erkannt!", JOptionPane.WARNING_MESSAGE);
            }
            if (unknownCount > 0) {
                JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "" + unknownCount + " der in dem Termin angegebenen Dienstleistungen konnten in " + CBasis.progname + " nicht zugeordnet werden!", "Fehler bei Zuordnung von Dienstleistungen!", JOptionPane.WARNING_MESSAGE);
            }
            return true;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler bei Terminannahme!" , ex);
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), "Beim Abgleich mit dem Online-Kalender trat ein Fehler auf!", "Synchronisation fehlgeschlagen!", JOptionPane.ERROR_MESSAGE);
        }
        return false;
    }

    /**
     * Decides whether the customer should be asked for a rating. With the feature off this is
     * false. "IMMER" gives true. "EINMALIG" gives true only while no rating mail date is stored,
     * and also when the person has no row or the query fails. Any other setting gives false.
     */
    public static boolean getBewertungsAbfrage(int perssatznr) {
        boolean bewertungsAbfrage = CConfig.getGeschaeftConfigBoolean("BEWERTUNG_SALON");
        if (bewertungsAbfrage) {
            String haeufigkeit = CConfig.getGeschaeftConfig("BEWERTUNG_HAEUFIGKEIT");
            switch (haeufigkeit) {
                case "IMMER":
                    return true;
                case "EINMALIG":
                    String sql = "select persinfo_letztermailversand from personen_zusatzinformationen pz where anwid = ? and gesch = ? and persinfo_perssatznr = ?;";
                    try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, perssatznr);
                        ResultSet rs = ps.executeQuery();
                        if (rs.next()) {
                            Date letzterVersand = rs.getDate("persinfo_letztermailversand");
                            return letzterVersand == null;
                        }
                    } catch (Exception ex) {
                        Privalix.LOGGER.log(Level.SEVERE, "Fehler bei der Abfrage!", ex);
                    }
                    return true;
                default:
                    return false;
            }
        }
        return false;
    }


    /**
     * Returns the record number of the non-deleted standard VAT rate of this tenant and branch. If
     * several rows match, the last one read wins. It returns -1 when none is found, on SQL errors,
     * or when the stored number is 0.
     */
    public static int getSteuersatzStandard() {
        int satzNr = -1;
        try {
            String sql = "SELECT\n"
                    + 	"	mwst.mwst_satznr\n"
                    + 	"FROM\n"
                    + 	"	mwst\n"
                    + 	"WHERE\n"
                    + 	"	mwst.anwid = ?\n"
                    + 	"	AND mwst.gesch = ?\n"
                    + 	"	AND mwst.mwst_standard = 1\n AND mwst_delete = 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                satzNr = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (satzNr == 0) {
                satzNr = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satzNr;
    }
    
    /**
     * Same contract as getSteuersatzStandard, for a non-standard rate above zero.
     */
    public static int getSteuersatzErmaessigt() {
        int satzNr = -1;
        try {
            String sql = "SELECT\n"
                    + 	"	mwst.mwst_satznr\n"
                    + 	"FROM\n"
                    + 	"	mwst\n"
                    + 	"WHERE\n"
                    + 	"	mwst.anwid = ?\n"
                    + 	"	AND mwst.gesch = ?\n"
                    + 	"	AND mwst.mwst_standard = 0\t"
                    + "AND mwst.mwst_steuersatz > 0 AND mwst_delete = 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                satzNr = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (satzNr == 0) {
                satzNr = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satzNr;
    }
    
    /**
     * Same contract as getSteuersatzStandard, for a non-standard rate of exactly zero.
     */
    public static int getSteuersatzNull() {
        int satzNr = -1;
        try {
            String sql = "SELECT\n"
                    + 	"	mwst.mwst_satznr\n"
                    + 	"FROM\n"
                    + 	"	mwst\n"
                    + 	"WHERE\n"
                    + 	"	mwst.anwid = ?\n"
                    + 	"	AND mwst.gesch = ?\n"
                    + 	"	AND mwst.mwst_standard = 0\t"
                    + "AND mwst.mwst_steuersatz = 0 AND mwst_delete = 0";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ResultSet rs = ps.executeQuery();
            while (rs.next()) {
                satzNr = rs.getInt("mwst_satznr");
            }
            MySQLConnection.CloseRecordset(rs);
            if (satzNr == 0) {
                satzNr = -1;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return satzNr;
    }

    /**
     * True only for receipts of type "Kassenerfassung" (case-insensitive) where at least one
     * position's operator equals the receipt's main operator. Every other receipt type gives
     * false.
     */
    public static boolean checkBediener(int belegNr) throws Exception {
        String sqlbk = "select * from belegkopf where anwid=? and gesch=? and bk_belegnr=?";
        String sqlbp = "select bp_h_ama from belegposition where anwid=? and gesch=? and bp_belegnr=?";
        try (PreparedStatement psbk = MySQLConnection.GetStatement(sqlbk)) {
            try (PreparedStatement psbp = MySQLConnection.GetStatement(sqlbp)) {
                psbk.setInt(1, CBasis.anwid);
                psbk.setInt(2, CBasis.gesch);
                psbk.setInt(3, belegNr);
                ResultSet resbk = psbk.executeQuery();
                resbk.next();
                String art = resbk.getString("bk_art");
                if (art.equalsIgnoreCase("Kassenerfassung")) {
                    int hBediener = resbk.getInt("bk_h_hauptbediener");
                    psbp.setInt(1, CBasis.anwid);
                    psbp.setInt(2, CBasis.gesch);
                    psbp.setInt(3, belegNr);
                    ResultSet resbp = psbp.executeQuery();
                    while (resbp.next()) {
                        int ama = resbp.getInt("bp_h_ama");
                        if (ama == hBediener) {
                            return true;
                        }
                    }
                }
            }
        }
        return false;
    }

    /**
     * Collects customer hints according to the branch settings and shows them in one dialog.
     * Collective customers get no dialog. Errors are only logged.
     */
    public static void showPopups(kundensatz kd) {
        try {
            if (kunden_data.isSammelkunde(kd.getPersSatzNr()))
                return;

            int sizex = 600;
            ArrayList<String> messages = new ArrayList<>();
            ArrayList<String> icons = new ArrayList<>();

            boolean kdgeburtstag = CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG");
            boolean kdgeburtstag_morgen = CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG_MORGEN");
            boolean kdgeburtstag_gestern = CConfig.getGeschaeftConfigBoolean("POPUP_KDGEBURTSTAG_GESTERN");
            if (kdgeburtstag || kdgeburtstag_gestern || kdgeburtstag_morgen) {
                int monat = kd.getGeburtstag_monat();
                int tag = kd.getGeburtstag_tag();

                Calendar calNow = Calendar.getInstance();
                int yearNow = calNow.get(Calendar.YEAR);
                int monthNow = calNow.get(Calendar.MONTH);
                monthNow++;
                int dayNow = calNow.get(Calendar.DAY_OF_MONTH);

                // A month or day of 0 means no birthday is stored, so the birthday check is
                // skipped.
                if (monat != 0 && tag != 0) {
                    String datumHeute = dayNow + "." + monthNow + "." + yearNow;
                    Date datHeute = DateUtil.String2Date(datumHeute);

                    // The birthday is placed in the current year, so diff is the day offset from
                    // today. For example, today 14.3. and birthday 15.3. gives diff 1, which
                    // produces the "morgen" message.
                    String datumGeb = tag + "." + monat + "." + yearNow;
                    Date datGeb = DateUtil.String2Date(datumGeb);

                    long diffInMillies = datGeb.getTime() - datHeute.getTime();
                    // The conversion truncates toward zero, so only whole-day differences are
                    // counted.
                    long diff = TimeUnit.DAYS.convert(diffInMillies, TimeUnit.MILLISECONDS);

                    // The else-if chain adds at most one birthday message.
                    if (kdgeburtstag && diff == 0) {
                        messages.add("Kunde hat heute Geburtstag");
                        icons.add("ICO_GEBURTSTAG");
                    } else if (kdgeburtstag_morgen && diff == 1) {
                        messages.add("Kunde hat morgen Geburtstag");
                        icons.add("ICO_GEBURTSTAG");
                    } else if (kdgeburtstag_gestern && diff == -1) {
                        messages.add("Kunde hatte gestern Geburtstag");
                        icons.add("ICO_GEBURTSTAG");
                    }
                }
            }

            boolean kdschulden = CConfig.getGeschaeftConfigBoolean("POPUP_KDSCHULDEN");
            if (kdschulden) {
                if (kunden_data.hasKredit(kd.getPersSatzNr())) {
                    double kredit = kunden_data.getKreditsumme(kd.getPersSatzNr(), true);
                    // The credit sum is shown with its sign inverted.
                    kredit *= -1;
                    messages.add("Kunde hat einen Kredit von " + FormatUtil.CSWert(kredit, 2));
                    icons.add("ICO_ZA_KREDIT");
                }
            }

            boolean kdguthaben = CConfig.getGeschaeftConfigBoolean("POPUP_KDGUTHABEN");
            if (kdguthaben) {
                if (kunden_data.hasGuthaben(kd.getPersSatzNr())) {
                    double guthaben = kunden_data.getGuthabensumme(kd.getPersSatzNr());
                    messages.add("Kunde hat ein Guthaben von "+FormatUtil.CSWert(guthaben, 2)+"€");
                    icons.add("ICO_CARD");
                }
            }

            boolean kdpunkte = CConfig.getGeschaeftConfigBoolean("POPUP_KDPUNKTE");
            int punkte = kunden_data.getPunkteSumme(kd.getPersSatzNr());
            if (kdpunkte) {
                if (punkte != 0) {
                    messages.add("Kunde hat "+punkte+" Punkte");
                    icons.add("ICO_CARD");
                }
            }

            boolean kdbesuche = CConfig.getGeschaeftConfigBoolean("POPUP_KDBESUCHE");
            if (kdbesuche) {
                int besucheIntervall = CConfig.getGeschaeftConfigInteger("POPUP_KDBESUCHE_INTERVALL");
                if (besucheIntervall > 0) {
                    Calendar calendar = Calendar.getInstance();
                    calendar.add(Calendar.YEAR, -1);

                    Date dat = calendar.getTime();
                    int besuche = kunden_data.getAnzBesuche(kd.getPersSatzNr(), dat);

                    // The hint appears at every multiple of the interval. With interval 5 it shows
                    // at 5, 10, 15 visits within the last year. It also widens the dialog to 800.
                    if (besuche > 0 && besuche % besucheIntervall == 0) {
                        messages.add("Kunde war innerhalb eines Jahres bereits "+besuche+" Mal da");
                        icons.add("ICO_ZUSATZINFORMATIONEN");
                        sizex = 800;
                    }
                }
            }

            if (messages.size() > 0) {
                // The height grows by 80 per message, e.g. 3 messages give 200 + 240 = 440.
                int sizey = 200 + (messages.size()*80);

                MessageDialog.showMessageDialog(CBasis.getActiveWindow(), "Kundeninformationen", messages, icons, sizex, sizey);
            }

        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
}
