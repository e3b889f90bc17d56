package privalix;

import com.cs.shared.DateUtil;
import com.isb.termingo.model.DateModel;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.steuerungsclient.CSCommClient;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csArtikelTableKlein;
import pelbeNia.Steuerelemente.csDLGAuswahl_bb;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFlatButton;
import pelbeNia.Steuerelemente.csFlatButton_Person;
import pelbeNia.Steuerelemente.csFlatButton_kasse_rechts;
import pelbeNia.Steuerelemente.csFlatButton_up;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csMAAuswahl_bb;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csPersonenTableKlein;
import pelbeNia.Steuerelemente.csRabattAuswahl_bb;
import pelbeNia.Steuerelemente.csSonstigeAuswahl_bb;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;
import pelbeNia.Steuerelemente.csZahlartAuswahl_bb;
import pelbeNia.Steuerelemente.csZiffernblockgross;
import pelbeNia.Steuerelemente.csbonmwst;
import pelbeNia.Steuerelemente.csbonzahlarten;
import java.awt.Color;
import javax.swing.JFrame;

/**
 * Cash-register entry window. It receives key events through the global focus manager and serves
 * the Kasse interface, and all of its widgets share the single KassenConnection held in Conn.
 */
public class kassenerfassungBB extends javax.swing.JFrame implements java.awt.KeyEventDispatcher,Kasse
{
	/**
	 * One connection per window. The constructor hands this same instance to every selection and
	 * table widget, and to CSCommClient.
	 */
	private KassenConnection Conn = new KassenConnection();
	public boolean IgnoreGlobalKeys = false;
	
	private DateModel terminGoDate;
	private boolean termingoDLUebernommen;
	
