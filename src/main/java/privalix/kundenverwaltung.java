/*
 * Modal Swing dialog for keeping customer records: a column of navigation buttons on the left
 * switches the cards of one content panel, starting with an overview table and then the master
 * data, marketing, photo, note, revenue, attachment and other panels for one customer. The hidden
 * satznr text field holds the current record number. The table is handed that field as its action
 * field, and the field's caret listener loads the per-customer panels and switches the buttons
 * into editing state whenever the number changes. Saving writes the panels back, calls
 * CTransactionUtil.Net_Kunden_Aktualisieren and, when TerminGo is active, upserts the customer
 * there, then calls reset(). reset() clears satznr, removes an unsaved new record and returns to
 * the overview, or disposes the dialog when it was opened in a start mode. A separate DSGVO mode
 * reuses the overview table to mark customers by last-visit age for bulk deletion.
 */
package privalix;

import com.cs.shared.AsyncDialogUtil;

import pelbeNia.Datenelemente.csTableModels;
import pelbeNia.Dialoge.MultiOptionDialog;
import pelbeNia.Dialoge.csLetztbedienungsDialog;
import pelbeNia.Dialoge.csPictureDialog;
import pelbeNia.Dialoge.csTerminalauswahl;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.FileChooserUtil;
import pelbeNia.Standardroutinen.KundenverwaltungListener;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.UIUtil;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.data.personen_data;
import pelbeNia.Standardroutinen.termingo.TerminGoCustomerUtil;
import pelbeNia.Standardroutinen.termingo.TerminGoUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Abbruch;
import pelbeNia.Steuerelemente.Buttons.csButton_Drucken;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.Buttons.csButton_Info;
import pelbeNia.Steuerelemente.Buttons.csButton_Neukunde;
import pelbeNia.Steuerelemente.Buttons.csButton_loeschen;
import pelbeNia.Steuerelemente.Buttons.csButton_speichern;
import pelbeNia.Steuerelemente.KundenEmpfehlungsPanel;
import pelbeNia.Steuerelemente.csAdressTab;
import pelbeNia.Steuerelemente.csAttachmentPanel;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csFotoTable;
import pelbeNia.Steuerelemente.csFrageboegen;
import pelbeNia.Steuerelemente.csGeburtstag;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csKeyboardTablet;
import pelbeNia.Steuerelemente.csKonditionenPanel;
import pelbeNia.Steuerelemente.csKontaktdaten;
import pelbeNia.Steuerelemente.csKundenschluessel;
import pelbeNia.Steuerelemente.csKundenumsaetze_v;
import pelbeNia.Steuerelemente.csLetztbedienungspanel;
import pelbeNia.Steuerelemente.csMultiCombobox;
import pelbeNia.Steuerelemente.csNotizPanel;
import pelbeNia.Steuerelemente.csPersonenDatenPanel;
import pelbeNia.Steuerelemente.csPersonenTable;
import pelbeNia.Steuerelemente.csPersonenZusatzInfoFeld;
import pelbeNia.Steuerelemente.csPersonenschluessel;
import pelbeNia.Steuerelemente.csStandardContentPanel;
import pelbeNia.Steuerelemente.csThumbnail;

import java.awt.BorderLayout;
import java.awt.CardLayout;
import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridLayout;
import java.awt.Point;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BorderFactory;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.event.CaretEvent;
import javax.swing.event.CaretListener;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

/**
 * The dialog keeps two kinds of state side by side: the record being edited, identified only by
 * the text in satznr, and the table mode in the field modus. Handlers read satznr through
 * getSatzNr() rather than caching the number, so any code that changes the current customer must
 * do so by setting that field's text.
 */
public class kundenverwaltung extends JDialog {
    //Konstanten für Startmodus

    public static final String MODUS_NEUKUNDE = "NEUKUNDE";
    public static final String MODUS_BEARBEITEN = "BEARBEITEN";
    public static final String MODUS_KUNDENFOTO = "KUNDENFOTO";
    /**
     * Optional callback that is told the record number and start mode after each successful save.
     * It may be null, and the save handler checks for that before calling it.
     */
    private KundenverwaltungListener listener;
    /**
     * Copied from the constructor's modus argument and never changed afterwards, so the behaviour
     * of reset() for the whole life of the dialog is fixed at construction.
     */
    private String startModus = "";
    /**
     * True from the moment a new customer row is created until it is saved or the questionnaire is
     * started. While true, reset() and window closing delete the row completely, so abandoning a
     * new customer leaves no half-filled record behind.
     */
    private boolean neuanlage = false;
    /**
     * TerminGo customer id passed in by the caller, 0 when there is none. A non-zero value selects
     * the TerminGo-aware init overloads of the address and contact panels, and on save makes the
     * TerminGo customer take this record's number via replaceCustomerIntId before the upsert.
     */
    private int tgCustomerID;

    /**
     * Creates new form kundenverwaltung
     */
    public kundenverwaltung() {
        // Standalone use: no listener, no start mode, and the overview table is loaded right away
        // because loadTable is true.
        this(null, "", 0, true, 0);
    }

    /**
     * Listener-only form; unlike the no-arg constructor it does not load the table up front.
     */
    public kundenverwaltung(KundenverwaltungListener l) {
        this(l, "", 0, false, 0);
    }

    public kundenverwaltung(KundenverwaltungListener l, String modus) {
        this(l, modus, 0, false, 0);
    }

    public kundenverwaltung(KundenverwaltungListener l, String modus, int satzNr) {
        this(l, modus, satzNr, false, 0);
    }

    public kundenverwaltung(KundenverwaltungListener l, String modus, int satzNr, boolean loadTable) {
        this(l, modus, satzNr, loadTable, 0);
    }

    /**
     * Every constructor ends up here. The order matters: initComponents() must create the
     * components before any of them is touched, and the initial disabled states are set before the
     * overview is shown and before the start mode may load a record through satznr. The modus
     * string must not be null, because isEmpty() is called on it.
     */
    public kundenverwaltung(KundenverwaltungListener l, String modus, int satzNr, boolean loadTable, int tgCustomerID) {
        this.listener = l;
        startModus = modus;
        this.tgCustomerID = tgCustomerID;
        initComponents();
        setLocationRelativeTo(getParent());
        setModal(true);
        // Applies the theme colours to the root panel once all children exist; the many panels
        // named "Dunkel" in initComponents are styled by this call.
        themes.Setze_Farben(main);
        // satznr is an internal carrier for the record number, not an input field, so it is hidden
        // from the user.
        satznr.setVisible(false);
        button_abbruch.setVisible(false);
        // Until a record is loaded only the overview is usable; satznrCaretUpdate enables these
        // buttons once a number arrives.
        button_grunddaten.setEnabled(false);
        button_speichern.setEnabled(false);
        button_kundenfotos.setEnabled(false);
        button_marketing.setEnabled(false);
        button_weiteredaten.setEnabled(false);
        button_kundennotiz.setEnabled(false);
        button_umsaetze.setEnabled(false);
        // Hands the gender combobox to the address tab so that both work on the same component.
        adresse.setGeschlecht(geschlecht);
        button_letztbedienungen.setEnabled(false);
        // The side button for last visits is hidden for good; last visits are reached through the
        // toolbar button button_letztbed instead.
        button_letztbedienungen.setVisible(false);
        button_Anhaenge.setEnabled(false);
        button_neukundefragebogen.setVisible(false);
        button_info.setEnabled(false);
        button_letztbed.setEnabled(false);
        // Loading the table is optional because callers that go straight into a start mode do not
        // need the list.
        if (loadTable) {
            tb.initKunden();
        }
        // Login stage 2 gets a reduced view: no revenues, no customer keys and no questionnaires,
        // and attachments may only be added. satznrCaretUpdate applies the same attachment
        // restriction again for each loaded customer.
        if (CBasis.Login_Stufe == 2) {
            // eingeschränkte Ansicht für Login-Stufe 2
            button_umsaetze.setVisible(false);
            button_kundenschluessel.setVisible(false);
            button_frageboegen.setVisible(false);
            attachment.setAllowOnlyAdd();
        }
        // Shows the overview card; the button was wired to panel_uebersicht inside the Inhalt
        // content panel in initComponents.
        button_uebersicht.DoClick();

        // Here modus is the String parameter, which hides the int field of the same name used by
        // reset() and the DSGVO mode.
        if (!modus.isEmpty()) {
            switch (modus) {
                case MODUS_NEUKUNDE:
                    button_neukundefragebogen.setVisible(true);
                    // Calling the handler with a null event skips its enabled check, creates a new
                    // customer row and writes its number into satznr. The caret listener then
                    // loads every panel for that record, so getSatzNr() on the next line already
                    // returns the new number.
                    csButton_Neukunde2MouseReleased(null);
                    try {
                        // Marks the freshly created customer with the configured new-customer key.
                        // A failure is only logged; the dialog still opens on the new record.
                        kunden_data.Setze_PersonenSchluessel(getSatzNr(), CBasis.Neukundenschluessel, true);
                    } catch (SQLException ex) {
                        Privalix.LOGGER.log(Level.SEVERE, null, ex);
                    }
                    adresse.requestFocus();
                    break;
                case MODUS_BEARBEITEN:
                    button_neukundefragebogen.setVisible(true);
                    // Setting the text is all it takes to open the record: the caret listener
                    // loads all panels and switches to Grunddaten.
                    satznr.setText(String.valueOf(satzNr));
                    adresse.requestFocus();
                    break;
                case MODUS_KUNDENFOTO:
                    // nur die Kundenfotos des Kunden bearbeiten
                    setTitle("Kundenfoto hinzuf\u00fcgen / bearbeiten");
                    // Loads the customer through satznr first, then hides the navigation column
                    // and every toolbar action that edits or prints, so that only the photo card
                    // and the cancel button remain usable.
                    satznr.setText(String.valueOf(satzNr));
                    panel_buttons.setVisible(false);
                    button_info.setVisible(false);
                    button_neu.setVisible(false);
                    button_speichern.setVisible(false);
                    button_loeschen.setVisible(false);
                    button_drucken.setVisible(false);
                    // Called directly so that the photo delete and standard buttons get their
                    // enabled state from the current label icon before the photo card is shown by
                    // the click that follows.
                    button_kundenfotosMouseReleased(null);
                    button_kundenfotos.DoClick();
                    break;
                default:
                    break;
            }
        }

        // The listener is registered only after the start mode has loaded its record, so the
        // gender value set by that first load does not overwrite the salutation in the address
        // tab. Later changes, including those from loading another record, do reach the listener.
        geschlecht.addItemListener(new ItemListener() {
            @Override
            public void itemStateChanged(ItemEvent e) {
                // A selection change fires DESELECTED for the old item and SELECTED for the new
                // one; only the second is handled, so the salutation is set once per change.
                if (e.getStateChange() != ItemEvent.SELECTED) {
                    return;
                }
                String kdart = e.getItem().toString();
                // Only the exact item text "Herr" gives the male salutation; every other item,
                // whatever its text, results in "Frau".
                switch (kdart) {
                    case "Herr":
                        adresse.setAnrede("Herr");
                        break;
                    default:
                        adresse.setAnrede("Frau");
                        break;
                }
            }
        });
        // Runs only after the dialog is fully built and its start mode applied.
        AsyncDialogUtil.initAsync(this);
    }

