/*
 * Drives the invoice capture screen of the Fakturierung frame for one receipt at a time, holding
 * the receipt number, customer, service recipient and one position buffer as shared state. The
 * frame and its panels, labels and tables arrive through init and the setters, and must be set
 * before any selection or rebuild method may run. Selecting a customer finds or allocates a
 * receipt number and writes the receipt header; choosing a service, article or bon row fills the
 * buffer and the input panel. Speicher_Position writes the buffer, expands packages into
 * sub-positions, rebuilds bon, grid and total, then saves the header and signals the network.
 */
package pelbeNia.ConnectionElemente;

import privalix.CBasis;
import privalix.Privalix;
import privalix.Fakturierung;

import com.cs.shared.FormatUtil;

import pelbeNia.CellRenderer.CSBonRenderer;
import pelbeNia.CellRenderer.CSDeleteBonRenderer;
import pelbeNia.CellRenderer.CSEditBonRenderer;
import pelbeNia.CellRenderer.CSEditDLInfoBonRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.Datenelemente.kundensatz;
import pelbeNia.Datenelemente.mitarbeitersatz;
import pelbeNia.Datenelemente.positionssatz;
import pelbeNia.Datenelemente.zahlartensatz;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.data.faktura_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csPersonenTable;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.Vector;
import java.util.logging.Level;

import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.SwingConstants;
import javax.swing.table.DefaultTableModel;

/**
 * One instance holds the state of the receipt being edited, and the methods share these fields, so
 * call order matters: init and the UI setters first, then a customer selection or Aufbau_Beleg to
 * fix BelegNr, then position entry and saving.
 */
public class CsFakturaConnection {
    
    /**
     * A value of 0 means no receipt exists yet, and several methods allocate one through
     * getFreieBelegNr before writing; Loesche_Beleg treats negative numbers as parked drafts and
     * positive numbers as already settled receipts.
     */
    private int BelegNr;                                                        // In dieser Variable wird die aktuell zu bearbeitende Belegnummer gespeichert
    /**
     * Only stored and returned by setSatzNr_DLG and getSatzNr_DLG; no other method here reads it.
     */
    private int SatzNr_DLG;
    private int H_SatzNr_Hauptbediener;                                         // In dieser Variable wird die SatzNr des aktuell ausgewählten Hauptbedieners gespeichert
    public String                   Genehmigungsnummer          = "";           // Hier wird die Genehmigungsnummer gespeichert sofern diese vergeben wurde
    public String                   Genehmigungsdatum           = "";           // Hier wird das Genehmigungsdatum gespeichert sofern dieses vergeben wurde
    /**
     * Also decides how Aufbau_Bon fills the grid: while false it installs a new table model, which
     * makes the table rebuild its columns, and Aufbau_Bon_Grid then styles those columns and sets
     * the flag; while true the existing model is refilled and the styled columns are kept.
     * Aufbau_Kassieren_Grid sets it back to false.
     */
    public boolean                  isBonAufgebaut              = false;        // Diese Variable wird auf true gesetzt, wenn der Bon aufgebaut ist
    public boolean                  Change_Leistungsempfaenger  = false;        // Diese Variable wird auf true gesetzt, wenn der Leistungsempfaenger bearbeitet wird
    
    /**
     * Stored by setDL_Gruppe and handed back by getDL_Gruppe; the selection logic below works on
     * the frame's own dl_auswahl and dlu_auswahl panels instead.
     */
    private csDLGAuswahl_bb DL_Gruppe;
    
    private csPersonenTable         Kundentabelle;                              // Hier wird die Tabelle gespeichert, in der die Kundenauswahl erfolgt
    public Fakturierung             Faktura;                                    // In dieser Variable wird das Fakturierungs-Frame gespeichert
    /**
     * Like DLU_Auswahl, kept for outside callers through its setter and getter; the methods here
     * switch the frame's dl_auswahl and dlu_auswahl panels.
     */
    private Auswahl                 DL_Auswahl;
    private Auswahl                 DLU_Auswahl;
    
    public String                   Empfaenger;                                 // In dieser Variable wird uebermittelt, um welchen Empfaengertyp es sich handelt (Kunde oder Kostentraeger)
    
    public kundensatz               Kundendaten = new kundensatz();             // In diesem Element werden die Stammdaten des zuzuweisenden Kunden gespeichert
    public kundensatz               Leistungsempfaenger = new kundensatz();     // In diesem Element wird der Leistungsempfaenger des Vorgangs gespeichert
    public mitarbeitersatz          Stammbediener = new mitarbeitersatz();      // In diesem Element wird der Stammbediener gespeichert
    public positionssatz            Position = new positionssatz();             // In diesem Element wird eine zu speichernde Position abgelegt
    public zahlartensatz            ZA_Position = new zahlartensatz();          // In diesem Element wird eine zu speichernde Zahlungsart abgelegt
    
    private JLabel                  Kundenlabel;                                // In diesem Label wird die Bezeichnung des aktuell gewaehlten Kunden oder Kostentraegers angezeigt
    /**
     * Set through setMA_Hauptlabel; shows the name string of Leistungsempfaenger and is rewritten
     * whenever a recipient is stored.
     */
    private JLabel                  label_leistungsempfaenger;
    private JPanel                  Buttonleiste_Links;                         // JPanel, was die Buttons links auf der Frame enthaelt
    private JPanel                  Leerleiste_Links;                           // JPanel, was alternativ anstelle der Butten links auf der Frame angezeigt wird
    private JPanel                  Kundenauswahl;                              // JPanel, was die Tabelle mit den zur Auswahl stehenden Kunden enthaelt
    private JPanel                  Erfassungsframe;                            // JPanel, was die Inhalte Frame zur Beleg-Erfassung enthaelt
    
    /**
     * Sum of the current receipt's position values without package heads, refreshed only by
     * Aufbau_BelegSumme. Speicher_Beleg writes this value as the receipt's payment amount, so it
     * has to be recomputed before the header is saved, or the stored amount lags behind the
     * positions.
     */
    private double                  Belegsumme;
    
    public  boolean                 Zeige_oft_kassiert = false;                 // Diese Variable wird auf true gesetzt, wenn eine Artikelauswahl mit den am häufigsten kassierten Artikeln angezeigt werden soll
    
    public void setH_SatzNr_Hauptbediener(int SatzNr){                          // Mit dieser Prozedur wird der zum aktuellen Belegvorgang zugehoerige Hauptbediener gespeichert
        this.H_SatzNr_Hauptbediener = SatzNr;
    }
    
    public int getH_SatzNr_Hauptbediener(){                                     // Mit dieser Prozedur wird der zum aktuellen Belegvorgang zugehoerige Hauptbediener zurueckgeliefert
        return H_SatzNr_Hauptbediener;
    }
    
    /**
     * Initialises the recipient record from the given person number and shows its name; the header
     * is saved only once a receipt number exists, so with BelegNr 0 the write is skipped and the
     * choice stays in memory until a receipt is allocated.
     */
    public void setSatzNr_LEmpfaenger(int SatzNr_Hauptbediener) {                               // Mit Dieser Funktion wird der aktuell ausgewählte Leistungsempfänger gespeichert
        Leistungsempfaenger.init(SatzNr_Hauptbediener);
        label_leistungsempfaenger.setText(Leistungsempfaenger.getNamensstring());
        if (getBelegNr() != 0 ){
            Speicher_Beleg();
        }
    }
    
    /**
     * Reads the person number of the Leistungsempfaenger record, independent of the field
     * H_SatzNr_Hauptbediener.
     */
    public int getSatzNr_Hauptbediener() {                                            // Mit Dieser Funktion wird die SatzNr des aktuell ausgewählten Leistungsempfängers zurückgeliefert
        return Leistungsempfaenger.getPersSatzNr();
    }
    
    public void setVisible_Linke_Buttonleiste(boolean Wert) {                          // Mit dieser Prozedur wird die Buttonleiste auf der linken Seite sichtbar gestellt
         Leerleiste_Links.setVisible(false);                                            // Die Leerleiste wird dabei immer ausgeblendet
         Buttonleiste_Links.setVisible(true);
    }
    
    /**
     * Switches the frame to the customer list: article selection, start panel and capture frame
     * are hidden, the search field is cleared and the list reloaded. The recipient type is kept in
     * the public field Empfaenger for later reads.
     */
    public void setVisible_Kundenauswahl(boolean Wert, String Empfaenger){              // Mit dieser Prozedur wird die Tabelle, in der die Auswahl des Kunden erfolgt, sichtbar gemacht
        this.Empfaenger = Empfaenger;
        Faktura.panel_artikelauswahl.setVisible(false);
        Faktura.panel_start.setVisible(false);
        Erfassungsframe.setVisible(false);                                                  // -> Somit bleibt die Erfassungstabelle unsichtbar!
        Kundenauswahl.setVisible(true);                                                     // -> Somit wird die Kundenauswahl sichtbar
        Kundentabelle.Suche.setText("");
        Kundentabelle.initFakturaAuswahl();                                                 // Kundentabelle wird geladen
        // Preselects the current customer only when one is loaded, so returning to the list from a
        // running receipt puts the cursor on that customer; with no customer the list keeps its
        // default selection.
        if (Kundendaten.getPersSatzNr() > 0){
            Kundentabelle.selectSatzNr(Kundendaten.getPersSatzNr());
        }
        Kundentabelle.Suche.requestFocus();
    }

    public double getBelegSumme(){                                                      // Mit dieser Prozedur kann die Summe des aktuellen Belegs abgefragt werden
        return Belegsumme;
    }
    
    /**
     * Haupt is the recipient's person number, with 0 meaning no recipient. The number is stored
     * first through setSatzNr_LEmpfaenger, which also saves the header when a receipt exists; the
     * branches then either clear the record and store the cleared link, or initialise the record
     * again. Afterwards the capture view is shown, the bon is rebuilt and the service subgroups
     * are loaded for the customer's gender.
     */
    public void Leistungsempfaenger_ausgewaehlt(int Haupt) {                                            // Mit Dieser Funktion wird der Leistungsempfänger ausgewählt
        setSatzNr_LEmpfaenger(Haupt);                                               // 1. -> Leistungsempfänger speichern
        if( Haupt == 0 ){
            Leistungsempfaenger.Reset();                                                  // -> Leistungsempfänger wird entfernt
            // The history key is derived from the record after Reset and written as the receipt's
            // main operator link, so the stored link follows the cleared record.
            int HSatzNr = kunden_data.getPersonenHistorie(Leistungsempfaenger.getPersSatzNr(), Leistungsempfaenger.getAdressSatzNr()); // -> Historien.Nummer wird in Fremdschlüssel umgewandelt
            CKassenUtil.Speicher_Hauptbediener(getBelegNr(), HSatzNr);                  // -> Umgewandelte Historien.Nummer wird gespeichert.
        }else{
            Leistungsempfaenger.init(Haupt);                                               // -> Leistungsempfänger wird mit der SatzNummer initialisiert
        }
        
                                                                                    // 2. -> Schalter und Label bearbeiten:
        label_leistungsempfaenger.setText(Leistungsempfaenger.getNamensstring());
        Faktura.button_kunde_bearbeiten.setEnabled(true);
        Faktura.button_leistungsempfaenger.setEnabled(true);
        setVisible_Linke_Buttonleiste(true);
        Kundenauswahl.setVisible(false);
        Erfassungsframe.setVisible(true);
        Faktura.panel_erfassung.setVisible(true);
        Faktura.panel_start.setVisible(false);
        Faktura.dl_auswahl.setVisible(true);
        Faktura.dlu_auswahl.setVisible(false);
        Faktura.panel_rechts_startseite.setVisible(false);     //Das rechte Panel mit der Vorgangsauswahl wird ausgeblendet
        Faktura.panel_rechts_erfassung.setVisible(true);       //Das rechte Panel mit der Belegübersicht wird angezeigt
        // The button for removing the recipient is visible only while one is assigned: Haupt 0
        // hides it, any other number shows it.
        Faktura.button_leistungsempfaenger_loeschen.setVisible(Haupt != 0);
        // Aufbau_Bon has to run before Aufbau_Bon_Grid: the first fills or replaces the table
        // model, and when it installed a new model the second restyles the freshly created
        // columns.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        HDL_ausgewaehlt();
        
    }

    /**
     * With 0 the recipient and operator records are re-initialised with 0, the approval values
     * cleared and the frame reset through Faktura.ruecksetzen; Kundendaten is left as it is. Any
     * other number is only stored, without touching records or frame.
     */
    public void setBelegNr(int BelegNr) {
        if( BelegNr == 0 ){                                                           // Bei Belegnummer 0 sollen alle Datenobjekte zurückgesetzt werden
            this.BelegNr = BelegNr;
            Leistungsempfaenger.init(0);
            Stammbediener.init(0);
            Genehmigungsdatum = "";
            Genehmigungsnummer = "";
            Faktura.ruecksetzen();
        }else{
            this.BelegNr = BelegNr;
        }
    }
    
    /**
     * Same as the one-argument version, except that the frame reset runs only when Zuruecksetzen
     * is true, so callers can clear the data objects while keeping the frame content.
     */
    public void setBelegNr(int BelegNr, boolean Zuruecksetzen) {
        if( BelegNr == 0 ){                                                           // Bei Belegnummer 0 sollen alle Datenobjekte zurückgesetzt werden
            this.BelegNr = BelegNr;
            Leistungsempfaenger.init(0);
            Stammbediener.init(0);
            Genehmigungsdatum = "";
            Genehmigungsnummer = "";
            if(Zuruecksetzen){
                Faktura.ruecksetzen();
            }
        }else{
            this.BelegNr = BelegNr;
        }
    }
        
    /**
     * Writes three header values for the current receipt: the person and address numbers of
     * recipient and customer are each converted to their history record number and stored as main
     * operator and customer, and Belegsumme is stored as payment amount. It needs BelegNr set and
     * Belegsumme current; Speicher_Position and Loesche_Position run Aufbau_BelegSumme just before
     * calling it.
     */
    public void Speicher_Beleg(){
        int HSatzNr = kunden_data.getPersonenHistorie(Leistungsempfaenger.getPersSatzNr(), Leistungsempfaenger.getAdressSatzNr());       // -> Historien.Nummer wird in Fremdschlüssel umgewandelt
        CKassenUtil.Speicher_Hauptbediener(getBelegNr(), HSatzNr);                               // -> Umgewandelte Historien.Nummer wird gespeichert.
        int HSatzNrKunde = kunden_data.getPersonenHistorie(Kundendaten.getPersSatzNr(), Kundendaten.getAdressSatzNr());
        CKassenUtil.Speicher_Kunde(getBelegNr(), HSatzNrKunde);                                  // -> Umgewandelte Historien.Nummer wird gespeichert.
        CKassenUtil.Speicher_Zahlbetrag(getBelegNr(), Belegsumme);
    }
    
    /**
     * Parks the receipt being edited: a receipt number is allocated first if none exists, so the
     * header has a receipt to land on, then the header is saved. Both branches end with
     * setBelegNr(0), which clears recipient, operator and approval values and resets the frame,
     * and the process list is reloaded so the parked receipt appears there.
     */
    public void Parken(){
        if( getBelegNr() == 0 ){
            setBelegNr(getFreieBelegNr());
            Speicher_Beleg();
            setBelegNr(0);
        } else {
            Speicher_Beleg();
            setBelegNr(0);
        }
        Faktura.init_Vorgangsliste();
    }
    
    /**
     * Asks CKassenUtil for a free receipt number for the frame's current process type, passing
     * true for the anlegen argument.
     */
    public int getFreieBelegNr(){
        return CKassenUtil.getFreieBelegNr(true, Faktura.getVorgang());
    }

    /**
     * Lets the caller choose the anlegen argument; Beleg_Kopieren passes false and then hands the
     * number to CKassenUtil.BelegKopieAnlegen.
     */
    public int getFreieBelegNr(boolean anlegen){
        return CKassenUtil.getFreieBelegNr(anlegen, Faktura.getVorgang());
    }
    
