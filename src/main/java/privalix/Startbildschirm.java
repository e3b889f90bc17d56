/*
 * Builds the maximised start window and shows one of two screens held in one CardLayout, chosen by
 * CBasis. With isPrivalixNext it shows a header and four pop-up menus; with isVictory it shows a
 * header, a logo row and a column of menus. The constructor fills the chosen screen from CBasis
 * and CConfig (company header, date-mismatch warning, a data-state banner built from anwid and
 * ZUGRIFF), then logs the client in and writes the entry date. Public static fields hold the
 * secondary windows, so static helpers can open, replace or dispose them, and several of them are
 * cleared when this frame closes. Closing runs a backup prompt first, then logout, connection
 * shutdown and exit unless Privalix.isRestart is set.
 */
package privalix;

import com.cs.shared.DateUtil;
import com.cs.shared.wsclient.RWSClient;

import pelbeNia.Dialoge.csAusgabenDialog;
import pelbeNia.Dialoge.csDatensicherung;
import pelbeNia.Dialoge.csFilialauswahlDialog;
import pelbeNia.Dialoge.csInternAdminDialog;
import pelbeNia.Dialoge.csLoginDialog;
import pelbeNia.Dialoge.csMemoDialog;
import pelbeNia.Dialoge.csTagesuebersichtDialog;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.Buttons.csButton_Ende;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.menus.csVictory_Auswertungsmenu;
import pelbeNia.Steuerelemente.menus.csVictory_Dashboardmenu;
import pelbeNia.Steuerelemente.menus.csVictory_Stammdatenmenu;
import pelbeNia.Steuerelemente.menus.csVictory_Tagesmenu;

import java.awt.Image;
import java.io.IOException;
import java.net.URL;
import java.util.logging.Level;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JOptionPane;
import javax.swing.JPanel;

/**
 * A JFrame whose statics are shared across instances. cmainpanel and the two erfassungsdatum
 * labels are static, so building a second frame repoints them at the new frame's components, and
 * setDatum then updates only the newest one.
 */
public class Startbildschirm extends javax.swing.JFrame {

    /**
     * The window fields from here through LoginDialog are public static, so any class can read or
     * replace them. Inside this class only KassenErfassung, TabletBildschirm, Inventur,
     * ArtikelVerwaltung, Faktura, Kundenselektion and Mitarbeiterverwaltung are created, disposed
     * or cleared; the rest are declared here but not touched by this class.
     */
    public static kundenverwaltung KundenVerwaltung ;
    
    public static mitarbeiterverwaltung Mitarbeiterverwaltung;
    
    public static krankenkassenverwaltung Krankenkassenverwaltung;
    
    public static artikelverwaltung ArtikelVerwaltung ;
    
    public static lieferantenverwaltung LieferantenVerwaltung ;
    
    public static dienstleistungsverwaltung DienstleistungsVerwaltung ;
    
    /**
     * set_Erfassungsdatum disposes this window but leaves the reference in place; only
     * formWindowClosed sets it back to null.
     */
    public static Kasse KassenErfassung;
    
    public static Fakturierung Faktura;
    
    /**
     * Replaced in two places. startTabletmodus disposes the previous window first, while the
     * tablet button's click handler assigns a new one without disposing the old.
     */
    public static TabletModus TabletBildschirm;
    
    /**
     * starte_Inventur recreates it on every call after disposing the previous instance;
     * formWindowClosed leaves it alone.
     */
    public static Inventurbearbeitung Inventur;
    
    public static csMemoDialog MemoDialog;
  
    public static Kundenselektion Kundenselektion;  
    
    public static csTagesuebersichtDialog Tagesuebersicht;
            
    public static csAusgabenDialog Ausgaben;
    
    public static csLoginDialog LoginDialog;
    
    /**
     * Laid out in the isPrivalixNext header, but the constructor hides it as its final step.
     */
    private csCircleButton button_tabletmodus;
    /**
     * Static and public, unlike the other panels. Each construction reassigns it in
     * initComponents; the constructor hides it, then shows it again only in the isPrivalixNext
     * branch.
     */
    public static JPanel cmainpanel;
    private csButton_Ende csButton_Ende1;
    private csButton_Ende csButton_Ende2;
    private csCircleButton csCircleButton1;
    private csCircleButton csCircleButton2;
    private csVictory_Auswertungsmenu csVictory_Auswertungsmenu1;
    private csVictory_Dashboardmenu csVictory_Dashboardmenu1;
    private csVictory_Stammdatenmenu csVictory_Stammdatenmenu1;
    private csVictory_Tagesmenu csVictory_Tagesmenu1;
    /**
     * Static so that the static setDatum can write them. They point at the labels of whichever
     * Startbildschirm was built last and stay null until one is built, so setDatum must not run
     * before that.
     */
    private static javax.swing.JLabel erfassungsdatum;
    private static javax.swing.JLabel erfassungsdatum1;
    private javax.swing.JLabel firmenanschrift;
    private javax.swing.JLabel firmenanschrift1;
    private javax.swing.JLabel firmenkopf;
    private javax.swing.JLabel firmenkopf1;
    /**
     * Public. In the isVictory branch the constructor swaps the icon set by initComponents for
     * CBasis.getBonlogo_Kasse().
     */
    public javax.swing.JLabel firmenlogo;
    private javax.swing.JLabel infolabel;
    private javax.swing.JLabel infolabel1;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JPanel jPanel7;
    private javax.swing.JPanel jPanel9;
    private javax.swing.JLabel label_datumsabweichung;
    private javax.swing.JLabel label_datumsabweichung1;
    private javax.swing.JLabel logo_label;
    /**
     * The four pop-up menus of the cmainpanel card. Whenever the pointer enters one of them, its
     * mouse-entered handler hides the other three.
     */
    private pelbeNia.Steuerelemente.menus.csStatistikMenue menu_auswertungen;
    private pelbeNia.Steuerelemente.menus.csHilfsMenue menu_hilfsprogramme;
    private pelbeNia.Steuerelemente.menus.csStammdatenMenue menu_stamm;
    private pelbeNia.Steuerelemente.menus.csTagesMenue menu_tag;
    private javax.swing.JPanel panel_oben;
    private javax.swing.JPanel panel_oben1;
    private javax.swing.JPanel panel_oben_header;
    /**
     * Root of the isVictory card. Unlike cmainpanel it is an instance field, so setDatum cannot
     * reach this card's contents except through the static erfassungsdatum1.
     */
    private javax.swing.JPanel vmainpanel;
    // End of variables declaration//GEN-END:variables