    /**
     * Ends the current edit: it removes an unsaved new record, leaves DSGVO mode, and either
     * closes the dialog (start modes) or returns to an empty overview. It is reached from cancel,
     * after a successful save or delete, after the questionnaire, and at the start of the DSGVO
     * mode.
     */
    public void reset() {
        setTitle("Kundenverwaltung");
        // A new customer row that was never saved is deleted with all its data, using the number
        // still held in satznr, before that number is cleared further down.
        if (neuanlage) {
            personen_data.Loesche_Person_komplett(satznr.getText());
        }
        neuanlage = false;
        // This is the int mode field. Leaving DSGVO mode means the table must be switched back and
        // reloaded, because in that mode it only lists the deletion candidates.
        if (modus != MOD_DEFAULT) {
            // Tabelle aus dem DSGVO-Modus zurücksetzen und neu laden
            modus = MOD_DEFAULT;
            tb.setModus(MOD_DEFAULT);
            tb.initKunden();
        }
        // In a start mode the dialog is a single-purpose helper, so it is disposed instead of
        // going back to the overview, and the button resets below are skipped.
        switch (startModus) {
            case MODUS_NEUKUNDE:
            case MODUS_BEARBEITEN:
                dispose();
                return;
            case MODUS_KUNDENFOTO:
                // Foto des Kunden in Kasse oder Faktura aktualisieren
                if (Startbildschirm.KassenErfassung != null && Startbildschirm.KassenErfassung.isVisible()) {
                    Startbildschirm.KassenErfassung.getKundenfoto().initKunde(getSatzNr());
                } else if (Startbildschirm.Faktura != null && Startbildschirm.Faktura.isVisible()) {
                    Startbildschirm.Faktura.kundenfoto.initKunde(satznr.getText());
                }
                dispose();
                return;
        }
        // Clearing satznr also fires its caret listener, which returns at once on empty text, so
        // no panels are reloaded here.
        satznr.setText("");
        // Overview state: add, delete and print on; save, help and last visits off. The argument
        // order is that of setFuncBtns.
        setFuncBtns(true, false, true, true, false, false);
        button_weiteredaten.setEnabled(false);
        button_kundennotiz.setEnabled(false);
        button_umsaetze.setEnabled(false);
        button_letztbedienungen.setEnabled(false);
        button_abbruch.setVisible(false);
        button_ende.setVisible(true);
        button_grunddaten.setEnabled(false);
        button_uebersicht.setEnabled(true);
        button_kundenfotos.setEnabled(false);
        button_marketing.setEnabled(false);
        button_Anhaenge.setEnabled(false);
        // These two are switched off by the DSGVO mode and must be turned back on here, since the
        // overview itself does not change them.
        button_kundenschluessel.setEnabled(true);
        button_frageboegen.setEnabled(true);
        button_uebersicht.DoClick();
        // Puts the keyboard focus back on the table so the next customer can be picked at once.
        tb.requestFocus();
    }

    /**
     * Sets the six toolbar action buttons in one call, in the order add, save, delete, print,
     * help, last visits. Visibility is left alone; only the enabled state changes.
     */
    private void setFuncBtns(boolean add, boolean save, boolean delete, boolean print, boolean hint, boolean service) {
        button_neu.setEnabled(add);
        button_speichern.setEnabled(save);
        button_loeschen.setEnabled(delete);
        button_drucken.setEnabled(print);
        button_info.setEnabled(hint);
        button_letztbed.setEnabled(service);
    }

    /**
     * Exposes the address tab; the dialog keeps its reference and its state.
     */
    public csAdressTab getAdressdaten() {
        return adresse;
    }

    public csKontaktdaten getKontaktdaten() {
        return kontaktdaten;
    }

    /**
     * Turns the hidden field's text into the record number, giving 0 for null or empty text. For
     * example "1042" gives 1042 and "" gives 0. Text that is not a decimal integer makes
     * Integer.parseInt throw NumberFormatException to the caller.
     */
    public int getSatzNr() {
        if (satznr.getText() != null) {
            if (satznr.getText().isEmpty()) {
                return 0;
            } else {
                return (Integer.parseInt(satznr.getText()));
            }
        } else {
            return 0;
        }

    }

    /**
     * Exposes the overview table; its selection and its mode belong to this dialog.
     */
    public csPersonenTable getKundenTabelle() {
        return tb;
    }

