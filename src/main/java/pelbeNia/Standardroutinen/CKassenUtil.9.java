package pelbeNia.Standardroutinen;

import privalix.Anwesenheitserfassung;
import privalix.CBasis;
import privalix.Privalix;
import com.isb.termingo.model.DateModel;
import com.isb.termingo.model.DateStepRelationModel;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Datenelemente.Historie;
import pelbeNia.Dialoge.EmpfehlungslisteDialog;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;
import java.awt.EventQueue;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;
import java.util.logging.Level;

import javax.swing.JOptionPane;

public class CKassenUtil {

    /**
     * Ermittelt den Betrag, um welchen der Beleg ohne Rabatt teuerer wäre. <br>
     * =round(sum(dienstleistungen + artikel) - sum(belegpositionen), 2)
     * 
     * @param belegNr Die Belegnummer.
     * 
     * @return Der Differenzbetrag.
     * 
     * @throws Exception 
     */
    public static double getBelegRabatt(String belegNr) throws Exception {
        // Only positions of kind 'E' or 'P' with a discount, a service or article link and a
        // non-zero history price are counted. If none match, sum(bp_wert) is NULL, so diff is NULL
        // and getDouble yields 0. Example: service price 20.00, quantity 2, booked value 36.00
        // gives 40.00 - 36.00 = 4.00.
        double result = 0.00;        
        // die Anzahl an BP, welche einen Rabatt aber keinen Artikel/DL besitzen werden gar nicht berücksichtigt
        // da sie nicht in der Berechnung vorkommen
        String sql = "select" +
"\n	round((coalesce(sum(dlh_preis * bp_anzahl), 0) + coalesce(sum(arth_vkp * bp_anzahl), 0)) - sum(bp_wert), 2) as diff" +
"\nfrom" +
"\n	belegposition bp" +
"\nleft join dienstleistungen_historie dlh on" +
"\n	bp.bp_h_dl = dlh.dlh_satznr" +
"\n	and bp.anwid = dlh.anwid" +
"\n	and bp.gesch = dlh.gesch" +
"\nleft join artikel_historie ah on" +
"\n	bp.bp_h_artikel = ah.arth_satznr" +
"\n	and bp.anwid = ah.anwid" +
"\n	and bp.gesch = ah.gesch" +
"\nwhere" +
"\n	bp.anwid = ?" +
"\n	and bp.gesch = ?" +
"\n	and bp.bp_belegnr = ?" +
"\n	and bp.bp_posart in ('E', 'P')" +
"\n     and bp.bp_h_rabatt != 0" +
"\n     and (bp.bp_h_dl != 0 or bp.bp_h_artikel != 0)" +
"\n     and (coalesce(dlh.dlh_preis,0) <> 0 or coalesce(ah.arth_vkp ,0) <> 0);";
        
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // A null or non-numeric belegNr throws NumberFormatException here, which is passed on
            // to the caller like any SQL error.
            ps.setInt(3, Integer.valueOf(belegNr));
            ResultSet rs = ps.executeQuery();
            
            if (rs.next()) {
                result = rs.getDouble("diff");
            }

            // wenn vorher etwas wie '-0.06' zurueckgegeben wird sage eher '0'
            if (result < 0) {
                result = 0.00;
            }

        } catch (Exception ex) {
            throw ex;
        }
        
