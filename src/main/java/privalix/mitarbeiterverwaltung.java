/*
 * Runs a modal Swing dialog for maintaining employee records. It has a list card, per-employee
 * cards (base data, times and leave, salary and commission, extra data, attachments, calendar,
 * revenue, permissions) and two global cards for time types and absences. The hidden satznr field
 * carries the record number being edited as text. Writing non-empty text into it fires
 * satznrCaretUpdate, which enables the per-employee buttons and loads every sub-panel for that
 * number. Save, new, delete and print branch on which card is visible, and reset() returns to the
 * list. The neuanlage flag marks a freshly created record so that cancelling or closing deletes it
 * again.
 */
package privalix;

import com.cs.shared.FormatUtil;
import com.isb.termingo.model.Employee;

import pelbeNia.Dialoge.MaZeitartenZuweisungDialog;
import pelbeNia.Dialoge.TerminGoGrpAuswahlDialog;
import pelbeNia.Dialoge.csLoginDialog;
import pelbeNia.Dialoge.csPictureDialog;
import pelbeNia.Dialoge.csPinEingabe;
import pelbeNia.Standardroutinen.FileChooserUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.data.mitarbeiter_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.termingo.TerminGoEmployeeUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.AbwesenheitenTable;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.MaKalender;
import pelbeNia.Steuerelemente.MaUmsatzTable;
import pelbeNia.Steuerelemente.MaUrlaub;
import pelbeNia.Steuerelemente.MaZeitfaktor;
import pelbeNia.Steuerelemente.MaZusatzinfo;
import pelbeNia.Steuerelemente.ZeitartenTable;
import pelbeNia.Steuerelemente.csAdressTab;
import pelbeNia.Steuerelemente.csArbeitszeitenPause;
import pelbeNia.Steuerelemente.csAttachmentPanel;
import pelbeNia.Steuerelemente.csBerechtigungsregler;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csGeburtstag;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKassenButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csKontaktdaten;
import pelbeNia.Steuerelemente.csLohnTable;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csPersonenDatenPanel;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csProvisionseingabe;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csTextField;
import pelbeNia.Steuerelemente.csThumbnail;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Color;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.GroupLayout.Alignment;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle.ComponentPlacement;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * Every Swing field below is created in initComponents, and the constructor must call it before
 * touching any of them. Apart from those fields, the only state is neuanlage. The open record
 * number exists only as text in satznr, so each handler that needs it as a number parses that
 * text, and Integer.parseInt throws NumberFormatException when it is empty.
 */
public class mitarbeiterverwaltung extends JDialog {

    /** true while a newly created employee has not been saved yet */
    private boolean neuanlage = false;

    /**
     * Creates new form mitarbeiterverwaltung
     */
    public mitarbeiterverwaltung() {
        // initComponents must run first, because every component referenced below is null until it
        // builds and lays them out.
        initComponents();
        this.setLocationRelativeTo(this.getParent());
        // Modality is set after construction but before the dialog is shown, so the caller's
        // setVisible(true) blocks until dispose().
        this.setModal(true);
        themes.Setze_Farben(main);
        // All per-employee navigation buttons start disabled, as do save and the info button.
        // satznrCaretUpdate enables them once a record number appears in satznr, and reset()
        // disables them again.
        button_arbeitszeiten.setEnabled(false);

        button_grunddaten.setEnabled(false);
        button_kalender.setEnabled(false);
        button_provision.setEnabled(false);
        button_umsatz.setEnabled(false);
        button_zeiterfassung.setEnabled(false);
        button_zusatzdaten.setEnabled(false);
        button_anhaenge.setEnabled(false);
        button_berechtigungen.setEnabled(false);
        // The Zeiterfassung button is hidden, and initComponents gives it no card. Nothing in this
        // class makes it visible again.
        button_zeiterfassung.setVisible(false);
        // satznr is a data carrier rather than an input: it stays hidden and only code writes to
        // it.
        satznr.setVisible(false);
        button_abbruch.setVisible(false);
        button_grunddaten.setEnabled(false);
        button_speichern.setEnabled(false);
        // The commission combo is filled once here; button_provisionstabellenMouseReleased refills
        // it after the table editor closes.
        combo_provision.initProvisionstabellen();
        provtabvorschau.Felder_Sperren(true);
        arbeitszeiten.clear();
        // Login level 2 gets no list. Writing its own Login_PersSatzNr into satznr fires
        // satznrCaretUpdate at once, which loads that record, and every navigation button except
        // overview, base data and the two global ones is hidden. Any other level loads tb via
        // initMitarbeiter and waits for a selection.
        if (CBasis.Login_Stufe == 2) {
            satznr.setText(String.valueOf(CBasis.Login_PersSatzNr));
            button_anhaenge.setVisible(false);
            button_arbeitszeiten.setVisible(false);
            button_kalender.setVisible(false);
            button_umsatz.setVisible(false);
            button_zusatzdaten.setVisible(false);
            button_provision.setVisible(false);
            button_berechtigungen.setVisible(false);
        } else {
            tb.initMitarbeiter();
        }

        // These lines run after the level-2 branch, whose caret update swapped in the cancel
        // button, and they put the exit button back into the right-hand slot.
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        csButton_Info1.setEnabled(false);
        if (!CBasis.SHOW_HIDDEN_FUNC) {
        }
    }

    /**
     * Returns the dialog to a neutral state, depending on the visible card. On the time-type or
     * absence card it reverts that table and keeps save enabled. Otherwise it deletes an unsaved
     * new record, reloads tb, disables the per-employee buttons and shows the overview; for login
     * level 2 it closes the dialog instead. The common tail clears satznr and the header label and
     * swaps cancel back to exit.
     */
    private void reset() {
        if (panel_zeitarten.isVisible()) {
            zeitarten.reset();
            button_speichern.setEnabled(true);
        } else if (panel_abwesenheiten.isVisible()) {
            abwesenheiten.reset();
            button_speichern.setEnabled(true);
        } else {
            
            // The selected row is read before initMitarbeiter reloads tb, so the same position can
            // be re-selected afterwards. A negative value is left alone.
            int row = tb.getSelectedRow();
            
            // An employee created by the new button but never saved is removed with all its person
            // data before the list is rebuilt. The flag is cleared either way, so the deletion
            // happens at most once.
            if (neuanlage) {
                personen_data.Loesche_Person_komplett(satznr.getText());
            }
            neuanlage = false;

            tb.initMitarbeiter();        
            // Level-2 users have no list to return to, so the dialog closes here and the common
            // tail below is skipped.
            if (CBasis.Login_Stufe == 2) {
                this.dispose();
                return;
            }

            // initUrlaub is a public flag on the leave panel that reset clears alongside the
            // buttons; this class never sets it to true.
            maUrlaub.initUrlaub = false;
            // New is re-enabled and every per-employee button disabled, reversing what
            // satznrCaretUpdate switched on. The two global cards become reachable again.
            csButton_Neu.setEnabled(true);
            button_speichern.setEnabled(false);
            button_berechtigungen.setEnabled(false);
            button_arbeitszeiten.setEnabled(false);
            button_grunddaten.setEnabled(false);
            button_kalender.setEnabled(false);
            button_provision.setEnabled(false);
            button_umsatz.setEnabled(false);
            button_zeiterfassung.setEnabled(false);
            button_zusatzdaten.setEnabled(false);
            button_anhaenge.setEnabled(false);
            button_uebersicht.setEnabled(true);
            // DoClick on the overview button switches Inhalt to panel_uebersicht, the card that
            // button was paired with in initComponents.
            button_uebersicht.DoClick();
            button_zeitarten.setEnabled(true);
            button_abwesenheiten.setEnabled(true);
            maname.setText("Bitte wählen Sie einen Mitarbeiter aus");
            this.setTitle("Mitarbeiterverwaltung");
            
            tb.requestFocus();
            if (row >= 0) {
                tb.setSelectedRow(row);
            }
        }
        
        // Clearing satznr fires a caret event, but satznrCaretUpdate returns at once on empty
        // text, so nothing is reloaded.
        satznr.setText("");
        button_uebersicht.setEnabled(true);
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        lblDbsatznr.setText("DB-Satznr.: -");
         
    }

    /**
     * Switches the right-hand toolbar slot: "Abbruch" shows the cancel button, "Ende" the exit
     * button, and any other string changes nothing. modus must not be null, since equals is called
     * on it.
     */
    public void setPanelButtonRechts(String modus) {
        if (modus.equals("Abbruch")) {
            button_abbruch.setVisible(true);
            button_ende.setVisible(false);
        } else if (modus.equals("Ende")) {
            button_abbruch.setVisible(false);
            button_ende.setVisible(true);
        }
    }

