/*
 * Keeps the state of the receipt currently open at the till (its number, main and regular
 * operator, customer, a reusable line-item buffer and a payment buffer) and turns till actions
 * into database writes scoped by CBasis.anwid and CBasis.gesch. Screen work goes to the attached
 * Kasse, which init must set before the methods that call it are used. Most flows share one
 * pattern: get or keep a receipt number, fill Position or ZA_Position, save it, recalculate the
 * receipt total through CKassenUtil, and book the receipt. Booking (Beleg_Verbuchen) replaces the
 * working number with the booked number that CKassenUtil returns. Parking, deleting and resetting
 * set the number back to 0, which means no receipt is open.
 */
package pelbeNia.ConnectionElemente;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;
import privalix.Kasse;

import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Datenelemente.mitarbeitersatz;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Datenelemente.zahlartensatz;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Dialoge.csECCashDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;

import java.awt.Component;
import java.awt.KeyboardFocusManager;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.logging.Level;

import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

public class KassenConnection {

	/**
	 * Working receipt number; 0 means no receipt is open. Beleg_Verbuchen overwrites it with the
	 * booked number, so after booking it no longer holds the capture number.
	 */
	private int BelegNr;
        public boolean isBonAufgebaut = false;
	
        private csDLGAuswahl_bb DL_Gruppe;
        public Kasse kasse;
        private Auswahl DL_Auswahl;
        private Auswahl DLU_Auswahl;
        public final kundensatz Kundendaten = new kundensatz();
        public final mitarbeitersatz Hauptbediener = new mitarbeitersatz();
        public final mitarbeitersatz Stammbediener = new mitarbeitersatz();
        /**
         * Shared line-item buffer. Every method that adds a line fills this same object and saves
         * it, so a value that a method does not set is left over from the previous use unless
         * resetPosition ran first.
         */
        public positionssatz Position = new positionssatz();
        /**
         * Shared payment buffer. setBelegNr replaces it with a fresh object each time the receipt
         * number changes, so a payment in progress does not carry over to another receipt.
         */
        public zahlartensatz ZA_Position = new zahlartensatz();
        private JPanel Buttonleiste_Links;
        private JPanel Leerleiste_Links;
        
        public boolean Zeige_oft_kassiert = false;

public int getSatzNr_Hauptbediener(){
    return this.Hauptbediener.getPersSatzNr();
}        

   public int getBelegNr(){
     return this.BelegNr;
    }

   
   public void init(Kasse k){
       this.kasse = k;
   }

    public void setLeerleiste_Links(JPanel Leerleiste_Links) {
        this.Leerleiste_Links = Leerleiste_Links;
    }

    public void setButtonleiste_Links(JPanel Buttonleiste_Links) {
        this.Buttonleiste_Links = Buttonleiste_Links;
    }
   
    public void setDLU_Auswahl(Auswahl DLU_Auswahl ){
        this.DLU_Auswahl = DLU_Auswahl;
    }
    
    public void setDL_Auswahl(Auswahl DL_Auswahl ){
        this.DL_Auswahl = DL_Auswahl;
    }
   
   public int getSatzNr_Kunde(){
      return this.Kundendaten.getPersSatzNr();
        }
   
    public void setDL_Gruppe(csDLGAuswahl_bb DL_Gruppe ){
        this.DL_Gruppe = DL_Gruppe;
    }
    
    
   public csDLGAuswahl_bb getDL_Gruppe(){
      return this.DL_Gruppe;
        }
   public Auswahl getDL_Auswahl(){
       return this.DL_Auswahl;
   }

   public Auswahl getDLU_Auswahl(){
       return this.DLU_Auswahl;
   }   
   
   /**
    * Loads the main operator by record number. When a receipt number is set, it also saves the
    * receipt so the header picks up the new operator at once. A till without a main-operator
    * label (kassenerfassungBB shows the operator on its TEAM button) is left out.
    */
   public void setSatzNr_Hauptbediener(int SatzNr_Hauptbediener){
        // init loads the operator record, so the name and history number read below come from that
        // load.
        this.Hauptbediener.init(SatzNr_Hauptbediener);
        if (CBasis.isPrivalixNext() && this.kasse.getMA_Hauptlabel() != null){
            this.kasse.getMA_Hauptlabel().setText(this.Hauptbediener.getNamensstring());
        }
        // With no open receipt (0) there is no header row yet, so nothing is saved.
        if(getBelegNr()!=0)this.Speicher_Beleg();
   }
   
   /**
    * Outside BlackBoxx mode this hides the empty left strip and shows the button strip. Both
    * panels must have been set through their setters before the call.
    */
   public void setVisible_Linke_Buttonleiste(boolean Wert){
       if (!CBasis.isBlackBoxx()){
            this.Leerleiste_Links.setVisible(false);
            this.Buttonleiste_Links.setVisible(true);
        }
   }
   