    public javax.swing.JTable Bon_Grid;
    private csDLGAuswahl_bb DLG_Auswahl;
    private Auswahl DL_Auswahl;
    private javax.swing.JLabel Datumlabel;
    public csErfassungenTable Erfassungstab;
    public javax.swing.JLabel Zahlbetrag;
    private csArtikelTableKlein artikelliste;
    private javax.swing.JPanel bereich_links;
    private javax.swing.JPanel bereich_mitte;
    private javax.swing.JPanel bereich_rechts;
    private javax.swing.JCheckBox bondruck_check;
    private javax.swing.JScrollPane bonscroll;
    public csbonzahlarten bonzahlarten;
    private csFlatButton_up button_Cards;
    private csFlatButton button_Gutscheine;
    private csFlatButton_kasse_rechts button_abkassieren;
    private csFlatButton_up button_allgrabatte_bb;
    public csKassenButton button_ama_auswahl;
    private csFlatButton_up button_anwesenheit;
    private csFlatButton_up button_artikelverwaltung;
    private csFlatButton_up button_ausgaben_bb;
    private csFlatButton_kasse_rechts button_beleg_parken;
    private csFlatButton_kasse_rechts button_cockpit;
    private csFlatButton_up button_dienstleistungsverwaltung;
    private csFlatButton_kasse_rechts button_ende;
    private csFlatButton_up button_erfassungsdatum;
    private csFlatButton_up button_familienzahlung_bb;
    private csFlatButton_up button_guthaben;
    private csFlatButton_kasse_rechts button_kalender;
    private csFlatButton_Person button_kassabbruch;
    private csFlatButton_up button_kassensturz_bb;
    private csFlatButton_up button_kredite;
    private csFlatButton_Person button_kundenauswahl;
    private csFlatButton_up button_kundenverwaltung;
    private csFlatButton_up button_left_zurueck;
    private csFlatButton_up button_letztebedienungen;
    private csFlatButton_up button_letztekassierungen;
    public csKassenButton button_lma_auswahl;
    private csFlatButton_Person button_mitarbeiterauswahl;
    private csFlatButton_up button_mitarbeiterverwaltung;
    private csFlatButton_kasse_rechts button_parkplatz;
    public csKassenButton button_pos_abbruch;
    public csKassenButton button_pos_abbruch1;
    private csFlatButton_Person button_pos_abkassieren;
    public csKassenButton button_pos_lma_delete;
    public csKassenButton button_pos_rabatt;
    private csFlatButton_up button_produkte;
    public csKassenButton button_saveposition;
    public csKassenButton button_savezahlart;
    private csFlatButton_up button_tagesuebersicht_bb;
    private csFlatButton_up button_tg_reload;
    private csFlatButton_up button_umsatztacho;
    private csFlatButton_up button_zahlarten_bb;
    private TerminGoDateTable terminGoDateTable;
    private csZiffernblockgross csZiffernblockgross1;
    private csErfassungenTable gutscheinliste;
    public csErfassungenTable infouebersicht;
    private javax.swing.JLabel jLabel10;
    private javax.swing.JLabel jLabel11;
    private javax.swing.JLabel jLabel12;
    private javax.swing.JLabel jLabel13;
    private javax.swing.JLabel jLabel14;
    private javax.swing.JLabel punktestand;
    private javax.swing.JLabel jLabel16;
    private javax.swing.JLabel jLabel17;
    private javax.swing.JLabel jLabel21;
    private javax.swing.JLabel jLabel32;
    private javax.swing.JLabel jLabel35;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JLabel jLabel9;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel15;
    private javax.swing.JPanel jPanel17;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JSeparator jSeparator2;
    private javax.swing.JPanel komplett_frame;
    private csPersonenTableKlein kunden_tab;
    public csThumbnail kundenfoto;
    private javax.swing.JLabel label_bonlogo;
    public javax.swing.JLabel label_guthabenbezeichnung;
    public javax.swing.JLabel label_guthabensumme;
    public javax.swing.JLabel label_kreditbezeichnung;
    public javax.swing.JLabel label_kreditsumme;
    public javax.swing.JLabel label_lbesuch;
    private javax.swing.JLabel label_lma;
    public javax.swing.JLabel label_pos_anzahl;
    public javax.swing.JLabel label_pos_gesamt;
    public javax.swing.JLabel label_pos_kartennummer;
    public javax.swing.JLabel label_pos_preis;
    public javax.swing.JLabel label_pos_restguthaben;
    private javax.swing.JLabel lbl_rabattsum;
    public csMAAuswahl_bb ma_auswahl;
    private javax.swing.JPanel mainframe;
    public csThumbnail mitarbeiterfoto;
    public csbonmwst mwstlist;
    public javax.swing.JPanel panel_artikelauswahl;
    private javax.swing.JPanel panel_bereich_rechts_inhalt;
    private javax.swing.JPanel panel_bonkopf;
    private javax.swing.JPanel panel_cockpit;
    private javax.swing.JPanel panel_erfassen;
    private javax.swing.JPanel panel_erfassung_bon;
    private javax.swing.JPanel panel_erfassung_eingabe;
    private javax.swing.JPanel panel_gutscheinauswahl;
    private javax.swing.JPanel panel_kassieroptinen_standard;
    private javax.swing.JPanel panel_kassieroptionen;
    private javax.swing.JPanel panel_kassieroptionen_card;
    private javax.swing.JPanel panel_kassieroptionen_kassieren;
    private javax.swing.JPanel panel_kundenauswahl;
    private javax.swing.JPanel panel_links_inhalt;
    private javax.swing.JPanel panel_links_inhalt_controls;
    private javax.swing.JPanel panel_links_inhalt_main;
    private javax.swing.JPanel panel_links_kassencontrols;
    private javax.swing.JPanel panel_links_tg_dates;
    private javax.swing.JPanel panel_mitarbeiter;
    private javax.swing.JPanel panel_mitte_oben;
    private javax.swing.JPanel panel_parkplatz;
    public javax.swing.JPanel panel_poseingabe;
    public javax.swing.JPanel panel_poseingabe_leer;
    public javax.swing.JPanel panel_poskassieren;
    public javax.swing.JPanel panel_poszahlart;
    public javax.swing.JPanel panel_statistik;
    private javax.swing.JPanel panel_umsatztacho;
    private javax.swing.JPanel panel_unvollstaendigerezepturen;
    public javax.swing.JLabel pos_ama;
    public csTextField pos_anzahl;
    public javax.swing.JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    public csTextField pos_gesamt;
    public csTextField pos_kartennummer;
    public javax.swing.JLabel pos_lma;
    public csTextField pos_preis;
    public javax.swing.JLabel pos_rueckerstattungsbetrag;
    public csTextField pos_za_betrag;
    public javax.swing.JLabel pos_za_bezeichnung;
    public javax.swing.JTextArea pos_za_hinweis;
    public javax.swing.JLabel poshinweis;
    public csRabattAuswahl_bb rab_auswahl;
    private javax.swing.JCheckBox rechnungsdruck_check;
    public csSonstigeAuswahl_bb sonst_auswahl;
    public csZahlartAuswahl_bb za_auswahl;