    /**
     * This method is called from within the constructor to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">                          
    private void initComponents() {
        // All components are constructed first and laid out afterwards. Several panels (base-data
        // content, calendar, leave, time factor) are created further down inside this method, so
        // code that uses them must come after those points.
        csButton_Neu = new csButton_Neukunde();
        main = new JPanel();
        panel_rechts = new JPanel();
        panel_rechts_inner = new JPanel();
        maname = new JLabel();
        Inhalt = new csStandardContentPanel();
        panel_uebersicht = new JPanel();
        // tb is created here and placed in the overview card; satznr is handed to it further down
        // via setActionsfeld.
        tb = new csPersonenTable();
        panel_grunddaten = new JPanel();
        panel_grunddaten.setBorder(new EmptyBorder(5, 5, 5, 5));
        csKeyboardTablet1 = new csKeyboardTablet();
        csKeyboardTablet1.setPreferredSize(new Dimension(720, 400));
        jLabel4 = new JLabel();
        jLabel4.setBounds(10, 11, 139, 19);
        txt_persnr = new csTextField();
        txt_persnr.setBounds(159, 8, 55, 28);
        panel_arbeitszeiten = new JPanel();
        csKeyboardTablet2 = new csKeyboardTablet();
        panel_arbeitszeiten_inner = new JPanel();
        arbeitszeiten = new csArbeitszeitenPause();
        panel_lohn = new JPanel();
        panel_provtab = new JPanel();
        provtabvorschau = new csProvisionseingabe();
        button_prov_amavk = new csHoverButton();
        button_prov_amadl = new csHoverButton();
        button_prov_lmavk = new csHoverButton();
        button_prov_lmadl = new csHoverButton();
        button_provisionstabellen = new csHoverButton();
        provhinweis = new JLabel();
        button_prov_amages = new csHoverButton();
        button_prov_lmages = new csHoverButton();
        panel_lohn_oben = new JPanel();
        jLabel2 = new JLabel();
        bruttolohn = new csTextField();
        jLabel3 = new JLabel();
        combo_provision = new csMultiCombobox();
        lohntable = new csLohnTable();
        panel_leer = new JPanel();
        panel_zusatzdaten = new JPanel();
        zusatzdaten = new csPersonenDatenPanel();
        csKeyboardTablet3 = new csKeyboardTablet();
        panel_attachment = new JPanel();
        attachment = new csAttachmentPanel();
        panel_berechtigungen = new JPanel();
        panel_berechtigungen_oben = new JPanel();
        button_neuepin = new csHoverButton();
        label_pinhinweis = new JLabel();
        panel_berechtigungen_unten = new JPanel();
        panel_berechtigungen2 = new JPanel();
        jLabel6 = new JLabel();
        allow_kundenverwaltung = new csBerechtigungsregler();
        allow_mitarbeiterverwaltung = new csBerechtigungsregler();
        allow_dienstleistungsverwaltung = new csBerechtigungsregler();
        allow_artikelverwaltung = new csBerechtigungsregler();
        allow_lieferantenverwaltung = new csBerechtigungsregler();
        allow_krankenkassenverwaltung = new csBerechtigungsregler();
        jLabel7 = new JLabel();
        allow_kundenselektion = new csBerechtigungsregler();
        allow_statistiken = new csBerechtigungsregler();
        jLabel8 = new JLabel();
        allow_datensicherung = new csBerechtigungsregler();
        allow_datenruecksicherung = new csBerechtigungsregler();
        allow_datevexport = new csBerechtigungsregler();
        allow_sonstige_stammdaten = new csBerechtigungsregler();
        allow_einstellungen = new csBerechtigungsregler();
        panel_berechtigungen1 = new JPanel();
        jLabel1 = new JLabel();
        allow_anwesenheit = new csBerechtigungsregler();
        allow_storno = new csBerechtigungsregler();
        allow_kassensturz = new csBerechtigungsregler();
        allow_ausgaben_erfassen = new csBerechtigungsregler();
        allow_ausgaben_stornieren = new csBerechtigungsregler();
        allow_Lagerbuchungen = new csBerechtigungsregler();
        allow_kassenabrechnung = new csBerechtigungsregler();
        allow_inventur = new csBerechtigungsregler();
        allow_tagesuebersicht = new csBerechtigungsregler();
        allow_bestellwesen = new csBerechtigungsregler();
        panel_umsatz = new JPanel();
        maUmsatzTable = new MaUmsatzTable();
        csKeyboardTablet4 = new csKeyboardTablet();
        panel_zeitarten = new JPanel();
        csKeyboardTablet5 = new csKeyboardTablet();
        zeitarten = new ZeitartenTable();
        panel_abwesenheiten = new JPanel();
        abwesenheiten = new AbwesenheitenTable();
        csKeyboardTablet6 = new csKeyboardTablet();
        panel_toolbar = new JPanel();
        panel_buttons_links = new JPanel();
        csButton_Neu = new csButton_Neukunde();
        button_speichern = new csButton_speichern();
        csButton_loeschen1 = new csButton_loeschen();
        button_drucken = new csButton_Drucken();
        csButton_Info1 = new csButton_Info();
        csButton_Info1.setToolTipText("Hilfe");
        panel_buttons_extra = new JPanel();
        button_zuweisung = new csCircleButton();
        button_init = new csCircleButton();
        panel_buttons_rechts = new JPanel();
        button_abbruch = new csButton_Abbruch();
        button_ende = new csButton_Ende();
        panel_buttons = new JPanel();
        // satznr is created with the navigation buttons because it sits at the top of
        // panel_buttons' GroupLayout, even though the constructor hides it.
        satznr = new JTextField();
        // Each navigation button gets panel_buttons via setButtonPanel, and later Inhalt via
        // setContent plus its own card via setVisiblePanel. A button that never gets
        // setVisiblePanel, such as Zeiterfassung, has no card to show.
        button_uebersicht = new csHoverButton();
        button_uebersicht.setButtonPanel(panel_buttons);
        button_grunddaten = new csHoverButton();
        button_grunddaten.setButtonPanel(panel_buttons);
        button_arbeitszeiten = new csHoverButton();
        button_arbeitszeiten.setButtonPanel(panel_buttons);
        button_provision = new csHoverButton();
        button_provision.setButtonPanel(panel_buttons);
        button_zeiterfassung = new csHoverButton();
        button_zeiterfassung.setButtonPanel(panel_buttons);
        button_kalender = new csHoverButton();
        // The calendar button reacts on mouseClicked, not on mouseReleased like the other buttons.
        // AWT only sends mouseClicked when press and release happen without the pointer moving, so
        // a dragged click does not load the calendar.
        button_kalender.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseClicked(MouseEvent e) {
        		do_button_kalender_mouseClicked(e);
        	}
        });
        button_kalender.setButtonPanel(panel_buttons);
        button_umsatz = new csHoverButton();
        button_umsatz.setButtonPanel(panel_buttons);
        button_zusatzdaten = new csHoverButton();
        button_zusatzdaten.setButtonPanel(panel_buttons);
        button_anhaenge = new csHoverButton();
        button_anhaenge.setButtonPanel(panel_buttons);
        button_berechtigungen = new csHoverButton();
        button_berechtigungen.setButtonPanel(panel_buttons);
        button_zeitarten = new csHoverButton();
        button_zeitarten.setButtonPanel(panel_buttons);
        button_abwesenheiten = new csHoverButton();
        button_abwesenheiten.setButtonPanel(panel_buttons);

        // The window is sized from the screen: width plus 10 and height minus 50. On a 1920x1080
        // screen this gives 1930x1030, used as both maximum and preferred size, and pack() at the
        // end of this method applies it.
        Dimension size = Toolkit.getDefaultToolkit().getScreenSize();
        int width = (int) size.getWidth() + 10;
        int height = (int) size.getHeight() - 50;

        // DISPOSE_ON_CLOSE still fires windowClosing first, so formWindowClosing can delete an
        // unsaved new record before the dialog goes away.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Mitarbeiterverwaltung");
        setMaximumSize(new Dimension(width, height));
        setPreferredSize(new Dimension(width, height));
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.setPreferredSize(new Dimension(1435, 1000));
        main.setLayout(new BorderLayout(5, 5));

        panel_rechts.setPreferredSize(new Dimension(1415, 1000));
        panel_rechts.setLayout(new BorderLayout(5, 5));

        panel_rechts_inner.setPreferredSize(new Dimension(1415, 900));
        panel_rechts_inner.setLayout(new BorderLayout(5, 5));

        // maname is the header above the cards. satznrCaretUpdate puts the employee's display
        // string here, the global cards put their own titles here, and reset restores this prompt.
        maname.setFont(new Font("sansserif", 1, 14));
        maname.setHorizontalAlignment(SwingConstants.CENTER);
        maname.setText("Bitte wählen Sie einen Mitarbeiter aus");
        maname.setBorder(BorderFactory.createEmptyBorder(1, 10, 1, 1));
        maname.setOpaque(true);
        panel_rechts_inner.add(maname, BorderLayout.NORTH);

        Inhalt.setBorder(null);
        // Many panels get the component name "Dunkel". This class never reads the name back, so it
        // only matters to code that looks components up by name.
        Inhalt.setName("Dunkel"); // NOI18N
        Inhalt.setOpaque(false);
        Inhalt.setPreferredSize(new Dimension(1177, 900));

        panel_uebersicht.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_uebersicht.setName("Dunkel"); // NOI18N
        panel_uebersicht.setLayout(new BorderLayout(5, 5));

        // setActionsfeld hands the hidden satznr field to tb. Any text that ends up in satznr
        // fires satznrCaretUpdate, which is how a record gets loaded.
        tb.setActionsfeld(satznr);
        tb.setName("Dunkel"); // NOI18N
        panel_uebersicht.add(tb, BorderLayout.CENTER);

        // Cards are added under string names, but this class never switches cards by these names.
        // Switching goes through the hover buttons' setVisiblePanel, and some handlers set panel
        // visibility directly.
        Inhalt.add(panel_uebersicht, "card2");

        panel_grunddaten.setName("Dunkel");

        csKeyboardTablet1.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel4.setFont(new Font("SansSerif", Font.BOLD, 14));
        jLabel4.setText("Mitarbeiternr.:");
        // Personnel numbers are limited to four characters. speicher_persnr parses the text with
        // Integer.valueOf, so an empty or non-digit value makes the whole employee save fail.
        txt_persnr.setMaxLength(4);

        Inhalt.add(panel_grunddaten, "card3");

        panel_arbeitszeiten.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_arbeitszeiten.setName("Dunkel"); // NOI18N
        panel_arbeitszeiten.setLayout(new BorderLayout(5, 5));

        csKeyboardTablet2.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_arbeitszeiten.add(csKeyboardTablet2, BorderLayout.SOUTH);

        panel_arbeitszeiten_inner.setName("Dunkel");
        panel_arbeitszeiten.add(panel_arbeitszeiten_inner, BorderLayout.CENTER);
        panel_arbeitszeiten_inner.setLayout(new BorderLayout(5, 5));
        // The working-times card has the times editor in the centre, leave on the left (250 px)
        // and the time factor on the right (300 px), with the on-screen keyboard below.
        panel_arbeitszeiten_inner.add(arbeitszeiten, BorderLayout.CENTER);
        
        panel_urlaub = new JPanel();
        panel_urlaub.setPreferredSize(new Dimension(250, 10));
        panel_arbeitszeiten_inner.add(panel_urlaub, BorderLayout.WEST);
        panel_urlaub.setLayout(new GridLayout(0, 1, 0, 0));
        
        maUrlaub = new MaUrlaub();
        panel_urlaub.add(maUrlaub);
        // This GridBagLayout, with one zero-size row and column and Double.MIN_VALUE weights,
        // replaces maUrlaub's own layout. The same pattern follows for maZeitfaktor.
        GridBagLayout gbl_maUrlaub = new GridBagLayout();
        gbl_maUrlaub.columnWidths = new int[]{0};
        gbl_maUrlaub.rowHeights = new int[]{0};
        gbl_maUrlaub.columnWeights = new double[]{Double.MIN_VALUE};
        gbl_maUrlaub.rowWeights = new double[]{Double.MIN_VALUE};
        maUrlaub.setLayout(gbl_maUrlaub);
        
        panel_zeitfaktor = new JPanel();
        panel_zeitfaktor.setPreferredSize(new Dimension(300, 10));
        panel_arbeitszeiten_inner.add(panel_zeitfaktor, BorderLayout.EAST);
        panel_zeitfaktor.setLayout(new GridLayout(0, 1, 0, 0));
        
        maZeitfaktor = new MaZeitfaktor();
        panel_zeitfaktor.add(maZeitfaktor);
        GridBagLayout gbl_maZeitfaktor = new GridBagLayout();
        gbl_maZeitfaktor.columnWidths = new int[]{0};
        gbl_maZeitfaktor.rowHeights = new int[]{0};
        gbl_maZeitfaktor.columnWeights = new double[]{Double.MIN_VALUE};
        gbl_maZeitfaktor.rowWeights = new double[]{Double.MIN_VALUE};
        maZeitfaktor.setLayout(gbl_maZeitfaktor);

        Inhalt.add(panel_arbeitszeiten, "card4");

        panel_lohn.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_lohn.setName("Dunkel"); // NOI18N
        panel_lohn.setLayout(new BorderLayout(5, 5));

        panel_provtab.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_provtab.setMaximumSize(new Dimension(994, 282));
        panel_provtab.setMinimumSize(new Dimension(994, 282));

        // The six AMA/LMA buttons choose which view of the selected commission table
        // provtabvorschau shows. For each of AMA and LMA, combo_provisionActionPerformed hides
        // either the VK/DL pair or the Gesamt button, depending on the table type.
        button_prov_amavk.setBeschriftung("AMA VK");
        button_prov_amavk.setStyle(2);
        button_prov_amavk.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseReleased(MouseEvent evt) {
        		button_prov_amavkMouseReleased(evt);
        	}
        });

        button_prov_amadl.setBeschriftung("AMA DL");
        button_prov_amadl.setStyle(2);
        button_prov_amadl.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_prov_amadlMouseReleased(evt);
            }
        });

        button_prov_lmavk.setBeschriftung("LMA VK");
        button_prov_lmavk.setStyle(2);
        button_prov_lmavk.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_prov_lmavkMouseReleased(evt);
            }
        });

        button_prov_lmadl.setBeschriftung("LMA DL");
        button_prov_lmadl.setStyle(2);
        button_prov_lmadl.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_prov_lmadlMouseReleased(evt);
            }
        });

        // The table-editor button is icon-only: empty caption, centred label and the GRID_EDIT
        // icon.
        button_provisionstabellen.setBeschriftung("");
        button_provisionstabellen.setCenterLabel(true);
        button_provisionstabellen.setIconName("GRID_EDIT");
        button_provisionstabellen.setStyle(2);
        button_provisionstabellen.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_provisionstabellenMouseReleased(evt);
            }
        });

        provhinweis.setFont(new Font("sansserif", 1, 18));
        provhinweis.setHorizontalAlignment(SwingConstants.CENTER);
        provhinweis.setText("Informationen zur aktuellen Provisionstabelle (AMA VK)");

        button_prov_amages.setBeschriftung("AMA Gesamt");
        button_prov_amages.setStyle(2);
        button_prov_amages.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseReleased(MouseEvent evt) {
        		button_prov_amagesMouseReleased(evt);
        	}
        });

        button_prov_lmages.setBeschriftung("LMA Gesamt");
        button_prov_lmages.setStyle(2);
        button_prov_lmages.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseReleased(MouseEvent evt) {
        		button_prov_lmagesMouseReleased(evt);
        	}
        });

        // Horizontally the preview spans the full width, and the hint label absorbs spare space
        // ahead of the fixed-width buttons. Vertically a trailing gap preferring 864 px keeps the
        // buttons and preview near the top.
        GroupLayout panel_provtabLayout = new GroupLayout(panel_provtab);
        panel_provtab.setLayout(panel_provtabLayout);
        panel_provtabLayout.setHorizontalGroup(
            panel_provtabLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addComponent(provtabvorschau, GroupLayout.DEFAULT_SIZE, 2284, Short.MAX_VALUE)
            .addGroup(panel_provtabLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(provhinweis, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                .addGap(102)
                .addComponent(button_prov_amages, GroupLayout.PREFERRED_SIZE, 137, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_prov_amavk, GroupLayout.PREFERRED_SIZE, 84, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_prov_amadl, GroupLayout.PREFERRED_SIZE, 90, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_prov_lmages, GroupLayout.PREFERRED_SIZE, 120, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_prov_lmavk, GroupLayout.PREFERRED_SIZE, 87, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_prov_lmadl, GroupLayout.PREFERRED_SIZE, 88, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_provisionstabellen, GroupLayout.PREFERRED_SIZE, 48, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_provtabLayout.setVerticalGroup(
            panel_provtabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_provtabLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_provtabLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_provisionstabellen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(provhinweis, GroupLayout.Alignment.TRAILING)
                    .addComponent(button_prov_lmadl, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_prov_lmages, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_prov_amadl, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_prov_amages, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(button_prov_amavk, GroupLayout.Alignment.TRAILING, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(button_prov_lmavk, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(provtabvorschau, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(864, Short.MAX_VALUE))
        );

        panel_lohn.add(panel_provtab, BorderLayout.CENTER);

        panel_lohn_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel2.setFont(new Font("sansserif", 1, 12));
        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Grundgehalt Brutto:");

        bruttolohn.setHorizontalAlignment(SwingConstants.RIGHT);
        bruttolohn.setName("EmptyWertfeld"); // NOI18N

        jLabel3.setFont(new Font("sansserif", 1, 12));
        jLabel3.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel3.setText("Aktuelle Provisionstabelle:");

        // Changing the commission table saves at once through combo_provisionActionPerformed
        // rather than waiting for the save button.
        combo_provision.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                combo_provisionActionPerformed(evt);
            }
        });

        GroupLayout panel_lohn_obenLayout = new GroupLayout(panel_lohn_oben);
        panel_lohn_oben.setLayout(panel_lohn_obenLayout);
        panel_lohn_obenLayout.setHorizontalGroup(
            panel_lohn_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_lohn_obenLayout.createSequentialGroup()
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 139, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(bruttolohn, GroupLayout.PREFERRED_SIZE, 83, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel3, GroupLayout.PREFERRED_SIZE, 184, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(combo_provision, GroupLayout.PREFERRED_SIZE, 397, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_lohn_obenLayout.setVerticalGroup(
            panel_lohn_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_lohn_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_lohn_obenLayout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                    .addComponent(jLabel2)
                    .addComponent(bruttolohn, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(jLabel3)
                    .addComponent(combo_provision, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        panel_lohn.add(panel_lohn_oben, BorderLayout.NORTH);

        lohntable.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        // The wage table sits below the commission preview; button_provisionMouseReleased reloads
        // it for the current record each time the tab opens.
        panel_lohn.add(lohntable, BorderLayout.SOUTH);

        // panel_lohn is added as a card, but the salary button is paired with panel_leer instead;
        // button_provisionMouseReleased then makes panel_lohn visible directly.
        Inhalt.add(panel_lohn, "card5");

        // panel_leer is an empty placeholder sized 1184x843 that serves as the salary button's
        // card.
        GroupLayout panel_leerLayout = new GroupLayout(panel_leer);
        panel_leer.setLayout(panel_leerLayout);
        panel_leerLayout.setHorizontalGroup(
            panel_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 1184, Short.MAX_VALUE)
        );
        panel_leerLayout.setVerticalGroup(
            panel_leerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGap(0, 843, Short.MAX_VALUE)
        );

        Inhalt.add(panel_leer, "card6");

        panel_zusatzdaten.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_zusatzdaten.setName("Dunkel"); // NOI18N
        panel_zusatzdaten.setLayout(new BorderLayout(5, 5));

        zusatzdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        // Focus arriving on zusatzdaten is forwarded to zusatzdatenFocusGained, which requests
        // focus for the same component again.
        zusatzdaten.addFocusListener(new FocusAdapter() {
        	@Override
        	public void focusGained(FocusEvent evt) {
        		zusatzdatenFocusGained(evt);
        	}
        });
        panel_zusatzdaten.add(zusatzdaten, BorderLayout.CENTER);

        csKeyboardTablet3.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_zusatzdaten.add(csKeyboardTablet3, BorderLayout.SOUTH);

        Inhalt.add(panel_zusatzdaten, "card12");

        panel_attachment.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_attachment.setName("Dunkel"); // NOI18N
        panel_attachment.setLayout(new BorderLayout(5, 5));
        panel_attachment.add(attachment, BorderLayout.CENTER);

        Inhalt.add(panel_attachment, "card8");

        panel_berechtigungen.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_berechtigungen.setName("Dunkel"); // NOI18N
        panel_berechtigungen.setLayout(new BorderLayout(5, 5));

        panel_berechtigungen_oben.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        button_neuepin.setBeschriftung("PIN Festlegen");
        button_neuepin.setIconName("ICO_BERECHTIGUNGEN");
        button_neuepin.setStyle(2);
        // The PIN button uses mouseClicked, so the PIN dialogs open only for a click without
        // pointer movement between press and release.
        button_neuepin.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_neuepinMouseClicked(evt);
            }
        });

        label_pinhinweis.setFont(new Font("sansserif", 1, 18));
        // This is the default hint for an employee without a PIN. satznrCaretUpdate and
        // button_neuepinMouseClicked set or clear it from the stored PIN hash.
        label_pinhinweis.setText("Es wurde noch keine PIN hinterlegt. Bitte legen Sie jetzt eine PIN fest.");

        GroupLayout panel_berechtigungen_obenLayout = new GroupLayout(panel_berechtigungen_oben);
        panel_berechtigungen_oben.setLayout(panel_berechtigungen_obenLayout);
        panel_berechtigungen_obenLayout.setHorizontalGroup(
            panel_berechtigungen_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_berechtigungen_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(button_neuepin, GroupLayout.PREFERRED_SIZE, 216, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(label_pinhinweis, GroupLayout.PREFERRED_SIZE, 797, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(833, Short.MAX_VALUE))
        );
        panel_berechtigungen_obenLayout.setVerticalGroup(
            panel_berechtigungen_obenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
            .addGroup(GroupLayout.Alignment.LEADING, panel_berechtigungen_obenLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_berechtigungen_obenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(button_neuepin, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(label_pinhinweis, GroupLayout.DEFAULT_SIZE, 48, Short.MAX_VALUE))
                .addContainerGap())
        );

        panel_berechtigungen.add(panel_berechtigungen_oben, BorderLayout.NORTH);

        panel_berechtigungen_unten.setName("Dunkel");
        // The panel has two equal columns. panel_berechtigungen2 (master data, reports, other) is
        // added first and lands on the left; panel_berechtigungen1 (daily operations) goes on the
        // right.
        panel_berechtigungen_unten.setLayout(new GridLayout(1, 2, 5, 0));

        panel_berechtigungen2.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel6.setFont(new Font("sansserif", 1, 14));
        jLabel6.setText("Berechtigungen Stammdaten");

        // Each regulator gets a permission key, a display label and a highest level. Key and label
        // differ in places (key "Datev" with label "Datenexport", key "Kundenselektion" with label
        // "Kundenselektionen"), so the label passed to setLabel can change independently of the
        // key passed to setBerechtigung. Master-data and report regulators use level 2. Backup,
        // restore, export, settings, Stichtagsdaten and all daily-operation regulators use level
        // 1.
        allow_kundenverwaltung.setBerechtigung("Kundenverwaltung");
        allow_kundenverwaltung.setLabel("Kundenverwaltung");
        allow_kundenverwaltung.setMaxStufe(2);

        allow_mitarbeiterverwaltung.setBerechtigung("Mitarbeiterverwaltung");
        allow_mitarbeiterverwaltung.setLabel("Mitarbeiterverwaltung");
        allow_mitarbeiterverwaltung.setMaxStufe(2);

        allow_dienstleistungsverwaltung.setBerechtigung("Dienstleistungsverwaltung");
        allow_dienstleistungsverwaltung.setLabel("Dienstleistungsverwaltung");
        allow_dienstleistungsverwaltung.setMaxStufe(2);

        allow_artikelverwaltung.setBerechtigung("Artikelverwaltung");
        allow_artikelverwaltung.setLabel("Artikelverwaltung");
        allow_artikelverwaltung.setMaxStufe(2);

        allow_lieferantenverwaltung.setBerechtigung("Lieferantenverwaltung");
        allow_lieferantenverwaltung.setLabel("Lieferantenverwaltung");
        allow_lieferantenverwaltung.setMaxStufe(2);

        allow_krankenkassenverwaltung.setBerechtigung("Krankenkassenverwaltung");
        allow_krankenkassenverwaltung.setLabel("Krankenkassenverwaltung");
        allow_krankenkassenverwaltung.setMaxStufe(2);

        jLabel7.setFont(new Font("sansserif", 1, 14));
        jLabel7.setText("Berechtigungen Auswertungen");

        allow_kundenselektion.setBerechtigung("Kundenselektion");
        allow_kundenselektion.setLabel("Kundenselektionen");
        allow_kundenselektion.setMaxStufe(2);

        allow_statistiken.setBerechtigung("Statistiken");
        allow_statistiken.setLabel("Statistiken");
        allow_statistiken.setMaxStufe(2);

        jLabel8.setFont(new Font("sansserif", 1, 14));
        jLabel8.setText("Berechtigungen Sonstiges");

        allow_datensicherung.setBerechtigung("Datensicherung");
        allow_datensicherung.setLabel("Datensicherung");
        allow_datensicherung.setMaxStufe(1);

        allow_datenruecksicherung.setBerechtigung("Datenrücksicherung");
        allow_datenruecksicherung.setLabel("Datenrücksicherung");
        allow_datenruecksicherung.setMaxStufe(1);

        allow_datevexport.setBerechtigung("Datev");
        allow_datevexport.setLabel("Datenexport");
        allow_datevexport.setMaxStufe(1);

        allow_sonstige_stammdaten.setBerechtigung("SonstigeStamm");
        allow_sonstige_stammdaten.setLabel("Sonstige Stammdaten");
        allow_sonstige_stammdaten.setMaxStufe(2);

        allow_einstellungen.setBerechtigung("Einstellungen");
        allow_einstellungen.setLabel("Einstellungen");
        allow_einstellungen.setMaxStufe(1);
        
        // The Stichtagsdaten regulator is created here rather than with the others. It is laid out
        // in the master-data group and is listed in speicher_berechtigungen,
        // setEnabledBerechtigungen and lade_berechtigungen like the rest.
        allow_stichtagspreisumstellung = new csBerechtigungsregler();
        allow_stichtagspreisumstellung.setMaxStufe(1);
        allow_stichtagspreisumstellung.setLabel("Stichtagsdaten");
        allow_stichtagspreisumstellung.setBerechtigung("Stichtagsdaten");

        GroupLayout panel_berechtigungen2Layout = new GroupLayout(panel_berechtigungen2);
        panel_berechtigungen2.setLayout(panel_berechtigungen2Layout);
        // Only the sequential vertical group sets the top-to-bottom order; the horizontal parallel
        // group just aligns widths (default 528, stretchable). That is why Lieferanten appears
        // above Dienstleistung although the horizontal listing has them the other way round.
        panel_berechtigungen2Layout.setHorizontalGroup(
            panel_berechtigungen2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_berechtigungen2Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_berechtigungen2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel6, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_kundenverwaltung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_mitarbeiterverwaltung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_dienstleistungsverwaltung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_artikelverwaltung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_lieferantenverwaltung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_krankenkassenverwaltung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_sonstige_stammdaten, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_stichtagspreisumstellung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(jLabel7, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_kundenselektion, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_statistiken, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(jLabel8, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_datensicherung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_datenruecksicherung, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_datevexport, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE)
                    .addComponent(allow_einstellungen, GroupLayout.DEFAULT_SIZE, 528, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_berechtigungen2Layout.setVerticalGroup(
            panel_berechtigungen2Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_berechtigungen2Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel6)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_kundenverwaltung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_mitarbeiterverwaltung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_lieferantenverwaltung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_krankenkassenverwaltung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_dienstleistungsverwaltung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_artikelverwaltung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_sonstige_stammdaten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_stichtagspreisumstellung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(jLabel7)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_kundenselektion, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_statistiken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.UNRELATED)
                .addComponent(jLabel8)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_datensicherung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_datenruecksicherung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_datevexport, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_einstellungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(151, Short.MAX_VALUE))
        );

        panel_berechtigungen_unten.add(panel_berechtigungen2);

        panel_berechtigungen1.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel1.setFont(new Font("sansserif", 1, 14));
        jLabel1.setText("Berechtigungen Tagesgeschehen");

        allow_anwesenheit.setBerechtigung("Anwesenheitserfassung");
        allow_anwesenheit.setLabel("Anwesenheitserfassung");
        allow_anwesenheit.setMaxStufe(1);

        allow_storno.setBerechtigung("Stornieren");
        allow_storno.setLabel("Kassenvorgänge stornieren");
        allow_storno.setMaxStufe(1);

        allow_kassensturz.setBerechtigung("Kassensturz");
        allow_kassensturz.setLabel("Kassensturz");
        allow_kassensturz.setMaxStufe(1);

        allow_ausgaben_erfassen.setBerechtigung("Ausgaben");
        allow_ausgaben_erfassen.setLabel("Einlagen und Ausgaben Erfassen");
        allow_ausgaben_erfassen.setMaxStufe(1);

        allow_ausgaben_stornieren.setBerechtigung("Ausgaben_stornieren");
        allow_ausgaben_stornieren.setLabel("Einlagen und Ausgaben stornieren");
        allow_ausgaben_stornieren.setMaxStufe(1);

        allow_Lagerbuchungen.setBerechtigung("Lagerbuchungen");
        allow_Lagerbuchungen.setLabel("Artikelbestände buchen");
        allow_Lagerbuchungen.setMaxStufe(1);

        allow_kassenabrechnung.setBerechtigung("Kassenabrechnung");
        allow_kassenabrechnung.setLabel("Kassenabrechnung");
        allow_kassenabrechnung.setMaxStufe(1);

        allow_inventur.setBerechtigung("Inventur");
        allow_inventur.setLabel("Inventur durchführen");
        allow_inventur.setMaxStufe(1);

        allow_tagesuebersicht.setBerechtigung("Tagesübersicht");
        allow_tagesuebersicht.setLabel("Tagesübersicht");
        allow_tagesuebersicht.setMaxStufe(1);

        allow_bestellwesen.setBerechtigung("Bestellwesen");
        allow_bestellwesen.setLabel("Bestellwesen");
        allow_bestellwesen.setMaxStufe(1);

        GroupLayout panel_berechtigungen1Layout = new GroupLayout(panel_berechtigungen1);
        panel_berechtigungen1.setLayout(panel_berechtigungen1Layout);
        panel_berechtigungen1Layout.setHorizontalGroup(
            panel_berechtigungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_berechtigungen1Layout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_berechtigungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_anwesenheit, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_storno, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_kassensturz, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_ausgaben_erfassen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_ausgaben_stornieren, GroupLayout.DEFAULT_SIZE, 562, Short.MAX_VALUE)
                    .addComponent(allow_Lagerbuchungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_kassenabrechnung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_inventur, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_tagesuebersicht, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .addComponent(allow_bestellwesen, GroupLayout.Alignment.TRAILING, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // The on-screen order comes from this vertical sequence (Anwesenheit, Tagesübersicht,
        // Kassensturz, Kassenabrechnung and so on), not from the horizontal group. The trailing
        // gap preferring 408 px leaves the lower part of the column empty.
        panel_berechtigungen1Layout.setVerticalGroup(
            panel_berechtigungen1Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_berechtigungen1Layout.createSequentialGroup()
                .addContainerGap()
                .addComponent(jLabel1)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_anwesenheit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_tagesuebersicht, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_kassensturz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_kassenabrechnung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_ausgaben_erfassen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_ausgaben_stornieren, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_storno, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_Lagerbuchungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_inventur, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(allow_bestellwesen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(408, Short.MAX_VALUE))
        );

        panel_berechtigungen_unten.add(panel_berechtigungen1);

        panel_berechtigungen.add(panel_berechtigungen_unten, BorderLayout.CENTER);

        Inhalt.add(panel_berechtigungen, "card10");

        panel_umsatz.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_umsatz.setName("Dunkel"); // NOI18N
        panel_umsatz.setLayout(new BorderLayout(0, 5));
        panel_umsatz.add(maUmsatzTable, BorderLayout.CENTER);

        csKeyboardTablet4.setBorder(null);
        panel_umsatz.add(csKeyboardTablet4, BorderLayout.SOUTH);

        Inhalt.add(panel_umsatz, "card11");

        // The global time-type and absence cards share one shape: the table in the centre with a 5
        // px border except at the bottom, and the keyboard below.
        panel_zeitarten.setName("Dunkel"); // NOI18N
        panel_zeitarten.setLayout(new BorderLayout(5, 5));

        csKeyboardTablet5.setBorder(null);
        panel_zeitarten.add(csKeyboardTablet5, BorderLayout.SOUTH);

        zeitarten.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        panel_zeitarten.add(zeitarten, BorderLayout.CENTER);

        Inhalt.add(panel_zeitarten, "card12");

        panel_abwesenheiten.setName("Dunkel"); // NOI18N
        panel_abwesenheiten.setLayout(new BorderLayout(5, 5));

        abwesenheiten.setBorder(BorderFactory.createEmptyBorder(5, 5, 0, 5));
        panel_abwesenheiten.add(abwesenheiten, BorderLayout.CENTER);

        csKeyboardTablet6.setBorder(null);
        panel_abwesenheiten.add(csKeyboardTablet6, BorderLayout.SOUTH);

        Inhalt.add(panel_abwesenheiten, "card13");

        panel_rechts_inner.add(Inhalt, BorderLayout.CENTER);

        panel_rechts.add(panel_rechts_inner, BorderLayout.CENTER);

        panel_toolbar.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_toolbar.setName("Dunkel"); // NOI18N

        panel_buttons_links.setName("Dunkel"); // NOI18N
        // A FlowLayout with 40 px horizontal gaps spaces the toolbar buttons. New, save and delete
        // change meaning with the visible card: time type, absence or employee.
        panel_buttons_links.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 0));

        csButton_Neu.setToolTipText("Mitarbeiter hinzufügen");
        csButton_Neu.setMinimumSize(new Dimension(70, 70));
        csButton_Neu.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_Neukunde2MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_Neu);

        button_speichern.setToolTipText("Mitarbeiter Speichern");
        button_speichern.setMinimumSize(new Dimension(70, 70));
        button_speichern.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_speichern);

        csButton_loeschen1.setToolTipText("Mitarbeiterdaten Löschen");
        csButton_loeschen1.setMinimumSize(new Dimension(70, 70));
        csButton_loeschen1.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_loeschen1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(csButton_loeschen1);

        button_drucken.setToolTipText("Mitarbeiterdaten Drucken");
        button_drucken.setMinimumSize(new Dimension(70, 70));
        button_drucken.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_druckenMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_drucken);

        csButton_Info1.setMinimumSize(new Dimension(70, 70));
        panel_buttons_links.add(csButton_Info1);

        panel_buttons_extra.setName("Dunkel"); // NOI18N
        panel_buttons_extra.setLayout(new FlowLayout(FlowLayout.CENTER, 5, 0));

        // The two circle buttons act on time types rather than on one employee. zuweisung opens
        // the assignment dialog, and init replaces the time types with the standard set after a
        // confirmation.
        button_zuweisung.setToolTipText("Zeitarten zuweisen");
        button_zuweisung.setIconName("ICO_AUSW_ZEITENPROTOKOLLE");
        button_zuweisung.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_zuweisungMouseReleased(evt);
            }
        });
        panel_buttons_extra.add(button_zuweisung);

        button_init.setToolTipText("Standard Zeitarten laden");
        button_init.setIconName("ICO_UPLOAD");
        button_init.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_initMouseReleased(evt);
            }
        });
        panel_buttons_extra.add(button_init);

        panel_buttons_rechts.setName("Dunkel"); // NOI18N
        // Cancel and exit share one slot under a CardLayout. The class toggles them with
        // setVisible, and each call site shows one and hides the other.
        panel_buttons_rechts.setLayout(new CardLayout());

        button_abbruch.setToolTipText("Abbruch");
        button_abbruch.setMinimumSize(new Dimension(70, 70));
        button_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_abbruchMouseReleased(evt);
            }
        });
        panel_buttons_rechts.add(button_abbruch, "card2");

        button_ende.setToolTipText("Mitarbeiterverwaltung verlassen");
        button_ende.setMinimumSize(new Dimension(70, 70));
        button_ende.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });
        panel_buttons_rechts.add(button_ende, "card3");

        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        // Two horizontal groups run in parallel and overlap. One holds the left and extra button
        // panels in a row, with a stretchable gap preferring 256 and a fixed 161 at the end. The
        // other pushes the right-hand slot to the trailing edge with a container gap preferring
        // 1092.
        panel_toolbarLayout.setHorizontalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 256, Short.MAX_VALUE)
                .addComponent(panel_buttons_extra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(161, 161, 161))
            .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap(1092, Short.MAX_VALUE)
                    .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap()))
        );
        panel_toolbarLayout.setVerticalGroup(
            panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_toolbarLayout.createSequentialGroup()
                .addContainerGap()
                .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addComponent(panel_buttons_extra, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
            .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                .addGroup(panel_toolbarLayout.createSequentialGroup()
                    .addContainerGap()
                    .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
        );

        panel_rechts.add(panel_toolbar, BorderLayout.NORTH);

        main.add(panel_rechts, BorderLayout.CENTER);

        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N
        // The 250 px navigation column sits west of everything; its buttons are stacked by the
        // GroupLayout built further down.
        panel_buttons.setPreferredSize(new Dimension(250, 900));

        // The caret listener is the single entry point for loading an employee: every change of
        // satznr's text calls satznrCaretUpdate.
        satznr.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                satznrCaretUpdate(evt);
            }
        });
        satznr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                satznrActionPerformed(evt);
            }
        });

        // Each navigation button is paired with the Inhalt container and the card it shows. Its
        // own mouse handler, where one exists, then loads data for that card.
        button_uebersicht.setBeschriftung("Übersicht");
        button_uebersicht.setContent(Inhalt);
        button_uebersicht.setIconName("ICO_SUCHEN");
        button_uebersicht.setStyle(3);
        button_uebersicht.setVisiblePanel(panel_uebersicht);
        button_uebersicht.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_uebersichtMouseReleased(evt);
            }
        });

        button_grunddaten.setBeschriftung("Grunddaten");
        button_grunddaten.setContent(Inhalt);
        button_grunddaten.setIconName("ICO_GRUNDDATEN");
        button_grunddaten.setStyle(3);
        button_grunddaten.setVisiblePanel(panel_grunddaten);
        // panel_grunddaten was added as a card earlier, but its layout and content are only built
        // here, with the keyboard at the bottom.
        panel_grunddaten.setLayout(new BorderLayout(5, 5));
        panel_grunddaten.add(csKeyboardTablet1, BorderLayout.SOUTH);
        
        // The base-data content is split into a 160 px photo column on the left, address plus
        // extra info in the centre, and contact plus birth data in a 900 px column on the right.
        panel_grunddaten_content = new JPanel();
        panel_grunddaten_content.setName("Dunkel");
        panel_grunddaten.add(panel_grunddaten_content, BorderLayout.CENTER);

        adresse = new csAdressTab();
        adresse.setPreferredSize(new Dimension(520, 50));
        adresse.setBounds(10, 38, 485, 271);
        adresse.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        
        panel_geburtsdaten = new JPanel();
        panel_geburtsdaten.setBounds(500, 315, 616, 105);
        panel_geburtsdaten.setLayout(new BorderLayout(0, 0));
        
        geburtstag = new csGeburtstag();
        geburtstag.setPreferredSize(new Dimension(317, 130));
        panel_geburtsdaten.add(geburtstag);
        geburtstag.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        
        kontaktdaten = new csKontaktdaten();
        kontaktdaten.setPreferredSize(new Dimension(530, 100));
        kontaktdaten.setBounds(500, 38, 616, 271);
        kontaktdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        
        maZusatzinfo = new MaZusatzinfo();
        maZusatzinfo.setPreferredSize(new Dimension(485, 130));
        maZusatzinfo.setBounds(10, 315, 485, 105);
        
        panel_grunddaten_content_center = new JPanel();
        panel_grunddaten_content_center.setPreferredSize(new Dimension(200, 10));
        panel_grunddaten_content_center.setName("Dunkel");
        
        panel_grunddaten_content_right = new JPanel();
        panel_grunddaten_content_right.setPreferredSize(new Dimension(900, 10));
        panel_grunddaten_content_right.setName("Dunkel");
        panel_grunddaten_content_center.setLayout(new BorderLayout(0, 5));
        panel_grunddaten_content_center.add(adresse, BorderLayout.CENTER);
        panel_grunddaten_content_center.add(maZusatzinfo, BorderLayout.SOUTH);
        panel_grunddaten_content_right.setLayout(new BorderLayout(5, 5));
        panel_grunddaten_content_right.add(kontaktdaten, BorderLayout.CENTER);
        panel_grunddaten_content_right.add(panel_geburtsdaten, BorderLayout.SOUTH);
        panel_grunddaten_content.setLayout(new BorderLayout(5, 5));
        panel_grunddaten_content.add(panel_grunddaten_content_center, BorderLayout.CENTER);
        panel_grunddaten_content.add(panel_grunddaten_content_right, BorderLayout.EAST);
        
        panel_grunddaten_content_left = new JPanel();
        panel_grunddaten_content_left.setPreferredSize(new Dimension(160, 10));
        panel_grunddaten_content.add(panel_grunddaten_content_left, BorderLayout.WEST);
                
                // Clicking the photo itself does the same as the add button: both call AddFoto.
                mafoto = new csThumbnail();
                mafoto.setBorder(BorderFactory.createLineBorder(themes.panel_background));
                        mafoto.addMouseListener(new MouseAdapter() {
                            @Override
                            public void mouseReleased(MouseEvent evt) {
                                mafotoMouseReleased(evt);
                            }
                        });

                                                
                                                btn_FotoAdd = new csKassenButton();
                                                btn_FotoAdd.setBeschriftung("");
                                                btn_FotoAdd.setIconName("ICO_NEU");
                                                btn_FotoAdd.setOpaque(true);
                                                btn_FotoAdd.addMouseListener(new MouseAdapter() {
                                                        @Override
                                                        public void mouseReleased(MouseEvent evt) {
                                                                btn_FotoAddMouseReleased(evt);
                                                        }
                                                });
                                                
                                                btn_FotoRemove = new csKassenButton();
                                                btn_FotoRemove.setBeschriftung("");
                                                btn_FotoRemove.setIconName("ICO_LÖSCHEN");
                                                btn_FotoRemove.setOpaque(true);
                                                btn_FotoRemove.addMouseListener(new MouseAdapter() {
                                                        @Override
                                                        public void mouseReleased(MouseEvent evt) {
                                                                btn_FotoRemoveMouseReleased(evt);
                                                        }
                                                });

                                                // The photo sits on the left, with the add button
                                                // above the remove button to its right and a gap
                                                // preferring 371 px below.
                                                GroupLayout gl_panel_grunddaten_content_left = new GroupLayout(panel_grunddaten_content_left);
                                                gl_panel_grunddaten_content_left.setHorizontalGroup(
                                                        gl_panel_grunddaten_content_left.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(gl_panel_grunddaten_content_left.createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addComponent(mafoto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                        .addPreferredGap(ComponentPlacement.RELATED)
                                                                        .addGroup(gl_panel_grunddaten_content_left.createParallelGroup(Alignment.LEADING)
                                                                                        .addComponent(btn_FotoAdd, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                                                                .addComponent(btn_FotoRemove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                        .addContainerGap(49, Short.MAX_VALUE))
                                                );
                                                gl_panel_grunddaten_content_left.setVerticalGroup(
                                                        gl_panel_grunddaten_content_left.createParallelGroup(Alignment.LEADING)
                                                                .addGroup(gl_panel_grunddaten_content_left.createSequentialGroup()
                                                                        .addContainerGap()
                                                                        .addGroup(gl_panel_grunddaten_content_left.createParallelGroup(Alignment.LEADING, false)
                                                                                .addGroup(gl_panel_grunddaten_content_left.createSequentialGroup()
                                                                                        .addComponent(btn_FotoAdd, GroupLayout.PREFERRED_SIZE, 41, GroupLayout.PREFERRED_SIZE)
                                                                                        .addPreferredGap(ComponentPlacement.RELATED, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                                                        .addComponent(btn_FotoRemove, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                                .addComponent(mafoto, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                                                                        .addContainerGap(371, Short.MAX_VALUE))
                                                );
                                        panel_grunddaten_content_left.setLayout(gl_panel_grunddaten_content_left);
        // The 30 px header shows the editable personnel number and the record-number label; reset
        // and satznrCaretUpdate rewrite the label text.
        panel_grunddaten_header = new JPanel();
        panel_grunddaten_header.setName("Dunkel");
        panel_grunddaten_header.setPreferredSize(new Dimension(10, 30));
        panel_grunddaten.add(panel_grunddaten_header, BorderLayout.NORTH);
        
        lblDbsatznr = new JLabel();
        // The label is disabled, so it renders greyed out and only displays the database record
        // number.
        lblDbsatznr.setEnabled(false);
        lblDbsatznr.setText("DB-Satznr.:");
        lblDbsatznr.setFont(new Font("SansSerif", Font.PLAIN, 12));
        GroupLayout gl_panel_grunddaten_header = new GroupLayout(panel_grunddaten_header);
        gl_panel_grunddaten_header.setHorizontalGroup(
        	gl_panel_grunddaten_header.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_grunddaten_header.createSequentialGroup()
        			.addContainerGap()
        			.addComponent(jLabel4)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(txt_persnr, GroupLayout.PREFERRED_SIZE, 49, GroupLayout.PREFERRED_SIZE)
        			.addPreferredGap(ComponentPlacement.RELATED)
        			.addComponent(lblDbsatznr, GroupLayout.PREFERRED_SIZE, 101, GroupLayout.PREFERRED_SIZE)
        			.addGap(1377))
        );
        gl_panel_grunddaten_header.setVerticalGroup(
        	gl_panel_grunddaten_header.createParallelGroup(Alignment.LEADING)
        		.addGroup(gl_panel_grunddaten_header.createSequentialGroup()
        			.addGap(5)
        			.addGroup(gl_panel_grunddaten_header.createParallelGroup(Alignment.BASELINE)
        				.addComponent(jLabel4)
        				.addComponent(txt_persnr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
        				.addComponent(lblDbsatznr, GroupLayout.PREFERRED_SIZE, 19, GroupLayout.PREFERRED_SIZE)))
        );
        panel_grunddaten_header.setLayout(gl_panel_grunddaten_header);

        button_arbeitszeiten.setBeschriftung("Zeiten / Urlaub");
        button_arbeitszeiten.setContent(Inhalt);
        button_arbeitszeiten.setIconName("ICO_ARBEITSZEITEN");
        button_arbeitszeiten.setStyle(3);
        button_arbeitszeiten.setVisiblePanel(panel_arbeitszeiten);
        button_arbeitszeiten.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_arbeitszeitenMouseReleased(evt);
            }
        });

        button_provision.setBeschriftung("Gehalt / Provision");
        button_provision.setContent(Inhalt);
        button_provision.setIconName("ICO_PROVISIONSGRUPPEN");
        button_provision.setStyle(3);
        // The salary tab's card is panel_leer, not panel_lohn. button_provisionMouseReleased
        // forces panel_lohn visible, and combo_provisionActionPerformed accepts either panel as
        // visible.
        button_provision.setVisiblePanel(panel_leer);
        button_provision.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_provisionMouseReleased(evt);
            }
        });

        // Zeiterfassung gets caption, container and icon but no card or handler. The calendar
        // button gets its card only further down, once panel_kalender exists.
        button_zeiterfassung.setBeschriftung("Zeiterfassung");
        button_zeiterfassung.setContent(Inhalt);
        button_zeiterfassung.setIconName("ICO_ZEITERFASSUNG");
        button_zeiterfassung.setStyle(3);

        button_kalender.setBeschriftung("Kalender");
        button_kalender.setContent(Inhalt);
        button_kalender.setIconName("ico_erfassungsdatum");
        button_kalender.setStyle(3);

        button_umsatz.setBeschriftung("Umsätze");
        button_umsatz.setContent(Inhalt);
        button_umsatz.setIconName("ICO_UMSÄTZE");
        button_umsatz.setStyle(3);
        button_umsatz.setVisiblePanel(panel_umsatz);
        button_umsatz.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_umsatzMouseReleased(evt);
            }
        });

        button_zusatzdaten.setBeschriftung("Zusatzinformationen");
        button_zusatzdaten.setContent(Inhalt);
        button_zusatzdaten.setIconName("ICO_ZUSATZINFORMATIONEN");
        button_zusatzdaten.setStyle(3);
        button_zusatzdaten.setVisiblePanel(panel_zusatzdaten);
        button_zusatzdaten.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_zusatzdatenMouseReleased(evt);
            }
        });

        button_anhaenge.setBeschriftung("Dokumentenanhänge");
        button_anhaenge.setContent(Inhalt);
        button_anhaenge.setIconName("ICO_ANHANG");
        button_anhaenge.setStyle(3);
        button_anhaenge.setVisiblePanel(panel_attachment);
        button_anhaenge.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_anhaengeMouseReleased(evt);
            }
        });

        button_berechtigungen.setBeschriftung("Berechtigungen");
        button_berechtigungen.setContent(Inhalt);
        button_berechtigungen.setIconName("ICO_BERECHTIGUNGEN");
        button_berechtigungen.setStyle(3);
        button_berechtigungen.setVisiblePanel(panel_berechtigungen);

        button_zeitarten.setBeschriftung("Zeitarten");
        button_zeitarten.setContent(Inhalt);
        button_zeitarten.setIconName("ICO_ARBEITSZEITEN");
        button_zeitarten.setStyle(3);
        button_zeitarten.setVisiblePanel(panel_zeitarten);
        button_zeitarten.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_zeitartenMouseReleased(evt);
            }
        });

        button_abwesenheiten.setBeschriftung("Abwesenheiten");
        button_abwesenheiten.setContent(Inhalt);
        button_abwesenheiten.setIconName("ICO_ARBEITSZEITEN");
        button_abwesenheiten.setStyle(3);
        button_abwesenheiten.setVisiblePanel(panel_abwesenheiten);
        
        // The calendar card is added under a generated name. Its data is loaded by
        // do_button_kalender_mouseClicked, not when the card is shown.
        panel_kalender = new JPanel();
        button_kalender.setVisiblePanel(panel_kalender);
        panel_kalender.setName("Dunkel");
        Inhalt.add(panel_kalender, "name_11431262105600");
        panel_kalender.setLayout(new BorderLayout(0, 0));
        
        maJahresKalender = new MaKalender();
        panel_kalender.add(maJahresKalender, BorderLayout.CENTER);
        button_abwesenheiten.addMouseListener(new MouseAdapter() {
        	@Override
        	public void mouseReleased(MouseEvent evt) {
        		button_abwesenheitenMouseReleased(evt);
        	}
        });

        GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);
        // The button column is a non-resizable parallel group, so every navigation button takes
        // the width of the widest one. satznr has a fixed 235 px width even though it is hidden.
        panel_buttonsLayout.setHorizontalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                    .addComponent(satznr, 235, 235, 235)
                    .addGroup(panel_buttonsLayout.createSequentialGroup()
                        .addContainerGap()
                        .addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                            .addComponent(button_grunddaten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_zusatzdaten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_arbeitszeiten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_anhaenge, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_provision, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_zeiterfassung, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_kalender, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_umsatz, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_berechtigungen, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_zeitarten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_abwesenheiten, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .addComponent(button_uebersicht, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        // Vertically satznr sits at the top, then the overview and per-employee buttons. A
        // stretchable gap preferring 542 px pushes Abwesenheiten and Zeitarten to the bottom of
        // the column.
        panel_buttonsLayout.setVerticalGroup(
            panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
            .addGroup(panel_buttonsLayout.createSequentialGroup()
                .addGap(14)
                .addComponent(satznr, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(92)
                .addComponent(button_uebersicht, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addGap(18)
                .addComponent(button_grunddaten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_zusatzdaten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_arbeitszeiten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_provision, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_zeiterfassung, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_kalender, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_umsatz, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_anhaenge, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_berechtigungen, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED, 542, Short.MAX_VALUE)
                .addComponent(button_abwesenheiten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(ComponentPlacement.RELATED)
                .addComponent(button_zeitarten, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );

        panel_buttons.setLayout(panel_buttonsLayout);

        main.add(panel_buttons, BorderLayout.WEST);

        getContentPane().add(main, BorderLayout.CENTER);

        // pack() applies the preferred sizes, including the screen-derived dialog size set above.
        pack();
    }// </editor-fold>                        

	/**
	 * Loads the employee whose record number satznr now holds. Caret events fire whenever the text
	 * changes, so reset's clearing and every setText on satznr pass through here. The text must be
	 * empty or a decimal integer, since it is parsed repeatedly below. Button states and
	 * permission switches come first, then the PIN hint and the card switch, the toolbar swap, and
	 * finally every sub-panel, the salary fields, the photo, the header and the title.
	 */
	private void satznrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_satznrCaretUpdate
      // Empty text comes from reset(); returning here keeps clearing the field from reloading
      // anything.
      if (satznr.getText().isEmpty()) {
          return;
      }
      // While an employee is open, new and overview are disabled and all per-employee buttons
      // enabled. The two global cards stay locked until reset() re-enables them.
      csButton_Neu.setEnabled(false);
      button_speichern.setEnabled(true);
      button_uebersicht.setEnabled(false);
      button_grunddaten.setEnabled(true);
      button_zusatzdaten.setEnabled(true);
      button_arbeitszeiten.setEnabled(true);
      button_grunddaten.setEnabled(true);
      button_kalender.setEnabled(true);
      button_provision.setEnabled(true);
      button_umsatz.setEnabled(true);
      button_anhaenge.setEnabled(true);
      button_zeiterfassung.setEnabled(true);
      button_berechtigungen.setEnabled(true);
      button_zeitarten.setEnabled(false);
      button_abwesenheiten.setEnabled(false);
      // With passwords active, levels 1 and 3 may edit permissions and set any PIN. Other levels
      // see the regulators disabled and may set a PIN only on their own record. The permission tab
      // is then enabled exactly when the PIN button is. For example, a level-2 user with
      // Login_PersSatzNr 17 opening record 17 gets both, and opening 18 gets neither. Without
      // passwords, everything is enabled.
      if (CBasis.isPasswordActive) {
          if (CBasis.Login_Stufe == 1) {
              setEnabledBerechtigungen(true);
              button_neuepin.setEnabled(true);
          }else if(CBasis.Login_Stufe == 3) {
        	  setEnabledBerechtigungen(true);
              button_neuepin.setEnabled(true);
          } else {
              setEnabledBerechtigungen(false);
              button_neuepin.setEnabled(CBasis.Login_PersSatzNr == Integer.parseInt(satznr.getText()));
          }
          if (button_neuepin.isEnabled()) {
              button_berechtigungen.setEnabled(true);
          } else {
              button_berechtigungen.setEnabled(false);
          }
      } else {
          setEnabledBerechtigungen(true);
          button_neuepin.setEnabled(true);
      }
      // A stored hash of 0, or one equal to the String hashCode of the literal assigned just
      // below, counts as no PIN and shows the hint; any other value clears it.
      int pin = personen_data.getPinHashFromPersSatzNr(Integer.parseInt(satznr.getText()));
      String PS = "0000";
      int SP = PS.hashCode();
      if (pin == 0 || pin == SP) {
          label_pinhinweis.setText("Es wurde noch keine PIN hinterlegt. Bitte legen Sie jetzt eine PIN fest.");
      } else {
          label_pinhinweis.setText("");
      }
      