   public void setVisible_Kundenauswahl(){
       this.kasse.setVisible_Kundenauswahl();
   }
   
 
   /**
    * Writes the main operator's history record number, not the person record number, as both
    * operator columns of every KREDIT- line on the open receipt. Other line kinds are left as they
    * are.
    */
   public void SetzeHauptbedienerBeiGewaehrtemKredit(){
        try {
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps = con.prepareStatement("Update belegposition set bp_h_ama = ?, bp_h_lma = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_art ='KREDIT-'");
            ps.setInt(1, this.Hauptbediener.getHistorienSatzNr());
            ps.setInt(2, this.Hauptbediener.getHistorienSatzNr());
            ps.setInt(3, CBasis.anwid);
            ps.setInt(4, CBasis.gesch);
            ps.setInt(5, this.BelegNr);
            ps.execute();
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

	/**
	 * Setting 0 closes the receipt: both operators are cleared and the till view is reset. A
	 * nonzero number only replaces the number and the payment buffer, and leaves the operators and
	 * customer as they are.
	 */
	public void setBelegNr(int BelegNr) {
        if(BelegNr == 0){
            this.BelegNr = BelegNr;
            this.Hauptbediener.init(0);
            this.Stammbediener.init(0);
            this.kasse.reset();
        }
        this.BelegNr = BelegNr;
        this.ZA_Position = new zahlartensatz();
    }

    /**
     * Clears the number, operators and both buffers without resetting the till view, unlike
     * setBelegNr(0).
     */
    public void resetBelegNr() {
        this.BelegNr = 0;
        this.Hauptbediener.init(0);
        this.Stammbediener.init(0);
        this.ZA_Position =  new zahlartensatz();
        this.Position = new positionssatz();
    }

    public void init_Kassenbestand(){
        if(this.kasse != null){
            this.kasse.init_Kassenbestand();        
        }
    }
    
    /**
     * These three static helpers differ only in the key they pass to CKassenUtil.getKassenWert for
     * the given date.
     */
    public static double getKassenBestand(String Datum){
        return CKassenUtil.getKassenWert(Datum, "kassenBestand"); 
    }
    
    public static double getKassenAnfangsBestand(String Datum){
        return CKassenUtil.getKassenWert(Datum, "kassenAnfangsBestand");
    }
    
    public static double getKassenBareinnahmen(String Datum){
        return CKassenUtil.getKassenWert(Datum, "kassenBareinnahmen");
    }
	
	/**
	 * Writes the header in three steps: main operator and customer as history record numbers, then
	 * the total computed again from the stored lines as the amount to pay. The total is read after
	 * all lines are saved, so it reflects every saved line.
	 */
	public void Speicher_Beleg() {
        int HSatzNr = this.Hauptbediener.getHistorienSatzNr();
        CKassenUtil.Speicher_Hauptbediener(this.getBelegNr(), HSatzNr);
        
        int HSatzNrKunde = this.Kundendaten.getHistorienSatzNr();
        CKassenUtil.Speicher_Kunde(this.getBelegNr(), HSatzNrKunde);
        
        double belegSumme = CKassenUtil.calcBelegSumme(this.getBelegNr());
        CKassenUtil.Speicher_Zahlbetrag(this.getBelegNr(), belegSumme);
    }

    /**
     * Same as Speicher_Beleg except that the main operator is not written, so the operator already
     * stored on the header stays as it is.
     */
    public void SpeicherSammel_Beleg(){
        
        int HSatzNrKunde = this.Kundendaten.getHistorienSatzNr();
        CKassenUtil.Speicher_Kunde(this.getBelegNr(), HSatzNrKunde);
        
        double belegSumme = CKassenUtil.calcBelegSumme(this.getBelegNr());
        CKassenUtil.Speicher_Zahlbetrag(this.getBelegNr(), belegSumme);
    }
    
    /**
     * Parks the current capture. A capture without a number first gets a free number, so its
     * header and operator data are stored before the number is set back to 0. Because
     * setBelegNr(0) also resets the till view, the screen is empty afterwards in both branches.
     */
    public void Parken() {

        if(this.getBelegNr() == 0){
            int belegNr = this.getFreieBelegNr("Kassenerfassung");
            setBelegNr(belegNr);
            Speicher_Beleg();
            setBelegNr(0);
        }else{
            // The number is kept in a local because setBelegNr(0) on the next lines clears the
            // field, and the TerminGo lookup below still needs it.
            int belegNr = this.getBelegNr();
            this.Speicher_Beleg();

            this.setBelegNr(0);
            
            // With TerminGo active, the header row of the parked receipt is queried and the
            // TerminGo capture is stopped. Any exception from either step is shown through
            // TerminGoUtil as a date-state error and is not thrown further.
            if(TerminGoUtil.terminGoActive()){
                ResultSet res;

                try {
                    String sql = "SELECT bk_dateid FROM belegkopf WHERE anwid=? AND gesch=? AND bk_belegnr=?";
                    PreparedStatement ps = MySQLConnection.GetStatement(sql);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, belegNr);
                    res = ps.executeQuery();
                    
                    res.next();
                    
                    kasse.stopTerminGoErfassung(true);
                } catch (Exception ex) {
                    TerminGoUtil.showDateStateErrorMessage(ex);
                }
            }
        }
    }

    /**
     * Reserves a free number for the given receipt kind and at once links it to the TerminGo date
     * currently shown in the till, so kasse must already be set.
     */
    public int getFreieBelegNr(String belegArt) {
        int belegNr = CKassenUtil.getFreieBelegNr(true, belegArt);
        CKassenUtil.updateTGDateID(belegNr, kasse.getTerminGoDate());

        return belegNr;
    }
	
   /**
    * Reopens a stored receipt. The field is set directly instead of through setBelegNr, so the
    * till view is not reset and the payment buffer is kept. The customer stored on the receipt is
    * then handed to the till, which rebuilds its customer view from it.
    */
   public void Aufbau_Beleg(int BelegNr){
        Privalix.LOGGER.info("Kassenerfassung: Vorhandener Beleg wird Aufgebaut");
        this.BelegNr = BelegNr;
        Privalix.LOGGER.info("Kassenerfassung: Belegnummer wurde zugewiesen");   
   
        this.kasse.Kunde_ausgewaehlt(kunden_data.getSatzNrFromBeleg(BelegNr));
    }

	/**
	 * The sign of the number selects the action. 0 does nothing. A positive number is a receipt
	 * already settled, which can only be cancelled with a reason. A negative number is a parked
	 * capture, which is deleted outright. Abfrage only affects the negative branch.
	 */
	public void Loesche_Beleg(int BelegNr, boolean Abfrage) {
        
        if(BelegNr == 0) return;

        if(BelegNr > 0){
            // A receipt that another customer's family payment settled is refused, because that
            // paying receipt has to be cancelled first. The payer's name is found through the
            // paying receipt's customer record and shown in the message.
            if(CKassenUtil.isFamilienzahlung(BelegNr)){
                int UBelegNr = CKassenUtil.getBelegNrFromFamilienzahler(BelegNr);
                int PersSatzNr = kunden_data.getSatzNrFromBeleg(UBelegNr);

                String kunde = kunden_data.getKundenStringFromSatzNr(PersSatzNr, true);

                JOptionPane.showMessageDialog(
                        KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                        "Der Beleg wurde bereits abgerechnet und kann nicht gelöscht werden!\n"
                                + "Der Beleg kann lediglich storniert werden!\n"
                                + "Da dieser Kassiervorgang allerding von einem anderen Kunden bezahlt wurde,\n"
                                + "muss zunächst der Kassiervorgang storniert werden, in dem die Zahlung erfolgt ist!\n\n"
                                + "Dieser Vorgang wurde bzahlt von: " + kunde,
                        "Stornieren nicht möglich!",
                        JOptionPane.INFORMATION_MESSAGE);

                return;
            }

            int Antwort = JOptionPane.showConfirmDialog(
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "Der Beleg wurde bereits abgerechnet und kann nicht gelöscht werden!\n"
                            + "Der Beleg kann lediglich storniert werden!\n\n"
                            + "Möchten Sie diesen Beleg jetzt stornieren?",
                    "Möchten Sie diesen Beleg stornieren?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            if(Antwort != JOptionPane.YES_OPTION)   return;

            String Grund = JOptionPane.showInputDialog(
                    KeyboardFocusManager.getCurrentKeyboardFocusManager().getFocusedWindow(),
                    "Bitte geben Sie einen Grund für die Stornierung ein!\n" +
                            "Wenn Sie das Feld leer lassen, wird die Stornierung abgebrochen!",  
                    "Bitte geben Sie einen Stornierungsgrund ein!", 
                    JOptionPane.QUESTION_MESSAGE);
            
            
            // Cancel (null) or an empty reason stops the cancellation, as the prompt tells the
            // user.
            if(Grund == null || Grund.isEmpty()) return;

            CKassenUtil.Storniere_Beleg(BelegNr, Grund);

            return;
        }

        int Antwort;

        if(Abfrage){
            Object[] options = { "Ja", "Nein" };

            // showOptionDialog returns the index of the chosen button. "Ja" is index 0, the same
            // value as YES_OPTION, so only that choice deletes. "Nein" (1) and closing the dialog
            // (-1) keep the capture.
            Antwort = JOptionPane.showOptionDialog(
                    CBasis.getActiveWindow(),
                    "Möchten Sie diese geparkte Erfassung wirklich löschen?", "Erfassung löschen?",
                        JOptionPane.DEFAULT_OPTION,
                        JOptionPane.QUESTION_MESSAGE, null,
                        options, options[1]);
        }else{
            Antwort = JOptionPane.YES_OPTION;
        }

        if(Antwort == JOptionPane.YES_OPTION){
            // After the full delete the number is locked for other stations on the network, and
            // with TerminGo active the till's date list is refreshed so the removed capture
            // disappears from it.
            CKassenUtil.Loesche_Beleg_Komplett(BelegNr);
            CTransactionUtil.Net_Kassenbeleg_Sperren(BelegNr);
            if(TerminGoUtil.terminGoActive()){
                this.kasse.refreshTerminGoDates();
            }
		}
	}

    /**
     * Copies a receipt into a new capture for the same customer. Returns the new number, or 0 if
     * any step throws.
     */
    public int Beleg_Kopieren(int BelegNr){
        try {
            String Datum = CBasis.erfassungsdatum;
            int kd_satznr = kunden_data.getSatzNrFromBeleg(BelegNr);
            
            // Looks for a capture for the same customer on the current capture date. Unless the
            // customer is a walk-in, that capture is removed without asking, so a regular customer
            // ends up with at most the new one. Walk-ins share one customer record, so their
            // captures are kept.
            int VBelegNr = CKassenUtil.getBelegNrFromKunde(kd_satznr, Datum, "Kassenerfassung");
            
            if((VBelegNr != 0) && (!kunden_data.isLaufkunde(kd_satznr))){
                Loesche_Beleg(VBelegNr, false);
            }
            
            // Unlike getFreieBelegNr in this class, the number is reserved with false as the first
            // argument and no TerminGo date is linked.
            int NBelegNr = CKassenUtil.getFreieBelegNr(false, "Kassenerfassung");
            
            CKassenUtil.BelegKopieAnlegen(BelegNr, NBelegNr);

            return NBelegNr;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return 0;
        }
    }
    
    /**
     * PosArt "P" removes a whole package by its package number. Any other kind removes the single
     * line by position number. For "U" (a sub-line inside a package) the package header is then
     * corrected from the sub-lines that remain.
     */
    public void Loesche_Position(int Position, int PaketNr, String PosArt) {
		try {
			// Without an open receipt there is nothing to delete, and the till view is not rebuilt
			// either.
			if(this.getBelegNr() == 0) return;
            
            // Information linked to this position is removed before the line itself.
            information_data.Loesche_InformationFromBeleg(this.getBelegNr(), Position);
			
			Connection con = MySQLConnection.getInstance();
            
            PreparedStatement ps;
            if(PosArt.equals("P")){
                 ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?");
                 ps.setInt(4, PaketNr);
            }else{
                 ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?");
                 ps.setInt(4, Position);
            }
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, BelegNr);
            ps.execute();
            
            // Example: a package with sub-lines of 20.00 and 15.00 loses the 15.00 line. The count
            // is 1 and the sum 20.00, so the P header's value and unit price both become 20.00. If
            // the last sub-line goes, the count is 0 and the remaining package rows are deleted.
            if(PosArt.equals("U")){
                ResultSet rs;
                
                String sql = "SELECT\n" +
                    "	count(belegposition.bp_paketnr) AS unterpositionen,\n" +
                    "       sum(belegposition.bp_wert) AS summe\n" +
                    "FROM\n" +
                    "	belegposition\n" +
                    "WHERE\n" +
                    "	belegposition.anwid = ?\n" +
                    "	AND belegposition.gesch = ?\n" +
                    "	AND belegposition.bp_belegnr = ?\n" +
                    "	AND belegposition.bp_paketnr = ?\n" +
                    "	AND belegposition.bp_posart = 'U'";
                
                ps = con.prepareStatement(sql);
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, BelegNr);
                ps.setInt(4, PaketNr);
                
                rs = ps.executeQuery();
                
                int Anzahl = 0;
                double Wert = 0;
                
                // The aggregate query returns a single row, so the loop reads it once.
                while (rs.next()){
                    Anzahl = rs.getInt("unterpositionen");
                    Wert = rs.getDouble("summe");
                }

                MySQLConnection.CloseRecordset(rs);
                
                if(Anzahl == 0){
                    ps = con.prepareStatement("Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?");
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.setInt(4, PaketNr);
                    ps.execute();
                }else{
                    ps = con.prepareStatement("Update belegposition set bp_wert = ?, bp_epreis = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ? and bp_posart = 'P'");
                    ps.setDouble(1, Wert);
                    ps.setDouble(2, Wert);
                    ps.setInt(3, CBasis.anwid);
                    ps.setInt(4, CBasis.gesch);
                    ps.setInt(5, BelegNr);
                    ps.setInt(6, PaketNr);
                    ps.execute();
                }
            }
            
            ps.close();
            
            // After the delete the receipt, grid and total are rebuilt in this order, then the
            // header is saved with the new total and other stations are told that this till's
            // receipt changed.
            this.kasse.Aufbau_Bon();
            this.kasse.Aufbau_Bon_Grid();
            this.kasse.Aufbau_BelegSumme();
            
            this.Speicher_Beleg();
            this.kasse.HDL_ausgewaehlt();
            CTransactionUtil.Net_Update_Kasse("KASSE",this.BelegNr);
		} catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
    }

