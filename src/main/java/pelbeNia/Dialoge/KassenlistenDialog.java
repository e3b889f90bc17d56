/*
 * Shows a dialog that lists one of four kinds of entries (Gutschein, Guthaben, Card or Kredit) in
 * an upper table, with their history in a lower table and a receipt preview beside them, and
 * prints reports for the chosen kind. The String field modus picks the kind. setDisplayList, the
 * four side buttons and the hide checkbox all end in initListe, which refills both tables for that
 * kind. Each print method builds a parameter map from shared company and program values plus
 * values for the kind, fills a JasperReports file from CConfig.ReportPfad over the MySQLConnection
 * connection, and passes the result to PrintUtil.Drucken. The print buttons run these methods
 * through AsyncDialogUtil, which the constructor prepares. The list button first asks for a layout
 * option through MultiOptionDialog and for dates through KalenderDialog.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import com.cs.shared.AsyncDialogUtil;
import com.cs.shared.DateUtil;

import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csBelegPositionen;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;

import java.awt.BorderLayout;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Frame;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.sql.Connection;
import java.sql.Date;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.logging.Level;

import javax.swing.BoxLayout;
import javax.swing.GroupLayout;
import javax.swing.JCheckBox;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.LayoutStyle;
import javax.swing.SwingConstants;
import javax.swing.border.EmptyBorder;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

public class KassenlistenDialog extends JDialog {

    /**
     * Current list kind, meant to hold one of the four MOD_ constants below. The switches on modus
     * cover only those four values, so any other value loads no tables, chooses no report file and
     * leaves the dialog texts empty.
     */
    public String modus;
    /**
     * The same four strings pick the highlighted button, the table loaders, the report files and
     * the texts of the print option dialog.
     */
    public static final String MOD_GUTSCHEIN = "GUTSCHEIN";
    public static final String MOD_GUTHABEN = "GUTHABEN";
    public static final String MOD_CARD = "CARD";
    public static final String MOD_KREDIT = "KREDIT";
    /**
     * Passed to every list loader in initListe. It starts true to match check_ausblenden, which
     * initComponents creates selected, and check_ausblendenActionPerformed keeps the two in step
     * afterwards.
     */
    public boolean ausblenden = true;
    private csCircleButton button_ende;
    private csCircleButton button_hilfe;
    private csCircleButton button_liste_drucken;
    private csCircleButton button_verlauf_drucken;
    private JCheckBox check_ausblenden;
    private csBelegPositionen belegVorschau;
    private JLabel jLabel1;
    private JLabel jLabel2;
    private JLabel jLabel4;
    private JLabel jLabel5;
    private JPanel panel_inhalt;
    private JPanel jPanel4;
    private JPanel mainpanel;
    private JPanel panel_center;
    private JPanel panel_header;
    /**
     * Notice panel placed above the receipt preview. The constructor hides it and hands it to
     * tab_verlauf through setKonverthinweis.
     */
    public JPanel panel_konvert;
    /**
     * Upper table with the entries of the current kind. VerlaufDrucken reads its number, customer
     * and value getters for the report parameters.
     */
    private csErfassungenTable tab_liste;
    /**
     * Lower history table. initListe resets it first and then links it to tab_liste for the
     * current kind.
     */
    private csErfassungenTable tab_verlauf;
    private JPanel vorschaupanel;
    private JPanel panel_tab_links;
    private JPanel panel_buttons;
    private JLabel lblTitel;
    private csHoverButton btn_gutschein;
    private csHoverButton btn_guthaben;
    private csHoverButton btn_card;
    private csHoverButton btn_kredit;

    public KassenlistenDialog(Frame parent, boolean modal, String mod) {
        super(parent, modal);
        
        // pack() at the end of initComponents sizes the dialog from its preferred size, so this
        // must be set before initComponents runs to give 1300×900.
        setPreferredSize(new Dimension(1300, 900));
        // Creates every component. All the steps below use its fields, so it must run first.
        initComponents();
        // Theme colours are applied to mainpanel after the whole component tree exists, so they
        // reach everything built in initComponents.
        themes.Setze_Farben(mainpanel);
        lblTitel.setIcon(themes.GetThemeColoredIcon("ICO_GUTSCHEINLISTE"));

        // Centres the dialog now that pack() has fixed its size. The call inside initComponents
        // runs before any size is known.
        setLocationRelativeTo(getParent());

        // Sets modus, highlights the matching button and loads both tables. mod must not be null,
        // because a switch on a null String throws NullPointerException.
        setDisplayList(mod);

        // tab_verlauf gets the notice panel and the preview only after setDisplayList has loaded
        // it for the first time.
        tab_verlauf.setKonverthinweis(panel_konvert);
        tab_verlauf.setPosVorschau(belegVorschau);
        panel_konvert.setVisible(false);

        // Prepares this dialog for AsyncDialogUtil.startAsync, which the two print handlers call
        // later.
        AsyncDialogUtil.initAsync(this);
        // The help button is created and laid out but disabled, and it has no listener.
        button_hilfe.setEnabled(false);
        // Each of these two buttons is shown only when its device flag is false; for example,
        // getGeraeteConfigBoolean("Card") returning true hides btn_card. btn_gutschein and
        // btn_kredit have no such check.
        btn_card.setVisible(!CConfig.getGeraeteConfigBoolean("Card"));
        btn_guthaben.setVisible(!CConfig.getGeraeteConfigBoolean("Guthaben"));

    }

    /**
     * Public entry point for choosing the kind from outside. It stores mod, highlights only the
     * matching button and reloads through initListe.
     */
    public void setDisplayList(String mod) {
        this.modus = mod;
        switch (mod) {
            // A mod that matches no case highlights nothing, and initListe then loads nothing
            // either.
            case MOD_GUTSCHEIN -> btn_gutschein.setHighlighted(true);
            case MOD_GUTHABEN -> btn_guthaben.setHighlighted(true);
            case MOD_CARD -> btn_card.setHighlighted(true);
            case MOD_KREDIT -> btn_kredit.setHighlighted(true);
        }
        initListe();

    }

    /**
     * Reloads both tables for modus using the current ausblenden value. Each branch runs in the
     * same order: it resets the history table, links it to tab_liste, then fills tab_liste and
     * renames the checkbox.
     */
    public void initListe() {
        switch (this.modus) {
            case MOD_GUTSCHEIN -> {
                // The history is reset with -1 before the list is filled, so the list is linked to
                // an already reset history table.
                tab_verlauf.initGutscheinverlauf(-1);
                tab_liste.setGutscheinverlauf(tab_verlauf);
                tab_liste.initGutscheinliste(this.ausblenden);
                // The checkbox text is set here for each kind. The text given in initComponents is
                // only a starting value.
                check_ausblenden.setText("Verrechnete Gutscheine ausblenden");

            }
            case MOD_GUTHABEN -> {
                tab_verlauf.initGuthabenverlauf(-1);
                tab_liste.setGuthabenverlauf(tab_verlauf);
                tab_liste.initGuthabenliste(this.ausblenden);
                check_ausblenden.setText("Verrechnete Guthaben ausblenden");

            }
            case MOD_CARD -> {
                tab_verlauf.initCardverlauf("");
                tab_liste.setCardverlauf(tab_verlauf);
                tab_liste.initCardListe(this.ausblenden);
                check_ausblenden.setText("Verrechnete Karten ausblenden");

            }
            case MOD_KREDIT -> {
                tab_verlauf.initKreditverlauf(-1);
                tab_liste.setKreditverlauf(tab_verlauf);
                tab_liste.initKreditliste(this.ausblenden);
                // Kredit uses a different wording from the other three kinds, but passes the same
                // ausblenden flag.
                check_ausblenden.setText("Ausgeglichene Kredite ausblenden");

            }

        }
    }

    /**
     * Prints the history of the entry that tab_liste currently reports through its getters,
     * choosing the report file and key parameters from modus. It is called by name through
     * AsyncDialogUtil from button_verlauf_druckenMouseReleased with no arguments.
     */
    public void VerlaufDrucken() {
        try {
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            // Stays empty if modus matches no case, so fillReport then receives just
            // CConfig.ReportPfad as the report path.
            String jasper = "";
            switch (modus) {
                case MOD_GUTSCHEIN -> {
                    jasper = "Gutscheinverlauf.jasper";
                    //Parameter p_gutscheinnr
                    parameters.put("p_gutscheinnr", tab_liste.getGutscheinNr());
                    
                }
                // Guthaben and Kredit pass the same two keys, the customer name and
                // tab_liste.getWertfeld(0). Only the report file differs between them.
                case MOD_GUTHABEN -> {
                    jasper = "Guthabenverlauf.jasper";
                    //Parameter p_kunde
                    parameters.put("p_kunde", tab_liste.getKundenname());  // p_kunde
                    //Parameter p_kdnr
                    parameters.put("p_kdnr", tab_liste.getWertfeld(0));  // p_kdnr
                    
                }
                // Card is keyed by tab_liste.getCardNr(), while Gutschein uses getGutscheinNr().
                case MOD_CARD -> {
                    jasper = "Cardverlauf.jasper";
                    //Parameter p_cardnr
                    parameters.put("p_cardnr", tab_liste.getCardNr());
                    
                }
                case MOD_KREDIT -> {
                    jasper = "Kreditverlauf.jasper";
                    //Parameter p_kunde
                    parameters.put("p_kunde", tab_liste.getKundenname());  // p_kunde
                    //Parameter p_kdnr
                    parameters.put("p_kdnr", tab_liste.getWertfeld(0));  // p_kdnr
                    
                }

            }
            //Parameter p_progname
            parameters.put("p_progname", CBasis.progname);
            //Parameter p_progversion
            parameters.put("p_progversion", "2025.06");
            //Parameter p_firmenkopf
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            //Parameter p_anwid
            parameters.put("p_anwid", CBasis.anwid);
            //Parameter p_gesch
            parameters.put("p_gesch", CBasis.gesch);
            //Parameter Ende

            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + jasper, parameters, con);
            // After the mode keys, the five shared parameters p_progname, p_progversion,
            // p_firmenkopf, p_anwid and p_gesch are added for every kind, and the filled report is
            // passed on with this dialog as the last argument.
            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            // Report and I/O errors are only logged, so the method returns normally and its caller
            // sees no exception.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    /**
     * Prints a list for a date range. rest becomes p_nur_restwert, and von and bis become p_von
     * and p_bis. AsyncDialogUtil looks up this overload by the name "listeDrucken" and the types
     * Boolean, Date, Date, String given in button_liste_druckenMouseReleased, so a change to this
     * signature must be made there too.
     */
    public void listeDrucken(Boolean rest, Date von, Date bis, String jasperName) {
        try {
            // jasperName is appended directly to CConfig.ReportPfad, so the caller passes only the
            // file name.
            String report = CConfig.ReportPfad + jasperName;
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            //p_progname
            parameters.put("p_progname", CBasis.progname);
            //p_progversion
            parameters.put("p_progversion", "2025.06");
            //p_firmenkopf
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            //p_anwid
            parameters.put("p_anwid", CBasis.anwid);
            //p_gesch
            parameters.put("p_gesch", CBasis.gesch);
            //p_nur_restwert
            parameters.put("p_nur_restwert", rest);
            //p_von
            parameters.put("p_von", von);
            //p_bis
            parameters.put("p_bis", bis);
            
             // Guthaben and Kredit share GuthabenKreditliste_neu.jasper, so these two keys tell
             // the report which entry types to use. For example, a Kredit list gets KREDIT+ and
             // KREDIT-. Gutschein and Card lists use their own files and get neither key.
             switch (this.modus) {
                 case MOD_GUTHABEN -> {
                     //p_art_positiv
                     parameters.put("p_art_positiv", "GUTHABEN+");
                     //p_art_negativ
                     parameters.put("p_art_negativ", "GUTHABEN-");
                 }
                 case MOD_KREDIT -> {
                     //p_art_positiv
                     parameters.put("p_art_positiv", "KREDIT+");
                     //p_art_negativ
                     parameters.put("p_art_negativ", "KREDIT-");
                 }
     
            
               }

            // The map at this point holds the five shared values, the rest flag, the range and,
            // for Guthaben or Kredit only, the two type keys.
            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            // As in VerlaufDrucken, a failure is only logged and the method returns.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }
    /**
     * Prints the list for a single key date. It is chosen by name with the parameter types String,
     * String when option 1 is picked in the list dialog. Unlike the range overload, it always sets
     * p_nur_restwert to true and does not look at modus.
     */
    public void listeDrucken(String stichtag, String jasperName) {
        try {
            // The file name comes from the caller, which picks one _stichtag report per kind.
            String report = CConfig.ReportPfad + jasperName;
            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            //p_progname
            parameters.put("p_progname", CBasis.progname);
            //p_progversion
            parameters.put("p_progversion", "2025.06");
            //p_firmenkopf
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            //p_anwid
            parameters.put("p_anwid", CBasis.anwid);
            //p_gesch
            parameters.put("p_gesch", CBasis.gesch);
            //p_nur_restwert
            parameters.put("p_nur_restwert", true);
            //p_stichtag
            parameters.put("p_stichtag",
                    DateUtil.String2sqlDate(stichtag));
            // The same date goes in twice: converted by DateUtil.String2sqlDate as p_stichtag, and
            // as the unchanged text as p_datum.
            parameters.put("p_datum", stichtag);

            JasperPrint jasperPrint = JasperFillManager.fillReport(report, parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            // Errors, including any that the date conversion reports as JRException or
            // IOException, are only logged.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Prints Guthabenliste.jasper with just the five shared parameters. It uses no date range,
     * rest flag or modus.
     */
    public void guthabenlisteDrucken() {
        try {

            Map<String, Object> parameters = new HashMap<String, Object>();
            Connection con = MySQLConnection.getInstance();
            //p_progname
            parameters.put("p_progname", CBasis.progname);
            //p_progversion
            parameters.put("p_progversion", "2025.06");
            //p_firmenkopf
            parameters.put("p_firmenkopf", CBasis.firmenkopf);
            //p_anwid
            parameters.put("p_anwid", CBasis.anwid);
            //p_gesch
            parameters.put("p_gesch", CBasis.gesch);

            // The report name is fixed here, unlike the two listeDrucken overloads, which take it
            // from their caller.
            JasperPrint jasperPrint = JasperFillManager.fillReport(CConfig.ReportPfad + "Guthabenliste.jasper", parameters, con);
            PrintUtil.Drucken(jasperPrint, false, false, this);

        } catch (JRException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        } catch (IOException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Builds the component tree. A header with the print, help and exit buttons sits at the top of
     * panel_inhalt, the mode buttons sit on the west side, and panel_center holds the two tables
     * with the preview to their east. The method ends with pack().
     */
    @SuppressWarnings("unchecked")
    private void initComponents() {

        mainpanel = new JPanel();
        panel_inhalt = new JPanel();
        panel_inhalt.setName("Dunkel"); // NOI18N
        panel_header = new JPanel();
        button_hilfe = new csCircleButton();
        button_hilfe.setToolTipText("Hilfe");
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        button_verlauf_drucken = new csCircleButton();
        button_verlauf_drucken.setToolTipText("Verlauf Drucken");
        jLabel1 = new JLabel();
        button_liste_drucken = new csCircleButton();
        button_liste_drucken.setToolTipText("Liste Drucken");
        jLabel2 = new JLabel();
        panel_center = new JPanel();
        panel_center.setPreferredSize(new Dimension(800, 800));
        panel_center.setName("Dunkel"); // NOI18N
        vorschaupanel = new JPanel();
        belegVorschau = new csBelegPositionen();
        panel_konvert = new JPanel();
        jPanel4 = new JPanel();
        jLabel4 = new JLabel();
        jLabel5 = new JLabel();
        panel_tab_links = new JPanel();
        panel_tab_links.setPreferredSize(new Dimension(450, 10));
        tab_verlauf = new csErfassungenTable();
        // BorderLayout gives its SOUTH child only its preferred height, so the history table stays
        // 300 px high while tab_liste takes the rest of panel_tab_links.
        tab_verlauf.setPreferredSize(new Dimension(450, 300));
        tab_liste = new csErfassungenTable();

        setLocationRelativeTo(getParent());
        panel_center.setLayout(new BorderLayout(5, 5));
        // The string constraints are BorderLayout.CENTER and EAST. The tables fill the remaining
        // width and vorschaupanel keeps its preferred width.
        panel_center.add(panel_tab_links, "Center");
        panel_center.add(vorschaupanel, "East");

        // Closing the window disposes the dialog, the same as button_ende.
        setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
        setTitle("Cardliste");
        setResizable(false);

        mainpanel.setLayout(new BorderLayout(0, 0));

        mainpanel.add(panel_inhalt);

        panel_inhalt.setBorder(new EmptyBorder(5, 5, 5, 5));
        BorderLayout bl_panel_inhalt = new BorderLayout();
        bl_panel_inhalt.setVgap(5);
        bl_panel_inhalt.setHgap(5);
        panel_inhalt.setLayout(bl_panel_inhalt);

        panel_header.setBorder(null);

        button_hilfe.setIconName("ico_info");
        button_ende.setIconName("ico_ende");
        // The exit and the two print buttons react on mouseReleased, while the four mode buttons
        // further down react on mouseClicked.
        button_ende.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_endeMouseReleased(evt);
            }
        });

        button_verlauf_drucken.setIconName("ico_drucken");
        button_verlauf_drucken.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_verlauf_druckenMouseReleased(evt);
            }
        });

        jLabel1.setFont(new Font("sansserif", 1, 14)); // NOI18N
        // HTML text lets the label wrap onto two lines, which is why its width is fixed at 67 in
        // the header layout.
        jLabel1.setText("<html>Verlauf<br>Drucken</html>");

        button_liste_drucken.setIconName("ico_drucken");
        button_liste_drucken.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseReleased(MouseEvent evt) {
                button_liste_druckenMouseReleased(evt);
            }
        });

        jLabel2.setFont(new Font("sansserif", 1, 14)); // NOI18N
        jLabel2.setText("<html>Liste<br>Drucken</html>");

        lblTitel = new JLabel("Listen");
        lblTitel.setHorizontalAlignment(SwingConstants.CENTER);
        lblTitel.setFont(new Font("SansSerif", Font.BOLD, 18));
        // Horizontal order is title, history print with its label, list print with its label, a
        // stretchable gap, then help and exit. The gap of preferred 307 and maximum
        // Short.MAX_VALUE takes up any extra width, so help and exit stay at the right edge.
        GroupLayout panel_headerLayout = new GroupLayout(panel_header);
        panel_headerLayout.setHorizontalGroup(
                panel_headerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_headerLayout.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(lblTitel, GroupLayout.PREFERRED_SIZE, 172,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(108)
                                .addComponent(button_verlauf_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel1, GroupLayout.PREFERRED_SIZE, 67, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(button_liste_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.UNRELATED)
                                .addComponent(jLabel2, GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED, 307, Short.MAX_VALUE)
                                .addComponent(button_hilfe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addGap(18)
                                .addComponent(button_ende, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE,
                                        GroupLayout.PREFERRED_SIZE)
                                .addContainerGap()));
        // All header items share one row in a parallel group that does not resize, so the row
        // height follows the tallest preferred size among the title, labels and buttons.
        panel_headerLayout.setVerticalGroup(
                panel_headerLayout.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(panel_headerLayout.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(panel_headerLayout
                                        .createParallelGroup(GroupLayout.Alignment.TRAILING, false)
                                        .addComponent(lblTitel, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .addComponent(jLabel1, GroupLayout.Alignment.LEADING,
                                                GroupLayout.PREFERRED_SIZE, 69, GroupLayout.PREFERRED_SIZE)
                                        .addGroup(GroupLayout.Alignment.LEADING, panel_headerLayout
                                                .createParallelGroup(GroupLayout.Alignment.LEADING, false)
                                                .addComponent(button_verlauf_drucken, GroupLayout.Alignment.TRAILING,
                                                        GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE)
                                                .addComponent(button_hilfe, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(button_ende, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                                .addComponent(button_liste_drucken, GroupLayout.DEFAULT_SIZE,
                                                        GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                        .addComponent(jLabel2, GroupLayout.Alignment.LEADING,
                                                GroupLayout.DEFAULT_SIZE, 72, Short.MAX_VALUE))
                                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)));
        panel_header.setLayout(panel_headerLayout);

        panel_inhalt.add(panel_header, BorderLayout.NORTH);

        vorschaupanel.setBorder(null);

        // PAGE_AXIS stacks the notice content vertically. jPanel4 is its only child.
        panel_konvert.setLayout(new BoxLayout(panel_konvert, BoxLayout.PAGE_AXIS));

        jLabel4.setFont(new Font("sansserif", 1, 18)); // NOI18N
        jLabel4.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel4.setText("Belegvorschau nicht möglich!");

        jLabel5.setFont(new Font("sansserif", 1, 18)); // NOI18N
        jLabel5.setHorizontalAlignment(SwingConstants.CENTER);
        jLabel5.setText("Daten aus Konvertierung");

        // The two bold lines are centred horizontally and pushed towards the bottom: a flexible
        // gap of at least 68 px sits above them and a fixed 73 px gap below.
        org.jdesktop.layout.GroupLayout jPanel4Layout = new org.jdesktop.layout.GroupLayout(jPanel4);
        jPanel4.setLayout(jPanel4Layout);
        jPanel4Layout.setHorizontalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(jPanel4Layout.createSequentialGroup()
                                .addContainerGap()
                                .add(jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(jLabel5, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE)
                                        .add(jLabel4, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 493, Short.MAX_VALUE))
                                .addContainerGap()));
        jPanel4Layout.setVerticalGroup(
                jPanel4Layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, jPanel4Layout.createSequentialGroup()
                                .addContainerGap(68, Short.MAX_VALUE)
                                .add(jLabel5)
                                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                                .add(jLabel4)
                                .add(73, 73, 73)));

        panel_konvert.add(jPanel4);

        org.jdesktop.layout.GroupLayout vorschaupanelLayout = new org.jdesktop.layout.GroupLayout(vorschaupanel);
        vorschaupanel.setLayout(vorschaupanelLayout);
        vorschaupanelLayout.setHorizontalGroup(
                vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(vorschaupanelLayout.createSequentialGroup()
                                .addContainerGap()
                                .add(vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                                        .add(panel_konvert, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                                        .add(belegVorschau, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                                .addContainerGap()));
        // panel_konvert gets a fixed height of 195 px above belegVorschau, which takes the
        // remaining height and may shrink to 0. Both share the full width of vorschaupanel.
        vorschaupanelLayout.setVerticalGroup(
                vorschaupanelLayout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(org.jdesktop.layout.GroupLayout.TRAILING, vorschaupanelLayout.createSequentialGroup().addContainerGap().add(panel_konvert, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 195, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE).addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED).add(belegVorschau, org.jdesktop.layout.GroupLayout.PREFERRED_SIZE, 0, Short.MAX_VALUE).addContainerGap()));

        panel_tab_links.setName("Dunkel"); // NOI18N
        panel_tab_links.setLayout(new BorderLayout(5, 5));
        // The history goes at the bottom. tab_liste, added without a constraint, lands in
        // BorderLayout's CENTER.
        panel_tab_links.add(tab_verlauf, BorderLayout.SOUTH);
        panel_tab_links.add(tab_liste);

        panel_inhalt.add(panel_center, BorderLayout.CENTER);

        // The content pane holds only mainpanel, stretched both ways up to Short.MAX_VALUE.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));
        layout.setVerticalGroup(
                layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
                        .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE));

        // The checkbox is created here and added into tab_liste itself with the SOUTH constraint.
        // It starts selected to match ausblenden = true, and initListe replaces its text for each
        // kind.
        check_ausblenden = new JCheckBox();
        tab_liste.add(check_ausblenden, BorderLayout.SOUTH);
        check_ausblenden.setFont(new Font("sansserif", 1, 14)); // NOI18N
        check_ausblenden.setSelected(true);
        check_ausblenden.setText("Verrechnete Karten ausblenden");
        check_ausblenden.addActionListener(new ActionListener() {
            @Override
            public void actionPerformed(ActionEvent evt) {
                check_ausblendenActionPerformed(evt);
            }
        });

        panel_buttons = new JPanel();
        // Only the width of 250 matters in the WEST slot of panel_inhalt, since BorderLayout
        // stretches that child to the full height.
        panel_buttons.setPreferredSize(new Dimension(250, 10));
        panel_inhalt.add(panel_buttons, BorderLayout.WEST);

        btn_gutschein = new csHoverButton();
        btn_gutschein.setButtonPanel(panel_buttons);
        btn_gutschein.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_gutschein_mouseClicked(e);
            }
        });
        btn_gutschein.setIconName("ICO_GUTSCHEINLISTE");
        btn_gutschein.setVisiblePanel(panel_buttons);
        btn_gutschein.setStyle(3);
        btn_gutschein.setBeschriftung("Gutscheine");

        btn_guthaben = new csHoverButton();
        btn_guthaben.setButtonPanel(panel_buttons);
        btn_guthaben.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_guthaben_mouseClicked(e);
            }
        });
        btn_guthaben.setStyle(3);
        btn_guthaben.setIconName("ICO_CARD");
        btn_guthaben.setBeschriftung("Guthaben");

        btn_card = new csHoverButton();
        btn_card.setButtonPanel(panel_buttons);
        btn_card.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_card_mouseClicked(e);
            }
        });
        btn_card.setStyle(3);
        btn_card.setIconName("ICO_CARD");
        btn_card.setBeschriftung("Cards");

        btn_kredit = new csHoverButton();
        btn_kredit.addMouseListener(new MouseAdapter() {
            @Override
            public void mouseClicked(MouseEvent e) {
                do_btn_kredit_mouseClicked(e);
            }
        });
        btn_kredit.setBeschriftung("Kredite");
        btn_kredit.setIconName("ICO_KREDITLISTE");
        btn_kredit.setButtonPanel(panel_buttons);
        btn_kredit.setStyle(3);
        // The four mode buttons are stacked from the top in the order Gutschein, Guthaben, Cards,
        // Kredite, with a flexible gap of at least 526 px below them.
        GroupLayout gl_panel_buttons = new GroupLayout(panel_buttons);
        gl_panel_buttons.setHorizontalGroup(
                gl_panel_buttons.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(GroupLayout.Alignment.TRAILING, gl_panel_buttons.createSequentialGroup()
                                .addContainerGap()
                                .addGroup(gl_panel_buttons.createParallelGroup(GroupLayout.Alignment.TRAILING)
                                        .addComponent(btn_kredit, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 229, Short.MAX_VALUE)
                                        .addComponent(btn_gutschein, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                                        .addComponent(btn_guthaben, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE)
                                        .addComponent(btn_card, GroupLayout.Alignment.LEADING, GroupLayout.DEFAULT_SIZE, 232, Short.MAX_VALUE))
                                .addGap(9)));
        gl_panel_buttons.setVerticalGroup(
                gl_panel_buttons.createParallelGroup(GroupLayout.Alignment.LEADING)
                        .addGroup(gl_panel_buttons.createSequentialGroup()
                                .addContainerGap()
                                .addComponent(btn_gutschein, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btn_guthaben, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btn_card, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addPreferredGap(LayoutStyle.ComponentPlacement.RELATED)
                                .addComponent(btn_kredit, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                                .addContainerGap(526, Short.MAX_VALUE)));
        panel_buttons.setLayout(gl_panel_buttons);

        // Sizes the dialog from its preferred size, so the size set in the constructor before this
        // method runs takes effect here.
        pack();
    }

    /**
     * Copies the checkbox state into ausblenden and reloads the current kind. For example,
     * unticking it in Kredit mode reruns initKreditliste(false).
     */
    private void check_ausblendenActionPerformed(ActionEvent evt) {
        if (check_ausblenden.isSelected()) {
            this.ausblenden = true;
        } else {
            this.ausblenden = false;
        }
        initListe();
    }

    /**
     * Ends the dialog without any save step. Both tables are only loaded for display.
     */
    private void button_endeMouseReleased(MouseEvent evt) {
        this.dispose();
    }

    /**
     * Runs the list print in three steps: a layout option, a date input, then an asynchronous call
     * to one of the two listeDrucken overloads. Each step can end the handler early without
     * printing.
     */
    private void button_liste_druckenMouseReleased(MouseEvent evt) {
        int opt = 0;
        String title = "";
        String opt1 = "";
        String opt2 = "";
        // A modus outside the four leaves the title and both option texts empty, so the option
        // dialog still opens but with blank choices.
        switch (modus) {
        case MOD_GUTSCHEIN -> {
            title = "Gutscheinliste";
            opt1 = "Gutscheine mit Verlauf";
            opt2 = "Nur Gutscheine mit Restwert";
        }
        case MOD_CARD -> {
            title = "Cardliste";
            opt1 = "Card mit Verlauf";
            opt2 = "Nur Card mit Restwert";
        }
        
        case MOD_GUTHABEN -> {
            title = "Guthabenliste";
            opt1 = "Guthaben mit Verlauf";
            opt2 = "Nur Guthaben mit Restwert";
        }
        case MOD_KREDIT -> {
            title = "Kreditliste";
            opt1 = "Kredit mit Verlauf";
            opt2 = "Nur Kredit mit Restwert";
        }
    }
        ArrayList<String> options = new ArrayList<String>();
        options.add(opt1);
        options.add(opt2);

        // The returned index, not the option text, decides the path below.
        MultiOptionDialog mpd = new MultiOptionDialog(this, title, options, "Wie soll die Liste gedruckt werden?", 16, 12, 50, true);
        mpd.setVisible(true);
        // The option is read as soon as setVisible returns, so this code relies on the dialog
        // blocking until a choice is made.
        opt = mpd.getOption();
        int mod = 0;
        // -1 ends without printing. 0 selects the range list and 1 the key-date list. Any other
        // value leaves mod at 0 and so takes the range path.
        switch (opt) {
            case -1:
                return;
            case 0 : {
                mod = 0;
                break;
            }
            case 1 : {
                mod = 1;
                break;
            }
        }

        // Kalendermodul anzeigen
        KalenderDialog kalD = new KalenderDialog(this, mod);
        // A null argument centres the calendar on the screen rather than on this dialog.
        kalD.setLocationRelativeTo(null);
        kalD.setVisible(true);

        // When receiving is false, the handler returns and nothing is printed.
        if (!kalD.receiving) {
            return;
        }
        String jasperName ="";
        try {
            if (mod == 0) {

                String von = kalD.getVonDatum();
                String bis = kalD.getBisDatum();

                // Either date left empty ends the handler, so a range is never half filled.
                if (von.isEmpty() || bis.isEmpty()) {
                    return;
                }
                // Kredit, for example, maps to GuthabenKreditliste_neu.jasper, the same file as
                // Guthaben. The two are then told apart by the p_art_ keys set in listeDrucken.
                switch (this.modus) {
                    case MOD_GUTSCHEIN -> {
                        jasperName = "Gutscheinliste_neu.jasper";
                    }
                    case MOD_CARD -> {
                        jasperName = "Cardliste.jasper";
                    }
                    case MOD_GUTHABEN -> {
                        jasperName = "GuthabenKreditliste_neu.jasper";
                    }
                    case MOD_KREDIT -> {
                        jasperName = "GuthabenKreditliste_neu.jasper";
                    }
                }

                // The element order must match listeDrucken(Boolean, Date, Date, String): the rest
                // flag, von, bis, then the file name.
                Object[] parm = new Object[4];
                // The rest flag is the checkbox state, which equals ausblenden, so the printed
                // list hides the same entries as the table.
                parm[0] = check_ausblenden.isSelected();
                parm[1] = DateUtil.String2sqlDate(von);
                parm[2] = DateUtil.String2sqlDate(bis);
                parm[3] = jasperName;
                // The target method is named by a string together with its parameter types, so the
                // compiler does not check that this overload still exists. The Class array must
                // list the same types as the Object array holds.
                AsyncDialogUtil.startAsync(this,
                        KassenlistenDialog.class, "listeDrucken", parm,
                        new Class[]{Boolean.class, Date.class, Date.class, String.class});
                // The waiting text is set after the job has started.
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
            } else if (mod == 1) {
                switch (modus) {
                case MOD_GUTSCHEIN -> {
                    jasperName = "Gutscheinliste_stichtag.jasper";
                }
                case MOD_CARD -> {
                    jasperName = "Cardliste_stichtag.jasper";
                }
                case MOD_GUTHABEN -> {
                    jasperName = "Guthabenliste_stichtag.jasper";
                }
                case MOD_KREDIT -> {
                    jasperName = "Kreditliste_stichtag.jasper";
                }
            }
                // The key date stays a String here. listeDrucken(String, String) converts it
                // itself and also passes the raw text.
                String stichtag = kalD.getStichtagDatum();
                Object[] parm = new Object[2];
                parm[0] = stichtag;
                parm[1] = jasperName;
                AsyncDialogUtil.startAsync(this,
                        KassenlistenDialog.class, "listeDrucken", parm,
                        new Class[]{String.class, String.class});
                AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
                
                
                
            

            }
        } catch (Exception ex) {
            // Any exception from the date conversion or from starting the job is logged, and the
            // handler returns.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

    }

    private void button_verlauf_druckenMouseReleased(MouseEvent evt) {
        try {
            // VerlaufDrucken takes no arguments, so both the argument array and the parameter-type
            // array are empty.
            AsyncDialogUtil.startAsync(this, KassenlistenDialog.class, "VerlaufDrucken", null, new Class[0]);
            AsyncDialogUtil.setText("Bitte warten, Druck wird vorbereitet...");
        } catch (Exception ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Sets modus directly and reloads with the current ausblenden value, without going through
     * setDisplayList, so it calls no setHighlighted.
     */
    protected void do_btn_gutschein_mouseClicked(MouseEvent e) {
        this.modus = MOD_GUTSCHEIN;
        this.initListe();
    }

    /**
     * Same pattern for Guthaben: modus is set first, so initListe takes the Guthaben branch.
     */
    protected void do_btn_guthaben_mouseClicked(MouseEvent e) {
        this.modus = MOD_GUTHABEN;
        this.initListe();
    }

    /**
     * Same pattern for Card. The button exists only when the Card device flag is false.
     */
    protected void do_btn_card_mouseClicked(MouseEvent e) {
        this.modus = MOD_CARD;
        this.initListe();
    }

    /**
     * Same pattern for Kredit. The checkbox text becomes the Kredit wording through initListe.
     */
    protected void do_btn_kredit_mouseClicked(MouseEvent e) {
        this.modus = MOD_KREDIT;
        this.initListe();
    }
}