    /**
     * Opens a stored receipt. BelegNr is assigned directly rather than through setBelegNr, so
     * neither data objects nor frame are reset, and it is set before the customer is selected: for
     * any non-zero number Kunde_ausgewaehlt then keeps that receipt, shows no draft dialog and
     * skips the credit check. The approval values read here are shown when the bon is rebuilt.
     */
    public void Aufbau_Beleg(int BelegNr){
        Privalix.LOGGER.info("Kassenerfassung: Vorhandener Beleg wird Aufgebaut");
        this.BelegNr = BelegNr;
        Privalix.LOGGER.info("Kassenerfassung: Belegnummer wurde zugewiesen");
        Genehmigungsdatum = faktura_data.getBelegGenehmigungsdatum(BelegNr);
        Genehmigungsnummer = faktura_data.getBelegGenehmigungsNummer(BelegNr);
        Kunde_ausgewaehlt(kunden_data.getSatzNrFromBeleg(BelegNr));
        // The recipient is chosen after the customer; this call shows the capture panels again,
        // rebuilds the bon with the recipient's address and reloads the subgroup list.
        Leistungsempfaenger_ausgewaehlt(mitarbeiter_data.getHauptbedienerFromBeleg(BelegNr));
        
    }

    public int getBelegNr() {
        return BelegNr;
    }

    /**
     * Replaces the five data objects with new instances without touching BelegNr or the frame;
     * references to the old objects held elsewhere keep pointing at the old ones.
     */
    public void Reset() {
        Kundendaten = new kundensatz();
        Leistungsempfaenger = new kundensatz();
        Stammbediener = new mitarbeitersatz();
        Position        = new positionssatz();
        ZA_Position    = new zahlartensatz();
    }
    
    /**
     * Has to be called before any method that touches the frame, which is nearly every method
     * here.
     */
    public void init(Fakturierung Faktura){
        this.Faktura = Faktura;
    }

    /**
     * Like the setters below it, hands the class a frame component that the selection methods show
     * or hide; each has to be set before the first customer or recipient selection runs.
     */
    public void setLeerleiste_Links(JPanel Leerleiste_Links) {
        this.Leerleiste_Links = Leerleiste_Links;
    }
    
    public void setErfassungsframe(JPanel Erfassungsframe) {
        this.Erfassungsframe = Erfassungsframe;
    }
    
    public void setKundenauswahl(JPanel Kundenauswahl){
        this.Kundenauswahl = Kundenauswahl;
    }

    public void setButtonleiste_Links(JPanel Buttonleiste_Links){
        this.Buttonleiste_Links = Buttonleiste_Links;
    }
    
    public void setKundenLabel(JLabel Kundenlabel){
        this.Kundenlabel = Kundenlabel;
    }
    
    public void setKundentabelle(csPersonenTable Kundentabelle){                    // Mit dieser Prozedur wird die Tabelle, in der die zu bearbeitenden Personen ausgelesen werden im Connection Element hinterlegt
        this.Kundentabelle = Kundentabelle;
    }
  
    public void setDLU_Auswahl(Auswahl DLU_Auswahl){
        this.DLU_Auswahl = DLU_Auswahl;
    }
    
    public void setDL_Auswahl(Auswahl DL_Auswahl){
        this.DL_Auswahl = DL_Auswahl;
    }
    
    public csPersonenTable getKundentabelle(){                                      // Mit dieser Prozedur wird die Tabelle, in der die zu fakturierenden Personen enthalten sind zurueckgeliefert
        return Kundentabelle;
    }

    /**
     * The label given here is the one that displays the recipient's name.
     */
    public void setMA_Hauptlabel(JLabel MA_Hauptlabel) {
        label_leistungsempfaenger = MA_Hauptlabel;
    }
    