    /**
     * Settles the open receipt. rBetrag is the change from the payment panel, and a nonzero value
     * is an overpayment that is handled before booking. Returns false only when the overpayment
     * dialog is closed without a choice, and in that case nothing is booked. Throws if the receipt
     * is already settled.
     */
    public boolean Beleg_Abkassieren(double rBetrag) throws Exception{

        if(CKassenUtil.isBelegAbgerechnet(BelegNr)) throw new Exception("Beleg bereits abgerechnet!");

        boolean entnahmeBuchen = false;
        String tgTyp = "";

        // Überzahlung Auswahlbox
        if(rBetrag != 0){
            
            boolean uzProtokoll = CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_AKTIV");
            boolean uzChefEntnahme = CConfig.getGeschaeftConfigBoolean("UEZAHLUNG_CHEF_ENTNAHME");
            
            // With overpayment logging switched on, the cashier picks refund, employee tip or
            // owner tip. An owner tip books a cash withdrawal only when UEZAHLUNG_CHEF_ENTNAHME is
            // set. With logging off, the amount is always refunded.
            if (uzProtokoll) {

                String title = "Überzahlung";
                String caption = "";

                ArrayList<String> options = new ArrayList<>();
                options.add("<html><center>Auszahlung an Kunden</center></html>");
                options.add("<html><center>Trinkgeld Mitarbeiter</center></html>");
                options.add("<html><center>Trinkgeld Chef</center></html>");

                int captionSize = 12;
                int textSize = 12;
                int hInsets = 50;
                boolean hoverButton = true;

                MultiOptionDialog mod = new MultiOptionDialog(null, title, options, caption, captionSize, textSize, hInsets, hoverButton);
                mod.setVisible(true);

                int option = mod.getOption();

                if(option == 0){
                    AddRueckZahlung(rBetrag);
                }else if(option == 1){
                    tgTyp = "Mitarbeiter";
                    AddTrinkgeldPosition(rBetrag, tgTyp);
                    entnahmeBuchen = true;
                }else if(option == 2){
                    tgTyp = "Chef";
                    AddTrinkgeldPosition(rBetrag, tgTyp);
                    if(uzChefEntnahme) entnahmeBuchen = true;

                }else return false;
            }else{
                AddRueckZahlung(rBetrag);
            }


        }
       
        
        // Booking replaces BelegNr with the booked number. The tip lines above were added under
        // the capture number, before this step.
        Beleg_Verbuchen(BelegNr);

        // Barentnahme für das Trinkgeld
        if(entnahmeBuchen){
            // The booked number is saved before the withdrawal and written back afterwards, so the
            // field still holds the booked receipt when the method returns.
            int kassenBelegNr = BelegNr;
            CKassenUtil.TrinkgeldEntnahme(rBetrag, tgTyp);
            BelegNr = kassenBelegNr;
        }
        
        return true;

    }

