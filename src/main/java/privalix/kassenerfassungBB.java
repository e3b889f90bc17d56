/*
 * Swing till frame that runs one sale from the choice of customer to checkout, laid out in three
 * columns. The left column holds pickers for service groups, services, payment kinds and
 * discounts. The middle column shows customer, main operator, the receipt grid and its totals. The
 * right column holds the position editor, the parked receipts, staff and customer lists and the
 * cockpit. All state of the sale lives in the KassenConnection Conn: each Neue_*, Korrektur_* and
 * Speicher_* method fills its receipt number, Position or ZA_Position, then the Aufbau_* methods
 * redraw grid, totals and customer figures. The usual order is Kunde_ausgewaehlt,
 * Hauptbediener_ausgewaehlt and HDL_ausgewaehlt, then positions and Speicher_Position, then
 * button_abkassieren, payments and Beleg_Abkassieren. Panels are switched with setVisible, and a
 * global key dispatcher turns Enter into checkout and Escape into parking or deleting the open
 * receipt.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.FormatUtil;
import com.isb.termingo.model.DateModel;
import pelbeNia.CellRenderer.CSBonRenderer;
import pelbeNia.CellRenderer.CSDeleteBonRenderer;
import pelbeNia.CellRenderer.CSEditBonRenderer;
import pelbeNia.CellRenderer.CSEditDLInfoBonRenderer;
import pelbeNia.CellRenderer.CSHeaderBlankRenderer;
import pelbeNia.CellRenderer.CSHeaderRenderer;
import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Dialoge.BewertungsMailDialog;
import pelbeNia.Dialoge.CardDialog;
import pelbeNia.Dialoge.KassenlistenDialog;
import pelbeNia.Dialoge.UmsatztachoDialog;
import pelbeNia.Dialoge.csAusgabenDialog;
import pelbeNia.Dialoge.csEmailBon;
import pelbeNia.Dialoge.csInformationDialog2;
import pelbeNia.Dialoge.csKassensturzDialog;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Dialoge.csTagesuebersichtDialog;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Kommunikation.steuerungsclient.CSCommClient;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.SQLUtilKasse;
import pelbeNia.Standardroutinen.TableUtil;
import pelbeNia.Standardroutinen.Tablemodels;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.csTools;
import pelbeNia.Standardroutinen.csdb;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.termingo.TerminGoCustomerUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Auswahl;
import pelbeNia.Steuerelemente.TerminGoDateTable;
import pelbeNia.Steuerelemente.csArtikelTable;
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
import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.EventQueue;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.KeyEventDispatcher;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.logging.Level;
import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.ImageIcon;
import javax.swing.JCheckBox;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JSeparator;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;
import javax.swing.table.DefaultTableModel;

import org.netbeans.lib.awtextra.AbsoluteConstraints;
import org.netbeans.lib.awtextra.AbsoluteLayout;

/**
 * Implements Kasse, so the shared pickers and the CKassenUtil helpers can call back into this till
 * through one interface. It also implements KeyEventDispatcher, so dispatchKeyEvent sees key
 * presses before the focused component handles them. The constructor registers the dispatcher with
 * the current KeyboardFocusManager and formWindowClosed removes it, which keeps a closed till from
 * reacting to keys.
 */
public class kassenerfassungBB extends javax.swing.JFrame implements java.awt.KeyEventDispatcher,Kasse
{
	/**
	 * Holds the whole state of the sale: the receipt number, the position being edited (Position),
	 * the payment line (ZA_Position), customer data and main and regular operator. The constructor
	 * hands this one instance to every picker and to CSCommClient. formWindowClosed sets it to
	 * null, so no method may run after the window has closed.
	 */
	private KassenConnection Conn = new KassenConnection();
	/**
	 * While true, dispatchKeyEvent lets every key pass untouched.
	 * button_pos_abkassierenMouseClicked sets it around the e-mail receipt dialog so that Enter
	 * and Escape typed there do not also start checkout or park the receipt. Being public, other
	 * code can set it as well.
	 */
	public boolean IgnoreGlobalKeys = false;
	
	/**
	 * Appointment that the current sale was started from. startTerminGoErfassung sets it and
	 * stopTerminGoErfassung clears it, and reset calls the latter whenever appointments are
	 * active. While it is non-null, Kunde_ausgewaehlt takes the appointment's employee as main
	 * operator and relinks the appointment's customer.
	 */
	private DateModel terminGoDate;
	/**
	 * Becomes true once the appointment's services have been copied onto the receipt in
	 * Hauptbediener_ausgewaehlt. It keeps a later change of operator from copying them a second
	 * time, and it returns to false whenever an appointment starts or stops.
	 */
	private boolean termingoDLUebernommen;
	
    // Variablendeklaration - nicht modifizieren
    public javax.swing.JTable Bon_Grid;
    /**
     * Service group picker. Its getDLG value is the group that code falls back to when leaving a
     * service list, in button_savepositionMouseReleased, button_left_zurueckMouseReleased and
     * Kunde_ausgewaehlt.
     */
    private csDLGAuswahl_bb DLG_Auswahl;
    /**
     * Shared picker for subgroups, services and last services. getArt tells
     * button_left_zurueckMouseReleased which level it shows ("DL" or "DLU"). isKeineEintraege is
     * read by HDL_ausgewaehlt to decide whether the list of last services is empty.
     */
    private Auswahl DL_Auswahl;
    private javax.swing.JLabel Datumlabel;
    public csErfassungenTable Erfassungstab;
    /**
     * Receipt total in the bon footer, written by Aufbau_BelegSumme together with the ZAHLEN
     * button text.
     */
    public javax.swing.JLabel Zahlbetrag;
    private csArtikelTableKlein artikelliste;
    private javax.swing.JPanel bereich_links;
    private javax.swing.JPanel bereich_mitte;
    private javax.swing.JPanel bereich_rechts;
    private javax.swing.JCheckBox bondruck_check;
    private javax.swing.JScrollPane bonscroll;
    /**
     * Payment lines of the receipt. init_zahlarten reloads them for a receipt number. getRestwert
     * is the amount still open, and the code treats zero or less as fully paid.
     * getRueckerstattungsbetrag is the change that panel_poskassieren shows.
     */
    public csbonzahlarten bonzahlarten;
    private csFlatButton_up button_Cards;
    private csFlatButton button_Gutscheine;
    /**
     * ZAHLEN button. Aufbau_BelegSumme writes the receipt total into it as text and shows it only
     * while the grid has at least one row.
     */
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
    /**
     * Compact customer list. Its Suche field is the search box that Setze_Kundensuchtext and
     * setVisible_Kundenauswahl fill.
     */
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
    /**
     * Strip under the position entry. When the position has a discount it shows the discount name
     * with foreground and background swapped. Otherwise pos_preisCaretUpdate writes the live
     * remaining balance into it, or it stays hidden.
     */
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
    /**
     * Position editor with description, quantity, price, total, AMA/LMA rows and the confirm,
     * cancel and discount buttons. It shares one CardLayout with the three panels below, and the
     * code shows one of the four at a time by setVisible.
     */
    public javax.swing.JPanel panel_poseingabe;
    /**
     * Placeholder that shows only the hint text in poshinweis. It is visible whenever no position
     * and no payment is being entered.
     */
    public javax.swing.JPanel panel_poseingabe_leer;
    /**
     * Final checkout panel with the change amount, the print options and the Kassieren button. It
     * appears once bonzahlarten reports that nothing is left to pay.
     */
    public javax.swing.JPanel panel_poskassieren;
    /**
     * Amount entry for one payment kind, filled by Neue_ZA_Position and confirmed through
     * button_savezahlartMouseReleased or Enter in pos_za_betrag.
     */
    public javax.swing.JPanel panel_poszahlart;
    public javax.swing.JPanel panel_statistik;
    private javax.swing.JPanel panel_umsatztacho;
    private javax.swing.JPanel panel_unvollstaendigerezepturen;
    public javax.swing.JLabel pos_ama;
    /**
     * Quantity field. For GUTSCHEIN- positions it is labelled "Nr." and holds the voucher number
     * instead, which Speicher_Position and pos_anzahlActionPerformed parse as an integer.
     */
    public csTextField pos_anzahl;
    public javax.swing.JLabel pos_bezeichnung;
    public csTextField pos_bezeichnung_eingabe;
    /**
     * Total field, disabled in initComponents. For credit, voucher, card and point positions it
     * holds the available balance that Speicher_Position and pos_preisCaretUpdate check the
     * entered amount against.
     */
    public csTextField pos_gesamt;
    /**
     * Kept hidden. It carries the card number from Neue_CardVerrechnung or Neues_CardGuthaben to
     * Speicher_Position, which copies it onto the position.
     */
    public csTextField pos_kartennummer;
    public javax.swing.JLabel pos_lma;
    /**
     * Price field. For non-article kinds it holds the amount, value or number of points. Enter in
     * it saves the position through pos_preisActionPerformed, and every text change runs
     * pos_preisCaretUpdate.
     */
    public csTextField pos_preis;
    public javax.swing.JLabel pos_rueckerstattungsbetrag;
    public csTextField pos_za_betrag;
    public javax.swing.JLabel pos_za_bezeichnung;
    /**
     * Read-only text below a payment amount that explains the effect of the chosen payment kind.
     * Neue_ZA_Position sets it from the kind.
     */
    public javax.swing.JTextArea pos_za_hinweis;
    public javax.swing.JLabel poshinweis;
    /**
     * Discount picker. It is filled with article, service or general discounts depending on the
     * button that opens it.
     */
    public csRabattAuswahl_bb rab_auswahl;
    private javax.swing.JCheckBox rechnungsdruck_check;
    /**
     * Picker for credit and similar extra positions, filled by init_Guthaben. Speicher_Position
     * hides it after every save.
     */
    public csSonstigeAuswahl_bb sonst_auswahl;
    /**
     * Payment kind picker. It lists either the normal payment kinds (init_Zahlarten) or the family
     * members still to settle (init_Familienkassierungen).
     */
    public csZahlartAuswahl_bb za_auswahl;
    // Ende Variablendeklaration

    public kassenerfassungBB()
    {		
    	
        // In that combined mode the frame runs without title bar and border. This must happen
        // before initComponents ends with pack(), because Frame.setUndecorated throws once the
        // frame is displayable.
        if(CBasis.isBlackBoxx() && CBasis.isWebswing)
        	this.setUndecorated(true);
        
        // Creates and lays out every component. All lines below use fields that only exist after
        // this call.
        initComponents();

        // Opens the till maximised in both directions. The fixed panel sizes set in initComponents
        // are laid out inside the full screen.
        this.setExtendedState(JFrame.MAXIMIZED_BOTH);
        
    	// Adds this frame as a global key dispatcher, so dispatchKeyEvent receives key presses
    	// before the focused component handles them. formWindowClosed removes it again.
    	java.awt.KeyboardFocusManager m = java.awt.DefaultKeyboardFocusManager.getCurrentKeyboardFocusManager();
        m.addKeyEventDispatcher(this);
        // The window title names weekday and capture date, which may differ from today when a past
        // day is being entered.
        this.setTitle("Kassenerfassung für " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", den " + CBasis.erfassungsdatum);

        // Applies the theme colours to the whole component tree from the outermost panel. The
        // setColor calls below run afterwards, so the button colours they set are the ones that
        // stay.
        themes.Setze_Farben(komplett_frame);
        bonscroll.getViewport().setBackground(themes.panel_background_dark);
        // Shows the normal heading when the capture date is the system date. Otherwise the heading
        // starts with a warning and turns orange, so staff notice when they are booking onto
        // another day.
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
        // The ZAHLEN button and, further down, the Kassieren button get a fixed orange instead of
        // the theme colour, which sets the two checkout actions apart from the rest.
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
        // Starts with the standard options (frequent, services, vouchers, products) and hides the
        // payment options. button_abkassierenMouseReleased swaps the two, and reset and
        // kassieren_abbrechen swap them back.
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
                
        // Wires every picker and list to the same Conn, so a selection in any of them updates the
        // one sale in progress. Conn.init(this) gives Conn this frame as its Kasse, which is how
        // Conn calls back into the methods below.
        DLG_Auswahl.init();
        DLG_Auswahl.setKConn(this.Conn);
        DL_Auswahl.setKConn(this.Conn);
        kunden_tab.setKConn(this.Conn);
        this.Conn.init(this);
        // Hands over the left button bar and the appointment panel, so that
        // Conn.setVisible_Linke_Buttonleiste, called in Kunde_ausgewaehlt, can switch between
        // them.
        this.Conn.setButtonleiste_Links(panel_links_kassencontrols);
        this.Conn.setLeerleiste_Links(panel_links_tg_dates);
        this.Erfassungstab.setKConn(this.Conn);
        
        
        this.infouebersicht.setKConn(this.Conn);
        this.artikelliste.setKConn(this.Conn);
        this.ma_auswahl.setKConn(this.Conn);
        this.rab_auswahl.setKConn(this.Conn);
        this.za_auswahl.setKConn(this.Conn);
        this.sonst_auswahl.setKConn(this.Conn);        
        
        this.terminGoDateTable.setKConn(this.Conn);
        
        // Static field, so the communication client talks to the Conn of whichever till was
        // created last.
        CSCommClient.Conn_Kasse=this.Conn;
        
        // Loads the parked receipts of the capture date and the services whose information is
        // still incomplete. reset, at the end of the constructor, loads them again through
        // reloadData.
        this.Erfassungstab.initParken(CBasis.erfassungsdatum);
        this.infouebersicht.initUnvollstaendigeDLInformationen();
        // setBoneinstellungen, called two lines below, sets this box again from the Bon_Generell
        // setting, so that setting decides the final state.
        bondruck_check.setSelected(CConfig.Bon_Druck);
        
        
        // Replaces the logo packed into the application, set in initComponents, with the receipt
        // logo configured in CBasis.
        label_bonlogo.setIcon(CBasis.getBonlogo_Kasse());
        
        // Bon_GridMouseReleased uses columnAtPoint and getValueAt, which work with view indexes.
        // These equal the model indexes 6 to 12 only while the user cannot drag columns into
        // another order.
        Bon_Grid.getTableHeader().setReorderingAllowed(false);
        setBoneinstellungen();
        
        // Ends in the empty state: no receipt, parked list shown, and the appointment list shown
        // when appointments are active.
        reset();
    }

    /**
     * The access check runs after the frame is already shown. Without register access the window
     * is disposed straight away, and the key dispatcher is unregistered when the window closes.
     * Hiding the window (false) skips the check.
     */
    @Override
    public void setVisible(boolean isVisible){
    	super.setVisible(isVisible);
    	if(isVisible){
    		// The check runs each time the frame becomes visible, not only on the first showing.
    		boolean zugriff=UIUtil.checkKassenzugriff();
    		
    		if(zugriff==false)
    		this.dispose();
    	}
    }
    
    
    /**
     * This till only has the compact customer table, so callers going through Kasse get null here
     * and must use getKundenTabelle_bb.
     */
    @Override
    public csPersonenTable getKundenTabelle(){return null;}
   
    @Override
    public csPersonenTableKlein getKundenTabelle_bb(){return this.kunden_tab;}
    
    @Override
    public csArtikelTableKlein getArtikelTabelleKlein(){return this.artikelliste;}
    
    @Override
    public void Neue_DL_Position(int DL_Satz_nr)
    {
    	// A price of 0.00 means that there is no earlier price to compare, so the list price is
    	// taken without asking.
    	Neue_DL_Position(DL_Satz_nr,0.00);
    }
    @Override
    public void Neue_DL_Position(int DL_Satz_nr, double preis)
    {
    	// AMA 0 lets the full version use the current main operator as executing employee.
    	Neue_DL_Position(DL_Satz_nr,preis,0,false);
    }

    /**
     * Übernimmt eine Dienstleistung oder ein Produkt in die Position des aktuellen Kassiervorganges
     * @param dlSatzNr gibt die DienstleistungsNr an
     */
    @Override
    public void Neue_DL_Position(int dlSatzNr, double preis, int ama, boolean instant) {
        
        // Holds the answer of the list-price question, which is only asked for single services.
        int Antwort;
        
        // AMA 0 stands for no explicit choice, so the current main operator becomes the executing
        // employee.
        if (ama == 0) {
            ama = Conn.Hauptbediener.getPersSatzNr();
        }
        
        // Starts from an empty position, so no field of a previous entry carries over into the new
        // service.
        Conn.Position.resetPosition();
        
        // Services always show the fixed description label. Only bulk articles in
        // Neue_Art_Position use the editable description field.
        pos_bezeichnung_eingabe.setVisible(false);
        pos_bezeichnung.setVisible(true);
        // The hint stays in the placeholder panel, which becomes visible again once the position
        // has been saved.
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        
        // Receipt number 0 means that no receipt exists yet, so a free number is drawn first. The
        // package branch below needs that number to find a free package number.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        
        // Normally returns one service row. With no row the position stays reset and the code
        // below still shows and saves it.
        ResultSet rs = SQLUtilKasse.selectNeueDLPosition(String.valueOf(dlSatzNr));
        
        try {
            
            while (rs.next()) {
                
                // "E" is a single service and "P" a package. Rows of any other kind fill nothing.
                if (rs.getString("dl_art").equals("E")) {
                    
                    Conn.Position.setPosArt("DL");
                    Conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                    Conn.Position.setDl(dlSatzNr);
                    Conn.Position.setDlg(rs.getInt("dl_gruppe"));
                    Conn.Position.setDlu(rs.getInt("dl_untergruppe"));
                    Conn.Position.setPaketArt("E");
                    Conn.Position.setAnzahl(1);
                    Conn.Position.setMenge(rs.getBoolean("dl_anzahl"));
                    // A customer service discount is copied onto the position only when one is
                    // set, so a discount already on the position is not cleared.
                    if (Conn.Kundendaten.getDL_Rab_SatzNr() != 0) {
                        Conn.Position.setRabatt(Conn.Kundendaten.getDL_Rab_SatzNr());
                    }                    
                    // With a discount, setRabattpreis and setGesamt derive the reduced price and
                    // the total from the list price. Without one only the list price is set.
                    if (Conn.Position.getRabatt() != 0) { //Rabatt vorhanden
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                        Conn.Position.setRabattpreis();
                        Conn.Position.setGesamt();
                    } else { //kein Rabatt
                                                
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                    }
                    
                    // A non-zero price is the amount charged for this service last time, passed in
                    // when re-charging. The user is asked only when it differs from the list
                    // price.
                    if (preis != 0) { //bei Nachkassieren Prüfen, ob der alte Preis verwendet / oder der Listenpreis
                        if (Conn.Position.getPreis() != preis) { //nur wenn Preise nicht gleich sind
                            // The dialog shows both amounts. Example: last paid 28.00 against a
                            // list price of 30.00.
                            Antwort = JOptionPane.showConfirmDialog(this, "Der letzte kassierte Preis (" + FormatUtil.CSWaehrung(preis)
                                    + ") weicht vom Listenpreis (" + FormatUtil.CSWaehrung(Conn.Position.getPreis()) + ") ab.\n"
                                    + "Möchten Sie den Listenpreis verwenden?\n\nKlicken Sie auf 'Nein' um den Preis vom vorherigen Kassiervorgang zu übernehmen.",
                                    "Listenpreis verwenden?", JOptionPane.YES_NO_OPTION,
                                    JOptionPane.WARNING_MESSAGE);
                            
                            // Any answer but Yes keeps the price from last time, and that includes
                            // closing the dialog. In the example above, No leaves 28.00 and Yes
                            // leaves 30.00.
                            if (Antwort != JOptionPane.YES_OPTION) {
                                Conn.Position.setPreis(preis);
                            }
                        }
                    }
                    
                    // Executing employee: the caller's choice, or the main operator as set at the
                    // start.
                    Conn.Position.setAma(ama);
                    
                    // CBasis.AmaLma sets how the responsible employee (LMA) is booked. Values 0
                    // and 1 book none (0), and 2 books the main operator. Any other value leaves
                    // the LMA as it is.
                    if (CBasis.AmaLma == 0) { //LmA nicht buchen                    
                        Conn.Position.setLma(0);
                    } else if (CBasis.AmaLma == 1) { //LmA=AmA                    
                        Conn.Position.setLma(0);
                    } else if (CBasis.AmaLma == 2) { //AmA buchen                    
                        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
                    }
                    
                    // Account and tax rate come from the service row. Package number, supplier,
                    // product group and article stay 0 because this is a single service.
                    Conn.Position.setKonto(rs.getInt("dl_konto"));
                    Conn.Position.setMwst(rs.getInt("dl_steuersatz"));
                    Conn.Position.setPaketNr(0);
                    Conn.Position.setLieferant(0);
                    Conn.Position.setWgr(0);
                    Conn.Position.setArtikel(0);
                    
                    // The price is editable for single services. The quantity field is editable
                    // only when the service allows a quantity, and that is set again after the
                    // loop from getMenge.
                    pos_preis.setEnabled(true);
                    pos_anzahl.setEnabled(rs.getBoolean("dl_anzahl"));
                    
                } else if (rs.getString("dl_art").equals("P")) { //Paket
                    
                    // Package number that is free within this receipt. It ties the package head to
                    // its sub-positions, and Speicher_Position later passes it to PaketPreisUpdate
                    // when a sub-position ("U") changes.
                    int PaketNr = CKassenUtil.getFreie_Paketnummer(Conn.getBelegNr());
                    
                    Conn.Position.setPosArt("DL");
                    Conn.Position.setBezeichnung(rs.getString("dl_bezeichnung"));
                    Conn.Position.setDl(dlSatzNr);
                    Conn.Position.setDlg(rs.getInt("dl_gruppe"));
                    Conn.Position.setDlu(rs.getInt("dl_untergruppe"));
                    Conn.Position.setPaketArt("P");
                    Conn.Position.setAnzahl(1);
                    // A package is always booked as one unit, so no quantity can be entered.
                    Conn.Position.setMenge(false);
                    Conn.Position.setAma(ama);
                    // A package always books the main operator as responsible employee, whatever
                    // CBasis.AmaLma says.
                    Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
                    Conn.Position.setKonto(rs.getInt("dl_konto"));
                    Conn.Position.setMwst(rs.getInt("dl_steuersatz"));
                    Conn.Position.setPaketNr(PaketNr);
                    
                    // The customer discount applies to the package price in the same way as for
                    // single services.
                    if (Conn.Kundendaten.getDL_Rab_SatzNr() != 0) {
                        Conn.Position.setRabatt(Conn.Kundendaten.getDL_Rab_SatzNr());
                    }        
                    
                    if (Conn.Position.getRabatt() != 0) { //Rabatt vorhanden
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                        Conn.Position.setRabattpreis();
                        Conn.Position.setGesamt();
                    } else { //kein Rabatt
                        
                        Conn.Position.setPreis(rs.getDouble("dl_preis"));
                    }
                    
                    // A package never takes the price from last time. The dialog only warns, and
                    // prices are then changed on the sub-positions.
                    if (preis != 0 && Conn.Position.getPreis() != preis) {
                        JOptionPane.showMessageDialog(this, "Achtung: Der Preis der letzten Bedienung weicht vom Listenpreis ab!\nDa es sich um ein Paketpreis handelt, wird der Listenpreis verwendet.\nMöchten Sie einen anderen Preis verwenden, ändern Sie bitte die Unterpositionen manuell.", "Abweichender Listenpreis", JOptionPane.WARNING_MESSAGE);
                    }
                    
                    // Sets the same customer discount a second time, after the price has already
                    // been derived. It does not run setRabattpreis again.
                    if (Conn.Kundendaten.getDL_Rab_SatzNr() != 0) {
                        Conn.Position.setRabatt(Conn.Kundendaten.getDL_Rab_SatzNr());
                    }
                    
                    Conn.Position.setLieferant(0);
                    Conn.Position.setWgr(0);
                    Conn.Position.setArtikel(0);
                    
                    // Package price and count are fixed in the editor.
                    pos_anzahl.setEnabled(false);
                    pos_preis.setEnabled(false);
                    
                }
                
            }
            
            // The result set is closed before the fields are filled from the position, and only
            // when no SQLException has been thrown.
            MySQLConnection.CloseRecordset(rs);
            
            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            // Final enabling follows the Menge flag of the position and replaces the per-branch
            // setting above. For packages Menge is false, so the quantity field stays locked.
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());
            
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            
            // Focus goes to the first editable field: quantity, else price.
            if (pos_anzahl.isEnabled()) {
                pos_anzahl.requestFocus();
            } else if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        // These lines run whether or not the query succeeded. With a discount, the strip shows its
        // name with colours swapped, and otherwise it is cleared and hidden.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Kundendaten.getDL_Rab_Bezeichnung());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        // Makes the standard service layout visible again, since voucher, card and point positions
        // hide or relabel these fields.
        pos_preis.setVisible(false);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        label_pos_anzahl.setVisible(true);
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setVisible(true);
        pos_anzahl.setVisible(true);
        pos_gesamt.setVisible(true);
        label_pos_anzahl.setText("Anzahl");
        label_pos_gesamt.setText("Gesamt ");
        label_pos_preis.setText("Preis ");
        button_pos_rabatt.setVisible(true);
        pos_preis.setVisible(true);
        
        // Saves at once, so the chosen service lands on the receipt without a confirm click.
        // Speicher_Position reads quantity and price from the fields set above, in its default
        // branch for "E" or its package branch for "P".
        button_savepositionMouseReleased(null);
    }