    /**
     * Builds the whole component tree: the toolbar with its action buttons, the content panel
     * Inhalt with one card per area, and the left column of navigation buttons and the hidden
     * satznr. Only wiring and layout happen here; no customer data is loaded.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        main = new JPanel();
        panel_rechts = new JPanel();
        panel_toolbar = new JPanel();
        panel_buttons_links = new JPanel();
        button_neu = new csButton_Neukunde();
        button_speichern = new csButton_speichern();
        button_loeschen = new csButton_loeschen();
        button_drucken = new csButton_Drucken();
        button_info = new csButton_Info();
        button_letztbed = new csButton_Info();
        button_neukundefragebogen = new csButton_Info();
        button_neukundefragebogen.setToolTipText("Kundenbefragung auf Tablet durchf\u00fchren");
        panel_buttons_rechts = new JPanel();
        button_ende = new csButton_Ende();
        button_abbruch = new csButton_Abbruch();
        Inhalt = new csStandardContentPanel();
        panel_uebersicht = new JPanel();
        tb = new csPersonenTable();
        panel_grunddaten = new JPanel();
        adresse = new csAdressTab();
        kontaktdaten = new csKontaktdaten();
        geburtstag = new csGeburtstag();
        jPanel3 = new JPanel();
        jLabel1 = new JLabel();
        stammbediener = new csMultiCombobox();
        jLabel2 = new JLabel();
        geschlecht = new csMultiCombobox();
        laufkunde = new JCheckBox();
        lbl_empf = new JLabel();
        kundenEmpfehlungsPanel = new KundenEmpfehlungsPanel();
        thumbnail = new csThumbnail();
        konditionen = new csKonditionenPanel();
        csKeyboardTablet1 = new csKeyboardTablet();
        jPanel7 = new JPanel();
        versichertennummer = new csPersonenZusatzInfoFeld();
        letztbesuch = new csPersonenZusatzInfoFeld();
        erstbesuch = new csPersonenZusatzInfoFeld();
        panel_marketing = new JPanel();
        panel_kundenbefragungen = new JPanel();
        kundenbefragungen = new csErfassungenTable();
        panel_personenschluessel = new JPanel();
        personenschluessel = new csPersonenschluessel();
        panel_kundenfotos = new JPanel();
        fototable = new csFotoTable();
        kundenfoto = new JLabel();
        jPanel6 = new JPanel();
        button_foto_add = new csHoverButton();
        button_foto_aufnehmen = new csHoverButton();
        button_foto_standard = new csHoverButton();
        button_foto_delete = new csHoverButton();
        jPanel8 = new JPanel();
        panel_kundenschluessel = new JPanel();
        kundenschluessel = new csKundenschluessel();
        panel_frageboegen = new JPanel();
        frageboegen = new csFrageboegen();
        panel_attachment = new JPanel();
        attachment = new csAttachmentPanel();
        panel_letztbedienungen = new JPanel();
        letztbedienungen = new csLetztbedienungspanel();
        panel_umsaetze = new JPanel();
        kundenumsaetze = new csKundenumsaetze_v();
        panel_notiz = new JPanel();
        notizfeld = new csNotizPanel();
        csKeyboardTablet3 = new csKeyboardTablet();
        panel_zusatzdaten = new JPanel();
        zusatzdaten = new csPersonenDatenPanel();
        csKeyboardTablet2 = new csKeyboardTablet();
        panel_buttons = new JPanel();
        satznr = new JTextField();
        button_uebersicht = new csHoverButton();
        button_grunddaten = new csHoverButton();
        button_marketing = new csHoverButton();
        button_kundenfotos = new csHoverButton();
        button_kundenschluessel = new csHoverButton();
        button_frageboegen = new csHoverButton();
        button_Anhaenge = new csHoverButton();
        button_letztbedienungen = new csHoverButton();
        button_umsaetze = new csHoverButton();
        button_kundennotiz = new csHoverButton();
        button_weiteredaten = new csHoverButton();

        // Closing the window disposes it, and the window listener below still runs first to remove
        // an unsaved new record.
        setDefaultCloseOperation(DISPOSE_ON_CLOSE);
        setTitle("Kundenverwaltung");
        setLocationByPlatform(true);
        // Minimum, maximum and preferred size are all 1400 by 1000, so the dialog is effectively
        // fixed in size; pack() at the end keeps this size.
        setMaximumSize(new Dimension(1400, 1000));
        setMinimumSize(new Dimension(1400, 1000));
        setPreferredSize(new Dimension(1400, 1000));
        // windowClosing fires when the user closes the window, before the dispose caused by
        // DISPOSE_ON_CLOSE. A direct dispose() call, as made by the exit button and by reset(),
        // does not fire it.
        addWindowListener(new WindowAdapter() {
            public void windowClosing(WindowEvent evt) {
                formWindowClosing(evt);
            }
        });

        main.setBorder(BorderFactory.createEmptyBorder(10, 10, 10, 10));
        main.setLayout(new BorderLayout(5, 5));

        panel_rechts.setLayout(new BorderLayout(5, 5));

        panel_toolbar.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_toolbar.setName("Dunkel"); // NOI18N

        panel_buttons_links.setName("Dunkel"); // NOI18N
        // Centred flow with 40 pixels between the action buttons and no vertical gap.
        panel_buttons_links.setLayout(new FlowLayout(FlowLayout.CENTER, 40, 0));

        button_neu.setToolTipText("Kunde hinzuf\u00fcgen");
        button_neu.setMinimumSize(new Dimension(70, 70));
        // The toolbar actions react to mouse release, which is why handlers such as the
        // new-customer one check the enabled state themselves.
        button_neu.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_Neukunde2MouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_neu);

        button_speichern.setToolTipText("Kundendaten speichern");
        button_speichern.setMinimumSize(new Dimension(70, 70));
        button_speichern.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_speichernMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_speichern);

        button_loeschen.setToolTipText("Kundendaten L\u00f6schen");
        button_loeschen.setMinimumSize(new Dimension(70, 70));
        button_loeschen.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_loeschen1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_loeschen);

        button_drucken.setToolTipText("Kundendaten Drucken");
        button_drucken.setMinimumSize(new Dimension(70, 70));
        button_drucken.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_Drucken1MouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_drucken);

        // Help gets no listener here; the dialog only switches its enabled state.
        button_info.setToolTipText("Hilfe");
        button_info.setMinimumSize(new Dimension(70, 70));
        panel_buttons_links.add(button_info);

        button_letztbed.setToolTipText("Letztbesuche anzeigen");
        // A second info-style button reused as the last-visits button through its icon; it opens
        // the last-visits dialog for the loaded customer.
        button_letztbed.setIconName("ICO_LETZTBESUCHE");
        button_letztbed.setMinimumSize(new Dimension(70, 70));
        button_letztbed.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                csButton_LetztbedienungenMouseReleased(evt);
            }
        });
        panel_buttons_links.add(button_letztbed);

        // The tablet questionnaire button is made visible only in the Neukunde and Bearbeiten
        // start modes; it listens for mouseClicked, unlike the other toolbar actions.
        button_neukundefragebogen.setIconName("ICO_TABLET");
        button_neukundefragebogen.setMinimumSize(new Dimension(70, 70));
        button_neukundefragebogen.addMouseListener(new MouseAdapter() {
            public void mouseClicked(MouseEvent evt) {
                button_neukundefragebogenMouseClicked(evt);
            }
        });
        panel_buttons_links.add(button_neukundefragebogen);

        panel_buttons_rechts.setName("Dunkel"); // NOI18N
        // Exit and cancel share one slot on the right, and the code switches between them with
        // setVisible. Exit is shown on the overview; cancel is shown while a record or the DSGVO
        // mode is open.
        panel_buttons_rechts.setLayout(new CardLayout());

        button_ende.setToolTipText("Kundenverwaltung verlassen");
        button_ende.setMinimumSize(new Dimension(70, 70));
        button_ende.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });
        panel_buttons_rechts.add(button_ende, "card2");

        button_abbruch.setToolTipText("Abbruch");
        button_abbruch.setMinimumSize(new Dimension(70, 70));
        button_abbruch.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_abbruchMouseReleased(evt);
            }
        });
        panel_buttons_rechts.add(button_abbruch, "card3");

        // Two overlapping groups: the left action buttons hug the left edge, while a gap of at
        // least 903 pixels pushes the exit/cancel slot to the right edge.
        GroupLayout panel_toolbarLayout = new GroupLayout(panel_toolbar);
        panel_toolbar.setLayout(panel_toolbarLayout);
        panel_toolbarLayout.setHorizontalGroup(
                panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_toolbarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(-1, Short.MAX_VALUE))
                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(GroupLayout.Alignment.TRAILING, panel_toolbarLayout.createSequentialGroup()
                                        .addContainerGap(903, Short.MAX_VALUE)
                                        .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap()))
        );
        panel_toolbarLayout.setVerticalGroup(
                panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_toolbarLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(panel_buttons_links, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(-1, Short.MAX_VALUE))
                        .addGroup(panel_toolbarLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                .addGroup(panel_toolbarLayout.createSequentialGroup()
                                        .addContainerGap()
                                        .addComponent(panel_buttons_rechts, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addContainerGap(-1, Short.MAX_VALUE)))
        );

        panel_rechts.add(panel_toolbar, BorderLayout.NORTH);

        Inhalt.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        Inhalt.setName("Dunkel"); // NOI18N

        panel_uebersicht.setName("Dunkel"); // NOI18N
        panel_uebersicht.setLayout(new BorderLayout());

        // The table gets satznr as its action field; this link is what lets a table choice open
        // the record through satznr's caret listener.
        tb.setActionsfeld(satznr);
        panel_uebersicht.add(tb, BorderLayout.CENTER);

        // Cards are added in a fixed order with the names card2 to card12. The navigation buttons
        // pick cards by panel reference, not by these names.
        Inhalt.add(panel_uebersicht, "card2");

        panel_grunddaten.setOpaque(false);

        adresse.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        kontaktdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        geburtstag.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jPanel3.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jLabel1.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel1.setText("Stammbediener:");

        jLabel2.setHorizontalAlignment(SwingConstants.RIGHT);
        jLabel2.setText("Kundenart:");

        laufkunde.setText("Laufkunde");
        // Toggling walk-in status enables or disables the regular-staff combobox straight away.
        laufkunde.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                laufkundeActionPerformed(evt);
            }
        });
        // Enter on the checkbox moves focus on, so keyboard entry can continue through the form.
        laufkunde.addKeyListener(new KeyAdapter() {
            public void keyPressed(KeyEvent evt) {
                laufkundeKeyPressed(evt);
            }
        });

        lbl_empf.setHorizontalAlignment(SwingConstants.RIGHT);
        lbl_empf.setText("Empfohlen durch:");

        // Label column on the left at 161 pixels, inputs on the right at 330 pixels; gender and
        // walk-in share one row.
        GroupLayout jPanel3Layout = new GroupLayout(jPanel3);
        jPanel3Layout.setHorizontalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(lbl_empf, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(jLabel1, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 161, Short.MAX_VALUE)
                                        .addComponent(jLabel2, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(kundenEmpfehlungsPanel, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                        .addComponent(stammbediener, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addComponent(geschlecht, GroupLayout.PREFERRED_SIZE, 131, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(laufkunde, GroupLayout.PREFERRED_SIZE, 138, GroupLayout.PREFERRED_SIZE)
                                                .addGap(0, 58, Short.MAX_VALUE)))
                                .addContainerGap())
        );
        jPanel3Layout.setVerticalGroup(
                jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel3Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel1)
                                        .addComponent(stammbediener, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(jLabel2)
                                        .addComponent(geschlecht, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(laufkunde))
                                .addGroup(jPanel3Layout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addGap(10)
                                                .addComponent(lbl_empf)
                                                .addContainerGap())
                                        .addGroup(jPanel3Layout.createSequentialGroup()
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(kundenEmpfehlungsPanel, 0, 0, Short.MAX_VALUE))))
        );

        jPanel3.setLayout(jPanel3Layout);

        thumbnail.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        konditionen.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        konditionen.setOpaque(false);

        csKeyboardTablet1.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        jPanel7.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        versichertennummer.setOpaque(false);

        letztbesuch.setOpaque(false);

        erstbesuch.setOpaque(false);

        // Points are display-only: the field is not editable and is filled from the stored points
        // total when a record loads.
        lblPunkte = new JLabel("Punkte:");
        lblPunkte.setHorizontalAlignment(SwingConstants.RIGHT);
        lblPunkte.setFont(new Font("SansSerif", Font.BOLD, 12));

        txt_punkte = new JTextField();
        txt_punkte.setEditable(false);
        txt_punkte.setFont(new Font("SansSerif", Font.PLAIN, 12));
        txt_punkte.setColumns(10);

        // Insurance number, first and last visit, and the points row stacked in one bordered box.
        GroupLayout jPanel7Layout = new GroupLayout(jPanel7);
        jPanel7Layout.setHorizontalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(versichertennummer, GroupLayout.PREFERRED_SIZE, 333, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(erstbesuch, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                                                .addComponent(letztbesuch, GroupLayout.Alignment.LEADING, 0, 0, Short.MAX_VALUE)
                                                .addGroup(GroupLayout.Alignment.LEADING, jPanel7Layout.createSequentialGroup()
                                                        .addComponent(lblPunkte, GroupLayout.PREFERRED_SIZE, 157, GroupLayout.PREFERRED_SIZE)
                                                        .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                        .addComponent(txt_punkte, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))))
                                .addContainerGap(197, Short.MAX_VALUE))
        );
        jPanel7Layout.setVerticalGroup(
                jPanel7Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel7Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(versichertennummer, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(erstbesuch, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(letztbesuch, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(jPanel7Layout.createParallelGroup(GroupLayout.Alignment.BASELINE)
                                        .addComponent(lblPunkte, GroupLayout.PREFERRED_SIZE, 23, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(txt_punkte, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap(-1, Short.MAX_VALUE))
        );
        jPanel7.setLayout(jPanel7Layout);

        // Two columns, address/detail box/conditions on the left and thumbnail plus birthday,
        // contact data and the info box on the right, with the on-screen keyboard across the full
        // width below.
        GroupLayout panel_grunddatenLayout = new GroupLayout(panel_grunddaten);
        panel_grunddatenLayout.setHorizontalGroup(
                panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_grunddatenLayout.createSequentialGroup()
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(konditionen, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)
                                        .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                                .addComponent(jPanel3, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                                .addComponent(adresse, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 534, Short.MAX_VALUE)))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panel_grunddatenLayout.createSequentialGroup()
                                                .addComponent(thumbnail, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(geburtstag, GroupLayout.PREFERRED_SIZE, 414, GroupLayout.PREFERRED_SIZE))
                                        .addComponent(kontaktdaten, GroupLayout.PREFERRED_SIZE, 544, GroupLayout.PREFERRED_SIZE)
                                        .addComponent(jPanel7, GroupLayout.PREFERRED_SIZE, 544, GroupLayout.PREFERRED_SIZE))
                                .addContainerGap())
                        .addComponent(csKeyboardTablet1, GroupLayout.DEFAULT_SIZE, 1085, Short.MAX_VALUE)
        );

        panel_grunddatenLayout.setVerticalGroup(
                panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.TRAILING)
                        .addGroup(panel_grunddatenLayout.createSequentialGroup()
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(adresse, GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE)
                                        .addComponent(kontaktdaten, GroupLayout.PREFERRED_SIZE, 258, GroupLayout.PREFERRED_SIZE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(geburtstag, GroupLayout.PREFERRED_SIZE, 107, Short.MAX_VALUE)
                                        .addComponent(jPanel3, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(thumbnail, GroupLayout.DEFAULT_SIZE, 107, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addGroup(panel_grunddatenLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                        .addComponent(konditionen, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)
                                        .addComponent(jPanel7, GroupLayout.DEFAULT_SIZE, 138, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(csKeyboardTablet1, GroupLayout.PREFERRED_SIZE, 304, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        panel_grunddaten.setLayout(panel_grunddatenLayout);

        Inhalt.add(panel_grunddaten, "card3");

        panel_marketing.setName("Dunkel"); // NOI18N
        // Marketing shows customer surveys and personal keys side by side in two equal halves.
        panel_marketing.setLayout(new GridLayout(1, 2));

        panel_kundenbefragungen.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_kundenbefragungen.setName("Dunkel"); // NOI18N
        panel_kundenbefragungen.setLayout(new BorderLayout());

        kundenbefragungen.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_kundenbefragungen.add(kundenbefragungen, BorderLayout.CENTER);

        panel_marketing.add(panel_kundenbefragungen);

        panel_personenschluessel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_personenschluessel.setName("Dunkel"); // NOI18N
        panel_personenschluessel.setLayout(new BorderLayout());

        personenschluessel.setBorder(BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_personenschluessel.add(personenschluessel, BorderLayout.CENTER);

        panel_marketing.add(panel_personenschluessel);

        Inhalt.add(panel_marketing, "card4");

        panel_kundenfotos.setName("Dunkel"); // NOI18N

        // The photo table is given the large photo label. The photo buttons later decide their
        // enabled state by whether that label has an icon.
        fototable.setFotoLabel(kundenfoto);
        fototable.setOpaque(false);

        kundenfoto.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        kundenfoto.setOpaque(true);

        jPanel6.setBorder(BorderFactory.createLineBorder(themes.panel_background_dark));
        jPanel6.setName("");

        // The photo action buttons are laid out as one stacked column beside the large photo.
        button_foto_add.setBeschriftung("Foto hinzuf\u00fcgen");
        button_foto_add.setIconName("ICO_NEU");
        button_foto_add.setStyle(2);
        button_foto_add.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_foto_addMouseReleased(evt);
            }
        });

        button_foto_aufnehmen.setBeschriftung("Foto aufnehmen");
        button_foto_aufnehmen.setIconName("ICO_KUNDENFOTO");
        button_foto_aufnehmen.setStyle(2);
        button_foto_aufnehmen.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_foto_aufnehmenMouseReleased(evt);
            }
        });

        button_foto_standard.setBeschriftung("Als Standard setzen");
        button_foto_standard.setIconName("ICO_ADR_STANDARD");
        button_foto_standard.setStyle(2);
        button_foto_standard.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_foto_standardMouseReleased(evt);
            }
        });

        button_foto_delete.setBeschriftung("Foto l\u00f6schen");
        button_foto_delete.setIconName("ICO_LÖSCHEN");
        button_foto_delete.setStyle(2);
        button_foto_delete.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_foto_deleteMouseReleased(evt);
            }
        });

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(button_foto_add, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                        .addComponent(button_foto_aufnehmen, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                        .addComponent(button_foto_standard, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE)
                                        .addComponent(button_foto_delete, GroupLayout.DEFAULT_SIZE, 330, Short.MAX_VALUE))
                                .addContainerGap())
        );
        jPanel6Layout.setVerticalGroup(
                jPanel6Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(jPanel6Layout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(button_foto_add, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_foto_aufnehmen, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_foto_standard, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_foto_delete, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(-1, Short.MAX_VALUE))
        );

        jPanel8.setBorder(BorderFactory.createLineBorder(themes.panel_background));

        // Empty bordered panel that only fills the space below the photo buttons.
        GroupLayout jPanel8Layout = new GroupLayout(jPanel8);
        jPanel8.setLayout(jPanel8Layout);
        jPanel8Layout.setHorizontalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );
        jPanel8Layout.setVerticalGroup(
                jPanel8Layout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGap(0, 0, Short.MAX_VALUE)
        );

        GroupLayout panel_kundenfotosLayout = new GroupLayout(panel_kundenfotos);
        panel_kundenfotos.setLayout(panel_kundenfotosLayout);
        panel_kundenfotosLayout.setHorizontalGroup(
                panel_kundenfotosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, panel_kundenfotosLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_kundenfotosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addGroup(panel_kundenfotosLayout.createSequentialGroup()
                                                .addComponent(kundenfoto, GroupLayout.PREFERRED_SIZE, 300, GroupLayout.PREFERRED_SIZE)
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                        .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(fototable, GroupLayout.PREFERRED_SIZE, 293, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );
        panel_kundenfotosLayout.setVerticalGroup(
                panel_kundenfotosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_kundenfotosLayout.createSequentialGroup()
                                .addGap(7, 7, 7)
                                .addGroup(panel_kundenfotosLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(fototable, GroupLayout.DEFAULT_SIZE, 838, Short.MAX_VALUE)
                                        .addGroup(panel_kundenfotosLayout.createSequentialGroup()
                                                .addGroup(panel_kundenfotosLayout.createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                        .addComponent(kundenfoto, GroupLayout.DEFAULT_SIZE, 300, Short.MAX_VALUE)
                                                        .addComponent(jPanel6, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE))
                                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                                .addComponent(jPanel8, GroupLayout.DEFAULT_SIZE, -1, Short.MAX_VALUE)))
                                .addContainerGap())
        );

        Inhalt.add(panel_kundenfotos, "card5");

        panel_kundenschluessel.setName("Dunkel"); // NOI18N
        panel_kundenschluessel.setLayout(new BorderLayout());

        kundenschluessel.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_kundenschluessel.add(kundenschluessel, BorderLayout.CENTER);

        // Customer keys and questionnaires have their own cards, opened from the buttons at the
        // bottom of the navigation column.
        Inhalt.add(panel_kundenschluessel, "card6");

        panel_frageboegen.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_frageboegen.setName("Dunkel"); // NOI18N
        panel_frageboegen.setLayout(new BorderLayout());
        panel_frageboegen.add(frageboegen, BorderLayout.CENTER);

        Inhalt.add(panel_frageboegen, "card7");

        panel_attachment.setName("Dunkel"); // NOI18N
        panel_attachment.setLayout(new BorderLayout());
        panel_attachment.add(attachment, BorderLayout.CENTER);

        Inhalt.add(panel_attachment, "card8");

        panel_letztbedienungen.setName("Dunkel"); // NOI18N
        panel_letztbedienungen.setLayout(new BorderLayout());
        panel_letztbedienungen.add(letztbedienungen, BorderLayout.CENTER);

        Inhalt.add(panel_letztbedienungen, "card9");

        panel_umsaetze.setName("Dunkel"); // NOI18N
        panel_umsaetze.setLayout(new BorderLayout());

        kundenumsaetze.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        kundenumsaetze.setOpaque(false);
        panel_umsaetze.add(kundenumsaetze, BorderLayout.CENTER);

        Inhalt.add(panel_umsaetze, "card10");

        panel_notiz.setName("Dunkel"); // NOI18N
        panel_notiz.setLayout(new BorderLayout());

        notizfeld.setOpaque(false);
        panel_notiz.add(notizfeld, BorderLayout.CENTER);

        csKeyboardTablet3.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        // Notes and the additional data both put an on-screen keyboard below the editor.
        panel_notiz.add(csKeyboardTablet3, BorderLayout.SOUTH);

        Inhalt.add(panel_notiz, "card11");

        panel_zusatzdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_zusatzdaten.setName("Dunkel"); // NOI18N
        panel_zusatzdaten.setLayout(new BorderLayout(5, 5));

        zusatzdaten.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        // When the additional-data panel gains focus it calls requestFocus on itself again.
        zusatzdaten.addFocusListener(new FocusAdapter() {
            public void focusGained(FocusEvent evt) {
                zusatzdatenFocusGained(evt);
            }
        });
        panel_zusatzdaten.add(zusatzdaten, BorderLayout.CENTER);

        csKeyboardTablet2.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_zusatzdaten.add(csKeyboardTablet2, BorderLayout.SOUTH);

        Inhalt.add(panel_zusatzdaten, "card12");

        panel_rechts.add(Inhalt, BorderLayout.CENTER);

        main.add(panel_rechts, BorderLayout.CENTER);

        panel_buttons.setBorder(BorderFactory.createLineBorder(themes.panel_background));
        panel_buttons.setName("Dunkel"); // NOI18N
        panel_buttons.setPreferredSize(new Dimension(290, 850));

        // Central hook of the dialog: every change of the hidden record number loads the customer.
        satznr.addCaretListener(new CaretListener() {
            public void caretUpdate(CaretEvent evt) {
                satznrCaretUpdate(evt);
            }
        });
        // Pressing Enter in satznr has no effect of its own; loading happens through the caret
        // listener above.
        satznr.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                satznrActionPerformed(evt);
            }
        });

        // Each navigation button is given the button column, the content panel and its own card.
        // Clicking it shows that card inside Inhalt, so no card switching code appears in the
        // handlers.
        button_uebersicht.setBeschriftung("\u00dcbersicht");
        button_uebersicht.setButtonPanel(panel_buttons);
        button_uebersicht.setContent(Inhalt);
        button_uebersicht.setIconName("ICO_SUCHEN");
        button_uebersicht.setStyle(3);
        button_uebersicht.setVisiblePanel(panel_uebersicht);

        button_grunddaten.setBeschriftung("Grunddaten");
        button_grunddaten.setButtonPanel(panel_buttons);
        button_grunddaten.setContent(Inhalt);
        button_grunddaten.setIconName("ICO_GRUNDDATEN");
        button_grunddaten.setStyle(3);
        button_grunddaten.setVisiblePanel(panel_grunddaten);

        button_marketing.setBeschriftung("Marketing");
        button_marketing.setButtonPanel(panel_buttons);
        button_marketing.setContent(Inhalt);
        button_marketing.setIconName("ICO_MARKETING");
        button_marketing.setStyle(3);
        button_marketing.setVisiblePanel(panel_marketing);
        button_marketing.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_marketingMouseReleased(evt);
            }
        });

        button_kundenfotos.setBeschriftung("Kundenfotos");
        button_kundenfotos.setButtonPanel(panel_buttons);
        button_kundenfotos.setContent(Inhalt);
        button_kundenfotos.setIconName("ICO_KUNDENFOTO");
        button_kundenfotos.setStyle(3);
        button_kundenfotos.setVisiblePanel(panel_kundenfotos);
        button_kundenfotos.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_kundenfotosMouseReleased(evt);
            }
        });

        button_kundenschluessel.setBeschriftung("Kundenschl\u00fcssel");
        button_kundenschluessel.setButtonPanel(panel_buttons);
        button_kundenschluessel.setContent(Inhalt);
        button_kundenschluessel.setIconName("ICO_KUNDENSCHLÜSSEL");
        button_kundenschluessel.setStyle(3);
        button_kundenschluessel.setVisiblePanel(panel_kundenschluessel);
        button_kundenschluessel.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_kundenschluesselMouseReleased(evt);
            }
        });

        button_frageboegen.setBeschriftung("Frageb\u00f6gen");
        button_frageboegen.setButtonPanel(panel_buttons);
        button_frageboegen.setContent(Inhalt);
        button_frageboegen.setIconName("ICO_FRAGEBOGEN");
        button_frageboegen.setStyle(3);
        button_frageboegen.setVisiblePanel(panel_frageboegen);
        button_frageboegen.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_frageboegenMouseReleased(evt);
            }
        });

        button_Anhaenge.setBeschriftung("Dokumentenanh\u00e4nge");
        button_Anhaenge.setButtonPanel(panel_buttons);
        button_Anhaenge.setContent(Inhalt);
        button_Anhaenge.setIconName("ICO_ANHANG");
        button_Anhaenge.setStyle(3);
        button_Anhaenge.setVisiblePanel(panel_attachment);
        button_Anhaenge.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_AnhaengeMouseReleased(evt);
            }
        });

        button_letztbedienungen.setBeschriftung("Letztbesuche");
        button_letztbedienungen.setButtonPanel(panel_buttons);
        button_letztbedienungen.setContent(Inhalt);
        button_letztbedienungen.setIconName("ICO_LETZTBESUCHE");
        button_letztbedienungen.setStyle(3);
        button_letztbedienungen.setVisiblePanel(panel_letztbedienungen);
        button_letztbedienungen.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_letztbedienungenMouseReleased(evt);
            }
        });

        button_umsaetze.setBeschriftung("Ums\u00e4tze");
        button_umsaetze.setButtonPanel(panel_buttons);
        button_umsaetze.setContent(Inhalt);
        button_umsaetze.setIconName("ICO_UMSÄTZE");
        button_umsaetze.setStyle(3);
        button_umsaetze.setVisiblePanel(panel_umsaetze);
        button_umsaetze.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_umsaetzeMouseReleased(evt);
            }
        });

        button_kundennotiz.setBeschriftung("Kundennotiz");
        button_kundennotiz.setButtonPanel(panel_buttons);
        button_kundennotiz.setContent(Inhalt);
        button_kundennotiz.setIconName("ICO_KUNDENNOTIZ");
        button_kundennotiz.setStyle(3);
        button_kundennotiz.setVisiblePanel(panel_notiz);
        button_kundennotiz.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_kundennotizMouseReleased(evt);
            }
        });

        button_weiteredaten.setBeschriftung("Zusatzinformationen");
        button_weiteredaten.setButtonPanel(panel_buttons);
        button_weiteredaten.setContent(Inhalt);
        button_weiteredaten.setIconName("ICO_ZUSATZINFORMATIONEN");
        // Focus moves from the additional-data button straight into its panel.
        button_weiteredaten.setNextFocusableComponent(zusatzdaten);
        button_weiteredaten.setStyle(3);
        button_weiteredaten.setVisiblePanel(panel_zusatzdaten);
        button_weiteredaten.addMouseListener(new MouseAdapter() {
            public void mouseReleased(MouseEvent evt) {
                button_weiteredatenMouseReleased(evt);
            }
        });

        // The DSGVO button listens for mouseClicked and is never disabled in this code, so it is
        // also available while a record is open.
        button_dsgvo = new csHoverButton();
        button_dsgvo.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_button_dsgvo_mouseClicked(e);
            }
        });
        button_dsgvo.setStyle(3);
        button_dsgvo.setIconName("ICO_LÖSCHEN");
        button_dsgvo.setBeschriftung("Kundenl\u00f6schung DSGVO");

        GroupLayout panel_buttonsLayout = new GroupLayout(panel_buttons);
        // All navigation buttons share one column 268 pixels wide; satznr has a fixed width of 288
        // pixels even though it is hidden.
        panel_buttonsLayout.setHorizontalGroup(
                panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addComponent(satznr, 288, 288, 288)
                        .addGroup(panel_buttonsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                                        .addComponent(button_uebersicht, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_grunddaten, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_weiteredaten, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_marketing, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_kundennotiz, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_kundenfotos, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_umsaetze, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_letztbedienungen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_kundenschluessel, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_frageboegen, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                        .addComponent(button_Anhaenge, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE))
                                .addContainerGap())
                        .addGroup(panel_buttonsLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(button_dsgvo, GroupLayout.DEFAULT_SIZE, 268, Short.MAX_VALUE)
                                .addContainerGap())
        );
        // The gap of at least 144 pixels before the DSGVO button pushes it, customer keys and
        // questionnaires to the bottom, apart from the per-customer buttons above.
        panel_buttonsLayout.setVerticalGroup(
                panel_buttonsLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_buttonsLayout.createSequentialGroup()
                                .addGap(14)
                                .addComponent(satznr, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(102)
                                .addComponent(button_uebersicht, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addGap(18)
                                .addComponent(button_grunddaten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_weiteredaten, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_marketing, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_kundennotiz, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_kundenfotos, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_umsaetze, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_letztbedienungen, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_Anhaenge, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 144, Short.MAX_VALUE)
                                .addComponent(button_dsgvo, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_kundenschluessel, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(button_frageboegen, GroupLayout.PREFERRED_SIZE, -1, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap())
        );

        panel_buttons.setLayout(panel_buttonsLayout);

        main.add(panel_buttons, BorderLayout.WEST);

        getContentPane().add(main, BorderLayout.CENTER);

        // Computes the layout at the fixed 1400 by 1000 size given above.
        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Loads the customer whose number was just put into satznr and switches the dialog into
     * editing state. It runs for every caret change, so setting the same text again reloads
     * everything.
     */
    private void satznrCaretUpdate(CaretEvent evt) {//GEN-FIRST:event_satznrCaretUpdate
        // Empty text is how reset() clears the current record; nothing is loaded and the buttons
        // keep the state reset() gave them.
        if (satznr.getText().isEmpty()) {
            return;
        }
        int satzNr = getSatzNr();
        // The title shows the customer's name string for the number. The neuanlage flag is passed
        // on so a new record can be shown differently.
        String Kunde = kunden_data.getKundenStringFromSatzNr(satzNr, true, neuanlage);
        setTitle("Kundenverwaltung ( " + Kunde + " )");

        //Buttons an !
        button_neu.setEnabled(false);
        button_speichern.setEnabled(true);
        button_weiteredaten.setEnabled(true);
        button_kundennotiz.setEnabled(true);
        button_umsaetze.setEnabled(true);
        button_letztbedienungen.setEnabled(true);
        button_Anhaenge.setEnabled(true);
        button_uebersicht.setEnabled(false);
        button_grunddaten.setEnabled(true);
        button_kundenfotos.setEnabled(true);
        button_marketing.setEnabled(true);
        // Switches to the master-data card before the panels are filled.
        button_grunddaten.DoClick();
        button_ende.setVisible(false);
        button_abbruch.setVisible(true);
        button_letztbed.setEnabled(true);

        //Adressdaten
        if (tgCustomerID != 0) {
            adresse.initKunde(satznr.getText(), tgCustomerID);
        } else {
            adresse.initKunde(satznr.getText());
        }
        // Clears the large photo before the photo table loads the current customer's photos, so a
        // picture from the previous customer does not stay visible.
        kundenfoto.setIcon(null);

        //Versichertennummer
        versichertennummer.init_Versichertennummer(satzNr);

        //Kontaktdaten
        if (tgCustomerID != 0) {
            kontaktdaten.initKunde(Integer.valueOf(satznr.getText()), tgCustomerID);
        } else {
            kontaktdaten.initKunde(Integer.valueOf(satznr.getText()));
        }

        //Konditionen
        konditionen.init(satzNr);

        //Geburtstag
        geburtstag.initkunde(satznr.getText());

        //Thumbnail
        thumbnail.initKunde(satznr.getText());

        //Geschlecht
        geschlecht.initGeschlecht(satzNr);

        //Stammbediener
        stammbediener.initStammbediener(satznr.getText());

        //Kundenart
        laufkunde.setSelected(kunden_data.isKundenschluessel(satzNr, 1));
        // Walk-in customers have no regular staff member, so the combobox is locked whenever the
        // stored walk-in key is set; laufkundeActionPerformed keeps this rule when the user
        // toggles the box.
        stammbediener.setEnabled(!laufkunde.isSelected());

        //Kundenfoto
        fototable.init(satzNr);

        //Erstbesuchsdatum
        erstbesuch.init_Erstbesuchsdatum(satzNr);
        //Letztbesuchsdatum
        letztbesuch.init_Letztbesuchsdatum(satzNr);

        //Empfohlen durch
        kundenEmpfehlungsPanel.init(getSatzNr());

        //Punkte
        txt_punkte.setText(String.valueOf(kunden_data.getPunkteSumme(Integer.parseInt(satznr.getText()))));

        //Notiz
        notizfeld.init_Personen_Notiz(getSatzNr());

        //Kundenumsätze
        kundenumsaetze.init(getSatzNr());

        //Letztbedienungen
        letztbedienungen.initKunde(getSatzNr());

        //Zusatzdaten
        zusatzdaten.init(getSatzNr());

        //PersonenSchlüssel
        try {
            // Both inits share one try, so if the personal keys fail to load, the survey table is
            // not loaded for this customer either; the error is logged and the rest of the load
            // goes on.
            personenschluessel.init(satzNr);
            //Kundenbefragungen
            kundenbefragungen.initKundenFrageboegen(satzNr);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);

        }