    /**
     * Stores the refund as a payment on the cash payment type, using the amount exactly as given.
     * The account number is read from the Zahlarten table, and Integer.parseInt throws
     * NumberFormatException if that field is not numeric.
     */
    private void AddRueckZahlung(double rBetrag){
        zahlartensatz zas = new zahlartensatz();
        zas.setZa_belegnr(BelegNr);
        zas.setZa_satznr(CBasis.getBarzahlungsZahlart());
        zas.setZa_betrag(rBetrag);
        zas.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));
        zas.save_Rueckerstattungsbetrag();
    }

    /**
     * Books the receipt through CKassenUtil, then fills in the header of the booked number: gender
     * flags, new-customer flag, and unlocking. Finally the booked number becomes the working
     * number.
     */
    public void Beleg_Verbuchen(int BelegNr) throws Exception {
		int BuchNr = CKassenUtil.Beleg_Verbuchen(BelegNr);
		Connection con = MySQLConnection.getInstance();
        this.updateBelegGeschlecht(BuchNr);
		// Only customers who carry the new-customer key are handled here. If they were already
		// served before, the header is marked not new and the key is removed from the customer.
		// Otherwise this receipt is marked as a new-customer visit and the key stays.
		if(kunden_data.isKundenschluessel(this.Kundendaten.getPersSatzNr(), CBasis.Neukundenschluessel)){
            
            if(kunden_data.isNeukundeKassiert(this.Kundendaten.getPersSatzNr())){
			PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_neukunde = false where anwid = ? and gesch = ? and bk_belegnr = ?");
			ps.setInt(1, CBasis.anwid); 
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BuchNr);
			ps.execute();	
                        ps.close();
                        kunden_data.Setze_PersonenSchluessel(this.Kundendaten.getPersSatzNr(), CBasis.Neukundenschluessel, false);
            }else{
			PreparedStatement ps = con.prepareStatement("Update belegkopf set bk_neukunde = true where anwid = ? and gesch = ? and bk_belegnr = ?");
			ps.setInt(1, CBasis.anwid); 
			ps.setInt(2, CBasis.gesch);
			ps.setInt(3, BuchNr);
			ps.execute();	
                        ps.close();
                }
		}

   		CKassenUtil.Sperre_Beleg(BuchNr, false);
		this.BelegNr = BuchNr;
	}

    /**
     * Sets the lady and gentleman flags on the header from the service groups on the receipt.
     * Groups that are marked for both or for neither are excluded by the query, and a receipt
     * holding both kinds sets both flags. If no group decides, the customer's stored gender is
     * used. If that is neither "Dame" nor "Herr", both flags stay false.
     */
    private void updateBelegGeschlecht(int belegnr) throws Exception {
        boolean dame= false;
        boolean herr = false;
        ResultSet rs;

        String sqlBelegPos = "select\r\n" +
                "	case\r\n" +
                "		when dgh.dlgh_damen then 'Dame'\r\n" +
                "		when dgh.dlgh_herren then 'Herr'\r\n" +
                "		else ''\r\n" +
                "	end as dgroup\r\n" +
                "from\r\n" +
                "		belegposition bp\r\n" +
                "join dienstleistungen_gruppen_historie dgh on\r\n" +
                "		bp.anwid = dgh.anwid\r\n" +
                "	and bp.gesch = dgh.gesch\r\n" +
                "	and bp.bp_h_dlg = dgh.dlgh_satznr\r\n" +
                "where\r\n" +
                "		bp.anwid = ?\r\n" +
                "	and bp.gesch = ?\r\n" +
                "	and bp.bp_belegnr = ?\r\n" +
                "	and (dgh.dlgh_herren != dgh.dlgh_damen)\r\n" +
                "group by\r\n" +
                "		bp.bp_h_dlg;";
        PreparedStatement ps = MySQLConnection.GetStatement(sqlBelegPos);
        ps.setInt(1, CBasis.anwid);
        ps.setInt(2, CBasis.gesch);
        ps.setInt(3, belegnr);
        rs = ps.executeQuery();

        // The query groups by service group, so each group contributes one row. The flags only
        // move from false to true.
        while (rs.next()){
            String dlgroup = rs.getString("dgroup");
            if(dlgroup.equals("Dame")){
                dame = true;
            }else if(dlgroup.equals("Herr")){
                herr = true;
            }
        }

        if(!dame && !herr){
            String geschlecht = kunden_data.getGeschlecht(this.Kundendaten.getPersSatzNr());
            if(geschlecht.equals("Dame")){
                dame = true;
            }else if(geschlecht.equals("Herr")){
                herr = true;
            }
        }

        ps = MySQLConnection.getInstance().prepareStatement("Update belegkopf set bk_dame = ?, bk_herr = ? where anwid = ? and gesch = ? and bk_belegnr = ?");
        ps.setBoolean(1, dame);
        ps.setBoolean(2, herr);
        ps.setInt(3, CBasis.anwid);
        ps.setInt(4, CBasis.gesch);
        ps.setInt(5, belegnr);
        ps.execute();
        ps.close();
    }

    /**
     * Adds the overpayment as a tip position that raises the total to the amount paid. betrag is
     * the change as the payment panel gives it, negative: an overpayment of 5.00 (betrag -5.00)
     * gives a position of 5.00. An employee tip is booked at the zero tax rate, an owner tip at the
     * standard rate.
     */
    public void AddTrinkgeldPosition(double betrag, String typ){
        this.Position.resetPosition();
        this.Position.setBelegNr(BelegNr);
        this.Position.setPosArt("TRINKGELD");
        this.Position.setAnzahl(1D);
        this.Position.setBezeichnung("Trinkgeld " + typ);
        // Negating the change turns the overpayment into a positive line that raises the total.
        // Example: betrag -5.00 gives a price of 5.00.
        this.Position.setPreis(betrag * -1);
        this.Position.setAma(this.Hauptbediener.getPersSatzNr());
        this.Position.setLma(this.Hauptbediener.getPersSatzNr());


        // A type other than these two leaves account and tax at the values resetPosition gave
        // them.
        switch(typ) {
        case "Mitarbeiter":
            this.Position.setKonto(CBasis.Konto_TrinkgeldMA);
            this.Position.setMwst(CKassenUtil.getSteuersatzNull());
            break;
        case "Chef":
            this.Position.setKonto(CBasis.Konto_TrinkgeldChef);
            this.Position.setMwst(CKassenUtil.getSteuersatzStandard());
            break;
        }

        this.Position.setPaketNr(0);
        this.Position.setLieferant(0);
        this.Position.setWgr(0);
        this.Position.setArtikel(0);
        this.Position.setDl(0);
        this.Position.setDlg(0);
        this.Position.setDlu(0);
        this.Position.setPaketArt("E");

        this.Position.savePosition();

        //update Kassendaten
        double belegSumme = CKassenUtil.calcBelegSumme(this.getBelegNr());
        CKassenUtil.Speicher_Zahlbetrag(this.getBelegNr(), belegSumme);
    
    }

                
	/**
	 * Adds a KREDIT+ line. A positive amount is granted credit and is stored negated (50.00
	 * becomes -50.00), which lowers the amount to pay. A zero or negative amount is stored
	 * unchanged as a payout of credit balance. The header total is not recalculated here.
	 */
	public void Neuer_Kredit(double betrag){
		this.Position.resetPosition();
		this.Position.setBelegNr(BelegNr);
		this.Position.setPosArt("KREDIT+");
		this.Position.setAnzahl(1D);
                if(betrag > 0){
                    this.Position.setBezeichnung("Gewährter Kredit");
                    betrag = betrag * -1;
                }else{
                    this.Position.setBezeichnung("Auszahlung Kreditguthaben");
                }
		this.Position.setPreis(betrag);
		this.Position.setAma(this.Hauptbediener.getPersSatzNr());
		this.Position.setLma(this.Hauptbediener.getPersSatzNr());
		this.Position.setKonto(CBasis.Konto_Kredit);
		
		this.Position.setMwst(0);
		this.Position.setPaketNr(0);
		this.Position.setLieferant(0);
		this.Position.setWgr(0);
		this.Position.setArtikel(0);
		this.Position.setDl(0);
		this.Position.setDlg(0);
		this.Position.setDlu(0);
		this.Position.setPaketArt("E");

		this.Position.savePosition();
	}

    /**
     * Adds a KREDIT- line whose price is always the negated input. -40.00 becomes 40.00, a
     * settlement of granted credit. 25.00 becomes -25.00, a payout of credit balance. Unlike
     * Neuer_Kredit, the buffer is reset again after saving.
     */
    public void Neuer_Kreditausgleich(double betrag){
        this.Position.resetPosition();
        this.Position.setBelegNr(BelegNr);
        this.Position.setPosArt("KREDIT-");
        this.Position.setAnzahl(1D);
        if(betrag < 0){
            betrag = betrag * -1;
            this.Position.setBezeichnung("Ausgleich gewährter Kredit");
        }else{
            betrag = betrag * -1;
            this.Position.setBezeichnung("Auszahlung Kreditguthaben");
        }
        this.Position.setPreis(betrag);
        this.Position.setAma(this.Hauptbediener.getPersSatzNr());
        this.Position.setLma(this.Hauptbediener.getPersSatzNr());
        this.Position.setKonto(CBasis.Konto_Kreditausgleich);

        this.Position.setMwst(0);
        this.Position.setPaketNr(0);
        this.Position.setLieferant(0);
        this.Position.setWgr(0);
        this.Position.setArtikel(0);
        this.Position.setDl(0);
        this.Position.setDlg(0);
        this.Position.setDlu(0);
        this.Position.setPaketArt("E");

        this.Position.savePosition();
        this.Position.resetPosition();
    }

        public void Neue_Guthabenverrechnung(){
            this.kasse.Neue_Guthabenverrechnung();
    }
        
	/**
	 * Only UNBAR payment types set to ZVT go through the card terminal. Every other type, and a
	 * terminal payment that succeeds or is accepted by hand, ends in kasse.Speicher_Zahlart. If no
	 * terminal is connected, nothing is saved.
	 */
	public void Speicher_Zahlart(double zahlbetrag, Component parentPanel, JFrame parentFrame) {
        
        String ZA = this.ZA_Position.getZa_art();
        
        switch (ZA.toUpperCase()){
            
            case "UNBAR":
                
                if(ZA_Position.isZa_ZVT()){
                    
                    if(CBasis.EC_Terminal == null){
                        String title = "EC-Terminal nicht initialisiert!";
                        String msg = "Für diese Zahlungsart wurde die Verarbeitung via EC-Terminal aktiviert, aber es besteht keine Verbindung zu einem EC-Gerät!\nBitte überprüfen Sie die Hardwareeinstellungen.";
                        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
                        return;
                    }
                    
                    // The flag is cleared before the dialog opens, so only a success reported
                    // during this dialog counts. The dialog is modal, so setVisible blocks until
                    // it closes.
                    CBasis.ZahlungOK  = false;
                    
                    csECCashDialog ECCD = new csECCashDialog(parentFrame, true);

                    ECCD.setZahlbetrag(zahlbetrag);
                    ECCD.setLocationRelativeTo(parentPanel);

                    ECCD.setVisible(true);

                    if(!CBasis.ZahlungOK){
                        String title = "Zahlungsvorgang nicht erfolgreich! - Trotzdem verbuchen?";
                        String msg = "Die Zahlung konnte durch das EC-Terminal nicht ordnungsgemäß abgeschlossen werden!\nBitte überprüfen Sie Ihre Hardwareeinstellungen und evtl. auf Ihrem System oder Ihrem Router eingerichtete Firewalls.\n\nMöchten Sie die Zahlung trotzdem aktzeptieren?";
                        Integer Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.WARNING_MESSAGE);
                        // Declining the manual override returns without saving the payment.
                        if(Antwort != JOptionPane.YES_OPTION) return;
                    }
                }
                
                break;
            
           
            
            default:break;
        }

		this.kasse.Speicher_Zahlart();

	}
	
	/**
	 * Adds the payment type with the given record number to the open receipt. Returns false when
	 * the type is already on the receipt, when credit is chosen for a walk-in customer, or when
	 * the cashier declines an extra payment on a receipt that is already covered. The buffer
	 * already holds the new receipt and type numbers even when false is returned.
	 */
	public boolean Neue_ZA_Position(int za_SatzNr){
		
        boolean zaOK = CKassenUtil.checkZAPos(this.getBelegNr(), za_SatzNr);
        
        if(zaOK){
            ZA_Position.setZa_belegnr(this.getBelegNr());
            ZA_Position.setZa_satznr(za_SatzNr);
            
            // The type name is read after the record number is set. Any name containing "Kredit"
            // counts as credit here.
            if(ZA_Position.getZa_art().contains("Kredit")){
                if(kunden_data.isLaufkunde(this.getSatzNr_Kunde())){
                    JOptionPane.showMessageDialog(
                            CBasis.getActiveWindow(),
                            "Für Laufkunden kann keine Kredit gewährt werden!",
                            "Kreditzahlung nicht möglich!",
                            JOptionPane.WARNING_MESSAGE);
                    return false;
                }
            }
            
            boolean summeGedeckt = CKassenUtil.checkZAPosSum(this.getBelegNr());
            
            if(summeGedeckt){
                
                String msg = "Die eingegebenen Zahlungen decken den Zahlbetrag des Belegs bereits ab, wollen Sie trotzdem eine weitere Zahlung hinzufügen?";
                String title = "Weitere Zahlung hinzufügen?";
                
                int option = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                
                if(option != JOptionPane.YES_OPTION){
                    return false;
                }

            }
            
            // The till adds the payment row only after all checks pass.
            this.kasse.Neue_ZA_Position(za_SatzNr);
            
            return true;
        }
        JOptionPane.showMessageDialog(
                CBasis.getActiveWindow(),
                "Diese Zahlart kann pro Beleg nur einmal verwendet werden!",
                "Mehrfache Zahlart!",
                JOptionPane.WARNING_MESSAGE);
        return false;
        
    }
	
    /**
     * Books a cash expense or deposit on account KtoSatzNr as a receipt of its own, settles it in
     * cash, and clears the receipt state. Account kind 5 becomes AUSGABE and kind 6 becomes
     * EINLAGE. For any other kind, and when no account row is found, Position keeps its previous
     * line kind.
     */
    public void Verbuche_Kassendifferenz(int KtoSatzNr, double Betrag) {
        try {
            ResultSet rs;
            
            String sql = "SELECT\n"
                    + "	konto.kto_satznr,\n"
                    + "	konto.kto_nr,\n"
                    + "	konto.kto_bezeichnung,\n"
                    + "	konto.kto_art\n"
                    + "FROM\n"
                    + "	konto\n"
                    + "WHERE\n"
                    + "	konto.anwid = ?\n"
                    + "	AND konto.gesch = ?\n"
                    + "	AND konto.kto_satznr = ?";

            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, KtoSatzNr);
            
            rs = ps.executeQuery();


            while (rs.next()) {
                
                switch (rs.getInt("kto_art")) {
                    case 5:
                        Position.setPosArt("AUSGABE");
                        break;
                    case 6:
                        Position.setPosArt("EINLAGE");
                        break;
                    default:
                        break;
                }
                
                // Every other line field is set by hand here, because the shared buffer is not
                // reset first.
                Position.setBezeichnung(rs.getString("kto_bezeichnung"));
                Position.setDl(0);
                Position.setDlg(0);
                Position.setDlu(0);
                Position.setPaketArt("E");
                Position.setAnzahl(1.0);
                Position.setMenge(false);
                Position.setPreis(0);
                Position.setAma(0);
                Position.setLma(0);
                Position.setKonto(KtoSatzNr);
                Position.setMwst(0);
                Position.setPaketNr(0);
                Position.setLieferant(0);
                Position.setWgr(0);
                Position.setArtikel(0);
            }
            
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            // A failed account lookup leaves before a receipt number is reserved, so nothing is
            // stored.
            return;
        }

        // A new receipt number is reserved only when none is open. Otherwise the line is added to
        // the open receipt.
        if (this.getBelegNr() == 0) {
            this.setBelegNr(this.getFreieBelegNr("Kassenerfassung"));
        }

        double posWert;

        // An expense is stored negative and a deposit positive. Example: Betrag 20.00 on an
        // AUSGABE account gives a price of -20.00.
        switch (Position.getPosArt().toUpperCase()) {
            case "AUSGABE":
                posWert = Betrag * -1;
                Position.setPreis(posWert);
                break;
            case "EINLAGE":
                posWert = Betrag;
                Position.setPreis(posWert);
                break;
            default:
                break;
        }

        Position.setBelegNr(BelegNr);

        Position.savePosition();

        // Belegsumme berechnen & Kopf speichern
        double belegSumme = CKassenUtil.calcBelegSumme(this.getBelegNr());
        CKassenUtil.Speicher_AusgabenBeleg(this.getBelegNr(), belegSumme, Position.getPosArt());
        
        // The cash payment takes the whole recalculated total and the line kind as its type, so
        // the receipt is fully settled before booking.
        this.ZA_Position.setZa_belegnr(BelegNr);
        this.ZA_Position.setZa_satznr(CBasis.getBarzahlungsZahlart());

        this.ZA_Position.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", CBasis.getBarzahlungsZahlart())));

        this.ZA_Position.setZa_art(Position.getPosArt());
        this.ZA_Position.setZa_betrag(belegSumme);
        this.ZA_Position.save_Zahlung();
        
        try {
            this.Beleg_Verbuchen(BelegNr);
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            UIUtil.showBelegErrorMsg(ex);
            Privalix.restart_privalix();
            return;
        }

        // The receipt state is cleared only after a successful booking, so the till starts the
        // next capture without an open receipt.
        this.resetBelegNr();
    }	
}