    public Startbildschirm() {

        // initComponents must run first, because every statement below reads or writes components
        // it creates, including the static cmainpanel and the two date labels.
        initComponents();

        // initComponents put victory.png here. Clearing it lets the PrivalixNext branch set its
        // own logo; in Victory mode the label stays empty, and its card stays hidden.
        logo_label.setIcon(null);
        
        // Both cards start hidden, and the constructor makes exactly one visible, depending on the
        // product. If neither isPrivalixNext nor isVictory holds, the frame shows no card.
        cmainpanel.setVisible(false);
        vmainpanel.setVisible(false);

        // Objects.toString turns a missing ZUGRIFF entry into an empty string, so both banner
        // chains can call contains without a null test. An empty value simply matches neither
        // UPLOAD nor LIVE.
        String zugriff = java.util.Objects.toString(CConfig.getConfig("ZUGRIFF"), "");
        
        // isPrivalixNext is tested before isVictory, so if both returned true, only the cmainpanel
        // card would be filled and shown.
        if (CBasis.isPrivalixNext()) {

            try { //get Logo from Server
                // The theme image id 609 is passed through unchanged. A null result selects the
                // bundled logo directly, without going through the exception path.
                String urlS = RWSClient.getSysThemeImage(CBasis.progname, 609);

                if (urlS == null) {
                    logo_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/logo_software_Coiffeurnext.png"))); // NOI18N
                } else {
                    // new URL throws MalformedURLException for an invalid string, and ImageIO.read
                    // throws IOException when the read fails. Both are handled by the catch below.
                    URL url = new URL(urlS);

                    Image image = ImageIO.read(url);
                    logo_label.setIcon(new ImageIcon(image));
                }
            } catch (Exception ex) {
                // The exception is logged at SEVERE with a null message, and then the same bundled
                // logo as in the null-URL case is set.
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                logo_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/logo_software_Coiffeurnext.png"))); // NOI18N
            }

        // Only the cmainpanel tree gets its colours here. vmainpanel is themed separately, and
        // only in the isVictory branch.
        themes.Setze_Farben(cmainpanel);
        // All four menus start in their hidden state. They are hidden again whenever the pointer
        // enters the card background or another menu.
        menu_stamm.hide_menu();
        menu_tag.hide_menu();
        menu_auswertungen.hide_menu();
        menu_hilfsprogramme.hide_menu();
        // Overwrites the text that initComponents put into the header labels with the company
        // values from CBasis.
        firmenkopf.setText(CBasis.getFirmenkopf());
        firmenanschrift.setText(CBasis.getFirmenkopfAnschrift());

        // The warning appears whenever the entry date differs from the system date as CBasis holds
        // them. Because equals is called on erfassungsdatum, a null value there throws
        // NullPointerException.
        if (CBasis.erfassungsdatum.equals(CBasis.systemdatum)) {
            label_datumsabweichung.setVisible(false);
        } else {
            label_datumsabweichung.setVisible(true);
        }

        // The branches are tried in order and the first match wins. Traced: anwid -5 gives the
        // empty-data banner, -20000 gives the installation banner, and 7 with ZUGRIFF
        // "UPLOAD_LIVE" gives the upload banner, because UPLOAD is tested before LIVE. Both -10000
        // and 0 fail every range test and end in the empty text.
        if (CBasis.anwid < 0 && CBasis.anwid > -10000) {
            infolabel.setText("ACHTUNG: Sie befinden sich in einem Leerdatenstand");
        } else if (CBasis.anwid < -10000) {
            infolabel.setText("ACHTUNG: Sie befinden sich in einem Installations-Datenstand");
        } else if (CBasis.anwid > 0 && zugriff.contains("UPLOAD")) {
            infolabel.setText("ACHTUNG: Sie befinden sich in einem Upload-Datenstand");
        } else if (CBasis.anwid > 0 && zugriff.contains("LIVE")) {
            infolabel.setText("ACHTUNG: Sie befinden sich im Live-Betrieb der Filiale");
        } else {
            infolabel.setText("");
        }
            cmainpanel.setVisible(true);
        } else if (CBasis.isVictory()) {
            // Only vmainpanel gets its colours here; in this branch cmainpanel stays hidden and is
            // never themed.
            themes.Setze_Farben(vmainpanel);
            firmenkopf1.setText(CBasis.getFirmenkopf());
            firmenanschrift1.setText(CBasis.getFirmenkopfAnschrift());

            if (CBasis.erfassungsdatum.equals(CBasis.systemdatum)) {
                label_datumsabweichung1.setVisible(false);
            } else {
                label_datumsabweichung1.setVisible(true);
            }

            // Same ranges and order as the PrivalixNext banner above. The only difference is the
            // last branch, which also hides the label.
            if (CBasis.anwid < 0 && CBasis.anwid > -10000) {
                infolabel1.setText("ACHTUNG: Sie befinden sich in einem Leerdatenstand");
            } else if (CBasis.anwid < -10000) {
                infolabel1.setText("ACHTUNG: Sie befinden sich in einem Installations-Datenstand");
                
            } else if (CBasis.anwid > 0 && zugriff.contains("UPLOAD")) {
                infolabel1.setText("ACHTUNG: Sie befinden sich in einem Upload-Datenstand");
            } else if (CBasis.anwid > 0 && zugriff.contains("LIVE")) {
                infolabel1.setText("ACHTUNG: Sie befinden sich im Live-Betrieb der Filiale");
            } else {
                // Here the label is hidden as well as emptied, while the PrivalixNext label stays
                // visible with empty text.
                infolabel1.setVisible(false);
                infolabel1.setText("");
            }
        firmenlogo.setIcon(CBasis.getBonlogo_Kasse());
        vmainpanel.setVisible(true);
        }

        // 6 is Frame.MAXIMIZED_BOTH (MAXIMIZED_HORIZ 2 plus MAXIMIZED_VERT 4), so the frame opens
        // maximised. The sizes set in initComponents apply only once the user restores the window.
        this.setExtendedState(6);
        // ClientLogin runs after the card setup and before setDatum. It runs whichever product
        // branch was taken, and also when neither was.
        CBasis.ClientLogin();
        // setDatum writes into the date label of the active branch. It repeats the
        // isPrivalixNext/isVictory test itself rather than taking a parameter.
        setDatum();
        button_tabletmodus.setVisible(false);
    }