    /**
     * Selects a customer and settles which receipt the screen works on. Walk-in customers without
     * a receipt get a warning and no receipt; otherwise an open receipt is kept, an open draft of
     * this customer can be resumed, or a new receipt is allocated and its header saved. Finally
     * bon rows, grid layout, total and customer statistics are rebuilt.
     */
    public void Kunde_ausgewaehlt(int SatzNr){
        // Captures whether no receipt existed on entry, because the steps below may allocate one
        // while the credit check at the end must still know it was a fresh selection;
        // "0".equals(String.valueOf(n)) is true exactly when n is 0.
        boolean pruefe_op = "0".equals(String.valueOf(getBelegNr()));
        
        // setSatzNr_Kunde already initialises Kundendaten; the next line initialises it once more
        // with the same number.
        setSatzNr_Kunde(SatzNr);
        Kundendaten.init(SatzNr);
        Privalix.LOGGER.info("Fakturierung: Kundendaten wurden initialisiert");
        Faktura.kundenfoto.initKunde(SatzNr);
        Privalix.LOGGER.info("Fakturierung: Kundenfoto wurde gelesen");
        Faktura.label_lbesuch.setText("--.--.----");
        // A walk-in customer is refused only when no receipt is open; with a receipt number set
        // the else branch runs and the receipt loads as usual. In the refused case execution still
        // continues after this if, so the credit check and the bon rebuild run with BelegNr 0.
        if (kunden_data.isLaufkunde(SatzNr)&&(getBelegNr()==0)) {
            Privalix.LOGGER.info("Faktuerierung: Es wurde ein Laufkunde ausgew\u00e4hlt");
            JOptionPane.showMessageDialog(null,"ACHTUNG!!!\nEs wurde ein Laufkunde ausgew\u00e4hlt!\nLaufkunden k\u00f6nnen nicht \u00fcber die Fakturierung erfasst werden!\nBitte w\u00e4hlen Sie einen anderen Kunde aus oder legen Sie einen neuen Kunden an!","Erfassung \u00fcber Laufunden nicht m\u00f6glich!",JOptionPane.OK_OPTION);
            Faktura.suche.requestFocus();
        } else {
            Privalix.LOGGER.info("Fakturierung: Es ist kein Laufkunde");
            Faktura.label_lbesuch.setText(kunden_data.getLetztbesuchsdatum(SatzNr));
            Faktura.button_kunde_suche.setEnabled(true);
            Faktura.button_kunde_neu.setEnabled(true);

            Faktura.button_kunde_bearbeiten.setEnabled(true);

            int bnr;
            
            // A running receipt is reused; otherwise CKassenUtil looks for an open receipt of this
            // customer on the capture date and for the current process type, 0 meaning none.
            if(getBelegNr() != 0){
                bnr = getBelegNr();
            }else{
                bnr = CKassenUtil.getBelegNrFromKunde(SatzNr, CBasis.erfassungsdatum, Faktura.getVorgang());
            }
            Kundenlabel.setText(Kundendaten.getNamensstring());

            // First of three cases: a draft exists and no receipt is open. The question is asked
            // only while the customer list is visible; while it is hidden the draft is resumed
            // without asking. Answering No allocates a new receipt and saves its header, leaving
            // the draft untouched.
            if(bnr != 0 && getBelegNr()==0){
                Privalix.LOGGER.info("Fakturierung: Es liegt bereits ein offener Beleg f\u00fcr diesen Kunden vor");
                int Antwort = 0;
                if (Kundenauswahl.isVisible()) {
                    Antwort = JOptionPane.showConfirmDialog(null, "F\u00fcr diesen Empf\u00e4nger wurde bereits ein Vorgang als Entwurf gespeichert!\nM\u00f6chten Sie den gespeicherten Vorgang jetzt fortsetzen?\nKlicken Sie auf 'Nein' um einen neuen Vorgang anzulegen!","Vorhandenen Vorgang fortsetzen?",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
                } else {
                    Antwort = JOptionPane.YES_OPTION;
                }
                if(Antwort == JOptionPane.YES_OPTION){
                    Privalix.LOGGER.info("Fakturierung: Vorgang wird fortgesetzt");
                    setBelegNr(bnr); 
                }else{
                    Privalix.LOGGER.info("Fakturierung: Es wird ein neuer Vorgang angelegt");
                    setBelegNr(getFreieBelegNr()); 
                    Speicher_Beleg();
                }
            }else if(bnr != 0 && getBelegNr()!=0){
                Privalix.LOGGER.info("Fakturierung: Es wurde nur die Kundenadresse ge\u00e4ndert");
                setBelegNr(bnr);
                int HSatzNrKunde = kunden_data.getPersonenHistorie(Kundendaten.getPersSatzNr(), Kundendaten.getAdressSatzNr());
                CKassenUtil.Speicher_Kunde(getBelegNr(), HSatzNrKunde);
                CKassenUtil.Speicher_Zahlbetrag(getBelegNr(), Belegsumme);
            }else{
                Privalix.LOGGER.info("Fakturierung: Es liegt kein offener Beleg f\u00fcr diesen Kunden vor");
                setBelegNr(getFreieBelegNr()); 
                Speicher_Beleg();
            } 
                
            // Switches to the capture view and enables the customer and recipient buttons;
            // HDL_ausgewaehlt comes last so the subgroup list replaces the service list made
            // visible just before.
            Faktura.kundenfoto.setVisible(true);
                
            Faktura.button_kunde_bearbeiten.setEnabled(true);
            
            Faktura.button_leistungsempfaenger.setEnabled(true);
            setVisible_Linke_Buttonleiste(true);
            Kundenauswahl.setVisible(false);
            Erfassungsframe.setVisible(true);
            Faktura.button_leistungsempfaenger_bearbeiten.setEnabled(true);
            Faktura.button_leistungsempfaenger_neu.setEnabled(true);
            Faktura.panel_erfassung.setVisible(true);
            Faktura.panel_start.setVisible(false);
            Faktura.dl_auswahl.setVisible(true);
            Faktura.dlu_auswahl.setVisible(false);
            Faktura.panel_rechts_startseite.setVisible(false);     //Das rechte Panel mit der Vorgangsauswahl wird ausgeblendet
            Faktura.panel_rechts_erfassung.setVisible(true);       //Das rechte Panel mit der Belegübersicht wird angezeigt
            HDL_ausgewaehlt();
            
        }
        // Runs only for a selection that started without a receipt. Any non-zero credit sum,
        // positive or negative, becomes a Kreditausgleich position on the current BelegNr;
        // Neuer_Kreditausgleich flips the sign, so a sum of -50 becomes a position of 50 and a sum
        // of 30 one of -30.
        if( pruefe_op ){
            double op = kunden_data.getKreditsumme(getSatzNr_Kunde());
            if( op != 0 ){
                if( op > 0 ){
                    Neuer_Kreditausgleich(op);
                }else{
                    Neuer_Kreditausgleich(op);
                }
            }
        }
        // Rows are rebuilt before the grid layout and the total after the rows, so the credit
        // position added above is already counted.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        Aufbau_Kundenstatistik();
    }
    
    /**
     * Captions follow the signs: a credit sum above 0 is labelled Kreditguthaben, 0 or less
     * Kreditsumme; a balance of 0 or more is labelled Guthaben, below 0 Rückstand. Example: credit
     * 0 shows Kreditsumme with 0, balance -12 shows Rückstand with -12. Aufbau_Bon calls this at
     * its end, so each bon rebuild refreshes the figures.
     */
    public void Aufbau_Kundenstatistik(){                                           // Mit dieser Prozedur wird die kompakte Kundenstatistik (Kreditsumme und Guthaben) auf dem Erfassungsframe dargestellt!
        double op = kunden_data.getKreditsumme(getSatzNr_Kunde());
        if( op > 0 ){
            Faktura.label_kreditbezeichnung.setText("Kreditguthaben:");
        }else{
            Faktura.label_kreditbezeichnung.setText("Kreditsumme:");
        }
        Faktura.label_kreditsumme.setText(FormatUtil.CSWaehrung(op));
        Faktura.panel_statistik.setVisible(true);
        Faktura.kundenfoto.setVisible(true);
        
        double gut = kunden_data.getGuthabensumme(getSatzNr_Kunde()); 
        if( gut >= 0 ){
            Faktura.label_guthabenbezeichnung.setText("Guthaben:");
        }else{
            Faktura.label_guthabenbezeichnung.setText("R\u00fcckstand:");
        }
        Faktura.label_guthabensumme.setText(FormatUtil.CSWaehrung(gut));
        Faktura.panel_statistik.setVisible(true);
        Faktura.kundenfoto.setVisible(true);
    }

    
    public void setSatzNr_DLG(int SatzNr_DLG) {
        this.SatzNr_DLG = SatzNr_DLG;
    }

    public int getSatzNr_DLG() {
        return SatzNr_DLG;
    }

    /**
     * Initialises Kundendaten from the person number; getSatzNr_Kunde reads the number back from
     * that record, and the credit, balance and gender lookups use it.
     */
    public void setSatzNr_Kunde(int SatzNr) {
        Kundendaten.init(SatzNr);
    }
        
    public int getSatzNr_Kunde() {
        return Kundendaten.getPersSatzNr();
    }

    /**
     * Resets the position hint and shows the subgroup list for the customer's gender: the exact
     * string "Herr" loads the subgroups of CBasis.DLG_SatzNr_Herren, any other value those of
     * CBasis.DLG_SatzNr_Damen. The net result is dlu_auswahl visible while dl_auswahl, ma_auswahl,
     * postextauswahl and sonst_auswahl are hidden.
     */
    public void HDL_ausgewaehlt() {
        Faktura.poshinweis.setText("Keine Dienstleistung oder Artikel ausgew\u00e4hlt!");
        
        Faktura.ma_auswahl.setVisible(false);
        Faktura.postextauswahl.setVisible(false);
        Faktura.dl_auswahl.setVisible(true);

        Faktura.dlu_auswahl.setVisible(false);
        Faktura.sonst_auswahl.setVisible(false);

        
        String G = kunden_data.getGeschlecht(getSatzNr_Kunde());
        
        if( G.equals("Herr") ){
            Faktura.dlu_auswahl.init_Dienstleistungsuntergruppen(CBasis.DLG_SatzNr_Herren);
        }else{
            Faktura.dlu_auswahl.init_Dienstleistungsuntergruppen(CBasis.DLG_SatzNr_Damen);
        }
        
        
        Faktura.dl_auswahl.setVisible(false);
        Faktura.dlu_auswahl.setVisible(true);
    }

    

    /**
     * Shows the subgroups of the given group, hiding the article selection if it is open.
     * Korrektur_DL_Position calls this with the group of the position being edited so the lists
     * match it.
     */
    public void DL_Gruppe_ausgewaehlt(int DLG) {
        if( Faktura.panel_artikelauswahl.isVisible() ){
            Faktura.panel_artikelauswahl.setVisible(false);
        }
        Faktura.poshinweis.setText("Keine Dienstleistung oder Artikel ausgew\u00e4hlt!");

        Faktura.ma_auswahl.setVisible(false);
        Faktura.dl_auswahl.setVisible(false);
        Faktura.sonst_auswahl.setVisible(false);

        Faktura.dlu_auswahl.setVisible(true);
        Faktura.dlu_auswahl.init_Dienstleistungsuntergruppen(DLG);
        
    }
    
    /**
     * Clears the position buffer, so a position loaded but not yet saved is dropped, shows the
     * empty input panel and swaps the subgroup list for the services of the chosen subgroup.
     */
    public void DLU_ausgewaehlt(int DLU) {
        Faktura.poshinweis.setText("Keine Dienstleistung oder Artikel ausgew\u00e4hlt!");
        Position.resetPosition();
        Faktura.panel_poseingabe_leer.setVisible(true);
        Faktura.panel_poseingabe.setVisible(false);
        
        Faktura.dlu_auswahl.setVisible(false);
        Faktura.dl_auswahl.setVisible(true);
        Faktura.dl_auswahl.initDL(DLU);
    }
    
    /**
     * The sign of BelegNr decides: 0 returns at once, a positive number is a settled receipt that
     * can only be cancelled, a negative number is a parked draft that is deleted. Abfrage is read
     * only for drafts; settled receipts go through the confirmation and reason dialogs regardless.
     */
    public void Loesche_Beleg(int BelegNr, boolean Abfrage){
        if( BelegNr == 0 ){
            return;
        }else if( BelegNr > 0 ){
            // When CKassenUtil.isFamilienzahlung reports the receipt, it is not cancelled here;
            // the code follows getBelegNrFromFamilienzahler to the paying receipt, reads that
            // receipt's customer and names them in the message before returning.
            if(CKassenUtil.isFamilienzahlung(BelegNr)){
                int UBelegNr = CKassenUtil.getBelegNrFromFamilienzahler(BelegNr);
                int PersSatzNr = kunden_data.getSatzNrFromBeleg(UBelegNr);
                String kunde = kunden_data.getKundenStringFromSatzNr(PersSatzNr, true);
                JOptionPane.showMessageDialog(null,"Der Beleg wurde bereits abgerechnet und kann nicht gel\u00f6scht werden!\nDer Beleg kann lediglich storniert werden!\nDa dieser Kassiervorgang allerding von einem anderen Kunden bezahlt wurde,\nmuss zun\u00e4chst der Kassiervorgang storniert werden, in dem die Zahlung erfolgt ist!\n\nDieser Vorgang wurde bzahlt von: " + kunde,"Stornieren nicht m\u00f6glich!",1);
                return;
            }
            // Cancelling needs a Yes and a non-empty reason; the reason is passed on to
            // CKassenUtil.Storniere_Beleg.
            int Antwort = JOptionPane.showConfirmDialog(null, "Der Beleg wurde bereits abgerechnet und kann nicht gel\u00f6scht werden!\nDer Beleg kann lediglich storniert werden!\n\nM\u00f6chten Sie diesen Beleg jetzt stornieren?","M\u00f6chten Sie diesen Beleg stornieren?",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            if( Antwort != JOptionPane.YES_OPTION ){
                return;
            }
            String Grund = JOptionPane.showInputDialog(null, "Bitte geben Sie einen Grund f\u00fcr die Stornierung ein!\nWenn Sie das Feld leer lassen, wird die Stornierung abgebrochen!","Bitte geben Sie einen Stornierungsgrund ein!",JOptionPane.QUESTION_MESSAGE);
            if( Grund == null || Grund.isEmpty() ){                                  // Abbruch des Dialogs oder leeres Feld bricht die Stornierung ab
                return;
            }
            
            CKassenUtil.Storniere_Beleg(BelegNr, Grund);
            
        }else{ // Bei einer Belegnummer < 0 handelt es sich um einen geparkten Vorgang
            int Antwort;
            // With Abfrage false the draft is deleted without asking, which Beleg_Kopieren relies
            // on.
            if(Abfrage){
                Antwort = JOptionPane.showConfirmDialog(null, "M\u00f6chten Sie diesen geparkte Vorgang wirklich l\u00f6schen?","Vorgang l\u00f6schen?",JOptionPane.YES_NO_OPTION,JOptionPane.QUESTION_MESSAGE);
            }else{
                Antwort = JOptionPane.YES_OPTION;
            }
            if( Antwort == JOptionPane.YES_OPTION ){
                CKassenUtil.Loesche_Beleg_Komplett(BelegNr);
            }
        }
    }
    
    /**
     * Copies a stored receipt into a new one and returns the new number, or 0 when any exception
     * occurs. An open receipt of the same customer for the capture date and process type is
     * removed first unless the customer is a walk-in customer; the copy number is taken with
     * anlegen false and passed to CKassenUtil.BelegKopieAnlegen.
     */
    public int  Beleg_Kopieren(int BelegNr){
        try {
            int kd_satznr = kunden_data.getSatzNrFromBeleg(BelegNr);
            int VBelegNr = CKassenUtil.getBelegNrFromKunde(kd_satznr, CBasis.erfassungsdatum, Faktura.getVorgang());
            // Loesche_Beleg with Abfrage false deletes silently only when VBelegNr is negative;
            // for a positive number its cancellation path with dialogs runs. For a walk-in
            // customer the found receipt is left in place.
            if(VBelegNr != 0){
                if(kunden_data.isLaufkunde(kd_satznr)){
                }else{
                    Loesche_Beleg(VBelegNr, false);
                }
            }
            int NBelegNr = getFreieBelegNr(false);
            CKassenUtil.BelegKopieAnlegen(BelegNr, NBelegNr);
            return NBelegNr;
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            return 0;
        }
    }
    
    /**
     * Deletes one bon row of the current receipt. The int parameter Position hides the position
     * buffer field of the same name inside this method. PosArt "P" removes a whole package by its
     * package number, anything else the row with that position number; for a sub-position "U" the
     * package head is adjusted afterwards. Without a receipt nothing happens; after an SQL error
     * it is logged and the rebuild steps are skipped.
     */
    public void Loesche_Position(int Position, int PaketNr, String PosArt ){
        try {
            if( getBelegNr() == 0 ){
                return;
            }
            // Information entries attached to the position are removed before the row itself.
            information_data.Loesche_InformationFromBeleg(getBelegNr(), Position);
            String sql;
            Connection con = MySQLConnection.getInstance();
            PreparedStatement ps;
            if( PosArt.equals("P") ){
                sql = "Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?";
                ps = con.prepareStatement(sql);
                ps.setInt(4, PaketNr);
            }else{
                sql = "Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_pos = ?";
                ps = con.prepareStatement(sql);
                ps.setInt(4, Position);
            }
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            // The field BelegNr is bound here; it holds the same value getBelegNr returns.
            ps.setInt(3, BelegNr);
            ps.execute();
            
            // After removing a sub-position the remaining sub-positions of the package are counted
            // and summed. If none remain, all rows left with that package number, the head, are
            // deleted; otherwise the head's value and unit price are set to the new sum. Example:
            // subs valued 20 and 15, the 15 removed, leaves head value and unit price 20.
            if( PosArt.equals("U") ){
                sql="SELECT\n" +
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
                ResultSet rs = ps.executeQuery();
                int Anzahl = 0;
                double Wert = 0;
                // The aggregate returns one row; with no matching rows COUNT gives 0 and the NULL
                // sum is read by getDouble as 0.
                while (rs.next()) {                            
                    Anzahl = rs.getInt("unterpositionen");
                    Wert = rs.getDouble("summe");
                }
                MySQLConnection.CloseRecordset(rs);
                if( Anzahl == 0 ){
                    sql = "Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?";
                    ps = con.prepareStatement(sql);
                    ps.setInt(1, CBasis.anwid);
                    ps.setInt(2, CBasis.gesch);
                    ps.setInt(3, BelegNr);
                    ps.setInt(4, PaketNr);
                    ps.execute();
                }else{
                    sql = "Update belegposition set bp_wert = ?, bp_epreis = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ? and bp_posart = 'P'";
                    ps = con.prepareStatement(sql);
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
            
            // Rows, layout, total and header are refreshed in this order so Speicher_Beleg stores
            // the reduced total; then the subgroup list is reset and the change is broadcast under
            // "KASSE" with the receipt number.
            Aufbau_Bon();
            Aufbau_Bon_Grid();
            Aufbau_BelegSumme();
            Speicher_Beleg();
            HDL_ausgewaehlt();
            CTransactionUtil.Net_Update_Kasse("KASSE", BelegNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
            
    }
    
    /**
     * Books a KREDIT+ position on CBasis.Konto_Kredit with quantity 1, no tax and no package. A
     * positive amount is a granted credit and is stored negative; zero or negative is a payout of
     * credit balance and keeps its sign. Example: 100 becomes -100, -20 stays -20, so the stored
     * price is at most 0. The buffer is not reset after saving.
     */
    public void Neuer_Kredit(double betrag){
        Position.resetPosition();
        Position.setBelegNr(BelegNr);
        Position.setPosArt("KREDIT+");
        Position.setAnzahl(1);
        if( betrag > 0 ){
            Position.setBezeichnung("Gew\u00e4hrter Kredit");
            betrag *= -1;
        }else{
            Position.setBezeichnung("Auszahlung Kreditguthaben");
        }
        Position.setPreis(betrag);
        // Both person fields of the position take the recipient's person number.
        Position.setAma(Leistungsempfaenger.getPersSatzNr());
        Position.setLma(Leistungsempfaenger.getPersSatzNr());
        Position.setKonto(CBasis.Konto_Kredit);
        Position.setMwst(0);
        Position.setPaketNr(0);
        Position.setLieferant(0);
        Position.setWgr(0);
        Position.setArtikel(0);
        Position.setDl(0);
        Position.setDlg(0);
        Position.setDlu(0);
        Position.setPaketArt("E");
        Position.savePosition();
    }
    
    /**
     * Books a KREDIT- position on CBasis.Konto_Kreditausgleich whose price is the given amount
     * with the sign flipped: -50 is stored as 50 with the text for balancing a granted credit, 30
     * as -30 with the payout text. The buffer is reset after saving so the next position starts
     * empty.
     */
    public void Neuer_Kreditausgleich(double betrag){
        Position.resetPosition();
        Position.setBelegNr(BelegNr);
        Position.setPosArt("KREDIT-");
        Position.setAnzahl(1);
        if( betrag < 0 ){
            betrag *= -1;
            Position.setBezeichnung("Ausgleich gew\u00e4hrter Kredit");
        }else{
            betrag *= -1;
            Position.setBezeichnung("Auszahlung Kreditguthaben");
        }
        Position.setPreis(betrag);
        Position.setAma(Leistungsempfaenger.getPersSatzNr());
        Position.setLma(Leistungsempfaenger.getPersSatzNr());
        Position.setKonto(CBasis.Konto_Kreditausgleich);
        Position.setMwst(0);
        Position.setPaketNr(0);
        Position.setLieferant(0);
        Position.setWgr(0);
        Position.setArtikel(0);
        Position.setDl(0);
        Position.setDlg(0);
        Position.setDlu(0);
        Position.setPaketArt("E");
        Position.savePosition();
        Position.resetPosition();
    }
        
    /**
     * Reads the entered amount into ZA_Position and saves the payment. For the payment type
     * "Kredit" a KREDIT+ position is booked first, the bon rows are reloaded, the cashier layout
     * applied and the total recomputed before the payment is saved; other types only save the
     * payment. Afterwards the payment panel gives way to the empty input panel.
     */
    public void Speicher_Zahlart(){
        ZA_Position.setZa_betrag(FormatUtil.CSDouble(Faktura.pos_za_betrag.getText()));
        
        switch (ZA_Position.getZa_art()) {
            case "Kredit":              //Bei Kunden können Kredite gewaehrt werden, die spaeter mit Zahlungen verrechnet werden koennen oder koennen Kreditguthaben zum Verrechnen gespeichert werden!
                Neuer_Kredit(ZA_Position.getZa_betrag());
                Aufbau_Bon();
                // Aufbau_Kassieren_Grid sets isBonAufgebaut back to false, so the next Aufbau_Bon
                // installs a fresh model and Aufbau_Bon_Grid restores the capture layout.
                Aufbau_Kassieren_Grid();
                Aufbau_BelegSumme();
                ZA_Position.save_Zahlung();
                break;                      
            default:
                ZA_Position.save_Zahlung();
                break;
        }
        Faktura.panel_poszahlart.setVisible(false);
        Faktura.panel_poseingabe_leer.setVisible(true);
    }
   
    /**
     * Saves the position buffer to the receipt and refreshes the screen. A receipt number is
     * allocated first if none exists, so an entry rejected by the checks below still leaves an
     * allocated receipt. PaketArt selects the path: "E" a single position checked by type, "U" a
     * sub-position that updates its package head, "P" a package head expanded into sub-positions.
     * Rejected entries return before the rebuild at the end.
     */
    public void Speicher_Position(){
        if( getBelegNr() == 0 ){
            setBelegNr(getFreieBelegNr());
        }
        
        if( Position.getPaketArt().equals("E") ){                               // Mit dieser Option werden Positionen auf dem Bon als einen Artikel dargestellt!
            switch (Position.getPosArt().toUpperCase()) {                           // Je nach Positionsart müssen manche Eigenschaften angepasst werden
                // Balance top-ups need a non-zero amount; a negative entry is rewritten as
                // positive in the price field before it is read, so an entry of -20 is stored with
                // quantity 1 and price 20.
                case "GUTHABEN+":                                               // *************** Neue Guthabenbuchungen ***************
                    if(FormatUtil.CSDouble(Faktura.pos_preis.getText()) == 0){
                        JOptionPane.showMessageDialog(Faktura,"Bitte Geben Sie einen g\u00fcltigen Betrag f\u00fcr das Guthaben ein!","Ung\u00fcltiger Betrag",JOptionPane.OK_OPTION);
                        if( Faktura.pos_preis.isEnabled() ){
                            Faktura.pos_preis.requestFocus();
                        }
                        return;
                    }else{
                        if( FormatUtil.CSDouble(Faktura.pos_preis.getText()) < 0){
                            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Faktura.pos_preis.getText()) * -1));
                        }
                    }
                    Position.setAnzahl(1);
                    Position.setPreis(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                    break;
                // Voucher sales follow the same amount rule; a voucher number is drawn from
                // CKassenUtil only when the buffer has none, so editing a sold voucher keeps its
                // number. The number goes into the description and the hint.
                case "GUTSCHEIN+":                                              // *************** Neuer Gutscheinverkauf ***************
                    if(FormatUtil.CSDouble(Faktura.pos_preis.getText()) == 0){
                        JOptionPane.showMessageDialog(Faktura,"Bitte Geben Sie einen g\u00fcltigen Gutscheinbetrag ein!","Ung\u00fcltiger Gutscheinbetrag",JOptionPane.OK_OPTION);
                        if( Faktura.pos_preis.isEnabled() ){
                            Faktura.pos_preis.requestFocus();
                        }
                        return;
                    }else{
                        if( FormatUtil.CSDouble(Faktura.pos_preis.getText()) < 0){
                            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Faktura.pos_preis.getText()) * -1));
                        }
                    }
                    if(Position.getGutscheinNr() == 0){
                        Position.setGutscheinNr(CKassenUtil.getFreieGutscheinNr());
                    }
                    Position.setBezeichnung("Gutscheinverkauf Nr. " + String.valueOf(Position.getGutscheinNr()));
                    Position.setAnzahl(1);
                    Position.setPreis(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                    Faktura.poshinweis.setText("Gutschein Nr.: " + String.valueOf(Position.getGutscheinNr()));
                    break;
                // For voucher redemption the quantity field carries the voucher number, which
                // Korrektur_Gutschein_Verrechnung puts there; 0 is rejected, and text that is not
                // a whole number throws NumberFormatException, which is not caught here.
                case "GUTSCHEIN-":                                              // *************** Neue Gutscheinverrechnung ***************
                        if(Integer.parseInt(Faktura.pos_anzahl.getText()) == 0){
                            JOptionPane.showMessageDialog(Faktura,"Es wurde noch keine Gutscheinnummer eingegeben.\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!","Ung\u00fcltige Gutscheinnummer",JOptionPane.OK_OPTION);
                            if( Faktura.pos_anzahl.isEnabled() ){
                                Faktura.pos_anzahl.requestFocus();
                            }
                            return;
                        }
                        // The amount is forced negative and checked against the total field: total
                        // plus amount must be 0 or more, and the amount must not be 0. Example:
                        // total 30, entry 40 gives -40 and a remainder of -10, rejected; entry 25
                        // gives -25 and a remainder of 5, stored with price -25.
                        double Wert = FormatUtil.CSDouble(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                        if( Wert > 0 ){
                            Wert *= -1;                                         // Mit dieser Operation wird der Wert immer negativ gespeichert!
                        }
                        double Restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(Faktura.pos_gesamt.getText())+Wert);
                        
                        if(Restwert < 0){
                            JOptionPane.showMessageDialog(Faktura,"Der eingegebene Verrechnungsbetrag ist ung\u00fcltig!\nSie k\u00f6nnen maximal " + Faktura.pos_gesamt.getText() + " verrechnen!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!","Ung\u00fcltiger Verrechnungsbetrag",JOptionPane.OK_OPTION);
                            if( Faktura.pos_preis.isEnabled() ){
                                Faktura.pos_preis.requestFocus();
                            }
                            return;
                        }else if(Wert == 0){
                            JOptionPane.showMessageDialog(Faktura,"Bitte geben Sie einen g\u00fcltigen Verrechnungsbetrag ein!\nSie k\u00f6nnen maximal " + Faktura.pos_gesamt.getText() + " verrechnen!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!","Ung\u00fcltiger Verrechnungsbetrag",JOptionPane.OK_OPTION);
                            if( Faktura.pos_preis.isEnabled() ){
                                Faktura.pos_preis.requestFocus();
                            }
                            return;
                        }
                        Position.setGutscheinNr(Integer.parseInt(Faktura.pos_anzahl.getText()));
                        Position.setBezeichnung("Gutscheinverrechnung Nr. " + String.valueOf(Position.getGutscheinNr()));
                        Position.setAnzahl(1);
                        Position.setPreis(Wert);
                        break;
                    // Balance redemption repeats the voucher checks without a voucher number; Wert
                    // and Restwert are the variables declared in the previous case, which share
                    // the scope of the switch block.
                    case "GUTHABEN-":                                           // *************** Neue Guthabenverrechnung ***************
                            Wert = FormatUtil.CSDouble(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                            if( Wert > 0 ){
                                Wert *= -1;                                     // Mit dieser Operation wird der Wert immer negativ gespeichert!
                            }
                            Restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(Faktura.pos_gesamt.getText())+Wert);

                            if(Restwert < 0){
                                JOptionPane.showMessageDialog(Faktura,"Der eingegebene Verrechnungsbetrag ist ung\u00fcltig!\nSie k\u00f6nnen maximal " + Faktura.pos_gesamt.getText() + " verrechnen!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!","Ung\u00fcltiger Verrechnungsbetrag",JOptionPane.OK_OPTION);
                                if( Faktura.pos_preis.isEnabled() ){
                                    Faktura.pos_preis.requestFocus();
                                }
                                return;
                            }else if(Wert == 0){
                                JOptionPane.showMessageDialog(Faktura,"Bitte geben Sie einen g\u00fcltigen Verrechnungsbetrag ein!\nSie k\u00f6nnen maximal " + Faktura.pos_gesamt.getText() + " verrechnen!\n\nBitte \u00fcberpr\u00fcfen Sie Ihre Eingabe!","Ung\u00fcltiger Verrechnungsbetrag",JOptionPane.OK_OPTION);
                                if( Faktura.pos_preis.isEnabled() ){
                                    Faktura.pos_preis.requestFocus();
                                }
                                return;
                            }
                            Position.setAnzahl(1);
                            Position.setPreis(Wert);
                            break;
                    // Balancing a credit needs a non-zero amount, turns a negative entry positive
                    // and rejects an amount above the total field, which Korrektur_Kreditausgleich
                    // fills with the open credit plus the stored amount. Example: total 50, entry
                    // 60 rejected, entry 40 stored with price 40.
                    case "KREDIT-":                                             // *************** Neuer Kreditausgleich ***************
                        if(FormatUtil.CSDouble(Faktura.pos_preis.getText()) == 0){
                            JOptionPane.showMessageDialog(Faktura,"Bitte Geben Sie einen g\u00fcltigen Betrag ein!","Ung\u00fcltiger Betrag",JOptionPane.OK_OPTION);
                            if( Faktura.pos_preis.isEnabled() ){
                                Faktura.pos_preis.requestFocus();
                            }
                            return;
                        }else{
                            if( FormatUtil.CSDouble(Faktura.pos_preis.getText()) < 0){
                                Faktura.pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Faktura.pos_preis.getText()) * -1));
                            }
                        }
                    if(FormatUtil.CSDouble(Faktura.pos_preis.getText()) > FormatUtil.CSDouble(Faktura.pos_gesamt.getText())){
                        JOptionPane.showMessageDialog(Faktura,"Der eingegebene Betrag ist ung\u00fcltig!\n\nSie k\u00f6nnen maximal einen Betrag von " + Faktura.pos_gesamt.getText() + " ausgleichen!\nBitte Geben Sie einen g\u00fcltigen Betrag ein!","Ung\u00fcltiger Betrag",JOptionPane.OK_OPTION);
                        if( Faktura.pos_preis.isEnabled() ){
                            Faktura.pos_preis.requestFocus();
                        }
                        return;
                    }else{
                            Position.setAnzahl(1);
                            Position.setPreis(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                        }   
                    
                    break;
                // Every other position type takes quantity and price straight from the fields.
                default:
                    Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()));
                    Position.setPreis(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                    break;
            }
            // The receipt number is set after the switch so the number allocated at the top is
            // used; the buffer is cleared after saving so the next selection starts empty.
            Position.setBelegNr(getBelegNr());
            Position.savePosition();
            Position.resetPosition();
            Faktura.panel_poseingabe.setVisible(false);
            Faktura.panel_poseingabe_leer.setVisible(true);
        }else if( Position.getPaketArt().equals("U") ){                         // Mit dieser Variante handelt es sich um die Unterpositionen eines Artikel- oder Dienstleistungspakets
            try {
                Position.setBelegNr(getBelegNr());                              // Aus 'getbelegnr()' wird '0', wenn kein Bon angelegt ist! Deshalb muss diese internen Updates immer hinter der Belegnummernprüfung stattfinden!
                if(Faktura.getVorgang().equals("Gutschrift")){
                    if(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()) > 0){
                        Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()) * -1);
                    }else{
                        Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()));
                    }
                }else{
                    Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()));
                }
                Position.setPreis(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                Position.savePosition();
                
                
                Connection con = MySQLConnection.getInstance();
                String sql;
                PreparedStatement ps;
                
                // After saving, all sub-positions of the package are counted and their values and
                // quantities summed; the head row with posart 'P' then takes that sum as value and
                // unit price, or the package is deleted when no sub-position remains.
                sql="SELECT\n" +
                    "	count(belegposition.bp_paketnr) AS unterpositionen,\n" +
                    "       sum(belegposition.bp_wert) AS summe,\n" +
                    "	sum(belegposition.bp_anzahl) AS mengenwert\n" +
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
                ps.setInt(4, Position.getPaketNr());
                ResultSet rs = ps.executeQuery();
                int Anzahl = 0;
                double Wert = 0;
                double Mengenwert = 0;
                while (rs.next()) {                            
                    Anzahl = rs.getInt("unterpositionen");
                    Wert = rs.getDouble("summe");
                    Mengenwert = rs.getDouble("mengenwert");
                }
                MySQLConnection.CloseRecordset(rs);
                if( Anzahl == 0 ){

                    // Failures of this delete or of the update below are logged by their own
                    // catch, so the buffer is still cleared and the input panel closed.
                    try {
                        sql = "Delete from belegposition where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ?";
                        ps = con.prepareStatement(sql);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, BelegNr);
                        ps.setInt(4, Position.getPaketNr());
                        ps.execute();
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }else{
                    try {
                        sql = "Update belegposition set bp_wert = ?, bp_epreis = ? where anwid = ? and gesch = ? and bp_belegnr = ? and bp_paketnr = ? and bp_posart = 'P'";
                        ps = con.prepareStatement(sql);
                        ps.setDouble(1, Wert);
                        // In a credit note whose value sum and quantity sum are both negative, the
                        // head's unit price is stored positive while its value stays negative.
                        // Example: sum -35 with quantity sum -2 stores value -35 and unit price
                        // 35.
                        if( Faktura.getVorgang().equals("Gutschrift") ){
                            if(Wert < 0 && Mengenwert < 0){
                                ps.setDouble(2, Wert * -1);
                            }else{
                                ps.setDouble(2, Wert);
                            }
                        }else{
                            ps.setDouble(2, Wert);
                        }
                        ps.setInt(3, CBasis.anwid);
                        ps.setInt(4, CBasis.gesch);
                        ps.setInt(5, BelegNr);
                        ps.setInt(6, Position.getPaketNr());
                        ps.execute();
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                }
                Position.resetPosition();
                Faktura.panel_poseingabe.setVisible(false);
                Faktura.panel_poseingabe_leer.setVisible(true);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }else if( Position.getPaketArt().equals("P") ){                         // Mit dieser Variante handelt es sich um ein Artikel- oder Dienstleistungspaket
            try {
                Position.setBelegNr(getBelegNr());                              // Aus 'getbelegnr()' wird '0', wenn kein Bon angelegt ist! Deshalb muss diese internen Updates immer hinter der Belegnummernprüfung stattfinden!
                if(Faktura.getVorgang().equals("Gutschrift")){
                    if(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()) > 0){
                        Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()) * -1);
                    }else{
                        Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()));
                    }
                }else{
                    Position.setAnzahl(FormatUtil.CSDouble(Faktura.pos_anzahl.getText()));
                }
                Position.setPreis(FormatUtil.CSDouble(Faktura.pos_preis.getText()));
                int HL = Position.getDLSatznr();
                int ama = Position.getAma().getPersSatzNr();
                int lma = Position.getLma().getPersSatzNr();
                int PaketNr = Position.getPaketNr();
                Position.savePosition();
                
                int Rabatt_SatzNr = Position.getRabatt();
                Position.resetPosition();
                
                
                // Reads the package definition of the head service; entries that resolve become
                // sub-positions "U" with the package number, the entry quantity (negated for
                // credit notes) and the entry price pak_epreis rather than the master price.
                String sql = "SELECT\n" +
                                    "	dienstleistungen_pakete.pak_unterleistung,\n" +
                                    "	dienstleistungen_pakete.pak_anzahl,\n" +
                                    "	dienstleistungen_pakete.pak_epreis,\n" +
                                    "	dienstleistungen_pakete.pak_gpreis,\n" +
                                    "	dienstleistungen_pakete.pak_posart\n" +
                                    "FROM\n" +
                                    "	dienstleistungen_pakete\n" +
                                    "WHERE\n" +
                                    "	dienstleistungen_pakete.anwid = " + CBasis.anwid + "\n" +
                                    "	AND dienstleistungen_pakete.gesch = " + CBasis.gesch + "\n" +
                                    "	AND dienstleistungen_pakete.pak_hauptleistung = " + String.valueOf(HL);
                ResultSet rs = MySQLConnection.GetRecordset(sql);
                
                while (rs.next()) {
                    // Entries typed "DL" are looked up as non-deleted services with a non-deleted
                    // tax rate, and entries whose service type is not "E" add nothing; "ART"
                    // entries are looked up as non-deleted articles; any other entry type is
                    // skipped.
                    if( rs.getString("pak_posart").equals("DL") ){
                        sql = "SELECT\n" +
                            "	dienstleistungen.dl_nr,\n" +
                            "	dienstleistungen.dl_bezeichnung,\n" +
                            "	dienstleistungen.dl_gruppe,\n" +
                            "	dienstleistungen.dl_untergruppe,\n" +
                            "	dienstleistungen.dl_art,\n" +
                            "	dienstleistungen.dl_preis,\n" +
                            "	dienstleistungen.dl_minuten,\n" +
                            "	dienstleistungen.dl_konto,\n" +
                            "	dienstleistungen.dl_anzahl,\n" +
                            "	dienstleistungen.dl_steuersatz,\n" +
                            "	mwst.mwst_bezeichnung,\n" +
                            "	mwst.mwst_steuersatz\n" +
                            "FROM\n" +
                            "	mwst\n" +
                            "	INNER JOIN dienstleistungen\n" +
                            "	 ON mwst.anwid = dienstleistungen.anwid\n" + 
                            "	 AND mwst.mwst_satznr = dienstleistungen.dl_steuersatz\n" +
                            "	 AND mwst.gesch = dienstleistungen.gesch\n" +
                            "WHERE\n" +
                            "	dienstleistungen.anwid = " + CBasis.anwid + "\n" +
                            "	AND dienstleistungen.gesch = " + CBasis.gesch + "\n" +
                            "	AND dienstleistungen.dl_satznr = " + String.valueOf(rs.getInt("pak_unterleistung")) + "\n" +
                            "	AND dienstleistungen.dl_delete = false\n" + 
                            "	AND mwst.mwst_delete = false";
                        ResultSet pp = MySQLConnection.GetRecordset(sql);
                        while (pp.next()) {
                            if ( pp.getString("dl_art").equals("E")){
                                Position.setPosArt("DL");
                                Position.setBezeichnung(pp.getString("dl_bezeichnung"));
                                Position.setDl(rs.getInt("pak_unterleistung"));
                                Position.setDlg(pp.getInt("dl_gruppe"));
                                Position.setDlu(pp.getInt("dl_untergruppe"));                            
                                Position.setPaketArt("U");
                                if(Faktura.getVorgang().equals("Gutschrift")){
                                    if(rs.getDouble("pak_anzahl") > 0){
                                        Position.setAnzahl(rs.getDouble("pak_anzahl") * -1);
                                    }else{
                                        Position.setAnzahl(rs.getDouble("pak_anzahl"));
                                    }
                                }else{
                                    Position.setAnzahl(rs.getDouble("pak_anzahl"));
                                }
                                Position.setMenge(pp.getBoolean("dl_anzahl"));

                                Position.setAma(ama);
                                Position.setLma(lma);
                                Position.setKonto(pp.getInt("dl_konto"));
                                Position.setMwst(pp.getInt("dl_steuersatz"));
                                Position.setPaketNr(PaketNr);
                                Position.setRabatt(Rabatt_SatzNr);

                                // With a discount the entry price is set before setRabattpreis and
                                // setGesamt are called, the same order the new-position methods
                                // use.
                                if( Position.getRabatt() != 0 ){
                                    Position.setPreis(rs.getDouble("pak_epreis"));
                                    Position.setRabattpreis();
                                    Position.setGesamt();
                                }else{
                                    Position.setPreis(rs.getDouble("pak_epreis"));
                                }
                                Position.setLieferant(0);
                                Position.setWgr(0);
                                Position.setArtikel(0);
                                Position.savePosition();
                                Position.resetPosition();
                            }
                        }
                        MySQLConnection.CloseRecordset(pp);
                    }else if(rs.getString("pak_posart").equals("ART")){
                        sql = "SELECT\n" +
                                "	artikel.art_satznr,\n" +
                                "	artikel.art_nr,\n" +
                                "	artikel.art_bezeichnung,\n" +
                                "	artikel.art_lieferant,\n" +
                                "	artikel.art_warengruppe,\n" +
                                "	artikel.art_methode,\n" +
                                "	artikel.art_ekp,\n" +
                                "	artikel.art_vkp,\n" +
                                "	artikel.art_ktoausgang,\n" +
                                "	artikel.art_steuersatz,\n" +
                                "	artikel.art_bestandspflege\n" +
                                "FROM\n" +
                                "	artikel\n" +
                                "WHERE\n" +
                                "	artikel.anwid = " + CBasis.anwid + "\n" +
                                "	AND artikel.gesch = " + CBasis.gesch + "\n" +
                                "	AND artikel.art_delete = false\n" +
                                "	AND artikel.art_satznr = " + String.valueOf(rs.getInt("pak_unterleistung"));
                        ResultSet pp = MySQLConnection.GetRecordset(sql);
                        while (pp.next()) {
                            Position.setPosArt("ART");
                            Position.setBezeichnung(pp.getString("art_bezeichnung"));
                            Position.setPaketArt("U");
                            if(Faktura.getVorgang().equals("Gutschrift")){
                                if(rs.getDouble("pak_anzahl") > 0){
                                    Position.setAnzahl(rs.getDouble("pak_anzahl") * -1);
                                }else{
                                    Position.setAnzahl(rs.getDouble("pak_anzahl"));
                                }
                            }else{
                                Position.setAnzahl(rs.getDouble("pak_anzahl"));
                            }
                            // Article sub-positions always allow a quantity, while service
                            // sub-positions take that flag from dl_anzahl.
                            Position.setMenge(true);
                            Position.setAma(ama);
                            Position.setLma(lma);
                            Position.setKonto(pp.getInt("art_ktoausgang"));
                            Position.setMwst(pp.getInt("art_steuersatz"));
                            Position.setPaketNr(PaketNr);
                            Position.setLieferant(pp.getInt("art_lieferant"));
                            Position.setWgr(pp.getInt("art_warengruppe"));
                            Position.setArtikel(pp.getInt("art_satznr"));
                            Position.setRabatt(Rabatt_SatzNr);

                            if( Position.getRabatt() != 0 ){
                                Position.setPreis(rs.getDouble("pak_epreis"));
                                Position.setRabattpreis();
                                Position.setGesamt();
                            }else{
                                Position.setPreis(rs.getDouble("pak_epreis"));
                            }
                            Position.setDl(0);
                            Position.setDlg(0);
                            Position.setDlu(0);
                            Position.savePosition();
                            Position.resetPosition();
                        }
                        MySQLConnection.CloseRecordset(pp);
                    }
                }
                MySQLConnection.CloseRecordset(rs);
            } catch (SQLException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            Faktura.panel_poseingabe.setVisible(false);
            Faktura.panel_poseingabe_leer.setVisible(true);
        }
            
        // Shared tail: rows, layout and total are rebuilt before Speicher_Beleg so the header gets
        // the new total, then the change is broadcast under "KASSE" with the receipt number.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        Speicher_Beleg();       
        CTransactionUtil.Net_Update_Kasse("KASSE", BelegNr);
    
    }
    
    /**
     * Sums bp_wert over the current receipt, skipping package heads with posart 'P' because each
     * head already holds the sum of its sub-positions. Example: head 35 with subs 20 and 15 gives
     * 35, not 70. A receipt without rows yields a NULL sum, read as 0. The total is shown in
     * Zahlbetrag and the tax list is reloaded for the receipt.
     */
    public void Aufbau_BelegSumme(){
        try {
            String sql = "SELECT\n" +
                        "	sum(belegposition.bp_wert) AS Summe\n" +
                        "FROM\n" +
                        "	belegposition\n" +
                        "WHERE\n" +
                        "	belegposition.anwid = " + CBasis.anwid + "\n" +
                        "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
                        "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
                        "	AND belegposition.bp_posart <> 'P'";
            ResultSet rs = MySQLConnection.GetRecordset(sql);
            while (rs.next()) {
                Belegsumme = rs.getDouble("Summe");
            }
            MySQLConnection.CloseRecordset(rs);
            Faktura.Zahlbetrag.setText(FormatUtil.CSWaehrung(Belegsumme));
            Faktura.mwstlist.init_mwst(BelegNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    
    /**
     * Applies the capture layout once: the guard returns while isBonAufgebaut is true, so the
     * layout is applied only after Aufbau_Bon installed a new model. Widths are pixels; columns 1
     * and 2 and 9 to 13 get width 0, which hides them while their values stay in the model.
     */
    public void Aufbau_Bon_Grid(){
            if( isBonAufgebaut ){
                return;
            }else{
                isBonAufgebaut = true;
            }
            // Rows are taller here than the 20 pixels of the cashier layout.
            Faktura.Bon_Grid.setRowHeight(35);
            Faktura.Bon_Grid.getColumnModel().getColumn(1).setMinWidth(0);              // LMA
            Faktura.Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(0);
            Faktura.Bon_Grid.getColumnModel().getColumn(2).setMinWidth(0);              // AMA
            Faktura.Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(0);
            Faktura.Bon_Grid.getColumnModel().getColumn(3).setMinWidth(60);            // Anzahl
            Faktura.Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(60);
            Faktura.Bon_Grid.getColumnModel().getColumn(4).setMinWidth(80);             // Preis
            Faktura.Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(80);
            Faktura.Bon_Grid.getColumnModel().getColumn(5).setMinWidth(80);             // Gesamt
            Faktura.Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(80);
            Faktura.Bon_Grid.getColumnModel().getColumn(6).setMinWidth(40);             // Information
            Faktura.Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(40);
            // Columns 6 to 8 carry the info, edit and delete renderers; the table model builders
            // fill these cells with empty strings.
            Faktura.Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSEditDLInfoBonRenderer());
            Faktura.Bon_Grid.getColumnModel().getColumn(7).setMinWidth(40);             // Bearbeiten
            Faktura.Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(40);
            Faktura.Bon_Grid.getColumnModel().getColumn(8).setMinWidth(40);             // Löschen
            Faktura.Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(40);
            Faktura.Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSEditBonRenderer());
            Faktura.Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSDeleteBonRenderer());
            Faktura.Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);              // Art
            Faktura.Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
            Faktura.Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);             // PosArt
            Faktura.Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);
            Faktura.Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);              // Pos
            Faktura.Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
            Faktura.Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);             // PaketNr
            Faktura.Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
            Faktura.Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);             // DLInfo
            Faktura.Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);

            
            Faktura.Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
            Faktura.Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
            Faktura.Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
            Faktura.Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
            Faktura.Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
            Faktura.Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));
            
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(true,0));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(true,1));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(true,1));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(true,2));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(true,2));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(true,2));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(true));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(true));
            Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(true));            

            // Removing the default editor for every column class keeps the cells from being edited
            // inside the table.
            for (int c = 0; c < Faktura.Bon_Grid.getColumnCount(); c++)
            {
                Class<?> col_class = Faktura.Bon_Grid.getColumnClass(c);
                Faktura.Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
            }
            Faktura.Bon_Grid.revalidate();
            
            // Selecting the last row highlights the newest position after a rebuild; an empty bon
            // leaves the selection alone.
            if( Faktura.Bon_Grid.getRowCount()>0 ){
                TableUtil.setSelectedRow(Faktura.Bon_Grid, Faktura.Bon_Grid.getRowCount()-1);
            }
    }
    
    /**
     * Cashier layout of the same grid: rows 20 pixels high, edit and delete columns collapsed to 0
     * with plain bon renderers, info column 5 pixels wide. It has no guard and sets isBonAufgebaut
     * to false, so returning to capture installs a fresh model and the capture layout is applied
     * again.
     */
    public void Aufbau_Kassieren_Grid(){   // Mit dieser Variante wird der Bon für das Fenster mit der Zahlartenauswahl aufgebaut
        isBonAufgebaut = false;
        Faktura.Bon_Grid.setRowHeight(20);
        Faktura.Bon_Grid.getColumnModel().getColumn(1).setMinWidth(0);              // LMA
        Faktura.Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(2).setMinWidth(0);              // AMA
        Faktura.Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(3).setMinWidth(50);             // Anzahl
        Faktura.Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(50);
        Faktura.Bon_Grid.getColumnModel().getColumn(4).setMinWidth(60);             // Preis
        Faktura.Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(60);
        Faktura.Bon_Grid.getColumnModel().getColumn(5).setMinWidth(60);             // Gesamt
        Faktura.Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(60);
        Faktura.Bon_Grid.getColumnModel().getColumn(6).setMinWidth(5);             // Information
        Faktura.Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(5);
        Faktura.Bon_Grid.getColumnModel().getColumn(7).setMinWidth(0);             // Bearbeiten
        Faktura.Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(8).setMinWidth(0);             // Löschen
        Faktura.Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(0);

        Faktura.Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSBonRenderer(2));
        Faktura.Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSBonRenderer(2));
        Faktura.Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);              // Art
        Faktura.Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);             // PosArt
        Faktura.Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);              // Pos
        Faktura.Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);             // PaketNr
        Faktura.Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
        Faktura.Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);             // DLInfo
        Faktura.Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);


        Faktura.Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
        Faktura.Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
        Faktura.Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
        Faktura.Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
        Faktura.Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
        Faktura.Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));
        Faktura.Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSBonRenderer(1));

        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(true,0));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(true,1));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(true,1));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(true,2));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(true,2));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(true,2));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        Faktura.Bon_Grid.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(true));

        for (int c = 0; c < Faktura.Bon_Grid.getColumnCount(); c++)
        {
            Class<?> col_class = Faktura.Bon_Grid.getColumnClass(c);
            Faktura.Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
        }
        Faktura.Bon_Grid.revalidate();

        if( Faktura.Bon_Grid.getRowCount()>0 ){
            TableUtil.setSelectedRow(Faktura.Bon_Grid, Faktura.Bon_Grid.getRowCount()-1);
        }
    }
    
    /**
     * Loads every position row of the current receipt, fills the bon table and refreshes address,
     * approval, insurance, birthday, head text and closing text labels before the customer
     * statistics. The right outer join keeps positions without an AMA history row and the left
     * joins keep them without LMA data; rows are ordered by position, package number and posart.
     */
    public void Aufbau_Bon(){
        String sql;
        sql = "SELECT\n" +
                "	belegposition.bp_buchungstext AS Bezeichnung,\n" +
                "	ama_personen.pers_nr AS AMA,\n" +
                "	lma_personen.pers_nr AS LMA,\n" +
                "	belegposition.bp_anzahl AS Anz,\n" +
                "	belegposition.bp_epreis AS Preis,\n" +
                "	belegposition.bp_wert AS Gesamt,\n" +
                "	belegposition.bp_art AS Art,\n" +
                "	belegposition.bp_posart AS PosArt,\n" +
                "	belegposition.bp_pos AS Pos,\n" +
                "	belegposition.bp_paketnr AS PaketNr,\n" +
                "	belegposition.bp_dl_info AS DLInfo\n" +
                "FROM\n" +
                "	personen_historie ama_historie\n" +
                "	RIGHT OUTER JOIN belegposition\n" +
                "	 ON ama_historie.anwid = belegposition.anwid\n" +
                "	  AND ama_historie.gesch = belegposition.gesch\n" +
                "	  AND ama_historie.persh_satznr = belegposition.bp_h_ama\n" +
                "	LEFT OUTER JOIN personen ama_personen\n" +
                "	 ON ama_historie.persh_perssatznr = ama_personen.pers_satznr\n" +
                "	  AND ama_personen.anwid = ama_historie.anwid\n" +
                "	  AND ama_personen.gesch = ama_historie.gesch\n" +
                "	LEFT OUTER JOIN personen_historie lma_historie\n" +
                "	 ON belegposition.anwid = lma_historie.anwid\n" +
                "	  AND lma_historie.gesch = belegposition.gesch\n" +
                "	  AND lma_historie.persh_satznr = belegposition.bp_h_lma\n" +
                "	LEFT OUTER JOIN personen lma_personen\n" +
                "	 ON lma_historie.anwid = lma_personen.anwid\n" +
                "	  AND lma_personen.gesch = lma_historie.gesch\n" +
                "	  AND lma_personen.pers_satznr = lma_historie.persh_perssatznr\n" +
                "WHERE\n" +
                "	belegposition.anwid = " + CBasis.anwid + "\n" +
                "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
                "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
                "ORDER BY\n" +
                "	belegposition.bp_pos ASC,\n" +
                "	belegposition.bp_paketnr ASC,\n" +
                "	belegposition.bp_posart ASC";
        
        ResultSet bon_tab = MySQLConnection.GetRecordset(sql);
        
        try {                        
            // A new model makes the table recreate its columns, so it is used only while the
            // layout still has to be applied; otherwise the existing model is emptied and
            // refilled, and passing the same instance to setModel leaves the styled columns alone.
            if (!isBonAufgebaut) {
                Faktura.Bon_Grid.setModel(CSFakturaTableModel(bon_tab));
            }else{
                Faktura.Bon_Grid.setModel(CSFakturaTableModel(bon_tab,(DefaultTableModel) Faktura.Bon_Grid.getModel()));                
            }
            if (Kundendaten != null) {
                Faktura.label_bon_empfaenger.setText(Kundendaten.getAnschriftHTMLFormatiert());
            }
            
            if (Leistungsempfaenger != null) {
                Faktura.label_bon_lempfaenger.setText(Leistungsempfaenger.getAnschriftHTMLFormatiert());
            }
            // The approval values come from Aufbau_Beleg, or are empty after setBelegNr(0).
            Faktura.genehmigungsnummer.setText(Genehmigungsnummer);
            Faktura.genehmigungsdatum.setText(Genehmigungsdatum);
            
            // Insurance number and birthday are taken from the recipient, not from the customer.
            Faktura.label_versichertennummer.setText(Leistungsempfaenger.getVersichertenNummer());
            Faktura.label_geburtsdatum.setText(Leistungsempfaenger.getGeburtstag());
            
            // Head and closing texts come from the receipt's extra info; an empty or null value is
            // replaced by a prompt asking the user to pick one.
            Faktura.kopftextvorschau.setText(CKassenUtil.getBelegZusatzInfo(BelegNr, "bzi_faktura_kopftext", "TEXT"));
            if( Faktura.kopftextvorschau.getText() == null || Faktura.kopftextvorschau.getText().isEmpty() ){
                Faktura.kopftextvorschau.setText("Bitte w\u00e4hlen Sie einen Kopftext f\u00fcr diesen Vorgang aus");
            }
            Faktura.abschlusstextvorschau.setText(CKassenUtil.getBelegZusatzInfo(BelegNr, "bzi_faktura_abschlusstext", "TEXT"));
            if( Faktura.abschlusstextvorschau.getText() == null || Faktura.abschlusstextvorschau.getText().isEmpty() ){
                Faktura.abschlusstextvorschau.setText("Bitte w\u00e4hlen Sie eine Zahlungsbedingung f\u00fcr diesen Vorgang aus");
            }
        }catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        Aufbau_Kundenstatistik();
    }
    
    /**
     * Refills an existing model: its rows are removed, then one row of 14 values per result row is
     * appended in query order and the result set is closed. Quantities get three decimals and
     * prices the currency format; the three action columns get empty strings.
     */
    private DefaultTableModel CSFakturaTableModel(ResultSet rs, DefaultTableModel vmodel) throws SQLException {
        // names of columns
        if (vmodel != null) {
            // Rows are removed from the last to the first so the indices still to be removed stay
            // valid; with 3 rows the loop removes index 2, then 1, then 0.
            int tc = vmodel.getRowCount();
            for (int i = 1; i<(tc+1); i++) {
                int row = tc - i;
                vmodel.removeRow(row);
            }
        }
        Vector<String> header = new Vector<>();
        header.add("Bezeichnung");
        header.add("LMA");
        header.add("AMA");
        header.add("Anz");
        header.add("Preis");
        header.add("Gesamt");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add("Art");
        header.add("PosArt");
        header.add("Pos");
        header.add("PaketNr");
        
                
        // data of the table
        while (rs.next()) {                            
            Vector<String> zeile = new Vector<>();
            String Feldinhalt;
                
            Feldinhalt = rs.getString("Bezeichnung");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("LMA");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("AMA");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("Anz");
            zeile.add(FormatUtil.CSWert(Feldinhalt, 3));
            Feldinhalt = rs.getString("Preis");
            zeile.add(FormatUtil.CSWaehrung(Feldinhalt));
            Feldinhalt = rs.getString("Gesamt");
            zeile.add(FormatUtil.CSWaehrung(Feldinhalt));
            zeile.add("");              // Info
            zeile.add("");              // Bearbeiten
            zeile.add("");              // Löschen
            Feldinhalt = rs.getString("Art");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("PosArt");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("Pos");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("PaketNr");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("DLInfo");
            zeile.add(Feldinhalt);

            vmodel.addRow(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        return vmodel;
    }
 
    /**
     * Builds a new model with 14 column names; the layout methods address these columns by index,
     * so the order here and in the rows has to stay the same.
     */
    private DefaultTableModel CSFakturaTableModel(ResultSet rs) throws SQLException {
        // names of columns
        Vector<String> header = new Vector<>();
        header.add("Bezeichnung");
        header.add("LMA");
        header.add("AMA");
        header.add("Anz");
        header.add("Preis");
        header.add("Gesamt");
        header.add(" ");
        header.add(" ");
        header.add(" ");
        header.add("Art");
        header.add("PosArt");
        header.add("Pos");
        header.add("PaketNr");
        header.add("DLInfo");
        
        Vector<Vector<String>> data = new Vector<>();
                
        // data of the table
        while (rs.next()) {                            
            Vector<String> zeile = new Vector<>();
            String Feldinhalt;
                
            Feldinhalt = rs.getString("Bezeichnung");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("LMA");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("AMA");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("Anz");
            zeile.add(FormatUtil.CSWert(Feldinhalt, 3));
            Feldinhalt = rs.getString("Preis");
            zeile.add(FormatUtil.CSWaehrung(Feldinhalt));
            Feldinhalt = rs.getString("Gesamt");
            zeile.add(FormatUtil.CSWaehrung(Feldinhalt));
            zeile.add("");              // Info
            zeile.add("");              // Bearbeiten
            zeile.add("");              // Löschen
            Feldinhalt = rs.getString("Art");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("PosArt");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("Pos");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("PaketNr");
            zeile.add(Feldinhalt);
            Feldinhalt = rs.getString("DLInfo");
            zeile.add(Feldinhalt);

            data.add(zeile);
        }
        MySQLConnection.CloseRecordset(rs);
        
        DefaultTableModel model = new DefaultTableModel(data, header);
        return model;
    }

    /**
     * Loads a stored service position into the buffer and the input panel for editing. History
     * tables map the stored history keys back to master record numbers for persons, group,
     * service, subgroup, account and discount. The inner joins need service group, service,
     * subgroup and account history; if one is missing no row comes back and the panel opens with
     * whatever the buffer held, since it is not reset first.
     */
    public void Korrektur_DL_Position(int PosNr) {          // Mit dieser Prozedur wird eine in der Buchungsliste markierte Position geladen, so das direkt Änderungen an der Position vorgenommen werden können
        String sql = "SELECT\n" +
                    "	belegposition.anwid,\n" +
                    "	belegposition.gesch,\n" +
                    "	belegposition.bp_belegnr,\n" +
                    "	belegposition.bp_pos,\n" +
                    "	belegposition.bp_paketnr,\n" +
                    "	belegposition.bp_postext,\n" +
                    "	ama_historie.persh_perssatznr AS ama,\n" +
                    "	personen_historie.persh_perssatznr AS lma,\n" +
                    "	dienstleistungen_gruppen_historie.dlgh_dlgsatznr AS dl_gruppe,\n" +
                    "	dienstleistungen_historie.dlh_dlsatznr AS dl_satznr,\n" +
                    "	dienstleistungen_historie.dlh_nr,\n" +
                    "	dienstleistungen_historie.dlh_bezeichnung AS dl_bezeichnung,\n" +
                    "	dienstleistungen_untergruppen_historie.dluh_dlusatznr AS dl_untergruppe,\n" +
                    "	belegposition.bp_art,\n" +
                    "	belegposition.bp_posart AS paketart,\n" +
                    "	belegposition.bp_anzahl AS anzahl,\n" +
                    "	belegposition.bp_info,\n" +
                    "	belegposition.bp_dl_info,\n" +
                    "	dienstleistungen_historie.dlh_anzahl AS dl_anzahl,\n" +
                    "	belegposition.bp_epreis AS dl_preis,\n" +
                    "	konto_historie.ktoh_ktosatznr AS konto,\n" +
                    "	dienstleistungen_historie.dlh_icon,\n" +
                    "	dienstleistungen_historie.dlh_steuersatz,\n" +
                    "	rabatte_historie.rabh_rabsatznr\n" +
                    "FROM\n" +
                    "	personen_historie ama_historie\n" +
                    "	RIGHT OUTER JOIN belegposition\n" +
                    "	 ON ama_historie.anwid = belegposition.anwid\n" +
                    "	  AND ama_historie.persh_satznr = belegposition.bp_h_ama\n" +
                    "	  AND ama_historie.gesch = belegposition.gesch\n" +
                    "	LEFT OUTER JOIN personen_historie\n" +
                    "	 ON belegposition.anwid = personen_historie.anwid\n" +
                    "	  AND personen_historie.persh_satznr = belegposition.bp_h_lma\n" +
                    "	  AND personen_historie.gesch = belegposition.gesch\n" +
                    "	INNER JOIN dienstleistungen_gruppen_historie\n" +
                    "	 ON belegposition.anwid = dienstleistungen_gruppen_historie.anwid\n" +
                    "	  AND dienstleistungen_gruppen_historie.dlgh_satznr = belegposition.bp_h_dlg\n" +
                    "	  AND dienstleistungen_gruppen_historie.gesch = belegposition.gesch\n" +
                    "	INNER JOIN dienstleistungen_historie\n" +
                    "	 ON belegposition.anwid = dienstleistungen_historie.anwid\n" +
                    "	  AND dienstleistungen_historie.dlh_satznr = belegposition.bp_h_dl\n" +
                    "	  AND dienstleistungen_historie.gesch = belegposition.gesch\n" +
                    "	INNER JOIN dienstleistungen_untergruppen_historie\n" +
                    "	 ON belegposition.anwid = dienstleistungen_untergruppen_historie.anwid\n" +
                    "	  AND dienstleistungen_untergruppen_historie.dluh_satznr = belegposition.bp_h_dlu\n" +
                    "	  AND dienstleistungen_untergruppen_historie.gesch = belegposition.gesch\n" +
                    "	INNER JOIN konto_historie\n" +
                    "	 ON belegposition.anwid = konto_historie.anwid\n" +
                    "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n" +
                    "	  AND konto_historie.gesch = belegposition.gesch\n" +
                    "	LEFT OUTER JOIN rabatte_historie\n" +
                    "	 ON belegposition.anwid = rabatte_historie.anwid\n" +
                    "	 AND rabatte_historie.rabh_satznr = belegposition.bp_h_rabatt\n" +
                    "	 AND rabatte_historie.gesch = belegposition.gesch\n" +
                    "WHERE\n" +
                    "	belegposition.anwid = " + CBasis.anwid + "\n" +
                    "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
                    "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
                    "	AND belegposition.bp_pos = " + String.valueOf(PosNr);
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while(rs.next()){
                Position.setPosition(PosNr);
                Position.setPosArt("DL");
                Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                Position.setDl(rs.getInt("dl_satznr"));
                Position.setDlg(rs.getInt("dl_gruppe"));
                Position.setDlu(rs.getInt("dl_untergruppe"));
                // The stored posart becomes PaketArt, so saving the edit takes the E, U or P path
                // of Speicher_Position that matches the row.
                Position.setPaketArt(rs.getString("paketart"));
                Position.setAnzahl(rs.getDouble("anzahl"));
                Position.setMenge(rs.getBoolean("dl_anzahl"));
                Position.setPreis(rs.getDouble("dl_preis"));
                Position.setRabatt(rs.getInt("rabh_rabsatznr"));
                Position.setAma(rs.getInt("ama"));
                Position.setLma(rs.getInt("lma"));
                Position.setKonto(rs.getInt("konto"));
                Position.setMwst(rs.getInt("dlh_steuersatz"));
                Position.setPaketNr(rs.getInt("bp_paketnr"));
                Position.setSammelArtikel(false);
                Position.setPositionsText_ID(rs.getInt("bp_postext"));
                Position.setLieferant(0);
                Position.setWgr(0);
                Position.setArtikel(0);
                Position.setInfoSatzNr(rs.getInt("bp_info"));
                Position.setDLInfoSatzNr(rs.getInt("bp_dl_info"));
                // The service icon is looked up by its number, as a string, in the current theme.
                Faktura.pos_bezeichnung.setIcon(themes.GetThemeColoredIcon(String.valueOf(rs.getInt("dlh_icon"))));
                Faktura.pos_bezeichnung.setText(rs.getString("dl_bezeichnung"));
                Faktura.pos_preis.setEnabled(true);
                Faktura.pos_anzahl.setEnabled(rs.getBoolean("dl_anzahl"));
            }
            MySQLConnection.CloseRecordset(rs);
            Faktura.pos_bezeichnung.setVisible(true);
            Faktura.pos_bezeichnung_eingabe.setVisible(false);
            // The input field shows the quantity with two decimals, the grid with three.
            Faktura.pos_anzahl.setText(FormatUtil.CSWert(Position.getAnzahl(), 2));
            Faktura.pos_anzahl.setEnabled(Position.getMenge());
            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
            Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(Position.getGesamt()));
            Faktura.postextvorschau.setText(Position.getPositionsText());
            Faktura.panel_poseingabe_leer.setVisible(false);
            Faktura.panel_poseingabe.setVisible(true);
            // Shows the subgroups of the position's group so the lists match the edited position.
            DL_Gruppe_ausgewaehlt(Position.getDLGSatzNr());
            if (Faktura.pos_anzahl.isEnabled()) {
                Faktura.pos_anzahl.requestFocus();
            } else if (Faktura.pos_preis.isEnabled()) {
                Faktura.pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // A discount is highlighted by swapping the theme's label colours and centring its name;
        // without one the label is emptied, restored to normal colours and hidden.
        if( Position.getRabatt() != 0 ){
            Faktura.label_pos_restguthaben.setText(Position.getRabatt_bez());
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            Faktura.label_pos_restguthaben.setForeground(themes.label_background);
            Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setVisible(true);
        }else{
            Faktura.label_pos_restguthaben.setText("");
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setBackground(themes.label_background);
            Faktura.label_pos_restguthaben.setVisible(false);
        }

        Faktura.pos_preis.setVisible(false);
        Faktura.label_pos_kartennummer.setVisible(false);
        Faktura.pos_kartennummer.setVisible(false);
        Faktura.label_pos_anzahl.setVisible(true);
        Faktura.label_pos_gesamt.setVisible(true);
        Faktura.label_pos_preis.setVisible(true);
        Faktura.pos_anzahl.setVisible(true);
        Faktura.pos_gesamt.setVisible(true);
        Faktura.label_pos_anzahl.setText("Anzahl");
        Faktura.label_pos_gesamt.setText("Gesamt ");
        Faktura.label_pos_preis.setText("Preis ");
        Faktura.button_pos_rabatt.setVisible(true);
        Faktura.pos_preis.setVisible(true);
        
    }
    
    /**
     * Loads a voucher-sale position for editing. Unlike the service version the buffer is reset
     * first. bp_art becomes PosArt, which the switch in Speicher_Position reads, and PaketArt is
     * forced to "E". The inner joins need AMA, LMA, tax and account history rows. The panel then
     * shows the amount labelled Wert, with quantity, total and discount button hidden.
     */
    public void Korrektur_Gutschein_Verkauf(int PosNr){          // Mit dieser Prozedur wird eine in der Buchungsliste markierte Position geladen, so das direkt Änderungen an der Position vorgenommen werden können
        String sql = "SELECT\n" +
            "	belegposition.bp_belegnr,\n" +
            "	belegposition.bp_pos,\n" +
            "	belegposition.bp_paketnr,\n" +
            "	belegposition.bp_buchungstext,\n" +
            "	belegposition.bp_h_ama,\n" +
            "	belegposition.bp_h_lma,\n" +
            "	belegposition.bp_h_dl,\n" +
            "	belegposition.bp_h_dlg,\n" +
            "	belegposition.bp_h_dlu,\n" +
            "	belegposition.bp_h_artikel,\n" +
            "	belegposition.bp_h_lieferant,\n" +
            "	belegposition.bp_h_warengruppe,\n" +
            "	belegposition.bp_h_konto,\n" +
            "	belegposition.bp_h_mwst,\n" +
            "	belegposition.bp_anzahl,\n" +
            "	belegposition.bp_epreis,\n" +
            "	belegposition.bp_wert,\n" +
            "	belegposition.bp_art,\n" +
            "	belegposition.bp_posart,\n" +
            "	belegposition.bp_kontonr,\n" +
            "	belegposition.bp_gutscheinnr,\n" +
            "	belegposition.bp_card,\n" +
            "	ama.persh_perssatznr AS ama_satznr,\n" +
            "	personen_historie.persh_perssatznr AS lma_satznr,\n" +
            "	mwst_historie.mwsth_mwstsatznr,\n" +
            "	konto_historie.ktoh_ktosatznr\n" +
            "FROM\n" +
            "	personen_historie ama\n" +
            "	INNER JOIN belegposition\n" +
            "	 ON ama.persh_satznr = belegposition.bp_h_ama\n" +
            "	 AND ama.gesch = belegposition.gesch\n" +
            "	 AND ama.anwid = belegposition.anwid\n" +
            "	INNER JOIN personen_historie\n" +
            "	 ON belegposition.anwid = personen_historie.anwid\n" +
            "	 AND personen_historie.persh_satznr = belegposition.bp_h_lma\n" +
            "	 AND personen_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN mwst_historie\n" +
            "	 ON belegposition.anwid = mwst_historie.anwid\n" +
            "	 AND mwst_historie.mwsth_satznr = belegposition.bp_h_mwst\n" +
            "	 AND mwst_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegposition.anwid = konto_historie.anwid\n" +
            "	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n" +
            "	 AND konto_historie.gesch = belegposition.gesch\n" +
            "WHERE\n" +
            "	belegposition.anwid = " + CBasis.anwid + "\n" +
            "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
            "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
            "	AND belegposition.bp_pos = " + String.valueOf(PosNr);
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while(rs.next()){
                Position.resetPosition();
                Position.setPosition(PosNr);
                Position.setPosArt(rs.getString("bp_art"));
                Position.setBezeichnung(rs.getString("bp_buchungstext"));
                Position.setPaketArt(rs.getString("bp_posart"));
                Position.setAnzahl(rs.getDouble("bp_anzahl"));
                Position.setMenge(true);
                Position.setPreis(rs.getDouble("bp_epreis"));
                Position.setAma(rs.getInt("ama_satznr"));
                Position.setLma(rs.getInt("lma_satznr"));
                Position.setKonto(rs.getInt("ktoh_ktosatznr"));
                Position.setMwst(rs.getInt("mwsth_mwstsatznr"));
                Position.setPaketNr(rs.getInt("bp_paketnr"));
                Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
                Position.setCard(rs.getString("bp_card"));
                Position.setLieferant(0);
                Position.setWgr(0);
                Position.setArtikel(0);
                Position.setDl(0);
                Position.setDlg(0);
                Position.setDlu(0);
                Position.setPaketArt("E");
                Faktura.pos_bezeichnung.setIcon(null);
                Faktura.pos_bezeichnung.setText(Position.getBezeichnung());
                Faktura.pos_preis.setEnabled(true);
                Faktura.pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            Faktura.pos_anzahl.setText(FormatUtil.CSWert(Position.getAnzahl(), 2));
            Faktura.pos_anzahl.setEnabled(Position.getMenge());
            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
            Faktura.pos_bezeichnung_eingabe.setVisible(false);
            Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(Position.getGesamt()));
            Faktura.panel_poseingabe_leer.setVisible(false);
            Faktura.panel_poseingabe.setVisible(true);
            if (Faktura.pos_anzahl.isEnabled()) {
                Faktura.pos_anzahl.requestFocus();
            } else if (Faktura.pos_preis.isEnabled()) {
                Faktura.pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        Faktura.pos_preis.setEnabled(true);
        Faktura.pos_anzahl.setVisible(false);
        Faktura.label_pos_anzahl.setVisible(false);
        Faktura.pos_anzahl.setEnabled(false);
        Faktura.pos_gesamt.setVisible(false);
        Faktura.label_pos_gesamt.setVisible(false);
        Faktura.label_pos_preis.setText("Wert ");
        Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
        Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(Position.getGesamt()));
        Faktura.panel_poseingabe_leer.setVisible(false);
        Faktura.panel_poseingabe.setVisible(true);
        Faktura.label_pos_kartennummer.setVisible(false);
        Faktura.pos_kartennummer.setVisible(false);
        Faktura.button_pos_rabatt.setVisible(false);

        if( Position.getRabatt() != 0 ){
            Faktura.label_pos_restguthaben.setText(Position.getRabatt_bez());
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            Faktura.label_pos_restguthaben.setForeground(themes.label_background);
            Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setVisible(true);
        }else{
            Faktura.label_pos_restguthaben.setText("");
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setBackground(themes.label_background);
            Faktura.label_pos_restguthaben.setVisible(false);
        }
        
        if (Faktura.pos_preis.isEnabled()) {
            Faktura.pos_preis.requestFocus();
        }
        
    }

    /**
     * Loads a credit-balancing position for editing with quantity 1 and no tax. The total field
     * gets the absolute credit sum of the customer plus this position's price, which is the
     * maximum the KREDIT- check in Speicher_Position accepts. Example: credit sum -80 and a stored
     * price of 30 show 110.
     */
    public void Korrektur_Kreditausgleich(int PosNr){          // Mit dieser Prozedur wird eine in der Buchungsliste markierte Position geladen, so das direkt Änderungen an der Position vorgenommen werden können
        String sql = "SELECT\n" +
            "	belegposition.bp_belegnr,\n" +
            "	belegposition.bp_pos,\n" +
            "	belegposition.bp_paketnr,\n" +
            "	belegposition.bp_buchungstext,\n" +
            "	belegposition.bp_h_ama,\n" +
            "	belegposition.bp_h_lma,\n" +
            "	belegposition.bp_h_dl,\n" +
            "	belegposition.bp_h_dlg,\n" +
            "	belegposition.bp_h_dlu,\n" +
            "	belegposition.bp_h_artikel,\n" +
            "	belegposition.bp_h_lieferant,\n" +
            "	belegposition.bp_h_warengruppe,\n" +
            "	belegposition.bp_h_konto,\n" +
            "	belegposition.bp_h_mwst,\n" +
            "	belegposition.bp_anzahl,\n" +
            "	belegposition.bp_epreis,\n" +
            "	belegposition.bp_wert,\n" +
            "	belegposition.bp_art,\n" +
            "	belegposition.bp_posart,\n" +
            "	belegposition.bp_kontonr,\n" +
            "	belegposition.bp_gutscheinnr,\n" +
            "	belegposition.bp_card,\n" +
            "	ama.persh_perssatznr AS ama_satznr,\n" +
            "	personen_historie.persh_perssatznr AS lma_satznr,\n" +
            "	konto_historie.ktoh_ktosatznr\n" +
            "FROM\n" +
            "	personen_historie ama\n" +
            "	INNER JOIN belegposition\n" +
            "	 ON ama.persh_satznr = belegposition.bp_h_ama\n" +
            "	  AND ama.anwid = belegposition.anwid\n" +
            "	  AND ama.gesch = belegposition.gesch\n" +
            "	INNER JOIN personen_historie\n" +
            "	 ON belegposition.anwid = personen_historie.anwid\n" +
            "	  AND personen_historie.gesch = belegposition.gesch\n" +
            "	  AND personen_historie.persh_satznr = belegposition.bp_h_lma\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegposition.anwid = konto_historie.anwid\n" +
            "	  AND konto_historie.gesch = belegposition.gesch\n" +
            "	  AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n" +
            "WHERE\n" +
            "	belegposition.anwid = " + CBasis.anwid + "\n" +
            "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
            "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
            "	AND belegposition.bp_pos = " + String.valueOf(PosNr);
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while(rs.next()){
                Position.setPosition(PosNr);
                Position.setPosArt(rs.getString("bp_art"));
                Position.setBezeichnung(rs.getString("bp_buchungstext"));
                Position.setPaketArt(rs.getString("bp_posart"));
                Position.setAnzahl(1);
                Position.setMenge(true);
                Position.setPreis(rs.getDouble("bp_epreis"));
                Position.setAma(rs.getInt("ama_satznr"));
                Position.setLma(rs.getInt("lma_satznr"));
                Position.setKonto(rs.getInt("ktoh_ktosatznr"));
                Position.setPaketNr(rs.getInt("bp_paketnr"));
                Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
                Position.setCard(rs.getString("bp_card"));
                Position.setLieferant(0);
                Position.setWgr(0);
                Position.setArtikel(0);
                Position.setDl(0);
                Position.setDlg(0);
                Position.setDlu(0);
                Position.setPaketArt("E");
                Position.setMwst(0);

                Faktura.pos_bezeichnung.setIcon(null);
                Faktura.pos_bezeichnung.setText(Position.getBezeichnung());
                Faktura.pos_preis.setEnabled(true);
                Faktura.pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        Faktura.pos_preis.setEnabled(true);
        Faktura.pos_anzahl.setVisible(false);
        Faktura.pos_anzahl.setEnabled(false);
        Faktura.label_pos_anzahl.setVisible(false);
        Faktura.label_pos_anzahl.setText("Nr.");
        Faktura.pos_gesamt.setVisible(true); 
        // The sign of the credit sum is dropped so the caption Kredit shows an amount to be
        // balanced.
        double ksum = kunden_data.getKreditsumme(Kundendaten.getPersSatzNr());
        if( ksum < 0 ){
            ksum *= -1;
        }
        Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(ksum + Position.getPreis()));

        Faktura.label_pos_gesamt.setText("Kredit ");
        Faktura.label_pos_gesamt.setVisible(true);
        Faktura.label_pos_preis.setText("Betrag ");
        Faktura.label_pos_preis.setVisible(true);
        Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
        Faktura.pos_preis.setEnabled(true);
        Faktura.pos_preis.setVisible(true);
        Faktura.panel_poseingabe_leer.setVisible(false);
        Faktura.panel_poseingabe.setVisible(true);
        Faktura.label_pos_kartennummer.setVisible(false);
        Faktura.pos_kartennummer.setVisible(false);
        Faktura.button_pos_rabatt.setVisible(false);
        if (Faktura.pos_preis.isEnabled()) {
            Faktura.pos_preis.requestFocus();
        }
    }
    
    /**
     * Loads a voucher-redemption position for editing. The voucher number goes into the disabled
     * quantity field labelled Nr., where Speicher_Position reads it back. The total, labelled
     * Guthaben, is the voucher value plus the stored amount with its sign flipped: value 20 and
     * stored price -15 show 35, so re-entering 15 passes the remainder check with 20 left.
     */
    public void Korrektur_Gutschein_Verrechnung(int PosNr){          // Mit dieser Prozedur wird eine in der Buchungsliste markierte Position geladen, so das direkt Änderungen an der Position vorgenommen werden können
        String sql = "SELECT\n" +
            "	belegposition.bp_belegnr,\n" +
            "	belegposition.bp_pos,\n" +
            "	belegposition.bp_paketnr,\n" +
            "	belegposition.bp_buchungstext,\n" +
            "	belegposition.bp_h_ama,\n" +
            "	belegposition.bp_h_lma,\n" +
            "	belegposition.bp_h_dl,\n" +
            "	belegposition.bp_h_dlg,\n" +
            "	belegposition.bp_h_dlu,\n" +
            "	belegposition.bp_h_artikel,\n" +
            "	belegposition.bp_h_lieferant,\n" +
            "	belegposition.bp_h_warengruppe,\n" +
            "	belegposition.bp_h_konto,\n" +
            "	belegposition.bp_h_mwst,\n" +
            "	belegposition.bp_anzahl,\n" +
            "	belegposition.bp_epreis,\n" +
            "	belegposition.bp_wert,\n" +
            "	belegposition.bp_art,\n" +
            "	belegposition.bp_posart,\n" +
            "	belegposition.bp_kontonr,\n" +
            "	belegposition.bp_gutscheinnr,\n" +
            "	belegposition.bp_card,\n" +
            "	ama.persh_perssatznr AS ama_satznr,\n" +
            "	personen_historie.persh_perssatznr AS lma_satznr,\n" +
            "	mwst_historie.mwsth_mwstsatznr,\n" +
            "	konto_historie.ktoh_ktosatznr\n" +
            "FROM\n" +
            "	personen_historie ama\n" +
            "	INNER JOIN belegposition\n" +
            "	 ON ama.persh_satznr = belegposition.bp_h_ama\n" +
            "	 AND ama.gesch = belegposition.gesch\n" +
            "	 AND ama.anwid = belegposition.anwid\n" +
            "	INNER JOIN personen_historie\n" +
            "	 ON belegposition.anwid = personen_historie.anwid\n" +
            "	 AND personen_historie.persh_satznr = belegposition.bp_h_lma\n" +
            "	 AND personen_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN mwst_historie\n" +
            "	 ON belegposition.anwid = mwst_historie.anwid\n" +
            "	 AND mwst_historie.mwsth_satznr = belegposition.bp_h_mwst\n" +
            "	 AND mwst_historie.gesch = belegposition.gesch\n" +
            "	INNER JOIN konto_historie\n" +
            "	 ON belegposition.anwid = konto_historie.anwid\n" +
            "	 AND konto_historie.ktoh_satznr = belegposition.bp_h_konto\n" +
            "	 AND konto_historie.gesch = belegposition.gesch\n" +
            "WHERE\n" +
            "	belegposition.anwid = " + CBasis.anwid + "\n" +
            "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
            "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr) + "\n" +
            "	AND belegposition.bp_pos = " + String.valueOf(PosNr);
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while(rs.next()){
                Position.resetPosition();
                Position.setPosition(PosNr);
                Position.setPosArt(rs.getString("bp_art"));
                Position.setBezeichnung(rs.getString("bp_buchungstext"));
                Position.setPaketArt(rs.getString("bp_posart"));
                Position.setAnzahl(rs.getDouble("bp_anzahl"));
                Position.setMenge(true);
                Position.setPreis(rs.getDouble("bp_epreis"));
                Position.setAma(rs.getInt("ama_satznr"));
                Position.setLma(rs.getInt("lma_satznr"));
                Position.setKonto(rs.getInt("ktoh_ktosatznr"));
                Position.setMwst(rs.getInt("mwsth_mwstsatznr"));
                Position.setPaketNr(rs.getInt("bp_paketnr"));
                Position.setGutscheinNr(rs.getInt("bp_gutscheinnr"));
                Position.setCard(rs.getString("bp_card"));
                Position.setLieferant(0);
                Position.setWgr(0);
                Position.setArtikel(0);
                Position.setDl(0);
                Position.setDlg(0);
                Position.setDlu(0);
                Position.setPaketArt("E");
                Faktura.pos_bezeichnung.setIcon(null);
                Faktura.pos_bezeichnung.setText(Position.getBezeichnung());
                // The voucher number is written as plain digits so the Integer parsing in
                // Speicher_Position and below can read it.
                Faktura.pos_anzahl.setText(String.valueOf(rs.getInt("bp_gutscheinnr")));
                Faktura.pos_preis.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            Faktura.pos_preis.setEnabled(true);
            Faktura.pos_anzahl.setVisible(true);
            Faktura.pos_anzahl.setEnabled(false);
            Faktura.label_pos_anzahl.setVisible(true);
            Faktura.label_pos_anzahl.setText("Nr.");
            Faktura.pos_gesamt.setVisible(true); 
            Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(CKassenUtil.getGutscheinwert(Integer.valueOf(Faktura.pos_anzahl.getText())) + Position.getPreis()*-1));
            Faktura.label_pos_gesamt.setText("Guthaben ");
            Faktura.label_pos_gesamt.setVisible(true);
            Faktura.label_pos_preis.setText("Betrag ");
            Faktura.label_pos_preis.setVisible(true);
            
            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
            Faktura.pos_preis.setEnabled(true);
            Faktura.pos_preis.setVisible(true);
            Faktura.panel_poseingabe_leer.setVisible(false);
            Faktura.panel_poseingabe.setVisible(true);
            Faktura.label_pos_kartennummer.setVisible(false);
            Faktura.pos_kartennummer.setVisible(false);
            Faktura.button_pos_rabatt.setVisible(false);
            
            if( Position.getRabatt() != 0 ){
                Faktura.label_pos_restguthaben.setText(Position.getRabatt_bez());
                Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
                Faktura.label_pos_restguthaben.setForeground(themes.label_background);
                Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
                Faktura.label_pos_restguthaben.setVisible(true);
            }else{
                Faktura.label_pos_restguthaben.setText("");
                Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
                Faktura.label_pos_restguthaben.setBackground(themes.label_background);
                Faktura.label_pos_restguthaben.setVisible(false);
            }

            if (Faktura.pos_preis.isEnabled()) {
                Faktura.pos_preis.requestFocus();
            }
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        Faktura.pos_preis.setEnabled(true);
    }
    
    /**
     * Loads an article position for editing, taking name, supplier, product group, account and tax
     * from the article history row the position references. For a collective article the free-text
     * description field is shown and focused, otherwise the fixed label and the quantity or price
     * field. The buffer is not reset first, so with no row the previous content is shown.
     */
    public void Korrektur_ART_Position(int PosNr){
        String sql = "SELECT\n" +
                    "	belegposition.bp_belegnr,\n" +
                    "	belegposition.bp_pos,\n" +
                    "	belegposition.bp_paketnr,\n" +
                    "	belegposition.bp_postext,\n" +
                    "	ama.persh_perssatznr AS ama_satznr,\n" +
                    "	lma.persh_perssatznr AS lma_satznr,\n" +
                    "	artikel_historie.arth_artsatznr,\n" +
                    "	artikel_historie.arth_lieferant,\n" +
                    "	artikel_historie.arth_warengruppe,\n" +
                    "	artikel_historie.arth_methode,\n" +
                    "	artikel_historie.arth_steuersatz,\n" +
                    "	belegposition.bp_anzahl,\n" +
                    "	belegposition.bp_epreis,\n" +
                    "	belegposition.bp_wert,\n" +
                    "	belegposition.bp_posart,\n" +
                    "	artikel_historie.arth_bezeichnung,\n" +
                    "	artikel_historie.arth_sammel,\n" +
                    "	artikel_historie.arth_ktoausgang,\n" +
                    "	rabatte_historie.rabh_rabsatznr\n" +
                    "FROM\n" +
                    "	personen_historie ama\n" +
                    "	RIGHT OUTER JOIN belegposition\n" +
                    "	 ON ama.anwid = belegposition.anwid\n" +
                    "	  AND ama.persh_satznr = belegposition.bp_h_ama\n" +
                    "	  AND ama.gesch = belegposition.gesch\n" +
                    "	LEFT OUTER JOIN personen_historie lma\n" +
                    "	 ON belegposition.anwid = lma.anwid\n" +
                    "	  AND lma.persh_satznr = belegposition.bp_h_lma\n" +
                    "	  AND lma.gesch = belegposition.gesch\n" +
                    "	INNER JOIN artikel_historie\n" +
                    "	 ON belegposition.anwid = artikel_historie.anwid\n" +
                    "	  AND artikel_historie.arth_satznr = belegposition.bp_h_artikel\n" +
                    "	  AND artikel_historie.gesch = belegposition.gesch\n" +
                    "	LEFT OUTER JOIN rabatte_historie\n" +
                    "	 ON belegposition.anwid = rabatte_historie.anwid\n" +
                    "	 AND rabatte_historie.rabh_satznr = belegposition.bp_h_rabatt\n" +
                    "	 AND rabatte_historie.gesch = belegposition.gesch\n" +
                    "WHERE\n" +
                    "	belegposition.anwid = " + CBasis.anwid + "\n" +
                    "	AND belegposition.gesch = " + CBasis.gesch + "\n" +
                    "	AND belegposition.bp_pos = " + String.valueOf(PosNr) + "\n" +
                    "	AND belegposition.bp_belegnr = " + String.valueOf(BelegNr);
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while(rs.next()){
                Position.setPosition(PosNr);
                Position.setPosArt("ART");
                Position.setArtikel(rs.getInt("arth_artsatznr"));
                Position.setBezeichnung(rs.getString("arth_bezeichnung"));
                Position.setLieferant(rs.getInt("arth_lieferant"));
                Position.setWgr(rs.getInt("arth_warengruppe"));
                Position.setPaketArt(rs.getString("bp_posart"));
                Position.setAnzahl(rs.getDouble("bp_anzahl"));
                Position.setMenge(true);
                Position.setPreis(rs.getDouble("bp_epreis"));
                Position.setAma(rs.getInt("ama_satznr"));
                Position.setLma(rs.getInt("lma_satznr"));
                Position.setKonto(rs.getInt("arth_ktoausgang"));
                Position.setMwst(rs.getInt("arth_steuersatz"));
                Position.setPaketNr(rs.getInt("bp_paketnr"));
                Position.setSammelArtikel(rs.getBoolean("arth_sammel"));
                Position.setRabatt(rs.getInt("rabh_rabsatznr"));
                Position.setPositionsText_ID(rs.getInt("bp_postext"));
                Position.setDl(0);
                Position.setDlg(0);
                Position.setDlu(0);
                // The free-text field is filled with the history name of the article.
                Faktura.pos_bezeichnung_eingabe.setText(rs.getString("arth_bezeichnung"));
                Faktura.pos_bezeichnung.setIcon(null);
                Faktura.pos_bezeichnung.setText(rs.getString("arth_bezeichnung"));
                Faktura.pos_preis.setEnabled(true);
                Faktura.pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            Faktura.pos_anzahl.setText(FormatUtil.CSWert(Position.getAnzahl(), 2));
            Faktura.pos_anzahl.setEnabled(Position.getMenge());
            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
            Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(Position.getGesamt()));
            Faktura.panel_poseingabe_leer.setVisible(false);
            Faktura.panel_poseingabe.setVisible(true);
            Faktura.postextvorschau.setText(Position.getPositionsText());
            // Collective articles put the focus on the description; others on the quantity when it
            // is editable, else on the price.
            if(Position.isSammelArtikel()){
                Faktura.pos_bezeichnung_eingabe.setVisible(true);
                Faktura.pos_bezeichnung.setVisible(false);
                Faktura.pos_bezeichnung_eingabe.requestFocus();
            }else{
                Faktura.pos_bezeichnung_eingabe.setVisible(false);                
                Faktura.pos_bezeichnung.setVisible(true);
                if (Faktura.pos_anzahl.isEnabled()) {
                    Faktura.pos_anzahl.requestFocus();
                } else if (Faktura.pos_preis.isEnabled()) {
                    Faktura.pos_preis.requestFocus();
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        if( Position.getRabatt() != 0 ){
            Faktura.label_pos_restguthaben.setText(Position.getRabatt_bez());
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            Faktura.label_pos_restguthaben.setForeground(themes.label_background);
            Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setVisible(true);
        }else{
            Faktura.label_pos_restguthaben.setText("");
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setBackground(themes.label_background);
            Faktura.label_pos_restguthaben.setVisible(false);
        }

        Faktura.pos_preis.setVisible(false);
        Faktura.label_pos_kartennummer.setVisible(false);
        Faktura.pos_kartennummer.setVisible(false);
        Faktura.label_pos_anzahl.setVisible(true);
        Faktura.label_pos_gesamt.setVisible(true);
        Faktura.label_pos_preis.setVisible(true);
        Faktura.pos_anzahl.setVisible(true);
        Faktura.pos_gesamt.setVisible(true);
        Faktura.label_pos_anzahl.setText("Anzahl");
        Faktura.label_pos_gesamt.setText("Gesamt ");
        Faktura.label_pos_preis.setText("Preis ");
        Faktura.button_pos_rabatt.setVisible(true);
        Faktura.pos_preis.setVisible(true);
        
    }
    
    /**
     * Delegates with price 0, which makes the article's sale price apply.
     */
    public void Neue_Art_Position(int ART){
        Neue_Art_Position(ART, 0);
    }
    /**
     * Starts a new article position: a receipt is allocated if needed, the article is read, and
     * buffer and input panel are filled. Collective articles switch to the free-text description.
     * The customer's sales discount is applied when set, the quantity is -1 for Gutschrift and 1
     * otherwise, and both person fields start at 0.
     */
    public void Neue_Art_Position(int ART, double Preis){
        
        Faktura.poshinweis.setText("Keine Dienstleistung oder Artikel ausgew\u00e4hlt!");

        if( getBelegNr() == 0 ){
            setBelegNr(getFreieBelegNr());
        }
        String sql = "SELECT\n" +
                "	artikel.art_satznr,\n" +
                "	artikel.art_nr,\n" +
                "	artikel.art_bezeichnung,\n" +
                "	artikel.art_lieferant,\n" +
                "	artikel.art_warengruppe,\n" +
                "	artikel.art_methode,\n" +
                "	artikel.art_ekp,\n" +
                "	artikel.art_vkp,\n" +
                "	artikel.art_ktoausgang,\n" +
                "	artikel.art_steuersatz,\n" +
                "	artikel.art_sammel,\n" +
                "	artikel.art_bestandspflege\n" +
                "FROM\n" +
                "	artikel\n" +
                "WHERE\n" +
                "	artikel.anwid = " + CBasis.anwid + "\n" +
                "	AND artikel.gesch = " + CBasis.gesch + "\n" +
                "	AND artikel.art_delete = false\n" +
                "	AND artikel.art_satznr = " + String.valueOf(ART);
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            boolean Sammel = false;
            
            
            while (rs.next()) {                            
                if(rs.getBoolean("art_sammel")){
                    Sammel = true;
                    Faktura.pos_bezeichnung.setVisible(false);
                    Faktura.pos_bezeichnung_eingabe.setVisible(true);
                }else{
                    Sammel = false;
                    Faktura.pos_bezeichnung.setVisible(true);
                    Faktura.pos_bezeichnung_eingabe.setVisible(false);
                }
                // Only a non-zero discount number is copied from the customer; with 0 the buffer's
                // discount is left as it was.
                if( Kundendaten.getVK_Rab_SatzNr() != 0 ){
                    Position.setRabatt(Kundendaten.getVK_Rab_SatzNr());
                }
                Position.setSammelArtikel(Sammel);
                Position.setPosArt("ART");
                Position.setBezeichnung(rs.getString("art_bezeichnung"));
                Position.setPaketArt("E");
                if( Faktura.getVorgang().equals("Gutschrift")){
                    Position.setAnzahl(-1);
                }else{
                    Position.setAnzahl(1);
                }
                Position.setMenge(true);
                Position.setLma(0);
                Position.setAma(0);
                Position.setKonto(rs.getInt("art_ktoausgang"));
                Position.setMwst(rs.getInt("art_steuersatz"));
                Position.setPaketNr(0);
                Position.setPositionsText_ID(0);
                Position.setLieferant(rs.getInt("art_lieferant"));
                Position.setWgr(rs.getInt("art_warengruppe"));
                Position.setArtikel(rs.getInt("art_satznr"));
                // Only a non-zero Preis overrides the sale price; 0 falls back to art_vkp.
                // Example: Preis 0 with art_vkp 12.50 gives 12.50, Preis 9.90 gives 9.90.
                if( Preis == 0){
                    Preis = rs.getDouble("art_vkp");
                }
                Position.setPreis(Preis);        // Hier wird über einen Parameter dem Verkaufspreis die Möglichkeit gegeben, erhöht oder gesenkt zu werden oder auf Null gesetzt zu werden
                if( Position.getRabatt() != 0 ){
                    Position.setRabattpreis();
                    Position.setGesamt();
                }
                Position.setDl(0);
                Position.setDlg(0);
                Position.setDlu(0);
                Faktura.pos_preis.setEnabled(true);
                Faktura.pos_anzahl.setEnabled(true);

            }
            MySQLConnection.CloseRecordset(rs);
                // The fields are filled from the buffer after the loop, so an article number
                // without a matching row shows the buffer's previous content.
                Faktura.pos_bezeichnung.setIcon(null);
                Faktura.pos_bezeichnung_eingabe.setText(Position.getBezeichnung());
                Faktura.pos_bezeichnung.setText(Position.getBezeichnung());
                Faktura.pos_anzahl.setText(FormatUtil.CSWert(Position.getAnzahl(), 2));
                Faktura.pos_anzahl.setEnabled(Position.getMenge());
                Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
                Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(Position.getGesamt()));
                Faktura.panel_artikelauswahl.setVisible(false);
                Faktura.panel_erfassung.setVisible(true);
                Faktura.postextvorschau.setText(Position.getPositionsText());
                Faktura.panel_poseingabe_leer.setVisible(false);
                Faktura.panel_poseingabe.setVisible(true);
                
                if (Sammel) {
                    Faktura.pos_bezeichnung_eingabe.requestFocus();
                } else {
                    if (Faktura.pos_anzahl.isEnabled()) {
                        Faktura.pos_anzahl.requestFocus();
                    } else if (Faktura.pos_preis.isEnabled()) {
                        Faktura.pos_preis.requestFocus();
                    }
                }
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The discount caption comes from the customer's sales discount name.
        if( Position.getRabatt() != 0 ){
            Faktura.label_pos_restguthaben.setText(Kundendaten.getVK_Rab_Bezeichnung());
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            Faktura.label_pos_restguthaben.setForeground(themes.label_background);
            Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setVisible(true);
        }else{
            Faktura.label_pos_restguthaben.setText("");
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setBackground(themes.label_background);
            Faktura.label_pos_restguthaben.setVisible(false);
        }

        Faktura.label_pos_kartennummer.setVisible(false);
        Faktura.pos_kartennummer.setVisible(false);
        Faktura.label_pos_anzahl.setVisible(true);
        Faktura.label_pos_gesamt.setVisible(true);
        Faktura.label_pos_preis.setVisible(true);
        Faktura.pos_anzahl.setVisible(true);
        Faktura.pos_gesamt.setVisible(true);
        Faktura.label_pos_anzahl.setText("Anzahl");
        Faktura.label_pos_gesamt.setText("Gesamt ");
        Faktura.label_pos_preis.setText("Preis ");
        Faktura.button_pos_rabatt.setVisible(true);
    }
    
    /**
     * Starts a new service position. Type "E" becomes a single position with the customer's
     * service discount and an editable quantity when dl_anzahl is set. Type "P" becomes a package
     * head with a fresh package number, quantity 1 (-1 for Gutschrift), no editable quantity and a
     * disabled price field; Speicher_Position expands it later. Other types leave the buffer
     * untouched.
     */
    public void Neue_DL_Position(int DL){
        Faktura.pos_bezeichnung_eingabe.setVisible(false);
        Faktura.pos_bezeichnung.setVisible(true);
        Faktura.poshinweis.setText("Keine Dienstleistung oder Artikel ausgew\u00e4hlt!");

        if( getBelegNr() == 0 ){
            setBelegNr(getFreieBelegNr());
        }
        String sql = "SELECT\n" +
                "	dienstleistungen.dl_nr,\n" +
                "	dienstleistungen.dl_bezeichnung,\n" +
                "	dienstleistungen.dl_gruppe,\n" +
                "	dienstleistungen.dl_untergruppe,\n" +
                "	dienstleistungen.dl_art,\n" +
                "	dienstleistungen.dl_preis,\n" +
                "	dienstleistungen.dl_minuten,\n" +
                "	dienstleistungen.dl_konto,\n" +
                "	dienstleistungen.dl_anzahl,\n" +
                "	dienstleistungen.dl_steuersatz,\n" +
                "	mwst.mwst_bezeichnung,\n" +
                "	mwst.mwst_steuersatz\n" +
                "FROM\n" +
                "	mwst\n" +
                "	INNER JOIN dienstleistungen\n" +
                "	 ON mwst.anwid = dienstleistungen.anwid\n" + 
                "	 AND mwst.mwst_satznr = dienstleistungen.dl_steuersatz\n" +
                "	 AND mwst.gesch = dienstleistungen.gesch\n" +
                "WHERE\n" +
                "	dienstleistungen.anwid = " + CBasis.anwid + "\n" +
                "	AND dienstleistungen.gesch = " + CBasis.gesch + "\n" +
                "	AND dienstleistungen.dl_satznr = " + String.valueOf(DL) + "\n" +
                "	AND dienstleistungen.dl_delete = false\n" + 
                "	AND mwst.mwst_delete = false";
        ResultSet rs = MySQLConnection.GetRecordset(sql);
        try {
            while(rs.next()){
                if ( rs.getString("dl_art").equals("E")){
                    Position.setPosArt("DL");
                    Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                    Position.setDl(DL);
                    Position.setDlg(rs.getInt("dl_gruppe"));
                    Position.setDlu(rs.getInt("dl_untergruppe"));                            
                    Position.setPaketArt("E");
                    if( Faktura.getVorgang().equals("Gutschrift") ){
                        Position.setAnzahl(-1);
                    }else{
                        Position.setAnzahl(1);
                    }
                    Position.setMenge(rs.getBoolean("dl_anzahl"));
                    if( Kundendaten.getDL_Rab_SatzNr() != 0 ){
                        Position.setRabatt(Kundendaten.getDL_Rab_SatzNr());
                    }
                    if( Position.getRabatt() != 0 ){
                        Position.setPreis(rs.getDouble("dl_preis"));
                        Position.setRabattpreis();
                        Position.setGesamt();
                    }else{
                        Position.setPreis(rs.getDouble("dl_preis"));
                    }
                    Position.setAma(0);
                    Position.setLma(0);
                    Position.setKonto(rs.getInt("dl_konto"));
                    Position.setMwst(rs.getInt("dl_steuersatz"));
                    Position.setPaketNr(0);
                    Position.setPositionsText_ID(0);
                    Position.setInfoSatzNr(0);
                    Position.setLieferant(0);
                    Position.setWgr(0);
                    Position.setArtikel(0);
                    Faktura.pos_preis.setEnabled(true);
                    Faktura.pos_anzahl.setEnabled(rs.getBoolean("dl_anzahl"));
                }else if( rs.getString("dl_art").equals("P") ){
                    // The package number is drawn for the current receipt, which is why the
                    // receipt is allocated before this point.
                    int PaketNr = CKassenUtil.getFreie_Paketnummer(BelegNr);
                    Position.setPosArt("DL");
                    Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                    Position.setDl(DL);
                    Position.setDlg(rs.getInt("dl_gruppe"));
                    Position.setDlu(rs.getInt("dl_untergruppe"));                            
                    Position.setPaketArt("P");
                    if( Faktura.getVorgang().equals("Gutschrift")){
                        Position.setAnzahl(-1);
                    }else{
                        Position.setAnzahl(1);
                    }
                    Position.setMenge(false);
                    Position.setAma(0);
                    Position.setLma(0);
                    Position.setKonto(rs.getInt("dl_konto"));
                    Position.setMwst(rs.getInt("dl_steuersatz"));
                    Position.setPaketNr(PaketNr);
                    Position.setPositionsText_ID(0);
                    if( Kundendaten.getDL_Rab_SatzNr() != 0 ){
                        Position.setRabatt(Kundendaten.getDL_Rab_SatzNr());
                    }
                    if( Position.getRabatt() != 0 ){
                        Position.setPreis(rs.getDouble("dl_preis"));
                        Position.setRabattpreis();
                        Position.setGesamt();
                    }else{
                        Position.setPreis(rs.getDouble("dl_preis"));
                    }
                    if( Kundendaten.getDL_Rab_SatzNr() != 0 ){
                        Position.setRabatt(Kundendaten.getDL_Rab_SatzNr());
                    }
                    Position.setInfoSatzNr(0);
                    Position.setLieferant(0);
                    Position.setWgr(0);
                    Position.setArtikel(0);
                    Faktura.pos_anzahl.setEnabled(false);
                    Faktura.pos_preis.setEnabled(false);
                }
            }
            MySQLConnection.CloseRecordset(rs);
            Faktura.pos_anzahl.setText(FormatUtil.CSWert(Position.getAnzahl(), 2));
            // The quantity field follows Position.getMenge, so it is disabled for package heads,
            // which set it to false.
            Faktura.pos_anzahl.setEnabled(Position.getMenge());
            Faktura.pos_preis.setText(FormatUtil.CSWaehrung(Position.getPreis()));
            Faktura.pos_gesamt.setText(FormatUtil.CSWaehrung(Position.getGesamt()));
            Faktura.panel_poseingabe_leer.setVisible(false);
            Faktura.panel_poseingabe.setVisible(true);
            if (Faktura.pos_anzahl.isEnabled()) {
                Faktura.pos_anzahl.requestFocus();
            } else if (Faktura.pos_preis.isEnabled()) {
                Faktura.pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        if( Position.getRabatt() != 0 ){
            Faktura.label_pos_restguthaben.setText(Kundendaten.getDL_Rab_Bezeichnung());
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            Faktura.label_pos_restguthaben.setForeground(themes.label_background);
            Faktura.label_pos_restguthaben.setBackground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setVisible(true);
        }else{
            Faktura.label_pos_restguthaben.setText("");
            Faktura.label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            Faktura.label_pos_restguthaben.setForeground(themes.label_foreground);
            Faktura.label_pos_restguthaben.setBackground(themes.label_background);
            Faktura.label_pos_restguthaben.setVisible(false);
        }

        Faktura.pos_preis.setVisible(false);
        Faktura.label_pos_kartennummer.setVisible(false);
        Faktura.pos_kartennummer.setVisible(false);
        Faktura.label_pos_anzahl.setVisible(true);
        Faktura.label_pos_gesamt.setVisible(true);
        Faktura.postextvorschau.setText(Position.getPositionsText());
        Faktura.label_pos_preis.setVisible(true);
        Faktura.pos_anzahl.setVisible(true);
        Faktura.pos_gesamt.setVisible(true);
        Faktura.label_pos_anzahl.setText("Anzahl");
        Faktura.label_pos_gesamt.setText("Gesamt ");
        Faktura.label_pos_preis.setText("Preis ");
        Faktura.button_pos_rabatt.setVisible(true);
        Faktura.pos_preis.setVisible(true);
    }

    /**
     * Stored and returned only; none of the methods here read it.
     */
    public void setDL_Gruppe(csDLGAuswahl_bb DL_Gruppe){
        this.DL_Gruppe = DL_Gruppe;
    }

    public csDLGAuswahl_bb getDL_Gruppe() {
        return DL_Gruppe;
    }

    public Auswahl getDL_Auswahl() {
        return DL_Auswahl;
    }

    public Auswahl getDLU_Auswahl() {
        return DLU_Auswahl;
    }
    
}
