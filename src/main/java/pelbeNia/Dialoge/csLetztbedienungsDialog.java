/*
 * Shows a customer's past visits in a full-size dialog. A left table lists visit dates, services,
 * products or other entries, and a centre table shows the positions of the chosen entry. A
 * right-hand area switches between position information, a no-information notice, a receipt
 * preview and a customer note. setKundenSatzNr loads the customer, and refreshInfo, given a
 * receipt and position, sets the modus field; refreshVorschau then shows the matching panel and
 * enables the matching buttons. Once a register connection is set, ticked positions (whole
 * packages at once) can be copied onto the register receipt. The print buttons fill JasperReports
 * reports from the shared database connection.
 */
package pelbeNia.Dialoge;

import privalix.CBasis;
import privalix.CConfig;
import privalix.Privalix;

import pelbeNia.ConnectionElemente.KassenConnection;
import pelbeNia.Kommunikation.CTransactionUtil;
import pelbeNia.Standardroutinen.CKassenUtil;
import pelbeNia.Standardroutinen.MySQLConnection;
import pelbeNia.Standardroutinen.PrintUtil;
import pelbeNia.Standardroutinen.data.dl_data;
import pelbeNia.Standardroutinen.data.information_data;
import pelbeNia.Standardroutinen.data.kunden_data;
import pelbeNia.Standardroutinen.themes;
import pelbeNia.Steuerelemente.csBelegPositionen;
import pelbeNia.Steuerelemente.csCircleButton;
import pelbeNia.Steuerelemente.csErfassungenTable;
import pelbeNia.Steuerelemente.csHoverButton;
import pelbeNia.Steuerelemente.csInformationseingabe2;
import pelbeNia.Steuerelemente.csNotizPanel;
import pelbeNia.Steuerelemente.csThumbnail;

import java.awt.BorderLayout;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.logging.Level;

import net.sf.jasperreports.engine.JRException;
import net.sf.jasperreports.engine.JasperFillManager;
import net.sf.jasperreports.engine.JasperPrint;

import org.jdesktop.layout.GroupLayout;

/**
 * The state lives in the plain int fields modus and view, which the buttons and refreshInfo
 * overwrite. After each change of modus, refreshVorschau must run, or the panels and buttons keep
 * showing the previous mode.
 */
public class csLetztbedienungsDialog extends javax.swing.JDialog {

    //INFO
    private KassenConnection KConn;
    /**
     * Customer record number, 0 until setKundenSatzNr runs. Every view button, the note panel and
     * all report parameters read it, so it must be set before any of them is used.
     */
    private int KundenSatzNr;
    private int BelegNr;
    /**
     * Information record of the last position passed to refreshInfo, 0 when that position has
     * none. button_infomodus reads it to choose between the info panel and the no-info notice
     * without a new lookup.
     */
    private int infoID;

    //MODE
    public static final int MODUS_INFO = 0;
    /**
     * refreshVorschau switches on these values: 0 shows the info form, 1 the no-info notice, 2 the
     * receipt preview and 3 the customer note.
     */
    public static final int MODUS_KEININFO = 1;
    public static final int MODUS_BON = 2;
    public static final int MODUS_NOTIZ = 3;

    /**
     * Stays -1 until refreshInfo or a mode button sets it. refreshVorschau has no case for -1, so
     * panels and buttons then keep the state initComponents left them in.
     */
    public int modus = -1;

    /**
     * These values record which list the left table holds. button_journaldruckenMouseReleased has
     * a report only for VIEW_BESUCHE and VIEW_PRODUKTE; in the other two views the journal print
     * button does nothing.
     */
    public static final int VIEW_BESUCHE = 0;
    public static final int VIEW_DL = 1;
    public static final int VIEW_PRODUKTE = 2;
    public static final int VIEW_SONSTIGES = 3;

    /**
     * Starts at VIEW_BESUCHE, which matches setKundenSatzNr loading the visit dates into the left
     * table.
     */
    public int view = 0;

    /**
     * Both components are created in initComponents. InfoEingabe sits in panel_posinfos and
     * belegpositionen in panel_bonvorschau; refreshInfo and the save and print handlers act on
     * them.
     */
    public csInformationseingabe2 InfoEingabe;
    public csBelegPositionen belegpositionen;

    /**
     * A dialog opened over a frame always gives the positions table the "Informationen" mode.
     */
    public csLetztbedienungsDialog(java.awt.Frame parent, boolean modal) {
        super(parent, modal);        

        init(true);

    }

    /**
     * A dialog opened over another dialog lets the caller pick the positions table mode through
     * uebernahme.
     */
    public csLetztbedienungsDialog(javax.swing.JDialog parent, boolean modal, boolean uebernahme) {
        super(parent, modal);
        init(uebernahme);
    }

    /**
     * initComponents must run first, because every later line uses components it creates. Both
     * tables then share the single receipt preview, the visit table gets the positions table as
     * its detail view, and both get this dialog as their owner.
     */
    private void init(boolean uebernahme) {
        initComponents();        
        themes.Setze_Farben(mainpanel);
        CBasis.setDialogFullSize(this);

        tab_letztbesuche.setPosVorschau(belegpositionen);
        tab_letztbesuche.setDetailTable(tab_positionen);
        tab_letztbesuche.setLBDialog(this);
        tab_positionen.setPosVorschau(belegpositionen);
        // The lower table starts hidden; initComponents also marks it to hide itself while empty.
        tab_uebernahme.setVisible(false);
        tab_positionen.setLBDialog(this);
        tab_positionen.setButton(btn_uebernahme);

        // The flag only chooses the mode string passed to tab_positionen; the string's effect lies
        // inside that table.
        if (uebernahme) {
            tab_positionen.setModus("Informationen");
        } else {
            tab_positionen.setModus("Kundenletztbesuche");
        }    
        // The copy button appears only after setKConn. Without a register connection,
        // positionenUebernehmen would just close the dialog.
        btn_uebernahme.setVisible(false);
    }

    /**
     * Setting the connection also shows the copy button. The button is shown even when Conn is
     * null, and positionenUebernehmen then only disposes the dialog.
     */
    public void setKConn(KassenConnection Conn) {
        this.KConn = Conn;
        btn_uebernahme.setVisible(true);
    }