      //Berechtigungen aktuell laden
      lade_berechtigungen();
      // The permission regulators were just reloaded for this record; the base-data card is then
      // shown as the landing page for the opened employee.
      button_grunddaten.DoClick();
		
      
		// In editing mode cancel replaces exit, so leaving goes through reset() and its clean-up
		// of unsaved new records.
		this.button_ende.setVisible(false);
		this.button_abbruch.setVisible(true);
		
		this.button_uebersicht.setEnabled(false);
		
		// Every sub-panel is initialised for the same record. Three take the number as text and
		// the rest as int, so a non-numeric satznr fails at the first parse in this block.
		adresse.initMitarbeiter(satznr.getText());
		kontaktdaten.initMitarbeiter(satznr.getText());
		geburtstag.initMitarbeiter(satznr.getText());
		arbeitszeiten.init(Integer.parseInt(satznr.getText()));
		maUrlaub.init(Integer.parseInt(satznr.getText()));
		maZeitfaktor.init(Integer.parseInt(satznr.getText()));
		maZusatzinfo.initZusatzinfo(Integer.parseInt(satznr.getText()));
		maUmsatzTable.loadPlanUmsaetze(Integer.parseInt(satznr.getText()));
		zusatzdaten.init(Integer.parseInt(satznr.getText()));
		