    public kassenerfassungBB()
    {		
    	
        // Swing only allows setUndecorated before the frame becomes displayable, so this has to
        // run before initComponents and before the frame is shown.
        if(CBasis.isBlackBoxx() && CBasis.isWebswing)
        	this.setUndecorated(true);
        
        // Every widget field is null until this returns, so all of the configuration below depends
        // on it running first.
        initComponents();

        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        
    	// The manager is process-wide, so this window gets every key event of the application, not
    	// just its own. It stays registered, and reachable, until removeKeyEventDispatcher is
    	// called.
    	java.awt.KeyboardFocusManager m = java.awt.DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager();
        m.addKeyEventDispatcher(this);
        this.setTitle("Kassenerfassung für " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", den " + CBasis.erfassungsdatum);

        themes.Setze_Farben(komplett_frame);
        bonscroll.getViewport().setBackground(themes.panel_background_dark);
        // When the entry date is not today, the label switches to a warning text in orange
        // (255,153,51) so bookings on another day stand out.
        if(CBasis.erfassungsdatum.equals(CBasis.systemdatum)==true)
        	Datumlabel.setText("Kassenerfassung für " + DateUtil.getWochentag(CBasis.erfassungsdatum) +  ", den " + CBasis.erfassungsdatum);
        else
        {
        	Datumlabel.setText("ACHTUNG: Erfassungsdatum " + DateUtil.getWochentag(CBasis.erfassungsdatum) +  ", den " + CBasis.erfassungsdatum);
        	Datumlabel.setForeground(new Color(255,153,51));
        }
        
        button_Gutscheine.setColor(themes.button_background, themes.button_foreground);
        button_kredite.setColor(themes.button_background, themes.button_foreground);
        button_kundenauswahl.setColor(themes.button_background, themes.button_foreground);
        button_mitarbeiterauswahl.setColor(themes.button_background, themes.button_foreground);

        button_kassabbruch.setColor(themes.button_background, themes.button_foreground);
        // The check-out buttons use a fixed orange-red instead of the theme colour.
        button_abkassieren.setColor(new Color(227,84,6), themes.button_foreground);
        
        button_cockpit.setColor(themes.button_background, themes.button_foreground);
        button_kalender.setColor(themes.button_background, themes.button_foreground);
        button_parkplatz.setColor(themes.button_background, themes.button_foreground);
        button_ende.setColor(themes.button_background, themes.button_foreground);
        button_guthaben.setColor(themes.button_background, themes.button_foreground);
        button_letztebedienungen.setColor(themes.button_background, themes.button_foreground);
        button_letztekassierungen.setColor(themes.button_background, themes.button_foreground);
        button_produkte.setColor(themes.button_background, themes.button_foreground);
        button_left_zurueck.setColor(themes.button_background, themes.button_foreground);      
        button_beleg_parken.setColor(themes.button_background, themes.button_foreground);
        
        button_familienzahlung_bb.setColor(themes.button_background, themes.button_foreground);
        button_zahlarten_bb.setColor(themes.button_background, themes.button_foreground);
        button_allgrabatte_bb.setColor(themes.button_background, themes.button_foreground);
        // The window starts with the standard options panel showing and the check-out panel
        // hidden.
        panel_kassieroptinen_standard.setVisible(true);
        panel_kassieroptionen_kassieren.setVisible(false);
        
        kunden_tab.setBlackboxxMini();
        
        button_Cards.setColor(themes.button_background, themes.button_foreground);
        button_erfassungsdatum.setColor(themes.button_background, themes.button_foreground);
        button_anwesenheit.setColor(themes.button_background, themes.button_foreground);
        button_kassensturz_bb.setColor(themes.button_background, themes.button_foreground);
        button_tagesuebersicht_bb.setColor(themes.button_background, themes.button_foreground);
        
        button_pos_abkassieren.setColor(new Color(227,84,6), themes.button_foreground);
        button_ausgaben_bb.setColor(themes.button_background, themes.button_foreground);
        
        button_kundenverwaltung.setColor(themes.button_background, themes.button_foreground);
        button_mitarbeiterverwaltung.setColor(themes.button_background, themes.button_foreground);
        button_dienstleistungsverwaltung.setColor(themes.button_background, themes.button_foreground);
        button_artikelverwaltung.setColor(themes.button_background, themes.button_foreground);
        button_umsatztacho.setColor(themes.button_background, themes.button_foreground);
        button_tg_reload.setColor(themes.button_background, themes.button_foreground);
                
        // DLG_Auswahl is initialised before it receives the connection. Conn.init(this) runs after
        // the first three widgets are wired and before the rest.
        DLG_Auswahl.init();
        DLG_Auswahl.setKConn(this.Conn);
        DL_Auswahl.setKConn(this.Conn);
        kunden_tab.setKConn(this.Conn);
        this.Conn.init(this);
        this.Erfassungstab.setKConn(this.Conn);
        
        
        this.infouebersicht.setKConn(this.Conn);
        this.artikelliste.setKConn(this.Conn);
        this.ma_auswahl.setKConn(this.Conn);
        this.rab_auswahl.setKConn(this.Conn);
        this.za_auswahl.setKConn(this.Conn);
        this.sonst_auswahl.setKConn(this.Conn);        
        
        this.terminGoDateTable.setKConn(this.Conn);
        
        // This is a static field, so constructing another window replaces the connection the comm
        // client uses for the register.
        CSCommClient.Conn_Kasse=this.Conn;
        
        // This runs only after all widgets hold the connection. Parked receipts are loaded for the
        // entry date, not for the system date.
        this.Erfassungstab.initParken(CBasis.erfassungsdatum);
        this.infouebersicht.initUnvollstaendigeDLInformationen();
        bondruck_check.setSelected(CConfig.Bon_Druck);
        
        
        label_bonlogo.setIcon(CBasis.getBonlogo_Kasse());
        
        // With column reordering disabled, view column indexes always equal model indexes in the
        // receipt grid.
        Bon_Grid.getTableHeader().setReorderingAllowed(false);
        setBoneinstellungen();
        
        // Called last, so the reset acts on fully wired widgets and the loaded parking state.
        reset();
    }