    public KassenConnection getKConn() {
        return this.KConn;
    }

    /**
     * Fills the left table with visit dates for this customer and loads the photo. It replaces the
     * header label's initial text with the customer string returned for the record number.
     */
    public void setKundenSatzNr(int KundenSatzNr) {
        this.KundenSatzNr = KundenSatzNr;
        tab_letztbesuche.initLetztbesucheDatum(KundenSatzNr);
        kundenfoto.initKunde(KundenSatzNr);
        kd_name.setText(kunden_data.getKundenStringFromSatzNr(KundenSatzNr, true));
    }

    /**
     * Looks up the service record, the information record and the person record for the receipt
     * and position. The info form is loaded only when an information record exists, and the
     * receipt preview is always rebuilt. Example: position 2 of receipt 1234 with information
     * record 0, while in info mode, switches to MODUS_KEININFO and disables save and print.
     */
    public void refreshInfo(int belegNR, int pos) {
        
        int dlSatznr = dl_data.getDLSatznrFromPos(belegNR, pos);
        int infoID = information_data.getDLInformationSatzNrFromBelegPosition(belegNR, pos);
        int persSatznr = kunden_data.getSatzNrFromBeleg(belegNR);

        // Kept so button_infomodus can later choose its panel from this value without querying
        // again.
        this.infoID = infoID;
        
        
        // When infoID is 0, the form is not reinitialised and still holds the previous position's
        // data. It stays hidden, because the code below then picks the no-info notice or keeps the
        // receipt panel.
        if (infoID != 0) {
            InfoEingabe.initEingabe(infoID,persSatznr,dlSatznr);
        }

        // The preview is rebuilt even while it is hidden, so a later switch to receipt mode shows
        // this receipt without another load.
        belegpositionen.Aufbau_Bon(belegNR);

        // In receipt mode the visible panel does not change, only its content, so refreshVorschau
        // is skipped. Any other mode, including the note mode, is replaced by info or no-info for
        // the new position.
        if (modus != MODUS_BON) {

            if (infoID != 0) {
                modus = MODUS_INFO;
            } else {
                modus = MODUS_KEININFO;
            }

            refreshVorschau();
        }
    }

    /**
     * Each case sets all four panels and both buttons, so the result does not depend on the
     * previous mode. Save is enabled only for the info form and the note. Print is enabled in
     * every mode except the no-info notice.
     */
    public void refreshVorschau() {

        switch (modus) {
            case MODUS_INFO:
                button_speichern.setEnabled(true);
                button_drucken.setEnabled(true);
                panel_bonvorschau.setVisible(false);
                panel_keineinfos.setVisible(false);
                panel_posinfos.setVisible(true);
                panel_kundennotiz.setVisible(false);
                break;

            case MODUS_KEININFO:
                button_speichern.setEnabled(false);
                button_drucken.setEnabled(false);
                panel_bonvorschau.setVisible(false);
                panel_keineinfos.setVisible(true);
                panel_posinfos.setVisible(false);
                panel_kundennotiz.setVisible(false);

                break;

            case MODUS_BON:
                panel_bonvorschau.setVisible(true);
                button_speichern.setEnabled(false);
                button_drucken.setEnabled(true);
                panel_keineinfos.setVisible(false);
                panel_posinfos.setVisible(false);
                panel_kundennotiz.setVisible(false);
                break;
                
            case MODUS_NOTIZ:
                panel_bonvorschau.setVisible(false);                
                button_speichern.setEnabled(true);
                button_drucken.setEnabled(true);
                panel_keineinfos.setVisible(false);
                panel_posinfos.setVisible(false);
                panel_kundennotiz.setVisible(true);
                break;

        }

    }

    /**
     * Opens the dialog on the product list, for example when called right after setKundenSatzNr,
     * and highlights the products header button. Because it reads KundenSatzNr, the customer must
     * be set first.
     */
    public void showProduktkauefe() {
        tab_letztbesuche.initLetztbesucheArtikel(KundenSatzNr);
        this.view = VIEW_PRODUKTE;
        button_produkte.setHighlighted(true);
    }
    /*
    prüft, ob der Kunde im Vorjahr und im aktuellen Jahr zusammen höchstens 20 Artikel gekauft hat
     */

    private boolean checkProduktkaufeLimit() {
        // Stays false when the query fails or returns no row, so the product report then falls
        // back to printing the full two-year range.
        boolean res = false;
        try {
            // erfassungsdatum is split at the dots and its third part is taken as the year. The
            // range runs from 1 January of the year before to 31 December of that year, so it
            // covers two calendar years. A missing or non-numeric third part throws an unchecked
            // exception that the SQLException handler below does not catch.
            String erfDate = CBasis.erfassungsdatum;
            String[] split = erfDate.split("\\.");
            String actyear = String.valueOf(Integer.parseInt(split[2]));
            String ltyear = String.valueOf(Integer.parseInt(split[2]) - 1); //Holt Vorjahr

            // Counts position rows, not quantities. A row counts when it has type ART, posart P or
            // E, a positive receipt number, and sits on a non-cancelled receipt of this customer.
            // The customer is matched through the person history joined on the receipt header, and
            // the receipt date must lie within the two-year range.
            String sql = "select\n"
                    + "	count(*) as anzArtikel\n"
                    + "from\n"
                    + "	belegposition bp\n"
                    + "join belegkopf bk on\n"
                    + "	bp.anwid = bk.anwid\n"
                    + "	and bp.gesch = bk.gesch\n"
                    + "	and bp.bp_belegnr = bk.bk_belegnr\n"
                    + "join personen_historie ph on\n"
                    + "	bk.anwid = ph.anwid\n"
                    + "	and bk.gesch = ph.gesch\n"
                    + "	and bk.bk_h_kunde = ph.persh_satznr\n"
                    + "join artikel_historie ah on\n"
                    + "	bp.anwid = ah.anwid\n"
                    + "	and bp.gesch = ah.gesch\n"
                    + "	and bp.bp_h_artikel = ah.arth_satznr\n"
                    + "where\n"
                    + "	bk.anwid = ?\n"
                    + "	and bk.gesch = ?\n"
                    + "	and bp.bp_art = 'ART'\n"
                    + "	and (bp.bp_posart = 'P'\n"
                    + "	or bp.bp_posart = 'E')\n"
                    + "	and ph.persh_perssatznr = ?\n"
                    + "	and bp.bp_belegnr > 0\n"
                    + "	and bk.bk_storniert = false\n"
                    + "	and bk.bk_belegdatum between '" + ltyear.concat("-01-01") + "' and '" + actyear.concat("-12-31") + "'\n"
                    + "order by\n"
                    + "	bp.bp_belegnr desc;";
            // The parameters bind in query order: anwid, gesch, then the customer record number.
            // The two year bounds are concatenated directly into the text.
            PreparedStatement ps = MySQLConnection.GetStatement(sql);
            ps.setInt(1, CBasis.anwid);
            ps.setInt(2, CBasis.gesch);
            ps.setInt(3, this.KundenSatzNr);
            ResultSet rs = ps.executeQuery();
            if (rs.next()) {
                // The bound is inclusive: a count of 20 gives true and 21 gives false.
                if (rs.getInt("anzArtikel") <= 20) {
                    res = true;
                }
            }
            MySQLConnection.CloseRecordset(rs);
        } catch (SQLException ex) {
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }
        return res;
    }