		// Selects in the combo the commission table stored for this employee.
		combo_provision.setSelectedId(mitarbeiter_data.getProvisionstabelleFromMitarbeiterSatzNr(Integer.parseInt(satznr.getText())));
		
		// The gross salary is read as a number and shown as FormatUtil.CSWaehrung formats it;
		// saving reads it back via bruttolohn.getDouble().
		bruttolohn.setText(FormatUtil.CSWaehrung(mitarbeiter_data.getMitarbeiterBruttolohnFromSatzNr(Integer.parseInt(satznr.getText()))));
		
		mafoto.initMitarbeiter(satznr.getText());
		// The header and the window title both use the display string from
		// getMitarbeiterStringFromSatzNr.
		maname.setText(mitarbeiter_data.getMitarbeiterStringFromSatzNr(Integer.parseInt(satznr.getText()), true));
		// Concatenating with an empty string turns the stored personnel number into field text,
		// which speicher_persnr parses again on save.
		txt_persnr.setText("" +personen_data.getPersonenNummer(Integer.parseInt(satznr.getText())));
        lblDbsatznr.setText("DB-Satznr.: " + satznr.getText());
      this.setTitle("Mitarbeiterverwaltung: " + maname.getText());
	}

	private void satznrActionPerformed(ActionEvent evt) {//GEN-FIRST:event_satznrActionPerformed
  }

	/**
	 * Public hook that reruns the salary-tab handler with a null event. The handler ignores the
	 * event but parses satznr, so an employee must be open.
	 */
	public void refreshProvision(){
		this.button_provisionMouseReleased(null);
	}
	/**
	 * Reacts to the commission-table selection by storing it, together with the gross salary,
	 * immediately. It does nothing when the combo is empty, when FormatUtil.CSDouble of satznr is
	 * not above zero, or when neither panel_lohn nor panel_leer is visible. Selections made while
	 * another card is showing are therefore not written. It then sets up the AMA and LMA buttons
	 * from the table type.
	 */
	private void combo_provisionActionPerformed(ActionEvent evt) {//GEN-FIRST:event_combo_provisionActionPerformed
		if (combo_provision.getItemCount() > 0) {			
			
			if (FormatUtil.CSDouble(satznr.getText()) > 0) {
				
			
				if (panel_lohn.isVisible() || panel_leer.isVisible()) {
					// nur wenn der Lohn Panel sichtbar ist
					mitarbeiter_data.Speicher_Bruttolohn(Integer.parseInt(satznr.getText()), bruttolohn.getDouble());
					mitarbeiter_data.Speicher_ProvisionstabellenZuordnung(Integer.parseInt(satznr.getText()), combo_provision.getSelectedId());

					// AMA type 1 means a single combined table: only the Gesamt button shows and
					// its view is loaded. Any other type shows the VK and DL buttons and loads the
					// VK view. Switching from a type-1 table to another type therefore hides
					// Gesamt and shows VK in the preview.
					if (mitarbeiter_data.getProvisionstabellenArt(combo_provision.getSelectedId(), "AMA") == 1) {
						this.button_prov_amavk.setVisible(false);
						this.button_prov_amadl.setVisible(false);
						this.button_prov_amages.setVisible(true);
						this.button_prov_amagesMouseReleased(null);
					} else {
						this.button_prov_amavk.setVisible(true);
						this.button_prov_amadl.setVisible(true);
						this.button_prov_amages.setVisible(false);
						this.button_prov_amavkMouseReleased(null);
					}

					// For LMA only the buttons are swapped; the preview keeps the AMA view chosen
					// above until an LMA button is pressed.
					if (mitarbeiter_data.getProvisionstabellenArt(combo_provision.getSelectedId(), "LMA") == 1) {
						this.button_prov_lmavk.setVisible(false);
						this.button_prov_lmadl.setVisible(false);
						this.button_prov_lmages.setVisible(true);
					} else {
						this.button_prov_lmavk.setVisible(true);
						this.button_prov_lmadl.setVisible(true);
						this.button_prov_lmages.setVisible(false);
					}
				}
			}

		}
	}//GEN-LAST:event_combo_provisionActionPerformed

	private void zusatzdatenFocusGained(FocusEvent evt) {//GEN-FIRST:event_zusatzdatenFocusGained
		zusatzdaten.requestFocus();
	}//GEN-LAST:event_zusatzdatenFocusGained

	/**
	 * Sets a PIN for the open employee through a series of modal dialogs. Each result is read from
	 * the static CBasis.PINHash right after its dialog closes, before the next dialog overwrites
	 * it. With no stored PIN, the new PIN is simply entered twice. Otherwise the old PIN is asked
	 * first. The stored PIN, the admin PIN hash or, at login level 1, the logged-in user's own PIN
	 * leads on to the two new entries; anything else is refused. The new PIN is saved only when
	 * both entries give the same hash.
	 */
	private void button_neuepinMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_neuepinMouseClicked
		int PIN_NEU_Eingabe1;
		int PersSatzNr = Integer.parseInt(satznr.getText());
		int PIN_ALT = personen_data.getPinHashFromPersSatzNr(PersSatzNr);

		// A hash of 0 means nothing is stored, so no old PIN is asked for.
		if (PIN_ALT == 0) {
			csPinEingabe PIND = new csPinEingabe(null, true);
			PIND.Eingabe_MA_NeuePin(PersSatzNr);
			PIND.setVisible(true);
			PIN_NEU_Eingabe1 = CBasis.PINHash;

			PIND = new csPinEingabe(null, true);
			PIND.Eingabe_MA_NeuePinWiederholen(PersSatzNr);
			PIND.setVisible(true);
			int PIN_NEU_Eingabe2 = CBasis.PINHash;

			if (PIN_NEU_Eingabe1 == PIN_NEU_Eingabe2) {
				personen_data.Speicher_PIN(PersSatzNr, PIN_NEU_Eingabe1);
				JOptionPane.showMessageDialog(this, "Die neue PIN wurde erfolgreich gespeichert!", "Neue PIN gespeichert!", JOptionPane.INFORMATION_MESSAGE);
			} else {
				JOptionPane.showMessageDialog(this, "Ihre Eingaben stimmen nicht überein!\nDie neue PIN wird nicht gespeichert!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
			}
		} else {
			csPinEingabe PIND = new csPinEingabe(null, true);
			PIND.Eingabe_MA_AltePin(PersSatzNr);
			PIND.setVisible(true);
			int PIN_ALT_Eingabe = CBasis.PINHash;
			if (PIN_ALT_Eingabe != PIN_ALT) {
				
				// Master-PIN
				if (PIN_ALT_Eingabe == csLoginDialog.getAdminPinHash()) {
					PIND = new csPinEingabe(null, true);
					PIND.Eingabe_MA_NeuePin(PersSatzNr);
					PIND.setVisible(true);
					PIN_NEU_Eingabe1 = CBasis.PINHash;

					PIND = new csPinEingabe(null, true);
					PIND.Eingabe_MA_NeuePinWiederholen(PersSatzNr);
					PIND.setVisible(true);
					int PIN_NEU_Eingabe2 = CBasis.PINHash;

					if (PIN_NEU_Eingabe1 == PIN_NEU_Eingabe2) {
						personen_data.Speicher_PIN(PersSatzNr, PIN_NEU_Eingabe1);
						JOptionPane.showMessageDialog(this, "Die neue PIN wurde erfolgreich gespeichert!", "Neue PIN gespeichert!", JOptionPane.INFORMATION_MESSAGE);
					} else {
						JOptionPane.showMessageDialog(this, "Ihre Eingaben stimmen nicht überein!\nDie neue PIN wird nicht gespeichert!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
					}
					
				} else if (PIN_ALT_Eingabe == (personen_data.getPinHashFromPersSatzNr(CBasis.Login_PersSatzNr))) {
					if (CBasis.Login_Stufe == 1) {
						PIND = new csPinEingabe(null, true);
						PIND.Eingabe_MA_NeuePin(PersSatzNr);
						PIND.setVisible(true);
						PIN_NEU_Eingabe1 = CBasis.PINHash;

						PIND = new csPinEingabe(null, true);
						PIND.Eingabe_MA_NeuePinWiederholen(PersSatzNr);
						PIND.setVisible(true);
						int PIN_NEU_Eingabe2 = CBasis.PINHash;

						if (PIN_NEU_Eingabe1 == PIN_NEU_Eingabe2) {
							personen_data.Speicher_PIN(PersSatzNr, PIN_NEU_Eingabe1);
							JOptionPane.showMessageDialog(this, "Die neue PIN wurde erfolgreich gespeichert!", "Neue PIN gespeichert!", JOptionPane.INFORMATION_MESSAGE);
						} else {
							JOptionPane.showMessageDialog(this, "Ihre Eingaben stimmen nicht überein!\nDie neue PIN wird nicht gespeichert!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
						}

					} else {
						JOptionPane.showMessageDialog(this, "Die eingegeben PIN ist Ungültig!\nBitte überprüfen Sie Ihre Eingabe und wiederholen Sie den Vorgang!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
					}

				} else {
					JOptionPane.showMessageDialog(this, "Die eingegeben PIN ist Ungültig!\nBitte überprüfen Sie Ihre Eingabe und wiederholen Sie den Vorgang!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
				}
				
			} else {
				PIND = new csPinEingabe(null, true);
				PIND.Eingabe_MA_NeuePin(PersSatzNr);
				PIND.setVisible(true);
				PIN_NEU_Eingabe1 = CBasis.PINHash;

				PIND = new csPinEingabe(null, true);
				PIND.Eingabe_MA_NeuePinWiederholen(PersSatzNr);
				PIND.setVisible(true);
				int PIN_NEU_Eingabe2 = CBasis.PINHash;

				if (PIN_NEU_Eingabe1 == PIN_NEU_Eingabe2) {
					personen_data.Speicher_PIN(PersSatzNr, PIN_NEU_Eingabe1);
					JOptionPane.showMessageDialog(this, "Die neue PIN wurde erfolgreich gespeichert!", "Neue PIN gespeichert!", JOptionPane.INFORMATION_MESSAGE);
				} else {
					JOptionPane.showMessageDialog(this, "Ihre Eingaben stimmen nicht überein!\nDie neue PIN wird nicht gespeichert!", "Ungültige PIN", JOptionPane.WARNING_MESSAGE);
				}
			}
		}

		// The hint is re-read from storage after every branch, so it reflects whether a PIN was
		// actually saved.
		int pin = personen_data.getPinHashFromPersSatzNr(Integer.parseInt(satznr.getText()));
		if (pin == 0) {
			label_pinhinweis.setText("Es wurde noch keine PIN hinterlegt. Bitte legen Sie jetzt eine PIN fest.");
		} else {
			label_pinhinweis.setText("");
		}
	}//GEN-LAST:event_button_neuepinMouseClicked

	private void button_zusatzdatenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_zusatzdatenMouseReleased
		
	}//GEN-LAST:event_button_zusatzdatenMouseReleased

	/**
	 * The new button depends on the visible card. On the time-type or absence card it adds a row
	 * there, enables save and locks the overview; otherwise it creates an employee. Level 2 is
	 * refused in every case.
	 */
	private void csButton_Neukunde2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Neukunde2MouseReleased
		if (CBasis.Login_Stufe == 2) {
			JOptionPane.showMessageDialog(this, "Sie verfügen nicht über die entsprechende Berechtigung um einen neuen Mitarbeiter anlegen zu können!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
		} else if (panel_zeitarten.isVisible()) {
			zeitarten.neueZeitart();
			button_uebersicht.setEnabled(false);
			button_speichern.setEnabled(true);
		} else if (panel_abwesenheiten.isVisible()) {
			abwesenheiten.neueAbwesenheit();
			button_uebersicht.setEnabled(false);
			button_speichern.setEnabled(true);
		} else {

                        
                        // Licence limit: when checkMAAnlageBerechtigung refuses, no record is
                        // created and neuanlage stays unchanged.
                        if(!mitarbeiter_data.checkMAAnlageBerechtigung()){
                            JOptionPane.showMessageDialog(this, "Sie haben bereits die zulässige Anzahl an Mitarbeitern für diese Lizenz erreicht!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
            					return;
                        }
                        
                        
            // neuanlage is set before the record number is written, because setText fires
            // satznrCaretUpdate. From then on, reset() and window close delete the record unless a
            // successful save clears the flag.
            neuanlage = true;
            String satznrNeu = mitarbeiter_data.Erstelle_neuen_Mitarbeiter();
            satznr.setText(satznrNeu);
            lblDbsatznr.setText("DB-Satznr.: " + satznrNeu);
		}
	}

	/**
	 * Saves whatever the visible card holds. For the global cards, the table's save result decides
	 * whether reset() follows. For an employee, the activation check runs first and then every tab
	 * is saved in sequence. reset() only runs when nothing threw and maZeitfaktor.save() returned
	 * true; otherwise the dialog stays on the record.
	 */
	private void button_speichernMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
		boolean reset = true;
		boolean saveZeitfaktor = true;
		if (panel_zeitarten.isVisible()) {
			reset = zeitarten.save();
		}else if (panel_abwesenheiten.isVisible()) {
			reset = abwesenheiten.save();
		} else {
                    // Returning here skips reset(), so the user stays on the record with all edits
                    // still in the fields.
                    if (!checkAktivierung()) {
                        JOptionPane.showMessageDialog(this, "Der Mitarbeiter kann momentan nicht in den aktiven Zustand versetzt werden,\nda die maximale Anzahl von aktiven Mitarbeitern bereits erreicht ist!\nIhre Änderungen wurden nicht übernommen!", "Maximale Anzahl von Mitarbeitern überschritten!", JOptionPane.WARNING_MESSAGE);
						return;
                    } 
				try {
                  // The record number is parsed once for the post-save steps. speicher_persnr runs
                  // next, so a non-numeric personnel number throws before any tab is written.
                  Integer satzNr = Integer.parseInt(satznr.getText());
                  // Hier kommen die Speicherfunktionen der einzelnen Tabs hin...
							speicher_persnr();
							// Each sub-panel writes its own data. An exception from any of them
							// skips the remaining saves and lands in the catch below with reset
							// disabled.
							adresse.save();
							kontaktdaten.save();
							geburtstag.save();
							arbeitszeiten.save();
							maUmsatzTable.save();
							maUrlaub.save();
							// maZeitfaktor.save() reports success. A false result does not stop
							// the remaining saves, but it keeps the dialog on the record
							// afterwards.
							saveZeitfaktor = maZeitfaktor.save();
							maZusatzinfo.save();
							// zusatzdaten is saved only if it was loaded for this same record, so
							// data held for another person is not written under this number.
							if (zusatzdaten.getPersSatzNr() == Integer.parseInt(satznr.getText())) {
								zusatzdaten.save();
							}

							// Permissions, gross salary and commission table are written after all
							// the tab panels.
							speicher_berechtigungen();
							mitarbeiter_data.Speicher_Bruttolohn(Integer.parseInt(satznr.getText()), bruttolohn.getDouble());
							mitarbeiter_data.Speicher_ProvisionstabellenZuordnung(Integer.parseInt(satznr.getText()),
							combo_provision.getSelectedId());

                  // personenAenDatUpdate runs for the record once all tab saves have gone through.
                  personen_data.personenAenDatUpdate(satzNr);
                  // This sync step is guarded by TerminGoUtil.terminGoActive(). A new record is
                  // prepared and offered in a group selection dialog, and an existing one is
                  // updated. Errors here are logged and shown but do not abort the save, so
                  // neuanlage is still cleared and reset() still follows.
                  if (TerminGoUtil.terminGoActive()) {
                     try {
                        if (neuanlage) {
                              Employee emp = TerminGoEmployeeUtil.prepareEmployee(satzNr);
                              ArrayList<Employee> emps = new ArrayList<Employee>();
                              emps.add(emp);
                              TerminGoGrpAuswahlDialog dia = new TerminGoGrpAuswahlDialog(null, true);
                              dia.initEmployees(emps);
                              dia.setVisible(true); 
                        } else {
                           TerminGoEmployeeUtil.updateEmployee(satzNr);
                        }
                     } catch(Exception ex) {
                        Privalix.LOGGER.log(Level.WARNING,
                              "Fehler bei TerminGo-Update von Mitarbeiter!", ex);
                        TerminGoUtil.showErrorMessage(ex);
                     }
                  }
                  // Clearing the flag only after a successful save keeps reset() and window close
                  // from deleting the now-stored record. After an exception the flag stays set.
                  neuanlage = false;
				} catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Speichern", ex);
					JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten", "Fehler beim Speichern", JOptionPane.WARNING_MESSAGE);
					reset = false;
				}
			}

		if (reset && saveZeitfaktor) {
			reset();
   }
}

	/**
	 * Decides whether the record may be saved as active. If the extra-info panel marks it
	 * inactive, nothing is counted and true is returned. Otherwise the stored pers_status is read,
	 * with coalesce turning NULL into an empty string. Only a stored status containing "inaktiv"
	 * is checked against checkMAAnlageBerechtigung. Any other status returns true, and an
	 * SQLException returns false and blocks the save.
	 */
	private boolean checkAktivierung(){
           boolean inaktiv = maZusatzinfo.isInaktiv();
           if(inaktiv){
              return true;
           }
           String sqlCheckAktivierung = "select coalesce(pers_status,'') as pers_status from personen where anwid=? and gesch =? and pers_satznr=?";
            // try-with-resources closes the statement when the block ends, and per JDBC that also
            // closes its result set.
            try (PreparedStatement ps = MySQLConnection.GetStatement(sqlCheckAktivierung);) {
                ps.setInt(1, CBasis.anwid);
                ps.setInt(2, CBasis.gesch);
                ps.setInt(3, Integer.parseInt(satznr.getText()));
                ResultSet rs = ps.executeQuery();
                rs.next();
                String status = rs.getString(1);
                // For example, with a stored status of "inaktiv", the panel now set to active and
                // the employee limit reached, checkMAAnlageBerechtigung returns false and the save
                // is refused with the maximum-count message.
                if (status.contains("inaktiv")) {
                    boolean canAdd = mitarbeiter_data.checkMAAnlageBerechtigung();
                    return canAdd;
                }
                
            } catch (SQLException e) {
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Speichern", e);
                return false;
            }
            
            return true;
    }
	
	/**
	 * Deletes according to the visible card; level 2 is refused. On the list, the record from
	 * tb.getSatzNr() is deleted if that number is above 0. On the time-type or absence card, that
	 * table deletes. On any employee card, the open record is deleted. reset() follows only when
	 * Loesche_Mitarbeiter returns true.
	 */
	private void csButton_loeschen1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_loeschen1MouseReleased
		if (CBasis.Login_Stufe == 2) {
			JOptionPane.showMessageDialog(this, "Sie verfügen nicht über die entsprechende Berechtigung um Mitarbeiter löschen zu können!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
		} else {
			if (panel_uebersicht.isVisible()) {
				if (tb.getSatzNr() > 0) {
					if (mitarbeiter_data.Loesche_Mitarbeiter(String.valueOf(tb.getSatzNr()))) {
						this.reset();
					}
				}
			} else if (panel_zeitarten.isVisible()) {
				zeitarten.delete();
			} else if (panel_abwesenheiten.isVisible()) {
				abwesenheiten.delete();
			} else if (!satznr.getText().isEmpty()) {
				if (mitarbeiter_data.Loesche_Mitarbeiter(satznr.getText())) {
					this.reset();
				}
			}
		}

	}//GEN-LAST:event_csButton_loeschen1MouseReleased

	/**
	 * Prints according to the visible card. The overview prints the employee list report, and the
	 * calendar card prints the calendar component. Any other card prints the info sheet for the
	 * open record, or for tb.getSatzNr() when satznr is empty. Report errors are only logged, and
	 * the user sees no message.
	 */
	private void button_druckenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_druckenMouseReleased
		if (panel_uebersicht.isVisible()) {
			try {
				Map<String, Object> parameters = new HashMap<>();
				Connection con = MySQLConnection.getInstance();

				parameters.put("p_progname", CBasis.progname);
				parameters.put("p_progversion", "2025.06");
				parameters.put("p_firmenkopf", CBasis.firmenkopf);

				parameters.put("p_anwid", CBasis.anwid);
				parameters.put("p_gesch", CBasis.gesch);

				// Reports are .jasper files loaded from CConfig.ReportPfad and filled directly
				// from the shared connection with the parameters above.
				JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Mitarbeiterliste.jasper", parameters, con);
				PrintUtil.Drucken(jasperPrint, false, false, this);
			} catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		} else if(panel_kalender.isVisible()) {
			// The calendar panel gets a white background before printComponent and keeps it
			// afterwards.
			panel_kalender.setBackground(Color.WHITE);
			
			maJahresKalender.printComponent();
			
			
		} else {
			try {

				Map<String, Object> parameters = new HashMap<>();
				Connection con = MySQLConnection.getInstance();

				parameters.put("p_firmenkopf", CBasis.firmenkopf);
				parameters.put("p_anwid", CBasis.anwid);
				parameters.put("p_gesch", CBasis.gesch);
				// The ternary picks tb.getSatzNr() when no record is open, so the info sheet can
				// be printed from a card that has no employee loaded.
				parameters.put("p_perssatznr", satznr.getText().isEmpty() ? tb.getSatzNr() : Integer.parseInt(satznr.getText()));

				parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());

				JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "mitarbeiter_infoblatt.jasper", parameters, con);
				PrintUtil.Drucken(jasperPrint, false, false, this);
			} catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			} catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
			}
		}
	}// GEN-LAST:event_button_druckenMouseReleased

	/**
	 * Cancel is a plain reset(): unsaved edits are dropped and an unsaved new record is deleted.
	 */
	private void button_abbruchMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseReleased
		this.reset();
	}// GEN-LAST:event_button_abbruchMouseReleased

	/**
	 * dispose() fires windowClosed, not windowClosing, so formWindowClosing does not run on this
	 * path.
	 */
	private void button_endeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
		this.dispose();
	}// GEN-LAST:event_button_endeMouseReleased

	/**
	 * Level 2 sees the times editor disabled. Nothing in this class enables it again, so it stays
	 * disabled for the life of the dialog.
	 */
	private void button_arbeitszeitenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_arbeitszeitenMouseReleased
		if (CBasis.Login_Stufe == 2) {
			arbeitszeiten.setEnabled(false);
		}
		arbeitszeiten.requestFocus();
	}// GEN-LAST:event_button_arbeitszeitenMouseReleased

	/**
	 * The salary button's card is panel_leer, so panel_lohn is forced visible here, and level 2
	 * gets the salary and table controls disabled. Because panel_lohn is now visible,
	 * combo_provisionActionPerformed stores the shown gross salary and table assignment and sets
	 * up the preview. The wage table is then loaded, which needs a numeric satznr.
	 */
	private void button_provisionMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_provisionMouseReleased
		panel_lohn.setVisible(true);
		if (CBasis.Login_Stufe == 2) {
			panel_lohn_oben.setEnabled(false);
			combo_provision.setEnabled(false);
			bruttolohn.setEnabled(false);
			button_provisionstabellen.setEnabled(false);
		}

		combo_provisionActionPerformed(null);
		lohntable.initLohntabelle(Integer.parseInt(satznr.getText()));
	}// GEN-LAST:event_button_provisionMouseReleased

	/**
	 * Attachments are editable at every login level and are loaded for the open record each time
	 * the tab opens.
	 */
	private void button_anhaengeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_anhaengeMouseReleased
		attachment.setAllowEdit(true);
		attachment.initPersonenAttachment(Integer.parseInt(satznr.getText()));
	}// GEN-LAST:event_button_anhaengeMouseReleased

	private void mafotoMouseReleased(MouseEvent evt) {
		AddFoto();
	}

	/**
	 * Lets the user pick and crop a photo and stores its thumbnail for the open record. The
	 * picture dialog hands its result back through the static CBasis.Foto and
	 * CBasis.Foto_Thumbnail, which are nulled after saving so a later call does not reuse them.
	 * When CBasis.isWebswing is set, a file is chosen first and passed to Bildzuschnitt, and a
	 * null or empty path cancels. Otherwise the dialog opens without a file. The thumbnail view is
	 * refreshed afterwards.
	 */
	private void AddFoto() {
		if (CBasis.isWebswing) {
			String Datei = FileChooserUtil.Show_OpenFileDialog("", "BILDER", "Bitte wählen Sie eine Bilddatei aus aus!");
			if (Datei != null && !Datei.isEmpty()) {
				File Dat = new File(Datei);
				csPictureDialog d = new csPictureDialog();
				d.Bildzuschnitt(Dat);
				d.setModal(true);
				d.setVisible(true);

				if (CBasis.Foto != null) {
					CBasis.Speicher_Foto_Thumbnail(Integer.parseInt(satznr.getText()), CBasis.Foto_Thumbnail, true);
					CBasis.Foto = null;
					CBasis.Foto_Thumbnail = null;
				}

				mafoto.initMitarbeiter(satznr.getText());

			}
		} else {
			csPictureDialog d = new csPictureDialog();
			d.setModal(true);
			d.setVisible(true);

			if (CBasis.Foto_Thumbnail != null) {
				CBasis.Speicher_Foto_Thumbnail(Integer.parseInt(satznr.getText()), CBasis.Foto_Thumbnail, true);
				CBasis.Foto = null;
				CBasis.Foto_Thumbnail = null;
			}

			mafoto.initMitarbeiter(satznr.getText());
		}
	}

	/**
	 * Each preview button loads one view of the table selected in combo_provision into
	 * provtabvorschau and names that view in the hint; nothing is saved.
	 */
	private void button_prov_amagesMouseReleased(MouseEvent evt) {
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_AMA_GES(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (AMA Gesamt)");
	}

	/**
	 * The VK view of AMA is also the one combo_provisionActionPerformed loads for tables whose AMA
	 * type is not 1, and the one the table editor returns to.
	 */
	private void button_prov_amavkMouseReleased(MouseEvent evt) {
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_AMA_VK(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (AMA VK)");
	}

	/**
	 * The DL view of AMA is reachable only for tables whose AMA type is not 1, when this button is
	 * visible.
	 */
	private void button_prov_amadlMouseReleased(MouseEvent evt) {
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_AMA_DL(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (AMA DL)");
	}

	/**
	 * The combined LMA view; its button is visible only when the LMA type is 1, and nothing loads
	 * it automatically.
	 */
	private void button_prov_lmagesMouseReleased(MouseEvent evt) {
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_LMA_GES(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (LMA Gesamt)");
	}

	/**
	 * The VK view of LMA is never loaded automatically, only by this button.
	 */
	private void button_prov_lmavkMouseReleased(MouseEvent evt) {
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_LMA_VK(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (LMA VK)");
	}

	/**
	 * The DL view of LMA is visible alongside LMA VK for tables whose LMA type is not 1.
	 */
	private void button_prov_lmadlMouseReleased(MouseEvent evt) {
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_LMA_DL(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (LMA DL)");
	}

	/**
	 * Opens the table editor modally for the selected table, then reloads preview and combo. The
	 * id is kept first because initProvisionstabellen rebuilds the combo's contents, after which
	 * setSelectedId restores the previous choice.
	 */
	private void button_provisionstabellenMouseReleased(MouseEvent evt) {
		Provisionstabellen prov = new Provisionstabellen(combo_provision.getSelectedId());
		prov.setModal(true);
		prov.setVisible(true);

		// refresh MA Provisionstabelle
		int SatzNr = combo_provision.getSelectedId();
		provtabvorschau.init_AMA_VK(SatzNr);
		provhinweis.setText("Informationen zur aktuellen Provisionstabelle (AMA VK)");

		// refresh Combobox
		combo_provision.initProvisionstabellen();
		combo_provision.setSelectedId(SatzNr);
	}

	/**
	 * Closing via the window frame deletes an unsaved new employee, mirroring reset().
	 */
	private void formWindowClosing(WindowEvent evt) {
		if (neuanlage) {
			personen_data.Loesche_Person_komplett(satznr.getText());
		}
		neuanlage = false;
	}

	private void button_umsatzMouseReleased(MouseEvent evt) {
	}

	/**
	 * Opening the time-type card loads the table with this dialog as owner, enables save and the
	 * standard-reset button, and replaces the employee name in the header.
	 */
	private void button_zeitartenMouseReleased(MouseEvent evt) {
		zeitarten.initZeitarten(this);
		button_speichern.setEnabled(true);
		button_init.setEnabled(true);
		maname.setText("Zeitartenverwaltung");
	}

	/**
	 * Mode 0 is set before loading. Save is enabled and the header changes, as on the time-type
	 * card.
	 */
	private void button_abwesenheitenMouseReleased(MouseEvent evt) {
		abwesenheiten.setModus(0);
		abwesenheiten.initAbwesenheiten(this);
		button_speichern.setEnabled(true);
		maname.setText("Abwesenheitenverwaltung");
	}

	/**
	 * The overview button simply calls reset(), which reloads the list and disables the
	 * per-employee buttons.
	 */
	private void button_uebersichtMouseReleased(MouseEvent evt) {
		this.reset();
	}

	/**
	 * Antwort 0 is JOptionPane.YES_OPTION; No, or closing the question, keeps the current time
	 * types.
	 */
	private void button_initMouseReleased(MouseEvent evt) {
		int Antwort = JOptionPane.showConfirmDialog(CBasis.getActiveWindow(), "Möchten Sie wirklich alle aktuellen Zeitarten löschen\nund diese durch die Standard Zeitarten ersetzen?", "Zeitarten Initialisieren",
				JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
		if (Antwort == 0) {
			zeitarten.initStandardZeitarten();
		}
	}

	/**
	 * Opens the time-type assignment dialog modally with no owner; nothing is reloaded afterwards.
	 */
	private void button_zuweisungMouseReleased(MouseEvent evt) {
		MaZeitartenZuweisungDialog zz = new MaZeitartenZuweisungDialog(null, true);
		zz.setVisible(true);
	}

	/**
	 * Same as clicking the photo itself.
	 */
	private void btn_FotoAddMouseReleased(MouseEvent evt) {
		AddFoto();
	}

	/**
	 * A thumbnail id of 0 is treated as no photo, so there is nothing to delete. Otherwise
	 * deletion needs a Yes (0), and the thumbnail is reloaded afterwards.
	 */
	private void btn_FotoRemoveMouseReleased(MouseEvent evt) {
		if(mafoto.getThumbID() == 0) {
			return;
		}
		int satzNr = Integer.parseInt(satznr.getText());
		int Antwort = JOptionPane.showConfirmDialog(null, "Möchten Sie dieses Mitarbeiterfoto wirklich löschen?",
				"Mitarbeiterfoto löschen?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);

          if (Antwort == 0){
			personen_data.personenFotoLoeschen(satzNr, mafoto.getThumbID());
			mafoto.initMitarbeiter(satznr.getText());
          }
	}

  /**
   * Writes the personnel number from txt_persnr into the personen row selected by anwid, gesch and
   * the open record number. Integer.valueOf accepts leading zeros, so "0042" is stored as 42. It
   * throws NumberFormatException for empty or non-digit text, which button_speichernMouseReleased
   * catches as a failed save.
   */
  private void speicher_persnr() throws Exception {
		String s = txt_persnr.getText();
		Integer persnr = Integer.valueOf(s);
      String sql = "UPDATE personen SET pers_nr=? WHERE anwid=? AND gesch=? AND pers_satznr=?";
      PreparedStatement ps = MySQLConnection.GetStatement(sql);
		ps.setInt(1, persnr);
		ps.setInt(2, CBasis.anwid);
		ps.setInt(3, CBasis.gesch);
		ps.setInt(4, Integer.parseInt(satznr.getText()));
		ps.execute();
	}

	/**
	 * Saves all 24 regulators. The same 24 appear in setEnabledBerechtigungen and
	 * lade_berechtigungen, so a new permission must be added to all three methods and to the
	 * layout.
	 */
	private void speicher_berechtigungen() {
		allow_anwesenheit.save();
		allow_tagesuebersicht.save();
		allow_kassensturz.save();
		allow_kassenabrechnung.save();
		allow_ausgaben_erfassen.save();
		allow_ausgaben_stornieren.save();
		allow_storno.save();
		allow_Lagerbuchungen.save();
		allow_inventur.save();
		allow_bestellwesen.save();
		allow_kundenverwaltung.save();
		allow_mitarbeiterverwaltung.save();
		allow_lieferantenverwaltung.save();
		allow_krankenkassenverwaltung.save();
		allow_dienstleistungsverwaltung.save();
		allow_artikelverwaltung.save();
		allow_stichtagspreisumstellung.save();
		allow_kundenselektion.save();
		allow_statistiken.save();
		allow_datensicherung.save();
		allow_datenruecksicherung.save();
		allow_datevexport.save();
		allow_sonstige_stammdaten.save();
		allow_einstellungen.save();
	}

	/**
	 * Enables or disables all 24 regulators together; satznrCaretUpdate calls it according to the
	 * login level.
	 */
	private void setEnabledBerechtigungen(boolean Wert) {
		allow_anwesenheit.setEnabled(Wert);
		allow_tagesuebersicht.setEnabled(Wert);
		allow_kassensturz.setEnabled(Wert);
		allow_kassenabrechnung.setEnabled(Wert);
		allow_ausgaben_erfassen.setEnabled(Wert);
		allow_ausgaben_stornieren.setEnabled(Wert);
		allow_storno.setEnabled(Wert);
		allow_Lagerbuchungen.setEnabled(Wert);
		allow_inventur.setEnabled(Wert);
		allow_bestellwesen.setEnabled(Wert);
		allow_kundenverwaltung.setEnabled(Wert);
		allow_mitarbeiterverwaltung.setEnabled(Wert);
		allow_lieferantenverwaltung.setEnabled(Wert);
		allow_krankenkassenverwaltung.setEnabled(Wert);
		allow_dienstleistungsverwaltung.setEnabled(Wert);
		allow_artikelverwaltung.setEnabled(Wert);
		allow_stichtagspreisumstellung.setEnabled(Wert);
		allow_kundenselektion.setEnabled(Wert);
		allow_statistiken.setEnabled(Wert);
		allow_datensicherung.setEnabled(Wert);
		allow_datenruecksicherung.setEnabled(Wert);
		allow_datevexport.setEnabled(Wert);
		allow_sonstige_stammdaten.setEnabled(Wert);
		allow_einstellungen.setEnabled(Wert);
	}

	/**
	 * Loads every regulator for the open record. satznr is parsed first, so an empty field throws
	 * before any regulator changes.
	 */
	private void lade_berechtigungen() {
		int SatzNr = Integer.parseInt(satznr.getText());
		allow_anwesenheit.init(SatzNr);
		allow_tagesuebersicht.init(SatzNr);
		allow_kassensturz.init(SatzNr);
		allow_kassenabrechnung.init(SatzNr);
		allow_ausgaben_erfassen.init(SatzNr);
		allow_ausgaben_stornieren.init(SatzNr);
		allow_storno.init(SatzNr);
		allow_Lagerbuchungen.init(SatzNr);
		allow_inventur.init(SatzNr);
		allow_bestellwesen.init(SatzNr);
		allow_kundenverwaltung.init(SatzNr);
		allow_mitarbeiterverwaltung.init(SatzNr);
		allow_lieferantenverwaltung.init(SatzNr);
		allow_krankenkassenverwaltung.init(SatzNr);
		allow_dienstleistungsverwaltung.init(SatzNr);
		allow_artikelverwaltung.init(SatzNr);
		allow_stichtagspreisumstellung.init(SatzNr);
		allow_kundenselektion.init(SatzNr);
		allow_statistiken.init(SatzNr);
		allow_datensicherung.init(SatzNr);
		allow_datenruecksicherung.init(SatzNr);
		allow_datevexport.init(SatzNr);
		allow_sonstige_stammdaten.init(SatzNr);
		allow_einstellungen.init(SatzNr);
	}

	/**
	 * Loads the year calendar for the open record. It runs on click rather than when the card is
	 * shown, so the calendar reflects the record open at the time of the click.
	 */
	protected void do_button_kalender_mouseClicked(MouseEvent e) {
		maJahresKalender.initKalender(Integer.parseInt(satznr.getText()));
	}

	// Variables declaration - do not modify//GEN-BEGIN:variables
	private csStandardContentPanel Inhalt;
	private AbwesenheitenTable abwesenheiten;
	private csAdressTab adresse;
	private csBerechtigungsregler allow_Lagerbuchungen;
	private csBerechtigungsregler allow_anwesenheit;
	private csBerechtigungsregler allow_artikelverwaltung;
	private csBerechtigungsregler allow_ausgaben_erfassen;
	private csBerechtigungsregler allow_ausgaben_stornieren;
	private csBerechtigungsregler allow_bestellwesen;
	private csBerechtigungsregler allow_datenruecksicherung;
	private csBerechtigungsregler allow_datensicherung;
	private csBerechtigungsregler allow_datevexport;
	private csBerechtigungsregler allow_dienstleistungsverwaltung;
	private csBerechtigungsregler allow_einstellungen;
	private csBerechtigungsregler allow_inventur;
	private csBerechtigungsregler allow_kassenabrechnung;
	private csBerechtigungsregler allow_kassensturz;
	private csBerechtigungsregler allow_krankenkassenverwaltung;
	private csBerechtigungsregler allow_kundenselektion;
	private csBerechtigungsregler allow_kundenverwaltung;
	private csBerechtigungsregler allow_lieferantenverwaltung;
	private csBerechtigungsregler allow_mitarbeiterverwaltung;
	private csBerechtigungsregler allow_sonstige_stammdaten;
	private csBerechtigungsregler allow_statistiken;
	private csBerechtigungsregler allow_storno;
	private csBerechtigungsregler allow_tagesuebersicht;
	private csArbeitszeitenPause arbeitszeiten;
	private csAttachmentPanel attachment;
	/**
	 * Gross salary field, written on save and whenever the commission handler runs with the salary
	 * panel visible.
	 */
	private csTextField bruttolohn;
	private csKassenButton btn_FotoAdd;
	private csKassenButton btn_FotoRemove;
	/**
	 * Cancel and exit share the right-hand toolbar slot, and the class keeps one of them visible
	 * at a time.
	 */
	private csButton_Abbruch button_abbruch;
	private csHoverButton button_abwesenheiten;
	private csHoverButton button_anhaenge;
	private csHoverButton button_arbeitszeiten;
	private csHoverButton button_berechtigungen;
	private csButton_Drucken button_drucken;
	private csButton_Ende button_ende;
	private csHoverButton button_grunddaten;
	private csCircleButton button_init;
	private csHoverButton button_kalender;
	private csHoverButton button_neuepin;
	private csHoverButton button_prov_amadl;
	private csHoverButton button_prov_amages;
	private csHoverButton button_prov_amavk;
	private csHoverButton button_prov_lmadl;
	private csHoverButton button_prov_lmages;
	private csHoverButton button_prov_lmavk;
	private csHoverButton button_provision;
	private csHoverButton button_provisionstabellen;
	private csButton_speichern button_speichern;
	private csHoverButton button_uebersicht;
	private csHoverButton button_umsatz;
	private csHoverButton button_zeitarten;
	private csHoverButton button_zeiterfassung;
	private csHoverButton button_zusatzdaten;
	private csCircleButton button_zuweisung;
	/**
	 * Commission table selection; its selected id feeds every preview button and is stored per
	 * employee.
	 */
	private csMultiCombobox combo_provision;
	private csButton_Info csButton_Info1;
	private csButton_Neukunde csButton_Neu;
	private csButton_loeschen csButton_loeschen1;
	private csKeyboardTablet csKeyboardTablet1;
	private csKeyboardTablet csKeyboardTablet2;
	private csKeyboardTablet csKeyboardTablet3;
	private csKeyboardTablet csKeyboardTablet4;
	private csKeyboardTablet csKeyboardTablet5;
	private csKeyboardTablet csKeyboardTablet6;
	private csGeburtstag geburtstag;
	private JLabel jLabel1;
	private JLabel jLabel2;
	private JLabel jLabel3;
	private JLabel jLabel4;
	private JLabel jLabel6;
	private JLabel jLabel7;
	private JLabel jLabel8;
	private csKontaktdaten kontaktdaten;
	private JLabel label_pinhinweis;
	private csLohnTable lohntable;
	private MaUmsatzTable maUmsatzTable;
	private MaUrlaub maUrlaub;
	private MaZeitfaktor maZeitfaktor;
	private MaZusatzinfo maZusatzinfo;
	/**
	 * Thumbnail of the employee photo; getThumbID() returning 0 is treated as no photo.
	 */
	private csThumbnail mafoto;
	private JPanel main;
	/**
	 * Header label above the cards, holding either the employee display string, a global card's
	 * title or the selection prompt.
	 */
	private JLabel maname;
	private JPanel panel_abwesenheiten;
	private JPanel panel_arbeitszeiten;
	private JPanel panel_arbeitszeiten_inner;
	private JPanel panel_attachment;
	private JPanel panel_berechtigungen;
	private JPanel panel_berechtigungen1;
	private JPanel panel_berechtigungen2;
	private JPanel panel_berechtigungen_oben;
	private JPanel panel_berechtigungen_unten;
	private JPanel panel_buttons;
	private JPanel panel_buttons_extra;
	private JPanel panel_buttons_links;
	private JPanel panel_buttons_rechts;
	private JPanel panel_grunddaten;
	/**
	 * Empty card used as the salary button's target; combo_provisionActionPerformed treats its
	 * visibility as the salary tab being open.
	 */
	private JPanel panel_leer;
	/**
	 * Salary and commission card, made visible directly by button_provisionMouseReleased.
	 */
	private JPanel panel_lohn;
	private JPanel panel_lohn_oben;
	private JPanel panel_provtab;
	private JPanel panel_rechts;
	private JPanel panel_rechts_inner;
	private JPanel panel_toolbar;
	private JPanel panel_uebersicht;
	private JPanel panel_umsatz;
	private JPanel panel_zeitarten;
	private JPanel panel_zusatzdaten;
	private JLabel provhinweis;
	private csProvisionseingabe provtabvorschau;
	/**
	 * Hidden carrier of the open employee's record number as text. Empty means none is open, and
	 * every change triggers satznrCaretUpdate.
	 */
	private JTextField satznr;
	private csPersonenTable tb;
	private csTextField txt_persnr;
	private ZeitartenTable zeitarten;
	private csPersonenDatenPanel zusatzdaten;
	private JPanel panel_geburtsdaten;
	private csBerechtigungsregler allow_stichtagspreisumstellung;
	/**
	 * Calendar card; printing checks its visibility to decide to print the calendar instead of a
	 * report.
	 */
	private JPanel panel_kalender;
	private MaKalender maJahresKalender;
	private JPanel panel_grunddaten_content;
	private JPanel panel_grunddaten_header;
	private JPanel panel_grunddaten_content_center;
	private JPanel panel_grunddaten_content_right;
	private JPanel panel_grunddaten_content_left;
	private JPanel panel_urlaub;
	private JPanel panel_zeitfaktor;
	private JLabel lblDbsatznr;
	// End of variables declaration//GEN-END:variables

}