        return result;
    }
    
    /**
     * Shows the recommendation dialog only for customers who are not collective customers and who
     * have at least one open recommendation. Any error is logged and no dialog appears.
     */
    public static void checkEmpfehlungen(int satznr) {
        try {
            // Bei Sammelkunden wird keine Empfehlungsliste angezeigt.
            if (kunden_data.isSammelkunde(satznr)) {
                return;
            }

            int anzahl = getEmpfehlungenAnzahl(satznr);
            // wenn keine Empfehlungen vergeben
            if (anzahl == 0) {
                return;
            }

            // Empfehlungsliste.
            EmpfehlungslisteDialog d = new EmpfehlungslisteDialog(null, satznr);
            d.setVisible(true);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Ermittelt die Anzahl der offenen Empfehlungen eines Kunden.
     * 
     * @param satznr Die Kundennummer.
     * 
     * @return Die Anzahl.
     */
    public static int getEmpfehlungenAnzahl(int satznr) {        
        int result = 0;
        // A recommendation counts as open while inf_empf_kz is NULL or empty. On a database error
        // the error is logged and 0 is returned.
        String sql = "SELECT COUNT(*) FROM personen_kunde_info WHERE anwid=? AND gesch=? AND inf_empf_satznr=? AND (inf_empf_kz IS NULL OR inf_empf_kz='')";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ResultSet res = ps.executeQuery();            
            
            if (res.next()) {
                result = res.getInt(1);
            }            
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return result;
    }
    
    /**
     * Marks every recommendation of this customer with 'E'. After that, getEmpfehlungenAnzahl no
     * longer counts them.
     */
    public static void updateEmpfehlungen(int satznr) {
        String sql = "UPDATE personen_kunde_info SET inf_empf_kz='E' WHERE anwid=? AND gesch=? AND inf_empf_satznr=?";
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, satznr);
            ps.execute();           
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Ermittelt ob die Familienzahlung in den Zahlarten aktiviert ist.
     * 
     * @return True wenn ja false wenn nein.
     */
    public static boolean isFamilienzahlungAktiv() {
        // One matching row that is active, not deleted and of zahlarten_art 4 is enough for true.
        // No row, or an SQLException, gives false.
        String sql = "select" +
        "\n	z.za_aktiv" +
        " \nfrom" +
        "\n	zahlarten z" +
        "\njoin zahlarten_art za on" +
        "\n	z.anwid = za.anwid" +
        "\n	and z.gesch = za.gesch" +
        "\n	and z.za_art = za.zaa_satznr" +
        "\nwhere" +
        "\n	z.anwid = ?" +
        "\n	and z.gesch = ?" +
        "\n	and z.za_delete = false" +
        "\n	and z.za_aktiv = 1" +
        "\n	and za.zaa_satznr = 4;";
        
        try (PreparedStatement ps = MySQLConnection.GetStatement(sql)) {
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                return true;
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return false;
    }
    
    /**
     * Returns two entries: [0] is the history record number that Historie.getKonto_HistoriensatzNr
     * gives for the account of that receipt position, and [1] is the ktoh_nr of that record. Both
     * default to 0.
     */
    public static int[] getActKontoHfromBeleg(int belegnr, int belegpos){
        int[] value = new int[2];
        try{
            String sql = "select\r\n"
            + "	kh.ktoh_ktosatznr\r\n"
            + "from\r\n"
            + "	konto_historie kh\r\n"
            + "join belegposition bp on\r\n"
            + "	kh.anwid = bp.anwid and kh.gesch = bp.gesch and kh.ktoh_satznr = bp.bp_h_konto \r\n"
            + "where\r\n"
            + "	kh.anwid = ?\r\n"
            + "	and kh.gesch = ?\r\n"
            + "	and bp.bp_belegnr = ?\r\n"
            + "	and bp.bp_pos = ?;";
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, belegnr);
            ps.setInt(4, belegpos);
            
            ResultSet rs = ps.executeQuery();
            if(rs.next()){
                value[0] = Historie.getKonto_HistoriensatzNr(rs.getInt("ktoh_ktosatznr"));
            }
            // The second lookup always runs, even when the first query found no row, so value[0]
            // is 0 at that point.
            sql = "select ktoh_nr from konto_historie kh where anwid = ? and gesch = ? and ktoh_satznr = ?;";
            ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, value[0]);
            rs = ps.executeQuery();
            if(rs.next()){
                value[1] = rs.getInt("ktoh_nr");
            }
            MySQLConnection.CloseRecordset(rs);
        }catch(SQLException ex){
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        return value;
    }
    
    /**
     * Prüft, ob am Erfassungsdatum Anwesenheit erfasst wurde.
     * 
     * @return Ja oder Nein.
     */
    public static boolean checkAnwesenheitErfasst() {
        if (!mitarbeiter_data.isAnwesenheitErfasst(CBasis.erfassungsdatum)) {
            int Antwort;
            Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(),
                    "Es wurde noch keine Anwesenheit erfasst!" + "\n\nMöchten Sie jetzt in die Anwesenheitserfassung wechseln?",
                    "Kein Mitarbeiter anwesend!",
                    JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            if (Antwort == JOptionPane.YES_OPTION && CBasis.isMitarbeiterBerechtigt("Anwesenheitserfassung")) {
				EventQueue.invokeLater(new Runnable() {
					@Override
					public void run() {
						new Anwesenheitserfassung().setVisible(true);
					}
				});                
            }
            // Returns false whatever the user answers. The attendance window is only queued on the
            // event thread, and only when the user agrees and has the "Anwesenheitserfassung"
            // permission.
            return false;
        }
        return true;
    }
    
    /** 
     * Ermittelt die Mitarbeiter Satznr von einem Termin. <br>
     * Wenn die Satznr 0 ist dann wird 0 zurückgegeben. <br>
     * Ansonsten wird sie beim Mitarbeiter auf Existenz überprüft und ggf. aufgrund dessen mit 0 zurückgegeben.
     * 
     * @param date Der Termin.
     * 
     * @return Die Satznr des Mitarbeiters.
     */
    public static int getMASatznrFromDate(DateModel date) {
        int maSatznr = 0;
        int empID = date.getEmployeeId();
        maSatznr = TerminGoEmployeeUtil.getEmployeeIntId(empID);

        // A missing mapping (0) and a mapped but nonexistent employee are handled the same way:
        // the user is told, and 0 is returned so the employee has to be chosen manually.
        if (maSatznr == 0 || !mitarbeiter_data.maExists(maSatznr)) {
            JOptionPane.showMessageDialog(CBasis.getActiveWindow(), 
                        "Für den im Termin angegebenen Mitarbeiter gibt es in " + CBasis.progname + " noch keine Referenz!\n"
                                    + "Bitte wählen Sie den Mitarbeiter manuell.", "Mitarbeiter unbekannt", JOptionPane.PLAIN_MESSAGE);
            maSatznr = 0;
        }

        return maSatznr;
    }
    
    /**
     * Ermittelt ob die Mitarbeiter des Termins anwesend sind.
     * 
     * @param date Der Termin.
     * 
     * @return True wenn ja false sonst.
     */
    public static boolean checkDateMitarbeiterAnwesend(DateModel date) {
        // Every step's employee needs positive attendance minutes on the entry date. One step
        // without attendance returns false. A date with no steps returns true.
        List<DateStepRelationModel> steps = date.getSteps();
        for (int i = 0; i < steps.size(); i++) {
            DateStepRelationModel dsm = steps.get(i);
            int id = dsm.getEmployeeId();
            int satznr = TerminGoEmployeeUtil.getEmployeeIntId(id);
            int anw = mitarbeiter_data.getNurAnwesenheitInMinutes(satznr, CBasis.erfassungsdatum);
            if (anw <= 0) {
                return false;
            }
        }
        return true;
    }
    
    /**
     * Prepares but does not save a voucher settlement position. A free receipt number is only
     * drawn when Conn has none, so later positions share the same receipt.
     */
    public static void neueGutscheinverrCon(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        // Reset before filling, so fields of the previous position do not leak into this one.
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTSCHEIN-");
        Conn.Position.setBezeichnung("Gutscheinverrechnung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Gutscheinverrechnung);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        
        // Supplier, goods group, article and service fields are zeroed so the position is not
        // linked to an article or service.
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }
    
    /**
     * Same setup as neueGutscheinverrCon, but with the posting kind "GUTSCHEIN+" and the voucher
     * sale account. Not saved here.
     */
    public static void neuerGutscheinvkConn(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTSCHEIN+");
        Conn.Position.setBezeichnung("Gutscheinverkauf");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Gutscheinverkauf);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }
    
    /**
     * Same setup for a credit top-up, using the credit account and credit VAT rate. Not saved
     * here.
     */
    public static void neuesGuthabenConn(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTHABEN+");
        Conn.Position.setBezeichnung("Guthaben Aufladung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Guthabenaufladung);
        Conn.Position.setMwst(CBasis.Mwst_Guthaben);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }
    
    /**
     * Same setup for a points top-up. No VAT is set, so the value after resetPosition stays in
     * place.
     */
    public static void neuePunkteConn(KassenConnection Conn) {
        if (Conn.getBelegNr()==0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("PUNKTE+");
        Conn.Position.setBezeichnung("Punkte Aufladung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Punkteaufladung);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
    }
    
    /**
     * Erstellt eine neue Position für die KassenConnection mit einem Familienzahlungsausgleich. <br>
     * Es wird die Position gleich gespeichert.
     * 
     * @param Conn Das Kassen Connection Objekt.
     * @param kundenBez Der Kundenname.
     * @param betrag Der Betrag.
     * @param uebBelegNr Die BelegNr welche verrechnet wurde.
     */
    public static void neuerFamilienzahlungsausgleichConn(KassenConnection Conn, String kundenBez, double betrag, int uebBelegNr) {
        // Unlike the other neue... methods, no free receipt number is assigned here. Conn must
        // already carry one, because the position takes Conn's current number and is saved at
        // once.
        Conn.Position.resetPosition();
        
        Conn.Position.setBelegNr(Conn.getBelegNr());
        Conn.Position.setPosArt("FAMILIE");
        Conn.Position.setAnzahl(1);
        Conn.Position.setBezeichnung("Beleg Nr. " + uebBelegNr + " (von " + kundenBez + ")");
        Conn.Position.setPreis(betrag);
        
        // Both staff fields come from the main operator of the settled receipt uebBelegNr, not
        // from the current main operator.
        int hb = mitarbeiter_data.getHauptbedienerFromBeleg(uebBelegNr);
        Conn.Position.setAma(hb);
        Conn.Position.setLma(hb);
        
        Conn.Position.setKonto(0);
        Conn.Position.setMwst(0);
        Conn.Position.setPaketNr(0);
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);

        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        
        Conn.Position.savePosition();
    }
    
    /**
     * No resetPosition here. Fields not set below keep the values already in Conn.Position. rs
     * must be positioned on a row that has all the columns read.
     */
    public static void korrekturArtPosConn(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt("ART");
        Conn.Position.setArtikel(rs.getInt("arth_artsatznr"));
        Conn.Position.setBezeichnung(rs.getString("arth_bezeichnung"));
        Conn.Position.setLieferant(rs.getInt("arth_lieferant"));
        Conn.Position.setWgr(rs.getInt("arth_warengruppe"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(rs.getDouble("bp_anzahl"));
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("arth_ktoausgang"));
        Conn.Position.setMwst(rs.getInt("arth_steuersatz"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setSammelArtikel(rs.getBoolean("arth_sammel"));
        Conn.Position.setRabatt(rs.getInt("rabh_rabsatznr"));
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
    }
    
    public static void korrekturGutscheinVerrConn(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        // Clears the position first, so values from an earlier position cannot carry over into
        // this correction.
        Conn.Position.resetPosition();
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt(rs.getString("bp_art"));
        Conn.Position.setBezeichnung(rs.getString("bp_buchungstext"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        Conn.Position.setAnzahl(rs.getDouble("bp_anzahl"));
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("ktoh_ktosatznr"));
        Conn.Position.setMwst(rs.getInt("mwsth_mwstsatznr"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
        Conn.Position.setCard(rs.getString("bp_card"));
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
    }
    
    public static void korrekturKreditausgleichConn(KassenConnection Conn, ResultSet rs, int PosNr) throws SQLException {
        Conn.Position.setPosition(PosNr);
        Conn.Position.setPosArt(rs.getString("bp_art"));
        Conn.Position.setBezeichnung(rs.getString("bp_buchungstext"));
        Conn.Position.setPaketArt(rs.getString("bp_posart"));
        // The quantity is always 1 and the VAT 0, whatever the stored position contains.
        Conn.Position.setAnzahl(1);
        Conn.Position.setMenge(true);
        Conn.Position.setPreis(rs.getDouble("bp_epreis"));
        Conn.Position.setAma(rs.getInt("ama_satznr"));
        Conn.Position.setLma(rs.getInt("lma_satznr"));
        Conn.Position.setKonto(rs.getInt("ktoh_ktosatznr"));
        Conn.Position.setPaketNr(rs.getInt("bp_paketnr"));
        Conn.Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
        Conn.Position.setCard(rs.getString("bp_card"));
        
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        
        Conn.Position.setPaketArt("E");
        Conn.Position.setMwst(0);
    }

}