    /**
     * Übernimmt eine Ausgabe in die Position des aktuellen Kassiervorganges
     * @param KtoSatzNr ist die Satznummer des Kontos für die Ausgabe
     */
    @Override
    public void Neue_Ausgaben_Position(int KtoSatzNr) {
        // Builds an expense or deposit position from an account. It sets no receipt number and
        // updates no field, so the caller must show and save the position.
        try {
            // Restricted to the current client (anwid) and shop (gesch), so an account number of
            // another shop never matches.
            String sql = "SELECT\n"
                    + "\tkonto.kto_satznr,\n"
                    + "\tkonto.kto_nr,\n"
                    + "\tkonto.kto_bezeichnung,\n"
                    + "\tkonto.kto_art\n"
                    + "FROM\n"
                    + "\tkonto\n"
                    + "WHERE\n"
                    + "\tkonto.anwid = ?\n"
                    + "\tAND konto.gesch = ?\n"
                    + "\tAND konto.kto_satznr = ?";
            
            // Bound parameters: the client and shop numbers from CBasis and the account record
            // number.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, Integer.valueOf(CBasis.anwid));
            ps.setInt(2, Integer.valueOf(CBasis.gesch));
            ps.setInt(3, KtoSatzNr);

            ResultSet rs = ps.executeQuery();
            
            while (rs.next()) {

                // Account kind 5 books an expense and kind 6 a deposit. Any other kind leaves the
                // position kind from before, which makes the position come out as neither.
                if (rs.getInt("kto_art") == 5) { //Ausgabe
                    
                    Conn.Position.setPosArt("AUSGABE");
                    
                } else if (rs.getInt("kto_art") == 6) { //Einlage
                    
                    Conn.Position.setPosArt("EINLAGE");
                }
                
                // The amount starts at 0 and is entered by the user. Tax rate, employees and all
                // article and service links are 0 for cash movements.
                Conn.Position.setBezeichnung(rs.getString("kto_bezeichnung"));
                Conn.Position.setDl(0);
                Conn.Position.setDlg(0);
                Conn.Position.setDlu(0);
                Conn.Position.setPaketArt("E");
                Conn.Position.setAnzahl(1);
                Conn.Position.setMenge(false);
                Conn.Position.setPreis(0);
                Conn.Position.setAma(0);
                Conn.Position.setLma(0);
                Conn.Position.setKonto(KtoSatzNr);
                Conn.Position.setMwst(0);
                Conn.Position.setPaketNr(0);
                Conn.Position.setLieferant(0);
                Conn.Position.setWgr(0);
                Conn.Position.setArtikel(0);
                
            }
            
            // The statement itself is not closed here, only the result set.
            MySQLConnection.CloseRecordset(rs);
            
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Übernimmt eine Gutscheinverrechnung in die Position des aktuellen Kassiervorganges
     */
    @Override
    public void Neue_Gutscheinverrechnung() {

//Position neu anlegen
        CKassenUtil.neueGutscheinverrCon(Conn);
        
//Anzeige Eingabefeld
        pos_preis.setEnabled(true);
        // Voucher redemption reuses the quantity field, relabelled "Nr.", for the voucher number.
        // Enter in it runs pos_anzahlActionPerformed, which looks the voucher up.
        pos_anzahl.setVisible(true);
        label_pos_anzahl.setVisible(true);
        // Balance and amount start at 0 until a voucher number has been looked up.
        label_pos_anzahl.setText("Nr.");
        pos_anzahl.setEnabled(true);
        pos_gesamt.setVisible(true);
        pos_gesamt.setText(FormatUtil.CSWaehrung(0));
        label_pos_gesamt.setText("Guthaben ");
        label_pos_gesamt.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        label_pos_preis.setText("Betrag ");
        label_pos_preis.setVisible(true);
        pos_preis.setText(FormatUtil.CSWaehrung(0));
        // The amount stays locked until the voucher has been found. pos_anzahlActionPerformed
        // unlocks it and prefills it. setEnabled(false) comes after setText here because
        // pos_preisCaretUpdate, which reacts to the text change, can enable the field.
        pos_preis.setEnabled(false);
        pos_preis.setVisible(true);
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        // Voucher redemptions take no discount.
        button_pos_rabatt.setVisible(false);
        
//Anzahlfeld leeren für neue Eingabe
        pos_anzahl.setText("");
        
        // A discount on the position is shown as its name. Otherwise the strip is cleared, since
        // pos_preisCaretUpdate later fills it with the remaining voucher value.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        // Focus lands in the number field, so the voucher number can be typed or scanned straight
        // away.
        if (pos_anzahl.isEnabled()) {
            pos_anzahl.requestFocus();
        }
    }

    /**
     * Übernimmt eine Kartenzahlung in die Position des aktuellen Kassiervorganges
     * @param CardNr ist die Card-Nummer
     */
    @Override
    public void Neue_CardVerrechnung(String CardNr) {

        // Value still on the card, looked up below.
        double Restwert;
        
        // pruefeKonto returns false when the card settlement account cannot be used. The method
        // then stops before any position or receipt number is created.
        if (!UIUtil.pruefeKonto(CBasis.Konto_Cardsverrechnung, "Cards verrechnen")) {
            return;
        }
        
        // Receipt number 0 means that no receipt exists yet, and calcBelegSumme below needs a real
        // one.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        
//Position neu anlegen
        Conn.Position.resetPosition();
        // "CARD-" marks a card redemption. Speicher_Position forces its amount negative and checks
        // it against the card value.
        Conn.Position.setPosArt("CARD-");
        Conn.Position.setBezeichnung("Card Verrechnung" + " - " + CardNr);
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        // Both employees are the main operator, because a card settlement is not a service of one
        // person.
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setKonto(CBasis.Konto_Cardsverrechnung);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");
        
//Anzeige Eingabefeld
        pos_preis.setEnabled(true);
        // Only amount and card value are shown: the count is fixed at 1 and the card number rides
        // in the hidden field.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_gesamt.setVisible(true);
        pos_gesamt.setText(FormatUtil.CSWaehrung(0));
        label_pos_gesamt.setText("Guthaben ");
        label_pos_gesamt.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        label_pos_preis.setText("Betrag ");
        label_pos_preis.setVisible(true);
        pos_preis.setText(FormatUtil.CSWaehrung(0));
        // setEnabled(false) follows setText so the caret listener, which may enable the field,
        // does not leave it open before the card has been checked.
        pos_preis.setEnabled(false);
        pos_preis.setVisible(true);
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        // Hidden field that Speicher_Position reads back as the card of the position.
        pos_kartennummer.setText(CardNr);
        
        button_pos_rabatt.setVisible(false);
        
//Anzahlfeld leeren für neue Eingabe
        pos_anzahl.setText("");
        
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
//aktuellen Restwert Card abrufen
        Restwert = CKassenUtil.getCardwert(CardNr);
        // Shows the card value as the balance, so the caret listener can work out what remains.
        pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));
//Wert der Card verrechnen   
        double belegSumme;
        // When the card has value left, the amount offered is the smaller of card value and
        // receipt total, as a negative number. Example: card 30.00 and receipt 45.50 give -30.00.
        // Card 50.00 and receipt 20.00 give -20.00.
        if (Restwert > 0) { //Wenn bereits Guthaben auf der Card vorhanden ist
            
            pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));
            // Sum of the receipt positions so far. This card position is not saved yet, so it is
            // not part of the sum.
            belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
            // When the receipt covers the whole card value, the card is used up entirely.
            if (belegSumme >= Restwert) {
                pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Restwert) * -1));
            } else if (belegSumme < Restwert) {
                pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(belegSumme) * -1));
            }
            pos_anzahl.setEnabled(false);
            pos_preis.setEnabled(true);
            pos_preis.requestFocus();
        } else { //Gutschein ungültig
            // A card with no value left cannot be settled. The editor stays open with amount 0,
            // which Speicher_Position refuses.
            JOptionPane.showMessageDialog(this, "Die eingegebene Gutscheinnummer ist ungültig oder der Gutschein wurde bereits vollständig verrechnet!", "Gutscheinverrechnung nicht möglich!", JOptionPane.ERROR_MESSAGE);
            
        }
        
        // The count field is hidden here, and it only takes focus while it is still enabled.
        if (pos_anzahl.isEnabled()) {
            pos_anzahl.requestFocus();
        }
    }

    /**
     * Übernimmt einen Gutscheinverkauf in die Position des aktuellen Kassiervorganges
     */
    @Override
    public void Neuer_Gutscheinverkauf() {
        
        //Position neu anlegen
        CKassenUtil.neuerGutscheinvkConn(Conn);
        
        //Anzeige Eingabefeld
        pos_preis.setEnabled(true);
        // Voucher sale: only the value is entered, since count and total have no meaning for a
        // voucher.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        // The price field is relabelled "Wert". Speicher_Position takes its amount as the voucher
        // value and draws the voucher number at save time.
        label_pos_preis.setText("Wert ");
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        // Voucher sales take no discount.
        button_pos_rabatt.setVisible(false);
        
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(JLabel.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(JLabel.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        // Focus goes straight to the value field.
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }

    /**
     * Card top-up. It creates a "CARD+" position with amount 0 and shows the current card value as
     * balance; the amount typed in is added on save.
     */
    @Override
    public void Neues_CardGuthaben(String CardNr) {
        
        //Konto für die Cardaufladung prüfen
        if (!UIUtil.pruefeKonto(CBasis.Konto_Cardsaufladung, "Cards aufladen"))
            return;
        
        // Receipt number 0 means that no receipt exists yet, so a free number is drawn before the
        // position references it.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }

        //neue position anlegen
        Conn.Position.resetPosition();

        // "CARD+" is the kind that Speicher_Position checks for a non-zero amount and that
        // pos_preisCaretUpdate leaves without a preview.
        Conn.Position.setPosArt("CARD+");
        Conn.Position.setBezeichnung("Card Aufladung");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        // Both employees are the main operator, as for card redemption.
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());

        Conn.Position.setKonto(CBasis.Konto_Cardsaufladung);
        Conn.Position.setMwst(CBasis.Mwst_Gutscheinverkauf);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");

        //auf oberfläche übertragen
        pos_preis.setEnabled(true);
        
        // Count is fixed at 1 and hidden, and the total is hidden at first and shown again further
        // down as the balance.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Wert ");

        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());

        panel_poseingabe_leer.setVisible(false);
        
        
        panel_poseingabe.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        
        // The card number label is filled but stays hidden.
        label_pos_kartennummer.setVisible(false);
        // The hidden label keeps the card number, the same one the description and the hidden card
        // field carry.
        label_pos_kartennummer.setText(CardNr);

        pos_bezeichnung.setText("Card Aufladung - " + CardNr);
        
        // Speicher_Position copies this number onto the position when the position has no card
        // yet.
        pos_kartennummer.setText(CardNr);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
        // Current card value, shown as "Guthaben" so staff see the balance before the top-up.
        pos_gesamt.setText(FormatUtil.CSWaehrung(CKassenUtil.getCardwert(CardNr)));
        pos_gesamt.setVisible(true);
        label_pos_gesamt.setText("Guthaben");
        label_pos_gesamt.setVisible(true);
        
        
        // Focus goes to the amount to load.
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }

    /**
     * Credit top-up. CKassenUtil.neuesGuthabenConn fills the position, and this method only sets
     * up the value-only editor.
     */
    @Override
    public void Neues_Guthaben() {
        
        // Fills Conn.Position. Speicher_Position later handles the kind in its GUTHABEN+ branch
        // and rejects zero.
        CKassenUtil.neuesGuthabenConn(Conn);
      
        pos_preis.setEnabled(true);
        
        // Only the value is entered: count and total are hidden.
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Wert ");

        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());

        panel_poseingabe_leer.setVisible(false);
        
        
        panel_poseingabe.setVisible(true);
        
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        // Credit top-ups take no discount.
        button_pos_rabatt.setVisible(false);
        
        
        
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }

        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }

    /**
     * Price 0 makes the full version take the article's list price.
     */
    @Override
    public void Neue_Art_Position(int ART) {
        Neue_Art_Position(ART, 0);
    }

    /**
     * The price question is enabled by default, so a price that differs from the list price is
     * confirmed by the user.
     */
    @Override
    public void Neue_Art_Position(int ART, double Preis) {
        Neue_Art_Position(ART, Preis, true);
    }

    /**
     * Builds an article position from the article record, shows it in the editor and leaves the
     * save to the confirm button or to Enter in the price field. Unlike Neue_DL_Position it does
     * not save on its own.
     */
    @Override
    public void Neue_Art_Position(int ART, double Preis, boolean msgPreisAbweichung) {
        
        // The hint in the placeholder panel stays until the position has been saved.
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");

        
        // Receipt number 0 means that no receipt exists yet, so a free number is drawn.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        //neue Position anlegen
        ResultSet rs = SQLUtilKasse.selectNeueArtPosition(String.valueOf(ART));
        // Only the discount is reset here, not the whole position. Every field the article needs
        // is overwritten in the loop below.
        try {
               
            // Cleared first, so a discount from an earlier position never sticks when the customer
            // has no article discount.
            Conn.Position.setRabatt(0);
            boolean Sammel = false;
            
            // Stays false when the query returns no row, which happens when the article has been
            // deleted in the meantime.
            boolean vorhanden = false;
            
            while (rs.next()) {
                vorhanden = true;

                // Bulk articles get the editable description field instead of the label, so the
                // seller can type what exactly was sold. button_savepositionMouseReleased copies
                // that text onto the position.
                if (rs.getBoolean("art_sammel")) {
                    Sammel = true;
                    pos_bezeichnung.setVisible(false);
                    pos_bezeichnung_eingabe.setVisible(true);
                } else {
                    Sammel = false;
                    pos_bezeichnung.setVisible(true);
                    pos_bezeichnung_eingabe.setVisible(false);
                }

                // Customer article discount, applied only when one is set.
                if (Conn.Kundendaten.getVK_Rab_SatzNr() != 0) {
                    Conn.Position.setRabatt(Conn.Kundendaten.getVK_Rab_SatzNr());
                }
                //Positionsobjekt übertragen
                Conn.Position.setSammelArtikel(Sammel);
                // Articles always allow a quantity and start at 1.
                Conn.Position.setPosArt("ART");
                Conn.Position.setBezeichnung(rs.getString("art_bezeichnung"));
                Conn.Position.setPaketArt("E");
                Conn.Position.setAnzahl(1);
                Conn.Position.setMenge(true);
                // Responsible employee only when AmaLma is above 1. The executing employee is
                // always the main operator.
                if(CBasis.AmaLma > 1) {
                    Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
                } else {
                    Conn.Position.setLma(0);
                }
                Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
                Conn.Position.setKonto(rs.getInt("art_ktoausgang"));
                Conn.Position.setMwst(rs.getInt("art_steuersatz"));
                Conn.Position.setPaketNr(0);
                Conn.Position.setLieferant(rs.getInt("art_lieferant"));
                Conn.Position.setWgr(rs.getInt("art_warengruppe"));
                Conn.Position.setArtikel(rs.getInt("art_satznr"));
                // A passed price of 0 means no price from last time, so the list price is used.
                // Any other price is kept for now and checked below.
                double preisVK = rs.getDouble("art_vkp");
                if (Preis == 0)
                    Preis = preisVK;
                Conn.Position.setPreis(Preis);
                // With a discount, the reduced price and the total are derived from the price just
                // set.
                if (Conn.Position.getRabatt() != 0) {
                    Conn.Position.setRabattpreis();
                    Conn.Position.setGesamt();
                }
                // Asks only when a passed price differs from the list price and the caller allows
                // the question. Example: last paid 12.00, list price 14.50, Yes switches to 14.50.
                if (Preis != preisVK && msgPreisAbweichung) {
                    String title = "Listenpreis verwenden?";
                    String msg = "Der gewählte Preis (" + FormatUtil.CSWaehrung(Preis) + ")"
                            + " weicht vom Listenpreis (" + FormatUtil.CSWaehrung(preisVK) + ") ab.\n" 
                            + "Möchten Sie den Listenpreis verwenden?\n\n"
                            + "Klicken Sie auf 'Nein' um den Preis vom vorherigen Kassiervorgang zu übernehmen.";
                    int Antwort = javax.swing.JOptionPane.showConfirmDialog(this, msg, title, javax.swing.JOptionPane.YES_NO_OPTION, javax.swing.JOptionPane.WARNING_MESSAGE);
                    // Only Yes switches to the list price, and the discount is then applied to it
                    // again. No or closing the dialog keeps the passed price.
                    if (Antwort == JOptionPane.YES_OPTION) {
                        Conn.Position.setPreis(preisVK);
                        if (Conn.Position.getRabatt() != 0) {
                            Conn.Position.setRabattpreis();
                            Conn.Position.setGesamt();
                        }
                    }
                }
                // Articles carry no service links.
                Conn.Position.setDl(0);
                Conn.Position.setDlg(0);
                Conn.Position.setDlu(0);
                
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }

            // A deleted article stops the method with a notice. The editor is not opened and
            // nothing is saved.
            if (!vorhanden) {
                javax.swing.JOptionPane.showMessageDialog(this, 
                        "Dieser Artikel wurde zwischenzeitig gelöscht und kann nicht mehr kassiert werden!",
                        "Artikel kann nicht kassiert werden!", javax.swing.JOptionPane.INFORMATION_MESSAGE);
                
                MySQLConnection.CloseRecordset(rs);
                return;
            }
                
            MySQLConnection.CloseRecordset(rs);
        
            // Clears any service icon left from a previous service position.
            pos_bezeichnung.setIcon(null);
            
            //auf Oberfläche übertragen
            pos_bezeichnung_eingabe.setText(Conn.Position.getBezeichnung());
            // Both description widgets get the article name, so switching between label and field
            // shows the same text.
            pos_bezeichnung.setText(Conn.Position.getBezeichnung());

            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge()); 
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));

            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            // Hides the article list and shows the editor.
            panel_artikelauswahl.setVisible(false);
            panel_erfassen.setVisible(true);
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            
            // Focus goes to the description for bulk articles, else to quantity, else to price.
            if (Sammel){
                pos_bezeichnung_eingabe.requestFocus();
            } else {
                if (pos_anzahl.isEnabled()) {
                    pos_anzahl.requestFocus();
                } else {
                    if (pos_preis.isEnabled()) {
                        pos_preis.requestFocus();
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        
        
        // Shows the customer's article discount name when a discount applies. Otherwise the strip
        // is cleared and hidden.
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Kundendaten.getVK_Rab_Bezeichnung());
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        
        //sonstige unsichbare felder sichtbar machen
        label_pos_kartennummer.setVisible(false);
        // Restores the standard labels and fields, which voucher, card and point positions may
        // have relabelled or hidden.
        pos_kartennummer.setVisible(false);
        label_pos_anzahl.setVisible(true);
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setVisible(true);
        pos_anzahl.setVisible(true);
        pos_gesamt.setVisible(true);
        label_pos_anzahl.setText("Anzahl");
        label_pos_gesamt.setText("Gesamt ");
        label_pos_preis.setText("Preis ");
        button_pos_rabatt.setVisible(true);

    }

    /**
     * Opens an article position that is already on the receipt. CKassenUtil.korrekturArtPosConn
     * loads it into Conn.Position, and saving it again goes through Speicher_Position.
     */
    @Override
    public void Korrektur_ART_Position(int PosNr) {
        //Position einlesen
        ResultSet rs = SQLUtilKasse.selectKorrekturArtPosition(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        // Exceptions from the query are logged, and the discount strip and layout below are still
        // set up.
        try {
            // The row comes from the receipt's article history, so the description is the one
            // stored with the position, including text typed for a bulk article.
            while (rs.next()) {
                // Positionsobjekt übertragen
                CKassenUtil.korrekturArtPosConn(Conn, rs, PosNr);
                
                // The stored description also goes into the editable field, in case the position
                // is a bulk article.
                pos_bezeichnung_eingabe.setText(rs.getString("arth_bezeichnung"));
                
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(rs.getString("arth_bezeichnung"));
                
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }
            // Quantity enabling follows the position's Menge flag after the loop, not the
            // unconditional enabling inside it.
            MySQLConnection.CloseRecordset(rs);
            
            // Positionsobjekt auf Oberfläche übertragen
            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);

            // Bulk articles get the editable description with focus, while other articles show the
            // label and focus quantity or price.
            if (Conn.Position.isSammelArtikel()){
                pos_bezeichnung_eingabe.setVisible(true);
                pos_bezeichnung.setVisible(false);
                pos_bezeichnung_eingabe.requestFocus();
            } else {
                pos_bezeichnung_eingabe.setVisible(false);
                pos_bezeichnung.setVisible(true);
                if (pos_anzahl.isEnabled()) {
                    pos_anzahl.requestFocus();
                } else {
                    if (pos_preis.isEnabled()) {
                        pos_preis.requestFocus();
                    }
                }
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            
            label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }

        //sonstige unsichbare felder sichtbar machen
        pos_preis.setVisible(false);

        // The price field is hidden a line earlier and made visible again at the end, after the
        // other fields.
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        label_pos_anzahl.setVisible(true);
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setVisible(true);
        pos_anzahl.setVisible(true);
        pos_gesamt.setVisible(true);
        label_pos_anzahl.setText("Anzahl");
        label_pos_gesamt.setText("Gesamt ");
        label_pos_preis.setText("Preis ");
        button_pos_rabatt.setVisible(true);

        // Shows the price field again after the layout lines above.
        pos_preis.setVisible(true);

    }

    /**
     * Opens a voucher redemption that is already on the receipt, so its amount can be changed
     * within what the voucher allows.
     */
    @Override
    public void Korrektur_Gutschein_Verrechnung(int PosNr) {

        //Position einlesen
        ResultSet rs = SQLUtilKasse.selectKorrekturGutscheinVerrechnung(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        // Exceptions from the query are logged. The final line still unlocks the price field.
        try {
            while (rs.next()) {
                // Loads the stored position into Conn.Position.
                CKassenUtil.korrekturGutscheinVerrConn(Conn, rs, PosNr);
                
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(Conn.Position.getBezeichnung()); 
                
                // The voucher number goes into the count field, relabelled "Nr." below, where
                // Speicher_Position reads it back.
                pos_anzahl.setText(String.valueOf(rs.getInt("bp_gutscheinnr")));
                
                pos_preis.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            
            // Positionsobjekt auf Oberfläche übertragen
            pos_preis.setEnabled(true);
            // The number is shown but locked, because the voucher of a saved redemption cannot be
            // swapped. Only the amount can change.
            pos_anzahl.setVisible(true);
            pos_anzahl.setEnabled(false);
            label_pos_anzahl.setVisible(true);
            label_pos_anzahl.setText("Nr.");
            pos_gesamt.setVisible(true);
            // Balance = current voucher value + the stored amount with its sign turned. The stored
            // amount is negative, so this adds it back. Example: voucher value now 20.00 and this
            // position -30.00 give 50.00, the most this position may redeem.
            pos_gesamt.setText(FormatUtil.CSWaehrung(CKassenUtil.getGutscheinwert(Integer.valueOf(pos_anzahl.getText())) + (Conn.Position.getPreis() * -1)));
            label_pos_gesamt.setText("Guthaben ");
            label_pos_gesamt.setVisible(true);
            label_pos_preis.setText("Betrag ");
            label_pos_preis.setVisible(true);
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_preis.setEnabled(true);
            pos_preis.setVisible(true);
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);

            label_pos_kartennummer.setVisible(false);
            pos_kartennummer.setVisible(false);
            button_pos_rabatt.setVisible(false);
        
            if (Conn.Position.getRabatt() != 0) {
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
            } else {
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
            }
        
            if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // Unlocks the amount even when the query failed.
        pos_preis.setEnabled(true);

    }

    /**
     * Opens a credit settlement that is already on the receipt. The credit field shows the ceiling
     * that Speicher_Position checks the amount against.
     */
    @Override
    public void Korrektur_Kreditausgleich(int PosNr) {


        //Position einlesen
        ResultSet rs = SQLUtilKasse.selectKorrekturKreditausgleich(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        // Exceptions from the query are logged, and the layout below is still set up.
        try {
            while (rs.next()) {
                // Loads the stored settlement into Conn.Position.
                CKassenUtil.korrekturKreditausgleichConn(Conn, rs, PosNr);
                
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(Conn.Position.getBezeichnung());
                
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // Positionsobjekt auf Oberfläche übertragen
        pos_preis.setEnabled(true);
        // Credit settlements have no count.
        pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        label_pos_anzahl.setVisible(false);
        label_pos_anzahl.setText("Nr.");
        pos_gesamt.setVisible(true);
        // The customer's credit sum may be negative. It is turned positive for display.
        double ksum = kunden_data.getKreditsumme(Conn.Kundendaten.getPersSatzNr());
        if (ksum < 0) 
            ksum = ksum * -1; //positive Anzeige
        // Ceiling = credit sum + the stored settlement amount. Example: a credit sum of -80.00 and
        // a stored amount of 30.00 show 110.00, and Speicher_Position refuses any amount above
        // that.
        pos_gesamt.setText(FormatUtil.CSWaehrung(ksum + Conn.Position.getPreis()));
        // The total field is relabelled "Kredit" for this kind.
        label_pos_gesamt.setText("Kredit ");
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setText("Betrag ");
        label_pos_preis.setVisible(true);
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_preis.setEnabled(true);
        pos_preis.setVisible(true);
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());

        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);

        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        button_pos_rabatt.setVisible(false);
        
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
        
    }

    /**
     * Opens a voucher sale that is already on the receipt. The second block, after the try, sets
     * the value-only layout that is finally shown.
     */
    @Override
    public void Korrektur_Gutschein_Verkauf(int PosNr) {
        ResultSet rs;
        // The row carries the voucher sale position of this receipt number and position number.
        rs = SQLUtilKasse.selectKorrekturGutscheinVerkauf(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            while (rs.next()) {
                // Loads the stored sale into Conn.Position.
                CKassenUtil.korrekturGutscheinVerkauf(Conn, rs, PosNr);
                pos_bezeichnung.setIcon(null);
                pos_bezeichnung.setText(Conn.Position.getBezeichnung());
                pos_preis.setEnabled(true);
                pos_anzahl.setEnabled(true);
            }
            MySQLConnection.CloseRecordset(rs);
            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_bezeichnung_eingabe.setVisible(false);
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            if (pos_anzahl.isEnabled()) {
                pos_anzahl.requestFocus();
            } else if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // These lines run after the block above and replace its layout: count and total are hidden
        // and only the value stays.
        pos_preis.setEnabled(true);
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);
        // The value field shows the stored voucher value again, as in Neuer_Gutscheinverkauf.
        label_pos_preis.setText("Wert ");
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        button_pos_rabatt.setVisible(false);
        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }
        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }

    }

    /**
     * Opens a service position that is already on the receipt and shows the subgroup picker of its
     * service group next to it.
     */
    @Override
    public void Korrektur_DL_Position(int PosNr) {
        // Stays true when no row is found, so the price stays editable then.
        boolean editable = true;
        ResultSet rs;
        rs = SQLUtilKasse.selectKorrekturDLPos(String.valueOf(Conn.getBelegNr()), String.valueOf(PosNr));
        try {
            while (rs.next()) {                
                // Some services forbid price changes. Their price field is locked, both here and
                // in pos_preisCaretUpdate.
                editable = !dl_data.isPreiskorrekturDeaktiviert(rs.getInt("dl_satznr"));
                CKassenUtil.korrekturDLPos(Conn, rs, PosNr);
                // The service group's icon, in theme colours, is shown next to the description.
                pos_bezeichnung.setIcon(themes.GetThemeColoredIcon(String.valueOf(rs.getInt("dlh_icon"))));
                pos_bezeichnung.setText(rs.getString("dl_bezeichnung"));
                // Whether the price can be edited follows the service setting read above.
                pos_preis.setEnabled(editable);
                pos_anzahl.setEnabled(rs.getBoolean("dl_anzahl"));
            }
            MySQLConnection.CloseRecordset(rs);

            pos_bezeichnung.setVisible(true);
            pos_bezeichnung_eingabe.setVisible(false);

            pos_anzahl.setText(FormatUtil.CSWert(Conn.Position.getAnzahl(), 2));
            // The Menge flag of the loaded position decides the quantity field in the end, not the
            // dl_anzahl value inside the loop.
            pos_anzahl.setEnabled(Conn.Position.getMenge());
            pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
            pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());

            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);
            // Shows the subgroups of the position's service group. Without a main operator this
            // prompts for one instead and changes nothing else.
            DL_Gruppe_ausgewaehlt(Conn.Position.getDLGSatzNr());
            if (pos_anzahl.isEnabled()) {
                pos_anzahl.requestFocus();
            } else if (pos_preis.isEnabled()) {
                pos_preis.requestFocus();
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        if (Conn.Position.getRabatt() != 0) {
            label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
            label_pos_restguthaben.setForeground(themes.label_background);
            label_pos_restguthaben.setBackground(themes.label_foreground);
            label_pos_restguthaben.setVisible(true);
        } else {
            label_pos_restguthaben.setText("");
            label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
            label_pos_restguthaben.setForeground(themes.label_foreground);
            label_pos_restguthaben.setBackground(themes.label_background);
            label_pos_restguthaben.setVisible(false);
        }

        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        label_pos_anzahl.setVisible(true);
        label_pos_gesamt.setVisible(true);
        label_pos_preis.setVisible(true);
        pos_anzahl.setVisible(true);
        pos_gesamt.setVisible(true);
        label_pos_anzahl.setText("Anzahl");
        label_pos_gesamt.setText("Gesamt ");
        label_pos_preis.setText("Preis ");
        button_pos_rabatt.setVisible(true);
        pos_preis.setVisible(true);
    }

    /**
     * Reloads the rows of the current receipt into Bon_Grid, then refreshes the customer figures.
     * Callers run Aufbau_Bon_Grid or Aufbau_Kassieren_Grid afterwards to set column widths and
     * renderers.
     */
    @Override
    public void Aufbau_Bon() {
        ResultSet bon_tab;
        bon_tab = SQLUtilKasse.selectAufbauBon(String.valueOf(Conn.getBelegNr()));

        try {
            // isBonAufgebaut is false before the first build and after Aufbau_Kassieren_Grid. A
            // fresh model is made then, and JTable.setModel with a new model rebuilds all columns
            // with default widths.
            if (!Conn.isBonAufgebaut) {
                Bon_Grid.setModel(Tablemodels.CSBonTableModel(bon_tab));
            } else {
                // Once the grid is set up, the current model goes to the two-argument
                // CSBonTableModel. When setModel gets the same instance back, JTable keeps its
                // columns, widths and renderers.
                Bon_Grid.setModel(Tablemodels.CSBonTableModel(bon_tab, (DefaultTableModel) Bon_Grid.getModel()));
            }
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        // The customer figures change with every receipt change (credit, credit balance, points),
        // so they are redrawn together with the bon.
        Aufbau_Kundenstatistik();

    }

    /**
     * Reloads the payment lines of the current receipt.
     */
    @Override
    public void Aufbau_Bon_Zahlarten() {
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
    }

    /**
     * Sets the grid up for the payment step: compact rows, no info, edit or delete buttons, and
     * the payment lines visible under the bon.
     */
    @Override
    public void Aufbau_Kassieren_Grid() {
        // Cleared so the next Aufbau_Bon builds a fresh model and the next Aufbau_Bon_Grid, for
        // example in kassieren_abbrechen, formats the entry layout again instead of returning
        // early.
        Conn.isBonAufgebaut = false;
        // Rows of 20 pixels fit more lines on the payment view, while entry mode uses 35 for the
        // touch buttons.
        Bon_Grid.setRowHeight(20);

        Bon_Grid.getColumnModel().getColumn(2).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(40);
        // Column 1 is 40 pixels wide only when employees are booked per position (AmaLma above 0).
        // Otherwise it is squeezed to zero width.
        if (CBasis.AmaLma > 0) {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(40);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(40);
        } else {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(0);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(0);
        }
        Bon_Grid.getColumnModel().getColumn(3).setMinWidth(50);
        Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(50);
        Bon_Grid.getColumnModel().getColumn(4).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(60);
        // Column 6, the info button in entry mode, shrinks to a 5-pixel strip.
        Bon_Grid.getColumnModel().getColumn(6).setMinWidth(5);
        Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(5);

        // Columns 7 and 8, the edit and delete buttons in entry mode, get zero width and plain
        // renderers, so no action button shows while payment is in progress.
        Bon_Grid.getColumnModel().getColumn(7).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(8).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSBonRenderer(2));
        // Columns 9 to 13 stay in the model as zero-width carriers, because Bon_GridMouseReleased
        // and Conn.Loesche_Position read their values.
        Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);

        // Renderer arguments 0, 1 and 2 are passed per column, the same way Aufbau_Bon_Grid passes
        // them.
        Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSBonRenderer(1));

        // Headers use CSHeaderRenderer with true as first argument and blank headers over the
        // narrow columns.
        Bon_Grid.getTableHeader().getColumnModel().getColumn(0).setHeaderRenderer(new CSHeaderRenderer(true, 0));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(1).setHeaderRenderer(new CSHeaderRenderer(true, 1));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(2).setHeaderRenderer(new CSHeaderRenderer(true, 1));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(3).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(4).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(5).setHeaderRenderer(new CSHeaderRenderer(true, 2));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(true));


        Bon_Grid.getTableHeader().getColumnModel().getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        Bon_Grid.getTableHeader().getColumnModel().getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(true));
        // Shows the payment lines under the bon. Aufbau_Bon_Grid hides them again.
        bonzahlarten.setVisible(true);
        // Removes the default editor of every column class, so a double click cannot open a cell
        // for editing. Clicks only reach Bon_GridMouseReleased.
        for (int c = 0; c < Bon_Grid.getColumnCount(); c++) {
            Class<?> col_class = Bon_Grid.getColumnClass(c);
            Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
        }
        Bon_Grid.revalidate();
        // Selects the last row, which is the most recent position.
        if (Bon_Grid.getRowCount() > 0) {
            TableUtil.setSelectedRow(Bon_Grid, Bon_Grid.getRowCount() - 1);
        }

    }

    /**
     * Sets the grid up for entering positions, with touch-sized rows and the info, edit and delete
     * buttons that Bon_GridMouseReleased handles. It only formats once per model, until
     * Aufbau_Kassieren_Grid clears the flag.
     */
    @Override
    public void Aufbau_Bon_Grid() {
        // Once formatted, the columns are kept as long as Aufbau_Bon reuses the model, so repeated
        // calls after each save cost nothing.
        if (Conn.isBonAufgebaut) {
            return;
        }
        // Set before formatting, so a call from inside the formatting cannot start it a second
        // time.
        Conn.isBonAufgebaut = true;
        // Rows of 35 pixels leave room for the touch buttons in columns 6 to 8.
        Bon_Grid.setRowHeight(35);
        Bon_Grid.getColumnModel().getColumn(2).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(2).setMaxWidth(40);

        if (CBasis.AmaLma > 0) {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(40);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(40);
        } else {
            Bon_Grid.getColumnModel().getColumn(1).setMinWidth(0);
            Bon_Grid.getColumnModel().getColumn(1).setMaxWidth(0);
        }

        Bon_Grid.getColumnModel().getColumn(3).setMinWidth(50);
        Bon_Grid.getColumnModel().getColumn(3).setMaxWidth(50);
        Bon_Grid.getColumnModel().getColumn(4).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(4).setMaxWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMinWidth(60);
        Bon_Grid.getColumnModel().getColumn(5).setMaxWidth(60);
        // Column 6 is the info button. Bon_GridMouseReleased opens the information dialog for
        // service rows when it is clicked.
        Bon_Grid.getColumnModel().getColumn(6).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(6).setMaxWidth(40);
        // Shows the info symbol for rows where an information dialog applies.
        Bon_Grid.getColumnModel().getColumn(6).setCellRenderer(new CSEditDLInfoBonRenderer());

        // Columns 7 (edit) and 8 (delete) are 40 pixels wide, each with its own button renderer,
        // matching cases 7 and 8 in Bon_GridMouseReleased.
        Bon_Grid.getColumnModel().getColumn(7).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(7).setMaxWidth(40);
        Bon_Grid.getColumnModel().getColumn(8).setMinWidth(40);
        Bon_Grid.getColumnModel().getColumn(8).setMaxWidth(40);
        Bon_Grid.getColumnModel().getColumn(7).setCellRenderer(new CSEditBonRenderer());
        Bon_Grid.getColumnModel().getColumn(8).setCellRenderer(new CSDeleteBonRenderer());
        // Columns 9 to 13 stay hidden but hold the position kind, package kind and numbers read on
        // click.
        Bon_Grid.getColumnModel().getColumn(9).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(9).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(10).setMaxWidth(0);


        Bon_Grid.getColumnModel().getColumn(11).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(11).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(12).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMinWidth(0);
        Bon_Grid.getColumnModel().getColumn(13).setMaxWidth(0);
        Bon_Grid.getColumnModel().getColumn(0).setCellRenderer(new CSBonRenderer(2));
        Bon_Grid.getColumnModel().getColumn(1).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(2).setCellRenderer(new CSBonRenderer(0));
        Bon_Grid.getColumnModel().getColumn(3).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(4).setCellRenderer(new CSBonRenderer(1));
        Bon_Grid.getColumnModel().getColumn(5).setCellRenderer(new CSBonRenderer(1));

        // Dark header background with white text for the entry view, against the theme headers of
        // the payment view.
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(0).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 0));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(1).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 1));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(2).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 1));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(3).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 2));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(4).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 2));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(5).setHeaderRenderer(
                        new CSHeaderRenderer(new Color(63, 62, 64), Color.WHITE,
                                false, 2));

        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(6).setHeaderRenderer(new CSHeaderBlankRenderer(new Color(63, 62, 64), Color.WHITE));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(7).setHeaderRenderer(new CSHeaderBlankRenderer(new Color(63, 62, 64), Color.WHITE));
        Bon_Grid.getTableHeader().getColumnModel()
                .getColumn(8).setHeaderRenderer(new CSHeaderBlankRenderer(new Color(63, 62, 64), Color.WHITE));

        // Payment lines are hidden while positions are entered.
        bonzahlarten.setVisible(false);
        // Removes the cell editors per column class, so clicks never start editing.
        for (int c = 0; c < Bon_Grid.getColumnCount(); c++) {
            Class<?> col_class = Bon_Grid.getColumnClass(c);
            Bon_Grid.setDefaultEditor(col_class, null);        // remove editor
        }
        Bon_Grid.revalidate();
        // Selects the last row, which is the most recent position.
        if (Bon_Grid.getRowCount() > 0) {
            TableUtil.setSelectedRow(Bon_Grid, Bon_Grid.getRowCount() - 1);
        }

    }

    /**
     * Recomputes the receipt total, tax lines and discount sum from the stored positions. Any
     * exception is logged and leaves the previous figures on screen.
     */
    public void Aufbau_BelegSumme() {
        try {
            // The sum comes from the stored positions, so it only includes positions that have
            // been saved.
            double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
            button_abkassieren.setTextStattIcon(FormatUtil.CSWaehrung(belegSumme));
            // ZAHLEN is only offered while the grid has rows. An empty receipt cannot go to
            // payment through this button.
            button_abkassieren.setVisible(Bon_Grid.getRowCount() > 0);
            Zahlbetrag.setText(FormatUtil.CSWaehrung(belegSumme));
            // Tax breakdown by rate for the current receipt.
            mwstlist.init_mwst(Conn.getBelegNr());
            // Discount total of the receipt, shown in the bon footer.
            double rabattWert = CKassenUtil.getBelegRabatt(String.valueOf(Conn.getBelegNr()));
            lbl_rabattsum.setText(FormatUtil.CSWaehrung(rabattWert));
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    public void Speicher_Ausgabe() {
    }

    /**
     * Checks and saves the position in Conn.Position, using the editor fields. On a failed check
     * it shows a message, focuses the faulty field and returns with nothing saved and the editor
     * still open. On success it refreshes bon, totals and the stored receipt.
     */
    public void Speicher_Position() {

        // Receipt number 0 means that no receipt exists yet, so a free number is drawn before the
        // position is written.
        if (Conn.getBelegNr() == 0) {
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        // Both numbers are read before any dialog, because show_InformationsDialog replaces the
        // information number on the position.
        int dlSatznr = Conn.Position.getDLSatznr();
        int dlInfoSatznr = Conn.Position.getDLInfoSatzNr();

        // The information dialog opens here only when the Rezeptur_popup setting is off.
        if (!CConfig.getGeschaeftConfigBoolean("Rezeptur_popup")) {
            // Only for single or package positions and never for walk-in customers, whose
            // information would belong to nobody.
            if ((Conn.Position.getPaketArt().equals("E") || (Conn.Position.getPaketArt().equals("P"))) && false == kunden_data.isLaufkunde(Conn.Kundendaten.getPersSatzNr())) {

                // A service linked to an information group opens the dialog, so recipe details are
                // captured with the position.
                int InfoGruppe = information_data.getDLInformationsgruppe(dlSatznr, false);
                if (InfoGruppe > 0) {
                    show_InformationsDialog(Conn.Kundendaten.getPersSatzNr(), dlInfoSatznr, dlSatznr, false);
                }
            }
        }
        // Single positions ("E") are checked by kind. Package heads ("P") and package
        // sub-positions ("U") follow further down.
        if (Conn.Position.getPaketArt().equals("E")) {
 
            // Compared in upper case, so a kind stored in other casing still finds its branch.
            switch (Conn.Position.getPosArt().toUpperCase()) {
                // Credit top-up: the amount must not be 0, and a negative entry is turned positive
                // in the field. Example: "-25,00" becomes 25.00.
                case "GUTHABEN+":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Betrag für das Guthaben ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // The sign is corrected in the field itself, so the value read below is
                    // positive.
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    break;

                // Card top-up: same rules as a credit top-up, plus the card number.
                case "CARD+":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Guthabenbetrag ein!", "Ungültiger Guthabenbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    // The number typed or scanned in Neues_CardGuthaben sits in the hidden card
                    // field and is copied when the position has none yet.
                    if (Conn.Position.getCard().isEmpty()) {
                        Conn.Position.setCard(pos_kartennummer.getText());
                    }
                    Conn.Position.setBezeichnung("Card Aufladung - " + Conn.Position.getCard());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    // Shows card number and current card value in the placeholder hint. After the
                    // save it is replaced by the HTML hint further down.
                    poshinweis.setText("Card Nr.: " + Conn.Position.getCard() + " (" + CKassenUtil.getCardwert(Conn.Position.getCard()) + ")");
                    break;
                // Voucher sale: value must not be 0 and is made positive.
                case "GUTSCHEIN+":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Gutscheinbetrag ein!", "Ungültiger Gutscheinbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    // The voucher number is drawn only when the position has none, so a corrected
                    // sale keeps its number.
                    if (Conn.Position.getGutscheinNr() == 0) {
                        Conn.Position.setGutscheinNr(CKassenUtil.getFreieGutscheinNr());
                    }
                    Conn.Position.setBezeichnung("Gutscheinverkauf Nr. " + Conn.Position.getGutscheinNr());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    poshinweis.setText("Gutschein Nr.: " + Conn.Position.getGutscheinNr());
                    break;
                // Voucher redemption: needs a voucher number in the count field, a non-zero
                // amount, and no more than the voucher value.
                case "GUTSCHEIN-": {
                    // An empty field or the number 0 means no voucher has been chosen yet.
                    if (pos_anzahl.getText().isEmpty() || Integer.parseInt(pos_anzahl.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Es wurde noch keine Gutscheinnummer eingegeben.\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültige Gutscheinnummer", JOptionPane.ERROR_MESSAGE);
                        if (pos_anzahl.isEnabled()) {
                            pos_anzahl.requestFocus();
                        }
                        return;
                    }
                    // The amount is always booked as negative. Example: typing 30 gives -30.00.
                    double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                    if (wert > 0) {
                        wert = wert * -1;
                    }
                    // Balance left after this redemption. Example: a balance of 50.00 and an
                    // amount of -60.00 leave -10.00, which is refused. -30.00 leaves 20.00, which
                    // is accepted.
                    double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // An amount of 0 is refused as well, so the check covers both too much and
                    // nothing.
                    if (wert == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // The voucher number is copied from the count field onto the position and into
                    // its description.
                    Conn.Position.setGutscheinNr(Integer.parseInt(pos_anzahl.getText()));
                    Conn.Position.setBezeichnung("Gutscheinverrechnung Nr. " + Conn.Position.getGutscheinNr());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(wert);
                    break;
                }
                // Card redemption: the same checks as voucher redemption against the card value in
                // the total field, but without a voucher number.
                case "CARD-": {
                    double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                    if (wert > 0) {
                        wert = wert * -1;
                    }
                    double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (wert == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // The card number comes from the hidden field filled in Neue_CardVerrechnung.
                    Conn.Position.setCard(pos_kartennummer.getText());
                    Conn.Position.setBezeichnung("Card Verrechnung -  " + Conn.Position.getCard());
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(wert);
                    break;
                }
                // Credit redemption: the amount is made negative and may not exceed the customer's
                // credit balance in the total field.
                case "GUTHABEN-": {
                    double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                    if (wert > 0) {
                        wert = wert * -1;
                    }
                    double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (wert == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(wert);
                    break;
                }
                // Credit settlement: amount non-zero, made positive, and at most the open credit
                // in the total field. Example: with 110.00 open, 120.00 is refused and 30.00 is
                // saved as 30.00.
                case "KREDIT-":
                    if (FormatUtil.CSDouble(pos_preis.getText()) == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Betrag ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (FormatUtil.CSDouble(pos_preis.getText()) < 0) {
                        pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_preis.getText()) * -1));
                    }
                    // The ceiling is the open credit in pos_gesamt, set by
                    // Korrektur_Kreditausgleich or by whatever opened the settlement.
                    if (FormatUtil.CSDouble(pos_preis.getText()) > FormatUtil.CSDouble(pos_gesamt.getText())) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Betrag ist ungültig!\n\nSie können maximal einen Betrag von " + pos_gesamt.getText() + " ausgleichen!\nBitte Geben Sie einen gültigen Betrag ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    break;
                // Point top-up: the field is rounded to whole points, then zero is refused and a
                // negative count is made positive.
                case "PUNKTE+": {
                    // Rounding turns "12,00" from the currency-formatted field into 12 points and
                    // 12.6 into 13.
                    int value = (int) Math.round(FormatUtil.CSDouble(pos_preis.getText()));
                    if (value == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte Geben Sie einen gültigen Wert für die Punkte ein!", "Ungültiger Betrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // Only the field is corrected here. The count saved below is the positive
                    // value.
                    if (value < 0) {
                        value = value * -1;
                        pos_preis.setText(String.valueOf(value));
                    }
                    Conn.Position.setBezeichnung("Punkte Aufladung - " + value);
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPunkte(value);
                    break;
                }
                // Point redemption: the field is read as a plain integer, made negative and
                // checked against the points in the total field.
                case "PUNKTE-": {
                    // The field is parsed as a whole number, which is why Neue_Punkteverrechnung
                    // fills it with "0" and not a currency-formatted value.
                    int value = Integer.parseInt(pos_preis.getText());
                    if (value > 0) {
                        value = value * -1;
                    }
                    // Points left after redeeming. Example: 120 points and an entry of 50 give -50
                    // and leave 70.
                    double restwert = Integer.parseInt(pos_gesamt.getText()) + value;
                    if (restwert < 0) {
                        JOptionPane.showMessageDialog(this, "Der eingegebene Verrechnungsbetrag ist ungültig!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    if (value == 0) {
                        JOptionPane.showMessageDialog(this, "Bitte geben Sie einen gültigen Verrechnungsbetrag ein!\nSie können maximal " + pos_gesamt.getText() + " verrechnen!\n\nBitte überprüfen Sie Ihre Eingabe!", "Ungültiger Verrechnungsbetrag", JOptionPane.ERROR_MESSAGE);
                        if (pos_preis.isEnabled()) {
                            pos_preis.requestFocus();
                        }
                        return;
                    }
                    // The description shows the redeemed points as a positive number, while the
                    // position stores them as negative.
                    Conn.Position.setBezeichnung("Punkte Verrechnung -  " + value * -1);
                    Conn.Position.setAnzahl(1.0);
                    Conn.Position.setPunkte(value);
                    break;
                }
                // Services and articles take quantity and price from the editor as typed.
                default:
                    Conn.Position.setAnzahl(FormatUtil.CSDouble(pos_anzahl.getText()));
                    Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
                    break;
            }

            // The receipt number is set on the position just before writing, because it may have
            // been drawn at the top of this method.
            Conn.Position.setBelegNr(Conn.getBelegNr());
            Conn.Position.savePosition();

            String POS = Conn.Position.getPosArt();
            // After a card top-up, the hint shows card number and new card value. The position has
            // just been saved, so the value includes this top-up.
            if (POS.equalsIgnoreCase("CARD+")) {
                poshinweis.setText("<html><CENTER>Card Nr.: " + Conn.Position.getCard() + "<br><br>Guthaben: " + FormatUtil.CSWaehrung(CKassenUtil.getCardwert(Conn.Position.getCard())));
            }
            // Clears the position once it is written, so no later click can save it a second time.
            Conn.Position.resetPosition();
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
        } else if (Conn.Position.getPaketArt().equals("U")) {
            // Package sub-position: saves quantity and price as entered, then recalculates the
            // package head from its sub-positions.
            Conn.Position.setBelegNr(Conn.getBelegNr());
            Conn.Position.setAnzahl(FormatUtil.CSDouble(pos_anzahl.getText()));
            Conn.Position.setPreis(FormatUtil.CSDouble(pos_preis.getText()));
            Conn.Position.savePosition();
            // A failure of the package recalculation is only logged. The sub-position stays saved.
            try {
                CKassenUtil.PaketPreisUpdate(Conn.getBelegNr(), Conn.Position.getPaketNr());
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            Conn.Position.resetPosition();
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
        } else if (Conn.Position.getPaketArt().equals("P")) {
            // Package head: the chosen count and price go to ErstellePaketPositionen, which writes
            // the package positions itself.
            Double anzahl = FormatUtil.CSDouble(pos_anzahl.getText());
            Double preis = FormatUtil.CSDouble(pos_preis.getText());
            // No resetPosition here, unlike the other two branches.
            CKassenUtil.ErstellePaketPositionen(Conn, anzahl, preis);
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
        }
        // Runs for every package kind, including kinds that saved nothing, so bon and totals
        // always reflect the stored state.
        sonst_auswahl.setVisible(false);
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        // The receipt itself is stored after its positions, so its totals match the positions just
        // written.
        Conn.Speicher_Beleg();
        // Reports the changed receipt through CTransactionUtil under the kind "KASSE".
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
    }

    /**
     * Opens the amount entry for one payment kind, prefilled with what is still open. A receipt
     * can only take a limited number of payment kinds, and the user is offered to start the
     * payments over when the limit is reached.
     */
    @Override
    public void Neue_ZA_Position(int za_SatzNr)
        {

        // Prüfung, ob die maximale Anzahl von Zahlarten erreicht wurde.
        if (bonzahlarten.isMaxZahlarten())
            {
            // At the limit, the amount entry is closed first, whatever happens next.
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            // Nothing left to pay: the user only learns about the limit, and no payment is reset.
            if (!(bonzahlarten.getRestwert() > 0.00D))
                {
                JOptionPane.showMessageDialog(null, "Es können maximal 5 Zahlarten für einen Beleg erfasst werden", "Maximale Anzahl von Zahlarten wurde erreicht", JOptionPane.ERROR_MESSAGE);
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(true);
                return;
                }

            // Abfrage, ob vorhandene Zahlungen zurückgesetzt werden sollen
            int z = JOptionPane.showConfirmDialog(null, "Es können maximal 5 Zahlarten für einen Beleg erfasst werden\n\nMöchten Sie die bereits erfassten Zahlarten zurücksetzen?", "Maximale Anzahl von Zahlarten wurde erreicht", JOptionPane.YES_NO_OPTION, JOptionPane.ERROR_MESSAGE);
            // No, or closing the dialog, keeps the payments already entered and stops here.
            if (z != JOptionPane.YES_OPTION)
                {
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(true);
                return;
                }

            // Erfassung löschen
            CKassenUtil.Reset_Zahlarten(Conn.getBelegNr());
            // After the reset the amount entry is reopened for the new kind.
            panel_poszahlart.setVisible(true);
            panel_poseingabe_leer.setVisible(false);
            }

        // Hides the checkout panel in case the receipt was already fully paid, and shows the
        // amount entry.
        panel_poskassieren.setVisible(false);
        panel_poszahlart.setVisible(true);

        // The payment line is bound to this receipt and payment kind. The kind is read right after
        // the number is set, and the account of the kind is then looked up in the Zahlarten table
        // and parsed as an int.
        Conn.ZA_Position.setZa_belegnr(Conn.getBelegNr());
        Conn.ZA_Position.setZa_satznr(za_SatzNr);

        // Beschreibung zu Zahlarten
        switch (Conn.ZA_Position.getZa_art())
            {
            // Each kind gets an explanation. Other kinds leave the text of the previous payment
            // kind.
            case "Bar" ->
                pos_za_hinweis.setText("Die Erfassung dieser Position führt zur Veränderung des Kassenbestandes.");
            case "Unbar" ->
                pos_za_hinweis.setText("Bei dieser Zahlart handelt es sich um eine unbare Zahlung, die den Kassenbestand nicht beeinträchtigt.");
            case "Kredit" ->
                pos_za_hinweis.setText("Die Erfassung dieser Zahlart gewährt dem Kunden einen Kredit.\nDer Betrag wird dem Kunden hinterlegt und kann zu einem späteren Zeitpunkt abgerechnet werden!");
            case "Anderer" ->
                pos_za_hinweis.setText("Diese Zahlart wird verwendet, wenn ein anderer Kunde diesen Kassiervorgang mitübernimmt.\n\nBeispiel: Eine Mutter bezahlt den Kassiervorgang ihrer Tochter mit. ");
            }

        // Kontonummer ermitteln und schreiben
        Conn.ZA_Position.setZa_konto(Integer.parseInt(Tablemodels.lese_Tabellenfeld("Zahlarten", "za_konto", "za_satznr", za_SatzNr)));
        // The amount starts at the open balance, so Enter alone pays the rest with this kind.
        // Example: receipt 80.00 with 50.00 already paid prefills 30.00.
        pos_za_betrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRestwert()));
        pos_za_betrag.requestFocus();
        }

    /**
     * Saves the current payment line with the amount typed. Afterwards it shows either the next
     * amount entry or, once nothing is open, the checkout panel. The confirm button of this frame
     * uses Conn.Speicher_Zahlart instead.
     */
    @Override
    public void Speicher_Zahlart()
        {
        // The amount comes from the field as typed. It is not checked against the open balance, so
        // paying more results in change.
        Conn.ZA_Position.setZa_betrag(FormatUtil.CSDouble(pos_za_betrag.getText()));
        switch (Conn.ZA_Position.getZa_art())
            {
            // Payment on credit first books a credit for the customer, then redraws bon and totals
            // in payment layout before the payment line is written.
            case "Kredit" ->
                {
                // Creates the credit for the amount of this payment.
                Conn.Neuer_Kredit(Conn.ZA_Position.getZa_betrag());
                this.Aufbau_Bon();
                Aufbau_Kassieren_Grid();
                Aufbau_BelegSumme();
                // The payment line is written after the credit, in the same order as in this
                // branch.
                Conn.ZA_Position.save_Zahlung();
                }
            // Every other kind only writes the payment line.
            default ->
                {
                Conn.ZA_Position.save_Zahlung();
                }
            }
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);

        // Reloads the payment lines, so the open balance below includes the payment just saved.
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
        // Overpaid: shows the change as a positive amount and switches to checkout. Example: 80.00
        // due and 100.00 paid cash show a change of 20.00.
        if (bonzahlarten.getRestwert() < 0.00D)
            {
            pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag() * -1.00D));
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(false);
            panel_poskassieren.setVisible(true);
            }
        else if (bonzahlarten.getRestwert() == 0.00D)
            {
            // Exactly paid: change 0 and checkout. Any amount still open leaves the placeholder,
            // so another payment kind can be chosen.
            pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(0.00D));
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(false);
            panel_poskassieren.setVisible(true);
            }
        }

    /**
     * Sets up the redemption of a customer's credit balance, prefilled with what the receipt can
     * absorb. Without a credit balance it refuses and closes the editor.
     */
    @Override
    public void Neue_Guthabenverrechnung()
        {
        // Wenn keine Belegnummer vorhanden ist, Neue erzeugen
        if (Conn.getBelegNr() == 0)
            {
            // Receipt number 0 means that no receipt exists yet, and calcBelegSumme below needs a
            // real one.
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
            }

        // Starts from an empty position, so nothing from an earlier entry remains.
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("GUTHABEN-");
        Conn.Position.setBezeichnung("Guthaben verrechnen");
        Conn.Position.setAnzahl(1.00D);
        Conn.Position.setPreis(0.00D);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        // Booked on the credit settlement account with the tax rate configured for credit.
        Conn.Position.setKonto(CBasis.Konto_Guthabenverrechnung);
        Conn.Position.setMwst(CBasis.Mwst_Guthaben);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");

        // Credit balance of the customer of this receipt.
        double Restwert = kunden_data.getGuthabensumme(Conn.getSatzNr_Kunde());
        // Only a positive balance can be redeemed.
        if (Restwert > 0.00D)
            {
            pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));

            // Wenn die Belegsumme kleiner als das Guthaben ist, wird die Belegsumme verrechnet, sonst das ganze Guthaben.
            double beleg_summe = CKassenUtil.calcBelegSumme(Conn.getBelegNr());

            // The amount offered is the smaller of balance and receipt total, as a negative
            // number. Example: balance 40.00 and receipt 25.00 give -25.00. Balance 40.00 and
            // receipt 60.00 give -40.00.
            if (beleg_summe >= Restwert)
                {
                pos_preis.setText(FormatUtil.CSWaehrung((FormatUtil.CSDouble(Double.valueOf(Restwert))) * -1.00D));
                }
            else if (beleg_summe < Restwert)
                {
                pos_preis.setText(FormatUtil.CSWaehrung((FormatUtil.CSDouble(Double.valueOf(beleg_summe))) * -1.00D));
                }
            // The amount stays editable, so staff can redeem less than offered. Speicher_Position
            // caps it at the balance.
            pos_preis.setEnabled(true);

            // Anzahl
            pos_anzahl.setVisible(false);
            pos_anzahl.setEnabled(false);
            label_pos_anzahl.setVisible(false);
            // Gesamtpreis
            pos_gesamt.setVisible(true);
            label_pos_gesamt.setText("Guthaben ");
            label_pos_gesamt.setVisible(true);
            // Preis
            label_pos_preis.setText("Betrag ");
            label_pos_preis.setVisible(true);
            pos_preis.setEnabled(true);
            pos_preis.setVisible(true);
            // Verkäufer
            pos_ama.setText(Conn.Position.getAma_Bez());
            pos_lma.setText(Conn.Position.getLma_Bez());
            // Positionseingabe anzeigen
            panel_poseingabe_leer.setVisible(false);
            panel_poseingabe.setVisible(true);

            // Kartennummer
            label_pos_kartennummer.setVisible(false);
            pos_kartennummer.setVisible(false);

            // Rabatt
            button_pos_rabatt.setVisible(false);

            if (Conn.Position.getRabatt() != 0)
                {
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.CENTER);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
                }
            else
                {
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
                }

            // Fokus setzen.
            if (pos_preis.isEnabled())
                {
                pos_preis.requestFocus();
                }
            }
        else
            {
            // Without a credit balance nothing is prepared and the editor is closed again.
            JOptionPane.showMessageDialog(this, "Für diesen Kunden kann kein Guthaben verrechnet werden, da kein Guthaben mehr vorhanden ist!", "Guthabenverrechnung nicht möglich!", JOptionPane.ERROR_MESSAGE);
            panel_poseingabe.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            }
        }

    /**
     * Settles the payment of another family member's receipt on this one. UEB_Beleg and Pos name
     * the payment line on the other receipt. Afterwards the payment view is rebuilt, and the
     * normal payment kinds return once no family member is left open.
     */
    @Override
    public void Neuer_Familienzahlungsausgleich(int UEB_Beleg, String Kundenbez, double betrag, int Pos)
        {
        try
            {
            // Creates the position on this receipt with the amount taken over and the family
            // member's name.
            CKassenUtil.neuerFamilienzahlungsausgleichConn(Conn, Kundenbez, betrag, UEB_Beleg);

            // Marks the other receipt's payment line with this receipt as the family payer.
            Connection con = MySQLConnection.getInstance();
            // Limited to the current client and shop and to exactly one payment line (receipt and
            // position), so only the line that was picked is marked.
            PreparedStatement ps = con.prepareStatement("Update belegzahlung set bz_famzahlerbelegnr = ? Where anwid = ? and gesch = ? and bz_belegnr = ? and bz_pos = ?");
            ps.setInt(1, Conn.getBelegNr());
            ps.setInt(2, CBasis.anwid);
            ps.setInt(3, CBasis.gesch);
            ps.setInt(4, UEB_Beleg);
            ps.setInt(5, Pos);
            ps.execute();
            ps.close();

            System.out.println("UPDATE fambeleg=" + Conn.getBelegNr() + " WHERE belegnr=" + UEB_Beleg + " AND pos=" + Pos);

            // Zahlungsarten neu aufbauen
            za_auswahl.init_Familienkassierungen();

            // Redraws bon and totals in payment layout, because the new position changes what is
            // due.
            this.Aufbau_Bon();
            Aufbau_Kassieren_Grid();
            Aufbau_BelegSumme();

            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);

            // Reloads the payments. When nothing is open any more, checkout opens right away.
            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            if (bonzahlarten.getRestwert() <= 0.00D)
                {
                pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag() * -1.00D));
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(false);
                panel_poskassieren.setVisible(true);
                }
            }
        catch (SQLException ex)
            {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        // Wenn kein offenes Familienmitglied mehr vorhanden ist, Zahlarten auswählen aufrufen
        if (!CKassenUtil.isOffenesFamilienmitgliedVorhanden())
            {
            // No open family member left: the picker goes back to the normal payment kinds.
            za_auswahl.init_Zahlarten();
            poshinweis.setText("Bitte wählen Sie eine Zahlart aus!");
            za_auswahl.setVisible(true);
            panel_poseingabe.setVisible(false);
            }
        }

    /**
     * Abkassieren des Beleges.
     */
    @Override
    public boolean Beleg_Abkassieren()
        {
        // Any exception while booking is logged and shown as a receipt error, and false is
        // returned.
        try
            {
            // The wait cursor is set here and reset in finally, so it never stays after an error.
            UIUtil.setWaitCursor(this, true);
            // The change due is passed along, so the booking can record what was paid back.
            double rBetrag = bonzahlarten.getRueckerstattungsbetrag();
            // Hands the receipt and the change amount to Conn for final booking.
            boolean ok = Conn.Beleg_Abkassieren(rBetrag);
            // When Conn refuses, the payment step is undone (payments reset, receipt unlocked) and
            // false tells the caller not to print.
            if (!ok)
                {
                kassieren_abbrechen();
                return false;
                }
            }
        catch (Exception ex)
            {
            //Fehler
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
            // Shows the error to the user.
            UIUtil.showBelegErrorMsg(ex);
            return false;
            }
        finally
            {
            // Runs on every path, including the early return and the exception.
            UIUtil.setWaitCursor(this, false);
            }

        // Runs only after a successful booking.
        CKassenUtil.TerminAbfrage();

        return true;
        }

    /**
     * Reloads the list of services whose information is still incomplete.
     */
    @Override
    public void initUnvollstaendigeDLInformationen()
        {
        infouebersicht.initUnvollstaendigeDLInformationen();
        }

    /**
     * Shows the services of one subgroup and clears any position in the editor, so a half-finished
     * entry is dropped when another subgroup is picked.
     */
    @Override
    public void DLU_ausgewaehlt(int DLU)
        {
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_artikelauswahl.setVisible(false);
        panel_gutscheinauswahl.setVisible(false);
        panel_mitarbeiter.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_kundenauswahl.setVisible(false);

        // Starts from an empty position.
        Conn.Position.resetPosition();
        panel_poseingabe_leer.setVisible(true);
        panel_poseingabe.setVisible(false);
        DLG_Auswahl.setVisible(false);
        DL_Auswahl.setVisible(true);
        // Only DL_Auswahl stays visible, showing the services of the subgroup.
        DL_Auswahl.initDL(DLU);
        }

    /**
     * Shows the subgroups of a service group. This needs a main operator, because services are
     * booked on that person.
     */
    @Override
    public void DL_Gruppe_ausgewaehlt(int DLG)
        {
        // Without a main operator the user is told and the staff list opens instead.
        if (Conn.Hauptbediener.getPersSatzNr() == 0)
            {
            hauptbedienerMeldung();
            return;
            }

        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_artikelauswahl.setVisible(false);
        panel_gutscheinauswahl.setVisible(false);
        panel_mitarbeiter.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_kundenauswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        // Shows the subgroups of the group in the shared picker.
        DL_Auswahl.init_Dienstleistungsuntergruppen(DLG);
        DL_Auswahl.setVisible(true);
        }

    /**
     * Opens the service selection without forcing the list of last services.
     */
    @Override
    public void HDL_ausgewaehlt()
        {
        HDL_ausgewaehlt(false);
        }

    /**
     * Shows the service selection for the current main operator. For normal customers it starts
     * with their last services. Group customers get the subgroups of the Herren or Damen group,
     * unless initLetztBed forces the last services.
     */
    @Override
    public void HDL_ausgewaehlt(boolean initLetztBed)
        {
        // Without a main operator the user is told and the staff list opens instead.
        if (Conn.Hauptbediener.getPersSatzNr() == 0)
            {
            hauptbedienerMeldung();
            return;
            }

        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        // Photo and button show the main operator, and the button icon turns into the operator
        // switch.
        mitarbeiterfoto.initMitarbeiter(Conn.Hauptbediener.getPersSatzNr());
        button_mitarbeiterauswahl.setPerson(Conn.Hauptbediener.getPersSatzNr());
        button_mitarbeiterauswahl.setIconName("ICO_BEDIENERTAUSCH");
        // With this set, button_savepositionMouseReleased goes back to this list after each save,
        // not to the groups.
        Conn.Zeige_oft_kassiert = true;

        // Closes the panels for revenue, parking and staff, and opens the editor.
        panel_umsatztacho.setVisible(false);
        panel_parkplatz.setVisible(false);
        panel_mitarbeiter.setVisible(false);

        panel_erfassen.setVisible(true);

        button_kassabbruch.setVisible(true);

        // Kunden ausschließen, die Sammelkunden sind.

        boolean sammel = (kunden_data.isSammelkunde(Conn.getSatzNr_Kunde()));

        // Last services are loaded for normal customers, and for group customers only when asked
        // for.
        if (!sammel || initLetztBed)
            {
            // Bedienungen, die nicht Sammelkunde sind, werden direkt gezeigt.
            DL_Auswahl.init_LetzteBedienungen(Conn.getSatzNr_Kunde());
            }

        // Service group that is shown when no last services are listed.
        int dlgSatzNr;

        // The customer's salutation picks the group: "Herr" leads to the Herren group, and
        // anything else, including an empty value, to the Damen group.
        String G = kunden_data.getGeschlecht(Conn.getSatzNr_Kunde());
        if (G.equals("Herr"))
            {
            dlgSatzNr = CBasis.DLG_SatzNr_Herren;
            }
        else
            {
            dlgSatzNr = CBasis.DLG_SatzNr_Damen;
            }

        // Subgroups are shown when the last-services list came back empty or was skipped for a
        // group customer. Example: a "Herr" customer without earlier services sees the Herren
        // subgroups.
        if (DL_Auswahl.isKeineEintraege || (sammel && !initLetztBed))
            {
            DL_Auswahl.init_Dienstleistungsuntergruppen(dlgSatzNr);
            DL_Auswahl.setVisible(true);
            DLG_Auswahl.setVisible(false);
            }
        else
            {
            // Otherwise the list of last services loaded above stays visible.
            DLG_Auswahl.setVisible(false);
            DL_Auswahl.setVisible(true);
            }
        }

    @Override
    public void init_Kassenbestand()
        {
        }

    /**
     * Shows the information dialog for one customer, information record and service. The
     * information number chosen in it is stored on the current position, which Speicher_Position
     * then saves.
     */
    @Override
    public void show_InformationsDialog(int persSatznr, int infoSatznr, int dlSatznr, boolean reload)
        {
        // Modal, so setVisible blocks until the dialog closes and the number read below is final.
        csInformationDialog2 infodialog = new csInformationDialog2(null, true);
        infodialog.init(persSatznr, infoSatznr, dlSatznr);
        infodialog.setVisible(true);
        // Copies the information number chosen in the dialog onto the current position.
        Conn.Position.setDLInfoSatzNr(infodialog.getInfoSatznr());
        // reload refreshes the list of incomplete information, for callers that edit an entry from
        // that list.
        if (reload)
            {
            infouebersicht.initUnvollstaendigeDLInformationen();
            }
        // Reports the receipt through CTransactionUtil, even when no position was changed.
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
        }

    /**
     * Redraws the customer figures in the middle column: credit sum, credit balance and points.
     */
    @Override
    public void Aufbau_Kundenstatistik()
        {
        double gut;
        double op;
        int punktestand;
        int perssatznr = Conn.getSatzNr_Kunde();

        // Kredit

        op = kunden_data.getKreditsumme(perssatznr);
        // A positive credit sum is labelled as credit in the customer's favour. Zero and negative
        // values are shown as a credit sum.
        if (op > 0.00D)
            {
            label_kreditbezeichnung.setText("Kreditguthaben:");
            }
        else
            {
            label_kreditbezeichnung.setText("Kreditsumme:");
            }
        label_kreditsumme.setText(FormatUtil.CSWaehrung(op));

        panel_statistik.setVisible(true);
        kundenfoto.setVisible(true);

        // Guthaben

        gut = kunden_data.getGuthabensumme(perssatznr);

        // A credit balance of zero or more is labelled "Guthaben", and a negative one "Rückstand".
        if (gut >= 0.00D)
            {
            label_guthabenbezeichnung.setText("Guthaben:");
            }
        else
            {
            label_guthabenbezeichnung.setText("Rückstand:");
            }
        label_guthabensumme.setText(FormatUtil.CSWaehrung(gut));

        panel_statistik.setVisible(true);
        kundenfoto.setVisible(true);

        // Punktestand anzeigen
        punktestand = kunden_data.getPunkteSumme(perssatznr);
        // Points are shown as a plain whole number, which is the form pos_preisCaretUpdate reads
        // back for the point preview.
        this.punktestand.setText(String.valueOf(punktestand));
        }

    /**
     * Sets or changes the main operator of the sale. Positions on the receipt that were booked on
     * the old operator move to the new one. The method may offer to make the new operator the
     * regular one, then opens the service selection and, for an appointment, copies its services
     * once.
     */
    @Override
    public void Hauptbediener_ausgewaehlt(int satzNr) {
        // überprüfen ob sich der Hauptbediener verändert hat
        int satzNr_alt = Conn.getSatzNr_Hauptbediener();
        // 0 means no main operator yet, and then there is nothing to move.
        if (satzNr_alt != 0) {
            // A real change of person: the operator history numbers before and after the switch
            // are needed for the update below.
            if (satzNr_alt != satzNr) {
                // Hauptbediener hat sich verändert --> nun sind die Arthistorien zu überprüfen
                int AHHNR = Conn.Hauptbediener.getHistorienSatzNr();
                // AHHNR is read before and NHHNR after this call, so together they map the old
                // history number to the new one.
                Conn.setSatzNr_Hauptbediener(satzNr);
                // History number of the new operator.
                int NHHNR = Conn.Hauptbediener.getHistorienSatzNr();
                int BelegNr = Conn.getBelegNr();
                // Moves every position of this receipt that carried the old operator's history
                // number as executing employee, within the current client and shop.
                String sql = "Update belegposition set "
                        + "bp_h_ama = " + NHHNR + " "
                        + "Where anwid = " + CBasis.anwid + " "
                        + "and gesch = " + CBasis.gesch + " "
                        + "and bp_belegnr = " + BelegNr + " "
                        + "and bp_h_ama = " + AHHNR;
                // Runs the update built above.
                csdb.ExecuteSQL(sql);
            } else {
                // gleicher Bediener, nur Bediensatznummer wird gesetzt
                Conn.setSatzNr_Hauptbediener(satzNr);
            }
        } else {
            // es wurde noch kein Hauptbediener gebucht Bediensatznummer wird gesetzt
            Conn.setSatzNr_Hauptbediener(satzNr);
        }
        // Walk-in customers never get a regular operator.
        boolean laufkunde = kunden_data.isLaufkunde(Conn.Kundendaten.getPersSatzNr());
        // Asks only when the new operator is not already the regular one and has now served this
        // customer often enough in a row, by the threshold CBasis.Stammbedienerwechsel.
        if (satzNr != Conn.Kundendaten.getStammbediener() && !laufkunde && kunden_data.isHauptbedienerWechselErreicht(satzNr, Conn.Kundendaten.getPersSatzNr())) {
            // Threshold für Stammbediener wurde erreicht
            int Antwort = JOptionPane.showConfirmDialog(null, "Dieser Kunden wurde bereits mehr als " + CBasis.Stammbedienerwechsel + " mal in Folge von " + Conn.Hauptbediener.getNamensstringOhneNummer() + " bedient.\n\nMöchten Sie " + Conn.Hauptbediener.getNamensstringOhneNummer() + " jetzt als neuen Stammbediener festlegen?", "Neuen Stammbediener festlegen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
            // 0 is JOptionPane.YES_OPTION: the new operator is saved as regular operator and
            // loaded into Conn.
            if (Antwort == 0) {
                kunden_data.save_stammbediener(Conn.Kundendaten.getPersSatzNr(), satzNr);
                Conn.Stammbediener.init(satzNr);
            }
        }
        // Bei gewährtem Kredit wird aktueller Hauptbediener als Hauptbediener gesetzt
        Conn.SetzeHauptbedienerBeiGewaehrtemKredit();

        // Infos im Bondetail als auch im Kopf entsprechend mitführen
        Aufbau_Bon();
        // The bon shows the operator, so it is rebuilt after the change.
        Aufbau_Bon_Grid();
        // Closes the staff list and shows the new operator in photo and button.
        ma_auswahl.setVisible(false);
        mitarbeiterfoto.initMitarbeiter(satzNr);
        button_mitarbeiterauswahl.setPerson(satzNr);
        // Opens the service selection for the new operator.
        HDL_ausgewaehlt();
        // For an appointment whose services have not been copied yet, they are taken over now. The
        // flag keeps a second operator change from copying them again.
        if (terminGoDate != null && !termingoDLUebernommen) {
            // Takes the first row of the appointment table as the appointment to copy.
            DateModel date = (DateModel) terminGoDateTable.getValue(0);
            // The result of TerminGoDLUebernahme becomes the flag, so a failed copy can be tried
            // again on the next operator change.
            termingoDLUebernommen = CKassenUtil.TerminGoDLUebernahme(this, date);
        }
    }

    /**
     * Loads a customer into the sale. It finds or creates the receipt, picks the main operator
     * (from the appointment, the open receipt, or the regular operator, provided that person is
     * present) and adds any open credit to a new receipt. Walk-in customers go straight to
     * choosing a main operator.
     */
    @Override
    public void Kunde_ausgewaehlt(int satzNr) {
        // Read before any receipt is assigned below: only a receipt that is new in this call gets
        // the open credit added at the end.
        boolean pruefe_op = (Conn.getBelegNr() == 0);
        // Customer data must be loaded first, because regular operator, discounts and walk-in
        // status are read from it further down.
        Conn.Kundendaten.init(satzNr);
        Privalix.LOGGER.info("Kassenerfassung: Kundendaten wurden initialisiert");
        kundenfoto.initKunde(satzNr);
        Privalix.LOGGER.info("Kassenerfassung: Kundenfoto wurde gelesen");
        // The customer's price basis is passed to the article list, so article prices follow it.
        int pb = kunden_data.getArtikelPreisbasis(satzNr);
        artikelliste.setPreisbasis(pb);
        int punkte = kunden_data.getPunkteSumme(satzNr);
        punktestand.setText(String.valueOf(punkte));
        // Employee of the active appointment, or 0 when there is none.
        int dateMASatznr = 0;

        // Update der TerminGo-Daten
        if (TerminGoUtil.terminGoActive() && terminGoDate != null) {
            // The appointment's employee becomes the main operator of a new receipt further down.
            dateMASatznr = CKassenUtil.getMASatznrFromDate(terminGoDate);

            // Kundenreferenz in TerminGo aktualisieren
            int cusID = terminGoDate.getCustomerId();
            // Internal customer number linked to the appointment's customer.
            Integer kdSatzNr = TerminGoCustomerUtil.getCustomerIntID(cusID);
            // Missing or unknown links are replaced by this customer. A failure is logged and
            // shown but does not stop the sale.
            if (kdSatzNr == 0 || !kunden_data.kdExists(kdSatzNr.toString())) {
                try {
                    TerminGoCustomerUtil.replaceCustomerIntId(terminGoDate.getCustomerId(), satzNr);
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Update von Kunde!", ex);
                    TerminGoUtil.showErrorMessage(ex);
                }
            }
        }

        // Walk-in customers have no history, so the last-visit date stays as dashes.
        boolean laufkunde = kunden_data.isLaufkunde(satzNr);
        label_lbesuch.setText("--.--.----");
        if (laufkunde) {
            Privalix.LOGGER.info("Kassenerfassung: Es handelt sich um einen Laufkunden");
            // New walk-in receipt: no main operator yet, the receipt is stored as a group receipt,
            // and the staff list opens.
            if (Conn.getBelegNr() == 0) {
                Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
                // A walk-in customer's main operator is always chosen by hand, never preset.
                Conn.Hauptbediener.init(0);
                button_mitarbeiterauswahl.setBezeichnungUnten("<html><center>Hauptbediener<br>auswählen");
                button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
                // Stores the receipt as a group receipt, then reports it through CTransactionUtil.
                Conn.SpeicherSammel_Beleg();
                CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());

                sonst_auswahl.setVisible(false);
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                panel_parkplatz.setVisible(false);
                panel_unvollstaendigerezepturen.setVisible(false);
                panel_mitarbeiter.setVisible(true);
                // Opens the list for choosing the main operator.
                ma_auswahl.init_Mitarbeiter(true, "HAUPT");
                ma_auswahl.setVisible(true);
            } else {
                // Existing walk-in receipt: no regular operator, and the main operator is read
                // back from the receipt.
                Conn.Stammbediener.init(0);
                // Operator stored on the open receipt.
                Conn.Hauptbediener.init(mitarbeiter_data.getHauptbedienerFromBeleg(Conn.getBelegNr()));
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                HDL_ausgewaehlt();
            }
        } else {
            Privalix.LOGGER.info("Kassenerfassung: Es ist kein Laufkunde");
            // Normal customers show their last visit date.
            label_lbesuch.setText(kunden_data.getLetztbesuchsdatum(satzNr));
            // Looks for an open receipt of this customer on the capture date, so choosing the
            // customer again continues that receipt instead of starting a second one.
            int bnr = CKassenUtil.getBelegNrFromKunde(satzNr, CBasis.erfassungsdatum, "Kassenerfassung");
            // The regular operator is loaded first, because a new receipt below may take it as
            // main operator.
            Conn.Stammbediener.init(Conn.Kundendaten.getStammbediener());
            // An open receipt is continued with its stored main operator.
            if (bnr != 0) {
                Privalix.LOGGER.info("Kassenerfassung: Es liegt bereits ein offener Beleg für diesen Kunden vor");
                Conn.setBelegNr(bnr);
                Conn.Hauptbediener.init(mitarbeiter_data.getHauptbedienerFromBeleg(bnr));
                Privalix.LOGGER.info("Kassenerfassung: Hauptbediener wurde ausgelesen");
            } else {
                Privalix.LOGGER.info("Kassenerfassung: Es liegt kein offener Beleg für diesen Kunden vor");
                // Otherwise a new receipt is created.
                Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));

                // HBed bei termingo direkt aktualisieren
                if (dateMASatznr != 0) {
                    // With an appointment, its employee becomes the main operator.
                    Conn.Hauptbediener.init(dateMASatznr);
                } else {
                    // Otherwise the regular operator. A negative regular-operator number clears
                    // both operators.
                    int SB = Conn.Kundendaten.getStammbediener();
                    if (SB < 0) {
                        Conn.Hauptbediener.init(0);
                        Conn.Stammbediener.init(0);
                    } else {
                        Conn.Hauptbediener.init(Conn.Kundendaten.getStammbediener());
                    }
                }
                // Stores the new receipt and reports it through CTransactionUtil.
                Conn.Speicher_Beleg();
                CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
            }
            panel_statistik.setVisible(true);
            kundenfoto.setVisible(true);
            // A main operator with no recorded presence minutes on the capture date cannot serve,
            // so the operator is cleared and the staff list opens. Example: the regular operator
            // is off that day.
            if (mitarbeiter_data.getNurAnwesenheitInMinutes(Conn.Hauptbediener.getPersSatzNr(), CBasis.erfassungsdatum) == 0) {
                Privalix.LOGGER.info("Kassenerfassung: Der Hauptbediener ist nicht anwesend");
                Conn.Hauptbediener.init(0);
                button_mitarbeiterauswahl.setBezeichnungUnten("<html><center>Hauptbediener<br>auswählen");
                button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                // The service picker is prepared with the subgroups of the current group, for the
                // moment the staff list closes.
                DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
                panel_parkplatz.setVisible(false);
                panel_unvollstaendigerezepturen.setVisible(false);
                panel_mitarbeiter.setVisible(true);
                ma_auswahl.init_Mitarbeiter(true, "HAUPT");
                ma_auswahl.setVisible(true);
            } else {
                Privalix.LOGGER.info("Kassenerfassung: Der Hauptbediener ist anwesend");
                Conn.setVisible_Linke_Buttonleiste(true);
                panel_kundenauswahl.setVisible(false);
                // A present operator goes straight to the service selection.
                HDL_ausgewaehlt();
                // HBed bei termingo direkt aktualisieren
                if (dateMASatznr != 0) {
                    // With an appointment, Hauptbediener_ausgewaehlt runs as well, which also
                    // copies the appointment's services once.
                    Hauptbediener_ausgewaehlt(dateMASatznr);
                }
            }
        }
        // Only for a receipt that is new in this call: any open credit of the customer is added as
        // a settlement position.
        if (pruefe_op) {
            double op = kunden_data.getKreditsumme(Conn.getSatzNr_Kunde());
            // Both signs lead to the same call with the signed credit sum. A sum of 0 adds
            // nothing.
            if (op != 0) {
                if (op > 0) {
                    Conn.Neuer_Kreditausgleich(op);
                } else {
                    Conn.Neuer_Kreditausgleich(op);
                }
            }
        }
        // Full redraw: bon, entry grid, totals and customer figures.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        Aufbau_Kundenstatistik();
        panel_unvollstaendigerezepturen.setVisible(false);
        // The parking button goes back to its parking state, so the next click parks this receipt.
        button_parkplatz.setBezeichnung("PARKPLATZ");
        button_parkplatz.setColoredIconName("ICO_PARKEN");
        button_kundenauswahl.setPerson(satzNr);
        button_beleg_parken.setVisible(true);
        button_kassabbruch.setVisible(true);
        panel_links_kassencontrols.setVisible(true);
        // Swaps the appointment list for the till controls on the left.
        panel_links_tg_dates.setVisible(false);
        // Shows any pop-up notes stored for the customer.
        CKassenUtil.showPopups(Conn.Kundendaten);
    }

    /**
     * Sets the executing employee of the position in the editor and closes the staff list.
     */
    @Override
    public void Ama_ausgewaehlt(int Ama) {
        Conn.Position.setAma(Ama);
        pos_ama.setText(Conn.Position.getAma_Bez());
        panel_mitarbeiter.setVisible(false);
        panel_erfassen.setVisible(true);
    }

    /**
     * Sets the responsible employee of the position in the editor and closes the staff list.
     */
    @Override
    public void Lma_ausgewaehlt(int Lma) {
        Conn.Position.setLma(Lma);
        pos_lma.setText(Conn.Position.getLma_Bez());
        panel_mitarbeiter.setVisible(false);
        panel_erfassen.setVisible(true);
    }

    @Override
    public javax.swing.JLabel getMA_Hauptlabel() {
        // This till shows the main operator on its TEAM button, so callers get null here.
        return null;
    }

    /**
     * The parked list is the start panel of this till.
     */
    @Override
    public javax.swing.JPanel getPanel_Start() {
        return panel_parkplatz;
    }

    @Override
    public csErfassungenTable getErfassungsTab() {
        return Erfassungstab;
    }

    /**
     * Fills the search box of the customer list, for example from a scanned customer card.
     */
    @Override
    public void Setze_Kundensuchtext(String s) {
        kunden_tab.Suche.setText(s);
    }

    /**
     * Shows the customer list with an empty search. When a customer is already loaded, that
     * customer is selected again, and the search box gets focus.
     */
    @Override
    public void setVisible_Kundenauswahl() {
        panel_cockpit.setVisible(false);
        panel_parkplatz.setVisible(false);
        panel_erfassen.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_kundenauswahl.setVisible(true);
        kunden_tab.Suche.setText("");
        kunden_tab.initKunden();
        // Customer number 0 means that none is loaded, so no row is selected.
        if (Conn.Kundendaten.getPersSatzNr() > 0) {
            kunden_tab.findSatzNr(Conn.Kundendaten.getPersSatzNr());
        }
        kunden_tab.Suche.requestFocus();
    }

    /**
     * Full reset including reloading the lists.
     */
    @Override
    public void reset() {
        reset(true);
    }

    /**
     * Returns the till to its empty state. reloadData false skips reloading the parked list, the
     * incomplete information and the cash balance, for callers that reload or leave the till on
     * their own.
     */
    public void reset(boolean reloadData) {
        // Price basis 0 for the article list until a customer sets one.
        artikelliste.setPreisbasis(0);
        // The LMA row is shown only when employees are booked per position. The LMA delete button
        // is shown only in mode 1.
        label_lma.setVisible(CBasis.AmaLma > 0);
        button_lma_auswahl.setVisible(CBasis.AmaLma > 0);
        pos_lma.setVisible(CBasis.AmaLma > 0);
        button_pos_lma_delete.setVisible(CBasis.AmaLma == 1);
        za_auswahl.setVisible(false);
        kundenfoto.setVisible(false);
        panel_kundenauswahl.setVisible(false);
        label_pos_restguthaben.setVisible(false);
        panel_gutscheinauswahl.setVisible(false);
        // The receipt number must be reset before the Aufbau_* calls, so they draw an empty
        // receipt.
        Conn.resetBelegNr();
        // The order matters: Aufbau_Bon sets the model and Aufbau_Bon_Grid then formats its
        // columns, which the empty model from initComponents does not have.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_poseingabe_leer.setVisible(true);
        panel_poseingabe.setVisible(false);
        panel_poskassieren.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_statistik.setVisible(false);
        panel_kundenauswahl.setVisible(false);
        kundenfoto.setVisible(false);
        panel_kassieroptinen_standard.setVisible(true);
        panel_kassieroptionen_kassieren.setVisible(false);
        button_kundenauswahl.setPersSatzNr(0);
        button_kundenauswahl.setBezeichnungUnten("<html><center>Bitte Kunde<br>auswählen");
        button_kundenauswahl.setIconName("ICO_KUNDEN");
        button_mitarbeiterauswahl.setBezeichnungUnten("");
        button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
        DLG_Auswahl.setVisible(false);
        button_beleg_parken.setVisible(false);
        button_abkassieren.setVisible(false);
        mitarbeiterfoto.initMitarbeiter(0);
        panel_mitarbeiter.setVisible(false);
        panel_erfassen.setVisible(false);
        panel_parkplatz.setVisible(true);
        panel_unvollstaendigerezepturen.setVisible(false);
        button_parkplatz.setBezeichnung("TODO");
        button_parkplatz.setColoredIconName("ICO_ZUSATZINFORMATIONEN");
        button_kassabbruch.setVisible(false);
        panel_cockpit.setVisible(false);
        // Reloads the parked list, the incomplete information and the cash balance.
        if (reloadData) {
            Erfassungstab.init(CBasis.erfassungsdatum);
            infouebersicht.initUnvollstaendigeDLInformationen();
            Conn.init_Kassenbestand();
        }
        // Termingo
        if (TerminGoUtil.terminGoActive()) {
            // With appointments active, the left column shows the appointment list instead of the
            // till controls, and any started appointment is dropped while the list reloads.
            panel_links_kassencontrols.setVisible(false);
            panel_links_tg_dates.setVisible(true);
            stopTerminGoErfassung(true);
        }
    }

    /**
     * Creates every component and lays out the three columns. The constructor then colours and
     * wires them, and reset sets their initial visibility.
     */
    private void initComponents()
    {
        // All components are created first and laid out afterwards, so the layouts below can refer
        // to any field.
        this.komplett_frame = new JPanel();
        this.mainframe = new JPanel();
        this.bereich_links = new JPanel();
        this.panel_bonkopf = new JPanel();
        this.label_bonlogo = new JLabel();
        this.Datumlabel = new JLabel();
        this.panel_links_inhalt = new JPanel();
        this.panel_links_kassencontrols = new JPanel();
        this.panel_links_inhalt_main = new JPanel();
        this.panel_kassieroptionen_card = new JPanel();
        this.panel_kassieroptinen_standard = new JPanel();
        this.button_letztekassierungen = new csFlatButton_up();
        this.button_letztebedienungen = new csFlatButton_up();
        this.button_guthaben = new csFlatButton_up();
        this.button_produkte = new csFlatButton_up();
        this.panel_kassieroptionen_kassieren = new JPanel();
        this.button_zahlarten_bb = new csFlatButton_up();
        this.button_familienzahlung_bb = new csFlatButton_up();
        this.button_allgrabatte_bb = new csFlatButton_up();
        this.panel_kassieroptionen = new JPanel();
        // Pickers in the left column, all shown in one CardLayout panel and switched with
        // setVisible.
        this.DLG_Auswahl = new csDLGAuswahl_bb();
        this.DL_Auswahl = new Auswahl();
        this.panel_umsatztacho = new JPanel();
        this.jLabel35 = new JLabel();
        this.za_auswahl = new csZahlartAuswahl_bb();
        this.sonst_auswahl = new csSonstigeAuswahl_bb();
        this.rab_auswahl = new csRabattAuswahl_bb();
        this.panel_links_inhalt_controls = new JPanel();
        this.button_left_zurueck = new csFlatButton_up();
        this.panel_links_tg_dates = new JPanel();
        // Appointment list for the left column, shown instead of the till controls while
        // appointments are active.
        this.terminGoDateTable = new TerminGoDateTable();
        this.button_tg_reload = new csFlatButton_up();
        this.bereich_mitte = new JPanel();
        
        this.panel_mitte_oben = new JPanel();
                
        
        this.kundenfoto = new csThumbnail();
        this.mitarbeiterfoto = new csThumbnail();
        
        this.button_mitarbeiterauswahl = new csFlatButton_Person();
        this.button_kassabbruch = new csFlatButton_Person();
        this.panel_statistik = new JPanel();
        this.label_guthabenbezeichnung = new JLabel();
        this.label_guthabensumme = new JLabel();
        this.label_kreditbezeichnung = new JLabel();
        this.label_kreditsumme = new JLabel();
        this.jLabel14 = new JLabel();
        this.punktestand = new JLabel();
        this.jLabel16 = new JLabel();
        
        
        this.jLabel17 = new JLabel();
        
        this.jLabel21 = new JLabel();
        this.label_lbesuch = new JLabel();
        this.button_kundenauswahl = new csFlatButton_Person();
        this.jPanel1 = new JPanel();
        
        this.panel_erfassung_bon = new JPanel();
        this.jPanel2 = new JPanel();
        this.bonscroll = new JScrollPane();
        this.Bon_Grid = new JTable();
        this.mwstlist = new csbonmwst();
        this.bonzahlarten = new csbonzahlarten();
        this.jLabel10 = new JLabel();
        this.Zahlbetrag = new JLabel();
        this.jLabel9 = new JLabel();
        this.jLabel12 = new JLabel();
        this.lbl_rabattsum = new JLabel();
        this.jPanel17 = new JPanel();
        this.button_beleg_parken = new csFlatButton_kasse_rechts();
        this.button_abkassieren = new csFlatButton_kasse_rechts();
        this.bereich_rechts = new JPanel();
        this.jPanel15 = new JPanel();
        this.button_parkplatz = new csFlatButton_kasse_rechts();
        this.button_kalender = new csFlatButton_kasse_rechts();
        this.button_cockpit = new csFlatButton_kasse_rechts();
        this.button_ende = new csFlatButton_kasse_rechts();
        this.jLabel32 = new JLabel();
        this.panel_bereich_rechts_inhalt = new JPanel();
        this.panel_erfassen = new JPanel();
        this.panel_erfassung_eingabe = new JPanel();
        this.panel_poseingabe_leer = new JPanel();
        this.poshinweis = new JLabel();
        this.panel_poszahlart = new JPanel();
        this.jPanel4 = new JPanel();
        this.pos_za_bezeichnung = new JLabel();
        this.pos_za_betrag = new csTextField();
        this.button_pos_abbruch1 = new csKassenButton();
        this.button_savezahlart = new csKassenButton();
        this.jLabel5 = new JLabel();
        this.jScrollPane1 = new JScrollPane();
        this.pos_za_hinweis = new JTextArea();
        this.panel_poskassieren = new JPanel();
        this.pos_rueckerstattungsbetrag = new JLabel();
        this.jLabel13 = new JLabel();
        this.jPanel5 = new JPanel();
        this.jPanel3 = new JPanel();
        this.bondruck_check = new JCheckBox();
        this.rechnungsdruck_check = new JCheckBox();
        this.jPanel7 = new JPanel();
        this.button_pos_abkassieren = new csFlatButton_Person();
        this.panel_poseingabe = new JPanel();
        this.pos_bezeichnung = new JLabel();
        this.pos_anzahl = new csTextField();
        this.label_pos_anzahl = new JLabel();
        this.label_pos_preis = new JLabel();
        this.pos_preis = new csTextField();
        this.pos_gesamt = new csTextField();
        this.label_pos_gesamt = new JLabel();
        this.jSeparator2 = new JSeparator();
        this.button_ama_auswahl = new csKassenButton();
        this.label_lma = new JLabel();
        this.pos_ama = new JLabel();
        this.jLabel11 = new JLabel();
        this.button_lma_auswahl = new csKassenButton();
        this.pos_lma = new JLabel();
        this.button_saveposition = new csKassenButton();
        this.button_pos_abbruch = new csKassenButton();
        this.button_pos_rabatt = new csKassenButton();
        this.pos_kartennummer = new csTextField();
        this.label_pos_kartennummer = new JLabel();
        this.label_pos_restguthaben = new JLabel();
        this.pos_bezeichnung_eingabe = new csTextField();
        this.button_pos_lma_delete = new csKassenButton();
        this.csZiffernblockgross1 = new csZiffernblockgross();
        this.panel_artikelauswahl = new JPanel();
        this.artikelliste = new csArtikelTableKlein();
        this.panel_parkplatz = new JPanel();
        this.Erfassungstab = new csErfassungenTable();
        this.panel_unvollstaendigerezepturen = new JPanel();
        this.infouebersicht = new csErfassungenTable();
        this.panel_mitarbeiter = new JPanel();
        this.ma_auswahl = new csMAAuswahl_bb();
        this.panel_kundenauswahl = new JPanel();
        this.kunden_tab = new csPersonenTableKlein();
        this.panel_cockpit = new JPanel();
        this.button_erfassungsdatum = new csFlatButton_up();
        this.button_anwesenheit = new csFlatButton_up();
        this.button_kassensturz_bb = new csFlatButton_up();
        this.button_tagesuebersicht_bb = new csFlatButton_up();
        this.button_ausgaben_bb = new csFlatButton_up();
        this.button_kundenverwaltung = new csFlatButton_up();
        this.button_mitarbeiterverwaltung = new csFlatButton_up();
        this.button_dienstleistungsverwaltung = new csFlatButton_up();
        this.button_artikelverwaltung = new csFlatButton_up();
        this.button_kredite = new csFlatButton_up();
        this.button_Cards = new csFlatButton_up();
        // Cards button: opens the card dialog.
        this.button_Cards.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent e)
            {
                kassenerfassungBB.this.do_button_Cards_mouseReleased(e);
            }
        });
        this.button_Gutscheine = new csFlatButton();
        this.button_umsatztacho = new csFlatButton_up();
        this.panel_gutscheinauswahl = new JPanel();
        this.gutscheinliste = new csErfassungenTable();
        // 2 is DISPOSE_ON_CLOSE. Disposing fires windowClosed, which parks or deletes the open
        // receipt.
        setDefaultCloseOperation(2);
        // Parks or deletes the open receipt and unregisters the key dispatcher once the window has
        // been disposed, also when that happens through button_endeMouseReleased or setVisible.
        addWindowListener(new WindowAdapter()
        {
            public void windowClosed(WindowEvent evt)
            {
                kassenerfassungBB.this.formWindowClosed(evt);
            }
        });
        // The outer panel holds the three columns in a GridBagLayout.
        this.komplett_frame.setLayout(new BorderLayout());
        this.mainframe.setBorder(BorderFactory.createEmptyBorder(5, 20, 5, 20));
        // Three equal-weight columns: left (gridx 0), middle (1) and right (2).
        this.mainframe.setLayout(new GridBagLayout());
        this.bereich_links.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.bereich_links.setMinimumSize(new Dimension(525, 600));
        this.bereich_links.setPreferredSize(new Dimension(527, 800));
        this.bereich_links.setLayout(new BorderLayout());
        this.panel_bonkopf.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        this.panel_bonkopf.setLayout(new BorderLayout());
        this.label_bonlogo.setHorizontalAlignment(0);
        // Default logo from the packaged resources. The constructor replaces it with
        // CBasis.getBonlogo_Kasse().
        this.label_bonlogo.setIcon(new ImageIcon(getClass().getResource("/Pictures/firmenlogo_kasse.png")));
        this.panel_bonkopf.add(this.label_bonlogo, "Center");
        this.bereich_links.add(this.panel_bonkopf, "North");
        this.Datumlabel.setFont(new Font("sansserif", 1, 18));
        this.Datumlabel.setHorizontalAlignment(0);
        this.Datumlabel.setText("jLabel36");
        this.bereich_links.add(this.Datumlabel, "Center");
        this.panel_links_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_links_inhalt.setMinimumSize(new Dimension(525, 600));
        this.panel_links_inhalt.setPreferredSize(new Dimension(525, 734));
        // CardLayout with the till controls (card1) and the appointment list (card2). reset and
        // Kunde_ausgewaehlt switch them with setVisible.
        this.panel_links_inhalt.setLayout(new CardLayout());
        this.panel_links_kassencontrols.setMaximumSize(new Dimension(500, 300));
        this.panel_links_kassencontrols.setMinimumSize(new Dimension(500, 300));
        this.panel_links_kassencontrols.setPreferredSize(new Dimension(500, 300));
        this.panel_links_kassencontrols.setLayout(new BorderLayout());
        this.panel_links_inhalt_main.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        this.panel_links_inhalt_main.setMaximumSize(new Dimension(500, 300));
        this.panel_links_inhalt_main.setMinimumSize(new Dimension(500, 300));
        this.panel_links_inhalt_main.setPreferredSize(new Dimension(500, 300));
        this.panel_links_inhalt_main.setLayout(new BorderLayout(5, 0));
        this.panel_kassieroptionen_card.setMaximumSize(new Dimension(400, 130));
        this.panel_kassieroptionen_card.setMinimumSize(new Dimension(400, 130));
        // Holds the standard options and the payment options. button_abkassierenMouseReleased and
        // kassieren_abbrechen swap them.
        this.panel_kassieroptionen_card.setLayout(new CardLayout());
        this.panel_kassieroptinen_standard.setMaximumSize(new Dimension(400, 130));
        this.panel_kassieroptinen_standard.setPreferredSize(new Dimension(400, 130));
        this.button_letztekassierungen.setBezeichnung("Häufig Kassiert");
        this.button_letztekassierungen.setIconName("ICO_HAEUFIGKASSIERT");
        this.button_letztekassierungen.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_letztekassierungenMouseReleased(evt);
            }
        });
        this.button_letztebedienungen.setBezeichnung("Bedienungen");
        this.button_letztebedienungen.setIconName("ICO_LETZTBESUCHE");
        this.button_letztebedienungen.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_letztebedienungenMouseReleased(evt);
            }
        });
        this.button_guthaben.setBezeichnung("Gutscheine");
        this.button_guthaben.setIconName("ICO_GUTSCHEINLISTE");
        this.button_guthaben.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_guthabenMouseReleased(evt);
            }
        });
        this.button_produkte.setBezeichnung("Produkte");
        this.button_produkte.setIconName("ico_artikel");
        this.button_produkte.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_produkteMouseReleased(evt);
            }
        });
        GroupLayout panel_kassieroptinen_standardLayout = new GroupLayout(this.panel_kassieroptinen_standard);
        this.panel_kassieroptinen_standard.setLayout(panel_kassieroptinen_standardLayout);
        
        // GroupLayout size arguments -2, -1, -2 are PREFERRED_SIZE, DEFAULT_SIZE and
        // PREFERRED_SIZE, so each button keeps its preferred size. 32767 is Short.MAX_VALUE,
        // meaning the gap may grow.
        panel_kassieroptinen_standardLayout.setHorizontalGroup(panel_kassieroptinen_standardLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_kassieroptinen_standardLayout.createSequentialGroup()
                        .addComponent(this.button_letztekassierungen, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_letztebedienungen, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_guthaben, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_produkte, -2, -1, -2)));
        
        panel_kassieroptinen_standardLayout.setVerticalGroup(panel_kassieroptinen_standardLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_kassieroptinen_standardLayout.createSequentialGroup().addGroup(panel_kassieroptinen_standardLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(this.button_letztekassierungen, -2, -1, -2)
                        .addComponent(this.button_letztebedienungen, -2, -1, -2)
                        .addComponent(this.button_guthaben, -2, -1, -2)
                        .addComponent(this.button_produkte, -2, -1, -2)).addGap(0, 0, 32767)));
        
        // Standard options, shown while positions are entered.
        this.panel_kassieroptionen_card.add(this.panel_kassieroptinen_standard, "card2");
        this.panel_kassieroptionen_kassieren.setMaximumSize(new Dimension(400, 130));
        this.panel_kassieroptionen_kassieren.setPreferredSize(new Dimension(400, 130));
        this.button_zahlarten_bb.setBezeichnung("Zahlarten");
        this.button_zahlarten_bb.setIconName("barzahlung");
        this.button_zahlarten_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_zahlarten_bbMouseClicked(evt);
            }
        });
        this.button_familienzahlung_bb.setBezeichnung("Familie");
        this.button_familienzahlung_bb.setIconName("familienzahlung");
        this.button_familienzahlung_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_familienzahlung_bbMouseClicked(evt);
            }
        });
        this.button_allgrabatte_bb.setBezeichnung("Allg. Rabatte");
        this.button_allgrabatte_bb.setIconName("familienzahlung");
        this.button_allgrabatte_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_allgrabatte_bbMouseClicked(evt);
            }
        });
        // Payment options: payment kinds, family payment and general discounts.
        GroupLayout panel_kassieroptionen_kassierenLayout = new GroupLayout(this.panel_kassieroptionen_kassieren);
        this.panel_kassieroptionen_kassieren.setLayout(panel_kassieroptionen_kassierenLayout);
        
        panel_kassieroptionen_kassierenLayout.setHorizontalGroup(panel_kassieroptionen_kassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_kassieroptionen_kassierenLayout.createSequentialGroup()
                        .addComponent(this.button_zahlarten_bb, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_familienzahlung_bb, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_allgrabatte_bb, -2, -1, -2)
                        .addGap(0, 107, 32767)));
        
        panel_kassieroptionen_kassierenLayout.setVerticalGroup(panel_kassieroptionen_kassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.button_zahlarten_bb, -2, -1, -2)
                .addComponent(this.button_familienzahlung_bb, -2, -1, -2)
                .addComponent(this.button_allgrabatte_bb, -2, -1, -2));
        
        this.panel_kassieroptionen_card.add(this.panel_kassieroptionen_kassieren, "card3");
        this.panel_links_inhalt_main.add(this.panel_kassieroptionen_card, "North");
        this.panel_kassieroptionen.setMaximumSize(new Dimension(300, 300));
        this.panel_kassieroptionen.setMinimumSize(new Dimension(300, 300));
        this.panel_kassieroptionen.setPreferredSize(new Dimension(300, 300));
        // One CardLayout for the six left pickers. The code shows one of them at a time with
        // setVisible or UIUtil.setVisiblePanelContents.
        this.panel_kassieroptionen.setLayout(new CardLayout());
        this.DLG_Auswahl.setMaximumSize(new Dimension(300, 300));
        this.DLG_Auswahl.setMinimumSize(new Dimension(300, 300));
        this.DLG_Auswahl.setPreferredSize(new Dimension(300, 300));
        // Group picker and service picker are the first two cards.
        this.panel_kassieroptionen.add(this.DLG_Auswahl, "card2");
        this.DL_Auswahl.setMaximumSize(new Dimension(300, 300));
        this.DL_Auswahl.setMinimumSize(new Dimension(300, 300));
        this.DL_Auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.DL_Auswahl, "card3");
        this.panel_umsatztacho.setMaximumSize(new Dimension(300, 300));
        this.panel_umsatztacho.setMinimumSize(new Dimension(300, 300));
        this.panel_umsatztacho.setPreferredSize(new Dimension(300, 300));
        this.panel_umsatztacho.setLayout(new BorderLayout());
        this.jLabel35.setHorizontalAlignment(0);
        this.jLabel35.setIcon(new ImageIcon(getClass().getResource("/Pictures/umsatztacho.png")));
        this.jLabel35.setHorizontalTextPosition(0);
        this.jLabel35.setMaximumSize(new Dimension(300, 300));
        this.jLabel35.setMinimumSize(new Dimension(300, 300));
        this.jLabel35.setPreferredSize(new Dimension(300, 300));
        this.panel_umsatztacho.add(this.jLabel35, "Center");
        // Fixed revenue picture, hidden by HDL_ausgewaehlt and button_allgrabatte_bbMouseClicked.
        this.panel_kassieroptionen.add(this.panel_umsatztacho, "card4");
        this.za_auswahl.setMaximumSize(new Dimension(300, 300));
        this.za_auswahl.setMinimumSize(new Dimension(300, 300));
        this.za_auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.za_auswahl, "card5");
        this.sonst_auswahl.setMaximumSize(new Dimension(300, 300));
        this.sonst_auswahl.setMinimumSize(new Dimension(300, 300));
        this.sonst_auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.sonst_auswahl, "card6");
        this.rab_auswahl.setMaximumSize(new Dimension(300, 300));
        this.rab_auswahl.setMinimumSize(new Dimension(300, 300));
        this.rab_auswahl.setPreferredSize(new Dimension(300, 300));
        this.panel_kassieroptionen.add(this.rab_auswahl, "card8");
        this.panel_links_inhalt_main.add(this.panel_kassieroptionen, "Center");
        this.panel_links_kassencontrols.add(this.panel_links_inhalt_main, "Center");
        this.panel_links_inhalt_controls.setBorder(BorderFactory.createEmptyBorder(5, 10, 5, 10));
        this.panel_links_inhalt_controls.setMaximumSize(new Dimension(500, 130));
        this.panel_links_inhalt_controls.setMinimumSize(new Dimension(500, 130));
        this.panel_links_inhalt_controls.setPreferredSize(new Dimension(500, 130));
        this.button_left_zurueck.setBezeichnung("Zurück");
        this.button_left_zurueck.setIconName("ico_arrow_left");
        this.button_left_zurueck.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_left_zurueckMouseReleased(evt);
            }
        });
        GroupLayout panel_links_inhalt_controlsLayout = new GroupLayout(this.panel_links_inhalt_controls);
        this.panel_links_inhalt_controls.setLayout(panel_links_inhalt_controlsLayout);
        
        panel_links_inhalt_controlsLayout.setHorizontalGroup(panel_links_inhalt_controlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_links_inhalt_controlsLayout
                        .createSequentialGroup().addComponent(this.button_left_zurueck, -2, -1, -2).addGap(0, 375, 32767)));
        
        panel_links_inhalt_controlsLayout.setVerticalGroup(panel_links_inhalt_controlsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.button_left_zurueck, GroupLayout.Alignment.TRAILING, -2, -1, -2));
        
        this.panel_links_kassencontrols.add(this.panel_links_inhalt_controls, "South");
        // Till controls become card1 of the left column.
        this.panel_links_inhalt.add(this.panel_links_kassencontrols, "card1");
        this.button_tg_reload.setBezeichnung("Neu Laden");
        this.button_tg_reload.setIconName("ico_neustart");
        this.button_tg_reload.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_tg_reloadMouseReleased(evt);
            }
        });
        GroupLayout panel_links_tg_datesLayout = new GroupLayout(this.panel_links_tg_dates);
        this.panel_links_tg_dates.setLayout(panel_links_tg_datesLayout);
        
        panel_links_tg_datesLayout.setHorizontalGroup(panel_links_tg_datesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_links_tg_datesLayout.createSequentialGroup().addContainerGap()
                        .addGroup(panel_links_tg_datesLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.terminGoDateTable, -1, 503, 32767).addGroup(panel_links_tg_datesLayout
                                        .createSequentialGroup()
                                        .addComponent(this.button_tg_reload, -2, -1, -2).addGap(0, 0, 32767)))
                        .addContainerGap()));
        
        panel_links_tg_datesLayout.setVerticalGroup(panel_links_tg_datesLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_links_tg_datesLayout
                        .createSequentialGroup().addContainerGap().addComponent(this.terminGoDateTable, -2, 574, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.button_tg_reload, -2, -1, -2).addContainerGap(-1, 32767)));
        
        // Appointment list becomes card2 of the left column.
        this.panel_links_inhalt.add(this.panel_links_tg_dates, "card2");
        this.bereich_links.add(this.panel_links_inhalt, "South");
        // fill 1 is BOTH and anchor 18 is NORTHWEST. With weights 1.0 the three columns share the
        // extra space equally.
        GridBagConstraints gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.mainframe.add(this.bereich_links, gridBagConstraints);
        this.bereich_mitte.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_mitte_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.kundenfoto.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.kundenfoto.setForeground(new Color(204, 204, 204));        
        this.kundenfoto.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.kundenfotoMouseClicked(evt);
            }
        });
        this.mitarbeiterfoto.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.mitarbeiterfoto.setForeground(new Color(204, 204, 204));
        this.button_mitarbeiterauswahl.setBezeichnung("TEAM");
        this.button_mitarbeiterauswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_mitarbeiterauswahlMouseReleased(evt);
            }
        });
        this.button_kassabbruch.setBezeichnung("ABBRUCH");
        this.button_kassabbruch.setBezeichnungUnten("<html><center>Erfassung<br>abbrechen");
        this.button_kassabbruch.setIconName("ICO_ABBRUCH");
        this.button_kassabbruch.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kassabbruchMouseReleased(evt);
            }
        });
        this.label_guthabenbezeichnung.setFont(new Font("sansserif", 1, 12));
        this.label_guthabenbezeichnung.setText("Betrag Guthaben:");
        this.label_guthabensumme.setFont(new Font("sansserif", 1, 12));
        this.label_guthabensumme.setHorizontalAlignment(4);
        this.label_guthabensumme.setText("0,00");
        this.label_kreditbezeichnung.setFont(new Font("sansserif", 1, 12));
        this.label_kreditbezeichnung.setText("Betrag Kredit:");
        this.label_kreditsumme.setFont(new Font("sansserif", 1, 12));
        this.label_kreditsumme.setHorizontalAlignment(4);
        this.label_kreditsumme.setText("0,00");
        // Clicking the credit figure adds a settlement of the open credit to the receipt.
        this.label_kreditsumme.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.label_kreditsummeMouseClicked(evt);
            }
        });
        this.jLabel14.setFont(new Font("sansserif", 1, 12));
        this.jLabel14.setText("Punktestand:");
        this.punktestand.setFont(new Font("sansserif", 1, 12));
        this.punktestand.setHorizontalAlignment(4);
        this.punktestand.setText("0");
        this.jLabel16.setFont(new Font("sansserif", 1, 12));
        this.jLabel16.setHorizontalAlignment(4);
        this.jLabel16.setText("0");
        this.jLabel17.setFont(new Font("sansserif", 1, 12));
        this.jLabel17.setText("Vorhandene ABOs:");
        this.jLabel21.setFont(new Font("sansserif", 1, 12));
        this.jLabel21.setText("Letztbesuchsdatum:");
        this.label_lbesuch.setFont(new Font("sansserif", 1, 12));
        this.label_lbesuch.setHorizontalAlignment(4);
        this.label_lbesuch.setText("31.12.2018");
        GroupLayout panel_statistikLayout = new GroupLayout(this.panel_statistik);
        this.panel_statistik.setLayout(panel_statistikLayout);
        
        panel_statistikLayout.setHorizontalGroup(panel_statistikLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_statistikLayout.createSequentialGroup().addContainerGap()
                        .addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.label_guthabenbezeichnung, -1, -1, 32767)
                                .addComponent(this.label_kreditbezeichnung, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jLabel14, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jLabel17, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jLabel21, GroupLayout.Alignment.TRAILING, -1, 131, 32767))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                .addComponent(this.jLabel16, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.punktestand, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.label_kreditsumme, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.label_guthabensumme, GroupLayout.Alignment.LEADING, -1, -1, 32767)
                                .addComponent(this.label_lbesuch, -1, 80, 32767))
                        .addContainerGap(-1, 32767)));
        
        panel_statistikLayout.setVerticalGroup(panel_statistikLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(panel_statistikLayout.createSequentialGroup()
                        .addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.label_guthabenbezeichnung)
                                .addComponent(this.label_guthabensumme))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.label_kreditbezeichnung)
                                .addComponent(this.label_kreditsumme))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel14)
                                .addComponent(this.punktestand))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel17)
                                .addComponent(this.jLabel16))
                        .addGap(1, 1, 1).addGroup(panel_statistikLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel21)
                                .addComponent(this.label_lbesuch))
                        .addGap(0, 0, 32767)));
        
        this.button_kundenauswahl.setBezeichnung("KUNDE");
        this.button_kundenauswahl.setIconName("GRID_EDIT");
        this.button_kundenauswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kundenauswahlMouseReleased(evt);
            }
        });
        // Customer photo and button, operator photo and button, and customer figures with the
        // cancel button sit side by side.
        GroupLayout panel_mitte_obenLayout = new GroupLayout(this.panel_mitte_oben);
        this.panel_mitte_oben.setLayout(panel_mitte_obenLayout);
        
        panel_mitte_obenLayout.setHorizontalGroup(panel_mitte_obenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_mitte_obenLayout.createSequentialGroup().addContainerGap()
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.kundenfoto, -2, 120, -2)
                                .addComponent(this.button_kundenauswahl, -2, -1, -2))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addComponent(this.button_mitarbeiterauswahl, -1, -1, 32767)
                                .addComponent(this.mitarbeiterfoto, -1, -1, 32767))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.panel_statistik, -2, -1, -2)
                                .addComponent(this.button_kassabbruch, -2, -1, -2))
                        .addContainerGap(-1, 32767)));
        
        panel_mitte_obenLayout.setVerticalGroup(panel_mitte_obenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_mitte_obenLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panel_mitte_obenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(panel_mitte_obenLayout.createSequentialGroup()
                                        .addComponent(this.mitarbeiterfoto, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.button_mitarbeiterauswahl, -2, -1, -2))
                                .addGroup(panel_mitte_obenLayout.createSequentialGroup()
                                        .addComponent(this.kundenfoto, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.button_kundenauswahl, -2, -1, -2))
                                .addGroup(panel_mitte_obenLayout.createSequentialGroup()
                                        .addComponent(this.panel_statistik, -1, -1, 32767)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_kassabbruch, -2, -1, -2)))
                        .addContainerGap()));
        
        // Dark card panel holding the bon view.
        this.jPanel1.setBackground(themes.panel_background_dark);
        this.jPanel1.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        this.jPanel1.setName("Dunkel");
        this.jPanel1.setLayout(new CardLayout());
        this.panel_erfassung_bon.setBackground(themes.panel_background_dark);
        this.panel_erfassung_bon.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        this.panel_erfassung_bon.setName("Dunkel");
        this.jPanel2.setBackground(themes.panel_background_dark);
        this.jPanel2.setName("Dunkel");
        this.jPanel2.setLayout(new BorderLayout());
        this.bonscroll.setBackground(themes.panel_background_dark);
        this.bonscroll.setBorder(null);
        // 31 is HORIZONTAL_SCROLLBAR_NEVER, so wide content never scrolls sideways.
        this.bonscroll.setHorizontalScrollBarPolicy(31);
        this.Bon_Grid.setBackground(themes.panel_background_dark);
        // Starts with an empty model without columns. Aufbau_Bon must set a real model before an
        // Aufbau_*_Grid call indexes columns 0 to 13.
        this.Bon_Grid.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        this.Bon_Grid.setName("NoColor");
        this.Bon_Grid.setOpaque(false);
        // 0 is SINGLE_SELECTION. Only one bon row can be selected at a time.
        this.Bon_Grid.setSelectionMode(0);
        // Every click on the bon goes to Bon_GridMouseReleased, which chooses the action by
        // column.
        this.Bon_Grid.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.Bon_GridMouseReleased(evt);
            }
        });
        this.bonscroll.setViewportView(this.Bon_Grid);
        this.jPanel2.add(this.bonscroll, "Center");
        this.mwstlist.setBackground(themes.panel_background_dark);
        this.mwstlist.setBorder(BorderFactory.createMatteBorder(1, 0, 0, 0, themes.label_foreground));
        this.mwstlist.setForeground(themes.label_foreground);
        bonzahlarten.setBackground(themes.panel_background_dark);
        bonzahlarten.setBorder(null);
        bonzahlarten.setForeground(themes.label_foreground);
        this.jLabel10.setFont(new Font("sansserif", 1, 18));
        // new Color(-1) is opaque white, used for all bon footer labels on the dark background.
        this.jLabel10.setForeground(new Color(-1));
        this.jLabel10.setHorizontalAlignment(4);
        this.jLabel10.setText("Gesamtbetrag zu zahlen:");
        this.jLabel10.setName("NoColor");
        this.Zahlbetrag.setFont(new Font("sansserif", 1, 18));
        this.Zahlbetrag.setForeground(new Color(-1));
        this.Zahlbetrag.setHorizontalAlignment(4);
        // Placeholder text, replaced by Aufbau_BelegSumme before the frame is shown.
        this.Zahlbetrag.setText("500,00");
        this.Zahlbetrag.setName("NoColor");
        // Style 0 is PLAIN, in 30 points, for the bon heading.
        this.jLabel9.setFont(themes.BlackboxxFont.deriveFont(0, 30.0F));
        this.jLabel9.setForeground(new Color(-1));
        this.jLabel9.setText("Kassenbon");
        this.jLabel12.setFont(new Font("sansserif", 1, 14));
        this.jLabel12.setForeground(new Color(-1));
        this.jLabel12.setHorizontalAlignment(4);
        this.jLabel12.setText("Rabatt:");
        this.jLabel12.setName("NoColor");
        this.lbl_rabattsum.setFont(new Font("sansserif", 1, 14));
        this.lbl_rabattsum.setForeground(new Color(-1));
        this.lbl_rabattsum.setHorizontalAlignment(4);
        this.lbl_rabattsum.setText("0,00");
        this.lbl_rabattsum.setName("NoColor");
        GroupLayout panel_erfassung_bonLayout = new GroupLayout(this.panel_erfassung_bon);
        panel_erfassung_bonLayout.setHorizontalGroup(panel_erfassung_bonLayout
                .createParallelGroup(GroupLayout.Alignment.TRAILING)
                .addGroup(panel_erfassung_bonLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jPanel2, -1, 566, 32767)
                                .addComponent(this.mwstlist, -1, 566, 32767)
                                .addComponent(this.bonzahlarten, -1, 566, 32767)
                                .addComponent(this.jLabel9, -1, 566, 32767)
                                .addGroup(panel_erfassung_bonLayout.createSequentialGroup().addGroup(panel_erfassung_bonLayout
                                        .createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(this.jLabel10, -2, 361, -2)
                                        .addComponent(this.jLabel12, -2, 361, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.lbl_rabattsum, -1, 193, 32767)
                                                .addComponent(this.Zahlbetrag, -1, 193, 32767))))
                        .addContainerGap()));
        
        panel_erfassung_bonLayout.setVerticalGroup(panel_erfassung_bonLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_erfassung_bonLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jLabel9, -2, 38, -2)
                        .addGap(52)
                        .addComponent(this.jPanel2, -2, 262, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.Zahlbetrag)
                                .addComponent(this.jLabel10))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addGroup(panel_erfassung_bonLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.jLabel12)
                                .addComponent(this.lbl_rabattsum))
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.mwstlist, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.bonzahlarten, -2, -1, -2)
                        .addContainerGap()));
        
        this.panel_erfassung_bon.setLayout(panel_erfassung_bonLayout);
        this.jPanel1.add(this.panel_erfassung_bon, "card2");
        this.jPanel17.setBackground(themes.panel_background);
        this.jPanel17.setName("NoColor");
        // AbsoluteLayout: the park and pay buttons sit at fixed x positions. Width and height -1
        // take the preferred size.
        this.jPanel17.setLayout(new AbsoluteLayout());
        this.button_beleg_parken.setBezeichnung("PARKEN");
        this.button_beleg_parken.setIconName("ico_parken");
        this.button_beleg_parken.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_beleg_parkenMouseReleased(evt);
            }
        });
        this.jPanel17.add(this.button_beleg_parken, new AbsoluteConstraints(20, 2, -1, -1));
        this.button_abkassieren.setBezeichnung("ZAHLEN");
        this.button_abkassieren.setIconName("ico_parken");
        this.button_abkassieren.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_abkassierenMouseReleased(evt);
            }
        });
        this.jPanel17.add(this.button_abkassieren, new AbsoluteConstraints(165, 2, -1, -1));
        GroupLayout bereich_mitteLayout = new GroupLayout(this.bereich_mitte);
        this.bereich_mitte.setLayout(bereich_mitteLayout);
        
        bereich_mitteLayout.setHorizontalGroup(bereich_mitteLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_mitteLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(bereich_mitteLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jPanel1, -1, -1, 32767)
                                .addComponent(this.panel_mitte_oben, GroupLayout.Alignment.TRAILING, -1, -1, 32767)
                                .addComponent(this.jPanel17, -1, -1, 32767))
                        .addContainerGap()));
        
        bereich_mitteLayout.setVerticalGroup(bereich_mitteLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_mitteLayout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.panel_mitte_oben, -2, -1, -2)
                        .addGap(49, 49, 49)
                        .addComponent(this.jPanel1, -2, 572, -2)
                        .addGap(0, 0, 0)
                        .addComponent(this.jPanel17, -2, 130, -2)
                        .addContainerGap()));
        
        // Middle column, gridx 1.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.mainframe.add(this.bereich_mitte, gridBagConstraints);
        this.bereich_rechts.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.jPanel15.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.button_parkplatz.setBezeichnung("PARKPLATZ");
        this.button_parkplatz.setIconName("ico_parken");
        this.button_parkplatz.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_parkplatzMouseReleased(evt);
            }
        });
        this.button_kalender.setBezeichnung("TERMINE");
        this.button_kalender.setIconName("ico_erfassungsdatum");
        this.button_kalender.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kalenderMouseReleased(evt);
            }
        });
        this.button_cockpit.setBezeichnung("COCKPIT");
        this.button_cockpit.setIconName("ico_einstellungen");
        this.button_cockpit.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_cockpitMouseReleased(evt);
            }
        });
        this.button_ende.setBezeichnung("AUS");
        this.button_ende.setIconName("ico_ende");
        this.button_ende.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_endeMouseReleased(evt);
            }
        });
        this.jLabel32.setHorizontalAlignment(4);
        this.jLabel32.setIcon(new ImageIcon(getClass().getResource("/Pictures/vlogo_klein.png")));
        GroupLayout jPanel15Layout = new GroupLayout(this.jPanel15);
        this.jPanel15.setLayout(jPanel15Layout);
        
        jPanel15Layout.setHorizontalGroup(jPanel15Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel15Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.jLabel32, -1, -1, 32767)
                                .addGroup(jPanel15Layout.createSequentialGroup()
                                        .addComponent(this.button_parkplatz, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_kalender, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_cockpit, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.button_ende, -2, -1, -2)
                                        .addGap(0, 0, 32767)))
                        .addContainerGap()));
        
        jPanel15Layout.setVerticalGroup(jPanel15Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, jPanel15Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.jLabel32)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 9, 32767)
                        .addGroup(jPanel15Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.button_ende, -2, -1, -2)
                                .addComponent(this.button_cockpit, -2, -1, -2)
                                .addComponent(this.button_kalender, -2, -1, -2)
                                .addComponent(this.button_parkplatz, -2, -1, -2))
                        .addContainerGap()));
        
        this.panel_bereich_rechts_inhalt.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        // CardLayout for the right column: editor, article list, parked list, incomplete
        // information, staff, customers, cockpit and voucher list. The code switches them with
        // setVisible, not by card name.
        this.panel_bereich_rechts_inhalt.setLayout(new CardLayout());
        this.panel_erfassen.setLayout(new BorderLayout());
        this.panel_erfassung_eingabe.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        this.panel_erfassung_eingabe.setLayout(new CardLayout());
        this.poshinweis.setFont(new Font("sansserif", 1, 18));
        this.poshinweis.setHorizontalAlignment(0);
        this.poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        GroupLayout panel_poseingabe_leerLayout = new GroupLayout(this.panel_poseingabe_leer);
        this.panel_poseingabe_leer.setLayout(panel_poseingabe_leerLayout);
        
        panel_poseingabe_leerLayout.setHorizontalGroup(panel_poseingabe_leerLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.poshinweis, GroupLayout.Alignment.TRAILING, -1, 569, 32767));
        
        panel_poseingabe_leerLayout.setVerticalGroup(panel_poseingabe_leerLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_poseingabe_leerLayout.createSequentialGroup().addGap(62, 62, 62)
                        .addComponent(this.poshinweis, -2, 97, -2).addContainerGap(240, 32767)));
        
        // The four entry panels share one CardLayout in the right column: hint, payment amount,
        // checkout and editor.
        this.panel_erfassung_eingabe.add(this.panel_poseingabe_leer, "card3");
        this.pos_za_bezeichnung.setFont(new Font("sansserif", 1, 14));
        this.pos_za_bezeichnung.setHorizontalAlignment(4);
        this.pos_za_bezeichnung.setText("Waschen / Schneiden / Fönen mittel");
        this.pos_za_bezeichnung.setHorizontalTextPosition(4);
        
        this.pos_za_betrag.setHorizontalAlignment(4);
        this.pos_za_betrag.setFont(new Font("sansserif", 1, 14));
        // Enter in the payment amount confirms the payment, the same as the confirm button.
        this.pos_za_betrag.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                kassenerfassungBB.this.pos_za_betragActionPerformed(evt);
            }
        });
        this.button_pos_abbruch1.setBeschriftung("");
        this.button_pos_abbruch1.setIconName("grid_delete");
        this.button_pos_abbruch1.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_abbruch1MouseReleased(evt);
            }
        });
        this.button_savezahlart.setBeschriftung("");
        this.button_savezahlart.setIconName("grid_confirm");
        this.button_savezahlart.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_savezahlartMouseReleased(evt);
            }
        });
        this.jLabel5.setFont(new Font("sansserif", 1, 18));
        this.jLabel5.setText("Zahlung per:");
        this.jScrollPane1.setBorder(null);
        this.jScrollPane1.setHorizontalScrollBarPolicy(31);
        this.jScrollPane1.setVerticalScrollBarPolicy(21);
        this.pos_za_hinweis.setEditable(false);
        this.pos_za_hinweis.setColumns(20);
        this.pos_za_hinweis.setFont(new Font("sansserif", 1, 12));
        this.pos_za_hinweis.setLineWrap(true);
        this.pos_za_hinweis.setRows(5);
        this.pos_za_hinweis.setWrapStyleWord(true);
        this.pos_za_hinweis.setAutoscrolls(false);
        this.pos_za_hinweis.setBorder(null);
        // The explanation text cannot take focus, so Tab and Enter stay with the amount field.
        this.pos_za_hinweis.setFocusable(false);
        this.pos_za_hinweis.setName("farbschema");
        this.pos_za_hinweis.setRequestFocusEnabled(false);
        this.jScrollPane1.setViewportView(this.pos_za_hinweis);
        GroupLayout jPanel4Layout = new GroupLayout(this.jPanel4);
        this.jPanel4.setLayout(jPanel4Layout);
        
        jPanel4Layout.setHorizontalGroup(jPanel4Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel4Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addComponent(this.jScrollPane1, -2, 312, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                        .addComponent(this.button_pos_abbruch1, -2, 50, -2)
                                        .addGap(12, 12, 12)
                                        .addComponent(this.button_savezahlart, -2, 50, -2))
                                .addGroup(jPanel4Layout.createSequentialGroup()
                                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                                .addComponent(this.jLabel5, -2, 337, -2)
                                                .addGroup(GroupLayout.Alignment.TRAILING,
                                                        jPanel4Layout.createSequentialGroup()
                                                                .addComponent(this.pos_za_bezeichnung, -2, 314, -2)
                                                                .addGap(23, 23, 23)))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                        .addComponent(this.pos_za_betrag, -2, 76, -2)))
                        .addContainerGap(105, 32767)));
        
        jPanel4Layout.setVerticalGroup(jPanel4Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel4Layout
                        .createSequentialGroup().addContainerGap().addComponent(this.jLabel5)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 169, 32767)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                .addComponent(this.pos_za_bezeichnung, -2, 28, -2)
                                .addComponent(this.pos_za_betrag, -2, -1, -2))
                        .addGap(18, 18, 18)
                        .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                .addGroup(jPanel4Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(this.button_savezahlart, GroupLayout.Alignment.TRAILING, -2, 50, -2)
                                        .addComponent(this.button_pos_abbruch1, -2, 50, -2))
                                .addComponent(this.jScrollPane1, -2, 91, -2))
                        .addContainerGap()));
        
        GroupLayout panel_poszahlartLayout = new GroupLayout(this.panel_poszahlart);
        this.panel_poszahlart.setLayout(panel_poszahlartLayout);
        
        panel_poszahlartLayout.setHorizontalGroup(panel_poszahlartLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_poszahlartLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel4, -1, -1, 32767).addContainerGap()));
        
        panel_poszahlartLayout.setVerticalGroup(panel_poszahlartLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_poszahlartLayout.createSequentialGroup()
                        .addGap(36, 36, 36).addComponent(this.jPanel4, -1, -1, 32767).addContainerGap()));
        
        // Payment amount panel, card4 of the entry panels.
        this.panel_erfassung_eingabe.add(this.panel_poszahlart, "card4");
        this.pos_rueckerstattungsbetrag.setFont(new Font("sansserif", 1, 60));
        this.pos_rueckerstattungsbetrag.setHorizontalAlignment(0);
        this.pos_rueckerstattungsbetrag.setText("55,60");
        this.jLabel13.setFont(new Font("sansserif", 1, 18));
        this.jLabel13.setHorizontalAlignment(0);
        this.jLabel13.setText("Rückerstattungsbetrag:");
        this.jPanel5.setLayout(new GridBagLayout());
        this.bondruck_check.setFont(new Font("sansserif", 1, 14));
        // Starts ticked. The constructor sets the final state from CConfig and
        // setBoneinstellungen.
        this.bondruck_check.setSelected(true);
        this.bondruck_check.setText("Bon drucken");
        this.bondruck_check.setHorizontalAlignment(2);
        this.rechnungsdruck_check.setFont(new Font("sansserif", 1, 14));
        this.rechnungsdruck_check.setText("Rechnung Drucken");
        this.rechnungsdruck_check.setHorizontalAlignment(2);
        GroupLayout jPanel3Layout = new GroupLayout(this.jPanel3);
        this.jPanel3.setLayout(jPanel3Layout);
        
        jPanel3Layout.setHorizontalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel3Layout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.rechnungsdruck_check).addComponent(this.bondruck_check))
                        .addContainerGap(-1, 32767)));
        
        jPanel3Layout.setVerticalGroup(jPanel3Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel3Layout
                        .createSequentialGroup().addGap(12, 12, 12).addComponent(this.bondruck_check, -1, -1, 32767)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                        .addComponent(this.rechnungsdruck_check, -1, -1, 32767).addGap(15, 15, 15)));
        
        this.jPanel5.add(this.jPanel3, new GridBagConstraints());
        this.button_pos_abkassieren.setBezeichnung("Kassieren");
        this.button_pos_abkassieren.setBezeichnungUnten("<html><center>Vorgang<br>abschließen");
        this.button_pos_abkassieren.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_abkassierenMouseClicked(evt);
            }
        });
        
        GroupLayout jPanel7Layout = new GroupLayout(this.jPanel7);
        this.jPanel7.setLayout(jPanel7Layout);
        
        jPanel7Layout.setHorizontalGroup(jPanel7Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(jPanel7Layout.createSequentialGroup()
                        .addContainerGap()
                        .addComponent(this.button_pos_abkassieren, -2, 226, -2)
                        .addContainerGap(-1, 32767)));
        
        jPanel7Layout.setVerticalGroup(jPanel7Layout
                .createParallelGroup(GroupLayout.Alignment.LEADING).addGroup(jPanel7Layout
                        .createSequentialGroup().addContainerGap().addComponent(this.button_pos_abkassieren, -2, 96, -2)
                        .addContainerGap(-1, 32767)));
        
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        this.jPanel5.add(this.jPanel7, gridBagConstraints);
        GroupLayout panel_poskassierenLayout = new GroupLayout(this.panel_poskassieren);
        this.panel_poskassieren.setLayout(panel_poskassierenLayout);
        
        panel_poskassierenLayout.setHorizontalGroup(panel_poskassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addComponent(this.pos_rueckerstattungsbetrag, -1, -1, 32767)
                .addComponent(this.jLabel13, -1, -1, 32767)
                .addGroup(panel_poskassierenLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel5, -1, -1, 32767).addContainerGap()));
        panel_poskassierenLayout.setVerticalGroup(panel_poskassierenLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_poskassierenLayout.createSequentialGroup()
                        .addContainerGap().addComponent(this.jLabel13, -2, 34, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.pos_rueckerstattungsbetrag)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED).addComponent(this.jPanel5, -2, -1, -2)
                        .addContainerGap(-1, 32767)));
        
        // Checkout panel, card5 of the entry panels.
        this.panel_erfassung_eingabe.add(this.panel_poskassieren, "card5");
        this.pos_bezeichnung.setFont(new Font("sansserif", 1, 12));
        this.pos_bezeichnung.setText("Waschen / Schneiden / Fönen mittel");
        this.pos_bezeichnung.setMaximumSize(null);
        this.pos_bezeichnung.setMinimumSize(null);
        this.pos_bezeichnung.setPreferredSize(null);
        this.pos_anzahl.setHorizontalAlignment(0);
        this.pos_anzahl.setText("1");
        // Leaving the quantity field recomputes the total for services and articles.
        this.pos_anzahl.addFocusListener(new FocusAdapter()
        {
            public void focusLost(FocusEvent evt)
            {
                kassenerfassungBB.this.pos_anzahlFocusLost(evt);
            }
        });
        // Enter in the quantity field runs the voucher lookup for voucher redemptions. For other
        // kinds it does nothing.
        this.pos_anzahl.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                kassenerfassungBB.this.pos_anzahlActionPerformed(evt);
            }
        });
        this.label_pos_anzahl.setHorizontalAlignment(0);
        this.label_pos_anzahl.setText("Anzahl");
        this.label_pos_preis.setHorizontalAlignment(4);
        this.label_pos_preis.setText("Preis");
        this.pos_preis.setHorizontalAlignment(4);
        this.pos_preis.setText("1000,00");
        // Runs on every change of the price text, including setText calls from code. It keeps the
        // price lock and the live previews current.
        this.pos_preis.addCaretListener(new CaretListener()
        {
            public void caretUpdate(CaretEvent evt)
            {
                kassenerfassungBB.this.pos_preisCaretUpdate(evt);
            }
        });
        // Enter in the price field saves the position.
        this.pos_preis.addActionListener(new ActionListener()
        {
            public void actionPerformed(ActionEvent evt)
            {
                kassenerfassungBB.this.pos_preisActionPerformed(evt);
            }
        });
        this.pos_gesamt.setHorizontalAlignment(4);
        this.pos_gesamt.setText("1");
        // The total is computed, never typed. It stays locked.
        this.pos_gesamt.setEnabled(false);
        this.label_pos_gesamt.setHorizontalAlignment(4);
        this.label_pos_gesamt.setText("Gesamt");
        this.button_ama_auswahl.setToolTipText("Ausführenden Mitarbeiter auswählen");
        this.button_ama_auswahl.setBeschriftung("");
        this.button_ama_auswahl.setIconName("ico_bedienertausch_24");
        this.button_ama_auswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_ama_auswahlMouseClicked(evt);
            }
        });
        this.label_lma.setFont(new Font("sansserif", 1, 14));
        this.label_lma.setText("LMA :");
        this.pos_ama.setFont(new Font("sansserif", 1, 14));
        this.pos_ama.setText("Frau Hannelore Mustermann");
        this.jLabel11.setFont(new Font("sansserif", 1, 14));
        this.jLabel11.setText("AMA :");
        this.button_lma_auswahl.setToolTipText("Leistungsverantwortlichen Mitarbeiter auswählen");
        this.button_lma_auswahl.setBeschriftung("");
        this.button_lma_auswahl.setIconName("ico_bedienertausch_24");
        this.button_lma_auswahl.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_lma_auswahlMouseClicked(evt);
            }
        });
        this.pos_lma.setFont(new Font("sansserif", 1, 14));
        this.pos_lma.setText("Frau Hannelore Mustermann");
        this.button_saveposition.setToolTipText("Position Speichern und Übernehmen");
        this.button_saveposition.setBeschriftung("");
        this.button_saveposition.setIconName("grid_confirm");
        // The confirm button saves the position through button_savepositionMouseReleased.
        this.button_saveposition.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_savepositionMouseReleased(evt);
            }
        });
        this.button_pos_abbruch.setToolTipText("Bearbeitung abbrechen");
        this.button_pos_abbruch.setBeschriftung("");
        this.button_pos_abbruch.setIconName("grid_delete");
        this.button_pos_abbruch.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_abbruchMouseReleased(evt);
            }
        });
        this.button_pos_rabatt.setToolTipText("Rabatt auswählen");
        this.button_pos_rabatt.setBeschriftung("");
        this.button_pos_rabatt.setIconName("grid_rabatt");
        this.button_pos_rabatt.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_rabattMouseClicked(evt);
            }
        });
        this.pos_kartennummer.setHorizontalAlignment(2);
        this.pos_kartennummer.setText("1234569852145");
        this.label_pos_kartennummer.setHorizontalAlignment(2);
        this.label_pos_kartennummer.setText(" Karten-Nummer");
        this.label_pos_restguthaben.setFont(new Font("sansserif", 1, 14));
        this.label_pos_restguthaben.setText("Frau Hannelore Mustermann");
        this.label_pos_restguthaben.setOpaque(true);
        // The strip takes mouse releases, and its handler is empty.
        this.label_pos_restguthaben.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.label_pos_restguthabenMouseReleased(evt);
            }
        });
        this.pos_bezeichnung_eingabe.setText("csTextField1");
        this.button_pos_lma_delete.setToolTipText("LMA Entfernen");
        this.button_pos_lma_delete.setBeschriftung("");
        this.button_pos_lma_delete.setIconName("grid_delete");
        // Only the release deletes the LMA. The empty mouseClicked override adds nothing.
        this.button_pos_lma_delete.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt) { }
            
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_pos_lma_deleteMouseReleased(evt);
            }
        });
        
        // Editor layout: description, card number, count, price and total in one row, then the LMA
        // and AMA rows, then discount strip and buttons.
        GroupLayout panel_poseingabeLayout = new GroupLayout(this.panel_poseingabe);
        this.panel_poseingabe.setLayout(panel_poseingabeLayout);
        
        panel_poseingabeLayout
                .setHorizontalGroup(panel_poseingabeLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                panel_poseingabeLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.jSeparator2)
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.pos_bezeichnung, -2, 0, 32767)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.pos_bezeichnung_eingabe, -1, -1, 32767)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(this.pos_kartennummer, -1, 106,
                                                                                                32767)
                                                                                        .addComponent(this.label_pos_kartennummer, -1, -1, 32767))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(this.label_pos_anzahl, -2, 50, -2)
                                                                                        .addComponent(this.pos_anzahl, -2, 50, -2))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(this.label_pos_preis, -1, -1, 32767)
                                                                                        .addComponent(this.pos_preis, -1, 64, 32767))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addComponent(this.pos_gesamt, -1, -1, 32767)
                                                                                        .addComponent(this.label_pos_gesamt, -1, 62, 32767)))
                                                        .addGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addGap(6, 6, 6)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING, false)
                                                                                        .addGroup(
                                                                                                panel_poseingabeLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(this.jLabel11, -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.button_ama_auswahl,
                                                                                                                -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.pos_ama, -1, -1, 32767))
                                                                                        .addGroup(
                                                                                                panel_poseingabeLayout
                                                                                                        .createSequentialGroup()
                                                                                                        .addComponent(this.label_lma, -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.button_lma_auswahl,
                                                                                                                -2, 46, -2)
                                                                                                        .addPreferredGap(
                                                                                                                LayoutStyle.ComponentPlacement.RELATED)
                                                                                                        .addComponent(this.pos_lma, -2, 318, -2)))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                                                                        .addComponent(this.button_pos_lma_delete, -2, 50, -2))
                                                        .addGroup(
                                                                GroupLayout.Alignment.TRAILING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.label_pos_restguthaben, -1, -1, 32767)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.button_pos_rabatt, -2, 50, -2)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                                                        .addComponent(this.button_pos_abbruch, -2, 50, -2).addGap(12, 12, 12)
                                                                        .addComponent(this.button_saveposition, -2, 50, -2)))));
        
        panel_poseingabeLayout
                .setVerticalGroup(panel_poseingabeLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                GroupLayout.Alignment.TRAILING,
                                panel_poseingabeLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.label_pos_preis)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.pos_preis, -2, -1, -2))
                                                        .addGroup(
                                                                GroupLayout.Alignment.LEADING,
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addComponent(this.label_pos_gesamt)
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addComponent(this.pos_gesamt, -2, -1, -2))
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createSequentialGroup()
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                        .addComponent(this.label_pos_anzahl)
                                                                                        .addComponent(this.label_pos_kartennummer))
                                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(this.pos_bezeichnung, -2, 28, -2)
                                                                                        .addGroup(
                                                                                                panel_poseingabeLayout
                                                                                                        .createParallelGroup(
                                                                                                                GroupLayout.Alignment.BASELINE)
                                                                                                        .addComponent(this.pos_anzahl, -1, -1,
                                                                                                                32767)
                                                                                                        .addComponent(this.pos_kartennummer,
                                                                                                                -1, -1, 32767)
                                                                                                        .addComponent(
                                                                                                                this.pos_bezeichnung_eingabe,
                                                                                                                -2, -1, -2)))))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addComponent(this.jSeparator2, -2, -1, -2)
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                                        .addComponent(this.label_lma, -1, -1, 32767)
                                                                        .addComponent(this.button_lma_auswahl, -1, 46, 32767))
                                                        .addComponent(this.pos_lma, -2, 46, -2)
                                                        .addComponent(this.button_pos_lma_delete, -2, 50, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(this.jLabel11, -1, -1, 32767)
                                                        .addComponent(this.button_ama_auswahl,
                                                                GroupLayout.Alignment.TRAILING, -1, 46, 32767)
                                                        .addComponent(this.pos_ama, -1, -1, 32767)).addGap(20, 20, 20)
                                        .addGroup(
                                                panel_poseingabeLayout
                                                        .createParallelGroup(GroupLayout.Alignment.TRAILING)
                                                        .addGroup(
                                                                panel_poseingabeLayout
                                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                                        .addGroup(
                                                                                panel_poseingabeLayout
                                                                                        .createParallelGroup(
                                                                                                GroupLayout.Alignment.LEADING)
                                                                                        .addComponent(this.button_saveposition,
                                                                                                GroupLayout.Alignment.TRAILING, -2, 50, -2)
                                                                                        .addComponent(this.button_pos_abbruch, -2, 50, -2))
                                                                        .addComponent(this.button_pos_rabatt, -2, 50, -2))
                                                        .addComponent(this.label_pos_restguthaben, -2, 46, -2)).addContainerGap()));
        
        // The editor is card2 of the entry panels, and the number pad sits below them.
        this.panel_erfassung_eingabe.add(this.panel_poseingabe, "card2");
        this.panel_erfassen.add(this.panel_erfassung_eingabe, "Center");
        this.panel_erfassen.add(this.csZiffernblockgross1, "South");
        // The editor with its number pad fills the right column when entering positions.
        this.panel_bereich_rechts_inhalt.add(this.panel_erfassen, "card6");
        this.panel_artikelauswahl.setLayout(new BorderLayout());
        // The article list only confirms a choice. Delete and edit are off.
        this.artikelliste.setButton_Confirm(true);
        this.artikelliste.setButton_Delete(false);
        this.artikelliste.setButton_Edit(false);
        this.panel_artikelauswahl.add(this.artikelliste, "Center");
        // Article list in the right column, opened by button_produkteMouseReleased.
        this.panel_bereich_rechts_inhalt.add(this.panel_artikelauswahl, "card6");
        this.panel_parkplatz.setLayout(new BorderLayout());
        this.panel_parkplatz.add(this.Erfassungstab, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_parkplatz, "card2");
        this.panel_unvollstaendigerezepturen.setLayout(new BorderLayout());
        this.panel_unvollstaendigerezepturen.add(this.infouebersicht, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_unvollstaendigerezepturen, "card3");
        this.panel_mitarbeiter.setLayout(new BorderLayout());
        this.panel_mitarbeiter.add(this.ma_auswahl, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_mitarbeiter, "card4");
        this.panel_kundenauswahl.setLayout(new BorderLayout());
        // The customer list allows confirm and edit but not delete.
        this.kunden_tab.setButton_Confirm(true);
        this.kunden_tab.setButton_Delete(false);
        this.kunden_tab.setButton_Edit(true);
        this.panel_kundenauswahl.add(this.kunden_tab, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_kundenauswahl, "card5");
        this.button_erfassungsdatum.setBeschriftung("DATUM");
        this.button_erfassungsdatum.setIconName("ico_erfassungsdatum");
        this.button_erfassungsdatum.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_erfassungsdatumMouseReleased(evt);
            }
        });
        this.button_anwesenheit.setBeschriftung("TEAM CHECKIN");
        this.button_anwesenheit.setIconName("ico_anwesenheitserfassung");
        this.button_anwesenheit.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_anwesenheitMouseReleased(evt);
            }
        });
        this.button_kassensturz_bb.setBeschriftung("KASSENSTURZ");
        this.button_kassensturz_bb.setIconName("ICO_KASSENSTURZ");
        this.button_kassensturz_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kassensturz_bbMouseReleased(evt);
            }
        });
        this.button_tagesuebersicht_bb.setBeschriftung("ÜBERSICHT");
        this.button_tagesuebersicht_bb.setIconName("ICO_TAGESÜBERSICHT");
        this.button_tagesuebersicht_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_tagesuebersicht_bbMouseReleased(evt);
            }
        });
        this.button_ausgaben_bb.setBeschriftung("EIN-/AUSGABEN");
        this.button_ausgaben_bb.setIconName("ico_einaus");
        this.button_ausgaben_bb.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_ausgaben_bbMouseReleased(evt);
            }
        });
        this.button_kundenverwaltung.setBeschriftung("KUNDEN");
        this.button_kundenverwaltung.setIconName("ico_kunden");
        this.button_kundenverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_kundenverwaltungMouseReleased(evt);
            }
        });
        this.button_mitarbeiterverwaltung.setBeschriftung("TEAM");
        this.button_mitarbeiterverwaltung.setIconName("ico_mitarbeiter");
        this.button_mitarbeiterverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_mitarbeiterverwaltungMouseReleased(evt);
            }
        });
        this.button_dienstleistungsverwaltung.setBeschriftung("SERVICE");
        this.button_dienstleistungsverwaltung.setIconName("ico_dienstleistungen");
        this.button_dienstleistungsverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_dienstleistungsverwaltungMouseReleased(evt);
            }
        });
        this.button_artikelverwaltung.setBeschriftung("ARTIKEL");
        this.button_artikelverwaltung.setIconName("ico_artikel");
        this.button_artikelverwaltung.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_artikelverwaltungMouseReleased(evt);
            }
        });
        this.button_kredite.setBeschriftung("KREDITE");
        this.button_kredite.setIconName("ICO_KREDITLISTE");
        this.button_kredite.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_krediteMouseReleased(evt);
            }
        });
        // Second line of the vouchers button.
        String kassenlistenTxt = "";
		// When either the Guthaben or the Card device setting is off, the second line gets "
		// etc.". Otherwise it keeps the initial value above.
		if (!CConfig.getGeraeteConfigBoolean("Guthaben") || !CConfig.getGeraeteConfigBoolean("Card") ) {
            kassenlistenTxt = kassenlistenTxt + " etc.";
        }
        this.button_Gutscheine.setBezeichnung("Gutscheine");
        this.button_Gutscheine.setBezeichnung2(kassenlistenTxt);
        this.button_Gutscheine.setBezeichnungUnten("");
        this.button_Gutscheine.setCondenseFont(true);
        this.button_Gutscheine.setIconName("ICO_GUTSCHEINLISTE");
        this.button_Gutscheine.addMouseListener(new MouseAdapter()
        {
            public void mouseClicked(MouseEvent evt)
            {
                kassenerfassungBB.this.button_GutscheineMouseClicked(evt);
            }
        });
        this.button_umsatztacho.setBeschriftung("UMSATZTACHO");
        this.button_umsatztacho.setIconName("ICO_UMSATZTACHO");
        this.button_umsatztacho.addMouseListener(new MouseAdapter()
        {
            public void mouseReleased(MouseEvent evt)
            {
                kassenerfassungBB.this.button_umsatztachoMouseReleased(evt);
            }
        });
        // Cockpit grid: date, presence and revenue; cash count, day overview and cash movements;
        // customer, staff, service and article administration; vouchers and credits.
        GroupLayout panel_cockpitLayout = new GroupLayout(this.panel_cockpit);
        
        panel_cockpitLayout.setHorizontalGroup(panel_cockpitLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_cockpitLayout
                        .createSequentialGroup()
                        .addContainerGap()
                        .addGroup(
                                panel_cockpitLayout
                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_Gutscheine, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_kredite, -2, -1, -2))
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_erfassungsdatum, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_anwesenheit, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_umsatztacho, -2, -1, -2))
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_kassensturz_bb, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_tagesuebersicht_bb, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_ausgaben_bb, -2, -1, -2))
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createSequentialGroup()
                                                        .addComponent(this.button_kundenverwaltung, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_mitarbeiterverwaltung, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_dienstleistungsverwaltung, -2, -1, -2)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(this.button_artikelverwaltung, -2, -1, -2)))
                        .addContainerGap(31, 32767)));
        
        panel_cockpitLayout
                .setVerticalGroup(panel_cockpitLayout
                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(
                                panel_cockpitLayout
                                        .createSequentialGroup()
                                        .addContainerGap()
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.button_anwesenheit, -2, -1, -2)
                                                        .addComponent(this.button_erfassungsdatum, -2, -1, -2)
                                                        .addComponent(this.button_umsatztacho, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.button_kassensturz_bb, -2, -1, -2)
                                                        .addComponent(this.button_tagesuebersicht_bb, -2, -1, -2)
                                                        .addComponent(this.button_ausgaben_bb, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING)
                                                        .addComponent(this.button_kundenverwaltung, -2, -1, -2)
                                                        .addComponent(this.button_mitarbeiterverwaltung, -2, -1, -2)
                                                        .addComponent(this.button_dienstleistungsverwaltung, -2, -1, -2)
                                                        .addComponent(this.button_artikelverwaltung, -2, -1, -2))
                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                        .addGroup(
                                                panel_cockpitLayout
                                                        .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(this.button_Gutscheine, -1, -1, 32767)
                                                        .addComponent(this.button_kredite, -1, -1, 32767)).addContainerGap(150, 32767)));
        
        this.panel_cockpit.setLayout(panel_cockpitLayout);
        // Cockpit card in the right column, opened by button_cockpitMouseReleased.
        this.panel_bereich_rechts_inhalt.add(this.panel_cockpit, "card9");
        this.panel_gutscheinauswahl.setLayout(new BorderLayout());
        this.panel_gutscheinauswahl.add(this.gutscheinliste, "Center");
        this.panel_bereich_rechts_inhalt.add(this.panel_gutscheinauswahl, "card9");
        GroupLayout bereich_rechtsLayout = new GroupLayout(this.bereich_rechts);
        this.bereich_rechts.setLayout(bereich_rechtsLayout);
        
        bereich_rechtsLayout.setHorizontalGroup(bereich_rechtsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_rechtsLayout.createSequentialGroup().addContainerGap()
                        .addGroup(bereich_rechtsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addComponent(this.panel_bereich_rechts_inhalt, -1, -1, 32767).addComponent(this.jPanel15, -1, -1, 32767))
                        .addContainerGap()));
        
        bereich_rechtsLayout.setVerticalGroup(bereich_rechtsLayout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(bereich_rechtsLayout.createSequentialGroup().addContainerGap()
                        .addComponent(this.jPanel15, -2, -1, -2)
                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, -1, 32767)
                        .addComponent(this.panel_bereich_rechts_inhalt, -2, 701, -2).addContainerGap()));
        
        // Right column, gridx 2.
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = 1;
        gridBagConstraints.anchor = 18;
        gridBagConstraints.weightx = 1.0D;
        gridBagConstraints.weighty = 1.0D;
        this.mainframe.add(this.bereich_rechts, gridBagConstraints);
        this.komplett_frame.add(this.mainframe, "Center");
        // The content pane holds only the outer panel, which stretches over the whole frame.
        GroupLayout layout = new GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        
        layout.setHorizontalGroup(layout.createParallelGroup(GroupLayout.Alignment.LEADING).addComponent(
                this.komplett_frame, -1, -1, 32767));
        
        layout.setVerticalGroup(layout
                .createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(layout.createSequentialGroup()
                        .addComponent(this.komplett_frame, -1, -1, 32767).addGap(0, 0, 0)));
        
        // pack() makes the frame displayable. After this the constructor can no longer change the
        // decoration.
        pack();
    }

    /**
     * Recomputes the total as quantity times price when the quantity field loses focus. Example: 2
     * × 12.50 gives 25.00.
     */
    private void pos_anzahlFocusLost(FocusEvent evt) {
        // For these kinds the count field holds a voucher number or is hidden, so multiplying it
        // would overwrite the balance shown in the total field.
        switch (Conn.Position.getPosArt().toUpperCase())
        {
            // Keine Neuberechnung für Gutschein, Kredit und Guthaben
            case "GUTSCHEIN+" : break;
            case "GUTSCHEIN-" : break;
            case "KREDIT-" : break;
            case "GUTHABEN+" : break;
            case "GUTHABEN-" : break;
            default :
                // Every other kind, card and point kinds included, gets quantity × price.
                pos_gesamt.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_anzahl.getText()) * FormatUtil.CSDouble(pos_preis.getText())));
        }
    }

    /**
     * Runs on every change of the price text. It locks the price for services that forbid price
     * changes, shows a live preview of the remaining balance for credit, card, voucher and point
     * kinds, and recomputes the total for everything else.
     */
    private void pos_preisCaretUpdate(CaretEvent evt) {
        /*
        Preisfeld sperren, wenn die Preiskorrektur für die Dienstleistung deaktiviert ist
        */
        int dlsatznr = Conn.Position.getDLSatznr();
        // Services with price correction switched off get a locked price field, and all others an
        // enabled one. Since this runs on every text change, code that wants the field locked must
        // call setEnabled(false) after its setText, as the Neue_* methods do.
        if(dl_data.isPreiskorrekturDeaktiviert(dlsatznr))
            pos_preis.setEnabled(false);
        else
            pos_preis.setEnabled(true);

        // Compared in upper case, matching Speicher_Position.
        switch(Conn.Position.getPosArt().toUpperCase())
        {
            case "GUTSCHEIN+" : break;
            case "CARD+" : break;
            // Credit top-up: the new balance is the customer's credit balance from the middle
            // column plus the amount. Example: a balance of 15.00 and 25 typed show 40.00.
            case "GUTHABEN+" : double wert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert < 0) wert = wert * -1;
                               // Reads the credit balance back from its label, so the label must
                               // hold a parseable amount.
                               double restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(label_guthabensumme.getText()) + wert);
                               if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Neues Guthaben: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // Credit redemption: balance minus the amount. A negative result hides the strip
            // instead of showing it.
            case "GUTHABEN-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert > 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                               if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Restguthaben: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // Card redemption: card value minus amount. Zero is hidden here as well as negative
            // values, so a fully used card shows no remainder.
            case "CARD-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert > 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                               // The preview only shows while some card value remains.
                               if(restwert <= 0) { label_pos_restguthaben.setVisible(false); break; }
                               else { label_pos_restguthaben.setText("Restwert: " + FormatUtil.CSWaehrung(restwert)); label_pos_restguthaben.setVisible(true); break;}
            // Voucher redemption: voucher balance minus amount. The strip is hidden at zero or
            // below. Example: 50.00 and 30 typed show 20.00.
            case "GUTSCHEIN-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert > 0) wert = wert * -1;
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                               if(restwert <= 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Gutschein Restwert: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // Credit settlement: the amount is made positive and subtracted from the open credit.
            // Example: 110.00 open and 30 typed show 80.00.
            case "KREDIT-" : wert =  FormatUtil.CSDouble(FormatUtil.CSDouble(pos_preis.getText()));
                               if(wert < 0) wert = wert * -1;
                               // Subtraction here, because the settlement amount is stored
                               // positive.
                               restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) - wert);
                               if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                               label_pos_restguthaben.setText("Verbleibende Kreditsumme: " + FormatUtil.CSWaehrung(restwert));
                               label_pos_restguthaben.setVisible(true);
                               break;
            // Point top-up: current points from the middle column plus the entry, shown as a whole
            // number.
            case "PUNKTE+" : wert =  FormatUtil.CSDouble(pos_preis.getText());
                             if(wert < 0) wert = wert * -1;
                             // Reads the point count back from the label that
                             // Aufbau_Kundenstatistik and Kunde_ausgewaehlt fill.
                             restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(punktestand.getText()) + wert);
                             if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                             label_pos_restguthaben.setText("Neue Punkte: " + FormatUtil.CSWert(restwert, 0));
                             label_pos_restguthaben.setVisible(true);
                             break;
            // Point redemption: points in the total field minus the entry, hidden when below zero.
            // Example: 120 points and 50 typed show 70.
            case "PUNKTE-" : wert =  FormatUtil.CSDouble(pos_preis.getText());
                             if(wert > 0) wert = wert * -1;
                             restwert = FormatUtil.CSDouble(FormatUtil.CSDouble(pos_gesamt.getText()) + wert);
                             if(restwert < 0) { label_pos_restguthaben.setVisible(false); break; }
                             label_pos_restguthaben.setText("Restpunkte: " + FormatUtil.CSWert(restwert, 0));
                             label_pos_restguthaben.setVisible(true);
                             break;
            // Services and articles: total = quantity × price, updated as the user types.
            default :         pos_gesamt.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(pos_anzahl.getText()) * FormatUtil.CSDouble(pos_preis.getText())));
        }
    }

    /**
     * Opens the staff list to choose the executing employee (AMA) of the position in the editor.
     */
    private void button_ama_auswahlMouseClicked(MouseEvent evt) {
        ma_auswahl.init_Mitarbeiter(true,"AMA");
        panel_erfassen.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_parkplatz.setVisible(false);
        ma_auswahl.setVisible(true);
        panel_mitarbeiter.setVisible(true);
    }

    /**
     * Same for the responsible employee (LMA). The first argument differs from the AMA call.
     */
    private void button_lma_auswahlMouseClicked(MouseEvent evt) {
        ma_auswahl.init_Mitarbeiter(false, "LMA");
        panel_erfassen.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_cockpit.setVisible(false);
        panel_parkplatz.setVisible(false);
        ma_auswahl.setVisible(true);
        panel_mitarbeiter.setVisible(true);
    }

    /**
     * Clean-up after the window has been disposed: the key dispatcher is removed, an open receipt
     * is parked or deleted, and the references to this sale are cleared.
     */
    private void formWindowClosed(WindowEvent evt) {
        // Without this the closed frame would keep receiving key events through the global
        // dispatcher.
        java.awt.KeyboardFocusManager.getCurrentKeyboardFocusManager().removeKeyEventDispatcher(this);
        // Receipt number 0 means there is nothing to park or delete.
        if(Conn.getBelegNr() != 0) {
            // The free position number decides the outcome: a receipt with written positions is
            // parked, and an empty one is deleted so no blank receipt stays behind.
            int maxPos = CKassenUtil.Ermittel_Freie_Position(Conn.getBelegNr());
            if(maxPos > 1)                         // Es wurden mindestens 1 Positionen geschrieben
                Conn.Parken();
            else
                Conn.Loesche_Beleg(Conn.getBelegNr(), false);
        }
        // Clears the receipt number before Conn is dropped.
        Conn.setBelegNr(0);
        // From here on any call that touches Conn fails, so nothing may run on this frame after it
        // has closed.
        Conn = null;
        // Clears the static reference to this till held in Startbildschirm.
        Startbildschirm.KassenErfassung = null;
    }

    /**
     * Decides the receipt print box from the Bon_Generell shop setting.
     */
    private void setBoneinstellungen()
    {
        boolean Generell = CConfig.getGeschaeftConfigBoolean("Bon_Generell");
        // With Bon_Generell on, every sale prints a receipt and the box is ticked and locked.
        // Otherwise the box starts unticked and the user may tick it.
        if(Generell)
        {
            bondruck_check.setSelected(true);
            bondruck_check.setEnabled(false);
        }
        else
        {
            bondruck_check.setSelected(false);
            bondruck_check.setEnabled(true);
        }
    }

	/**
	 * These getters give the shared pickers and helpers access to single components of this till
	 * through Kasse.
	 */
	@Override
	public JPanel getPanel_Poszahlart() {
		return panel_poszahlart;
	}

	@Override
	public csRabattAuswahl_bb getRabattauswahl_bb() {
		return rab_auswahl;
	}

	@Override
	public JLabel getPos_za_bezeichnung() {
		return pos_za_bezeichnung;
	}

	@Override
	public JLabel getLabel_pos_restguthaben() {
		return label_pos_restguthaben;
	}

	@Override
	public JPanel getPanel_Poseingabe_leer() {
		return panel_poseingabe_leer;
	}

	@Override
	public csTextField getPos_Preis() {
		return pos_preis;
	}

	@Override
	public csThumbnail getKundenfoto() {
		return kundenfoto;
	}

	@Override
	public csTextField getPos_Anzahl() {
		return pos_anzahl;
	}

	/**
	 * This till has no separate service and subgroup pickers in the form Kasse expects, so both
	 * getters return null.
	 */
	@Override
	public Auswahl getDLAuswahl() {
		return null;
	}

	@Override
	public Auswahl getDLUAuswahl() {
		return null;
	}

	@Override
	public JLabel getPos_Bezeichung() {
		return pos_bezeichnung;
	}

	/**
	 * Receives named actions from shared components. Only "Gutschein ausgewählt" is handled, and
	 * any other option string is ignored.
	 */
	@Override
	public void DoActionPerformed(String Option) {
		
		// Option names are compared exactly, including case.
		switch(Option)
		{
		    case "Gutschein ausgewählt":   panel_gutscheinauswahl.setVisible(false);
                                            ma_auswahl.setVisible(false);
                                            rab_auswahl.setVisible(false);
                                            panel_erfassen.setVisible(true);
                                            // After a voucher is picked from the list, the lookup
                                            // runs again as if Enter had been pressed in the
                                            // number field, so balance and amount are filled.
                                            pos_anzahlActionPerformed(null);
                                            break;
		}
		
	}

    /**
     * Enter in the count field. For a voucher redemption it either opens the voucher list, when
     * the field is empty, or looks up the typed voucher and prefills the amount.
     */
    private void pos_anzahlActionPerformed(ActionEvent evt) {
        double Restwert;

        // Only voucher redemptions use this. Every other kind ignores Enter here.
        switch(Conn.Position.getPosArt().toUpperCase())
        {
            // An empty number field opens the list of vouchers in place of the editor.
            case "GUTSCHEIN-" : if(pos_anzahl.getText().isEmpty())
                                {
                                    sonst_auswahl.setVisible(false);
                                    ma_auswahl.setVisible(false);
                                    rab_auswahl.setVisible(false);
                                    panel_gutscheinauswahl.setVisible(true);
                                    panel_erfassen.setVisible(false);
                                    gutscheinliste.setKConn(Conn);
                                    gutscheinliste.initGutscheinliste(true, true);
                                    gutscheinliste.requestFocus();
                                }
                                else
                                {
                                    // The typed voucher number is parsed as an integer and its
                                    // remaining value is looked up.
                                    Restwert = CKassenUtil.getGutscheinwert(Integer.parseInt(pos_anzahl.getText()));
                                    // A voucher with value left is accepted. The amount offered is
                                    // the smaller of voucher value and receipt total, as a
                                    // negative number. Example: voucher 50.00 and receipt 35.00
                                    // give -35.00.
                                    if (Restwert > 0)
                                    {
                                        pos_gesamt.setText(FormatUtil.CSWaehrung(Restwert));
                                        double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
                                        // Reicht die Belegsumme für den Restwert, wird der gesamte Gutschein verrechnet.
                                        // Sonst die Belegsumme als Verrechnungsbetrag eintragen.
                                        if(belegSumme >= Restwert)
                                            pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(Restwert) * -1));
                                        else if (belegSumme < Restwert)
                                            pos_preis.setText(FormatUtil.CSWaehrung(FormatUtil.CSDouble(belegSumme) * -1));
                                        // The number is locked once found, and focus moves to the
                                        // amount.
                                        pos_anzahl.setEnabled(false);
                                        pos_preis.setEnabled(true);
                                        pos_preis.requestFocus();
                                    }
                                    else
                                        JOptionPane.showMessageDialog(this,"Die eingegebene Gutscheinnummer ist ungültig oder der Gutschein wurde bereits vollständig verrechnet!","Gutscheinverrechnung nicht möglich!",JOptionPane.ERROR_MESSAGE);
                                }
                                break;
            // Other kinds leave Enter in the count field without effect.
            default:            break;
        }
    }

    /**
     * Enter in the price field confirms the position.
     */
    private void pos_preisActionPerformed(ActionEvent evt) {
        button_savepositionMouseReleased(null);
    }

    /**
     * Clicking the credit figure adds a settlement of that credit to the open receipt.
     */
    private void label_kreditsummeMouseClicked(MouseEvent evt) {
        // Only with a receipt open and a credit that is not zero.
        if(Conn.getBelegNr() != 0 && FormatUtil.CSDouble(label_kreditsumme.getText()) != 0) {
            Conn.Neuer_Kreditausgleich(FormatUtil.CSDouble(label_kreditsumme.getText()));
            Aufbau_Bon();
            Aufbau_Bon_Grid();
            Aufbau_BelegSumme();
        }
    }

    /**
     * Enter in the payment amount confirms the payment.
     */
    private void pos_za_betragActionPerformed(ActionEvent evt) {
        button_savezahlartMouseReleased(null);
    }

    /**
     * Confirms the position in the editor and then returns to where the next entry starts. After
     * an article that is the article list again, and after a service it is the group, subgroup or
     * last-services picker.
     */
    private void button_savepositionMouseReleased(MouseEvent evt) {
        // NachVerkauf 0 is the normal mode, where article and service positions lead back to
        // different places.
        if (CBasis.NachVerkauf == 0) {
            // An article number other than 0 marks an article position.
            if (Conn.Position.getArtikel_SatzNr() != 0) {
                // Wenn Sammelartikel > Bezeichnung anpassen
                if(Conn.Position.isSammelArtikel())
                {
                    // Bulk articles take the description typed in the editable field, and the
                    // article history is updated with it before the save.
                    Conn.Position.setBezeichnung(pos_bezeichnung_eingabe.getText());
                    Conn.Position.updateArtikelHistorie();
                }
                // Artikelposition
                Speicher_Position();
                // Reopens the article list, which also clears the position and closes the editor.
                button_produkteMouseReleased(null);
            }
            else{
                // Dienstleistungsposition
                Speicher_Position();
                //Nach Speicherung in Auswahlfenster wechseln
                if (!Conn.Zeige_oft_kassiert) {
                    // After the last-services list (Zeige_oft_kassiert) the same list stays
                    // visible. Otherwise the groups are shown, or the subgroups again when the
                    // service picker was open.
                    if (!DL_Auswahl.isVisible()) {
                        DLG_Auswahl.setVisible(true);
                    }
                    else {
                        DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
                        DL_Auswahl.setVisible(true);
                    }
                }
                else {
                    // From the last-services list, the list stays visible for the next service.
                    DLG_Auswahl.setVisible(false);
                    DL_Auswahl.setVisible(true);
                }
            }
        }
        else {
            // Nach Verkauf
            if(Conn.Position.isSammelArtikel())
            {
                Conn.Position.setBezeichnung(pos_bezeichnung_eingabe.getText());
                Conn.Position.updateArtikelHistorie();
            }
            // In the other mode the article list is closed and the editor shown after every save.
            Speicher_Position();
            panel_artikelauswahl.setVisible(false);
            panel_erfassen.setVisible(true);
            // Same return to the pickers as in the normal mode.
            if (!Conn.Zeige_oft_kassiert) {
                if (!DL_Auswahl.isVisible()) {
                    DLG_Auswahl.setVisible(true);
                }
                else {
                    DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
                    DL_Auswahl.setVisible(true);
                }
            }
            else {
                DLG_Auswahl.setVisible(false);
                DL_Auswahl.setVisible(true);
            }
        }
    }

    /**
     * Drops the position in the editor without saving. Only Speicher_Position writes, so nothing
     * reaches the receipt.
     */
    private void button_pos_abbruchMouseReleased(MouseEvent evt) {
        panel_poseingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        // The discount is cleared as well, so it does not carry over to the next position.
        Conn.Position.setRabatt(0);
    }

    /**
     * Acts on clicks in the bon grid, by column: 6 opens information, 7 edits the row, 8 deletes
     * it, and any other column shows the editor panel.
     */
    private void Bon_GridMouseReleased(MouseEvent evt) {
        // View indexes. They match the model because column reordering is off.
        int row = Bon_Grid.rowAtPoint(evt.getPoint());
        int col = Bon_Grid.columnAtPoint(evt.getPoint());
        String Art;
        int Pos;
        // The column numbers are those that Aufbau_Bon_Grid fills with the info, edit and delete
        // buttons.
        switch (col) {
            case 6: // Informationsschaltfläche
                // Column 9 holds the position kind. Only service rows ("DL") have information.
                Art = Bon_Grid.getValueAt(row, 9).toString();
                if (Art.equals("DL")) {
                    // Column 11 holds the position number on the receipt.
                    Pos = Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString());
                    // 0 means no information record for this position, so nothing opens.
                    int inf_satznr = information_data.getDLInformationSatzNrFromBelegPosition(Conn.getBelegNr(), Pos);
                    if (inf_satznr != 0) {
                        int belegnr = Conn.getBelegNr();
                        int dlSatznr = dl_data.getDLSatznrFromPos(belegnr, Pos);
                        show_InformationsDialog(Conn.Kundendaten.getPersSatzNr(), inf_satznr, dlSatznr, false);
                    }
                }
                break;
            case 7: // Bearbeitungsschaltfläche
                // The edit button loads the row into the editor, using the Korrektur method for
                // its kind.
                Pos = Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString());
                Art = Bon_Grid.getValueAt(row, 9).toString();
                String PosArt = Bon_Grid.getValueAt(row, 10).toString();
                // Package heads ("P") cannot be edited as a whole. Their sub-positions are edited
                // one by one.
                if (!PosArt.equals("P")) {
                    if (Art.equalsIgnoreCase("DL"))
                        Korrektur_DL_Position(Pos);
                    else if (Art.equalsIgnoreCase("ART"))
                        Korrektur_ART_Position(Pos);
                    else if (Art.equalsIgnoreCase("GUTSCHEIN+"))
                        Korrektur_Gutschein_Verkauf(Pos);
                    else if (Art.equalsIgnoreCase("GUTSCHEIN-"))
                        Korrektur_Gutschein_Verrechnung(Pos);
                    else if (Art.equalsIgnoreCase("KREDIT-"))
                        Korrektur_Kreditausgleich(Pos);
                    // After any editable kind, the editor replaces the panel that was open on the
                    // right.
                    panel_artikelauswahl.setVisible(false);
                    panel_mitarbeiter.setVisible(false);
                    panel_cockpit.setVisible(false);
                    panel_parkplatz.setVisible(false);
                    panel_gutscheinauswahl.setVisible(false);
                    panel_erfassen.setVisible(true);
                }
                break;
            case 8: // Löschen
                // Deleting closes the staff, payment and extra pickers, then passes position
                // number, column 12 and package kind to Conn.Loesche_Position.
                ma_auswahl.setVisible(false);
                za_auswahl.setVisible(false);
                sonst_auswahl.setVisible(false);
                // Deletion takes effect without a confirmation question.
                Conn.Loesche_Position( Integer.parseInt(Bon_Grid.getValueAt(row, 11).toString()),
                                       Integer.parseInt(Bon_Grid.getValueAt(row, 12).toString()),
                                       Bon_Grid.getValueAt(row, 10).toString());
                break;
            default:
                // A click on any other column only brings the editor panel to the front.
                panel_erfassen.setVisible(true);
                break;
        }
        // Consumed, so the click is not processed again by other listeners.
        evt.consume();
    }

    private void kundenfotoMouseClicked(MouseEvent evt) {
        // Sammelkunden Jungen/Mädchen wechseln, sonst die Kundenverwaltung für das Foto öffnen
        if(Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Jungen)
            Kunde_ausgewaehlt(CBasis.Sammelkunde_Maedchen);
        else if(Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Maedchen)
            Kunde_ausgewaehlt(CBasis.Sammelkunde_Jungen);
        else if(Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Damen || Conn.Kundendaten.getPersSatzNr() == CBasis.Sammelkunde_Herren) {
        }
		else {
        	// Opens the customer administration for this customer in photo mode.
        	Startbildschirm.KundenVerwaltung = new kundenverwaltung(this,"KUNDENFOTO",Conn.getSatzNr_Kunde());
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
    }

    /**
     * Removes the responsible employee from the position in the editor.
     */
    private void button_pos_lma_deleteMouseReleased(MouseEvent evt) {
        Conn.Position.setLma(0);
        pos_lma.setText("");
    }

    /**
     * Opens the discount picker for the position in the editor, with article discounts for
     * articles and service discounts otherwise.
     */
    private void button_pos_rabattMouseClicked(MouseEvent evt) {
        sonst_auswahl.setVisible(false);
        ma_auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        // An article number other than 0 marks an article position.
        if(Conn.Position.getArtikel_SatzNr() != 0)
            rab_auswahl.init_VK_Rabatte(); // Produktrabatte
        else
            rab_auswahl.init_DL_Rabatte(); // DL-Rabatte
        rab_auswahl.setVisible(true);
    }

    private void label_pos_restguthabenMouseReleased(MouseEvent evt) {
    }

    /**
     * Switches the payment options back to the list of payment kinds and shows checkout right away
     * when nothing is left to pay.
     */
    private void button_zahlarten_bbMouseClicked(MouseEvent evt) {// GEN-FIRST:event_button_zahlarten_bbMouseClicked
        ma_auswahl.setVisible(false);
        // Refills the picker with the normal payment kinds, replacing a family list.
        za_auswahl.init_Zahlarten();
        poshinweis.setText("Bitte wählen Sie eine Zahlart aus!");
        za_auswahl.setVisible(true);
        panel_poseingabe.setVisible(false);

        // The payment lines are loaded twice in this handler. Both loads read the same receipt.
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
        panel_poseingabe_leer.setVisible(true);
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        bonzahlarten.init_zahlarten(Conn.getBelegNr());
        // Nothing open, or overpaid: the checkout panel shows the change and the Kassieren button.
        if (bonzahlarten.getRestwert() <= 0) {
            // The change is shown as returned by bonzahlarten, without turning its sign.
            pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag()));
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(false);
            panel_poskassieren.setVisible(true);
        }
    }// GEN-LAST:event_button_zahlarten_bbMouseClicked

    /**
     * Lists the family members whose receipts can be paid with this one. Without any it only shows
     * a notice.
     */
    private void button_familienzahlung_bbMouseClicked(MouseEvent evt) {// GEN-FIRST:event_button_familienzahlung_bbMouseClicked
        // Only offered while some family member with a charged receipt is still open.
        if (CKassenUtil.isOffenesFamilienmitgliedVorhanden()) {
            ma_auswahl.setVisible(false);
            za_auswahl.init_Familienkassierungen();
            poshinweis.setText("Bitte wählen Sie ein Familienmitglied aus!");
            za_auswahl.setVisible(true);
            panel_poseingabe.setVisible(false);

            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            panel_poseingabe_leer.setVisible(true);
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            if (bonzahlarten.getRestwert() <= 0) {
                pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag()));
                panel_poszahlart.setVisible(false);
                panel_poseingabe_leer.setVisible(false);
                panel_poskassieren.setVisible(true);
            }
        } else {
            // No family member to settle.
            JOptionPane.showMessageDialog(null,
                    "Es sind keine kassierten Familienmitglieder vorhanden!",
                    "Keine Familienmitglieder vorhanden!", JOptionPane.INFORMATION_MESSAGE);
        }
    }// GEN-LAST:event_button_familienzahlung_bbMouseClicked

    /**
     * Disposing fires windowClosed, which parks or deletes the open receipt.
     */
    private void button_endeMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_endeMouseReleased
        dispose();
    }// GEN-LAST:event_button_endeMouseReleased

    /**
     * Opens the cockpit. An open receipt is parked and the till reset first, so no sale stays half
     * open behind the cockpit.
     */
    private void button_cockpitMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_cockpitMouseReleased
        // Receipt number 0 means there is nothing to park.
        if (Conn.getBelegNr() != 0) {
            Conn.Parken();
            reset(false);
        }
        button_parkplatz.setBezeichnung("PARKPLATZ");
        button_parkplatz.setColoredIconName("ICO_PARKEN");
        panel_mitarbeiter.setVisible(false);
        panel_artikelauswahl.setVisible(false);
        panel_erfassen.setVisible(false);
        panel_parkplatz.setVisible(false);
        panel_kundenauswahl.setVisible(false);

        // The cockpit replaces every other panel on the right.
        panel_cockpit.setVisible(true);
    }// GEN-LAST:event_button_cockpitMouseReleased

    /**
     * Opens the web calendar. Its address comes from the TERMINGO_WEB_URL setting.
     */
    private void button_kalenderMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kalenderMouseReleased
        button_parkplatz.setBezeichnung("PARKPLATZ");
        button_parkplatz.setColoredIconName("ICO_PARKEN");
        // An empty setting falls back to a fixed default address.
        String webUrl = CConfig.getConfig("TERMINGO_WEB_URL");
        if (webUrl.isEmpty()) {
            webUrl = "https://kalender.example";
        }
        csTools.OpenLink(webUrl);
    }// GEN-LAST:event_button_kalenderMouseReleased

    /**
     * Toggles between the parked list and the list of incomplete recipes, by the button label.
     */
    private void button_parkplatzMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_parkplatzMouseReleased
        // The switch matches the label strings set throughout this class. A label outside these
        // two cases does nothing.
        switch (button_parkplatz.getBezeichnung()) {
            case "PARKPLATZ" -> {
                // Parks an open receipt before showing the parked list.
                if (Conn.getBelegNr() != 0) {
                    Conn.Parken();
                }
                // Resets without reloading the lists.
                reset(false);
                panel_parkplatz.setVisible(true);
                panel_unvollstaendigerezepturen.setVisible(false);
                DLG_Auswahl.setVisible(true);
                // The left pickers go back to the service groups.
                UIUtil.setVisiblePanelContents(panel_kassieroptionen, DLG_Auswahl);
                button_parkplatz.setBezeichnung("TODO");
                button_parkplatz.setColoredIconName("ICO_ZUSATZINFORMATIONEN");
            }
            case "TODO" -> {
                // Incomplete recipes are only shown when there are some. Otherwise a notice
                // appears and the label stays as it is.
                if (infouebersicht.getModel().getRowCount() > 0) {
                    panel_parkplatz.setVisible(false);
                    panel_unvollstaendigerezepturen.setVisible(true);
                    button_parkplatz.setBezeichnung("PARKPLATZ");
                    button_parkplatz.setColoredIconName("ICO_PARKEN");
                } else {
                    JOptionPane.showMessageDialog(this,
                            "Es sind keine unvollständigen Rezepturen vorhanden!",
                            "Keine unvollständigen Rezepturen vorhanden!", JOptionPane.INFORMATION_MESSAGE);
                }
            }
        }
    }// GEN-LAST:event_button_parkplatzMouseReleased

    /**
     * Cancels the sale. When only the customer list is open and the bon is empty, the till is
     * simply reset. Otherwise the user must confirm, and the whole receipt is deleted.
     */
    private void button_kassabbruchMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kassabbruchMouseReleased

        int Antwort;

        // Nothing has been booked yet, so no question is asked.
        if (panel_kundenauswahl.isVisible() && Bon_Grid.getRowCount() == 0) {
            reset();
        } else {
            Antwort = JOptionPane.showConfirmDialog(this,
                    "Möchten Sie den Kassiervorgang wirklich abbrechen?\nAlle bereits erfassten Positionen werden gelöscht.",
                    "Kassiervorgang abbrechen?",
                    JOptionPane.YES_NO_OPTION,
                    JOptionPane.QUESTION_MESSAGE);

            // 0 is JOptionPane.YES_OPTION.
            if (Antwort == 0) {
                // Deletes the receipt with all its positions.
                CKassenUtil.Loesche_Beleg_Komplett(Conn.getBelegNr());
                // Passes the number of the deleted receipt to Net_Kassenbeleg_Sperren.
                CTransactionUtil.Net_Kassenbeleg_Sperren(Conn.getBelegNr());
                reset();
            }
        }
    }// GEN-LAST:event_button_kassabbruchMouseReleased

    /**
     * Opens the staff list to choose the main operator. This needs an open receipt, which choosing
     * a customer creates.
     */
    private void button_mitarbeiterauswahlMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_mitarbeiterauswahlMouseReleased

        // Receipt number 0 means no customer has been chosen yet.
        if (Conn.getBelegNr() != 0) {
            button_mitarbeiterauswahl.setBezeichnungUnten("<html><center>Hauptbediener<br>auswählen");
            button_mitarbeiterauswahl.setIconName("ICO_MITARBEITER");
            panel_cockpit.setVisible(false);
            panel_artikelauswahl.setVisible(false);
            panel_parkplatz.setVisible(false);
            panel_erfassen.setVisible(false);
            panel_unvollstaendigerezepturen.setVisible(false);
            panel_mitarbeiter.setVisible(true);
            ma_auswahl.init_Mitarbeiter(true, "HAUPT");
            ma_auswahl.setVisible(true);
        } else {
            JOptionPane.showMessageDialog(this,
                    "Es wurde noch kein Kunde ausgewählt!\nBitte wählen Sie zunächst einen Kunden aus.",
                    "Kein Kunde ausgewählt!",
                    JOptionPane.WARNING_MESSAGE);
        }
    }// GEN-LAST:event_button_mitarbeiterauswahlMouseReleased

    /**
     * With a customer loaded, the customer button opens that customer for editing. Without one it
     * opens the customer list, provided staff presence has been recorded.
     */
    private void button_kundenauswahlMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kundenauswahlMouseReleased
        // The button carries the number of the loaded customer, and 0 means none.
        if (button_kundenauswahl.getPersSatzNr() != 0) {
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this, "BEARBEITEN", button_kundenauswahl.getPersSatzNr());
            Startbildschirm.KundenVerwaltung.setVisible(true);
        } else {
            panel_unvollstaendigerezepturen.setVisible(false);
            // No presence recorded: the customer list is not opened.
            if (CKassenUtil.checkAnwesenheitErfasst()) {
                button_parkplatz.setBezeichnung("PARKPLATZ");
                button_parkplatz.setColoredIconName("ICO_PARKEN");
                Conn.setVisible_Kundenauswahl();
                button_kassabbruch.setVisible(true);
            }
            // Consumed, so the release is not processed again by other listeners.
            evt.consume();
        }
    }// GEN-LAST:event_button_kundenauswahlMouseReleased

    /**
     * Parks the receipt. A payment step in progress is cancelled first, so its payments are reset
     * and the receipt is unlocked before parking.
     */
    private void button_beleg_parkenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_beleg_parkenMouseReleased
        // The payment options are visible only while payment is in progress.
        if (panel_kassieroptionen_kassieren.isVisible()) {
            kassieren_abbrechen();
        }
        // Parks whatever receipt is open.
        Conn.Parken();
        UIUtil.setVisiblePanelContents(panel_kassieroptionen, DLG_Auswahl);
    }// GEN-LAST:event_button_beleg_parkenMouseReleased

    /**
     * Starts the payment step: marks the receipt as being charged, locks it, switches the grid to
     * payment layout and shows the payment kinds. It refuses when there is nothing to charge.
     */
    private void button_abkassierenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_abkassierenMouseReleased
        // Rows on the bon, or an open family member to settle, allow payment.
        if (CKassenUtil.isOffenesFamilienmitgliedVorhanden() || (Bon_Grid.getRowCount() != 0)) {
            // Marks the start of charging, then locks the receipt so it cannot be changed
            // elsewhere during payment.
            CKassenUtil.BelegKassierStart(Conn.getBelegNr());
            // The lock is lifted by kassieren_abbrechen, which resets the payments as well.
            CKassenUtil.Sperre_Beleg(Conn.getBelegNr(), true);
            CTransactionUtil.Net_Kassenbeleg_Sperren(Conn.getBelegNr());
            // Compact grid without edit or delete buttons.
            Aufbau_Kassieren_Grid();
            panel_artikelauswahl.setVisible(false);
            UIUtil.setVisiblePanelContents(panel_kassieroptionen, za_auswahl);
            za_auswahl.init_Zahlarten();


            poshinweis.setText("Bitte wählen Sie eine Zahlart aus!");
            panel_poseingabe.setVisible(false);

            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            panel_poseingabe_leer.setVisible(true);
            // With Bon_Autorechnung on and a receipt value of at least 250, an invoice is preset
            // instead of a receipt. Example: 260.00 ticks the invoice and unticks the receipt.
            if (CConfig.getGeschaeftConfigBoolean("Bon_Autorechnung") && (bonzahlarten.getBelegWert(Conn.getBelegNr()) >= 250)) {
                bondruck_check.setSelected(false);
                rechnungsdruck_check.setSelected(true);
                // The invoice box is locked exactly when the receipt box is, for example when
                // Bon_Generell locks it.
                rechnungsdruck_check.setEnabled(bondruck_check.isEnabled());
            }
            panel_poszahlart.setVisible(false);
            panel_poseingabe_leer.setVisible(true);
            // Swaps the standard options for the payment options.
            panel_kassieroptinen_standard.setVisible(false);
            panel_kassieroptionen_kassieren.setVisible(true);
            bonzahlarten.init_zahlarten(Conn.getBelegNr());
            // A receipt that is already paid, for example by family payments, shows its change
            // right away.
            if (bonzahlarten.getRestwert() <= 0) {
                pos_rueckerstattungsbetrag.setText(FormatUtil.CSWaehrung(bonzahlarten.getRueckerstattungsbetrag()));
            }
        } else {
            JOptionPane.showMessageDialog(null,
                    "Es wurden noch keine Positionen erfasst!\n\nKassieren nicht möglich!",
                    "Kassieren nicht möglich!", JOptionPane.ERROR_MESSAGE);
        }
    }// GEN-LAST:event_button_abkassierenMouseReleased

    /**
     * Goes one level back in the left picker. It first cancels a payment step in progress, and
     * always ends with the editor in the right column.
     */
    private void button_left_zurueckMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_left_zurueckMouseReleased
        // Leaving payment resets the payments and unlocks the receipt.
        if (panel_kassieroptionen_kassieren.isVisible()) {
            kassieren_abbrechen();
        }
        // A null level means the picker has no level to go back from, and nothing else happens.
        String art = DL_Auswahl.getArt();
        if (art == null) {
            return;
        }
        // From services back to the subgroups of the current group.
        if (art.equals("DL")) {
            DL_Auswahl.init_Dienstleistungsuntergruppen(DLG_Auswahl.getDLG());
        } else if (art.equals("DLU")) {
            DL_Auswahl.setVisible(false);
            DLG_Auswahl.setVisible(true);
        } else if (za_auswahl.isVisible()) {
            // From the payment kinds the payment step is cancelled.
            kassieren_abbrechen();
        } else {
            UIUtil.setVisiblePanelContents(panel_kassieroptionen, DLG_Auswahl);
        }
        // Always ends with the editor panel on the right.
        UIUtil.setVisiblePanelContents(panel_bereich_rechts_inhalt, panel_erfassen);
    }// GEN-LAST:event_button_left_zurueckMouseReleased

    /**
     * Confirms a payment amount through Conn, opens the cash drawer and stores the receipt total
     * as the amount to pay.
     */
    private void button_savezahlartMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_savezahlartMouseReleased
        // Conn.Speicher_Zahlart receives the typed amount, the bon panel and this till.
        Conn.Speicher_Zahlart(pos_za_betrag.getDouble(), panel_erfassung_bon, this);
        // The drawer opens on every confirmed payment, whatever its kind.
        csTools.Open_Kassenschub();
        // The receipt total is computed again from the stored positions and saved as the amount to
        // pay.
        double belegSumme = CKassenUtil.calcBelegSumme(Conn.getBelegNr());
        CKassenUtil.Speicher_Zahlbetrag(Conn.getBelegNr(), belegSumme);
    }// GEN-LAST:event_button_savezahlartMouseReleased

    /**
     * Closes the amount entry without saving the payment.
     */
    private void button_pos_abbruch1MouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_pos_abbruch1MouseReleased
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
    }// GEN-LAST:event_button_pos_abbruch1MouseReleased

    /**
     * Shows the customer's last services, for group customers too.
     */
    private void button_letztekassierungenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_letztekassierungenMouseReleased
        panel_artikelauswahl.setVisible(false);
        sonst_auswahl.setVisible(false);
        // true forces the last services even for group customers.
        HDL_ausgewaehlt(true);
    }// GEN-LAST:event_button_letztekassierungenMouseReleased

    /**
     * Opens the dialog of the customer's last visits. This needs a main operator.
     */
    private void button_letztebedienungenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_letztebedienungenMouseReleased
        if (Conn.Hauptbediener.getPersSatzNr() == 0) {
            hauptbedienerMeldung();
        } else {
            csLetztbedienungsDialog letztbesuchsdialog = new csLetztbedienungsDialog(this, true);
            letztbesuchsdialog.setKConn(Conn);
            letztbesuchsdialog.setKundenSatzNr(Conn.getSatzNr_Kunde());
            letztbesuchsdialog.setVisible(true);
        }

    }// GEN-LAST:event_button_letztebedienungenMouseReleased

    /**
     * Opens the extra picker with credit and similar entries. This needs a main operator.
     */
    private void button_guthabenMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_guthabenMouseReleased
        if (Conn.Hauptbediener.getPersSatzNr() == 0) {
            hauptbedienerMeldung();
        } else {
            panel_artikelauswahl.setVisible(false);
            DL_Auswahl.setVisible(false);
            DLG_Auswahl.setVisible(false);

            // Fills the extra picker and shows it in place of the service pickers.
            sonst_auswahl.init_Guthaben();
            sonst_auswahl.setVisible(true);
        }
    }// GEN-LAST:event_button_guthabenMouseReleased

    /**
     * Opens the article list. Any position in the editor is discarded first, without saving.
     */
    private void button_produkteMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_produkteMouseReleased
        // Runs after each article save as well, which is why the position is cleared here.
        Conn.Position.resetPosition();
        panel_poseingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        // Articles, like services, are booked on the main operator.
        if (Conn.Hauptbediener.getPersSatzNr() == 0) {
            hauptbedienerMeldung();
        } else {
            panel_erfassen.setVisible(false);
            artikelliste.Suche.setText("");
            artikelliste.init();
            panel_artikelauswahl.setVisible(true);
            artikelliste.requestFocus();
        }

    }// GEN-LAST:event_button_produkteMouseReleased

    /**
     * Changes the capture date through the start screen.
     */
    private void button_erfassungsdatumMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_erfassungsdatumMouseReleased
        Startbildschirm.set_Erfassungsdatum();
    }// GEN-LAST:event_button_erfassungsdatumMouseReleased

    /**
     * Opens presence recording for staff with the right to do so, after resetting the till without
     * reloading.
     */
    private void button_anwesenheitMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_anwesenheitMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Anwesenheitserfassung")) {
            // Reset comes first, so the open sale is closed before the window opens.
            reset(false);
            // Created later on the event queue, after this handler has returned.
            EventQueue.invokeLater(new Runnable() {
                public void run() {
                    new Anwesenheitserfassung().setVisible(true);
                }
            });
        }
    }// GEN-LAST:event_button_anwesenheitMouseReleased

    /**
     * Cash count, only for staff with that right. The dialog shares Conn and starts from the
     * current cash balance.
     */
    private void button_kassensturz_bbMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kassensturz_bbMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Kassensturz")) {
            csKassensturzDialog Kassensturz = new csKassensturzDialog(null, true);
            Kassensturz.setConn(Conn);
            Kassensturz.initKassenbestand();
            Kassensturz.setVisible(true);
        }
    }// GEN-LAST:event_button_kassensturz_bbMouseReleased

    /**
     * Day overview, only for staff with that right and only when receipts exist for the capture
     * date.
     */
    private void button_tagesuebersicht_bbMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_tagesuebersicht_bbMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Tagesübersicht")) {
            reset(false);
            // Without any receipt on that date only a warning appears.
            if (CBasis.getBelegeVorhanden(CBasis.erfassungsdatum)) {
                panel_artikelauswahl.setVisible(false);
                panel_erfassen.setVisible(false);
                Startbildschirm.Tagesuebersicht = new csTagesuebersichtDialog(null, true);
                Startbildschirm.Tagesuebersicht.setConn(Conn);
                Startbildschirm.Tagesuebersicht.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(null, "Es wurden für heute noch keine Erfassungen vorgenommen!\nTagesübersicht kann nicht angezeigt werden!",
                        "Es liegen keine Erfassungen vor", JOptionPane.WARNING_MESSAGE);
            }
        }
    }// GEN-LAST:event_button_tagesuebersicht_bbMouseReleased

    /**
     * Cash in and out, only for staff with that right. The drawer opens before the dialog.
     */
    private void button_ausgaben_bbMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_ausgaben_bbMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Ausgaben")) {
            // Opens the drawer, then resets without reloading.
            csTools.Open_Kassenschub();
            reset(false);
            panel_artikelauswahl.setVisible(false);
            panel_erfassen.setVisible(false);
            Startbildschirm.Ausgaben = new csAusgabenDialog(null, true);
            Startbildschirm.Ausgaben.setConn(Conn);
            Startbildschirm.Ausgaben.setVisible(true);
        }

    }// GEN-LAST:event_button_ausgaben_bbMouseReleased

    /**
     * Customer administration, only for staff with that right, opened without a preselected
     * customer.
     */
    private void button_kundenverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_kundenverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Kundenverwaltung")) {
            // Empty mode and customer 0 open the plain administration.
            Startbildschirm.KundenVerwaltung = new kundenverwaltung(this, "", 0, true);
            Startbildschirm.KundenVerwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_kundenverwaltungMouseReleased

    private void button_mitarbeiterverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_mitarbeiterverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Mitarbeiterverwaltung")) {
            Startbildschirm.Mitarbeiterverwaltung = new mitarbeiterverwaltung();
            Startbildschirm.Mitarbeiterverwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_mitarbeiterverwaltungMouseReleased

    private void button_dienstleistungsverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_dienstleistungsverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Dienstleistungsverwaltung")) {
            Startbildschirm.DienstleistungsVerwaltung = new dienstleistungsverwaltung(this, true);
            Startbildschirm.DienstleistungsVerwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_dienstleistungsverwaltungMouseReleased

    private void button_artikelverwaltungMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_artikelverwaltungMouseReleased
        if (CBasis.isMitarbeiterBerechtigt("Artikelverwaltung")) {
            Startbildschirm.ArtikelVerwaltung = new artikelverwaltung();
            Startbildschirm.ArtikelVerwaltung.setVisible(true);
        }
    }// GEN-LAST:event_button_artikelverwaltungMouseReleased

    /**
     * Opens the list of credits.
     */
    private void button_krediteMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_krediteMouseReleased
        KassenlistenDialog kd = new KassenlistenDialog(null, true, "KREDIT");
        kd.setVisible(true);
    }// GEN-LAST:event_button_krediteMouseReleased

    /**
     * Reloads the appointments of the capture date.
     */
    private void button_tg_reloadMouseReleased(MouseEvent evt) {// GEN-FIRST:event_button_tg_reloadMouseReleased
        terminGoDateTable.reloadData(CBasis.erfassungsdatum);
    }// GEN-LAST:event_button_tg_reloadMouseReleased

    @Override
    public void Starte_Kassiervorgang(boolean abbruch)
    {
        
    }

    /**
     * Opens the editor for a point top-up. It stops when the point account cannot be used.
     */
    @Override
    public void Neue_Punkteaufladung() {
        // pruefeKonto returns false when the point account cannot be used, and nothing is created
        // then.
        if (!UIUtil.pruefeKonto(CBasis.Konto_Punkteaufladung, "Punkte aufladen")) {
            return;
        }
        //Beleg anlegen
        CKassenUtil.neuePunkteConn(Conn);
        // Only the point count is entered: count, total and description field are hidden.
        pos_preis.setEnabled(true);
        pos_bezeichnung.setText("Punkte Aufladung:");
        pos_bezeichnung_eingabe.setVisible(false);
        pos_anzahl.setVisible(false);
        label_pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        pos_gesamt.setVisible(false);
        label_pos_gesamt.setVisible(false);

        //benennen der tatsächlich verwendeten felder
        label_pos_preis.setText("Punkte: ");
        // The price field is relabelled "Punkte" and starts from the position's price in currency
        // format. Speicher_Position rounds it to whole points.
        pos_preis.setText(FormatUtil.CSWaehrung(Conn.Position.getPreis()));
        pos_gesamt.setText(FormatUtil.CSWaehrung(Conn.Position.getGesamt()));

        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
            // Shows a discount on the position, or clears and hides the strip.
            if (Conn.Position.getRabatt() != 0) {  // Rabattierung ?
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(0);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
            } else {  // Rabattinfo aus, wenn keine Rabattierung
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
            }

        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }

       
    }

    /**
     * Opens the editor for redeeming points, showing the customer's point count as the upper
     * limit.
     */
    @Override
    public void Neue_Punkteverrechnung() {
        // pruefeKonto returns false when the redemption account cannot be used, and nothing is
        // created then.
        if (!UIUtil.pruefeKonto(CBasis.Konto_Punkteverrechnung, "Punkte verrechnen")) {
            return;
        }
        
        // Receipt number 0 means that no receipt exists yet, so a free number is drawn.
        if (Conn.getBelegNr() == 0) {
            //Beleg anlegen
            Conn.setBelegNr(Conn.getFreieBelegNr("Kassenerfassung"));
        }
        // Starts from an empty position of kind "PUNKTE-", with count 1 and price 0.
        Conn.Position.resetPosition();
        Conn.Position.setPosArt("PUNKTE-");
        Conn.Position.setBezeichnung("Punkte verrechnen");
        Conn.Position.setAnzahl(1);
        Conn.Position.setPreis(0);
        Conn.Position.setAma(Conn.Hauptbediener.getPersSatzNr());
        Conn.Position.setLma(Conn.Hauptbediener.getPersSatzNr());
        // No tax rate is set for point redemptions.
        Conn.Position.setKonto(CBasis.Konto_Punkteverrechnung);
        Conn.Position.setPaketNr(0);
        Conn.Position.setLieferant(0);
        Conn.Position.setWgr(0);
        Conn.Position.setArtikel(0);
        Conn.Position.setDl(0);
        Conn.Position.setDlg(0);
        Conn.Position.setDlu(0);
        Conn.Position.setPaketArt("E");
        
        // The customer's points are the upper limit of the redemption.
        int punkte = kunden_data.getPunkteSumme(Conn.getSatzNr_Kunde());
        // "0" as a plain integer, because Speicher_Position parses this field with
        // Integer.parseInt.
        pos_preis.setText("0");
        pos_bezeichnung.setText("Punkte Verrechnung:");
        pos_preis.setEnabled(true);
       
        pos_anzahl.setVisible(false);
        pos_anzahl.setEnabled(false);
        label_pos_anzahl.setVisible(false);
        pos_gesamt.setVisible(false);
        // The hidden total field holds the point count as a plain integer, which Speicher_Position
        // and pos_preisCaretUpdate read back as the limit.
        pos_gesamt.setText(String.valueOf(punkte));
        label_pos_gesamt.setVisible(false);
        label_pos_preis.setText("Punkte: ");
        label_pos_preis.setVisible(true);
        // The strip first shows all points as remaining. The discount check below runs afterwards
        // and hides it again when the position has no discount, until the next text change lets
        // pos_preisCaretUpdate show it.
        label_pos_restguthaben.setVisible(true);
        label_pos_restguthaben.setText("Restpunkte: " + punkte);
        pos_preis.setEnabled(true);
        pos_preis.setVisible(true);
        pos_bezeichnung_eingabe.setVisible(false);
        panel_poseingabe_leer.setVisible(false);
        panel_poseingabe.setVisible(true);
        
        
        pos_ama.setText(Conn.Position.getAma_Bez());
        pos_lma.setText(Conn.Position.getLma_Bez());
        // Brings the editor to the front among the entry panels.
        UIUtil.setVisiblePanelContents(panel_erfassung_eingabe, panel_poseingabe);
        label_pos_kartennummer.setVisible(false);
        pos_kartennummer.setVisible(false);
        
        button_pos_rabatt.setVisible(false);
            // The same discount check as in the other Neue_* methods.
            if (Conn.Position.getRabatt() != 0) {  // Rabattierung ?
                label_pos_restguthaben.setText(Conn.Position.getRabatt_bez());
                label_pos_restguthaben.setHorizontalAlignment(0);
                label_pos_restguthaben.setForeground(themes.label_background);
                label_pos_restguthaben.setBackground(themes.label_foreground);
                label_pos_restguthaben.setVisible(true);
            } else {  // Rabattinfo aus, wenn keine Rabattierung
                label_pos_restguthaben.setText("");
                label_pos_restguthaben.setHorizontalAlignment(SwingConstants.LEFT);
                label_pos_restguthaben.setForeground(themes.label_foreground);
                label_pos_restguthaben.setBackground(themes.label_background);
                label_pos_restguthaben.setVisible(false);
            }

        if (pos_preis.isEnabled()) {
            pos_preis.requestFocus();
        }
    }

    /**
     * Finishes the sale: books the receipt, offers the receipt by e-mail or prints it, prints an
     * invoice when ticked, clears the receipt number and may ask for a review. Nothing after the
     * booking runs when the booking fails.
     */
    private void button_pos_abkassierenMouseClicked(java.awt.event.MouseEvent evt) {
        // On failure Beleg_Abkassieren has already undone the payment step.
        boolean ok = Beleg_Abkassieren();
        if (!ok) {
            return;
        }

        // Receipt output only when the receipt box is ticked.
        if (bondruck_check.isSelected()) {
            // With e-mail receipts active, the e-mail dialog decides instead of printing directly.
            if (CBasis.Bon_Emailversand_aktiv) {
                // Global keys are off while the dialog is open, so Enter there does not start
                // checkout again.
                IgnoreGlobalKeys = true;
                csEmailBon BonMailDialog = new csEmailBon(null, true);
                int PersSatzNr = Conn.getSatzNr_Kunde();
                BonMailDialog.Init(PersSatzNr, Conn.getBelegNr());
                BonMailDialog.setModal(true);
                BonMailDialog.setVisible(true);
            } else {
                // Without e-mail, option 1 means print.
                CBasis.TEMP_OPTION = 1;
            }
            IgnoreGlobalKeys = false;
        }
        UIUtil.setWaitCursor(this, true);
        // Prints when the option is 1, which is either set above or left by the e-mail dialog.
        if (CBasis.TEMP_OPTION == 1) {
            CKassenUtil.KassenBelegDruck(Conn.getBelegNr());
        }
        // Invoice printing is independent of the receipt box.
        if (rechnungsdruck_check.isSelected()) {
            CKassenUtil.KassenRechnungsDruck(Conn.getBelegNr());
        }
        UIUtil.setWaitCursor(this, false);
        // Reports the finished receipt through CTransactionUtil.
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
        // The number is kept for the review dialog before the receipt number is cleared.
        int abgerechneteBelegNr = Conn.getBelegNr();
        Conn.setBelegNr(0);

        int perssatznr = Conn.Kundendaten.getPersSatzNr();
        // Asks whether the customer should be invited to leave a review, and if so opens the
        // dialog for that customer and receipt.
        boolean bewertung = CKassenUtil.getBewertungsAbfrage(perssatznr);
        if (bewertung) {
            BewertungsMailDialog bmd = new BewertungsMailDialog(null, true);
            bmd.init(perssatznr, abgerechneteBelegNr);
            bmd.setVisible(true);
        }
    }

    /**
     * Behandelt Ereignisse die im Panel für Rabatteingabe geschehen
     * @param evt das Ereignis
     */
    private void button_allgrabatte_bbMouseClicked(java.awt.event.MouseEvent evt) { 
        sonst_auswahl.setVisible(false);
        ma_auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        za_auswahl.setVisible(false);
        panel_umsatztacho.setVisible(false);
        // Fills the discount picker with the general discounts and shows it in place of the other
        // left pickers.
        rab_auswahl.init_AG_Rabatte();
        rab_auswahl.setVisible(true);
    }

    /**
     * Öffnet den Dialog für Gutscheine
     * @param evt  das Ereignis
     */
    private void button_GutscheineMouseClicked(java.awt.event.MouseEvent evt) { 
        // Opens the list of vouchers.
        KassenlistenDialog kd = new KassenlistenDialog(null, true, "GUTSCHEIN");
        kd.setVisible(true);
    }

    private void button_umsatztachoMouseReleased(java.awt.event.MouseEvent evt) { 
        // The revenue dialog only opens for staff with the statistics right.
        if (CBasis.isMitarbeiterBerechtigt("Statistiken")) {
            UmsatztachoDialog utd = new UmsatztachoDialog(this, true);
            utd.setVisible(true);
        }
    }

    /**
     * Leaves the payment step: payments are reset, the receipt is unlocked and reported, and the
     * till returns to entering positions with the standard options and the service selection.
     */
    public void kassieren_abbrechen() {
        // Removes all payment lines entered so far.
        CKassenUtil.Reset_Zahlarten(Conn.getBelegNr());
        // Unlocks the receipt locked in button_abkassierenMouseReleased.
        CKassenUtil.Sperre_Beleg(Conn.getBelegNr(), false);
        // Reports the unlocked receipt through CTransactionUtil.
        CTransactionUtil.Net_Update_Kasse("KASSE", Conn.getBelegNr());
        
        panel_poskassieren.setVisible(false);
        panel_poszahlart.setVisible(false);
        panel_poseingabe_leer.setVisible(true);
        panel_poskassieren.setVisible(false);
        poshinweis.setText("Keine Dienstleistung oder Artikel ausgewählt!");
        panel_poseingabe_leer.setVisible(true);
        // Payment lines under the bon are hidden again.
        bonzahlarten.setVisible(false);
        za_auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        DLG_Auswahl.setVisible(false);
        panel_kassieroptinen_standard.setVisible(true);
        panel_kassieroptionen_kassieren.setVisible(false);

        // Aufbau_Kassieren_Grid cleared isBonAufgebaut, so Aufbau_Bon builds a fresh model and
        // Aufbau_Bon_Grid formats the entry layout again.
        Aufbau_Bon();
        Aufbau_Bon_Grid();
        Aufbau_BelegSumme();
        // Returns to the service selection, or to the prompt for a main operator when there is
        // none.
        HDL_ausgewaehlt();
    }

    /**
     * Global key handling for the whole application while this till is registered. Enter on the
     * checkout panel finishes the sale, and Escape closes a memo dialog, parks or deletes the open
     * receipt, or closes the article or customer list. It returns false except in the memo case,
     * so keys also reach the focused component.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent e) {
        // Lets every key through while a dialog has asked for that.
        if (IgnoreGlobalKeys) {
            return false;
        }
        // 401 = KEY_PRESSED
        if (e.getID() == 401) {
            // Enter only finishes the sale while the checkout panel and its button are visible and
            // enabled.
            if (e.getKeyCode() == KeyEvent.VK_ENTER && panel_poskassieren.isVisible() && button_pos_abkassieren.isVisible() && button_pos_abkassieren.isEnabled()) {
                button_pos_abkassierenMouseClicked(null);
            }
            if (e.getKeyCode() == KeyEvent.VK_ESCAPE) {
                // Escape first closes an active memo dialog the way its own close does, once the
                // memo is saved, and is consumed, so it does not also park or delete the open receipt.
                if (Startbildschirm.MemoDialog != null && Startbildschirm.MemoDialog.isActive() && Startbildschirm.MemoDialog.isVisible()) {
                    Startbildschirm.MemoDialog.dispatchEvent(new WindowEvent(Startbildschirm.MemoDialog, WindowEvent.WINDOW_CLOSING));
                    if (!Startbildschirm.MemoDialog.isDisplayable()) {
                        Startbildschirm.MemoDialog = null;
                    }
                    e.consume();
                    return true;
                }
                // With a receipt open, Escape parks it when it has positions and deletes it when
                // it has none, then clears the receipt number. The screen is not reset here.
                if (Conn.getBelegNr() != 0) {
                    //prüfen ob PositionsNummern außerhalb des Speichers vorhanden sind
                    int MaxPos = CKassenUtil.Ermittel_Freie_Position(Conn.getBelegNr());

                    // A free position number above 1 means that positions exist.
                    if (MaxPos > 1) {
                        Conn.Parken();
                    } else {
                        //löschen des Beleges, dafür darf es nur eine Position geben!!
                        Conn.Loesche_Beleg(Conn.getBelegNr(), false);
                    }

                    // Clears the receipt number in both cases.
                    Conn.setBelegNr(0);

                } else {
                    // Without a receipt, Escape closes the article list and shows the editor.
                    if (panel_artikelauswahl.isVisible()) {
                        panel_artikelauswahl.setVisible(false);
                        panel_erfassen.setVisible(true);
                    } else if (panel_kundenauswahl.isVisible()) {
                        // Or closes the customer list. The receipt number is already 0 here.
                        panel_kundenauswahl.setVisible(false);
                        Conn.setBelegNr(0);
                    }
                }
            }
        }
        // false lets the key continue to the focused component.
        return false;
    }

    /**
     * Tells the user that a main operator is missing and opens the staff list to choose one.
     * Callers return right after this call.
     */
    private void hauptbedienerMeldung() {
        JOptionPane.showMessageDialog(null, "Es wurde noch kein Hauptbediener ausgewählt!\nBitte wählen Sie zunächst den Hauptbediener für diesen Kassiervorgang aus!",
                "Bitte Hauptbediener auswählen!", JOptionPane.WARNING_MESSAGE);

        // Hides the service pickers, so no service can be picked until a main operator is chosen.
        DLG_Auswahl.setVisible(false);
        DL_Auswahl.setVisible(false);
        // Same list and mode as the operator button.
        ma_auswahl.init_Mitarbeiter(true, "HAUPT");
        ma_auswahl.setVisible(true);
    }

    /** As getKundenTabelle: only the small article table (getArtikelTabelleKlein) exists here. */
    @Override
    public csArtikelTable getArtikelTabelle() {
        return null;
    }

    /**
     * Starts a sale from an appointment. The appointment is kept for Kunde_ausgewaehlt and
     * Hauptbediener_ausgewaehlt, and the left column is tinted so staff see that an appointment is
     * active.
     */
    @Override
    public void startTerminGoErfassung(DateModel date) {
        // Stored appointment, read in Kunde_ausgewaehlt and Hauptbediener_ausgewaehlt.
        terminGoDate = date;
        // A new appointment has not had its services copied yet.
        termingoDLUebernommen = false;
        button_kassabbruch.setVisible(true);
        // The button colour on the left column marks the appointment mode. stopTerminGoErfassung
        // restores the panel colour.
        panel_links_inhalt.setBackground(themes.button_background);
        panel_links_tg_dates.setBackground(themes.button_background);
    }

    /**
     * Ends appointment mode: the stored appointment and its copy flag are cleared, the left
     * colours restored and, when asked, the appointment list reloaded.
     */
    @Override
    public void stopTerminGoErfassung(boolean reload) {
        // From here on Kunde_ausgewaehlt ignores appointments.
        terminGoDate = null;
        termingoDLUebernommen = false;
        panel_links_inhalt.setBackground(themes.panel_background);
        panel_links_tg_dates.setBackground(themes.panel_background);
        // reload true reloads the appointments of the capture date.
        if (reload) {
            terminGoDateTable.reloadData(CBasis.erfassungsdatum);
        }
    }

    /**
     * Appointment of the current sale, or null.
     */
    @Override
    public DateModel getTerminGoDate() {
        return terminGoDate;
    }

    /**
     * Reloads the appointment list for the capture date.
     */
    @Override
    public void refreshTerminGoDates() {
        terminGoDateTable.reloadData(CBasis.erfassungsdatum);
    }

    /**
     * Opens the card dialog.
     */
    protected void do_button_Cards_mouseReleased(MouseEvent e) {
        CardDialog cd = new CardDialog(null, true);
        cd.setVisible(true);
    }

    /**
     * This till provides its discount picker through getRabattauswahl_bb. This Kasse method throws
     * UnsupportedOperationException.
     */
    @Override
    public Auswahl getRabattauswahl() {
        throw new UnsupportedOperationException("Not supported yet.");
    }

    /**
     * Called after the customer administration has saved a customer. A newly created customer is
     * loaded into the sale at once.
     */
    @Override
    public void kundeGespeichert(int satznr, String modus) {
        // Modes are compared exactly, including case.
        switch (modus) {
            case "NEUKUNDE":
                Kunde_ausgewaehlt(satznr);
                break;
            // Other modes, such as editing an existing customer, leave the sale unchanged.
            default:
                break;
        }
    }

}