    /**
     * The access check runs after the frame is already shown. Without register access the window
     * is disposed straight away, and that disposal does not unregister the key dispatcher. Hiding
     * the window (false) skips the check.
     */
    @Override
    public void setVisible(boolean isVisible){
    	super.setVisible(isVisible);
    	if(isVisible){
    		boolean zugriff=UIUtil.checkKassenzugriff();
    		
    		if(zugriff==false)
    		this.dispose();
    	}
    }
    
    
    /**
     * This variant always returns null and uses the small customer table instead (see
     * getKundenTabelle_bb). Callers going through Kasse have to handle null.
     */
    @Override
    public csPersonenTable getKundenTabelle(){return null;}
   
    @Override
    public csPersonenTableKlein getKundenTabelle_bb(){return this.kunden_tab;}
    
    @Override
    public csArtikelTableKlein getArtikelTabelleKlein(){return this.artikelliste;}
    
    /**
     * Adds a service position with a price of 0.00, delegating to the two-argument form.
     */
    @Override
    public void Neue_DL_Position(int DL_Satz_nr)
    {
    	Neue_DL_Position(DL_Satz_nr,0.00);
    }
    /**
     * Delegates to the four-argument form with 0 and false for the remaining parameters.
     */
    @Override
    public void Neue_DL_Position(int DL_Satz_nr, double preis)
    {
    	Neue_DL_Position(DL_Satz_nr,preis,0,false);
    }
 
    
}