        //Dokumente
        if (CBasis.Login_Stufe == 2) {
            // The attachment mode is set before the attachments are loaded so that the panel
            // starts with the right rights for the login stage.
            attachment.setAllowOnlyAdd();
        } else {
            attachment.setAllowEdit(true);
        }
        attachment.initPersonenAttachment(getSatzNr());
    }//GEN-LAST:event_satznrCaretUpdate

    private void satznrActionPerformed(ActionEvent evt) {//GEN-FIRST:event_satznrActionPerformed
    }//GEN-LAST:event_satznrActionPerformed

    private void laufkundeActionPerformed(ActionEvent evt) {//GEN-FIRST:event_laufkundeActionPerformed
        // Same rule as on load: a walk-in customer gets no regular staff member.
        stammbediener.setEnabled(!laufkunde.isSelected());
    }//GEN-LAST:event_laufkundeActionPerformed

    /**
     * Saves the core master data and hands the customer to a terminal for the new-customer
     * questionnaire. It works only while the Grunddaten card is visible, because the values saved
     * come from that card.
     */
    private void button_neukundefragebogenMouseClicked(MouseEvent evt) {//GEN-FIRST:event_button_neukundefragebogenMouseClicked
        if (panel_grunddaten.isVisible()) {
            try {
                int satzNr = getSatzNr();
                boolean isLaufkunde = laufkunde.isSelected();
                // Fragebogen nur starten, wenn ein Name eingegeben wurde
                if (!adresse.getNameHaupt().isEmpty()) {
                    // Only address, contact data, birthday, regular staff, gender and the walk-in
                    // key are saved here. Conditions, notes, additional data and the other fields
                    // are not written on this path.
                    adresse.save();
                    kontaktdaten.save();
                    geburtstag.save();
                    stammbediener.saveStammbediener(satzNr);
                    geschlecht.saveGeschlecht();
                    kunden_data.Setze_PersonenSchluessel(satzNr, CBasis.Laufkundenschluessel, isLaufkunde);
                    // Once saved, the record must survive the reset() below, so it no longer
                    // counts as an unsaved new record.
                    neuanlage = false;

                    CTransactionUtil.Net_Kunden_Aktualisieren(satzNr);

                    // The terminal selection is told which customer and which job to run. The
                    // handler continues only after setVisible(true) returns.
                    csTerminalauswahl Term_aus = new csTerminalauswahl(null, true);
                    Term_aus.setPers_SatzNr(satzNr);
                    Term_aus.setToDo("STARTE_NEUKUNDENFRAGEBOGEN");
                    Term_aus.setVisible(true);
                    // In Neukunde start mode the new customer is handed to the register entry
                    // screen, if that screen exists, before the dialog closes.
                    if (!startModus.isEmpty()) {
                        switch (startModus) {
                            case MODUS_NEUKUNDE:
                                // rueckliefern an Kasse
                                if (Startbildschirm.KassenErfassung != null) {
                                    Startbildschirm.KassenErfassung.Kunde_ausgewaehlt(satzNr);
                                }
                                adresse.requestFocus();
                                break;
                        }
                    }
                    // Closes the dialog in start modes, otherwise returns to the overview.
                    reset();
                } else {
                    String title = "Eingabe unvollständig";
                    String msg = "Vor dem Start des Fragebogens muss mindestens der Vor- oder Nachname des Kunden eingegeben werden";
                    JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.WARNING_MESSAGE);
                }
            } catch (Exception ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);

            }
        }
    }//GEN-LAST:event_button_neukundefragebogenMouseClicked

    /**
     * Closing through the window frame must clean up like cancel, otherwise an unsaved new
     * customer row would remain in the data.
     */
    private void formWindowClosing(WindowEvent evt) {//GEN-FIRST:event_formWindowClosing
        if (neuanlage) {
            personen_data.Loesche_Person_komplett(satznr.getText());
        }
        neuanlage = false;
    }//GEN-LAST:event_formWindowClosing

    private void laufkundeKeyPressed(KeyEvent evt) {//GEN-FIRST:event_laufkundeKeyPressed
        // Enter moves to the next focusable field as given by CBasis.findNextFocus(); consuming
        // the event keeps it from being handled further.
        if (evt.getKeyCode() == KeyEvent.VK_ENTER) {
            CBasis.findNextFocus().requestFocus();
            evt.consume();
        }
    }//GEN-LAST:event_laufkundeKeyPressed

    private void zusatzdatenFocusGained(FocusEvent evt) {//GEN-FIRST:event_zusatzdatenFocusGained
        zusatzdaten.requestFocus();
    }//GEN-LAST:event_zusatzdatenFocusGained

    private void csButton_Neukunde2MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Neukunde2MouseReleased
        // Swing still delivers mouse events to a disabled component; the constructor passes null.
        if (evt != null && !button_neu.isEnabled()) {
            return;
        }
        // Marked as new before the number is written, because the caret listener fired by setText
        // passes neuanlage on when building the title.
        neuanlage = true;
        // Creates the customer row at once and opens it through satznr; from here on, cancelling
        // or closing deletes it again.
        satznr.setText(kunden_data.Erstelle_neuen_Kunden());
        // Loads the regular-staff list a second time after the caret listener has run.
        stammbediener.initStammbediener(satznr.getText());
    }//GEN-LAST:event_csButton_Neukunde2MouseReleased

    /**
     * Writes every panel of the open customer back, syncs the change outward and returns to the
     * overview. Two confirmations can stop it before anything is written, and any exception ends
     * in one error message.
     */
    private void button_speichernMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseReleased
        try {
            int satzNr = getSatzNr();
            // Collective customers are guarded by a Yes/No prompt whose default button is "Nein".
            boolean sammel = kunden_data.isSammelkunde(satzNr);
            if (sammel) {
                String msg = "Dieser Kunde ist als Sammelkunde hinterlegt und sollte im Normalfall nicht geändert werden!\n"
                        + "Wollen Sie wirklich mit der Änderung fortfahren?";
                String title = "Änderung von Sammelkunden";
                Object[] options = {"Ja", "Nein"};
                // showOptionDialog returns the index of the chosen option. "Ja" is index 0, which
                // equals YES_OPTION; "Nein" (1) or closing the prompt (-1) aborts the save.
                int option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), msg, title,
                        JOptionPane.DEFAULT_OPTION, JOptionPane.WARNING_MESSAGE, null, options, options[1]);
                if (option != JOptionPane.YES_OPTION) {
                    return;
                }
            }
            // bei Neuanlage ohne empfehlenden Kunden nachfragen, falls so konfiguriert
            if (neuanlage && CConfig.getGeschaeftConfigBoolean("KUNDENEMPFEHLUNG_MELDUNG_NEUANLAGE")
                    && kundenEmpfehlungsPanel.getEmpfSatznr() == 0) {
                String msg = "Es wurde noch niemand als empfehlender Kunde angegeben,\n"
                        + "wollen Sie die Kundenerfassung trotzdem abschließen?";
                String title = "Kundenempfehlung";
                // Here the standard Yes/No dialog is used; anything but Yes, closing included,
                // leaves the record open and unsaved.
                int option = JOptionPane.showConfirmDialog(this, msg, title, JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
                if (option != JOptionPane.YES_OPTION) {
                    return;
                }
            }

            // Daten speichern
            boolean isLaufkunde = laufkunde.isSelected();
            // Address first, then the other panels; the birthday result is kept because it decides
            // whether the dialog may leave the record at the end.
            adresse.save();
            kontaktdaten.save();
            boolean savedGeb = geburtstag.save();
            stammbediener.saveStammbediener(satzNr);
            // The additional-data panel is written only if it was loaded for this same customer,
            // so data still held from another record is not saved onto this one.
            if (zusatzdaten.getPersSatzNr() == satzNr) {
                zusatzdaten.save();
            }
            konditionen.save();
            geschlecht.saveGeschlecht();
            versichertennummer.save();
            erstbesuch.save();
            notizfeld.save();
            // The walk-in checkbox is stored as a personal key, set or removed depending on the
            // checkbox.
            kunden_data.Setze_PersonenSchluessel(satzNr, CBasis.Laufkundenschluessel, isLaufkunde);
            kundenEmpfehlungsPanel.save();
            personen_data.personenAenDatUpdate(satzNr);
            // The listener hears about the save before the table reloads and before the outward
            // sync.
            if (listener != null) {
                listener.kundeGespeichert(satzNr, startModus);
            }
            // Remembers the selected row index so that the reload does not lose the user's place
            // in the overview; with no selection (-1) nothing is restored.
            int row = tb.getSelectedRow();
            csTableModels.reload_Kunden();
            if (row >= 0) {
                tb.setSelectedRow(row);
            }

            CTransactionUtil.Net_Kunden_Aktualisieren(satzNr);
            // TerminGo is synced only when it is active and the customer is not a collective
            // customer. A failure there is logged and shown but does not undo the local save, and
            // the code after it still runs.
            if (TerminGoUtil.terminGoActive() && !kunden_data.isSammelkunde(satzNr)) {
                try {
                    // A customer opened from TerminGo first has its TerminGo id linked to this
                    // record number, so the upsert that follows updates that entry.
                    if (tgCustomerID != 0) {
                        TerminGoCustomerUtil.replaceCustomerIntId(tgCustomerID, satzNr);
                    }
                    TerminGoCustomerUtil.upsertCustomer(satzNr);
                } catch (Exception ex) {
                    Privalix.LOGGER.log(Level.WARNING, "Fehler bei TerminGo-Update von Kunde!", ex);
                    TerminGoUtil.showErrorMessage(ex);
                }
            }
            // After the save the record is no longer new, so even if the dialog stays open because
            // of the birthday, closing it will not delete the customer.
            neuanlage = false;
            // nur zuruecksetzen, wenn der Geburtstag gespeichert werden konnte
            if (savedGeb) {
                reset();
            }
        } catch (Exception ex) {
            // Any failure before this point leaves the dialog on the record with whatever was
            // already written.
            Privalix.LOGGER.log(Level.SEVERE, "Fehler beim Speichern", ex);
            JOptionPane.showMessageDialog(this, "Beim Speichern ist ein Fehler aufgetreten", "Fehler beim Speichern", JOptionPane.WARNING_MESSAGE);
        }
    }//GEN-LAST:event_button_speichernMouseReleased

    /**
     * Deletes customers, with three paths: in DSGVO mode all marked rows of the overview, on the
     * overview the selected row's customer, and on any other card the open record.
     */
    private void csButton_loeschen1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_loeschen1MouseReleased
        // Login stage 2 may never delete; the message comes before any confirmation.
        if (CBasis.Login_Stufe == 2) {
            // Kunden duerfen mit dieser Login-Stufe nicht geloescht werden
            JOptionPane.showMessageDialog(this, "Sie verfügen nicht über die entsprechende Berechtigung um"
                    + " Kunden löschen zu können!", "Zugriff verweigert!", JOptionPane.WARNING_MESSAGE);
            return;
        }

        Object[] options = {"Ja", "Nein"};
        // The overview card decides between deleting from the table and deleting the open record.
        if (panel_uebersicht.isVisible()) {
            if (this.modus == MOD_DSGVO) {
                // Abfrage vor endgueltiger Loeschung aller markierten Kunden
                int antwort = JOptionPane.showOptionDialog(CBasis.getActiveWindow(),
                        "Möchten Sie wirklich alle markierten Kunden löschen?",
                        "Kunden löschen?", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE,
                        null, options, options[1]);
                // Only an explicit "Ja" (index 0, equal to YES_OPTION) deletes; reset() then
                // leaves DSGVO mode and reloads the normal table.
                if (antwort == JOptionPane.YES_OPTION) {
                    tb.deleteAccordingToDSGVO();
                    reset();
                }
            } else {
                // Deletes the customer of the selected table row with no extra confirmation here.
                // After a successful delete the list is reloaded and the same row index is
                // selected again.
                int pSatzNr = tb.getSatzNr();
                int row = tb.getSelectedRow();
                // Loesche_Kunden takes the number as text and returns whether the customer was
                // deleted; only then are the table and the outward sync updated.
                if (kunden_data.Loesche_Kunden(String.valueOf(pSatzNr), null)) {
                    csTableModels.reload_Kunden();
                    tb.setSelectedRow(row);

                    CTransactionUtil.Net_Kunden_Aktualisieren(pSatzNr);
                }
            }
        } else {
            // With no open record there is nothing to delete. The number is kept as an Integer for
            // the sync call before reset() clears satznr.
            if (!satznr.getText().isEmpty()) {
                Integer pSatzNr = Integer.valueOf(satznr.getText());
                if (kunden_data.Loesche_Kunden(satznr.getText(), null)) {
                    csTableModels.reload_Kunden();
                    CTransactionUtil.Net_Kunden_Aktualisieren(pSatzNr);
                    reset();
                }
            }
        }
    }//GEN-LAST:event_csButton_loeschen1MouseReleased

    private void button_abbruchMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_abbruchMouseReleased
        // Cancel discards the edit through reset(), which also deletes an unsaved new customer.
        reset();
    }//GEN-LAST:event_button_abbruchMouseReleased

    private void button_endeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_endeMouseReleased
        // Exit is shown only while no record is open, so no unsaved new customer can be left
        // behind through this path.
        dispose();
    }//GEN-LAST:event_button_endeMouseReleased

    private void button_weiteredatenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_weiteredatenMouseReleased
    }//GEN-LAST:event_button_weiteredatenMouseReleased

    /**
     * Adds a photo for the open customer. The picture dialog hands its result over through the
     * static CBasis.Foto and CBasis.Foto_Thumbnail fields, which are stored and then cleared.
     */
    private void button_foto_addMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_foto_addMouseReleased
        int satzNr = getSatzNr();
        // In the Webswing runtime a file is chosen through FileChooserUtil first and the picture
        // dialog only crops it; cancelling the choice (null or empty path) does nothing at all.
        if (CBasis.isWebswing) {
            String Datei = FileChooserUtil.Show_OpenFileDialog("", "BILDER", "Bitte wählen Sie eine Bilddatei aus aus!");
            if (Datei != null && !Datei.isEmpty()) {
                File Dat = new File(Datei);
                csPictureDialog d = new csPictureDialog();
                d.Bildzuschnitt(Dat);
                d.setModal(true);
                d.setVisible(true);
                // A null photo means the picture dialog was left without a result. Clearing the
                // static fields after storing keeps the next photo action from saving the same
                // picture again.
                if (CBasis.Foto != null) {
                    CBasis.Speicher_Foto(satzNr, CBasis.Foto, CBasis.Foto_Thumbnail);
                    CBasis.Foto = null;
                    CBasis.Foto_Thumbnail = null;
                }
                // Reloads the photo list and reads the delete and standard states from the large
                // photo label, then refreshes the thumbnail on the master-data card.
                fototable.init(satzNr);
                button_foto_delete.setEnabled(kundenfoto.getIcon() != null);
                button_foto_standard.setEnabled(kundenfoto.getIcon() != null);
                thumbnail.initKunde(satznr.getText());
            }
        } else {
            // Outside Webswing the picture dialog gets no file, and the photo list is refreshed
            // even when nothing was added.
            csPictureDialog d = new csPictureDialog();
            d.setModal(true);
            d.setVisible(true);

            if (CBasis.Foto != null) {
                CBasis.Speicher_Foto(satzNr, CBasis.Foto, CBasis.Foto_Thumbnail);
                CBasis.Foto = null;
                CBasis.Foto_Thumbnail = null;
            }
            fototable.init(satzNr);
            button_foto_delete.setEnabled(kundenfoto.getIcon() != null);
            button_foto_standard.setEnabled(kundenfoto.getIcon() != null);
            thumbnail.initKunde(satznr.getText());
        }
    }//GEN-LAST:event_button_foto_addMouseReleased

    /**
     * Takes a photo with the capture dialog and stores it like an added photo. This dialog is made
     * non-modal before the capture dialog opens and is not made modal again here.
     */
    private void button_foto_aufnehmenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_foto_aufnehmenMouseReleased
        setModal(false);
        Kundenfotoaufnehmen d = new Kundenfotoaufnehmen("Kundenverwaltung");
        d.setModal(true);
        // The capture dialog is 20 pixels narrower and 50 pixels lower than this dialog.
        d.setSize(this.getWidth() - 20, this.getHeight() - 50);
        d.setLocationRelativeTo(this);
        // Aufnahmedialog leicht versetzt ueber der Kundenverwaltung platzieren
        Point P = this.getLocation();
        // The offset overrides the centring above. For example, with this dialog at (100, 50) the
        // capture dialog opens at (110, 85).
        P.y += 35;
        P.x += 10;
        d.setLocation(P);
        d.setVisible(true);
        // The number is read after the capture dialog closes, from the still-open record.
        int satzNr = getSatzNr();
        if (CBasis.Foto != null) {
            CBasis.Speicher_Foto(satzNr, CBasis.Foto, CBasis.Foto_Thumbnail);
            CBasis.Foto = null;
            CBasis.Foto_Thumbnail = null;
        }
        fototable.init(satzNr);
        button_foto_delete.setEnabled(kundenfoto.getIcon() != null);
        button_foto_standard.setEnabled(kundenfoto.getIcon() != null);
        thumbnail.initKunde(satznr.getText());
    }//GEN-LAST:event_button_foto_aufnehmenMouseReleased

    private void button_foto_standardMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_foto_standardMouseReleased
        // Mouse events still arrive while the button is disabled, so the handler checks itself.
        if (!button_foto_standard.isEnabled()) {
            return;
        }
        // The photo currently selected in the photo table becomes the standard photo, and the
        // thumbnail is reloaded so the master-data card shows it.
        kunden_data.KundenFoto_Standard_Setzen(getSatzNr(), fototable.getThumbID());
        JOptionPane.showMessageDialog(rootPane, "Das ausgewählte Kundenfoto wurde erfolgreich als Standardbild gesetzt!", "Standardbild wurde gesetzt", JOptionPane.INFORMATION_MESSAGE);
        thumbnail.initKunde(satznr.getText());
    }//GEN-LAST:event_button_foto_standardMouseReleased

    private void button_foto_deleteMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_foto_deleteMouseReleased
        // Same guard as for the standard button; both are disabled whenever the large photo label
        // is empty.
        if (!button_foto_delete.isEnabled()) {
            return;
        }
        if (kundenfoto.getIcon() != null) {
            int satzNr = getSatzNr();
            // Option type 0 is YES_NO_OPTION and message type 3 is QUESTION_MESSAGE; only Yes
            // deletes the selected photo.
            int Antwort = JOptionPane.showConfirmDialog(null, "Möchten Sie dieses Kundenfoto wirklich löschen?", "Kundefoto löschen?", 0, 3);
            if (Antwort == JOptionPane.YES_OPTION) {
                // After the delete, the list, the thumbnail and both photo buttons are refreshed
                // from the label.
                personen_data.personenFotoLoeschen(satzNr, fototable.getThumbID());
                fototable.init(satzNr);
                thumbnail.initKunde(satznr.getText());
                button_foto_delete.setEnabled(kundenfoto.getIcon() != null);
                button_foto_standard.setEnabled(kundenfoto.getIcon() != null);
            }
        } else {
            // With no photo shown there is nothing to delete, so the button is switched off.
            button_foto_delete.setEnabled(false);
        }
    }//GEN-LAST:event_button_foto_deleteMouseReleased

    private void button_marketingMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_marketingMouseReleased
    }//GEN-LAST:event_button_marketingMouseReleased

    private void button_kundennotizMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_kundennotizMouseReleased
    }//GEN-LAST:event_button_kundennotizMouseReleased

    private void button_kundenfotosMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_kundenfotosMouseReleased
        // Entering the photo card syncs both photo buttons with whether a photo is shown.
        button_foto_delete.setEnabled(kundenfoto.getIcon() != null);
        button_foto_standard.setEnabled(kundenfoto.getIcon() != null);
    }//GEN-LAST:event_button_kundenfotosMouseReleased

    private void button_umsaetzeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_umsaetzeMouseReleased
    }//GEN-LAST:event_button_umsaetzeMouseReleased

    private void button_letztbedienungenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_letztbedienungenMouseReleased
    }//GEN-LAST:event_button_letztbedienungenMouseReleased

    private void button_kundenschluesselMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_kundenschluesselMouseReleased
        // The customer key list is reloaded each time its card is opened, independent of the open
        // record.
        kundenschluessel.init();
    }//GEN-LAST:event_button_kundenschluesselMouseReleased

    private void button_frageboegenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_frageboegenMouseReleased
        // Fragebögen auf den aktuellen Kunden beziehen (0 = kein Kunde)
        if (satznr.getText().isEmpty()) {
            frageboegen.setPers_SatzNr(0);
        } else {
            frageboegen.setPers_SatzNr(getSatzNr());
        }
        // The customer number must be set before initFrageboegen so the list is loaded for the
        // right person.
        frageboegen.initFrageboegen();
    }//GEN-LAST:event_button_frageboegenMouseReleased

    private void button_AnhaengeMouseReleased(MouseEvent evt) {//GEN-FIRST:event_button_AnhaengeMouseReleased
    }//GEN-LAST:event_button_AnhaengeMouseReleased

    /**
     * Prints a report for the open customer depending on the visible card: the last-visits card
     * prints the last-visits report, any other card except the overview prints the customer info
     * sheet, and the overview prints nothing.
     */
    private void csButton_Drucken1MouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_Drucken1MouseReleased
        if (panel_letztbedienungen.isVisible()) {
            try {
                // Report parameters are filled from CBasis and CConfig, and the report is filled
                // directly over the shared database connection.
                Map<String, Object> parameters = new HashMap<String, Object>();
                Connection con = MySQLConnection.getInstance();
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                // The record number is parsed from satznr; this path is reached only with a record
                // open, since the last-visits card is enabled only then.
                parameters.put("p_perssatznr", Integer.parseInt(satznr.getText()));
                parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
                // The compiled report file is loaded from the configured report folder, which also
                // serves as the subreport directory.
                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad() + "letztbedienungen.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, false, this);
            } catch (JRException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } else if (!panel_uebersicht.isVisible()) {
            try {
                Map<String, Object> parameters = new HashMap<String, Object>();
                Connection con = MySQLConnection.getInstance();
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_perssatznr", Integer.parseInt(satznr.getText()));
                parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
                JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.getReportPfad() + "kunden_infoblatt.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, false, this);
            } catch (JRException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
        }
    }//GEN-LAST:event_csButton_Drucken1MouseReleased

    private void csButton_LetztbedienungenMouseReleased(MouseEvent evt) {//GEN-FIRST:event_csButton_LetztbedienungenMouseReleased
        // Opens the last-visits dialog for the open customer; the call returns once the dialog is
        // closed.
        csLetztbedienungsDialog lt = new csLetztbedienungsDialog(this, true, false);
        lt.setKundenSatzNr(getSatzNr());
        lt.setVisible(true);
        notizfeld.init_Personen_Notiz(Integer.parseInt(satznr.getText())); // Notiz nach dem Dialog neu laden
    }//GEN-LAST:event_csButton_LetztbedienungenMouseReleased

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private csStandardContentPanel Inhalt;
    private csAdressTab adresse;
    private csAttachmentPanel attachment;
    private csHoverButton button_Anhaenge;
    /**
     * Public so that code outside the dialog can reach the cancel button.
     */
    public csButton_Abbruch button_abbruch;
    private csButton_Ende button_ende;
    private csHoverButton button_foto_add;
    private csHoverButton button_foto_aufnehmen;
    private csHoverButton button_foto_delete;
    private csHoverButton button_foto_standard;
    private csHoverButton button_frageboegen;
    private csHoverButton button_grunddaten;
    private csHoverButton button_kundenfotos;
    private csHoverButton button_kundennotiz;
    private csHoverButton button_kundenschluessel;
    private csHoverButton button_letztbedienungen;
    private csHoverButton button_marketing;
    private csButton_Info button_neukundefragebogen;
    private csButton_speichern button_speichern;
    /**
     * Public so that code outside the dialog can reach the overview button.
     */
    public csHoverButton button_uebersicht;
    private csHoverButton button_umsaetze;
    private csHoverButton button_weiteredaten;
    private csButton_Drucken button_drucken;
    private csButton_Info button_info;
    private csButton_Info button_letztbed;
    private csButton_Neukunde button_neu;
    private csButton_loeschen button_loeschen;
    private csKeyboardTablet csKeyboardTablet1;
    private csKeyboardTablet csKeyboardTablet2;
    private csKeyboardTablet csKeyboardTablet3;
    private csPersonenZusatzInfoFeld erstbesuch;
    private csFotoTable fototable;
    private csFrageboegen frageboegen;
    private csGeburtstag geburtstag;
    private csMultiCombobox geschlecht;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JPanel jPanel3;
    private JPanel jPanel6;
    private JPanel jPanel7;
    private JPanel jPanel8;
    private csKonditionenPanel konditionen;
    private csKontaktdaten kontaktdaten;
    private KundenEmpfehlungsPanel kundenEmpfehlungsPanel;
    private csErfassungenTable kundenbefragungen;
    private JLabel kundenfoto;
    private csKundenschluessel kundenschluessel;
    private csKundenumsaetze_v kundenumsaetze;
    private JCheckBox laufkunde;
    private JLabel lbl_empf;
    private csLetztbedienungspanel letztbedienungen;
    private csPersonenZusatzInfoFeld letztbesuch;
    private JPanel main;
    private csNotizPanel notizfeld;
    private JPanel panel_attachment;
    private JPanel panel_buttons;
    private JPanel panel_buttons_links;
    private JPanel panel_buttons_rechts;
    private JPanel panel_frageboegen;
    private JPanel panel_grunddaten;
    private JPanel panel_kundenbefragungen;
    private JPanel panel_kundenfotos;
    private JPanel panel_kundenschluessel;
    private JPanel panel_letztbedienungen;
    private JPanel panel_marketing;
    private JPanel panel_notiz;
    private JPanel panel_personenschluessel;
    private JPanel panel_rechts;
    private JPanel panel_toolbar;
    private JPanel panel_uebersicht;
    private JPanel panel_umsaetze;
    private JPanel panel_zusatzdaten;
    private csPersonenschluessel personenschluessel;
    /**
     * Hidden field whose text is the current customer number; empty means no record is open.
     */
    private JTextField satznr;
    private csMultiCombobox stammbediener;
    private csPersonenTable tb;
    private csThumbnail thumbnail;
    private csPersonenZusatzInfoFeld versichertennummer;
    private csPersonenDatenPanel zusatzdaten;
    private csHoverButton button_dsgvo;
    /**
     * Table modes shared with csPersonenTable through setModus: normal list or DSGVO deletion
     * candidates.
     */
    public final static int MOD_DEFAULT = 0;
    public final static int MOD_DSGVO = 1;
    /**
     * Current table mode. Only do_button_dsgvo_mouseClicked sets DSGVO and only reset() returns to
     * default.
     */
    private int modus = MOD_DEFAULT;
    private JLabel lblPunkte;
    private JTextField txt_punkte;
    // End of variables declaration//GEN-END:variables

    protected void do_button_dsgvo_mouseClicked(MouseEvent e) {
        // in den DSGVO-Modus wechseln: Kunden nach Alter des Letztbesuchs zur Loeschung markieren

        ArrayList<String> options = new ArrayList<String>();
        // Option index 0 stands for two years and index 1 for three; the order of this list must
        // match the mapping below.
        options.add("Lösche Kunden Letztbesuch älter 2 Jahre");
        options.add("Lösche Kunden Letztbesuch älter 3 Jahre");

        MultiOptionDialog mod = new MultiOptionDialog(this, "Kundenlöschung nach DSGVO",
                options, "", 16, 12, 50, true);
        mod.setVisible(true);

        // getOption() returns the chosen index, or -1 when the dialog was cancelled, in which case
        // nothing changes.
        int opt = mod.getOption();
        int years = 0;
        if (opt == 0) {
            years = 2;
        } else if (opt == 1) {
            years = 3;
        } else if (opt == -1) {
            return;
        }

        // Clears the current record and any unsaved new customer first, and leaves an earlier
        // DSGVO mode, before the candidates are loaded.
        reset();
        // Loads only the customers whose last visit is older than the chosen number of years, for
        // example 3 for the second option.
        tb.initKunden(false, years);
        // In this mode only delete is enabled; cancel is shown so that reset() can leave the mode
        // again.
        setFuncBtns(false, false, true, false, false, false);
        button_abbruch.setVisible(true);
        button_ende.setVisible(false);
        button_frageboegen.setEnabled(false);
        button_kundenschluessel.setEnabled(false);
        // Shows the overview card directly instead of through its button, because reset() has left
        // the overview button locked in a state that clicking would not change.
        UIUtil.setVisiblePanelContents(Inhalt, panel_uebersicht);
        // The dialog and the table switch mode together; the delete handler reads this field to
        // choose bulk deletion of all marked rows.
        this.modus = MOD_DSGVO;
        tb.setModus(MOD_DSGVO);

        String title = "DSGVO Löschung";
        String msg = "Alle Kunden sind nun zur Löschung markiert. Klicken Sie"
                + " auf den Papierkorb um diese endgültig zu löschen.\nEntfernen Sie die Markierung bei Kunden, die Sie von der Löschung ausschließen wollen.";
        // Explains the mode to the user: every listed customer is marked, unmarking excludes one,
        // and the bin button deletes the rest.
        JOptionPane.showMessageDialog(CBasis.getActiveWindow(), msg, title, JOptionPane.INFORMATION_MESSAGE);
    }
}