    /**
     * Static, so callers need no frame reference. An open KassenErfassung window is disposed
     * before the date dialog appears. Because the dialog is set modal before setVisible, the
     * setVisible call blocks until the user closes it.
     */
    public static void set_Erfassungsdatum() {

        if (KassenErfassung != null) {
            KassenErfassung.dispose();
        }

        Erfassungsdatum DatDialog = new Erfassungsdatum();
        DatDialog.setModal(true);
        DatDialog.setVisible(true);
    }

    /**
     * Always starts from a fresh TabletModus: an existing one is disposed and cleared first.
     * Bereich selects the follow-up step: LOGIN passes SATZNR to setPers_SatzNr, START_FRAGEBOGEN
     * parses Extradaten and passes it with SATZNR to Starte_Dialog, and any other value only shows
     * the window. A null Bereich throws NullPointerException at the switch, after the new window
     * is already visible.
     */
    public static void startTabletmodus(String Bereich, int SATZNR, String Extradaten) {

        if (TabletBildschirm != null) {
            TabletBildschirm.dispose();
            TabletBildschirm = null;
        }
        
        TabletBildschirm = new TabletModus();
        // The window is made visible before the switch, so the LOGIN and START_FRAGEBOGEN calls
        // run against a window that is already on screen.
        TabletBildschirm.setVisible(true);

        switch (Bereich) {
            case "LOGIN":
                TabletBildschirm.setPers_SatzNr(SATZNR);
                break;

            case "START_FRAGEBOGEN":
                // Integer.valueOf throws NumberFormatException for a null or non-numeric
                // Extradaten. For example, "12" passes 12, while "12a" aborts here with the tablet
                // window already open.
                TabletBildschirm.Starte_Dialog(Integer.valueOf(Extradaten), SATZNR);
                break;
            default:
                break;
        }

        // toFront runs after the switch, so the tablet window is raised only once its setup call
        // has returned.
        TabletBildschirm.toFront();
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        // Every component is created before any is configured, because the layouts below refer to
        // components across both cards. The static cmainpanel gets a new panel here on every
        // construction.
        jPanel1 = new javax.swing.JPanel();
        cmainpanel = new javax.swing.JPanel();
        jPanel3 = new javax.swing.JPanel();
        jPanel2 = new javax.swing.JPanel();
        menu_stamm = new pelbeNia.Steuerelemente.menus.csStammdatenMenue();
        logo_label = new javax.swing.JLabel();
        menu_tag = new pelbeNia.Steuerelemente.menus.csTagesMenue();
        menu_auswertungen = new pelbeNia.Steuerelemente.menus.csStatistikMenue();
        menu_hilfsprogramme = new pelbeNia.Steuerelemente.menus.csHilfsMenue();
        panel_oben = new javax.swing.JPanel();
        infolabel = new javax.swing.JLabel();
        panel_oben_header = new javax.swing.JPanel();
         csButton_Ende1 = new csButton_Ende();
         csButton_Ende1 .setToolTipText("Programm beenden");
        csCircleButton1 = new csCircleButton();
        csCircleButton1.setToolTipText("Filiale");
        firmenkopf = new javax.swing.JLabel();
        erfassungsdatum = new javax.swing.JLabel();
        label_datumsabweichung = new javax.swing.JLabel();
        firmenanschrift = new javax.swing.JLabel();
        button_tabletmodus = new csCircleButton();
        button_tabletmodus.setToolTipText("Tabletmodus");
        vmainpanel = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        jPanel6 = new javax.swing.JPanel();
        csVictory_Tagesmenu1 = new csVictory_Tagesmenu();
        csVictory_Stammdatenmenu1 = new csVictory_Stammdatenmenu();
        csVictory_Auswertungsmenu1 = new csVictory_Auswertungsmenu();
        csVictory_Dashboardmenu1 = new csVictory_Dashboardmenu();
        jPanel7 = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        firmenlogo = new javax.swing.JLabel();
        infolabel1 = new javax.swing.JLabel();
        jPanel9 = new javax.swing.JPanel();
        panel_oben1 = new javax.swing.JPanel();
        csButton_Ende2 = new csButton_Ende();
        csCircleButton2 = new csCircleButton();
        firmenkopf1 = new javax.swing.JLabel();
        erfassungsdatum1 = new javax.swing.JLabel();
        label_datumsabweichung1 = new javax.swing.JLabel();
        firmenanschrift1 = new javax.swing.JLabel();

        // With DISPOSE_ON_CLOSE the close box first runs formWindowClosing, then disposes the
        // frame, which in turn fires formWindowClosed. Exiting the program is left to that
        // handler.
        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle(CBasis.progname);
        // The preferred size wins over setSize: pack at the end sizes the frame to 1600x1097, and
        // the constructor then maximises it.
        setPreferredSize(new java.awt.Dimension(1600, 1097));
        setSize(new java.awt.Dimension(1600, 1080));
        // windowClosing fires only for the close box. The end buttons call dispose directly and go
        // straight to windowClosed, so they must call BackupCheck themselves.
        addWindowListener(new java.awt.event.WindowAdapter() {
            public void windowClosed(java.awt.event.WindowEvent evt) {
                formWindowClosed(evt);
            }
            public void windowClosing(java.awt.event.WindowEvent evt) {
                formWindowClosing(evt);
            }
        });
        // This CardLayout holds cmainpanel ("card2", PrivalixNext) and vmainpanel ("card3",
        // Victory). The card that appears is chosen by setVisible in the constructor, not by
        // show().
        jPanel1.setLayout(new java.awt.CardLayout());

        // When the pointer enters the bare card area, all four menus are hidden; each menu's own
        // handler hides only the other three.
        cmainpanel.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                cmainpanelMouseEntered(evt);
            }
        });
        cmainpanel.setLayout(new java.awt.BorderLayout(10, 10));

        jPanel3.setLayout(new java.awt.GridBagLayout());

        menu_stamm.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menu_stammMouseEntered(evt);
            }
        });

        logo_label.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        // The constructor removes this icon again before either branch sets its own.
        logo_label.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/victory.png"))); // NOI18N
        logo_label.setName("Farbschema"); // NOI18N

        menu_tag.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menu_tagMouseEntered(evt);
            }
        });

        menu_auswertungen.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menu_auswertungenMouseEntered(evt);
            }
        });

        menu_hilfsprogramme .addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseEntered(java.awt.event.MouseEvent evt) {
                menu_hilfsprogrammeMouseEntered(evt);
            }
        });

        // The logo spans the full width. The four menus sit in one row beneath it at their
        // preferred sizes, and the trailing 0-to-MAX gap absorbs spare width so the row stays
        // left-aligned.
        org.jdesktop.layout.GroupLayout jPanel2Layout = new org.jdesktop.layout.GroupLayout(jPanel2);
        jPanel2.setLayout(jPanel2Layout);
        jPanel2Layout.setHorizontalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(logo_label, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jPanel2Layout.createSequentialGroup()
                        .add(menu_stamm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(menu_tag, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(menu_auswertungen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                        .add(menu_hilfsprogramme, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                        .add(0, 0, Short.MAX_VALUE)))
                .addContainerGap())
        );
        jPanel2Layout.setVerticalGroup(
            jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel2Layout.createSequentialGroup()
                .addContainerGap()
                .add(logo_label)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel2Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(menu_stamm, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(menu_tag, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(menu_auswertungen, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(menu_hilfsprogramme, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
        );
        // Default GridBagConstraints have zero weights, so GridBagLayout centres jPanel2 inside
        // jPanel3 at its preferred size.
        jPanel3.add(jPanel2, new java.awt.GridBagConstraints());

        // cmainpanel uses BorderLayout(10, 10): the menu block takes CENTER, and the header panel
        // is added to PAGE_START, above it.
        cmainpanel.add(jPanel3, java.awt.BorderLayout.CENTER);

        panel_oben.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel_oben.setLayout(new java.awt.BorderLayout(10, 10));

        // Font style 1 is Font.BOLD. The constructor's banner chain replaces or clears this
        // 36-point text.
        infolabel.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        infolabel.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        infolabel.setText("Dies ist ein Hinweistext");
        panel_oben.add(infolabel, java.awt.BorderLayout.SOUTH);

        panel_oben_header.setName("Dunkel"); // NOI18N

         csButton_Ende1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                  csButton_Ende1MouseReleased(evt);
            }
        });

        csCircleButton1.setIconName("ICO_FILIALE");
        csCircleButton1.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csCircleButton1MouseReleased(evt);
            }
        });

        firmenkopf.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        firmenkopf.setText("Friseursalon Mustermann");

        erfassungsdatum.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        erfassungsdatum.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        erfassungsdatum.setText("Erfassungsdatum: Freitag, 23.06.2017");

        label_datumsabweichung.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        label_datumsabweichung.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        label_datumsabweichung.setText("ACHTUNG: Erfassungsdatum weicht vom Systemdatum ab!");

        firmenanschrift.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        firmenanschrift.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        firmenanschrift.setText("Musterweg 1, 12345 Musterstadt");

        button_tabletmodus.setIconName("ico_tablet");
        button_tabletmodus.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_tabletmodusMouseClicked(evt);
            }
        });

        org.jdesktop.layout.GroupLayout panel_oben_headerLayout = new org.jdesktop.layout.GroupLayout(panel_oben_header);
        panel_oben_header.setLayout(panel_oben_headerLayout);
        // Horizontal order: a 16 px margin, the branch button, the company name and address
        // stacked, a stretchable gap preferring 491 px, the entry date and mismatch warning
        // stacked, 18 px, the tablet button, 20 px, and the end button fixed at 72 px wide.
        panel_oben_headerLayout.setHorizontalGroup(
            panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panel_oben_headerLayout.createSequentialGroup()
                .add(16, 16, 16)
                .add(csCircleButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(firmenkopf, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 606, Short.MAX_VALUE)
                    .add(firmenanschrift, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 491, Short.MAX_VALUE)
                .add(panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(erfassungsdatum, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 550, Short.MAX_VALUE)
                    .add(label_datumsabweichung, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(18, 18, 18)
                .add(button_tabletmodus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .add(20, 20, 20)
                .add( csButton_Ende1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        // Vertically, the two text stacks are bottom-aligned and followed by 14 px. The three
        // buttons form a separate group that starts at the top, with free space below them.
        panel_oben_headerLayout.setVerticalGroup(
            panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_oben_headerLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, panel_oben_headerLayout.createSequentialGroup()
                        .add(panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(panel_oben_headerLayout.createSequentialGroup()
                                .add(0, 0, Short.MAX_VALUE)
                                .add(firmenkopf)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(firmenanschrift))
                            .add(panel_oben_headerLayout.createSequentialGroup()
                                .add(erfassungsdatum, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(label_datumsabweichung)))
                        .add(14, 14, 14))
                    .add(panel_oben_headerLayout.createSequentialGroup()
                        .add(panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(csCircleButton1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(panel_oben_headerLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING, button_tabletmodus, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                                .add(org.jdesktop.layout.GroupLayout.TRAILING,  csButton_Ende1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        panel_oben.add(panel_oben_header, java.awt.BorderLayout.CENTER);

        cmainpanel.add(panel_oben, java.awt.BorderLayout.PAGE_START);

        jPanel1.add(cmainpanel, "card2");

        vmainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        vmainpanel.setLayout(new java.awt.BorderLayout(10, 10));

        // The border colour is read from themes.panel_background once, right here. Reassigning
        // that field later does not recolour these borders.
        jPanel5.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel5.setLayout(new java.awt.GridBagLayout());

        jPanel6.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        jPanel7.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        jLabel1.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/vlogo_klein2.png"))); // NOI18N
        jLabel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        firmenlogo.setIcon(new javax.swing.ImageIcon(getClass().getResource("/Pictures/firmenlogo_kasse.png"))); // NOI18N
        firmenlogo.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));

        org.jdesktop.layout.GroupLayout jPanel7Layout = new org.jdesktop.layout.GroupLayout(jPanel7);
        jPanel7.setLayout(jPanel7Layout);
        // firmenlogo is fixed at 563 px wide, and jLabel1 stretches to fill the remaining width to
        // its right.
        jPanel7Layout.setHorizontalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(firmenlogo, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 563, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                .addContainerGap())
        );
        jPanel7Layout.setVerticalGroup(
            jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel7Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel7Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(jLabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(firmenlogo, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );

        infolabel1.setFont(new java.awt.Font("sansserif", 1, 36)); // NOI18N
        infolabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        infolabel1.setText("Dies ist ein Hinweistext");

        org.jdesktop.layout.GroupLayout jPanel6Layout = new org.jdesktop.layout.GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(csVictory_Dashboardmenu1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(jPanel6Layout.createSequentialGroup()
                        .add(0, 0, Short.MAX_VALUE)
                        .add(jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, csVictory_Auswertungsmenu1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(csVictory_Stammdatenmenu1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add(org.jdesktop.layout.GroupLayout.TRAILING, csVictory_Tagesmenu1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                            .add(jPanel7, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)))
                    .add(infolabel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        // Top to bottom: infolabel1, the logo row in jPanel7, then the Tages, Stammdaten,
        // Auswertungs and Dashboard menus, each at its preferred height with related gaps. Any
        // spare height collects at the bottom.
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .addContainerGap()
                .add(infolabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jPanel7, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(csVictory_Tagesmenu1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(csVictory_Stammdatenmenu1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(csVictory_Auswertungsmenu1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(csVictory_Dashboardmenu1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        // gridx and gridy 0, with NORTHWEST anchoring and 7 px insets, pin jPanel6 to the top-left
        // of jPanel5 at its preferred size instead of letting GridBagLayout centre it.
        java.awt.GridBagConstraints gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.insets = new java.awt.Insets(7, 7, 7, 7);
        jPanel5.add(jPanel6, gridBagConstraints);

        vmainpanel.add(jPanel5, java.awt.BorderLayout.CENTER);

        jPanel9.setName("Dunkel"); // NOI18N
        jPanel9.setLayout(new java.awt.BorderLayout());

        panel_oben1.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        panel_oben1.setName("Dunkel"); // NOI18N

        csButton_Ende2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csButton_Ende2MouseReleased(evt);
            }
        });

        csCircleButton2.setIconName("ICO_FILIALE");
        csCircleButton2.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                csCircleButton2MouseReleased(evt);
            }
        });

        firmenkopf1.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        firmenkopf1.setText("Friseursalon Mustermann");

        erfassungsdatum1.setFont(new java.awt.Font("sansserif", 1, 24)); // NOI18N
        erfassungsdatum1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        erfassungsdatum1.setText("Erfassungsdatum: Freitag, 23.06.2017");

        label_datumsabweichung1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        label_datumsabweichung1.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        label_datumsabweichung1.setText("ACHTUNG: Erfassungsdatum weicht vom Systemdatum ab!");

        firmenanschrift1.setFont(new java.awt.Font("sansserif", 1, 12)); // NOI18N
        firmenanschrift1.setHorizontalAlignment(javax.swing.SwingConstants.LEFT);
        firmenanschrift1.setText("Musterweg 1, 12345 Musterstadt");

        org.jdesktop.layout.GroupLayout panel_oben1Layout = new org.jdesktop.layout.GroupLayout(panel_oben1);
        panel_oben1.setLayout(panel_oben1Layout);
        // Same scheme as the cmainpanel header, but without a tablet button: the address is fixed
        // at 447 px and the name at 606 px, then a stretchable gap preferring 584 px, the date
        // block, 18 px, and the end button at 72 px.
        panel_oben1Layout.setHorizontalGroup(
            panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(org.jdesktop.layout.GroupLayout.TRAILING, panel_oben1Layout.createSequentialGroup()
                .add(16, 16, 16)
                .add(csCircleButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(firmenanschrift1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 447, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                    .add(firmenkopf1, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 606, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED, 584, Short.MAX_VALUE)
                .add(panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING, false)
                    .add(erfassungsdatum1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 537, Short.MAX_VALUE)
                    .add(label_datumsabweichung1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .add(18, 18, 18)
                .add(csButton_Ende2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 72, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        panel_oben1Layout.setVerticalGroup(
            panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(panel_oben1Layout.createSequentialGroup()
                .addContainerGap()
                .add(panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                    .add(org.jdesktop.layout.GroupLayout.TRAILING, panel_oben1Layout.createSequentialGroup()
                        .add(panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.TRAILING)
                            .add(panel_oben1Layout.createSequentialGroup()
                                .add(0, 0, Short.MAX_VALUE)
                                .add(firmenkopf1)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(firmenanschrift1))
                            .add(panel_oben1Layout.createSequentialGroup()
                                .add(erfassungsdatum1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(label_datumsabweichung1)))
                        .add(14, 14, 14))
                    .add(panel_oben1Layout.createSequentialGroup()
                        .add(panel_oben1Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                            .add(csCircleButton2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE)
                            .add( csButton_Ende2, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE))
                        .addContainerGap(org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))))
        );
        jPanel9.add(panel_oben1, java.awt.BorderLayout.CENTER);

        vmainpanel.add(jPanel9, java.awt.BorderLayout.NORTH);

        jPanel1.add(vmainpanel, "card3");

        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(jPanel1, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
        );
        // pack lays out the whole component tree and sizes the frame before the constructor
        // continues with theming and texts.
        pack();
    }//GEN-END:initComponents

    /**
     * Entering the card background hides every menu, so a menu left open is closed once the
     * pointer moves off the menu row.
     */
    private void cmainpanelMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_cmainpanelMouseEntered

        menu_stamm.hide_menu();
        menu_tag.hide_menu();
        menu_hilfsprogramme.hide_menu();
        menu_auswertungen.hide_menu();
    }//GEN-LAST:event_cmainpanelMouseEntered

    
    /**
     * Zeige das Erfassungsdatum
     * 
     */
    public static void setDatum() {
        // Both labels are static and assigned only in initComponents, so a Startbildschirm must
        // exist before this runs. The text is the prefix, the weekday from DateUtil, a comma and
        // then the raw date value. If neither product flag is set, neither label is written.
        if (CBasis.isPrivalixNext()) {
            erfassungsdatum.setText("Erfassungsdatum: " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", " + CBasis.erfassungsdatum);
        } else if (CBasis.isVictory()) {
            erfassungsdatum1.setText("Erfassungsdatum: " + DateUtil.getWochentag(CBasis.erfassungsdatum) + ", " + CBasis.erfassungsdatum);
        }
    }
    
    /**
     * Disposes any previous Inventur window before a new one takes its place, so this field never
     * holds two open instances at once.
     */
    public static void starte_Inventur() {
        if (Inventur != null) {
            Inventur.dispose();
        }

        Inventur = new Inventurbearbeitung();
        // The isTablet value from the device configuration decides whether the window gets a title
        // bar and border.
        boolean und = CConfig.getGeraeteConfigBoolean("isTablet");
        // setUndecorated throws IllegalComponentStateException while a window is displayable.
        // Disposing the new window first makes it non-displayable, in case its constructor packed
        // or showed it.
        Inventur.dispose();
        Inventur.setUndecorated(und);
        // 6 is MAXIMIZED_BOTH, the same state the constructor gives this frame.
        Inventur.setExtendedState(6);
        Inventur.setVisible(true);
    }

    /**
     * Each menu's handler hides the other three and leaves the entered menu unchanged, so moving
     * from menu to menu swaps which one is open.
     */
    private void menu_tagMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menu_tagMouseEntered
        menu_stamm.hide_menu();
        menu_auswertungen.hide_menu();
        menu_hilfsprogramme.hide_menu();
    }//GEN-LAST:event_menu_tagMouseEntered

    private void menu_stammMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menu_stammMouseEntered
        menu_tag.hide_menu();
        menu_auswertungen.hide_menu();
        menu_hilfsprogramme.hide_menu();
    }//GEN-LAST:event_menu_stammMouseEntered

    private void menu_auswertungenMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menu_auswertungenMouseEntered
        menu_stamm.hide_menu();
        menu_tag.hide_menu();
        menu_hilfsprogramme.hide_menu();
    }//GEN-LAST:event_menu_auswertungenMouseEntered

    private void menu_hilfsprogrammeMouseEntered(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_menu_hilfsprogrammeMouseEntered
        menu_tag.hide_menu();
        menu_auswertungen.hide_menu();
        menu_stamm.hide_menu();
    }//GEN-LAST:event_menu_hilfsprogrammeMouseEntered

    /**
     * Launches a new process from the command path in CConfig, waits one second, then ends this
     * JVM with status 0. The exit runs even when start throws IOException, so a failed launch
     * still closes the program after logging. An interrupt during the wait is logged and does not
     * prevent the exit.
     */
    public static void Restart_Privalix() {

        try {
            ProcessBuilder p = new ProcessBuilder();
            Privalix.LOGGER.info(CBasis.progname + " wird gestartet...");
            p.command(CConfig.getPrivalixCMDPfad());
            p.start();

            try {
                Thread.sleep(1000);
            } catch (InterruptedException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }

        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // No window is disposed on this path, so formWindowClosed never runs here, and its logout
        // and connection close are not performed before the exit.
        System.exit(0);
    }

    /**
     * Runs after every dispose of this frame, whether from the close box or from either end
     * button. It closes the listed child windows and clears their fields. When Privalix.isRestart
     * is true, logout, connection close and exit are all skipped, so the JVM keeps running.
     */
    private void formWindowClosed(java.awt.event.WindowEvent evt) {//GEN-FIRST:event_formWindowClosed

        // Five child windows are disposed and set to null here. The other static window fields,
        // such as Inventur and TabletBildschirm, keep their references.
        if (KassenErfassung != null) {
            KassenErfassung.dispose();
            KassenErfassung = null;
        }

        if (ArtikelVerwaltung != null) {
            ArtikelVerwaltung.dispose();
            ArtikelVerwaltung = null;
        }

        if (Faktura != null) {
            Faktura.dispose();
            Faktura = null;
        }

        if (Kundenselektion != null) {
            Kundenselektion.dispose();
            Kundenselektion = null;
        }

        if (Mitarbeiterverwaltung != null) {
            Mitarbeiterverwaltung.dispose();
            Mitarbeiterverwaltung = null;
        }
        
        //DB Verbindung schliessen, nur, wenn kein Neustart ansteht
        if (!Privalix.isRestart) {
            // ClientLogout is called while the MySQL connections are still open; closeConnections
            // follows, and exit with status 0 comes last.
            CBasis.ClientLogout();
            MySQLConnection.closeConnections();
            System.exit(0);
        }
    }//GEN-LAST:event_formWindowClosed

    /**
     * Opens a fresh TabletModus with no Bereich handling, unlike startTabletmodus, and replaces
     * whatever TabletBildschirm held before.
     */
    private void button_tabletmodusMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_tabletmodusMouseClicked
        TabletBildschirm = new TabletModus();
        TabletBildschirm.setVisible(true);

    }//GEN-LAST:event_button_tabletmodusMouseClicked

    /**
     * The order matters. The backup prompt runs while the frame is still open, isRestart is forced
     * to false so formWindowClosed takes the logout-and-exit path, and dispose then triggers that
     * handler.
     */
    private void  csButton_Ende1MouseReleased(java.awt.event.MouseEvent evt) {

        BackupCheck();
        Privalix.isRestart = false;
        dispose();
    }

    /**
     * Same sequence as the PrivalixNext end button, for the Victory header.
     */
    private void  csButton_Ende2MouseReleased(java.awt.event.MouseEvent evt) {

        BackupCheck();
        Privalix.isRestart = false;
        dispose();
    }

    /**
     * Both branch buttons share homeButtonMouseEvent, so the modifier keys of the release event
     * decide which action runs.
     */
    private void csCircleButton1MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton1MouseReleased
        homeButtonMouseEvent(evt);
    }//GEN-LAST:event_csCircleButton1MouseReleased

    private void csCircleButton2MouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_csCircleButton2MouseReleased
        homeButtonMouseEvent(evt);
    }//GEN-LAST:event_csCircleButton2MouseReleased

    private void formWindowClosing(java.awt.event.WindowEvent evt)//GEN-FIRST:event_formWindowClosing
    {//GEN-HEADEREND:event_formWindowClosing

        // This runs on the close box, before DISPOSE_ON_CLOSE disposes the frame. Unlike the end
        // buttons it leaves Privalix.isRestart unchanged, so whether formWindowClosed exits
        // depends on the flag's current value.
        BackupCheck();
    }//GEN-LAST:event_formWindowClosing

    /**
     * Offers a backup in two cases. The first is when the day count from checkDatensicherung
     * reaches the device interval and Datensicherung_Abfrage is on. For example, with an interval
     * of 3, diff 2 asks nothing and diff 3 asks. The second is when the count is -90000, and that
     * case does not consult Datensicherung_Abfrage.
     */
    private void BackupCheck()
    {

        long diff = CBasis.checkDatensicherung();
        int intervall = CConfig.getGeraeteConfigInteger("Datensicherung_Intervall");

        Object[] options =
        {
            "Ja", "Nein"
        };

        // A zero interval is raised to 1, so with that setting the prompt appears as soon as diff
        // is at least one day.
        if (intervall == 0) {
            intervall = 1;
        }

        if (diff >= intervall && CConfig.getGeraeteConfigBoolean("Datensicherung_Abfrage")) {
            // With DEFAULT_OPTION and a custom options array, the result is the index of the
            // chosen button. 0 means Ja and equals OK_OPTION, 1 means Nein, and -1 means the
            // dialog was closed. Nein is preselected, so pressing Enter declines.
            int option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Sie haben seit " + diff + " Tagen keine Datensicherung gemacht. \nMöchten Sie eine Datensicherung durchführen?", "Datensicherung", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            if (option == JOptionPane.OK_OPTION) {
                // selectBackup is called on the new dialog before it is shown; this sequence is
                // repeated unchanged in the -90000 branch.
                csDatensicherung ds = new csDatensicherung(null, true);
                ds.selectBackup();
                ds.setVisible(true);
            }
        } else if (diff == -90000) {
            int option = JOptionPane.showOptionDialog(CBasis.getActiveWindow(), "Sie haben noch nie eine Datensicherung gemacht. \nMöchten Sie eine Datensicherung durchführen?", "Datensicherung", JOptionPane.DEFAULT_OPTION, JOptionPane.QUESTION_MESSAGE, null, options, options[1]);
            if (option == JOptionPane.OK_OPTION) {
                csDatensicherung ds = new csDatensicherung(null, true);
                ds.selectBackup();
                ds.setVisible(true);
            }
        }
    }

    private void homeButtonMouseEvent(java.awt.event.MouseEvent evt) {

        // With Ctrl+Shift, the internal admin dialog opens only when CBasis.isInternOptionen is
        // set. Otherwise this modifier combination does nothing at all.
        if (evt.isControlDown() && evt.isShiftDown()) {   // STRG + SHIFT

            if (CBasis.isInternOptionen) {
                new csInternAdminDialog(null, true);
            }

        } else {

            if (CBasis.isInternOptionen) {

                // With isInternOptionen set, a null ZUGRIFF does nothing. A value other than LOKAL
                // offers a switch back to local data, and LOKAL opens csFilialauswahlDialog.
                if (CConfig.getConfig("ZUGRIFF") != null) {
                    if (!CConfig.getConfig("ZUGRIFF").equals("LOKAL")) {

                        if (JOptionPane.showConfirmDialog(this, "Möchten Sie jetzt wieder zu den lokalen Daten wechseln?", "Wechsel zu lokalen Daten?", JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE) == JOptionPane.YES_OPTION) {

                            try {
                                // ZUGRIFF is set and ANWID and GESCH are removed before
                                // storeConfig writes the file. The program then exits so that the
                                // next start reads the changed configuration. If storeConfig
                                // throws, the error is logged, no message appears and the program
                                // keeps running.
                                CConfig.setConfig("ZUGRIFF", "LOKAL");
                                CConfig.removeConfig("ANWID");
                                CConfig.removeConfig("GESCH");

                                CConfig.storeConfig();
                                JOptionPane.showMessageDialog(this, "Der Datenstand wurde gewechselt!\nDas Programm wird jetzt beendet.\nStarten Sie das Programm bitte neu.", "Datenstand gewechselt", JOptionPane.INFORMATION_MESSAGE);
                                System.exit(0);
                            } catch (java.io.IOException ex) {
                                Privalix.LOGGER.log(Level.SEVERE, null, ex);
                            }
                        }
                    } else if (CConfig.getConfig("ZUGRIFF").equals("LOKAL")) {
                        csFilialauswahlDialog csfd = new csFilialauswahlDialog(null, true);
                        csfd.setVisible(true);
                    }
                }
            } else if ("LOKAL".equals(CConfig.getConfig("ZUGRIFF"))) {
                csFilialauswahlDialog csfd = new csFilialauswahlDialog(null, true);
                csfd.setVisible(true);
            } else {
                JOptionPane.showMessageDialog(this, "Es sind keine weiteren Filialen verfügbar!", "Filialwechsel nicht möglich!", JOptionPane.INFORMATION_MESSAGE);
            }
        }
    }
}