    /**
     * This method is called from init() to initialize the form.
     */
    @SuppressWarnings("unchecked")
    // <editor-fold defaultstate="collapsed" desc="Generated Code">//GEN-BEGIN:initComponents
    private void initComponents() {

        // Builds the layout. The customer header with photo, name, view buttons and journal
        // print/close goes north, the visit list west, the positions tables centre, and mode
        // buttons, preview area and action buttons east.
        mainpanel = new javax.swing.JPanel();
        jPanel1 = new javax.swing.JPanel();
        tab_letztbesuche = new csErfassungenTable();
        jPanel2 = new javax.swing.JPanel();
        jPanel2.setPreferredSize(new java.awt.Dimension(10, 120));
        button_ende = new csCircleButton();
        button_ende.setToolTipText("Beenden");
        kundenfoto = new csThumbnail();
        kd_name = new javax.swing.JLabel();
        button_journaldrucken = new csCircleButton();
        button_journaldrucken.setToolTipText("Drucken");
        jPanel3 = new javax.swing.JPanel();
        jPanel5 = new javax.swing.JPanel();
        button_infomodus = new csHoverButton();
        button_notiz = new csHoverButton();
        button_bonmodus = new csHoverButton();
        panel_vorschau = new javax.swing.JPanel();
        panel_keineinfos = new javax.swing.JPanel();
        jLabel1 = new javax.swing.JLabel();
        jLabel2 = new javax.swing.JLabel();
        jLabel3 = new javax.swing.JLabel();
        jLabel4 = new javax.swing.JLabel();
        jLabel5 = new javax.swing.JLabel();
        panel_posinfos = new javax.swing.JPanel();
        InfoEingabe = new csInformationseingabe2();
        panel_bonvorschau = new javax.swing.JPanel();
        belegpositionen = new csBelegPositionen();
        panel_kundennotiz = new javax.swing.JPanel();
        kundennotiz = new csNotizPanel();
        jPanel6 = new javax.swing.JPanel();
        button_drucken = new csCircleButton();
        button_drucken.setToolTipText("Drucken");
        button_speichern = new csCircleButton();
        button_speichern.setToolTipText("Speichern");
        button_info = new csCircleButton();
        button_info.setToolTipText("Hilfe");
        jPanel4 = new javax.swing.JPanel();
        tab_positionen = new csErfassungenTable();
        tab_uebernahme = new csErfassungenTable();

        setDefaultCloseOperation(javax.swing.WindowConstants.DISPOSE_ON_CLOSE);
        setTitle("Letztbedienungen");

        // The 5-pixel gaps of the BorderLayout separate the four regions placed below.
        mainpanel.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        mainpanel.setLayout(new java.awt.BorderLayout(5, 5));

        jPanel1.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel1.setName("Dunkel"); // NOI18N

        tab_letztbesuche.setLineBorder(false);

        // The visit list keeps a fixed preferred width of 291 in the west region and stretches
        // only vertically, below a 24-pixel top gap.
        GroupLayout jPanel1Layout = new GroupLayout(jPanel1);
        jPanel1.setLayout(jPanel1Layout);
        jPanel1Layout.setHorizontalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .addContainerGap()
                .add(tab_letztbesuche, GroupLayout.PREFERRED_SIZE, 291, GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        jPanel1Layout.setVerticalGroup(
            jPanel1Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel1Layout.createSequentialGroup()
                .add(24, 24, 24)
                .add(tab_letztbesuche, GroupLayout.DEFAULT_SIZE, 714, Short.MAX_VALUE)
                .addContainerGap())
        );

        mainpanel.add(jPanel1, java.awt.BorderLayout.WEST);

        jPanel2.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel2.setName("Dunkel"); // NOI18N

        // The close button reacts on click, while the journal print button below reacts on mouse
        // release.
        button_ende.setIconName("ico_ende"); // NOI18N
        button_ende.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_endeMouseClicked(evt);
            }
        });

        kd_name.setFont(new java.awt.Font("sansserif", 1, 18));
        // This text shows only until setKundenSatzNr replaces it with the customer string.
        kd_name.setText("Frau Gabriele Mustermann");

        button_journaldrucken.setIconName("ico_drucken"); // NOI18N
        button_journaldrucken.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_journaldruckenMouseReleased(evt);
            }
        });

        // Created here rather than in the list above, because each header button receives it
        // through setButtonPanel and gl_jPanel2 refers to it. It must exist before both.
        panel_buttons_header = new javax.swing.JPanel();
        panel_buttons_header.setName("Dunkel");

        mainpanel.add(jPanel2, java.awt.BorderLayout.NORTH);

        // Zero rows with four columns lets the grid add rows as needed, so the four view buttons
        // sit in one row of equal cells.
        panel_buttons_header.setLayout(new java.awt.GridLayout(0, 4, 5, 5));

        button_besuche = new csHoverButton();
        button_besuche.setButtonPanel(panel_buttons_header);
        panel_buttons_header.add(button_besuche);

        button_besuche.setBeschriftung("Besuche");
        button_besuche.setIconName("ico_erfassungsdatum"); // NOI18N
        button_besuche.setStyle(3);
        // The empty mouseReleased overrides have no effect; only mouseClicked switches the view.
        button_besuche.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_besucheMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
            }
        });

        button_dl = new csHoverButton();
        button_dl.setButtonPanel(panel_buttons_header);
        panel_buttons_header.add(button_dl);

        button_dl.setBeschriftung("Dienstleistungen");
        button_dl.setIconName("ico_dienstleistungen"); // NOI18N
        button_dl.setStyle(3);
        button_dl.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_dlMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
            }
        });

        button_produkte = new csHoverButton();
        button_produkte.setButtonPanel(panel_buttons_header);
        panel_buttons_header.add(button_produkte);

        button_produkte.setBeschriftung("Produkte");
        button_produkte.setIconName("ico_artikel"); // NOI18N
        button_produkte.setStyle(3);
        button_produkte.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_produkteMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
            }
        });

        button_sonstiges = new csHoverButton();
        button_sonstiges.setButtonPanel(panel_buttons_header);
        panel_buttons_header.add(button_sonstiges);

        button_sonstiges.setBeschriftung("Sonstiges");
        button_sonstiges.setIconName("ico_stammdaten"); // NOI18N
        button_sonstiges.setStyle(3);
        button_sonstiges.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_sonstigesMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
            }
        });

        // This header uses the javax.swing GroupLayout, while the other panels use the
        // org.jdesktop one imported above. The two are separate classes with their own alignment
        // constants.
        javax.swing.GroupLayout gl_jPanel2 = new javax.swing.GroupLayout(jPanel2);
        gl_jPanel2.setHorizontalGroup(
            gl_jPanel2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(gl_jPanel2.createSequentialGroup()
                .addGap(12)
                .addComponent(kundenfoto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addGap(12)
                .addGroup(gl_jPanel2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(gl_jPanel2.createSequentialGroup()
                        .addGap(145)
                        .addComponent(kd_name))
                    .addComponent(panel_buttons_header, javax.swing.GroupLayout.PREFERRED_SIZE, 942, javax.swing.GroupLayout.PREFERRED_SIZE))
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED, 443, Short.MAX_VALUE)
                .addComponent(button_journaldrucken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addPreferredGap(javax.swing.LayoutStyle.ComponentPlacement.RELATED)
                .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                .addContainerGap())
        );
        gl_jPanel2.setVerticalGroup(
            gl_jPanel2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
            .addGroup(gl_jPanel2.createSequentialGroup()
                .addGroup(gl_jPanel2.createParallelGroup(javax.swing.GroupLayout.Alignment.LEADING)
                    .addGroup(gl_jPanel2.createSequentialGroup()
                        .addGap(13)
                        .addComponent(kundenfoto, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(gl_jPanel2.createSequentialGroup()
                        .addGap(13)
                        .addComponent(kd_name, javax.swing.GroupLayout.PREFERRED_SIZE, 31, javax.swing.GroupLayout.PREFERRED_SIZE)
                        .addGap(13)
                        .addComponent(panel_buttons_header, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))
                    .addGroup(gl_jPanel2.createSequentialGroup()
                        .addGap(23)
                        .addGroup(gl_jPanel2.createParallelGroup(javax.swing.GroupLayout.Alignment.TRAILING)
                            .addComponent(button_journaldrucken, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE)
                            .addComponent(button_ende, javax.swing.GroupLayout.PREFERRED_SIZE, javax.swing.GroupLayout.DEFAULT_SIZE, javax.swing.GroupLayout.PREFERRED_SIZE))))
                .addContainerGap(13, Short.MAX_VALUE))
        );
        // The layout is attached after its groups are defined. GroupLayout evaluates its groups
        // only when laying out, so this order and the reverse one used elsewhere both work.
        jPanel2.setLayout(gl_jPanel2);

        jPanel3.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        jPanel3.setName("Dunkel"); // NOI18N
        jPanel3.setLayout(new java.awt.BorderLayout(5, 5));

        jPanel5.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // The three mode buttons share size 180 by 48 and style 2. They sit in a FlowLayout panel
        // (JPanel's default) at the top of the right-hand column.
        button_infomodus.setBeschriftung("Informationen");
        button_infomodus.setIconName("button_informationen"); // NOI18N
        button_infomodus.setPreferredSize(new java.awt.Dimension(180, 48));
        button_infomodus.setStyle(2);
        button_infomodus.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_infomodusMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_infomodusMouseReleased(evt);
            }
        });
        jPanel5.add(button_infomodus);

        button_notiz.setBeschriftung("Kundennotiz");
        // The note button reuses the information icon.
        button_notiz.setIconName("button_informationen"); // NOI18N
        button_notiz.setPreferredSize(new java.awt.Dimension(180, 48));
        button_notiz.setStyle(2);
        button_notiz.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_notizMouseClicked(evt);
            }            
        });
        jPanel5.add(button_notiz);

        button_bonmodus.setBeschriftung("Beleg anzeigen");
        button_bonmodus.setIconName("ico_kontenplan"); // NOI18N
        button_bonmodus.setPreferredSize(new java.awt.Dimension(180, 48));
        button_bonmodus.setStyle(2);
        button_bonmodus.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_bonmodusMouseClicked(evt);
            }

            public void mouseReleased(java.awt.event.MouseEvent evt) {
            }
        });
        jPanel5.add(button_bonmodus);

        jPanel3.add(jPanel5, java.awt.BorderLayout.NORTH);

        panel_vorschau.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        // The four preview panels are added as cards of a CardLayout. Which one shows is
        // controlled only by refreshVorschau's setVisible calls, not by CardLayout.show.
        panel_vorschau.setLayout(new java.awt.CardLayout());

        jLabel1.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel1.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel1.setText("Zu dieser Position sind keine weiteren");

        jLabel2.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel2.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel2.setText("Informationen vorhanden!");

        jLabel3.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel3.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel3.setText("Über den Knopf \"Beleg anzeigen\" können");

        jLabel4.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel4.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel4.setText("Sie sich den kompletten Kassiervorgang");

        jLabel5.setFont(new java.awt.Font("sansserif", 1, 18));
        jLabel5.setHorizontalAlignment(javax.swing.SwingConstants.CENTER);
        jLabel5.setText("zu dieser Position anzeigen lassen.");

        // The five labels stack centred into a two-part message about using the receipt button,
        // with 110-pixel gaps above each part.
        GroupLayout panel_keineinfosLayout = new GroupLayout(panel_keineinfos);
        panel_keineinfos.setLayout(panel_keineinfosLayout);
        panel_keineinfosLayout.setHorizontalGroup(
            panel_keineinfosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_keineinfosLayout.createSequentialGroup()
                .addContainerGap()
                .add(panel_keineinfosLayout.createParallelGroup(GroupLayout.LEADING)
                    .add(jLabel1, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel2, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel3, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel4, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE)
                    .add(jLabel5, GroupLayout.DEFAULT_SIZE, GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
                .addContainerGap())
        );
        panel_keineinfosLayout.setVerticalGroup(
            panel_keineinfosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_keineinfosLayout.createSequentialGroup()
                .add(110, 110, 110)
                .add(jLabel1)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel2)
                .add(110, 110, 110)
                .add(jLabel3)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel4)
                .addPreferredGap(org.jdesktop.layout.LayoutStyle.RELATED)
                .add(jLabel5)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_vorschau.add(panel_keineinfos, "card3");

        InfoEingabe.setBorder(null);

        // The info form keeps its preferred size and sits 90 pixels below the top of its card.
        GroupLayout panel_posinfosLayout = new GroupLayout(panel_posinfos);
        panel_posinfos.setLayout(panel_posinfosLayout);
        panel_posinfosLayout.setHorizontalGroup(
            panel_posinfosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_posinfosLayout.createSequentialGroup()
                .addContainerGap()
                .add(InfoEingabe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_posinfosLayout.setVerticalGroup(
            panel_posinfosLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_posinfosLayout.createSequentialGroup()
                .add(90, 90, 90)
                .add(InfoEingabe, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        panel_vorschau.add(panel_posinfos, "card4");

        panel_bonvorschau.setLayout(new java.awt.BorderLayout());

        // The receipt preview fills its card with a 10-pixel empty margin.
        belegpositionen.setBorder(javax.swing.BorderFactory.createEmptyBorder(10, 10, 10, 10));
        panel_bonvorschau.add(belegpositionen, java.awt.BorderLayout.CENTER);

        panel_vorschau.add(panel_bonvorschau, "card5");

        GroupLayout panel_kundennotizLayout = new GroupLayout(panel_kundennotiz);
        panel_kundennotiz.setLayout(panel_kundennotizLayout);
        panel_kundennotizLayout.setHorizontalGroup(
            panel_kundennotizLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_kundennotizLayout.createSequentialGroup()
                .addContainerGap()
                .add(kundennotiz, GroupLayout.DEFAULT_SIZE, 565, Short.MAX_VALUE)
                .addContainerGap())
        );
        panel_kundennotizLayout.setVerticalGroup(
            panel_kundennotizLayout.createParallelGroup(GroupLayout.LEADING)
            .add(panel_kundennotizLayout.createSequentialGroup()
                .addContainerGap()
                .add(kundennotiz, GroupLayout.DEFAULT_SIZE, 522, Short.MAX_VALUE)
                .addContainerGap())
        );
        // The note panel grows with the area from a preferred size of 565 by 522.
        panel_vorschau.add(panel_kundennotiz, "card5");

        jPanel3.add(panel_vorschau, java.awt.BorderLayout.CENTER);

        jPanel6.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));

        // Print reacts on mouse release and save on click. Both handlers decide what to do from
        // which preview panel is visible.
        button_drucken.setIconName("ico_drucken"); // NOI18N
        button_drucken.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseReleased(java.awt.event.MouseEvent evt) {
                button_druckenMouseReleased(evt);
            }
        });

        button_speichern.setIconName("ico_speichern"); // NOI18N
        button_speichern.addMouseListener(new java.awt.event.MouseAdapter() {
            public void mouseClicked(java.awt.event.MouseEvent evt) {
                button_speichernMouseClicked(evt);
            }
        });

        // The help button gets only an icon and a tooltip; no listener is attached here.
        button_info.setIconName("ico_info"); // NOI18N

        GroupLayout jPanel6Layout = new GroupLayout(jPanel6);
        jPanel6.setLayout(jPanel6Layout);
        jPanel6Layout.setHorizontalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(92, 92, 92)
                .add(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(40, 40, 40)
                .add(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .add(40, 40, 40)
                .add(button_info, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );
        jPanel6Layout.setVerticalGroup(
            jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
            .add(jPanel6Layout.createSequentialGroup()
                .add(14, 14, 14)
                .add(jPanel6Layout.createParallelGroup(GroupLayout.LEADING)
                    .add(button_info, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_speichern, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE)
                    .add(button_drucken, GroupLayout.PREFERRED_SIZE, GroupLayout.DEFAULT_SIZE, GroupLayout.PREFERRED_SIZE))
                .addContainerGap(GroupLayout.DEFAULT_SIZE, Short.MAX_VALUE))
        );

        jPanel3.add(jPanel6, java.awt.BorderLayout.SOUTH);

        mainpanel.add(jPanel3, java.awt.BorderLayout.EAST);

        jPanel4.setBorder(javax.swing.BorderFactory.createLineBorder(themes.panel_background));
        jPanel4.setName("Dunkel"); // NOI18N
        jPanel4.setLayout(new java.awt.BorderLayout(0, 0));

        // The positions table fills the centre, with the lower table below it. The lower table is
        // also hidden in init.
        tab_positionen.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        tab_positionen.setLineBorder(false);
        jPanel4.add(tab_positionen, java.awt.BorderLayout.CENTER);

        tab_uebernahme.setBorder(javax.swing.BorderFactory.createEmptyBorder(5, 5, 5, 5));
        tab_uebernahme.setInvisibleWhenEmpty(true);
        tab_uebernahme.setLineBorder(false);
        jPanel4.add(tab_uebernahme, java.awt.BorderLayout.SOUTH);

        mainpanel.add(jPanel4, java.awt.BorderLayout.CENTER);
        
        // The copy button is placed at the south edge of the positions table and passed to it
        // through setButton in init. init hides it until setKConn runs.
        btn_uebernahme = new csHoverButton();        
        btn_uebernahme.setIconName("Grid_Confirm");
btn_uebernahme.addMouseListener(new java.awt.event.MouseAdapter() {
public void mouseClicked(java.awt.event.MouseEvent e) {
btn_komplettuebernahme_mouseClicked(e);
}
});
btn_uebernahme.setBeschriftung("kompletten Positionen übernehmen");
btn_uebernahme.setStyle(2);
tab_positionen.add(btn_uebernahme,
BorderLayout.SOUTH);        

        // The main panel fills the whole content pane. pack sizes the dialog, and init then calls
        // CBasis.setDialogFullSize.
        org.jdesktop.layout.GroupLayout layout = new org.jdesktop.layout.GroupLayout(getContentPane());
        getContentPane().setLayout(layout);
        layout.setHorizontalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 1672, Short.MAX_VALUE)
        );
        layout.setVerticalGroup(
            layout.createParallelGroup(org.jdesktop.layout.GroupLayout.LEADING)
            .add(mainpanel, org.jdesktop.layout.GroupLayout.DEFAULT_SIZE, 888, Short.MAX_VALUE)
        );

        pack();
    }// </editor-fold>//GEN-END:initComponents

    /**
     * Each view button reloads the left table for the current customer and records the view. The
     * journal print handler reads that view to pick its report.
     */
    private void button_besucheMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_besucheMouseClicked
        tab_letztbesuche.initLetztbesucheDatum(KundenSatzNr);
        view = VIEW_BESUCHE;
    }//GEN-LAST:event_button_besucheMouseClicked

    private void button_dlMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_dlMouseClicked
        tab_letztbesuche.initLetztbesucheDLU(KundenSatzNr);
        view = VIEW_DL;
    }//GEN-LAST:event_button_dlMouseClicked

    private void button_produkteMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_produkteMouseClicked
        tab_letztbesuche.initLetztbesucheArtikel(KundenSatzNr);
        view = VIEW_PRODUKTE;
    }//GEN-LAST:event_button_produkteMouseClicked

    /**
     * No journal report exists for this view, so the print button does nothing while it is active.
     */
    private void button_sonstigesMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_sonstigesMouseClicked
        tab_letztbesuche.initLetztbesucheSonstige(KundenSatzNr);
        view = VIEW_SONSTIGES;

    }//GEN-LAST:event_button_sonstigesMouseClicked


    /**
     * Uses the infoID stored by the last refreshInfo and does not reload the form. Before any
     * refreshInfo, infoID is 0 and the no-info notice appears.
     */
    private void button_infomodusMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_infomodusMouseClicked

        if (this.infoID != 0) {
            modus = MODUS_INFO;
        } else {
            modus = MODUS_KEININFO;
        }

        refreshVorschau();


    }//GEN-LAST:event_button_infomodusMouseClicked

    private void button_infomodusMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_infomodusMouseReleased
    }//GEN-LAST:event_button_infomodusMouseReleased

    /**
     * Shows the preview built by the last refreshInfo. While in this mode, refreshInfo keeps the
     * receipt panel and only rebuilds its content.
     */
    private void button_bonmodusMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_bonmodusMouseClicked

        modus = MODUS_BON;

        refreshVorschau();

    }//GEN-LAST:event_button_bonmodusMouseClicked

    /**
     * Has the same effect as closing the window, since the close operation is DISPOSE_ON_CLOSE.
     */
    private void button_endeMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_endeMouseClicked

        this.dispose();

    }//GEN-LAST:event_button_endeMouseClicked

    /**
     * Copies every row of the positions table whose column 11 holds "1" onto the register's
     * receipt, adds it to the register and closes. Rows in a package pull in all positions of that
     * package, copied once under a new package number. A row without a package is copied on its
     * own.
     */
    private void positionenUebernehmen() {
        // Without a register connection there is nowhere to copy to, so the dialog just closes.
        if (KConn == null) {
            this.dispose();
            return;
        }

        // The main operator's record number is stored with every copied position.
        int HauptbedienerNr = KConn.getSatzNr_Hauptbediener();
        int KassenBeleg = KConn.getBelegNr();

        // A receipt number of 0 means the register has no open receipt. A free number is reserved
        // for "Kassenerfassung" and handed back to the register after the loop.
        if (KassenBeleg == 0) {
            KassenBeleg = KConn.getFreieBelegNr("Kassenerfassung");
        }

        try {
            // Holds keys of the form source receipt, colon, package number, for example "1234:2".
            // A second ticked row of the same package is then skipped.
            Set<String> kopiertePakete = new HashSet<>();
            for (int i = 0; i < tab_positionen.getRowCount(); i++) {
                // Columns 0 and 1 hold the source receipt number and position; column 11 holds the
                // tick.
                int QBelegNr = tab_positionen.getWertfeld(i, 0);
                int QPos = tab_positionen.getWertfeld(i, 1);
                String uebernehmen = tab_positionen.getValue(i, 11).toString();

                if (uebernehmen.equals("1")) {
                    int PaketNr = CKassenUtil.getPaketNrFromBelegPos(QBelegNr, QPos);
                    
                    //wird als 0 gespeichert wenn kein paket
                    if (PaketNr != 0) {
                        // A package already copied from this source receipt is not copied again.
                        if (!kopiertePakete.add(QBelegNr + ":" + PaketNr)) {
                            continue;
                        }
                        // The new package number is one above the highest package number already
                        // on the register receipt, e.g. highest 3 gives 4. It is computed once
                        // per package, so each package is copied once under its own new number.
                        int maxPakNr = CKassenUtil.getMaxPaketNr(KassenBeleg);
                        int pakNrNeu = maxPakNr + 1;
                        // Selects every position of the source receipt that carries this package
                        // number, in ascending position order, so the copies keep the original
                        // order. The ticked row itself is among them.
                        String sql = "SELECT\n"
                                + "	belegposition.bp_belegnr,\n"
                                + "	belegposition.bp_pos,\n"
                                + "	belegposition.bp_art,\n"
                                + "	belegposition.bp_paketnr\n"
                                + "FROM\n"
                                + "	belegposition\n"
                                + "WHERE\n"
                                + "\tbelegposition.anwid = ?\tAND belegposition.gesch = ?\n"
                                + "	AND belegposition.bp_belegnr = ?\n"
                                + "	AND belegposition.bp_paketnr = ?\n"
                                + "ORDER BY belegposition.bp_pos ASC";
                        PreparedStatement ps = MySQLConnection.GetStatement(sql);
                        ps.setInt(1, CBasis.anwid);
                        ps.setInt(2, CBasis.gesch);
                        ps.setInt(3, QBelegNr);
                        ps.setInt(4, PaketNr);
                        ResultSet rs = ps.executeQuery();
                        
                        while (rs.next()) {
                            // QPos is reused for each package member, so the ticked row's own
                            // position is no longer needed after this point.
                            QPos = rs.getInt("bp_pos");
                            // Each copy is placed under pakNrNeu, which keeps the package together
                            // on the register receipt.
                            CKassenUtil.BelegPosKopieren(KassenBeleg, QBelegNr, QPos,HauptbedienerNr,pakNrNeu);
                        }
                        //neue Paketsumme berechnen
                        CKassenUtil.PaketPreisUpdate(KassenBeleg, pakNrNeu);
                        MySQLConnection.CloseRecordset(rs);
                    }else{
                        // A position outside any package is copied without a package number.
                        CKassenUtil.BelegPosKopieren(KassenBeleg, QBelegNr, QPos,HauptbedienerNr);
                    }                                                           
                }
            }
        } catch (Exception ex) {
            // Any failure ends the loop and is logged. Positions copied so far stay on the
            // receipt, and the register is still updated below.
            Privalix.LOGGER.log(Level.SEVERE, null, ex);
        }

        // The receipt number is stored even when it was just reserved. The register's receipt, its
        // grid and its total are then rebuilt in that order.
        KConn.setBelegNr(KassenBeleg);

        KConn.kasse.Aufbau_Bon();
        KConn.kasse.Aufbau_Bon_Grid();
        KConn.kasse.Aufbau_BelegSumme();
        // Passes the register's receipt number to CTransactionUtil.Net_Update_Kasse with the key
        // "KASSE" before the dialog closes.
        CTransactionUtil.Net_Update_Kasse("KASSE", KassenBeleg);
        this.dispose();
    }

    /**
     * Saves whatever the visible panel holds. In receipt or no-info mode nothing is saved,
     * matching the disabled save button in those modes.
     */
    private void button_speichernMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_speichernMouseClicked
        if (panel_posinfos.isVisible()) {
            InfoEingabe.speicherInformationen(true);
        } else if (panel_kundennotiz.isVisible()) {
            kundennotiz.save();
        }

    }//GEN-LAST:event_button_speichernMouseClicked

    /**
     * The visible panel decides what is printed. The no-info notice prints nothing, matching the
     * disabled print button in that mode.
     */
    private void button_druckenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_druckenMouseReleased
        if (panel_bonvorschau.isVisible()) {
            // A modal print selection opens for the receipt currently loaded in the preview.
            csDruckauswahl CSDD = new csDruckauswahl(this, true);
            CSDD.setBelegNr(belegpositionen.getBelegNr());
            // When the platform check returns true, the print selection is kept in front of this
            // full-size dialog.
            if (com.cs.shared.SysUtil.isApple()) {
                CSDD.setAlwaysOnTop(true);
            }
            CSDD.setVisible(true);
        } else if (panel_posinfos.isVisible()) {
            int infonr = InfoEingabe.getInfoSatzNr();
            // Prints only when the form holds an information record; 0 means none is loaded.
            if (infonr != 0) {
                CKassenUtil.InfoDruck(0, infonr);
            }
        }else if (panel_kundennotiz.isVisible()) {
            // Saving first writes the edited note to the database that the report below is filled
            // from.
            kundennotiz.save();
            
            try {
                // The report gets program name, version text, company header, anwid, gesch,
                // customer record number and the report directory for subreports. It is loaded
                // from the same report directory.
                Map<String, Object> parameters = new HashMap<>();
                Connection con = MySQLConnection.getInstance();
                parameters.put("p_progname", CBasis.progname);
                parameters.put("p_progversion", "2025.06");
                parameters.put("p_firmenkopf", CBasis.firmenkopf);
                parameters.put("p_anwid", CBasis.anwid);
                parameters.put("p_gesch", CBasis.gesch);
                parameters.put("p_perssatznr", this.KundenSatzNr);
                parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
                JasperPrint jasperPrint = JasperFillManager.fillReport(
                        CConfig.getReportPfad() + "Bondruck_Kundennotiz.jasper", parameters, con);
                PrintUtil.Drucken(jasperPrint, false, false, this);
            } catch (JRException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            } catch (IOException ex) {
                Privalix.LOGGER.log(Level.SEVERE, null, ex);
            }
            
        }

    }//GEN-LAST:event_button_druckenMouseReleased

    /**
     * Prints the journal matching the current view. Only the visit and product views have a
     * report, so the other views fall through and print nothing.
     */
    private void button_journaldruckenMouseReleased(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_journaldruckenMouseReleased
        switch (view) {
            case VIEW_BESUCHE:
                // The visit journal gets the same parameters as the note report and is filled from
                // letztbedienungen.jasper.
                try {
                    Map<String, Object> parameters = new HashMap<>();
                    Connection con = MySQLConnection.getInstance();
                    parameters.put("p_progname", CBasis.progname);
                    parameters.put("p_progversion", "2025.06");
                    parameters.put("p_firmenkopf", CBasis.firmenkopf);
                    parameters.put("p_anwid", CBasis.anwid);
                    parameters.put("p_gesch", CBasis.gesch);
                    parameters.put("p_perssatznr", this.KundenSatzNr);
                    parameters.put("SUBREPORT_DIR", CConfig.getReportPfad());
                    JasperPrint jasperPrint = JasperFillManager.fillReport(
                            CConfig.getReportPfad() + "letztbedienungen.jasper", parameters, con);
                    PrintUtil.Drucken(jasperPrint, false, false, this);
                } catch (JRException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;
            case VIEW_PRODUKTE:
                try {

                    /*
                    Bei höchstens 20 Produktkäufen im Vor- und aktuellen Jahr werden die letzten 20 
                    Produktkäufe insgesamt gedruckt, sonst alle aus dem Vorjahr und dem aktuellen Jahr.
                     */
                    String erfDate = CBasis.erfassungsdatum;
                    // Same year parsing as in checkProduktkaufeLimit. A failure here is neither
                    // JRException nor IOException, so it leaves the handler uncaught.
                    String[] split = erfDate.split("\\.");
                    String actyear = String.valueOf(Integer.parseInt(split[2]));
                    String ltyear = String.valueOf(Integer.parseInt(split[2]) - 1); //Holt Vorjahr

                    Map<String, Object> parameters = new HashMap<>();
                    Connection con = MySQLConnection.getInstance();
                    parameters.put("p_anwid", CBasis.anwid);
                    parameters.put("p_gesch", CBasis.gesch);
                    parameters.put("p_perssatznr", this.KundenSatzNr);
                    // Example: 15 matching positions give the fixed early start date and a limit
                    // of 20, so the last 20 purchases of any time are printed. With 35, the start
                    // becomes 1 January of the previous year and the limit 999.
                    if (checkProduktkaufeLimit()) {
                        //Limit noch nicht überschritten               
                        parameters.put("p_von", "1000-01-01");
                        parameters.put("p_limit", 20);
                    } else {
                        //Limit bereits überschritten
                        parameters.put("p_von", ltyear.concat("-01-01"));
                        parameters.put("p_limit", 999);
                    }
                    // The upper bound is always the end of the year taken from erfassungsdatum,
                    // whichever branch ran above.
                    parameters.put("p_bis", actyear.concat("-12-31"));

                    JasperPrint jasperPrint = JasperFillManager.fillReport(
                            CConfig.getReportPfad() + "Bondruck_produktkauf.jasper", parameters, con);
                    PrintUtil.Drucken(jasperPrint, false, false, this);
                } catch (JRException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                } catch (IOException ex) {
                    Privalix.LOGGER.log(Level.SEVERE, null, ex);
                }
                break;
        }
    }//GEN-LAST:event_button_journaldruckenMouseReleased

    /**
     * Loads the current customer's note into the note panel before refreshVorschau shows it. It is
     * reloaded on every click, so edits that were not saved are replaced.
     */
    private void button_notizMouseClicked(java.awt.event.MouseEvent evt) {//GEN-FIRST:event_button_notizMouseClicked
        modus = MODUS_NOTIZ;
        kundennotiz.init_Personen_Notiz(this.KundenSatzNr);
        refreshVorschau();
    }//GEN-LAST:event_button_notizMouseClicked

    // <editor-fold defaultstate="collapsed" desc="Variablendeklaration">//GEN-BEGIN:variables
    private csHoverButton button_besuche;
    private csHoverButton button_bonmodus;
    private csHoverButton button_dl;
    private csCircleButton button_drucken;
    private csCircleButton button_ende;
    private csCircleButton button_info;
    private csHoverButton button_infomodus;
    private csCircleButton button_journaldrucken;
    private csHoverButton button_notiz;
    private csHoverButton button_produkte;
    private csHoverButton button_sonstiges;
    private csCircleButton button_speichern;
    private javax.swing.JLabel jLabel1;
    private javax.swing.JLabel jLabel2;
    private javax.swing.JLabel jLabel3;
    private javax.swing.JLabel jLabel4;
    private javax.swing.JLabel jLabel5;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel3;
    private javax.swing.JPanel jPanel4;
    private javax.swing.JPanel jPanel5;
    private javax.swing.JPanel jPanel6;
    private javax.swing.JLabel kd_name;
    private csThumbnail kundenfoto;
    private csNotizPanel kundennotiz;
    private javax.swing.JPanel mainpanel;
    /**
     * These panels are public. The save and print handlers choose their action from their
     * isVisible state, so changing their visibility from outside changes what those buttons do.
     */
    public javax.swing.JPanel panel_bonvorschau;
    public javax.swing.JPanel panel_keineinfos;
    private javax.swing.JPanel panel_kundennotiz;
    public javax.swing.JPanel panel_posinfos;
    private javax.swing.JPanel panel_vorschau;
    private csErfassungenTable tab_letztbesuche;
    private csErfassungenTable tab_positionen;
    /**
     * Public, so callers can fill it; it hides itself while empty.
     */
    public csErfassungenTable tab_uebernahme;
    // End of variables declaration//GEN-END:variables

    private javax.swing.JPanel panel_buttons_header;

    /**
     * Click handler of the copy button; the dialog closes afterwards in every case.
     */
    protected void btn_komplettuebernahme_mouseClicked(java.awt.event.MouseEvent evt) {
        positionenUebernehmen();
    }
    
    /**
     * Created at the end of initComponents and shown only after setKConn.
     */
    private csHoverButton btn_uebernahme;
    
    
    /**
     * Removes rows from the last one down, so the indices of the rows still to remove do not
     * shift. Example: 3 rows are removed as 2, 1, 0, and an empty table skips the loop.
     */
    private void removeAllUebernahmePos(){
        int rowCount = tab_uebernahme.getRowCount();
        for (int row = rowCount; row > 0; ) {
            row--;            
            tab_uebernahme.removeRow(row);
        }
    }
    
    /**
     * Ticks every row whose column 8 is ART or DL (ignoring case) and whose column 11 is "0", then
     * copies all ticked rows. Rows that were already ticked are copied too.
     */
    @Deprecated
    private void uebernahmeAllePos(){
        int rowCount = tab_positionen.getRowCount();
        for (int row = 0; row < rowCount; row++) {
            String artO = (String) tab_positionen.getValue(row, 8);
            String check = (String) tab_positionen.getValue(row, 11);            
            
            if(artO != null && 
                    (artO.equalsIgnoreCase("ART") ||
                     artO.equalsIgnoreCase("DL")) &&
                    check.equals("0")){   
                // Sets the tick in the table so positionenUebernehmen, which reads column 11,
                // picks the row up.
                tab_positionen.setValue("1", row, 11);                                                                 
            }
        }
        // The copy also closes the dialog, so nothing after this call runs with the dialog open.
        positionenUebernehmen();
    }
}
